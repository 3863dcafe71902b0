package com.sun.admin.usermgr.common;

import com.sun.admin.cis.common.AdminCommonTools;

import java.io.Serializable;

/**
 * This class represents password attributes for a user.
 * <BR><BR>Attributes are:
 * <BR><BR><TT><B>byte passwd[]</B></TT> 
 * <BR><TT><B>String encryptedPasswd</B></TT> 
 * <BR><TT><B>String mustChangeDays</B></TT> 
 * <BR><TT><B>String cannotChangeDays</B></TT> 
 * <BR><TT><B>String alertChangeDays</B></TT> 
 * <BR><TT><B>String inactiveDays</B></TT>
 * <BR><TT><B>boolean changePassword</B></TT>
 * <BR><TT><B>boolean hasPassword</B></TT>
 * <BR><TT><B>boolean forceModify</B></TT>
 * 
 * <BR>Example:
 * <TT><BR><B>
 * <BR>SolPasswordAttr p = (SolPasswordAttr)solaris.getUserPasswordAttr();
 * <BR>String newMustChange="90";
 * <BR>if (!newMustChange.equals(p.getMustChangeDays())) {
 * <BR>	p.setMustChangeDays(newMustChange);
 * <BR>	solaris.setUserPasswordAttr(p);
 * <BR>}
 * </B></TT>
 */

public class SolPasswordAttr implements Serializable, Cloneable {

    /**
     * The array is stored by reference in setPasswd and shared with any clone.
     */
    private byte passwd[];		// cleartext passwd.
    private String encryptedPasswd;	// Unix encrypted password.

    private String mustChangeDays;
    private String cannotChangeDays;
    private String alertChangeDays;
    private String inactiveDays;

    private boolean changePassword=false;	// user has changed the password
    private boolean hasPassword=true;		// user has a password
    private boolean forceModify=false;		// force modification

    /**
     * Every String field starts as "" rather than null, while passwd starts null. equals treats ""
     * and null as different.
     */
    public SolPasswordAttr() {
    	encryptedPasswd = "";
    	mustChangeDays = "";
    	cannotChangeDays = "";
	alertChangeDays = "";
	inactiveDays = "";
    	changePassword=false;
    	hasPassword=true;
    	forceModify=false;
    }

