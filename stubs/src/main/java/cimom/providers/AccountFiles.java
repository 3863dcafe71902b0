/*
 * Stand-in for the account and rights tables of the managed Solaris system, which the user
 * manager's providers (Solaris_UserAccount, Solaris_UserGroup, Solaris_ProfAttr,
 * Solaris_ExecAttr, Solaris_AuthAttr) read and write: passwd, shadow, group, user_attr,
 * prof_attr, exec_attr, auth_attr and project, in their Solaris formats (colon separated
 * fields, a backslash escaping a colon inside a field), kept under StandIn.root(). On first
 * use passwd and group are copied from this machine, shadow gets a locked entry for each
 * account (no password of this machine is copied), and the rights tables and the project file
 * get a small set of the usual entries. Home directories are made under StandIn.root(), at
 * the path the account names. It also holds the small helpers the other providers share for
 * instances, paths and method arguments (get, set, key, newInstance, string).
 */
package cimom.providers;

import cimom.StandIn;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Vector;

import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMProperty;
import javax.wbem.cim.CIMValue;

public class AccountFiles {

    public static final String PASSWD = "passwd";
    public static final String SHADOW = "shadow";
    public static final String GROUP = "group";
    public static final String USER_ATTR = "user_attr";
    public static final String PROF_ATTR = "prof_attr";
    public static final String EXEC_ATTR = "exec_attr";
    public static final String AUTH_ATTR = "auth_attr";
    public static final String PROJECT = "project";

    /**
     * The table's entries, each an array of its fields (at least min of them).
     */
    public static synchronized Vector read(String table, int min) throws Exception {
	File f = file(table);
	Vector v = new Vector();
	BufferedReader r = new BufferedReader(new InputStreamReader(
	    new FileInputStream(f), "UTF-8"));
	try {
	    String line;
	    while ((line = r.readLine()) != null) {
		if (line.trim().length() == 0 || line.startsWith("#"))
		    continue;
		v.addElement(split(line, min));
	    }
	}
	finally {
	    r.close();
	}
	return v;
    }

    /**
     * Replaces the table's entries.
     */
    public static synchronized void write(String table, Vector entries) throws Exception {
	File f = file(table);
	File tmp = new File(f.getPath() + ".new");
	PrintWriter w = new PrintWriter(new OutputStreamWriter(
	    new FileOutputStream(tmp), "UTF-8"));
	for (int i = 0; i < entries.size(); i++)
	    w.println(join((String[])entries.elementAt(i)));
	w.close();
	if (!tmp.renameTo(f))
	    throw new Exception("cannot write " + f);
    }

    /**
     * The entry whose first field is name, or null.
     */
    public static String[] find(Vector entries, String name) {
	int i = indexOf(entries, name);
	return i < 0 ? null : (String[])entries.elementAt(i);
    }

    public static int indexOf(Vector entries, String name) {
	for (int i = 0; i < entries.size(); i++)
	    if (((String[])entries.elementAt(i))[0].equals(name))
		return i;
	return -1;
    }

    /**
     * The table's file, seeded if it does not exist yet.
     */
    static File file(String table) throws Exception {
	File f = new File(StandIn.root(), table);
	if (!f.exists())
	    seed(table, f);
	return f;
    }

    private static void seed(String table, File f) throws Exception {
	Vector lines = new Vector();
	if (table.equals(PASSWD) || table.equals(GROUP)) {
	    lines = readLines(new FileInputStream("/etc/" + table));
	}
	else if (table.equals(SHADOW)) {
	    Vector pw = read(PASSWD, 7);
	    for (int i = 0; i < pw.size(); i++)
		lines.addElement(((String[])pw.elementAt(i))[0] + ":*LK*:::::::");
	}
	else {
	    InputStream in = AccountFiles.class.getResourceAsStream(table);
	    if (in != null)
		lines = readLines(in);
	}
	PrintWriter w = new PrintWriter(new OutputStreamWriter(
	    new FileOutputStream(f), "UTF-8"));
	for (int i = 0; i < lines.size(); i++)
	    w.println((String)lines.elementAt(i));
	w.close();
    }

    private static Vector readLines(InputStream in) throws Exception {
	Vector v = new Vector();
	BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
	String line;
	while ((line = r.readLine()) != null)
	    v.addElement(line);
	r.close();
	return v;
    }

    /**
     * Splits at colons not escaped by a backslash; "a:b\:c" gives {"a", "b\:c"}.
     */
    static String[] split(String line, int min) {
	Vector v = new Vector();
	StringBuffer sb = new StringBuffer();
	for (int i = 0; i < line.length(); i++) {
	    char c = line.charAt(i);
	    if (c == '\\' && i + 1 < line.length()) {
		sb.append(c).append(line.charAt(++i));
	    }
	    else if (c == ':') {
		v.addElement(sb.toString());
		sb.setLength(0);
	    }
	    else
		sb.append(c);
	}
	v.addElement(sb.toString());
	while (v.size() < min)
	    v.addElement("");
	String[] fields = new String[v.size()];
	v.copyInto(fields);
	return fields;
    }

    static String join(String[] fields) {
	StringBuffer sb = new StringBuffer();
	for (int i = 0; i < fields.length; i++) {
	    if (i > 0)
		sb.append(':');
	    sb.append(fields[i] == null ? "" : fields[i]);
	}
	return sb.toString();
    }

    /**
     * Splits a comma separated list, leaving out empty names.
     */
    static Vector list(String s) {
	Vector v = new Vector();
	String[] parts = s == null ? new String[0] : s.split(",");
	for (int i = 0; i < parts.length; i++)
	    if (parts[i].trim().length() > 0)
		v.addElement(parts[i].trim());
	return v;
    }

