package com.sun.admin.usermgr.common;

import java.util.Vector;

/**
 * One execattr entry: the profName, policy, type and id fields, plus attributes kept through
 * ExtAttrObj.
 */
public class ExecAttrObj extends ExtAttrObj implements Cloneable {

    /**
     * The name for this ExecAttr attribute
     */
    private String profName = null;

    /**
     * The policy for this ExecAttr attribute
     */
    private String policy = null;

    /**
     * The type for this ExecAttr attribute
     */
    private String type = null;

    /**
     * The id for this ExecAttr attribute
     */
    private String id = null;

    /**
     * The euid for this ExecAttr attribute
     */
    public static final String SOLARIS_EUID = "euid";

    /**
     * The uid for this ExecAttr attribute
     */
    public static final String SOLARIS_UID = "uid";

    /**
     * The egid for this ExecAttr attribute
     */
    public static final String SOLARIS_EGID = "egid";

    /**
     * The gid for this ExecAttr attribute
     */
    public static final String SOLARIS_GID = "gid";

    /**
     * The delimiter used to separate the fields of an execattr entry
     */
    public static final String DELIM = "@^#@";

    /**
     * Constructor
     */
    public ExecAttrObj() {
        // profName stays null here, so matches() on such an object returns false until a name is
        // set.
        super();

        // initialize privates
        policy = "";
        type = "";
        id = "";
    }

    /**
     * Constructor
     */
    public ExecAttrObj(String name) {
        super();

        profName = name;
        policy = "";
        type = "";
        id = "";
    }

    /**
     * Clone an object.
     *
     * @return cloned object
     */
    public Object clone() {

        // The clone is built through the constructor and setters rather than Object.clone, so it
        // gets its own fields.
        ExecAttrObj obj = new ExecAttrObj (profName);
        obj.setPolicy(policy);
        obj.setType(type);
        obj.setId(id);

        // copy the attributes into the clone
        super.clone(obj);

        return obj;
    }

    /**
     * Return a single value of the effective group id attribute.
     * This method should not be used with egid vector has multiple
     * values.
     *
     * @return - a string that corresponds to the effective group id of
     *           the profile.
     */
    public String getEgid() {

        // Returns null when the attribute is missing or empty, otherwise only the first value. The
        // other single-value getters follow the same rule.
        Vector egid = getAttribute(SOLARIS_EGID);

        if (egid == null || egid.size() <= 0) {
             return null;
        }
        return (String) egid.elementAt(0);
    }

    /**
     * Return an array of the effective group id for the profile.
     *
     * @return - the array of effective group id for this profile
     */
    public String [] getEgids() {

        return getAttributeArray(SOLARIS_EGID);
    }

    /**
     * Return a single value of the effective user id attribute.
     * This method should not be used with euid vector has multiple
     * values.
     *
     * @return - a string that corresponds to the effective user id of
     *           the profile.
     */
    public String getEuid() {

        Vector euid = getAttribute(SOLARIS_EUID);

        if (euid == null || euid.size() <= 0) {
             return null;
        }
        return (String) euid.elementAt(0);
    }

    /**
     * Return an array of the effective user ids for the profile.
     *
     * @return - the array of effective user ids for this profile
     */
    public String [] getEuids() {

        return getAttributeArray(SOLARIS_EUID);
    }

    /**
     * Return a single value of the group id attribute.
     * This method should not be used with gid vector has multiple
     * values.
     *
     * @return - a string that corresponds to the group id of
     *           the profile.
     */
    public String getGid() {

        Vector gid = getAttribute(SOLARIS_GID);

        if (gid == null || gid.size() <= 0) {
             return null;
        }
        return (String) gid.elementAt(0);
    }

    /**
     * Return an array of the group ids for the profile.
     *
     * @return - the array of group ids for this profile
     */
    public String [] getGids() {

        return getAttributeArray(SOLARIS_GID);
    }

    /**
     * Get id field from object
     *
     * @return The id part of this ExecAttr entry
     */
    public String getId() {
        return id;
    }

    /**
     * Get policy field from object
     *
     * @return The policy part of this ExecAttr entry
     */
    public String getPolicy() {
        return policy;
    }

    /**
     * Get profName field from object
     *
     * @return The profName part of this ExecAttr entry
     */
    public String getProfName() {
        return profName;
    }

    /**
     * Get type field from object
     *
     * @return The type part of this ExecAttr entry
     */
    public String getType() {
        return type;
    }

    /**
     * Return a single value of the user id attribute.
     * This method should not be used with a uid vector that has multiple
     * values.
     *
     * @return - a string that corresponds to the user id of
     *           the profile.
     */
    public String getUid() {

        Vector uid = getAttribute(SOLARIS_UID);

        if (uid == null || uid.size() <= 0) {
             return null;
        }
        return (String) uid.elementAt(0);
    }

    /**
     * Return an array of the user ids for the profile.
     *
     * @return - the array of user ids for this profile
     */
    public String [] getUids() {

        return getAttributeArray(SOLARIS_UID);
    }

    /**
     * see if this object matches the incoming one
     *
     * @return false if they don't match or the comparison fails
     */
    public boolean matches(ExecAttrObj inObj) {

      // Only the four plain fields are compared; the attributes are ignored. Any exception, such
      // as from a null field, yields false.
      boolean retval = false;

      try {

        if (profName.equals(inObj.getProfName()) &&
            policy.equals(inObj.getPolicy()) &&
            type.equals(inObj.getType()) &&
            id.equals(inObj.getId())) {

            retval = true;
          }
        } catch (Exception ex) {
        }

        return retval;
    }

