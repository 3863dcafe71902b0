/*
 * Picks a ServiceWrapper implementation by name and connects it to the management server.
 * getServiceWrapper reads the service type from a system property (default Wbem) and loads and
 * instantiates the matching class by reflection. For the WBEM wrapper, it then fetches a CIM
 * client for the scope's server through the tool infrastructure and hands it to the wrapper's
 * init, retrying once on a timeout. closeConnection later releases that same external client. Both
 * depend on the scope set at construction: a null scope surfaces as a connection failure in
 * getServiceWrapper and is silently ignored in closeConnection.
 */
package com.sun.admin.osservermgr.client;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.IClientResource;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.osservermgr.common.OsServerMgrException;
import com.sun.management.viper.AdminMgmtScope;
import com.sun.management.viper.ToolContext;
import com.sun.management.viper.ToolInfrastructure;
import com.sun.management.viper.client.ExternalClientList;

import java.util.ResourceBundle;

import javax.wbem.cim.CIMNameSpace;
import javax.wbem.client.CIMClient;
import javax.wbem.client.CIMSecurityException;

public class ApplicationContext {

	private IClientResource theApp;
	private ToolContext toolContext;
	/**
	 * Source of the server name for both connecting and releasing; it comes from the tool
	 * context's MGMTSCOPE parameter or is passed in directly.
	 */
	private AdminMgmtScope scope = null;
	
	/**
	 * Total connection attempts, not extra retries: with 2, a first timeout is retried once and a
	 * second timeout fails.
	 */
	private static int MAX_RETRIES=2;




	public ApplicationContext(
	
		IClientResource theApp,
		ToolContext toolContext) {
	
	this.theApp = theApp;
	this.toolContext = toolContext;
	
	scope = (AdminMgmtScope)toolContext.getParameter("ToolContext.MGMTSCOPE");			

	}

	public ApplicationContext(
	
		IClientResource theApp,
		ToolContext toolContext,
		AdminMgmtScope scope) {
	
	this.theApp = theApp;
	this.toolContext = toolContext;
	this.scope = scope;
	
	}

	/**
	 * Returns the property value when it is set, else "Wbem"; any exception while reading the
	 * property also leaves "Wbem".
	 */
	private  String getServiceType() {
		String serviceType = "Wbem";						
		try {
				String osServerMgrServiceType = 
					System.getProperty("OsServerMgr.serviceType");
				if(osServerMgrServiceType != null) {					
					serviceType = osServerMgrServiceType;
				}
		}catch(Exception e) { //just in case...
		}
		return serviceType;
	}


	public ServiceWrapper getServiceWrapper(ToolInfrastructure infrastructure)  
				throws AdminException {
		ResourceBundle rb = theApp.getResourceBundle();				
		String serviceType = getServiceType();
				
		// For the default type this yields com.sun.admin.osservermgr.client.WbemServiceWrapper;
		// that class needs an accessible no-argument constructor for newInstance.
		String className = "com.sun.admin.osservermgr.client."+ serviceType+ "ServiceWrapper";
		ServiceWrapper serviceWrapper = null;
		
		//
		//Reflection returns an object, cast it to the right
		//ServiceWrapper
		//
		try {
		   Class clazz = Class.forName(className);
		   serviceWrapper=(ServiceWrapper)clazz.newInstance();
		}catch(ClassNotFoundException serviceNotInstalledException) {
			ResourceStrings.getString(rb, "BEANNAME");
			throw new OsServerMgrException("EXM_SPRT_GUI_SERVICE_NOT_REACHABLE",
				serviceType,
				ResourceStrings.getString(rb, "BEANNAME"),
				className);
		}catch(Exception e) {		   
		   // Any other reflection failure, including a loaded class that is not a ServiceWrapper,
		   // is rethrown with its message used as the key.
		   throw new OsServerMgrException(e.getMessage());
		}
		//
		//try to connect
		//
 		//retry while the connection times out
		//
		String serverName = "";
		// Trace: counter goes 2 to 1 on entry; a timeout sees 1 > 0 and loops; counter then goes 1
		// to 0, and a second timeout sees 0 and throws.
		int counter = MAX_RETRIES;
		while(counter > 0) {
		counter--;
		try {		
			// Wrappers of any other type get no init call and are returned as constructed.
			if(serviceWrapper instanceof WbemServiceWrapper) {
				serverName = scope.getMgmtServerName();
				CIMNameSpace namespace = 
			      	new CIMNameSpace(serverName, "root\\cimv2");
			      	Object externalClientParameter[] = new Object[2];
      				externalClientParameter[0] = namespace;  	 
      				externalClientParameter[1] = new String("cim-rmi");  
      				CIMClient cimClient = (CIMClient)infrastructure.getExternalClient(
      					ExternalClientList.JAVAXWBEM, externalClientParameter);     
   				serviceWrapper.init(cimClient,
      				infrastructure,scope);     				
			}
			// Reached only after a successful attempt; zeroing the counter ends the loop.
			counter = 0;
			}catch (CIMSecurityException cse) {
            			 // Known security IDs map to their own message keys and any other ID gives
            			 // EXM_GENERIC_CIMSEC; none of these cases is retried.
            			 String ID = cse.getID();
            			if ((ID.equals("CIM_ERR_ACCESS_DENIED") ))
							throw new OsServerMgrException("EXM_CIM_ERR_ACCESS_DENIED");
                		if (ID.equals("INVALID_CREDENTIAL"))
							throw new OsServerMgrException("EXM_INVALID_CREDENTIAL");
            			if (ID.equals("NO_SUCH_PRINCIPAL"))
							throw new OsServerMgrException("EXM_NO_SUCH_PRINCIPAL");
            			if (ID.equals("CANNOT_ASSUME_ROLE"))
                			throw new OsServerMgrException("EXM_CANNOT_ASSUME_ROLE");
						throw new OsServerMgrException("EXM_GENERIC_CIMSEC");
			}catch(Exception e) {
					// Only a TIMED_OUT message is retried while attempts remain; every other
					// failure, and the last timeout, reports the server name, which is still empty
					// if the failure came before the scope lookup.
					if("TIMED_OUT".equals(e.getMessage())) {
							if(counter > 0) {
								continue;
							}
							throw new OsServerMgrException("EXM_CANT_CONNECT_TO_SERVER", serverName);
					}
					throw new OsServerMgrException("EXM_CANT_CONNECT_TO_SERVER", serverName);
			}
		}
	return serviceWrapper;
	}

	public void closeConnection(ToolInfrastructure infrastructure) throws AdminException {
  	try {
  		// Rebuilds the namespace and "cim-rmi" parameters exactly as getServiceWrapper does, so
  		// the release call names the same external client; every failure here is ignored.
  		String serverName = scope.getMgmtServerName();
		CIMNameSpace namespace = 
		new CIMNameSpace(serverName, "root\\cimv2");
      	Object externalClientParameter[] = new Object[2];
      	externalClientParameter[0] = namespace;  	 
      	externalClientParameter[1] = new String("cim-rmi");  
      	infrastructure.releaseExternalClient(ExternalClientList.JAVAXWBEM,externalClientParameter);
      }catch(Exception e){}		
	}
}
