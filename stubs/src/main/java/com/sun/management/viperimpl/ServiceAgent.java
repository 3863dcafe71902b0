/*
 * Stand-in for the console host: the tool's side of a server-side
 * service, which forwards each call to the service's container.
 */
package com.sun.management.viperimpl;

import com.sun.management.viper.VIdentity;
import com.sun.management.viper.services.AuthenticationException;
import com.sun.management.viperimpl.services.authentication.SecurityToken;

import java.rmi.Remote;

/**
 * The agent of the bean B is the class B_Agent; it implements B's
 * interface by calling the container with a token for each call.
 */
public abstract class ServiceAgent {

    /** The remote reference of the container. */
    protected Remote containerStub = null;

    private CallerInfo caller = null;

    public void setContainer(Remote stub, VIdentity identity) {
	containerStub = stub;
	if (identity instanceof CallerInfo)
	    caller = (CallerInfo) identity;
	else if (identity != null) {
	    CallerInfo me = CallerInfo.current();
	    caller = new CallerInfo(identity.getName(),
		identity.getAuthenHost(), me.getHome(), me.getUid(),
		me.getGid());
	}
    }

    /**
     * @return the token for a call with these arguments
     */
    protected SecurityToken getMessageToken(Object[] arguments)
	throws AuthenticationException {
	if (caller == null)
	    throw new AuthenticationException("NoIdentity");
	return new SecurityToken(caller,
	    (arguments == null) ? 0 : arguments.length);
    }
}
