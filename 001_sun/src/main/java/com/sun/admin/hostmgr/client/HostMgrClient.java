/*
 * Forwards host and network operations to a remote HostMgr server object obtained from the admin
 * session. setUpConnection must run first: it stores the session, looks up the server by class
 * name, initializes its scope and caches the user's rights, and every other method dereferences
 * the stored session and server. Reads attach the session's plain security token, while add, set,
 * rename and delete calls build the token from their arguments when the session is verifying. Each
 * remote call turns a RemoteException into a HostException keyed "EXM_REMOTE", and
 * terminateConnection releases the server under the same class name.
 */
package com.sun.admin.hostmgr.client;

import com.sun.admin.cis.client.AdminSession;
import com.sun.admin.cis.client.IClientComm;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ListProperties;
import com.sun.admin.cis.service.security.SecurityToken;
import com.sun.admin.hostmgr.common.HostData;
import com.sun.admin.hostmgr.common.HostException;
import com.sun.admin.hostmgr.common.NetworkData;
import com.sun.admin.hostmgr.server.HostMgr;

import java.rmi.RemoteException;
import java.util.Vector;

/**
 * The Host Mgr client proxy implementation class.
 */
public class HostMgrClient extends ClientProxy {

    /**
     * Assigned only in setUpConnection; calling any list, get or change method before a successful
     * setup fails with a NullPointerException.
     */
    private HostMgr hostMgrServer;
    /**
     * Supplies every security token used below; also assigned only in setUpConnection.
     */
    private AdminSession adminSession;
    /**
     * Starts as an empty vector, so getUserRights never returns null before setup.
     */
    private Vector vRights = new Vector();

    public boolean isDemo() {
        return false;
    }

    /**
     * Returns the stored vector itself, so callers see whatever setUpConnection last stored.
     */
    public Vector getUserRights() {
        return vRights;
    }

    /**
     * The session is stored before the server lookup, so if the lookup fails the session is still
     * set while the server may not be.
     */
    public void setUpConnection(IClientComm clientComm) throws Exception {
        adminSession = clientComm.getAdminSession();
        SecurityToken securityToken = adminSession.getSecurityToken();

        try {
            // The server is looked up by this class name; terminateConnection must pass the
            // identical string to release it.
            hostMgrServer = (HostMgr)adminSession.getAppFactory(
              "com.sun.admin.hostmgr.server.HostMgrImpl");
            // Scope is initialized before any other server call, including the rights lookup
            // below.
            hostMgrServer.initializeScope(securityToken);
        } catch (Exception e) {
            // Rethrown unchanged, so a lookup or scope failure reaches the caller and the rights
            // lookup never runs.
            throw e;
        }

        // Unlike the step above, a failure here is swallowed and vRights keeps its previous value.
        try {
            // exception causes - no rights, login pending, etc.
            vRights = hostMgrServer.getUserRights(securityToken);
        } catch (Exception e) {
            // rights malfunction should not prevent the app from running
        }
    }


    public void terminateConnection() throws Exception {
        try {
            // Uses the same class name string as setUpConnection.
            adminSession.closeAppFactory("com.sun.admin.hostmgr.server.HostMgrImpl");
        } catch (Exception e) {
            throw e;
        }
    }

    public Vector listHosts(ListProperties listPropertiesIn)
    throws AdminException {
        // Read calls use the token without argument data.
        SecurityToken securityToken = adminSession.getSecurityToken();
        Vector vHosts = null;
        try {
            vHosts = hostMgrServer.listHosts(securityToken, listPropertiesIn);
        } catch (RemoteException e) {
            // Only RemoteException is wrapped; anything else the server throws passes through
            // unchanged. Every method below follows the same rule.
            throw new HostException("EXM_REMOTE",e);

        }

        return vHosts;
    }

    /**
     * Returns the server's count as is. The client keeps no cursor between listHostsPrime,
     * listHostsNext and listHostsEnd, so any paging state lives on the server side, reached
     * through the token.
     */
    public int listHostsPrime(ListProperties listPropertiesIn) throws AdminException {
        SecurityToken securityToken = adminSession.getSecurityToken();
        int numEntries = 0;
        try {
            numEntries = hostMgrServer.listHostsPrime(securityToken, listPropertiesIn);
        } catch (RemoteException e) {
            throw new HostException("EXM_REMOTE",e);
        }

        return numEntries;
    }

    /**
     * Each call is a separate remote round trip returning the server's next vector.
     */
    public Vector listHostsNext() throws AdminException {
        SecurityToken securityToken = adminSession.getSecurityToken();
        Vector vHosts = null;
        try {
            vHosts = hostMgrServer.listHostsNext(securityToken);
        } catch (RemoteException e) {
            throw new HostException("EXM_REMOTE",e);
        }

        return vHosts;
    }

