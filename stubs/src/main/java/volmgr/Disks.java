/*
 * Stands in for the volume manager's view of the machine's disks (no outside program): reads the
 * disks and their partitions of this Linux machine from sys/block, and their mount points from
 * proc/mounts and proc/swaps, all under the directory named by setting volmgr.sysroot (default
 * "/"), and their I/O counters from proc/diskstats. Nothing is ever written to a disk. The k-th disk (in name order) is named c0t<k>d0 and its
 * partition N the slice c0t<k>d0s<N>; a disk without partitions shows one slice s0 spanning it.
 * Sizes are in 512-byte blocks.
 */
package volmgr;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

public class Disks {

    /**
     * Reads the disks. Each is a Hashtable with "name", "size" (Long), "path" and "slices", a
     * Vector of Hashtables with "name", "slice start block", "slice size" (Longs),
     * "mountpoint" ("" when not mounted) and the I/O counters since boot (Longs): "reads",
     * "writes", "blocks read", "blocks written", "busy time" and "queue time" (ms).
     */
    public static Vector read() {
	File root = new File(System.getProperty("volmgr.sysroot", "/"));
	Hashtable mounts = readMounts(root);
	Hashtable stats = readStats(root);
	Vector disks = new Vector();

	String[] names = new File(root, "sys/block").list();
	if (names == null)
	    return disks;
	Arrays.sort(names);

	for (int i = 0; i < names.length; i++) {
	    String dev = names[i];
	    // loop, ram and optical devices are no disks a volume could use
	    if (dev.startsWith("loop") || dev.startsWith("ram") ||
		dev.startsWith("zram") || dev.startsWith("sr") ||
		dev.startsWith("fd") || dev.startsWith("dm-") ||
		dev.startsWith("md"))
		continue;

	    File dir = new File(root, "sys/block/" + dev);
	    long size = readLong(new File(dir, "size"));
	    if (size <= 0)
		continue;

	    String name = "c0t" + disks.size() + "d0";
	    Hashtable disk = new Hashtable();
	    disk.put("name", name);
	    disk.put("size", new Long(size));
	    disk.put("path", "/dev/" + dev);

	    Vector slices = new Vector();
	    String[] parts = dir.list();
	    Arrays.sort(parts);
	    for (int j = 0; j < parts.length; j++) {
		File part = new File(dir, parts[j]);
		if (!parts[j].startsWith(dev) ||
		    !new File(part, "partition").exists())
		    continue;
		slices.add(slice(name + "s" + readLong(new File(part, "partition")),
		    readLong(new File(part, "start")),
		    readLong(new File(part, "size")), mounts.get(parts[j]),
		    stats.get(parts[j])));
	    }
	    if (slices.isEmpty())
		slices.add(slice(name + "s0", 0, size, mounts.get(dev),
		    stats.get(dev)));

	    disk.put("slices", slices);
	    disks.add(disk);
	}
	return disks;
    }

    private static Hashtable slice(String name, long start, long size,
	Object mountpoint, Object counters) {
	Hashtable s = new Hashtable();
	s.put("name", name);
	s.put("slice start block", new Long(start));
	s.put("slice size", new Long(size));
	s.put("mountpoint", mountpoint == null ? "" : mountpoint);
	long[] c = (counters == null) ? new long[COUNTERS.length] : (long[]) counters;
	for (int i = 0; i < COUNTERS.length; i++)
	    s.put(COUNTERS[i], new Long(c[i]));
	return s;
    }

    // the I/O counters, and the fields of proc/diskstats they come from
    static final String[] COUNTERS = { "reads", "blocks read", "writes",
	"blocks written", "busy time", "queue time" };
    private static final int[] FIELDS = { 3, 5, 7, 9, 12, 13 };

    /**
     * Maps a block device name to its I/O counters.
     */
    private static Hashtable readStats(File root) {
	Hashtable stats = new Hashtable();
	Vector lines = readLines(new File(root, "proc/diskstats"));
	for (int i = 0; i < lines.size(); i++) {
	    String[] f = ((String) lines.get(i)).trim().split("\\s+");
	    if (f.length < 14)
		continue;
	    long[] c = new long[FIELDS.length];
	    for (int j = 0; j < FIELDS.length; j++)
		c[j] = Long.parseLong(f[FIELDS[j]]);
	    stats.put(f[2], c);
	}
	return stats;
    }

    /**
     * Maps a block device name (vda, sda1) to where it is mounted, or to "swap".
     */
    private static Hashtable readMounts(File root) {
	Hashtable mounts = new Hashtable();
	Vector lines = readLines(new File(root, "proc/swaps"));
	for (int i = 1; i < lines.size(); i++) {
	    String[] f = ((String) lines.get(i)).trim().split("\\s+");
	    if (f[0].startsWith("/dev/"))
		mounts.put(f[0].substring(5), "swap");
	}
	lines = readLines(new File(root, "proc/mounts"));
	for (int i = 0; i < lines.size(); i++) {
	    String[] f = ((String) lines.get(i)).trim().split("\\s+");
	    if (f.length > 1 && f[0].startsWith("/dev/") &&
		!mounts.containsKey(f[0].substring(5)))
		mounts.put(f[0].substring(5), f[1]);
	}
	return mounts;
    }

    private static long readLong(File f) {
	Vector lines = readLines(f);
	try {
	    return Long.parseLong(((String) lines.get(0)).trim());
	} catch (Exception e) {
	    return 0;
	}
    }

    private static Vector readLines(File f) {
	Vector lines = new Vector();
	try {
	    BufferedReader in = new BufferedReader(new FileReader(f));
	    try {
		String line;
		while ((line = in.readLine()) != null)
		    lines.add(line);
	    } finally {
		in.close();
	    }
	} catch (IOException e) {
	}
	return lines;
    }
}
