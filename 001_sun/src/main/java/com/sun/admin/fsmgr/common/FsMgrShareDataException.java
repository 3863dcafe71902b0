/*
 * Subtype of FsMgrException; both constructors pass a key, optionally with one argument, straight
 * up.
 */
package com.sun.admin.fsmgr.common;

public class FsMgrShareDataException extends FsMgrException {
  public FsMgrShareDataException(String key) {
    super(key);
  }

  public FsMgrShareDataException(String key, String arg1) {
    super(key, arg1);
  }
}
