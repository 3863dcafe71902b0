package com.sun.admin.cis.service.directorytable;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

public class NisplusDirectoryTable implements DirectoryTable, TableSetup {

    // NIS+ Table information variables
    TableDefinitions tableDefinitions;
    TableDefinitions passwdTableDefinitions;
    String dataType = "";
    /**
     * -1 means no table is open. Library values below 1 are negated error codes.
     */
    int sessionDescriptor = -1;
    boolean needsFlush;
    boolean isShadow = false;
    String domainName;
    String serverName;


    public NisplusDirectoryTable() {}


    /**
     * Get access rights on a NIS+ table.
     * Returns an int with bit set representing
     * readable, writable, deletable and create
     * privileges.
     *
     * @param tableName The name of the table to get the access on
     * @return The rights to this table
     */
    public int access(String tableName) throws DirectoryTableException {

	// The result bits are read 1, write 2, create 4 and delete 8, so full rights give 15. When the
	// first check fails, the result is 0 and no other right is tested.
	int i = 0;

        TableDefinitions tmpTableDefinitions =
                new NisplusTableDefinitions(serverName, domainName);
	
	tmpTableDefinitions.loadTableDefinitions(tableName);
	String tbl = tmpTableDefinitions.getMappedTableName();

	// no access to the table at all
        if (DirectoryTableLibrary.nisplusAccess(tbl, 16) != 0)
	    return i;

	// has readable rights
	if (DirectoryTableLibrary.nisplusAccess(tbl, 4) == 0)
	    i |= 1;

	// has writable rights
	if (DirectoryTableLibrary.nisplusAccess(tbl, 8) == 0)
	    i |= 2;

	// has deletable rights
	if (DirectoryTableLibrary.nisplusAccess(tbl, 2) == 0)
	    i |= 8;

	// has createable rights
	if (DirectoryTableLibrary.nisplusAccess(tbl, 1) == 0)
	    i |= 4;

	return i;

    }

    
    /**
     * Get access rights on a NIS+ table.
     * Returns an int with bit set representing
     * readable, writable, deletable and create
     * privileges.
     *
     * @param tblDef The TableDefinitions object to get the access on
     * @return The rights to this table
     */
    public int access(TableDefinitions tblDef) throws DirectoryTableException {

	int i = 0;

	// no access to the table at all
        String tbl = tblDef.getMappedTableName();
        if (DirectoryTableLibrary.nisplusAccess(tbl, 16) != 0)
	    return i;

	// has readable rights
	if (DirectoryTableLibrary.nisplusAccess(tbl, 4) == 0)
	    i |= 1;

	// has writable rights
	if (DirectoryTableLibrary.nisplusAccess(tbl, 8) == 0)
	    i |= 2;

	// has deletable rights
	if (DirectoryTableLibrary.nisplusAccess(tbl, 2) == 0)
	    i |= 8;

	// has createable rights
	if (DirectoryTableLibrary.nisplusAccess(tbl, 1) == 0)
	    i |= 4;

	return i;
    }


    /**
     * Open a NIS+ table.
     *
     * @param tableName Open the table named
     */
    public void open(String tableName) throws DirectoryTableException {

        TableDefinitions tableDefinitions =
                new NisplusTableDefinitions(serverName, domainName);

	/* Look in table config for tableName */
	tableDefinitions.loadTableDefinitions(tableName);
        
    	// call open lib to open the Table
        sessionDescriptor =
	    DirectoryTableLibrary.nisplusOpenTable(
		    tableDefinitions.getMappedTableName(),
		    tableDefinitions.getTableType());

	// A value below 1 is a failure, and its negation is the error code. Example: -3 is reported as
	// error 3.
	if (sessionDescriptor < 1) {
            DirectoryTableLibrary.nisplusErrorToException(
                                    -sessionDescriptor, tableDefinitions);
	}

        // This is assigned after the descriptor check, so an error raised there leaves the
        // previous definitions in place.
        this.tableDefinitions = tableDefinitions;

	/* Is this the shadow service */
	if (this.tableDefinitions.getTableName().equals("shadow")) {
	    // For shadow, the data lives in passwd entries, so the passwd layout is needed to read and
	    // write them.
	    this.passwdTableDefinitions = new NisplusTableDefinitions(serverName, 
					                 domainName);
	    this.passwdTableDefinitions.loadTableDefinitions("passwd");
            this.isShadow = true;
	}

	this.dataType = this.tableDefinitions.getTableType();

	this.needsFlush = false;
    }


