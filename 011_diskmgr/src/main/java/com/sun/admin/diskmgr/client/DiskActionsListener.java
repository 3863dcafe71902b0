/*
 * Dispatches the disk manager console's menu and toolbar commands to whatever content object the
 * tree currently shows. It matches the event's action command against the constants declared here,
 * and each constant selects one method on the current content. Refresh alone runs on a separate
 * thread, between the application's waitOn and waitOff calls.
 */
package com.sun.admin.diskmgr.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class DiskActionsListener implements ActionListener {
    
    public static final String OPEN = "Open";
    public static final String CREATEFDISK = "CreateFdisk";
    public static final String CHANGEFDISK = "ChangeFdisk";
    public static final String FORMAT = "Format";
    public static final String CLONE = "Clone";
    public static final String CREATEFS = "CreateFS";
    public static final String REFRESH = "Refresh";
    public static final String PROPERTIES = "Properties";
    public static final String ABOUT = "About";

    /**
     * When true, commands are dropped while theApp.isWaitOn() is true; a listener built with false
     * dispatches regardless.
     */
    private boolean isUserAction;
    private Content content = null;
    VDiskMgr theApp; // need access to the system tree

    /**
     * Defaults to a user-action listener, so it honours the wait check.
     */
    public DiskActionsListener(VDiskMgr theApp) {
	    this(theApp, true);
    }

    public DiskActionsListener(VDiskMgr theApp, boolean isUserAction) {
        this.theApp = theApp;
        this.isUserAction = isUserAction;
    }

    public void actionPerformed(ActionEvent ev) {

        if (isUserAction && theApp.isWaitOn()) {
            return;
        }

        String cmd = ev.getActionCommand();
        // A compareTo result of 0 means an exact, case-sensitive match, and a command matching no
        // constant is ignored. The CreateFS and Clone branches cast the current content to
        // DiskContent and AppContent, so that kind of content must be showing.
        if (cmd.compareTo(OPEN) == 0) {
            (theApp.getTree().getCurrentContent()).openSelected();
        } else if (cmd.compareTo(CREATEFDISK) == 0) {
            (theApp.getTree().getCurrentContent()).fdiskSelected();
        } else if (cmd.compareTo(CHANGEFDISK) == 0) {
            (theApp.getTree().getCurrentContent()).changeActiveFdisk();
        } else if (cmd.compareTo(CREATEFS) == 0) {
            ((DiskContent)theApp.getTree().getCurrentContent()).createFS();
        } else if (cmd.compareTo(FORMAT) == 0) {
            (theApp.getTree().getCurrentContent()).formatSelected();
	    } else if (cmd.compareTo(CLONE) == 0) {
            ((AppContent)theApp.getTree().getCurrentContent()).cloneSelected();
        } else if (cmd.compareTo(REFRESH) == 0) {
            // Refresh runs off the calling thread; waitOff sits in finally so it runs even when
            // refresh throws.
            new Thread() {
			    public void run() {
                    theApp.waitOn();
				    try {
				        (theApp.getTree().getCurrentContent()).refresh();
				    } finally {
				        theApp.waitOff();
				    }
			        }
		    }.start();
        } else if (cmd.compareTo(PROPERTIES) == 0) {
            (theApp.getTree().getCurrentContent()).viewProperties();
        } else if (cmd.compareTo(ABOUT) == 0) {
            (theApp.getTree().getCurrentContent()).aboutBox();
        }
    }
}
