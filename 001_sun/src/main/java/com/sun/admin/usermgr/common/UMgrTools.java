package com.sun.admin.usermgr.common;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.server.AdminServerImpl;
import com.sun.admin.cis.service.logging.LogRecord;
import com.sun.admin.cis.service.logging.LogServiceFactoryImpl;
import com.sun.admin.cis.service.security.AdminPrincipal;
import com.sun.admin.cis.service.security.ServerSecurityContext;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

/**
 * These are a set of tools meant just to be used by the user manager package.
 */

public final class UMgrTools {

    /**
     * Log a record through the logging service.
     *
     * @param secContext security context of the request
     * @param secProblem severity level
     * @param opName name of Operation
     * @param logKey logging key
     * @param eLogArgs arguments for the log message
     * @param scopeName first field of the log record
     * @param domainServer server providing the logging service
     */

    public static synchronized void writeLog(
        ServerSecurityContext secContext, int secProblem,
	String opName, String logKey, String[] eLogArgs,
	String scopeName, AdminServerImpl domainServer) {

	// user and host stay null when there is no security context or principal.
	String user=null;
	String host=null;
        Object context=null;

        LogServiceFactoryImpl logsvc=null;

	// get the log service instance.
	if (domainServer != null) {
	// A failure to get the service is only reported, and the method carries on with logsvc still
	// null.
	try {
            logsvc=(LogServiceFactoryImpl)
		domainServer.getServiceImpl(
                "com.sun.admin.cis.service.logging.LogServiceFactoryImpl");
        } catch (AdminException fne) {
            AdminCommonTools.CMN_HandleOutput(
                "UserMgr can't start logging service");
        }
	}

	// get the name of the user and the client host
 
	if (secContext != null) {
	    AdminPrincipal principal=secContext.getAdminPrincipal();
	    if (principal != null) {
	 	user=principal.getName();
	    }
	    // This is the host named in the request, not one looked up by the server.
	    host=secContext.getClientHost();	// that specified in request
	}

	// get server host we are running on

	String serverHost;

	// The domain server's host name is preferred. Otherwise the local host is looked up, and
	// "Indeterminant" is used when that lookup fails.
	if (domainServer != null) {
	    serverHost=domainServer.getHostName();
  	} else {
	    try {
	    	serverHost=InetAddress.getLocalHost().getHostName();
            } catch (UnknownHostException ue) {
	    	serverHost="Indeterminant";
	    }
  	}

  	// A null or empty eLogArgs yields an empty Vector, never null. The arguments keep their order.
  	Vector eLogV=new Vector();
	if ((eLogArgs != null) && (eLogArgs.length > 0)) {
            for (int i=0; i<eLogArgs.length; i++) {
                eLogV.addElement(eLogArgs[i]);
  	    }
  	}

  	// The second field is always 0. The management scope is null when secContext is null.
  	LogRecord lr =
      		new LogRecord(
		    scopeName, 
		    0, 
		    secProblem, 
		    user, 
		    host, 
		    serverHost, 
		    opName, 
		    logKey,
		    eLogV,
		    secContext != null ? secContext.getMgmtScope() : null);

        // Every exception from writing is caught and printed to standard output, so logging
        // failures never reach the caller.
        try {
         logsvc.writeRecord(lr, false);
        } catch (Exception re) {
         System.out.println( "Server: write log: exception: "+
	     re.getLocalizedMessage());
        }
    }

    /**
     * Log a record with additional data through the logging service.
     *
     * @param secContext security context of the request
     * @param secProblem severity level
     * @param opName name of Operation
     * @param logKey logging key
     * @param eLogArgs arguments for the log message
     * @param scopeName first field of the log record
     * @param additionalKey key for additional information
     * @param additionalValue data for additionalKey
     * @param domainServer server providing the logging service
     */

    public static synchronized void writeLog(ServerSecurityContext 
	  secContext, int secProblem,
	  String opName, String logKey, String[] eLogArgs,
	  String scopeName, String additionalKey, String additionalValue,
          AdminServerImpl domainServer) {

	String user=null;
	String host=null;
        Object context=null;

        LogServiceFactoryImpl logsvc=null;

	// get the log service instance.
	if (domainServer != null) {
	// This is handled the same way as in the other overload: a failure is reported and logsvc
	// stays null.
	try {
            logsvc=(LogServiceFactoryImpl)
                domainServer.getServiceImpl(
                "com.sun.admin.cis.service.logging.LogServiceFactoryImpl");
        } catch (AdminException fne) {
            AdminCommonTools.CMN_HandleOutput(
                "UserMgr can't start logging service");
        }
	}

	// get the name of the user and the client host
 
	if (secContext != null) {
	    AdminPrincipal principal=secContext.getAdminPrincipal();
	    if (principal != null) {
	 	user=principal.getName();
	    }
	    host=secContext.getClientHost();	// that specified in request
	}

	// get server host we are running on

	String serverHost;

	if (domainServer != null) {
	    serverHost=domainServer.getHostName();
  	} else {
	    try {
  	    	serverHost=InetAddress.getLocalHost().getHostName();
  	    } catch (UnknownHostException ue) {
		serverHost="Indeterminant";
	    }
  	}

  	// A null or empty eLogArgs gives an empty Vector.
  	Vector eLogV=new Vector();
	if ((eLogArgs != null) && (eLogArgs.length > 0)) {
            for (int i=0; i<eLogArgs.length; i++) {
                eLogV.addElement(eLogArgs[i]);
  	    }
  	}

  	// This is built exactly as in the other overload. The only difference is the data added next.
  	LogRecord lr =
      		new LogRecord(
		    scopeName, 
		    0, 
		    secProblem, 
		    user, 
		    host, 
		    serverHost, 
		    opName, 
		    logKey,
		    eLogV,
		    secContext != null ? secContext.getMgmtScope() : null);
	// The extra key and value are attached before the record is written.
	lr.addData(additionalKey, additionalValue);

        // Every exception is caught and printed, so the caller never sees a logging failure.
        try {
         logsvc.writeRecord(lr, false);
        } catch (Exception re) {
         System.out.println( "Server: write log: exception: "+
	     re.getLocalizedMessage());
        }
    }
}
