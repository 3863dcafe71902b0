package com.sun.admin.cis.service.security;

import java.io.Serializable;

/**
 * Security token class. Contains attributes that remain
 * fairly constant. The contents and usage of a security token
 * are specific to the authentication flavor used.
 */
public abstract class SecurityToken implements Serializable
{
  public final static int ADM_AUTH_STATE_INIT = 0;
  public final static int ADM_AUTH_STATE_REQ = 1;
  public final static int ADM_AUTH_STATE_RESP = 2;
  public final static int ADM_AUTH_STATE_AUTH = 3;
  public final static int ADM_AUTH_STATE_DONE = 4;
  public final static int ADM_AUTH_STATE_CLS = 5;

  public SecurityToken(int t) {
    authType = t;
    authState = ADM_AUTH_STATE_INIT;
    sid = new SecurityIdentifier(0L);
  }

  /**
   *-------------------------------------------------------//
   * 			Accessor services
   *-------------------------------------------------------//
   */

  /**
   * Get authorization type.
   */
  public int getAuthType() {
    return authType;
  }

  /**
   * Get authorization state.
   */
  public int getAuthState() {
    return authState;
  }

  /**
   * Get security identifier.
   */
  public SecurityIdentifier getSecurityId() {
    return sid;
  }

  /**
   * Set authorization state.
   */
  protected void setAuthState(int s) {
    authState = s;
  }

  /**
   * Set security identifier.
   */
  protected void setSecurityId(SecurityIdentifier sid) {
    this.sid = sid;
  }

  /**
   * Conversion to a text string.
   */
  public String toString() {
    String	s;

    // Build string.
    s = (sid != null) ? sid.toString() : "(null)";
    s = new StringBuffer("SecurityToken: id=").append(s)
                       .append(", state=").append(authState)
                       .append(", auth=").append(authType).toString();

    // Return converted string.
    return(s);
  }

  /**
   *-------------------------------------------------------//
   * 			Private variables
   *-------------------------------------------------------//
   */
  private int			authType = 0;
  private int			authState = 0;
  private SecurityIdentifier	sid	= null;
}
