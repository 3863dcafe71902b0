/*
 * Subtype of FsMgrException with one constructor forwarding its key unchanged.
 */
package com.sun.admin.fsmgr.common;

public class FsMgrNfsSecurityModeException extends FsMgrException {
  public FsMgrNfsSecurityModeException(String key) {
    super(key);
  }
}
