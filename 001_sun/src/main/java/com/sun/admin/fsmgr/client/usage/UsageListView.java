package com.sun.admin.fsmgr.client.usage;

import com.sun.admin.fsmgr.client.FsMgrResourceStrings;

import java.util.Vector;

import javax.swing.JScrollPane;

/**
 * This class is the base class for a view that lists usage. A view handles
 * the display of usages.  A view provides protected methods used to
 * manipulate the view and generate a UsageListViewEvent.
 *
 * A view, in the current form, takes the place of the specific type of
 * JScrollPane that is used for the display.  The calling class can run the
 * same code for a scrollpane of a table, a scrollpane of an icon list, and
 * so on.
 *
 */

public abstract class UsageListView extends JScrollPane {
    // types of views
    public static final int TABLE_VIEW = 1;

    // direction of sorts
    public static final int ASCEND_SORT = 10;
    /**
     * Sort direction values start at 10, so they never collide with view type values such as
     * TABLE_VIEW.
     */
    public static final int DESCEND_SORT = 11;
    public static final int NO_SORT = 12;

    // sort attributes
    public static final String FILESYSTEM_SORT = 
	FsMgrResourceStrings.getString( "UsageTableFilesystem");
    /**
     * The sort attributes are read from the resource file once, when the class loads. Later locale
     * changes do not affect them.
     */
    public static final String TOTALBYTES_SORT = 
	FsMgrResourceStrings.getString( "UsageTableTotal");
    public static final String PERCENTAGE_SORT = 
	FsMgrResourceStrings.getString( "UsageTablePercentage");
    public static final String USEDBYTES_SORT = 
	FsMgrResourceStrings.getString( "UsageTableUsed");
    public static final String AVAILBYTES_SORT = 
	FsMgrResourceStrings.getString( "UsageTableAvailable");
    public static final String MOUNTPOINT_SORT = 
	FsMgrResourceStrings.getString( "UsageTableMounted");

    /**
     * addElement allows duplicates, so a listener registered twice is called twice. Removing it
     * takes out only the first occurrence.
     */
    private Vector listeners = new Vector();

    /**
     * Get the view type
     *
     */
    abstract protected int getViewType();
    
    /**
     * Get the sort order
     *
     */
    abstract protected int getSortOrder();

    /**
     * Get the sort attribute
     *
     */
    abstract protected String getSortAttribute();

    /**
     * Get the sort attributes available for the view
     *
     * @return Vector of Strings representing the sort options
     *
     */
    abstract protected Vector getAvailableSortAttributes();

    /**
     * Populate the view based on usage
     *
     */
    abstract protected void populate();

    /**
     * Append the new usage entries to view based on usage
     *
     * @param v vector of UsageCacheEntry
     *
     */
    abstract protected void append(Vector v);
    
    /**
     * Clear the view
     *
     */
    abstract protected void clear();

    
    /**
     * Sort the list in ascending order 
     *
     */
    abstract protected void sortAscending();

    /**
     * Sort the list in descending order 
     *
     */
    abstract protected void sortDescending();

    /**
     * Sort the list on a sort attribute
     *
     * @param sortAttribute the sort attribute
     *
     */
    abstract protected void sortByAttribute(String sortAttribute);

    /**
     * clear the slections of the view
     *
     */
    abstract protected void clearSelection();

    /**
     * Get the currently selected usage
     *
     * @return Object the selected object
     */
    abstract protected Object getSelectedItem();
    
    /**
     * Get the number of selections
     *
     * @return int the number selected
     */
    abstract protected int getNumSelections();

    
    /**
     * Fires a UsageListViewEvent to the listeners when a item is pressed
     *
     * @param clickCount number of clicks
     *
     */
    protected void fireItemPressed(int clickCount) {
        // One event is built from the view's current state and the same object is handed to every
        // listener, in registration order.
        UsageListViewEvent e = 
	    new UsageListViewEvent(this, 
		clickCount, getViewType(), getSortOrder(), getSortAttribute(), getAvailableSortAttributes());

        for (int i = 0; i < listeners.size(); i++) {
	    UsageListViewListener l = 
		(UsageListViewListener) listeners.elementAt(i);
	    l.itemPressed(e);
        }
    }

    /**
     * Fires a UsageListViewEvent to the listeners when the view changes
     */
    public void fireViewChanged() {
        // The click count is 0 here because the change was not caused by a mouse press.
        UsageListViewEvent e = 
	    new UsageListViewEvent(this, 
		0, getViewType(), getSortOrder(), getSortAttribute(), getAvailableSortAttributes());

        for (int i = 0; i < listeners.size(); i++) {
	    UsageListViewListener l = 
		(UsageListViewListener) listeners.elementAt(i);
	    l.viewChanged(e);
        }
    }

    /**
     * Fires a UsageListViewEvent to the listeners when a sort type is selected
     *
     */
    protected void fireSortChanged() {
        // Listeners read the sort order and attribute from the event, so the subclass must update
        // its sort state before calling this.
        UsageListViewEvent e = 
	    new UsageListViewEvent(this, 
		0, getViewType(), getSortOrder(), getSortAttribute(), getAvailableSortAttributes());

        for (int i = 0; i < listeners.size(); i++) {
	    UsageListViewListener l = 
		(UsageListViewListener) listeners.elementAt(i);
	    l.sortChanged(e);
        }
    }


    /**
     *
     * Adds the specified list view listener to receive UsageList view events
     *
     * @param listener the listener
     * 
     */

    public synchronized void addListViewListener(UsageListViewListener listener) {
        listeners.addElement(listener);
    }

    /**
     *
     * Removes the specified listener so it no longer receives the
     * UsageList view events
     *
     * @param listener the listener.
     * 
     */

    public synchronized void removeListViewListener(UsageListViewListener listener) {
        listeners.removeElement(listener);
    }
}
