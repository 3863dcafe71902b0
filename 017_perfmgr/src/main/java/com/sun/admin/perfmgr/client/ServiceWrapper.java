/*
 * Base class for access to the tool's services. init reads the current user's permissions through
 * the authorization service of the tool infrastructure. Subclasses supply the CIM client, the
 * management scope, connection shutdown, and the system summary, project and user data vectors.
 */
package com.sun.admin.perfmgr.client;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.WbemMgmtScope;
import com.sun.management.viper.AdminMgmtScope;
import com.sun.management.viper.ToolInfrastructure;
import com.sun.management.viper.services.Authorization;
import com.sun.management.viper.services.ServiceList;

import java.security.PermissionCollection;
import java.util.Vector;

import javax.wbem.client.CIMClient;

public abstract class ServiceWrapper {

    private PermissionCollection permissionCollection = null;

    // Authorization Rights
    public static final String AUTH_READ_RIGHT	= "solaris.perfmgr.read";

    //
    // ***** Constructors ****
    //

    public ServiceWrapper()
    {
    }

    /**
     * Returns false whatever permissions init has read.
     */
    public boolean hasWriteAuthorization()
    {
	return false;
    }

    /**
     * Returns true whatever permissions init has read.
     */
    public boolean hasReadAuthorization()
    {
	return true;
    }

    /**
     * The cast of infrastructure runs outside the try, so a wrong type reaches the caller as a
     * ClassCastException. Any failure inside the try is dropped and leaves permissionCollection
     * unchanged, which is null until a read succeeds.
     */
    public void init(Object client, Object infrastructure, AdminMgmtScope scope) throws Exception
    {
        ToolInfrastructure toolInfrastructure = (ToolInfrastructure) infrastructure;

	// Read the permissions of the current user
	try {
	    Authorization authorizationService = (Authorization) toolInfrastructure.getServiceByName(ServiceList.AUTHORIZATION);

	    // save the permissions for use by other methods
	    permissionCollection = authorizationService.readUserPermissions(toolInfrastructure.getIdentity());

	} catch (Exception exc) {
	}
    }

    public abstract void terminateConnection() throws Exception;
    public abstract CIMClient getCIMClient();
    public abstract WbemMgmtScope getWbemMgmtScope();

    public abstract Vector getSystemSummaryData() throws AdminException;
    public abstract Vector getSystemProjectData() throws AdminException;
    public abstract Vector getSystemUserData() throws AdminException;

} // end ServiceWrapper class
