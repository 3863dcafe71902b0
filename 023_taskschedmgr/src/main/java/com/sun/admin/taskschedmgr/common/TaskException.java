/*
 * Gives task manager errors a message key plus up to three arguments and an optional cause, passed
 * on to AdminException. The overrides point message lookup at this package's Exceptions resource
 * class.
 */
package com.sun.admin.taskschedmgr.common;

import com.sun.admin.cis.common.AdminException;

public class TaskException
	extends AdminException {
	private static final String RESOURCECLASS =
	"com.sun.admin.taskschedmgr.common.resources.Exceptions";

	public TaskException(String key) {
		super(key);
	}

	public TaskException(String key, Exception e) {
		super(key, e);
	}

	public TaskException(String key, Object arg1) {
		super(key);
		// Arguments are added in order, so arg1 fills the message's first placeholder.
		addArg(arg1);
	}

	public TaskException(String key, Object arg1, Exception e) {
		super(key, e);
		addArg(arg1);
	}

	public TaskException(String key, Object arg1, Object arg2) {
		super(key);
		addArg(arg1);
		addArg(arg2);
	}

	public TaskException(String key, Object arg1, Object arg2,
		Exception e) {
		super(key, e);
		addArg(arg1);
		addArg(arg2);
	}

	public TaskException(String key, Object arg1, Object arg2,
		Object arg3) {
		super(key);
		addArg(arg1);
		addArg(arg2);
		addArg(arg3);
	}

	public TaskException(String key, Object arg1, Object arg2,
		Object arg3, Exception e) {
		super(key, e);
		addArg(arg1);
		addArg(arg2);
		addArg(arg3);
	}

	protected String getBundleName() {
		return (RESOURCECLASS);
	}

	/**
	 * Falls back to the system class loader if asking for this class's loader throws.
	 */
	protected ClassLoader getResourceClassLoader() {
		try {
			return (getClass().getClassLoader());
		} catch (Exception ex) {
			return (ClassLoader.getSystemClassLoader());
		}
	}
}
