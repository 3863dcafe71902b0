package com.sun.admin.cis.service.logging;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.AdminMgmtScope;
import com.sun.admin.cis.server.AdminFactoryImpl;
import com.sun.admin.cis.server.AdminServerImpl;
import com.sun.admin.cis.server.AdminServerLibrary;
import com.sun.admin.cis.service.security.SecurityToken;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class LogServiceFactoryImpl extends AdminFactoryImpl implements LogServiceFactory {
    private Hashtable logFilesHash = new Hashtable();
    private DataStore storage;
    private AdminServerImpl admin_server;
    /**
     * This is held in bytes, although it is configured and reported in megabytes.
     */
    private long fileSize;
    private int numOfLogFiles;
    private String dirName = "";
    private String fileName = "";
    private String logFileName = "";
    private long currentFileSize = 0;
    /**
     * This is the hash key of the current file. Every method that accepts a null logName uses it
     * instead.
     */
    private String currentViewerFileName = "";
    private boolean serverSyslogSwitch = true;
    /**
     * rights[0] guards setProperties and rights[1] guards clearLog.
     */
    private static final String[] rights = { "solaris.admin.logsvc.write", "solaris.admin.logsvc.purge" };

    public static final String LOGSVC_APPNAME = "Log Viewer";


    /**
     * LogServiceFactoryImpl creates the actual Log instance
     * which provides the Log Service functionality
     * @param admin_server Administration Server instance
     */
    public LogServiceFactoryImpl(AdminServerImpl admin_server) throws
    RemoteException, AdminException {
        super(admin_server);
        this.admin_server = admin_server;
        setSingleton();
	super.setAppName(LOGSVC_APPNAME);

	// see if directory name was specified
        dirName = admin_server.getServerProperty("admin.logging.file.dir");
        if (dirName == null || dirName.length() == 0)
                dirName = "/var/opt/SUNWseam/3_0/log";

	// see if file name was specified
        fileName = admin_server.getServerProperty("admin.logging.file.name");
        if (fileName == null || fileName.length() == 0)
		fileName = "admswt_log";

	// if directory does not exist, create it
	File fDirNameTest = new File(dirName);
	if(!fDirNameTest.exists() && !fDirNameTest.mkdirs())
		throw new LogFileNotFoundException("EXLOG_DIR", dirName);

	// Backups use this same path with ".1", ".2" and so on appended. ".1" is always the newest
	// backup.
	logFileName = new StringBuffer(dirName).append(File.separator).append(fileName).toString();
        //check for storage file size configuration
	String logSize;
        logSize = admin_server.getServerProperty("admin.logging.file.size");
        if (logSize == null || logSize.length() == 0)
                fileSize = 5;
        else
                fileSize = Long.parseLong(logSize);
        // For example, the default 5 becomes 5 * 1024 * 1024 = 5,242,880 bytes. A non-numeric
        // property makes parseLong throw NumberFormatException from the constructor.
        fileSize = fileSize * 1024 * 1024;     // in bytes

        // check if number of storage files has been configured
	String numOfLogFilesString = null;
        numOfLogFilesString =
            admin_server.getServerProperty("admin.logging.file.num");
        if (numOfLogFilesString == null || numOfLogFilesString.length() == 0)
                numOfLogFiles = 5;
        else
                numOfLogFiles = Integer.parseInt(numOfLogFilesString);

	// create the current file, and backup files if needed,
	// and store their names in a hash table
        initHash();

        String syslog;
        syslog = admin_server.getServerProperty("admin.logging.syslog");
        if (syslog == null || syslog.length() == 0) {
                syslog = "on";
        }
        // Any value other than "on", in any letter case, turns syslog off.
        if (syslog.equalsIgnoreCase("on"))
                serverSyslogSwitch = true;
	else
                serverSyslogSwitch = false;
    }


    /**
     * writeRecord writes a LogRecord instance to a non-volatile
     * storage.  If serverSyslogSwitch is true and syslog parameter
     * is set to true, it then writes the record to syslog.
     * @param record LogRecord instance
     * @param syslog boolean that specifies whether the record should
     *    be written to the syslog file
     */
    public synchronized void writeRecord(LogRecord record, boolean syslog)
    throws AdminLogException {
        String sRecord = null;

        try {
                sRecord = record.formatRecord();
		// writeRecord returns the new file size, and a negative value marks a failed or partial
		// write. After an InvalidRecordException, currentFileSize keeps its previous value.
		currentFileSize = storage.writeRecord(sRecord, fileSize);
        } catch (InvalidRecordException e ) {
                AdminCommonTools.CMN_Trace1("Log service: error writing record: "+e.getMessage());
        } catch (IOException e ) {
                throw new AdminLogException("EXLOG_IO", logFileName);
        }

	// see if writing the record failed or partially succeeded
	// if it did, clear the log and write the full record
	if (currentFileSize < 0) {
		try {
                	// Clearing the current file's key rotates the files through
                	// do_cascaded_backup, and initHash then replaces storage, so the retry below
                	// writes into a new current file.
                	this.synchronizedClearLog(currentViewerFileName);
        	} catch (AdminLogException e ) {
			throw new AdminLogException("EXLOG_WR", logFileName);

        	}

        	try {
			currentFileSize = storage.writeRecord(record.formatRecord(), fileSize);
        	} catch (InvalidRecordException e ) {
                	AdminCommonTools.CMN_Trace1("Log service: error writing record: "+e.getMessage());
        	} catch (IOException e ) {
                	throw new AdminLogException("EXLOG_IO", logFileName);
        	}

	}

        // now see if the current file just reached full capacity
	// if it did, clear the current file so backups are made
	if(currentFileSize == fileSize) {
        	try {
                	this.synchronizedClearLog(currentViewerFileName);
        	} catch (AdminLogException e ) {
			throw new AdminLogException("EXLOG_WR", logFileName);

        	}
	}


	if (syslog == true) {
                if (serverSyslogSwitch == true) {
                        // write to syslog
                        String syslogMsg = record.getDetailedMesg(true);
			if (syslogMsg == null)
				syslogMsg = record.getSummaryMesg(true);
			int severity = record.getSeverity();
			// An invalid severity (-1) is passed to syslog as INFO (0).
			if (severity == LogRecord.SEVERITY_INVALID)
				severity = LogRecord.INFO;

			// A syslog failure is ignored because the record has already been written to the file.
			try {
				AdminServerLibrary.writeToSyslog("AdminSuite",
					syslogMsg, severity);
			} catch (AdminException e) {
				// no need to write an exception
			}

                }
	}

    }


    /**
     * readRecord reads a single LogRecord instance from the
     * non-volatile storage of the given log file.
     * @param token SecurityToken instance
     * @param recordID the record Id, which is the byte offset position
     *    in the file where the record was written
     * @param hashCode contains the record's hash code
     * @param logName the log file name in the form Log.xxxxxxxxxxxx 
     *	where 'xxxxxxxxxxxx' is the system creation date in milliseconds
     * @return LogRecord instance representing a client record stored otherwise
     *   in a non-volatile storage
     */
    public LogRecord readRecord(SecurityToken token, long recordId,
        int hashCode, String logName)
        throws RemoteException, AdminLogException {

        try {
            admin_server.checkVerifier(token, null);

        } catch (AdminException e) {
                AdminCommonTools.CMN_Trace1("Log service: verify error in "+
                    "readRecord");
                throw new AdminLogException("EXLOG_VERF");
        }

	return synchronizedReadRecord(recordId, hashCode, logName);
    }

    /**
      * getNumRecords returns the number of records in the storage
      * @param token SecurityToken instance
      * @param logName the log file name in the form Log.xxxxxxxxxxxx where
      * 'xxxxxxxxxxxx' is the system creation date in milliseconds
      * @return a long that represents the number of records
      */
    public long getNumRecords(SecurityToken token, String logName)
        throws RemoteException, AdminLogException {

        try {
            admin_server.checkVerifier(token, null);

        } catch (AdminException e) {
                throw new AdminLogException("EXLOG_VERF");
        }

	return synchronizedGetNumRecords(logName);
    }


    /**
     * getList returns a list of records specified in the LogFilter
     * instance that represents the filter that all records in the
     * storage needs to be filtered against.
     * @param token SecurityToken instance
     * @param maxRecords the number of records to be fetched from the Log.
     * @param filter LogFilter instance
     * @param lastRecordID the final recordId from a previous call to getList
     * @param logName the log file name in the form Log.xxxxxxxxxxxx where
     *  'xxxxxxxxxxxx' is the system creation date in milliseconds
     * @return Vector containing a list of LogRecord instances
     */
    public Vector getList(SecurityToken token, int maxRecords,
        LogFilter filter, long lastRecordID, String logName)
	throws RemoteException, LogFileNotFoundException, AdminLogException {

        try {
            admin_server.checkVerifier(token, null);

        } catch (AdminException e) {
                throw new AdminLogException("EXLOG_VERF");
        }

	// if no scope filter is specified, this means to filter for the
	// client's scope.
	if (filter.getScopeFilter() == 0) {
		AdminMgmtScope tokenScope = null;

		try {
			tokenScope = admin_server.getMgmtScope(token);
		} catch (Exception e) {
			filter.setScopeFilter(1);
		}

		if (tokenScope != null) {
			filter.setScope(tokenScope.toDirectoryTableURL());
		}
	}

        return synchronizedGetList(maxRecords, filter, lastRecordID, logName);
    }


    /**
     * clearLog specifies that all LogRecord instances stored in
     * a non-volatile storage should be trunkated.
     * @param token SecurityToken instance
     * @param logName the log file name in the form Log.xxxxxxxxxxxx where
     * 'xxxxxxxxxxxx' is the system creation date in milliseconds
     */
    public void clearLog(SecurityToken token, String logName)
        throws RemoteException, AdminLogException, AdminException {

        try {
	    Object[] args = {logName};
            admin_server.checkVerifier(token, args);

        } catch (AdminException e) {
                throw new AdminLogException("EXLOG_VERF");
        }

	// Verification above sees the logName exactly as the client sent it, including null.
	if (logName == null)
                logName = currentViewerFileName;

        // A refused purge is recorded in the log itself, without syslog. A failure to record it is
        // swallowed so that EXLOG_AUTH still reaches the caller.
        if (admin_server.checkRights(token, rights[1]) == false) {
                LogRecord logRecord = new LogRecord();
                logRecord.setBasicLogInfo("LM_LOGSVC_APP_NAME", LogRecord.APPLICATION_LOG,
		LogRecord.WARNING,
                admin_server.getUserName(token), admin_server.getClientHost(token),
                admin_server.getHostName(), "LM_1402",
                admin_server.getMgmtScope(token));
                logRecord.setDetailedMesgId("LM_1403");
                logRecord.addSubstArg(admin_server.getUserName(token),
                admin_server.getClientHost(token), logName);
		logRecord.addData("LM_LABEL_LOG_FILE_NAME", logFileName);

		try {
			writeRecord(logRecord, false);
		} catch (Exception iexp) {
			// no need to log this exception
		}

                throw new AdminLogException("EXLOG_AUTH",
                admin_server.getUserName(token));
        }

        synchronizedClearLog(logName);
    }


    /**
     * listLogFiles returns a list of Log file names that contains
     * log records
     * @param token SecurityToken instance
     * @return the Log file names in the form Log.xxxxxxxxxxxx
     */
    public String[] listLogFiles(SecurityToken token)
    throws RemoteException, AdminLogException {

        try {
            admin_server.checkVerifier(token, null);

        } catch (AdminException e) {
                throw new AdminLogException("EXLOG_VERF");
        }

        return synchronizedListLogFiles();
    }

    /**
     * getCurrentLogFileName
     * @param token SecurityToken instance
     */
    public String getCurrentLogFileName(SecurityToken token)
    throws RemoteException {
        return synchronizedGetCurrentLogFileName();
    }

    /**
     * getNumLogFiles
     * @param token SecurityToken instance
     */
    public int getNumLogFiles(SecurityToken token)
    throws RemoteException {
        return synchronizedGetNumLogFiles();
    }


    /**
     * getLogFileSize
     * @param token SecurityToken instance
     */
    public int getLogFileSize(SecurityToken token)
    throws RemoteException {
        return synchronizedGetLogFileSize();
    }


    public String getSyslogSwitch(SecurityToken token)
    throws RemoteException {
        return synchronizedGetSyslogSwitch();
    }

    public String getLogStorageName(SecurityToken token)
    throws RemoteException {
        return synchronizedGetLogStorageName();
    }

    public String getLogFileDir(SecurityToken token)
    throws RemoteException {
        return synchronizedGetLogFileDir();
    }

    /**
     * setProperties
     * @param token SecurityToken instance
     * @param size the new file size to persist to the SWT property file
     * @param numLogFiles the new number of files to persist to
     * the SWT property file
     * @param syslogswitch the new syslog switch state to persist
     * to the SWT property file
     */
    public void setProperties(SecurityToken token, int size, int numLogFiles,
	String syslogswitch, String dir)
    throws RemoteException, AdminLogException, AdminException {

	try {
	    Object[] args = { new Integer(size), new Integer(numLogFiles),
		syslogswitch, dir};
            admin_server.checkVerifier(token, args);

        } catch (AdminException e) {
                throw new AdminLogException("EXLOG_VERF");
        }

	// A refused change is recorded in the log in the same way as a refused purge in clearLog.
	if (admin_server.checkRights(token, rights[0]) == false) {
                LogRecord logRecord = new LogRecord();
                logRecord.setBasicLogInfo("LM_LOGSVC_APP_NAME", LogRecord.APPLICATION_LOG,
		LogRecord.WARNING,
                admin_server.getUserName(token), admin_server.getClientHost(token),
                admin_server.getHostName(), "LM_1404",
                admin_server.getMgmtScope(token));
                logRecord.setDetailedMesgId("LM_1405");
                logRecord.addSubstArg(admin_server.getUserName(token),
                admin_server.getClientHost(token));

                try {
                        writeRecord(logRecord, false);
                } catch (Exception iexp) {
                        // no need to log this exception
                }

                throw new AdminLogException("EXLOG_AUTH",
                admin_server.getUserName(token));
        }

	synchronizedSetProperties(size, numLogFiles, syslogswitch, dir);
    }

    /**
     * Closes all open Log files, moves the backup files up by one,
     * moves the current Log file to the first backup file and
     * rebuilds the hashtable
     */
    private synchronized void do_cascaded_backup() throws AdminLogException {

	int currentIndex = 0;
        // close all open files itself
	Enumeration backupFiles = logFilesHash.elements();

	// close all files in hashtable
        while (backupFiles.hasMoreElements()) {
            // Every store is closed before any rename, because initHash opens fresh stores for
            // every path afterwards.
            Vector vhashLogInfo = (Vector)backupFiles.nextElement();
            if (vhashLogInfo != null) {
                DataStore thestorage =
                    (DataStore)vhashLogInfo.elementAt(1); // get the new DataStore
                if(thestorage != null) // null if the file was corrupted
                    thestorage.close();
            }
        }

	// move the backup files up by one
	// so we maintain the correct index (file.1 is always *newer* than
	// file.3)
	File	currentFile,
		newFile;

	currentIndex = numOfLogFiles;
	// Shifting starts from the highest index so no backup is moved onto one that has not been
	// moved yet. With 5 files the order is .4 to .5, .3 to .4, .2 to .3, .1 to .2, and then the
	// current file becomes .1.
	while(currentIndex > 1) {
		currentFile = new File(new StringBuffer(logFileName).append(".").append(String.valueOf(currentIndex)).toString());
		newFile = new File(new StringBuffer(logFileName).append(".").append(String.valueOf(currentIndex - 1)).toString());
		try {
			if(newFile.exists())
				newFile.renameTo(currentFile);
		}catch(SecurityException sexp) {
                        throw new AdminLogException("EXLOG_FPM", dirName);
		}

		currentIndex--;
	}

	// backup the current file into the backup file
	File oldFile = new File(logFileName);
	currentFile = new File(new StringBuffer(logFileName).append(".1").toString());
	try {
		if(oldFile.exists())
			oldFile.renameTo(currentFile);	
	}catch(SecurityException sexp) {
                throw new AdminLogException("EXLOG_FPM", dirName);
		
	}

	// reinitialize our hashtable to correctly contain the
	// file names
	initHash();
    }


    /**
     * Creates the current Log file, if it doesn't exist
     * Reads through each Log file, if it exists and
     * stores the full path in a hashtable
     */
    private void initHash() throws AdminLogException {
        Vector hashLogInfo = new Vector();	// {file_path, file_instance}
	DataStore aStore;
        logFilesHash.clear();

	// first create the current data store
	try {
		storage = new DataStore(logFileName);
        } catch (EOFException e) {
                // reached eof while reading.  Assume this file is corrupted
                // notify server, and rebuild
                AdminCommonTools.CMN_Trace1("Log service: end of file reached!! - corrupted!");
		File f = new File(logFileName);
		try {
                	if(f.exists())
				// change Log.nnnn to Log.nnnn.corrupted
				f.renameTo(new File(new StringBuffer(logFileName).append(".corrupted").toString()));
				storage = new DataStore(logFileName);
		}catch(Exception sexp) {
			// we tried, but didn't succeed rebuilding this
			throw new AdminLogException("EXLOG_FPM", dirName);
		}
        } catch (IOException e) {
                throw new AdminLogException("EXLOG_IO", logFileName);
        }

        // see if storage is valid
	long fileDate = storage.getFileDate();
	// A store with no positive file date is treated as corrupt. The file is renamed with
	// ".corrupted", but the constructor or caller still fails with EXLOG_COR.
	if(fileDate <= 0) { // something is wrong with this file
                // Assume this file is corrupted, move it aside and rebuild
		File f = new File(logFileName);
		try {
                	if(f.exists())
				// change Log.nnnn to Log.nnnn.corrupted
				f.renameTo(new File(new StringBuffer(logFileName).append(".corrupted").toString()));
				storage = new DataStore(logFileName);
		}catch(Exception sexp) {
			// we tried, but didn't succeed rebuilding this
		}
                throw new AdminLogException("EXLOG_COR", logFileName);
	}
	// this file is valid, put it in the hash
        String dateString = String.valueOf(fileDate);
        hashLogInfo.addElement(logFileName);
        hashLogInfo.addElement(storage);
        currentViewerFileName = new StringBuffer("Log.").append(dateString).toString(); 
	// The clone is required because hashLogInfo is cleared and reused for the backups below;
	// storing the Vector itself would leave this entry empty.
	logFilesHash.put(currentViewerFileName, hashLogInfo.clone());

	// now see if there are Log backups
	hashLogInfo.removeAllElements();
	int i = 0;
	fileDate = 0;
	aStore = null;
        // Backups that are missing, unreadable or undated are left out of the hash instead of
        // failing, unlike the current file.
        for (i = 1; i <= numOfLogFiles; i++) {
		File f = new File(new StringBuffer(logFileName).append(".").append(String.valueOf(i)).toString());
                try {
                	if(f.exists()) 	// code lifted from above, but we continue
					// and create store 'x' to each backup file
					// found instead of throwing exception
				try {
					aStore = new DataStore(new StringBuffer(logFileName).append(".").append(String.valueOf(i)).toString());
				} catch (EOFException e) {
                			// reached eof while reading.  Assume this file is corrupted
					aStore = null;
        			} catch (IOException e) {
                           		aStore = null;
        			} 
        	}catch(Exception sexp) {
        		// we tried, but didn't succeed rebuilding this
        		throw new AdminLogException("EXLOG_FPM", dirName);
        	}

                // see if storage is valid
		if(aStore != null) {
			fileDate = aStore.getFileDate();
			if(fileDate <= 0) { // something is wrong with this file
				continue;
			}
			// this file is valid, put it in the hash

			String adateString = String.valueOf(fileDate);
			hashLogInfo.addElement(new StringBuffer(logFileName).append(".").append(String.valueOf(i)).toString());
			hashLogInfo.addElement(aStore);
			// Backups are keyed by their own file date. If two files share a date, the later one
			// replaces the earlier entry.
			logFilesHash.put(new StringBuffer("Log.").append(adateString).toString(), hashLogInfo.clone());
		}

		aStore = null;
		fileDate = 0;
		hashLogInfo.removeAllElements();
	}// end for




    }




    /**
     * Synchronized'd version FOR INDIVIDUAL call to
     * synchronizedReadRecord
     */
    private synchronized LogRecord synchronizedReadRecord(
		long recordId,
		int hashCode,
		String logName)
		throws AdminLogException {

	if (logName == null)
                logName = currentViewerFileName;

        DataStore t_storage = null;

        Vector hashLogInfo = (Vector)logFilesHash.get(logName);
        if (hashLogInfo == null) {
                throw new LogFileNotFoundException("EXLOG_FNF", logName);
        } else {
                t_storage = (DataStore)hashLogInfo.elementAt(1);
                if (t_storage == null) {
                        throw new LogFileNotFoundException("EXLOG_FNF", logName);
                } else {
                        String temp_fileName = (String)hashLogInfo.elementAt(0);
                        if (temp_fileName == null) {
                                throw new LogFileNotFoundException("EXLOG_FNF", logName);
                        } else {
				File temp_file = new File(temp_fileName);
				try {
                        		if (!temp_file.exists()) {
                                		throw new LogFileNotFoundException("EXLOG_DEL", logName);
                        		}
				}catch(Exception sexp) {
					throw new AdminLogException("EXLOG_FPM",
                                                dirName);
				}
			}
                }
        }

        DataRecord dataRecord = null;

	try {
        	// recordId is the byte offset of the record, and hashCode must match the stored
        	// record. A mismatch becomes LogRecordNotFoundException, and EOF becomes
        	// CorruptDataException.
        	dataRecord = t_storage.readSpecificRecordAsStr(
					recordId, hashCode);
        } catch (InvalidRecordException e ) {
                AdminCommonTools.CMN_Trace1("Log service: error reading record: "+e.getMessage());
		throw new LogRecordNotFoundException(e.getMessage());
        } catch (EOFException e ) {
                AdminCommonTools.CMN_Trace1("Log service: eof reached reading record: "+e.getMessage());
		throw new CorruptDataException(e.getMessage());
        } catch (IOException e ) {
                throw new AdminLogException("EXLOG_IO", logName);
        }

	// this record is not valid
	if(dataRecord == null)
		throw new CorruptDataException("EXLOG_DAT");

	LogRecord logRecord = (LogRecord)dataRecord.getRecord();
        // The offset and hash are copied onto the record so the client can pass them back to
        // readRecord.
        logRecord.setRecordId(dataRecord.getOffset());
        logRecord.setHashCode(dataRecord.getHash());

        return logRecord;
    }


    /**
     * Synchronized'd version FOR INDIVIDUAL call to
     * synchronizedGetList
     */
    private synchronized Vector synchronizedGetList(int maxRecords,
            LogFilter filter, long lastRecordID, String logName)
        throws LogFileNotFoundException, AdminLogException {

        if (logName == null)
                logName = currentViewerFileName;
        DataStore t_storage = null;

        Vector hashLogInfo = (Vector)logFilesHash.get(logName);
        if (hashLogInfo == null) {
                throw new LogFileNotFoundException("EXLOG_FNF", logName);
        } else {
                t_storage = (DataStore)hashLogInfo.elementAt(1);
                if (t_storage == null) {
                        throw new LogFileNotFoundException("EXLOG_FNF", logName);
                } else {
                        String temp_fileName = (String)hashLogInfo.elementAt(0);
                        if (temp_fileName == null) {
                                throw new LogFileNotFoundException("EXLOG_FNF", logName);
                        } else {
				File temp_file = new File(temp_fileName);
				try {
					if (!temp_file.exists()) {
                                        	throw new LogFileNotFoundException("EXLOG_DEL", logName);
					}
				}catch(Exception sexp) {
                                        throw new AdminLogException("EXLOG_FPM",
                                                dirName);
				}
                        }
                }
        }

	// The reader thread fills buf from t_storage and the filter thread takes records from it,
	// keeping at most maxRecords. This method holds the object lock until both threads finish, so
	// no write or rotation can change the file while the list is built.
	Buffer buf = new Buffer();
	FilterThread filter_runnable = new FilterThread(buf, filter,
						maxRecords);

	ReadThread reader_runnable = new ReadThread(buf,
				lastRecordID, maxRecords, filter.getDirection(),
				t_storage);

	Thread reader_thread = new Thread(reader_runnable);
	Thread filter_thread = new Thread(filter_runnable);

	reader_thread.start();
	filter_thread.start();

	try {
		// Both joins must finish before buf is read, or the returned Vector could still be
		// incomplete.
		reader_thread.join();
		filter_thread.join();
	}catch(InterruptedException e) {
		// should never get this
	}

	// before sending back the resulting vector, see if an exception
	// was raised
	AdminLogException buf_except = buf.getException();
	if(buf_except != null)
		throw buf_except;

	// we are ok to send the data over
	return buf.getVect();

    }



    /**
     * Synchronized'd version for INDIVIDUAL call to getNumRecords
     */
     private synchronized long synchronizedGetNumRecords(String logName)
        throws AdminLogException {
                if (logName == null)
                                logName = currentViewerFileName;
                DataStore t_storage = null;

        Vector hashLogInfo = (Vector)logFilesHash.get(logName);
        if (hashLogInfo == null) {
                throw new LogFileNotFoundException("EXLOG_FNF", logName);
        } else {
                t_storage = (DataStore)hashLogInfo.elementAt(1);
                if (t_storage == null) {
                        throw new LogFileNotFoundException("EXLOG_FNF", logName);
                } else {
                        String temp_fileName = (String)hashLogInfo.elementAt(0);
                        if (temp_fileName == null) {
                                throw new LogFileNotFoundException("EXLOG_FNF", logName);
                        } else {
                                File temp_file = new File(temp_fileName);
				try {
                               	 		if (!temp_file.exists()) {
                                        		throw new LogFileNotFoundException("EXLOG_DEL", logName);
				 		}
				}catch(Exception sexp) {
                			throw new AdminLogException("EXLOG_FPM", dirName);
				}
                        }
                }
	}
        return t_storage.getNumRecords();
    }


    /**
     * Synchronized'd version FOR INDIVIDUAL call to ClearLog
     */
    private synchronized void synchronizedClearLog(String logName)
        throws AdminLogException {

                if (logName == null)
                        logName = currentViewerFileName;
                if (!logFilesHash.containsKey(logName)) {
                        throw new LogFileNotFoundException("EXLOG_FNF", logName);
                }

              	String temp_fileName = (String)((Vector)logFilesHash.get(logName)).elementAt(0);
                if (temp_fileName == null) {
                	throw new AdminLogException("EXLOG_ACT", temp_fileName, logName);
                }
		else if (temp_fileName.compareTo(logFileName) == 0) { // we're clearing the current file
			do_cascaded_backup();
			return;
		}
		// Log is not the current one
		try {
			File f = new File(temp_fileName);
                	// If the file is already gone, the hash entry is left in place.
                	if(!f.exists())
				return;
			Vector hashLogInfo = (Vector)logFilesHash.get(logName);
        		if (hashLogInfo == null) {
                        	throw new LogFileNotFoundException("EXLOG_FNF", logName);
			}
        		else {
                		// The store is closed before the file is deleted and its key is removed.
                		DataStore t_storage = (DataStore)hashLogInfo.elementAt(1);
                		if(t_storage != null) 
                			t_storage.close();
        		}
			// remove from hashtable
			logFilesHash.remove(logName);
			f.delete();		// remove files
		}catch(NullPointerException e) {
			return;
		}
    }


    /**
     * Synchronized'd version FOR INDIVIDUAL call to listLogFiles
     */
    private synchronized String[] synchronizedListLogFiles() {
        // The array is sized from the hash under the same lock, so every slot is filled. The order
        // follows Hashtable enumeration and is unspecified.
        String[] logFileList = new String[logFilesHash.size()];
        Enumeration logFiles = logFilesHash.keys();
        int counter=0;

        while (logFiles.hasMoreElements()) {
            logFileList[counter] = (String)logFiles.nextElement();
	    counter++;
        }
        return logFileList;
    }


    /**
     * Synchronized'd version FOR INDIVIDUAL call to getCurrentLogFileName
     * @return String
     */
    private String synchronizedGetCurrentLogFileName() {
        return currentViewerFileName;
    }

    /**
     * Synchronized'd version FOR INDIVIDUAL call to getNumLogFiles
     * @return int
     */
    private int synchronizedGetNumLogFiles() {
	    return numOfLogFiles;
    }


    /**
     * Synchronized'd version FOR INDIVIDUAL call to getLogFileSize
     * @return int
     */
    private int synchronizedGetLogFileSize() {
        // This converts bytes to megabytes with integer division. For example, 5,242,880 becomes
        // 5.
        return (int)(fileSize/(1024 * 1024));	// in megabytes
    }


    private String synchronizedGetSyslogSwitch() {
	if (serverSyslogSwitch == true)
		return "on";
	else
		return "off";
    }

    private String synchronizedGetLogStorageName() {
	    return fileName;
    }
    private String synchronizedGetLogFileDir() {
	    return dirName;
    }

    private synchronized void
    synchronizedSetProperties(int size, int numLogFiles, String syslogswitch, String dir)
	throws AdminLogException {

	// Set to 1 on any failure to create the directory or move a file. It blocks moving the current
	// file and causes the final EXLOG_PROP_DIR.
	int flg_err = 0;

	// set the new syslog switch state
	if (syslogswitch == null)
		syslogswitch = synchronizedGetSyslogSwitch();
	else if (syslogswitch.equalsIgnoreCase("on"))
		serverSyslogSwitch = true;
	else if (syslogswitch.equalsIgnoreCase("off"))
		serverSyslogSwitch = false;
	else
		syslogswitch = synchronizedGetSyslogSwitch();

	// now overwrite the property, if we need to change the
	// location of the log files
	if (dir != null) {
		// check if we can create this new directory
		File newLogFileName;
		File fDirNameTest = new File(dir);
        	if(!fDirNameTest.exists()) {
			if(!fDirNameTest.mkdirs())
				flg_err = 1;
		}
		if (fDirNameTest.isDirectory()) {
			// first, we need to close the currently opened files
			Enumeration backupFiles = logFilesHash.elements();
			while (backupFiles.hasMoreElements()) {
				Vector vhashLogInfo = 
					(Vector)backupFiles.nextElement();
				if(vhashLogInfo != null) {
					DataStore thestorage =
                    				(DataStore)vhashLogInfo.elementAt(1);
					if(thestorage != null)// null if file is corrupted
						thestorage.close();
				}
			}

			// now, move all Log files to new directory
			int i;
			File oldDataFile = null;
                	for(i=1; i<=numOfLogFiles; i++) {

		    		String newBackupFileName = 
				     new StringBuffer(dir).append(
						    File.separator).append(
						    fileName).toString();
		
		    		String oldBackupFileName = logFileName;

				// move oldfile to new file
				oldDataFile = new File
						(new StringBuffer(oldBackupFileName)
						.append(".")
						.append(String.valueOf(i))
						.toString());
				newLogFileName = new File
						(new StringBuffer(newBackupFileName)
						.append(".")
						.append(String.valueOf(i))
						.toString());
                		try {
                			if(oldDataFile.exists()) {
                				// renameTo can fail, for example across file systems, so copying
                				// is used as the fallback.
                				if (!oldDataFile.renameTo(newLogFileName)) {
						    // file didn't move, try to copy
						    if (!do_copy(oldDataFile, newLogFileName)) {
							    flg_err = 1;             
							    // The backups below index i that were already moved to the new
							    // directory are moved back to the old one, and the later ones stay.
							    for (int j = 1; j < i; j++) {
								    File movedFile = new File(newBackupFileName + "." + j);
								    File origFile = new File(oldBackupFileName + "." + j);
								    if (!origFile.exists() && !movedFile.renameTo(origFile) && !do_copy(movedFile, origFile))
									    continue;
								    movedFile.delete();
							    }
							    break;
						    }
						}
					}
				}catch(SecurityException sexp) {
                			throw new AdminLogException("EXLOG_FPM",
						dirName);
				}
                	} // end for moving Log.(num) files
        		// The current file is moved only if every backup moved. Otherwise logFileName and
        		// dirName keep pointing at the old directory.
        		if (flg_err != 1) {
        			File oldUnboundedFile = new File(logFileName);
        			newLogFileName = new File(
					new StringBuffer(dir)
					.append(File.separator)
					.append(fileName).toString());

				try {
					if(oldUnboundedFile.exists()) {
						// now save current fileName before
						// altering (if needed)
						if (!oldUnboundedFile.renameTo(newLogFileName)) {
							if (!do_copy(oldUnboundedFile, newLogFileName)) {
								flg_err = 1;
								// The copy of the current file failed, so the numbered backups
								// that were already moved to the new directory are removed there.
								flush_dir(newLogFileName.getPath(),  0 );
							} else {
								// erase old file
								oldUnboundedFile = null;
								// The copy succeeded, so the old current file and its old numbered
								// backups are deleted.
								flush_dir(logFileName,  -1 );
								// ok, now we point
								// logFileName to the
								// new location
				    				logFileName = 
							     new StringBuffer(dir).
							     append(File.separator).
							     append(fileName).
							     toString();
				    				dirName = dir;
							}
						} else {
							// ok, now we point
							// logFileName to the
							// new location
				    			logFileName = 
						      new StringBuffer(dir).
						      append(File.separator).
						      append(fileName).
						      toString();
				    			dirName = dir;
						}
					}
				} catch(SecurityException exp) {
                			throw new AdminLogException("EXLOG_FPM", dirName);
				}
			}
		}// end if new directory
		else
			flg_err = 1;
	} // end if we are changing directories

	// check is we want to change log file sizes
	if (size > 0)
    		fileSize = (long)size * 1024 * 1024;	// in bytes
                                                                                
	// check is we want to change number of log files
	if (numLogFiles > 0)
    		numOfLogFiles = numLogFiles;

	// rebuild the hashtable so it looks at the correct location

	if (dir != null && new File(dir).isDirectory()) {
		// The hash is rebuilt only after a directory change, because only that branch closed the
		// stores. numOfLogFiles was updated first, so the new count of backups is scanned.
		initHash();
	}
	// remove and create new properties, given the pairs...
	try {
        	// The size is stored in megabytes, as the constructor expects. It is written only when
        	// it was changed.
        	if (size > 0)
        		admin_server.setServerProperty("admin.logging.file.size",
				String.valueOf(size));
        	admin_server.setServerProperty("admin.logging.file.num",
			String.valueOf(numOfLogFiles));
        	admin_server.setServerProperty("admin.logging.syslog",
			syslogswitch);
        	// dirName is still the old directory if the move failed, so the saved property matches
        	// where the files really are.
        	admin_server.setServerProperty("admin.logging.file.dir",
			dirName);
                                                                                
        	admin_server.saveServerProperties();
	} catch(AdminException exp) {
		throw new AdminLogException("EXLOG_PROP");
	}

	// lastly, if we had a problem changing locations, raise an exception
	// after updating properties
        if(flg_err == 1)
        	throw new AdminLogException("EXLOG_PROP_DIR", dirName, dir);
    }


    /**
     * The file is copied in 8 KB chunks and the destination is overwritten. It returns false on
     * any exception and never deletes the source.
     */
    private  boolean do_copy (File srcFile, File dstFile) {

	BufferedInputStream in  = null;
	BufferedOutputStream out 	= null;
	byte[] buffer 	= new byte[8192];
	int count     	= 0;   

    	try {
		in = new BufferedInputStream(new FileInputStream(srcFile), 8192);
	 	out = new BufferedOutputStream(new FileOutputStream(dstFile));

	    	while(true) {
		       count=in.read(buffer, 0,8192);
		       if(count<0)break;
				out.write(buffer, 0,count);
	      	}
		// write out the buffered remainder
		out.close();
		in.close();
    	}catch(Exception ignore) {
		try { if (out != null) out.close(); } catch (IOException e) {}
		try { if (in != null) in.close(); } catch (IOException e) {}
		return false;
    	}

	return true;
    }

    /**
     * This deletes numbered siblings of path. With index -1 it deletes path itself and .1 through
     * .numOfLogFiles. With index 0 it deletes .1 through .numOfLogFiles. With a positive index it
     * deletes .1 through .(index-1), and always at least .1. For example, index 3 deletes .1 and
     * .2.
     */
    private  void flush_dir(String path,  int index) {

	int wantedIndex = 0;
	int np_lastIndex = numOfLogFiles;
	File np_file = null;

	if (index == -1) {
		np_file = new File(path);
	} else if (index == 0) {
        	np_file = new File(new StringBuffer(path)
                			.append(".")
                			.append(String.valueOf(1))
                			.toString());
	} else {
        	np_file = new File(new StringBuffer(path)
                			.append(".")
                			.append(String.valueOf(1))
                			.toString());
		np_lastIndex = index - 1;
	}
        while(wantedIndex <= np_lastIndex ) {
		try {
			if (np_file.exists()) {
				np_file.delete();
			}
		}catch(Exception exp){};
		wantedIndex++;
        	np_file = new File(new StringBuffer(path)
                			.append(".")
                			.append(String.valueOf(wantedIndex))
                			.toString());
	}//end while
    }//end fun

    /**
     * Reports the two rights this factory checks.
     */
    protected String[] myAuthRights() {
        return rights;
    }
    
	

}
