/*
 * Consumer that drains batches from the shared Buffer into its result vector until numRecords have
 * been gathered or the producer signals the end, then traces the elapsed time in whole seconds.
 */
package com.sun.admin.cis.service.logging;

import com.sun.admin.cis.common.AdminCommonTools;

import java.util.Vector;

public class DisplayGetThread implements Runnable {
	Buffer shared_buffer;
	int numRecords;
	Vector vect;

	public DisplayGetThread(Buffer buf,int records) {
		shared_buffer = buf;
		numRecords = records;
		vect = new Vector();
	}
	public void run() {
		long begTime = System.currentTimeMillis();
		while (shared_buffer.retSize() < numRecords ) {
			if (shared_buffer.getMessage() || !shared_buffer.isEmpty()) {
				vect = shared_buffer.getRecs();
				if (vect != null) {
					int result = vect.size() + shared_buffer.retSize();

					if (result >= numRecords) {
						// Trims the final batch to fit: with 400 gathered, a 200-record batch and
						// a limit of 450, diff is 150 and 50 are kept; setMessage then stops the
						// producer.
						int diff = (vect.size() + 
					  		shared_buffer.retSize()) - numRecords;
						vect.setSize(vect.size()-diff);
						shared_buffer.addToVect(vect);
						shared_buffer.setMessage();
						shared_buffer.setDone(false);
						break;
					}else {
						shared_buffer.addToVect(vect);
					}
				}else {
					break;
				}
			}else {
				break;
			}
		}
		long endTime = System.currentTimeMillis();
        	long myTime = (endTime - begTime)/1000;
        	AdminCommonTools.CMN_Trace2("Log service: Time for retrieving"+
			shared_buffer.retSize() + " log records = "+
							myTime + " seconds");
		
	}
}
