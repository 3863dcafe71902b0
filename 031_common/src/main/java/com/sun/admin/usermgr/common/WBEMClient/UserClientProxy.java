/*
 * Reads and writes user and role accounts through the CIM client and scope of UMgrClientProxy,
 * whose init must run first. list enumerates or runs a WQL query and keeps only accounts whose
 * UserType matches, so getAllUsers never returns roles and getAllRoles never returns users.
 * toUserObj spreads one instance over UserObj's group, home, shell, password, expiry, user_attr
 * and project parts, and toInstance gathers them back, skipping any part that is null. Expiry
 * travels as a count of whole days since the epoch in GMT.
 */
package com.sun.admin.usermgr.common.WBEMClient;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.usermgr.common.Permissions;
import com.sun.admin.usermgr.common.SolAccountAttr;
import com.sun.admin.usermgr.common.SolGroupAttr;
import com.sun.admin.usermgr.common.SolHomedirAttr;
import com.sun.admin.usermgr.common.SolPasswordAttr;
import com.sun.admin.usermgr.common.SolProjectAttr;
import com.sun.admin.usermgr.common.SolServicesAttr;
import com.sun.admin.usermgr.common.UserAttrObj;
import com.sun.admin.usermgr.common.UserObj;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.TimeZone;
import java.util.Vector;

import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;

/**
 * Maps users and roles (UserObj) onto Solaris_UserAccount instances: one
 * instance per passwd entry with its shadow, group, user_attr and project
 * values. Roles are the accounts whose UserType is "role".
 */
public class UserClientProxy extends UMgrClientProxy {

    public static final String USER_CLASS = "Solaris_UserAccount";

    /**
     * Milliseconds in one day, used to convert between the stored Expire day count and a Date.
     */
    private static final long MS_PER_DAY = 24L * 60 * 60 * 1000;

    public UserClientProxy() {
    }

    /**
     * All users (not roles), fully read.
     */
    public Vector getAllUsers() throws AdminException {
	// Every account is fetched and roles are dropped on the client, so the cost is that of listing
	// all accounts.
	return list(null, UserAttrObj.SOLARIS_USER);
    }

    /**
     * The users (not roles) a WQL query selects.
     */
    public Vector getAllUsers(String query) throws AdminException {
	return list(query, UserAttrObj.SOLARIS_USER);
    }

    public Vector getAllRoles() throws AdminException {
	return list(null, UserAttrObj.SOLARIS_ROLE);
    }

    public Vector getAllRoles(String query) throws AdminException {
	return list(query, UserAttrObj.SOLARIS_ROLE);
    }

    /**
     * The account of that name, fully read.
     */
    public UserObj getUser(String name) throws AdminException {
	try {
	    CIMInstance ci = cimClient.getInstance(buildOP(USER_CLASS, name),
		false, false, false, null);
	    return toUserObj(ci);
	} catch (Exception e) {
	    throw mapException(e, name);
	}
    }

    public void addUser(UserObj user) throws AdminException {
	String name = user.getUserName();
	try {
	    cimClient.createInstance(buildOP(USER_CLASS, name),
		toInstance(user));
	} catch (Exception e) {
	    throw mapException(e, name);
	}
    }

    /**
     * Writes the account known as oldName; a different name in user
     * renames it.
     */
    public void modifyUser(String oldName, UserObj user) throws AdminException {
	try {
	    // The path uses the old name while the instance holds the new one; errors, however, report
	    // the new name.
	    cimClient.setInstance(buildOP(USER_CLASS, oldName),
		toInstance(user));
	} catch (Exception e) {
	    throw mapException(e, user.getUserName());
	}
    }

    public void deleteUser(UserObj user) throws AdminException {
	String name = user.getUserName();
	try {
	    cimClient.deleteInstance(buildOP(USER_CLASS, name));
	} catch (Exception e) {
	    throw mapException(e, name);
	}
    }

    public String getNextUID() throws AdminException {
	return invoke(USER_CLASS, "getNextUID", null);
    }

