/*
 * Holds every setting for one diskless client as plain fields, each starting from a public static
 * default. It also splits the server:path strings kept in root, swap and dump into their parts.
 * Setters store values unchanged and do no validation. getRootPath, getSwapPath, getDumpPath and
 * getServer all go through getRemoteComponent, which trims the string and cuts it at the first
 * colon. toString prints most fields one per line, followed by the sysidcfg lines.
 */
package com.sun.admin.osservermgr.common;

import java.util.Enumeration;
import java.util.Vector;

/**
  * This class encapsulates the fields needed to install a diskless client.
  * A default value for each field is also provided.
*/
public class DisklessClientData  {

	// Default values for fields in this data object
	public static boolean DEFAULT_PW = false;  
	/**
	 * Defaults are public, static and not final, so reassigning one changes the starting value of
	 * every object created afterwards.
	 */
	public static String DEFAULT_NETMASK = "";
	public static String DEFAULT_SECURITY_POLICY = "";
	public static String DEFAULT_TERMINAL = "";
	public static String DEFAULT_LOCALE = "";
	public static String DEFAULT_PASSWORD = "";
	public static String DEFAULT_IP_ADDRESS = "";
	public static String DEFAULT_ETHERNET_ADDRESS = "";
	public static String DEFAULT_HOST_NAME = "";
	public static String DEFAULT_OS = "";
	public static String DEFAULT_FILE_SERVER = "";
	public static String DEFAULT_ROOT = "";
	public static String DEFAULT_SWAP = "";
	public static String DEFAULT_NAME_SERVER_IP_ADDRESS = "";
	public static String DEFAULT_DUMP = "";
	public static String DEFAULT_TIME_ZONE = "";
	public static String DEFAULT_NAME_SERVICE = "";
	public static String DEFAULT_NAME_SERVER = ""; 
	public static String DEFAULT_DOMAIN = "";
	public static String DEFAULT_TYPE_OF_UPDATE = "";
	public static int DEFAULT_SWAP_SIZE = 0;
	public static int DEFAULT_DUMP_SIZE = 0;
	/**
	 * Name-service values; NS_SYSTEM holds the string NONE.
	 */
	public static String NS_NIS ="NIS"; 
	public static String NS_NISPLUS = "NIS+"; 
	public static String NS_SYSTEM = "NONE"; 
	public static String NS_DNS = "DNS"; 

	/**
	 * Each field copies its default when the object is constructed, so a later change to a
	 * DEFAULT_ value does not reach objects already built.
	 */
	boolean pw = DisklessClientData.DEFAULT_PW;
	String netmask = DisklessClientData.DEFAULT_NETMASK;
	String securityPolicy = DisklessClientData.DEFAULT_SECURITY_POLICY;
	String terminal = DisklessClientData.DEFAULT_TERMINAL;
	String locale = DisklessClientData.DEFAULT_LOCALE;
	String password = DisklessClientData.DEFAULT_PASSWORD;
	
	String ipAddress = DisklessClientData.DEFAULT_IP_ADDRESS;

	String ethernetAddress = DisklessClientData.DEFAULT_ETHERNET_ADDRESS;
	
	String hostName = DisklessClientData.DEFAULT_HOST_NAME;
	String os = DisklessClientData.DEFAULT_OS;

	String fileServer = DisklessClientData.DEFAULT_FILE_SERVER;
	String root = DisklessClientData.DEFAULT_ROOT;
	/**
	 * root, swap and dump hold either a bare path or server:path; the *Path getters and getServer
	 * read them through getRemoteComponent.
	 */
	String swap = DisklessClientData.DEFAULT_SWAP;
	String nameServerIpAddress = 
		DisklessClientData.DEFAULT_NAME_SERVER_IP_ADDRESS;
	String dump = DisklessClientData.DEFAULT_DUMP;
	String timeZone = DisklessClientData.DEFAULT_TIME_ZONE;
	String nameService = DisklessClientData.DEFAULT_NAME_SERVICE;
	String nameServer = DisklessClientData.DEFAULT_NAME_SERVER;
	String domain = DisklessClientData.DEFAULT_DOMAIN;

	String typeOfUpdate = DisklessClientData.DEFAULT_TYPE_OF_UPDATE;
	
