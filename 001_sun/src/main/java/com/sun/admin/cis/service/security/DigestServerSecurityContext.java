package com.sun.admin.cis.service.security;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.server.AdminServerLibrary;
import com.sun.admin.cis.service.logging.LogRecord;

import java.security.PublicKey;

/** 
 * This class represents the server-side security context. This class performs
 * verifier tasks.
 */
public class DigestServerSecurityContext extends ServerSecurityContext {

	// Client connection context

	private PublicKey clientkey = null;
        private boolean signing = false;
	private byte[] serverchg = null;
	private byte[] clientchg = null;
	private byte[] sessionkey = null;
	private byte[] hashpswd = null;
	private byte[] salt = null;
	private String  userpswd = null;
	private boolean integrity = false;

	/**
	 * Create a new instance of server-side security context object. Also
	 * initialize the attributes.
         * @param authFlavor Authentication flavor.
	 * @throws AdminSecurityException thrown if an internal error occurred.
	 */
	public DigestServerSecurityContext(DigestAuthFlavor authFlavor)
		throws AdminSecurityException
	{
		super(authFlavor);
		this.serverchg = null;
		this.clientchg = null;
		this.sessionkey = null;
		this.hashpswd = null;
		this.salt = null;
		integrity = false;
	}

	/**
	 * Verify client's authentication flavor. 
         * @param clientFlavor Client authentication flavor.
         * @return true if authentication flavor verified, false otherwise.
	 * @throws AdminSecurityException thrown if an internal error occurred.
	 */
	public boolean verifyAuthFlavor(AuthenticationFlavor clientFlavor)
		throws AdminSecurityException
	{
		DigestAuthFlavor dgClientFlavor = null;
		DigestAuthFlavor dgServerFlavor = null;
		boolean	verified = false;
		boolean commit = true;

		// Do a basic sanity check...

		try {
			dgClientFlavor = (DigestAuthFlavor) clientFlavor;
		} catch ( Exception e ) {
			writeLog(LogRecord.ERROR, "LM_1030", "LM_1037",
					clientFlavor.getAuthTypeName(),
					"digest");
			commit = false;
		}

		// At this point, we know this is a digest-compatible security
		// flavor and can do any type-specific checks on the object.
		// The problem is that we need a matching security flavor
		// before we can do anything else.

		// Obtain the server's expected security configuration.

		dgServerFlavor = (DigestAuthFlavor)getAuthFlavor();

		// Ensure client matches this server's flavor. Otherwise,
		// we have a configuration mismatch.

		while ( commit ) {
			// Auth type 1 is the digest authentication type
			if ( dgClientFlavor.getAuthType() != 1 )
		{
			writeLog(LogRecord.ERROR, "LM_1030", "LM_1037",
				dgClientFlavor.getAuthTypeName(), "digest");
			commit = false;
			break;
		}

		if (!dgServerFlavor.getDigestAlgorithm().equals(
				dgClientFlavor.getDigestAlgorithm()))
		{
			writeLog(LogRecord.ERROR, "LM_1030", "LM_1038",
				dgClientFlavor.getDigestAlgorithm(),
				dgServerFlavor.getDigestAlgorithm());
			commit = false;
			break;
		}

		if (!dgServerFlavor.getSignatureAlgorithm().equals(
				dgClientFlavor.getSignatureAlgorithm()))
		{
						writeLog(LogRecord.ERROR, "LM_1030", "LM_1039",
				dgClientFlavor.getSignatureAlgorithm(),
				dgServerFlavor.getSignatureAlgorithm());
			commit = false;
			break;
		}

		if ( !dgServerFlavor.getKeyGenerationAlgorithm().equals(
				dgClientFlavor.getKeyGenerationAlgorithm()))
		{
						writeLog(LogRecord.ERROR, "LM_1030", "LM_1040",
				dgClientFlavor.getKeyGenerationAlgorithm(),
				dgServerFlavor.getKeyGenerationAlgorithm());
			commit = false;
			break;
		}

		if ( dgServerFlavor.getKeyStrength() !=
			dgClientFlavor.getKeyStrength()	)
		{
			writeLog(LogRecord.ERROR, "LM_1030", "LM_1041",
				(new Integer(dgClientFlavor.getKeyStrength())).toString(),
				(new Integer(dgServerFlavor.getKeyStrength())).toString());
			commit = false;
			break;
		}

		verified = true;
		break;
	}

	// END WHILE

		if ( !verified )
			AdminCommonTools.CMN_Trace1("Security service: authentication flavor mismatch");

		return verified;
	}