    /**
     * Open a NIS+ table. Tabledefinitions must be loaded first. 
     *
     * @param tblDef NisplusTableDefinitions object that holds all necessary 
     * information to open the table.
     */
    public void open(TableDefinitions tblDef) throws DirectoryTableException {


    	// call open lib to open the Table
        sessionDescriptor =
	    DirectoryTableLibrary.nisplusOpenTable(
		    tblDef.getMappedTableName(),
		    tblDef.getTableType());

	if (sessionDescriptor < 1) {
            DirectoryTableLibrary.nisplusErrorToException(
                                        -sessionDescriptor, tblDef);
	}

        this.tableDefinitions = tblDef;

	/* Is this the shadow service */
	if (this.tableDefinitions.getTableName().equals("shadow")) {
	    this.passwdTableDefinitions = new NisplusTableDefinitions(serverName,
					     domainName);
	    this.passwdTableDefinitions.loadTableDefinitions("passwd");
            this.isShadow = true;
	}

	this.dataType = this.tableDefinitions.getTableType();

	this.needsFlush = false;
    }
  
       
    /**
     * Create a NIS+ table. name and tableType are the 
     * only required table definitions. 
     *
     * @param tblDef NisplusTableDefinitions object that holds all necessary 
     * information to open the table.
     */
    public void create(TableDefinitions tblDef) throws DirectoryTableException {
  
	// create table in NISPlus

        // set 1st char in columnSeparators as separator char
        char separator = tblDef.getColumnSeparators().charAt(0);

        // convert access rights to workable int
        int rights = DirectoryTableLibrary.convertAccessToRights(
                                                tblDef.getAccess());
    
        // create the schema: searchable flag prefixed to each
        // column name
        int numCols = tblDef.getNumberOfColumns();
        String [] tableSchema = new String[numCols];

        // loop and Build table schema string
        for (int i = 0; i < numCols; i++) {
            // Attribute bit 1 marks a searchable column, so its schema entry is prefixed with "S";
            // others get "N". Example: "Sname", "Ngecos". TableDefinitions columns are 1-based,
            // and the array is 0-based.
            if ((tblDef.getColumnAttributes(i + 1) &
                    1) == 1) {
                tableSchema[i] = new StringBuffer("S").append(
                    tblDef.getMappedColumnName(i + 1)).toString();          
            } else {
                tableSchema[i] = new StringBuffer("N").append(
                    tblDef.getMappedColumnName(i + 1)).toString();          
            }
        }

	sessionDescriptor = DirectoryTableLibrary.nisplusAddTable(
                        tblDef.getMappedTableName(),
                        tblDef.getTableType(),
                        rights,
                        tableSchema,
                        separator);

	if (sessionDescriptor < 1) {
            DirectoryTableLibrary.nisplusErrorToException(
                                        -sessionDescriptor, tblDef);
	}
                    
        this.tableDefinitions = tblDef;

	/* Is this the shadow service */
	if (this.tableDefinitions.getTableName().equals("shadow")) {
	    this.passwdTableDefinitions = new NisplusTableDefinitions(serverName, 
					     domainName);
	    this.passwdTableDefinitions.loadTableDefinitions("passwd");
            this.isShadow = true;
	}

	this.dataType = this.tableDefinitions.getTableType();

	this.needsFlush = false;

    }


