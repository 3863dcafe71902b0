/*
 * Dispatches menu and button action commands to the content of the tree's current node.
 * actionPerformed compares the event's command string with the constants declared here and calls
 * the corresponding method on that content. A command that matches none of them is ignored.
 * Listeners built as user actions drop every event while the application reports that it is
 * waiting.
 */
package com.sun.admin.taskschedmgr.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

/**
 * TaskActionsListener is responsible for taking care of
 * add, delete, and refresh action events, among others
 */
public class TaskActionsListener implements ActionListener {

    // command strings for menu and button actions
    public static final String COLUMNS_DISPLAY = "ColumnsDisplay";
    public static final String DELETE = "Delete";
    public static final String ADD = "AddTask";
    public static final String DISPLAY = "DisplayLog";
    public static final String POLICIES = "Policies";
    public static final String PROPERTIES = "viewDetails";
    public static final String SORT_ATTR_PREFIX = "sortBy-";
    public static final String REFRESH = "refresh";
    public static final String FIND = "find";
    public static final String ABOUTBOX = "aboutBox";
    
    /**
     * When true, events are ignored while theApp.isWaitOn() returns true; the one-argument
     * constructor sets it to true.
     */
    private boolean isUserAction;

    private Content content = null;

    private VTaskSchedMgr theApp;
    private ResourceBundle bundle;

    public TaskActionsListener(VTaskSchedMgr app) {
        this(app, true);
        bundle = app.getResourceBundle();
    }

    /**
     * Passing false makes the listener act even while the application is waiting.
     */
    public TaskActionsListener(VTaskSchedMgr app, boolean isUserAction) {
        theApp = app;
        this.isUserAction = isUserAction;
    }

    /**
     * Listen for the actions for add, delete, and refresh
     */
    public void actionPerformed(final ActionEvent evt) {

        if (isUserAction && theApp.isWaitOn()) {
            return;
        }

        // Commands are matched by exact string equality through compareTo. The content is fetched
        // from the tree on each event, so every action targets whichever node is current at that
        // moment.
        String command = evt.getActionCommand();
        
        if (command.compareTo(DELETE) == 0) {
            theApp.getTree().getCurrentContent().deleteSelected();
        } else if (command.compareTo(ADD) == 0) {
            theApp.getTree().getCurrentContent().addTask();
        } else if (command.compareTo(DISPLAY) == 0) {
            // DISPLAY and REFRESH both lead to refresh on the current content.
            theApp.getTree().getCurrentContent().refresh();
        } else if (command.compareTo(REFRESH) == 0) {
            theApp.getTree().getCurrentContent().refresh();
        } else if (command.compareTo(POLICIES) == 0) {
            theApp.getTree().getCurrentContent().viewPolicies();
	} else if (command.compareTo(PROPERTIES) == 0) {
            theApp.getTree().getCurrentContent().viewDetails();
        } else if (command.compareTo(FIND) == 0) {
            theApp.getTree().getCurrentContent().find();
        } else if (command.compareTo(ABOUTBOX) == 0) {
            theApp.getTree().getCurrentContent().aboutBox();
        }
    }
}
