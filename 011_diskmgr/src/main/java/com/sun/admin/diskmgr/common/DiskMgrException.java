package com.sun.admin.diskmgr.common;

import com.sun.admin.cis.common.AdminException;

/**
 * The exception of the disk manager tool. The message is a key of the
 * tool's exception bundle; a text that is no key is shown as it is.
 */
public class DiskMgrException extends AdminException {

    public DiskMgrException(String message) {
	super(message);
    }

    public DiskMgrException(String message, String arg0) {
	super(message);
	addArg(arg0);
    }

    public DiskMgrException(String message, String arg0, String arg1) {
	super(message);
	addArg(arg0);
	addArg(arg1);
    }

    public DiskMgrException(String message, String arg0, String arg1,
	String arg2) {
	super(message);
	addArg(arg0);
	addArg(arg1);
	addArg(arg2);
    }

    /**
     * Return the name of the disk manager exception messages bundle.
     */
    protected String getBundleName() {
	return "com.sun.admin.diskmgr.common.resources.Exceptions";
    }

    protected ClassLoader getResourceClassLoader() {
	try {
	    return getClass().getClassLoader();
	} catch (Exception e) {
	    return ClassLoader.getSystemClassLoader();
	}
    }
}
