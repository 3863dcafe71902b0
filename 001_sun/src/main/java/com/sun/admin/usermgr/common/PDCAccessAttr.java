package com.sun.admin.usermgr.common;

import java.io.Serializable;

/**
 * PDCAccessAttr contains data for a users PDC access attributes.
 */
public class PDCAccessAttr implements Serializable, Cloneable {
    /**
     * The defaults are a global account, "NEVER" for expiry and lockout, "ALL" for available
     * times, "NO" for forced logoff, and {"*"} for both access lists.
     */
    private boolean bAccountTypeGlobal = true;
    private String strExpires = "NEVER";
    private String strAccountAvailTimes = "ALL";
    private String strLockAccount = "NEVER";
    private String strForceLogoff = "NO";
    /**
     * Each instance starts with its own default arrays, but clone is shallow, so a clone shares
     * whichever arrays are current.
     */
    private String[] strAccessFrom = {"*"};
    private String[] strNetAccessFrom = {"*"};

    /**
     * Constructor.
     */

    public PDCAccessAttr(){
    }

    /**
     * Clone method.
     *
     * @return  This is the PDCAccessAttr cloned.
     */

    @Override
    public Object clone(){
        // Shallow copy: the access arrays are shared with the clone.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Constructor.
     *
     * @param login		This is the login name of the user.
     */

    public PDCAccessAttr(String login){
        /* The login name is not used. */
    }

    /**
     * getNetAccessFrom method.
     *
     * @return  The strNetAccessFrom attribute.
     */

    public String[] getNetAccessFrom(){
        // setNetAccessFrom ignores its argument, so this returns the array created at
        // construction. Changes made to that array by callers are the only way its contents
        // change.
        return strNetAccessFrom;
    }

    /**
     * setNetAccessFrom method.
     *
     * @param strNetAccessFrom  Ignored; the attribute is not changed.
     */

    public void setNetAccessFrom(String[] strNetAccessFrom){
    }

    /**
     * getAccessFrom method.
     *
     * @return  The strAccessFrom attribute.
     */

    public String[] getAccessFrom(){
        // Returns the stored array itself, so changes by the caller affect this object.
        return strAccessFrom;
    }

    /**
     * getForceLogoff method.
     *
     * @return  The strForceLogoff attribute.
     */

    public String getForceLogoff(){
        return strForceLogoff;
    }

    /**
     * setForceLogoff method.
     *
     * @param strForceLogoff  The strForceLogoff attribute.
     */

    public void setForceLogoff(String strForceLogoff){
        this.strForceLogoff = strForceLogoff;
    }

    /**
     * setAccessFrom method.
     *
     * @param strAccessFrom  The strAccessFrom attribute.
     */

    public void setAccessFrom(String[] strAccessFrom){
        // The array is stored as given. Passing null makes getAccessFrom return null.
        this.strAccessFrom = strAccessFrom;
    }
    
    /**
     * getLockAccount method.
     *
     * @return  The strLockAccount attribute.
     */

    public String getLockAccount(){
        return strLockAccount;
    }

    /**
     * setLockAccount method.
     *
     * @param strLockAccount  The strLockAccount attribute.
     */

    public void setLockAccount(String strLockAccount){
        this.strLockAccount = strLockAccount;
    }

    /**
     * getGlobalAccountType method.
     *
     * @return  The bAccountTypeGlobal attribute.
     */

    public boolean getGlobalAccountType(){
        return bAccountTypeGlobal;
    }

    /**
     * setGlobalAccountType method.
     *
     * @param bAccountTypeGlobal  The bAccountTypeGlobal attribute.
     */

    public void setGlobalAccountType(boolean bAccountTypeGlobal){
        this.bAccountTypeGlobal = bAccountTypeGlobal;
    }

    /**
     * getExpiresInfo method.
     *
     * @return  The strExpires attribute.
     */

    public String getExpiresInfo(){
        return strExpires;
    }

    /**
     * setExpiresInfo method.
     *
     * @param strExpires    The strExpires attribute.
     */

    public void setExpiresInfo(String strExpires){
        this.strExpires = strExpires;
    }

    /**
     * getAvailTimes method.
     *
     * @return  The strAccountAvailTimes attribute.
     */

    public String getAvailTimes(){
        return strAccountAvailTimes;
    }

    /**
     * setAvailTimes method.
     *
     * @param strAccountAvailTimes  The strAccountAvailTimes attribute.
     */

    public void setAvailTimes(String strAccountAvailTimes){
        this.strAccountAvailTimes = strAccountAvailTimes;
    }
}
