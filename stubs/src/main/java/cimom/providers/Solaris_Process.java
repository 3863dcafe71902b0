/*
 * Stand-in for the WBEM provider of the CIM class Solaris_Process (the processes of the managed
 * system), working on the processes of this Linux machine: it lists them from /proc, signals
 * them (kill, stop, continue), starts new ones, and answers the extended properties the
 * process tool's monitors show, in the line formats those monitors read (the process listing
 * and the memory map, signal, limit, credential, library, tree, stack, open file and
 * environment reports).
 */
package cimom.providers;

import cimom.Provider;
import cimom.StandIn;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMValue;
import javax.wbem.cim.UnsignedInt64;

public class Solaris_Process extends Provider {

    private static final String[] KEYS = {
	"CSCreationClassName", "CSName", "OSCreationClassName", "OSName",
	"CreationClassName", "Handle"
    };

    /** Signal names of Linux by number (1 to 31) */
    private static final String[] SIGNALS = {
	"HUP", "INT", "QUIT", "ILL", "TRAP", "ABRT", "BUS", "FPE", "KILL", "USR1",
	"SEGV", "USR2", "PIPE", "ALRM", "TERM", "STKFLT", "CHLD", "CONT", "STOP", "TSTP",
	"TTIN", "TTOU", "URG", "XCPU", "XFSZ", "VTALRM", "PROF", "WINCH", "POLL", "PWR", "SYS"
    };

    /** A line of /proc/<pid>/maps: range, permissions, then the file after the inode */
    private static final Pattern MAPS_LINE =
	Pattern.compile("(\\S+)\\s+(\\S+)\\s+\\S+\\s+\\S+\\s+\\S+\\s*(.*)");

    /** Scheduling classes by Linux policy number */
    private static final String[] CLASSES = {"TS", "FF", "RR", "B", "ISO", "IDL", "DLN"};

    /**
     * Resource limits of /proc/<pid>/limits: the Linux name, the name and unit shown, and the
     * divisor that turns the value into that unit.
     */
    private static final Object[][] LIMITS = {
	{"Max cpu time", "time(seconds)", new Long(1)},
	{"Max file size", "file(kbytes)", new Long(1024)},
	{"Max data size", "data(kbytes)", new Long(1024)},
	{"Max stack size", "stack(kbytes)", new Long(1024)},
	{"Max core file size", "coredump(kbytes)", new Long(1024)},
	{"Max resident set", "rss(kbytes)", new Long(1024)},
	{"Max processes", "nproc", new Long(1)},
	{"Max open files", "nofiles(descriptors)", new Long(1)},
	{"Max locked memory", "memlock(kbytes)", new Long(1024)},
	{"Max address space", "vmemory(kbytes)", new Long(1024)},
	{"Max file locks", "locks", new Long(1)},
	{"Max pending signals", "sigpending", new Long(1)},
	{"Max msgqueue size", "msgqueue(bytes)", new Long(1)},
	{"Max nice priority", "nice", new Long(1)},
	{"Max realtime priority", "rtprio", new Long(1)},
	{"Max realtime timeout", "rttime(microseconds)", new Long(1)}
    };

    public String[] getKeyNames() {
	return KEYS;
    }

