package com.sun.admin.fsmgr.client.mount;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.fsmgr.client.FsMgrResourceStrings;

/**
 * Pairs one mount point's currently-mounted data with its at-boot data; either side may be null,
 * and the entry is a conflict only when both are set and not equal.
 */
public class MountCacheEntry {

    private FsMgrMountData nowData;
    private FsMgrMountData bootData;

    // strings for type of data in the entry
    public static final String NOW = FsMgrResourceStrings.getString("now");
    public static final String ATBOOT = FsMgrResourceStrings.getString("atboot");
    public static final String BOTH = FsMgrResourceStrings.getString("both");
    public static final String NOTMOUNTED = FsMgrResourceStrings.getString(
            "not_mounted");
    public static final String CONFLICT = FsMgrResourceStrings.getString(
            "conflict");

    /**
     * Its two characters are what getStatusString trims from the end of the joined list.
     */
    private static final String COMMA = new String(", ");
    /**
     * Sort key for conflicting entries whose two sides differ, so they group together.
     */
    private static final String DASH = new String("-");

    private static final String READONLY = FsMgrResourceStrings.getString(
            "read_only");
    private static final String READWRITE = FsMgrResourceStrings.getString(
            "read_write");

    /**
     * Boot data comes first here, the reverse of the field order.
     */
    public
    MountCacheEntry(FsMgrMountData bd, FsMgrMountData nd) {

        bootData = bd;
        nowData = nd;
    }

    public void
    setNowData(FsMgrMountData data) {
        nowData = data;
    }

    public FsMgrMountData
    getNowData() {
        return nowData;
    }

    public void
    setBootData(FsMgrMountData data) {
        bootData = data;
    }

    public FsMgrMountData
    getBootData() {
        return bootData;
    }

    // gets the resource name for this entry, now takes
    // precedence over at-boot because if it's mounted,
    // then its more useful
    public String
    getResource() {

        // Expects at least one side to be set.
        if (nowData != null) {
            return (nowData.getResource());
        } else {
            return (bootData.getResource());
        }
    }

    // gets the mount point for this entry, now takes
    // precedence over at-boot since that's more useful
    public String
    getMountPoint() {

        if (nowData != null) {
            return (nowData.getMountPoint());
        } else {
            return (bootData.getMountPoint());
        }
    }

    // Getting the FS type is used for sorting the table. If the data
    // associated with this entry does not have the same FS type then
    // we return a dash, return "-" so that this entry is listed together
    // with all other entries with conflict state. This will also ensure
    // the dash is display on the table
    public String
    getType() {

        FsMgrMountData tData = null;
        String type = null;

        if (nowData != null) {
            tData = nowData;
        } else if (bootData != null) {
            tData = bootData;
        } else {
            AdminCommonTools.CMN_HandleOutput(
                "getAccess(): Illegal MountCacheEntry object");
            return (type);
        }

        // isConflict() is true only when both sides are set, so both dereferences here are reached
        // only with both present.
        if (isConflict() && !nowData.getFsType().equals(bootData.getFsType())) {
            type = DASH;
        } else {
            type = tData.getFsType();
        }

        return (type);
    }

    // get the access permissions for this entry. this method is use
    // for sorting the list by access mode.
    // However, if this dataset is in conflict and the access modes
    // differ, a "-" is returned so that all conflicting entries are
    // grouped together
    public String
    getAccess() {
    FsMgrMountData tData = null;
    String access = null;

        if (nowData != null) {
            tData = nowData;
        } else if (bootData != null) {
            tData = bootData;
        } else {
            AdminCommonTools.CMN_HandleOutput(
                "getAccess(): Illegal MountCacheEntry object");
            return (access);
        }

        // As in getType, a conflict guarantees both nowData and bootData are non-null.
        if (isConflict() && !nowData.equalAccess(bootData)) {
            // If in conflict and data don't match
            access = DASH;
        } else if (tData.isRw()) {
            access = READWRITE;
        } else if (tData.isRo()) {
            access = READONLY;
        } else {
            AdminCommonTools.CMN_HandleOutput(
                "getAccess(): Illegal MountCacheEntry object");
        }

        return (access);
    }

