/*
 * Holds one record read from a log file, together with its file offset, stored hash, byte length
 * and file version. The String constructor parses the text into a LogRecord, which may throw
 * CorruptDataException, while the Object constructor stores the record as given.
 */
package com.sun.admin.cis.service.logging;

class DataRecord {

    long offset;
    int hash;
    Object record;
    int length;
    String version;

    public DataRecord(long offset, int hash, Object rec,
                      int length, String version) {
        this.offset = offset;
        this.hash = hash;
        this.record = rec;
        this.length = length;
        this.version = version;
    }
    public DataRecord(long offset, int hash, String recStr,
                      int length,String version) throws CorruptDataException {
        LogRecord record = new LogRecord(recStr, version);

        this.offset = offset;
        this.hash = hash;
        this.record = record;
        this.length = length;
        this.version = version;
    }

    long getOffset() {
        return offset;
    }
    int getHash() {
        return hash;
    }
    Object getRecord() {
        return record;
    }
    int getLength() {
        return length;
    }
    String getVersion() {
        return version;
    }
}
