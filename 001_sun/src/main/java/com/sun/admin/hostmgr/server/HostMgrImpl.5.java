package com.sun.admin.hostmgr.server;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.AdminMgmtScope;
import com.sun.admin.cis.server.AdminFactoryImpl;
import com.sun.admin.cis.service.directorytable.DirectoryFilter;
import com.sun.admin.cis.service.directorytable.DirectoryRow;
import com.sun.admin.cis.service.directorytable.DirectoryTable;
import com.sun.admin.cis.service.directorytable.DirectoryTableAccessException;
import com.sun.admin.cis.service.directorytable.DirectoryTableConnectionException;
import com.sun.admin.cis.service.directorytable.DirectoryTableDoesNotExistException;
import com.sun.admin.cis.service.directorytable.DirectoryTableException;
import com.sun.admin.cis.service.directorytable.DirectoryTableFactory;
import com.sun.admin.cis.service.directorytable.DirectoryTableRowNotFoundException;
import com.sun.admin.cis.service.directorytable.DirectoryTableRowNotUniqueException;
import com.sun.admin.cis.service.directorytable.TableDefinitions;
import com.sun.admin.cis.service.security.SecurityToken;
import com.sun.admin.hostmgr.common.HostData;
import com.sun.admin.hostmgr.common.HostException;
import com.sun.admin.hostmgr.common.HostWarningException;
import com.sun.admin.hostmgr.common.NetworkData;

import java.rmi.RemoteException;

/**
 * <p>
 * Hosts Manager Administrator: remote Java object which implements
 * operations issued by the client.
 */
public class HostMgrImpl extends AdminFactoryImpl implements HostMgr {

    // Directory scope
    private AdminMgmtScope scope;

    // For refreshing cache use
    private DirectoryRow etherMatchRow;
    /**
     * Written only by cacheEthersList, together with etherMatchRow.
     */
    private TableDefinitions ethersTableDefn;

    // Netmasks Table column indexes
    private int netmasksColumnAddr;
    /**
     * Column positions used for every netmasks row and filter in this class.
     */
    private int netmasksColumnMask;

    // Ethers Table column indexes
    private int ethersColumnAddr;
    /**
     * Column positions in ethers rows: ethersColumnAddr holds the ethernet address and
     * ethersColumnName the host name.
     */
    private int ethersColumnName;

