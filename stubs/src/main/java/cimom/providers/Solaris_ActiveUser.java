/*
 * Stand-in for the WBEM provider of the CIM class Solaris_ActiveUser (the users owning running
 * processes): getBulkData answers one record per owner of a process of this Linux machine,
 * "uid processes name " (each field followed by a blank).
 */
package cimom.providers;

import cimom.Provider;

import java.util.Hashtable;
import java.util.Vector;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMValue;

public class Solaris_ActiveUser extends Provider {

    public CIMValue invokeMethod(CIMObjectPath path, String name, Vector in, Vector out)
	throws Exception {
	if (!name.equals("getBulkData"))
	    return super.invokeMethod(path, name, in, out);
	Vector procs = ProcessTable.list();
	Hashtable counts = new Hashtable();
	Vector uids = new Vector();
	for (int i = 0; i < procs.size(); i++) {
	    Integer uid = new Integer(((ProcessTable.Proc)procs.elementAt(i)).uid());
	    Integer n = (Integer)counts.get(uid);
	    if (n == null)
		uids.addElement(uid);
	    counts.put(uid, new Integer(n == null ? 1 : n.intValue() + 1));
	}
	Vector records = new Vector();
	for (int i = 0; i < uids.size(); i++) {
	    Integer uid = (Integer)uids.elementAt(i);
	    records.addElement(uid + " " + counts.get(uid) + " "
		+ ProcessTable.userName(uid.intValue()) + " ");
	}
	CIMValue result = new CIMValue(records);
	out.addElement(result);
	return result;
    }
}
