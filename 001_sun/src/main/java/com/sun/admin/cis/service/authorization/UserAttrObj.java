package com.sun.admin.cis.service.authorization;

import com.sun.admin.cis.common.AdminCommonTools;

import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * UserAttrObj models a single user entry in the user_attr table.
 *
 */
public class UserAttrObj implements Serializable, Cloneable {
    private String userName;
    private String qualifier;
    // vector of valid user authorizations
    private Vector authNames;
    // string array of user type information, such as normal or role
    private String[] userType;
    // vector of valid roles associated with the user
    private Vector roleNames;

    public static final String SOLARIS_USER = "normal";
    public static final String SOLARIS_ROLE = "role";
    public static final String SOLARIS_DOT = ".";
    public static final String SOLARIS_ALL = "*";
    public static final String SOLARIS_GRANT = "grant";

    public static final String SOLARIS_AUTHS = "auths";
    public static final String SOLARIS_USERTYPE = "type";
    public static final String SOLARIS_ROLES = "roles";

    /**
     * knownKeys, setters and getters are parallel arrays, so entry i of each belongs together.
     * Keep them aligned and of equal length. Type is read through getUserTypes so that every type
     * is returned, not just the first.
     */
    public static final String[] knownKeys = {
        SOLARIS_AUTHS, SOLARIS_USERTYPE,
	SOLARIS_ROLES};
    public static final String[] setters =  {
	"setAuthNames", "setUserType",
	"setRoleNames"};
    public static final String[] getters =  {
	"getAuthNames", "getUserTypes",
	"getRoleNames"};
    /**
     * Create a UserAttrObj with no user name
     */
    public UserAttrObj() {
	// The qualifier defaults to "" rather than null, because equals calls qualifier.equals. This
	// constructor leaves userName null.
	qualifier = "";
	userType = new String[1];
	userType[0] = SOLARIS_USER;
	authNames = new Vector(10);
	roleNames = new Vector(10);
    }
    /**
     * Create a UserAttrObj with <code>name</code> as the user name
     *
     * @param name the user name
     */
    public UserAttrObj(String name) {
	userName = name;
	qualifier = "";
	userType = new String[1];
	userType[0] = SOLARIS_USER;
	authNames = new Vector(10);
	roleNames = new Vector(10);
    }
    /**
     * get the user name
     *
     * @return the string specifying the user name
     */
    public String
    getUserName() {
	return userName;
    }
    /**
     * Set the user name
     *
     * @param user the user name
     */
    public void
    setUserName(String user) {
	userName = user;
    }
    public Object
    clone() {
	// The getters return fresh arrays and the setters copy elements into this object's own
	// storage. The clone therefore shares no Vector or array with the original.
	UserAttrObj u = new UserAttrObj(userName);
	u.setUserType(userType);
	u.setQualifier(qualifier);
	u.setAuthNames(this.getAuthNames());
	u.setRoleNames(this.getRoleNames());
	return u;
    }
    /**
     * get the qualifier
     */
    public String
    getQualifier() {
	return qualifier;
    }
    /**
     * set the qualifier
     */
    public void
    setQualifier(String qualifier) {
	this.qualifier = qualifier;
    }

    /**
     * get authorization names
     *
     * @return a string array of authorization names
     */
    public String[]
    getAuthNames() {
	String [] authArray = new String [authNames.size()];
	authNames.copyInto(authArray);
	return authArray;
    }

    /**
     * set the authorization names
     *
     * @param authArray a string array of authorization names
     */
    public void
    setAuthNames(String [] authArray) {
	// Replaces the whole list. Unlike addAuthNames, duplicates in the input are kept, and a null
	// array throws NullPointerException.
	authNames.removeAllElements();
	for (int i = 0; i < authArray.length; i++)
	    authNames.addElement(authArray[i]);
    }

    /**
     * add authorization names not yet present
     *
     * @param authArray a string array of authorization names
     */
    public void
    addAuthNames(String [] authArray) {
	for (int i = 0; i < authArray.length; i++)
	    if (!authNames.contains(authArray[i]))
		authNames.addElement(authArray[i]);

    }

    /**
     * add a single authorization name if not yet present
     *
     * @param authName a single authorization name
     */
    public void
    addAuthNames(String authName) {
	if (!authNames.contains(authName))
	    authNames.addElement(authName);
    }

    /**
     * delete an authorization name in authNames
     *
     * @param authName a string containing the name of an authorization
     */
    public void
    delAuthNames(String authName) {
	authNames.removeElement(authName);
    }

    /**
     * delete the authorization names in authArray from authNames
     *
     * @param authArray a string array of authorization names
     */
    public void
    delAuthNames(String [] authArray) {
        for (int i = 0; i < authArray.length; i++)
	    authNames.removeElement(authArray[i]);
    }

