/*
 * Reads and edits the share table named "dfstab" through the directory-table service, treating
 * each row whose first column is a share command as an FsMgrShare. Each public method opens its
 * own table instance and closes it when done, and once it holds a table it also closes it before
 * rethrowing a DirectoryTableException. list and getShareEntry parse rows with parseShareEntry and
 * store each row's raw text in the share. removeShare and modifyShare parse that raw text back
 * into a row to find the stored line, so a share must come from one of those two readers before it
 * can be removed or modified. A missing table gives an empty list or null on read and is created
 * on add.
 */
package com.sun.admin.fsmgr.server;

import com.sun.admin.cis.service.directorytable.DirectoryRow;
import com.sun.admin.cis.service.directorytable.DirectoryTable;
import com.sun.admin.cis.service.directorytable.DirectoryTableDoesNotExistException;
import com.sun.admin.cis.service.directorytable.DirectoryTableException;
import com.sun.admin.cis.service.directorytable.DirectoryTableFactory;
import com.sun.admin.cis.service.directorytable.FileDirectoryTable;
import com.sun.admin.fsmgr.common.FsMgrShare;

import java.util.Vector;

public class FsMgrDfsTable implements FsMgrShareInterface {
    /**
     * Table name passed to both open and create, so reads and writes go to the same table.
     */
    public static final String DFSTAB           = new String("dfstab");

    /**
     * Both the full path and the bare command name are accepted in the first column. A row
     * starting with anything else makes parseShareEntry return null, and the readers skip it.
     */
    private static final String[] shareCommands = { new String("/usr/sbin/share"), new String("share") };

    /**
     * Flags recognised between the command and the resource: -d takes a description, -o takes
     * file-system-specific options and -F takes the file-system type.
     */
    private static final String descOption      = new String("-d");
    private static final String FSSpecOption    = new String("-o");
    private static final String FSTypeOption    = new String("-F");

    private static final String emptyString     = new String("");
    private static final String quote           = new String("\"");
    private static final String space       = new String(" ");

    private static final String fileType    = new String("File");

    /**
     * Columns are numbered from 1 and the command sits in column 1. The same number is passed when
     * converting between a row and its raw text, and makeRow writes the first array element there.
     */
    private static final int commandColumn      = 1;

    private FsMgrFactoryImpl factoryImpl;

    public FsMgrDfsTable(FsMgrFactoryImpl factImpl) {
        factoryImpl = factImpl;
    }

    // list the shares in the DfsTable
    public Vector list() throws DirectoryTableException {
        FsMgrShare givenShare;
        Vector fileList = new Vector();
        DirectoryTable dfsTable = null;
        try {
            // A table that does not exist is caught below, and list then returns an empty Vector
            // instead of failing.
            dfsTable = openDfsTable();
            DirectoryRow givenRow = dfsTable.getFirstRow();

            while(givenRow != null) {
                // Null here means the row is not a share command or is malformed, so it is left
                // out of the result.
                givenShare = parseShareEntry(givenRow);

                if (givenShare != null) {
                    // The raw row text is what removeShare and modifyShare later use to rebuild
                    // and locate this exact stored line.
                    givenShare.setRawString(((FileDirectoryTable)dfsTable).getRowAsString(givenRow, commandColumn));
                    fileList.addElement(givenShare);
                }

                givenRow = dfsTable.getNextRow();
            }

            dfsTable.close();
        }
        catch (DirectoryTableDoesNotExistException dtdnee) {}
        catch (DirectoryTableException dte) {
            // dfsTable is still null when openDfsTable itself threw, so only a table that was
            // actually obtained is closed.
            if (dfsTable != null)
                dfsTable.close();

            throw dte;
        }

        return fileList;
    }

