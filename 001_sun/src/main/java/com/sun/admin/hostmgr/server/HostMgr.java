/*
 * Declares the remote contract for looking up, listing, adding, changing, deleting and renaming
 * network and host records, and extends AdminFactory. Every method takes a SecurityToken as its
 * first argument and declares both RemoteException and AdminException, so callers must handle both
 * on each call. Records travel as NetworkData and HostData values, and the Vector results carry no
 * element type, so callers cast the entries themselves.
 */
package com.sun.admin.hostmgr.server;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ListProperties;
import com.sun.admin.cis.server.AdminFactory;
import com.sun.admin.cis.service.security.SecurityToken;
import com.sun.admin.hostmgr.common.HostData;
import com.sun.admin.hostmgr.common.NetworkData;

import java.rmi.RemoteException;
import java.util.Vector;

public interface HostMgr extends AdminFactory  {

    /**
     * As an interface field this is implicitly a compile-time constant, so code that reads it gets
     * the string copied in when it is compiled.
     */
    public static final String AUTH_HOSTMGR_WRITE =
        "solaris.admin.hostmgr.write";

    /**
     * Takes only the token and returns nothing, so whatever it sets up is held by the
     * implementation rather than handed back.
     */
    public void initializeScope(
        SecurityToken token)
        throws RemoteException, AdminException ;

    public NetworkData getNetwork(
        SecurityToken token,
        NetworkData scope)
        throws RemoteException, AdminException ;

    /**
     * Finds a network from a plain address string instead of from a NetworkData scope, as
     * getNetwork does.
     */
    public NetworkData getNetworkByAddr(
        SecurityToken token,
        String address)
        throws RemoteException, AdminException ;

    public Vector listNetworks(
        SecurityToken token,
        ListProperties listProps)
        throws RemoteException, AdminException ;

    public Vector listNetworkSubnets(
        SecurityToken token,
        NetworkData network,
        ListProperties listProps)
        throws RemoteException, AdminException ;

    public Vector listHostsByNetwork(
        SecurityToken token,
        NetworkData network,
        ListProperties listProps)
        throws RemoteException, AdminException ;

    /**
     * First of a three-call listing with the two methods below; it returns an int rather than any
     * hosts.
     */
    public int listHostsByNetworkPrime(
        SecurityToken token,
        NetworkData network,
        ListProperties listProps)
        throws RemoteException, AdminException ;

    /**
     * Gets only the token, with no network or list properties, so the listing it continues is not
     * named in its arguments.
     */
    public Vector listHostsByNetworkNext(
        SecurityToken token)
        throws RemoteException, AdminException ;

    public void listHostsByNetworkEnd(
        SecurityToken token)
        throws RemoteException, AdminException ;

    /**
     * Both the existing record and its replacement are passed, old first.
     */
    public void setNetwork(
        SecurityToken token,
        NetworkData oldNetwork,
        NetworkData newNetwork)
        throws RemoteException, AdminException ;

    public void addNetwork(
        SecurityToken token,
        NetworkData network)
        throws RemoteException, AdminException ;

    public void deleteNetwork(
        SecurityToken token,
        NetworkData network)
        throws RemoteException, AdminException ;

    /**
     * The order of exceptions in a throws clause has no effect, so this differs from the other
     * methods in form only.
     */
    public HostData getHostByNameAddr(
        SecurityToken token,
        String name,
        String address)
        throws AdminException, RemoteException ;

    public Vector getHostsByName(
        SecurityToken token,
        String name)
        throws AdminException, RemoteException ;

    public Vector getHostOtherAddrs(
        SecurityToken token,
        HostData host)
        throws RemoteException, AdminException ;

    public Vector listHosts(
        SecurityToken token,
        ListProperties listProps)
        throws RemoteException, AdminException ;

    public int listHostsPrime(
        SecurityToken token,
        ListProperties listProps)
        throws RemoteException, AdminException ;

    public Vector listHostsNext(
        SecurityToken token)
        throws RemoteException, AdminException ;

    public void listHostsEnd(
        SecurityToken token)
        throws RemoteException, AdminException ;

    public void setHost(
        SecurityToken token,
        HostData oldHost,
        HostData newHost)
        throws RemoteException, AdminException ;

    public void addHost(
        SecurityToken token,
        HostData host)
        throws RemoteException, AdminException ;

    public void deleteHost(
        SecurityToken token,
        HostData host)
        throws RemoteException, AdminException ;

    /**
     * The command is a boxed Integer, so a caller can pass null here, which an int parameter would
     * not allow.
     */
    public int renameHost(
        SecurityToken token,
        HostData host,
        String newName,
        Integer command)
        throws RemoteException, AdminException ;

}
