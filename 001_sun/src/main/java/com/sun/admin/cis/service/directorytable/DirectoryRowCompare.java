package com.sun.admin.cis.service.directorytable;

import com.sun.admin.cis.common.sort.Compare;

/**
 * General class used as a Comparator for sorting
 */
public class DirectoryRowCompare implements Compare {
	int dataType;
	int col;

	/**
	 * c is a 0-based column index into each row array.
	 */
	public DirectoryRowCompare(int c, int dt) {
		dataType = dt;
		col = c;
	}

    	public int doCompare(Object a, Object b) {
		String[] aStringColumn = (String[]) a;
		String[] bStringColumn = (String[]) b;

		String aColumn = aStringColumn[col];
		String bColumn = bStringColumn[col];

		// perform the compare based on the data type
		// (8 = string, 4 = number, 2 = address)
		if ((dataType & 8) == 8) {
			return aColumn.compareTo(bColumn);
		} else if ((dataType & 4) == 4) {
			int aValue;
			int bValue;
			try {
				aValue = Integer.valueOf(aColumn).intValue();
			} catch (NumberFormatException e) {
				// Non-numeric values become Integer.MIN_VALUE, so they sort before every number
				// and tie with each other. For example, "abc" against "-5" gives -1.
				aValue = Integer.MIN_VALUE;
			}
			try {
				bValue = Integer.valueOf(bColumn).intValue();
			} catch (NumberFormatException e) {
				bValue = Integer.MIN_VALUE;
			}

			// perform compare
			if (aValue < bValue)
				return -1;
			else if (aValue > bValue)
				return 1;
			else
				return 0;
		} else if ((dataType & 2) == 2) {
			// use the library function addressCompare
			return (DirectoryTableLibrary.addressCompare(aColumn, bColumn));
		} else
			// unknown data type, treat as equal
			return 0;	
	}
}
