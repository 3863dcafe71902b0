package com.sun.admin.cis.service.directorytable;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.AdminException;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.StringTokenizer;
import java.util.Vector;

/** Concrete implementation of an abstract Directory Service database,
 *  based on NIS.
 *  <p>
 *  This class implements the NIS-based concrete implementation
 *  of the abstract Directory Service database defined in
 *  DirectoryTable.java.
 *  <p>
 *  NisDirectoryTable supports the concept of a "need to update" or "flush".
 *  If a database has been created but the back-end NIS map has not been
 *  updated, the database is said to "need to update", or "need a flush".
 *  The flush() method then calls the "make" utility to bring the back-end
 *  database maps in sync with the front-end database.
 *
 *
 * @see com.sun.admin.cis.service.directorytable.DirectoryTable
 */

public class NisDirectoryTable extends FileDirectoryTable {

    private String makePath;
    private String makeFile;
    private String updateSchedule;
    private static final String ypwhichCmd = "/usr/bin/ypwhich";
    private static final String echoCmd = "/usr/bin/echo";
    private static final String makeCmd = "/usr/ccs/bin/make";
    private static final String grepCmd = "/bin/grep";
    private static final String sedCmd = "/bin/sed";
    String domainName;
    String serverName;



    /**
     *  Create a NIS directory table object.
     *  <p>
     *  This constructor need take no parameters explicitly, because
     *  the open() and create() methods do the actual work of binding it
     *  to an actual table.
     *
     */

    public NisDirectoryTable() {
	super();

	try {
	    /* Get the flush path from resource file */
	    makePath = DirectoryUtility.getDirectoryTableProperty(
		"admin.directorytable.nis.makepath"
	    );
	} catch (AdminException e) { }
	// A failed lookup and an empty value both fall back to the default. The same applies to the
	// two properties below.
	if (!(makePath != null) || makePath.equals("")) {
	    /* If not available, use default value */
	    makePath = "/var/yp";
	}

	try {
	    /* Get the flush Makefile from resource file */
	    makeFile = DirectoryUtility.getDirectoryTableProperty(
		"admin.directorytable.nis.makefile"
	    );
	} catch (AdminException e) { }
	if (!(makeFile != null) || makeFile.equals("")) {
	    /* If not available, use default value */
	    makeFile = "Makefile";
	}

	try {
	    /* Get the flush timing from resource file */
	    updateSchedule = DirectoryUtility.getDirectoryTableProperty(
		"admin.directorytable.nis.updateschedule"
	    );
	} catch (AdminException e) { }
	if (!(updateSchedule != null) || updateSchedule.equals("")) {
	    /* If not available, use default value */
	    updateSchedule = "always";
	}

    }


    /**
     *  Fetch the access flags of a file using the
     *  name of the table.
     *  <p>
     *  Loads the table definitions for the given name and then
     *  behaves like access(TableDefinitions).
     * 
     *  @param	tableName	Name of table whose attributes to query.
     *  @return	bit mask of the access flags of the table.
     *  @exception DirectoryTableException
     *
     */

    public int access(String tableName) throws DirectoryTableException {
	TableDefinitions th;
	String localName;

	// This stays 0 when the file is missing. The write and read bits are added independently, so a
	// read-only file yields 4.
	int returnedAccess = 0;


	th = new NisTableDefinitions(serverName, domainName);

	th.loadTableDefinitions(tableName);
	localName = th.getMappedTableName();

	/* File doesn't exist */
	if (DirectoryTableLibrary.fileAccess(localName, 0) != 0)
	    return returnedAccess;

	/* Check if writable */
	if (DirectoryTableLibrary.fileAccess(localName, 2) == 0)
	    returnedAccess = returnedAccess | 0xb;
	/* Check if readable */
	if (DirectoryTableLibrary.fileAccess(localName, 4) == 0)
	    returnedAccess = returnedAccess | 4;

	return returnedAccess;
    }


