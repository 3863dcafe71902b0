package com.sun.admin.procmgr.client;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.procmgr.common.ProcessData;
import com.sun.management.viper.ToolInfrastructure;
import com.sun.management.viper.VPermission;
import com.sun.management.viper.services.Authorization;
import com.sun.management.viper.services.ServiceList;

import java.security.PermissionCollection;

/**
 * This class knows how to hook up to the server-side
 * ProcMgr service and get data from it. 
 */
public abstract class ServiceWrapper {

    /**
     * An identifier for accessing the authorization right that process
     * management is protected by.
     */
    public static final String AUTH_ADMIN_RIGHT =
        "solaris.admin.procmgr.admin";

   /**
     * The permission collection
     */
    private PermissionCollection permissionCollection = null;

    /**
     * Get the system permission info for the user.
     *
     * @return Boolean indicating whether or not the user
     *         has permission administer process management.
     */
    public boolean hasAdminAuthorization() {
        // Returns true only when init has read a permission collection and that collection implies
        // the admin right. Before init, or after a failed read, this is false.
        VPermission vp = new VPermission(AUTH_ADMIN_RIGHT);
        if (permissionCollection != null &&
                permissionCollection.implies(vp))
            return true;
        return false;
    }

    /**
     * Get the Authorization Service and read the user's permissions.
     */
    public void init(Object api, 
                     Object infrastructure) throws Exception {

        // The infrastructure argument must be a ToolInfrastructure. The cast sits outside the try,
        // so any other type makes init throw ClassCastException.
        ToolInfrastructure toolInfra = (ToolInfrastructure) infrastructure;

        // Any failure to look up the service or read permissions is dropped. permissionCollection
        // then keeps its previous value, which is null unless an earlier init succeeded.
        try {
            Authorization auth = (Authorization) toolInfra.getServiceByName(
                ServiceList.AUTHORIZATION);
            permissionCollection = 
                auth.readUserPermissions(toolInfra.getIdentity());
        } catch (Exception e) {
        }    
    }

    public abstract java.util.Vector getAllProcessesRaw()
	throws AdminException;
    public abstract java.util.Vector getAllProcessesCooked()
	throws AdminException;
    public abstract java.util.Vector pCred(String pid, boolean doDirect)
	throws AdminException;
    public abstract java.util.Vector pFiles(String pid, boolean doDirect)
	throws AdminException;
    public abstract java.util.Vector pLdd(String pid, boolean doDirect)
	throws AdminException;
    public abstract java.util.Vector pLimit(String pid, boolean doDirect)
	throws AdminException;
    public abstract java.util.Vector pMap(String pid, boolean doDirect)
	throws AdminException;
    public abstract java.util.Vector pSig(String pid, boolean doDirect)
	throws AdminException;
    public abstract java.util.Vector pStack(String pid, boolean doDirect)
	throws AdminException;
    public abstract java.util.Vector pTree(String pid, boolean doDirect)
	throws AdminException;
    public abstract java.util.Vector getEnvironment(String pid)
	throws AdminException;
    public abstract void suspendProcess(ProcessData procData)
	throws AdminException;
    public abstract void resumeProcess(ProcessData procData)
	throws AdminException;
    public abstract void terminateConnection() throws Exception;
    public abstract void startProcess(ProcessData procData)
	throws AdminException;
    public abstract void killProcess(ProcessData procData)
	throws AdminException;
    public abstract boolean isProcessAlive(String pid)
	throws AdminException;
}
