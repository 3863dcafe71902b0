/*
 * Holds the inputs for adding many users in one request, as a Serializable bean. addType picks one
 * of two modes. In list mode, per-user values such as names, full names, UIDs, home directories,
 * shells, primary groups, password values and descriptions are each kept in their own Vector. In
 * prefix mode, a name prefix is combined with a user count, a starting suffix and an increment.
 * Password aging, mail, home directory server, scripts and template settings are single values
 * that apply to every user. Each list can be grown with its add method, replaced whole with its
 * set method, or read back as a Vector, an Enumeration or a String array.
 */
package com.sun.admin.usermgr.common;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This class is used to encapsulate the data needed
 * to add multiple users.
 *
 */

public class MultiUserXferObj implements Serializable {

    /**
     * Users are added from the lists of names and other
     * per-user values held in this object.
     */

    public static final int AMU_USER_LIST	 = 0;

    /**
     * Users are added from a name prefix, the number of
     * users to add, the initial index to start the suffix
     * count, and the index increment.
     *
     * e.g: 'myusername01+1'
     *
     *  	name = myusername
     *  	initialSuffix = 01
     *	        incrementSuffix = +1
     */

    public static final int AMU_USER_NAME_PREFIX = 1;

    /* Private data */
    private int numberUsers = 0;
    /**
     * Starts at 0, which equals AMU_USER_LIST, so list mode is in effect until setAddType is
     * called.
     */
    private int addType     = 0;

    /**
     * Following is used to add username with just a single prefix-name,
     * such as, 'username01'
     */
    private String namePrefix;
    /**
     * Stored as an int, so leading zeros are not kept: the '01' in the class example and a plain 1
     * are the same value here.
     */
    private int nameInitialSuffix  = 1;	/* Defaulted by 1 */
    /**
     * Nothing in this class limits the increment, so zero or a negative value is stored as given.
     */
    private int nameIncrementSuffix = 1;	/* Defaulted by 1 */

    /* Following is for a list of names to added as username */
    private Vector vUserDescription     = null;
    /**
     * The name, full name, UID and description lists stay null until an add or set call; their
     * getters then return null, not an empty Vector.
     */
    private Vector vUserNameList        = null;
    private Vector vFullNameList        = null;
    private Vector vUIDList             = null;
    /**
     * Unlike the name lists, getters for the home directory, shell and primary group lists (and
     * getPWD) create and store an empty Vector when the field is null.
     */
    private Vector vHomeDirPath         = null;
    private Vector vUnixShell           = null;
    private Vector vPrimaryGroup        = null;
    /* Password field values */
    private Vector vJunk		= null;

    /* Common Fields for all */
    private String initialUserId  = null;
    /**
     * One value shared by all users; dumpObject prints it only as asterisks or null.
     */
    private String hashPswd       = null;

    /* Special */
    private String hdirServer    = null;
    /**
     * A single path, held apart from the per-user vHomeDirPath list; each has its own accessors.
     */
    private String hdirPath      = null;
    /**
     * Defaults to true, and hdirAutomountExplicitlySet records whether that default was kept.
     */
    private boolean hdirAutomount = true; // Default
    /**
     * Set only by setHDirAutomount and never cleared, so callers can tell a default true from a
     * caller-chosen true.
     */
    private boolean hdirAutomountExplicitlySet = false;	/* Accept default */

    private String mailServer    = null;
    private String pswdExpireDate = null;
    private boolean isAccountLocked = false;
    private String pswdChangeDays = null;
    private String pswdAlertDays = null;
    private String pswdReuseDays = null;
    private String pswdIdleDays  = null;
    /**
     * By default the Solaris user is added and the PDC user is not.
     */
    private boolean addSolarisUser  = true;
    private boolean addPDCUser      = false;
    private String preAddSCript      = null;
    private String postAddScript      = null;
    private String defaultTemplateName = null;

