/*
 * Part of the WBEM server stand-in (no provider of its own): the state of the log service of a
 * Solaris host, shared by the providers Solaris_MessageLog, Solaris_LogServiceProperties and
 * Solaris_LogEntry.
 * - Settings, in logservice.properties under standin.root: Directory (the log directory; it is
 *   taken under standin.root, so /var/sadm/wbem/log/ is standin.root/var/sadm/wbem/log),
 *   FileSize (megabytes a log may grow to), NumFiles (backups kept), SyslogSwitch (on/off).
 * - The logs of the service: the current log "Log" and its backups "Log.1" (newest) ..
 *   "Log.<NumFiles>" in that directory; one record per line, encoded as the log viewer reads it
 *   (see Solaris_LogEntry), line breaks within a record written as \n.
 * - Syslog files: the readable text files of the folder named by setting cimom.syslogdir
 *   (default /var/log); they are only read.
 */
package cimom.providers;

import cimom.StandIn;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Properties;
import java.util.Vector;

class LogFiles {

    static final String CURRENT = "Log";

    static Properties settings() throws Exception {
	Properties p = new Properties();
	p.setProperty("Directory", "/var/sadm/wbem/log/");
	p.setProperty("FileSize", "1");
	p.setProperty("NumFiles", "10");
	p.setProperty("SyslogSwitch", "off");
	File f = settingsFile();
	if (f.exists()) {
	    InputStream in = new FileInputStream(f);
	    try {
		p.load(in);
	    } finally {
		in.close();
	    }
	}
	return p;
    }

    static void saveSettings(Properties p) throws Exception {
	OutputStream out = new FileOutputStream(settingsFile());
	try {
	    p.store(out, "log service settings");
	} finally {
	    out.close();
	}
    }

    static File logDir() throws Exception {
	return new File(StandIn.root(), settings().getProperty("Directory"));
    }

    static File syslogDir() {
	return new File(System.getProperty("cimom.syslogdir", "/var/log"));
    }

    static long maxSize() throws Exception {
	return Long.parseLong(settings().getProperty("FileSize")) * 1024 * 1024;
    }

    /**
     * The names of the service's logs: the current one first, then the backups by number.
     */
    static Vector logs() throws Exception {
	Vector v = new Vector();
	v.addElement(CURRENT);
	File dir = logDir();
	String[] names = dir.list();
	for (int n = 1; names != null && n <= highest(names); n++) {
	    if (new File(dir, CURRENT + "." + n).isFile())
		v.addElement(CURRENT + "." + n);
	}
	return v;
    }

    /**
     * The absolute names of the syslog files: regular, readable files without NUL bytes in
     * their first block.
     */
    static Vector syslogs() throws Exception {
	Vector v = new Vector();
	File[] files = syslogDir().listFiles();
	for (int i = 0; files != null && i < files.length; i++) {
	    if (files[i].isFile() && files[i].canRead() && isText(files[i]))
		v.addElement(files[i].getAbsolutePath());
	}
	return v;
    }

    /**
     * Appends a record to the current log, after a backup when the log has reached its size.
     */
    static synchronized void append(String record) throws Exception {
	File current = new File(logDir(), CURRENT);
	if (current.length() > 0 && current.length() + record.length() > maxSize())
	    backUp();
	current.getParentFile().mkdirs();
	Writer w = new OutputStreamWriter(new FileOutputStream(current, true), "UTF-8");
	try {
	    w.write(escape(record) + "\n");
	} finally {
	    w.close();
	}
    }

    /**
     * The current log becomes Log.1, each backup moves up one number, the backups past NumFiles
     * are removed; a new current log begins empty.
     */
    static synchronized void backUp() throws Exception {
	File dir = logDir();
	int keep = Integer.parseInt(settings().getProperty("NumFiles"));
	String[] names = dir.list();
	for (int n = (names == null) ? 0 : highest(names); n >= 1; n--) {
	    File f = new File(dir, CURRENT + "." + n);
	    if (n >= keep)
		f.delete();
	    else
		f.renameTo(new File(dir, CURRENT + "." + (n + 1)));
	}
	File current = new File(dir, CURRENT);
	if (keep > 0)
	    current.renameTo(new File(dir, CURRENT + ".1"));
	current.delete();
    }

    static String escape(String s) {
	return s.replaceAll("\\\\", "\\\\\\\\").replaceAll("\n", "\\\\n").replaceAll("\r", "\\\\r");
    }

    static String unescape(String s) {
	StringBuffer sb = new StringBuffer();
	for (int i = 0; i < s.length(); i++) {
	    char c = s.charAt(i);
	    if (c == '\\' && i + 1 < s.length()) {
		c = s.charAt(++i);
		sb.append(c == 'n' ? '\n' : c == 'r' ? '\r' : c);
	    } else
		sb.append(c);
	}
	return sb.toString();
    }

    private static File settingsFile() {
	return new File(StandIn.root(), "logservice.properties");
    }

    private static int highest(String[] names) {
	int max = 0;
	for (int i = 0; i < names.length; i++) {
	    if (names[i].matches(CURRENT + "\\.[0-9]+"))
		max = Math.max(max, Integer.parseInt(names[i].substring(CURRENT.length() + 1)));
	}
	return max;
    }

    private static boolean isText(File f) {
	try {
	    InputStream in = new FileInputStream(f);
	    try {
		byte[] b = new byte[512];
		int n = in.read(b);
		for (int i = 0; i < n; i++) {
		    if (b[i] == 0)
			return false;
		}
		return true;
	    } finally {
		in.close();
	    }
	} catch (Exception e) {
	    return false;
	}
    }
}