    /**
     * The shells listed in the managed system's shells file, or null if
     * it has none.
     */
    public Vector getShells() throws AdminException {
	// An empty answer means the managed system has no shells file, and null tells callers that.
	// Otherwise "/bin/sh,/bin/ksh" becomes a vector of two shells.
	String list = invoke(USER_CLASS, "getShells", null);
	if (list.length() == 0) {
	    return null;
	}
	Vector v = new Vector();
	String[] arr = split(list);
	for (int i = 0; i < arr.length; i++) {
	    v.addElement(arr[i]);
	}
	return v;
    }

    public Vector getProjectNames() throws AdminException {
	Vector v = new Vector();
	// Unlike getShells, an empty answer gives an empty vector here, not null.
	String[] arr = split(invoke(USER_CLASS, "getProjectNames", null));
	for (int i = 0; i < arr.length; i++) {
	    v.addElement(arr[i]);
	}
	return v;
    }

    private Vector list(String query, String type) throws AdminException {
	Vector v = new Vector();
	Enumeration e = null;
	try {
	    CIMObjectPath op = buildOP(USER_CLASS, null);
	    if (query == null) {
		e = cimClient.enumerateInstances(op, false, false, false,
		    false, null);
	    } else {
		e = cimClient.execQuery(op, query, "WQL");
	    }
	    while (e != null && e.hasMoreElements()) {
		UserObj u = toUserObj((CIMInstance) e.nextElement());
		// The match is exact, so an account whose UserType is empty or of another kind appears in
		// neither list.
		if (type.equals(u.getUserType())) {
		    v.addElement(u);
		}
	    }
	} catch (Exception ex) {
	    // Failures, including a bad Expire value that toUserObj cannot parse, are reported against
	    // the class name.
	    throw mapException(ex, USER_CLASS);
	}
	return v;
    }

    private UserObj toUserObj(CIMInstance ci) {
	String name = getString(ci, "Name");
	UserObj u = new UserObj(name);
	u.setUserID(getString(ci, "UserID"));
	// One Description property fills both the description and the full name. On write the
	// description wins unless it is empty, so the two cannot differ after a round trip.
	u.setUserDescription(getString(ci, "Description"));
	u.setUserFullName(getString(ci, "Description"));
	u.setUserType(getString(ci, "UserType"));

	SolGroupAttr g = new SolGroupAttr();
	g.setPrimaryGroup(getString(ci, "PrimaryGroup"));
	// The count follows the array: "" gives zero groups, and "staff,sys" gives two.
	String[] sec = split(getString(ci, "SecondaryGroups"));
	g.setSecondaryGroups(sec);
	g.setNumberSecondaryGroups(sec.length);
	u.setSolGroupAttr(g);

	SolHomedirAttr h = new SolHomedirAttr();
	h.setPathname(getString(ci, "HomeDirectory"));
	u.setSolHomedirAttr(h);

	SolServicesAttr s = new SolServicesAttr();
	s.setInitialShell(getString(ci, "LoginShell"));
	u.setSolServicesAttr(s);

	SolPasswordAttr p = new SolPasswordAttr();
	p.setUnixEPasswd(getString(ci, "UserPassword"));
	p.setCannotChangeDays(getString(ci, "MinChange"));
	p.setMustChangeDays(getString(ci, "MaxChange"));
	p.setAlertChangeDays(getString(ci, "Warn"));
	p.setInactiveDays(getString(ci, "Inactive"));
	u.setSolPasswordAttr(p);

	SolAccountAttr a = new SolAccountAttr();
	String exp = getString(ci, "Expire");
	// Expire counts days since the epoch. For example, "1" gives 86,400,000 ms, midnight GMT on 2
	// January 1970, formatted with SolAccountAttr.DATE_FORMAT. A non-numeric value makes parseLong
	// throw, and the caller's catch maps it to EXM_UMGR_UNEXP.
	if (exp.length() > 0) {
	    a.setAccountExpires(dateFormat().format(
		new Date(Long.parseLong(exp) * MS_PER_DAY)));
	}
	u.setSolAccountAttr(a);

	UserAttrObj ua = new UserAttrObj(name);
	ua.putAttributeString(getString(ci, "UserAttributes"));
	String members = getString(ci, "Members");
	// Members replaces the role members from user_attr only when the server sends some.
	if (members.length() > 0) {
	    ua.setAttribute(UserAttrObj.SOLARIS_ROLE_MEMBERS, split(members));
	}
	u.setSolUserAttrs(ua);

	SolProjectAttr pj = new SolProjectAttr();
	pj.setPrimaryProject(getString(ci, "DefaultProject"));
	pj.setSecondaryProjects(split(getString(ci, "Projects")));
	u.setSolProjectAttr(pj);
	return u;
    }

