/*
 * Maps named datamaps onto flat text files on an NIS master and keeps the NIS maps built from them
 * in step. Callers first pass a context to setContext, which fixes serverName and domainName; each
 * operation then loads NisTableDefinitions for those two values. open and create set the inherited
 * table state (tableDefinitions, the separator, comment and case flags, fileEditor, needsFlush).
 * flush then rebuilds the table's maps by running make in makePath. create also appends a build
 * target to the NIS Makefile through shell commands. setup records whether this host masters the
 * domain, along with Makefile variables, as properties that isMaster and later calls read.
 */
package com.sun.admin.cis.service.directorytable;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.AdminException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Directory table for NIS maps built from flat (text) files on the NIS master.
 */

public class NisDirectoryTable extends FileDirectoryTable {
    /**
     * Each tool is named by its absolute path, so the sh -c command lines built below do not
     * depend on the shell's PATH.
     */
    private static final String ypwhichCmd = "/usr/bin/ypwhich";
    private static final String echoCmd = "/usr/bin/echo";
    private static final String makeCmd = "/usr/ccs/bin/make";
    private static final String grepCmd = "/bin/grep";
    private static final String sedCmd = "/bin/sed";
    private static final String ifconfigCmd = "/usr/sbin/ifconfig";

    /**
     * Set once in the constructor from directory-table properties; makePath is the directory every
     * shell command changes into, and makeFile is the Makefile read and appended to there.
     */
    private String makeFile;
    private String makePath;
    private String updateSchedule;

    /**
     * Set only by setContext; NisTableDefinitions and the master checks use them, so they stay
     * null until a context has been given.
     */
    String domainName;
    String serverName;

    /**
     * Constructs a new NIS object.
     */
    public NisDirectoryTable() {
        // Initialize a few things...
        try {
            // Each of the three properties falls back to a default when it is null or empty, or
            // when the lookup throws; for example, with no makepath property set, commands run in
            // /var/yp.
            makePath = DirectoryUtility.getDirectoryTableProperty("admin.directorytable.nis.makepath");
            if (makePath == null || makePath.equals("")) {
                makePath = "/var/yp";
            }
        } catch (AdminException ae) {
            makePath = "/var/yp";
        }
        
        try {
            makeFile = DirectoryUtility.getDirectoryTableProperty("admin.directorytable.nis.makefile");
            if (makeFile == null || makeFile.equals("")) {
                makeFile = "Makefile";
            }
        } catch (AdminException ae) {
            makeFile = "Makefile";
        }

        try {
            // flush runs make only when this is exactly "always"; any other value leaves
            // needsFlush set and the maps unbuilt.
            updateSchedule = DirectoryUtility.getDirectoryTableProperty("admin.directorytable.nis.updateschedule");
            if (updateSchedule == null || updateSchedule.equals("")) {
                updateSchedule = "always";
            }
        } catch (AdminException ae) {
            updateSchedule = "always";
        }
    }

    /**
     * Returns the access capabilities for the datamap that is being mapped to a table.
     * @param dataMapName the name of the datamap to check
     */
    public int access(String dataMapName) throws DirectoryTableException {
        // Builds a bit mask of what the caller may do with the mapped file; 0 means the file is
        // missing.
        int retCode = 0, exists;
        TableDefinitions td = new NisTableDefinitions(serverName, domainName);
        
        td.loadTableDefinitions(dataMapName);

        String mappedName = td.getMappedTableName();

        // A zero return from fileAccess means the probe passed; here mode 0 is the existence
        // probe, per the comment below.
        exists = DirectoryTableLibrary.fileAccess(mappedName, 0);

        if (exists != 0)  {
            return retCode;
        }

        // The file exists, what does the user have permissions to do
        if (DirectoryTableLibrary.fileAccess(mappedName, 2) 
                == 0) 
                retCode |= 0xb;


        // The two probes add up: if both pass the result is 0xb | 4 = 0xf, and if only this one
        // passes it is 4.
        if (DirectoryTableLibrary.fileAccess(mappedName, 4) 
                == 0) 
            retCode |= 4;

        return retCode;
    }

