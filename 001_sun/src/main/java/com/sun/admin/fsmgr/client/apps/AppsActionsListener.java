/*
 * Runs the Select and Refresh commands against the current view of the Apps singleton, bracketing
 * each between the client's waitOn and waitOff calls; any other command is only reported as a
 * debug message.
 */
package com.sun.admin.fsmgr.client.apps;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.fsmgr.client.FsMgr;
import com.sun.admin.fsmgr.client.FsMgrResourceStrings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This class is the listener for the applications panel actions.
 */
public class AppsActionsListener
    implements ActionListener
{

    // These are the supported actions for this listener
    public static final String SELECT = "Select";
    public static final String REFRESH = "Refresh";

    public void actionPerformed(
        ActionEvent evt)
    {
        String action = evt.getActionCommand();
        if (action.equals(SELECT)) {
            FsMgr.getFsMgr().getClientComm().waitOn();
            select();
            FsMgr.getFsMgr().getClientComm().waitOff();
        } else if (action.equals(REFRESH)) {
            FsMgr.getFsMgr().getClientComm().waitOn();
            refresh();
            FsMgr.getFsMgr().getClientComm().waitOff();
        } else {
            // The message is the resource prefix, a space and the unknown command text.
            String prefix = FsMgrResourceStrings.getString("dbg_bad_feature");
            String debugstring =
                new StringBuffer(String.valueOf(prefix)).append(" ").append(action).toString();
            AdminCommonTools.CMN_HandleOutput(debugstring);
        }
    }

    private void select()
    {
	AppData appData =
            (AppData)Apps.getInstance().getContentPanel().getCurrentView().getSelectedItem();
	// With nothing selected the command does nothing.
	if (appData == null)
	    return;
        // The panel to show is picked by the application's localized display name.
        FsMgr.getFsMgr().setCurrentPanel(appData.getAppName());
    }

    private void refresh()
    {
	// The view is cleared and then rebuilt from the apps cache.
	AppsListView view = Apps.getInstance().getContentPanel().getCurrentView();
	view.clear();
	view.populate();
    }

}
