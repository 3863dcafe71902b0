package com.sun.admin.fsmgr.client.usage;

/**
 *
 * The object implementing an UsageListViewListener interface receives
 * events generally from UsageListView.  This interface
 * defines a set of event callback methods for use generally within
 * an applications objects.
 *
 */

public interface UsageListViewListener {
    /**
     * This method is called when a item Pressed Event
     * occurs upon a UsageListViewEvent from an UsageListView.
     *
     * @param e UsageListViewEvent the event passed to this callback
     * 
     * @see UsageListViewEvent
     *
     */
    public void itemPressed(UsageListViewEvent e);


    /**
     * This method is called when a viewChanged Event
     * occurs upon a UsageListViewEvent from an UsageListView.
     *
     * @param e UsageListViewEvent the event passed to this callback
     * 
     * @see UsageListViewEvent
     *
     */
    public void viewChanged(UsageListViewEvent e);

    /**
     * This method is called when a sortChange Event
     * occurs upon a UsageListViewEvent from an UsageListView.
     *
     * @param e UsageListViewEvent the event passed to this callback
     * 
     * @see UsageListViewEvent
     *
     */
    public void sortChanged(UsageListViewEvent e);

}
