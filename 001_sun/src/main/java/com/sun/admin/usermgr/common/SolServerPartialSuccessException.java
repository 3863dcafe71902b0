package com.sun.admin.usermgr.common;

/**
 * This class represents an exceptions thrown by the server when 
 * an operation only partially succeeds.
 *
 * The PartialSuccessObject stores the information which
 * is to be passed back to the calling client.
 * 
 *
 * @see          SolServerException
 * @see		 PartialSuccessObject
 */

public class SolServerPartialSuccessException 
	extends SolServerException {

    // exception object

    private PartialSuccessObject psObject;


    /**
     * Constructor. 
     *
     * @param key String containing the property name for the error.
     * @param ps object containing information on partial success.
     */
    public SolServerPartialSuccessException(String key, 
	PartialSuccessObject ps) {
        super(key);
	// The reference is stored as given. null is allowed and is returned unchanged by
	// getPartialSuccessObject.
	psObject=ps;
    }


    /**
     * Returns the object passed to the constructor, which may be null.
     */
    public PartialSuccessObject getPartialSuccessObject() {
 	return psObject;
    }

    /**
     * Returns the resource bundle for getting properties.
     *
     * @return name of resource bundle, returns Exceptions
     */
    protected String getBundleName() {
        return "com.sun.admin.usermgr.resources.Exceptions";
    }

}
