package com.sun.admin.cis.common;

import java.util.Date;
import java.util.Vector;

/**
 * Thread that fetches a list and hands it to ListFetchListeners in batches. Subclasses supply the
 * server calls. Every run ends with one event whose batch is null.
 */
public abstract class ListFetch extends Thread
{

    // Our incorporation of StopWatch into ListFetch is merely convenience
    class StopWatch {

	// attributes of object
	Date startTime;
	Date stopTime;

	/**
	 * start saves the current time for a future stop(), at which time, 
	 * will return delta seconds between now and when this start() got called
	 */
	public void start() {
	    startTime = new Date();
	};

	public long stop() {
	    stopTime = new Date();
	    // Whole seconds, truncated: 1999 ms reports 1.
	    return((stopTime.getTime() - startTime.getTime())/1000);
	};
    }

    private int serverChunkSize;
    private int displayChunkSize;
    private int objectCount;
    private int numReceived;
    /**
     * Private flag, because interrupt() and isInterrupted() are overridden to use it. The thread's
     * own interrupt status is never set.
     */
    private boolean bInterrupted = false;
    /**
     * Caps batches at about a tenth of the total. For example, 2500 objects give batches of at
     * most 250.
     */
    private final int UPDATE_RATE = 10;
    private Vector listeners = new Vector();

    /**
     * Prepares the server for chunked fetching and returns the total
     * number of objects.
     */
    protected abstract int listPrime() throws Exception;

    /**
     * Returns the next chunk of objects from the server.
     */
    protected abstract Vector listNext() throws Exception;

    /**
     * Tells the server that chunked fetching is complete.
     */
    protected abstract void listEnd() throws Exception;

    /**
     * Returns all objects in one call.
     */
    protected abstract Vector listAll() throws Exception;

    /**
     * Returns the elements to send to the GUI before fetching starts.
     */
    protected abstract Vector listCustomStart();

    /**
     * Every list should have a unique prefix to preceed the trace massages
     *
     * examples:
     *  "listDNS"
     *  "listUser"
     *  "listGroup"
     *  
     */
    protected abstract String getTracePrefix();

    /**
     * Constructor
     */
    public ListFetch( int svrChunk, int displayChunk ) {
	serverChunkSize = svrChunk;
	displayChunkSize  = displayChunk;
    }
    
