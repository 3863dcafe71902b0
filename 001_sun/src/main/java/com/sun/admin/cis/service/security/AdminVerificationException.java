/*
 * Security exception for a failed verification, built from a fixed key with no arguments.
 */
package com.sun.admin.cis.service.security;

public class AdminVerificationException extends AdminSecurityException {

	public AdminVerificationException() {
		super("EXSS_VFR");		// failed signature verification
    }
}
