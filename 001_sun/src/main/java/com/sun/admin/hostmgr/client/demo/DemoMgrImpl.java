/*
 * Runs a demo host manager: host reads and writes go to a DemoDB that a new DemoFactory returns
 * for the datastore name stored by setScope, while network calls return fixed, empty or echoed
 * values. Store failures are printed and turned into null, an empty string or nothing, so callers
 * see only the HostExceptions that addHost raises. Paging needs listHostsPrime first to set the
 * chunk size, direction and cursor in instance fields. Each listHostsNext call then copies the
 * next chunk from a fresh full listing, and listHostsEnd exhausts the cursor.
 */
package com.sun.admin.hostmgr.client.demo;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ListProperties;
import com.sun.admin.cis.service.security.SecurityToken;
import com.sun.admin.hostmgr.common.HostData;
import com.sun.admin.hostmgr.common.HostException;
import com.sun.admin.hostmgr.common.NetworkData;

import java.rmi.RemoteException;
import java.util.Vector;

public class DemoMgrImpl {

    /**
     * Name handed to every getDemoDBInstance call; it stays null until setScope runs.
     */
    private String hostDatastore;
    private String hostDomain;
    private String hostNameserver;

    /**
     * Most records one listHostsNext call returns; it is 0 until listHostsPrime sets it and again
     * after listHostsEnd, so an unprimed call returns an empty list.
     */
    private int chunkSize;
    private String sortAttribute = "";
    private boolean sortAscending = true;
    /**
     * Cursor into the host listing and its exclusive stop value; the walk ends once the two are
     * equal.
     */
    private int hostListIndex = 1;
    private int hostListLimit = 1;

    /**
     * Empty implementation
     */
    public DemoMgrImpl() throws RemoteException, AdminException {
    }

    /**
     * Sets the data source, DNS domain, and default name
     * server information.
     * @param hostDatastore the host data source
     * @param hostDomain the domain for hosts
     * @param hostNameserver the IP address for the DNS server
     * @exception AdminException
     * @exception RemoteException
     */
    public void setScope(
    String hostDatastore,
    String hostDomain,
    String hostNameserver) throws RemoteException, AdminException {
	this.hostDatastore = hostDatastore;
	this.hostDomain = hostDomain;
	this.hostNameserver = hostNameserver;
    }

    public NetworkData getNetwork(SecurityToken token, String address)
	throws RemoteException, AdminException {

	// Wraps the given address in a new NetworkData without consulting any store.
	return new NetworkData(address);
    }


    public NetworkData getNetwork(SecurityToken token, NetworkData nd)
	throws RemoteException, AdminException {

	return nd;
    }

    public Vector listNetworkTableTree(SecurityToken token)
	throws RemoteException, AdminException {

	return new Vector();
    }

    /**
     * Builds the same two fixed networks on each call; token and list are not read.
     */
    public Vector listNetworks(SecurityToken token, ListProperties list)
	throws RemoteException, AdminException {

	NetworkData nwd;
	Vector nets = new Vector();

        nwd = new NetworkData();
        nwd.setNetworkName("Software");
        nwd.setNetworkAddress("203.0.113.0");
        nwd.setNetmask("255.255.255.0");

        nets.addElement(nwd);

        nwd = new NetworkData();
        nwd.setNetworkName("Hardware");
        nwd.setNetworkAddress("203.0.113.128");
        nwd.setNetmask("255.255.255.0");

        nets.addElement(nwd);

        return nets;
    }

    public Vector listNetworkSubnets(
	SecurityToken token,
	NetworkData nd,
	ListProperties list) throws RemoteException, AdminException  {

	return new Vector();
    }

    public Vector listNetworkTree(SecurityToken token)
	throws RemoteException, AdminException {

	return new Vector();
    }

    public Vector listHostsByNetwork(
	SecurityToken token,
	NetworkData nd,
	ListProperties list) throws RemoteException, AdminException {

	return new Vector();
    }