    /**
     * Returns the access capabilities for the datamap that is being mapped to a table.
     * @param tableDefinitions pointer to a TableDefinitions object
     */
    public int access(TableDefinitions tableDefinitions) throws DirectoryTableException {
        // Same mask as access(String), but uses the caller's definitions as given instead of
        // loading them for the current context.
        int retCode = 0, exists;

        String mappedName = tableDefinitions.getMappedTableName();

        exists = DirectoryTableLibrary.fileAccess(mappedName, 0);

        if (exists != 0)  {
            return retCode;
        }

        // The file exists, what does the user have permissions to do
        if (DirectoryTableLibrary.fileAccess(mappedName, 2) 
                == 0) 
                retCode |= 0xb;


        if (DirectoryTableLibrary.fileAccess(mappedName, 4) 
                == 0) 
            retCode |= 4;

        return retCode;
    }

    /**
     * Opens the datamap that is mapped to a flat file for access.
     * @param dataMapName the name of the datamap to open
     */
    public void open (String dataMapName) throws DirectoryTableException {
        // Checks happen in this order: load the definitions, test that the file exists, then
        // confirm this host is master of the table's map.
        TableDefinitions td = new NisTableDefinitions(serverName, domainName);
        
        td.loadTableDefinitions(dataMapName);

        int access = DirectoryTableLibrary.fileAccess (td.getMappedTableName (), 0);

        if (access != 0)
            throw (new DirectoryTableDoesNotExistException (dataMapName, "file", dataMapName));

        // When this host does not master the table's map, passwd.byname decides the error: if this
        // host is not master of that either, it is not the NIS master and an access error is
        // thrown; otherwise the table is reported as not existing.
        if (! (isMaster (td, false))){
	    if (!isMaster ("passwd.byname", false)) {
       	        throw (new DirectoryTableAccessException ("EXM_NOTMASTER", serverName));
	    } else {
       	        throw (new DirectoryTableDoesNotExistException (dataMapName, "file", dataMapName));
            }
	}

        // Instance state changes only after every check has passed, so a failed open leaves the
        // previously opened table in place.
        tableDefinitions = td;

        // The table attributes carry flags: bit 2 allows only one separator, bit 4 allows inline
        // comments, bit 8 makes matching case sensitive.
        singleSeparatorOnly = ((tableDefinitions.getTableAttributes() & 2) 
                == 2);
        allowsInlineComment = ((tableDefinitions.getTableAttributes() & 4) 
                == 4);
        caseSensitive = ((tableDefinitions.getTableAttributes() & 8) 
                == 8);

        fileEditor = new FileEditor (tableDefinitions.getMappedTableName (),
                tableDefinitions.getTableAttributes ());
        // Opening an existing table does not mark it dirty, so flush does nothing until something
        // sets needsFlush.
        needsFlush = false;
    }

    /**
     * Opens the datamap that is mapped to a flat file for access.
     * @param tableDefinitions pointer to a TableDefinitions object
     */
    public void open (TableDefinitions tableDefinitions) throws DirectoryTableException {

        // Same sequence as open(String), but uses the given definitions; the error messages carry
        // the table name and the mapped file name.
        int access = DirectoryTableLibrary.fileAccess (tableDefinitions.getMappedTableName (), 0);

        if (access != 0)
            throw (new DirectoryTableDoesNotExistException (tableDefinitions.getTableName(), "file", tableDefinitions.getMappedTableName()));

        if (! (isMaster (tableDefinitions, false))) {
	    if (!isMaster ("passwd.byname", false)) {
       	        throw (new DirectoryTableAccessException ("EXM_NOTMASTER", serverName));
	    } else {
       	        throw (new DirectoryTableDoesNotExistException (tableDefinitions.getTableName(), "file", tableDefinitions.getMappedTableName()));
            }
	}

        this.tableDefinitions = tableDefinitions;

        singleSeparatorOnly = ((this.tableDefinitions.getTableAttributes() & 2) 
            == 2);
        allowsInlineComment = ((this.tableDefinitions.getTableAttributes() & 4) 
            == 4);
        caseSensitive = ((this.tableDefinitions.getTableAttributes() & 8) 
	    == 8);
        fileEditor = new FileEditor (this.tableDefinitions.getMappedTableName (),
            this.tableDefinitions.getTableAttributes ());
	needsFlush = false;
    }

