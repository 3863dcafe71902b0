/*
 * Stand-in for the older WBEM client API class com.sun.wbem.client.CIMClient: the connection of
 * a tool to the CIM server of its management host. It reaches the same in-process server
 * stand-in (cimom.Server) as the newer javax.wbem client, converting its data classes to the
 * server's (javax.wbem.cim) and back. A host other than this machine is refused as unreachable.
 * A provider failure (CIM_ERR_FAILED) arrives as CIMProviderException.
 */
package com.sun.wbem.client;

import java.util.Enumeration;
import java.util.Vector;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMInstance;
import com.sun.wbem.cim.CIMNameSpace;
import com.sun.wbem.cim.CIMObjectPath;
import com.sun.wbem.cim.CIMProperty;
import com.sun.wbem.cim.CIMProviderException;
import com.sun.wbem.cim.CIMValue;
import com.sun.wbem.cim.UnsignedInt16;
import com.sun.wbem.security.PasswordCredential;
import com.sun.wbem.security.UserPrincipal;

import cimom.Server;

public class CIMClient {

    public CIMClient(CIMNameSpace nameSpace, UserPrincipal principal,
	PasswordCredential credential) throws CIMException {
	this(nameSpace, principal, credential, null);
    }

    public CIMClient(CIMNameSpace nameSpace, UserPrincipal principal,
	PasswordCredential credential, String protocol) throws CIMException {
	try {
	    Server.connect(nameSpace.getHost());
	}
	catch (javax.wbem.cim.CIMException e) {
	    throw convert(e);
	}
    }

    /**
     * The instances of the class the path names; deep and localOnly are the provider's to heed.
     */
    public Enumeration enumInstances(CIMObjectPath path, boolean deep, boolean localOnly)
	throws CIMException {
	try {
	    return ((Vector)fromServer(Server.enumerateInstances(toServer(path)))).elements();
	}
	catch (javax.wbem.cim.CIMException e) {
	    throw convert(e);
	}
    }

    public CIMInstance getInstance(CIMObjectPath path, boolean localOnly) throws CIMException {
	try {
	    return (CIMInstance)fromServer(Server.getInstance(toServer(path)));
	}
	catch (javax.wbem.cim.CIMException e) {
	    throw convert(e);
	}
    }

    public void createInstance(CIMObjectPath path, CIMInstance ci) throws CIMException {
	try {
	    Server.createInstance(toServer(path), (javax.wbem.cim.CIMInstance)toServer(ci));
	}
	catch (javax.wbem.cim.CIMException e) {
	    throw convert(e);
	}
    }

    public void setInstance(CIMObjectPath path, CIMInstance ci) throws CIMException {
	try {
	    Server.setInstance(toServer(path), (javax.wbem.cim.CIMInstance)toServer(ci));
	}
	catch (javax.wbem.cim.CIMException e) {
	    throw convert(e);
	}
    }

    public void deleteInstance(CIMObjectPath path) throws CIMException {
	try {
	    Server.deleteInstance(toServer(path));
	}
	catch (javax.wbem.cim.CIMException e) {
	    throw convert(e);
	}
    }

    /**
     * Calls a method of the class or instance: in holds the arguments (CIMValues) by position;
     * the output arguments (CIMValues) are added to out.
     */
    public CIMValue invokeMethod(CIMObjectPath path, String name, Vector in, Vector out)
	throws CIMException {
	try {
	    Vector serverOut = new Vector();
	    Object result = fromServer(Server.invokeMethod(toServer(path), name,
		(Vector)toServer(in), serverOut));
	    out.addAll((Vector)fromServer(serverOut));
	    return (CIMValue)result;
	}
	catch (javax.wbem.cim.CIMException e) {
	    throw convert(e);
	}
    }

    /**
     * Nothing to release: the server lives in this process.
     */
    public void close() throws CIMException {
    }

    private static javax.wbem.cim.CIMObjectPath toServer(CIMObjectPath path) {
	return (javax.wbem.cim.CIMObjectPath)toServer((Object)path);
    }

