/*
 * Stand-in for the NIS+ server and its client library calls, which this
 * machine lacks.  Every table (e.g. "group.org_dir.example.com.") is a file of
 * that name under <standin.root>/nisplus: a first line "# <type> <separator>",
 * a second "# <schema>" (each column name after S for searchable or N), then
 * one entry a line with its columns separated by tabs.  Results are NIS+
 * status values (0 success, 2 not found, 10 permission denied, 14 name exists,
 * 23 no such table); calls that give a table descriptor give the negated
 * status on failure.  Searches have the NIS+ form [col="value",...],
 * ("" for all entries).
 *
 *   java nisplus.NisplusServer <domain>    serves <domain> with the empty
 *                                          tables of a new NIS+ domain
 */
package nisplus;

import cimom.StandIn;
import nis.NisServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Vector;

public class NisplusServer {

    static final int NOTFOUND = 2;
    static final int PERMISSION = 10;
    static final int NAMEEXISTS = 14;
    static final int NOSUCHTABLE = 23;

    private static Hashtable sessions = new Hashtable();
    private static int lastSession = 0;

    // One open table and the entries of its current search
    static class Session {
	File file;
	Vector found;
	int next;
    }

    static File tableFile(String table) {
	return new File(new File(StandIn.root(), "nisplus"), table);
    }

    /**
     * 0 when the right (16 any, 1 create, 2 destroy, 4 read, 8 modify) is
     * granted on the table, else a status.
     */
    public static int access(String table, int right) {
	File f = tableFile(table);
	if (!f.exists()) {
	    if (right == 1)
		return f.getParentFile().canWrite() ? 0 : PERMISSION;
	    return NOSUCHTABLE;
	}
	if (right == 16)
	    return 0;
	if (right == 4)
	    return f.canRead() ? 0 : PERMISSION;
	return f.canWrite() ? 0 : PERMISSION;
    }

    public static synchronized int openTable(String table, String type) {
	File f = tableFile(table);
	if (!f.exists())
	    return -NOSUCHTABLE;
	Session s = new Session();
	s.file = f;
	s.found = new Vector();
	sessions.put(new Integer(++lastSession), s);
	return lastSession;
    }

    public static int addTable(String table, String type, int rights,
				String[] schema, char separator) {
	File f = tableFile(table);
	if (f.exists())
	    return -NAMEEXISTS;
	f.getParentFile().mkdirs();
	StringBuffer sb = new StringBuffer("#");
	for (int i = 0; i < schema.length; i++)
	    sb.append(' ').append(schema[i]);
	try {
	    PrintWriter out = new PrintWriter(new FileWriter(f));
	    out.println("# " + type + " " + separator);
	    out.println(sb.toString());
	    out.close();
	} catch (IOException e) {
	    return -PERMISSION;
	}
	return openTable(table, type);
    }

    public static int deleteTable(String table) {
	File f = tableFile(table);
	if (!f.exists())
	    return NOSUCHTABLE;
	return f.delete() ? 0 : PERMISSION;
    }

    public static synchronized void closeTable(int sd) {
	sessions.remove(new Integer(sd));
    }

    /**
     * Add an entry; one equal to a stored entry in every searchable column
     * is refused.
     */
    public static synchronized int addEntry(int sd, String[] entry) {
	Session s = session(sd);
	if (s == null)
	    return NOSUCHTABLE;
	try {
	    Vector header = new Vector();
	    Vector entries = read(s.file, header);
	    String[] schema = schema(header);
	    for (int i = 0; i < entries.size(); i++) {
		String[] e = (String[])entries.elementAt(i);
		boolean same = true;
		for (int c = 0; c < schema.length && c < entry.length; c++) {
		    if (schema[c].startsWith("S") && !entry[c].equals(e[c]))
			same = false;
		}
		if (same)
		    return NAMEEXISTS;
	    }
	    entries.addElement(entry);
	    write(s.file, header, entries);
	} catch (IOException e) {
	    return PERMISSION;
	}
	return 0;
    }

    public static synchronized int deleteEntry(int sd, String search) {
	return change(sd, search, 0, null);
    }

    /**
     * Replace the column (1-based, -1 for all) of the entries matching
     * the search by that of entry.
     */
    public static synchronized int modifyEntry(int sd, String search, int column,
						String[] entry) {
	return change(sd, search, column, entry);
    }

    public static synchronized String[] getFirstEntry(int sd, String search) {
	Session s = session(sd);
	if (s == null)
	    return null;
	try {
	    Vector header = new Vector();
	    s.found = select(read(s.file, header), schema(header), search);
	} catch (IOException e) {
	    s.found = new Vector();
	}
	s.next = 0;
	return getNextEntry(sd);
    }

    public static synchronized String[] getNextEntry(int sd) {
	Session s = session(sd);
	if (s == null || s.next >= s.found.size())
	    return null;
	return (String[])s.found.elementAt(s.next++);
    }

    /**
     * The columns of all entries matching the search, one entry after the
     * other, or null when none does.
     */
    public static synchronized String[] getAllEntries(int sd, String search) {
	Session s = session(sd);
	if (s == null)
	    return null;
	Vector found;
	try {
	    Vector header = new Vector();
	    found = select(read(s.file, header), schema(header), search);
	} catch (IOException e) {
	    return null;
	}
	if (found.size() == 0)
	    return null;
	Vector all = new Vector();
	for (int i = 0; i < found.size(); i++) {
	    String[] e = (String[])found.elementAt(i);
	    for (int c = 0; c < e.length; c++)
		all.addElement(e[c]);
	}
	String[] result = new String[all.size()];
	all.copyInto(result);
	return result;
    }

