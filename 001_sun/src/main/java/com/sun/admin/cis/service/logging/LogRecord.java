package com.sun.admin.cis.service.logging;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.AdminMgmtScope;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Carries one log entry: a LogRecordHeader plus a detailed message id, its substitution arguments
 * and label/value data. formatRecord writes it as one string of fields separated by MARKER, and
 * the String/String constructor reads that string back in the same field order, so the two must
 * change together.
 */
public class LogRecord implements Serializable {
    public static final int CATEGORY_INVALID   = -1; // This is an invalid category
    public static final int APPLICATION_LOG    =  0; // Application log
    public static final int SECURITY_LOG       =  1; // Security log
    public static final int SYSTEM_LOG         =  2; // System log
    public static final int SEVERITY_INVALID   = -1; // This is an invalid severity
    public static final int INFO               =  0; // Informational
    public static final int WARNING            =  1; // Warning
    public static final int ERROR              =  2; // Error
    public static final String HOST_APP_NAME         = "LM_HOST_APP_NAME";       // host app
    public static final String USER_APP_NAME         = "LM_USER_APP_NAME";       // user app
    public static final String FSMGR_APP_NAME        = "LM_FSMGR_APP_NAME";      // file sys mgr app
    public static final String CIS_APP_NAME          = "LM_SYS_APP_NAME";        // CIS app
    public static final String SECURITY_APP_NAME     = "LM_SECURITY_APP_NAME";   // security app
    public static final String DIRTABLE_APP_NAME     = "LM_DIRTABLE_APP_NAME";   // dirtable app
    public static final String SERIAL_APP_NAME       = "LM_SERIAL_APP_NAME";     // serial port app
    public static final String LOGSVC_APP_NAME       = "LM_LOGSVC_APP_NAME";     // logging service
    public static final String EXM_STR               = "EXM_STR";                // exception string key
    /**
     * Separates the fields in a formatted record. A field value that contains this sequence would
     * be read back as two fields, shifting every field after it.
     */
    private final static String MARKER = "@#@";
    /**
     * Labels returned by getLabelStrings are cut to this many characters.
     */
    private static final int LABEL_SIZE = 25;

    // Class members
    private LogRecordHeader logHeader;
    /**
     * Acts as the "no detailed id" value: the parsing constructor derives the event id from the
     * summary id when it reads this exact string.
     */
    private String          detailedMesgId = "LM_DETAIL";
    private Vector          substArgs;
    private LabelValuePairs data;
    private String          version_str = "";    // which version is the log file in

    /**
     * The constructor takes all the information the LogRecordHeader
     * needs leaving out only the Message Id which will be parsed to retrieve
     * the event Id for the LogRecordHeader.
     * If the Detailed Message Id is not set (set to null), the summary message
     * id is used to derive the event id.
     * @param appName name of the application logging the message
     * @param category bucket where the log record will be kept
     * @param severity sereverity of the log
     * @param userName name of the user who generated the log
     * @param clientHostName name of the client host
     * @param agentHostName name of the agent host
     * @param summaryMesgId used to key into message catalog and retrieve the summary message
     * @param detailedMesgId if set, used to locate the detailed message
     * @param substArgs vector of strings to be used as substitution args for the detailed message catalog entry
     * @param scope the management scope
     */
    public LogRecord(String appName,
                     int category,
                     int severity,
                     String userName,
                     String clientHostName,
                     String agentHostName,
                     String summaryMesgId,
                     String detailedMesgId,
                     Vector substArgs,
                     AdminMgmtScope scope) {

        // Stays empty when both message ids are null.
        String eventId = "";

        // Parse Message Id for event Id.
        if (detailedMesgId != null) {
            // The default "LM_DETAIL" is replaced only by a non-null detailed id.
            this.detailedMesgId = detailedMesgId;
            eventId = parseEventId(detailedMesgId);
        } else if (summaryMesgId != null) {
            eventId = parseEventId(summaryMesgId);
        } // if

        logHeader = new LogRecordHeader(appName,
                                        category,
                                        severity,
                                        userName,
                                        eventId,
                                        clientHostName,
                                        agentHostName,
                                        summaryMesgId,
                                        scope);

        // An empty vector stands in for null so later code can call size() and addElement()
        // without a null check.
        if (substArgs != null)
            this.substArgs = substArgs;
        else
            this.substArgs = new Vector();

        // Create data pair object
        data = new LabelValuePairs();
    } // LogRecord(String, int, int, String, String, String, String, String, Vector, AdminMgmtScope)

