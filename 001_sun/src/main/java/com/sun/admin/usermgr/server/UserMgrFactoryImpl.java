/*
 * Serves remote user-management requests: reading, adding, changing and deleting user accounts,
 * groups, mail aliases, home directories and mailboxes within the caller's management scope. Most
 * public entry points run in the same order: verify the token through the server object, check a
 * right where data changes, get the management scope for the token, then act through table classes
 * built on that scope. Account operations go through several tables in turn (passwd, shadow,
 * group, autohome, aliases, user attributes). A passwd failure aborts the call, while failures in
 * the other tables are collected in a PartialSuccessObject and thrown together at the end as
 * SolServerPartialSuccessException. Home-directory and mailbox work runs external commands, and
 * state shared across calls lives in the server object and in the static default mailbox
 * directory.
 */
package com.sun.admin.usermgr.server;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.AdminMgmtScope;
import com.sun.admin.cis.common.AdminProps;
import com.sun.admin.cis.common.CheckSyntax;
import com.sun.admin.cis.common.FilterItem;
import com.sun.admin.cis.common.ListProperties;
import com.sun.admin.cis.server.AdminFactoryImpl;
import com.sun.admin.cis.server.AdminServerImpl;
import com.sun.admin.cis.server.AdminServerLibrary;
import com.sun.admin.cis.service.authorization.AuthAttrObj;
import com.sun.admin.cis.service.authorization.AuthNoAccessException;
import com.sun.admin.cis.service.authorization.SolarisAuthAttrTable;
import com.sun.admin.cis.service.authorization.SolarisUserAttrTable;
import com.sun.admin.cis.service.authorization.UserAttrObj;
import com.sun.admin.cis.service.directorytable.DirectoryRow;
import com.sun.admin.cis.service.directorytable.DirectoryTable;
import com.sun.admin.cis.service.directorytable.DirectoryTableAccessException;
import com.sun.admin.cis.service.directorytable.DirectoryTableException;
import com.sun.admin.cis.service.directorytable.DirectoryTableFactory;
import com.sun.admin.cis.service.directorytable.DirectoryTableRowNotUniqueException;
import com.sun.admin.cis.service.directorytable.TableDefinitions;
import com.sun.admin.cis.service.logging.LogRecord;
import com.sun.admin.cis.service.security.AdminVerificationException;
import com.sun.admin.cis.service.security.SecurityIdentifier;
import com.sun.admin.cis.service.security.SecurityToken;
import com.sun.admin.cis.service.security.ServerSecurityContext;
import com.sun.admin.usermgr.common.EmailAliasObj;
import com.sun.admin.usermgr.common.GroupObj;
import com.sun.admin.usermgr.common.PDCCliException;
import com.sun.admin.usermgr.common.PartialSuccessObject;
import com.sun.admin.usermgr.common.Permissions;
import com.sun.admin.usermgr.common.SolAccountAttr;
import com.sun.admin.usermgr.common.SolGroupAttr;
import com.sun.admin.usermgr.common.SolHomedirAttr;
import com.sun.admin.usermgr.common.SolPasswordAttr;
import com.sun.admin.usermgr.common.SolServerDirTableException;
import com.sun.admin.usermgr.common.SolServerException;
import com.sun.admin.usermgr.common.SolServerPartialSuccessException;
import com.sun.admin.usermgr.common.SolServicesAttr;
import com.sun.admin.usermgr.common.UMgrResourceStrings;
import com.sun.admin.usermgr.common.UMgrTools;
import com.sun.admin.usermgr.common.UserMgrIDAlreadyInUseException;
import com.sun.admin.usermgr.common.UserMgrNameAlreadyInUseException;
import com.sun.admin.usermgr.common.UserObj;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.text.StringCharacterIterator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Methods such as writeLog, createLogRecord, localAppName and setAppName are not defined here and
 * come from the factory base class. Most public operations are synchronized on the instance, so
 * they run one at a time against the tables and files. getPermissions, getAuthAttrList,
 * getAdminUserAttr, checkHomeDirSize and parseExpansionString are not synchronized and can run
 * alongside them.
 */
public class UserMgrFactoryImpl extends AdminFactoryImpl implements UserMgrFactory {

    /**
     * Directory table that getEmailAliasAttributes opens by name, bypassing the aliases table
     * class used everywhere else.
     */
    private static String emailFile = "aliases";
    private static String nameCol = "name";
    /**
     * Column getEmailAliasAttributes fills in its lookup row with the requested alias name.
     */
    private static String aliasesCol = "alias";
    /**
     * Column whose value getEmailAliasAttributes copies into the alias expansion it returns.
     */
    private static String expansionCol = "expansion";
    private static String commentCol = "comment";
    /**
     * Static and loaded only by main to find the RMI port. Instances built with a server object
     * read their properties through that object instead.
     */
    private static AdminProps serverProps = null;
    /**
     * Server object used for verification, rights checks, user names, scopes and properties in
     * nearly every operation. The no-argument constructor leaves it null.
     */
    private AdminServerImpl admsvr;


    /**
     * Absolute paths for the commands run through Runtime.exec. Arguments are passed as separate
     * array elements, so no shell parses them. The "--" placed before paths in each command line
     * makes a path that starts with a dash count as an operand rather than an option.
     */
    private String mvCommand = "/usr/bin/mv";
    private String lsCommand = "/usr/bin/ls";
    private String chownCommand = "/usr/bin/chown";
    private String chmodCommand = "/usr/bin/chmod";
    private String chgrpCommand = "/usr/bin/chgrp";
    private String cpCommand = "/usr/bin/cp";
    private java.lang.String mkdirCommand = "/usr/bin/mkdir";
    private java.lang.String touchCommand = "/usr/bin/touch";
    private String rmCommand = "/usr/bin/rm";

    /**
     * Skeleton directory copied into new home directories when the server property
     * admin.server.usermgr.source.directory is empty or cannot be read.
     */
    private String DEFAULT_SOURCE_DIRECTORY = "/etc/skel";

    /**
     * Rights returned by myAuthRights. The write right guards changes to accounts, groups,
     * aliases, home directories and mailboxes. The pswd right guards shadow changes in modifyUser
     * when the new password attribute does not require a full rewrite.
     */
    private static final String[] userMgrRights = {
        "solaris.admin.usermgr.write",
        "solaris.admin.usermgr.pswd"};

    /**
     * Builds a factory with no server object. main uses this constructor, so that instance keeps
     * admsvr null, sets no application name and leaves the mailbox directory at its default.
     */
    public UserMgrFactoryImpl() throws java.rmi.RemoteException, AdminException,
                        SolServerException {
        super(null);
    }

    /**
     * Binds the factory to the server object that every operation uses and sets the application
     * name key used in log records.
     */
    public UserMgrFactoryImpl(AdminServerImpl impl) throws java.rmi.RemoteException,
                                        AdminException, SolServerException {
        super(impl);
        admsvr = impl;
        single = true;
        super.setAppName("LM_USER_APP_NAME");
        // the folder the mailboxes are made in, when the server names one
        String mailDir = impl.getServerProperty("admin.server.usermgr.mail.directory");
        // An empty property keeps the default mailbox directory. Otherwise the static value is
        // replaced for every instance, with a slash appended so user names can be concatenated
        // directly. Example: /var/mail becomes /var/mail/, giving the mailbox path /var/mail/bob
        // for user bob.
        if (mailDir.length() > 0)
            SolServicesAttr.DEFAULT_MAILBOX_DIRECTORY = mailDir + "/";
    }

    /**
      *      Get authorization rights needed to use this (My) Application
      *
      *      @return Rights string array
     **/
    protected String[] myAuthRights() {
        // Returns the static array itself, not a copy, so the same two rights are reported for
        // every instance.
        return userMgrRights;
    }

    /**
     *   Returns the users selected by the given list properties.
     *   @param t the security token which contains the caller's info
     *   @param props the ListProperties which controls the response
     *     from this call
     *   @return Vector of all User Object
     *   @exception if an error occurs, a SolServerException is thrown.
     */
    public synchronized Vector getAllUsers(SecurityToken t,ListProperties props)
           throws SolServerException {

        // Verify
        Object args[] = null;
        if (admsvr.isVerify()) {
            args = new Object[1];
            args[0] = props;
        }
        // A token that fails verification ends the call with EXM_UM1 before the scope is looked up
        // or any table is opened.
        try {
            admsvr.checkVerifier(t, null);
        } catch (AdminException e) {
             throw new SolServerException("EXM_UM1", "getAllUsers with Filter");
        }

        AdminMgmtScope usrMgrScope;
        try {
            // The scope ties the passwd table to the store for this caller's session. If the
            // lookup fails, the server's localized message is passed on inside EXM_UF1.
            usrMgrScope = admsvr.getMgmtScope(t);
        } catch ( AdminException e ) {
            throw new SolServerException("EXM_UF1","getAllUsers with Filter",e.getLocalizedMessage());
        }

        // User table management class
        SolarisPasswdTable userTable;


        userTable = new SolarisPasswdTable(usrMgrScope);

        Vector allUsers = new Vector();

        try {
            // The ListProperties filters decide which rows come back. Table-specific failures log
            // their own key and map to EXM_SUSVA. Access failures map to EXM_SUSVB. Any other
            // AdminException is logged with its details attached, and any other exception is
            // logged with its message; both also become EXM_SUSVA.
            allUsers = userTable.getAllPasswdRows(props);

        } catch (SolServerDirTableException sde) {
            writeLog(t, 2, "LM_2042",sde.getLogKey(), null);
            throw new SolServerException("EXM_SUSVA");
        } catch (DirectoryTableAccessException dte) {
            writeLog(t, 2, "LM_2042", "LM_2092", null);
            throw new SolServerException("EXM_SUSVB");
        } catch (AdminException e4) {
            LogRecord lr = createLogRecord(t, 2, "LM_2042", "LM_2096", null);
            lr.addExceptionToLog(e4);
            writeLog(lr);
            throw new SolServerException("EXM_SUSVA");
        } catch (Exception e) {
            writeLog(t, 2, "LM_2042", "LM_2095",
                new String[] {e.getMessage() });
            throw new SolServerException("EXM_SUSVA");
        }
        return allUsers;
    }

    /**
     *   Returns all users.
     *   @param t the security token which contains the caller's info
     *   @return Vector of all User Objects
     *   @exception if an error occurs, a SolServerException is thrown.
     */
    public synchronized Vector getAllUsers(SecurityToken t)
           throws SolServerException {


        AdminMgmtScope usrMgrScope;
        try {
            usrMgrScope = admsvr.getMgmtScope(t);
        } catch ( AdminException e ) {
             throw new SolServerException("EXM_UF1","getAllUsers",e.getLocalizedMessage());
        }

        // User table management class
        SolarisPasswdTable userTable;

        userTable = new SolarisPasswdTable(usrMgrScope);

        Vector allUsers = new Vector();

        try {
            // Reads every passwd row without a filter. Errors map to the same keys and log entries
            // as the filtered overload. No token verification runs first; only the scope lookup
            // depends on the token.
            allUsers = userTable.getAllPasswdRows();
        } catch (SolServerDirTableException sde) {
            writeLog(t, 2, "LM_2042",sde.getLogKey(), null);
            throw new SolServerException("EXM_SUSVA");
        } catch (DirectoryTableAccessException dte) {
            writeLog(t, 2, "LM_2042", "LM_2092", null);
            throw new SolServerException("EXM_SUSVB");
        } catch (AdminException e4) {
            LogRecord lr = createLogRecord(t, 2, "LM_2042", "LM_2096", null);
            lr.addExceptionToLog(e4);
            writeLog(lr);
            throw new SolServerException("EXM_SUSVA");
        } catch (Exception e) {
            writeLog(t, 2, "LM_2042", "LM_2095",
                new String[] {e.getMessage() });
            throw new SolServerException("EXM_SUSVA");
        }
        return allUsers;
    }

    /**
     *   Deletes a user.
     *   @param t the security token which contains the caller's info
     *   @param user the UserObj which represents the data about the
     *     user to be deleted
     *   @exception if an error occurs, a SolServerException is thrown.
     */
    public synchronized void deleteUser(SecurityToken t, UserObj user)
        throws SolServerException, AuthNoAccessException {

        // Deleting goes through verification, the write-right check, the scope lookup and the
        // system-account check first. Then it fetches the full user, clears autohome, shadow,
        // group memberships, alias and user_attr entries, and removes the passwd row last.
        AdminCommonTools.CMN_Trace3("Usermgr: deleteUser...");

        // Verify
        Object args[] = null;
        if (admsvr.isVerify()) {
            args = new Object[1];
            args[0] = user;
        }
        String appUser = "";
        try {
            // Every refusal or abort path below writes an audit record with status -1 before
            // throwing. Exceptions from auditing are swallowed, so an audit problem never replaces
            // the error being reported.
            admsvr.checkVerifier(t, args);
        } catch (AdminException e) {
            try {
                AdminServerLibrary.auditUserDelete(user.getUserID(),
                        user.getUserName(), -1);
            } catch (Exception ae) {}
            throw new SolServerException("EXM_UM1", "deleteUser");
        }

        // Authorization check
        try {
            appUser = admsvr.getUserName(t);
            // A caller without the write right is logged and audited, then AuthNoAccessException
            // is thrown. The catch just below audits once more before rethrowing the same
            // exception unchanged.
            if (!admsvr.checkRights(t, "solaris.admin.usermgr.write")) {
                writeLog(t, 2, "LM_1010", "LM_1014",
                        new String [] { appUser, "LM_USER_APP_NAME"});
                try {
                    AdminServerLibrary.auditUserDelete(user.getUserID(),
                            user.getUserName(), -1);
                } catch (Exception ae) {}
                throw new AuthNoAccessException( appUser, localAppName() );
            }
        } catch (AuthNoAccessException e) {
            try {
                AdminServerLibrary.auditUserDelete(user.getUserID(),
                        user.getUserName(), -1);
            } catch (Exception ae) {}
            throw e;
        } catch (AdminException e) {
            // Any other AdminException from the user-name or rights lookup is traced with its
            // stack and reported as EXM_UF2 with the caller's name, which is still empty if
            // getUserName itself failed.
            AdminCommonTools.CMN_TraceStack(1, e);
            try {
                AdminServerLibrary.auditUserDelete(user.getUserID(),
                        user.getUserName(), -1);
            } catch (Exception ae) {}
            throw new SolServerException("EXM_UF2", appUser, "deleteUser");
        }

        AdminMgmtScope usrMgrScope;
        // Starts at 100. If the ID does not parse as a long, uid stays 100 and the system-account
        // check below lets the delete go on.
        long uid = 100;

        try {
            usrMgrScope = admsvr.getMgmtScope(t);
        } catch ( AdminException e ) {
            try {
                AdminServerLibrary.auditUserDelete(user.getUserID(),
                        user.getUserName(), -1);
            } catch (Exception ae) {}
            throw new SolServerException("EXM_UF1","deleteUser",e.getLocalizedMessage());
        }

        try {
            // Example: ID 42 is refused with EXM_SUS14 and nothing is removed. ID 1001 continues.
            // A non-numeric ID also continues, with uid left at 100.
            uid = Long.parseLong(user.getUserID());
        }catch (Exception e) {}

        // refuse system accounts
        if ( uid < 100) {

            try {
                AdminServerLibrary.auditUserDelete(user.getUserID(),
                        user.getUserName(), -1);
            } catch (Exception ae) {}
            throw new SolServerException("EXM_SUS14");
        }
    
        // Records which secondary tables failed. It stays null while every step succeeds and is
        // created by the first failure; each later failure only sets another flag on it.
        PartialSuccessObject fail = null;

        SolarisShadowTable theShadowTable;
        SolarisPasswdTable userTable;

        // Both tables are built on the same scope, so the shadow, passwd and later group and alias
        // tables all act on one store.
        theShadowTable = new SolarisShadowTable(usrMgrScope);
        userTable = new SolarisPasswdTable(usrMgrScope);


        /*** GET THE USER FULLY POPULATED  ****/


        try {
            // The full passwd row is fetched only when the caller sent no group attributes. The
            // primary group name it provides is read by the group-removal step below.
            if (user.getSolGroupAttr() == null) {
                user = userTable.getPasswdRow(user);
            }
        } catch(SolServerDirTableException sde) {
            // A failure to read the user aborts before anything is removed. Table errors map to
            // EXM_SUSDA and access errors to EXM_SUSDB, each with an audit record.
            writeLog(t, 2, "LM_2003",sde.getLogKey(), null);
            try {
                AdminServerLibrary.auditUserDelete(user.getUserID(),
                        user.getUserName(), -1);
            } catch (Exception ae) {}
            throw new SolServerException("EXM_SUSDA");
        } catch (DirectoryTableAccessException dte) {
            try {
                AdminServerLibrary.auditUserDelete(user.getUserID(),
                        user.getUserName(), -1);
            } catch (Exception ae) {}
            writeLog(t, 2, "LM_2003", "LM_2092", null);
            throw new SolServerException("EXM_SUSDB");
        } catch (AdminException e) {
            LogRecord lr = createLogRecord(t, 2, "LM_2003", "LM_2096", null);
            lr.addExceptionToLog(e);
            writeLog(lr);
            try {
                AdminServerLibrary.auditUserDelete(user.getUserID(),
                        user.getUserName(), -1);
            } catch (Exception ae) {}
            throw new SolServerException("EXM_SUSDA");
        } catch (Exception e) {
            writeLog(t, 2, "LM_2003", "LM_2095",
                new String[] {e.getMessage() });
            try {
                AdminServerLibrary.auditUserDelete(user.getUserID(),
                        user.getUserName(), -1);
            } catch (Exception ae) {}
            throw new SolServerException("EXM_SUSDA");
        }

        // Single-element argument array for the success log, built from the populated user's name.
        String logUserNames[] = new String[1];
        logUserNames[0] = user.getUserName();
        
        // Delete from autohome
        try {
            // Autohome removal comes first. A SolServerException from it is dropped without
            // logging; any other exception is logged and marks the autohome step failed without
            // stopping the delete.
            SolarisAutoHomeTable autohomeTable =
                new SolarisAutoHomeTable(usrMgrScope);

            autohomeTable.deleteAutoHomeRow(user);

        } catch (SolServerException dte) {
            ; // ignored
        } catch (Exception sse) {
            writeLog(t, 2, "LM_2003", "LM_2195",
                new String[] {sse.getMessage() });
            if (fail == null)
                fail = new PartialSuccessObject();
            fail.setAutohomeFailed(true);
        }

        // Delete the user from the shadow file
        try {
            // The shadow row is removed next. Any exception marks the shadow step failed, and the
            // delete continues.
            theShadowTable.deleteShadowRow(user);
        } catch (Exception se) {
            writeLog(t, 2, "LM_2003", "LM_2173",
                new String[] {se.getMessage() });
            if (fail == null)
                fail = new PartialSuccessObject();
            fail.setShadowFailed(true);
        }


        // Remove from primary Group
        GroupObj group = new GroupObj();
        // Reads the primary group from the user populated above. One GroupObj and one
        // single-element members array are reused for every group removal in this method.
        group.setGroupName(user.getSolGroupAttr().getPrimaryGroup());
        String[] members = {""};
        members[0] = user.getUserName();

        try {
            // Removes the user's name from the primary group's member list. A failure marks the
            // group step and does not stop the delete.
            performDeleteUsersFromGroup(t, usrMgrScope, group, members);
        } catch (Exception e) {
            writeLog(t, 2, "LM_2003", "LM_2185",
                new String [] {e.getMessage()});
            if (fail == null)
                fail = new PartialSuccessObject();
            fail.setGroupFailed(true);
        }

        // Remove from all the groups user is in
        try {
            String[] groupNames = null;

            SolarisGroupTable theGroupTable = new SolarisGroupTable(usrMgrScope);
            // Lists the groups that name the user as a secondary member and removes the user from
            // each one. The first failure leaves the loop, so later groups keep the user, and
            // marks the group step failed.
            groupNames = theGroupTable.getAllSecondaryGroups(user);
            for (int index = 0; index < groupNames.length; index++) {
                group.setGroupName(groupNames[index]);
                performDeleteUsersFromGroup(t, usrMgrScope, group, members);
            }
        } catch (Exception e) {
            writeLog(t, 2, "LM_2003", "LM_2185",
                new String [] {e.getMessage()});
            if (fail == null)
                fail = new PartialSuccessObject();
            fail.setGroupFailed(true);
        }

        // Delete user from aliases
        try {
            // The alias is looked up by the user name. A SolServerException is dropped silently;
            // other exceptions are logged and mark the alias step failed.
            EmailAliasObj alias = new EmailAliasObj(user.getUserName());

            (new SolarisAliasesTable(usrMgrScope)).deleteEmailRow(alias);

        } catch (SolServerException dte) {
            ; // ignored
        } catch (Exception ae) {

            writeLog(t, 2, "LM_2003", "LM_2108", null);
            if (fail == null)
                fail = new PartialSuccessObject();
            fail.setAliasFailed(true);
        }

        // Removes the user_attr entry by name. A missing table or a missing row means there was
        // nothing to remove and is not counted as a failure.
        try {
            (new SolarisUserAttrTable(usrMgrScope.toDirectoryTableURL())).removeUserAttr(user.getUserName());
        } catch (com.sun.admin.cis.service.directorytable.DirectoryTableDoesNotExistException dte) { 
        } catch (com.sun.admin.cis.service.directorytable.DirectoryTableRowNotFoundException dte) { 
        } catch (Exception ae) {
            writeLog(t, 2, "LM_2003", "LM_2215",
                new String[] {ae.getMessage() });
            if (fail == null)
                fail = new PartialSuccessObject();
            fail.setUserattrFailed(true);
        }


        // Finally, do the passwd file itself
        try {
            // The passwd row goes last, after the dependent tables. Unlike the earlier steps, its
            // failure aborts with EXM_SUSDA or EXM_SUSDB and a -1 audit, whatever was collected in
            // fail.
            userTable.deletePasswdRow(user);
        } catch (SolServerDirTableException sde) {
            writeLog(t, 2, "LM_2003",sde.getLogKey(), null);
            try {
                AdminServerLibrary.auditUserDelete(user.getUserID(),
                        user.getUserName(), -1);
            } catch (Exception ae) {}
            throw new SolServerException("EXM_SUSDA");
        } catch (DirectoryTableAccessException dte) {
            try {
                AdminServerLibrary.auditUserDelete(user.getUserID(),
                        user.getUserName(), -1);
            } catch (Exception ae) {}
            writeLog(t, 2, "LM_2003", "LM_2092", null);
            throw new SolServerException("EXM_SUSDB");
        } catch (AdminException e4) {
            LogRecord lr = createLogRecord(t, 2, "LM_2003", "LM_2096", null);
            lr.addExceptionToLog(e4);
            writeLog(lr);
            try {
                AdminServerLibrary.auditUserDelete(user.getUserID(),
                        user.getUserName(), -1);
            } catch (Exception ae) {}
            throw new SolServerException("EXM_SUSDA");
        } catch (Exception e) {
            writeLog(t, 2, "LM_2003", "LM_2095",
                new String [] {e.getMessage()});
            try {
                AdminServerLibrary.auditUserDelete(user.getUserID(),
                        user.getUserName(), -1);
            } catch (Exception ae) {}
            throw new SolServerException("EXM_SUSDA");
        }

        // Any collected failure turns a completed passwd delete into
        // SolServerPartialSuccessException with EXM_SUS63. The audit is written first with status
        // 0, the same status as a full success, and no success log is written on this path.
        if (fail != null) {
            try {
                AdminServerLibrary.auditUserDelete(user.getUserID(),
                        user.getUserName(), 0);
            } catch (Exception e) {}

            throw new SolServerPartialSuccessException("EXM_SUS63", fail);
        }

        // OK it worked.
        writeLog(t, 0, "LM_2002","LM_2052", logUserNames);
        try {
            AdminServerLibrary.auditUserDelete(user.getUserID(), user.getUserName(), 0);
        } catch (Exception e) {}
    }

