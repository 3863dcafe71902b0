/*
 * Stand-in for the provider side of a WBEM server (CIM object manager): the base class of every
 * provider of the in-process server stand-in (class Server).
 *
 * How to write a provider:
 * - The provider of CIM class X is the public class cimom.providers.X (for example
 *   cimom.providers.Solaris_Process) extending Provider, with a public no-argument constructor.
 *   The server makes one per process, by reflection, when a client first names X in an object
 *   path. A class with no provider answers CIM_ERR_NOT_FOUND. A provider serves the class name
 *   its clients use; where they use several (a class and its subclass), give each name a class
 *   (one may extend the other).
 * - One data model, the javax.wbem.cim classes: CIMInstance, CIMProperty, CIMValue (wrapping
 *   String, Boolean, Integer, Vector, UnsignedInt8/16/32/64, CIMDateTime, CIMObjectPath, null),
 *   CIMObjectPath, CIMException. Clients of the older generation (com.sun.wbem) are converted at
 *   their CIMClient; a provider never sees those classes.
 * - Override the operations your clients call, nothing else:
 *     enumerateInstances(path)   all instances; path is the class and whatever keys the client
 *                                set (filter by them only where the client expects it)
 *     getInstance(path)          default: the first of enumerateInstances that matches the keys
 *                                of path (see matches), else CIM_ERR_NOT_FOUND
 *     createInstance(path, ci)   the server has already refused with CIM_ERR_ALREADY_EXISTS an
 *                                instance whose key values (those ci has) match an existing one
 *     setInstance(path, ci)
 *     setProperty(path, name, value)   default: getInstance, set the value, setInstance
 *     deleteInstance(path)
 *     invokeMethod(path, name, in, out)   in: the client's CIMValues, by position; add the output
 *                                CIMValues to out in the order the client reads them; return
 *                                the method's CIMValue (or null)
 *   Unwritten create/set/delete answer CIM_ERR_NOT_SUPPORTED, invokeMethod
 *   CIM_ERR_METHOD_NOT_FOUND.
 * - getKeyNames: the names of the key properties. The server marks these properties of every
 *   instance it hands out as keys, for getKeyValuePairs and enumerateInstanceNames. keyValue
 *   reads a key's value from a path.
 * - WQL queries ("select * from X where ( P = 'v' )", the forms class Query lists) are
 *   answered by the server from enumerateInstances, comparing each value in its string form.
 * - Errors: throw CIMException with the ID the client tests: CIM_ERR_NOT_FOUND,
 *   CIM_ERR_ALREADY_EXISTS, CIM_ERR_ACCESS_DENIED (javax clients get a CIMSecurityException),
 *   CIM_ERR_FAILED with a message as first parameter (com.sun clients get a
 *   CIMProviderException). Any other exception reaches the client as GENERAL_EXCEPTION with its
 *   message text as getParams()[0].
 * - Do the real work on this machine where Linux has the thing. Keep other state in files under
 *   StandIn.root() (setting standin.root), never in fields: every tool runs in its own process.
 *   Change nothing of the real system outside that directory, except processes you are asked
 *   to signal. Build fresh instances on every call.
 */
package cimom;

import java.util.Vector;
import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMProperty;
import javax.wbem.cim.CIMValue;

public abstract class Provider {

    /**
     * The names of the key properties of the class; none unless the provider names them.
     */
    public String[] getKeyNames() {
	return new String[0];
    }

    public Vector enumerateInstances(CIMObjectPath path) throws Exception {
	return new Vector();
    }

    public CIMInstance getInstance(CIMObjectPath path) throws Exception {
	Vector all = enumerateInstances(path);
	for (int i = 0; i < all.size(); i++) {
	    CIMInstance ci = (CIMInstance)all.elementAt(i);
	    if (matches(path, ci))
		return ci;
	}
	throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, path.toString());
    }

    public void createInstance(CIMObjectPath path, CIMInstance ci) throws Exception {
	throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED, "createInstance");
    }

    public void setInstance(CIMObjectPath path, CIMInstance ci) throws Exception {
	throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED, "setInstance");
    }

    public void setProperty(CIMObjectPath path, String name, CIMValue value)
	throws Exception {
	CIMInstance ci = getInstance(path);
	ci.setProperty(name, value);
	setInstance(path, ci);
    }

    public void deleteInstance(CIMObjectPath path) throws Exception {
	throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED, "deleteInstance");
    }

    public CIMValue invokeMethod(CIMObjectPath path, String name, Vector in, Vector out)
	throws Exception {
	throw new CIMException(CIMException.CIM_ERR_METHOD_NOT_FOUND, name);
    }

    /**
     * True when every key of the path has its value in the instance's property of that name
     * (names in any letter case). A key that is a reference matches when the keys it carries
     * match the referenced path's keys, so a client may name it by fewer keys or a superclass.
     */
    public static boolean matches(CIMObjectPath path, CIMInstance ci) {
	return matches(path.getKeys(), ci.getProperties());
    }

    private static boolean matches(Vector keys, Vector props) {
	for (int i = 0; i < keys.size(); i++) {
	    CIMProperty key = (CIMProperty)keys.elementAt(i);
	    Object want = valueOf(key);
	    Object have = null;
	    boolean found = false;
	    for (int j = 0; j < props.size() && !found; j++) {
		CIMProperty p = (CIMProperty)props.elementAt(j);
		if (p.getName().equalsIgnoreCase(key.getName())) {
		    have = valueOf(p);
		    found = true;
		}
	    }
	    if (!found)
		return false;
	    if (want instanceof CIMObjectPath && have instanceof CIMObjectPath) {
		if (!matches(((CIMObjectPath)want).getKeys(), ((CIMObjectPath)have).getKeys()))
		    return false;
	    }
	    else if (want == null ? have != null : !want.equals(have))
		return false;
	}
	return true;
    }

    /**
     * The value of the named key of the path, or null if the path has no such key.
     */
    public static Object keyValue(CIMObjectPath path, String name) {
	Vector keys = path.getKeys();
	for (int i = 0; i < keys.size(); i++) {
	    CIMProperty key = (CIMProperty)keys.elementAt(i);
	    if (key.getName().equalsIgnoreCase(name))
		return valueOf(key);
	}
	return null;
    }

    private static Object valueOf(CIMProperty p) {
	return p.getValue() == null ? null : p.getValue().getValue();
    }

} // Provider
