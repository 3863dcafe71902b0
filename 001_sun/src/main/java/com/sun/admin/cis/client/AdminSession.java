/*
 * Client side of an authenticated RMI session with an administration server. The constructor and
 * reset() store the client info, user context and management scope, and build a per-session
 * security context. connect() looks the server up by RMI URL and runs a token exchange with it.
 * Once connected, each remote call first asks the context for a verifier token, sometimes bound to
 * the call's arguments, and sends it with the request. close() and each failed handshake step
 * after the lookup reset the context and drop the server handle, and isConnected() reads only the
 * context's auth state.
 */
package com.sun.admin.cis.client;

import com.sun.admin.cis.common.AdminClientException;
import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.AdminMgmtScope;
import com.sun.admin.cis.common.AdminServerNotFoundException;
import com.sun.admin.cis.common.AdminUserContext;
import com.sun.admin.cis.common.AdminVersion;
import com.sun.admin.cis.server.AdminFactory;
import com.sun.admin.cis.server.AdminServer;
import com.sun.admin.cis.service.logging.LogRecord;
import com.sun.admin.cis.service.security.AdminPrincipal;
import com.sun.admin.cis.service.security.AuthenticatorSecurityToken;
import com.sun.admin.cis.service.security.ClientSecurityContext;
import com.sun.admin.cis.service.security.ConfirmSecurityToken;
import com.sun.admin.cis.service.security.DigestClientSecurityContext;
import com.sun.admin.cis.service.security.RequestSecurityToken;
import com.sun.admin.cis.service.security.ResponseSecurityToken;
import com.sun.admin.cis.service.security.SecurityPolicyObj;
import com.sun.admin.cis.service.security.SecurityToken;
import com.sun.admin.cis.service.security.VerifierSecurityToken;

import java.rmi.Naming;
import java.rmi.RemoteException;
import java.util.Vector;

public class AdminSession {

    /**
     * Host comes from the scope, and port and RMI name from the client info; the constructor sets
     * all three and connect() reads them to build the lookup URL.
     */
    private String hostname;
    private int portnum;
    private String admsvrname;
    /**
     * Remote server stub, set by connect() and nulled by clearSecurityContext().
     */
    private AdminServer admsvr;
    /**
     * Per-session security context; connect() and isConnected() both test its auth state.
     */
    private ClientSecurityContext clientCtx;
    private AdminClientInfo clientSec;
    private AdminUserContext userCtx;
    private AdminMgmtScope scope;
    private boolean connEst;

    public AdminSession(
        AdminClientInfo sysClientSec,
        AdminUserContext sysUserCtx,
        AdminMgmtScope sysScope)
        throws AdminException {

        clientSec = sysClientSec;

        // A null user context or scope rejects the session with an AdminClientException carrying a
        // message key.
        if (sysUserCtx != null)
            userCtx = sysUserCtx;
        else
            throw new AdminClientException("EXM_NUC");

        if (sysScope != null)
            scope = sysScope;
        else
            throw new AdminClientException("EXM_BMS");

        // The order matters: userCtx and scope must be set before initSecurityContext runs,
        // because it builds the principal from them.
        hostname = scope.getMgmtServerName();
        portnum = clientSec.getServerPort();
        admsvrname = clientSec.getServerName();

        // need to create context from client security and user context data
        initSecurityContext(userCtx);
    }

