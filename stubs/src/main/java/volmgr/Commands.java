/*
 * Stands in for the volume manager's commands (metainit, metaclear, metattach, metadetach,
 * metaonline, metaoffline, metaparam, metarename, metasync, metareplace, metahs, metadb,
 * metaset, metaroot): parses one command line as those commands take it and applies it to the
 * state VolumeManager keeps, posting the change events; errors go to err with exit code 1.
 * Only the forms the client builds are known.
 */
package volmgr;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Every command first drops the "-s set" pair from the arguments and checks that the set exists.
 * Every command except metadb and metaset also needs replicas to exist when no set is given. Each
 * command then edits the shared VolumeManager tables directly and queues events. Any failed check
 * throws Failure, which run turns into a line on err and exit code 1.
 */
class Commands {

    private static final String[] NAMES = {
	"metainit", "metaclear", "metattach", "metadetach", "metaonline",
	"metaoffline", "metaparam", "metarename", "metasync", "metareplace",
	"metahs", "metadb", "metaset", "metaroot"
    };

    // event types, as the volume manager numbers them
    private static final int CREATE = 2, DELETE = 3, ADD = 4, REMOVE = 5,
	REPLACE = 6, GROW = 7, RENAME_SRC = 8, RENAME_DST = 9, HOST_ADD = 12,
	HOST_DELETE = 13, DRIVE_ADD = 14, DRIVE_DELETE = 15, RESYNC_START = 25,
	RESYNC_DONE = 28, OFFLINE = 35, ONLINE = 36, DETACH = 38, ATTACH = 40,
	CHANGE = 42, REGEN_START = 44, REGEN_DONE = 45;

    private StringBuffer out;
    private StringBuffer err;
    // events of the command, posted once it succeeds
    Vector events = new Vector();
    private String cmd;
    private String set = "";
    private VolumeManager.Model model;

    static boolean isCommand(String name) {
	return Arrays.asList(NAMES).contains(name);
    }

    Commands(StringBuffer out, StringBuffer err) {
	this.out = out;
	this.err = err;
    }

    int run(String[] argv) {
	cmd = argv[0];
	Vector args = new Vector(Arrays.asList(argv).subList(1, argv.length));
	int i = args.indexOf("-s");
	if (i >= 0 && i + 1 < args.size()) {
	    set = (String) args.remove(i + 1);
	    args.remove(i);
	}
	try {
	    model = VolumeManager.model();
	    if (!cmd.equals("metaset") && set.length() > 0 &&
		!VolumeManager.sets.containsKey(set))
		fail(set + ": no such set");
	    if (cmd.equals("metadb"))
		metadb(args);
	    else if (cmd.equals("metaset"))
		metaset(args);
	    else {
		if (set.length() == 0 && !VolumeManager.hasReplicas(set))
		    fail("there are no existing databases");
		if (cmd.equals("metainit"))
		    metainit(args);
		else if (cmd.equals("metaclear"))
		    metaclear(args);
		else if (cmd.equals("metattach"))
		    metattach(args);
		else if (cmd.equals("metadetach"))
		    metadetach(args);
		else if (cmd.equals("metaonline") || cmd.equals("metaoffline"))
		    online(args, cmd.equals("metaonline"));
		else if (cmd.equals("metaparam"))
		    metaparam(args);
		else if (cmd.equals("metarename"))
		    metarename(args);
		else if (cmd.equals("metasync"))
		    metasync(args);
		else if (cmd.equals("metareplace"))
		    metareplace(args);
		else if (cmd.equals("metahs"))
		    metahs(args);
		else
		    metaroot(args);
	    }
	    return 0;
	} catch (Failure f) {
	    err.append(cmd).append(": ").append(f.getMessage()).append('\n');
	    return 1;
	}
    }

    // ------------------------------------------------------------------
    // the commands
    // ------------------------------------------------------------------

