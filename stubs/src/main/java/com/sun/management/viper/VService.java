/*
 * Stand-in for the console host: the base of server-side service beans.
 */
package com.sun.management.viper;

import java.rmi.RemoteException;
import java.security.AccessController;
import java.security.Principal;
import java.util.Iterator;

import javax.security.auth.Subject;

/**
 * A service bean runs inside a container (UnicastContainer) that calls
 * each of its methods on behalf of a caller.  The caller is the VCaller
 * principal of the subject the container runs the call with.
 */
public class VService implements ServiceProvider, Service {

    /** The infrastructure handed to init. */
    protected ServiceInfrastructure inf = null;

    public VService() throws RemoteException {
    }

    public void init(ServiceInfrastructure infrastructure)
	throws CriticalStopException {
	inf = infrastructure;
    }

    /**
     * @return the context of the call now running
     */
    public Context getContext() {
	return new Context(findCaller());
    }

    private static VCaller findCaller() {
	Subject subject = Subject.getSubject(AccessController.getContext());
	if (subject == null)
	    return null;
	Iterator i = subject.getPrincipals().iterator();
	while (i.hasNext()) {
	    Principal p = (Principal) i.next();
	    if (p instanceof VCaller)
		return (VCaller) p;
	}
	return null;
    }

    /**
     * The context of a call to a service.
     */
    public static class Context {

	private VCaller caller;

	public Context(VCaller caller) {
	    this.caller = caller;
	}

	/**
	 * @return the caller, or null when the call has none
	 */
	public VCaller getCaller() {
	    return caller;
	}
    }
}
