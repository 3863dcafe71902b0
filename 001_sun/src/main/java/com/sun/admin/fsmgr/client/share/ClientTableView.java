/*
 * Shows a share's list of client entries (name, access string and root flag) in a single-selection
 * Swing table that sits behind a TableSorter. vClients holds the ClientTableRow objects in their
 * model order, and every editing method works in three steps: it changes that vector, then
 * refreshData rebuilds theData as a grid of display strings, then tableSorter.tableChanged makes
 * the sorter and table redraw. The nested model keeps no rows of its own; it reads theData,
 * vColumns and columnKeys through a back reference to the view. Selection changes and mouse
 * presses reach listeners as fireItemPressed codes 0, 1 and 2, and sort changes are reported
 * through fireSortOrderChanged.
 */
package com.sun.admin.fsmgr.client.share;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.sort.TableSorter;
import com.sun.admin.fsmgr.client.FsMgrResourceStrings;
import com.sun.admin.fsmgr.client.VFsMgr;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

public class ClientTableView extends ClientListView {

    JTable table;
    JScrollPane scrollPane;
    /**
     * Row-major grid of display strings that refreshData rebuilds. Its rows follow the order of
     * vClients and its columns follow the order of columnKeys.
     */
    Object[][] theData;
    ClientTableModel dataModel;
    TableSorter tableSorter;
    /**
     * Column index that sortAscending and sortDescending pass to the sorter. This class leaves it
     * at its default of 0, the client-name column.
     */
    int theSortColumn;

    /**
     * Adapts the view's data to the table. Because it reads theData through tableView, it shows
     * new content only after refreshData has replaced that array and the sorter has been sent
     * tableChanged.
     */
    static class ClientTableModel extends AbstractTableModel {

        private ClientTableView tableView;
        Vector tableColumns;

        public int getColumnCount() {
            // The column count comes from vColumns while the grid width comes from columnKeys. The
            // constructor gives both of them the same three keys in the same order.
            return tableView.vColumns.size();
        }

        public int getRowCount() {
            return tableView.theData.length;
        }

        public Object getValueAt(int row, int col) {
            // Guard for the case where no clients are loaded yet and theData has zero rows.
            if (tableView.theData.length == 0) {
                return null;
            } else {
                return tableView.theData[row][col];
            }
        }

        public String getColumnName(int col) {
            // The header text is looked up in the bundle through ActionString, using the column
            // key.
            String columnKey = (String) tableView.vColumns.elementAt(col);
            ActionString str = new ActionString(tableView.bundle, columnKey);
            return str.getString();
        }

        public void refreshData() {
            // Each cell is placed by looking up its column index by key, so reordering columnKeys
            // moves the values without any change here. With two clients the result is a 2x3
            // array: the name, the access string, and then either the root-user label or the
            // anonymous-user label.
            Object[][] data = new Object[tableView.vClients.size()][tableView.dataModel.getMaxColumnCount()];
            for (int i = 0; i < tableView.vClients.size(); i++) {
                ClientTableRow theRow = (ClientTableRow) tableView.vClients.elementAt(i);
                data[i][getColumnModelIndex(FsMgrResourceStrings.getString("share_wiz_auth_client_column"))] = theRow.getClientName();
                data[i][getColumnModelIndex(FsMgrResourceStrings.getString("share_wiz_auth_access_column"))] = theRow.getAccessStr();
                if (theRow.isRoot()) {
                    data[i][getColumnModelIndex(FsMgrResourceStrings.getString("share_wiz_auth_root_column"))] = FsMgrResourceStrings.getString("share_wiz_auth_root_user");
                } else {
                    data[i][getColumnModelIndex(FsMgrResourceStrings.getString("share_wiz_auth_root_column"))] = FsMgrResourceStrings.getString("share_wiz_auth_anon_user");
                }
            }
            // Only the array reference is replaced here, and the sorter is not notified. Every
            // caller therefore follows this call with tableSorter.tableChanged.
            tableView.theData = data;
        }


