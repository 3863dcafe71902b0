/*
 * Reads and writes user entries in the passwd directory table reached through the management
 * scope, converting between table rows and UserObj objects. Each public method opens the table
 * through openPasswdTable, works on it and closes it in a finally block, so no table stays open
 * between calls; the only shared state is the scope and the column-name constants. Lookups build a
 * DirectoryRow holding only the key columns and pass it to getFirstRow to find the matching entry.
 * Adding and modifying first check for clashing UIDs or names. Group names are converted to and
 * from GIDs through SolarisGroupTable, and lower-level table errors are turned into
 * SolServerDirTableException with message keys.
 */
package com.sun.admin.usermgr.server;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.AdminMgmtScope;
import com.sun.admin.cis.common.FilterItem;
import com.sun.admin.cis.common.ListProperties;
import com.sun.admin.cis.service.directorytable.DirectoryFilter;
import com.sun.admin.cis.service.directorytable.DirectoryRow;
import com.sun.admin.cis.service.directorytable.DirectoryTable;
import com.sun.admin.cis.service.directorytable.DirectoryTableAccessException;
import com.sun.admin.cis.service.directorytable.DirectoryTableConnectionException;
import com.sun.admin.cis.service.directorytable.DirectoryTableDoesNotExistException;
import com.sun.admin.cis.service.directorytable.DirectoryTableException;
import com.sun.admin.cis.service.directorytable.DirectoryTableFactory;
import com.sun.admin.cis.service.directorytable.DirectoryTableInvalidParameterException;
import com.sun.admin.cis.service.directorytable.TableDefinitions;
import com.sun.admin.usermgr.common.SolGroupAttr;
import com.sun.admin.usermgr.common.SolHomedirAttr;
import com.sun.admin.usermgr.common.SolServerDirTableException;
import com.sun.admin.usermgr.common.SolServerException;
import com.sun.admin.usermgr.common.SolServicesAttr;
import com.sun.admin.usermgr.common.UserMgrIDAlreadyInUseException;
import com.sun.admin.usermgr.common.UserMgrNameAlreadyInUseException;
import com.sun.admin.usermgr.common.UserObj;

import java.util.Vector;

/**
 * This class accesses the passwd table file.
 */
public class SolarisPasswdTable {
    private String  emptyString     = new String("");
    private String  fileType        = new String("File");
    /**
     * These column names are resolved to column positions through TableDefinitions.getColumnNumber
     * on every access, so the code does not depend on the column order of the table.
     */
    private String  tableName       = "passwd";
    private String  nameCol         = "name";
    private String  passwdCol       = "passwd";
    private String  uidCol          = "uid";
    private String  gidCol          = "gid";
    private String  gcosCol         = "gcos";
    private String  homeCol         = "home";
    private String  shellCol        = "shell";
    /**
     * Written into the passwd column of every row that addPasswdRow creates; no password value
     * from the UserObj is stored in this table.
     */
    private String  xPassword       = "x";
    /**
     * Set once by the constructor; every operation builds its table URL, and any SolarisGroupTable
     * it needs, from this scope.
     */
    private AdminMgmtScope scope    = null;

    /**
     * Only stores the scope; no table is opened here, so connection problems surface on the first
     * operation, not at construction.
     */
    public SolarisPasswdTable(AdminMgmtScope scope)
      throws SolServerException {

	this.scope = scope;
    }

    /**
     * Open the Passwd Table file
     *
     * @throws SolServerDirTableException
     *         SolServerDirTable error
     */
    private DirectoryTable openPasswdTable() throws
      SolServerDirTableException, DirectoryTableException {

        DirectoryTable d = null;

        // Gets a table instance for the scope's directory URL and opens the passwd table on it;
        // the caller owns the returned table and must close it. Invalid-parameter, missing-table
        // and connection failures become SolServerDirTableException with distinct message keys,
        // while other DirectoryTableException types pass through to the caller.
        try {
            d = DirectoryTableFactory.
                getDirectoryTableInstance(scope.toDirectoryTableURL());

            d.open(tableName);

        } catch (DirectoryTableInvalidParameterException de) {
            throw new SolServerDirTableException("LM_2090");
        } catch (DirectoryTableDoesNotExistException de) {
            throw new SolServerDirTableException("LM_2091");
        } catch (DirectoryTableConnectionException de) {
            throw new SolServerDirTableException("LM_2094");
        }

        return d;
    }