    /**
     * Copy this into newObject.
     */
    public Object clone() {
        SolPasswordAttr clone=null;

        try {
            // This is a shallow copy: passwd is the same byte array in both objects, so
            // overwriting its bytes through one changes the other.
            clone=(SolPasswordAttr) super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return clone;
    }
    
    /**
     * This reports forceModify, which equals does not compare.
     */
    public boolean requireModify() {
        return forceModify;
    }

    /**
     * Compares the four day strings null-aware, passwd byte by byte, then changePassword and
     * hasPassword. encryptedPasswd and forceModify are not compared, so objects differing only in
     * those are equal.
     */
    public boolean equals(SolPasswordAttr px) {
   	String str=null;

        str=px.getMustChangeDays();
	if (mustChangeDays != null) {
	    if (str == null) {
	        return false;
	    } else if (!mustChangeDays.equals(str)) {
	        return false;
	    }
	} else if (str != null) {
	    return false;
	}
        str=px.getCannotChangeDays();
	if (cannotChangeDays != null) {
	    if (str == null) {
	        return false;
	    } else if (!cannotChangeDays.equals(str)) {
	        return false;
	    }
	} else if (str != null) {
	    return false;
	}
        str=px.getAlertChangeDays();
	if (alertChangeDays != null) {
	    if (str == null) {
	        return false;
	    } else if (!alertChangeDays.equals(str)) {
	        return false;
	    }
	} else if (str != null) {
	    return false;
	}
        str=px.getInactiveDays();
	if (inactiveDays != null) {
	    if (str == null) {
	        return false;
	    } else if (!inactiveDays.equals(str)) {
	        return false;
	    }
	} else if (str != null) {
	    return false;
	}

	byte bytePassword[] = px.getPasswd();

	if (this.passwd != null) {
	   if (bytePassword == null) {
	      return false;
	   } else {
	      // Checking length first keeps the loop below from indexing past the shorter array.
	      // Contents are compared, not array identity.
	      if (this.passwd.length != bytePassword.length) {
	          return false;
	      } else {
	          for (int i=0; i<this.passwd.length; i++) {
	          if (this.passwd[i] != bytePassword[i]) 
	              return false;
                  }
	      }
	   } 
	} else if (bytePassword != null) {
	   return false;
	}

	// These flags are compared only after all strings and bytes have matched.
	if (changePassword != px.hasPasswordChanged()) {
	    return false;
	}
	if (hasPassword != px.isThereAPassword()) {
	    return false;
	}
	return true;
    }
    
    /**
     * Set the cleartext password.
     *
     * @param pass new cleartext password
     */
    public void setPasswd(byte pass[]) {
        // The caller's array is kept without copying, so later changes to it by the caller alter
        // this object.
        passwd=pass;
    }

    /**
     * Get the cleartext password.
     *
     * @return cleartext password
     */
    public byte[] getPasswd() {
        // This returns the internal array itself, not a copy.
        return passwd;
    }

    /**
     * Set the UNIX encrypted password.
     *
     * @param pass UNIX encrypted password
     */
    public void setUnixEPasswd(String pass) {
        encryptedPasswd=pass;
    }

    /**
     * Get the UNIX encrypted password.
     *
     * @return UNIX encrypted password
     */
    public String getUnixEPasswd() {
        return encryptedPasswd;
    }

    /**
     * Set the frequency of forced password change in days, e.g. 182
     *
     * @param days how often password must be changed in days
     */
    public void setMustChangeDays(String days) {
        // Days are kept as text and never parsed here, e.g. "90". Any string, including "", is
        // stored as given.
        mustChangeDays=days;
    }

    /**
     * Get the frequency of forced password change in days, e.g. 182
     *
     * @return how often password must be changed in days.
     */
    public String getMustChangeDays() {
        return mustChangeDays;
    }

    /**
     * Set the minimum number of days before a password can be changed
     *
     * @param days before a password can be changed
     */
    public void setCannotChangeDays(String days) {
        cannotChangeDays=days;
    }

    /**
     * Get the minimum number of days before a password can be changed.
     *
     * @return days before a password can be changed
     */
    public String getCannotChangeDays() {
        return cannotChangeDays;
    }

    /**
     * Set the number of days before expiration to begin warning of expiration.
     *
     * @param days days before expiration to begin warning
     */
    public void setAlertChangeDays(String days) {
        alertChangeDays=days;
    }

    /**
     * Get the number of days before expiration to begin warning of expiration.
     *
     * @return number of days before expiration to begin warning
     */
    public String getAlertChangeDays() {
        return alertChangeDays;
    }

    /**
     * Set the number of days of inactivity before a user's account is
     * disabled.
     *
     * @param days number of days of inactivity
     */
    public void setInactiveDays(String days) {
        inactiveDays=days;
    }

    /**
     * Get the number of days of inactivity before a user's account is
     * disabled.
     *
     * @return days of inactivity before disabling account
     */
    public String getInactiveDays() {
        return inactiveDays;
    }

    /**
     * Set to indicate that a user has changed their password.
     *
     * @param flag changed status. true means that the user has changed their password.
     */
    public void setChangePassword(boolean flag) {
        changePassword=flag;
    }

    /**
     * Get the status of the user's changing their password.
     *
     * @return changed status, true means the user has changed their password.
     */
    public boolean hasPasswordChanged() {
        return changePassword;
    }

    /**
     * Set flag to indicate if the user has a password.
     *
     * @param flag if true, then user has a password.
     */
    public void setHasPassword(boolean flag) {
        hasPassword=flag;
    }

    /**
     * Determine if the user has a password.
     *
     * @return true means the user has a password
     */
    public boolean isThereAPassword() {
        return hasPassword;
    }

    /**
     * Force a modify.
     *
     * @param modify true means force modify, false means don't modify
     */
    public void setForceModify(boolean modify) {
        this.forceModify=modify;
    }

    /**
     * Print the contents of this object to the trace output.
     */
    public void debugPrint() {
        if (passwd != null) {
            AdminCommonTools.CMN_Trace3("Password is "+passwd);
        } else {
            AdminCommonTools.CMN_Trace3("Password is empty");
        }
        // A null day field prints as "null".
        AdminCommonTools.CMN_Trace3("Must Change in "+mustChangeDays+
                " days"); 
        AdminCommonTools.CMN_Trace3("Cannot change before "+cannotChangeDays+
                " days"); 
        AdminCommonTools.CMN_Trace3("Alert in "+alertChangeDays+
                " days"); 
        AdminCommonTools.CMN_Trace3("Inactive for "+inactiveDays+
                " days");
        AdminCommonTools.CMN_Trace3("Has user changed the Password? "+
	    changePassword);
        AdminCommonTools.CMN_Trace3("Does user have a Password? "+
	    hasPassword);
        AdminCommonTools.CMN_Trace3("Force a Modify of Password Values? "+
	    forceModify);
    }
}
