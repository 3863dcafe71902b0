/*
 * Pairs the current share entry with the at-boot entry for one path, and derives from them the
 * values a share table row shows. Each row getter uses the now entry first and the at-boot entry
 * second. When both are null, it reports an error and returns null. When both exist but differ by
 * FsMgrShareData.equals, isConflict is true: getStatus then reports CONFLICT, and getDescription
 * and getAccess show a dash for a field that differs. The NOW, ATBOOT and BOTH strings also select
 * the result of getData, getTable and getTableArray.
 */
package com.sun.admin.fsmgr.client.share;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.fsmgr.client.FsMgrResourceStrings;

//
// Class representing a share entry in a share cache table
// Contains two data, one representing share that is shared in the
// sharetab and one representing the share to be shared as listed in
// the dfstab.
//
public class ShareCacheEntry  {
	/**
	 * Either entry may be null; getTable ties the now side to the sharetab and the at-boot side to
	 * the dfstab.
	 */
	private FsMgrShareData nowData;
	private FsMgrShareData bootData;

	//
	// Share status constants
	//
	public static final String NOW =
		FsMgrResourceStrings.getString("now");
	public static final String ATBOOT =
		FsMgrResourceStrings.getString("atboot");
	public static final String BOTH =
		FsMgrResourceStrings.getString("both");
	public static final String CONFLICT =
		FsMgrResourceStrings.getString("conflict");
	/**
	 * Its two characters are the count that getStatusString trims after the last label.
	 */
	private static final String COMMA = new String(", ");
	private static final String DASH = new String("-");
	private static final String READONLY = 
		FsMgrResourceStrings.getString("read_only");
	private static final String READWRITE = 
		FsMgrResourceStrings.getString("read_write");
	private static final String ADVANCED = 
		FsMgrResourceStrings.getString("advanced");

	//
	// Constructors
	//

	public ShareCacheEntry(FsMgrShareData bootData, FsMgrShareData nowData) {
		this.bootData = bootData;
		this.nowData = nowData;
	}

	//
	// Member access methods
	//
	public void setNowData(FsMgrShareData nowData) {
		this.nowData = nowData;
	}

	public FsMgrShareData getNowData() {
		return nowData;
	}

	public void setBootData(FsMgrShareData bootData) {
		this.bootData = bootData;
	}

	public FsMgrShareData getBootData() {
		return bootData;
	}

	//
	// Return share pathname
	//
	public String getPathname() {
		String pathname = null;
		if (nowData != null)
			pathname = nowData.getPathname();
		else if (bootData != null)
			pathname = bootData.getPathname();
		else
			AdminCommonTools.CMN_HandleOutput(
			    "Illegal ShareCacheEntry object");
		return pathname;
	}

	//
	// Return description
	//
	public String getDescription() {
		String description = null;
		// A conflict implies both entries are non-null, so both can be dereferenced here; matching
		// descriptions fall through and show the now entry's text.
		if (isConflict() &&
		    !nowData.getDescription().equals(bootData.getDescription()))
			description = DASH;
		else if (nowData != null)
			description = nowData.getDescription();
		else if (bootData != null)
			description = bootData.getDescription();
		else
			AdminCommonTools.CMN_HandleOutput(
			    "Illegal ShareCacheEntry object");
		return description;
	}

	//
	// Return access type
	//
	public String getAccess() {
		FsMgrShareData selItem = null;
		String access = null;
		if (nowData != null) 
			selItem = nowData;
		else if (bootData != null)
			selItem = bootData;
		else {
			AdminCommonTools.CMN_HandleOutput(
			    "Illegal ShareCacheEntry object");
			return access;
		}

		// Under a conflict, differing access shows a dash; otherwise the chosen entry's flags
		// decide, with read-write tested before read-only and anything else shown as advanced.
		if (isConflict() && !nowData.equalAccess(bootData))
			access = DASH;
		else if (selItem.isRw())
			access = READWRITE;
		else if (selItem.isRo())
			access = READONLY;
		else
			access = ADVANCED;
		return (access);
	}

	/**
	 * The data shown and edited in the properties dialog; now takes precedence over at-boot.
	 */
	public FsMgrShareData getShareData() {
		if (nowData != null)
			return nowData;
		else
			return bootData;
	}

	public FsMgrShareData getData(String whichTable) {
		FsMgrShareData data = null;
		// BOTH yields the at-boot entry only when both entries exist without a conflict; otherwise
		// BOTH matches neither later branch, so the error is reported and null returned.
		if (whichTable.equals(BOTH) &&
		    nowData != null && bootData != null && !isConflict())
			data = bootData;
		else if (whichTable.equals(NOW))
			data = nowData;
		else if (whichTable.equals(ATBOOT))
			data = bootData;
		else 
			AdminCommonTools.CMN_HandleOutput(
			    "Invalid data type specified in "+
			    "ShareCacheEntry.getData()");
		return data;
	}

	public String getTable(String whichTable) {
		String table = null;
		// BOTH has no single table, so it reaches the error branch and null is returned.
		if (whichTable.equals(NOW))
			table = FsMgrShareData.SHARETAB;
		else if (whichTable.equals(ATBOOT))
			table = FsMgrShareData.DFSTAB;
		else
			AdminCommonTools.CMN_HandleOutput(
			    "Invalid data type specified in "+
			    "ShareCacheEntry.getTable()");
		return table;
	}

	public String [] getTableArray(String whichTable) {
		String [] tableArray = null;
		if (whichTable.equals(BOTH))
			tableArray = FsMgrShareData.SHAREBOTH_ARRAY;
		else if (whichTable.equals(NOW))
			tableArray = FsMgrShareData.SHARETAB_ARRAY;
		else if (whichTable.equals(ATBOOT))
			tableArray = FsMgrShareData.DFSTAB_ARRAY;
		else 
			AdminCommonTools.CMN_HandleOutput(
			    "Invalid data type specified in "+
			    "ShareCacheEntry.getData()");
		return tableArray;
	}

	public String getStatus() {
		String status = null;
		// Conflict is tested first because it also needs both entries; null is returned when
		// neither entry exists.
		if (isConflict())
			status = CONFLICT;
		else if (nowData != null && bootData != null)
			status = BOTH;
		else if (nowData != null)
			status = NOW;
		else if (bootData != null)
			status = ATBOOT;

		return status;
	}

	//
	// Returns the share status as a comma separated string
	//
	public String getStatusString() {
		StringBuffer status = new StringBuffer(32);
		if (isConflict()) {
			status.append(CONFLICT);
		} else {
			if (nowData != null) {
				status.append(NOW);
				status.append(COMMA);
			}
			if (bootData != null) {
				status.append(ATBOOT);
				status.append(COMMA);
			}
			// Drops the trailing separator: with both entries the buffer holds NOW, COMMA, ATBOOT,
			// COMMA and ends as NOW, COMMA, ATBOOT; with neither it stays empty and the empty
			// string is returned.
			if (status.length() != 0)
				status.setLength(status.length()-2);
		}
		return status.toString();
	}

	//
	// Detects if a share entry has a conflict of entries in 
	// sharetab and dfstab
	//
	public boolean isConflict() {
		// An entry present in only one table never conflicts.
		if (nowData != null && bootData != null) {
			if (nowData.equals(bootData)) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

}
