/*
 * Part of the stand-ins (module stubs), no outside program: reads the processes of this Linux
 * machine from /proc, and the user and group names from /etc/passwd and /etc/group, for the
 * process, performance and project providers. Its readFile (a file of /proc or /sys) and split
 * (the words of a line) serve the other providers too.
 */
package cimom.providers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

class ProcessTable {

    /** Clock ticks per second of the times in /proc (USER_HZ). */
    static final int HZ = 100;

    /**
     * One process as /proc shows it. Counters that cannot be read (/proc/<pid>/io of
     * another user's process) stay 0.
     */
    static class Proc {
	int pid, ppid, pgid, ttyNr, priority, nice, threads, processor, policy;
	String comm, state, cmdline, wchan;
	long utime, stime, startTicks, minflt, majflt, nswap, startCode;
	long vsizeKB, rssKB, dataKB;
	int[] uids = new int[3], gids = new int[3];
	String groups = "";
	long volCtx, involCtx;
	long rchar, wchar, syscalls, readBytes, writeBytes, waitNs;
	String sigBlk = "0", sigIgn = "0", sigCgt = "0", sigPnd = "0", shdPnd = "0";

	/** Owner: the effective user */
	int uid() {
	    return uids[1];
	}

	/** The command line, or the name in brackets for a process without one */
	String command() {
	    return cmdline.length() > 0 ? cmdline : "[" + comm + "]";
	}

	/** Processor time used, in seconds */
	double cpuSeconds() {
	    return (double)(utime + stime) / HZ;
	}

	/** Seconds since the process started */
	double elapsed() {
	    double up = uptime();
	    return Math.max(up - (double)startTicks / HZ, 0.0);
	}
    }

    /**
     * All processes of this machine, by pid.
     */
    static Vector list() {
	Vector v = new Vector();
	String[] names = new File("/proc").list();
	for (int i = 0; names != null && i < names.length; i++) {
	    if (!isNumber(names[i]))
		continue;
	    Proc p = read(Integer.parseInt(names[i]));
	    if (p != null)
		v.addElement(p);
	}
	return v;
    }

    /**
     * The process of this pid, or null when it is gone.
     */
    static Proc read(int pid) {
	String dir = "/proc/" + pid + "/";
	String stat = readFile(dir + "stat");
	String status = readFile(dir + "status");
	if (stat == null || status == null)
	    return null;
	Proc p = new Proc();
	p.pid = pid;
	int open = stat.indexOf('(');
	int close = stat.lastIndexOf(')');
	p.comm = stat.substring(open + 1, close);
	String[] f = split(stat.substring(close + 2));
	// f[0] is field 3 of proc(5), state
	p.state = f[0];
	p.ppid = Integer.parseInt(f[1]);
	p.pgid = Integer.parseInt(f[2]);
	p.ttyNr = Integer.parseInt(f[4]);
	p.minflt = Long.parseLong(f[7]);
	p.majflt = Long.parseLong(f[9]);
	p.utime = Long.parseLong(f[11]);
	p.stime = Long.parseLong(f[12]);
	p.priority = Integer.parseInt(f[15]);
	p.nice = Integer.parseInt(f[16]);
	p.threads = Integer.parseInt(f[17]);
	p.startTicks = Long.parseLong(f[19]);
	p.vsizeKB = Long.parseLong(f[20]) / 1024;
	p.startCode = f.length > 23 ? parseUnsigned(f[23]) : 0;
	p.nswap = f.length > 33 ? Long.parseLong(f[33]) : 0;
	p.processor = f.length > 36 ? Integer.parseInt(f[36]) : 0;
	p.policy = f.length > 38 ? Integer.parseInt(f[38]) : 0;

	StringTokenizer lines = new StringTokenizer(status, "\n");
	while (lines.hasMoreTokens()) {
	    String line = lines.nextToken();
	    int colon = line.indexOf(':');
	    if (colon < 0)
		continue;
	    String key = line.substring(0, colon);
	    String value = line.substring(colon + 1).trim();
	    if (key.equals("Uid"))
		ids(value, p.uids);
	    else if (key.equals("Gid"))
		ids(value, p.gids);
	    else if (key.equals("Groups"))
		p.groups = value;
	    else if (key.equals("VmRSS"))
		p.rssKB = kb(value);
	    else if (key.equals("VmData"))
		p.dataKB = kb(value);
	    else if (key.equals("voluntary_ctxt_switches"))
		p.volCtx = Long.parseLong(value);
	    else if (key.equals("nonvoluntary_ctxt_switches"))
		p.involCtx = Long.parseLong(value);
	    else if (key.equals("SigBlk"))
		p.sigBlk = value;
	    else if (key.equals("SigIgn"))
		p.sigIgn = value;
	    else if (key.equals("SigCgt"))
		p.sigCgt = value;
	    else if (key.equals("SigPnd"))
		p.sigPnd = value;
	    else if (key.equals("ShdPnd"))
		p.shdPnd = value;
	}

	String cmd = readFile(dir + "cmdline");
	p.cmdline = cmd == null ? "" : cmd.replace('\0', ' ').trim();
	String wchan = readFile(dir + "wchan");
	p.wchan = (wchan == null || wchan.length() == 0 || wchan.equals("0")) ? "-" : wchan;

	String io = readFile(dir + "io");
	if (io != null) {
	    Hashtable t = fields(io);
	    p.rchar = number(t, "rchar");
	    p.wchar = number(t, "wchar");
	    p.syscalls = number(t, "syscr") + number(t, "syscw");
	    p.readBytes = number(t, "read_bytes");
	    p.writeBytes = number(t, "write_bytes");
	}
	String sched = readFile(dir + "schedstat");
	if (sched != null) {
	    String[] s = split(sched);
	    if (s.length > 1)
		p.waitNs = Long.parseLong(s[1]);
	}
	return p;
    }

