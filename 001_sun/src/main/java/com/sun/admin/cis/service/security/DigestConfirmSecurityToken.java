package com.sun.admin.cis.service.security;

/**
 *	This class implements a confirmation data sent by the server to the client
 *	under the dfinition of the DIGEST authentication flavor 
 */

public class DigestConfirmSecurityToken extends ConfirmSecurityToken {

	// security attributes
	private String result;
	private byte[] digest;
	private boolean integrity;
	
	
 	/*=====================================================================*
	 * Public interface
	 *=====================================================================*/
	
	/**
	 * Constructor: Creates a new security token instance
	 */
	public DigestConfirmSecurityToken(SecurityIdentifier id) {
		super(AuthenticationFlavor.ADM_AUTH_DIGEST, id);
	}	

	public String getResultMessage() {
		return result;
	}
	
	public void setResultMessage(String a) {
		result = a;
	}
	
	public byte[] getMessageDigest() {
		return digest;
	}
	
	public void setMessageDigest(byte[] a) {
		digest = new byte[a.length];
		System.arraycopy(a, 0, digest, 0, digest.length);
	}

	public boolean isIntegrityRequired() {
		return integrity;
	}
	
	public void setIntegrity() {
		integrity = true;
	}

}
