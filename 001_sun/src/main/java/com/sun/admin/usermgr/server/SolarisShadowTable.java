/*
 * Reads and writes each user's password-aging row in a directory table named shadow, for the
 * management scope given at construction. When that scope is NIS+, it also keeps the matching cred
 * table entries in step by running the nistbladm and nisaddcred utilities. Each public method
 * opens the table through openShadowTable, finds the user's row through a query row that holds
 * only the name column, acts on that row and closes the table in a finally block. Account expiry
 * moves between the date string of SolAccountAttr and a count of days since the epoch in GMT in
 * the expire column, and a lock is stored as a marker in place of the password hash. Passwords
 * arrive encrypted for the session; they are decrypted through the caller's authenticated server
 * context and converted with AdminSecurityUtil.createUnixPassword before being stored, and only
 * the cred setup receives the clear text.
 */
package com.sun.admin.usermgr.server;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.AdminMgmtScope;
import com.sun.admin.cis.common.AdminProps;
import com.sun.admin.cis.server.AdminServerImpl;
import com.sun.admin.cis.service.directorytable.DirectoryRow;
import com.sun.admin.cis.service.directorytable.DirectoryTable;
import com.sun.admin.cis.service.directorytable.DirectoryTableAccessException;
import com.sun.admin.cis.service.directorytable.DirectoryTableConnectionException;
import com.sun.admin.cis.service.directorytable.DirectoryTableDoesNotExistException;
import com.sun.admin.cis.service.directorytable.DirectoryTableException;
import com.sun.admin.cis.service.directorytable.DirectoryTableFactory;
import com.sun.admin.cis.service.directorytable.DirectoryTableInvalidParameterException;
import com.sun.admin.cis.service.directorytable.TableDefinitions;
import com.sun.admin.cis.service.security.AdminSecurityUtil;
import com.sun.admin.cis.service.security.SecurityToken;
import com.sun.admin.cis.service.security.ServerSecurityContext;
import com.sun.admin.usermgr.common.SolAccountAttr;
import com.sun.admin.usermgr.common.SolPasswordAttr;
import com.sun.admin.usermgr.common.SolServerDirTableException;
import com.sun.admin.usermgr.common.SolServerException;
import com.sun.admin.usermgr.common.UserObj;