    /**
     * The handshake is request, server response, client authenticator, server confirm. The
     * security context produces and checks each client-side token, and the server stub carries the
     * exchange.
     */
    public void connect()
    throws AdminException {

        // if we're already connected, throw exception
        if (isConnected())
            throw new ConnectionExistsException(hostname);

        // if client security context isn't in its initial state, throw exception
        if (clientCtx.getAuthState() != SecurityToken.ADM_AUTH_STATE_INIT)
            throw new AdminClientException("EXM_PCF");

        long tstart = System.currentTimeMillis();

        String host = getServerHostName();
        int port = getServerPort();
        String name = getServerRemoteName();

        String rminame = "rmi://" + host + ":" + port + "/" + name;

        try {
            // Any lookup failure, including a malformed URL or a missing binding, is reported as
            // AdminServerNotFoundException for the scope's host; the security context is not reset
            // at this point.
            admsvr = (AdminServer)Naming.lookup(rminame);
        }
        catch (Exception e) {
            AdminCommonTools.CMN_Trace1(
                "Session connect: error from RMI lookup: " + e.getMessage());

            AdminCommonTools.CMN_Trace1(
                "Session connect: no server registerd with RMI at host " +
                    host + " on port " + port);

            throw new AdminServerNotFoundException(
                hostname);
        }

        // Marks the end of the lookup, so the trace below can report that span separately from the
        // whole connect time.
        long tstart2 = System.currentTimeMillis();

        SecurityToken msg1 = null;
        SecurityToken msg2 = null;

        try {
            // From here on, each failing step calls clearSecurityContext() before the exception
            // leaves.
            msg1 = clientCtx.generateRequest();
        }
        catch (AdminException e) {
            clearSecurityContext();
            throw e;
        }

        try {
            // Sends the request token with the scope and the AdminVersion number; RemoteException
            // is wrapped as EXM_REX, and AdminException passes through unchanged.
            msg2 = admsvr.startAuthentication(
                (RequestSecurityToken)msg1,
                scope,
                AdminVersion.getVersionNumber());
        }
        catch (RemoteException e) {
            clearSecurityContext();
            AdminCommonTools.CMN_Trace1(
                "Session connect 1: remote execption: " +
                    e.getMessage());
            throw new AdminClientException("EXM_REX", e);
        }
        catch (AdminException e) {
            clearSecurityContext();
            throw e;
        }

        // A ResponseSecurityToken means a second round trip is needed. Any other reply skips that
        // round and is treated directly as the confirm token below.
        if (msg2 instanceof ResponseSecurityToken) {

            try {
                // verify the server's response and build the authenticator
                msg2 = clientCtx.verifyResponse((ResponseSecurityToken)msg2);
            }
            catch (AdminException e) {
                clearSecurityContext();
                throw e;
            }

            try {
                msg2 = admsvr.completeAuthentication(
                    (AuthenticatorSecurityToken)msg2);
            }
            catch (RemoteException e) {
                clearSecurityContext();
                AdminCommonTools.CMN_Trace1(
                    "Session connect 2: remote execption: " +
                        e.getMessage());
                throw new AdminClientException("EXM_REX", e);
            }
            catch (AdminException e) {
                clearSecurityContext();
                throw e;
            }
        }

        try
        {
            // Final step: the context checks the server's confirm token.
            clientCtx.verifyConfirm((ConfirmSecurityToken)msg2);
        }
        catch (AdminException e) {
            clearSecurityContext();
            throw e;
        }

        // Splits the elapsed milliseconds into seconds and remainder; for example, 2047 ms gives
        // seconds 2 and ms 47.
        long tStop = System.currentTimeMillis() - tstart;
        long seconds = tStop/1000;
        long ms = tStop - seconds*1000;
        long tStop2 = tstart2 - tstart;
        long sec2 = tStop2/1000;
        long ms2 = tStop2 - sec2*1000;
        AdminCommonTools.CMN_Trace1(
            "Session connect: session established to server " +
                host);

        // Pads the millisecond part to three digits, so 47 prints as 2.047 and 5 as 2.005.
        AdminCommonTools.CMN_Trace2(
            "Perform: total connect=" + seconds + "." +
                (ms < 10 ? "00" : (ms < 100 ? "0" : "")) + ms +
                "  rmi lookup=" + sec2 + "." +
                (ms2 < 10 ? "00" : (ms2 < 100 ? "0" : "")) + ms2);
    }

    /**
     * Uses a fresh verifier if one can be built, otherwise the context's current token. The server
     * is called only if both a token and a handle exist. A RemoteException is rethrown after the
     * local context is cleared.
     */
    public void close()
    throws AdminException {

        SecurityToken ver = null;

        // Prefers a freshly generated verifier. If generating one fails for any reason, it falls
        // back to the token the context already holds, which may be null.
        try {
            ver = getSecurityToken();
        }
        catch (Exception ignore) {
            ver = clientCtx.getSecurityToken();
        }

        // With no token or no server handle (never connected, or already cleared), the server is
        // skipped and only the local state is reset.
        if (ver != null && admsvr != null) {
            try {
                admsvr.close(ver);
            }
            catch (RemoteException e) {
                AdminCommonTools.CMN_Trace1(
                    "Session close: remote exception: " +
                        e.getMessage());
                clearSecurityContext();
                throw new AdminClientException("EXM_REC", e);
            }
            catch (AdminException e) {
                clearSecurityContext();
                throw e;
            }
            AdminCommonTools.CMN_Trace1(
                "Session close: session closed");
        }
        // Reached after a successful server close or when the call was skipped; both remote error
        // paths clear the context before they throw.
        clearSecurityContext();
    }

