/*
 * Logging exception raised when stored log data fails a consistency check.
 */
package com.sun.admin.cis.service.logging;

public class CorruptDataException extends AdminLogException {

    public CorruptDataException(String label) {
        super(label);
    }
}
