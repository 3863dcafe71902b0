/*
 * Dispatches Process Manager action commands, mostly to the Content of the tree's current node.
 * The constants are the command strings. actionPerformed matches the event's command against them
 * and calls the Content method that goes with it, so "Delete" calls deleteSelected and
 * "SilentRefresh" calls refresh(true). "About" goes to the application itself. "Open", the three
 * show-by commands and any unknown string have no branch here, so they only print an unimplemented
 * message.
 */
package com.sun.admin.procmgr.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This class is an ActionListener for all of the Process Manager actions.
 */
public class ProcessActionsListener  implements ActionListener {

    public static final String ABOUT       = "About";
    public static final String DELETE      = "Delete";
    public static final String NEW         = "New";
    public static final String OPEN        = "Open";
    public static final String REFRESH     = "Refresh";
    public static final String SILENT_REFRESH = "SilentRefresh";
    public static final String RESTART     = "Restart";
    public static final String RESUME      = "Resume";
    public static final String SUSPEND      = "Suspend";
    public static final String SHOW_BY_PROCS = "ShowByProcess";
    public static final String SHOW_BY_OWNERS = "ShowByOwners";
    public static final String SHOW_BY_TYPE   = "ShowByType";
    public static final String VIEW_PROPS  = "ViewProps";

    private static String findString = null;
    private VProcMgr theApp;
    private boolean isUserAction;

    private Content content = null;

    public ProcessActionsListener(VProcMgr theApp) {
        this(theApp, true);
    }

    /**
     * isUserAction decides whether the busy check in actionPerformed applies. ProcMgrTree passes
     * false, so the refresh it triggers on node selection still runs while the wait state is on.
     */
    public ProcessActionsListener(VProcMgr theApp, boolean isUserAction) {

        this.theApp = theApp;
        this.isUserAction = isUserAction;
    }


    /**
     * ProcessActionsListener listens for menu selections activated by the
     * user.
     */
    public void actionPerformed(ActionEvent e) {

        // ignore user events while the application is busy
        if (isUserAction && theApp.isWaitOn()) {
            // A user event that arrives while the application is busy is dropped, not queued.
            return;
        }

        String theAction = e.getActionCommand();

        // compareTo returning zero means an exact, case-sensitive match, so "refresh" would fall
        // through to the unimplemented message.
        if ( theAction.compareTo(ABOUT) == 0) {
            theApp.aboutTool();
        } else if ( theAction.compareTo(DELETE) == 0) {
            theApp.getTree().getCurrentContent().deleteSelected();
        } else if ( theAction.compareTo(NEW) == 0) {
            theApp.getTree().getCurrentContent().createProperties();
        } else if ( theAction.compareTo(REFRESH) == 0) {
            // Refresh and SilentRefresh call the same method and differ only in the boolean
            // passed. What that flag changes is decided inside Content.
            theApp.getTree().getCurrentContent().refresh(false);
        } else if ( theAction.compareTo(SILENT_REFRESH) == 0) {
            theApp.getTree().getCurrentContent().refresh(true);
        }  else if ( theAction.compareTo(RESTART) == 0) {
            theApp.getTree().getCurrentContent().restartSelected();
        } else if ( theAction.compareTo(RESUME) == 0) {
            theApp.getTree().getCurrentContent().resumeSelected();
        } else if ( theAction.compareTo(SUSPEND) == 0) {
            theApp.getTree().getCurrentContent().suspendSelected();
        } else if (theAction.compareTo(VIEW_PROPS) == 0) {
            theApp.getTree().getCurrentContent().viewProperties();
        } else
            System.out.println("Unimplemented feature:" + theAction);

        return;
    }
}