    /**
     * Allowed only while disconnected. Null arguments keep the current values, then the security
     * context is rebuilt from the resulting user context and scope. Host name, port and remote
     * name are not recomputed here, so connect() keeps using the values set by the constructor.
     */
    public void reset(
        AdminClientInfo sysClientSec,
        AdminUserContext sysUserCtx,
        AdminMgmtScope sysScope)
        throws AdminException {

        // if we're already connected, throw exception
        if (isConnected())
            throw new ConnectionExistsException(hostname);

        if (sysClientSec != null)
            clientSec = sysClientSec;
        if (sysUserCtx != null)
            userCtx = sysUserCtx;
        if (sysScope != null)
            scope = sysScope;

        initSecurityContext(userCtx);
    }

    /**
     * Binds the verifier to the application name by passing the name as the token argument, then
     * asks the server for that application's factory. RemoteException becomes EXM_REF, and an
     * AdminException from token generation or from the server propagates as is. Failures here
     * leave the security context as it was.
     */
    public AdminFactory getAppFactory(String appname)
    throws AdminException {

        SecurityToken ver = null;
        AdminFactory result = null;

        try {
            Object [] args = new Object[1];
            args[0] = appname;
            ver = getSecurityToken(args);
            result = admsvr.getAppFactory((VerifierSecurityToken)ver, appname);
        }
        catch (RemoteException e) {
            AdminCommonTools.CMN_Trace1(
                "Session: remote exception getting application factory: " +
                    e.getMessage());
            throw new AdminClientException("EXM_REF", e);
        }
        return result;
    }

    /**
     * Same pattern as getAppFactory: a verifier over the name, then the server call, with remote
     * errors mapped to EXM_REF.
     */
    public void closeAppFactory(String appname)
    throws AdminException {

        SecurityToken ver = null;

        try {
            Object [] args = new Object[1];
            args[0] = appname;
            ver = getSecurityToken(args);
            admsvr.closeAppFactory((VerifierSecurityToken)ver, appname);
        }
        catch (RemoteException e) {
            AdminCommonTools.CMN_Trace1(
                "Session: remote exception closing application factory: " +
                    e.getMessage());
            throw new AdminClientException("EXM_REF", e);
        }
    }

    /**
     * Uses a verifier without call arguments; the server's Vector is returned as received.
     */
    public Vector getUserRights()
        throws AdminException {

        SecurityToken ver = null;
        Vector result = null;

        try {
            ver = getSecurityToken();
            result = admsvr.getUserRights((VerifierSecurityToken)ver);
        }
        catch (RemoteException e) {
            AdminCommonTools.CMN_Trace1(
                "Session: remote exception getting user rights: " +
                    e.getMessage());
            throw new AdminClientException("EXM_REF", e);
        }
        return result;
    }

    public SecurityPolicyObj getSecurityPolicy()
    throws AdminException {

        SecurityToken ver = null;
        SecurityPolicyObj secpol = null;

        try {
            ver = getSecurityToken();
            secpol = admsvr.getSecurityPolicy((VerifierSecurityToken)ver);
        }
        catch (RemoteException e) {
            AdminCommonTools.CMN_Trace1(
                "Session: remote exception getting security policy: " +
                    e.getMessage());
            throw new AdminClientException("EXM_REF", e);
        }
        return secpol;
    }

    /**
     * The policy object itself is the verifier argument, which ties the token to the value being
     * set.
     */
    public void setSecurityPolicy(SecurityPolicyObj secpol)
        throws AdminException {

        SecurityToken ver = null;

        try {
            Object [] args = new Object[1];
            args[0] = secpol;
            ver = getSecurityToken(args);
            admsvr.setSecurityPolicy((VerifierSecurityToken)ver, secpol);
        }
        catch (RemoteException e) {
            AdminCommonTools.CMN_Trace1(
                "Session: remote exception setting security policy: " +
                    e.getMessage());
            throw new AdminClientException("EXM_REF", e);
        }
    }

