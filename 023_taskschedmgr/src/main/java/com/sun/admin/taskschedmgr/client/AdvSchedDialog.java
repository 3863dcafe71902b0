/*
 * Option pane for editing a task's advanced schedule on three tabs: months, days and times. Each
 * tab panel is built from the selected task's cron data. OK reads the selections back from the
 * panels and merges the hour and minute lists into one times vector. It then hands the four
 * vectors to the owning AdvancedPanel through setTableData and closes the pane even if applying
 * failed. Tab focus and tab changes send a focus-gained event to the help listener at the same
 * index as the selected tab, so the help text follows the tab.
 */
package com.sun.admin.taskschedmgr.client;

import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.taskschedmgr.common.ScheduledTaskCronData;
import com.sun.admin.taskschedmgr.common.TaskException;
import com.sun.admin.taskschedmgr.common.TaskSchedulerUtility;
import com.sun.management.viper.console.gui.VFrame;
import com.sun.management.viper.console.gui.VOptionPane;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Dialog for editing the advanced schedule (months, days, times) of a task.
 */
public class AdvSchedDialog extends VOptionPane {
    VTaskSchedMgr theApp;
    ScheduledTaskCronData selStcData;
    ResourceBundle bundle;
    AdvSchedDialog advSchedDialog;
    AdvMonthsPanel advMonthsPanel;
    AdvDaysPanel advDaysPanel;
    AdvTimesPanel advTimesPanel;
    GenInfoPanel infoPanel;
    JComponent rightPane;
    JButton   okBtn;
    JButton   closeBtn;
    JTabbedPane tabPane;
    /**
     * Tab panels, stored in the same order they were added to tabPane.
     */
    Vector     tabPanels;
    /**
     * Help listeners in tab order: months, days, times. TabFocusListener picks one by the selected
     * tab index, so this order must match the order of the tabs.
     */
    Vector     tabListeners;

    GridBagConstraints  gbc = new GridBagConstraints();
    AdvancedPanel       advPanel;


    public AdvSchedDialog (VTaskSchedMgr theApp, AdvancedPanel advPanel,
            ScheduledTaskCronData selStcData) {
        // Holds a reference to this pane so it can be passed to the help listeners created below.
        this.advSchedDialog = this;
        this.theApp     = theApp;
        this.advPanel   = advPanel;

        this.bundle = theApp.getResourceBundle();

        // Set the title
        super.setTitle(ResourceStrings.getString(bundle, "change_adv_schedule"));

        // Create the button pane of option pane
        JPanel pnlButtons = this.buildBtnPanel();

        Container btnPane = super.getButtonPane();
        btnPane.setLayout( new GridBagLayout() );
        Constraints.constrain(btnPane,
            pnlButtons, 0, 0, 1, 1,
            GridBagConstraints.BOTH, GridBagConstraints.WEST, 1.0D, 1.0D,
            0, 0, 0, 0);

        tabPane = new JTabbedPane();
        tabPanels = new Vector();

        // The panels receive the constructor parameter directly, because the selStcData field is
        // only assigned at the end of the constructor.
        advMonthsPanel = new AdvMonthsPanel(theApp, selStcData, this);
        advDaysPanel   = new AdvDaysPanel(theApp, selStcData, this);
        advTimesPanel  = new AdvTimesPanel(theApp, selStcData, this);

        tabPane.addTab(ResourceStrings.getString(bundle, "adv_months_lbl"),
            advMonthsPanel);
        tabPanels.addElement(advMonthsPanel);

        tabPane.addTab(ResourceStrings.getString(bundle, "adv_days_lbl"),
            advDaysPanel);
        tabPanels.addElement(advDaysPanel);

        tabPane.addTab(ResourceStrings.getString(bundle, "adv_times_lbl"),
            advTimesPanel);
        tabPanels.addElement(advTimesPanel);

        // A single TabFocusListener serves both real focus events and tab changes, which the
        // change listener forwards as focus-gained events.
        TabFocusListener tfl = new TabFocusListener();
        tabPane.addFocusListener(tfl);
        tabPane.addChangeListener(new TabChangeListener(tfl));

        tabListeners = new Vector();

        TaskContextHelpListener wtcl = new TaskContextHelpListener(theApp,
            advSchedDialog, "chg_adv_sch_months");
        tabListeners.addElement(wtcl);
        wtcl = new TaskContextHelpListener(theApp, advSchedDialog,
            "chg_adv_sch_days_gen");
        tabListeners.addElement(wtcl);
        wtcl = new TaskContextHelpListener(theApp, advSchedDialog,
            "chg_adv_sch_times_gen");
        tabListeners.addElement(wtcl);

        // Layout and add components to the right side of the panel
        // This takes care of the content pane
        rightPane = super.getContentPane();
        rightPane = rightPane;
        rightPane.repaint();
        rightPane.setLayout( new GridBagLayout() );
        Constraints.constrain(rightPane,
            tabPane, 0, 0, 1, 1,
            GridBagConstraints.BOTH, GridBagConstraints.WEST, 1.0D, 1.0D,
            0, 0, 0, 0);


        this.selStcData  = selStcData;

    }

