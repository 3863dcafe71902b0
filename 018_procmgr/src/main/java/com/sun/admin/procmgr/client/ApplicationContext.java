/*
 * Builds this client's connection to the process-management service. The constructor reads the
 * management scope from the tool context. getServiceWrapper then picks a wrapper class by service
 * type and creates it by reflection. For a WbemServiceWrapper, it gets a CIM client for the
 * scope's server and initializes the wrapper with it. Every failure is rethrown as a
 * ProcessException keyed to the cause, and a timed-out connect is tried once more.
 */
package com.sun.admin.procmgr.client;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.procmgr.common.ProcessException;
import com.sun.management.viper.AdminMgmtScope;
import com.sun.management.viper.ToolContext;
import com.sun.management.viper.ToolInfrastructure;
import com.sun.management.viper.client.ExternalClientList;
import com.sun.wbem.cim.CIMNameSpace;
import com.sun.wbem.client.CIMClient;

import java.util.ResourceBundle;

/**
 * AppContext - represents the application context for
 * this client application. 
 */

public class ApplicationContext {
    private VProcMgr theApp;
    private ToolContext toolContext;
    /**
     * Read once in the constructor; getMgmtServer, and through it the CIM namespace, depends on
     * it.
     */
    private AdminMgmtScope scope;
    /**
     * Constructor.
     */
    public ApplicationContext(VProcMgr theApp, ToolContext toolContext) {
    
        this.theApp = theApp;
        this.toolContext = toolContext;
        
        // Get the stored values
        scope = (AdminMgmtScope)toolContext.getParameter("ToolContext.MGMTSCOPE");
       
    } // ctor()
    
    public String getMgmtServer() {
        return scope.getMgmtServerName();
    } // getMgmtServer()

    /**
     * Returns "Wbem" unless the procmgr.serviceType system property is set; if reading the
     * property throws, the default stays.
     */
    private String getServiceType() {
        // use the default service type unless the 
        // the user has explicitly set the service type using a property
        String serviceType = "Wbem";
        try {
            String tmp = System.getProperty("procmgr.serviceType");
            if (tmp != null) {
                serviceType = tmp;
            }
        }
        catch (Exception e) {
        }
        return serviceType;
    } // getServiceType

    public ServiceWrapper getServiceWrapper(ToolInfrastructure infrastructure) 
    throws AdminException {

        ServiceWrapper serviceWrapper = null;
        Object args [] = null;
        ResourceBundle bundle = theApp.getResourceBundle();
        String serviceType = getServiceType();

        // The type is spliced into the class name, so "Wbem" gives
        // com.sun.admin.procmgr.client.WbemServiceWrapper and any other value must name a class of
        // that pattern.
        String className = new StringBuffer("com.sun.admin.procmgr.client.").
            append(serviceType).append("ServiceWrapper").toString();

        int maxRetry = 0;
        try {
            // connect to the service...
            serviceWrapper = (ServiceWrapper)Class.forName(className).
                    newInstance();
        
            // Reached only when instantiation succeeds, allowing two connection attempts in the
            // loop below.
            maxRetry = 2;
        }
        catch (ClassNotFoundException e) {
            // A missing wrapper class is reported as the service being unreachable, naming the
            // type and class.
            throw new com.sun.admin.procmgr.common.ProcessException(
                    "EXM_PM_GUI_SERVICE_NOT_REACHABLE", serviceType, 
                    ResourceStrings.getString(bundle, "BEANNAME"), className);
        }
        catch (Exception e) {
            ProcessException ex = new com.sun.admin.procmgr.common.ProcessException(
                    "EXM_PM_GUI_CANT_GET_SERVICE_WRAPPER", serviceType, 
                    ResourceStrings.getString(bundle, "BEANNAME"), className);
            // Other instantiation failures carry the underlying message as an extra argument.
            ex.addArg(e.getMessage());
            
            throw ex;
        }

        // establish connection with service
        for (int i = 1; i <=  maxRetry; i++) {
            try {
                // Connect based on the service type..
                if (serviceWrapper instanceof WbemServiceWrapper) {

                    infrastructure.getIdentity().getAuthenHost();

                    // The namespace is root\cimv2 on the scope's management server.
                    CIMNameSpace namespace = new CIMNameSpace(getMgmtServer(), "root\\cimv2");

                    // Now lets get the client..
                    args = new Object[] { namespace, new Integer(1) };
                    CIMClient client = (CIMClient)infrastructure.getExternalClient(
                            ExternalClientList.CIMWBEM, args);

                    // initialize the service
                    serviceWrapper.init(client, infrastructure);
                    break;
                }
                else {
                    // not supported...
                    break;
                }
            }
            catch (Exception e) {
                // With maxRetry 2, a "TIMED_OUT" on attempt 1 retries (1 < 2); a timeout on
                // attempt 2 falls through to the generic connect error.
                if ("TIMED_OUT".equals(e.getMessage()) && i < maxRetry) {
                    continue;
                }

                // Only the exact message "NO_CIMOM" gets its own error; every other message is
                // passed along in the cannot-connect error.
                if ("NO_CIMOM".equals(e.getMessage())) {
                    throw new com.sun.admin.procmgr.common.ProcessException(
                        "EXM_PM_GUI_CANT_CONNECT_NO_CIMOM", 
                                ResourceStrings.getString(bundle, "BEANNAME"));
                }
                else {
                    throw new com.sun.admin.procmgr.common.ProcessException(
                        "EXM_PM_GUI_CANT_CONNECT_TO_SERVER", 
                                ResourceStrings.getString(bundle, "BEANNAME"), e.getMessage());
                }
            }
        } // for
        // A wrapper of any other type leaves the loop at once and is returned without init being
        // called.
        return serviceWrapper;
    } // getServiceWrapper

} // ApplicationContext
