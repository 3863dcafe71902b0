package com.sun.admin.logviewer.common;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The filter of a log view: a time range, the severities and categories to show, a user and a
 * client host. The log service receives it flattened (flattenFilter) and keeps a record when
 *  - some category slot is not -1: the record's category is one of the slots (same for severity),
 *  - a start or end is set: the record's date lies within them (both ends included),
 *  - a user or client host is set: it equals the record's, in any letter case.
 */
public class LogFilter implements Filterable, Serializable {

    /**
     * Order of the records: newest first (REVERSE) or, for 1, as written.
     */
    public static final int REVERSE = 0;

    private final static String FIELD_SEPARATOR = "@#@";

    private String fileName = null;
    private int[] category = { -1, -1, -1 };
    private int[] severity = { -1, -1, -1 };
    private Date startDate = null;
    private Date endDate = null;
    private String user = null;
    private String clientHostName = null;
    private int direction = REVERSE;

    public LogFilter() {
    }

    public void setFileName(String fileName) {
	this.fileName = fileName;
    }

    public void setCategory(int c0, int c1, int c2) {
	category[0] = c0;
	category[1] = c1;
	category[2] = c2;
    }

    public void setSeverity(int s0, int s1, int s2) {
	severity[0] = s0;
	severity[1] = s1;
	severity[2] = s2;
    }

    /**
     * Date as mm/dd/yyyy, time as hh:mm:ss AM (or HH:mm:ss); without a date the start stays as
     * it was, without a time the start of the day is taken.
     */
    public void setStartDate(String startd, String startt) {
	if (startd == null || startd.length() == 0)
	    return;
	if (startt == null || startt.length() == 0)
	    startt = "00:00:00 AM";
	startDate = parse(startd, startt);
    }

    /**
     * As setStartDate; without a time the last second of the day is taken.
     */
    public void setEndDate(String endd, String endt) {
	if (endd == null || endd.length() == 0)
	    return;
	if (endt == null || endt.length() == 0)
	    endt = "11:59:59 PM";
	endDate = parse(endd, endt);
    }

    public void setUser(String u) {
	if (u != null && u.length() != 0)
	    user = u;
    }

    public void setClientHostName(String h) {
	if (h != null && h.length() != 0)
	    clientHostName = h;
    }

    public void setDirection(int dir) {
	direction = dir;
    }

    /**
     * The filter as the log service reads it, each field followed by the separator @#@:
     * file name, start and end (milliseconds, empty when not set), the three severities, the
     * three categories, user, client host (empty when not set), direction.
     */
    public String flattenFilter() {
	StringBuffer sb = new StringBuffer();
	sb.append(fileName == null ? "" : fileName).append(FIELD_SEPARATOR);
	sb.append(startDate == null ? "" : String.valueOf(startDate.getTime())).append(FIELD_SEPARATOR);
	sb.append(endDate == null ? "" : String.valueOf(endDate.getTime())).append(FIELD_SEPARATOR);
	for (int i = 0; i < 3; i++)
	    sb.append(severity[i]).append(FIELD_SEPARATOR);
	for (int i = 0; i < 3; i++)
	    sb.append(category[i]).append(FIELD_SEPARATOR);
	sb.append(user == null ? "" : user).append(FIELD_SEPARATOR);
	sb.append(clientHostName == null ? "" : clientHostName).append(FIELD_SEPARATOR);
	sb.append(direction).append(FIELD_SEPARATOR);
	return sb.toString();
    }

    /*
     * The date of "mm/dd/yyyy at hh:mm:ss a", else of "mm/dd/yyyy at HH:mm:ss", else null.
     */
    private static Date parse(String date, String time) {
	String s = date + " at " + time;
	try {
	    return new SimpleDateFormat("MM/dd/yyyy 'at' hh:mm:ss a").parse(s);
	} catch (Exception e) {
	}
	try {
	    return new SimpleDateFormat("MM/dd/yyyy 'at' HH:mm:ss").parse(s);
	} catch (Exception e) {
	}
	return null;
    }
}
