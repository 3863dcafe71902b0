/*
 * Logging exception carrying the missing log file name as its argument.
 */
package com.sun.admin.cis.service.logging;

public class LogFileNotFoundException extends AdminLogException {
    
        
    public LogFileNotFoundException(String label, String fileName) {
        super(label,fileName);
    }
}