    private void metainit(Vector args) {
	String name = arg(args, 0);
	String full = full(name);
	if (VolumeManager.volumes.containsKey(full) ||
	    VolumeManager.hsps.containsKey(full))
	    fail(name + ": unit already set up");

	if (name.matches("hsp[0-9]{3}")) {
	    Vector spares = new Vector();
	    for (int i = 1; i < args.size(); i++)
		spares.add(freeSlice(arg(args, i), spares));
	    Hashtable h = new Hashtable();
	    h.put("name", full);
	    h.put("set", set);
	    h.put("spares", spares);
	    VolumeManager.hsps.put(full, h);
	    done(full, CREATE, "hsp", name + ": Hotspare pool is setup");
	    return;
	}
	if (!name.matches("d[0-9]+"))
	    fail(name + ": invalid unit name");

	Hashtable v = new Hashtable();
	v.put("name", full);
	v.put("set", set);
	String kind = arg(args, 1);
	Vector used = new Vector();

	if (kind.equals("-m")) {
	    v.put("type", "Mirror");
	    Vector subs = new Vector();
	    subs.add(freeVolume(arg(args, 2), true));
	    v.put("subs", subs);
	    v.put("offline", new Vector());
	    int read = 0, write = 0, pass = 1;
	    for (int i = 3; i < args.size(); i++) {
		String a = arg(args, i);
		if (a.equals("-g"))
		    read = 1;
		else if (a.equals("-r"))
		    read = 2;
		else if (a.equals("-S"))
		    write = 1;
		else
		    pass = pass(a);
	    }
	    v.put("read", new Integer(read));
	    v.put("write", new Integer(write));
	    v.put("pass", new Integer(pass));
	} else if (kind.equals("-r")) {
	    v.put("type", "Raid");
	    Vector comps = new Vector();
	    v.put("interlace", new Long(32));
	    for (int i = 2; i < args.size(); i++) {
		String a = arg(args, i);
		if (a.equals("-i"))
		    v.put("interlace", new Long(size(arg(args, ++i))));
		else if (a.equals("-h"))
		    v.put("hsp", hsp(arg(args, ++i)));
		else
		    comps.add(freeSlice(a, comps));
	    }
	    if (comps.size() < 3)
		fail(name + ": a RAID volume needs at least 3 components");
	    v.put("comps", comps);
	} else if (kind.equals("-t")) {
	    v.put("type", "Trans");
	    v.put("master", freeComponent(arg(args, 2), used));
	    if (args.size() > 3)
		v.put("log", freeComponent(arg(args, 3), used));
	} else if (kind.equals("-p")) {
	    v.put("type", "SoftPartition");
	    int i = 2;
	    String comp;
	    if (arg(args, i).equals("-e")) {
		comp = arg(args, ++i);
		if (!model.devices.containsKey("Disk:" + comp) ||
		    model.free("Disk:" + comp) == 0)
		    fail(comp + ": disk is in use or does not exist");
		inSet(comp);
	    } else {
		comp = container(arg(args, i));
	    }
	    long size = size(arg(args, ++i));
	    if (size <= 0 || size > model.free(model.comp(comp)))
		fail(name + ": not enough space on " + comp);
	    v.put("comp", comp);
	    v.put("size", new Long(size));
	} else {
	    int rows = number(kind);
	    Vector list = new Vector();
	    int i = 2;
	    for (int r = 0; r < rows; r++) {
		int n = number(arg(args, i++));
		Vector comps = new Vector();
		for (int j = 0; j < n; j++) {
		    String c = freeSlice(arg(args, i++), used);
		    used.add(c);
		    comps.add(c);
		}
		Hashtable row = new Hashtable();
		row.put("comps", comps);
		row.put("interlace", new Long(32));
		if (i < args.size() && args.get(i).equals("-i")) {
		    row.put("interlace", new Long(size(arg(args, i + 1))));
		    i += 2;
		}
		list.add(row);
	    }
	    if (i < args.size() && args.get(i).equals("-h")) {
		v.put("hsp", hsp(arg(args, i + 1)));
		i += 2;
	    }
	    if (rows < 1 || i != args.size())
		fail(name + ": wrong number of components");
	    v.put("type", rows == 1 ? "Stripe" : "Concat");
	    v.put("rows", list);
	}
	VolumeManager.volumes.put(full, v);
	done(full, CREATE, v.get("type"), name + ": " + v.get("type") +
	    " is setup");
    }

