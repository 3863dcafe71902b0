package com.sun.admin.fsmgr.client.usage;

import com.sun.admin.fsmgr.common.FsMgrUsage;

import java.util.Vector;

/**
 * A local cache that holds and manages the usage.
 *
 *
 */
public class UsageCache extends Vector {
    
    /**
     * Construct usage cache
     *
     */
    public UsageCache() {
	super();
    }
    
    /**
     * Construct usage cache and load usage
     *
     * @param entries       Vector of FsMgrUsage objects used for cache refresh
     */
    public UsageCache(Vector entries) {
	super();
	refresh(entries);
    }
    
    /**
     * Refresh entries in the cache
     * Remove old entries and load the new ones using entries
     *
     * @param entries Vector of FsMgrUsage objects used for refresh
     *
     */
    public void refresh(Vector entries) {
	FsMgrUsage entry = null;
	UsageCacheEntry cacheEntry = null;
	// Old entries are dropped first, so refresh replaces the cache rather than adding to it. A
	// null vector leaves the cache empty.
	this.removeAllElements();     // Cleanup any old entries

	if (entries != null) {
	    for (int i = 0; i < entries.size(); i++) {
		// Every element must be an FsMgrUsage, or the cast throws ClassCastException partway
		// through and leaves a partly loaded cache.
		entry = (FsMgrUsage) entries.elementAt(i);
		cacheEntry = new UsageCacheEntry(entry);

		this.addElement(cacheEntry);
	    }
	}
    }
}
