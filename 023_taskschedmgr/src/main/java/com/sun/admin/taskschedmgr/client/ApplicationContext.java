/*
 * Loads a ServiceWrapper by building its class name from the "Taskschedmgr.serviceType" system
 * property, which defaults to "Wbem", and instantiating it reflectively. For a WbemServiceWrapper
 * it then gets a CIM client for the authenticated host and initialises the wrapper with it,
 * retrying once when the connection times out. Other wrapper types are returned without init.
 * Every failure is raised as a TaskException carrying a message key and the bean name.
 */
package com.sun.admin.taskschedmgr.client;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.IClientResource;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.taskschedmgr.common.TaskException;
import com.sun.management.viper.ToolContext;
import com.sun.management.viper.ToolInfrastructure;
import com.sun.management.viper.client.ExternalClientList;
import com.sun.wbem.cim.CIMNameSpace;
import com.sun.wbem.client.CIMClient;

import java.util.ResourceBundle;

/* 
** ApplicationContext creates the ServiceWrapper used by the application
** to reach the task scheduler service.
*/

public class ApplicationContext {
    private IClientResource theApp;

    private ToolContext toolContext;
    /**
     * Gives at most two connection attempts.
     */
    private static int MAX_RETRIES = 2;

    public ApplicationContext(IClientResource application, ToolContext context) {
        theApp = application;
        toolContext = context;
    }

    private String getServiceType() {
        String serviceType = "Wbem";
        // If reading the property throws, for example a SecurityException, the default "Wbem" is
        // kept.
        try {
            String type = System.getProperty("Taskschedmgr.serviceType");
            if (type != null) {
                serviceType = type;
            }
        } catch (Exception e) {
            // Ignored.
        }

        return serviceType;
    }

    public ServiceWrapper getServiceWrapper(ToolInfrastructure toolInfra)
            throws AdminException {
        ResourceBundle resourceBundle = theApp.getResourceBundle();
        // Get the Service wrapper based on the service type
        String serviceType = getServiceType();
        // E.g. the default gives "com.sun.admin.taskschedmgr.client.WbemServiceWrapper". The class
        // must have an accessible no-argument constructor and be a ServiceWrapper, or the generic
        // catch below fires.
        String serviceWrapperName = "com.sun.admin.taskschedmgr.client." + serviceType + "ServiceWrapper";
        Class serviceWrapperClass = null;
        ServiceWrapper serviceWrapper = null;
        try {
            serviceWrapperClass = Class.forName(serviceWrapperName);
            serviceWrapper = (ServiceWrapper) serviceWrapperClass.newInstance();

        } catch (ClassNotFoundException ex) {
            throw new TaskException("EXM_JS_GUI_SERVICE_NOT_REACHABLE", serviceType, ResourceStrings.getString(resourceBundle, "BEANNAME"),
                    serviceWrapperName);

        } catch (Exception ex) {
            TaskException ve = new TaskException("EXM_JS_GUI_CANT_GET_SERVICE_WRAPPER", serviceType, ResourceStrings.getString(resourceBundle, "BEANNAME"),
                    serviceWrapperName);
            ve.addArg(ex.getMessage());
            throw ve;
        }

        int retries = MAX_RETRIES;
        // Trace: retries goes 2 to 1 and the first attempt times out; since 1 > 0 the loop
        // continues. Retries goes to 0 and a second timeout reaches the last branch and throws.
        // Any success breaks out at once.
        while (retries > 0) {
            retries--;
            try {
                if (serviceWrapper instanceof WbemServiceWrapper) {
                    String host = toolInfra.getIdentity().getAuthenHost();
                    // The host from the identity is paired with the "root\cimv2" namespace. The
                    // data array passes the namespace and Integer 1 to getExternalClient.
                    CIMNameSpace ns = new CIMNameSpace(host, "root\\cimv2");
                    Object data[] = new Object[2];
                    data[0] = ns;
                    data[1] = new Integer(1);
                    CIMClient cc = (CIMClient) toolInfra.getExternalClient(ExternalClientList.CIMWBEM, data);
                    serviceWrapper.init(cc, toolInfra);
                }
                break;

            } catch (Exception ex) {
                if ("TIMED_OUT".equals(ex.getMessage()) && retries > 0) {
                    continue;

                } else if ("NO_CIMOM".equals(ex.getMessage())) {
                    throw new TaskException("EXM_JS_GUI_CANT_CONNECT_NO_CIMOM", ResourceStrings.getString(resourceBundle, "BEANNAME"));
                } else {
                    throw new TaskException("EXM_JS_GUI_CANT_CONNECT_TO_SERVER", ResourceStrings.getString(resourceBundle, "BEANNAME"), ex.getMessage());
                }
            }
        }

        return serviceWrapper;
    }
}
