/*
 * Stand-in for the WBEM provider of Solaris_UserAccount on a Solaris host: one instance per
 * account of the passwd table kept by AccountFiles, with its shadow, group, user_attr and
 * project values. Keys SystemCreationClassName, SystemName (echoed from the client's path) and
 * Name; properties UserID, PrimaryGroup, SecondaryGroups, Description, HomeDirectory,
 * LoginShell, UserPassword, MinChange, MaxChange, Warn, Inactive, Expire, UserAttributes (the
 * user_attr column), UserType ("normal" or "role"), Members (of a role: the accounts that may
 * assume it), DefaultProject, Projects; on create and set also NewPassword (a clear text
 * password, stored hashed) and HomePermissions (octal, for a home directory made on create).
 * Lists are comma separated. Methods: getNextUID, getShells (the shells of this machine's
 * /etc/shells, "" if it has none), getProjectNames.
 */
package cimom.providers;

import cimom.Provider;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Vector;

import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMValue;

public class Solaris_UserAccount extends Provider {

    private static final long MS_PER_DAY = 24L * 60 * 60 * 1000;

    public String[] getKeyNames() {
	return new String[] {"SystemCreationClassName", "SystemName", "Name"};
    }

    public Vector enumerateInstances(CIMObjectPath path) throws Exception {
	Vector passwd = AccountFiles.read(AccountFiles.PASSWD, 7);
	Vector shadow = AccountFiles.read(AccountFiles.SHADOW, 9);
	Vector groups = AccountFiles.read(AccountFiles.GROUP, 4);
	Vector userAttr = AccountFiles.read(AccountFiles.USER_ATTR, 5);
	Vector projects = AccountFiles.read(AccountFiles.PROJECT, 6);
	Vector v = new Vector();
	for (int i = 0; i < passwd.size(); i++) {
	    String[] pw = (String[])passwd.elementAt(i);
	    String name = pw[0];
	    CIMInstance ci = AccountFiles.newInstance("Solaris_UserAccount", path);
	    AccountFiles.set(ci, "Name", name);
	    AccountFiles.set(ci, "UserID", pw[2]);
	    AccountFiles.set(ci, "Description", pw[4]);
	    AccountFiles.set(ci, "HomeDirectory", pw[5]);
	    AccountFiles.set(ci, "LoginShell", pw[6]);

	    String primary = pw[3];
	    Vector secondary = new Vector();
	    for (int j = 0; j < groups.size(); j++) {
		String[] g = (String[])groups.elementAt(j);
		if (g[2].equals(pw[3]))
		    primary = g[0];
		else if (AccountFiles.list(g[3]).contains(name))
		    secondary.addElement(g[0]);
	    }
	    AccountFiles.set(ci, "PrimaryGroup", primary);
	    AccountFiles.set(ci, "SecondaryGroups", AccountFiles.list(secondary));

	    String[] sh = AccountFiles.find(shadow, name);
	    if (sh == null)
		sh = AccountFiles.split(name + ":*LK*", 9);
	    AccountFiles.set(ci, "UserPassword", sh[1]);
	    AccountFiles.set(ci, "MinChange", sh[3]);
	    AccountFiles.set(ci, "MaxChange", sh[4]);
	    AccountFiles.set(ci, "Warn", sh[5]);
	    AccountFiles.set(ci, "Inactive", sh[6]);
	    AccountFiles.set(ci, "Expire", sh[7]);

	    String[] ua = AccountFiles.find(userAttr, name);
	    String attrs = ua == null ? "" : ua[4];
	    AccountFiles.set(ci, "UserAttributes", attrs);
	    String type = AccountFiles.attr(attrs, "type");
	    if (type.length() == 0)
		type = "normal";
	    AccountFiles.set(ci, "UserType", type);
	    Vector members = new Vector();
	    for (int j = 0; type.equals("role") && j < userAttr.size(); j++) {
		String[] other = (String[])userAttr.elementAt(j);
		if (AccountFiles.list(AccountFiles.attr(other[4], "roles")).contains(name))
		    members.addElement(other[0]);
	    }
	    AccountFiles.set(ci, "Members", AccountFiles.list(members));

	    AccountFiles.set(ci, "DefaultProject", AccountFiles.attr(attrs, "project"));
	    Vector inProjects = new Vector();
	    for (int j = 0; j < projects.size(); j++) {
		String[] p = (String[])projects.elementAt(j);
		if (AccountFiles.list(p[3]).contains(name))
		    inProjects.addElement(p[0]);
	    }
	    AccountFiles.set(ci, "Projects", AccountFiles.list(inProjects));
	    v.addElement(ci);
	}
	return v;
    }

    public void createInstance(CIMObjectPath path, CIMInstance ci) throws Exception {
	String name = AccountFiles.get(ci, "Name");
	Vector passwd = AccountFiles.read(AccountFiles.PASSWD, 7);
	if (AccountFiles.find(passwd, name) != null)
	    throw new CIMException(CIMException.CIM_ERR_ALREADY_EXISTS, name);
	write(null, ci, passwd, true);
    }

