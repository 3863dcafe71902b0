/*
 * Base class for a scrollable mount list whose subclasses supply the view's state through the
 * abstract getters and do the work of filling, sorting and selecting. Listeners register through
 * addListViewListener and removeListViewListener. Each fire method reads the current view type,
 * sort order, sort attribute and available attributes, packs them into one MountListViewEvent, and
 * hands that event to every registered listener in the order they were added.
 */
package com.sun.admin.fsmgr.client.mount;

import com.sun.admin.fsmgr.client.FsMgrResourceStrings;

import java.util.Vector;

import javax.swing.JScrollPane;

public abstract class MountListView extends JScrollPane {

    /**
     * The only view type constant here, and a value a getViewType implementation can return.
     */
    public static final int TABLE_VIEW = 1;

    // sort order types
    public static final int ASCEND_SORT = 10;
    public static final int DESCEND_SORT = 11;
    /**
     * NO_SORT is also the order that the short MountListViewEvent constructors record.
     */
    public static final int NO_SORT = 12;

    // sort attribute types
    public static final String RESOURCE_SORT = FsMgrResourceStrings.getString(
        "MountTableResource");
    /**
     * Attribute values are localized resource strings, so they vary by locale and should be
     * compared against these constants rather than literal text.
     */
    public static final String MOUNTPOINT_SORT = FsMgrResourceStrings.getString(
        "MountTableMountPoint");
    public static final String TYPE_SORT = FsMgrResourceStrings.getString(
        "MountTableType");
    public static final String STATUS_SORT = FsMgrResourceStrings.getString(
        "MountTableStatus");
    public static final String ACCESS_SORT = FsMgrResourceStrings.getString(
        "MountTableAccess");

    // these methods should be implemented to set/get the specific
    // attributes associated with the view type
    protected abstract int getViewType();
    protected abstract int getSortOrder();
    protected abstract String getSortAttribute();
    protected abstract void find(String mntPnt, String resource);
    protected abstract Vector getAvailableSortAttributes();
    protected abstract void populate();
    protected abstract void append(Vector data);
    protected abstract void clear();
    protected abstract void sortAscending();
    protected abstract void sortDescending();
    protected abstract void sortByAttribute(String attr);
    protected abstract void clearSelection();

    // these method should return the object selected for the given ViewType,
    // For example you have a table view, you should return the selected row
    // in a data structure that represent that row
    protected abstract Object getSelectedItem();
    /**
     * Reports how many items are selected, alongside getSelectedItem, which returns a single
     * object.
     */
    protected abstract int getNumSelections();

    // listener data structure
    private Vector listeners = new Vector();

    /**
     * The click count is passed through unchanged, so a listener can tell, for example, a count of
     * 2 from a count of 1.
     */
    protected void
    fireItemPressed(int clickCount) {

        // The event is built once before dispatch, so all listeners see the same snapshot even if
        // one of them changes the sort or view.
        MountListViewEvent evt = new MountListViewEvent(this, clickCount,
                                                        getViewType(),
                                                        getSortOrder(),
                                                        getSortAttribute(),
                                                        getAvailableSortAttributes());

        // Listeners are called in registration order, and one added twice is called twice.
        for (int i=0; i < listeners.size(); i++) {
            ((MountListViewListener)listeners.elementAt(i)).itemPressed(evt);
        }
    }


    /**
     * Unlike the other fire methods, this one is public, so code outside the view can announce a
     * view change; click count is 0.
     */
    public void
    fireViewChanged() {

        MountListViewEvent evt = new MountListViewEvent(this, 0,
                                                        getViewType(),
                                                        getSortOrder(),
                                                        getSortAttribute(),
                                                        getAvailableSortAttributes());

        for (int i=0; i < listeners.size(); i++) {
            ((MountListViewListener)listeners.elementAt(i)).viewChanged(evt);
        }
    }

    /**
     * Called with click count 0; it carries the sort order and attribute as the subclass reports
     * them at this moment.
     */
    protected void
    fireSortChanged() {

        MountListViewEvent evt = new MountListViewEvent(this, 0,
                                                        getViewType(),
                                                        getSortOrder(),
                                                        getSortAttribute(),
                                                        getAvailableSortAttributes());

        for (int i=0; i < listeners.size(); i++) {
            ((MountListViewListener)listeners.elementAt(i)).sortChanged(evt);
        }
    }

    public synchronized void
    addListViewListener(MountListViewListener l) {
        // addElement does not check for duplicates.
        listeners.addElement(l);
    }

    public synchronized void
    removeListViewListener(MountListViewListener l) {
        // Removes only the first matching occurrence, and does nothing if the listener is not
        // registered.
        listeners.removeElement(l);
    }
}
