package com.sun.admin.hostmgr.common;

import com.sun.admin.cis.common.AdminException;

/**
 * The exception of the host manager: a key of the host manager's
 * Exceptions bundle with up to three arguments, or a key with the
 * exception that caused it.
 */
public class HostException extends AdminException {

    public HostException(String key) {
	super(key);
    }

    public HostException(String key, String arg0) {
	super(key);
	addArg(arg0);
    }

    public HostException(String key, String arg0, String arg1) {
	super(key);
	addArg(arg0);
	addArg(arg1);
    }

    public HostException(String key, String arg0, String arg1, String arg2) {
	super(key);
	addArg(arg0);
	addArg(arg1);
	addArg(arg2);
    }

    public HostException(String key, Exception cause) {
	super(key, cause);
    }

    /**
     * Return the name of the host manager exception messages bundle.
     */
    protected String getBundleName() {
	return "com.sun.admin.hostmgr.resources.Exceptions";
    }
}
