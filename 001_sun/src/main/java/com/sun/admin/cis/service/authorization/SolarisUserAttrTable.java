/*
 * Maps user entries in the user_attr directory table, keyed by user name and qualifier, to
 * UserAttrObj values and back. Reads, writes and removes each open the table through
 * openUserAttrTable, match a key row built from the name and sometimes the qualifier, and close
 * the table in a finally block. Only the name, qualifier and attr columns are used. The attr
 * column holds key/value text that KeyValue converts with getter and setter maps built from
 * UserAttrObj's knownKeys, getters and setters lists. The newUserAttr methods only build objects,
 * and nothing reaches the table until writeUserAttr is called.
 */
package com.sun.admin.cis.service.authorization;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.service.directorytable.DirectoryRow;
import com.sun.admin.cis.service.directorytable.DirectoryTable;
import com.sun.admin.cis.service.directorytable.DirectoryTableDoesNotExistException;
import com.sun.admin.cis.service.directorytable.DirectoryTableException;
import com.sun.admin.cis.service.directorytable.DirectoryTableFactory;
import com.sun.admin.cis.service.directorytable.TableDefinitions;

import java.util.Hashtable;

/**
 *  Read/Write Solaris style authorization information
 */
public class SolarisUserAttrTable implements UserAttrTable {
    /**
     * Scope given to DirectoryTableFactory on every open of user_attr.
     */
    private String scope;
    private static final String table = new String("user_attr");
    private static final String emptyString = new String("");
    private static final String nameCol = "name";
    private static final String qualCol = "qualifier";
    private static final String res1Col = "res1";
    private static final String res2Col = "res2";
    private static final String attrCol = "attr";

    private Hashtable attrGetterHash;
    private Hashtable attrSetterHash;

    public
    SolarisUserAttrTable(String scope) {
	this.scope = scope;
	Class[] getterArgs = new Class[]{};
	// "[Ljava.lang.String;" is the JVM name of String[], the single parameter type each setter is
	// looked up with.
	Class[] setterArgs = new Class[]{classForName("[Ljava.lang.String;")};
	UserAttrObj dummy = new UserAttrObj();
	attrGetterHash = KeyValue.getAttrHash(dummy, getterArgs,
	    dummy.knownKeys, dummy.getters);
	attrSetterHash = KeyValue.getAttrHash(dummy, setterArgs,
	    dummy.knownKeys, dummy.setters);
    }
    /*
     * Read a UserAttr object with no qualifier
     */
    public UserAttrObj
    readUserAttr(String name) throws DirectoryTableException {
	// A null qualifier keeps the qualifier column out of the search key.
	return readUserAttr(name, null);
    }

    /*
     * readUserAttr
     *
     * Read a UserAttr object from the Solaris style user_attr table.
     * If the qualifier is non null, only an exact match is returned,
     * otherwise the first user_attr entry matching the user name is
     * returned.
     */
    public UserAttrObj
    readUserAttr(String name, String qualifier)
	throws DirectoryTableException {

	UserAttrObj user = null;
	DirectoryTable atable = openUserAttrTable();
	try {
	    TableDefinitions tabDef = atable.getCurrentTableDefinitions();
	    DirectoryRow thisRow = new DirectoryRow(tabDef.getNumberOfColumns());
	    thisRow.putColumn(tabDef.getColumnNumber(nameCol), name);
	    // The qualifier joins the key only when given, narrowing the search from the name alone to
	    // the name and qualifier pair.
	    if (qualifier != null)
		thisRow.putColumn(tabDef.getColumnNumber(qualCol), qualifier);
	    thisRow = atable.getFirstRow(thisRow);

	    // build a user attr obj from the data in the table
	    if (thisRow != null) {
		// The qualifier is copied from the row found, so a lookup made without one still yields
		// the stored qualifier.
		user = new UserAttrObj(name);
		// set the qualifier
		user.setQualifier(thisRow.getColumn(
		    tabDef.getColumnNumber(qualCol)));
		// set the extended attributes
		KeyValue.getAttributes(user,
		    thisRow.getColumn(tabDef.getColumnNumber(attrCol)),
		    attrSetterHash);
	    } else
		AdminCommonTools.CMN_Trace3("Attributes for " + name
		    + " do not exist");
	} finally {
	    atable.close();
	}
	// Null when nothing matches; no exception is raised.
	return user;
    }

    /*
     * newUserAttr - create a UserAttrObj without a qualifier
     */
    public UserAttrObj
    newUserAttr(String name) throws DirectoryTableException {
	return new UserAttrObj(name);
    }

    /*
     * newUserAttr - create a UserAttrObj with a qualifier
     */
    public UserAttrObj
    newUserAttr(String name, String qual)
	throws DirectoryTableException {

	UserAttrObj u = new UserAttrObj(name);
	u.setQualifier(qual);
	return u;
    }

