package com.sun.admin.cis.service.directorytable;

/**
 * NisplusTableDefinitions holds the predefined definitions of the NIS+
 * tables and the definition of the currently loaded table.  A table
 * "name" of domain "dom" is the NIS+ table "name.org_dir.dom." of type
 * "name_tbl".  Shadow data lives in the shadow column of the passwd table,
 * so the shadow table maps to passwd.org_dir.
 */
public class NisplusTableDefinitions implements TableDefinitions  {

    /**
     * This must equal the number of rows in definitions.
     */
    static int NUMBER_OF_TABLES = 15;
    static int TABLE_NAME = 0;
    static int MAPPED_TABLE_NAME = 1;
    static int COLUMN_SEPARATORS = 2;
    static int COMMENT_SEPARATORS = 3;
    static int USERID = 4;
    static int GROUPID = 5;
    static int ACCESS = 6;
    static int TABLE_ATTRIBUTES = 7;
    static int NUMBER_OF_COLUMNS = 8;
    // Each row: table name, table in the domain, column separators,
    // comment separators, user id, group id, access, table attributes,
    // number of columns, then a name/attributes pair for every column.
    static String [][]definitions = {
	{"ethers", "ethers.org_dir", " \t", "#", "0", "3",
	    Integer.toString(287),
	    Integer.toString(4), "3",
	    "addr", Integer.toString(3),
	    "name", Integer.toString(9),
	    "comment", Integer.toString(8)},
	{"netmasks", "netmasks.org_dir", " \t", "#", "0", "3",
	    Integer.toString(273),
	    Integer.toString(4), "3",
	    "addr", Integer.toString(3),
	    "mask", Integer.toString(3),
	    "comment", Integer.toString(8)},
	{"group", "group.org_dir", ":", "#", "0", "3",
	    Integer.toString(287),
	    Integer.toString(10), "4",
	    "name", Integer.toString(9),
	    "passwd", Integer.toString(8),
	    "gid", Integer.toString(5),
	    "members", Integer.toString(8)},
	{"hosts", "hosts.org_dir", " \t", "#", "0", "3",
	    Integer.toString(273),
	    Integer.toString(4), "4",
	    "addr", Integer.toString(3),
	    "cname", Integer.toString(9),
	    "aliases", Integer.toString(9),
	    "comment", Integer.toString(8)},
	{"networks", "networks.org_dir", " \t", "#", "0", "3",
	    Integer.toString(273),
	    Integer.toString(4), "4",
	    "cname", Integer.toString(9),
	    "addr", Integer.toString(3),
	    "aliases", Integer.toString(9),
	    "comment", Integer.toString(8)},
	{"passwd", "passwd.org_dir", ":", "#", "0", "3",
	    Integer.toString(287),
	    Integer.toString(10), "8",
	    "name", Integer.toString(9),
	    "passwd", Integer.toString(8),
	    "uid", Integer.toString(5), 
	    "gid", Integer.toString(4),
	    "gcos", Integer.toString(8),
	    "home", Integer.toString(8),
	    "shell", Integer.toString(8),
	    "shadow", Integer.toString(8)},
	{"shadow", "passwd.org_dir", ":", "#", "0", "3",
	    Integer.toString(1),
	    Integer.toString(10), "9",
	    "name", Integer.toString(9),
	    "passwd", Integer.toString(8),
	    "lastchg", Integer.toString(8),
	    "min", Integer.toString(8), 
	    "max", Integer.toString(8),
	    "warn", Integer.toString(8),
	    "inactive", Integer.toString(8),
	    "expire", Integer.toString(8),
	    "flag", Integer.toString(8)},
	{"protocols", "protocols.org_dir", " \t", "#", "0", "3",
	    Integer.toString(273),
	    Integer.toString(4), "4",
	    "cname", Integer.toString(9),
	    "number", Integer.toString(9),
	    "aliases", Integer.toString(9),
	    "comment", Integer.toString(8)},
	{"services", "services.org_dir", " \t/", "#", "0", "3",
	    Integer.toString(273),
	    Integer.toString(4), "5",
	    "cname", Integer.toString(9),
	    "port", Integer.toString(5),
	    "proto", Integer.toString(9), 
	    "aliases", Integer.toString(9),
	    "comment", Integer.toString(8)},
	{"rpc", "rpc.org_dir", " \t", "#", "0", "3",
	    Integer.toString(287),
	    Integer.toString(4), "4",
	    "cname", Integer.toString(9),
	    "number", Integer.toString(5), 
	    "aliases", Integer.toString(9),
	    "comment", Integer.toString(8)},
	{"aliases", "mail_aliases.org_dir", ":", "#", "0", "3",
	    Integer.toString(287),
	    Integer.toString(70), "3",
	    "alias", Integer.toString(9),
	    "expansion", Integer.toString(8),
	    "comment", Integer.toString(8)},
        {"auto_master", "auto_master.org_dir", " \t", "#", "0", "3",
            Integer.toString(287),
            Integer.toString(10), "2",
            "key", Integer.toString(9),
	    "value", Integer.toString(8)},
        {"auto_home", "auto_home.org_dir", " \t", "#", "0", "3",
            Integer.toString(287),
            Integer.toString(10), "2",
            "key", Integer.toString(9),
	    "value", Integer.toString(8)},
        {"user_attr", "user_attr.org_dir", ":", "#", "0", "3",
            Integer.toString(287),
            Integer.toString(26), "5",
            "name", Integer.toString(9),
            "qualifier", Integer.toString(9),
            "res1", Integer.toString(8),
            "res2", Integer.toString(8),
            "attr", Integer.toString(8)},
        {"auth_attr", "auth_attr.org_dir", ":", "#", "0", "3",
            Integer.toString(287),
            Integer.toString(26), "6",
            "name", Integer.toString(9),
            "res1", Integer.toString(8),
            "res2", Integer.toString(8),
            "short_descr", Integer.toString(8),
            "long_descr", Integer.toString(8),
            "attr", Integer.toString(8)},
    };

