/*
 * Stand-in for the WBEM provider of Solaris_DisklessClient on a Solaris OS server: the diskless
 * clients it serves, kept by OsServerFiles under StandIn.root(). Keys SystemCreationClassName,
 * SystemName (echoed from the client's path), HostName, TypeOfUpdate, Root, Swap, Dump and
 * Domain, as the client sends them; a key given as "" matches any value, Root, Swap and Dump
 * compare by their path. TypeOfUpdate names the part worked on: "database" the name-service
 * tables, "filesystem" (or "filesystem_dns") the trees, "all" (or "") both. Method getBestNetIf
 * (file server, IP address, host name) answers this machine's name when one of its network
 * interfaces is on the client's subnet, else "".
 */
package cimom.providers;

import cimom.Provider;
import cimom.StandIn;

import java.io.File;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMValue;
import javax.wbem.cim.UnsignedInt16;

public class Solaris_DisklessClient extends Provider {

    static final String[] STRINGS = {"HostName", "Netmask", "SecurityPolicy", "Terminal",
	"Locale", "Password", "IpAddress", "EthernetAddress", "Os", "FileServer", "Root", "Swap",
	"NameServerIpAddress", "Dump", "TimeZone", "NameService", "NameServer", "Domain"};
    static final String[] MATCHED = {"HostName", "Root", "Swap", "Dump", "Domain"};

    public String[] getKeyNames() {
	return new String[] {"SystemCreationClassName", "SystemName", "HostName",
	    "TypeOfUpdate", "Root", "Swap", "Dump", "Domain"};
    }

    public Vector enumerateInstances(CIMObjectPath path) throws Exception {
	String mode = AccountFiles.key(path, "TypeOfUpdate");
	Vector clients = OsServerFiles.clients(!mode.startsWith("filesystem"),
	    !mode.equals("database"));
	Vector v = new Vector();
	for (int i = 0; i < clients.size(); i++) {
	    Properties p = (Properties)clients.elementAt(i);
	    if (!matches(path, p))
		continue;
	    CIMInstance ci = AccountFiles.newInstance("Solaris_DisklessClient", path);
	    OsServerFiles.set(ci, p, STRINGS);
	    AccountFiles.set(ci, "TypeOfUpdate", "");
	    ci.setProperty("Pw", new CIMValue(Boolean.valueOf(p.getProperty("Pw"))));
	    ci.setProperty("SwapSize", size(p, "SwapSize"));
	    ci.setProperty("DumpSize", size(p, "DumpSize"));
	    v.addElement(ci);
	}
	return v;
    }

