package com.sun.admin.cis.server;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.service.directorytable.DirectoryRow;
import com.sun.admin.cis.service.directorytable.DirectoryTable;
import com.sun.admin.cis.service.directorytable.DirectoryTableFactory;
import com.sun.admin.cis.service.directorytable.TableDefinitions;
import com.sun.admin.cis.service.logging.LogServiceFactory;
import com.sun.admin.usermgr.common.UserObj;
import com.sun.admin.usermgr.server.SolarisGroupTable;

import java.io.File;
import java.util.StringTokenizer;

import nis.NisServer;

/**
 * AdminServerLibrary class provides the system level services of the
 * management server: password hashes, domain and NIS lookups, syslog,
 * host facts and audit records.
 *
 */
public class AdminServerLibrary {
    /**
     * The name of the native library these methods once called; the
     * methods now do the work in Java.
     */
    public static final String ADMIN_SERVER_LIBRARY = "admsvr";

    /**
     * Get the encrypted password.
     *
     * @throws AdminException if failed
     */
    public static String getEncryptedPassword(String givenPassword) 
	throws AdminException {
	String Password = null;

	// Try and get the password.
	Password = getPassword(givenPassword);
	// Check to see if a valid string was returned.
	if ( (Password == null) || (Password.trim().length() == 0) ) {
	    // A null, empty or whitespace-only result ("   ") is reported as null, so callers need
	    // test only for null. A non-blank result is returned untrimmed.
	    return (null);
	} else {  // Found a valid string.
	    return (Password);
	}
    }

    /**
     * Get the nis domain name.
     *
     * @throws AdminException if failed
     */
    public static String getDomainName(
	) throws AdminException {
	String domain = null;

	domain = getDomain();

	// Same rule as getEncryptedPassword: a blank or null domain becomes null.
	return ((domain == null) || (domain.trim().length() == 0) ) ? null : domain;
    }

    /**
     * Look up a key in a nis map
     *
     * @throws AdminException if failed
     */
    public static String ypLookup(
	String map_name, String key_name, String domain
	) throws AdminException {
	 String Password = null;

	// domain is dereferenced below for its length, so it must not be null.
	// Look up the key in the map.
	Password = ypMatch(map_name, key_name, domain, domain.length());
	// Check to see if a valid string was returned.
	if ( (Password == null) || (Password.trim().length() == 0) ) {
	    return (null);
	} else {  // Found a valid string.
	    return (Password);
	}

    }


    /**
     * Send the string to syslog
     *
     * @throws AdminException if failed
     */
    public static void 
	writeToSyslog( String tag, String msgStr, int priority
	) throws AdminException {
	doSyslog(tag, msgStr, priority);
    }

    /**
     * Do stat
     *
     * @throws AdminException if failed
     */
    public static int doStat( String path ) throws AdminException {
	return runStat(path);

    }

    /**
     * Is Console
     *
     * @throws AdminException if failed
     */
    public static int isConsole(String portName) throws AdminException {
	return isPortConsole(portName);
    }

    /**
     * Run eeprom
     *
     * @throws AdminException if failed
     */
    public static int eepromSet(String cmd) throws AdminException {
	return doEEprom(cmd);
    }

    /**
     * Run arch to get architecture of the system
     *
     * @throws AdminException if failed
     */
    public static String getArchitecture() throws AdminException {
	return getArch();
    }

    /**
     * Run checkLabel to verify CDE login label
     *
     * @throws AdminException if failed
     */
    public static int checkTTYLabel(String portName,
				    String label) throws AdminException {
	return checkLabel(portName, label);
    }

