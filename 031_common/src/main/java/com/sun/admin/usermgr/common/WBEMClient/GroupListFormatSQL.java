/*
 * Translates the group list's column names into Solaris_UserGroup property names for the WQL that
 * ListFormatSQL builds. Any other column maps to null.
 */
package com.sun.admin.usermgr.common.WBEMClient;

import com.sun.admin.cis.common.ListFormatSQL;
import com.sun.admin.cis.common.ListProperties;

/**
 * WQL for the group filters, on the Solaris_UserGroup class.
 */
public class GroupListFormatSQL extends ListFormatSQL {

    public GroupListFormatSQL() {
	super(GroupProxy.GROUP_CLASS);
    }

    public String mapAttributeName(String s) {
	if (ListProperties.USER_COLUMN_GROUPNAME.equals(s)) {
	    return "Name";
	} else if (ListProperties.USER_COLUMN_GID.equals(s)) {
	    return "GroupID";
	} else if (ListProperties.USER_COLUMN_MEMBERS.equals(s)) {
	    return "Members";
	}
	return null;
    }
}
