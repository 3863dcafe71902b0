package com.sun.admin.cis.service.directorytable;

import com.sun.admin.cis.common.QuickVector;
import com.sun.admin.cis.common.sort.Sort;

/**
 * This class is used to manipulate rows in a directory table definition
 */
public class DirectoryRow implements SearchTemplate {
	// 2-dimensional array of stuff
	private QuickVector rows;
	
	// number of columns in the table
	private int numberOfColumns;
	
	// number of rows in the table
	private int numberOfRows;
	
	// boolean variable indicating if the row is empty or not
	private boolean isEmpty;

	// current row position used with the iterative
	// getFirstRow/getNextRow calls
	private int nextRow;

	/**
	 * constructor
	 *
	 * @param	nCols		number of columns in the row
	 * @param	nRows		number of rows
	 */
	public DirectoryRow(int nCols, int nRows) {
		// Every cell starts as "" rather than null, so the equals("") checks in isEmpty(int) and
		// matchRow work on unset cells. The isEmpty flag stays true until a putColumn call.
		String[] stringColumn = null;

		// we need a QuickVector that holds rows
		rows = new QuickVector(nRows);
		// Sizes the vector first so the loop can set each slot by index.
		rows.setSize(nRows);

		// we need to create those rows here, so all of them are intialized
		for (int i=0; i < nRows; i++) {
			stringColumn = new String[nCols];
	
			// basically we need to initialize the columns before we can add them to our table...
			for (int j=0; j < nCols; j++)
				stringColumn[j] = "";
	
			// add the column
			rows.quickSetElementAt(stringColumn, i);
		}

		// set number of columns
		numberOfColumns = nCols;
		// set number of stuff
		numberOfRows = nRows;
		// reset nextRow
		nextRow = 0;

		isEmpty = true;
	}

	public DirectoryRow(int nCols) {
		this(nCols, 1);
	}

	/**
	 * method to get the number of columns in the table
	 *
	 * @return	the number of columns in the table
	 */
	public int getNumberOfColumns() {
		return numberOfColumns;
	}

	/**
	 * method to get the number of rows in the row
	 * @return	the number of rows in the row
	 */
	public int getNumberOfRows() {
		return numberOfRows;
	}

	/**
	 * Appends n rows of "" cells after the existing ones. The isEmpty flag is left as it was.
	 */
	public void addRows(int n) {
		String[] stringColumn = null;

		// put some rows into the rows
	 	rows.setSize(n + numberOfRows);

		// we need to create those rows here, so all of them are intialized
		for (int i=numberOfRows; i < n + numberOfRows; i++) {
			int j;

			stringColumn = new String[numberOfColumns];
	
			// basically we need to initialize the columns before we can add them to our table...
			for (j=0; j < numberOfColumns; j++)
				stringColumn[j] = "";
	
			// add the column
			rows.quickSetElementAt(stringColumn, i);
		}

		numberOfRows = numberOfRows + n;
	}

	/**
	 * n is 1-based. The nextRow scan position and the isEmpty flag are not adjusted.
	 */
	public void deleteRow(int n) {
		rows.removeElementAt(n - 1);
		numberOfRows--;
	}

	// clear the columns in the row
	public void clearRow(int n) throws DirectoryTableInvalidParameterException {
		String[] stringColumn = null;
		int j;

		// try to get the row number n
		try {
			// n is 1-based. A missing row is reported as EXM_NOROW.
			stringColumn = (String[]) rows.quickElementAt(n - 1);
		} catch (IndexOutOfBoundsException e) {
			// this row does not exit
			throw new DirectoryTableInvalidParameterException("EXM_NOROW");
		}

		// go through all the columns in the row
		for (j=0; j < numberOfColumns; j++)
			stringColumn[j] = "";

		// if there is only one row, this row is empty
		if (numberOfRows == 1)
			isEmpty = true;
	}	