    /**
     * run
     *
     * Fetch data from server. Depending on the values specified for
     * displayChunkSize and serverChunkSize, different flows will happen.
     *
     * 1- If serverChunkSize is positive, listPrime() is called first to get
     *    the total number of objects, then listNext() is called until it
     *    returns fewer than serverChunkSize elements, and finally listEnd().
     *    If displayChunkSize exceeds max(1, total/UPDATE_RATE), each inbound
     *    chunk is split into outbound batches of that size; otherwise each
     *    inbound chunk is sent to the GUI as it is.
     *
     * 2- Otherwise listAll() is called to get all the entries. If
     *    displayChunkSize is positive, the entries are sent in batches of
     *    displayChunkSize, or of max(1, total/UPDATE_RATE) if that is smaller;
     *    otherwise all of them are sent in one batch.
     *
     * In every case a final event with a null batch is sent to the listeners.
     */
    public void run() {

	Vector Vnext;
	Vector Velements;
	StopWatch sw = new StopWatch();

	QuickVector quickVector;
	// getTracePrefix must not return null, since new String(null) throws NullPointerException.
	String tracePrefix = new String(getTracePrefix());

	if (tracePrefix.length()>0) {
	    tracePrefix += ": ";
	}

	/*
	 * fire custom starting elements
	 */

	Velements = listCustomStart();
	// listCustomStart must not return null. An empty result sends nothing.
	if (Velements.size() > 0) {
	    fireBatchReady(new ListFetchEvent(Velements,  numReceived, objectCount));
	}

	try {

	    /*
	     * Now collect elements up to chunkSize at a time, send one chunk at a time
	     * first bulk it and then send one chunk at a time to the awt thread for display
	     *
	     */
	    if (serverChunkSize>0) {

		/*
		 * Prime server
		 */
		objectCount = listPrime();
		// Nothing to fetch, so listEnd is not called and only the null end marker is sent.
		if (objectCount==0) {

		    // This is required to cover abnormal inflows and to
		    // avoid deadlock between ListFetch and ListContainerUI
		    //
		    fireBatchReady(new ListFetchEvent(null, numReceived, objectCount));
		    return;
		}

		if (isInterrupted()) {
		    listEnd();
		    throw new InterruptedException();
		}

		AdminCommonTools.CMN_Trace2( 
		    tracePrefix + "Prime server to chunk " + objectCount +
		    " objects in chunks of " + serverChunkSize);

		//
		// data with proper format
		//
		do {


		    int inboundBatches   = 0;
		    int outboundBatches  = 0;
		    int outBatchIdx      = 0;
		    /*
		    ** Define the size of the batch before sending to the GUI
		    */
		    int outboundBatchSize;
		    // For example, 2500 objects give 250, and fewer than 20 objects give 1.
		    outboundBatchSize = Math.max(1, (objectCount/UPDATE_RATE));

		    // Server chunks are split only when displayChunkSize is larger. Otherwise each chunk
		    // goes out whole and displayChunkSize is not used.
		    if (displayChunkSize > outboundBatchSize) {
			AdminCommonTools.CMN_Trace2( 
			    tracePrefix +
			    "Display chunk size (" + displayChunkSize + ") exceeds 1/" +
			    UPDATE_RATE + " the total number of objects ("+objectCount + "), " +
			    "so will send objects to GUI in batches of " + outboundBatchSize);
		    }

		    // Fetches until a chunk is shorter than serverChunkSize. With 2000 objects in chunks
		    // of 1000, a third, empty chunk ends it. listNext must not return null.
		    do {

			//
			// get server side chunk
			//

			sw.start();
			Vnext = listNext();
			++inboundBatches; 	
			AdminCommonTools.CMN_Trace2( 
			    tracePrefix + "Inbound batch " + inboundBatches + 
			    " received from server in " + sw.stop() + " seconds, size is: " + 
			    Vnext.size() + "");

			if (displayChunkSize > outboundBatchSize) {

			    quickVector = new QuickVector(outboundBatchSize);
			    // Sized up front so quickSetElementAt can write by index.
			    quickVector.setSize(outboundBatchSize);

			    int i;
			    outBatchIdx = 0;
			    outboundBatches = 0;
			    sw.start();

			    for (i=0; i < Vnext.size(); i++) {
				quickVector.quickSetElementAt(Vnext.elementAt(i), outBatchIdx++);

				if (outBatchIdx==outboundBatchSize) {
				    // That means one whole chunk is full up
				    numReceived +=quickVector.size();
				    fireBatchReady(new ListFetchEvent(quickVector,  numReceived, objectCount));
				    AdminCommonTools.CMN_Trace2(
					tracePrefix + "Outbound batch " + ++outboundBatches + 
					" sent to GUI, size is " + quickVector.size() + "");
				    
				    // A new vector is needed because the one just sent now belongs to the
				    // listeners and must not be overwritten.
				    quickVector = new QuickVector(outboundBatchSize);
				    quickVector.setSize(outboundBatchSize);
				    outBatchIdx = 0;

				    if (isInterrupted()) {
					sw.stop();
					listEnd();
					throw new InterruptedException();
				    }

				}
			    }
			    if (outBatchIdx>0) {
				// Send the remaining partial batch, which has
				// fewer than outboundBatchSize elements

				quickVector.setSize(outBatchIdx);
				numReceived +=quickVector.size();
				fireBatchReady(new ListFetchEvent(quickVector,  numReceived, objectCount));
				AdminCommonTools.CMN_Trace2(
				    tracePrefix + "Outbound batch " + ++outboundBatches + 
				    " sent to GUI, size is " + quickVector.size() + "");
			    }
			    AdminCommonTools.CMN_Trace2(
				tracePrefix + outboundBatches + " batches sent to GUI in " + sw.stop() + " seconds");

			} else {
			    numReceived+= Vnext.size();

			    //
			    // Send the whole chunk to the awt thread
			    //
			    fireBatchReady(new ListFetchEvent(Vnext,  numReceived, objectCount));
			}

			// The flag is polled only between batches. listEnd is called before leaving so the
			// primed server side is closed.
			if (isInterrupted()) {
			    listEnd();
			    throw new InterruptedException();
			}


		    } while (Vnext.size() == serverChunkSize);

		    //
		    // We are done once we get back less than requested
		    // Must call the listEnd function after last chunk
		    //
		} while (false);

		AdminCommonTools.CMN_Trace2( 
		    tracePrefix +
		    "Notify server chunking is complete");

		// Called exactly once on the normal chunked path, after the last chunk.
		listEnd();

		//
		// That's all folks...
		// Say bye bye to the awtThread by sending a null batch
		//
		fireBatchReady(new ListFetchEvent(null, numReceived, objectCount));

	    } else {


		/*
		 * This is where we retrieve the whole collection in one hiccup
		 * and bulk it before we send it back to the GUI...
		 */

		sw.start();

		// listAll returns everything at once, so objectCount is exact here and no listEnd is
		// needed.
		Vnext = listAll();
		objectCount = Vnext.size();
		if (objectCount == 0) {
		    fireBatchReady(new ListFetchEvent(null, numReceived, objectCount));
		    return;
		}

		if (isInterrupted()) {
		    sw.stop();
		    throw new InterruptedException();
		}

		AdminCommonTools.CMN_Trace2( 
		    tracePrefix + objectCount + " objects received in " + sw.stop() + " seconds");

		if (displayChunkSize>0) {

		    int outboundBatches = 0;
		    int outboundBatchSize;

		    //
		    // Send the objects to the GUI in chunks so the awt thread
		    // doesn't freeze too much; if the chunks would be rather
		    // small, larger ones are used instead.
		    //
		    /*
		    ** Define the size of the batch before sending to the GUI
		    */
		    outboundBatchSize = Math.max(1, (objectCount/UPDATE_RATE));

		    // Here the smaller size wins. For 2500 objects, displayChunkSize 100 gives batches of
		    // 100, and 500 gives batches of 250.
		    if (displayChunkSize > outboundBatchSize) {
			AdminCommonTools.CMN_Trace2( 
			    tracePrefix +
			    "DisplayChunksize (" + displayChunkSize + ") exceeds 1/" +
			    UPDATE_RATE + " the total number of objects ("+objectCount + "), " +
			    "so will send objects to GUI in batches of " + outboundBatchSize);
		    } else {
			// That means no adjustment was made
			AdminCommonTools.CMN_Trace2( 
			    tracePrefix+
			    "Send to GUI " + objectCount + 
			    " objects in chunks of " + displayChunkSize);
			outboundBatchSize = displayChunkSize;
		    }

		    quickVector = new QuickVector(outboundBatchSize);
		    quickVector.setSize(outboundBatchSize);

		    int i;
		    int outBatchIdx = 0;
		    sw.start();

		    for (i=0; i < Vnext.size(); i++) {
			quickVector.quickSetElementAt(Vnext.elementAt(i), outBatchIdx++);

			if (outBatchIdx==outboundBatchSize) {
			    // That means one whole chunk is full up
			    numReceived +=quickVector.size();
			    fireBatchReady(new ListFetchEvent(quickVector,  numReceived, objectCount));
			    AdminCommonTools.CMN_Trace2(
				tracePrefix + "Outbound batch " + ++outboundBatches + 
				" sent to GUI, size is " + quickVector.size() + "");
			    
			    quickVector = new QuickVector(outboundBatchSize);
			    quickVector.setSize(outboundBatchSize);
			    outBatchIdx = 0;

			    if (isInterrupted()) {
				sw.stop();
				throw new InterruptedException();
			    }

			}
		    }
		    if (outBatchIdx>0) {
			// Send the remaining partial batch, which has
			// fewer than outboundBatchSize elements

			quickVector.setSize(outBatchIdx);
			numReceived +=quickVector.size();
			fireBatchReady(new ListFetchEvent(quickVector,  numReceived, objectCount));
			AdminCommonTools.CMN_Trace2(
			    tracePrefix + "Outbound batch " + ++outboundBatches + 
			    " sent to GUI, size is " + quickVector.size() + "");
		    }
		    AdminCommonTools.CMN_Trace2(
			tracePrefix + outboundBatches + " batches sent to GUI in " + sw.stop() + " seconds");

		} else {
		    AdminCommonTools.CMN_Trace2( tracePrefix + "Sending all objects to GUI");

		    numReceived+= Vnext.size();

		    //
		    // Send all elements to the awt thread
		    //
		    fireBatchReady(new ListFetchEvent(Vnext,  numReceived, objectCount));
		}

		//
		// That's all folks...
		// Say bye bye to the awtThread by sending a null batch
		//
		fireBatchReady(new ListFetchEvent(null, numReceived, objectCount));

	    }

	} catch (InterruptedException e) {

	    // Listeners still get the end marker, with numReceived showing how far the fetch got.
	    AdminCommonTools.CMN_Trace2( tracePrefix + "INTERRUPTED!!");

	    // This is required to cover abnormal inflows and to
	    // avoid deadlock between ListFetch and ListContainerUI
	    //
	    fireBatchReady(new ListFetchEvent(null, numReceived, objectCount));
	    return;

	} catch (Exception e) {

	    // report the error to the listeners
	    fireErrorException(e);

	    // This is required to cover abnormal inflows and to
	    // avoid deadlock between ListFetch and ListContainerUI
	    //
	    fireBatchReady(new ListFetchEvent(null, numReceived, objectCount));

	}

    }

    /**
     * Does not call Thread.interrupt. It only sets the polled flag, so a listNext or listAll call
     * already running is not cut short.
     */
    public synchronized void interrupt() {
	bInterrupted = true;
    }

    public synchronized boolean isInterrupted() {
	return(bInterrupted);
    }

    //////////////////////////////////////////////////////////////////////
    // private methods
    //////////////////////////////////////////////////////////////////////

    private void fireBatchReady(ListFetchEvent event) {
	// Listeners are called on the fetching thread, in the order they were added.
	Vector targets;
	synchronized (this) {
	    targets = (Vector)listeners.clone();
	}
	for(int i=0; i<targets.size(); i++) {
	    ((ListFetchListener)targets.elementAt(i)).batchReady(event);
	}
    };

    private void fireErrorException(Exception exception) {
	Vector targets;
	synchronized (this) {
	    targets = (Vector)listeners.clone();
	}
	for(int i=0; i<targets.size(); i++) {
	    ((ListFetchListener)targets.elementAt(i)).errorException(exception);
	}
    };

    public synchronized void addListFetchListener(ListFetchListener listener) {
	listeners.addElement(listener);
    }

    public synchronized void removeListFetchListener(ListFetchListener listener) {
	listeners.removeElement(listener);
    };
}
