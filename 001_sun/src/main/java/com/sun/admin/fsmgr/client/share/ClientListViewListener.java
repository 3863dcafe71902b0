/*
 * Receives the three kinds of event that ClientListView fires, one method per kind.
 */
package com.sun.admin.fsmgr.client.share;

public interface ClientListViewListener {
    void itemPressed(ClientListViewEvent clientListViewEvent);

    void viewChanged(ClientListViewEvent clientListViewEvent);

    void sortOrderChanged(ClientListViewEvent clientListViewEvent);
}
