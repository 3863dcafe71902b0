package com.sun.admin.usermgr.common;

import java.io.Serializable;

/**
 * PDCPolicyAttr contains data for the PDC policy attributes.
 */
public class PDCPolicyAttr implements Serializable, Cloneable {
    /**
     * Numeric policy values are kept as decimal strings: 90 maximum days, 0 minimum days, 0
     * history entries, and a length of 6. Nothing in this class parses or range-checks them.
     */
    private String  sPWDMaxDaysValid = "90";
    private String  sPWDMinDaysValid = "0";	/* enforce no change interval of 0 days */
    private String  strNumHistoricalPWDs = "0";	/* Enforce Password History Off */
    /**
     * Stored independently of strNumHistoricalPWDs. The defaults pair uniqueness off with a
     * history count of "0".
     */
    private boolean bPWDUnique = false;
    private String  strPWDLength = "6";

    /**
     * Constructor.
     */

    public PDCPolicyAttr(){
    }

    /**
     * Clone method.
     *
     * @return  This is the PDCPolicyAttr cloned.
     */

    @Override
    public Object clone() {
        // All fields are strings or booleans, so this shallow copy is fully independent of the
        // original.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * getPWDLength method.
     *
     * @return  This is the minimum number of characters a PWD needs to be.
     */

    public String getPWDLength() {
        return strPWDLength;
    }

    /**
     * setPWDLength method.
     *
     * @param strPWDLength    This is the minimum number of characters a PWD needs to be.
     */

    public void setPWDLength(String strPWDLength) {
        // Any string, including a non-numeric one or null, is stored as given.
        this.strPWDLength = strPWDLength;
    }

    /**
     * getPWDMinDaysValid method.
     *
     * @return  The minimum number of days until a PWD can be changed.
     */

    public String getPWDMinDaysValid(){
        return sPWDMinDaysValid;
    }

    /**
     * setPWDMinDaysValid method.
     *
     * @param sPWDMinDaysValid  The minimum number of days until a PWD can be changed.
     */

    public void setPWDMinDaysValid(String sPWDMinDaysValid){
        this.sPWDMinDaysValid = sPWDMinDaysValid;
    }

    /**
     * getPWDMaxDaysValid method.
     *
     * @return  The maximum number of days from creation that a PWD is valid.
     */

    public String getPWDMaxDaysValid(){
        return sPWDMaxDaysValid;
    }

    /**
     * setPWDMaxDaysValid method.
     *
     * @param sPWDMaxDaysValid  The maximum number of days from creation that a PWD is valid.
     */

    public void setPWDMaxDaysValid(String sPWDMaxDaysValid) {
        this.sPWDMaxDaysValid = sPWDMaxDaysValid;
    }

    /**
     * getPWDUniqueNum method.
     *
     * @return  The number of historical password to be restricted by the unique password feature.
     */

    public String getPWDUniqueNum() {
        return strNumHistoricalPWDs;
    }

    /**
     * setPWDUniqueNum method.
     *
     * @param strNumHistoricalPWDs  The number of historical password to be restricted by the unique password feature.
     */

    public void setPWDUniqueNum(String strNumHistoricalPWDs) {
        this.strNumHistoricalPWDs = strNumHistoricalPWDs;
    }

    /**
     * setPWDUnique method.
     *
     * @param bPWDUnique    Determines if we are going to enforce the unique password feature.
     */

    public void setPWDUnique(boolean bPWDUnique) {
        this.bPWDUnique = bPWDUnique;
    }

    /**
     * getPWDUnique method.
     *
     * @return  It determines if we are going to enforce the unique password feature.
     */

    public boolean getPWDUnique() {
        return bPWDUnique;
    }
}