	/**
	 * This is a flag, not a scan. It is true from construction until any putColumn, and only
	 * clearRow on a single-row object sets it back. Use isEmpty(int) to actually inspect a row's
	 * cells.
	 */
	public boolean isEmpty() {
		return isEmpty;
	}

	public boolean isEmpty(int n) throws DirectoryTableInvalidParameterException {
		int i;
		String[] stringColumn = null;

		// row does not exist
		if ((numberOfRows < n) || (n < 1))
			throw new DirectoryTableInvalidParameterException("EXM_NOROW");

		// the bounds check above keeps this within range
		stringColumn = (String[]) rows.quickElementAt(n -1);

		// The row counts as empty only if every cell equals "".
		for (i=0; i < numberOfColumns; i++) {
			if (!stringColumn[i].equals(""))
				return false;
		}

		// if we get here, then it is empty
		return true;
	}

	/**
	 * method to get the value of a column from the row
	 *
	 * @return	the value of the column
	 */
	public String getColumn(int n) throws DirectoryTableInvalidParameterException {
		return getColumn(n, 1);
	}

	/**
	 * method to get the value of a column from the row
	 *
	 * @return	the value of the column
	 */
	public String getColumn(int n, int r) throws DirectoryTableInvalidParameterException {
		// n is the column and r the row, both 1-based. An out-of-range row or column is reported
		// as EXM_NOCOLUMN.
		String[] stringColumn = null;

		try {
			stringColumn = (String[]) rows.quickElementAt(r - 1);
			return stringColumn[n - 1];
		} catch (IndexOutOfBoundsException e) { 
			throw new DirectoryTableInvalidParameterException("EXM_NOCOLUMN");
		}
	}

	/**
	 * used to put a value in the directory row
	 *
	 * @param	n	column to put the value in
	 * @param	v	value to set the column to
	 */
	public void putColumn(int n, String v) throws DirectoryTableInvalidParameterException {
		// default row is row 1
		putColumn(n, 1, v);
		isEmpty = false;
	}

	/**
	 * method to put a value in a specific column and row in this object
	 *
	 * @param		r			row of the column we are setting the value to
	 * @param		n			column of the column we are setting the value to
	 * @param		v			value to set the column to
	 */
	public void putColumn(int n, int r, String v) throws DirectoryTableInvalidParameterException {
		// Storing any value, even "", clears the isEmpty flag.
		String[] stringColumn = null;
		try {
			stringColumn = (String[]) rows.quickElementAt(r - 1);
			stringColumn[n - 1] = v;
		} catch (IndexOutOfBoundsException e) {
			throw new DirectoryTableInvalidParameterException("EXM_NOCOLUMN");
		}
		isEmpty = false;
	}

	/**
	 * method that is used to create a DirectoryRow that includes the rows fRow to lRow
	 * from this directory row
	 */
	public DirectoryRow extractRows(int fRow, int lRow) throws DirectoryTableException {
		// out of bounds checking
		if ((fRow < 1) ||
			(fRow > numberOfRows))
			throw new DirectoryTableInvalidParameterException("EXM_NOROW");
		// lRow equal to fRow yields one row. For fRow 2 and lRow 4, the new object has 3 rows, and
		// source row 3 becomes row 2.
		if ((lRow < fRow) ||
			(lRow > numberOfRows))
			throw new DirectoryTableInvalidParameterException("EXM_NOROW");

		// create the new row
		DirectoryRow dr = new DirectoryRow(numberOfColumns, lRow - fRow + 1);
		String value;
		for (int i=fRow; i <= lRow; i++) {
			for (int j=1; j<= numberOfColumns; j++) {
				// Copies the String references cell by cell into the new rows.
				value = getColumn(j, i);
				dr.putColumn(j, i - fRow + 1, value);
			}
		}
		return dr;
	}

	public boolean matchRow(DirectoryRow row, TableDefinitions td) throws DirectoryTableException {
		return matchRow(row, 1, td);
	}

