package com.sun.admin.fsmgr.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *  Dispatches actions issued by popup menus
 */
public class FsMgrActionsListener implements ActionListener {

    /*
     * Event action types
     */
    public static final String REFRESH    = "Refresh";
    /**
     * Must match the "ViewProps" command that Content.onDoubleClick() sends.
     */
    public static final String VIEW_PROPS = "ViewProps";
    public static final String ABOUT_BOX  = "AboutBox";


    /**
     * When true, actions are ignored while the application is in a wait state.
     */
    private boolean isUserAction;

    /**
     * Reference to the active content object
     */
    private Content content = null;

    /**
    *   Application context.
    */
    private VFsMgr theApp;


    /**
     * Constructor used when user actions are allowed.
     *
     * @param theApp the application.
     */
    public FsMgrActionsListener(VFsMgr theApp) {
        this(theApp, true);
    }


    /**
     * Constructor that states whether the actions come from the user and
     * should therefore be ignored while the application is waiting.
     */
    public FsMgrActionsListener(VFsMgr theApp, boolean isUserAction) {
        this.theApp = theApp;
        this.isUserAction = isUserAction;
    }


    /*
     * Determine action and do something
     */
    public void actionPerformed(ActionEvent e) {

        // If user is not allowed to perform actions at this point, ignore event
        if (isUserAction && theApp.isWaitOn()) {
            // Only listeners built for user actions drop events while the application waits. Those
            // built with false still run them.
            return;
        }

        String command = e.getActionCommand();

        // Commands must match exactly, including case.
        if (command.compareTo(REFRESH) == 0) {
            // Acts on the tree's current content, not on the source of the event.
            theApp.getTree().getCurrentContent().refresh();
        }
        else if (command.compareTo(VIEW_PROPS) == 0) {
            theApp.getTree().getCurrentContent().viewProperties();
        }
        else if (command.compareTo(ABOUT_BOX) == 0) {
            theApp.aboutTool();
        }
        else {
            // Unknown commands are only printed, and nothing else happens.
            System.out.println("Unimplemented feature:" + command);
        }
    }
}
