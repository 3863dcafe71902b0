package com.sun.admin.cis.server;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.AdminMgmtScope;
import com.sun.admin.cis.common.AdminProps;
import com.sun.admin.cis.common.AdminScopeNotOnServerException;
import com.sun.admin.cis.common.AdminVersion;
import com.sun.admin.cis.common.AuthServerErrorException;
import com.sun.admin.cis.service.authorization.AuthLibnsl;
import com.sun.admin.cis.service.authorization.AuthNoAccessException;
import com.sun.admin.cis.service.authorization.UserAttrObj;
import com.sun.admin.cis.service.directorytable.DirectoryTableSetup;
import com.sun.admin.cis.service.logging.LogRecord;
import com.sun.admin.cis.service.logging.LogServiceFactoryImpl;
import com.sun.admin.cis.service.security.AdminAuthenticationException;
import com.sun.admin.cis.service.security.AdminPrincipal;
import com.sun.admin.cis.service.security.AdminSecurityException;
import com.sun.admin.cis.service.security.AdminVerificationException;
import com.sun.admin.cis.service.security.AuthenticationFlavor;
import com.sun.admin.cis.service.security.AuthenticatorSecurityToken;
import com.sun.admin.cis.service.security.DigestAuthFlavor;
import com.sun.admin.cis.service.security.DigestSecurityUtil;
import com.sun.admin.cis.service.security.DigestServerSecurityContext;
import com.sun.admin.cis.service.security.RequestSecurityToken;
import com.sun.admin.cis.service.security.SecurityContext;
import com.sun.admin.cis.service.security.SecurityIdentifier;
import com.sun.admin.cis.service.security.SecurityPolicyObj;
import com.sun.admin.cis.service.security.SecurityToken;
import com.sun.admin.cis.service.security.ServerSecurityContext;
import com.sun.admin.cis.service.security.VerifierSecurityToken;
import com.sun.admin.cis.service.security.WeakAuthFlavor;
import com.sun.admin.cis.service.security.WeakServerSecurityContext;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.rmi.Naming;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

public class AdminServerImpl extends UnicastRemoteObject implements AdminServer {

    // Class specific constants:
    private static final String SYSTEM_FRAMEWORK_NAME = "CIS System";
    private static final String SERVER_TRACE_FILENAME = "admsvr";
    private static final String SERVER_TRACE_FILETYPE = "file";
    private static final String NS_ORDER_TABLE_NAME = "passwd";
    private static final String NS_ORDER_TYPES = "nis nisplus";

    // Server root directory relative path constants
    private static final String LIB_PATH = "lib";

    // Class data:
    private String hostname;
    private int portnum;
    private int regport;
    private String svrname;
    private AdminProps svrProps;
    private String svrSecProv;
    private SecurityPolicyObj svrPolicy;
    private AuthenticationFlavor svrAuth;
    private ServerSecurityContext svrSec;   // template server sec. ctxt.
    private Hashtable svrSecTable;          // ServerSecurityContext list
    private Vector svrFactList;             // AdminFactoryImpl list
    private Vector serviceList;             // service factory classes
    private Vector appList;                 // application factory classes
    private Vector scopeList;               // list of manageable scopes
    private AuthLibnsl authSearch;          // auth. name service search order
    private LogServiceFactoryImpl logsvc;   // the log service object
    private final SecureRandom sessRandom = new SecureRandom();  // session id source

    public AdminServerImpl(String pfile) throws RemoteException, AdminException {
	if (pfile != null && pfile.trim().length() != 0)
	    svrProps = new AdminProps(pfile, 1);
	else
	    svrProps = new AdminProps("admin.server.properties", "AdminServer.properties", 1);

    	initProperties();
	initTrace();
	initSecurity();
	initScopes();
	initAuthSearch();
	svrSecTable = new Hashtable();
	svrFactList = new Vector(25);
	serviceList = getServerPropertyList("admin.service");
	appList = getServerPropertyList("admin.app");
	initServices();
	logsvc = (LogServiceFactoryImpl)getServiceImpl("com.sun.admin.cis.service.logging.LogServiceFactoryImpl");
	svrSec.setLogService(logsvc);
    }


    // RMI Server interface methods

    public SecurityToken startAuthentication(RequestSecurityToken ott,
						AdminMgmtScope amgts,
						long clntVersion)
			throws RemoteException, AdminException {

	String userName = "";
	String clntHost = "";
	if (ott != null) {
	    AdminPrincipal prin = ott.getAdminPrincipal();
	    if (prin != null)
		userName = prin.getName();
	    clntHost = ott.getClientHost();
	}

	// First, validate client version
	if (!AdminVersion.checkClientVersion(clntVersion)) {
	    Vector params = new Vector(2);
	    params.addElement(AdminVersion.getVersionString(clntVersion));
	    params.addElement(AdminVersion.getVersionString());
	    writeLog(SYSTEM_FRAMEWORK_NAME,
				LogRecord.SYSTEM_LOG,
				LogRecord.ERROR,
				userName,
				clntHost,
				getHostName(),
				"LM_0001",
				"LM_0011",
				params,
				null);
	    throw new AuthServerErrorException();
	}

	// Next, verify the requested management scope is valid for this server.
	AdminMgmtScope mgts = null;
	AdminMgmtScope tmpMgts;
	for (int i = 0; i < scopeList.size(); i++) {
	    tmpMgts = (AdminMgmtScope)scopeList.elementAt(i);
	    if (tmpMgts.equals(amgts)) {
		mgts = tmpMgts;
		break;
	    }
	}
	if (mgts == null) {
	    Vector params = new Vector(2);
	    params.addElement(amgts.getMgmtScopeType());
	    params.addElement(amgts.getMgmtDomainName());
	    writeLog(SYSTEM_FRAMEWORK_NAME,
				LogRecord.SYSTEM_LOG,
				LogRecord.WARNING,
				userName,
				clntHost,
				getHostName(),
				"LM_0004",
				"LM_0020",
				params,
				amgts);
	    throw new AdminScopeNotOnServerException(amgts.toString(), getHostName());
	}

	// Next, verify the client's authentication flavor. If it is not what this server
	// is expecting, the request fails.

	AuthenticationFlavor authFlavor = ott.getAuthFlavor();
	if (!svrSec.verifyAuthFlavor(authFlavor))
	    throw new AuthServerErrorException();

	// The authentication flavor is valid.
	// Create a new session security context for this connection.
	SecurityIdentifier sessId = null;
	SecurityToken gtkn = null;
	ServerSecurityContext authCtx = svrSec.newCopy();
	authCtx.setClientVersion(clntVersion);
	authCtx.setMgmtScope(amgts);
	try {
	    sessId = genSecurityId();
	    authCtx.setSecurityId(sessId);
	} catch (AdminException ae) {
	    // no session identifier exists at this point
	    writeLog(authCtx,
			LogRecord.ERROR,
			"LM_0001",
			"LM_0021",
			userName,
			clntHost,
			null);
	    AdminCommonTools.CMN_Trace1("Session connect: Unable to generate sesion identifier");
	    throw new AuthServerErrorException();
	}

	try {
	    gtkn = authCtx.verifyRequest(ott);
	} catch (AdminAuthenticationException ae) {
	    throw ae;
	} catch (AdminException ae2) {
	    AdminCommonTools.CMN_Trace1("Session connect: Exception verifying request: " + ae2.getMessage());
	    throw new AuthServerErrorException();
	}

	// Save the session context in the session context list
	addSecurityContext(sessId, authCtx);

	if (gtkn.getAuthState() == SecurityToken.ADM_AUTH_STATE_DONE) {
	    // Got an OTT which is already authenticated

	    initUserAuth(authCtx);

	    writeLog(authCtx,
			LogRecord.INFO,
			"LM_0002",
			"LM_0012",
			userName,
			clntHost,
			(new Long(sessId.getValue())).toString());

	}

	return gtkn;
    }


