/*
 * Subtype of FsMgrException whose constructors forward a key and optional argument unchanged.
 */
package com.sun.admin.fsmgr.common;

public class FsMgrMountDataException extends FsMgrException {
  public FsMgrMountDataException(String key) {
    super(key);
  }

  public FsMgrMountDataException(String key, String arg1) {
    super(key, arg1);
  }
}
