/*
 * Stand-in for the older WBEM client API class com.sun.wbem.cim.CIMNameSpace: the host of a CIM server
 * and a namespace on it (default root\cimv2). The host may be given as a URL
 * ("http://host:port/..."); only the host name is kept.
 */
package com.sun.wbem.cim;

import java.io.Serializable;

public class CIMNameSpace implements Serializable {

    public static final String DEFAULT_NAMESPACE = "root\\cimv2";

    private String host;
    private String nameSpace;

    public CIMNameSpace(String host) {
	this(host, DEFAULT_NAMESPACE);
    }

    public CIMNameSpace(String host, String nameSpace) {
	this.host = hostOf(host);
	this.nameSpace = nameSpace;
    }

    public String getHost() {
	return host;
    }

    private static String hostOf(String s) {
	if (s == null)
	    return "localhost";
	int i = s.indexOf("://");
	if (i >= 0)
	    s = s.substring(i + 3);
	i = s.indexOf('/');
	if (i >= 0)
	    s = s.substring(0, i);
	i = s.indexOf(':');
	if (i >= 0)
	    s = s.substring(0, i);
	return s;
    }

    public String toString() {
	return "//" + host + "/" + nameSpace;
    }

} // CIMNameSpace