    public void setInstance(CIMObjectPath path, CIMInstance ci) throws Exception {
	String oldName = AccountFiles.key(path, "Name");
	Vector passwd = AccountFiles.read(AccountFiles.PASSWD, 7);
	if (AccountFiles.find(passwd, oldName) == null)
	    throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, oldName);
	String name = AccountFiles.get(ci, "Name");
	if (!name.equals(oldName) && AccountFiles.find(passwd, name) != null)
	    throw new CIMException(CIMException.CIM_ERR_ALREADY_EXISTS, name);
	write(oldName, ci, passwd, false);
    }

    public void deleteInstance(CIMObjectPath path) throws Exception {
	String name = AccountFiles.key(path, "Name");
	Vector passwd = AccountFiles.read(AccountFiles.PASSWD, 7);
	int i = AccountFiles.indexOf(passwd, name);
	if (i < 0)
	    throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, name);
	passwd.removeElementAt(i);
	AccountFiles.write(AccountFiles.PASSWD, passwd);
	removeEntry(AccountFiles.SHADOW, 9, name);
	removeEntry(AccountFiles.USER_ATTR, 5, name);
	rename(name, null, null, null);
    }

    public CIMValue invokeMethod(CIMObjectPath path, String name, Vector in, Vector out)
	throws Exception {
	if (name.equals("getNextUID")) {
	    return new CIMValue(String.valueOf(nextId(AccountFiles.read(AccountFiles.PASSWD, 7), 2)));
	}
	else if (name.equals("getShells")) {
	    File shells = new File("/etc/shells");
	    Vector v = new Vector();
	    if (shells.exists()) {
		BufferedReader r = new BufferedReader(new FileReader(shells));
		String line;
		while ((line = r.readLine()) != null) {
		    line = line.trim();
		    if (line.length() > 0 && !line.startsWith("#"))
			v.addElement(line);
		}
		r.close();
	    }
	    return new CIMValue(AccountFiles.list(v));
	}
	else if (name.equals("getProjectNames")) {
	    Vector projects = AccountFiles.read(AccountFiles.PROJECT, 6);
	    Vector v = new Vector();
	    for (int i = 0; i < projects.size(); i++)
		v.addElement(((String[])projects.elementAt(i))[0]);
	    return new CIMValue(AccountFiles.list(v));
	}
	return super.invokeMethod(path, name, in, out);
    }

    /**
     * The lowest free id from 100 up, reading the id from the given field.
     */
    static int nextId(Vector entries, int field) {
	int id = 100;
	boolean used = true;
	while (used) {
	    used = false;
	    for (int i = 0; i < entries.size() && !used; i++)
		used = String.valueOf(id).equals(((String[])entries.elementAt(i))[field]);
	    if (used)
		id++;
	}
	return id;
    }

    /**
     * Writes the account (renamed from oldName, or new when oldName is null) into every table.
     */
    private void write(String oldName, CIMInstance ci, Vector passwd, boolean create)
	throws Exception {
	String name = AccountFiles.get(ci, "Name");
	String uid = AccountFiles.get(ci, "UserID");
	if (name.length() == 0 || name.indexOf(':') >= 0)
	    throw new Exception("invalid account name \"" + name + "\"");
	if (!uid.matches("[0-9]+"))
	    throw new Exception("invalid user ID \"" + uid + "\"");

	// primary group by name or number
	Vector groups = AccountFiles.read(AccountFiles.GROUP, 4);
	String primary = AccountFiles.get(ci, "PrimaryGroup");
	String gid = null;
	for (int i = 0; i < groups.size(); i++) {
	    String[] g = (String[])groups.elementAt(i);
	    if (g[0].equals(primary) || g[2].equals(primary))
		gid = g[2];
	}
	if (gid == null)
	    throw new Exception("group \"" + primary + "\" does not exist");
	Vector secondary = AccountFiles.list(AccountFiles.get(ci, "SecondaryGroups"));
	for (int i = 0; i < secondary.size(); i++)
	    if (AccountFiles.find(groups, (String)secondary.elementAt(i)) == null)
		throw new Exception("group \"" + secondary.elementAt(i) + "\" does not exist");

	String home = AccountFiles.get(ci, "HomeDirectory");
	String[] pw = {name, "x", uid, gid, AccountFiles.get(ci, "Description"), home,
	    AccountFiles.get(ci, "LoginShell")};
	int at = oldName == null ? -1 : AccountFiles.indexOf(passwd, oldName);
	if (at < 0)
	    passwd.addElement(pw);
	else
	    passwd.setElementAt(pw, at);
	AccountFiles.write(AccountFiles.PASSWD, passwd);

	// shadow: a new clear text password is stored hashed, with today as its change date
	Vector shadow = AccountFiles.read(AccountFiles.SHADOW, 9);
	at = AccountFiles.indexOf(shadow, oldName == null ? name : oldName);
	String[] sh = at < 0 ? AccountFiles.split(name, 9) : (String[])shadow.elementAt(at);
	sh[0] = name;
	String clear = AccountFiles.get(ci, "NewPassword");
	if (clear.length() > 0) {
	    sh[1] = AccountFiles.crypt(clear);
	    sh[2] = String.valueOf(System.currentTimeMillis() / MS_PER_DAY);
	}
	else if (create) {
	    sh[1] = AccountFiles.get(ci, "UserPassword");
	    sh[2] = "0";
	}
	sh[3] = AccountFiles.get(ci, "MinChange");
	sh[4] = AccountFiles.get(ci, "MaxChange");
	sh[5] = AccountFiles.get(ci, "Warn");
	sh[6] = AccountFiles.get(ci, "Inactive");
	sh[7] = AccountFiles.get(ci, "Expire");
	if (at < 0)
	    shadow.addElement(sh);
	else
	    shadow.setElementAt(sh, at);
	AccountFiles.write(AccountFiles.SHADOW, shadow);

	// user_attr: the attributes, with the default project among them
	String attrs = AccountFiles.setAttr(AccountFiles.get(ci, "UserAttributes"), "project",
	    AccountFiles.get(ci, "DefaultProject"));
	String type = AccountFiles.get(ci, "UserType");
	if (type.equals("role"))
	    attrs = AccountFiles.setAttr(attrs, "type", "role");
	removeEntry(AccountFiles.USER_ATTR, 5, oldName == null ? name : oldName);
	if (attrs.length() > 0) {
	    Vector userAttr = AccountFiles.read(AccountFiles.USER_ATTR, 5);
	    userAttr.addElement(new String[] {name, "", "", "", attrs});
	    AccountFiles.write(AccountFiles.USER_ATTR, userAttr);
	}

	rename(oldName == null ? name : oldName, name, secondary,
	    AccountFiles.list(AccountFiles.get(ci, "Projects")));

	if (create && home.length() > 0) {
	    File dir = AccountFiles.home(home);
	    dir.mkdirs();
	    String perms = AccountFiles.get(ci, "HomePermissions");
	    if (perms.matches("[0-7]{3}"))
		Files.setPosixFilePermissions(dir.toPath(),
		    PosixFilePermissions.fromString(rwx(perms)));
	}
    }

    /**
     * Renames the account in the member lists of groups, projects and roles; null lists leave
     * its group and project memberships as they are, and a null name removes it.
     */
    private void rename(String oldName, String name, Vector groupList, Vector projectList)
	throws Exception {
	Vector groups = AccountFiles.read(AccountFiles.GROUP, 4);
	for (int i = 0; i < groups.size(); i++) {
	    String[] g = (String[])groups.elementAt(i);
	    g[3] = AccountFiles.list(member(AccountFiles.list(g[3]), oldName, name,
		groupList == null ? null : Boolean.valueOf(groupList.contains(g[0]))));
	}
	AccountFiles.write(AccountFiles.GROUP, groups);

	Vector projects = AccountFiles.read(AccountFiles.PROJECT, 6);
	for (int i = 0; i < projects.size(); i++) {
	    String[] p = (String[])projects.elementAt(i);
	    p[3] = AccountFiles.list(member(AccountFiles.list(p[3]), oldName, name,
		projectList == null ? null : Boolean.valueOf(projectList.contains(p[0]))));
	}
	AccountFiles.write(AccountFiles.PROJECT, projects);

	Vector userAttr = AccountFiles.read(AccountFiles.USER_ATTR, 5);
	for (int i = 0; i < userAttr.size(); i++) {
	    String[] ua = (String[])userAttr.elementAt(i);
	    Vector roles = AccountFiles.list(AccountFiles.attr(ua[4], "roles"));
	    if (roles.contains(oldName))
		ua[4] = AccountFiles.setAttr(ua[4], "roles",
		    AccountFiles.list(member(roles, oldName, name, null)));
	}
	AccountFiles.write(AccountFiles.USER_ATTR, userAttr);
    }

    /**
     * The member list with oldName renamed to name (or removed for a null name); when in is
     * given, name ends up in the list exactly when it is true.
     */
    private static Vector member(Vector list, String oldName, String name, Boolean in) {
	boolean was = list.removeElement(oldName);
	if (name != null && (in == null ? was : in.booleanValue()))
	    list.addElement(name);
	return list;
    }

    private static void removeEntry(String table, int min, String name) throws Exception {
	Vector entries = AccountFiles.read(table, min);
	int i = AccountFiles.indexOf(entries, name);
	if (i >= 0) {
	    entries.removeElementAt(i);
	    AccountFiles.write(table, entries);
	}
    }

    // "750" gives "rwxr-x---"
    private static String rwx(String octal) {
	StringBuffer sb = new StringBuffer();
	for (int i = 0; i < 3; i++) {
	    int d = octal.charAt(i) - '0';
	    sb.append((d & 4) != 0 ? 'r' : '-').append((d & 2) != 0 ? 'w' : '-')
		.append((d & 1) != 0 ? 'x' : '-');
	}
	return sb.toString();
    }
}
