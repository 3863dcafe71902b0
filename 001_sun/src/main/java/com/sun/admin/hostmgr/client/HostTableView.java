package com.sun.admin.hostmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.hostmgr.common.HostData;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * A table view with host data displayed in it.
 * See AbstractTableView
 */
public class HostTableView extends AbstractTableView {


    /**
     * a model for the table. See AbstractTableViewModel
     */
    static class DataTableModel extends AbstractTableViewModel {

        /**
         * Back reference used to read theData, dataCache, vColumns and columnKeys of the owning
         * view.
         */
        private HostTableView tableView;
        Vector vColumnKeys;

        /**
         * returns the column count
         */
        public int getColumnCount() {
            // Counts vColumns, the four displayed keys, not the five entries in columnKeys.
            return tableView.vColumns.size();
        }

        /**
         * returns the row count
         */
        public int getRowCount() {
            return tableView.theData.length;
        }

        /**
         * retrieves the value at the row and column selected
         */
        public Object getValueAt(int row, int col) {
            // Guards the empty table so a zero-length array is never indexed.
            if (tableView.theData.length == 0) {
                return null;
            }
            return tableView.theData[row][col];
        }

        /**
         * retrieves the IP address value at row and column
         */
        public Object getIPaddrValueAt(int row, int col) throws Exception {

            // Only the IP address column gives a numeric value. Throwing for others makes
            // HostMgrTableSorter use its default comparison.
            if (col != getColumnModelIndex(HOST_COLUMN_IPADDRESS)) {
                throw new Exception();
            }

            // Reads dataCache, not theData, so the row index must follow dataCache order.
            HostData hostData = (HostData) tableView.dataCache.elementAt(row);
            return new Long(hostData.getNetworkAddressLong());
        }

        /**
         * return the name of the column
         */
        public String getColumnName(int columnModelIndex) {
            String columnKey;
            columnKey = (String) tableView.vColumns.elementAt(columnModelIndex);
            return new ActionString(tableView.bundle, columnKey).getString();
        }

        /**
         * fills the given row with the host's data
         */
        public void addObjectAtRow(int row, Object newElement) {
            HostData host = (HostData) newElement;
            // Cells are placed by their index in columnKeys, so each theData row needs room for
            // all five keys.
            tableView.theData[row][getColumnModelIndex(HOST_COLUMN_HOSTNAME)] = host.getHostName();
            tableView.theData[row][getColumnModelIndex(HOST_COLUMN_IPADDRESS)] = host.getNetworkAddress();
            tableView.theData[row][getColumnModelIndex(HOST_COLUMN_COMMENT)] = host.getDescription();
            tableView.theData[row][getColumnModelIndex(HOST_COLUMN_ALIASES)] = host.getAliases();
            tableView.theData[row][getColumnModelIndex(HOST_COLUMN_ENETADDRESS)] = host.getEthernetAddress();
        }

        /**
         * represents the size of each column in chars. see AbstractTableViewModel getDataWidth
         */
        public int getDataWidth(String columnKey) {

            // Widths are in characters, e.g. 32 for comment and aliases; unknown keys get 8.
            if (columnKey.compareTo(HOST_COLUMN_HOSTNAME) == 0) {
                return 16;
            } else if (columnKey.compareTo(HOST_COLUMN_IPADDRESS) == 0) {
                return 16;
            } else if (columnKey.compareTo(HOST_COLUMN_COMMENT) == 0) {
                return 32;
            } else if (columnKey.compareTo(HOST_COLUMN_ALIASES) == 0) {
                return 32;
            } else if (columnKey.compareTo(HOST_COLUMN_ENETADDRESS) == 0) {
                return 18;
            } else {
                return 8;
            }
        }

        public String getHelpName(Object object) {
            return "main_hostlist";
        }

        public Vector getColumnKeys() {
            return vColumnKeys;
        }

        /**
         * Returns the key's position in columnKeys, or -1 if it is not there.
         */
        public int getColumnModelIndex(String columnKey) {

            String key;
            for (int i = 0; i < tableView.columnKeys.length; i++) {
                key = tableView.columnKeys[i];
                if (columnKey.compareTo(key) == 0) {
                    return i;
                }
            }
            return -1;
        }

        /* Constructors */

        public DataTableModel(HostTableView tableView) {
            this.tableView = tableView;
            // add column keys to vector for AbstractTableView to
            // determine setting of sort menu
            vColumnKeys = new Vector();
            // Copies columnKeys in order; AbstractTableView uses it for the sort menu.
            for (int i = 0; i < tableView.columnKeys.length; i++) {
                vColumnKeys.addElement(tableView.columnKeys[i]);
            }
        }
    } // DataTableModel

    Vector vColumns = new Vector();
    ResourceBundle bundle = Main.getApp().getResourceBundle();
    DataTableModel dataModel;
    /**
     * Field initialisers run before the constructor body, so bundle and columnKeys are set when
     * DataTableModel reads them.
     */
    String[] columnKeys = {HOST_COLUMN_HOSTNAME, HOST_COLUMN_IPADDRESS,
        HOST_COLUMN_COMMENT, HOST_COLUMN_ALIASES, HOST_COLUMN_ENETADDRESS};


    /**
     * A table view constructor
     */
    public HostTableView() {

        // add columns
        vColumns.addElement(new String(HOST_COLUMN_HOSTNAME));
        vColumns.addElement(new String(HOST_COLUMN_IPADDRESS));
        vColumns.addElement(new String(HOST_COLUMN_COMMENT));
        vColumns.addElement(new String(HOST_COLUMN_ALIASES));

        // create the data model for the table
        dataModel = new DataTableModel(this);

        // Construct table with all the components
        createTable();
    }

    /**
     * Returns the model for the table
     */
    protected AbstractTableViewModel getTableViewModel() {
        // Creates the model on demand if it is asked for while dataModel is still null.
        if (dataModel == null) {
            dataModel = new DataTableModel(this);
        }
        return dataModel;
    }

    /**
     * Return vector of column keys to be used to create Sort By Menu
     */
    public Vector getAvailableSortAttributes() {
        // The sort menu offers only the columns in vColumns.
        return vColumns;
    }

    /**
     * Implementation of the onDoubleClick method in AbstractTableView.
     * This method is called when the table row is double clicked.
     */
    protected void onDoubleClick() {

        // notify the listeners of a double click
        fireItemPressed(2);

        //  invoke the view properties page
        ActionEvent evt = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "ViewProps");
        // After listeners hear a click count of 2, a ViewProps action opens the properties page
        // for the selection.
        HostActionsListener act_listener = new HostActionsListener();
        act_listener.actionPerformed(evt);
    }

}
