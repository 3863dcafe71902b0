package com.sun.admin.perfmgr.client.system;

import com.sun.admin.perfmgr.client.Content;
import com.sun.admin.perfmgr.client.VPerfMgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener for the system menus. actionPerformed only checks the wait state.
 */
public class SystemActionsListener implements ActionListener {		
	/** The content this class is currently listening for */
	private Content content = null;
	
    /** The application object. */
    private VPerfMgr theApp;

    /** If true, ignore action when waiting; otherwise, perform the action. */
    private boolean isUserAction;
    
    public SystemActionsListener(VPerfMgr theApp) {
		this(theApp, true);
	}
    
    public SystemActionsListener(VPerfMgr theApp, boolean isUserAction) {
		this.theApp = theApp;
		this.isUserAction = isUserAction;
	}
    
    public void actionPerformed(ActionEvent e) {
		// User actions are dropped while theApp reports a wait in progress. Passing false to the
		// two-argument constructor skips this check.
		if (isUserAction && theApp.isWaitOn()) {
			return;
		}
    }
}
