package com.sun.admin.fsmgr.server;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.service.directorytable.DirectoryRow;
import com.sun.admin.cis.service.directorytable.DirectoryTable;
import com.sun.admin.cis.service.directorytable.DirectoryTableException;
import com.sun.admin.cis.service.directorytable.DirectoryTableFactory;
import com.sun.admin.cis.service.directorytable.FileTableDefinitions;
import com.sun.admin.fsmgr.common.FsMgrException;
import com.sun.admin.fsmgr.common.FsMgrUsage;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

//
// The FsMgrUsageTable implements the table with file system usage.
// The table is generated on the fly by running the 'df' command.
// We take the output from the 'df' command and create a temp file
// that we can use as the real table file for the table.  The temp
// file only lives as long as we are opening the table.
//

public class FsMgrUsageTable {

    // The name of the table.

    private static final String USAGETAB = new String("usageTable");

    // The names of the columns we want in the table.

    private static String fileSystem = new String("fileSystem");
    private static String totalBytes = new String("totalBytes");
    private static String usedBytes = new String("usedBytes");
    private static String availBytes = new String("availBytes");
    private static String capacity = new String("capacity");
    private static String mountPoint = new String("mountPoint");

    // The column index for the columns we want.

    private int fileSystemColumn;
    private int totalBytesColumn;
    private int usedBytesColumn;
    private int availBytesColumn;
    private int capacityColumn;
    private int mountPointColumn;

    // Some strings that we use with the DirectoryTableFactory.

    private static final String fileType = new String("File");
    /**
     * Prefix used when creating the temp file.
     */
    private static final String FSM = new String("FSM");

    private static final String emptyString = new String("");

    // The df command.

    private static final String[] dfCommand = {"/usr/bin/df", "-k" };

    // So we can delete the file by the saved filename after we
    // have read the contents of the file.

    private File tempFile;

    // The table definitions.

    private FileTableDefinitions fileTableDefinitions = new FileTableDefinitions();

    // We need the factory impl to write log entries.

    private FsMgrFactoryImpl factoryImpl;

    // Save the factory impl, load the table definitions, and fill in
    // the column indexes.

    public FsMgrUsageTable(FsMgrFactoryImpl factoryImpl) throws DirectoryTableException {
	this.factoryImpl = factoryImpl;

	// Column indexes are resolved by name from the usageTable definitions once. parseUsageEntry
	// relies on these positions.
	fileTableDefinitions.loadTableDefinitions(USAGETAB);
	fileSystemColumn = fileTableDefinitions.getColumnNumber(fileSystem);
	totalBytesColumn = fileTableDefinitions.getColumnNumber(totalBytes);
	usedBytesColumn = fileTableDefinitions.getColumnNumber(usedBytes);
	availBytesColumn = fileTableDefinitions.getColumnNumber(availBytes);
	capacityColumn = fileTableDefinitions.getColumnNumber(capacity);
	mountPointColumn = fileTableDefinitions.getColumnNumber(mountPoint);
    }

    // List all the usages for the given file systems.

    public Vector list(Vector fileSystems) throws DirectoryTableException, FsMgrException {
	DirectoryTable directoryTable = null;
	DirectoryRow directoryRow = null;
	FsMgrUsage usageEntry = null;
	Vector usageTable = new Vector();

	// Each call runs df again, so the result reflects usage at the time of the call.
	directoryTable = openUsageTable(fileSystems);

	try {
	for (
	directoryRow = directoryTable.getFirstRow();
	directoryRow != null;
	directoryRow = directoryTable.getNextRow()) {

	    // Parse the directory row and add the usage to the
	    // usageTable vector.

	    usageEntry = parseUsageEntry(directoryRow);
	    // No null check is needed, because parseUsageEntry always returns an object.
	    usageTable.addElement(usageEntry);
	}
	}
	catch (DirectoryTableException e) {
	    closeUsageTable(directoryTable);
	    throw e;
	}

	closeUsageTable(directoryTable);
	return usageTable;
    }

    // Get a usage entry from the table.

