package com.sun.admin.cis.service.authorization;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.AdminMgmtScope;
import com.sun.admin.cis.server.AdminServerLibrary;
import com.sun.admin.cis.service.directorytable.DirectoryRow;
import com.sun.admin.cis.service.directorytable.DirectoryTable;
import com.sun.admin.cis.service.directorytable.DirectoryTableFactory;
import com.sun.admin.cis.service.directorytable.DirectoryTableSetup;
import com.sun.admin.cis.service.directorytable.FileDirectoryTable;
import com.sun.admin.cis.service.directorytable.NisplusDirectoryTable;
import com.sun.admin.cis.service.directorytable.TableDefinitions;

import java.net.InetAddress;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * AuthLibnsl reads user_attr entries from the configured name services.
 */

public class AuthLibnsl {

    /**
     * user_attr lookups follow the switch order configured for passwd.
     */
    private static final String NS_ORDER_TABLE_NAME = "passwd";

    private static final String USER_ATTR_TABLE_NAME = "user_attr";
    private static final String USER_ATTR_YPMAP_NAME = "user_attr.byname";

    private static final String USER_ATTR_NAME_COLUMN = "name";
    private static final String USER_ATTR_QUAL_COLUMN = "qualifier";
    private static final String USER_ATTR_RES1_COLUMN = "res1";
    private static final String USER_ATTR_RES2_COLUMN = "res2";
    private static final String USER_ATTR_ATTR_COLUMN = "attr";

    /**
     * These initializers run before either constructor body. A hostname or domain lookup failure
     * leaves an empty string instead of throwing.
     */
    private String server_name = getServerName();
    private String domain_name = getDomainName();
    
    private Vector vTypes;
    /**
     * Built once per instance and shared by every parse of an attr field in this object.
     */
    private Hashtable attrSetterHash = getSetterHash();

    
    /**
     * Constructs AuthLibnsl object.
     * This constructor retrieves the currently configured
     * name service switch order for passwd.
     */
    public AuthLibnsl() {

	// With no readable switch order, an empty list makes getUserAttrEntry(String) return null
	// without any lookup.
	vTypes = getNameServiceOrder();
	if (vTypes == null) {
	    vTypes = new Vector(0);
	}
    }

    
    /**
     * Constructs AuthLibnsl object.
     * This constructor takes the name service configuration defined by scopeType.
     */
    public AuthLibnsl(String scopeType) {

	if (scopeType == null) {
	    vTypes = getNameServiceOrder();
	}
	else {
	    // The string is parsed as a switch order, so "files nis" searches files and then nis.
	    vTypes = parseNameServiceOrder(scopeType);
	}
	if (vTypes == null) {
	    vTypes = new Vector(0);
	}
    }
    
    
    /**
     * Retrieves user attribute entry for a particular user id.
     * The configured name services are searched in order.
     *
     * @param userName
     *      the user id.
     * @return the UserAttrObj based on the userName or <code>null</code>
     *      if one can not be found.
     */
    public UserAttrObj getUserAttrEntry(String userName) {

	UserAttrObj obj = null;
	
	// The first service that returns an entry wins. Later services are not consulted, even if they
	// hold a different entry for the same user.
	for (int index = 0; index < vTypes.size(); index++) {	    
	    obj = getAuth(userName, (String)vTypes.elementAt(index));
	    if (obj != null) {
		break;
	    }
	}
	return obj;
    }
 

