/*
 * Stand-in for the WBEM provider of Solaris_LogEntry on a Solaris host: createInstance appends a
 * record to the current log of the log service (see LogFiles) from the properties Source,
 * Category, Severity, UserName, ClientMachineName, ServerMachineName, SummaryMessage,
 * DetailedMessage and RecordData. The record is encoded as the log viewer's LogRecord reads it,
 * each field followed by @#@: source, category, severity, user, client host, server host, time
 * of writing (milliseconds), summary, event id (none), record number (the next of the log),
 * hash code (-1), detailed message, data, 0 (no label/value pairs).
 */
package cimom.providers;

import cimom.Provider;

import java.io.File;

import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMProperty;

public class Solaris_LogEntry extends Provider {

    public void createInstance(CIMObjectPath path, CIMInstance ci) throws Exception {
	int number = OsServerFiles.lines(new File(LogFiles.logDir(), LogFiles.CURRENT)).size() + 1;
	String[] fields = {
	    text(ci, "Source", ""), text(ci, "Category", "-1"), text(ci, "Severity", "-1"),
	    text(ci, "UserName", ""), text(ci, "ClientMachineName", ""),
	    text(ci, "ServerMachineName", ""), String.valueOf(System.currentTimeMillis()),
	    text(ci, "SummaryMessage", ""), "", String.valueOf(number), "-1",
	    text(ci, "DetailedMessage", ""), text(ci, "RecordData", ""), "0"
	};
	StringBuffer record = new StringBuffer();
	for (int i = 0; i < fields.length; i++)
	    record.append(fields[i]).append("@#@");
	LogFiles.append(record.toString());
    }

    private static String text(CIMInstance ci, String name, String absent) {
	CIMProperty p = ci.getProperty(name);
	Object value = (p == null || p.getValue() == null) ? null : p.getValue().getValue();
	return (value == null) ? absent : value.toString();
    }
}
