package com.sun.admin.hostmgr.server;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.AdminMgmtScope;
import com.sun.admin.cis.common.FilterItem;
import com.sun.admin.cis.common.ListProperties;
import com.sun.admin.cis.common.QuickVector;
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
import com.sun.admin.cis.service.logging.AdminLogException;
import com.sun.admin.cis.service.logging.LogRecord;
import com.sun.admin.cis.service.logging.LogServiceFactoryImpl;
import com.sun.admin.cis.service.security.SecurityToken;
import com.sun.admin.hostmgr.common.HostData;
import com.sun.admin.hostmgr.common.HostException;
import com.sun.admin.hostmgr.common.HostWarningException;
import com.sun.admin.hostmgr.common.NetworkData;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Vector;

/**
 * Server side of HostMgr: reads the networks table and related tables through the directory table
 * service for the caller's management scope. initializeScope must run before the lookup methods,
 * since it sets scope and the column numbers they use.
 */
public class HostMgrImpl extends AdminFactoryImpl implements HostMgr {
    // Measures elapsed time in seconds.
    class StopWatch {
        Date startTime;
        Date stopTime;

        public void start() {
            startTime = new Date();
        }

        public long stop() {
            stopTime = new Date();
            // Integer division truncates: 2999 ms gives 2. start must be called first, or
            // startTime is null.
            return (stopTime.getTime() - startTime.getTime()) / 1000L;
        }
    }

    private static final boolean LOG_SYSLOG = true;

    private static final String LOCAL_HOST_NAME = "localhost";

    private static final boolean EXPOSE_BAD_NETWORKS = true;

    // Column numbers in the ethers table.
    private int ethersColumnAddr;
    private int ethersColumnName;
    private int ethersColumnComment;

    // Column numbers in the hosts table.
    private int hostsColumnAddr;
    private int hostsColumnCname;
    private int hostsColumnAliases;
    private int hostsColumnComment;
    // The ethernet address, which the ethers table holds, as one more
    // column after those of the hosts table (see hostsWithEthers).
    private int hostsColumnEther;

    // Column numbers in the netmasks table.
    private int netmasksColumnAddr;
    private int netmasksColumnMask;
    private int netmasksColumnComment;

    // Column numbers in the networks table.
    private int networksColumnCname;
    private int networksColumnAddr;
    private int networksColumnAliases;
    private int networksColumnComment;

    private DirectoryRow etherListRow;

    private DirectoryRow etherMatchRow;

    private DirectoryRow hostListRow;

    private DirectoryRow netmaskListRow;

    private int chunkSize;

    private boolean sortAscending = true;
    private int hostListLimit = 1;
    private int hostListIndex = 1;
    private int hostListIncrement = 1;
    private int etherListLimit = 1;
    private int etherListIndex = 1;

    // Define the TableDefinitions that is used to access the ethers
    // table
    private TableDefinitions ethersTableDefn;

    private AdminServerImpl adminSvr;
 
    // The management scope of the caller, set by initializeScope.
    private AdminMgmtScope scope;
 
    // LogService object is used to allow logging from the application.
    private LogServiceFactoryImpl logService;
 
    // The user, client host and server host recorded in every log
    // record.
    private String scopeUserName = "";

    private String scopeClientHost = "";

    private String scopeHostName = "";

    /**
     * The authorization right returned by myAuthRights.
     */
    private static final String[] rights = {"solaris.admin.hostmgr.write"};

    protected String[] myAuthRights() {
        return rights;
    }

    /**
     * Every user of the scope may look at its hosts and networks: the methods that change them
     * check solaris.admin.hostmgr.write themselves, and the client greys those actions out for a
     * user without it (getUserRights).
     */
    public void localCheckExecuteRight(SecurityToken stkn) throws AdminException {
    }

    public HostMgrImpl(AdminServerImpl adminSvr) throws RemoteException, AdminException {
        super(adminSvr);
        this.adminSvr = adminSvr;
        // The cast fails if the service is of another type. If the lookup returns null, every
        // logging method below returns without writing.
        logService = (LogServiceFactoryImpl) adminSvr.getServiceImpl("com.sun.admin.cis.service.logging.LogServiceFactoryImpl");
    }