    /**
     * This internal method changes the netmask entry of a network. If the
     * new data has no netmask, the entry is deleted; if the current data
     * has none, a new entry is added. Otherwise, the entry is modified.
     *
     * @param token       the token used to authenticate server
     * @param hostData    the current network data
     * @param newHostData the new network data
     * @return false if an equal netmask entry already exists, else true
     */
    private boolean setNetmask(SecurityToken token, NetworkData hostData,
                               NetworkData newHostData)
            throws RemoteException, AdminException {

        DirectoryFilter filter = new DirectoryFilter(2);
        DirectoryTable table = null;

        // The empty-mask check comes first, so a request that clears the mask never reaches the
        // add or conflict paths. If the current mask is also empty, deleteNetmask returns without
        // touching the table.
        if (newHostData.getNetmask().length() == 0) {

            // They want to delete the netmask. Let deleteNetmask handle
            // this.
            deleteNetmask(token, hostData);

            return (true);
        }

        if (hostData.getNetmask().length() == 0) {

            // There is no netmask yet, so add the new one.
            return (addNetmask(token, newHostData));
        }
        if (!hostData.getNetworkAddress().equals(
                newHostData.getNetworkAddress())
                ) {

            // The network address has changed. Make sure that there is no
            // conflict...
            String mask = "";
            try {
                // Lookup errors are rethrown as EXM_HST_SRV10, the code every failure of this
                // method uses.
                mask = getNetmask(token, newHostData);
            } catch (HostException hex) {
                throw new HostException("EXM_HST_SRV10", hex);
            }

            // A null or empty mask from getNetmask means the new network has no entry yet, so the
            // modify may go ahead.
            if ((mask != null) && (mask.length() > 0)) {

                // The new network already has a netmask associated with
                // it in the table. If the masks match, no-op. Otherwise,
                // it must already be in use, so fail.
                if (mask.equals(newHostData.getNetmask())) {
                    // Returning false leaves the old entry in place: an equal mask is already
                    // recorded for the new address, and no row is modified.
                    return (false);
                }
                // This is thrown outside the try block, so callers get EXM_HST_SRV45 itself, not
                // nested in EXM_HST_SRV10 like the failures below.
                throw new HostException("EXM_HST_SRV45");
            }
        }
        try {
            table = DirectoryTableFactory.
                    getDirectoryTableInstance(scope.toDirectoryTableURL());
            TableDefinitions defn = table.getTableDefinitionsInstance();

            defn.loadTableDefinitions("netmasks");

            table.open(defn);

            // The current entry is found by the old network id, with two conditions on the address
            // column: the id as it is, and the id followed by a dot. deleteNetmask uses the same
            // two conditions, so both methods find the same row.
            filter.add(netmasksColumnAddr,
                    1,
                    5,
                    hostData.getNetId());
            filter.add(netmasksColumnAddr,
                    3,
                    3,
                    hostData.getNetId() + "."
            );

            DirectoryRow row = table.getFirstRow(filter);
            // Only the first matching row is used; no match is reported as EXM_HST_SRV43.
            if (row == null) {
                throw new HostException("EXM_HST_SRV43");
            }

            DirectoryRow newRow = table.getRowInstance();

            newRow.putColumn(netmasksColumnMask, newHostData.getNetmask());
            if (hostData.getNetworkAddress().equals(
                    newHostData.getNetworkAddress())
                    ) {
                // An unchanged address is copied from the stored row rather than taken from the
                // new data, so the row's key is written back exactly as the table holds it.
                newRow.putColumn(netmasksColumnAddr, row.getColumn(netmasksColumnAddr));
            } else {
                newRow.putColumn(netmasksColumnAddr, newHostData.getNetworkAddress());
            }

            // The found row is replaced in one call, so an address change and a mask change are
            // stored together.
            table.modifyRow(row, newRow);

        } catch (DirectoryTableRowNotFoundException drnfe) {
            HostException hex = new HostException("EXM_HST_SRV43");
            throw new HostException("EXM_HST_SRV10", hex);

        } catch (DirectoryTableDoesNotExistException dtdnee) {
            HostException hex = new HostException("EXM_HST_SRV41");
            throw new HostException("EXM_HST_SRV10", hex);

        } catch (DirectoryTableAccessException dtae) {
            logDirTableException(token, "LM_3202",
                "netmasks", dtae);
            HostException hex = new HostException("EXM_HST_SRV30");
            throw new HostException("EXM_HST_SRV10", hex);

        } catch (DirectoryTableConnectionException dtce) {

            logDirTableException(token,
                "LM_3203",
                "netmasks", dtce);

            HostException hex = new HostException("EXM_HST_SRV31");
            throw new HostException("EXM_HST_SRV10", hex);

        } catch (DirectoryTableException dtex) {

            logDirTableException(token,
                "LM_3105",
                "netmasks", dtex);

            HostException hex = new HostException("EXM_HST_SRV32");
            throw new HostException("EXM_HST_SRV10", hex);
        } catch (HostException hex) {
            // This also catches the EXM_HST_SRV43 raised above when no row matches, so every
            // failure inside the try reaches the caller as EXM_HST_SRV10 with the cause nested.
            throw new HostException("EXM_HST_SRV10", hex);
        } catch (Exception e) {
            logException(token, "LM_3105",
                "setNetmask", e);
            HostException hex = new HostException("EXM_HST_SRV99", e);
            throw new HostException("EXM_HST_SRV10", hex);

        } finally {
            // The table is null when the factory call failed, so close is skipped. Otherwise it is
            // closed on every exit path, including the ones that throw.
            if (table != null) {
                table.close();
            }
        }
        return (true);
    }

