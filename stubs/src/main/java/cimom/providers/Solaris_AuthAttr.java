/*
 * Stand-in for the WBEM provider of Solaris_AuthAttr on a Solaris host: one instance per entry
 * of the auth_attr table kept by AccountFiles (the authorizations), read only. Keys
 * SystemCreationClassName, SystemName (echoed from the client's path) and Name; properties
 * ShortDesc, LongDesc and Attributes (the "key=value;..." column: help).
 */
package cimom.providers;

import cimom.Provider;

import java.util.Vector;

import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;

public class Solaris_AuthAttr extends Provider {

    public String[] getKeyNames() {
	return new String[] {"SystemCreationClassName", "SystemName", "Name"};
    }

    public Vector enumerateInstances(CIMObjectPath path) throws Exception {
	Vector auths = AccountFiles.read(AccountFiles.AUTH_ATTR, 6);
	Vector v = new Vector();
	for (int i = 0; i < auths.size(); i++) {
	    String[] a = (String[])auths.elementAt(i);
	    CIMInstance ci = AccountFiles.newInstance("Solaris_AuthAttr", path);
	    AccountFiles.set(ci, "Name", a[0]);
	    AccountFiles.set(ci, "ShortDesc", a[3]);
	    AccountFiles.set(ci, "LongDesc", a[4]);
	    AccountFiles.set(ci, "Attributes", a[5]);
	    v.addElement(ci);
	}
	return v;
    }
}
