/*
 * Configures a users view: the constructor fills inherited settings with preference keys, resource
 * keys, a busy panel and icons, and getSystemObjectData fetches the user rows.
 */
package com.sun.admin.perfmgr.client.system;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.perfmgr.client.VPerfMgr;
import com.sun.management.viper.console.gui.VBusyPanel;

import java.util.Vector;

public class UserContent extends SystemObjectContent {

    public UserContent(VPerfMgr theApp) {
        super(theApp);

	// Keys come from the runtime class name, so each content class stores its own sort order and
	// column widths.
	sortPreferencesKey = getClass().getName() + ".sortPreferences";
	colWidthPreferencesKey = getClass().getName() + ".colWidthPreferences";

	columnName = "SystemUserNameCol";
	infoBarContents = "UserListContents";
	idKey = "UsersNode";

	fetchMsg = ResourceStrings.getString(bundle, "FetchUsersTitle");
	fetchDoneMsg = ResourceStrings.getString(bundle, "FetchUsersDone");

        busyPanel = new VBusyPanel(fetchMsg);

	smallIcon = theApp.loadImageIcon("sys_user_admin_16.gif");
	largeIcon = theApp.loadImageIcon("sys_user_admin_32.gif");
    }

    protected Vector getSystemObjectData() {
	Vector data = null;

        try {
	    data = theApp.getPerfMgr().getSystemUserData();
	} catch (AdminException e) {
	    data = new Vector(0);	
        }

	return data;
    }
}
