package com.sun.admin.cis.service.logging;

import com.sun.admin.cis.common.AdminMgmtScope;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * Header of a log record.  The attributes contained within this class
 * are meant to help filter entries in the logger.
 * 
 */
public class LogRecordHeader implements Serializable {
    /**
     * Both start at -1, which the string getters report as invalid; any value outside -1 to 2 is
     * reported as "N/A".
     */
    private int              category  = -1;
    private int              severity  = -1;

    /**
     * Both constructors and setBasicInfo set this to the current time. setDate ignores null.
     */
    private Date             date;
    /**
     * String fields start empty and every setter skips null, so their getters never return null.
     */
    private String           appName         = "";
    private String           eventId         = "";
    private String           userName        = "";
    private String           clientHostName  = "";
    private String           agentHostName   = "";
    private String           summaryMesgId   = "";
    private String                      scope_string = "";
    /**
     * -1 means no record ID or hash has been assigned. getHashCode returns this stored value, not
     * Object.hashCode().
     */
    private long                        recordId = -1;
    private int                         hashCode = -1;

    /**
     * Create Log Record Header without inititilizing those values 
     * if they are not valid
     */   
    public LogRecordHeader(final String appName,
        final int category,
        final int severity,
        final String userName,
        final String eventId,
        final String clientHostName,
        final String agentHostName,
        final String summaryMesgId,
        final AdminMgmtScope scope) {
            // userName comes before eventId here but after it in setBasicInfo, so the two argument
            // lists are not interchangeable.
            this.category = category;
            this.severity = severity;
            this.date = new Date();
            
            if (appName != null) {
                this.appName = appName;
                // Each check tests the value left by the one before, matching in any case. No
                // replacement key contains a later word, so the first match in this order wins.
                // For example, "hostfsmgr" becomes LM_HOST_APP_NAME. Other names are kept as given
                // and are later looked up as bundle keys.
                if (this.appName.toLowerCase().lastIndexOf("user") != -1)
                    this.appName = "LM_USER_APP_NAME";
                if (this.appName.toLowerCase().lastIndexOf("host") != -1)
                    this.appName = "LM_HOST_APP_NAME";
                if (this.appName.toLowerCase().lastIndexOf("fsmgr") != -1)
                    this.appName = "LM_FSMGR_APP_NAME";
            }
            if (eventId != null) {
                this.eventId = eventId;
            }
            if (userName != null) {
                this.userName = userName;
            }
            if (clientHostName != null) {
                this.clientHostName = clientHostName;
            }
            if (agentHostName != null) {
                this.agentHostName = agentHostName;
            }
            if (summaryMesgId != null) {
                this.summaryMesgId = summaryMesgId;
            }

            // If the URL conversion throws, scope_string keeps its current value, which is empty
            // by default.
            if (scope != null)
                try {
                    this.scope_string = scope.toDirectoryTableURL();
                } catch (Exception e) { }
    }
    
    public LogRecordHeader() {
        this.date = new Date();
    }

    /**
     * Sets all basic header fields at once.
     */
    protected void setBasicInfo(final String appName,
        final int category,
        final int severity,
        final String eventId,
        final String userName,
        final String clientHostName,
        final String agentHostName,
        final String summaryMesgId,
        final AdminMgmtScope scope) {
            // Category, severity and date are always overwritten. A null argument keeps the
            // current value of its field.
            this.category = category;
            this.severity = severity;
            this.date = new Date();

            // Same name mapping as the constructor and setAppName; keep the three copies in step.
            if (appName != null) {
                this.appName = appName;
                if (this.appName.toLowerCase().lastIndexOf("user") != -1)
                    this.appName = "LM_USER_APP_NAME";
                if (this.appName.toLowerCase().lastIndexOf("host") != -1)
                    this.appName = "LM_HOST_APP_NAME";
                if (this.appName.toLowerCase().lastIndexOf("fsmgr") != -1)
                    this.appName = "LM_FSMGR_APP_NAME";
            }
            if (eventId != null) {
                this.eventId = eventId;
            }
            if (userName != null) {
                this.userName = userName;
            }
            if (clientHostName != null) {
                this.clientHostName = clientHostName;
            }
            if (agentHostName != null) {
                this.agentHostName = agentHostName;
            }
            if (summaryMesgId != null) {
                this.summaryMesgId = summaryMesgId;
            }
            
            if (scope != null)
                try {
                    this.scope_string = scope.toDirectoryTableURL();
                } catch (Exception e) { }

    }
    
