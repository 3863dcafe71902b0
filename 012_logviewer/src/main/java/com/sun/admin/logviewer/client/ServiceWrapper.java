package com.sun.admin.logviewer.client;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.logviewer.common.Filterable;
import com.sun.admin.logviewer.common.LogRecord;
import com.sun.management.viper.ToolInfrastructure;
import com.sun.management.viper.services.Authorization;
import com.sun.management.viper.services.ServiceList;

import java.security.PermissionCollection;
import java.util.Vector;

/**
 * Base class for the log service wrappers.
 *
 */

public abstract class ServiceWrapper {

    // Log Viewer access rights
    public static final String LOGVIEWER_WRITE_RIGHT ="solaris.admin.logsvc.write";
    /**
     * Right names checked through the authorization service; the write right covers updates, and
     * the purge right covers delete and backup.
     */
    public static final String LOGVIEWER_READ_RIGHT = "solaris.admin.logsvc.read";
    public static final String LOGVIEWER_PURGE_RIGHT ="solaris.admin.logsvc.purge";

    /**
     *  Used by the runtime check for demo mode.
    */
    protected abstract boolean isDemo();

    /**
     *  Returns true if the current user is authorized to update logs
    */
    public abstract boolean hasWriteAuthorization();

    /**
     *  Returns true if the current user is authorized to delete or backup logs
    */
    public abstract boolean hasPurgeAuthorization();

    /**
     *  Returns true if the current user is authorized to read logs
    */
    public abstract boolean hasReadAuthorization();


    // Permissions
    protected PermissionCollection permissionCollection;

    /**
     *  Reads the current user's permissions through the authorization service.
    */
    public void init(Object param, Object toolInfra)throws Exception {

        // toolInfra must be a ToolInfrastructure, otherwise the cast throws before any permissions
        // are read.
        ToolInfrastructure toolInfrastructure =(ToolInfrastructure) toolInfra;
        // The authorization service is looked up by its registered name from the infrastructure.
        Authorization authorization = (Authorization)toolInfrastructure.getServiceByName(ServiceList.AUTHORIZATION);
        try {
            // Permissions are read for the identity the infrastructure reports. Any failure is
            // swallowed, which leaves permissionCollection unchanged (null on a first call), so
            // the authorization checks in subclasses must cope with that.
            permissionCollection =authorization.readUserPermissions(toolInfrastructure.getIdentity());
        } catch (Exception e) {
        }
    }

    protected abstract void terminateConnection() throws Exception;

    public abstract void writeRecord(String sourceApp, String user, String summaryMsg,
                                     String detailedMsg,String serverHost,
                                     int category, int severity, boolean useSyslog,
				     String logData)
        throws AdminException;

    public abstract LogRecord readRecord(long recNum,int searchKey, String searchString)
        throws AdminException;

    public abstract void clearLog(String logName) throws AdminException;

    public abstract long getNumRecords(String logName) throws AdminException;

    public abstract String[] listLogFiles() throws AdminException;

    public abstract String[] listSysLogFiles() throws AdminException;

    public abstract  String[] listAllLogFiles() throws AdminException;
    
    public abstract  String getCurrentLogFileName() throws AdminException;

    public abstract int getNumLogFiles() throws AdminException;

    public abstract long getLogFileSize(String fileName) throws AdminException;

    public abstract long getMaxLogFileSize(String fileName) throws AdminException;

    public abstract String getSyslogSwitch() throws AdminException;

    public abstract String getLogFileDir() throws AdminException;

    public abstract void setProperties(int maxSize, int maxNo, String syslog,
                                       String logDir)
        throws AdminException;

  /**
   * Returns one page of at most itemsPerPage records from the named file, starting at
   * startLineNumber and limited by the filter.
   */
  public abstract Vector getList(int itemsPerPage, Filterable filter, long startLineNumber, String fileName)
        throws AdminException;
}
