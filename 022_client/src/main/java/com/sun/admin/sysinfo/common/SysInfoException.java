package com.sun.admin.sysinfo.common;

import com.sun.admin.cis.common.AdminException;

/**
 * Error of the system information tool. The message id is a key in RESOURCECLASS; the arguments
 * fill its placeholders in the order they are given.
 */
public class SysInfoException extends AdminException {

    private static final String RESOURCECLASS =
	"com.sun.admin.sysinfo.common.resources.Exceptions";

    public SysInfoException(String msgId) {
	super(msgId);
    }

    public SysInfoException(String msgId, Object arg) {
	super(msgId);
	this.addArg(arg);
    }

    public SysInfoException(String msgId, Object arg1, Object arg2,
			    Object arg3) {
	super(msgId);
	this.addArg(arg1);
	this.addArg(arg2);
	this.addArg(arg3);
    }

    protected String getBundleName() {
	return (RESOURCECLASS);
    }
}
