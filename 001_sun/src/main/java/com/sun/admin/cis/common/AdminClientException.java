/*
 * Each constructor passes the key, and the cause where one is given, to AdminException. It then
 * appends the supplied objects through addArg in parameter order, so the arguments keep the order
 * in which they were passed.
 */
package com.sun.admin.cis.common;

/**
 * An AdminException raised on the client side, carrying a key and
 * up to three arguments, optionally with a causing exception.
 */

public class AdminClientException extends AdminException {

    public AdminClientException(String key) {
	super(key);
    }
    
    public AdminClientException(String key, Object o1) {
	super(key);
	addArg(o1);
    }

    public AdminClientException(String key, Object o1, Object o2) {
	super(key);
	addArg(o1);
	addArg(o2);
    }

    public AdminClientException(String key, Object o1, Object o2, Object o3) {
	super(key);
	addArg(o1);
	addArg(o2);
	addArg(o3);
    }

    /**
     * With a cause but no objects, no arguments are added.
     */
    public AdminClientException(String key, Exception e) {
	super(key, e);
    }

    public AdminClientException(String key, Object o1, Exception e) {
	super(key, e);
	addArg(o1);
    }

    public AdminClientException(String key, Object o1, Object o2, 
					Exception e) {
	super(key, e);
	addArg(o1);
	addArg(o2);
    }

    public AdminClientException(String key, Object o1, Object o2, Object o3, 
					Exception e) {
	super(key, e);
	addArg(o1);
	addArg(o2);
	addArg(o3);
    }

}
