/*
 * Top-level share panel. It lays out a menu bar and tool bar in one row above the share view, and
 * it holds the ShareCache behind that view. It records itself in a static field for getInstance().
 * update() runs refresh(null) on a new thread between the client's waitOn() and waitOff(), with a
 * progress panel shown. refresh() reloads the security modes and both share tables, merges them in
 * the cache, repopulates the view and shows the share count.
 */
package com.sun.admin.fsmgr.client.share;

import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.ProgressPanel;
import com.sun.admin.fsmgr.client.FsMgr;
import com.sun.admin.fsmgr.client.FsMgrClient;
import com.sun.admin.fsmgr.client.FsMgrPanel;
import com.sun.admin.fsmgr.client.FsMgrResourceStrings;
import com.sun.admin.fsmgr.common.FsMgrException;
import com.sun.admin.fsmgr.common.FsMgrNfsSecurityModeException;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JPanel;

public class Share extends FsMgrPanel {
    private ShareCache shareCache;
    private ShareViewPanel contentPanel;
    private ShareMenuBar menuBar;
    private ShareToolBar toolBar;
    /**
     * Set by each constructor call, so getInstance() returns the most recently built panel, or
     * null before any is built.
     */
    private static Share instance = null; // singleton

    public Share() {
	instance = this;
	this.shareCache = new ShareCache();

	setLayout(new GridBagLayout());

	this.contentPanel = new ShareViewPanel();

	JPanel menuPanel = new JPanel();
	menuPanel.setLayout(new GridBagLayout());

	this.menuBar = new ShareMenuBar();
	Constraints.constrain(menuPanel, this.menuBar, 0,
			GridBagConstraints.RELATIVE, 1, 1,
			GridBagConstraints.HORIZONTAL,
			GridBagConstraints.WEST, 1.0, 0, 0, 0, 0, 20);
	this.menuBar.setBorderPainted(false);

	this.toolBar = new ShareToolBar();
	Constraints.constrain(menuPanel, this.toolBar,
			1, GridBagConstraints.RELATIVE, 1, 1,
			GridBagConstraints.BOTH,
			GridBagConstraints.WEST, 0, 0, 0, 0, 0, 0);

	Constraints.constrain(this, menuPanel, 0,
			GridBagConstraints.RELATIVE, 1, 1,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST, 0, 0, 0, 0, 0, 0);

	Constraints.constrain(this, this.contentPanel, 0,
			GridBagConstraints.RELATIVE, 1, 1,
			GridBagConstraints.BOTH,
			GridBagConstraints.NORTHWEST, 1.0, 1.0, 0, 0, 0, 0);

	this.contentPanel.showTableView();
    }

    public ShareCache getShareCache() {
	return shareCache;
    }

    public ShareViewPanel getContentPanel() {
	return contentPanel;
    }

    public ShareMenuBar getShareMenuBar() {
	return menuBar;
    }

    public ShareToolBar getShareToolBar() {
	return toolBar;
    }

    public void update() {
	new Thread() {
	    public void run() {
		FsMgr.getFsMgr().getClientComm().waitOn();
		// Popup progress pop up during update
		String title = FsMgrResourceStrings.getString(
						"RetrieveShareTitle");
		String text = FsMgrResourceStrings.getString(
						"RetrieveShareMessage");
		ProgressPanel progressPanel = new ProgressPanel(
				FsMgr.getFsMgr().getFrame(),
				1, 30, false, false);
		progressPanel.setTitle(title);
		progressPanel.setText(text);
		progressPanel.setVisible(true);
		progressPanel.show();

		// Reload the share cache
		refresh(null);

		// Keep the progress panel up briefly so the user sees it
		try {
		    Thread.currentThread().sleep(1500);
		} catch (Exception e) {
		}

		// Clear progress pop up
		progressPanel.setVisible(false);
		progressPanel.dispose();
		FsMgr.getFsMgr().getClientComm().waitOff();

	    }
	}.start();
    }

    public void refresh(String pathname) {
	// Works on whichever list view is current when refresh() is called.
	ShareListView listview = getContentPanel().getCurrentView();

	listview.clear();
	FsMgr.getFsMgr().setStatusBar("");
	// Emptying the cache first means a failed fetch leaves no shares: if a client call throws,
	// shareCache.refresh() is never reached, the view is populated empty and the status bar
	// reports 0.
	shareCache.removeAllElements();

	FsMgrClient fsMgrClient = FsMgr.getFsMgr().getFsMgrClient();

	try {
	    // Do this now before getting share lists
	    FsMgrShareData.setDefaultSecurityMode(
				fsMgrClient.getDefaultNfsSecMode());
	    FsMgrShareData.setSupportedSecurityModes(
				fsMgrClient.getNfsSecList());

	    Vector nowShares = fsMgrClient.getShareList(
				FsMgrShareData.SHARETAB);
	    Vector bootShares = fsMgrClient.getShareList(
				FsMgrShareData.DFSTAB);
	    shareCache.refresh(nowShares, bootShares);
	} catch (FsMgrNfsSecurityModeException ex) {
	    // A security-mode error gets the CannotManageShares text appended after two spaces; any
	    // other FsMgrException shows only its own message.
	    String msg = ex.getLocalizedMessage() + "  ";
	    msg += FsMgrResourceStrings.getString("CannotManageShares");
	    new ErrorDialog(FsMgr.getFsMgr().getFrame(), msg);
	} catch (FsMgrException e) {
	    new ErrorDialog(FsMgr.getFsMgr().getFrame(), e.getLocalizedMessage());
	}

	listview.populate();

	// pathname is null when the call comes from update(); ResolveAction passes the resolved
	// share's path to select it.
	listview.find(pathname);

	String format = FsMgrResourceStrings.getString("StatusNumberShares");
	Object args[] = new Object[1];
	// Counts cache entries, and ShareCache merges by pathname, so a path listed in both sharetab
	// and dfstab adds one to the count, not two.
	args[0] = new Integer(shareCache.size());
	String text = MessageFormat.format(format, args);
	FsMgr.getFsMgr().setStatusBar(text);
    }

    public static Share getInstance() {
	return instance;
    }
}
