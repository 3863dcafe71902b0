package com.sun.admin.cis.service.security;

/**
 * Verifier security token. Contents of the token will be different
 * based on the authentication type used.
 */
public class VerifierSecurityToken extends SecurityToken {
  public VerifierSecurityToken(int t, SecurityIdentifier sid) {
    super(t);
    setSecurityId(sid);
    setAuthState(SecurityToken.ADM_AUTH_STATE_DONE);
  }
}