    public SecurityToken completeAuthentication(AuthenticatorSecurityToken att)
			throws RemoteException, AdminException {

	// Find the security context for this authenticator. If it doesn't exist,
	// throw an appropriate exception.

	SecurityIdentifier sessId = att.getSecurityId();
	ServerSecurityContext authCtx = findSecurityContext(sessId);

	if (authCtx == null) {
	    writeNoConnxLog("LM_0018", sessId);
	    throw new AuthServerErrorException();
	}

	// If verification succeeds, proceed as appropriate. Otherwise, throw an appropriate
	// exception, and clean up any state that was created and saved away.

	SecurityToken gtkn = null;
	try {
	    gtkn = authCtx.verifyAuthenticator(att);
	} catch (AdminAuthenticationException ae) {
	    removeSecurityContext(sessId);
	    throw ae;
	} catch (AdminException ae2) {
	    removeSecurityContext(sessId);
	    throw new AuthServerErrorException ();
	}

	initUserAuth(authCtx);

	writeLog(authCtx,
			LogRecord.INFO,
			"LM_0002",
			"LM_0012",
			authCtx.getAdminPrincipal().getName(),
			authCtx.getClientHost(),
			(new Long(sessId.getValue())).toString());

	return gtkn;
    }


    public void close(SecurityToken stkn) throws AdminException {

	SecurityIdentifier sessId = stkn.getSecurityId();
	ServerSecurityContext authCtx = findSecurityContext(sessId);
	AdminFactoryListEntry cle;
	AdminFactoryImpl cfi;
	AdminPrincipal prin;

	if (authCtx != null) {
	    String userName = null;
	    prin = authCtx.getAdminPrincipal();
	    if (prin != null)
	        userName = prin.getName();

	    writeLog(authCtx,
			LogRecord.INFO,
			"LM_0003",
			"LM_0013",
			userName,
			authCtx.getClientHost(),
			(new Long(sessId.getValue())).toString());

	    // Remove the security context from the list.
	    removeSecurityContext(sessId);
	}

	if (authCtx == null)
	    return;

	// Call cleanup for each AdminFactoryImpl created in this security context that is not
	// now being used by another security context. Remove the AdminFactoryImpl from the list.

	cle = null;
	boolean done = false;
	while (!done) {
	    cle = findFactoryEntry(sessId);
	    if (cle != null) {
		cfi = cle.getFactoryReference();
		removeFactoryEntry(cle);
		if (cle.isSingleton() && isFactoryInList(cfi)) {
		    continue;		// Singleton and still in the active list
		} else if (cfi != null) {
		    String fn = cfi.localAppName();
		    try {
			cfi.localShutDown();
			cfi = null;
		    } catch (AdminException ae) {
			writeLog(authCtx,
				LogRecord.WARNING,
				"LM_0004",
				"LM_0014",
				fn,
				null,
				null);
			AdminCommonTools.CMN_Trace1("Server daemon: Error shutting down factory: " + fn);
		    }
		}
	    } else {
		done = true;
	    }
	}
    }


