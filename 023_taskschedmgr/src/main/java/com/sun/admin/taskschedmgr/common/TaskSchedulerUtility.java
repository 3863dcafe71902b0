package com.sun.admin.taskschedmgr.common;

import com.sun.admin.cis.common.ResourceStrings;
import com.sun.wbem.cim.UnsignedInt16;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Formats task schedules for display. Localized strings are cached per instance, and one calendar
 * is reused, so getNextScheduledRun resets curCalendar to the current time on every call.
 */
public class TaskSchedulerUtility
{
    ResourceBundle bundle = null;

    String dailyString = null;

    String weeklySundaysString = null;

    String weeklyMondaysString = null;

    String weeklyTuesdaysString = null;

    String weeklyWednesdaysString = null;

    String weeklyThursdaysString = null;

    String weeklyFridaysString = null;

    String weeklySaturdaysString = null;

    String monthlyString = null;

    String advancedString = null;

    String invalidString = null;

    GregorianCalendar curCalendar = null;

    DateFormat dtf = null;

    /** Creates new TaskSchedulerUtility */
    public TaskSchedulerUtility(ResourceBundle theBundle)
    {
	bundle = theBundle;

	curCalendar = new GregorianCalendar();
	dtf = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
    }

   /**
    * getAllTimes combines every hour and every minute of the incoming Vectors
    *  of UnsignedInt16 elements into a Vector of Strings formatted as short times.
    */
    public static Vector getAllTimes(Vector hours, Vector minutes) {
        // This method translates all hour/minute combinations
        // into a vector of formatted strings.

        // Use a calendar to initialize Time
        Calendar cal = new GregorianCalendar();
        // Built per call because the method is static and shares no instance state. The output
        // depends on the default locale.
        DateFormat dtf2 = DateFormat.getTimeInstance(DateFormat.SHORT);
        Vector retVector = new Vector();
        Date curDate = null;

        // Produces hours.size() * minutes.size() strings, hour-major. Hours [1, 13] and minutes
        // [0, 30] give 1:00, 1:30, 13:00 and 13:30 in the locale's short form. An empty vector
        // gives an empty result, and elements that are not UnsignedInt16 throw ClassCastException.
        for (int i=0; i < hours.size(); i++)
        {
      	    for (int j=0; j < minutes.size(); j++)
            {
                // Seconds and milliseconds stay at the current time, and the SHORT format does not
                // show them.
                cal.set(Calendar.HOUR_OF_DAY, ((UnsignedInt16)hours.elementAt(i)).intValue());
                cal.set(Calendar.MINUTE, ((UnsignedInt16)minutes.elementAt(j)).intValue());

                retVector.addElement(dtf2.format(cal.getTime()));
            }
        }

	return (retVector);
    }

