/*
 * Provides the abstract base for a scrolling view of client table rows, where subclasses supply
 * the list operations: populating, adding, moving, sorting and selecting rows. The base class
 * itself only keeps a listener list and turns presses, view changes and sort changes into
 * ClientListViewEvent objects. Each event reads the view type and sort order from the subclass at
 * the moment it is fired. Listeners are called in the order they were registered.
 */
package com.sun.admin.fsmgr.client.share;

import java.util.Vector;

import javax.swing.JScrollPane;

public abstract class ClientListView extends JScrollPane {
    public static final int TABLE_VIEW = 1;
    public static final int ASCEND_SORT = 10;
    public static final int DESCEND_SORT = 11;
    /**
     * Value 12 is also the default sort order given by the shorter ClientListViewEvent
     * constructors.
     */
    public static final int NO_SORT = 12;
    /**
     * Holds ClientListViewListener objects, added and removed only through the two synchronized
     * methods below.
     */
    private Vector listeners;

    protected abstract int getViewType();

    protected abstract int getSortOrder();

    protected abstract void populate();

    protected abstract void append(ClientTableRow str);

    protected abstract void update(ClientTableRow str);

    protected abstract void remove();

    protected abstract void moveUp();

    protected abstract void moveDown();

    protected abstract boolean dup(ClientTableRow str);

    protected abstract Vector getRowData();

    protected abstract boolean isFirstRow();

    protected abstract boolean isLastRow();

    protected abstract boolean isPopulated();

    protected abstract void clear();

    protected abstract void sortAscending();

    protected abstract void sortDescending();

    protected abstract void clearSelection();

    protected abstract ClientTableRow getSelectedItem();

    protected abstract int getNumSelections();

    public ClientListView() {
        this.listeners = new Vector();
    }

    /**
     * The click count from the caller is passed through unchanged, so a listener can tell a double
     * press (2) from a single one (1).
     */
    protected void fireItemPressed(int click_count) {
        ClientListViewEvent client_list_event = new ClientListViewEvent(this, click_count, getViewType(), getSortOrder());
        for (int i = 0; i < this.listeners.size(); i++) {
            ((ClientListViewListener) this.listeners.elementAt(i)).itemPressed(client_list_event);
        }
    }

    public void fireViewChanged() {
        // Click count is 0 because the event does not come from a press.
        ClientListViewEvent client_list_event = new ClientListViewEvent(this, 0, getViewType(), getSortOrder());
        for (int i = 0; i < this.listeners.size(); i++) {
            ((ClientListViewListener) this.listeners.elementAt(i)).viewChanged(client_list_event);
        }
    }

    protected void fireSortOrderChanged() {
        ClientListViewEvent client_list_event = new ClientListViewEvent(this, 0, getViewType(), getSortOrder());
        for (int i = 0; i < this.listeners.size(); i++) {
            ((ClientListViewListener) this.listeners.elementAt(i)).sortOrderChanged(client_list_event);
        }
    }

    /**
     * Duplicates are not checked, so a listener added twice is called twice per event, and each
     * removal drops only its first occurrence.
     */
    public synchronized void addListViewListener(ClientListViewListener c) {
        this.listeners.addElement(c);
    }

    public synchronized void removeListViewListener(ClientListViewListener c) {
        this.listeners.removeElement(c);
    }
}
