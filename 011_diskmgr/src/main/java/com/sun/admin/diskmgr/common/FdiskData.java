/*
 * Holds one x86 fdisk partition entry: its number, type code, start and end cylinders, sector
 * count and active flag. Every size calculation goes through the owning DiskData's geometry
 * (sectorToCylinder, cylinderToSector, cylinderToMB), so diskData must be non-null before any of
 * them run. The end cylinder and the sector count are kept in step in two directions: setting the
 * sector count recomputes the end cylinder, and setting either cylinder bound recomputes the
 * sector count. Type codes map to and from display strings through the paired constants.
 */
package com.sun.admin.diskmgr.common;

/**
 * This class represents the information about a x86 disk partition
 **/

public class FdiskData implements java.io.Serializable, Cloneable {

	/**
	 * Partition number range and values of partition types.
	 **/
	protected static final int MIN_PART_NUM = 0;
	protected static final int MAX_PART_NUM = 3;

	/**
	 * DiskData.hasSolarisPartitions compares getUsedFor against this code to decide whether an x86
	 * disk has a Solaris partition.
	 */
	protected static final short SOLARIS = 0x82;
	public static final String SOLARISSTR = "Solaris";
	protected static final short UNIX = 0x63;
	public static final String UNIXSTR = "Unix";
	protected static final short LINUX = 0x41;
	public static final String LINUXSTR = "Linux";
	protected static final short BSD = 0xa5;
	public static final String BSDSTR = "BSD";
	protected static final short PCIXOS = 0x02;
	public static final String PCIXOSSTR = "PC/IX";
	protected static final short OTHER = 0x62;
	public static final String OTHERSTR = "Other";
	protected static final short DOSEXT = 0x05;
	public static final String DOSEXTSTR = "EXT-DOS";
	protected static final short DOSHUGE = 0x06;
	public static final String DOSHUGESTR = "Huge DOS";

	private DiskData diskData = null;
	private short partition;
	private short usedFor;
	private int startCylinder = 0;
	private int endCylinder = 0;
	private long numSectors = 0;
	private boolean bActive = false;

	/**
	 * usedFor and numSectors keep their default of zero here, so the type string is null and the
	 * sector count reads as 0 until they are set.
	 */
	public FdiskData(DiskData diskData, short partition) {
		this.diskData = diskData;
		this.partition = partition;
		this.startCylinder = 0;
		this.endCylinder = 0;
		this.bActive = false;
	}

	/**
	 * The sector count is taken as given, and the end cylinder is derived from it rather than
	 * passed in.
	 */
	public FdiskData(DiskData diskData, short partition, short usedFor,
			int startCylinder, long numSectors, boolean bActive) {

		this.diskData = diskData;
		this.partition = partition;
		this.usedFor = usedFor;
		this.startCylinder = startCylinder;
		this.numSectors = numSectors;
		this.bActive = bActive;
		calculateEndCylinder();
	}

	/**
	 * Get the disk partition name (e.g. c0t8d0p2). If you need the partition
	 * number, call getPartition().
	 **/
	public String getPartitionName() {
		return (diskData.getDiskName() + "p" + partition);
	}

	/**
	 * Get the disk partition number. 
	 **/
	public short getPartition() {
		return partition;
	}

	public void setPartition(short partition) {
		this.partition = partition;
	}

	public short getUsedFor() {
		return usedFor;
	}

	public void setUsedFor(short usedFor) {
		this.usedFor = usedFor;
	}

	/**
	 * Matching is exact and case sensitive; a string with no matching label leaves usedFor
	 * unchanged, and a null argument throws NullPointerException.
	 */
	public void setUsedFor(String usedForStr) {
		if (usedForStr.equals(SOLARISSTR)) {
			usedFor = SOLARIS;
		} else if (usedForStr.equals(UNIXSTR)) {
			usedFor = UNIX;
		} else if (usedForStr.equals(LINUXSTR)) {
			usedFor = LINUX;
		} else if (usedForStr.equals(BSDSTR)) {
			usedFor = BSD;
		} else if (usedForStr.equals(PCIXOSSTR)) {
			usedFor = PCIXOS;
		} else if (usedForStr.equals(OTHERSTR)) {
			usedFor = OTHER;
		} else if (usedForStr.equals(DOSEXTSTR)) {
			usedFor = DOSEXT;
		} else if (usedForStr.equals(DOSHUGESTR)) {
			usedFor = DOSHUGE;
		}
	}