    /**
     * Set method to used given user descriptions
     * The data is stored in vector
     */
    public void addUserDescription(String val) {
	// The Vector is created on the first add, so values come back in the order they were added.
	if (vUserDescription == null)
	    vUserDescription = new Vector();
	vUserDescription.addElement(val);
    }
    /**
     * Replaces any existing descriptions with a new one-element list, unlike addUserDescription,
     * which appends.
     */
    public void setUserDescription(String val) {
	vUserDescription = new Vector();
	vUserDescription.addElement(val);
    }
    public void setUserDescription(Vector val) {
	// Keeps the caller's Vector itself, so later changes made through either reference are seen by
	// both.
	vUserDescription = val;
    }
    public Vector getUserDescription() {
	return vUserDescription;
    }
    /**
     * Returns null rather than an empty Enumeration when no list exists.
     */
    public Enumeration getUserDescriptionEnum() {
	Enumeration retVal = null;
	if (vUserDescription != null)
	   retVal = vUserDescription.elements();
	return retVal;
    }
    /**
     * Returns null when the list is null and a zero-length array when it is empty; for example
     * ["a","b"] gives a two-element array.
     */
    public String[] getUserDescriptionArray() {
	String retVal[] = null;
	if (vUserDescription != null) {
	    Object obj[];
	    // toArray takes a snapshot, so later changes to the Vector do not show up in the returned
	    // array.
	    obj = vUserDescription.toArray();
	    retVal = new String[obj.length];
	    for (int ix = 0; ix < retVal.length; ix++)
		retVal[ix] = (String) obj[ix];
	}
	return retVal;
    }