    /**
     * Retrieves user attribute entry for a particular user id.
     * Only the name service given by scopeType is searched.
     *
     * @param userName
     *      the user id.
     * @param scopeType
     *      the scopeType for AuthLibnsl authentication/authorization retrieval.
     * @return the UserAttrObj based on the userName or <code>null</code>
     *      if one can not be found.
     */
    public UserAttrObj getUserAttrEntry(String userName, String scopeType) {

	UserAttrObj obj = null;
	
	// Unrecognised scope types yield null and no lookup is made. A null scopeType throws
	// NullPointerException inside checkScopeType.
	String str = checkScopeType(scopeType);
	if (str != null) {
	    obj = getAuth(userName, str);
	}
	return obj;
    }

    
    /**
     * Utilizes InetAddress to retrieve the <code>localhost</code> hostname.
     *
     * @return A String hostname.
     */
    private String getServerName() {
	
	String tmp = "";
	
	try {
	    tmp = InetAddress.getLocalHost().getHostName();
	} catch (Exception e) {
	    tmp = "";
	}
	return tmp;
    }


    /**
     * Get the domain name
     *
     * @return A String domain name.
     */
    private String getDomainName() {
 
        String tmp = "";
 
        try {
            tmp = AdminServerLibrary.getDomainName();
        } catch (Exception e) {
            tmp = "";
        }
        return tmp;
    }

    
    /**
     * Gets the utility hashtable, which provides easy access to deserialize
     * the information found in the <code>attr</code> field of the user_attr database.
     *
     * @return Hashtable with <code>key</code> and <code>value</code> mapping to the
     * field found in the <code>attr</code> field.
     */
    private Hashtable getSetterHash() {

        // This is the JVM name of String[]. The attr setters take a String[] argument, and the
        // Class is loaded once and cached in the static field.
        String className = "[Ljava.lang.String;";
	Class[] types = {(arrayStringClass != null) ? arrayStringClass :
		      (arrayStringClass = classForName(className))};
	Object argValue = new UserAttrObj();
	return KeyValue.getAttrHash(argValue, types,
	    UserAttrObj.knownKeys, UserAttrObj.setters);
    }

    /**
     *
     * Translates the following scopeTypes:
     *
     *	<ul>
     *	<li><code>nisplus</code> -&gt; <code>nisplus</code>
     *	<li><code>nis</code> -&gt; <code>nis</code>
     *	<li><code>files</code> -&gt; <code>files</code>
     *	<li><code>file</code> -&gt; <code>files</code>
     *	</ul>
     *
     * @param scopeType
     *		the scopeType string.
     * @return the translated scopeType.
     */
    private String checkScopeType(String scopeType) {

	String str = null;

	if (scopeType.equals("file")) {
	    str = "files";
	}
	else if (scopeType.equals("files")) {
	    str = "files";
	}
	else if (scopeType.equals("nis")) {
	    str = "nis";
	}
	else if (scopeType.equals("nisplus")) {
	    str = "nisplus";
	}
	return str;
    }

    
    /**
     * Reads the name services switch order for passwd.
     * @return the known switch order for passwd.
     */
    private Vector getNameServiceOrder() {

	DirectoryTableSetup nsSwitch = null;
	Vector vTemp = null;
	
	try {
	    vTemp = (new DirectoryTableSetup()).getNameServiceSwitchOrder(NS_ORDER_TABLE_NAME);
	}
	catch (Exception e) {
	    vTemp = null;
	}

	return vTemp;
    }
    

    /**
     * This routine uses the given switch order (string) to calculate
     * the priority in which the name services will be searched. It can
     * only handle files, nis and nisplus.
     *
     * @param switchOrder
     *		A name service switch order string.
     * @return a Vector of AdminMgmtScope type strings.
     * @see AdminMgmtScope
     */
    private Vector parseNameServiceOrder(String switchOrder) {

	// Tokens are split on whitespace only. Unknown services such as ldap are skipped. A token
	// containing NOTFOUND=return ends the list, so "nis [NOTFOUND=return] files" gives just
	// ["nis"].
	StringTokenizer st = new StringTokenizer(switchOrder, " \t\n\r");
	Vector vFunctions = new Vector();
	
	while (st.hasMoreTokens()) {
	    String service = st.nextToken();
	    service.trim();
	    
	    if (service.equals("files")) {
		// The order list stores "file", while checkScopeType produces "files". getAuth accepts
		// both spellings.
		vFunctions.addElement("file");
	    }
	    else if (service.equals("nis")) {
		vFunctions.addElement("nis");
	    }
	    else if (service.equals("nisplus")) {
		vFunctions.addElement("nisplus");
	    }
	    else if (service.indexOf("NOTFOUND=return") != -1) {
		break;
	    }
	}
	return vFunctions; 
    }