    /**
     * Returns -1 without writing an audit record when userObj is null. Otherwise it returns the
     * result of the record.
     */
    public static int auditUserCreate(UserObj userObj, int returnCode)
	throws AdminException {
	// Every optional attribute group may be null. Each string defaults to "" so the audit record
	// never receives null for these fields.
	if (userObj != null) {
	    String primGroup = "";
	    String secondGroup = "";
	    String loginShell = "";
	    String startMinDays = "";
	    String startMaxDays = "";
	    String startWarnDays = "";
	    String expDate = "";
	    String homeDir = "";
	    String autoName = "";
	    String permissions = "";
	    if (userObj.getSolGroupAttr() != null) {
		primGroup = userObj.getSolGroupAttr().getPrimaryGroup();
		if (primGroup == null)
		    primGroup = "";
		if (userObj.getSolGroupAttr().getSecondaryGroups() != null) {
		    // Secondary groups are converted only when present. A null result from the formatter
		    // is turned back into "".
		    secondGroup = SolarisGroupTable.formatMembersIntoString(
                	userObj.getSolGroupAttr().getSecondaryGroups());
		}
		if (secondGroup == null)
		    secondGroup = "";
	    }
	    if (userObj.getSolServicesAttr() != null) {
		loginShell = userObj.getSolServicesAttr().getInitialShell();
		if (loginShell == null)
		    loginShell = "";
	    }
	    if (userObj.getSolPasswordAttr() != null) {
		startMinDays = userObj.getSolPasswordAttr().getCannotChangeDays();
		if (startMinDays == null) {
		    startMinDays = "";
		}
		startMaxDays = userObj.getSolPasswordAttr().getAlertChangeDays();
		if (startMaxDays == null) {
		    startMaxDays = "";
		}
		startWarnDays = userObj.getSolPasswordAttr().getInactiveDays();
		if (startWarnDays == null) {
		    startWarnDays = "";
		}
	    }
	    if (userObj.getSolAccountAttr() != null)  {
		expDate = userObj.getSolAccountAttr().getAccountExpires();
		if (expDate == null) {
		    expDate = "";
		}
	    }
	    if (userObj.getSolHomedirAttr() != null)  {
		homeDir = userObj.getSolHomedirAttr().getPathname();
		if (homeDir == null) {
		    homeDir = "";
		}
		autoName = userObj.getSolHomedirAttr().getServer();
		if (autoName == null) {
		    autoName = "";	
		}
		if (userObj.getSolHomedirAttr().getPerms() != null) {
		    // permissions is read only when the homedir attributes carry a perms object.
		    permissions = userObj.getSolHomedirAttr().getPerms().getPermissions();
		}
		if (permissions == null) {
		    permissions = "";	
		}
	    }
	    int idEvent = 3;	
	    int lockState = 0;
	    int acctlocked = 0;
	    // Lock state takes the first matching case: 2 when the account is locked (acctlocked
	    // becomes 1), 1 when a password is set, otherwise 0. A locked account with a password
	    // still yields 2.
	    if (userObj.getSolAccountAttr() != null
		&& userObj.getSolAccountAttr().isAccountLocked()) {
		// account locked
		lockState = 2;
		acctlocked = 1;
	    } else if (userObj.getSolPasswordAttr() != null &&
		userObj.getSolPasswordAttr().isThereAPassword()) {
		// password
		lockState = 1;
	    } else {
		// no login
		lockState = 0;
	    }

	    // Arguments are positional and must follow the parameter order of auditUserCreateEvent.
	    return auditUserCreateEvent(userObj.getUserID(), userObj.getUserName(),
		primGroup, secondGroup, loginShell, startMinDays, startMaxDays,
		startWarnDays, expDate, homeDir, autoName, "", permissions,
		lockState, acctlocked, returnCode);
	}
	return (-1);
    }

