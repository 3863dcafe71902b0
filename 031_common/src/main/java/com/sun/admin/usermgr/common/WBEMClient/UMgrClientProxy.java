package com.sun.admin.usermgr.common.WBEMClient;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.WbemMgmtScope;
import com.sun.admin.usermgr.common.UserException;

import java.util.StringTokenizer;
import java.util.Vector;

import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMProperty;
import javax.wbem.cim.CIMValue;
import javax.wbem.client.CIMClient;
import javax.wbem.client.CIMSecurityException;

/**
 * What the user manager's proxies share: the connection and scope given to
 * init, the scope keys every object path carries, reading and writing
 * string properties, and the mapping of CIM errors to UserExceptions:
 * access denied gives EXM_UMGR_SCTY_VIOLATION, an existing name
 * EXM_UMGR_ALREADY_EXISTS, a missing one EXM_UMGR_NOT_FOUND,
 * GENERAL_EXCEPTION EXM_UMGR_REMOTE with the server's message, anything
 * else EXM_UMGR_UNEXP.
 */
public abstract class UMgrClientProxy {

    // Lists inside one property are joined with this separator
    public static final String LIST_SEP = ",";

    protected CIMClient cimClient = null;
    protected WbemMgmtScope wScope = null;

    public void init(CIMClient cimClient, WbemMgmtScope wScope) {
	this.cimClient = cimClient;
	this.wScope = wScope;
    }

    /**
     * A path to the class, or to the object named, in the proxy's scope.
     */
    protected CIMObjectPath buildOP(String className, String name)
	throws AdminException {
	if (wScope == null) {
	    throw new UserException("EXM_UMGR_BAD_SCOPE");
	}
	CIMObjectPath op = new CIMObjectPath(className);
	op.addKey("SystemCreationClassName",
	    new CIMValue(wScope.getScopeClassType()));
	op.addKey("SystemName", new CIMValue(wScope.getDomainName()));
	if (name != null) {
	    op.addKey("Name", new CIMValue(name));
	}
	return op;
    }

    /**
     * A new instance of the class in the proxy's scope.
     */
    protected CIMInstance newInstance(String className, String name)
	throws AdminException {
	CIMInstance ci = null;
	try {
	    ci = cimClient.getClass(new CIMObjectPath(className), false)
		.newInstance();
	} catch (Exception e) {
	    throw mapException(e, name);
	}
	ci.setProperty("SystemCreationClassName",
	    new CIMValue(wScope.getScopeClassType()));
	ci.setProperty("SystemName", new CIMValue(wScope.getDomainName()));
	if (name != null) {
	    ci.setProperty("Name", new CIMValue(name));
	}
	return ci;
    }

    /**
     * The string value of a property, "" when it is missing or null.
     */
    protected static String getString(CIMInstance ci, String prop) {
	CIMProperty p = ci.getProperty(prop);
	if (p == null || p.getValue() == null
	    || p.getValue().getValue() == null) {
	    return "";
	}
	return p.getValue().getValue().toString();
    }

    /**
     * Sets a string property; null is sent as "".
     */
    protected static void setString(CIMInstance ci, String prop, String val) {
	ci.setProperty(prop, new CIMValue(val == null ? "" : val));
    }

    /**
     * Splits a list property, "a,b" giving {"a", "b"}.
     */
    protected static String[] split(String list) {
	StringTokenizer st = new StringTokenizer(list, LIST_SEP);
	String[] arr = new String[st.countTokens()];
	for (int i = 0; i < arr.length; i++) {
	    arr[i] = st.nextToken().trim();
	}
	return arr;
    }

    protected static String join(String[] arr) {
	StringBuffer sb = new StringBuffer();
	for (int i = 0; arr != null && i < arr.length; i++) {
	    if (sb.length() > 0) {
		sb.append(LIST_SEP);
	    }
	    sb.append(arr[i]);
	}
	return sb.toString();
    }

    /**
     * Calls a method of a class in the proxy's scope, with string
     * arguments, and returns its string result ("" for none).
     */
    protected String invoke(String className, String method, String[] args)
	throws AdminException {
	Vector inputs = new Vector();
	for (int i = 0; args != null && i < args.length; i++) {
	    inputs.addElement(new CIMValue(args[i]));
	}
	CIMValue cv = null;
	try {
	    cv = cimClient.invokeMethod(buildOP(className, null), method,
		inputs, new Vector());
	} catch (Exception e) {
	    throw mapException(e, method);
	}
	if (cv == null || cv.getValue() == null) {
	    return "";
	}
	return cv.getValue().toString();
    }

    /**
     * Maps an exception of a CIM call about the named object.
     */
    protected static AdminException mapException(Exception ex, String name) {
	if (ex instanceof AdminException) {
	    return (AdminException) ex;
	}
	if (ex instanceof CIMSecurityException) {
	    return new UserException("EXM_UMGR_SCTY_VIOLATION");
	}
	if (ex instanceof CIMException) {
	    CIMException ce = (CIMException) ex;
	    String id = ce.getID();
	    if ("CIM_ERR_ACCESS_DENIED".equals(id)) {
		return new UserException("EXM_UMGR_SCTY_VIOLATION");
	    } else if ("CIM_ERR_ALREADY_EXISTS".equals(id)) {
		return new UserException("EXM_UMGR_ALREADY_EXISTS", name);
	    } else if ("CIM_ERR_NOT_FOUND".equals(id)) {
		return new UserException("EXM_UMGR_NOT_FOUND", name);
	    } else if ("GENERAL_EXCEPTION".equals(id)
		&& ce.getParams() != null && ce.getParams().length > 0) {
		return new UserException("EXM_UMGR_REMOTE",
		    String.valueOf(ce.getParams()[0]));
	    }
	    return new UserException("EXM_UMGR_UNEXP", name, id);
	}
	return new UserException("EXM_UMGR_UNEXP", name, ex.getMessage());
    }
}
