package com.sun.admin.diskmgr.common;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Disk geometry plus its slice list and, on x86, its fdisk partition list. The lists may be null
 * until set; several methods below need vSlices to be non-null.
 */
public class DiskData implements java.io.Serializable, Cloneable {

	/*
	 * This class represents the information about a disk.
	 */

	private String diskName = "";
	private String diskType = "";
	private String diskLabel = "";
	private int solarisCylinders = 0;
	private int totalCylinders = 0;
	private int headsACylinder = 0;
	private int sectorsATrack = 0;
	private boolean bX86 = false;
	private Vector vSlices = null;
	private Vector vPartitions = null;

	private static final int MAX_VOLUMELABEL = 8;
	private static final short MAX_SPARC_SLICE = 7;
	public static final short MAX_X86_SLICE = 9;
	public static final short BYTES_PER_SECTOR = 512;
	private static final long MB = 1048576;

	public DiskData() {
	}

	public DiskData(String diskName, String diskType, String diskLabel,
            int solarisCylinders, int totalCylinders,
            int headsACylinder, int sectorsATrack) {

		this.diskName = diskName;
		this.diskType = diskType;
		this.diskLabel = diskLabel;
		this.solarisCylinders = solarisCylinders;
		this.totalCylinders = totalCylinders;
		this.headsACylinder = headsACylinder;
		this.sectorsATrack = sectorsATrack;
	}

	public String getDiskName() {
		return diskName;
	}

	public void setDiskName(String diskName) {
		this.diskName = diskName;
	}

	public String getDiskType() {
		return diskType;
	}

	public String getDiskLabel() {
		return diskLabel;
	}

	public int getTotalCylinders() {
		return totalCylinders;
	}

	public int getSolarisCylinders() {
		return solarisCylinders;
	}

	public int getHeadsACylinder() {
		return headsACylinder;
	}

	public int getSectorsATrack() {
		return sectorsATrack;
	}

	public Vector getVSlices() {
		return vSlices;
	}

	public void setVSlices(Vector vSlices) {
		this.vSlices = vSlices;
	}

	public Vector getVPartitions() {
		return vPartitions;
	}

	public void setVPartitions(Vector vPartitions) {
		this.vPartitions = vPartitions;
	}

	public void setDiskLabel(String diskLabel) {
		this.diskLabel = diskLabel;
	}

	public String getDiskCapacity() {
		return Float.toString(cylinderToMB(getTotalCylinders()));
	}
	
	public String getSolarisDiskCapacity() {
		return Float.toString(cylinderToMB(getSolarisCylinders()));
	}

	public String getDiskUsed() {
		return Float.toString(cylinderToMB(computeDiskUsed()));
	}

	public String getDiskFree() {
		return Float.toString(cylinderToMB(computeDiskFree()));
	}

	public String getDiskPercentFree() {
		return (new Float(computeDiskPercentFree()).toString());
	}

	/**
	 * Compute disk capacity in bytes
	 */
	public long computeDiskCapacity() {
		// Casting to long before multiplying keeps the product from overflowing int. For example,
		// 1000 cylinders * 16 heads * 63 sectors * 512 gives 516096000 bytes. This counts only the
		// Solaris cylinders.
		return (long) getSolarisCylinders()
				* (long) headsACylinder * sectorsATrack * BYTES_PER_SECTOR;
	}

	/**
	 * Counts the inclusive cylinder range of each slice. So a slice spanning cylinders 10..19
	 * adds 10.
	 */
	public int computeDiskUsed() {
		int diskUsed = 0;
		if (vSlices != null) {
			SliceData sliceData;
			int startCyl, endCyl;
			for (Enumeration e = vSlices.elements(); e.hasMoreElements();) {
				sliceData = (SliceData) e.nextElement();
				startCyl = sliceData.getStartCylinder();
				endCyl = sliceData.getEndCylinder();
				// Ignore the slice if it is a backup slice (tag 5) or
				// its size is 0.
				if (sliceData.getTag() == 5 ||
					endCyl == 0)
					continue;
				diskUsed = diskUsed + (endCyl - startCyl + 1);
			}
		}
		return diskUsed;
	}
	
	public int computeFdiskUsed() {
		int diskUsed = 0;
		if (vPartitions != null) {
			FdiskData fdiskData;
			int startCyl, endCyl;
			for (Enumeration e = vPartitions.elements(); e.hasMoreElements();) {
				fdiskData = (FdiskData) e.nextElement();
				startCyl = fdiskData.getStartCylinder();
				endCyl = fdiskData.getEndCylinder();
				// Ignore the partition if its size is 0.
				if (endCyl == 0)
					continue;
				diskUsed = diskUsed + (endCyl - startCyl);
			}
		}
		return diskUsed;
	}
	
