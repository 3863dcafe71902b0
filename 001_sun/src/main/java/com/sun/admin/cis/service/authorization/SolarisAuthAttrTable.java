/*
 * Maps authorization entries in the auth_attr directory table to AuthAttrObj values and back. Each
 * read, write and remove opens the table through openAuthAttrTable, works on DirectoryRow values
 * whose column positions come from the table's current TableDefinitions, and closes the table in a
 * finally block, so no handle outlives a call. The name and the two description columns map
 * straight to AuthAttrObj fields. The attr column holds key/value text that KeyValue parses or
 * builds with the reflective getter and setter maps made in the constructor. createAuthAttrTable
 * creates the table only when the directory reports it missing.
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
import java.util.Vector;

/**
 * SolarisAuthAttrTable implements AuthAttrTable to handle Solaris
 * specific issues including the entry format.
 */
public class SolarisAuthAttrTable implements AuthAttrTable {
    /**
     * Directory scope handed to DirectoryTableFactory on every open, so all operations of one
     * instance work on the same scope.
     */
    private String scope;

    private static final String table = new String("auth_attr");
    private static final String emptyString = new String("");
    private static final String nameCol = "name";
    private static final String res1Col = "res1";
    private static final String res2Col = "res2";
    private static final String shortDescCol = "short_descr";
    private static final String longDescCol = "long_descr";
    private static final String attrCol = "attr";

    /**
     * Maps from attribute keys to AuthAttrObj accessor methods, built once per instance and used
     * by KeyValue to read or write the attr column.
     */
    private Hashtable attrGetterHash;
    private Hashtable attrSetterHash;

    /**
     * The getter map is resolved against no-argument methods and the setter map against methods
     * taking one String array, pairing AuthAttrObj.knownKeys with its getters and setters lists;
     * the throwaway AuthAttrObj only serves as the object to look methods up on.
     */
    public
    SolarisAuthAttrTable(String scope) {
	this.scope = scope;
	Class[] getterArgs = new Class[]{};
	// "[Ljava.lang.String;" is the JVM class name of String[], the parameter type of the setters.
	Class[] setterArgs = new Class[]{classForName("[Ljava.lang.String;")};
	AuthAttrObj dummy = new AuthAttrObj();
	attrGetterHash = KeyValue.getAttrHash(dummy, getterArgs,
	    dummy.knownKeys, dummy.getters);
	attrSetterHash = KeyValue.getAttrHash(dummy, setterArgs,
	    dummy.knownKeys, dummy.setters);
    }
    /** Read a single AuthAttr Object */
    public AuthAttrObj
    readAuthAttrObj(String name) throws DirectoryTableException {

	AuthAttrObj auth = null;
	DirectoryTable atable = openAuthAttrTable();
	try {
	    TableDefinitions tabDef = atable.getCurrentTableDefinitions();
	    // A row with only the name column filled acts as the search key for getFirstRow.
	    DirectoryRow thisRow = new DirectoryRow(tabDef.getNumberOfColumns());
	    thisRow.putColumn(tabDef.getColumnNumber(nameCol), name);
	    thisRow = atable.getFirstRow(thisRow);

	    // build an auth obj from the data in the table
	    if (thisRow != null) {
		auth = new AuthAttrObj(name);
		// set the short description string
		auth.setShortDesc(thisRow.getColumn(
		    tabDef.getColumnNumber(shortDescCol)));
		// set the long description string
		auth.setLongDesc(thisRow.getColumn(
		    tabDef.getColumnNumber(longDescCol)));
		// set the extended attributes
		KeyValue.getAttributes(auth,
		    thisRow.getColumn(tabDef.getColumnNumber(attrCol)),
		    attrSetterHash);
	    } else
		AdminCommonTools.CMN_Trace3("Attributes for " + name
		    + " do not exist");
	} finally {
	    atable.close();
	}
	// Null when no row has this name; the absence is traced, not thrown.
	return auth;
    }

    /*
     * List all of the authorization attributes
     */
    public AuthAttrObj[]
    listAuthAttributes() throws DirectoryTableException {
	Vector alist = new Vector();
	DirectoryTable atable = openAuthAttrTable();

	try {
	    TableDefinitions tabDef = atable.getCurrentTableDefinitions();
	    DirectoryRow table = atable.getAll();

	    // Row indexes of the getAll result run from 1 to getNumberOfRows inclusive, not from 0.
	    for (int r = 1; r <= table.getNumberOfRows(); r++) {
		AuthAttrObj auth = new AuthAttrObj();
		auth.setAuthName(table.getColumn(
		    tabDef.getColumnNumber(nameCol), r));
		auth.setShortDesc(table.getColumn(
		    tabDef.getColumnNumber(shortDescCol), r));
		auth.setLongDesc(table.getColumn(
		    tabDef.getColumnNumber(longDescCol), r));
		KeyValue.getAttributes(auth,
		    table.getColumn(tabDef.getColumnNumber(attrCol), r),
		    attrSetterHash);
		alist.addElement(auth);
	    }
	} finally {
	    atable.close();
	}
	AuthAttrObj [] authArray = new AuthAttrObj [alist.size()];
	alist.copyInto(authArray);
	return authArray;
    }

