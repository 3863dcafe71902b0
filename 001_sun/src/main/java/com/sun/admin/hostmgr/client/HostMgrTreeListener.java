package com.sun.admin.hostmgr.client;

/**
 * A set of interfaces that any type of HostMgrTreeListeners must implement
 * to receive ContentPanel-related events. An application will instantiate one
 * or more classes that implement this interface.
 */
public interface HostMgrTreeListener {
    /**
     * Called with an event that holds the ContentPanel involved.
     */
    public void contentPanelChanged(HostMgrTreeEvent evt);
}
