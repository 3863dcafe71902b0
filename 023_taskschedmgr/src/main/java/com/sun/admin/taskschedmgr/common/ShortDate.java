/*
 * Wraps a Date so that toString prints it in the default locale's short date and time format, or
 * as an empty string when the date is marked unset. The formatter is static and shared by all
 * instances, created on first need.
 */
package com.sun.admin.taskschedmgr.common;

import java.text.DateFormat;
import java.util.Date;

public class ShortDate
	extends Date {
	public static DateFormat dtf = null;
	// true when the date is unset and should print as an empty string
	public boolean b = true;

	public ShortDate(long time) {
		super(time);
		// Epoch zero marks an unset date, which prints as an empty string.
		if (time == 0L) {
			b = true;
		} else {
			b = false;
		}
	}

	public ShortDate(Date date) {
		super(date.getTime());
		// Replaces the shared formatter each time this constructor runs.
		dtf = DateFormat.getDateTimeInstance(DateFormat.SHORT,
				DateFormat.SHORT);
		b = false;
	}

	public String toString() {
		if (b == false) {
			if (dtf == null) {
				dtf = DateFormat.getDateTimeInstance(DateFormat.SHORT,
						DateFormat.SHORT);
			}
			return dtf.format(this);
		} else {
			return "";
		}
	}
}
