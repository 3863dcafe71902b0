package com.sun.admin.hostmgr.common;

import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * A computer as the hosts table holds it (one row: address, name,
 * aliases, comment), with the ethernet address the ethers table gives
 * its name. A multihomed computer is one HostData per address. The
 * String getters never return null.
 */
public class HostData implements Serializable {

    static final long serialVersionUID = -2651184391107846632L;

    private String hostName = "";
    private String networkAddress = "";
    private String aliases = "";
    private String description = "";
    private String ethernetAddress = "";

    public HostData() {
    }

    public HostData(String hostName) {
	setHostName(hostName);
    }

    public String getHostName() {
	return hostName;
    }

    public void setHostName(String hostName) {
	this.hostName = (hostName == null) ? "" : hostName.trim();
    }

    public String getNetworkAddress() {
	return networkAddress;
    }

    public void setNetworkAddress(String networkAddress) {
	this.networkAddress = (networkAddress == null) ? "" : networkAddress.trim();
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

    public String getEthernetAddress() {
	return ethernetAddress;
    }

    public void setEthernetAddress(String ethernetAddress) {
	this.ethernetAddress = (ethernetAddress == null) ? "" : ethernetAddress.trim();
    }

    /**
     * The address as a number, for ordering by address; 0 when it is not
     * dotted decimal.
     */
    public long getNetworkAddressLong() {
	return NetworkData.addressToLong(networkAddress);
    }

    /*
     * Validation of the values the properties dialog takes.
     */

    /**
     * A host address has all four octets.
     */
    public static void validateIPAddress(String address) throws HostException {
	if (NetworkData.parseOctets(address, 4) == null)
	    throw new HostException("EXM_HST_BAD_IPADDR", String.valueOf(address));
    }

    public static void validateHostName(String name) throws HostException {
	if (!NetworkData.isName(name))
	    throw new HostException("EXM_HST_BAD_HOSTNAME", String.valueOf(name));
    }

    /**
     * Six hexadecimal bytes separated by colons: 8:0:20:1:82:c3.
     */
    public static void validateEthernetAddress(String address) throws HostException {
	boolean ok = (address != null && !address.startsWith(":") &&
		      !address.endsWith(":") && address.indexOf("::") < 0);
	if (ok) {
	    StringTokenizer st = new StringTokenizer(address, ":");
	    ok = (st.countTokens() == 6);
	    while (ok && st.hasMoreTokens()) {
		String part = st.nextToken();
		ok = (part.length() <= 2);
		for (int i = 0; ok && i < part.length(); i++)
		    ok = (Character.digit(part.charAt(i), 16) >= 0);
	    }
	}
	if (!ok)
	    throw new HostException("EXM_HST_BAD_ETHERADDR", String.valueOf(address));
    }

    /**
     * Host names separated by blanks.
     */
    public static void validateAliasNames(String aliases) throws HostException {
	NetworkData.validateAliasNames(aliases);
    }

    public static void validateDescription(String description) throws HostException {
	NetworkData.validateDescription(description);
    }
}
