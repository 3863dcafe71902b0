/*
 * Holds the single built-in "hosts" table definition used by the DNS directory table and serves
 * its names, separators, ownership values, attributes and 1-based column details. The static
 * definitions array stores each table as one flat row of strings: header fields at the indexes the
 * constants name, then a name and attribute pair for each column. loadTableDefinitions copies a
 * matching row into the instance fields. The setters build or change a definition by hand instead.
 * setNumberOfColumns must precede the per-column setters, because it reallocates the arrays they
 * fill and sets the bound they check.
 */
package com.sun.admin.cis.service.directorytable;

public class DnsTableDefinitions implements TableDefinitions {

    // Definitions for accessing the table of tables
    static int NUMBER_OF_TABLES = 1;
    /**
     * Header positions within a definition row; NUMBER_OF_COLUMNS is the last header index, and
     * the column pairs start right after it. USER_DEFINED marks an instance not loaded from the
     * array.
     */
    static int TABLE_NAME = 0;
    static int MAPPED_TABLE_NAME = 1;
    static int COLUMN_SEPARATORS = 2;
    static int COMMENT_SEPARATORS = 3;
    static int USERID = 4;
    static int GROUPID = 5;
    static int ACCESS = 6;
    static int TABLE_ATTRIBUTES = 7;
    static int NUMBER_OF_COLUMNS = 8;
    static int USER_DEFINED = 99;

    // Create the table of tables
    static String[][] definitions =
        {
        {	"hosts",
        "/etc/inet/hosts",
        " \t",
        "#",
        "0",
        "3",
        Integer.toString(273),
        Integer.toString(5),
        "7",
        "cname",
	Integer.toString(9),
        "ttl",
	Integer.toString(9),
        "class",
	Integer.toString(9),
        "type",
	Integer.toString(9),
        "addr",
        Integer.toString(3),
        "aliases",
	Integer.toString(9),
        "comment",
	Integer.toString(8)
        }
		      };

    /**
     * Index of the loaded definition row, left at USER_DEFINED until loadTableDefinitions finds a
     * match.
     */
    int tableIndex = USER_DEFINED;
    String tableName = "";
    String tableType = "";
    String mappedTableName = "";
    /**
     * These defaults equal the hosts row, so an instance that is never loaded still splits on
     * space and tab.
     */
    String columnSeparators = " \t";
    String commentSeparators = "#";
    int numberOfColumns;
    int tableAttributes = 0;
    int [] columnAttributes;
    String [] columnNames = null;
    String [] mappedColumnNames = null;

    int userId;
    int groupId;
    int access;

    /**
     * Until loadTableDefinitions or setNumberOfColumns runs there are 0 columns and no arrays, so
     * every column getter and setter throws EXM_NOCOLUMN, and getColumnNumber finds nothing.
     */
    public DnsTableDefinitions() {
	numberOfColumns = 0;
	columnAttributes = null;
	userId = 0;
	groupId = 3;
	access = 273;
    }

    /*
     * Load table definitions for in-house known tables.
     * table that is not one of these will not be supported
     */
    public void loadTableDefinitions(String tableName) throws DirectoryTableInvalidParameterException {
        int i;
	// The requested name is stored even when no row matches and the call throws. On a match it is
	// replaced by the row's spelling, so "HOSTS" becomes "hosts" with type "hosts_tbl".
	this.tableName = tableName;
        for (i=0; i<NUMBER_OF_TABLES; i++) {
	    if(tableName.equalsIgnoreCase(definitions[i][TABLE_NAME])) {
		this.tableIndex = i;
		this.tableName = definitions[i][TABLE_NAME];

		this.tableType = this.tableName + "_tbl";

                this.mappedTableName = definitions[i][MAPPED_TABLE_NAME];
		this.columnSeparators = definitions[i][COLUMN_SEPARATORS];
		this.commentSeparators = definitions[i][COMMENT_SEPARATORS];
		this.userId = Integer.valueOf(definitions[i][USERID]).intValue();
		this.groupId = Integer.valueOf(definitions[i][GROUPID]).intValue();
		this.access = Integer.valueOf(definitions[i][ACCESS]).intValue();
		this.tableAttributes =  Integer.valueOf(definitions[i][TABLE_ATTRIBUTES]).intValue();
		this.numberOfColumns = Integer.valueOf(definitions[i][NUMBER_OF_COLUMNS]).intValue();
		this.columnNames = new String[this.numberOfColumns];
		this.mappedColumnNames = new String[this.numberOfColumns];
		this.columnAttributes = new int[this.numberOfColumns];
		for (int j=0; j<this.numberOfColumns; j++) {
        	    // Column j, counted from 0, has its name at index 8 + 2j + 1 and its attribute at
        	    // 8 + 2j + 2. For addr, j = 4, so the name is at index 17 and the attribute at
        	    // index 18, value 3. The hosts row yields seven columns: cname, ttl, class, type,
        	    // addr, aliases, comment.
        	    this.columnNames[j] = definitions[i][NUMBER_OF_COLUMNS + j*2 + 1];
		    // Mapped names are loaded identical to the column names.
		    this.mappedColumnNames[j] = definitions[i][NUMBER_OF_COLUMNS + j*2 + 1];
		    this.columnAttributes[j] = Integer.valueOf(definitions[i][NUMBER_OF_COLUMNS + j*2 + 2]).intValue();
       		}
		break;
	    }
        }
	// break leaves i at the matching row, so i equals NUMBER_OF_TABLES only when no row matched.
	if (i == NUMBER_OF_TABLES)
            throw new DirectoryTableInvalidParameterException("EXM_NOTABLEDEF", tableName);
    }

