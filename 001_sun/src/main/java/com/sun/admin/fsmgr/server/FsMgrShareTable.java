package com.sun.admin.fsmgr.server;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.service.directorytable.DirectoryRow;
import com.sun.admin.cis.service.directorytable.DirectoryTable;
import com.sun.admin.cis.service.directorytable.DirectoryTableDoesNotExistException;
import com.sun.admin.cis.service.directorytable.DirectoryTableException;
import com.sun.admin.cis.service.directorytable.DirectoryTableFactory;
import com.sun.admin.fsmgr.common.FsMgrException;
import com.sun.admin.fsmgr.common.FsMgrShare;

import java.util.Vector;

import nfs.Commands;

//
// Access methods for the sharetab table.
//

public class FsMgrShareTable implements FsMgrShareInterface {

    // The name of the table.

    public static final String SHARETAB = new String("sharetab");

    // Declare the columns.

    private static final int pathnameColumn = 1;
    private static final int resourceColumn = 2;
    private static final int fsTypeColumn = 3;
    private static final int optionsColumn = 4;
    /**
     * parseShareEntry joins this column and every one after it into the description.
     */
    private static final int descriptionColumn = 5;

    // The command to unshare a filesystem.

    private static final String unshareCommand = new String("/usr/sbin/unshare");

    // Some strings that we use with the DirectoryTableFactory.

    private static final String emptyString = new String("");
    private static final String space = new String(" ");
    private static final String fileType = new String("File");

    // We need the factory impl to write log entries.

    private FsMgrFactoryImpl fm;

    // Save the factory impl.

    public FsMgrShareTable(FsMgrFactoryImpl fm) {
	this.fm = fm;
    }

    // List all of the shares in the table.

    public Vector list() throws DirectoryTableException {
	Vector shares = new Vector();
	DirectoryTable directoryTable = null;
	DirectoryRow directoryRow = null;
	FsMgrShare share = null;

	// A missing sharetab gives an empty vector rather than an error.
	try {
	    directoryTable = openShareTable();

	    for (
	    directoryRow = directoryTable.getFirstRow();
	    directoryRow != null;
	    directoryRow = directoryTable.getNextRow()) {

		// Parse the directory row and add the share to the
		// shares vector.

		share = parseShareEntry(directoryRow);
		if (share != null) {
		    shares.addElement(share);
		}
	    }
	    directoryTable.close();
	}
	catch (DirectoryTableDoesNotExistException e) {
	}
	catch (DirectoryTableException e) {
	    if (directoryTable != null) directoryTable.close();
	    throw e;
	}

	return shares;
    }

    // Get a specific share from the table.  The pathname is the
    // key we use to find the share.

    public FsMgrShare getShareEntry(String pathname) throws DirectoryTableException {
	FsMgrShare shareEntry = null;
	DirectoryTable directoryTable = null;
	DirectoryRow directoryRow = null;

	try {
	    // The first row whose pathname exactly equals the argument wins. Null is returned when no
	    // row matches or the table does not exist.
	    directoryTable = openShareTable();

	    // Read each row in the table and look at the pathname column.

	    for (
	    directoryRow = directoryTable.getFirstRow();
	    directoryRow != null;
	    directoryRow = directoryTable.getNextRow()) {

		shareEntry = parseShareEntry(directoryRow);
		if (shareEntry != null) {

		    // With the share found in the table, exit the loop.
		    // If the share is not in the table, the loop will end
		    // at the end of the table.

		    if (pathname.equals(shareEntry.getPathname())) {
			break;
		    }

		    // Not the target share in the table, clear it and
		    // continue around the loop.

		    shareEntry = null;
		}
	    }
	    directoryTable.close();
	}
	catch (DirectoryTableDoesNotExistException e) {
	}
	catch (DirectoryTableException e) {
	    if (directoryTable != null) directoryTable.close();
	    throw e;
	}

	return shareEntry;
    }

    // Add a share.