    private void metaclear(Vector args) {
	boolean recursive = args.remove("-r");
	// Here -f is simply discarded and changes nothing. In the real metaclear, -f forces clearing
	// of a volume whose parts are in an error state.
	args.remove("-f");
	if (args.isEmpty())
	    fail("no unit given");
	for (int i = 0; i < args.size(); i++) {
	    String full = full(arg(args, i));
	    if (VolumeManager.hsps.containsKey(full)) {
		if (users(full) > 0)
		    fail(arg(args, i) + ": hotspare pool is in use");
		VolumeManager.hsps.remove(full);
		done(full, DELETE, "hsp", arg(args, i) + ": Hotspare pool is cleared");
	    } else {
		clear(volume(arg(args, i)), recursive);
	    }
	}
    }

    private void clear(Hashtable v, boolean recursive) {
	String full = (String) v.get("name");
	String k = model.comp(full);
	if (model.has(k, "BasedOn", false) || model.has(k, "TransLogOn", false))
	    fail(base(full) + ": metadevice in use");
	if (full.equals(VolumeManager.root))
	    fail(base(full) + ": metadevice is the root device");
	VolumeManager.volumes.remove(full);
	done(full, DELETE, v.get("type"), base(full) + ": " + v.get("type") +
	    " is cleared");
	if (recursive) {
	    Vector parts = new Vector();
	    if (v.get("subs") != null)
		parts.addAll((Vector) v.get("subs"));
	    if (v.get("master") != null)
		parts.add(v.get("master"));
	    if (v.get("log") != null)
		parts.add(v.get("log"));
	    model = new VolumeManager.Model();
	    for (int i = 0; i < parts.size(); i++) {
		Hashtable part =
		    (Hashtable) VolumeManager.volumes.get(parts.get(i));
		if (part != null)
		    clear(part, true);
	    }
	}
    }

    private void metattach(Vector args) {
	Long interlace = new Long(32);
	int i = args.indexOf("-i");
	if (i >= 0) {
	    interlace = new Long(size(arg(args, i + 1)));
	    args.remove(i + 1);
	    args.remove(i);
	}
	Hashtable v = volume(arg(args, 0));
	String type = (String) v.get("type");
	String full = (String) v.get("name");
	arg(args, 1);

	if (type.equals("Mirror")) {
	    String sub = freeVolume(arg(args, 1), true);
	    if (model.size(model.comp(sub)) < model.size(model.comp(full)))
		fail(arg(args, 1) + ": submirror too small to attach");
	    ((Vector) v.get("subs")).add(sub);
	    done(full, ATTACH, "mirror", base(full) + ": submirror " +
		arg(args, 1) + " is attached");
	} else if (type.equals("Stripe") || type.equals("Concat")) {
	    Vector comps = new Vector();
	    for (int j = 1; j < args.size(); j++)
		comps.add(freeSlice(arg(args, j), comps));
	    Hashtable row = new Hashtable();
	    row.put("comps", comps);
	    row.put("interlace", interlace);
	    ((Vector) v.get("rows")).add(row);
	    v.put("type", "Concat");
	    done(full, GROW, "concat", base(full) + ": component is attached");
	} else if (type.equals("Raid")) {
	    Vector comps = (Vector) v.get("comps");
	    for (int j = 1; j < args.size(); j++)
		comps.add(freeSlice(arg(args, j), comps));
	    done(full, GROW, "raid", base(full) + ": component is attached");
	} else if (type.equals("Trans")) {
	    if (v.get("log") != null)
		fail(base(full) + ": has a log device already");
	    v.put("log", freeComponent(arg(args, 1), new Vector()));
	    done(full, ATTACH, "trans", base(full) + ": logging device " +
		arg(args, 1) + " is attached");
	} else {
	    long size = size(arg(args, 1));
	    if (size <= 0 || size > model.free(model.comp((String) v.get("comp"))))
		fail(base(full) + ": not enough space to grow");
	    v.put("size", new Long(((Long) v.get("size")).longValue() + size));
	    done(full, GROW, "sp", base(full) + ": soft partition has been grown");
	}
    }

