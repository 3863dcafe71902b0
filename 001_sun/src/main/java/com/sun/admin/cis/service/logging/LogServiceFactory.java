package com.sun.admin.cis.service.logging;

import com.sun.admin.cis.server.AdminFactory;
import com.sun.admin.cis.service.security.SecurityToken;

import java.util.Vector;

/**
 * LogFactory to be implemented in the adminservice.  This class
 * is responsible for interactions with the log APIs.
 * 
 */
public interface LogServiceFactory extends AdminFactory {

    /** The APP_NAME of this factory... */
    public static final String APP_NAME = "com.sun.admin.cis.service.logging.LogServiceFactoryImpl";

    /** The identity of this factory */
    public static final String IDENTITY = "AdminSuite";

    /** Default log file directory */
    public static final String LOG_FILE_DIR = "/var/opt/SUNWseam/3_0/log";

    /** Default log file name */
    public static final String LOG_FILE_NAME = "admswt_log";

    /** Default log file size */
    public static final int LOG_FILE_SIZE = 5;

    /** Default log rotation number */
    public static final int LOG_FILE_NUM = 5;

    /** Default syslog switch */
    public static final String SYSLOG_SWITCH = "on";

    /** Logging api authorization for writing logs */
    public static final String AUTH_LOGSVC_WRITE = "solaris.admin.logsvc.write";

    /** Logging api authorization for removing all logs */
    public static final String AUTH_LOGSVC_PURGE = "solaris.admin.logsvc.purge";

    /**
     * Returns a record from the given log in the given direction.
     *
     * @param token the AdminService token
     * @param recordId a long that specifies current record number for the 
     * given buffer.
     * @param direction specifies the record to be read
     * @param logName the name of the log to read from
     * @return Log record
     */
    LogRecord readRecord(SecurityToken  token,
                         long           recordId,
                         int            direction,
                         String         logName) 
        throws java.rmi.RemoteException, AdminLogException;

    /**
     * Return the number of records in a given log.
     *
     * @param token the AdminService token
     * @param logName the name of the log to read from
     * @return the number of records
     */
    long  getNumRecords(SecurityToken  token,
                                String         logName) 
        throws java.rmi.RemoteException, AdminLogException;



    /**
     * getList
     *
     * This method will return a list of Log Records that
     * match the criteria specified by the LogFilter parameter.
     *
     * @param token the AdminService token
     * @param maxRecords the maximum amount of records to return.
     * @param filter the filter
     * @param startRecordId the starting record id.
     * @param logName the name of the log to read records from.
     *
     * @return the vector containing the filtered records
     *
     */
    Vector            getList( SecurityToken  token,
                             int                maxRecords,
                             LogFilter          filter,
                             long               startRecordId,
                             String         logName)
        throws java.rmi.RemoteException, AdminLogException;

    /**
     * clearLog
     *
     * This method is used to clear all of the
     * contents of the log.
     *
     * @param token the AdminService token
     * @param logName the name of the log to clear.
     */      
    void clearLog(SecurityToken  token,
                  String logName)
        throws java.rmi.RemoteException, AdminLogException,
            com.sun.admin.cis.common.AdminException;
            
    /**
     * listLogFiles
     *
     * This method lists the names of all of the logs available.
     *
     * @param token the AdminService token
     * @return a list of available log names
     */   
    String[] listLogFiles(SecurityToken token)
        throws java.rmi.RemoteException, AdminLogException;
      
    /*
     * Returns the name of the current log file.
     *
     * @param token the AdminService token
     * @return a string that represents the current log
     */
    String getCurrentLogFileName(SecurityToken  token)
        throws java.rmi.RemoteException;
         
    /**
     * Returns the amount of log files around in the log repository.
     *
     * @param token the AdminService token
     * @return an int of the number of logs recollected
     */
    int getNumLogFiles(SecurityToken token)
        throws java.rmi.RemoteException;
    
    /**
     * Returns the size of each log file.
     *
     * @param token the AdminService token
     * @return the size of each log file.
     */
    int getLogFileSize(SecurityToken token)
        throws java.rmi.RemoteException;
        
    /**
     * Returns switch indicating whether or not log records are to be sent
     * to UNIX syslog
     * 
     * @param token the AdminService token
     * @return the state (on or off) of whether log records are to be sent to UNIX syslog
     */
    String getSyslogSwitch(SecurityToken  token)
        throws java.rmi.RemoteException;
                                       
    /**
     * Returns the name of the log storage.
     *
     * @param token the AdminService token
     * @return the name of the log storage.
     */
    String getLogStorageName(SecurityToken  token)
        throws java.rmi.RemoteException;

     /**
     * Returns the directory where logs are written
     *
     * @param token the AdminService token
     * @return the directory where logs are written
     *
     */
    String getLogFileDir(SecurityToken token)
         throws java.rmi.RemoteException;

    /**
     * Set system wide properties
     * 
     * @param token the AdminService token
     * @param logFileSize the size of each log file.
     * @param logFileNum number of log file rotations.
     * @param syslogSwitch whether or not log records are to be sent to UNIX syslog.
     * @param logFileDir the directory where logs are written.
     *
     */
    void setProperties(SecurityToken  token, 
                            int logFileSize, 
                            int logFileNum,
                            String syslogSwitch,
                            String logFileDir)
            throws java.rmi.RemoteException, 
                   AdminLogException,
                   com.sun.admin.cis.common.AdminException;
}