        // Methods to access columns
        public int getMaxColumnCount() {
            return tableView.columnKeys.length;
        }

        public String getColumnModelKey(int col) {
            return tableView.columnKeys[col];
        }

        public TableColumn getTableColumn(int col) {
            // The TableColumn objects built in the constructor, one per key and indexed by model
            // index.
            return (TableColumn) tableColumns.elementAt(col);
        }

        public int getColumnModelIndex(String key) {
            // Linear search in which the first exact string match wins. It returns -1 when no key
            // matches, and the callers in refreshData use the result directly as an array index.
            for (int i = 0; i < getMaxColumnCount(); i++) {
                if (key.compareTo(tableView.columnKeys[i]) == 0) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Builds one TableColumn per column key, with the key as identifier, the localized header
         * and the model index i. The view must already have set columnKeys and bundle, and its
         * constructor does so before it creates this model.
         */
        public ClientTableModel(ClientTableView view) {
            super();

            this.tableView = view;
            tableView = view;
            tableColumns = new Vector();

            String columnKey;
            for (int i = 0; i < view.columnKeys.length; i++) {
                columnKey = view.columnKeys[i];
                ActionString str = new ActionString(view.bundle, columnKey);
                TableColumn col = new TableColumn();
                col.setIdentifier(columnKey);
                col.setHeaderValue(str.getString());
                col.setModelIndex(i);
                tableColumns.addElement(col);
            }
        }
    }

    // ********************************************************************
    static class TableMouseListener extends MouseAdapter {

        private ClientTableView tableView;
        MouseTimer mouseTimer;
        /**
         * Receives fireItemPressed. The view passes itself both as the table view and as this
         * listener target.
         */
        ClientListView listView;

        public TableMouseListener(ClientTableView view, ClientListView listView) {
            this.tableView = view;
            tableView = view;
            this.listView = listView;
        }

        /**
         * Detects a double press. The first press starts a MouseTimer that sleeps for one second,
         * and a second press while that thread is still alive stops it and fires code 2. For
         * example, presses 0.4 s apart fire code 2, while presses 1.5 s apart each start a new
         * timer. A control-press cancels any pending timer and fires nothing.
         */
        public void mousePressed(MouseEvent e) {

            if (e.isControlDown()) {
                if (mouseTimer != null) {
                    mouseTimer.stop();
                }
                mouseTimer = null;
                return;
            }

            if (mouseTimer != null && mouseTimer.isAlive()) {
                mouseTimer.stop();
                mouseTimer = null;
                listView.fireItemPressed(2);
            } else {
                mouseTimer = new MouseTimer(tableView);
                mouseTimer.start();
            }
        }
    }

    /*
    This is used to implement double mouse click
     */
    static class MouseTimer extends Thread {

        private ClientTableView tableView;

        public MouseTimer(ClientTableView view) {
            this.tableView = view;
            tableView = view;
        }

        /**
         * The one-second window during which isAlive is true is what defines a double press. An
         * interrupt ends the window early, just as the timeout does.
         */
        public void run() {
            try {
                this.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
            return;
        }
    }
    // Table related variables

    boolean ascendSort = true;
    ClientTableView thisView;
    Vector vColumns;
    /**
     * The list of ClientTableRow objects that every edit works on. Row positions in it are model
     * indexes, which can differ from view rows once the sorter reorders the table.
     */
    Vector vClients;
    ResourceBundle bundle;
    VFsMgr theApp;
    ErrorDialog errorDlg;
    String[] columnKeys;

    /**
     * The order of setup matters. bundle, columnKeys and vColumns must exist before
     * ClientTableModel is built, because its constructor reads them. theData must be set before
     * the JTable is created over the sorter, because getRowCount reads its length.
     */
    public ClientTableView(VFsMgr theApp) {
        super();
        this.theApp = theApp;
        bundle = theApp.getResourceBundle();
        columnKeys = new String[]{
                    FsMgrResourceStrings.getString("share_wiz_auth_client_column"),
                    FsMgrResourceStrings.getString("share_wiz_auth_access_column"),
                    FsMgrResourceStrings.getString("share_wiz_auth_root_column")
                };

        vClients = new Vector();
        vColumns = new Vector();
        thisView = this;
        vColumns.addElement(FsMgrResourceStrings.getString("share_wiz_auth_client_column"));
        vColumns.addElement(FsMgrResourceStrings.getString("share_wiz_auth_access_column"));
        vColumns.addElement(FsMgrResourceStrings.getString("share_wiz_auth_root_column"));

        dataModel = new ClientTableModel(this);

        // An empty three-column grid, so the table reports zero rows before the first populate.
        theData = new Object[0][dataModel.getMaxColumnCount()];
        tableSorter = new TableSorter(dataModel);
        table = new JTable(tableSorter);
        table.setBackground(Color.white);
        table.setShowHorizontalLines(false);
        table.setShowVerticalLines(false);
        table.getTableHeader().setReorderingAllowed(false);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        table.setRowSelectionAllowed(true);
        table.setColumnSelectionAllowed(false);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Every selection change, including the programmatic ones from setRowSelectionInterval and
        // clearSelection, fires item-pressed code 1.
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {
                onSelect();
            }
        });
        table.addMouseListener(new TableMouseListener(this, this));
        table.getTableHeader();
        this.setViewportView(table);
        setBackground(Color.white);
        // ClientViewPanel copies this preferred size for itself.
        setPreferredSize(new Dimension(283, 100));

    }