    private CIMInstance toInstance(UserObj u) throws AdminException {
	CIMInstance ci = newInstance(USER_CLASS, u.getUserName());
	setString(ci, "UserID", u.getUserID());
	String desc = u.getUserDescription();
	// An empty description falls back to the full name, because both are stored in the single
	// Description property.
	if (desc == null || desc.length() == 0) {
	    desc = u.getUserFullName();
	}
	setString(ci, "Description", desc);
	setString(ci, "UserType", u.getUserType());

	SolGroupAttr g = u.getSolGroupAttr();
	if (g != null) {
	    setString(ci, "PrimaryGroup", g.getPrimaryGroup());
	    setString(ci, "SecondaryGroups", join(g.getSecondaryGroups()));
	}
	SolHomedirAttr h = u.getSolHomedirAttr();
	if (h != null) {
	    setString(ci, "HomeDirectory", h.getPathname());
	    Permissions perms = h.getPerms();
	    if (perms != null) {
		// HomePermissions is only sent; toUserObj never reads it back.
		setString(ci, "HomePermissions", perms.getPermissions());
	    }
	}
	SolServicesAttr s = u.getSolServicesAttr();
	if (s != null) {
	    setString(ci, "LoginShell", s.getInitialShell());
	}
	SolPasswordAttr p = u.getSolPasswordAttr();
	if (p != null) {
	    setString(ci, "UserPassword", p.getUnixEPasswd());
	    setString(ci, "MinChange", p.getCannotChangeDays());
	    setString(ci, "MaxChange", p.getMustChangeDays());
	    setString(ci, "Warn", p.getAlertChangeDays());
	    setString(ci, "Inactive", p.getInactiveDays());
	    // The new password is sent only when it changed and characters are present; otherwise only
	    // the stored encrypted value goes out.
	    if (p.hasPasswordChanged() && p.getPasswd() != null) {
		setString(ci, "NewPassword", new String(p.getPasswd()));
	    }
	}
	SolAccountAttr a = u.getSolAccountAttr();
	if (a != null && a.getAccountExpires() != null
	    && a.getAccountExpires().length() > 0) {
	    try {
		// The date is parsed in GMT and divided into whole days, with the remainder dropped;
		// midnight GMT gives an exact day. An unparsable text raises EXM_UMGR_BAD_EXPIRE carrying
		// it, and an empty expiry leaves Expire unset.
		Date d = dateFormat().parse(a.getAccountExpires());
		setString(ci, "Expire", String.valueOf(d.getTime() / MS_PER_DAY));
	    } catch (ParseException pe) {
		throw new com.sun.admin.usermgr.common.UserException(
		    "EXM_UMGR_BAD_EXPIRE", a.getAccountExpires());
	    }
	}
	UserAttrObj ua = u.getSolUserAttrs();
	if (ua != null) {
	    UserAttrObj copy = (UserAttrObj) ua.clone();
	    // members are worked out from the users' roles, not stored
	    copy.setAttribute(UserAttrObj.SOLARIS_ROLE_MEMBERS, (String[]) null);
	    setString(ci, "UserAttributes", copy.getAttributeString());
	}
	SolProjectAttr pj = u.getSolProjectAttr();
	if (pj != null) {
	    setString(ci, "DefaultProject", pj.getPrimaryProject());
	    setString(ci, "Projects", join(pj.getSecondaryProjects()));
	}
	return ci;
    }

    /**
     * A fresh formatter is made on each call because SimpleDateFormat instances are not
     * thread-safe. Fixing it to GMT makes read and write agree on day numbers in any local zone.
     */
    private static SimpleDateFormat dateFormat() {
	SimpleDateFormat f = new SimpleDateFormat(SolAccountAttr.DATE_FORMAT);
	f.setTimeZone(TimeZone.getTimeZone("GMT"));
	return f;
    }
}
