package com.sun.admin.hostmgr.server;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.AdminMgmtScope;
import com.sun.admin.cis.server.AdminFactoryImpl;
import com.sun.admin.cis.server.AdminServerImpl;
import com.sun.admin.cis.service.authorization.AuthNoAccessException;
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

import java.rmi.RemoteException;

public class HostMgrImpl extends AdminFactoryImpl implements HostMgr {

    // Global _Server_ variables
    private AdminServerImpl adminSvr;
    private AdminMgmtScope scope;


    // hosts table column positions:
    private int hostsColumnCname = 0;
    private int hostsColumnAddr = 0;
    private int hostsColumnAliases = 0;
    private int hostsColumnComment = 0;


    // private variables for ethertable implementation
    private DirectoryRow etherListRow;

    // private variables for host list operations
    private DirectoryRow hostListRow;
    private int hostListLimit = 1;
    private int hostListIndex = 1;


    private TableDefinitions ethersTableDefn;

    public void listHostsEnd(SecurityToken token) throws RemoteException,AdminException {

        //Verify the client
        Object[] args = null;
        try {
            adminSvr.checkVerifier(token, args);
        } catch (AdminException e) {
            throw new HostException("EXM_HST_SRV80", "listHostsEnd");
        }

        //Check that the Mgmt Scope can be read from the token
        try {
            adminSvr.getMgmtScope(token);
        } catch (AdminException e) {
            throw new HostException("EXM_HST_SRV81", "listHostsEnd");
        }

        // Reset the private host list variables
        hostListRow = null;
        // Setting the index equal to the limit puts the host list cursor in the state both fields
        // start in (1 and 1).
        hostListIndex = hostListLimit;

        // Reset the private etherlist variables
        etherListRow = null;
        // The ether list row and its table definitions are dropped together with the host list
        // state, so no part of an earlier listing is reused.
        ethersTableDefn = null;
    }


