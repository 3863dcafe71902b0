/*
 * Handles a tree node selection off the calling thread: run waits 100 milliseconds, ignoring any
 * interruption, and then passes the stored node to the tree's onNodeSelected.
 */
package com.sun.admin.procmgr.client;

import com.sun.management.viper.console.VScopeNode;

/**
 * A thread for node selection changes.
 */
final class NodeSelectionThread extends Thread {

    private final ProcMgrTree tree;
    private final VScopeNode selectedNode;

    NodeSelectionThread(VScopeNode node, ProcMgrTree tr) {
            selectedNode = node;
            tree = tr;
    }

    public void run() {
        // delay processing by 100 milliseconds
        try {
            Thread.sleep(100);
        } catch (Exception e) {
            // ignore
        }
        tree.onNodeSelected(selectedNode);
    }
}
