/*
 * Carries out the user manager's user, group and right operations by handing them to user, group
 * and right proxies that share the CIM client and management scope stored by init, so init must
 * run before any other method. Each operation builds a fresh proxy from those two fields. Writes
 * call checkAuth with the matching authorization before reaching a proxy. Rights are assembled
 * from profile attributes plus command entries (exec attributes) matched to them by right name.
 */
package com.sun.admin.usermgr.client;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ListProperties;
import com.sun.admin.cis.common.WbemMgmtScope;
import com.sun.admin.cis.service.authorization.AuthAttrObj;
import com.sun.admin.usermgr.common.ExecAttrObj;
import com.sun.admin.usermgr.common.GroupObj;
import com.sun.admin.usermgr.common.ProfAttrObj;
import com.sun.admin.usermgr.common.RightObj;
import com.sun.admin.usermgr.common.UserAttrObj;
import com.sun.admin.usermgr.common.UserObj;
import com.sun.admin.usermgr.common.WBEMClient.GroupProxy;
import com.sun.admin.usermgr.common.WBEMClient.RightProxy;
import com.sun.admin.usermgr.common.WBEMClient.UserClientProxy;
import com.sun.admin.usermgr.common.WBEMClient.UserListFormatSQL;
import com.sun.management.viper.AdminMgmtScope;

import java.util.ArrayList;
import java.util.Vector;

import javax.wbem.client.CIMClient;

/**
 * Service wrapper that does the user manager's operations through the
 * user, group and right proxies over a CIM client connection. Writes are
 * refused unless the logged in user holds the authorization for them.
 */
public class WbemServiceWrapper extends ServiceWrapper {

    private CIMClient cimClient = null;
    private WbemMgmtScope wbemMgmtScope = null;

    /**
     * Initializes the wrapper with the CIM client, the tool
     * infrastructure and the management scope.
     */
    public void init(Object client, Object inf, AdminMgmtScope naming)
	throws Exception {
	super.init(client, inf, naming);
	// The client object must be a CIMClient, or this cast throws ClassCastException.
	cimClient = (CIMClient) client;
	// One scope, built from the naming's type and domain name, is shared by every proxy made
	// later.
	wbemMgmtScope = new WbemMgmtScope(naming.getMgmtScopeType(),
	    naming.getMgmtDomainName());
    }

    /**
     * No proxy is kept; each call gets a new one initialized from the current fields, which are
     * still null before init.
     */
    private UserClientProxy users() {
	UserClientProxy p = new UserClientProxy();
	p.init(cimClient, wbemMgmtScope);
	return p;
    }

    private GroupProxy groups() {
	GroupProxy p = new GroupProxy();
	p.init(cimClient, wbemMgmtScope);
	return p;
    }

    private RightProxy rights() {
	RightProxy p = new RightProxy();
	p.init(cimClient, wbemMgmtScope);
	return p;
    }

    // ---------------------------------------------------------- users

    public Vector getAllUsers() throws AdminException {
	return users().getAllUsers();
    }

    public Vector getAllUsers(ListProperties lp) throws AdminException {
	// Null list properties mean no filter, so the unfiltered list is returned.
	if (lp == null) {
	    return getAllUsers();
	}
	// UserListFormatSQL turns the list properties into a query string for the proxy.
	return users().getAllUsers(new UserListFormatSQL().formatQuery(lp));
    }

    public Vector getAllRoles() throws AdminException {
	return users().getAllRoles();
    }

    public UserObj getFullAttributes(UserObj user) throws AdminException {
	// Only the argument's user name is used; the attributes come from the proxy.
	return users().getUser(user.getUserName());
    }

    public void addUser(UserObj user) throws AdminException {
	checkAuth(writeAuthFor(user));
	users().addUser(user);
    }

    public UserObj modifyUser(UserObj oldUser, UserObj newUser)
	throws AdminException {
	checkAuth(writeAuthFor(newUser));
	// The old name is the key, so a user whose name changed is found under its former name; the
	// caller gets newUser back, not a fresh read.
	users().modifyUser(oldUser.getUserName(), newUser);
	return newUser;
    }

