package com.sun.admin.projmgr.common;

import com.sun.admin.cis.common.sort.Sort;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * This class is used to define a project container and get and set
 * the elements within the project object.
 */
public class ProjectObj implements Serializable, Cloneable {

    
    /**
     * Max integer value that can be used for the integer
     * resource rcontrols values
     */
    static public final int MAX_PROJ_INTEGER_VALUE = 2147483647;

    /** 
     * Max length that a string can be for a project name
     */
    static public final int PROJECT_NAME_LIMIT = 64;
    
    /**
     * Minimum value a user can enter as an integer value for
     * project attributes.
     */
    static public final int MIN_PROJ_USER_INTEGER_VALUE = 100;

    /**
     * isTheDefault needs both the name and DEFAULT_ID to match, and the match is case-sensitive.
     */
    static public final String DEFAULT = "default";
    static public final String DEFAULT_ID = "3";
    
    private String strName = null;
    private String strPid = null;
    private String strDesc = null;
    /**
     * These arrays may be null. The getters replace null with an empty array and return the field
     * itself, so a change to a returned array changes this project.
     */
    private String strUsers[];
    private String strGroups[];
    private String strRoles[];
    /**
     * Rebuilt on every getProjectUsersAndRoles call, so debugPrint shows only the last result.
     */
    private String strUsersAndRoles[];
    
    private ProjectAttributeList attributes =
        new ProjectAttributeList();

    /**
     * Default constructor
     */
    public ProjectObj() {}

    /**
     * Constructor. Create a project object with the name of the project
     * @param strName name of the project to create
     */
    public ProjectObj(String strName) {
        this.strName = strName;
    }

  /**
     * Override Object clone() method to facilitate cloning ProjectObj
     * instances when necessary.
     */
    public Object clone() {
        try {
            //These should probably be explicitly cloned.
            ProjectObj obj = (ProjectObj)super.clone();
            // The string arrays stay shared with the copy. Only the attribute list gets new
            // containers, and even its ResourceControl objects are shared. The null return cannot
            // happen, because the class implements Cloneable.
            obj.attributes = (ProjectAttributeList)this.attributes.clone();
            return obj;
        } catch (CloneNotSupportedException e) {}
        return null;
    }


    /**
     * Compare this project with another project field by field.
    **/

    public boolean equals(ProjectObj to) {

	// Compare strName (project name)
	String projectName = to.getProjectName();

        // This overloads Object.equals(Object) rather than overriding it, so collections and
        // Object-typed callers still compare by identity. A null argument throws
        // NullPointerException. The first field that differs returns false.
        if (!stringComp(this.strName, projectName)) {
	    return false;
	}

	// Compare pID (project ID)
	String projectID = to.getProjectID();
	
        if (!stringComp(this.strPid, projectID)) {
	    return false;
	}

	// Compare strDesc (Project description)
	String descript = to.getProjectDescription();
	
        if (!stringComp(this.getProjectDescription(), descript)) {
	    return false;
	}

	// Compare strAttributes (project attributes)
	if (!this.attributes.equals(to.getAllProjectAttributes())) {
	    return false;
	}

	// Compare arrays
	// If fail at any point return false.
	
	String projectUsers[] = to.getProjectUsers();
	
        // Arrays compare in order, so {"a","b"} and {"b","a"} differ.
        if (!stringComp(this.getProjectUsers(), projectUsers)) {
	    return false;
	}

	String projectGroups[] = to.getProjectGroups();
	
        if (!stringComp(this.getProjectGroups(), projectGroups)) {
	    return false;
	}

	String projectRoles[] = to.getProjectRoles();
	
        if (!stringComp(this.getProjectRoles(), projectRoles)) {
	    return false;
	}

	String projectUsersAndRoles[] = to.getProjectUsersAndRoles();
	
        if (!stringComp(this.getProjectUsersAndRoles(), projectUsersAndRoles)) {
	    return false;
	}

	return true;
    }

    /**
     * Compare two strings. Return true if the two strings are exactly
     * the same. If the strings are null then consider them the same.
    **/
    public boolean stringComp(String one, String two) {
	// if both strings have the same location or are null.
	if (one == two) {
	    return true;
	}

	// If one or more are null
	if ((one == null) || (two == null)) {
	    return false;
	}

	// Check the values of the strings
	if (one.equals(two)) {
	    return true;
	}

	return false;
    }