    public synchronized AdminFactory getAppFactory(VerifierSecurityToken vstkn, String factClass)
				    throws RemoteException, AdminException {

	// Verify that we're dealing with an authenticated session
	ServerSecurityContext authCtx = getAuthenticatedContext(vstkn);
	if (authCtx == null) {
	    writeNoConnxLog("LM_0019", vstkn.getSecurityId());
	    AdminCommonTools.CMN_Trace1("Server daemon: Unauthenticated client access getting factory: " + factClass);
	    throw new AdminServerException("EXM_BSS");
	}

	// The requesting session is authenticated. It must own the factory specified
	// in the SecureToken
	SecurityIdentifier sessId = authCtx.getSecurityId();
	String fn = factClass;
	checkVerifier(vstkn, new Object[]{factClass});

	// Verify that the requested factory is registered with the server
	if (!serviceList.contains(factClass) && !appList.contains(factClass))
	    throw new AdminServerException("EXM_UCC", factClass);

	// If the factory already exists, return the existing instance
	// Otherwise create a new factory instance

	AdminFactoryImpl cfi = null;
	AdminFactoryListEntry cle = findFactoryEntry(factClass);

	if (cle != null) {
	    cfi = cle.getFactoryReference();

	    if (!cle.isSingleton()) {
		// Not a singleton
		if (!cle.equals(sessId)) {
		    // requestor is not the creator. Check for existing factory for this security id
		    cle = findFactoryEntry(sessId, factClass);
		    if (cle != null)
			cfi = cle.getFactoryReference();
		    else
			cfi = null;
		}
	    }
	}

	boolean factoryExists = false;
	if (cfi == null) {
	    cfi = createFactoryInstance(authCtx, factClass);
	} else {
	    factoryExists = true;
	}

	// Upon successful return, verify that the user has the proper authorization

	AdminPrincipal prin = authCtx.getAdminPrincipal();

	fn = cfi.localAppName();
	boolean authorized = true;
	try {
	    cfi.localCheckExecuteRight(vstkn);
	} catch (AdminException ae) {

	    writeLog(authCtx,
			LogRecord.INFO,
			"LM_1010",
			"LM_1012",
			prin.getUserName(),
			fn,
			authCtx.getMgmtScope().getMgmtScopeName());

	    AdminCommonTools.CMN_Trace1("Server daemon: factory authorization failure getting factory: " + factClass);
	    authorized = false;
	}

	if (!authorized) {
	    if (!factoryExists) {
		try {
		    cfi.localShutDown();
		} catch (AdminException ae2) {
		    writeLog(authCtx,
				LogRecord.WARNING,
				"LM_0004",
				"LM_0014",
				fn,
				null,
				null);
		    AdminCommonTools.CMN_Trace1("Server deamon: factory shutdown failed getting factory: " + factClass);
		}
	    }
	    throw new AuthNoAccessException(prin.getName(), fn);
	}

	// Every session using the factory has its own entry, so closing one
	// session does not shut down a singleton another one still uses
	if (findFactoryEntry(sessId, factClass) == null) {
	    addFactoryEntry(sessId, cfi);
	}

	return cfi;
    }

    public void closeAppFactory(VerifierSecurityToken vstkn, String factClass)
				    throws RemoteException, AdminException {

	// Verify that we're dealing with an authenticated session
	ServerSecurityContext authCtx = getAuthenticatedContext(vstkn);
	if (authCtx == null) {
	    if (vstkn != null)
		writeNoConnxLog("LM_0019", vstkn.getSecurityId());
	    throw new AdminServerException("EXM_BSS");
	}

	// The requesting session is authenticated. It must own the factory specified
	// in the SecureToken
	SecurityIdentifier sessId = authCtx.getSecurityId();
	checkVerifier(vstkn, new Object[]{factClass});
	String fn = factClass;

	// If the factory exists, remove the factory entry before closing it.

	AdminFactoryImpl cfi = null;
	AdminFactoryListEntry cle = findFactoryEntry(sessId, factClass);
	if (cle != null) {
	    cfi = cle.getFactoryReference();
	    removeFactoryEntry(cle);
	    if (cle.isSingleton() && isFactoryInList(cfi)) {
		cfi = null;	// the singleton is still in use; skip shutting it down
	    }
	}

	if (cfi != null) {
	    try {
		cfi.localShutDown();
	    } catch (Exception e) {
		fn = cfi.localAppName();
		writeLog(authCtx,
			LogRecord.WARNING,
			"LM_0004",
			"LM_0014",
			fn,
			null,
			null);
	    }
	}

	return;
    }


    public Vector getUserRights(VerifierSecurityToken vstkn) throws RemoteException, AdminException {

	// Verify that we're dealing with an authenticated session
	ServerSecurityContext authCtx = getAuthenticatedContext(vstkn);
	if (authCtx == null) {
	    if (vstkn != null)
		writeNoConnxLog("LM_0019", vstkn.getSecurityId());
	    AdminCommonTools.CMN_Trace1("Server daemon: Unauthenticated client access getting user rights");
	    throw new AdminServerException("EXM_BSS");
	}

	checkVerifier(vstkn, null);

	Vector rightsList = new Vector();
	String[] sa;
	UserAttrObj uao = authCtx.getUserAttr();
	if (uao != null) {
	    sa = uao.getAuthNames();
	    for (int i = 0; i < sa.length; i++)
		rightsList.addElement(sa[i]);
	}
	return rightsList;
    }

    public SecurityPolicyObj getSecurityPolicy(VerifierSecurityToken vstkn)
						throws RemoteException, AdminException {

	// Verify that we're dealing with an authenticated session
	ServerSecurityContext authCtx = getAuthenticatedContext(vstkn);
	if (authCtx == null) {
	    if (vstkn != null)
		writeNoConnxLog("LM_0019", vstkn.getSecurityId());
	    AdminCommonTools.CMN_Trace1("Server daemon: Unauthenticated client access getting security policy");
	    throw new AdminServerException("EXM_BSS");
	}

	checkVerifier(vstkn, null);

	return svrPolicy;
    }

    public void setSecurityPolicy(VerifierSecurityToken vstkn,
					SecurityPolicyObj secObj)
						throws RemoteException, AdminException {

	// Verify that the session is authenticated
	ServerSecurityContext authCtx = getAuthenticatedContext(vstkn);
	if (authCtx == null) {
	    if (vstkn != null)
		writeNoConnxLog("LM_0019", vstkn.getSecurityId());
	    AdminCommonTools.CMN_Trace1("Server daemon: Unauthenticated client access setting security policy");
	    throw new AdminServerException("EXM_BSS");
	}

	checkVerifier(vstkn, new Object[]{secObj});

	// Verify that the client has sufficient authorization
	if (!checkRights(vstkn, "solaris.*"))
	    throw new AuthNoAccessException(getUserName(vstkn), SYSTEM_FRAMEWORK_NAME);

	if (secObj == null)
	    return;

	svrPolicy = secObj;
	initAuthSearch();
	svrSec.setVerify(secObj.isSecureMsgEnabled());

	setServerProperty("admin.authorization.policy", secObj.getAuthPolicy());
	setServerProperty("admin.security.msg.verify", secObj.getSecureMsgPolicy());
	saveServerProperties();

	return;
    }