    public void deleteUser(UserObj user) throws AdminException {
	checkAuth(writeAuthFor(user));
	users().deleteUser(user);
    }

    // roles need the role authorization, users the user manager's
    private String writeAuthFor(UserObj user) {
	// Calling equals on the constant means a null user type falls through to AUTH_USERMGR_WRITE.
	if (UserAttrObj.SOLARIS_ROLE.equals(user.getUserType())) {
	    return AUTH_ROLE_WRITE;
	}
	return AUTH_USERMGR_WRITE;
    }

    public String getNextAvailableUID() throws AdminException {
	return users().getNextUID();
    }

    public boolean doesShellsFileExist() throws AdminException {
	// A null shells list from the proxy counts as no shells file; listEtcShells turns the same
	// case into an empty vector.
	return users().getShells() != null;
    }

    public Vector listEtcShells() throws AdminException {
	Vector v = users().getShells();
	return v == null ? new Vector() : v;
    }

    public Vector getProjectNames() throws AdminException {
	return users().getProjectNames();
    }

    public boolean projectExists(String projName) throws AdminException {
	// Reads the whole project list on each call.
	return getProjectNames().contains(projName);
    }

    // --------------------------------------------------------- groups

    public Vector getAllGroups() throws AdminException {
	return groups().getGroupList(null);
    }

    public void addGroup(GroupObj group) throws AdminException {
	checkAuth(AUTH_USERMGR_WRITE);
	groups().addGroup(group);
    }

    public GroupObj modifyGroup(GroupObj oldGroup, GroupObj newGroup)
	throws AdminException {
	checkAuth(AUTH_USERMGR_WRITE);
	// Keyed by the old group name, as modifyUser is.
	groups().modifyGroup(oldGroup.getGroupName(), newGroup);
	return newGroup;
    }

    public void deleteGroup(GroupObj group) throws AdminException {
	checkAuth(AUTH_USERMGR_WRITE);
	groups().deleteGroup(group);
    }

    public String getNextAvailableGID() throws AdminException {
	return groups().getNextGID();
    }

    // --------------------------------------------------------- rights

    /**
     * The rights with their profile attributes, without commands.
     */
    public Vector getRightProfs() throws AdminException {
	// Each profile is wrapped in a RightObj with no commands set.
	Vector profs = rights().getProfs();
	Vector v = new Vector();
	for (int i = 0; i < profs.size(); i++) {
	    RightObj r = new RightObj();
	    r.setProfAttr((ProfAttrObj) profs.elementAt(i));
	    v.addElement(r);
	}
	return v;
    }

    /**
     * The rights with their profile attributes and commands.
     */
    public Vector getAllRights() throws AdminException {
	Vector v = getRightProfs();
	// All commands are read once and matched to rights by name, so 3 rights and 10 commands cost
	// 30 comparisons; a command whose profile name matches no right is left out.
	ArrayList execs = rights().getExecAttrs(null);
	for (int i = 0; i < v.size(); i++) {
	    RightObj r = (RightObj) v.elementAt(i);
	    ArrayList al = new ArrayList();
	    for (int j = 0; j < execs.size(); j++) {
		ExecAttrObj e = (ExecAttrObj) execs.get(j);
		if (r.getRightName().equals(e.getProfName())) {
		    al.add(e);
		}
	    }
	    // A right with no matching commands gets an empty list, not null.
	    r.setExecAttrs(al);
	}
	return v;
    }

    public RightObj readRight(String rightName) throws AdminException {
	RightProxy rp = rights();
	RightObj r = new RightObj();
	r.setProfAttr(rp.getProf(rightName));
	r.setExecAttrs(rp.getExecAttrs(rightName));
	return r;
    }

    /**
     * Adds the right's profile, if it has one, and its commands; a right
     * without a profile adds commands to an existing right.
     */
    public void addRight(RightObj right) throws AdminException {
	RightProxy rp = rights();
	// Only a right carrying a profile needs AUTH_PROFMGR_WRITE.
	if (right.getProfAttr() != null) {
	    checkAuth(AUTH_PROFMGR_WRITE);
	    rp.addProf(profAttrOf(right));
	}
	ArrayList execs = right.getExecAttrs();
	if (execs != null && execs.size() > 0) {
	    // One check covers all the commands and runs before the first is added.
	    checkAuth(AUTH_PROFMGR_EXECATTR_WRITE);
	    for (int i = 0; i < execs.size(); i++) {
		ExecAttrObj e = (ExecAttrObj) execs.get(i);
		// The command's profile name is overwritten with the right's name so it attaches to this
		// right.
		e.setProfName(right.getRightName());
		rp.addExecAttr(e);
	    }
	}
    }