	public int computeDiskFree() {
		return (getTotalCylinders() - computeDiskUsed());
	}
	
	public int computeFdiskFree() {
		return (getTotalCylinders() - computeFdiskUsed());
	}

	public float computeDiskPercentFree() {
		float total = (float) getTotalCylinders();
		// The result is truncated, not rounded, to two decimals. For example, 333 free of 1000
		// gives 33.3. The division is in float, so a zero total throws no exception.
		return (int)((100.0f * (computeDiskFree() / total)) * 100.0f)/100.0f;
	}
	
	public float computeFdiskPercentFree() {
		float total = (float) getTotalCylinders();
		return (int)((100.0f * (computeFdiskFree() / total)) * 100.0f)/100.0f;
	}

	public float cylinderToMB(int cylinders) {
		// The result is truncated to two decimals. For example, 100 cylinders at 16 heads and 63
		// sectors is 100800 sectors, or 51609600 bytes, which gives 49.21 MB.
		return (int)(((float) BYTES_PER_SECTOR * cylinderToSector(cylinders)
				/ (float) MB * 100.0f))/100.0f;
	}

	public int spaceToCylinders(int space) {
		// The space is in MB and is scaled by total cylinders over the Solaris capacity. For
		// example, with 492.1875 MB and 1000 cylinders, 100 MB gives 203.
		return (int) (space / (computeDiskCapacity() / (double) MB) * 
			(double) getTotalCylinders());
	}

	public long cylinderToSector(int cylinder) {
		// The long cast comes first so the product cannot overflow int.
		return (long) cylinder * headsACylinder * sectorsATrack;
	}

	public int sectorToCylinder(long sector) {
		// Integer division drops partial cylinders. For example, 2000 sectors at 63 per track and
		// 16 heads gives 1.
		return (int) (sector / sectorsATrack / headsACylinder);
	}

	/**
	 * Get the start and end cylinder ranges of disk that are free
	 * (unallocated to slices).
	 *  
	 */
	public Vector getFreeCylRanges() {
		// This sorts vSlices in place, so callers see the new order afterwards. Returned ranges
		// are int[2] holding inclusive {start, end}.
		Vector vRanges = new Vector();
		Vector vFreeRanges = new Vector();
		int start[] = new int[2];
		int cur[] = new int[2];
		int next[] = new int[2];

		// Sort vSlices by start cylinder
		sortSlicesByStartCyl();

		// Add slices with at least one sector to vRanges.
		SliceData sliceData;
		for (Enumeration e = vSlices.elements(); e.hasMoreElements();) {
			sliceData = (SliceData) e.nextElement();
			// Ignore the backup slice
			if (sliceData.getTag() == 5 || sliceData.computeSize() <= 0) 
				continue;
			int temp[] = new int[2];
			temp[0] = sliceData.getStartCylinder();
			temp[1] = sliceData.getEndCylinder();
			vRanges.addElement(temp);
		}

		if (vRanges.size() == 0) {
			// No slices other than the backup slice; no ranges are reported.
			return vFreeRanges;
		}

		// Check from start to first slice.
		int temp[];
		cur = (int[]) vRanges.firstElement();
		// A gap is reported only when the first slice starts after cylinder 1. That gap is
		// reported from cylinder 0.
		if (cur[0] > 1) { // Ignore the boot cylinder
			temp = new int[2];
			temp[0] = 0;
			temp[1] = cur[0]-1;
			vFreeRanges.addElement(temp);
		}

		int last[] = (int[]) vRanges.lastElement();
		// With a single range the loop below never runs, so next is read only when there are at
		// least two ranges.
		if (vRanges.size() > 1)
			next = (int[]) vRanges.elementAt(1);

		/**
		 * Check the gaps between consecutive slices. The last slice (which
		 * may be fully used) may be in one of the middle vectors.
		 *  
		 */

		for (int i = 1; i < vRanges.size(); i++) {
			if (next[0] - cur[1] > 1) { // This position is free
				temp = new int[2];
				temp[0] = cur[1]+1;
				temp[1] = next[0]-1;
				vFreeRanges.addElement(temp);
			}
			// This break must come before elementAt(i + 1), which would be out of range on the
			// final index. The match is by value against the last range.
			if (next[0] == last[0] && next[1] == last[1])
				break; // Reached last slice
			cur = (int[]) vRanges.elementAt(i);
			next = (int[]) vRanges.elementAt(i + 1);
		}

		// Now check from last slice to end of solaris partition
		if (last[1] < getSolarisCylinders() - 1) {
			// Fill up last position
			temp = new int[2];
			temp[0] = last[1] + 1;
			// The trailing range ends at the last Solaris cylinder inclusive.
			temp[1] = getSolarisCylinders() - 1;
			vFreeRanges.addElement(temp);
		}

		return vFreeRanges;
	}