    /**
     * Counts every host the store lists; nd and list are not read.
     */
    public int listHostsByNetworkPrime(
	SecurityToken token,
	NetworkData nd,
	ListProperties list) throws RemoteException, AdminException {

	// as many as listHostsByNetworkNext returns
	return listHosts(token, list).size();
    }

    /**
     * Returns the whole listing at once rather than in chunks, or null if fetching it throws.
     */
    public Vector listHostsByNetworkNext(SecurityToken token)
	throws RemoteException, AdminException {

	try {
	    DemoDB db = null;
	    db = (new DemoFactory()).getDemoDBInstance(hostDatastore, "", "");
	    return db.listHosts();
	} catch(Exception ex) {
	    ex.printStackTrace();
	    return null;
	}
    }

    public void listHostsByNetworkEnd(SecurityToken token)
	throws RemoteException, AdminException {
    }

    public void setNetwork(SecurityToken token, NetworkData oldNd, NetworkData newNd)
	throws RemoteException, AdminException {
    }

    public void addNetwork(SecurityToken token, NetworkData nd)
	throws RemoteException, AdminException {
    }

    public void deleteNetwork(SecurityToken token, NetworkData nd)
	throws RemoteException, AdminException {
    }

    /**
     * Returns null without touching the store when the MAC string is empty, and also when the
     * lookup throws.
     */
    private HostData getHostByEtherAddr(String macAddress)
	throws RemoteException, AdminException {
	HostData result = null;

	if (macAddress.length() == 0)
	    return result;

	try {
	    DemoDB db = null;
	    db = (new DemoFactory()).getDemoDBInstance(hostDatastore, "", "");
	    result = db.getHostByEtherAddr(macAddress);
	} catch(Exception ex) {
	    ex.printStackTrace();
	    result = null;
	}

	return result;
    }

    private String getEtherAddrByHost(String ipAddress)
	throws RemoteException, AdminException {
	String result = "";

	try {
	    DemoDB db = null;
	    db = (new DemoFactory()).getDemoDBInstance(hostDatastore, "", "");
	    result = db.getEtherAddrByHost(ipAddress);
	} catch(Exception ex) {
	    ex.printStackTrace();
	    result = "";
	}

	return result;
    }

    //
    // no-op, ethernet addresses are not persisted here
    //
    private void setEthernetAddress(HostData ehd, HostData nhd)
	throws RemoteException, AdminException {
    }

    /**
     * No-op, ethernet addresses are not persisted here.
     */
    private void addEthernetAddress(HostData ehd)
	throws RemoteException, AdminException {
    }

    /**
     * No-op, ethernet addresses are not persisted here.
     */
    private void deleteEthernetAddress(HostData ehd)
	throws RemoteException, AdminException {
    }

    /**
     * Yields null when the lookup throws, which addHost treats the same as no host holding the
     * address.
     */
    private HostData getHostByAddress(String ipAddress)
	throws RemoteException, AdminException {
	HostData result = null;

	try {
	    DemoDB db = null;
	    db = (new DemoFactory()).getDemoDBInstance(hostDatastore, "", "");
	    result = db.getHostByAddress(ipAddress);
	} catch(Exception ex) {
	    ex.printStackTrace();
	    result = null;
	}

	return result;
    }

    /**
     * Only the address is used; hostname is ignored.
     */
    public HostData getHostByNameAddr(SecurityToken token, String hostname, String ipAddress)
	throws RemoteException, AdminException {

	return getHostByAddress(ipAddress);
    }

    public Vector getHostOtherAddrs(SecurityToken token, HostData hd)
	throws RemoteException, AdminException {
	Vector list = listHosts(token, null);
	Vector result = new Vector();

	for (int i=0; i < list.size(); i++) {
	    HostData ohd = (HostData)list.elementAt(i);

	    if (((ohd.getHostName()).compareTo(hd.getHostName()) == 0) &&
	    ((ohd.getNetworkAddress()).compareTo(hd.getNetworkAddress()) != 0))
		result.addElement(ohd.getNetworkAddress());
	}

	return result;
    }

