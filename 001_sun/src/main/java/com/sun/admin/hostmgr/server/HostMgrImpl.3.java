package com.sun.admin.hostmgr.server;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.AdminMgmtScope;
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
import com.sun.admin.hostmgr.common.NetworkData;

import java.rmi.RemoteException;
import java.util.Vector;

/**
 * Server side of the host manager. Every listing opens the hosts table for scope and closes it
 * before returning. Table errors are logged and rethrown as HostException.
 */
public class HostMgrImpl extends AdminFactoryImpl implements HostMgr {

    /**
     * Column indexes of the hosts table, passed to getColumn and to the filters.
     */
    private int hostsColumnComment;
    private int hostsColumnAliases;
    private int hostsColumnCname;
    private int hostsColumnAddr;
    private DirectoryRow hostListRow;
    /**
     * Cursor over hostListRow: a step of 1 or -1, the next row index, and the index at which
     * reading stops.
     */
    private int hostListIncrement = 1;
    private int hostListIndex = 1;
    private int hostListLimit = 1;
    private int chunkSize;
    private boolean sortAscending = true;

    private AdminServerImpl adminSvr;
    private AdminMgmtScope scope;

    /*
     * Adds the subnets of the hosts table that lie within the netmask of the
     * given network data to vector, in ascending order, and returns vector.
     * Errors from the hosts table are logged and thrown as HostException.
     */
    private Vector listHostSubnets(SecurityToken rcd, QuickVector vector,
            NetworkData networkdata) throws RemoteException, AdminException {
        // the hosts table
        DirectoryTable DP = null;
        NetworkData netData = new NetworkData();
        int count = 0;
        long _netmask = networkdata.getNetmaskLong();
        String address = "";
        String netaddress = "";

        // A zero netmask yields no subnets. vector is returned unchanged and the table is never
        // opened.
        if (_netmask == 0)
            return vector;

        netaddress = networkdata.getNetId();

        try {
            DP = DirectoryTableFactory.getDirectoryTableInstance(scope.
                    toDirectoryTableURL());

            TableDefinitions tabledefinitions = DP.
                    getTableDefinitionsInstance();

            tabledefinitions.loadTableDefinitions("hosts");
            DP.open(tabledefinitions);

            // read all rows of the hosts table
            DirectoryRow row = DP.getAll();

            if (row != null)
                count = row.getNumberOfRows();

            // Directory rows are numbered from 1. A null result leaves count at 0 and skips the
            // loop.
            for (int i = 1; i <= count; i++) {
                address = row.getColumn(hostsColumnAddr, i);

                try {
                    NetworkData.validateIPAddress(address);
                } catch (Exception  ex) {
                    // invalid IP address skip it
                    continue;
                }

                // The trailing dot makes the match stop at an octet, so a net id of 10.1 does not
                // match 10.10.0.1.
                if (! address.startsWith(netaddress + "."))
                    continue;

                // passed first filter
                // set temp netData to the subnet given address
                netData.setNetworkAddress(address);

                // this will set address contained by same subnet
                netData.setNetworkAddress(netData.convertLongToAddress(_netmask &
                        netData.getNetworkAddressLong()));

                // Is it Network address?
                if (! netData.isNetwork()) {
                    // insert sorted in ascending order
                    int position = vector.size();
                    int comparevalue;

                    for (int j = 0; j < vector.size(); j++) {
                        NetworkData temp = (NetworkData) vector.
                                quickElementAt(j);

                        comparevalue = temp.netAddrCompare(netData);

                        if (comparevalue == 0) { // already in the list: skip it
                            position = -1;
                            break;
                        } else {

                            if (comparevalue > 0) {
                                position = j;
                                break;
                            }
                        }
                    }

                    // A duplicate subnet is skipped. netData was not stored, so it is reused for
                    // the next row.
                    if (position < 0) {
                        continue;
                    }

                    vector.insertElementAt(netData, position);

                    // netData is already stored in the vector, so this sets the netmask on the
                    // stored element. A fresh object is then made so the next row cannot overwrite
                    // it.
                    netData.setNetmaskForSubnet(networkdata.getNetmask());
                    // create a new NetworkData object
                    netData = new NetworkData();
                }
            }
        } catch (DirectoryTableDoesNotExistException dtdt) {
            // no hosts table: the vector is returned as it is
        } catch (DirectoryTableAccessException dtae) {
            logDirTableException(rcd, "LM_3202", "hosts", dtae);

            HostException ex1 =
                    new HostException("EXM_HST_SRV30");
            
            throw new HostException("EXM_HST_SRV3", ex1);
        } catch (DirectoryTableConnectionException dtce) {
            logDirTableException(rcd, "LM_3203", "hosts", dtce);

            HostException ex1 =
                    new HostException("EXM_HST_SRV31");
            
            throw new HostException("EXM_HST_SRV3", ex1);
        } catch (DirectoryTableException dte) {
            logDirTableException(rcd, "LM_3108", "hosts", dte);

            HostException ex1 =
                    new HostException("EXM_HST_SRV32");
            
            throw new HostException("EXM_HST_SRV3", ex1);
        } catch (Exception e) {
            logException(rcd, "LM_3108", "listHostSubnets", e);

            HostException ex1 = new HostException("EXM_HST_SRV99", e);
            
            throw new HostException("EXM_HST_SRV3", ex1);
        } finally {

            // This runs on every path, including the rethrows, so an opened table is always
            // closed.
            if (DP != null)
                DP.close();
        }

        return vector;
        // end listHostSubnets ()
    }

