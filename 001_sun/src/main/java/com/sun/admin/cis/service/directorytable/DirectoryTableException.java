/*
 * Base exception for directory table errors, identified by a message key. Constructors hand the
 * key, and a cause when given, to AdminException, then add up to three message arguments in
 * parameter order.
 */
package com.sun.admin.cis.service.directorytable;

import com.sun.admin.cis.common.AdminException;

public class DirectoryTableException extends AdminException {	

	/**
	 * The default uses the generic EXM_GENERAL key with no arguments.
	 */
	public DirectoryTableException() {
		super("EXM_GENERAL");
	}
	
	public DirectoryTableException(String key) {
		super(key);
	}

	public DirectoryTableException(String key, Object arg1) {
		super(key);
		addArg(arg1);
	}

	public DirectoryTableException(String key, Object arg1, Object arg2) {
		super(key);
		addArg(arg1);
		addArg(arg2);
	}

	public DirectoryTableException(String key, Object arg1, Object arg2, Object arg3) {
		super(key);
		addArg(arg1);
		addArg(arg2);
		addArg(arg3);
	}

	public DirectoryTableException(String key, Exception e) {
		super(key, e);
	}

	public DirectoryTableException(String key, Object arg1, Exception e) {
		super(key, e);
		addArg(arg1);
	}

	public DirectoryTableException(String key, Object arg1, Object arg2, Exception e) {
		super(key, e);
		addArg(arg1);
		addArg(arg2);
	}
	
	public DirectoryTableException(String key, Object arg1, Object arg2, Object arg3, Exception e) {
		super(key, e);
		addArg(arg1);
		addArg(arg2);
		addArg(arg3);
	}
	
    /**
     * Names the directorytable Exceptions resource bundle for this exception family's message
     * keys.
     */
    protected String getBundleName() {
        return("com.sun.admin.cis.service.directorytable.resources.Exceptions");
    }

}