    /**
     * Matches names exactly and returns new HostData objects with five fields copied, so renaming
     * a result leaves the listed record unchanged.
     */
    public Vector getHostsByName(SecurityToken token, String hostname)
	throws RemoteException, AdminException {
	Vector list = listHosts(token, null);
	Vector result = new Vector();

	for (int i=0; i < list.size(); i++) {
	    HostData ohd = (HostData)list.elementAt(i);

	    if ((ohd.getHostName()).compareTo(hostname) == 0) {
		HostData hd = new HostData();

		hd.setHostName(ohd.getHostName());
		hd.setDescription(ohd.getDescription());
		hd.setNetworkAddress(ohd.getNetworkAddress());
		hd.setAliases(ohd.getAliases());
		hd.setEthernetAddress(ohd.getEthernetAddress());
		result.addElement(hd);
	    }
	}

	return result;
    }

    /**
     * Each call fetches the complete listing without reading list, and returns null if the store
     * throws.
     */
    public Vector listHosts(SecurityToken token, ListProperties list)
	throws RemoteException, AdminException {

	try {
	    DemoDB db = null;
	    db = (new DemoFactory()).getDemoDBInstance(hostDatastore, "", "");
            return db.listHosts();
	} catch(Exception ex) {
	    ex.printStackTrace();
	    return null;
	}
    }

    /**
     * list must be non-null because its chunk size and sort settings are read here. Only the
     * direction changes the walk; for 14 hosts descending, the cursor starts at 13 with stop -1
     * and covers 13 down to 0.
     */
    public int listHostsPrime(SecurityToken token, ListProperties list)
	throws RemoteException, AdminException {

	chunkSize = list.getChunkSize();
	sortAttribute = list.getSortColumn();
	sortAscending = list.isSortOrderAscending();

	Vector hosts = listHosts(token, list);

	if (sortAscending) {
	    hostListIndex = 0;
	    hostListLimit = hosts.size();
	} else {
	    hostListIndex = hosts.size() - 1;
	    hostListLimit = -1;
	}

	return hosts.size();
    }

    /**
     * Re-reads the full listing on each call, so the cursor indexes a fresh list. With 14 hosts,
     * chunk size 5 and ascending order, successive calls return indexes 0-4, 5-9, 10-13, then an
     * empty list.
     */
    public Vector listHostsNext(SecurityToken token)
	throws RemoteException, AdminException {
	int chunkLeft = chunkSize;
	HostData ohd = null;
	Vector result = new Vector();
	Vector hosts = listHosts(token, null);

	// Stops at chunkSize records or when the cursor reaches its stop value, whichever comes first.
	while (chunkLeft > 0) {
	    if (hostListIndex == hostListLimit) {
		break;
	    }

	    HostData hd = new HostData();
	    ohd = (HostData)(hosts.elementAt(hostListIndex));
	    hd.setHostName(ohd.getHostName());
	    hd.setNetworkAddress(ohd.getNetworkAddress());
	    hd.setDescription(ohd.getDescription());
	    hd.setAliases(ohd.getAliases());
	    hd.setEthernetAddress(ohd.getEthernetAddress());

	    result.addElement(hd);
	    chunkLeft--;

	    if (sortAscending)
		hostListIndex++;
	    else
		hostListIndex--;
	}

	return result;
    }

    /**
     * Setting the cursor to its stop and zeroing the chunk size leaves later listHostsNext calls
     * empty until the next prime.
     */
    public void listHostsEnd(SecurityToken token)
	throws RemoteException, AdminException {

	hostListIndex = hostListLimit;
	chunkSize = 0;
    }

