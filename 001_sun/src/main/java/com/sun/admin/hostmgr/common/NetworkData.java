package com.sun.admin.hostmgr.common;

import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * A network or subnetwork as the networks and netmasks tables hold it.
 * Addresses are dotted decimal and may be abbreviated, as the networks
 * table writes them: "10" is 10.0.0.0 and "192.168.1" is 192.168.1.0.
 * A network is an address that is its own classful network number (class
 * A, B or C by its first octet); any other address is a subnetwork of
 * that network. The String getters never return null.
 */
public class NetworkData implements Serializable {

    static final long serialVersionUID = 4306228917712318467L;

    private String networkAddress = "";
    private String networkName = "";
    private String aliases = "";
    private String description = "";
    // the netmask of the network's own netmasks entry
    private String netmask = "";
    // a subnetwork has no netmasks entry: the netmask of its network
    private String subnetNetmask = "";

    public NetworkData() {
    }

    public NetworkData(String networkAddress) {
	setNetworkAddress(networkAddress);
    }

    public String getNetworkAddress() {
	return networkAddress;
    }

    public void setNetworkAddress(String networkAddress) {
	this.networkAddress = (networkAddress == null) ? "" : networkAddress.trim();
    }

    public String getNetworkName() {
	return networkName;
    }

    public void setNetworkName(String networkName) {
	this.networkName = (networkName == null) ? "" : networkName.trim();
    }

    public String getAliases() {
	return aliases;
    }

    public void setAliases(String aliases) {
	this.aliases = (aliases == null) ? "" : aliases.trim();
    }

    public String getDescription() {
	return description;
    }

    public void setDescription(String description) {
	this.description = (description == null) ? "" : description;
    }

    public String getNetmask() {
	return netmask;
    }

    public void setNetmask(String netmask) {
	this.netmask = (netmask == null) ? "" : netmask.trim();
    }

    /**
     * Gives a subnetwork the netmask of the network it divides. It is
     * not the subnetwork's own netmask: getNetmask stays empty, since only
     * a network has a netmasks entry, but getNetmaskLong counts it.
     */
    public void setNetmaskForSubnet(String networkNetmask) {
	subnetNetmask = (networkNetmask == null) ? "" : networkNetmask.trim();
    }

    /**
     * The address as a number, an abbreviated address filled up with
     * zero octets on the right: "172.16" gives 172.16.0.0. An address
     * that is not dotted decimal gives 0.
     */
    public long getNetworkAddressLong() {
	return addressToLong(networkAddress);
    }

    /**
     * The netmask as a number: the own one, else the one of the network
     * (setNetmaskForSubnet); 0 when there is none.
     */
    public long getNetmaskLong() {
	if (netmask.length() > 0)
	    return addressToLong(netmask);
	return addressToLong(subnetNetmask);
    }

    /**
     * The number of host bits the netmask leaves: 8 for 255.255.255.0.
     */
    public int getNetmaskShiftCount() {
	long mask = getNetmaskLong();
	int count = 0;
	while (count < 32 && (mask & (1L << count)) == 0)
	    count++;
	return count;
    }

    /**
     * The classful network number of the address, abbreviated to its
     * network octets: "10" for 10.1.2.3, "172.16" for 172.16.5.1 and
     * "192.168.1" for 192.168.1.7. Class D and E addresses keep all four.
     */
    public String getNetId() {
	long address = getNetworkAddressLong();
	int octets = classOctets(address);
	StringBuffer id = new StringBuffer();
	for (int i = 0; i < octets; i++) {
	    if (i > 0)
		id.append('.');
	    id.append((address >> (24 - 8 * i)) & 0xff);
	}
	return id.toString();
    }

    /**
     * The classful network number as a number: 10.0.0.0 for 10.1.2.3.
     */
    public long getNetIdLong() {
	long address = getNetworkAddressLong();
	int octets = classOctets(address);
	return address & ((0xffffffffL << (32 - 8 * octets)) & 0xffffffffL);
    }

    /**
     * True when the address is its own classful network number; false
     * for a subnetwork and for no address.
     */
    public boolean isNetwork() {
	if (networkAddress.length() == 0)
	    return false;
	return getNetworkAddressLong() == getNetIdLong();
    }

    /**
     * True for a network defined in the networks table, which gives it a
     * name; networks found only in the hosts or netmasks tables have none.
     */
    public boolean isStaticNetwork() {
	return networkName.length() > 0;
    }

    /**
     * Orders by address: negative, zero or positive as this address is
     * below, equal to or above the other.
     */
    public int netAddrCompare(NetworkData other) {
	return compareLongs(getNetworkAddressLong(), other.getNetworkAddressLong());
    }

