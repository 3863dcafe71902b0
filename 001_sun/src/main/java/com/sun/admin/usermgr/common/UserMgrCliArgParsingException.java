/*
 * Reports a command-line argument parsing failure as a UserException carrying a message and up to
 * two arguments, added in order through addArg, and supplies the Exceptions resource bundle name
 * and a class loader for resource lookup.
 */
package com.sun.admin.usermgr.common;

public class UserMgrCliArgParsingException extends UserException {

    public UserMgrCliArgParsingException(String message) {
        super(message);
    }

    public UserMgrCliArgParsingException(String message, String arg1) {
        super(message);
        addArg(arg1);
    }

    public UserMgrCliArgParsingException(String message, String arg1, String arg2) {
        super(message);
        addArg(arg1);
        addArg(arg2);
    }

    //  Resource stuff
    protected String getBundleName() {
        return "com.sun.admin.usermgr.common.resources.Exceptions";
    }

    protected ClassLoader getResourceClassLoader() {
        // If asking for this class's loader throws, such as a SecurityException, the system class
        // loader is used instead.
        try {
            return getClass().getClassLoader();
        } catch (Exception e) {
            return ClassLoader.getSystemClassLoader();
        }
    }
}
