/*
 * Exercises HostMgrImpl over RMI with one session per account against plain-text hosts, ethers,
 * networks and netmasks tables under a temporary root. startServer registers the app, declares the
 * write right, logs both users on and calls initializeScope for each before any test runs.
 * writeTables restores all four tables before every test, so a test may rewrite or delete them
 * freely. Listings come either from a single call or from a Prime, Next, End sequence: Prime
 * returns the number of matches, each Next returns up to one chunk, and a drained listing returns
 * an empty vector.
 */
package com.sun.admin.hostmgr.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.admin.cis.client.AdminSession;
import com.sun.admin.cis.common.FilterItem;
import com.sun.admin.cis.common.ListProperties;
import com.sun.admin.cis.server.TestServer;
import com.sun.admin.cis.service.authorization.AuthNoAccessException;
import com.sun.admin.cis.service.security.SecurityToken;
import com.sun.admin.hostmgr.common.HostData;
import com.sun.admin.hostmgr.common.HostException;
import com.sun.admin.hostmgr.common.HostWarningException;
import com.sun.admin.hostmgr.common.NetworkData;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The host manager's factory in the management server, reached over RMI
 * as the client reaches it, on the File scope of a test root whose hosts,
 * ethers, networks and netmasks files each test writes afresh. "admin" is
 * the primary administrator; "guest" holds no right.
 */
public class HostMgrImplTest {

    /**
     * The same class name registers the app and is the key getAppFactory looks it up by.
     */
    private static final String HOSTMGR = "com.sun.admin.hostmgr.server.HostMgrImpl";

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    private static File root;
    private static HostMgr admin;
    private static SecurityToken adminToken;
    private static HostMgr guest;
    private static SecurityToken guestToken;

    @BeforeClass
    public static void startServer() throws Exception {
	root = new File(tmp.getRoot(), "root");
	// The two passwd lines create both accounts, and the third argument declares the HostMgrWrite
	// right.
	TestServer.setUp(tmp.getRoot(), "weak",
	    "admin:x:1000:1000::/home/admin:/bin/sh\n" +
	    "guest:x:1001:1001::/home/guest:/bin/sh\n",
	    "solaris.admin.hostmgr.write=Manage Host Information:HostMgrWrite\n",
	    "admin.app.1=" + HOSTMGR + "\n" +
	    "admin.service.1=com.sun.admin.cis.service.logging.LogServiceFactoryImpl\n");
	TestServer.start();

	AdminSession adminSession = TestServer.session(tmp.getRoot(), "admin", TestServer.PASSWORD);
	admin = (HostMgr) adminSession.getAppFactory(HOSTMGR);
	adminToken = adminSession.getSecurityToken();
	// initializeScope is called for each session before any listing or change.
	admin.initializeScope(adminToken);
	AdminSession guestSession = TestServer.session(tmp.getRoot(), "guest", TestServer.PASSWORD);
	guest = (HostMgr) guestSession.getAppFactory(HOSTMGR);
	guestToken = guestSession.getSecurityToken();
	guest.initializeScope(guestToken);
    }

    @Before
    public void writeTables() throws Exception {
	// Nine rows: gate has two addresses on different networks, cedar carries two aliases, and text
	// after # is a row's description.
	write("etc/inet/hosts",
	    "127.0.0.1\tlocalhost\n" +
	    "192.168.10.1\tgate\tgw\t# the router\n" +
	    "192.168.10.21\talder\t# lab one\n" +
	    "192.168.10.22\tbirch\n" +
	    "192.168.20.5\tcedar\tc1 c2\n" +
	    "192.168.20.6\tgate\t# second address\n" +
	    "10.1.2.3\tmaple\n" +
	    "10.1.3.4\tolive\n" +
	    "172.20.1.1\tpine\n");
	// Only alder and maple have ethers rows, so the other hosts have no ethernet address.
	write("etc/ethers",
	    "8:0:20:1:2:3\talder\n" +
	    "8:0:20:1:2:4\tmaple\n");
	// labnet is written as a three-octet address with an alias, and sub1 is a subnet of backbone.
	write("etc/inet/networks",
	    "loopback\t127\n" +
	    "labnet\t192.168.10\tlab1\t# the first lab\n" +
	    "backbone\t10\n" +
	    "sub1\t10.1.2\t# first subnet\n");
	// The /24 mask on 10 is what makes 10.1.2 and 10.1.3 subnets; 192.168.20 has a mask but no
	// networks row.
	write("etc/inet/netmasks",
	    "10.0.0.0\t255.255.255.0\n" +
	    "192.168.10.0\t255.255.255.0\n" +
	    "192.168.20.0\t255.255.255.0\n");
    }

