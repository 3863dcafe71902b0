/*
 * Stands in for the volume manager (its driver, configuration database and event queue), which
 * this machine lacks: the project's SVM and SVMEventPort classes hand their native calls on to
 * it. Volumes, hot spare pools, state database replicas and disk sets are kept in the file
 * volmgr/state under cimom.StandIn.root(); disks and slices are read from this machine (Disks)
 * and never written. Devices are answered as Hashtables of their properties ("name", "type",
 * ...) and related through the relations the client asks for (BasedOn, TransLogOn, ResidesOn,
 * ExtentInDiskGroup, ExtentRedundancyComponent, DriveInDiskGroup, HostInDiskGroup); a volume's
 * I/O counters are those of the slices under it added up. The volume
 * commands (Commands) change the state and post events to every open event queue. Setting
 * volmgr.basedir (default "/") is the directory the commands are found under (usr/sbin).
 */
package volmgr;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

public class VolumeManager {

    // replica flags as the client shows them: a(ctive), m(aster), p(atched), l(ocator),
    // u(p to date), o(k)
    static final int REPLICA_OK = (1 << 5) | (1 << 10) | (1 << 13) | (1 << 14) | (1 << 15);
    static final int REPLICA_MASTER = 1 << 7;

    // the state: volumes and pools by full name ("d10", "blue/d10"), replicas, named
    // disk sets by name, and the device made root by metaroot
    static Hashtable volumes;
    static Hashtable hsps;
    static Vector replicas;
    static Hashtable sets;
    static String root;

    private static File loaded;
    private static long stamp;
    private static int version;

    private static Model model;
    private static int modelVersion = -1;
    private static long modelTime;
    private static String modelSysroot;

    private static Vector queues = new Vector();
    private static int nextQueue = 0;

    public static String basedir() {
	String dir = System.getProperty("volmgr.basedir", "/");
	return dir.endsWith("/") ? dir : dir + "/";
    }

    /**
     * The commands this stand-in runs, by their base name.
     */
    public static boolean isCommand(String name) {
	return Commands.isCommand(name);
    }

    /**
     * Runs one volume command (argv[0] is its base name); returns its exit code.
     */
    public static synchronized int run(String[] argv, StringBuffer out,
	StringBuffer err) {
	load();
	Commands c = new Commands(out, err);
	int code = c.run(argv);
	if (code != 0) {
	    stamp = -1;	// drop a half-applied change: read the file again
	    return code;
	}
	save();
	for (int i = 0; i < c.events.size(); i++) {
	    Object[] e = (Object[]) c.events.get(i);
	    post((String) e[0], (String) e[1], ((Integer) e[2]).intValue(),
		(String) e[3]);
	}
	return code;
    }

    // ------------------------------------------------------------------
    // queries
    // ------------------------------------------------------------------

    public static synchronized Vector devices(String type) {
	Model m = model();
	Vector v = new Vector();
	for (Enumeration e = m.devices.elements(); e.hasMoreElements(); ) {
	    Hashtable d = (Hashtable) e.nextElement();
	    if (type.equals(d.get("type")))
		v.add(new Hashtable(d));
	}
	return sorted(v);
    }

    public static synchronized Vector antecedents(Map d, String relation) {
	return related(d, relation, true);
    }

    public static synchronized Vector dependents(Map d, String relation) {
	return related(d, relation, false);
    }

    /**
     * The current state of the device, or null if it no longer exists.
     */
    public static synchronized Hashtable update(Map d) {
	Hashtable dev = (Hashtable) model().devices.get(key(d));
	if (dev == null)
	    return null;
	dev = new Hashtable(dev);
	if ("HotSpare".equals(d.get("type")))
	    hotSpare(dev);
	return dev;
    }

    /**
     * Disks in no named disk set.
     */
    public static synchronized Vector availableDisks() {
	Model m = model();
	Vector v = new Vector();
	for (int i = 0; i < m.disks.size(); i++) {
	    Hashtable disk = (Hashtable) m.disks.get(i);
	    if (setOfDrive((String) disk.get("name")) == null)
		v.add(new Hashtable((Hashtable) m.devices.get(
		    "Disk:" + disk.get("name"))));
	}
	return v;
    }