    static String list(Vector v) {
	StringBuffer sb = new StringBuffer();
	for (int i = 0; i < v.size(); i++) {
	    if (i > 0)
		sb.append(',');
	    sb.append(v.elementAt(i));
	}
	return sb.toString();
    }

    /**
     * The value of an attribute in a "key=v1,v2;key2=v" column, or "" if absent.
     */
    static String attr(String attrs, String key) {
	String[] kvs = attrs.split(";");
	for (int i = 0; i < kvs.length; i++)
	    if (kvs[i].startsWith(key + "="))
		return kvs[i].substring(key.length() + 1);
	return "";
    }

    /**
     * The column with the attribute set to value, or removed for an empty value.
     */
    static String setAttr(String attrs, String key, String value) {
	StringBuffer sb = new StringBuffer();
	String[] kvs = attrs.split(";");
	for (int i = 0; i < kvs.length; i++) {
	    if (kvs[i].length() == 0 || kvs[i].startsWith(key + "="))
		continue;
	    if (sb.length() > 0)
		sb.append(';');
	    sb.append(kvs[i]);
	}
	if (value != null && value.length() > 0) {
	    if (sb.length() > 0)
		sb.append(';');
	    sb.append(key).append('=').append(value);
	}
	return sb.toString();
    }

    /**
     * A string property of the instance, "" if missing or null.
     */
    static String get(CIMInstance ci, String name) {
	CIMProperty p = ci.getProperty(name);
	if (p == null || p.getValue() == null || p.getValue().getValue() == null)
	    return "";
	return p.getValue().getValue().toString();
    }

    static void set(CIMInstance ci, String name, String value) {
	ci.setProperty(name, new CIMValue(value));
    }

    /**
     * The string form of a method argument (a CIMValue or a value), "" for none.
     */
    static String string(Object value) {
	Object v = (value instanceof CIMValue) ? ((CIMValue)value).getValue() : value;
	return v == null ? "" : v.toString();
    }

    /**
     * A new instance of the class, carrying the scope keys the client's path gives.
     */
    static CIMInstance newInstance(String className, CIMObjectPath path) {
	CIMInstance ci = new CIMInstance();
	ci.setClassName(className);
	String[] scope = {"SystemCreationClassName", "SystemName"};
	for (int i = 0; i < scope.length; i++) {
	    Object v = cimom.Provider.keyValue(path, scope[i]);
	    if (v != null)
		ci.setProperty(scope[i], new CIMValue(v.toString()));
	}
	return ci;
    }

    /**
     * The string value of the named key of the path, "" if it has none.
     */
    static String key(CIMObjectPath path, String name) {
	Object v = cimom.Provider.keyValue(path, name);
	return v == null ? "" : v.toString();
    }

    /**
     * The folder a path of the managed system stands for, under StandIn.root().
     */
    public static File home(String path) {
	return new File(StandIn.root(), path);
    }

    private static final String ITOA64 =
	"./0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    /**
     * The password hashed as crypt(3) does with an MD5 ("$1$") salt of 8 random characters.
     */
    static String crypt(String password) throws Exception {
	SecureRandom random = new SecureRandom();
	StringBuffer salt = new StringBuffer();
	for (int i = 0; i < 8; i++)
	    salt.append(ITOA64.charAt(random.nextInt(64)));
	return crypt(password, salt.toString());
    }

    static String crypt(String password, String salt) throws Exception {
	byte[] pw = password.getBytes("UTF-8");
	byte[] sl = salt.toString().getBytes("UTF-8");

	MessageDigest alt = MessageDigest.getInstance("MD5");
	alt.update(pw);
	alt.update(sl);
	alt.update(pw);
	byte[] fin = alt.digest();

	MessageDigest ctx = MessageDigest.getInstance("MD5");
	ctx.update(pw);
	ctx.update("$1$".getBytes("UTF-8"));
	ctx.update(sl);
	for (int pl = pw.length; pl > 0; pl -= 16)
	    ctx.update(fin, 0, pl > 16 ? 16 : pl);
	for (int i = pw.length; i != 0; i >>>= 1) {
	    if ((i & 1) != 0)
		ctx.update((byte)0);
	    else
		ctx.update(pw[0]);
	}
	fin = ctx.digest();

	for (int i = 0; i < 1000; i++) {
	    MessageDigest c = MessageDigest.getInstance("MD5");
	    if ((i & 1) != 0)
		c.update(pw);
	    else
		c.update(fin, 0, 16);
	    if (i % 3 != 0)
		c.update(sl);
	    if (i % 7 != 0)
		c.update(pw);
	    if ((i & 1) != 0)
		c.update(fin, 0, 16);
	    else
		c.update(pw);
	    fin = c.digest();
	}

	StringBuffer out = new StringBuffer("$1$").append(salt).append('$');
	int[][] groups = {{0, 6, 12}, {1, 7, 13}, {2, 8, 14}, {3, 9, 15}, {4, 10, 5}};
	for (int i = 0; i < groups.length; i++)
	    to64(out, ((fin[groups[i][0]] & 0xff) << 16) | ((fin[groups[i][1]] & 0xff) << 8)
		| (fin[groups[i][2]] & 0xff), 4);
	to64(out, fin[11] & 0xff, 2);
	return out.toString();
    }

    private static void to64(StringBuffer sb, int v, int n) {
	while (--n >= 0) {
	    sb.append(ITOA64.charAt(v & 0x3f));
	    v >>>= 6;
	}
    }
}