    protected int getViewType() {
        return 1;
    }

    /**
     * ClientViewPanel.setView calls this each time the view is shown, so the table is rebuilt from
     * vClients.
     */
    public void populate() {
        dataModel.refreshData();
        tableSorter.tableChanged(new TableModelEvent(dataModel));
    }

    public boolean isPopulated() {
        if (vClients.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compares by identity with the first client. Since getSelectedItem returns null whenever
     * vClients is empty, firstElement is only reached when the vector has at least one element.
     */
    protected boolean isFirstRow() {
        ClientTableRow selectedItem = getSelectedItem();
        if (selectedItem == null) {
            return false;
        } else if (selectedItem == null || selectedItem == vClients.firstElement()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isLastRow() {
        ClientTableRow selectedItem = getSelectedItem();
        if (selectedItem == null) {
            return false;
        } else if (selectedItem == null || selectedItem == vClients.lastElement()) {
            return true;
        } else {
            return false;
        }
    }

    public void clear() {
        // Clearing the selection first fires code 0 while the rows still exist. The grid and the
        // vector are emptied afterwards.
        clearSelection();
        theData = new Object[0][dataModel.getMaxColumnCount()];
        vClients.removeAllElements();
        tableSorter.tableChanged(new TableModelEvent(dataModel));
    }

    // move up the selected item
    public void moveUp() {
        ClientTableRow selectedClient = getSelectedItem();
        if (selectedClient == null) {
            return;
        }
        // Example: a client at index 2 is removed, inserted again at index 1, and then row 1 is
        // selected. The first client is left where it is.
        int index = vClients.indexOf(selectedClient);
        if (selectedClient != vClients.firstElement()) {
            vClients.removeElementAt(index);
            vClients.insertElementAt(selectedClient, index - 1);
            dataModel.refreshData();
            tableSorter.tableChanged(new TableModelEvent(dataModel));
            table.setRowSelectionInterval(index - 1, index - 1);
        }
    }

    // move down the selected item
    public void moveDown() {
        ClientTableRow selectedClient = getSelectedItem();
        if (selectedClient == null) {
            return;
        }
        // Mirror of moveUp. A client at index 1 goes to index 2, and the last client is not moved.
        int index = vClients.indexOf(selectedClient);
        if (selectedClient != vClients.lastElement()) {
            vClients.removeElementAt(index);
            vClients.insertElementAt(selectedClient, index + 1);
            dataModel.refreshData();
            tableSorter.tableChanged(new TableModelEvent(dataModel));
            table.setRowSelectionInterval(index + 1, index + 1);
        }
    }

    // check whether this client already exists.
    public boolean dup(ClientTableRow row) {
        // Uses an exact, case-sensitive comparison of names against every stored client.
        String clientName = row.getClientName();
        for (int i = 0; i < vClients.size(); i++) {
            ClientTableRow searchRow = (ClientTableRow) vClients.elementAt(i);
            if (clientName.equals(searchRow.getClientName())) {
                return true;
            }
        }
        return false;
    }

    // append a new client row.
    public void append(ClientTableRow row) {
        // first check for duplicate client.
        if (dup(row) == true) {
            // A duplicate name opens an error dialog and the row is not added.
            errorDlg = new ErrorDialog(theApp.getFrame(),
                    FsMgrResourceStrings.getString("client_table_err1"));
        } else {
            vClients.addElement(row);
            dataModel.refreshData();
            tableSorter.tableChanged(new TableModelEvent(dataModel));
        }
    }

    // update the existing client row.
    public void update(ClientTableRow row) {

        ClientTableRow selectedClient = getSelectedItem();
        if (selectedClient == null) {
            return;
        }

        // dup also matches the selected client itself. For example, editing a client and keeping
        // its name gives true, but the names are equal, so the update goes ahead. Only a name that
        // belongs to a different client is rejected.
        if (dup(row) == true) {
            // the new name already belongs to another client.
            if (!row.getClientName().equals(selectedClient.getClientName())) {
                errorDlg = new ErrorDialog(theApp.getFrame(),
                        FsMgrResourceStrings.getString("client_table_err1"));
                return;
            }
        }

        // indexOf finds the first element equal to the selected row, and the new row replaces it
        // at that position.
        int index = vClients.indexOf(selectedClient);
        vClients.setElementAt(row, index);
        dataModel.refreshData();
        tableSorter.tableChanged(new TableModelEvent(dataModel));
    }

    // remove the selected client row.
    public void remove() {
        ClientTableRow selectedClient = getSelectedItem();
        if (selectedClient == null) {
            return;
        }
        int index = vClients.indexOf(selectedClient);
        vClients.removeElementAt(index);
        dataModel.refreshData();
        tableSorter.tableChanged(new TableModelEvent(dataModel));
    }

    // get the selected row.
    public ClientTableRow getSelectedItem() {
        int[] selectedRows = table.getSelectedRows();
        ClientTableRow row;
        if (vClients.size() > 0 && selectedRows.length > 0) {
            // Only the first selected view row is used. It is converted through the sorter to a
            // model index into vClients, so after a descending sort view row 0 can map to model
            // row 2. Returns null when the table is empty or nothing is selected.
            row = (ClientTableRow) vClients.elementAt(tableSorter.convertRowIndexToModel(selectedRows[0]));
        } else {
            row = null;
        }
        return row;
    }

    /*
     * return vector with ClientTableRow data
     */
    public Vector getRowData() {
        // Returns the live vector, not a copy. Changes a caller makes to it show in the table
        // after the next populate.
        return vClients;
    }

    public int getNumSelections() {
        return table.getSelectedRowCount();
    }

    private void onSelect() {
        fireItemPressed(1);
    }

    public void selectAll() {
        // The guard avoids the interval 0 to -1 on an empty table.
        if (table.getRowCount() > 0) {
            table.setRowSelectionInterval(0, table.getRowCount() - 1);
        }
    }

    public void clearSelection() {
        table.clearSelection();
        fireItemPressed(0);
    }

    public void sortAscending() {
        ascendSort = true;
        // Stores the direction so that getSortOrder can report it after listeners are told of the
        // change.
        tableSorter.sortByColumn(theSortColumn, ascendSort);
        fireSortOrderChanged();
    }

    public void sortDescending() {
        ascendSort = false;
        tableSorter.sortByColumn(theSortColumn, ascendSort);
        fireSortOrderChanged();
    }

    /**
     * Reports 10 for ascending and 11 for descending.
     */
    protected int getSortOrder() {
        if (ascendSort) {
            return 10;
        } else {
            return 11;
        }
    }
}
