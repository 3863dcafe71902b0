/*
 * Exception type built from a message key and up to four string arguments. getBundleName returns
 * the same usermgr Exceptions bundle name.
 */
package com.sun.admin.usermgr.common;

public
class PDCCliException extends UserException {

    public PDCCliException(String key) {
	super(key);
    }

    public PDCCliException(String key, String arg1) {
	super(key);
	addArg(arg1);
    }

    public PDCCliException(String key, String arg1, String arg2) {
	super(key);
	addArg(arg1);
	addArg(arg2);
    }

    public PDCCliException(String key, String arg1, String arg2, String arg3) {
	super(key);
	addArg(arg1);
	addArg(arg2);
	addArg(arg3);
    }

    public PDCCliException(String key, String arg1, String arg2, String arg3, String arg4) {
	// The superclass receives the key before addArg appends the arguments, in the order given.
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