    public int getNumberOfColumns() {
        return(numberOfColumns);
    }

    /**
     * Column numbers run from 1 to numberOfColumns and map to array index columnNumber - 1; 0 or
     * any number past the end throws.
     */
    public String getColumnName(int columnNumber)
		throws DirectoryTableInvalidParameterException {
        if (columnNumber<=0 || columnNumber>numberOfColumns)
            throw new DirectoryTableInvalidParameterException("EXM_NOCOLUMN");
        return(columnNames[columnNumber-1]);
    }

    public String getMappedColumnName(int columnNumber)
		throws DirectoryTableInvalidParameterException {
        if (columnNumber<=0 || columnNumber>numberOfColumns)
            throw new DirectoryTableInvalidParameterException("EXM_NOCOLUMN");
        return(mappedColumnNames[columnNumber-1]);
    }

    /**
     * Matches case-insensitively and returns the first match as a 1-based number, the inverse of
     * getColumnName.
     */
    public int getColumnNumber(String columnName)
		throws DirectoryTableInvalidParameterException {
	int i;
	for (i=0; i<numberOfColumns; i++) {
	    if (columnNames[i].equalsIgnoreCase(columnName)) return i+1;
	}
	throw new DirectoryTableInvalidParameterException("EXM_NOCOLUMN");
    }

    public int getColumnAttributes(int columnNumber)
		throws DirectoryTableInvalidParameterException {
        if (columnNumber>numberOfColumns || columnNumber<=0)
            throw new DirectoryTableInvalidParameterException("EXM_NOCOLUMN");
        return(columnAttributes[columnNumber-1]);
    }

    public int getTableAttributes() {
        return(tableAttributes);
    }

    /**
     * Returns the same field as getMappedTableName.
     */
    public String getRawMappedTableName() {
	return mappedTableName;
    }

    public String getMappedTableName() {
	return mappedTableName;
    }

    public String getTableName() {
	return tableName;
    }

    public String getTableType() {
	return tableType;
    }

    public String getCommentSeparators() {
	return commentSeparators;
    }

    public String getColumnSeparators() {
	return columnSeparators;
    }

    public int getUser() {
        return userId;
    }

    public int getGroup() {
        return groupId;
    }

    public int getAccess() {
        return access;
    }


    /**
     * Zero is allowed; any earlier column names, mapped names and attributes are discarded with
     * the old arrays.
     */
    public void setNumberOfColumns(int numberOfColumns)
		throws DirectoryTableInvalidParameterException {
	if(numberOfColumns < 0)
	    throw new DirectoryTableInvalidParameterException();

        this.numberOfColumns = numberOfColumns;
        columnNames = new String[this.numberOfColumns];
        mappedColumnNames = new String[this.numberOfColumns];
        columnAttributes = new int[this.numberOfColumns];
    }

    public void setColumnName(int columnNumber, String columnName) throws
				DirectoryTableInvalidParameterException {
        if(columnNumber>numberOfColumns || columnNumber<=0)
	    throw new DirectoryTableInvalidParameterException("EXM_NOCOLUMN");
        columnNames[columnNumber-1] = columnName;
    }

    public void setMappedColumnName(int columnNumber, String mappedColumnName)
             throws DirectoryTableInvalidParameterException {
        if (columnNumber>numberOfColumns || columnNumber<=0)
            throw new DirectoryTableInvalidParameterException("EXM_NOCOLUMN");
        mappedColumnNames[columnNumber-1] = mappedColumnName;
    }

    public void setColumnAttributes(int columnNumber, int columnAttributes)
			throws DirectoryTableInvalidParameterException {
        if (columnNumber>numberOfColumns || columnNumber<=0)
            throw new DirectoryTableInvalidParameterException("EXM_NOCOLUMN");
        this.columnAttributes[columnNumber-1] = columnAttributes;
    }

    /**
     * DnsDirectoryTable reads bit 1 as read-only and bit 2 as keeping an empty column for each
     * extra separator.
     */
    public void setTableAttributes(int tableAttributes) {
        this.tableAttributes = tableAttributes;
    }

    public void setMappedTableName(String mappedTableName) {
        this.mappedTableName = mappedTableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setTableType(String tableType) {
        this.tableType = tableType;
    }

    public void setCommentSeparators(String commentSeparators) {
	this.commentSeparators = commentSeparators;
    }

    public void setColumnSeparators(String columnSeparators) {
	this.columnSeparators = columnSeparators;
    }

    public void setUser(int userId) {
        this.userId = userId;
    }

    public void setGroup(int groupId) {
        this.groupId = groupId;
    }

    public void setAccess(int access) {
	this.access = access;
    }
}