    /**
     * Default constructor
     */
    public LogRecord() {
        logHeader = new LogRecordHeader();
        data = new LabelValuePairs();
        substArgs = new Vector();
    } // LogRecord()

    /**
     * Create a log record from a formatted record from the log service.
     *
     * @param loggedRecord formatted log record
     * @param version_str version of the log file the record comes from
     * @exception CorruptDataException thrown if the passed in log record could
     *                                 not be parsed.  <BR>WARNING: This
     *                                 implies the log record might not be
     *                                 fully initialized.
     */
    public LogRecord(String loggedRecord, String version_str) throws CorruptDataException {
        // Save the version of the file
        this.version_str = version_str;

        // Initialize class members
        data = new LabelValuePairs();
        // Created before parsing starts, because the argument loop below appends through
        // addSubstArg.
        substArgs = new Vector();

        // Initialize header parameters
        String appKeyStr = "";
        String eventId = "";
        String userName = "";
        String clientHostName = "";
        String agentHostName = "";
        String summaryMesgKey = "";
        Date date = null;
        long longTime = 0;
        int category = LogRecord.CATEGORY_INVALID;
        int severity = LogRecord.SEVERITY_INVALID;
        String timeStr = null;

        // Make sure passed in record is valid
        if (loggedRecord == null)
            throw new CorruptDataException("EXLOG_DAT");

        /*
        	 appKey
        	 category
        	 severity
        	 scope
        	 user 
        	 clientHost
        	 agentHost
        	 date
        	 summaryId
        	 detailId
        	 substArgCount
        		 substArgs (variable)
        	 dataCount
        	 data (variable)
        */

        // AppKey
        int start = 0;
        int stop;
        // Each field runs from start to the next MARKER; start then jumps past the marker's 3
        // characters. For "HOST@#@0@#@2@#@...", the app key is "HOST", the category is 0 and the
        // severity is 2.
        stop = nextMarker(loggedRecord, start);
        appKeyStr = loggedRecord.substring(0, stop);

        // Category
        start = stop + MARKER.length();
        stop = nextMarker(loggedRecord, start);
        try {
            category = Integer.parseInt(loggedRecord.substring(start, stop));
        } catch (NumberFormatException e) {
            throw new CorruptDataException("EXLOG_DAT");
        } // try

        // Severity
        start = stop + MARKER.length();
        stop = nextMarker(loggedRecord, start);
        try {
            severity = Integer.parseInt(loggedRecord.substring(start, stop));
        } catch (NumberFormatException e) {
            throw new CorruptDataException("EXLOG_DAT");
        } // try

        // scope
        start = stop + MARKER.length();
        stop = nextMarker(loggedRecord, start);
        String scopeStr = loggedRecord.substring(start, stop);
        if (scopeStr == null)
            throw new CorruptDataException("EXLOG_DAT");

        // User
        start = stop + MARKER.length();
        stop = nextMarker(loggedRecord, start);
        userName = loggedRecord.substring(start, stop);
        if (userName == null)
            throw new CorruptDataException("EXLOG_DAT");

        // Client hostname
        start = stop + MARKER.length();
        stop = nextMarker(loggedRecord, start);
        clientHostName = loggedRecord.substring(start, stop);
        if (clientHostName == null)
            throw new CorruptDataException("EXLOG_DAT");

        // Agent hostname
        start = stop + MARKER.length();
        stop = nextMarker(loggedRecord, start);
        agentHostName = loggedRecord.substring(start, stop);
        if (agentHostName == null)
            throw new CorruptDataException("EXLOG_DAT");

        // time stamp
        start = stop + MARKER.length();
        stop = nextMarker(loggedRecord, start);
        timeStr = loggedRecord.substring(start, stop);
        // Here start is advanced right after the time field is cut, so the summary step below only
        // needs to look for its closing marker.
        start = stop + MARKER.length();
        if (timeStr != null) {
            // The timestamp is milliseconds since the epoch, as written by formatRecord from
            // getDate().getTime().
            try {
                longTime = Long.parseLong(timeStr);
            } catch (NumberFormatException e) {
                throw new CorruptDataException("EXLOG_DAT");
            } // try
            date = new Date(longTime);
        } else {
            throw new CorruptDataException("EXLOG_DAT");
        } // if

        // summary message id
        stop = nextMarker(loggedRecord, start);
        summaryMesgKey = loggedRecord.substring(start, stop);
        if (summaryMesgKey == null)
            throw new CorruptDataException("EXLOG_DAT");

        // detailed message key id
        start = stop + MARKER.length();
        stop = nextMarker(loggedRecord, start);
        // Overwrites the field's "LM_DETAIL" default with whatever was stored, including that same
        // default.
        detailedMesgId = loggedRecord.substring(start, stop);
        if (detailedMesgId == null)
            throw new CorruptDataException("EXLOG_DAT");

        // detailed message substitutions arguments
        int count;
        start = stop + MARKER.length();
        stop = nextMarker(loggedRecord, start);
        try {
            // The count tells how many of the following fields are substitution arguments. A count
            // of 0 goes straight on to the data count.
            count = Integer.parseInt(loggedRecord.substring(start, stop));
        } catch (NumberFormatException e) {
            throw new CorruptDataException("EXLOG_DAT");
        } // try
        start = stop + MARKER.length();

        String tmp;
        for (int i = 0; i < count; i++) {
            stop = nextMarker(loggedRecord, start);
            tmp = loggedRecord.substring(start, stop);
            if (tmp == null) {
                tmp = "  ";
            } // if
            start = stop + MARKER.length();
            // Arguments are appended in stored order, so position i still fills placeholder {i} in
            // the detailed message.
            addSubstArg(tmp);
        } // for

        // read data labels
        stop = nextMarker(loggedRecord, start);
        try {
            // The data count is the number of label/value pairs. Each pair takes two fields, label
            // first.
            count = Integer.parseInt(loggedRecord.substring(start, stop));
        } catch (NumberFormatException e) {
            throw new CorruptDataException("EXLOG_DAT");
        } // try
        start = stop + MARKER.length();

        for ( int i = 0; i < count; i++ ) {
            stop = nextMarker(loggedRecord, start);
            String label = loggedRecord.substring(start, stop);
            if (label == null) {
                label = "  ";
            } // if

            start = stop + MARKER.length();
            data.addLabel(label);

            // Read in corresponding value
            stop = nextMarker(loggedRecord, start);
            String value = loggedRecord.substring(start, stop);
            if (value == null) {
                value = "  ";
            } // if

            start = stop + MARKER.length();
            data.addValue(value);

        } // for

        // strip off eventid from the detailedMesgId - if need be
        if (detailedMesgId == null || detailedMesgId.compareTo("LM_DETAIL") == 0) {
            if (summaryMesgKey != null)
                eventId = parseEventId(summaryMesgKey);
        } else {
            eventId = parseEventId(detailedMesgId);
        }// if

        // when converting old web logging format must handle case when old
        // style app keys exist
        AdminMgmtScope scope = null;
        if (scopeStr != null || scopeStr.length() > 0) {
            try {
                // When the scope string cannot be turned into an AdminMgmtScope, the exception is
                // ignored and the header is built with a null scope.
                scope = new AdminMgmtScope(null, scopeStr);
            } catch (Exception e) {
            } //try
        } // if

        logHeader = new LogRecordHeader(appKeyStr,
                                        category,
                                        severity,
                                        userName,
                                        eventId,
                                        clientHostName,
                                        agentHostName,
                                        summaryMesgKey,
                                        scope);
        // Gives the header the timestamp read from the record.
        logHeader.setDate(date);

        return;
    } // LogRecord(String, String)

