package com.sun.admin.patchmgr.client;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.patchmgr.common.PatchException;
import com.sun.management.viper.AdminMgmtScope;
import com.sun.management.viper.ToolContext;
import com.sun.management.viper.ToolInfrastructure;
import com.sun.management.viper.client.ExternalClientList;

import javax.wbem.cim.CIMNameSpace;
import javax.wbem.client.CIMClient;

/**
 * Picks the service wrapper of the tool and connects it to the management server of a scope:
 * the tool's own scope, or the scope of one of several systems patches are added to.
 */
public class ApplicationContext {

    private static final String NAME_SPACE = "root\\cimv2";

    private VPatchMgr theApp;
    private ToolContext toolContext;
    private AdminMgmtScope scope;

    /**
     * The context of the tool's scope.
     */
    public ApplicationContext(VPatchMgr theApp, ToolContext toolContext) {
	this(theApp, toolContext,
	    (AdminMgmtScope)toolContext.getParameter(ToolContext.MGMTSCOPE));
    }

    /**
     * The context of another scope.
     */
    public ApplicationContext(VPatchMgr theApp, ToolContext toolContext,
			      AdminMgmtScope scope) {
	this.theApp = theApp;
	this.toolContext = toolContext;
	this.scope = scope;
    }

    public ToolContext getToolContext() {
	return toolContext;
    }

    public String getMgmtServer() {
	return scope.getMgmtServerName();
    }

    /**
     * The type is "Wbem" unless the setting patchmgr.serviceType names another.
     */
    private String getServiceType() {
	String serviceType = System.getProperty("patchmgr.serviceType");
	return (serviceType == null) ? "Wbem" : serviceType;
    }

    /**
     * Makes the service wrapper of the type and connects it to the scope's server. Two attempts
     * are made when the first times out.
     */
    public ServiceWrapper getServiceWrapper(ToolInfrastructure infra)
	throws AdminException {
	String beanName = ResourceStrings.getString(theApp.getResourceBundle(), "BEANNAME");
	String serviceType = getServiceType();
	String serviceWrapperName = "com.sun.admin.patchmgr.client." + serviceType
	    + "ServiceWrapper";
	ServiceWrapper ret = null;
	try {
	    ret = (ServiceWrapper)Class.forName(serviceWrapperName).newInstance();
	} catch (ClassNotFoundException e) {
	    throw new PatchException("EXM_PM_GUI_SERVICE_NOT_REACHABLE", serviceType,
		beanName, serviceWrapperName);
	} catch (Exception e) {
	    PatchException pe = new PatchException("EXM_PM_GUI_CANT_GET_SERVICE_WRAPPER",
		serviceType, beanName, serviceWrapperName);
	    pe.addArg(e.getMessage());
	    throw pe;
	}

	final int MAX_ATTEMPTS = 2;
	for (int i = 1; i <= MAX_ATTEMPTS; i++) {
	    try {
		if (ret instanceof WbemServiceWrapper) {
		    CIMNameSpace nameSpace = new CIMNameSpace(getMgmtServer(), NAME_SPACE);
		    Object[] extArg = {nameSpace, "cim-rmi"};
		    ret.init((CIMClient)infra.getExternalClient(
			ExternalClientList.JAVAXWBEM, extArg), infra);
		}
		break;
	    } catch (Exception e) {
		String message = String.valueOf(e.getMessage());
		if (message.equals("TIMED_OUT") && i < MAX_ATTEMPTS)
		    continue;
		else if (message.equals("NO_CIMOM"))
		    throw new PatchException("EXM_PM_GUI_CANT_CONNECT_NO_CIMOM", beanName,
			getMgmtServer());
		else
		    throw new PatchException("EXM_PM_GUI_CANT_CONNECT_TO_SERVER", beanName,
			getMgmtServer(), e.getLocalizedMessage());
	    }
	}
	return ret;
    }

    /**
     * Releases the client of the scope's server; a failure is of no consequence.
     */
    public void closeConnection(ToolInfrastructure infra) {
	try {
	    CIMNameSpace nameSpace = new CIMNameSpace(getMgmtServer(), NAME_SPACE);
	    Object[] extArg = {nameSpace, "cim-rmi"};
	    infra.releaseExternalClient(ExternalClientList.JAVAXWBEM, extArg);
	} catch (Exception e) {
	}
    }
}