    /**
     *   Adds a new user.
     *   @param t the security token which contains the caller's info
     *   @param user the UserObj which represents the data about the
     *     user to create
     *   @exception if an error occurs, a SolServerException is thrown.
     */
    public synchronized void addUser(SecurityToken t, UserObj user)
        throws SolServerException, AuthNoAccessException {
        String appUser = "";

        // Adding follows the same order as deleting, with the passwd row first: verification,
        // write right, scope, name syntax, passwd row, then shadow, groups, user_attr, autohome
        // and alias, each of the later steps collecting failures in fail.
        AdminCommonTools.CMN_Trace3("Usermgr: addUser...");

        // Verify
        Object args[] = null;
        if (admsvr.isVerify()) {
            args = new Object[1];
            args[0] = user;
        }
        try {
            // Each refusal or abort before the passwd row exists writes an audit record with
            // status -1. Audit exceptions are swallowed so they never replace the error being
            // thrown.
            admsvr.checkVerifier(t, args);
        } catch ( AdminException e ) {
            try {
                AdminServerLibrary.auditUserCreate(user, -1);
            } catch (Exception ae) {}
            throw new SolServerException("EXM_UM1", "addUser");
        }

        // Authorization check
        try {
            appUser = admsvr.getUserName(t);
            // A missing write right is logged and audited, then thrown. The catch below audits
            // once more and rethrows the same exception.
            if (!admsvr.checkRights(t, "solaris.admin.usermgr.write")) {
                writeLog(t, 2, "LM_1010","LM_1014",
                        new String [] { appUser, "LM_USER_APP_NAME"});
                try {
                    AdminServerLibrary.auditUserCreate(user, -1);
                } catch (Exception ae) {}
                throw new AuthNoAccessException( appUser, localAppName() );
            }
        } catch (AuthNoAccessException e) {
            try {
                AdminServerLibrary.auditUserCreate(user, -1);
            } catch (Exception ae) {}
            throw e;
        } catch (AdminException e) {
            try {
                AdminServerLibrary.auditUserCreate(user, -1);
            } catch (Exception ae) {}
            throw new SolServerException("EXM_UF2", appUser, "addUser");
        }

        AdminMgmtScope usrMgrScope;

        try {
            usrMgrScope = admsvr.getMgmtScope(t);
        } catch ( AdminException e ) {
            try {
                AdminServerLibrary.auditUserCreate(user, -1);
            } catch (Exception ae) {}
            throw new SolServerException("EXM_UF1","addUser",e.getLocalizedMessage());
        }

        // Group attributes come from the caller, not from any table. The secondary-group loop
        // below reads its names and count from them.
        SolGroupAttr groupAttr        = user.getSolGroupAttr();
        EmailAliasObj email            = null;

        // User table management class
        SolarisPasswdTable userTable;

        // Shadow table management class
        SolarisShadowTable theShadowTable;

        userTable = new SolarisPasswdTable(usrMgrScope);
        theShadowTable = new SolarisShadowTable(usrMgrScope);

        // Verify user name is legal (passwdadm syntax check)
        if (!CheckSyntax.isNameOK(user.getUserName())) {
            // An invalid user name is refused with EXM_SUSBN before any table is written. The log
            // carries the name, and no audit record is written on this path.
            writeLog(t, 0, "LM_2000","LM_2088",
                new String [] { user.getUserName()});

            throw new SolServerException("EXM_SUSBN", user.getUserName());
        }

        PartialSuccessObject fail = null;

        try {
            // The passwd row decides the whole call. ID and name collisions are audited and
            // rethrown as their own exception types. Every other failure aborts with EXM_SUS1A, or
            // EXM_SUS1B for access errors, before any other table is touched.
            userTable.addPasswdRow(user);
        } catch (UserMgrIDAlreadyInUseException e1) {
            try {
                AdminServerLibrary.auditUserCreate(user, -1);
            } catch (Exception ae) {}
            throw e1;
        } catch (UserMgrNameAlreadyInUseException e12) {
            try {
                AdminServerLibrary.auditUserCreate(user, -1);
            } catch (Exception ae) {}
            throw e12;
        } catch (SolServerDirTableException sde) {
            writeLog(t, 2, "LM_2001",
                sde.getLogKey(), null);
            try {
                AdminServerLibrary.auditUserCreate(user, -1);
            } catch (Exception ae) {}
            throw new SolServerException("EXM_SUS1A");
        } catch (DirectoryTableAccessException dte) {
            try {
                AdminServerLibrary.auditUserCreate(user, -1);
            } catch (Exception ae) {}
            writeLog(t, 2, "LM_2001",
                "LM_2092", null);
            throw new SolServerException("EXM_SUS1B");
        } catch (AdminException e2) {
            LogRecord lr = createLogRecord(t, 2, "LM_2001",
                "LM_2096", null);
            lr.addExceptionToLog(e2);
            writeLog(lr);
            try {
                AdminServerLibrary.auditUserCreate(user, -1);
            } catch (Exception ae) {}
            throw new SolServerException("EXM_SUS1A");
        } catch (Exception e3) {
            writeLog(t, 2, "LM_2001",
                "LM_2095", new String [] {
                e3.getMessage()});
            try {
                AdminServerLibrary.auditUserCreate(user, -1);
            } catch (Exception ae) {}
            throw new SolServerException("EXM_SUS1A");
        }
        try {
            // The shadow row is written after the passwd row, with the server and token passed in.
            // A failure here creates the PartialSuccessObject instead of aborting, so the passwd
            // row stays in place.
            theShadowTable.addShadowRow(user, admsvr, t);

        } catch (SolServerDirTableException sde) {
            writeLog(t, 2, "LM_2024",
                sde.getLogKey(), null);
            fail = new PartialSuccessObject();
            fail.setShadowFailed(true);

        } catch (AdminException e2) {
            LogRecord lr = createLogRecord(t, 2, "LM_2024",
                "LM_2176", null);
            lr.addExceptionToLog(e2);
            writeLog(lr);
            fail = new PartialSuccessObject();
            fail.setShadowFailed(true);
        } catch (Exception se) {

            writeLog(t, 2, "LM_2024", "LM_2173",
                new String [] { se.getMessage()});
            fail = new PartialSuccessObject();
            fail.setShadowFailed(true);
        }

        // Single-element member list holding the new user's name, reused for each group addition
        // below.
        String[] members = new String[1];
        members[0] = "";
        members[0] = user.getUserName();
        GroupObj group = new GroupObj();

        // Adds the user to each secondary group the caller named, one group at a time. A failure
        // marks the group step, and the loop still goes on to the remaining groups.
        String[] secondary = groupAttr.getSecondaryGroups();
        // The loop bound is getNumberSecondaryGroups, not the array length, so the count and the
        // array in the group attributes must agree. Example: a count of 2 with a one-element array
        // fails on the second pass, and that exception is caught here as a group failure.
        for (int i=0; i < groupAttr.getNumberSecondaryGroups(); i++) {
            group.setGroupName(secondary[i]);
            try {
                performAddUsersToGroup(t, usrMgrScope, group, members);
            } catch (Exception e) {
                if (fail == null)
                    fail = new PartialSuccessObject();
                fail.setGroupFailed(true);
            }
        }

        // User attributes are written only when the caller supplied them. Any exception marks the
        // user_attr step failed.
        if ( user.getSolAuthAttrs() != null ) {
            try {
                (new SolarisUserAttrTable(usrMgrScope.toDirectoryTableURL())).writeUserAttr(user.getSolAuthAttrs());
            } catch (Exception e) {
                if (fail == null)
                    fail = new PartialSuccessObject();
                fail.setUserattrFailed(true);
            }
        }


        // Add to autohome

        SolHomedirAttr home = user.getSolHomedirAttr();

        // An autohome entry is added only when automount is requested. Table, admin and other
        // failures each log their own key and mark the autohome step failed.
        if (home.getAutomount() == true ) {
            SolarisAutoHomeTable theHomeTable = new SolarisAutoHomeTable(usrMgrScope);

            try {
                theHomeTable.addAutoHomeRow(user);

            } catch (SolServerDirTableException sde) {
                writeLog(t, 2, "LM_2024",sde.getLogKey(), null);
                if (fail == null)
                    fail = new PartialSuccessObject();
                fail.setAutohomeFailed(true);
            } catch (AdminException e2) {
                LogRecord lr = createLogRecord(t, 2, "LM_2024",
                    "LM_2196", null);
                lr.addExceptionToLog(e2);
                writeLog(lr);
                if (fail == null)
                    fail = new PartialSuccessObject();
                fail.setAutohomeFailed(true);
            } catch (Exception se) {
                writeLog(t, 2, "LM_2024", "LM_2195",
                    new String[] { se.getMessage()});
                if (fail == null)
                    fail = new PartialSuccessObject();
                fail.setAutohomeFailed(true);
            }
        }
     
        // Add user to the aliases (if there)

        email = new EmailAliasObj(user.getUserName());
        // The services attribute supplies the mail server for the alias expansion. The code reads
        // it without a null check.
        SolServicesAttr ss = user.getSolServicesAttr();
        SolarisAliasesTable theAliasTable = new SolarisAliasesTable(usrMgrScope);

        String mailServer = ss.getMailServer();

        // The expansion has the form name@server, the same form parseForMailServer reads back.
        // Example: user bob with mail server mailhost gets the expansion bob@mailhost.
        email.setAliasExpansion(user.getUserName() + "@" + mailServer);

        try {
            // If an alias with this name already exists, the duplicate is logged and the row is
            // rewritten in place with modifyEmailRow. The alias step is marked failed only when
            // that rewrite also fails, or when the add fails for any other reason.
            theAliasTable.addEmailRow(email);
        } catch (DirectoryTableRowNotUniqueException du) {
            writeLog(t, 2, "LM_2024", "LM_2111", new String[] { email.getAliasName()});
            try {
                theAliasTable.modifyEmailRow(email,user.getUserName());
            } catch (Exception eu) {
                AdminCommonTools.CMN_Trace1("Tried to modify mail alias during addUser, but failed");
                if (fail == null)
                    fail = new PartialSuccessObject();
                fail.setAliasFailed(true);
            }
        } catch (Exception eu) {
            writeLog(t, 2, "LM_2024", "LM_2108", null);
            if (fail == null)
                fail = new PartialSuccessObject();
            fail.setAliasFailed(true);
        }

        // A partial failure is thrown before the success log. Unlike deleteUser, no audit record
        // is written on this path.
        if (fail != null)
            throw new SolServerPartialSuccessException("EXM_SUS64", fail);

        String [] logUserNames = new String[1];
        logUserNames[0] = user.getUserName();
        // The success message key depends on whether an autohome entry was requested. The audit
        // with status 0 follows the log.
        if (home.getAutomount() == true)
            writeLog(t, 0, "LM_2000","LM_2051", logUserNames);
        else
            writeLog(t, 0, "LM_2000","LM_2057", logUserNames);
        try {
            AdminServerLibrary.auditUserCreate(user, 0);
        } catch (Exception e) {}
    }