    /**
     * setBasicLogInfo takes all parameters which set the LogRecordHeader values.
     * It parses the Message Id for the event Id.
     * @param appName name of the application logging the message
     * @param category bucket where the log record will be kept
     * @param severity severity of the log
     * @param userName name of the user who generated the log
     * @param clientHostName name of the client host
     * @param agentHostName name of the agent host
     * @param summaryMesgId used to key into message catalog and retrieve the summary message
     * @param scope the management scope
     */
    public void setBasicLogInfo(String appName,
                                int category,
                                int severity,
                                String userName,
                                String clientHostName,
                                String agentHostName,
                                String summaryMesgId,
                                AdminMgmtScope scope) {
        String eventId = "";

        // Parse Message Id for event Id.
        if ((summaryMesgId != null && summaryMesgId.length() > 0) || detailedMesgId.length() == 0)
            eventId = parseEventId(summaryMesgId);

        logHeader.setBasicInfo(appName,
                               category,
                               severity,
                               eventId,
                               userName,
                               clientHostName,
                               agentHostName,
                               summaryMesgId,
                               scope);
    } // setBasicLogInfo(String, int, int, String, String, String, String, AdminMgmtScope)

    /**
     * setDetailedMesgId sets the detailedMesgId and parses it for the event Id.
     * The parsed event id is set in the LogRecordHeader.
     * @param detailedMesgId used to locate the detailed message
     */
    public void setDetailedMesgId(String detailedMesgId) {
        // Accept non-null, non zero length strings
        if (detailedMesgId != null && detailedMesgId.length() > 0) {
            // Null or empty input is ignored, which keeps both the previous detailed id and the
            // header's event id.
            this.detailedMesgId = detailedMesgId;
            logHeader.setEventId(parseEventId(detailedMesgId));
        } // if
    } // setDetailedMesgId(String)

