/*
 * Connects the log viewer screens to the remote logging service and hides its errors from callers.
 * setUpConnection must run first: it takes the session from the comm object, looks up the logging
 * factory by APP_NAME, caches the user's rights and builds the wrapper that the data methods call
 * through. Count, header, record, file-list and property methods each delegate to that wrapper,
 * show any failure in an ErrorDialog on the main frame, and then return a fallback such as 0, null
 * or the last cached headers. The filename, logheaders and logentries fields are shared state that
 * several methods update as a side effect.
 */
package com.sun.admin.logviewer.client;

import com.sun.admin.cis.client.AdminSession;
import com.sun.admin.cis.client.IClientComm;
import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.IConnection;
import com.sun.admin.cis.service.logging.LogFilter;
import com.sun.admin.cis.service.logging.LogRecord;
import com.sun.admin.cis.service.logging.LogServiceFactory;
import com.sun.admin.cis.service.logging.LogServiceWrapper;
import com.sun.admin.cis.service.security.SecurityToken;

import java.util.Vector;

public class LogVClient implements IConnection {

    /**
     * Created on the first call to instance(); the public constructor still lets callers make
     * separate objects that do not share this one's connection.
     */
    private static LogVClient logVClient;

    public static LogVClient instance() {
	if ( logVClient == null) {
	    logVClient = new LogVClient();
	}
	return logVClient;
    }

    /**
     * Same key for opening and closing the factory, so setUpConnection and terminateConnection
     * must agree on it.
     */
    static final String APP_NAME = "com.sun.admin.cis.service.logging.LogServiceFactoryImpl";

    private LogServiceFactory  logFactory;
    private LogServiceWrapper logSWrapper;
    private AdminSession session;
    /**
     * Rights strings from getUserRights; stays null if setup failed, which makes both rights
     * checks return false.
     */
    Vector logRights;
    /**
     * Last header list fetched; a method whose fetch fails returns this earlier list instead of an
     * empty one.
     */
    Vector logheaders;

    /**
     * Shared by many methods: getRowCount, getRowHeaders, getFileName, getLogRecord(long,int),
     * getSelectedFileHeaders and setFileName all overwrite it.
     */
    private String filename;

    /**
     * Set only by getDomainHeaders; once set, getFilter copies its scope into every filter it
     * builds.
     */
    private LogEntries logentries;
    /**
     * Filter kept across getDomainHeaders calls; only its scope is ever changed.
     */
    private LogFilter logfilter;

    public LogVClient() {
    }

    public void setUpConnection(IClientComm comm) throws Exception {

	// The session is stored before the try, so terminateConnection can still close the factory
	// even if the lookup below failed.
	session = comm.getAdminSession();

	try {
	    SecurityToken token = session.getSecurityToken();
	    logFactory = (LogServiceFactory)
		session.getAppFactory(APP_NAME);
	    logRights = logFactory.getUserRights(token);
	    // The wrapper is built only after the rights lookup succeeds, so a rights failure also
	    // leaves it unset.
	    logSWrapper = new LogServiceWrapper(session, logFactory);

	} catch (AdminException e) {
	    // An AdminException here is only reported, so logRights or logSWrapper can stay null;
	    // later wrapper calls then fail inside their own catch blocks and show an ErrorDialog.
	    AdminCommonTools.CMN_HandleOutput("Unable to get factory");
	}
    }

    public void terminateConnection() throws Exception {

	try {
	    session.closeAppFactory(APP_NAME);
	} catch (Exception e) {
	    throw e;
	}
    }

    public boolean hasUpdateRights() {

	// No rights loaded counts as no rights, not as an error.
	if (logRights == null) {
	    return false;
	}
	if (	logRights.contains(
			    "solaris.admin.logsvc.write")) {
	    return true;
	} else {
	    return false;
	}
    }

    public boolean hasDeleteRights() {
	if (logRights == null) {
	    return false;
	}
	if (	logRights.contains(
			    "solaris.admin.logsvc.purge")) {
	    return true;
	} else {
	    return false;
	}
    }

    //  Get the current log file number of records.
    public int getRowCount() {
	// The wrapper returns a long; the int cast on return truncates counts above Integer.MAX_VALUE.
	long count = 0L;
	try {
	    filename = logSWrapper.getCurrentLogFileName();
	    count = logSWrapper.getNumRecords(filename);
	} catch (Exception e) {
	    new ErrorDialog(LogVMainPanel.getFrame(), e.getMessage());
	}

	return (int)count;
    }

    //  Either get file records or
    //  get the selected file header records.
    public int getRowCount(String logFileName) {
	int count = 0;
	// An empty name selects the current log file. A null name throws here, because this check sits
	// outside the try.
	if ( logFileName.compareTo("") == 0) {
	    count = getRowCount();
	} else {
	    try {
		count = (int)logSWrapper.getNumRecords(logFileName);
	    } catch (Exception e) {
		new ErrorDialog(LogVMainPanel.getFrame(), e.getMessage());
	    }
	}
	return count;
    }

