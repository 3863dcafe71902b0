/*
 * Exception for OS server manager errors that carries a message key, up to six arguments and an
 * optional cause. Every constructor passes the key to AdminException, keeps its own copy for
 * getID, and appends the arguments in parameter order with addArg. The protected bundle-name and
 * class-loader methods name the Exceptions resource bundle and the loader associated with these
 * keys.
 */
package com.sun.admin.osservermgr.common;

import com.sun.admin.cis.common.AdminException;

/**
 * The <code>OsServerMgrException</code> class is used to handle error
 * conditions of the OS server manager.
 *
 *
 */
public class OsServerMgrException extends AdminException  {
	
	/**
	 * Key returned by getID; it is null when a caller passes null, as when a wrapped exception had
	 * no message.
	 */
	private String exkey = null;
	
	private static final String RESOURCECLASS = "com.sun.admin.osservermgr.common.resources.Exceptions";
	
	//
	//constructors with message arguments
	//
	public OsServerMgrException(String exkey) {
		super(exkey);
		this.exkey=exkey;
	}
	
	/**
	 * Arguments are added in parameter order, so arg1 is always added first.
	 */
	public OsServerMgrException(String exkey, Object arg1) {
		super(exkey);
		this.exkey=exkey;
		addArg(arg1);
	}
	
	public OsServerMgrException(String exkey, Object arg1, Object arg2) {
		super(exkey);
		this.exkey=exkey;
		addArg(arg1);
		addArg(arg2);
	}
	
	public OsServerMgrException(String exkey, Object arg1, Object arg2, Object arg3) {
		super(exkey);
		this.exkey=exkey;
		addArg(arg1);
		addArg(arg2);
		addArg(arg3);
	}
	
	public OsServerMgrException(String exkey, Object arg1, Object arg2, Object arg3, Object arg4) {
		super(exkey);
		this.exkey=exkey;
		addArg(arg1);
		addArg(arg2);
		addArg(arg3);
		addArg(arg4);
	}
	
	public OsServerMgrException(String exkey, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
		super(exkey);
		this.exkey=exkey;
		addArg(arg1);
		addArg(arg2);
		addArg(arg3);
		addArg(arg4);
		addArg(arg5);
	}
	
	public OsServerMgrException(String exkey, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6) {
		super(exkey);
		this.exkey=exkey;
		addArg(arg1);
		addArg(arg2);
		addArg(arg3);
		addArg(arg4);
		addArg(arg5);
		addArg(arg6);
	}
	
	//
	//constructor with exception param
	//
	public OsServerMgrException(String exkey, Exception e) {
		// The cause-taking variants pass e to the superclass along with the key; their argument
		// counts mirror the plain variants.
		super(exkey,e);
		this.exkey=exkey;
	}
	
	public OsServerMgrException(String exkey, Object arg1, Exception e) {
		super(exkey,e);
		this.exkey=exkey;
		addArg(arg1);
	}
	
	public OsServerMgrException(String exkey, Object arg1, Object arg2, Exception e) {
		super(exkey,e);
		this.exkey=exkey;
		addArg(arg1);
		addArg(arg2);
	}
	
	public OsServerMgrException(String exkey, Object arg1, Object arg2, Object arg3, Exception e) {
		super(exkey,e);
		this.exkey=exkey;
		addArg(arg1);
		addArg(arg2);
		addArg(arg3);
	}
	
	public OsServerMgrException(String exkey, Object arg1, Object arg2, Object arg3, Object arg4, Exception e) {
		super(exkey,e);
		this.exkey=exkey;
		addArg(arg1);
		addArg(arg2);
		addArg(arg3);
		addArg(arg4);
	}
	
	public OsServerMgrException(String exkey, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Exception e) {
		super(exkey,e);
		this.exkey=exkey;
		addArg(arg1);
		addArg(arg2);
		addArg(arg3);
		addArg(arg4);
		addArg(arg5);
	}
	
	public OsServerMgrException(String exkey, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Exception e) {
		super(exkey,e);
		this.exkey=exkey;
		addArg(arg1);
		addArg(arg2);
		addArg(arg3);
		addArg(arg4);
		addArg(arg5);
		addArg(arg6);
	}
	
	public String getID() {
		return this.exkey;
	}
	
	protected String getBundleName() {
		return RESOURCECLASS;
	}
	
	/**
	 * Falls back to the system class loader if getClassLoader throws, as it can under a security
	 * manager.
	 */
	protected ClassLoader getResourceClassLoader() {
        try {
            return getClass().getClassLoader();
        } catch (Exception e) {
            return ClassLoader.getSystemClassLoader();
        }
  	}		

}
