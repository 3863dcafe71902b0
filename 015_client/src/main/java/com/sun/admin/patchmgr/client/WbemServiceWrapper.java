/*
 * Implements the patch tool's service calls through a CIM client. Installed patches are read by
 * enumerating instances of the patch class, patch data is added and deleted by creating and
 * deleting instances keyed by PatchID, and the other calls go through invoke to methods of that
 * class. init must run first, because it sets the client and class path that every call uses.
 * Results come back either as a method's return value or as output parameters read by position
 * through value, and instances become PatchMgrObj through toPatch, get and list. CIMExceptions
 * become PatchExceptions, mostly through mapException.
 */
package com.sun.admin.patchmgr.client;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.patchmgr.common.AssessedPatchData;
import com.sun.admin.patchmgr.common.DirInfo;
import com.sun.admin.patchmgr.common.DownloadPatchesResults;
import com.sun.admin.patchmgr.common.InstallPatchesByPolicyResults;
import com.sun.admin.patchmgr.common.OSInfo;
import com.sun.admin.patchmgr.common.PatchException;
import com.sun.admin.patchmgr.common.PatchMgrObj;

import java.util.Enumeration;
import java.util.Hashtable;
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
 * This class employs WBEM to implement the service calls: the installed patches are the
 * instances of Solaris_Patch (keyed by PatchID), adding and removing one creates and deletes an
 * instance, and the other calls are methods of the class.
 */
public class WbemServiceWrapper extends ServiceWrapper {

    private static final String PATCH_CLASS = "Solaris_Patch";
    private static final String CIM_GEN_EXCEPTION = "GENERAL_EXCEPTION";

    private CIMClient cimClient = null;
    private CIMObjectPath patchPath = null;

    public void init(Object helper, Object infrastructure) throws Exception {
	super.init(helper, infrastructure);
	// The helper must be a CIMClient, or this cast throws ClassCastException.
	cimClient = (CIMClient)helper;
	// The path names only the class, with no keys, so enumerateInstances lists every patch
	// instance and invokeMethod calls the method on the class itself.
	patchPath = new CIMObjectPath(PATCH_CLASS);
    }

    public String getArch() throws AdminException {
	// invoke never returns null, but getValue can still be null when the server returned nothing,
	// and then this returns null.
	return (String)invoke("getArch", new Vector(), null).getValue();
    }

    public OSInfo getOS() throws AdminException {
	Vector out = new Vector();
	invoke("getOS", new Vector(), out);
	// value gives null for a missing output parameter, so a short output list leaves release or
	// version null.
	return new OSInfo((String)value(out, 0), (String)value(out, 1));
    }

    public Vector getAllInstalledPatches() throws AdminException {
	Vector patches = new Vector();
	try {
	    Enumeration e = cimClient.enumerateInstances(patchPath);
	    while (e.hasMoreElements())
		patches.addElement(toPatch((CIMInstance)e.nextElement(), null));
	} catch (CIMException e) {
	    throw mapException(e);
	}
	return patches;
    }

    public Hashtable getPkgHashTable() throws AdminException {
	Hashtable packages = new Hashtable();
	Vector lines = (Vector)invoke("getPackages", new Vector(), null).getValue();
	for (int i = 0; i < lines.size(); i++) {
	    // Each line splits on whitespace: the first token is the key and the second the value, so
	    // "SUNWcsr 11.10.0" maps SUNWcsr to 11.10.0. A line with a single token maps to "", a
	    // blank line is skipped, and a repeated name keeps its last value.
	    StringTokenizer st = new StringTokenizer((String)lines.elementAt(i));
	    if (st.hasMoreTokens()) {
		String name = st.nextToken();
		packages.put(name, st.hasMoreTokens() ? st.nextToken() : "");
	    }
	}
	return packages;
    }

    public Hashtable getSpooledPatchHashTable(String dir) throws AdminException {
	Vector in = new Vector();
	in.addElement(new CIMValue(dir));
	Vector instances = (Vector)invoke("getSpooledPatches", in, null).getValue();
	Hashtable spooled = new Hashtable();
	for (int i = 0; i < instances.size(); i++) {
	    // Each spooled patch records dir as its directory; entries are keyed by id, so a repeated
	    // id keeps the last instance.
	    PatchMgrObj patch = toPatch((CIMInstance)instances.elementAt(i), dir);
	    spooled.put(patch.getPatchName(), patch);
	}
	return spooled;
    }

    public DirInfo getDirInfo(String dir) throws AdminException {
	Vector in = new Vector();
	in.addElement(new CIMValue(dir));
	// The result is true only when the returned value equals Boolean.TRUE; a null or any other
	// value gives false.
	return new DirInfo(Boolean.TRUE.equals(invoke("getDirInfo", in, null).getValue()));
    }

    public void addPatchData(PatchMgrObj patch) throws AdminException {
	CIMInstance ci = new CIMInstance();
	ci.setClassName(PATCH_CLASS);
	ci.setProperty("PatchID", new CIMValue(patch.getPatchName()));
	ci.setProperty("PatchDirectory", new CIMValue(patch.getPatchDirName()));
	ci.setProperty("BackoutDirectory", new CIMValue(patch.getBackoutDir()));
	try {
	    cimClient.createInstance(new CIMObjectPath(PATCH_CLASS), ci);
	} catch (CIMException e) {
	    // A duplicate PatchID is reported as an already-installed patch, naming it; every other
	    // failure goes through mapException.
	    if (e.getID().equals(CIMException.CIM_ERR_ALREADY_EXISTS))
		throw new PatchException("EXM_PM_ALREADY_INSTALLED", patch.getPatchName());
	    throw mapException(e);
	}
    }

