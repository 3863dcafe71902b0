package com.sun.admin.usermgr.common;

import java.io.Serializable;

/**
 * PDCPasswordAttr contains data for a users PDC password attributes.
 */
public class PDCPasswordAttr implements Serializable, Cloneable {
    /**
     * Defaults: a password is required, it never expires ("NEVER"), users may change it, and the
     * account is not locked out. The expiry date string and bPWDNeverExpires are stored
     * independently, and nothing here keeps them consistent.
     */
    private boolean bPWDRequired = true;
    /**
     * Null until a password is set. In equals, two null passwords compare equal.
     */
    private byte[] passwd;
    private String strPWDExpireDate = "NEVER";
    private boolean bAllowUsersToChangePasswd = true;    //Allow User To Change Password
    private boolean bPWDNeverExpires = true;
    private boolean bPWDChangeAtNextLogon = false;
    private boolean bAccountLockedOut = false;
    private boolean bMustLogonToChangePWD = false;

    /**
     * Clone method.
     *
     * @return  This is the PDCPasswordAttr cloned.
     */

    @Override
    public Object clone() {
        // Shallow copy: the clone shares the password byte array with this object.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Compare method.
     *
     * @param passwdAttrObj	The PDCPassword to compare Values with the current object.
     *
     * @return true if all the attributes are the same.  Returns false
     * if any attribute is different.
     */

    public boolean equals(PDCPasswordAttr passwdAttrObj) {
	// This overloads Object.equals rather than overriding it. The argument must not be null.
	// Passwords are compared byte by byte, so arrays that differ only in length are unequal.
	if (passwd != null) {
	    byte[] tempPasswd = passwdAttrObj.getUserPassword();
	    if (tempPasswd == null)
		return(false);
	    if (passwd.length != tempPasswd.length)
		return(false);

	    /* Compare user password. */

	    for (int i = 0; i < passwd.length; i++)	{
		if (passwd[i] != tempPasswd[i])
		    return(false);
	    }
	}
	else {
	    if (passwdAttrObj.getUserPassword() != null)
		return(false);
	}

	/* Compare PWD Expiration date. */

	if (strPWDExpireDate.equals(passwdAttrObj.getPWDExpireDate())) {
	    if (passwdAttrObj.getPWDExpireDate().equals(strPWDExpireDate)) {

		/* Compare bAllowUsersToChangePasswd */

		if (bAllowUsersToChangePasswd != passwdAttrObj.getPWDChangeAllowedByUser())
		    return(false);

		/* Compare bPWDNeverExpires */

		if (bPWDNeverExpires != passwdAttrObj.getPWDNeverExpires())
		    return(false);

		/* Compare bPWDChangeAtNextLogon */

		if (bPWDChangeAtNextLogon != passwdAttrObj.getPWDChangeAtNextLogon())
		    return(false);

		/* Compare bAccountLockedOut */

		if (bAccountLockedOut != passwdAttrObj.getAccountLockedOutVal())
		    return(false);

		/* Compare bMustLogonToChangePWD */

		if (bMustLogonToChangePWD != passwdAttrObj.getLogonToChangePWD())
		    return(false);

		/* Compare bPWDRequired */

		if (bPWDRequired != passwdAttrObj.getPWDRequired())
		    return(false);
	    }
	    else {
		return(false);
	    }
	} else {
	    return(false);
	}

	return(true);
    }

    /**
     * getPWDRequired method.
     *
     * @return  This is the attribute that determines if a password is required.
     */

    public boolean getPWDRequired() {
        return bPWDRequired;
    }

    /**
     * setPWDRequired method.
     *
     * @param bPWDRequired  This is the attribute that determines if a password is required.
     */

    public void setPWDRequired(boolean bPWDRequired) {
        this.bPWDRequired = bPWDRequired;
    }

    /**
     * getLogonToChangePWD method.
     *
     * @return  This is the attribute that determines if the user needs to logon before changing the password.
     */

    public boolean getLogonToChangePWD() {
        return bMustLogonToChangePWD;
    }

    /**
     * setLogonToChangePWD method.
     *
     * @param bMustLogonToChangePWD The attribute that determines if the user needs to logon before changing the password.
     */

    public void setLogonToChangePWD(boolean bMustLogonToChangePWD) {
        this.bMustLogonToChangePWD = bMustLogonToChangePWD;
    }

    /**
     * getPWDChangeAtNextLogon method.
     *
     * @return  The attribute which determines whether the password needs to be changed at the next user login.
     */

    public boolean getPWDChangeAtNextLogon() {
        return bPWDChangeAtNextLogon;
    }

    /**
     * setPWDChangeAtNextLogon method.
     *
     * @param bPWDChangeAtNextLogon The attribute which determines whether the password needs to be changed at the next user login.
     */

    public void setPWDChangeAtNextLogon(boolean bPWDChangeAtNextLogon) {
        this.bPWDChangeAtNextLogon = bPWDChangeAtNextLogon;
    }

    /**
     * getPWDExpireDate method.
     *
     * @return  The date string representing the PWD expiration.
     */

    public String getPWDExpireDate() {
        return strPWDExpireDate;
    }

    /**
     * setPWDExpireDate method.
     *
     * @param strPWDExpireDate  The date string representing the PWD expiration.
     */

    public void setPWDExpireDate(String strPWDExpireDate) {
        this.strPWDExpireDate = strPWDExpireDate;
    }

    /**
     * getUserPassword method.
     *
     * @return  The password for this user.
     */

    public byte[] getUserPassword() {
        // Returns the stored array itself, so changes by the caller alter this object's password.
        return passwd;
    }

    /**
     * setUserPassword method.
     *
     * @param passwd    The password for this user.
     */

    public void setUserPassword(byte[] passwd) {
        // Keeps the caller's array rather than a copy.
        this.passwd = passwd;
    }

    /**
     * getAccountLockedOutVal method.
     *
     * @return  The whether this account is locked out or not.
     */

    public boolean getAccountLockedOutVal() {
        return bAccountLockedOut;
    }

    /**
     * setAccountLockedOutVal method.
     *
     * @param bAccountLockedOut    The value which determines if this account is locked out or not.
     */

    public void setAccountLockedOutVal(boolean bAccountLockedOut) {
        this.bAccountLockedOut = bAccountLockedOut;
    }

    /**
     * getPWDChangeAllowedByUser method.
     *
     * @return  The value which determines if this user is allowed to change their password or not.
     */

    public boolean getPWDChangeAllowedByUser() {
        return bAllowUsersToChangePasswd;
    }

    /**
     * setPWDChangeAllowedByUser method.
     *
     * @param bAllowUsersToChangePasswd The value which determines if this user is allowed to change their password or not.
     */

    public void setPWDChangeAllowedByUser(boolean bAllowUsersToChangePasswd) {
        this.bAllowUsersToChangePasswd = bAllowUsersToChangePasswd;
    }

    /**
     * getPWDNeverExpires method.
     *
     * @return  The value which determines if this users password expires or not.
     */

    public boolean getPWDNeverExpires() {
        return bPWDNeverExpires;
    }

    /**
     * setPWDNeverExpires method.
     *
     * @param bPWDNeverExpires The value which determines if this users password expires or not.
     */

    public void setPWDNeverExpires(boolean bPWDNeverExpires) {
        this.bPWDNeverExpires = bPWDNeverExpires;
    }
}
