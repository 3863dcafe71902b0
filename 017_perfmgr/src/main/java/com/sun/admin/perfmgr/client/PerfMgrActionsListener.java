package com.sun.admin.perfmgr.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A listener for all actions performed on the PerfMgr's menus, buttons, and checkboxes
 */

public class PerfMgrActionsListener implements ActionListener {

    private VPerfMgr theApp;

    private Content content = null;

    // True if the ActionEvent source is a menu item or a button
    private boolean isUserAction = true;

    /**
     * Creates an instance of the PerfMgrActionsListener
     * 
     * @param app
     *            The main application object for this plugin
     */
    public PerfMgrActionsListener(VPerfMgr app) {
        this(app, true);
    }

    /**
     * Creates an instance of the PerfMgrActionsListener
     * 
     * @param app
     *            The main application object for this plugin
     * @param isUserAction
     *            True if the ActionEvent source is a menu item or a button.
     */
    public PerfMgrActionsListener(VPerfMgr app, boolean isUserAction) {
        this.theApp = app;
        this.isUserAction = isUserAction;
    }

    /**
     * Receive and process the action event. The actionPerformed method will drive the
     * main application object to perform the user requested action.
     * 
     * @param evt
     *            The menu action to be handled
     */
    public void actionPerformed(ActionEvent evt) {
        // Ignore user actions while the application is busy
        if (isUserAction && theApp.isWaitOn()) {
            // The action is dropped, not queued for later.
            return;
        }

        String cmd = evt.getActionCommand();
        theApp.Trace("\tcmd = " + cmd);

        // compareTo returning 0 means an exact, case-sensitive match.
        if (cmd.compareTo(PerfMgrActions.SHOWABOUT) == 0) {
            theApp.aboutTool();
        } else if (cmd.compareTo(PerfMgrActions.REFRESH) == 0) {
            theApp.getTree().getCurrentContent().refresh(false);
        } else if (cmd.compareTo(PerfMgrActions.SILENTREFRESH) == 0) {
            // Differs from REFRESH only in passing true to refresh.
            theApp.getTree().getCurrentContent().refresh(true);
        } else if (cmd.compareTo(PerfMgrActions.SHOWPREFERENCES) == 0) {
            // The dialog is built on its own thread. While waitOn is in effect, this listener
            // ignores further user actions.
            Thread thread = new Thread() {

                public void run() {
                    theApp.waitOn();
                    PerfMgrPreferencesDlg dlg = new PerfMgrPreferencesDlg(theApp,
                            theApp.getFrame());
                    // Wait is cleared before the dialog appears, so user actions resume as soon as
                    // it has been built.
                    theApp.waitOff();
                    dlg.setVisible(true); //Launch the dialog
                }
            };
            thread.start();
        } else if (cmd.compareTo(PerfMgrActions.UPDATEPREFERENCES) == 0) {
            theApp.getTree().getCurrentContent().updatePreferences();
        } else {
            // Unknown commands are only traced and otherwise ignored.
            theApp.Trace("Unimplemented feature:" + cmd);
        }
    }
}
