package com.sun.admin.cis.server;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.usermgr.common.UserObj;
import com.sun.admin.usermgr.server.SolarisGroupTable;

/**
 * AdminServerLibrary class maintains the static variables and
 * provides methods to access the native code methods.
 *
 */
public class AdminServerLibrary {
    /**
     * Base name given to System.loadLibrary, which maps it to the platform file name (libadmsvr.so
     * on Unix). It is also the argument of every EXM_NNL exception below.
     */
    public static final String ADMIN_SERVER_LIBRARY = "admsvr";
    private static boolean library_loaded = false;
    static {
	// If loading throws an Exception, the failure is only traced and library_loaded stays false.
	// Every wrapper below then throws EXM_NNL instead of calling native code.
	try {
	    System.loadLibrary( ADMIN_SERVER_LIBRARY );
	    library_loaded = true;
	} catch (Exception e) {
	    AdminCommonTools.CMN_Trace1(
		"Server daemon: Unable to load libadmsvr shared library: "+
		e.getMessage());
	}
    }

    /**
     * Get the encrypted password.
     *
     * @throws AdminException if failed or library not loaded
     */
    public static String getEncryptedPassword(String givenPassword) 
	throws AdminException {
	String Password = null;

	// Native methods are only called once this flag is true.
	if (!library_loaded) {
	    // Error Indicates that library has still not loaded
	    throw new AdminServerException("EXM_NNL",
		ADMIN_SERVER_LIBRARY);
	}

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
     * @throws AdminException if failed or library not loaded
     */
    public static String getDomainName(
	) throws AdminException {
	String domain = null;
	if (!library_loaded) {
	    throw new AdminServerException("EXM_NNL",
		ADMIN_SERVER_LIBRARY);
	}

	domain = getDomain();

	// Same rule as getEncryptedPassword: a blank or null domain becomes null.
	return ((domain == null) || (domain.trim().length() == 0) ) ? null : domain;
    }

    /**
     * Look up a key in a nis map
     *
     * @throws AdminException if failed or library not loaded
     */
    public static String ypLookup(
	String map_name, String key_name, String domain
	) throws AdminException {
	 String Password = null;

	// domain is dereferenced below for its length, so it must not be null once the library is
	// loaded.
	if (!library_loaded) {
	    // Error Indicates that library has still not loaded
	    throw new AdminServerException("EXM_NNL",
		ADMIN_SERVER_LIBRARY);
	}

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
     * @throws AdminException if failed or library not loaded
     */
    public static void 
	writeToSyslog( String tag, String msgStr, int priority
	) throws AdminException {
	if (!library_loaded) { 
	    throw new AdminServerException("EXM_NNL",
		ADMIN_SERVER_LIBRARY);
	} 
	doSyslog(tag, msgStr, priority);
    }

    /**
     * Do stat
     *
     * @throws AdminException if failed or library not loaded
     */
    public static int doStat( String path ) throws AdminException {
	if (!library_loaded) {
	    throw new AdminServerException("EXM_NNL",
		ADMIN_SERVER_LIBRARY);
	}
	return runStat(path);

    }

    /**
     * Is Console
     *
     * @throws AdminException if failed or library not loaded
     */
    public static int isConsole(String portName) throws AdminException {
	if (!library_loaded) {
	    throw new AdminServerException("EXM_NNL",
		ADMIN_SERVER_LIBRARY);
	}
	return isPortConsole(portName);
    }

    /**
     * Run eeprom
     *
     * @throws AdminException if failed or library not loaded
     */
    public static int eepromSet(String cmd) throws AdminException {
	if (!library_loaded) {
	    throw new AdminServerException("EXM_NNL",
		ADMIN_SERVER_LIBRARY);
	} 
	return doEEprom(cmd);
    }

    /**
     * Run arch to get architecture of the system
     *
     * @throws AdminException if failed or library not loaded
     */
    public static String getArchitecture() throws AdminException {
	if (!library_loaded) {
	    throw new AdminServerException("EXM_NNL",
		ADMIN_SERVER_LIBRARY);
	}
	return getArch();
    }

    /**
     * Run checkLabel to verify CDE login label
     *
     * @throws AdminException if failed or library not loaded
     */
    public static int checkTTYLabel(String portName,
				    String label) throws AdminException {
	if (!library_loaded) {
	    throw new AdminServerException("EXM_NNL",
		ADMIN_SERVER_LIBRARY);
	}
	return checkLabel(portName, label);
    }

    /**
     * Returns -1 without calling native code when userObj is null. Otherwise it returns the native
     * result.
     */
    public static int auditUserCreate(UserObj userObj, int returnCode)
	throws AdminException {
	if (!library_loaded) {
	    throw new AdminServerException("EXM_NNL",
		ADMIN_SERVER_LIBRARY);
	}
	// Every optional attribute group may be null. Each string defaults to "" so the native call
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
		startWarnDays, expDate, startMaxDays, homeDir, autoName, permissions,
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
	if (!library_loaded) {
	    throw new AdminServerException("EXM_NNL",
		ADMIN_SERVER_LIBRARY);
	}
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
		startWarnDays, expDate, startMaxDays, homeDir, autoName,
		lockState, acctlocked, returnCode);
	}
	return (-1);
    }

