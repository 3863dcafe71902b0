package com.sun.admin.serialmgr.client;

import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.GenInfoPanel;

/**
 *
 * This class provides context help for the  Serial Manager tool.
 * 
 */

public
class SerialMgrContextHelpListener extends ContextHelpListener {


    /**
     * Maps key to a help file named "serial_" + key + ".html", e.g. "describe" gives
     * "serial_describe.html".
     */
    public SerialMgrContextHelpListener(GenInfoPanel panel, String key) {
	super(Main.getApp().getClientComm(), panel, 
	    "serialmgr", new StringBuffer("serial_").append(key).append(".html").toString());
    }
}
