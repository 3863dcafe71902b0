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
 * DLLMonitor
 */
public class DLLMonitor implements IResourceMonitor {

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
        // Zero-row arrays are created below so the table paints before the first update, and a
        // failing first update restores an empty table.
        this.theApp = theApp;
        this.bundle = theApp.getResourceBundle();
        this.pid = pid;
        this.resourceName = resourceName;

        // create table model
        model = new DataTableModel(this);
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
                "DLLMON_Col1"));
        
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
        // The table is emptied before pLdd runs. On failure the last good array is shown again and
        // the error is wrapped in a ProcessException.
        try {
            // clear the table
            theData = new Object[0][model.getColumnCount()];
            model.fireTableDataChanged();
            // get dll...
             Vector dlls = theApp.getProcMgr().pLdd(pid, true);
            // populate the table model, skipping the first line
            theData = new Object[dlls.size()-1][model.getColumnCount()];
            // Row i-1 holds line i; four lines give three rows, with line 1 at row 0. An empty
            // result makes the array size -1, and the NegativeArraySizeException falls into the
            // catch below.
            for (int i = 1; i < dlls.size(); i++) {
                theData[i-1][0] = (String)dlls.elementAt(i);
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
     * Table model for Dynamic Link Library table
     */
    static class DataTableModel extends AbstractTableModel {
        /**
         * Reads the monitor's current array directly, so every reassignment of theData must be
         * followed by fireTableDataChanged.
         */
        private final DLLMonitor owner;

        DataTableModel(DLLMonitor monitor) {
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