    private static void write(String path, String text) throws Exception {
	TestServer.write(new File(root, path), text);
    }

    /**
     * Reads the whole file as text in the platform's default charset.
     */
    private static String read(String path) throws Exception {
	return new String(Files.readAllBytes(new File(root, path).toPath()));
    }

    private static ListProperties props(String order, String column, Vector filters,
					int chunk) throws Exception {
	return new ListProperties(order, column, filters, chunk);
    }

    // name@address of each host, in order
    private static String hosts(Vector list) {
	StringBuffer s = new StringBuffer();
	for (int i = 0; i < list.size(); i++) {
	    HostData h = (HostData) list.elementAt(i);
	    s.append(i > 0 ? " " : "").append(h.getHostName()).append('@').append(h.getNetworkAddress());
	}
	return s.toString();
    }

    // the addresses of the networks, in order
    private static String networks(Vector list) {
	StringBuffer s = new StringBuffer();
	for (int i = 0; i < list.size(); i++)
	    s.append(i > 0 ? " " : "").append(((NetworkData) list.elementAt(i)).getNetworkAddress());
	return s.toString();
    }

    /**
     * An empty string for ether means the host has no ethers row.
     */
    private static HostData host(String name, String address, String ether) {
	HostData h = new HostData(name);
	h.setNetworkAddress(address);
	h.setEthernetAddress(ether);
	return h;
    }

    @Test
    public void listsAllHostsFilteredSortedAndInChunks() throws Exception {
	Vector filters = new Vector();
	// Seven of the nine rows have an e in the name: gate twice, alder, cedar, maple, olive and
	// pine.
	filters.addElement(new FilterItem(ListProperties.HOST_COLUMN_HOSTNAME,
	    FilterItem.ATTR_CONTAINS, "e", FilterItem.BOOLEAN_NULL));
	// Prime returns the 7 matches; with chunks of 4, Next returns 4 rows, then 3, then none.
	assertEquals(7, admin.listHostsPrime(adminToken, props(ListProperties.SORT_DESCEND,
	    ListProperties.HOST_COLUMN_IPADDRESS, filters, 4)));
	assertEquals("gate@192.168.20.6 cedar@192.168.20.5 alder@192.168.10.21 gate@192.168.10.1",
	    hosts(admin.listHostsNext(adminToken)));
	Vector last = admin.listHostsNext(adminToken);
	assertEquals("pine@172.20.1.1 olive@10.1.3.4 maple@10.1.2.3", hosts(last));
	// maple's ethernet address comes from the ethers row with its name.
	assertEquals("8:0:20:1:2:4", ((HostData) last.elementAt(2)).getEthernetAddress());
	assertEquals(0, admin.listHostsNext(adminToken).size());
	admin.listHostsEnd(adminToken);

	// the ethernet address is in the ethers table, yet sorts and filters
	assertEquals("alder@192.168.10.21 maple@10.1.2.3", hosts(admin.listHosts(adminToken,
	    props(ListProperties.SORT_ASCEND, ListProperties.HOST_COLUMN_ENETADDRESS,
		  vector(new FilterItem(ListProperties.HOST_COLUMN_ENETADDRESS,
			 FilterItem.ATTR_STARTS_WITH, "8:0:20", FilterItem.BOOLEAN_NULL)), 100))));
    }

    private static Vector vector(Object o) {
	Vector v = new Vector();
	v.addElement(o);
	return v;
    }