    /**
     * Copies the message arguments into a Vector in order; a null or empty array leaves the Vector
     * null rather than empty. The record is tagged as an application log entry with this session's
     * user, client host, server host and scope, then sent through writeLogRecord(LogRecord).
     */
    public void writeLogRecord(
        String catalog,
        int severity,
        String serid,
        String msgid,
        String[] arg)
    throws AdminException {

        Vector v = null;
        if (arg != null && arg.length > 0) {
            v = new Vector(arg.length);
            for (int i=0; i<arg.length; i++) {
                v.addElement(arg[i]);
            }
        }

        LogRecord lr = new LogRecord(
            catalog,
            LogRecord.APPLICATION_LOG,
            severity,
            getUserName(),
            getClientHostName(),
            getServerHostName(),
            serid,
            msgid,
            v,
            getMgmtScope());

        writeLogRecord(lr);
    }

    /**
     * Sends a prebuilt record under a fresh verifier; remote failures map to EXM_REF.
     */
    public void writeLogRecord(LogRecord lr)
        throws AdminException {

        SecurityToken ver = null;

        try {
            ver = getSecurityToken();
            admsvr.writeLogRecord((VerifierSecurityToken)ver, lr);
        }
        catch (RemoteException e) {
            AdminCommonTools.CMN_Trace1(
                "Session: remote exception writing log record: " +
                    e.getMessage());
            throw new AdminClientException("EXM_REF", e);
        }
    }

    /**
     * True only when the context reports the done state; every other state, including the initial
     * one, counts as disconnected.
     */
    public boolean isConnected() {
        int state = clientCtx.getAuthState();
        boolean result = true;

        // state 4 means authentication has completed
        if (state != SecurityToken.ADM_AUTH_STATE_DONE)
            result = false;

        return result;
    }

    /**
     * A null argument array yields a verifier not tied to any call arguments; both overloads go
     * straight to generateVerifier.
     */
    public SecurityToken getSecurityToken()
        throws AdminException {
        return clientCtx.generateVerifier(null);
    }


    public SecurityToken getSecurityToken(Object[] arg)
        throws AdminException {
        return clientCtx.generateVerifier(arg);
    }

    /**
     * Returns the session's own context reference, so changes made by callers affect this session.
     */
    public ClientSecurityContext getSecurityContext()
        throws AdminException {
        return clientCtx;
    }

    /**
     * Returns true only for a digest context that requires integrity; a null context or any other
     * auth type gives false.
     */
    public boolean isVerify()
    {
        boolean digestVerify = false;

        // auth type 1 is the digest security context
        if ( clientCtx != null &&
            clientCtx.getAuthType() == 1 ) {

            digestVerify = ((DigestClientSecurityContext)clientCtx).isIntegrityRequired();
        }
        return(digestVerify);
    }

    public String getServerHostName() {
        return(hostname); }

    public int getServerPort() {
        return(portnum); }

    public String getServerRemoteName() {
        return(admsvrname);
    }

    /**
     * Hands out the raw stub only while connected; otherwise it throws EXM_NCC.
     */
    public AdminServer getServerHandle()
        throws AdminException {

        if (isConnected())
            return admsvr;
        else
            throw new AdminClientException("EXM_NCC");
    }

    public AdminUserContext getUserContext(){
        return userCtx;
    }

    public AdminMgmtScope getMgmtScope(){
        return scope;
    }

    /**
     * Builds a new principal on every call from the user's type and name and the scope's type and
     * domain.
     */
    public AdminPrincipal getAdminPrincipal()
        throws AdminException {

        AdminPrincipal p = new AdminPrincipal(
            userCtx.getUserType(),
            userCtx.getUserName(),
            scope.getMgmtScopeType(),
            scope.getMgmtDomainName());

        return p;
    }

    public String getClientHostName() {
        return clientSec.getClientHostName();
    }

    public String getUserName() {
        return userCtx.getUserName();
    }

    /**
     * Takes newCopy() of the context held by the client info, rather than using that one directly.
     * It then clears the security id and loads the principal and password that the next connect()
     * handshake will use.
     */
    private void initSecurityContext(AdminUserContext uctx)
        throws AdminException {

        clientCtx = clientSec.getSecurityContext().newCopy();
        clientCtx.setSecurityId(null);
        clientCtx.setAdminPrincipal(getAdminPrincipal());
        clientCtx.setUserPassword(uctx.getUserPassword());
    }

    /**
     * Resets the context and forgets the server stub; close() and every failing handshake step
     * after the lookup call it.
     */
    private void clearSecurityContext() {
        clientCtx.reset();
        admsvr = null;
    }

}
