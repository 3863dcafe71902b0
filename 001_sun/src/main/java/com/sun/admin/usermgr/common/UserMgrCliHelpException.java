/*
 * Reports a command-line help request or help failure as a UserException with a message and up to
 * two arguments, and names the same Exceptions bundle and class-loader fallback as the argument
 * parsing exception.
 */
package com.sun.admin.usermgr.common;

public class UserMgrCliHelpException extends UserException {

    public UserMgrCliHelpException(String message) {
        super(message);
    }

    public UserMgrCliHelpException(String message, String arg1) {
        super(message);
        addArg(arg1);
    }

    public UserMgrCliHelpException(String message, String arg1, String arg2) {
        super(message);
        // Arguments are appended in order, arg1 before arg2.
        addArg(arg1);
        addArg(arg2);
    }

    //  Resource stuff
    protected String getBundleName() {
        return "com.sun.admin.usermgr.common.resources.Exceptions";
    }

    protected ClassLoader getResourceClassLoader() {
        try {
            return getClass().getClassLoader();
        } catch (Exception e) {
            return ClassLoader.getSystemClassLoader();
        }
    }
}