    /**
     *  Fetch the access flags of a file using file definitions.
     *  <p>
     *  The NisDirectoryTable access() method returns a bit mask
     *  of Directory Service operation access types that indicate
     *  whether a table is readable, writable, or not present.  If the table
     *  is not present, zero is returned.
     *  <p>
     *  This access() call tests normal file access flags.  The
     *  TableDefinitions parameter is used in order to determine the
     *  back-end file name from which data is to be read.
     *
     *  @param	th	TableDefinitions containing table name containing attributes.
     *  @return	bit mask of the access flags of the table.
     *  @exception DirectoryTableException
     *
     */

    public int access(TableDefinitions th) throws DirectoryTableException {
	String localName;

	int returnedAccess = 0;

	localName = th.getMappedTableName();

	/* File doesn't exist */
	if (DirectoryTableLibrary.fileAccess(localName, 0) != 0)
	    return returnedAccess;

	/* Check if writable */
	if (DirectoryTableLibrary.fileAccess(localName, 2) == 0)
	    returnedAccess = returnedAccess | 0xb;
	/* Check if readable */
	if (DirectoryTableLibrary.fileAccess(localName, 4) == 0)
	    returnedAccess = returnedAccess | 4;

	return returnedAccess;
    }


    /**
     *  Bind this DirectoryTable to the backing-store of the given
     *  table name.  An exception will be thrown if the table does not
     *  exist or this host is not the NIS master.
     * 
     *  @param	tableName	name of the table to bind to
     *  @exception DirectoryTableException
     *
     */

    public void open(String tableName) throws DirectoryTableException {
	TableDefinitions th;		/* table descriptor */


	/* create table handle */
	th = new NisTableDefinitions(serverName, domainName);
	th.loadTableDefinitions(tableName);

	/* check if file exists */
	if (DirectoryTableLibrary.fileAccess(th.getMappedTableName(),
	    0) != 0)
	    throw new DirectoryTableDoesNotExistException(tableName, "file",
		tableName);

	/* check if this host is master for the given server */

	if (!isMaster(th, false)) {
	    // The table's own map is not mastered here. If passwd.byname is not mastered here either,
	    // the host is not the NIS master at all. Otherwise the map is simply absent from NIS, and
	    // that is reported as a missing table.
	    if (!isMaster("passwd.byname", false))
		throw new DirectoryTableAccessException("EXM_NOTMASTER",
		    serverName
		);
	    else
		throw new DirectoryTableDoesNotExistException(tableName,
		    "file", tableName);
	}

	/* perform open */
	/* set base class variables */
	tableDefinitions = th;
	// Attribute bits select parsing options: 2 for a single separator only, 4 for inline comments,
	// 8 for case sensitivity. For example, attributes 6 give a single separator and inline
	// comments, compared case-insensitively.
	singleSeparatorOnly = ((tableDefinitions.getTableAttributes() &
	    2) == 2);
	allowsInlineComment = ((tableDefinitions.getTableAttributes() &
	    4) == 4);
	caseSensitive = ((tableDefinitions.getTableAttributes() &
	    8) == 8);
	fileEditor = new FileEditor(tableDefinitions.getMappedTableName(),
	    tableDefinitions.getTableAttributes()
	);
	// A table that is just opened matches its map, so nothing is pending for flush().
	needsFlush = false;
    }


    /**
     *  Bind this DirectoryTable to the given backing-store as specified
     *  by the given TableDefinitions object.  An exception will be thrown
     *  if the table does not exist or this host is not the NIS master.
     *
     *  @param	tableDefinitions	backing-store to bind to
     *  @exception DirectoryTableException
     *
     */