    /**
     * The server's (javax.wbem.cim) form of a value of this generation.
     */
    private static Object toServer(Object o) {
	if (o instanceof Vector) {
	    Vector v = (Vector)o;
	    Vector result = new Vector();
	    for (int i = 0; i < v.size(); i++)
		result.addElement(toServer(v.elementAt(i)));
	    return result;
	}
	if (o instanceof CIMValue)
	    return new javax.wbem.cim.CIMValue(toServer(((CIMValue)o).getValue()));
	if (o instanceof CIMProperty) {
	    CIMProperty p = (CIMProperty)o;
	    javax.wbem.cim.CIMProperty result = new javax.wbem.cim.CIMProperty(p.getName(),
		(javax.wbem.cim.CIMValue)toServer(p.getValue()));
	    result.setKey(p.isKey());
	    return result;
	}
	if (o instanceof CIMInstance) {
	    CIMInstance ci = (CIMInstance)o;
	    javax.wbem.cim.CIMInstance result = new javax.wbem.cim.CIMInstance();
	    result.setClassName(ci.getClassName());
	    result.setProperties((Vector)toServer(ci.getProperties()));
	    return result;
	}
	if (o instanceof CIMObjectPath) {
	    CIMObjectPath path = (CIMObjectPath)o;
	    javax.wbem.cim.CIMObjectPath result = new javax.wbem.cim.CIMObjectPath(
		path.getObjectName(), path.getNameSpace());
	    result.setKeys((Vector)toServer(path.getKeys()));
	    return result;
	}
	if (o instanceof UnsignedInt16)
	    return new javax.wbem.cim.UnsignedInt16(((UnsignedInt16)o).intValue());
	return o;
    }

    /**
     * This generation's form of a value from the server. Unsigned numbers other than
     * UnsignedInt16 stay as they are: this generation's callers read them as Number or
     * BigInteger.
     */
    private static Object fromServer(Object o) {
	if (o instanceof Vector) {
	    Vector v = (Vector)o;
	    Vector result = new Vector();
	    for (int i = 0; i < v.size(); i++)
		result.addElement(fromServer(v.elementAt(i)));
	    return result;
	}
	if (o instanceof javax.wbem.cim.CIMValue)
	    return new CIMValue(fromServer(((javax.wbem.cim.CIMValue)o).getValue()));
	if (o instanceof javax.wbem.cim.CIMProperty) {
	    javax.wbem.cim.CIMProperty p = (javax.wbem.cim.CIMProperty)o;
	    CIMProperty result = new CIMProperty(p.getName(), (CIMValue)fromServer(p.getValue()));
	    result.setKey(p.isKey());
	    return result;
	}
	if (o instanceof javax.wbem.cim.CIMInstance) {
	    javax.wbem.cim.CIMInstance ci = (javax.wbem.cim.CIMInstance)o;
	    CIMInstance result = new CIMInstance();
	    result.setClassName(ci.getClassName());
	    result.setProperties((Vector)fromServer(ci.getProperties()));
	    return result;
	}
	if (o instanceof javax.wbem.cim.CIMObjectPath) {
	    javax.wbem.cim.CIMObjectPath path = (javax.wbem.cim.CIMObjectPath)o;
	    CIMObjectPath result = new CIMObjectPath(path.getObjectName(), path.getNameSpace());
	    result.setKeys((Vector)fromServer(path.getKeys()));
	    return result;
	}
	if (o instanceof javax.wbem.cim.UnsignedInt16)
	    return new UnsignedInt16(((javax.wbem.cim.UnsignedInt16)o).intValue());
	return o;
    }

    private static CIMException convert(javax.wbem.cim.CIMException e) {
	Object[] params = e.getParams();
	if (javax.wbem.cim.CIMException.CIM_ERR_FAILED.equals(e.getID()))
	    return new CIMProviderException(e.getID(), params);
	return new CIMException(e.getID(), params);
    }

} // CIMClient
