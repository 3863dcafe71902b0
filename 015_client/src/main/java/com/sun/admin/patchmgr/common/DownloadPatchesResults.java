package com.sun.admin.patchmgr.common;

import java.io.Serializable;
import java.util.Vector;

/**
 * The outcome of a download: the ids that could not be downloaded and the ids that were (the
 * closure: a later revision in place of one asked for, and the patches those require).
 */
public class DownloadPatchesResults implements Serializable {

    private Vector notDownloaded;
    private Vector closure;

    public DownloadPatchesResults(Vector notDownloaded, Vector closure) {
	this.notDownloaded = notDownloaded;
	this.closure = closure;
    }

    public Vector getPatchesNotDownloaded() {
	return notDownloaded;
    }

    public Vector getPatchListClosure() {
	return closure;
    }

    /**
     * True when both hold the same elements, in any order.
     */
    public static boolean areVecContentsSame(Vector a, Vector b) {
	if (a == null || b == null)
	    return a == b;
	return a.size() == b.size() && a.containsAll(b) && b.containsAll(a);
    }
}
