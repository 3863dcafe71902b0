package com.sun.admin.logviewer.client;

import javax.swing.table.AbstractTableModel;

/**
* This ViewModel class adds a data retrieval function to the
* table models built on it. It is built around AbstractTableModel,
* so most of the methods are already implemented by the superclass.
*/
public abstract class AbstractTableViewModel extends AbstractTableModel {

    /**
     *  This function retrieves data based on given row/column indices.
     *  May throw exceptions.
     */
    public abstract Object getDateValueAt(int a_row, int a_col) throws Exception;
}