    /**
     * Create a NIS+ table. name and tableType are the 
     * only required table definitions. 
     *
     * @param tableName String indicating which table
     */
    public void create(String tableName) throws DirectoryTableException {
  
        TableDefinitions tmpTableDefinitions =
                new NisplusTableDefinitions(serverName, domainName);

	/* Look in table config for tableName */
	tmpTableDefinitions.loadTableDefinitions(tableName);
        
	// create table in NISPlus
        // 1st char in columnSeparators as separator char
        char separator =
            tmpTableDefinitions.getColumnSeparators().charAt(0);
       
        int rights = 
            DirectoryTableLibrary.convertAccessToRights(
                tmpTableDefinitions.getAccess());
    
        int numCols = tmpTableDefinitions.getNumberOfColumns();
        String [] tableSchema = new String[numCols];

        // loop and Build table schema string
        for (int i = 0; i < numCols; i++) {
            if ((tmpTableDefinitions.getColumnAttributes(i + 1) &
                    1) == 1) {
                tableSchema[i] = new StringBuffer("S").append(
                    tmpTableDefinitions.getMappedColumnName(i + 1)).toString();          
            } else {
                tableSchema[i] = new StringBuffer("N").append(
                    tmpTableDefinitions.getMappedColumnName(i + 1)).toString();          
            }
        }

	sessionDescriptor = DirectoryTableLibrary.nisplusAddTable(
                        tmpTableDefinitions.getMappedTableName(),
                        tmpTableDefinitions.getTableType(),
                        rights,
                        tableSchema,
                        separator);

	if (sessionDescriptor < 1) {
            DirectoryTableLibrary.nisplusErrorToException(
                                        -sessionDescriptor, tmpTableDefinitions);
	}
                    
        this.tableDefinitions = tmpTableDefinitions;

	/* Is this the shadow service */
	if (this.tableDefinitions.getTableName().equals("shadow")) {
	    this.passwdTableDefinitions = new NisplusTableDefinitions(serverName, 
					     domainName);
	    this.passwdTableDefinitions.loadTableDefinitions("passwd");
            this.isShadow = true;
	}

	this.dataType = this.tableDefinitions.getTableType();

	this.needsFlush = false;

    }

    /**
     * Delete a NisplusTableDefinitions object.
     */
    public void delete(TableDefinitions tableDefinitions)
	throws DirectoryTableException {

	int err = 0;

	err = DirectoryTableLibrary.nisplusDeleteTable(
	    tableDefinitions.getMappedTableName());


        DirectoryTableLibrary.nisplusErrorToException(
                              err, tableDefinitions);
    }

    /**
     * Delete a NIS table.
     */
    public void delete(String tableName) throws DirectoryTableException {

	int err = 0;

        TableDefinitions tmpTableDefinitions =
                new NisplusTableDefinitions(serverName, domainName);

	/* Look in table config for tableName */
	tmpTableDefinitions.loadTableDefinitions(tableName);

	err = DirectoryTableLibrary.nisplusDeleteTable(
	    tmpTableDefinitions.getMappedTableName());


        DirectoryTableLibrary.nisplusErrorToException(
                              err, tmpTableDefinitions);
    }


    /**
     *
     * Close the NIS+ table
     *
     */
    public void close() {

	// Flush errors are swallowed so that the session is always closed and the state is reset.
	try {
	    flush();
	} catch (DirectoryTableException e) {
	    this.needsFlush = false;
	}

	DirectoryTableLibrary.nisplusCloseTable(sessionDescriptor);

	this.tableDefinitions = null;

	sessionDescriptor = -1;

	this.isShadow = false;

	this.dataType = "";
    }

    //
    //	Flush only is table has been modified with add, delete or edits.
    //
    public void flush() throws DirectoryTableException {

        // adds and deletes take place immediately for nisplus,
        // so there is nothing to write out
	if (this.needsFlush) {
	    // Adds, deletes and edits take effect immediately, so flushing only clears the flag.
	    this.needsFlush = false;
	}

    }

    //
    //	Add Row to table
    //
    public void addRow(DirectoryRow dr) 
		throws DirectoryTableException {

	// Table has the read only attribute set
	if ((this.tableDefinitions.getTableAttributes() &
	     1) == 1) {
	
	    throw new DirectoryTableAccessException("EXM_READONLY");

	}	

	// passwd-shadow do some work on data
	if (this.isShadow) {
		
	    // Shadow rows are not added as new entries. Each row i (1-based) updates the existing
	    // passwd entry found by its name column.
	    for (int i = 1; i <= dr.getNumberOfRows(); i++) {

		DirectoryRow tempRow =
		    new DirectoryRow(this.passwdTableDefinitions.getNumberOfColumns());

		String p = rowToShadowEntry(dr, i);
		tempRow.putColumn(
		    this.passwdTableDefinitions.getColumnNumber("shadow"), p);
		tempRow.putColumn(
		    this.passwdTableDefinitions.getColumnNumber("passwd"),
		    dr.getColumn(this.tableDefinitions.getColumnNumber("passwd"), i));

		// shadow data lives in the passwd entry, so modify it

		int err = 0;
        	// Both calls send the whole tempRow. The column number picks which field of the passwd
        	// entry is changed: first shadow, then passwd.
        	err =
		    DirectoryTableLibrary.nisplusModifyEntry(
			this.sessionDescriptor,
			rowToSearchName(dr, i, this.tableDefinitions.getColumnNumber("name")),
			this.passwdTableDefinitions.getColumnNumber("shadow"),
                    	rowToArray(tempRow, 1));

	    	// Each row is checked as it goes, so rows before a failing one stay written.
	    	DirectoryTableLibrary.nisplusErrorToException(
                	                      err, this.tableDefinitions);

		err =
	            DirectoryTableLibrary.nisplusModifyEntry(
                        this.sessionDescriptor,
			rowToSearchName(dr, i, this.tableDefinitions.getColumnNumber("name")),
			this.passwdTableDefinitions.getColumnNumber("passwd"),
		        rowToArray(tempRow, 1));

	    	DirectoryTableLibrary.nisplusErrorToException(
                                      err, this.tableDefinitions);

	    }

	} else {

		// normal one to one mapping

	    for (int i = 1; i <= dr.getNumberOfRows(); i++) {

        	int err = DirectoryTableLibrary.nisplusAddEntry(
                    this.sessionDescriptor, rowToArray(dr, i));

	    	DirectoryTableLibrary.nisplusErrorToException(
                                      err, this.tableDefinitions);

	    }

	}

	// This is set only after every row has succeeded.
	this.needsFlush = true;
    }