    public void writeLogRecord(VerifierSecurityToken vstkn, LogRecord rec)
			throws RemoteException, AdminException {

	// Verify that the session is authenticated
	ServerSecurityContext authCtx = getAuthenticatedContext(vstkn);
	if (authCtx == null) {
	    if (vstkn != null)
		writeNoConnxLog("LM_0019", vstkn.getSecurityId());
	    AdminCommonTools.CMN_Trace1("Server daemon: Unauthenticated client access setting security policy");
	    throw new AdminServerException("EXM_BSS");
	}

	checkVerifier(vstkn, null);

	if (logsvc != null) {
	    try {
		logsvc.writeRecord(rec, false);
	    } catch (Exception e) {
		AdminCommonTools.CMN_Trace1("Server daemon: write log: exception: " + e.getMessage());
	    }
	}

	return;
    }


    // ServerInfo interface:

    public Vector getUserRights(SecurityToken stkn, String[] authNames)
			throws AdminException {

	ServerSecurityContext authCtx = getAuthenticatedContext(stkn);
	Vector rightsList = new Vector();
	UserAttrObj uao = authCtx.getUserAttr();
	if (uao != null) {
	    for (int i = 0; i < authNames.length; i++) {
		if (uao.checkAuthName(authNames[i]))
		    rightsList.addElement(authNames[i]);
	    }
	}

	return rightsList;
    }

    public boolean checkRights(SecurityToken stkn, String authName)
			throws AdminException {

	ServerSecurityContext authCtx = getAuthenticatedContext(stkn);
	boolean result = false;
	UserAttrObj uao = authCtx.getUserAttr();
	if (uao != null) {
	    result = uao.checkAuthName(authName);
	}

	return result;
    }


    public boolean checkRights(SecurityToken stkn, String[] authNames, boolean anyOne)
			throws AdminException {

	ServerSecurityContext authCtx = getAuthenticatedContext(stkn);
	boolean result = false;
	UserAttrObj uao = authCtx.getUserAttr();
	if (uao != null) {
	    result = uao.checkAuthName(authNames, anyOne);
	}

	return result;
    }


    public AdminFactoryImpl getServiceImpl(String factClass) throws AdminException {

	AdminFactoryImpl afi = null;
	AdminFactoryListEntry cle = findFactoryEntry(new SecurityIdentifier(0L), factClass);
	if (cle != null) {
	    afi = cle.getFactoryReference();
	} else {
	    throw new AdminServerException("EXM_UFS", factClass);
	}
	return afi;
    }

    public String getHostName() {
	return this.hostname;
    }

    public int getServerPort() {
	return this.portnum;
    }

    public String getServerName() {
	return this.svrname;
    }

    public AdminPrincipal getAdminPrincipal(SecurityToken stkn) throws AdminException {

	ServerSecurityContext authCtx = getAuthenticatedContext(stkn);
	AdminPrincipal prin = authCtx.getAdminPrincipal();
	if (prin == null)
	    throw new AdminServerException("EXM_BAP");
	return prin;
    }

    public AdminMgmtScope getMgmtScope(SecurityToken stkn) throws AdminException {

	ServerSecurityContext authCtx = getAuthenticatedContext(stkn);
	AdminMgmtScope mgts = authCtx.getMgmtScope();
	if (mgts == null)
	    throw new AdminServerException("EXM_BMS");
	return mgts;
    }

    public UserAttrObj getAdminAuthAttr(SecurityToken stkn) throws AdminException {

	ServerSecurityContext authCtx = getAuthenticatedContext(stkn);
	return authCtx.getUserAttr();
    }

    public ServerSecurityContext getAuthenticatedContext(SecurityToken stkn)
						throws AdminException {

	// First check if the session has been authenticated
	if (!isAuthenticated(stkn))
	    throw new AdminServerException("EXM_BAT");

	// Next, make sure the context is valid and of the right type
	ServerSecurityContext authCtx = findSecurityContext(stkn.getSecurityId());
	if (authCtx == null)
	    throw new AdminServerException("EXM_BSS");
	return authCtx;
    }

    // Security service

    public boolean isVerify() {
	boolean retVal = false;
	if (svrSec != null)
	    retVal = svrSec.isVerify();
	return retVal;
    }

    public void checkVerifier(SecurityToken stkn, Object[] args) throws AdminException {

	VerifierSecurityToken vstkn;
	try {
	    vstkn = (VerifierSecurityToken)stkn;
	} catch (Exception e) {
	    throw new AdminSecurityException("EXSS_BVT");
	}
	ServerSecurityContext authCtx = getAuthenticatedContext(stkn);
	if (authCtx.isVerify()) {
	    AdminCommonTools.CMN_Trace3("Security service: verifying message...");
	}
	try {
	    authCtx.checkVerifier(vstkn, args);
	}  catch (AdminVerificationException vce) {
	    writeVerifyErrorLog(authCtx,
				LogRecord.SECURITY_LOG,
				LogRecord.WARNING,
				"LM_1020",
				"LM_1021",
				AdminCommonTools.CMN_CallingClassMethod());
	    throw vce;
	} catch (AdminException ae) {
	    writeVerifyErrorLog(authCtx,
				LogRecord.SYSTEM_LOG,
				LogRecord.ERROR,
				"LM_1030",
				"LM_1034",
				AdminCommonTools.CMN_CallingClassMethod());
	    throw ae;
	}
    }

    public String getUserName(SecurityToken stkn) throws AdminException {
	AdminPrincipal prin = getAdminPrincipal(stkn);
	return prin.getUserName();
    }

    public long getClientVersion(SecurityToken stkn) throws AdminException {
	ServerSecurityContext authCtx = getAuthenticatedContext(stkn);
	return authCtx.getClientVersion();
    }

    public String getClientHost(SecurityToken stkn) throws AdminException {
	ServerSecurityContext authCtx = getAuthenticatedContext(stkn);
	return authCtx.getClientHost();
    }

    // Server support methods

    public String getServerProperty(String key) throws AdminException {
	return svrProps.getAdminProp(key);
    }

    public Vector getServerPropertyList(String key) throws AdminException {
	return svrProps.getAdminPropList(key);
    }

    public void setServerProperty(String key, String val) throws AdminException {
	svrProps.putAdminProp(key, val);
    }

    public void saveServerProperties() throws AdminException {
	svrProps.saveAdminProps("Management Server Properties - Do Not Edit");
    }

