package com.sun.admin.cis.service.security;

/**
 *	Base class of an authenticator security token passed from client to server.
 */

public abstract class AuthenticatorSecurityToken extends SecurityToken {

  	/*======================================================================*
	 * Public interface
	 *======================================================================*/

	/**
	 * Constructor: Creates a new security token instance
	 */
	public AuthenticatorSecurityToken(int t, SecurityIdentifier id) {
		super(t);
		this.setSecurityId(id);
		this.setAuthState(ADM_AUTH_STATE_AUTH);	// client verified a server response
	}	
}