	/**
	 * Verify the request sent by the client.
         * @param reqToken requesting security token to verify.
         * @return response security token.
	 * @throws AdminSecurityException thrown if an internal error occurred.
	 */
	public SecurityToken verifyRequest(RequestSecurityToken reqToken)
		throws AdminSecurityException
	{
		RequestSecurityToken requestToken = null;
		DigestResponseSecurityToken responseToken = null;
		String userName = null;
		String passwordSalt = null;
		String password = null;
		AdminPrincipal adminPrincipal = null;

		this.clientkey = null;
		this.serverchg = null;
		this.clientchg = null;
		this.sessionkey = null;
		this.hashpswd = null;
		this.userpswd = null;
		this.salt = null;

		requestToken = reqToken;

		AdminCommonTools.CMN_Trace3("Security service: verifying authentication request...");

		adminPrincipal = requestToken.getAdminPrincipal();
		if ( adminPrincipal != null ) {
			userName = adminPrincipal.getUserName();
			adminPrincipal.getDomainName();
			if ( userName != null ) {
				try {
					password = AdminServerLibrary.getEncryptedPassword(userName);
				} catch ( AdminException e ) {
					writeLog(LogRecord.ERROR, "LM_1030", "LM_1031");
					throw new AdminAuthenticationException(adminPrincipal.getName());
				}
				if ( password == null || password.trim().length() == 0 ) {
					AdminCommonTools.CMN_Trace1("Security service: cannot access user password for "
							+ adminPrincipal.getName());
					writeLog(LogRecord.INFO, "LM_1000", "LM_1001", adminPrincipal.getName());
					throw new AdminAuthenticationException(adminPrincipal.getName());
				}
				// the salt is the hash's setting: 2 characters for DES,
				// "$n$[rounds=r$]salt$" for the others
				passwordSalt = password.substring(0, password.startsWith("$") ? password.lastIndexOf('$') + 1 : Math.min(2, password.length()));
			} else {
				adminPrincipal = null;
			}
		} 

		if ( adminPrincipal == null ) {
			writeLog(LogRecord.ERROR, "LM_1030", "LM_1032");
			AdminCommonTools.CMN_Trace1("Security service: null or invalid admin principal identity");
			throw new AdminSecurityException("EXSS_BUI");
		}

		// Save the password hash and salt for later.

		this.hashpswd = password.getBytes();
		this.salt = passwordSalt.getBytes();

		AdminCommonTools.CMN_Trace3("   Client user identity=" + userName);

		// Save a 16-byte random challenge for later on in this connection.
		// Note that this challenge value will be matched by an encrypted
		// form on the client when an authenticator is created. Encryption
		// is digest(challenge, hash(passwd)). The client will send that to us,
		// where we restore that value and then supply a session key used
		// to xor the randomly generated user password to finally achieve
		// the hash(passwd) again in order to match our internal record
		// stored for this user.

		this.serverchg = new byte[16];
		DigestSecurityUtil.getRandomBytes(serverchg);
        	java.security.PublicKey key =
            	         DigestSecurityUtil.getPublicKey();

		AdminCommonTools.CMN_Trace3("   challenge="+toHex(serverchg));
		AdminCommonTools.CMN_Trace3("   salt="+passwordSalt);

		responseToken = new DigestResponseSecurityToken(getSecurityId());
		responseToken.setChallenge(serverchg);
		responseToken.setPasswordSalt(this.salt);
		responseToken.setServerKey(key);
		setAdminPrincipal(adminPrincipal);
		setClientHost(requestToken.getClientHost());
		// Challenge state
		setAuthState(SecurityToken.ADM_AUTH_STATE_RESP);

		return (SecurityToken)responseToken;
	}

