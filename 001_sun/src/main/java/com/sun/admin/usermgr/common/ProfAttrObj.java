package com.sun.admin.usermgr.common;

import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class contains all the value for a Solaris /etc/security/prof_attr file
 * profile entry.  Refer to prof_attr(4) for complete information on profiles.
 */
public class ProfAttrObj extends ExtAttrObj implements Cloneable {

        /**
         * Long descriptions live in this array, outside the superclass attributes; the "help"
         * attribute holds their id.
         */
        private String profName = null;
        private String[] longDesc = null;

	/**
         * Solaris Profile Prefix = "solaris"
         */
        public static final String SOLARIS_PREFIX = "solaris";

        /**
         * Solaris Dot = "."
         */
        public static final String SOLARIS_DOT = ".";

        /**
         * Solaris Asterisk = "*"
         */
        public static final String SOLARIS_ALL = "*";

        /**
         * Solaris Grant = "grant".
         */
        public static final String SOLARIS_GRANT = "grant";

        /**
         * Solaris Auths = "auths".
         */
        public static final String SOLARIS_AUTHS = "auths";

        /**
         * Solaris Profiles = "profiles".
         */
        public static final String SOLARIS_PROFILES = "profiles";

        /**
         * Solaris Profile help file location prefix = "help".
         */
        public static final String SOLARIS_PROF_HELP = "help";

        /**
         * Create a new Profile.
         */
        public ProfAttrObj() {
                // Starts with one slot holding null, so getLongDesc returns null until a
                // description is set.
                longDesc = new String[1];
                longDesc[0] = null;
        }

        /**
         * Create a new Profile and assign the profile name.
         * @param name The name of the profile.
         */
        public ProfAttrObj(String name) {
                profName = name;
                longDesc = new String[1];
                longDesc[0] = null;
        }

        /**
         * Add an authorization to the authorization list for this profile.
         * @param name Authorization name.
         */
        public void addAuthNames(String name) {
                addAttribute(SOLARIS_AUTHS, name);
        }

        /**
         * Add authorizations to the authorization list for this profile.
         * @param names Array of Authorization names.
         */
        public void addAuthNames(String[] names) {
                addAttribute(SOLARIS_AUTHS, names);
        }

        /**
         * Add a sub-profile to the profile list for this profile.
         * @param name Sub-profile name.
         */
        public void addProfNames(String name) {
                addAttribute(SOLARIS_PROFILES, name);     
        }

        /**
         * Add sub-profile to the profile list for this profile.
         * @param names Array of sub-profile names.
         */
        public void addProfNames(String[] names) {
                addAttribute(SOLARIS_PROFILES, names);
        }

        /**
         * Searches for authName in this profile.
         * 
         * @param authName authName to be searched.
         * @return boolean true if the autname is defined, false
         * if not.
         */
        public boolean checkAuthName(String authName) {
                
                // Null means the profile has no auths attribute at all.
                Vector authNames = getAttribute(SOLARIS_AUTHS);
                
                if (authNames == null) {
                        // No authorizations assigned
                        return false;
                }
                // Vector.contains compares with equals, so an exact name is tried before any
                // wildcard.
                if (authNames.contains(authName)) {
                        return true;
                } else {
                        // check for 234.* or 234.grant
                        StringTokenizer tk = new StringTokenizer(authName,".");
                        // Number of prefixes to try: every token except the last. A name with no
                        // dot gives zero, and no wildcard is tried.
                        int count = tk.countTokens() - 1;
                       if (count < 1) {
                               return false;
                       }  
                       String str = "";
                       String addOn = "*";

                       // check for "grant"
                       if (authName.endsWith(".grant")) {
                          
                               // A name ending in ".grant" is matched against grant rights on its
                               // prefixes instead of "*" wildcards.
                               addOn = "grant";
                       } 

                       // now create wildcard authorization
                       for (int x=0;x<count;x++) {
                               // Prefixes grow from the shortest. For
                               // "solaris.admin.usermgr.write" this checks "solaris.*",
                               // "solaris.admin.*" and "solaris.admin.usermgr.*". For
                               // "solaris.admin.grant" it checks "solaris.grant" and
                               // "solaris.admin.grant".
                               str = str.concat((String)tk.nextElement() + ".");
                               if (authNames.contains(str.concat(addOn))) {
                                       return true;
                               } 
                       }
                       return false;
                }
        }

