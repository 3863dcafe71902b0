package com.sun.admin.hostmgr.client;

/**
 * A set of interfaces implemented by classes that are interested in ListView events.
 * Classes that implement ListViewListeners register with specific ListView objects and are
 * notified of events raised by those objects.
 */
public interface ListViewListener {

    // ListView event triggered
    public void itemPressed(ListViewEvent evt);

    // View properties changed
    public void viewChanged(ListViewEvent evt);

    // Sort changed
    public void sortChanged(ListViewEvent evt);

    // Event to allow the display of a popup menu
    public void popupTriggered(ListViewEvent evt);
}
