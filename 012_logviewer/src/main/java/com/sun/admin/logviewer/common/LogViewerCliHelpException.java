/*
 * Exception raised for command-line help requests, built like the argument-parsing one: the
 * message id goes to LogViewerException and up to two string arguments go to addArg in order.
 */
package com.sun.admin.logviewer.common;

public class LogViewerCliHelpException extends LogViewerException
{

    public LogViewerCliHelpException( String msgId )
    {
	super( msgId );
    }



    public LogViewerCliHelpException( String msgId,
				      String arg1 )
    {
	super( msgId );
	this.addArg( arg1 );
    }



    public LogViewerCliHelpException( String msgId,
				      String arg1,
				      String arg2)
    {
	super( msgId );
	this.addArg( arg1 );
	this.addArg( arg2 );
    }



    protected String getBundleName()
    {
	// Message ids resolve against LogViewerException's bundle.
	return "com.sun.admin.logviewer.common.resources.Exceptions";
    }



    /**
     * Prefers this class's loader, falling back to the system loader when that call throws.
     */
    protected ClassLoader getResourceClassLoader()
    {
        ClassLoader cl = null;

        try {
            cl = this.getClass().getClassLoader();
        } catch (Exception e) {
            cl = ClassLoader.getSystemClassLoader();
        }
        return cl;
    }

};
