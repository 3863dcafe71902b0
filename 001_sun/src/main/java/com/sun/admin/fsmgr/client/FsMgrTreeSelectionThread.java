package com.sun.admin.fsmgr.client;

import com.sun.management.viper.console.VScopeNode;

/**
 * This class handles tree selection events.
 */
final class FsMgrTreeSelectionThread extends Thread {

	private final VScopeNode selectedNode;
	private final FsMgrTree tree;
	
	FsMgrTreeSelectionThread(VScopeNode node, FsMgrTree tree) {

		this.selectedNode = node;
		this.tree = tree;
	}

	public void run() {
	
		// An interrupted sleep is ignored, and the selection is still handled.
		try {

			//
			// Short delay before handling the selection.
			//
			Thread.sleep(100);

		} catch (Exception e) {}

		// This runs on this thread, not on the thread that reported the selection.
		tree.onNodeSelected(selectedNode);
	}
}