    /**
     * Every process, with every property the process tool reads.
     */
    public Vector enumerateInstances(CIMObjectPath path) throws Exception {
	Vector procs = ProcessTable.list();
	Vector v = new Vector();
	String host = StandIn.hostName();
	long memTotal = ProcessTable.memTotalKB();
	for (int i = 0; i < procs.size(); i++) {
	    ProcessTable.Proc p = (ProcessTable.Proc)procs.elementAt(i);
	    String[] c = columns(p, memTotal);
	    CIMInstance ci = new CIMInstance();
	    ci.setClassName("Solaris_Process");
	    ci.setProperty("CSCreationClassName", new CIMValue("Solaris_ComputerSystem"));
	    ci.setProperty("CSName", new CIMValue(host));
	    ci.setProperty("OSCreationClassName", new CIMValue("Solaris_OperatingSystem"));
	    ci.setProperty("OSName", new CIMValue(System.getProperty("os.name")));
	    ci.setProperty("CreationClassName", new CIMValue("Solaris_Process"));
	    ci.setProperty("Handle", new CIMValue(c[3]));
	    ci.setProperty("ProcessOwner", new CIMValue(c[0]));
	    ci.setProperty("ProcessExecutable", new CIMValue(c[1]));
	    ci.setProperty("ProcessMemoryAddr", new CIMValue(c[2]));
	    ci.setProperty("ParentHandle", new CIMValue(c[4]));
	    ci.setProperty("GroupHandle", new CIMValue(c[5]));
	    ci.setProperty("ProcessUserPriority", new CIMValue(c[6]));
	    ci.setProperty("PercentCPUTime", new CIMValue(c[7]));
	    ci.setProperty("PercentMemorySize", new CIMValue(c[8]));
	    ci.setProperty("ProcessVMSize", new CIMValue(new UnsignedInt64(c[9])));
	    ci.setProperty("ProcessResidentSetSize", new CIMValue(new UnsignedInt64(c[10])));
	    ci.setProperty("ProcessControllingTerminal", new CIMValue(c[11]));
	    ci.setProperty("SystemSchedulingPriority", new CIMValue(c[12]));
	    ci.setProperty("ProcessSchedulingClass", new CIMValue(c[13]));
	    ci.setProperty("ProcessStartTime", new CIMValue(c[14]));
	    ci.setProperty("CumulativeExecutionTime", new CIMValue(c[15]));
	    ci.setProperty("ProcessStateString", new CIMValue(c[16]));
	    ci.setProperty("BoundProcessorNumber", new CIMValue(c[17]));
	    ci.setProperty("ProcessWaitingAddr", new CIMValue(c[18]));
	    ci.setProperty("ExecutingCommand", new CIMValue(c[19]));
	    v.addElement(ci);
	}
	return v;
    }