        /**
         * Searches for authNames in this profile.
         * 
         * @param authNames authNames to be searched.
         * @param checkAny boolean true if checking for any authName,
         * false if checking for all authNames.
         * @return boolean true if the autname is defined, false
         * if not.
         */
        public boolean checkAuthName(String[] authNames, boolean checkAny) {
                // With an empty array, checkAny gives false and the all-names check gives true.
                // Each name follows the single-name rules, wildcards included.
                if (checkAny) {
                        for (int i = 0; i < authNames.length; i++) {
                                if (checkAuthName(authNames[i])) {
                                        return true;
                                }
                        }
                        return false;
                } else {
                        for (int i = 0; i < authNames.length; i++) {
                                if (!checkAuthName(authNames[i])) {
                                        return false;
                                }
                        }
                        return true;
                }
        }

        /**
         * @return A cloned ProfAttrObj object.
         */
        public Object clone() {
                // setLongDesc(String[]) assigns the array rather than copying it, so the clone
                // shares it with the original. setLongDesc(String) on either object writes element
                // 0 seen by both.
                ProfAttrObj p = new ProfAttrObj(profName);
                p.setLongDesc(longDesc);
                super.clone(p);
                return (Object) (p);
        }

        /**
         * Remove an authorization from the authorization list for this profile.
         * @param name Authorization name.
         */
        public void delAuthNames(String name) {
                delAttribute(SOLARIS_AUTHS, name);
        }

        /**
         * Remove authorizations from the authorization list for this profile.
         * @param names Array of Authorization names.
         */
        public void delAuthNames(String[] names) {
                delAttribute(SOLARIS_AUTHS, names);
        }

        /**
         * Remove a sub-profile from the profile list for this profile.
         * @param name Sub-profile name.
         */
        public void delProfNames(String name) {
                delAttribute(SOLARIS_PROFILES, name);     
        }

        /**
         * Remove sub-profile from the profile list for this profile.
         * @param names Array of sub-profile names.
         */
        public void delProfNames(String[] names) {
                delAttribute(SOLARIS_PROFILES, names);
        }

        /**
         * Return the list of authorization names assign to this profile.
         * @return The authorization names.
         */
        public String[] getAuthNames() {
                return getAttributeArray(SOLARIS_AUTHS);
        }

        /**
         * Return the list of authorization names assign to this profile.
         * @return The authorization names.
         */
        public Vector getAuthNamesVector() {
                return getAttribute(SOLARIS_AUTHS);
        }

        /**
         * Get the help file name for this profile. This method should 
         * only be used from the server or for getting existing Profile
         * records. Otherwise call getLongDescId and setLongDescId.
         * @return The help file name.
         */
        public String getHelpFileName() {
                // Reads the same "help" attribute as getLongDescId, so the two return the same
                // value.
                Vector help = getAttribute(SOLARIS_PROF_HELP);
                if (help != null && help.size() > 0) {
                        return (String)help.elementAt(0);
                }
                return null;
        }

        /**
         * Return the profile long description. If more than one long description
         * is assigned this method returns the first one.
         * @return The profile's long description.
         */
        public String getLongDesc() {
                // Null only after setLongDesc(String[]) was given null.
                if (longDesc == null)
                        return null;
                return longDesc[0];
        }

        /**
         * Return the profile long description. The locale is currently
         * ignored and the first long description is returned.
         * @param locale Java Locale.
         * @return The profile's long description.
         */
        public String getLongDesc(Locale locale) {
                if (longDesc == null)
                        return null;
                return longDesc[0];
        }

        /**
         * Return the profile long description ID. This method should 
         * only be used from the server or for getting existing Profile
         * records. Otherwise call getLongDesc.
         * @return The profile's long description id.
         */
        public String getLongDescId() {
                Vector desc = getAttribute(SOLARIS_PROF_HELP);
                if (desc != null && desc.size() > 0) {
                        return (String)desc.elementAt(0);
                }
                return null;
        }

        /**
         * Return the profile long description ID. This method should 
         * only be used from the server or for getting existing Profile
         * records. Otherwise call getLongDescs.
         * @return The array of profile's long description ids.
         */
        public String[] getLongDescIds() {
                return getAttributeArray(SOLARIS_PROF_HELP);
        }

