/*
 * Stand-in for the WBEM provider of the CIM class Solaris_Mount (the mounted file systems of the
 * managed system, each a Solaris_Directory resource mounted on a directory). The mounts are
 * those of this machine, read from /proc/self/mounts, with the types the file system tool
 * knows (nfs, a local disk as ufs, a CD as hsfs) and only the mount options it knows, plus the
 * NFS mounts made through the stand-in, which are kept in <standin.root>/etc/mnttab (mnttab
 * format) and mount nothing for real. A mount is mounted at boot when <standin.root>/etc/vfstab
 * (vfstab format) has its entry with "yes". The subclasses Solaris_NFSMount, Solaris_UFSMount
 * and Solaris_HSFSMount serve one type each; mounts are added and removed through them.
 */
package cimom.providers;

import cimom.Provider;
import cimom.StandIn;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMProperty;
import javax.wbem.cim.CIMValue;

public class Solaris_Mount extends Provider {

    /** Options the file system tool reads: flags, and options taking a whole number or a word */
    private static final String FLAG_OPTIONS =
	" bg fg grpid hard soft intr nointr kerberos noac posix public quota noquota ro rw" +
	" secure suid nosuid largefiles nolargefiles noatime forcedirectio noforcedirectio" +
	" logging nologging rq nrr notraildot nomaplcase ";
    private static final String NUMBER_OPTIONS =
	" acdirmax acdirmin acregmax acregmin actimeo port retrans retry rsize timeo vers wsize ";
    private static final String WORD_OPTIONS = " proto sec onerror toosoon ";

    /** Fields of a mount as mounts() gives it */
    public static final int RESOURCE = 0;
    public static final int MOUNTPOINT = 1;
    public static final int TYPE = 2;
    public static final int OPTIONS = 3;
    public static final int STANDIN = 4;

    public String[] getKeyNames() {
	return new String[] {"Antecedent", "Dependent"};
    }

    /**
     * The type this provider serves, or null for every type.
     */
    protected String fsType() {
	return null;
    }

    public Vector enumerateInstances(CIMObjectPath path) throws Exception {
	Vector result = new Vector();
	Vector mounts = mounts(true);
	for (int i = 0; i < mounts.size(); i++) {
	    String[] m = (String[])mounts.elementAt(i);
	    if (fsType() != null && !fsType().equals(m[TYPE]))
		continue;
	    CIMObjectPath resource = reference("Solaris_Directory", m[RESOURCE]);
	    CIMObjectPath mountPoint = reference(Solaris_Directory.fsClass(m[TYPE]),
		m[MOUNTPOINT]);
	    CIMInstance ci = new CIMInstance();
	    ci.setProperty("Antecedent", new CIMValue(resource));
	    ci.setProperty("Dependent", new CIMValue(mountPoint));
	    ci.setProperty("FSType", new CIMValue(m[TYPE]));
	    ci.setProperty("MountOptions", new CIMValue(m[OPTIONS]));
	    ci.setProperty("MountAtBootEntry",
		new CIMValue(new Boolean(atBoot(m[RESOURCE], m[MOUNTPOINT]))));
	    result.addElement(ci);
	}
	return result;
    }

    /**
     * Mounts the resource on the mount point for the stand-in (see mountNfs); with
     * MountAtBootEntry true the mount also gets its vfstab entry.
     */
    public void createInstance(CIMObjectPath path, CIMInstance ci) throws Exception {
	String resource = name(ci, "Antecedent");
	String mountPoint = name(ci, "Dependent");
	if (resource == null || mountPoint == null)
	    throw new CIMException(CIMException.CIM_ERR_INVALID_PARAMETER, "Antecedent, Dependent");
	if (!"nfs".equals(fsType()))
	    throw new Exception("mount: only NFS resources can be mounted here");
	String options = value(ci, "MountOptions");
	if (options == null || options.trim().length() == 0)
	    options = "-";
	mountNfs(resource, mountPoint, options);
	CIMProperty boot = ci.getProperty("MountAtBootEntry");
	if (boot != null && boot.getValue() != null &&
		Boolean.TRUE.equals(boot.getValue().getValue())) {
	    Vector lines = read(vfstab());
	    lines.addElement(resource + "\t-\t" + new File(mountPoint).getPath() + "\tnfs\t-\tyes\t" +
		options);
	    write(vfstab(), lines);
	}
    }