    /**
     * Keeps counters summed over the running processes from falling when processes end. The
     * file <standin.root>/<name> holds the last counters of each process (by pid and start
     * time) and, per group, the counters of the processes ended since: those of the processes
     * gone now are added to their group's ended counters, and every group's ended counters to
     * its sums.
     *
     * @param each  process key -> {group, double[] counters of the process}
     * @param sums  group -> double[] sums over its running processes (changed in place)
     * @param counters  the indexes of the counters (the other values are not summed up)
     */
    static void addEnded(String name, Hashtable each, Hashtable sums, int[] counters)
	throws Exception {
	File f = new File(cimom.StandIn.root(), name);
	java.io.RandomAccessFile file = new java.io.RandomAccessFile(f, "rw");
	try {
	    file.getChannel().lock();
	    byte[] b = new byte[(int)file.length()];
	    file.readFully(b);
	    Hashtable ended = new Hashtable();
	    StringTokenizer lines = new StringTokenizer(new String(b, "UTF-8"), "\n");
	    while (lines.hasMoreTokens()) {
		// "ended group c c ..." or "process key group c c ..."
		String[] w = split(lines.nextToken());
		boolean gone = w[0].equals("ended");
		if (!gone && each.containsKey(w[1]))
		    continue;
		String group = gone ? w[1] : w[2];
		double[] e = (double[])ended.get(group);
		if (e == null)
		    ended.put(group, e = new double[counters.length]);
		for (int i = 0; i < counters.length; i++)
		    e[i] += Double.parseDouble(w[(gone ? 2 : 3) + i]);
	    }
	    StringBuffer sb = new StringBuffer();
	    java.util.Enumeration groups = ended.keys();
	    while (groups.hasMoreElements()) {
		String group = (String)groups.nextElement();
		double[] e = (double[])ended.get(group);
		double[] sum = (double[])sums.get(group);
		sb.append("ended ").append(group);
		for (int i = 0; i < counters.length; i++) {
		    sb.append(' ').append(e[i]);
		    if (sum != null)
			sum[counters[i]] += e[i];
		}
		sb.append('\n');
	    }
	    java.util.Enumeration keys = each.keys();
	    while (keys.hasMoreElements()) {
		String key = (String)keys.nextElement();
		Object[] p = (Object[])each.get(key);
		sb.append("process ").append(key).append(' ').append(p[0]);
		for (int i = 0; i < counters.length; i++)
		    sb.append(' ').append(((double[])p[1])[counters[i]]);
		sb.append('\n');
	    }
	    file.setLength(0);
	    file.write(sb.toString().getBytes("UTF-8"));
	}
	finally {
	    file.close();
	}
    }

