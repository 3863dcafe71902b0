package com.sun.admin.usermgr.common;

import java.io.Serializable;

/**
 * Class that represents Privilege(s).
 */
public class Privilege implements Serializable, Cloneable {

    // Predefined privilege sets
    public static final String PRIVS_ALL = "all";	// The set of all privs.
    public static final String PRIVS_NONE = "none";	// The null set.
    public static final String PRIVS_ZONE = "zone";
    public static final String PRIVS_BASIC = "basic";

    // Privilege set parsing symbols
    public static final String PRIVS_NEG1 = "!";
    public static final String PRIVS_NEG2 = "-";
    public static final String PRIVS_POS = "+";
    public static final String PRIVS_SEP = ",";

    // Holds the privilege name
    private String name;

    // Holds the privilege number
    private int number;
    
    // Holds the description for the privilege
    private String description;
    
    
    /** Constructor
    * @param name the name for the privilege.
     * @param number the number for the privilege.
     * @param desc the description for the privilege.

     */
    public Privilege(String name, int number, String desc) {
        this.name = name;
	this.number = number;
	this.description = desc;
    }
    
    
    /**
     * Shows only the name, without the number or description.
     */
    public String toString() {
        return (name);
    }
    
    
    // Returns a clone of this object.
    public Object clone() {
	// The new object refers to the same immutable strings, so it compares equal to this one.
	return (new Privilege(name, number, description));
    }
    
    
    /** Get the name
     * @return the privilege name
     */
    public String getName() {
        return name;
    }
    
    
    /** Get the privilege description
     * @return This privilege's description.
     */
    public String getDescription() {
        return description;
    }


    // Get the privilege number
    public int getNumber() {
        return number;
    }


    // Check if this privilege is part of the passed-in privilege group.
    public boolean isInGroup(PrivilegeGroup group) {
	// group must be non-null. Only the name prefix is checked, never the number.
	return group.matches(this.name);
    }

    // Returns true if two Privilege objects share the same name and number.
    public boolean equals(Object obj) {
	boolean retVal = false;

	// The description is not compared. The other object's name must be non-null.
	if ((obj != null) && (obj instanceof Privilege)) {
	    Privilege p = (Privilege)obj;

	    // If name and number are the same
	    if ((p.getName().equals(this.name)) &&
		(p.getNumber() == this.number)) {
		retVal = true;
	    }
	}

	return retVal;
    }

    public int hashCode() {
	// Example: number 3 with name "x" hashes the string "3 x". This uses the same fields as
	// equals, so equal privileges hash alike.
	return ((String.valueOf(this.number) + " " + this.name).hashCode());
    }

    public void debugPrint() {
        System.out.println("Priv num = " + number);
	System.out.println("Priv name = " + name);
	System.out.println("");

    }
}
