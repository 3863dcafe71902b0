/*
 * Defines the client-side contract for reading and changing mount and share entries, and holds the
 * user's permissions for authorization checks. Subclasses supply every data operation: listing,
 * fetching, adding, modifying and removing mounts and shares, reading remote files, making
 * directories and listing a host's exports. Failures from those operations surface as
 * AdminException. The class itself only stores the permission collection that init reads from the
 * infrastructure's authorization service. Until init succeeds, both authorization checks answer
 * false.
 */
package com.sun.admin.fsmgr.client;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.fsmgr.common.FsMgrMount;
import com.sun.admin.fsmgr.common.FsMgrRemoteFile;
import com.sun.admin.fsmgr.common.FsMgrShare;
import com.sun.admin.fsmgr.common.FsMgrUsage;
import com.sun.management.viper.ToolInfrastructure;
import com.sun.management.viper.VIdentity;
import com.sun.management.viper.VPermission;
import com.sun.management.viper.services.Authorization;
import com.sun.management.viper.services.ServiceList;

import java.security.PermissionCollection;
import java.util.Vector;

public abstract class ServiceWrapper {
    public static final String VFSTAB = "vfstab";
    public static final String MOUNTTAB = "mounttab";
    public static final String DFSTAB = "dfstab";
    public static final String SHARETAB = "sharetab";

    /**
     * Rights checked by hasWriteAuthorization and hasReadAuthorization: each is wrapped in a
     * VPermission and tested with implies against permissionCollection.
     */
    public final static String FSMGR_WRITE_RIGHT = "solaris.admin.fsmgr.write";
    public final static String FSMGR_READ_RIGHT = "solaris.admin.fsmgr.read";
    /**
     * Filled only by init. It stays null if init was never called or its lookup failed, and then
     * both authorization checks return false.
     */
    protected PermissionCollection permissionCollection;


    public abstract void       addMount(FsMgrMount fsMgrMount)
        throws AdminException;

    public abstract void       addShare(FsMgrShare fsMgrShare)
	throws AdminException;

    public abstract String     getDefaultNfsSecMode()
	throws AdminException;

    public abstract FsMgrRemoteFile getFile(String filepathname)
	throws AdminException;

    public abstract Vector getList(String entryType)
	throws AdminException;

    public abstract FsMgrMount getMountEntry(String blkDev, String mountPoint)
	throws AdminException;

    public abstract Vector     getMountList()
	throws AdminException;

    public abstract Vector     getNetCfgList()
	throws AdminException;

    public abstract Vector     getNfsSecList()
	throws AdminException;

    public abstract FsMgrShare getShareEntry(String pathName)
	throws AdminException;

    public abstract Vector     getShareList()
	throws AdminException;

    public abstract FsMgrUsage getUsageEntry(String mountPoint)
	throws AdminException;

    public abstract Vector     getUsageList()
	throws AdminException;

    /**
     * Returns true only when a permission collection exists and it implies the read right. Any
     * exception thrown while building or testing the permission is caught and counts as denied.
     */
    public boolean hasReadAuthorization() {
        try {
            if (permissionCollection == null) {
                return false;
            }
            VPermission p = new VPermission(FSMGR_READ_RIGHT);
            if (permissionCollection.implies(p)) {
		return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Same pattern as hasReadAuthorization, tested against the write right, so a missing
     * collection or a thrown exception means no write access.
     */
    public boolean hasWriteAuthorization() {
        try {
            if (permissionCollection == null) {
                return false;
            }
            VPermission p = new VPermission(FSMGR_WRITE_RIGHT);
            if (permissionCollection.implies(p)) {
		return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * The cast of infra happens outside the try, so a wrong type reaches the caller as
     * ClassCastException. Failures in the service lookup, the identity read or the permission read
     * are swallowed and leave permissionCollection unchanged. loginContext is not read.
     */
    public void init(Object loginContext, Object infra) throws Exception {
        ToolInfrastructure infrastructure = (ToolInfrastructure) infra;
        try {
            Authorization authSvc =
                (Authorization)infrastructure.getServiceByName(
                ServiceList.AUTHORIZATION);
            VIdentity user = infrastructure.getIdentity();
            permissionCollection = authSvc.readUserPermissions(user);
        } catch (Exception e) {
        }
    }

    public abstract FsMgrRemoteFile makeDirectory(String filepathname)
	throws AdminException;

    public abstract String[] showExports(String hostName)
	throws AdminException;

    public abstract void       modifyMount(FsMgrMount origFsMgrMount,
		FsMgrMount newFsMgrMount)
	throws AdminException;

    public abstract void       modifyShare(FsMgrShare origFsMgrShare,
		FsMgrShare newFsMgrShare)
	throws AdminException;

    public abstract void       removeMount(FsMgrMount fsMgrMount)
        throws AdminException;

    public abstract void       removeShare(FsMgrShare fsMgrShare)
        throws AdminException;

    public abstract void terminateConnection() throws Exception;
}
