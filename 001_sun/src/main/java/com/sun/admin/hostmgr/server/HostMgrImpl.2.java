package com.sun.admin.hostmgr.server;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.AdminMgmtScope;
import com.sun.admin.cis.common.ListProperties;
import com.sun.admin.cis.common.QuickVector;
import com.sun.admin.cis.server.AdminFactoryImpl;
import com.sun.admin.cis.server.AdminServerImpl;
import com.sun.admin.cis.service.directorytable.DirectoryRow;
import com.sun.admin.cis.service.directorytable.DirectoryTable;
import com.sun.admin.cis.service.directorytable.DirectoryTableAccessException;
import com.sun.admin.cis.service.directorytable.DirectoryTableConnectionException;
import com.sun.admin.cis.service.directorytable.DirectoryTableDoesNotExistException;
import com.sun.admin.cis.service.directorytable.DirectoryTableException;
import com.sun.admin.cis.service.directorytable.DirectoryTableFactory;
import com.sun.admin.cis.service.directorytable.TableDefinitions;
import com.sun.admin.cis.service.security.SecurityToken;
import com.sun.admin.hostmgr.common.HostException;
import com.sun.admin.hostmgr.common.NetworkData;

import java.rmi.RemoteException;
import java.util.Vector;

/**
 * This class implements the HostMgr interface.
 *
*/

public class HostMgrImpl extends AdminFactoryImpl implements HostMgr {

    /******************************************************************/
    //
    //  MEMBER declaration
    //
    /******************************************************************/

    // remote object reference for the AdminServerImpl object
    private AdminServerImpl adminSvr = null;

    // saved mgmt scope object for this session
    private AdminMgmtScope scope = null;

    // hosts table column address value for ip address
    private int hostsColumnAddr;

    // netmasks table column address value for network ip address
    private int netmasksColumnAddr;

    // networks table column address values for ip address, name, aliases
    // and comment
    private int networksColumnAddr;
    /**
     * Column indices into rows read from the networks table, passed to getColumn.
     */
    private int networksColumnCname;
    private int networksColumnAliases;
    private int networksColumnComment;

    /**
     * This method adds to the given QuickVector the NetworkData objects
     * of the hosts table which are unique on the network id (the ip addr
     * portion that would be common to all hosts on the same "subnet").
     *
     * @param vecNetworkData QuickVector of NetworkData objects to add the
     * new subnets to.
     * 
     * @exception AdminException
    */
    private void listHostNetworks(
      SecurityToken token,
      QuickVector vecNetworkData
    ) throws
       RemoteException,
       AdminException
    {
        NetworkData currentNet = null;
        NetworkData nextNet = null;
        DirectoryTable table = null;
        DirectoryRow  row = null;
        int posn = 0;
        boolean posnFound = false;

        try {

            // Get a connection to the source naming service table

            table = DirectoryTableFactory.getDirectoryTableInstance(
                       scope.toDirectoryTableURL());

            // Get column definitions from the source naming service table
            TableDefinitions fromTableDefs =
                    table.getTableDefinitionsInstance();
            fromTableDefs.loadTableDefinitions("hosts");

            // Open the source naming service table
            table.open(fromTableDefs);

            // get all rows from the source naming service table
            row = table.getAll();

            // A null result from getAll adds nothing.
            if (row != null) {

                // network to compare the first host against
                if (vecNetworkData.size() > 0) {
                    currentNet = (NetworkData)
                        vecNetworkData.quickElementAt(0);
                } else {
                    // With an empty vector, this placeholder gives the first host something to
                    // compare against; the insert still goes to position 0.
                    currentNet = new NetworkData("255");
                }

                // Rows are numbered from 1 through getNumberOfRows.
                for(int i=1; i <= row.getNumberOfRows(); i++) {

                    // only add valid ip addresses
                    try {
                        // Rows with an invalid address are skipped silently and do not fail the
                        // listing.
                        NetworkData.validateIPAddress(row.getColumn(
                            hostsColumnAddr, i));
                    } catch (Exception inner_e) {
                        // continue with next iteration of loop
                        continue;
                    }

                    nextNet = new NetworkData(row.getColumn(hostsColumnAddr,
                                          i));

                    // A host on the same network as the last one found skips the search, so runs
                    // of hosts on one network cost one comparison each.
                    if (nextNet.netIdCompare(currentNet) != 0) {

                        // The vector is kept in ascending net id order; the scan stops at the
                        // first entry whose net id is equal to or greater than the host's.
                        posn = 0;
                        // if QuickVector is not empty
                        if (posn < vecNetworkData.size()) {

                            currentNet = (NetworkData)
                                vecNetworkData.quickElementAt(posn);

                            posnFound = false;
                            while (!posnFound) {
                                int comp = nextNet.netIdCompare(currentNet);
                                if (comp == 0) {
                                    posnFound = true;
                                    // Minus one marks a net id already in the vector, so nothing
                                    // is inserted.
                                    posn = -1;
                                } else if (comp > 0) {
                                    posn++;
                                    if (posn < vecNetworkData.size()) {
                                        currentNet = (NetworkData)
                                            vecNetworkData.quickElementAt(
                                                posn);
                                    } else {
                                        // Past the last entry, posn equals the size and the insert
                                        // appends.
                                        posnFound = true;
                                    }
                                } else {
                                    // The host's net id sorts before this entry, so it is inserted
                                    // in front of it.
                                    posnFound = true;
                                }
                            }
                        }

                        // a negative position means the network is
                        // already in the vector
                        if ( posn >= 0 ) {
                            // A host address is reduced to its net id so the vector holds network
                            // entries, not hosts.
                            if (!nextNet.isNetwork()) {
                                nextNet.setNetworkAddress(nextNet.getNetId());
                            }

                            // The netmask is looked up per new network, before it is inserted.
                            nextNet.setNetmask(getNetmask(token, nextNet));

                            vecNetworkData.insertElementAt(nextNet, posn);

                            // Remembering the inserted network lets the next host on it skip the
                            // search.
                            currentNet = nextNet;
                        }    
                    }
                }
            }
        } catch (DirectoryTableDoesNotExistException ex) {
            // a missing hosts table is not an error here
	} catch (DirectoryTableAccessException ex) {
	    logDirTableException(token, "LM_3202", "hosts", ex);
            throw new HostException("EXM_HST_SRV2",
                new HostException("EXM_HST_SRV30"));
        } catch (DirectoryTableConnectionException ex) {
	    logDirTableException(token, "LM_3203", "hosts", ex);
            throw new HostException("EXM_HST_SRV2",
                new HostException("EXM_HST_SRV31"));
	} catch (DirectoryTableException ex) {
            logDirTableException(token, "LM_3107", "hosts", ex);
            throw new HostException("EXM_HST_SRV2",
                new HostException("EXM_HST_SRV32"));
	} catch (HostException ex) {
            // A HostException raised during the scan is rewrapped under the same outer code as the
            // table errors.
            throw new HostException("EXM_HST_SRV2", ex);
	} catch (Exception ex) {
            logException(token, "LM_3107", "listHostNetworks", ex);
            throw new HostException("EXM_HST_SRV2",
                new HostException("EXM_HST_SRV99", ex));
        } finally {
            // The table is closed on both success and failure; it is still null if the factory
            // call threw.
            if (table != null) {
                table.close();
            }
	}
    }