    private void metadetach(Vector args) {
	args.remove("-f");
	Hashtable v = volume(arg(args, 0));
	String full = (String) v.get("name");
	if (v.get("type").equals("Trans")) {
	    if (v.get("log") == null)
		fail(base(full) + ": has no log device");
	    v.remove("log");
	    done(full, DETACH, "trans", base(full) + ": logging device is detached");
	    return;
	}
	Vector subs = submirrors(v);
	String sub = full(arg(args, 1));
	if (!subs.contains(sub))
	    fail(arg(args, 1) + ": not a submirror of " + base(full));
	if (subs.size() == 1)
	    fail(arg(args, 1) + ": cannot detach the last submirror");
	subs.remove(sub);
	((Vector) v.get("offline")).remove(sub);
	done(full, DETACH, "mirror", base(full) + ": submirror " +
	    arg(args, 1) + " is detached");
    }

    private void online(Vector args, boolean on) {
	// -f is discarded here, as it is in metadetach and metareplace, so forcing has no effect on
	// any of these commands in this stub.
	args.remove("-f");
	Hashtable v = volume(arg(args, 0));
	String full = (String) v.get("name");
	Vector subs = submirrors(v);
	Vector offline = (Vector) v.get("offline");
	String sub = full(arg(args, 1));
	if (!subs.contains(sub))
	    fail(arg(args, 1) + ": not a submirror of " + base(full));
	if (on) {
	    offline.remove(sub);
	} else {
	    if (!offline.contains(sub) && offline.size() + 1 >= subs.size())
		fail(arg(args, 1) + ": cannot offline the last running submirror");
	    if (!offline.contains(sub))
		offline.add(sub);
	}
	done(full, on ? ONLINE : OFFLINE, "mirror", base(full) + ": submirror " +
	    arg(args, 1) + " is " + (on ? "onlined" : "offlined"));
    }

    private void metaparam(Vector args) {
	Hashtable v = volume(arg(args, args.size() - 1));
	String type = (String) v.get("type");
	for (int i = 0; i < args.size() - 1; i += 2) {
	    String opt = arg(args, i);
	    String val = arg(args, i + 1);
	    if (opt.equals("-h")) {
		if (!type.equals("Stripe") && !type.equals("Concat") &&
		    !type.equals("Raid"))
		    fail(base((String) v.get("name")) +
			": hotspare pools go with stripes, concats and RAID");
		if (val.equals("none"))
		    v.remove("hsp");
		else
		    v.put("hsp", hsp(val));
	    } else if (type.equals("Mirror") && opt.equals("-r")) {
		v.put("read", new Integer(option(val,
		    new String[] { "roundrobin", "geometric", "first" })));
	    } else if (type.equals("Mirror") && opt.equals("-w")) {
		v.put("write", new Integer(option(val,
		    new String[] { "parallel", "serial" })));
	    } else if (type.equals("Mirror") && opt.equals("-p")) {
		v.put("pass", new Integer(pass(val)));
	    } else {
		fail(opt + ": invalid option for " + base((String) v.get("name")));
	    }
	}
	done((String) v.get("name"), CHANGE, type.toLowerCase(),
	    base((String) v.get("name")) + ": parameters are changed");
    }

    private void metarename(Vector args) {
	Hashtable v = volume(arg(args, 0));
	String old = (String) v.get("name");
	String name = arg(args, 1);
	String full = full(name);
	if (!name.matches("d[0-9]+"))
	    fail(name + ": invalid unit name");
	if (VolumeManager.volumes.containsKey(full) ||
	    VolumeManager.hsps.containsKey(full))
	    fail(name + ": unit already set up");
	if (old.equals(VolumeManager.root))
	    fail(base(old) + ": metadevice is mounted");
	VolumeManager.volumes.remove(old);
	v.put("name", full);
	VolumeManager.volumes.put(full, v);
	for (Enumeration e = VolumeManager.volumes.elements();
	     e.hasMoreElements(); ) {
	    Hashtable o = (Hashtable) e.nextElement();
	    Vector subs = (Vector) o.get("subs");
	    if (subs != null && subs.contains(old))
		subs.set(subs.indexOf(old), full);
	    Vector offline = (Vector) o.get("offline");
	    if (offline != null && offline.contains(old))
		offline.set(offline.indexOf(old), full);
	    String[] keys = { "master", "log", "comp" };
	    for (int i = 0; i < keys.length; i++)
		if (old.equals(o.get(keys[i])))
		    o.put(keys[i], full);
	}
	post(old, RENAME_SRC, ((String) v.get("type")).toLowerCase());
	done(full, RENAME_DST, ((String) v.get("type")).toLowerCase(),
	    base(old) + ": has been renamed to " + name);
    }