    /**
     * Returns all of the available user rows from the password file
     *
     * @param lp The UserMgr ListProperties object
     * @return A Vector containing all of the UserObj objects from the file
     */

    public Vector getAllPasswdRows(ListProperties lp)
	throws SolServerException, AdminException {
	// Translates each FilterItem from the list properties into a DirectoryFilter entry on a passwd
	// column, fetches the matching rows, and builds one UserObj per row that holds only the name,
	// UID, description and type.
	final String me = "getAllPasswdRows";
	AdminCommonTools.CMN_Trace3("in " + me);

	DirectoryTable st = null;
	DirectoryFilter filters = null;

	Vector v = new Vector();
	try {

	    st = openPasswdTable();

            TableDefinitions tableDef = st.getCurrentTableDefinitions();
	    Vector filterVec = lp.getFilters();
	    filters = new DirectoryFilter(filterVec.size());

            // handle all of the filters...
            for (int f = 0; f < filterVec.size(); f++) {

                FilterItem fi = (FilterItem) filterVec.elementAt(f);
                String filterValue = fi.getValue();
                String filterAttr  = fi.getAttribute();
                // An attribute that matches none of the branches below leaves column at 0 and is
                // still added to the filter.
                int column = 0;

                if (filterAttr.equals("filter_user_name")) {
                    column = tableDef.getColumnNumber(nameCol);
                }
                else if (filterAttr.equals("filter_user_desc")) {
                    column = tableDef.getColumnNumber(gcosCol);
                }
                else if (filterAttr.equals("filter_user_id")) {
                    column = tableDef.getColumnNumber(uidCol);
                }
                else if (filterAttr.equals("filter_group_id")) {
                    column = tableDef.getColumnNumber(gidCol);
                }
                else if (filterAttr.equals("filter_user_group")) {
                    // The group filter names a group, but passwd rows store only a GID, so the
                    // name is converted through the group table and the filter compares the gid
                    // column against that GID; for example, if the group resolves to GID 10, rows
                    // are filtered on gid 10.
                    SolarisGroupTable groupTable =
                        new SolarisGroupTable(scope);
                    String gid = groupTable.translateNametoGID(fi.getValue());
                    column = tableDef.getColumnNumber(gidCol);
                    filterValue = gid;
                }

                // Boolean and comparison operators are taken from the FilterItem unchanged; only
                // the column and, for group filters, the value are rewritten.
                filters.add(column, fi.getBooleanOperator(), fi.getOperator(),
			    filterValue);
            }

	    DirectoryRow dr = st.getAll(filters);

            // A null result means there are no rows, so an empty Vector is returned; the finally
            // block still closes the table.
            if (dr == null)
                return v;

	    // Row indexes are 1-based, so the loop runs from 1 through getNumberOfRows inclusive.
	    for (int i=1; i<=dr.getNumberOfRows(); i++) {
		UserObj uo = new UserObj(dr.getColumn(
				tableDef.getColumnNumber(nameCol), i));
		uo.setUserID(dr.getColumn(tableDef.getColumnNumber(
				uidCol), i));

		uo.setUserDescription(dr.getColumn(tableDef.getColumnNumber(
			       gcosCol), i));
		uo.setUserType("Solaris");
		v.addElement((Object) (uo));
	    }
	} catch (DirectoryTableInvalidParameterException de) {
	    // Table errors are mapped to the same message keys that openPasswdTable uses; access
	    // errors and other AdminExceptions are rethrown unchanged.
	    throw new SolServerDirTableException("LM_2090");
	} catch (DirectoryTableAccessException de) {
	    throw de;
	} catch (DirectoryTableConnectionException de) {
	    throw new SolServerDirTableException("LM_2094");
	} catch (AdminException ae) {
	    throw ae;
	} finally {
	    // Closing in finally releases the table on every exit path, including the early return and
	    // thrown exceptions.
	    if (st != null)
		st.close();
	}
	return v;

    }

    /**
     * Returns all of the available user rows from the password file
     *
     * @return A Vector containing all of the UserObj objects from the file
     * @throws SolServerException
     */

