/*
 * Maps the user list's column identifiers to the property names of the user class named by
 * UserClientProxy.USER_CLASS, which is handed to the ListFormatSQL base for its filters.
 */
package com.sun.admin.usermgr.common.WBEMClient;

import com.sun.admin.cis.common.ListFormatSQL;
import com.sun.admin.cis.common.ListProperties;

/**
 * WQL for the user filters, on the Solaris_UserAccount class.
 */
public class UserListFormatSQL extends ListFormatSQL {

    public UserListFormatSQL() {
	super(UserClientProxy.USER_CLASS);
    }

    public String mapAttributeName(String s) {
	if (ListProperties.USER_COLUMN_USERNAME.equals(s)) {
	    return "Name";
	} else if (ListProperties.USER_COLUMN_DESCRIPTION.equals(s)) {
	    return "Description";
	} else if (ListProperties.USER_COLUMN_UID.equals(s)) {
	    return "UserID";
	} else if (ListProperties.USER_COLUMN_UGROUP.equals(s)) {
	    return "PrimaryGroup";
	}
	// Any other column, or a null one, has no mapped property and yields null.
	return null;
    }
}
