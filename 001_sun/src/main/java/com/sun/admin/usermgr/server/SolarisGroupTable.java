/*
 * Reads and writes group entries (name, password, GID and a comma-separated member list) in a
 * directory table named "group", reached through the management scope given at construction. Every
 * operation opens its own table handle through openGroupTable, finds rows by filling a single
 * column of an otherwise empty search row, and closes the handle in a finally block, so calls
 * share no connection state. Bad-parameter and connection failures become
 * SolServerDirTableException with message codes, while access errors and other AdminExceptions
 * pass through unchanged; the two translate methods instead swallow every failure. GroupObj
 * carries members as a String array and the table stores them as one comma-joined string,
 * converted by the two static helpers.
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
import com.sun.admin.usermgr.common.GroupObj;
import com.sun.admin.usermgr.common.SolGroupAttr;
import com.sun.admin.usermgr.common.SolServerDirTableException;
import com.sun.admin.usermgr.common.SolServerException;
import com.sun.admin.usermgr.common.UserMgrIDAlreadyInUseException;
import com.sun.admin.usermgr.common.UserMgrNameAlreadyInUseException;
import com.sun.admin.usermgr.common.UserObj;

import java.util.StringTokenizer;
import java.util.Vector;

public class SolarisGroupTable {
    /**
     * Logical table and column names; each operation maps the column names to positions through
     * the open table's TableDefinitions, so rows are built by column name rather than by fixed
     * index.
     */
    private  String table = new String("group");
    private  String emptyString = new String("");
    private  String fileType = new String("File");
    private  String nameCol = "name";
    private  String passwdCol = "passwd";
    private  String gidCol = "gid";
    private  String memberCol = "members";
    /**
     * Supplies the directory-table URL every time a table is opened; a null scope makes
     * openGroupTable fail with a NullPointerException.
     */
    private AdminMgmtScope scope = null;

    public SolarisGroupTable(AdminMgmtScope scope) {
        this.scope = scope;
    }

    /**
     * Splits on commas, and StringTokenizer skips empty tokens, so "a,,b" gives {"a", "b"} and ""
     * gives a zero-length array; a null string throws NullPointerException.
     */
    public static String[] parseMembersIntoArray(String membersString) {
        StringTokenizer tokenizer = new StringTokenizer(membersString, ",");
        // countTokens is taken before any token is read, so the array is sized exactly to the loop
        // below.
        String result[] = new String[tokenizer.countTokens()];

        int i = 0;
        while (tokenizer.hasMoreTokens()) {
            result[i++] = tokenizer.nextToken();
        }
        return result;
    }

    /**
     * Inverse of parseMembersIntoArray: {"a", "b"} becomes "a,b" with no trailing comma; a null
     * array throws NullPointerException.
     */
    public static String formatMembersIntoString(String[] members) {
        if (members.length == 0) {
            return "";
        }

        StringBuffer buffer = new StringBuffer(members[0]);
        for (int i = 1; i < members.length; i++) {
            buffer.append(",");
            buffer.append(members[i]);
        }
        return buffer.toString();
    }

    /**
     * Used by getAllSecondaryGroups to test one row's member string; null or empty input means not
     * a member, otherwise the string is split and each name is compared.
     */
    private boolean isGroupMember(String userName, String members) {
        boolean isMember = false;

        if (members == null) {
            return isMember;
        }

        if (members == "") {
            return isMember;
        }

        String membersA[] = parseMembersIntoArray(members);

        for (int i = 0; i < membersA.length; i++) {
            // compareTo returning zero is an exact, case-sensitive match, so "Bob" is not a member
            // of "bob,amy".
            if (userName.compareTo(membersA[i]) == 0) {
                isMember = true;
                break;
            }
        }
        return isMember;
    }

    /**
     * The table is opened only after the factory builds it from the scope's URL; three specific
     * failures are mapped to message codes here, and every other exception reaches the caller,
     * which then sees a null handle and skips the close.
     */
    private DirectoryTable openGroupTable()
                    throws SolServerDirTableException, DirectoryTableException {
        DirectoryTable dbTable = null;
        try {
            dbTable = DirectoryTableFactory.getDirectoryTableInstance(scope.toDirectoryTableURL());
            dbTable.open(table);
        } catch(DirectoryTableInvalidParameterException ex) {
            throw new SolServerDirTableException("LM_2080");
        } catch(DirectoryTableDoesNotExistException ex) {
           throw new SolServerDirTableException("LM_2081");
        } catch(DirectoryTableConnectionException ex) {
           throw new SolServerDirTableException("LM_2084");
        }
        return dbTable;
    }

    /**
     * Returns the GID for a group name, falling back to the input itself when no row matches or
     * when anything fails, so callers cannot tell "not found" from an error.
     */
    public String translateNametoGID(String name) {
        DirectoryTable dbTable = null;
        try {
            dbTable = openGroupTable();
            TableDefinitions td = dbTable.getCurrentTableDefinitions();
            DirectoryRow searchRow = new DirectoryRow(td.getNumberOfColumns());
            searchRow.putColumn(td.getColumnNumber(nameCol), name);
            DirectoryRow row = dbTable.getFirstRow(searchRow);

            // No matching row: the name is handed back unchanged, e.g. "staff" when no group named
            // "staff" exists.
            if (row == null) {
                return name;
            }

            return row.getColumn(td.getColumnNumber(gidCol));
        } catch(Exception ex) {
            return name;
        } finally {
            // Close errors are discarded so they cannot replace the value already chosen by the
            // return above.
            if (dbTable != null) {
                try {
                    dbTable.close();
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Mirror of translateNametoGID: searches the gid column and returns the name, or the given GID
     * string unchanged when there is no match or any error.
     */
    public String translateGIDtoName(String gid) {
        DirectoryTable dbTable = null;
        try {
            dbTable = openGroupTable();
            TableDefinitions td = dbTable.getCurrentTableDefinitions();
            DirectoryRow searchRow = new DirectoryRow(td.getNumberOfColumns());
            searchRow.putColumn(td.getColumnNumber(gidCol), gid);
            DirectoryRow row = dbTable.getFirstRow(searchRow);

            if (row == null) {
                return gid;
            }

            return row.getColumn(td.getColumnNumber(nameCol));
        } catch(Exception ex) {
            return gid;
        } finally {
            if (dbTable != null) {
                try {
                    dbTable.close();
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Looks the group up by name and fills users, ID and password into the same GroupObj that was
     * passed in, which is also the return value.
     */
    public GroupObj getGroupRow(GroupObj groupObj) throws AdminException {
        GroupObj returnGroup = null;
        DirectoryTable dbTable = null;
        try {
            dbTable = openGroupTable();

            TableDefinitions td = dbTable.getCurrentTableDefinitions();
            DirectoryRow searchRow = new DirectoryRow(td.getNumberOfColumns());
            searchRow.putColumn(td.getColumnNumber(nameCol),groupObj.getGroupName());
            DirectoryRow row = dbTable.getFirstRow(searchRow);

            // group not found: return it with no members and an empty password
            if (row == null) {
                // The member array holds one empty string rather than being zero-length, and the
                // ID the caller put in groupObj is left untouched.
                groupObj.setGroupUsers(new String[] { "" });
                groupObj.setGroupPassword("");
                return groupObj;
            }
            // The stored GID overwrites whatever ID the caller supplied, since the lookup key here
            // is the name.
            groupObj.setGroupUsers(parseMembersIntoArray(row.getColumn(td.getColumnNumber(memberCol))));
            groupObj.setGroupID(row.getColumn(td.getColumnNumber(gidCol)));
            groupObj.setGroupPassword(row.getColumn(td.getColumnNumber(passwdCol)));
            return groupObj;
        } catch(DirectoryTableInvalidParameterException ex) {
            throw new SolServerDirTableException("LM_2080");
        } catch(DirectoryTableAccessException ex) {
            throw ex;
        } catch(DirectoryTableConnectionException ex) {
            throw new SolServerDirTableException("LM_2084");
        } catch(AdminException ex) {
            throw ex;
        } finally {
            if (dbTable != null) {
                dbTable.close();
            }
        } //finally
    } //getGroupRow

    /**
     * Creates a group only if neither its GID nor its name is present; the GID is checked first,
     * so when both collide the ID-in-use exception is the one raised.
     */
    public void addGroupRow(GroupObj groupObj) throws AdminException {
        DirectoryTable dbTable = null;
        try {
            dbTable = openGroupTable();

            TableDefinitions td = dbTable.getCurrentTableDefinitions();
            DirectoryRow idSearchRow = new DirectoryRow(td.getNumberOfColumns());
            idSearchRow.putColumn(td.getColumnNumber(gidCol),groupObj.getGroupID());
            DirectoryRow idRow = dbTable.getFirstRow(idSearchRow);
            if (idRow != null) {
                AdminCommonTools.CMN_Trace1("Group " + groupObj.getGroupID() + " exists - can't create!");
                throw new UserMgrIDAlreadyInUseException("EXM_SUS16",
                                groupObj.getGroupID());
            }

            // A fresh search row is needed because idSearchRow still has the gid column set and
            // would only match rows with both values.
            DirectoryRow searchRow = new DirectoryRow(td.getNumberOfColumns());
            searchRow.putColumn(td.getColumnNumber(nameCol),groupObj.getGroupName());
            DirectoryRow row = dbTable.getFirstRow(searchRow);
            if (row != null) {
                AdminCommonTools.CMN_Trace1("Group " + groupObj.getGroupName() + " exists - can't create!");
                throw new UserMgrNameAlreadyInUseException("EXM_SUS18",
                                groupObj.getGroupName());
            }

            // All four columns are written; the member array is joined, so {"amy", "bob"} is
            // stored as "amy,bob".
            DirectoryRow newRow = new DirectoryRow(td.getNumberOfColumns());
            newRow.putColumn(td.getColumnNumber(nameCol),groupObj.getGroupName());
            newRow.putColumn(td.getColumnNumber(gidCol),groupObj.getGroupID());
            newRow.putColumn(td.getColumnNumber(passwdCol),groupObj.getGroupPassword());
            newRow.putColumn(td.getColumnNumber(memberCol),formatMembersIntoString(groupObj.getGroupUsers()));
            dbTable.addRow(newRow);

        } catch (SolServerException ex) {
            throw ex;
        } catch(DirectoryTableInvalidParameterException ex) {
            throw new SolServerDirTableException("LM_2080");
        } catch(DirectoryTableAccessException ex) {
            throw ex;
        } catch(DirectoryTableConnectionException ex) {
            throw new SolServerDirTableException("LM_2084");
        } catch(AdminException ex) {
            throw ex;
        } finally {
            if (dbTable != null) {
                dbTable.close();
            }
        }
    } //addGroupRow

    /**
     * Finds the group by GID and rewrites all four columns; if the name differs from the stored
     * one it must not belong to another row, and if no row has this GID the call becomes an add.
     */
    public void modifyGroupRow(GroupObj groupObj) throws AdminException {
        DirectoryTable dbTable = null;
        try {
            dbTable = openGroupTable();
            TableDefinitions td = dbTable.getCurrentTableDefinitions();
            DirectoryRow searchRow = new DirectoryRow(td.getNumberOfColumns());
            searchRow.putColumn(td.getColumnNumber(gidCol),groupObj.getGroupID());
            DirectoryRow oldRow = dbTable.getFirstRow(searchRow);
            if (oldRow != null) {
                DirectoryRow newRow = new DirectoryRow(td.getNumberOfColumns());
                // Same name as stored: no uniqueness check is needed, so a blank row is simply
                // prepared for the new values.
                if (oldRow.getColumn(td.getColumnNumber(nameCol)).equals(groupObj.getGroupName())) {
                    newRow = new DirectoryRow(td.getNumberOfColumns());
                } else {
                    // Name has changed
                    newRow.putColumn(td.getColumnNumber(nameCol),groupObj.getGroupName());
                    // newRow holds only the new name at this point, so it serves as the search key
                    // for a row already using that name.
                    DirectoryRow nameRow = dbTable.getFirstRow(newRow);
                    if (nameRow != null) {
                        AdminCommonTools.CMN_Trace1("Group " + groupObj.getGroupName() + " already exists!");
                        throw new UserMgrNameAlreadyInUseException("EXM_SUS18",
                                groupObj.getGroupName());
                    }
                    // The search key is replaced by a blank row so the name column set for the
                    // search does not carry over.
                    newRow = new DirectoryRow(td.getNumberOfColumns());
                } //else

                newRow.putColumn(td.getColumnNumber(memberCol),formatMembersIntoString(groupObj.getGroupUsers()));
                newRow.putColumn(td.getColumnNumber(nameCol),groupObj.getGroupName());
                newRow.putColumn(td.getColumnNumber(passwdCol),groupObj.getGroupPassword());
                newRow.putColumn(td.getColumnNumber(gidCol),groupObj.getGroupID());
                // The replacement is matched against oldRow, so the row located by GID is the one
                // rewritten, even when its name changes.
                dbTable.modifyRow(oldRow,newRow);
            } else {
                try {
                    // addGroupRow opens its own table handle and repeats both duplicate checks
                    // before inserting.
                    addGroupRow(groupObj);
                } catch (AdminException e) {
                    throw e;
                } //catch
            } //else
        } catch (SolServerException ex) {
            throw ex;
        } catch(DirectoryTableInvalidParameterException ex) {
            throw new SolServerDirTableException("LM_2080");
        } catch(DirectoryTableAccessException ex) {
            throw ex;
        } catch(DirectoryTableConnectionException ex) {
            throw new SolServerDirTableException("LM_2084");
        } catch(AdminException ex) {
            throw ex;
        } finally {
            if (dbTable != null) {
                dbTable.close();
            }
        } //finally
    } //modifyGroupRow

    /**
     * Deletes by name only; a name that is not present is silently a no-op, and the GID in
     * groupObj is ignored.
     */
    public void deleteGroupRow(GroupObj groupObj) throws AdminException {
        DirectoryTable dbTable = null;
        try {
            dbTable = openGroupTable();
            TableDefinitions td = dbTable.getCurrentTableDefinitions();
            DirectoryRow searchRow = new DirectoryRow(td.getNumberOfColumns());
            searchRow.putColumn(td.getColumnNumber(nameCol),groupObj.getGroupName());
            DirectoryRow row = dbTable.getFirstRow(searchRow);

            if (row != null) {
                dbTable.deleteRow(row);
            }
        } catch(DirectoryTableInvalidParameterException ex) {
            throw new SolServerDirTableException("LM_2080");
        } catch(DirectoryTableAccessException ex) {
            throw ex;
        } catch(DirectoryTableConnectionException ex) {
            throw new SolServerDirTableException("LM_2084");
        } catch(AdminException ex) {
            throw ex;
        } finally {
            if (dbTable != null) {
                dbTable.close();
            }
        }
    } //deleteGroupRow

    /**
     * Translates each filter item into a column condition, fetches the matching rows and returns
     * light GroupObj entries holding only name, ID and the type "Solaris"; members and password
     * are not filled.
     */
    public Vector getAllGroupRows(ListProperties props) throws AdminException {
        Vector groups = new Vector();;
        DirectoryTable dbTable = null;
        try {
            dbTable = openGroupTable();

            TableDefinitions td = dbTable.getCurrentTableDefinitions();
            Vector items = props.getFilters();
            DirectoryFilter df = new DirectoryFilter(items.size());
            for (int i = 0; i < items.size(); i++) {
                FilterItem fi = (FilterItem)items.elementAt(i);
                String attr = fi.getAttribute();
                int col = 0;
                // Only the three known attribute keys pick a column; any other key leaves col at 0
                // and the condition is still added.
                if (attr.equals("filter_group_name")) {
                    col = td.getColumnNumber(nameCol);
                } else if (attr.equals("filter_group_members")) {
                    col = td.getColumnNumber(memberCol);
                } else if (attr.equals("filter_group_id")) {
                    col = td.getColumnNumber(gidCol);
                }
                // Boolean and comparison operators and the value are passed straight through from
                // the filter item.
                df.add(col,fi.getBooleanOperator(),fi.getOperator(),fi.getValue());
            }
            // Get all matching groups
            dbTable.getAll(df);
            DirectoryRow allRows = dbTable.getAll(df);
            // A null result means no rows matched, so an empty Vector is returned rather than
            // null.
            if (allRows == null) {
                return groups;
            }
            // Put all Groups in the Vector
            int size = allRows.getNumberOfRows();
            // Rows of the result are numbered from 1 through getNumberOfRows, so the loop is
            // inclusive of size.
            for (int i = 1; i <= size; i++) {
                GroupObj groupObj = new GroupObj(allRows.getColumn(td.getColumnNumber(nameCol),i));
                groupObj.setGroupType("Solaris");
                groupObj.setGroupID(allRows.getColumn(td.getColumnNumber(gidCol),i));
                groups.addElement(groupObj);
            } //for
        } catch(DirectoryTableInvalidParameterException ex) {
            throw new SolServerDirTableException("LM_2080");
        } catch(DirectoryTableAccessException ex) {
                throw ex;
        } catch(DirectoryTableConnectionException ex) {
            throw new SolServerDirTableException("LM_2084");
        } catch(AdminException ex) {
            throw ex;
        } finally {
           if (dbTable != null) {
               dbTable.close();
           } //if
        } //finally
        return groups;
    } //getAllGroupRows

    /**
     * Same as the filtered version but with no conditions, so every row in the group table becomes
     * a name, ID and "Solaris" entry.
     */
    public Vector getAllGroupRows() throws AdminException {
        Vector groups = null;
        groups = new Vector();
        DirectoryTable dbTable = null;
        try {
            dbTable = openGroupTable();

            TableDefinitions td = dbTable.getCurrentTableDefinitions();
            // Get all groups
            DirectoryRow allRows = dbTable.getAll();
            if (allRows == null) {
                return groups;
            }
            // Put all Groups in the Vector
            int size = allRows.getNumberOfRows();
            for (int i = 1; i <= size; i++) {
                GroupObj groupObj = new GroupObj(allRows.getColumn(td.getColumnNumber(nameCol),i));
                groupObj.setGroupType("Solaris");
                groupObj.setGroupID(allRows.getColumn(td.getColumnNumber(gidCol),i));
                groups.addElement(groupObj);
            } //for
        } catch(DirectoryTableInvalidParameterException ex) {
            throw new SolServerDirTableException("LM_2080");
        } catch(DirectoryTableAccessException ex) {
            throw ex;
        } catch(DirectoryTableConnectionException ex) {
            throw new SolServerDirTableException("LM_2084");
        } catch(AdminException ex) {
            throw ex;
        } finally {
            if (dbTable != null) {
               dbTable.close();
            }
        }
        return groups;
    } //getAllGroupRows

    /**
     * Collects the names of all groups whose member list contains the user's name, leaving out the
     * group named as the user's primary group.
     */
    public String[] getAllSecondaryGroups(UserObj userObj) throws AdminException {
        Vector groupNames = new Vector();
        DirectoryTable dbTable = null;
        try {
            dbTable = openGroupTable();
            // Get all groups
            DirectoryRow allRows = dbTable.getAll();
            // An empty table yields a zero-length array rather than null.
            if (allRows == null) {
                return new String[0];
            }
            TableDefinitions td = dbTable.getCurrentTableDefinitions();
            SolGroupAttr sga = userObj.getSolGroupAttr();
            // With no SolGroupAttr the primary group stays "", so no real group name is excluded.
            String primaryGroup = "";
            if (sga != null) {
                primaryGroup = sga.getPrimaryGroup();
            }
            String members = "";
            // The row count is re-read on every pass, and rows are numbered from 1.
            for (int i = 1; i <= allRows.getNumberOfRows(); i++) {
                members = allRows.getColumn(td.getColumnNumber(memberCol),i);
                if (isGroupMember(userObj.getUserName(), members)) {
                    String name = allRows.getColumn(td.getColumnNumber(nameCol),i);
                    // Example: user "amy" in the member lists of "staff" and "dev" with primary
                    // group "staff" gives {"dev"}; a row with a null name is skipped.
                    if (name != null && !name.equals(primaryGroup)) {
                        groupNames.addElement(name);
                    }
                }
            } //for
        } catch(DirectoryTableInvalidParameterException ex) {
            throw new SolServerDirTableException("LM_2080");
        } catch(DirectoryTableAccessException ex) {
            throw ex;
        } catch(DirectoryTableConnectionException ex) {
            throw new SolServerDirTableException("LM_2084");
        } catch(AdminException ex) {
            throw ex;
        } finally {
            if (dbTable != null) {
                dbTable.close();
            }
        } //finally

        // copyInto fills the array in the order the groups were read from the table.
        String[] retVal = new String[groupNames.size()];
        groupNames.copyInto(retVal);
        return retVal;
    } //getAllSecondaryGroups

    /**
     * Finds the lowest GID from 16 upward that is not taken by any row, ignoring the three GIDs
     * listed below; an empty table yields "16".
     */
    public String getNextAvailableGID() throws AdminException {
        DirectoryTable dbTable = null;
        // The table is opened outside the main try, so its failures propagate directly and the
        // finally below is not reached for them.
        try {
            dbTable = openGroupTable();
        } catch (SolServerDirTableException e) {
            throw e;
        } catch (AdminException e) {
            throw e;
        }

        TableDefinitions td = dbTable.getCurrentTableDefinitions();
        // Candidate GID; it only ever grows, one step at a time.
        int nextAvailableGroup = 16;
        int lastAvailableGroup = 0;
        boolean firstTime = true;
        try {
            DirectoryRow dbRows = dbTable.getAll();
            if (dbRows == null) {
                return String.valueOf(nextAvailableGroup);
            }
            // The scan below relies on rows arriving ordered by GID, since each row can only push
            // the candidate one past itself.
            dbRows.sortByColumn(td.getColumnNumber(gidCol), td);
            for (int i = 1; i <= dbRows.getNumberOfRows(); i++) {
                String gidString = dbRows.getColumn(td.getColumnNumber(gidCol), i);
                if (gidString != null && gidString.trim().length() > 0) {
                    // A non-numeric GID throws NumberFormatException, which is not caught here but
                    // still passes through the finally, so the table is closed.
                    int gid = Integer.parseInt(gidString);
                    // skip the reserved nobody/nogroup ids
                    if (gid == 60001 ||
                        gid == 60002 ||
                        gid == 65534) {
                        continue;
                    }
                    // Example: sorted GIDs 10, 16, 17, 19 move the candidate 16 to 17 to 18; 19 no
                    // longer matches, so "18" is returned, and a repeated 16 does nothing after
                    // the first.
                    if (nextAvailableGroup == gid) {
                        nextAvailableGroup++;
                    }
                } //if
            } //for
        } catch(DirectoryTableInvalidParameterException ex) {
            throw new SolServerDirTableException("LM_2080");
        } catch(DirectoryTableAccessException ex) {
            throw ex;
        } catch(DirectoryTableConnectionException ex) {
            throw new SolServerDirTableException("LM_2084");
        } catch(AdminException ex) {
            throw ex;
        } finally {
            if (dbTable != null) {
                dbTable.close();
            }
        } //finally

        // Reached after a full scan; the result is the candidate as a decimal string.
        return String.valueOf(nextAvailableGroup);
    } //getNextAvailableGID
} //end of class
