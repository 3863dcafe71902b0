/*
 * Holds one cron entry as owner, name, command and five lists of UnsignedInt16 values for minutes,
 * hours, weekdays, days of the month and months. Setters turn an empty list into the field's full
 * range, so an empty list means every value, as "*" does in cron. getScheduleType sorts an entry
 * into daily, weekly, monthly, advanced or invalid by counting list sizes, and the setDaily,
 * setWeekly and setMonthly methods build lists that classify back to the same type. Static helpers
 * convert cron field text to lists and back.
 */
package com.sun.admin.taskschedmgr.common;

import com.sun.wbem.cim.UnsignedInt16;

import java.util.StringTokenizer;
import java.util.Vector;

public class ScheduledTaskCronData {

	public static final int SCHEDULE_TYPE_INVALID = -1;
	public static final int SCHEDULE_TYPE_ADVANCED = 0;
	public static final int SCHEDULE_TYPE_DAILY = 1;
	public static final int SCHEDULE_TYPE_WEEKLY = 2;
	public static final int SCHEDULE_TYPE_MONTHLY = 3;

	private String owner = null;
	private String name = null;
	private String command = null;
	private Vector hours = null;
	private Vector minutes = null;
	private Vector daysOfTheWeek = null;
	private Vector daysOfTheMonth = null;
	private Vector months = null;

	private String jobStatus = null;

	/**
	 * A new instance has all lists empty, so getScheduleType reports INVALID and the single-value
	 * getters fail until the lists are set.
	 */
	public ScheduledTaskCronData() {
		owner = "";
		name = "";
		command = "";
		hours = new Vector();
		minutes = new Vector();
		daysOfTheWeek = new Vector();
		daysOfTheMonth = new Vector();
		months = new Vector();
		jobStatus = "";
	}

	/**
	 * Parses a cron field such as "1-3,5" with min 0 and max 6 into [1,2,3,5]; any value outside
	 * min to max throws, and a non-numeric token fails in Integer.parseInt.
	 */
	public static Vector convertCronStringToVector(String cronString, int min,
		int max)
		throws TaskMgrCliArgParsingException {
		Vector selectedList = new Vector(max - min + 1);
		// A bare "*" expands to every value from min to max, e.g. seven entries for 0 to 6.
		if (cronString.equals("*")) {
			for (int i = min; i <= max; i++) {
				UnsignedInt16 cronInt = new UnsignedInt16(i);
				selectedList.addElement(cronInt);
			}
			selectedList.setSize(max - min + 1);
		} else {
			StringTokenizer t = new StringTokenizer(cronString, ",");
			while (t.hasMoreTokens()) {
				int pos;
				String thisToken = t.nextToken();
				if ((pos = thisToken.indexOf("-")) >= 0) {
					// Both range ends are parsed again on every pass; a reversed range such as
					// "5-3" adds nothing.
					for (int i = toInt(thisToken.substring(0, pos));
						i <= toInt(thisToken.substring(pos + 1)); i++) {
						if (i > max || i < min) {
							throw new TaskMgrCliArgParsingException(
							"EXM_CLI_GENERIC_ERROR");
						} else {
							UnsignedInt16 cronInt = new UnsignedInt16(i);
							selectedList.addElement(cronInt);
						}
					}
				} else {
					if (toInt(thisToken) > max || toInt(thisToken) < min) {
						throw new TaskMgrCliArgParsingException(
						"EXM_CLI_GENERIC_ERROR");
					} else {
						UnsignedInt16 cronInt =
							new UnsignedInt16(toInt(thisToken));
						selectedList.addElement(cronInt);
					}
				}
			}
		}
		return (selectedList);

	}

	/**
	 * Inverse of convertCronStringToVector but without range compression: [1,2,3,5] becomes
	 * "1,2,3,5".
	 */
	public static String convertToCronString(Vector input, int min, int max) {

		String result = null;

		// A list as long as the full range, or an empty one, both print as "*"; only the size is
		// compared.
		if (input.size() == (max - min + 1)) {
			return "*";
		}
		if (input.size() == 0) {
			return "*";
		}
		result = ((UnsignedInt16)input.elementAt(0)).toString();

		for (int i = 1; i < input.size(); i++) {
			result += "," + ((UnsignedInt16)input.elementAt(i)).toString();
		}

		return (result);

	}

