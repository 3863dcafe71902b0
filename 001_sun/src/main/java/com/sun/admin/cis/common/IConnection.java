package com.sun.admin.cis.common;

import com.sun.admin.cis.client.IClientComm;

/**
 * Interface for Connection Objects.  Provides for standard method of setting up
 * connection objects through the clients components and beans.
 */
public interface IConnection {

    /**
     * Setup connections for the application.
     *
     * @param clientComm the client communication object
     *
     * @exception Exception if the connection cannot be set up
     *
     * @see UmbrellaConnection
     */

    public void setUpConnection(IClientComm clientComm) throws Exception;

}
