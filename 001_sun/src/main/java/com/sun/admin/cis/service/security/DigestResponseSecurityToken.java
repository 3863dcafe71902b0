package com.sun.admin.cis.service.security;

import java.security.PublicKey;

/**
 *	This class implements an authentication data sent from server to client.
 */

public class DigestResponseSecurityToken extends ResponseSecurityToken {

	// security attributes
	private byte[] challenge;
	private byte[] salt;
	private PublicKey serverkey;


 	/*=====================================================================*
	 * Public interface
	 *=====================================================================*/
	
	/**
	 * Constructor: Creates a new security token instance
	 */
	public DigestResponseSecurityToken(SecurityIdentifier id) {
		super(AuthenticationFlavor.ADM_AUTH_DIGEST, id);
		this.setAuthState(ADM_AUTH_STATE_RESP);	// server received a request
	}	
	public byte[] getChallenge() {
		return challenge;
	}
	
	public void setChallenge(byte[] a) {
		challenge = new byte[a.length];
		System.arraycopy(a, 0, challenge, 0, challenge.length);
	}

	public byte[] getPasswordSalt() {
		return salt;
	}
	
	public void setPasswordSalt(byte[] a) {
		salt = new byte[a.length];
		System.arraycopy(a, 0, salt, 0, salt.length);
	}

	public PublicKey getServerKey() {
		return serverkey;
	}

	public void setServerKey(PublicKey key) {	
		serverkey = key;
	}

}