    /**
     * This method adds a netmask entry to the directory.
     *
     * @param token       the token used to authenticate the caller
     * @param newHostData the network data used when adding the netmask
     * @return false if nothing was added, true if the entry was added
     */
    private boolean addNetmask(SecurityToken token, NetworkData newHostData)
            throws RemoteException, AdminException {

        // An empty mask adds nothing and returns false, the same result as an equal mask that is
        // already present.
        if (newHostData.getNetmask().length() == 0) {

            // No netmask specified, so there is nothing to add.

            return (false);
        }

        String netmask = "";
        try {
            netmask = getNetmask(token, newHostData);
        } catch (HostException hex) {
            // Lookup errors are rethrown as EXM_HST_SRV11, the code every failure of this method
            // uses.
            throw new HostException("EXM_HST_SRV11", hex);
        }

        if ((netmask != null) && (netmask.length() > 0)) {

            // A mask for this network already exists.
            // If the masks match, no-op. Else, fail.

            if (netmask.equals(newHostData.getNetmask())) {
                return (false);
            }
            throw new HostException("EXM_HST_SRV45");
        }

        DirectoryTable table = null;
        try {

            table = DirectoryTableFactory.
                    getDirectoryTableInstance(scope.toDirectoryTableURL());
            TableDefinitions defn = table.getTableDefinitionsInstance();

            defn.loadTableDefinitions("netmasks");

            table.open(defn);

            DirectoryRow newRow = table.getRowInstance();

            newRow.putColumn(netmasksColumnMask, newHostData.getNetmask());

            newRow.putColumn(netmasksColumnAddr,
                    newHostData.getNetworkAddress());

            table.addRow(newRow);

        } catch (DirectoryTableRowNotUniqueException drne) {

            // This covers a duplicate that the table reports even though getNetmask found no mask,
            // and maps it to the same EXM_HST_SRV45 as the check above.
            HostException hex = new HostException("EXM_HST_SRV45");
            throw new HostException("EXM_HST_SRV11", hex);
        } catch (DirectoryTableDoesNotExistException dtdne) {
            HostException hex = new HostException("EXM_HST_SRV41");
            throw new HostException("EXM_HST_SRV11", hex);
        } catch (DirectoryTableAccessException dtae) {

            logDirTableException(token, "LM_3202",
                "netmasks", dtae);

            HostException hex = new HostException("EXM_HST_SRV30");
            throw new HostException("EXM_HST_SRV11", hex);

        } catch (DirectoryTableConnectionException dtce) {
            logDirTableException(token,
                "LM_3203",
                "netmasks", dtce);

            HostException hex = new HostException("EXM_HST_SRV31");
            throw new HostException("EXM_HST_SRV11", hex);

        } catch (DirectoryTableException dtex) {
            logDirTableException(token,
                "LM_3101",
                "netmasks", dtex);

            HostException hex = new HostException("EXM_HST_SRV32");
            throw new HostException("EXM_HST_SRV11", hex);
        } catch (Exception e) {
            logException(token, "LM_3101",
                "addNetmask", e);
            HostException hex = new HostException("EXM_HST_SRV99", e);
            throw new HostException("EXM_HST_SRV11", hex);

        } finally {
            if (table != null) {
                table.close();
            }
        }
        return (true);
    }

