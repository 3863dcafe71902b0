package com.sun.admin.cis.service.directorytable;

/**
 * Generic interface extended by all of the common Directory Table classes.
 */
public interface DirectoryTable {
	/**
	 * The access values are bit flags meant to be ORed together and tested with &. For example,
	 * READ_ACCESS | MODIFY_ACCESS is 12.
	 */
	public static final int NO_ACCESS = 0;
	public static final int CREATE_ACCESS = 1;
	public static final int DELETE_ACCESS = 2;
	public static final int READ_ACCESS = 4;
	public static final int MODIFY_ACCESS = 8;
	/**
	 * 15 is 1 | 2 | 4 | 8, every access bit set.
	 */
	public static final int ALL_ACCESS = 15;

	/**
	 * access() is used to determine what access is allowed on a table
	 * with a certain name.
	 *
	 * @param	name		the name of the table to check access on.  This may be
	 *						the actual database name or the logical name for the database,
	 *						e.g. "passwd"
	 */
	int access(String name) throws DirectoryTableException;
	
	/**
	 * access() is used to determine what access is allowed on a table
	 * with a certain name.
	 *
	 * @param	tableDef	the table definition object who we need to check to access on.
	 */
	int access(TableDefinitions tableDef) throws DirectoryTableException;

	/**
	 * open() is used to open up a connection to the directory.
	 *
	 * @param	name		the name of the table to open.  This may be the actual database name
	 *                      or the logical name for the database, e.g. "passwd".
	 */
	void open(String name) throws DirectoryTableException;
	
	/**
	 * open() is used to open up a connection to the directory.
	 *
	 * @param	tableDef	the table definition object used to determine the directory to open a connection to.
	 */
	void open(TableDefinitions tableDef) throws DirectoryTableException;

	/**
	 * used to create a new table
	 *
	 * @param	name		the name of the table to create.
	 */
	void create(String name) throws DirectoryTableException;
	
	/**
	 * used to create a new table
	 *
	 * @param	tableDef	the table definition object used to determine the directory to create.
	 */
	void create(TableDefinitions tableDef) throws DirectoryTableException;

	/**
	 * used to delete a table
	 *
	 * @param	name		the name of the table to delete.
	 */
	void delete(String name) throws DirectoryTableException;
	
	/**
	 * used to delete a table
	 *
	 * @param	tableDef	the table definition object used to determine the directory to delete.
	 */
	void delete(TableDefinitions tableDef) throws DirectoryTableException;

	/**
	 * flush() is used to flush any changes to the underlying table
	 *
	 */
	void flush() throws DirectoryTableException;

	/**
	 * close() is used to close a connection to a directory.
	 *
	 */
	void close();

	/**
	 * addRow() is used to add a row to the Directory Table.
	 *
	 * @param	dr			The directory information row used to add
	 * to the table.  The number of columns in the row should match
	 * the number of columns in the table definition.
	 */
	void addRow(DirectoryRow dr) throws DirectoryTableException;

	/**
	 * deleteRow() deletes a row from the directory given the "key" directory row.
	 *
	 * @param	dr			the value to testing against to delete.
	 */
	void deleteRow(DirectoryRow dr) throws DirectoryTableException;

	/**
	 * modifyRow() modifies a row in the directory given the current
	 * row value and what it should become.
	 *
	 * @param	oldRow		Row that is to be removed. 
	 * @param	newRow		row that oldRow will become in the modified file.	
	 */
	void modifyRow(DirectoryRow oldRow, DirectoryRow newRow) throws DirectoryTableException;

	/**
	 * getFirstRow() should be the first method called when trying to get the
	 *	contents of the directory.
	 *
	 * @return		The first directory row matching the search parameters
	 */
	DirectoryRow getFirstRow() throws DirectoryTableException;

	/**
	 * getNextRow() returns the next row matching the search template
	 *
	 * @return		next directory row matching the search parameters
	 */	
	DirectoryRow getNextRow() throws DirectoryTableException;

	/**
	 * getAll() returns all of the rows matching the search template
	 *
	 * @return		directory row matching search parameters
	 */
	DirectoryRow getAll() throws DirectoryTableException;

	/**
	 * getFirstRow(SearchTemplate) should be the first method called when trying to get the
	 * contents of the directory.
	 *
	 * @param		st				the value to testing against
	 * @return		The first directory row matching the search parameters
	 */
	DirectoryRow getFirstRow(SearchTemplate st) throws DirectoryTableException;

	/**
	 * getNextRow(SearchTemplate) returns the next row matching the search template
	 *
	 * @param		st				the value to testing against
	 * @return		next directory row matching the search parameters
	 */
	DirectoryRow getNextRow(SearchTemplate st) throws DirectoryTableException;

	/**
	 * getAll() returns all of the rows matching the search template
	 *
	 * @param		st				the value to testing against
	 * @return		directory row matching search parameters
	 */
	DirectoryRow getAll(SearchTemplate st) throws DirectoryTableException;

	/**
	 * gets an instance of the DirectoryRow class
	 */
	DirectoryRow getRowInstance();
	/**
	 * Sizes the returned row to the given column count instead of relying on the table definition.
	 */
	DirectoryRow getRowInstance(int numberOfColumns);

	/**
	 * gets an instance of a table definition
	 */
	TableDefinitions getTableDefinitionsInstance();

	/**
	 * get the current table definitions that are used with this table
	 */
	TableDefinitions getCurrentTableDefinitions();

	/**
	 * change from the current directory context to the new context given
	 *
	 * @param	newContext		new directory context
	 */
	void setContext(String newContext) throws DirectoryTableException;
}