    /**
     * setSubstArgs sets the substitution argument vector
     * @param substArgs vector of strings to be used as substitution arguments
     */
    public void setSubstArgs(Vector substArgs) {
        // The caller's vector itself is kept, not a copy. Later addSubstArg and clearSubstArgs
        // calls therefore change that same vector. Null is ignored.
        if (substArgs != null)
            this.substArgs = substArgs;
    }

    /**
     * Set the value pairs
     * @param labels vector of label strings
     * @param values vector of value strings
     */
    public void setData(Vector labels, Vector values) {
        // Only null labels are ignored. The values vector is passed along as given and should pair
        // with the labels by index.
        if (labels != null)
            data = new LabelValuePairs(labels, values);
    } // setData(Vector, Vector)

    /**
     * setCategory sets the identifier for which category bucket the
     * the message will be placed.
     * @param category bucket where the log record will be kept
     */
    public void setCategory(int category) {
        logHeader.setCategory(category);
    } // setCategory(int)

    /**
     * setSeverity sets the identifier for the severity of the message
     * that's being logged.
     * @param severity severity of the log
     */
    public void setSeverity(int severity) {
        logHeader.setSeverity(severity);
    } // setSeverity(int)

    /**
     * setUserName sets the name of the user logging the message
     * @param userName name of the user who generated the log
     */
    public void setUserName(String userName) {
        logHeader.setUserName(userName);
    } // setUserName(String)

    /**
     * Set the scope of the object that is logging
     * @param scope - where in the namespace this is
     */
    public void setScope(AdminMgmtScope scope) {
        logHeader.setScope(scope);
    } //setScope(AdminMgmtScope)

    /**
     * setAppName sets the name of the application the message is for
     * @param appName the name of the application logging the message
     */
    public void setAppName(String appName) {
        if (appName != null)
            logHeader.setAppName(appName);
    } // setAppname(String)

    /**
     * setClientHostName sets the name of the client host
     * @param clientHostName name of the client host
     */
    public void setClientHostName(String clientHostName) {
        if (clientHostName != null)
            logHeader.setClientHostName(clientHostName);
    } // setClientHostName(String)