    /*
     * Read a list of Authorizations sharing a common prefix.
     */
    public AuthAttrObj[]
    readAuthAttrObjList(String prefix) throws DirectoryTableException {
	Vector alist = new Vector();
	DirectoryTable atable = openAuthAttrTable();

	try {
	    TableDefinitions tabDef = atable.getCurrentTableDefinitions();
	    DirectoryRow table = atable.getAll();

	    for (int r = 1; r <= table.getNumberOfRows(); r++) {
	        String n = table.getColumn(tabDef.getColumnNumber(nameCol), r);
		// Plain string prefix test: prefix "a.b." selects "a.b.c" but not "a.bc", and an empty
		// prefix selects every row.
		if (n.startsWith(prefix)) {
		    AuthAttrObj auth = new AuthAttrObj(n);
		    auth.setShortDesc(table.getColumn(
		       tabDef.getColumnNumber(shortDescCol), r));
		    auth.setLongDesc(table.getColumn(
		       tabDef.getColumnNumber(longDescCol), r));
		    KeyValue.getAttributes(auth,
			table.getColumn(tabDef.getColumnNumber(attrCol), r),
			attrSetterHash);
		    alist.addElement(auth);
		}
	    }
	} finally {
	    atable.close();
	}
	AuthAttrObj [] authArray = new AuthAttrObj [alist.size()];
	alist.copyInto(authArray);
	return authArray;
    }

    /** Write a single AuthAttr Object */
    public void
    writeAuthAttrObj(AuthAttrObj auth) throws DirectoryTableException {
	DirectoryTable atable = openAuthAttrTable();
	try {
	    TableDefinitions tabDef = atable.getCurrentTableDefinitions();
	    DirectoryRow thisRow = new DirectoryRow(tabDef.getNumberOfColumns());
	    thisRow.putColumn(tabDef.getColumnNumber(nameCol),
		auth.getAuthName());
	    // The existing row, if any, decides between add and modify and supplies the old attr text.
	    DirectoryRow oldRow = atable.getFirstRow(thisRow);

	    // build the string to be written to the table
	    String attr = null;
	    if (oldRow != null)
		attr = oldRow.getColumn(tabDef.getColumnNumber(attrCol));
	    // The previous attr string is passed in so KeyValue.putAttributes builds the new value
	    // from it plus the object's getter values; a new entry starts from null.
	    attr = KeyValue.putAttributes(auth, attr, attrGetterHash);

	    // put auth info into the table
	    thisRow.putColumn(tabDef.getColumnNumber(shortDescCol),
		auth.getShortDesc());
	    thisRow.putColumn(tabDef.getColumnNumber(longDescCol),
		auth.getLongDesc());
	    thisRow.putColumn(tabDef.getColumnNumber(attrCol), attr);

	    if (oldRow == null)
		atable.addRow(thisRow);
	    else
		atable.modifyRow(oldRow, thisRow);
	} finally {
	    atable.close();
	}
    }

    /** Remove a single AuthAttr Object */
    public void
    removeAuthAttrObj(String name) throws DirectoryTableException {
	DirectoryTable atable = openAuthAttrTable();
	try {
	    TableDefinitions tabDef = atable.getCurrentTableDefinitions();
	    DirectoryRow thisRow = new DirectoryRow(tabDef.getNumberOfColumns());
	    thisRow.putColumn(tabDef.getColumnNumber(nameCol), name);
	    thisRow = atable.getFirstRow(thisRow);
	    // Removing a missing authorization only traces a message and returns normally.
	    if (thisRow == null)
		AdminCommonTools.CMN_Trace3("Authorization " + name
		    + " does not exist");
	    else
		atable.deleteRow(thisRow);
	} finally {
	    atable.close();
	}
    }

    /** Remove a single AuthAttr Object */
    public void
    removeAuthAttrObj(AuthAttrObj auth) throws DirectoryTableException {
        removeAuthAttrObj(auth.getAuthName());
    }

    /** Create an AuthAttr Table */
    public void
    createAuthAttrTable() throws DirectoryTableException {
	DirectoryTable atable = null;
	boolean tableExists = true;
	// Opening the table serves as an existence probe; DirectoryTableDoesNotExistException is
	// caught before the general DirectoryTableException so a missing table is treated as the
	// expected case.
	try {
	    atable = DirectoryTableFactory.getDirectoryTableInstance(scope);
	    atable.open(table);
	} catch (DirectoryTableDoesNotExistException e) {
	    // ok - table does not exist
	    tableExists = false;
	} catch (DirectoryTableException e) {
	    // unexpected error
	    AdminCommonTools.CMN_Trace1("Unexpected error creating auth table: "
		+ e.getMessage());
	    atable.close();
	    throw e;
	}

	DirectoryTableFactory f = null;
	try {
	    // The auth_attr definitions must be loaded into this instance before create can build the
	    // table; an existing table is left unchanged and only closed.
	    if (!tableExists) {
		atable.getTableDefinitionsInstance().loadTableDefinitions(
		    table);
		atable.create(table);
	    }
	} catch (DirectoryTableException e) {
	    AdminCommonTools.CMN_Trace1("Auth: error creating table: "
	        + e.getMessage());
	    throw e;
	} finally {
	    atable.close();
	}
    }
    /**
     * Returns an open table that the caller must close, as every caller here does in a finally
     * block.
     */
    private DirectoryTable
    openAuthAttrTable() throws DirectoryTableException {
	DirectoryTableFactory f = new DirectoryTableFactory();
	DirectoryTable atable =
	    f.getDirectoryTableInstance(scope);
	atable.open(table);
	return atable;
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so
     * the constructor needs no throws clause.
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
