/*
 * Stand-in for the console host: the log service.
 */
package com.sun.management.viperimpl.services;

import com.sun.management.viper.services.Log;
import com.sun.management.viper.services.LogException;
import cimom.Server;
import cimom.StandIn;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMValue;

/**
 * Hands each record to the WBEM server stand-in as a new Solaris_LogEntry,
 * so that it lands in the current log the log viewer shows (under
 * standin.root): the summary and details are the bundle's messages with
 * the parameters filled in; the category is application, security or
 * system.
 */
public class LogService implements Log {

    private static final String[] CATEGORIES = {
	"application", "security", "system"
    };

    public void writeLog(String source, String category, int severity,
	String messageId, String detailId, String[] params, String bundle,
	String oid) throws LogException {
	ResourceBundle b = null;
	try {
	    if (bundle != null)
		b = ResourceBundle.getBundle(bundle);
	} catch (MissingResourceException e) {
	}
	int code = -1;
	for (int i = 0; i < CATEGORIES.length; i++) {
	    if (CATEGORIES[i].equalsIgnoreCase(category))
		code = i;
	}
	CIMInstance ci = new CIMInstance();
	ci.setClassName("Solaris_LogEntry");
	ci.setProperty("Source", new CIMValue(source));
	ci.setProperty("Category", new CIMValue(new Integer(code)));
	ci.setProperty("Severity", new CIMValue(new Integer(severity)));
	ci.setProperty("UserName", new CIMValue(System.getProperty("user.name")));
	ci.setProperty("ClientMachineName", new CIMValue(StandIn.hostName()));
	ci.setProperty("ServerMachineName", new CIMValue(StandIn.hostName()));
	ci.setProperty("SummaryMessage", new CIMValue(text(b, messageId, params)));
	ci.setProperty("DetailedMessage", new CIMValue(text(b, detailId, params)));
	try {
	    Server.createInstance(new CIMObjectPath("Solaris_LogEntry"), ci);
	} catch (CIMException e) {
	    throw new LogException("LogNotWritten",
		new String[] { "Solaris_LogEntry", e.getMessage() }, e);
	}
    }

    private static String text(ResourceBundle b, String key, String[] params) {
	if (key == null)
	    return "";
	String pattern = key;
	try {
	    if (b != null)
		pattern = b.getString(key);
	} catch (MissingResourceException e) {
	}
	try {
	    return (params == null) ? pattern :
		MessageFormat.format(pattern, (Object[]) params);
	} catch (IllegalArgumentException e) {
	    return pattern;
	}
    }
}
