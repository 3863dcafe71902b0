package com.sun.admin.hostmgr.server;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.AdminMgmtScope;
import com.sun.admin.cis.common.FilterItem;
import com.sun.admin.cis.common.ListProperties;
import com.sun.admin.cis.common.QuickVector;
import com.sun.admin.cis.server.AdminFactoryImpl;
import com.sun.admin.cis.server.AdminServerImpl;
import com.sun.admin.cis.service.directorytable.DirectoryFilter;
import com.sun.admin.cis.service.directorytable.DirectoryRow;
import com.sun.admin.cis.service.directorytable.DirectoryTable;
import com.sun.admin.cis.service.directorytable.DirectoryTableAccessException;
import com.sun.admin.cis.service.directorytable.DirectoryTableConnectionException;
import com.sun.admin.cis.service.directorytable.DirectoryTableDoesNotExistException;
import com.sun.admin.cis.service.directorytable.DirectoryTableException;
import com.sun.admin.cis.service.directorytable.DirectoryTableFactory;
import com.sun.admin.cis.service.directorytable.TableDefinitions;
import com.sun.admin.cis.service.security.SecurityToken;
import com.sun.admin.hostmgr.common.HostData;
import com.sun.admin.hostmgr.common.HostException;

import java.rmi.RemoteException;
import java.util.Vector;

/**
 * Server-side host manager. Every public method first checks the session token and then the
 * management scope, so a bad token or scope fails with EXM_HST_SRV80 or EXM_HST_SRV81 before any
 * directory table is opened. The prime/next paging cursor is kept in instance fields, so
 * listHostsPrime and listHostsNext must be called on the same object, and only one paged listing
 * can run at a time.
 */