	/**
	 * Verify the digest authenticator. 
     * @param authToken Security authentication token to verify.
     * @return response security token.
	 * @throws AdminSecurityException thrown if an internal error occurred.
	 */
	public SecurityToken verifyAuthenticator(AuthenticatorSecurityToken authToken)
		throws AdminSecurityException
	{
		byte[]                                  encpswd = null;
		byte[]                                  clrpswd = null;
		DigestAuthenticatorSecurityToken        digestToken = null;
		DigestConfirmSecurityToken              confirmToken = null;
		PublicKey                               authKey = null;

		try {
			digestToken = (DigestAuthenticatorSecurityToken)authToken;
		} catch ( Exception e ) {
			writeLog(LogRecord.ERROR, "LM_1030", "LM_1033");
			throw new AdminSecurityException("EXSS_BAT");
		}

		// Extract digests for message, authenticator, and session data.

		byte[] msgdig = digestToken.getMessageDigest();
		byte[] authdig = digestToken.getAuthenticatorDigest();
		byte[] sessdig = digestToken.getSessionDigest();

		// Obtain the client challege buffer

		this.clientchg = digestToken.getChallenge();

		// Obtain the client's public key from the client via the token

		this.clientkey = digestToken.getClientKey();

		AdminCommonTools.CMN_Trace3("Security service:  verifying authenticator...");
		AdminCommonTools.CMN_Trace3("   msg  digest="+toHex(msgdig));
		AdminCommonTools.CMN_Trace3("   auth digest="+toHex(authdig));
		AdminCommonTools.CMN_Trace3("   sess digest="+toHex(sessdig));
		AdminCommonTools.CMN_Trace3("   client chal="+toHex(clientchg));

		// Generate the client's hashed password (without the salt) using
		// the challenge we sent him and the password hash we retrieved
		// from the user's password file (entry). Once we have the hashed
		// password, we can decrypt the user's information!

		encpswd = DigestSecurityUtil.generateDigest(this.serverchg, this.hashpswd, null);

		try {
			clrpswd = DigestSecurityUtil.decryptPassword(encpswd, msgdig);
		} catch ( AdminException e ) {
        		AdminCommonTools.CMN_Trace3("   Authentication failed! (1)");
			// Wipe out internal copies of critical data...
			this.clientkey = null;
			AdminPrincipal adminPrincipal = getAdminPrincipal();
			writeLog(LogRecord.INFO, "LM_1000", "LM_1002", adminPrincipal.getName());
			throw new AdminAuthenticationException(adminPrincipal.getName());
		}

		// Keep the decrypted user password in hashed form.
		this.userpswd = AdminSecurityUtil.hashPassword(new String(clrpswd));

		// Retrieve the session key buffer supplied by the client. To
		// avoid blindly recieving data sent to us, we need to xor
		// the session key with something we possess. Therefore, we
		// simply reuse the same value produced when decrypting the
		// clear text password above. That same value is used now
		// on this sessdig field.

		try {
			this.sessionkey = DigestSecurityUtil.encryptDigest(sessdig, encpswd);
		} catch ( AdminException e ) {
        	AdminCommonTools.CMN_Trace3("   Authentication failed! (2)");
			// Wipe out internal copies of critical data...
			this.clientkey = null;
			this.userpswd = null;
			AdminPrincipal adminPrincipal = getAdminPrincipal();
			writeLog(LogRecord.INFO, "LM_1000", "LM_1016", adminPrincipal.getName());
			throw new AdminAuthenticationException(adminPrincipal.getName());
		}

		// Retrieve the client's public key bytes, then reconstruct
		// the digest to verify the authenticator digest.
		// If that digest matches what we send, then we authenticate this
		// client host. If the digests do not match, bail!

		byte[] eb = this.clientkey.getEncoded();
		if ( eb == null ) {
			String s = this.clientkey.toString();
			eb = s.getBytes();
		}
		
		byte[] digest =
			DigestSecurityUtil.generateDigest(msgdig, eb, clrpswd);

		// Clear out the clear text password buffer.

		for ( int i = 0; i < clrpswd.length; i++ )
			clrpswd[i] = (byte) 0;

		if ( DigestSecurityUtil.compareDigests(authdig, digest) == false ) {
                	AdminCommonTools.CMN_Trace3("   Authentication failed! (3)");
			// Wipe out internal copies of critical data...
			this.clientkey = null;
			this.userpswd = null;
			this.sessionkey = null;
			AdminPrincipal adminPrincipal = getAdminPrincipal();
			writeLog(LogRecord.INFO, "LM_1000", "LM_1003", adminPrincipal.getName());
			throw new AdminAuthenticationException(adminPrincipal.getName());
		}

        	AdminCommonTools.CMN_Trace3("   Authenticator digest is verified!");

		// Generate a result digest for the client's authenticator.
		// The actual result code is "success" at this point.

		String result = new String("success");
		byte[] rawresult = result.getBytes();

		byte[] rd = 
			DigestSecurityUtil.generateDigest(this.clientchg, 
					   this.hashpswd, 
					   rawresult);

		AdminCommonTools.CMN_Trace3("   result digest="+toHex(rd));

		// At this time, we have everything we need to build a confirm
		// token and send it back to the client.

		confirmToken = new DigestConfirmSecurityToken(getSecurityId());

		confirmToken.setResultMessage("success");
		confirmToken.setMessageDigest(rd);

		if ( isIntegrityRequired() )
			confirmToken.setIntegrity();

		// Granted state
		setAuthState(SecurityToken.ADM_AUTH_STATE_DONE);

		return (SecurityToken) confirmToken;
	}