	public void setX86(boolean x86) {
		this.bX86 = x86;
	}

	public boolean isX86() {
		return bX86;
	}

	private class SortSlicesByStartCyl implements com.sun.admin.cis.common.sort.Compare {

		/**
		 * Order is start cylinder ascending. At equal starts, a backup slice passed first sorts
		 * after, then smaller size comes first, then lower slice number. Only two backups compare
		 * as 0.
		 */
		public final int doCompare(Object obj1, Object obj2) {
			int result = 1;
			SliceData data1 = (SliceData) obj1;
			SliceData data2 = (SliceData) obj2;
			int start1 = data1.getStartCylinder();
			int start2 = data2.getStartCylinder();
			// Use the backup slice (tag 5) as the last element in the sort order
			if (data1.getTag() == 5 &&
			    data2.getTag() == 5)
			    result = 0;
			else if (start1 == start2) {
			// Use the backup slice as the last element in the sort order
			    if (data1.getTag() == 5)
				result = 1;
			// If the start cylinder is the same, sort by size.
			    else if (data1.computeSize() < data2.computeSize())
				result = -1;
			    else if (data1.computeSize() == data2.computeSize()) {
			// If the start cyl and size are the same, sort by slice no
				if (data1.getPartition() < data2.getPartition())
					result = -1;
				else
					result = 1;
			    } else
				result = 1;
			} else if (start1 < start2)
				result = -1;
			return result;
		}
	}

	private class SortSlicesByPartition implements com.sun.admin.cis.common.sort.Compare {

		/**
		 * Orders by slice number ascending. Equal numbers return 1, never 0.
		 */
		public final int doCompare(Object obj1, Object obj2) {
			int result = 1;
			SliceData data1 = (SliceData) obj1;
			SliceData data2 = (SliceData) obj2;
			if (data1.getPartition() < data2.getPartition())
				result = -1;
			return result;
		}
	}

	public void sortSlicesByStartCyl() {
		com.sun.admin.cis.common.sort.Sort.sort(vSlices, new SortSlicesByStartCyl());
	}

	public void sortSlicesByPartition() {
		com.sun.admin.cis.common.sort.Sort.sort(vSlices, new SortSlicesByPartition());
	}

