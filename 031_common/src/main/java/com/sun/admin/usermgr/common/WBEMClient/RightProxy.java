/*
 * Reads and writes the rights tables of the managed system through the CIM client of
 * UMgrClientProxy, so init must run first. Every listing goes through enumerate, which turns a
 * null enumeration into an empty one, and each row becomes an attribute object through a to...Obj
 * method. Writes send a full instance built by a toInstance overload. Execution attribute rows are
 * addressed by the profile name plus policy, type and id in buildExecOP, so one profile can own
 * many rows.
 */
package com.sun.admin.usermgr.common.WBEMClient;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.usermgr.common.ExecAttrObj;
import com.sun.admin.usermgr.common.ExtAttrObj;
import com.sun.admin.usermgr.common.ProfAttrObj;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMValue;

/**
 * Maps rights onto the rights tables of the managed system: profiles
 * (ProfAttrObj) onto Solaris_ProfAttr (Name, Description, Attributes),
 * execution attributes (ExecAttrObj) onto Solaris_ExecAttr (keys Name,
 * Policy, Type, Id; Attributes) and authorizations onto Solaris_AuthAttr
 * (Name, ShortDesc, LongDesc, Attributes). Attributes hold the
 * "key=value;..." column of the table.
 */
public class RightProxy extends UMgrClientProxy {

    public static final String PROF_CLASS = "Solaris_ProfAttr";
    public static final String EXEC_CLASS = "Solaris_ExecAttr";
    public static final String AUTH_CLASS = "Solaris_AuthAttr";

    public RightProxy() {
    }

    public Vector getProfs() throws AdminException {
	Vector v = new Vector();
	Enumeration e = enumerate(PROF_CLASS);
	while (e.hasMoreElements()) {
	    v.addElement(toProfAttrObj((CIMInstance) e.nextElement()));
	}
	return v;
    }

    public ProfAttrObj getProf(String name) throws AdminException {
	try {
	    return toProfAttrObj(cimClient.getInstance(buildOP(PROF_CLASS, name),
		false, false, false, null));
	} catch (Exception e) {
	    // A missing profile comes back as EXM_UMGR_NOT_FOUND carrying the name.
	    throw mapException(e, name);
	}
    }

    public void addProf(ProfAttrObj prof) throws AdminException {
	String name = prof.getProfName();
	try {
	    cimClient.createInstance(buildOP(PROF_CLASS, name),
		toInstance(prof));
	} catch (Exception e) {
	    throw mapException(e, name);
	}
    }

    public void modifyProf(ProfAttrObj prof) throws AdminException {
	String name = prof.getProfName();
	try {
	    // The whole row is rewritten: Description and the full Attributes string both come from
	    // prof.
	    cimClient.setInstance(buildOP(PROF_CLASS, name), toInstance(prof));
	} catch (Exception e) {
	    throw mapException(e, name);
	}
    }

    /**
     * Deletes the profile; its execution attributes stay.
     */
    public void deleteProf(String name) throws AdminException {
	try {
	    cimClient.deleteInstance(buildOP(PROF_CLASS, name));
	} catch (Exception e) {
	    throw mapException(e, name);
	}
    }

    /**
     * The execution attributes of the named profile, or of all profiles
     * for a null name, in the order of the table.
     */
    public ArrayList getExecAttrs(String name) throws AdminException {
	ArrayList al = new ArrayList();
	// The whole table is read and filtered here on the client. For example, name "R" keeps only
	// rows whose Name is "R", and an unknown name gives an empty list rather than an error.
	Enumeration e = enumerate(EXEC_CLASS);
	while (e.hasMoreElements()) {
	    ExecAttrObj eao = toExecAttrObj((CIMInstance) e.nextElement());
	    if (name == null || name.equals(eao.getProfName())) {
		al.add(eao);
	    }
	}
	return al;
    }

    public void addExecAttr(ExecAttrObj eao) throws AdminException {
	try {
	    cimClient.createInstance(buildExecOP(eao), toInstance(eao));
	} catch (Exception e) {
	    // Errors name the row as profile and id; for example, right "R" with id "/usr/bin/ls" is
	    // reported as "R:/usr/bin/ls".
	    throw mapException(e, eao.getProfName() + ":" + eao.getId());
	}
    }