    /**
     *   Modifies user attributes.
     *   @param t the security token which contains the caller's info
     *   @param newUser the modified UserObj which represents the new data
     *     about the user
     *   @param oldUser the original UserObj which represents the old data
     *     about the user
     *   @exception if an error occurs, a SolServerException is thrown.
     */
    public synchronized UserObj modifyUser(SecurityToken t, UserObj oldUser, UserObj newUser)
        throws SolServerException, AuthNoAccessException  {

        // Modifying follows the same order as the other account operations: verification, write
        // right, scope and system-account check. Then the passwd row is rewritten, and shadow,
        // alias, group, autohome and user_attr changes follow, each collected as a partial
        // failure.
        AdminCommonTools.CMN_Trace3("Usermgr: modifyUser...");

        // Verify
        Object args[] = null;
        if (admsvr.isVerify()) {
            args = new Object[2];
            args[0] = newUser;
            args[1] = oldUser;
        }
        String appUser = "";
        try {
            // Each refusal or abort before the passwd change writes an audit record for newUser
            // with status -1. Audit exceptions are swallowed.
            admsvr.checkVerifier(t, args);
        } catch ( AdminException e ) {
            try {
                AdminServerLibrary.auditUserModify(newUser, -1);
            } catch (Exception ae) {}
            throw new SolServerException("EXM_UM1", "modifyUser");
        }

        // Authorization check
        try {
            appUser = admsvr.getUserName(t);
            // A missing write right is logged and audited, then thrown. The catch below audits
            // again and rethrows the same exception.
            if (!admsvr.checkRights(t, "solaris.admin.usermgr.write")) {
                writeLog(t, 2, "LM_1010","LM_1014",
                        new String [] { appUser, "LM_USER_APP_NAME"});
                try {
                    AdminServerLibrary.auditUserModify(newUser, -1);
                } catch (Exception ae) {}
                throw new AuthNoAccessException( appUser, localAppName() );
            }
        } catch (AuthNoAccessException e) {
            try {
                AdminServerLibrary.auditUserModify(newUser, -1);
            } catch (Exception ae) {}
            throw e;
        } catch (AdminException e) {
            try {
                AdminServerLibrary.auditUserModify(newUser, -1);
            } catch (Exception ae) {}
            throw new SolServerException("EXM_UF2", appUser, "modifyUser");
        }

        AdminMgmtScope usrMgrScope;

        try {
            usrMgrScope = admsvr.getMgmtScope(t);
        } catch ( AdminException e ) {
            try {
                AdminServerLibrary.auditUserModify(newUser, -1);
            } catch (Exception ae) {}
            throw new SolServerException("EXM_UF1","modifyUser",e.getLocalizedMessage());
        }


        // The ID is parsed without a guard, so a non-numeric ID throws NumberFormatException out
        // of the method before any table changes. Example: 1001 continues, and 42 is refused with
        // EXM_SUS14 like in deleteUser.
        long uid = Long.parseLong(newUser.getUserID());

        // refuse system accounts
        if ( uid < 100) {
            try {
                AdminServerLibrary.auditUserModify(newUser, -1);
            } catch (Exception ae) {}
            throw new SolServerException("EXM_SUS14");
        }

        String newUserName = newUser.getUserName();
        SolGroupAttr newGroupAttr  = newUser.getSolGroupAttr();

        // User table management class
        SolarisPasswdTable userTable;
        userTable = new SolarisPasswdTable(usrMgrScope);

        // Shadow table management class
        SolarisShadowTable theShadowTable;
        theShadowTable = new SolarisShadowTable(usrMgrScope);

        // oldUser's name locates the row, so a rename happens here in one step. This is the only
        // step whose failure aborts the call; everything after it is collected as a partial
        // failure.
        try {
            // Modify the row in the passwd file
            userTable.modifyPasswdRow(newUser, oldUser.getUserName());
        } catch (UserMgrNameAlreadyInUseException e1) {
            try {
                AdminServerLibrary.auditUserModify(newUser, -1);
            } catch (Exception ae) {}
            throw e1;
        } catch (SolServerDirTableException sde) {
            writeLog(t, 2, "LM_2005", sde.getLogKey(), null);
            try {
                AdminServerLibrary.auditUserModify(newUser, -1);
            } catch (Exception ae) {}
            throw new SolServerException("EXM_SUSMA");
        } catch (DirectoryTableAccessException e) {
            try {
                AdminServerLibrary.auditUserModify(newUser, -1);
            } catch (Exception ae) {}
            writeLog(t, 2, "LM_2005", "LM_2092", null);
            throw new SolServerException("EXM_SUSMB");
        } catch (SolServerException e12) {
            // Any SolServerException not matched by the more specific catches above is audited and
            // rethrown unchanged.
            try {
                AdminServerLibrary.auditUserModify(newUser, -1);
            } catch (Exception ae) {}
            throw e12;
        } catch (AdminException e) {
            LogRecord lr = createLogRecord(t, 2, "LM_2005", "LM_2096", null);
            lr.addExceptionToLog(e);
            writeLog(lr);
            try {
                AdminServerLibrary.auditUserModify(newUser, -1);
            } catch (Exception ae) {}
            throw new SolServerException("EXM_SUSMA");
        } catch (Exception e) {
            writeLog(t, 2, "LM_2005","LM_2095",
                new String [] { e.getMessage()});
            try {
                AdminServerLibrary.auditUserModify(newUser, -1);
            } catch (Exception ae) {}
            throw new SolServerException("EXM_SUSMA");
        }

        // Starts null. The first failure below creates it, and later failures only add flags.
        PartialSuccessObject fail = null;

        // Deal with "shadow" username changes first
        if (!newUserName.equals(oldUser.getUserName())) {
            // On a rename, the shadow row is renamed before the alias, group and user_attr steps.
            // Each catch here creates the fail object outright because nothing can have been
            // collected yet.
            try {
                theShadowTable.modifyShadowUsername(newUserName, oldUser.getUserName());
            } catch (SolServerDirTableException sde) {
                writeLog(t, 2, "LM_2025", sde.getLogKey(), null);
                fail = new PartialSuccessObject();
                fail.setShadowFailed(true);
            } catch (DirectoryTableAccessException dte) {
                writeLog(t, 2, "LM_2025", "LM_2172", null);
                fail = new PartialSuccessObject();
                fail.setShadowFailed(true);
            } catch (AdminException se) {
                LogRecord lr = createLogRecord(t, 2, "LM_2025",
                    "LM_2176", null);
                lr.addExceptionToLog(se);
                writeLog(lr);
                fail = new PartialSuccessObject();
                fail.setShadowFailed(true);
            } catch (Exception se) {
                writeLog(t, 2, "LM_2025", "LM_2173",
                    new String[] { se.getMessage()});
                fail = new PartialSuccessObject();
                fail.setShadowFailed(true);
            }
        }

        // Also change alias name, if applicable

        SolarisAliasesTable theAliasTable = new SolarisAliasesTable(usrMgrScope);
        // The alias object always carries the new name. Whether a row exists under the old name
        // decides between modifying and adding.
        EmailAliasObj aliasObj = new EmailAliasObj(newUser.getUserName());
        boolean forceEmailName = false;

        try {
            // This call only tests that the alias exists. Any exception, including a missing row,
            // sends control to the outer catch, which adds a fresh alias under the new name.
            theAliasTable.getEmailRow(oldUser.getUserName());

            SolServicesAttr newsvcs = newUser.getSolServicesAttr();
            // Rewrite the alias on a name change or when the mail server
            // has to be updated.
            if (!newUserName.equals(oldUser.getUserName()) || newsvcs.requireModify()) {
                // The expansion is rebuilt from the new name and the new services' mail server.
                // Example: renaming bob to rob with mail server mailhost gives rob@mailhost,
                // written over the row named bob.
                String mailServer = newsvcs.getMailServer();
                aliasObj.setAliasExpansion(newUser.getUserName()+
                    "@"+mailServer);
                forceEmailName = true;
            }

            // Without a rename or a mail-server change, the existing alias is left untouched.
            if (forceEmailName) {
                try {
                    theAliasTable.modifyEmailRow(aliasObj, oldUser.getUserName());
                } catch (DirectoryTableRowNotUniqueException e) {
                    writeLog(t, 2, "LM_2025", "LM_2111", new String[] {aliasObj.getAliasName()});
                    if (fail == null)
                        fail = new PartialSuccessObject();
                    fail.setAliasFailed(true);
                } catch (DirectoryTableAccessException e) {
                    writeLog(t, 2, "LM_2025", "LM_2105", null);
                    if (fail == null)
                        fail = new PartialSuccessObject();
                    fail.setAliasFailed(true);
                } catch (DirectoryTableException e) {
                    writeLog(t, 2, "LM_2025", "LM_2106", null);
                    if (fail == null)
                        fail = new PartialSuccessObject();
                    fail.setAliasFailed(true);
                } catch (Exception e) {
                    writeLog(t, 2, "LM_2025", "LM_2108", null);
                    if (fail == null)
                        fail = new PartialSuccessObject();
                    fail.setAliasFailed(true);
                }
            }
        } catch (Exception ae) {

            // No alias under the old name; try to add one

            try {
                // No alias was found under the old name, so one is created for the new name.
                // Example: user rob on mailhost gets alias rob expanding to rob@mailhost. Any
                // failure marks the alias step.
                SolServicesAttr svcs = newUser.getSolServicesAttr();

                String mailServer = svcs.getMailServer();
                aliasObj.setAliasExpansion(newUser.getUserName()+
                    "@"+mailServer);
                theAliasTable.addEmailRow(aliasObj);
            } catch (Exception aue) {
                writeLog(t, 2, "LM_2025", "LM_2108", null);
                if (fail == null)
                    fail = new PartialSuccessObject();
                fail.setAliasFailed(true);
            }
        }

        // Update shadow data when password or account attributes
        // changed or were newly supplied
        try { 
            // Shadow work is done only when password or account data changed or was newly
            // supplied. Otherwise the shadow row is left as it is.
            SolPasswordAttr new_shadow = newUser.getSolPasswordAttr();
            SolPasswordAttr old_shadow = oldUser.getSolPasswordAttr();
            SolAccountAttr new_acct = newUser.getSolAccountAttr();
            SolAccountAttr old_acct = oldUser.getSolAccountAttr();

            // The shadow branch runs when both password and both account attributes are present
            // and either pair differs, or when a new password or account attribute comes where the
            // old user had none. Example: equal password attributes with a changed account
            // attribute enter the branch; both pairs equal skips it.
            if (((new_shadow != null && old_shadow != null)  && 
                (new_acct != null && old_acct != null) &&
                ((!new_shadow.equals(old_shadow)) || 
                (!new_acct.equals(old_acct))))   ||  
                (new_shadow != null && old_shadow == null) ||
                (new_acct != null && old_acct == null)) {

                // The caller's name is fetched for use in a possible AuthNoAccessException.
                appUser = admsvr.getUserName(t);

                // A password attribute that requires modification rewrites the shadow row through
                // addShadowRow without checking the pswd right. Otherwise the caller also needs
                // the pswd right before modifyShadowRow runs.
                if (new_shadow.requireModify()) {
                    theShadowTable.addShadowRow(newUser, admsvr, t);
                } else {
                    // A missing pswd right is audited and thrown. The catch below turns it into a
                    // shadow partial failure instead of refusing the whole call, whose passwd
                    // change is already written.
                    if (!admsvr.checkRights(t, "solaris.admin.usermgr.pswd")) {
                        try {
                            AdminServerLibrary.auditUserModify(newUser, -1);
                        } catch (Exception ae) {}
                        throw new AuthNoAccessException( appUser, localAppName() );
                    }
                    theShadowTable.modifyShadowRow(newUser, admsvr, t);
                }
            }
        } catch (AuthNoAccessException se) {
            // Each shadow failure type logs its own key and marks the shadow step. The passwd
            // change made above is kept.
            writeLog(t, 2, "LM_2025", "LM_2175", null);
            if (fail == null)
                fail = new PartialSuccessObject();
            fail.setShadowFailed(true);

        } catch (SolServerDirTableException sde) {
            writeLog(t, 2, "LM_2025", sde.getLogKey(), null);
            if (fail == null)
                fail = new PartialSuccessObject();
            fail.setShadowFailed(true);
        } catch (DirectoryTableAccessException dte) {
            writeLog(t, 2, "LM_2025", "LM_2172", null);
            if (fail == null)
                fail = new PartialSuccessObject();
            fail.setShadowFailed(true);
        } catch (AdminException e4) {
            LogRecord lr = createLogRecord(t, 2, "LM_2025", "LM_2176", null);
            lr.addExceptionToLog(e4);
            writeLog(lr);
            if (fail == null)
                fail = new PartialSuccessObject();
            fail.setShadowFailed(true);
        } catch (Exception se) {
            writeLog(t, 2, "LM_2025", "LM_2173",
                new String[] {se.getMessage()});
            if (fail == null)
                fail = new PartialSuccessObject();
            fail.setShadowFailed(true);
        }

        // Remove from the old primary group
        SolGroupAttr oldGroupAttr  = oldUser.getSolGroupAttr();
        // Group table shared by the rename step further down. The primary and secondary diff steps
        // go through performAddUsersToGroup and performDeleteUsersFromGroup, which build their own
        // tables.
        SolarisGroupTable groupTable = new SolarisGroupTable(usrMgrScope);

        // Single-element member list reused by every group call below. Which name it holds changes
        // from step to step, so the order of the assignments matters.
        String[] members = new String[1];
        members[0] = "";
        members[0] = newUser.getUserName();

        GroupObj group = new GroupObj();

        // The old primary group is compared with the new one to decide whether the old membership
        // entry has to go.
        String oldPrimary = oldGroupAttr.getPrimaryGroup();

        try {
            // The old name is removed from the old primary group's member list when the primary
            // group changed or the user was renamed. members[0] is switched to the old name here
            // and not reset, so the secondary-group removals below also use the old name whenever
            // this branch ran.
            if (!oldPrimary.equals(newGroupAttr.getPrimaryGroup()) ||
                !newUserName.equals(oldUser.getUserName())) {

                group.setGroupName(oldGroupAttr.getPrimaryGroup());
                members[0] = oldUser.getUserName();
                performDeleteUsersFromGroup(t, usrMgrScope, group, members);
            }
        } catch (SolServerDirTableException se) {
            writeLog(t, 2, "LM_2025", se.getLogKey(), null);
            if (fail == null)
                fail = new PartialSuccessObject();
            fail.setGroupFailed(true);
        } catch (DirectoryTableAccessException dte) {
            writeLog(t, 2, "LM_2025", "LM_2182", null);
            if (fail == null)
                fail = new PartialSuccessObject();
            fail.setGroupFailed(true);
        } catch (AdminException e4) {
            LogRecord lr = createLogRecord(t, 2, "LM_2025", "LM_2186", null);
            lr.addExceptionToLog(e4);
            writeLog(lr);
            if (fail == null)
                fail = new PartialSuccessObject();
            fail.setGroupFailed(true);
        } catch (Exception se) {
            writeLog(t, 2, "LM_2025", "LM_2185",
                new String [] { se.getMessage()});
            if (fail == null)
                fail = new PartialSuccessObject();
            fail.setGroupFailed(true);
        }

        // remove from old secondary groups, not from new ones, add to
        // new secondary groups, not old ones

        String[] oldGroups = oldGroupAttr.getSecondaryGroups();
        // The two secondary lists are compared name by name. Names in both lists are left alone;
        // only differences cause writes.
        String[] newGroups = newGroupAttr.getSecondaryGroups();

        try {
            // nope marks that the current old group also appears in the new list. The inner loop
            // stops at the first match, and the flag is cleared before the next outer pass.
            // Example: old {x, y} and new {y, z} remove the user from x only, then the second loop
            // adds the user to z only.
            boolean nope = false;
            // delete from removed groups
            for (int i=0; i < oldGroupAttr.getNumberSecondaryGroups(); i++) {
                for (int j=0; j < newGroupAttr.getNumberSecondaryGroups() &&
                    !nope; j++)
                    if (oldGroups[i].equals(newGroups[j]))
                        nope = true;
                if (!nope) {
                    group.setGroupName(oldGroups[i]);
                    performDeleteUsersFromGroup(t, usrMgrScope, group, members);
                } else
                    nope = false;
            }

            // From here on the added-group loop works with the new name. A group common to both
            // lists still holds the old name until the rename step below.
            members[0] = newUser.getUserName();
            nope = false;
            // add to added groups
            for (int i=0; i < newGroupAttr.getNumberSecondaryGroups(); i++) {
                // Mirror of the removal loop: a new group is skipped when it appears anywhere in
                // the old list.
                for (int j=0; j < oldGroupAttr.getNumberSecondaryGroups() &&
                    !nope; j++)
                    if (oldGroups[j].equals(newGroups[i]))
                        nope = true;
                if (!nope) {
                    group.setGroupName(newGroups[i]);
                    performAddUsersToGroup(t, usrMgrScope, group, members);
                } else
                    nope = false;
            }

        } catch (SolServerDirTableException se) {
            writeLog(t, 2, "LM_2025", se.getLogKey(), null);
            if (fail == null)
                fail = new PartialSuccessObject();
            fail.setGroupFailed(true);
        } catch (AdminException e4) {
            LogRecord lr = createLogRecord(t, 2, "LM_2025", "LM_2186", null);
            lr.addExceptionToLog(e4);
            writeLog(lr);
            if (fail == null)
                fail = new PartialSuccessObject();
            fail.setGroupFailed(true);
        } catch (Exception se) {
            writeLog(t, 2, "LM_2025", "LM_2185",
                new String [] { se.getMessage()});
            if (fail == null)
                fail = new PartialSuccessObject();
            fail.setGroupFailed(true);
        }

        // On a name change, rename the user in all secondary groups
        try {
            String[] groupNames = null;
            // On a rename, every group that still lists the old name has the old name replaced by
            // the new one. Groups removed above no longer list the old name, and groups added
            // above already hold the new name. Example: bob renamed to rob and kept in group y: y
            // lists bob at this point and ends with rob.
            if (!newUserName.equals(oldUser.getUserName())) {
                groupNames = groupTable.getAllSecondaryGroups(oldUser);
                for (int i = 0; i < groupNames.length; i++) {
                    group.setGroupName(groupNames[i]);
                    members[0] = oldUser.getUserName();
                    performDeleteUsersFromGroup(t, usrMgrScope, group, members);
                    members[0] = newUser.getUserName();
                    performAddUsersToGroup(t, usrMgrScope, group, members);
                }
            }
        } catch (SolServerDirTableException se) {
            writeLog(t, 2, "LM_2025", se.getLogKey(), null);
            if (fail == null)
                fail = new PartialSuccessObject();
            fail.setGroupFailed(true);
        } catch (AdminException e4) {
            LogRecord lr = createLogRecord(t, 2, "LM_2025", "LM_2186", null);
            lr.addExceptionToLog(e4);
            writeLog(lr);
            if (fail == null)
                fail = new PartialSuccessObject();
            fail.setGroupFailed(true);
        } catch (Exception se) {
            writeLog(t, 2, "LM_2025", "LM_2185",
                new String [] { se.getMessage()});
            if (fail == null)
                fail = new PartialSuccessObject();
            fail.setGroupFailed(true);
        }

        /* Autohome table */
        try {
            // Autohome handling depends on the pair of automount flags: on to on modifies the
            // entry, off to on adds it, on to off deletes it, and off to off does nothing.
            SolHomedirAttr newAttr = newUser.getSolHomedirAttr();
            SolHomedirAttr oldAttr = oldUser.getSolHomedirAttr();

            SolarisAutoHomeTable theHomeTable = new SolarisAutoHomeTable(usrMgrScope);

            if (newAttr.getAutomount() == true) {

                // from on to on
                if (oldAttr.getAutomount() == true) {
                    theHomeTable.modifyAutoHomeRow(newUser, oldUser);
                } else {
                    // from off to on
                    try {
                        // If the new autohome entry cannot be added, the flag is cleared and the
                        // passwd row rewritten. That failure is absorbed here and not added to
                        // fail; only a failure of the passwd rewrite reaches the catches below.
                        theHomeTable.addAutoHomeRow(newUser);
                    } catch (AdminException se) {
                        // keep the passwd entry consistent with the table
                        newAttr.setAutomount(false);
                        // The passwd row is keyed by the new name because modifyPasswdRow above
                        // has already renamed it.
                        userTable.modifyPasswdRow(newUser, newUser.getUserName());
                    }
                }
            } else if (oldAttr.getAutomount() == true) {
                // from on to off
                theHomeTable.deleteAutoHomeRow(oldUser);
            }
        } catch (AdminException e4) {
            LogRecord lr = createLogRecord(t, 2, "LM_2025", "LM_2196", null);
            lr.addExceptionToLog(e4);
            writeLog(lr);
            if (fail == null)
                fail = new PartialSuccessObject();
            fail.setAutohomeFailed(true);
        } catch (Exception se) {
            writeLog(t, 2, "LM_2025", "LM_2195",
                new String[] {se.getMessage()});
            if (fail == null)
                fail = new PartialSuccessObject();
            fail.setAutohomeFailed(true);
        }

        /* Now userattr table */
        SolarisUserAttrTable userAttrTable = new SolarisUserAttrTable(usrMgrScope.toDirectoryTableURL());
        // Both attribute objects may be null. The flags below decide, case by case, whether to
        // write the new entry and whether to remove the old one.
        UserAttrObj newAttrObj = newUser.getSolAuthAttrs();
        UserAttrObj oldAttrObj = oldUser.getSolAuthAttrs();

        // Decision table: both present with equal values and the same name does nothing. Both
        // present and different writes. A rename renames the new object, writes it and removes the
        // old entry. Only new present writes, and also removes on a rename. Only old present
        // carries the old values over, and only on a rename. Neither present does nothing.
        boolean needToWriteAttr = false;
        boolean needToRemoveOldAttr = false;

        if (newAttrObj != null) {
            if (oldAttrObj != null) {
                if (!oldAttrObj.equals(newAttrObj))
                    needToWriteAttr = true;
                if (!oldUser.getUserName().equals(newUser.getUserName())) {
                    // renamed: write under the new name, drop the old entry
                    newAttrObj.setUserName(newUser.getUserName());
                    needToRemoveOldAttr = true;
                    needToWriteAttr = true;
                }
            } else {
                if (!oldUser.getUserName().equals(newUser.getUserName())) {
                    newAttrObj.setUserName(newUser.getUserName());
                    needToRemoveOldAttr = true;
                }
                needToWriteAttr = true;
            }
        } else if (oldAttrObj != null) {
            // no new attributes, carry over the old ones
            if (!oldUser.getUserName().equals(newUser.getUserName())) {
                // Cloning keeps oldAttrObj under the old name, so the removal below still targets
                // the old entry.
                newAttrObj = (UserAttrObj)oldAttrObj.clone();
                newAttrObj.setUserName(newUser.getUserName());
                needToWriteAttr = true;
                needToRemoveOldAttr = true;
            }
        }

        // The write comes before the removal, so a failed write leaves the old entry in place
        // rather than losing both.
        if (needToWriteAttr) {
            // write new attr
            AdminCommonTools.CMN_Trace3("Usermgr: modify user: write new user auth");
            try {
                userAttrTable.writeUserAttr(newAttrObj);
            } catch (AdminException use) {
                LogRecord lr = createLogRecord(t, 2, "LM_2025", "LM_2216", null);
                lr.addExceptionToLog(use);
                writeLog(lr);
                if (fail == null)
                    fail = new PartialSuccessObject();
                fail.setUserattrFailed(true);
            } catch (Exception se) {
                writeLog(t, 2, "LM_2025", "LM_2215",
                    new String[] {se.getMessage()});
                if (fail == null)
                    fail = new PartialSuccessObject();
                fail.setUserattrFailed(true);
            } 
        }

        if (needToRemoveOldAttr) {
            // remove old attr
            AdminCommonTools.CMN_Trace3("Usermgr: modify user: remove old user auth");
            try {
                // Removal is done through oldAttrObj, which still carries the old user name.
                userAttrTable.removeUserAttr(oldAttrObj);
            } catch (AdminException use) {
                LogRecord lr = createLogRecord(t, 2, "LM_2025", "LM_2216", null);
                lr.addExceptionToLog(use);
                writeLog(lr);
                if (fail == null)
                    fail = new PartialSuccessObject();
                fail.setUserattrFailed(true);
            } catch (Exception se) {
                writeLog(t, 2, "LM_2025", "LM_2215",
                    new String[] {se.getMessage()});
                if (fail == null)
                    fail = new PartialSuccessObject();
                fail.setUserattrFailed(true);
            }
        }


        // Any collected failure turns a completed passwd change into
        // SolServerPartialSuccessException with EXM_SUS65. No success log or audit is written on
        // this path.
        if (fail != null ) {
            throw new SolServerPartialSuccessException("EXM_SUS65", fail);
        }
        writeLog(t, 0, "LM_2004","LM_2053",
            new String [] {newUser.getUserName()});
        try {
            AdminServerLibrary.auditUserModify(newUser, 0);
        } catch (Exception e) {}
        // Returns the caller's newUser. The autohome fallback may have cleared its automount flag,
        // and the user_attr steps may have renamed its attribute object.
        return newUser;
    }