    /**
     * Set method to used given user names
     * The data is stored in vector
     */
    public void addUserName(String val) {
	if (vUserNameList == null)
	    vUserNameList = new Vector();
	vUserNameList.addElement(val);
    }
    /**
     * Unlike descriptions, names have no single-String set method; use addUserName to append one.
     */
    public void setUserNames(Vector val) {
	vUserNameList = val;
    }
    public Vector getUserNames() {
	return vUserNameList;
    }
    public Enumeration getUserNamesEnum() {
	Enumeration retVal = null;
	if (vUserNameList != null)
	   retVal = vUserNameList.elements();
	return retVal;
    }
    public String[] getUserNamesArray() {
	String retVal[] = null;
	if (vUserNameList != null) {
	    Object obj[];
	    obj = vUserNameList.toArray();
	    retVal = new String[obj.length];
	    for (int ix = 0; ix < retVal.length; ix++)
		retVal[ix] = (String) obj[ix];
	}
	return retVal;
    }
    /**
     * Set method to used given user name UID
     * The data is stored in vector
     */
    public void setUID(Vector val) {
	// UIDs are kept as Strings and not parsed or range-checked here.
	vUIDList = val;
    }
    public Vector getUID() {
	return vUIDList;
    }
    public Enumeration getUIDEnum() {
	Enumeration retVal = null;
	if (vUIDList != null)
	   retVal = vUIDList.elements();
	return retVal;
    }
    public String [] getUIDArray() {
	String retVal[] = null;
	if (vUIDList != null) {
	    Object obj[];
	    obj = vUIDList.toArray();
	    retVal = new String[obj.length];
	    for (int ix = 0; ix < retVal.length; ix++)
		retVal[ix] = (String) obj[ix];
	}
	return retVal;
    }
    public void addUID(String val) {
	if (vUIDList == null)
	    vUIDList = new Vector();
	vUIDList.addElement(val);
    }
    /**
     * Set method to used given user name Full-Name
     * The data is stored in vector
     */
    public void addFullName(String val) {
	if (vFullNameList == null)
	    vFullNameList = new Vector();
	vFullNameList.addElement(val);
    }
    public void setFullName(Vector val) {
	vFullNameList = val;
    }
    public Vector getFullName() {
	return vFullNameList;
    }
    public Enumeration getFullNameEnum() {
	Enumeration retVal = null;
	if (vFullNameList != null)
	   retVal = vFullNameList.elements();
	return retVal;
    }
    public String[] getFullNameArray() {
	String retVal[] = null;

	if (vFullNameList != null) {
	    Object obj[];
	    obj = vFullNameList.toArray();
	    retVal = new String[obj.length];
	    for (int ix = 0; ix < retVal.length; ix++)
		retVal[ix] = (String) obj[ix];
	}
	return retVal;
    }
    /**
     * Set method to used to set the number of user to be added
     */
    public void setNumberOfUsers(int val) {
	// Stored as given; nothing here derives it from, or checks it against, the list sizes.
	numberUsers = val;
    }
    public int getNumberOfUsers() {
	return numberUsers;
    }
    /**
     * Set method for index increment based on the prefix
     * If name is:  'username01+1' - then increment is '+1'
     */
    public void setNameIncrementSuffix(int val) {
	nameIncrementSuffix = val;
    }
    public int getNameIncrementSuffix() {
	return nameIncrementSuffix;
    }
    /**
     * Set method for index initial number based on the prefix
     * If name is:  'username01+1' - then initial suffix is '01'
     */
    public void setNameInitialSuffix(int val) {
	nameInitialSuffix = val;
    }
    public int getNameInitialSuffix() {
	return nameInitialSuffix;
    }
    /**
     * Set method based on - (user list or prefix per user)
     * based on way users are added
     */
    public void setAddType(int val) {
	// Any int is accepted; only AMU_USER_LIST (0) and AMU_USER_NAME_PREFIX (1) are defined in this
	// class.
	addType = val;
    }
    public int getAddType() {
	return addType;
    }
    /**
     * Set method for username prefix, such as, 'username'
     */
    public void setNamePrefix(String val) {
	namePrefix = val;
    }
    public String getNamePrefix() {
	return namePrefix;
    }
    public void setHDirPath(String val) {
	hdirPath = val;
    }
    public String getHDirPath() {
	return hdirPath;
    }
    public void setHDirPathVector(Vector val) {
	vHomeDirPath = val;
    }
    public Vector getHDirPathVector() {
	// Never returns null. The first call stores an empty Vector, so afterwards getHDirPathEnum and
	// getHDirPathArray return empty results instead of null.
	if (vHomeDirPath == null)
	    vHomeDirPath = new Vector();
	return vHomeDirPath;
    }
    public Enumeration getHDirPathEnum() {
	Enumeration retVal = null;
	if (vHomeDirPath != null)
	   retVal = vHomeDirPath.elements();
	return retVal;
    }
    public String [] getHDirPathArray() {
	String retVal[] = null;
	if (vHomeDirPath != null) {
	    Object obj[];
	    obj = vHomeDirPath.toArray();
	    retVal = new String[obj.length];
	    for (int ix = 0; ix < retVal.length; ix++)
		retVal[ix] = (String) obj[ix];
	}
	return retVal;
    }
    /**
     * Appends to the per-user list; the single hdirPath field is not touched.
     */
    public void addHDirPath(String val) {
	if (vHomeDirPath == null)
	    vHomeDirPath = new Vector();
	vHomeDirPath.addElement(val);
    }
    public void setUnixShell(Vector val) {
	vUnixShell = val;
    }
    public Vector getUnixShell() {
	// Same lazy creation as getHDirPathVector, so calling this before getUnixShellArray turns a
	// null result into an empty array.
	if (vUnixShell == null)
	    vUnixShell = new Vector();
	return vUnixShell;
    }
    public Enumeration getUnixShellEnum() {
	Enumeration retVal = null;
	if (vUnixShell != null)
	   retVal = vUnixShell.elements();
	return retVal;
    }
    public String [] getUnixShellArray() {
	String retVal[] = null;
	if (vUnixShell != null) {
	    Object obj[];
	    obj = vUnixShell.toArray();
	    retVal = new String[obj.length];
	    for (int ix = 0; ix < retVal.length; ix++)
		retVal[ix] = (String) obj[ix];
	}
	return retVal;
    }
    public void addUnixShell(String val) {
	if (vUnixShell == null)
	    vUnixShell = new Vector();
	vUnixShell.addElement(val);
    }
    public void setPrimaryGroup(Vector val) {
	vPrimaryGroup = val;
    }
    public Vector getPrimaryGroup() {
	// Creates and stores an empty list if none exists, which also changes what getPrimaryGroupEnum
	// and getPrimaryGroupArray return afterwards.
	if (vPrimaryGroup == null)
	    vPrimaryGroup = new Vector();
	return vPrimaryGroup;
    }
    public Enumeration getPrimaryGroupEnum() {
	Enumeration retVal = null;
	if (vPrimaryGroup != null)
	   retVal = vPrimaryGroup.elements();
	return retVal;
    }
    public String[] getPrimaryGroupArray() {
	String retVal[] = null;
	if (vPrimaryGroup != null) {
	    Object obj[];
	    obj = vPrimaryGroup.toArray();
	    retVal = new String[obj.length];
	    for (int ix = 0; ix < retVal.length; ix++)
		retVal[ix] = (String) obj[ix];
	}
	return retVal;
    }
    public void addPrimaryGroup(String val) {
	if (vPrimaryGroup == null)
	    vPrimaryGroup = new Vector();
	vPrimaryGroup.addElement(val);
    }
    public void setPWD(Vector val) {
	// The per-user password values are held in vJunk, and dumpObject masks them.
	vJunk = val;
    }
    public Vector getPWD() {
	// Like the other lazy getters, this stores an empty Vector, so getPWDArray then returns a
	// zero-length array rather than null.
	if (vJunk == null)
	    vJunk = new Vector();
	return vJunk;
    }
    public Enumeration getPWDEnum() {
	Enumeration retVal = null;
	if (vJunk != null)
	   retVal = vJunk.elements();
	return retVal;
    }
    public String[] getPWDArray() {
	String retVal[] = null;
	if (vJunk != null) {
	    Object obj[];
	    obj = vJunk.toArray();
	    retVal = new String[obj.length];
	    for (int ix = 0; ix < retVal.length; ix++)
		retVal[ix] = (String) obj[ix];
	}
	return retVal;
    }
    public void addPWD(String val) {
	if (vJunk == null)
	    vJunk = new Vector();
	vJunk.addElement(val);
    }
    public void setHDirServer(String val) {
	hdirServer = val;
    }
    public String getHDirServer() {
	return hdirServer;
    }
    public void setHashPswd(String val) {
	hashPswd = val;
    }
    public String getHashPswd() {
	return hashPswd;
    }
    public void setInitialUserId(String val) {
	initialUserId = val;
    }
    public String getInitialUserId() {
	return initialUserId;
    }
    public void setPWDIdleDays(String val) {
	pswdIdleDays = val;
    }
    public String getPWDIdleDays() {
	return pswdIdleDays;
    }
    public void setPWDReuseDays(String val) {
	pswdReuseDays = val;
    }
    public String getPWDReuseDays() {
	return pswdReuseDays;
    }
    public void setPWDAlertDays(String val) {
	pswdAlertDays = val;
    }
    public String getPWDAlertDays() {
	return pswdAlertDays;
    }
    public void setPWDChangeDays(String val) {
	pswdChangeDays = val;
    }
    public String getPWDChangeDays() {
	return pswdChangeDays;
    }
    public void setPWDExpiresDate(String val) {
	pswdExpireDate = val;
    }
    public String getPWDExpiresDate() {
	return pswdExpireDate;
    }
    public void setisAccountLocked(boolean val) {
	isAccountLocked = val;
    }
    public boolean getisAccountLocked() {
	return isAccountLocked;
    }
    public void setMailServer(String val) {
	mailServer = val;
    }
    public String getMailServer() {
	return mailServer;
    }
    public void setHDirAutomount(boolean val) {
	// The flag is raised on every call, including setHDirAutomount(true), so getHDirForceAutomount
	// returns true from then on.
	hdirAutomountExplicitlySet = true;
	hdirAutomount = val;
    }
    public boolean getHDirAutomount() {
	return hdirAutomount;
    }
    public boolean getHDirForceAutomount() {
	// Reports whether setHDirAutomount was ever called, not the automount value itself.
	return hdirAutomountExplicitlySet;
    }
    public void setAddPDCUser(boolean val) {
	addPDCUser = val;
    }
    public boolean getAddPDCUser() {
	return addPDCUser;
    }
    public void setAddSolarisUser(boolean val) {
	addSolarisUser = val;
    }
    public boolean getAddSolarisUser() {
	return addSolarisUser;
    }
    public void setDefaultTemplateName(String val) {
	defaultTemplateName = val;
    }
    public String getDefaultTemplateName() {
	return defaultTemplateName;
    }