    public void open(TableDefinitions tableDefinitions) throws DirectoryTableException {
	/* check if file exists */
	if (DirectoryTableLibrary.fileAccess(
		tableDefinitions.getMappedTableName(),
		0) != 0)
	{
	   throw new DirectoryTableDoesNotExistException(
		tableDefinitions.getTableName(),
		"file",
		tableDefinitions.getMappedTableName()
	   );
	}

	/* check if this host is master for the given server */

	if (!isMaster(tableDefinitions, false)) {
	    if (!isMaster("passwd.byname", false))
		throw new DirectoryTableAccessException("EXM_NOTMASTER",
		    serverName
		);
	    else
		throw new DirectoryTableDoesNotExistException(
		    tableDefinitions.getTableName(),
		    "file",
		    tableDefinitions.getMappedTableName()
		);
	}

	/* perform open */
	/* set base class variables */
	this.tableDefinitions = tableDefinitions;
	singleSeparatorOnly = ((this.tableDefinitions.getTableAttributes() &
	    2) == 2);
	allowsInlineComment = ((this.tableDefinitions.getTableAttributes() &
	    4) == 4);
	caseSensitive = ((this.tableDefinitions.getTableAttributes() &
	    8) == 8);
	fileEditor = new FileEditor(this.tableDefinitions.getMappedTableName(),
	    this.tableDefinitions.getTableAttributes()
	);
	needsFlush = false;
    }

    /**
     *  Create the given table.  If the backing file already exists, it
     *  is kept.  A Makefile entry for the new map is added if missing,
     *  and the newly created table is bound to this DirectoryTable
     *  object, so that subsequent operations may succeed.
     *
     *  @param	tableDefinitions	backing-store to bind to
     *  @exception DirectoryTableException
     *
     */

    public void create(
	TableDefinitions tableDefinitions
    ) throws DirectoryTableException {
	int accessDefault = 0600;

	/* create new file if necessary */
	if (DirectoryTableLibrary.fileAccess(
		tableDefinitions.getMappedTableName(),
		0) != 0)
	{
	    // The mode comes from the table's access only when the file is missing. An existing file
	    // keeps its own ownership and mode.
	    accessDefault = DirectoryTableLibrary.convertAccessToMode(
		tableDefinitions.getAccess());

	    DirectoryTableLibrary.errnoToException(
		DirectoryTableLibrary.fileCreate(
		    tableDefinitions.getMappedTableName(),
		    tableDefinitions.getUser(),
		    tableDefinitions.getGroup(),
		    accessDefault),
		tableDefinitions
	    );
	}

	/* create Makefile entry for this new map */
	addMakefileEntry(tableDefinitions);

	/* perform open */
	/* set base class variables */
	this.tableDefinitions = tableDefinitions;
	singleSeparatorOnly = ((this.tableDefinitions.getTableAttributes() &
	    2) == 2);
	allowsInlineComment = ((this.tableDefinitions.getTableAttributes() &
	    4) == 4);
	caseSensitive = ((this.tableDefinitions.getTableAttributes() &
	    8) == 8);
	fileEditor = new FileEditor(this.tableDefinitions.getMappedTableName(),
	    this.tableDefinitions.getTableAttributes()
	);
	// The new or kept file may not have a built map yet, so the next flush() runs make.
	needsFlush = true;
    }


 /**
     *  Create the given table.  If the backing file already exists, it
     *  is kept.  A Makefile entry for the new map is added if missing,
     *  and the newly created table is bound to this DirectoryTable
     *  object, so that subsequent operations may succeed.
     *
     *  @param	tableName	name of the table to create
     *  @exception DirectoryTableException
     *
     */

    public void create(
	String tableName
    ) throws DirectoryTableException {

	int accessDefault = 0600;
	TableDefinitions td;

	td = new NisTableDefinitions(serverName, domainName);
	td.loadTableDefinitions(tableName);

	/* create new file if necessary */
	if (DirectoryTableLibrary.fileAccess(
		td.getMappedTableName(),
		0) != 0)
	{
	    accessDefault = DirectoryTableLibrary.convertAccessToMode(
			td.getAccess());

	    DirectoryTableLibrary.errnoToException(
		DirectoryTableLibrary.fileCreate(
		    td.getMappedTableName(),
		    td.getUser(),
		    td.getGroup(),
		    accessDefault),
		td
	    );
	}

	/* create Makefile entry for this new map */
	addMakefileEntry(td);

	/* perform open */
	/* set base class variables */
	this.tableDefinitions = td;
	singleSeparatorOnly = ((this.tableDefinitions.getTableAttributes() &
	    2) == 2);
	allowsInlineComment = ((this.tableDefinitions.getTableAttributes() &
	    4) == 4);
	caseSensitive = ((this.tableDefinitions.getTableAttributes() &
	    8) == 8);
	fileEditor = new FileEditor(this.tableDefinitions.getMappedTableName(),
	    this.tableDefinitions.getTableAttributes()
	);
	needsFlush = true;
    }