    /**
     * Same field defaults and lock-state rule as auditUserCreate, but without permissions. Returns
     * -1 when userObj is null.
     */
    public static int auditUserModify(UserObj userObj, int returnCode)
	throws AdminException {
	if (userObj != null) {
	    String primGroup = "";
	    String secondGroup = "";
	    String loginShell = "";
	    String startMinDays = "";
	    String startMaxDays = "";
	    String startWarnDays = "";
	    String expDate = "";
	    String homeDir = "";
	    String autoName = "";
	    if (userObj.getSolGroupAttr() != null) {
		primGroup = userObj.getSolGroupAttr().getPrimaryGroup();
		if (primGroup == null)
		    primGroup = "";
		if (userObj.getSolGroupAttr().getSecondaryGroups() != null) {
		    secondGroup = SolarisGroupTable.formatMembersIntoString(
                	userObj.getSolGroupAttr().getSecondaryGroups());
		}
		if (secondGroup == null)
		    secondGroup = "";
	    }
	    if (userObj.getSolServicesAttr() != null) {
		loginShell = userObj.getSolServicesAttr().getInitialShell();
		if (loginShell == null)
		    loginShell = "";
	    }
	    if (userObj.getSolPasswordAttr() != null) {
		startMinDays = userObj.getSolPasswordAttr().getCannotChangeDays();
		if (startMinDays == null) {
		    startMinDays = "";
		}
		startMaxDays = userObj.getSolPasswordAttr().getAlertChangeDays();
		if (startMaxDays == null) {
		    startMaxDays = "";
		}
		startWarnDays = userObj.getSolPasswordAttr().getInactiveDays();
		if (startWarnDays == null) {
		    startWarnDays = "";
		}
	    }
	    if (userObj.getSolAccountAttr() != null)  {
		expDate = userObj.getSolAccountAttr().getAccountExpires();
		if (expDate == null) {
		    expDate = "";
		}
	    }
	    if (userObj.getSolHomedirAttr() != null)  {
		homeDir = userObj.getSolHomedirAttr().getPathname();
		if (homeDir == null) {
		    homeDir = "";
		}
		autoName = userObj.getSolHomedirAttr().getServer();
		if (autoName == null) {
		    autoName = "";	
		}
	    }
	    int idEvent = 3;	
	    int lockState = 0;
	    int acctlocked = 0;
	    if (userObj.getSolAccountAttr() != null
		&& userObj.getSolAccountAttr().isAccountLocked()) {
		// account locked
		lockState = 2;
		acctlocked = 1;
	    } else if (userObj.getSolPasswordAttr() != null &&
		userObj.getSolPasswordAttr().isThereAPassword()) {
		// password
		lockState = 1;
	    } else {
		// no login
		lockState = 0;
	    }

	    // Arguments are positional and must follow the parameter order of auditUserModifyEvent.
	    return auditUserModifyEvent(userObj.getUserID(), userObj.getUserName(),
		primGroup, secondGroup, loginShell, startMinDays, startMaxDays,
		startWarnDays, expDate, homeDir, autoName, "",
		lockState, acctlocked, returnCode);
	}
	return (-1);
    }

    public static int auditUserDelete(String uid, String uname,
				      int returnCode) throws AdminException {
	if ( (uid == null) || (uname == null) ) {
	    return (-1);
	}

	// Any non-negative code counts as success. For example, 0 records a successful delete and -1
	// records a failure.
	if (returnCode >= 0) {
	    return auditDeleteUserSuccess(uid, uname);
	} else {
	    return auditDeleteUserFailure(uid, uname);
	}
    }
    
    public static int auditMount(String dir, String unique_id, int returnCode) 
	throws AdminException {
	if ( (dir == null) || (unique_id == null) ) {
	    return (-1);
	}
	return auditMountEvent(dir, unique_id, returnCode);
    }

    public static int auditUMount(String dir, String unique_id) 
	throws AdminException {
	if ( (dir == null) || (unique_id == null) ) {
	    return (-1);
	}
	return auditUMountEvent(dir, unique_id);
    }

    /*
     * The work of the former native methods, done in Java on this host.
     */

    // Levels of the log records (0 information, 1 warning, 2 error) as
    // syslog priorities
    private static final String[] SYSLOG_LEVELS = { "info", "warning", "err" };

    /**
     * The user's password hash from the shadow table of the local files,
     * null when the user has no entry.
     */
    private static String getPassword(String userName) {
	DirectoryTable table = null;
	try {
	    table = DirectoryTableFactory.getDirectoryTableInstance("file:/");
	    table.open("shadow");
	    TableDefinitions td = table.getCurrentTableDefinitions();
	    DirectoryRow key = table.getRowInstance();
	    key.putColumn(td.getColumnNumber("name"), userName);
	    DirectoryRow row = table.getFirstRow(key);
	    if (row == null)
		return null;
	    return row.getColumn(td.getColumnNumber("passwd"));
	} catch (Exception e) {
	    AdminCommonTools.CMN_Trace1("Server daemon: cannot read shadow table: " + e.getMessage());
	    return null;
	} finally {
	    if (table != null)
		table.close();
	}
    }