    private void metasync(Vector args) {
	boolean parity = args.remove("-p");
	String name = null;
	// Every all-digit argument is skipped, so a buffer size given to metasync has no effect here.
	// Only the last non-numeric argument is taken as the volume.
	for (int i = 0; i < args.size(); i++)
	    if (!arg(args, i).matches("[0-9]+"))
		name = arg(args, i);
	Hashtable v = volume(name == null ? "" : name);
	String full = (String) v.get("name");
	if (v.get("type").equals("Mirror")) {
	    // The resync start and its completion are queued together and reported as done at once.
	    // The real metasync starts a resync that goes on in the background after the command
	    // returns.
	    post(full, RESYNC_START, "mirror");
	    done(full, RESYNC_DONE, "mirror", base(full) + ": resync done");
	} else if (v.get("type").equals("Raid")) {
	    post(full, parity ? REGEN_START : RESYNC_START, "raid");
	    done(full, parity ? REGEN_DONE : RESYNC_DONE, "raid",
		base(full) + ": resync done");
	} else {
	    fail(base(full) + ": not a mirror or RAID volume");
	}
    }

    private void metareplace(Vector args) {
	args.remove("-f");
	Hashtable v = volume(arg(args, 0));
	String old = arg(args, 1);
	String now = freeSlice(arg(args, 2), new Vector());
	Vector lists = new Vector();
	if (v.get("comps") != null)
	    lists.add(v.get("comps"));
	if (v.get("rows") != null)
	    for (int i = 0; i < ((Vector) v.get("rows")).size(); i++)
		lists.add(((Hashtable) ((Vector) v.get("rows")).get(i)).get("comps"));
	for (int i = 0; i < lists.size(); i++) {
	    Vector comps = (Vector) lists.get(i);
	    if (comps.contains(old)) {
		comps.set(comps.indexOf(old), now);
		done((String) v.get("name"), REPLACE,
		    ((String) v.get("type")).toLowerCase(),
		    arg(args, 0) + ": device " + old + " is replaced with " + now);
		return;
	    }
	}
	fail(old + ": not a component of " + arg(args, 0));
    }

    private void metahs(Vector args) {
	String opt = arg(args, 0);
	Vector pools = new Vector();
	if (arg(args, 1).equals("all")) {
	    for (Enumeration e = VolumeManager.hsps.elements(); e.hasMoreElements(); ) {
		Hashtable h = (Hashtable) e.nextElement();
		if (set.equals(h.get("set")))
		    pools.add(h);
	    }
	} else {
	    pools.add(pool(arg(args, 1)));
	}
	for (int i = 0; i < pools.size(); i++) {
	    Hashtable h = (Hashtable) pools.get(i);
	    Vector spares = (Vector) h.get("spares");
	    String full = (String) h.get("name");
	    if (opt.equals("-a")) {
		spares.add(freeSlice(arg(args, 2), spares));
		done(full, ADD, "hsp", base(full) + ": Hotspare is added");
	    } else if (opt.equals("-d") || opt.equals("-r")) {
		String old = arg(args, 2);
		if (!spares.contains(old))
		    fail(old + ": not a hotspare in " + base(full));
		if (opt.equals("-d")) {
		    spares.remove(old);
		    done(full, REMOVE, "hsp", base(full) + ": Hotspare is deleted");
		} else {
		    spares.set(spares.indexOf(old),
			freeSlice(arg(args, 3), new Vector()));
		    done(full, REPLACE, "hsp", base(full) + ": Hotspare " + old +
			" is replaced with " + arg(args, 3));
		}
	    } else {
		fail(opt + ": invalid option");
	    }
	}
    }

