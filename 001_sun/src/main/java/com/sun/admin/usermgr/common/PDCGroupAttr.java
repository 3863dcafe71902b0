package com.sun.admin.usermgr.common;

import java.io.Serializable;
import java.util.Vector;

/**
 * PDCGroupAttr contains data for a users PDC group attributes.
 */
public class PDCGroupAttr implements Serializable, Cloneable {
    /**
     * The group arrays start null. getAvailGroups needs both the global and the local list set
     * first.
     */
    private String strPrimaryGroup = "";
    private String[] strAvailGroups;
    private String[] strLocalGroups;
    private String[] strGlobalGroups;
    private String[] strGroupMembership;

    /**
     * Clone method.
     *
     * @return  This is the PDCGroupAttr cloned.
     */

    @Override
    public Object clone(){
        // Shallow copy: all group arrays are shared with the clone.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * getPrimaryGroup method.
     *
     * @return  The primary group.
     */

    public String getPrimaryGroup(){
        return strPrimaryGroup;
    }

    /**
     * setPrimaryGroup method.
     *
     * @param strPrimaryGroup   The primary group.
     */

    public void setPrimaryGroup(String strPrimaryGroup){
        this.strPrimaryGroup = strPrimaryGroup;
    }

    /**
     * getGlobalGroups method.
     *
     * @return  The list of global groups.
     */

    public String[] getGlobalGroups(){
        return strGlobalGroups;
    }

    /**
     * getLocalGroups method.
     *
     * @return  The list of local groups.
     */

    public String[] getLocalGroups(){
        return strLocalGroups;
    }

    /**
     * getAvailGroups method.
     *
     * @return  The list of available groups, union of the global and local groups.
     */

    public String[] getAvailGroups() {
        // Each input's last element is skipped and a null is appended, so inputs are expected to
        // end with a terminating entry, and the result does too. For example, {"a","b",null} and
        // {"c",null} give {"a","b","c",null}.
        Vector vec = new Vector();
        for (int i =0; i < (strGlobalGroups.length -1); i++)
            vec.addElement(strGlobalGroups[i]);
        for (int i =0; i < (strLocalGroups.length -1); i++)
            vec.addElement(strLocalGroups[i]);
        // The result is also kept in strAvailGroups and is rebuilt on every call.
        strAvailGroups = new String[(vec.size() +1)];
        vec.copyInto(strAvailGroups);
        strAvailGroups[vec.size()] = null;
        return strAvailGroups;
    }

    /**
     * getGroupMembership method.
     *
     * @return  The list of group memberships the user belongs to.
     */

    public String[] getGroupMembership(){
        return strGroupMembership;
    }

    /**
     * setGroupMembership method.
     *
     * @param strGroupMembership    The list of group memberships.
     */

    public void setGroupMembership(String[] strGroupMembership){
        this.strGroupMembership = strGroupMembership;
    }

    /**
     * setGlobalGroups method.
     *
     * @param strGlobalGroups   The list of global groups.
     */

    public void setGlobalGroups(String[] strGlobalGroups){
        this.strGlobalGroups = strGlobalGroups;
    }

    /**
     * setLocalGroups method.
     *
     * @param strLocalGroups    The list of local groups.
     */

    public void setLocalGroups(String[] strLocalGroups){
        this.strLocalGroups = strLocalGroups;
    }
}
