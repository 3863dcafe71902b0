package com.sun.admin.cis.service.logging;

/**
 * This class is used as a another indicator that the record that was
 * queried for could not be located.
 * 
 */
public class LogRecordNotFoundException extends AdminLogException {
    /**
     * Carries only a message. Raised when a queried log record cannot be located.
     */
    public LogRecordNotFoundException(String mesg) { super(mesg); }
}
