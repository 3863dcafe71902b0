package com.sun.admin.patchmgr.client;

import com.sun.management.viper.console.VScopeNode;

/**
 * Listener of the node the user selects in the navigation tree.
 */
public interface NavigationSelectionListener {

    public void valueChanged(VScopeNode node);
}
