/*
 * Stand-in for the console host: the state of the console a Tool may
 * change.
 */
package com.sun.management.viper.console;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class VConsoleModel {

    private boolean sortEnabled = true;
    private PropertyChangeSupport support = new PropertyChangeSupport(this);

    /**
     * @return true when the user may sort the result pane by its columns
     */
    public boolean getSortEnabled() {
	return sortEnabled;
    }

    public void setSortEnabled(boolean enabled) {
	boolean old = sortEnabled;
	sortEnabled = enabled;
	support.firePropertyChange("sortenabled", old, enabled);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
	support.addPropertyChangeListener(l);
    }
}