    /**
     * setAgentHostName sets the name of the agent host
     * @param agentHostName name of the agent host
     */
    public void setAgentHostName(String agentHostName) {
        if (agentHostName != null)
            logHeader.setAgentHostName(agentHostName);
    } // setAgentHostName(String)

    /**
     * setSummaryMesgId sets the message Id used to look up
     * the summary mesage of the log.
     * @param summaryMesgId used to key into message catalog and retrieve the summary message
     */
    public void setSummaryMesgId(String summaryMesgId) {
        if (summaryMesgId != null)
            logHeader.setSummaryMesgId(summaryMesgId);
    } //setSummaryMesgId(String)

    /**
     * setRecordId sets the id of a particular record in the log file.
     * @param recordId Id of a record in the log file.
     */
    public void setRecordId(long recordId) {
        logHeader.setRecordId(recordId);
    } // setRecordId(long)

    /**
     * setHashCode sets the hash code that's used to identify the record
     * in the log file.
     * @param hashCode hash code used to identify the record in the log file
     */
    public void setHashCode(int hashCode) {
        logHeader.setHashCode(hashCode);
    } // setHashCode(int)

    /**
     * Add substitution argument to the substitution vector.
     * Guarantees that substitution strings fill the vector so that
     * any subsequent ones will fill in the correct place.
     * @param substArg substitution argument to add to the vector
     */
    public void addSubstArg(String substArg) {
        // A null argument is dropped, not stored.
        if (substArg == null)
            return;

        substArgs.addElement(substArg);
    } // addSubstArg(String)

    /**
     * Add substitution arguments to the substitution vector.
     * Guarantees that substitution strings fill the vector so that
     * any subsequent ones will fill in the correct place.
     */
    public void addSubstArg(String substArg1, String substArg2) {
        // Stops at the first null so the stored arguments stay contiguous. addSubstArg("a", null)
        // stores only "a", and a later argument lands at {1}, not {2}.
        if (substArg1 == null)
            return;

        substArgs.addElement(substArg1);

        if (substArg2 == null)
            return;

        substArgs.addElement(substArg2);
    } // addSubstArg(String, String)

    /**
     * Add substitution arguments to the substitution vector.
     * Guarantees that substitution strings fill the vector so that
     * any subsequent ones will fill in the correct place.
     */
    public void addSubstArg(String substArg1, String substArg2, String substArg3) {
        // Stops at the first null. addSubstArg("a", null, "c") stores only "a", and "c" is
        // dropped.
        if (substArg1 == null)
            return;

        substArgs.addElement(substArg1);

        if (substArg2 == null)
            return;

        substArgs.addElement(substArg2);

        if (substArg3 == null)
            return;

        substArgs.addElement(substArg3);
    } // addSubstArg(String, String, String)

    /**
     * Add substitution arguments to the substitution vector.
     * Guarantees that substitution strings fill the vector so that
     * any subsequent ones will fill in the correct place.
     */
    public void addSubstArg(String substArg1, String substArg2, String substArg3, String substArg4) {
        // Stops at the first null. Every argument after it is dropped so the placeholder positions
        // stay contiguous.
        if (substArg1 == null)
            return;

        substArgs.addElement(substArg1);

        if (substArg2 == null)
            return;

        substArgs.addElement(substArg2);

        if (substArg3 == null)
            return;

        substArgs.addElement(substArg3);

        if (substArg4 == null)
            return;

        substArgs.addElement(substArg4);
    } // addSubstArg(String, String, String, String)

    /**
     * Add data to the data vector
     * @param dataLabel label to add to the vector
     * @param dataValue value associated with the data label
     */
    public void addData(String dataLabel, String dataValue) {
        // A null label skips the pair. A null value is still stored, and formatRecord would then
        // write it as the text "null".
        if (dataLabel != null) {
            data.addLabel(dataLabel);
            data.addValue(dataValue);
        } // if
    } // addData(String, String)

    /**
     * addData adds a set of data to the log record.  If you have a set, add the whole
     * thing at once.
     * @param labels vector of data labels
     * @param values vector of data values
     */
    public void addData(Vector labels, Vector values) {
        if (labels != null) {
            data.addLabel(labels);
            data.addValue(values);
        } // if
    } // addData(Vector labels, Vector values

