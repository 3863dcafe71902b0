package com.sun.admin.cis.service.directorytable;

/**
 * This class is used to filter rows from a directory table.  To use
 * this class, one must first call DirectoryFilter(int) to get a DirectoryFilter
 * object.  The object's size indicates how many column tests can be done. For
 * example, if we want to get all entries where column 5 starts with
 * "/bin/k" and column 5 does not contain "csh", we can create a
 * DirectoryFilter with a size of 2 and call
 * add(5, COMBINATION_METHOD_NULL, SEARCH_ATTRIBUTE_STARTS_WITH, "/bin/k");
 * add(5, COMBINATION_METHOD_AND, SEARCH_ATTRIBUTE_DOES_NOT_CONTAIN, "csh");
 * We can then use the DirectoryFilter to filter rows from the table:
 * DirectoryRow row = dt.getFirstRow(df);
 * while (row != null) {
 * 		// do something with row
 *      
 * 		row = dt.getNextRow(df);
 * }
 */
public class DirectoryFilter implements SearchTemplate {
	
	// this is for the start of a list; if it is used with any other call, it is ignored
	public static final int COMBINATION_METHOD_NULL = 1;

	// AND combination method
	public static final int COMBINATION_METHOD_AND = 2;

	// OR combination method
	public static final int COMBINATION_METHOD_OR = 3;

	/**
	 * add() rejects any combination method above this bound. Raise it if a new method constant is
	 * added.
	 */
	public static final int MAX_COMBINATION_METHOD = 3;

	// search for a row where the given column contains the value
	public static final int SEARCH_ATTRIBUTE_CONTAINS = 1;

	// search for a row where the given column does not contain the value
	public static final int SEARCH_ATTRIBUTE_DOES_NOT_CONTAIN = 2;

	// search for a row where the given column starts with the value
	public static final int SEARCH_ATTRIBUTE_STARTS_WITH = 3;

	// search for a row where the given column ends with the value
	public static final int SEARCH_ATTRIBUTE_ENDS_WITH = 4;
	
	// search for a row where the given column equals the value
	public static final int SEARCH_ATTRIBUTE_EQUALS = 5; 

	// search for a row where the given column does not equal the value
	public static final int SEARCH_ATTRIBUTE_DOES_NOT_EQUAL = 6;

	// search for a row where the given column is LESS THAN the value based on the column type
	public static final int SEARCH_ATTRIBUTE_LESS_THAN = 7; 

	// search for a row where the given column is GREATER THAN the value based on the column type
	public static final int SEARCH_ATTRIBUTE_GREATER_THAN = 8;

	/**
	 * add() rejects any search attribute above this bound. Raise it together with any new
	 * SEARCH_ATTRIBUTE constant.
	 */
	public static final int MAX_SEARCH_ATTRIBUTE = 8;
	
	// column array holding which columns would be used in this filter
	private int[] columnNumbers;
	
	// array holding the combination method for this filter
	private int[] combinationMethods;
	
	// array of search attributes
	private int[] searchAttributes;
	
	// value array used with the column array
	private String[] values;
	
	// truth value for the column test
	private boolean[] truthValues;

	// size of the various arrays
	private int size;

	// next available entry to insert a value
	private int nextAvail;

	/**
	 * constructor taking the number of parameters to test against
	 */
	public DirectoryFilter(int s) {
		// s fixes the number of tests for good. truthValues is scratch space that every matchRow
		// call overwrites, so two matches running at once on one filter would clobber each other's
		// results.
		columnNumbers = new int[s];
		combinationMethods = new int[s];
		searchAttributes = new int[s];
		values = new String[s];
		truthValues = new boolean[s];
		nextAvail = 0;
		size = s;
	}

	/**
	 * Tests only the first row held in row.
	 */
	public boolean matchRow(DirectoryRow row, TableDefinitions td) throws DirectoryTableException {
		return matchRow(row, 1, td);
	}
	
