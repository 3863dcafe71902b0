/*
 * Logging exception for a rejected record, offset or hash value.
 */
package com.sun.admin.cis.service.logging;

public class InvalidRecordException extends AdminLogException {
    
    String message;
        
    public InvalidRecordException(String label) {
        super(label);
    }
}
