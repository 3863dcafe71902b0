/*
 * Picks, creates and connects the service wrapper that the serial port client talks through, and
 * releases the CIM connection afterwards. The constructor reads the management scope from the tool
 * context. getServiceWrapper then chooses a wrapper class from a system property and creates it by
 * reflection. For the WBEM wrapper it also opens a CIM client to the scope's management server and
 * initializes the wrapper with it, retrying once after a timeout. closeConnection releases that
 * client by the same namespace and protocol, so it belongs after a successful getServiceWrapper on
 * the same infrastructure.
 */
package com.sun.admin.serialmgr.client;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.IClientResource;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.serialmgr.common.SerialPortException;
import com.sun.management.viper.AdminMgmtScope;
import com.sun.management.viper.ToolContext;
import com.sun.management.viper.ToolInfrastructure;
import com.sun.management.viper.client.ExternalClientList;
import com.sun.wbem.cim.CIMNameSpace;
import com.sun.wbem.client.CIMClient;

import java.util.ResourceBundle;

public class ApplicationContext {
    private ToolContext toolContext;
    private AdminMgmtScope scope;
    private IClientResource theApp;

    public ApplicationContext(IClientResource theApp, ToolContext toolContext) {
        this.theApp = theApp;
        this.toolContext = toolContext;

        // The scope is fetched once; every later server-name lookup goes through this object.
        scope = (AdminMgmtScope)toolContext.getParameter("ToolContext.MGMTSCOPE");
    }

    // decide whether use CliServiceWrapper or WbemServiceWrapper
    private String getServiceType() {
        // Defaults to the WBEM wrapper; the serialmgr.serviceType property, when set, replaces it
        // verbatim, so its value must match a class-name prefix such as Cli.
        String serviceType = "Wbem";  // Cli or Wbem

        try {
            String propertyValue = System.getProperty("serialmgr.serviceType");
            if (propertyValue != null) {
                serviceType = propertyValue;
            }
        } catch (Exception e) {
            // do not report or throw that because this is an optional check
        }

        return serviceType;
    }

    public ServiceWrapper getServiceWrapper(ToolInfrastructure ti) throws AdminException { 
        // Get the Java Resource Bundles
        ResourceBundle resources = theApp.getResourceBundle();

        String serviceType = getServiceType();
        // Example: serviceType "Cli" gives com.sun.admin.serialmgr.client.CliServiceWrapper; the
        // property value is not checked, so an unknown value surfaces as the not-reachable error
        // below.
        String beanClassName = "com.sun.admin.serialmgr.client." + serviceType + "ServiceWrapper";
        
        ServiceWrapper wrapper = null;
        try {
            wrapper = (ServiceWrapper)Class.forName(beanClassName).newInstance();
        } catch (java.lang.ClassNotFoundException e) {
            throw new SerialPortException("EXM_SPRT_GUI_SERVICE_NOT_REACHABLE",
                                         // Service Type is not reachable Error
                                         serviceType, // name of the service type
                                         ResourceStrings.getString(resources, "BEANNAME"),
                                         // Classname is not reachable
                                         beanClassName);
        } catch (Exception e) {
            // Cant get service wrapper
            SerialPortException spe = new SerialPortException(
                               "EXM_SPRT_GUI_CANT_GET_SERVICE_WRAPPER",
                               serviceType,
                               ResourceStrings.getString(resources, "BEANNAME"),
                               beanClassName);
            // The underlying reason is added as an extra message argument after the type, bean
            // name and class name.
            spe.addArg(e.getMessage());
            throw spe;
        }
 
        int MAX_TRIES = 2;
        // Two attempts at most: a TIMED_OUT failure on the first try loops again, while the same
        // failure on the second try falls through to the generic cannot-connect error. For a
        // wrapper that is not a WbemServiceWrapper the body does nothing, and the wrapper is
        // returned without init.
        for (int tryTime = 1; tryTime <= MAX_TRIES; tryTime ++) {
            try {
                if (wrapper instanceof WbemServiceWrapper) {

                    // establish the CIM connection
                    ti.getIdentity().getAuthenHost();
                    // The namespace and protocol here must match those built in closeConnection,
                    // because the external client is released by the same parameters.
                    CIMNameSpace cimNS = new CIMNameSpace(getMgmtServer(), "root\\cimv2");
                    Object[] cimParams = new Object[] { cimNS,
                                                        (Object)"cim-rmi" };

                    CIMClient client = (CIMClient)ti.getExternalClient(ExternalClientList.CIMWBEM, cimParams);
                    wrapper.init(client, ti);
                    break;
                }
            } catch (Exception e) {
                String errmsg = e.getMessage();
                if (("TIMED_OUT".equals(errmsg)) && (tryTime < MAX_TRIES))
                   continue;
                else if ("NO_CIMOM".equals(errmsg)) {
                    // can not connect to CIMOM on the server 
                    throw new SerialPortException("EXM_SPRT_GUI_CANT_CONNECT_NO_CIMOM",
                                            ResourceStrings.getString(resources, "BEANNAME"));
                } else {
                    // can not connect to the server
                    throw new SerialPortException("EXM_SPRT_GUI_CANT_CONNECT_TO_SERVER",
                                            ResourceStrings.getString(resources, "BEANNAME"),
                                            e.getMessage());
                }
            }
        }

        return wrapper;
    }

    /*
     * remove CIM ExternalClient bound with the CIMOM
     */
    public void closeConnection(ToolInfrastructure ti) throws AdminException {
        try {
            // get mgmt server name
            String machineName = scope.getMgmtServerName();

            CIMNameSpace cimNS = new CIMNameSpace(machineName, "root\\cimv2");
            Object[] param = new Object[] { cimNS,
                                            (Object)"cim-rmi" };

            ti.releaseExternalClient(ExternalClientList.CIMWBEM, param);
        } catch (Exception e) {
            // Exceptions are ignorable
        }
    }

    public String getMgmtServer() {
        return scope.getMgmtServerName();
    }
}
