package com.sun.admin.logviewer.common;

import com.sun.admin.cis.common.AdminException;

/**
 * Base error for the log viewer. The message id is a key in RESOURCECLASS, and the arguments are
 * added in constructor order, which decides which placeholder each one fills.
 */
public class LogViewerException extends AdminException {
  
    private static final String RESOURCECLASS =
	"com.sun.admin.logviewer.common.resources.Exceptions";

    public LogViewerException( String msgId ) {

	super(msgId);
    }

    public LogViewerException( String msgId, Object arg ) {

	super(msgId);
	this.addArg(arg);
    }

    public LogViewerException( String msgId, Object arg1, Object arg2 ) {

	super(msgId);
	this.addArg(arg1);
	this.addArg(arg2);
    }

    public LogViewerException( String msgId, Object arg1, Object arg2,
			       Object arg3 ) {

	super(msgId);
	this.addArg(arg1);
	this.addArg(arg2);
	this.addArg(arg3);
    }

    /**
     * use this constructor to preserve the original error stack
     */
    public LogViewerException( String msgId, Exception e ) {

	super(msgId, e);
    }

    /**
     * use this constructor to preserve the original error stack
     */
    public LogViewerException( String msgId, Object arg, Exception e ) {

	super(msgId, e);
	this.addArg(arg);
    }

    /**
     * use this constructor to preserve the original error stack
     */
    public LogViewerException( String msgId,
			       Object arg1,
			       Object arg2,
			       Exception e ) {

	super(msgId, e);
	this.addArg(arg1);
	this.addArg(arg2);
    }

    /**
     * use this constructor to preserve the original error stack
     */
    public LogViewerException( String msgId,
			       Object arg1,
			       Object arg2,
			       Object arg3,
			       Exception e )
    {

	super(msgId, e);
	this.addArg(arg1);
	this.addArg(arg2);
	this.addArg(arg3);
    }

    /**
     * Subclasses override this to look up their ids in another bundle.
     */
    protected String getBundleName() {

	return (RESOURCECLASS);
    }

    protected ClassLoader getResourceClassLoader()
    {

	ClassLoader cl = null;

	// If asking for this class's loader throws, the system class loader is used for the bundle.
	try {
	    cl = this.getClass().getClassLoader();
	} catch (Exception e) {
	    cl = ClassLoader.getSystemClassLoader();
	}

	return cl;
    }


};
