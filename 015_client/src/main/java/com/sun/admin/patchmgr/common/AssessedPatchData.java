package com.sun.admin.patchmgr.common;

import java.io.Serializable;

/**
 * A patch the analysis of a system found it needs: its id and synopsis.
 */
public class AssessedPatchData implements Serializable {

    private String patchId;
    private String synopsis;

    public AssessedPatchData(String patchId, String synopsis) {
	this.patchId = patchId;
	this.synopsis = synopsis;
    }

    public String getPatchId() {
	return patchId;
    }

    public String getSynopsis() {
	return synopsis;
    }
}
