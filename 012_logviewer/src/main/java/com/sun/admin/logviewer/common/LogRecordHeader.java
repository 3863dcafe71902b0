package com.sun.admin.logviewer.common;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * Header data of a log record.
 *
 * recordId: defaults to -1, set externally if possible.
 *
 * hashCode: defaults to -1, set externally and stored with the record.
 */ 
class LogRecordHeader implements Serializable
{
	
    /**
     * Written after every field, including the last, and each field is read up to its next
     * occurrence, so a value that contains it shifts every later field.
     */
    private final static String FIELD_SEPARATOR = "@#@";
	
    /**
     * The category of the message
     */
    private int category = -1;
	
    /**
     * The severity of the message
     */	
    private int severity = -1;

    /**
     * The date and time the message is written on.
     */	
    private Date date = null; 
    	
    /**
     * The access key name of the application that has generated the event
     */
    private String appName = "";

    /**
     * The generic eventID that is user assigned to the event
     */
    private String eventId = "";
	
    /**
     * The user that triggered the event
     */
    private String userName = ""; 
	
    /**
     * Hostname of machine where client is running - empty if not there
     */ 
    private String clientHostName = "";
	
    /**
     * Hostname of machine where server is running
     */
    private String agentHostName = "";
	
    /**
     * The message identifier to fetch message
     */
    private String summaryMesgId = "";

    /**
     * Position of the message in log file
     * These are extra bookkeeping data.
     */
    private long recordId = -1L;

    /**
     * Stored hash value of the record, -1 if not set.
     */
    private int hashCode = -1;

    /* public */
    public LogRecordHeader(String anAppKey,
			   int category,
			   int severity,
			   String aUserName, 
			   String eventId,
			   String theClientHostName,
			   String theAgentHostName,
			   String summaryMesgId)
    {
	// The date is always the construction time. A null string leaves the empty default, so these
	// getters never return null. User name comes before eventId here, but after it in
	// setBasicInfo.
	this.category = category;
	this.severity = severity;
	this.date = new Date();
		
	if (anAppKey != null) appName = anAppKey;
	if (eventId != null) this.eventId=eventId;
	if (aUserName != null) userName = aUserName;
	if (theClientHostName != null) clientHostName = theClientHostName;
	if (theAgentHostName != null) agentHostName = theAgentHostName;
	if (summaryMesgId != null) this.summaryMesgId = summaryMesgId;
	return;
    }	