    @Test
    public void aPrimeThatFindsNothingEndsTheListingBefore() throws Exception {
	// Without filters the listing has all nine rows.
	ListProperties all = props(ListProperties.SORT_ASCEND,
	    ListProperties.HOST_COLUMN_HOSTNAME, null, 2);
	assertEquals(9, admin.listHostsPrime(adminToken, all));
	// The first listing is left with rows unread; the second Prime, which matches nothing,
	// replaces it, so Next then returns no rows instead of the rest of the first listing.
	admin.listHostsNext(adminToken);
	assertEquals(0, admin.listHostsPrime(adminToken, props(ListProperties.SORT_ASCEND,
	    ListProperties.HOST_COLUMN_HOSTNAME, vector(new FilterItem(
		ListProperties.HOST_COLUMN_HOSTNAME, FilterItem.ATTR_EQUALS, "nosuch",
		FilterItem.BOOLEAN_NULL)), 2)));
	assertEquals(0, admin.listHostsNext(adminToken).size());

	// gate, alder and birch are the three hosts on 192.168.10.
	assertEquals(3, admin.listHostsByNetworkPrime(adminToken, new NetworkData("192.168.10"), all));
	admin.listHostsByNetworkNext(adminToken);
	// pine is on 172.20, so 172.16 holds no host.
	assertEquals(0, admin.listHostsByNetworkPrime(adminToken, new NetworkData("172.16"), all));
	assertEquals(0, admin.listHostsByNetworkNext(adminToken).size());

	// without a hosts table the lists are empty
	new File(root, "etc/inet/hosts").delete();
	assertEquals(0, admin.listHosts(adminToken, all).size());
	assertEquals(0, admin.listHostsByNetwork(adminToken, new NetworkData("10"), all).size());
    }

    @Test
    public void listsHostsOnANetworkAndOnASubnet() throws Exception {
	ListProperties byName = props(ListProperties.SORT_ASCEND,
	    ListProperties.HOST_COLUMN_HOSTNAME, null, 10);
	assertEquals("alder@192.168.10.21 birch@192.168.10.22 gate@192.168.10.1",
	    hosts(admin.listHostsByNetwork(adminToken, new NetworkData("192.168.10"), byName)));
	// a subnet takes the netmask of its network: 10.1.2 is 10.1.2.0/24
	assertEquals(1, admin.listHostsByNetworkPrime(adminToken, new NetworkData("10.1.2"), byName));
	assertEquals("maple@10.1.2.3", hosts(admin.listHostsByNetworkNext(adminToken)));
	admin.listHostsByNetworkEnd(adminToken);
	// 192.168.20 has a /25 netmask: the upper half holds no host
	write("etc/inet/netmasks", "192.168.20.0\t255.255.255.128\n");
	assertEquals("gate@192.168.20.6 cedar@192.168.20.5", hosts(admin.listHostsByNetwork(
	    adminToken, new NetworkData("192.168.20.0"), props(ListProperties.SORT_DESCEND,
	    ListProperties.HOST_COLUMN_HOSTNAME, null, 10))));
	// Both hosts, at .5 and .6, fall in the lower half below .128.
	assertEquals(0, admin.listHostsByNetwork(adminToken, new NetworkData("192.168.20.128"),
	    byName).size());
    }

    @Test
    public void listsNetworksDefinedOrAllAndTheSubnetsOfOne() throws Exception {
	ListProperties list = props(ListProperties.SORT_ASCEND,
	    ListProperties.NETWORK_COLUMN_IPADDRESS, null, 100);
	// With the flag false only networks from the networks and netmasks tables are listed; a
	// network known only from netmasks shows in full dotted form, as 192.168.20.0.
	list.setCustomBooleanArg1(false);
	Vector defined = admin.listNetworks(adminToken, list);
	assertEquals("10 127 192.168.10 192.168.20.0", networks(defined));
	NetworkData backbone = (NetworkData) defined.elementAt(0);
	assertEquals("backbone", backbone.getNetworkName());
	assertEquals("255.255.255.0", backbone.getNetmask());
	assertTrue(backbone.isStaticNetwork());
	assertFalse(((NetworkData) defined.elementAt(3)).isStaticNetwork());
	list.setCustomBooleanArg1(true);
	// also the networks of the computers' addresses, by their network numbers
	assertEquals("10 127 172.20 192.168.10 192.168.20", networks(admin.listNetworks(adminToken, list)));

	list.setCustomBooleanArg1(false);
	// With the flag false only sub1 from the networks table is listed as a subnet of 10.
	Vector subnets = admin.listNetworkSubnets(adminToken, new NetworkData("10"), list);
	assertEquals("10.1.2", networks(subnets));
	assertEquals("sub1", ((NetworkData) subnets.elementAt(0)).getNetworkName());
	list.setCustomBooleanArg1(true);
	// With the flag set and the order descending, olive's 10.1.3, found through 10's /24 mask,
	// comes before 10.1.2.
	list.setSortOrderDescending();
	// also the subnets of the computers' addresses, by the network's netmask
	assertEquals("10.1.3 10.1.2", networks(admin.listNetworkSubnets(adminToken,
	    new NetworkData("10"), list)));

	NetworkData named = new NetworkData("192.168.10");
	named.setNetworkName("labnet");
	// The lookup takes both the name and the address; aliases and description come from the
	// networks row, and the netmask from netmasks.
	NetworkData labnet = admin.getNetwork(adminToken, named);
	assertEquals("lab1", labnet.getAliases());
	assertEquals("the first lab", labnet.getDescription());
	assertEquals("255.255.255.0", labnet.getNetmask());
	// getNetworkByAddr also finds a network that has only a netmasks row.
	assertEquals("255.255.255.0", admin.getNetworkByAddr(adminToken, "192.168.20.0").getNetmask());
    }