    public void setHost(SecurityToken token, HostData oldHostData, HostData newHostData)
            throws RemoteException,AdminException {


        //Check the client object
        Object[] args = null;
        // The verifier receives the call arguments only when verification is enabled; otherwise it
        // is passed null.
        if (adminSvr.isVerify()) {
            args = new Object[] {oldHostData, newHostData};
        }
        try {
            adminSvr.checkVerifier(token, args);
        } catch (AdminException e) {
            throw new HostException("EXM_HST_SRV80", "setHost");
        }

        //Check that the Mgmt Scope can be read from the token
        String username = "";
        try {
            adminSvr.getMgmtScope(token);
        } catch (AdminException e) {
            throw new HostException("EXM_HST_SRV81", "setHost");
        }

        try {
            username = adminSvr.getUserName(token);
            if (!adminSvr.checkRights(token, "solaris.admin.hostmgr.write")) {
                String[] params = {username, "LM_HOST_APP_NAME"};
                writeLog(token, 0, "LM_1010", "LM_1014", params,
                        false);
                // The rights failure is logged before the exception is thrown, so a denial is
                // recorded even though the caller only sees AuthNoAccessException.
                throw new AuthNoAccessException(username, localAppName());
            }
        } catch (AuthNoAccessException e) {
            throw e;
        } catch (AdminException e) {
            throw new HostException("EXM_HST_SRV82", username, "setHost");
        }

        // Verify first that the new network address does not exist
        DirectoryTable tbl = null;
        // The address conflict check runs only when the address changes. Renaming or editing a
        // host at its own address must not be rejected as a duplicate of itself.
        if (!oldHostData.getNetworkAddress().equals(newHostData.getNetworkAddress())) {

            HostData tmpHostData = getHostByAddress(token, newHostData.getNetworkAddress());
            if (tmpHostData != null) {
                // The same name at the target address is reported as a duplicate host
                // (EXM_HST_SRV64). A different name there is reported as an address clash
                // (EXM_HST_SRV69).
                if (tmpHostData.getHostName().equals(newHostData.getHostName())) {
                    HostException he = new HostException("EXM_HST_SRV64");
                    throw new HostException("EXM_HST_SRV22", he);
                } else {
                    HostException he = new HostException("EXM_HST_SRV69");
                    throw new HostException("EXM_HST_SRV22", he);
                }
            }
        }
        // The check above and this update are separate steps, so the table can change between
        // them. The DirectoryTable exceptions below still cover a failing modify.
        try {
            tbl = DirectoryTableFactory.getDirectoryTableInstance(scope.toDirectoryTableURL());
            TableDefinitions defs = tbl.getTableDefinitionsInstance();
            defs.loadTableDefinitions("hosts");
            tbl.open(defs);

            // Create a row with identification data
            DirectoryRow oldHost = tbl.getRowInstance();
            // The old row identifies the entry to replace by all four columns, so every old value
            // must match what is stored, or modifyRow reports the row as not found.
            oldHost.putColumn(hostsColumnCname, oldHostData.getHostName());
            oldHost.putColumn(hostsColumnAddr, oldHostData.getNetworkAddress());
            oldHost.putColumn(hostsColumnAliases, oldHostData.getAliases());
            oldHost.putColumn(hostsColumnComment, oldHostData.getDescription());


            // Create a row containing the new data and fill it
            DirectoryRow newHostRow = tbl.getRowInstance();
            newHostRow.putColumn(hostsColumnCname, newHostData.getHostName());
            newHostRow.putColumn(hostsColumnAddr, newHostData.getNetworkAddress());
            newHostRow.putColumn(hostsColumnAliases, newHostData.getAliases());
            newHostRow.putColumn(hostsColumnComment, newHostData.getDescription());


            // Replace the old row with the new one
            tbl.modifyRow(oldHost, newHostRow);
        } catch (DirectoryTableRowNotFoundException e) {
            // It is an error to replace a non-existent host
            HostException he = new HostException("EXM_HST_SRV62");
            throw new HostException("EXM_HST_SRV22", he);

        } catch (DirectoryTableDoesNotExistException e) {
            // The hosts table does not exist
            HostException he = new HostException("EXM_HST_SRV60");
            throw new HostException("EXM_HST_SRV22", he);

        } catch (DirectoryTableAccessException e) {
            logDirTableException(token, "LM_3202", "hosts", e);
            HostException he = new HostException("EXM_HST_SRV30");
            throw new HostException("EXM_HST_SRV22", he);

        } catch (DirectoryTableConnectionException e) {
            logDirTableException(token, "LM_3203", "hosts", e);
            HostException he = new HostException("EXM_HST_SRV31");
            throw new HostException("EXM_HST_SRV22", he);

        } catch (DirectoryTableException e) {
            // Any other DirectoryTable exception
            logDirTableException(token, "LM_3005", "hosts", e);
            HostException he = new HostException("EXM_HST_SRV32");
            throw new HostException("EXM_HST_SRV22", he);
        } catch (Exception e) {
            logException(token, "LM_3005", "setHost", e);
            HostException he = new HostException("EXM_HST_SRV99", e);
            throw new HostException("EXM_HST_SRV22", he);
        } finally {
            // tbl stays null if getting the instance failed, so close is attempted only on a table
            // that was obtained.
            if (tbl != null) {
                tbl.close();
            }
        }

        // Now set the ethernet address
        setEthernetAddress(token, oldHostData, newHostData);

        //Write the SUCCESS LOG
        String[] params = {oldHostData.getHostName()};
        // The success log is written only after both the hosts and the ethernet updates have
        // returned normally.
        writeLog(token, 0, "LM_3004", "LM_3052", params, false);

    }