    /**
     * Slices of a disk, or of the drives of a disk set, that no volume, extent or hot spare
     * pool uses and that hold at least 4 MB.
     */
    public static synchronized Vector availableSlices(Map d) {
	Model m = model();
	Vector v = new Vector();
	if (d == null)
	    return v;
	for (int i = 0; i < m.disks.size(); i++) {
	    Hashtable disk = (Hashtable) m.disks.get(i);
	    String name = (String) disk.get("name");
	    String set = setOfDrive(name);
	    if ("Disk".equals(d.get("type")) ? !name.equals(d.get("name")) :
		!"Diskset".equals(d.get("type")) ||
		!d.get("name").equals(set == null ? "" : set))
		continue;
	    if (m.used("Disk:" + name))
		continue;
	    Vector slices = (Vector) disk.get("slices");
	    for (int j = 0; j < slices.size(); j++) {
		Hashtable s = (Hashtable) slices.get(j);
		String k = "Slice:" + s.get("name");
		if (!m.used(k) &&
		    ((Long) s.get("slice size")).longValue() >= 8192)
		    v.add(new Hashtable((Hashtable) m.devices.get(k)));
	    }
	}
	return v;
    }

    /**
     * Blocks of the device still free for soft partitions.
     */
    public static synchronized long freeSpace(Map d) {
	return model().free(key(d));
    }

    public static synchronized int possibleSps(Map d, long size) {
	return size <= 0 ? 0 : (int) (freeSpace(d) / size);
    }

    public static synchronized long possibleSpSize(Map d, int number) {
	return number <= 0 ? 0 : freeSpace(d) / number;
    }

    public static synchronized boolean canCreateSps(Map d, int number,
	long size) {
	return number > 0 && size > 0 && number * size <= freeSpace(d);
    }

    // ------------------------------------------------------------------
    // events
    // ------------------------------------------------------------------

    /**
     * Opens an event queue; every change is posted to each open queue.
     */
    public static int openQueue() {
	synchronized (queues) {
	    Vector q = new Vector();
	    q.add(new Integer(nextQueue));
	    queues.add(q);
	    return nextQueue++;
	}
    }

    /**
     * Waits for the next event of the queue: {device name, disk set name, event type, device
     * type}; null once the queue is closed.
     */
    public static Object[] nextEvent(int number) {
	synchronized (queues) {
	    while (true) {
		Vector q = queue(number);
		if (q == null)
		    return null;
		if (q.size() > 1)
		    return (Object[]) q.remove(1);
		try {
		    queues.wait();
		} catch (InterruptedException e) {
		    return null;
		}
	    }
	}
    }

    public static boolean closeQueue(int number) {
	synchronized (queues) {
	    Vector q = queue(number);
	    queues.remove(q);
	    queues.notifyAll();
	    return q != null;
	}
    }

    static void post(String device, String set, int type, String deviceType) {
	synchronized (queues) {
	    for (int i = 0; i < queues.size(); i++)
		((Vector) queues.get(i)).add(new Object[] {
		    device, set, new Integer(type), deviceType });
	    queues.notifyAll();
	}
    }

    private static Vector queue(int number) {
	for (int i = 0; i < queues.size(); i++) {
	    Vector q = (Vector) queues.get(i);
	    if (((Integer) q.get(0)).intValue() == number)
		return q;
	}
	return null;
    }

    // ------------------------------------------------------------------
    // state file
    // ------------------------------------------------------------------

    static void load() {
	File f = new File(new File(cimom.StandIn.root(), "volmgr"), "state");
	if (f.equals(loaded) && f.lastModified() == stamp)
	    return;
	loaded = f;
	stamp = f.lastModified();
	version++;
	volumes = new Hashtable();
	hsps = new Hashtable();
	replicas = new Vector();
	sets = new Hashtable();
	root = null;
	if (!f.exists())
	    return;
	try {
	    ObjectInputStream in = new ObjectInputStream(new FileInputStream(f));
	    try {
		Hashtable state = (Hashtable) in.readObject();
		volumes = (Hashtable) state.get("volumes");
		hsps = (Hashtable) state.get("hsps");
		replicas = (Vector) state.get("replicas");
		sets = (Hashtable) state.get("sets");
		root = (String) state.get("root");
	    } finally {
		in.close();
	    }
	} catch (Exception e) {
	    throw new IllegalStateException("cannot read " + f + ": " + e);
	}
    }

