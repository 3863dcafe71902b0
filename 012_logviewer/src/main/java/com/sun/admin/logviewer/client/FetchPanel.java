/*
 * Builds a panel stating how many rows the table currently shows and exposes three button
 * listeners for the dialog that hosts it. The OK listener re-sends the Refresh command through a
 * LogActionsListener marked as a non-user action, so it runs even while the application is busy.
 * The Filter listener asks the console to show the filter control for the current tree node.
 */
package com.sun.admin.logviewer.client;

import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.management.viper.console.VConsoleEvent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JPanel;

/**
 * Panel showing how many messages are displayed, with listeners for
 * refreshing, filtering or cancelling.
 */
class FetchPanel extends JPanel {

    VLogViewer          theApp;
    ResourceBundle      bundle;
    FetchPanel          fetchPanel = this;

                        // inner classes for handling button presses
    OKListener  okListener;
    FilterListener filterListener;
    CancelListener cancelListener;

    public FetchPanel(VLogViewer theApp) {
        this.theApp = theApp;
        this.bundle  = theApp.getResourceBundle();
        createGUI();

        // The listeners are created once here, after the GUI is built, and each getter returns the
        // same instance every time.
        okListener = new OKListener();
        filterListener = new FilterListener();
        cancelListener = new CancelListener();
    }

    private void createGUI() {
        setLayout(new GridBagLayout());
        GridBagConstraints gbagcons = new GridBagConstraints();

        // Display how many messages are currently being displayed in the table
        String txt = ResourceStrings.getString(bundle,"fetch_msg1");
        // The row count is boxed for MessageFormat, which formats it by locale; for example, 1250
        // becomes "1,250" in an English locale.
        Object[] msgArgs = { new Integer (theApp.getRowCount()) };
        String txt1 = MessageFormat.format(txt, msgArgs);

        FlowArea flowArea = new FlowArea(txt1, 35);
        flowArea.setSize(flowArea.getPreferredSize());

        Constraints.constrain(fetchPanel, flowArea, 1, 0, 2, 1, 0,
                              GridBagConstraints.WEST, 0.0, 0.0, 10, 10, 0, 5);
    }

    public ActionListener getOKListener() {
        return okListener;
    }
    public ActionListener getFilterListener() {
        return filterListener;
    }
    public ActionListener getCancelListener() {
        return cancelListener;
    }


    private class OKListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
          // manually refresh the display
          ActionEvent   newActionEvent =
                new ActionEvent(theApp.getTree().getRootNode(),
                                ActionEvent.ACTION_FIRST,
                                LogActionsListener.REFRESH);
          LogActionsListener    logActionsListener =
                                new LogActionsListener(theApp, false);
          logActionsListener.actionPerformed(newActionEvent);
        }
    }
    private class FilterListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
          // the user has clicked the Filter button
          VConsoleEvent vce = new VConsoleEvent(theApp,
                "vconsole.showfiltercontrol",
                theApp.getTree().getCurrentNode());
          theApp.fireConsoleAction(vce);
        }
    }
    private class CancelListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
        }
    }
}
