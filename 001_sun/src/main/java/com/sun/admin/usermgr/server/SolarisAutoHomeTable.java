/*
 * Reads and writes a user's home-directory entry in the auto_home directory table reached through
 * the management scope. Each entry is keyed by user name and holds a value of the form
 * server:path. Every public method opens the table through openAutoHomeTable, works on one row
 * chosen by a template whose key column holds the user name, and closes the table in a finally
 * block, so no handle outlives a call. Get splits the stored value into the UserObj's
 * SolHomedirAttr, while add and modify join that attribute's server and pathname with the same
 * delimiter. Invalid-parameter and connection errors become SolServerDirTableException with codes
 * LM_2190 and LM_2194; access and admin errors are rethrown unchanged.
 */
package com.sun.admin.usermgr.server;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.AdminMgmtScope;
import com.sun.admin.cis.service.directorytable.DirectoryRow;
import com.sun.admin.cis.service.directorytable.DirectoryTable;
import com.sun.admin.cis.service.directorytable.DirectoryTableAccessException;
import com.sun.admin.cis.service.directorytable.DirectoryTableConnectionException;
import com.sun.admin.cis.service.directorytable.DirectoryTableDoesNotExistException;
import com.sun.admin.cis.service.directorytable.DirectoryTableException;
import com.sun.admin.cis.service.directorytable.DirectoryTableFactory;
import com.sun.admin.cis.service.directorytable.DirectoryTableInvalidParameterException;
import com.sun.admin.cis.service.directorytable.DirectoryTableRowNotUniqueException;
import com.sun.admin.cis.service.directorytable.TableDefinitions;
import com.sun.admin.usermgr.common.SolHomedirAttr;
import com.sun.admin.usermgr.common.SolServerDirTableException;
import com.sun.admin.usermgr.common.SolServerException;
import com.sun.admin.usermgr.common.UserObj;

import java.util.StringTokenizer;

public class SolarisAutoHomeTable {

    /**
     * Name of the table that is opened, or created when absent, on every call.
     */
    private String table = new String("auto_home");
    private String emptyString = new String("");
    private String fileType = new String("File");
    /**
     * Column names rather than positions; each method turns them into indexes through the
     * definitions of the table it has just opened.
     */
    private String keyCol = "key";
    private String valueCol = "value";
    /**
     * Joins server and path when add and modify build a value, and splits them when get reads one
     * back, so both sides depend on this one character.
     */
    private String pathDelimiter = ":";
    /**
     * Supplies the directory table URL, and the management server name that get uses when a stored
     * value has no server part.
     */
    private AdminMgmtScope scope;


    public SolarisAutoHomeTable(AdminMgmtScope scope) {
        this.scope = scope;
    }

    /* ================== openAutoHomeTable  ==================
     * open auto_home file/NIS table
     */

    private DirectoryTable openAutoHomeTable()
                       throws SolServerDirTableException, DirectoryTableException {
        // Returns an open table that the caller owns and must close; each public method does so in
        // its finally block. Only invalid-parameter and connection errors are mapped to message
        // codes here, and any other DirectoryTableException, including one thrown by create,
        // propagates as is.
        DirectoryTable f = null;
        // get the directory table instance

        try {
            f = DirectoryTableFactory.getDirectoryTableInstance(scope.toDirectoryTableURL());
        } catch (DirectoryTableInvalidParameterException ipe) {
            throw new SolServerDirTableException("LM_2190");
        } catch (DirectoryTableConnectionException dce) {
            throw new SolServerDirTableException("LM_2194");
        }

        // open the file/nis table, creating it if it does not exist

        try {
            f.open(table);
            return f;
        } catch (DirectoryTableDoesNotExistException dte) {
            // A missing table is created rather than reported, and the same instance is returned,
            // so later lookups find no row instead of failing on open.
            f.create(table);
            return f;
        } catch (DirectoryTableInvalidParameterException ip) {
            throw new SolServerDirTableException("LM_2190");
        } catch (DirectoryTableConnectionException dce) {
            throw new SolServerDirTableException("LM_2194");
        }
    }

    /* ================== getAutoHomeRow  ==================
     * Get one row of auto_home table
     */