	/**
	 * Each object starts with its own empty Vector; setSysidcfg replaces it with the caller's
	 * reference, possibly null, and getSysidcfg hands out the live Vector, so edits by callers
	 * change this object.
	 */
	Vector sysidcfg = new Vector();	
	int swapSize = DisklessClientData.DEFAULT_SWAP_SIZE;
	int dumpSize = DisklessClientData.DEFAULT_DUMP_SIZE;	
	
	public boolean getPw() {
		return pw;
	}
	public void setPw(boolean tmpPw) {
		pw = tmpPw;
	}
	public int getDumpSize() {
		return dumpSize;
	}
	public void setDumpSize(int tmpDumpSize) {
		dumpSize = tmpDumpSize;
	}									
	public int getSwapSize() {
		return swapSize;
	}
	public void setSwapSize(int tmpSwapSize) {
		swapSize = tmpSwapSize;
	}		
	public Vector getSysidcfg() {
		return sysidcfg;
	}
	public void setSysidcfg(Vector tmpSysidcfg) {
		sysidcfg = tmpSysidcfg;
	}
	public String getNetmask() {
		return netmask;
	}
	public void setNetmask(String tmpNetMask) {
		netmask = tmpNetMask;
	}
	public String getSecurityPolicy() {
		return securityPolicy;
	}
	public void setSecurityPolicy(String tmpSecurityPolicy) {
		securityPolicy = tmpSecurityPolicy;
	}
	public String getTerminal() {
		return terminal;
	}
	public void setTerminal(String tmpTerminalType) {
		terminal = tmpTerminalType;
	}				
	public String getLocale() {
		return locale;
	}		
	public void setLocale(String tmpLocale) {
		locale = tmpLocale;
	}				
	public String getPassword() {
		return password;
	}		
	public void setPassword(String tmoPassword) {
		password = tmoPassword;
	}
	public String getIpAddress() {
		return ipAddress;
	}
	public void setIpAddress(String tmpIpAddress) {
		ipAddress = tmpIpAddress;
	}
	public String getEthernetAddress() {
		return ethernetAddress;
	}
	public void setEthernetAddress(String tmpEthernetAddress) {
		ethernetAddress = tmpEthernetAddress;
	}
	public String getHostName() {
		return hostName;
	}
	public void setHostName(String tmpHostName) {
		hostName = tmpHostName;
	}
	public String getOs() {
		return os;
	}
	public void setOs(String tmpOs) {
		os = tmpOs;
	}
	public String getFileServer() {
		return fileServer;
	}
	public void setFileServer(String tmpFileServer) {
		fileServer = tmpFileServer;
	}
	public String getRoot() {
		return root;
	}

	/**
	 * Returns the part of root after the first colon, or the whole trimmed root if there is no
	 * colon, or null when root is blank or starts or ends with a colon.
	 */
	public String getRootPath() {
		return getRemoteComponent(root, REMOTEPATH);
	}

	public void setRoot(String tmpRoot) {
		root = tmpRoot;
	}
	public String getSwap() {
		return swap;
	}
	
	public String getSwapPath() {
		return getRemoteComponent(swap, REMOTEPATH);
	}

	public void setSwap(String tmpSwap) {
		swap = tmpSwap;
	}
	public String getNameServerIpAddress() {
		return nameServerIpAddress;
	}
	public void setNameServerIpAddress(String tmpNameServerIpAddress) {
		nameServerIpAddress = tmpNameServerIpAddress;
	}
	public String getDump() {
		return dump;
	}

	public String getDumpPath() {
		return getRemoteComponent(dump, REMOTEPATH);
	}

	public void setDump(String tmpDump) {
		dump = tmpDump;
	}
	public String getTimeZone() {
		return timeZone;
	}
	public void setTimeZone(String tmpTimeZone) {
		timeZone = tmpTimeZone;
	}
	public String getNameService() {
		return nameService;
	}
	public void setNameService(String tmpNameService) {
		nameService = tmpNameService;
	}
	public String getNameServer() {
		return nameServer;
	}
	public void setNameServer(String tmpNameServer) {
		nameServer = tmpNameServer;
	}
	public String getDomain() {
		return domain;
	}
	public void setDomain(String tmpDomain) {
		domain = tmpDomain;
	}
	public String getTypeOfUpdate() {
		return typeOfUpdate;
	}
	public void setTypeOfUpdate(String tmpTypeOfUpdate) {
		typeOfUpdate = tmpTypeOfUpdate;
	}
	/**
	 * Works on any given string, not on a field; for example getServer("srv:/export/root") gives
	 * "srv" and getServer("/export/root") gives null.
	 */
	public String getServer(String value) {
		return getRemoteComponent(value, REMOTESERVER);	
	}

