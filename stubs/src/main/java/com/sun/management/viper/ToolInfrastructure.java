/*
 * Stand-in for the console host: what the console offers a Tool.
 */
package com.sun.management.viper;

public interface ToolInfrastructure {

    /**
     * @return the identity the tool runs under
     */
    public VIdentity getIdentity();

    /**
     * @param name a name of ServiceList, or the class name of a
     *        server-side service
     */
    public Object getServiceByName(String name) throws VException;

    /**
     * @param type a type of ExternalClientList
     * @param args what the client of that type is made from
     */
    public Object getExternalClient(String type, Object[] args)
	throws VException;

    public void releaseExternalClient(String type, Object[] args)
	throws VException;
}
