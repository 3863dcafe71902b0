/*
 * Stand-in for what a Solaris OS server keeps for its diskless clients and OS services, which
 * the providers Solaris_DisklessClient and Solaris_OsService read and write. Linux has no such
 * services, so all of it lives in the folder osserver under StandIn.root(), at the paths the
 * server would use:
 * - the name-service tables (a client's "database" part) etc/hosts, etc/ethers, etc/bootparams
 *   ("host root=server:path swap=server:path dump=server:path") and etc/timezone;
 * - the trees (its "filesystem" part): the client's root, swap and dump folders, shared through
 *   etc/dfs/dfstab ("share -F nfs -o rw=host,root=host path"), the root tree holding the
 *   client's settings in .client (a properties file) and its installed patches in .patches;
 * - the OS services, one folder each in export/exec (settings in .service, patches in
 *   .patches), and the patch spool var/sadm/spool/patch.
 */
package cimom.providers;

import cimom.StandIn;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Properties;
import java.util.Vector;

public class OsServerFiles {

    public static final String HOSTS = "etc/hosts";
    public static final String ETHERS = "etc/ethers";
    public static final String BOOTPARAMS = "etc/bootparams";
    public static final String TIMEZONE = "etc/timezone";
    public static final String DFSTAB = "etc/dfs/dfstab";
    public static final String SERVICES = "export/exec";
    public static final String SPOOL = "var/sadm/spool/patch";

    /**
     * The file or folder a path of the OS server stands for; a path climbing out with ".."
     * is refused.
     */
    static File file(String path) throws Exception {
	if (path == null || path.indexOf("..") >= 0)
	    throw new Exception("EXM_OSS_BAD_PATH");
	return new File(new File(StandIn.root(), "osserver"), path);
    }

    /**
     * The lines of a table, each split at blanks; comments and blank lines left out.
     */
    static Vector table(String path) throws Exception {
	return split(lines(file(path)));
    }

    private static Vector split(Vector lines) {
	Vector v = new Vector();
	for (int i = 0; i < lines.size(); i++) {
	    String line = ((String)lines.elementAt(i)).trim();
	    if (line.length() == 0 || line.startsWith("#"))
		continue;
	    v.addElement(ProcessTable.split(line));
	}
	return v;
    }

    /**
     * The table's entry whose field at index key is name, or null.
     */
    static String[] entry(Vector table, int key, String name) {
	for (int i = 0; i < table.size(); i++) {
	    String[] f = (String[])table.elementAt(i);
	    if (f.length > key && f[key].equals(name))
		return f;
	}
	return null;
    }

    /**
     * Replaces (or with line null removes) the lines of a table whose field at index key is
     * name, adding line at the end if none was there.
     */
    static void put(String path, int key, String name, String line) throws Exception {
	File f = file(path);
	Vector lines = lines(f);
	Vector out = new Vector();
	for (int i = 0; i < lines.size(); i++) {
	    String l = (String)lines.elementAt(i);
	    Vector one = new Vector();
	    one.addElement(l);
	    if (l.trim().startsWith("#") || entry(split(one), key, name) == null)
		out.addElement(l);
	    else if (line != null) {
		out.addElement(line);
		line = null;
	    }
	}
	if (line != null)
	    out.addElement(line);
	write(f, out);
    }