	/**
	 * A code without a label, such as the zero left by the two-argument constructor, yields null.
	 */
	public String getUsedForString() {
		String usedForStr = null;
		if (usedFor == SOLARIS) {
			usedForStr = SOLARISSTR;
		} else if (usedFor == UNIX) {
			usedForStr = UNIXSTR;
		} else if (usedFor == LINUX) {
			usedForStr = LINUXSTR;
		} else if (usedFor == BSD) {
			usedForStr = BSDSTR;
		} else if (usedFor == PCIXOS) {
			usedForStr = PCIXOSSTR;
		} else if (usedFor == OTHER) {
			usedForStr = OTHERSTR;
		} else if (usedFor == DOSEXT) {
			usedForStr = DOSEXTSTR;
		} else if (usedFor == DOSHUGE) {
			usedForStr = DOSHUGESTR;
		}
		return usedForStr;
	}

	public int getStartCylinder() {
		return startCylinder;
	}

	/**
	 * Moving the start keeps the end fixed and resizes the partition, instead of shifting it.
	 */
	public void setStartCylinder(int startCylinder) {
		this.startCylinder = startCylinder;
		calculateNumSectors();
	}

	public int getEndCylinder() {
		return endCylinder;
	}

	public void setEndCylinder(int endCylinder) {
		this.endCylinder = endCylinder;
		calculateNumSectors();
	}

	private void calculateEndCylinder() {
		// Integer division drops partial cylinders. With 16 heads and 63 sectors per track, 10080
		// sectors is 10 cylinders, so start 100 gives end 109. At start 0, 500 sectors gives 0
		// cylinders and an end of -1, which is clamped to 0.
		endCylinder = startCylinder + diskData.sectorToCylinder(numSectors) - 1;
		if (endCylinder < 0) {
			endCylinder = 0;
		}
	}

	public long getNumSectors() {
                // The count is rebuilt from the cylinders on every read, so a value from
                // setNumSectors that is not a whole number of cylinders comes back rounded down.
                // For example, 10500 sectors at start 100 sets the end to 109 and then reads back
                // as 10080.
                calculateNumSectors();
		return numSectors;
	}

	public void setNumSectors(long numSectors) {
		this.numSectors = numSectors;
		calculateEndCylinder();
	}

	private void calculateNumSectors() {
		// The range is inclusive, so a partition whose end equals its start reports one
		// cylinder's sectors; an empty entry (0 - 0) reports none.
		int diff = endCylinder - startCylinder;
		if (diff >= 0 && endCylinder > 0) {
			diff = diff + 1;
			numSectors = diskData.cylinderToSector(diff);
		} else {
			numSectors = 0;
		}
	}

	public boolean getActive() {
		return bActive;
	}

	public void setActive(boolean bActive) {
		this.bActive = bActive;
	}

	/**
         * get the size of the partition
         **/
	public String getSize() {
		return Float.toString(computeSize());
	}

	/**
         * compute and return the size of the partition
         **/
	public float computeSize() {
		// Size uses the inclusive range, end minus start plus 1. So 10..11 counts as two
		// cylinders' MB, matching the sector count; an empty entry (0 - 0) counts none.
		int num = (endCylinder > 0) ? endCylinder - startCylinder + 1 : 0;
		return (diskData.cylinderToMB(num));
	}

	/**
	 * Only the number, type and cylinder bounds are compared; the active flag and the stored
	 * sector count are ignored.
	 */
	public boolean equals(FdiskData fdiskData) {
		if (fdiskData == null) {
			return false;
		} else {
			return (getPartition() == fdiskData.getPartition()
					&& getUsedFor() == fdiskData.getUsedFor()
					&& getStartCylinder() == fdiskData.getStartCylinder() && getEndCylinder() == fdiskData
					.getEndCylinder());
		}
	}

	public Object clone() {
		try {
			// Object.clone is shallow, so the copy refers to the same DiskData object.
			return super.clone();
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}

	/**
	 * This prints the stored numSectors field without recomputing it, so the value can differ from
	 * what getNumSectors returns.
	 */
	public void print() {
		System.out.println("*************************************");
		System.out.println("Partition Number:\t" + partition);
		System.out.println("UsedFor:\t   \t" + getUsedForString());
		System.out.println("Start Cylinder:\t" + startCylinder);
		System.out.println("End Cylinder:\t" + endCylinder);
		System.out.println("Num Sectors:\t" + numSectors);
		System.out.println("Active Partition:\t" + bActive);
		System.out.println("*************************************");
	}
}