    public CIMInstance getInstance(CIMObjectPath path) throws Exception {
	Vector v = enumerateInstances(path);
	if (v.size() == 0)
	    throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, path.toString());
	return (CIMInstance)v.elementAt(0);
    }

    public void createInstance(CIMObjectPath path, CIMInstance ci) throws Exception {
	String mode = AccountFiles.get(ci, "TypeOfUpdate");
	String host = AccountFiles.get(ci, "HostName");
	String ip = AccountFiles.get(ci, "IpAddress");
	if (ip.length() == 0)
	    ip = address(host);
	String server = AccountFiles.get(ci, "FileServer");
	if (server.length() == 0)
	    server = bestNetIf(ip);
	if (host.length() == 0 || ip.length() == 0 || server.length() == 0)
	    throw new Exception("EXM_ADD_CLI_NO_NETIF");
	String root = remote(server, AccountFiles.get(ci, "Root"), "/export/root/" + host);
	String swap = remote(server, AccountFiles.get(ci, "Swap"), "/export/swap/" + host);
	String dump = remote(server, AccountFiles.get(ci, "Dump"), "/export/dump/" + host);
	File service = OsServerFiles.file(OsServerFiles.SERVICES + "/" +
	    AccountFiles.get(ci, "Os"));
	boolean tables = !mode.startsWith("filesystem"), trees = !mode.equals("database");
	if (trees && !new File(service, ".service").exists())
	    throw new Exception("EXM_ADD_CLI_NO_OSS");
	if (tables) {
	    String ether = AccountFiles.get(ci, "EthernetAddress");
	    if (ether.length() == 0)
		throw new Exception("EXM_ADD_CLI_NO_ETHER");
	    if (OsServerFiles.entry(OsServerFiles.table(OsServerFiles.HOSTS), 1, host) == null)
		OsServerFiles.put(OsServerFiles.HOSTS, 1, host, ip + "\t" + host);
	    OsServerFiles.put(OsServerFiles.ETHERS, 1, host, ether + "\t" + host);
	    OsServerFiles.put(OsServerFiles.BOOTPARAMS, 0, host,
		host + " root=" + root + " swap=" + swap + " dump=" + dump);
	    String tz = AccountFiles.get(ci, "TimeZone");
	    if (tz.length() > 0)
		OsServerFiles.put(OsServerFiles.TIMEZONE, 1, host, tz + "\t" + host);
	}
	if (trees) {
	    Properties p = new Properties();
	    for (int i = 0; i < STRINGS.length; i++)
		p.setProperty(STRINGS[i], AccountFiles.get(ci, STRINGS[i]));
	    p.setProperty("IpAddress", ip);
	    p.setProperty("FileServer", server);
	    p.setProperty("Root", root);
	    p.setProperty("Swap", swap);
	    p.setProperty("Dump", dump);
	    if (p.getProperty("Password").length() > 0)
		p.setProperty("Password", AccountFiles.crypt(p.getProperty("Password")));
	    p.setProperty("Pw", AccountFiles.get(ci, "Pw"));
	    p.setProperty("SwapSize", AccountFiles.get(ci, "SwapSize"));
	    p.setProperty("DumpSize", AccountFiles.get(ci, "DumpSize"));
	    String[] trees3 = {swap, dump, root};
	    for (int i = 0; i < trees3.length; i++) {
		String dir = OsServerFiles.path(trees3[i]);
		OsServerFiles.file(dir).mkdirs();
		OsServerFiles.put(OsServerFiles.DFSTAB, 5, dir,
		    "share -F nfs -o rw=" + host + ",root=" + host + " " + dir);
	    }
	    File rootDir = OsServerFiles.file(OsServerFiles.path(root));
	    Object sysidcfg = ci.getProperty("Sysidcfg") == null ? null :
		ci.getProperty("Sysidcfg").getValue().getValue();
	    if (sysidcfg instanceof Vector)
		OsServerFiles.write(new File(rootDir, "etc/sysidcfg"), (Vector)sysidcfg);
	    OsServerFiles.write(new File(rootDir, ".patches"), OsServerFiles.patches(service));
	    OsServerFiles.store(new File(rootDir, ".client"), p);
	}
    }

    /**
     * Changes the time zone and the ethernet address the instance gives (others stay).
     */
    public void setInstance(CIMObjectPath path, CIMInstance ci) throws Exception {
	Properties old = properties(path);
	String host = old.getProperty("HostName");
	String tz = AccountFiles.get(ci, "TimeZone");
	String ether = AccountFiles.get(ci, "EthernetAddress");
	String mode = AccountFiles.key(path, "TypeOfUpdate");
	if (!mode.startsWith("filesystem")) {
	    if (tz.length() > 0)
		OsServerFiles.put(OsServerFiles.TIMEZONE, 1, host, tz + "\t" + host);
	    if (ether.length() > 0)
		OsServerFiles.put(OsServerFiles.ETHERS, 1, host, ether + "\t" + host);
	}
	File record = new File(OsServerFiles.file(OsServerFiles.path(
	    old.getProperty("Root", ""))), ".client");
	if (!mode.equals("database") && record.exists()) {
	    Properties p = OsServerFiles.load(record);
	    if (tz.length() > 0)
		p.setProperty("TimeZone", tz);
	    if (ether.length() > 0)
		p.setProperty("EthernetAddress", ether);
	    OsServerFiles.store(record, p);
	}
    }

    public void deleteInstance(CIMObjectPath path) throws Exception {
	Properties old = properties(path);
	String host = old.getProperty("HostName");
	String mode = AccountFiles.key(path, "TypeOfUpdate");
	if (!mode.startsWith("filesystem")) {
	    OsServerFiles.put(OsServerFiles.BOOTPARAMS, 0, host, null);
	    OsServerFiles.put(OsServerFiles.ETHERS, 1, host, null);
	    OsServerFiles.put(OsServerFiles.TIMEZONE, 1, host, null);
	}
	if (!mode.equals("database")) {
	    String[] trees = {"Root", "Swap", "Dump"};
	    for (int i = 0; i < trees.length; i++) {
		String dir = OsServerFiles.path(old.getProperty(trees[i], ""));
		if (dir.length() == 0)
		    continue;
		OsServerFiles.remove(OsServerFiles.file(dir));
		OsServerFiles.put(OsServerFiles.DFSTAB, 5, dir, null);
	    }
	}
    }

    public CIMValue invokeMethod(CIMObjectPath path, String name, Vector in, Vector out)
	throws Exception {
	if (!name.equals("getBestNetIf"))
	    return super.invokeMethod(path, name, in, out);
	String ip = in.size() > 1 ? AccountFiles.string(in.elementAt(1)) : "";
	if (ip.length() == 0 && in.size() > 2)
	    ip = address(AccountFiles.string(in.elementAt(2)));
	out.addElement(new CIMValue(bestNetIf(ip)));
	return null;
    }

    private Properties properties(CIMObjectPath path) throws Exception {
	String mode = AccountFiles.key(path, "TypeOfUpdate");
	Vector clients = OsServerFiles.clients(!mode.startsWith("filesystem"),
	    !mode.equals("database"));
	for (int i = 0; i < clients.size(); i++)
	    if (matches(path, (Properties)clients.elementAt(i)))
		return (Properties)clients.elementAt(i);
	throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, path.toString());
    }

    private static boolean matches(CIMObjectPath path, Properties p) {
	for (int i = 0; i < MATCHED.length; i++) {
	    String want = AccountFiles.key(path, MATCHED[i]);
	    String have = p.getProperty(MATCHED[i], "");
	    if (i >= 1 && i <= 3) {
		want = OsServerFiles.path(want);
		have = OsServerFiles.path(have);
	    }
	    if (want.length() > 0 && !want.equals(have))
		return false;
	}
	return true;
    }

    /**
     * server:path, the path given (or the default one) on the server unless it names one.
     */
    private static String remote(String server, String given, String dflt) {
	if (given.indexOf(':') > 0)
	    return given;
	return server + ":" + (given.length() > 0 ? given : dflt);
    }

    private static String address(String host) throws Exception {
	String[] h = OsServerFiles.entry(OsServerFiles.table(OsServerFiles.HOSTS), 1, host);
	return h == null ? "" : h[0];
    }

    /**
     * This machine's name if one of its IPv4 interfaces is on the subnet of ip, else "".
     */
    static String bestNetIf(String ip) throws Exception {
	if (!ip.matches("\\d+\\.\\d+\\.\\d+\\.\\d+"))
	    return "";
	byte[] a = InetAddress.getByName(ip).getAddress();
	for (Enumeration e = NetworkInterface.getNetworkInterfaces(); e.hasMoreElements();) {
	    NetworkInterface nif = (NetworkInterface)e.nextElement();
	    for (int i = 0; i < nif.getInterfaceAddresses().size(); i++) {
		InterfaceAddress ia = nif.getInterfaceAddresses().get(i);
		byte[] b = ia.getAddress().getAddress();
		if (b.length != 4)
		    continue;
		int bits = ia.getNetworkPrefixLength(), j = 0;
		for (; j < bits; j++)
		    if (((a[j / 8] ^ b[j / 8]) & (0x80 >> (j % 8))) != 0)
			break;
		if (j == bits)
		    return StandIn.hostName();
	    }
	}
	return "";
    }

    private static CIMValue size(Properties p, String name) {
	String s = p.getProperty(name, "");
	return new CIMValue(new UnsignedInt16(s.length() == 0 ? 0 : Integer.parseInt(s)));
    }

} // Solaris_DisklessClient
