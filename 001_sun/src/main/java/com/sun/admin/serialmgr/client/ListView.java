package com.sun.admin.serialmgr.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * This abstract class defines the interface needed to implement data views
 * for lists of objects that comprise a category of objects.
 */
public abstract class ListView extends JScrollPane {
    /** Identifies an icon view for the data */
    public final static int ICON_VIEW = 1;
    /** Identifies a table view for the data (like file manager) */
    public final static int TABLE_VIEW = 2;
    /** Indicates an ascending sort */
    public final static int ASCEND_SORT = 3;
    /** Indicates an descending sort */
    public final static int DESCEND_SORT = 4;
    /** Indicates no sort */
    public final static int NO_SORT = 5;

    /**
     * Column keys shared by the table view, sort attributes and ListViewEvent defaults.
     */
    public final static String SERIAL_COLUMN_PORTNAME =
        "serialListPortName";
    public final static String SERIAL_COLUMN_PORTMON =
        "serialListPortMon";
    public final static String SERIAL_COLUMN_COMMENT =
        "serialListComment";
    public final static String SERIAL_COLUMN_SERVICEPROGRAM =
        "serialListServiceProgram";
    public final static String SERIAL_COLUMN_SERVICESTATUS =
        "serialListServiceStatus";

    /**
     * Listeners in registration order; a listener added twice is notified twice.
     */
    private Vector listeners = new Vector();

    /**
     * Construct a ListView and register its mouse listener.
     */
    public ListView() {
        // Each view handles its own mouse presses for selection clearing and popups.
        this.addMouseListener(new ViewMouseListener(this));
    }

    /**
     * This method determines how this list data is represented
     * by a <code>ListView</code>. Currently, the view can
     * either be <code>ListView.ICON_VIEW</code> or
     * <code>ListView.TABLE_VIEW</code>.
     * @return The type of view being presented: one of
     *   <code>ListView.ICON_VIEW</code> or <code>ListView.TABLE_VIEW</code>.
     * @see com.sun.admin.serialmgr.client.ListView
     */
    protected abstract int getViewType();

    /**
     * Returns <code>ListView.ASCEND_SORT</code> if the data is
     * in ascending order or <code>ListView.DESCEND_SORT</code>
     * if the data is in descending order. If no sort ordering
     * has been applied, the return value is
     * <code>ListView.NO_SORT</code>.
     * @return The order of the current sort: one of
     *   <code>ListView.NO_SORT</code>, <code>ListView.ASCEND_SORT</code>,
     *   or <code>ListView.DESCEND_SORT</code>.
     */
    protected abstract int getSortOrder();

    /**
     * Returns the attribute by which the current view is sorted.
     * @return The current sort attribute.
     */
    protected abstract String getSortAttribute();

    /**
     * Returns a <code>Vector</code> of strings that indicates which
     * attributes of the underlying objects in this <code>ListView</code>
     * can be used to sort the objects.
     * @return A vector of strings that defines the sort attributes.
     */
    protected abstract Vector getAvailableSortAttributes();

    /**
     * Populate the view with data.
     */
    protected abstract void populate();

    /**
     * Append data to the current list of data in the view.
     * @param vEntries The <code>Vector</code> of objects to add to
     *   the view.
     */
    protected abstract void append(Vector vEntries);

    protected abstract void clear();

    /**
     * Place a reference to the Vector that hold the data being presented
     * in this view.
     * @param data The <code>Vector</code> of objects to be presented
     *   in the view.
     */
    protected abstract void setDataCache(Vector data);

    protected abstract void selectAll();

    protected abstract void sortAscending();

    protected abstract void sortDescending();

    protected abstract void sortByAttribute(String attribName);

    protected abstract void find(String textField);

    protected abstract void find(Object option);

    protected abstract void clearSelection();

    protected abstract Vector getSelected();

    protected abstract void setSelected(Vector vSelection);

    protected abstract int getNumSelections();

    /**
     * Fire an <code>is pressed</code>
     * event to registered listeners.
     */
    protected void fireItemPressed(int numClicks) {
        // Event is a snapshot of view type and sort state at firing time; only item presses carry
        // a click count.
        ListViewEvent eList = null;
        eList = new ListViewEvent(this, numClicks,
                getViewType(), getSortOrder(),
                getSortAttribute(), getAvailableSortAttributes(), null);

        for (int i = 0; i < listeners.size(); i++) {
            ListViewListener listener =
                (ListViewListener) listeners.elementAt(i);
            listener.itemPressed(eList);
        }
    }