    protected void setCategory(int cat) {
        category = cat;
    }
    
    protected void setSeverity(int sev) {
        severity = sev;
    }
    
    protected void setEventId(String id) {
        if (id != null)
            this.eventId = id;
    }
    
    protected void setUserName(String userName) {
        if (userName != null)
            this.userName = userName;
    }
    
    /**
     * If the conversion throws, the previous scope string stays in place.
     */
    protected void setScope(AdminMgmtScope scope) {
        if (scope != null)
            try {
                this.scope_string = scope.toDirectoryTableURL();
            } catch (Exception e) { }
    }

    protected void setAppName(String app) {
        if (app != null) {
            this.appName = app;
            if (this.appName.toLowerCase().lastIndexOf("user") != -1)
                this.appName = "LM_USER_APP_NAME";
            if (this.appName.toLowerCase().lastIndexOf("host") != -1)
                this.appName = "LM_HOST_APP_NAME";
            if (this.appName.toLowerCase().lastIndexOf("fsmgr") != -1)
                this.appName = "LM_FSMGR_APP_NAME";
        }
    }
    
    protected void setClientHostName(String hostName) {
        if (hostName != null)
            this.clientHostName = hostName;
    }
    
    protected void setAgentHostName(String hostName) {
        if (hostName != null)
            this.agentHostName = hostName;
    }
    
    protected void setSummaryMesgId(String messageID) {
        if (messageID != null)
            this.summaryMesgId = messageID;
    }
    
    protected void setDate(Date _d) {
        if (_d != null)
            this.date = _d;
    }
    
    /**
     * @returns an integer stored in this object that represents 
     * the category.
     */    
    public int getCategory() {
        return category;
    }
    
    /**
     * @returns a string that is a localized description of the used category.
     */
    public String getCategoryString() {
        // Category 0 to 2 and -1 have bundle keys; anything else stays "N/A".
        String what = "N/A";

        switch (category) {
            case -1 :
                what = getPattern("LM_CAT_INV", null);
                break;
            case 0 :
                what = getPattern("LM_CAT_APP", null);
                break;
            case 1 :
                what = getPattern("LM_CAT_SEC", null);
                break;
            case 2 :
                what = getPattern("LM_CAT_SYS", null);
                break;
            default :
                break;
        }
        
        return what;
    }
    
    /**
     * @returns an integer stored in this object that represents 
     * the severity.
     */    
    public int getSeverity() {
        return severity;
    }
    
    /**
     * @returns a string that is a localized description of the used severity.
     */
    public String getSeverityString() {
        String what = "N/A";

        switch (severity) {
            case -1 :
                what = getPattern("LM_SEV_INV", null);
                break;
            case 0 :
                what = getPattern("LM_SEV_INF", null);
                break;
            case 1 :
                what = getPattern("LM_SEV_WAR", null);
                break;
            case 2:
                what = getPattern("LM_SEV_ERR", null);
                break;
            default :
                break;
        }
        
        return what;
    }
    
     /**
     * @returns a string that is a localized description of the given severity.
     */
    public static String getSeverityString(int what) {
        // Static twin of getSeverityString(); keep both switches in step.
        String sev = "N/A";

        switch (what) {
            case -1 :
                sev = getPattern("LM_SEV_INV", null);
                break;
            case 0 :
                sev = getPattern("LM_SEV_INF", null);
                break;
            case 1 :
                sev = getPattern("LM_SEV_WAR", null);
                break;
            case 2:
                sev = getPattern("LM_SEV_ERR", null);
                break;
            default :
                break;
        }
        
        return sev;
    }
    
    /**
     * @returns a date for this header entry
     */
    public Date getDate() {
        return date;
    }
    
    /**
     * @returns a localized date for this header entry.
     */
    public String getDateString() {
        String _date = null;
        
        // LONG date style in the JVM default locale, which spells out the month name in most
        // locales.
        _date = ((SimpleDateFormat)DateFormat.getDateInstance(DateFormat.LONG)).format(date);
        return _date;
    }
    
    /**
     * @returns a localized date/time for this header entry.
     */
    public String getDateTimeString() {
        String _date = null;

        _date = DateFormat.getDateTimeInstance().format(date);
        return _date;
    }
    