    /**
     * Retrieves the UserAttrObj for a particular user within the specified scopeType.
     *
     * @param userName
     *      The user id.
     * @param scopeType
     *      The scopeType
     * @return the UserAttrObj for the specified user id or null.
     */
    private UserAttrObj getAuth(String userName, String scopeType) {

	UserAttrObj obj = null;
	
	// Both spellings must stay here, because the two callers spell the files scope differently.
	if (scopeType.equals("files")) {
	    obj = getAuthFromFiles(userName);
	}
	else if (scopeType.equals("file")) {
	    obj = getAuthFromFiles(userName);
	}
	else if (scopeType.equals("nis")) {
	    obj = getAuthFromNis(userName);
	}
	else if (scopeType.equals("nisplus")) {
	    obj = getAuthFromNisplus(userName);
	}
	return obj;
    }

    
    /**
     * Retrieves from filesystem for a particular user.
     *
     * @param userName
     *		The user id.
     * @return the UserAttrObj for the specified user id or null.
     */
    private UserAttrObj getAuthFromFiles(String userName) {

	FileDirectoryTable dt = null;
	UserAttrObj obj = null;

	// Any failure, including the cast or open, is logged and yields null, so getUserAttrEntry
	// moves on to the next service.
	try {
            /* build scope and create directory table instance */
	    dt = (FileDirectoryTable) DirectoryTableFactory.getDirectoryTableInstance(
		new AdminMgmtScope(
		"file",
		"file",
		server_name, server_name).toDirectoryTableURL());
	    dt.open(USER_ATTR_TABLE_NAME);
	    obj = getAuthFromTable(dt, userName);
	}
	catch (Exception ex) {
	    AdminCommonTools.CMN_Trace1("Auth service: exception reading user attr table from files: " +
	       ex.getMessage());
            obj = null;
	}

	return obj;
    }


    /**
     * Retrieves from nisplus for a particular user.
     *
     * @param userName
     *		The user id.
     * @return the UserAttrObj for the specified user id or null.
     */
    private UserAttrObj getAuthFromNisplus(String userName) {

	NisplusDirectoryTable dt = null;
	UserAttrObj obj;
	String domain = "";

	// A null or blank domain is passed as an empty string.
	if ((domain_name != null) && (domain_name.trim().length() > 0)) {
	    domain = domain_name;
	}
	try {
	    /* build scope and create directory table instance */
	    dt = (NisplusDirectoryTable) DirectoryTableFactory.getDirectoryTableInstance(
		new AdminMgmtScope(
		"nisplus",
		"nisplus",
		server_name, domain).toDirectoryTableURL());
	    dt.open(USER_ATTR_TABLE_NAME);
	    obj = getAuthFromTable(dt, userName);
	}
	catch (Exception ex) {
	    AdminCommonTools.CMN_Trace1("Auth service: exception reading user attr table from nisplus: " +
	       ex.getMessage());
	    obj = null;
	}

	return obj;
    }


