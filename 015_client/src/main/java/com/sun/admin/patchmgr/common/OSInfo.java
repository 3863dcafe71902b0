package com.sun.admin.patchmgr.common;

import java.io.Serializable;

/**
 * The operating system of a system: its release and its version (build).
 */
public class OSInfo implements Serializable {

    private String release;
    private String version;

    public OSInfo(String release, String version) {
	this.release = release;
	this.version = version;
    }

    public String getSunOSRelease() {
	return release;
    }

    public String getSunOSVersion() {
	return version;
    }
}
