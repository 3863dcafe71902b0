/*
 * Stand-in for the WBEM client API class javax.wbem.client.CIMClient: the connection of a tool
 * to the CIM server of its management host. Every protocol reaches the same in-process server
 * stand-in (cimom.Server); a host other than this machine is refused as unreachable. A refused
 * operation (CIM_ERR_ACCESS_DENIED) arrives as CIMSecurityException.
 */
package javax.wbem.client;

import java.util.Enumeration;
import java.util.Vector;
import javax.wbem.cim.CIMClass;
import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMNameSpace;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMProperty;
import javax.wbem.cim.CIMValue;

import cimom.Server;

public class CIMClient {

    public CIMClient(CIMNameSpace nameSpace, UserPrincipal principal,
	PasswordCredential credential) throws CIMException {
	this(nameSpace, principal, credential, null);
    }

    public CIMClient(CIMNameSpace nameSpace, UserPrincipal principal,
	PasswordCredential credential, String protocol) throws CIMException {
	Server.connect(nameSpace.getHost());
    }

    public Enumeration enumerateInstances(CIMObjectPath path) throws CIMException {
	return enumerateInstances(path, true, false, false, false, null);
    }

    public Enumeration enumerateInstances(CIMObjectPath path, boolean deep, boolean localOnly)
	throws CIMException {
	return enumerateInstances(path, deep, localOnly, false, false, null);
    }

    /**
     * With a property list, the instances carry only the properties it names.
     */
    public Enumeration enumerateInstances(CIMObjectPath path, boolean deep, boolean localOnly,
	boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList)
	throws CIMException {
	try {
	    Vector all = Server.enumerateInstances(path);
	    for (int i = 0; i < all.size(); i++)
		select((CIMInstance)all.elementAt(i), propertyList);
	    return all.elements();
	}
	catch (CIMException e) {
	    throw secure(e);
	}
    }

    public Enumeration enumerateInstanceNames(CIMObjectPath path) throws CIMException {
	try {
	    return Server.enumerateInstanceNames(path).elements();
	}
	catch (CIMException e) {
	    throw secure(e);
	}
    }

    public CIMInstance getInstance(CIMObjectPath path, boolean localOnly,
	boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList)
	throws CIMException {
	try {
	    return select(Server.getInstance(path), propertyList);
	}
	catch (CIMException e) {
	    throw secure(e);
	}
    }

    public void createInstance(CIMObjectPath path, CIMInstance ci) throws CIMException {
	try {
	    Server.createInstance(path, ci);
	}
	catch (CIMException e) {
	    throw secure(e);
	}
    }

    public void setInstance(CIMObjectPath path, CIMInstance ci) throws CIMException {
	try {
	    Server.setInstance(path, ci);
	}
	catch (CIMException e) {
	    throw secure(e);
	}
    }

    public void setProperty(CIMObjectPath path, String name, CIMValue value)
	throws CIMException {
	try {
	    Server.setProperty(path, name, value);
	}
	catch (CIMException e) {
	    throw secure(e);
	}
    }

    public void deleteInstance(CIMObjectPath path) throws CIMException {
	try {
	    Server.deleteInstance(path);
	}
	catch (CIMException e) {
	    throw secure(e);
	}
    }

    public CIMClass getClass(CIMObjectPath path, boolean localOnly) throws CIMException {
	try {
	    return Server.getClass(path);
	}
	catch (CIMException e) {
	    throw secure(e);
	}
    }

    public Enumeration execQuery(CIMObjectPath path, String query, String language)
	throws CIMException {
	try {
	    return Server.execQuery(path, query, language).elements();
	}
	catch (CIMException e) {
	    throw secure(e);
	}
    }

    /**
     * Calls a method of the class or instance: in holds the arguments (CIMValues) by position;
     * the output arguments (CIMValues) are added to out.
     */
    public CIMValue invokeMethod(CIMObjectPath path, String name, Vector in, Vector out)
	throws CIMException {
	try {
	    return Server.invokeMethod(path, name, in, out);
	}
	catch (CIMException e) {
	    throw secure(e);
	}
    }

    /**
     * Returns the data as the server will read it: the in-process server shares this process,
     * so nothing travels over a wire that would need protecting.
     */
    public String encryptData(String data) {
	return data;
    }

    /**
     * Nothing to release: the server lives in this process.
     */
    public void close() throws CIMException {
    }

    private static CIMInstance select(CIMInstance ci, String[] propertyList) {
	if (propertyList == null)
	    return ci;
	Vector kept = new Vector();
	for (int i = 0; i < propertyList.length; i++) {
	    CIMProperty p = ci.getProperty(propertyList[i]);
	    if (p != null)
		kept.addElement(p);
	}
	ci.setProperties(kept);
	return ci;
    }

    private static CIMException secure(CIMException e) {
	if (CIMException.CIM_ERR_ACCESS_DENIED.equals(e.getID()) &&
		!(e instanceof CIMSecurityException))
	    return new CIMSecurityException(e.getID(), e.getParams());
	return e;
    }

} // CIMClient