    /**
     * This method deletes the netmask entry of the specified network.
     *
     * @param token    the token used to authenticate the caller
     * @param hostData the network data whose netmask is deleted
     */
    private void deleteNetmask(SecurityToken token, NetworkData hostData)
            throws RemoteException, AdminException {
        DirectoryFilter filter = new DirectoryFilter(2);
        DirectoryTable table = null;

        // Nothing to delete when the current data has no mask; the table is not opened.
        if (hostData.getNetmask().length() == 0) {

            // Netmask's not set, so we don't have to delete it.
            return;
        }

        try {
            table = DirectoryTableFactory.
                    getDirectoryTableInstance(scope.toDirectoryTableURL());
            TableDefinitions defn = table.getTableDefinitionsInstance();

            defn.loadTableDefinitions("netmasks");

            table.open(defn);

            filter.add(netmasksColumnAddr,
                    1,
                    5,
                    hostData.getNetId());
            filter.add(netmasksColumnAddr,
                    3,
                    3,
                    hostData.getNetId() + "."
            );

            DirectoryRow row = table.getFirstRow(filter);
            if (row == null) {
                throw new HostException("EXM_HST_SRV43");
            }

            DirectoryRow deleteRow = table.getRowInstance();
            // The address comes from the stored row so the delete key matches the table's own
            // text; the mask comes from the caller's current data.
            deleteRow.putColumn(netmasksColumnAddr,
                    row.getColumn(netmasksColumnAddr));
            deleteRow.putColumn(netmasksColumnMask,
                    hostData.getNetmask());

            table.deleteRow(deleteRow);

        } catch (DirectoryTableRowNotFoundException drnfe) {
            HostException hex = new HostException("EXM_HST_SRV43");
            throw new HostException("EXM_HST_SRV12", hex);

        } catch (DirectoryTableDoesNotExistException dtdne) {

            // The netmasks table does not exist.
            HostException hex = new HostException("EXM_HST_SRV41");
            throw new HostException("EXM_HST_SRV12", hex);

        } catch (DirectoryTableAccessException dtae) {

            logDirTableException(token, "LM_3202",
                "netmasks", dtae);

            HostException hex = new HostException("EXM_HST_SRV30");
            throw new HostException("EXM_HST_SRV12", hex);

        } catch (DirectoryTableConnectionException dtce) {
            logDirTableException(token,
                "LM_3203",
                "netmasks", dtce);

            HostException hex = new HostException("EXM_HST_SRV31");
            throw new HostException("EXM_HST_SRV12", hex);

        } catch (DirectoryTableException dtex) {
            logDirTableException(token,
                "LM_3103",
                "netmasks", dtex);

            HostException hex = new HostException("EXM_HST_SRV32");
            throw new HostException("EXM_HST_SRV12", hex);
        } catch (HostException hex) {
            throw new HostException("EXM_HST_SRV12", hex);
        } catch (Exception e) {

            logException(token, "LM_3103",
                "deleteNetmask", e);
            HostException hex = new HostException("EXM_HST_SRV99", e);
            throw new HostException("EXM_HST_SRV12", hex);
        } finally {
            if (table != null) {
                table.close();
            }
        }
    }

    /*
     * This method takes an ethernet address and returns the HostData associated
     * with that ethernet address. Returns null if no match found.
     */
    private HostData getHostByEtherAddr(SecurityToken token,
                                        String ethernetAdd)
            throws RemoteException, AdminException {
        // An empty address has nothing to look up; null is returned without opening the table.
        if (ethernetAdd.length() == 0) {
            return (null);
        }
        DirectoryTable table = null;
        HostData newHostData = null;
        try {

            table = DirectoryTableFactory.
                    getDirectoryTableInstance(scope.toDirectoryTableURL());


            TableDefinitions defn = table.getTableDefinitionsInstance();

            defn.loadTableDefinitions("ethers");

            table.open(defn);

            DirectoryRow matchRow = table.getRowInstance();
            matchRow.putColumn(ethersColumnAddr, ethernetAdd);

            // Get the match on the first row that matches
            DirectoryRow resultRow = table.getFirstRow(matchRow);

            if (resultRow != null) {
                // Found a match
                newHostData = new HostData(resultRow.getColumn(ethersColumnName));
                newHostData.setEthernetAddress(ethernetAdd);
                // Returning from inside the try still runs the finally block, so the table is
                // closed.
                return (newHostData);
            }

        } catch (DirectoryTableRowNotFoundException drnfe) {
            // No match, whether from a thrown not-found or a missing table, is reported as null
            // rather than an error, so the duplicate checks in the callers simply pass.
            newHostData = null;

        } catch (DirectoryTableDoesNotExistException dtdne) {
            newHostData = null;

        } catch (DirectoryTableAccessException dtae) {

            logDirTableException(token, "LM_3202",
                "ethers", dtae);

            HostException hex = new HostException("EXM_HST_SRV30");
            throw new HostException("EXM_HST_SRV15", hex);

        } catch (DirectoryTableConnectionException dtce) {
            logDirTableException(token,
                "LM_3203",
                "ethers", dtce);

            HostException hex = new HostException("EXM_HST_SRV31");
            throw new HostException("EXM_HST_SRV15", hex);

        } catch (DirectoryTableException dtex) {
            logDirTableException(token,
                "LM_3008",
                "ethers", dtex);

            HostException hex = new HostException("EXM_HST_SRV32");
            throw new HostException("EXM_HST_SRV15", hex);
        } catch (Exception e) {

            logException(token, "LM_3008",
                "getHostByEtherAddr", e);
            HostException hex = new HostException("EXM_HST_SRV99", e);
            throw new HostException("EXM_HST_SRV15", hex);
        } finally {
            if (table != null) {
                table.close();
            }
        }

        return newHostData;
    }