    public static int auditUserDelete(String uid, String uname,
				      int returnCode) throws AdminException {
	// Null arguments return -1 before the library check, so this holds even when the library
	// failed to load.
	if ( (uid == null) || (uname == null) ) {
	    return (-1);
	}

	if (!library_loaded) {
	    throw new AdminServerException("EXM_NNL",
		ADMIN_SERVER_LIBRARY);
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
	// Null arguments return -1 before the library check, so no exception is thrown for them.
	if ( (dir == null) || (unique_id == null) ) {
	    return (-1);
	}
	if (!library_loaded) {
	    throw new AdminServerException("EXM_NNL",
		ADMIN_SERVER_LIBRARY);
	}
	return auditMountEvent(dir, unique_id, returnCode);
    }

    public static int auditUMount(String dir, String unique_id) 
	throws AdminException {
	// Same ordering as auditMount: null arguments yield -1 whether or not the library is loaded.
	if ( (dir == null) || (unique_id == null) ) {
	    return (-1);
	}
	if (!library_loaded) {
	    throw new AdminServerException("EXM_NNL",
		ADMIN_SERVER_LIBRARY);
	}
	return auditUMountEvent(dir, unique_id);
    }

    /**
     * Each declaration must match a symbol in the loaded library by name and parameter list. A
     * mismatch fails only when that method is first called.
     */
    private static native String getPassword(String givenPassword);
    private static native String getDomain();
    private static native String ypMatch(String map, String key, 
	String domain, int domain_length);
    private static native void doSyslog(String tag, String msgStr, int priority);
    private static native int runStat( String path );
    private static native int isPortConsole( String portName );
    private static native int doEEprom( String cmd );
    private static native String getArch();
    private static native int checkLabel( String portName, String label );
    private static native int auditUserCreateEvent(String uid, String uname,
	String primGroup, String secondGroup, String login_shell, 
	String startMinDays, String startMaxDays, String startWarnDays,
	String expDate, String homeDir, String autoName, String autoOption,
	String permissions, int lockState, int acctlocked, int returnCode);
    private static native int auditUserModifyEvent(String uid, String uname, 
	String primGroup, String secondGroup, String login_shell, 
	String startMinDays, String startMaxDays, String startWarnDays,
	String expDate, String homeDir, String autoName, String autoOption,
	int lockState, int acctlocked, int returnCode);
    private static native int auditDeleteUserSuccess(String uid, String uname);
    private static native int auditDeleteUserFailure(String uid, String uname);
    private static native int auditMountEvent(String dir, String unique_id, 
	int returnCode);
    private static native int auditUMountEvent(String dir, String unique_id); 
}
