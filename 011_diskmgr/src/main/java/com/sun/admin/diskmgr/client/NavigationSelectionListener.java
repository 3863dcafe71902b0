package com.sun.admin.diskmgr.client;

import com.sun.management.viper.console.VScopeNode;

/**
 * Receives the selection of a node in the console's navigation tree.
 */
public interface NavigationSelectionListener {

    public void valueChanged(VScopeNode node);
}