    public Vector getRowHeaders() {

	// The full record count is fetched first, so getList asks for every record starting at index
	// 0.
	int count = getRowCount();

	LogFilter logfilter = new LogFilter();
	// A fresh filter with only the direction set, so no earlier filter settings carry over.
	logfilter.setDirection(0);

	try {
	    filename = logSWrapper.getCurrentLogFileName();
	    logheaders = logSWrapper.getList(count,
					logfilter,
					0,
					filename);
	} catch (Exception e) {
	    new ErrorDialog(LogVMainPanel.getFrame(), e.getMessage());
	}

	return logheaders;
    }

    public LogFilter getFilter(LogVFilter logVFilter) {

	int infoSev = 0, warnSev = 0, errorSev = 0;

	int appCat = 0, sysCat = 0, secCat = 0;
	String	user = null, computer = null;
	String	hMgrName = null, uMgrName = null, fsMgrName = null,
		serPortName = null;

	int scope;


	LogFilter logfilter = new LogFilter();

	String startDate = logVFilter.getStartDate();
	String startTime = logVFilter.getStartTime();
	String endDate = logVFilter.getEndDate();
	String endTime = logVFilter.getEndTime();

	infoSev = logVFilter.getInfoSev();
	warnSev = logVFilter.getWarnSev();
	errorSev = logVFilter.getErrorSev();

	hMgrName = logVFilter.getHMgrName();
	uMgrName = logVFilter.getUMgrName();
	fsMgrName = logVFilter.getFsMgrName();
	serPortName = logVFilter.getSerPortName();

	appCat = logVFilter.getAppCat();
	sysCat = logVFilter.getSysCat();
	secCat = logVFilter.getSecCat();

	user = logVFilter.getUser();
	computer = logVFilter.getComputer();

//  At this point all the informations are in
//  separate fields.  We have to put everything
//  together so that they make sense to LogFilter
//  (check LogFilter for more information).

	logfilter.setSeverity(infoSev, warnSev, errorSev);
	// Severity, category and app-name flags are passed through unchanged from the dialog; their
	// encoding is LogFilter's.
	logfilter.setCategory(appCat, sysCat, secCat);
	logfilter.setAppNames(	hMgrName,
				uMgrName,
				fsMgrName,
				serPortName);
	logfilter.setUser(user);
	logfilter.setClientHostName(computer);
	logfilter.setStartDate(startDate, startTime);
	logfilter.setEndDate(endDate, endTime);

	// Scope is added only after getDomainHeaders has stored a LogEntries.
	if (logentries != null) {
	    scope = logentries.getScope();
	    logfilter.setScopeFilter(scope);
	}
//  We have finished and now ready to return the filter.
	return logfilter;
    }

    public Vector getFilteredRowHeaders(String filename, LogVFilter filter) {

	// The 50 is only a fallback: if getNumRecords fails below, getList is still called asking for
	// 50 records.
	int  count = 50, size = 0;
	String direction = "";

	LogFilter logfilter = getFilter(filter);

	// For the current file, the count and the list share one try, so a failed count skips the list
	// and returns the previous headers.
	if (filename.compareTo("") == 0) {
	    filename = getFileName();
	    try {
		size = (int)logSWrapper.getNumRecords(filename);
		logheaders = logSWrapper.getList(
						    size,
						    logfilter,
						    0,
						    filename);
	    } catch (Exception e) {
		new ErrorDialog(LogVMainPanel.getFrame(), e.getMessage());
	    }
	    return logheaders;
	}

	try {
	    count = (int)logSWrapper.getNumRecords(filename);
	} catch (Exception e) {
	    new ErrorDialog(LogVMainPanel.getFrame(), e.getMessage());
	}

	try {
	    logheaders = logSWrapper.getList(
						count,
						logfilter,
						0,
						filename);
	} catch (Exception e) {
	    new ErrorDialog(LogVMainPanel.getFrame(), e.getMessage());
	}

	return logheaders;
    }


    /*
	Two objects will be passed: logentries & log filename
    */

    public Vector getDomainHeaders(String filename, LogEntries logentr) {

	int count = 50, scope = 0;
	String direction = "";

	// Kept so later getFilter calls carry the same scope.
	logentries = logentr;

	scope = logentr.getScope();

	// Created once and reused, so each call only replaces the scope on the same object.
	if (logfilter == null)
	logfilter = new LogFilter();

	logfilter.setScopeFilter(scope);

	if (filename.compareTo("") == 0) {
	    filename = getFileName();
	    try {
		count = (int)logSWrapper.getNumRecords(filename);
		logheaders = logSWrapper.getList(
						count,
						logfilter,
						0,
						filename);
	    } catch (Exception e) {
		new ErrorDialog(LogVMainPanel.getFrame(), e.getMessage());
	    }
	    return logheaders;
	}

	try {
	    count = (int)logSWrapper.getNumRecords(filename);
	} catch (Exception e) {
	    new ErrorDialog(LogVMainPanel.getFrame(), e.getMessage());
	}

	try {
	    logheaders = logSWrapper.getList(
						count,
						logfilter,
						0,
						filename);
	} catch (Exception e) {
	    new ErrorDialog(LogVMainPanel.getFrame(), e.getMessage());
	}

	return logheaders;
    }


