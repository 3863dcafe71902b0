/*
 * Stand-in for the console host: the launch service, which starts a
 * command line program, an X application or a web page for the caller.
 */
package com.sun.management.viper.services;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface Launch extends Remote {

    public void launch(LaunchInfo info)
	throws RemoteException, LaunchException, AuthorizationException;
}
