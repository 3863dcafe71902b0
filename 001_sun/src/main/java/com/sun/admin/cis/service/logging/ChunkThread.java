/*
 * Producer that reads up to numRecords log entries through LogServiceWrapper.getList, in chunks of
 * at most 200, and passes each chunk to the shared Buffer. After each chunk it resumes from the
 * record id of the chunk's last entry. It stops once the count is reached, when a chunk comes back
 * empty or null, when a consumer has called setMessage, or on an error, which it stores in the
 * buffer before waking the consumer.
 */
package com.sun.admin.cis.service.logging;

import com.sun.admin.cis.common.AdminException;

import java.util.Vector;

public class ChunkThread implements Runnable {
	Buffer shared_buffer;
	LogServiceWrapper logService;
	long recordId;
	int numRecords;
	LogFilter filter;
	String fileName;
       
        private static int CHUNK_SIZE = 200;

	public ChunkThread(Buffer buf,LogServiceWrapper wrapper,long pos,
						   int records,LogFilter fil, String file) {
		shared_buffer = buf;
		logService = wrapper;
		recordId = pos;
		filter = fil;
           	numRecords = records;
		fileName = file;
	}      

	public void run() {
		Vector vect = new Vector();
		int currentRecNum = 0;
                int chunksize;

		while (shared_buffer.getMessage()) {
			try {

			// Example: numRecords 450 gives chunks of 200, 200 and 50.
			if (numRecords - currentRecNum > CHUNK_SIZE) {
				chunksize = CHUNK_SIZE;
			}else {
				chunksize = numRecords - currentRecNum;
			}
		vect = logService.getList(chunksize,filter,recordId,fileName);
                        
			}
			catch(AdminLogException e) {
				shared_buffer.setException(e);
                                shared_buffer.setMessage();
                                // setDone(true) wakes a consumer blocked in getRecs so it can see
                                // the stored exception.
                                shared_buffer.setDone(true);
                                return;
                           }
                        catch(AdminException ae) {
                                shared_buffer.setException(new AdminLogException(ae.
                                                                       getMessage()));
                                shared_buffer.setMessage();
                                shared_buffer.setDone(true);
                                return;
                                
                        }
                        if (vect == null) {
				shared_buffer.setMessage();
                                shared_buffer.putRecs(null);
                                break;
                        }else {
                                
				shared_buffer.putRecs(vect);
                                
				currentRecNum = currentRecNum +vect.size();
				if (currentRecNum >= numRecords|| vect.size() == 0) {
					shared_buffer.setMessage();
                                        shared_buffer.setDone(true);
					break;
				}
				
				// The last entry's id is the starting point for the next getList call.
				LogRecordHeader rec = (LogRecordHeader)vect.lastElement();
				recordId = rec.getRecordId();
			}
		} 
	}
}