        /**
         * Return the profile long description ID. This method should 
         * only be used from the server or for getting existing Profile
         * records. Otherwise call getLongDesc.
         * @return The vector long description ids.
         */
        public Vector getLongDescIdsVector() {
                return getAttribute(SOLARIS_PROF_HELP);
        }

        /**
         * Return all the available long description for this profile.
         * @return The array of profile's long descriptions.
         */
        public String[] getLongDescs() {
                // Returns the internal array itself; writes into it change this profile.
                if (longDesc == null)
                        return null;
                return longDesc;
        }

        /**
         * Return the profile name.
         * @return The profile's name.
         */
        public String getProfName() {
                return profName;
        }

        /**
         * Return the name of other profiles assigned to this profile.
         * @return The profile names.
         */
        public String[] getProfNames() {
                return getAttributeArray(SOLARIS_PROFILES);
        }

        /**
         * Return the name of other profiles assigned to this profile.
         * @return The profile names.
         */
        public Vector getProfNamesVector() {
                return getAttribute(SOLARIS_PROFILES);
        }

        /**
         * Does this profile match with the passed in profile.
         * @param profAttrObj The ProfAttrObj to match with.
         * @return True is the objects are equal.
         */
        public boolean matches(ProfAttrObj profAttrObj) {
            try {
                // Compares names only. A null name on either side, or a null argument, yields
                // false, so two unnamed profiles never match.
                if (profName.equals(profAttrObj.getProfName()))
                        return true;
            } catch (Exception e) {}

                        return false;
        }

        /**
         * Set the authorization names assigned to this profile.
         * @param names Array of authorization names.
         */
        public void setAuthNames(String[] names) {
                setAttribute(SOLARIS_AUTHS, names);
        }

        /**
         * Set the authorization names assigned to this profile.
         * @param theVector of authorization names.
         */
        public void setAuthNamesVector(Vector theVector) {
                setAttribute(SOLARIS_AUTHS, theVector);
        }

        /**
         * Set the help file name to be assigned to this profile.
         * This method should only be used from the server or for
         * getting existing Profile records. Otherwise call setLongDescId.
         * @param name Help File name.
         */
        public void setHelpFileName(String name) {
                // Writes the same "help" attribute as setLongDescId.
                setAttribute(SOLARIS_PROF_HELP, name);
        }

        /**
         * Set the profile long description.
         * @param desc Profile long description.
         */
        public void setLongDesc(String desc) {
                // Keeps the current array and overwrites only element 0, so other descriptions
                // stay, and any clone sharing the array sees the change.
                if (longDesc == null)
                        longDesc = new String[1];
                longDesc[0] = desc;
        } 

        /**
         * Set the profile long description.
         * @param desc Profile long descriptions.
         */
        public void setLongDesc(String[] desc) {
                // Stores the caller's array itself; later writes by either side are shared.
                longDesc = desc;
        }

        /**
         * Set the profile long description id.
         * This method should only be used from the server or for
         * getting existing Profile records. Otherwise call setLongDesc.
         * @param desc Profile long description id.
         */
        public void setLongDescId(String desc) {
                setAttribute(SOLARIS_PROF_HELP, desc);
        }

        /**
         * Set the profile long description id.
         * This method should only be used from the server or for
         * getting existing Profile records. Otherwise call setLongDesc.
         * @param desc Array of profile long description id.
         */
        public void setLongDescId(String[] desc) {
                setAttribute(SOLARIS_PROF_HELP, desc);
        }

        /**
         * Set the profile long description id.
         * This method should only be used from the server or for
         * getting existing Profile records. Otherwise call setLongDesc.
         * @param desc Vector of profile long description id.
         */
        public void setLongDescIdVector(Vector desc) {
                setAttribute(SOLARIS_PROF_HELP, desc);
        }

        /**
         * Set the profile name.
         * @param name Profile name.
         */
        public void setProfName(String name) {
                profName = name;
        }

        /**
         * Set the profiles names assign to this profile.
         * @param names Array of profile names.
         */
        public void setProfNames(String[] names) {
                setAttribute(SOLARIS_PROFILES, names);
        }

        /**
         * Set the profiles names assign to this profile.
         * @param names Vector of profile names.
         */
        public void setProfNamesVector(Vector names) {
                setAttribute(SOLARIS_PROFILES, names);
        }
}