    /** Write a single UserAttr Object */
    public void
    writeUserAttr(UserAttrObj auth) throws DirectoryTableException {
	DirectoryTable atable = openUserAttrTable();
	try {
	    TableDefinitions tabDef = atable.getCurrentTableDefinitions();
	    DirectoryRow thisRow = new DirectoryRow(tabDef.getNumberOfColumns());
	    thisRow.putColumn(tabDef.getColumnNumber(nameCol),
		auth.getUserName());
	    // Unlike readUserAttr, the qualifier always goes into the key, so the object's current
	    // qualifier (empty unless set) selects which row is replaced.
	    thisRow.putColumn(tabDef.getColumnNumber(qualCol),
		auth.getQualifier());
	    // The existing row, if any, decides between add and modify and supplies the old attr text.
	    DirectoryRow oldRow = atable.getFirstRow(thisRow);

	    // build the string to be written to the table
	    String attr = null;
	    if (oldRow != null)
		attr = oldRow.getColumn(tabDef.getColumnNumber(attrCol));
	    // The old attr string is passed so putAttributes builds the new value from it and the
	    // object's getters; a new entry starts from null.
	    attr = KeyValue.putAttributes(auth, attr, attrGetterHash);

	    // put user info into the table
	    thisRow.putColumn(tabDef.getColumnNumber(attrCol), attr);
	    if (oldRow == null)
		atable.addRow(thisRow);
	    else
		atable.modifyRow(oldRow, thisRow);
	} finally {
	    atable.close();
	}
    }

    /** Remove a single Userattr Object */
    public void
    removeUserAttr(String name) throws DirectoryTableException {
	// With a null qualifier the first row for the name is deleted, whatever its qualifier.
	removeUserAttr(name, null);
    }

    /** Remove a single Userattr Object */
    public void
    removeUserAttr(String name, String qual) throws DirectoryTableException {
	DirectoryTable atable = openUserAttrTable();
	try {
	    TableDefinitions tabDef = atable.getCurrentTableDefinitions();
	    DirectoryRow thisRow = new DirectoryRow(tabDef.getNumberOfColumns());
	    thisRow.putColumn(tabDef.getColumnNumber(nameCol), name);
	    if (qual != null)
		thisRow.putColumn(tabDef.getColumnNumber(qualCol), qual);
	    thisRow = atable.getFirstRow(thisRow);
	    // A missing entry is ignored without a trace message, unlike readUserAttr.
	    if (thisRow != null)
		atable.deleteRow(thisRow);
	} finally {
	    atable.close();
	}
    }

    /** Remove a single UserAttr Object */
    public void
    removeUserAttr(UserAttrObj auth) throws DirectoryTableException {
        // When the object's qualifier is non-null, only the row with that name and qualifier is
        // removed, not simply the first row for the name.
        removeUserAttr(auth.getUserName(),  auth.getQualifier());
    }

    /** Create an UserAttr Table */
    public void
    createUserAttrTable() throws DirectoryTableException {
	DirectoryTable atable = null;
	boolean tableExists = true;
	// Opening the table probes for its existence; the does-not-exist exception is caught first so
	// a missing table is the expected path.
	try {
	    atable = DirectoryTableFactory.getDirectoryTableInstance(scope);
	    atable.open(table);
	} catch (DirectoryTableDoesNotExistException e) {
	    // ok - table does not exist
	    tableExists = false;
	} catch (DirectoryTableException e) {
	    // unexpected error
	    AdminCommonTools.CMN_Trace1("Unexpected error creating user auth table: "
		+ e.getMessage());
	    atable.close();
	    throw e;
	}

	DirectoryTableFactory f = null;
	try {
	    // The user_attr definitions must be loaded before create can build the table; an existing
	    // table is only closed.
	    if (!tableExists) {
		atable.getTableDefinitionsInstance().loadTableDefinitions(
		    table);
		atable.create(table);
	    }
	} catch (DirectoryTableException e) {
	    AdminCommonTools.CMN_Trace1("Auth: error creating user attr table: "
	        + e.getMessage());
	    throw e;
	} finally {
	    atable.close();
	}
    }
    /**
     * Returns an open table that the caller must close, which each caller here does in a finally
     * block.
     */
    private DirectoryTable
    openUserAttrTable() throws DirectoryTableException {
	DirectoryTableFactory f = new DirectoryTableFactory();
	DirectoryTable atable =
	    f.getDirectoryTableInstance(scope);
	atable.open(table);
	return atable;
    }

    /**
     * Wraps the checked ClassNotFoundException in NoClassDefFoundError so the constructor declares
     * no exception.
     */
    static Class
    classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
