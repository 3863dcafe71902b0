/*
 * Signals bad command line or cron field input, with up to two string arguments. It looks up its
 * messages in the named resource class instead of TaskException's.
 */
package com.sun.admin.taskschedmgr.common;

public class TaskMgrCliArgParsingException
	extends TaskException {

	public TaskMgrCliArgParsingException(String key) {
		super(key);
	}

	public TaskMgrCliArgParsingException(String key, String value) {
		super(key);
		addArg(value);
	}

	public TaskMgrCliArgParsingException(String key, String value1,
		String value2) {
		super(key);
		addArg(value1);
		addArg(value2);
	}

	protected String getBundleName() {
		// Keys passed to this exception must exist in this bundle.
		return ("com.sun.admin.usermgr.common.resources.Exceptions");
	}

	protected ClassLoader getResourceClassLoader() {
		try {
			return (getClass().getClassLoader());
		} catch (Exception ex) {
			return (ClassLoader.getSystemClassLoader());
		}
	}
}