    /**
     * Fire a <code>view changed</code>
     * event to registered listeners.
     *
     */
    public void fireViewChanged() {
        ListViewEvent eList = null;
        // View-change events always report zero clicks and no mouse point.
        eList = new ListViewEvent(this, 0, getViewType(),
                getSortOrder(), getSortAttribute(),
                getAvailableSortAttributes(), null);

        for (int i = 0; i < listeners.size(); i++) {
            ListViewListener listener =
                (ListViewListener) listeners.elementAt(i);
            listener.viewChanged(eList);
        }
    }

    /**
     * Fire a <code>sort changed</code>
     * event to registered listeners.
     */
    protected void fireSortChanged() {
        ListViewEvent eList = null;
        eList = new ListViewEvent(this, 0, getViewType(),
                getSortOrder(), getSortAttribute(),
                getAvailableSortAttributes(), null);

        for (int i = 0; i < listeners.size(); i++) {
            ListViewListener listener =
                (ListViewListener) listeners.elementAt(i);
            listener.sortChanged(eList);
        }
    }

    /**
     * Fire a <code>popup triggered</code>
     * event to registered listeners.
     */
    protected void firePopupTriggered(MouseEvent e) {
        ListViewEvent eList = null;
        // Only popup events carry a mouse location, taken from e.
        eList = new ListViewEvent(this, 0, getViewType(),
                getSortOrder(), getSortAttribute(),
                getAvailableSortAttributes(), e.getPoint());

        for (int i = 0; i < listeners.size(); i++) {
            ListViewListener listener =
                (ListViewListener) listeners.elementAt(i);
            listener.popupTriggered(eList);
        }
    }

    /**
     * Configures the view header (if there is one) of the list view.
     */
    public void configureHeader() {}

    public void openSelected() {}

    /**
     * Adds the specified component listener to receive component events
     * from this component.
     *
     * @param l the component listener
     */
    public synchronized void addListViewListener(ListViewListener l) {
        // Vector.addElement does not check for duplicates.
        listeners.addElement(l);
    }

    /**
     * Removes the specified component listener so it no longer receives
     * component events from this component. This method performs no
     * function, nor does it throw an exception, if the listener specified
     * by the argument was not previously added to this component.
     * If listener l is null, no exception is thrown and no action is
     * performed.
     *
     * @param l the component listener
     */
    public synchronized void removeListViewListener(ListViewListener l) {
        // Removes only the first occurrence of l.
        listeners.removeElement(l);
    }

    /**
     * This class defines a mouse listener that shows the menu
     * at the current mouse coordinates.
     */
    static class ViewMouseListener extends MouseAdapter {
        /**
         * The view whose selection and popup events this listener drives.
         */
        private ListView listView;

        /**
         * Creates a mouse-listener that listens to <code>listView</code>
         * and pops up a menu at the appropriate location when in an attached
         * child view.
         */
        ViewMouseListener(ListView listView) {
            super();
            this.listView = listView;
        }

        /**
         * The popup trigger may come on press or on release depending on platform, so both
         * handlers check it.
         */
        public void mousePressed(MouseEvent e) {
            // This is fired BEFORE mouseClicked() and BEFORE popupTriggered()
            // You will get an e.isPopupTrigger() here as well as
            // mouseReleased(). For a right-menu, the sequence is:
            // 1. mousePressed(e)? -> e.isPopupTrigger() will be true.
            // 2. mouseReleased(e) -> e.isPopupTrigger() will be true.
            // 3. mouseClicked(e)? -> e.isPopupTrigger() will be false.

            // is this a right-click over a node -- similar to file-manager
            if (e.isPopupTrigger()) {
                // Holding Ctrl keeps the existing selection when opening the popup.
                if (!e.isControlDown()) {
                    // Get rid of any previous selections...
                    listView.clearSelection();
                }
                // If a mouse-click occurs inside this view,
                // then fire off a popup triggered event
                listView.firePopupTriggered(e);
            } else {
                // A plain left press clears the selection; other buttons leave it alone.
                if (SwingUtilities.isLeftMouseButton(e)) {
                    listView.clearSelection();
                }
            }

        }

        /**
         * Same popup handling as mousePressed, for platforms that report the trigger on release.
         */
        public void mouseReleased(MouseEvent e) {
            // This is fired AFTER mousePressed and BEFORE mouseClicked
            // You will get an e.isPopupTrigger() here as well as
            // mousePressed(). For a right-menu, the sequence is:
            // 1. mousePressed(e)?   -> e.isPopupTrigger() will be true.
            // 2. mouseReleased(e)   -> e.isPopupTrigger() will be true.
            // 3. mouseClicked(e)?   -> e.isPopupTrigger() will be false.

            if (e.isPopupTrigger()) {
                if (!e.isControlDown()) {
                    // Get rid of any previous selections...
                    listView.clearSelection();
                }
                // If a mouse-click occurs inside this view,
                // then fire off a popup triggered event
                listView.firePopupTriggered(e);
            }

        }
    }

}
