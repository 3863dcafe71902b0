package com.sun.admin.serialmgr.client;

/**
 * 
 * Listener for Content panel changes in the Serial Manager tree.
 *
 */

public
interface SerialMgrTreeListener {
    /**
     * Called after the tree's current content panel has changed, before that panel is shown.
     */
    public void contentPanelChanged(SerialMgrTreeEvent evt);
}