    //
    //	Delete row from table
    //
    public void deleteRow(DirectoryRow dr) 
		throws DirectoryTableException {

	// Table has the read only attribute set
	if ((this.tableDefinitions.getTableAttributes() &
	     1) == 1) {
	
	    throw new DirectoryTableAccessException("EXM_READONLY");

	}	

	// passwd-shadow do some work on data
	if (this.isShadow) {
		
	    for (int i = 1; i <= dr.getNumberOfRows(); i++) {

		DirectoryRow tempRow =
		    new DirectoryRow(this.passwdTableDefinitions.getNumberOfColumns());

		// The passwd entry is kept. Only its shadow column is rewritten, from a fresh row into
		// which nothing has been put.
		int err = DirectoryTableLibrary.nisplusModifyEntry(
			  this.sessionDescriptor,
			  rowToSearchName(dr, i, this.tableDefinitions.getColumnNumber("name")),
			  this.passwdTableDefinitions.getColumnNumber("shadow"), 
                    	  rowToArray(tempRow, 1));

	     DirectoryTableLibrary.nisplusErrorToException(
                                   err, this.tableDefinitions);
	    }

	} else {

		// normal one to one mapping

	    for (int i = 1; i <= dr.getNumberOfRows(); i++) {

	    	int err = DirectoryTableLibrary.nisplusDeleteEntry(
		        this.sessionDescriptor, rowToSearchName(dr, i));

	    	DirectoryTableLibrary.nisplusErrorToException(
                                      err, this.tableDefinitions);

	    }
	}

	this.needsFlush = true;
    }

    //
    //	Edit row and replace it
    //
    public void modifyRow(DirectoryRow origDr, DirectoryRow newDr) 
		throws DirectoryTableException {

	// Table has the read only attribute set
	if ((this.tableDefinitions.getTableAttributes() &
	     1) == 1) {
	
	    throw new DirectoryTableAccessException("EXM_READONLY");

	}	

	// passwd-shadow do some work on data
	if (this.isShadow) {
		
	    DirectoryRow tempRow =
		new DirectoryRow(this.passwdTableDefinitions.getNumberOfColumns());

	    String p = rowToShadowEntry(newDr, 1);
	    tempRow.putColumn(
		this.passwdTableDefinitions.getColumnNumber("shadow"), p);
	    tempRow.putColumn(
		this.passwdTableDefinitions.getColumnNumber("passwd"),
		newDr.getColumn(this.tableDefinitions.getColumnNumber("passwd"), 1));

            // Only row 1 of each argument is used. The entry is found by origDr's name, so the new
            // name is not written.
            int err =
		    DirectoryTableLibrary.nisplusModifyEntry(
			this.sessionDescriptor,
			rowToSearchName(origDr, 1, this.tableDefinitions.getColumnNumber("name")),
			this.passwdTableDefinitions.getColumnNumber("shadow"),
                    	rowToArray(tempRow, 1));

	    DirectoryTableLibrary.nisplusErrorToException(
                                      err, this.tableDefinitions);

            err =
	        DirectoryTableLibrary.nisplusModifyEntry(
                        this.sessionDescriptor,
			rowToSearchName(origDr, 1, this.tableDefinitions.getColumnNumber("name")),
			this.passwdTableDefinitions.getColumnNumber("passwd"),
		        rowToArray(tempRow, 1));

	    DirectoryTableLibrary.nisplusErrorToException(
                                      err, this.tableDefinitions);

	} else {

		// normal one to one mapping
       	        int err =
		    DirectoryTableLibrary.nisplusModifyEntry(
		        this.sessionDescriptor, rowToSearchName(origDr, 1),
		        -1, rowToArray(newDr, 1));

	    DirectoryTableLibrary.nisplusErrorToException(
                                      err, this.tableDefinitions);

	}

	this.needsFlush = true;
    }