    /**
     * Creates the datamap that is mapped to a flat file.
     * @param tableDefinitions pointer to a TableDefinitions object
     */
    public void create (TableDefinitions tableDefinitions) throws DirectoryTableException {
        // The file is created only when the existence probe fails, using the user, group and a
        // mode converted from the definitions' access value; errnoToException turns a failing
        // result into an exception before any state changes.
        int access, retval = 0, mode;

        access = DirectoryTableLibrary.fileAccess (tableDefinitions.getMappedTableName(), 0);


        if (access != 0) {
            mode = DirectoryTableLibrary.convertAccessToMode (tableDefinitions.getAccess ());

            DirectoryTableLibrary.errnoToException (retval = DirectoryTableLibrary.fileCreate (tableDefinitions.getMappedTableName (),
                        tableDefinitions.getUser(), tableDefinitions.getGroup(), mode), tableDefinitions);
        }

        // Runs even when the file already existed; addMakefileEntry itself skips the append when a
        // target for the table is already in the Makefile.
        addMakefileEntry (tableDefinitions);

	this.tableDefinitions = tableDefinitions;

        singleSeparatorOnly = ((this.tableDefinitions.getTableAttributes() & 2) 
            == 2);
        allowsInlineComment = ((this.tableDefinitions.getTableAttributes() & 4) 
            == 4);
        caseSensitive = ((this.tableDefinitions.getTableAttributes() & 8) 
	    == 8);
        fileEditor = new FileEditor (this.tableDefinitions.getMappedTableName (),
            this.tableDefinitions.getTableAttributes ());
	// A new table is marked dirty, so the next flush runs make for it.
	needsFlush = true;

    }

    /**
     * Create an DirectoryTable and prepare it for access
     * @param dataMapName	the datamap name to create
     */	

    public void create (String dataMapName) throws DirectoryTableException {

	int access, retval = 0, mode;
        // Same steps as create(TableDefinitions), but first loads the definitions for the current
        // server and domain.
        TableDefinitions td = new NisTableDefinitions(serverName, domainName);
        
        td.loadTableDefinitions(dataMapName);

        access = DirectoryTableLibrary.fileAccess (td.getMappedTableName(), 0);

        // If file doesn't exist, create it
	if (access != 0){
            mode = DirectoryTableLibrary.convertAccessToMode (td.getAccess ());

         	DirectoryTableLibrary.errnoToException (retval = DirectoryTableLibrary.fileCreate (td.getMappedTableName(),
                    td.getUser(), td.getGroup(), mode), td);
        }

        addMakefileEntry(td);

	tableDefinitions = td;

        singleSeparatorOnly = ((tableDefinitions.getTableAttributes() & 2) 
            == 2);
        allowsInlineComment = ((tableDefinitions.getTableAttributes() & 4) 
            == 4);
        caseSensitive = ((tableDefinitions.getTableAttributes() & 8) 
	    == 8);
        fileEditor = new FileEditor (tableDefinitions.getMappedTableName (),
            tableDefinitions.getTableAttributes ());
	needsFlush = true;
    }

    /**
     * Delete a datamap that is mapped to a flat file.
     * @param tableDefinitions pointer to a TableDefinitions object
     */
    public void delete (TableDefinitions tableDefinitions) throws DirectoryTableException {
        int retval = 0;

        // Removes only the mapped file; the Makefile target that create appended stays in the
        // Makefile.
        DirectoryTableLibrary.errnoToException (retval = DirectoryTableLibrary.fileDelete (tableDefinitions.getMappedTableName ()), tableDefinitions);
    }