import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class SolarisShadowTable {

    /**
     * Table name passed to DirectoryTable.open on every operation; it is static, so all instances
     * share it.
     */
    private static String tableName = "shadow";

    private String emptyString = new String("");
    private String fileType = new String("File");
    /**
     * Seconds per day, used in both directions of the epoch-day conversion and for the lastchg
     * value.
     */
    private long secondsInaDay = 86400;
    private String GMT_TIMEZONE = "GMT";
    private String nullPassword = "";
    /**
     * Stored in the password column instead of a hash to mark a locked account; getShadowRow and
     * modifyShadowRow compare against it exactly, case included.
     */
    private String accountLockedValue = "*LK*";
    /**
     * These column names are resolved to indexes through the table's current TableDefinitions at
     * each use, so they must match the table's column names exactly.
     */
    private String nameCol = "name";
    private String passwdCol = "passwd";
    private String lastchngCol = "lastchg";
    private String minCol = "min";
    private String maxCol = "max";
    private String warnCol = "warn";
    private String inactiveCol = "inactive";
    private String exCol = "expire";
    private String flagCol = "flag";

    // Note: We dont use encrypted password since we get raw password,
    // encrypted using session key from usermgr. We will encrypt it ourselves

    private AdminMgmtScope scope;

    /**
     * Keeps the scope for later calls: it supplies the directory table URL in openShadowTable, and
     * its type and domain name decide whether NIS+ cred work runs and shape the principal names it
     * uses.
     */
    public SolarisShadowTable(AdminMgmtScope scope) throws SolServerException {
        this.scope = scope;
    }

    /*
     * This method converts the accountExpires value to Directory Format
     * (days since the epoch)
     */

    private String setUpExpirationDate(String expires) {

        // An empty result stands for no expiry and is written unchanged to the expire column.
        String returnValue = "";

        if (expires == null || expires.equals(emptyString))

        /* If no expiry date is given we return an empty value */
        {
            return returnValue;
        }

        // Non-lenient parsing makes out-of-range fields raise a ParseException instead of rolling
        // over, and the GMT zone keeps the day count independent of the server's time zone.
        DateFormat dateFormat = new SimpleDateFormat(SolAccountAttr.DATE_FORMAT);
        dateFormat.setTimeZone(TimeZone.getTimeZone(GMT_TIMEZONE));
        dateFormat.setLenient(false);

        Date date = null;
        try {
            date = dateFormat.parse(expires);

        } catch (Exception ex) {
            // Unparseable input is treated like no expiry instead of failing the whole add or
            // modify.
            return returnValue; // Return an empty value
        }

        // Integer division floors milliseconds to whole days: a parse result of 172800000 ms gives
        // 172800 seconds and then day 2.
        return (String.valueOf(date.getTime() / 1000/ secondsInaDay));

    }

    /*
     * This method converts a shadow expire value in days to a date string
     */

    private String getExpirationDate(String days)  {

        // Converts the day count back to seconds and adds one, so the instant falls one second
        // after midnight GMT of that day; for example, 2 gives 172801 s here and 172801000 ms
        // below. A non-numeric value throws NumberFormatException, which this method does not
        // catch.
        long priorExpTime = (Long.parseLong(days)*(secondsInaDay)+ 1);
        priorExpTime = priorExpTime *1000;

        Date priorExpDate = new Date(priorExpTime);

        // Uses the same pattern and GMT zone as setUpExpirationDate, so both conversions agree on
        // where a day begins.
        DateFormat dateFormat = new SimpleDateFormat(SolAccountAttr.DATE_FORMAT);
        dateFormat.setTimeZone(TimeZone.getTimeZone(GMT_TIMEZONE));
        dateFormat.setLenient(false);

        String returnVal = dateFormat.format(priorExpDate);

        return (returnVal);
    }

    /*
     * This method checks to see if cred table processing is necessary
     * Depending on the value set in Admin Server Properties, it will
     * be done or it will be skipped.
     */

    private boolean isCredProcessingNecessary() {
        // Cred processing is on when the property is missing, blank or exactly "on" after
        // trimming, and the match is case-sensitive. Any other value turns it off, and an
        // exception while reading the properties falls through to true. A new AdminProps is built
        // on every call.
        String ONPROPERTY = "on";

        AdminProps props;
        try {
            props = new AdminProps("admin.server.properties",
                    "AdminServer.properties",
                    0);
            String prop = props.getAdminProp("admin.server.usermgr.manage.cred.table");

            if (prop != null) {
                prop = prop.trim();
                if ( prop.trim().length() == 0) {
                    return true;
                } else if (prop.equals(ONPROPERTY))
                    return true;
                else
                    return false;
            } else {
                return true;
            }

        } catch (Exception e) {}

        return true;
    }

    /*
     * This method will change the username in the cred table if it is NIS+
     */

    private void modifyCredUserName(String newName, String oldName) throws AdminException {

        //If it is not NIS+ ignore it

        if (!scope.getMgmtScopeType().equals("nisplus"))
            return;

        if (!isCredProcessingNecessary())
            return;

        String nisDomain = scope.getMgmtDomainName();

        // Builds the principal as name.domain and adds a trailing dot when the domain lacks one;
        // for example, u1 in d.test gives u1.d.test.
        String oldPrincipal = new String(oldName + "." + nisDomain);
        if (!oldPrincipal.endsWith("."))
            oldPrincipal = oldPrincipal.concat(".");

        String newPrincipal = new String(newName + "." + nisDomain);
        if (!newPrincipal.endsWith("."))
            newPrincipal = newPrincipal.concat(".");

        // Sets cname to the new principal on the LOCAL-auth entry matching the old principal in
        // cred.org_dir; the DES entry is handled by the second command below. If either command
        // fails, the failure is only traced and the method goes on.
        String cmd = new String("/usr/bin/nistbladm" + " -E cname=" + newPrincipal +
                " [cname=" + oldPrincipal + "," + "auth_type=LOCAL]" + ",cred.org_dir");

        try {
            AdminCommonTools.CMN_exec(cmd, true);
        } catch (Exception e) {
            // ignore returned output string, just trace stderr or exception thrown
            AdminCommonTools.CMN_Trace1("nistbladm to change principal name in cred table failed");
        }

        cmd = new String("/usr/bin/nistbladm" + " -E cname=" + newPrincipal +
                " [cname=" + oldPrincipal + "," + "auth_type=DES]" + ",cred.org_dir");

        try {
                    AdminCommonTools.CMN_exec(cmd, true);
        } catch (Exception e) {
            // ignore returned output string, just trace stderr or exception thrown
            AdminCommonTools.CMN_Trace1("nistbladm to change principal name in cred table failed");
        }

        return;

    }

    /*
     * This method will remove the cred entry of a removed user.
     */

    private void removeCredTableEntry(UserObj user) throws AdminException {

        //If it is not NIS+ ignore it

        if (!scope.getMgmtScopeType().equals("nisplus"))
            return;

        if (!isCredProcessingNecessary())
            return;

        String nisDomain = scope.getMgmtDomainName();
        String userName = user.getUserName();
        // Without a user name there is no principal to remove, so the method returns quietly.
        if ((userName == null) || (userName.trim().length() == 0))
            return;

        String principal = new String(userName + "." + nisDomain);
        if (!principal.endsWith("."))
            principal = principal.concat(".");

        // Passed as an argument array to Runtime.exec, so the principal reaches nisaddcred as one
        // argument with no shell parsing. A nonzero exit status is only traced.
        String[] cmd = {"nisaddcred", "-r", principal};
        try {
            if (runCommand(cmd) != 0)
                AdminCommonTools.CMN_Trace1("nisaddcred to remove cred table entry failed");
        } catch (Exception e) {
            // just trace the exception thrown
            AdminCommonTools.CMN_Trace1("nisaddcred to remove cred table entry failed");
        }
        return;
    }

    /*
     * This method will setup a NIS+ cred table entried for user
     * when it is done locally by calling utilities
     */

    private void setupCredTableEntry(UserObj user, String passwd) throws AdminException {

        //If it is not NIS+ ignore it

        if (!scope.getMgmtScopeType().equals("nisplus"))
            return;

        // With a blank password no DES credential can be made, so no cred entries are created at
        // all. The guards below also return quietly on a blank uid or name.
        if ((passwd == null) || (passwd.trim().length() == 0))
            return;

        if (!isCredProcessingNecessary())
            return;

        String nisDomain = scope.getMgmtDomainName();
        String[] cred;
        String userID = user.getUserID();
        if ((userID == null) || (userID.trim().length() == 0))
            return;

        String userName = user.getUserName();
        if ((userName == null) || (userName.trim().length() == 0))
            return;

        String principal = new String(userName + "." + nisDomain);
        if (!principal.endsWith("."))
            principal = principal.concat(".");

        // First credential: the local one, which ties the numeric uid to the NIS+ principal.
        cred = new String[] {"nisaddcred", "-p", userID, "-P", principal, "local"};

        try {
            runCommand(cred);
        } catch (Exception e) {
            // ignore exceptions
        }

        // Second credential: a DES entry with netname unix.uid@domain, using the clear-text
        // password given with -l. The exit statuses and exceptions of both commands are ignored.
        String unixPrincipal = new String("unix" + "." + userID + "@" + nisDomain);

        cred = new String[] {"nisaddcred", "-p", unixPrincipal, "-P", principal,
                "-l", passwd, "des"};

        try {
            runCommand(cred);
        } catch (Exception e) {
            // ignore exceptions
        }

        return;
    }

    /*
     * Runs a command, drains its output, waits for it and closes its streams.
     * Returns the exit status of the command.
     */

    private int runCommand(String[] cmd) throws Exception {
        Process p = Runtime.getRuntime().exec(cmd);
        try {
            // Closing stdin first means the child sees end of input instead of waiting for it.
            p.getOutputStream().close();
            byte[] buf = new byte[512];
            InputStream in = p.getInputStream();
            // Standard output is read to its end before standard error, and only then is the exit
            // status awaited; the bytes read are discarded.
            while (in.read(buf) != -1) {}
            InputStream err = p.getErrorStream();
            while (err.read(buf) != -1) {}
            return p.waitFor();
        } finally {
            // The streams are closed even when reading or waiting throws, so the process pipes are
            // released on every path.
            p.getInputStream().close();
            p.getErrorStream().close();
            p.getOutputStream().close();
        }
    }

    private DirectoryTable openShadowTable() throws SolServerDirTableException,
        DirectoryTableException {

        DirectoryTable table = null;
        try {
            // Creates a new table instance for the scope's directory URL on each call; the caller
            // owns it and must close it.
            table = DirectoryTableFactory.getDirectoryTableInstance(scope.toDirectoryTableURL());
            table.open(tableName);

        } catch (DirectoryTableInvalidParameterException e1) {
            // Three failure kinds map to message codes. Any other DirectoryTableException from the
            // factory or from open propagates unchanged, and because the public methods catch it
            // as AdminException, it must be an AdminException subtype.
            throw new SolServerDirTableException("LM_2170");
        } catch (DirectoryTableDoesNotExistException e2) {
            throw new SolServerDirTableException("LM_2171");
        } catch (DirectoryTableConnectionException e4) {
            throw new SolServerDirTableException("LM_2174");
        }

        return table;
    }

    /**
     * Delete a shadow entry by name
     * @param user User whose shadow entry is deleted
     */
    public void deleteShadowRow(UserObj user) throws SolServerException,
        AdminException {

        DirectoryTable table = null;
        try { // try dirtableex
            // The catches only rethrow open failures as they are; the finally below closes the
            // table only after it has been opened.
            table = openShadowTable();

        } catch (SolServerDirTableException f1) {
            throw (f1);
        } catch (AdminException f2) {
            throw (f2);
        }

        try { // try finally
            try { // try all
                TableDefinitions tableDefinitions;
                tableDefinitions = table.getCurrentTableDefinitions();
                // seek to the row with the shadow
                DirectoryRow row = new DirectoryRow(tableDefinitions.getNumberOfColumns());
                // Query row with only the name column filled; getFirstRow is looked up with it and
                // returns null when nothing is found.
                row.putColumn(tableDefinitions.getColumnNumber(nameCol), user.getUserName());

                DirectoryRow result = table.getFirstRow(row);
                // Even with no shadow row, the cred entry is still removed, so a user without a
                // shadow entry also loses its NIS+ credentials.
                if (result == null) {
                    // Still try to remove cred if exists.

                    removeCredTableEntry(user);
                    return;
                } else {
                    // Remove Cred Tables first and then delete shaow

                    removeCredTableEntry(user);
                    // Cred entries are removed before the row, so if deleteRow fails the
                    // credentials are already gone.
                    table.deleteRow(result);
                }
            } catch (DirectoryTableInvalidParameterException e6) {
                // Access errors pass through unchanged, while invalid-parameter and connection
                // errors become coded SolServerDirTableExceptions; every public method repeats the
                // same mapping.
                throw new SolServerDirTableException("LM_2170");
            } catch (DirectoryTableAccessException e7) {
                throw (e7);
            } catch (DirectoryTableConnectionException e4) {
                throw new SolServerDirTableException("LM_2174");
            } catch (AdminException f4) {
                throw (f4);
            }
        } finally {
            if (table != null) {
                table.close();
            }
        }
    }

    /**
     * Add an entry to the shadow file
     * which are specific to this solaris
     *
     * @param user The user with the user name and the password attrs to set
     * @param server Server used to decrypt the password
     * @param token Security token of the caller
     */
    public void addShadowRow(UserObj user, AdminServerImpl server, SecurityToken token)
            throws SolServerException,
            AdminException {

        // Precondition: the user must carry password attrs, since getPasswd is called on them
        // directly.
        SolPasswordAttr passwordAttr = user.getSolPasswordAttr();


        // decrypt password

        String unixEncryptedPassword = nullPassword;
        String clearTextPassword = nullPassword;
        try {
            // Decryption happens before the table is opened, so a bad token or password fails
            // without touching the table. With no password bytes both values stay empty, which
            // gives an empty password column and no cred entries.
            ServerSecurityContext context = server.getAuthenticatedContext(token);
            byte [] password = passwordAttr.getPasswd();
            if (password != null) {
                clearTextPassword = context.decryptPassword(password);
                unixEncryptedPassword = AdminSecurityUtil.createUnixPassword(clearTextPassword);
            }
        } catch (AdminException e1) {
            AdminCommonTools.CMN_HandleOutput("Shadow Entry " + user.getUserName() + " could not decrypt password");
            throw (e1);
        }

        DirectoryTable table = null;
        try { // try dirtableex
            table = openShadowTable();

        } catch (SolServerDirTableException f1) {
            throw (f1);
        } catch (AdminException f2) {
            throw (f2);
        }

        try { // try finally
            try { // try all

                TableDefinitions tableDefinitions;
                tableDefinitions = table.getCurrentTableDefinitions();
                // seek to the row with the shdaow
                DirectoryRow row = new DirectoryRow(tableDefinitions.getNumberOfColumns());
                row.putColumn(tableDefinitions.getColumnNumber(nameCol), user.getUserName());

                // Set to the encrypted passwd

                row.putColumn(tableDefinitions.getColumnNumber(nameCol), user.getUserName());
                // A new row gets only the name, password, aging and expire columns; lastchg and
                // flag are not put here.
                row.putColumn(tableDefinitions.getColumnNumber(passwdCol), unixEncryptedPassword);

                row.putColumn(tableDefinitions.getColumnNumber(maxCol),
                        passwordAttr.getMustChangeDays());
                row.putColumn(tableDefinitions.getColumnNumber(minCol),
                        passwordAttr.getCannotChangeDays());
                row.putColumn(tableDefinitions.getColumnNumber(warnCol),
                        passwordAttr.getAlertChangeDays());
                row.putColumn(tableDefinitions.getColumnNumber(inactiveCol),
                        passwordAttr.getInactiveDays());

                // Convert the account expiry to days since the epoch

                SolAccountAttr accountAttr = user.getSolAccountAttr();
                String value = "";
                if (accountAttr != null) {
                    // Missing account attrs, a missing expiry date and an unparseable one all give
                    // an empty expire column.
                    value = setUpExpirationDate(accountAttr.getAccountExpires());
                }
                row.putColumn(tableDefinitions.getColumnNumber(exCol), value);

                table.addRow(row);


                // Create appropriate cred table entries for NIS+ etc.


                try {
                    // Cred setup runs after the row is added; if it throws, the shadow row stays
                    // added.
                    setupCredTableEntry(user, clearTextPassword);
                } catch (AdminException a1) {
                    throw (a1);
                }
            } catch (DirectoryTableInvalidParameterException e6) {
                throw new SolServerDirTableException("LM_2170");
            } catch (DirectoryTableAccessException e7) {
                throw (e7);
            } catch (DirectoryTableConnectionException e4) {
                throw new SolServerDirTableException("LM_2174");
            } catch (AdminException f4) {
                throw (f4);
            }
        } finally {
            if (table != null) {
                table.close();
            }
        }
        return;
    }

    /*
     * Returns a given UserObj with shadow attributes set
     */

    public UserObj getShadowRow(UserObj user)
            throws SolServerException, AdminException {

        DirectoryTable table = null;
        try { // try dirtableex
            table = openShadowTable();

        } catch (SolServerDirTableException f1) {
            throw (f1);
        } catch (AdminException f2) {
            throw (f2);
        }

        // Init most values in password/accountAttr to null

        SolPasswordAttr password = user.getSolPasswordAttr();
        // Missing attrs objects are created and attached to the user, so the caller's object
        // changes even if the lookup then fails.
        if (password == null) {
            password = new SolPasswordAttr();
            user.setSolPasswordAttr(password);
        }
        password.setChangePassword(false);
        // Password bytes are never returned to the caller; they are cleared here and again after
        // the row is read.
        password.setPasswd(null);

        SolAccountAttr accountAttr = user.getSolAccountAttr();
        if (accountAttr == null) {
            accountAttr = new SolAccountAttr();
            user.setSolAccountAttr(accountAttr);
        }

        accountAttr.setAccountExpires(null);

        String userName = user.getUserName();



        try {
            TableDefinitions tableDefinitions;


            tableDefinitions = table.getCurrentTableDefinitions();
            // seek to the row with the shdaow
            DirectoryRow row = new DirectoryRow(tableDefinitions.getNumberOfColumns());
            row.putColumn(tableDefinitions.getColumnNumber(nameCol), userName);
            DirectoryRow result = table.getFirstRow(row);

            if (result == null) {
                AdminCommonTools.CMN_HandleOutput("Shadow " + userName + " does not exist");
                // A missing row is reported as EXM_SUS4 with the user name, after the attrs have
                // already been reset.
                throw new SolServerException("EXM_SUS4", userName);
            }
            // Aging columns are copied as the stored strings, with no numeric check.
            password.setMustChangeDays(
                    result.getColumn(tableDefinitions.getColumnNumber(maxCol)));
            password.setCannotChangeDays(
                    result.getColumn(tableDefinitions.getColumnNumber(minCol)));
            password.setAlertChangeDays(
                    result.getColumn(tableDefinitions.getColumnNumber(warnCol)));
            password.setInactiveDays(
                    result.getColumn(tableDefinitions.getColumnNumber(inactiveCol)));

            // A locked account has the lock marker as its password

            String pwd = result.getColumn(tableDefinitions.getColumnNumber(passwdCol));
            // Lock status comes only from an exact match with the marker.
            if (pwd.equals(accountLockedValue)) {
                accountAttr.setAccountIsLocked(true);
            } else accountAttr.setAccountIsLocked(false);

            // convert the accountExirpes Value

            String priorExpDays = result.getColumn(tableDefinitions.getColumnNumber(exCol));
            if (priorExpDays == null || priorExpDays.equals(emptyString)) {
                // Empty Value: no expiration date

                accountAttr.setAccountExpires("");
            } else {
                // A stored day count such as 2 becomes the formatted GMT date of day 2 after the
                // epoch.
                String expirationDays = getExpirationDate(priorExpDays);
                accountAttr.setAccountExpires(expirationDays);
            }

            // A non-empty password column means the user has a password

            if (pwd.length() != 0)
                password.setHasPassword(true);
            else  password.setHasPassword(false);
            // The hasPassword test above is true for the lock marker too, since the marker is
            // non-empty. The change flag and password bytes are reset once more before the user is
            // returned.
            password.setChangePassword(false);
            password.setPasswd(null);

        } catch (SolServerException f1) {
            throw (f1);
        } catch (DirectoryTableInvalidParameterException e6) {
            throw new SolServerDirTableException("LM_2170");
        } catch (DirectoryTableAccessException e7) {
            throw (e7);
        } catch (DirectoryTableConnectionException e4) {
            throw new SolServerDirTableException("LM_2174");
        } catch (AdminException f4) {
            throw (f4);
        } finally {
            if (table != null) {
                table.close();
            }
        }
        // Returns the same object that was passed in, now carrying the shadow attributes.
        return user;
    }

    /**
     * Rewrites the user's shadow row from the given attrs, or adds it through addShadowRow when
     * the user has none. The password column keeps its stored value unless the password changed or
     * the lock state overrides it, and the expire column keeps its stored value when the user
     * carries no account attrs.
     */
    public void modifyShadowRow(UserObj user, AdminServerImpl server, SecurityToken token)
            throws SolServerException,
            AdminException {

        DirectoryTable table = null;
        // Stays empty unless a changed password is decrypted; only a non-blank value starts cred
        // setup at the end.
        String clearTextPassword = "";              // Decrypted Password
        try { // try dirtableex
            table = openShadowTable();

        } catch (SolServerDirTableException f1) {
            throw (f1);
        } catch (AdminException f2) {
            throw (f2);
        }

        try { // try finally
            try { // try all
                TableDefinitions tableDefinitions;
                tableDefinitions = table.getCurrentTableDefinitions();
                // seek to the row with the user
                DirectoryRow row = new DirectoryRow(tableDefinitions.getNumberOfColumns());
                row.putColumn(tableDefinitions.getColumnNumber(nameCol), user.getUserName());

                DirectoryRow result = table.getFirstRow(row);

                if (result != null) {

                    // Get the affected rows
                    DirectoryRow newRow = new DirectoryRow(tableDefinitions.getNumberOfColumns());
                    SolPasswordAttr passwordAttr = user.getSolPasswordAttr();

                    newRow.putColumn(tableDefinitions.getColumnNumber(nameCol), user.getUserName());
                    String passwdEntry = "";

                    // Starts from the stored hash, which is written back when the password did not
                    // change.
                    String encryptedPassword = result.getColumn(
                              tableDefinitions.getColumnNumber(passwdCol));

                    try {
                        // Any AdminException for the token aborts the modify before the row is
                        // changed.
                        server.getUserName(token);  // throws admin execption
                        if (passwordAttr.hasPasswordChanged()) {
                            // A changed password with no bytes leaves the column empty, so the
                            // account ends up with no password.
                            encryptedPassword = nullPassword;
                            try {
                                ServerSecurityContext context = server.getAuthenticatedContext(token);
                                byte [] password = passwordAttr.getPasswd();
                                if (password != null) {
                                    clearTextPassword = context.decryptPassword(password);
                                    encryptedPassword = AdminSecurityUtil.createUnixPassword(clearTextPassword);
                                }
                            } catch (AdminException ae1) {
                                AdminCommonTools.CMN_HandleOutput("Shadow Entry " + user.getUserName() +
                                        " could not decrypt password");
                                throw (ae1);
                            }
                        }
                    } catch (SolServerException c1) {
                        throw (c1);
                    } catch (AdminException abc) {
                        throw (abc);
                    }

                    // get the accountAttributes
                    SolAccountAttr accountAttr = user.getSolAccountAttr();

                    // convert to Locale Independant days; without account attrs the stored value stays
                    String value = result.getColumn(tableDefinitions.getColumnNumber(exCol));
                    // When account attrs are present the expiry is always recomputed, so an empty
                    // or unparseable date clears a stored expiry.
                    if (accountAttr != null)
                        value = setUpExpirationDate(accountAttr.getAccountExpires());

                    // Lock or unlock the account through the password column

                    if (accountAttr != null && accountAttr.isAccountLocked())
                        encryptedPassword = accountLockedValue;
                    else if (accountAttr != null && encryptedPassword.equals(accountLockedValue))  // unlocking
                        encryptedPassword = nullPassword;

                    // Locking writes the marker even over a newly set password. Unlocking a marked
                    // row without a new password leaves the column empty: stored *LK*, unlocked
                    // and password unchanged gives an empty password.
                    newRow.putColumn(tableDefinitions.getColumnNumber(passwdCol), encryptedPassword);
                    String lastChange = result.getColumn(tableDefinitions.getColumnNumber(lastchngCol));
                    // Only a password change resets lastchg, to today's day count since the epoch;
                    // for example, 1728000000000 ms gives 1728000000 s and then day 20000.
                    if (passwordAttr.hasPasswordChanged())
                        lastChange = String.valueOf(System.currentTimeMillis() / 1000 / secondsInaDay);
                    newRow.putColumn(tableDefinitions.getColumnNumber(lastchngCol), lastChange);
                    newRow.putColumn(tableDefinitions.getColumnNumber(maxCol),
                            passwordAttr.getMustChangeDays());
                    newRow.putColumn(tableDefinitions.getColumnNumber(minCol),
                            passwordAttr.getCannotChangeDays());
                    newRow.putColumn(tableDefinitions.getColumnNumber(warnCol),
                            passwordAttr.getAlertChangeDays());
                    newRow.putColumn(tableDefinitions.getColumnNumber(inactiveCol),
                            passwordAttr.getInactiveDays());
                    newRow.putColumn(tableDefinitions.getColumnNumber(exCol), value);
                    // flag is carried over unchanged from the stored row; the rest of the new row
                    // comes from the user's attrs.
                    newRow.putColumn(tableDefinitions.getColumnNumber(flagCol),
                            result.getColumn(tableDefinitions.getColumnNumber(flagCol)));
                    // modifyRow takes the stored row first and the replacement second. The cred
                    // setup that follows depends only on a decrypted password, so it runs even
                    // when the account is being locked.
                    table.modifyRow(result, newRow);

                    // Setup the cred table for NIS+

                    if (clearTextPassword.trim().length() != 0)
                        setupCredTableEntry(user, clearTextPassword);
                } else {
                    // Add shadow entry and return

                    try {
                        // The add decrypts the password again on its own; any failure is logged
                        // with the user-does-not-exist message before it is rethrown.
                        addShadowRow(user, server, token);
                    } catch (AdminException j1) {
                        AdminCommonTools.CMN_HandleOutput("User " +
                            user.getUserName() + " does not exist");
                        throw (j1);
                    }
                    return;
                }
            } catch (SolServerException f1) {
                throw (f1);
            } catch (DirectoryTableInvalidParameterException e6) {
                throw new SolServerDirTableException("LM_2170");
            } catch (DirectoryTableAccessException e7) {
                throw (e7);
            } catch (DirectoryTableConnectionException e4) {
                throw new SolServerDirTableException("LM_2174");
            } catch (AdminException f4) {
                throw (f4);
            }
        } finally {
            if (table != null) {
                table.close();
            }
        }
        return;
    }

    /*
     * modify username in the shadow table
     */

    public void modifyShadowUsername(String newName, String oldName)
            throws SolServerException, AdminException {

        // A blank old name cannot select a row, so nothing is renamed, not even in the cred table.
        if ((oldName == null) || (oldName.trim().length() == 0))
            return;

        DirectoryTable table = null;
        try { // try dirtableex
            table = openShadowTable();

        } catch (SolServerDirTableException f1) {
            throw (f1);
        } catch (AdminException f2) {
            throw (f2);
        }

        try { // try finally
            try { // try all
                TableDefinitions tableDefinitions;
                tableDefinitions = table.getCurrentTableDefinitions();
                // seek to the row with the user
                DirectoryRow row = new DirectoryRow(tableDefinitions.getNumberOfColumns());
                row.putColumn(tableDefinitions.getColumnNumber(nameCol), oldName);

                DirectoryRow result = table.getFirstRow(row);

                if (result != null) {

                    // first set up the old row

                    DirectoryRow newRow = new DirectoryRow(tableDefinitions.getNumberOfColumns());
                    // Key row holding only the old name. The fetched row is then given the new
                    // name and passed as the replacement, so all its other columns are kept.
                    newRow.putColumn(tableDefinitions.getColumnNumber(nameCol), oldName);

                    result.putColumn(tableDefinitions.getColumnNumber(nameCol), newName);
                    table.modifyRow(newRow, result); // modify username

                    // The cred rename runs after the table change and its errors propagate here.
                    // On the no-row path below they are swallowed, so a cred entry can be renamed
                    // even when no shadow row exists.
                    modifyCredUserName(newName, oldName);
                } else {
                    try {
                        modifyCredUserName(newName, oldName); // modify username for Cred Table
                    } catch (Exception b1) {}

                // No shadow entry for the old name. return

                    return;
                }
            } catch (DirectoryTableInvalidParameterException e6) {
                throw new SolServerDirTableException("LM_2170");
            } catch (DirectoryTableAccessException e7) {
                throw (e7);
            } catch (DirectoryTableConnectionException e4) {
                throw new SolServerDirTableException("LM_2174");
            } catch (AdminException f4) {
                throw (f4);
            }
        } finally {
            if (table != null) {
                table.close();
            }
        }
        return;
    }
}
