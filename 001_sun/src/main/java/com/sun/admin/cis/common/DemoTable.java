package com.sun.admin.cis.common;

import java.util.Vector;

// This is a demo
public class DemoTable {

    private String name;
    private String[] columns;
    private Vector rows;

    /**
     * Rows may hold a different number of values than there are columns; nothing checks it.
     */
    public DemoTable(String tableName, String[] columns) {
        this.name = tableName;
        this.columns = columns;
        rows = new Vector();
    }

    public void addRow(String[] values) {
        Vector aRow = new Vector();

        for (int i=0; i<values.length; i++) {
            // Each value is copied into the row, so a null element throws here and leaves the
            // table unchanged.
            aRow.addElement(new String(values[i]));
        }
        rows.addElement(aRow);
    }

    public void deleteRow(int row) {
        // An index past the end is ignored, but a negative index still throws.
        if (row >= rows.size()) return;
        rows.removeElementAt(row);
    }

	/**
	 * Finds the row that conatins that data. The number of elements in
	 * the argument must be the same as the number of columns in the table.
	 *
     * @param checkValues
	 * @return the row index if the row is found, otherwise return -1
	 */
    public int findRow(String[] checkValues) {
        String[] aRow;
        boolean sameValue;

        // use lotta brute forced here
        for (int row=0; row<getRowCount(); row++) {
            aRow = getRow(row);
            // A row whose length differs from the argument can never match and is skipped.
            if (aRow.length != checkValues.length) continue;
            sameValue = true;
            for (int col=0; col<aRow.length; col++) {
                if (aRow[col].compareTo(checkValues[col]) != 0) {
                    sameValue = false;
                    break;
                } 
            }
            if (sameValue == true) return row;
        }
        return -1;
    }

    public int getColumnCount() {
        return columns.length;
    }

    public int getColumnIndex(String columnName) {
        for (int index=0; index<columns.length; index++) {
            if (columns[index].compareTo(columnName) == 0) {
                return index;
            }
        }
        return -1;
    }
    public String[] getColumns() {
        // This returns the table's own array, so changing it changes the columns.
        return columns;
    }
    //
	// This returns the data of the specified row encapsulated in an array.
	// The number of elements in this array is the number of columns in the
	// table.
	//
    public String[] getRow(int rowIndex) {
        Vector vect;

        // Past the end this returns null; getValueAt relies on that.
        if (rowIndex >= rows.size()) return null;
        vect = (Vector)rows.elementAt(rowIndex);
        // Every call builds a new array, so editing the result leaves the table unchanged.
        String[] aRow = new String[vect.size()];
        vect.copyInto(aRow);
        return aRow;
    }
    public int getRowCount() {
        return rows.size();
    }
    public String getValueAt(int row, int col) {
        String[] aRow = getRow(row);

        if (aRow == null) return null;
        if (col >= columns.length || col >= aRow.length) return null;
        return new String(aRow[col]);
    }

    public void print() {
        System.out.println();
        for (int col=0; col<getColumnCount(); col++) {
            System.out.print(columns[col] + "\t\t");
        }
        System.out.println("\n-----------------------------------------------------");
        for (int row=0; row<getRowCount(); row++) {
            String[] aRow = getRow(row);
            for (int col=0; col<aRow.length; col++) {
                System.out.print(aRow[col] + "\t\t");
            }
            System.out.println();
        }
        System.out.println();
    }
    
}