    // Extracts the mail server from an alias expansion of the form
    // username@server
    private String parseForMailServer(String blah, String username) throws SolServerException {
       String mailServer = "";

       // Null, blank, or fewer than two @-separated tokens are rejected with EXM_SUS73F. So is a
       // first token that differs from the user name.
       if (blah == null)
          throw new SolServerException("EXM_SUS73F");
       else if (blah.trim().length() == 0)
          throw new SolServerException("EXM_SUS73F");
       else {
          // check for additional machine info
          StringTokenizer token = new StringTokenizer(blah, "@");
          // StringTokenizer skips empty tokens, so "@host" yields one token and is rejected.
          // Example: "bob@mailhost" for user bob returns mailhost, "bob@a@b" returns a, and
          // "ann@mailhost" for bob is rejected.
          if (token.countTokens() < 2) {
              throw new SolServerException("EXM_SUS73F");
          }
          if (!token.nextToken().equals(username))
             throw new SolServerException("EXM_SUS73F");
          if (token.hasMoreTokens())
             mailServer = token.nextToken();
          else
             throw new SolServerException("EXM_SUS73F");

          AdminCommonTools.CMN_Trace3("getFullAttributes - mail server is " + mailServer);
       }
       return mailServer;
    }

    /** 
     *  Gets all the attributes of a user given a user object that
     *  has the user's name in it.
     *
     *  @param t the security token which contains the caller's info
     *  @param user the UserObj which represents the data about the
     *    user
     *  @return a completed user object that contains all attributes
     *  if an error occurs, a SolServerException is thrown.
     */
    public synchronized UserObj getFullAttributes(SecurityToken t, UserObj user)
        throws SolServerException {

        // Fills a user object from every table: passwd first, whose failure aborts the call, then
        // shadow, secondary groups, autohome, alias and user_attr. Failures in those later tables
        // are logged or turned into flags, and the read still succeeds.
        AdminCommonTools.CMN_Trace3("Usermgr: getFullAttributes...");

        // Verify
        Object args[] = null;
        if (admsvr.isVerify()) {
            args = new Object[1];
            args[0] = user;
        }
        // The token must pass verification; no rights check is made for this read.
        try {
            admsvr.checkVerifier(t, null);
        } catch (AdminException e) {
            throw new SolServerException("EXM_UM1", "getFullAttributes");
        }

        AdminMgmtScope usrMgrScope;

        try {
            usrMgrScope = admsvr.getMgmtScope(t);
        } catch ( AdminException e ) {
            throw new SolServerException("EXM_UF1","getFullAttributes",e.getLocalizedMessage());
        }

        // Fresh attribute objects are installed before any read. Later steps set fields on these
        // local objects directly (force-modify flags, secondary groups, automount, mail server),
        // so those values reach the caller through whichever attribute objects the returned user
        // ends up holding.
        SolGroupAttr    newAttr = new SolGroupAttr();
        SolHomedirAttr  homedirAttr = new SolHomedirAttr();
        SolPasswordAttr passwordAttr = new SolPasswordAttr();
        SolServicesAttr servicesAttr = new SolServicesAttr();

        user.setSolGroupAttr(newAttr);
        user.setSolHomedirAttr(homedirAttr);
        user.setSolPasswordAttr(passwordAttr);
        user.setSolServicesAttr(servicesAttr);

        // User table management class
        SolarisPasswdTable userTable;
        userTable = new SolarisPasswdTable(usrMgrScope);

        // Shadow table management class
        SolarisShadowTable theShadowTable;
        theShadowTable = new SolarisShadowTable(usrMgrScope);

        // Get the passwd table attributes
        try {
            // The passwd row is the one read that aborts on failure. Table errors map to EXM_SUSVA
            // and access errors to EXM_SUSVB.
            user = userTable.getPasswdRow(user);
        } catch (SolServerDirTableException sde) {
            writeLog(t, 2, "LM_2042",sde.getLogKey(), null);
            throw new SolServerException("EXM_SUSVA");

        } catch (DirectoryTableAccessException dte) {
            writeLog(t, 2, "LM_2042", "LM_2092", null);
            throw new SolServerException("EXM_SUSVB");
        } catch (AdminException e4) {
            LogRecord lr = createLogRecord(t, 2, "LM_2042", "LM_2096", null);
            lr.addExceptionToLog(e4);
            writeLog(lr);
            throw new SolServerException("EXM_SUSVA");
        } catch (Exception e) {
            writeLog(t, 2, "LM_2042", "LM_2095",
                new String [] {e.getMessage()});
            throw new SolServerException("EXM_SUSVA");
        }
        // OK, got passwd info, now set the shadow attributes
        try {
            // Shadow problems do not fail the read. A table error or a SolServerException marks
            // the password attribute with setForceModify(true); access errors, admin errors and
            // other exceptions are only logged.
            user = theShadowTable.getShadowRow(user);
        } catch (SolServerDirTableException sde) {
            writeLog(t, 2, "LM_2042",sde.getLogKey(), null);
            passwordAttr.setForceModify(true);
        } catch (SolServerException sse) {
            passwordAttr.setForceModify(true);
        } catch (DirectoryTableAccessException dte) {
            writeLog(t, 2, "LM_2042", "LM_2172", null);
        } catch (AdminException e4) {
            LogRecord lr = createLogRecord(t, 2, "LM_2042", "LM_2176", null);
            lr.addExceptionToLog(e4);
            writeLog(lr);
        } catch (Exception se) {
            writeLog(t, 2, "LM_2042","LM_2173",
                new String[] { se.getMessage()});
        }

        // OK, got shadow info, now set secondary group attributes
        try {
            String[] groupNames = null;
            SolarisGroupTable theGroupTable = new SolarisGroupTable(usrMgrScope);
            // On success the count and the array are set together, keeping the pair consistent for
            // callers that loop by count. On failure the fresh group attribute keeps its defaults.
            groupNames = theGroupTable.getAllSecondaryGroups(user);
            newAttr.setNumberSecondaryGroups(groupNames.length);
            newAttr.setSecondaryGroups(groupNames);
        } catch (SolServerDirTableException sde) {
            writeLog(t, 2, "LM_2042", sde.getLogKey(), null);

        } catch (DirectoryTableAccessException dte) {
            writeLog(t, 2, "LM_2042", "LM_2182", null);

        } catch (AdminException e4) {
            LogRecord lr = createLogRecord(t, 2, "LM_2042", "LM_2186", null);
            lr.addExceptionToLog(e4);
            writeLog(lr);
        } catch (Exception se) {
            writeLog(t, 2, "LM_2042", "LM_2185",
                new String[] { se.getMessage()});
        }

        // OK, now set the automount table attributes

        // The autoHomeTable is in the same namespace as the user table

        try {
            SolarisAutoHomeTable theHomeTable = new SolarisAutoHomeTable(usrMgrScope);
            // Any failure reading autohome, including a user with no entry, counts as no
            // automount. The server name defaults to this host's name, or to an empty string when
            // the host lookup also fails.
            user = theHomeTable.getAutoHomeRow(user);
        } catch (Exception dte) {
            homedirAttr.setAutomount(false);        /* they have none */
            try {
                homedirAttr.setServer(java.net.InetAddress.getLocalHost().getHostName());
            } catch (Exception un) {
                homedirAttr.setServer("");
            }
        }
      
        try {
            SolarisAliasesTable theAliasTable = new SolarisAliasesTable(usrMgrScope);
            // The mail server comes from the user's alias expansion. A SolServerException,
            // including a malformed expansion rejected by parseForMailServer, falls back to the
            // scope's management server name, sets force-modify, and also sets setModifyMailServer
            // for every scope type except file.
            EmailAliasObj alias = theAliasTable.getEmailRow(user.getUserName());

            String mailServer = parseForMailServer(alias.getAliasExpansion(), user.getUserName());
            servicesAttr.setMailServer(mailServer);

        } catch (com.sun.admin.cis.service.directorytable.DirectoryTableAccessException dte) {
            writeLog(t, 2, "LM_2042", "LM_2105", null);
        } catch (com.sun.admin.cis.service.directorytable.DirectoryTableException dte) {
            writeLog(t, 2, "LM_2042", "LM_2106", null);
        } catch (SolServerException dte) {
            servicesAttr.setForceModify(true);
            servicesAttr.setMailServer(usrMgrScope.getMgmtServerName());
            if ( !usrMgrScope.getMgmtScopeType().equals("file"))
                servicesAttr.setModifyMailServer(true);
        } catch (com.sun.admin.cis.common.AdminException dte) {
            writeLog(t, 2, "LM_2042", "LM_2107", null);
        } catch (Exception dte) {
            writeLog(t, 2, "LM_2042", "LM_2108", null);
        } 

        UserAttrObj authAttrs=null;
        SolarisUserAttrTable userAttrTable = new SolarisUserAttrTable(usrMgrScope.toDirectoryTableURL());

        try {
            // A missing user_attr table or row leaves authAttrs null, and null is what the user
            // object then carries. Other failures are logged.
            authAttrs = userAttrTable.readUserAttr(user.getUserName());
        } catch (com.sun.admin.cis.service.directorytable.DirectoryTableDoesNotExistException dte) { 
        } catch (com.sun.admin.cis.service.directorytable.DirectoryTableRowNotFoundException dte) { 
        } catch (AdminException use) {
            LogRecord lr = createLogRecord(t, 2, "LM_2042", "LM_2216", null);
            lr.addExceptionToLog(use);
            writeLog(lr);
        } catch (Exception se) {
            writeLog(t, 2, "LM_2042", "LM_2215",
                new String[] {se.getMessage()});
        }
        // Set after the read attempt, so a user with no user_attr entry ends with null auth
        // attributes rather than keeping any the caller passed in.
        user.setSolAuthAttrs(authAttrs);

        return user;
     }

    /** 
     * Gets the admin attributes assigned to the user making the
     * operation request.
     *
     * @param t the security token which contains the caller's info
     * @return UserAttrObj that contains the appropriate attributes
     *   if an error occurs, an SolServerException is thrown
     *
     **/
    public UserAttrObj getAdminUserAttr(SecurityToken t) throws SolServerException {
        try {
            // Returns the attributes the server holds for the calling administrator. Any
            // AdminException becomes EXM_SUS12.
            return (admsvr.getAdminAuthAttr(t));
        }
        catch(AdminException e){
            throw new SolServerException("EXM_SUS12");
        }
    }

    public AuthAttrObj[] getAuthAttrList(SecurityToken t) throws SolServerException {

        AdminMgmtScope usrMgrScope;

        try {
            usrMgrScope = admsvr.getMgmtScope(t);
        } catch ( AdminException e ) {
            throw new SolServerException("EXM_UF1","getAuthAttrList",e.getLocalizedMessage());
        }
        SolarisAuthAttrTable authAttrTable = null;
        // Lists all authorization attributes from the scope's directory table URL. A failure is
        // printed to the console and reported as EXM_SUS10.
        authAttrTable = new SolarisAuthAttrTable(usrMgrScope.toDirectoryTableURL());

        try {
            return (authAttrTable.listAuthAttributes());
        } catch (AdminException ae) {
            AdminCommonTools.CMN_HandleOutput("User Auth: error getting admin attrs");
            throw new SolServerException("EXM_SUS10");
        }
    }

    /**
     *    Gets the next available UID in the domain (using current mgmt
     *    scope).
     *
     *    @param t security token
     *    @return new uid as string
     *    @throws SolServerException problem performing server operation.
     **/
    synchronized public String getNextAvailableUID(SecurityToken t) throws SolServerException {
        try {
            admsvr.checkVerifier(t, null);
        } catch ( AdminException e ) {
             throw new SolServerException("EXM_UM1", "getNextAvailableUID");
        }
        AdminMgmtScope usrMgrScope;

        try {
            usrMgrScope = admsvr.getMgmtScope(t);
        } catch ( AdminException e ) {
            throw new SolServerException("EXM_UF1","getNextAvailableUID",e.getLocalizedMessage());
        }
            
        try {
            SolarisPasswdTable theTable = new SolarisPasswdTable(
                usrMgrScope);
            // The passwd table for the caller's scope picks the UID. Failures map to the same keys
            // as the user reads; an access error is reported as EXM_SUSVB without a log entry.
            return theTable.getNextAvailableUID();
        } catch (SolServerDirTableException sde) {
            writeLog(t, 2, "LM_2042",sde.getLogKey(), null);
            throw new SolServerException("EXM_SUSVA");
        } catch (DirectoryTableAccessException dte){
            throw new SolServerException("EXM_SUSVB");
        } catch (AdminException e4) {
            LogRecord lr = createLogRecord(t, 2, "LM_2042", "LM_2096", null);
            lr.addExceptionToLog(e4);
            writeLog(lr);
            throw new SolServerException("EXM_SUSVA");
        } catch (Exception e) {
            writeLog(t, 2, "LM_2042", "LM_2095",
                new String[] { e.getMessage()});
            throw new SolServerException("EXM_SUSVA");
        }
    }

    /**
     * Size check for a home directory that is to be deleted;
     * the check always passes.
     *
     * @param t    Caller's security token
     * @param user UserObj containing info about the user
     *             whose home directory is to be deleted.
     * @return  always 'true'
     */
    public boolean checkHomeDirSize(SecurityToken t, UserObj user,
        int maxSize) throws SolServerException {

        String username = user.getUserName();

        // The attribute is read without a null check, so a user without home-directory attributes
        // throws NullPointerException here instead of returning true.
        SolHomedirAttr homedir = user.getSolHomedirAttr();

        String path = homedir.getPathname();

        AdminCommonTools.CMN_HandleOutput("in checkHomeDirSize");

        return true;
    }

    /** 
     *  Gets the permissions of an existing home directory.
     *
     *  @param t the security token which contains the caller's info
     *  @param user the UserObj which represents the data about the
     *    proposed user
     *  @return the user object whose home directory attribute has its
     *	permissions member variable set.
     *   if an error occurs, a SolServerException is thrown.
     */

    public UserObj getPermissions(SecurityToken t, UserObj user)
        throws SolServerException {

        // Reports the home directory's permission digits by running ls -ld and reading its mode
        // string. The defaults 7, 5 and 5 apply whenever the directory cannot be examined.
        AdminCommonTools.CMN_Trace3("Usermgr: getPermissions...");
        // Verify
        Object args[] = null;
        if (admsvr.isVerify()) {
            args = new Object[1];
            args[0] = user;
        }
        try {
            admsvr.checkVerifier(t, null);
        } catch ( AdminException e ) {
             throw new SolServerException("EXM_UM1", "getPermissions");
        }

        // A user without home-directory attributes gets a fresh object, so the returned user
        // carries a perms value whichever path is taken.
        SolHomedirAttr homeDir = user.getSolHomedirAttr();

        if (homeDir == null) {
            homeDir = new SolHomedirAttr();
            user.setSolHomedirAttr(homeDir);
        }

        String pathname = homeDir.getPathname();

        // These defaults stay in place when ls fails or prints nothing.
        int uperm = 7;
        int gperm = 5;
        int wperm = 5;

        Permissions perms = new Permissions();
        perms.setOwner(uperm);
        perms.setGroup(gperm);
        perms.setWorld(wperm);
        homeDir.setPerms(perms);
        user.setSolHomedirAttr(homeDir);

        /*
         * Step 1)  Does the home dir exist                 
         */

        File homefile = new File(pathname);

        try {
            // A missing directory returns the defaults and sets setModifyServer and setForceModify
            // so the path is flagged for correction. An exception from the existence test returns
            // the defaults without those flags.
            if (!homefile.exists()) {
                // no homedir, ask for the path to be fixed
                homeDir.setModifyServer(true);
                homeDir.setForceModify(true);
                user.setSolHomedirAttr(homeDir);
                return user;
            }
        } catch (Exception eefe) {
            return user;
        }
        

        // ls -ld in the C locale prints the mode string at the start of its single output line.
        // The environment array replaces the server's environment for this one command.
        String[] getPermsExec = {"/bin/ls", "-ld", "--", pathname};
        String[] env = {"LC_ALL=C", "LC_MESSAGES=C", "LANG=C"};

        String[] res = null;
        try {
            res = execAndRead(getPermsExec, env);
        } catch (Exception e) {
            res = null;
        }

        if (res == null || res.length == 0) 
            AdminCommonTools.CMN_HandleOutput("ls command failed!");
        else {
            StringCharacterIterator perm =
                new StringCharacterIterator(res[0]);

            // read bit gives 5, write bit gives 7; execute bits are skipped
            int usPerm = 0;
            // first() sits on the file-type character, and each next() advances one position.
            // Example: drwxr-x--- gives owner r then w (7), x skipped, group r then - (5), x
            // skipped, other - then - (0), so 7, 5, 0. A w without an r still gives 7.
            perm.first();
            if (perm.next() == 'r')
                usPerm = 5;
            if (perm.next() == 'w')
                usPerm = 7;

            int grPerm = 0;
            perm.next();
            if (perm.next() == 'r')
                grPerm = 5;
            if (perm.next() == 'w')
                grPerm = 7;

            int woPerm = 0;
            perm.next();
            if (perm.next() == 'r')
                woPerm = 5;
            if (perm.next() == 'w')
                woPerm = 7;

            // The parsed values replace the defaults in the same Permissions object that is
            // already attached to homeDir.
            AdminCommonTools.CMN_HandleOutput("owner is " + usPerm + " group is " + grPerm + " world is " + woPerm);

            perms.setOwner(usPerm);
            perms.setGroup(grPerm);
            perms.setWorld(woPerm);
            homeDir.setPerms(perms);
            user.setSolHomedirAttr(homeDir);
        }

        return user;
    }


    /** 
     *  Creates a home directory for the specified user.  This method
     *  uses information found in the passed UserObj parameter.
     *
     *  @param t the security token which contains the caller's info
     *  @param user the UserObj which represents the data about the
     *    proposed user
     *  @return none (void return);
     *   if an error occurs, a SolServerException is thrown.
     */

    synchronized public void createHomeDir( SecurityToken t, UserObj user ) 
        throws SolServerException, AuthNoAccessException {

        // Verify
        Object args[] = null;
        if (admsvr.isVerify()) {
            args = new Object[1];
            args[0] = user;
        }
        String appUser = "";
        try {
            // Verification and the write right are checked, but unlike addUser no audit records
            // are written on refusal.
            admsvr.checkVerifier(t, args);
        } catch ( AdminException e ) {
             throw new SolServerException("EXM_UM1", "createHomeDir");
        }

        // Authorization check
        try {
            appUser = admsvr.getUserName(t);
            if (!admsvr.checkRights(t, "solaris.admin.usermgr.write")) {
                writeLog(t, 2, "LM_1010","LM_1014",
                        new String [] { appUser, "LM_USER_APP_NAME"});
                throw new AuthNoAccessException( appUser, localAppName() );
            }
        } catch (AuthNoAccessException e) {
            throw e;
        } catch (AdminException e) {
            throw new SolServerException("EXM_UF2", appUser, "createHomeDir");
        }

        String path = "";

        // With no home attributes, path stays empty, the existence test below is false, and
        // performCreateHomeDir then refuses the user with EXM_SUS62 for the missing attributes.
        SolHomedirAttr homeDirAttrs = user.getSolHomedirAttr();

        if (homeDirAttrs != null) {
            path = homeDirAttrs.getPathname();
        }

        /*
         * Step 1)  Does the home dir already exist.  If yes, bail.
         */
        File homedir = new File(path);
        // An existing directory at the path is never reused or overwritten. The call logs the
        // path, the user and the server, then fails with EXM_HD1.
        if (homedir.exists()) {
            String[] theLog = new String[3];
            theLog[0] = path;
            theLog[1] = user.getUserName();
            theLog[2] = homeDirAttrs.getServer(); 

            writeLog(t, 2, "LM_2001", "LM_2064", theLog);
            throw new SolServerException("EXM_HD1");
        }


        /*
         * Step 2)  Well, the home dir doesn't exist.  Create it.
         */

        try {
            // Any failure inside the helper is logged with its message and reported as EXM_HD1A.
            // Whatever the helper had already created on disk is left in place.
            performCreateHomeDir(user);
        } catch (SolServerException se) {
            writeLog(t, 2, "LM_2001", "LM_2220",
            	new String[] {se.getLocalizedMessage()});
            throw new SolServerException("EXM_HD1A");
        } catch (Exception e) {
            writeLog(t, 2, "LM_2001", "LM_2220",
            	new String[] {e.getMessage()});
            throw new SolServerException("EXM_HD1A");
        }

            String[] theLog = new String[2];
            theLog[0] = user.getUserName();
            theLog[1] = path;

            writeLog(t, 0, "LM_2000","LM_2076", theLog);

        return;
    }