   /**
    *	getNextScheduledRun returns when the task will be triggered next. In
    *   the event that the next run time cannot be determined (i.e. data is
    *   inconsistent), a ShortDate of value 0 is returned.
    */
    public ShortDate getNextScheduledRun(ScheduledTaskCronData scTaskData)
    {
	// Stays at 0 when the schedule type is not 1, 2 or 3, because cal is then never assigned.
	ShortDate nextRun = new ShortDate(0L);
	GregorianCalendar cal = null;
	Date currentDate = new Date();
	int currentHour=0, currentMinute=0, currentDayOfMonth=0, currentDayOfWeek=0, currentMonth=0;
	int scheduleType = scTaskData.getScheduleType();
	// curCalendar supplies the current fields, while each case edits its own calendar starting
	// from the same instant.
	curCalendar.setTime(currentDate);

	switch (scheduleType)
	{
	
	case ScheduledTaskCronData.SCHEDULE_TYPE_DAILY:

	    // The schedule is daily.

	    // Instantiate a GregorianCalendar with current date.
	    cal = new GregorianCalendar();
	    cal.setTime(currentDate);
	    // A schedule equal to the current minute counts as already past. At 14:30, a 14:30
	    // schedule gives 14:30 tomorrow. Seconds are carried over from now.
	    currentHour = curCalendar.get(Calendar.HOUR_OF_DAY);
	    currentMinute = curCalendar.get(Calendar.MINUTE);

	    // First, we check if the hour today is less than what is in
	    // schedule.
	     
	    if (currentHour < scTaskData.getHour())
	    {
		cal.set(Calendar.HOUR_OF_DAY, scTaskData.getHour());
		cal.set(Calendar.MINUTE, scTaskData.getMinute());
	    }
	    else if (currentHour == scTaskData.getHour())
	    {
		// We are in the same hour, so we look at minutes value.
		if (currentMinute < scTaskData.getMinute())
		{
		    cal.set(Calendar.HOUR_OF_DAY, scTaskData.getHour());
		    cal.set(Calendar.MINUTE, scTaskData.getMinute());
		}
		else
		{
		    // We are past that time today.								 
		    cal.add(Calendar.DAY_OF_MONTH, 1);
		    cal.set(Calendar.HOUR_OF_DAY, scTaskData.getHour());
		    cal.set(Calendar.MINUTE, scTaskData.getMinute());
		}
	    }
	    else
	    {
                // We are past that time today.                                                              
                cal.add(Calendar.DAY_OF_MONTH, 1);
                cal.set(Calendar.HOUR_OF_DAY, scTaskData.getHour());
                cal.set(Calendar.MINUTE, scTaskData.getMinute());
	    }
	    break;

	case ScheduledTaskCronData.SCHEDULE_TYPE_WEEKLY:

	    // The schedule is weekly.

	    // Instantiate a GregorianCalendar with current date.
	    cal = new GregorianCalendar();
	    cal.setTime(currentDate);
	    // DAY_OF_WEEK runs from 1 (Sunday) to 7. Subtracting 1 gives 0 (Sunday) to 6, the same
	    // numbering that getScheduleDescription expects.
	    currentDayOfWeek = curCalendar.get(Calendar.DAY_OF_WEEK)-1;
	    currentHour = curCalendar.get(Calendar.HOUR_OF_DAY);
	    currentMinute = curCalendar.get(Calendar.MINUTE);

	    if (currentDayOfWeek != scTaskData.getDayOfTheWeek())
	    {
		// Today is not the day for the scheduled task. Add the
		// appropriate number of days.
		
		int numDaysToAdd = scTaskData.getDayOfTheWeek()-currentDayOfWeek;
		if (numDaysToAdd < 0)
		{
		    // Wraps into next week. On Friday (5), a Tuesday (2) schedule gives -3, which becomes
		    // 4 days ahead.
		    numDaysToAdd = 7 + numDaysToAdd;
		}
		
		// A different day is always in the future, so the time of day need not be compared.
		cal.add(Calendar.DAY_OF_MONTH, numDaysToAdd);
		cal.set(Calendar.HOUR_OF_DAY, scTaskData.getHour());
		cal.set(Calendar.MINUTE, scTaskData.getMinute());
	    }
	    else
	    {
		// We have today as being the scheduled day. We check on
		// the time now.

		if (currentHour < scTaskData.getHour())
                {
                    // The hour for today is less than the hour scheduled.
                    cal.set(Calendar.HOUR_OF_DAY, scTaskData.getHour());
                    cal.set(Calendar.MINUTE, scTaskData.getMinute());
                }
                else if (currentHour == scTaskData.getHour())
                {
                    // We are in the same hour, so minutes matter.
                    if (currentMinute < scTaskData.getMinute())
                    {
                        // Old one has not triggered yet.
                        cal.set(Calendar.HOUR_OF_DAY, scTaskData.getHour());
                        cal.set(Calendar.MINUTE, scTaskData.getMinute());
                    }
                    else
                    {
                        // We are past that time today, go back again next
			// week.
                        cal.add(Calendar.DAY_OF_MONTH, 7);
                        cal.set(Calendar.HOUR_OF_DAY, scTaskData.getHour());
                        cal.set(Calendar.MINUTE, scTaskData.getMinute());
                    }
                }
                else
                {
                    // We are past that time today, so look at next week.
                    cal.add(Calendar.DAY_OF_MONTH, 7);
                    cal.set(Calendar.HOUR_OF_DAY, scTaskData.getHour());
                    cal.set(Calendar.MINUTE, scTaskData.getMinute());
                }
	    }
	    break;

	case ScheduledTaskCronData.SCHEDULE_TYPE_MONTHLY:

	    // The schedule is monthly.

	    // Instantiate a GregorianCalendar with current date.
	    cal = new GregorianCalendar();
	    cal.setTime(currentDate);
	    currentDayOfMonth = curCalendar.get(Calendar.DAY_OF_MONTH);
	    currentHour = curCalendar.get(Calendar.HOUR_OF_DAY);
	    currentMinute = curCalendar.get(Calendar.MINUTE);

	    // First, we check if the date this month is later than what is in
	    // schedule.
	     
	    if (currentDayOfMonth > scTaskData.getDayOfTheMonth())
	    {
		// The date today is past what is scheduled. Need to check on
		// hour and minute for next month.
		
		cal.add(Calendar.MONTH, 1);
		// The day is set after the month is added, so a lenient calendar rolls over short months.
		// From 31 January, adding a month gives the end of February, and setting day 31 then moves
		// on into March.
		cal.set(Calendar.DAY_OF_MONTH, scTaskData.getDayOfTheMonth());
		cal.set(Calendar.HOUR_OF_DAY, scTaskData.getHour());
		cal.set(Calendar.MINUTE, scTaskData.getMinute());
	    }
	    else if (currentDayOfMonth < scTaskData.getDayOfTheMonth())
	    {
		// The date for this month has not arrived. Check hour and min for
		// this month.
		cal.set(Calendar.DAY_OF_MONTH, scTaskData.getDayOfTheMonth());
		// The same rollover applies here: day 31 in a 30-day month lands on the 1st of the
		// following month.
		cal.set(Calendar.HOUR_OF_DAY, scTaskData.getHour());
		cal.set(Calendar.MINUTE, scTaskData.getMinute());
	    }
	    else
	    {
		// We are on the scheduled date. We check for Hour today.
		
		if (currentHour < scTaskData.getHour())
		{
		    // The hour for today has not arrived yet.
		    cal.set(Calendar.HOUR_OF_DAY, scTaskData.getHour());
		    cal.set(Calendar.MINUTE, scTaskData.getMinute());
		}
		else if (currentHour == scTaskData.getHour())
		{
		    // We are in the same hour, so minutes matter.
		    if (currentMinute < scTaskData.getMinute())
		    {			
			// Old one has not triggered yet.
			cal.set(Calendar.HOUR_OF_DAY, scTaskData.getHour());
			cal.set(Calendar.MINUTE, scTaskData.getMinute());
		    }
		    else
		    {
			// We are past that time today.
			// Set for same day next month.
			cal.add(Calendar.MONTH, 1);
			// add clamps to the last day of a shorter month, so a 31st schedule reached on 31
			// January gives the end of February.
			cal.set(Calendar.HOUR_OF_DAY, scTaskData.getHour());
			cal.set(Calendar.MINUTE, scTaskData.getMinute());
		    }
		}
		else
		{
		    // We are past the hour for today.
		    cal.add(Calendar.MONTH, 1);
		    cal.set(Calendar.HOUR_OF_DAY, scTaskData.getHour());
		    cal.set(Calendar.MINUTE, scTaskData.getMinute());
		}
	    }
	    break;
	}

	// cal is null only for an unrecognised schedule type.
	if (cal != null) 
	    nextRun = new ShortDate(cal.getTime());
	
        return nextRun;
    }