        /**
         * Check a verifier supplied by the client. 
         * @param verToken Security verifier token to check.
         * @param verBuffers array of verifier buffers.
         * @throws AdminSecurityException thrown if an internal error occurred.
         */
        public void checkVerifier(VerifierSecurityToken verToken,
                                  Object[]                      verBuffers)
                throws AdminSecurityException
        {
                DigestVerifierSecurityToken     digestToken = null;
                byte[]                          server_digest = null;
                byte[]                          client_digest = null;

                try {
                        digestToken = (DigestVerifierSecurityToken)verToken;
                } catch ( Exception e ) {
                        AdminCommonTools.CMN_Trace1("Security service: message verifier: client passed null digest!");
                        throw new AdminSecurityException("EXSS_BVT");
                }

                // Calculate our own digest calculation and compare the
                // results with what the client produced. They should be
                // the same. In the event they are not, the message is
                // deemed corrupt and we slam the connection shut without
                // any regrets, lawyers, or blank stares.
		
		if ( isIntegrityRequired() ) {

		if ( verBuffers != null && verBuffers.length > 0 )
			server_digest = 
		DigestSecurityUtil.generateDigest(verBuffers);
                else
			server_digest = this.serverchg;

                client_digest =
                        DigestSecurityUtil.encryptDigest(digestToken.getDigest(), this.sessionkey);

		if ( client_digest == null )
			throw new AdminSecurityException("EXSS_BVD");

                AdminCommonTools.CMN_Trace3("   server digest="+toHex(server_digest));
        	AdminCommonTools.CMN_Trace3("   client digest="+toHex(client_digest));

                if (DigestSecurityUtil.compareDigests(server_digest, client_digest)
                                == false) {
                        throw new AdminVerificationException();
		}

		}
        }

	/**
	 * Decrypt the password received from the client.
     * @param inclrpswd byte buffer containing encrypted password.
     * @return the decrypted password.
	 * @throws AdminSecurityException thrown if an internal error occurred.
	 */
	public String decryptPassword(byte[] inclrpswd) throws AdminSecurityException {
		String pswd = null;
		// Only allowed in the granted state
		if (getAuthState() != SecurityToken.ADM_AUTH_STATE_DONE )
			throw new AdminSecurityException("EXSS_NAX", "encryptPassword");
		byte[] with_salt = 
			DigestSecurityUtil.generateDigest(serverchg, hashpswd, null);
		try {
			byte[] b = DigestSecurityUtil.decryptPassword(with_salt, inclrpswd);
			pswd = new String(b);
		} catch ( AdminException e ) {
			throw new AdminSecurityException("EXSS_BEP");
		}
		return pswd;
	}