    public String getLibPath(String libName) throws AdminException {
	String bd = getServerProperty("admin.base.dir");
	if (bd == null || bd.trim().length() == 0)
	    throw new AdminServerException("EXM_NSP", "admin.base.dir");
	String fs = File.separator;
	return bd + fs + LIB_PATH + fs + libName;
    }

    // Initialization utility methods

    private void initProperties() throws AdminException {

	// throws an AdminServerException if there is a problem

	// Get the host and server name
	try {
	    InetAddress ia = InetAddress.getLocalHost();
	    hostname = ia.getHostName();
	} catch (Exception e) {
	    throw new AdminServerException ("EXM_NHN");
	}

	String tmpStr = getServerProperty("admin.server.name");
	if (tmpStr != null && tmpStr.trim().length() != 0) {
	    svrname = tmpStr + AdminVersion.getVersionSuffix();
	} else {
	    throw new AdminServerException ("EXM_NSP", "admin.server.name");
	}

	// Get the server port
	tmpStr = getServerProperty("admin.server.port");
	if (tmpStr == null || tmpStr.trim().length() == 0) {
	    throw new AdminServerException("EXM_NSP", "admin.server.port");
	}
	try {
	    portnum = (new Integer(tmpStr)).intValue();
	} catch (NumberFormatException nfe) {
	    throw new AdminServerException("EXM_NSP", "admin.server.port");
	}

	// Determine which authentication flavor the server is to use. If absent or
	// not what is expected, then the server throws an exception and terminates.

	String authFlavor = getServerProperty("admin.security.auth.flavor");
	if (authFlavor == null || authFlavor.trim().length() == 0) {
	    throw new AdminServerException("EXM_NSP", "admin.security.auth.flavor");
	}

	svrSecProv = getServerProperty("admin.security.provider");
	if (svrSecProv == null || svrSecProv.trim().length() == 0) {
	    throw new AdminServerException("EXM_NSP", "admin.security.provider");
	}

	if (authFlavor.equals("weak")) {
	    svrAuth = new WeakAuthFlavor();
	} else if (authFlavor.equals("digest")) {

	    // The algorithm properties are read, but SHA digests with DSA
	    // signatures and keys are always used.
	    getServerProperty("admin.security.digest.algo");
	    String digestAlgo = "SHA";

	    getServerProperty("admin.security.sign.algo");
	    String signAlgo = "DSA";

	    getServerProperty("admin.security.key.algo");
	    String keyAlgo = "DSA";

	    String keysize = getServerProperty("admin.security.key.strength");
	    if (keysize == null || keysize.trim().length() == 0)
		keysize = "1024";
	    int keyLen = -1;
	    try {
		keyLen = (new Integer(keysize)).intValue();
		if (keyLen > 1024)
		    keyLen = 1024;
	    } catch (Exception e) {
		keyLen = -1;
	    }
	    svrAuth = new DigestAuthFlavor(digestAlgo, signAlgo, keyAlgo, keyLen);

	} else if (authFlavor.equals("encryption")) {
	    throw new AdminSecurityException("EXSS_UAF", authFlavor);
	} else {
	    throw new AdminSecurityException("EXSS_UAF", authFlavor);
	}
    }

    private void initTrace() {

	// throws nothing

	String swLevel = null;
	try {
	    swLevel = getServerProperty("admin.trace.level");	// may be null
	} catch (Exception e) {
	    swLevel = null;
	}
	int traceLevel = 0;

	if (swLevel != null && swLevel.trim().length() > 0) {
	    try {
		traceLevel = (new Integer(swLevel)).intValue();
	    } catch (Exception e) {
		traceLevel = 0;
	    }
	}
	String traceDev = null;
	try {
	    traceDev = getServerProperty("admin.trace.device");
	} catch (Exception e) {
	    traceDev = null;
	}
	if (traceDev == null || traceDev.trim().length() == 0) {
	    traceDev = SERVER_TRACE_FILETYPE;	// default
	}
	if (traceDev.equals("file")) {
	    traceDev = SERVER_TRACE_FILENAME;
	}
	AdminCommonTools.CMN_TraceOpen(traceLevel, traceDev);

	String tmpStart = new SimpleDateFormat("MM/dd/yyyy 'at' hh:mm:ss z").format(new Date());
	AdminCommonTools.CMN_Trace1("Management server version " + AdminVersion.getVersionString() +
					" initializing on " + tmpStart);
    }

    private void initServices() throws AdminException {

	SecurityIdentifier sctx = new SecurityIdentifier(0L);
	int svcListCnt = serviceList.size();
	if (svcListCnt > 0) {
	    for (int i = 0; i < svcListCnt; i++) {
		String fn = (String)serviceList.elementAt(i);
		AdminFactoryImpl cfi = createFactoryInstance(svrSec, fn);
		addFactoryEntry(sctx, cfi);
	    }
	}
    }

    private void initSecurity() throws AdminException {

	// throws an AdminException

	// Build the security policy, then the template security context for the
	// configured authentication flavor.

	String tmpStr = null;

	tmpStr = getServerProperty("admin.authorization.policy");
	String policy = tmpStr;
	if ((policy == null) || (policy.trim().length() == 0)) {
	    policy = "files domain";
	}
	tmpStr = getServerProperty("admin.security.msg.verify");
	String verify = tmpStr;
	if ((verify == null) || (verify.trim().length() == 0)) {
	    verify = "off";
	}
	svrPolicy = new SecurityPolicyObj(policy, verify);

	int authFlavor = svrAuth.getAuthType();
	ServerSecurityContext tmpCtx = null;

	switch (authFlavor) {
	case 0: {		// weak
	    tmpCtx = new WeakServerSecurityContext();
	    tmpCtx.setVerify(false);
	    break;
	}
	case 1: {		// DIGEST
	    DigestAuthFlavor daf = (DigestAuthFlavor)svrAuth;
	    DigestSecurityUtil.initialize(getSecurityProvider(),
					    daf.getDigestAlgorithm(),
					    daf.getSignatureAlgorithm(),
					    daf.getKeyGenerationAlgorithm(),
					    daf.getKeyStrength());
	    DigestServerSecurityContext dssc = new DigestServerSecurityContext(daf);
	    dssc.setVerify(svrPolicy.isSecureMsgEnabled());
	    tmpStr = getServerProperty("admin.security.msg.integrity");
	    if (tmpStr != null && tmpStr.equals("on"))
		dssc.setIntegrity();
	    tmpCtx = dssc;
	    break;
	}
	case 2: {		// encryption
	    throw new AdminSecurityException("EXSS_UAF", Integer.valueOf(authFlavor));
	}
	default: {
	    throw new AdminSecurityException("EXSS_UAF", Integer.valueOf(authFlavor));
	}
	}
	svrSec = tmpCtx;
    }