    private void metadb(Vector args) {
	boolean force = args.remove("-f");
	Vector replicas = VolumeManager.replicas;
	if (args.isEmpty()) {
	    out.append("\tflags\t\tfirst blk\tblock count\n");
	    // Each replica entry prints as one line with fixed flags and a first block of 16, and the
	    // stored count is never used. The real metadb lists every replica copy, creates as many
	    // copies per slice as -c asks, and shows flags and first blocks that reflect each copy's
	    // state and place.
	    for (int i = 0; i < replicas.size(); i++) {
		Hashtable r = (Hashtable) replicas.get(i);
		if (set.equals(r.get("set")))
		    out.append("\ta m  p  luo\t16\t\t").append(r.get("length")).
			append('\t').append(r.get("slice")).append('\n');
	    }
	    return;
	}
	String opt = arg(args, 0);
	int count = 1;
	long length = 8192;
	Vector slices = new Vector();
	for (int i = 1; i < args.size(); i++) {
	    String a = arg(args, i);
	    if (a.equals("-c"))
		count = number(arg(args, ++i));
	    else if (a.equals("-l"))
		length = number(arg(args, ++i));
	    else
		slices.add(a);
	}
	if (slices.isEmpty())
	    fail("no slice given");

	if (opt.equals("-a")) {
	    if (!VolumeManager.hasReplicas(set) && !force)
		fail("there are no existing databases");
	    for (int i = 0; i < slices.size(); i++) {
		String s = (String) slices.get(i);
		if (!model.devices.containsKey("Slice:" + s))
		    fail(s + ": no such slice");
		inSet(disk(s));
		if (replica(s) != null || slices.indexOf(s) != i)
		    fail(s + ": has a database already");
		Hashtable r = new Hashtable();
		r.put("slice", s);
		r.put("set", set);
		r.put("count", new Integer(count));
		r.put("length", new Long(length));
		replicas.add(r);
		post(s, CREATE, "replica");
	    }
	    out.append("databases are added\n");
	} else if (opt.equals("-d")) {
	    for (int i = 0; i < slices.size(); i++) {
		Hashtable r = replica((String) slices.get(i));
		if (r == null)
		    fail(slices.get(i) + ": has no database");
		replicas.remove(r);
	    }
	    if (!VolumeManager.hasReplicas(set) && inUse(set))
		fail("cannot delete the last databases while volumes exist");
	    for (int i = 0; i < slices.size(); i++)
		post((String) slices.get(i), DELETE, "replica");
	    out.append("databases are deleted\n");
	} else {
	    fail(opt + ": invalid option");
	}
    }

    private void metaset(Vector args) {
	if (set.length() == 0)
	    fail("no set given (-s)");
	Hashtable s = (Hashtable) VolumeManager.sets.get(set);
	boolean add = args.remove("-a");
	boolean delete = args.remove("-d");
	args.remove("-f");
	boolean hosts = args.remove("-h");
	// The -l option and its value are removed and ignored here. The real metaset uses -l to set
	// the replica length on drives added to the set.
	int i = args.indexOf("-l");
	if (i >= 0) {
	    args.remove(i + 1);
	    args.remove(i);
	}
	if (add == delete) {
	    if (s == null)
		fail(set + ": no such set");
	    out.append("Set name = ").append(set).append(", Set number = ").
		append(s.get("number")).append("\n\nHost\n");
	    for (i = 0; i < ((Vector) s.get("hosts")).size(); i++)
		out.append("  ").append(((Vector) s.get("hosts")).get(i)).append('\n');
	    out.append("\nDrive\n");
	    for (i = 0; i < ((Vector) s.get("drives")).size(); i++)
		out.append("  ").append(((Vector) s.get("drives")).get(i)).append('\n');
	    return;
	}
	if (args.isEmpty())
	    fail("no host or drive given");
	if (s == null && !(add && hosts))
	    fail(set + ": no such set");

	if (hosts && add) {
	    if (s == null) {
		s = new Hashtable();
		s.put("name", set);
		int n = 1;
		for (Enumeration e = VolumeManager.sets.elements(); e.hasMoreElements(); )
		    n = Math.max(n, ((Integer) ((Hashtable) e.nextElement()).
			get("number")).intValue() + 1);
		s.put("number", new Integer(n));
		s.put("hosts", new Vector());
		s.put("drives", new Vector());
		VolumeManager.sets.put(set, s);
	    }
	    Vector list = (Vector) s.get("hosts");
	    for (i = 0; i < args.size(); i++) {
		if (list.contains(args.get(i)))
		    fail(args.get(i) + ": host is in the set already");
		list.add(args.get(i));
		post((String) args.get(i), HOST_ADD, "host");
	    }
	} else if (hosts) {
	    Vector list = (Vector) s.get("hosts");
	    for (i = 0; i < args.size(); i++)
		if (!list.remove(args.get(i)))
		    fail(args.get(i) + ": host is not in the set");
	    if (list.isEmpty()) {
		if (!((Vector) s.get("drives")).isEmpty())
		    fail(set + ": the set still has drives");
		VolumeManager.sets.remove(set);
	    }
	    for (i = 0; i < args.size(); i++)
		post((String) args.get(i), HOST_DELETE, "host");
	} else if (add) {
	    Vector list = (Vector) s.get("drives");
	    for (i = 0; i < args.size(); i++) {
		String d = (String) args.get(i);
		if (!model.devices.containsKey("Disk:" + d))
		    fail(d + ": no such drive");
		if (VolumeManager.setOfDrive(d) != null || list.contains(d))
		    fail(d + ": drive is in a set already");
		if (model.free("Disk:" + d) == 0)
		    fail(d + ": drive is in use");
		list.add(d);
		post(d, DRIVE_ADD, "drive");
	    }
	} else {
	    Vector list = (Vector) s.get("drives");
	    for (i = 0; i < args.size(); i++) {
		String d = (String) args.get(i);
		if (!list.contains(d))
		    fail(d + ": drive is not in the set");
		Vector slices = model.keys("Disk:" + d, "ResidesOn", true);
		for (int j = 0; j < slices.size(); j++)
		    if (model.taken((String) slices.get(j)))
			fail(d + ": drive is in use");
		list.remove(d);
		post(d, DRIVE_DELETE, "drive");
	    }
	}
    }

