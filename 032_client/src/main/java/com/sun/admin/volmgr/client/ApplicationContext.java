package com.sun.admin.volmgr.client;

import com.sun.management.viper.AdminMgmtScope;
import com.sun.management.viper.ToolContext;

/**
 * What the tool knows of where it runs: the management scope the console
 * handed it.
 */
public class ApplicationContext {

    private AdminMgmtScope scope;

    public ApplicationContext(VVolMgr theApp, ToolContext tc) {
        scope = (AdminMgmtScope) tc.getParameter(ToolContext.MGMTSCOPE);
    }

    /**
     * The system managed: the scope's server, or this host with no scope.
     */
    public String getManagementServerName() {
        return (scope != null) ? scope.getMgmtServerName() : "localhost";
    }
}