    public Vector getAllPasswdRows() throws SolServerException, AdminException {
        // Performs the same row-to-UserObj conversion as the filtered variant, but over every row
        // and with no filter built.
        final String me = "getAllPasswdRows";
        AdminCommonTools.CMN_Trace3("in " + me);

        DirectoryTable st = null;

        Vector v = new Vector();
        try {

            st = openPasswdTable();

            TableDefinitions tableDef = st.getCurrentTableDefinitions();

            DirectoryRow dr = st.getAll();

            if (dr == null)
                return v;

            for (int i=1; i<=dr.getNumberOfRows(); i++) {
                UserObj uo = new UserObj(dr.getColumn(
                                tableDef.getColumnNumber(nameCol), i));
                uo.setUserID(dr.getColumn(tableDef.getColumnNumber(
                                uidCol), i));

                uo.setUserDescription(dr.getColumn(tableDef.getColumnNumber(
                               gcosCol), i));
                uo.setUserType("Solaris");
                v.addElement((Object) (uo));
            }
        } catch (DirectoryTableInvalidParameterException de) {
            throw new SolServerDirTableException("LM_2090");
        } catch (DirectoryTableAccessException de) {
            throw de;
        } catch (DirectoryTableConnectionException de) {
            throw new SolServerDirTableException("LM_2094");
        } catch (AdminException ae) {
            throw ae;
        } finally {
            if (st != null)
                st.close();
        }

        return v;
    }

    /**
     * Determine the next available UID value in the Tree
     *
     * @return String containing next available UID Value
     */
    public String getNextAvailableUID() throws SolServerException, AdminException {
        // Searches upward from 100 for the smallest UID not used in the table. It ignores UIDs
        // below 100, blank UID values and the reserved values skipped below.
        final String me = "SolarisPasswdTable.getNextAvailableUID";
        AdminCommonTools.CMN_Trace3("in " + me);
        DirectoryTable st = null;

        long low_uid = 100;
        long high_uid = 0;

        boolean foundGap = false;


        try {

            st = openPasswdTable();

            TableDefinitions tableDef = st.getCurrentTableDefinitions();

            DirectoryRow dr = st.getAll();

            // With no rows, the starting value 100 is returned.
            if (dr == null) {
                return String.valueOf(low_uid);
            }

	    // sort the rows by UID
            dr.sortByColumn(tableDef.getColumnNumber(uidCol), tableDef);

            // The walk relies on rows arriving in ascending UID order: low_uid advances by one
            // each time it equals the current UID, and the loop stops at the first UID above it.
            // Example: with UIDs 0, 1, 100, 101 and 103, low_uid stays at 100 after 0 and 1, rises
            // to 101 and then 102, and 103 ends the loop, so 102 is returned. With only 100 and
            // 101, the loop runs out and 102 is returned.
            for (int i=1; (i<=dr.getNumberOfRows()) && (foundGap == false); i++) {
                String val = dr.getColumn(tableDef.getColumnNumber(
				uidCol), i);
                if ((val == null) || (val.trim().length() <= 0))
                    continue;
                // A non-numeric UID makes Long.parseLong throw NumberFormatException, which none
                // of the catch clauses handle; it propagates after the finally block closes the
                // table.
                high_uid = Long.parseLong(val);

		// skip the reserved UIDs
		if ((high_uid == 60001) ||
		    (high_uid == 60002) ||
		    (high_uid == 65534))
		    continue;

                // UIDs below low_uid fall through both branches and are ignored.
                if (low_uid == high_uid)
                    low_uid++;
                else if (low_uid < high_uid)
                    foundGap = true;
            }

        } catch (DirectoryTableInvalidParameterException de) {
            throw new SolServerDirTableException("LM_2090");
        } catch (DirectoryTableAccessException de) {
            throw de;
        } catch (DirectoryTableConnectionException de) {
            throw new SolServerDirTableException("LM_2094");
        } catch (AdminException ae) {
            throw ae;
        } finally {
            if (st != null)
                st.close();
        }

        // Returned as a decimal string, the same form in which UIDs are placed into rows.
        return String.valueOf(low_uid);
    }

    /**
     * Deletes a row from the Passwd table
     *
     * @param uo The User object for the entry to be deleted
     * @throws SolServerException
     */

