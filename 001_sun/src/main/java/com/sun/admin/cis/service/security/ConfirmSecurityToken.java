package com.sun.admin.cis.service.security;

/**
 *	Base class of a confirmation security token passed from server to client.
 */

public class ConfirmSecurityToken extends SecurityToken {

  	/*======================================================================*
	 * Public interface
	 *======================================================================*/
	
	/**
	 * Constructor: Creates a new security token instance
	 */
	public ConfirmSecurityToken(int t, SecurityIdentifier id) {
		super(t);
		this.setSecurityId(id);
		this.setAuthState(ADM_AUTH_STATE_DONE);	// server indicate authentication established
	}	
}
