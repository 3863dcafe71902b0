package com.sun.admin.patchmgr.common;

import java.io.Serializable;
import java.util.Vector;

/**
 * The outcome of an install by policy: the messages of the patches that failed, and the ids of
 * the patches the policy set aside (sequestered) instead of installing.
 */
public class InstallPatchesByPolicyResults implements Serializable {

    private Vector errors;
    private Vector sequestered;

    public InstallPatchesByPolicyResults(Vector errors, Vector sequestered) {
	this.errors = errors;
	this.sequestered = sequestered;
    }

    public Vector getInstallationErrors() {
	return errors;
    }

    public Vector getSequesteredPatches() {
	return sequestered;
    }
}
