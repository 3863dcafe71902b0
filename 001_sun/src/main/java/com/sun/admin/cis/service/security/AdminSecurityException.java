package com.sun.admin.cis.service.security;

import com.sun.admin.cis.common.AdminException;

/**
 * Base class for any exception thrown from within a security service layer
 */

public class AdminSecurityException extends AdminException {
 
    /**
     * Constructs an AdminSecurityException with a key that maps to
     * a localized message about this exception.
     */
    public AdminSecurityException(String message) {
		super(message);
    }
    
    /**
     * Include a single object parameter in the construction of
     * the message associated with this exception.
     */
    public AdminSecurityException(String message, Object arg1) {
		super(message);
		addArg(arg1);
    }
    
    /**
     * Include two object parameters in the construction of
     * the message associated with this exception.
     */
    public AdminSecurityException(String message, Object arg1, Object arg2) {
		super(message);
		addArg(arg1);
		addArg(arg2);
    }
    
    /**
     * Include three object parameters in the construction of
     * the message associated with this exception.
     */
    public AdminSecurityException(String message, 
		Object arg1, Object arg2, Object arg3) {
		super(message);
		addArg(arg1);
		addArg(arg2);
		addArg(arg3);
    }

    /**
     * Constructs an AdminSecurityException with a key that maps to
     * a localized message about this exception.
     */
    public AdminSecurityException(String message, Exception e) {
		super(message, e);
    }

    /**
     * Include a single object parameter in the construction of
     * the message associated with this exception.
     */
    public AdminSecurityException(String message, Object arg1, Exception e) {
		super(message, e);
		addArg(arg1);
    }

    /**
     * Include two object parameters in the construction of
     * the message associated with this exception.
     */
    public AdminSecurityException(String message, Object arg1, Object arg2, Exception e) {
		super(message, e);
		addArg(arg1);
		addArg(arg2);
    }

    /**
     * Include three object parameters in the construction of
     * the message associated with this exception.
     */
    public AdminSecurityException(String message, 
    	Object arg1, Object arg2, Object arg3, Exception e) {
		super(message, e);
		addArg(arg1);
		addArg(arg2);
		addArg(arg3);
    }

    /*======================================================================*
     * implementation of abstract methods
     *======================================================================*/
     
	protected String getBundleName() {
		return "com.sun.admin.cis.service.security.resources.Exceptions";
	}
}
