/*
 * Callbacks for a newly selected scope node and for the tool stopping or being destroyed.
 */
package com.sun.admin.perfmgr.client;

import com.sun.management.viper.console.VScopeNode;

public interface NavigationSelectionListener {

    public void valueChanged(VScopeNode aSelectedNode);

    public void toolStopped();

    public void toolDestroyed();
}
