package com.sun.admin.logviewer.client;

import com.sun.admin.cis.common.AdminException;

/**
 * Log viewer application's exception handling class
 *
 */
public class LogVException extends AdminException{
    /**
     * Create a new LogVException.
     *
     * @param message The explanatory message
     */
    public LogVException (String message) {
	super(message);
    }

    /**
     * Create a new LogVException.
     *
     * @param message The explanatory message
     * @param info The object to be used for substituting in text formatting
     */
    public LogVException (String message, Object info) {
	super(message);
	// Arguments are added in parameter order, so info1 fills the first substitution slot.
	addArg(info);
    }

    /**
     * Create a LogVException.
     *
     * @param message The explanatory message
     * @param info1 The first object to be used for substituting in text
     *  formatting
     * @param info2 The second object to be used for substituting in text
     *	formatting
     */
    public LogVException (String message,Object info1, Object info2) {
	super(message);
	addArg(info1);
	addArg(info2);
    }

    /**
     * Create a LogVException.
     *
     * @param message The explanatory message
     * @param info1 The first object to be used for substituting in text
     *	formatting
     * @param info2 The second object to be used for substituting in text
     *	formatting
     * @param info3 the third object to be used for substituting in text
     *	formatting
     */
    public LogVException(String message,Object info1, Object info2, Object
    info3) {
	super(message);
	addArg(info1);
	addArg(info2);
	addArg(info3);
    }

    /**
     * Create a new LogVException
     *
     * @param message The explanatory message
     * @param e The underlying exception
     */
    public LogVException (String message, Exception e) {
	// The underlying exception is passed to the base class as the cause, and no substitution
	// arguments are added.
	super(message, e);
    }


    /**
     * Create a LogVException
     *
     * @param message The explanatory message
     * @param info The object to be used for substituting in text formatting
     * @param e   The underlying exception
     */
    public LogVException (String message, Object info, Exception e) {
	super(message, e);
	// The cause goes to the base class first, then the single substitution argument is added.
	addArg(info);
    }

    /**
     * Create a LogVException
     *
     * @param message The explanatory message
     * @param info1 The first object to be used for substituting in text
     *  formatting
     * @param info2 The second object to be used for substituting in text
     *	formatting
     * @param e  The underlying exception
     */
    public LogVException (String message, Object info1, Object info2, Exception
    e) {
	// The cause goes to the base class, then info1 and info2 are added in that order.
	super(message, e);
	addArg(info1);
	addArg(info2);
    }

    /**
     * create a LogVException
     *
     * @param message the explanatory message
     * @param info1 The first object to be used for substituting in text
     *	formatting
     * @param info2 The second object to be used for substituting in text
     *	formatting
     * @param info3 the third object to be used for substituting in text
     *	formatting
     * @param e  The underlying exception
     */
    public LogVException (String message, Object info1, Object info2, Object
    info3, Exception e) {
	super(message, e);
	addArg(info1);
	addArg(info2);
	addArg(info3);
    }

    /**
     * Overridden so this exception reports the log viewer's Exceptions bundle rather than another
     * bundle name.
     */
    protected String getBundleName() {
	return "com.sun.admin.logviewer.resources.Exceptions";
    }

}
