/*
 * Stand-in for the console host: a Tool's filter (and find) control,
 * which the console shows in a dialog for "vconsole.showfiltercontrol".
 */
package com.sun.management.viper.console.gui;

import com.sun.management.viper.console.VConsoleProperties;
import com.sun.management.viper.console.VScopeNode;

import java.util.Vector;

public interface VFilter {

    /**
     * The console puts the control into the pane of its dialog.
     */
    public void setOptionPane(VOptionPane pane);

    public void setProperties(VConsoleProperties properties);

    /**
     * @return the children of the node the filter lets through, or null
     *         when the control filters by itself
     */
    public Vector applyFilter(VScopeNode node);

    /**
     * Called with true when the user applies the filter, false when the
     * user removes it.
     */
    public void setFilterEnabled(boolean enabled);
}
