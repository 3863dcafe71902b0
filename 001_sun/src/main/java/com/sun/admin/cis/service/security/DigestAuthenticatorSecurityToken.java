/*
 * Carries the client's digest-flavor authentication data: the message, authenticator and session
 * digests, the challenge and the client public key. Each byte-array setter stores its own copy of
 * the argument. Each getter returns the stored array itself, so changes made through a returned
 * array reach the token. Fields not yet set read as null.
 */
package com.sun.admin.cis.service.security;

import java.security.PublicKey;

/**
 *	This class implements an authentication data sent from client to server
 *	under the dfinition of the DIGEST authentication flavor 
 */

public class DigestAuthenticatorSecurityToken extends AuthenticatorSecurityToken {

	// security attributes
	private byte[] digest;
	private byte[] authenticator;
	private byte[] challenge;
	private byte[] session_digest;
	private PublicKey clientkey;


 	/*=====================================================================*
	 * Public interface
	 *=====================================================================*/
	
	/**
	 * Constructor: Creates a new security token instance
	 */
	public DigestAuthenticatorSecurityToken(SecurityIdentifier id) {
		// Fixes the token type to ADM_AUTH_DIGEST; the base constructor records the id and the
		// authentication state.
		super(AuthenticationFlavor.ADM_AUTH_DIGEST, id);
	}	


	public byte[] getMessageDigest() {
		return digest;
	}
	
	public void setMessageDigest(byte[] a) {
		// Reading a.length dereferences the argument, so a null array throws NullPointerException
		// rather than clearing the field.
		digest = new byte[a.length];
		System.arraycopy(a, 0, digest, 0, digest.length);
	}
	
	public byte[] getAuthenticatorDigest() {
		return authenticator;
	}
	
	public void setAuthenticatorDigest(byte[] a) {
		authenticator = new byte[a.length];
		System.arraycopy(a, 0, authenticator, 0, authenticator.length);
	}

	public byte[] getChallenge() {
		return challenge;
	}
	
	public void setChallenge(byte[] a) {
		challenge = new byte[a.length];
		System.arraycopy(a, 0, challenge, 0, challenge.length);
	}

	public byte[] getSessionDigest() {
		return session_digest;
	}
	
	public void setSessionDigest(byte[] a) {
		session_digest = new byte[a.length];
		System.arraycopy(a, 0, session_digest, 0, a.length);
	}

	public PublicKey getClientKey() {
		return clientkey;
	}

	public void setClientKey(PublicKey key) {	
		clientkey = key;
	}

}
