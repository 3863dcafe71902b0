/*
 * SliceData models one slice of a disk label: its number, tag, flag, inclusive cylinder range,
 * sector count and a file-system marker. The cylinder range and sector count are kept in step
 * through the parent DiskData. Setting either cylinder recomputes sectors with cylinderToSector,
 * and setting sectors recomputes the end cylinder with sectorToCylinder. The BACKUP tag pins the
 * range from cylinder 0 to the disk's last Solaris cylinder. Naming, sizing and every conversion
 * call into diskData, so the slice must be built with a non-null disk.
 */
package com.sun.admin.diskmgr.common;

import java.io.Serializable;

public class SliceData implements Serializable, Cloneable {
	
	// Data Members
	// partition must be in the range ((x86) 0-9 or (sparc) 0-7)
	private DiskData diskData;		// Reference to parent disk
	private short partition;        // The slice number
	private short tag;              // VT unused, boot, root, swap, etc.
	private short flag;             // Notmount, readonly
	private int startCylinder = 0;	// Start cylinder
	private int endCylinder = 0;	// End cylinder
	private long numSectors = 0;	// Total Number of Sectors 

	// Not in vtoc struct
	private boolean fs = false;		// File System?

	// Partition Naming
	protected final static int MIN_SLICE_NUM = 0;  // Minimum slice number
	protected final static int MAX_SLICE_NUM = 7;  // Max slice number
	protected final static int MAX_X86_SLICE_NUM = 9;  // Max x86 slice number
	// Partition Tag Values
	protected final static short UNASSIGNED = 0x0000;
	public static final String UNASSIGNEDSTR = "unassigned";
	protected final static short BOOT       = 0x0001;
	public static final String BOOTSTR = "boot";
	protected final static short ROOT       = 0x0002;
	public static final String ROOTSTR = "root";
	protected final static short SWAP       = 0x0003;
	public static final String SWAPSTR = "swap";
	protected final static short USR        = 0x0004;
	public static final String USRSTR = "usr";
	public final static short BACKUP     = 0x0005;
	public static final String BACKUPSTR = "backup";
	protected final static short STAND      = 0x0006;
	public static final String STANDSTR = "stand";
	protected final static short VAR        = 0x0007;
	public static final String VARSTR = "var";
	protected final static short HOME       = 0x0008;
	public static final String HOMESTR = "home";
	protected final static short ALTSCTR    = 0x0009;
	public static final String ALTSCTRSTR = "altsctr";
	protected final static short CACHE      = 0x000A;
	public static final String CACHESTR = "cache";

	// Flag
	public final static short MOUNT_RW   = 0x0000;
	public final static short UMOUNT_RW  = 0x0001;
	public final static short MOUNT_RO   = 0x0010;
	public final static short UMOUNT_RO  = 0x0011;

	

	public SliceData(DiskData disk, short partition) {
		diskData = disk;
		this.partition = partition;
		startCylinder = 0;
		endCylinder = 0;
	}

	/**
	 * Flag, start and sectors are stored before setTag so that a BACKUP tag can overwrite them. In
	 * that case setTag recomputes numSectors from the full range, replacing num_sectors.
	 */
	public SliceData(DiskData disk, short partition,short tag, short flag,
							int start_cylinder, long num_sectors, boolean fs) {
		this.diskData = disk;
		this.partition = partition;
		this.flag = flag;
		startCylinder = start_cylinder;
		numSectors = num_sectors;
		setTag(tag);
		this.fs = fs;
		calculateEndCylinder();
	}

	public DiskData getDiskData() {
		return diskData;
	}

	public String getSliceName() {
		// The name is the disk name, then "s", then the slice number; slice 3 of disk "c0t0d0"
		// gives "c0t0d0s3".
		StringBuffer name = new StringBuffer().append(diskData.getDiskName());
		name.append("s").append(partition);

		return name.toString();
	}

	public short getPartition() {
		return partition;
	}

	public void setPartition(short partition) {
		this.partition = partition;
	}

	public short getTag() {
		return tag;
	}

	/**
	 * Only BACKUP has a side effect here. With 1000 Solaris cylinders it sets the range to 0 - 999
	 * and the sectors to match. Changing the tag away from BACKUP leaves that range as it is.
	 */
	public void setTag(short tag) {
		this.tag = tag;
		if (tag == BACKUP) {
			startCylinder = 0;
			setEndCylinder(diskData.getSolarisCylinders() -1);
		}
	}