    /**
     * Retrieves from nis for a particular user.
     *
     * @param userName
     *		The user id.
     * @return the UserAttrObj for the specified user id or null.
     */
    private UserAttrObj getAuthFromNis(String userName) {

	UserAttrObj obj = null;
	String key = userName;
	String domain = "";

	if ((domain_name != null) && (domain_name.trim().length() > 0)) {
	    domain = domain_name;
	    // The NIS lookup gets the domain without a trailing dot, so "example.com." becomes
	    // "example.com".
	    if (domain.endsWith(".")) {
		domain = domain.substring(0, domain.length() - 1);
	    }
	}
	try {
	    String entry = AdminServerLibrary.ypLookup(USER_ATTR_YPMAP_NAME, key, domain);
	    if (entry != null) {
		obj = getAuthFromEntry(entry, userName);
	    }
	}
	catch (Exception ex) {
	    AdminCommonTools.CMN_Trace1("Auth service: exception reading user attr table from nis: " +
	       ex.getMessage());
	    obj = null;
	}

	return obj;
    }

    
    /**
     * Retrieves the row the user_attr database contains information about
     * the specified user id.
     *
     * @param dt
     *		the DirectoryTable
     * @param userName
     *		the user id
     * @return the UserAttrObj for the specified user id or null.
     */
    private UserAttrObj getAuthFromTable(DirectoryTable dt, String userName) {

	UserAttrObj obj = null;

	try {
	    TableDefinitions td = dt.getCurrentTableDefinitions();
	    DirectoryRow row = new DirectoryRow(td.getNumberOfColumns());

	    // This row, with only the name column filled, serves as the search key for getFirstRow.
	    row.putColumn(td.getColumnNumber(USER_ATTR_NAME_COLUMN), userName);

	    DirectoryRow dr = dt.getFirstRow(row);
		
	    if (dr != null) {
		obj = new UserAttrObj(userName);
		obj.setQualifier(dr.getColumn(td.getColumnNumber(USER_ATTR_QUAL_COLUMN)));
		KeyValue.getAttributes(obj, dr.getColumn(td.getColumnNumber(USER_ATTR_ATTR_COLUMN)),
		    attrSetterHash);
	    }
	}
	catch (Exception e) {
	    // Any failure here is treated as not found.
	    obj = null;
	}
	return obj;
    }


    /**
     * Retrieves the row in the user_attr database for the specified user id.
     *
     * @param entry
     *		a String version of the user_attr row entry.
     * @param userName
     *		the user id
     * @return the UserAttrObj for the specified user id or null.
     */
    private UserAttrObj getAuthFromEntry(String entry, String userName) {

	// Delimiters are returned as tokens so that an empty field shows up as a ":" token. Each
	// non-empty field is followed by reading and discarding its delimiter. For example,
	// "alice::::type=normal" yields name "alice" and attr "type=normal".
	StringTokenizer st = new StringTokenizer(entry, ":", true);
	String name = ""; 
	String qualifier = ""; 
	String res1 = ""; 
	String res2 = ""; 
	String attr = ""; 

	// A short entry ends parsing with NoSuchElementException. The fields read up to that point are
	// kept.
	try {
	    name = st.nextToken();
	    if (name.equals(":")) name = "";
	    else st.nextToken();
	    qualifier = st.nextToken();
	    if (qualifier.equals(":")) qualifier = "";
	    else st.nextToken();
	    res1 = st.nextToken();
	    if (res1.equals(":")) res1 = "";
	    else st.nextToken();
	    res2 = st.nextToken();
	    if (res2.equals(":")) res2 = "";
	    else st.nextToken();
	    attr = st.nextToken();
	    if (attr.equals(":")) attr = null;
	}
	catch (Exception e) {
	}
	if (name == null) name = userName;
	UserAttrObj obj = new UserAttrObj(name);
	obj.setQualifier(qualifier);
	if (attr != null) {
	    try {
		KeyValue.getAttributes(obj, attr, attrSetterHash);
	    }
	    catch (Exception ex) {
		AdminCommonTools.CMN_Trace1("Auth service: exception parsing user attr table entry: " +
		   ex.getMessage());
	    }
	}
	return obj;
    }


    /**
     * This turns the checked ClassNotFoundException into an Error, so static field initialization
     * needs no throws clause.
     */
    static Class classForName(String classname) {
        try {
            return Class.forName(classname);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     *	Cached String[] class, loaded on first use.
     */
    private static Class arrayStringClass;

} // AuthLibnsl
