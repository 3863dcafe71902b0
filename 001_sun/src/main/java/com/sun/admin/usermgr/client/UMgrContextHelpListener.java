package com.sun.admin.usermgr.client;

import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.management.viper.Tool;

import java.util.Vector;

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

    // The console tool's forms: the page helpName.html in the html folder
    // next to the tool's class, loaded with the other pages of cache.
    public UMgrContextHelpListener(Tool theApp, Vector cache,
	GenInfoPanel infoPanel, String helpName) {
	super(cache, theApp.getClass(), infoPanel, "html", helpName + ".html");
    }

    // An authorization's page helpName.html, in the folder dir of the help
    // of the managed server (the tool's own html folder here).
    public UMgrContextHelpListener(Tool theApp, Vector cache,
	GenInfoPanel infoPanel, String server, String dir, String helpName) {
	super(cache, theApp.getClass(), infoPanel, "html/" + dir,
	    helpName + ".html");
    }
}