	/**
	 * Any value outside the eleven tag constants yields null.
	 */
	public String getTagAsString() {
		String tagName = null;
		if (tag == UNASSIGNED) tagName = UNASSIGNEDSTR;
		else if (tag == BOOT) tagName = BOOTSTR;
		else if (tag == ROOT) tagName = ROOTSTR;
		else if (tag == SWAP) tagName = SWAPSTR;
		else if (tag == USR) tagName = USRSTR;
		else if (tag == BACKUP) tagName = BACKUPSTR;
		else if (tag == STAND) tagName = STANDSTR;
		else if (tag == VAR) tagName = VARSTR;
		else if (tag == HOME) tagName = HOMESTR;
		else if (tag == ALTSCTR) tagName = ALTSCTRSTR;
		else if (tag == CACHE) tagName = CACHESTR;
		
		return tagName;
	}

	public short getFlag() {
		return flag;
	}

	public void setFlag(short flag) {
		this.flag = flag;
	}

	public int getStartCylinder() {
		return startCylinder;
	}

	public void setStartCylinder(int cylinder) {
		this.startCylinder = cylinder;
		calculateNumSectors();
	}

	public int getEndCylinder() {
		return endCylinder;
	}

	public void setEndCylinder(int cylinder) {
		endCylinder = cylinder;
		calculateNumSectors();
	}

	/**
	 * BACKUP ignores numSectors and always spans the whole Solaris area.
	 */
	private void calculateEndCylinder() {
		if (tag == BACKUP) {
			endCylinder = diskData.getSolarisCylinders() - 1;
		} else {
			// Start 10 with sectors worth 5 cylinders gives end 14. Zero sectors at start 0 gives
			// -1, which is clamped to 0.
			endCylinder = startCylinder + diskData.sectorToCylinder(numSectors) - 1;
			if(endCylinder < 0) endCylinder = 0;
		}
	}

	public long getNumSectors() {
		// The stored count is rebuilt from the cylinder range on each call, so a value given to
		// setNumSectors comes back as the range's whole-cylinder count.
		calculateNumSectors();
		return numSectors;
	}

	public void setNumSectors(long sectors) {
		numSectors = sectors;
		calculateEndCylinder();
	}

	private void calculateNumSectors() {
		int difference = endCylinder - startCylinder;
		// A slice ending on its start cylinder covers one cylinder; 0 - 0 is an empty slice.
		if(difference > 0 || (difference == 0 && endCylinder > 0)) {
			// Add one to pass the total number of cylinders
			difference ++;
			// Start 10 and end 14 give a difference of 4, so 5 cylinders are converted to sectors.
			numSectors = (diskData.cylinderToSector(difference));
		} else {
			numSectors = 0;
		}
	}

	public String getCylRange() {
		Integer start = new Integer(getStartCylinder());
		Integer end = new Integer(getEndCylinder());
		return new String(start.toString() + " - " + end.toString());
	}

	public boolean getFS() {
		return fs;
	}

	public void setFS(boolean fs) {
		this.fs = fs;
	}

	public String getSize() {
		return Float.toString(computeSize());
	}

	/**
	 * This uses the same inclusive rule as calculateNumSectors. Range 0 - 0 passes 0 cylinders,
	 * while 5 - 5 passes 1.
	 */
	public float computeSize() {
		int difference = endCylinder - startCylinder;
		return diskData.cylinderToMB(difference > 0 || (difference == 0 && endCylinder > 0)
			? difference + 1 : difference);
	}

	/**
	 * Only partition, tag, flag and both cylinders are compared; the disk, sector count and fs are
	 * ignored. The parameter type is SliceData, so this method is chosen only when the argument's
	 * static type is SliceData.
	 */
	public boolean equals(SliceData s) {
		if(s == null) {
			return false;
		}
		if((this.getPartition() == s.getPartition()) &&
			(this.getTag() == s.getTag()) &&
			(this.getFlag() == s.getFlag()) &&
			(this.getStartCylinder() == s.getStartCylinder()) &&
			(this.getEndCylinder() == s.getEndCylinder())){
			return true;
		} else {
			return false;
		}
	}

	public Object clone() {
		try {
			// Object.clone copies fields shallowly, so the copy shares the same DiskData as the
			// original.
			return super.clone();
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}

	public void print() {
		System.out.println("*************************************");
		System.out.println("Slice Number:\t" + partition);
		// Tag and flag print as raw numbers; getTagAsString gives the tag's name.
		System.out.println("Tag:\t\t" + tag);
		System.out.println("Flag:\t\t" + flag);
		System.out.println("Start Cylinder:\t" + startCylinder);
		System.out.println("End Cylinder:\t" + endCylinder);
		System.out.println("Num Sectors:\t" + numSectors);
		System.out.println("File System:\t" + fs);
		System.out.println("*************************************");
	}
}
