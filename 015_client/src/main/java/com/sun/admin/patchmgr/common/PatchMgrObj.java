package com.sun.admin.patchmgr.common;

import java.io.Serializable;
import java.util.Vector;

/**
 * One patch: its id ("111111-01": the patch number and its revision), its synopsis, the patches
 * it requires, obsoletes and is incompatible with (null for none), the packages it applies to,
 * and, to add it, the directory it is added from and the backout directory ("" for the default).
 */
public class PatchMgrObj implements Serializable {

    private String patchName = "";
    private String description = "";
    private Vector requires = null;
    private Vector obsoletes = null;
    private Vector incompatibles = null;
    private Vector packages = null;
    private String patchDirName = "";
    private String backoutDir = "";

    public String getPatchName() {
	return patchName;
    }

    public void setPatchName(String patchName) {
	this.patchName = patchName;
    }

    public String getDescription() {
	return description;
    }

    public void setDescription(String description) {
	this.description = description;
    }

    public Vector getRequires() {
	return requires;
    }

    public void setRequires(Vector requires) {
	this.requires = requires;
    }

    public Vector getObsoletes() {
	return obsoletes;
    }

    public void setObsoletes(Vector obsoletes) {
	this.obsoletes = obsoletes;
    }

    public Vector getIncompatibles() {
	return incompatibles;
    }

    public void setIncompatibles(Vector incompatibles) {
	this.incompatibles = incompatibles;
    }

    public Vector getPackages() {
	return packages;
    }

    public void setPackages(Vector packages) {
	this.packages = packages;
    }

    public String getPatchDirName() {
	return patchDirName;
    }

    public void setPatchDirName(String patchDirName) {
	this.patchDirName = patchDirName;
    }

    public String getBackoutDir() {
	return backoutDir;
    }

    public void setBackoutDir(String backoutDir) {
	this.backoutDir = backoutDir;
    }

    /**
     * The patch number of an id, without the revision: "111111" of "111111-01".
     */
    public static String getBase(String id) {
	int dash = id.lastIndexOf('-');
	return (dash < 0) ? id : id.substring(0, dash);
    }

    /**
     * The revision of an id as a number: 1 of "111111-01"; -1 if it has none.
     */
    public static int getRevision(String id) {
	int dash = id.lastIndexOf('-');
	if (dash < 0) {
	    return -1;
	}
	try {
	    return Integer.parseInt(id.substring(dash + 1));
	} catch (Exception e) {
	    return -1;
	}
    }
}
