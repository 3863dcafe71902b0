package com.sun.admin.sysinfo.common;

import java.io.Serializable;

/**
 * One network interface of the server, known by its IP address.
 */
public class NetworkInterfaceData implements Serializable {

    private String ipAddress = null;

    public String getIPAddress() {
	return ipAddress;
    }

    public void setIPAddress(String ipAddress) {
	this.ipAddress = ipAddress;
    }
}
