package com.sun.admin.serialmgr.client;

/**
 * Called in registration order, on whichever thread fires the event.
 */
public interface ListViewListener {

    /**
     * An item has been pressed in the view.
     */
    void itemPressed(ListViewEvent e);

    /**
     * The view has changed.
     */
    void viewChanged(ListViewEvent e);

    /**
     * The sort order has changed.
     */
    void sortChanged(ListViewEvent e);

    /**
     * A popup menu has been triggered in the view.
     */
    void popupTriggered(ListViewEvent e);
}
