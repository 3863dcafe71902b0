/*
 * Security exception reporting that the given user id was not authenticated.
 */
package com.sun.admin.cis.service.security;

public class AdminAuthenticationException extends AdminSecurityException {

    public AdminAuthenticationException(String userId) {
        super("EXSS_UNA", userId);	// user not authenticated
    }
}
