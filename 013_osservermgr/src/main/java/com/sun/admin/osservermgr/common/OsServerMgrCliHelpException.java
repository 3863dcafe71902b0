package com.sun.admin.osservermgr.common;

/**
 * The <code>OsServerMgrCliHelpException</code> class is used by the
 * smosservermgr command line interface.
 *
 *
 */
public class OsServerMgrCliHelpException extends OsServerMgrException {
	
	public OsServerMgrCliHelpException(String exkey) {
		super(exkey);
	}
	
	/**
	 * Arguments are added after the key, in parameter order.
	 */
	public OsServerMgrCliHelpException(String exkey, String arg1) {
		super(exkey);
		addArg(arg1);
	}
	
	public OsServerMgrCliHelpException(String exkey, String arg1, String arg2) {
		super(exkey);
		addArg(arg1);
		addArg(arg2);
	}
	
	//
	//resource bundle holding the exception messages
	//
	protected String getBundleName() {
		// Uses the same message bundle as OsServerMgrException.
		return "com.sun.admin.osservermgr.common.resources.Exceptions";
	}
	
	//
	//class loader used to load the resource bundle
	//
	protected ClassLoader getResourceClassLoader() {
        // Falls back to the system class loader only if asking for this class's loader throws.
        try {
            return getClass().getClassLoader();
        } catch (Exception e) {
            return ClassLoader.getSystemClassLoader();
        }
  	}		

}