    public void addShare(FsMgrShare share) throws FsMgrException {
	String[] cmd = null;
	Vector results = null;
	String[] stderr = null;
	int index = 0;

	// Check that the nfsd is started.

	if(!FsMgrNfsd.isNfsdStarted(fm)) {

	    // Start nfsd.

	    FsMgrNfsd.startNfsd();

	    // Write a log message saying that we started nfsd.

	    fm.writeLog(0, "LM_4000", "LM_4014", null, null, null, null);
	}

	// Check that the mountd is started.

	if(!FsMgrNfsd.isMountdStarted(fm)) {

	    // Start mountd.

	    FsMgrNfsd.startMountd();

	    // Write a log message saying that we started mountd.

	    fm.writeLog(0, "LM_4000", "LM_4015", null, null, null, null);
	}

	// Get the command for adding a share.

	// Commands runs the stand-in of share where the machine has no NFS (stubs, nfs.Commands).
	cmd = Commands.args(share.toArray());
	// This runs only after nfsd and mountd were found running or were started. A failure to start
	// either one throws before any share command is run.
	results = AdminCommonTools.CMN_exec(cmd, true);

	// Did share generate any errors?

	stderr = (String []) results.elementAt(1);
	// Any stderr output fails the add. Only the text after the first colon is kept: "share:
	// /export: no such file" gives " /export: no such file". With no colon, indexOf is -1 and the
	// whole line is kept.
	if (stderr.length != 0) {

	    // Log the error message for problem analysis.

	    fm.writeLog(2, "LM_4066", "LM_4099", stderr[0], null, null, null);

	    // Strip off the prefix and throw the exception.

	    index = stderr[0].indexOf(':');
	    throw (new FsMgrException("EXM_FSS_SHARE_ERROR", share.getPathname(), stderr[0].substring(index + 1)));
	}
    }

    // Remove a share.

    public void removeShare(FsMgrShare share) throws FsMgrException {
	String[] cmd = null;
	Vector results = null;
	String[] stderr = null;
	int index = 0;

	// Get the command for unsharing a directory.

	cmd = new String[] {Commands.path(unshareCommand), share.getPathname() };
	results = AdminCommonTools.CMN_exec(cmd, true);

	// Did unshare generate any errors?

	stderr = (String []) results.elementAt(1);
	// Same stderr rule as addShare, but logged under LM_4067 instead of LM_4066.
	if (stderr.length != 0) {

	    // Log the error message for problem analysis.

	    fm.writeLog(2, "LM_4067", "LM_4099", stderr[0], null, null, null);

	    // Strip off the prefix and throw the exception.

	    index = stderr[0].indexOf(':');
	    throw (new FsMgrException("EXM_FSS_SHARE_ERROR", share.getPathname(), stderr[0].substring(index + 1)));
	}
    }

    // Modify an existing share.

    public void modifyShare(FsMgrShare oldShare, FsMgrShare newShare) throws FsMgrException {
	// Only newShare is used. It goes through addShare, so the daemon checks and the stderr rule
	// apply.
	addShare(newShare);
    }

    // Open the sharetab table.

    private DirectoryTable openShareTable() throws DirectoryTableException {
	DirectoryTable directoryTable = null;
	DirectoryTableFactory directoryTableFactory = new DirectoryTableFactory();

	directoryTable = DirectoryTableFactory.getDirectoryTableInstance(fileType, emptyString, emptyString);
	directoryTable.open(SHARETAB);
	return directoryTable;
    }

    // Parse a sharetab entry and create a FsMgrShare object.

    private FsMgrShare parseShareEntry(DirectoryRow directoryRow) throws DirectoryTableException {
	FsMgrShare shareEntry = null;
	String pathname = null;
	String resource = null;
	String fsType = null;
	String options = null;
	String description = null;

	pathname = directoryRow.getColumn(pathnameColumn);
	resource = directoryRow.getColumn(resourceColumn);
	fsType = directoryRow.getColumn(fsTypeColumn);
	options = directoryRow.getColumn(optionsColumn);
	description = directoryRow.getColumn(descriptionColumn);

	// The description may span the fifth column and the columns after
	// it.  We need to join them together.

	if (description != null) {
	    // Each further column is appended after a single space. The first null or empty column
	    // ends the run. Example: columns "home", "of", "users" become "home of users".
	    int n = descriptionColumn + 1;

	    while (true) {
		String item = directoryRow.getColumn(n);
		if (item == null || item.length() == 0) {
		    break;
		}
		description = description + space + item;
		n++;
	    }
	}

	// Create the sharetab table entry.

	shareEntry = new FsMgrShare(pathname, resource, fsType, options, description);
	// Every row yields a share object, and null columns are passed through as null.
	return shareEntry;
    }
}
