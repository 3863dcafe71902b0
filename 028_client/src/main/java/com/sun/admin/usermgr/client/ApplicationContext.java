package com.sun.admin.usermgr.client;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.IClientResource;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.usermgr.common.Policy;
import com.sun.admin.usermgr.common.UserException;
import com.sun.management.viper.AdminMgmtScope;
import com.sun.management.viper.ToolContext;
import com.sun.management.viper.ToolInfrastructure;
import com.sun.management.viper.client.ExternalClientList;

import java.util.ResourceBundle;

import javax.wbem.cim.CIMNameSpace;
import javax.wbem.client.CIMClient;

/**
 * This class serves as a context for the user manager tools: the
 * management scope and policy of the tool context, and the connection to
 * the managed server.
 */
public class ApplicationContext {

    private IClientResource theApp;
    private ToolContext toolContext;
    private AdminMgmtScope scope;
    private Policy policy;

    /**
     * Construct an ApplicationContext for the given tool.
     * @param app The tool, for its resources.
     * @param ctx The tool context holding the management scope.
     */
    public ApplicationContext(IClientResource app, ToolContext ctx) {
	theApp = app;
	toolContext = ctx;
	scope = (AdminMgmtScope) toolContext.getParameter("ToolContext.MGMTSCOPE");
	policy = new Policy(ctx);
    }

    /*
     * Determine the type of service wrapper to use.
     */
    private String getServiceType() {
	String type = "Wbem";
	try {
	    String v = System.getProperty("usermgr.serviceType");
	    if (v != null) {
		type = v;
	    }
	} catch (Exception e) {
	}
	return type;
    }

    /**
     * Get a service wrapper connected to the managed server.
     * @return ServiceWrapper
     */
    public ServiceWrapper getServiceWrapper(ToolInfrastructure infrastructure)
	throws AdminException {
	ResourceBundle swrb = theApp.getResourceBundle();
	String type = getServiceType();
	String className = "com.sun.admin.usermgr.client." + type + "ServiceWrapper";
	ServiceWrapper service = null;

	try {
	    service = (ServiceWrapper) Class.forName(className).newInstance();
	} catch (ClassNotFoundException cnfe) {
	    throw new UserException("EXM_UMGR_SERVICE_NOT_REACHABLE", type,
		ResourceStrings.getString(swrb, "BEANNAME"), className);
	} catch (Exception e) {
	    throw new UserException("EXM_UMGR_CANT_GET_SERVICE_WRAPPER", type,
		ResourceStrings.getString(swrb, "BEANNAME"), className,
		e.getMessage());
	}

	try {
	    CIMNameSpace ns = new CIMNameSpace(getMgmtServer(), "root\\cimv2");
	    Object ctorArgs[] = new Object[2];
	    ctorArgs[0] = ns;
	    ctorArgs[1] = new String("cim-rmi");
	    service.init(
		(CIMClient) infrastructure.getExternalClient(
		    ExternalClientList.JAVAXWBEM, ctorArgs),
		infrastructure, scope);
	} catch (Exception e) {
	    throw new UserException("EXM_UMGR_CANT_CONNECT_TO_SERVER",
		ResourceStrings.getString(swrb, "BEANNAME"), e.getMessage());
	}
	return service;
    }

    /**
     * Closes a connection to the managed server.
     */
    public void closeConnection(ToolInfrastructure infrastructure)
	throws AdminException {
	try {
	    CIMNameSpace ns = new CIMNameSpace(getMgmtServer(), "root\\cimv2");
	    Object ctorArgs[] = new Object[2];
	    ctorArgs[0] = ns;
	    ctorArgs[1] = new String("cim-rmi");
	    infrastructure.releaseExternalClient(ExternalClientList.JAVAXWBEM,
		ctorArgs);
	} catch (Exception e) {
	}
    }

    /**
     * Returns the managed server associated with this application context.
     */
    public String getMgmtServer() {
	return scope.getMgmtServerName();
    }

    /**
     * True when the scope is the managed server's own files.
     */
    public boolean isLocalScope() {
	return "file".equalsIgnoreCase(scope.getMgmtScopeType());
    }

    public boolean isScopeLDAP() {
	return "ldap".equalsIgnoreCase(scope.getMgmtScopeType());
    }

    public boolean isScopeNISplus() {
	return "nisplus".equalsIgnoreCase(scope.getMgmtScopeType());
    }

    /**
     * The policy new execution attributes are written with.
     */
    public String getExecPolicy() {
	return policy.getPolicy();
    }
}
