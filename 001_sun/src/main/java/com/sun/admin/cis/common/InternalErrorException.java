/*
 * An AdminException for internal errors that carries a resource bundle key, up to three arguments
 * and, optionally, the exception that caused it.
 */
package com.sun.admin.cis.common;

/**
 *
 *<br><B>InternalErrorException.java</B>
 *<br>InternalErrorException is thrown when an internal error occurs in the code.
 * <p>
 * @see  AdminException
 */
public
class InternalErrorException extends AdminException{
    public InternalErrorException(String bundleMessageKey){
        super(bundleMessageKey);
    }

    /**
     * Arguments are appended through addArg in parameter order, after the key has been passed to
     * the superclass.
     */
    public InternalErrorException(String bundleMessageKey, Object arg1){
        super(bundleMessageKey);
        addArg(arg1);
    }

    public InternalErrorException(String bundleMessageKey, Object arg1, Object arg2){
        super(bundleMessageKey);
        addArg(arg1);
        addArg(arg2);
    }

    public InternalErrorException(String bundleMessageKey, Object arg1, Object arg2, Object arg3){
        super(bundleMessageKey);
        addArg(arg1);
        addArg(arg2);
        addArg(arg3);
    }

    /**
     * The variants ending in an Exception pass it to the superclass together with the key, then
     * add any arguments in the same order.
     */
    public InternalErrorException(String bundleMessageKey, Exception inEx){
        super(bundleMessageKey,inEx);
    }

    public InternalErrorException(String bundleMessageKey, Object arg1, Exception inEx){
        super(bundleMessageKey, inEx);
        addArg(arg1);
    }

    public InternalErrorException(String bundleMessageKey, Object arg1, Object arg2, Exception inEx){
        super(bundleMessageKey, inEx);
        addArg(arg1);
        addArg(arg2);
    }

    public InternalErrorException(String bundleMessageKey, Object arg1, Object arg2, Object arg3, Exception inEx){
        super(bundleMessageKey, inEx);
        addArg(arg1);
        addArg(arg2);
        addArg(arg3);
    }
}
