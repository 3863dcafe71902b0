/*
 * Base class that holds per-session authentication data: its own authentication flavor, the
 * current state code, a provider, the admin principal and a security identifier. Subclasses move
 * the state forward through setAuthState and use copyAttrs to carry these values into a new
 * context.
 */
package com.sun.admin.cis.service.security;

import java.security.Provider;

/**
 * Security context.
 */
public abstract class SecurityContext {
  public SecurityContext(AuthenticationFlavor auth) throws AdminSecurityException {
    // newCopy gives each context its own flavor object, so copyAttrs does not need to copy it. A
    // null auth throws NullPointerException.
    authFlvr = auth.newCopy();
  }



  public int getAuthState() {
    return(authState);
  }

  public AuthenticationFlavor getAuthFlavor() {
    return(authFlvr);
  }

  public int getAuthType() {
    int authType = authFlvr.getAuthType();
    return(authType);
  }

  public Provider getAuthProvider() {
    return(authProv);
  }

  public void setAuthProvider(Provider prov) {
    authProv = prov;
  }

  public AdminPrincipal getAdminPrincipal() {
    return(adminPrin);
  }

  public void setAdminPrincipal(AdminPrincipal prince) {
    adminPrin = prince;
  }

  public SecurityIdentifier getSecurityId() {
    return(secId);
  }

  public void setSecurityId(SecurityIdentifier sid) {
    secId = sid;
  }

  /**
   * Passes references, not copies, of the provider, principal and identifier, so source and target
   * share those objects.
   */
  protected void copyAttrs(SecurityContext target) throws AdminSecurityException {
    target.setAuthState(authState);
    target.setAuthProvider(authProv);
    target.setAdminPrincipal(adminPrin);
    target.setSecurityId(secId);
  }

  protected void setAuthState(int s) {
    authState = s;
  }

  public final static String    SECURITY_SERVICE_NAME = "Security Service";
  protected final static int    MAX_PASSWORD_SIZE = 16;
  protected final static int    DIGEST_CHALLENGE_SIZE = 16;
  protected final static String DIGEST_RESULT_MESSAGE = "success";
  protected final static String WEAK_PASSWORD_HASHKEY = "pAsSwOrDsEcUrItY";

  int                   authState = SecurityToken.ADM_AUTH_STATE_INIT;
  AuthenticationFlavor  authFlvr = null;
  Provider              authProv = null;
  AdminPrincipal        adminPrin = null;
  SecurityIdentifier    secId = null;
}
