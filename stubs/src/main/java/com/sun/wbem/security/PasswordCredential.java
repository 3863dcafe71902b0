/*
 * Stand-in for the older WBEM client API class
 * com.sun.wbem.security.PasswordCredential: the password that goes with a UserPrincipal.
 */
package com.sun.wbem.security;

import java.io.Serializable;

public class PasswordCredential implements Serializable {

    /**
     * The in-process server stand-in asks for no password: it works as the user running it.
     */
    public PasswordCredential(String password) {
    }

} // PasswordCredential