    /**
     * Add the logging form of an exception to the data under the EXM_STR label
     * @param ex exception to log
     */
    public void addExceptionToLog(AdminException ex) {
        // Stored under EXM_STR in its logging form. getLabelStrings later turns it back into a
        // localized message.
        String exStr = ex.formatForLogging();
        if (exStr != null)
            addData(EXM_STR, exStr);
    } // addExceptionToLog(AdminException)

    /**
     * @return category integer value
     */
    public int getCategory() {
        return logHeader.getCategory();
    } // getCategory()

    /**
     * @return pretty printed category string
     */
    public String getCategoryString() {
        return logHeader.getCategoryString();
    } // getCategoryString()

    /**
     * @return severity integer value
     */
    public int getSeverity() {
        return logHeader.getSeverity();
    } // getSeverity()

    /**
     * @return pretty printed severity string
     */
    public String getSeverityString() {
        return logHeader.getSeverityString();
    } // getSeverityString()

    /**
     * @return date object associated with the data the log record was created
     */
    public Date getDate() {
        return logHeader.getDate();
    } // getDate()

    /**
     * @return the date string that can be printed
     */
    public String getDateString() {
        return logHeader.getDateString();
    } // getDateString()

    /**
     * @return time string that can be printed
     */
    public String getTimeString() {
        return logHeader.getTimeString();
    } // getTimeString()

    /**
     * @return String value of the application for which the record was indexed
     */
    public String getAppName() {
        return logHeader.getAppName();
    } // getAppName()

    /**
     * @return String value of the application key for which the record was indexed
     */
    public String getAppKey() {
        return logHeader.getAppKey();
    } // getAppKey()

    /**
     * @return String value of the user associated with the log record
     */
    public String getUserName() {
        return logHeader.getUserName();
    } // getUserName()

    /**
     * Get the scope for this log record as a string
     * @return scope string
     */
    public String getScopeString() {
        return logHeader.getScopeString();
    } //getScopeString()

    /**
     * @return String value of the event id, a shortened reflection of the message id
     */
    public String getEventId() {
        return logHeader.getEventId();
    } // getEventId()

    /**
     * @return String value of the client host for the log record
     */
    public String getClientHostName() {
        return logHeader.getClientHostName();
    } // getClientHostName()

    /**
     * @return String value of the agent host for the log record
     */
    public String getAgentHostName() {
        return logHeader.getAgentHostName();
    } // getAgentHostName()

    /**
     * @param defaultLocale If true, retrieves the summary message based on the default locale.
     * @return String value of the summary mesg of the log
     */
    public String getSummaryMesg(boolean defaultLocale) {
        return logHeader.getSummaryMesg(defaultLocale);
    } // getSummaryMesg()

    /**
     * Returns the detailed message with the substitution arguments
     * substituted into the message string.
     * @param defaultLocale If true, retrieves the detailed message based on the default locale.
     * Otherwise, uses the root locale.
     * @return String value of the detailed mesg string substituted with the proper substitution
     * arguments.
     */
    public String getDetailedMesg(boolean defaultLocale) {
        String retMesg;

        // When defaultLocale is false, the root locale selects the base bundle without language
        // variants.
        Locale locale = null;
        
        // Return proper message based on locale
        if (defaultLocale)
            locale = Locale.getDefault();
        else
            locale = new Locale("","");
            
        // If the detailed id has no pattern in the bundle, the id itself is used as the pattern.
        retMesg = getLocalizedMessage(detailedMesgId, substArgs, locale);
        
        return retMesg;
    } // getDetailedMesg()