    /**
     *
     * Build the OK and Close buttons
     */
    protected JPanel buildBtnPanel() {
        // Six-pixel insets used around the OK and Close buttons.
        int gap = 6;
        JPanel   btnPanel = new JPanel();
        btnPanel.setLayout(new GridBagLayout());

        // Empty filler panel left of the buttons
        Container emptyLabel = new JPanel();
        emptyLabel.setLayout(new GridBagLayout());
        // The filler has weight 1.0, so it takes all spare width and pushes the buttons to the
        // right.
        Constraints.constrain(btnPanel, emptyLabel, 0, 0, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 1.0,
            0, 0, 0, 0);


        // OK and Close Button listener
        ButtonListener listener = new ButtonListener();

        String okStr =  new String(ResourceStrings.getString(bundle, "okBtn"));
        okBtn = new JButton(okStr);
        okBtn.addActionListener(listener);
        Constraints.constrain(btnPanel, okBtn, 1, 0, 1, 1,
            GridBagConstraints.NONE, GridBagConstraints.WEST, 0, 0,
            gap, gap, gap, gap);

        String closeStr = new String(ResourceStrings.getString(bundle, "closeBtn"));
        closeBtn = new JButton(closeStr);
        closeBtn.addActionListener(listener);
        Constraints.constrain(btnPanel, closeBtn, 2, 0, 1, 1,
            GridBagConstraints.NONE, GridBagConstraints.WEST, 0, 0,
            gap, 0, gap, gap);

        return btnPanel;
    }

    /**
     * OK reports any failure from doApply through the application but still closes the pane. Close
     * just disposes of it.
     */
    class ButtonListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            if ( e.getSource() == okBtn ) {
                try {
                    doApply();

                } catch (Exception ex) {
                    theApp.reportErrorException(ex);
                }

                doClose();

            } else if ( e.getSource() == closeBtn ) {
                doClose();
            }
        }
    }

    /**
     * Collects the selections from the three tabs in the order setTableData expects: months, days
     * of month, days of week, then the combined times.
     */
    public void doApply() throws TaskException {
        Vector selMth   = getmonths();
        Vector selDayOfM  = getDaysOfM();
        Vector selDayOfW    = getDaysOfW();

        //******* Get the final array of hours and minutes
        Vector selHr  = getHrs();
        Vector selMin = getMins();
        // The hour and minute lists are merged into one vector, which fills the times row.
        Vector bigTimeVec = TaskSchedulerUtility.getAllTimes(selHr, selMin);

        advPanel.setTableData(selMth, selDayOfM, selDayOfW, bigTimeVec);
    }


    /**
     * Requires the pane to be hosted in a VFrame; any other container makes the cast fail.
     */
    public void doClose() {
        Container c = super.getContainer();
        VFrame frame = (VFrame)c;
        frame.dispose();
    }

    public AdvDaysPanel getAdvDaysPanel(){
        return advDaysPanel;
    }

    public AdvMonthsPanel getAdvMonthsPanel(){
        return advMonthsPanel;
    }

    public AdvTimesPanel getAdvTimesPanel(){
        return advTimesPanel;
    }

    public Vector getDaysOfM() {
        Vector vRetMils = new Vector();
        vRetMils = advDaysPanel.getSelDaysOfMth();
        return vRetMils;
    }

    public Vector getDaysOfW() {
        Vector vRetDaysOfW = new Vector();
        vRetDaysOfW = advDaysPanel.getSelDaysOfWk();
        return vRetDaysOfW;
    }

    public Vector getHrs() {
        Vector tmpHrs = new Vector();
        tmpHrs =    advTimesPanel.getTimeHrs();
        return tmpHrs;
    }

    public Vector getMins() {
        Vector tmpMins = new Vector();
        tmpMins = advTimesPanel.getTimeMins();
        return tmpMins;
    }

    /**
     * The dialog's help pane, for the help listeners of its panels.
     */
    public GenInfoPanel getInfoPanel() {
        // Created lazily on first request, and the same panel is returned on every later call.
        if (infoPanel == null)
            infoPanel = new GenInfoPanel(this);
        return infoPanel;
    }

    public JComponent getRightPane() {
        return rightPane;
    }

    public JTabbedPane getTabPane(){
        return tabPane;
    }

    public Vector getmonths() {
        Vector vRetmonths = new Vector();
        vRetmonths = advMonthsPanel.getSelMonths();
        return vRetmonths;
    }

    /**
     * When bObjFocus is true, the info pane also requests focus at once, which fires the listener
     * just added.
     */
    public void setDefaultFocusListener(FocusListener fl, boolean bObjFocus) {
        super.getInfoPane().addFocusListener(fl);

        if (bObjFocus) {
            super.getInfoPane().requestFocus();
        }
    }

    class TabFocusListener implements FocusListener {

        public TabFocusListener() {
        }

        /**
         * The selected index is 0 to 2 because exactly three tabs are added. That index picks the
         * help listener for the tab now shown.
         */
        public void focusGained(FocusEvent e) {
            tabPane.requestFocus();
            int tabIndex = tabPane.getSelectedIndex();

            FocusListener fl = (FocusListener) tabListeners.elementAt(tabIndex);
            fl.focusGained(new FocusEvent (tabPane, FocusEvent.FOCUS_GAINED));

        }

        public void focusLost(FocusEvent e) {
        }
    }

    class TabChangeListener implements ChangeListener {

        private FocusListener fl;

        public TabChangeListener(FocusListener fl) {
            this.fl = fl;
        }

        /**
         * Switching tabs replays a focus-gained event, so the help text changes to the newly
         * selected tab.
         */
        public void stateChanged(ChangeEvent e) {
            fl.focusGained(new FocusEvent(tabPane, FocusEvent.FOCUS_GAINED));
        }
    }

}