    /**
     * Delete a datamap that is mapped to a flat file.
     * @param dataMapName  the name of the datamap
     */
    public void delete (String dataMapName) throws DirectoryTableException {
        int retval = 0;
        // The definitions are loaded only to find the mapped file name and to give
        // errnoToException its context.
        TableDefinitions td = new NisTableDefinitions(serverName, domainName);
        td.loadTableDefinitions(dataMapName);

        DirectoryTableLibrary.errnoToException (retval = DirectoryTableLibrary.fileDelete (td.getMappedTableName ()), td);
    }

    /**
     * Flushes updates to the file.
     */
    public void flush () throws DirectoryTableException {
        String[] command;

        String tableName, cdMakePath, updateCommand;
        tableName = null;

	// Returns quietly when no table has been opened or created on this object.
	if ( tableDefinitions == null ) {
	    return;
	}

        // Turns the table name into the Makefile target name: shadow builds under the passwd
        // target, and names with an underscore such as auto_home use a dot (auto.home). All other
        // names are passed as they are.
        if (tableDefinitions.getTableName().equals("shadow")) {
	    tableName = "passwd";
	} else if (tableDefinitions.getTableName().equals("auto_home")) {
	    tableName = "auto.home";
	} else if (tableDefinitions.getTableName().equals("auto_master")) {
	    tableName = "auto.master";
	} else if (tableDefinitions.getTableName().equals("user_attr")) {
	    tableName = "user.attr";
	} else {
	    tableName = tableDefinitions.getTableName();
	}


        // With the defaults and table hosts this becomes cd /var/yp ; /usr/ccs/bin/make -f
        // Makefile 'hosts'. Only the target name is quoted; makePath and makeFile are inserted
        // exactly as configured.
        cdMakePath = "cd " + makePath + " ; " + makeCmd + 
            " -f " + makeFile + " " + shellQuote(tableName);

        command = new String[3];

        command[0] = "sh";
        command[1] = "-c";
        command[2] = cdMakePath;

	// needsFlush is cleared only after the command has run, so a second flush without new changes
	// does nothing.
	if (needsFlush && (updateSchedule.equals("always"))){
            AdminCommonTools.CMN_exec(command);
            needsFlush = false;
	}
    }

    /**
     * Returns a TableDefinitions object specific to NIS that can be used to read the table definitions.
     */
    public TableDefinitions getTableDefinitionsInstance() {
        // Gives callers definitions bound to the current context, the same kind that the String
        // overloads load.
        return (new NisTableDefinitions(serverName, domainName));
    }

    /**
     * Accepts valid NIS contexts.
     *
     * @param context the context for the query.
     */
    public void setContext (String context) throws DirectoryTableException {
        // Both fields are assigned before the locality check, so they keep the new values even
        // when the check throws.
        serverName = DirectoryUtility.getServerFromContext (context);
        domainName = DirectoryUtility.getDomainFromContext (context);

	// Drops one trailing dot, so example.com. becomes example.com before any NIS lookup.
	if (domainName.length() > 0 &&
		(domainName.charAt(domainName.length() -1 ) == '.')) {
		domainName = domainName.substring(0, domainName.length()-1);
	}

        if (!DirectoryUtility.isLocalServer(serverName)) {
	    throw (new DirectoryTableOperationNotSupportedException ("Remote NIS Master"));
        }

    }