    // get data for this entry, either NOW, ATBOOT, or Both
    // Both will return the at-boot information since we
    // only want to show in the details Panel how this
    // entry will look across reboots
    // variables for the dataType param can be found above
    public FsMgrMountData
    getData(String dataType) {

        // dataType is compared with equals, so it must not be null and should be one of NOW,
        // ATBOOT or BOTH.
        FsMgrMountData data = null;

        // A BOTH request is served only when both sides exist and agree; otherwise it falls
        // through to the NOW and ATBOOT checks.
        if (dataType.equals(BOTH) &&        // Both Data demands information
            nowData != null &&              // from both tables
            bootData != null && !isConflict()) {

            data = bootData;
        } else if (dataType.equals(NOW)) {
                data = nowData;
        } else if (dataType.equals(ATBOOT)) {
            data = bootData;
        } else {
            AdminCommonTools.CMN_HandleOutput(
                "Invalid data type specified in MountCacheEntry.getData()");
        }

        return (data);
    }

    // gets the data shown and edited in the properties dialog, now takes
    // precedence over at-boot as for the resource and mount point
    public FsMgrMountData
    getMountData() {

        if (nowData != null) {
            return (nowData);
        } else {
            return (bootData);
        }
    }

    // get the respective MountTable
    public String
    getTable(String dataType) {
    // Only NOW and ATBOOT map to a table; BOTH yields null.
    String table = null;

        if (dataType.equals(NOW))
            table = FsMgrMountData.MOUNTTAB;
        else if (dataType.equals(ATBOOT))
            table = FsMgrMountData.VFSTAB;
        else
            AdminCommonTools.CMN_HandleOutput(
                "Invalid data type specified in MountCacheEntry.getTable()");
        return (table);
    }

    // get the array contianing both MountTable(s)
    public String[]
    getTableArray(String dataType) {
    String tableArray[] = null;

        if (dataType.equals(BOTH))
            tableArray = FsMgrMountData.MOUNTBOTH_ARRAY;
        else if (dataType.equals(NOW))
            tableArray = FsMgrMountData.MOUNTTAB_ARRAY;
        else if (dataType.equals(ATBOOT))
            tableArray = FsMgrMountData.VFSTAB_ARRAY;
        else
            AdminCommonTools.CMN_HandleOutput(
                "Invalid data type specified in MountCacheEntry.getData()");
        return (tableArray);
    }

    // returns the status of this entry: conflict, both,
    // now or at-boot, depending on which data objects are set
    public String
    getStatus() {
    String status = null;

        // Conflict is tested first because a conflict also has both sides set and would otherwise
        // report BOTH.
        if (isConflict())
            status = CONFLICT;
        else if (nowData != null && bootData != null) {
            status = BOTH;
        } else if (nowData != null) {
            status = NOW;
        } else if (bootData != null) {
            status = ATBOOT;
        }
        return (status);
    }

    // returns a strings with the data this mount point
    // and options are in, this is used for activating
    // the tool tip on the table
    public String
    getStatusString() {

        StringBuffer statusBuf = new StringBuffer(32);

        if (isConflict()) {
            statusBuf.append(CONFLICT);
        } else {
            if (nowData != null) {
                statusBuf.append(NOW).append(COMMA);
            }
            if (bootData != null) {
                // at-boot unless a non-special entry is set not to
                // mount at boot; then it is not mounted if not mounted now
                if ((bootData.isSpecial()) ||
                    (!bootData.getBootMount().equals(FsMgrMountData.NO)))
                    statusBuf.append(ATBOOT).append(COMMA);
                else if (nowData == null)
                    statusBuf.append(NOTMOUNTED).append(COMMA);
            }
            // Drops the trailing COMMA, for example "now, at-boot, " becomes "now, at-boot";
            // skipped when nothing was appended, as with boot data set not to mount while mounted
            // now.
            if (statusBuf.length() != 0) {
                statusBuf.setLength(statusBuf.length() - 2);
            }
        }

        return (statusBuf.toString());
    }

    /**
     * False when either side is missing; otherwise decided by FsMgrMountData.equals.
     */
    public boolean
    isConflict() {

        if (nowData == null || bootData == null) {
            return (false);
        } else if (nowData.equals(bootData)) {
            return (false);
        }

        return (true);
    }
}
