package com.sun.admin.patchmgr.common;

import com.sun.admin.cis.common.AdminException;

/**
 * Error of the patch tool. The message id is a key in RESOURCECLASS; the arguments fill its
 * placeholders in the order they are given.
 */
public class PatchException extends AdminException {

    private static final String RESOURCECLASS =
	"com.sun.admin.patchmgr.common.resources.Exceptions";

    public PatchException(String msgId) {
	super(msgId);
    }

    public PatchException(String msgId, Object arg) {
	super(msgId);
	this.addArg(arg);
    }

    public PatchException(String msgId, Object arg1, Object arg2) {
	super(msgId);
	this.addArg(arg1);
	this.addArg(arg2);
    }

    public PatchException(String msgId, Object arg1, Object arg2,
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