	public ServerSecurityContext newCopy() throws AdminSecurityException {
		// Create a new instance of this object.
	ServerSecurityContext s = null;
	s = new DigestServerSecurityContext((DigestAuthFlavor)getAuthFlavor());
	// Now, replicate instance variables.
	super.copyAttrs(s);
	((DigestServerSecurityContext)s).setClientKey(this.clientkey);
	((DigestServerSecurityContext)s).setServerChallenge(this.serverchg);
	((DigestServerSecurityContext)s).setClientChallenge(this.clientchg);
	((DigestServerSecurityContext)s).setPasswordHash(this.hashpswd);
	((DigestServerSecurityContext)s).setPasswordSalt(this.salt);
	((DigestServerSecurityContext)s).setUserPassword(this.userpswd);
	((DigestServerSecurityContext)s).sessionkey = (this.sessionkey != null) ? this.sessionkey.clone() : null;
	if ( this.integrity )
		((DigestServerSecurityContext)s).setIntegrity();
	return s;
	}

	/**
	 * Get the client host's public digest key.
	 * @return client's public key.
	 */
	public PublicKey getClientKey() {
		return clientkey;
	}

	/**
	 * Set the client host's public key.
	 * @param key client's public key.
	 */
	public void setClientKey(PublicKey key) {
		clientkey = key;
	}

	/**
	 * Set this context's server-side challenge buffer.
	 * @param cb Server challenge buffer.
	 */
	public void setServerChallenge(byte[] cb) {
		if (cb != null) {
			serverchg = new byte[cb.length];
			System.arraycopy(cb, 0, serverchg, 0, cb.length);
		} else {
			serverchg = null;
		}
	}

	/**
	 * Set this context's client-side challenge buffer.
	 * @param cb Client challenge buffer.
	 */
	public void setClientChallenge(byte[] cb) {
		if (cb != null) {
			clientchg = new byte[cb.length];
			System.arraycopy(cb, 0, clientchg, 0, cb.length);
		} else {
			clientchg = null;
		}
	}

	/**
	 * Set this context's password hash buffer.
	 * @param pb Password hash buffer.
	 */
	public void setPasswordHash(byte[] pb) {
		if (pb != null) {
			hashpswd = new byte[pb.length];
			System.arraycopy(pb, 0, hashpswd, 0, pb.length);
		} else {
			hashpswd = null;
		}
	}

	/**
	 * Set this context's password salt buffer.
	 * @param sb Password salt buffer.
	 */
	public void setPasswordSalt(byte[] sb) {
		if (sb != null) {
			salt = new byte[sb.length];
			System.arraycopy(sb, 0, salt, 0, sb.length);
		} else {
			salt = null;
		}
	}

	/**
	 * Set this context's user password string.
	 * @param vs User password string.
	 */
	public void setUserPassword(String vs) {
		if (vs != null)
			userpswd = new String(vs);
		else
			userpswd = null;
	}

	/**
	 * Return true if client connection requires data integrity and
	 * verification is on. Otherwise, return false.
	 * @return true if data integrity needed, false otherwise.
	 */
	public boolean isIntegrityRequired() {
		return integrity & isVerify();
	}

	/**
	 * Set client connection to require data integrity.
	 */
	public void setIntegrity() {
		integrity = true;
	}
	
    private final static char HEX[] = {
	'0', '1', '2', '3', '4', '5', '6', '7',
	'8', '9', 'a', 'b', 'c', 'd', 'e', 'f',
    };

    private String toHex(byte[] buffer) {
	if (buffer == null)
	    return new String("(null)");
	if (buffer.length == 0)
	    return new String("(empty)");
        StringBuffer result = new StringBuffer(buffer.length * 2);
        for (int i = 0; i < buffer.length; i++) {
            result.append(HEX[(buffer[i] >> 4) & 0xF]);
            result.append(HEX[buffer[i] & 0xF]);
        }
        return result.toString();
    };	
}