    // Get selected file records.

    public Vector getSelectedFileHeaders(String filename) {

	// Stored before the count lookup, so the shared name changes even if reading fails.
	this.filename = filename;

	// As in getFilteredRowHeaders, 50 is requested if the count lookup fails.
	int count = 50;
	String direction = "";

	try {
	    count = (int)logSWrapper.getNumRecords(this.filename);
	} catch (Exception e) {
	    new ErrorDialog(LogVMainPanel.getFrame(), e.getMessage());
	}

	LogFilter logfilter = new LogFilter();
	logfilter.setDirection(0);

	try {
	    logheaders = logSWrapper.getList(
					count,
					logfilter,
					0,
					this.filename);
	} catch (Exception e) {
	    new ErrorDialog(LogVMainPanel.getFrame(), e.getMessage());
	}

	return logheaders;

    }

    //  Read the current log file record.

    public LogRecord getLogRecord(long id, int count) {
	// Reads from whatever file is current at call time and returns null on failure.
	LogRecord logrec = null;
	try {
	    filename = logSWrapper.getCurrentLogFileName();
	    logrec = logSWrapper.readRecord(id, count, filename);
	} catch (Exception e) {
	   new ErrorDialog(LogVMainPanel.getFrame(), e.getMessage());
	}
	return logrec;
    }

    //   Get selected file record.

    public LogRecord getLogRecord(long id, int count, String filename) {
	LogRecord logrec = null;
	try {
	    logrec = logSWrapper.readRecord(id, count, filename);
	} catch (Exception e) {
	   new ErrorDialog(LogVMainPanel.getFrame(), e.getMessage());
	}
	return logrec;
    }

    //  Get the list of log files.

    public String[] getListOfFiles() {
	int size = 0;
	try {
	    // The first listing only sizes the array. If the second listing fails, the caller gets
	    // that many nulls, or an empty array if both fail.
	    size = logSWrapper.listLogFiles().length;
	} catch (Exception e) {
	   new ErrorDialog(LogVMainPanel.getFrame(), e.getMessage());
	}
	String[] logfiles = new String[size];
	try {
	    logfiles = logSWrapper.listLogFiles();
	} catch (Exception e) {
	   new ErrorDialog(LogVMainPanel.getFrame(), e.getMessage());
	}
	return logfiles;
    }

    //   Get the current log file name.

    public String getFileName() {
	// On failure the caller gets the last stored name, or null if none was ever set.
	try {
	    filename = logSWrapper.getCurrentLogFileName();
	} catch (Exception e) {
	   new ErrorDialog(LogVMainPanel.getFrame(), e.getMessage());
	}
	return filename;
    }

    public void setFileName(String filename) {
	this.filename = filename;
    }

    public void backUp(String logName) {
	try {
		// Same wrapper call as deleteFile; both clear the named log.
		logSWrapper.clearLog(logName);
	} catch (Exception e) {
	    new ErrorDialog(LogVMainPanel.getFrame(), e.getMessage());
	}
    }

    public void deleteFile(String name) {
	try {
	    logSWrapper.clearLog(name);
	} catch (Exception e) {
	    new ErrorDialog(LogVMainPanel.getFrame(), e.getMessage());
	}
    }

    public void setProps(LogSettings ls) {

	int fileSize = 0, numFiles = 0;
	String filename = null, dirname = null, syslog = null;

	// An invalid size or file count is passed on as 0.
	try {
	    fileSize = ls.getFileSize();
	} catch (LogVException e) {
	}
	try {
	    numFiles = ls.getNumFiles();
	} catch (LogVException e) {
	}

	// The directory and syslog values are passed on unvalidated, unlike size and count.
	dirname = ls.getDirName();
	syslog = ls.getSysLogValue();


	try {
	    logSWrapper.setProperties(fileSize,
			    numFiles,
			    syslog,
			    dirname);
	} catch (Exception e) {
	    new ErrorDialog(LogVMainPanel.getFrame(), e.getMessage());
	}
    }

    // Get information (properties) about the log file.

    public int getLogFilesNum() {

	// 0 is returned both when the call fails and when the service reports no files.
	int num = 0;

	try {
	    num = logSWrapper.getNumLogFiles();
	} catch (Exception e) {
	    new ErrorDialog(LogVMainPanel.getFrame(), e.getMessage());
	}
	return num;
    }

    public String getPathLogFile() {

	String name = null;

	try {
	    name = logSWrapper.getLogFileDir();
	} catch (Exception e) {
	    new ErrorDialog(LogVMainPanel.getFrame(), e.getMessage());
	}
	return name;
    }

    public int getSizeLogFile() {

	int num = 0;

	try {
	    num = logSWrapper.getLogFileSize();
	} catch (Exception e) {
	    new ErrorDialog(LogVMainPanel.getFrame(), e.getMessage());
	}
	return num;
    }

    public String getSwitch() {

	String str = null;

	try {
	    str = logSWrapper.getSyslogSwitch();
	} catch (Exception e) {
	    new ErrorDialog(LogVMainPanel.getFrame(), e.getMessage());
	}
	return str;
    }
}
