package com.sun.admin.procmgr.client;

import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.procmgr.common.ProcessException;

import java.awt.Color;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

/**
 * AncestryTreeMonitor
 */
public class AncestryTreeMonitor implements IResourceMonitor {

    private VProcMgr theApp;
    private ResourceBundle bundle;
    private String pid;

    private JComponent dataComponent;
    private JTable table;
    private DataTableModel model;
    private String resourceName;

    // Table data
    private Object theData[][];
    private Object theDataBAK[][];

    /**
     * getDataComponent
     */
    public JComponent getDataComponent() {
        return dataComponent;
    }

    /**
     * Initialize the control
     */
    public void init(VProcMgr theApp, String pid, String resourceName) {
        // Called once before getDataComponent or update; both rely on the model, table and arrays
        // created here.
        this.theApp = theApp;
        this.bundle = theApp.getResourceBundle();
        this.pid = pid;
        this.resourceName = resourceName;

        // create table model
        model = new DataTableModel(this);
        // Both arrays start with zero rows. The table can paint before the first update, and a
        // failing first update falls back to an empty table.
        theData = new Object[0][model.getColumnCount()];
        theDataBAK = new Object[0][model.getColumnCount()];

        // create table control
        table = new JTable(model);
        table.setBackground(Color.white);
        table.setShowHorizontalLines(true);
        table.setShowVerticalLines(true);

        // format table header
        table.getTableHeader().setReorderingAllowed(false);

        // format table cells
        table.setRowSelectionAllowed(false);
        table.setColumnSelectionAllowed(false);

        // format table columns
        TableColumnModel columnModel = table.getColumnModel();
        // Only one column exists, matching DataTableModel.getColumnCount.
        columnModel.getColumn(0).setHeaderValue(
                ResourceStrings.getString(bundle,
                "ANCESTRYMON_Col1"));

        // use scrollpane to keep large data lists from being truncated
        JScrollPane scrollPane = new JScrollPane(
            table, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
            JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        // fixes tabbing due to scroll pane being too big at times
        scrollPane.setMinimumSize(scrollPane.getPreferredSize());
        dataComponent = scrollPane;
    }

    /**
     * Update the control with the current data
     */
    public void update() throws ProcessException {
        // The table is emptied and repainted before the fetch, so it shows no rows while pTree
        // runs. On any failure the last fully built array is shown again, and the error is wrapped
        // in a ProcessException.
        try {
            // clear the table
            theData = new Object[0][model.getColumnCount()];
            model.fireTableDataChanged();
            // get ancestry...
             Vector ancestry = theApp.getProcMgr().pTree(pid, true);
            // populate the table model
            theData = new Object[ancestry.size()][model.getColumnCount()];
            for (int i = 0; i < ancestry.size(); i++) {
                // Each ancestry element becomes one row. A non-String element throws
                // ClassCastException and lands in the catch below.
                theData[i][0] = (String)ancestry.elementAt(i);
            }
            // display
            model.fireTableDataChanged();
            // save backup information
            theDataBAK = theData;
        }
        catch (Exception e) {
            // restore backup information
            theData = theDataBAK;
            // display
            model.fireTableDataChanged();
            // error...
            throw new ProcessException("", e);
        }
    }
    /**
     * Table model for Ancestry table
     */
    static class DataTableModel extends AbstractTableModel {
        /**
         * Reads the monitor's current array directly. Every reassignment of theData must be
         * followed by fireTableDataChanged so the table's row count stays in step.
         */
        private final AncestryTreeMonitor owner;

        DataTableModel(AncestryTreeMonitor monitor) {
            super();
            owner = monitor;
        }
        public int getColumnCount() {
            return 1;
        }

        public int getRowCount() {
            return owner.theData.length;
        }

        public Object getValueAt(int row, int column) {
            return owner.theData[row][column];
        }
    }
}