    /* This method takes a hostname and returns the ethernet address associated
     * with that hostname.
     */
    private String getEtherAddrByHost(SecurityToken token, String hostName)
            throws RemoteException, AdminException {
        DirectoryTable table = null;
        String name = "";
        try {

            table = DirectoryTableFactory.
                    getDirectoryTableInstance(scope.toDirectoryTableURL());


            TableDefinitions defn = table.getTableDefinitionsInstance();

            defn.loadTableDefinitions("ethers");

            table.open(defn);

            DirectoryRow matchRow = table.getRowInstance();
            matchRow.putColumn(ethersColumnName, hostName);

            // Get the match on the first row that matches
            DirectoryRow resultRow = table.getFirstRow(matchRow);

            if (resultRow != null) {
                // Found a match
                name = resultRow.getColumn(ethersColumnAddr);
            }

        } catch (DirectoryTableRowNotFoundException drnfe) {
            // A thrown not-found is an error here, unlike a null result row, which leaves the
            // result as "".
            HostException hex = new HostException("EXM_HST_SRV63");
            throw new HostException("EXM_HST_SRV15", hex);

        } catch (DirectoryTableDoesNotExistException dtdne) {
            // A missing ethers table yields "", the same as no matching row. Callers test only
            // length(), so this result must not be null.
            name = "";

        } catch (DirectoryTableAccessException dtae) {

            logDirTableException(token, "LM_3202",
                "ethers", dtae);

            HostException hex = new HostException("EXM_HST_SRV30");
            throw new HostException("EXM_HST_SRV15", hex);
        } catch (DirectoryTableConnectionException dtce) {
            logDirTableException(token,
                "LM_3203",
                "ethers", dtce);

            HostException hex = new HostException("EXM_HST_SRV31");
            throw new HostException("EXM_HST_SRV15", hex);
        } catch (DirectoryTableException dtex) {
            logDirTableException(token,
                "LM_3008",
                "ethers", dtex);

            HostException hex = new HostException("EXM_HST_SRV32");
            throw new HostException("EXM_HST_SRV15", hex);
        } catch (Exception e) {

            logException(token, "LM_3008",
                "getEtherAddrByHost", e);
            HostException hex = new HostException("EXM_HST_SRV99", e);
            throw new HostException("EXM_HST_SRV15", hex);
        } finally {
            if (table != null) {
                table.close();
            }
        }
        return (name);
    }

    /*
     * This method loads the ethers table definitions and match row for
     * later use and returns all rows of the ethers table, or null if the
     * table does not exist.
     */
    private DirectoryRow cacheEthersList(SecurityToken token)
            throws RemoteException, AdminException {
        DirectoryRow rows = null;
        DirectoryTable table = null;
        try {

            table = DirectoryTableFactory.
                    getDirectoryTableInstance(scope.toDirectoryTableURL());

            // These fields keep the definitions and a row instance for later reuse. The
            // definitions are stored before open, so when the table does not exist,
            // ethersTableDefn is already replaced while etherMatchRow keeps its previous value.
            ethersTableDefn = table.getTableDefinitionsInstance();

            ethersTableDefn.loadTableDefinitions("ethers");

            table.open(ethersTableDefn);

            etherMatchRow = table.getRowInstance();

            rows = table.getAll();

        } catch (DirectoryTableDoesNotExistException dtdne) {
            // A missing ethers table returns null rather than failing; callers must test for null
            // before using the rows.
            rows = null;

        } catch (DirectoryTableAccessException dtae) {

            logDirTableException(token, "LM_3202",
                "ethers", dtae);

            HostException hex = new HostException("EXM_HST_SRV30");
            throw new HostException("EXM_HST_SRV16", hex);
        } catch (DirectoryTableConnectionException dtce) {
            logDirTableException(token,
                "LM_3203",
                "ethers", dtce);

            HostException hex = new HostException("EXM_HST_SRV31");
            throw new HostException("EXM_HST_SRV16", hex);
        } catch (DirectoryTableException dtex) {
            logDirTableException(token,
                "LM_3009",
                "ethers", dtex);

            HostException hex = new HostException("EXM_HST_SRV32");
            throw new HostException("EXM_HST_SRV16", hex);
        } catch (Exception e) {

            logException(token, "LM_3009",
                "cacheEthersList", e);
            HostException hex = new HostException("EXM_HST_SRV99", e);
            throw new HostException("EXM_HST_SRV16", hex);
        } finally {
            if (table != null) {
                table.close();
            }
        }
        return (rows);
    }