	/**
	 * method to determine if the row matches the filter criteria
	 *
	 * @param	row		row to check if it matches the filter criteria
	 * @param	rowNumber	number of the row within row to check
	 * @param	td		table definitions
	 * @return	true if the row matches the filter criteria
	 */
	public boolean matchRow(DirectoryRow row, int rowNumber, TableDefinitions td) throws DirectoryTableException {
		// When table attribute bit 8 is clear, both sides are lowercased before testing, so every
		// test is case-insensitive, including LESS_THAN and GREATER_THAN.
		boolean ignoreCase;

		// table attribute bit 8 marks a case-sensitive table
		if ((td.getTableAttributes() & 8) == 8)
			ignoreCase = false;
		else
			ignoreCase = true;

		// if there is nothing, then return true
		if (nextAvail == 0)
			return true;
		
		// first set truth values for the column relative to the value
		for (int i=0; i < nextAvail; i++) {
			String rowValue;
			String fValue;

			// basically get the value based on if we can ignore case or not
			if (ignoreCase) {
				rowValue = row.getColumn(columnNumbers[i], rowNumber).toLowerCase();
				fValue = values[i].toLowerCase();
			}
			else {
				rowValue = row.getColumn(columnNumbers[i], rowNumber);
				fValue = values[i];
			}

			// test the value based on the search attribute
			switch (searchAttributes[i]) {
				case SEARCH_ATTRIBUTE_CONTAINS:
					// look for the value anywhere in rowValue
					truthValues[i] = (rowValue.indexOf(fValue) != -1);		
					break;

				case SEARCH_ATTRIBUTE_DOES_NOT_CONTAIN:
					// the value must not occur in rowValue
					truthValues[i] = (rowValue.indexOf(fValue) == -1);
					break;
					
				case SEARCH_ATTRIBUTE_STARTS_WITH:
					// check if the fValue regionMatches at the start of rowValue
					truthValues[i] = rowValue.regionMatches(0, fValue, 0, fValue.length());
					break;

				case SEARCH_ATTRIBUTE_ENDS_WITH:
					// check if the fValue regionMatches at the end of rowValue
					truthValues[i] = rowValue.regionMatches(rowValue.length()-fValue.length(), fValue, 0, fValue.length());
					break;

				case SEARCH_ATTRIBUTE_EQUALS:
					// do a strcmp basically
					truthValues[i] = rowValue.equals(fValue);		
					break;

				case SEARCH_ATTRIBUTE_DOES_NOT_EQUAL:
					// do a strcmp basically
					truthValues[i] = !rowValue.equals(fValue);		
					break;

				case SEARCH_ATTRIBUTE_LESS_THAN:
					// do a compare using the column data type bits
					truthValues[i] = (DirectoryUtility.compareColumns(fValue, rowValue,
											td.getColumnAttributes(columnNumbers[i]) & 0xe) > 0);
					break;

				case SEARCH_ATTRIBUTE_GREATER_THAN:
					// do a compare using the column data type bits
					truthValues[i] = (DirectoryUtility.compareColumns(fValue, rowValue,
											td.getColumnAttributes(columnNumbers[i]) & 0xe) < 0);
					break;

				default:
					// add() only accepts attributes 1 to 8, so this is reached only if those
					// bounds and the cases drift apart.
					truthValues[i] = false;
					break;
			}
		}

		// now do the combination method stuff
		// an example of how it works:
		// truthvalues: T T T F T T F
		// comb mthds:  N O O O A A A
		// then we have:  T+T+T=T  T+F=T  T+T=T  T+T=T  T*F=F
		//                ---------------------------------
		//			T   	T       T        T      T       F
		// return value is true

		int previousValue = 0;
		// Each OR starts a new group. A group is true only when every test in it is true; any
		// method other than OR acts as AND, so AND binds tighter than OR. The filter matches if
		// any group is all true. For truth values T F T with methods N A O, the groups are [T F] =
		// F and [T] = T, so the result is true.
		boolean atLeastOneOrFound = false;
		boolean returnValue = true;

		// if there is only one parameter, then it either is true or false
		if (nextAvail > 1) {
			// Starts at 1, so the combination method of the first test is never read.
			for (int i=1; i < nextAvail; i++) {
				if (combinationMethods[i] == COMBINATION_METHOD_OR) {
					atLeastOneOrFound = true;

					// if all of the previous values added to true are true, then return true
					// basically since an OR combination method signifies a breakpoint
					boolean produceTrue = true;

					for (int j = previousValue; j < i; j++) {
						// look for a false
						if (truthValues[j] == false)
							produceTrue = false;				
					}
					
					if (produceTrue)
						return true;

					// set the previous value to look after this OR
					previousValue = i;
				}
			}
	
			// there was some OR values
			if (atLeastOneOrFound) {
				// now check in the remainder of the truth values for one false...
				boolean produceTrue = true;
				// Checks the last group, the one after the final OR.
				for (int i = previousValue; i < nextAvail; i++)
					if (truthValues[i] == false)
						produceTrue = false;

				if (produceTrue)
					return true;
				else
					returnValue = false;
			}
		}

		// this case we start with index 0, so we return fast if we get something false
		if (atLeastOneOrFound == false) {
			// search for a false and return if we find it
			for (int i=0; i < nextAvail; i++)
				if (truthValues[i] == false)
					return false;

			// if we get here, then there is no false in our truth values, so return true
			return true;
		} else {
			// Reached only when at least one OR was seen and every group held a false.
			return false;
		}
	}

	/**
	 * Builds an exact-match key row, and only for filters made purely of EQUALS tests with no OR.
	 * Returns null for an empty filter or any other test. Values keep their case here, unlike in
	 * matchRow.
	 */
	public DirectoryRow getTemplateAsRow(TableDefinitions td) throws DirectoryTableException {
		DirectoryRow rd = null;

		if (nextAvail == 0)
			return null;

		for(int i=0; i < nextAvail; i++) {
			// if one of the other searching params were in, then need to do a real read
			if ((searchAttributes[i] != SEARCH_ATTRIBUTE_EQUALS) ||
				(combinationMethods[i] == COMBINATION_METHOD_OR))

				// if one of these is true then return not having a real row
				return null;
			else {
				// if the Directory Row is null, the create it
				if (rd == null)
					rd = new DirectoryRow(td.getNumberOfColumns(), 1);

				// Column numbers are 1-based. Two EQUALS tests on one column leave the later value
				// in the row.
				rd.putColumn(columnNumbers[i], values[i]);
			}
		}

		return rd;
	}

	/**
	 * c and v are not checked here. A bad column number only shows up at match time as
	 * EXM_NOCOLUMN. Tests are evaluated in the order added, and an OR splits groups by position,
	 * so the order of add() calls changes the result.
	 */
	public void add(int c, int cm, int sa, String v) throws DirectoryTableException {
		if ((cm < COMBINATION_METHOD_NULL) || (cm > MAX_COMBINATION_METHOD))
			throw new DirectoryTableInvalidParameterException("EXM_INVALID");
		if ((sa < SEARCH_ATTRIBUTE_CONTAINS) || (sa > MAX_SEARCH_ATTRIBUTE))
			throw new DirectoryTableInvalidParameterException("EXM_INVALID");
		if (nextAvail >= size)
			throw new DirectoryTableInvalidParameterException("EXM_INVALID");

		columnNumbers[nextAvail] = c;
		combinationMethods[nextAvail] = cm;
		searchAttributes[nextAvail] = sa;
		values[nextAvail] = v;
		nextAvail++;
	}
}