    /**
     * Create the user's home directory, copy the skeleton files into
     * it and set permissions, owner and group as specified.
     *
     */

    private void performCreateHomeDir(UserObj user)
        throws Exception {

        // The UID string is passed to chown as is, so ownership follows the numeric ID even before
        // the name resolves on this host.
        String uid = user.getUserID();

        SolHomedirAttr hdir = user.getSolHomedirAttr();
        SolGroupAttr grp = user.getSolGroupAttr();

        // Both home and group attributes are required. Without either, nothing is created and
        // EXM_SUS62 is thrown.
        if (hdir == null || grp == null) {
            AdminCommonTools.CMN_Trace1("no home dir or group info while creating home dir");
            throw new SolServerException("EXM_SUS62");
        }

        String homeDirLoc = hdir.getPathname();
        Permissions perms = hdir.getPerms();
        String primaryGrp = grp.getPrimaryGroup();

        /*
         * Create the home directory
         */

        String[] mkdir = {mkdirCommand, "-m", "755", "-p", "--", homeDirLoc};
        Runtime run = Runtime.getRuntime();

        try {
            // The exit status from waitFor is discarded in every step of this method, so a command
            // that runs but fails raises no exception; only a failure to start it or an interrupt
            // does. The -p option also creates missing parent directories.
            run.exec(mkdir).waitFor();
        } catch (Exception e) {
            AdminCommonTools.CMN_Trace1("Exec'ing mkdir failed");
            throw e;
        }

        /*
         * Copy over the default files
         */

        String readDir = DEFAULT_SOURCE_DIRECTORY;

        // Exceptions from reading the property are swallowed and leave the default in place. An
        // empty value falls back to the default as well.
        try {
            readDir = admsvr.getServerProperty("admin.server.usermgr.source.directory");
        } catch (Exception e) {}
        if (readDir.length() == 0)
            readDir = DEFAULT_SOURCE_DIRECTORY;

        // Appending "/." makes cp -r copy the directory's contents, dot files included, into the
        // home directory instead of nesting a skeleton subdirectory inside it. Example: /etc/skel
        // becomes /etc/skel/. and /etc/skel/ becomes /etc/skel/.
        if (readDir.endsWith("/"))
            readDir = readDir.concat(".");
        else
            readDir = readDir.concat("/.");

        // -p keeps the skeleton files' modes and timestamps. Ownership is set afterwards by the
        // recursive chown and chgrp.
        String[] cpCmd = {cpCommand, "-r", "-p", "--", readDir, homeDirLoc};
        try {
            java.lang.String[]  output;

            // cp's standard output is traced line by line. Its standard error is drained and
            // discarded by execAndRead.
            output = execAndRead(cpCmd, null);

            for (int i=0; i < output.length; i++) {
                if (output[i] != null) {
                    AdminCommonTools.CMN_Trace1("cpOutput is " + output[i]);
                }
            }

        } catch (Exception e) {
            AdminCommonTools.CMN_Trace1("Exec'ing cp failed");
            throw e;
        }

        /*
         * Rename the localized copies
         */

        String[] mvLoginCenter = {mvCommand, "--", homeDirLoc +
            "/" + "local.login", homeDirLoc + "/" + ".login"};
        // local.login, local.profile and local.cshrc from the skeleton are renamed to their dot
        // names in turn. A skeleton missing one of them only makes that mv fail quietly, because
        // its exit status is ignored.
        try {
            run.exec(mvLoginCenter).waitFor();
        } catch (Exception e) {
            AdminCommonTools.CMN_Trace1("failed to mv local.login to .login");
            throw e;
        }

        String[] mvProfileCenter = {mvCommand, "--", homeDirLoc +
            "/" + "local.profile", homeDirLoc + "/" + ".profile"};
        try {
            run.exec(mvProfileCenter).waitFor();
        } catch (Exception e) {
            AdminCommonTools.CMN_Trace1("failed to mv local.profile to .profile");
            throw e;
        }

        String[] mvCshrcCenter = {mvCommand, "--", homeDirLoc +
            "/" + "local.cshrc", homeDirLoc + "/" + ".cshrc"};
        try {
            run.exec(mvCshrcCenter).waitFor();
        } catch (Exception e) {
            AdminCommonTools.CMN_Trace1("failed to mv local.cshrc to .cshrc");
            throw e;
        }

        /*
         * Change permissions on new home directory
         */

        String[] chmod = {chmodCommand, 
            "" + perms.getPermissions(), homeDirLoc};
        // perms.getPermissions() supplies the mode argument. It is applied to the top directory
        // only, so the copied files keep the modes cp gave them.
        try {
            run.exec(chmod).waitFor();
        } catch(Exception e) {
            AdminCommonTools.CMN_Trace1("exec'ing chmod failed");
            throw e;
        }

        /*
         * Change owner and group recursively of new home directory
         */

        String[] chown = {chownCommand, "-fR", "--", 
            uid, homeDirLoc};
        // Ownership is set recursively by numeric UID after the chmod. The -f option suppresses
        // chown's error messages.
        try {
            run.exec(chown).waitFor();
        } catch(Exception e) {
            AdminCommonTools.CMN_Trace1("exec'ing chown failed");
            throw e;
        }

        String[] chgrp = {chgrpCommand, "-fR", "--", 
            primaryGrp, homeDirLoc};
        try {
            // The group is set recursively by the primary group's name, matching the owner change
            // just above.
            run.exec(chgrp).waitFor();
        } catch(Exception e) {
            AdminCommonTools.CMN_Trace1("exec'ing chown failed");
            throw e;
        }

        return;

    }


    /** 
     *  Deletes the home directory of a user.
     *
     *  @param user the UserObj which represents the data about the
     *    user who will own the home directory that is to be deleted.
     *  @return none (void return);
     */
    synchronized public void deleteHomeDir( UserObj user ) 
        throws SolServerException {

        // Takes no token, so no verification or rights check happens here. A missing or
        // undeletable directory produces no exception, only a console message.
        SolHomedirAttr hd = user.getSolHomedirAttr();
        String p = hd.getPathname();

        String path = p;

        /*
         * Step 1)  Does the home dir exist.
         */
        File homedir = new File(path);

        try {
            if (!homedir.exists())
                return;
            // rm -rf removes the whole tree. The existence test that follows is the only check
            // that the removal worked.
            execAndRead(new String[] {rmCommand, "-rf", "--", path}, null);
            if (homedir.exists())
                AdminCommonTools.CMN_HandleOutput("Deleting " + path +
                    " failed");
            return;
        } catch (Exception e) {
            AdminCommonTools.CMN_HandleOutput("Deleting " + path +
                " failed");
            return;
        }
    }

    /** 
     *  If the old home directory does not exist, the new one is created
     *  from the newUser's object value.
     *
     *  Otherwise the home directory is moved to the new path if the
     *  path changed (failing if a directory already exists there), and
     *  the new permissions are applied.
     *
     *  @param t the security token which contains the caller's info
     *  @param newUser is the UserObj containing the updated home dir attrs
     *  @param oldUser is the UserObj containing the old home directory attrs
     *  @return an updated UserObject describing the finished user modify.
     *   if an error occurs, a SolServerException is thrown.
     */
    synchronized public UserObj modifyHomeDir (SecurityToken t, 
        UserObj oldUser, UserObj newUser) 
        throws SolServerException, AuthNoAccessException {
        AdminCommonTools.CMN_Trace3("Usermgr: modifyHomeDir...");

        // Verify
        Object args[] = null;
        if (admsvr.isVerify()) {
            args = new Object[2];
            args[0] = newUser;
            args[1] = oldUser;
        }
        String appUser = "";
        try {
            // Verification and the write right are checked before any filesystem work; refusals
            // write no audit record.
            admsvr.checkVerifier(t, args);
        } catch ( AdminException e ) {
             throw new SolServerException("EXM_UM1", "modifyHomeDir");
        }

        // Authorization check
        try {
            appUser = admsvr.getUserName(t);
            if (!admsvr.checkRights(t, "solaris.admin.usermgr.write")) {
                writeLog(t, 2, "LM_1010","LM_1014",
                        new String [] { appUser, "LM_USER_APP_NAME"});
                throw new AuthNoAccessException( appUser, localAppName() );
            }
        } catch (AuthNoAccessException e) {
            throw e;
        } catch (AdminException e) {
            throw new SolServerException("EXM_UF2", appUser, "modifyHomeDir");
        }

        SolHomedirAttr newAttr = newUser.getSolHomedirAttr();

        // Without new home attributes there is no target path, so the call fails with EXM_SUS62
        // before touching the disk.
        if (newAttr == null) {
            AdminCommonTools.CMN_Trace1("hd not set!");
            throw new SolServerException("EXM_SUS62");
        }

        SolHomedirAttr oldAttr = oldUser.getSolHomedirAttr();

        String newHomeDir = newAttr.getPathname();
        String oldHomeDir = oldAttr.getPathname();

        // The old path decides the branch: if it is missing, a new directory is created, and if it
        // is present, it is moved and its permissions are applied.
        File homedir = new File(oldHomeDir);

        /* 
         * Now, attempt to create if it doesn't exist
         */
        if (!homedir.exists()) {
            // When the old directory is missing, the new one is built from newUser as
            // createHomeDir would, without that method's already-exists check. The method then
            // returns without running the move or chmod steps below.
            try {
                performCreateHomeDir(newUser);
                String[] theLog = new String[2];
                theLog[0] = newUser.getUserName();
                theLog[1] = newHomeDir;

                writeLog(t, 0, "LM_2004","LM_2080", theLog);
                return newUser;
            } catch (AdminException ae) {
                LogRecord lr = createLogRecord(t, 2, "LM_2005",
                    "LM_2221", null);
                lr.addExceptionToLog(ae);
                writeLog(lr);
                throw new SolServerException("EXM_HD1A");
            } catch (Exception se) {
                writeLog(t, 2, "LM_2005",
                    "LM_2220", new String[] { se.getMessage()});
                throw new SolServerException("EXM_HD1A");
            }
        }

        /*
         * OK, it exists.  If the homedir path is different
         * we need to mv it to the location, except if a different
         * directory already exists at the new name, in which case
         * throw an exception
         */

        if (!newHomeDir.equals(oldHomeDir)) {
            File secondDir = new File(newHomeDir);

            // Refuses to move onto an existing path, so a different directory at the new name is
            // never merged or replaced. The log records the path, the user and the server.
            if (secondDir.exists()) {
                String theLog[]  = new String[3];
                theLog[0] = newHomeDir;
                theLog[1] = newUser.getUserName();
                theLog[2] = newAttr.getServer();
            
                writeLog(t, 2, "LM_2005", "LM_2065", theLog);
                throw new SolServerException("EXM_HD1");
            }
            String[] mvExecLine = {mvCommand, "--", oldHomeDir,
                newHomeDir};

            Runtime run = Runtime.getRuntime();

            try {
                // mv's exit status is discarded as elsewhere. Only a failure to start the command
                // or an interrupt is reported, as EXM_HD1A.
                run.exec(mvExecLine).waitFor();
            } catch (Exception e) {
                AdminCommonTools.CMN_Trace1("exec'ing mv failed");
                throw new SolServerException("EXM_HD1A");
            }
        }

        // Permissions are applied after any move, to the new path. When the path is unchanged,
        // this chmod is the only change made.
        Permissions perms = newAttr.getPerms();

        String[] chmod = {chmodCommand, 
            "" + perms.getPermissions(), newHomeDir};

        // Change permissions on the home directory
        Runtime run = Runtime.getRuntime();
        try {
            run.exec(chmod).waitFor();
        } catch(Exception e) {
            AdminCommonTools.CMN_Trace1("exec'ing chmod failed");
            throw new SolServerException("EXM_HD1A");
        }

        String theLog[] = new String[2];
        theLog[0] = newUser.getUserName();
        theLog[1] = newHomeDir;

        writeLog(t, 0, "LM_2004","LM_2080", theLog);
    
        return newUser;
    }

    /**    createMailbox makes a user mailbox by creating the file,
     *    setting permissions and changing ownership.
     *
     *    @param t the security token which contains the caller's info
     *    @param user the proposed user which have the info to make the
     *        mailbox, such as name, uid, gid
     */
    synchronized public void createMailbox(SecurityToken t, UserObj user)
        throws SolServerException, AuthNoAccessException {

        // Verify
        Object args[] = null;
        if (admsvr.isVerify()) {
            args = new Object[1];
            args[0] = user;
        }
        String appUser = "";
        try {
            // Verification and the write right are checked; refusals write no audit record.
            admsvr.checkVerifier(t, args);
        } catch ( AdminException e ) {
             throw new SolServerException("EXM_UM1", "createMailbox");
        }

        // Authorization check
        try {
            appUser = admsvr.getUserName(t);
            if (!admsvr.checkRights(t, "solaris.admin.usermgr.write")) {
                writeLog(t, 2, "LM_1010","LM_1014",
                        new String [] { appUser, "LM_USER_APP_NAME"});
                throw new AuthNoAccessException( appUser, localAppName() );
            }
        } catch (AuthNoAccessException e) {
            throw e;
        } catch (AdminException e) {
            throw new SolServerException("EXM_UF2", appUser, "createMailbox");
        }

        // The mailbox path is the static directory plus the user name, for example /var/mail/ and
        // bob giving /var/mail/bob, so the constructor's setting applies to every call.
        String mailbox = new String(SolServicesAttr.DEFAULT_MAILBOX_DIRECTORY +
            user.getUserName());

        File mailboxFile = new File(mailbox);
        // An existing mailbox is left untouched, and the call returns quietly with only a trace
        // line and no log entry.
        if (mailboxFile.exists()) {
            AdminCommonTools.CMN_Trace1("Mailbox for user " + 
                user.getUserName() + " already exists!");
            return;
        }
        try {
            performCreateMailbox(user);
        } catch (SolServerException se) {
            writeLog(t, 2, "LM_2001", "LM_2230",
            	new String[] {se.getLocalizedMessage()});
            throw new SolServerException("EXM_MB1A");
        } catch (Exception e) {
            writeLog(t, 2, "LM_2001", "LM_2230",
            	new String[] {e.getMessage()});
            throw new SolServerException("EXM_MB1A");
        }

        // The success log records the user name and the mail server from the services attribute.
        String mailServer = user.getSolServicesAttr().getMailServer();
        String theLog[] = new String[2];
        theLog[0] = user.getUserName();
        theLog[1] = mailServer;

        writeLog(t, 0, "LM_2000","LM_2087", theLog);

    }

    /**
     * Creates the mailbox file with touch, then sets its mode, owner and group from the
     * SolServicesAttr defaults and the user's UID. The file must exist before chmod, chown and
     * chgrp can act on it. Exit statuses are discarded, so only a failure to start a command or an
     * interrupt is thrown.
     */
    private void performCreateMailbox(UserObj user) throws Exception {
        String mailbox = new String(SolServicesAttr.DEFAULT_MAILBOX_DIRECTORY +
            user.getUserName());

        String[] touch = {touchCommand,
            "--", mailbox};
        Runtime run = Runtime.getRuntime();
    	try {
       	    run.exec(touch).waitFor();
    	} catch (Exception e) {
            AdminCommonTools.CMN_Trace1("touching the mailbox failed");
	    throw e;
	}

        String[] chmod = {chmodCommand,
            "" + SolServicesAttr.DEFAULT_MAILBOX_PERMISSIONS,
            mailbox};
    	try {
       	    run.exec(chmod).waitFor();
    	} catch (Exception e) {
            AdminCommonTools.CMN_Trace1("chmod'ing the mailbox failed");
	    throw e;
	}

        String[] chown = {chownCommand, "--", user.getUserID(),
            mailbox};
    	try {
   	    run.exec(chown).waitFor();
    	} catch (Exception e) {
            AdminCommonTools.CMN_Trace1("chown'ing the mailbox failed");
	    throw e;
	}

        String[] chgrp = {chgrpCommand, "--",
            "" + SolServicesAttr.DEFAULT_MAILBOX_GROUP, mailbox};
    	try {
       	    run.exec(chgrp).waitFor();
    	} catch (Exception e) {
            AdminCommonTools.CMN_Trace1("chgrp'ing the mailbox failed");
	    throw e;
	}

    }


    /**
     * modifyMailbox
     *
     * @param t current user token
     * @param newUser new user object
     * @param oldUser old user object
     */
    synchronized public UserObj modifyMailbox(SecurityToken t,
        UserObj oldUser, UserObj newUser) throws SolServerException, AuthNoAccessException {

        AdminCommonTools.CMN_Trace3("Usermgr: modifyMailbox...");

        // Verify
        Object args[] = null;
        if (admsvr.isVerify()) {
            args = new Object[2];
            args[0] = newUser;
            args[1] = oldUser;
        }
        String appUser = "";
        try {
            // Verification and the write right are checked as in the other file operations.
            admsvr.checkVerifier(t, args);
        } catch ( AdminException e ) {
             throw new SolServerException("EXM_UM1", "modifyHomeDir");
        }

        // Authorization check
        try {
            appUser = admsvr.getUserName(t);
            if (!admsvr.checkRights(t, "solaris.admin.usermgr.write")) {
                writeLog(t, 2, "LM_1010","LM_1014",
                        new String [] { appUser, "LM_USER_APP_NAME"});
                throw new AuthNoAccessException( appUser, localAppName() );
            }
        } catch (AuthNoAccessException e) {
            throw e;
        } catch (AdminException e) {
            throw new SolServerException("EXM_UF2", appUser, "modifyMailbox");
        }

        // The old mailbox's existence decides the path: if it is missing, a mailbox is created
        // under the new name and the call returns; if it is present, the old file is moved to the
        // new name.
        String mailbox = new String(SolServicesAttr.DEFAULT_MAILBOX_DIRECTORY +
            oldUser.getUserName());

        File mailboxFile = new File(mailbox);
        if (!mailboxFile.exists()) {
            try {
                performCreateMailbox(newUser);

                String[] logObjs = new String[2];
                logObjs[0] = newUser.getUserName();
                logObjs[1] = mailbox;
    
                writeLog(t, 0, "LM_2004","LM_2087", logObjs);
                return newUser;
            } catch (SolServerException se) {
                writeLog(t, 2, "LM_2005", "LM_2230",
                    new String[] {se.getLocalizedMessage()});
                throw new SolServerException("EXM_MB1A");
            } catch (Exception e) {
                writeLog(t, 2, "LM_2005", "LM_2230",
                    new String[] {e.getMessage()});
                throw new SolServerException("EXM_MB1A");
            }
        }

        String newMailbox = new String(SolServicesAttr.DEFAULT_MAILBOX_DIRECTORY +
            newUser.getUserName());

        String[] mvCommandLine = {mvCommand,
            "--", mailbox, newMailbox};

        Runtime run = Runtime.getRuntime();
        try {
            // The move runs even when both names are the same. Its exit status is discarded, and
            // only a failure to start or an interrupt becomes EXM_MB1A.
            run.exec(mvCommandLine).waitFor();
        } catch (Exception e) {
            AdminCommonTools.CMN_Trace1("mv'ing the mailbox failed");
            throw new SolServerException("EXM_MB1A");
        }
        return newUser;

    }

    /**
     * modifyGroup
     *
     * @param t current user token
     * @param newGroup new group object
     * @param oldGroup old group object
     */