    // Reads the column numbers of the ethers, hosts, netmasks and
    // networks tables for the caller's management scope.
    public void initializeScope(SecurityToken token) throws RemoteException,
            AdminException {
 
        // NOTE: the current table name is included here so we know what
        // to add to the exception for better error messages //
        String currTableName = "unknown";
 
        DirectoryTable fDirTable = null;
 
        // A separate TableDefinitions object is used for each table.
        TableDefinitions ethersDefn = null;

        TableDefinitions hostsDefn = null;

        TableDefinitions netmasksDefn = null;

        TableDefinitions networksDefn = null;
 
        // Read outside the try, so an AdminException here reaches the caller unwrapped. Every
        // other method opens tables through scope and reads the column fields, so this method must
        // run first.
        scope = adminSvr.getMgmtScope(token);
        try {
            scopeUserName = adminSvr.getUserName(token);
 
            scopeClientHost = adminSvr.getClientHost(token);
 
            scopeHostName = adminSvr.getHostName();
 
            // Create the DirectoryTable object.
            fDirTable = DirectoryTableFactory.getDirectoryTableInstance(scope.
                                                        toDirectoryTableURL());
 
            // Load the ethers table definitions and column numbers.
            ethersDefn = fDirTable.getTableDefinitionsInstance();
            // Set before each load so a failure is logged with the name of the table being read; a
            // failure before the first load is logged as "unknown".
            currTableName = "ethers";
            ethersDefn.loadTableDefinitions(currTableName);
            ethersColumnAddr = ethersDefn.getColumnNumber("addr");
            ethersColumnName = ethersDefn.getColumnNumber("name");
            ethersColumnComment = ethersDefn.getColumnNumber("comment");
 
            // Load the hosts table definitions and column numbers.
            hostsDefn = fDirTable.getTableDefinitionsInstance();
            currTableName = "hosts";
            hostsDefn.loadTableDefinitions(currTableName);
            hostsColumnAddr = hostsDefn.getColumnNumber("addr");
            hostsColumnCname = hostsDefn.getColumnNumber("cname");
            hostsColumnAliases = hostsDefn.getColumnNumber("aliases");
            hostsColumnComment = hostsDefn.getColumnNumber("comment");
            hostsColumnEther = hostsDefn.getNumberOfColumns() + 1;
 
            // Load the netmasks table definitions and column numbers.
            netmasksDefn = fDirTable.getTableDefinitionsInstance();
            currTableName = "netmasks";
            netmasksDefn.loadTableDefinitions(currTableName);
            netmasksColumnAddr = netmasksDefn.getColumnNumber("addr");
            netmasksColumnMask = netmasksDefn.getColumnNumber("mask");
            netmasksColumnComment = netmasksDefn.getColumnNumber("comment");
 
            // Load the networks table definitions and column numbers.
            networksDefn = fDirTable.getTableDefinitionsInstance();
            currTableName = "networks";
            networksDefn.loadTableDefinitions(currTableName);
            networksColumnCname = networksDefn.getColumnNumber("cname");
            networksColumnAddr = networksDefn.getColumnNumber("addr");
            networksColumnAliases = networksDefn.getColumnNumber("aliases");
            networksColumnComment = networksDefn.getColumnNumber("comment");
 
            return;
        } catch (DirectoryTableAccessException e) {
            logDirTableException(token, "LM_3202", currTableName, e);
            throw new HostException("EXM_HST_SRV28",
                                    new HostException("EXM_HST_SRV30"));
        } catch (DirectoryTableConnectionException e) {
            logDirTableException(token, "LM_3203", currTableName, e);
            throw new HostException("EXM_HST_SRV28",
                                    new HostException("EXM_HST_SRV31"));
        } catch (DirectoryTableException e) {
            logDirTableException(token, "LM_3010", currTableName, e);
            throw new HostException("EXM_HST_SRV28",
                                    new HostException("EXM_HST_SRV32"));
        }
    }
 
    // NOTE: The following methods may be used to log a message without
    // having to instantiate a LogRecord object. They also include
    // handling of exceptions that might arise when the log service is
    // used to write messages.
    private void writeLog(SecurityToken token, int logLevel,
                          String subComponent, String messageKey, String[] args,
                          boolean syslogFlag) throws AdminException {
 
        // With no log service, logging does nothing. args must not be null; an empty array gives a
        // record with no arguments.
        if (logService == null)
            return;
 
        try {
            // Convert arguments to a vector.
            Vector argumentVec = new Vector(args.length);
            for (int loop = 0; loop < args.length; loop++) {
                argumentVec.addElement(args[loop]);
            }
 
            // Set up the log record.
            LogRecord logRec = new LogRecord("LM_HOST_APP_NAME",
                                             0,
                                             logLevel,
                                             scopeUserName,
                                             scopeClientHost,
                                             scopeHostName,
                                             subComponent,
                                             messageKey,
                                             argumentVec,
                                             adminSvr.getMgmtScope(token));
 
            // Perform the actual logging operation.
            logService.writeRecord(logRec, syslogFlag);
        } catch (AdminLogException adminLogE) {
            throw adminLogE;
        } catch (AdminException e) {
            throw e;
        }
    }
 
