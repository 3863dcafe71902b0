/*
 * Table model whose row count comes from the LogVClient and whose seven column names are fixed;
 * every cell reads as an empty string.
 */
package com.sun.admin.logviewer.client;

import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
* Model class to hold data for Log table
*/
public class LogDataModel extends AbstractTableModel {
    
    public static String sccs_id = "@(#)LogDataModel.java 1.17 98/10/22 SMI";
    
    protected JTable              table;
    protected JScrollPane         scroller;
    
    private boolean retrieved = false;
    private LogVClient logVClient;
    Vector data;
    String[]       columnNames = {"Date", "Time", "Message", "Source",
    "Category", "User", "Computer"};
    
    public LogDataModel() {
	logVClient = logVClient.instance();
    }
    
    public int getRowCount() {
	int logRows = 0;
	return (logVClient.getRowCount());
	
    }
    
    public int getColumnCount() {
	return columnNames.length;                     // Data Present in 7 columns
    }
    
    public Object getValueAt(int aRow, int aColumn) {
	return "";
    }
    
    public String getColumnName(int column) {
	// An index outside 0 to 6 throws ArrayIndexOutOfBoundsException.
	return columnNames[column];
    }
    
    /**
     * Because getValueAt returns an empty string for any indices, every column reports String,
     * even when the table has no rows.
     */
    public Class getColumnClass(int column) {
	return getValueAt(0, column).getClass();
    }
}
