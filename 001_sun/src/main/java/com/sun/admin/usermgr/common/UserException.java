/*
 * Signals a failure in user management with a message key and up to four arguments, which are
 * handed to addArg in the order given after the base constructor runs. Each constructor differs
 * only in how many arguments it appends. The bundle name is fixed.
 */
package com.sun.admin.usermgr.common;

import com.sun.admin.cis.common.AdminException;

/**
 * Base class for UserMgr exceptions.
 * 
 * @see java.lang.Exception
 */
public class UserException extends AdminException {
    /**
     * Creates a new instance of the UserException
     * 
     */
    public UserException(String sErrorMsg) {

        super(sErrorMsg);
    }

    public UserException(String sErrorMsg, String sErrorMsgArg1) {

        super(sErrorMsg);
        // The argument goes in after super has set the message, so the first argument always sits
        // first in the argument list.
        addArg(sErrorMsgArg1);
    }

    public UserException(String sErrorMsg, String sErrorMsgArg1, String sErrorMsgArg2) {

        super(sErrorMsg);
        addArg(sErrorMsgArg1);
        addArg(sErrorMsgArg2);
    }

    public UserException(String sErrorMsg, String sErrorMsgArg1, String sErrorMsgArg2,
            String sErrorMsgArg3) {

        super(sErrorMsg);
        addArg(sErrorMsgArg1);
        addArg(sErrorMsgArg2);
        addArg(sErrorMsgArg3);
    }

    public UserException(String sErrorMsg, String sErrorMsgArg1, String sErrorMsgArg2,
            String sErrorMsgArg3, String sErrorMsgArg4) {

        super(sErrorMsg);
        addArg(sErrorMsgArg1);
        addArg(sErrorMsgArg2);
        addArg(sErrorMsgArg3);
        addArg(sErrorMsgArg4);
    }

    /**
     * All three exception classes here return this same bundle name, so their message keys must
     * all live in that one bundle.
     */
    protected String getBundleName() {
        return "com.sun.admin.usermgr.resources.Exceptions";
    }
}