    /**
     *  Delete the underlying backing-store represented by this TableDefinitions
     *  object.
     *
     *  @param	tableDefinitions	backing-store to delete
     *  @exception DirectoryTableException
     *
     */

    public void delete(
	TableDefinitions tableDefinitions
    ) throws DirectoryTableException {

	DirectoryTableLibrary.errnoToException(
	    DirectoryTableLibrary.fileDelete(tableDefinitions.getMappedTableName()),
                tableDefinitions
	);

    }


    /**
     *  Delete the underlying backing-store of the given table name.
     *
     *  @param	tableName	name of the table to delete
     *  @exception DirectoryTableException
     *
     */

    public void delete(
	String tableName
    ) throws DirectoryTableException {

	TableDefinitions td;

	td = new NisTableDefinitions(serverName, domainName);
	td.loadTableDefinitions(tableName);

	DirectoryTableLibrary.errnoToException(
	    DirectoryTableLibrary.fileDelete(td.getMappedTableName()),
                td
	);

    }


    /**
     *  Rebuild the back-end NIS map of the bound table.
     *  <p>
     *  A make operation is run on the configured Makefile to recompile
     *  the map, but only if a flush is needed and the configured update
     *  schedule is "always".
     *
     *  @exception DirectoryTableException
     *
     */

    public void flush() throws DirectoryTableException {
	String[] args = null;
	String targetName;

	/* nothing to flush if no table is bound */
	if (tableDefinitions == null)
	    return;

	/* map table names to their Makefile targets */
	if (tableDefinitions.getTableName().equals("shadow"))
	    targetName = "passwd";
	else if (tableDefinitions.getTableName().equals("auto_home"))
	    targetName = "auto.home";
	else if (tableDefinitions.getTableName().equals("auto_master"))
	    targetName = "auto.master";
	else
	    targetName = tableDefinitions.getTableName();
	// shadow has no target of its own and is rebuilt by the passwd target. The auto maps use
	// dotted target names.
	args = new String[3];
	args[0] = "sh";
	args[1] = "-c";
	// With the defaults this runs: cd /var/yp ; /usr/ccs/bin/make -f Makefile 'auto.home'.
	args[2] = "cd " + makePath + " ; " + makeCmd + " -f " + makeFile +
	    " " + shellQuote(targetName);

	/* Only flush if overall condition and the flush timing indicate so */
	if (needsFlush && updateSchedule.equals("always")) {
	    AdminCommonTools.CMN_exec(args);
	    // This is cleared once make has been started. Its output is not examined.
	    needsFlush = false;
	}
    }

    /**
     *  Fetch a new NisTableDefinitions object.	
     *
     */

    public TableDefinitions getTableDefinitionsInstance() {
	return new NisTableDefinitions(serverName, domainName);
    }

    public void setContext(String context) throws DirectoryTableException {
      serverName = DirectoryUtility.getServerFromContext(context);
      domainName = DirectoryUtility.getDomainFromContext(context);
      // A trailing dot is removed, so "sales.example." becomes "sales.example".
      if ((domainName.length() > 0) && (domainName.charAt(domainName.length()-1) == '.'))
        domainName = domainName.substring(0, domainName.length()-1);

      // only the local host can be managed as NIS master
      try {
        String thisHostname = InetAddress.getLocalHost().getHostName();
        // Only the local host, compared ignoring case, may be the server. Any other name is
        // rejected. An unresolvable local host becomes EXM_INTERNAL.
        if ((!serverName.equalsIgnoreCase(thisHostname)))
          throw new  DirectoryTableOperationNotSupportedException("Remote NIS Master");
      } catch (UnknownHostException ee) {
        throw new DirectoryTableException("EXM_INTERNAL");
      }
    }

