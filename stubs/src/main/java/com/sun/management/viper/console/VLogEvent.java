/*
 * Stand-in for the console host: an entry a Tool puts in the console's
 * log (sent as the payload of "vconsole.logevent").
 */
package com.sun.management.viper.console;

import java.util.Date;
import java.util.EventObject;

public class VLogEvent extends EventObject {

    /** Severities (information is 10) */
    public static final int WARNING = 20;
    public static final int ERROR = 30;

    private int severity;
    private Date date;
    private String title;
    private String summary;
    private String details;

    /**
     * @param source the Tool
     * @param severity 10 information, WARNING or ERROR
     * @param date when it happened
     * @param title its title
     * @param summary what happened
     * @param details more about it
     * @param exception the exception behind it (not kept)
     * @param data anything else (not kept)
     */
    public VLogEvent(Object source, int severity, Date date, String title,
	String summary, String details, Exception exception, Object data) {
	super(source);
	this.severity = severity;
	this.date = date;
	this.title = title;
	this.summary = summary;
	this.details = details;
    }

    public int getSeverity() {
	return severity;
    }

    public String getTitle() {
	return title;
    }

    public String toString() {
	String s = (severity >= ERROR) ? "Error" :
	    (severity >= WARNING) ? "Warning" : "Information";
	return date + " " + s + ": " + title +
	    (summary != null && !summary.equals(title) ? " - " + summary : "") +
	    (details != null ? " - " + details : "");
    }
}
