/*
 * Stand-in for the WBEM provider of Solaris_ScheduledJob_Cron on a Solaris host: the jobs of the
 * cron scheduler, one instance per entry of a user's crontab. The crontabs are files named after
 * their owners in var/spool/cron/crontabs under StandIn.root() (never this machine's own
 * crontabs), in crontab(1) format: minute hour day-of-month month day-of-week command. The line
 * "#job: NAME" before an entry keeps the job's name; an entry without one is named job_N (its
 * place among the owner's entries). Keys OwningJobSchedulerName and JobType ("Cron"), Owner and
 * Name; properties Command, JobStatus and the UnsignedInt16 lists Minutes, Hours,
 * DaysOfTheMonth, Months, DaysOfTheWeek ("*" is the full range, an empty list stands for "*").
 * An owner must be a user of the managed system (the passwd table of AccountFiles).
 */
package cimom.providers;

import cimom.Provider;
import cimom.StandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMValue;
import javax.wbem.cim.UnsignedInt16;

public class Solaris_ScheduledJob_Cron extends Provider {

    static final String CRONTABS = "var/spool/cron/crontabs";
    static final String NAME_TAG = "#job: ";

    // the time fields in crontab order, with their ranges
    static final String[] FIELDS =
	{"Minutes", "Hours", "DaysOfTheMonth", "Months", "DaysOfTheWeek"};
    static final int[] MIN = {0, 0, 1, 1, 0};
    static final int[] MAX = {59, 23, 31, 12, 6};

    public String[] getKeyNames() {
	return new String[] {"OwningJobSchedulerName", "JobType", "Owner", "Name"};
    }

    public Vector enumerateInstances(CIMObjectPath path) throws Exception {
	Vector v = new Vector();
	String[] owners = dir().list();
	if (owners == null)
	    return v;
	java.util.Arrays.sort(owners);
	for (int i = 0; i < owners.length; i++) {
	    if (owners[i].endsWith(".new"))
		continue;
	    Vector lines = read(owners[i]);
	    int n = 0;
	    for (int j = 0; j < lines.size(); j++) {
		String[] entry = parse((String)lines.elementAt(j));
		if (entry == null)
		    continue;
		n++;
		CIMInstance ci = instance(owners[i], name(lines, j, n), entry);
		if (ci != null)
		    v.addElement(ci);
	    }
	}
	return v;
    }

    public void createInstance(CIMObjectPath path, CIMInstance ci) throws Exception {
	String owner = AccountFiles.get(ci, "Owner");
	if (AccountFiles.find(AccountFiles.read(AccountFiles.PASSWD, 7), owner) == null)
	    failed("EXM_JS_UNKNOWN_OWNER");
	String name = AccountFiles.get(ci, "Name");
	String line = line(ci);
	Vector lines = read(owner);
	lines.addElement(NAME_TAG + name);
	lines.addElement(line);
	write(owner, lines);
    }

    public void setInstance(CIMObjectPath path, CIMInstance ci) throws Exception {
	String owner = AccountFiles.key(path, "Owner");
	Vector lines = read(owner);
	int i = find(lines, AccountFiles.key(path, "Name"));
	lines.setElementAt(line(ci), i);
	write(owner, lines);
    }

    public void deleteInstance(CIMObjectPath path) throws Exception {
	String owner = AccountFiles.key(path, "Owner");
	Vector lines = read(owner);
	int i = find(lines, AccountFiles.key(path, "Name"));
	lines.removeElementAt(i);
	if (i > 0 && ((String)lines.elementAt(i - 1)).startsWith(NAME_TAG))
	    lines.removeElementAt(i - 1);
	write(owner, lines);
    }

    /**
     * The index of the owner's entry of that name; CIM_ERR_FAILED EXM_JS_NO_JOB if none.
     */
    private int find(Vector lines, String name) throws CIMException {
	int n = 0;
	for (int j = 0; j < lines.size(); j++) {
	    if (parse((String)lines.elementAt(j)) == null)
		continue;
	    n++;
	    if (name(lines, j, n).equals(name))
		return j;
	}
	failed("EXM_JS_NO_JOB");
	return -1;
    }

    private static String name(Vector lines, int j, int n) {
	String prev = j > 0 ? (String)lines.elementAt(j - 1) : "";
	return prev.startsWith(NAME_TAG) ? prev.substring(NAME_TAG.length()) : "job_" + n;
    }

    /**
     * The five time fields and the command of a crontab entry, or null for a comment, a blank
     * line or a setting (NAME=value).
     */
    static String[] parse(String line) {
	String s = line.trim();
	if (s.length() == 0 || s.startsWith("#"))
	    return null;
	StringTokenizer t = new StringTokenizer(s, " \t");
	String[] entry = new String[6];
	for (int i = 0; i < 5; i++) {
	    if (!t.hasMoreTokens())
		return null;
	    entry[i] = t.nextToken();
	    if (entry[i].indexOf('=') >= 0)
		return null;
	}
	if (!t.hasMoreTokens())
	    return null;
	entry[5] = t.nextToken("").trim();
	return entry;
    }