    /**
     * Compare each strings of String arrays. Return true if the two array
     * of strings are exactly the same. If the strings are null then
     * consider them the same.
    **/
    public boolean stringComp(String one[], String two[]) {

	// if both Array of strings have the same or are
	// null then consider them equal.
	if (one == two) {
	    return true;
	}

	// if one array is null but one is not then they are not equal.
	if ((one == null) || (two == null)) {
	    return false;
	}

	// Check that their sizes are the same, if not then
	// The two String arrays are not the same.
	int sizeOne = one.length;
	
	if (sizeOne != two.length) {
	    return false;
	}

	// Check every string in the Array. If they are not the
	// same then return the Strings are not the same.
	for (int x = 0; x < sizeOne; x++) {
	    // Elements use the string overload, so two null elements at the same index count as equal.
	    if (!(stringComp(one[x], two[x]))) {
		return false;
	    }
	}

	// They are exactly the same.
	return true;
    }
    
    /**
     * Returns the current name of the project object
     * @return name of the project
     */
    public String getProjectName() {
        return strName;
    }

    /**
     * Sets or changes the current name of the project object
     * @param strName is the new project name.
     */
    public void setProjectName(String strName) {
        this.strName = strName;
    }

    /**
     * Returns a string representing the description of the project.
     * @return project description.
     */    

    public String getProjectDescription() {

        if (this.strDesc == null) {
            // A null description is replaced with "" in the field itself. After this call,
            // comparisons see "" and not null.
            this.strDesc = "";
        }    

        return this.strDesc;
    }
    
    /**
     * Stores a project description in this container.
     * @param strDesc
     */

    public void setProjectDescription(String strDesc) {
        this.strDesc = strDesc;
    }
    
    /**
     * Takes an array of strings as input.  The array of strings represent
     * users who belong to the project.
     * @param strUsers array of strings to be added as users to this project
     */

    /*
     * The strUsers array has 4 execution paths
     * Case 1) if strUser is set to null and getProjectUsers is called then it
     *         returns a new String array of lenght 0.
     * Case 2) If a user calls setProjectUsers(null)
     * Case 3) If the array was allocated and data is in it.
     * Case 4) If the data was allocated and then the size was set to 0 elements.
     */
    public void setProjectUsers(String strUsers[]) {
        this.strUsers = strUsers;
    }

    /**
     * Returns an array of strings representing the users who belong
     * to this project
     * @return array of users who belong to this project
     */

    public String[] getProjectUsers() {
        
	if (this.strUsers == null) {
            this.strUsers = new String[0];
        }

	 return this.strUsers;
    }

    /**
     * Takes an array of strings as input.  The array of strings represent
     * roles who belong to the project.
     * @param strRoles array of strings to be assigned as roles to this project
     */

    /*
     * The strRoles array has 4 execution paths
     * Case 1) if strRole is set to null and getProjectRoles is called then it
     *         returns a new String array of lenght 0.
     * Case 2) If a user calls setProjectRoles(null)
     * Case 3) If the array was allocated and data is in it.
     * Case 4) If the data was allocated and then the size was set to 0 elements.
     */
    public void setProjectRoles(String strRoles[]) {
        this.strRoles = strRoles;
    }

    /**
     * Returns an array of strings representing the roles assigned
     * to this project
     * @return array of roles assigned to this project
     */

    public String[] getProjectRoles() {
        
	if (this.strRoles == null) {
            this.strRoles = new String[0];
        }

	 return this.strRoles;
    }

