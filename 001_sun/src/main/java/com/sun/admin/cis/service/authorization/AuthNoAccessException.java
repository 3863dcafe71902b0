/*
 * Builds an AuthorizationException with the fixed code EXAS_NUA, passing along the given user name
 * and authorization name.
 */
package com.sun.admin.cis.service.authorization;

public class AuthNoAccessException extends AuthorizationException {

    public AuthNoAccessException(String username, String auth) {
	super( "EXAS_NUA", username, auth );
    }

}
