/*
 * Maps an action command string to a call on the application or on the current tree node's
 * Content. Listeners built with the one-argument constructor count as user actions and drop every
 * command while the application reports it is busy; the two-argument form with false skips that
 * check. Commands without a branch here, such as ColumnsDisplay, Open or sortBy- prefixes, do
 * nothing.
 */
package com.sun.admin.logviewer.client;

import com.sun.management.viper.console.VConsoleEvent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

/**
 * Dispatches action commands to the application or the current content.
 */
public class LogActionsListener implements ActionListener {

    public static final String COLUMNS_DISPLAY =  "ColumnsDisplay";
    public static final String OPEN =             "Open";
    public static final String OPENFILE =         "OpenFile";
    public static final String BACKUP =           "Backup";
    public static final String ABOUT =            "About";
    public static final String DELETE =           "Delete";
    public static final String REFRESH =          "Refresh";
    public static final String SILENT_REFRESH =   "SilentRefresh";

    public static final String FILTER =           "Filter";
    public static final String SETTINGS =         "Settings";
    public static final String SORT_ATTR_PREFIX = "sortBy-";
    public static final String DETAILS =          "Details";

    private boolean            isUserAction;

    private Content            content = null;
    private VLogViewer         theApp;
    private ResourceBundle     bundle;


    public LogActionsListener(VLogViewer theApp) {
        this(theApp, true);
        // Only this constructor sets bundle; the two-argument form leaves it null.
        this.bundle = theApp.getResourceBundle();    
    }

    public LogActionsListener(VLogViewer theApp, boolean isUserAction) {
        this.theApp = theApp;
        this.isUserAction = isUserAction;
    }

    public void actionPerformed(ActionEvent e) {
        // The busy check runs first, so no branch executes while a background backup or delete
        // holds the wait state.
        if (isUserAction && theApp.isWaitOn()) return;
        // compareTo(...) == 0 is exact, case-sensitive equality; a null command throws
        // NullPointerException at the first comparison.
        String command = e.getActionCommand();

        if (command.compareTo(ABOUT) == 0){
           theApp.aboutTool();
         
        } else if (command.compareTo(OPENFILE) == 0) {
           theApp.getTree().getCurrentContent().openFile();
        
        } else if (command.compareTo(BACKUP) == 0) {
           theApp.getTree().getCurrentContent().backUpFile();
        }else if (command.compareTo(DELETE) == 0) {
           theApp.getTree().getCurrentContent().deleteSelected();
     
        } else if (command.compareTo(REFRESH) == 0) {
           theApp.getTree().getCurrentContent().refresh();
           
        } else if (command.compareTo(SILENT_REFRESH) == 0) {
           Content content = theApp.getTree().getCurrentContent();
           content.refresh();
           
        } else if (command.compareTo(SETTINGS) == 0) {
           theApp.getTree().getCurrentContent().viewSettings();
           
        } else if (command.compareTo(DETAILS) == 0) {
           // Details open only when the application enables them; otherwise the command is dropped
           // without notice.
           if (theApp.getDetailsEnabled())
              theApp.getTree().getCurrentContent().viewDetails();
           
        } else if (command.compareTo(FILTER) == 0) {
           // the console shows the filter control of the current node
           theApp.fireConsoleAction(new VConsoleEvent(theApp,
                 "vconsole.showfiltercontrol", theApp.getTree().getCurrentNode()));
        }
    }
}
