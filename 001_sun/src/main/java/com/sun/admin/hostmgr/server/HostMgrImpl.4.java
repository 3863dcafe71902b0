package com.sun.admin.hostmgr.server;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.AdminMgmtScope;
import com.sun.admin.cis.server.AdminFactoryImpl;
import com.sun.admin.cis.server.AdminServerImpl;
import com.sun.admin.cis.service.authorization.AuthNoAccessException;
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
import java.util.Vector;

public class HostMgrImpl extends AdminFactoryImpl
	implements	HostMgr
{
	/* 

		section number codes start with a letter and are in the format:
		A.B.c.d: subsection

		A:	section number "driver" group of methods
		B:	the method within the group "A"
		c:	the category of the subsection
		d:	the subsection
	*/

	/*
	    Column indexes for the hosts table.
	*/

	private int hostsColumnAddr;
	private int hostsColumnCname;
	private int hostsColumnAliases;
	private int hostsColumnComment;

	/*
	    Column indexes for the netmasks table.
	*/

	private int netmasksColumnAddr;
	private int netmasksColumnMask;

	/*
	    Column indexes for the networks table.
	*/

	private int networksColumnCname;
	private int networksColumnAddr;
	private int networksColumnAliases;
	private int networksColumnComment;

	/*
	 *  Private variables for the list host by network function group
	 */

	private DirectoryRow hostListRow;
	private int chunkSize;
	private int hostListLimit = 1; // limit is set to 1 initially
	private int hostListIndex = 1; // index is set to 1 initially
	private int hostListIncrement = 1; // increment host list index by steps of 1

	/*
	    Admin server and management scope.
	*/

	private AdminServerImpl adminSvr;
	private AdminMgmtScope scope;

	/**
	* List hosts on specified network (next chunk)
	**/

	public Vector listHostsByNetworkNext( SecurityToken token )
		 throws RemoteException, AdminException
	{

		Object[] iMemberArray = null; // verifier

		/* A.B	Check verifier */

		/* A.B.1	Attempt to check verifier for illegal attempts to override globals */

		try {
			adminSvr.checkVerifier( token, iMemberArray );
		} catch (AdminException ev) {
			throw new HostException("EXM_HST_SRV80", "listHostsByNetworkNext");
		}

		/* A.B.2	Verify the management scope */

		try {
			adminSvr.getMgmtScope( token );
		} catch (AdminException ess) {
			throw new HostException("EXM_HST_SRV81", "listHostsByNetworkNext");
		}

		/* A.C	Temps */

		int		localChunkSize = chunkSize;
		Vector	vFH = new Vector(chunkSize);

		/* A.D	Check if we've already reached the end of list */

		if (hostListIndex == hostListLimit) {
			return new Vector();
		}

		/* A.E	Retrieve list host by network (next chunk) */

		try {

			/* A.E.1	Step through host table and extract hostnames */

			while (	(localChunkSize > 0) &&
					(hostListIndex != hostListLimit) ) {

				/* A.E.1.1	Check if host doesn't have an official host name and if so skip */

				if (hostListRow.getColumn(hostsColumnCname, hostListIndex).length() == 0) {
					hostListIndex += hostListIncrement;
					continue;
				}

				/* A.E.1.2	Skip invalid address entries */

				HostData localHostData = new HostData();

				try {
					HostData.validateIPAddress(
						hostListRow.getColumn(hostsColumnAddr, hostListIndex) );
				} catch (Exception eIP) {
					hostListIndex += hostListIncrement;
					continue;
				}

				/* A.E.1.3 Fill in all existing host data fields */

				localHostData.setNetworkAddress(
					hostListRow.getColumn(hostsColumnAddr, hostListIndex) );
				localHostData.setHostName(
					hostListRow.getColumn(hostsColumnCname, hostListIndex) );
				localHostData.setAliases(
					hostListRow.getColumn(hostsColumnAliases, hostListIndex) );
				localHostData.setDescription(
					hostListRow.getColumn(hostsColumnComment, hostListIndex) );
				localHostData.setEthernetAddress( getEtherAddrByHost(token, localHostData.getHostName()) );

				/* A.E.1.4 Add to vector */

				vFH.addElement(localHostData);

				/* A.E.1.5 Increment */

				localChunkSize--;
				hostListIndex += hostListIncrement;

			}

			/* A.E.2	Exceptional cases */

		} catch (DirectoryTableException eDB) {

			/* A.E.2.1	Unknown error accessing the requested database */

			logDirTableException( token, "LM_3009", "hosts", eDB );
			HostException eNDB = new HostException("EXM_HST_SRV32");
			throw new HostException("EXM_HST_SRV4", eNDB);

		} catch (Exception e) {

			/* A.E.2.2	Unknown error */

			logException( token, "LM_3009", "listHostsByNetworkNext", e );
			HostException eEE = new HostException("EXM_HST_SRV99", e);
			throw new HostException("EXM_HST_SRV4", eEE);

		}

		/* A.E.3	Return hostnames list */

		return vFH;

	}

	/**
	* List hosts on specified network (flush current)
	**/

	public void listHostsByNetworkEnd( SecurityToken token )
		 throws RemoteException, AdminException
	{

		Object[] iMemberArray = null; // verifier

		/* A.B	Check verifier */

		/* A.B.1	Attempt to check verifier for illegal attempts to override globals */

		try {
			adminSvr.checkVerifier( token, iMemberArray );
		} catch (AdminException ev) {
			throw new HostException("EXM_HST_SRV80", "listHostsByNetworkEnd");
		}

		/* A.B.2	Verify the management scope */

		try {
			adminSvr.getMgmtScope( token );
		} catch (AdminException ess) {
			throw new HostException("EXM_HST_SRV81", "listHostsByNetworkEnd");
		}

		/* A.C	Flush current list request if any */

		hostListRow = null;
		hostListIndex = hostListLimit;

	}

	/*
	    Set information about a network.
	*/

	public void setNetwork( SecurityToken token, NetworkData oldNet,
			    NetworkData newNet ) 
	    throws RemoteException, AdminException
	{

	    /*
		Convert parameters to an array if we are in verify mode.
	    */

	    Object[] iMemberArray = null; // verifier

	    if (adminSvr.isVerify()) {
		iMemberArray = new Object[2];
		iMemberArray[0] = oldNet;
		iMemberArray[1] = newNet;
	    }

	    /*
		Verify authorization token.
	    */

	    try {
		adminSvr.checkVerifier( token, iMemberArray );
	    } catch (AdminException ev) {
		throw new HostException("EXM_HST_SRV80", "setNetwork");
	    }

	    /*
		Verify the management scope.
	    */

	    try {
		adminSvr.getMgmtScope( token );
	    } catch (AdminException ess) {
		throw new HostException("EXM_HST_SRV81", "setNetwork");
	    }

	    /*
		Check authorization.
	    */

	    String userPrincipal = "";

	    try {

		userPrincipal = adminSvr.getUserName( token );
		if (!adminSvr.checkRights( token, "solaris.admin.hostmgr.write" )) {

		    writeLog( token, 0, "LM_1010", "LM_1014",
			new String[] { userPrincipal, "LM_HOST_APP_NAME" }, false );

		    throw new AuthNoAccessException(userPrincipal, localAppName());

		}

	    } catch (AuthNoAccessException ee) {

		/*
		    Propagate authorization failure upward.
		*/

		throw ee;

	    } catch (AdminException ee) {

		/*
		    This should never happen.
		*/

		throw new HostException("EXM_HST_SRV82", userPrincipal, "setNetwork");

	    }

	    /*
		If the new network has no name, only the netmask is changed.
	    */

	    DirectoryTable dirTable = null;

	    if (newNet.getNetworkName().length() == 0) {

		/*
		    Check if old named network data exists to delete (even partially).
		*/

		if (oldNet.getNetworkName().length() > 0) {

		    /*
			Delete existing network address data (but not netmask).
		    */

		    String netMask = oldNet.getNetmask();
		    oldNet.setNetmask("");
		    deleteNetworkLocal( token, oldNet );
		    oldNet.setNetmask( netMask );

		}

		/*
		    Fail if the netmask could not be set.
		*/

		if (!setNetmask( token, oldNet, newNet )) {
		    throw new HostException("EXM_HST_SRV45");
		}

		return;

	    }

	    boolean netmaskset = setNetmask( token, oldNet, newNet );

	    /*
		Attempt to open the specified database.
	    */

	    try {

		dirTable = DirectoryTableFactory.getDirectoryTableInstance(
		    scope.toDirectoryTableURL());
		TableDefinitions tDef = dirTable.getTableDefinitionsInstance();
		tDef.loadTableDefinitions("networks");
		dirTable.open(tDef);

		/*
		    Create old row to use to find row to be modified.
		*/

		DirectoryRow oldRow = dirTable.getRowInstance();

		oldRow.putColumn( networksColumnCname, oldNet.getNetworkName() );
		oldRow.putColumn( networksColumnAddr, oldNet.getNetworkAddress() );
		oldRow.putColumn( networksColumnAliases, oldNet.getAliases() );
		oldRow.putColumn( networksColumnComment, oldNet.getDescription() );

		/*
		    Create new row to use modify to replace old row.
		*/

		DirectoryRow newRow = dirTable.getRowInstance();

		newRow.putColumn( networksColumnCname, newNet.getNetworkName() );
		newRow.putColumn( networksColumnAddr, newNet.getNetworkAddress() );
		newRow.putColumn( networksColumnAliases, newNet.getAliases() );
		newRow.putColumn( networksColumnComment, newNet.getDescription() );

		/*
		    Modify desired row with modified row or create.
		*/

		if (	(oldNet.getNetworkName().length() == 0) &&
			(newNet.getNetworkName().length() > 0) ) {

		    dirTable.addRow(newRow);

		} else {

		    dirTable.modifyRow(oldRow, newRow);

		}

	    /*
		Exceptional cases.
	    */

	    } catch (DirectoryTableRowNotFoundException eRNU) {

		/*
		    The requested row was not found in the specified database table.
		*/

		HostException eNRNF = new HostException("EXM_HST_SRV42");
		if (netmaskset) {
		    throw new HostWarningException("EXM_HST_SRV5_WARN", eNRNF);
		}
		throw new HostException("EXM_HST_SRV5", eNRNF);

	    } catch (DirectoryTableDoesNotExistException eNF) {

		/*
		    The requested table does not exist in the target database.
		*/

		HostException eNDE = new HostException("EXM_HST_SRV40");
		if (netmaskset) {
		    throw new HostWarningException("EXM_HST_SRV5_WARN", eNDE);
		}
		throw new HostException("EXM_HST_SRV5", eNDE);

	    } catch (DirectoryTableAccessException eNA) {

	        /*
		    The supplied user name and password were not sufficient to permit access
		    to the requested target database.
		*/

		logDirTableException( token, "LM_3202", "networks", eNA );
		HostException eUAF = new HostException("EXM_HST_SRV30");
		if (netmaskset) {
		    throw new HostWarningException("EXM_HST_SRV5_WARN", eUAF);
		}
		throw new HostException("EXM_HST_SRV5", eUAF);

	    } catch (DirectoryTableConnectionException eCE) {

		/*
		    Could not connect to the requested target database.
		*/

		logDirTableException( token, "LM_3203", "networks", eCE );
		HostException eNH = new HostException("EXM_HST_SRV31");
		if (netmaskset) {
		    throw new HostWarningException("EXM_HST_SRV5_WARN", eNH);
		}
		throw new HostException("EXM_HST_SRV5", eNH);

	    } catch (DirectoryTableException eDB) {

		/*
		    Unknown error accessing the requested target database.
		*/

		logDirTableException( token, "LM_3105", "networks", eDB );
		HostException eNDB = new HostException("EXM_HST_SRV32");
		if (netmaskset) {
		    throw new HostWarningException("EXM_HST_SRV5_WARN", eNDB);
		}
		throw new HostException("EXM_HST_SRV5", eNDB);

	    } catch (Exception ee) {

		/*
		    Unknown error.
		*/

		logException( token, "LM_3105", "setNetwork", ee );
		HostException eEE = new HostException("EXM_HST_SRV99", ee);
		if (netmaskset) {
		    throw new HostWarningException("EXM_HST_SRV5_WARN", eEE);
		}
		throw new HostException("EXM_HST_SRV5", eEE);

	    } finally {

		/*
		    Ensure that target database is closed if opened.
		*/

		if (dirTable != null) {
		    dirTable.close();
		}

	    }

	    /*
		Log notice of method completion.
	    */

	    writeLog( token, 0, "LM_3104", "LM_3152",
		new String[] { oldNet.getNetworkName(), oldNet.getNetworkAddress() }, false );

	}

	/*
	    Add new information about a network.
	*/

	public void addNetwork( SecurityToken token, NetworkData newNet )
	    throws RemoteException, AdminException
	{

	    /*
		Convert parameters to an array if we are in verify mode.
	    */

	    Object[] iMemberArray = null; // verifier

	    if (adminSvr.isVerify()) {

		iMemberArray = new Object[1];

		iMemberArray[0] = newNet;

	    }

	    /*
		Verify authorization token.
	    */

	    try {
		adminSvr.checkVerifier( token, iMemberArray );
	    } catch (AdminException ev) {
		throw new HostException("EXM_HST_SRV80", "addNetwork");
	    }

	    /*
		Verify the management scope.
	    */

	    try {
		adminSvr.getMgmtScope( token );
	    } catch (AdminException ess) {
		throw new HostException("EXM_HST_SRV81", "addNetwork");
	    }

	    /*
		Check authorization.
	    */

	    String userPrincipal = "";

	    try {

		userPrincipal = adminSvr.getUserName( token );
		if (!adminSvr.checkRights( token, "solaris.admin.hostmgr.write" )) {

		    writeLog( token, 0, "LM_1010", "LM_1014",
			new String[] { userPrincipal, "LM_HOST_APP_NAME" }, false );

		    throw new AuthNoAccessException(userPrincipal, localAppName());

		}

	    } catch (AuthNoAccessException ee) {

		/*
		    Propagate authorization failure upward.
		*/

		throw ee;

	    } catch (AdminException ee) {

		/*
		    This should never happen.
		*/

		throw new HostException("EXM_HST_SRV82", userPrincipal, "addNetwork");

	    }

	    /*
		Check for existence of new network.
	    */

	    DirectoryTable dirTable = null;
	    NetworkData oldNet = getNetworkLocal(token, newNet);

	    if (oldNet != null) {
		HostException eNFND = new HostException("EXM_HST_SRV44");
		throw new HostException("EXM_HST_SRV6", eNFND);
	    }

	    /*
		Set the netmask entry (required).
	    */

	    boolean netmaskset = addNetmask(token, newNet);

	    /*
	    	Don't add to networks table if new network name is empty.
	    */

	    if (newNet.getNetworkName().length() == 0) {
	      return;
	    }

	    /*
		Attempt to open the specified database.
	    */

	    try {

		dirTable = DirectoryTableFactory.getDirectoryTableInstance(
		    scope.toDirectoryTableURL());
		TableDefinitions tDef = dirTable.getTableDefinitionsInstance();
		tDef.loadTableDefinitions("networks");
		dirTable.open(tDef);

		/*
		    Create the row to add.
		*/

		DirectoryRow newRow = dirTable.getRowInstance();

		newRow.putColumn( networksColumnCname, newNet.getNetworkName() );
		newRow.putColumn( networksColumnAddr, newNet.getNetworkAddress() );
		newRow.putColumn( networksColumnAliases, newNet.getAliases() );
		newRow.putColumn( networksColumnComment, newNet.getDescription() );

		/*
		    Add the new row.
		*/

		dirTable.addRow(newRow);

	    /*
		Exceptional cases.
	    */

	    } catch (DirectoryTableRowNotUniqueException eNU) {

		/*
		    The requested row to create already exists in
		    the specified database table.
		*/

		HostException eAE = new HostException("EXM_HST_SRV44");
		if (netmaskset) {
		    throw new HostWarningException("EXM_HST_SRV6_WARN", eAE);
		}
		throw new HostException("EXM_HST_SRV6", eAE);

	    } catch (DirectoryTableDoesNotExistException eNF) {

		/*
		    The requested table does not exist in the target database.
		*/

		HostException eNDE = new HostException("EXM_HST_SRV40");
		if (netmaskset) {
		    throw new HostWarningException("EXM_HST_SRV6_WARN", eNDE);
		}
		throw new HostException("EXM_HST_SRV6", eNDE);

	    } catch (DirectoryTableAccessException eNA) {

	        /*
		    The supplied user name and password were not sufficient to permit access
		    to the requested target database.
		*/

		logDirTableException( token, "LM_3202", "networks", eNA );
		HostException eUAF = new HostException("EXM_HST_SRV30");
		if (netmaskset) {
		    throw new HostWarningException("EXM_HST_SRV6_WARN", eUAF);
		}
		throw new HostException("EXM_HST_SRV6", eUAF);

	    } catch (DirectoryTableConnectionException eCE) {

		/*
		    Could not connect to the requested target database.
		*/

		logDirTableException( token, "LM_3203", "networks", eCE );
		HostException eNH = new HostException("EXM_HST_SRV31");
		if (netmaskset) {
		    throw new HostWarningException("EXM_HST_SRV6_WARN", eNH);
		}
		throw new HostException("EXM_HST_SRV6", eNH);

	    } catch (DirectoryTableException eDB) {

		/*
		    Unknown error accessing the requested target database.
		*/

		logDirTableException( token, "LM_3101", "networks", eDB );
		HostException eNDB = new HostException("EXM_HST_SRV32");
		if (netmaskset) {
		    throw new HostWarningException("EXM_HST_SRV6_WARN", eNDB);
		}
		throw new HostException("EXM_HST_SRV6", eNDB);

	    } catch (Exception ee) {

		/*
		    Unknown error.
		*/

		logException( token, "LM_3101", "addNetwork", ee );
		HostException eEE = new HostException("EXM_HST_SRV99", ee);
		if (netmaskset) {
		    throw new HostWarningException("EXM_HST_SRV6_WARN", eEE);
		}
		throw new HostException("EXM_HST_SRV6", eEE);

	    } finally {

		/*
		    Ensure that target database is closed if opened.
		*/

		if (dirTable != null) {
		    dirTable.close();
		}

	    }

	    /*
		Log notice of method completion.
	    */

	    writeLog( token, 0, "LM_3100", "LM_3150",
		new String[] { newNet.getNetworkName(), newNet.getNetworkAddress() }, false );

	}

	// Delete a network and its netmask without checking authorization

	private void deleteNetworkLocal( SecurityToken token, NetworkData delNet )
	    throws RemoteException, AdminException
	{

	    /*
		Verify the management scope.
	    */

	    try {
		adminSvr.getMgmtScope( token );
	    } catch (AdminException ess) {
		throw new HostException("EXM_HST_SRV81", "deleteNetwork");
	    }

	    /*
		Delete the netmask entry (required).
	    */

	    DirectoryTable dirTable = null;

	    deleteNetmask( token, delNet );

	    /*
		If network name is empty, no network entry is
	    	necessary to delete (not an error).
	    */

	    if (delNet.getNetworkName().equals("")) {
		return;
	    }

	    /*
		Attempt to open the specified database.
	    */

	    try {

		dirTable = DirectoryTableFactory.getDirectoryTableInstance(
		    scope.toDirectoryTableURL());
		TableDefinitions tDef = dirTable.getTableDefinitionsInstance();
		tDef.loadTableDefinitions("networks");
		dirTable.open(tDef);
	
		DirectoryRow delRow = dirTable.getRowInstance();

		delRow.putColumn( networksColumnCname, delNet.getNetworkName() );
		delRow.putColumn( networksColumnAddr, delNet.getNetworkAddress() );
		delRow.putColumn( networksColumnAliases, delNet.getAliases() );

		dirTable.deleteRow(delRow);

	    /*
		Exceptional cases.
	    */

	    } catch (DirectoryTableRowNotFoundException eRNU) {

		/*
		    The requested row was not found in the specified database table.
		*/

		HostException eNRNF = new HostException("EXM_HST_SRV42");
		throw new HostException("EXM_HST_SRV7", eNRNF);

	    } catch (DirectoryTableDoesNotExistException eNF) {

		/*
		    The requested table does not exist in the target database.
		*/

		HostException eNDE = new HostException("EXM_HST_SRV40");
		throw new HostException("EXM_HST_SRV7", eNDE);

	    } catch (DirectoryTableAccessException eNA) {

	        /*
		    The supplied user name and password were not sufficient to permit access
		    to the requested target database.
		*/

		logDirTableException( token, "LM_3202", "networks", eNA );
		HostException eUAF = new HostException("EXM_HST_SRV30");
		throw new HostException("EXM_HST_SRV7", eUAF);

	    } catch (DirectoryTableConnectionException eCE) {

		/*
		    Could not connect to the requested target database.
		*/

		logDirTableException( token, "LM_3203", "networks", eCE );
		HostException eNH = new HostException("EXM_HST_SRV31");
		throw new HostException("EXM_HST_SRV7", eNH);

	    } catch (DirectoryTableException eDB) {

		/*
		    Unknown error accessing the requested target database.
		*/

		logDirTableException( token, "LM_3103", "networks", eDB );
		HostException eNDB = new HostException("EXM_HST_SRV32");
		throw new HostException("EXM_HST_SRV7", eNDB);

	    } catch (Exception ee) {

		/*
		    Unknown error.
		*/

		logException( token, "LM_3103", "deleteNetwork", ee );
		HostException eEE = new HostException("EXM_HST_SRV99", ee);
		throw new HostException("EXM_HST_SRV7", eEE);

	    } finally {

		/*
		    Ensure that target database is closed if opened.
		*/

		if (dirTable != null) {
		    dirTable.close();
		}

	    }

	    /*
		Log notice of method completion.
	    */

	    writeLog( token, 0, "LM_3102", "LM_3151",
		new String[] { delNet.getNetworkName(), delNet.getNetworkAddress() }, false );

	}

	/*
	    Delete information about a network.
	*/

	public void deleteNetwork(  SecurityToken token, NetworkData delNet )
	    throws RemoteException, AdminException
	{

	    /*
		Convert parameters to an array if we are in verify mode.
	    */

	    Object[] iMemberArray = null; // verifier

	    if (adminSvr.isVerify()) {

		iMemberArray = new Object[1];

		iMemberArray[0] = delNet;

	    }

	    /*
		Verify authorization token.
	    */

	    try {
		adminSvr.checkVerifier( token, iMemberArray );
	    } catch (AdminException ev) {
		throw new HostException("EXM_HST_SRV80", "deleteNetwork");
	    }

	    /*
		Verify the management scope.
	    */

	    try {
		adminSvr.getMgmtScope( token );
	    } catch (AdminException ess) {
		throw new HostException("EXM_HST_SRV81", "deleteNetwork");
	    }

	    /*
		Check authorization.
	    */

	    String userPrincipal = "";

	    try {

		userPrincipal = adminSvr.getUserName( token );
		if (!adminSvr.checkRights( token, "solaris.admin.hostmgr.write" )) {

		    writeLog( token, 0, "LM_1010", "LM_1014",
			new String[] { userPrincipal, "LM_HOST_APP_NAME" }, false );

		    throw new AuthNoAccessException(userPrincipal, localAppName());

		}

	    } catch (AuthNoAccessException ee) {

		/*
		    Propagate authorization failure upward.
		*/

		throw ee;

	    } catch (AdminException ee) {

		/*
		    This should never happen.
		*/

		throw new HostException("EXM_HST_SRV82", userPrincipal, "deleteNetwork");

	    }

		// Delete network
		deleteNetworkLocal(token, delNet);

	}

	/*
	    Internal implementation to find the netmask for a network.
	*/

	private String getNetmask( SecurityToken token, NetworkData findNet )
	    throws RemoteException, AdminException
	{

	    String netMask = "";

	    DirectoryFilter filter = new DirectoryFilter(2);

	    /*
		Attempt to open the specified database.
	    */

	    DirectoryTable dirTable = null;

	    try {

		dirTable = DirectoryTableFactory.getDirectoryTableInstance(
		    scope.toDirectoryTableURL());
		TableDefinitions tDef = dirTable.getTableDefinitionsInstance();
		tDef.loadTableDefinitions("netmasks");
		dirTable.open(tDef);

		/*
		    Add network as exact name together with subnet addresses.
		*/

		filter.add( netmasksColumnAddr, 1,
			    5, findNet.getNetId() );
		filter.add( netmasksColumnAddr, 3,
			    3,
			    findNet.getNetId() + "." );

		/*
		    Find the required row.
		*/

		DirectoryRow netmaskRow = dirTable.getFirstRow(filter);

		/*
		    Get the netmask corresponding to the network if an entry is found.
		*/

		if (netmaskRow != null) {
		    netMask = netmaskRow.getColumn(netmasksColumnMask);
		}

	    /*
		Exceptional cases.
	    */

	    } catch (DirectoryTableRowNotFoundException eRNU) {

		/*
		    The requested row was not found in the specified database table.
		*/

		HostException eNRNF = new HostException("EXM_HST_SRV43");
		throw new HostException("EXM_HST_SRV8", eNRNF);

	    } catch (DirectoryTableDoesNotExistException eNF) {

		/*
		    The requested table does not exist in the target database.
		    The requested table need not be present so we do not error
		    out here.
		*/

	    } catch (DirectoryTableAccessException eNA) {

	        /*
		    The supplied user name and password were not sufficient
		    to permit access to the requested target database.
		*/

		logDirTableException( token, "LM_3202", "netmasks", eNA );
		HostException eUAF = new HostException("EXM_HST_SRV30", eNA);
		throw new HostException("EXM_HST_SRV8", eUAF);

	    } catch (DirectoryTableConnectionException eCE) {

		/*
		    Could not connect to the requested target database.
		*/

		logDirTableException( token, "LM_3203", "netmasks", eCE );
		HostException eNH = new HostException("EXM_HST_SRV31", eCE);
		throw new HostException("EXM_HST_SRV8", eNH);

	    } catch (DirectoryTableException eDB) {

		/*
		    Unknown error accessing the requested target database.
		*/

		logDirTableException( token, "LM_3106", "netmasks", eDB );
		HostException eNDB = new HostException("EXM_HST_SRV32");
		throw new HostException("EXM_HST_SRV8", eNDB);

	    } catch (Exception ee) {

		/*
		    Unknown error.
		*/

		logException( token, "LM_3106", "getNetmask", ee );
		HostException eEE = new HostException("EXM_HST_SRV99", ee);
		throw new HostException("EXM_HST_SRV8", eEE);

	    } finally {

		/*
		    Ensure that target database is closed if opened.
		*/

		if (dirTable != null) {
		    dirTable.close();
		}

	    }

	    return netMask;

	}

}
