package com.sun.admin.cis.service.security;

/**
 * Request security token. Contents of the token will be different
 * based on the authentication flavor used.
 */
public class WeakRequestSecurityToken extends RequestSecurityToken {
  /**
   * Create new request token for security requests.
   *
   * @param admprince	Administrative principal.
   */
  public WeakRequestSecurityToken(AdminPrincipal admprince)
    throws AdminSecurityException {
    super(new WeakAuthFlavor(), admprince);
  }

  /**
   *-------------------------------------------------------//
   *			Accessor services
   *-------------------------------------------------------//
   */

  /**
   * Get user password field.
   */
  public byte[] getUserPassword() {
    return(userPswd);
  }

  /**
   * Set user password field.
   */
  public void setUserPassword(byte[] pswd) {
    userPswd = new byte[pswd.length];
    System.arraycopy(pswd, 0, userPswd, 0, pswd.length);
  }

  /**
   * Conversion to a text string.
   */
  public String toString() {
    String	s;
    String	pw;

    // Build string.
    s = super.toString();

    pw = (userPswd == null) ? "(null)" : "******";
    s = s.concat(new StringBuffer(", password=").append(pw).toString());

    // Return converted string.
    return(s);
  }

  /**
   *-------------------------------------------------------//
   * 			Private variables
   *-------------------------------------------------------//
   */
  byte[] userPswd = null;
}
