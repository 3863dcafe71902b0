/*
 * Stand-in for the WBEM client API class javax.wbem.client.PasswordCredential: the password that
 * goes with a UserPrincipal.
 */
package javax.wbem.client;

import java.io.Serializable;

public class PasswordCredential implements Serializable {

    /**
     * The in-process server stand-in asks for no password: it works as the user running it.
     */
    public PasswordCredential(String password) {
    }

} // PasswordCredential
