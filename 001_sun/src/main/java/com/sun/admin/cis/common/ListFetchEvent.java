/*
 * Carries one batch from ListFetch: its objects, the running count sent so far, and the expected
 * total.
 */
package com.sun.admin.cis.common;

import java.util.Vector;

public class ListFetchEvent
{
    public ListFetchEvent( Vector vb, int numRcv, int numTot ) {
	// A null batch marks the end of fetching.
	vBatch = vb;
	numReceived = numRcv;
	numTotal = numTot;
    }

    public Vector getBatch() {
	return vBatch;
    }

    public int getNumReceived() {
	return numReceived;
    }

    /**
     * Returns the expected total, not the size of this batch.
     */
    public int getSize() {
	return numTotal;
    }

    private Vector vBatch;
    private int   numReceived;
    private int   numTotal;
}