    public void deletePasswdRow(UserObj uo)
	throws SolServerException, AdminException {
	// Finds the entry by user name alone and deletes the row returned by the lookup; a name with
	// no entry raises SolServerException with EXM_SUS2 before anything is changed.
	final String me = "deletePasswdRow";
	AdminCommonTools.CMN_Trace3("in " + me);

	DirectoryTable st = null;

	try {
	    st = openPasswdTable();

	    TableDefinitions tableDef = st.getCurrentTableDefinitions();

	    DirectoryRow dr = new DirectoryRow(tableDef.getNumberOfColumns());

	    dr.putColumn(tableDef.getColumnNumber(nameCol), uo.getUserName());

	    dr = st.getFirstRow(dr);
	    if (dr == null) {
		AdminCommonTools.CMN_Trace1("Passwd entry " +
					    uo.getUserName() +
					    " does not exist");
		throw new SolServerException("EXM_SUS2", uo.getUserName());
	    }

	    st.deleteRow(dr);


	} catch (SolServerException se) {
	    throw se;
	} catch (DirectoryTableInvalidParameterException de) {
	    throw new SolServerDirTableException(
					"LM_2090");
	} catch (DirectoryTableAccessException de) {
	    throw de;
	} catch (DirectoryTableConnectionException de) {
	    throw new SolServerDirTableException(
					"LM_2094");
	} catch (AdminException ae) {
	    throw ae;
	} finally {
	    if (st != null)
		st.close();
	}
    }

    /**
     *  Adds a row to the Passwd table
     *
     *  @param uo The UserObj object to be added
     *  @throws SolServerException
     */
    public void addPasswdRow(UserObj uo)
	throws SolServerException, AdminException {
	// Creates a passwd entry from the UserObj after checking that neither its UID nor its name is
	// already present. The UID check runs first, so when both clash,
	// UserMgrIDAlreadyInUseException is the one thrown.
	final String me = "addPasswdRow";
	AdminCommonTools.CMN_Trace3("in " + me);

	// Read before the table is opened; its primary group name supplies the gid column below.
	SolGroupAttr sg = uo.getSolGroupAttr();
	DirectoryTable st = null;

	try {
	    st = openPasswdTable();

	    TableDefinitions tableDef = st.getCurrentTableDefinitions();
	    int numColumns = tableDef.getNumberOfColumns();
	    DirectoryRow dr = new DirectoryRow(numColumns);

	    dr.putColumn(tableDef.getColumnNumber(uidCol), uo.getUserID());
	    dr = st.getFirstRow(dr);
	    if (dr != null) {
		AdminCommonTools.CMN_Trace1("User with UID " +
					    uo.getUserID() +
					    " already exists!");
		throw new UserMgrIDAlreadyInUseException("EXM_SUS17",
							 uo.getUserID());
	    }

	    // make sure the name doesn't exist
	    dr = new DirectoryRow(numColumns);
	    // A fresh row is needed because getFirstRow replaced dr with its null result; the new
	    // pattern holds only the name column.
	    dr.putColumn(tableDef.getColumnNumber(nameCol), uo.getUserName());
	    dr = st.getFirstRow(dr);
	    if (dr != null) {
		AdminCommonTools.CMN_Trace1("User with name " +
					    uo.getUserName() +
					    " already exists!");
		throw new
		    UserMgrNameAlreadyInUseException("EXM_SUS19",
						     uo.getUserName());
	    }

	    // Each column is filled from the UserObj. The UserObj must carry group, home directory and
	    // services attributes, since each is dereferenced without a null check.
	    dr = new DirectoryRow(numColumns);

	    dr.putColumn(tableDef.getColumnNumber(nameCol), uo.getUserName());
	    dr.putColumn(tableDef.getColumnNumber(gcosCol), uo.getUserDescription());
	    dr.putColumn(tableDef.getColumnNumber(uidCol), uo.getUserID());

	    SolarisGroupTable sgt = new SolarisGroupTable(scope);
	    dr.putColumn(tableDef.getColumnNumber(gidCol),
			 sgt.translateNametoGID(sg.getPrimaryGroup()));

	    SolHomedirAttr sh = uo.getSolHomedirAttr();
	    String homeDir = sh.getPathname();

	    // With automount set, the pathname from the attribute is ignored and the home column
	    // becomes /home/ followed by the user name; for example, user1 gets /home/user1.
	    if (sh.getAutomount()) {
		homeDir = new String("/home/").concat(uo.getUserName());
	    }

	    dr.putColumn(tableDef.getColumnNumber(homeCol), homeDir);

	    SolServicesAttr so = uo.getSolServicesAttr();
	    dr.putColumn(tableDef.getColumnNumber(shellCol), so.getInitialShell());

	    dr.putColumn(tableDef.getColumnNumber(passwdCol), xPassword);

	    // Reached only after both uniqueness checks pass; the checks and the add are separate
	    // calls on the same open table.
	    st.addRow(dr);
	} catch (SolServerException se) {
	    throw se;
	} catch (DirectoryTableInvalidParameterException de) {
	    throw new SolServerDirTableException(
					"LM_2090");
	} catch (DirectoryTableAccessException de) {
	    throw de;
	} catch (DirectoryTableConnectionException de) {
	    throw new SolServerDirTableException(
					"LM_2094");
	} catch (AdminException ae) {
	    throw ae;
	} finally {
	    if (st != null)
		st.close();
	}

    }

