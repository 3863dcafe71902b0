package com.sun.admin.fsmgr.server;

import com.sun.admin.cis.service.directorytable.DirectoryRow;
import com.sun.admin.cis.service.directorytable.DirectoryTable;
import com.sun.admin.cis.service.directorytable.DirectoryTableException;
import com.sun.admin.cis.service.directorytable.DirectoryTableFactory;
import com.sun.admin.cis.service.directorytable.FileTableDefinitions;

import java.util.Vector;

//
// The FsMgrNfsSecTable implements the lookup table with NFS security
// modes defined.
//

public class FsMgrNfsSecTable {

    // The name of the table.

    public static final String NFSSECTAB = new String("nfssec");

    // The names of the columns we want in the table.

    private static final String name = new String("modename");
    private static final String number = new String("modenumber");

    // The column index for the columns we want.

    private int nameColumn;
    private int numberColumn;

    // Some strings that we use with the DirectoryTableFactory.

    private static final String fileType = new String("File");
    private static final String emptyString = new String("");

    // The table definitions.

    private FileTableDefinitions fileTableDefinitions = new FileTableDefinitions();

    // The factory impl.

    private FsMgrFactoryImpl factoryImpl;

    // Save the factory impl, load the table definitions, and fill in
    // the column indexes.

    public FsMgrNfsSecTable(FsMgrFactoryImpl factoryImpl) throws DirectoryTableException {
	this.factoryImpl = factoryImpl;

	// Column indexes are resolved by name from the nfssec definitions once, here. Every later read
	// uses these positions, and a failure to load the definitions makes construction throw.
	fileTableDefinitions.loadTableDefinitions(NFSSECTAB);
	nameColumn = fileTableDefinitions.getColumnNumber(name);
	numberColumn = fileTableDefinitions.getColumnNumber(number);
    }

    // Open the table.

    private DirectoryTable openNfsSecTable() throws DirectoryTableException {
	DirectoryTable directoryTable = null;
	DirectoryTableFactory directoryTableFactory = new DirectoryTableFactory();

	// Each call opens a new table handle, and the caller must close it on every path.
	directoryTable = DirectoryTableFactory.getDirectoryTableInstance(fileType, emptyString, emptyString);
	directoryTable.open(NFSSECTAB);
	return directoryTable;
    }

    // Get the name column index.

    public int getNameColumn() {
	return nameColumn;
    }

    // List a column.

    public Vector list(int column) throws DirectoryTableException {
	Vector resultVector = new Vector();
	DirectoryTable directoryTable = null;

	// The table is closed after a full scan and also before rethrowing, so no handle is left open.
	// Rows whose column is null are skipped, so the result can be shorter than the table.
	try {
	    directoryTable = openNfsSecTable();

	    for (
	    DirectoryRow directoryRow = directoryTable.getFirstRow();
	    directoryRow != null;
	    directoryRow = directoryTable.getNextRow()) {
		String item = directoryRow.getColumn(column);
		if (item != null) {
		    resultVector.addElement(item);
		}
	    }
	    directoryTable.close();
	}
	catch (DirectoryTableException e) {
	    if (directoryTable != null) directoryTable.close();
	    throw e;
	}

	return resultVector;
    }

    // List the name and number columns and try to reorder it so the
    // default is first.  Return a vector of the sorted names.

    public Vector listModes() throws DirectoryTableException {
	Vector resultVector = null;

	Vector nameV = list(nameColumn);
	Vector numberV = list(numberColumn);

	resultVector = null;

	// Returns null, not an empty vector, when there is no "default" row or its number cannot be
	// matched. Example: rows sys 1, dh 3, default 1 give numbers [1, 3, 1]. "default" is at index
	// 2, its number 1 is first found at index 0, and the result is [sys, dh].
	int defaultIndex = nameV.indexOf("default");

	if (defaultIndex == -1 || defaultIndex >= numberV.size()) {
	    return resultVector;
	}

	// Get the index for the default mode name.

	String defaultNumber = (String) numberV.elementAt(defaultIndex);
	// indexOf finds the first row with the same number, and that row's name is treated as the real
	// default.
	int sortedIndex = numberV.indexOf(defaultNumber);
	if (sortedIndex == -1 || sortedIndex > nameV.size()) {
	    return resultVector;
	}

	// Use the index to put the default mode name first in the vector.

	String defaultSecurityMode = (String) nameV.elementAt(sortedIndex);
	resultVector = new Vector();
	resultVector.addElement(defaultSecurityMode);

	for (int i = 0; i < nameV.size(); i++) {
	    String item = (String) nameV.elementAt(i);

	    // Skip 'default' because that is just an alias, and skip 'defaultSecurityMode' because
	    // we have added that already.

	    if (item.equals("default") || item.equals(defaultSecurityMode)) {
		continue;
	    }
	    resultVector.addElement(item);
	}

	return resultVector;
    }

    // List the name and number columns and try to determine the default mode.
    // Return the name of the default mode, or null if it cannot be found.

    public String getDefaultSecurityMode() throws DirectoryTableException {
	Vector nameV = list(nameColumn);
	Vector numberV = list(numberColumn);

        String defaultMode = null;

	int defaultIndex = nameV.indexOf("default");

	if (defaultIndex == -1 || defaultIndex >= numberV.size()) {
	    return defaultMode;
	}

	// Get the index for the default mode name.

	String defaultNumber = (String) numberV.elementAt(defaultIndex);
	int sortedIndex = numberV.indexOf(defaultNumber);
	// A match at defaultIndex means no earlier row shares the number. The only name found would
	// then be the alias itself, so null is returned.
	if (sortedIndex == -1 || sortedIndex > nameV.size() || sortedIndex == defaultIndex) {
	    return defaultMode;
	}

	// Use the index to get the actual default mode name.

	defaultMode = (String) nameV.elementAt(sortedIndex);
	return defaultMode;
    }
}
