package com.sun.admin.usermgr.client;

import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.GenInfoPanel;

public class UMgrContextHelpListener extends ContextHelpListener {

    private GenInfoPanel infoPanel;
    private String helpName;
    // creates a URL from the user manager help location & help name pattern:

    public UMgrContextHelpListener (GenInfoPanel infoPanel, String helpFileName) {
	// This constructor fixes the application to "usermgr" and adds ".html". The other passes
	// helpName on unchanged.
	super(AdminMainPanel.sharedInstance().clientComm,
	      infoPanel, "usermgr",helpFileName+".html");
    }

    //creates a URL from an application name & help name:
    public UMgrContextHelpListener(GenInfoPanel infoPanel, String helpName, String appName) {
	super(AdminMainPanel.sharedInstance().clientComm,
		infoPanel, appName, helpName);
    }

}