    /**
     * This method adds to the given QuickVector the NetworkData objects
     * of the netmasks table which are unique on the network id.
     *
     * @param vecSubnet QuickVector of NetworkData objects to add the new
     * subnets to.
     * 
     * @exception AdminException
    */
    private void listNetmaskNetworks(
        SecurityToken token,
        QuickVector vecSubnet
    ) throws
       RemoteException,
       AdminException
    {
        NetworkData currentNetwork = null;
        NetworkData nextNetwork = null;
        DirectoryTable table = null;
        DirectoryRow  row = null;
        boolean posnFound = false;
        boolean addNetwork = false;

        try {

            // Get a connection to the source naming service table

            table = DirectoryTableFactory.getDirectoryTableInstance(
                       scope.toDirectoryTableURL());

            // Get column definitions from the source naming service table
            TableDefinitions netmasksTableDefs =
                 table.getTableDefinitionsInstance();
            netmasksTableDefs.loadTableDefinitions("netmasks");

            // Open the source naming service table
            table.open(netmasksTableDefs);


            // get all rows from the target directory
            row = table.getAll();

            // put all entries into QuickVector
            if (row != null) {

                // Sorting by address lets one forward pass merge these rows into the already
                // sorted vector.
                row.sortByColumn(netmasksColumnAddr, netmasksTableDefs);

                // j is never reset between rows, so each row's search resumes where the previous
                // one stopped; this depends on the sort above giving rows in ascending net id
                // order.
                for(int i=1,j=0; i <= row.getNumberOfRows(); i++) {

                    // only add valid ip addresses
                    try {
                        NetworkData.validateIPAddress(row.getColumn(
                            netmasksColumnAddr, i));
                    } catch (Exception inner_e) {
                        // continue with next iteration of loop
                        continue;
                    }

                    nextNetwork = new NetworkData(row.getColumn(
                                                      netmasksColumnAddr, i));

                    // Both flags are reset for every row; a matching net id leaves addNetwork
                    // false.
                    posnFound = false;
                    addNetwork = false;
                    // if QuickVector is not empty
                    if (j < vecSubnet.size()) {

                        currentNetwork = (NetworkData)
                            vecSubnet.quickElementAt(j);

                        while (!posnFound) {
                            int comp = nextNetwork.netIdCompare(currentNetwork);
                            if (comp == 0) {
                                posnFound = true;
                            } else if (comp > 0) {
                                j++;
                                if (j < vecSubnet.size()) {
                                    currentNetwork = (NetworkData)
                                        vecSubnet.quickElementAt(j);
                                } else {
                                    addNetwork = true;
                                    posnFound = true;
                                }
                            } else {
                                addNetwork = true;
                                posnFound = true;
                            }
                        }
                    } else {
                        // An empty vector, or one already scanned to its end, takes the row as a
                        // new last entry.
                        addNetwork = true;
                    }

                    if (addNetwork) {
                        // A netmasks entry that is not itself a network address is reduced to its
                        // net id.
                        if (!nextNetwork.isNetwork()) {
                            nextNetwork.setNetworkAddress(
                                nextNetwork.getNetId());
                        }

                        nextNetwork.setNetmask(getNetmask(token, nextNetwork));

                        // Inserting at j keeps the vector sorted, and j now points at the new
                        // entry, which the next row is compared against first.
                        vecSubnet.insertElementAt(nextNetwork, j);

                        currentNetwork = nextNetwork;
                    }
                }
            }
        } catch (DirectoryTableDoesNotExistException ex) {
            // a missing netmasks table is not an error here
	} catch (DirectoryTableAccessException ex) {
	    logDirTableException(token, "LM_3202", "netmasks", ex);
            throw new HostException("EXM_HST_SRV2",
                new HostException("EXM_HST_SRV30"));
        } catch (DirectoryTableConnectionException ex) {
	    logDirTableException(token, "LM_3203", "netmasks", ex);
            throw new HostException("EXM_HST_SRV2",
                new HostException("EXM_HST_SRV31"));
	} catch (DirectoryTableException ex) {
            logDirTableException(token, "LM_3107", "netmasks", ex);
            throw new HostException("EXM_HST_SRV2",
                new HostException("EXM_HST_SRV32"));
	} catch (HostException ex) {
            throw new HostException("EXM_HST_SRV2", ex);
	} catch (Exception ex) {
            logException(token, "LM_3107", "listNetmaskNetworks", ex);
            throw new HostException("EXM_HST_SRV2",
                new HostException("EXM_HST_SRV99", ex));
        } finally {
            if (table != null) {
                table.close();
            }
	}
    }