	/**
	 * method to determine if a row passed to it matches this row
	 *
	 * @param	row	row to determine if it is the same pattern as this
	 * @return	true if row follows the pattern of this
	 */
	public boolean matchRow(DirectoryRow row, int rowNumber, TableDefinitions td) throws DirectoryTableException {
		return matchRow(row, rowNumber, 1, td);
	}	

	/**
	 * method to determine if another row is cognizent with this row
	 *
	 * @param	row		row to check if it is cognizent with this row
	 * @return	true if row is cognizent with this row
	 */
	public boolean matchRow(DirectoryRow row, int rowNumber, int thisRown, TableDefinitions td) throws DirectoryTableException {
		// This object is the template and row is the candidate. A template whose isEmpty flag is
		// set matches everything. Only non-"" template cells in searchable columns (column
		// attribute bit 1) are compared, exactly when table bit 8 is set and ignoring case
		// otherwise.
		boolean caseMatters;
		String[] stringColumn = null;

		// get the row to check against, this checks to make sure the row exists
		stringColumn = (String []) rows.quickElementAt(thisRown - 1);

		// empty rows are cognizent with everything
		if (isEmpty)
			return true;
		
		// we need to see if we should be case-sensitive or not (table attribute bit 8)
		if ((td.getTableAttributes() & 8) == 8)
			caseMatters = true;
		else
			caseMatters = false;

		// go through each column and determine if it is a searchable column
		// and check for cognizence
		for (int i=0; i < numberOfColumns; i++) {
			String value;

			// get the value from this
			value = stringColumn[i];

			// nothing in this column of this so move along
			if (value.equals(""))
				continue;
				
			// not searchable so move along... (column attribute bit 1)
			if ((td.getColumnAttributes(i + 1) & 1) != 1)
				continue;

			// get from row
			String rowValue = row.getColumn(i + 1, rowNumber);	
			// A null cell in the candidate does not fail the match.
			if (rowValue != null) {
				// we need to take into account if the case matters or not
				if (caseMatters) {
					if (!rowValue.equals(value))
						return false;
				} else {
					if (!rowValue.equalsIgnoreCase(value))
							return false;
				}
			}
		} 
		// made it all the way through so match!!!
		return true;
	}

	/**
	 * A row serves as its own search template.
	 */
	public DirectoryRow getTemplateAsRow(TableDefinitions td) throws DirectoryTableException {
		return (this);
	}

	/**
	 * Returns the 1-based number of the first matching row, or 0 if none matches. nextRow is left
	 * on the match.
	 */
	public int getFirstRow(SearchTemplate st, TableDefinitions td) throws DirectoryTableException {
		for(nextRow=1; nextRow <= numberOfRows; nextRow++) {
			// see if this row matches everything in the DirectoryRow st
			if (st.matchRow(this, nextRow, td)) {
				return nextRow;
			}
		}

		return 0;
	}

	/**
	 * Continues the scan after the current nextRow position. 0 means no further match.
	 */
	public int getNextRow(SearchTemplate st, TableDefinitions td) throws DirectoryTableException {
		for(nextRow++; nextRow <= numberOfRows; nextRow++) {
			// see if this row matches everything in the DirectoryRow st
			if (st.matchRow(this, nextRow, td)) {
				return nextRow;
			}
		}

		return 0;
	}

	/**
	 * n is 1-based and becomes a 0-based index for the comparator. Sorting reorders the rows in
	 * place, so row numbers returned earlier no longer point at the same data.
	 */
	public void sortByColumn(int n, TableDefinitions td) throws DirectoryTableException {
		int dt = 0;

		// Compare class
		DirectoryRowCompare comp;

		// get the data type bits from the table definitions
		dt = td.getColumnAttributes(n) & 0xe;

		// construct the Compare object
		comp = new DirectoryRowCompare(n - 1, dt);

		// sort it
		Sort.sort(rows, comp);
	}
}
