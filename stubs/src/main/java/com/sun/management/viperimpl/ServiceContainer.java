/*
 * Stand-in for the console host: what every service container answers.
 */
package com.sun.management.viperimpl;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ServiceContainer extends Remote {

    /**
     * @return the class name of the service bean it holds
     */
    public String getServiceName() throws RemoteException;
}
