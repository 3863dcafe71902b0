/*
 * Stores log records as text in one random-access file: a header holding the end offset, last
 * record offset, record count, a marker, a start time and a version string, followed by records
 * appended one after another. Each record is written as marker, hash, byte length, bytes and the
 * offset of the record before it, so reads can walk forward by length or backward by that link.
 * The read and write methods are synchronized and share the file pointer. The header is rewritten
 * after every append, so a reopened file resumes where it ended.
 */
package com.sun.admin.cis.service.logging;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.RandomAccessFile;
import java.util.Vector;

public class DataStore implements Cloneable {
    private static String VERSION_STR = "logsvc.seabreeze.version.1";

    String logFileName;
    RandomAccessFile fileDescriptor;
    long totalNumRecords;
    long currentEndOffset;
    long lastRecordOffset;
    long startDate;
    long firstOffset;
    /**
     * Written into the header and before every record; checkMark compares it, so a read that lands
     * off a record boundary fails.
     */
    int  marker;
    String file_version = VERSION_STR;

    public DataStore(String name) throws IOException, EOFException {
        logFileName = name;
        fileDescriptor = new RandomAccessFile(logFileName, "rw");
        if (fileDescriptor.length()  > 0) {
            // Read the information from the existing file
            try {
            fileDescriptor.seek(0);
            currentEndOffset = fileDescriptor.readLong();
            lastRecordOffset = fileDescriptor.readLong();
            totalNumRecords = fileDescriptor.readLong();
            marker = fileDescriptor.readInt();
            startDate = fileDescriptor.readLong();
            file_version = fileDescriptor.readUTF();
            // The first record starts directly after the header.
            firstOffset = fileDescriptor.getFilePointer();
            } catch (IOException e) {
                // Closes the handle before rethrowing so a failed open does not leave the file
                // held.
                fileDescriptor.close();
                throw e;
            }
        }
	else {
            // New file
            marker = this.hashCode();
            startDate = System.currentTimeMillis();
	    fileDescriptor.seek(0);
	    fileDescriptor.writeLong(currentEndOffset);
	    fileDescriptor.writeLong(lastRecordOffset);
	    fileDescriptor.writeLong(totalNumRecords);
	    fileDescriptor.writeInt(marker);
	    fileDescriptor.writeLong(startDate);
	    fileDescriptor.writeUTF(VERSION_STR);
	    // The header is first written with zero offsets just to learn its size: 36 bytes of fixed
	    // fields plus writeUTF's 2-byte length and 26 bytes of text, so records start at 64.
	    currentEndOffset = fileDescriptor.getFilePointer();
	    firstOffset = currentEndOffset;
	    // Rewrites the two offsets now known; lastRecordOffset equals firstOffset, so the first
	    // record written links back to itself.
	    fileDescriptor.seek(0);
	    fileDescriptor.writeLong(currentEndOffset);
	    lastRecordOffset = currentEndOffset;
	    fileDescriptor.writeLong(lastRecordOffset);
        }
    }

    protected void finalize() throws IOException {
        fileDescriptor.close();
    }

    /**
     * Offsets must lie in [0, currentEndOffset); 0 means the first record, and any other value
     * outside that range gives -1.
     */
    private long checkOffset(long offset) {
        /* Validate the offset */
	if ( (offset < 0 || offset >= currentEndOffset) ) {
            return -1;
    	}
        if (offset == 0) {
            offset = firstOffset;
	}
        return offset;
    }

    private void checkMark()
        throws IOException, EOFException, CorruptDataException {
        if (fileDescriptor.readInt() != marker) {
     		throw (new CorruptDataException("EXLOG_MRK"));
    	}  
    }

    private Object convertToObject(byte[] buf)
        throws IOException, ClassNotFoundException {

    	// Empty input yields null; otherwise one serialized object is read back.
    	if (buf.length <= 0) {
            return null;
        }
    	ByteArrayInputStream  bis  = new ByteArrayInputStream(buf);
    	ObjectInputStream     ois  = new ObjectInputStream(bis);
    	return ois.readObject();
    }

