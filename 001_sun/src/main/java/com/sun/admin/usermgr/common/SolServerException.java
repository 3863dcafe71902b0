package com.sun.admin.usermgr.common;

/**
 * This class represents an exceptions thrown by the server.
 * These exceptions are extended from UserException. Look there for more.
 * 
 *
 * @see          UserException
 */

public class SolServerException extends UserException {

    /**
     * Constructor. 
     *
     * @param key String containing the property name for the error.
     */
    public SolServerException(String key) {
        // The key names a property in the bundle returned by getBundleName.
        super(key);
    }

    /**
     * Constructor. 
     *
     * @param key String containing the property name for the error.
     * @param arg first string argument for the property string
     */
    public SolServerException(String key, String arg) {
        super(key);
        // Arguments are added in parameter order, and that order must match what the property
        // string expects.
        addArg(arg);
    }

    /**
     * Constructor. 
     *
     * @param key String containing the property name for the error.
     * @param arg1 first string argument for the property string
     * @param arg2 second string argument for the property string
     */
    public SolServerException(String key, String arg1, String arg2) {
        super(key);
        // arg1 is always added before arg2, which keeps their positions fixed.
        addArg(arg1);
        addArg(arg2);
    }

    /**
     * Constructor. 
     *
     * @param key String containing the property name for the error.
     * @param arg1 first string argument for the property string
     * @param arg2 second string argument for the property string
     * @param arg3 third string argument for the property string
     */
    public SolServerException(String key, String arg1, String arg2,
        String arg3) {
        super(key);
        addArg(arg1);
        addArg(arg2);
        addArg(arg3);
    }

    /**
     * Constructor. 
     *
     * @param key String containing the property name for the error.
     * @param arg1 first string argument for the property string
     * @param arg2 second string argument for the property string
     * @param arg3 third string argument for the property string
     * @param arg4 fourth string argument for the property string
     */
    public SolServerException(String key, String arg1, String arg2,
        String arg3, String arg4) {
        super(key);
        addArg(arg1);
        addArg(arg2);
        addArg(arg3);
        addArg(arg4);
    }

    /**
     * Returns the resource bundle for getting properties.
     *
     * @return name of resource bundle, returns Exceptions
     */
    protected String getBundleName() {
        // Subclasses in this package override this to return the same bundle name.
        return "com.sun.admin.usermgr.resources.Exceptions";
    }

}