    String tableName;
    String tableType;
    String mappedTableName;
    String columnSeparators;
    String commentSeparators;
    int userId;
    int groupId;
    int access;
    int numberOfColumns;
    int tableAttributes;
    int [] columnAttributes;
    String [] columnNames;
    String [] mappedColumnNames;
    String domainName;

    /**
     * Create a NisplusTableDefinitions object with default settings for
     * the tables of the given domain
     */
    public NisplusTableDefinitions(String serverName, String domainName) {
	this.domainName = domainName;
	tableName = "";
	tableType = "";
	mappedTableName = "";
	columnSeparators = " \t";
	commentSeparators = "#";
	tableAttributes = 0;
	columnNames = null;
	mappedColumnNames = null;
	columnAttributes = null;
	userId = 0;
	groupId = 3;
	access = 273;
    }

    /**
     * Load the table definition
     */
    public void loadTableDefinitions(String tableName) throws
	DirectoryTableInvalidParameterException {

        // The name is stored as given before the search. If nothing matches, it stays that way
        // while every other field keeps its earlier value.
        this.tableName = tableName;

	// Compare the string tableName to the predefined name
	int i;
	for (i=0;i<NUMBER_OF_TABLES; i++) {

	    // The match ignores case. A null tableName throws NullPointerException here.
	    if (tableName.equalsIgnoreCase(definitions[i][TABLE_NAME])) {

		// Load up table definition data members
		// The caller's spelling is replaced by the predefined one, so "HOSTS" is stored as
		// "hosts".
		this.tableName = definitions[i][TABLE_NAME];
		// The table's NIS+ type, "passwd_tbl" for shadow too.
		tableType = definitions[i][MAPPED_TABLE_NAME].substring(0,
		    definitions[i][MAPPED_TABLE_NAME].indexOf('.')) + "_tbl";
		mappedTableName = definitions[i][MAPPED_TABLE_NAME];
		columnSeparators = definitions[i][COLUMN_SEPARATORS];
		commentSeparators = definitions[i][COMMENT_SEPARATORS];
		// Numbers are parsed from the row strings on every load. A non-numeric entry would throw
		// NumberFormatException.
		userId = Integer.valueOf(definitions[i][USERID]).intValue();
		groupId = Integer.valueOf(definitions[i][GROUPID]).intValue();
		access = Integer.valueOf(definitions[i][ACCESS]).intValue();
		tableAttributes =
		    Integer.valueOf(definitions[i][TABLE_ATTRIBUTES]).intValue();
		numberOfColumns = 
		    Integer.valueOf(definitions[i][NUMBER_OF_COLUMNS]).intValue();
		// Fresh arrays replace any from an earlier load or from setNumberOfColumns.
		columnNames = new String[numberOfColumns];
		mappedColumnNames = new String[numberOfColumns];
		columnAttributes = new int[numberOfColumns];

		// Load up array with column names
		for (int j=0; j<numberOfColumns; j++) {
		    // Column pairs start right after the column count, so column j's name is at 9 + 2j and
		    // its attributes at 10 + 2j. For j = 2 that means the name is at index 13 and the
		    // attributes at 14.
		    columnNames[j] =
			definitions[i][NUMBER_OF_COLUMNS+(j*2)+1];
		    // Predefined tables use the same name for a column and its mapped column.
		    mappedColumnNames[j] =
			definitions[i][NUMBER_OF_COLUMNS+(j*2)+1];
		    columnAttributes[j] = Integer.valueOf(
			definitions[i][NUMBER_OF_COLUMNS+(j*2)+2]).intValue();
		}

		// break out of for()
		break;
	    }
	}

	/**
	 * Error if we didn't find the table in our predefined list of tables
	 */
	if (i == NUMBER_OF_TABLES) {
	    // This is reached only when the loop ran out without a match, leaving i at
	    // NUMBER_OF_TABLES.
	    throw new DirectoryTableInvalidParameterException(
		"EXM_NOTABLEDEF", tableName);
	}
    }