    /**
     *  Returns a UserObj object for a given UserObj object
     *
     *  @param uo The UserObj object corresponding to the passwd
     *  		  entry to be obtained
     *  @return The Passwd entry corresponding to the data in the
     *  			input UserObj object
     *  @throws SolServerException
     */
    public UserObj getPasswdRow(UserObj uo) throws SolServerException, AdminException {
        // Fills the given UserObj in place from the entry that matches its user name, and returns
        // the same object.
        final String me = "getPasswdRow";
        AdminCommonTools.CMN_Trace3("In " + me + "()");

        DirectoryTable st = null;

	try {
	    // Opened outside the main try, so the finally block below only runs once the table is
	    // open.
	    st = openPasswdTable();
	} catch (SolServerDirTableException se) {
	    throw se;
	} catch (AdminException ae) {
	    throw ae;
	}

        // Missing attribute objects are created and attached before the lookup, so they remain on
        // the UserObj even if the lookup throws.
        SolGroupAttr sg = uo.getSolGroupAttr();

        if (sg == null) {
            sg = new SolGroupAttr();
            uo.setSolGroupAttr(sg);
        }

        SolHomedirAttr sh = uo.getSolHomedirAttr();

        if (sh == null) {
            sh = new SolHomedirAttr();
            uo.setSolHomedirAttr(sh);
        }

        SolServicesAttr ss = uo.getSolServicesAttr();

        if (ss == null) {
            ss = new SolServicesAttr();
            uo.setSolServicesAttr(ss);
        }

        String name = uo.getUserName();

        try {
            TableDefinitions tableDef = st.getCurrentTableDefinitions();

	    DirectoryRow dr = new
            DirectoryRow(tableDef.getNumberOfColumns());

	    dr.putColumn(tableDef.getColumnNumber(nameCol), name);
	    dr = st.getFirstRow(dr);
	    if (dr == null) {
		AdminCommonTools.CMN_Trace1("User " + name +
					    " does not exist");
		throw new SolServerException("EXM_SUS2", name);
	    }

	    // The one-argument getColumn reads from the row found by getFirstRow.
	    uo.setUserID(dr.getColumn(tableDef.getColumnNumber(uidCol)));
	    uo.setUserType("Solaris");
	    uo.setUserDescription(dr.getColumn(tableDef.getColumnNumber(gcosCol)));

	    SolarisGroupTable sgt = new SolarisGroupTable(scope);
	    String gid = dr.getColumn(tableDef.getColumnNumber(gidCol));
            // An empty gid column sets the primary group to staff without a group-table lookup;
            // otherwise the GID is converted back to a group name.
            if (gid.length() > 0) {
                sg.setPrimaryGroup(sgt.translateGIDtoName(gid));
            } else {
                sg.setPrimaryGroup("staff");
            }

            sh.setPathname(dr.getColumn(tableDef.getColumnNumber(homeCol)));

            ss.setInitialShell(dr.getColumn(tableDef.getColumnNumber(shellCol)));

            // The mail server is cleared to an empty string, since the passwd row holds no such
            // value.
            ss.setMailServer("");

	} catch (SolServerException se) {
	    throw se;
	} catch (DirectoryTableInvalidParameterException de) {
	    throw new SolServerDirTableException(
			"LM_2090");
	} catch (DirectoryTableAccessException de) {
	    throw de;
	} catch (DirectoryTableConnectionException de) {
	    throw new SolServerDirTableException(
			"LM_2094");
	} catch (AdminException ae) {
	    throw ae;
	} finally {
	    if (st != null)
		st.close();
	}
	return uo;

    }

