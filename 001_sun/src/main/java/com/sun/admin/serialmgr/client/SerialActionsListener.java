/*
 * Routes the serial port tool's menu and toolbar commands by matching each event's action command
 * string against fixed constants, then calls the matching operation on the current content panel
 * or its current view, reached through Main.getApp().getTree(). Two command families carry an
 * argument after a fixed prefix: a device name to configure and an attribute name to sort by. The
 * last Find text is kept in a static field shared by every listener instance.
 */
package com.sun.admin.serialmgr.client;

import com.sun.admin.cis.common.FindDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//
// Generic class to handle all action events
//
public class SerialActionsListener implements ActionListener {

    //
    // All the unique command strings.
    //
    public static final String CONFIGURE_PREFIX = "ConfigureDevice";	
    public static final String COLUMNS_DISPLAY = "ColumnsDisplay";	
    public static final String DELETE = "Delete";		      
    public static final String FIND = "Find";	
    public static final String REFRESH = "Refresh";
    public static final String SORT_ASCENDING = "SortAscending";
    public static final String SORT_DESCENDING = "SortDescending";
    public static final String SORT_ATTR_PREFIX= "sortBy-";
    public static final String VIEW_DETAILS = "ViewDetails";		
    public static final String VIEW_PROPS = "ViewProps";	
    public static final String VIEW_ICONS = "ViewIcons";		

    public void actionPerformed(ActionEvent event) {
	String cmd = event.getActionCommand();
	// Prefix commands are tested with startsWith, and the rest of the string is the argument, so
	// "ConfigureDeviceterm/a" opens properties for "term/a"; all other commands need an exact,
	// case-sensitive match through compareTo.
	if (cmd.startsWith(CONFIGURE_PREFIX)) {
	    String devicename = cmd.substring(CONFIGURE_PREFIX.length());
	    Main.getApp().getTree().getCurrentContentPanel().viewProperties(devicename);
	} else if (cmd.compareTo(COLUMNS_DISPLAY) == 0) {	    
	    Main.getApp().getTree().getCurrentContentPanel().getCurrentView().configureHeader();
	} else if (cmd.compareTo(FIND) == 0) {
	    // The dialog opens with the previous search text, and each Find Next stores its text in
	    // the static findString before searching, so the next Find dialog starts with it.
	    FindDialog dialog = new FindDialog(Main.getApp().getFrame(), findString);
	    dialog.addFindNextListener(new ActionListener() {
		public void actionPerformed(ActionEvent event) {
		    findString = event.getActionCommand();
		    Main.getApp().getTree().getCurrentContentPanel().getCurrentView().find(findString);
		}});
	    dialog.show();
	} else if (cmd.compareTo(DELETE) == 0) {
	    Main.getApp().getTree().getCurrentContentPanel().deleteSelected();
	} else if (cmd.compareTo(REFRESH) == 0) {
	    Main.getApp().getTree().getCurrentContentPanel().refresh();
	} else if (cmd.compareTo(SORT_ASCENDING) == 0) {
	    Main.getApp().getTree().getCurrentContentPanel().getCurrentView().sortAscending();
	} else if (cmd.compareTo(SORT_DESCENDING) == 0) {
	    Main.getApp().getTree().getCurrentContentPanel().getCurrentView().sortDescending();
	} else if (cmd.startsWith(SORT_ATTR_PREFIX)) {
	    // For example "sortBy-name" sorts the current view by the attribute "name".
	    String attribute = cmd.substring(SORT_ATTR_PREFIX.length());
	    Main.getApp().getTree().getCurrentContentPanel().getCurrentView().sortByAttribute(attribute);
	} else if (cmd.compareTo(VIEW_DETAILS) == 0) {
	    ContentPanel.broadcastView(2);
	} else if (cmd.compareTo(VIEW_PROPS) == 0) {		
	    Main.getApp().getTree().getCurrentContentPanel().viewProperties();
	} else if (cmd.compareTo(VIEW_ICONS) == 0) {
	    ContentPanel.broadcastView(1);
	} else {
	    // A command that matches no branch is only reported on standard output.
	    System.out.println("Unimplemented feature:" + cmd);
	}
    }

    //
    // Class variables
    //
    private static String findString;

}
