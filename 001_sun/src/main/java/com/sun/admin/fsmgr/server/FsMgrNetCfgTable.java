/*
 * Lists the network ids from the "netconfig" table through the directory-table service. The
 * constructor loads the table definitions to find the networkId column. list opens the table,
 * collects each non-null value in row order and closes it. A missing table gives an empty list,
 * while other table errors close the table and are rethrown.
 */
package com.sun.admin.fsmgr.server;

import com.sun.admin.cis.service.directorytable.DirectoryRow;
import com.sun.admin.cis.service.directorytable.DirectoryTable;
import com.sun.admin.cis.service.directorytable.DirectoryTableDoesNotExistException;
import com.sun.admin.cis.service.directorytable.DirectoryTableException;
import com.sun.admin.cis.service.directorytable.DirectoryTableFactory;
import com.sun.admin.cis.service.directorytable.FileTableDefinitions;

import java.util.Vector;

// This class is used to get the list of netconfig entries.
public class FsMgrNetCfgTable {
    public static final String NETCFGTAB        = new String("netconfig");

    private static final String networkId   = new String("networkId");

    /**
     * Resolved from the loaded definitions in the constructor and used for every row read by list.
     */
    private int networkIdColumn;

    private static final String fileType        = new String("File");
    private static final String emptyString     = new String("");

    private FileTableDefinitions fileTableDefinitions = new FileTableDefinitions();

    private FsMgrFactoryImpl factoryImpl;

    public FsMgrNetCfgTable(FsMgrFactoryImpl factImpl) throws DirectoryTableException {
        factoryImpl = factImpl;

        fileTableDefinitions.loadTableDefinitions(NETCFGTAB);
        networkIdColumn      = fileTableDefinitions.getColumnNumber(networkId);
    }

    private DirectoryTable openNetCfgTable() throws DirectoryTableException {
        DirectoryTableFactory dtFactory = new DirectoryTableFactory();
        DirectoryTable netCfgTable = DirectoryTableFactory.getDirectoryTableInstance(fileType, emptyString, emptyString);

        // Each call returns a new instance opened by table name, which the caller must close.
        netCfgTable.open(NETCFGTAB);

        return netCfgTable;
    }

    // list the entries in the NetCfgTable
    public Vector list() throws DirectoryTableException {
        String       networkIdString;
        Vector fileList     = new Vector();
        DirectoryTable netCfgTable = null;

        try {
            netCfgTable = openNetCfgTable();
            DirectoryRow givenRow = netCfgTable.getFirstRow();

            while(givenRow != null) {
                networkIdString = givenRow.getColumn(networkIdColumn);
                // Rows with no networkId value are skipped, not added as null.
                if (networkIdString != null)
                    fileList.addElement(networkIdString);
                givenRow = netCfgTable.getNextRow();
            }

            netCfgTable.close();
        }
        catch (DirectoryTableDoesNotExistException dtdnee) {}
        catch (DirectoryTableException dte) {
            // netCfgTable is still null when opening failed, so there is nothing to close in that
            // case.
            if (netCfgTable != null)
                netCfgTable.close();

            throw dte;
        }

        return fileList;
    }
}
