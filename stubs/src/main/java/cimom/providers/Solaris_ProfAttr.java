/*
 * Stand-in for the WBEM provider of Solaris_ProfAttr on a Solaris host: one instance per entry
 * of the prof_attr table kept by AccountFiles (the rights profiles). Keys
 * SystemCreationClassName, SystemName (echoed from the client's path) and Name; properties
 * Description and Attributes (the "key=value;..." column: auths, profiles, help).
 */
package cimom.providers;

import cimom.Provider;

import java.util.Vector;

import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;

public class Solaris_ProfAttr extends Provider {

    public String[] getKeyNames() {
	return new String[] {"SystemCreationClassName", "SystemName", "Name"};
    }

    public Vector enumerateInstances(CIMObjectPath path) throws Exception {
	Vector profs = AccountFiles.read(AccountFiles.PROF_ATTR, 5);
	Vector v = new Vector();
	for (int i = 0; i < profs.size(); i++) {
	    String[] p = (String[])profs.elementAt(i);
	    CIMInstance ci = AccountFiles.newInstance("Solaris_ProfAttr", path);
	    AccountFiles.set(ci, "Name", p[0]);
	    AccountFiles.set(ci, "Description", p[3]);
	    AccountFiles.set(ci, "Attributes", p[4]);
	    v.addElement(ci);
	}
	return v;
    }

    public void createInstance(CIMObjectPath path, CIMInstance ci) throws Exception {
	Vector profs = AccountFiles.read(AccountFiles.PROF_ATTR, 5);
	String name = AccountFiles.get(ci, "Name");
	if (AccountFiles.find(profs, name) != null)
	    throw new CIMException(CIMException.CIM_ERR_ALREADY_EXISTS, name);
	profs.addElement(entry(ci));
	AccountFiles.write(AccountFiles.PROF_ATTR, profs);
    }

    public void setInstance(CIMObjectPath path, CIMInstance ci) throws Exception {
	Vector profs = AccountFiles.read(AccountFiles.PROF_ATTR, 5);
	String name = AccountFiles.key(path, "Name");
	int i = AccountFiles.indexOf(profs, name);
	if (i < 0)
	    throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, name);
	profs.setElementAt(entry(ci), i);
	AccountFiles.write(AccountFiles.PROF_ATTR, profs);
    }

    public void deleteInstance(CIMObjectPath path) throws Exception {
	Vector profs = AccountFiles.read(AccountFiles.PROF_ATTR, 5);
	String name = AccountFiles.key(path, "Name");
	int i = AccountFiles.indexOf(profs, name);
	if (i < 0)
	    throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, name);
	profs.removeElementAt(i);
	AccountFiles.write(AccountFiles.PROF_ATTR, profs);
    }

    private static String[] entry(CIMInstance ci) throws Exception {
	String name = AccountFiles.get(ci, "Name");
	String desc = AccountFiles.get(ci, "Description");
	if (name.length() == 0 || name.indexOf(':') >= 0)
	    throw new Exception("invalid right name \"" + name + "\"");
	if (desc.indexOf(':') >= 0 || desc.indexOf('\n') >= 0)
	    throw new Exception("invalid right description \"" + desc + "\"");
	return new String[] {name, "", "", desc, AccountFiles.get(ci, "Attributes")};
    }
}