    /**
     * Lists the hosts of the hosts table whose address lies in the given network, ordered by the
     * requested column and direction. Rows with no host name or an invalid address are left out.
     */
    public Vector listHostsByNetwork(SecurityToken rcd,
            NetworkData networkData, ListProperties listProperties) throws 
            java.rmi.RemoteException, com.sun.admin.cis.common.AdminException {
        DirectoryTable directorytable = null;
        Vector temp = null;

        Object[] args = null;

        try {
            // args is null, so the verifier is checked with no arguments. Each failure is reported
            // with the method name.
            adminSvr.checkVerifier(rcd, args);
        } catch (AdminException e) {
            throw new HostException("EXM_HST_SRV80", "listHostsByNetwork");
        }

        try {
            adminSvr.getMgmtScope(rcd);
        } catch (AdminException e) {
            throw new HostException("EXM_HST_SRV81", "listHostsByNetwork");
        }

        if (listProperties == null) {
            logInternalError(rcd, "LM_3009", "listHostsByNetwork",
                    "listProps == null");

            throw new HostException("EXM_HST_SRV21",
                    new HostException("EXM_HST_SRV99"));
        }

        if (networkData == null) {
            logInternalError(rcd, "LM_3009", "listHostsByNetwork",
                    "networkData == null");

            throw new HostException("EXM_HST_SRV21",
                    new HostException("EXM_HST_SRV99"));
        }

        boolean netmask_length_not_byte_boundary = false;

        try {

            // Only a value that is not already a network has its netmask looked up. An empty
            // result is reported as EXM_HST_SRV46.
            if (networkData.isNetwork() == false) {
                networkData.setNetmask(getNetmask(rcd, networkData));

                if (networkData.getNetmask().length() == 0) {
                    throw new HostException("EXM_HST_SRV46");
                }

                // Calculate the number of bits in the last octet.
                int bitsInLastOctet = networkData.getNetmaskShiftCount() % 8;
                if (bitsInLastOctet != 0) {
                    netmask_length_not_byte_boundary = true;
                }
            }


            directorytable =
                    DirectoryTableFactory.getDirectoryTableInstance(scope.
                    toDirectoryTableURL());
            TableDefinitions tabledefinitions =
                    directorytable.getTableDefinitionsInstance();

            tabledefinitions.loadTableDefinitions("hosts");

            directorytable.open(tabledefinitions);

            DirectoryFilter directoryfilter;
            if (netmask_length_not_byte_boundary) {
                directoryfilter = new DirectoryFilter(2);

                String low = networkData.convertLongToAddress((
                        networkData.getNetworkAddressLong() - 1));

                String hi = networkData.convertLongToAddress(
                        networkData.getNetworkAddressLong() +
                        (1 << networkData.getNetmaskShiftCount()));

                directoryfilter.add(hostsColumnAddr, 1, 8, low);
                directoryfilter.add(hostsColumnAddr, 2, 7, hi);
            } else {
                directoryfilter = new DirectoryFilter(1);

                String filter = String.valueOf(networkData.convertLongToAddress(
                        networkData.getNetworkAddressLong()));
                directoryfilter.add(hostsColumnAddr, 1, 3, filter + ".");
            }

            DirectoryRow directoryrow = directorytable.getAll(directoryfilter);

            if (directoryrow != null) {
                directoryrow.sortByColumn(mapHostColumnToNum(listProperties.
                        getSortColumn()), tabledefinitions);

                temp = new Vector(directoryrow.getNumberOfRows());

                // Rows are sorted ascending once, and descending order walks them from the last
                // row. end is one step past the last index in either direction. The loop tests
                // with !=, so with zero rows start equals end (1 and 1, or 0 and 0) and nothing
                // runs.
                int start, end, addend;

                if (listProperties.isSortOrderAscending()) {
                    start = 1;
                    end = directoryrow.getNumberOfRows() + 1;
                    addend = 1;
                } else {
                    start = directoryrow.getNumberOfRows();
                    end = 0;
                    addend = -1;
                }

                for (int i = start; i != end; i += addend) {
                    // Rows without a host name are not listed.
                    if (directoryrow.getColumn(hostsColumnCname, i).length() ==
                            0) {
                        continue;
                    }

                    HostData hostData = new HostData();

                    try {
                        HostData.validateIPAddress(directoryrow.getColumn(
                                hostsColumnAddr, i));
                    } catch (Exception  ex) {
                        // invalid IP address skip it
                        continue;
                    }

                    hostData.setNetworkAddress(directoryrow.getColumn(
                            hostsColumnAddr, i));
                    hostData.setHostName(directoryrow.getColumn(
                            hostsColumnCname, i));
                    hostData.setAliases(directoryrow.getColumn(
                            hostsColumnAliases, i));
                    hostData.setDescription(directoryrow.getColumn(
                            hostsColumnComment, i));
                    // One ethernet address lookup is made for each listed host.
                    hostData.setEthernetAddress(getEtherAddrByHost(rcd,
                            hostData.getHostName()));

                    temp.addElement(hostData);
                }
            } else {
                temp = new Vector();
            }
        } catch (DirectoryTableDoesNotExistException directorytabledoesnotexistexception) {
            // no hosts table: whatever was collected is returned
        } catch (DirectoryTableAccessException directorytableaccessexception) {
            logDirTableException(rcd, "LM_3202", "hosts",
                    directorytableaccessexception);

            HostException host = new HostException("EXM_HST_SRV30");
            
            throw new HostException("EXM_HST_SRV4", host);
        } catch (DirectoryTableConnectionException directorytableconnectionexception) {
            logDirTableException(rcd, "LM_3203", "hosts",
                    directorytableconnectionexception);

            HostException host = new HostException("EXM_HST_SRV31");
            
            throw new HostException("EXM_HST_SRV4", host);
        } catch (DirectoryTableException directortyException) {
            logDirTableException(rcd, "LM_3009", "hosts",
                    directortyException);

            HostException host = new HostException("EXM_HST_SRV32");            
            throw new HostException("EXM_HST_SRV4", host);
        } catch (HostException hostException) {
            throw new HostException("EXM_HST_SRV4", hostException);
        } catch (Exception otherException) {
            logException(rcd, "LM_3009", "listHostsByNetwork", otherException);

            HostException host = new HostException("EXM_HST_SRV99",
                    otherException);
            throw new HostException("EXM_HST_SRV4", host);
        } finally {
            if (directorytable != null)
                directorytable.close();
        }

        // temp is still null when the hosts table is missing before rows are read, so the caller
        // gets null rather than an empty Vector.
        return temp;
        // end listHostsByNetwork ()
    }

