package com.sun.admin.cis.service.security;

/**
 * Response security token. Contents of the token will be different
 * based on the authentication flavor used.
 */
public class ResponseSecurityToken extends SecurityToken {
    public ResponseSecurityToken(int authType, SecurityIdentifier secid) {
	super(authType);
	setSecurityId(secid);
	setAuthState(ADM_AUTH_STATE_RESP);
    }
}