public class
HostMgrImpl
	extends
        AdminFactoryImpl
	implements HostMgr
{


	// Directory table columns

    private int ethersColumnAddr;
    /**
     * Column numbers are shared by the hosts and ethers rows read below and by the search rows
     * built to match them.
     */
    private int ethersColumnName;
    private int hostsColumnAddr;
    private int hostsColumnCname;
    private int hostsColumnAliases;
    private int hostsColumnComment;

	////////////////////////////

    private DirectoryRow etherListRow;
    private DirectoryRow etherMatchRow;
    /**
     * Sorted hosts rows saved by listHostsPrime. listHostsNext reads them from 1-based index
     * hostListIndex.
     */
    private DirectoryRow hostListRow;

    // the requested number of hosts per chunk
	private int chunkSize;

    private boolean sortAscending = true;
    /**
     * Index and limit both start at 1. Because the two are equal, listHostsNext returns an empty
     * vector if no prime has produced rows.
     */
    private int hostListLimit = 1;
    private int hostListIndex = 1;
    private int hostListIncrement = 1;
    private TableDefinitions ethersTableDefn;
    private AdminServerImpl adminSvr;
    private AdminMgmtScope scope;

    //*****************************************************************
    // hosts methods...
    //*****************************************************************

    /**
     * Creates a Vector containing instances of
     * <code>HostData</code> objects that
     * <code>hostPattern</code> matches,
     * namely all hosts that have <code>hostPattern</code>
     * as a canonical host name.
     * @param sessionToken The authenticated client's security token.
     * @param hostPattern The pattern that a host name can match.
     * @return A Vector of <code>HostData</code>
     *         objects corresponding to <code>hostPattern</code>.
     * @exception HostException A specific exception
     *                        corresponding to the major error
     *                        code from the lower level directory
     *                        service.
     * @exception AdminException A general exception
     *                           corresponding to other errors.
     * @exception RemoteException The superclass for all remote exceptions.
     */
    public
    Vector
    getHostsByName(
		SecurityToken sessionToken,
		String hostPattern
		)
		throws RemoteException, AdminException
	{
        Vector retVect = new Vector();
        DirectoryTable nisTab = null;

        // Check security token
        try {
            // The token is checked before anything else, so an unverified caller never reaches the
            // directory.
            adminSvr.checkVerifier(sessionToken,null);
        } catch (AdminException e) {
            // bad verifier
            throw new HostException("EXM_HST_SRV80",
                "getHostsByName");
        }
        // Get the management scope
        try {
            // Only the success of this call matters here. The table URL below comes from the scope
            // field.
            adminSvr.getMgmtScope(sessionToken);
        } catch (AdminException e) {
            // bad management scope
            throw new HostException(
                "EXM_HST_SRV81",
                "getHostsByName");
        }

        try {

            // Search for all rows that match the requested host.

			nisTab = DirectoryTableFactory.getDirectoryTableInstance(
				scope.toDirectoryTableURL());

            TableDefinitions tDefs = nisTab.getTableDefinitionsInstance();
            tDefs.loadTableDefinitions("hosts");
            nisTab.open(tDefs);

			// Build the selection row (match on host name == hostPattern)
            DirectoryRow search_row = nisTab.getRowInstance();
            search_row.putColumn(hostsColumnCname,
                                 hostPattern);

            // set up rows to be populated in search
			DirectoryRow rows = nisTab.getAll(search_row);
            if (rows != null) {
                // Directory rows are 1-based, so the loop runs from 1 to getNumberOfRows
                // inclusive.
                retVect = new Vector(rows.getNumberOfRows());
                for (int i = 1; i <= rows.getNumberOfRows(); i++) {
                    HostData hostObj = new HostData();
                    hostObj.setNetworkAddress(
                        rows.getColumn(hostsColumnAddr, i));
                    hostObj.setHostName(
                        rows.getColumn(hostsColumnCname, i));
                    hostObj.setAliases(
                        rows.getColumn(hostsColumnAliases, i));
                    hostObj.setDescription(
                        rows.getColumn(hostsColumnComment, i));

                    // The Ethernet address is fetched separately for each matched host, by its
                    // canonical name.
                    String ethAddr = getEtherAddrByHost(
                        sessionToken, hostObj.getHostName());

                    hostObj.setEthernetAddress(ethAddr);
                    retVect.addElement(hostObj);
                } // for
            }
        } // try
        catch (DirectoryTableDoesNotExistException e) {
            // Deliberately ignored
        }
        catch (DirectoryTableAccessException e) {
            logDirTableException(sessionToken,
                                 "LM_3202", "hosts", e);
            HostException he = new HostException(
                "EXM_HST_SRV30");
            throw new HostException("EXM_HST_SRV20", he);
        }
        catch (DirectoryTableConnectionException e) {
            logDirTableException(sessionToken,
                                 "LM_3203", "hosts", e);
            HostException he = new HostException(
                "EXM_HST_SRV31");
            throw new HostException("EXM_HST_SRV20", he);
        }
        catch (DirectoryTableException e) {
            logDirTableException(sessionToken,
                                 "LM_3008", "hosts", e);
            HostException he = new HostException(
                "EXM_HST_SRV32");
            throw new HostException("EXM_HST_SRV20", he);
        }
        catch (HostException e) {
            throw new HostException(
                "EXM_HST_SRV20", e);
        }
        catch (Exception e) {
            logException(sessionToken,
                         "LM_3008", "getHostsByName", e);
            HostException he = new HostException(
                "EXM_HST_SRV99", e);
            throw new HostException("EXM_HST_SRV20", he);
        } finally {
            // This runs on every path, including rethrows, so the table is never left open.
            if (nisTab != null) {
                nisTab.close();
            }
        }
	    return retVect;
	}

    /**
     * Returns a Vector of <code>HostData</code> objects matched by
     * a list operation based on the filter object in
     * <code>listProps</code>, sorted on the column and in the order
     * that <code>listProps</code> requests.
     * @param sessionToken The authenticated client's security token.
     * @param listProps A filter object containing criteria to match hosts.
     * @return A Vector of <code>HostData</code>
     *         objects matching filter criteria.
     * @exception HostException A specific exception
     *                        corresponding to the major error
     *                        code from the lower level directory
     *                        service.
     * @exception AdminException A general exception
     *                           corresponding to other errors.
     * @exception RemoteException The superclass for all remote exceptions.
     */
	public
    Vector
    listHosts(
		SecurityToken sessionToken,
		ListProperties listProps
		)
		throws RemoteException, AdminException
	{
        int count = 0;
        DirectoryTable hostsTab = null;
        QuickVector rv = null;

        // Check security token
        try {
            adminSvr.checkVerifier(sessionToken,null);
        } catch (AdminException e) {
            // bad verifier
            throw new HostException("EXM_HST_SRV80",
                "listHosts");
        }
        // Check management scope
        try {
            adminSvr.getMgmtScope(sessionToken);
        } catch (AdminException e) {
            // bad management scope
            throw new HostException(
                "EXM_HST_SRV81",
                "listHosts");
        }

        // A null listProps is rejected before any table is opened.
        if (listProps == null) {
            logInternalError(sessionToken,
                             "LM_3009", "listHosts",
                             "listProps == null");
            throw new HostException("EXM_HST_SRV21",
                new HostException("EXM_HST_SRV99"));
        }

        try {

            // Cache the ethers list
            DirectoryRow ethersRows = cacheEthersList(sessionToken);

			// Open the host table
            hostsTab = DirectoryTableFactory.getDirectoryTableInstance(
				scope.toDirectoryTableURL());
            TableDefinitions tDefs = hostsTab.getTableDefinitionsInstance();
            tDefs.loadTableDefinitions("hosts");
            // The ethers definitions are used only to match against the cached ethers rows. The
            // table itself is opened with the hosts definitions.
            TableDefinitions etherDefs = hostsTab.getTableDefinitionsInstance();
            etherDefs.loadTableDefinitions("ethers");
            hostsTab.open(tDefs);

            Vector filters = listProps.getFilters();
            DirectoryRow rows;

				// set up rows
            if (filters != null && !filters.isEmpty()) {
                DirectoryFilter filter = new DirectoryFilter(filters.size());

                FilterItem filterItem;
                for (int i = 0; i < filters.size(); ++i) {
                    filterItem = (FilterItem) filters.elementAt(i);
                    // Filter attributes are mapped to hosts column numbers. Items are added in
                    // list order with their own boolean operator.
                    filter.add(mapHostColumnToNum(filterItem.getAttribute()),
                        filterItem.getBooleanOperator(),
                        filterItem.getOperator(),
                        filterItem.getValue());
                }
                rows = hostsTab.getAll(filter);
            } else {
				// null filter should get all rows...
                rows = hostsTab.getAll();
            }

            int numRows;
            int index;
            int limit;
            int increment;
            if (rows != null) {
                // The rows are always sorted ascending by the mapped column. Descending order is
                // produced by walking the rows backwards, not by sorting again.
                rows.sortByColumn(mapHostColumnToNum(
                    listProps.getSortColumn()),
                    tDefs);
                rv = new QuickVector(rows.getNumberOfRows());
                numRows = rows.getNumberOfRows();
                // The size is set first so that quickSetElementAt can write slots 0 to n-1. It
                // shrinks as empty-name rows are skipped, so the final size always equals count.
                rv.setSize(numRows);
                if (listProps.isSortOrderAscending()) {
                    index = 1;
                    limit = rows.getNumberOfRows() + 1;
                    increment = 1;
                } else {
                    index = rows.getNumberOfRows();
                    limit = 0;
                    increment = -1;
                }
            } else {
                rv = new QuickVector(0);
                rv.setSize(0);
                // With all values zero, index equals limit, so the loop below never runs and never
                // touches the null rows.
                increment = 0;
                limit = 0;
                index = 0;
                numRows = 0;
            }

            // With 3 rows, ascending visits 1, 2, 3 and stops at limit 4. Descending visits 3, 2,
            // 1 and stops at limit 0.
            while (index != limit) {
                // rows without a host name are skipped and shrink the result
                if (rows.getColumn(hostsColumnCname,
                    index).length() == 0) {
                    index += increment;
                    numRows--;
                    rv.setSize(numRows);
                    continue;
                }
                HostData hostObj = new HostData();
                hostObj.setNetworkAddress(
                    rows.getColumn(hostsColumnAddr, index));
                hostObj.setHostName(
                    rows.getColumn(hostsColumnCname, index));
                hostObj.setAliases(
                    rows.getColumn(hostsColumnAliases, index));
                hostObj.setDescription(
                    rows.getColumn(hostsColumnComment, index));

                if (ethersRows != null) {
                    DirectoryRow search_row = hostsTab.getRowInstance();
                    search_row.putColumn(ethersColumnName,
                                         hostObj.getHostName());
                    // A result greater than 0 is the matching ethers row number. Any other value
                    // leaves the Ethernet address unset.
                    int row = ethersRows.getFirstRow(search_row,
                                                     etherDefs);
                    if (row > 0) {
                        String ethAddr = ethersRows.getColumn(ethersColumnAddr,
                                                              row);
                        hostObj.setEthernetAddress(ethAddr);
                    }
                } // null etherslist

                rv.quickSetElementAt(hostObj, count++);
                index += increment;
            }
            // Returning from inside try still runs the finally block, which closes the hosts
            // table.
            return rv;

		} // try
        catch (DirectoryTableDoesNotExistException e) {
            // Deliberately ignored
        } catch (DirectoryTableAccessException e) {
            logDirTableException(sessionToken,
                                 "LM_3202", "hosts", e);
            HostException he = new HostException(
                "EXM_HST_SRV30");
            throw new HostException("EXM_HST_SRV21", he);
        }
        catch (DirectoryTableConnectionException e) {
            logDirTableException(sessionToken,
                                 "LM_3203", "hosts", e);
            HostException he = new HostException(
                "EXM_HST_SRV31");
            throw new HostException("EXM_HST_SRV21", he);
        }
        catch (DirectoryTableException e) {
            logDirTableException(sessionToken,
                                 "LM_3009", "hosts", e);
            HostException he = new HostException(
                "EXM_HST_SRV32");
            throw new HostException("EXM_HST_SRV21", he);
        }
        catch (HostException e) {
            throw new HostException(
                "EXM_HST_SRV21", e);
        }
        catch (Exception e) {
            logException(sessionToken,
                         "LM_3009", "listHosts", e);
            HostException he = new HostException(
                "EXM_HST_SRV99", e);
            throw new HostException("EXM_HST_SRV21", he);
        } finally {
            if (hostsTab != null) {
                hostsTab.close();
            }
        }
	    // This is reached only after a DirectoryTableDoesNotExistException. rv is null if that
	    // exception came before rv was assigned.
	    return rv;
	}


    //************************************************************************
    // Functions that support the list-next-prime paradigm.
    //
    // This sections implements the list by reading all the rows requested
    // into a row, then creating a Vector of same size requested, then it
    // converts the rows to HostData objects and adds to Vector until so
    // many objects are in Vector
    //************************************************************************


	/**
     * Prepares a list operation based on the filter object in
     * <code>listProps</code> and returns how many objects match it.<br>
     * Typically called by the list-next-prime API paradigm:
     * listPrime returns a count of how many objects match list criteria
     * then listNext calls fetches a Vector of listPrime objects.<br>
     * Note that <code>listProps.setChunkSize</code>
     * should always be called before this method.
     * @param sessionToken The authenticated client's security token.
     * @param listProps A filter object containing criteria to match hosts.
     * @return The number of objects matching list
     * @exception HostException A specific exception
     *                        corresponding to the major error
     *                        code from the lower level directory
     *                        service.
     * @exception AdminException A general exception
     *                           corresponding to other errors.
     * @exception RemoteException The superclass for all remote exceptions.
     */
	public
    int
    listHostsPrime(
		SecurityToken sessionToken,
		ListProperties listProps
		)
		throws RemoteException, AdminException
	{
        DirectoryTable hostsTab = null;
        DirectoryRow tmprow = null;

        // Check security token
        try {
            adminSvr.checkVerifier(sessionToken,null);
        } catch (AdminException e) {
            // bad verifier
            throw new HostException("EXM_HST_SRV80",
                "listHostsPrime");
        }
        // Check management scope
        try {
            adminSvr.getMgmtScope(sessionToken);
        } catch (AdminException e) {
            // bad management scope
            throw new HostException(
                "EXM_HST_SRV81",
                "listHostsPrime");
        }

        if (listProps == null ||
			listProps.getChunkSize() < 1) {
            logInternalError(sessionToken,
                             "LM_3009", "listHostsPrime",
                             "listProps == null || listProps.getChunkSize()<1");
            throw new HostException("EXM_HST_SRV21",
                new HostException("EXM_HST_SRV99"));
        }

        // The chunk size and sort order are kept on the object for later listHostsNext calls. A
        // chunk size below 1 was rejected above because it sizes each returned vector.
        chunkSize = listProps.getChunkSize();
        sortAscending = listProps.isSortOrderAscending();
        try {

            // Cache the ethers list
            etherListRow = cacheEthersList(sessionToken);


			// Open the host table
            hostsTab = DirectoryTableFactory.getDirectoryTableInstance(
				scope.toDirectoryTableURL());
            TableDefinitions tDefs = hostsTab.getTableDefinitionsInstance();
            tDefs.loadTableDefinitions("hosts");
            hostsTab.open(tDefs);

            Vector filters = listProps.getFilters();

				// set up rows
            if (filters != null && !filters.isEmpty()) {
                DirectoryFilter filter = new DirectoryFilter(filters.size());

                FilterItem filterItem;
                for (int i = 0; i < filters.size(); ++i) {
                    filterItem = (FilterItem) filters.elementAt(i);
                    filter.add(mapHostColumnToNum(filterItem.getAttribute()),
                        filterItem.getBooleanOperator(),
                        filterItem.getOperator(),
                        filterItem.getValue());
                }
                tmprow = hostsTab.getAll(filter);
            } else {
				// null filter should get all rows...
                tmprow = hostsTab.getAll();
            }

            // Save results for futures listNext calls...
            hostListRow = tmprow;
            if (tmprow != null) {
                tmprow.sortByColumn(mapHostColumnToNum(
                    listProps.getSortColumn()),
                    tDefs);
                // The cursor is reset only when rows were returned.
                if (this.sortAscending) {
                    hostListIndex = 1;
                    hostListLimit = tmprow.getNumberOfRows() + 1;
                    hostListIncrement = 1;
                } else {
                    hostListIndex = tmprow.getNumberOfRows();
                    hostListLimit = 0;
                    hostListIncrement = -1;
                }
            }

		} // try
        catch (DirectoryTableDoesNotExistException e) {
            // Deliberately ignored
        } catch (DirectoryTableAccessException e) {
            logDirTableException(sessionToken,
                                 "LM_3202", "hosts", e);
            HostException he = new HostException(
                "EXM_HST_SRV30");
            throw new HostException("EXM_HST_SRV21", he);
        }
        catch (DirectoryTableConnectionException e) {
            logDirTableException(sessionToken,
                                 "LM_3203", "hosts", e);
            HostException he = new HostException(
                "EXM_HST_SRV31");
            throw new HostException("EXM_HST_SRV21", he);
        }
        catch (DirectoryTableException e) {
            logDirTableException(sessionToken,
                                 "LM_3009", "hosts", e);
            HostException he = new HostException(
                "EXM_HST_SRV32");
            throw new HostException("EXM_HST_SRV21", he);
        }
        catch (HostException e) {
            throw new HostException(
                "EXM_HST_SRV21", e);
        }
        catch (Exception e) {
            logException(sessionToken,
                         "LM_3009", "listHostsPrime", e);
            HostException he = new HostException(
                "EXM_HST_SRV99", e);
            throw new HostException("EXM_HST_SRV21", he);
        } finally {
            if (hostsTab != null) {
                hostsTab.close();
            }
        }
        // no rows were read when the table is empty or does not exist
	    return (tmprow != null) ? tmprow.getNumberOfRows() : 0;
	}

    /**
     * Fetches a Vector of <code>HostData</code> objects matched by
     * a list operation based on the filter object in
     * <code>listProps</code> and the objects are returned
     * in the manner of list-next-prime API paradigm:<br>
     * &nbsp;listPrime returns a count of how many objects match list criteria,<br>
     * &nbsp;then listNext calls fetches a Vector of listPrime objects.<br>
     * &nbsp;Then repeat until the last chunk size of objects.
     * @param sessionToken The authenticated client's security token.
     * @return A Vector of chunkSize number of
     *         <code>HostData</code>
     *         objects matching filter criteria.
     * @exception HostException A specific exception
     *                        corresponding to the major error
     *                        code from the lower level directory
     *                        service.
     * @exception AdminException A general exception
     *                           corresponding to other errors.
     * @exception RemoteException The superclass for all remote exceptions.
     */
 	public
    Vector
    listHostsNext(
        SecurityToken sessionToken
        )
		throws RemoteException, AdminException
	{
        int cs;
        int count = 0;
        QuickVector rv;

        // Check security token
        try {
            adminSvr.checkVerifier(sessionToken,null);
        } catch (AdminException e) {
            // bad verifier
            throw new HostException("EXM_HST_SRV80",
                "listHostsNext");
        }
        // Check managment scope
        try {
            adminSvr.getMgmtScope(sessionToken);
        } catch (AdminException e) {
            // bad management scope
            throw new HostException(
                "EXM_HST_SRV81",
                "listHostsNext");
        }

        // cs counts the slots still free in this chunk.
        cs = chunkSize;

        rv = new QuickVector(chunkSize);

		try {
            // The vector is pre-sized so that elements can be placed by index. It is trimmed below
            // when the chunk is not full.
            rv.setSize(chunkSize);
            while (cs > 0) {
                // The cursor has reached the end of the rows saved by listHostsPrime.
                if (hostListIndex == hostListLimit) {
                    break;
                }

                // A row with no host name is skipped without using up a slot, so a chunk can draw
                // on more than chunkSize rows.
                if (hostListRow.getColumn(hostsColumnCname,
                    hostListIndex).length() == 0) {
                    hostListIndex += hostListIncrement;
                    continue;
                }
                HostData hostObj = new HostData();
                hostObj.setNetworkAddress(
                    hostListRow.getColumn(hostsColumnAddr, hostListIndex));
                hostObj.setHostName(
                    hostListRow.getColumn(hostsColumnCname, hostListIndex));
                hostObj.setAliases(
                    hostListRow.getColumn(hostsColumnAliases, hostListIndex));
                hostObj.setDescription(
                    hostListRow.getColumn(hostsColumnComment, hostListIndex));

                if (etherListRow != null) {
                    // The Ethernet lookup runs only when both the cached ethers rows and their
                    // table definitions are present.
                    if (ethersTableDefn != null) {
                        etherMatchRow.putColumn(ethersColumnName,
                                                hostObj.getHostName());
                        int row = etherListRow.getFirstRow(etherMatchRow,
                                                       ethersTableDefn);
                        if (row > 0) {
                            String ethAddr = etherListRow.getColumn(ethersColumnAddr,
                                                                    row);
                            hostObj.setEthernetAddress(ethAddr);
                        }
                    }
                } // null etherslist

                rv.quickSetElementAt(hostObj, count++);

                cs--;
                // The advanced cursor stays in the fields, so the next call resumes here. For
                // example, 25 named rows with chunkSize 10 give chunks of 10, 10 and 5, then empty
                // vectors.
                hostListIndex += hostListIncrement;
            }

		} // try
        catch (DirectoryTableException e) {
            logDirTableException(sessionToken,
                                 "LM_3009", "hosts", e);
            HostException he = new HostException(
                "EXM_HST_SRV32");
            throw new HostException("EXM_HST_SRV21", he);
        } catch (Exception e) {
            logException(sessionToken,
                         "LM_3009", "listHostsNext", e);
            HostException he = new HostException(
                "EXM_HST_SRV99", e);
            throw new HostException("EXM_HST_SRV21", he);
        }

        // The last chunk is trimmed so its size equals the number of hosts actually placed in it.
        if (count < chunkSize) {
            rv.setSize(count);
        }

        return rv;
	}

}
