/*
 * Consumer that takes batches of DataRecord objects from the shared Buffer and keeps the headers
 * of records that pass the LogFilter. It stops once numRecords headers are gathered or no batch
 * remains.
 */
package com.sun.admin.cis.service.logging;

import java.util.Vector;

public class FilterThread implements Runnable {
	Buffer shared_buffer;
	LogFilter log_filter;
	int numRecords;
	Vector vect;

	public FilterThread(Buffer buf,LogFilter filter, int records) {
		shared_buffer = buf;
		log_filter = filter;
		numRecords = records;
		vect = new Vector();
	}
	public void run() {

		while (shared_buffer.retSize() < numRecords && 
				(shared_buffer.getMessage() 
				|| !shared_buffer.isEmpty())) {
			vect = shared_buffer.getRecs();
			if (vect != null) {
				vect = apply_filter(vect);
				int result = vect.size() + shared_buffer.retSize();

			if (result >= numRecords) {
					int diff = (vect.size() + 
						shared_buffer.retSize()) - numRecords;
					
					// Trims the last filtered batch so the total equals numRecords exactly.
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
		}
	}
	private Vector apply_filter(Vector vect) {
		int size = vect.size();
		Vector newvect = new Vector();
		for (int i = 0; i < size; i++) {
			DataRecord rec = (DataRecord)vect.elementAt(i);
			LogRecord record =(LogRecord)rec.getRecord();
			// Copies the file offset and hash onto the parsed LogRecord as its id and hash code
			// before the filter checks it.
			record.setRecordId(rec.getOffset());
			record.setHashCode(rec.getHash());
			if (log_filter.checkConstraints(record) == true) {
				newvect.addElement(record.getLogHeader());
			}		
		}
		return newvect;
	}
}
