/*
 * Stand-in for the WBEM client API class javax.wbem.cim.CIMDateTime: a point in time, printed in
 * the CIM form yyyymmddhhmmss.mmmmmmsutc (utc: offset from UTC in minutes).
 */
package javax.wbem.cim;

import java.io.Serializable;
import java.util.Calendar;

public class CIMDateTime implements Serializable {

    private Calendar calendar;

    public CIMDateTime(Calendar calendar) {
	this.calendar = (Calendar)calendar.clone();
    }

    public Calendar getCalendar() {
	return (Calendar)calendar.clone();
    }

    public boolean equals(Object o) {
	return (o instanceof CIMDateTime) &&
	    ((CIMDateTime)o).calendar.getTimeInMillis() == calendar.getTimeInMillis();
    }

    public int hashCode() {
	return (int)calendar.getTimeInMillis();
    }

    public String toString() {
	Calendar c = calendar;
	int offset = (c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET)) / 60000;
	StringBuffer sb = new StringBuffer();
	pad(sb, c.get(Calendar.YEAR), 4);
	pad(sb, c.get(Calendar.MONTH) + 1, 2);
	pad(sb, c.get(Calendar.DAY_OF_MONTH), 2);
	pad(sb, c.get(Calendar.HOUR_OF_DAY), 2);
	pad(sb, c.get(Calendar.MINUTE), 2);
	pad(sb, c.get(Calendar.SECOND), 2);
	sb.append('.');
	pad(sb, c.get(Calendar.MILLISECOND) * 1000, 6);
	sb.append(offset < 0 ? '-' : '+');
	pad(sb, Math.abs(offset), 3);
	return sb.toString();
    }

    private static void pad(StringBuffer sb, int n, int width) {
	String s = String.valueOf(n);
	for (int i = s.length(); i < width; i++)
	    sb.append('0');
	sb.append(s);
    }

} // CIMDateTime
