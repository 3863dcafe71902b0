/*
 * Part of the WBEM provider stand-ins of the disk classes (Solaris_DiskDrive,
 * Solaris_DiskPartition), no outside program: one disk of this machine as a Solaris disk. The
 * disks are the block devices of /sys/block (setting cimom.sysblock) that have a device, a size
 * and are not removable, named c0t<N>d0 in the order of their Linux names. The geometry is
 * derived from the size: 63 sectors a track, 16 heads up to 504 MB, else 255. Every disk needs
 * an fdisk table (a PC partition table); until the tool writes one it is read from the disk's
 * master boot record (the device in setting cimom.devdir, default /dev, opened read only) or
 * else from the disk's partitions in /sys/block. The Solaris fdisk partition (type 0x82) holds
 * the slices 0 to 9. What the tool writes (volume label, fdisk table, slices, file systems made)
 * is kept in diskmgr/<disk>.properties under StandIn.root(); no disk is ever written.
 */
package cimom.providers;

import cimom.StandIn;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.wbem.cim.CIMException;

class DiskFiles {

    static final int SECTORS = 63;
    static final int SOLARIS = 0x82;
    static final int ACTIVE = 128;
    static final int SLICES = 10;
    static final int BACKUP = 5;
    static final int BOOT = 1;
    static final int UNMOUNTABLE = 1;

    String name;
    String dev;
    String model;
    long size;
    int heads;
    int cylinders;
    private File file;
    private Properties state = new Properties();

    private DiskFiles(String name, String dev, long size, String model) throws Exception {
	this.name = name;
	this.dev = dev;
	this.size = size;
	this.model = model;
	heads = (size <= 1024L * 16 * SECTORS) ? 16 : 255;
	cylinders = (int)(size / (heads * SECTORS));
	file = new File(new File(StandIn.root(), "diskmgr"), name + ".properties");
	if (file.exists()) {
	    FileInputStream in = new FileInputStream(file);
	    try {
		state.load(in);
	    } finally {
		in.close();
	    }
	}
    }

    /**
     * The disks of this machine, in the order of their names.
     */
    static Vector disks() throws Exception {
	File sys = new File(System.getProperty("cimom.sysblock", "/sys/block"));
	String[] names = sys.list();
	Vector disks = new Vector();
	if (names == null)
	    return disks;
	Arrays.sort(names);
	for (int i = 0; i < names.length; i++) {
	    File d = new File(sys, names[i]);
	    long size = number(new File(d, "size"));
	    if (!new File(d, "device").exists() || size <= 0 ||
		    number(new File(d, "removable")) == 1)
		continue;
	    String model = ProcessTable.readFile(new File(new File(d, "device"), "model").getPath());
	    model = model == null ? "" : model.trim();
	    disks.addElement(new DiskFiles("c0t" + disks.size() + "d0", names[i], size,
		model.length() > 0 ? model : "DEFAULT"));
	}
	return disks;
    }

