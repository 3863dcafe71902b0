package com.sun.admin.cis.server;

import com.sun.admin.cis.common.AdminException;

/**
 * An AdminException raised by the management server, carrying a key
 * and up to two arguments, optionally with a causing exception.
 */
public class AdminServerException extends AdminException {

    public AdminServerException(String key) {
	super(key);
    }

    public AdminServerException(String key, Object o1) {
	super(key);
	addArg(o1);
    }

    public AdminServerException(String key, Object o1, Object o2) {
	super(key);
	addArg(o1);
	addArg(o2);
    }

    public AdminServerException(String key, Object o1, Exception e) {
	super(key, e);
	addArg(o1);
    }

}
