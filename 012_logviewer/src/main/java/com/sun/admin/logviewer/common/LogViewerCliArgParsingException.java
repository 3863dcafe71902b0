/*
 * Signals a command-line argument error: each constructor hands the message id to
 * LogViewerException and passes up to two string arguments to addArg in order, with message lookup
 * using the Exceptions bundle that LogViewerException names.
 */
package com.sun.admin.logviewer.common;

public class LogViewerCliArgParsingException extends LogViewerException
{

    public LogViewerCliArgParsingException( String msgId )
    {
    super( msgId );
    }



    public LogViewerCliArgParsingException( String msgId,
                                            String arg1 )
    {
    super( msgId );
    this.addArg( arg1 );
    }



    public LogViewerCliArgParsingException( String msgId,
                                            String arg1,
                                            String arg2)
    {
    super( msgId );
    this.addArg( arg1 );
    this.addArg( arg2 );
    }



    /**
     * Message ids are looked up in the bundle LogViewerException uses.
     */
    protected String getBundleName()
    {
	return "com.sun.admin.logviewer.common.resources.Exceptions";
    }



    /**
     * Returns this class's loader, or the system loader if asking for it throws.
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
