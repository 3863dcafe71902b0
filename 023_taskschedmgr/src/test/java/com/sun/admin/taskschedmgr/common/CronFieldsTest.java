/*
 * Checks how ScheduledTaskCronData converts between crontab field text and vectors of
 * UnsignedInt16, and how it judges the kind of schedule from the sizes of its lists. Also checks
 * TaskSchedulerUtility's schedule and next-run texts, built from the command line's resource
 * bundle. Expected times use the default locale's short time format, so the text assertions follow
 * the machine's locale.
 */
package com.sun.admin.taskschedmgr.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.wbem.cim.UnsignedInt16;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.ResourceBundle;
import java.util.Vector;

import org.junit.Test;

/**
 * The rules of the crontab fields (lists, ranges, "*", bounds), the kind of
 * schedule a job has and the texts of its schedule and next run.
 */
public class CronFieldsTest {

    /**
     * Values are wrapped as UnsignedInt16, the element type the converter yields, so Vector.equals
     * can compare the two lists.
     */
    private static Vector ints(int[] values) {
	Vector v = new Vector();
	for (int i = 0; i < values.length; i++)
	    v.addElement(new UnsignedInt16(values[i]));
	return v;
    }

    @Test
    public void fieldsReadListsRangesAndStarAndRefuseValuesOutOfRange() throws Exception {
	// Within 0..6, "1-3,5" expands the range and keeps the order of the list: 1, 2, 3, 5.
	assertEquals(ints(new int[] {1, 2, 3, 5}),
	    ScheduledTaskCronData.convertCronStringToVector("1-3,5", 0, 6));
	// "*" expands to every value in the bounds, and 0..6 holds 7 of them.
	assertEquals(7, ScheduledTaskCronData.convertCronStringToVector("*", 0, 6).size());
	try {
	    // 9 lies past the upper bound of 6, so the whole field is refused.
	    ScheduledTaskCronData.convertCronStringToVector("5-9", 0, 6);
	    fail("a range past the end was taken");
	} catch (TaskMgrCliArgParsingException e) {
	}
	// An empty vector and a complete range both print as "*".
	assertEquals("*", ScheduledTaskCronData.convertToCronString(new Vector(), 0, 59));
	assertEquals("*", ScheduledTaskCronData.convertToCronString(
	    ScheduledTaskCronData.convertCronStringToVector("*", 1, 12), 1, 12));
	assertEquals("1,15", ScheduledTaskCronData.convertToCronString(ints(new int[] {1, 15}), 1, 31));
    }

    @Test
    public void scheduleKindFollowsTheListSizes() {
	ScheduledTaskCronData d = new ScheduledTaskCronData();
	// A new object whose lists are unset has no valid kind.
	assertEquals(ScheduledTaskCronData.SCHEDULE_TYPE_INVALID, d.getScheduleType());
	d.setDailySchedule(2, 30);
	assertEquals(ScheduledTaskCronData.SCHEDULE_TYPE_DAILY, d.getScheduleType());
	d.setWeeklySchedule(5, 2, 30);
	assertEquals(ScheduledTaskCronData.SCHEDULE_TYPE_WEEKLY, d.getScheduleType());
	d.setMonthlySchedule(15, 2, 30);
	assertEquals(ScheduledTaskCronData.SCHEDULE_TYPE_MONTHLY, d.getScheduleType());
	// Two hours fit none of the single-time kinds, so the schedule becomes advanced.
	d.setHours(ints(new int[] {1, 2}));
	assertEquals(ScheduledTaskCronData.SCHEDULE_TYPE_ADVANCED, d.getScheduleType());
	// an empty list stands for every value
	d.setMonths(new Vector());
	assertEquals(12, d.getMonths().size());
    }

    @Test
    public void scheduleAndNextRunTexts() {
	ResourceBundle rb = ResourceBundle.getBundle(
	    "com.sun.admin.taskschedmgr.cli.resources.Resources");
	TaskSchedulerUtility u = new TaskSchedulerUtility(rb);
	// Only the hour and minute are set, so the date stays today.
	Calendar at = new GregorianCalendar();
	at.set(Calendar.HOUR_OF_DAY, 2);
	at.set(Calendar.MINUTE, 30);
	String time = DateFormat.getTimeInstance(DateFormat.SHORT).format(at.getTime());

	ScheduledTaskCronData d = new ScheduledTaskCronData();
	d.setWeeklySchedule(5, 2, 30);
	assertEquals("Weekly on Fridays at " + time, u.getScheduleDescription(d));
	d.setMonthlySchedule(15, 2, 30);
	assertEquals("Monthly on day 15 at " + time, u.getScheduleDescription(d));

	// the next daily run is the next 2:30 to come, within a day
	d.setDailySchedule(2, 30);
	long now = System.currentTimeMillis();
	Date next = u.getNextScheduledRun(d);
	Calendar c = new GregorianCalendar();
	c.setTime(next);
	assertEquals(2, c.get(Calendar.HOUR_OF_DAY));
	assertEquals(30, c.get(Calendar.MINUTE));
	// A minute of slack below now allows for the clock passing 2:30 between the two calls, and the
	// upper bound is one day ahead.
	assertTrue(next.getTime() > now - 60000 && next.getTime() <= now + 86400000L);
	assertTrue(u.getNextScheduledRun(d).toString().length() > 0);
    }
}
