package com.sun.admin.cis.service.directorytable;

/**
 * Operation not supported by the directory service exception.
 *
 */
public class DirectoryTableOperationNotSupportedException
        extends DirectoryTableException {

    /**
     * Generic constructor for this exception.
     *
     * @param ext descriptive extended information (e.g. NIS map name)
     */
    public DirectoryTableOperationNotSupportedException(String ext) {
        // The key is fixed; only the extended text, such as a map name, varies between instances.
        super("EXM_NOTSUPPORTED", ext);
    }
}
