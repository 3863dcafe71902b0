/*
 * Declares a holder for the client's current connection data. Scope, server, user name, password
 * and server type are read as strings, and the session, client info, management scope and
 * component list as objects. Setters cover the objects they come from.
 */
package com.sun.admin.cis.client;

import com.sun.admin.cis.common.AdminMgmtScope;
import com.sun.admin.cis.common.AdminUserContext;

import java.util.Vector;

public interface IContext {
    String getScopeName ();

    String getSolServerName ();

    String getUserName ();

    String getUserPwd ();

    String getServerType ();

    AdminSession getAdminSession ();

    AdminClientInfo getAdminClientInfo ();

    AdminMgmtScope getAdminMgmtScope ();

    AdminClientInfo getClientInfo ();

    Vector getAdminClientComponents ();

    void setAdminClientInfo (AdminClientInfo acinfo);

    void setAdminMgmtScope (AdminMgmtScope scope);

    void setAdminSession (AdminSession session);

    void setAdminUserContext (AdminUserContext userCtx);

    void setAdminClientComponents (Vector adminComponents);

}