    synchronized public GroupObj modifyGroup(SecurityToken t,
        GroupObj newGroup, GroupObj oldGroup) throws SolServerException, AuthNoAccessException {

        AdminCommonTools.CMN_Trace3("Usermgr: modifyGroup...");

        // Verify
        Object args[] = null;
        if (admsvr.isVerify()) {
            args = new Object[2];
            args[0] = newGroup;
            args[1] = oldGroup;
        }
        String appUser = "";
        try {
            admsvr.checkVerifier(t, args);
        } catch ( AdminException e ) {
             throw new SolServerException("EXM_UM1", "modifyGroup");
        }

        // Authorization check
        try {
            appUser = admsvr.getUserName(t);
            if (!admsvr.checkRights(t, "solaris.admin.usermgr.write")) {
                writeLog(t, 2, "LM_1010","LM_1014",
                        new String [] { appUser, "LM_USER_APP_NAME"});
                throw new AuthNoAccessException( appUser, localAppName() );
            }
        } catch (AuthNoAccessException e) {
            throw e;
        } catch (AdminException e) {
            throw new SolServerException("EXM_UF2", appUser, "modifyGroup");
        }

        AdminMgmtScope usrMgrScope;

        try {
            usrMgrScope = admsvr.getMgmtScope(t);
        } catch ( AdminException e ) {
            throw new SolServerException("EXM_UF1","modifyGroup",e.getLocalizedMessage());
        }

        // Table manager object
        SolarisGroupTable theGroupTable;
        theGroupTable = new SolarisGroupTable(usrMgrScope);

        try {
            // The new group object is written as given. oldGroup is used only among the
            // verification arguments.
            theGroupTable.modifyGroupRow(newGroup);
        
            String[] theLog = new String[1];
            theLog[0] = newGroup.getGroupName();
            writeLog(t, 0, "LM_2016", "LM_2081", theLog);
            return newGroup;
        } catch (UserMgrNameAlreadyInUseException e1) {
            throw e1;
        } catch (SolServerDirTableException sde) {
            writeLog(t, 2, "LM_2017", sde.getLogKey(), null);
            throw new SolServerException("EXM_SUS5F");
        } catch (DirectoryTableAccessException e3) {
            throw new SolServerException("EXM_SUS5G");
        } catch (AdminException e4) {
            LogRecord lr = createLogRecord(t, 2, "LM_2017", "LM_2186", null);
            lr.addExceptionToLog(e4);
            writeLog(lr);
            throw new SolServerException("EXM_SUS5F");
        } catch (Exception exc) {
            writeLog(t, 2, "LM_2017", "LM_2185",
                new String[] {exc.getMessage()});
            throw new SolServerException("EXM_SUS5F");
        }
    }


    /**
     * Public form of performAddUsersToGroup, with verification, the write-right check and logging.
     * The log lists every requested name, including names that were already members and were
     * therefore left out of the rewrite.
     */
    synchronized public GroupObj addUsersToGroup(SecurityToken t, 
        GroupObj group, String[] usersToAdd) throws SolServerException, AuthNoAccessException {

        AdminCommonTools.CMN_Trace3("Usermgr: addUsersToGroup...");

        // Verify
        Object args[] = null;
        if (admsvr.isVerify()) {
            args = new Object[2];
            args[0] = group;
            args[1] = usersToAdd;
        }
        String appUser = "";
        try {
            admsvr.checkVerifier(t, args);
        } catch ( AdminException e ) {
             throw new SolServerException("EXM_UM1", "addUsersToGroup");
        }

        // Authorization check
        try {
            appUser = admsvr.getUserName(t);
            if (!admsvr.checkRights(t, "solaris.admin.usermgr.write")) {
                writeLog(t, 2, "LM_1010","LM_1014",
                        new String [] { appUser, "LM_USER_APP_NAME"});
                throw new AuthNoAccessException( appUser, localAppName() );
            }
        } catch (AuthNoAccessException e) {
            throw e;
        } catch (AdminException e) {
            throw new SolServerException("EXM_UF2", appUser, "addUsersToGroup");
        }

        AdminMgmtScope usrMgrScope;

        try {
            usrMgrScope = admsvr.getMgmtScope(t);
        } catch ( AdminException e ) {
            throw new SolServerException("EXM_UF1","addUsersToGroup",e.getLocalizedMessage());
        }

        try {
            performAddUsersToGroup(t, usrMgrScope, group, usersToAdd);

            String theLog[] = new String[2];
            theLog[0] = group.getGroupName();
            theLog[1] = SolarisGroupTable.formatMembersIntoString(usersToAdd);
            writeLog(t, 0, "LM_2016", "LM_2082", theLog);

            return group;

        }  catch (UserMgrNameAlreadyInUseException e1) {
            throw e1;
        } catch (SolServerDirTableException sde) {
            writeLog(t, 2, "LM_2017", sde.getLogKey(), null);
            throw new SolServerException("EXM_SUS5F");
        } catch (DirectoryTableAccessException e3) {
            throw new SolServerException("EXM_SUS5G");
        } catch (AdminException e4) {
            LogRecord lr = createLogRecord(t, 2, "LM_2017", "LM_2186", null);
            lr.addExceptionToLog(e4);
            writeLog(lr);
            throw new SolServerException("EXM_SUS5F");
        } catch (Exception exc) {
            writeLog(t, 2, "LM_2017", "LM_2185",
                new String[] {exc.getMessage()});
            throw new SolServerException("EXM_SUS5F");
        }
    }

    /**
     * Merges names into a group's stored member list without adding names already present, then
     * writes the whole row back through modifyGroupRow.
     */
    private GroupObj performAddUsersToGroup(SecurityToken t,
        AdminMgmtScope usrMgrScope, GroupObj group,
        String[] usersToAdd) throws AdminException {

        // Table manager object
        SolarisGroupTable theGroupTable;
        theGroupTable = new SolarisGroupTable(usrMgrScope);
        GroupObj gobj = new GroupObj();

        // The stored row supplies the current members. A missing group surfaces as the table's
        // exception to the caller.
        gobj = theGroupTable.getGroupRow(group);

        String members = SolarisGroupTable.formatMembersIntoString(gobj.getGroupUsers());

        String m1 = members;

        if (m1 != "")
            m1 = m1.concat(",");
        // m2 wraps the original list in commas so that each name matches whole. Example: members
        // alice,bob give m1 "alice,bob," and m2 ",alice,bob,,". Adding bob finds ",bob," and is
        // skipped, adding al does not match ",alice,", and adding carol appends "carol,". Cutting
        // the trailing comma then gives alice,bob,carol.
        String m2 = new StringBuffer().append(",").append(m1).append(",").toString();

        for (int index = 0; index < usersToAdd.length; index++) {
            if ((m2.indexOf(new StringBuffer().append(",").append(
                usersToAdd[index]).append(",")
                .toString())) == -1) {
                m1 = m1.concat(usersToAdd[index]).concat(",");
            }
        }
        // Removes the single trailing comma left by the appends above, so the list parses without
        // an empty member at the end.
        m1 = m1.substring(0, m1.length()-1);
        gobj.setGroupUsers(
            SolarisGroupTable.parseMembersIntoArray(m1));

        theGroupTable.modifyGroupRow(gobj);

        return gobj;
    }

    synchronized public void addGroup(SecurityToken t,
        GroupObj theGroup) throws SolServerException, AuthNoAccessException {

        AdminCommonTools.CMN_Trace3("Usermgr: addGroup...");

        // Verify
        Object args[] = null;
        if (admsvr.isVerify()) {
            args = new Object[1];
            args[0] = theGroup;
        }
        String appUser = "";
        try {
            admsvr.checkVerifier(t, args);
        } catch ( AdminException e ) {
             throw new SolServerException("EXM_UM1", "addGroup");
        }

        // Authorization check
        try {
            appUser = admsvr.getUserName(t);
            if (!admsvr.checkRights(t, "solaris.admin.usermgr.write")) {
                writeLog(t, 2, "LM_1010","LM_1014",
                        new String [] { appUser, "LM_USER_APP_NAME"});
                throw new AuthNoAccessException( appUser, localAppName() );
            }
        } catch (AuthNoAccessException e) {
            throw e;
        } catch (AdminException e) {
            throw new SolServerException("EXM_UF2", appUser, "addGroup");
        }

        AdminMgmtScope usrMgrScope;

        try {
            usrMgrScope = admsvr.getMgmtScope(t);
        } catch ( AdminException e ) {
            throw new SolServerException("EXM_UF1","addGroup",e.getLocalizedMessage());
        }

        // Table manager object
        SolarisGroupTable theGroupTable;

        theGroupTable = new SolarisGroupTable(usrMgrScope);

        try {

            // ID and name collisions are rethrown as their own exception types. Other failures log
            // and map to EXM_SUS5A, or to EXM_SUS5B for access errors.
            theGroupTable.addGroupRow(theGroup);

        } catch (UserMgrIDAlreadyInUseException e1) {
            throw e1;
        } catch (UserMgrNameAlreadyInUseException e12) {
            throw e12;
        } catch (SolServerDirTableException sde){
            writeLog(t, 2, "LM_2013", sde.getLogKey(), null);
            throw new SolServerException("EXM_SUS5A");
        } catch (DirectoryTableAccessException e3) {
            throw new SolServerException("EXM_SUS5B");
        } catch (AdminException e4) {
            LogRecord lr = createLogRecord(t, 2, "LM_2013", "LM_2186", null);
            lr.addExceptionToLog(e4);
            writeLog(lr);
            throw new SolServerException("EXM_SUS5A");
        } catch (Exception exc) {
            writeLog(t, 2, "LM_2013", "LM_2185",
                new String[] {exc.getMessage()});
            throw new SolServerException("EXM_SUS5A");
        }

        String[] theLog = new String[1];
        theLog[0] = theGroup.getGroupName();
        writeLog(t, 0, "LM_2012", "LM_2084", theLog);
    }

    synchronized public void deleteGroup(SecurityToken t,
        GroupObj theGroup) throws SolServerException, AuthNoAccessException {

        AdminCommonTools.CMN_Trace3("Usermgr: deleteGroup...");

        // Verify
        Object args[] = null;
        if (admsvr.isVerify()) {
            args = new Object[1];
            args[0] = theGroup;
        }
        String appUser = "";
        try {
            admsvr.checkVerifier(t, args);
        } catch ( AdminException e ) {
             throw new SolServerException("EXM_UM1", "deleteGroup");
        }

        // Authorization check
        try {
            appUser = admsvr.getUserName(t);
            if (!admsvr.checkRights(t, "solaris.admin.usermgr.write")) {
                writeLog(t, 2, "LM_1010","LM_1014",
                        new String [] { appUser, "LM_USER_APP_NAME"});
                throw new AuthNoAccessException( appUser, localAppName() );
            }
        } catch (AuthNoAccessException e) {
            throw e;
        } catch (AdminException e) {
            throw new SolServerException("EXM_UF2", appUser, "deleteGroup");
        }

        AdminMgmtScope usrMgrScope;

        try {
            usrMgrScope = admsvr.getMgmtScope(t);
        } catch ( AdminException e ) {
            throw new SolServerException("EXM_UF1","deleteGroup",e.getLocalizedMessage());
        }

        try {
            // Group IDs below 15 are refused. The SolServerException thrown here is not caught by
            // the NumberFormatException handler, so it leaves the method; a non-numeric ID only
            // skips the check. Example: 10 is refused and 100 continues.
            int myID = Integer.parseInt(theGroup.getGroupID());

            if (myID < 15) {
                throw new SolServerException("EXM_SUS15");
            }
        } catch (NumberFormatException n) {}

        // Table manager object
        SolarisGroupTable theGroupTable;

        GroupObj myGroup;

        theGroupTable = new SolarisGroupTable(usrMgrScope);

        try {

            // Reads the stored row, whose ID drives the member search below. A SolServerException
            // from the lookup ends the call quietly, with no delete and no log.
            myGroup = theGroupTable.getGroupRow(theGroup);

        } catch (SolServerDirTableException sde){
            writeLog(t, 2, "LM_2015", sde.getLogKey(), null);
            throw new SolServerException("EXM_SUS5D");
        } catch (SolServerException sse) {
            return;
        } catch (DirectoryTableAccessException e3) {
            throw new SolServerException("EXM_SUS5E");
        } catch (AdminException e4) {
            LogRecord lr = createLogRecord(t, 2, "LM_2015", "LM_2186", null);
            lr.addExceptionToLog(e4);
            writeLog(lr);
            throw new SolServerException("EXM_SUS5D");
        } catch (Exception exc) {
            writeLog(t, 2, "LM_2015", "LM_2185",
                new String[] {exc.getMessage()});
            throw new SolServerException("EXM_SUS5D");
        }

        SolarisPasswdTable userTable;
        userTable = new SolarisPasswdTable(usrMgrScope);

        // Move users whose primary group is this group to "staff"
        try {
            // Finds users whose primary group ID equals this group's through a filtered passwd
            // read, then sets each one's primary group to staff. A failure for one user skips that
            // user. A failure of the search itself is logged and does not stop the group delete.
            ListProperties lps = new ListProperties();

            FilterItem f = new FilterItem("filter_group_id",
                5, myGroup.getGroupID(),
                1);

            Vector allfilters = new Vector(1);

            allfilters.addElement(f);
            lps.setFilters(allfilters);

            Vector results = userTable.getAllPasswdRows(lps);

            for (int index = 0; index < results.size(); index++) {
                UserObj user = (UserObj)results.elementAt(index);

                try {
                    // Each matched user is read in full before the rewrite. A user without group
                    // attributes is left unchanged.
                    UserObj realUser = userTable.getPasswdRow(user);
    
                    SolGroupAttr attrs = realUser.getSolGroupAttr();
                    if (attrs != null) {
                        attrs.setPrimaryGroup("staff");
                        realUser.setSolGroupAttr(attrs);
         
                        userTable.modifyPasswdRow(realUser, realUser.getUserName());
                    } 
                } catch (Exception thingie) {
                }
            }
        } catch (Exception badnews) {
            writeLog(t, 2, "LM_2031", "LM_2086", 
                new String[] { theGroup.getGroupName(), theGroup.getGroupID(),
                badnews.getMessage() });
        }

        try {

            // The delete uses the caller's object. A SolServerException here is ignored, and the
            // success log still runs.
            theGroupTable.deleteGroupRow(theGroup);

        } catch (SolServerDirTableException sde){
            writeLog(t, 2, "LM_2015", sde.getLogKey(), null);
            throw new SolServerException("EXM_SUS5D");
        } catch (SolServerException sse){ 
            // ignored
        } catch (DirectoryTableAccessException e3) {
            throw new SolServerException("EXM_SUS5E");
        } catch (AdminException e4) {
            LogRecord lr = createLogRecord(t, 2, "LM_2015", "LM_2186", null);
            lr.addExceptionToLog(e4);
            writeLog(lr);
            throw new SolServerException("EXM_SUS5D");
        } catch (Exception exc) {
            writeLog(t, 2, "LM_2015", "LM_2185",
                new String[] {exc.getMessage()});
            throw new SolServerException("EXM_SUS5D");
        }

        String theLog[] = new String[1];
        theLog[0] = theGroup.getGroupName();
        writeLog(t, 0, "LM_2014", "LM_2085", theLog);
    }

    synchronized public Vector getAllGroups(SecurityToken t,ListProperties properties)
        throws SolServerException {

        AdminCommonTools.CMN_Trace3("Usermgr: getAllGroups...");

        // Verify
        Object args[] = null;
        if (admsvr.isVerify()) {
            args = new Object[1];
            args[0] = properties;
        }
        try {
            admsvr.checkVerifier(t, null);
        } catch ( AdminException e ) {
            throw new SolServerException("EXM_UM1", "getAllGroups - filtered");
        }

        AdminMgmtScope usrMgrScope;

        try {
            usrMgrScope = admsvr.getMgmtScope(t);
        } catch ( AdminException e ) {
            throw new SolServerException("EXM_UF1","getAllGroups - filtered",e.getLocalizedMessage());
        }

        SolarisGroupTable groupTable;

        groupTable = new SolarisGroupTable(usrMgrScope);

        try {
            // The filtered group read maps table errors to EXM_SUS5H and access errors to
            // EXM_SUS5I. Only the verifier check precedes it; no rights check is made.
            return groupTable.getAllGroupRows(properties);
        } catch (SolServerDirTableException sde) {
            writeLog(t, 2, "LM_2030",sde.getLogKey(), null);

            throw new SolServerException("EXM_SUS5H");
        } catch (DirectoryTableAccessException dte) {
            throw new SolServerException("EXM_SUS5I");
        } catch (AdminException e4) {
            LogRecord lr = createLogRecord(t, 2, "LM_2030", "LM_2186", null);
            lr.addExceptionToLog(e4);
            writeLog(lr);
            throw new SolServerException("EXM_SUS5H");
        } catch (Exception e) {
            writeLog(t, 2, "LM_2030", "LM_2185",
                new String[] {e.getMessage()});
            throw new SolServerException("EXM_SUS5H");
        }
    }

    synchronized public Vector getAllGroups(SecurityToken t)
        throws SolServerException {

        AdminCommonTools.CMN_Trace3("Usermgr: getAllGroups...");

        // Verify
        try {
            admsvr.checkVerifier(t, null);
        } catch ( AdminException e ) {
            throw new SolServerException("EXM_UM1", "getAllGroups");
        }

        AdminMgmtScope usrMgrScope;

        try {
            usrMgrScope = admsvr.getMgmtScope(t);
        } catch ( AdminException e ) {
            throw new SolServerException("EXM_UF1","getAllGroups",e.getLocalizedMessage());
        }

        SolarisGroupTable groupTable;

        groupTable = new SolarisGroupTable(usrMgrScope);

        try {

            // Unfiltered read of every group row, with the same error keys as the filtered
            // overload.
            return groupTable.getAllGroupRows();
        
        } catch (SolServerDirTableException sde) {
               writeLog(t, 2, "LM_2030",sde.getLogKey(), null);
            throw new SolServerException("EXM_SUS5H");
        } catch (DirectoryTableAccessException dte) {
            throw new SolServerException("EXM_SUS5I");
        } catch (AdminException e4) {
            LogRecord lr = createLogRecord(t, 2, "LM_2030", "LM_2186", null);
            lr.addExceptionToLog(e4);
            writeLog(lr);
            throw new SolServerException("EXM_SUS5H");
        } catch (Exception e) {
            writeLog(t, 2, "LM_2030", "LM_2185",
                new String [] {e.getMessage()});
            throw new SolServerException("EXM_SUS5H");
        }
    }


    synchronized public GroupObj deleteUsersFromGroup(SecurityToken t, 
        GroupObj group, String[] userNamesToRemove) throws SolServerException, AuthNoAccessException {

        AdminCommonTools.CMN_Trace3("Usermgr: deleteUsersFromGroup...");

        // Verify
        Object args[] = null;
        if (admsvr.isVerify()) {
           args = new Object[2];
           args[0] = group;
           args[1] = userNamesToRemove;
        }
        String appUser = "";
        try {
            admsvr.checkVerifier(t, args);
        } catch ( AdminException e ) {
             throw new SolServerException("EXM_UM1", "deleteUsersFromGroup");
        }

        // Authorization check
        try {
            appUser = admsvr.getUserName(t);
            if (!admsvr.checkRights(t, "solaris.admin.usermgr.write")) {
                writeLog(t, 2, "LM_1010","LM_1014",
                        new String [] { appUser, "LM_USER_APP_NAME"});
                throw new AuthNoAccessException( appUser, localAppName() );
            }
        } catch (AuthNoAccessException e) {
            throw e;
        } catch (AdminException e) {
            throw new SolServerException("EXM_UF2", appUser, "deleteUsersFromGroup");
        }

        AdminMgmtScope usrMgrScope;

        try {
            usrMgrScope = admsvr.getMgmtScope(t);
        } catch ( AdminException e ) {
            throw new SolServerException("EXM_UF1","deleteUsersFromGroup",e.getLocalizedMessage());
        }

        GroupObj newGroup;

        try {
            // A name collision from the rewrite is rethrown as is. Other failures log and map to
            // EXM_SUS5F, or to EXM_SUS5G for access errors.
            newGroup = performDeleteUsersFromGroup(t, usrMgrScope, group, userNamesToRemove);
        } catch (UserMgrNameAlreadyInUseException e1) {
            throw e1;
        } catch (SolServerDirTableException sde) {
            writeLog(t, 2, "LM_2017", sde.getLogKey(), null);
            throw new SolServerException("EXM_SUS5F");
        } catch (DirectoryTableAccessException e3) {
            throw new SolServerException("EXM_SUS5G");
        } catch (AdminException e4) {
            LogRecord lr = createLogRecord(t, 2, "LM_2017", "LM_2186", null);
            lr.addExceptionToLog(e4);
            writeLog(lr);
            throw new SolServerException("EXM_SUS5F");
        } catch (Exception exc) {
            writeLog(t, 2, "LM_2017", "LM_2185",
                new String [] {exc.getMessage()});
            throw new SolServerException("EXM_SUS5F");
        }
        String[] theLog = new String[2];
        theLog[0] = newGroup.getGroupName();
        theLog[1] = SolarisGroupTable.formatMembersIntoString(userNamesToRemove);

        writeLog(t, 0, "LM_2016", "LM_2083", theLog);
        return newGroup;
    }