	/**
	 * Returns start to stop inclusive; a single value is made by passing the same number twice.
	 */
	public Vector createUnsignedInt16Vector(int start, int stop) {
		Vector new_vector = new Vector();
		UnsignedInt16 new_int = null;

		for (int i = start; i <= stop; i++) {
			new_int = new UnsignedInt16(i);
			new_vector.addElement(new_int);
		}
		return new_vector;
	}

	public String getCommand() {
		return command;
	}

	public int getDayOfTheMonth() {
		return ((UnsignedInt16)daysOfTheMonth.elementAt(0)).intValue();
	}

	/**
	 * Returns only the first weekday; meaningful when the list holds one value, as in weekly data,
	 * and throws if the list is empty.
	 */
	public int getDayOfTheWeek() {
		return ((UnsignedInt16)daysOfTheWeek.elementAt(0)).intValue();
	}

	public Vector getDaysOfTheMonth() {
		return daysOfTheMonth;
	}

	public Vector getDaysOfTheWeek() {
		return daysOfTheWeek;
	}

	public int getHour() {
		return ((UnsignedInt16)hours.elementAt(0)).intValue();
	}

	public Vector getHours() {
		return hours;
	}

	public String getJobStatus() {
		return jobStatus;
	}

	public int getMinute() {
		return ((UnsignedInt16)minutes.elementAt(0)).intValue();
	}

	public Vector getMinutes() {
		return minutes;
	}

	public int getMonth() {
		return ((UnsignedInt16)months.elementAt(0)).intValue();
	}

	public Vector getMonths() {
		return months;
	}

	public String getName() {
		return name;
	}

	public String getOwner() {
		return owner;
	}

	/**
	 * Each type needs exactly one minute and one hour; then weekly means 1 weekday with all 31
	 * days and 12 months, daily means all 7 weekdays too, and monthly means 7 weekdays with one
	 * day of the month.
	 */
	public int getScheduleType() {

		int daysOfTheWeekCount;
		int daysOfTheMonthCount;
		int monthsCount;
		int hoursCount;
		int minutesCount;

		daysOfTheWeekCount = daysOfTheWeek.size();
		daysOfTheMonthCount = daysOfTheMonth.size();
		monthsCount = months.size();
		hoursCount = hours.size();
		minutesCount = minutes.size();

		// An empty list cannot come from the setters, which fill empty input, so this mostly
		// catches an unfilled instance.
		if (minutesCount == 0 || hoursCount == 0 || monthsCount == 0 ||
			daysOfTheWeekCount == 0 || daysOfTheMonthCount == 0 ||
			monthsCount == 0) {
			return ScheduledTaskCronData.SCHEDULE_TYPE_INVALID;
		}
		if (minutesCount == 1 && hoursCount == 1) {
			if (daysOfTheWeekCount == 7 && daysOfTheMonthCount == 31 &&
				monthsCount == 12) {
				return ScheduledTaskCronData.SCHEDULE_TYPE_DAILY;
			}
			if (daysOfTheWeekCount == 1 && daysOfTheMonthCount == 31 &&
				monthsCount == 12) {
				return ScheduledTaskCronData.SCHEDULE_TYPE_WEEKLY;
			}
			if (daysOfTheWeekCount == 7 && daysOfTheMonthCount == 1 &&
				monthsCount == 12) {
				return ScheduledTaskCronData.SCHEDULE_TYPE_MONTHLY;
			}
		}
		// Any other size mix, such as two hours or a chosen month, is advanced.
		return ScheduledTaskCronData.SCHEDULE_TYPE_ADVANCED;
	}

	public void setCommand(String CLICommand) {
		command = CLICommand;
	}

	public void setDailySchedule(int hour, int minute) {

		months = createUnsignedInt16Vector(1, 12);
		daysOfTheMonth = createUnsignedInt16Vector(1, 31);
		daysOfTheWeek = createUnsignedInt16Vector(0, 6);
		minutes = createUnsignedInt16Vector(minute, minute);
		hours = createUnsignedInt16Vector(hour, hour);

	}