    /**
     * Mounts an NFS resource host:/path of a known server that exports the path, on an existing
     * directory that nothing is mounted on, by adding it to the stand-in's mnttab (the stand-in
     * mount command does the same).
     */
    public static void mountNfs(String resource, String mountPoint, String options)
	throws Exception {
	int colon = resource.indexOf(':');
	if (colon <= 0 || !resource.startsWith("/", colon + 1))
	    throw new Exception("mount: " + resource + ": not a host:/path resource");
	String host = resource.substring(0, colon);
	String dir = resource.substring(colon + 1);
	File target = new File(mountPoint);
	if (!target.isDirectory())
	    throw new CIMException(CIMException.CIM_ERR_NOT_FOUND,
		"mount point " + mountPoint + " does not exist");
	if (!exported(exports(host), dir))
	    throw new Exception("mount: " + host + ":" + dir + ": permission denied");
	Vector mounts = mounts(true);
	for (int i = 0; i < mounts.size(); i++) {
	    if (((String[])mounts.elementAt(i))[MOUNTPOINT].equals(target.getPath()))
		throw new Exception("mount: " + mountPoint + " is busy");
	}
	if (options == null || options.trim().length() == 0)
	    options = "-";
	Vector lines = read(mnttab());
	lines.addElement(resource + "\t" + target.getPath() + "\tnfs\t" + options + "\t" +
	    (new Date().getTime() / 1000));
	write(mnttab(), lines);
    }

    /**
     * Unmounts a mount the stand-in made; the mounts of this machine are left alone.
     */
    public void deleteInstance(CIMObjectPath path) throws Exception {
	unmountNfs(name(path, "Antecedent"), name(path, "Dependent"));
    }

