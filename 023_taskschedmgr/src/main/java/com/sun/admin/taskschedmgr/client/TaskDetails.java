/*
 * Shows and edits the properties of an existing scheduled task in a two-tab dialog: a general tab
 * and a schedule tab, both built from the same task data. OK runs onApply and closes the frame
 * only when it returns true; Close disposes the frame at once. onApply has every tab write into a
 * fresh ScheduledTaskCronData, rejects renames into the reserved prefix, and asks for confirmation
 * when the current view cannot fit the result. It then sends the original and new data to the
 * service, broadcasts the change and refreshes the view. Context help follows the selected tab
 * through listeners looked up by tab index.
 */
package com.sun.admin.taskschedmgr.client;

import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ProgressPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.taskschedmgr.common.ScheduledTaskCronData;
import com.sun.admin.taskschedmgr.common.TaskException;
import com.sun.management.viper.console.VConsoleActionListener;
import com.sun.management.viper.console.VConsoleEvent;
import com.sun.management.viper.console.gui.VFrame;
import com.sun.management.viper.console.gui.VOptionPane;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TaskDetails extends VOptionPane {

    VTaskSchedMgr theApp;            // main window of this application
    ScheduledTaskCronData origStcData;
    ResourceBundle bundle;
    
    /**
     * Passed to the help listeners as the dialog whose help pane they fill.
     */
    TaskDetails taskDetails;       // This instance of TaskDetails.
    TaskDetailsPanel genPanel;
    SchedTabPanel schedTabPanel;
    GenInfoPanel infoPanel;
    JComponent rightPane;
    JButton okBtn;
    JButton closeBtn;
    JTabbedPane tabPane;
    /**
     * Holds the panels in the same order as their tabs, so an index here is also a tab index.
     */
    Vector tabPanels;
    /**
     * Entry i is the help listener for tab i. TabPaneFocusListener indexes this vector by the
     * selected tab, so a tab added without a matching entry here makes elementAt throw
     * ArrayIndexOutOfBoundsException.
     */
    Vector tabFocusListeners;
    
    GridBagConstraints gbc = new GridBagConstraints();

    /**
     * These indexes match the order in which the constructor adds the tabs.
     */
    private static final int GEN_PANEL_INDEX    = 0;
    private static final int SCHED_PANEL_INDEX  = 1;

    /**
     * Reserved prefix: a task may not be renamed to a name starting with it.
     */
    public static final String NAME_PREFIX = "job_";

    public TaskDetails(VTaskSchedMgr theApp, ScheduledTaskCronData stcData) {
        this.taskDetails = this;
        this.theApp = theApp;
        this.bundle = theApp.getResourceBundle();
        String title = ResourceStrings.getString(bundle,
                                  "task_details_title");
        // The title is the localized label, a space and the task name.
        setTitle(new StringBuffer(String.valueOf(title)).append(" ").append(
                    stcData.getName()).toString());
        JPanel btnPanel = buildBtnPanel();
        Container pane = getButtonPane();
        pane.setLayout(new GridBagLayout());
        Constraints.constrain(pane,btnPanel,0,0,1,1,
            GridBagConstraints.BOTH,GridBagConstraints.WEST,
            1.0,1.0,0,
            0,0,0);
        tabPane = new JTabbedPane();
        tabPanels = new Vector();
        genPanel = new TaskDetailsPanel(theApp, stcData, this);
        schedTabPanel = new SchedTabPanel(theApp, stcData, this);   
        
        // Add the general panel.
        tabPane.addTab (ResourceStrings.getString(bundle, "prop_general_lbl"), 
            genPanel);
        // Adding to tabPanels right after each addTab keeps the panel order aligned with the tab
        // indexes.
        tabPanels.addElement (genPanel);


        // Add the schedule panel.
        tabPane.addTab(ResourceStrings.getString(bundle, "prop_schedule_lbl"), 
            schedTabPanel);
        tabPanels.addElement(schedTabPanel);
        
        // The change listener wraps this same focus listener, so switching tabs and focusing the
        // tab pane run the same help-update logic.
        TabPaneFocusListener tabPaneFocusListener = new TabPaneFocusListener();
        tabPane.addFocusListener(tabPaneFocusListener);
        tabPane.addChangeListener(
            new TabPaneChangeListener(tabPaneFocusListener));

        rightPane = getContentPane();
        rightPane.repaint();
        rightPane.setLayout(new GridBagLayout());
        Constraints.constrain(rightPane,tabPane,0,0,1,1,
            GridBagConstraints.BOTH,GridBagConstraints.WEST,
            1.0,1.0,0,
            0,0,0);

        // Kept as the before-image for the modify, broadcast and refresh calls in onApply.
        origStcData = stcData;

        // Forward console actions to the application.
        addConsoleActionListener(new VConsoleActionListener() {
            public void consoleAction(VConsoleEvent e) {
                theApp.fireConsoleAction(e);
            }
        });
        // Create a set of focus listeners to be fired when the tabs are
        // changed in the JTabbedPane. It only makes sense that the array
        // index should match the panel index.
        tabFocusListeners = new Vector();
        // The help listeners are added general first, then schedule, to match GEN_PANEL_INDEX and
        // SCHED_PANEL_INDEX.
        TaskContextHelpListener contextHelpListener =
                new TaskContextHelpListener(theApp, taskDetails,
                                                "task_prop_gen");
        tabFocusListeners.addElement(contextHelpListener);
        contextHelpListener = new TaskContextHelpListener(theApp,
                                            taskDetails, "task_prop_sched");

        tabFocusListeners.addElement(contextHelpListener);         
    }
    
    /**
     * An empty filler panel in column 0 takes all spare horizontal weight, so OK (column 1) and
     * Close (column 2) sit at the right. One ButtonListener serves both buttons and tells them
     * apart by event source.
     */
    protected JPanel buildBtnPanel()
    {
            JPanel btnPanel = new JPanel();
            btnPanel.setLayout(new GridBagLayout());
            JPanel panel = new JPanel();
	    panel.setLayout(new GridBagLayout());
	    Constraints.constrain(btnPanel,panel,0,0,1,1,
		    GridBagConstraints.HORIZONTAL,GridBagConstraints.WEST,
		    1.0,1.0,0,
		    0,0,0);
            ButtonListener listener = new ButtonListener();
            String btnLabel = new String(
                ResourceStrings.getString(bundle,"okBtn"));
            okBtn = new JButton(btnLabel);
            okBtn.addActionListener(listener);
            Constraints.constrain(btnPanel,okBtn,1,0,1,1,
                GridBagConstraints.NONE,GridBagConstraints.WEST,
                0.0,0.0,6,6,6,6);	    
            btnLabel = new String(
                ResourceStrings.getString(bundle,"closeBtn"));
            closeBtn = new JButton(btnLabel);
            closeBtn.addActionListener(listener);
            Constraints.constrain(btnPanel,closeBtn,2,0,1,1,
                GridBagConstraints.NONE,GridBagConstraints.WEST,
                0.0,0.0,6,0,6,6);
            return btnPanel;
    }
    
    /**
     * Assumes the dialog is hosted in a VFrame; any other container makes the cast throw.
     */
    public void doClose() {
        ((VFrame) getContainer()).dispose();
    }

    public TaskDetailsPanel getPanel() 
    { return genPanel; }
    
    public JComponent getRightPane() {
        return rightPane;
    }
   
    public SchedTabPanel getSchedTabPanel() 
    { return schedTabPanel; }
    
    public JTabbedPane getTabPane() {
        return tabPane;
    }

    /**
     * Returns false when a reserved rename is rejected or the service modify fails, both already
     * shown to the user. Any other failure, including a declined fit prompt, is rethrown as
     * TaskException. Returns true only after the modify and the view updates finish.
     */
    public boolean onApply() throws TaskException {
        // Use an empty ScheduledTaskCronData object to move data
        // in dialogDataExchange() and set the needed changes.
        ScheduledTaskCronData newStcData = new ScheduledTaskCronData();
	theApp.getTree().getCurrentContent().getDataCache();
        Content curCnt = 
            theApp.getTree().getCurrentContent();
        // Records the panel whose exchange is running, so the catch block can select the tab that
        // failed. Once the loop finishes, it is left at the last panel, so later failures select
        // that tab.
        AbstractPropsPanel errPanel = null;
        ProgressPanel progressPanel = new ProgressPanel(theApp.getFrame(), 2, 30, false);

        try {
            // Every panel writes into the same object in tab order, so a later panel could
            // overwrite a field set by an earlier one.
            for (int i = 0; i < tabPanels.size(); i++) {
                errPanel = (AbstractPropsPanel)tabPanels.elementAt(i);
                errPanel.dialogDataExchange(newStcData);
            }

            // Check to make sure they did not change the name to a restricted
            // name. Jobs are not allowed to start with "job_"
            String oldName = origStcData.getName();
            String newName = newStcData.getName();
            // Checked only when both names are present and differ, so a task already named, say,
            // "job_a" can keep that name, while renaming "backup" to "job_x" is refused. The
            // general tab is then selected, its name field is cleared and the method returns
            // before the progress panel is shown.
            if (newName != null && oldName != null && !newName.equals(oldName)) {
                if (newName.startsWith(NAME_PREFIX)) {
                    String badNameMessage = 
                        ResourceStrings.getString(bundle, "er_bad_job_name");
                    Object[] args = new Object[1];
                    args[0] = NAME_PREFIX;
                    new ErrorDialog(null,
                            MessageFormat.format(badNameMessage, args));
                    tabPane.setSelectedIndex(GEN_PANEL_INDEX);
                    ((TaskDetailsPanel)tabPanels.elementAt(GEN_PANEL_INDEX)).setName("");
                    return false;
                }
            }
            // Set to 1 when the current view accepts the new data, and used later to decide
            // whether to scroll it into view.
            int newObjectFits = 0;
            if (curCnt.offerNew(newStcData, true)) {
                newObjectFits = 1;
            } else {
                // Give the user a chance to cancel when a good fit is not possible.
                String msg = ResourceStrings.getString(bundle,
                        "OptionModTaskFitMessage");
                int response = JOptionPane.showConfirmDialog(
                        null, 
                        "\n" + msg + "\n\n", 
                        ResourceStrings.getString(bundle,
                                        "OptionFitMessageTitle"),
                         JOptionPane.YES_NO_OPTION,
                         JOptionPane.QUESTION_MESSAGE);
                // Only an explicit No aborts; closing the prompt gives a value other than
                // NO_OPTION, so the save goes ahead.
                if (response == JOptionPane.NO_OPTION) {
                    // An empty message aborts without an error report.
                    throw new TaskException("");
                }
            }
            progressPanel.setTitle(ResourceStrings.getString(bundle,
                                          "ModifyTaskTitle"));            
            progressPanel.setVisible(true);          

            Object[] args = new Object[1];
            String infoMessage = ResourceStrings.getString(bundle, 
                                                "ModifyingTask"); 
            args[0] = newStcData.getName();
            // A modify failure is handled here rather than rethrown: the progress panel is closed,
            // the error is reported and false keeps the dialog open.
            try {
                  theApp.gettaskSched().modifyScheduledTaskCronData (origStcData, 
                                        newStcData);
            } catch (Exception ex) {
                  progressPanel.setVisible(false);
                  progressPanel.dispose();
                  theApp.reportErrorException(ex);
                  return false;
            }

            progressPanel.appendText(ResourceStrings.getString(bundle,
                                                 "UpdatingOtherViews"));    
            // Other views are told about the change before the current view is refreshed with the
            // old and the new data.
            Content.broadcastUpdate(origStcData, newStcData, 
                                false);            

            progressPanel.appendText(ResourceStrings.getString(bundle,
                                                 "RepaintingCurrentView"));
            theApp.getTree().getCurrentContent().refresh(
                                            origStcData,
                                            1);
            theApp.getTree().getCurrentContent().refresh(
                                            newStcData,
                                            2);

            curCnt.clearSelection();
            curCnt.updateStatusBar();
            // Bring the object into view so it does not appear to dissappear
            if (newObjectFits != 0) {
                // Runs only when the view accepted the new data, so find is never asked for an
                // object the view did not take.
                curCnt.find(newStcData);
            }            
            progressPanel.setVisible(false);
            progressPanel.dispose();
        } catch (Exception ex) {
            progressPanel.setVisible(false);
            progressPanel.dispose();
            // The error is reported unless the message is empty, so the empty-message
            // TaskException from a declined prompt aborts quietly but is still rethrown.
            if (ex.getLocalizedMessage() == null || ex.getLocalizedMessage().length() > 0) {
                theApp.reportErrorException(ex);
            }
            tabPane.setSelectedComponent(errPanel);
            throw new TaskException(ex.getMessage());
        }
        // On success the general tab is selected again.
        tabPane.setSelectedIndex(GEN_PANEL_INDEX);
        return true;
    }

    /** Set the FocusListener to be used on the components of the dialog.
     * @param listener The FocusListener to set.
     * @param gainFocus If true the default listener will get focus as well.
     */
    public void setDefaultFocusListener(FocusListener listener,
        boolean gainFocus) {
        getInfoPane().addFocusListener(listener);
        if (gainFocus) {
            getInfoPane().requestFocus();
        }
    }

    /**
     * This class is to be used with a JTabbedPane. It allows focus to be
     * captured to a particular tab pane.
     */

    class TabPaneFocusListener 
    implements java.awt.event.FocusListener {
        public TabPaneFocusListener() { }
        
        /**
         * Gives the tab pane focus, then forwards a synthetic focus-gained event to the help
         * listener at the selected tab's index, which loads that tab's help page.
         */
        public void focusGained(FocusEvent e) {
            tabPane.requestFocus();
            int selectedIndex = tabPane.getSelectedIndex();
            FocusListener listener = (FocusListener)
                tabFocusListeners.elementAt(selectedIndex);
            listener.focusGained(new FocusEvent(tabPane, 
                                    FocusEvent.FOCUS_GAINED));
        }
        public void focusLost(FocusEvent e) { }
    }

    /**
     * A ChangeListener implementation that uses the same logic as the FocusListener.
     */
    class TabPaneChangeListener 
    implements ChangeListener {
        private FocusListener focusListener;
        
        public TabPaneChangeListener(FocusListener focusListener) {
            this.focusListener = focusListener;
        }
        
        /**
         * Reuses the focus logic on every tab switch, so the help pane follows the selected tab
         * even when the tab pane already had focus.
         */
        public void stateChanged(ChangeEvent e) {
            focusListener.focusGained(new FocusEvent(tabPane, 
                                    FocusEvent.FOCUS_GAINED));    
        }
    }

    /**
     * A TaskException from onApply is swallowed here: onApply has already reported any error other
     * than the declined prompt, and the dialog stays open without calling doClose.
     */
    class ButtonListener implements ActionListener {
        public void actionPerformed(ActionEvent ev) {
            if (ev.getSource() == okBtn) {
                try {
                    if (onApply()) {
                        doClose();
                    }
                } catch (TaskException ex) { }
            } else if (ev.getSource() == closeBtn) {
                doClose();
            } 
        }
    }
}