    static void save() {
	Hashtable state = new Hashtable();
	state.put("volumes", volumes);
	state.put("hsps", hsps);
	state.put("replicas", replicas);
	state.put("sets", sets);
	if (root != null)
	    state.put("root", root);
	try {
	    loaded.getParentFile().mkdirs();
	    ObjectOutputStream out =
		new ObjectOutputStream(new FileOutputStream(loaded));
	    try {
		out.writeObject(state);
	    } finally {
		out.close();
	    }
	} catch (IOException e) {
	    throw new IllegalStateException("cannot write " + loaded + ": " + e);
	}
	stamp = loaded.lastModified();
	version++;
    }

    // ------------------------------------------------------------------
    // the device graph
    // ------------------------------------------------------------------

    static Model model() {
	load();
	String sysroot = System.getProperty("volmgr.sysroot", "/");
	long now = System.currentTimeMillis();
	if (model == null || modelVersion != version ||
	    !sysroot.equals(modelSysroot) || now - modelTime > 2000) {
	    model = new Model();
	    modelVersion = version;
	    modelTime = now;
	    modelSysroot = sysroot;
	}
	return model;
    }

    /**
     * The named set a disk is a drive of, or null.
     */
    static String setOfDrive(String disk) {
	for (Enumeration e = sets.elements(); e.hasMoreElements(); ) {
	    Hashtable set = (Hashtable) e.nextElement();
	    if (((Vector) set.get("drives")).contains(disk))
		return (String) set.get("name");
	}
	return null;
    }

    static boolean hasReplicas(String set) {
	for (int i = 0; i < replicas.size(); i++)
	    if (set.equals(((Hashtable) replicas.get(i)).get("set")))
		return true;
	return false;
    }

    static String key(Map d) {
	Object type = d.get("type");
	if ("HotSpare".equals(type))
	    type = "Slice";
	return type + ":" + d.get("name");
    }

    private static void hotSpare(Hashtable d) {
	d.put("type", "HotSpare");
	d.put("state", new Integer(1));
    }

    private static Vector related(Map d, String relation, boolean ante) {
	Model m = model();
	String k = key(d);
	boolean spares = ante && "Hsp".equals(d.get("type"));
	Vector v = new Vector();
	for (int i = 0; i < m.edges.size(); i++) {
	    String[] e = (String[]) m.edges.get(i);
	    if ((relation == null || relation.equals(e[2])) &&
		k.equals(ante ? e[1] : e[0]) &&
		m.devices.containsKey(ante ? e[0] : e[1])) {
		Hashtable dev = new Hashtable((Hashtable)
		    m.devices.get(ante ? e[0] : e[1]));
		if (spares && "Slice".equals(dev.get("type")))
		    hotSpare(dev);
		v.add(dev);
	    }
	}
	return sorted(v);
    }

    private static Vector sorted(Vector v) {
	Collections.sort(v, new Comparator() {
	    public int compare(Object a, Object b) {
		return ((String) ((Hashtable) a).get("name")).compareTo(
		    (String) ((Hashtable) b).get("name"));
	    }
	});
	return v;
    }

    /**
     * One reading of the state and the disks: every device by key ("<type>:<name>") and every
     * relation as {antecedent key, dependent key, relation}.
     */
    static class Model {
	Vector disks = Disks.read();
	Hashtable devices = new Hashtable();
	Vector edges = new Vector();

