package com.sun.admin.cis.service.logging;

import com.sun.admin.cis.client.AdminSession;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.service.security.SecurityToken;

import java.rmi.RemoteException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 *
 * This class provides an interface between the LogViewerTools
 * and the server-side logservice.The viewer passes in and
 * gets back file names as strings with date embedded.
 * This wrapper converts those names to the appropriate 
 * filenames.
 *
 */
public class LogServiceWrapper {

    /**
     * viewerLogFiles and serverLogFiles are parallel: index i of each names the same log file.
     * Both stay null until listLogFiles runs.
     */
    private AdminSession session;
    private LogServiceFactory logFactory;
    private String[] viewerLogFiles;
    private String[] serverLogFiles;

    public LogServiceWrapper(AdminSession session, 
			    LogServiceFactory logFactory) {
	this.session = session;
	this.logFactory = logFactory;
    }

    /**
     *
     * @see  LogServiceFactory#readRecord(SecurityToken, long, int, String) 
     *
     */
    public LogRecord readRecord(long offset, int direction, 
				String file) throws AdminException {
						
	// The viewer name is mapped to the server name before anything is sent.
	file = matchFileName(file);
	SecurityToken st = session.getSecurityToken(); 

        try {  
	    return (logFactory.
		    readRecord(st, offset, direction, file));
        } catch (RemoteException e) {
            // The RemoteException is replaced by a keyed AdminLogException, and its cause is not
            // kept.
            throw new AdminLogException("EXLOG_REMOTE");
        }
    }

    /**
     *
     * @see  LogServiceFactory#getNumRecords(SecurityToken, String) 
     *
     */
    public long getNumRecords(String file) throws AdminException {
	file = matchFileName(file);
	SecurityToken st = session.getSecurityToken();
	
	
	try {
	    return logFactory.getNumRecords(st, file);
        } catch (RemoteException e) {
            throw new AdminLogException("EXLOG_REMOTE");
        }
    }

    /**
     *
     * @see  LogServiceFactory#getList(SecurityToken, int, LogFilter, long, String) 
     *
     */
    public Vector getList(int num, LogFilter filter, long offset, 
			  String file) throws AdminException {
	SecurityToken st = null;
	st = session.getSecurityToken();
	file = matchFileName(file);

        try {
            return logFactory.getList(st, num, filter, offset, file);
        } catch (RemoteException e) {
            throw new AdminLogException("EXLOG_REMOTE");
        }
    }

    /**
     *
     * @see  LogServiceFactory#clearLog(SecurityToken, String) 
     *
     */
    public void clearLog(String file) throws AdminException {
	file = matchFileName(file);

        try {
	    Object[] params = new Object[1];
	    params[0] = file;
	    // Unlike the read methods, the token is requested with the mapped file name as a
	    // parameter.
	    SecurityToken st = session.getSecurityToken(params);
	    logFactory.clearLog(st, file);
	} catch (RemoteException e) {
            throw new AdminLogException("EXLOG_REMOTE");
        }
    }

    /**
     * Get list of logfiles and create viewer logfilenames(with date)<br>
     * The viewer names are used by viewerGUI and matchFileName coverts 
     * viewer filenames to server names when needed
     *
     * @see  LogServiceFactory#listLogFiles(SecurityToken) 
     *
     */
    public String[] listLogFiles() throws AdminException {
	SecurityToken st = null;
	st = session.getSecurityToken();

        try {
            // The server list is replaced before the viewer names are rebuilt, so the two arrays
            // line up by index.
            serverLogFiles = logFactory.listLogFiles(st);
        } catch (RemoteException e) {
            throw new AdminLogException("EXLOG_REMOTE");
        }
	
	viewerLogFiles = new String[serverLogFiles.length];
	for (int i = 0; i < serverLogFiles.length; i++) {
	    // Everything after the first dot is parsed as milliseconds since the epoch. For example,
	    // "x.1000" gives Date(1000), shown as "Log_" + long date + "_" + long time in the default
	    // locale and time zone. A name with no dot parses as a whole and throws
	    // NumberFormatException unless it is all digits.
	    int dot = serverLogFiles[i].indexOf(".");
	    long secs =
	    Long.parseLong(serverLogFiles[i].substring(dot + 1));
	    Date d = new Date(secs);
	    SimpleDateFormat sdf = 
		(SimpleDateFormat) DateFormat.getDateInstance(DateFormat.LONG);
	    viewerLogFiles[i] = "Log_" + sdf.format(d) + "_";
	    sdf = (SimpleDateFormat) DateFormat.getTimeInstance(DateFormat.LONG);
	    viewerLogFiles[i] += sdf.format(d);
	}
	return viewerLogFiles;
    }

