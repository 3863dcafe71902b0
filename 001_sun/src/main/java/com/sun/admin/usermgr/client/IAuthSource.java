package com.sun.admin.usermgr.client;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.service.authorization.AuthAttrObj;
import com.sun.admin.usermgr.common.UserAttrObj;

/**
 * Where the console tool's AuthAttrMgmt reads the authorizations: the list
 * of all of them and the administrator's own, which the tool caches.
 */
public interface IAuthSource {

    /**
     * All authorizations of the managed system.
     */
    public AuthAttrObj[] getAuthList() throws AdminException;

    /**
     * The authorizations the administrator holds, which decide what he can
     * grant.
     */
    public UserAttrObj getAdminAuths() throws AdminException;
}