	Model() {
	    for (int i = 0; i < disks.size(); i++) {
		Hashtable disk = (Hashtable) disks.get(i);
		Hashtable d = device("Disk", (String) disk.get("name"));
		d.put("size", disk.get("size"));
		d.put("path", disk.get("path"));
		Vector slices = (Vector) disk.get("slices");
		for (int j = 0; j < slices.size(); j++) {
		    Hashtable s = new Hashtable((Hashtable) slices.get(j));
		    s.put("type", "Slice");
		    s.put("state", new Integer(0));
		    devices.put("Slice:" + s.get("name"), s);
		    edge("Slice:" + s.get("name"), "Disk:" + d.get("name"),
			"ResidesOn");
		}
	    }

	    // disk sets: the local one exists once it has replicas
	    if (hasReplicas(""))
		set("", 0, new Vector(), null);
	    for (Enumeration e = sets.elements(); e.hasMoreElements(); ) {
		Hashtable set = (Hashtable) e.nextElement();
		set((String) set.get("name"),
		    ((Integer) set.get("number")).intValue(),
		    (Vector) set.get("drives"), (Vector) set.get("hosts"));
	    }

	    for (int i = 0; i < replicas.size(); i++) {
		Hashtable r = (Hashtable) replicas.get(i);
		Hashtable d = device("Metadb", (String) r.get("slice"));
		d.put("state", new Integer(REPLICA_OK |
		    (i == 0 ? REPLICA_MASTER : 0)));
		d.put("count", r.get("count"));
		d.put("length", r.get("length"));
		edge("Slice:" + r.get("slice"), "Metadb:" + r.get("slice"),
		    "ResidesOn");
		edge("Metadb:" + r.get("slice"), "Diskset:" + r.get("set"),
		    "ExtentInDiskGroup");
	    }

	    for (Enumeration e = hsps.elements(); e.hasMoreElements(); ) {
		Hashtable h = (Hashtable) e.nextElement();
		String k = "Hsp:" + h.get("name");
		Hashtable d = device("Hsp", (String) h.get("name"));
		d.put("top level device", Boolean.TRUE);
		edge(k, "Diskset:" + h.get("set"), "ExtentRedundancyComponent");
		Vector spares = (Vector) h.get("spares");
		for (int i = 0; i < spares.size(); i++)
		    edge("Slice:" + spares.get(i), k, "ExtentRedundancyComponent");
	    }

	    // every volume first, then what their parts are to them
	    for (Enumeration e = volumes.elements(); e.hasMoreElements(); ) {
		Hashtable v = (Hashtable) e.nextElement();
		Hashtable d = device((String) v.get("type"), (String) v.get("name"));
		d.put("state", new Integer(0));
		d.put("flags", new Integer(0));
	    }
	    for (Enumeration e = volumes.elements(); e.hasMoreElements(); )
		volume((Hashtable) e.nextElement());

	    // what only the whole graph tells
	    for (Enumeration e = volumes.elements(); e.hasMoreElements(); ) {
		Hashtable v = (Hashtable) e.nextElement();
		String k = comp((String) v.get("name"));
		Hashtable d = (Hashtable) devices.get(k);
		size(k);
		d.put("top level device", new Boolean(
		    !has(k, "BasedOn", false) && !has(k, "TransLogOn", false)));
		counters(k);
		d.put("mountpoint", v.get("name").equals(root) ? "/" : "");
	    }
	}

	private void set(String name, int number, Vector drives, Vector hosts) {
	    Hashtable d = device("Diskset", name);
	    d.put("setnumber", new Integer(number));
	    String k = "Diskset:" + name;
	    for (int i = 0; i < disks.size(); i++) {
		String disk = (String) ((Hashtable) disks.get(i)).get("name");
		if (hosts == null ? setOfDrive(disk) == null : drives.contains(disk))
		    edge("Disk:" + disk, k, "DriveInDiskGroup");
	    }
	    if (hosts == null) {
		hosts = new Vector();
		hosts.add(cimom.StandIn.hostName());
	    }
	    for (int i = 0; i < hosts.size(); i++) {
		Hashtable h = device("Host", (String) hosts.get(i));
		h.put("owner", new Boolean(hosts.get(i).equals(cimom.StandIn.hostName()) ||
		    hosts.get(i).equals("localhost")));
		edge("Host:" + hosts.get(i), k, "HostInDiskGroup");
	    }
	}

