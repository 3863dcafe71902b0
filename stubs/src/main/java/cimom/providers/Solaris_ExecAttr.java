/*
 * Stand-in for the WBEM provider of Solaris_ExecAttr on a Solaris host: one instance per entry
 * of the exec_attr table kept by AccountFiles (the commands a rights profile runs with
 * attributes). Keys SystemCreationClassName, SystemName (echoed from the client's path), Name
 * (the profile), Policy, Type and Id (the command, or a folder followed by "/*", or "*");
 * property Attributes (the "key=value;..." column: uid, euid, gid, egid). Method
 * getExecutables(folder): the names of the executable files of that folder of this machine,
 * comma separated and sorted.
 */
package cimom.providers;

import cimom.Provider;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMValue;

public class Solaris_ExecAttr extends Provider {

    private static final String[] KEYS = {"Name", "Policy", "Type", "Id"};

    public String[] getKeyNames() {
	return new String[] {"SystemCreationClassName", "SystemName", "Name", "Policy", "Type",
	    "Id"};
    }

    public Vector enumerateInstances(CIMObjectPath path) throws Exception {
	Vector execs = AccountFiles.read(AccountFiles.EXEC_ATTR, 7);
	Vector v = new Vector();
	for (int i = 0; i < execs.size(); i++) {
	    String[] e = (String[])execs.elementAt(i);
	    CIMInstance ci = AccountFiles.newInstance("Solaris_ExecAttr", path);
	    AccountFiles.set(ci, "Name", e[0]);
	    AccountFiles.set(ci, "Policy", e[1]);
	    AccountFiles.set(ci, "Type", e[2]);
	    AccountFiles.set(ci, "Id", e[5]);
	    AccountFiles.set(ci, "Attributes", e[6]);
	    v.addElement(ci);
	}
	return v;
    }

    public void createInstance(CIMObjectPath path, CIMInstance ci) throws Exception {
	Vector execs = AccountFiles.read(AccountFiles.EXEC_ATTR, 7);
	String[] e = entry(ci);
	if (AccountFiles.find(AccountFiles.read(AccountFiles.PROF_ATTR, 5), e[0]) == null)
	    throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, e[0]);
	if (indexOf(execs, e) >= 0)
	    throw new CIMException(CIMException.CIM_ERR_ALREADY_EXISTS, e[0] + ":" + e[5]);
	execs.addElement(e);
	AccountFiles.write(AccountFiles.EXEC_ATTR, execs);
    }

    public void setInstance(CIMObjectPath path, CIMInstance ci) throws Exception {
	Vector execs = AccountFiles.read(AccountFiles.EXEC_ATTR, 7);
	int i = indexOf(execs, keys(path));
	if (i < 0)
	    throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, path.toString());
	execs.setElementAt(entry(ci), i);
	AccountFiles.write(AccountFiles.EXEC_ATTR, execs);
    }

    public void deleteInstance(CIMObjectPath path) throws Exception {
	Vector execs = AccountFiles.read(AccountFiles.EXEC_ATTR, 7);
	int i = indexOf(execs, keys(path));
	if (i < 0)
	    throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, path.toString());
	execs.removeElementAt(i);
	AccountFiles.write(AccountFiles.EXEC_ATTR, execs);
    }

    public CIMValue invokeMethod(CIMObjectPath path, String name, Vector in, Vector out)
	throws Exception {
	if (name.equals("getExecutables")) {
	    String dir = ((CIMValue)in.elementAt(0)).getValue().toString();
	    File[] files = new File(dir).listFiles();
	    Vector v = new Vector();
	    for (int i = 0; files != null && i < files.length; i++)
		if (files[i].isFile() && files[i].canExecute())
		    v.addElement(files[i].getName());
	    String[] names = new String[v.size()];
	    v.copyInto(names);
	    Arrays.sort(names);
	    return new CIMValue(AccountFiles.list(new Vector(Arrays.asList(names))));
	}
	return super.invokeMethod(path, name, in, out);
    }

    // the entry's fields the keys name: profile, policy, type and id
    private static String[] keys(CIMObjectPath path) {
	String[] e = new String[7];
	for (int i = 0; i < KEYS.length; i++)
	    e[i == 3 ? 5 : i] = AccountFiles.key(path, KEYS[i]);
	return e;
    }

    private static int indexOf(Vector execs, String[] e) {
	for (int i = 0; i < execs.size(); i++) {
	    String[] x = (String[])execs.elementAt(i);
	    if (x[0].equals(e[0]) && x[1].equals(e[1]) && x[2].equals(e[2]) && x[5].equals(e[5]))
		return i;
	}
	return -1;
    }

    private static String[] entry(CIMInstance ci) throws Exception {
	String name = AccountFiles.get(ci, "Name");
	String id = AccountFiles.get(ci, "Id");
	if (name.length() == 0 || id.length() == 0)
	    throw new Exception("an execution attribute needs a right and a command");
	return new String[] {name, AccountFiles.get(ci, "Policy"), AccountFiles.get(ci, "Type"),
	    "", "", id, AccountFiles.get(ci, "Attributes")};
    }
}