	/**
	 * Selectors for getRemoteComponent; any other value falls to the empty default case and yields
	 * null.
	 */
	private final int REMOTESERVER = 0;
	private final int REMOTEPATH = 1;
	/**
	*
	*	This method returns a selected portion of 
	*	a remote path.  The path contains, 
	*	possibly, a separator ':'.  If the separator
	*	is the first or last character of the string,
	*	the path is considered invalid.  Without a separator
	*	there is no server and the whole string is the path.
	*	This method will accept a flag indicating which portion 
	* 	of the path (system or path) will be returned 
	*/
	private String getRemoteComponent(String value, int portion) {

		// Null and all-blank inputs yield null for either portion.
		if (value == null ) return null;
		if (value.trim().length() == 0) return null;

		String separator = ":";

		value = value.trim();
		// Only the first colon splits the value; "a:b:c" gives server "a" and path "b:c".
		int index = value.indexOf(separator);
		int len = value.length();
		// A leading or trailing colon, as in ":/x" or "srv:", rejects the value for both portions.
		if (index == 0 || index == (len -1)) return null;

		String ret = null;
		switch (portion) {
			case REMOTESERVER :
				if (index == -1) return null;
				// Each part is trimmed again, so " srv : /p " becomes "srv : /p" with the colon at
				// index 4, giving server "srv" and path "/p".
				ret = value.substring(0,index).trim();
				break;
			case REMOTEPATH  :
				// With no colon, the whole trimmed value is the path.
				if (index == -1) return value;
				ret = value.substring(index+1,len).trim();
				break;
			default :
		}

		return ret;
	}

	/** Returns a String describing this object.*/
public String toString() {
		// Null string fields print as the text null, because StringBuffer.append writes null that
		// way.
		StringBuffer buf = new StringBuffer();

		buf.append("netmask = ");
		buf.append(netmask);
		buf.append("\nsecurityPolicy = ");
		buf.append(securityPolicy);
		buf.append("\nterminal = ");
		buf.append(terminal);
		buf.append("\nlocale = ");
		buf.append(locale);
		buf.append("\npassword = ");
		buf.append(password);
		buf.append("\nipAddress = ");
		buf.append(ipAddress);
		buf.append("\nethernetAddress = ");
		buf.append(ethernetAddress);
		buf.append("\nhostName = ");
		buf.append(hostName);
		buf.append("\nos = ");
		buf.append(os);
		buf.append("\nfileServer = ");
		buf.append(fileServer);
		buf.append("\nroot = ");
		buf.append(root);
		buf.append("\nswap = ");
		buf.append(swap);
		buf.append("\nswapSize = ");
		buf.append(swapSize);
		buf.append("\ndump = ");
		buf.append(dump);
		buf.append("\ndumpSize = ");
		buf.append(dumpSize);
		buf.append("\nnameServerIpAddress = ");
		buf.append(nameServerIpAddress);
		buf.append("\ntimeZone = ");
		buf.append(timeZone);
		buf.append("\nnameService = ");
		buf.append(nameService);
		buf.append("\nnameServer = ");
		buf.append(nameServer);
		buf.append("\ndomain = ");
		buf.append(domain);
		buf.append("\ntypeOfUpdate = ");
		buf.append(typeOfUpdate);
		buf.append("\nsysidcfg = ");

		// A null or empty sysidcfg leaves the output ending at the sysidcfg header; each element
		// is cast to String, so a non-String element throws ClassCastException.
		if (sysidcfg != null && sysidcfg.size() != 0) { 
			Enumeration e = sysidcfg.elements();
			while (e.hasMoreElements()) {
				buf.append("\n");
				buf.append((String)e.nextElement());
			}
		}

		return buf.toString();
	}
}