    @Test
    public void aNetworksRowWithABadAddressIsSkipped() throws Exception {
	// 999 is not a valid octet, so that row is dropped; the other two networks still come from the
	// netmasks rows, in full dotted form because the networks table no longer names them.
	write("etc/inet/networks", "junk\t10.1.999\n" + "backbone\t10\n");
	ListProperties list = props(ListProperties.SORT_ASCEND,
	    ListProperties.NETWORK_COLUMN_IPADDRESS, null, 100);
	list.setCustomBooleanArg1(false);
	assertEquals("10 192.168.10.0 192.168.20.0", networks(admin.listNetworks(adminToken, list)));
    }

    @Test
    public void addsModifiesAndDeletesAHostWithItsEthernetAddress() throws Exception {
	HostData elm = host("elm", "10.1.2.9", "8:0:20:1:2:9");
	elm.setDescription("new one");
	// The hosts row is written as address, name and then # with the description, separated by
	// single spaces.
	admin.addHost(adminToken, elm);
	assertTrue(read("etc/inet/hosts").contains("10.1.2.9 elm # new one\n"));
	assertTrue(read("etc/ethers").contains("8:0:20:1:2:9 elm\n"));
	try {
	    // Another host at an address already in use is refused with SRV23, and nothing is written.
	    admin.addHost(adminToken, host("fir", "10.1.2.9", ""));
	    fail("a second computer was given the address");
	} catch (HostException e) {
	    assertEquals("EXM_HST_SRV23", e.getKey());
	}

	HostData moved = host("elm", "10.1.2.10", "8:0:20:1:2:a");
	moved.setAliases("e1");
	// setHost replaces the old row, so the old address disappears, and it also rewrites the ethers
	// row.
	admin.setHost(adminToken, elm, moved);
	HostData read = admin.getHostByNameAddr(adminToken, "elm", "10.1.2.10");
	assertEquals("e1", read.getAliases());
	assertEquals("8:0:20:1:2:a", read.getEthernetAddress());
	assertFalse(read("etc/inet/hosts").contains("10.1.2.9"));

	// deleteHost removes the rows in both hosts and ethers, after which the lookup returns null.
	admin.deleteHost(adminToken, read);
	assertFalse(read("etc/inet/hosts").contains("elm"));
	assertFalse(read("etc/ethers").contains("elm"));
	assertEquals(null, admin.getHostByNameAddr(adminToken, "elm", "10.1.2.10"));
	try {
	    // Deleting localhost is refused with SRV24.
	    admin.deleteHost(adminToken, host("localhost", "127.0.0.1", ""));
	    fail("localhost was deleted");
	} catch (HostException e) {
	    assertEquals("EXM_HST_SRV24", e.getKey());
	}
    }

    @Test
    public void renamesAMultihomedHostAtTheAddressesChosen() throws Exception {
	HostData gate = host("gate", "192.168.10.1", "");
	// getHostOtherAddrs gives the host's addresses other than the one passed in.
	assertEquals("192.168.20.6", admin.getHostOtherAddrs(adminToken, gate).elementAt(0));
	// two addresses and no choice yet: nothing is renamed
	assertEquals(2, admin.renameHost(adminToken, gate, "router", null));
	assertEquals(2, admin.getHostsByName(adminToken, "gate").size());
	// this address only
	admin.renameHost(adminToken, gate, "router", new Integer(1));
	assertEquals("router@192.168.10.1", hosts(admin.getHostsByName(adminToken, "router")));
	// every address
	write("etc/ethers", "8:0:20:1:2:5\tcedar\n");
	admin.renameHost(adminToken, host("cedar", "192.168.20.5", ""), "cypress", new Integer(0));
	assertEquals("8:0:20:1:2:5 cypress\n", read("etc/ethers"));
	// This renames gate's second address, so router now has both of gate's former addresses.
	admin.renameHost(adminToken, host("gate", "192.168.20.6", ""), "router", new Integer(0));
	// With choice 2, both router rows become gw1.
	admin.renameHost(adminToken, host("router", "192.168.10.1", ""), "gw1", new Integer(2));
	assertEquals(2, admin.getHostsByName(adminToken, "gw1").size());
    }

