/*
 * Stand-in for the console host: the description of a service.
 */
package com.sun.management.viper;

import java.io.Serializable;

public class ServiceInfo implements Serializable {

    private String name;
    private String description;
    private String version;
    private String vendor;

    public ServiceInfo(String name, String description, String version,
	String vendor) {
	this.name = name;
	this.description = description;
	this.version = version;
	this.vendor = vendor;
    }

    public String getName() {
	return name;
    }

    public String getDescription() {
	return description;
    }

    public String getVersion() {
	return version;
    }

    public String getVendor() {
	return vendor;
    }
}