    private void writeLog(SecurityToken token, int logLevel,
                          String subComponent, String messageKey, String[] args,
                          Vector names, Vector values,
                          boolean syslogFlag) throws AdminException {
 
        if (logService == null)
            return;
 
        try {
            // Convert arguments to a vector.
            Vector argumentVec = new Vector(args.length);
            for (int loop = 0; loop < args.length; loop++) {
                argumentVec.addElement(args[loop]);
            }
 
            // Set up the log record.
            LogRecord logRec = new LogRecord("LM_HOST_APP_NAME",
                                             0,
                                             logLevel,
                                             scopeUserName,
                                             scopeClientHost,
                                             scopeHostName,
                                             subComponent,
                                             messageKey,
                                             argumentVec,
                                             adminSvr.getMgmtScope(token));
            // Data pairs are added only when both vectors are given; passing only one drops both.
            if (names != null && values != null) {
                // Add the data name/value pairs to the log record.
                logRec.addData(names, values);
            }
 
            // Perform the actual logging operation.
            logService.writeRecord(logRec, syslogFlag);
        } catch (AdminLogException adminLogE) {
            throw adminLogE;
        } catch (AdminException e) {
            throw e;
        }
    }
 
    // Logs an exception thrown by the directory table interface.
    private void logDirTableException(SecurityToken token, String appMessage,
                                      String currTableName, Exception exception) throws
    AdminException {
 
        if (logService == null)
            return;
 
        try {
            // Set up the log record.
            LogRecord logRec = new LogRecord("LM_HOST_APP_NAME",
                                             0,
                                             2,
                                             scopeUserName,
                                             scopeClientHost,
                                             scopeHostName,
                                             appMessage,
                                             // Message key argument.
                                             "LM_3200",
                                             null,
                                             adminSvr.getMgmtScope(token));
 
            // Build a list of the data name/value pairs to add to the
            // log record.
            Vector names = new Vector(4);
            Vector values = new Vector(4);
 
            names.addElement("Scope type");
            // Uses the scope field set by initializeScope, not the token's scope used for the
            // record header, so initializeScope must have run.
            values.addElement(scope.getMgmtScopeType());
            names.addElement("Scope name");
            values.addElement(scope.getMgmtScopeName());
            names.addElement("Table name");
            values.addElement(currTableName);
            names.addElement("Error message");
            // getMessage may return null, which is stored as is.
            values.addElement(exception.getMessage());
            logRec.addData(names, values);
 
            // Perform the actual logging operation.
            logService.writeRecord(logRec, false);
        } catch (AdminLogException adminLogE) {
            throw adminLogE;
        } catch (AdminException e) {
            throw e;
        }
    }
 
    private void logException(SecurityToken token, String appMessage,
                              String method, Exception exception) throws
    AdminException {
 
        if (logService == null)
            return;
 
        try {
            // Set up the log record.
            LogRecord logRec = new LogRecord("LM_HOST_APP_NAME",
                                             0,
                                             2,
                                             scopeUserName,
                                             scopeClientHost,
                                             scopeHostName,
                                             appMessage,
                                             // Message key argument.
                                             "LM_3201",
                                             null,
                                             adminSvr.getMgmtScope(token));
 
            // Build a list of the data name/value pairs to add to the
            // log record.
            Vector names = new Vector(2);
            Vector values = new Vector(2);
 
            names.addElement("Method:");
            values.addElement(method);
            names.addElement("Exception message:");
            // getMessage may return null, which is stored as is.
            values.addElement(exception.getMessage());
            logRec.addData(names, values);
 
            // Perform the actual logging operation.
            logService.writeRecord(logRec, false);
        } catch (AdminLogException adminLogE) {
            throw adminLogE;
        } catch (AdminException e) {
            throw e;
        }
    }
 
