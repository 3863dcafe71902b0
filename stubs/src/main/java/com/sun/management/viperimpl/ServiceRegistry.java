/*
 * Stand-in for the console host: the RMI registry on this machine that
 * the service containers and the message service are bound in.
 */
package com.sun.management.viperimpl;

import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

/**
 * The registry listens on localhost at the port of the setting
 * console.port (default 1099); the first console program that finds
 * none creates it.
 */
public class ServiceRegistry {

    private static Registry registry = null;

    static {
	if (System.getProperty("java.rmi.server.hostname") == null)
	    System.setProperty("java.rmi.server.hostname", "localhost");
	// the remote objects are reached through dynamic proxies, which
	// carry every remote interface of the object
	System.setProperty("java.rmi.server.ignoreStubClasses", "true");
    }

    public static int getPort() {
	try {
	    return Integer.parseInt(System.getProperty("console.port",
		"" + Registry.REGISTRY_PORT));
	} catch (NumberFormatException e) {
	    return Registry.REGISTRY_PORT;
	}
    }

    public static synchronized Registry get() throws RemoteException {
	if (registry != null)
	    return registry;
	Registry r = LocateRegistry.getRegistry("localhost", getPort());
	try {
	    r.list();
	} catch (RemoteException e) {
	    r = LocateRegistry.createRegistry(getPort());
	}
	registry = r;
	return registry;
    }

    /**
     * @return the object bound under a name, or null
     */
    public static Remote lookup(String name) throws RemoteException {
	try {
	    return get().lookup(name);
	} catch (NotBoundException e) {
	    return null;
	}
    }

    public static void bind(String name, Remote object)
	throws RemoteException {
	get().rebind(name, object);
    }
}