    private void metaroot(Vector args) {
	String name = arg(args, 0);
	if (model.devices.containsKey("Slice:" + name)) {
	    // Naming a slice only clears the recorded root volume, and naming a volume only records
	    // its name. The real metaroot rewrites the boot configuration files so the system mounts
	    // root from that device.
	    VolumeManager.root = null;
	} else {
	    Hashtable v = volume(name);
	    if (!v.get("type").equals("Mirror") && !(v.get("type").equals("Stripe")
		&& ((Vector) ((Hashtable) ((Vector) v.get("rows")).get(0)).get(
		"comps")).size() == 1))
		fail(name + ": root must be a mirror or a one-slice stripe");
	    VolumeManager.root = (String) v.get("name");
	}
	done(full(name), CHANGE, "root", name + ": root device is set up");
    }

    // ------------------------------------------------------------------
    // helpers
    // ------------------------------------------------------------------

    private void post(String device, int event, String deviceType) {
	events.add(new Object[] { device, set, new Integer(event), deviceType });
    }

    private void done(String device, int event, Object deviceType, String msg) {
	post(device, event, deviceType.toString().toLowerCase());
	out.append(msg).append('\n');
    }

    private String full(String name) {
	return set.length() == 0 ? name : set + "/" + name;
    }

    private static String base(String full) {
	return full.substring(full.indexOf('/') + 1);
    }

    private static String arg(Vector args, int i) {
	if (i >= args.size())
	    fail("too few arguments");
	return (String) args.get(i);
    }

    private Hashtable volume(String name) {
	Hashtable v = (Hashtable) VolumeManager.volumes.get(full(name));
	if (v == null)
	    fail(name + ": no such metadevice");
	return v;
    }

    private Hashtable pool(String name) {
	Hashtable h = (Hashtable) VolumeManager.hsps.get(full(name));
	if (h == null)
	    fail(name + ": no such hotspare pool");
	return h;
    }

    private String hsp(String name) {
	return (String) pool(name).get("name");
    }

    private Vector submirrors(Hashtable v) {
	if (!v.get("type").equals("Mirror"))
	    fail(base((String) v.get("name")) + ": not a mirror");
	return (Vector) v.get("subs");
    }

    /**
     * A slice of this set that nothing uses and that is not named twice.
     */
    private String freeSlice(String name, Vector taken) {
	String k = "Slice:" + name;
	if (!model.devices.containsKey(k))
	    fail(name + ": no such slice");
	inSet(disk(name));
	if (model.used(k) || taken.contains(name))
	    fail(name + ": component is in use");
	return name;
    }