    /**
     * Kills the process the path names (SIGKILL).
     */
    public void deleteInstance(CIMObjectPath path) throws Exception {
	Object handle = keyValue(path, "Handle");
	if (handle == null)
	    throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, path.toString());
	signal(Integer.parseInt(handle.toString()), "KILL");
    }

    public CIMValue invokeMethod(CIMObjectPath path, String name, Vector in, Vector out)
	throws Exception {
	if (name.equals("getExtendedProperty")) {
	    String prop = (String)arg(in, 0);
	    String value = (String)arg(in, 1);
	    CIMValue result = new CIMValue(getExtendedProperty(prop, value));
	    out.addElement(result);
	    return result;
	}
	if (name.equals("suspendProcess") || name.equals("resumeProcess")) {
	    int pid = ((Number)arg(in, 0)).intValue();
	    try {
		signal(pid, name.equals("suspendProcess") ? "STOP" : "CONT");
		return new CIMValue(new Integer(0));
	    }
	    catch (CIMException e) {
		return new CIMValue(new Integer(-1));
	    }
	}
	if (name.equals("startNewProcByUid")) {
	    return new CIMValue(new Integer(startProcess((String)arg(in, 0),
		(String)arg(in, 1), (Vector)arg(in, 2), (String)arg(in, 3))));
	}
	return super.invokeMethod(path, name, in, out);
    }

    /**
     * The lines of one report on a process (or, for LIST_ACTIVE_PROCESSES, on all of them);
     * the property may end in _LC.
     */
    static Vector getExtendedProperty(String prop, String arg) throws Exception {
	if (prop.endsWith("_LC"))
	    prop = prop.substring(0, prop.length() - 3);
	if (prop.equals("LIST_ACTIVE_PROCESSES"))
	    return listProcesses();
	ProcessTable.Proc p = null;
	try {
	    p = ProcessTable.read(Integer.parseInt(arg.trim()));
	}
	catch (NumberFormatException e) {
	}
	if (p == null)
	    throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, "process " + arg);
	if (prop.equals("PROCESS_ENV"))
	    return environment(p);
	if (prop.equals("PROCESS_CRED"))
	    return credentials(p);
	if (prop.equals("PROCESS_FILES"))
	    return files(p);
	if (prop.equals("PROCESS_LDD"))
	    return libraries(p);
	if (prop.equals("PROCESS_RESOURCE_LIMITS"))
	    return limits(p);
	if (prop.equals("PROCESS_ADDRMAP"))
	    return addressMap(p);
	if (prop.equals("PROCESS_SIG"))
	    return signals(p);
	if (prop.equals("PROCESS_STACK"))
	    return stack(p);
	if (prop.equals("PROCESS_TREE"))
	    return tree(p);
	throw new CIMException(CIMException.CIM_ERR_INVALID_PARAMETER, prop);
    }

    /**
     * A header line, then one line per process of 20 blank-separated columns (only the last,
     * the command, holds blanks): user, executable, address, pid, parent, group, priority,
     * %cpu, %memory, size and resident size (KB), terminal, nice, class, start time, cpu time,
     * state, processor, waiting channel, command.
     */
    static Vector listProcesses() {
	Vector v = new Vector();
	v.addElement("USER EXEC ADDR PID PPID PGID PRI %CPU %MEM VSZ RSS TT NI CLS STIME TIME S"
	    + " PSR WCHAN COMMAND");
	Vector procs = ProcessTable.list();
	long memTotal = ProcessTable.memTotalKB();
	for (int i = 0; i < procs.size(); i++) {
	    String[] c = columns((ProcessTable.Proc)procs.elementAt(i), memTotal);
	    StringBuffer sb = new StringBuffer();
	    for (int j = 0; j < c.length; j++) {
		if (j > 0)
		    sb.append(' ');
		sb.append(c[j]);
	    }
	    v.addElement(sb.toString());
	}
	return v;
    }

    /**
     * The 20 columns of the listing (and of the instance properties) for one process.
     */
    static String[] columns(ProcessTable.Proc p, long memTotalKB) {
	String[] c = new String[20];
	c[0] = ProcessTable.userName(p.uid());
	c[1] = p.comm.length() > 0 ? p.comm.replaceAll("\\s", "_") : "-";
	c[2] = Long.toHexString(Math.max(p.startCode, 0));
	c[3] = String.valueOf(p.pid);
	c[4] = String.valueOf(p.ppid);
	c[5] = String.valueOf(p.pgid);
	c[6] = String.valueOf(p.priority);
	double elapsed = p.elapsed();
	c[7] = oneDecimal(elapsed > 0 ? 100.0 * p.cpuSeconds() / elapsed : 0.0);
	c[8] = oneDecimal(memTotalKB > 0 ? 100.0 * p.rssKB / memTotalKB : 0.0);
	c[9] = String.valueOf(p.vsizeKB);
	c[10] = String.valueOf(p.rssKB);
	c[11] = tty(p.ttyNr);
	c[12] = String.valueOf(p.nice);
	c[13] = p.policy >= 0 && p.policy < CLASSES.length ? CLASSES[p.policy] : "-";
	c[14] = startTime(p);
	long secs = (p.utime + p.stime) / ProcessTable.HZ;
	c[15] = (secs / 60) + ":" + (secs % 60 < 10 ? "0" : "") + (secs % 60);
	c[16] = state(p.state);
	c[17] = String.valueOf(p.processor);
	c[18] = p.wchan;
	c[19] = p.command();
	return c;
    }

    /**
     * The state letters of the managed system: O running, S sleeping, T stopped, Z zombie.
     */
    private static String state(String linux) {
	if (linux.equals("R"))
	    return "O";
	if (linux.equals("T") || linux.equals("t"))
	    return "T";
	if (linux.equals("Z") || linux.equals("X"))
	    return "Z";
	return "S";
    }

    private static String tty(int ttyNr) {
	if (ttyNr == 0)
	    return "?";
	int major = (ttyNr >> 8) & 0xfff;
	int minor = (ttyNr & 0xff) | ((ttyNr >> 12) & 0xfff00);
	if (major >= 136 && major <= 143)
	    return "pts/" + ((major - 136) * 256 + minor);
	if (major == 4)
	    return minor < 64 ? "tty" + minor : "ttyS" + (minor - 64);
	return major + "," + minor;
    }

    /** The start time: the time of day if today, else the month and day (no blanks) */
    private static String startTime(ProcessTable.Proc p) {
	Date start = new Date(ProcessTable.bootTime() + p.startTicks * 1000 / ProcessTable.HZ);
	SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
	if (day.format(start).equals(day.format(new Date())))
	    return new SimpleDateFormat("HH:mm:ss").format(start);
	return new SimpleDateFormat("MMMdd", Locale.US).format(start);
    }

    private static String oneDecimal(double d) {
	return String.valueOf(Math.round(d * 10) / 10.0);
    }

    /** The first line of the reports: the pid and the command */
    private static String title(ProcessTable.Proc p) {
	return p.pid + ":\t" + p.command();
    }

    /** The NAME=value entries of the environment */
    static Vector environment(ProcessTable.Proc p) throws Exception {
	String env = readable(p, "environ");
	Vector v = new Vector();
	StringTokenizer st = new StringTokenizer(env, "\0");
	while (st.hasMoreTokens()) {
	    String entry = st.nextToken();
	    if (entry.indexOf('=') > 0)
		v.addElement(entry);
	}
	return v;
    }

    /**
     * The user and group ids (one token when effective, real and saved are equal, else three),
     * and the supplementary groups.
     */
    static Vector credentials(ProcessTable.Proc p) {
	Vector v = new Vector();
	v.addElement(p.pid + ":\t" + ids("uid", p.uids) + "  " + ids("gid", p.gids));
	if (p.groups.length() > 0)
	    v.addElement("\tgroups: " + p.groups);
	return v;
    }

    private static String ids(String what, int[] ids) {
	// ids holds real, effective, saved
	if (ids[0] == ids[1] && ids[1] == ids[2])
	    return "e/r/s" + what + "=" + ids[0];
	return "e" + what + "=" + ids[1] + " r" + what + "=" + ids[0] + " s" + what + "=" + ids[2];
    }

    /**
     * The open files: a title, the descriptor limit, then per descriptor its type and status,
     * its open flags, and for sockets the local address.
     */
    static Vector files(ProcessTable.Proc p) throws Exception {
	String dir = "/proc/" + p.pid + "/";
	String[] fds = new File(dir + "fd").list();
	if (fds == null)
	    throw new CIMException(CIMException.CIM_ERR_ACCESS_DENIED, dir + "fd");
	Vector v = new Vector();
	v.addElement(title(p));
	v.addElement("  Current rlimit: " + limit(p, "Max open files") + " file descriptors");
	Hashtable sockets = null;
	int[] order = new int[fds.length];
	for (int i = 0; i < fds.length; i++)
	    order[i] = Integer.parseInt(fds[i]);
	java.util.Arrays.sort(order);
	for (int i = 0; i < order.length; i++) {
	    String fd = dir + "fd/" + order[i];
	    Map a;
	    try {
		a = Files.readAttributes(Paths.get(fd), "unix:mode,ino,dev,rdev,uid,gid,size");
	    }
	    catch (Exception e) {
		continue;
	    }
	    int mode = ((Integer)a.get("mode")).intValue();
	    String type = fileType(mode);
	    StringBuffer sb = new StringBuffer();
	    sb.append("   ").append(order[i]).append(": ").append(type);
	    sb.append(" mode:0").append(Integer.toOctalString(mode & 07777));
	    sb.append(" dev:").append(device(((Long)a.get("dev")).longValue()));
	    sb.append(" ino:").append(a.get("ino"));
	    sb.append(" uid:").append(a.get("uid"));
	    sb.append(" gid:").append(a.get("gid"));
	    if (type.equals("S_IFCHR") || type.equals("S_IFBLK"))
		sb.append(" rdev:").append(device(((Long)a.get("rdev")).longValue()));
	    else
		sb.append(" size:").append(a.get("size"));
	    v.addElement(sb.toString());
	    Hashtable info = ProcessTable.fields(ProcessTable.readFile(dir + "fdinfo/" + order[i]));
	    v.addElement("      " + openFlags((String)info.get("flags")));
	    if (type.equals("S_IFSOCK")) {
		if (sockets == null)
		    sockets = sockets(p.pid);
		String name = (String)sockets.get(String.valueOf(a.get("ino")));
		v.addElement("        sockname: " + (name != null ? name : "AF_UNSPEC -"));
	    }
	}
	return v;
    }

    private static String fileType(int mode) {
	switch (mode & 0170000) {
	case 0140000: return "S_IFSOCK";
	case 0120000: return "S_IFLNK";
	case 0100000: return "S_IFREG";
	case 0060000: return "S_IFBLK";
	case 0040000: return "S_IFDIR";
	case 0020000: return "S_IFCHR";
	case 0010000: return "S_IFIFO";
	default: return "S_IFANON";
	}
    }

    private static String device(long dev) {
	long major = ((dev >> 8) & 0xfff) | ((dev >> 32) & ~0xfffL);
	long minor = (dev & 0xff) | ((dev >> 12) & ~0xffL);
	return major + "," + minor;
    }

    private static String openFlags(String octal) {
	int flags = 0;
	try {
	    flags = Integer.parseInt(octal.trim(), 8);
	}
	catch (Exception e) {
	}
	String[] access = {"O_RDONLY", "O_WRONLY", "O_RDWR", "O_RDWR"};
	StringBuffer sb = new StringBuffer(access[flags & 3]);
	int[] bits = {02000, 04000, 04010000, 0100000, 0200000, 02000000};
	String[] names = {"O_APPEND", "O_NONBLOCK", "O_SYNC", "O_LARGEFILE", "O_DIRECTORY",
	    "O_CLOEXEC"};
	for (int i = 0; i < bits.length; i++)
	    if ((flags & bits[i]) == bits[i])
		sb.append('|').append(names[i]);
	return sb.toString();
    }

    /**
     * The sockets of the process's network name space by inode: "family address  port: n".
     */
    private static Hashtable sockets(int pid) {
	Hashtable t = new Hashtable();
	String[][] inet = {{"tcp", "AF_INET"}, {"udp", "AF_INET"}, {"tcp6", "AF_INET6"},
	    {"udp6", "AF_INET6"}};
	for (int i = 0; i < inet.length; i++) {
	    String text = ProcessTable.readFile("/proc/" + pid + "/net/" + inet[i][0]);
	    if (text == null)
		continue;
	    StringTokenizer lines = new StringTokenizer(text, "\n");
	    lines.nextToken();
	    while (lines.hasMoreTokens()) {
		String[] f = ProcessTable.split(lines.nextToken());
		if (f.length < 10)
		    continue;
		int colon = f[1].indexOf(':');
		String address = address(f[1].substring(0, colon));
		int port = Integer.parseInt(f[1].substring(colon + 1), 16);
		t.put(f[9], inet[i][1] + " " + address + "  port: " + port);
	    }
	}
	String text = ProcessTable.readFile("/proc/" + pid + "/net/unix");
	if (text != null) {
	    StringTokenizer lines = new StringTokenizer(text, "\n");
	    lines.nextToken();
	    while (lines.hasMoreTokens()) {
		String[] f = ProcessTable.split(lines.nextToken());
		if (f.length >= 7)
		    t.put(f[6], "AF_UNIX " + (f.length > 7 ? f[7] : "-"));
	    }
	}
	return t;
    }

    /** An address of /proc/net/tcp (hex, 32-bit words in host order) as text */
    private static String address(String hex) {
	byte[] b = new byte[hex.length() / 2];
	for (int w = 0; w < b.length; w += 4)
	    for (int k = 0; k < 4; k++)
		b[w + k] = (byte)Integer.parseInt(hex.substring((w + 3 - k) * 2, (w + 4 - k) * 2), 16);
	try {
	    return java.net.InetAddress.getByAddress(b).getHostAddress();
	}
	catch (Exception e) {
	    return hex;
	}
    }

    /** The title, then the shared libraries the process has mapped */
    static Vector libraries(ProcessTable.Proc p) throws Exception {
	String maps = readable(p, "maps");
	Vector v = new Vector();
	v.addElement(title(p));
	StringTokenizer lines = new StringTokenizer(maps, "\n");
	while (lines.hasMoreTokens()) {
	    String[] f = ProcessTable.split(lines.nextToken());
	    if (f.length < 6)
		continue;
	    String file = f[5];
	    String base = file.substring(file.lastIndexOf('/') + 1);
	    if (file.startsWith("/") && (base.endsWith(".so") || base.indexOf(".so.") > 0)
		&& !v.contains(file))
		v.addElement(file);
	}
	return v;
    }

    /**
     * The title, a header, then per resource "name(unit)  current  maximum", sizes in
     * kilobytes.
     */
    static Vector limits(ProcessTable.Proc p) throws Exception {
	String text = readable(p, "limits");
	Vector v = new Vector();
	v.addElement(title(p));
	v.addElement("   resource\t\t current\t maximum");
	for (int i = 0; i < LIMITS.length; i++) {
	    String[] f = limitLine(text, (String)LIMITS[i][0]);
	    if (f == null)
		continue;
	    long div = ((Long)LIMITS[i][2]).longValue();
	    v.addElement("  " + LIMITS[i][1] + "\t " + scale(f[0], div) + "\t " + scale(f[1], div));
	}
	return v;
    }

    /** The soft and hard value of one limit of /proc/<pid>/limits */
    private static String[] limitLine(String text, String name) {
	StringTokenizer lines = new StringTokenizer(text, "\n");
	while (lines.hasMoreTokens()) {
	    String line = lines.nextToken();
	    if (line.startsWith(name + "  ")) {
		String[] f = ProcessTable.split(line.substring(name.length()));
		return f.length >= 2 ? f : null;
	    }
	}
	return null;
    }

    private static String limit(ProcessTable.Proc p, String name) {
	String text = ProcessTable.readFile("/proc/" + p.pid + "/limits");
	String[] f = text == null ? null : limitLine(text, name);
	return f == null ? "?" : f[0];
    }

    private static String scale(String value, long div) {
	try {
	    return String.valueOf(Long.parseLong(value) / div);
	}
	catch (NumberFormatException e) {
	    return value;
	}
    }

    /**
     * The title, then per mapping "address  sizeK  permissions  file", then the total.
     */
    static Vector addressMap(ProcessTable.Proc p) throws Exception {
	String maps = readable(p, "maps");
	Vector v = new Vector();
	v.addElement(title(p));
	long total = 0;
	StringTokenizer lines = new StringTokenizer(maps, "\n");
	while (lines.hasMoreTokens()) {
	    // address range, permissions, offset, device, inode, file (may hold blanks)
	    Matcher m = MAPS_LINE.matcher(lines.nextToken());
	    if (!m.matches())
		continue;
	    int dash = m.group(1).indexOf('-');
	    BigInteger start = new BigInteger(m.group(1).substring(0, dash), 16);
	    BigInteger end = new BigInteger(m.group(1).substring(dash + 1), 16);
	    long kb = end.subtract(start).longValue() / 1024;
	    total += kb;
	    String perms = m.group(2).substring(0, 3) + (m.group(2).charAt(3) == 's' ? "s" : "-") + "-";
	    String file = m.group(3);
	    if (file.length() == 0)
		file = "[ anon ]";
	    else {
		if (file.equals("[heap]"))
		    file = "[ heap ]";
		else if (file.equals("[stack]"))
		    file = "[ stack ]";
		else if (file.startsWith("[") && file.endsWith("]"))
		    file = "[ " + file.substring(1, file.length() - 1) + " ]";
	    }
	    String address = pad(start.toString(16), 16, '0');
	    v.addElement(address + " " + pad(String.valueOf(kb), 7, ' ') + "K " + perms + "   " + file);
	}
	v.addElement(" total " + pad(String.valueOf(total), 16, ' ') + "K");
	return v;
    }

    private static String pad(String s, int width, char c) {
	StringBuffer sb = new StringBuffer();
	for (int i = s.length(); i < width; i++)
	    sb.append(c);
	return sb.append(s).toString();
    }

    /**
     * The title, then per signal "NAME action state": the action is default, ignored or
     * caught; the state says whether it is blocked or pending.
     */
    static Vector signals(ProcessTable.Proc p) {
	Vector v = new Vector();
	v.addElement(title(p));
	BigInteger blk = new BigInteger(p.sigBlk, 16);
	BigInteger ign = new BigInteger(p.sigIgn, 16);
	BigInteger cgt = new BigInteger(p.sigCgt, 16);
	BigInteger pnd = new BigInteger(p.sigPnd, 16).or(new BigInteger(p.shdPnd, 16));
	for (int i = 0; i < SIGNALS.length; i++) {
	    String action = ign.testBit(i) ? "ignored" : cgt.testBit(i) ? "caught" : "default";
	    String state = blk.testBit(i) ? (pnd.testBit(i) ? "blocked,pending" : "blocked")
		: (pnd.testBit(i) ? "pending" : "-");
	    v.addElement(SIGNALS[i] + "\t" + action + "\t" + state);
	}
	return v;
    }

    /**
     * The title, then per thread a separator line and its frames "address function rest",
     * read by the debugger (gdb) where it can attach, else the kernel's waiting channel of each
     * thread.
     */
    static Vector stack(ProcessTable.Proc p) throws Exception {
	Vector v = new Vector();
	v.addElement(title(p));
	Vector out = new Vector();
	try {
	    out = run(new String[] {"timeout", "20", "gdb", "-p", String.valueOf(p.pid), "-batch", "-nx",
		"-ex", "thread apply all bt"});
	}
	catch (Exception e) {
	}
	for (int i = 0; i < out.size(); i++) {
	    String line = (String)out.elementAt(i);
	    if (line.startsWith("Thread ")) {
		int lwp = line.indexOf("(LWP ");
		String id = lwp > 0 ? line.substring(lwp + 5, line.indexOf(')', lwp)) : "?";
		v.addElement("-----------------  thread# " + ProcessTable.split(line)[1]
		    + " / lwp# " + id + "  -----------------");
	    }
	    else if (line.startsWith("#")) {
		String frame = line.substring(line.indexOf(' ')).trim();
		String address = "-";
		int in = frame.indexOf(" in ");
		if (frame.startsWith("0x") && in > 0) {
		    address = frame.substring(0, in);
		    frame = frame.substring(in + 4);
		}
		int blank = frame.indexOf(' ');
		if (blank < 0)
		    frame = frame + " ()";
		v.addElement(address + " " + frame);
	    }
	}
	if (v.size() > 1)
	    return v;
	// no debugger: the waiting channel of each thread
	String[] tasks = new File("/proc/" + p.pid + "/task").list();
	for (int i = 0; tasks != null && i < tasks.length; i++) {
	    String wchan = ProcessTable.readFile("/proc/" + p.pid + "/task/" + tasks[i] + "/wchan");
	    v.addElement("-----------------  lwp# " + tasks[i] + "  -----------------");
	    v.addElement("- " + (wchan == null || wchan.length() == 0 || wchan.equals("0")
		? "running" : wchan) + " (kernel)");
	}
	return v;
    }

    /**
     * The ancestors of the process from the first one down, the process, and its
     * descendants, each indented one step under its parent: "pid  command".
     */
    static Vector tree(ProcessTable.Proc p) {
	Vector all = ProcessTable.list();
	Hashtable byPid = new Hashtable();
	for (int i = 0; i < all.size(); i++) {
	    ProcessTable.Proc q = (ProcessTable.Proc)all.elementAt(i);
	    byPid.put(new Integer(q.pid), q);
	}
	Vector ancestors = new Vector();
	ProcessTable.Proc q = (ProcessTable.Proc)byPid.get(new Integer(p.ppid));
	while (q != null && !ancestors.contains(q)) {
	    ancestors.insertElementAt(q, 0);
	    q = (ProcessTable.Proc)byPid.get(new Integer(q.ppid));
	}
	Vector v = new Vector();
	String indent = "";
	for (int i = 0; i < ancestors.size(); i++) {
	    q = (ProcessTable.Proc)ancestors.elementAt(i);
	    v.addElement(indent + q.pid + "  " + q.command());
	    indent += "  ";
	}
	descendants(p, indent, all, v);
	return v;
    }

    private static void descendants(ProcessTable.Proc p, String indent, Vector all, Vector v) {
	v.addElement(indent + p.pid + "  " + p.command());
	for (int i = 0; i < all.size(); i++) {
	    ProcessTable.Proc q = (ProcessTable.Proc)all.elementAt(i);
	    if (q.ppid == p.pid && q.pid != p.pid)
		descendants(q, indent + "  ", all, v);
	}
    }

    /** A file of /proc/<pid>, refused when it cannot be read */
    private static String readable(ProcessTable.Proc p, String name) throws CIMException {
	String text = ProcessTable.readFile("/proc/" + p.pid + "/" + name);
	if (text == null)
	    throw new CIMException(CIMException.CIM_ERR_ACCESS_DENIED,
		"/proc/" + p.pid + "/" + name);
	return text;
    }

    /**
     * Sends a signal (by name) to a process: CIM_ERR_NOT_FOUND when it is gone,
     * CIM_ERR_ACCESS_DENIED when it is not ours to signal.
     */
    static void signal(int pid, String signal) throws Exception {
	if (!new File("/proc/" + pid).exists())
	    throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, "process " + pid);
	try {
	    run(new String[] {"kill", "-" + signal, String.valueOf(pid)});
	}
	catch (Exception e) {
	    throw new CIMException(CIMException.CIM_ERR_ACCESS_DENIED, e.getMessage());
	}
    }

    /**
     * Starts a command (a full path, or a name a shell finds on the PATH of env, else on this
     * machine's) with its blank-separated arguments and, when given, only the NAME=value
     * entries of env as its environment, as the named user: this user, or, when this program
     * runs as root, any user. Returns the new process's id.
     */
    static int startProcess(String cmd, String args, Vector env, String user) throws Exception {
	if (cmd != null && cmd.indexOf('/') < 0) {
	    String path = System.getenv("PATH");
	    for (int i = 0; env != null && i < env.size(); i++)
		if (String.valueOf(env.elementAt(i)).startsWith("PATH="))
		    path = String.valueOf(env.elementAt(i)).substring(5);
	    StringTokenizer dirs = new StringTokenizer(path == null ? "" : path, ":");
	    while (cmd.indexOf('/') < 0 && dirs.hasMoreTokens()) {
		File found = new File(dirs.nextToken(), cmd);
		if (found.isFile() && found.canExecute())
		    cmd = found.getPath();
	    }
	}
	if (cmd == null || !new File(cmd).isFile() || !new File(cmd).canExecute())
	    throw new CIMException(CIMException.CIM_ERR_FAILED, cmd + " is not a program");
	Vector command = new Vector();
	String self = System.getProperty("user.name");
	if (user != null && user.length() > 0 && !user.equals(self)) {
	    if (!self.equals("root"))
		throw new CIMException(CIMException.CIM_ERR_ACCESS_DENIED, user);
	    command.addElement("runuser");
	    command.addElement("-u");
	    command.addElement(user);
	    command.addElement("--");
	}
	// the shell tells the process id, then becomes the command
	command.addElement("/bin/sh");
	command.addElement("-c");
	command.addElement("echo $$; exec \"$@\" </dev/null >/dev/null 2>&1");
	command.addElement("sh");
	command.addElement(cmd);
	StringTokenizer st = new StringTokenizer(args == null ? "" : args);
	while (st.hasMoreTokens())
	    command.addElement(st.nextToken());
	ProcessBuilder pb = new ProcessBuilder((String[])command.toArray(new String[0]));
	if (env != null && env.size() > 0) {
	    pb.environment().clear();
	    for (int i = 0; i < env.size(); i++) {
		String entry = String.valueOf(env.elementAt(i));
		int eq = entry.indexOf('=');
		if (eq > 0)
		    pb.environment().put(entry.substring(0, eq), entry.substring(eq + 1));
	    }
	}
	pb.redirectErrorStream(true);
	Process proc = pb.start();
	BufferedReader in = new BufferedReader(new InputStreamReader(proc.getInputStream()));
	String pid = in.readLine();
	if (pid == null || !ProcessTable.isNumber(pid.trim()))
	    throw new CIMException(CIMException.CIM_ERR_FAILED, "cannot start " + cmd
		+ (pid != null ? ": " + pid : ""));
	return Integer.parseInt(pid.trim());
    }

    /**
     * Runs a command of this machine and returns its output lines; a failure exit throws with
     * the output as message.
     */
    static Vector run(String[] command) throws Exception {
	ProcessBuilder pb = new ProcessBuilder(command);
	pb.redirectErrorStream(true);
	Process proc = pb.start();
	proc.getOutputStream().close();
	BufferedReader in = new BufferedReader(new InputStreamReader(proc.getInputStream()));
	Vector lines = new Vector();
	String line;
	while ((line = in.readLine()) != null)
	    lines.addElement(line);
	if (proc.waitFor() != 0) {
	    StringBuffer sb = new StringBuffer();
	    for (int i = 0; i < lines.size(); i++)
		sb.append(i > 0 ? " " : "").append(lines.elementAt(i));
	    throw new Exception(sb.length() > 0 ? sb.toString() : command[0] + " failed");
	}
	return lines;
    }

    private static Object arg(Vector in, int i) {
	if (i >= in.size())
	    return null;
	Object o = in.elementAt(i);
	return o instanceof CIMValue ? ((CIMValue)o).getValue() : o;
    }
}
