/*
 * Declares the host and network operations that the host manager client calls through a
 * connection, leaving each to a subclass; DemoMgrClient implements them against a local
 * DemoMgrImpl. Host listing comes in two forms: a single call returning a Vector, and a Prime,
 * Next and End group, and listing by network mirrors both with a NetworkData argument. In
 * DemoMgrClient the backend is created in setUpConnection, so that call must come before any other
 * operation.
 */
package com.sun.admin.hostmgr.client;

import com.sun.admin.cis.client.IClientComm;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.IConnection;
import com.sun.admin.cis.common.ListProperties;
import com.sun.admin.hostmgr.common.HostData;
import com.sun.admin.hostmgr.common.NetworkData;

import java.util.Vector;

/**
 * ClientProxy : Connection object for HostMgr.
 */
public abstract class ClientProxy implements IConnection {
    
    /**
     * Lets callers tell a demo connection from another kind; DemoMgrClient returns true.
     */
    protected abstract boolean isDemo();
    
    /**
     * Rights strings for the session; DemoMgrClient fills them in setUpConnection.
     */
    protected abstract Vector getUserRights();
    
    
    /* REQUIRED METHODS FOR CONNECTION OBJECT */
    protected abstract void terminateConnection() throws Exception;
    

    /**
     * Each operation declares AdminException, so implementations convert transport failures into
     * it; DemoMgrClient wraps them in HostException.
     */
    protected abstract Vector listHosts(ListProperties listProperties) throws AdminException;

    protected abstract int listHostsPrime(ListProperties listProperties) throws AdminException;

    protected abstract Vector listHostsNext() throws AdminException;

    protected abstract void listHostsEnd() throws AdminException;
    
    protected abstract Vector listHostsByNetwork(NetworkData netData, ListProperties
						 listProperties)
	throws AdminException;

    protected abstract int listHostsByNetworkPrime(NetworkData netData, ListProperties
						   listProperties)
	throws AdminException;

    protected abstract Vector listHostsByNetworkNext() throws AdminException;

    protected abstract void listHostsByNetworkEnd() throws AdminException;

    
    protected abstract void addHost(HostData host) throws AdminException;

    protected abstract void setHost(HostData oldHost, HostData newHost)
					 throws AdminException;
    
    protected abstract int renameHost(HostData host, String user, Integer ipAddress)
					throws AdminException;

    protected abstract void deleteHost(HostData hostData) throws AdminException;
    
    protected abstract HostData getHostByNameAddr(String user, String ipAddress)
	throws AdminException;
    
    protected abstract Vector getHostOtherAddrs(HostData hostData)
	throws AdminException;

    protected abstract NetworkData getNetwork(NetworkData requestedSubnet)
	throws AdminException;
	    
    protected abstract Vector listNetworks(ListProperties listProperties) 
	throws AdminException;

    protected abstract Vector listNetworkSubnets(NetworkData masterNetwork,
						 ListProperties listProperties) 
	throws AdminException;

    protected abstract void addNetwork(NetworkData networkData) 
        throws AdminException;

    protected abstract void deleteNetwork(NetworkData networkData) 
        throws AdminException;

    protected abstract void setNetwork(NetworkData oldNetwork, NetworkData newNetwork)
        throws AdminException;

  /**
   * Public, unlike the other operations, so the framework can hand over its IClientComm from
   * outside the package.
   */
  public abstract void setUpConnection(IClientComm inClientComm)
				throws Exception;

}
