/*
 * Stand-in for the WBEM provider of the CIM class Solaris_Project (the project database of the
 * managed system). Linux has no projects: the database is the project table of AccountFiles,
 * in the project(4) format "name:id:comment:users:groups:attributes", under standin.root and
 * seeded with the usual system projects. It lists, adds, changes and deletes projects and
 * reads and sets their user and group lists. A process belongs to the project user.<owner>,
 * else group.<owner's group>, else default (see projectOf).
 */
package cimom.providers;

import cimom.Provider;
import cimom.StandIn;

import java.util.StringTokenizer;
import java.util.Vector;
import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMProperty;
import javax.wbem.cim.CIMValue;
import javax.wbem.cim.UnsignedInt32;

public class Solaris_Project extends Provider {

    /** The lowest id getNextProjectID gives: those below are the system's */
    private static final int FIRST_USER_ID = 100;

    /** Fields of a line of the file */
    private static final int NAME = 0, ID = 1, COMMENT = 2, USERS = 3, GROUPS = 4, ATTRS = 5;

    private static final Object lock = new Object();

    public String[] getKeyNames() {
	return new String[] {"ProjectName"};
    }

    public Vector enumerateInstances(CIMObjectPath path) throws Exception {
	Vector projects = read();
	Vector v = new Vector();
	for (int i = 0; i < projects.size(); i++) {
	    String[] f = (String[])projects.elementAt(i);
	    CIMInstance ci = new CIMInstance();
	    ci.setClassName("Solaris_Project");
	    ci.setProperty("SystemCreationClassName", new CIMValue("Solaris_ComputerSystem"));
	    ci.setProperty("SystemName", new CIMValue(StandIn.hostName()));
	    ci.setProperty("ProjectName", new CIMValue(f[NAME]));
	    ci.setProperty("ProjectID", new CIMValue(new UnsignedInt32(f[ID])));
	    // a project without a comment has no description
	    ci.setProperty("Description", new CIMValue(f[COMMENT].length() > 0 ? f[COMMENT] : null));
	    Vector attrs = new Vector();
	    StringTokenizer st = new StringTokenizer(f[ATTRS], ";");
	    while (st.hasMoreTokens())
		attrs.addElement(st.nextToken());
	    ci.setProperty("ProjectAttributes", new CIMValue(attrs));
	    v.addElement(ci);
	}
	return v;
    }

    /**
     * Adds the project of the instance (the server has refused a name in use), with no members.
     */
    public void createInstance(CIMObjectPath path, CIMInstance ci) throws Exception {
	synchronized (lock) {
	    Vector projects = read();
	    String[] f = new String[6];
	    f[NAME] = (String)value(ci, "ProjectName");
	    if (f[NAME] == null || AccountFiles.indexOf(projects, f[NAME]) >= 0)
		throw new CIMException(CIMException.CIM_ERR_ALREADY_EXISTS, f[NAME]);
	    f[USERS] = "";
	    f[GROUPS] = "";
	    fill(f, ci);
	    projects.addElement(f);
	    write(projects);
	}
    }

    /**
     * Changes the id, description and attributes of the project the path names.
     */
    public void setInstance(CIMObjectPath path, CIMInstance ci) throws Exception {
	synchronized (lock) {
	    Vector projects = read();
	    String[] f = (String[])projects.elementAt(index(projects, path));
	    fill(f, ci);
	    write(projects);
	}
    }

    public void deleteInstance(CIMObjectPath path) throws Exception {
	synchronized (lock) {
	    Vector projects = read();
	    projects.removeElementAt(index(projects, path));
	    write(projects);
	}
    }

    /**
     * getNextProjectID: the lowest unused id from 100 on; get/setProjectUsers and
     * get/setProjectGroups: the members of the project the path names, read as a
     * comma-separated list, set from a blank-separated one (none when null).
     */
    public CIMValue invokeMethod(CIMObjectPath path, String name, Vector in, Vector out)
	throws Exception {
	synchronized (lock) {
	    Vector projects = read();
	    if (name.equals("getNextProjectID")) {
		int id = FIRST_USER_ID;
		while (usesId(projects, id))
		    id++;
		return new CIMValue(new UnsignedInt32(id));
	    }
	    int field;
	    if (name.equals("getProjectUsers") || name.equals("setProjectUsers"))
		field = USERS;
	    else if (name.equals("getProjectGroups") || name.equals("setProjectGroups"))
		field = GROUPS;
	    else
		return super.invokeMethod(path, name, in, out);
	    String[] f = (String[])projects.elementAt(index(projects, path));
	    if (name.startsWith("get"))
		return new CIMValue(f[field]);
	    Object list = in.size() > 0 ? ((CIMValue)in.elementAt(0)).getValue() : null;
	    f[field] = list == null ? "" : String.valueOf(list).trim().replaceAll("[\\s,]+", ",");
	    write(projects);
	    return null;
	}
    }

    /**
     * The project of a process owned by this user with this primary group: user.<user> if it
     * exists, else group.<group> if it exists, else default.
     */
    static String projectOf(String user, String group, Vector projects) {
	if (AccountFiles.indexOf(projects, "user." + user) >= 0)
	    return "user." + user;
	if (AccountFiles.indexOf(projects, "group." + group) >= 0)
	    return "group." + group;
	return "default";
    }

    private static void fill(String[] f, CIMInstance ci) throws CIMException {
	Object id = value(ci, "ProjectID");
	if (id == null)
	    throw new CIMException(CIMException.CIM_ERR_INVALID_PARAMETER, "ProjectID");
	f[ID] = id.toString();
	Object desc = value(ci, "Description");
	f[COMMENT] = desc == null ? "" : desc.toString().replace(':', ' ').replace('\n', ' ');
	Object attrs = value(ci, "ProjectAttributes");
	StringBuffer sb = new StringBuffer();
	if (attrs instanceof Vector) {
	    Vector a = (Vector)attrs;
	    for (int i = 0; i < a.size(); i++)
		sb.append(i > 0 ? ";" : "").append(a.elementAt(i));
	}
	f[ATTRS] = sb.toString();
    }

    private static Object value(CIMInstance ci, String name) {
	CIMProperty p = ci.getProperty(name);
	return p == null || p.getValue() == null ? null : p.getValue().getValue();
    }

    /** The index of the project the path names, CIM_ERR_NOT_FOUND when there is none */
    private static int index(Vector projects, CIMObjectPath path) throws CIMException {
	Object name = keyValue(path, "ProjectName");
	int i = name == null ? -1 : AccountFiles.indexOf(projects, name.toString());
	if (i < 0)
	    throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, String.valueOf(name));
	return i;
    }

    private static boolean usesId(Vector projects, int id) {
	for (int i = 0; i < projects.size(); i++)
	    if (((String[])projects.elementAt(i))[ID].equals(String.valueOf(id)))
		return true;
	return false;
    }

    /**
     * The projects, each as its six fields.
     */
    static Vector read() throws Exception {
	return AccountFiles.read(AccountFiles.PROJECT, 6);
    }

    private static void write(Vector projects) throws Exception {
	AccountFiles.write(AccountFiles.PROJECT, projects);
    }
}
