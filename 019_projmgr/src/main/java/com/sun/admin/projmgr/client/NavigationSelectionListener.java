package com.sun.admin.projmgr.client;

import com.sun.management.viper.console.VScopeNode;

/**
 * This is used to track node selection changes in the toolController.
 */
public interface NavigationSelectionListener {
    /**
     * Receives the newly selected node. MainToolBar expects its payload to be a TreeNodeData.
     */
    public void valueChanged(VScopeNode node);
    public void toolStopped();
    public void toolDestroyed();
}
