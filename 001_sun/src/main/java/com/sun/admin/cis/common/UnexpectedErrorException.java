/*
 * An AdminException for unexpected errors, built from a message key, up to three message arguments
 * and an optional cause. Each constructor passes the key, and the cause if there is one, to the
 * superclass first. It then appends the arguments with addArg in parameter order, so argument
 * positions follow the order of the parameters.
 */
package com.sun.admin.cis.common;

/**
 *
 * Exception for unexpected errors
 *
 */
public class UnexpectedErrorException extends AdminException {
    /**
     * Constructor with a var number of arguments
     * @param msgKey message key
     */
    public UnexpectedErrorException(
            String msgKey)
    {
        super(msgKey);
    }
    public UnexpectedErrorException(
            String msgKey, Object arg1)
    {
        super(msgKey);
        // addArg runs only after super has built the exception, so the arguments attach to the
        // fully initialised object.
        addArg(arg1);

    }
    public UnexpectedErrorException(
             String msgKey, Object arg1, Object arg2)
    {
        super(msgKey);
        addArg(arg1);
        addArg(arg2);
    }

    public UnexpectedErrorException(
            String msgKey, Object arg1, Object arg2, Object arg3)
    {
        super(msgKey);
        addArg(arg1);
        addArg(arg2);
        addArg(arg3);
    }

    public UnexpectedErrorException(
            String msgKey, Exception e)
    {
        // The cause-taking variants mirror the plain ones and differ only in forwarding e to the
        // superclass.
        super(msgKey, e);
    }

    public UnexpectedErrorException(
            String msgKey, Object arg1, Exception e)
    {
        super(msgKey, e);
        addArg(arg1);

    }

    public UnexpectedErrorException(
             String msgKey, Object arg1, Object arg2, Exception e)
    {
        super(msgKey, e);
        addArg(arg1);
        addArg(arg2);
    }

    public UnexpectedErrorException(
            String msgKey, Object arg1, Object arg2, Object arg3, Exception e)
    {
        super(msgKey, e);
        addArg(arg1);
        addArg(arg2);
        addArg(arg3);
    }
}
