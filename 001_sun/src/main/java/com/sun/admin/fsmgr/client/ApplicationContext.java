package com.sun.admin.fsmgr.client;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.fsmgr.common.FsMgrException;
import com.sun.management.viper.ToolContext;
import com.sun.management.viper.ToolInfrastructure;
import com.sun.management.viper.client.ExternalClientList;
import com.sun.wbem.cim.CIMNameSpace;
import com.sun.wbem.client.CIMClient;

import java.util.ResourceBundle;

/*
 * ApplicationContext.java
 *
 * This class is used to get the service wrapper class instance.
 *
 * Description:
 *   This class is used to get the service wrapper class instance which is
 *   used as interface between the GUI and the implementation layers.
 *   The class that is instantiated and retrieved by getServiceWrapper() is
 *   used directly by the GUI to communicate with the agent.
 *
 *
 */

public class ApplicationContext {

    /**
    * Reference to VFsMgr object
    */
    private VFsMgr theApp;

    /**
    * Reference to ToolContext
    */
    private ToolContext toolContext;

    /**
    * Constructor
    */
    public ApplicationContext(VFsMgr theApp, ToolContext toolContext) {
        this.theApp = theApp;
        this.toolContext = toolContext;
    }


    /**
    * Get the service type which may have been specified by the "fsmgr.serviceType"
    * property on the command line.  Default is "Wbem" (WBEM service).
    */
    private String getServiceType() {
        // Used when the property is absent or cannot be read.
        String serviceType = "Wbem";
        try {
            // Any exception from reading the property is ignored and the default stays in effect.
            String serviceTypeProp = System.getProperty("fsmgr.serviceType");
            if (serviceTypeProp != null) {
                serviceType = serviceTypeProp;
            }
        } catch (Exception ignore) {
        }
        return serviceType;
    }


    /**
    * Instantiate and return the service implementation of the ServiceWrapper.
    * Users of this method specify which kind of service is required via
    * "fsmgr.serviceType" property specified on command line.
    * If the property is not set, or setting cannot be processed, the
    * default service is returned.
    *
    * Default: The WbemServiceWrapper class name is calculated based on a specific
    * prefix ('com.sun.admin.fsmgr.client.') and the default service type.
    */
    public ServiceWrapper getServiceWrapper(ToolInfrastructure infrastructure) throws AdminException {

        ResourceBundle bundle = theApp.getResourceBundle();
        String serviceType = getServiceType();
        // For example, "Wbem" gives com.sun.admin.fsmgr.client.WbemServiceWrapper. The class must
        // be in this package and be creatable by newInstance().
        String className = "com.sun.admin.fsmgr.client." + serviceType + "ServiceWrapper";
        ServiceWrapper serviceWrapper     = null;
        Object         serviceWrapperImpl = null;
        try {

            // A missing class is reported separately from any other failure to create it.
            Class serviceClass = Class.forName(className);
            serviceWrapper = (ServiceWrapper)serviceClass.newInstance();

        } catch (ClassNotFoundException e) {

            FsMgrException fsme = new FsMgrException("EXM_SPRT_GUI_SERVICE_NOT_REACHABLE", serviceType, ResourceStrings.getString(bundle, "BEANNAME"), className);
            throw fsme;

        } catch (Exception e) {

            FsMgrException fsme = new FsMgrException("EXM_FSS_GUI_CANT_GET_SERVICE_WRAPPER", serviceType, ResourceStrings.getString(bundle, "BEANNAME"), className);
            fsme.addArg(e.getMessage());
            throw fsme;

        }

        //
        // Get service client
        //
        int n = 2;
        // Makes up to two attempts. Only a "TIMED_OUT" failure moves on to the next attempt.
        for (int i = 1; i <= n; i++) {

            try {

                // Only the WBEM wrapper gets a client and init(). Other wrapper types are returned
                // as created.
                if (serviceWrapper instanceof WbemServiceWrapper) {

                    String hostname = infrastructure.getIdentity().getAuthenHost();
                    // The CIM namespace is opened on the authenticated host.
                    String namespace = "root\\cimv2";

                    CIMNameSpace objectPath = new CIMNameSpace(hostname, namespace);
                    Object externalClientArgs[] = new Object[2];
                    externalClientArgs[0] = objectPath;
                    externalClientArgs[1] = new Integer(1);

                    CIMClient client = (CIMClient)infrastructure.getExternalClient(ExternalClientList.CIMWBEM, externalClientArgs);
                    serviceWrapper.init(
                        client,
                        infrastructure
                    );

                }

                return serviceWrapper;

            } catch (Exception e) {

                // A timeout retries. "NO_CIMOM" gets its own message, and every other failure is
                // reported with its text.
                if (("TIMED_OUT".equals(e.getMessage())) && (i < n)) {
                    continue;
                }

                if (("NO_CIMOM".equals(e.getMessage()))) {
                    FsMgrException fsme = new FsMgrException("EXM_FSS_GUI_CANT_CONNECT_NO_CIMOM", ResourceStrings.getString(bundle, "BEANNAME"));
                    throw fsme;
                } else {
                    FsMgrException fsme = new FsMgrException("EXM_FSS_GUI_CANT_CONNECT_TO_SERVER", ResourceStrings.getString(bundle, "BEANNAME"), e.getMessage());
                    throw fsme;
                }
            }
        }

        // Not reached: a timeout on the last attempt is reported as an error above.
        return serviceWrapper;
    }

}