    /**
     * Appends one target per table, one line per shell call, in make's order: target line, then
     * recipe. For table hosts with raw mapped name %DIR%/hosts and indexed column 1 named name, it
     * writes $(DIR)/hosts:, hosts: hosts.time, hosts.time: $(DIR)/hosts, an awk pipe into
     * $(MAKEDBM) writing $(YPDBDIR)/$(DOM)/hosts.byname, the touch and echo lines, and one
     * $(YPPUSH) line.
     */
    private void addMakefileEntry(TableDefinitions td) throws DirectoryTableException {
	if (checkForMakefileTarget(td.getTableName())) {
	    return;
	}
	
	String tool = convertMacrosToVariables(td.getRawMappedTableName());

        appendMakefileLine(tool + ":");
        appendMakefileLine(td.getTableName() + ": " + td.getTableName() + ".time");
	
	appendMakefileLine(td.getTableName() + ".time: " + tool);

	// one map build rule per indexed column
	for (int i = 1; i <= td.getNumberOfColumns(); i++) {
	    // Columns are numbered from 1, and attribute bit 1 marks an indexed column that gets its
	    // own map. In the Makefile, $$ is make's escape for a literal $, so awk receives $i as the
	    // key followed by the whole line $0. Only lines that begin with a letter, digit or
	    // underscore are indexed, which skips comments and blank lines.
	    if ((td.getColumnAttributes(i) & 1) == 
		    1) {
		appendMakefileLine("\t@(awk \\047BEGIN { FS=\"" +
			td.getColumnSeparators() + "\"; OFS=\"\\t\"; } /^[a-zA-Z0-9_]/ { print $$"
			+ i + ", $$0 }\\047 " + tool + " $(CHKPIPE))| $(MAKEDBM) - $(YPDBDIR)/$(DOM)/" + 
			td.getTableName() + ".by" + td.getColumnName(i) +
			";");
	    }
	}

	// The .time stamp lets make treat the maps as current until the source file is newer.
	appendMakefileLine("\t@touch " + td.getTableName() + ".time;");
	appendMakefileLine("\t@echo updated " + td.getTableName());
	
	// Repeats the indexed-column scan so that each built map gets a push line; setting NOPUSH when
	// running make skips the push.
	for (int i = 1; i <= td.getNumberOfColumns(); i++) {
	    if ((td.getColumnAttributes(i) & 1) == 
		    1) {
		appendMakefileLine("\t@if [ ! $(NOPUSH) ]; then $(YPPUSH) -d $(DOM) " +
			td.getTableName() + ".by" + td.getColumnName(i) + "; fi");

	    }
	}

    }

    /**
     * The line is single-quoted with shellQuote, so tabs, $ and spaces reach echo unchanged; >>
     * appends to makeFile inside makePath. The command's output is ignored.
     */
    private void appendMakefileLine(String input) throws DirectoryTableException {
	String command[] = new String[3];
	
	command[0] = "sh";
	command[1] = "-c";

	command[2] = "cd " + makePath + " ; " + echoCmd + " " + shellQuote(input) + " " +
	    " >> " + makeFile;

	AdminCommonTools.CMN_exec(command);

    }

    /**
     * Returns true as soon as grep prints any line that begins with the table name followed by a
     * colon; with no match the output is empty and the answer is false.
     */
    private boolean checkForMakefileTarget(String tableName) {
	String command[] = new String[3];
	
	command[0] = "sh";
	command[1] = "-c";

	command[2] = "cd " + makePath + " ; " + grepCmd + " " +
	    shellQuote("^" + tableName + ":") + " " + makeFile;

	String output[] = AdminCommonTools.CMN_exec(command);

	if (output.length < 1) {
	    return false;
	} else {
	    return true;
	}
    }

    /**
     * Wraps the text in single quotes and turns each embedded quote into '\'' (close the quote,
     * add an escaped quote, reopen). For example, it's becomes 'it'\''s'.
     */
    private static String shellQuote(String s) {
	StringBuffer sb = new StringBuffer("'");
	for (int i = 0; i < s.length(); i++) {
	    char c = s.charAt(i);
	    if (c == '\'') {
		sb.append("'\\''");
	    } else {
		sb.append(c);
	    }
	}
	sb.append('\'');
	return sb.toString();
    }

