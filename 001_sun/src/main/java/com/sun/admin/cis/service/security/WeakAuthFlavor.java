/*
 * Authentication flavor with type 0. newCopy builds a fresh instance instead of copying fields.
 */
package com.sun.admin.cis.service.security;

public class WeakAuthFlavor extends AuthenticationFlavor {
  public WeakAuthFlavor() throws AdminSecurityException {
    super(0);
  }

  public AuthenticationFlavor newCopy() throws AdminSecurityException {
    return new WeakAuthFlavor();
  }
}