    //
    //	Get first row of table
    //
    public DirectoryRow getFirstRow() throws DirectoryTableException
    {
        // This needs an open table, because the row width comes from the current definitions.
        DirectoryRow dr = new DirectoryRow(getCurrentTableDefinitions().getNumberOfColumns());
        return getFirstRow(dr);
    }

    //
    //	Get next row of table
    //
    public DirectoryRow getNextRow() throws DirectoryTableException
    {
        DirectoryRow dr = new DirectoryRow(getCurrentTableDefinitions().getNumberOfColumns());
        return getNextRow(dr);
    }

    //
    //	Get first row of table for the given range
    //
    public DirectoryRow getFirstRow(SearchTemplate searchTemplate)
            throws DirectoryTableException {
        String name;
        String[] dataSet;
        DirectoryRow newrow;
        DirectoryRow template = searchTemplate.getTemplateAsRow(tableDefinitions);
        // A null template gives an empty search name. Every returned entry is still filtered by
        // matchRow, and empty rows are skipped.
        if (template == null) name = ""; else name = rowToSearchName(template, 1);
	String s[] = DirectoryTableLibrary.nisplusGetFirstEntry(this.sessionDescriptor,name);
    	if (s == null) {
	    	return null;
    	} else {
            newrow = arrayToRow(s);
            if (!newrow.isEmpty() && searchTemplate.matchRow(newrow, 1, tableDefinitions)) return newrow;
            dataSet = DirectoryTableLibrary.nisplusGetNextEntry(this.sessionDescriptor);
            while (dataSet != null) {
                newrow = arrayToRow(dataSet);
                if (!newrow.isEmpty() && searchTemplate.matchRow(newrow, 1, tableDefinitions)) return newrow;
                dataSet = DirectoryTableLibrary.nisplusGetNextEntry(this.sessionDescriptor);
            }
    	    return null;
    	}
    }

    //
    //	Get next row of table for given range
    //
    public DirectoryRow getNextRow(SearchTemplate searchTemplate)
            throws DirectoryTableException {
        DirectoryRow newrow;
        // This continues the cursor of the current session, so it follows getFirstRow on the same
        // open table.
        String[] dataSet = DirectoryTableLibrary.nisplusGetNextEntry(this.sessionDescriptor);
        while (dataSet != null) {
            newrow = arrayToRow(dataSet);
            if ((!newrow.isEmpty() && (searchTemplate.matchRow(newrow, 1, tableDefinitions)))) return newrow;
            dataSet = DirectoryTableLibrary.nisplusGetNextEntry(this.sessionDescriptor);
        }
    	return null;
    }

    //
    //	Dump whole table as DirectoryRow
    //	
    //
    public DirectoryRow getAll() 
		throws DirectoryTableException {

	DirectoryRow dr = null;
	int row = 0;
	int totalRows = 0;

	String dataSet[] = 
	    DirectoryTableLibrary.nisplusGetAllEntries(sessionDescriptor, "");

	if (dataSet == null) {
	    return dr;
	}

        int columnCount = tableDefinitions.getNumberOfColumns();
	// Integer division drops any incomplete trailing row. Example: 10 elements with 4 columns give
	// 2 rows. A column count of 0 raises ArithmeticException.
	totalRows = dataSet.length / columnCount;

        dr = new DirectoryRow(columnCount, totalRows);

	// Rows are filled starting at row 1, from element 0 of the array.
	arrayIntoRow(dataSet, row, dr, 1, totalRows);

	return dr;
    }

