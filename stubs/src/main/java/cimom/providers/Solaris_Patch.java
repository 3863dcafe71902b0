/*
 * Stand-in for the WBEM provider of the patches of a system (CIM class Solaris_Patch, keyed by
 * PatchID), and for the patch server the patches are downloaded from. Linux has no patches of
 * this kind, so they live under StandIn.root():
 * - A directory the clients name (the spool directory /patch_spool, a download or backout
 *   directory) is the folder of that name under StandIn.root(); /patch_spool is made on first
 *   use. A patch in a directory is a folder named by its id holding the file "patchinfo", or the
 *   same in a jar file <id>.jar. "patchinfo" is a properties file: id, synopsis, requires,
 *   obsoletes, incompatibles, packages (lists separated by blanks or commas), interactive
 *   (true: an install by policy sets the patch aside instead of installing it).
 * - patch/installed/<id>: the record (patchinfo) of each installed patch, with its backout
 *   directory (key "backout"); the backout data (a copy of the patch) goes to <backout>/<id>, or
 *   to patch/backout/<id> for the default.
 * - patch/source: the patch server's patches, for downloads and the analysis.
 * - patch/mounts: a patch server directory "server:dir" mounted on the spool directory is only
 *   recorded; the server must be this machine, and its directory is read as above.
 * The packages are those dpkg-query lists on this machine; the architecture and release those of
 * uname. Instances: PatchID, Synopsis, Requires, Obsoletes, Incompatibles, Packages (Vectors of
 * String). createInstance (PatchID, PatchDirectory, BackoutDirectory) adds a patch,
 * deleteInstance removes one; the other calls are methods of the class (see invokeMethod).
 */
package cimom.providers;

import cimom.Provider;
import cimom.Server;
import cimom.StandIn;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMProperty;
import javax.wbem.cim.CIMValue;

public class Solaris_Patch extends Provider {

    /** The spool directory, where patches are added from by default */
    static final String SPOOL = "/patch_spool";

    /** The file of a patch that describes it */
    private static final String INFO = "patchinfo";

    /** Where an install by policy puts the patches it sets aside */
    private static final String SEQUESTER = "patchproSequester";

    private static final Object LOCK = new Object();

    public String[] getKeyNames() {
	return new String[] {"PatchID"};
    }

    public Vector enumerateInstances(CIMObjectPath path) throws Exception {
	Vector v = new Vector();
	Hashtable installed = installed();
	Enumeration e = sorted(installed).elements();
	while (e.hasMoreElements())
	    v.addElement(instance((Properties)installed.get(e.nextElement())));
	return v;
    }

    /**
     * Adds the patch PatchID from PatchDirectory (default the spool directory), keeping its
     * backout data in BackoutDirectory ("" for the default).
     */
    public void createInstance(CIMObjectPath path, CIMInstance ci) throws Exception {
	synchronized (LOCK) {
	    add(string(ci, "PatchID"), string(ci, "PatchDirectory"),
		string(ci, "BackoutDirectory"));
	}
    }

