package com.sun.admin.projmgr.client;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ListProperties;
import com.sun.admin.cis.common.WbemMgmtScope;
import com.sun.admin.usermgr.common.GroupObj;
import com.sun.admin.usermgr.common.UserObj;
import com.sun.admin.usermgr.common.WBEMClient.GroupListFormatSQL;
import com.sun.admin.usermgr.common.WBEMClient.GroupProxy;
import com.sun.admin.usermgr.common.WBEMClient.UserClientProxy;
import com.sun.admin.usermgr.common.WBEMClient.UserListFormatSQL;

import java.util.Vector;

import javax.wbem.client.CIMClient;

/**
 * Loads user, role and group lists over CIM. The full unfiltered lists are shared through caches
 * held by VProjMgr.
 */
public class  UserMgrUtility {

    private VProjMgr theApp;
    private CIMClient cimClient;
    private WbemMgmtScope wbemMgmtScope;

    // Proxies for the CIM user and group objects
    private UserClientProxy ucp;
    private GroupProxy groupProxy;

    /**
     * The CIM client and scope are read once here, from the ProjMgr current at construction.
     */
    public UserMgrUtility(VProjMgr theApp) {
	this.theApp = theApp;
	ucp = new UserClientProxy();
	groupProxy = new GroupProxy();
	cimClient = (theApp.getProjMgr()).getCIMClient();
	wbemMgmtScope = (theApp.getProjMgr()).getWbemMgmtScope();
    }

    // Queries with the given properties, or uses the cached list when there are none
    public Vector getAllUsers(ListProperties props)  throws AdminException {	
	// With props, the filtered result is returned and never cached. Without props, a cached list
	// is returned as is; if the load fails, the error is reported and an empty Vector is
	// returned.
	Vector v = new Vector();
	// The proxy is initialised before either branch, even when the cache answers.
	ucp.init(cimClient, wbemMgmtScope);
	if (props != null) {
	    String result = new UserListFormatSQL().formatQuery(props);
	    v = ucp.getAllUsers(result);
	} else {
	  v = theApp.getAllUsersCache();
	  if (v == null) {
	    v = new Vector();
	    try {
	      v =  ucp.getAllUsers();
	      theApp.setAllUsersCache(v);
	    } catch (AdminException ae) {
	      theApp.reportErrorException(ae);
	    }
	  }
	}
	return v;
    }

    // Returns a vector of the user login names
    public Vector getUserNames(ListProperties props) throws AdminException {
	Vector v = new  Vector();
	String ucName = "";
	try {
	    Vector vu = getAllUsers(props);
	    // Names keep the order of the list returned by getAllUsers.
	    for (int np = 0; np < vu.size(); np++) {
		ucName = ((UserObj)vu.elementAt(np)).getUserName();
		v.addElement(ucName);
	    }
	    return v;
	} catch(AdminException ae) {
	    throw ae;
	}
    }

    // Returns the cached user list, loading it when missing
    public Vector getAllUsers() throws AdminException {	
	// On failure the error is reported, an empty Vector is returned and the cache stays unset, so
	// the next call tries again.
	Vector v = theApp.getAllUsersCache();
	if (v == null) {
	    v = new Vector();
	    try {
		ucp.init(cimClient, wbemMgmtScope);
		v =  ucp.getAllUsers();
		theApp.setAllUsersCache(v);
	    } catch (AdminException ae) {
		theApp.reportErrorException(ae);
	    }
	}
	return v;
    }

    // Queries with the given properties, or uses the cached list when there are none
    public Vector getAllRoles(ListProperties props)  throws AdminException {	
	// Same rules as getAllUsers(props): filtered results are not cached, and a failed unfiltered
	// load returns an empty Vector.
	Vector v = new Vector();
	ucp.init(cimClient, wbemMgmtScope);
	if (props != null) {
	    String result = new UserListFormatSQL().formatQuery(props);
	    v =  ucp.getAllRoles(result);
	} else {
	  v = theApp.getAllRolesCache();
	  if (v == null) {
	    v = new Vector();
	    try {
		v =  ucp.getAllRoles();
		theApp.setAllRolesCache(v);
	    } catch (AdminException ae) {
	      theApp.reportErrorException(ae);
	    }
	  }
	}
	return v;
    }

    // Returns a vector of the role names
    public Vector getRoleNames(ListProperties props) throws AdminException {
	Vector v = new  Vector();
	String ucName = "";
	try {
	    Vector vu = getAllRoles(props);
	    for (int np = 0; np < vu.size(); np++) {
		// Role entries are read as UserObj, and getUserName supplies the role name.
		ucName = ((UserObj)vu.elementAt(np)).getUserName();
		v.addElement(ucName);
	    }
	    return v;
	} catch(AdminException ae) {
	    throw ae;
	}
    }

    // Returns the cached role list, loading it when missing
    public Vector getAllRoles() throws AdminException {	
	// On failure an empty Vector is returned and the cache stays unset, so the next call tries
	// again.
	Vector v = theApp.getAllRolesCache();
	if (v == null) {
	    v = new Vector();
	    try {
		ucp.init(cimClient, wbemMgmtScope);
		v =  ucp.getAllRoles();
		theApp.setAllRolesCache(v);
	    } catch (AdminException ae) {
		theApp.reportErrorException(ae);
	    }
	}
	return v;
    }

    // Queries with the given properties, or uses the cached list when there are none
    public Vector getAllGroups(ListProperties props)  throws AdminException {	
	// As with users and roles, a failed unfiltered load here returns an empty Vector.
	Vector v = new Vector();
	groupProxy.init(cimClient, wbemMgmtScope);
	if (props != null) {
	    String sql = new GroupListFormatSQL().formatQuery(props);
	    v = groupProxy.getGroupList(sql);
	} else {
	  v = theApp.getAllGroupsCache();
	  if (v == null) {
	    v = new Vector();
	    try {
	      // A null query is what fetches the full group list.
	      v = groupProxy.getGroupList(null);
	      theApp.setAllGroupsCache(v);
	    } catch (AdminException ae) {
	      theApp.reportErrorException(ae);
	    }
	  }
	}
	return v;
    }

    // Returns a vector of the group names
    public Vector getGroupNames(ListProperties props) throws AdminException {
	Vector v = new  Vector();
	String ucName = "";
	try {
	    Vector vu = getAllGroups(props);
	    for (int np = 0; np < vu.size(); np++) {
		ucName = ((GroupObj)vu.elementAt(np)).getGroupName();
		v.addElement(ucName);
	    }
	    return v;
	} catch(AdminException ae) {
	    throw ae;
	}
    }

    // Returns the cached group list, loading it when missing
    public Vector getAllGroups() throws AdminException {
	// On failure an empty Vector is returned and the cache stays unset, so the next call tries
	// again.
	Vector v = theApp.getAllGroupsCache();
	if (v == null) {
	    v = new Vector();
	    try {
		groupProxy.init(cimClient, wbemMgmtScope);
		v = groupProxy.getGroupList(null);
		theApp.setAllGroupsCache(v);
	    } catch (AdminException ae) {
		theApp.reportErrorException(ae);
	    }
	}
	return v;
    }
}
