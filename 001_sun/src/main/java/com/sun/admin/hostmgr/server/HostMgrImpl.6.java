package com.sun.admin.hostmgr.server;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.AdminMgmtScope;
import com.sun.admin.cis.server.AdminFactoryImpl;
import com.sun.admin.cis.server.AdminServerImpl;
import com.sun.admin.cis.service.directorytable.DirectoryRow;
import com.sun.admin.cis.service.directorytable.DirectoryTable;
import com.sun.admin.cis.service.directorytable.DirectoryTableAccessException;
import com.sun.admin.cis.service.directorytable.DirectoryTableConnectionException;
import com.sun.admin.cis.service.directorytable.DirectoryTableDoesNotExistException;
import com.sun.admin.cis.service.directorytable.DirectoryTableException;
import com.sun.admin.cis.service.directorytable.DirectoryTableFactory;
import com.sun.admin.cis.service.directorytable.DirectoryTableRowNotFoundException;
import com.sun.admin.cis.service.directorytable.TableDefinitions;
import com.sun.admin.cis.service.security.SecurityToken;
import com.sun.admin.hostmgr.common.HostData;
import com.sun.admin.hostmgr.common.HostException;

import java.rmi.RemoteException;
import java.util.Vector;

/*
 * Host and Ethernet address lookup and update operations on the
 * "ethers" and "hosts" directory tables.
 *
 * If any failure occurs, the operation is terminated and a HostException
 * is thrown.
 */

public class HostMgrImpl extends AdminFactoryImpl implements HostMgr {

    /**
     * Column indices for the hosts and ethers tables, passed to putColumn and getColumn.
     */
    private int hostsColumnAddr;
    private int hostsColumnCname;
    private int hostsColumnAliases;
    private int hostsColumnComment;

    private int ethersColumnAddr;
    private int ethersColumnName;

    private AdminServerImpl adminSvr;
    private AdminMgmtScope scope;

    private void deleteEthernetAddress(SecurityToken token, HostData access)
			throws RemoteException, AdminException {

	// A host with no Ethernet address has no ethers entry to delete.
	if (access.getEthernetAddress().length() == 0) {
	    return;
	}

	DirectoryTable   table = null;


	try {
	    table = DirectoryTableFactory.getDirectoryTableInstance(
		scope.toDirectoryTableURL());
	    TableDefinitions tableDefinitions =
		table.getTableDefinitionsInstance();
	    tableDefinitions.loadTableDefinitions("ethers");
	    table.open(tableDefinitions);
	    DirectoryRow row = table.getRowInstance();

	    // Both address and name are set so only the entry pairing this address with this host is
	    // deleted.
	    row.putColumn(ethersColumnAddr, access.getEthernetAddress());
	    row.putColumn(ethersColumnName, access.getHostName());

	    table.deleteRow(row);

       } catch (DirectoryTableRowNotFoundException dtrnfex) {
           // XXX problem with i18n for these wrapped exceptions
           // XXX the correct error description in the original message is lost
           HostException dtex = new HostException("EXM_HST_SRV63");
           throw new HostException("EXM_HST_SRV19", dtex);

       } catch (DirectoryTableDoesNotExistException e) {
           HostException dtex = new HostException("EXM_HST_SRV61");
           throw new HostException("EXM_HST_SRV19", dtex);
	} catch (DirectoryTableAccessException e) {
           logDirTableException(token, "LM_3202", "ethers", e);
	   HostException dte =
				new HostException("EXM_HST_SRV30");
	   throw new HostException("EXM_HST_SRV19", dte);
	} catch (DirectoryTableConnectionException e) {
           logDirTableException(token,"LM_3203", "ethers", e);
	   HostException dte =
				new HostException("EXM_HST_SRV31");
	   throw new HostException("EXM_HST_SRV19", dte);
	} catch (DirectoryTableException  dte) {
           logDirTableException(token,"LM_3003", "ethers", dte);
 	   HostException dtex =
				new HostException("EXM_HST_SRV32");
	   throw new HostException("EXM_HST_SRV19", dtex);
	} catch (Exception ex) {
	   logException(token, "LM_3003", "deleteEthernetAddress", ex);
	   HostException dtex =
				new HostException("EXM_HST_SRV99", ex);
	   throw new HostException("EXM_HST_SRV19", dtex);
	} finally {
	   // table stays null when the factory call fails, so close is only called on a table that was
	   // obtained.
	   if (table != null)
	       table.close();
	}

    }