    /**
     * Splits on % and drops the percent signs. The tokens DIR, PWDIR and ALIASES become make
     * variable references, and every other token is copied as is: %PWDIR%/passwd becomes
     * $(PWDIR)/passwd, and a%b becomes ab.
     */
    private String convertMacrosToVariables(String macroValue) {
        StringTokenizer st;
	String returnVal = "";
	String token = null;
	String delim = null;

	st = new StringTokenizer(macroValue, "%");

	while (st.hasMoreTokens()) {
	    String tok = st.nextToken();

	    if (tok.compareTo("DIR") == 0) {
		returnVal += "$(DIR)";
		continue;
	    } else if (tok.compareTo("PWDIR") == 0) {
		returnVal += "$(PWDIR)";
		continue;
	    } else if (tok.compareTo("ALIASES") == 0) {
		returnVal += "$(ALIASES)";
		continue;
	    } 

	    returnVal += tok;

	}
	
	return returnVal;
    }

    /**
     * Tables whose maps do not follow the name.bycolumn pattern are checked against a fixed map
     * name. Others use the map of the first indexed column. If no column is indexed, or reading
     * the columns throws, the answer is false.
     */
    private boolean isMaster(TableDefinitions td, boolean force) {
	String mapName = null;

	if (td.getTableName().equals("shadow")) {
		return isMaster ("passwd.byname", force);
	} else if (td.getTableName().equals("networks")) {
		return isMaster ("networks.byname", force);
	} else if (td.getTableName().equals("aliases")) {
		return isMaster ("mail.aliases", force);
	} else if (td.getTableName().equals("auto_home")) {
		return isMaster ("auto.home", force);
	} else if (td.getTableName().equals("auto_master")) {
		return isMaster ("auto.master", force);
	} else if (td.getTableName().equals("protocols")) {
		return isMaster ("protocols.byname", force);
	} else if (td.getTableName().equals("services")) {
		return isMaster ("services.byname", force);
	} else if (td.getTableName().equals("rpc")) {
		return isMaster ("rpc.bynumber", force);
	}

	// use the map of the first indexed column
	try {
            for (int i = 1; i <= td.getNumberOfColumns(); i++) {
                if ((td.getColumnAttributes(i) & 
		    1) == 1) {
                    mapName = td.getTableName() + ".by" +
            		    td.getColumnName(i);
                    break;
                }
            }
	} catch (Exception e) {
		return false;
	}

        if (mapName == null) {
	    return false;
	}

	return (isMaster(mapName, force));
    }

    /**
     * The ismaster property selects the check. Null, a failed lookup, or the value check lead to
     * asking nisGetMaster and comparing its answer with serverName, ignoring case. yes returns
     * true without a lookup, and any other value, including the no that setup writes or an empty
     * string, returns false. force bypasses the property, but every caller here passes false.
     */
    private boolean isMaster(String mapName, boolean force) {
	String isMasterProp;
        try {
		isMasterProp =
	            DirectoryUtility.getDirectoryTableProperty("admin.directorytable.nis.ismaster");

        	if (isMasterProp == null ) {
		    isMasterProp =  "check";
        	}
	} catch (AdminException ae) {
		isMasterProp = "check";
	}
	
	if ((force) || (isMasterProp.equals("check"))) {
	    if (DirectoryTableLibrary.nisGetMaster(domainName, 
		mapName).equalsIgnoreCase(serverName)) {
		return true;
	    } else {
		return false;
	    }
	} else if (isMasterProp.equals("yes")) {
		return true;
	} else {
		return false;
	}
    }

    /**
     * Reads a Makefile assignment: grep takes the lines that start with the variable name, sed
     * strips the name, any spaces or tabs and the equals sign, and the first result is trimmed.
     * For DIR = /etc this yields /etc. It returns null when no line matches.
     */
    private String getMakefileVariable(String variable) {
	String[] command;

        String cdMakePath;

        cdMakePath = "cd " + makePath + " ; " + grepCmd + " '^" +
		variable + "' " + makeFile + " | " + sedCmd + " 's/^" +
		variable + "[ \t]*=//'";

        command = new String[3];

        command[0] = "sh";
        command[1] = "-c";
        command[2] = cdMakePath;

	String returnValue[] = AdminCommonTools.CMN_exec(command);

	if (returnValue.length < 1) {
		return null;
	} else {
	        return (returnValue[0].trim());
	}
    }

