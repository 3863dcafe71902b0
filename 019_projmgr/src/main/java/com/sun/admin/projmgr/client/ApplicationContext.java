package com.sun.admin.projmgr.client;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.projmgr.common.ProjMgrException;
import com.sun.management.viper.AdminMgmtScope;
import com.sun.management.viper.ToolContext;
import com.sun.management.viper.ToolInfrastructure;
import com.sun.management.viper.client.ExternalClientList;

import java.util.ResourceBundle;

import javax.wbem.cim.CIMNameSpace;
import javax.wbem.client.CIMClient;

/**
 * This class serves as a context for the application.
 */

public class ApplicationContext
{
    // Attributes
    private VProjMgr         theApp;
    private ToolContext  toolContext;
    private AdminMgmtScope    scope;

/** 
 * Construct an ApplicationContext for the given VProjMgr application.
 * @param app The application to get the context from.
 * @param ctx The tool context holding the management scope.
 */
public ApplicationContext(VProjMgr app, ToolContext ctx) {

    theApp = app;
    toolContext = ctx;
    // The scope must be present under "ToolContext.MGMTSCOPE"; getMgmtServer and closeConnection
    // read the server name from it.
    scope = (AdminMgmtScope) toolContext.getParameter("ToolContext.MGMTSCOPE");
}

/*
 * Determine the type of service wrapper to use.
 */
private String getServiceType() {
    // Defaults to "Wbem" unless the projmgr.serviceType system property is set; any failure
    // reading the property keeps the default.
    String type = "Wbem";
    try {
        String v = System.getProperty("projmgr.serviceType");
        if (v != null) {
            type = v;
        }
    } catch (Exception e) {
    }
    return type;
}


/**
 * Get a configured service wrapper for initialization purposes.
 * @return ServiceWrapper
 */
public ServiceWrapper getServiceWrapper(
    ToolInfrastructure infrastructure)
    throws AdminException
{
    ResourceBundle swrb = theApp.getResourceBundle();
    String type = getServiceType();
    // The wrapper class is looked up by name, e.g. type "Wbem" gives
    // com.sun.admin.projmgr.client.WbemServiceWrapper, and it needs a public no-argument
    // constructor.
    String className = "com.sun.admin.projmgr.client." + type + "ServiceWrapper";
    ServiceWrapper service = null;

    try {
        Class cls = Class.forName(className);
        service = (ServiceWrapper)cls.newInstance();
    } catch (ClassNotFoundException cnfe) {
        // A missing class and a failed instantiation are reported under different message keys.
        throw new ProjMgrException(
            "EXM_SPRT_GUI_SERVICE_NOT_REACHABLE", type,
            ResourceStrings.getString(swrb, "BEANNAME"), className);
    } catch (Exception e) {
        ProjMgrException ex = new ProjMgrException("EXM_SPRT_GUI_CANT_GET_SERVICE_WRAPPER",
            type, ResourceStrings.getString(swrb, "BEANNAME"), className);

        ex.addArg(e.getMessage());
        throw ex;
    }

    // At most maxTries attempts; only a "TIMED_OUT" failure is retried, and every other failure
    // becomes a ProjMgrException.
    int tryCtr = 1;
    int maxTries = 2;
    while (tryCtr <= maxTries) {
        try {
            // Only a WbemServiceWrapper is initialized here; other wrapper types are returned as
            // created.
            if (service instanceof WbemServiceWrapper) {
                infrastructure.getIdentity().getAuthenHost();
                // The namespace and "cim-rmi" arguments must match those in closeConnection so the
                // release finds the same client.
                CIMNameSpace ns = new CIMNameSpace(getMgmtServer(), "root\\cimv2");
                Object ctorArgs[] = new Object[2];
                ctorArgs[0] = ns;
                ctorArgs[1] = new String("cim-rmi");
    
                service.init(
                    (CIMClient)infrastructure.getExternalClient(ExternalClientList.JAVAXWBEM, ctorArgs),
                    infrastructure, scope);
            }

            /* Success, break out of while loop. */
            break;

        } catch (Exception e) {
            if ("TIMED_OUT".equals(e.getMessage()) && 
                tryCtr < maxTries) {
                /* Keep trying */
                tryCtr++;
            } else {
                /*
                 * Wbem or other connection error occurred.
                 * Throw an exception that can be handled by the
                 * calling method.
                 */
                if ("NO_CIMOM".equals(e.getMessage())) {
                    // A "NO_CIMOM" failure gets its own message; any other failure carries the
                    // original message text.
                    throw new ProjMgrException(
                        "EXM_SPRT_GUI_CANT_CONNECT_NO_CIMOM",
                        ResourceStrings.getString(swrb, "BEANNAME"));
                } else {
                    throw new ProjMgrException(
                        "EXM_SPRT_GUI_CANT_CONNECT_TO_SERVER",
                        ResourceStrings.getString(swrb, "BEANNAME"),
                        e.getMessage());
                }
            }
        }
    } // while

    return service;
}

/**
 * Closes a connection to the managed server.
 */
public void closeConnection(ToolInfrastructure infrastructure)
    throws AdminException
{
    try {
        String server = scope.getMgmtServerName();

        CIMNameSpace ns = new CIMNameSpace(server, "root\\cimv2");
        Object ctorArgs[] = new Object[2];
        ctorArgs[0] = ns;
        ctorArgs[1] = new String("cim-rmi");

        // Errors are ignored, so closing is best effort and never throws.
        infrastructure.releaseExternalClient(ExternalClientList.JAVAXWBEM, ctorArgs);
    } catch (Exception e) {
    }
}

/**
 * Returns the managed server associated with this application context.
 * @return String
 */
public String getMgmtServer() {
    return scope.getMgmtServerName();
}

}