    private static String getDomain() {
	return NisServer.getDomain();
    }

    private static String ypMatch(String map, String key,
	String domain, int domain_length) {
	return NisServer.match(domain.substring(0, domain_length), map, key);
    }

    private static void doSyslog(String tag, String msgStr, int priority) {
	String level = "notice";
	if (priority >= 0 && priority < SYSLOG_LEVELS.length)
	    level = SYSLOG_LEVELS[priority];
	AdminCommonTools.CMN_exec(new String[] {
	    "logger", "-t", tag, "-p", "user." + level, "--", msgStr });
    }

    private static void audit(String msgStr) {
	AdminCommonTools.CMN_Trace1("Audit: " + msgStr);
	AdminCommonTools.CMN_exec(new String[] {
	    "logger", "-t", LogServiceFactory.IDENTITY, "-p", "auth.notice", "--", msgStr });
    }

    // 0 when the path can be reached, -1 when not
    private static int runStat( String path ) {
	return (new File(path)).exists() ? 0 : -1;
    }

    // 1 when the port is one of the system console's devices
    private static int isPortConsole( String portName ) {
	String[] active = AdminCommonTools.CMN_exec(new String[] {
	    "cat", "/sys/class/tty/console/active" });
	String port = portName.substring(portName.lastIndexOf('/') + 1);
	if (active != null && active.length > 0) {
	    StringTokenizer st = new StringTokenizer(active[0]);
	    while (st.hasMoreTokens()) {
		if (st.nextToken().equals(port))
		    return 1;
	    }
	}
	return 0;
    }

    // This host has no eeprom
    private static int doEEprom( String cmd ) {
	return -1;
    }

    private static String getArch() {
	String[] out = AdminCommonTools.CMN_exec(new String[] { "uname", "-m" });
	return (out == null || out.length == 0) ? "" : out[0].trim();
    }

    // This host has no login labels
    private static int checkLabel( String portName, String label ) {
	return -1;
    }

    private static int auditUserCreateEvent(String uid, String uname,
	String primGroup, String secondGroup, String login_shell,
	String startMinDays, String startMaxDays, String startWarnDays,
	String expDate, String homeDir, String autoName, String autoOption,
	String permissions, int lockState, int acctlocked, int returnCode) {
	audit("create user " + uname + " uid " + uid + " group " + primGroup +
	    " groups " + secondGroup + " shell " + login_shell + " home " + homeDir +
	    " lock " + lockState + ": " + (returnCode >= 0 ? "success" : "failure"));
	return 0;
    }

    private static int auditUserModifyEvent(String uid, String uname,
	String primGroup, String secondGroup, String login_shell,
	String startMinDays, String startMaxDays, String startWarnDays,
	String expDate, String homeDir, String autoName, String autoOption,
	int lockState, int acctlocked, int returnCode) {
	audit("modify user " + uname + " uid " + uid + " group " + primGroup +
	    " groups " + secondGroup + " shell " + login_shell + " home " + homeDir +
	    " lock " + lockState + ": " + (returnCode >= 0 ? "success" : "failure"));
	return 0;
    }

    private static int auditDeleteUserSuccess(String uid, String uname) {
	audit("delete user " + uname + " uid " + uid + ": success");
	return 0;
    }

    private static int auditDeleteUserFailure(String uid, String uname) {
	audit("delete user " + uname + " uid " + uid + ": failure");
	return 0;
    }

    private static int auditMountEvent(String dir, String unique_id,
	int returnCode) {
	audit("mount " + unique_id + " on " + dir + ": " +
	    (returnCode >= 0 ? "success" : "failure"));
	return 0;
    }

    private static int auditUMountEvent(String dir, String unique_id) {
	audit("unmount " + unique_id + " from " + dir);
	return 0;
    }
}
