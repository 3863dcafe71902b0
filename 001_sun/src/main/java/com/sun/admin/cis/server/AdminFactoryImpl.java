package com.sun.admin.cis.server;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.AdminMgmtScope;
import com.sun.admin.cis.service.authorization.AuthNoAccessException;
import com.sun.admin.cis.service.logging.LogRecord;
import com.sun.admin.cis.service.logging.LogServiceFactoryImpl;
import com.sun.admin.cis.service.security.SecurityToken;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

/**
 * Base class of the factories the management server creates for the
 * applications and services listed in its properties.  A subclass is
 * created through its (AdminServerImpl) constructor, names its rights in
 * myAuthRights and logs through writeLog.
 */
public class AdminFactoryImpl extends UnicastRemoteObject implements AdminFactory {

    private static final String LOG_SERVICE =
	"com.sun.admin.cis.service.logging.LogServiceFactoryImpl";

    // True when one instance serves every session
    protected boolean single = false;

    private AdminServerImpl server;
    private String appName = "";
    private LogServiceFactoryImpl logsvc = null;

    public AdminFactoryImpl(AdminServerImpl server) throws RemoteException {
	super();
	this.server = server;
	this.appName = getClass().getName();
    }

    /**
     * The rights of this application; a user needs one of them to use
     * it.  A factory without rights is open to every authenticated user.
     */
    protected String[] myAuthRights() {
	return new String[0];
    }

    // Remote interface

    public String getAppName() throws RemoteException {
	return localAppName();
    }

    public boolean isSingleton() throws RemoteException {
	return localIsSingleton();
    }

    public Vector getUserRights(SecurityToken stkn)
			throws RemoteException, AdminException {
	server.checkVerifier(stkn, null);
	return server.getUserRights(stkn, myAuthRights());
    }

    // Local interface, used by the server and the subclasses

    protected void setAppName(String name) {
	appName = name;
    }

    protected void setSingleton() {
	single = true;
    }

    public String localAppName() {
	return appName;
    }

    public boolean localIsSingleton() {
	return single;
    }

    /**
     * Called by the server when no session uses this factory any more.
     */
    public void localShutDown() throws AdminException {
	try {
	    UnicastRemoteObject.unexportObject(this, true);
	} catch (Exception e) {
	    throw new AdminServerException("EXM_FSD", appName, e);
	}
    }

    /**
     * Throws AuthNoAccessException unless the session's user holds one of
     * this application's rights.
     */
    public void localCheckExecuteRight(SecurityToken stkn) throws AdminException {
	String[] rights = myAuthRights();
	if (rights == null || rights.length == 0)
	    return;
	if (!server.checkRights(stkn, rights, true))
	    throw new AuthNoAccessException(server.getUserName(stkn), localAppName());
    }

    // Logging

    /**
     * Builds an application log record for the session of the token.
     */
    public LogRecord createLogRecord(SecurityToken stkn, int severity,
				String summaryId, String detailId, String[] args) {
	String userName = null;
	String clntHost = null;
	String svrHost = null;
	AdminMgmtScope mgts = null;
	if (server != null) {
	    svrHost = server.getHostName();
	    try {
		userName = server.getUserName(stkn);
		clntHost = server.getClientHost(stkn);
		mgts = server.getMgmtScope(stkn);
	    } catch (AdminException e) {
		// not an authenticated session: log without its details
	    }
	}
	Vector params = new Vector();
	if (args != null) {
	    for (int i = 0; i < args.length; i++)
		params.addElement(args[i] == null ? "" : args[i]);
	}
	return new LogRecord(appName, LogRecord.APPLICATION_LOG, severity,
			userName, clntHost, svrHost, summaryId, detailId, params, mgts);
    }

    public void writeLog(SecurityToken stkn, int severity,
				String summaryId, String detailId, String[] args) {
	writeLog(createLogRecord(stkn, severity, summaryId, detailId, args));
    }

    public void writeLog(LogRecord rec) {
	if (logsvc == null && server != null) {
	    try {
		logsvc = (LogServiceFactoryImpl)server.getServiceImpl(LOG_SERVICE);
	    } catch (AdminException e) {
		logsvc = null;
	    }
	}
	if (logsvc == null)
	    return;
	try {
	    logsvc.writeRecord(rec, true);
	} catch (Exception e) {
	    AdminCommonTools.CMN_Trace1("Factory " + appName + ": write log: exception: " + e.getMessage());
	}
    }
}
