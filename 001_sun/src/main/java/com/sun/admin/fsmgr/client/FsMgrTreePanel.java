/*
 * Shows the directory tree for a given directory in a scroll pane that fills the panel.
 */
package com.sun.admin.fsmgr.client;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ErrorDialog;

import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 *  Panel holding a scrollable directory tree.
 */
public class FsMgrTreePanel extends JPanel {
    FsMgrDirectoryTree directoryTree;

    public FsMgrTreePanel(VFsMgr theApp, String directory) {

	// Create the tree
	try {
	    directoryTree = new FsMgrDirectoryTree(theApp, directory);
	    setLayout(new GridLayout());
	    add(new JScrollPane(directoryTree));

	} catch (AdminException e) {
	    // If the tree cannot be built, the error is shown in a dialog and the panel stays empty
	    // with directoryTree left null.
	    new ErrorDialog(theApp.getFrame(),
			    e.getLocalizedMessage());
	}
    }
}