   /**
    * Returns a descriptive text based on the given schedule data.
    *
    * @return a String descriptor of the particular schedule.
    */
    public String getScheduleDescription(ScheduledTaskCronData scTaskData)
    {
        // Returned empty for any type other than 0 to 3 or -1, and for a weekly day outside 0 to
        // 6.
        String msg = "";

        int scheduleType = scTaskData.getScheduleType();

        // Starts at now, and only the hour and minute are overwritten, through the deprecated Date
        // setters in local time.
        Date dateScheduled = new Date();
	MessageFormat messageForm = null;
        
        // Daily and weekly patterns use {0} for the time. The monthly pattern uses {0} for the day
        // and {1} for the time. Any unused slot stays null.
        Object[] messageArguments = new Object[2];

        // Each localized string is fetched once per instance and then reused from its field.
        switch (scheduleType)
        {
        case ScheduledTaskCronData.SCHEDULE_TYPE_ADVANCED:

	    // Advanced.
	    if (advancedString == null)
                advancedString = ResourceStrings.getString(bundle, "Advanced");
            msg = advancedString;
	    break;

	case ScheduledTaskCronData.SCHEDULE_TYPE_DAILY:

            // Daily
            dateScheduled.setHours(scTaskData.getHour());
            dateScheduled.setMinutes(scTaskData.getMinute());
            messageArguments[0] = dateScheduled;
            if (dailyString == null)
		dailyString = ResourceStrings.getString(bundle, "Daily");
            msg = new MessageFormat(dailyString).format(messageArguments);
            break;	    

	case ScheduledTaskCronData.SCHEDULE_TYPE_WEEKLY:

	    // Weekly
            dateScheduled.setHours(scTaskData.getHour());
            dateScheduled.setMinutes(scTaskData.getMinute());
	    messageArguments[0] = dateScheduled;
       	    switch (scTaskData.getDayOfTheWeek())
            {
             case 0:
                if (weeklySundaysString == null)
                    weeklySundaysString = ResourceStrings.getString(bundle, "WeeklySundays");
                msg = new MessageFormat(weeklySundaysString).format(messageArguments);
                break;
            case 1:
                if (weeklyMondaysString == null)
                    weeklyMondaysString = ResourceStrings.getString(bundle, "WeeklyMondays");
                msg = new MessageFormat(weeklyMondaysString).format(messageArguments);
                break;
            case 2:
                if (weeklyTuesdaysString == null)
                    weeklyTuesdaysString = ResourceStrings.getString(bundle, "WeeklyTuesdays");
                msg = new MessageFormat(weeklyTuesdaysString).format(messageArguments);
                break;
            case 3:
                if (weeklyWednesdaysString == null)
                    weeklyWednesdaysString = ResourceStrings.getString(bundle, "WeeklyWednesdays");
                msg = new MessageFormat(weeklyWednesdaysString).format(messageArguments);
                break;
            case 4:
                if (weeklyThursdaysString == null)
                    weeklyThursdaysString = ResourceStrings.getString(bundle, "WeeklyThursdays");
                msg = new MessageFormat(weeklyThursdaysString).format(messageArguments);
                break;
            case 5:
                if (weeklyFridaysString == null)
                    weeklyFridaysString = ResourceStrings.getString(bundle, "WeeklyFridays");
                msg = new MessageFormat(weeklyFridaysString).format(messageArguments);
                break;
            case 6:
                if (weeklySaturdaysString == null) 
                    weeklySaturdaysString = ResourceStrings.getString(bundle, "WeeklySaturdays");
                msg = new MessageFormat(weeklySaturdaysString).format(messageArguments);
                break;
            }
            break;

        case ScheduledTaskCronData.SCHEDULE_TYPE_MONTHLY:

	    // Monthly
            dateScheduled.setHours(scTaskData.getHour());
            dateScheduled.setMinutes(scTaskData.getMinute());
	    messageArguments[0] = new Integer(scTaskData.getDayOfTheMonth());
            messageArguments[1] = dateScheduled;

	    if (monthlyString == null)
                monthlyString = ResourceStrings.getString(bundle, "Monthly");
            msg = new MessageFormat(monthlyString).format(messageArguments);
            break;

	case ScheduledTaskCronData.SCHEDULE_TYPE_INVALID:

	    // Invalid
	    if (invalidString == null) {
	        invalidString = ResourceStrings.getString(bundle, "Invalid");
	    }
	    msg = invalidString;
	    break;
	}

	return msg;
    }

}
