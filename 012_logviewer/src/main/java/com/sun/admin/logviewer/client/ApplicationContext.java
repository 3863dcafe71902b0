package com.sun.admin.logviewer.client;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.IClientResource;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.logviewer.common.LogViewerException;
import com.sun.management.viper.AdminMgmtScope;
import com.sun.management.viper.ToolContext;
import com.sun.management.viper.ToolInfrastructure;
import com.sun.management.viper.client.ExternalClientList;

import java.util.ResourceBundle;

import javax.wbem.cim.CIMNameSpace;
import javax.wbem.client.CIMClient;

/**
 * Defines the context through which the application UI
 * reaches its services.
 *
 * In the figure below, the arrows represent calls, and
 * ApplicationContext is a container.
 *
 * <pre>
 *                  --->[Services]-->[SPI]
 *                  ^
 *                  |
 * [UI]-->[ApplicationContext]-->[SPI]
 * </pre>
 *
 */
public class ApplicationContext {

    /** Reference to our main GUI container. */
    private IClientResource theApp;

    /** Reference to main ToolContext. */
    private ToolContext toolContext;

    /** Reference to our AdminMgmtScope object. */
    private AdminMgmtScope scope;

    /**
     * Constructor.
     * <p>
     * @param theApp a reference to our GUI container.
     * @param toolContext a reference to the Tool Context.
     */
    public ApplicationContext(IClientResource theApp, ToolContext toolContext) {
        this.theApp = theApp;
        this.toolContext = toolContext;

	// The scope doesn't change, we can reuse it
        scope = (AdminMgmtScope) toolContext.getParameter("ToolContext.MGMTSCOPE");
    }


    /**
     * Get the service type used to pick the ServiceWrapper.
     * This methods allows you to test out different service types.
     *
     * @return String the value of the logviewer.serviceType property, or "Wbem" if it is not set
     */
    private String getServiceType() {
	// Uses "Wbem" unless the logviewer.serviceType property is set. If reading the property
	// throws, the default is kept.
	String serviceType = "Wbem";
	try {
	    String propertyValue = System.getProperty("logviewer.serviceType");
	    if (propertyValue != null) {
		serviceType = propertyValue;
	    }
	} catch (Exception e) {
	    // do nothing
	}
	return serviceType;
    }


