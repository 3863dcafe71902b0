/*
 * Stand-in for the WBEM provider of the CIM class Solaris_TimeZone: the time zones this machine's
 * Java knows, one instance per zone id (StandardName), with its offset from GMT (Caption) and,
 * for a zone that observes daylight saving time, the year it does so from (DaylightStartYear,
 * null for the others).
 */
package cimom.providers;

import cimom.Provider;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.Vector;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMValue;
import javax.wbem.cim.UnsignedInt16;

public class Solaris_TimeZone extends Provider {

    public String[] getKeyNames() {
	return new String[] {"StandardName"};
    }

    public Vector enumerateInstances(CIMObjectPath path) throws Exception {
	String[] ids = TimeZone.getAvailableIDs();
	Vector v = new Vector();
	for (int i = 0; i < ids.length; i++)
	    v.addElement(instance(TimeZone.getTimeZone(ids[i])));
	return v;
    }

    /** The zone the path names, without building every zone */
    public CIMInstance getInstance(CIMObjectPath path) throws Exception {
	Object id = keyValue(path, "StandardName");
	if (id != null && known(id.toString()))
	    return instance(TimeZone.getTimeZone(id.toString()));
	return super.getInstance(path);
    }

    static boolean known(String id) {
	String[] ids = TimeZone.getAvailableIDs();
	for (int i = 0; i < ids.length; i++)
	    if (ids[i].equals(id))
		return true;
	return false;
    }

    private static CIMInstance instance(TimeZone tz) {
	CIMInstance ci = new CIMInstance();
	ci.setClassName("Solaris_TimeZone");
	ci.setProperty("StandardName", new CIMValue(tz.getID()));
	int minutes = tz.getRawOffset() / 60000;
	int abs = Math.abs(minutes);
	ci.setProperty("Caption", new CIMValue("GMT" + (minutes < 0 ? "-" : "+")
	    + (abs / 60 < 10 ? "0" : "") + (abs / 60) + ":"
	    + (abs % 60 < 10 ? "0" : "") + (abs % 60)));
	ci.setProperty("DaylightStartYear", tz.useDaylightTime() ?
	    new CIMValue(new UnsignedInt16(Calendar.getInstance(tz).get(Calendar.YEAR))) : null);
	return ci;
    }
}
