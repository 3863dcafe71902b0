/*
 * Holds the fixed colors, paths and text labels of the user manager as static members of a final
 * class with no instance state. The colors and paths are private and read only through the static
 * getters. The name-space, net pkg, net user, net account and net logon strings are public fields
 * used directly.
 */
package com.sun.admin.usermgr.common;

import com.sun.admin.cis.common.Constants;

import java.awt.Color;

/**
 *
 * Constants used by the user manager.
 */

public final class SGConstants {

    /*
     * Background color for the administration tool
     */
    private static final Color BGCOLOR	  = Color.white;

    /*
     * UserMgr folder cut and paste color.
     */
    private static final Color GRAYSELECT = Color.lightGray;

    /*
     * filter activated
     */
     private static final Color FILTERON = Color.red;

    /*
     * Installation directory
     */
    private static final String UMGRLOC		= "/usermgr";

    /*
     * Help location
     */
    private static final String UMGRHELPLOC = "usermgr";

    /*
     * Image(icon) location
     */
    private static final String UMGRIMGLOC	= UMGRLOC + "/client/images";

    /*
     * name space constants
     */
    public static final String Solaris = "Solaris" ;
    public static final String WINNT = "Windows NT" ;

    /*
     * PC NetLink name space constants
     */
    public static final String PDC = "PC NetLink" ;
    /**
     * A separate literal, not built from Solaris and PDC, so editing either of those leaves this
     * value unchanged.
     */
    public static final String SolarisAndPDC = "Solaris and PC NetLink" ;

    /*
     * net pkg constants
     */
    public static final String NET_PKG_BASEDIR_KEY = "BASEDIR:";

    /*
     * net user constants
     */
    public static final String NET_USER_YES = "Yes";
    public static final String NET_USER_ALL = "All";
    public static final String NET_USER_NEVER = "Never";
    public static final String NET_USER_PWDEXPIRES = "Password expires";
    public static final String NET_USER_SUCCESSFUL =
			"The command completed successfully.";
    public static final String NET_USER_LINESEPARATOR = "--------";
    public static final String NET_USER_WORKSTATIONS  = "Workstations allowed";
    public static final String NET_USER_MACHINESEPARATOR = ",";
    public static final String NET_USER_PROFILE = "User profile";
    public static final String NET_USER_HOMEDIR = "Home directory";
    public static final String NET_USER_DESC = "Comment";
    /**
     * Held as the string "0", not as a number.
     */
    public static final String NET_USER_DEFAULTUSERID = "0";
    public static final String NET_USER_FULLNAME = "Full Name";

    /*
     * net account constants
     */
    public static final String NET_ACCT_PWDMINAGE = "Minimum password age (days):";
    /**
     * Each of these labels keeps its trailing colon as part of the value.
     */
    public static final String NET_ACCT_PWDLENGTH = "Minimum password length:";
    public static final String NET_ACCT_PWDMAXAGE = "Maximum password age (days):";
    public static final String NET_ACCT_PWDHISTORY = "Length of password history maintained:";

    /*
     * net logon constants
     */
    public static final String NET_LOGON_ADMIN_PRIV = "ADMINISTRATOR";
    public static final String NET_LOGON_SUCCESSFUL = "successfully logged you on";

    /**
     * Accessor method
     */
    public static Color getBackGroundColor() {
        // Returns the shared white Color constant. java.awt.Color is immutable, so callers cannot
        // change it.
        return BGCOLOR;
    }

    public static Color getFilterColor() {
        return FILTERON;
    }

    public static Color getHighLightColor() {
        return GRAYSELECT;
    }

    public static Color getIconSelectColor() {
        // Unlike the other getters, this returns a color defined in
        // com.sun.admin.cis.common.Constants, so it follows that class rather than this one.
        return Constants.ICONCOLOR;
    }

    /**
     * Accessor method
     */

    public static String getUMgrDirectoryName() {
        // The leading slash matters: the images path is built from this value, "/usermgr" +
        // "/client/images" giving "/usermgr/client/images".
        return UMGRLOC;
    }

    public static String getUMgrHelpLocation() {
        // Has no leading slash, unlike the directory name, even though the text is otherwise the
        // same.
        return UMGRHELPLOC;
    }

    public static String getUMgrImagesLocation() {
        return UMGRIMGLOC;
    }
};
