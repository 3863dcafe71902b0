/*
 * Demo-mode connection that forwards every host and network operation to a local DemoMgrImpl.
 * setUpConnection must run first: it creates that backend, sets its scope and grants the write
 * right that getUserRights reports. Each operation passes a null security token and wraps any
 * RemoteException in a HostException keyed "EXM_REMOTE" with the original as cause; other
 * AdminExceptions from the backend pass through unchanged.
 */
package com.sun.admin.hostmgr.client;

import com.sun.admin.cis.client.AdminSession;
import com.sun.admin.cis.client.IClientComm;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ListProperties;
import com.sun.admin.hostmgr.client.demo.DemoMgrImpl;
import com.sun.admin.hostmgr.common.HostData;
import com.sun.admin.hostmgr.common.HostException;
import com.sun.admin.hostmgr.common.NetworkData;

import java.rmi.RemoteException;
import java.util.Vector;

public class DemoMgrClient extends ClientProxy {

    /**
     * Created in setUpConnection; until then every operation throws NullPointerException.
     */
    private DemoMgrImpl hostMgrServer;
    private AdminSession		adminSession;
    /**
     * Returned directly by getUserRights, so callers share this same Vector.
     */
    private Vector vRights = new Vector();

    public boolean isDemo() {
	return true;
    }

    public Vector getUserRights() {
	return vRights;
    }

    /**
      * This method is called by the framework to set up
      * connections.  It takes an IClientComm object which
      * should be used to retrieve the administrative session.
      */

    public void setUpConnection(IClientComm inClientComm)
		throws Exception {

	adminSession = inClientComm.getAdminSession();

	try {
	    hostMgrServer = new DemoMgrImpl();
	    // Scope "File" with empty strings, the same arguments FsMgrVfsTable gives its table
	    // factory.
	    hostMgrServer.setScope("File", "", "");
	} catch (Exception e) {
	    // Rethrown unchanged, so the caller of setUpConnection sees the backend's own failure.
	    throw e;
	}

	// add solaris rights here
	vRights.addElement("solaris.admin.hostmgr.write");


    }

    /**
      * This method is called by the framework to terminate
      * connections.
      */
    public void terminateConnection() throws Exception {
    }

    /**
     * The backend's Vector is returned as is; the null token is all this class supplies for
     * security.
     */
    public Vector listHosts(ListProperties listProperties) throws AdminException {
	com.sun.admin.cis.service.security.SecurityToken secToken = null;
	try {
	    return( hostMgrServer.listHosts(secToken, listProperties) );
	} catch (RemoteException e) {
	    throw new HostException("EXM_REMOTE", e);
	}
    }

    /**
     * Prime, Next and End forward one to one to the backend's methods of the same names; the int
     * from Prime is returned unchanged.
     */
    public int listHostsPrime(ListProperties listProperties)
	throws AdminException {

	com.sun.admin.cis.service.security.SecurityToken secToken = null;
	try {
	    return(hostMgrServer.listHostsPrime(secToken, listProperties));
	} catch (RemoteException e) {
	    throw new HostException("EXM_REMOTE", e);
	}
    }

    public Vector listHostsNext() throws AdminException {
	com.sun.admin.cis.service.security.SecurityToken secToken = null;
	try {
	    return(hostMgrServer.listHostsNext(secToken));
	} catch (RemoteException e) {
	    throw new HostException("EXM_REMOTE", e);
	}
    }

    /**
     * Ending is forwarded too, so the backend sees the same call order the caller uses.
     */
    public void listHostsEnd() throws AdminException {
	com.sun.admin.cis.service.security.SecurityToken secToken = null;
	try {
	    hostMgrServer.listHostsEnd(secToken);
	} catch (RemoteException e) {
	    throw new HostException("EXM_REMOTE", e);
	}
    }

    /**
     * Same pattern as listHosts, with netData passed through unchanged.
     */
    public Vector listHostsByNetwork(NetworkData netData, ListProperties
					listProperties)
	throws AdminException {

	com.sun.admin.cis.service.security.SecurityToken secToken = null;
	try {
	    return( hostMgrServer.listHostsByNetwork(secToken,
					netData, listProperties) );
	} catch (RemoteException e) {
	    throw new HostException("EXM_REMOTE", e);
	}
    }

    /**
     * Network-filtered counterpart of listHostsPrime; its int result is returned unchanged.
     */
    public int listHostsByNetworkPrime(NetworkData netData,
					ListProperties listProperties)
	throws AdminException {

	com.sun.admin.cis.service.security.SecurityToken secToken = null;
	try {
	    return( hostMgrServer.listHostsByNetworkPrime(secToken,
				netData, listProperties) );
	} catch (RemoteException e) {
	    throw new HostException("EXM_REMOTE", e);
	}
    }

    public Vector listHostsByNetworkNext() throws AdminException {

	com.sun.admin.cis.service.security.SecurityToken secToken = null;
	try {
	    return( hostMgrServer.listHostsByNetworkNext(secToken) );
	} catch (RemoteException e) {
	    throw new HostException("EXM_REMOTE", e);
	}
    }