    /*
     * This constructor takes encoded header data and parses itself from it.
     */
    /* public */
    public LogRecordHeader(String anEncodedLogRecordHeader)
	throws CorruptDataException
    {
	// Fields are read in the order formatHeader writes them: app key, category, severity, user,
	// client host, agent host, date, summary id, event id, record id, hash code.
	int start, end, temp, score;
	String tmpStr = "";
	Object tmpObj = null;	
	start = end = temp = score = 0;
	
	// Null input is reported the same way as any other malformed header.
	if (anEncodedLogRecordHeader == null) 
	    throw new CorruptDataException("EXLOG_DAT");
		
	// get application
	try {
	start = 0;
	end = anEncodedLogRecordHeader.indexOf(FIELD_SEPARATOR, start);
	appName = anEncodedLogRecordHeader.substring(start, end);
	// The separator is three characters, so a field ending at index 5 makes the next field start
	// at index 8.
	start = end + FIELD_SEPARATOR.length();
		
	// get category
	end = anEncodedLogRecordHeader.indexOf(FIELD_SEPARATOR, start);
	try {
	    // Non-numeric text here and in the other number fields becomes CorruptDataException with
	    // the same id, and the NumberFormatException is not kept.
	    category = (Integer.parseInt(anEncodedLogRecordHeader.substring(start,end)));
	} catch (NumberFormatException e) { throw new CorruptDataException("EXLOG_DAT");};
	start = end + FIELD_SEPARATOR.length();
		
	// get severity
	end = anEncodedLogRecordHeader.indexOf(FIELD_SEPARATOR, start);
	try {
	    severity = (Integer.parseInt(anEncodedLogRecordHeader.substring(start,end)));
	} catch (NumberFormatException e) { throw new CorruptDataException("EXLOG_DAT");};
	start = end + FIELD_SEPARATOR.length();
		
	// get user name
	end = anEncodedLogRecordHeader.indexOf(FIELD_SEPARATOR, start);
	userName = anEncodedLogRecordHeader.substring(start,end);
	if (userName == null) throw new CorruptDataException("EXLOG_DAT");
	start = end + FIELD_SEPARATOR.length();
		
	// get clientmachine name
	end = anEncodedLogRecordHeader.indexOf(FIELD_SEPARATOR, start);
	clientHostName = anEncodedLogRecordHeader.substring(start,end);
	if (clientHostName == null) throw new CorruptDataException("EXLOG_DAT");
	start = end + FIELD_SEPARATOR.length();
		
	// get agent machine name
	end = anEncodedLogRecordHeader.indexOf(FIELD_SEPARATOR, start);
	agentHostName = anEncodedLogRecordHeader.substring(start,end);
	if (agentHostName == null) throw new CorruptDataException("EXLOG_DAT");
	start = end + FIELD_SEPARATOR.length();
		
	// get date
	end = anEncodedLogRecordHeader.indexOf(FIELD_SEPARATOR, start);
	tmpStr = anEncodedLogRecordHeader.substring(start,end);
	start = end + FIELD_SEPARATOR.length();
		
	if (tmpStr != null) {
	    // Milliseconds since the epoch, as written by formatHeader from Date.getTime().
	    long tmpLong;
	    try {
		tmpLong = Long.parseLong(tmpStr);
	    } catch (NumberFormatException e) { throw new CorruptDataException("EXLOG_DAT");};
	    this.date = new Date(tmpLong);
	} else throw new CorruptDataException("EXLOG_DAT");
		
	// summary mesg identifier
	end = anEncodedLogRecordHeader.indexOf(FIELD_SEPARATOR, start);
	summaryMesgId = anEncodedLogRecordHeader.substring(start,end);
	if (summaryMesgId == null) throw new CorruptDataException("EXLOG_DAT");
	start = end + FIELD_SEPARATOR.length();
		
	// event identifier
	end = anEncodedLogRecordHeader.indexOf(FIELD_SEPARATOR, start);
	eventId = anEncodedLogRecordHeader.substring(start,end);
	if (eventId == null) throw new CorruptDataException("EXLOG_DAT");
	start = end + FIELD_SEPARATOR.length();
		
	// get unique record id
	end = anEncodedLogRecordHeader.indexOf(FIELD_SEPARATOR, start);
	try {
	    recordId = (Long.parseLong(anEncodedLogRecordHeader.substring(start,end)));
	} catch (NumberFormatException e) { throw new CorruptDataException("EXLOG_DAT");};
	start = end + FIELD_SEPARATOR.length();
		
	// get hashcode
	end = anEncodedLogRecordHeader.indexOf(FIELD_SEPARATOR, start);
	try {
	    hashCode = (Integer.parseInt(anEncodedLogRecordHeader.substring(start,end)));
	} catch (NumberFormatException e) { throw new CorruptDataException("EXLOG_DAT");};
	// Only the hash code's trailing separator is consumed, and any text after it is ignored.
	start = end + FIELD_SEPARATOR.length();
	} catch (StringIndexOutOfBoundsException e) { throw new CorruptDataException("EXLOG_DAT");};
		
	return;
    }
    
    /* public */
    public LogRecordHeader() 
    {
	// Only the date is set. Category and severity stay -1 and the strings stay empty until
	// setBasicInfo or the setters fill them.
	this.date = new Date();
	return;
    }

    /* protected */
    protected void setBasicInfo(String anAppKey,
				int category,
				int severity,
				String eventId,
				String aUserName, 
				String theClientHostName,
				String theAgentHostName,
				String summaryMesgId)
    {
	// Resets the date to now. Null strings keep the current values, as in the constructor.
	this.category = category;
	this.severity = severity;
	this.date = new Date();
	
	if (anAppKey != null) appName = anAppKey;
	if (eventId != null) this.eventId=eventId;
	if (aUserName != null) userName = aUserName;
	if (theClientHostName != null) clientHostName = theClientHostName;
	if (theAgentHostName != null) agentHostName = theAgentHostName;
	if (summaryMesgId != null) this.summaryMesgId = summaryMesgId;
	return;		
    }
    