    /**
     * @returns a localized time for this header entry.
     */
    public String getTimeString() {
        String _date = null;

        _date = DateFormat.getTimeInstance().format(date);    
        return _date;
    }
    
    /**
     * @returns the end application this log entry is coming from.
     */
    public String getAppName() {
        // Returns the localized text for the stored key, or the stored name itself when the bundle
        // has no such entry.
        return getPattern(this.appName, null);
    }
    
    /**
     * @returns the resource key of the application this log entry is coming from.
     */
    public String getAppKey() {
        // Returns the unlocalized name or key, for use in filtering and comparison.
        return this.appName;
    }
    
    /**
     * @returns the end user responsible for generating this message
     *          or on whose behalf the message was generated.
     */
    public String getUserName() {
        return userName;
    }
    
    /**
     * @returns the scope assosiated with log record 
     */
    public String getScopeString() {
        return scope_string;
    }
    
    /**
     * @returns the event ID for this message.
     */
    public String getEventId() {
        return eventId;
    }
    
    /**
     * @returns the name of the client host.
     */
    public String getClientHostName() {
        return clientHostName;
    }
    
    /**
     * @returns the name of the agent host.
     */
    public String getAgentHostName() {
        return agentHostName;
    }
    
    /**
     * @returns the message key of the summary explanation of the log entry
     */
    protected String getSummaryMesgId() {
        return summaryMesgId;
    }
    
    /**
     * @param useDefaultLocale - a flag to use the system default locale.
     * @returns a summary explanation of the admin suite log record.
     */
    public String getSummaryMesg(boolean useDefaultLocale) {
        String mesg = "";
        Locale _locale = null;
        // false requests the bundle under an empty locale instead of the JVM default.
        if (useDefaultLocale)
            _locale = Locale.getDefault();
        else
            _locale = new Locale("","");
        mesg = getPattern(summaryMesgId, _locale);
        if (mesg != null) {
            return mesg;
        } else {
            return "";
        }
    }
    
    /**
     * Set the record ID for this log entry
     *
     * @param recordId the log record id
     */
    public void setRecordId(long recordId) { this.recordId = recordId; }

    public void setHashCode(int hashCode) { this.hashCode = hashCode; }

    /**
     * Returns the record ID for this log entry
     *
     * @returns the log record id
     */
    public long getRecordId() { return recordId; }

    /**
     * Returns the hashcode for this log entry
     *
     * @returns the stored hashcode
     */
    public int getHashCode() { return this.hashCode; }

    /**
     * @return an abbreviated log record
     */
    public String toString() {
        String mesg = "";
        // Localized parts use the JVM default locale. Date and time appear on separate lines.
        mesg = "    Category: " + getCategoryString() + "\n";
        mesg += "    " + "Severity: " + getSeverityString() + "\n";
        mesg += "    " + "EventId:  " + eventId + "\n";
        mesg += "    " + "User:     " + userName + "\n";
        mesg += "    " + "AppName:  " + getPattern(appName, null) + "\n";
        mesg += "    " + "Date:     " + getDateString() + "\n";
        mesg += "    " + "Time:     " + getTimeString() + "\n";
        mesg += "    " + "Client:   " + clientHostName + "\n";
        mesg += "    " + "Agent:    " + agentHostName + "\n";
        mesg += "    " + "Message:  " + getSummaryMesg(true) + "\n";
        return mesg;
    } 
    
    /**
     * Looks up the key in the message bundle; falls back to the key itself.
     */
    private static String getPattern(String key, Locale _locale) {
        PropertyResourceBundle bundle = null;
        
        // A null locale means the JVM default.
        if (_locale == null)
            _locale = Locale.getDefault();

        String bundleName = getBundleName();
        String val_return = null;
        // Any failure returns the key itself: a missing bundle, a missing key, or a bundle that is
        // not property-based. Callers see the raw key rather than an exception.
        try {
            bundle = (PropertyResourceBundle)ResourceBundle.getBundle(bundleName, _locale);
            val_return = bundle.getString(key);
        } catch (Exception e) {
            val_return = key;
        }

        return val_return;
    }

    /**
     * This method is static, so a subclass that declares its own version does not change the
     * bundle getPattern reads.
     */
    protected static String getBundleName() {
            return "com.sun.admin.cis.service.logging.resources.Messages";
    }
   
}