    /**
     * Returns an combined array of strings containing the users and roles
     * belonging to this project.
     * @return array of users and roles belonging to this project
     */
    public String[] getProjectUsersAndRoles() {

        // Copy strUsers array of String into strUsersAndRoles
        int loop = 0;
	
	// Both sources are set to empty arrays first, so the sizes below never read null.
	if (this.strUsers == null) {
            this.strUsers = new String[0];
        }

	if (this.strRoles == null) {
            this.strRoles = new String[0];
        }

	int loopMax = Array.getLength(this.strUsers);
	// Example: 2 users and 1 role give a totalSize of 3. The users fill indexes 0 and 1, and the
	// role goes to index 2.
	int totalSize = loopMax + Array.getLength(this.strRoles);
	
	strUsersAndRoles = new String[totalSize];

	while (loop < loopMax) {
	    // Create a new String with data
	    String read = new String(this.strUsers[loop]);
	    // new String throws NullPointerException on a null element. The result shares no string
	    // objects with the source arrays.
	    strUsersAndRoles[loop] = read;
	    loop++;
	}

	// internal marks where the roles start, so loop - internal indexes strRoles from 0.
	int internal = loop;
	// continue copying the role's into the strUsersAndRoles
	while (loop < totalSize) {
	    // Create a new String with data
	    strUsersAndRoles[loop] = new String(this.strRoles[loop - internal]);
	    loop++;
	}

	// If empty will return empty array.
	return strUsersAndRoles;
    }

    /**
     * Takes an array of strings as input.  The array of strings represent
     * the groups that belong to the project.
     * @param strGroups array of strings to be added as groups to the project
     */
    public void setProjectGroups(String[] strGroups) {
        this.strGroups = strGroups;
    }

    /**
     * Returns an array of strings representing the groups belonging to the project.
     * @return array of groups belonging to the project.
     */
    public String[] getProjectGroups() {
        
	if (strGroups == null) {
            this.strGroups = new String[0];
        }
	
        return strGroups;
    }

    /**
     * Returns the project id for this project
     * @return project id.
     */
    public String getProjectID() {
        return strPid;
    }

    /**
     * Sets the project id
     * @param strPid
     */
    public void setProjectID(String strPid) {
        this.strPid = strPid;
    }
    
    /**
     * Returns an array of strings representing the attributes belonging 
     * to the project.
     * @return attributes belonging to the project.
     */
    public String[] getProjectAttributes() {
        // Recognized controls come first, sorted by name, followed by the unrecognized entries as
        // they were written.
        return attributes.getProjectAttributes();
    }


    /**
     * Set the project attributes associated with this project
     * will throw exception if bad values.
     * @param attrList array of attributes belonging to the project
     */
    
    public void setProjectAttributes(String[] attrList) throws ProjMgrException {
        // Throws if any entry is unrecognized, but only after the recognized ones are stored, so
        // the project keeps them.
        attributes.setProjectAttributes(attrList);
    }

    /**
     * Return an array of project attribute objects
     */

    public ResourceControl[] getProjectAttributeObjs() {
	return attributes.getResourceControls();
    }

    /**
     * Returns the resource control name/values
     */
    public HashMap getAllProjectAttributes() {
	// This is the live map. Entries put here directly do not reach the key list that orders the
	// output.
	return attributes.getAllProjectAttributes();
    }

    /**
     * Set a single resource control.
     */
    public void setProjectAttribute(String rctl, ResourceControl values)
	throws ProjMgrException {
	attributes.setProjectAttribute(rctl, values);
    }

    public ArrayList getUnrecognizedAttributes() {
	// Live list of the raw strings that were not stored as controls.
	return attributes.getUnrecognizedAttributes();
    }
  
    /**
     * Checks to see if this is the default project.  A project is considered
     * to be the default project if the ID is 3 and the name is
     * <tt>default</tt>.
     *
     * @return true if this is the default project. 
     */
    public boolean isTheDefault() {
        if (this.strPid != null && this.strName != null && 
            strPid.equals(DEFAULT_ID) && strName.equals(DEFAULT)) {
            return true;
        }
        return false;
    }
    
    /**
     * Debug method used to print out the contents of a
     * projectObj
     */