    private CIMInstance instance(String owner, String name, String[] entry) {
	CIMInstance ci = new CIMInstance();
	ci.setClassName("Solaris_ScheduledJob_Cron");
	AccountFiles.set(ci, "OwningJobSchedulerName", "Cron");
	AccountFiles.set(ci, "JobType", "Cron");
	AccountFiles.set(ci, "Owner", owner);
	AccountFiles.set(ci, "Name", name);
	AccountFiles.set(ci, "Command", entry[5]);
	AccountFiles.set(ci, "JobStatus", "Scheduled");
	for (int i = 0; i < FIELDS.length; i++) {
	    Vector values = values(entry[i], MIN[i], MAX[i]);
	    if (values == null)
		return null;
	    ci.setProperty(FIELDS[i], new CIMValue(values));
	}
	return ci;
    }

    /**
     * The values a crontab field names: "*", numbers and ranges a-b separated by commas, each
     * optionally with a step (/n); null if the field is not one of these or leaves the range.
     */
    static Vector values(String field, int min, int max) {
	boolean[] on = new boolean[max + 1];
	StringTokenizer t = new StringTokenizer(field, ",");
	try {
	    while (t.hasMoreTokens()) {
		String part = t.nextToken();
		int step = 1;
		int slash = part.indexOf('/');
		if (slash >= 0) {
		    step = Integer.parseInt(part.substring(slash + 1));
		    part = part.substring(0, slash);
		}
		int from = min, to = max;
		if (!part.equals("*")) {
		    int dash = part.indexOf('-');
		    from = Integer.parseInt(dash < 0 ? part : part.substring(0, dash));
		    to = dash < 0 ? from : Integer.parseInt(part.substring(dash + 1));
		}
		if (from < min || to > max || from > to || step < 1)
		    return null;
		for (int i = from; i <= to; i += step)
		    on[i] = true;
	    }
	}
	catch (NumberFormatException e) {
	    return null;
	}
	Vector v = new Vector();
	for (int i = min; i <= max; i++)
	    if (on[i])
		v.addElement(new UnsignedInt16(i));
	return v.size() == 0 ? null : v;
    }

    /**
     * The crontab entry of a job: each list as "*" when empty or full, else its values.
     */
    private static String line(CIMInstance ci) throws CIMException {
	String name = AccountFiles.get(ci, "Name");
	String command = AccountFiles.get(ci, "Command").trim();
	if (name.trim().length() == 0 || command.length() == 0 ||
		(name + command).indexOf('\n') >= 0)
	    failed("EXM_JS_BAD_JOB");
	StringBuffer sb = new StringBuffer();
	for (int i = 0; i < FIELDS.length; i++) {
	    boolean[] on = new boolean[MAX[i] + 1];
	    int count = 0;
	    Object value = ci.getProperty(FIELDS[i]) == null ||
		ci.getProperty(FIELDS[i]).getValue() == null ? null :
		ci.getProperty(FIELDS[i]).getValue().getValue();
	    Vector list = value instanceof Vector ? (Vector)value : new Vector();
	    for (int j = 0; j < list.size(); j++) {
		int n = ((Number)list.elementAt(j)).intValue();
		if (n < MIN[i] || n > MAX[i])
		    failed("EXM_JS_BAD_SCHEDULE");
		if (!on[n])
		    count++;
		on[n] = true;
	    }
	    String field = "";
	    for (int n = MIN[i]; n <= MAX[i] && count < MAX[i] - MIN[i] + 1; n++)
		if (on[n])
		    field += (field.length() > 0 ? "," : "") + n;
	    sb.append(field.length() == 0 ? "*" : field).append(' ');
	}
	return sb.append(command).toString();
    }

    private static void failed(String key) throws CIMException {
	throw new CIMException(CIMException.CIM_ERR_FAILED, key);
    }

    static File dir() {
	File d = new File(StandIn.root(), CRONTABS);
	d.mkdirs();
	return d;
    }

    static Vector read(String owner) throws Exception {
	if (owner.indexOf('/') >= 0)
	    return new Vector();
	return OsServerFiles.lines(new File(dir(), owner));
    }

    static void write(String owner, Vector lines) throws Exception {
	File f = new File(dir(), owner);
	File tmp = new File(dir(), owner + ".new");
	PrintWriter w = new PrintWriter(new OutputStreamWriter(
	    new FileOutputStream(tmp), "UTF-8"));
	for (int i = 0; i < lines.size(); i++)
	    w.println((String)lines.elementAt(i));
	w.close();
	if (!tmp.renameTo(f))
	    throw new Exception("cannot write " + f);
    }

} // Solaris_ScheduledJob_Cron
