package com.sun.admin.usermgr.common;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.service.authorization.UserAttrObj;

import java.io.Serializable;

/**
 * One user's common fields plus optional Solaris and NT attribute objects. Any attribute object
 * may be null, and the methods below check for that, except requireModify.
 */
public class UserObj implements Serializable, Cloneable {

    /**
     * Max integer value for Description Field
     */
    public static final int MAX_DESCRIPTION_INTEGER_VALUE = 256;

    /**
     * Max integer value for the UID of user
     */
    public static final int MAX_UID_USER_INTEGER_VALUE = 2147483647;
    /**
     * Minimum integer value for the UID of user.
     */
    public static final int MIN_UID_USER_INTEGER_VALUE = 100;
    /**
     * Minimum integer value for the UID of system user.
     */
    public static final int MIN_UID_SYSTEM_INTEGER_VALUE = 0;

    public static final int UID_NONE = 60001;

    public static final int UID_NOBODY = 60002;

    public static final int UID_FORMER_MAX = 65534;
    /**
     * The default primary group name for user
     */
    public static final String DEFAULT_PRIMARY_GROUP_NAME = "staff";

    /**
     * The user's name
     */
    private String strName = "";
    /**
     * The user's full name
     */
    private String strFullName = "";
    /**
     * The user's UID
     */
    private String strID = "";

    /**
     * The user's description
     */
    private String strDescription = "";

    /**
     * The user's type, local, NIS ...
     */
    private String strType = "";

    /**
     * the user's ext attr for Solaris/NIS 'passwd'
     */
    private SolPasswordAttr solPasswd;
    /**
     * the user's ext attro for Solaris 'group'
     */
    private SolGroupAttr solGroup;
    /**
     * the user's ext attro for Solaris 'homedir'
     */
    private SolHomedirAttr solHomedir;
    /**
     * the user's ext attro for Solaris 'services' ---- account owner
     */
    private SolServicesAttr solServices;
    /**
     * the user's ext attro for Solaris 'accounts'
     */
    private SolAccountAttr solAccount;
    /**
     * the user's ext attro for AuthAttr
     */
    private UserAttrObj solAuthAttrs = null;
    /**
     * the user's primary project and the projects the user is a member of
     */
    private SolProjectAttr solProject;
    /**
     * the user's user_attr entry as the console tools keep it (type, rights, roles, auths)
     */
    private com.sun.admin.usermgr.common.UserAttrObj solUserAttrs;
    /**
     * the user's ext attro for NT 'passwd'
     */
    private PDCPasswordAttr ntPasswd;
    /**
     * the user's ext attro for NT 'group'
     */
    private PDCGroupAttr ntGroup;

    /**
     * the user's ext attro for NT 'User Environment'
     */
    private PDCUserEnvAttr NTUserEnv;
    /**
     * the user's ext attro for NT 'access'
     */
    private PDCAccessAttr ntAccess;
    /**
     * the user's ext attro for NT 'policy'
     */
    private PDCPolicyAttr ntPolicy;

    /**
     * Create a default user object.
     */
    public UserObj() {
        solAuthAttrs = null;
    }

    /**
     * Create a default user object name by strName.
     */
    public UserObj(String strName) {
        this.strName = strName;
        solAuthAttrs = null;
    }

    /**
     * Clone a same UserObj
     */
    public Object clone() {
        UserObj uUser = null;
        try {
            // super.clone copies every field by reference. Strings are immutable and can be
            // shared, but each non-null attribute object is cloned below so the copy and the
            // original never share one. A null attribute stays null in the copy.
            uUser = (UserObj) super.clone();
            if (solPasswd != null) {
                uUser.solPasswd = (SolPasswordAttr) solPasswd.clone();
            }
            if (solAccount != null) {
                uUser.solAccount = (SolAccountAttr) solAccount.clone();
            }
            if (solGroup != null) {
                uUser.solGroup = (SolGroupAttr) solGroup.clone();
            }
            if (solHomedir != null) {
                uUser.solHomedir = (SolHomedirAttr) solHomedir.clone();
            }
            if (solServices != null) {
                uUser.solServices = (SolServicesAttr) solServices.clone();
            }
            if (solAuthAttrs != null) {
                uUser.solAuthAttrs = (UserAttrObj) solAuthAttrs.clone();
            }
            if (solProject != null) {
                uUser.solProject = (SolProjectAttr) solProject.clone();
            }
            if (solUserAttrs != null) {
                uUser.solUserAttrs =
                    (com.sun.admin.usermgr.common.UserAttrObj) solUserAttrs.clone();
            }
            if (ntPasswd != null) {
                uUser.ntPasswd = (PDCPasswordAttr) ntPasswd.clone();
            }
            if (ntGroup != null) {
                uUser.ntGroup = (PDCGroupAttr) ntGroup.clone();
            }
            if (NTUserEnv != null) {
                uUser.NTUserEnv = (PDCUserEnvAttr) NTUserEnv.clone();
            }
            if (ntAccess != null) {
                uUser.ntAccess = (PDCAccessAttr) ntAccess.clone();
            }
            if (ntPolicy != null) {
                uUser.ntPolicy = (PDCPolicyAttr) ntPolicy.clone();
            }

        } catch (CloneNotSupportedException e) {
            // Returns null in this case, so callers must check the result before casting or using
            // it.
            uUser = null;
        }
        return uUser;
    }

