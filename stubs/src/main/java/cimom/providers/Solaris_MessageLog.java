/*
 * Stand-in for the WBEM provider of Solaris_MessageLog on a Solaris host: one instance per log of
 * the log service (type "WBEM Log", named Log, Log.1 ...; the current log Log is the one not
 * frozen) and per syslog file (type "Syslog", named by its absolute path, frozen); see LogFiles.
 * Key Name; properties Type, IsFrozen, MaxLogSize (bytes) and, from getInstance,
 * CurrentNumberOfRecords. Methods:
 *   ListRecordsInLog(filter)  out: the records (Vector of String) and the log's type. A service
 *                             log gives the records that meet the filter (LogFilter.flattenFilter
 *                             of the log viewer: file, start, end, 3 severities, 3 categories,
 *                             user, client host, direction, each followed by @#@; an empty
 *                             filter keeps all, in written order); a syslog file its lines.
 *   ClearLog(name)            the current log is backed up, an older one deleted; a syslog
 *                             file is refused.
 *   GetLogSize                out: the size in bytes.
 *   getSyslogSwitch           out: the SyslogSwitch setting.
 */
package cimom.providers;

import cimom.Provider;

import java.io.File;
import java.util.Vector;

import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMValue;
import javax.wbem.cim.UnsignedInt64;

public class Solaris_MessageLog extends Provider {

    static final String WBEM_LOG = "WBEM Log";
    static final String SYSLOG = "Syslog";
    private static final String SEPARATOR = "@#@";

    public String[] getKeyNames() {
	return new String[] {"Name"};
    }

    public Vector enumerateInstances(CIMObjectPath path) throws Exception {
	Vector names = LogFiles.logs();
	names.addAll(LogFiles.syslogs());
	Vector v = new Vector();
	for (int i = 0; i < names.size(); i++)
	    v.addElement(instance((String)names.elementAt(i), false));
	return v;
    }

    public CIMInstance getInstance(CIMObjectPath path) throws Exception {
	return instance(name(path), true);
    }

    public CIMValue invokeMethod(CIMObjectPath path, String method, Vector in, Vector out)
	throws Exception {
	if (method.equals("getSyslogSwitch")) {
	    out.addElement(new CIMValue(LogFiles.settings().getProperty("SyslogSwitch")));
	} else if (method.equals("GetLogSize")) {
	    out.addElement(new CIMValue(new UnsignedInt64(file(name(path)).length())));
	} else if (method.equals("ClearLog")) {
	    String name = name(path);
	    if (isSyslog(name))
		throw new CIMException(CIMException.CIM_ERR_FAILED,
		    "the syslog file " + name + " is not cleared by the log service");
	    if (name.equals(LogFiles.CURRENT))
		LogFiles.backUp();
	    else
		file(name).delete();
	} else if (method.equals("ListRecordsInLog")) {
	    String name = name(path);
	    Vector lines = OsServerFiles.lines(file(name));
	    if (!isSyslog(name)) {
		Object filter = (in.size() > 0) ? ((CIMValue)in.elementAt(0)).getValue() : null;
		lines = select(lines, (filter == null) ? "" : filter.toString());
	    }
	    out.addElement(new CIMValue(lines));
	    out.addElement(new CIMValue(isSyslog(name) ? SYSLOG : WBEM_LOG));
	} else
	    return super.invokeMethod(path, method, in, out);
	return null;
    }

    /**
     * The name the path's key gives, which must be one of the logs.
     */
    private static String name(CIMObjectPath path) throws Exception {
	Object name = keyValue(path, "Name");
	if (name != null && (LogFiles.logs().contains(name) || LogFiles.syslogs().contains(name)))
	    return (String)name;
	throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, String.valueOf(name));
    }

    private static boolean isSyslog(String name) {
	return name.startsWith("/");
    }

    private static File file(String name) throws Exception {
	return isSyslog(name) ? new File(name) : new File(LogFiles.logDir(), name);
    }

    private static CIMInstance instance(String name, boolean count) throws Exception {
	CIMInstance ci = new CIMInstance();
	ci.setClassName("Solaris_MessageLog");
	ci.setProperty("Name", new CIMValue(name));
	ci.setProperty("Type", new CIMValue(isSyslog(name) ? SYSLOG : WBEM_LOG));
	ci.setProperty("IsFrozen", new CIMValue(new Boolean(!name.equals(LogFiles.CURRENT))));
	ci.setProperty("MaxLogSize", new CIMValue(new UnsignedInt64(LogFiles.maxSize())));
	if (count)
	    ci.setProperty("CurrentNumberOfRecords",
		new CIMValue(new UnsignedInt64(OsServerFiles.lines(file(name)).size())));
	return ci;
    }

    /**
     * The records of the stored lines that meet the flattened filter.
     */
    private static Vector select(Vector lines, String filter) {
	String[] f = filter.split(SEPARATOR, -1);
	boolean filtered = f.length > 11;
	Vector v = new Vector();
	for (int i = 0; i < lines.size(); i++) {
	    String record = LogFiles.unescape((String)lines.elementAt(i));
	    if (!filtered)
		v.addElement(record);
	    else if (meets(record.split(SEPARATOR, -1), f)) {
		if (f[11].equals("0"))
		    v.insertElementAt(record, 0);	// newest first
		else
		    v.addElement(record);
	    }
	}
	return v;
    }

    /**
     * r: app, category, severity, user, client host, agent host, time ...;
     * f: file, start, end, severities, categories, user, client host, direction.
     */
    private static boolean meets(String[] r, String[] f) {
	long time = Long.parseLong(r[6]);
	return oneOf(r[2], f, 3) && oneOf(r[1], f, 6) &&
	    (f[1].length() == 0 || time >= Long.parseLong(f[1])) &&
	    (f[2].length() == 0 || time <= Long.parseLong(f[2])) &&
	    (f[9].length() == 0 || f[9].equalsIgnoreCase(r[3])) &&
	    (f[10].length() == 0 || f[10].equalsIgnoreCase(r[4]));
    }

    /**
     * True when the three slots from first are all -1, or one of them holds the value.
     */
    private static boolean oneOf(String value, String[] f, int first) {
	boolean all = true;
	for (int i = first; i < first + 3; i++) {
	    if (f[i].equals(value))
		return true;
	    all = all && f[i].equals("-1");
	}
	return all;
    }
}