    public void listHostsByNetworkEnd() throws AdminException {

	com.sun.admin.cis.service.security.SecurityToken secToken = null;
	try {
	    hostMgrServer.listHostsByNetworkEnd(secToken);
	} catch (RemoteException e) {
	    throw new HostException("EXM_REMOTE", e);
	}
    }

    
    /**
     * Mutations go straight to the backend; this class keeps no copy of host data, so nothing here
     * needs updating afterwards.
     */
    public void addHost(HostData host) throws AdminException {

	com.sun.admin.cis.service.security.SecurityToken secToken = null;
	try {
	    hostMgrServer.addHost(secToken, host);
	} catch (RemoteException e) {
	    throw new HostException("EXM_REMOTE", e);
	}
    }

    public void setHost(HostData oldHost, HostData newHost) throws AdminException {

	com.sun.admin.cis.service.security.SecurityToken secToken = null;
	try {
	    hostMgrServer.setHost(secToken, oldHost, newHost);
	} catch (RemoteException e) {
	    throw new HostException("EXM_REMOTE", e);
	}
    }
    
    /**
     * The backend's int result is passed back unchanged, and ipAddress stays boxed as an Integer.
     */
    public int renameHost(HostData host, String user, Integer ipAddress)
	throws AdminException {

	com.sun.admin.cis.service.security.SecurityToken secToken = null;
	try {
	    return(hostMgrServer.renameHost(secToken, host, user, ipAddress));
	} catch (RemoteException e) {
	    throw new HostException("EXM_REMOTE", e);
	}
    }

    public void deleteHost(HostData hostData) throws AdminException {

	com.sun.admin.cis.service.security.SecurityToken secToken = null;
	try {
	    hostMgrServer.deleteHost(secToken, hostData);
	} catch (RemoteException e) {
	    throw new HostException("EXM_REMOTE", e);
	}
    }

    /**
     * Returns whatever HostData the backend gives, including null if it returns null.
     */
    public HostData getHostByNameAddr(String user, String ipAddress)
	throws AdminException {

	com.sun.admin.cis.service.security.SecurityToken secToken = null;
	try {
	    return(hostMgrServer.getHostByNameAddr(secToken, user, ipAddress));
	} catch (RemoteException e) {
	    throw new HostException("EXM_REMOTE", e);
	}
    }
    
    public Vector getHostOtherAddrs(HostData hostData)
	throws AdminException {

	com.sun.admin.cis.service.security.SecurityToken secToken = null;
	try {
	    return(hostMgrServer.getHostOtherAddrs(secToken, hostData));
	} catch (RemoteException e) {
	    throw new HostException("EXM_REMOTE", e);
	}
    }

    public NetworkData getNetwork(NetworkData requestedSubnet)
	throws AdminException {

	com.sun.admin.cis.service.security.SecurityToken secToken = null;
	try {
	    return(hostMgrServer.getNetwork(secToken, requestedSubnet));
	} catch (RemoteException e) {
	    throw new HostException("EXM_REMOTE", e);
	}
    }
	    
    /**
     * The parameter is named resultsProperties here but is forwarded as the ListProperties
     * argument.
     */
    public Vector listNetworks(ListProperties resultsProperties) 
	throws AdminException {

	com.sun.admin.cis.service.security.SecurityToken secToken = null;

	try {
	    return(hostMgrServer.listNetworks(secToken, resultsProperties));
	} catch (RemoteException e) {
	    throw new HostException("EXM_REMOTE", e);
	}
    }


    public Vector listNetworkSubnets(NetworkData masterNetwork,
				     ListProperties resultsProperties) 
	throws AdminException {

	com.sun.admin.cis.service.security.SecurityToken secToken = null;

	try {
	    return(hostMgrServer.listNetworkSubnets(secToken, masterNetwork,
						    resultsProperties));
	} catch (RemoteException e) {
	    throw new HostException("EXM_REMOTE", e);
	}
    }

    public void addNetwork(NetworkData networkData) 
	throws AdminException {

	com.sun.admin.cis.service.security.SecurityToken secToken = null;
	try {
	    hostMgrServer.addNetwork(secToken, networkData);
	} catch (RemoteException e) {
	    throw new HostException("EXM_REMOTE", e);
	}
    }


    public void deleteNetwork(NetworkData networkData)
	throws AdminException {

	com.sun.admin.cis.service.security.SecurityToken secToken = null;
	try {
	    hostMgrServer.deleteNetwork(secToken, networkData);
	} catch (RemoteException e) {
	    throw new HostException("EXM_REMOTE", e);
	}
    }

    /**
     * Old and new objects are forwarded in that order, matching the ClientProxy signature.
     */
    public void setNetwork(NetworkData oldNetwork, NetworkData newNetwork)
	throws AdminException {

	com.sun.admin.cis.service.security.SecurityToken secToken = null;
	try {
	    hostMgrServer.setNetwork(secToken, oldNetwork, newNetwork);
	} catch (RemoteException e) {
	    throw new HostException("EXM_REMOTE", e);
	}
    }
}
