package com.sun.admin.diskmgr.client;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.diskmgr.common.DiskMgrException;
import com.sun.management.viper.AdminMgmtScope;
import com.sun.management.viper.ToolContext;
import com.sun.management.viper.ToolInfrastructure;
import com.sun.management.viper.client.ExternalClientList;

import java.util.ResourceBundle;

import javax.wbem.cim.CIMNameSpace;
import javax.wbem.client.CIMClient;

public class ApplicationContext {

	private VDiskMgr theApp = null;
	private ToolContext tc;

	/**
	 * Static and overwritten by every constructor call, so getMgmtServer uses the scope of the
	 * most recently built context.
	 */
	static private AdminMgmtScope scope = null;

	public ApplicationContext(VDiskMgr theApp, ToolContext tc) {
		this.theApp = theApp;
		this.tc = tc;
		// Set the Mgmt Scope
		scope = (AdminMgmtScope) tc.getParameter("ToolContext.MGMTSCOPE");
	}

	/**
	 * The system property diskmgr.serviceType overrides the default "Wbem".
	 */
	private String getServiceType() {

		String serviceName = "Wbem"; // assume default
		// get ServiceType name from a possible system property setting
		try {

			String serviceType = System.getProperty("diskmgr.serviceType");

			if (serviceType != null) { // found system property...
				serviceName = serviceType; // ... so name this service
			}
		} catch (Exception e) {
		}
		return serviceName;
	}

	/**
	 * Gets the Tool specific specialization of the ServiceWrapper
	 * abstract class, including CIMOM specific calls.
	 * @return well-formed ServiceWrapper object
	 */
	public ServiceWrapper getServiceWrapper(ToolInfrastructure toolInfrastructure) throws AdminException {
		final ResourceBundle _bundle = theApp.getResourceBundle();
		final String serviceName = getServiceType();

		// For example, "Wbem" resolves to com.sun.admin.diskmgr.client.WbemServiceWrapper. The
		// class needs a public no-argument constructor for newInstance.
		final String classname = "com.sun.admin.diskmgr.client." + serviceName + "ServiceWrapper";
		ServiceWrapper service = null;
		try {

			service = (ServiceWrapper) Class.forName(classname).newInstance();
		} catch (ClassNotFoundException cnfe) {
			throw new DiskMgrException("EXM_DM_GUI_SERVICE_NOT_REACHABLE",
				serviceName,
				ResourceStrings.getString(_bundle, "BEANNAME"),
				classname);

		} catch (Exception e) {
			DiskMgrException dme = new DiskMgrException("EXM_DM_GUI_CANT_GET_SERVICE_WRAPPER",
				serviceName,
				ResourceStrings.getString(_bundle, "BEANNAME"),
				classname);
			dme.addArg(e.getLocalizedMessage());
			throw dme;
		}

		// Only an exception whose message is exactly "TIMED_OUT" allows another attempt. Any other
		// message throws at once, and "NO_CIMOM" gets its own error.
		int maxPings = 2; // do 2 times so can retry rpc
		for (int i = 1; i <= maxPings; i++) {
			try {

				// establish link to CIMOM via javax.wbem
				if (service instanceof WbemServiceWrapper) {

					// Wrappers other than WbemServiceWrapper are returned without connecting.
					CIMNameSpace cns = new CIMNameSpace(getMgmtServer(), "root\\cimv2");
					Object obArr[] = { cns, new String("cim-rmi")};
					javax.wbem.client.CIMClient jcc = (javax.wbem.client.CIMClient)
						toolInfrastructure.getExternalClient(
						ExternalClientList.JAVAXWBEM, obArr);

					((WbemServiceWrapper) service).init(jcc,
						toolInfrastructure);
				}

				return service; //------------exit on success-------
			} catch (Exception e) {

				// filter out non-rpc-timeout exceptions
				if (!("TIMED_OUT".equals(e.getMessage()))
					|| i >= maxPings) {
					// handle non-timeout exceptions...
					if ("NO_CIMOM".equals(e.getMessage())) {

						throw new DiskMgrException("EXM_DM_GUI_CANT_CONNECT_NO_CIMOM",
							ResourceStrings.getString(_bundle, "BEANNAME"));

					} else {
						throw new DiskMgrException("EXM_DM_GUI_CANT_CONNECT_TO_SERVER",
							ResourceStrings.getString(_bundle, "BEANNAME"),
							e.getLocalizedMessage());
					}
				}
			}
		}
		return service;
	}

	/**
	 * closes connection to tool data service.
	 */
	public void closeConnection(ToolInfrastructure toolInfrastructure) throws AdminException {
		try {
			final  String mgr = scope.getMgmtServerName();
			// The namespace and protocol must match those in getServiceWrapper so that the same
			// external client is released. Failures are ignored.
			CIMNameSpace cns = new CIMNameSpace(mgr, "root\\cimv2");
			Object obArr[] = { cns, new String("cim-rmi")};
			toolInfrastructure.releaseExternalClient(ExternalClientList.JAVAXWBEM, obArr);
		} catch (Exception e) {
		}
	}

	/**
	 * Without a tool context (the client wrapper's test main) the server
	 * is this machine.
	 */
	public static String getMgmtServer() {
		if (scope == null)
			return "localhost";
		return scope.getMgmtServerName();
	}
}