    private void logInternalError(SecurityToken token, String appMessage,
                                  String method, String message) throws
    AdminException {
        if (logService == null)
            return;
 
        try {
            // Set up the log record.
            LogRecord logRec = new LogRecord("LM_HOST_APP_NAME",
                                             0,
                                             2,
                                             scopeUserName,
                                             scopeClientHost,
                                             scopeHostName,
                                             appMessage,
                                             // Message key argument.
                                             "LM_3204",
                                             null,
                                             adminSvr.getMgmtScope(token));
 
            // Build a list of the data name/value pairs to add to the
            // log record.
            Vector names = new Vector(2);
            Vector values = new Vector(2);
 
            names.addElement("Method:");
            values.addElement(method);
            names.addElement("Reason for error:");
            values.addElement(message);
 
            logRec.addData(names, values);
 
            // Perform the actual logging operation.
            logService.writeRecord(logRec, false);
        } catch (AdminLogException adminLogE) {
            throw adminLogE;
        } catch (AdminException e) {
            throw e;
        }
    }

    /**
     * Looks up a network by name and address and adds its netmask. Checks the management scope but
     * not the verifier, so public entry points must call checkVerifier first. Depends on scope and
     * the networks column numbers set by initializeScope.
     */
    private NetworkData getNetworkLocal(SecurityToken secToken,
                                        NetworkData network) throws
    RemoteException,
                                    AdminException {
        try {
            // If the token has no valid management scope, there is no
            // reason to continue.
            adminSvr.getMgmtScope(secToken);
        } catch (AdminException e) {
            throw new HostException("EXM_HST_SRV81", "getNetwork");
        }
 
        DirectoryFilter netFilter = new DirectoryFilter(2);
 
        DirectoryTable netTable = null;
        NetworkData returnNet = null;
        String netmask = "";
 
        // Look up the netmask first.
        if (network.isNetwork()) {
            // getNetmask is called before the networks table is opened, and only for a network
            // address.
            netmask = getNetmask(secToken, network);
        }
 
        // Without a network name only the netmask can be returned.
        if (network.getNetworkName().length() == 0) {
 
            // Return value.
            if (netmask.length() > 0) {
                returnNet = new NetworkData(network.getNetworkAddress());
                returnNet.setNetmask(netmask);
            }
 
            return returnNet;
        }

        try {
            netTable =
                    DirectoryTableFactory.getDirectoryTableInstance(scope.toDirectoryTableURL());
 
            // Obtain the schema of the networks table.
            TableDefinitions netDefn =
                netTable.getTableDefinitionsInstance();
            netDefn.loadTableDefinitions("networks");
 
            netTable.open(netDefn);

            // Match the address itself or addresses that start with it.
            String net1 = network.convertLongToAddress(network.
                                                       getNetworkAddressLong());
            netFilter.add(networksColumnAddr, 1,
                          5, net1);
            netFilter.add(networksColumnAddr, 3,
                          3, net1 + ".");

            DirectoryRow netRows = netTable.getAll(netFilter);
 
            if (netRows != null) {
                for (int i = 1; i <= netRows.getNumberOfRows(); i++) {
                    // Skip entries with an invalid address.
                    try {
                        // Rows whose address fails validation are skipped.
                        NetworkData.validateIPAddress(
                                netRows.getColumn(networksColumnAddr, i));
                    } catch (Exception e) {
                        continue;
                    }
                    // Both the name must match and netAddrCompare must return 0; only such a row
                    // returns from inside the loop, and the first one found wins.
                    if (network.getNetworkName().equals(
                                    netRows.getColumn(networksColumnCname, i))) {
                        returnNet =
                                new NetworkData(
                                        netRows.getColumn(networksColumnAddr, i));
                        long compareValue = network.netAddrCompare(returnNet);
                        if (compareValue == 0) {
                            returnNet.setNetworkName(
                                    netRows.getColumn(networksColumnCname, i));
                            returnNet.setAliases(
                                    netRows.getColumn(networksColumnAliases, i));
                            returnNet.setDescription(
                                    netRows.getColumn(networksColumnComment, i));
                            returnNet.setNetmask(netmask);
                            return returnNet;
                        }
                    }
                }
            }
        } catch (DirectoryTableRowNotFoundException e) {
            throw new HostException("EXM_HST_SRV1",
                                    new HostException("EXM_HST_SRV42"));
        } catch (DirectoryTableDoesNotExistException e) {
            // The networks table does not exist.
        } catch (DirectoryTableAccessException e) {
            logDirTableException(secToken, "LM_3202", "networks", e);
            throw new HostException("EXM_HST_SRV1",
                                    new HostException("EXM_HST_SRV30"));
        } catch (DirectoryTableConnectionException e) {
            logDirTableException(secToken, "LM_3203", "networks", e);
            throw new HostException("EXM_HST_SRV1",
                                    new HostException("EXM_HST_SRV31"));
        } catch (DirectoryTableException e) {
            logDirTableException(secToken, "LM_3106", "networks", e);
            throw new HostException("EXM_HST_SRV1",
                                    new HostException("EXM_HST_SRV32"));
        } catch (Exception e) {
            logException(secToken, "LM_3106", "getNetwork", e);
            throw new HostException("EXM_HST_SRV1",
                                    new HostException("EXM_HST_SRV99", e));
        } finally {
            // Always close the table.
            if (netTable != null) {
                // Runs on the early return inside the loop as well. netTable is still null when
                // getDirectoryTableInstance failed.
                netTable.close();
            }
        }
        // Reached when no row matched in full or when the networks table does not exist; neither
        // case raises an error.
        return returnNet;
    }
    /**
     * Checks the verifier first, then the scope; getNetworkLocal checks the scope again.
     */
    public NetworkData getNetwork(SecurityToken secToken,
                                  NetworkData network) throws RemoteException,
                                                        AdminException {
        // Verify that the caller is known to the security layer.
        try {
            adminSvr.checkVerifier(secToken, null);
        } catch (AdminException e) {
            throw new HostException("EXM_HST_SRV80", "getNetwork");
        }
        try {
            // If the token has no valid management scope, there is no
            // reason to continue.
            adminSvr.getMgmtScope(secToken);
        } catch (AdminException e) {
            throw new HostException("EXM_HST_SRV81", "getNetwork");
        }
        return getNetworkLocal(secToken, network);
    }

