/*
 * Exception type whose constructors take a message key plus zero to four string arguments.
 * getBundleName returns the usermgr Exceptions bundle name.
 */
package com.sun.admin.usermgr.common;

public
class NTDllException extends UserException {

    public NTDllException(String key) {
	super(key);
    }

    public NTDllException(String key, String arg1) {
	// The key goes to the superclass first, then each argument is added in parameter order.
	super(key);
	addArg(arg1);
    }

    public NTDllException(String key, String arg1, String arg2) {
	super(key);
	addArg(arg1);
	addArg(arg2);
    }

    public NTDllException(String key, String arg1, String arg2, String arg3) {
	super(key);
	addArg(arg1);
	addArg(arg2);
	addArg(arg3);
    }

    public NTDllException(String key, String arg1, String arg2, String arg3,
				String arg4) {
	super(key);
	addArg(arg1);
	addArg(arg2);
	addArg(arg3);
	addArg(arg4);
    }

    protected String getBundleName() {
	return "com.sun.admin.usermgr.resources.Exceptions";
    }
}
