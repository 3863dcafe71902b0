package com.sun.admin.cis.service.directorytable;

/**
 * No unique row found in the directory service exception.
 *
 */
public class DirectoryTableRowNotUniqueException extends DirectoryTableException {

    /**
     * Generic constructor for this exception.
     */
    public DirectoryTableRowNotUniqueException() {
        // The key is fixed at EXM_NOTUNIQUE, with no detail text.
        super("EXM_NOTUNIQUE");
    }
}
