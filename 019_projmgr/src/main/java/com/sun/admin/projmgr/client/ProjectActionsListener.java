/*
 * Dispatches the project tool's menu and toolbar commands by their action command string. Every
 * command except About looks up the current Content from the application's tree when the event
 * arrives and calls one method on it; any other command is only printed to standard output. A
 * listener built with isUserAction true ignores all events while the application's wait state is
 * on, while one built with false, as ProjMgrTree does for refresh, always proceeds.
 */
package com.sun.admin.projmgr.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ProjectActionsListener implements ActionListener {

    // VsTool Actions
    //
    public final static String ABOUT = "About";
    /**
     * Command strings are matched exactly, including case, against the event's action command.
     */
    public final static String DELETE = "Delete";
    public final static String REFRESH = "Refresh";
    public final static String VIEW_PROPS = "ViewProps";
    public final static String NEW = "NewProject";
    public final static String CLONE = "CloneProject";

    private static String findString = null;
    /**
     * Reassigned on every dispatch, so it holds the content most recently acted on.
     */
    private Content content = null;
    private VProjMgr theApp = null;
    private boolean isUserAction = false;


    public ProjectActionsListener (VProjMgr theApp) {
        // The one-argument form treats events as user actions, subject to the wait-state check.
        this (theApp,true);
    }

    public ProjectActionsListener (VProjMgr theApp,boolean isUserAction) {
        this.theApp = theApp;
        this.isUserAction = isUserAction;
    }

    public void actionPerformed (ActionEvent ae) {

        // Refresh may be called programmatically, so the wait state
        // is only checked for user actions.
        if(isUserAction) { 
            if(theApp.isWaitOn())
                return;
        }

        String cmd = ae.getActionCommand();

        // compareTo returning 0 means the strings are equal; a null action command would throw
        // NullPointerException here.
        if (cmd.compareTo(ABOUT) == 0) {
            theApp.aboutTool();
        } else if (cmd.compareTo(DELETE) == 0) {
            // Content is fetched at event time, so each command applies to the tree node selected
            // at that moment.
            content = theApp.getTree().getCurrentContent();
            content.deleteSelected();
        } else if (cmd.compareTo(REFRESH) == 0) {
            content = theApp.getTree().getCurrentContent();
            content.refresh();
        } else if (cmd.compareTo(VIEW_PROPS) == 0) {
            content = theApp.getTree().getCurrentContent();
            content.viewProperties();
        } else if (cmd.compareTo(NEW) == 0) {
            content = theApp.getTree().getCurrentContent();
            content.createProperties();
        } else if (cmd.compareTo(CLONE) == 0) {
            content = theApp.getTree().getCurrentContent();
            content.cloneProperties();
        } else {
            
            System.out.println("Unimplemented feature:" + cmd);
        }
    }

} // end ProjectActionsListener class
