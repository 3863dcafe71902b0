package com.sun.admin.cis.service.security;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.AdminMgmtScope;
import com.sun.admin.cis.service.authorization.UserAttrObj;
import com.sun.admin.cis.service.logging.LogRecord;
import com.sun.admin.cis.service.logging.LogServiceFactoryImpl;

import java.net.InetAddress;
import java.util.Vector;

/**
 * Server security context.
 */
public abstract class ServerSecurityContext extends SecurityContext {
	public ServerSecurityContext(AuthenticationFlavor auth)
		throws AdminSecurityException {
		super(auth);
		setAuthState(SecurityToken.ADM_AUTH_STATE_INIT);
	}

	/**
	 * Create a new copy of the context.
	 */
	public abstract ServerSecurityContext newCopy()
		throws AdminSecurityException;

	/**
	 *-------------------------------------------------------//
	 *			Public services
	 *-------------------------------------------------------//
	 */

	/**
	 * Verify authentication flavor.
	 *
	 * @exception AdminSecurityException
	 **		Admin security exception
	 */
	public abstract boolean verifyAuthFlavor(AuthenticationFlavor f)
		throws AdminSecurityException;

	/**
	 * Perform verification of authentication request.
	 *
	 * @exception AdminSecurityException
	 **		Admin security exception
	 */
	public abstract SecurityToken verifyRequest(RequestSecurityToken req)
		throws AdminSecurityException;

	/**
	 * Perform verification of authentication info in command message.
	 *
	 * @exception AdminSecurityException
	 **		Admin security exception
	 */
	public abstract SecurityToken verifyAuthenticator(
			AuthenticatorSecurityToken auth)
		throws AdminSecurityException;

	/**
	 * Check security information in verifier.
	 *
	 * @exception AdminSecurityException
	 **		Admin security exception
	 */
	public abstract void checkVerifier(VerifierSecurityToken ver,
					Object[] extra)
		throws AdminSecurityException;

	/**
	 * Decrypt the supplied password.
	 *
	 * @exception AdminSecurityException
	 **		Admin security exception
	 */
	public abstract String decryptPassword(byte[] password)
		throws AdminSecurityException;

	/**
	 * Access verify mode.
	 */
	public boolean isVerify() {
		return msgVerify;
	}

	/**
	 * Set verify mode.
	 */
	public void setVerify(boolean ver) {
		msgVerify = ver;
	}

	/**
	 * Disable verify mode.
	 */
	public void disableVerify() {
		msgVerify = false;
	}

	/**
	 * Get client version information.
	 */
	public long getClientVersion() {
		return clientVers;
	}

	/**
	 * Set client version information.
	 */
	public void setClientVersion(long vers) {
		clientVers = vers;
	}

	/**
	 * Get client's hostname.
	 */
	public String getClientHost() {
		return clientHost;
	}

	/**
	 * Set client's hostname.
	 */
	public void setClientHost(String host) {
		clientHost = host;
	}

	/**
	 * Get management scope.
	 */
	public AdminMgmtScope getMgmtScope() {
		return mgmtScope;
	}

	/**
	 * Set management scope.
	 */
	public void setMgmtScope(AdminMgmtScope scope) {
		mgmtScope = scope;
	}

	/**
	 * Access UserAttrObj
	 */
	public UserAttrObj getUserAttr() {
		return(userAuth);
	}

	/**
	 * Set UserAttrObj
	 */
	public void setUserAttr(UserAttrObj attr) {
		userAuth = attr;
	}

	/**
	 *  Set the log service for logging messages.
	 *
	 *  @param logsvc Handle to log service object for logging messages.
	 */
	public void setLogService(LogServiceFactoryImpl logsvc) {
		this.logsvc = logsvc;
	}

	/**
	 * Write log record with no detailed message strings.
	 */
	protected void writeLog(int loglvl, String action, String summary) {
		writeLog(loglvl, action, summary, new Vector());
	}

	/**
	 * Write log record with one detailed message strings.
	 */
	protected void writeLog(int loglvl, String action, String summary,
			String msg) {
		Vector details = new Vector();
		details.addElement(msg);
		writeLog(loglvl, action, summary, details);
	}

	/**
	 * Write log record with two detailed message strings.
	 */
	protected void writeLog(int loglvl, String action, String summary,
			String msg1, String msg2) {
		Vector details = new Vector();
		details.addElement(msg1);
		details.addElement(msg2);
		writeLog(loglvl, action, summary, details);
	}

	/**
	 * Write log record with three detailed message strings.
	 */
	protected void writeLog(int loglvl, String action, String summary,
			String msg1, String msg2, String msg3) {
		Vector details = new Vector();
		details.addElement(msg1);
		details.addElement(msg2);
		details.addElement(msg3);
		writeLog(loglvl, action, summary, details);
	}

	/**
	 * Write log record.
	 */
	protected void writeLog(int loglvl, String action, String summary,
			Vector details) {
		if (logsvc == null) {
			return;
		}
		String userId;
		String clientHost;
		String serverHost;
		LogRecord logRec;
		AdminPrincipal adminPrin = getAdminPrincipal();
		if (adminPrin != null) {
			userId = adminPrin.getName();
		} else {
			userId = "(Unknown)";
		}
		clientHost = getClientHost();
		if (clientHost == null) {
			clientHost = "(Unknown)";
		}
		try {
			InetAddress iaddr = InetAddress.getLocalHost();
			serverHost = iaddr.getHostName();
		} catch (Exception e) {
			serverHost = "(Unknown)";
		}
		logRec = new LogRecord(SecurityContext.SECURITY_SERVICE_NAME,
				LogRecord.SECURITY_LOG,
				loglvl, userId,
				clientHost, serverHost, action, summary,
				details, getMgmtScope());

		// Log the message, disregarding any failure.
		try {
			logsvc.writeRecord(logRec, false);
		} catch (Exception e1) {
			AdminCommonTools.CMN_Trace1(new StringBuffer(
				    "Security service: error writing to log: ")
					    .append(e1.getMessage()).toString());
		}
	}

	/**
	 * Copy server attributes into the target context.
	 */
	protected void copyAttrs(ServerSecurityContext target)
		throws AdminSecurityException {
		super.copyAttrs(target);
		target.setVerify(msgVerify);
		target.setClientVersion(clientVers);
		target.setLogService(logsvc);
		target.setUserAttr(userAuth);
		if (clientHost != null) {
			target.setClientHost(new String(clientHost));
		}
		if (mgmtScope != null) {
			// A scope that cannot be copied is left unset.
			try {
				target.setMgmtScope(mgmtScope.newCopy());
			} catch (AdminException e) {
			}
		}
	}

	/**
	 *-------------------------------------------------------//
	 * 			Private variables
	 *-------------------------------------------------------//
	 */
	private boolean msgVerify	= false;
	private long clientVers	= 0;
	private String clientHost	= null;
	private AdminMgmtScope mgmtScope	= null;
	private LogServiceFactoryImpl logsvc;
	private UserAttrObj userAuth;
};
