/*
 * Date whose toString prints a short date with a medium time in the default locale.
 */
package com.sun.admin.logviewer.common;

import java.text.DateFormat;
import java.util.Date;

public class ShortDate extends Date {
    /**
     * Static and shared, so every construction replaces it and toString uses the one built last.
     */
    public static DateFormat dtf = null;

    public ShortDate(Date d1) {

	super(d1.getTime());
	dtf = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);
    }

    public ShortDate(long ms) {
	super(ms);
	dtf = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);
    }

    public String toString() {
	return dtf.format(this);
    }
}