	public void setDaysOfTheMonth(Vector daysOfTheMonth_list) {
		if (daysOfTheMonth_list.size() == 0) {
			daysOfTheMonth = createUnsignedInt16Vector(1, 31);
		} else {
			// Stores the caller's vector itself, so later changes to it change this entry.
			daysOfTheMonth = daysOfTheMonth_list;
		}
	}

	public void setDaysOfTheWeek(Vector daysOfTheWeek_list) {

		if (daysOfTheWeek_list.size() == 0) {
			daysOfTheWeek = createUnsignedInt16Vector(0, 6);
		} else {
			daysOfTheWeek = daysOfTheWeek_list;
		}
	}

	/**
	 * Each empty list becomes its full cron range: hours 0 to 23, minutes 0 to 59, weekdays 0 to
	 * 6, days 1 to 31 and months 1 to 12.
	 */
	public void setEntry(String owner_str, String name_str, String cmd_str,
		Vector hrs, Vector mins, Vector Dayz_Wk, Vector DayM,
		Vector month_lst) {

		owner = owner_str;
		name = name_str;
		command = cmd_str;
		if (hrs.size() == 0) {
			hours = createUnsignedInt16Vector(0, 23);
		} else {
			hours = hrs;
		}
		if (mins.size() == 0) {
			minutes = createUnsignedInt16Vector(0, 59);
		} else {
			minutes = mins;
		}
		if (Dayz_Wk.size() == 0) {
			daysOfTheWeek = createUnsignedInt16Vector(0, 6);
		} else {
			daysOfTheWeek = Dayz_Wk;
		}
		if (DayM.size() == 0) {
			daysOfTheMonth = createUnsignedInt16Vector(1, 31);
		} else {
			daysOfTheMonth = DayM;
		}
		if (month_lst.size() == 0) {
			months = createUnsignedInt16Vector(1, 12);
		} else {
			months = month_lst;
		}
	}

	public void setHours(Vector hours_list) {
		if (hours_list.size() == 0) {
			hours = createUnsignedInt16Vector(0, 23);
		} else {
			hours = hours_list;
		}
	}

	public void setJobStatus(String jobStatusInput) {
		jobStatus = jobStatusInput;
	}

	public void setMinutes(Vector minutes_list) {
		if (minutes_list.size() == 0) {
			minutes = createUnsignedInt16Vector(0, 59);
		} else {
			minutes = minutes_list;
		}
	}

	/**
	 * The full weekday list combined with one day of the month is the shape getScheduleType
	 * reports as monthly.
	 */
	public void setMonthlySchedule(int dayOfTheMonth, int hour, int minute) {

		months = createUnsignedInt16Vector(1, 12);
		daysOfTheWeek = createUnsignedInt16Vector(0, 6);
		daysOfTheMonth = createUnsignedInt16Vector(dayOfTheMonth,
			dayOfTheMonth);
		minutes = createUnsignedInt16Vector(minute, minute);
		hours = createUnsignedInt16Vector(hour, hour);

	}

	public void setMonths(Vector months_lst) {
		if (months_lst.size() == 0) {
			months = createUnsignedInt16Vector(1, 12);
		} else {
			months = months_lst;
		}
	}

	public void setName(String cronTabName) {
		name = cronTabName;
	}

	public void setOwner(String owner_input) {
		owner = owner_input;
	}

	/**
	 * dayOfWeek is a cron day, 0 for Sunday.
	 */
	public void setWeeklySchedule(int dayOfWeek, int hour, int minute) {

		months = createUnsignedInt16Vector(1, 12);
		daysOfTheMonth = createUnsignedInt16Vector(1, 31);
		daysOfTheWeek = createUnsignedInt16Vector(dayOfWeek, dayOfWeek);
		minutes = createUnsignedInt16Vector(minute, minute);
		hours = createUnsignedInt16Vector(hour, hour);

	}

	private static int toInt(String INTString) {
		return Integer.parseInt(INTString);
	}

}