    // retrieve the Share entry associated with a particular pathname
    public FsMgrShare getShareEntry(String pathname) throws DirectoryTableException {
        DirectoryTable dfstab           = null;
        DirectoryRow dfstabEntry        = null;
        FsMgrShare mount             = null, returnMount = null;

        try {
            dfstab = openDfsTable();
            dfstabEntry = dfstab.getFirstRow();

            while(dfstabEntry != null) {
                mount = parseShareEntry(dfstabEntry);

                if (mount != null) {
                    // Matching uses exact String.equals on the pathname. The break keeps the first
                    // matching row, so later rows with the same path are never returned.
                    if (pathname.equals(mount.getPathname())) {
                        returnMount = mount;
                        returnMount.setRawString(((FileDirectoryTable)dfstab).getRowAsString(dfstabEntry, commandColumn));
                        break;
                    }
                }

                dfstabEntry = dfstab.getNextRow();
            }

            dfstab.close();
        }
        catch (DirectoryTableDoesNotExistException dtdnee) {}
        catch (DirectoryTableException dte) {
            if (dfstab != null)
                dfstab.close();

            throw dte;
        }

        // Null when no row matches and also when the table does not exist.
        return returnMount;
    }

    // add a Share entry
    public void addShare(FsMgrShare givenShare) throws DirectoryTableException {
        DirectoryTable dfsTable = null;

        try {
            dfsTable = openDfsTable();
        }
        catch (DirectoryTableDoesNotExistException dtdnee) {
            // A missing table is created here, so the first share added also creates the table.
            dfsTable = createDfsTable();
        }

        try {
            DirectoryRow newRow = makeRow(dfsTable, givenShare);
            dfsTable.addRow(newRow);

            dfsTable.close();
        }
        catch (DirectoryTableException dte) {
            // The table is closed before rethrowing. A failure inside createDfsTable, however,
            // propagates before dfsTable is assigned.
            dfsTable.close();
            throw dte;
        }
    }

    // remove a Share entry
    public void removeShare(FsMgrShare givenShare) throws DirectoryTableException {
        // Opened outside the try, so a missing table surfaces to the caller as an exception rather
        // than being ignored as in list.
        DirectoryTable dfsTable = openDfsTable();

        try {
            DirectoryRow oldRow = dfsTable.getRowInstance();
            // The row to delete is rebuilt from the raw string recorded by list or getShareEntry,
            // not from the share's fields. This lets deleteRow match the line as it is stored.
            String originalString = givenShare.getRawString();

            ((FileDirectoryTable)dfsTable).parseStringIntoRow(originalString, oldRow, commandColumn);
            dfsTable.deleteRow(oldRow);

            dfsTable.close();
        }
        catch (DirectoryTableException dte) {
            dfsTable.close();
            throw dte;
        }
    }

    // modify a Share entry
    public void modifyShare(FsMgrShare oldShare, FsMgrShare newShare) throws DirectoryTableException {
        DirectoryTable dfsTable = openDfsTable();

        try {
            // The old row comes from the recorded raw text, while the replacement row is built
            // from the new share's current fields by makeRow.
            DirectoryRow oldRow = dfsTable.getRowInstance();
            String originalString = oldShare.getRawString();

            ((FileDirectoryTable)dfsTable).parseStringIntoRow(originalString, oldRow, commandColumn);

            DirectoryRow newRow = makeRow(dfsTable, newShare);
            dfsTable.modifyRow(oldRow, newRow);

            dfsTable.close();
        }
        catch (DirectoryTableException dte) {
            dfsTable.close();
            throw dte;
        }
    }

    /**
     * Gets a File-type directory table and creates DFSTAB on it. addShare then uses the returned
     * table just like one that was opened.
     */
    private DirectoryTable createDfsTable() throws DirectoryTableException {
        DirectoryTableFactory dtFactory = new DirectoryTableFactory();
        DirectoryTable dfsTable = DirectoryTableFactory.getDirectoryTableInstance(fileType, emptyString, emptyString);
        dfsTable.create(DFSTAB);

        return dfsTable;
    }

    /**
     * Each call returns a fresh instance opened on DFSTAB. The caller owns it and must close it.
     */
    private DirectoryTable openDfsTable() throws DirectoryTableException {
        DirectoryTableFactory dtFactory = new DirectoryTableFactory();
        DirectoryTable dfsTable = DirectoryTableFactory.getDirectoryTableInstance(fileType, emptyString, emptyString);
        dfsTable.open(DFSTAB);

        return dfsTable;
    }

