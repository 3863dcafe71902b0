package com.sun.admin.projmgr.common;

import com.sun.admin.cis.common.AdminException;

/**
 * This exception class is thrown when an error occurs in the ProjectObj.
 */
public class ProjMgrException extends AdminException {
    
    /**
     * Bundle that getBundleName gives to AdminException. The message passed to each constructor is
     * a key in this bundle, not display text.
     */
    private static final String RESOURCECLASS =
        "com.sun.admin.projmgr.common.resources.Exceptions";

    
    /**
     * Constructor
     * @param message - Key for AdminError message.
     */
    public ProjMgrException(String message) {
	super(message);
	return;
    }

    /**
     * Constructor
     * @param message - Key for AdminError message.
     * @param arg1 - String argument
     */
    public ProjMgrException(String message, Object arg1) {
	super(message);
        // Arguments are added in the order given, so arg1 is always added before arg2 and arg3.
        addArg(arg1);
    }

    /**
     * Constructor
     * @param message - Key for AdminError message.
     * @param arg1 - String argument
     * @param arg2 - String argument
     */
    public ProjMgrException(String message, Object arg1, Object arg2) {
	super(message);
        addArg(arg1);
        addArg(arg2);
    }

    /**
     * Constructor
     * @param message - Key for AdminError message.
     * @param arg1 - String argument
     * @param arg2 - String argument
     * @param arg3 - String argument
     */
    public ProjMgrException(String message,
			    Object arg1,
			    Object arg2,
			    Object arg3) {
	super(message);
        addArg(arg1);
        addArg(arg2);
        addArg(arg3);
    }

    /**
     * Constructor
     * @param message - Key for AdminException message.
     * @param e - Nested exception that caused this exception.
     */
    public ProjMgrException(String message, Exception e) {
	// The key and the cause both go to AdminException. Arguments, when present, are added only
	// after the super call.
	super(message, e);
    }

    /**
     * Constructor
     * @param message - Key for AdminException message.
     * @param arg1 - String argument.
     * @param e - Nested exception that caused this exception.
     */
    public ProjMgrException(String message, Object arg1, Exception e) {
	super(message, e);
        addArg(arg1);
    }


    /**
     * Constructor
     * @param message - Key for AdminException message.
     * @param arg1 - String argument.
     * @param arg2 - String argument.
     * @param e - Nested exception that caused this exception.
     */
    public ProjMgrException(String message, Object arg1, Object arg2,
			    Exception e) {
	super(message, e);
        addArg(arg1);
        addArg(arg2);
    }


    /**
     * Constructor
     * @param message - Key for AdminException message.
     * @param arg1 - String argument.
     * @param arg2 - String argument.
     * @param arg3 - String argument.
     * @param e - Nested exception that caused this exception.
     */
    public ProjMgrException(String message, Object arg1, Object arg2,
			    Object arg3, Exception e) {
	super(message, e);
        addArg(arg1);
        addArg(arg2);
        addArg(arg3);
    }
    
    /**
     * Returns the bundle name for AdminException.
     * @return Bundle name.
     */
    protected String getBundleName() {
	return RESOURCECLASS;
    }

    /**
     * Get the class loader of this instance, falling back to the system
     * class loader. Used to load the resource bundle of this object.
     */
    protected ClassLoader getResourceClassLoader() {
	// The system class loader is used only when getClassLoader throws, for instance a
	// SecurityException. A null result for a bootstrap-loaded class is returned unchanged.
	try {
	    return getClass().getClassLoader();
	} catch (Exception e) {
	    return ClassLoader.getSystemClassLoader();
	}
    }
}
