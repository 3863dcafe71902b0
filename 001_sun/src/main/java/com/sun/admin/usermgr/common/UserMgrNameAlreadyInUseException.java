/*
 * Reports that a user name is already taken, with zero, one or two message arguments appended in
 * order through addArg.
 */
package com.sun.admin.usermgr.common;

public class    UserMgrNameAlreadyInUseException extends SolServerException {
    public UserMgrNameAlreadyInUseException(String sErrorMsg) {
        super(sErrorMsg);
    }

    public UserMgrNameAlreadyInUseException(String sErrorMsg, String sErrorMsgArg1) {

        super(sErrorMsg);
        addArg(sErrorMsgArg1);
    }

    public UserMgrNameAlreadyInUseException(String sErrorMsg, String sErrorMsgArg1,
            String sErrorMsgArg2) {

        super(sErrorMsg);
        addArg(sErrorMsgArg1);
        addArg(sErrorMsgArg2);
    }

    /**
     * Returns the bundle shared with UserException, not one of its own.
     */
    protected String getBundleName() {
        return "com.sun.admin.usermgr.resources.Exceptions";
    }
}