    /**
     * Returns the row keyed by netAddr with its netmask. If no row exists, a network address with
     * a known netmask comes back with only address and netmask set; otherwise the result is null.
     */
    public NetworkData getNetworkByAddr(SecurityToken secToken,
                                        String netAddr) throws RemoteException,
                                                        AdminException {
 
        // Verify that the caller is known to the security layer.
        try {
            adminSvr.checkVerifier(secToken, null);
        } catch (AdminException e) {
            throw new HostException("EXM_HST_SRV80", "getNetworkByAddr");
        }
        try {
            // If the token has no valid management scope, there is no
            // reason to continue.
            adminSvr.getMgmtScope(secToken);
        } catch (AdminException e) {
            throw new HostException("EXM_HST_SRV81", "getNetworkByAddr");
        }
 
        DirectoryTable netTable = null;
        // Starts non-null, so a missing networks table returns this empty object rather than null.
        NetworkData returnNet = new NetworkData();
 
        // Since network address is the key, the parameterized version of
        // the DirectoryTable function getFirstRow may be used.
 
        try {
            netTable =
                    DirectoryTableFactory.getDirectoryTableInstance(scope.toDirectoryTableURL());

            // Obtain the schema of the networks table.
            TableDefinitions netDefn =
                netTable.getTableDefinitionsInstance();
            netDefn.loadTableDefinitions("networks");
 
            netTable.open(netDefn);
 
            // Build a DirectoryRow instance with the desired field.
            DirectoryRow inRow = netTable.getRowInstance();
            inRow.putColumn(networksColumnAddr, netAddr);
            // Network address is the key, so the first row matching it is the only one needed.
            DirectoryRow outRow = netTable.getFirstRow(inRow);
 
            if (outRow == null) {
 
                // No entry found: derive the network from the address
                // and its netmask.
                returnNet.setNetworkAddress(netAddr);
 
                if (returnNet.isNetwork()) {
                    returnNet.setNetmask(getNetmask(secToken, returnNet));
 
                    if (returnNet.getNetmask().length() == 0) {
                        // No row and no netmask: null is returned rather than a bare address.
                        returnNet = null;
                    }
                } else {
                    returnNet = null;
                }
            } else {
                returnNet.setNetworkAddress(outRow.getColumn(networksColumnAddr));
                returnNet.setNetworkName(outRow.getColumn(networksColumnCname));
                returnNet.setAliases(outRow.getColumn(networksColumnAliases));
                returnNet.setDescription(
                        outRow.getColumn(networksColumnComment));
                // The netmask is looked up only for a network address; otherwise it is left unset.
                if (returnNet.isNetwork()) {
                    returnNet.setNetmask(getNetmask(secToken, returnNet));
                }
            }
        } catch (DirectoryTableRowNotFoundException e) {
            throw new HostException("EXM_HST_SRV1",
                                    new HostException("EXM_HST_SRV42"));
 
        } catch (DirectoryTableDoesNotExistException e) {
            // The networks table does not exist.
        } catch (DirectoryTableAccessException e) {
            logDirTableException(secToken, "LM_3202", "networks", e);
            throw new HostException("EXM_HST_SRV1",
                                    new HostException("EXM_HST_SRV30"));
 
        } catch (DirectoryTableConnectionException e) {
            logDirTableException(secToken, "LM_3203", "networks", e);
            throw new HostException("EXM_HST_SRV1",
                                    new HostException("EXM_HST_SRV31"));
        } catch (DirectoryTableException e) {
            logDirTableException(secToken, "LM_3106", "networks", e);
            throw new HostException("EXM_HST_SRV1",
                                    new HostException("EXM_HST_SRV32"));
        } catch (HostException e) {
            // A HostException, including one from getNetmask, is rewrapped without being logged
            // again. This catch must stay ahead of the generic Exception catch, which would
            // otherwise wrap it as EXM_HST_SRV99.
            throw new HostException("EXM_HST_SRV1", e);
 
        } catch (Exception e) {
            logException(secToken, "LM_3106", "getNetworkByAddr", e);
            throw new HostException("EXM_HST_SRV1",
                                    new HostException("EXM_HST_SRV99", e));
 
        } finally {
            // Always close the table.
            if (netTable != null) {
                netTable.close();
            }
        }
 
        return returnNet;
    }