    /**
     * Removes a patch, unless an installed patch requires it.
     */
    public void deleteInstance(CIMObjectPath path) throws Exception {
	synchronized (LOCK) {
	    String id = String.valueOf(keyValue(path, "PatchID"));
	    Hashtable installed = installed();
	    if (!installed.containsKey(id))
		throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, id);
	    Enumeration e = installed.elements();
	    while (e.hasMoreElements()) {
		Properties other = (Properties)e.nextElement();
		if (list(other, "requires").contains(id))
		    throw failed("patch " + id + " is required by the installed patch "
			+ other.getProperty("id"));
	    }
	    Properties p = (Properties)installed.get(id);
	    String backout = p.getProperty("backout", "");
	    File saved = new File(backout.length() > 0 ? local(backout) : dir("backout"), id);
	    OsServerFiles.remove(saved);
	    new File(dir("installed"), id).delete();
	}
    }

    /**
     * The methods of the class, their arguments by position:
     * getArch() the architecture; getOS() out: release, version; getPackages() the packages as
     * "name version"; getSpooledPatches(dir) the patches of a directory (instances);
     * getDirInfo(dir) whether it is a directory; mountPatchServer(spec),
     * unmountPatchServer(spec) for "server:dir"; assessNeededPatches() the patches of the patch
     * server this system needs (PatchID, Synopsis); downloadPatches(ids, dir, jar) out: the ids
     * not downloaded, the ids downloaded; installPatchesByPolicy(ids, dir) out: the error
     * messages, the ids set aside.
     */
    public CIMValue invokeMethod(CIMObjectPath path, String name, Vector in, Vector out)
	throws Exception {
	synchronized (LOCK) {
	    if (name.equals("getArch")) {
		return new CIMValue(uname("-m"));
	    } else if (name.equals("getOS")) {
		out.addElement(new CIMValue(uname("-r")));
		out.addElement(new CIMValue(uname("-v")));
		return null;
	    } else if (name.equals("getPackages")) {
		return new CIMValue(packages());
	    } else if (name.equals("getSpooledPatches")) {
		Vector v = new Vector();
		Hashtable spooled = patches(local(arg(in, 0)));
		Enumeration e = sorted(spooled).elements();
		while (e.hasMoreElements())
		    v.addElement(instance((Properties)spooled.get(e.nextElement())));
		return new CIMValue(v);
	    } else if (name.equals("getDirInfo")) {
		return new CIMValue(Boolean.valueOf(local(arg(in, 0)).isDirectory()));
	    } else if (name.equals("mountPatchServer")) {
		mount(arg(in, 0), true);
		return null;
	    } else if (name.equals("unmountPatchServer")) {
		mount(arg(in, 0), false);
		return null;
	    } else if (name.equals("assessNeededPatches")) {
		return new CIMValue(assess());
	    } else if (name.equals("downloadPatches")) {
		Vector ids = (Vector)((CIMValue)in.elementAt(0)).getValue();
		Object jar = ((CIMValue)in.elementAt(2)).getValue();
		download(ids, arg(in, 1), Boolean.TRUE.equals(jar), out);
		return null;
	    } else if (name.equals("installPatchesByPolicy")) {
		Vector ids = (Vector)((CIMValue)in.elementAt(0)).getValue();
		installByPolicy(ids, arg(in, 1), out);
		return null;
	    }
	}
	return super.invokeMethod(path, name, in, out);
    }

    // adding

    private void add(String id, String dirName, String backout) throws Exception {
	File dir = local(dirName);
	Properties p = readPatch(dir, id);
	if (p == null)
	    throw failed("patch " + id + " is not in " + spoolName(dirName));
	Hashtable installed = installed();
	if (installed.containsKey(id))
	    throw new CIMException(CIMException.CIM_ERR_ALREADY_EXISTS, id);
	String newer = installedRevision(installed, id);
	if (newer != null && PatchNumber.revision(newer) > PatchNumber.revision(id))
	    throw failed("patch " + id + " is older than the installed patch " + newer);
	Enumeration e = installed.elements();
	while (e.hasMoreElements()) {
	    Properties other = (Properties)e.nextElement();
	    String otherId = other.getProperty("id");
	    if (list(other, "obsoletes").contains(id))
		throw failed("patch " + id + " is made obsolete by the installed patch " + otherId);
	    if (list(other, "incompatibles").contains(id)
		|| list(p, "incompatibles").contains(otherId))
		throw failed("patch " + id + " is incompatible with the installed patch " + otherId);
	}
	Vector requires = list(p, "requires");
	for (int i = 0; i < requires.size(); i++) {
	    String req = (String)requires.elementAt(i);
	    if (!isInstalled(installed, req))
		throw failed("patch " + id + " requires patch " + req + ", which is not installed");
	}
	Vector pkgs = list(p, "packages");
	if (pkgs.size() > 0) {
	    Hashtable have = new Hashtable();
	    Vector all = packages();
	    for (int i = 0; i < all.size(); i++)
		have.put(new StringTokenizer((String)all.elementAt(i)).nextToken(), "");
	    boolean any = false;
	    for (int i = 0; i < pkgs.size(); i++)
		any = any || have.containsKey(pkgs.elementAt(i));
	    if (!any)
		throw failed("patch " + id + " applies to none of the packages of this system ("
		    + join(pkgs) + ")");
	}
	File backoutDir = dir("backout");
	if (backout != null && backout.length() > 0) {
	    backoutDir = local(backout);
	    if (!backoutDir.isDirectory())
		throw failed("the backout directory " + backout + " does not exist");
	}
	p.setProperty("backout", backout == null ? "" : backout);
	store(p, new File(dir("installed"), id));
	File saved = new File(backoutDir, id);
	saved.mkdirs();
	store(p, new File(saved, INFO));
    }

    private static boolean isInstalled(Hashtable installed, String id) {
	String have = installedRevision(installed, id);
	return have != null && PatchNumber.revision(have) >= PatchNumber.revision(id);
    }

    /** The installed id of the same patch number as id, the latest revision, or null */
    private static String installedRevision(Hashtable installed, String id) {
	String found = null;
	Enumeration e = installed.keys();
	while (e.hasMoreElements()) {
	    String have = (String)e.nextElement();
	    if (PatchNumber.base(have).equals(PatchNumber.base(id))
		&& (found == null || PatchNumber.revision(have) > PatchNumber.revision(found)))
		found = have;
	}
	return found;
    }

    // the analysis, downloads and installs by policy

    /**
     * The latest revision of each patch of the patch server that this system does not have
     * (nor a later one, nor one making it obsolete) and that applies to its packages.
     */
    private Vector assess() throws Exception {
	Hashtable installed = installed();
	Hashtable source = latest(patches(dir("source")));
	Hashtable have = new Hashtable();
	Vector all = packages();
	for (int i = 0; i < all.size(); i++)
	    have.put(new StringTokenizer((String)all.elementAt(i)).nextToken(), "");
	Vector v = new Vector();
	Enumeration e = sorted(source).elements();
	while (e.hasMoreElements()) {
	    Properties p = (Properties)source.get(e.nextElement());
	    String id = p.getProperty("id");
	    if (isInstalled(installed, id) || obsoleted(installed, id))
		continue;
	    Vector pkgs = list(p, "packages");
	    boolean applies = pkgs.size() == 0;
	    for (int i = 0; i < pkgs.size(); i++)
		applies = applies || have.containsKey(pkgs.elementAt(i));
	    if (!applies)
		continue;
	    CIMInstance ci = new CIMInstance();
	    ci.setClassName("Solaris_Patch");
	    ci.setProperty("PatchID", new CIMValue(id));
	    ci.setProperty("Synopsis", new CIMValue(p.getProperty("synopsis", "")));
	    v.addElement(ci);
	}
	return v;
    }

    private static boolean obsoleted(Hashtable installed, String id) {
	Enumeration e = installed.elements();
	while (e.hasMoreElements())
	    if (list((Properties)e.nextElement(), "obsoletes").contains(id))
		return true;
	return false;
    }

    /**
     * Downloads the patches asked for from the patch server, a later revision where the server
     * has one, with the patches they require that this system lacks.
     */
    private void download(Vector ids, String dirName, boolean jar, Vector out) throws Exception {
	File dir = local(dirName);
	if (!dir.isDirectory())
	    throw failed("the directory " + dirName + " does not exist");
	File sourceDir = dir("source");
	Hashtable source = patches(sourceDir);
	Hashtable installed = installed();
	Vector notDownloaded = new Vector();
	Vector closure = new Vector();
	Vector todo = (Vector)ids.clone();
	for (int i = 0; i < todo.size(); i++) {
	    String asked = (String)todo.elementAt(i);
	    String id = resolve(source, asked);
	    if (id == null) {
		if (!notDownloaded.contains(asked))
		    notDownloaded.addElement(asked);
		continue;
	    }
	    if (closure.contains(id))
		continue;
	    closure.addElement(id);
	    Vector requires = list((Properties)source.get(id), "requires");
	    for (int j = 0; j < requires.size(); j++) {
		String req = (String)requires.elementAt(j);
		if (!isInstalled(installed, req))
		    todo.addElement(req);
	    }
	}
	for (int i = 0; i < closure.size(); i++) {
	    String id = (String)closure.elementAt(i);
	    File from = new File(sourceDir, id);
	    if (jar) {
		JarOutputStream jos = new JarOutputStream(
		    new FileOutputStream(new File(dir, id + ".jar")));
		addToJar(jos, from, id + "/");
		jos.close();
	    } else {
		OsServerFiles.copy(from, new File(dir, id));
	    }
	}
	out.addElement(new CIMValue(notDownloaded));
	out.addElement(new CIMValue(closure));
    }

    /** The id itself if the source has it, else its latest later revision there, else null */
    private static String resolve(Hashtable source, String id) {
	if (source.containsKey(id))
	    return id;
	String found = null;
	Enumeration e = source.keys();
	while (e.hasMoreElements()) {
	    String have = (String)e.nextElement();
	    if (PatchNumber.base(have).equals(PatchNumber.base(id))
		&& PatchNumber.revision(have) >= PatchNumber.revision(id)
		&& (found == null || PatchNumber.revision(have) > PatchNumber.revision(found)))
		found = have;
	}
	return found;
    }

    /**
     * Adds the patches of a directory, those they require first. An interactive patch is set
     * aside into the directory's patchproSequester instead; one already installed is passed by.
     */
    private void installByPolicy(Vector ids, String dirName, Vector out) throws Exception {
	File dir = local(dirName);
	Hashtable spooled = patches(dir);
	Vector errors = new Vector();
	Vector sequestered = new Vector();
	Vector order = new Vector();
	for (int i = 0; i < ids.size(); i++)
	    order(spooled, ids, (String)ids.elementAt(i), order, new Vector());
	for (int i = 0; i < order.size(); i++) {
	    String id = (String)order.elementAt(i);
	    Properties p = (Properties)spooled.get(id);
	    if (p == null) {
		errors.addElement(id + ": not in " + dirName);
	    } else if (installed().containsKey(id)) {
		continue;
	    } else if ("true".equals(p.getProperty("interactive"))) {
		File aside = new File(dir, SEQUESTER);
		aside.mkdirs();
		File jar = new File(dir, id + ".jar");
		if (jar.isFile())
		    jar.renameTo(new File(aside, jar.getName()));
		else
		    new File(dir, id).renameTo(new File(aside, id));
		sequestered.addElement(id);
	    } else {
		try {
		    add(id, dirName, "");
		} catch (CIMException e) {
		    Object[] params = e.getParams();
		    errors.addElement(id + ": " + (params != null && params.length > 0 ?
			params[0] : e.getID()));
		}
	    }
	}
	out.addElement(new CIMValue(errors));
	out.addElement(new CIMValue(sequestered));
    }

    private static void order(Hashtable spooled, Vector ids, String id, Vector order,
			      Vector visiting) {
	if (order.contains(id) || visiting.contains(id))
	    return;
	visiting.addElement(id);
	Properties p = (Properties)spooled.get(id);
	Vector requires = (p == null) ? new Vector() : list(p, "requires");
	for (int i = 0; i < requires.size(); i++)
	    if (ids.contains(requires.elementAt(i)))
		order(spooled, ids, (String)requires.elementAt(i), order, visiting);
	order.addElement(id);
    }

    // mounts

    /**
     * Records (mount true) or drops a mount of "server:dir" on the spool directory; mounting it
     * again is no change.
     */
    private void mount(String spec, boolean mount) throws Exception {
	int colon = spec == null ? -1 : spec.indexOf(':');
	if (colon <= 0)
	    throw new CIMException(CIMException.CIM_ERR_INVALID_PARAMETER, spec);
	Properties p = load(mounts());
	String mounted = p.getProperty("spec");
	if (mount) {
	    Server.connect(spec.substring(0, colon));
	    if (!new File(StandIn.root(), spec.substring(colon + 1)).isDirectory())
		throw failed(spec + " is not shared");
	    if (mounted != null && !mounted.equals(spec))
		throw failed(SPOOL + " is busy: " + mounted + " is mounted on it");
	    p.setProperty("spec", spec);
	    store(p, mounts());
	} else {
	    if (!spec.equals(mounted))
		throw failed(spec + " is not mounted");
	    mounts().delete();
	}
    }

    /**
     * The folder of a directory name of the managed system: the spool directory (null or "") is
     * the mounted server directory while one is mounted.
     */
    static File local(String name) {
	if (name == null || name.length() == 0)
	    name = SPOOL;
	if (name.equals(SPOOL)) {
	    String spec = load(mounts()).getProperty("spec");
	    if (spec != null)
		return new File(StandIn.root(), spec.substring(spec.indexOf(':') + 1));
	    File spool = new File(StandIn.root(), SPOOL);
	    spool.mkdirs();
	    return spool;
	}
	return new File(StandIn.root(), name);
    }

    private static String spoolName(String name) {
	return (name == null || name.length() == 0) ? SPOOL : name;
    }

    /** patch/<name> under the root, made if missing */
    private static File dir(String name) {
	File f = new File(new File(StandIn.root(), "patch"), name);
	f.mkdirs();
	return f;
    }

    private static File mounts() {
	return new File(dir(""), "mounts");
    }

    // reading patches

    private static Hashtable installed() {
	Hashtable t = new Hashtable();
	File[] files = dir("installed").listFiles();
	for (int i = 0; files != null && i < files.length; i++) {
	    Properties p = load(files[i]);
	    if (p.getProperty("id") != null)
		t.put(p.getProperty("id"), p);
	}
	return t;
    }

    /** The patches of a folder, folders and jar files, by id */
    static Hashtable patches(File dir) throws Exception {
	Hashtable t = new Hashtable();
	String[] names = dir.list();
	for (int i = 0; names != null && i < names.length; i++) {
	    String id = names[i].endsWith(".jar") ?
		names[i].substring(0, names[i].length() - 4) : names[i];
	    Properties p = readPatch(dir, id);
	    if (p != null)
		t.put(id, p);
	}
	return t;
    }

    private static Properties readPatch(File dir, String id) throws Exception {
	File info = new File(new File(dir, id), INFO);
	Properties p = null;
	if (info.isFile()) {
	    p = load(info);
	} else if (new File(dir, id + ".jar").isFile()) {
	    JarFile jar = new JarFile(new File(dir, id + ".jar"));
	    try {
		JarEntry entry = jar.getJarEntry(id + "/" + INFO);
		if (entry != null) {
		    p = new Properties();
		    InputStream in = jar.getInputStream(entry);
		    p.load(in);
		    in.close();
		}
	    } finally {
		jar.close();
	    }
	}
	if (p != null)
	    p.setProperty("id", id);
	return p;
    }

    /** The latest revision of each patch number */
    private static Hashtable latest(Hashtable patches) {
	Hashtable t = new Hashtable();
	Enumeration e = patches.keys();
	while (e.hasMoreElements()) {
	    String id = (String)e.nextElement();
	    String base = PatchNumber.base(id);
	    Properties have = (Properties)t.get(base);
	    if (have == null || PatchNumber.revision(have.getProperty("id"))
		< PatchNumber.revision(id))
		t.put(base, patches.get(id));
	}
	return t;
    }

    private static CIMInstance instance(Properties p) {
	CIMInstance ci = new CIMInstance();
	ci.setClassName("Solaris_Patch");
	ci.setProperty("PatchID", new CIMValue(p.getProperty("id")));
	ci.setProperty("Synopsis", new CIMValue(p.getProperty("synopsis", "")));
	ci.setProperty("Requires", new CIMValue(list(p, "requires")));
	ci.setProperty("Obsoletes", new CIMValue(list(p, "obsoletes")));
	ci.setProperty("Incompatibles", new CIMValue(list(p, "incompatibles")));
	ci.setProperty("Packages", new CIMValue(list(p, "packages")));
	return ci;
    }

    private static Vector list(Properties p, String key) {
	Vector v = new Vector();
	StringTokenizer st = new StringTokenizer(p.getProperty(key, ""), " \t,");
	while (st.hasMoreTokens())
	    v.addElement(st.nextToken());
	return v;
    }

    private static Vector sorted(Hashtable t) {
	Vector keys = new Vector(t.keySet());
	java.util.Collections.sort(keys);
	return keys;
    }

    // this machine

    /** The packages of this machine as "name version" (none without dpkg-query) */
    private static Vector packages() {
	try {
	    return Solaris_Process.run(new String[] {"dpkg-query", "-W",
		"-f=${Package} ${Version}\\n"});
	} catch (Exception e) {
	    return new Vector();
	}
    }

    private static String uname(String option) throws Exception {
	Vector out = Solaris_Process.run(new String[] {"uname", option});
	return out.size() > 0 ? ((String)out.elementAt(0)).trim() : "";
    }

    // files

    private static Properties load(File f) {
	Properties p = new Properties();
	try {
	    if (f.isFile()) {
		InputStream in = new FileInputStream(f);
		p.load(in);
		in.close();
	    }
	} catch (Exception e) {
	}
	return p;
    }

    private static void store(Properties p, File f) throws Exception {
	OutputStream out = new FileOutputStream(f);
	p.store(out, null);
	out.close();
    }

    private static void addToJar(JarOutputStream jos, File from, String name) throws Exception {
	File[] files = from.listFiles();
	for (int i = 0; files != null && i < files.length; i++) {
	    if (files[i].isDirectory()) {
		addToJar(jos, files[i], name + files[i].getName() + "/");
	    } else {
		jos.putNextEntry(new JarEntry(name + files[i].getName()));
		InputStream in = new FileInputStream(files[i]);
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0)
		    jos.write(buf, 0, n);
		in.close();
		jos.closeEntry();
	    }
	}
    }

    // small helpers

    private static CIMException failed(String message) {
	return new CIMException(CIMException.CIM_ERR_FAILED, message);
    }

    private static String string(CIMInstance ci, String name) {
	CIMProperty p = ci.getProperty(name);
	Object o = (p == null || p.getValue() == null) ? null : p.getValue().getValue();
	return o == null ? null : o.toString();
    }

    private static String arg(Vector in, int i) {
	if (i >= in.size())
	    return null;
	Object o = in.elementAt(i);
	if (o instanceof CIMValue)
	    o = ((CIMValue)o).getValue();
	return o == null ? null : o.toString();
    }

    private static String join(Vector v) {
	StringBuffer sb = new StringBuffer();
	for (int i = 0; i < v.size(); i++)
	    sb.append(i > 0 ? " " : "").append(v.elementAt(i));
	return sb.toString();
    }

    /** A patch id "111111-01": its number and its revision */
    static class PatchNumber {

	static String base(String id) {
	    int dash = id.lastIndexOf('-');
	    return dash < 0 ? id : id.substring(0, dash);
	}

	static int revision(String id) {
	    if (id.lastIndexOf('-') < 0)
		return -1;
	    try {
		return Integer.parseInt(id.substring(id.lastIndexOf('-') + 1));
	    } catch (NumberFormatException e) {
		return -1;
	    }
	}
    }

} // Solaris_Patch
