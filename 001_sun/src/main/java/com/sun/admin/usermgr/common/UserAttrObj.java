package com.sun.admin.usermgr.common;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 *
 * This class is used for dealing with user authorized
 * attributes.
 *
 */
public class UserAttrObj extends ExtAttrObj implements Cloneable {
    /** User name that is associated with the authorization attributes. */
    private String userName = null;

    /** The qualifier for the user name. */
    private String qualifier = null;

    /** User type values. */
    public static final String SOLARIS_USER = "normal";
    /**
     * getUserType falls back to SOLARIS_USER, not this value, when no type attribute is held.
     */
    public static final String SOLARIS_ROLE = "role";

    /** Constant for the elements of the solaris prefix. */
    public static final String SOLARIS_PREFIX = "solaris";
    public static final String SOLARIS_DOT = ".";
    /**
     * SOLARIS_ALL and SOLARIS_GRANT are the final segments checkAuthName looks for after each
     * dotted prefix, e.g. "solaris.*" or "solaris.grant".
     */
    public static final String SOLARIS_ALL = "*";
    public static final String SOLARIS_GRANT = "grant";
    /**
     * getCardinality returns this when the attribute is absent, empty or not a number, so 0 is
     * read as infinite cardinality.
     */
    public static final int SOLARIS_CARDINALITY_INFINITY = 0;

    /** Constants for the attributes we are dealing with. */
    public static final String SOLARIS_AUTHS = "auths";
    public static final String SOLARIS_USERTYPE = "type";
    public static final String SOLARIS_ROLES = "roles";
    public static final String SOLARIS_MUTEX = "mutex";
    public static final String SOLARIS_CARDINALITY = "cardinality";
    public static final String SOLARIS_PROFILES = "profiles";
    public static final String SOLARIS_ROLE_MEMBERS = "members";

    /**
     *
     * Constructor for base object.
     *
     */
    public UserAttrObj() {
        super();
        // The qualifier starts empty, not null, because equals and matches call qualifier.equals
        // without a null check.
        qualifier = "";
    }

    /**
     *
     * Constructor for user name.
     *
     * @param userName - The user name.
     *
     */
    public UserAttrObj(String userName) {
        super();
        this.userName = userName;
        qualifier = "";
    }

    /**
     * Constructor for user name and user type.
     *
     * @param userName - The user name.
     * @param userType - The user type.
     *
     */
    public UserAttrObj(String userName, String userType) {
        super();
        this.userName = userName;
        qualifier = "";
        // Only this constructor seeds the attribute set, storing userType as the type attribute.
        initAttrs(userType);
    }

    /**
     * Add authorization name associated with user.
     *
     * @param name - Authorization name.
     *
     */
    public void addAuthNames(String name) {
        addAttribute(UserAttrObj.SOLARIS_AUTHS, name);
    }

    /**
     * Add authorization names associated with user.
     *
     * @param names - Array of authorization name.
     *
     */
    public void addAuthNames(String names[]) {
        addAttribute(UserAttrObj.SOLARIS_AUTHS, names);
    }

    /**
     * Add profiles associated with user.
     *
     * @param name - Profile name.
     *
     */
    public void addProfNames(String name) {
        addAttribute(UserAttrObj.SOLARIS_PROFILES, name);
    }

    /**
     * Add profiles associated with user.
     *
     * @param names - Array of profile names.
     *
     */
    public void addProfNames(String names[]) {
        addAttribute(UserAttrObj.SOLARIS_PROFILES, names);
    }

    /**
     * Add roles associated with user.
     *
     * @param name - Role name.
     *
     */
    public void addRoleNames(String name) {
        addAttribute(UserAttrObj.SOLARIS_ROLES, name);
    }

    /**
     * Add roles associated with user.
     *
     * @param names - Array of role names.
     *
     */
    public void addRoleNames(String names[]) {
        addAttribute(UserAttrObj.SOLARIS_ROLES, names);
    }

