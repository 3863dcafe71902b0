/*
 * A concrete ListFetch whose hooks all return nothing, so a subclass overrides only what it needs.
 * Run as it is, listPrime reports zero when the server chunk size is positive, and listAll returns
 * an empty vector otherwise. In either case run sends only the closing null batch.
 */
package com.sun.admin.cis.common;

import java.util.Vector;

public class ListFetchAdapter extends ListFetch
{
    public ListFetchAdapter( int svrChunk, int displayChunk ) {
	super(svrChunk, displayChunk);
    }

    //////////////////////////////////////////////////////////////////////
    //
    // Default empty implementations
    //
    //////////////////////////////////////////////////////////////////////

    /**
     * Reports no objects.
     */
    public int listPrime() throws Exception {
	return(0);
    }

    /**
     * Returns an empty chunk.
     */
    public Vector listNext() throws Exception {
	return(new Vector());
    }

    public void listEnd() throws Exception {
    }

    /**
     * Returns an empty list.
     */
    public Vector listAll() throws Exception {
	return(new Vector());
    }

    /**
     * Returns no starting elements.
     */
    public Vector listCustomStart() {
	return(new Vector());
    }

    /**
     * An empty prefix means run adds no ": " separator to its trace messages.
     */
    public String getTracePrefix() {
	return("");
    }
}