    public FsMgrUsage getUsageEntry(Vector fileSystems, String fileSystemToGet)
    throws DirectoryTableException, FsMgrException {
	DirectoryTable directoryTable = null;
	DirectoryRow directoryRow = null;
	FsMgrUsage usageEntry = null;

	directoryTable = openUsageTable(fileSystems);

	try {
	    // Read each row in the table and look at the fileSystem column.

	    for (
	    directoryRow = directoryTable.getFirstRow();
	    directoryRow != null;
	    directoryRow = directoryTable.getNextRow()) {

		// The first row whose fileSystem equals fileSystemToGet wins. Null is returned when none
		// match.
		usageEntry = parseUsageEntry(directoryRow);
		if (usageEntry != null) {

		    // With the usage entry found in the table, exit the loop.
		    // If the usage entry is not in the table, the loop will
		    // end at the end of the table.

		    if (fileSystemToGet.equals(usageEntry.getFileSystem())) {
			break;
		    }

		    // Not the target usage entry in the table, clear it and
		    // continue around the loop.

		    usageEntry = null;
		}
	    }

	    // Closing also deletes the temp file, on the normal path and on the error path.
	    closeUsageTable(directoryTable);
	    return usageEntry;
	}
	catch (DirectoryTableException e) {
	    closeUsageTable(directoryTable);
	    throw e;
	}
    }

    // Open the usage table.  The usage table is a temp file and we
    // don't use the std name, USAGETAB, and we want to open the table
    // as a mapped table.

    private DirectoryTable openUsageTable(Vector fileSystems) throws DirectoryTableException, FsMgrException {
	FsMgrDfExec dfExec = null;
	String[] stdoutData = null;

	// Generate the output for the df command by exec'ing the
	// df command.

	dfExec = new FsMgrDfExec(fileSystems);
	// run() may return null or an empty array when no file systems are reported. The temp file is
	// then left empty, and the table has no rows.
	stdoutData = dfExec.run();

	// Create and write to a temp file.

	try {
	    // tempFile is an instance field that holds the file of the latest open, and
	    // closeUsageTable deletes that file. Opens and closes on one instance must therefore pair
	    // up in order.
	    tempFile = AdminCommonTools.CMN_CreateTempFile(FSM);

	    // There can be no file systems.

	    if (stdoutData != null && stdoutData.length != 0) {
		AdminCommonTools.CMN_WriteArray(tempFile, stdoutData);
	    }
	}
	catch (IOException e) {
	    // Cannot write the temp file, we are in trouble.

	    factoryImpl.writeLog(2, "LM_4062", "LM_4063", (tempFile != null) ? tempFile.getAbsolutePath() : FSM, null, null, null);
	    throw (new FsMgrException("EXM_FSS_DIE"));
	}

	// Necessary to remove the temp file after we read the
	// usage table.

	String fileName = tempFile.getAbsolutePath();

	// Set the name of the mapped table name and open the table.

	fileTableDefinitions.setMappedTableName(fileName);

	// The table is opened from the definitions, which now point at the temp file, not by table
	// name as the other tables are.
	DirectoryTable directoryTable = null;
	DirectoryTableFactory directoryTableFactory = new DirectoryTableFactory();

	directoryTable = DirectoryTableFactory.getDirectoryTableInstance(fileType, emptyString, emptyString);
	directoryTable.open(fileTableDefinitions);
	return directoryTable;
    }

    // Close the usage table.

    private void closeUsageTable(DirectoryTable directoryTable) throws DirectoryTableException {
	if (tempFile != null) {
	    tempFile.delete();
	}
	directoryTable.close();
    }

    // Generate a FsMgrUsage object from the directory row.

    private FsMgrUsage parseUsageEntry(DirectoryRow directoryRow) throws DirectoryTableException {

	// Values stay exactly as df -k printed them, with sizes in kilobytes, and are neither
	// converted nor checked.
	String fileSystem = directoryRow.getColumn(fileSystemColumn);
	String totalBytes = directoryRow.getColumn(totalBytesColumn);
	String usedBytes = directoryRow.getColumn(usedBytesColumn);
	String availBytes = directoryRow.getColumn(availBytesColumn);
	String capacity = directoryRow.getColumn(capacityColumn);
	String mountPoint = directoryRow.getColumn(mountPointColumn);

	// Create the usage table entry.

	return new FsMgrUsage(fileSystem, totalBytes, usedBytes, availBytes, capacity, mountPoint);
    }
}