    /**
     * Check grant authorization for a given name.
     *
     * @param   name the name to be checked for.
     *
     * @return  true iff both the given name and its matching grant
     *                    authorization are held.
     *
     */
    public boolean checkAuthGrant(String name) {
        boolean result = false;
        if (name != null) {
            //  Make up the grant authorization to check for
            int l = name.lastIndexOf('.');
            String tmp;
            // A dot at index 0 is not treated as a separator, so ".x" gives ".x.grant" rather than
            // ".grant".
            if (l > 0) {
                tmp = name.substring(0, l+1);
            } else {
                tmp = name.concat(".");
            }

            String grant = tmp.concat(SOLARIS_GRANT);
            // Both the name and its grant must be held. The grant may itself be covered by a
            // broader grant through checkAuthName, e.g. "solaris.grant" covers
            // "solaris.admin.grant".
            if (checkAuthName(name) && checkAuthName(grant)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Check whether a given authorization name is held, either exactly
     * or through a wildcard ("prefix.*") or grant ("prefix.grant")
     * entry covering one of its prefixes.
     *
     * @param name - The name to be checked.
     *
     * @return true iff the name is held exactly, or a prefix of it followed
     *                   by "*" (or by "grant" when the name ends in ".grant")
     *                   is held.
     *
     */
    public boolean checkAuthName(String name) {
        // With no auths attribute, nothing is held.
        Vector v = getAttribute(UserAttrObj.SOLARIS_AUTHS);
        if (v == null) {
            return false;
        }
        if (v.contains(name)) {      // Check for an exact match
            return true;
        }

        //  Need to check for partial matches
        StringTokenizer st = new StringTokenizer(name, ".");
        // prefixCount counts the prefixes to try, which is every token but the last. For example,
        // "a.b.c" has 3 tokens and tries "a." and "a.b.". The tokenizer skips empty tokens, so for
        // prefix matching "a..b" behaves like "a.b".
        int prefixCount = st.countTokens()-1;
        // A single-segment name can only match exactly.
        if (prefixCount < 1) {                 // No prefix to match against
            return false;
        }

        String after = SOLARIS_ALL;
        // A name ending in ".grant" is covered only by a prefix grant, never by a wildcard. For
        // example, "a.b.grant" checks "a.grant" and "a.b.grant" but not "a.*".
        if (name.endsWith(SOLARIS_DOT+SOLARIS_GRANT)) {
            after = SOLARIS_GRANT;
        }
        String tmp = "";
        // Prefixes are tried from shortest to longest, and the first hit returns.
        for (int i=0; i < prefixCount; i++) {
            tmp = tmp.concat(((String)st.nextElement()) + ".");
            if (v.contains(tmp+after)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The multi-name analog to checkAuthName(String).
     *
     * @param names - Array of names to be checked.
     * @param any - If true, return true if checkAuthName is true for any name.
     *
     * @return If any is true, true iff checkAuthName is true for at least
     *                  one name. If any is false, true iff checkAuthName
     *                  is true for all names.
     *
     */
    public boolean checkAuthName(String names[], boolean any) {
        // An empty array gives false when any is true and true when any is false.
        if (any) {
            for (int i=0; i < names.length; i++) {
                if (checkAuthName(names[i])) {
                    return true;
                }
            }
            return false;
        } else {
            for (int i =0; i < names.length; i++) {
                if (!checkAuthName(names[i])) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Clone method to allow object to be copied.
     *
     * Clone this object.
     *
     * @return Clone copy of this object.
     *
     */
    public Object clone() {
        // Name and qualifier are copied directly. The new object is then passed to
        // super.clone(ExtAttrObj) for the attribute part. The one-argument constructor seeds no
        // type attribute.
        UserAttrObj newobj = new UserAttrObj(userName);
        newobj.setQualifier(qualifier);
        super.clone((ExtAttrObj) newobj);
        return (Object) newobj;
    }

    /**
     * Debugging method to print object.
     *
     */
    public void debugPrint() {
        System.out.println("Authorization attributes for " + userName);
        System.out.println("   qual:  " + qualifier);
        super.debugPrint();
    }

    /**
     * Subtract name from authorization name list.
     *
     * @param name - Authorization name to be removed.
     *
     */
    public void delAuthNames(String name) {
        delAttribute(UserAttrObj.SOLARIS_AUTHS, name);
    }

    /**
     * Subtract names from authorization name list.
     *
     * @param names - Array of authorization names to be removed.
     *
     */
    public void delAuthNames(String names[]) {
        delAttribute(UserAttrObj.SOLARIS_AUTHS, names);
    }

    /**
     * Subtract name from profile name list.
     *
     * @param name - Profile name to be removed.
     *
     */
    public void delProfNames(String name) {
        delAttribute(UserAttrObj.SOLARIS_PROFILES, name);
    }

    /**
     * Subtract names from profile name list.
     *
     * @param names - Array of profile names to be removed.
     *
     */
    public void delProfNames(String names[]) {
        delAttribute(UserAttrObj.SOLARIS_PROFILES, names);
    }

    /**
     * Subtract name from role name list.
     *
     * @param name - Role name to be removed.
     *
     */
    public void delRoleNames(String name) {
        delAttribute(UserAttrObj.SOLARIS_ROLES, name);
    }

    /**
     * Subtract names from role name list.
     *
     * @param names - Array of role names to be removed.
     *
     */
    public void delRoleNames(String names[]) {
        delAttribute(UserAttrObj.SOLARIS_ROLES, names);
    }

    /**
     * Compare UserAttrObj object attributes
     *
     * @param userattrobj - user attribute object to compare against.
     *
     * @return true iff  this UserAttrObj and the one passed in are
     * identical in attribute and value.
     *
     */
    public boolean equals(UserAttrObj userattrobj) {
        // This overloads equals(Object) rather than overriding it, so it is chosen only when the
        // argument's static type is UserAttrObj. Name and qualifier are compared before the
        // attributes.
        boolean retvalue = false;

        if (!userName.equals((Object)userattrobj.getUserName())) {
            return retvalue;
        }

        if (!qualifier.equals((Object)userattrobj.getQualifier())) {
            return retvalue;
        }

        retvalue = super.equals((ExtAttrObj)userattrobj);

        return retvalue;
    }

    /**
     * get authorization names associated with user.
     *
     * @return Array containing authorization names.
     *
     */
    public String[] getAuthNames() {
        return getAttributeArray(UserAttrObj.SOLARIS_AUTHS);
    }

    /**
     * get authorization names as a Vector
     *
     * @return Vector containing authorization names.
     *
     */
    public Vector getAuthNamesVector() {
        return getAttribute(UserAttrObj.SOLARIS_AUTHS);
    }

    /**
     * Returns the cardinality attribute for this user.
     *
     * @return The cardinality attribute for this user.
     *
     */
    public int getCardinality() {
        Vector cardv = getAttribute(UserAttrObj.SOLARIS_CARDINALITY);
        String cardstr;
        int cardval = SOLARIS_CARDINALITY_INFINITY;

        // Only the first value counts. For example, "3" gives 3, while "abc" gives
        // SOLARIS_CARDINALITY_INFINITY.
        if (cardv != null && cardv.size() > 0) {
            cardstr = (String) cardv.elementAt(0);
            try {
                cardval = (new Integer(cardstr)).intValue();
            } catch (NumberFormatException nfe) {
                // defaults to 0 (SOLARIS_CARDINALITY_INFINITY)
            }
        }

        return cardval;
    }

    /**
     * Get profile names associated with user.
     *
     * @return Array containing profile names.
     *
     */
    public String[] getProfNames() {
        return getAttributeArray(UserAttrObj.SOLARIS_PROFILES);
    }

    /**
     * Get profile names as a vector.
     *
     * @return Vector containing profile names.
     *
     */
    public Vector getProfNamesVector() {
        return getAttribute(UserAttrObj.SOLARIS_PROFILES);
    }

    /**
     * Get qualifier associated with user name.
     *
     * @return Qualifier string.
     *
     */
    public String getQualifier() {
        return qualifier;
    }

    /**
     * Get role names associated with user.
     *
     * @return Array of role names.
     *
     */
    public String[] getRoleNames() {
        return getAttributeArray(UserAttrObj.SOLARIS_ROLES);
    }

    /**
     * Get role names as a vector.
     *
     * @return Vector of role names.
     *
     */
    public Vector getRoleNamesVector() {
        return getAttribute(UserAttrObj.SOLARIS_ROLES);
    }

    /**
     * Return the user name associated with this object.
     *
     * @return User name.
     *
     */
    public String getUserName() {
        return userName;
    }

    /**
     * Return the user type associated with this object.
     *
     * @return User type.
     *
     */
    public String getUserType() {
        Vector typev = getAttribute(UserAttrObj.SOLARIS_USERTYPE);
        // An absent or empty type attribute reads as SOLARIS_USER.
        if (typev != null && typev.size() > 0) {
            return (String) typev.elementAt(0);
        } else {
            return UserAttrObj.SOLARIS_USER;
        }
    }

    /**
     * Initialize the extended attributes list.
     *
     * @param utype - The type of user we are defining the defaults for.
     *
     */
    private void initAttrs(String utype) {
        AttrObj attrobj = null;
        // This writes straight into attrSet and replaces any type entry already there.
        attrobj = new AttrObj(UserAttrObj.SOLARIS_USERTYPE);
        attrobj.set(utype);
        attrSet.put(UserAttrObj.SOLARIS_USERTYPE, (Object) attrobj);
    }

    /**
     * Test whether the user name and qualifier match those of another object.
     *
     * @param userattrobj - User attribute object to compare with.
     *
     * @return true iff  user name and qualifier are equal.
     *
     */
    public boolean matches(UserAttrObj userattrobj) {
        boolean result = false;

        // Unlike equals, this ignores attributes. Any exception, such as from a null argument or a
        // null user name, yields false instead of propagating.
        try {
            if (userName.equals((Object) userattrobj.getUserName())) {
                if (qualifier.equals((Object) userattrobj.getQualifier())) {
                    result = true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return result;
    }

    /**
     * Set authorization name associated with user.
     *
     * @param names - Array of authorization names.
     *
     */
    public void setAuthNames(String names[]) {
        setAttribute(UserAttrObj.SOLARIS_AUTHS, names);
    }

    /**
     * Set authorization names as a vector.
     *
     * @param names - Vector containing authorization names.
     *
     */
    public void setAuthNamesVector(Vector names) {
        setAttribute(UserAttrObj.SOLARIS_AUTHS, names);
    }

    /**
     * Sets the cardinality attribute for this user
     *
     * @param val The cardinality attribute for this user.
     *
     */
    public void setCardinality(int val) {
        // The value is stored as a decimal string, e.g. 5 becomes "5". getCardinality parses it
        // back and treats 0 as infinite.
        setAttribute(UserAttrObj.SOLARIS_CARDINALITY, (new Integer(val)).toString());
    }

    /**
     * Set profile names associated with user.
     *
     * @param names - Array of profile names.
     *
     */
    public void setProfNames(String names[]) {
        setAttribute(UserAttrObj.SOLARIS_PROFILES, names);
    }

    /**
     * Set profile names as a vector
     *
     * @param names - Vector containing profile names.
     *
     */
    public void setProfNamesVector(Vector names) {
        setAttribute(UserAttrObj.SOLARIS_PROFILES, names);
    }

    /**
     * Set qualifier value for user.
     *
     * @param qualifier - The qualifier to set.
     *
     */
    public void setQualifier(String qualifier) {
        this.qualifier = qualifier;
    }

    /**
     * Set role names associated with user.
     *
     * @param names - Array of role names.
     *
     */
    public void setRoleNames(String names[]) {
        setAttribute(UserAttrObj.SOLARIS_ROLES, names);
    }

    /**
     * Set role names as a vector.
     *
     * @param names - Vector containing role names.
     *
     */
    public void setRoleNamesVector(Vector names) {
        setAttribute(UserAttrObj.SOLARIS_ROLES, names);
    }

    /**
     * Sets the user name for the authorization attributes.
     *
     * @param userName - User name to set.
     *
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Sets the user type.
     *
     * @param userType - User type to set.
     *
     */
    public void setUserType(String userType) {
        setAttribute(UserAttrObj.SOLARIS_USERTYPE, userType);
    }
}
