/*
 * Wires help listeners to the main panel's client comm. The two-argument form fixes the help name
 * to "logviewer" and appends ".html" to the page; the three-argument form passes the name and page
 * unchanged.
 */
package com.sun.admin.logviewer.client;

import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.GenInfoPanel;

public class LogVContextHelpListener extends ContextHelpListener {

    private GenInfoPanel infoPanel;
    private String helpName;

    public LogVContextHelpListener(GenInfoPanel componentPanel,
				   String helpPage) {
	super(	LogVMainPanel.instance().clientComm,
		componentPanel,
		"logviewer",
		helpPage + ".html");
    }
    public LogVContextHelpListener(GenInfoPanel componentPanel,
				   String helpPage,
				   String name) {

	super(LogVMainPanel.instance().clientComm,
	      componentPanel, name, helpPage);
    }
}