    /**
     * Returns the NIS scope(s) available on this host.
     * @param source	not used
     * @return the Vector of the scopes, or null if this host is not the NIS master
     */

    public Vector getScopes (int source) {
	// The result is null unless this host is master of passwd.byname in the local domain. In that
	// case it holds a single scope of the form nis:/host/domain.
	Vector scopes = null;
	int i = 0;
	boolean matched = false;
	String hostname;

	try {
	    hostname= InetAddress.getLocalHost().getHostName();
	} catch (Exception e) {
	    return scopes;
	}

	// A trailing dot is stripped as in setContext, and an empty domain means no NIS scope.
	String domain = DirectoryTableLibrary.getDomain();

	if (domain.length() > 0 &&
		(domain.charAt(domain.length() -1 ) == '.')) {
		domain = domain.substring(0, domain.length()-1);
	}

	if (domain.equals("")) {
	    return scopes;
	}

	String masterServer = DirectoryTableLibrary.nisGetMaster(domain, 
		"passwd.byname");

	AdminCommonTools.CMN_Trace3("NIS Master Server is " + masterServer);

        try {
	    // The array is sized by one ifconfig run and filled by a second.
	    InetAddress[]hostaddr = new InetAddress[getNumberInterfaces()];
	    getMachinesInterfaces(hostaddr);

            for (i = 0; i < hostaddr.length; i++) {
                // Each address is resolved to a name and cut at its first dot, so
                // host1.example.com is compared as host1 with the master name, ignoring case.
                String ipAddr = hostaddr[i].getHostName();
		
		AdminCommonTools.CMN_Trace3("Hostname is " + ipAddr);

                int pos = ipAddr.indexOf(".");
		if (pos != -1) {
			ipAddr = ipAddr.substring(0, pos);
		}

		AdminCommonTools.CMN_Trace3("Unqualified hostname is " + ipAddr);

		if (masterServer.equalsIgnoreCase(ipAddr)) {
		    matched = true;
		    AdminCommonTools.CMN_Trace3("Matched " + ipAddr + 
			    " for YP Master Server");
		    break;
		}
            }
        } catch (Exception e) {
            System.out.println("Error obtaining hostname:" + e);
	    return scopes;
	}

        if (!matched) {
	    return scopes;
	}

	scopes = new Vector();

	// With hostname host1 and domain example.com the scope is nis:/host1/example.com.
	scopes.addElement("nis:/" + hostname + "/" + domain);

	return (scopes);
    }

    /**
     * Returns the interface addresses on the current host.
     *
     * @param hostaddr  Array of InetAddresses which contains
     *                  the interface addresses of the default 
     *                  domain
     */

    public static void getMachinesInterfaces(InetAddress[] hostaddr) 
	    throws IOException {
        // Reads ifconfig -a output and stores the second token of each line whose first token is
        // inet, resolved with getByName, in order. The array must already hold at least that many
        // slots, as counted by getNumberInterfaces. The whole output is read before waitFor, and
        // an interrupt is only printed.
        Process process = null;
        String[] command = new String[3];
        command[0] = "sh";
        command[1] = "-c";
        command[2] = ifconfigCmd + " -a";
        process = Runtime.getRuntime().exec(command);
        BufferedReader in = new BufferedReader(
        new InputStreamReader(process.getInputStream()));
        String line;
        StringTokenizer st;
        int i = 0;
        while((line = in.readLine()) != null) {
            st = new StringTokenizer(line);
            if (st.countTokens() > 1) {
                if (st.nextToken().equals("inet")) {
                    hostaddr[i++] = InetAddress.getByName(st.nextToken());
                }
            }
        }

	try {
		process.waitFor();
	} catch (InterruptedException ie) {
		System.err.println("process was interrupted:" + ie);
	}

	in.close();
    }