    /**
     * The disk of that name (c#t#d#), or of the slice of that name (c#t#d#s#).
     */
    static DiskFiles disk(String name) throws Exception {
	if (name != null && name.lastIndexOf('s') > 0)
	    name = name.substring(0, name.lastIndexOf('s'));
	Vector disks = disks();
	for (int i = 0; i < disks.size(); i++) {
	    DiskFiles d = (DiskFiles)disks.elementAt(i);
	    if (d.name.equals(name))
		return d;
	}
	throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, name);
    }

    /**
     * The slice number of a slice name (c#t#d#s#).
     */
    static int sliceNumber(String name) {
	return Integer.parseInt(name.substring(name.lastIndexOf('s') + 1));
    }

    int sectorsPerCylinder() {
	return heads * SECTORS;
    }

    // ---------------------------------------------------------------------
    // fdisk table: each entry {type, active (128 or 0), start sector, sectors}
    // ---------------------------------------------------------------------

    Vector fdisk() throws Exception {
	Vector table = new Vector();
	String written = state.getProperty("fdisk");
	if (written != null) {
	    StringTokenizer st = new StringTokenizer(written, ",");
	    while (st.hasMoreTokens()) {
		StringTokenizer f = new StringTokenizer(st.nextToken(), ":");
		long[] p = new long[4];
		for (int i = 0; i < 4; i++)
		    p[i] = Long.parseLong(f.nextToken());
		table.addElement(p);
	    }
	    return table;
	}
	byte[] mbr = bootRecord();
	if (mbr != null) {
	    for (int i = 0; i < 4; i++) {
		int o = 446 + 16 * i;
		long[] p = { mbr[o + 4] & 0xff, (mbr[o] & 0x80) != 0 ? ACTIVE : 0,
		    word(mbr, o + 8), word(mbr, o + 12) };
		if (p[0] != 0 && p[3] > 0)
		    table.addElement(p);
	    }
	    return table;
	}
	// no boot record to read: the primary partitions Linux found, as Linux ones
	File d = new File(System.getProperty("cimom.sysblock", "/sys/block"), dev);
	String[] parts = d.list();
	for (int i = 0; parts != null && i < parts.length; i++) {
	    File p = new File(d, parts[i]);
	    long number = number(new File(p, "partition"));
	    if (number >= 1 && number <= 4)
		table.addElement(new long[] { 0x83, 0, number(new File(p, "start")),
		    number(new File(p, "size")) });
	}
	return table;
    }

    /**
     * The first sector of the disk when it is a master boot record, else null.
     */
    private byte[] bootRecord() {
	File device = new File(System.getProperty("cimom.devdir", "/dev"), dev);
	byte[] b = new byte[512];
	try {
	    RandomAccessFile in = new RandomAccessFile(device, "r");
	    try {
		in.readFully(b);
	    } finally {
		in.close();
	    }
	} catch (Exception e) {
	    return null;
	}
	return ((b[510] & 0xff) == 0x55 && (b[511] & 0xff) == 0xaa) ? b : null;
    }

    private static long word(byte[] b, int o) {
	return (b[o] & 0xffL) | (b[o + 1] & 0xffL) << 8 | (b[o + 2] & 0xffL) << 16 |
	    (b[o + 3] & 0xffL) << 24;
    }

    /**
     * Keep a new fdisk table. A Solaris partition that moved, grew, shrank or went takes its
     * label, slices and file systems with it.
     */
    void setFdisk(Vector table) throws Exception {
	long[] before = solaris();
	StringBuffer sb = new StringBuffer();
	for (int i = 0; i < table.size(); i++) {
	    long[] p = (long[])table.elementAt(i);
	    if (i > 0)
		sb.append(',');
	    sb.append(p[0] + ":" + p[1] + ":" + p[2] + ":" + p[3]);
	}
	state.setProperty("fdisk", sb.toString());
	long[] after = solaris();
	if (before == null || after == null || before[2] != after[2] || before[3] != after[3]) {
	    state.remove("label");
	    for (int n = 0; n < SLICES; n++) {
		state.remove("slice." + n);
		state.remove("fs." + n);
	    }
	}
    }

    /**
     * The Solaris fdisk partition, or null when the disk has none.
     */
    long[] solaris() throws Exception {
	Vector table = fdisk();
	for (int i = 0; i < table.size(); i++) {
	    long[] p = (long[])table.elementAt(i);
	    if (p[0] == SOLARIS)
		return p;
	}
	return null;
    }

    /**
     * The cylinders of the Solaris partition; all of the disk's when it has none.
     */
    int dataCylinders() throws Exception {
	long[] p = solaris();
	return p == null ? cylinders : (int)(p[3] / sectorsPerCylinder());
    }

    String type() throws Exception {
	return model + " cyl " + dataCylinders() + " hd " + heads + " sec " + SECTORS;
    }

    // ---------------------------------------------------------------------
    // label, slices {tag, flag, start cylinder, sectors}, file systems
    // ---------------------------------------------------------------------

    String label() {
	return state.getProperty("label", "");
    }

    void setLabel(String label) {
	state.setProperty("label", label);
    }

    long[] slice(int n) {
	long[] s = new long[4];
	StringTokenizer st = new StringTokenizer(state.getProperty("slice." + n, "0 0 0 0"));
	for (int i = 0; i < 4; i++)
	    s[i] = Long.parseLong(st.nextToken());
	return s;
    }

    /**
     * Check that a slice may be written: its number, the Solaris partition it lies in, and its
     * end within that partition.
     */
    void checkSlice(int n, long[] s) throws Exception {
	if (n < 0 || n >= SLICES)
	    throw new Exception("There is no slice " + n + " on " + name);
	if (solaris() == null)
	    throw new Exception(name + " has no Solaris fdisk partition");
	long spc = sectorsPerCylinder();
	if (s[2] < 0 || s[3] < 0 || s[2] + (s[3] + spc - 1) / spc > dataCylinders())
	    throw new Exception("Slice " + n + " runs past the end of " + name + " (" +
		dataCylinders() + " cylinders)");
    }

    /**
     * Keep a slice; a file system made on it goes when the slice moves or changes size.
     */
    void setSlice(int n, long[] s) {
	long[] old = slice(n);
	if (old[2] != s[2] || old[3] != s[3] || s[3] == 0)
	    state.remove("fs." + n);
	state.setProperty("slice." + n, s[0] + " " + s[1] + " " + s[2] + " " + s[3]);
    }

    String fileSystem(int n) {
	return state.getProperty("fs." + n);
    }

    void setFileSystem(int n, String type) {
	state.setProperty("fs." + n, type);
    }

    /**
     * The default fdisk table (one active Solaris partition from cylinder 1 to the end) and the
     * default label of its slices: slice 2 the whole partition, slice 8 the boot cylinder.
     */
    void setDefault() throws Exception {
	long spc = sectorsPerCylinder();
	Vector table = new Vector();
	table.addElement(new long[] { SOLARIS, ACTIVE, spc, (cylinders - 1) * spc });
	setFdisk(table);
	setSlice(2, new long[] { BACKUP, UNMOUNTABLE, 0, (cylinders - 1) * spc });
	setSlice(8, new long[] { BOOT, UNMOUNTABLE, 0, spc });
    }

    void store() throws Exception {
	file.getParentFile().mkdirs();
	FileOutputStream out = new FileOutputStream(file);
	try {
	    state.store(out, "disk " + name + " (" + dev + ")");
	} finally {
	    out.close();
	}
    }

    private static long number(File f) {
	try {
	    return Long.parseLong(ProcessTable.readFile(f.getPath()).trim());
	} catch (Exception e) {
	    return -1;
	}
    }

} // DiskFiles