    /**
     * A volume of this set that nothing uses; a submirror must be a stripe or concat.
     */
    private String freeVolume(String name, boolean submirror) {
	Hashtable v = volume(name);
	String k = model.comp((String) v.get("name"));
	if (submirror && !v.get("type").equals("Stripe") &&
	    !v.get("type").equals("Concat"))
	    fail(name + ": a submirror must be a stripe or concat");
	if (model.has(k, "BasedOn", false) || model.has(k, "TransLogOn", false))
	    fail(name + ": metadevice in use");
	return (String) v.get("name");
    }

    private String freeComponent(String name, Vector taken) {
	String c = VolumeManager.volumes.containsKey(full(name)) ?
	    freeVolume(name, false) : freeSlice(name, taken);
	if (taken.contains(c))
	    fail(name + ": component is in use");
	taken.add(c);
	return c;
    }

    /**
     * What a soft partition goes on: a volume, a slice, or the disk a whole-disk
     * partition (-e) was made on when its slice 0 is named.
     */
    private String container(String name) {
	if (VolumeManager.volumes.containsKey(full(name)))
	    return full(name);
	String disk = disk(name);
	if (name.endsWith("s0") && model.devices.containsKey("Disk:" + disk) &&
	    model.has("Disk:" + disk, "BasedOn", false))
	    return disk;
	if (!model.devices.containsKey("Slice:" + name))
	    fail(name + ": no such slice");
	inSet(disk);
	String k = "Slice:" + name;
	if (model.free(k) == 0)
	    fail(name + ": component is in use");
	return name;
    }

    private void inSet(String disk) {
	String s = VolumeManager.setOfDrive(disk);
	if (!set.equals(s == null ? "" : s))
	    fail(disk + ": not in the set " + (set.length() == 0 ? "local" : set));
    }

    private static String disk(String slice) {
	int i = slice.lastIndexOf('s');
	return i > 0 ? slice.substring(0, i) : slice;
    }

    private Hashtable replica(String slice) {
	for (int i = 0; i < VolumeManager.replicas.size(); i++) {
	    Hashtable r = (Hashtable) VolumeManager.replicas.get(i);
	    if (slice.equals(r.get("slice")))
		return r;
	}
	return null;
    }

    private boolean inUse(String s) {
	for (Enumeration e = VolumeManager.volumes.elements(); e.hasMoreElements(); )
	    if (s.equals(((Hashtable) e.nextElement()).get("set")))
		return true;
	for (Enumeration e = VolumeManager.hsps.elements(); e.hasMoreElements(); )
	    if (s.equals(((Hashtable) e.nextElement()).get("set")))
		return true;
	return false;
    }

    private int users(String hsp) {
	int n = 0;
	for (Enumeration e = VolumeManager.volumes.elements(); e.hasMoreElements(); )
	    if (hsp.equals(((Hashtable) e.nextElement()).get("hsp")))
		n++;
	return n;
    }

    private static int option(String value, String[] names) {
	int i = Arrays.asList(names).indexOf(value);
	if (i < 0)
	    fail(value + ": invalid option value");
	return i;
    }

    private static int pass(String value) {
	int pass = number(value);
	if (pass > 9)
	    fail(value + ": pass number must be 0 to 9");
	return pass;
    }

    private static int number(String value) {
	try {
	    return Integer.parseInt(value);
	} catch (NumberFormatException e) {
	    fail(value + ": not a number");
	    return 0;
	}
    }

    /**
     * A size in blocks from "<n>" or "<n>b", "<n>k", "<n>m", "<n>g", "<n>t".
     */
    private static long size(String value) {
	String units = "bkmgt";
	char u = value.length() > 0 ?
	    Character.toLowerCase(value.charAt(value.length() - 1)) : 'x';
	int shift = units.indexOf(u);
	String n = shift < 0 ? value : value.substring(0, value.length() - 1);
	try {
	    long blocks = Long.parseLong(n);
	    return shift <= 0 ? blocks : (blocks * 2) << (10 * (shift - 1));
	} catch (NumberFormatException e) {
	    fail(value + ": invalid size");
	    return 0;
	}
    }

    private static void fail(String message) {
	throw new Failure(message);
    }

    private static class Failure extends RuntimeException {
	Failure(String message) {
	    super(message);
	}
    }
}