    private void addMakefileEntry(
	TableDefinitions tableDefinitions
    ) throws DirectoryTableException {

	String targetName;

	/* skip if makefile target name already exists */
	if (checkForMakefileTarget(tableDefinitions.getTableName())) {
	    return;
	}

	// Macros in the raw name become Makefile variables, so make resolves the directory and not
	// this program.
	targetName = convertMacrosToVariables(
	    tableDefinitions.getRawMappedTableName()
	);

	// The rule chain is: the source file target, then table depends on table.time, and table.time
	// depends on the source file.
	appendMakefileLine(targetName + ":");
	appendMakefileLine(tableDefinitions.getTableName() + ": " +
	    tableDefinitions.getTableName() + ".time"
	);
	appendMakefileLine(tableDefinitions.getTableName() + ".time: " +
	    targetName
	);
	// Columns are numbered from 1. Every column with attribute bit 1 gets its own map, named
	// table.by<column name>. The awk quotes are written as \047 escapes, and $$ is doubled so make
	// passes a single $ to awk.
	for (int i = 1; i <= tableDefinitions.getNumberOfColumns(); i++) {
	    if ((tableDefinitions.getColumnAttributes(i) &
		1) == 1)
	    {
		appendMakefileLine(
		    "\t@(awk \\047BEGIN { FS=\"" +
		    tableDefinitions.getColumnSeparators() +
		    "\"; OFS=\"\\t\"; } /^[a-zA-Z0-9_]/ { print $$" + i +
		    ", $$0 }\\047 " + targetName +
		    " $(CHKPIPE))" +
		    "| $(MAKEDBM) - $(YPDBDIR)/$(DOM)/" +
		    tableDefinitions.getTableName() + ".by" +
		    tableDefinitions.getColumnName(i) + ";" 
		);
	    }
	}

	appendMakefileLine(
	    "\t@touch " + tableDefinitions.getTableName() + ".time;"
	);
	appendMakefileLine(
	    "\t@echo updated " + tableDefinitions.getTableName()
	);

	for (int i = 1; i <= tableDefinitions.getNumberOfColumns(); i++) {
	    if ((tableDefinitions.getColumnAttributes(i) &
		1) == 1)
	    {
		// Each keyed map is pushed to the slaves unless NOPUSH is set.
		appendMakefileLine(
		    "\t@if [ ! $(NOPUSH) ]; then $(YPPUSH) -d $(DOM) " +
		    tableDefinitions.getTableName() +
		    ".by" + tableDefinitions.getColumnName(i) +
		    "; fi"
		);
	    }
	}
    }


    private void appendMakefileLine(String line) throws DirectoryTableException {
	String[]	args = null;

	args = new String[3];
	args[0] = "sh";
	args[1] = "-c";
	// Each call runs its own shell, so lines are appended in call order. The quoting makes sh pass
	// the whole line to echo as one word.
	args[2] = "cd " + makePath + " ; " + echoCmd + " " + shellQuote(line) +
	    "  >> " + makeFile;

	AdminCommonTools.CMN_exec(args);
    }

    // wrap a string in single quotes so that sh takes it as one literal word
    private static String shellQuote(String s) {
	// An embedded single quote becomes '\'' (close the quote, an escaped quote, reopen the quote).
	// For example, it's becomes 'it'\''s' and the empty string becomes ''.
	StringBuffer sb = new StringBuffer("'");
	for (int i = 0; i < s.length(); i++) {
	    char c = s.charAt(i);
	    if (c == '\'')
		sb.append("'\\''");
	    else
		sb.append(c);
	}
	sb.append('\'');
	return sb.toString();
    }

    // check for definition of makefile target 
    private boolean checkForMakefileTarget(String targetName) {
	String[] args = null;
	String[] rc;

	args = new String[3];
	args[0] = "sh";
	args[1] = "-c";
	args[2] = "cd " + makePath + " ; " + grepCmd + " " +
	    shellQuote("^" + targetName + ":") + " " +
	    makeFile;

	rc = AdminCommonTools.CMN_exec(args);
	// Any line of grep output counts as found. For example, the pattern ^foo: matches "foo:
	// foo.time". No output means the target is absent.
	if(rc.length < 1) return false;
	return true;
    }

