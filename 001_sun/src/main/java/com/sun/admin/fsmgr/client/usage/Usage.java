package com.sun.admin.fsmgr.client.usage;

import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.ProgressPanel;
import com.sun.admin.fsmgr.client.FsMgr;
import com.sun.admin.fsmgr.client.FsMgrClient;
import com.sun.admin.fsmgr.client.FsMgrPanel;
import com.sun.admin.fsmgr.client.FsMgrResourceStrings;
import com.sun.admin.fsmgr.common.FsMgrException;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Display usage for filesystems that exist
 *
 * This class controls what happens when the "Usage" hierarchy object in the tree is selected.
 *
 * @see com.sun.admin.fsmgr.client.FsMgrPanel
 */
public class Usage extends FsMgrPanel {

    private UsageCache usageCache;
    private UsageViewPanel contentPanel;
    private UsageMenuBar menuBar;
    private UsageToolBar toolBar;

    private static Usage instance;
 
    /**
     * Setup the initial panel
     */
    public Usage() {
	super();
        // The cache is created before the singleton reference is published, so
        // getInstance().getUsageCache() is never null once construction has got that far.
        usageCache = new UsageCache();

	// getInstance() returns the most recently constructed Usage, and null before any has been
	// built.
	instance = this;

	setLayout(new GridBagLayout());
	contentPanel = new UsageViewPanel();

	JPanel controlPanel = new JPanel();
	controlPanel.setLayout(new GridBagLayout());

	menuBar = new UsageMenuBar();
	Constraints.constrain(controlPanel, menuBar,
	    0, GridBagConstraints.RELATIVE, 1, 1, GridBagConstraints.HORIZONTAL, 
	    GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 0, 20);
	menuBar.setBorderPainted(false);

	toolBar = new UsageToolBar();
	Constraints.constrain(controlPanel, toolBar,
	    1, GridBagConstraints.RELATIVE, 1,  1, GridBagConstraints.BOTH,
	    GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 0);
	Constraints.constrain(this, controlPanel,
	    0, GridBagConstraints.RELATIVE, 1, 1, GridBagConstraints.NONE, 
	    GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 0);
	Constraints.constrain(this, contentPanel,
	    0, GridBagConstraints.RELATIVE, 1, 1, GridBagConstraints.BOTH, 
	    GridBagConstraints.NORTHWEST, 1.0, 1.0, 0, 0, 0, 0);

	contentPanel.showTableView();
    }


    /**
     * update the settings shown in the content panel.  This will
     * create a thread to do this asynchrounously.
     *
     */
    public void update() {
	
	// The fetch runs on a separate thread so the caller is not blocked while the server answers.
	Thread updateThread= new Thread() {
	    public void run() {

		// waitOn and waitOff bracket the whole run, including the 1.5 second pause after the panel
		// closes.
		FsMgr.getFsMgr().getClientComm().waitOn();
		
		// create the update user feedback panel
		String updatingTitle = FsMgrResourceStrings.getString("RetrieveUsageTitle");
		String updatingMessage = FsMgrResourceStrings.getString("RetrieveUsageMessage");
		
		ProgressPanel progressPanel = new ProgressPanel(FsMgr.getFsMgr().getFrame(), 1,
								45, false, false);
		progressPanel.setTitle(updatingTitle);
		progressPanel.setText(updatingMessage);
		progressPanel.setVisible(true);
		progressPanel.show();
		
		// refresh() runs on this worker thread, not on the Swing event thread.
		refresh();
		
		// Wait a couple seconds then clean up various progress widgets
		try {
		    Thread.sleep(1500);
		} catch (Exception ex) {}
		progressPanel.setVisible(false);
		progressPanel.dispose();
		FsMgr.getFsMgr().getClientComm().waitOff();
	    }
	};

	updateThread.start();
    }


    /**
     * Refresh the list of usage from the server
     */
    public void refresh() {
	// The view is cleared before the fetch. On a server error the cache keeps its previous
	// contents, and the view is still repopulated and counted from it.
	UsageListView listPane = getContentPanel().getCurrentView();
	// remove the old usages
	listPane.clear();
	
	// clear the status bar
	FsMgr.getFsMgr().setStatusBar("");
	
	FsMgrClient client = FsMgr.getFsMgr().getFsMgrClient();
	
	try {
	    Vector usages = client.getUsageList();
	    Usage.getInstance().getUsageCache().refresh(usages);
	} catch (FsMgrException e) {
	    // display an error dialog
	    ErrorDialog ed = new ErrorDialog(FsMgr.getFsMgr().getFrame(), 
					     e.getLocalizedMessage());
	}
	
	// add the new usages
	listPane.populate();
	
	// update status bar with number of usages
	String statusMessage = FsMgrResourceStrings.getString("StatusNumberFilesystems");
	Object [] replaceMe = new Object [1];
	// The count is the cache size after the fetch, e.g. 4 entries makes {0} read 4.
	replaceMe[0] = new Integer(usageCache.size());
	statusMessage = MessageFormat.format(statusMessage, replaceMe);
	
	FsMgr.getFsMgr().setStatusBar(statusMessage);
    }
    
    /**
     * Get the cache of usage entries that were read in from server
     *
     * @return      UsageCache cache of usage entries
     *
     */
    public UsageCache getUsageCache() {
	return usageCache;
    }

    /**
     * Called by objects requesting the content panel
     *
     * @return the content panel
     */
    public UsageViewPanel getContentPanel() {
	return contentPanel;
    }

    /**
     * Get the instance of the singleton Usage object
     *
     * @return Usage an instance of the only allowed Usage
     */
    public static Usage getInstance() {
	return instance;
    }
}