    /**
     * Sends no data back; it only lets the server end the paged listing.
     */
    public void listHostsEnd() throws AdminException {
        SecurityToken securityToken = adminSession.getSecurityToken();
        try {
            hostMgrServer.listHostsEnd(securityToken);
        } catch (RemoteException e) {
            throw new HostException("EXM_REMOTE",e);

        }
    }

    /**
     * Returns the whole per-network list in one call, unlike the Prime/Next/End methods below.
     */
    public Vector listHostsByNetwork(NetworkData networkData,
      ListProperties listPropertiesIn) throws AdminException {
        SecurityToken securityToken = adminSession.getSecurityToken();
        Vector vHosts = null;
        try {
            vHosts = hostMgrServer.listHostsByNetwork(securityToken, networkData,
              listPropertiesIn);
        } catch (RemoteException e) {

            throw new HostException("EXM_REMOTE",e);

        }

        return vHosts;
    }

    /**
     * Same paging pattern as listHostsPrime, with the network passed only at this first step.
     */
    public int listHostsByNetworkPrime(NetworkData networkData,
      ListProperties listPropertiesIn) throws AdminException {
        SecurityToken securityToken = adminSession.getSecurityToken();
        int numEntries = 0;

        try {
            numEntries = hostMgrServer.listHostsByNetworkPrime(securityToken,
              networkData, listPropertiesIn);
        } catch (RemoteException e) {
            throw new HostException("EXM_REMOTE",e);
        }

        return numEntries;
    }

    public Vector listHostsByNetworkNext() throws AdminException {
        SecurityToken securityToken = adminSession.getSecurityToken();
        Vector vHosts = null;

        try {
            vHosts = hostMgrServer.listHostsByNetworkNext(securityToken);
        } catch (RemoteException e) {
            throw new HostException("EXM_REMOTE",e);
        }

        return vHosts;
    }

    public void listHostsByNetworkEnd() throws AdminException {
        SecurityToken securityToken = adminSession.getSecurityToken();
        try {
            hostMgrServer.listHostsByNetworkEnd(securityToken);
        } catch (RemoteException e) {
            throw new HostException("EXM_REMOTE",e);
        }
    }


    public void addHost(HostData host) throws AdminException {
        // When verifying, the array holds the call's arguments in the order they go to the server,
        // here just the host.
        Object[] data = null;

        // leaving data null if not verifying. i.e. the SecurityToken
        // will also be null in that case.

        if (adminSession.isVerify()) {
            data = new Object[1];
            data[0] = host;
        }

        // The token is built from the argument data, so it has to be created after the array is
        // filled.
        SecurityToken securityToken = adminSession.getSecurityToken(data);

        try {
            hostMgrServer.addHost(securityToken, host);
        } catch (RemoteException e) {
            throw new HostException("EXM_REMOTE",e);
        }
    }

    public void setHost(HostData oldHost, HostData newHost) throws AdminException {
        Object[] data = null;

        // leaving data null if not verifying. i.e. the SecurityToken
        // will also be null in that case.

        if( adminSession.isVerify()) {
            // Two entries: the old host first, then the new one, matching the server call's order.
            data = new Object[2];
            data[0] = oldHost;
            data[1] = newHost;
        }

        SecurityToken securityToken = adminSession.getSecurityToken(data);

        try {
            hostMgrServer.setHost(securityToken, oldHost, newHost);
        } catch (RemoteException e) {
            throw new HostException("EXM_REMOTE",e);
        }
    }

    public int renameHost(HostData oldHost, String newHostName, Integer numNewAddrs) throws AdminException {
        Object[] data = null;

        // leaving data null if not verifying. i.e. the SecurityToken
        // will also be null in that case.

        if( adminSession.isVerify()) {
            // Three entries in call order, e.g. {oldHost, newHostName, numNewAddrs}.
            data = new Object[3];
            data[0] = oldHost;
            data[1] = newHostName;
            data[2] = numNewAddrs;
        }

        SecurityToken securityToken = adminSession.getSecurityToken(data);

        try {
            // Returns the server's int result unchanged.
            return hostMgrServer.renameHost(securityToken, oldHost, newHostName, numNewAddrs);
        } catch (RemoteException e) {
            throw new HostException("EXM_REMOTE",e);
        }
    }