    /**
     * Rebuilds a group's stored member list without the given names and writes the row back. The
     * caller's GroupObj is used only to locate the row.
     */
    private GroupObj performDeleteUsersFromGroup(SecurityToken t,
        AdminMgmtScope usrMgrScope, GroupObj group,
        String[] userNamesToRemove) throws AdminException {

        // Table manager object
        SolarisGroupTable theGroupTable;
        theGroupTable = new SolarisGroupTable(usrMgrScope);

        GroupObj realGroup = new GroupObj();
        realGroup = theGroupTable.getGroupRow(group);

        String[] currentUsers = realGroup.getGroupUsers();
        String newUserList = "";
        boolean metIt = false;
        int index;
        // Example: members a,b,c with b removed give a,c. Names that are not members leave the
        // list unchanged, but the row is still rewritten. Matching is exact and case-sensitive.
        for (index = 0; index < currentUsers.length; index++) {
            for (int j = 0; j < userNamesToRemove.length; j++) {
                if (currentUsers[index].equals(userNamesToRemove[j])) {
                    // metIt marks that the current member is one of the names to remove. It is
                    // cleared after each member so that the next member is tested afresh.
                    metIt = true;
                }
            }
            if (!metIt) {
                if (!( newUserList.equals("")))
                    newUserList = newUserList.concat(",");
                newUserList = newUserList.concat(currentUsers[index]);
            } else
                metIt = false;
        }

        realGroup.setGroupUsers(
            SolarisGroupTable.parseMembersIntoArray(newUserList));
        theGroupTable.modifyGroupRow(realGroup);
        return realGroup;

    }

    synchronized public GroupObj getGroupAttributes (
        SecurityToken t, GroupObj group) throws SolServerException {

        AdminCommonTools.CMN_Trace3("Usermgr: getGroupAttributes...");

        // Verify
        Object args[] = null;
        if (admsvr.isVerify()) {
           args = new Object[1];
           args[0] = group;
        }
        try {
            admsvr.checkVerifier(t, null);
        } catch ( AdminException e ) {
             throw new SolServerException("EXM_UM1", "getGroupAttributes");
        }

        AdminMgmtScope usrMgrScope;

        try {
            usrMgrScope = admsvr.getMgmtScope(t);
        } catch ( AdminException e ) {
            throw new SolServerException("EXM_UF1","getGroupAttributes",e.getLocalizedMessage());
        }


        SolarisGroupTable theGroupTable;
        theGroupTable = new SolarisGroupTable(usrMgrScope);

        try {

            // Returns the stored row for the given group, with the same error keys as the group
            // list reads.
            return theGroupTable.getGroupRow(group);

        } catch (SolServerDirTableException sde) {
            writeLog(t, 2, "LM_2030", sde.getLogKey(), null);
            throw new SolServerException("EXM_SUS5H");
        } catch (DirectoryTableAccessException dte) {
            throw new SolServerException("EXM_SUS5I");
        } catch (AdminException e4) {
            LogRecord lr = createLogRecord(t, 2, "LM_2030", "LM_2186", null);
            lr.addExceptionToLog(e4);
            writeLog(lr);
            throw new SolServerException("EXM_SUS5H");
        } catch (Exception e) {
            writeLog(t, 2, "LM_2030", "LM_2185",
                new String [] {e.getMessage()});
            throw new SolServerException("EXM_SUS5H");
        }
    }

    synchronized public String getNextAvailableGID (SecurityToken t) throws
        SolServerException {
        // Verify
        try {
            admsvr.checkVerifier(t, null);
        } catch ( AdminException e ) {
             throw new SolServerException("EXM_UM1", "getGroupAttributes");
        }

        AdminMgmtScope usrMgrScope;
        // This value is returned whenever the table lookup fails in any way. That failure is
        // neither logged nor reported to the caller.
        String nextGroup = "16";
        try {
            usrMgrScope = admsvr.getMgmtScope(t);
        } catch ( AdminException e ) {
            throw new SolServerException("EXM_UF1","getNextAvailableGID",e.getLocalizedMessage());
        }
        try {
            SolarisGroupTable theTable = new SolarisGroupTable(
            usrMgrScope);

            nextGroup = theTable.getNextAvailableGID();

            return nextGroup;
        } catch (Exception e) {}

        return nextGroup;
    }


    /**
     * Splits an alias expansion on commas and appends one trailing null element. Example: "a,b"
     * gives a, b, null; "a,,b" gives a, an empty string, b, null; "a," gives a, null; and an empty
     * string gives just null.
     */
    public String[] parseExpansionString( String expansion ) {
        String next = "";
        String localExpansion = "";
        String Delimeter = ",";
        int Place = 0;
        Vector accumulator = new Vector();

        localExpansion = expansion;

        localExpansion.trim();

        while (localExpansion.length() > 0) {
            // Each pass takes the text up to the next comma and keeps the rest. The loop stops
            // once the rest is empty, so a trailing comma adds no empty element.
            Place = localExpansion.indexOf(Delimeter);

            if (Place == -1) {
                next = localExpansion;
                localExpansion = "";
            } else {
                next = localExpansion.substring(0,Place);
                localExpansion = localExpansion.substring(
                    Place+1, localExpansion.length());
            }
            accumulator.addElement(next);
        }
        String[] returnString = new String[accumulator.size() + 1];
        accumulator.copyInto(returnString);
        returnString[accumulator.size()] = null;
        return returnString;
    }

    private ServerSecurityContext getSecurityContext(SecurityToken t) throws
        SolServerException {

	ServerSecurityContext theContext = null;
            try {
                // The authenticated context is passed to the UMgrTools log calls in the alias
                // operations.
                theContext = admsvr.getAuthenticatedContext(t);
            } catch (AdminException e) {
                if (t != null) {
                    SecurityIdentifier id = t.getSecurityId();
                    // The log receives a null context because the lookup failed. It records the
                    // token's security ID value as text, or no argument when there is no token.
                    String theId = (new Long(id.getValue())).toString();

                    UMgrTools.writeLog (theContext, 2, "LM_2039",
                        "LM_0019", new String[] { theId },
                        "LM_USER_APP_NAME",
                        admsvr);
                } else {
                    UMgrTools.writeLog(theContext, 2, "LM_2039",
                        "LM_0019", null,
                         "LM_USER_APP_NAME",
                        admsvr);
                }
                throw new SolServerException("EXM_BSS");
            }
	return theContext;
    }


    /**
     * Shared by the token overloads and by addEmailAlias and modifyEmailAlias for their duplicate
     * checks. A null props reads every alias; otherwise props filters the rows. Access errors map
     * to EXM_SUS71C and every other failure to EXM_SUS71A, each logged with the exception's
     * localized message.
     */
    synchronized public Vector getAllEmailAliases(AdminMgmtScope usrMgrScope, ServerSecurityContext theContext, 
        ListProperties props) throws SolServerException {

        Vector allAliases = null;

        try {

            SolarisAliasesTable theAliases = new SolarisAliasesTable(usrMgrScope);

            if (props == null) {
                allAliases = theAliases.getAllAliasRows();
            } else {
                allAliases = theAliases.getAllAliasRows(props);
            }

        } catch (com.sun.admin.cis.service.directorytable.DirectoryTableInvalidParameterException dte) {
            UMgrTools.writeLog(theContext, 2, "LM_2039",
                "LM_2103", null,
                "LM_USER_APP_NAME",
                "LM_LABEL_UMGR_EXC",
                dte.getLocalizedMessage(),
                admsvr);
            throw new SolServerException("EXM_SUS71A");
        } catch (com.sun.admin.cis.service.directorytable.DirectoryTableDoesNotExistException dte) {
            UMgrTools.writeLog(theContext, 2, "LM_2039",
                "LM_2104", null,
                "LM_USER_APP_NAME",
                "LM_LABEL_UMGR_EXC",
                dte.getLocalizedMessage(),
                admsvr);
            throw new SolServerException("EXM_SUS71A");
        } catch (com.sun.admin.cis.service.directorytable.DirectoryTableAccessException dte) {
            UMgrTools.writeLog(theContext, 2, "LM_2039",
                "LM_2105", null,
                "LM_USER_APP_NAME",
                "LM_LABEL_UMGR_EXC",
                dte.getLocalizedMessage(),
                admsvr);
            throw new SolServerException("EXM_SUS71C");
        } catch (com.sun.admin.cis.service.directorytable.DirectoryTableException dte) {
            UMgrTools.writeLog(theContext, 2, "LM_2039",
                "LM_2106", null,
                "LM_USER_APP_NAME",
                "LM_LABEL_UMGR_EXC",
                dte.getLocalizedMessage(),
                admsvr);
            throw new SolServerException("EXM_SUS71A");
        } catch (com.sun.admin.cis.common.AdminException ae) {
            UMgrTools.writeLog(theContext, 2, "LM_2039",
                "LM_2107", null,
                "LM_USER_APP_NAME",
                "LM_LABEL_UMGR_EXC",
                ae.getLocalizedMessage(),
                admsvr);
            throw new SolServerException("EXM_SUS71A");
        } catch (Exception e) {
            UMgrTools.writeLog(theContext, 2, "LM_2039",
                "LM_2108", null,
                "LM_USER_APP_NAME",
                "LM_LABEL_UMGR_EXC",
                e.getLocalizedMessage(),
                admsvr);
            throw new SolServerException("EXM_SUS71A");
        }

        // A success entry is logged here on every successful read. The token overloads then log
        // their own entry after this one.
        UMgrTools.writeLog(theContext, 0, "LM_2038",
            "LM_2112", null,
            "LM_USER_APP_NAME",
            admsvr);
        return allAliases;
    }


    synchronized public Vector getAllEmailAliases(SecurityToken t,ListProperties props)
        throws SolServerException {

        Vector allAliases = new Vector(); 

        // Verify
        Object args[] = null;
        if (admsvr.isVerify()) { 
           args = new Object[1];
           args[0] = props;
        }
        try {
            admsvr.checkVerifier(t, null);
        } catch ( AdminException e ) {
            throw new SolServerException("EXM_UM1", "getAllEmailAliases - filtered");
        }

        AdminMgmtScope usrMgrScope;
        ServerSecurityContext theContext = null;
        // getSecurityContext throws EXM_BSS itself when the token has no authenticated context.
        // The context is then passed to every log call in this method.
        theContext = getSecurityContext(t);

        try {
            usrMgrScope = admsvr.getMgmtScope(t);
        } catch ( AdminException e ) {
            UMgrTools.writeLog(theContext, 2, "LM_2039",
                "LM_2069", null,
                "LM_USER_APP_NAME",
                admsvr);
            throw new SolServerException("EXM_UF1","getAllEmailAliases()", e.getLocalizedMessage());
        }

        // Delegates with the caller's props, so the filtering rules are those of the scope-based
        // overload.
        allAliases = getAllEmailAliases(usrMgrScope, theContext, props);

        UMgrTools.writeLog(theContext, 0, "LM_2038",
                "LM_2112", null,
                "LM_USER_APP_NAME",
                admsvr);

        return allAliases;
      }

    synchronized public Vector getAllEmailAliases(SecurityToken t)
        throws SolServerException {

        // Verify
        try {
            admsvr.checkVerifier(t, null);
        } catch ( AdminException e ) {
            throw new SolServerException("EXM_UM1", "getAllEmailAliases");
        }

        AdminMgmtScope usrMgrScope;
        ServerSecurityContext theContext = null;
        theContext = getSecurityContext(t);

        try {
            usrMgrScope = admsvr.getMgmtScope(t);
        } catch ( AdminException e ) {
            UMgrTools.writeLog(theContext, 2, "LM_2039",
                "LM_2069", null,
                "LM_USER_APP_NAME",
                admsvr);
            throw new SolServerException("EXM_UF1","getAllEmailAliases - filtered",e.getLocalizedMessage());
        }

        Vector allAliases = new Vector();

        // A null props makes the helper read every alias without filtering.
        allAliases = getAllEmailAliases(usrMgrScope, theContext, null);

        UMgrTools.writeLog(theContext, 0, "LM_2038",
                "LM_2112", null,
                "LM_USER_APP_NAME",
                admsvr);

        return allAliases;
    }


    public synchronized void deleteEmailAlias(SecurityToken t,
        EmailAliasObj alias) throws SolServerException, AdminException, AuthNoAccessException  {

        Object args[] = null;
        if (admsvr.isVerify()) { 
              args = new Object[1];
            args[0] = alias;
        }
        try {
            // Only AdminVerificationException is mapped to EXM_UM1 here. Other AdminException
            // types from the verifier propagate as the method declares.
            admsvr.checkVerifier(t, args); 
        } catch (AdminVerificationException ave) { 
            throw new SolServerException("EXM_UM1", "deleteEmailAlias");
        } 

        // Security and other verification capabilities
        ServerSecurityContext theContext = null;

        theContext =  getSecurityContext(t);
        String appUser = "";
        try {
            appUser = admsvr.getUserName(t);
            if (!admsvr.checkRights(t, "solaris.admin.usermgr.write")) {
                UMgrTools.writeLog(theContext, 2, "LM_1010","LM_1014",
                        new String [] { appUser, "LM_USER_APP_NAME"},
                        "LM_USER_APP_NAME", admsvr); 
                throw new AuthNoAccessException( appUser, localAppName() );
            }
        } catch (AuthNoAccessException e) { 
            throw e; 
        } catch (AdminException e) { 
            throw new SolServerException("EXM_UF2", appUser, "deleteEmailAlias");
        } 

        AdminMgmtScope usrMgrScope;

        try {
            usrMgrScope = admsvr.getMgmtScope(t);
        } catch ( AdminException e ) {
            UMgrTools.writeLog(theContext, 2, "LM_2021",
                "LM_2069", null,
                "LM_USER_APP_NAME", admsvr); 
            throw new SolServerException("EXM_UF1","deleteEmailAlias",e.getLocalizedMessage());
        }
    
        String aliasName = alias.getAliasName();
        // The postmaster and mailer-daemon alias names from the resource strings are protected
        // from deletion. The match ignores case.
        if (aliasName.equalsIgnoreCase(UMgrResourceStrings.getString("aliasname_Postmaster")))
            throw new SolServerException("EXM_SUS76", UMgrResourceStrings.getString("aliasname_Postmaster"));
        if (aliasName.equalsIgnoreCase(UMgrResourceStrings.getString("aliasname_MailerDaemon")))
            throw new SolServerException("EXM_SUS76", UMgrResourceStrings.getString("aliasname_MailerDaemon"));

        SolarisAliasesTable theAliases;

        try {

            theAliases = new SolarisAliasesTable(usrMgrScope);

            // The alias row is deleted before its name is stripped from other aliases. If the
            // strip fails, the row stays deleted, and the SolServerException is logged and
            // rethrown unchanged.
            theAliases.deleteEmailRow(alias);
            performDeleteAliasFromAddresses(usrMgrScope, alias);

        } catch (com.sun.admin.cis.service.directorytable.DirectoryTableInvalidParameterException dte) {
            UMgrTools.writeLog(theContext, 2, "LM_2021",
                "LM_2103", null,
                "LM_USER_APP_NAME",
                "LM_LABEL_UMGR_EXC",
                dte.getLocalizedMessage(),
                admsvr);
            throw new SolServerException("EXM_SUS72A", alias.getAliasName());
        } catch (com.sun.admin.cis.service.directorytable.DirectoryTableDoesNotExistException dte) {
            UMgrTools.writeLog(theContext, 2, "LM_2021",
                "LM_2104", null,
                "LM_USER_APP_NAME",
                "LM_LABEL_UMGR_EXC",
                dte.getLocalizedMessage(),
                admsvr); 
            throw new SolServerException("EXM_SUS72A", alias.getAliasName());
        } catch (com.sun.admin.cis.service.directorytable.DirectoryTableAccessException dte) {
            UMgrTools.writeLog(theContext, 2, "LM_2021",
                "LM_2105", null,
                "LM_USER_APP_NAME",
                "LM_LABEL_UMGR_EXC",
                dte.getLocalizedMessage(),
                admsvr);
            throw new SolServerException("EXM_SUS72C", alias.getAliasName());
        } catch (com.sun.admin.cis.service.directorytable.DirectoryTableConnectionException dte) {
            UMgrTools.writeLog(theContext, 2, "LM_2021",
                "LM_2109", null,
                "LM_USER_APP_NAME",
                "LM_LABEL_UMGR_EXC",
                dte.getLocalizedMessage(),
                admsvr); 
            throw new SolServerException("EXM_SUS72A", alias.getAliasName());
        } catch (SolServerException sse) {
            UMgrTools.writeLog(theContext, 2, "LM_2021",
                "LM_2110", new String[] {alias.getAliasName()},
                "LM_USER_APP_NAME",
                "LM_LABEL_UMGR_EXC",
                sse.getLocalizedMessage(),
                admsvr);
	    throw sse;
        } catch (Exception e) {
            UMgrTools.writeLog(theContext, 2, "LM_2021",
                "LM_2108", null,
                "LM_USER_APP_NAME",
                "LM_LABEL_UMGR_EXC",
                e.getLocalizedMessage(),
                admsvr);
            throw new SolServerException("EXM_SUS72A", alias.getAliasName());

        }

        //log called
        UMgrTools.writeLog(theContext, 0, "LM_2020",
                "LM_2100", new String[] { alias.getAliasName()},
                "LM_USER_APP_NAME",
                admsvr);
    }

    // Removes the deleted alias from the member lists of all other aliases
    private void performDeleteAliasFromAddresses(AdminMgmtScope usrMgrScope,
        EmailAliasObj alias) throws SolServerException {
        Vector allAliases = null;
        int foundIt = 0;
        String aliasName = alias.getAliasName();
        Vector holder = new Vector();

        // The name is trimmed once here; each member is trimmed before it is compared.
        aliasName = aliasName.trim();

        try {
            SolarisAliasesTable theTable = new SolarisAliasesTable(usrMgrScope);

            allAliases = theTable.getAllAliasRows();
    
            // Every alias is scanned, and only those whose members include the deleted name are
            // rewritten. foundIt is reset after each alias.
            for (int i = 0; i < allAliases.size(); i++) {
                EmailAliasObj oneAlias = (EmailAliasObj)allAliases.elementAt(i);
                String[] members = oneAlias.getAliasExpansionArray();

                for (int j = 0; j < members.length; j++) {
                    // Members are trimmed before comparing, but the comparison is case-sensitive.
                    if( aliasName.equals(members[j].trim()) ) {
                        foundIt = 1;
                        break;
                    }
                }
                if (foundIt == 1) {
                    holder.removeAllElements();
                    int p = 0;
                    String currentMember = "";
                    // Kept members are copied untrimmed, while the deleted name and blank members
                    // are dropped. Example: members "bob", " ann ", "carol" with ann deleted
                    // become "bob", "carol".
                    for (p = 0; p < members.length; p++) {
                        currentMember = members[p].trim();
                        if (!aliasName.equals(currentMember) && 
                            currentMember != null && 
                            !currentMember.equals("") )

                            holder.addElement(members[p]);
                    }
                    String[] newMembers = new String[holder.size()];
                    holder.copyInto(newMembers);

                
                    // The clone keeps the alias's other fields. The row is replaced under its own
                    // name, with only the member list changed.
                    EmailAliasObj newAlias = 
                        (EmailAliasObj)oneAlias.clone();
                    newAlias.setAliasMembers(newMembers);

                    theTable.modifyEmailRow(newAlias, oneAlias.getAliasName());
                } 
                foundIt = 0;
            } //end for loop
            return;
        } catch (AdminException re) {
        }
        throw new SolServerException("EXM_SUS7");
    }


