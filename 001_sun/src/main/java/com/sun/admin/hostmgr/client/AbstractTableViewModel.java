package com.sun.admin.hostmgr.client;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/*
	TableViewModel abstract class.  Supplies methods to TableListView
	which are unique to TableList's table view model (AbstractTableModel).
 */
abstract public class AbstractTableViewModel extends AbstractTableModel {    
    
    // Add an object to the underlying model at a specified row.  This should
    // add the data instance to the vector and then call
    // fireTableRowsAdded(row, row).
    public abstract void addObjectAtRow(int row, Object obj);
    
    // Returns the width of the column identified by key.
    public abstract int getDataWidth(String key);
    
    // Now that the renderer has been determined, ask for a name to be
    // used for help.
    public abstract String getHelpName(Object value);

    // Make up a key for the column and return the keys as a vector.
    public abstract Vector getColumnKeys();

    // If you have the key for a column, find its position in
    // the table model.  Allows renderers to know which column
    // they are being asked to draw so they draw it correctly.
    public abstract int getColumnModelIndex(String key);
    
    // Returns the IP address value at row, col; the caller casts it
    // as needed.
    public abstract Object getIPaddrValueAt(int row, int col) throws Exception;
}