    /**
     * Two entries are equal when their four fields and their attributes
     * are equal, so lists of entries can be compared.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof ExecAttrObj)) {
            return false;
        }
        ExecAttrObj inObj = (ExecAttrObj) obj;
        return sameField(profName, inObj.getProfName()) &&
            sameField(policy, inObj.getPolicy()) &&
            sameField(type, inObj.getType()) &&
            sameField(id, inObj.getId()) &&
            super.equals((ExtAttrObj) inObj);
    }

    private static boolean sameField(String a, String b) {
        return (a == null) ? (b == null) : a.equals(b);
    }

    public int hashCode() {
        return (profName + DELIM + policy + DELIM + type + DELIM + id).hashCode();
    }

    /**
     * Set the effective group id of the profile.
     *
     * @param val - a string of the effective group id of the profile.
     */
    public void setEgid(String val) {

        setAttribute(SOLARIS_EGID, val);
    }

    /**
     * Set the array of effective group ids for the profile.
     *
     * @param val - the array of effective group ids for the profile.
     */
    public void setEgid(String [] val) {

        setAttribute(SOLARIS_EGID, val);
    }

    /**
     * Set the effective user id of the profile.
     *
     * @param val - a string of the effective user id of the profile.
     */
    public void setEuid(String val) {

        setAttribute(SOLARIS_EUID, val);
    }

    /**
     * Set the array of effective user ids for the profile.
     *
     * @param val - the array of effective user ids for the profile.
     */
    public void setEuid(String [] val) {

        setAttribute(SOLARIS_EUID, val);
    }

    /**
     * Set the group id of the profile.
     *
     * @param val - a string of the group id of the profile.
     */
    public void setGid(String val) {

        setAttribute(SOLARIS_GID, val);
    }

    /**
     * Set the array of group ids for the profile.
     *
     * @param val - the array of group ids for the profile.
     */
    public void setGid(String [] val) {

        setAttribute(SOLARIS_GID, val);
    }

    /**
     * Set id field in object
     *
     * @param id The id part of this ExecAttr entry
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Set policy field in object
     *
     * @param policy The policy part of this ExecAttr entry
     */
    public void setPolicy(String policy) {
        this.policy = policy;
    }

    /**
     * Set profName field in object
     *
     * @param profName The profName part of this ExecAttr entry
     */
    public void setProfName(String profName) {
        this.profName = profName;
    }

    /**
     * Set type field in object
     *
     * @param type The type part of this ExecAttr entry
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Set the user id of the profile.
     *
     * @param val - a string of the user id of the profile.
     */
    public void setUid(String val) {

        setAttribute(SOLARIS_UID, val);
    }

    /**
     * Set the array of user ids for the profile.
     *
     * @param val - the array of user ids for the profile.
     */
    public void setUid(String [] val) {

        setAttribute(SOLARIS_UID, val);
    }

    /**
     * Fill this object from a string of data from an execattr entry.
     * Returns null if the line is null
     *
     * @param line
     */
    public ExecAttrObj toExecAttrObj(String line) {

        // Fills and returns this same object, so fields parsed before a failure stay set. Expected
        // layout: profName DELIM policy DELIM type DELIM id DELIM attrs DELIM, the same as
        // toString produces.
        ExecAttrObj retval = this;
        int endIdx;
        int startIdx = 0;
        String value;

        if (line == null) {
            return null;
        }

        // profName
        endIdx = line.indexOf(DELIM);
        value = line.substring(startIdx, endIdx);
        if (value == null) {
            retval = null;
        } else {
            setProfName(value);
        }

        // policy
        if (retval != null) {
            // Skips the four-character delimiter. For "p@^#@pol@^#@…" the first endIdx is 1, so
            // startIdx becomes 5 and the policy is "pol".
            startIdx = endIdx + DELIM.length();
            endIdx = line.indexOf(DELIM, startIdx);
            value = line.substring(startIdx, endIdx);
            if (value != null)
                setPolicy(value);
        }

        // type
        if (retval != null) {
            startIdx = endIdx + DELIM.length();
            endIdx = line.indexOf(DELIM, startIdx);
            value = line.substring(startIdx, endIdx);
            if (value != null)
                setType(value);
        }

        // id
        if (retval != null) {
            startIdx = endIdx + DELIM.length();
            endIdx = line.indexOf(DELIM, startIdx);
            value = line.substring(startIdx, endIdx);
            if (value != null)
                setId(value);
        }

        // attr
        if (retval != null) {
            // The final DELIM ends the attribute field, so the attribute string itself must not
            // contain DELIM.
            startIdx = endIdx + DELIM.length();
            endIdx = line.indexOf(DELIM, startIdx);
            value = line.substring(startIdx, endIdx);
            if (value != null)
                  putAttributeString(value);
        }

        return retval;
    }

    /**
     * Make this object into a string
     *
     * @return the fields of this entry, each followed by DELIM
     */
    public String toString() {
        String retval = "";

	// Every field, including the last, is followed by DELIM, which toExecAttrObj relies on. Fields
	// "p","pol","t","i" with attributes "a" give "p@^#@pol@^#@t@^#@i@^#@a@^#@". A null field is
	// written as "null".
	retval += profName+DELIM;
	retval += policy+DELIM;
	retval += type+DELIM;
	retval += id+DELIM;
	retval += this.getAttributeString()+DELIM;
	return retval;
    }
}

// end of file ExecAttrObj.java
