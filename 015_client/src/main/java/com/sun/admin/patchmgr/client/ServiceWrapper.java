package com.sun.admin.patchmgr.client;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.patchmgr.common.DirInfo;
import com.sun.admin.patchmgr.common.DownloadPatchesResults;
import com.sun.admin.patchmgr.common.InstallPatchesByPolicyResults;
import com.sun.admin.patchmgr.common.OSInfo;
import com.sun.admin.patchmgr.common.PatchMgrObj;
import com.sun.management.viper.ToolInfrastructure;
import com.sun.management.viper.VPermission;
import com.sun.management.viper.services.Authorization;
import com.sun.management.viper.services.ServiceList;

import java.security.PermissionCollection;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The interface between the patch tool and the service that manages the patches of one system.
 * Directory names are those of the managed system; null or "" names its spool directory.
 */
public abstract class ServiceWrapper {

    /** The right needed to add and remove patches */
    public static final String PATCH_WRITE_RIGHT = "solaris.admin.patchmgr.write";

    // the rights of the user, read in init
    protected PermissionCollection permissionCollection;

    /** The architecture of the system */
    public abstract String getArch() throws AdminException;

    /** The release and version of the system's operating system */
    public abstract OSInfo getOS() throws AdminException;

    /** The installed patches (PatchMgrObj) */
    public abstract Vector getAllInstalledPatches() throws AdminException;

    /** The installed packages: name to version */
    public abstract Hashtable getPkgHashTable() throws AdminException;

    /** The patches of a directory: id to PatchMgrObj */
    public abstract Hashtable getSpooledPatchHashTable(String dir)
	throws AdminException;

    public abstract DirInfo getDirInfo(String dir) throws AdminException;

    /** Adds the patch from its directory, with its backout directory */
    public abstract void addPatchData(PatchMgrObj patch) throws AdminException;

    public abstract void deletePatchData(PatchMgrObj patch) throws AdminException;

    /** Mounts a patch server's directory ("server:dir") on the spool directory */
    public abstract void mountPatchServer(String spec) throws AdminException;

    public abstract void unmountPatchServer(String spec) throws AdminException;

    /** The patches (AssessedPatchData) of the patch server the system needs */
    public abstract Vector assessNeededPatches() throws AdminException;

    /** Downloads patches from the patch server into a directory of the system */
    public abstract DownloadPatchesResults downloadPatches(Vector patchIds,
	String dir) throws AdminException;

    /** The same, each patch as a jar file */
    public abstract DownloadPatchesResults downloadPatchesInJarFormat(
	Vector patchIds, String dir) throws AdminException;

    /** Adds the patches of a directory as the install policy allows */
    public abstract InstallPatchesByPolicyResults installPatchesByPolicy(
	Vector patchIds, String dir) throws AdminException;

    /**
     * True if the user holds the right to add and remove patches.
     */
    public boolean hasPatchWriteAuthorization() {
	try {
	    return permissionCollection != null && permissionCollection.implies(
		new VPermission(PATCH_WRITE_RIGHT));
	} catch (Exception e) {
	    return false;
	}
    }

    /**
     * Reads the current user's permissions through the authorization service of the
     * infrastructure.
     *
     * @param helper    the client of the service (not read here)
     * @param infraObj  the ToolInfrastructure of the tool
     */
    public void init(Object helper, Object infraObj) throws Exception {
	ToolInfrastructure infrastructure = (ToolInfrastructure)infraObj;

	Authorization auth = (Authorization)
	    infrastructure.getServiceByName(ServiceList.AUTHORIZATION);

	// A failure leaves no permissions, so nothing may be changed.
	try {
	    permissionCollection =
		auth.readUserPermissions(infrastructure.getIdentity());
	} catch (Exception e) {}
    }
}