    //
    //	Dump table as DirectoryRow from specific range
    //	
    //
    public DirectoryRow getAll(SearchTemplate searchTemplate) 
		throws DirectoryTableException {
	DirectoryRow dr = new DirectoryRow(this.tableDefinitions.getNumberOfColumns(),1);
	// dr always keeps one spare row at index thisRow. A non-matching entry stays there and is
	// overwritten by the next one; a match is kept by adding a new spare row.
	int thisRow = 1;
	int totalRows = 0;
    	String name, dataSet[];
        DirectoryRow template = searchTemplate.getTemplateAsRow(tableDefinitions);
        if (template == null) name = ""; else name = rowToSearchName(template, 1);
	dataSet = 
	    DirectoryTableLibrary.nisplusGetAllEntries(sessionDescriptor, name);
	if (dataSet == null) {
	    return null;
	}
        int columnCount = tableDefinitions.getNumberOfColumns();
        totalRows = dataSet.length / columnCount;
	for (int i = 0; i < totalRows; i++) {
	    arrayIntoRow(dataSet, i * columnCount, dr, thisRow, 1);
	    // see if row belongs in range
	    if (dr.isEmpty() || !searchTemplate.matchRow(dr, thisRow, tableDefinitions)) {
		continue;
	    } else {
		dr.addRows(1);
		thisRow++;
	    }
	}
	// take out last row if it was unused
	dr.deleteRow(thisRow);
	if (thisRow == 1) return null;
	else return dr;
    }

    /**
     * tableDefinitions is null before open and after close, so calling this then throws
     * NullPointerException.
     */
    public DirectoryRow getRowInstance() {

	DirectoryRow dr;

	dr = new DirectoryRow(
	        this.tableDefinitions.getNumberOfColumns(), 1);

	return dr;
    } 

    public DirectoryRow getRowInstance(int totalRows) {

	DirectoryRow dr;

	dr = new DirectoryRow(
	        this.tableDefinitions.getNumberOfColumns(), totalRows);

	return dr;
    } 

    public TableDefinitions getTableDefinitionsInstance() {

	NisplusTableDefinitions td;

	td = new NisplusTableDefinitions(serverName, domainName);

	return td;
    } 

    public TableDefinitions getCurrentTableDefinitions() {
        return tableDefinitions;
    }

    // Target is parsed as "servername/domainname/..."; a remote
    // server is rejected when more follows the domain name
    public void setContext(String target) 
		throws DirectoryTableException {

	// set default for initial bootstrapping of running system
        domainName = "";
        try {
	    serverName = InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
	    throw new DirectoryTableException("EXM_INTERNAL");
        }

    	// Example: "srv/dom./x" gives server "srv" and domain "dom", then runs the local-host
    	// check because a third part follows. A target with an empty first part, such as "/dom",
    	// keeps the local host name.
    	int start = 0;
	int end = target.indexOf("/");

	if ( end == -1 )
	    end = target.length();

	if ( end > 0 )
	    serverName = target.substring(start, end);

	// Exit on no more slashes
	if ( end == target.length() )
	    return;

	// move past first slash "/" to get to domain part
	start = end + 1;
	end = target.indexOf("/", start);

	if ( end == -1 )
	    end = target.length();

	if ( end - start > 0 ) {
	    domainName = target.substring(start, end);
	    // if domain name has trailing period, remove it
	    int n = domainName.length();
	    // A trailing period is dropped, so "dom." becomes "dom".
	    if (domainName.charAt(n-1) == '.')
		domainName =
		    domainName.substring(0, n-1);
	}

	// Exit on no more slashes
	if ( end == target.length() )
	    return;

	// does server name match host name?
	try {
	    // A server other than the local host is refused only when the target has a third part.
	    if (serverName.equalsIgnoreCase(InetAddress.getLocalHost().getHostName()) == false) {
	    throw new DirectoryTableOperationNotSupportedException("Remote NIS Master");
	    }
        } catch (UnknownHostException e) {
	    throw new DirectoryTableException("EXM_INTERNAL");
        }
	
    }
    private String[] rowToArray(DirectoryRow dr, int row) 
	throws DirectoryTableException {
	String [] row_array;
	int columnCount = dr.getNumberOfColumns();

        row_array = new String[columnCount];
        for (int i = 0; i < columnCount; i++) {
            row_array[i] = dr.getColumn(i + 1, row);
        }

	return row_array;
    }