    /**
     * Appends one record and returns the new file length, or -1 when the record would push the
     * file past maxsize.
     */
    protected synchronized long writeRecord(String rec, long maxsize)
        throws IOException, InvalidRecordException {
        // Captured before any update, this becomes the new record's back link.
        long prevOffset = lastRecordOffset;

        if (rec == null) {
	    throw (new InvalidRecordException("EXLOG_NUL"));
	}
        fileDescriptor.seek(currentEndOffset);
        int len = rec.length();
        if (len <= 0) {
	    throw (new InvalidRecordException("EXLOG_NUL"));
	}
        byte buf[] = new byte[len];
        buf = rec.getBytes();
        // Uses the byte count from the platform's default charset, which may differ from the
        // character count checked above.
        len = buf.length;

        /* Marker + Hash Code + Length of byte array + previous offset */
    	if (fileDescriptor.length() + 
           	(Integer.SIZE/Byte.SIZE + Integer.SIZE/Byte.SIZE + 
           	Integer.SIZE/Byte.SIZE + len + Long.SIZE/Byte.SIZE) > maxsize) {
       	    // Example: 100 bytes of text need 4+4+4+100+8 = 120 more bytes; nothing is written if
       	    // that exceeds maxsize.
       	    return -1;
       	}
        // Write the marker, hash, length, data and link to the previous record
        lastRecordOffset = currentEndOffset;
	fileDescriptor.writeInt(marker);
	fileDescriptor.writeInt(rec.hashCode());
	fileDescriptor.writeInt(len);
	fileDescriptor.write(buf);
	fileDescriptor.writeLong(prevOffset);
        // Update the currentEndOffset
        currentEndOffset = fileDescriptor.getFilePointer();
        // Update the number of records in the file
        totalNumRecords++;
        // Update the header after each record is added to the file
        fileDescriptor.seek(0);
        fileDescriptor.writeLong(currentEndOffset);
        fileDescriptor.writeLong(lastRecordOffset);
        fileDescriptor.writeLong(totalNumRecords);

        return(fileDescriptor.length());
    }