    public synchronized void addEmailAlias(SecurityToken t,
        EmailAliasObj alias) throws SolServerException, AdminException, AuthNoAccessException  {

        Object args[] = null;
        if (admsvr.isVerify()) { 
              args = new Object[1];
            args[0] = alias;
        }
        try {
            admsvr.checkVerifier(t, args); 
        } catch (AdminVerificationException ave) { 
            throw new SolServerException("EXM_UM1", "addEmailAlias");
        } 

        // Security and other verification capabilities
        ServerSecurityContext theContext = null;

        // The security context is needed before the rights check because the refusal log is
        // written through it.
        theContext = getSecurityContext(t);
        String appUser = "";
        try {
            appUser = admsvr.getUserName(t);
            if (!admsvr.checkRights(t, "solaris.admin.usermgr.write")) {
                UMgrTools.writeLog(theContext, 2, "LM_1010","LM_1014",
                        new String [] { appUser, "LM_USER_APP_NAME"},
                        "LM_USER_APP_NAME", admsvr); 
                throw new AuthNoAccessException( appUser, localAppName() );
            }
        } catch (AuthNoAccessException e) { 
            throw e; 
        } catch (AdminException e) { 
            throw new SolServerException("EXM_UF2", appUser, "addEmailAlias");
        } 

        // Done with common security and verification checks.  Now get
        // the management scope and do it.

        AdminMgmtScope usrMgrScope;
        try {
            usrMgrScope = admsvr.getMgmtScope(t);
        } catch ( AdminException e ) {
            throw new SolServerException("EXM_UF1","addEmailAlias",e.getLocalizedMessage());
        }

        String mgmtScopeType = usrMgrScope.getMgmtScopeType();
    	String aliasName = alias.getAliasName();

        // Only for the nisplus scope type is the full alias list scanned first for an exact,
        // case-sensitive name match. Other scope types rely on addEmailRow's row-not-unique error,
        // which maps to the same EXM_SUS73F.
        if (mgmtScopeType.equals("nisplus")) {
            Vector allAliases = getAllEmailAliases(usrMgrScope, theContext, null);
            for (int i = 0; i < allAliases.size(); i++) {
                EmailAliasObj checkAlias = (EmailAliasObj)allAliases.elementAt(i);
                String checkName = checkAlias.getAliasName();
                if (aliasName.equals(checkName)) {
                    UMgrTools.writeLog(theContext, 2, "LM_2019",
                        "LM_2111", new String[] { alias.getAliasName()},
                        "LM_USER_APP_NAME", admsvr); 
                        throw new SolServerException("EXM_SUS73F", alias.getAliasName());
                }
			}
		}
		
        SolarisAliasesTable theAliases;

        try {

            theAliases = new SolarisAliasesTable(usrMgrScope);

            // Failures log with the exception's message and map to EXM_SUS73A, to EXM_SUS73F for a
            // duplicate, or to EXM_SUS73C for access errors.
            theAliases.addEmailRow(alias);

        } catch (com.sun.admin.cis.service.directorytable.DirectoryTableInvalidParameterException dte) {
            UMgrTools.writeLog(theContext, 2, "LM_2019",
                "LM_2103", null,
                "LM_USER_APP_NAME",
                "LM_LABEL_UMGR_EXC",
                dte.getLocalizedMessage(),
                admsvr);
		    throw new SolServerException("EXM_SUS73A");
        } catch (com.sun.admin.cis.service.directorytable.DirectoryTableRowNotUniqueException dte) {
            UMgrTools.writeLog(theContext, 2, "LM_2019",
                "LM_2111", new String[] { alias.getAliasName()},
                "LM_USER_APP_NAME", 
                "LM_LABEL_UMGR_EXC", 
                dte.getLocalizedMessage(),
                admsvr);
            throw new SolServerException("EXM_SUS73F", alias.getAliasName());
        } catch (com.sun.admin.cis.service.directorytable.DirectoryTableDoesNotExistException dte) {
            UMgrTools.writeLog(theContext, 2, "LM_2019",
                "LM_2104", null,
                "LM_USER_APP_NAME", 
                "LM_LABEL_UMGR_EXC", 
                dte.getLocalizedMessage(),
                admsvr);
            throw new SolServerException("EXM_SUS73A");
        } catch (com.sun.admin.cis.service.directorytable.DirectoryTableAccessException dte) {
            UMgrTools.writeLog(theContext, 2, "LM_2019",
                "LM_2105", null,
                "LM_USER_APP_NAME", 
                "LM_LABEL_UMGR_EXC", 
                dte.getLocalizedMessage(),
                admsvr);
            throw new SolServerException("EXM_SUS73C");
        } catch (com.sun.admin.cis.service.directorytable.DirectoryTableConnectionException dte) {
            UMgrTools.writeLog(theContext, 2, "LM_2019",
                "LM_2109", null,
                "LM_USER_APP_NAME", 
                "LM_LABEL_UMGR_EXC", 
                dte.getLocalizedMessage(),
                admsvr);
            throw new SolServerException("EXM_SUS73A");
        } catch (Exception e) {
            UMgrTools.writeLog(theContext, 2, "LM_2019",
                "LM_2108", null,
                "LM_USER_APP_NAME", 
                "LM_LABEL_UMGR_EXC", 
                e.getLocalizedMessage(),
                admsvr);
            throw new SolServerException("EXM_SUS73A");

        }

        //log called
        UMgrTools.writeLog(theContext, 0, "LM_2018",
                "LM_2101", new String[] { alias.getAliasName()},
                "LM_USER_APP_NAME", admsvr); 

    }

    synchronized public EmailAliasObj modifyEmailAlias(SecurityToken t,
            EmailAliasObj newAlias, EmailAliasObj oldAlias) throws SolServerException, AdminException, AuthNoAccessException {

        // Verification, security, and other preliminary checks
        Object args[] = null;
        if (admsvr.isVerify()) { 
              args = new Object[2];
            args[0] = newAlias;
            args[1] = oldAlias;
        }
        try {
            admsvr.checkVerifier(t, args); 
        } catch (AdminVerificationException ave) { 
            throw new SolServerException("EXM_UM1", "modifyEmailAlias");
        } 

        // Security and other verification capabilities
        ServerSecurityContext theContext = null;


        theContext = getSecurityContext(t);
        String appUser = "";
        try {
            appUser = admsvr.getUserName(t);
            if (!admsvr.checkRights(t, "solaris.admin.usermgr.write")) {
                UMgrTools.writeLog(theContext, 2, "LM_1010","LM_1014",
                        new String [] { appUser, "LM_USER_APP_NAME"},
                        "LM_USER_APP_NAME", admsvr); 
                throw new AuthNoAccessException( appUser, localAppName() );
            }
        } catch (AuthNoAccessException e) { 
            throw e; 
        } catch (AdminException e) { 
            throw new SolServerException("EXM_UF2", appUser, "modifyEmailAlias");
        } 

	// Done with common security and verification checks.  

        AdminMgmtScope usrMgrScope;

        try {
            usrMgrScope = admsvr.getMgmtScope(t);
        } catch ( AdminException e ) {
            throw new SolServerException("EXM_UF1","modifyEmailAlias",e.getLocalizedMessage());
        }

	    String newName = newAlias.getAliasName();
	    String oldName = oldAlias.getAliasName();

	    // if we're changing the name of an alias, need to check for uniqueness
	    if ( !newName.equals(oldName) ) {

	    	// A rename is checked against every existing alias name. Keeping the same name skips
	    	// the scan, so an alias can be rewritten in place.
	    	Vector allAliases = getAllEmailAliases(usrMgrScope, theContext, null);

	    	for (int i = 0; i < allAliases.size(); i++) {
			EmailAliasObj checkAlias = (EmailAliasObj)allAliases.elementAt(i);
			String checkName = checkAlias.getAliasName();
			if (newName.equals(checkName)) {
                    		UMgrTools.writeLog(theContext, 2, "LM_2023",
                        		"LM_2111", new String[] { newName},
                        		"LM_USER_APP_NAME", admsvr); 
				throw new SolServerException("EXM_SUS73F");
			}
		}
	    }

        SolarisAliasesTable theAliases;

        try {

            theAliases = new SolarisAliasesTable(usrMgrScope);

            // The row is located by the old name, so a rename and new members are written in one
            // call.
            theAliases.modifyEmailRow(newAlias, oldAlias.getAliasName());

        } catch (com.sun.admin.cis.service.directorytable.DirectoryTableInvalidParameterException dte) {
            UMgrTools.writeLog(theContext, 2, "LM_2023",
                "LM_2103", null,
                "LM_USER_APP_NAME",
                "LM_LABEL_UMGR_EXC",
                dte.getLocalizedMessage(),
                admsvr);
		    throw new SolServerException("EXM_SUS74A");
        } catch (com.sun.admin.cis.service.directorytable.DirectoryTableRowNotUniqueException dte) {
            UMgrTools.writeLog(theContext, 2, "LM_2023",
                "LM_2111", new String[] { newAlias.getAliasName()},
                "LM_USER_APP_NAME", 
                "LM_LABEL_UMGR_EXC", 
                dte.getLocalizedMessage(),
                admsvr);
        throw new SolServerException("EXM_SUS73F");
        } catch (com.sun.admin.cis.service.directorytable.DirectoryTableDoesNotExistException dte) {
            UMgrTools.writeLog(theContext, 2, "LM_2023",
                "LM_2104", null,
                "LM_USER_APP_NAME", 
                "LM_LABEL_UMGR_EXC", 
                dte.getLocalizedMessage(),
                admsvr);
            throw new SolServerException("EXM_SUS74A");
        } catch (com.sun.admin.cis.service.directorytable.DirectoryTableAccessException dte) {
            UMgrTools.writeLog(theContext, 2, "LM_2023",
                "LM_2105", null,
                "LM_USER_APP_NAME", 
                "LM_LABEL_UMGR_EXC", 
                dte.getLocalizedMessage(),
                admsvr);
            throw new SolServerException("EXM_SUS74C");
        } catch (com.sun.admin.cis.service.directorytable.DirectoryTableRowNotFoundException dte) {
            // A missing old row falls back to addEmailAlias. That call repeats verification and
            // the rights check and logs its own add; the modify success is then logged as well.
            addEmailAlias(t, newAlias);
        } catch (com.sun.admin.cis.service.directorytable.DirectoryTableConnectionException dte) {
            UMgrTools.writeLog(theContext, 2, "LM_2023",
                "LM_2109", null,
                "LM_USER_APP_NAME", 
                "LM_LABEL_UMGR_EXC", 
                dte.getLocalizedMessage(),
                admsvr);
            throw new SolServerException("EXM_SUS74A");
        } catch (Exception e) {
            UMgrTools.writeLog(theContext, 2, "LM_2023",
                "LM_2108", null,
                "LM_USER_APP_NAME", 
                "LM_LABEL_UMGR_EXC", 
                e.getLocalizedMessage(),
                admsvr);
            throw new SolServerException("EXM_SUS74A");
        }

        //log called
        UMgrTools.writeLog(theContext, 0, "LM_2022",
                "LM_2102", new String[] { newAlias.getAliasName()},
                "LM_USER_APP_NAME", admsvr); 

        return newAlias;
    }

    synchronized public EmailAliasObj getEmailAliasAttributes(SecurityToken t,
        EmailAliasObj alias) throws SolServerException  {

        String fname = new String(emailFile);
        try {
            admsvr.checkVerifier(t, null); 
        } catch (AdminException ave) { 
            throw new SolServerException("EXM_UM1", "getEmailAliasAttributes");
        } 

        // Security and other verification capabilities
        ServerSecurityContext theContext = null;
        AdminMgmtScope usrMgrScope;
        try {
            usrMgrScope = admsvr.getMgmtScope(t);
        } catch ( AdminException e ) {
            throw new SolServerException("EXM_UF1","getEmailAliasAttributes",e.getLocalizedMessage());
        }

	    // Get security context
        theContext = getSecurityContext(t);

        DirectoryTable table;

        try { 
            // Opens the aliases table through the directory-table factory directly. The finally
            // block below closes it once the read is done.
            table = DirectoryTableFactory.getDirectoryTableInstance(usrMgrScope.toDirectoryTableURL());
            if (table == null) {   
			throw new SolServerException("EXM_SUS71A");
	    	} 

            table.open(emailFile); 

        } catch (com.sun.admin.cis.common.AdminException ae) {
               UMgrTools.writeLog(theContext, 2, "LM_2039",
                   "LM_2107", null,
                   "LM_USER_APP_NAME",
                   "LM_LABEL_UMGR_EXC",
                   ae.getLocalizedMessage(),
                   admsvr);
               throw new SolServerException("EXM_SUS71A");
        }

        try { 
        	TableDefinitions c = table.getCurrentTableDefinitions();

        	// A row sized to the table's column count, with only the alias column filled, is
        	// passed to getFirstRow as the lookup key. A null result is reported as EXM_SUS21 with
        	// the name.
        	DirectoryRow r = new DirectoryRow(c.getNumberOfColumns());
		String newAliasName = alias.getAliasName();
        	r.putColumn(c.getColumnNumber(aliasesCol), newAliasName); 
	
	        DirectoryRow result = table.getFirstRow(r);
        	if (result == null) {
                	throw new SolServerException("EXM_SUS21", newAliasName);
            	}
        
        	String expansion = result.getColumn(c.getColumnNumber(expansionCol));

        	// Only the expansion is copied into the caller's object, which is then returned.
        	alias.setAliasExpansion(expansion);
            
        } catch (com.sun.admin.cis.service.directorytable.DirectoryTableInvalidParameterException dte) {
               UMgrTools.writeLog(theContext, 2, "LM_2039",
                   "LM_2103", null,
                   "LM_USER_APP_NAME",
                   "LM_LABEL_UMGR_EXC",
                   dte.getLocalizedMessage(),
                   admsvr);
               throw new SolServerException("EXM_SUS75A");
        } catch (com.sun.admin.cis.service.directorytable.DirectoryTableDoesNotExistException dte) {
               UMgrTools.writeLog(theContext, 2, "LM_2039",
                   "LM_2104", null,
                   "LM_USER_APP_NAME", 
                   "LM_LABEL_UMGR_EXC", 
                   dte.getLocalizedMessage(),
                   admsvr);
               throw new SolServerException("EXM_SUS75A");
        } catch (com.sun.admin.cis.service.directorytable.DirectoryTableAccessException dte) {
               UMgrTools.writeLog(theContext, 2, "LM_2039",
                   "LM_2105", null,
                   "LM_USER_APP_NAME", 
                   "LM_LABEL_UMGR_EXC", 
                   dte.getLocalizedMessage(),
                   admsvr);
               throw new SolServerException("EXM_SUS75A");
        } catch (com.sun.admin.cis.service.directorytable.DirectoryTableException dte) {
               UMgrTools.writeLog(theContext, 2, "LM_2039",
                   "LM_2106", null,
                   "LM_USER_APP_NAME", 
                   "LM_LABEL_UMGR_EXC", 
                   dte.getLocalizedMessage(),
                   admsvr);
               throw new SolServerException("EXM_SUS75A");
        } catch (com.sun.admin.cis.common.AdminException ae) {
               UMgrTools.writeLog(theContext, 2, "LM_2039",
                   "LM_2107", null,
                   "LM_USER_APP_NAME", 
                   "LM_LABEL_UMGR_EXC", 
                   ae.getLocalizedMessage(),
                   admsvr);
               throw new SolServerException("EXM_SUS75A");
        } catch (Exception e) {
               UMgrTools.writeLog(theContext, 2, "LM_2039",
                   "LM_2108", null,
                   "LM_USER_APP_NAME", 
                   "LM_LABEL_UMGR_EXC", 
                   e.getLocalizedMessage(),
                   admsvr);
               throw new SolServerException("EXM_SUS75A");
        } finally {
            try {
                // Close failures are swallowed so they do not replace the result or an error
                // already being thrown.
                table.close();
            } catch (Exception ce) {}
        }
        return alias;
    }

    // Runs the command with its arguments passed separately and
    // returns the lines it writes to standard output.
    private String[] execAndRead(String[] cmd, String[] env)
        throws IOException, InterruptedException {
        // A null environment array makes the child inherit the server's environment.
        // getPermissions passes C locale settings instead.
        Process proc = Runtime.getRuntime().exec(cmd, env);
        // Closing stdin gives the child end-of-file at once, so it cannot wait for input.
        proc.getOutputStream().close();
        final java.io.InputStream err = proc.getErrorStream();
        // Standard error is drained on its own thread while standard output is read here. Reading
        // only one stream could leave the child blocked once the other pipe's buffer fills.
        Thread drain = new Thread() {
            public void run() {
                byte[] buf = new byte[512];
                try {
                    while (err.read(buf) != -1)
                        ;
                } catch (IOException e) {
                } finally {
                    try {
                        err.close();
                    } catch (IOException e) {}
                }
            }
        };
        drain.start();
        BufferedReader in = new BufferedReader(
            new InputStreamReader(proc.getInputStream()));
        Vector lines = new Vector();
        try {
            String line;
            while ((line = in.readLine()) != null)
                lines.addElement(line);
        } finally {
            in.close();
        }
        // waitFor and join together ensure the process has ended and standard error is fully
        // drained before the lines are returned. The exit status is not inspected.
        proc.waitFor();
        drain.join();
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    static public void main(String args[]) {

        // The port comes from admin.server.port. A missing or empty value keeps 1099, and a
        // non-numeric value throws NumberFormatException out of main.
        String registryPort = "1099";

        // Read Async Properties file
        try {
            serverProps = 
                new AdminProps("admin.server.properties",
                               "AdminServer.properties",0);
        } catch (Exception e) {
            AdminCommonTools.CMN_TraceStack(1, e);
        }

        try {
            registryPort = serverProps.getAdminProp("admin.server.port");
        }  catch (com.sun.admin.cis.common.AdminException e) {
            AdminCommonTools.CMN_TraceStack(1, e);
        }

        int serverPort = 1099;
        if (registryPort == null || registryPort.trim().length() == 0){
            serverPort = 1099;
        } else {
            serverPort = new Integer(registryPort).intValue();
        }
        // The RMI security manager is installed before the server object is created and exported.
        System.setSecurityManager(new java.rmi.RMISecurityManager());

        String name = null;

        try {
            // Built with the no-argument constructor, so this instance has no server object.
            UserMgrFactoryImpl theServer = new UserMgrFactoryImpl();

            java.net.InetAddress host = java.net.InetAddress.getLocalHost();
            String myAddress = host.getHostAddress();

            name = "rmi://".concat(myAddress).concat(":").concat(""+serverPort).concat("/UserMgrFactory");

            try {
                // Any RemoteException from creating the registry is printed. The code then goes on
                // to bind, expecting a registry to be reachable at that port.
                java.rmi.registry.LocateRegistry.createRegistry(serverPort);
            } catch (java.rmi.RemoteException e1) {
                AdminCommonTools.CMN_HandleOutput( "\n registry already running?");
            }

            // rebind replaces any earlier binding under the same name.
            Naming.rebind(name, theServer);
            AdminCommonTools.CMN_HandleOutput("UserMgrFactoryImpl bound in registry");
        } catch (java.rmi.RemoteException re) {
            AdminCommonTools.CMN_HandleOutput("could not connect to registry: " + " " + name);
            AdminCommonTools.CMN_HandleOutput("SolServerImpl error: " + re.getMessage());
            AdminCommonTools.CMN_TraceStack(1, re);
        } catch (Exception e) {
            AdminCommonTools.CMN_HandleOutput("Error while trying to connect to " + name);
            AdminCommonTools.CMN_HandleOutput("SolServerImpl error: " + e.getMessage());
            AdminCommonTools.CMN_TraceStack(1, e);
        }
    }

	/**
	 * Always reports that the account exists.
	 */
	@Override
	public boolean userAccountExists(SecurityToken token, UserObj obj)
			throws PDCCliException, RemoteException, Exception {
		return true;
	}


	/**
	 * Not implemented; always reports false.
	 */
	@Override
	public synchronized boolean isUserAnAdmin(SecurityToken token,
			String principal, byte[] credential) throws PDCCliException,
			RemoteException, Exception {
		return false;
	}

}
