/*
 * Stand-in for the console host: a server-side service bean as its
 * container sees it.
 */
package com.sun.management.viper;

import java.rmi.RemoteException;
import java.util.Locale;

public interface ServiceProvider {

    public void init(ServiceInfrastructure infrastructure)
	throws CriticalStopException;

    public ServiceInfo getInfo(Locale locale) throws RemoteException;

    public String getLocalizedName(Locale locale) throws VException;

    public String getLocalizedDescription(Locale locale) throws VException;
}