    /**
     * Reads up to numRecs records starting from offset, backwards when dir is 0 and forwards when
     * it is 1. It returns DataRecords, or null when the file is empty or nothing lies in that
     * direction. Offset 0 starts at the last record going backwards and at the first going
     * forwards; a nonzero offset names a record already seen, so reading starts at its neighbour.
     */
    protected synchronized Vector readNumRecordsAsStr(long offset,
                                                      int numRecs, int dir)
        throws IOException, EOFException, InvalidRecordException,
               CorruptDataException {
        Vector                   records = new Vector();
    	long                     i = 0;
    	long                     address;
        long    currOffset = 0;
        
    	if (totalNumRecords == 0) {
            return null;
    	}

        /* Direction 0 reads backwards: an offset of 0 starts at the last
         * record in the log, otherwise at the record before the current one.
	 */
        if (dir == 0) {
            if (offset == 0) {
                offset = lastRecordOffset;
            } else {
                // Nothing before the first record
                if (offset == firstOffset) {
	            return null;
                } else {
	            // Follow the stored link to the previous record
                    address = offset;
                    // Skipping 8 bytes passes the marker and hash to reach the length field.
                    offset = address + Long.SIZE/Byte.SIZE;
                    fileDescriptor.seek(offset);
                    int len = fileDescriptor.readInt();
                    // Past the 4-byte length and the data lies the link to the previous record.
                    fileDescriptor.seek(offset + len + Integer.SIZE/Byte.SIZE);
                    offset = fileDescriptor.readLong();
    	            // Only the first record links to itself, so there is nothing earlier.
    	            if (address == offset) {
                        return null;
    	            }
    	        }
    	    }
    	} else if (dir == 1) {
            // If 0, return the first record in the log
            if (offset != 0) {
                // Nothing after the last record
                if (offset == lastRecordOffset) {
	            return null;
                } else {
                    offset = checkOffset(offset);
                    if (offset < 0) {
                        throw (new InvalidRecordException("EXLOG_OFF"));
                    }
                    address = offset + Long.SIZE/Byte.SIZE;
                    fileDescriptor.seek(address);
                    int len = fileDescriptor.readInt();
                    // The next record starts after length, data and link: a record at offset 100
                    // with 20 data bytes gives 100+8+4+20+8 = 140.
                    offset = address + Integer.SIZE/Byte.SIZE + len +
                             Long.SIZE/Byte.SIZE;
                }
            }
	}

        /* Validate the offset */
	offset = checkOffset(offset);
	if (offset < 0) {
            throw (new InvalidRecordException("EXLOG_OFF"));
	}
	fileDescriptor.seek(offset);

	while (i < numRecs) {
            try {
                // Remembers where this record starts, for the DataRecord and for the self-link
                // check below.
                currOffset = offset;
                checkMark();
                int hash = fileDescriptor.readInt();
                int len  = fileDescriptor.readInt();
                if (len >= 0) {
                    byte buf[] = new byte[len];
                    fileDescriptor.readFully(buf);
                    String rec = new String(buf);
                    if (rec != null) {
                        records.addElement(new DataRecord(currOffset, hash,
						rec, len, file_version));
                    }
                    else {
                        throw (new CorruptDataException("EXLOG_DAT"));
                    }
                }
                else {
                    throw (new CorruptDataException("EXLOG_LEN"));
                }
            } catch (EOFException eof) {
                // Running off the end after some records returns what was read; with none read,
                // the EOFException propagates.
                if (i > 0) {
                    return records;
                }
                throw (eof);
            }
    	    i++;
    	    offset = fileDescriptor.getFilePointer();
            if (dir == 0) {
                long nextAddress = fileDescriptor.readLong();

                // A backward link must point earlier in the file; a larger value means the data is
                // damaged.
                if (nextAddress > offset) {
                    throw (new CorruptDataException("EXLOG_DAT"));
                }
                // Stop when the link points back to the same record
                if (nextAddress == currOffset) {
                    return records;
                } 
                offset = nextAddress;
                fileDescriptor.seek(offset);
            } else {
                // Skips the back link so the pointer lands on the next record.
                offset = fileDescriptor.getFilePointer();
                fileDescriptor.readLong();
                offset = fileDescriptor.getFilePointer();
            }
	}
        return records;
    }

    /**
     * Reads the single record at offset, which must carry the expected hash; a mismatch raises
     * InvalidRecordException rather than returning another record's data.
     */
    protected synchronized DataRecord readSpecificRecordAsStr(long offset,
           	int hash)
            throws InvalidRecordException, IOException, EOFException,
                   CorruptDataException {
    	if (totalNumRecords == 0) {
            return null;
    	}	
    	offset = checkOffset(offset);
	if (offset < 0) {
            throw (new InvalidRecordException("EXLOG_OFF"));
	}
	fileDescriptor.seek(offset);
        checkMark();
        int checkHash = fileDescriptor.readInt();
        if (checkHash == hash) {
            int len  = fileDescriptor.readInt();
            if (len >= 0) {
                byte buf[] = new byte[len];
                fileDescriptor.readFully(buf);
                String rec = new String(buf);
                if (rec != null) {
                    DataRecord dataRec = new DataRecord(offset, hash,
                                                        rec, len, file_version);
                    return dataRec;
                } else {
                    throw (new CorruptDataException("EXLOG_DAT"));
                }
            } else {
                throw (new CorruptDataException("EXLOG_LEN"));
            }
        } else {
            throw (new InvalidRecordException("EXLOG_HSH"));
        }
    }
    long getCurrentEndOffset() {
	return currentEndOffset;
    }

    protected long getNumRecords() {
        return totalNumRecords;
    }

    protected String getFileName() {
        return logFileName;
    }

    /**
     * Wraps the IOException in an AdminLogException carrying the file name.
     */
    protected void close() throws AdminLogException {
        try {
            fileDescriptor.close();
        } catch (IOException eio) {
	    throw new AdminLogException("EXLOG_IO", logFileName);
        }
    }

    protected long getFileDate() {
        return startDate;
    }

    /**
     * Object.clone copies fields, so the clone shares the same RandomAccessFile and the header
     * values as they stood.
     */
    protected Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }

    protected String getVersion() {
        return file_version;
    }
}