    public void addHost(SecurityToken token, HostData hostData)
            throws RemoteException,AdminException {


        //Verify the Client
        Object[] args = null;
        if (adminSvr.isVerify()) {
            args = new Object[] {hostData};
        }
        String username = "";
        try {
            adminSvr.checkVerifier(token, args);
        } catch (AdminException e) {
            throw new HostException("EXM_HST_SRV80", "addHost");
        }

        try {
            username = adminSvr.getUserName(token);
            if (!adminSvr.checkRights(token, "solaris.admin.hostmgr.write")) {
                String[] params = {username, "LM_HOST_APP_NAME"};
                writeLog(token, 0, "LM_1010", "LM_1014", params,
                        false);
                throw new AuthNoAccessException(username, localAppName());
            }
        } catch (AuthNoAccessException e) {
            throw e;
        } catch (AdminException e) {
            throw new HostException("EXM_HST_SRV82", username, "addHost");
        }

        DirectoryTable tbl = null;
        // The duplicate check by address runs before the table is opened. The
        // RowNotUniqueException clause below covers duplicates that this lookup does not catch,
        // and maps them to the same EXM_HST_SRV64 code.
        HostData tmpHostData = getHostByAddress(token, hostData.getNetworkAddress());
        if (tmpHostData != null) {
            if (tmpHostData.getHostName().equals(hostData.getHostName())) {
                HostException he = new HostException("EXM_HST_SRV64");
                throw new HostException("EXM_HST_SRV23", he);
            } else {
                HostException he = new HostException("EXM_HST_SRV69");
                throw new HostException("EXM_HST_SRV23", he);
            }
        }
        try {
            tbl = DirectoryTableFactory.getDirectoryTableInstance(scope.toDirectoryTableURL());
            TableDefinitions defs = tbl.getTableDefinitionsInstance();
            defs.loadTableDefinitions("hosts");
            tbl.open(defs);

            DirectoryRow inHostRow = tbl.getRowInstance();
            inHostRow.putColumn(hostsColumnCname, hostData.getHostName());
            inHostRow.putColumn(hostsColumnAddr, hostData.getNetworkAddress());
            inHostRow.putColumn(hostsColumnAliases, hostData.getAliases());
            inHostRow.putColumn(hostsColumnComment, hostData.getDescription());


            // Add the row
            tbl.addRow(inHostRow);

        } catch (DirectoryTableRowNotUniqueException e) {
            // It is an error to add a duplicate
            HostException he = new HostException("EXM_HST_SRV64");
            throw new HostException("EXM_HST_SRV23", he);
        } catch (DirectoryTableDoesNotExistException e) {
            // The hosts table does not exist
            HostException he = new HostException("EXM_HST_SRV60");
            throw new HostException("EXM_HST_SRV23", he);
        } catch (DirectoryTableAccessException e) {
            logDirTableException(token, "LM_3202", "hosts", e);
            HostException he = new HostException("EXM_HST_SRV30");
            throw new HostException("EXM_HST_SRV23", he);
        } catch (DirectoryTableConnectionException e) {
            logDirTableException(token, "LM_3203", "hosts", e);
            HostException he = new HostException("EXM_HST_SRV31");
            throw new HostException("EXM_HST_SRV23", he);
        } catch (DirectoryTableException e) {
            // Any other DirectoryTable exception
            logDirTableException(token, "LM_3001", "hosts", e);
            HostException he = new HostException("EXM_HST_SRV32");
            throw new HostException("EXM_HST_SRV23", he);
        } catch (Exception e) {
            logException(token, "LM_3001", "addHost", e);
            HostException he = new HostException("EXM_HST_SRV99", e);
            throw new HostException("EXM_HST_SRV23", he);
        } finally {
            if (tbl != null) {
                tbl.close();
            }
        }

        // Now add the ethernet address
        addEthernetAddress(token, hostData);

        //Write the SUCCESS LOG
        String[] params = {hostData.getHostName(), hostData.getNetworkAddress()};
        writeLog(token, 0, "LM_3000", "LM_3050", params, false);

    }


