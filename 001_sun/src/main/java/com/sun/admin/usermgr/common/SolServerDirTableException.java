package com.sun.admin.usermgr.common;

/**
 * This class represents a table exception carrying a log key.
 * These exceptions are extended from SolServerException. Look there for more.
 *
 * @see          SolServerException
 */

public class SolServerDirTableException extends SolServerException {

    private String logID;

    /**
     * Constructor.
     *
     * @param lkey string containing the log key
     */
    public SolServerDirTableException(String lkey) {
        // The superclass receives the fixed key "no Key". The real log identifier is kept in logID
        // and read through getLogKey.
        super("no Key");
        logID=lkey;
    }

    /**
     * Get the resource bundle key for the log string for this exception.
     *
     * @return string containing the log string property
     */
    public String getLogKey() {
        return logID;
    }

    /**
     * Returns the resource bundle for getting properties.
     *
     * @return name of resource bundle, returns Exceptions
     */
    protected String getBundleName() {
        // This is the same bundle as SolServerException uses.
        return "com.sun.admin.usermgr.resources.Exceptions";
    }

}