    /*
     * This method sets the ethernet address associated with a host, that the
     * hostData points to, to the new ethernet address that is contained in
     * the newHostData.
     */
    private void setEthernetAddress(SecurityToken token,
                                    HostData hostData,
                                    HostData newHostData)
            throws RemoteException, AdminException {

        // No change, does nothing
        if (hostData.getEthernetAddress().equals(
                newHostData.getEthernetAddress())
                ) {
            return;
        }

        // The newHostData does not have an ethernet address!
        // delete the ethernet entry
        if (newHostData.getEthernetAddress().length() == 0) {
            deleteEthernetAddress(token, hostData);
            return;
        }

        // The hostData did not have an ethernet address.  Add the entry
        if (hostData.getEthernetAddress().length() == 0) {
            // addEthernetAddress does its own ownership checks, so none are done here on this
            // path.
            addEthernetAddress(token, newHostData);
            return;
        }

        // Reached only when both the current and the new address are non-empty and differ.
        HostData matchHostData = null;
        DirectoryTable table = null;

        // Check whether the new ethernet address is already in use;
        // if so, it must belong to the same host
        matchHostData =
                getHostByEtherAddr(token, newHostData.getEthernetAddress());

        // this is a duplicate, must be the same host
        if (matchHostData != null) {
            // A new address already recorded for a different host stops the update before the
            // table is opened. Because this is outside the try, the warning is not nested in
            // EXM_HST_SRV17_WARN.
            if (!newHostData.getHostName().equals(matchHostData.getHostName())) {
                throw new HostWarningException("EXM_HST_SRV70_WARN");
            }
        }

        try {
            table = DirectoryTableFactory.
                    getDirectoryTableInstance(scope.toDirectoryTableURL());

            TableDefinitions defn = table.getTableDefinitionsInstance();
            defn.loadTableDefinitions("ethers");
            table.open(defn);

            // A match row to use to find the current host
            DirectoryRow matchRow = table.getRowInstance();
            // Matching on both name and old address limits the change to the exact current
            // pairing; if that pairing is not found, the not-found branch reports it.
            matchRow.putColumn(ethersColumnName, hostData.getHostName());
            matchRow.putColumn(ethersColumnAddr, hostData.getEthernetAddress());

            // A new row to use for the new values
            DirectoryRow newRow = table.getRowInstance();
            // The new host name is written too, so a renamed host keeps its ethers entry under the
            // new name.
            newRow.putColumn(ethersColumnName, newHostData.getHostName());
            newRow.putColumn(ethersColumnAddr, newHostData.getEthernetAddress());

            // Modify the ethers row
            table.modifyRow(matchRow, newRow);

        } catch (DirectoryTableRowNotFoundException drnfe) {

            // The current ethers entry was not found.
            HostException hex = new HostException("EXM_HST_SRV63");
            // Every failure in this method is reported as a HostWarningException, not as a
            // HostException.
            throw new HostWarningException("EXM_HST_SRV17_WARN", hex);

        } catch (DirectoryTableDoesNotExistException dtdne) {

            // The ethers table does not exist.
            HostException hex = new HostException("EXM_HST_SRV61");
            throw new HostWarningException("EXM_HST_SRV17_WARN", hex);

        } catch (DirectoryTableAccessException dtae) {

            logDirTableException(token, "LM_3202",
                "ethers", dtae);

            HostException hex = new HostException("EXM_HST_SRV30");
            throw new HostWarningException("EXM_HST_SRV17_WARN", hex);

        } catch (DirectoryTableConnectionException dtce) {
            logDirTableException(token,
                "LM_3203",
                "ethers", dtce);

            HostException hex = new HostException("EXM_HST_SRV31");
            throw new HostWarningException("EXM_HST_SRV17_WARN", hex);
        } catch (DirectoryTableException dtex) {
            logDirTableException(token,
                "LM_3005",
                "ethers", dtex);

            HostException hex = new HostException("EXM_HST_SRV32");
            throw new HostWarningException("EXM_HST_SRV17_WARN", hex);
        } catch (Exception e) {

            logException(token, "LM_3005",
                "setEthernetAddress", e);
            HostException hex = new HostException("EXM_HST_SRV99", e);
            throw new HostWarningException("EXM_HST_SRV17_WARN", hex);

        } finally {
            if (table != null) {
                table.close();
            }
        }
    }