    /**
     * Lists networks in address order, one entry per network row plus one per other net id, then
     * lets listHostNetworks (if requested) and listNetmaskNetworks add to the list. listProps must
     * not be null.
     */
    public Vector listNetworks(SecurityToken secToken,
                               ListProperties listProps) throws RemoteException,
                                                         AdminException {
 
        // Verify that the caller is known to the security layer.
        try {
            adminSvr.checkVerifier(secToken, null);
        } catch (AdminException e) {
            throw new HostException("EXM_HST_SRV80", "listNetworks");
        }
 
        try {
            // If the token has no valid management scope, there is no
            // reason to continue.
            adminSvr.getMgmtScope(secToken);
        } catch (AdminException e) {
            throw new HostException("EXM_HST_SRV81", "listNetworks");
        }
 
        // Verify that the ListProperties object and its fields are
        // set.
 
        if (listProps == null) {
            logInternalError(secToken, "LM_3107", "listNetworks",
                             "listProps == null");
            throw new HostException("EXM_HST_SRV2",
                                    new HostException("EXM_HST_SRV99"));
        }
 
        // Custom boolean arg 1 decides whether listHostNetworks is called below; it must be set
        // explicitly.
        if (listProps.hasCustomBooleanArg1BeenSet() == false) {
            logInternalError(secToken, "LM_3107", "listNetworks",
                             "listProps.hasCustomBooleanArg1BeenSet() == false");
            throw new HostException("EXM_HST_SRV2",
                                    new HostException("EXM_HST_SRV99"));
        }
 
        int recordCount = 0;
        long oldNetwork = 0;
 
        DirectoryTable netTable = null;
 
        NetworkData returnNet = null;
 
        // Collects one entry per network.
        QuickVector myListArray = new QuickVector();
 
        try {
            netTable =
                    DirectoryTableFactory.getDirectoryTableInstance(scope.toDirectoryTableURL());
 
            // Obtain the schema of the networks table.
            TableDefinitions netDefn =
                 netTable.getTableDefinitionsInstance();
            netDefn.loadTableDefinitions("networks");
 
            netTable.open(netDefn);
 
            DirectoryRow netRows = null;
            // Obtain all rows of the table.
            netRows = netTable.getAll();
 
            String address = "";
 
            if (netRows != null) {
 
                // Sort the entries by address.
                netRows.sortByColumn(networksColumnAddr, netDefn);
 
                recordCount = netRows.getNumberOfRows();
                returnNet = new NetworkData();
            }
 
            // recordCount stays 0 when getAll returns null, so the loop is skipped and returnNet,
            // still null, is never used.
            for (int i = 1; i <= recordCount; i++) {
                address = netRows.getColumn(networksColumnAddr, i);
                try {
                    // Rows whose address fails validation are skipped.
                    NetworkData.validateIPAddress(address);
                } catch (Exception e) {
                    continue;
                }
                returnNet.setNetworkAddress(address);
 
                // Add network entries, and one entry for each new
                // network id.
                if (returnNet.isNetwork() ||
                    oldNetwork != returnNet.getNetIdLong()) {
                    if (returnNet.isNetwork()) {
                        returnNet.setNetworkName(
                                netRows.getColumn(networksColumnCname, i));
                        returnNet.setAliases(
                                netRows.getColumn(networksColumnAliases, i));
                        returnNet.setDescription(
                                netRows.getColumn(networksColumnComment, i));
                        returnNet.setNetmask(getNetmask(secToken, returnNet));
                    } else {
                        // The entry is stored under its network id, not under the row's own
                        // address.
                        returnNet.setNetworkAddress(returnNet.getNetId());
                    }
                    returnNet.setNetmask(getNetmask(secToken, returnNet));
                    oldNetwork = returnNet.getNetIdLong();
                    myListArray.addElement(returnNet);
 
                    // A new instance is needed after each add because returnNet is changed in
                    // place; without it every list entry would be the same object holding the last
                    // row's data.
                    returnNet = new NetworkData();
                }
            }
        } catch (DirectoryTableDoesNotExistException e) {
            // The networks table does not exist.
        } catch (DirectoryTableAccessException e) {
            logDirTableException(secToken, "LM_3202", "networks", e);
            throw new HostException("EXM_HST_SRV2",
                                    new HostException("EXM_HST_SRV30"));
        } catch (DirectoryTableConnectionException e) {
            logDirTableException(secToken, "LM_3203", "networks", e);
 
            throw new HostException("EXM_HST_SRV2",
                                    new HostException("EXM_HST_SRV31"));
        } catch (DirectoryTableException e) {
            logDirTableException(secToken, "LM_3107", "networks", e);
            throw new HostException("EXM_HST_SRV2",
                                    new HostException("EXM_HST_SRV32"));
        } catch (HostException e) {
            throw new HostException("EXM_HST_SRV2", e);

        } catch (Exception e) {
            logException(secToken, "LM_3107", "listNetworks", e);
            throw new HostException("EXM_HST_SRV2",
                                    new HostException("EXM_HST_SRV99", e));
 
        } finally {
            // Always close the table.
            if (netTable != null) {
                netTable.close();
            }
        }
 
        // These run after the table is closed and outside the try, so their exceptions reach the
        // caller without the EXM_HST_SRV2 wrapper. They add to the same list, so the reversal
        // below covers their entries too. A missing networks table leaves the list empty before
        // they run.
        if (listProps.getCustomBooleanArg1()) {
            listHostNetworks(secToken, myListArray);
        }
        listNetmaskNetworks(secToken, myListArray);
 
        // For descending order, reverse the list.
        if (!listProps.isSortOrderAscending()) {
            int i;
            // Reverses in place by swapping mirror positions. With 5 entries half is 2, so 0 swaps
            // with 4 and 1 with 3, and 2 stays put; fewer than two entries swap nothing. This
            // reverses whatever order the merged list has; it does not sort.
            int half = myListArray.size() / 2;
            for (i = 0; i < half; i++) {
                myListArray.quickSwapElementsAt(i,
                                                ((myListArray.size() - i) -
                                                 1));
            }
        }
 
        return myListArray;
    }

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

