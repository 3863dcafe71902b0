package com.sun.admin.sysinfo.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Carries out the actions of the menus and of the date/time link.
 */
public class SysInfoActionsListener implements ActionListener {

    // command strings for menu and link actions
    public static final String DATETIME = "DateTime";
    public static final String REFRESH = "refresh";

    private VSysInfo theApp;

    public SysInfoActionsListener(VSysInfo theApp) {
	this.theApp = theApp;
    }

    public void actionPerformed(ActionEvent evt) {
	String command = evt.getActionCommand();

	if (command.equals(DATETIME)) {
	    theApp.getContent().dateTime();
	} else if (command.equals(REFRESH)) {
	    theApp.getContent().refresh();
	}
    }
}
