package com.sun.admin.cis.service.directorytable;

import com.sun.admin.cis.common.AdminException;

import java.util.StringTokenizer;

/**
 * NisTableDefinitions holds the predefined definitions of the NIS
 * tables and the definition of the currently loaded table.
 */
public class NisTableDefinitions implements TableDefinitions  {

    /**
     * This must equal the number of rows in definitions, because lookup scans rows 0 to
     * NUMBER_OF_TABLES - 1.
     */
    static int NUMBER_OF_TABLES = 15;
    /**
     * These are positions within each row of definitions. The NUMBER_OF_COLUMNS slot must stay
     * last, because the column pairs are indexed from it.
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
    /**
     * This marks tableIndex when no predefined row is loaded. It lies outside 0 to
     * NUMBER_OF_TABLES - 1 on purpose.
     */
    static int USER_DEFINED = 99;
    // Each row: table name, mapped table name, column separators,
    // comment separators, user id, group id, access, table attributes,
    // number of columns, then a name/attributes pair for every column.
    static String [][]definitions = {
	{"ethers", "%DIR%/ethers", " \t", "#", "0", "3",
	    Integer.toString(287),
	    Integer.toString(4), "3",
	    "addr", Integer.toString(3),
	    "name", Integer.toString(9),
	    "comment", Integer.toString(8)},
	{"netmasks", "%DIR%/netmasks", " \t", "#", "0", "3",
	    Integer.toString(273),
	    Integer.toString(4), "3",
	    "addr", Integer.toString(3),
	    "mask", Integer.toString(3),
	    "comment", Integer.toString(8)},
	{"group", "%DIR%/group", ":", "#", "0", "3",
	    Integer.toString(287),
	    Integer.toString(10), "4",
	    "name", Integer.toString(9),
	    "passwd", Integer.toString(8),
	    "gid", Integer.toString(5),
	    "members", Integer.toString(8)},
	{"hosts", "%DIR%/hosts", " \t", "#", "0", "3",
	    Integer.toString(273),
	    Integer.toString(4), "4",
	    "addr", Integer.toString(3),
	    "cname", Integer.toString(9),
	    "aliases", Integer.toString(9),
	    "comment", Integer.toString(8)},
	{"networks", "%DIR%/networks", " \t", "#", "0", "3",
	    Integer.toString(273),
	    Integer.toString(4), "4",
	    "cname", Integer.toString(9),
	    "addr", Integer.toString(3),
	    "aliases", Integer.toString(9),
	    "comment", Integer.toString(8)},
	{"passwd", "%PWDIR%/passwd", ":", "#", "0", "3",
	    Integer.toString(287),
	    Integer.toString(10), "7",
	    "name", Integer.toString(9),
	    "passwd", Integer.toString(8),
	    "uid", Integer.toString(5), 
	    "gid", Integer.toString(4),
	    "gcos", Integer.toString(8),
	    "home", Integer.toString(8),
	    "shell", Integer.toString(8)},
	{"shadow", "%PWDIR%/shadow", ":", "#", "0", "3",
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
	{"protocols", "%DIR%/protocols", " \t", "#", "0", "3",
	    Integer.toString(273),
	    Integer.toString(4), "4",
	    "cname", Integer.toString(9),
	    "number", Integer.toString(9),
	    "aliases", Integer.toString(9),
	    "comment", Integer.toString(8)},
	{"services", "%DIR%/services", " \t/", "#", "0", "3",
	    Integer.toString(273),
	    Integer.toString(4), "5",
	    "cname", Integer.toString(9),
	    "port", Integer.toString(5),
	    "proto", Integer.toString(9), 
	    "aliases", Integer.toString(9),
	    "comment", Integer.toString(8)},
	{"rpc", "%DIR%/rpc", " \t", "#", "0", "3",
	    Integer.toString(287),
	    Integer.toString(4), "4",
	    "cname", Integer.toString(9),
	    "number", Integer.toString(5), 
	    "aliases", Integer.toString(9),
	    "comment", Integer.toString(8)},
	{"aliases", "%ALIASES%", ":", "#", "0", "3",
	    Integer.toString(287),
	    Integer.toString(70), "3",
	    "alias", Integer.toString(9),
	    "expansion", Integer.toString(8),
	    "comment", Integer.toString(8)},
        {"auto_master", "%DIR%/auto_master", " \t", "#", "0", "3",
            Integer.toString(287),
            Integer.toString(10), "2",
            "key", Integer.toString(9),
	    "value", Integer.toString(8)},
        {"auto_home", "%DIR%/auto_home", " \t", "#", "0", "3",
            Integer.toString(287),
            Integer.toString(10), "2",
            "key", Integer.toString(9),
	    "value", Integer.toString(8)},
        {"user_attr", "%DIR%/user_attr", ":", "#", "0", "3",
            Integer.toString(287),
            Integer.toString(26), "5",
            "name", Integer.toString(9),
            "qualifier", Integer.toString(9),
            "res1", Integer.toString(8),
            "res2", Integer.toString(8),
            "attr", Integer.toString(8)},
        {"auth_attr", "%DIR%/auth_attr", ":", "#", "0", "3",
            Integer.toString(287),
            Integer.toString(26), "6",
            "name", Integer.toString(9),
            "res1", Integer.toString(8),
            "res2", Integer.toString(8),
            "short_descr", Integer.toString(8),
            "long_descr", Integer.toString(8),
            "attr", Integer.toString(8)},
    };

    String path_pwdir;
    String path_aliases;
    String path_dir;
    
    int tableIndex;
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
    String serverName;
    String domainName;

    /**
     * Create a NisTableDefinition object with default settings and
     * the directory paths read from the directory table properties
     */
    public NisTableDefinitions(String serverName, String domainName) {

	this.serverName = serverName;
	this.domainName = domainName;
	// Until loadTableDefinitions finds a match, the column arrays stay null and numberOfColumns
	// stays 0.
	tableIndex = USER_DEFINED;
	tableName = "";
	tableType = "";
	mappedTableName = "";
	columnSeparators = " \t";
	commentSeparators = "#";
	tableAttributes = 0;
	columnNames = null;
	mappedColumnNames = null;
	columnAttributes = null;
	try {
	    path_pwdir = DirectoryUtility.getDirectoryTableProperty(
		"admin.directorytable.nis.pwdir");
	    // A missing, empty or unreadable property falls back to "/etc". The same applies to the
	    // two paths below, with "/etc/mail/aliases" as the aliases fallback.
	    if ((path_pwdir == null) || (path_pwdir.equals(""))) {
		path_pwdir = "/etc"; 
	    }
	} catch (AdminException e) {
	    path_pwdir = "/etc"; 
	}
	try {
	    path_dir = DirectoryUtility.getDirectoryTableProperty(
		"admin.directorytable.nis.dir");
	    if ((path_dir == null) || (path_dir.equals(""))) {
		path_dir = "/etc"; 
	    }
	} catch (AdminException e) {
	    path_dir = "/etc"; 
	}
	try {
	    path_aliases = DirectoryUtility.getDirectoryTableProperty(
		"admin.directorytable.nis.aliases");
	    if ((path_aliases == null) || (path_aliases.equals(""))) {
		path_aliases = "/etc/mail/aliases"; 
	    }
	} catch (AdminException e) {
	    path_aliases = "/etc/mail/aliases"; 
	}
	// These defaults match the owner, group and access given to most predefined rows.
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
		tableIndex = i;
		// The caller's spelling is replaced by the predefined one, so "HOSTS" is stored as
		// "hosts".
		this.tableName = definitions[i][TABLE_NAME];
		// For example, "hosts" gives a type of "hosts_tbl".
		tableType = this.tableName + "_tbl";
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
        // The expansion is done on every call, using the directory paths read in the constructor.
        return(expandMacros(mappedTableName));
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
     * Set the mapped column name of a particular column
     */
    public void setMappedColumnName(int position, String name) throws
	DirectoryTableInvalidParameterException {
	if ((position > numberOfColumns) || (position <= 0)) {
            throw new DirectoryTableInvalidParameterException("EXM_NOCOLUMN");
        }

	mappedColumnNames[position - 1] = name;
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
     * Set the mapped table name
     */
    public void setMappedTableName(String mappedTableName) {
	this.mappedTableName = mappedTableName;
    }

    /**
     * Set the table name
     */
    public void setTableName(String tableName) {
	this.tableName = tableName;
    }

    /**
     * Set the table type
     */
    public void setTableType(String tableType) {
	this.tableType = tableType;
    }

    /**
     * Set the comment separators
     */
    public void setCommentSeparators(String commentSeparators) {
	this.commentSeparators = commentSeparators;
    }

    /**
     * Set the column separators
     */
    public void setColumnSeparators(String columnSeparators) {
	this.columnSeparators = columnSeparators;
    }

    /**
     * Set the userId
     */
    public void setUser(int userId) {
	this.userId = userId;
    }

    /**
     * Set the groupId 
     */
    public void setGroup(int groupId) {
	this.groupId = groupId;
    }

    /**
     * Set the access control 
     */
    public void setAccess(int access) {
	this.access = access;
    }

    /**
     * Expand out mapped table name macros (i.e. %DIR%)
     */
    private String expandMacros(String symbol) {

	// Strip out the macros to make the mapped table name
	String expandedName = "";
	String macro = null;
	// Splitting on "%" drops the delimiters, and each token is matched whole. For example,
	// "%DIR%/hosts" gives "DIR" and "/hosts", which with the default path becomes "/etc/hosts". A
	// token equal to a macro name is replaced even if it was not wrapped in "%", and no "%" ever
	// appears in the result. An empty symbol yields "".
	StringTokenizer tokenizer = new StringTokenizer(symbol, "%");

	while (tokenizer.hasMoreTokens()) {
	    macro = tokenizer.nextToken();
	    // The macro names must match exactly, including case.
	    if (macro.compareTo("DIR") == 0) {
		expandedName += path_dir;
	    } else if (macro.compareTo("PWDIR") == 0) {
		expandedName += path_pwdir;
	    } else if (macro.compareTo("ALIASES") == 0) {
		expandedName += path_aliases;
	    } else {
		// Text that is not a macro is copied as is, without its surrounding "%".
		expandedName += macro;
	    }
	}

	return(expandedName);
    }
}
