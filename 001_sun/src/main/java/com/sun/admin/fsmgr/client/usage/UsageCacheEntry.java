package com.sun.admin.fsmgr.client.usage;

import com.sun.admin.fsmgr.common.FsMgrUsage;

/**
 * Entry in usage cache that stores a record of a usage object read from the server
 *
 */
public class UsageCacheEntry {

    /**
     * Holds the server record it was given. The entry adds no state of its own.
     */
    FsMgrUsage data;
    
    /**
     * Create an instance of UsageCacheEntry with the specified FsMgrUsage
     *
     * @param data FsMgrUsage the FsMgrUsage
     */    
    public UsageCacheEntry(FsMgrUsage data) {
	this.data = data;
    }
    
    /**
     * Get the FsMgrUsage for this entry
     *
     * @return FsMgrUsage
     */
    public FsMgrUsage getData() {
	return data;
    }
}