    public void modifyExecAttr(ExecAttrObj eao) throws AdminException {
	try {
	    // The row is found by the policy, type and id currently in eao, so changing one of them
	    // addresses a different row than the one read.
	    cimClient.setInstance(buildExecOP(eao), toInstance(eao));
	} catch (Exception e) {
	    throw mapException(e, eao.getProfName() + ":" + eao.getId());
	}
    }

    public void deleteExecAttr(ExecAttrObj eao) throws AdminException {
	try {
	    cimClient.deleteInstance(buildExecOP(eao));
	} catch (Exception e) {
	    throw mapException(e, eao.getProfName() + ":" + eao.getId());
	}
    }

    /**
     * The authorizations, each as {name, short description, help file}.
     */
    public Vector getAuths() throws AdminException {
	Vector v = new Vector();
	Enumeration e = enumerate(AUTH_CLASS);
	while (e.hasMoreElements()) {
	    CIMInstance ci = (CIMInstance) e.nextElement();
	    ExtAttrObj attrs = new ExtAttrObj();
	    // Each row's Attributes string is parsed to reach the SOLARIS_PROF_HELP value. Only its
	    // first value is used, and "" stands in when it is absent or empty.
	    attrs.putAttributeString(getString(ci, "Attributes"));
	    Vector help = attrs.getAttribute(ProfAttrObj.SOLARIS_PROF_HELP);
	    v.addElement(new String[] {getString(ci, "Name"),
		getString(ci, "ShortDesc"),
		help == null || help.size() == 0 ? "" : (String) help.elementAt(0)});
	}
	return v;
    }

    /**
     * The names of the executable files of a folder of the managed system.
     */
    public String[] getExecutables(String dir) throws AdminException {
	// The server returns the names joined by commas, and split trims each one; an empty result
	// gives a zero-length array.
	return split(invoke(EXEC_CLASS, "getExecutables", new String[] {dir}));
    }

    private Enumeration enumerate(String className) throws AdminException {
	Enumeration e = null;
	try {
	    e = cimClient.enumerateInstances(buildOP(className, null), false,
		false, false, false, null);
	} catch (Exception ex) {
	    throw mapException(ex, className);
	}
	// Callers loop on the result without null checks, so a null enumeration becomes an empty one.
	if (e == null) {
	    e = new Vector().elements();
	}
	return e;
    }

    private CIMObjectPath buildExecOP(ExecAttrObj eao) throws AdminException {
	// buildOP supplies the scope keys and Name, the profile's name; the other three keys complete
	// the row's identity.
	CIMObjectPath op = buildOP(EXEC_CLASS, eao.getProfName());
	op.addKey("Policy", new CIMValue(eao.getPolicy()));
	op.addKey("Type", new CIMValue(eao.getType()));
	op.addKey("Id", new CIMValue(eao.getId()));
	return op;
    }

    private ProfAttrObj toProfAttrObj(CIMInstance ci) {
	ProfAttrObj p = new ProfAttrObj(getString(ci, "Name"));
	p.setLongDesc(getString(ci, "Description"));
	// The "key=value;..." column is parsed into the object's attributes, and getAttributeString
	// writes it back the same way in toInstance.
	p.putAttributeString(getString(ci, "Attributes"));
	return p;
    }

    private CIMInstance toInstance(ProfAttrObj p) throws AdminException {
	CIMInstance ci = newInstance(PROF_CLASS, p.getProfName());
	setString(ci, "Description", p.getLongDesc());
	setString(ci, "Attributes", p.getAttributeString());
	return ci;
    }

    private ExecAttrObj toExecAttrObj(CIMInstance ci) {
	ExecAttrObj e = new ExecAttrObj(getString(ci, "Name"));
	e.setPolicy(getString(ci, "Policy"));
	e.setType(getString(ci, "Type"));
	e.setId(getString(ci, "Id"));
	e.putAttributeString(getString(ci, "Attributes"));
	return e;
    }

    private CIMInstance toInstance(ExecAttrObj e) throws AdminException {
	CIMInstance ci = newInstance(EXEC_CLASS, e.getProfName());
	setString(ci, "Policy", e.getPolicy());
	setString(ci, "Type", e.getType());
	setString(ci, "Id", e.getId());
	setString(ci, "Attributes", e.getAttributeString());
	return ci;
    }
}