    public void deleteHost(SecurityToken token, HostData hostData)
            throws RemoteException,AdminException {


        //Verify the Client
        Object[] args = null;
        if (adminSvr.isVerify()) {
            args = new Object[] {hostData};
        }
        try {
            adminSvr.checkVerifier(token, args);
        } catch (AdminException e) {
            throw new HostException("EXM_HST_SRV80", "deleteHost");
        }

        //Check that the Mgmt Scope can be read from the token
        String username = "";
        try {
            adminSvr.getMgmtScope(token);
        } catch (AdminException e) {
            throw new HostException("EXM_HST_SRV81", "deleteHost");
        }

        try {
            username = adminSvr.getUserName(token);
            if (!adminSvr.checkRights(token, "solaris.admin.hostmgr.write")) {
                String[] params = {username, "LM_HOST_APP_NAME"};
                writeLog(token, 0, "LM_1010", "LM_1014", params,
                        false);
                throw new AuthNoAccessException(username, localAppName());
            }
        } catch (AuthNoAccessException e) {
            throw e;
        } catch (AdminException e) {
            throw new HostException("EXM_HST_SRV82", username, "deleteHost");
        }

        DirectoryTable tbl = null;


        // test local host
        if (hostData.getHostName().equals("localhost")) {
            // It is an error to delete the local host
            HostException he = new HostException("EXM_HST_SRV71");
            throw new HostException("EXM_HST_SRV24", he);
        }


        try {
            tbl = DirectoryTableFactory.getDirectoryTableInstance(scope.toDirectoryTableURL());
            TableDefinitions defs = tbl.getTableDefinitionsInstance();
            defs.loadTableDefinitions("hosts");

            tbl.open(defs);

            // Create a row with identification data
            DirectoryRow hostRow = tbl.getRowInstance();
            // No comment column is set on this row; the entry to delete is identified by name,
            // address and aliases.
            hostRow.putColumn(hostsColumnCname, hostData.getHostName());
            hostRow.putColumn(hostsColumnAddr, hostData.getNetworkAddress());
            hostRow.putColumn(hostsColumnAliases, hostData.getAliases());


            // Delete the row
            tbl.deleteRow(hostRow);

        } catch (DirectoryTableRowNotFoundException e) {
            // It is an error to delete a non-existent host
            HostException he = new HostException("EXM_HST_SRV62");
            throw new HostException("EXM_HST_SRV24", he);
        } catch (DirectoryTableDoesNotExistException e) {
            // The hosts table does not exist
            HostException he = new HostException("EXM_HST_SRV60");
            throw new HostException("EXM_HST_SRV24", he);
        } catch (DirectoryTableAccessException e) {
            logDirTableException(token, "LM_3202", "hosts", e);
            HostException he = new HostException("EXM_HST_SRV30");
            throw new HostException("EXM_HST_SRV24", he);
        } catch (DirectoryTableConnectionException e) {
            logDirTableException(token, "LM_3203", "hosts", e);
            HostException he = new HostException("EXM_HST_SRV31");
            throw new HostException("EXM_HST_SRV24", he);
        } catch (DirectoryTableException e) {
            // Any other DirectoryTable exception
            logDirTableException(token, "LM_3003", "hosts", e);
            HostException he = new HostException("EXM_HST_SRV32");
            throw new HostException("EXM_HST_SRV24", he);
        } catch (Exception e) {
            logException(token, "LM_3003", "deleteHost", e);
            HostException he = new HostException("EXM_HST_SRV99", e);
            throw new HostException("EXM_HST_SRV24", he);
        } finally {
            if (tbl != null) {
                tbl.close();
            }
        }

        // Now delete the ethernet address
        deleteEthernetAddress(token, hostData);

        String[] params = {hostData.getHostName(), hostData.getNetworkAddress()};
        writeLog(token, 0, "LM_3002", "LM_3051", params, false);

    }

