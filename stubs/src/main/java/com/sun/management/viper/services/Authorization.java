/*
 * Stand-in for the console host: the authorization service.
 */
package com.sun.management.viper.services;

import com.sun.management.viper.VCaller;
import com.sun.management.viper.VIdentity;

import java.security.PermissionCollection;

public interface Authorization {

    /**
     * @return the rights (VPermissions) the user holds
     */
    public PermissionCollection readUserPermissions(VIdentity identity)
	throws AuthorizationException;

    /**
     * @return the ids the command is to be run with for the caller
     * @exception AuthorizationException when the caller may not run it
     */
    public ExecAttributes checkCommandExec(VCaller caller, String command)
	throws AuthorizationException;
}
