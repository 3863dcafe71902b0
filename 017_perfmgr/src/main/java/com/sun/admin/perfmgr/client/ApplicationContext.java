/*
 * Creates the service wrapper that the client uses to reach the management server named in the
 * tool context's scope, and releases that connection. getServiceWrapper picks a wrapper class by
 * name and creates it by reflection; a WBEM wrapper is then initialised with a CIM client obtained
 * over "cim-rmi". closeConnection releases the client keyed by the same arguments.
 */
package com.sun.admin.perfmgr.client;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.perfmgr.common.PerfMgrException;
import com.sun.management.viper.AdminMgmtScope;
import com.sun.management.viper.ToolContext;
import com.sun.management.viper.ToolInfrastructure;
import com.sun.management.viper.client.ExternalClientList;

import java.util.ResourceBundle;

public class ApplicationContext {
	private ToolContext toolContext = null;
	private AdminMgmtScope scope = null;
	private VPerfMgr theApp = null;

	public ApplicationContext(VPerfMgr theApp, ToolContext toolContext) {
		this.theApp = theApp;
		this.toolContext = toolContext;
		scope = (AdminMgmtScope)toolContext.getParameter("ToolContext.MGMTSCOPE");
	}

	/**
	 * Defaults to "Wbem"; the perfmgr.serviceType system property overrides it, and any exception
	 * while reading the property keeps the default.
	 */
	private String getServiceType() {
		String resultServiceType = "Wbem";
		// For debugging
		try {
			String sysServiceType = System.getProperty("perfmgr.serviceType");
			if (sysServiceType != null) {
				resultServiceType = sysServiceType;
			}
		} catch (Exception e) {
		}
		return resultServiceType;
	}

	public ServiceWrapper getServiceWrapper(ToolInfrastructure minfo) throws AdminException {
		ServiceWrapper ws = null;
		ResourceBundle bundle = theApp.getResourceBundle();
		String	serviceType = getServiceType();
		// The class name comes from the type, e.g. "Demo" gives
		// com.sun.admin.perfmgr.client.DemoServiceWrapper, which needs a public no-argument
		// constructor.
		String	className = "com.sun.admin.perfmgr.client." + serviceType + "ServiceWrapper";
		try {
			ws = (ServiceWrapper) Class.forName(className).newInstance();
		} catch (java.lang.ClassNotFoundException ce) {
			throw new PerfMgrException("EXM_PERF_GUI_SERVICE_NOT_REACHABLE", serviceType,
						ResourceStrings.getString(bundle, "BEANNAME"), className);
		} catch (Exception e) {
			PerfMgrException ex = new PerfMgrException("EXM_PERF_GUI_CANT_GET_SERVICE_WRAPPER", serviceType,
						ResourceStrings.getString(bundle, "BEANNAME"), className);
			ex.addArg(e.getMessage());
			throw ex ;
		}
		// Makes at most two attempts. Only a "TIMED_OUT" message on the first attempt leads to a
		// retry; "NO_CIMOM" and every other failure become a PerfMgrException.
		int nrRetries = 2; // try connecting to CIMOM a second time if the
							// first try times out (= Port is alive, but CIMOM not)
		for (int count = 1; count <= nrRetries; count++) {
			try {
				// Wrappers other than WbemServiceWrapper skip connection and init, so both passes
				// do nothing and the wrapper is returned uninitialised.
				if (ws instanceof WbemServiceWrapper) {
					minfo.getIdentity().getAuthenHost();
					javax.wbem.cim.CIMNameSpace ns = new javax.wbem.cim.CIMNameSpace(getMgmtServer(), "root\\cimv2");
					Object args[] = {ns, new String("cim-rmi")};
					// Get the CIMClient external service implementation
					javax.wbem.client.CIMClient ccObj =
						( javax.wbem.client.CIMClient)
						minfo.getExternalClient(
							ExternalClientList.JAVAXWBEM, args);
					ws.init(ccObj, minfo, scope);
					break;
				}
			} catch (Exception e) {
				if ("TIMED_OUT".equals(e.getMessage()) && count < nrRetries) {
					// Do nothing.  We will retry.
				} else {
					if ("NO_CIMOM".equals(e.getMessage()))
						throw new PerfMgrException("EXM_PERF_GUI_CANT_CONNECT_NO_CIMOM",
						ResourceStrings.getString(bundle, "BEANNAME"));
					else
						throw (new PerfMgrException("EXM_PERF_GUI_CANT_CONNECT_TO_SERVER",
						ResourceStrings.getString(bundle, "BEANNAME"), e.getMessage()));
				}
			}
		}
		return(ws);
	}

	public void closeConnection(ToolInfrastructure minfo) throws AdminException {
		try {
			String mgmtServer = scope.getMgmtServerName();
			// Builds the same namespace and protocol arguments as getServiceWrapper, so the
			// matching external client is released; any failure is ignored.
			javax.wbem.cim.CIMNameSpace ns = new javax.wbem.cim.CIMNameSpace(mgmtServer, "root\\cimv2");
			Object args[] = {ns, new String("cim-rmi")};
			try {
				minfo.releaseExternalClient(ExternalClientList.JAVAXWBEM, args);
		    } catch (Exception ex) {
		    }
		} catch (Exception e) {
		}
	}

	public String getMgmtServer() {
		return(scope.getMgmtServerName());
	}

}
