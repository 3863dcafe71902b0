/*
 * Abstract client-side contract for disk management. Subclasses supply disk listing and reading,
 * format, slice format, file-system creation, clone, fdisk and label operations on DiskData and
 * SliceData, as well as the read and write authorization checks and connection teardown. init
 * reads the current user's permissions from the tool infrastructure's authorization service and
 * stores them in permissionCollection for subclasses to consult. In this class that field is set
 * only by init, and it stays as it was if reading the permissions fails.
 */
package com.sun.admin.diskmgr.client;

import com.sun.admin.cis.common.ListProperties;
import com.sun.admin.diskmgr.common.DiskData;
import com.sun.admin.diskmgr.common.DiskMgrException;
import com.sun.admin.diskmgr.common.SliceData;
import com.sun.management.viper.ToolInfrastructure;
import com.sun.management.viper.services.Authorization;
import com.sun.management.viper.services.ServiceList;

import java.security.PermissionCollection;
import java.util.Vector;

public abstract class ServiceWrapper {


    /**
     * Authorization name for changing disks; DISKMGR_READ_RIGHT below is its read-only
     * counterpart.
     */
    public static final String  DISKMGR_WRITE_RIGHT =
            "solaris.admin.diskmgr.write";


    public static final String  DISKMGR_READ_RIGHT =
            "solaris.admin.diskmgr.read";


    protected PermissionCollection permissionCollection; 


    // ---------------------------------------------------------------------
    // authorization-related methods
    // ---------------------------------------------------------------------
    protected abstract boolean isDemo();

    public void init(Object instance, Object infrastructure) 
      throws Exception {
	// infrastructure must be a ToolInfrastructure, otherwise the cast throws before any permission
	// is read.
	ToolInfrastructure tooli = (ToolInfrastructure) infrastructure;
	Authorization authService = (Authorization)
		tooli.getServiceByName(ServiceList.AUTHORIZATION); 

        try{  
           permissionCollection = authService.readUserPermissions (tooli.getIdentity());
        }

        catch(Exception e){
           // A failure reading permissions is swallowed, so init returns normally and
           // permissionCollection keeps its earlier value (null if never set).
           return;
        }
    }


    protected abstract boolean hasWriteAuthorization();


    protected abstract boolean hasReadAuthorization();


    // ---------------------------------------------------------------------
    // other services
    // ---------------------------------------------------------------------
    protected abstract void terminateConnection() throws Exception;


    protected abstract Vector listDisks() throws DiskMgrException; 


    protected abstract DiskData getDisk(ListProperties lp, DiskData disk) 
      throws DiskMgrException;


    protected abstract Vector getCompatibleDisks(DiskData diskData);


    protected abstract void formatDisk(DiskData diskData)
      throws DiskMgrException;

    
    protected abstract void formatSlice(SliceData sliceData)
      throws DiskMgrException;


    protected abstract void createFS(SliceData sliceData)
      throws DiskMgrException;


    protected abstract void cloneDisk(DiskData diskData)
      throws DiskMgrException;


    protected abstract void fdiskDisk(DiskData diskData)
      throws DiskMgrException;


    protected abstract void labelDisk(DiskData diskData)
      throws DiskMgrException;
    
    
    protected abstract void createDefaultFdiskPartition(DiskData diskData)
      throws DiskMgrException;
    
}