    /**
     * Runs the same filtered and sorted query as listHostsByNetwork. It keeps the rows in
     * hostListRow and sets the cursor fields instead of building HostData, and returns the number
     * of matching rows. Because this state lives in fields, each call replaces the listing of the
     * call before.
     */
    public int listHostsByNetworkPrime(SecurityToken rcd,
            NetworkData networkData, ListProperties listProperties) throws 
            java.rmi.RemoteException, com.sun.admin.cis.common.AdminException {

        Object[] args = null;

        try {
            adminSvr.checkVerifier(rcd, args);
        } catch (AdminException e) {
            throw new HostException("EXM_HST_SRV80", "listHostsByNetworkPrime");
        }

        try {
            adminSvr.getMgmtScope(rcd);
        } catch (AdminException e) {
            throw new HostException("EXM_HST_SRV81", "listHostsByNetworkPrime");
        }

        boolean netmask_length_not_byte_boundary = false;
        DirectoryRow hostList = null;
        DirectoryTable directorytable = null;

        // chunkSize must be at least 1. It is stored, with the sort order, only after both
        // arguments have passed.
        if (listProperties == null || listProperties.getChunkSize() < 1) {
            logInternalError(rcd, "LM_3009", "listHostsByNetworkPrime",
                    "listProps == null || " + "listProps.getChunkSize()<1");

            throw new HostException("EXM_HST_SRV21",
                    new HostException("EXM_HST_SRV99"));
        }

        if (networkData == null) {
            logInternalError(rcd, "LM_3009", "listHostsByNetworkPrime",
                    "networkData == null");
            throw new HostException("EXM_HST_SRV21",
                    new HostException("EXM_HST_SRV99"));
        }

        chunkSize = listProperties.getChunkSize();
        sortAscending = listProperties.isSortOrderAscending();

        try {

            if (networkData.isNetwork() == false) {
                networkData.setNetmask(getNetmask(rcd, networkData));

                if (networkData.getNetmask().length() == 0) {
                    throw new HostException("EXM_HST_SRV46");
                }

                // Calculate the number of bits in the last octet.
                int bitsInLastOctet = networkData.getNetmaskShiftCount() % 8;
                if (bitsInLastOctet != 0) {
                    netmask_length_not_byte_boundary = true;
                }
            }


            directorytable =
                    DirectoryTableFactory.getDirectoryTableInstance(scope.
                    toDirectoryTableURL());
            TableDefinitions tabledefinitions =
                    directorytable.getTableDefinitionsInstance();

            tabledefinitions.loadTableDefinitions("hosts");

            directorytable.open(tabledefinitions);

            DirectoryFilter directoryfilter;
            if (netmask_length_not_byte_boundary) {
                directoryfilter = new DirectoryFilter(2);

                String low = networkData.convertLongToAddress((
                        networkData.getNetworkAddressLong() - 1));

                String hi = networkData.convertLongToAddress(
                        networkData.getNetworkAddressLong() +
                        (1 << networkData.getNetmaskShiftCount()));

                directoryfilter.add(hostsColumnAddr, 1, 8, low);
                directoryfilter.add(hostsColumnAddr, 2, 7, hi);
            } else {
                directoryfilter = new DirectoryFilter(1);

                String filter = String.valueOf(networkData.convertLongToAddress(
                        networkData.getNetworkAddressLong()));
                directoryfilter.add(hostsColumnAddr, 1, 3, filter + ".");
            }

            hostList = directorytable.getAll(directoryfilter);
            hostListRow = hostList;

            if (hostListRow != null) {
                hostListRow.sortByColumn(mapHostColumnToNum(listProperties.
                        getSortColumn()), tabledefinitions);

                // The cursor mirrors the loop in listHostsByNetwork. hostListIndex is the next
                // row, hostListLimit is the first index not to read, and hostListIncrement is the
                // step.
                if (sortAscending) {
                    hostListIndex = 1;
                    hostListLimit = hostListRow.getNumberOfRows() + 1;
                    hostListIncrement = 1;
                } else {
                    hostListIndex = hostListRow.getNumberOfRows();
                    hostListLimit = 0;
                    hostListIncrement = -1;
                }
            } else {
                // The finally block still closes the table on this return.
                return 0;
            }
        } catch (DirectoryTableDoesNotExistException directorytabledoesnotexistexception) {
            // no hosts table: there are no hosts to count
        } catch (DirectoryTableAccessException directorytableaccessexception) {
            logDirTableException(rcd, "LM_3202", "hosts",
                    directorytableaccessexception);

            HostException host = new HostException("EXM_HST_SRV30");
            
            throw new HostException("EXM_HST_SRV4", host);
        } catch (DirectoryTableConnectionException directorytableconnectionexception) {
            logDirTableException(rcd, "LM_3203", "hosts",
                    directorytableconnectionexception);

            HostException host = new HostException("EXM_HST_SRV31");
            
            throw new HostException("EXM_HST_SRV4", host);
        } catch (DirectoryTableException directortyException) {
            logDirTableException(rcd, "LM_3009", "hosts",
                    directortyException);

            HostException host = new HostException("EXM_HST_SRV32");
            
            throw new HostException("EXM_HST_SRV4", host);
        } catch (HostException hostException) {
            throw new HostException("EXM_HST_SRV4", hostException);
        } catch (Exception otherException) {
            logException(rcd, "LM_3009", "listHostsByNetworkPrime",
                    otherException);

            HostException host = new HostException("EXM_HST_SRV99",
                    otherException);
            throw new HostException("EXM_HST_SRV4", host);
        } finally {
            if (directorytable != null)
                directorytable.close();
        }

        // hostList is null when the hosts table does not exist, and that counts as zero hosts.
        if (hostList == null) {
            return 0;
        }

        return hostList.getNumberOfRows();

    }


}
