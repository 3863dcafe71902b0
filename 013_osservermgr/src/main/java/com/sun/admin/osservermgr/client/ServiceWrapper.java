package com.sun.admin.osservermgr.client;

import com.sun.admin.osservermgr.common.DisklessClientData;
import com.sun.admin.osservermgr.common.OsServerMgrException;
import com.sun.admin.osservermgr.common.OsServiceData;
import com.sun.management.viper.AdminMgmtScope;
import com.sun.management.viper.ToolInfrastructure;
import com.sun.management.viper.services.Authorization;
import com.sun.management.viper.services.ServiceList;

import java.security.PermissionCollection;
import java.util.Vector;

/**
 * This is a delegate class to the beans that connect via different protocols
 * 
 *
 */
public abstract class ServiceWrapper {

/**
 * Reads the current user's permissions through the authorization service. _toolInfrastructure must
 * be a ToolInfrastructure, or the cast throws ClassCastException before the try block. The first
 * argument is not read here.
 */
public void init(Object object,Object _toolInfrastructure,AdminMgmtScope mgmtScope)
					throws Exception {				
					ToolInfrastructure toolInfrastructure = (ToolInfrastructure)_toolInfrastructure;
					
					// If the lookup returns null, the NullPointerException from the call below is
					// caught as well.
					Authorization authorizationService = (Authorization)toolInfrastructure.getServiceByName(ServiceList.AUTHORIZATION);
        					try {
            				// On any failure permissionCollection keeps its previous value, which
            				// is null unless something set it earlier.
            				permissionCollection = 
                			authorizationService.readUserPermissions(toolInfrastructure.getIdentity());            				
        					} catch (Exception e) {
            				// permissions stay unread
        				}
	}

protected abstract void terminateConnection()  throws Exception;
protected abstract boolean isDemo();
/**
 * Filled by init. It can still be null, so code that reads it must allow for that.
 */
protected PermissionCollection permissionCollection;


public abstract DisklessClientData getDisklessClient(
		DisklessClientData clientEntryToGet) throws OsServerMgrException;
		
// Returns a Vector of all diskless client entries.
public abstract Vector getAllDisklessClients(String name) throws OsServerMgrException;

// Modify a DisklessClientData from the server.
public abstract void modifyDisklessClient(
		DisklessClientData oldClientData,
		DisklessClientData newClientData) throws OsServerMgrException;

// Add a Diskless client to the server.
public abstract void addDisklessClient(
		DisklessClientData clientEntryToAdd) throws OsServerMgrException;

// Delete a DisklessClientData from the server.
public abstract void deleteDisklessClient(
		DisklessClientData clientEntryToDelete) throws OsServerMgrException;

public abstract String getBestNetIf(DisklessClientData clientEntryToAdd) throws OsServerMgrException;

// Get the OSService from the server.
public abstract OsServiceData getOsService(OsServiceData serviceEntryToGet) throws OsServerMgrException;

// Returns a Vector of all OS Services.
public abstract Vector getAllOsServices() throws OsServerMgrException;

// Add an OS service to the server.
public abstract void addOsService(OsServiceData serviceEntryToAdd) throws OsServerMgrException;

// Delete an OSService from the server.
public abstract void deleteOsService(OsServiceData serviceEntryToDelete) throws OsServerMgrException;

// add patch(es) to spool directory
public abstract void addPatch(String arguments) throws OsServerMgrException;

// remove patch(es) from spool directory
public abstract void removePatch(String arguments) throws OsServerMgrException;

// update clients in spool directory
public abstract void updateClients() throws OsServerMgrException;

// synchronize spooled patches with remote spool directory
public abstract void synchronizeSpooledPatches() throws OsServerMgrException;

// list contents of spool directory
public abstract Vector listSpooledPatches() throws OsServerMgrException;

// list clones and IDs of clients using any patches in spool directory
public abstract Vector listClonesAndPatches() throws OsServerMgrException;

// list installed services and patches in spool directory
public abstract Vector listServicesAndPatches() throws OsServerMgrException;

}