    /**
     * Passes both records straight to the store with no duplicate checks; any store exception is
     * printed and swallowed.
     */
    public void setHost(SecurityToken token, HostData ehd, HostData nhd)
	throws RemoteException, AdminException {

	try {
	    DemoDB db = null;
	    db = (new DemoFactory()).getDemoDBInstance(hostDatastore, "", "");
	    db.setHost(ehd, nhd);
	} catch(Exception ex) {
	    ex.printStackTrace();
	}
    }

    /**
     * The address check runs first: a clash under the same name raises EXM_HST1, under another
     * name EXM_HST5.
     */
    public void addHost(SecurityToken token, HostData hd)
	throws RemoteException, AdminException {

	HostData thd = getHostByAddress(hd.getNetworkAddress());
	if (thd != null) {
	    if ((hd.getHostName().equals(thd.getHostName()))) {
		throw new HostException("EXM_HST1",
			  hd.getHostName(),
			  hd.getNetworkAddress());
	    } else {
		throw new HostException("EXM_HST5",
			  hd.getHostName(),
			  thd.getHostName(),
			  hd.getNetworkAddress());
	    }
	}

	// A MAC already held under the same name is allowed, as with rout1's three addresses; only
	// another owner raises EXM_HST4. getEthernetAddress must not return null.
	if (hd.getEthernetAddress().length() > 0) {
	    thd = getHostByEtherAddr(hd.getEthernetAddress());
	    if ((thd != null) && !(hd.getHostName()).equals(thd.getHostName())) {
		throw new HostException("EXM_HST4",
			  hd.getHostName(),
			  thd.getHostName(),
			  thd.getEthernetAddress());
	    }
	}

	// Once the checks pass, store failures are printed rather than thrown, so the caller cannot
	// see that the add failed.
	try {
	    DemoDB db = null;
	    db = (new DemoFactory()).getDemoDBInstance(hostDatastore, "", "");
	    db.addHost(hd);
	} catch(Exception ex) {
	    ex.printStackTrace();
	}
    }

    public void deleteHost(SecurityToken token, HostData hd)
	throws RemoteException, AdminException {

	try {
	    DemoDB db = null;
	    db = (new DemoFactory()).getDemoDBInstance(hostDatastore, "", "");
	    db.deleteHost(hd);
	} catch(Exception ex) {
	    ex.printStackTrace();
	}
    }

    /**
     * rename an existing host with a new name.
     * @param hd the host to rename
     * @param newName the new host name
     * @param scope 0 to rename only when a single host has hd's name,
     * greater than 1 to rename all hosts with the same old name, otherwise
     * only the host with hd's name and hd's address is renamed.
     * @return the number of hosts found with hd's name
     */
    public int renameHost(SecurityToken token, HostData hd, String newName, Integer scope)
	throws RemoteException, AdminException {

	Vector fhd = new Vector();
	int deleteAll = scope.intValue();

	try {
	    fhd = getHostsByName(token, hd.getHostName());
	    if ((deleteAll == 0) && (fhd.size() > 1))
		return fhd.size();
	    for (int i=0; i < fhd.size(); i++) {
		HostData thd = (HostData)fhd.elementAt(i);
		if ((deleteAll > 1) ||
		hd.getNetworkAddress().equals(thd.getNetworkAddress())) {
		    // Every delete must come before any add, because addHost rejects an address, or an
		    // Ethernet address under another name, already in the store.
		    deleteHost(token, thd);
		}
	    }
	    // Second pass re-adds the matches under newName; thd holds copies, so renaming them
	    // changes nothing until addHost stores them. With scope 2 and three rout1 entries, all
	    // three are gone before the first add, so no Ethernet clash arises.
	    for (int i=0; i < fhd.size(); i++) {
		HostData thd = (HostData)fhd.elementAt(i);
		if ((deleteAll > 1) ||
		hd.getNetworkAddress().equals(thd.getNetworkAddress())) {
		    thd.setHostName(newName);
		    addHost(token, thd);
		}
	    }
	} catch (Exception ex) {
	    System.out.println("Failed to rename host" + ex.getMessage());
	    ex.printStackTrace();
	}

	return fhd.size();
    }

}