    public int renameHost(SecurityToken token, HostData hostData, String newHostName, Integer numOccurence)
            throws RemoteException,AdminException {


        //Verify the Client
        Object[] args = null;
        if (adminSvr.isVerify()) {
            args = new Object[] {hostData, newHostName, numOccurence};
        }
        try {
            adminSvr.checkVerifier(token, args);
        } catch (AdminException e) {
            throw new HostException("EXM_HST_SRV80", "renameHost");
        }

        //Check that the Mgmt Scope can be read from the token
        String username = "";
        try {
            adminSvr.getMgmtScope(token);
        } catch (AdminException e) {
            throw new HostException("EXM_HST_SRV81", "renameHost");
        }

        try {
            username = adminSvr.getUserName(token);
            if (!adminSvr.checkRights(token, "solaris.admin.hostmgr.write")) {
                String[] params = {username, "LM_HOST_APP_NAME"};
                writeLog(token, 0, "LM_1010", "LM_1014", params,
                        false);
                throw new AuthNoAccessException(username, localAppName());
            }
        } catch (AuthNoAccessException e) {
            throw e;
        } catch (AdminException e) {
            throw new HostException("EXM_HST_SRV82", username, "renameHost");
        }

        // Unboxing makes a null numOccurence throw NullPointerException here, before the table is
        // opened. A value of 0 means no choice has been made yet. A value above 1 means rename
        // every address. Any other value renames only the row whose address matches hostData.
        int thisNumOccurence = numOccurence;
        DirectoryTable tbl = null;
        DirectoryRow addrList;
        try {
            tbl = DirectoryTableFactory.getDirectoryTableInstance(scope.toDirectoryTableURL());
            TableDefinitions defs = tbl.getTableDefinitionsInstance();
            defs.loadTableDefinitions("hosts");

            tbl.open(defs);

            // Call DirTbl getAll() for the old name.  This will give us
            // an array of host rows by multiple IP address occurences.
            DirectoryRow renameRow = tbl.getRowInstance();
            renameRow.putColumn(hostsColumnCname, hostData.getHostName());
            addrList = tbl.getAll(renameRow);
            if (addrList == null) {
                // This exception is caught below by the HostException clause and wrapped in
                // EXM_HST_SRV25, like every other rename failure.
                throw new HostException("EXM_HST_SRV62");
            }

            // Several addresses and no choice made yet: report the count
            // so the caller can decide.
            // Otherwise rename all rows, or only those whose address
            // matches the one passed in.
            if (thisNumOccurence == 0 && addrList.getNumberOfRows() > 1) {
                return (addrList.getNumberOfRows());
            } else {
                // Rows in the result are numbered from 1, so the loop runs from 1 to
                // getNumberOfRows() inclusive.
                for (int k = 1; k <= addrList.getNumberOfRows(); k++) {
                    if (thisNumOccurence > 1) {
                        // User has said "Rename ALL IP addrs"
                        DirectoryRow thisHostRow = addrList.extractRows(k, k);
                        DirectoryRow newHostRow = addrList.extractRows(k, k);
                        newHostRow.putColumn(hostsColumnCname, newHostName);
                        tbl.modifyRow(thisHostRow, newHostRow);
                    } else if (hostData.getNetworkAddress().equals(
                            addrList.getColumn(hostsColumnAddr, k))) {
                        // Found one that we want to rename

                        // Form the host row
                        DirectoryRow thisHostRow =
                                addrList.extractRows(k, k);
                        DirectoryRow newHostRow =
                                addrList.extractRows(k, k);
                        newHostRow.putColumn(hostsColumnCname, newHostName);

                        // Now, we formulate the modify changes
                        tbl.modifyRow(thisHostRow, newHostRow);
                    }
                }
            }

        } catch (DirectoryTableDoesNotExistException e) {
            HostException he = new HostException("EXM_HST_SRV60");
            throw new HostException("EXM_HST_SRV25", he);
        } catch (DirectoryTableAccessException e) {
            logDirTableException(token, "LM_3202", "hosts", e);
            HostException he = new HostException("EXM_HST_SRV30");
            throw new HostException("EXM_HST_SRV25", he);
        } catch (DirectoryTableConnectionException e) {
            logDirTableException(token, "LM_3203", "hosts", e);
            HostException he = new HostException("EXM_HST_SRV31");
            throw new HostException("EXM_HST_SRV25", he);
        } catch (DirectoryTableException e) {
            logDirTableException(token, "LM_3007", "hosts", e);
            HostException he = new HostException("EXM_HST_SRV32");
            throw new HostException("EXM_HST_SRV25", he);
        } catch (HostException e) {
            throw new HostException("EXM_HST_SRV25", e);
        } catch (Exception e) {
            logException(token, "LM_3007", "renameHost", e);
            HostException he = new HostException("EXM_HST_SRV99", e);
            throw new HostException("EXM_HST_SRV25", he);
        } finally {
            if (tbl != null) {
                tbl.close();
            }
        }

        // Now see if there is a corresponding ethernet number, so it can be mapped to the new name
        renameEthernetAddress(token, hostData, newHostName);

        String[] lparams = {hostData.getHostName(), newHostName};
        writeLog(token, 0, "LM_3006", "LM_3053", lparams, false);

        // addrList is assigned on every path that reaches here, because the null case threw inside
        // the try. The count returned covers all rows for the old name, not only the ones renamed.
        return (addrList.getNumberOfRows());
    }


    private int mapHostColumnToNum (String col)
            throws RemoteException,AdminException {

        // A null or empty column name is rejected with the generic code rather than matched.
        if (col == null || col.length() == 0) {
            throw new HostException("EXM_HST_SRV99");
        }
        if (col.equals("hostListComputerName"))
            return (hostsColumnCname);
        else if (col.equals("hostListIPAddress"))
            return (hostsColumnAddr);
        else if (col.equals("hostListAliases"))
            return (hostsColumnAliases);
        else if (col.equals("hostListComment"))
            return (hostsColumnComment);
        else if (col.equals("hostListEnetAddress"))
            throw new HostException("EXM_HST_SRV67");
        else
            throw new HostException("EXM_HST_SRV99");
    }
}
