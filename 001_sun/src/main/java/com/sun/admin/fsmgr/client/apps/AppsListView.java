/*
 * Base for the application views: subclasses supply filling, clearing and selection queries, while
 * this class keeps the listeners and sends each one an event carrying the view, a click count and
 * the subclass's view type.
 */
package com.sun.admin.fsmgr.client.apps;

import java.util.Vector;

import javax.swing.JScrollPane;

public abstract class AppsListView
    extends JScrollPane
{
    /**
     * The only view type defined here; AppsIconView reports it.
     */
    public static final int ICON_VIEW = 0x1;

    protected abstract int getViewType();

    protected abstract void populate();

    protected abstract void append(Vector v);

    protected abstract void clear();

    protected abstract void clearSelection();

    protected abstract Object getSelectedItem();

    protected abstract int getNumSelections();

    private Vector listeners = new Vector();

    /**
     * Listeners are called on the caller's thread, in the order they were added.
     */
    protected void fireItemPressed(int clickCount) {
        AppsListViewEvent event = new AppsListViewEvent(this, clickCount, getViewType());
        for(int i = 0; i < listeners.size(); i++) {
            AppsListViewListener listener = (AppsListViewListener)listeners.elementAt(i);
            listener.itemPressed(event);
        }
    }

    public void fireViewChanged() {
        // View-change events always carry a click count of 0.
        AppsListViewEvent event = new AppsListViewEvent(this, 0, getViewType());
        for(int i = 0; i < listeners.size(); i++) {
            AppsListViewListener listener = (AppsListViewListener)listeners.elementAt(i);
            listener.viewChanged(event);
        }
    }

    public synchronized void addListViewListener(AppsListViewListener listener) {
        listeners.addElement(listener);
    }

    public synchronized void removeListViewListener(AppsListViewListener listener) {
        listeners.removeElement(listener);
    }
    
}
