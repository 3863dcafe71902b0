/*
 * Holds a set of criteria for picking log records and tests one record at a time against them in
 * checkConstraints. Criteria come from the two constructors or the setters: up to three category
 * and severity codes, a list of application names, a start and end date-time, user and host names,
 * and an optional scope name. checkConstraints runs the tests in a fixed order and returns false
 * at the first that fails. A criterion left unset (empty list, all slots -1, null) lets every
 * record through that test.
 */
package com.sun.admin.cis.service.logging;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.AdminMgmtScope;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class LogFilter implements Filterable, Serializable {

    /**
     * Direction values; this class only stores and returns the direction and never uses it when
     * matching.
     */
    public static final int	REVERSE = 0;
    public static final int	FORWARD = 1;

    /**
     * The scope test runs only under USE_SCOPE and only once setScope has given a name.
     */
    public static final int USE_SCOPE = 0;
    public static final int NO_SCOPE = 1;

    /**
     * A record passes the application test if it matches any entry; an empty list skips the test.
     */
    private Vector              appNames;
    private int[]               category;
    private int[]               severity;
    /**
     * Parsed bounds. They are null when unset or when neither pattern could parse the text, and a
     * null bound is not checked even though its text is kept.
     */
    private Date                start_date;
    private Date                end_date;
    /**
     * Combined "date at time" text exactly as built, which is what getStartDate and getEndDate
     * return.
     */
    private String              start_date_str;
    private String              end_date_str;
    private String              user;
    private String              clientHostName;
    private String              agentHostName;
    private int                 reverse;

	private int scope_filter ;
	private String scopeName ;

    public LogFilter() {
        appNames = new Vector();
        category = new int[3];
        severity = new int[3];

        // -1 matches any category / severity
        category[0] = -1;
        category[1] = -1;
        category[2] = -1;
        severity[0] = -1;
        severity[1] = -1;
        severity[2] = -1;
        start_date_str = null;
        end_date_str = null;
        user = null;
        clientHostName = null;
        agentHostName = null;
        reverse = REVERSE;
	// We are going to assume that the data store is scoped most of the times
	scope_filter = USE_SCOPE;

    }

    /**
     * Unlike the setters, a bound is set only when both its date and time are non-null, with no
     * default time. A null appName leaves the list empty, and direction is stored without a range
     * check.
     */
    public LogFilter(String appName,
		     int categories,
                     int severities,
		     String start_date,
		     String start_time,
                     String end_date,
		     String end_time,
                     String user,
		     String clientHostName, 
		     String agentHostName,
		     int direction) {
        appNames = new Vector();

        if (appName != null)
            appNames.addElement(appName);

        category = new int[3];
        // Only slot 0 gets the given value; slots 1 and 2 are set to -1 so they add no extra
        // match.
        category[0] = categories;
        category[1] = -1;
        category[2] = -1;
        severity = new int[3];
        severity[0] = severities;
        severity[1] = -1;
        severity[2] = -1;
	// The 12-hour pattern with an AM/PM marker is tried first and the 24-hour pattern second. So
	// "02:30:00 PM" parses with format12, while "14:30:00" fails there for lack of a marker and
	// parses with format24.
	SimpleDateFormat format12 = 
	  (SimpleDateFormat)SimpleDateFormat.getDateTimeInstance();
	SimpleDateFormat format24 = 
	  (SimpleDateFormat)SimpleDateFormat.getDateTimeInstance();
        format12.applyPattern("MM/dd/yyyy 'at' hh:mm:ss a");
        format24.applyPattern("MM/dd/yyyy 'at' HH:mm:ss");

	if (start_date != null && start_time != null) {
            start_date_str = start_date + " at " + start_time;

            try {
                 // A parse failure is swallowed and leaves the field null, which is what triggers
                 // the fallback below.
                 this.start_date = format12.parse(start_date_str);
            }
             catch (Exception e) {
            }

            if (this.start_date == null) {
                try {
                    this.start_date = format24.parse(start_date_str);
                }
                catch (Exception e) {
                }
            }
	}
	if (end_date != null && end_time != null) {
            end_date_str = end_date + " at " + end_time;

            try {
                 this.end_date = format12.parse(end_date_str);
            }
            catch (Exception e) {
            }

            if (this.end_date == null) {
                try {
                     this.end_date = format24.parse(end_date_str);
                }
                catch (Exception e) {
                }
            }
	}
        this.user = user;
        this.clientHostName = clientHostName;
        this.agentHostName = agentHostName;
        this.reverse = direction;
    }

    /**
     * The getters return the internal Vector and arrays themselves, so a caller that changes them
     * changes this filter.
     */
    public Vector getAppNames() {
	return appNames;
    }

    public int [] getCategory() {
	return category;
    }

    public int [] getSeverity() {
	return severity;
    }

    /**
     * Returns the text even when it could not be parsed, so a non-null result does not mean the
     * bound is applied.
     */
    public String getStartDate() {

        if (start_date_str != null) {
            return(start_date_str);
        }
        else return(null);
    }

    public String getEndDate() {

        if (end_date_str != null) {
            return(end_date_str);
        }
        else return(null);
    }

    public String getUser() {
	return user;
    }

    public String getclientHostName() {
	return clientHostName;
    }

    public String getAgentHostName() {
	return agentHostName;
    }

    public int getDirection(){
	return reverse;
    }

    public void setScopeFilter(int f){
		// Any value other than the two constants falls back to USE_SCOPE.
		if(f == USE_SCOPE || f == NO_SCOPE){
			scope_filter = f;
		}
		else scope_filter = USE_SCOPE;
    }

    public int getScopeFilter() {
	return scope_filter;
    }


	public void setAppNames(String s1, String s2, String s3) {

		// Appends rather than replaces, skipping null or empty names; duplicates are kept.
		if(s1 != null && s1.length()!= 0)
	    	appNames.addElement(s1);
		if(s2 != null && s2.length()!= 0)
	    	appNames.addElement(s2);
		if(s3 != null && s3.length()!= 0)
	    	appNames.addElement(s3);
	}

    public void setAppNames(String s1, String s2, String s3, String s4) {

        if(s1 != null && s1.length()!= 0)
            appNames.addElement(s1);
        if(s2 != null && s2.length()!= 0)
            appNames.addElement(s2);
        if(s3 != null && s3.length()!= 0)
            appNames.addElement(s3);
        if(s4 != null && s4.length()!= 0)
            appNames.addElement(s4);
    }
	
    public void setCategory(int c0, int c1, int c2) {
	// Overwrites all three slots, so callers pass -1 for unused ones.
	category[0] = c0;
	category[1] = c1;
	category[2] = c2;
    }

    public void setSeverity(int s0, int s1, int s2) {
	severity[0] = s0;
	severity[1] = s1;
	severity[2] = s2;
    }

    public void setStartDate(String startd, String startt) {
	SimpleDateFormat format12 =
          (SimpleDateFormat)SimpleDateFormat.getDateTimeInstance();
        SimpleDateFormat format24 =
          (SimpleDateFormat)SimpleDateFormat.getDateTimeInstance();
        format12.applyPattern("MM/dd/yyyy 'at' hh:mm:ss a");
        format24.applyPattern("MM/dd/yyyy 'at' HH:mm:ss");
	
        // An empty date leaves any earlier start bound untouched. A missing time defaults to the
        // start of the day.
        if (startd == null || startd.length() == 0)
	  return;

	if (startt == null  || startt.length() ==0)
	  startt = "00:00:00 AM";
        start_date_str = startd + " at " + startt;
        // Cleared first so a text that neither pattern parses disables the bound instead of
        // keeping the older value.
        start_date = null;

	try {
           start_date = format12.parse(start_date_str);
	}
	catch (Exception e) {
	}

	if (start_date == null) {
	  try {
 	    start_date = format24.parse(start_date_str);
	  } catch (Exception e) {}
	}
    }

    public void setEndDate(String endd, String endt) {
	SimpleDateFormat format12 =
          (SimpleDateFormat)SimpleDateFormat.getDateTimeInstance();
        SimpleDateFormat format24 =
          (SimpleDateFormat)SimpleDateFormat.getDateTimeInstance();
        format12.applyPattern("MM/dd/yyyy 'at' hh:mm:ss a");
        format24.applyPattern("MM/dd/yyyy 'at' HH:mm:ss");

        if (endd == null || endd.length() == 0)
	  return;

        // The default time is the last second of the day, so a date-only end bound includes that
        // whole day.
        if (endt == null || endt.length() ==0)
	  endt = "11:59:59 PM";
        end_date_str = endd + " at " +  endt;
        end_date = null;

	try {
            end_date = format12.parse(end_date_str);
	}
	catch (Exception e) {
	}
	if (end_date == null) {
	  try {
 	    end_date = format24.parse(end_date_str);
	  } catch (Exception e) {}
	}
    }

    public void setUser(String u) {

		// Null or empty input is ignored, so once set, the user cannot be cleared through this
		// setter; the host setters behave the same way.
		if(u != null && u.length() !=0)
			this.user = u;
    }

    public void setClientHostName(String h) {

		if(h != null && h.length() != 0)
			this.clientHostName = h;
    }

    public void setAgentHostName(String h) {

		if(h != null && h.length() != 0)
			this.agentHostName = h;
    }

    public void setDirection(int dir) {
	reverse = dir;
    }
   
    /**
     * Tests run in this order: application, category, severity, date range, user, client host,
     * agent host, scope.
     */
    public boolean checkConstraints(LogRecord log_record) {
	boolean valid_app = false;

	if (appNames.size() != 0) {

	  for (int i =0; i < appNames.size(); i++) {

	    valid_app = is_app_name_OK((String)appNames.elementAt(i), log_record);

	    if (valid_app) break;
	      valid_app = valid_app | false;
	  }

	  if (!valid_app) return false; 
	}

        // With category {2,-1,-1}, a record of category 2 passes and one of category 1 fails. An
        // unused -1 slot equals a record's category only when the record itself carries -1.
        if ((category[0] != -1 ||
             category[1]  != -1 ||
             category[2]  != -1) &&
            ((category[0] !=log_record.getCategory()) &&
	     (category[1]  !=log_record.getCategory()) &&
	     (category[2]  !=log_record.getCategory()))){

	    return false;
        }

        if ((severity[0] != -1 ||
             severity[1]  != -1 ||
	     severity[2]  != -1) &&
	    ((severity[0] != log_record.getSeverity()) &&
	     (severity[1]  != log_record.getSeverity()) &&
	     (severity[2]  != log_record.getSeverity()))){

	    return false;
        }

        // Both bounds are inclusive: a record dated exactly at the start or end passes, because
        // after and before are strict. Each bound is also applied alone when the other is null.
        if (start_date != null && end_date != null) {
	    if ( start_date.after(log_record.getDate()) ||
		 end_date.before(log_record.getDate()) )
	        return false;
        }
	else {
	  if (start_date == null && end_date != null) {
	    if ( end_date.before(log_record.getDate())) { 
	        return false;
	    }	
	  }

	  if (start_date != null && end_date == null) {
	    if ( start_date.after(log_record.getDate())) {
	        return false;
	    }
	  }
	}

        // Comparisons ignore case. A record whose field is null fails when the matching criterion
        // is set, since equalsIgnoreCase(null) is false.
        if (user != null)
            if (!user.equalsIgnoreCase(log_record.getUserName())) return false;

        if (clientHostName != null)
            if (!clientHostName.equalsIgnoreCase(log_record.getClientHostName())) return false;

        if (agentHostName != null)
            if (!agentHostName.equalsIgnoreCase(log_record.getAgentHostName())) return false;


	if (scope_filter == USE_SCOPE && scopeName != null) {
		AdminMgmtScope filter_scope = null;
		try {
			// If the scope cannot be built from the name, filter_scope stays null and the scope
			// test is skipped.
			filter_scope =  new AdminMgmtScope(null,scopeName) ; 
		} catch (AdminException ae) {}

		// Records with a null or empty scope string pass, and an exception from equals is
		// swallowed, which also lets the record pass.
		if (log_record.getScopeString() != null &&
			log_record.getScopeString().length() !=0 &&
			filter_scope != null ) {
				try {
					if (!filter_scope.equals(log_record.getScopeString()))
						return false ;
				} catch (AdminException ae) {}
		}
	}

        return true ; 

    }

    /**
     * Checks one filter name against a record in three steps. First an exact key match ignoring
     * case, then a shared keyword in the filter name and the record's app name, then system or
     * security keys when that category is selected.
     */
    private boolean is_app_name_OK(String app_name, LogRecord log_record) {

	if (app_name.equalsIgnoreCase(log_record.getAppKey())) return true;

        // Keyword match on lowercased text. For example, filter "Mounts" and record app name
        // "Mount Points" both contain "mount" and so match.
        if ( ((log_record.getAppName().toLowerCase().lastIndexOf("computer") != -1) &&
	     (app_name.toLowerCase().lastIndexOf("computer") != -1)) ||
	     ((log_record.getAppName().toLowerCase().lastIndexOf("user") != -1) &&
	     (app_name.toLowerCase().lastIndexOf("user") != -1)) ||
             ((log_record.getAppName().toLowerCase().lastIndexOf("mount") != -1) &&
	     (app_name.toLowerCase().lastIndexOf("mount") != -1)) ||
             ((log_record.getAppName().toLowerCase().lastIndexOf("serial") != -1) &&
	     (app_name.toLowerCase().lastIndexOf("serial") != -1)) )
	    return true;

        // system records match when category 2 is selected
        if ( (log_record.getAppKey().equalsIgnoreCase("LM_SYS_APP_NAME") ||
	      log_record.getAppKey().toLowerCase().lastIndexOf("cis") != -1) 	&&
	      (category[0] == LogRecord.SYSTEM_LOG ||
	       category[1] == LogRecord.SYSTEM_LOG ||
	       category[2] == LogRecord.SYSTEM_LOG) ) return true;


        // security records match when category 1 is selected
        if ( (log_record.getAppKey().equalsIgnoreCase("LM_SECURITY_APP_NAME") ||
	      log_record.getAppKey().toLowerCase().lastIndexOf("security") != -1) &&
	      (category[0] == LogRecord.SECURITY_LOG ||
	       category[1] == LogRecord.SECURITY_LOG ||
	       category[2] == LogRecord.SECURITY_LOG) ) return true;

	// No rule matched, so checkConstraints tries the next name in the list.
	return false;
    }
    /**
     * Null is ignored, so a scope once set cannot be cleared here.
     */
    public void setScope(String s){
	if (s != null)
		scopeName = s ;
    }
}