    /**
     * Check authorized names for one name.
     *
     * The name is first looked up exactly. Otherwise each leading
     * part of the name ending in "." is checked from left to right
     * with the suffix "*" appended, or "grant" if the name itself
     * ends in ".grant". This means that for the auth name "x.y.z",
     * we would check for:
     *		x.y.z, x.*, x.y.*
     * A failure is returned if no match is found.
     *
     * @param authName the authorization name to check
     * @return true if user authorized for authName; false otherwise
     */
    public boolean
    checkAuthName(String authName) {
        // first, check if there's a match...

	if (authNames.contains(authName))
	    return true;

	// if there wasn't an exact name, test the wildcard or grant prefixes

	// get the number of elements in the name
	StringTokenizer st = new StringTokenizer(authName, SOLARIS_DOT);
	// elts counts all tokens except the last. For "a.b.c" it is 2, so "a.*" and then "a.b.*" are
	// tried. A name without a dot gets only the exact check. StringTokenizer skips empty tokens,
	// so "a..b" counts as two tokens.
	int elts = st.countTokens() - 1;
	if (elts < 1)
	    return false;

	// determine the suffix appended to each prefix
	String suffix;
	// For "a.b.grant" the prefixes tried are "a.grant" and "a.b.grant", so a grant name is only
	// ever matched by grant entries and never by "*".
	if (authName.endsWith(SOLARIS_DOT + SOLARIS_GRANT))
	    suffix = SOLARIS_GRANT;
	else
	    suffix = SOLARIS_ALL;
	String tmpName = "";
	for (int i = 0; i < elts; i++) {
	    tmpName = tmpName.concat((String) st.nextElement() + SOLARIS_DOT);
	    if (authNames.contains(tmpName.concat(suffix)))
		return true;
	}
	return false;
    }

    /**
     * Check authorized names for several names.
     *
     * Each name is checked as in checkAuthName(String).
     *
     * @param authArray a string array of authorization names
     * @param anyMatch true if any of the authArray names is sufficient,
     *	  false if all of them are required
     * @return true if user authorized as requested; false otherwise
     */
    public boolean
    checkAuthName(String [] authArray, boolean anyMatch) {
	// With an empty array, anyMatch gives false, while requiring all gives true.
	if (anyMatch) {
	    for (int i = 0; i < authArray.length; i++) {
		if (this.checkAuthName(authArray[i]))
		    return true;
	    }
	    return false;
	}
	for (int i = 0; i < authArray.length; i++) {
	    if (!this.checkAuthName(authArray[i]))
	        return false;
	}
	return true;
    }

    /**
     * Check Authorized grant attributes
     *
     * @param authName  name of authorization to check for grant
     */
    public boolean
    checkAuthGrant(String authName) {

	if (authName == null)
	    return false;
	// first, build the grant authorization name from the prefix of authName
	int r = authName.lastIndexOf('.');
	String authNamePrefix;
	// Example: "a.b.c" becomes "a.b.grant", and "abc" becomes "abc.grant". A leading dot (r == 0)
	// does not count as a prefix, so ".x" becomes ".x.grant".
	if (r > 0)
	    authNamePrefix = authName.substring(0, r + 1);
	else
	    authNamePrefix = authName.concat(".");

	String grantAuthName = authNamePrefix.concat(
	    SOLARIS_GRANT);

	// check authorization for name
	if (this.checkAuthName(authName))
	    // check authorization for grant
	    if (this.checkAuthName(grantAuthName))
		return true;
	    else
		return false;
	return false;
    }
    /**
     * get the first user type.
     * getUserTypes returns all of them.
     *
     * @return the type of user
     */
    public String
    getUserType() {
	// Throws ArrayIndexOutOfBoundsException if setUserType was given an empty array.
	return userType[0];
    }
    /**
     * get user type information
     *
     * @return a string array of the user types
     */
    public String []
    getUserTypes() {
        String userTypeArray[] = new String[userType.length];
	for (int i = 0; i < userType.length; i++)
	    userTypeArray[i] = userType[i];
	return userTypeArray;
    }
    /**
     * set the first user type.
     *
     * @param hType a string with the user type
     */
    public void
    setUserType(String hType) {
	// Only the first entry is overwritten. Any further types are kept.
	userType[0] = hType;
    }

    /**
     * set user type information.
     *
     * @param hTypeArray a string array of user types
     */
    public void
    setUserType(String [] hTypeArray) {
	// The input is copied, so later changes to the caller's array do not affect this object.
	userType = new String [hTypeArray.length];
	for (int i = 0; i < userType.length; i++)
	    userType[i] = hTypeArray[i];
    }

    /**
     * get role names
     *
     * @return a string array of role names
     */
    public String []
    getRoleNames() {
	String [] roleArray = new String [roleNames.size()];
	roleNames.copyInto(roleArray);
	return roleArray;
    }