    /**
     * Get a ServiceWrapper object.  This is a wrapper around
     * whatever interface will be used to get to the real
     * service.  For example, this returns a WbemServiceWrapper
     * object if the service type is 'Wbem'.
     *
     * @param infrastructure the ToolInfrastructure object from ToolContext
     *                       used for creating a wrapper to get to the service.
     * @return ServiceWrapper a wrapper around an interface to the service.
     */
    public ServiceWrapper getServiceWrapper(ToolInfrastructure infrastructure)
						throws AdminException {

	ResourceBundle bundle = theApp.getResourceBundle();

	String serviceType = getServiceType();

	final String PKGPATH = "com.sun.admin.logviewer.client.";

        // The class name comes from the service type; for example, "Wbem" gives
        // com.sun.admin.logviewer.client.WbemServiceWrapper. The class needs a public no-argument
        // constructor and must implement ServiceWrapper, or the second catch reports it.
        final String SERVICE_WRAPPER = serviceType + "ServiceWrapper";
	final String SERVICE_WRAPPER_CLASS = PKGPATH + SERVICE_WRAPPER;

	ServiceWrapper serviceWrapper = null;
	try {
	    Class serviceWrapperClass =	Class.forName(SERVICE_WRAPPER_CLASS);
	    serviceWrapper = (ServiceWrapper) serviceWrapperClass.newInstance();	    

	} catch (ClassNotFoundException e) {

	    // A missing class gets its own message, separate from failures in instantiation or
	    // casting.
	    throw new LogViewerException("EXM_LV_GUI_SERVICE_NOT_REACHABLE", serviceType,
		 ResourceStrings.getString(bundle, "BEANNAME"), SERVICE_WRAPPER_CLASS);

	} catch (Exception e) {

	    LogViewerException lve =  new LogViewerException("EXM_LV_GUI_CANT_GET_SERVICE_WRAPPER", serviceType,
		 ResourceStrings.getString(bundle, "BEANNAME"), SERVICE_WRAPPER_CLASS);
	    lve.addArg(e.getMessage());
	    throw lve;

	}


        int indx = 1;			// index for various loops
        final int times = 2;	// try times

        // Makes up to two attempts. A TIMED_OUT message lets the next attempt run, while any other
        // message throws at once.
        for (indx = 1; indx <= times; indx++) {

	     try {

		    // Setup this application to use WBEM object

		    if (serviceWrapper instanceof com.sun.admin.logviewer.client.WbemServiceWrapper) {

	    		    // Set up the variables needed to invoke a WBEM operation, namely,
	    		    // namespace name, host name and protocol used.

	    		    final String nameSpace = "root\\cimv2";

	    		    // The host comes from the authenticated identity. closeConnection instead
	    		    // takes it from the management scope.
	    		    String host = infrastructure.getIdentity().getAuthenHost();
	    		    final CIMNameSpace cns = new CIMNameSpace(host, nameSpace);
	    		    final String protocol = "cim-rmi";

	    		    Object[] classArgs = new Object[] { cns, new String(protocol) };
	    		    final CIMClient cimClient = 
	    	    		(CIMClient)infrastructure.getExternalClient(ExternalClientList.JAVAXWBEM, classArgs);

	    		    serviceWrapper.init( cimClient, infrastructure );

	    		    return serviceWrapper;
		    }

	    } catch (Exception e)  {

		    if ("TIMED_OUT".equals(e.getMessage())) { 
			if (indx >= times) { 
			    throw new LogViewerException("EXM_LV_GUI_CANT_CONNECT_TO_SERVER", 
				 ResourceStrings.getString(bundle, "BEANNAME"), e.getMessage());
			} 
		    }
		else if ("NO_CIMOM".equals(e.getMessage())) {
		     throw new LogViewerException("EXM_LV_GUI_CANT_CONNECT_NO_CIMOM", 
			 ResourceStrings.getString(bundle, "BEANNAME"));
	        }		
	        else
	        {
		    throw new LogViewerException("EXM_LV_GUI_CANT_CONNECT_TO_SERVER", 
			 ResourceStrings.getString(bundle, "BEANNAME"), e.getMessage());
		}

	    }
	}


	/*
	 * This is where you can set up the Service to be used.  Since the
	 * specific service type determines how its used, it is up to the
	 * ServiceWrapper implementation to convert the generic methods
	 * in the ServiceWrapper interface to the specific actions it
	 * needed.
	 */
        return serviceWrapper;
    }

    /**
     * Close connections that were used in this application context.
     * <p>
     * @param infrastructure the ToolInfrastructure object from ToolContext
     *                       used for creating a wrapper to get to the service.
     */
    public void closeConnection(ToolInfrastructure infrastructure) throws AdminException {
	    
	    // Uses the same namespace and protocol used to obtain the client. Any failure during
	    // release is swallowed.
	    try {
		    
		    // Set up the variables needed to release the WBEM client, namely,
		    // namespace name, host name and protocol used.
		    
		    final String nameSpace = "root\\cimv2";

		    String host = scope.getMgmtServerName();
		    final CIMNameSpace cns = new CIMNameSpace(host, nameSpace);
		    final String protocol = "cim-rmi";
		    
		    Object[] classArgs = new Object[] { cns, new String(protocol) };
		    infrastructure.releaseExternalClient(ExternalClientList.JAVAXWBEM, classArgs);
			
	    } catch (Exception e)  {			// ignored here
	    }
    }


    /**
     * Get the management server name/host.
     * <p>
     * @return String the host name of the server against which the tool was launched.
     */
    public String getMgmtServer() {
	return scope.getMgmtServerName();
    }


}
