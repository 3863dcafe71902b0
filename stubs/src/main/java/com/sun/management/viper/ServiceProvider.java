/*
 * Stand-in for the console host: a server-side service bean as its
 * container sees it.
 */
package com.sun.management.viper;

public interface ServiceProvider {

    public void init(ServiceInfrastructure infrastructure)
	throws CriticalStopException;
}
