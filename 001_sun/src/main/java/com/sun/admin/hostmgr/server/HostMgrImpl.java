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
import com.sun.admin.cis.service.directorytable.DirectoryTableRowNotFoundException;
import com.sun.admin.cis.service.directorytable.TableDefinitions;
import com.sun.admin.cis.service.logging.AdminLogException;
import com.sun.admin.cis.service.logging.LogRecord;
import com.sun.admin.cis.service.logging.LogServiceFactoryImpl;
import com.sun.admin.cis.service.security.SecurityToken;
import com.sun.admin.hostmgr.common.HostException;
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
                        long flag = network.netAddrCompare(returnNet);
                        if (flag == 0) {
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
                    // A validation failure is swallowed here and the row is still processed.
                    NetworkData.validateIPAddress(address);
                } catch (Exception e) {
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

}