    /* protected */
    protected void setCategory(int category) 
    { this.category = category; }
    
    /* protected */
    protected void setSeverity(int severity) 
    { this.severity = severity; }
    
    /* protected */
    protected void setEventId(String eventId)
    { if (eventId != null) this.eventId = eventId; }
    
    /* protected */
    protected void setUserName(String userName)
    {if (userName != null) this.userName = userName;}
    
    /* protected */
    protected void setAppName(String appName)
    {if (appName != null) this.appName = appName;}

    /* protected */
    protected void setClientHostName(String clientHostName)
    {if (clientHostName != null) this.clientHostName=clientHostName;}
    
    /* protected */
    protected void setAgentHostName(String agentHostName)
    {if (agentHostName != null) this.agentHostName=agentHostName;}
    
    /* protected */
    protected void setSummaryMesgId(String summaryMesgId)
    {if (summaryMesgId != null) this.summaryMesgId = summaryMesgId;}
    
    /* protected */
    protected void setDate(Date date)
    {if (date != null) this.date=date;}
	
    /* public */
    public int getCategory()
    { return category; }
    
    /* public */
    public String getCategoryString()
    {
	String str = "N/A";
	// Only -1, 0, 1 and 2 are looked up. Any other code gives the literal N/A.
	switch (category) {
	case (-1): 
	    str = getPattern("LM_CAT_INV", null);
	    break;
		
	case (2): 
	    str = getPattern("LM_CAT_SYS", null);
	    break;
		
	case (1): 
	    str = getPattern("LM_CAT_SEC", null);
	    break;
		
	case (0): 
	    str = getPattern("LM_CAT_APP", null);
	    break;
	}

	return str;
    }
    
    /* public */
    public int getSeverity()
    { return severity; }
    
    /* public */
    public String getSeverityString() {
		
	String str = "N/A";
		
	// The codes and their keys must stay in step with the static getSeverityString below.
	switch (severity) {
	case (0):
	    str = getPattern("LM_SEV_INF", null);
	    break;
	case (1):
	    str = getPattern("LM_SEV_WAR", null);
	    break;
	case (2):
	    str = getPattern("LM_SEV_ERR", null);
	    break;
	case (-1):
	    str = getPattern("LM_SEV_INV", null);
	    break;
	}
		
	return str;
    }

    /**
     * Maps a bare code the same way as the instance method, so callers don't need a record.
     */
    public static String getSeverityString(int severity)
    {
	String str = "N/A";
		
	switch (severity) {
	case (0):
	    str = getPattern("LM_SEV_INF", null);
	    break;
	case (1):
	    str = getPattern("LM_SEV_WAR", null);
	    break;
	case (2):
	    str = getPattern("LM_SEV_ERR", null);
	    break;
	case (-1):
	    str = getPattern("LM_SEV_INV", null);
	    break;
	}
	return str; 
    }
    
    /* public */
    public Date getDate()
    { return date; }

    /**
     * Builds a new ShortDate on each call, and building one also replaces ShortDate's shared
     * formatter.
     */
    public ShortDate getDateTime() { return new  ShortDate(date); }
    
    /* public */
    public String getDateString()
    { 
	// The fixed pattern replaces the LONG style, so the result is always two-digit month,
	// two-digit day and four-digit year, whatever the locale.
	SimpleDateFormat df = 
	    (SimpleDateFormat)DateFormat.getDateInstance(DateFormat.LONG);
	df.applyPattern("MM/dd/yyyy");
	return df.format(date);
    }

    /* public */
    public String getTimeString()
    { 
	return DateFormat.getTimeInstance().format(date);
    }

    /* public */
    public String getAppName()
    {
	// The app name is stored as a bundle key. If the key is not found, the key itself is returned,
	// and getAppKey gives the raw key.
	return getPattern(appName, null);
    }

    /* public */
    public String getAppKey()
    { return appName; }

    /* public */
    public String getUserName()
    { return userName; }

