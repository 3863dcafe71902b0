/*
 * Serializable wrapper around one long that identifies a security session; equality and text form
 * both come from that value.
 */
package com.sun.admin.cis.service.security;

import java.io.Serializable;

/**
 * Security identifier class.
 */
public class SecurityIdentifier implements Serializable
{
  public SecurityIdentifier() {
    // Time-based, so two identifiers made in the same millisecond are equal.
    lid = System.currentTimeMillis();
  }

  public SecurityIdentifier(long l) {
    lid = l;
  }

  public boolean equals(SecurityIdentifier sid) {
    if (lid != sid.getValue())
      return false;

    return true;
  }

  public long getValue() {
    return lid;
  }

  public String toString() {
    return new Long(lid).toString();
  }

  long lid = 0;
}
