/*
 * Declares the management server's remote calls, and each of them can fail with RemoteException or
 * AdminException. Apart from the two authentication calls and close, every call takes a
 * VerifierSecurityToken, so it can only be used once authentication has produced one.
 */
package com.sun.admin.cis.server;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.AdminMgmtScope;
import com.sun.admin.cis.service.logging.LogRecord;
import com.sun.admin.cis.service.security.AuthenticatorSecurityToken;
import com.sun.admin.cis.service.security.RequestSecurityToken;
import com.sun.admin.cis.service.security.SecurityPolicyObj;
import com.sun.admin.cis.service.security.SecurityToken;
import com.sun.admin.cis.service.security.VerifierSecurityToken;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * Remote interface of the management server.  A client authenticates
 * (startAuthentication, then completeAuthentication for flavors that
 * need a second step), then asks for the application and service
 * factories it uses, and closes its session when done.
 */
public interface AdminServer extends Remote {

    public SecurityToken startAuthentication(RequestSecurityToken ott,
						AdminMgmtScope amgts,
						long clntVersion)
			throws RemoteException, AdminException;

    public SecurityToken completeAuthentication(AuthenticatorSecurityToken att)
			throws RemoteException, AdminException;

    public void close(SecurityToken stkn) throws RemoteException, AdminException;

    /**
     * factClass names the factory by class; AdminFactoryImpl uses getClass().getName() as its
     * application name unless a subclass calls setAppName.
     */
    public AdminFactory getAppFactory(VerifierSecurityToken vstkn, String factClass)
			throws RemoteException, AdminException;

    /**
     * AdminFactoryImpl.localShutDown unexports a factory only once no session uses it, so a
     * factory shared by several sessions stays exported after one of them closes it.
     */
    public void closeAppFactory(VerifierSecurityToken vstkn, String factClass)
			throws RemoteException, AdminException;

    /**
     * Takes no list of rights, unlike a factory's getUserRights, which asks the server for the
     * user's rights among that factory's myAuthRights.
     */
    public Vector getUserRights(VerifierSecurityToken vstkn)
			throws RemoteException, AdminException;

    public SecurityPolicyObj getSecurityPolicy(VerifierSecurityToken vstkn)
			throws RemoteException, AdminException;

    public void setSecurityPolicy(VerifierSecurityToken vstkn, SecurityPolicyObj secObj)
			throws RemoteException, AdminException;

    public void writeLogRecord(VerifierSecurityToken vstkn, LogRecord rec)
			throws RemoteException, AdminException;
}
