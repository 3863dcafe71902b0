package com.sun.admin.usermgr.common;

import java.io.Serializable;

/**
 * Class that represents privilege groups.
 */
public class PrivilegeGroup implements Serializable, Cloneable {
    
    private String name;
    private String prefix;
    private String description;
    
    
    // Constructor.
    public PrivilegeGroup(String name, String prefix, String description) {
        // No equals is defined, so two groups with the same fields are still different objects.
        this.name = name;
	this.prefix = prefix;
        this.description = description;
    }
    
    
    public String toString() {
        return (name);
    }
    
    
    // Get the group's name.
    public String getName() {
        return name;
    }
    
    
    // Get the group's prefix.
    public String getPrefix() {
        return prefix;
    }
    
    
    // Get the group's description.
    public String getDescription() {
        return description;
    }

    
    // Check if the given privilege name starts with this group's prefix.
    public boolean matches(String name) {
	// name and prefix must be non-null. The match is case-sensitive, and an empty prefix matches
	// every name.
	if (name.startsWith(prefix))
	    return true;
	return false;
    }

    public void debugPrint() {
        System.out.println("Name = " + name);
	System.out.println("Description = " + description);
	System.out.println("Prefix = " + prefix);
	System.out.println("");

    }
}