    /**
     * set the role names
     *
     * @param roleArray a string array of role names
     */
    public void
    setRoleNames(String [] roleArray) {
	roleNames.removeAllElements();
	for (int i = 0; i < roleArray.length; i++)
	    roleNames.addElement(roleArray[i]);
    }

    /**
     * add a single role name if not yet present
     *
     * @param roleName a single role name
     */
    public void
    addRoleNames(String roleName) {
	if (!roleNames.contains(roleName))
	    roleNames.addElement(roleName);
    }

    /**
     * add role names not yet present
     *
     * @param roleArray a string array of role names
     */
    public void
    addRoleNames(String [] roleArray) {
	for (int i = 0; i < roleArray.length; i++)
	    if (!roleNames.contains(roleArray[i]))
		roleNames.addElement(roleArray[i]);

    }

    /**
     * delete a role name from roleNames
     *
     * @param roleName a single role name
     */
    public void
    delRoleNames(String roleName) {
        roleNames.removeElement(roleName);
    }

    /**
     * delete role names in roleArray from roleNames
     *
     * @param roleArray a string array of role names
     */
    public void
    delRoleNames(String [] roleArray) {
        for (int i = 0; i < roleArray.length; i++)
	    roleNames.removeElement(roleArray[i]);
    }

    /**
     * equality method for UserAttr
     *
     * @param user  UserAttrObj for comparison
     */
    // assume all elements are NON NULL
    public boolean
    equals(UserAttrObj user) {

	// check user name and qualifier
	if (!userName.equals(user.getUserName()))
	    return false;
	if (!qualifier.equals(user.getQualifier()))
	    return false;
	// check auth names
	int aLen = authNames.size();
	String [] authArray = user.getAuthNames();
	if (aLen != authArray.length)
	    return false;
	for (int i = 0; i < aLen; i++) {
	    String match = (String) authNames.elementAt(i);
	    for (int j = 0; j < aLen; j++)
		if (match.equals(authArray[j])) {
		    // A matched entry is set to null so it cannot be matched twice. For example, ["a","a"]
		    // against ["a","b"] leaves "b" unmatched and returns false. This works because the
		    // getters return copies, so the other object is not changed.
		    authArray[j] = null;
		    break;
		}
	}
	for (int i = 0; i < aLen; i++)
	    if (authArray[i] != null)
	        return false;
	// check type names
	int uLen = userType.length;
	String [] userArray = user.getUserTypes();
	if (uLen != userArray.length)
	    return false;
	for (int i = 0; i < uLen; i++)
	    for (int j = 0; j < uLen; j++)
		if (userType[i].equals(userArray[j])) {
		    userArray[j] = null;
		    break;
		}
	for (int i = 0; i < uLen; i++)
	    if (userArray[i] != null)
	        return false;
	// check role names
	int rLen = roleNames.size();
	String [] roleArray = user.getRoleNames();
	if (rLen != roleArray.length)
	    return false;
	for (int i = 0; i < rLen; i++) {
	    String match = (String) roleNames.elementAt(i);
	    for (int j = 0; j < rLen; j++)
		if (match.equals(roleArray[j])) {
		    roleArray[j] = null;
		    break;
		}
	}
	for (int i = 0; i < rLen; i++)
	    if (roleArray[i] != null)
	        return false;
	return true;
    }

    /**
     * A debug function to dump the class data to trace facility
     */
    public void
    debugPrint() {
	AdminCommonTools.CMN_Trace3(
	    "Authorization attributes for " + userName);
	AdminCommonTools.CMN_Trace3(
	    "   qual:  " + qualifier);

	String txt;
	String separator;
	txt = new String("");
        // The first item is preceded by two spaces and later items by ", ", giving output like "
        // x, y".
        separator = "  ";
	if (userType.length > 0) {
	    for (int i = 0; i < userType.length; i++) {
		txt = txt + separator + userType[i];
		separator = ", ";
	    }
        }
	AdminCommonTools.CMN_Trace3(
	    "   types:" + txt);

	txt = new String("");
	separator = "  ";
	if (authNames != null) {
	    for (int i = 0; i < authNames.size(); i++) {
		txt = txt + separator + (String) authNames.elementAt(i);
		separator = ", ";
	    }
        }
	AdminCommonTools.CMN_Trace3(
	    "   auths:" + txt);

	txt = new String("");
	separator = "  ";
	if (roleNames != null) {
	    for (int i = 0; i < roleNames.size(); i++) {
		txt = txt + separator + (String) roleNames.elementAt(i);
		separator = ", ";
	    }
        }
	AdminCommonTools.CMN_Trace3(
	    "   roles:" + txt);
    }
}
