package com.sun.admin.osservermgr.common;

/**
 * The <code>OsServerMgrCliArgParsingException</code> class is used to handle error
 * conditions that can occur during the argument parsing of the 
 * smosservermgr command line arguments.
 *
 *
 */
public class OsServerMgrCliArgParsingException extends OsServerMgrException {
	
	public OsServerMgrCliArgParsingException(String exkey) {
		super(exkey);
	}
	
	/**
	 * Arguments are added after the key, in parameter order, to fill in the message for that key.
	 */
	public OsServerMgrCliArgParsingException(String exkey, String arg1) {
		super(exkey);
		addArg(arg1);
	}
	
	public OsServerMgrCliArgParsingException(String exkey, String arg1, String arg2) {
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