    public UserObj getAutoHomeRow(UserObj userObj)
        throws SolServerException, AdminException {

        AdminCommonTools.CMN_Trace3("in getAutoHomeRow");

        DirectoryTable autoHomeTable = null;

        try {
            // The open sits outside the try that owns the finally, so when it throws there is no
            // table to close.
            autoHomeTable = openAutoHomeTable();
        } catch (SolServerDirTableException sdte) {
            throw sdte;
        } catch (AdminException adme) {
            throw adme;
        }

        try {
            TableDefinitions tableDef = autoHomeTable.getCurrentTableDefinitions();
            // Only the key column is filled, so the user name is the sole search value given to
            // getFirstRow.
            DirectoryRow tupleTemplate = new DirectoryRow(tableDef.getNumberOfColumns());

            SolHomedirAttr solHomedirAttr = userObj.getSolHomedirAttr();

            tupleTemplate.putColumn(tableDef.getColumnNumber(keyCol), userObj.getUserName());

            DirectoryRow row = autoHomeTable.getFirstRow(tupleTemplate);

            if (row == null) {
                AdminCommonTools.CMN_Trace1("AutoHome " + userObj.getUserName() + " does not exist");
                // A missing entry is an error here, while deleteAutoHomeRow treats the same case
                // as success.
                throw new SolServerException("EXM_SUS20", userObj.getUserName());
            }

            String value = row.getColumn(tableDef.getColumnNumber(valueCol));

            //
            // Value is split into server and pathname at the delimiter
            //

            StringTokenizer strtok = new StringTokenizer( value, pathDelimiter);
            String server = null;
            String dir = null;
            // The value is split at each ":", so "srv1:/export/home/jdoe" gives server "srv1" and
            // dir "/export/home/jdoe". StringTokenizer skips empty tokens; a value with only a local
            // path, such as "/export/home/jdoe", is on the managed server. An empty value ends the
            // method with NoSuchElementException, which none of these catch clauses handle. A
            // pathname holding another ":" keeps only the part before it.
            if (strtok.countTokens() > 1)
                server = strtok.nextToken();
            else
                server = scope.getMgmtServerName();
            dir = strtok.nextToken();

            solHomedirAttr.setServer(server);
            solHomedirAttr.setPathname(dir);
            // Marks the home directory as coming from auto_home; the attribute object taken from
            // userObj is updated and set back, and the same userObj is returned.
            solHomedirAttr.setAutomount(true);
            userObj.setSolHomedirAttr(solHomedirAttr);


        } catch (SolServerException sse) {
            throw sse;
        } catch (DirectoryTableInvalidParameterException ip) {
            throw new SolServerDirTableException("LM_2190");
        } catch (DirectoryTableAccessException da) {
            throw da;
        } catch (DirectoryTableConnectionException dce) {
            throw new SolServerDirTableException("LM_2194");
        } catch (AdminException adme) {
            throw adme;
        } finally {
            // Runs on success and on every exception, including the not-found case, so the table
            // is closed once per call.
            if (autoHomeTable != null)
                autoHomeTable.close();
        }

        return userObj;
    }

    /* ================== addAutoHomeRow  ==================
     * Add an entry for auto_home table
     */

    public void addAutoHomeRow(UserObj userObj)
                 throws SolServerException, AdminException {

        AdminCommonTools.CMN_Trace3("in addAutoHomeRow");

        DirectoryTable autoHomeTable = null;

        // open auto home table
        try {
            autoHomeTable = openAutoHomeTable();
        } catch (SolServerDirTableException sdte) {
            throw sdte;
        } catch (AdminException adme) {
            throw adme;
        }

        SolHomedirAttr solHomedirAttr = userObj.getSolHomedirAttr();

        // With server "srv1" and pathname "/export/home/jdoe" this gives "srv1:/export/home/jdoe",
        // the form getAutoHomeRow splits back apart. Both parts must be non-null, since concat is
        // called on each.
        String objValue = solHomedirAttr.getServer().concat(pathDelimiter).concat(solHomedirAttr.getPathname());

        try {
            TableDefinitions tableDef = autoHomeTable.getCurrentTableDefinitions();
            DirectoryRow tupleTemplate = new DirectoryRow(tableDef.getNumberOfColumns());

            tupleTemplate.putColumn(tableDef.getColumnNumber(keyCol), userObj.getUserName());
            tupleTemplate.putColumn(tableDef.getColumnNumber(valueCol), objValue);

            autoHomeTable.addRow(tupleTemplate);

        } catch (DirectoryTableRowNotUniqueException avee) {
            //
            // Entry exists so just change the value
            //

            AdminCommonTools.CMN_Trace1("AutoHome Entry already exists - can't add");
            // An existing key makes addRow throw DirectoryTableRowNotUniqueException, and the
            // entry is then replaced by deleting on the key and adding the new row, so add also
            // overwrites. Any failure during that replacement is only traced, and the method still
            // returns normally.
            try {
            TableDefinitions tableDef = autoHomeTable.getCurrentTableDefinitions();
            DirectoryRow tupleTemplate = new DirectoryRow(tableDef.getNumberOfColumns());

            tupleTemplate.putColumn(tableDef.getColumnNumber(keyCol), userObj.getUserName());

            // Deletes using the key-only template; that same template then gets the value column
            // and is added as the new row.
            autoHomeTable.deleteRow(tupleTemplate);

            tupleTemplate.putColumn(tableDef.getColumnNumber(keyCol), userObj.getUserName());
            tupleTemplate.putColumn(tableDef.getColumnNumber(valueCol), objValue);
            autoHomeTable.addRow(tupleTemplate);

            } catch (Exception ee) {
                AdminCommonTools.CMN_Trace1("failed to modify auto_home entry during AddUser");
            }

        } catch (DirectoryTableInvalidParameterException ip) {
            throw new SolServerDirTableException("LM_2190");
        } catch (DirectoryTableAccessException da) {
            throw da;
        } catch (DirectoryTableConnectionException dce) {
            throw new SolServerDirTableException("LM_2194");
        } catch (AdminException adme) {
            throw adme;
        } finally {
            if (autoHomeTable != null)
                autoHomeTable.close();
        }
    }


