/*
 * Stand-in for the WBEM provider of Solaris_JobScheduler_Cron on a Solaris host: the cron
 * scheduler's policies, kept in its defaults file etc/default/cron under StandIn.root() (never
 * this machine's own): CRONLOG=YES|NO (LoggingOn), PATH (UserPath, the search path of users'
 * jobs) and SUPATH (RootPath, that of root's jobs); what the file lacks has the scheduler's
 * defaults. Keys CreationClassName and SystemCreationClassName. Method
 * getScheduledJobsAuthorization answers the job rights of the user running the tool: all
 * (read and write any job, 15) for root, own jobs only (read and write, 5) for others.
 */
package cimom.providers;

import cimom.Provider;
import cimom.StandIn;

import java.io.File;
import java.util.Vector;

import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMValue;

public class Solaris_JobScheduler_Cron extends Provider {

    static final String DEFAULTS = "etc/default/cron";

    public String[] getKeyNames() {
	return new String[] {"CreationClassName", "SystemCreationClassName"};
    }

    public Vector enumerateInstances(CIMObjectPath path) throws Exception {
	Vector lines = read();
	CIMInstance ci = new CIMInstance();
	ci.setClassName("Solaris_JobScheduler_Cron");
	AccountFiles.set(ci, "CreationClassName", "Solaris_JobScheduler_Cron");
	AccountFiles.set(ci, "SystemCreationClassName", "Solaris_ComputerSystem");
	AccountFiles.set(ci, "Name", "Cron");
	ci.setProperty("LoggingOn",
	    new CIMValue(Boolean.valueOf(value(lines, "CRONLOG", "NO").equals("YES"))));
	AccountFiles.set(ci, "UserPath", value(lines, "PATH", "/usr/bin"));
	AccountFiles.set(ci, "RootPath", value(lines, "SUPATH", "/usr/sbin:/usr/bin"));
	Vector v = new Vector();
	v.addElement(ci);
	return v;
    }

    public void setInstance(CIMObjectPath path, CIMInstance ci) throws Exception {
	Vector lines = read();
	Object logging = ci.getProperty("LoggingOn").getValue().getValue();
	set(lines, "CRONLOG", Boolean.TRUE.equals(logging) ? "YES" : "NO");
	set(lines, "PATH", AccountFiles.get(ci, "UserPath"));
	set(lines, "SUPATH", AccountFiles.get(ci, "RootPath"));
	OsServerFiles.write(new File(StandIn.root(), DEFAULTS), lines);
    }

    public CIMValue invokeMethod(CIMObjectPath path, String name, Vector in, Vector out)
	throws Exception {
	if (!name.equals("getScheduledJobsAuthorization"))
	    return super.invokeMethod(path, name, in, out);
	return new CIMValue(new Integer("root".equals(System.getProperty("user.name")) ? 15 : 5));
    }

    private static Vector read() throws Exception {
	return OsServerFiles.lines(new File(StandIn.root(), DEFAULTS));
    }

    private static String value(Vector lines, String name, String dflt) {
	for (int i = 0; i < lines.size(); i++) {
	    String line = ((String)lines.elementAt(i)).trim();
	    if (line.startsWith(name + "="))
		return line.substring(name.length() + 1);
	}
	return dflt;
    }

    private static void set(Vector lines, String name, String value) {
	for (int i = 0; i < lines.size(); i++) {
	    if (((String)lines.elementAt(i)).trim().startsWith(name + "=")) {
		lines.setElementAt(name + "=" + value, i);
		return;
	    }
	}
	lines.addElement(name + "=" + value);
    }

} // Solaris_JobScheduler_Cron