    /**
     * This method lists entries in the target table for subnets based on the
     * netmask of the network.
     *
     * @param token SecurityToken object for security evaluation
     * @param networkData instance of NetworkData for the selected network
     * @param listProps ListProperties for properties on the list returned
     *
     * @return Vector containing all subnets based on the netmask for the
     * vector list of prospective subnets.
     *
     * @exception AdminException
    */
    public Vector listNetworkSubnets(
        final SecurityToken token,
        final NetworkData networkData,
        ListProperties listProps
    ) throws
        RemoteException,
        AdminException
    {

        ////////////////////////////////////////////////////////////////////
	// Verify the security token before going any further
	////////////////////////////////////////////////////////////////////
	Object int_args[] = null;
	try {
	    // A failed verification is reported with the method name, not the original exception.
	    adminSvr.checkVerifier(token, int_args);
	} catch  (AdminException ex) {
	    throw new HostException("EXM_HST_SRV80", "listNetworkSubnets");
	}

	////////////////////////////////////////////////////////////////////
	// Check for the mgmt scope in the session table
	////////////////////////////////////////////////////////////////////
	try {
	    // The returned scope is not used; this only checks that the session has one, and the
	    // tables are reached through the scope field.
	    adminSvr.getMgmtScope(token);
	} catch  (AdminException ex) {
	    throw new HostException("EXM_HST_SRV81", "listNetworkSubnets");
	}

        if (networkData == null) {
            logInternalError(token, "LM_3108", "listNetworkSubnets",
                             "networkData == null");
            throw new HostException("EXM_HST_SRV2",
                                    new HostException("EXM_HST_SRV99"));
        }

        if (listProps == null) {
            logInternalError(token, "LM_3108", "listNetworkSubnets",
                             "listProps == null");
            throw new HostException("EXM_HST_SRV2",
                                    new HostException("EXM_HST_SRV99"));
        }


        // the caller must set custom boolean arg 1 (whether the hosts
        // table is searched too) before calling this method
        if (!listProps.hasCustomBooleanArg1BeenSet()) {
            logInternalError(token, "LM_3108", "listNetworkSubnets",
                           "listProps.hasCustomBooleanArg1BeenSet() == false");
            throw new HostException("EXM_HST_SRV2",
                                    new HostException("EXM_HST_SRV99"));
        }

	int i = 0;
	DirectoryTable table = null;

	// the network info retrieved from each row gets stored here
	NetworkData ndTemp;

	ndTemp = new NetworkData();

	// the subnets found get stored here
	QuickVector vecTemp = new QuickVector();

        DirectoryRow rowNW;

	// network id of the network to search subnets for
	String abbrevNetId = networkData.getNetId();

        // A missing networks table leaves vecTemp empty, and the host subnets can still be added
        // below.
        try {

            // Get a connection to the source naming service table
            table = DirectoryTableFactory.getDirectoryTableInstance(
                scope.toDirectoryTableURL());

            // Get column definitions from the source naming service table
            TableDefinitions fromTableDefs =
                table.getTableDefinitionsInstance();
            fromTableDefs.loadTableDefinitions("networks");

            // Open the source naming service table
            table.open(fromTableDefs);

            rowNW = table.getAll();

            int nwmax = 0;
            if (rowNW != null) {
		// With no rows nwmax stays 0 and the loop does not run.
		nwmax = rowNW.getNumberOfRows();
            }


	    for (i = 1; i <= nwmax ; i++) {
		String nwaddr = rowNW.getColumn(networksColumnAddr, i);

                // only add valid ip addresses
                try {
                    NetworkData.validateIPAddress(nwaddr);
                } catch (Exception inner_e) {
                    // continue with next iteration of loop
                    continue;
                }

		if (nwaddr.startsWith(abbrevNetId + ".")) {
                    // only subnets are kept
                    ndTemp.setNetworkAddress(nwaddr);
                    // Rows that are the network itself are skipped, so only its subnets are
                    // listed.
                    if (!ndTemp.isNetwork()) {

                        // determine insertion point in the vector
                        int                 addAt = vecTemp.size();
                        NetworkData         netData;
                        for (int j = 0; j < vecTemp.size(); j++) {
                            netData = (NetworkData)vecTemp.quickElementAt(j);
                            int nwAddrCompare = netData.netAddrCompare(ndTemp);
                            if (nwAddrCompare == 0) {
                                addAt = -1;
                                break;
                            } else if (nwAddrCompare > 0) {
                                addAt = j;
                                break;
                            }
                        }

                        if (addAt >= 0) {
                            ndTemp.setNetworkName(rowNW.getColumn(
                                networksColumnCname, i));

                            ndTemp.setAliases(rowNW.getColumn(
                                networksColumnAliases,i));

                            ndTemp.setDescription(rowNW.getColumn(
                                networksColumnComment,i));

                            ndTemp.setNetmaskForSubnet(networkData.getNetmask());

                            vecTemp.insertElementAt(ndTemp, addAt);
                            // A fresh object is needed because the inserted one is now held by the
                            // vector; rows that are skipped keep reusing ndTemp.
                            ndTemp = new NetworkData();
                        }
                    }
                }
	    }
        } catch (DirectoryTableDoesNotExistException ex) {

        } catch (DirectoryTableAccessException ex) {
            logDirTableException(token, "LM_3202", "networks", ex);
            throw new HostException("EXM_HST_SRV3",
                new HostException("EXM_HST_SRV30"));
        } catch (DirectoryTableConnectionException ex) {
            logDirTableException(token, "LM_3203", "networks", ex);
            throw new HostException("EXM_HST_SRV3",
                new HostException("EXM_HST_SRV31"));
        } catch (DirectoryTableException ex) {
            logDirTableException(token, "LM_3108", "networks", ex);
            throw new HostException("EXM_HST_SRV3",
                new HostException("EXM_HST_SRV32"));
        } catch (Exception ex) {
            logException(token, "LM_3108", "listNetworkSubnets", ex);
            throw new HostException("EXM_HST_SRV3",
                new HostException("EXM_HST_SRV99", ex));
        } finally {
            if (table != null) {
                table.close();
            }
        }

        // get the netmask for the network being traversed
        String netmask = getNetmask(token, networkData);

        // This updates the caller's networkData after the networks rows are built, so
        // listHostSubnets sees the looked-up netmask.
        networkData.setNetmask(netmask);

        // Custom boolean arg 1 also pulls subnets out of the hosts table.
        if (listProps.getCustomBooleanArg1()) {

            listHostSubnets(token, vecTemp, networkData);

        }


        // reverse the order of the list for a descending sort
	if (! listProps.isSortOrderAscending()) {
            int   newidx;
            // Swapping j with size-1-j over half the size reverses the vector; for 5 entries, 2
            // swaps are made and the middle one stays.
            int   vectorTotal = vecTemp.size()/2;

            for (int j = 0; j < vectorTotal; j++) {
                newidx = vecTemp.size() -j -1;
                vecTemp.quickSwapElementsAt(j, newidx);
            }
            return vecTemp;
	}

	return (vecTemp);
    }

}
