/*
 * Holds one process-wide context reached through instance(): setters store the session, client
 * info, management scope, user context and component list, and getters return them. The scope,
 * server and user getters read through the stored scope and user context, so the matching setters
 * must run before those getters.
 */
package com.sun.admin.cis.client;

import com.sun.admin.cis.common.AdminMgmtScope;
import com.sun.admin.cis.common.AdminUserContext;

import java.util.Vector;

public class AdminContext implements IContext
{
    private AdminSession adminSession;
    private AdminClientInfo adminClientInfo;
    private AdminMgmtScope adminMgmtScope;
    private AdminUserContext adminUserContext;
    private Vector vAdminClientComponent;
    private static AdminContext adminContext;

    /**
     * Dereferences adminMgmtScope, so setAdminMgmtScope must be called first or a
     * NullPointerException results.
     */
    public String getScopeName()
    {
        return adminMgmtScope.getMgmtScopeName();
    }

    public String getSolServerName()
    {
        return adminMgmtScope.getMgmtServerName();
    }

    /**
     * Needs setAdminUserContext to have been called, for the same reason.
     */
    public String getUserName()
    {
        return adminUserContext.getUserName();
    }

    public String getUserPwd()
    {
        return adminUserContext.getUserPassword();
    }

    /**
     * The scope's domain name serves as the server type.
     */
    public String getServerType()
    {
        return adminMgmtScope.getMgmtDomainName();
    }

    @Override
    public AdminSession getAdminSession()
    {
        return this.adminSession;
    }

    @Override
    public AdminClientInfo getAdminClientInfo()
    {
        return this.adminClientInfo;
    }

    @Override
    public AdminMgmtScope getAdminMgmtScope()
    {
        return adminMgmtScope;
    }

    /**
     * Returns the same field as getAdminClientInfo.
     */
    @Override
    public AdminClientInfo getClientInfo()
    {
        return adminClientInfo;
    }

    @Override
    public Vector getAdminClientComponents()
    {
        return vAdminClientComponent;
    }

    @Override
    public void setAdminClientInfo(AdminClientInfo adminClientInfo)
    {
        this.adminClientInfo = adminClientInfo;
    }

    @Override
    public void setAdminMgmtScope(AdminMgmtScope adminMgmtScope)
    {
        this.adminMgmtScope = adminMgmtScope;
    }

    @Override
    public void setAdminSession(AdminSession adminSession)
    {
        this.adminSession = adminSession;
    }

    @Override
    public void setAdminUserContext(AdminUserContext adminUserContext)
    {
        this.adminUserContext = adminUserContext;
    }

    @Override
    public void setAdminClientComponents(Vector vAdminClientComponent)
    {
        this.vAdminClientComponent = vAdminClientComponent;
    }

    /**
     * Builds the single instance on the first call; each later call returns that same object.
     */
    public static AdminContext instance()
    {
        if ( adminContext == null )
        {
            adminContext = new AdminContext();
        }
        return adminContext;
    }

    /**
     * Private, so instance() is the only way to get a context.
     */
    private AdminContext()
    {
    }
}
