/*
 * Reads and writes groups through the CIM client and scope that UMgrClientProxy.init stores, so
 * init must be called first. Each call builds an object path keyed by the group name and turns
 * failures into UserExceptions with mapException. Reads convert instances with toGroupObj, and
 * writes send a full instance built by toInstance.
 */
package com.sun.admin.usermgr.common.WBEMClient;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.usermgr.common.GroupObj;

import java.util.Enumeration;
import java.util.Vector;

import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;

/**
 * Maps groups (GroupObj) onto Solaris_UserGroup instances, one per group
 * entry: Name, GroupID, GroupPassword and the comma separated Members.
 */
public class GroupProxy extends UMgrClientProxy {

    public static final String GROUP_CLASS = "Solaris_UserGroup";

    public GroupProxy() {
    }

    /**
     * The groups a WQL query selects, or all groups for a null query.
     */
    public Vector getGroupList(String query) throws AdminException {
	Vector v = new Vector();
	Enumeration e = null;
	try {
	    CIMObjectPath op = buildOP(GROUP_CLASS, null);
	    // A null query enumerates every instance of the class; otherwise the query runs as WQL
	    // against it. A null enumeration yields an empty vector.
	    if (query == null) {
		e = cimClient.enumerateInstances(op, false, false, false,
		    false, null);
	    } else {
		e = cimClient.execQuery(op, query, "WQL");
	    }
	    while (e != null && e.hasMoreElements()) {
		v.addElement(toGroupObj((CIMInstance) e.nextElement()));
	    }
	} catch (Exception ex) {
	    // Failures while listing are reported against the class name, since no single group is
	    // involved.
	    throw mapException(ex, GROUP_CLASS);
	}
	return v;
    }

    public void addGroup(GroupObj group) throws AdminException {
	String name = group.getGroupName();
	try {
	    cimClient.createInstance(buildOP(GROUP_CLASS, name),
		toInstance(group));
	} catch (Exception e) {
	    throw mapException(e, name);
	}
    }

    /**
     * Writes the group known as oldName; a different name in group
     * renames it.
     */
    public void modifyGroup(String oldName, GroupObj group)
	throws AdminException {
	try {
	    // The path is keyed by oldName while the instance carries the group's current name.
	    cimClient.setInstance(buildOP(GROUP_CLASS, oldName),
		toInstance(group));
	} catch (Exception e) {
	    throw mapException(e, oldName);
	}
    }

    public void deleteGroup(GroupObj group) throws AdminException {
	String name = group.getGroupName();
	try {
	    cimClient.deleteInstance(buildOP(GROUP_CLASS, name));
	} catch (Exception e) {
	    throw mapException(e, name);
	}
    }

    public String getNextGID() throws AdminException {
	// The next GID comes from a server-side method called with no arguments; the result is "" when
	// it returns no value.
	return invoke(GROUP_CLASS, "getNextGID", null);
    }

    private GroupObj toGroupObj(CIMInstance ci) {
	GroupObj g = new GroupObj(getString(ci, "Name"));
	g.setGroupID(getString(ci, "GroupID"));
	g.setGroupPassword(getString(ci, "GroupPassword"));
	// Members "a,b" becomes {"a", "b"}, and an empty property gives a zero-length array.
	g.setGroupUsers(split(getString(ci, "Members")));
	return g;
    }

    private CIMInstance toInstance(GroupObj g) throws AdminException {
	CIMInstance ci = newInstance(GROUP_CLASS, g.getGroupName());
	setString(ci, "GroupID", g.getGroupID());
	setString(ci, "GroupPassword", g.getGroupPassword());
	setString(ci, "Members", join(g.getGroupUsers()));
	return ci;
    }
}