    /**
     *
     * @see  LogServiceFactory#getCurrentLogFileName(SecurityToken) 
     *
     */
    public String getCurrentLogFileName() throws AdminException {
	SecurityToken st = session.getSecurityToken();
	SimpleDateFormat sdf = null;
	String fname = null;

        try {
            fname = logFactory.getCurrentLogFileName(st);
        } catch (RemoteException e) {
            throw new AdminLogException("EXLOG_REMOTE");
        }
	// This refreshes both arrays so the name returned below can later be mapped back by
	// matchFileName. The formatting here must match listLogFiles exactly, or no entry will match.
	listLogFiles();		// update viewer names and serverslogfile names
	int dot = fname.indexOf(".");
        long secs = Long.parseLong(fname.substring(dot + 1));
	Date d = new Date(secs);
	sdf = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.LONG);
	fname = "Log_" + sdf.format(d) + "_";
	sdf = (SimpleDateFormat) DateFormat.getTimeInstance(DateFormat.LONG);
	fname += sdf.format(d);
	return fname;
    }
    
    /**
     *
     * @see  LogServiceFactory#getNumLogFiles(SecurityToken) 
     *
     */
    public int getNumLogFiles() throws AdminException {
	SecurityToken st = session.getSecurityToken();
	int numd = 0;

        try {
            numd = logFactory.getNumLogFiles(st);
        } catch (RemoteException e) {
            throw new AdminLogException("EXLOG_REMOTE");
        }
	return numd;
    }
    
    /**
     *
     * @see  LogServiceFactory#getLogFileSize(SecurityToken) 
     *
     */
    public int getLogFileSize() throws AdminException {
	SecurityToken st = session.getSecurityToken();
	int size = 0;

        try {
            size = logFactory.getLogFileSize(st);
        } catch (RemoteException e) {
            throw new AdminLogException("EXLOG_REMOTE");
        }
	return size;
    }
    
    /**
     *
     * @see  LogServiceFactory#getSyslogSwitch(SecurityToken) 
     *
     */
    public String getSyslogSwitch() throws AdminException {
	SecurityToken st = session.getSecurityToken();
	String syslogSwitch = null;
        try {
            syslogSwitch = logFactory.getSyslogSwitch(st);
        } catch (RemoteException e) {
            throw new AdminLogException("EXLOG_REMOTE");
        }
	return syslogSwitch;
    }

    /**
     *
     * @see  LogServiceFactory#getLogStorageName(SecurityToken) 
     *
     */
    public String getLogStorageName() throws AdminException {
	SecurityToken st = session.getSecurityToken();
	String storageName = null;
        try {
            storageName = logFactory.getLogStorageName(st);
        } catch (RemoteException e) {
            throw new AdminLogException("EXLOG_REMOTE");
        }
	return storageName;
    }

    /**
     *
     * @see  LogServiceFactory#getLogFileDir(SecurityToken) 
     *
     */
    public String getLogFileDir() throws AdminException {
	SecurityToken st = session.getSecurityToken();
	String logFileDir = null;
        try {
            logFileDir = logFactory.getLogFileDir(st);
        } catch (RemoteException e) {
            throw new AdminLogException("EXLOG_REMOTE");
        }
	return logFileDir;
    }
    
    /**
     *
     * @see  LogServiceFactory#setProperties(SecurityToken, int, int, String, String)
     *
     */
    public void setProperties(int size, int numFiles, String storage, 
				String syslog) throws AdminException {
	try {
	    Object[] params = new Object[4]; 
	    // The values are boxed for the token request, and the same values are then sent unboxed to
	    // setProperties.
	    params[0] = new Integer(size);
	    params[1] = new Integer (numFiles);
	    params[2] = storage;
	    params[3] = syslog;
	    SecurityToken st = session.getSecurityToken(params);

            
            logFactory.setProperties(st, size, numFiles, storage, syslog);
        } catch (RemoteException e) {
            throw new AdminLogException("EXLOG_REMOTE");
        }
    }
    
    /**
     *
     * finds server file name corresponding viewer filename<br>
     * The server log files have milliseconds since 1/1/70-GMT appended.
     * To get the file name on the server, the file name passed in
     * from ViewerGUI is compared against the affixedDate/date array 
     * viewerLogFiles and if a match is found, the corresponding
     * date appended fileneame is returned.
     *
     */
    private String matchFileName(String file) {
	// Before listLogFiles runs, names pass through unchanged. Matching ignores case, an unknown
	// name is returned unchanged, and the first of any duplicate viewer names wins.
	if (viewerLogFiles == null)
	    return file;
	for (int i = 0; i < viewerLogFiles.length; i++) 
	    if (file.equalsIgnoreCase(viewerLogFiles[i]))
		return serverLogFiles[i];
	return file;
    }
}