    /* public */
    public String getEventId() 
    { return eventId; }
	
    /* public */
    public String getClientHostName()
    { return clientHostName; }
	
    /* public */
    public String getAgentHostName()
    { return agentHostName; }

    /* protected */
    protected String getSummaryMesgId()
    { return summaryMesgId; }

    /* public */
    public String getSummaryMesg(boolean localeFlag) 
    { 
	String ret = "";
	Locale l = null;
		
	// False uses the root locale, so the base bundle text is used. True uses the default locale.
	if (localeFlag == false) l = new Locale("",""); // root locale
	else l = Locale.getDefault();
		
	ret = getPattern(summaryMesgId, l);
	if (ret != null) return ret;
	return "";
    }
    
    /* public */
    public void setRecordId(long value)
    { recordId = value; }

    /* public */
    public void setHashCode(int value)
    { hashCode = value; }
    
    /* public */
    public long getRecordId()
    { return recordId; }
    
    public int getHashCode()
    { return hashCode; }

    /* public */
    public String toString()
    {
	String str= "\t  Category: " + getCategoryString() + "\n";
	str += "    Severity: " + getSeverityString() + "\n";
	str += "    EventId:  " + eventId + "\n";
	str += "    User:     " + userName + "\n";
	str += "    AppName:  " + getPattern(appName, null) + "\n";
	str += "    Date:     " + getDateString() + "\n";
	str += "    Time:     " + getTimeString() + "\n";
	str += "    Client:   " + clientHostName + "\n";
	str += "    Agent:    " + agentHostName +"\n";
	str += "    Message:  " + getSummaryMesg(true) + "\n";
		
	return str;
    }	
	
    /**
     * Returns the header encoded as separator-delimited fields,
     * in the order read by the parsing constructor.
     */
    public String formatHeader()
    {
	long date = 0; // milliseconds
	long id = 0;
	String line = "";
		
	// The date is never null here, because every constructor sets it and setDate ignores null.
	date = getDate().getTime(); // UTC 
	// An all-default header with date d encodes as "@#@-1@#@-1@#@@#@@#@@#@d@#@@#@@#@-1@#@-1@#@".
	line = getAppKey()
	    + FIELD_SEPARATOR
	    + String.valueOf(getCategory())
	    + FIELD_SEPARATOR
	    + String.valueOf(getSeverity())
	    + FIELD_SEPARATOR
	    + getUserName()
	    + FIELD_SEPARATOR
	    + getClientHostName()
	    + FIELD_SEPARATOR
	    + getAgentHostName()
	    + FIELD_SEPARATOR
	    + String.valueOf(date)
	    + FIELD_SEPARATOR
	    + getSummaryMesgId()
	    + FIELD_SEPARATOR
	    + getEventId()
	    + FIELD_SEPARATOR
	    + String.valueOf(recordId)
	    + FIELD_SEPARATOR
	    + String.valueOf(hashCode) + FIELD_SEPARATOR;
	return line;
    } 
	
    /*
     * Return the localized string for the pattern (key).
     * Falls back to the key itself if it cannot be looked up.
     */
    private static String getPattern(String pattern, Locale locale)
    {
	String bundleName, retStr = null;
	ResourceBundle bundle = null;
	PropertyResourceBundle prb = null;

	// A null locale means the default locale.
	if (locale == null) {
	    locale = Locale.getDefault();
	}

	bundleName = getBundleName();
		
	// Any lookup failure, such as a missing bundle, missing key or non-property bundle, returns
	// the key unchanged instead of throwing.
	try {
	    bundle = (PropertyResourceBundle.getBundle(bundleName, locale));
	    prb = (PropertyResourceBundle)bundle;
			
	    retStr = prb.getString(pattern);
	} catch (Exception e) {
	    // we do not log anything at this moment.
	    retStr = pattern;
	}
		
	return retStr;
    }

    /*
     * Name of the resource bundle used to look up strings.
     */
    protected static String getBundleName() {
	// This method is static, so getPattern always uses this bundle, even if a subclass declares
	// its own getBundleName.
	return "com.sun.admin.logviewer.common.resources.Exceptions";
    }
}