 private void renameEthernetAddress(SecurityToken token,
                                     HostData oldhost,
                                     String newHost)
			throws RemoteException, AdminException {
       DirectoryTable   table = null;


	// Each row is modified on its own, so a failure partway leaves the earlier rows already
	// renamed when EXM_HST_SRV27 is thrown.
	try {

            table = DirectoryTableFactory.getDirectoryTableInstance(
		scope.toDirectoryTableURL());
            TableDefinitions tableDefinitions =
		table.getTableDefinitionsInstance();
            tableDefinitions.loadTableDefinitions("ethers");
            table.open(tableDefinitions);
            DirectoryRow row = table.getRowInstance();


            row.putColumn(ethersColumnName, oldhost.getHostName());

            DirectoryRow rows = table.getAll(row);

            int rowCount ;

	    // No rows for the old name means nothing to rename; the finally block still closes the
	    // table.
	    if (rows != null) {
	    	rowCount = rows.getNumberOfRows() ;
	    } else {
		return;
	    }
            // Row numbers run from 1 to getNumberOfRows(), so the loop is 1-based and inclusive.
            for ( int i = 1 ; i <= rowCount ; i++) {
            	// The old and new rows come from separate extractRows calls, and only the second
            	// gets the new name before modifyRow.
            	DirectoryRow cRows_old = rows.extractRows(i,i);
            	DirectoryRow cRows = rows.extractRows(i,i);
            	cRows.putColumn(ethersColumnName, newHost); // it only renames the
				            // name, that is the only thing
				            // that changed
            	table.modifyRow(cRows_old, cRows);
             }



	} catch (DirectoryTableRowNotFoundException e) {
	} catch (DirectoryTableDoesNotExistException e) {
	} catch (DirectoryTableAccessException e) {
            logDirTableException(token, "LM_3202", "ethers", e);
	   HostException dte =
				new HostException("EXM_HST_SRV30");
	   throw new HostException("EXM_HST_SRV27", dte);
	} catch (DirectoryTableConnectionException e) {
            logDirTableException(token,"LM_3203", "ethers", e);
	   HostException dte =
				new HostException("EXM_HST_SRV31");
	   throw new HostException("EXM_HST_SRV27", dte);
	} catch (DirectoryTableException  e) {
            logDirTableException(token, "LM_3005", "ethers", e);
 	   HostException dtex =
				new HostException("EXM_HST_SRV32");
	   throw new HostException("EXM_HST_SRV27", dtex);
	} catch (Exception e) {
	   logException(token, "LM_3005", "renameEthernetAddress", e);
	   HostException dtex =
				new HostException("EXM_HST_SRV99", e);
	   throw new HostException("EXM_HST_SRV27", dtex);

	} finally {
	   if (table != null)
	       table.close();
	}



    }