	/**
	 * Check to see if there already is a backup slice present.
	 */
	public boolean hasBackup() {
		// vSlices must be non-null.
		boolean ret = false;
		SliceData data;
		for (Enumeration e = vSlices.elements(); e.hasMoreElements();) {
			data = (SliceData) e.nextElement();
			if (data.getTag() == 5) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	/**
	 * Check to see if there are any Solaris slices present for SPARC or 
	 * Solaris partitions present for x86 
	 */
	public boolean hasSolarisPartitions() {
	    // On SPARC any slice counts. On x86 only a partition typed SOLARIS counts, and vPartitions
	    // must be non-null.
	    if ((isX86() == false) && (vSlices.size() > 0)) {
		return true;
	    }
	    else {
		if (isX86() == true) {
		// check if a Solaris partition exists.
		    FdiskData fdiskData;
			for (Enumeration e = vPartitions.elements(); e.hasMoreElements();) {
		            fdiskData = (FdiskData) e.nextElement();
		            if (fdiskData.getUsedFor() == FdiskData.SOLARIS) {
				return true;
			    }
			}
			return false;
		}
		return false;
	    }
	}

	/*
	 * Check for overlapping slices.
	 */
	public boolean hasSliceOverlap() {
		/*
		 * 0-sized and backup slices are ignored.
		 */

		SliceData tmpSlice;
		boolean ret = false;

		// Sort the slices by partition (i.e. slice) so that s0,
		// s1, s2,...
		sortSlicesByPartition();

		// Remove 0-sized slices, bootcyl and backup slice from list
		Vector vTmpSlices = (Vector) vSlices.clone();
		if (isX86() == true) {
		    // Remove the last two entries (v2 <boot cyl> and v3 <full disk>) from X86
		    vTmpSlices.removeElementAt(vTmpSlices.size() - 1);
		    vTmpSlices.removeElementAt(vTmpSlices.size() - 1);
		}
		Vector vTestSlices = new Vector();
		for (Enumeration e = vTmpSlices.elements(); e.hasMoreElements();) {
			tmpSlice = (SliceData) e.nextElement();
			if (tmpSlice.getTag() == 5 ||
				tmpSlice.computeSize() <= 0)
				continue;
			vTestSlices.addElement(tmpSlice);
		}
		// Sort the slices by start cyl (and size, slice number and
		// in that
		// order).
		com.sun.admin.cis.common.sort.Sort.sort(vTestSlices, new SortSlicesByStartCyl());

		if (vTestSlices.size() < 2) {
			// Fewer than two slices left, nothing can overlap
			return false;
		}
		tmpSlice = (SliceData) vTestSlices.elementAt(0);
		SliceData nextSlice = (SliceData) vTestSlices.elementAt(1);
		if (vTestSlices.size() == 2) {
			// The next slice must start at least one cylinder after the current end. Sharing an
			// end cylinder counts as overlap.
			if ((nextSlice.getStartCylinder() - tmpSlice.getEndCylinder()) < 1) {
				// There is an overlap
				return true;
			}
		} else // We have at least three slices
		    for (int i = 1; i < vTestSlices.size(); i++) {
			// Check if the next slice overlaps with current
			if ((nextSlice.getStartCylinder() - tmpSlice.getEndCylinder()) < 1) {
				// There is an overlap
				ret = true;
				break;
			}
			if (i + 1 == vTestSlices.size())
				break; // Last pair checked
			// Else step ahead and check for other overlaps
			tmpSlice = (SliceData) vTestSlices.elementAt(i);
			nextSlice = (SliceData) vTestSlices.elementAt(i + 1);
		    }

		return ret;
	}

	/**
	 * This overloads Object.equals rather than overriding it. Only name, type and label are
	 * compared, so slices and geometry are ignored.
	 */
	public boolean equals(DiskData diskData) {
		if (diskData == null)
			return false;
		else
			return (getDiskName().equals(diskData.getDiskName())
					&& getDiskType().equals(diskData.getDiskType()) && 
				getDiskLabel().equals(diskData.getDiskLabel()));
	}

	public Object clone() {
		Vector vTmp; // used for slices, then for partitions
		DiskData diskData = new DiskData(diskName, diskType,
				diskLabel, solarisCylinders, totalCylinders,
				headsACylinder, sectorsATrack);
		diskData.setX86(bX86);

		SliceData sliceData;
		vTmp = new Vector();
        for (Enumeration e = vSlices.elements(); e.hasMoreElements();) {
			sliceData = (SliceData) e.nextElement();

			// Each copied slice is bound to the new DiskData, so its size math uses the clone's
			// geometry.
			vTmp.addElement(new SliceData(diskData, sliceData
					.getPartition(), sliceData.getTag(), sliceData
					.getFlag(), sliceData.getStartCylinder(),
					sliceData.getNumSectors(), sliceData.getFS()));
		}
		diskData.setVSlices(vTmp);

		// Partitions are copied only on x86. Otherwise the clone's vPartitions stays null.
		if (bX86) {
			FdiskData fdiskData;
			vTmp = new Vector();
            for (Enumeration e = vPartitions.elements(); e.hasMoreElements();) {
				fdiskData = (FdiskData) e.nextElement();
				vTmp.addElement(new FdiskData(diskData, fdiskData
						.getPartition(), fdiskData.getUsedFor(),
						fdiskData.getStartCylinder(), fdiskData
								.getNumSectors(), fdiskData.getActive()));
			}
			diskData.setVPartitions(vTmp);
		}

		return diskData;
	}
	
	public void print() {
		System.out.println("*************************************");
		System.out.println("Disk Name:\t" + getDiskName());
		System.out.println("Disk Type:\t" + getDiskType());
		System.out.println("Volume Label:\t" + getDiskLabel());
		System.out.println("Disk Capacity:\t" + getDiskCapacity());
		System.out.println("Disk Used:\t" + getDiskUsed());
		System.out.println("Disk Free:\t" + getDiskFree());
		System.out.println("Disk Percent Free:  " + getDiskPercentFree());
		System.out.println("Solaris Cylinders: " + getSolarisCylinders());
		System.out.println("Total Cylinders: " + getTotalCylinders());
		System.out.println("Heads Per Cylinder: " + getHeadsACylinder());
		System.out.println("Sectors Per Track: " + getSectorsATrack());
		System.out.println("*************************************");
		System.out.println();
		
		if (vSlices != null) {
			SliceData sliceData;
			for (Enumeration e = vSlices.elements(); e.hasMoreElements();) {
				sliceData = (SliceData) e.nextElement();			
				sliceData.print();
			}
		}
		System.out.println();
		if (vPartitions != null) {
			FdiskData fdiskData;
			for (Enumeration e = vPartitions.elements(); e.hasMoreElements();) {
				fdiskData = (FdiskData) e.nextElement();			
				fdiskData.print();		
			}
		}
	}
}
