/*
 * Routes action-command strings to the panel most recently built by the Usage constructor, so one
 * must exist before any event arrives. Refresh starts that panel's background update, the two
 * direction commands re-sort its current view, and any of six column names sorts the view by that
 * column. Anything else is reported as unimplemented.
 */
package com.sun.admin.fsmgr.client.usage;

import com.sun.admin.cis.common.AdminCommonTools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Actions listener that takes button events and selects the correct response
 *
 *
 */
public class UsageActionsListener
    implements ActionListener {

    public static final String REFRESH = "Refresh";
    public static final String SORT_ASCENDING = "SortAscending";
    public static final String SORT_DESCENDING = "SortDescending";
    /**
     * The column commands reuse UsageListView's localized header strings, so a sender must use
     * that exact resource text, not a fixed key.
     */
    public static final String SORT_FILESYSTEM = UsageListView.FILESYSTEM_SORT;
    public static final String SORT_MOUNTPOINT = UsageListView.MOUNTPOINT_SORT;
    public static final String SORT_PERCENTAGE = UsageListView.PERCENTAGE_SORT;
    public static final String SORT_TOTALBYTES = UsageListView.TOTALBYTES_SORT;
    public static final String SORT_USEDBYTES = UsageListView.USEDBYTES_SORT;
    public static final String SORT_AVAILBYTES = UsageListView.AVAILBYTES_SORT;
        
    public UsageActionsListener() {
	super();
    }

    /**
     *
     * Actions listener for the button bar
     *
     * @param e ActionEvent what action is requested
     *
     */    
    public void actionPerformed(ActionEvent e) { 	
	String command = e.getActionCommand();

	// The refresh button was hit
	if (command.equals(REFRESH)) {
	    // update() does its work on a new thread, so this returns before the refresh completes.
	    Usage.getInstance().update();
	} else if (command.equals(SORT_ASCENDING)) {
	    Usage.getInstance().getContentPanel().getCurrentView().sortAscending();
	} else if (command.equals(SORT_DESCENDING)) {
	    Usage.getInstance().getContentPanel().getCurrentView().sortDescending();
	} else if ((command.compareTo(SORT_FILESYSTEM) == 0) ||
	           (command.compareTo(SORT_PERCENTAGE) == 0) ||
	    	   (command.compareTo(SORT_TOTALBYTES) == 0) ||
	    	   (command.compareTo(SORT_USEDBYTES) == 0) ||
	    	   (command.compareTo(SORT_AVAILBYTES) == 0) ||
	    	   (command.compareTo(SORT_MOUNTPOINT) == 0)) {
	    // The command string is passed on unchanged as the sort attribute, since it equals the
	    // view's attribute name.
	    Usage.getInstance().getContentPanel().getCurrentView().sortByAttribute(command);
	} else {
	    // handle the default error case
	    AdminCommonTools.CMN_HandleOutput("Unimplemented feature:" + command);

	}
    }
}