    	/**
    	 * Returns the first hosts row with this address, filling only address and host name, or
    	 * null when there is none or the hosts table does not exist.
    	 */
    	private HostData getHostByAddress(SecurityToken token, String addr)
				throws RemoteException, AdminException {


	DirectoryTable   table;
	DirectoryRow	 argRow;
	DirectoryRow	 row;
	HostData	 out;

	out = null;
	table = null;
	try {
	    table = DirectoryTableFactory.getDirectoryTableInstance(scope.toDirectoryTableURL());
	    TableDefinitions tableDefinitions = table.getTableDefinitionsInstance();
	    tableDefinitions.loadTableDefinitions("hosts");
	    table.open(tableDefinitions);
	    argRow = table.getRowInstance();
	    argRow.putColumn(hostsColumnAddr, addr);

	    row = table.getFirstRow(argRow);

	    if (row != null) {
		out = new HostData();
		out.setNetworkAddress(row.getColumn(hostsColumnAddr));
	    	out.setHostName(row.getColumn(hostsColumnCname));
	    }
	} catch (DirectoryTableAccessException e) {
            logDirTableException(token, "LM_3202", "hosts", e);
	    HostException dte =
				new HostException("EXM_HST_SRV30");
	    throw new HostException("EXM_HST_SRV20", dte);
	} catch (DirectoryTableConnectionException e) {
            logDirTableException(token, "LM_3203", "hosts", e);
	    HostException dte =
				new HostException("EXM_HST_SRV31");
	    throw new HostException("EXM_HST_SRV20", dte);
	} catch (DirectoryTableRowNotFoundException e) {
        } catch (DirectoryTableDoesNotExistException e) {
	} catch (DirectoryTableException dte) {
            logDirTableException(token,"LM_3008", "hosts", dte);
	    HostException dtex =
				new HostException("EXM_HST_SRV32");
	    throw new HostException("EXM_HST_SRV20", dtex);
	} catch (Exception ex) {
	    logException(token, "LM_3008", "getHostByAddress", ex);
	    HostException dte =
				new HostException("EXM_HST_SRV99", ex);
	    throw new HostException("EXM_HST_SRV20", dte);
	} finally {
	    if (table != null)
	        table.close();
	}

	return (out);
    }

    /**
     * Returns the first hosts row matching both name and address, with its Ethernet address added,
     * or null when nothing matches or the hosts table does not exist.
     */
    public HostData getHostByNameAddr(SecurityToken token,
					String hostname, String addr)
				throws RemoteException, AdminException {
	// check verifier for security

	try {
		// A token that fails verification is rejected with EXM_HST_SRV80 before any table is
		// touched.
		adminSvr.checkVerifier(token, null);
	} catch (AdminException ae) {
			throw new HostException("EXM_HST_SRV80", "getHostByNameAddr");
	}


	try {
		// Only a failure matters here: it is reported as EXM_HST_SRV81; the lookups below use the
		// scope field.
		adminSvr.getMgmtScope(token);
	} catch (AdminException ae) {
			throw new HostException("EXM_HST_SRV81", "getHostByNameAddr");
	}




	DirectoryTable   table;
	DirectoryRow	 argRow;
	DirectoryRow	 row;
	HostData	 out;

	out = null;
	table = null;
	try {
	    table = DirectoryTableFactory.getDirectoryTableInstance(scope.toDirectoryTableURL());
	    TableDefinitions tableDefinitions = table.getTableDefinitionsInstance();
	    tableDefinitions.loadTableDefinitions("hosts");
	    table.open(tableDefinitions);
	    argRow = table.getRowInstance();
	    argRow.putColumn(hostsColumnCname, hostname);
	    argRow.putColumn(hostsColumnAddr, addr);


	    row = table.getFirstRow(argRow);


	    if (row != null) {
		out = new HostData();
		// pick up the first matching row
		out.setNetworkAddress(row.getColumn(hostsColumnAddr));
	    	out.setHostName(row.getColumn(hostsColumnCname));
	    	out.setAliases(row.getColumn(hostsColumnAliases));
	    	out.setDescription(row.getColumn(hostsColumnComment));
		// The Ethernet lookup uses the host name stored in the matched row, not the hostname
		// argument.
		String enetaddr = getEtherAddrByHost(token,
					       out.getHostName()
					       );
		out.setEthernetAddress(enetaddr);
 	    }
        } catch (DirectoryTableDoesNotExistException e) {
	} catch (DirectoryTableAccessException e) {
            logDirTableException(token, "LM_3202", "hosts", e);
	    HostException dte =
				new HostException("EXM_HST_SRV30");
	    throw new HostException("EXM_HST_SRV20", dte);
	} catch (DirectoryTableConnectionException e) {
            logDirTableException(token, "LM_3203", "hosts", e);
	    HostException dte =
				new HostException("EXM_HST_SRV31");
	    throw new HostException("EXM_HST_SRV20", dte);
	} catch (DirectoryTableException dte) {
            logDirTableException(token, "LM_3008", "hosts", dte);
	    HostException dtex =
				new HostException("EXM_HST_SRV32");
	    throw new HostException("EXM_HST_SRV20", dtex);
	} catch (HostException  hex) {
			throw new HostException("EXM_HST_SRV20", hex);
	} catch (Exception ex) {
	    logException(token, "LM_3008", "getHostByNameAddr", ex);
	    HostException dte =
				new HostException("EXM_HST_SRV99", ex);
	    throw new HostException("EXM_HST_SRV20", dte);
	} finally {
	    if (table != null)
	        table.close();
	}

	return (out);
    }

