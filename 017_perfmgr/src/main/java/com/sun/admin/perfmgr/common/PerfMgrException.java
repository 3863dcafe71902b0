package com.sun.admin.perfmgr.common;

import com.sun.admin.cis.common.AdminException;

public class PerfMgrException extends AdminException {

    public PerfMgrException(String text) {
        super(text);
    }

    /**
     * The constructor where one argument to the details string
     * can be supplied
     *
     * @param text Text describing the exception
     * @param detail Object to be substituted for {0} in text
     */
    public PerfMgrException(String text, Object detail) {
	super(text);
	addArg(detail);
    }

    /**
     * The constructor where two arguments to the details string
     * can be supplied
     *
     * @param text Text describing the exception
     * @param detail1 Object to be substituted for {0} in text
     * @param detail2 Object to be substituted for {1} in text
     */
    public PerfMgrException(String text,
			Object detail1,
			Object detail2) {
	super(text);
	// Arguments must be added in placeholder order: the first fills {0} and the second fills {1}.
	addArg(detail1);
	addArg(detail2);
    }

    /**
     * The constructor where three arguments to the details string
     * can be supplied
     *
     * @param text Text describing the exception
     * @param detail1 Object to be substituted for {0} in text
     * @param detail2 Object to be substituted for {1} in text
     * @param detail3 Object to be substituted for {2} in text
     */
    public PerfMgrException(String text,
			Object detail1,
			Object detail2,
			Object detail3) {
	super(text);
	addArg(detail1);
	addArg(detail2);
	addArg(detail3);
    }

    
    /**
     * Exception chaining
     */
    public PerfMgrException(String text, Exception cause) {
	// The cause is handed to the base class, so the underlying exception stays reachable for
	// chaining.
	super(text, cause);
    }

    public PerfMgrException(String text,
			Object detail1,
			Exception cause) {
	// Arguments are added only after the base has been built with the cause, in the same order as
	// the other constructors.
	super(text, cause);
	addArg(detail1);
    }

    public PerfMgrException(String text,
			Object detail1,
			Object detail2,
			Exception cause) {
	super(text, cause);
	addArg(detail1);
	addArg(detail2);
    }

    public PerfMgrException(String text,
			Object detail1,
			Object detail2,
			Object detail3,
			Exception cause) {
	super(text, cause);
	addArg(detail1);
	addArg(detail2);
	addArg(detail3);
    }

    /**
     * Message text is looked up in this package's Exceptions resource bundle, named by
     * RESOURCECLASS.
     */
    protected String getBundleName() {
	return RESOURCECLASS;
    }

    /**
     * Returns the class loader of this class, falling back to the
     * system class loader.
     *
     * @return returns ClassLoader
     */
    protected ClassLoader getResourceClassLoader()
    {
	ClassLoader cl;
	try {
		// getClassLoader can throw a SecurityException under a security manager; the system loader
		// is used in that case.
		cl = getClass().getClassLoader();
	} catch (Exception e) {
	    cl = ClassLoader.getSystemClassLoader();
	}
	return cl;
    }

    protected static final String RESOURCECLASS = 
	"com.sun.admin.perfmgr.common.resources.Exceptions";
		
}