    public void deletePatchData(PatchMgrObj patch) throws AdminException {
	CIMObjectPath path = new CIMObjectPath(PATCH_CLASS);
	// PatchID alone is the key that selects the instance to delete.
	path.addKey("PatchID", new CIMValue(patch.getPatchName()));
	try {
	    cimClient.deleteInstance(path);
	} catch (CIMException e) {
	    throw mapException(e);
	}
    }

    public void mountPatchServer(String spec) throws AdminException {
	Vector in = new Vector();
	in.addElement(new CIMValue(spec));
	invoke("mountPatchServer", in, null);
    }

    public void unmountPatchServer(String spec) throws AdminException {
	Vector in = new Vector();
	in.addElement(new CIMValue(spec));
	invoke("unmountPatchServer", in, null);
    }

    public Vector assessNeededPatches() throws AdminException {
	Vector instances = (Vector)invoke("assessNeededPatches", new Vector(), null).getValue();
	Vector needed = new Vector();
	for (int i = 0; i < instances.size(); i++) {
	    CIMInstance ci = (CIMInstance)instances.elementAt(i);
	    // A missing property yields a null id or synopsis rather than an error.
	    needed.addElement(new AssessedPatchData((String)get(ci, "PatchID"),
		(String)get(ci, "Synopsis")));
	}
	return needed;
    }

    public DownloadPatchesResults downloadPatches(Vector patchIds, String dir)
	throws AdminException {
	return download(patchIds, dir, false);
    }

    public DownloadPatchesResults downloadPatchesInJarFormat(Vector patchIds, String dir)
	throws AdminException {
	return download(patchIds, dir, true);
    }

    private DownloadPatchesResults download(Vector patchIds, String dir, boolean jar)
	throws AdminException {
	Vector in = new Vector();
	in.addElement(new CIMValue(patchIds));
	in.addElement(new CIMValue(dir));
	// The third parameter tells the server whether to fetch jar format, so both public download
	// calls share one server method.
	in.addElement(new CIMValue(Boolean.valueOf(jar)));
	Vector out = new Vector();
	invoke("downloadPatches", in, out);
	// Output 0 holds the ids not downloaded and output 1 the closure, matching the constructor's
	// order.
	return new DownloadPatchesResults((Vector)value(out, 0), (Vector)value(out, 1));
    }

    public InstallPatchesByPolicyResults installPatchesByPolicy(Vector patchIds, String dir)
	throws AdminException {
	Vector in = new Vector();
	in.addElement(new CIMValue(patchIds));
	in.addElement(new CIMValue(dir));
	Vector out = new Vector();
	invoke("installPatchesByPolicy", in, out);
	return new InstallPatchesByPolicyResults((Vector)value(out, 0), (Vector)value(out, 1));
    }

    /**
     * Calls a method of the patch class; returns its value (never null).
     */
    private CIMValue invoke(String method, Vector in, Vector out) throws AdminException {
	try {
	    CIMValue v = cimClient.invokeMethod(patchPath, method, in,
		out == null ? new Vector() : out);
	    return (v == null) ? new CIMValue(null) : v;
	} catch (CIMException e) {
	    throw mapException(e);
	}
    }

    private static Object value(Vector out, int i) {
	// An index past the end gives null instead of throwing.
	return (i < out.size()) ? ((CIMValue)out.elementAt(i)).getValue() : null;
    }

    /**
     * The patch an instance describes; lists that are empty become null ("none").
     */
    private static PatchMgrObj toPatch(CIMInstance ci, String dir) {
	PatchMgrObj patch = new PatchMgrObj();
	patch.setPatchName((String)get(ci, "PatchID"));
	patch.setDescription((String)get(ci, "Synopsis"));
	patch.setRequires(list(ci, "Requires"));
	patch.setObsoletes(list(ci, "Obsoletes"));
	patch.setIncompatibles(list(ci, "Incompatibles"));
	patch.setPackages(list(ci, "Packages"));
	if (dir != null)
	    patch.setPatchDirName(dir);
	return patch;
    }

    private static Object get(CIMInstance ci, String name) {
	CIMProperty p = ci.getProperty(name);
	// Yields null both when the property is absent and when it has no value.
	return (p == null || p.getValue() == null) ? null : p.getValue().getValue();
    }

    private static Vector list(CIMInstance ci, String name) {
	Vector v = (Vector)get(ci, name);
	return (v == null || v.size() == 0) ? null : v;
    }

    /**
     * A refusal of access, a failure the server explains, or another failure of the server.
     */
    private static PatchException mapException(CIMException e) {
	if (e instanceof CIMSecurityException)
	    return new PatchException("EXM_PM_SVR_SEC");
	Object[] params = e.getParams();
	// A failure the server explains carries its text as the first param. For example,
	// CIM_ERR_FAILED with params {"disk full"} gives EXM_PM_SVR_REMOTE with "disk full"; without
	// params, the localized message is used below.
	if ((e.getID().equals(CIMException.CIM_ERR_FAILED)
	     || e.getID().equals(CIM_GEN_EXCEPTION)) && params != null && params.length > 0)
	    return new PatchException("EXM_PM_SVR_REMOTE", params[0]);
	return new PatchException("EXM_PM_SVR_CIM", e.getLocalizedMessage());
    }
}
