package com.sun.admin.projmgr.client;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.WbemMgmtScope;
import com.sun.admin.projmgr.common.ProjectObj;
import com.sun.management.viper.AdminMgmtScope;
import com.sun.management.viper.ToolInfrastructure;
import com.sun.management.viper.VPermission;
import com.sun.management.viper.services.Authorization;
import com.sun.management.viper.services.ServiceList;

import java.security.PermissionCollection;
import java.util.Vector;

import javax.wbem.client.CIMClient;

//
// ServiceWrapper makes all of the authorization checks to see if the
//     currently logged in user can properly access Solaris Project functions
//
public abstract class ServiceWrapper {

    // Base authorization that the user needs in order to make use of
    //   Solaris Project functionality.
    public static final String AUTH_WRITE_RIGHT = "solaris.project.write";
    public static final String AUTH_READ_RIGHT = "solaris.project.read";

    // Set up the logged in user's permissions for future evaluations within this object
    private PermissionCollection permissionCollection = null;

    /**
     * Returns false whenever init has not run or failed, because permissionCollection is still
     * null then.
     */
    public boolean hasWriteAuthorization() {
	VPermission perm = new VPermission(AUTH_WRITE_RIGHT);
	if (permissionCollection != null) {
	    if (permissionCollection.implies(perm)) {
		return true;
	    }
	}
	return false;
    }

    /**
     * Same rule as the write check: with no permissions loaded the answer is always false.
     */
    public boolean hasReadAuthorization() {
	VPermission perm = new VPermission(AUTH_READ_RIGHT);
	if (permissionCollection != null) {
	    if (permissionCollection.implies(perm)) {
		return true;
	    }
	}
	return false;
    }
    /**
     * Any failure fetching the authorization service or the user's permissions is swallowed, so
     * both checks simply return false afterwards. The service and scope arguments are not used
     * here.
     */
    public void init(Object service,
		Object toolInfrastructure,
		AdminMgmtScope scope) throws Exception {

	ToolInfrastructure infra = (ToolInfrastructure) toolInfrastructure;
        try {
	    Authorization authorization = (Authorization)
		infra.getServiceByName(ServiceList.AUTHORIZATION);
            permissionCollection = authorization.readUserPermissions(infra.getIdentity());
        } catch (Exception e) {
        }
    }

    public abstract void deleteProject(ProjectObj projObj) throws AdminException;
    public abstract ProjectObj modifyProject(ProjectObj projObjNew,
					ProjectObj projObjOld)  throws AdminException;
    public abstract Vector getAllProjects() throws AdminException;
    public abstract void addProject(ProjectObj projObj) throws AdminException;
    public abstract WbemMgmtScope getWbemMgmtScope();
    public abstract CIMClient getCIMClient();
    public abstract ProjectObj getAllMembers(ProjectObj projObj) throws AdminException;
    public abstract String getNextProjectID() throws AdminException;
}
