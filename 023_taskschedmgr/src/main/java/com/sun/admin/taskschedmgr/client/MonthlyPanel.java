/*
 * Panel that shows and edits the start time and day of month of an existing monthly task. The
 * constructor lays out a TimePanel and a 1 to 31 combo box, then fills them from the given cron
 * data through setMonthlyTaskData. The getters read the current values back. Days and combo
 * indices differ by one throughout: the index is the day minus one.
 */
package com.sun.admin.taskschedmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.taskschedmgr.common.ScheduledTaskCronData;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class MonthlyPanel extends JPanel {
    VTaskSchedMgr theApp;
    ResourceBundle bundle;
    ActionString actionString;
    TaskDetails taskDetails;

    JLabel	dayOfMLabel = new JLabel();
    JLabel startTimeLabel = new JLabel();
    TimePanel timePanel;

    protected JComboBox dayOfMCombo = null;

    /**
     * tdata must not be null, because setMonthlyTaskData calls getScheduleType on it. For
     * non-monthly data the combo keeps its preselected index 1, which is day 2.
     */
    public MonthlyPanel(	VTaskSchedMgr theApp, ScheduledTaskCronData tdata, TaskDetails taskDetails
			) {

	this.theApp = theApp;
	this.taskDetails = taskDetails;
	bundle = theApp.getResourceBundle();
	GridBagConstraints gbc = new GridBagConstraints();
	JPanel panel = new JPanel();
	GridBagLayout grid = new GridBagLayout();
	panel.setLayout(grid);
	// add start time controls

        initLabel(startTimeLabel, "start_time_lbl");
        Constraints.constrain(panel,
            startTimeLabel,
            0, 0, 1, 1,
            GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
            6, 6, 6, 6);
	timePanel = new TimePanel();
        Constraints.constrain(panel,
            timePanel,
            1, 0, 1, 1,
            GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
            6, 0, 6, 6);
	startTimeLabel.setLabelFor(timePanel);
	// area for months
        initLabel(dayOfMLabel, "day_of_month");
        Constraints.constrain(panel,
            dayOfMLabel,
            0, 1, 1, 1,
            GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
            6, 0, 6, 6);
	
	// day of month part
	Integer i[] = new Integer[31];
	for (int j = 0; j < 31; j++) {
		i[j] = new Integer(j+1);
	}
	dayOfMCombo = new JComboBox(i);
	// Index 1 is day 2; this default remains only when the data is not monthly.
	dayOfMCombo.setSelectedIndex(1);
        Constraints.constrain(panel,
            dayOfMCombo,
            1, 1, 1, 1,
            GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
            6, 0, 6, 6);

	dayOfMLabel.setLabelFor(dayOfMCombo);
	// end for days of month part

	setMonthlyTaskData(tdata);
	// Only the inner panel is added, so this panel's default FlowLayout centers it.
	add(panel);
    }

    /**
     * Converts the zero-based index back to a day: index 14 gives day 15.
     */
    public int getDayOfMonth() {
	int i = 0;
	i = dayOfMCombo.getSelectedIndex();
	// for 0 indexing -> 1-31
	i++;
	return i;
    }

    public int getMonthlyHour() {
	int hour = 0;
	hour = timePanel.getHour();
	return hour;
    }

    public int getMonthlyMinute() {
	int min = 0;
	min = timePanel.getMinute();
	return min;
    }

    private void initLabel( JLabel label, String field) {
	actionString = new ActionString(bundle, field);
	label.setText(actionString.getString());
	label.setDisplayedMnemonic( actionString.getMnemonic());
    }

    /**
     * Needs timePanel and dayOfMCombo already built; the constructor calls it only after both
     * exist. Any schedule type other than monthly leaves the controls as they are.
     */
    public void setMonthlyTaskData(ScheduledTaskCronData tdata) {
	int i = 0;
	// monthly schedule
	if (tdata.getScheduleType() == ScheduledTaskCronData.SCHEDULE_TYPE_MONTHLY) {
	    timePanel.setHour(tdata.getHour());
	    timePanel.setMinute(tdata.getMinute());
	    // check for day of month option
	    i = tdata.getDayOfTheMonth();
	    // Day 15 selects index 14, so a later getDayOfMonth returns 15 again.
	    dayOfMCombo.setSelectedIndex(i - 1);
	} 
    }
}