    private void initScopes() throws AdminException {

	Vector tmpSl = null;
	try {
	    DirectoryTableSetup dbs = new DirectoryTableSetup();
	    tmpSl = dbs.getScopes(2);
	} catch (Exception e) {
	    AdminCommonTools.CMN_Trace1("Server daemon: error getting scopes: " + e.getMessage());
	    e.printStackTrace();
	    tmpSl = null;
	}

	if (tmpSl == null || tmpSl.size() == 0)
	    throw new AdminServerException("EXM_MMS");

	scopeList = new Vector(tmpSl.size());
	AdminMgmtScope tmpMgts;
	for (int i = 0; i < tmpSl.size(); i++) {
	    tmpMgts = new AdminMgmtScope(null, (String)tmpSl.elementAt(i));
	    scopeList.addElement(tmpMgts);
	    AdminCommonTools.CMN_Trace1("Server: manage scope: " + tmpMgts.toString());
	}
    }

    private void initUserAuth(ServerSecurityContext authCtx)
			throws AdminException {

	AdminMgmtScope mgts = authCtx.getMgmtScope();
	String userName = authCtx.getAdminPrincipal().getUserName();
	UserAttrObj uao = authSearch.getUserAttrEntry(userName);
	authCtx.setUserAttr(uao);
	if (uao == null) {
	    AdminCommonTools.CMN_Trace1("Server deamon: user " + userName + " has no authorization rights");
	    writeLog(authCtx,
			LogRecord.INFO,
			"LM_1010",
			"LM_1011",
			userName,
			mgts.getMgmtScopeName(),
			null);
	}
    }

    private void initAuthSearch() throws AdminException {

	Vector authList = null;
	try {
	    DirectoryTableSetup dbs = new DirectoryTableSetup();
	    authList = dbs.getNameServiceSwitchOrder(NS_ORDER_TABLE_NAME);
	} catch (Exception e) {
	    AdminCommonTools.CMN_Trace1("Server daemon: error getting name service search order: " + e.getMessage());
	    authList = new Vector(1);
	    authList.addElement("files");
	}

	String localStr = "";
	String authStr = "";
	String repStr;
	if (svrPolicy.isLocalEnabled()) {
	    localStr = "files";
	}
	if (svrPolicy.isDomainEnabled()) {
	    // use the first naming service in the switch order that is a domain type
	    for (int i = 0; i < authList.size(); i++) {
		authStr = (String)authList.elementAt(i);
		if (NS_ORDER_TYPES.indexOf(authStr) != -1) {
		    break;
		}
		authStr = "";
	    }
	    if (authStr.length() > 0) {
		String domStr = "";
		try {
		    domStr = AdminServerLibrary.getDomainName();
		} catch (Exception e) {
		    domStr = "";
		}
		svrPolicy.setDomainType(authStr);
		svrPolicy.setDomainName(domStr);
	    }
	}
	if (svrPolicy.isLocalFirst()) {
	    repStr = localStr + " " + authStr;
	} else {
	    repStr = authStr + " " + localStr;
	}
	repStr = repStr.trim();
	AdminCommonTools.CMN_Trace3("Server daemon: security policy: auth=" + repStr);
	authSearch = new AuthLibnsl(repStr);
    }

    private AdminFactoryImpl createFactoryInstance(ServerSecurityContext sctx, String fn)
						throws AdminException {

	Class afc = null;
	Class[] newargs_cls = null;
	Object[] newargs_obj = null;

	try {
	    afc = Class.forName(fn);
	} catch (Exception e) {	// couldn't find the specified class
	    writeLog(sctx,
			LogRecord.ERROR,
			"LM_0001",
			"LM_0015",
			fn,
			null,
			null);
	    AdminCommonTools.CMN_Trace1("Server daemon: cannot find class file for: " + fn);
	    throw new AdminServerException("EXM_UFC", fn);
	}

	try {
	    // create an AdminServer argument list
	    newargs_cls = new Class[]{Class.forName("com.sun.admin.cis.server.AdminServerImpl")};
	    newargs_obj = new Object[]{this};
	    Constructor cst = afc.getConstructor(newargs_cls);
	    return (AdminFactoryImpl)cst.newInstance(newargs_obj);
	} catch (InvocationTargetException ite) {
	    // exception thrown by the constructor
	    Throwable tmpEx = ite.getTargetException();
	    writeLog(sctx,
			LogRecord.ERROR,
			"LM_0001",
			"LM_0016",
			fn,
			tmpEx.getMessage(),
			null);
	    AdminCommonTools.CMN_Trace1("Server daemon: exception thrown by " + fn + " factory constructor: " + tmpEx.getMessage());
	    throw new AdminServerException("EXM_FCE", fn);
	} catch (Exception e) {	// couldn't create the specified class
	    writeLog(sctx,
			LogRecord.ERROR,
			"LM_0001",
			"LM_0017",
			fn,
			e.getMessage(),
			null);
	    AdminCommonTools.CMN_Trace1("Server daemon: cannot create " + fn + " factory: " + e.getMessage());
	    e.printStackTrace();
	    throw new AdminServerException("EXM_UCC", fn);
	}
    }

    // Utility methods

    private Provider getSecurityProvider() throws AdminServerException {
	Provider prov = null;
	if (svrSecProv != null) {
	    prov = Security.getProvider(svrSecProv);
	    if (prov == null)
		throw new AdminServerException("EXM_SPI", svrSecProv);
	}
	return prov;
    }

