/*
 * Properties tab that edits how often a scheduled task runs. A frequency combo box picks one of
 * four panels (daily, weekly, monthly, advanced) held in a CardLayout whose cards are named by the
 * combo's item strings. The item listener swaps the visible card, and the action listener pushes
 * the matching context help. The constructor builds every panel from the same cron data and then
 * selects the combo entry for that data's schedule type. dialogDataExchange later reads the
 * current combo index and writes only the chosen panel's values back into the cron data object.
 */
package com.sun.admin.taskschedmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.taskschedmgr.common.ScheduledTaskCronData;
import com.sun.admin.taskschedmgr.common.TaskException;

import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * SchedTabPanel displays a JPanel with 
 * a block with a frequency field and several scheduling cards, 
 * such as DailyPanel, WeeklyPanel, MonthlyPanel, and AdvancedPanel.
 */
public class SchedTabPanel extends AbstractPropsPanel {

    VTaskSchedMgr theApp;
    ResourceBundle bundle;
    ActionString actionString;
    TaskDetails taskDetails;

    JButton closeButton;

    JPanel fieldPanel;

    private JComboBox freqCombo; 
    JLabel freqLabel = new JLabel();

    // selected combo index: 0 daily, 1 weekly, 2 monthly, 3 advanced
    private int schedType = 0;

    DailyPanel dailyPanel;
    WeeklyPanel weeklyPanel;
    MonthlyPanel monthlyPanel;
    AdvancedPanel advancedPanel;

    TaskContextHelpListener dhelpListener;
    TaskContextHelpListener whelpListener;
    TaskContextHelpListener mhelpListener;
    TaskContextHelpListener ahelpListener;

    GridBagConstraints gbc = new GridBagConstraints();

    JPanel cards;

    /**
     * Every schedule panel receives the same crondata and taskDetails, and all four are built
     * before setFreqTaskData, whose selection change drives the card switch.
     */
    public SchedTabPanel(VTaskSchedMgr theApp,
                     ScheduledTaskCronData crondata,
                     TaskDetails taskDetails)