    public void setPostAddScript(String val) {
	postAddScript = val;
    }
    public String getPostAddScript() {
	return postAddScript;
    }
    public void setPreAddSCript(String val) {
	preAddSCript = val;
    }
    public String getPreAddSCript() {
	return preAddSCript;
    }

    /*
    ** Dump this object...basically a debugging routine
    ** Password values are masked.
    */
    public void dumpObject() {
	// Prints to standard output, one line per scalar field and one line per list element, or a
	// single "== null" line for a list that was never created.
	System.out.println(" numberUsers = " + numberUsers);
	System.out.println(" addType = " + addType);
	System.out.println(" namePrefix = " + namePrefix);
	System.out.println(" nameInitialSuffix = " + nameInitialSuffix);
	System.out.println(" nameIncrementSuffix = " + nameIncrementSuffix);

	// An empty but non-null list prints no lines at all, unlike a null list, which prints its "==
	// null" line.
	if (vUserDescription != null) {
	    // Elements are cast to String, so a non-String element throws ClassCastException while
	    // dumping.
	    for (int ix = 0; ix < vUserDescription.size(); ix++)
		System.out.println("vUserDescription.element[" + ix + "] = "
				   + ((String) vUserDescription.elementAt(ix)));
	} else System.out.println(" vUserDescription == null");

	if (vPrimaryGroup != null) {
	    for (int ix = 0; ix < vPrimaryGroup.size(); ix++)
		System.out.println("vPrimaryGroup.element[" + ix + "] = "
				   + ((String) vPrimaryGroup.elementAt(ix)));
	} else System.out.println(" vPrimaryGroup == null");

	if (vUserNameList != null) {
	    for (int ix = 0; ix < vUserNameList.size(); ix++)
		System.out.println("vUserNameList.element[" + ix + "] = "
				   + ((String) vUserNameList.elementAt(ix)));
	} else System.out.println(" vUserNameList == null");

	if (vFullNameList != null) {
	    for (int ix = 0; ix < vFullNameList.size(); ix++)
		System.out.println("vFullNameList.element[" + ix + "] = "
				   + ((String) vFullNameList.elementAt(ix)));
	} else System.out.println(" vFullNameList == null");

	if (vUIDList != null) {
	    for (int ix = 0; ix < vUIDList.size(); ix++)
		System.out.println("vUIDList.element[" + ix + "] = "
				   + ((String) vUIDList.elementAt(ix)));
	} else System.out.println(" vUIDList == null");

	if (vHomeDirPath != null) {
	    for (int ix = 0; ix < vHomeDirPath.size(); ix++)
		System.out.println("vHomeDirPath.element[" + ix + "] = "
				   + ((String) vHomeDirPath.elementAt(ix)));
	} else System.out.println(" vHomeDirPath == null");

	if (vUnixShell != null) {
	    for (int ix = 0; ix < vUnixShell.size(); ix++)
		System.out.println("vUnixShell.element[" + ix + "] = "
				   + ((String) vUnixShell.elementAt(ix)));
	} else System.out.println(" vUnixShell == null");

	// Each password entry prints "null" if it is null and asterisks otherwise, so the number of
	// entries and which ones are null stay visible.
	if (vJunk != null) {
	    for (int ix = 0; ix < vJunk.size(); ix++)
		System.out.println("vJunk.element[" + ix + "] = "
				   + (((String) vJunk.elementAt(ix)) == null
				      ? null : "********"));
	} else System.out.println(" vJunk == null");

	System.out.println(" initialUserId = " + initialUserId);
	// Same masking as the password list: a null hash prints null, and any other value prints
	// asterisks.
	System.out.println(" hashPswd = "
			   + (hashPswd == null ? null : "********"));
	System.out.println(" hdirServer = " + hdirServer);
	System.out.println(" hdirPath = " + hdirPath);
	// isAccountLocked and hdirAutomountExplicitlySet are not among the printed fields.
	System.out.println(" hdirAutomount = " + hdirAutomount);
	System.out.println(" mailServer = " + mailServer);
	System.out.println(" pswdExpireDate = " + pswdExpireDate);
	System.out.println(" pswdChangeDays = " + pswdChangeDays);
	System.out.println(" pswdAlertDays = " + pswdAlertDays);
	System.out.println(" pswdReuseDays = " + pswdReuseDays);
	System.out.println(" pswdIdleDays = " + pswdIdleDays);
	System.out.println(" addSolarisUser = " + addSolarisUser);
	System.out.println(" addPDCUser = " + addPDCUser);
	System.out.println(" preAddSCript = " + preAddSCript);
	System.out.println(" postAddScript = " + postAddScript);
	System.out.println(" defaultTemplateName = " + defaultTemplateName);
	}
}
