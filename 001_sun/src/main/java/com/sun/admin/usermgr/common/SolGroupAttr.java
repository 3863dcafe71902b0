package com.sun.admin.usermgr.common;

import com.sun.admin.cis.common.AdminCommonTools;

import java.io.Serializable;

/**
 * This class represents groups attributes for a user.
 * <BR><BR>Attributes are:
 * <BR><BR><TT><B>String primaryGroup</B></TT> 
 * <BR><TT><B>String secondaryGroups</B></TT> 
 * <BR><TT><B>int numberSecondaryGroups</B></TT> 
 * 
 * <BR>Example:
 * <TT><BR><B>
 *	 <BR>SolGroupAttr g = (SolGroupAttr)solaris.getUserGroupAttr();
 *	 <BR>String newList[]={"sysadm", "staff"};
 *	 <BR>g.setSecondaryGroups(newList);
 *	 <BR>g.setNumberSecondaryGroups(2);
 *	 <BR>solaris.setGroupAttr(g);
 * </B></TT>
 */

public class SolGroupAttr implements Serializable, Cloneable {


    /**
     * All three fields start as null or zero, so callers must set them before using the object.
     */
    private String primaryGroup;
    private String[] secondaryGroups;
    /**
     * This count is stored separately from secondaryGroups.length and is not updated by
     * setSecondaryGroups. Callers set both, as the class example shows.
     */
    private int numberSecondaryGroups;

    /**
     * Copy this into newObject.
     */
    public Object clone() {
        SolGroupAttr clone=null;

        try {
            // This is a shallow copy: the clone shares the secondaryGroups array, so changing an
            // element through either object is seen by both.
            clone=(SolGroupAttr) super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return clone;
    }

    /**
     * The primary group is compared null-aware, then the count, then the names element by element.
     * Order matters, so {"staff","sysadm"} does not equal {"sysadm","staff"}.
     */
    public boolean equals(SolGroupAttr ga) {
        String pri=ga.getPrimaryGroup();

        if (primaryGroup != null) {
            if (pri == null) {
                 return false;
            } else if (!primaryGroup.equals(pri)) {
                 return false;
            }
        } else if (pri != null) {
            return false;
        }

        // Counts are compared first, so a count mismatch returns false without looking at the
        // names.
        if (ga.getNumberSecondaryGroups() != numberSecondaryGroups) {
            return false;
        }

        String[] sec=ga.getSecondaryGroups();

        if (secondaryGroups != null) {
            if (sec == null) {
                return false;
            } else if (secondaryGroups.length != sec.length) {
                return false;
            } else {
                for (int i=0; i < secondaryGroups.length; i++) {
                    // A null element in this object's array throws NullPointerException.
                    if (!secondaryGroups[i].equals(sec[i])) {
                        return false;
                    } 
                }
            }
        } else if (sec != null) {
            return false;
        } 
        return true;
    }

    /**
     * Set primary group name.
     * 
     * @param gName name of group
     */
    public void setPrimaryGroup(String gName) {
        primaryGroup=gName;
    }

    /**
     * Get primary group name.
     *
     * @return the primary group's name.
     */
    public String getPrimaryGroup() {
        return primaryGroup;
    }

    /**
     * Set secondary group names.
     * 
     * @param gNames table of group names.
     */
    public void setSecondaryGroups(String[] gNames) {
        secondaryGroups=gNames;
    }

    /**
     * Get secondary group names.
     *
     * @return table containing the secondary group names.
     */
    public String[] getSecondaryGroups() {
        return secondaryGroups;
    }

    /**
     * Set the number of secondary groups assigned or to be assigned.
     * 
     * @param i number of secondary groups.
     */
    public void setNumberSecondaryGroups(int i) {
        numberSecondaryGroups=i;
    }

    /**
     * Get the number of secondary groups assigned or to be assigned.
     *
     * @return number of secondary groups
     */
    public int getNumberSecondaryGroups() {
        return numberSecondaryGroups;
    }

    /**
     * Get the maximum number of groups a user can have.
     *
     * @return maximum number of groups a user can belong to.
     */
    public static int getMaximumGroupNumber() {
        // This is a fixed limit of 16, the same for every instance.
        return 16;
    }

    /**
     * Print the contents of this object to the trace output.
     */
    public void debugPrint() {
        AdminCommonTools.CMN_Trace3("Primary Group is "+primaryGroup);
        AdminCommonTools.CMN_Trace3("Number of secondary groups is "+
            numberSecondaryGroups);
        AdminCommonTools.CMN_Trace3("Secondary group list:");
        // The loop runs to the stored count, not the array length, so the count must not exceed
        // secondaryGroups.length.
        for (int i=0; i < numberSecondaryGroups; i++) {
            AdminCommonTools.CMN_Trace3(secondaryGroups[i]+" ");
        }
        AdminCommonTools.CMN_Trace3(" ");
    }

}
