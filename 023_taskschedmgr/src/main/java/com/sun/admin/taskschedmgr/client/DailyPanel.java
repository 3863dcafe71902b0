/*
 * Panel inside TaskDetails that shows and edits the time of a daily scheduled task. The
 * constructor builds a labelled TimePanel and fills it from the given ScheduledTaskCronData, and
 * getDailyHour and getDailyMinute read the picker's current values back for the caller.
 */
package com.sun.admin.taskschedmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.taskschedmgr.common.ScheduledTaskCronData;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DailyPanel extends JPanel {

    VTaskSchedMgr theApp;
    ResourceBundle bundle;
    ActionString actionString;
    TaskDetails taskDetails;
    JButton closeButton;
    TimePanel timePanel;
    JLabel startLabel = new JLabel();


    public DailyPanel(VTaskSchedMgr vtsm, 
		     ScheduledTaskCronData cTask, TaskDetails td) {
	theApp = vtsm;
	taskDetails = td;
	bundle = theApp.getResourceBundle();
	GridBagConstraints c = new GridBagConstraints();
	Container cont = new JPanel();
	cont.setLayout(new GridBagLayout());
	initLabel(startLabel, "start_time_lbl");

	Constraints.constrain(
	    cont, startLabel, 0, 0, 1, 1, GridBagConstraints.NONE,
	    GridBagConstraints.WEST, 0.0, 0.0, 6, 6, 6, 6);
	timePanel = new TimePanel();

	Constraints.constrain(
	    cont, timePanel, 1, 0, 1, 1, GridBagConstraints.NONE,
	    GridBagConstraints.WEST, 0.0, 0.0, 6, 0, 6, 6);

	startLabel.setLabelFor(timePanel);

	// Must follow the creation of timePanel, because setDailyTaskData writes into it.
	setDailyTaskData(cTask);
	this.add(cont);
    }

    public int getDailyHour() {
	int hour = 0;
	hour = timePanel.getHour();
	return hour;
    }
    public int getDailyMinute() {
	int minute = 0;
	minute = timePanel.getMinute();
	return minute;
    }

    private void initLabel(JLabel lbl, String label) {
	actionString = new ActionString(bundle, label);
	lbl.setText(actionString.getString());
	lbl.setDisplayedMnemonic(actionString.getMnemonic());
    }

    public void setDailyTaskData(ScheduledTaskCronData task) {
	int type = 0;
	type = task.getScheduleType();
	// Tasks of any other schedule type leave the picker unchanged, so it keeps whatever values
	// TimePanel starts with.
	if (type == ScheduledTaskCronData.SCHEDULE_TYPE_DAILY) {
	    timePanel.setHour(task.getHour());
	    timePanel.setMinute(task.getMinute());
       	}
    }
}
