/*
 * Stand-in for the WBEM provider of the CIM class CIM_OperatingSystem: the operating system of
 * this Linux machine as Solaris_OperatingSystem gives it, with its distribution, its boot time
 * and its local date and time. Setting LocalDateTime never changes this machine's clock: the
 * stand-in keeps its own clock, this machine's time plus an offset, in the properties file
 * "clock" under StandIn.root(), with the time zone Solaris_SystemTimeZone sets (key "zone";
 * this machine's zone until one is set).
 */
package cimom.providers;

import cimom.StandIn;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;
import javax.wbem.cim.CIMDateTime;
import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMValue;

public class CIM_OperatingSystem extends Solaris_OperatingSystem {

    /** The last second a 32-bit clock holds (2038-01-19 03:14:07 UTC), in milliseconds */
    private static final long LAST_TIME = 2147483647000L;

    public Vector enumerateInstances(CIMObjectPath path) throws Exception {
	Vector v = super.enumerateInstances(path);
	CIMInstance ci = (CIMInstance)v.elementAt(0);
	ci.setClassName("CIM_OperatingSystem");
	Hashtable release = ProcessTable.fields(ProcessTable.readFile("/etc/os-release"), '=');
	String name = (String)release.get("PRETTY_NAME");
	ci.setProperty("OtherTypeDescription",
	    new CIMValue(name == null ? "" : name.replace('"', ' ').trim()));
	Calendar boot = Calendar.getInstance(zone());
	boot.setTimeInMillis(ProcessTable.bootTime());
	ci.setProperty("LastBootUpTime", new CIMValue(new CIMDateTime(boot)));
	ci.setProperty("LocalDateTime", new CIMValue(new CIMDateTime(now())));
	return v;
    }

    /**
     * Sets the stand-in's clock (LocalDateTime); times before 1970 or past the 32-bit clock
     * are refused.
     */
    public void setProperty(CIMObjectPath path, String name, CIMValue value) throws Exception {
	if (!name.equalsIgnoreCase("LocalDateTime"))
	    throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED, name);
	Object o = value == null ? null : value.getValue();
	if (!(o instanceof CIMDateTime))
	    throw new CIMException(CIMException.CIM_ERR_INVALID_PARAMETER, name);
	long time = ((CIMDateTime)o).getCalendar().getTimeInMillis();
	if (time < 0 || time > LAST_TIME)
	    throw new CIMException(CIMException.CIM_ERR_INVALID_PARAMETER,
		"the clock cannot be set to " + o);
	Properties clock = clock();
	clock.setProperty("offset", String.valueOf(time - System.currentTimeMillis()));
	saveClock(clock);
    }

    /** The stand-in's date and time, in its time zone */
    static Calendar now() {
	long offset = 0;
	try {
	    offset = Long.parseLong(clock().getProperty("offset", "0"));
	} catch (NumberFormatException e) {
	}
	Calendar c = Calendar.getInstance(zone());
	c.setTimeInMillis(System.currentTimeMillis() + offset);
	return c;
    }

    /** The stand-in's time zone */
    static TimeZone zone() {
	return TimeZone.getTimeZone(clock().getProperty("zone",
	    TimeZone.getDefault().getID()));
    }

    static Properties clock() {
	Properties p = new Properties();
	File f = new File(StandIn.root(), "clock");
	try {
	    if (f.exists()) {
		FileInputStream in = new FileInputStream(f);
		p.load(in);
		in.close();
	    }
	} catch (Exception e) {
	}
	return p;
    }

    static void saveClock(Properties p) throws Exception {
	FileOutputStream out = new FileOutputStream(new File(StandIn.root(), "clock"));
	p.store(out, "clock of the stand-in: offset (ms) from this machine's clock, time zone");
	out.close();
    }
}