    /**
     * @param defaultLocale If true, retrieves the label string(s) based on the default locale.
     * Otherwise, uses the root locale.
     * @return the array of label string(s)
     */
    public String[] getLabelStrings(boolean defaultLocale) {
        String[] labels = null;
        Vector labelVector = data.getLabels();
        String label;
        int i;
        int vectorSz = 0;
        String valueStr = null;
        Locale locale = null;
        
        // Return proper message based on default locale
        if (defaultLocale)
            locale = Locale.getDefault();
        else
            locale = new Locale("", "");
            
        // Convert the value to an array of strings
        if (labelVector != null) {
            // Returns null when there is no label vector. The array is index-aligned with
            // getValueStrings.
            vectorSz = labelVector.size();
            labels = new String[vectorSz];
            for (i = 0; i < vectorSz; i++)  {
                // Special case exception string substitution
                if ( ((String)labelVector.elementAt(i)).compareTo(EXM_STR) == 0 ) {
                    valueStr = (String)(data.getValues().elementAt(i));
                    if (valueStr != null) {
                        AdminException ex =  AdminException.parseLogStr(valueStr);
                        if (ex != null) {
                            valueStr = ex.getLocalizedMessage();
                            data.setValueAt( valueStr, i ); // store the localized message
                        } // if
                    } // if
                } // if special case their exeception string
                
                // Each label is a bundle key. A label with no bundle entry comes back as the key
                // itself before it is cut.
                label = getPattern((String)labelVector.elementAt(i), locale);
                if ( label == null) {
                    labels[i] = "";
                } else {
                    // For example, a 30-character label keeps only its first 25 characters.
                    if (label.length() > LABEL_SIZE) {
                        labels[i] = label.substring(0, LABEL_SIZE);
                    } else {
                        labels[i] = label;
                    } // if
                } // if
            } // for
            
        } // if
        
        return labels;
    } // getLabelStrings

    /**
     * @return the array of value string(s)
     */
    public String[] getValueStrings() {
        String[] values = null;
        Vector valueVector = data.getValues();

        // Convert the value to an array of strings
        if (valueVector != null) {
            values = new String[valueVector.size()];
            valueVector.copyInto(values);
        } // if

        return values;
    } // getValueStrings

    /**
     * @return the LogRecordHeader object of the class
     */
    public LogRecordHeader getLogHeader() {
        return logHeader;
    } //getLogHeader()

    /**
     * Clear the substitution arguments
     */
    public void clearSubstArgs() {
        substArgs.removeAllElements();
    } // clearSubstArgs()

    /**
     * Clear the label/value pair data objects
     */
    public void clearData() {
        data.clearData();
    } // clearData

    /**
     * returns a string representation of the log record including
     * the header info, the detailed message and the data labels and values.
     */
    public String toString() {
        String mesg = "";
        int i;
        int size;

        mesg += logHeader.toString() + "\n";
        mesg += "    Detail:   " + getDetailedMesg(true) + "\n";
        mesg += "    Data:     " + "\n";

        // Labels are fetched before values because getLabelStrings may replace the EXM_STR value
        // with its localized text. The loop expects values to have at least as many entries as
        // labels.
        String[] labels = getLabelStrings(true);
        String[] values = getValueStrings();

        size = labels.length;
        for (i = 0; i < size; i++) {
            mesg += ("      " + labels[i] + " " + values[i] + "\n");
        } // for

        return mesg;
    } // toString()

    /**
     * formatRecord formats the log record so that it can be written out to a file
     */
    public String formatRecord() {
        String formattedRecord = "";
        int i;
        int size;
        long time = 0;

        // Needs a non-null date from the header. Null header fields are written as the text "null"
        // by string concatenation.
        time = getDate().getTime();
        // The field order must match the parsing constructor: app key, category, severity, scope,
        // user, client host, agent host, time, summary id, detailed id, then the argument count.
        formattedRecord = logHeader.getAppKey() + MARKER +
                          String.valueOf(logHeader.getCategory()) + MARKER +
                          String.valueOf(logHeader.getSeverity()) + MARKER +
                          logHeader.getScopeString() + MARKER +
                          logHeader.getUserName() + MARKER +
                          logHeader.getClientHostName() + MARKER +
                          logHeader.getAgentHostName() + MARKER +
                          String.valueOf(time) + MARKER +
                          logHeader.getSummaryMesgId() + MARKER +
                          detailedMesgId + MARKER +
                          String.valueOf(substArgs.size()) + MARKER;

        // Arguments are written in vector order so {i} placeholders resolve the same way after
        // reading back.
        for (i = 0; i < substArgs.size(); i++)
            formattedRecord = formattedRecord + (String)substArgs.elementAt(i) + MARKER;

        Vector labels = data.getLabels();
        Vector values = data.getValues();
        // The pair count is taken from the labels. values must have at least as many entries,
        // since both are read by the same index.
        formattedRecord += String.valueOf(labels.size()) + MARKER;

        // Each pair is written as label then value, the order the parsing constructor reads them
        // in.
        for (i = 0; i < labels.size(); i++) {
            formattedRecord = formattedRecord + (String)labels.elementAt(i) + MARKER
                              + (String)values.elementAt(i) + MARKER;

        } // for

        return formattedRecord;
    } // formatRecord()