    /**
     *  Modify an entry in the Passwd Table
     *
     *  @param uo	  The Updated UserObj object
     *  @param oldname	  The original user name
     *  @throws SolServerException
     */
    public void modifyPasswdRow(UserObj uo, String oldname)
	throws SolServerException, AdminException {
	// Replaces the entry found by both its UID and its old name with a row built from the updated
	// UserObj. Because the UID from the UserObj is part of the lookup, this method cannot change a
	// user's UID, and a UID that does not match the old name is reported as a missing user.
	final String me = "modifyPasswdRow";
	AdminCommonTools.CMN_Trace3("In " + me);

	DirectoryTable st = null;

	try {
	    st = openPasswdTable();
	} catch (SolServerDirTableException se) {
	    throw se;
	} catch (AdminException ae) {
	    throw ae;
	}

	try {
	    TableDefinitions tableDef = st.getCurrentTableDefinitions();

	    DirectoryRow uidName = new
		DirectoryRow(tableDef.getNumberOfColumns());

	    uidName.putColumn(tableDef.getColumnNumber(uidCol), uo.getUserID());
	    uidName.putColumn(tableDef.getColumnNumber(nameCol), oldname);
	    uidName = st.getFirstRow(uidName);

	    if (uidName == null) {
		AdminCommonTools.CMN_Trace1("User with UID " + uo.getUserID() +
					    " and Name " + uo.getUserName() +
					    " does not exist");
		throw new SolServerException("EXM_SUS2", uo.getUserName());
	    }

	    DirectoryRow dr = new
		DirectoryRow(tableDef.getNumberOfColumns());

	    // The new name is checked for clashes only when it differs from oldname, since otherwise
	    // the lookup would find the user's own entry.
	    if (!oldname.equals(uo.getUserName())) {
		// make sure new user name doesn't exist
		dr.putColumn(tableDef.getColumnNumber(nameCol),
			     uo.getUserName());
		dr = st.getFirstRow(dr);

		if (dr != null) {
		    AdminCommonTools.CMN_Trace1("User " +
						uo.getUserName() +
						" already exists!");
		    throw new
			UserMgrNameAlreadyInUseException("EXM_SUS19",
							 uo.getUserName());
		}

		// Reset because the lookup that found no clash left dr null.
		dr = new  DirectoryRow(tableDef.getNumberOfColumns());
	    }

	    SolGroupAttr sg = uo.getSolGroupAttr();
	    SolHomedirAttr sh = uo.getSolHomedirAttr();
	    SolServicesAttr so = uo.getSolServicesAttr();

	    dr.putColumn(tableDef.getColumnNumber(nameCol), uo.getUserName());
	    dr.putColumn(tableDef.getColumnNumber(uidCol), uo.getUserID());

	    SolarisGroupTable sgt = new SolarisGroupTable(scope);
	    dr.putColumn(tableDef.getColumnNumber(gidCol),
			 sgt.translateNametoGID(sg.getPrimaryGroup()));
	    dr.putColumn(tableDef.getColumnNumber(gcosCol), uo.getUserDescription());

	    dr.putColumn(tableDef.getColumnNumber(shellCol), so.getInitialShell());

	    // The passwd column value is copied from the located row, so modifying a user keeps
	    // whatever that column already held.
	    dr.putColumn(tableDef.getColumnNumber(passwdCol),
			 uidName.getColumn(tableDef.getColumnNumber(passwdCol)));

	    String pathname = sh.getPathname();

	    // Home directory follows the same rule as in addPasswdRow: automount forces /home/ plus
	    // the possibly new user name, so a rename also changes the home column.
	    if (sh.getAutomount()) {
		pathname = new String("/home/").concat(uo.getUserName());
	    } else {
	       pathname = sh.getPathname();
	    }

	    dr.putColumn(tableDef.getColumnNumber(homeCol), pathname);

	    // The located row is passed as the old value, so the table replaces exactly that entry
	    // with the new row.
	    st.modifyRow(uidName, dr);

	} catch (SolServerException se) {
	    throw se;
	} catch (DirectoryTableInvalidParameterException de) {
	    throw new SolServerDirTableException(
			"LM_2090");
	} catch (DirectoryTableAccessException de) {
	    throw de;
	} catch (DirectoryTableConnectionException de) {
	    throw new SolServerDirTableException(
			"LM_2094");
	} catch (AdminException ae) {
	    throw ae;
	} finally {
	    if (st != null)
		st.close();
	}

    }

}
