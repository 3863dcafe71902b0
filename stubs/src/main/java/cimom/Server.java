/*
 * Stand-in for a WBEM server (CIM object manager), run inside the client's own process: both
 * generations of CIMClient hand every operation to it, and it hands the operation to the
 * provider of the CIM class the object path names (see Provider for how to write one). It
 * matches instances by their keys, answers WQL queries (class Query), refuses a host other than
 * this machine as an unreachable server, and turns every failure into a CIMException.
 */
package cimom;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Hashtable;
import java.util.Vector;
import javax.wbem.cim.CIMClass;
import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMProperty;
import javax.wbem.cim.CIMValue;

public class Server {

    private static Hashtable providers = new Hashtable();

    /**
     * Refuses, as an unreachable server would be, a host that is not this machine.
     */
    public static void connect(String host) throws CIMException {
	try {
	    if (host == null || host.length() == 0 || host.equalsIgnoreCase("localhost") ||
		    host.equalsIgnoreCase(StandIn.hostName()))
		return;
	    InetAddress address = InetAddress.getByName(host);
	    if (address.isLoopbackAddress() || address.isAnyLocalAddress() ||
		    NetworkInterface.getByInetAddress(address) != null)
		return;
	}
	catch (Exception e) {
	}
	throw new CIMException("RMIERROR", host + " cannot be reached");
    }

    public static Vector enumerateInstances(CIMObjectPath path) throws CIMException {
	try {
	    Provider p = provider(path.getObjectName());
	    return mark(p, path.getObjectName(), p.enumerateInstances(path));
	}
	catch (Exception e) {
	    throw failure(e);
	}
    }

    public static Vector enumerateInstanceNames(CIMObjectPath path) throws CIMException {
	Vector all = enumerateInstances(path);
	Vector names = new Vector();
	for (int i = 0; i < all.size(); i++) {
	    CIMInstance ci = (CIMInstance)all.elementAt(i);
	    CIMObjectPath name = new CIMObjectPath(ci.getClassName(), path.getNameSpace());
	    name.setKeys(ci.getKeyValuePairs());
	    names.addElement(name);
	}
	return names;
    }

    public static CIMInstance getInstance(CIMObjectPath path) throws CIMException {
	try {
	    Provider p = provider(path.getObjectName());
	    return mark(p, path.getObjectName(), p.getInstance(path));
	}
	catch (Exception e) {
	    throw failure(e);
	}
    }

    public static void createInstance(CIMObjectPath path, CIMInstance ci) throws CIMException {
	String className = path.getObjectName() != null ? path.getObjectName() : ci.getClassName();
	try {
	    Provider p = provider(className);
	    if (exists(p, className, ci))
		throw new CIMException(CIMException.CIM_ERR_ALREADY_EXISTS, path.toString());
	    p.createInstance(path, ci);
	}
	catch (Exception e) {
	    throw failure(e);
	}
    }

    public static void setInstance(CIMObjectPath path, CIMInstance ci) throws CIMException {
	try {
	    provider(path.getObjectName()).setInstance(path, ci);
	}
	catch (Exception e) {
	    throw failure(e);
	}
    }

    public static void setProperty(CIMObjectPath path, String name, CIMValue value)
	throws CIMException {
	try {
	    provider(path.getObjectName()).setProperty(path, name, value);
	}
	catch (Exception e) {
	    throw failure(e);
	}
    }

    public static void deleteInstance(CIMObjectPath path) throws CIMException {
	try {
	    provider(path.getObjectName()).deleteInstance(path);
	}
	catch (Exception e) {
	    throw failure(e);
	}
    }

    public static CIMClass getClass(CIMObjectPath path) throws CIMException {
	provider(path.getObjectName());
	return new CIMClass(path.getObjectName());
    }

    public static CIMValue invokeMethod(CIMObjectPath path, String name, Vector in, Vector out)
	throws CIMException {
	try {
	    return provider(path.getObjectName()).invokeMethod(path, name, in, out);
	}
	catch (Exception e) {
	    throw failure(e);
	}
    }

    /**
     * Answers a WQL query (see Query for the forms): the instances of its class that meet its
     * conditions.
     */
    public static Vector execQuery(CIMObjectPath path, String query, String language)
	throws CIMException {
	if (!"WQL".equalsIgnoreCase(language))
	    throw new CIMException(CIMException.CIM_ERR_INVALID_QUERY, query);
	Query q = new Query(query);
	Vector all = enumerateInstances(new CIMObjectPath(q.getClassName(), path.getNameSpace()));
	Vector found = new Vector();
	for (int i = 0; i < all.size(); i++) {
	    if (q.matches((CIMInstance)all.elementAt(i)))
		found.addElement(all.elementAt(i));
	}
	return found;
    }

    private static Provider provider(String className) throws CIMException {
	synchronized (providers) {
	    Provider p = (Provider)providers.get(String.valueOf(className));
	    if (p == null) {
		try {
		    p = (Provider)Class.forName("cimom.providers." + className).newInstance();
		}
		catch (Exception e) {
		    throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, className);
		}
		providers.put(className, p);
	    }
	    return p;
	}
    }

    /**
     * True when the provider already holds an instance with the key values ci gives.
     */
    private static boolean exists(Provider p, String className, CIMInstance ci) {
	String[] keys = p.getKeyNames();
	CIMObjectPath probe = new CIMObjectPath(className);
	for (int i = 0; i < keys.length; i++) {
	    CIMProperty key = ci.getProperty(keys[i]);
	    if (key != null && key.getValue() != null && key.getValue().getValue() != null)
		probe.addKey(key.getName(), key.getValue());
	}
	if (probe.getKeys().size() == 0)
	    return false;
	try {
	    p.getInstance(probe);
	    return true;
	}
	catch (Exception e) {
	    return false;
	}
    }

    private static Vector mark(Provider p, String className, Vector instances) {
	for (int i = 0; i < instances.size(); i++)
	    mark(p, className, (CIMInstance)instances.elementAt(i));
	return instances;
    }

    private static CIMInstance mark(Provider p, String className, CIMInstance ci) {
	if (ci.getClassName() == null)
	    ci.setClassName(className);
	String[] keys = p.getKeyNames();
	for (int i = 0; i < keys.length; i++) {
	    CIMProperty key = ci.getProperty(keys[i]);
	    if (key != null)
		key.setKey(true);
	}
	return ci;
    }

    private static CIMException failure(Exception e) {
	if (e instanceof CIMException)
	    return (CIMException)e;
	String message = e.getMessage();
	return new CIMException(CIMException.GENERAL_EXCEPTION,
	    message != null ? message : e.toString());
    }

} // Server