    {

        this.theApp = theApp;
        this.taskDetails = taskDetails;
        bundle = theApp.getResourceBundle();

        setLayout(new GridBagLayout());

        fieldPanel = new JPanel();
        fieldPanel.setLayout(new GridBagLayout());
        initLabel(freqLabel, "prop_task_freq_lbl");
        Constraints.constrain( fieldPanel, freqLabel, 0, 0, 1, 1, 
            GridBagConstraints.NONE, GridBagConstraints.WEST,
            0.0, 0.0,
            6, 6, 6, 6);

        // These strings serve both as combo entries and as card names, and their order fixes the
        // index mapping 0 daily, 1 weekly, 2 monthly, 3 advanced used by setFreqTaskData,
        // getTaskFreq and FreqListener.
        String items[] = {
            ResourceStrings.getString(bundle, "freq_review_daily_lbl"),
            ResourceStrings.getString(bundle, "freq_review_weekly_lbl"),
            ResourceStrings.getString(bundle, "freq_review_monthly_lbl"),
            ResourceStrings.getString(bundle, "freq_review_advanced_lbl")
        };

        FreqListener freqActionListener = new FreqListener();

        freqCombo = new JComboBox(items);

        Constraints.constrain( fieldPanel, freqCombo, 1, 0, 1, 1, 
            GridBagConstraints.NONE, GridBagConstraints.WEST,
            0.0, 0.0,
            6, 0, 6, 6);

        FreqItemListener freqItemListener = new FreqItemListener();
        freqCombo.addItemListener(freqItemListener);	
        freqCombo.addActionListener(freqActionListener);
        // Ties the label's mnemonic to the combo, so pressing that mnemonic moves focus to the
        // frequency selector.
        freqLabel.setLabelFor(freqCombo);

        // Minimum sizes are pinned to preferred sizes so GridBagLayout keeps the frequency row
        // readable when space is short.
        freqCombo.setMinimumSize(freqCombo.getPreferredSize());
        freqLabel.setMinimumSize(freqLabel.getPreferredSize());
        fieldPanel.setMinimumSize(fieldPanel.getPreferredSize());

        // card layout starts here
        dhelpListener = new TaskContextHelpListener(theApp, taskDetails, 
                 "task_prop_sched_daily");

        // One help listener per frequency, each with its own help key; FreqListener chooses among
        // them by combo index.
        whelpListener = new TaskContextHelpListener(theApp, taskDetails, 
                 "task_prop_sched_weekly");

        mhelpListener = new TaskContextHelpListener(theApp, taskDetails, 
                 "task_prop_sched_monthly");

        ahelpListener = new TaskContextHelpListener(theApp, taskDetails, 
                 "task_prop_sched_adv");

        cards = new JPanel();
        cards.setLayout(new CardLayout());

        dailyPanel = new DailyPanel(theApp, crondata, taskDetails);
        weeklyPanel = new WeeklyPanel(theApp, crondata, taskDetails);
        monthlyPanel = new MonthlyPanel(theApp, crondata, taskDetails);
        advancedPanel = new AdvancedPanel(theApp, crondata, taskDetails);

        // Cards are added in combo order; CardLayout shows the first card added, the daily panel,
        // until another is shown, which matches the combo's initial index 0.
        cards.add(dailyPanel, items[0]);
        cards.add(weeklyPanel, items[1]);
        cards.add(monthlyPanel, items[2]);
        cards.add(advancedPanel, items[3]);

        // Runs after the listeners are attached, so a stored weekly, monthly or advanced type
        // changes the selection and brings that card forward; a daily type leaves index 0
        // unchanged, and the daily card is already showing.
        setFreqTaskData(crondata);

        Constraints.constrain(this, fieldPanel, 0, 0, 1, 1, 
                              GridBagConstraints.NONE,
                              GridBagConstraints.WEST,
                              0.0, 0.0, 10, 0, 6, 6);           

        Constraints.constrain(this, cards, 0, 1, 1, 1, 
                              GridBagConstraints.NONE,
                              GridBagConstraints.WEST,
                              0.0, 0.0, 0, 0, 6, 6);           
    }

    /**
     * Refreshes schedType from the combo first, then writes only the selected panel's values into
     * the cron data; for example, index 1 sends weekday, hour and minute to setWeeklySchedule. The
     * argument must be a ScheduledTaskCronData, or the cast throws ClassCastException. With no
     * selection the index is -1, no branch matches and the data is left unchanged.
     */
    public void dialogDataExchange(Object dialogData) throws TaskException {
      ScheduledTaskCronData crondata = (ScheduledTaskCronData)dialogData;
      getTaskFreq();
      if (schedType == 0) {
	int hour;
	int min;
        hour = dailyPanel.getDailyHour(); 
        min = dailyPanel.getDailyMinute();
	crondata.setDailySchedule(hour, min);
      } else if (schedType == 1) {
        int day, hour, min;
        day = weeklyPanel.getDayOfWk();
        hour = weeklyPanel.getWeeklyHour();
        min = weeklyPanel.getWeeklyMinute();
        crondata.setWeeklySchedule(day, hour, min);
      } else if (schedType == 2) {
        int day, hour, min;
        day = monthlyPanel.getDayOfMonth();
        hour = monthlyPanel.getMonthlyHour();
        min = monthlyPanel.getMonthlyMinute();
        crondata.setMonthlySchedule(day, hour, min);
      } else if (schedType == 3) {
        Vector hours = new Vector();
        Vector minutes = new Vector();
        Vector daysOfTheMonth = new Vector();
        Vector daysOfTheWeek = new Vector();
        Vector months = new Vector();
        // One dialog is fetched and passed to every getter, so all five lists come from the same
        // advanced dialog; each list is then stored separately on the cron data.
        AdvSchedDialog dlg = advancedPanel.getAdvSchedDlg();
        minutes = advancedPanel.getAdvMins(dlg);
        hours = advancedPanel.getAdvHrs(dlg);
        daysOfTheMonth = advancedPanel.getAdvDaysOfMonth(dlg);
        daysOfTheWeek = advancedPanel.getAdvDaysOfWeek(dlg);
        months = advancedPanel.getAdvMonths(dlg);
	crondata.setHours(hours);
	crondata.setMinutes(minutes);
	crondata.setDaysOfTheMonth(daysOfTheMonth);
	crondata.setDaysOfTheWeek(daysOfTheWeek);
	crondata.setMonths(months);
    }
  }

