/*
 * Stand-in for the console host: what the console offers a
 * server-side service.
 */
package com.sun.management.viper;

public interface ServiceInfrastructure {

    /**
     * @return the identity the service runs under
     */
    public VIdentity getIdentity();

    public Object getServiceByName(String name) throws VException;
}