    // replace %DIR%, %PWDIR% and %ALIASES% macros by Makefile variables
    private String convertMacrosToVariables(String str) {
	StringTokenizer st;
	String token;
	String newStr = "";

	// Text between percent signs is tested as a macro name. Unknown tokens are kept, but their
	// percent signs are dropped. For example, "%DIR%/foo" gives the tokens "DIR" and "/foo", which
	// become "$(DIR)/foo". Empty input returns "".
	st = new StringTokenizer(str, "%");
	while (st.hasMoreTokens()) {
	    token = st.nextToken();
	    if (token.compareTo("DIR") == 0) {
		newStr = newStr + "$(DIR)";
	    }
	    else if (token.compareTo("PWDIR") == 0) {
		newStr = newStr + "$(PWDIR)";
	    }
	    else if (token.compareTo("ALIASES") == 0) {
		newStr = newStr + "$(ALIASES)";
	    }
	    else {
		newStr = newStr + token;
	    }
	}
	return newStr;
    }

    // checks if this host is a master for a given table
    private boolean isMaster(TableDefinitions th, boolean forceCheck) {
	String mapName = null;

	// These tables have no map named table.by<first key>, so each is checked against a fixed map
	// name.
	if (th.getTableName().equals("shadow"))
	    return isMaster("passwd.byname", forceCheck);
	else if(th.getTableName().equals("networks"))
	    return isMaster("networks.byname", forceCheck);
	else if(th.getTableName().equals("aliases"))
	    return isMaster("mail.aliases", forceCheck);
	else if(th.getTableName().equals("auto_home"))
	    return isMaster("auto.home", forceCheck);
	else if(th.getTableName().equals("auto_master"))
	    return isMaster("auto.master", forceCheck);
	else if(th.getTableName().equals("protocols"))
	    return isMaster("protocols.byname", forceCheck);
	else if(th.getTableName().equals("services"))
	    return isMaster("services.byname", forceCheck);
	else if(th.getTableName().equals("rpc"))
	    return isMaster("rpc.bynumber", forceCheck);
	else {
	    try {
		// The first column with attribute bit 1 names the map. If there is no such column, or
		// reading the columns throws, the result is false.
		for (int i = 1; i <= th.getNumberOfColumns(); i++) {
		    if ((th.getColumnAttributes(i) &
			1) == 1)
		    {
			mapName = th.getTableName() + ".by" +
			    th.getColumnName(i);
			break;
		    }
		}
	    } catch (Exception e) {
		return false;
	    }

	    if (mapName == null) {
		return false;
	    }

	    return isMaster(mapName, forceCheck);
	}
    }


    // checks if this host is a master for a given map
    private boolean isMaster(String mapName, boolean forceCheck) {
	String rPropValue;

	// get info on checking master property
	try {
	    rPropValue = DirectoryUtility.getDirectoryTableProperty(
		"admin.directorytable.nis.ismaster");
	    // A missing or unreadable property falls back to "check", which queries NIS.
	    if(!(rPropValue != null)) {
		rPropValue = "check";
	    }
        } catch (AdminException e) {
	    rPropValue = "check";
	}                             
	// forceCheck overrides the property, but every caller here passes false. With "yes" the result
	// is true without a query; any other value, such as "no", gives false.
	if (forceCheck || rPropValue.equals("check")) {
	    // The NIS master of the map is compared to serverName, ignoring case.
	    if(serverName.equalsIgnoreCase(DirectoryTableLibrary.nisGetMaster(domainName, mapName)))
		return true;
	    else 
		return false;
	}
	// property says this host is the master
	else if (rPropValue.equals("yes")) {
	    return true;
	}
	// any other value means not a master
	else {
	    return false;
	}
    }

