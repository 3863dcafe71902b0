package com.sun.admin.cis.service.directorytable;

/**
 * No row found in the directory service exception.
 *
 */
public class DirectoryTableRowNotFoundException extends DirectoryTableException {

    /**
     * Generic constructor for this exception.
     */
    public DirectoryTableRowNotFoundException() {
        // The key is fixed at EXM_NOTFOUND, with no detail text.
        super("EXM_NOTFOUND");
    }
}