    /* Returns a localized message.
     * @param messageKey The Message Key to look up in the bundle.
     *
     * @param vector The vector containing the substitution strings.
     * @param locale The locale used for message lookup
     */
    private String getLocalizedMessage(String messageKey, Vector vector, Locale locale) {
        String mesg = messageKey;

        // Without an argument vector the key is returned unformatted.
        if (vector == null)
            return mesg;

        Object[] args = new Object[vector.size()];
        vector.copyInto(args);

        // Get the pattern, do the formatting
        // returning the message
        try {
            // Placeholders are filled by position: pattern "{0} added to {1}" with arguments ["x",
            // "g"] gives "x added to g". If the pattern fails to format, the message key is
            // returned instead.
            mesg = MessageFormat.format( getPattern( mesg, locale ), args );
        } catch (Exception e) {
            // Eat the exception because we're just going to return the default key
        } // try

        return mesg;
    } // getLocalizedMessage()

    /*
     * Returns the pattern corresponding to the passed in key.  Returns the
     * key itself if no bundle or no pattern.
     *
     * @param key String message key
     */
    private String getPattern(String key, Locale locale) {
        String pattern = null;
        ResourceBundle rb = null;
        
        // A null locale falls back to the JVM default locale.
        if (locale == null) {
            // Use default Locale
            locale = Locale.getDefault();
        } // if
        
        // Get the bundle name
        String bundleName = getBundleName();
        // Any failure returns the key itself as the pattern. That covers a missing bundle, a
        // missing key, or a bundle that is not a PropertyResourceBundle.
        try {
            rb = ResourceBundle.getBundle(bundleName, locale);
            pattern = ((PropertyResourceBundle)rb).getString(key);
        } catch (Exception e) {
            pattern = key;             
        } // try

        return pattern;
    } // getPattern())


    /**
     * Returns the position of the next MARKER at or after start.
     */
    private static int nextMarker(String loggedRecord, int start) throws CorruptDataException {
        int stop = loggedRecord.indexOf(MARKER, start);
        if (stop < 0)
            throw new CorruptDataException("EXLOG_DAT");
        return stop;
    } // nextMarker(String, int)

    /**
     * parseEventId takes out the event id from the passed in message id,
     * the part after the last underscore.
     * @param mesgId message id from which the event id is parsed
     * @return the event id
     */
    private String parseEventId(String mesgId) {
        // Returns the text after the last underscore: "LM_HOST_ADD" gives "ADD". With no
        // underscore, lastIndexOf returns -1 and the whole id is returned. Null gives null and an
        // empty id gives "".
        String eventId = "";

        // Validate parameters
        if (mesgId == null)
            return null;

        if (mesgId.length() == 0)
            return "";

        int index = mesgId.lastIndexOf('_');
        try {
            eventId = mesgId.substring(index + 1);
        } catch (Exception e) {
            // Don't worry about it;
        } // try

        return eventId;
    } // parseEventId(String)


    /**
     * Get the name of the resource bundle.
     * @return the name of the resource bundle
     */
    protected String getBundleName() {
        // Subclasses can override this to look up messages and labels in a different bundle.
        return "com.sun.admin.cis.service.logging.resources.Messages";
    } // getBundleName()

} // LogRecord class