    /*
     * This method takes an HostData that contains an ethernet address.
     * It adds the hostname associated with that ethernet address in the
     * directory.
     */
    private void addEthernetAddress(SecurityToken token, HostData newHostData)
            throws RemoteException, AdminException {
        DirectoryTable table = null;
        HostData matchHostData = null;
        HostWarningException warning = null;

        if (newHostData.getEthernetAddress().length() == 0) {
            return;
        }

        // Check that the ethernet address does not already belong to
        // another host
        matchHostData =
                getHostByEtherAddr(token, newHostData.getEthernetAddress());
        if (matchHostData != null) {
            if (!newHostData.getHostName().equals(matchHostData.getHostName())) {
                // An address owned by another host stops the add before the table is opened, and
                // the warning is raised directly without nesting.
                throw new HostWarningException("EXM_HST_SRV70_WARN");
            } else {
                // The same entry is already in the table
                return;
            }
        }

        // Check whether the host already has a different ethernet address
        String ethernetAddr = getEtherAddrByHost(token, newHostData.getHostName());
        // A host that already has a different address still gets the new row added. The mismatch
        // is kept as a warning and raised only at the end.
        if (ethernetAddr.length() > 0) {
            // Bad match, but dish out a correctable warning
            if (!ethernetAddr.equals(newHostData.getEthernetAddress())) {
                warning = new HostWarningException("EXM_HST_SRV72_WARN");
            }
        }

        try {
            table = DirectoryTableFactory.
                    getDirectoryTableInstance(scope.toDirectoryTableURL());

            TableDefinitions defn = table.getTableDefinitionsInstance();
            defn.loadTableDefinitions("ethers");

            // A missing ethers table is not an error here. It is created from the loaded
            // definitions, so the first ethernet address can still be stored.
            try {
                table.open(defn);
            } catch (DirectoryTableDoesNotExistException dtdne) {
                table.create(defn);
            }

            // A new row to use for the new values
            DirectoryRow newRow = table.getRowInstance();
            newRow.putColumn(ethersColumnName, newHostData.getHostName());
            newRow.putColumn(ethersColumnAddr, newHostData.getEthernetAddress());

            // Add the new row to the ethers table
            table.addRow(newRow);

        } catch (DirectoryTableRowNotUniqueException drne) {

            // You're adding an existing row and the row is not unique.
            HostException hex = new HostException("EXM_HST_SRV65");
            throw new HostWarningException("EXM_HST_SRV18_WARN", hex);

        } catch (DirectoryTableAccessException dtae) {

            logDirTableException(token, "LM_3202",
                "ethers", dtae);

            HostException hex = new HostException("EXM_HST_SRV30");
            throw new HostWarningException("EXM_HST_SRV18_WARN", hex);

        } catch (DirectoryTableConnectionException dtce) {
            logDirTableException(token,
                "LM_3203",
                "ethers", dtce);

            HostException hex = new HostException("EXM_HST_SRV31");
            throw new HostWarningException("EXM_HST_SRV18_WARN", hex);
        } catch (DirectoryTableException dtex) {
            logDirTableException(token,
                "LM_3001",
                "ethers", dtex);

            HostException hex = new HostException("EXM_HST_SRV32");
            throw new HostWarningException("EXM_HST_SRV18_WARN", hex);
        } catch (Exception e) {

            logException(token, "LM_3001",
                "addEthernetAddress", e);
            HostException hex = new HostException("EXM_HST_SRV99", e);
            throw new HostWarningException("EXM_HST_SRV18_WARN", hex);
        } finally {
            if (table != null) {
                table.close();
            }
        }
        // The mismatch warning found before the add is raised only here, after the new row was
        // added and the table closed. Any failure inside the try replaces it with that failure's
        // own warning, so the mismatch is then not reported.
        if (warning != null) {
            throw warning;
        }
    }
}
