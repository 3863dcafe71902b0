/*
 * Stand-in for the WBEM client API class javax.wbem.client.UserPrincipal: the user a client logs
 * on as.
 */
package javax.wbem.client;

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