    /**
     * Writes the right's profile attributes; its commands stay.
     */
    public void modifyRight(RightObj right) throws AdminException {
	checkAuth(AUTH_PROFMGR_WRITE);
	// profAttrOf makes attributes from the right's name and description when it holds none.
	rights().modifyProf(profAttrOf(right));
    }

    /**
     * Replaces the right's commands by those it holds; a right holding
     * none (null) keeps its commands.
     */
    public void modifyRightEntries(RightObj right) throws AdminException {
	ArrayList execs = right.getExecAttrs();
	// Null keeps the old commands; an empty list deletes them all and adds none.
	if (execs == null) {
	    return;
	}
	checkAuth(AUTH_PROFMGR_EXECATTR_WRITE);
	RightProxy rp = rights();
	// Every old entry is deleted before any new one is added, so a new entry equal to an old one
	// is not removed after being written.
	ArrayList old = rp.getExecAttrs(right.getRightName());
	for (int i = 0; i < old.size(); i++) {
	    rp.deleteExecAttr((ExecAttrObj) old.get(i));
	}
	for (int i = 0; i < execs.size(); i++) {
	    ExecAttrObj e = (ExecAttrObj) execs.get(i);
	    e.setProfName(right.getRightName());
	    rp.addExecAttr(e);
	}
    }

    /**
     * Deletes the right with its commands.
     */
    public void deleteRight(RightObj right) throws AdminException {
	checkAuth(AUTH_PROFMGR_WRITE);
	RightProxy rp = rights();
	ArrayList old = rp.getExecAttrs(right.getRightName());
	// The command authorization is needed only when there are commands to delete.
	if (old.size() > 0) {
	    checkAuth(AUTH_PROFMGR_EXECATTR_WRITE);
	}
	for (int i = 0; i < old.size(); i++) {
	    rp.deleteExecAttr((ExecAttrObj) old.get(i));
	}
	// The profile goes last, after all its commands are deleted.
	rp.deleteProf(right.getRightName());
    }

    public void modifyExecAttr(ExecAttrObj execAttr) throws AdminException {
	checkAuth(AUTH_PROFMGR_EXECATTR_WRITE);
	rights().modifyExecAttr(execAttr);
    }

    public void deleteExecAttrEntry(String rightName, String type, String id,
	String policy) throws AdminException {
	checkAuth(AUTH_PROFMGR_EXECATTR_WRITE);
	// The four parts form a key object that the proxy deletes by.
	ExecAttrObj e = new ExecAttrObj(rightName);
	e.setType(type);
	e.setId(id);
	e.setPolicy(policy);
	rights().deleteExecAttr(e);
    }

    public String[] getExecutables(String dir) throws AdminException {
	return rights().getExecutables(dir);
    }

    public AuthAttrObj[] getAuthAttrList() throws AdminException {
	Vector auths = rights().getAuths();
	AuthAttrObj[] list = new AuthAttrObj[auths.size()];
	for (int i = 0; i < list.length; i++) {
	    // Each element is a string array: index 0 the authorization name, 1 its short description,
	    // 2 its long description id.
	    String[] a = (String[]) auths.elementAt(i);
	    list[i] = new AuthAttrObj(a[0]);
	    list[i].setShortDesc(a[1]);
	    list[i].setLongDescId(a[2]);
	}
	return list;
    }

    // the right's profile attributes, made from its name and description
    // when it has none
    private ProfAttrObj profAttrOf(RightObj right) {
	ProfAttrObj p = right.getProfAttr();
	if (p == null) {
	    // Fallback when the right holds no profile attributes, used by addRight and modifyRight.
	    p = new ProfAttrObj(right.getRightName());
	    p.setLongDesc(right.getRightDescription());
	}
	return p;
    }
}