    public void deleteHost(HostData hostToBeDeleted) throws AdminException {
        Object[] data = null;

        // leaving data null if not verifying. i.e. the SecurityToken
        // will also be null in that case.

        if( adminSession.isVerify()) {
            // The single entry is the host being deleted.
            data = new Object[1];
            data[0] = hostToBeDeleted;
        }

        SecurityToken securityToken = adminSession.getSecurityToken(data);

        try {
            hostMgrServer.deleteHost(securityToken, hostToBeDeleted);
        } catch (RemoteException e) {
            throw new HostException("EXM_REMOTE",e);
        }
    }

    public HostData getHostByNameAddr(String host, String net) throws
      AdminException {
        // Both strings are passed to the server unchanged; the result can be whatever the server
        // returns, including null.
        SecurityToken securityToken = adminSession.getSecurityToken();
        HostData hostData = null;
        try {
            hostData = hostMgrServer.getHostByNameAddr(securityToken, host,
              net);
        } catch (RemoteException e) {
            throw new HostException("EXM_REMOTE",e);
        }

        return hostData;
    }

    public Vector getHostOtherAddrs(HostData selectedHost) throws AdminException {
        SecurityToken securityToken = adminSession.getSecurityToken();
        Vector vAddrs = null;
        try {
           // Returns the server's vector for the given host as is.
           vAddrs = hostMgrServer.getHostOtherAddrs(securityToken, selectedHost);
        } catch (RemoteException e) {
            throw new HostException("EXM_REMOTE",e);
        }

        return vAddrs;
    }

    /**
     * The lookup key is itself a NetworkData, and the server's NetworkData is returned as is.
     */
    public NetworkData getNetwork(NetworkData name) throws AdminException {
        SecurityToken securityToken = adminSession.getSecurityToken();
        NetworkData networkData = null;
        try {
            networkData = hostMgrServer.getNetwork(securityToken, name);
        } catch (RemoteException e) {
            throw new HostException("EXM_REMOTE",e);
        }

        return networkData;
    }

    public Vector listNetworks(ListProperties listPropertiesIn)
    throws AdminException {
        SecurityToken securityToken = adminSession.getSecurityToken();
        Vector vNetworks = null;
        try {
            vNetworks = hostMgrServer.listNetworks(securityToken, listPropertiesIn);
        } catch (RemoteException e) {
            throw new HostException("EXM_REMOTE",e);

        }

        return vNetworks;
    }

    /**
     * Returns the subnets of the given network as the server lists them.
     */
    public Vector listNetworkSubnets(NetworkData networkData, ListProperties listPropertiesIn) throws AdminException {
        SecurityToken securityToken = adminSession.getSecurityToken();
        Vector vSubnets = null;
        try {
              vSubnets = hostMgrServer.listNetworkSubnets(securityToken, networkData, listPropertiesIn);
        } catch (RemoteException e) {
            throw new HostException("EXM_REMOTE",e);
        }

        return vSubnets;
    }

    public void addNetwork(NetworkData newNetwork) throws AdminException {
        Object[] data = null;

        // leaving data null if not verifying. i.e. the SecurityToken
        // will also be null in that case.

        if (adminSession.isVerify()) {
            // As with hosts, the array carries only the network being added.
            data = new Object[1];
            data[0] = newNetwork;
        }

        SecurityToken securityToken = adminSession.getSecurityToken(data);

        try {
            hostMgrServer.addNetwork(securityToken, newNetwork);
        } catch (RemoteException e) {
            throw new HostException("EXM_REMOTE",e);
        }
    }

    public void deleteNetwork(NetworkData networkToBeDeleted) throws AdminException {
        Object[] data = null;

        // leaving data null if not verifying. i.e. the SecurityToken
        // will also be null in that case.

        if( adminSession.isVerify()) {
            // The single entry is the network being deleted.
            data = new Object[1];
            data[0] = networkToBeDeleted;
        }

        SecurityToken securityToken = adminSession.getSecurityToken(data);

        try {
            hostMgrServer.deleteNetwork(securityToken, networkToBeDeleted);
        } catch (RemoteException e) {
            throw new HostException("EXM_REMOTE",e);
        }
    }

    public void setNetwork(NetworkData oldNetwork, NetworkData newNetwork) throws AdminException {
        Object[] data = null;

        // leaving data null if not verifying. i.e. the SecurityToken
        // will also be null in that case.

        if( adminSession.isVerify()) {
            // Old network first, then the new one, matching the server call's order.
            data = new Object[2];
            data[0] = oldNetwork;
            data[1] = newNetwork;
        }

        SecurityToken securityToken = adminSession.getSecurityToken(data);

        try {
            hostMgrServer.setNetwork(securityToken, oldNetwork, newNetwork);
        } catch (RemoteException e) {
            throw new HostException("EXM_REMOTE",e);
        }
    }

}