    /**
     * Only the Solaris passwd, homedir and services attributes are consulted, in that order, and
     * the first true stops the check. All three must be set, or a NullPointerException is thrown.
     */
    public boolean requireModify() {
        boolean bModify = false;

        if (this.solPasswd.requireModify()) {
            bModify = true;
        } else {
            if (this.solHomedir.requireModify()) {
                bModify = true;
            } else {
                if (this.solServices.requireModify()) {
                    bModify = true;
                } else {
                    bModify = false; // no modification required
                }
            }
        }
        return bModify;
    }

    /**
     * Compare the same user or not
     */
    public boolean equals(UserObj uUser) {
        if (strName.equals(uUser.getUserName()) == false) {
            return false;
        }
        if (strID.equals(uUser.getUserID()) == false) {
            return false;
        }
        if (strDescription.equals(uUser.getUserDescription()) == false) {
            return false;
        }
        if (strType.equals(uUser.getUserType()) == false) {
            return false;
        }

        // Each attribute pair matches when both are null or both are equal. If only one side is
        // null, the users differ. The same pattern repeats for every attribute below.
        SolPasswordAttr solPasswordAttr = uUser.getSolPasswordAttr();
        if (solPasswd != null) {
            if (solPasswordAttr != null) {
                if (solPasswd.equals(solPasswordAttr) == false) {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            if (solPasswordAttr != null) {
                return false;
            }
        }
        SolAccountAttr solAccountAttr = uUser.getSolAccountAttr();
        if (solAccount != null) {
            if (solAccountAttr != null) {
                if (solAccount.equals(solAccountAttr) == false) {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            if (solAccountAttr != null) {
                return false;
            }
        }
        SolGroupAttr solGroupAttr = uUser.getSolGroupAttr();
        if (solGroup != null) {
            if (solGroupAttr != null) {
                if (solGroup.equals(solGroupAttr) == false) {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            if (solGroupAttr != null) {
                return false;
            }
        }
        SolHomedirAttr solHomedirAttr = uUser.getSolHomedirAttr();
        if (solHomedir != null) {
            if (solHomedirAttr != null) {
                if (solHomedir.equals(solHomedirAttr) == false) {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            if (solHomedirAttr != null) {
                return false;
            }
        }
        SolServicesAttr solServicesAttr = uUser.getSolServicesAttr();
        if (solServices != null) {
            if (solServicesAttr != null) {
                if (solServices.equals(solServicesAttr) == false) {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            if (solServicesAttr != null) {
                return false;
            }
        }

        UserAttrObj solAuthAttr = uUser.getSolAuthAttrs();
        if (solAuthAttrs != null) {
            if (solAuthAttr != null) {
                if (solAuthAttrs.equals(solAuthAttr) == false) {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            if (solAuthAttr != null) {
                return false;
            }
        }

        // The NT password is the only NT attribute that takes part in the comparison.
        PDCPasswordAttr ntPasswordAttr = uUser.getPDCPasswordAttr();
        if (ntPasswd != null) {
            if (ntPasswordAttr != null) {
                if (ntPasswd.equals(ntPasswordAttr) == false) {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            if (ntPasswordAttr != null) {
                return false;
            }
        }

        // Reached only when every compared field and attribute matches.
        return true;

    }

    /**
     * Get the PDCPolicy information
     */
    public PDCPolicyAttr getPDCPolicyAttr() {
        return ntPolicy;
    }

    /**
     * Set the PDCPolicy information
     */
    public void setPDCPolicyAttr(PDCPolicyAttr ntP) {
        ntPolicy = ntP;
    }

    /**
     * Get the PDCAccess information
     */
    public PDCAccessAttr getPDCAccessAttr() {
        return ntAccess;
    }

    /**
     * Set the PDCAccess information
     */
    public void setPDCAccessAttr(PDCAccessAttr ntA) {
        ntAccess = ntA;
    }

    /**
     * Get the PDCUserEnv information
     */
    public PDCUserEnvAttr getPDCUserEnvAttr() {
        return NTUserEnv;
    }

    /**
     * Set the PDCUserEnv information
     */
    public void setPDCUserEnvAttr(PDCUserEnvAttr ntEnv) {
        NTUserEnv = ntEnv;
    }

    /**
     * Get the PDCGroup information
     */
    public PDCGroupAttr getPDCGroupAttr() {
        return ntGroup;
    }

    /**
     * Set the PDCGroup information
     */
    public void setPDCGroupAttr(PDCGroupAttr ntG) {
        ntGroup = ntG;
    }

    /**
     * Get the PDCPassword information
     */
    public PDCPasswordAttr getPDCPasswordAttr() {
        return ntPasswd;
    }

    /**
     * Set the PDCPassword information
     */
    public void setPDCPasswordAttr(PDCPasswordAttr ntP) {
        ntPasswd = ntP;
    }

    /**
     * Get user name
     */
    public String getUserName() {
        return strName;
    }

    /**
     * Set user name
     */
    public void setUserName(String strUserName) {
        this.strName = strUserName;
    }

    /**
     * Get user's full name
     */
    public String getUserFullName() {
        return strFullName;
    }

    /**
     * Set user's full name
     */
    public void setUserFullName(String strUserFullName) {
        strFullName = strUserFullName;
    }

    /**
     * Get user ID
     */
    public String getUserID() {
        return strID;
    }

    /**
     * Set user ID
     */
    public void setUserID(String strUserID) {
        this.strID = strUserID;
    }

    /**
     * Get the use's description
     */
    public String getUserDescription() {
        return strDescription;
    }

    /**
     * Set the user's description
     */
    public void setUserDescription(String strDes) {
        strDescription = strDes;
    }

    /**
     * Get user type
     */
    public String getUserType() {
        return strType;
    }

    /**
     * Set user's type, it is get from the user's OC
     */
    public void setUserType(String strType) {
        this.strType = strType;
    }

    /**
     * Set the user's ext Solaris 'passwd' information
     */
    public void setSolPasswordAttr(SolPasswordAttr solPasswd) {
        this.solPasswd = solPasswd;
    }

    /**
     * Get the user's ext Solaris 'passwd' information
     */
    public SolPasswordAttr getSolPasswordAttr() {
        return solPasswd;
    }

    /**
     * Set the user's ext Solaris 'group' information
     */
    public void setSolGroupAttr(SolGroupAttr solGroup) {
        this.solGroup = solGroup;
    }

    /**
     * Get the user's ext Solaris 'group' information
     */
    public SolGroupAttr getSolGroupAttr() {
        return solGroup;
    }

    /**
     * Set the user's ext Solaris 'homedir' information
     */
    public void setSolHomedirAttr(SolHomedirAttr solHomedir) {
        this.solHomedir = solHomedir;
    }

    /**
     * Get the user's ext Solaris 'homedir' information
     */
    public SolHomedirAttr getSolHomedirAttr() {
        return solHomedir;
    }

    /**
     * Set the user's Solaris 'account owner' information
     */
    public void setSolServicesAttr(SolServicesAttr solSer) {
        solServices = solSer;
    }

    /**
     * Get the user's Solaris 'account owner' information
     */
    public SolServicesAttr getSolServicesAttr() {
        return solServices;
    }

    /**
     * Set the user's Solaris 'lock' information
     */
    public void setSolAccountAttr(SolAccountAttr solAcc) {
        solAccount = solAcc;
    }

    /**
     * Get the user's Solaris 'lock' information
     */
    public SolAccountAttr getSolAccountAttr() {
        return solAccount;
    }

    /**
     * Set the user's security attributes information
     */
    public void setSolAuthAttrs(UserAttrObj solAuthAttrs) {
        this.solAuthAttrs = solAuthAttrs;
    }

    /**
     * Get the user's security attributes information
     */
    public UserAttrObj getSolAuthAttrs() {
        return solAuthAttrs;
    }

    /**
     * Set the user's user_attr entry (console tools)
     */
    public void setSolUserAttrs(com.sun.admin.usermgr.common.UserAttrObj solUserAttrs) {
        this.solUserAttrs = solUserAttrs;
    }

    /**
     * Get the user's user_attr entry (console tools)
     */
    public com.sun.admin.usermgr.common.UserAttrObj getSolUserAttrs() {
        return solUserAttrs;
    }

    /**
     * Set the user's project information
     */
    public void setSolProjectAttr(SolProjectAttr solProject) {
        this.solProject = solProject;
    }

    /**
     * Get the user's project information
     */
    public SolProjectAttr getSolProjectAttr() {
        return solProject;
    }

    /**
     * Traces only the common fields and the non-null Solaris and auth attributes. Full name and
     * the NT attributes are not printed.
     */
    public void debugPrint() {
        AdminCommonTools.CMN_Trace3("--------------------------------------------");
        AdminCommonTools.CMN_Trace3("User Object is as follows:");
        AdminCommonTools.CMN_Trace3("User name is " + strName);
        AdminCommonTools.CMN_Trace3("User ID is " + strID);
        AdminCommonTools.CMN_Trace3("User Description is " + strDescription);
        AdminCommonTools.CMN_Trace3("User type is " + strType);
        if (solServices != null) {
            solServices.debugPrint();
        }
        if (solHomedir != null) {
            solHomedir.debugPrint();
        }
        if (solGroup != null) {
            solGroup.debugPrint();
        }
        if (solPasswd != null) {
            solPasswd.debugPrint();
        }
        if (solAccount != null) {
            solAccount.debugPrint();
        }
        if (solAuthAttrs != null) {
            solAuthAttrs.debugPrint();
        }
        AdminCommonTools.CMN_Trace3("End of User Object");
        AdminCommonTools.CMN_Trace3("--------------------------------------------");

    }

}
