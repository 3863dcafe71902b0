package com.sun.admin.sysinfo.client;

import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.GenInfoPanel;

import java.util.Vector;

/**
 * Context help of the system information tool: the topic name is the page html/<name>.html
 * beside the tool's class.
 */
public class SysInfoContextHelpListener extends ContextHelpListener {

    public SysInfoContextHelpListener(VSysInfo theApp, Vector helpCache,
				      GenInfoPanel infoPanel, String helpName) {
	super(helpCache, theApp.getClass(), infoPanel, "html", helpName + ".html");
    }
}