	private void volume(Hashtable v) {
	    String name = (String) v.get("name");
	    String type = (String) v.get("type");
	    String k = type + ":" + name;
	    Hashtable d = (Hashtable) devices.get(k);
	    edge(k, "Diskset:" + v.get("set"), "ExtentInDiskGroup");
	    if (v.get("hsp") != null)
		edge("Hsp:" + v.get("hsp"), k, "ExtentRedundancyComponent");

	    if (type.equals("Stripe") || type.equals("Concat")) {
		Vector rows = (Vector) v.get("rows");
		for (int i = 0; i < rows.size(); i++) {
		    Hashtable row = (Hashtable) rows.get(i);
		    Vector comps = (Vector) row.get("comps");
		    String to = k;
		    if (type.equals("Stripe")) {
			d.put("interlace", row.get("interlace"));
		    } else if (comps.size() > 1) {
			String inner = "Stripe " + i + " of " + name;
			Hashtable s = device("Stripe", inner);
			s.put("interlace", row.get("interlace"));
			s.put("state", new Integer(0));
			to = "Stripe:" + inner;
			edge(to, k, "BasedOn");
		    }
		    for (int j = 0; j < comps.size(); j++) {
			String c = comp((String) comps.get(j));
			edge(c, to, "BasedOn");
			state(c, 1);
		    }
		}
	    } else if (type.equals("Mirror")) {
		d.put("read option", v.get("read"));
		d.put("write option", v.get("write"));
		d.put("pass number", v.get("pass"));
		Vector subs = (Vector) v.get("subs");
		Vector offline = (Vector) v.get("offline");
		for (int i = 0; i < subs.size(); i++) {
		    String c = comp((String) subs.get(i));
		    edge(c, k, "BasedOn");
		    // submirror states: running, or offline
		    state(c, offline.contains(subs.get(i)) ? 0x20 : 0x01);
		}
	    } else if (type.equals("Raid")) {
		d.put("interlace", v.get("interlace"));
		d.put("state", new Integer(2));
		Vector comps = (Vector) v.get("comps");
		for (int i = 0; i < comps.size(); i++) {
		    String c = comp((String) comps.get(i));
		    edge(c, k, "BasedOn");
		    state(c, 2);
		}
	    } else if (type.equals("Trans")) {
		String c = comp((String) v.get("master"));
		edge(c, k, "BasedOn");
		((Hashtable) devices.get(c)).put("trans component type", "master");
		if (v.get("log") != null) {
		    c = comp((String) v.get("log"));
		    edge(c, k, "TransLogOn");
		    ((Hashtable) devices.get(c)).put("trans component type", "log");
		}
	    } else if (type.equals("SoftPartition")) {
		d.put("state", new Integer(3));
		d.put("size", v.get("size"));
		String c = comp((String) v.get("comp"));
		d.put("on slice", new Boolean(c.startsWith("Slice:") ||
		    c.startsWith("Disk:")));
		String extent = "Extent on " + v.get("comp");
		if (!devices.containsKey("Extent:" + extent)) {
		    device("Extent", extent);
		    edge(c, "Extent:" + extent, "BasedOn");
		}
		edge("Extent:" + extent, k, "BasedOn");
	    }
	}

	/**
	 * The key of a component named in a volume: a volume, a slice or a disk.
	 */
	String comp(String name) {
	    Hashtable v = (Hashtable) volumes.get(name);
	    if (v != null)
		return v.get("type") + ":" + name;
	    if (devices.containsKey("Slice:" + name))
		return "Slice:" + name;
	    if (devices.containsKey("Disk:" + name))
		return "Disk:" + name;
	    // a slice this machine no longer has
	    Hashtable s = device("Slice", name);
	    s.put("slice size", new Long(0));
	    s.put("slice start block", new Long(0));
	    s.put("mountpoint", "");
	    return "Slice:" + name;
	}

	private void state(String k, int state) {
	    Hashtable d = (Hashtable) devices.get(k);
	    if (d != null)
		d.put("state", new Integer(state));
	}

	private Hashtable device(String type, String name) {
	    Hashtable d = new Hashtable();
	    d.put("type", type);
	    d.put("name", name);
	    devices.put(type + ":" + name, d);
	    return d;
	}

	private void edge(String ante, String dep, String relation) {
	    edges.add(new String[] { ante, dep, relation });
	}

	boolean has(String k, String relation, boolean ante) {
	    for (int i = 0; i < edges.size(); i++) {
		String[] e = (String[]) edges.get(i);
		if (e[2].equals(relation) && k.equals(ante ? e[1] : e[0]))
		    return true;
	    }
	    return false;
	}

	Vector keys(String k, String relation, boolean ante) {
	    Vector v = new Vector();
	    for (int i = 0; i < edges.size(); i++) {
		String[] e = (String[]) edges.get(i);
		if (e[2].equals(relation) && k.equals(ante ? e[1] : e[0]))
		    v.add(ante ? e[0] : e[1]);
	    }
	    return v;
	}