    /* ================== modifyAutoHomeRow  ==================
     * Modify an entry for auto_home table
     */

    public void modifyAutoHomeRow(UserObj oldUserObj, UserObj newUserObj)
                throws SolServerException, AdminException {

        AdminCommonTools.CMN_Trace3("in modifyAutoHomeRow");

        DirectoryTable autoHomeTable = null;

        //
        // open auto home table
        //

        try {
            autoHomeTable = openAutoHomeTable();
        } catch (SolServerDirTableException sdte) {
            throw sdte;
        } catch (AdminException adme) {
            throw adme;
        }

        try {
            TableDefinitions tableDef = autoHomeTable.getCurrentTableDefinitions();
            DirectoryRow tupleTemplate = new DirectoryRow(tableDef.getNumberOfColumns());

            //
            // Username could have been changed
            //

            String userName = oldUserObj.getUserName();
            // Whether or not the names differ, userName ends up equal to newUserObj's name, so the
            // lookup always uses the new name.
            if (!userName.equals(newUserObj.getUserName())) {
                userName = newUserObj.getUserName();
            }

            tupleTemplate.putColumn(tableDef.getColumnNumber(keyCol), userName);

            DirectoryRow oldObj = autoHomeTable.getFirstRow(tupleTemplate);

            // Same EXM_SUS20 error as get when no row has the key.
            if (oldObj == null) {
                AdminCommonTools.CMN_Trace1("AutoHome " + userName + " does not exist");
                throw new SolServerException("EXM_SUS20", userName);
            }

            // A separate row is built so that modifyRow can swap the found row for it; its value
            // uses the same server:path form as add.
            DirectoryRow newObj = new DirectoryRow(tableDef.getNumberOfColumns());

            SolHomedirAttr solHomedirAttr = oldUserObj.getSolHomedirAttr();

            String objValue = solHomedirAttr.getServer().concat(pathDelimiter).concat(solHomedirAttr.getPathname());
            newObj.putColumn(tableDef.getColumnNumber(keyCol), oldUserObj.getUserName());
            newObj.putColumn(tableDef.getColumnNumber(valueCol), objValue);

            autoHomeTable.modifyRow(oldObj, newObj);
        } catch (SolServerException sse) {
            throw sse;
        } catch (DirectoryTableInvalidParameterException ip) {
            throw new SolServerDirTableException("LM_2190");
        } catch (DirectoryTableAccessException da) {
            throw da;
        } catch (DirectoryTableConnectionException dce) {
            throw new SolServerDirTableException("LM_2194");
        } catch (AdminException adme) {
            throw adme;
        } finally {
            if (autoHomeTable != null)
                autoHomeTable.close();
        }
    }


    /* ================== deleteAutoHomeRow   ==================
     * Delete a row in the auto home table
     */

    public void deleteAutoHomeRow(UserObj userObj)
                 throws SolServerException, AdminException {

        AdminCommonTools.CMN_Trace3("in deleteAutoHomeRow");

        DirectoryTable autoHomeTable = null;

        // open auto home table

        try {
            autoHomeTable = openAutoHomeTable();
        } catch (SolServerDirTableException sdte) {
            throw sdte;
        } catch (AdminException adme) {
            throw adme;
        }

        try {
            TableDefinitions tableDef = autoHomeTable.getCurrentTableDefinitions();
            DirectoryRow tupleTemplate = new DirectoryRow(tableDef.getNumberOfColumns());

            tupleTemplate.putColumn(tableDef.getColumnNumber(keyCol), userObj.getUserName());

            // The key-only template finds the row; the full row that comes back is what deleteRow
            // receives.
            DirectoryRow row = autoHomeTable.getFirstRow(tupleTemplate);

            //
            // If dont find entry just return as success sync
            //

            if (row == null) {
                // No entry is treated as already in sync, and the method returns without error;
                // the finally block still closes the table.
                return;
            }
            autoHomeTable.deleteRow(row);
        } catch (DirectoryTableInvalidParameterException ip) {
            throw new SolServerDirTableException("LM_2190");
        } catch (DirectoryTableAccessException da) {
            throw da;
        } catch (DirectoryTableConnectionException dce) {
            throw new SolServerDirTableException("LM_2194");
        } catch (AdminException adme) {
            throw adme;
        } finally {
            if (autoHomeTable != null)
                autoHomeTable.close();
        }
    }
}
