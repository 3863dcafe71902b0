/*
 * Stand-in for the console host: the log service.
 */
package com.sun.management.viperimpl.services;

import com.sun.management.viper.services.Log;
import com.sun.management.viper.services.LogException;
import cimom.StandIn;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Appends each record as one line to the file console/log under the
 * stand-ins' directory (setting standin.root):
 * date | severity | category | source | object | summary | details.
 */
public class LogService implements Log {

    public static File getLogFile() {
	return new File(new File(StandIn.root(), "console"), "log");
    }

    public void writeLog(String source, String category, int severity,
	String messageId, String detailId, String[] params, String bundle,
	String oid) throws LogException {
	ResourceBundle b = null;
	try {
	    if (bundle != null)
		b = ResourceBundle.getBundle(bundle);
	} catch (MissingResourceException e) {
	}
	String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
	    new Date()) + " | " + severity + " | " + category + " | " +
	    source + " | " + oid + " | " + text(b, messageId, params) +
	    " | " + text(b, detailId, params) + "\n";
	File f = getLogFile();
	f.getParentFile().mkdirs();
	FileWriter w = null;
	try {
	    w = new FileWriter(f, true);
	    w.write(line);
	} catch (IOException e) {
	    throw new LogException("LogNotWritten",
		new String[] { f.getPath(), e.getMessage() }, e);
	} finally {
	    try {
		if (w != null)
		    w.close();
	    } catch (IOException e) {
	    }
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