    /**
     * The name of a user id from /etc/passwd, or the number.
     */
    static String userName(int uid) {
	String name = (String)nameTable("/etc/passwd", 2).get(String.valueOf(uid));
	return name != null ? name : String.valueOf(uid);
    }

    /**
     * The name of a group id from /etc/group, or the number.
     */
    static String groupName(int gid) {
	String name = (String)nameTable("/etc/group", 2).get(String.valueOf(gid));
	return name != null ? name : String.valueOf(gid);
    }

    /**
     * Maps the id field (column idField, from 0) of a colon-separated file to the name field.
     */
    private static Hashtable nameTable(String file, int idField) {
	Hashtable t = new Hashtable();
	String text = readFile(file);
	if (text == null)
	    return t;
	StringTokenizer lines = new StringTokenizer(text, "\n");
	while (lines.hasMoreTokens()) {
	    String[] f = lines.nextToken().split(":", -1);
	    if (f.length > idField && !t.containsKey(f[idField]))
		t.put(f[idField], f[0]);
	}
	return t;
    }

    /** Seconds since this machine started */
    static double uptime() {
	String up = readFile("/proc/uptime");
	return up == null ? 0.0 : Double.parseDouble(split(up)[0]);
    }

    /** Milliseconds since 1970 when this machine started */
    static long bootTime() {
	Hashtable t = fields(readFile("/proc/stat"), ' ');
	return number(t, "btime") * 1000;
    }

    /** The lines of /proc/meminfo as a table of kilobyte values */
    static Hashtable memInfo() {
	Hashtable t = new Hashtable();
	Hashtable raw = fields(readFile("/proc/meminfo"));
	java.util.Enumeration e = raw.keys();
	while (e.hasMoreElements()) {
	    String key = (String)e.nextElement();
	    t.put(key, new Long(kb((String)raw.get(key))));
	}
	return t;
    }

    static long memTotalKB() {
	return number(memInfo(), "MemTotal");
    }

    /** The value of a key of a fields table as a number, 0 when absent */
    static long number(Hashtable t, String key) {
	Object o = t.get(key);
	if (o instanceof Long)
	    return ((Long)o).longValue();
	try {
	    return o == null ? 0 : Long.parseLong(split((String)o)[0]);
	}
	catch (NumberFormatException e) {
	    return 0;
	}
    }

    /** "key: value" lines as a table */
    static Hashtable fields(String text) {
	return fields(text, ':');
    }

    static Hashtable fields(String text, char separator) {
	Hashtable t = new Hashtable();
	if (text == null)
	    return t;
	StringTokenizer lines = new StringTokenizer(text, "\n");
	while (lines.hasMoreTokens()) {
	    String line = lines.nextToken();
	    int at = line.indexOf(separator);
	    if (at > 0)
		t.put(line.substring(0, at).trim(), line.substring(at + 1).trim());
	}
	return t;
    }

    /** The number of a "1234 kB" value */
    static long kb(String value) {
	try {
	    return Long.parseLong(split(value)[0]);
	}
	catch (Exception e) {
	    return 0;
	}
    }

    private static void ids(String value, int[] into) {
	String[] f = split(value);
	for (int i = 0; i < into.length && i < f.length; i++)
	    into[i] = Integer.parseInt(f[i]);
    }

    static long parseUnsigned(String s) {
	try {
	    return Long.parseLong(s);
	}
	catch (NumberFormatException e) {
	    return -1;
	}
    }

    static boolean isNumber(String s) {
	if (s.length() == 0)
	    return false;
	for (int i = 0; i < s.length(); i++)
	    if (!Character.isDigit(s.charAt(i)))
		return false;
	return true;
    }

    static String[] split(String s) {
	return s.trim().split("\\s+");
    }

    /**
     * The whole content of a file, or null when it cannot be read (a process that is gone, or
     * another user's).
     */
    static String readFile(String path) {
	InputStream in = null;
	try {
	    in = new FileInputStream(path);
	    ByteArrayOutputStream out = new ByteArrayOutputStream();
	    byte[] buf = new byte[8192];
	    int n;
	    while ((n = in.read(buf)) > 0)
		out.write(buf, 0, n);
	    return new String(out.toByteArray(), "UTF-8");
	}
	catch (Exception e) {
	    return null;
	}
	finally {
	    try {
		if (in != null)
		    in.close();
	    }
	    catch (Exception e) {
	    }
	}
    }
}
