/*
 * Connects the tool to its management server. The management scope comes from the tool context,
 * and a service wrapper class is chosen by name from the service type. A WBEM wrapper is then
 * given a CIM client for the root\cimv2 namespace on the scope's server. closeConnection releases
 * that client with the same namespace and protocol arguments, so the two calls must build matching
 * values.
 */
package com.sun.admin.sysinfo.client;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.sysinfo.common.SysInfoException;
import com.sun.management.viper.AdminMgmtScope;
import com.sun.management.viper.ToolContext;
import com.sun.management.viper.ToolInfrastructure;
import com.sun.management.viper.client.ExternalClientList;

import javax.wbem.cim.CIMNameSpace;
import javax.wbem.client.CIMClient;

public class ApplicationContext {

    /**
     * The same namespace is used when getting the client and when releasing it.
     */
    private static final String NAME_SPACE = new String("root\\cimv2");

    private VSysInfo theApp;
    private ToolContext toolContext;
    private AdminMgmtScope scope; 	

    public ApplicationContext(VSysInfo theApp, ToolContext toolContext) {

	this.theApp = theApp;
        this.toolContext = toolContext;
        scope = (AdminMgmtScope)
                    toolContext.getParameter("ToolContext.MGMTSCOPE");
    }

    /**
     * Defaults to "Wbem", and the system property sysinfo.serviceType overrides it. If reading the
     * property throws, the error is reported and the default is kept.
     */
    private String getServiceType() {
        String serviceType = "Wbem";
        try {
            String serviceTypeProperty =
                System.getProperty("sysinfo.serviceType");
            if (serviceTypeProperty != null)
                serviceType = serviceTypeProperty;
        } catch (Exception e) {
            theApp.reportErrorException(e);
        }
        return serviceType;
    }

    public ServiceWrapper getServiceWrapper(ToolInfrastructure infra) 
			throws AdminException {

	ServiceWrapper ret = null;

        String beanName = ResourceStrings.getString(theApp.getResourceBundle(),
						    "BEANNAME");
	String serviceType = getServiceType();
	// The class name is built from the type. For example, the default type gives
	// com.sun.admin.sysinfo.client.WbemServiceWrapper.
	String serviceWrapperName =
	    new StringBuffer().append("com.sun.admin.sysinfo.client.")
			      .append(serviceType).append("ServiceWrapper")
			      .toString();

	try {

	    // The class needs a public no-argument constructor. A missing class becomes
	    // SERVICE_NOT_REACHABLE, and any other failure becomes CANT_GET_SERVICE_WRAPPER with the
	    // cause's message added.
	    ret = (ServiceWrapper)Class.forName(serviceWrapperName)
				       .newInstance();
	} catch(ClassNotFoundException ce) { 
	    throw new SysInfoException("SERVICE_NOT_REACHABLE", serviceType,
				       beanName, serviceWrapperName);
	} catch(Exception e) {
	    SysInfoException exc = 
		new SysInfoException("CANT_GET_SERVICE_WRAPPER", serviceType,
				     beanName, serviceWrapperName);
	    exc.addArg(e.getLocalizedMessage());

	    throw exc;
	}

	Object ext = null;

	final int MAX_ATTEMPTS = 2;

	// There are at most two attempts. A "TIMED_OUT" message on the first attempt retries.
	// "NO_CIMOM" fails at once, and any other error, including a second time-out, becomes
	// CANT_CONNECT_TO_SERVER. Wrappers that are not WBEM leave after one pass without init.
	for (int i = 1; i <= MAX_ATTEMPTS; i++) {

	    try { 

		if (ret instanceof WbemServiceWrapper) {

		    CIMNameSpace nameSpace = new CIMNameSpace(getMgmtServer(), NAME_SPACE);
		    Object[] extArg = {nameSpace, new String("cim-rmi")};

		    ret.init((CIMClient)infra.getExternalClient(
				    ExternalClientList.JAVAXWBEM,extArg), infra);
		}
		break;

	    } catch (Exception e) {

		String message = e.getMessage(); 

		// retry on time-out until the last attempt
		if ("TIMED_OUT".equals(message) && i < MAX_ATTEMPTS)
		    continue;
		else if ("NO_CIMOM".equals(message))
		    throw new SysInfoException("CANT_CONNECT_NO_CIMOM",
					       beanName);
		else
		    throw new SysInfoException("CANT_CONNECT_TO_SERVER",
					       e.getLocalizedMessage());
	    }
	} 

	return ret;
    }

    public void closeConnection(ToolInfrastructure infra) 
				throws AdminException { 

	// Any failure while releasing is ignored.
	try {

	    String mgmtServer = scope.getMgmtServerName();
	    CIMNameSpace nameSpace = new CIMNameSpace(mgmtServer,
						      NAME_SPACE);

	    Object[] extArg = {nameSpace, new String("cim-rmi")};
	    infra.releaseExternalClient(ExternalClientList.JAVAXWBEM, extArg);

	} catch (Exception e) { 
	    // Don't generate error. We tried to close the connection and
	    // can't do anything else
	}
    }

    public String getMgmtServer() {

	return scope.getMgmtServerName();
    }

}