    /**
     * Drops a mount the stand-in made from its mnttab (any resource when resource is null);
     * refuses the mounts of this machine and what is not mounted.
     */
    public static void unmountNfs(String resource, String mountPoint) throws Exception {
	Vector lines = read(mnttab());
	for (int i = 0; i < lines.size(); i++) {
	    String[] f = ProcessTable.split((String)lines.elementAt(i));
	    if (f.length >= 2 && (resource == null || f[0].equals(resource)) &&
		    f[1].equals(mountPoint)) {
		lines.removeElementAt(i);
		write(mnttab(), lines);
		return;
	    }
	}
	Vector mounts = mounts(true);
	for (int i = 0; i < mounts.size(); i++) {
	    String[] m = (String[])mounts.elementAt(i);
	    if (m[MOUNTPOINT].equals(mountPoint))
		throw new Exception("umount: " + mountPoint +
		    " is mounted by this machine itself and is left mounted");
	}
	throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, mountPoint + " is not mounted");
    }

    /**
     * deleteVfstabEntry(resource, mountPoint) drops the at-boot entry; showExports(host) lists
     * what an NFS server exports, as showmount -e prints it.
     */
    public CIMValue invokeMethod(CIMObjectPath path, String name, Vector in, Vector out)
	throws Exception {
	if (name.equals("deleteVfstabEntry")) {
	    String resource = (String)((CIMValue)in.elementAt(0)).getValue();
	    String mountPoint = (String)((CIMValue)in.elementAt(1)).getValue();
	    Vector lines = read(vfstab());
	    for (int i = lines.size() - 1; i >= 0; i--) {
		String[] f = ProcessTable.split((String)lines.elementAt(i));
		if (f.length >= 3 && f[0].equals(resource) && f[2].equals(mountPoint))
		    lines.removeElementAt(i);
	    }
	    write(vfstab(), lines);
	    return null;
	}
	if (name.equals("showExports")) {
	    String host = (String)((CIMValue)in.elementAt(0)).getValue();
	    Vector exports = exports(host);
	    Vector result = new Vector();
	    result.addElement("export list for " + host + ":");
	    for (int i = 0; i < exports.size(); i++)
		result.addElement(exports.elementAt(i) + " (everyone)");
	    out.addElement(new CIMValue(result));
	    return null;
	}
	return super.invokeMethod(path, name, in, out);
    }

    /**
     * The mounts as {resource, mount point, type, options, "yes" for a stand-in mount}; with
     * known only, just those of the types the tool knows, else every mount of this machine with
     * its own type. A later mount on the same mount point hides the earlier one.
     */
    public static Vector mounts(boolean known) throws IOException {
	Vector result = new Vector();
	Vector lines = read(new File("/proc/self/mounts"));
	for (int i = 0; i < lines.size(); i++) {
	    String[] f = ProcessTable.split((String)lines.elementAt(i));
	    if (f.length < 4)
		continue;
	    String type = f[2];
	    if (known) {
		type = knownType(f[0], f[2]);
		if (type == null)
		    continue;
	    }
	    add(result, new String[] {unescape(f[0]), unescape(f[1]), type,
		known ? knownOptions(f[3]) : f[3], "no"});
	}
	lines = read(mnttab());
	for (int i = 0; i < lines.size(); i++) {
	    String[] f = ProcessTable.split((String)lines.elementAt(i));
	    if (f.length >= 4)
		add(result, new String[] {f[0], f[1], f[2], f[3].equals("-") ? "" : f[3], "yes"});
	}
	return result;
    }

    private static void add(Vector mounts, String[] mount) {
	for (int i = 0; i < mounts.size(); i++) {
	    if (((String[])mounts.elementAt(i))[MOUNTPOINT].equals(mount[MOUNTPOINT])) {
		mounts.removeElementAt(i);
		break;
	    }
	}
	mounts.addElement(mount);
    }

    /**
     * nfs for NFS, hsfs for a CD, ufs for any other file system on a device; null for the
     * file systems with no device (proc, tmpfs and the like).
     */
    public static String knownType(String device, String type) {
	if (type.startsWith("nfs"))
	    return "nfs";
	if (type.equals("iso9660") || type.equals("udf"))
	    return "hsfs";
	if (device.startsWith("/dev/"))
	    return "ufs";
	return null;
    }

    /**
     * Keeps the options the tool knows, with a whole number where it wants one.
     */
    public static String knownOptions(String options) {
	StringBuffer result = new StringBuffer();
	StringTokenizer st = new StringTokenizer(options, ",");
	while (st.hasMoreTokens()) {
	    String option = st.nextToken();
	    int eq = option.indexOf('=');
	    boolean keep;
	    if (eq < 0) {
		keep = FLAG_OPTIONS.indexOf(" " + option + " ") >= 0;
	    } else {
		String name = " " + option.substring(0, eq) + " ";
		String value = option.substring(eq + 1);
		keep = WORD_OPTIONS.indexOf(name) >= 0 ||
		    (NUMBER_OPTIONS.indexOf(name) >= 0 && value.matches("[0-9]+"));
	    }
	    if (keep) {
		if (result.length() > 0)
		    result.append(',');
		result.append(option);
	    }
	}
	return result.toString();
    }

    /**
     * True when vfstab marks the mount of the resource on the mount point to mount at boot.
     */
    public static boolean atBoot(String resource, String mountPoint) throws IOException {
	Vector lines = read(vfstab());
	for (int i = 0; i < lines.size(); i++) {
	    String[] f = ProcessTable.split((String)lines.elementAt(i));
	    if (f.length >= 6 && f[0].equals(resource) && f[2].equals(mountPoint) &&
		    f[5].equals("yes"))
		return true;
	}
	return false;
    }

    /**
     * The directories the host exports: this machine exports what it shares; another server is
     * known when <standin.root>/exports/<host> lists its exports, one per line.
     */
    public static Vector exports(String host) throws Exception {
	File list = new File(new File(StandIn.root(), "exports"), host);
	if (list.isFile())
	    return read(list);
	if (isThisHost(host)) {
	    Vector exports = new Vector();
	    Vector shares = Solaris_NFSExport.shares();
	    for (int i = 0; i < shares.size(); i++)
		exports.addElement(((String[])shares.elementAt(i))[Solaris_NFSExport.PATH]);
	    return exports;
	}
	throw new Exception("showmount: " + host + ": unknown host");
    }

    /**
     * Decided without asking a name server.
     */
    public static boolean isThisHost(String host) {
	return host.equalsIgnoreCase("localhost") || host.equals("127.0.0.1") ||
	    host.equalsIgnoreCase(StandIn.hostName());
    }

    /**
     * True when dir is an exported directory or lies below one.
     */
    public static boolean exported(Vector exports, String dir) {
	for (int i = 0; i < exports.size(); i++) {
	    String e = (String)exports.elementAt(i);
	    if (dir.equals(e) || dir.startsWith(e.endsWith("/") ? e : e + "/"))
		return true;
	}
	return false;
    }

    public static File mnttab() {
	return new File(StandIn.root(), "etc/mnttab");
    }

    public static File vfstab() {
	return new File(StandIn.root(), "etc/vfstab");
    }

    /**
     * A reference to an object of this system by its name, keyed as the clients key it.
     */
    static CIMObjectPath reference(String className, String name) {
	CIMObjectPath ref = new CIMObjectPath(className);
	ref.addKey("Name", new CIMValue(name));
	ref.addKey("CSCreationClassName", new CIMValue("Solaris_ComputerSystem"));
	ref.addKey("CSName", new CIMValue(StandIn.hostName()));
	return ref;
    }

    /**
     * The Name key of a reference property (or key) of the instance or path.
     */
    static String name(CIMInstance ci, String property) {
	CIMProperty p = ci.getProperty(property);
	if (p == null || p.getValue() == null || !(p.getValue().getValue() instanceof CIMObjectPath))
	    return null;
	return (String)keyValue((CIMObjectPath)p.getValue().getValue(), "Name");
    }

    static String name(CIMObjectPath path, String key) {
	Object ref = keyValue(path, key);
	return ref instanceof CIMObjectPath ? (String)keyValue((CIMObjectPath)ref, "Name") : null;
    }

    static String value(CIMInstance ci, String property) {
	CIMProperty p = ci.getProperty(property);
	if (p == null || p.getValue() == null || p.getValue().getValue() == null)
	    return null;
	return String.valueOf(p.getValue().getValue());
    }

    /**
     * The lines of a table file without comments and blank lines; none when it is missing.
     */
    public static Vector read(File file) throws IOException {
	Vector lines = new Vector();
	if (!file.exists())
	    return lines;
	BufferedReader in = new BufferedReader(new FileReader(file));
	String line;
	while ((line = in.readLine()) != null) {
	    if (line.trim().length() != 0 && !line.trim().startsWith("#"))
		lines.addElement(line);
	}
	in.close();
	return lines;
    }

    public static void write(File file, Vector lines) throws IOException {
	file.getParentFile().mkdirs();
	PrintWriter out = new PrintWriter(new FileWriter(file));
	for (int i = 0; i < lines.size(); i++)
	    out.println(lines.elementAt(i));
	out.close();
    }

    /**
     * /proc/self/mounts writes a space, tab, newline or backslash in a name as \ and three octal
     * digits.
     */
    private static String unescape(String s) {
	StringBuffer result = new StringBuffer();
	for (int i = 0; i < s.length(); i++) {
	    char c = s.charAt(i);
	    if (c == '\\' && i + 3 < s.length() && s.substring(i + 1, i + 4).matches("[0-7]{3}")) {
		result.append((char)Integer.parseInt(s.substring(i + 1, i + 4), 8));
		i += 3;
	    } else {
		result.append(c);
	    }
	}
	return result.toString();
    }

} // Solaris_Mount
