/*
 * Holds the shared search string. On doFind it notifies observers with "findIcon" or
 * "findDetails", depending on whether the active component is the icon pane or the table.
 */
package com.sun.admin.usermgr.client;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.ObservableComp;

public class FindObj {

    public ObservableComp findObservableComp;
    private FindObj() {
	this.findObservableComp = new ObservableComp();
	
    }

    public String findString = "";

    private static FindObj findObj;

    public static FindObj instance() {

	if (findObj == null)
	    findObj = new FindObj();
	return findObj;
    }

    /**
     * Clears only the static reference. The next instance() call builds a fresh object with an
     * empty string and a new observable, while existing holders keep the old one.
     */
    public void initFindObj() {

	findObj = null;
    }


    public void setSearchString(String searchString) {
	this.findString=searchString;
    }

    public String getSearchString() {
	return findString;
    }

    public void doFind() {
	AdminCommonTools.CMN_HandleOutput("Got to doFind");
	// Any other active component sends no notification.
	if ( AdminMainPanel.sharedInstance().getActiveComponent() 
	     instanceof AdminUserIconPane ) { 
	    findObservableComp.notifyIObservers(this,"findIcon");
	}
	else if ( AdminMainPanel.sharedInstance().getActiveComponent() 
		  instanceof AdminUserTable ) { 
	    findObservableComp.notifyIObservers(this,"findDetails");
	}
    }
}
