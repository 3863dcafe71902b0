package com.sun.admin.fsmgr.common;

import com.sun.admin.cis.common.AdminException;

/**
 * This class extends the AdminException class to implement
 * a custome Admin exception for the filesystem manager module.
 */

public class FsMgrException extends AdminException
{
    /**
     * The message is used as given; the constructors below only add arguments after it, in
     * parameter order with arg0 first.
     */
    public FsMgrException(String message) {
        super(message);
    }
    public FsMgrException(String message, String arg0) {
        super(message);
        addArg(arg0);
    }
    public FsMgrException(String message, String arg0, String arg1) {
        super(message);
        addArg(arg0);
        addArg(arg1);
    }
    public FsMgrException(String message, String arg0, String arg1, String arg2) {
        super(message);
        addArg(arg0);
        addArg(arg1);
        addArg(arg2);
    }
    public FsMgrException(String message, String args[]) {
        super(message, args);
    }

    /**
      * Return the name of the fsmgr exception mesages bundle.
      */
    protected String getBundleName() {
        return "com.sun.admin.fsmgr.resources.Exceptions";
    }
}
