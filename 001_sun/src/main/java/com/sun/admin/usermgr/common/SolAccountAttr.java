package com.sun.admin.usermgr.common;

import com.sun.admin.cis.common.AdminCommonTools;

import java.io.Serializable;

/**
 * This class represents user account attributes for a user.
 * <BR><BR>Attributes are:
 * <BR><BR><TT><B>String accountExpires</B></TT> 
 * <BR><TT><B>boolean accountIsLocked</B></TT> 
 * <BR><TT><B>String DATE_FORMAT</B></TT> 
 *
 * <BR>Example:
 * <TT><BR><B>
 *   <BR>SolAccountAttr a = (SolAccountAttr)solaris.getUserAccountAttr();
 *   <BR>if (a.isAccountLocked()) {
 *   <BR> a.setAccountIsLocked(false);
 *   <BR> solaris.setAccountAttr(a);
 *   <BR>}
 * </B></TT>
 * 
 * <H4>Note on dates</H4>
 *   Dates follow the convention of DATE_FORMAT:
 *   <PRE>  DAY/MONTH/YEAR    member equal to "ddMMyyyy" </PRE>
 */

public class SolAccountAttr implements Serializable, Cloneable {

    /**
     * This is an empty string by default, not null. debugPrint reports "Does not expire" only for
     * null, so an empty value is printed as an expiry date.
     */
    private String accountExpires="";
    private boolean accountIsLocked=false;

    /**
     * This is public and not final, so any class can reassign it. The pattern gives eight digits:
     * two for day, two for month and four for year, with no separators.
     */
    public static String DATE_FORMAT="ddMMyyyy";

    /**
     * Copy this into newObject.
     */
    public Object clone() {
        SolAccountAttr clone=null;

        try {
            // The only object field is an immutable String, so the shallow copy already gives the
            // clone a value that cannot change under it.
            clone=(SolAccountAttr) super.clone();
            if (accountExpires != null) {
                clone.setAccountExpires(accountExpires);
            }
        } catch (CloneNotSupportedException ex) {
        }
        return clone;
    }

    /**
     * Expiry strings must match, with both null counting as a match, and lock flags must agree. A
     * null argument throws NullPointerException.
     */
    public boolean equals(SolAccountAttr ca) {
        String expires=ca.getAccountExpires();

        if (accountExpires != null) {
            if (expires == null) {
                return false;
            } else if (!accountExpires.equals(expires)) {
                return false;
            }
        } else if (expires != null) {
            return false;
        }
        if (accountIsLocked != ca.isAccountLocked()) {
            return false;
        }
        return true;
    }

    /**
     * Set the date on which the user account expires.
     *
     * @param expires expiration date.
     */
    public void setAccountExpires(String expires) {
        accountExpires=expires;
    }

    /**
     * Get the date on which the user account expires.
     *
     * @return expiration date.
     */
    public String getAccountExpires() {
        return accountExpires;
    }

    /**
     * Determine if account should be locked.
     *
     * @param lock true means account is locked.
     */
    public void setAccountIsLocked(boolean lock) {
        accountIsLocked=lock;
    }

    /**
     * Determine if account is locked.
     *
     * @return true means account is locked.
     */
    public boolean isAccountLocked() {
        return accountIsLocked;
    }

    /**
     * Print the contents of this object to the trace output.
     */
    public void debugPrint() {
        if (accountExpires != null) {
            AdminCommonTools.CMN_Trace3("Expires on: "+accountExpires);
        } else {
            AdminCommonTools.CMN_Trace3("Does not expire");
        }
        AdminCommonTools.CMN_Trace3("Account is locked is "+accountIsLocked);
    }
}
