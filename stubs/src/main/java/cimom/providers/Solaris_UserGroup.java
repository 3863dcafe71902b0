/*
 * Stand-in for the WBEM provider of Solaris_UserGroup on a Solaris host: one instance per entry
 * of the group table kept by AccountFiles. Keys SystemCreationClassName, SystemName (echoed from
 * the client's path) and Name; properties GroupID, GroupPassword and Members (comma separated).
 * Method getNextGID.
 */
package cimom.providers;

import cimom.Provider;

import java.util.Vector;

import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMValue;

public class Solaris_UserGroup extends Provider {

    public String[] getKeyNames() {
	return new String[] {"SystemCreationClassName", "SystemName", "Name"};
    }

    public Vector enumerateInstances(CIMObjectPath path) throws Exception {
	Vector groups = AccountFiles.read(AccountFiles.GROUP, 4);
	Vector v = new Vector();
	for (int i = 0; i < groups.size(); i++) {
	    String[] g = (String[])groups.elementAt(i);
	    CIMInstance ci = AccountFiles.newInstance("Solaris_UserGroup", path);
	    AccountFiles.set(ci, "Name", g[0]);
	    AccountFiles.set(ci, "GroupPassword", g[1]);
	    AccountFiles.set(ci, "GroupID", g[2]);
	    AccountFiles.set(ci, "Members", g[3]);
	    v.addElement(ci);
	}
	return v;
    }

    public void createInstance(CIMObjectPath path, CIMInstance ci) throws Exception {
	Vector groups = AccountFiles.read(AccountFiles.GROUP, 4);
	String name = AccountFiles.get(ci, "Name");
	if (AccountFiles.find(groups, name) != null)
	    throw new CIMException(CIMException.CIM_ERR_ALREADY_EXISTS, name);
	groups.addElement(entry(ci));
	AccountFiles.write(AccountFiles.GROUP, groups);
    }

    public void setInstance(CIMObjectPath path, CIMInstance ci) throws Exception {
	Vector groups = AccountFiles.read(AccountFiles.GROUP, 4);
	String oldName = AccountFiles.key(path, "Name");
	int i = AccountFiles.indexOf(groups, oldName);
	if (i < 0)
	    throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, oldName);
	String name = AccountFiles.get(ci, "Name");
	if (!name.equals(oldName) && AccountFiles.find(groups, name) != null)
	    throw new CIMException(CIMException.CIM_ERR_ALREADY_EXISTS, name);
	groups.setElementAt(entry(ci), i);
	AccountFiles.write(AccountFiles.GROUP, groups);
    }

    public void deleteInstance(CIMObjectPath path) throws Exception {
	Vector groups = AccountFiles.read(AccountFiles.GROUP, 4);
	String name = AccountFiles.key(path, "Name");
	int i = AccountFiles.indexOf(groups, name);
	if (i < 0)
	    throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, name);
	groups.removeElementAt(i);
	AccountFiles.write(AccountFiles.GROUP, groups);
    }

    public CIMValue invokeMethod(CIMObjectPath path, String name, Vector in, Vector out)
	throws Exception {
	if (name.equals("getNextGID"))
	    return new CIMValue(String.valueOf(Solaris_UserAccount.nextId(
		AccountFiles.read(AccountFiles.GROUP, 4), 2)));
	return super.invokeMethod(path, name, in, out);
    }

    private static String[] entry(CIMInstance ci) throws Exception {
	String name = AccountFiles.get(ci, "Name");
	String gid = AccountFiles.get(ci, "GroupID");
	if (name.length() == 0 || name.indexOf(':') >= 0)
	    throw new Exception("invalid group name \"" + name + "\"");
	if (!gid.matches("[0-9]+"))
	    throw new Exception("invalid group ID \"" + gid + "\"");
	return new String[] {name, AccountFiles.get(ci, "GroupPassword"), gid,
	    AccountFiles.list(AccountFiles.list(AccountFiles.get(ci, "Members")))};
    }
}