    private SecurityIdentifier genSecurityId() throws AdminException {

	long sessId = newSessionValue();
	if (!svrSecTable.isEmpty()) {
	    // the table is keyed by session id; try up to 5 further ids
	    int cnt = 0;
	    while ((cnt < 5) && svrSecTable.containsKey(new Long(sessId))) {
		sessId = newSessionValue();
		cnt++;
	    }
	    if (cnt == 5)
		throw new AdminServerException("EXM_NID");
	}
	return new SecurityIdentifier(sessId);
    }

    private long newSessionValue() {
	long val;
	do {
	    val = sessRandom.nextLong() & Long.MAX_VALUE;
	} while (val == 0L);
	return val;
    }


    private boolean isAuthenticated(SecurityToken stkn) {

	boolean retVal = false;
	if (stkn != null && stkn.getAuthState() == SecurityToken.ADM_AUTH_STATE_DONE) {
	    SecurityContext authCtx = findSecurityContext(stkn.getSecurityId());
	    if (authCtx != null && authCtx.getAuthState() == SecurityToken.ADM_AUTH_STATE_DONE)
	        retVal = true;
	}
	return retVal;
    }

    private synchronized ServerSecurityContext findSecurityContext(SecurityIdentifier sid) {

	ServerSecurityContext secCtx = null;
	if (sid != null) {
	    Long lng = new Long(sid.getValue());
	    secCtx = (ServerSecurityContext)svrSecTable.get(lng);
	}
	return secCtx;
    }

    private synchronized void addSecurityContext(SecurityIdentifier sid, ServerSecurityContext authCtx) {
	if (sid != null) {
	    Long lng = new Long(sid.getValue());
	    svrSecTable.put(lng, authCtx);
	}
    }

    private synchronized void removeSecurityContext(SecurityIdentifier sid) {
	if (sid != null) {
	    Long lng = new Long(sid.getValue());
	    svrSecTable.remove(lng);
	}
    }

    private synchronized void addFactoryEntry(SecurityIdentifier sid, AdminFactoryImpl fi) {

	AdminFactoryListEntry cle = new AdminFactoryListEntry(fi.localIsSingleton(), sid, fi);
	svrFactList.addElement(cle);
    }

    private synchronized void removeFactoryEntry(AdminFactoryListEntry cle) {
	svrFactList.removeElement(cle);
    }

    private synchronized AdminFactoryListEntry findFactoryEntry(SecurityIdentifier sid) {

	int cvSize = svrFactList.size();
	AdminFactoryListEntry cle = null;
	for (int i = 0; i < cvSize; i++) {
	    cle = (AdminFactoryListEntry)svrFactList.elementAt(i);
	    if (cle.equals(sid))
		break;
	    cle = null;
	}
	return cle;
    }

    private synchronized AdminFactoryListEntry findFactoryEntry(String nfc) {

	int cvSize = svrFactList.size();
	AdminFactoryListEntry cle = null;
	String cfc;
	for (int i = 0; i < cvSize; i++) {
	    cle = (AdminFactoryListEntry)svrFactList.elementAt(i);
	    try {
	        cfc = cle.getFactoryReference().getClass().getName();
	    } catch (Exception e) {
	        cfc = "";
	    }
	    if (nfc.equals(cfc))
		break;
	    cle = null;
	}
	return cle;
    }

    private synchronized AdminFactoryListEntry findFactoryEntry(SecurityIdentifier sid, String nfc) {

	int cvSize = svrFactList.size();
	AdminFactoryListEntry cle = null;
	String cfc;
	for (int i = 0; i < cvSize; i++) {
	    cle = (AdminFactoryListEntry)svrFactList.elementAt(i);
	    if (cle.equals(sid)) {
	        try {
	            cfc = cle.getFactoryReference().getClass().getName();
	        } catch (Exception e) {
	            cfc = "";
	        }
	        if (nfc.equals(cfc))
	            return cle;
	        cle = null;
	    } else {
	        cle = null;
	    }
	}
	return cle;
    }

    private synchronized boolean isFactoryInList(AdminFactoryImpl cfi) {
	int cvSize = svrFactList.size();
	AdminFactoryListEntry cle = null;
	for (int i = 0; i < cvSize; i++) {
	    cle = (AdminFactoryListEntry)svrFactList.elementAt(i);
	    if (cfi.equals(cle.getFactoryReference()))
		break;
	    cle = null;
	}
	if (cle == null)
	    return false;
	return true;
    }

    private void writeLog(ServerSecurityContext authCtx,
				int level,
				String msgId,
				String msgText,
				String appModule,
				String appData1,
				String appData2) {

	// userName, clntHost, and mgts are obtained from the specified security context,
	// which may be null. For this case, these fields are set to null.

	String userName = null;
	String clntHost = null;
	AdminMgmtScope mgts = null;
	if (authCtx != null) {
	    AdminPrincipal prin = authCtx.getAdminPrincipal();
	    if (prin != null)
		userName = prin.getName();
	    clntHost = authCtx.getClientHost();
	    mgts = authCtx.getMgmtScope();
	}

	// Only the non-null parameters are passed on to the log record.

	Vector params = new Vector(3);
	if (appModule != null)
	    params.addElement(appModule);
	if (appData1 != null)
	    params.addElement(appData1);
	if (appData2 != null)
	    params.addElement(appData2);

	writeLog(SYSTEM_FRAMEWORK_NAME,
			LogRecord.SYSTEM_LOG,
			level,
			userName,
			clntHost,
			getHostName(),
			msgId,
			msgText,
			params,
			mgts);

    }

    private void writeNoConnxLog(String msgId, SecurityIdentifier sid) {

	Vector params = new Vector(1);
	AdminMgmtScope mgts = null;
	params.addElement((new Long(sid.getValue())).toString());
	ServerSecurityContext ctx = findSecurityContext(sid);	// may return null
	if (ctx != null)
	    mgts = ctx.getMgmtScope();

	writeLog(SYSTEM_FRAMEWORK_NAME,
			LogRecord.SYSTEM_LOG,
			LogRecord.ERROR,
			null,
			null,
			getHostName(),
			"LM_0001",
			msgId,
			params,
			mgts);
    }

