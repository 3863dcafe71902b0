package com.sun.admin.logviewer.common;

import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * One record of a log: its header (LogRecordHeader), then the detailed message, the record data
 * and label/value pairs. The log service hands records over encoded as one string: the header
 * as formatHeader writes it, followed by
 *
 *     detailedMesg@#@data@#@count@#@label1@#@value1@#@ ... labelN@#@valueN@#@
 *
 * with count the number of label/value pairs. The name of the log file the record was read from
 * is kept beside it.
 */
public class LogRecord extends LogRecordHeader {

    private final static String FIELD_SEPARATOR = "@#@";

    /**
     * The number of fields of the header part, each followed by the separator.
     */
    private final static int HEADER_FIELDS = 11;

    private String detailedMesg = "";
    private String data = "";
    private Vector labels = new Vector();
    private Vector values = new Vector();

    /**
     * The log file this record belongs to.
     */
    private String fileName = "";

    public LogRecord() {
	super();
    }

    /**
     * Parses an encoded record. All records of this log format have the same layout, so the
     * version of the log file is not looked at.
     */
    public LogRecord(String anEncodedLogRecord, String version)
	throws CorruptDataException
    {
	super(anEncodedLogRecord);

	// skip the header
	int start = 0;
	for (int i = 0; i < HEADER_FIELDS; i++)
	    start = anEncodedLogRecord.indexOf(FIELD_SEPARATOR, start) + FIELD_SEPARATOR.length();

	Vector fields = new Vector();
	int end = anEncodedLogRecord.indexOf(FIELD_SEPARATOR, start);
	while (end >= 0) {
	    fields.addElement(anEncodedLogRecord.substring(start, end));
	    start = end + FIELD_SEPARATOR.length();
	    end = anEncodedLogRecord.indexOf(FIELD_SEPARATOR, start);
	}
	if (fields.size() < 3)
	    throw new CorruptDataException("EXLOG_DAT");

	detailedMesg = (String)fields.elementAt(0);
	data = (String)fields.elementAt(1);
	int count = 0;
	try {
	    count = Integer.parseInt((String)fields.elementAt(2));
	} catch (NumberFormatException e) { throw new CorruptDataException("EXLOG_DAT"); }
	if (count < 0 || fields.size() < 3 + 2 * count)
	    throw new CorruptDataException("EXLOG_DAT");

	for (int i = 0; i < count; i++) {
	    labels.addElement(fields.elementAt(3 + 2 * i));
	    values.addElement(fields.elementAt(4 + 2 * i));
	}
    }

    /**
     * The detailed message, looked up as a key like the summary message; text that is no key is
     * returned as it is.
     */
    public String getDetailedMesg(boolean localeFlag)
    {
	return lookUp(detailedMesg, localeFlag);
    }

    public String getData()
    { return data; }

    /**
     * The labels of the label/value pairs, each looked up as a key.
     */
    public String[] getLabelStrings(boolean localeFlag)
    {
	String[] strings = new String[labels.size()];
	for (int i = 0; i < strings.length; i++)
	    strings[i] = lookUp((String)labels.elementAt(i), localeFlag);
	return strings;
    }

    /**
     * The values of the label/value pairs, in the order of getLabelStrings.
     */
    public String[] getValueStrings()
    {
	String[] strings = new String[values.size()];
	values.copyInto(strings);
	return strings;
    }

    public String getFileName()
    { return fileName; }

    public void setFileName(String fileName)
    { this.fileName = fileName; }

    /*
     * The text of the key in the default locale (flag true) or the root locale, else the key.
     */
    private static String lookUp(String key, boolean localeFlag)
    {
	Locale l = localeFlag ? Locale.getDefault() : new Locale("", "");
	try {
	    return ((PropertyResourceBundle)ResourceBundle.getBundle(getBundleName(), l)).getString(key);
	} catch (Exception e) {
	    return key;
	}
    }
}
