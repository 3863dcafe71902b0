package com.sun.admin.patchmgr.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Carries out the actions of the menus, the tool bar and the console on the content of the
 * current node.
 */
public class PatchActionsListener implements ActionListener {

    // command strings for menu and button actions
    public static final String ADD = "AddPatch";
    public static final String MULTI_ADD = "MultiMachineAdd";
    public static final String DOWNLOAD = "Download";
    public static final String ANALYZE = "Analyze";
    public static final String DELETE = "Delete";
    public static final String PROPERTIES = "Properties";
    public static final String REFRESH = "refresh";

    private VPatchMgr theApp;
    private boolean isUserAction;

    /**
     * Actions of the user: dropped while the tool is busy.
     */
    public PatchActionsListener(VPatchMgr theApp) {
	this(theApp, true);
    }

    public PatchActionsListener(VPatchMgr theApp, boolean isUserAction) {
	this.theApp = theApp;
	this.isUserAction = isUserAction;
    }

    public void actionPerformed(ActionEvent evt) {
	if (isUserAction && theApp.isWaitOn())
	    return;

	String command = evt.getActionCommand();
	Content content = theApp.getTree().getCurrentContent();

	if (command.equals(REFRESH)) {
	    content.refresh();
	} else if (command.equals(ADD)) {
	    content.installPatch();
	} else if (command.equals(MULTI_ADD)) {
	    content.installMMPatch();
	} else if (command.equals(DOWNLOAD)) {
	    content.downloadPatch();
	} else if (command.equals(ANALYZE)) {
	    content.analyzePatch();
	} else if (command.equals(DELETE)) {
	    content.deleteSelected();
	} else if (command.equals(PROPERTIES)) {
	    content.viewDetails();
	}
    }
}
