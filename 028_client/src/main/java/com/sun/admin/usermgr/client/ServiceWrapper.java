package com.sun.admin.usermgr.client;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.service.authorization.AuthAttrObj;
import com.sun.admin.usermgr.common.GroupObj;
import com.sun.admin.usermgr.common.RightObj;

//
// The console tool's service wrapper: the shared user manager operations
//     and those only the tool's containers and dialogs use.
//
public abstract class ServiceWrapper
    extends com.sun.admin.usermgr.common.ServiceWrapper {

    // groups
    public abstract void addGroup(GroupObj group) throws AdminException;
    public abstract GroupObj modifyGroup(GroupObj oldGroup, GroupObj newGroup)
	throws AdminException;
    public abstract void deleteGroup(GroupObj group) throws AdminException;
    public abstract String getNextAvailableGID() throws AdminException;

    // rights
    public abstract void modifyRightEntries(RightObj right) throws AdminException;
    public abstract String[] getExecutables(String dir) throws AdminException;
    public abstract AuthAttrObj[] getAuthAttrList() throws AdminException;
}
