package com.sun.admin.usermgr.common;

import java.io.Serializable;

/**
 * When a user is created on a local system, permissions to the user's home 
 * directory may need to be set.  Three levels of permissions are allowed:
 * <BR><BR><TT><B>int owner</B></TT> - the owner of the home directory
 * <BR><TT><B>int group</B></TT> - the group the home directory belongs to
 * <BR><TT><B>int world</B></TT> - all other users
 * <BR>
 * <BR>Example:
 * <TT><BR><B>
 *  <BR>Permissions p = (Permissions)solaris.getUserDefaultPerms();
 *  <BR>int gIn = p.getGroup();
 *  <BR>int wIn = p.getWorld();
 *  <BR>p.setGroup(Permissions.READ_ONLY);		// only these permission bits will change
 *  <BR>p.setWorld(Permissions.NO_PERMISSIONS);
 * </B></TT>
 * 
 *
 * @see          SolServicesAttr
 */

public class Permissions implements Serializable, Cloneable {

    /**
     * Each value is one octal digit for a class of user, built from read 4, write 2 and execute 1;
     * 0 grants nothing.
     */
    public static final int NO_PERMISSIONS = 0;
    /**
     * 5 is read plus execute (4+1), which lets a directory be listed and entered but not changed.
     */
    public static final int READ_ONLY = 5;

    /**
     * 7 is read, write and execute (4+2+1).
     */
    public static final int READ_WRITE = 7;

	// permissions bits for owner, group and world.
	// r=4, rx=5, rw=6, rwx=7.
    int owner=READ_WRITE;
    /**
     * With these defaults getPermissions returns "755".
     */
    int group=READ_ONLY;
    int world=READ_ONLY;

    /**
     * Copy this into newObject.
     */
    public Object clone() {
        Permissions clone=null;

        try {
            // The class implements Cloneable, so super.clone does not throw here. All fields are
            // ints, so this shallow copy is already complete.
            clone=(Permissions) super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return clone;
    }

    /**
     * Two objects match when all three digits are equal. A null argument throws
     * NullPointerException.
     */
    public boolean equals(Permissions p) {
        if ((owner == p.getOwner()) && (group == p.getGroup()) && 
            (world == p.getWorld())) {
            return true;
        }
        else {
            return false;
        }
    }

    public boolean equals(Object o) {
        return (o instanceof Permissions) && equals((Permissions) o);
    }

    public int hashCode() {
        return (owner * 31 + group) * 31 + world;
    }

    /**
     * Owner permissions.
     *
     * @param i octal permissions for owner.
     */
    public void setOwner(int i) {
        owner=i;
    }

    /**
     * Owner permissions.
     *
     * @return octal permissions for homedir's owner.
     */
    public int getOwner() {
        return owner;
    }

    /**
     * Group permissions.
     *
     * @param i octal permissions for group.
     */
    public void setGroup(int i) {
        group=i;
    }

    /**
     * Group permissions.
     *
     * @return octal permissions for group.
     */
    public int getGroup() {
        return group;
    }

    /**
     * World permissions.
     *
     * @param i octal permissions for world.
     */
    public void setWorld(int i) {
        world=i;
    }

    /**
     * World permissions.
     *
     * @return octal permissions for world.
     */
    public int getWorld() {
        return world;
    }

    /**
     * Return all permissions in the form of one string.
     *
     * @return string containing all permissions, owner,group, world.
     */
    public String getPermissions() {
        // Digits are joined in owner, group, world order, so 7, 5, 0 gives "750". The setters
        // accept any int, and a value outside 0 to 7 adds extra characters: 7, 10, 5 gives "7105".
        return (new StringBuffer().append(owner).append(group).append(
                world)).toString();
    }
}