    private void writeVerifyErrorLog(ServerSecurityContext ctx, int cls, int level, String code, String msgId, String loc) {

	// Determine the user name, client host, and management scope for this context.
	// If the context is null, these fields are filled in as null.

	String userName = null;
	String clntHost = null;
	AdminMgmtScope mgts = null;
	if (ctx != null) {
	    AdminPrincipal prin = ctx.getAdminPrincipal();
	    if (prin != null)
		userName = prin.getName();
	    clntHost = ctx.getClientHost();
	    mgts = ctx.getMgmtScope();
	}

	// Parse the classname and method from the loc String. The loc String contains
	// the name of the class and method at which the verifier check failed. The
	// class and method name can be separated by ':' in the String.

	String className;
	String methName;
	int sep = loc.indexOf(':');
	if (sep > 0) {
	    className = loc.substring(0, sep);
	    methName = loc.substring(sep + 1);
	} else {
	    className = loc;
	    methName = "";
	}

	String appName;
	if (cls == LogRecord.SECURITY_LOG) {
	    appName = "Security Service";
	} else {
	    appName = SYSTEM_FRAMEWORK_NAME;
	}

	if (logsvc != null) {
	    try {
		LogRecord lrec = new LogRecord(appName,
						cls,
						level,
						userName,
						clntHost,
						getHostName(),
						code,
						msgId,
						null,
						mgts);
		lrec.addData("LM_CIS_CLASS", className);
		lrec.addData("LM_CIS_METHOD", methName);
		logsvc.writeRecord(lrec, false);
	    } catch (Exception e) {
		;
	    }
	}
    }

    private void writeLog(String appName,
				int cls,
				int severity,
				String userName,
				String clntHost,
				String serverHost,
				String msgId,
				String msgText,
				Vector params,
				AdminMgmtScope mgmtScope) {

	LogRecord rec = null;
	if (logsvc != null) {
	    rec = new LogRecord(appName, cls, severity, userName, clntHost, serverHost, msgId, msgText, params, mgmtScope);
	    try {
	        logsvc.writeRecord(rec, false);
	    } catch (Exception e) {
	        AdminCommonTools.CMN_Trace1("Server daemon: write log: exception: " + e.getMessage());
	    }
	}
    }

    // Main method

    public static void main(String[] args) {

	String pfile = null;
	if (args.length == 1)
	    pfile = args[0];

	// Create an instance of this class and initialize it from the
	// server properties

	AdminServerImpl svrimpl = null;
	try {
	    svrimpl = new AdminServerImpl(pfile);
	} catch (Exception e) {
	    AdminCommonTools.CMN_Trace1("Unable to create management server daemon: " + e.getMessage());
	    AdminCommonTools.CMN_TraceStack(1, e);
	    AdminException ae = new AdminServerException("EXM_CMM1", e.getLocalizedMessage());

	    try {
		AdminServerLibrary.writeToSyslog("AdminSuite",
					    ae.getLocalizedMessage(), 2);
	    } catch (Exception ex2) {
		// no action
	    }

	    System.out.println(ae.getLocalizedMessage());
	    System.out.println(e.getLocalizedMessage());
	    System.exit(1);
	}

	// Create a registry on the port specified in the properties file.
	// If another instance of the server is running, this call will fail.
	// In this case, retrieve the registry for the specified port.

	String svrname = svrimpl.getServerName();
	String hostname = svrimpl.getHostName();
	int portnum = svrimpl.getServerPort();
	try {
	    LocateRegistry.createRegistry(portnum);
	} catch (Exception e) {
	    // did not create the registry
	    try {
		LocateRegistry.getRegistry(portnum);
	    } catch (Exception e2) {
		// did not find an existing registry
		AdminCommonTools.CMN_Trace1("Server was not started!  Error starting RMI registry.");
		AdminCommonTools.CMN_Trace1(e2.getLocalizedMessage());
		AdminException ae = new AdminServerException("EXM_CMM2");

		try {
		    AdminServerLibrary.writeToSyslog("AdminSuite",
					ae.getLocalizedMessage(), 2);
		} catch (Exception ex2) {
		    // no action
		}

		System.out.println(ae.getLocalizedMessage());
		System.out.println(e2.getLocalizedMessage());
		System.exit(1);
	    }
	}

	// At this point, we have the registry. See if we can retrieve the server name.

	String url = "rmi://" + hostname + ":" + portnum + "/" + svrname;

	Remote svr = null;
	try {
	    svr = Naming.lookup(url);
	} catch (Exception  e) {
	    // not found
	    svr = null;
	}
	if (svr != null) {
	    // Found a running server
	    AdminCommonTools.CMN_Trace1("Another instance of the management server is already running!");
	    AdminException ae = new AdminServerException("EXM_CMM3", svrname);

	    try {
		AdminServerLibrary.writeToSyslog("AdminSuite",
					    ae.getLocalizedMessage(), 1);
	    } catch (Exception ex2) {
		// no action
	    }

	    System.out.println(ae.getLocalizedMessage());
	    ae = new AdminServerException("EXM_CMM12");
	    System.out.println(ae.getLocalizedMessage());
	    System.exit(1);
	}

	// Now bind the server to the name. If this fails, a serious error has occurred.

	try {
	    Naming.rebind(url, svrimpl);
	    AdminCommonTools.CMN_Trace1(svrname + " bound in RMI registry at port " + portnum);
	    AdminException ae = new AdminServerException("EXM_CMM4", svrname,
								(new Integer(portnum)).toString());

	    try {
		AdminServerLibrary.writeToSyslog("AdminSuite",
					    ae.getLocalizedMessage(), 0);
	    } catch (Exception ex2) {
		// no action
	    }

	    System.out.println(ae.getLocalizedMessage());

	} catch (Exception  e) {
	    AdminCommonTools.CMN_Trace1(svrname + " failed to bind to RMI registry at port " + portnum);
	    AdminCommonTools.CMN_Trace1(e.getMessage());
	    AdminException ae = new AdminServerException("EXM_CMM5", svrname,
								(new Integer(portnum)).toString());

	    try {
		AdminServerLibrary.writeToSyslog("AdminSuite",
					    ae.getLocalizedMessage(), 2);
	    } catch (Exception ex2) {
		// no action
	    }

	    System.out.println(ae.getLocalizedMessage());
	    System.out.println(e.getMessage());
	    System.exit(1);
	}
    }
}
