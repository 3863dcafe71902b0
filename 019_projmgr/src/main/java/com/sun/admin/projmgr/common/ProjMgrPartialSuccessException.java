package com.sun.admin.projmgr.common;

/**
 *      This class is used to indicate that the operation being
 *      performed on the project module was a partial success.
**/

public class ProjMgrPartialSuccessException extends ProjMgrException {
    /**
     * Null when the thrower passes no object, so callers must check before reading the flags.
     */
    private PartialSuccessObj psObject = null;

    public ProjMgrPartialSuccessException (String msgKey,
                PartialSuccessObj psObject_arg) {
        super(msgKey);
        psObject = psObject_arg;
    }
    
    /**
     * When ProjMgrPartialSuccessException is thrown it will return
     * this object.
    **/

    public PartialSuccessObj getPartialSuccessObj() {
        return psObject;
    }

    /**
     * This repeats the parent's bundle name because that constant is private. The two must name
     * the same bundle.
     */
    protected String getBundleName() {
        return "com.sun.admin.projmgr.common.resources.Exceptions";
    }

    protected ClassLoader getResourceClassLoader() {
	try {
	    return getClass().getClassLoader();
	} catch (Exception e) {
	    return ClassLoader.getSystemClassLoader();
	}
    }

}