    private DirectoryRow arrayToRow(String rowArray[])
	throws DirectoryTableException {

	DirectoryRow dr;
        int columnCount = tableDefinitions.getNumberOfColumns();

        dr = new DirectoryRow(columnCount);

	// passwd-shadow do some work on data
	if (this.isShadow) {

	    // Column numbers from the definitions are 1-based, so 1 is subtracted to index the entry
	    // array.
	    String encoded_shadow =
		rowArray[this.passwdTableDefinitions.getColumnNumber("shadow") - 1];

	    dr.putColumn(
		    tableDefinitions.getColumnNumber("name"),
		    rowArray[this.passwdTableDefinitions.getColumnNumber("name") - 1]);
	    dr.putColumn(
		    tableDefinitions.getColumnNumber("passwd"),
		    rowArray[this.passwdTableDefinitions.getColumnNumber("passwd") - 1]);

	    //
	    // loop through shadow entry and stuff info into row
	    //

	    int colCtr = tableDefinitions.getColumnNumber("passwd") + 1;

	    int len = encoded_shadow.length();

	    int lastIndex = -1;
	    int cntr = 0;
	    String entry;

	    // The shadow string is split on colons into the columns after passwd, one field per
	    // column. An empty field leaves its column unset, and the loop stops once every column is
	    // filled or a colon is the last character. Example: with passwd at column 2, "x::7:" puts
	    // "x" in column 3, leaves column 4 unset and puts "7" in column 5.
	    int index = encoded_shadow.indexOf(':',0);
  
	    // substring until ':' build string until make has been mapped into all
	    // columns or we run out of string to substring
	    while ((index != -1) && (colCtr <= columnCount)) {
		
		if ((index - lastIndex) > 1) { // there is data
		    dr.putColumn(
			colCtr,
			encoded_shadow.substring((lastIndex + 1), index));
		}

		lastIndex = index;

		// if we just did last element then end
		if (lastIndex >= (len - 1))
		    break;

		// try next column
		colCtr++;

		index = encoded_shadow.indexOf(':',
				    (lastIndex + 1));

		// was there a colon
		if (index != -1) {
	    	    entry = encoded_shadow.substring((lastIndex + 1), index);
		}

	    }
	} else { // normal one to one mapping

	    for (int i = 0; i < columnCount; i++) {
		dr.putColumn(i + 1, rowArray[i]);
	    }

	}
		
	return dr;

    }


    //
    // converts data array into a row
    //
    private void arrayIntoRow(String dataArray[], int startIndex, DirectoryRow dr,
	int row, int totalRows) 
		throws DirectoryTableException {

        int columnCount = tableDefinitions.getNumberOfColumns();
        // A totalRows of 0 means "all rows left in the array". Example: 20 elements, startIndex 8
        // and 4 columns give 3 rows.
        if (totalRows == 0) totalRows = (dataArray.length - startIndex) / columnCount;
	for (int i = row; i < (row + totalRows); i++) {
	    // passwd-shadow do some work on data
	    if (this.isShadow) {

	    // The entries arrive as one flat array, row after row, each columnCount long. Example:
	    // with 4 columns, startIndex 8 and i == row, the entry is read from elements 8 to 11.
	    String encoded_shadow =
		dataArray[startIndex + ((i - row) * columnCount) +
		this.passwdTableDefinitions.getColumnNumber("shadow") - 1];

	    dr.putColumn(
		    tableDefinitions.getColumnNumber("name"), i,
		    dataArray[startIndex + ((i - row) * columnCount) +
				this.passwdTableDefinitions.getColumnNumber("name") - 1]);
	    dr.putColumn(
		    tableDefinitions.getColumnNumber("passwd"), i,
		    dataArray[startIndex + ((i - row) * columnCount) +
				this.passwdTableDefinitions.getColumnNumber("passwd") - 1]);

		//
		// loop through shadow entry and stuff info into row
		//

		int colCtr = tableDefinitions.getColumnNumber("passwd") + 1;

		int len = encoded_shadow.length();

        	int lastIndex = -1;
		int cntr = 0;
		String entry;

		// Same colon split as in arrayToRow, but written into row i of a multi-row result.
		int index = encoded_shadow.indexOf(':',0);
  
		// substring until ':' build string until make has been mapped into all
		// columns or we run out of string to substring
		while ((index != -1) && (colCtr <= columnCount)) {
		
		    if ((index - lastIndex) > 1) { // there is data
			dr.putColumn(
			colCtr, i,
			encoded_shadow.substring((lastIndex + 1), index));
		    }

		    lastIndex = index;

		    // if we just did last element then end
		    if (lastIndex >= (len - 1))
			break;

		    // try next column
		    colCtr++;

		    index = encoded_shadow.indexOf(':',
						(lastIndex + 1));

		    // was there a colon
		    if (index != -1) {
	    		entry = encoded_shadow.substring((lastIndex + 1), index);
		    }

		}
	    } else { // normal one to one mapping

		for (int k = 0; k < columnCount; k++) {
		    // Entries are read in passwd-table column order but stored in this table's order; only
		    // the shadow branch remaps them.
		    dr.putColumn(
			k + 1, i,
			dataArray[(startIndex + (k + (columnCount * (i - row))))]);
		}

	    }
	
	}

    }