    private String getMakefileVariable(String varName) {
	String[] args = null;
	String[] rc;

	args = new String[3];
	args[0] = "sh";
	args[1] = "-c";
	// The name, the blanks after it and "=" are stripped from the first matching line, and the
	// rest is trimmed. For example, "DIR = /etc" gives "/etc". No match gives null.
	args[2] = "cd " + makePath + " ; " + grepCmd + " '^" + varName + "' " +
	    makeFile + " | " + sedCmd + " 's/^" + varName + "[ \t]*=//'";
	rc = AdminCommonTools.CMN_exec(args);
	if(rc.length < 1) return null;
	return (rc[0].trim());
    }

    /*
     * getScopes() - get all scopes managed by this client object.
     */
    public Vector getScopes(int mode) {
	String hostname = null;
	String domain = null;
	String master = null;
	Vector eaVect = null;

	// errors are not reported
	try {
	    hostname = InetAddress.getLocalHost().getHostName();
	} catch (Exception e) {
	    // Null, not an empty Vector, is returned when the host is unknown, there is no domain, or
	    // this host is not the master.
	    return eaVect;
	}
	
	domain = DirectoryTableLibrary.getDomain();
        if((domain.length() > 0) && (domain.charAt(domain.length()-1) == '.'))
          domain = domain.substring(0, domain.length()-1);

	if(domain.equals("")) {
	    return eaVect;
	}

	// if this host is master
	master = DirectoryTableLibrary.nisGetMaster(domain, "passwd.byname");
	if(hostname.equalsIgnoreCase(master)) {
	    eaVect = new Vector();
	    // A scope has the form nis:/<host>/<domain>.
	    eaVect.addElement("nis:/" + hostname + "/" + domain);
	}
	return eaVect;
    }

    /*
     * setup() - setup the default values for the parameters.
     */
    public void setup() {
	boolean ismaster = false;
	String hostname = null;
        String master = null;
	String domain = null;
	String dirValue = null;
	String pwValue = null;
        String afValue = null;

	// errors are not reported
	try {
	    hostname = InetAddress.getLocalHost().getHostName();
	} catch (Exception e) {
	    // An empty host name never equals a master name, so the host is then treated as not the
	    // master.
	    hostname = "";
	}
	
	domain = DirectoryTableLibrary.getDomain();
        if((domain.length() > 0) && (domain.charAt(domain.length()-1) == '.'))
          domain = domain.substring(0, domain.length()-1);

	if(domain.equals("")) {
	    ismaster = false;
	}
	else {
	    master = DirectoryTableLibrary.nisGetMaster(domain, "passwd.byname");

	    // if this host is master
	    if(hostname.equalsIgnoreCase(master)) {
		ismaster = true;
	    }
	}

	// The recorded "yes" or "no" is what isMaster(String, boolean) uses in place of querying NIS.
	// Failures to store it are ignored.
	if(ismaster == false) {
	    try {
		DirectoryUtility.setDirectoryTableProperty(
		    "admin.directorytable.nis.ismaster", "no");
            } catch (AdminException e) {
            }
	}
	else {
	    try {
		DirectoryUtility.setDirectoryTableProperty(
		    "admin.directorytable.nis.ismaster", "yes");
            } catch (AdminException e) {
            }

	    // get directory, passwd dir, and aliases information
	    dirValue = getMakefileVariable("DIR");
	    pwValue = getMakefileVariable("PWDIR");
	    afValue = getMakefileVariable("ALIASES");
		
	    // set values if not null
	    if(dirValue != null) {
		try {
		    DirectoryUtility.setDirectoryTableProperty(
			"admin.directorytable.nis.dir", dirValue);
                } catch (AdminException e) {
                }
	    }
	    if(pwValue != null) {
		try {
		    DirectoryUtility.setDirectoryTableProperty(
			"admin.directorytable.nis.pwdir", pwValue);
                } catch (AdminException e) {
                }
	    }
	    if(afValue != null) {
		try {
		    DirectoryUtility.setDirectoryTableProperty(
			"admin.directorytable.nis.aliases", afValue);
                } catch (AdminException e) {
                }
	    }
	}
    }

    /*
     * refreshSetup() - refresh the directory table setup by running setup() again.
     */
     public void refreshSetup() {
	 // Re-reads the master status and Makefile variables, overwriting the stored properties.
	 this.setup();
     }
	

}