    private static Session session(int sd) {
	return (Session)sessions.get(new Integer(sd));
    }

    // Delete (entry null) or modify the entries matching the search
    private static int change(int sd, String search, int column, String[] entry) {
	Session s = session(sd);
	if (s == null)
	    return NOSUCHTABLE;
	try {
	    Vector header = new Vector();
	    Vector entries = read(s.file, header);
	    Vector hits = select(entries, schema(header), search);
	    if (hits.size() == 0)
		return NOTFOUND;
	    for (int i = 0; i < hits.size(); i++) {
		int at = entries.indexOf(hits.elementAt(i));
		if (entry == null) {
		    entries.removeElementAt(at);
		} else if (column == -1) {
		    entries.setElementAt(entry.clone(), at);
		} else {
		    ((String[])entries.elementAt(at))[column - 1] = entry[column - 1];
		}
	    }
	    write(s.file, header, entries);
	} catch (IOException e) {
	    return PERMISSION;
	}
	return 0;
    }

    private static String[] schema(Vector header) {
	String line = header.size() > 1 ? ((String)header.elementAt(1)).substring(1).trim() : "";
	return line.length() == 0 ? new String[0] : line.split(" +");
    }

    // The entries whose columns hold the values of a [col="v",...], search
    private static Vector select(Vector entries, String[] schema, String search) {
	Vector names = new Vector();
	Vector values = new Vector();
	int pos = search.indexOf('[') + 1;
	while (pos > 0 && pos < search.length()) {
	    int eq = search.indexOf('=', pos);
	    int q1 = (eq == -1) ? -1 : search.indexOf('"', eq);
	    int q2 = (q1 == -1) ? -1 : search.indexOf('"', q1 + 1);
	    if (q2 == -1)
		break;
	    names.addElement(search.substring(pos, eq).trim());
	    values.addElement(search.substring(q1 + 1, q2));
	    pos = q2 + 1;
	    if (pos < search.length() && search.charAt(pos) == ',')
		pos++;
	    else
		break;
	}
	Vector found = new Vector();
	for (int e = 0; e < entries.size(); e++) {
	    String[] entry = (String[])entries.elementAt(e);
	    boolean ok = true;
	    for (int n = 0; n < names.size() && ok; n++) {
		int c = column(schema, (String)names.elementAt(n));
		ok = c != -1 && c < entry.length && entry[c].equals(values.elementAt(n));
	    }
	    if (ok)
		found.addElement(entry);
	}
	return found;
    }

    private static int column(String[] schema, String name) {
	for (int c = 0; c < schema.length; c++) {
	    if (schema[c].substring(1).equals(name))
		return c;
	}
	return -1;
    }

    private static Vector read(File f, Vector header) throws IOException {
	Vector entries = new Vector();
	BufferedReader in = new BufferedReader(new FileReader(f));
	String line;
	while ((line = in.readLine()) != null) {
	    if (line.startsWith("#")) {
		header.addElement(line);
		continue;
	    }
	    String[] fields = line.split("\t", -1);
	    for (int i = 0; i < fields.length; i++)
		fields[i] = fields[i].replace('\u0001', '\t');
	    entries.addElement(fields);
	}
	in.close();
	return entries;
    }

    private static void write(File f, Vector header, Vector entries) throws IOException {
	PrintWriter out = new PrintWriter(new FileWriter(f));
	for (int i = 0; i < header.size(); i++)
	    out.println((String)header.elementAt(i));
	for (int i = 0; i < entries.size(); i++) {
	    String[] e = (String[])entries.elementAt(i);
	    StringBuffer sb = new StringBuffer();
	    for (int c = 0; c < e.length; c++) {
		if (c > 0)
		    sb.append('\t');
		String v = (e[c] == null) ? "" : e[c];
		sb.append(v.replace('\t', '\u0001').replace('\n', ' '));
	    }
	    out.println(sb.toString());
	}
	out.close();
    }

    public static void main(String[] args) throws IOException {
	if (args.length != 1) {
	    System.err.println("usage: nisplus.NisplusServer <domain>");
	    System.exit(1);
	}
	String domain = args[0];
	NisServer.setDomain(domain);
	String dir = ".org_dir." + domain + ".";
	// the tables of NisplusTableDefinitions: name, separator, schema
	String[][] tables = {
	    {"ethers", " ", "Saddr Sname Ncomment"},
	    {"netmasks", " ", "Saddr Smask Ncomment"},
	    {"group", ":", "Sname Npasswd Sgid Nmembers"},
	    {"hosts", " ", "Saddr Scname Saliases Ncomment"},
	    {"networks", " ", "Scname Saddr Saliases Ncomment"},
	    {"passwd", ":", "Sname Npasswd Suid Ngid Ngcos Nhome Nshell Nshadow"},
	    {"protocols", " ", "Scname Snumber Saliases Ncomment"},
	    {"services", " ", "Scname Sport Sproto Saliases Ncomment"},
	    {"rpc", " ", "Scname Snumber Saliases Ncomment"},
	    {"mail_aliases", ":", "Salias Nexpansion Ncomment"},
	    {"auto_master", " ", "Skey Nvalue"},
	    {"auto_home", " ", "Skey Nvalue"},
	    {"user_attr", ":", "Sname Squalifier Nres1 Nres2 Nattr"},
	    {"auth_attr", ":", "Sname Nres1 Nres2 Nshort_descr Nlong_descr Nattr"}};
	for (int i = 0; i < tables.length; i++)
	    addTable(tables[i][0] + dir, tables[i][0] + "_tbl", 0,
		tables[i][2].split(" "), tables[i][1].charAt(0));
	System.out.println("NIS+ server of " + domain + ": tables in "
	    + tableFile("").getPath());
    }
}