    public void debugPrint() {
        System.out.println("--------------------------------");
        System.out.println("Project name:  " + this.strName);
        System.out.println("Project ID:    " + this.strPid);

        if (this.strDesc != null) {
            System.out.println("Description:   " + this.strDesc);
        }
        
        if (this.strUsers != null) {
            System.out.println("List of users:");            
          
            for (int i=0; i < strUsers.length; i++) {
                System.out.println("      " + this.strUsers[i]);
            }
        }
        
        if (this.strGroups != null) {
            System.out.println("List of groups:");            
          
            for (int i=0; i < strGroups.length; i++) {
                System.out.println("      " + this.strGroups[i]);
            }
        }

        if (this.strRoles != null) {
            System.out.println("List of Roles:");            
          
            for (int i=0; i < strRoles.length; i++) {
                System.out.println("      " + this.strRoles[i]);
            }
        }

        if (this.strUsersAndRoles != null) {
            System.out.println("List of Users and Roles:");            
          
            for (int i=0; i < strUsersAndRoles.length; i++) {
                System.out.println("      " + this.strUsersAndRoles[i]);
            }
        }

        
        String[] attrs = attributes.getProjectAttributes();
        if (attrs != null && attrs.length > 0) {
            System.out.println("List of Attributes:");            
          
            for (int i=0; i < attrs.length; i++) {
                System.out.println("      " + attrs[i]);
            }
        }
        
        System.out.println("--------------------------------");
    }

    /**
     * An inner class, so each instance holds a reference to its ProjectObj. Rule: rctlKeys holds
     * exactly the keys of rctls, in sorted order. The output methods size their arrays from rctls
     * but walk rctlKeys.
     */
    private class ProjectAttributeList implements Cloneable {
	private ArrayList rctlKeys = null;
	private HashMap rctls = null;
        private ResourceControlParser parser = new ResourceControlParser();
        private ArrayList unrecognizedAttributes = new ArrayList(0);
        private final String UNRECOGNIZED_ATTR=
                "com.sun.admin.projmgr.common.unrecognized";
	
	public ProjectAttributeList() {
            this.rctlKeys = new ArrayList(0);
            this.rctls = new HashMap(0);
	}

	/*
	 * returns String[] as <rctl> = <value>,<value>, etc
	 */
	public String[] getProjectAttributes() {
            int unrec = unrecognizedAttributes.size();
            // The size counts both collections, so every slot is written while the key rule holds.
            String[] attrs = new String[rctls.size() + unrec];

            ResourceControl ctl;
            int index = 0;
            int size = rctlKeys.size();
            for (int i=0; i<size; i++) {
                String k = (String)rctlKeys.get(i);
                ctl = (ResourceControl)rctls.get(k);
                attrs[index++] = ctl.toString();
            }
            for (int i=0; i<unrec; i++) {
                attrs[index++] = (String)unrecognizedAttributes.get(i);
            }
            return attrs;
	}

	public void setProjectAttributes(String[] attrList) throws ProjMgrException {

            // A null list clears only the recognized controls. unrecognizedAttributes keeps its
            // earlier content.
            if (attrList == null) {
		rctlKeys = new ArrayList(0);
                rctls = new HashMap(0);
                return;
            }

            rctlKeys = new ArrayList(attrList.length);
            rctls = new HashMap(attrList.length);
            // From here on, replacement is wholesale: earlier controls and unrecognized entries
            // are discarded.
            unrecognizedAttributes = new ArrayList();

            // wrap exception as unrecognized attribute
            ResourceControl ctl;
            ArrayList recognized =
                new ArrayList(ResourceControl.RCTLS.length);
            // Column 0 of RCTLS holds the accepted names. The contains test below is exact and
            // case-sensitive, unlike getControlType.
            for (int i=0; i<ResourceControl.RCTLS.length; i++) {
                recognized.add(ResourceControl.RCTLS[i][0]);
            }

            String name = null;
            for(int i=0; i < attrList.length; i++) {
                try {
                    ctl = parser.parseValue(attrList[i]);
                    name = ctl.getName();
                    // The first entry for a name wins. A later duplicate is kept as raw text, so
                    // two task.max-lwps entries store one control and one unrecognized string.
                    if (recognized.contains(name) &&
                        (!rctlKeys.contains(name))) {
                        rctlKeys.add(name);
                        rctls.put(name, ctl);
                    } else {
                        unrecognizedAttributes.add(attrList[i]);
                    }
                } catch (Exception e) {
                    // A parse failure keeps the raw text, so no input entry is silently dropped.
                    name = UNRECOGNIZED_ATTR;
                    unrecognizedAttributes.add(attrList[i]);
                }
            }
            // Sorting happens before the throw, so a caller that catches the exception finds
            // ordered keys.
            sortKeys();
            if (unrecognizedAttributes.size() > 0) {
                // One exception covers every bad entry. The entries themselves are available from
                // getUnrecognizedAttributes.
                throw new ProjMgrException("EXM_RCTL_UNRECOGNIZED_VALUE");
            }
	}

