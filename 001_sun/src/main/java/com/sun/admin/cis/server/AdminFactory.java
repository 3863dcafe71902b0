package com.sun.admin.cis.server;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.service.security.SecurityToken;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * Remote interface every application and service factory handed out
 * by the management server's getAppFactory extends.
 */
public interface AdminFactory extends Remote {

    /**
     * The name of the application this factory serves.
     */
    public String getAppName() throws RemoteException;

    /**
     * The rights of this application that the session's user holds.
     */
    public Vector getUserRights(SecurityToken stkn)
			throws RemoteException, AdminException;

    /**
     * True when one factory instance is shared by every session.
     */
    public boolean isSingleton() throws RemoteException;
}
