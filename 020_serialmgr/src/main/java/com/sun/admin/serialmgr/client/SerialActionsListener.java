package com.sun.admin.serialmgr.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for application actions.
 * 
 *  
 */
public class SerialActionsListener implements ActionListener {

	// ------------------------------------------------------------------------
	// Static Attributes

	/**
	 * Action strings.
	 */
	public static final String ABOUT = "About";
	public static final String CONFIGURE_PREFIX = "ConfigureDevice";
	public static final String DELETE = "Delete";
	public static final String REFRESH = "Refresh";
	public static final String VIEW_DETAILS = "ViewDetails";
	public static final String VIEW_PROPS = "ViewProps";
	
	private static String findString = null;
	
	/**
	 * Used to determine type of event to listen to. If true respond to user
	 * action events only, if false respond to configuration events only.
	 */
	private boolean isUserAction;

	// ------------------------------------------------------------------------
	// Private Attributes

	/**
	 * Content associated with the current view.
	 */
	private Content content = null;

	/**
	 * The main application.
	 */
	private VSerialMgr theApp;

	// ------------------------------------------------------------------------
	// Constructors

	public SerialActionsListener(VSerialMgr theApp) {
		// Defaults to user-action mode, so commands are dropped while the application is waiting.
		this(theApp, true);
	}

	/**
	 * Constructor.
	 * 
	 * @param theApp
	 *            Reference to the main application.
	 */
	public SerialActionsListener(VSerialMgr theApp, boolean isUserAction) {

		this.theApp = theApp;
		this.isUserAction = isUserAction;
	}

	// ------------------------------------------------------------------------
	// ActionListener Interface

	/**
	 * Respond to user and config actions. If the main tool is waiting for the
	 * results of a worker action, do not respond to the user action.
	 * 
	 * @param event
	 *            The action command.
	 */
	public void actionPerformed(ActionEvent event) {

		// Ignore user actions while the application is waiting on a request.

		if (isUserAction) {
			// A user command arriving while a request is pending is discarded, not queued.
			if (theApp.isWaitOn()) {
				return;
			}
		}
		String cmd = event.getActionCommand();

		// compareTo equal to 0 is an exact, case-sensitive match.
		if (cmd.compareTo(ABOUT) == 0) {
			theApp.aboutTool();
		} else {
			if (cmd.startsWith(CONFIGURE_PREFIX)) {
				// The rest of the command is the device name, for example "ConfigureDevicea" gives
				// "a". A bare prefix gives an empty name.
				String theName = cmd.substring(CONFIGURE_PREFIX.length());
				theApp.getTree().getCurrentContent().viewProperties(theName);
			} else if (cmd.compareTo(DELETE) == 0) {
				theApp.getTree().getCurrentContent().deleteSelected();
			} else if (cmd.compareTo(REFRESH) == 0) {
				theApp.getTree().getCurrentContent().refresh();
			} else if (cmd.compareTo(VIEW_PROPS) == 0) {
				theApp.getTree().getCurrentContent().viewProperties();
			} 
			else {
				// ViewDetails and any other unmatched command end up here and only print a
				// message.
				System.out.println("Unimplemented feature:" + cmd);
			} 
		}
	}

}