        //only change when values are added or removed for Hashtable.
        public void setProjectAttribute(String rctl, ResourceControl values)
            throws ProjMgrException {
            // A control with no values means removal, so setting an empty control deletes it
            // instead of storing it. Removing an absent name does nothing.
            if (values == null || values.getNumValues() <= 0) {
                rctls.remove(rctl);
                rctlKeys.remove(rctl);
            }
            else {
                rctls.put(rctl, values);
		// Replacing an existing control must not add a second key.
		if (!rctlKeys.contains(rctl)) {
		    rctlKeys.add(rctl);
		}
		sortKeys();
            }
        }

        public HashMap getAllProjectAttributes() {
            return rctls;
        }
	
	public ResourceControl[] getResourceControls() {
	    // The array follows rctlKeys order, not the map's order.
	    ResourceControl ctls[] = new ResourceControl[rctls.size()];
	    for (int i=0; i<rctlKeys.size(); i++) {
		try {
		    ctls[i] = (ResourceControl)
			rctls.get((String)rctlKeys.get(i));
		} catch (Exception e) {
                    // continue
		}
	    }
	    return ctls;
	}

        public ArrayList getUnrecognizedAttributes() {
            return unrecognizedAttributes;
        }

        public boolean equals(HashMap to) {

	    // if the size of the hashTables are not the
	    // same then then exit and return not equal.
	    if (this.rctls.size() !=
		to.size()) {
		return false;
	    }

	    // For every item in the keys array, check
	    // if the corresponding
	    // key in the "to" array has the same values as
	    // the "this.rctls". The keys array exists to make sure
	    // that the two HashTables are EXACTLY the same size and
	    // have the same entries. ("to" does not have more key's than
	    // "rctls" or vice versa).
	    for (int x = 0; x < this.rctls.size(); x++) {

		// Get the resources control from "this.rctls" and "to"
		// HashTable.
		String keysValue = (String)this.rctlKeys.get(x);
		// With equal sizes, finding every key of this map in "to" with a matching control shows
		// the two maps hold the same entries. ResourceControl defines no equals, so controls match
		// only when they are the same object, as they are after ProjectObj.clone.
		ResourceControl contOne = (ResourceControl)this.rctls.
		    get(keysValue);

		ResourceControl contTwo = (ResourceControl)to.
		    get(keysValue);

		// If these controls are not the same
		if (contOne != null) {
		    // If to is set to null then the controls are clearly not
		    // the same.
		    if (contTwo == null) {
			return false;
		    }

		    // Compare the two strings
		    if (!contOne.equals(contTwo)) {
			return false;
		    }
		} else {
		    if (contTwo != null) {
			return false;
		    }
		}
		
	    }

	    return true;
        }

	/*
	 * Clone the two hash tables. Cloning does not make immutable data
	 * in the Hash Table but it does make a shallow copy of each entry
	 * to the new Hash Table.
	 */
	public Object clone() {
	    try {
		ProjectAttributeList attr = 
		    (ProjectAttributeList)super.clone();

		// New containers, same ResourceControl objects. A change to a control's values in one copy
		// shows in the other.
		attr.rctls = (HashMap)rctls.clone();
		attr.rctlKeys = (ArrayList)rctlKeys.clone();
                attr.unrecognizedAttributes =
                        (java.util.ArrayList)unrecognizedAttributes.clone();
                
		return attr;
	    }
	    catch (CloneNotSupportedException e) {
		return null;
	    }
	}

	/**
	 * Builds a new sorted list instead of sorting in place. getProjectAttributes and
	 * getResourceControls emit controls in this order.
	 */
	private void sortKeys() {
	    
	    // Create a Vector Data Object of the rctlKeys ArrayList
	    Vector temp = new Vector(this.rctlKeys);

	    // Sort Vector with Generic Sorting algorithm and return a sorted
	    // Vector.
	    Sort.sort(temp, 0);

	    // Create a sorted ArrayList and return the sorted vector.
	    this.rctlKeys = new ArrayList(temp);
	    
	}
    }
}
