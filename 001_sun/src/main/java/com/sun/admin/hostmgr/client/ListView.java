package com.sun.admin.hostmgr.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * ListView is an abstract class which determines the layout of
 * the list panel.
 */
public abstract class ListView extends JScrollPane {

    // View types
    public static final int ICON_VIEW = 1;
    public static final int TABLE_VIEW = 2;

    //  Sort Orders
    public static final int ASCEND_SORT = 3;
    public static final int DESCEND_SORT = 4;
    public static final int NO_SORT = 5;

    /**
     *  Keys for columns on the table view
     */
    public static final String HOST_COLUMN_HOSTNAME = "hostListComputerName";
    /**
     * Column keys double as resource bundle keys for the header text (see
     * HostTableView.getColumnName).
     */
    public static final String HOST_COLUMN_IPADDRESS = "hostListIPAddress";
    public static final String HOST_COLUMN_COMMENT = "hostListComment";
    public static final String HOST_COLUMN_ALIASES = "hostListAliases";
    public static final String HOST_COLUMN_ENETADDRESS = "hostListEnetAddress";
    public static final String NETWORK_COLUMN_NETWORKNAME = "networkListNetworkName";
    public static final String NETWORK_COLUMN_IPADDRESS = "networkListIPAddress";
    public static final String NETWORK_COLUMN_ALIASES = "networkListAliases";
    public static final String NETWORK_COLUMN_COMMENT = "networkListComment";
    public static final String NETWORK_COLUMN_NETMASK = "networkListNetmask";


    // View properties that can be set by user
    protected abstract int getViewType();
    protected abstract int getSortOrder();
    protected abstract String getSortAttribute();
    protected abstract Vector getAvailableSortAttributes();

    // Populate methods
    protected abstract void populate();

    // Append methods
    protected abstract void append(Vector objects);

    // Clear all objects
    protected abstract void clear();

    // Configuration methods
    protected abstract void setDataCache(Vector objects);

    // Selection methods
    protected abstract void selectAll();
    protected abstract void sortAscending();
    protected abstract void sortDescending();
    protected abstract void sortByAttribute(String colname);
    protected abstract void find(String toFind);
    protected abstract void find(Object toFind);
    protected abstract void clearSelection();
    protected abstract Vector getSelected();
    protected abstract void setSelected(Vector selectedObjects);
    protected abstract int  getNumSelections();

    /**
     * Reports the given clickCount, e.g. 2 for a double click, with no mouse point.
     */
    protected void fireItemPressed(int clickCount) {
        //
        // Add in all the List View attributes
        //
        ListViewEvent event = new ListViewEvent(
          this,
          clickCount,
          getViewType(),
          getSortOrder(),
          getSortAttribute(),
          getAvailableSortAttributes(),
          null);
        // Listeners are notified in the order they were added.
        for (int i = 0; i < listeners.size(); i++) {
            ListViewListener listener = (ListViewListener)listeners.elementAt(i);
            listener.itemPressed(event);
        }
    }

    /**
     * View changes report a click count of 0 and no mouse point.
     */
    public void fireViewChanged() {
        //
        // Add in all the List View attributes
        //
        ListViewEvent event = new ListViewEvent(
          this,
          0,
          getViewType(),
          getSortOrder(),
          getSortAttribute(),
          getAvailableSortAttributes(),
          null);
        for (int i = 0; i < listeners.size(); i++) {
            ListViewListener listener = (ListViewListener)listeners.elementAt(i);
            listener.viewChanged(event);
        }
    }

    /**
     * Same as fireViewChanged, but calls sortChanged.
     */
    protected void fireSortChanged() {
        //
        // Add in all the List View attributes
        //
        ListViewEvent event = new ListViewEvent(
          this,
          0,
          getViewType(),
          getSortOrder(),
          getSortAttribute(),
          getAvailableSortAttributes(),
          null);
        for (int i = 0; i < listeners.size(); i++) {
            ListViewListener listener = (ListViewListener)listeners.elementAt(i);
            listener.sortChanged(event);
        }
    }

    /**
     * Only popup events carry the mouse location, so listeners can place the menu there.
     */
    protected void firePopupTriggered(MouseEvent evt) {
        //
        // Add in all the mouse location of the event
        //
        ListViewEvent event = new ListViewEvent(
          this,
          0,
          getViewType(),
          getSortOrder(),
          getSortAttribute(),
          getAvailableSortAttributes(),
          evt.getPoint());
        for (int i = 0; i < listeners.size(); i++) {
            ListViewListener listener = (ListViewListener)listeners.elementAt(i);
            listener.popupTriggered(event);
        }
    }


    // Configuration methods
    public void configureHeader() {
    }

    // Open the selected objects
    public void openSelected() {
    }

    static class ViewMouseListener extends MouseAdapter {

        private ListView listView;

        ViewMouseListener(ListView listView) {
            this.listView = listView;
        }

        /**
         * A plain left press clears the selection, e.g. on empty table area. The popup check comes
         * first so a popup press is not treated as a click.
         */
        public void mousePressed(MouseEvent evt) {

            // A mouse pressed event could be a popup trigger.
            // You must test for a popup request in both the
            // pressed and released events.

            if (evt.isPopupTrigger()) {
                // Without Ctrl the popup applies to a cleared selection; with Ctrl the current
                // selection is kept.
                if (!evt.isControlDown()) {
                    listView.clearSelection();
                }
                listView.firePopupTriggered(evt);
            } else if (SwingUtilities.isLeftMouseButton(evt)) {
                listView.clearSelection();
            }
        }

        /**
         * Releases matter only as popup triggers; a left-button release changes nothing.
         */
        public void mouseReleased(MouseEvent evt) {
            if (evt.isPopupTrigger()) {
                if (!evt.isControlDown()) {
                    listView.clearSelection();
                }
                listView.firePopupTriggered(evt);
            }
        }
    }


    /* Constructor */

    public ListView() {
        // We need to add an Adapter so that a click on the empty
        // table area will clear any selection.
        addMouseListener(new ViewMouseListener(this));
    }

    private Vector listeners = new Vector();

    /**
     * Adding the same listener twice makes it receive each event twice. removeElement drops only
     * the first occurrence.
     */
    public synchronized void addListViewListener(ListViewListener listener) {
        listeners.addElement(listener);
    }

    public synchronized void removeListViewListener(ListViewListener listener) {
        listeners.removeElement(listener);
    }
}