    // create a new DirectoryRow for a particular DirectoryTable based on a FsMgrShare object
    private DirectoryRow makeRow(DirectoryTable givenTable, FsMgrShare givenShare) throws DirectoryTableException {
        DirectoryRow newRow = givenTable.getRowInstance();
        // Element i goes to column i + 1. A four-element array fills columns 1 to 4, so element 0
        // lands in commandColumn.
        String[] argArray = givenShare.toArray(true);

        for (int i = 0; i < argArray.length; i++) {
            newRow.putColumn(i + 1, argArray[i]);
        }

        return newRow;
    }

    /**
     * Scans a row as command, options, resource and pathname. Example: the columns share, -F, nfs,
     * -d, "my, files", -, /export give fstype nfs. The two description pieces are joined as "my
     * files" and then unquoted to my files, followed by resource - and pathname /export.
     */
    private FsMgrShare parseShareEntry(DirectoryRow givenRow) throws DirectoryTableException {
        String resource = null;
        String pathname = null;
        String desc = null;
        String fstype = null;
        String fsspecific = null;
        String tempOption = emptyString;
        int currentColumn = commandColumn;
        boolean tryingOption = true;

        // check the first column for the command
        String command = givenRow.getColumn(currentColumn++);

        int i = 0;
        while(i < shareCommands.length) {
            if (command.equals(shareCommands[i]))
                break;
            i++;
        }

        if (i == shareCommands.length)
            return null;

        while(tryingOption) {
            // Running out of columns while still reading options rejects the whole row.
            if ((tempOption = givenRow.getColumn(currentColumn)) == null) {
                return null;
            }

            // The value is taken from the next column and currentColumn then skips past it.
            // Options may come in any order, and a repeated flag overwrites its earlier value.
            if (tempOption.equals(FSTypeOption)) {
                tempOption = givenRow.getColumn(++currentColumn);
                fstype = tempOption;
                currentColumn++;
            }
            else if (tempOption.equals(FSSpecOption)) {
                tempOption = givenRow.getColumn(++currentColumn);
                fsspecific = tempOption;
                currentColumn++;
            }
            else if (tempOption.equals(descOption)) {
                // get the description which could have spaces and can be surrounded with " characters
                desc = null;
                boolean matching = false;
                int idx = 0;

                do {
                    tempOption = givenRow.getColumn(++currentColumn);

                    // A null or empty column ends the description even if a quote is still
                    // unmatched.
                    if (tempOption == null)
                        break;
                    else if (tempOption.length() == 0)
                        break;

                    // look for a matching double quote character
                    idx = 0;
                    while(true) {
                        if ((idx = tempOption.indexOf(quote, idx)) != -1) {
                            // Each double quote flips matching. A piece such as "x" holds two
                            // quotes and leaves matching false, so a quoted one-word description
                            // is read from a single column.
                            matching = matching ? false : true;
                            idx++;
                            continue;
                        }
                        break;
                    }
                    // Pieces are rejoined with single spaces, whatever separated them originally.
                    desc = (desc != null) ? new StringBuffer(desc).append(space).append(tempOption).toString() :
                                            tempOption;

                } while(matching);

                // make sure that we found a description
                if (desc == null)
                    return null;

                // Quotes are stripped only when they are at both ends of the whole joined
                // description.
                if (desc.startsWith(quote) && desc.endsWith(quote)) {
                    desc = desc.substring(1, desc.length() - 1);
                }

                // Moves past the last description column to the next candidate option.
                currentColumn++;
            }
            else
                tryingOption = false;
        }

        // Rejects a row that does not reach the column where the resource should be. The resource
        // and then the pathname are read from consecutive columns.
        if (givenRow.getNumberOfColumns() < currentColumn)
            return null;


        resource = givenRow.getColumn(currentColumn++);
        pathname = givenRow.getColumn(currentColumn);

        return new FsMgrShare(resource, pathname, fstype, fsspecific, desc);
    }
}
