package com.sun.admin.usermgr.common;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ListProperties;
import com.sun.management.viper.AdminMgmtScope;
import com.sun.management.viper.ToolInfrastructure;
import com.sun.management.viper.VPermission;
import com.sun.management.viper.services.Authorization;
import com.sun.management.viper.services.ServiceList;

import java.security.PermissionCollection;
import java.util.Vector;

//
// ServiceWrapper holds the user manager operations shared by the console
//     tool and the command line tools, and makes the authorization checks
//     for the currently logged in user.
//
public abstract class ServiceWrapper {

    // Authorizations the user manager checks
    public static final String AUTH_USERMGR_READ = "solaris.admin.usermgr.read";
    public static final String AUTH_USERMGR_WRITE = "solaris.admin.usermgr.write";
    public static final String AUTH_PROFMGR_WRITE = "solaris.profmgr.write";
    public static final String AUTH_PROFMGR_EXECATTR_WRITE =
	"solaris.profmgr.execattr.write";
    public static final String AUTH_PROFMGR_ASSIGN = "solaris.profmgr.assign";
    public static final String AUTH_ROLE_WRITE = "solaris.role.write";

    // The logged in user's permissions, read by init
    private PermissionCollection permissionCollection = null;

    /**
     * Reads the logged in user's permissions. A failure leaves none, so
     * every check answers false.
     */
    public void init(Object service,
		Object toolInfrastructure,
		AdminMgmtScope scope) throws Exception {

	ToolInfrastructure infra = (ToolInfrastructure) toolInfrastructure;
	try {
	    Authorization authorization = (Authorization)
		infra.getServiceByName(ServiceList.AUTHORIZATION);
	    permissionCollection =
		authorization.readUserPermissions(infra.getIdentity());
	} catch (Exception e) {
	}
    }

    /**
     * True if the logged in user holds the named authorization.
     */
    public boolean hasAuth(String authName) {
	if (permissionCollection != null) {
	    return permissionCollection.implies(new VPermission(authName));
	}
	return false;
    }

    /**
     * Refuses an operation the logged in user holds no authorization for.
     */
    public void checkAuth(String authName) throws AdminException {
	if (!hasAuth(authName)) {
	    throw new UserException("EXM_UMGR_NOT_AUTHORIZED", authName);
	}
    }

    public boolean hasUserMgrReadAuth() {
	return hasAuth(AUTH_USERMGR_READ);
    }

    public boolean hasUserMgrWriteAuth() {
	return hasAuth(AUTH_USERMGR_WRITE);
    }

    public boolean hasProfMgrWriteAuth() {
	return hasAuth(AUTH_PROFMGR_WRITE);
    }

    public boolean hasProfMgrExecAttrWriteAuth() {
	return hasAuth(AUTH_PROFMGR_EXECATTR_WRITE);
    }

    // users and roles
    public abstract Vector getAllUsers() throws AdminException;
    public abstract Vector getAllUsers(ListProperties lp) throws AdminException;
    public abstract Vector getAllRoles() throws AdminException;
    public abstract UserObj getFullAttributes(UserObj user) throws AdminException;
    public abstract void addUser(UserObj user) throws AdminException;
    public abstract UserObj modifyUser(UserObj oldUser, UserObj newUser)
	throws AdminException;
    public abstract void deleteUser(UserObj user) throws AdminException;
    public abstract String getNextAvailableUID() throws AdminException;
    public abstract boolean doesShellsFileExist() throws AdminException;
    public abstract Vector listEtcShells() throws AdminException;

    // groups and projects
    public abstract Vector getAllGroups() throws AdminException;
    public abstract Vector getProjectNames() throws AdminException;
    public abstract boolean projectExists(String projName) throws AdminException;

    // rights
    public abstract Vector getRightProfs() throws AdminException;
    public abstract Vector getAllRights() throws AdminException;
    public abstract RightObj readRight(String rightName) throws AdminException;
    public abstract void addRight(RightObj right) throws AdminException;
    public abstract void modifyRight(RightObj right) throws AdminException;
    public abstract void deleteRight(RightObj right) throws AdminException;
    public abstract void modifyExecAttr(ExecAttrObj execAttr) throws AdminException;
    public abstract void deleteExecAttrEntry(String rightName, String type,
	String id, String policy) throws AdminException;
}