    @Test
    public void addsModifiesAndDeletesANetworkWithItsNetmask() throws Exception {
	NetworkData corp = new NetworkData("172.16.0.0");
	corp.setNetworkName("corpnet");
	corp.setNetmask("255.255.255.0");
	admin.addNetwork(adminToken, corp);
	// The networks row is written as name then address, and the netmasks row as address then mask.
	assertTrue(read("etc/inet/networks").contains("corpnet 172.16.0.0\n"));
	assertTrue(read("etc/inet/netmasks").contains("172.16.0.0 255.255.255.0\n"));
	try {
	    // Adding the same network again is refused with SRV6.
	    admin.addNetwork(adminToken, corp);
	    fail("the network was added twice");
	} catch (HostException e) {
	    assertEquals("EXM_HST_SRV6", e.getKey());
	}

	NetworkData changed = new NetworkData("172.16.0.0");
	changed.setNetworkName("corpnet");
	changed.setDescription("the company");
	changed.setNetmask("255.255.0.0");
	// setNetwork rewrites both rows; the description goes after # in the networks row.
	admin.setNetwork(adminToken, corp, changed);
	assertTrue(read("etc/inet/networks").contains("corpnet 172.16.0.0 # the company\n"));
	assertTrue(read("etc/inet/netmasks").contains("172.16.0.0 255.255.0.0\n"));

	// deleteNetwork removes the rows in both networks and netmasks.
	admin.deleteNetwork(adminToken, changed);
	assertFalse(read("etc/inet/networks").contains("corpnet"));
	assertFalse(read("etc/inet/netmasks").contains("172.16"));
    }

    @Test
    public void warnsWhenOnlyTheSideTableFails() throws Exception {
	// the ethernet address is another computer's: the computer is added
	try {
	    // The ethernet address already belongs to alder: the hosts row is written, the ethers row
	    // is not, and the call ends with a warning instead of an error.
	    admin.addHost(adminToken, host("elm", "10.1.2.9", "8:0:20:1:2:3"));
	    fail("no warning");
	} catch (HostWarningException e) {
	    assertEquals("EXM_HST_SRV70_WARN", e.getKey());
	}
	assertTrue(read("etc/inet/hosts").contains("10.1.2.9 elm"));
	assertFalse(read("etc/ethers").contains("elm"));

	// without a networks table the netmask is still added
	new File(root, "etc/inet/networks").delete();
	NetworkData corp = new NetworkData("172.16.0.0");
	corp.setNetworkName("corpnet");
	corp.setNetmask("255.255.255.0");
	// The warning SRV6_WARN carries the networks table's failure, SRV40, as its embedded
	// exception, while the netmask row is still written.
	try {
	    admin.addNetwork(adminToken, corp);
	    fail("no warning");
	} catch (HostWarningException e) {
	    assertEquals("EXM_HST_SRV6_WARN", e.getKey());
	    assertEquals("EXM_HST_SRV40", ((HostException) e.getEmbeddedException()).getKey());
	}
	assertTrue(read("etc/inet/netmasks").contains("172.16.0.0 255.255.255.0"));
    }

    @Test
    public void aUserWithoutTheWriteRightReadsButCannotWrite() throws Exception {
	// guest holds no rights, while admin's rights include the host manager's write right.
	assertEquals(0, guest.getUserRights(guestToken).size());
	assertTrue(admin.getUserRights(adminToken).contains(HostMgr.AUTH_HOSTMGR_WRITE));
	// Reading needs no right: guest sees all nine rows.
	assertEquals(9, guest.listHosts(guestToken, props(ListProperties.SORT_ASCEND,
	    ListProperties.HOST_COLUMN_HOSTNAME, null, 10)).size());
	try {
	    // AuthNoAccessException is thrown before anything is written, and the checks below confirm
	    // that both files are unchanged.
	    guest.addHost(guestToken, host("elm", "10.1.2.9", ""));
	    fail("a computer was added without the right");
	} catch (AuthNoAccessException e) {
	}
	try {
	    guest.deleteNetwork(guestToken, new NetworkData("10"));
	    fail("a network was deleted without the right");
	} catch (AuthNoAccessException e) {
	}
	assertFalse(read("etc/inet/hosts").contains("elm"));
	assertTrue(read("etc/inet/netmasks").contains("10.0.0.0"));
    }
}
