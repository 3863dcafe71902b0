package com.sun.admin.usermgr.common;

import com.sun.management.viper.ToolContext;

import java.util.Comparator;

public class Policy implements Comparator {
    
    // The policies
    public static final String POLICY_SUSER = "suser";
    public static final String POLICY_SOLARIS = "solaris";
    public static final String POLICY_TSOL = "tsol";
    
    /**
     * Array order defines the sort order used by compare: suser, then solaris, then tsol.
     */
    public static final String [] policies = new String [] {
        POLICY_SUSER, POLICY_SOLARIS, POLICY_TSOL
    };
    
    private static final String DEFAULT_POLICY = "solaris";
    private static final Boolean DEFAULT_RIGHTS_PRIVS_POLICY = Boolean.TRUE;
    private static final Boolean DEFAULT_USERROLE_PRIVS_POLICY = Boolean.FALSE;
    
    private static final String KEY_POLICY = "policy";
    private static final String KEY_RIGHTS_PRIVS_POLICY = "RightsPrivileges";
    private static final String KEY_USERROLE_PRIVS_POLICY = "UserRolePrivileges";
    
    private String policy = null;
    private Boolean rightsPrivsPolicy = null;
    private Boolean userRolePrivsPolicy = null;
    
    public Policy(ToolContext context) {
	// Determine the "policy" to use, if a valid one was passed-in, use it,
	// if not, use a default policy.
	String p;
	
	// Get the policy from the context
	p = (String)context.getParameter(KEY_POLICY);
	// A missing or unknown policy name falls back to solaris, so policy is never null after
	// construction.
	if (p != null && isValidPolicy(p)) {
	    policy = p;
	} else {
	    policy = DEFAULT_POLICY;
	}
	
	Boolean b = null;
	
	// Get the rights/privileges policy from the context
	p = (String)context.getParameter(KEY_RIGHTS_PRIVS_POLICY);
	if (p != null) {
	    // Boolean.valueOf gives true only for "true", ignoring case. Any other text gives false,
	    // while a missing parameter gives true.
	    b = Boolean.valueOf(p);
	    
	    rightsPrivsPolicy = b;
	} else {
	    rightsPrivsPolicy = DEFAULT_RIGHTS_PRIVS_POLICY;
	}
	
	// Get the user roles/privileges policy from the context
	p = (String)context.getParameter(KEY_USERROLE_PRIVS_POLICY);
	if (p != null) {
	    b = Boolean.valueOf(p);
	    
	    userRolePrivsPolicy = b;
	} else {
	    // A missing parameter leaves user role privileges off.
	    userRolePrivsPolicy = DEFAULT_USERROLE_PRIVS_POLICY;
	}
    }
    
    // Returns the policy's index in the policies array, -1 if not found.
    private static int getPolicyIndex(String policy) {
	for (int i = 0; i < policies.length; i++) {
	    // equals is called on the array entry, so a null name yields -1 instead of throwing.
	    if (policies[i].equals(policy)) {
		return i;
	    }
	}
	return -1;
    }
       
    
    /**
    ** Inherited methods *
    */
    
    /**
     * Compares two policy names.
     * return a negative integer, zero, or a positive integer as the first
     * policy is less than, equal to, or greater than the second policy.
     */
    public int compare(Object firstObj, Object secondObj) {
        String firstPolicy = (String)firstObj;
        String secondPolicy = (String) secondObj;
        
        // Example: compare("suser", "tsol") = 0 - 2 = -2. A name not in policies gets -1 and sorts
        // before suser, and two unknown names compare equal. Both arguments must be Strings.
        return (getPolicyIndex(firstPolicy) - getPolicyIndex(secondPolicy));
    }
    
    
    // Returns the "policy" used.
    public String getPolicy() {
	return policy;
    }
    
    
    public static boolean isValidPolicy(String p) {
	// if the policy is valid.
	if (Policy.getPolicyIndex(p) != -1) {
	    return true;
	}
	return false;
    }
    
    
    public boolean isSuser() {
	// policy is always set by the constructor, so this equals call cannot hit null.
	return getPolicy().equals(POLICY_SUSER);
    }
    
    
    public boolean isSolaris() {
	return getPolicy().equals(POLICY_SOLARIS);
    }
    
    
    public boolean isTsol() {
	return getPolicy().equals(POLICY_TSOL);
    }
    
    
    public boolean getRightsPrivsPolicy() {
	// Never null, because the constructor always assigns either the parsed value or the default.
	return rightsPrivsPolicy.booleanValue();
    }
    
    
    public boolean isRightsPrivsVisible() {
	return (getRightsPrivsPolicy());
    }
    
    
    public boolean getUserRolePrivsPolicy() {
	return userRolePrivsPolicy.booleanValue();
    }
    
    
    public boolean isUserRolePrivsVisible() {
	return (getUserRolePrivsPolicy());
    }
    
}
