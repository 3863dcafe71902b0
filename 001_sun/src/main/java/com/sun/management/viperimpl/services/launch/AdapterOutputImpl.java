package com.sun.management.viperimpl.services.launch;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * Adapter Output object.
 * Adapter output contains launch result (success/failure)
 * and other results such as error messages. This
 * object will be returned by launch method of the
 * adapter to the main launch service. This is a serializable
 * class.
 */
public class AdapterOutputImpl implements AdapterOutput, Serializable {

    private boolean result;
    private Hashtable table 			= null;
    private byte[] clientbytes 		= null;

    public byte[] getBytes() {
        return clientbytes;
    }

    public Hashtable getHashTable() {
      return table;
    }

    public boolean getResult() {
      return result;
    }

    public void setBytes(byte[] clientbytes) {
        this.clientbytes = clientbytes;
    }

    public void setHashTable(Hashtable table) {
        this.table = table;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

}