    /**
     * Get the number of columns in the table
     */
    public int getNumberOfColumns() {
        return(numberOfColumns);
    }

    /**
     * Return a particular column name
     */
    public String getColumnName(int position) throws
	DirectoryTableInvalidParameterException {

        // Positions are 1-based, from 1 to numberOfColumns. With no columns loaded, every position
        // throws.
        if ((position <= 0) || (position > numberOfColumns)) {
	    throw new DirectoryTableInvalidParameterException("EXM_NOCOLUMN");
	}
	
	return(columnNames[position-1]);
    }

    /**
     * Return a particular mapped column name
     */
    public String getMappedColumnName(int position) throws
	DirectoryTableInvalidParameterException {

        if ((position <= 0) || (position > numberOfColumns)) {
	    throw new DirectoryTableInvalidParameterException("EXM_NOCOLUMN");
	}
	
	return(mappedColumnNames[position-1]);
    }

    /**
     * Given a column name, return its column number
     */
    public int getColumnNumber(String name) throws
	DirectoryTableInvalidParameterException {

	// The returned number is 1-based, the match ignores case, and the first matching column wins.
	for (int i=0; i<numberOfColumns; i++) {

	    if (columnNames[i].equalsIgnoreCase(name)) {
		return(i+1);
	    }
	}

	throw new DirectoryTableInvalidParameterException("EXM_NOCOLUMN");
    }

    /**
     * Return the column attributes
     */
    public int getColumnAttributes(int position) throws
	DirectoryTableInvalidParameterException {

        if ((position > numberOfColumns) || (position <= 0)) {
            throw new DirectoryTableInvalidParameterException("EXM_NOCOLUMN");
        }
	
	return(columnAttributes[position-1]);
    }
        
    /**
     * Return the table attributes
     */
    public int getTableAttributes() {
        return(tableAttributes);
    }

    /**
     * Return the mapped table name without expanding its macros
     */
    public String getRawMappedTableName() {
        return(mappedTableName);
    }

    /**
     * Return the mapped table name
     */
    public String getMappedTableName() {
        // "hosts.org_dir" in domain "dom" is "hosts.org_dir.dom."; a name set
        // with its domain (ending in a dot) is kept.
        if (mappedTableName.endsWith("."))
            return(mappedTableName);
        return(mappedTableName + "." + domainName + ".");
    }

    /**
     * Return the table name
     */
    public String getTableName() {
        return(tableName);
    }

    /**
     * Return the table type
     */
    public String getTableType() {
        return(tableType);
    }

    /**
     * Return the comment separators
     */
    public String getCommentSeparators() {
        return(commentSeparators);
    }

    /**
     * Return the column separators
     */
    public String getColumnSeparators() {
        return(columnSeparators);
    }

    /**
     * Return the user id or "Owner" of the table
     */
    public int getUser() {
        return(userId);
    }

    /**
     * Return the group id or "Group" of the table
     */
    public int getGroup() {
        return(groupId);
    }

    /**
     * Return the access control of the table
     */
    public int getAccess() {
        return(access);
    }

    /**
     * Set the number of columns in the table
     */
    public void setNumberOfColumns(int numberOfColumns) throws
	DirectoryTableInvalidParameterException {
        // Zero is allowed and gives empty arrays. Any call replaces the arrays, so names, mapped
        // names and attributes set earlier are lost and must be set again.
        if (numberOfColumns < 0) {
	    throw new DirectoryTableInvalidParameterException();
	}
	this.numberOfColumns = numberOfColumns;
	columnNames = new String[this.numberOfColumns];
	mappedColumnNames = new String[this.numberOfColumns];
	columnAttributes = new int[this.numberOfColumns];
    }

    /**
     * Set the column name of a particular column
     */
    public void setColumnName(int position, String name) throws
	DirectoryTableInvalidParameterException {
	if ((position > numberOfColumns) || (position <= 0)) {
            throw new DirectoryTableInvalidParameterException("EXM_NOCOLUMN");
        }

	columnNames[position - 1] = name;
    }

    /**
     * Set the column attributes of a particular column
     */
    public void setColumnAttributes(int position, int attributes) throws
	DirectoryTableInvalidParameterException {
	if ((position > numberOfColumns) || (position <= 0)) {
            throw new DirectoryTableInvalidParameterException("EXM_NOCOLUMN");
        }

	columnAttributes[position - 1] = attributes;
    }

    /**
     * Set the table attributes
     */
    public void setTableAttributes(int tableAttributes) {
	this.tableAttributes = tableAttributes;
    }

    /**
     * Set the table name
     */
    public void setTableName(String tableName) {
	this.tableName = tableName;
    }
}
