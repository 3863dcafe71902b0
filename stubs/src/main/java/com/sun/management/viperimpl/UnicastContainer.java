/*
 * Stand-in for the console host: the RMI container of a server-side
 * service bean.
 */
package com.sun.management.viperimpl;

import com.sun.management.viper.ServiceInfrastructure;
import com.sun.management.viper.ServiceProvider;
import com.sun.management.viper.VException;
import com.sun.management.viper.services.AuthenticationException;
import com.sun.management.viperimpl.services.authentication.SecurityToken;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.security.AccessControlContext;
import java.security.AccessController;

import javax.security.auth.Subject;
import javax.security.auth.SubjectDomainCombiner;

/**
 * A container for the bean B is the class B_Container; it is bound in
 * the ServiceRegistry under B's class name, and the tools reach it
 * through the agent B_Agent (ServiceAgent).  Each call of the agent
 * brings a SecurityToken; the container runs the bean's method with the
 * caller of the token as the subject, where VService.getContext finds it.
 */
public abstract class UnicastContainer extends UnicastRemoteObject
    implements ServiceContainer {

    /** The service bean. */
    protected ServiceProvider bean = null;

    protected UnicastContainer() throws RemoteException {
	super();
    }

    public String getServiceName() {
	return (bean == null) ? null : bean.getClass().getName();
    }

    /**
     * @return the context to run a call of the bean in
     * @exception AuthenticationException when the token is missing or
     *            was made for other arguments
     */
    protected AccessControlContext getContext(SecurityToken token,
	Object[] args) throws AuthenticationException {
	int n = (args == null) ? 0 : args.length;
	if (token == null || token.getCaller() == null)
	    throw new AuthenticationException("NoSecurityToken");
	if (token.getArgumentCount() != n)
	    throw new AuthenticationException("BadSecurityToken",
		new String[] { token.toString() });
	final Subject subject = new Subject();
	subject.getPrincipals().add(token.getCaller());
	subject.setReadOnly();
	return new AccessControlContext(AccessController.getContext(),
	    new SubjectDomainCombiner(subject));
    }

    /**
     * Make the container of a bean, initialize the bean and bind the
     * container (or find the container bound already).
     *
     * @param name the class name of the bean
     * @param infrastructure what the bean is initialized with
     * @return the container's remote reference
     */
    public static Remote start(String name, ServiceInfrastructure infrastructure)
	throws VException {
	try {
	    Remote r = find(name);
	    if (r != null)
		return r;
	    UnicastContainer c = (UnicastContainer)
		Class.forName(name + "_Container").newInstance();
	    if (c.bean == null)
		throw new VException("ServiceNotFound", new String[] { name });
	    c.bean.init(infrastructure);
	    ServiceRegistry.bind(name, c);
	    return UnicastRemoteObject.toStub(c);
	} catch (VException e) {
	    throw e;
	} catch (ClassNotFoundException e) {
	    throw new VException("ServiceNotFound", new String[] { name }, e);
	} catch (Exception e) {
	    throw new VException("ServiceNotStarted", new String[] { name,
		e.toString() }, e);
	}
    }

    /**
     * @return the live container bound for a bean, or null
     */
    public static Remote find(String name) {
	try {
	    Remote r = ServiceRegistry.lookup(name);
	    if (r instanceof ServiceContainer) {
		((ServiceContainer) r).getServiceName();
		return r;
	    }
	} catch (RemoteException e) {
	    // not bound, or its process is gone
	}
	return null;
    }
}