	/**
	 * Whether a slice or disk is taken: by a volume, an extent or a pool, or (a slice) by an
	 * extent on its whole disk.
	 */
	boolean used(String k) {
	    if (has(k, "BasedOn", false) || has(k, "TransLogOn", false) ||
		has(k, "ExtentRedundancyComponent", false))
		return true;
	    if (k.startsWith("Slice:")) {
		Vector disks = keys(k, "ResidesOn", false);
		for (int i = 0; i < disks.size(); i++)
		    if (((String) disks.get(i)).startsWith("Disk:") &&
			has((String) disks.get(i), "BasedOn", false))
			return true;
	    }
	    return false;
	}

	/**
	 * The I/O counters of a device: a slice's own, else the sum of its parts'.
	 */
	long[] counters(String k) {
	    Hashtable d = (Hashtable) devices.get(k);
	    long[] c = new long[Disks.COUNTERS.length];
	    if (d == null)
		return c;
	    if (d.get("reads") == null) {
		Vector parts = keys(k, "BasedOn", true);
		parts.addAll(keys(k, "TransLogOn", true));
		for (int i = 0; i < parts.size(); i++) {
		    long[] p = counters((String) parts.get(i));
		    for (int j = 0; j < c.length; j++)
			c[j] += p[j];
		}
		for (int j = 0; j < c.length; j++)
		    d.put(Disks.COUNTERS[j], new Long(c[j]));
	    }
	    for (int j = 0; j < c.length; j++)
		c[j] = ((Long) d.get(Disks.COUNTERS[j])).longValue();
	    return c;
	}

	/**
	 * Size in blocks of a device, computed for volumes from their parts.
	 */
	long size(String k) {
	    Hashtable d = (Hashtable) devices.get(k);
	    if (d == null)
		return 0;
	    Object type = d.get("type");
	    if (type.equals("Slice"))
		return ((Long) d.get("slice size")).longValue();
	    if (d.get("size") != null)
		return ((Long) d.get("size")).longValue();

	    Vector parts = keys(k, "BasedOn", true);
	    long min = Long.MAX_VALUE;
	    long sum = 0;
	    for (int i = 0; i < parts.size(); i++) {
		long s = size((String) parts.get(i));
		min = Math.min(min, s);
		sum += s;
	    }
	    long size = 0;
	    if (parts.isEmpty())
		size = 0;
	    else if (type.equals("Concat") || type.equals("Extent"))
		size = sum;
	    else if (type.equals("Stripe"))
		size = min * parts.size();
	    else if (type.equals("Raid"))
		size = min * (parts.size() - 1);
	    else
		size = min;	// mirror, trans
	    d.put("size", new Long(size));
	    return size;
	}

	/**
	 * Blocks free for soft partitions: what the extent on the device leaves, or, with no
	 * extent, the whole device unless it is in use or (a disk) has a slice in use or mounted.
	 */
	long free(String k) {
	    Hashtable d = (Hashtable) devices.get(k);
	    if (d == null)
		return 0;
	    Vector extents = keys(k, "BasedOn", false);
	    for (int i = 0; i < extents.size(); i++) {
		String e = (String) extents.get(i);
		if (e.startsWith("Extent:")) {
		    long free = size(k);
		    Vector sps = keys(e, "BasedOn", false);
		    for (int j = 0; j < sps.size(); j++)
			free -= size((String) sps.get(j));
		    return free;
		}
	    }
	    if (used(k) || "/".equals(d.get("mountpoint")))
		return 0;
	    if (d.get("type").equals("Disk")) {
		Vector slices = keys(k, "ResidesOn", true);
		for (int i = 0; i < slices.size(); i++)
		    if (taken((String) slices.get(i)))
			return 0;
	    } else if (d.get("type").equals("Slice") && taken(k)) {
		return 0;
	    }
	    return size(k);
	}

	/**
	 * Whether a slice is used, mounted or holds replicas.
	 */
	boolean taken(String k) {
	    Vector deps = keys(k, "ResidesOn", false);
	    for (int i = 0; i < deps.size(); i++)
		if (((String) deps.get(i)).startsWith("Metadb:"))
		    return true;
	    return used(k) || ((String) ((Hashtable) devices.get(k)).get(
		"mountpoint")).length() > 0;
	}
    }
}
