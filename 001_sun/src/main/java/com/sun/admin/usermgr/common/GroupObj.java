package com.sun.admin.usermgr.common;

import com.sun.admin.cis.common.AdminCommonTools;

import java.io.Serializable;

/**
 * GroupObj contains data for a group object.
 */
public class GroupObj implements Serializable, Cloneable    {
    /* Hold all the data for a group object */
    private String strName = "";
    /**
     * These fields default to "", but the users list starts null.
     */
    private String strOSType = "";
    private String strGid = "";
    private String strPassword = "";

    /* List of login names of users in this group. */
    private String[] strUsers;

    /**
     * Equals Integer.MAX_VALUE. The gid is kept as a string, and this class never applies these
     * bounds itself.
     */
    public static final int MAX_GID_INTEGER_VALUE = 2147483647;
    public static final int MIN_GID_USER_INTEGER_VALUE = 16;
    public static final int MIN_GID_SYSTEM_INTEGER_VALUE = 0;

    /**
     * Constructor.
     */

    public GroupObj()
    {
    }

    /**
     * Constructor.
     *
     * @param strName This is the name of the group.
     */

    public GroupObj(String strName)
    {
        this.strName = strName;
    }

    /**
     * Clone method.
     *
     * @return  This is the groupObj cloned.
     */

    @Override
    public Object clone()
    {
        try
        {
            // Shallow copy: the clone shares the users array with this object.
            return super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            return null;
        }
    }

    /**
     * equals method.
     *
     * @param strGroupObj	This is the groupObj that is being compared.
     * @return	true if strOSType, strName, strGid, strUsers array and strPassword are equal.  Otherwise a false is returned.
     */

    public boolean equals(GroupObj strGroupObj)    {
	// This overloads Object.equals rather than overriding it, so it is used only when the
	// argument's static type is GroupObj. Comparisons through Object, such as in collections,
	// still compare identity. The argument must not be null.
	String otherName;
	String otherOSType;
	String otherGid;
	String otherPassword;
	String[] otherUsers;

	otherUsers = strGroupObj.getGroupUsers();
	otherName = strGroupObj.getGroupName();
	otherOSType = strGroupObj.getGroupType();
	otherGid = strGroupObj.getGroupID();
	otherPassword = strGroupObj.getGroupPassword();

	/* Compare name attribute. */	

	if (strName != null) {
	    if (otherName == null)
		return(false);
	    if (!strName.equals(otherName))
		return(false);
	}
	else if (otherName != null) {
	    return(false);
	}

	/* Compare gid attribute. */	

	if (strGid != null) {
	    if (otherGid == null)
		return(false);
	    if (!strGid.equals(otherGid))
		return(false);
	}
	else if (otherGid != null) {
	    return(false);
	}

	/* Compare OSType attribute. */	

	if (strOSType != null) {
	    if (otherOSType == null)
		return(false);
	    if (!strOSType.equals(otherOSType))
		return(false);
	}
	else if (otherOSType != null) {
	    return(false);
	}

	/* Compare Password attribute. */	

	if (strPassword != null) {
	    if (otherPassword == null)
		return(false);
	    if (!strPassword.equals(otherPassword))
		return(false);
	}
	else if (otherPassword != null) {
	    return(false);
	}

	/* Compare group user array attribute. */	

	if (strUsers != null) {
	    if (otherUsers == null)
		return(false);
	    if (strUsers.length != otherUsers.length)
		return(false);

	    for (int i = 0; i < strUsers.length; i++)	{
		if (!strUsers[i].equals(otherUsers[i]))
		    return(false);
	    }
	}
	else if (otherUsers != null) {
            return(false);
        }
	return(true);
    }

    /**
     * getGroupName method.
     *
     * @return	The name of the GroupObj.
     */

    public String getGroupName()    {
        return strName;
    }

    /**
     * setGroupName method.
     *
     * @param strName	The name of the GroupObj.
     */

    public void setGroupName(String strName)    {
        this.strName = strName;
    }

    /**
     * getGroupType method.
     *
     * @return	The strOSType of the GroupObj.
     */

    public String getGroupType()    {
        return strOSType;
    }

    /**
     * setGroupType method.
     *
     * @param strOSType	The strOSType of the GroupObj.
     */

    public void setGroupType(String strOSType)    {
        this.strOSType = strOSType;
    }

     /**
     * setGroupUsers method.
     *
     * @param strUsers	The users attribute(list) for the GroupObj.
     */

    public void setGroupUsers(String[] strUsers)    {
        this.strUsers = strUsers;
    }

    /**
     * getGroupUsers method.
     *
     * @return	The users attribute for the GroupObj.
     */

    public String[] getGroupUsers()    {
        return strUsers;
    }

    /**
     * getGroupPassword method.
     *
     * @return	The strPassword of the GroupObj.
     */

    public String getGroupPassword()    {
        return strPassword;
    }

    /**
     * setGroupPassword method.
     *
     * @param strPassword	The strPassword of the GroupObj.
     */

    public void setGroupPassword(String strPassword)    {
        this.strPassword = strPassword;
    }

    /**
     * getGroupID method.
     *
     * @return	The strGid of the GroupObj.
     */

    public String getGroupID()   {
        return strGid;
    }

    /**
     * setGroupID method.
     *
     * @param strGid	The strGid of the GroupObj.
     */

    public void setGroupID(String strGid)    {
        this.strGid = strGid;
    }

    /**
     * debugPrint method.
     *
     * Traces the contents of this GroupObj.
     */

    public void debugPrint()    {
	int i;

	// Traces every field, then lists the users one per line when the list is set.
	AdminCommonTools.CMN_Trace3("--------------------------------");
	AdminCommonTools.CMN_Trace3("Group name is " + strName);
	AdminCommonTools.CMN_Trace3("Group type is " + strOSType);
	AdminCommonTools.CMN_Trace3("Group ID is " + strGid);
	AdminCommonTools.CMN_Trace3("Password is " + strPassword);
	if (strUsers != null)    {
	    AdminCommonTools.CMN_Trace3("List of users is: ");
	    for (i=0; i < strUsers.length; i++)    {
	    AdminCommonTools.CMN_Trace3(" " + strUsers[i]);
	    }
	}
	AdminCommonTools.CMN_Trace3("--------------------------------");
    }
}