        // get the netmask for the network being traversed
        String netmask = getNetmask(token, networkData);

        // This updates the caller's networkData before the networks rows are built, so
        // those rows and listHostSubnets see the looked-up netmask.
        networkData.setNetmask(netmask);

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
        // An empty list when the hosts table does not exist.
        Vector temp = new Vector();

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
            if (listsEthernet(listProperties)) {
                tabledefinitions = hostsWithEthersDefinitions(directorytable, tabledefinitions);
                directoryrow = hostsWithEthers(rcd, directoryrow, tabledefinitions, null);
            }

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
        } catch (DirectoryTableException directoryException) {
            logDirTableException(rcd, "LM_3009", "hosts",
                    directoryException);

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
        // Drop the listing of the call before, so nothing found lists nothing.
        hostListRow = null;
        hostListIndex = hostListLimit;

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
            if (listsEthernet(listProperties)) {
                tabledefinitions = hostsWithEthersDefinitions(directorytable, tabledefinitions);
                hostList = hostsWithEthers(rcd, hostList, tabledefinitions, null);
            }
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
        } catch (DirectoryTableException directoryException) {
            logDirTableException(rcd, "LM_3009", "hosts",
                    directoryException);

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
	    String ownAddress = hostdata.getNetworkAddress();
            for ( int i = 1 ; i <= rowCount ; i++) {
		String rowAddress = rows.getColumn(hostsColumnAddr, i);
		// Rows with an empty address are skipped, the caller's own address is left out, and
		// duplicates are kept in row order.
		if (rowAddress.length() > 0) {
		    // skip the host's own address
		    if (! ownAddress.equals(rows.getColumn(hostsColumnAddr, i))) {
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
        // An empty list when the hosts table does not exist.
        QuickVector rv = new QuickVector();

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
            DirectoryFilter filter = null;

				// set up rows
            if (filters != null && !filters.isEmpty()) {
                filter = new DirectoryFilter(filters.size());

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
            }
            if (listsEthernet(listProps)) {
                tDefs = hostsWithEthersDefinitions(hostsTab, tDefs);
                rows = hostsWithEthers(sessionToken, hostsTab.getAll(), tDefs, filter);
            } else if (filter != null) {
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
	    // This is reached only after a DirectoryTableDoesNotExistException.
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
        // Drop the listing of the call before, so nothing found lists nothing.
        hostListRow = null;
        hostListIndex = hostListLimit;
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
            DirectoryFilter filter = null;

				// set up rows
            if (filters != null && !filters.isEmpty()) {
                filter = new DirectoryFilter(filters.size());

                FilterItem filterItem;
                for (int i = 0; i < filters.size(); ++i) {
                    filterItem = (FilterItem) filters.elementAt(i);
                    filter.add(mapHostColumnToNum(filterItem.getAttribute()),
                        filterItem.getBooleanOperator(),
                        filterItem.getOperator(),
                        filterItem.getValue());
                }
            }
            if (listsEthernet(listProps)) {
                tDefs = hostsWithEthersDefinitions(hostsTab, tDefs);
                tmprow = hostsWithEthers(sessionToken, hostsTab.getAll(), tDefs, filter);
            } else if (filter != null) {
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
                // The cursor is set up only when rows were returned.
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

        // A value of 0 (or null) means no choice has been made yet. A value above 1 means rename
        // every address. Any other value renames only the row whose address matches hostData.
        int thisNumOccurence = (numOccurence == null) ? 0 : numOccurence.intValue();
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
            return (hostsColumnEther);
        else
            throw new HostException("EXM_HST_SRV99");
    }

    /**
     * True when a listing sorts or filters on the ethernet address, which
     * the hosts table does not hold.
     */
    private boolean listsEthernet(ListProperties listProps) {
        if ("hostListEnetAddress".equals(listProps.getSortColumn()))
            return true;
        Vector filters = listProps.getFilters();
        for (int i = 0; filters != null && i < filters.size(); i++) {
            if ("hostListEnetAddress".equals(
                    ((FilterItem) filters.elementAt(i)).getAttribute()))
                return true;
        }
        return false;
    }

    /**
     * The hosts table definitions with one more column, hostsColumnEther,
     * a string column that filters can search.
     */
    private TableDefinitions hostsWithEthersDefinitions(DirectoryTable table,
            TableDefinitions hostDefs) throws DirectoryTableException {
        TableDefinitions defs = table.getTableDefinitionsInstance();
        defs.setTableName(hostDefs.getTableName());
        defs.setTableAttributes(hostDefs.getTableAttributes());
        defs.setNumberOfColumns(hostsColumnEther);
        for (int c = 1; c < hostsColumnEther; c++) {
            defs.setColumnName(c, hostDefs.getColumnName(c));
            defs.setColumnAttributes(c, hostDefs.getColumnAttributes(c));
        }
        defs.setColumnName(hostsColumnEther, "ether");
        defs.setColumnAttributes(hostsColumnEther, 9);
        return defs;
    }

    /**
     * The hosts rows, each with the ethernet address the ethers table
     * gives its host name in column hostsColumnEther, less the rows the
     * filter (if any) does not match; null when no row is left, as getAll
     * answers. defs are those of hostsWithEthersDefinitions.
     */
    private DirectoryRow hostsWithEthers(SecurityToken token, DirectoryRow hostRows,
            TableDefinitions defs, DirectoryFilter filter)
            throws RemoteException, AdminException {
        if (hostRows == null)
            return null;
        DirectoryRow etherRows = cacheEthersList(token);
        DirectoryRow rows = new DirectoryRow(hostsColumnEther, 0);
        for (int i = 1; i <= hostRows.getNumberOfRows(); i++) {
            rows.addRows(1);
            int r = rows.getNumberOfRows();
            for (int c = 1; c < hostsColumnEther; c++)
                rows.putColumn(c, r, hostRows.getColumn(c, i));
            if (etherRows != null) {
                etherMatchRow.putColumn(ethersColumnName,
                                        hostRows.getColumn(hostsColumnCname, i));
                int row = etherRows.getFirstRow(etherMatchRow, ethersTableDefn);
                if (row > 0)
                    rows.putColumn(hostsColumnEther, r,
                                   etherRows.getColumn(ethersColumnAddr, row));
            }
            if (filter != null && !filter.matchRow(rows, r, defs))
                rows.deleteRow(r);
        }
        return (rows.getNumberOfRows() > 0) ? rows : null;
    }

}
