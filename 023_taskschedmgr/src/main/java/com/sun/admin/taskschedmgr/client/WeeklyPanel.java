/*
 * Shows and edits the start time and weekday of an existing weekly task, using a TimePanel and a
 * combo box of the seven days, Monday first. The constructor builds the controls, then fills them
 * from a ScheduledTaskCronData through setWeeklyTaskData. Callers read the edited values back
 * through getDayOfWk, getWeeklyHour and getWeeklyMinute. Combo positions and cron day numbers
 * differ by one, with Sunday last in the combo but 0 in cron, and both directions convert between
 * them.
 */
package com.sun.admin.taskschedmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.taskschedmgr.common.ScheduledTaskCronData;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class WeeklyPanel
	extends JPanel {

	VTaskSchedMgr theApp;
	ResourceBundle bundle;
	ActionString actionString;
	TaskDetails taskDetails;
	TimePanel timePanel;
	private JComboBox dayOfWkCombo;
	JLabel dayOfWLabel = new JLabel();
	JLabel timeLabel = new JLabel();

	public WeeklyPanel(VTaskSchedMgr theApp, ScheduledTaskCronData cronData,
		TaskDetails taskDetails) {

		this.theApp = theApp;
		this.taskDetails = taskDetails;

		bundle = theApp.getResourceBundle();

		GridBagConstraints c = new GridBagConstraints();

		JPanel panel1 = new JPanel();
		panel1.setLayout(new GridBagLayout());

		initLabel(timeLabel, "start_time_lbl");
		Constraints.constrain(panel1, timeLabel, 0, 0, 1, 1, 0,
			GridBagConstraints.WEST, 0.0, 0.0, 6, 6, 6, 6);

		timePanel = new TimePanel();
		Constraints.constrain(panel1, timePanel, 1, 0, 1, 1, 0,
			GridBagConstraints.WEST, 0.0, 0.0, 6, 0, 6, 6);
		timeLabel.setLabelFor(timePanel);

		initLabel(dayOfWLabel, "day_of_week");
		Constraints.constrain(panel1, dayOfWLabel, 0, 1, 1, 1, 0,
			GridBagConstraints.WEST, 0.0, 0.0, 6, 0, 6, 6);

		String[] dayOfWkRes = new String[7];
		dayOfWkRes[0] = ResourceStrings.getString(bundle, "new_monday");
		dayOfWkRes[1] = ResourceStrings.getString(bundle, "new_tuesday");
		dayOfWkRes[2] = ResourceStrings.getString(bundle, "new_wednesday");
		dayOfWkRes[3] = ResourceStrings.getString(bundle, "new_thursday");
		dayOfWkRes[4] = ResourceStrings.getString(bundle, "new_friday");
		dayOfWkRes[5] = ResourceStrings.getString(bundle, "new_saturday");
		dayOfWkRes[6] = ResourceStrings.getString(bundle, "new_sunday");

		// Entry order here fixes the index-to-day mapping used by getDayOfWk and
		// setWeeklyTaskData.
		dayOfWkCombo = new JComboBox(dayOfWkRes);

		dayOfWkCombo.setSelectedIndex(0);

		Constraints.constrain(panel1, dayOfWkCombo, 1, 1, 1, 1, 0,
			GridBagConstraints.WEST, 0.0, 0.0, 6, 0, 6, 6);

		dayOfWLabel.setLabelFor(dayOfWkCombo);

		// Must follow creation of timePanel and dayOfWkCombo, since it sets their values.
		setWeeklyTaskData(cronData);

		add(panel1);
	}

	/**
	 * Converts the combo index to a cron day: index 0 (Monday) gives 1, index 4 (Friday) gives 5,
	 * and index 6 (Sunday) gives 0.
	 */
	public int getDayOfWk() {
		int day = 0;
		day = dayOfWkCombo.getSelectedIndex();
		// sunday is the last combo entry but day 0 in cron
		if (day == 6) {
			return 0;
		}
		return ++day;
	}

	public int getWeeklyHour() {
		int hour = 0;
		hour = timePanel.getHour();
		return hour;
	}

	public int getWeeklyMinute() {
		int minute = 0;
		minute = timePanel.getMinute();
		return minute;
	}

	private void initLabel(JLabel label, String name) {
		actionString = new ActionString(bundle, name);
		label.setText(actionString.getString());
		label.setDisplayedMnemonic(actionString.getMnemonic());
	}

	/**
	 * Does nothing unless the data classifies as weekly, leaving Monday and the TimePanel defaults
	 * in place for other schedule types.
	 */
	public void setWeeklyTaskData(ScheduledTaskCronData cronData) {

		int type = 0;

		type = cronData.getScheduleType();
		if (type == ScheduledTaskCronData.SCHEDULE_TYPE_WEEKLY) {

			int hour = 0;
			hour = cronData.getHour();
			timePanel.setHour(hour);

			int minute = 0;
			minute = cronData.getMinute();
			timePanel.setMinute(minute);

			int daysOfTheWeek = 0;

			// Weekly data holds exactly one weekday, so the first element is the whole value.
			daysOfTheWeek = cronData.getDayOfTheWeek();

			// cron day 0 is sunday, the last combo entry
			if (daysOfTheWeek == 0) {
				dayOfWkCombo.setSelectedIndex(6);
			} else {
				// Cron days 1 to 6 map to combo indexes 0 to 5, e.g. Wednesday, cron 3, selects
				// index 2.
				dayOfWkCombo.setSelectedIndex(daysOfTheWeek - 1);
			}

		}
	}

}