    /**
     * Returns the number of interfaces for this host
     *
     * @return int	number of interfaces on this host
     */
    public static int getNumberInterfaces()
	    throws IOException {
        // Uses the same parse as getMachinesInterfaces but only counts the inet lines; the count
        // sizes that method's array.
        Process process = null;
        String[] command = new String[3];
        command[0] = "sh";
        command[1] = "-c";
        command[2] = ifconfigCmd + " -a";
        process = Runtime.getRuntime().exec(command);
        BufferedReader in = new BufferedReader(
        new InputStreamReader(process.getInputStream()));
        String line;
        StringTokenizer st;
        int i = 0;
        while((line = in.readLine()) != null) {
            st = new StringTokenizer(line);
            if (st.countTokens() > 1) {
                if (st.nextToken().equals("inet")) {
                    i++;
                }
            }
        }

	try {
		process.waitFor();
	} catch (InterruptedException ie) {
		System.err.println("process was interrupted:" + ie);
	}

	in.close();

	AdminCommonTools.CMN_Trace3("Number of Network Interfaces found is " + i);

	return (i);

    }

    /**
     * Sets up the directory table
     */
    public void setup() {
        // Decides mastership by comparing the passwd.byname master with the full local host name,
        // not the shortened name that getScopes compares. It then writes ismaster as yes or no for
        // isMaster(String) to read. Failures to store a property are ignored.
        String hostname;
        int masterOfNis = 0;

        try {
        hostname= InetAddress.getLocalHost().getHostName();
        } catch (Exception e) {
            // An empty host name keeps this host from being taken as master unless nisGetMaster
            // also returns an empty name.
            hostname = "";
        }

        String domain = DirectoryTableLibrary.getDomain();

        if (domain.length() > 0 &&
                (domain.charAt(domain.length() -1 ) == '.')) {
                domain = domain.substring(0, domain.length()-1);
        }

        if (domain.equals("")) {
            masterOfNis = 0;
        } else {
            String masterServer =
                DirectoryTableLibrary.nisGetMaster(domain, "passwd.byname");
            if (masterServer.equalsIgnoreCase(hostname)) {
                masterOfNis = 1;
            }
        }

        if (masterOfNis == 0) { // If I am not NIS Master:
	    	try {
            DirectoryUtility.setDirectoryTableProperty(
                    "admin.directorytable.nis.ismaster", "no");
		} catch (AdminException ae) {
		}
		return;
	}

	try {
    DirectoryUtility.setDirectoryTableProperty(
        "admin.directorytable.nis.ismaster", "yes");
	} catch (AdminException ae) {
	}

	// These are the three Makefile variables that convertMacrosToVariables writes back as $(DIR),
	// $(PWDIR) and $(ALIASES). A variable missing from the Makefile leaves its stored property
	// unchanged.
	String DIR = getMakefileVariable("DIR");
	String PWDIR = getMakefileVariable("PWDIR");
	String ALIASES = getMakefileVariable("ALIASES");

	if (DIR != null) {
        try {
            DirectoryUtility.setDirectoryTableProperty (
        	    "admin.directorytable.nis.dir", DIR);
		} catch (AdminException ae) {
		}
	}

	if (PWDIR != null) {
        try {
            DirectoryUtility.setDirectoryTableProperty (
        	    "admin.directorytable.nis.pwdir", PWDIR);
		} catch (AdminException ae) {
		}
	}

	if (ALIASES != null) {
        try {
            DirectoryUtility.setDirectoryTableProperty (
        	    "admin.directorytable.nis.aliases", ALIASES);
		} catch (AdminException ae) {
		}
	}

    }

    /**
     * Refreshes the setup for a directory table
     */
    public void refreshSetup() {
        // Reruns the whole setup, so the master flag and the Makefile variables are read again
        // from the current state.
        setup();
    }
}