    /**
     * The diskless clients: with tables true those of the name-service tables (bootparams and
     * the tables beside it), with trees true those whose trees are shared, the settings of the
     * tree over those of the tables. Each a Properties of the DisklessClient property names.
     */
    static Vector clients(boolean tables, boolean trees) throws Exception {
	Vector v = new Vector();
	if (tables) {
	    Vector boot = table(BOOTPARAMS);
	    Vector hosts = table(HOSTS);
	    Vector ethers = table(ETHERS);
	    Vector zones = table(TIMEZONE);
	    for (int i = 0; i < boot.size(); i++) {
		String[] b = (String[])boot.elementAt(i);
		Properties p = new Properties();
		p.setProperty("HostName", b[0]);
		for (int j = 1; j < b.length; j++) {
		    int eq = b[j].indexOf('=');
		    String name = b[j].substring(0, eq);
		    p.setProperty(Character.toUpperCase(name.charAt(0)) + name.substring(1),
			b[j].substring(eq + 1));
		}
		String[] h = entry(hosts, 1, b[0]);
		p.setProperty("IpAddress", h == null ? "" : h[0]);
		String[] e = entry(ethers, 1, b[0]);
		p.setProperty("EthernetAddress", e == null ? "" : e[0]);
		String[] z = entry(zones, 1, b[0]);
		p.setProperty("TimeZone", z == null ? "" : z[0]);
		v.addElement(p);
	    }
	}
	if (trees) {
	    Vector shares = table(DFSTAB);
	    for (int i = 0; i < shares.size(); i++) {
		String[] s = (String[])shares.elementAt(i);
		File record = new File(file(s[s.length - 1]), ".client");
		if (!record.exists())
		    continue;
		Properties p = load(record);
		Properties old = find(v, p.getProperty("HostName"));
		if (old != null)
		    old.putAll(p);
		else
		    v.addElement(p);
	    }
	}
	return v;
    }

    static Properties find(Vector clients, String host) {
	for (int i = 0; i < clients.size(); i++) {
	    Properties p = (Properties)clients.elementAt(i);
	    if (p.getProperty("HostName", "").equals(host))
		return p;
	}
	return null;
    }

    /**
     * The path part of server:path.
     */
    static String path(String remote) {
	return remote.substring(remote.indexOf(':') + 1);
    }

    /**
     * The OS services, each a Properties of the OsService property names.
     */
    static Vector services() throws Exception {
	Vector v = new Vector();
	String[] names = file(SERVICES).list();
	for (int i = 0; names != null && i < names.length; i++) {
	    File record = new File(file(SERVICES + "/" + names[i]), ".service");
	    if (record.exists())
		v.addElement(load(record));
	}
	return v;
    }

    static Properties load(File f) throws Exception {
	Properties p = new Properties();
	FileInputStream in = new FileInputStream(f);
	p.load(in);
	in.close();
	return p;
    }

    static void store(File f, Properties p) throws Exception {
	f.getParentFile().mkdirs();
	FileOutputStream out = new FileOutputStream(f);
	p.store(out, null);
	out.close();
    }

    /**
     * The lines of a file (UTF-8), none when it is missing; the cron and log providers read
     * theirs through it too.
     */
    static Vector lines(File f) throws Exception {
	Vector v = new Vector();
	if (!f.exists())
	    return v;
	BufferedReader r = new BufferedReader(new InputStreamReader(
	    new FileInputStream(f), "UTF-8"));
	String line;
	while ((line = r.readLine()) != null)
	    v.addElement(line);
	r.close();
	return v;
    }

    static void write(File f, Vector lines) throws Exception {
	f.getParentFile().mkdirs();
	PrintWriter w = new PrintWriter(new OutputStreamWriter(
	    new FileOutputStream(f), "UTF-8"));
	for (int i = 0; i < lines.size(); i++)
	    w.println((String)lines.elementAt(i));
	w.close();
    }

    /**
     * The names listed in a .patches file (one a line), in order.
     */
    static Vector patches(File folder) throws Exception {
	return lines(new File(folder, ".patches"));
    }

    static void remove(File f) {
	File[] children = f.listFiles();
	for (int i = 0; children != null && i < children.length; i++)
	    remove(children[i]);
	f.delete();
    }

    static void copy(File from, File to) throws Exception {
	if (from.isDirectory()) {
	    to.mkdirs();
	    String[] names = from.list();
	    for (int i = 0; i < names.length; i++)
		copy(new File(from, names[i]), new File(to, names[i]));
	    return;
	}
	FileInputStream in = new FileInputStream(from);
	FileOutputStream out = new FileOutputStream(to);
	byte[] buf = new byte[8192];
	int n;
	while ((n = in.read(buf)) > 0)
	    out.write(buf, 0, n);
	in.close();
	out.close();
    }

    /**
     * Sets the named properties of the instance from p ("" where p has none).
     */
    static void set(javax.wbem.cim.CIMInstance ci, Properties p, String[] names) {
	for (int i = 0; i < names.length; i++)
	    AccountFiles.set(ci, names[i], p.getProperty(names[i], ""));
    }

} // OsServerFiles