    private String rowToShadowEntry(DirectoryRow dr, int row) 
		throws DirectoryTableException {
	String entry = new String("");
	int i;
	int columnCount = tableDefinitions.getNumberOfColumns();

	// shadow starts at column 3
	// dont put : on the last one
	for (i = 3; i < columnCount; i++) {
	    entry += (dr.getColumn(i, row) + ":");
	}

	entry = (entry + dr.getColumn(i, row));
	return entry;

    }

    // search name built from the single column i
    private String rowToSearchName(DirectoryRow dr, int row, int i) 
		throws DirectoryTableException {
	String searchName = new String("");
	// Builds a search on one column, for example [name="a"], including the trailing comma.
	searchName = ('[' +
			tableDefinitions.getMappedColumnName(i) + 
			"=\"" +
			 dr.getColumn(i, row) +
			"\"],");

	return searchName;
    }

    private String rowToSearchName(DirectoryRow dr, int row) 
		throws DirectoryTableException {
	String searchName = new String("");
	boolean first = true;
	int columnCount = dr.getNumberOfColumns();

	// Only columns with attribute bit 1 set and a non-empty value go into the search. Example:
	// name "a" and uid "5" give [name="a",uid="5"],. The result is empty when no column qualifies.
	for (int i = 1; i <= columnCount; i++) {
	    if (((tableDefinitions.getColumnAttributes(i) & 1) == 1) &&
		    !(dr.getColumn(i, row).equals(""))) {
		if (first) {
		    searchName += ('[' +
			tableDefinitions.getMappedColumnName(i) +
			"=\"" +
			dr.getColumn(i, row) + "\"");
		    first = false;
		} else {
		    searchName += (',' +
			tableDefinitions.getMappedColumnName(i) + 
			"=\"" + 
			dr.getColumn(i, row) + "\"");
		}
	    }
	}

	if (first == false) {
	    searchName += "],";
	}

	return searchName;

    }

    public Vector getScopes(int target) {
        String myHost = "";
        String myDomain = "";
        Vector scopes = null;

        // get host name
        try {
            myHost = InetAddress.getLocalHost().getHostName();
        } catch (Exception e) {
            return scopes;
        }

        // get domain
        myDomain = DirectoryTableLibrary.getDomain();
        int i = myDomain.length();
        // A trailing period is stripped. An empty domain gives null, not an empty Vector.
        if (i > 0 && myDomain.charAt(i - 1) == '.') {
            myDomain = myDomain.substring(0, i - 1);
        }
        if (myDomain.equals("")) {
            return scopes;
        }

        TableDefinitions tblDef;
        // check group
        tblDef = new NisplusTableDefinitions(myHost, myDomain);
        try {
            tblDef.loadTableDefinitions("group");
        } catch (Exception ex) {
            return scopes;
        }
        String tmp = tblDef.getMappedTableName();

        // Bit 2 of target selects which access check on the group table decides the scope. Without
        // that right, null is returned.
        if ((target & 2) == 2) {
            if (DirectoryTableLibrary.nisplusAccess(tmp, 2) == 0) {
                scopes = new Vector();
                // The scope has the form "nisplus:/host/domain".
                scopes.addElement("nisplus:/" + myHost + "/" + myDomain);
            }
        } else {
            if (DirectoryTableLibrary.nisplusAccess(tmp, 1) == 0) {
                scopes = new Vector();
                scopes.addElement("nisplus:/" + myHost + "/" + myDomain);
            }
        }
        return scopes;
    }

    public void setup() {
    }

    public void refreshSetup() {
    }

} // Class NisplusDirectoryTable
