/*
 * Holds one host record as five public strings; the constructor takes aliases before etherAddress,
 * matching FileDemoDB's seeding calls.
 */
package com.sun.admin.hostmgr.client.demo;

/**
 * simple representation of a host
 */

class Host {
    public String hostName;
    public String ipAddress;
    public String description;
    public String etherAddress;
    public String aliases;

    public Host(String hostName, String ipAddress, String description, String aliases,
		String etherAddress) {
	this.hostName = hostName;
	this.ipAddress = ipAddress;
	this.description = description;
	this.etherAddress = etherAddress;
	this.aliases = aliases;
    }
}