  /**
   * Nothing to do here, because the constructor already filled the panels from the cron data.
   */
  public void dialogDataInitialize(Object dialogData) { }


   /**
   * Gives the current tab the help file name
   * to generate things like context help.
   *
   */
    public String getHelpName() {
      // Returns a single space rather than a help file name.
      return " ";
    }

    /**
     * Copies the combo's selected index into schedType; the index is -1 when nothing is selected.
     */
    public void getTaskFreq() {
	int freqTemp;
	freqTemp = 0;   
	freqTemp = freqCombo.getSelectedIndex();
	schedType = freqTemp;
    } 

    /**
     * Takes both the label text and its mnemonic from an ActionString built on the resource key;
     * the actionString field is replaced on each call.
     */
    private void initLabel( JLabel l, String key)
    {
        actionString = new ActionString(bundle, key);
        l.setText(actionString.getString());
        l.setDisplayedMnemonic(actionString.getMnemonic());
    }

    /**
     * Maps the cron data's schedule-type constant to a combo index. A type matching none of the
     * four constants leaves the current selection, which is index 0 when this is called from the
     * constructor.
     */
    public void setFreqTaskData(ScheduledTaskCronData crondata) {
	int freq = 0;
        freq = crondata.getScheduleType();
	// schedule types: 1 daily, 2 weekly, 3 monthly, 0 advanced
	if (freq == ScheduledTaskCronData.SCHEDULE_TYPE_DAILY) 
	    freqCombo.setSelectedIndex(0);
	else if (freq == ScheduledTaskCronData.SCHEDULE_TYPE_WEEKLY)  
	    freqCombo.setSelectedIndex(1);
	else if  (freq == ScheduledTaskCronData.SCHEDULE_TYPE_MONTHLY) 
	    freqCombo.setSelectedIndex(2);
	else if (freq == ScheduledTaskCronData.SCHEDULE_TYPE_ADVANCED) 
	    freqCombo.setSelectedIndex(3);
    }     

    /**
     * The combo fires one event for the item being deselected and one for the newly selected item,
     * so the old card is shown first and the selected card last. Lookup by item works only because
     * the cards were added under the same strings the combo holds.
     */
    class FreqItemListener implements ItemListener {
        public void itemStateChanged(ItemEvent evt) {
	    CardLayout cl = (CardLayout)(cards.getLayout());
	    cl.show(cards, (String)evt.getItem());
        }
    }

    /**
     * On each combo action, sends a FOCUS_GAINED event with the combo as its source to the help
     * listener for the selected index, so the help follows the chosen frequency as though its
     * panel had gained focus; an index of -1 matches no branch.
     */
    class FreqListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            int selected = freqCombo.getSelectedIndex();
            if (selected == 0) {
                //context help
                dhelpListener.focusGained(
                    new FocusEvent(freqCombo, 
                        FocusEvent.FOCUS_GAINED));
            } else if (selected == 1) {
                //context help
                whelpListener.focusGained(
                    new FocusEvent(freqCombo, 
                        FocusEvent.FOCUS_GAINED));
            } else if (selected == 2) {
                //context help
                mhelpListener.focusGained(
                    new FocusEvent(freqCombo, 
                        FocusEvent.FOCUS_GAINED));
            } else if (selected == 3) {
                //context help
                ahelpListener.focusGained(
                    new FocusEvent(freqCombo, 
                        FocusEvent.FOCUS_GAINED));
            }

        }
    }
}
