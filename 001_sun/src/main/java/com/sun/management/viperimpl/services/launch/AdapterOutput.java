package com.sun.management.viperimpl.services.launch;

import java.util.Hashtable;

/**
 * Adapter Output interface.
 * Adapter output contains launch result (success/failure)
 * and other results such as error messages. This
 * object will be returned by launch method of the
 * adapter to the main launch service.
 */
public interface AdapterOutput {
    public byte[] getBytes();
    public Hashtable getHashTable();
    public boolean getResult();
    public void setBytes(byte[] bytes);
    public void setHashTable(Hashtable table);
    public void setResult(boolean result);
}