    /**
     * Orders by classful network number.
     */
    public int netIdCompare(NetworkData other) {
	return compareLongs(getNetIdLong(), other.getNetIdLong());
    }

    /**
     * The dotted form of an address number, without its trailing zero
     * octets: 10.1.2.0 gives "10.1.2", 10.0.0.0 gives "10".
     */
    public String convertLongToAddress(long address) {
	int octets = 4;
	while (octets > 1 && ((address >> (32 - 8 * octets)) & 0xff) == 0)
	    octets--;
	StringBuffer s = new StringBuffer();
	for (int i = 0; i < octets; i++) {
	    if (i > 0)
		s.append('.');
	    s.append((address >> (24 - 8 * i)) & 0xff);
	}
	return s.toString();
    }

    /*
     * Validation of the values the properties dialog takes.
     */

    /**
     * One to four octets 0 to 255, dotted.
     */
    public static void validateIPAddress(String address) throws HostException {
	if (parseOctets(address, 1) == null)
	    throw new HostException("EXM_HST_BAD_IPADDR", String.valueOf(address));
    }

    /**
     * Four octets whose one bits are all on the left: 255.255.255.0.
     */
    public static void validateNetmask(String mask) throws HostException {
	int[] octets = parseOctets(mask, 4);
	if (octets == null)
	    throw new HostException("EXM_HST_BAD_NETMASK", String.valueOf(mask));
	long value = addressToLong(mask);
	long hostBits = ~value & 0xffffffffL;
	// the host bits must be one run of ones at the right
	if (value == 0 || (hostBits & (hostBits + 1)) != 0)
	    throw new HostException("EXM_HST_BAD_NETMASK", mask);
    }

    public static void validateNetworkName(String name) throws HostException {
	if (!isName(name))
	    throw new HostException("EXM_HST_BAD_NETNAME", String.valueOf(name));
    }

    /**
     * Names separated by blanks.
     */
    public static void validateAliasNames(String aliases) throws HostException {
	StringTokenizer st = new StringTokenizer(aliases, " \t");
	while (st.hasMoreTokens()) {
	    String alias = st.nextToken();
	    if (!isName(alias))
		throw new HostException("EXM_HST_BAD_ALIAS", alias);
	}
    }

    /**
     * The description is the comment of the table line, so it is one
     * line.
     */
    public static void validateDescription(String description) throws HostException {
	if (description.indexOf('\n') >= 0 || description.indexOf('\r') >= 0)
	    throw new HostException("EXM_HST_BAD_DESCRIPTION");
    }

    /*
     * Helpers
     */

    // A host or network name: letters, digits, '-', '_' and '.', starting
    // with a letter or digit.
    static boolean isName(String name) {
	if (name == null || name.length() == 0 ||
	    !Character.isLetterOrDigit(name.charAt(0)))
	    return false;
	for (int i = 0; i < name.length(); i++) {
	    char c = name.charAt(i);
	    if (!(c < 128 && Character.isLetterOrDigit(c)) &&
		c != '-' && c != '_' && c != '.')
		return false;
	}
	return true;
    }

    // The octets of a dotted address with at least min of them, or null
    static int[] parseOctets(String address, int min) {
	if (address == null || address.length() == 0 ||
	    address.startsWith(".") || address.endsWith(".") ||
	    address.indexOf("..") >= 0)
	    return null;
	StringTokenizer st = new StringTokenizer(address, ".");
	int n = st.countTokens();
	if (n < min || n > 4)
	    return null;
	int[] octets = new int[n];
	for (int i = 0; i < n; i++) {
	    String part = st.nextToken();
	    if (part.length() > 3)
		return null;
	    for (int j = 0; j < part.length(); j++) {
		if (!Character.isDigit(part.charAt(j)))
		    return null;
	    }
	    octets[i] = Integer.parseInt(part);
	    if (octets[i] > 255)
		return null;
	}
	return octets;
    }

    static long addressToLong(String address) {
	int[] octets = parseOctets(address, 1);
	if (octets == null)
	    return 0;
	long value = 0;
	for (int i = 0; i < 4; i++) {
	    value = value << 8;
	    if (i < octets.length)
		value |= octets[i];
	}
	return value;
    }

    // The number of network octets of the address's class
    private static int classOctets(long address) {
	long first = (address >> 24) & 0xff;
	if (first < 128)
	    return 1;
	if (first < 192)
	    return 2;
	if (first < 224)
	    return 3;
	return 4;
    }

    private static int compareLongs(long a, long b) {
	return (a < b) ? -1 : ((a > b) ? 1 : 0);
    }
}
