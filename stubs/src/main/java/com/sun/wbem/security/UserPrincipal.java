/*
 * Stand-in for the older WBEM client API class com.sun.wbem.security.UserPrincipal: the
 * user a client logs on as.
 */
package com.sun.wbem.security;

import java.io.Serializable;
import java.security.Principal;

public class UserPrincipal implements Principal, Serializable {

    private String name;

    public UserPrincipal(String name) {
	this.name = name;
    }

    public String getName() {
	return name;
    }

} // UserPrincipal
