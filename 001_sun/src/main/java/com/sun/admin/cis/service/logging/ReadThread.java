package com.sun.admin.cis.service.logging;

import java.io.IOException;
import java.util.Vector;

/**
 *
 * Thread used for reading records from a data store into a
 * shared buffer, in either the forward or reverse direction.
 *
 */
public class ReadThread implements Runnable {

    Buffer shared_buffer;
    DataStore read_storage;
    long recordId;
    int numRecords;
    int direction;
    int numRead;

    public ReadThread(Buffer b, long r, int n, int d, DataStore rs) {
	shared_buffer = b;
	recordId = r;
	numRecords = n;
	direction = d;
	read_storage = rs;
	numRead = 0;
    }

    /**
     *
     * @see  java.lang.Runnable#run()
     *
     */
    public void run() {
        Vector recVec = new Vector();	//records returned by readNumRec method

	// Each pass reads numRecords from recordId in the given direction, then resumes at the offset
	// of the last record read.
	while (shared_buffer.getMessage() == true) {	
	    try {
	        recVec = read_storage.readNumRecordsAsStr(recordId, 
			    numRecords, direction);
	    } catch (AdminLogException e) {
		// The error is stored and done is set so the reader stops waiting.
		shared_buffer.setException(e);
		shared_buffer.setMessage();
		shared_buffer.setDone(true);
		return;
	    } catch (IOException e) {
		shared_buffer.setException(new 
		    AdminLogException("EXLOG_IO", 
				    read_storage.getFileName()));
		shared_buffer.setMessage();
		shared_buffer.setDone(true);
		return;
	    } catch (Exception e) {
		// Other failures set done without storing any exception.
		shared_buffer.setMessage();
		shared_buffer.setDone(true);
		return;
	    }
	    if (recVec == null) {
		shared_buffer.setMessage();
		// A null batch from the store ends the thread, and putRecs(null) marks the end for the
		// reader.
		shared_buffer.putRecs(null);
		return;
	    }
	    recordId = 
		(((DataRecord)recVec.lastElement()).getOffset());
	    shared_buffer.putRecs(recVec);
	}   // end of while
    }
}
