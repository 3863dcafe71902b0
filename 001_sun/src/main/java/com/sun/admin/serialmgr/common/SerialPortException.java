package com.sun.admin.serialmgr.common;

import com.sun.admin.cis.common.AdminException;

/**
 * Glue to get access to the resource file containing error msgs 
 * related to this module.
 *
 */
public class SerialPortException extends AdminException {

    /**
     * key names a message in the bundle returned by getBundleName. Arguments are kept in the order
     * they are added.
     */
    public SerialPortException(String key) {
        super(key);
    } // Constructor

    /**
     *  Constructor with one variable replacement argument 
     */
    public SerialPortException(String key, Object arg) {
        super(key);
	addArg(arg);
    } // Constructor

    public SerialPortException(String key, Object arg0, Object arg1) {
        super(key);
	addArg(arg0);
	addArg(arg1);
    } // Constructor

    public SerialPortException(String key, Object arg0, Object arg1,
			  Object arg2) {
        super(key);
	addArg(arg0);
	addArg(arg1);
	addArg(arg2);
    } // Constructor

    /**
     * Chains the cause without arguments, as the client wrapper does for remote failures.
     */
    public SerialPortException(String key, Exception e) {
        super(key, e);
    } // Constructor

    /**
     *  Constructor which accepts a chained exception
     */
    public SerialPortException(String key, Object arg, Exception e) {
        super(key, e);
	addArg(arg);
    } // Constructor

    public SerialPortException(String key, Object arg0, Object arg1,
			  Exception e) {
        super(key, e);
	addArg(arg0);
	addArg(arg1);
    } // Constructor

    public SerialPortException(String key, Object arg0, Object arg1,
			  Object arg2, Exception e) {
        super(key, e);
	addArg(arg0);
	addArg(arg1);
	addArg(arg2);
    } // Constructor

    /**
     * Every key passed to this class must exist in this bundle, which is loaded by this base name.
     */
    protected String getBundleName() {
	    return "com.sun.admin.serialmgr.resources.Exceptions";
    } // getBundleName
} // SerialPortException
