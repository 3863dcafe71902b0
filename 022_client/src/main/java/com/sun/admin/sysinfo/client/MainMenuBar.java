package com.sun.admin.sysinfo.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.JMenuPlus;

import java.util.ResourceBundle;

import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * The menu bar of the system information tool: its Action menu holds the date and time dialog.
 */
public class MainMenuBar extends JMenuBar {

    private ResourceBundle bundle;
    private JMenuPlus actionsMenu;
    private JMenuItem miDateTime;

    public MainMenuBar(VSysInfo theApp) {
	bundle = theApp.getResourceBundle();
	SysInfoActionsListener listener = new SysInfoActionsListener(theApp);

	// Action menu
	ActionString actionsMenuString = new ActionString(bundle, "ActionsMenu");
	actionsMenu = new JMenuPlus(actionsMenuString.getString());
	actionsMenu.setMnemonic(actionsMenuString.getMnemonic());
	actionsMenu.setActionCommand("VMenuID.ACTION");

	// Date/Time ...
	ActionString dateTimeString = new ActionString(bundle, "ActionDateTime");
	miDateTime = new JMenuItem(dateTimeString.getString());
	miDateTime.setMnemonic(dateTimeString.getMnemonic());
	miDateTime.setActionCommand(SysInfoActionsListener.DATETIME);
	miDateTime.addActionListener(listener);
	// enabled once the data is read and the user may change it
	miDateTime.setEnabled(false);
	actionsMenu.add(miDateTime);

	add(actionsMenu);
    }

    public void setDateTimeEnabled(boolean enabled) {
	miDateTime.setEnabled(enabled);
    }
}
