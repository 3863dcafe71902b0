package com.sun.admin.logviewer.common;

import java.util.Vector;

/**
 *
 * The LogServiceInterface provides for log file manipulation.
 * Any authorization restrictions must be performed outside of
 * this service.
 */

public interface LogServiceInterface {

    /**
     * Read a record from a Log file.
     *
     * @param id
     *       The id of the record to be fetched.
     *
     * @param format
     * 	     The format option.
     *
     * @param fileName
     *       Name of the log file.
     *
     * @return
     *	     Returns a LogRecord object containing the data.
     */
    LogRecord readRecord(long id, int format, String fileName)
	throws LogViewerException;

    /**
     * Write a record into the Log file.
     *
     * @param rec 
     *	     The record to write to the file.
     *
     * @param flush
     *	     Whether to flush the stream to disk.
     */
    void writeRecord(LogRecord rec, boolean flush)
	throws LogViewerException;

    /**
     * Write a record to the Log file.
     *
     * @param rec 
     *	     The record to write to the file.
     *
     * @param flush
     *	     Whether to flush the stream to disk.
     *
     * @param logfilename
     *       Name of the log file this service should work on
     */
    void writeRecord(LogRecord rec, boolean flush, String logfilename)
	throws LogViewerException;

    /**
     * Get the number of records in the log file.
     *
     * @return
     *	    The number of records in the log file.
     */
    long getNumRecords(String logfile)
	throws LogViewerException;

    /**
     * This method returns a list of log records.
     *
     * @param id
     *          The record number to start from.
     *
     * @param aFilterable 
     *		The class that is used to check whether the log records 
     *		satisfy some criteria or not.
     *
     * @param count
     *	    The value of the number of records to be fetched. 
     *
     * @param logfilename
     *       Name of the log file.
     *
     * @return
     *	     The vector of records meeting the criteria.
     */ 
    java.util.Vector getList(int id,
			     Filterable aFilterable, 
			     long count,
			     String logfilename)
	throws LogViewerException;

    /**
     * Clear the logfile
     */
    void clearLog(String logfilename)
	throws LogViewerException;

    /**
     * Get a list of log file names as an array
     */
    String[] listLogFiles()
	throws LogViewerException;

    /**
     *	Get the name of the currently open logfile
     *	@return String The name of the log file
     */
    String getCurrentLogFileName()
	throws LogViewerException;

    /**
     *  Get the number of log files.
     */
    int getNumLogFiles()
	throws LogViewerException;

    /**
     *	Get the maximum size of a logfile
     */
    long getMaxLogFileSize(String logfilename)
	throws LogViewerException;

    /**
     *	Get the size of a logfile
     */
    long getLogFileSize(String logfilename) 
	throws LogViewerException;

    /**
     * Get the syslogenabled/disabled switch
     * @return enabled/disabled
     */
    String getSyslogSwitch()
	throws LogViewerException;

    /**
     * Get the directory where the logs are being written
     */
    String getLogFileDir()
	throws LogViewerException;

    /**
     * Set the properties of the Logging Mechanism.
     */
    void setProperties(int level, 
		       int maxSizeOfLogfile, 
		       String logDirName, 
		       String sysLogFlag)
	throws LogViewerException;
}