	/**
	 * Every failure other than a missing table is logged and rethrown as EXM_HST_SRV20 with a
	 * cause naming the kind of failure.
	 */
	public Vector getHostOtherAddrs(SecurityToken token,
					HostData hostdata)
				throws RemoteException, AdminException {
	    // Looks up every hosts entry with the host name from hostdata and
	    // collects the addresses other than hostdata's own address in a vector.


	// check verifier for security

	try {
		adminSvr.checkVerifier(token, null);
	} catch (AdminException ae) {
			throw new HostException("EXM_HST_SRV80", "getHostOtherAddrs");
	}

	try {
		adminSvr.getMgmtScope(token);
	} catch (AdminException ae) {
			throw new HostException("EXM_HST_SRV81", "getHostOtherAddrs");
	}

	DirectoryTable   table=null;
	Vector	outv;

	outv = new Vector();
	// A null hostdata ends in the generic Exception branch and is reported as EXM_HST_SRV99 inside
	// EXM_HST_SRV20.
	try {

            hostdata.getHostName();

	    table = DirectoryTableFactory.getDirectoryTableInstance(scope.toDirectoryTableURL());
	    TableDefinitions tableDefinitions = table.getTableDefinitionsInstance();
	    tableDefinitions.loadTableDefinitions("hosts");
	    table.open(tableDefinitions);


            DirectoryRow row = table.getRowInstance();
            row.putColumn(hostsColumnCname, hostdata.getHostName());
            DirectoryRow rows = table.getAll(row);

            int rowCount ;

	    // With no matching rows, or no hosts table, the result is an empty vector, never null.
	    if (rows != null) {
	    	rowCount = rows.getNumberOfRows() ;
	    } else {
		return (outv);
	    }
	    String checkit = hostdata.getNetworkAddress();
            for ( int i = 1 ; i <= rowCount ; i++) {
		String put = rows.getColumn(hostsColumnAddr, i);
		// Rows with an empty address are skipped, the caller's own address is left out, and
		// duplicates are kept in row order.
		if (put.length() > 0) {
		    // skip the host's own address
		    if (! checkit.equals(rows.getColumn(hostsColumnAddr, i))) {
			outv.addElement(rows.getColumn(hostsColumnAddr, i));
		    }
		}
	    }
        } catch (DirectoryTableDoesNotExistException e) {
	} catch (DirectoryTableAccessException e) {
            logDirTableException(token, "LM_3202", "hosts", e);
	    HostException dte =
				new HostException("EXM_HST_SRV30");
	    throw new HostException("EXM_HST_SRV20", dte);
	} catch (DirectoryTableConnectionException e) {
            logDirTableException(token, "LM_3203", "hosts", e);
	    HostException dte =
				new HostException("EXM_HST_SRV31");
	    throw new HostException("EXM_HST_SRV20", dte);
	} catch (DirectoryTableException dte) {
            logDirTableException(token, "LM_3008", "hosts", dte);
	    HostException dtex =
				new HostException("EXM_HST_SRV32");
	    throw new HostException("EXM_HST_SRV20", dtex);
	} catch (Exception ex) {
	    logException(token, "LM_3008", "getHostOtherAddrs", ex);
	    HostException dte =
				new HostException("EXM_HST_SRV99", ex);
	    throw new HostException("EXM_HST_SRV20", dte);
	} finally {
	    if (table != null)
	        table.close();
	}

	return (outv);
    }

}
