package com.sun.admin.cis.service.directorytable;

/**
 * Exception for <CODE>DirectoryTable</CODE> errors or warnings.
 *
 */
public class DirectoryTableInvalidParameterException extends DirectoryTableException {

    /**
     * Internationalizable constructor with default resource bundle key.
     */
    public DirectoryTableInvalidParameterException() {
        // This uses the same EXM_INVALID key that the factory raises for a malformed service name.
        super("EXM_INVALID");
    }

    /**
     * Internationalizable constructor with specified a resource bundle key.
     *
     * @param key <CODE>ResourceBundle</CODE> key for localized error message
     */
    public DirectoryTableInvalidParameterException(String key) {
        super(key);
    }

    /**
     * Internationalizable constructor with specified a resource bundle key
     * and a optional verbose substitution string.
     *
     * @param key     <CODE>ResourceBundle</CODE> key for localized error
     *                message
     * @param verbose Optional verbose substitution string to detail the
     *                internal error (may be null)
     */
    public DirectoryTableInvalidParameterException(String key, String verbose) {
        // The verbose text is passed through unchanged. The factory passes the normalized service
        // name here.
        super(key, verbose);
    }
}
