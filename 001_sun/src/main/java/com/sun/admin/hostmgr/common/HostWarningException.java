package com.sun.admin.hostmgr.common;

/**
 * Thrown when the change asked for was made but a table kept beside it
 * (the netmasks table for a network, the ethers table for a host) could
 * not be changed: the caller warns and still shows the change.
 */
public class HostWarningException extends HostException {

    public HostWarningException(String key) {
	super(key);
    }

    public HostWarningException(String key, HostException cause) {
	super(key, cause);
    }
}
