/*
 * Connects the tool to a WBEM server for performance data. init stores the CIMClient handle and
 * the tool infrastructure, plus a WbemMgmtScope rebuilt from the given scope's type and domain
 * name. The three data getters create one PerfMgrSystemClientProxy from those stored values on
 * first use and reuse it afterwards, so init must run before any getter. Each getter returns the
 * proxy's Vector as is and rethrows a proxy AdminException as a new AdminException carrying only
 * the localized message.
 */
package com.sun.admin.perfmgr.client;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.WbemMgmtScope;
import com.sun.admin.perfmgr.client.WBEMClient.PerfMgrSystemClientProxy;
import com.sun.management.viper.AdminMgmtScope;
import com.sun.management.viper.ToolInfrastructure;

import java.util.Vector;

import javax.wbem.cim.CIMObjectPath;
import javax.wbem.client.CIMClient;

public class WbemServiceWrapper extends ServiceWrapper {
    private CIMClient cimClient = null;
    private CIMObjectPath perfConfig = null;
    private WbemMgmtScope wbemMgmtScope = null;

    private ToolInfrastructure tinf;
    private String currentServer;
    private PerfMgrSystemClientProxy clientProxy = null;

    public WbemServiceWrapper() {
    }

    /**
     * handle must be a CIMClient and infrastructure a ToolInfrastructure, or the casts throw
     * ClassCastException.
     */
    public void init(Object handle, Object infrastructure, AdminMgmtScope mgmtScope)
            throws Exception {

        super.init(handle, infrastructure, mgmtScope);
        cimClient = (CIMClient) handle;
        // Only the scope type and domain name go into the WbemMgmtScope; the server name is kept
        // separately in currentServer.
        wbemMgmtScope = new WbemMgmtScope(mgmtScope.getMgmtScopeType(),
                                          mgmtScope.getMgmtDomainName());
        currentServer = mgmtScope.getMgmtServerName();
        tinf = (ToolInfrastructure) infrastructure;
    }

    public void terminateConnection() throws Exception {
    }

    public CIMClient getCIMClient() {
	return (cimClient);
    }

    public WbemMgmtScope getWbemMgmtScope() {
	return (wbemMgmtScope);
    }

    /**
     * Reached only while clientProxy is null; if init has not run, the proxy is initialized with a
     * null client and scope.
     */
    private void initClientProxy() {
        clientProxy = new PerfMgrSystemClientProxy();
	clientProxy.init(cimClient, wbemMgmtScope);
    }

    public Vector getSystemSummaryData() throws AdminException {
        Vector vector = null;

        if (clientProxy == null) {
	    initClientProxy();
        }

	try {
	    vector = clientProxy.getSystemSummaryData();
	} catch (AdminException ex) {
	    // The new exception is built from the message text alone, so the original exception is not
	    // attached as its cause.
	    throw (new AdminException(ex.getLocalizedMessage()));
	}
	return(vector);
    }

    public Vector getSystemProjectData() throws AdminException {
        Vector vector = null;

        if (clientProxy == null) {
	    initClientProxy();
        }

	try {
	    vector = clientProxy.getSystemProjectData();
	} catch (AdminException ex) {
	    throw (new AdminException(ex.getLocalizedMessage()));
	}
	return(vector);
    }

    public Vector getSystemUserData() throws AdminException {
        Vector vector = null;

        if (clientProxy == null) {
	    initClientProxy();
        }

	try {
	    vector = clientProxy.getSystemUserData();
	} catch (AdminException ex) {
	    throw (new AdminException(ex.getLocalizedMessage()));
	}
	return(vector);
    }
}
