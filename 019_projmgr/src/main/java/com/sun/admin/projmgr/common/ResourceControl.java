package com.sun.admin.projmgr.common;

import java.util.ArrayList;
import java.util.StringTokenizer;

    /**
     * Class representing a resource control.
     * The string representation of a resource control is:
     * category.controlName=value,value,...
     */

public class ResourceControl implements Cloneable
{
    // Generic control.
    public final static String GEN_RCTL = "generic_control";
    
    // CPU time control.
    public final static String CPU_TIME_RCTL = "cpu_time_control";
    
    // time control.
    public final static String TIME_RCTL = "time_control";
    
    // File size control.
    public final static String FILE_SIZE_RCTL = "file_size_control";
    
    // Size control.
    public final static String SIZE_RCTL = "size_control";
    
    // define the categories
    public final static String[] RCTL_CATEGORIES =
	{ "process", "project", "task" };
    
    // define the resource control categories
    public final static String[][] RCTLS = {
	{"process.max-address-space", SIZE_RCTL },
	{"process.max-core-size", SIZE_RCTL },
	{"process.max-cpu-time", CPU_TIME_RCTL },
	{"process.max-data-size", SIZE_RCTL },
	{"process.max-file-descriptor", GEN_RCTL },
	{"process.max-file-size", FILE_SIZE_RCTL },
	{"process.max-stack-size", SIZE_RCTL },
	{"project.cpu-shares", GEN_RCTL },
	{"task.max-cpu-time", CPU_TIME_RCTL },
	{"task.max-lwps", GEN_RCTL }
    };
    
    // string token
    public final static String ASSIGN_DELIM = "=";
    public final static String VALUE_DELIM = ",";
    /**
     * StringTokenizer treats each character as a delimiter, so either '.' or ',' separates the
     * parts.
     */
    public final static String NAME_DELIM = ".,";
    public final static String CPU_TIME = "cpu-time";
    public final static String FILE_SIZE = "file-size";
    
    private String rctlName;
    private String category;
    private String control;
    private String controlType;
    /**
     * Elements are ResourceControlValue objects, and getValueAt casts them to that type.
     */
    private ArrayList rctlValues; // Array of type ResourceControlValue
    
    /**
     * Constructor
     */
    public ResourceControl(String name) {
	this.rctlName = name;
	
	// parseName trims rctlName. If the name does not split into exactly two parts, category and
	// control stay null.
	parseName();
	
	controlType = getControlType(rctlName);
	rctlValues = new ArrayList(3);
    }
    
    /**
     * Override Object clone() method to facilitate cloning ResourceControl
     * instances when necessary.
     */
    public Object clone() {
	try {
	    ResourceControl control = (ResourceControl)super.clone();
	    // The copy gets a new list, but its ResourceControlValue elements are shared with the
	    // original.
	    control.rctlValues = (ArrayList)this.rctlValues.clone();
	    return control;
	}
	catch (CloneNotSupportedException e) {
	    return null;
	}
    }
    

     
    /**
     * Get method that returns the rctl name.  If this
     * is a valid rctl name it can be process.max-address-space
     * task.max-cpu-time or project.cpu-shares.
     *
     * @returns rctl_name which is the name of the rctl.
     */
    public String getName() {
	return rctlName;
    }

   
    /**
     * set method to set the rctlName.
     *
     * @param name to set the name
     */
    public void setName(String name) {
	rctlName = name;
	// category and control keep their old values if the new name does not split into exactly two
	// parts.
	parseName();
	controlType = getControlType(rctlName);
    }

    
    /**
     * returns the category associated with the resource control.
     * This can be process, project or task
     *
     * @returns String type to determine what type of category.
     */
    public String getCategory() {
	return category;
    }

    /**
     * returns the control associated with the resource control.
     * This can be say max-address-space for process.max-address-space
     *
     * @returns String type to determine what type of control.
     */
    public String getControl() {
	return control;
    }

     /**
     * Get method that returns the string rate control type
     * for this syntax of the command.  The string will correspond
     * to one of the following string constants.
     * GEN_RCTL = "generic_control"
     * CPU_TIME_RCTL = "cpu_time_control"
     * TIME_RCTL = "time_control"
     * FILE_SIZE_RCTL = "file_size_control"
     * SIZE_RCTL = "size_control"
     *
     * @returns controlType. This value corresponds to the field validation
     * that needs to be done to check the syntax.
     */
    public String getControlType() {
	return controlType;
    }

    public String getControlType(String value) {
	int i;
	String type;
	
	for (i=0; i<RCTLS.length; i++) {
	    type = RCTLS[i][0];
	    // The match ignores case. Any name not in RCTLS, including a misspelled one, gets
	    // GEN_RCTL. A null value throws NullPointerException.
	    if (value.equalsIgnoreCase(type)) {
		return RCTLS[i][1];
	    }
	}
	return GEN_RCTL;
    }

    public void setControlType(String type) {
	controlType = type;
    }
    
     /**
     * get resource control value associated with this control.
     * This will resource control value objects.
     *
     * @returns control_value resource control value associated
     * with this control.
     */
    public ArrayList getValues() {
	return rctlValues;
    }

    public ResourceControlValue getValueAt(int index) {
	if (index < 0 || index >= getNumValues()) {
	    return null;
	} else {
	    return (ResourceControlValue)rctlValues.get(index);
	}
    }

    public int getNumValues() {
	return rctlValues.size();
    }

    /**
     * add a ResourceControlValue to the list of values for this
     * resource control.
     */
    public void addValue(ResourceControlValue value) {
	rctlValues.add(value);
    }

    /**
     * add a ResourceControlValue to the list of values for this
     * resource control. An out of range index is ignored.
     */
    public void addValue(int index, ResourceControlValue value) {
	// An index equal to the size appends the value at the end.
	if (index < 0 || index > rctlValues.size()) {
	    return;
	}
	rctlValues.add(index, value);
    }

    /**
     * set ResourceControlValue to the list of values for this resource
     * control.
     */
    public void setValueAt(int index, ResourceControlValue value)
	throws IndexOutOfBoundsException {
	if (index < 0 || index >= getNumValues()) {
	    throw new IndexOutOfBoundsException();
	}
	rctlValues.set(index, value);
    }

    /**
     * remove all ResourceControlValues from the list of values for this
     * resource control.
     */
    public void removeValues() {
	rctlValues.clear();
    }

    /**
     * remove ResourceControlValue from the list of values for this
     * resource control.
     *
     * @return retcode is returned from this method.  If the method is not
     * successful a -1 is returned otherwise a 0 is returned.
     */
    public int removeValue(ResourceControlValue value) {
	// Uses equals. A value not in the list gives indexOf -1, so this returns -1.
	return removeValue(rctlValues.indexOf(value));
    }

    /**
     * remove ResourceControlValue from the list of values for this
     * resource control.  Remove the ResouceControlValue element in the
     * array at position index.
     *
     * @return retcode is returned from this method.  If the method is not
     * successful a -1 is returned otherwise a 0 is returned.
     */
    public int removeValue(int index) {
	if (index < 0 || index >= getNumValues()) {
	    return -1;
	} else {
	    rctlValues.remove(index);
	    return 0;
	}
    }

     /**
     * Break the rctlName field into its resective category and control.
     * So the name: process.max-address-space will yield
     * and category of process and a control of max-address-space.
     */
    private void parseName() {
	if (rctlName == null) {
	    return;
	}

	rctlName = rctlName.trim();

	// validate Name
	if (rctlName.length() == 0) {
	    return;
	}
	StringTokenizer st = new StringTokenizer(rctlName, NAME_DELIM);
	// Exactly two tokens are needed. "process.max-address-space" gives "process" and
	// "max-address-space", while "a.b.c" or "cpu" leave the fields unchanged.
	if (st.countTokens() != 2) {
	    return;
	}

	// does the resource control contain the categories
	category = st.nextToken();
	control = st.nextToken();
    }

    /**
     * Routine to validate the name of the control.  Pass in the standard
     * control names as listed in <tt>RCTLS</tt>.
     *
     * @param name is the name of the control that the user wants to validate.
     * @exception thrown if the control name is not valid.
     */
    public void validateName(String name) throws Exception {
	if (name == null) {
	    // Errors are plain Exception objects carrying a message key, not ProjMgrException.
	    throw new Exception("EXM_RCTL_BAD_CTLNAME");
	}
	
	// trim the name value and make lower case for the search as
	// all the search fields are lower case.
        name = name.trim();
        // Every RCTLS name is lower case, so lowering here makes the exact match ignore case.
        name = name.toLowerCase();

	if (name.length() == 0) {
	    throw new Exception("EXM_RCTL_BAD_CTLNAME");
	}
	
	// search the resource control names to make sure
	// that they contain this resource control.
	for (int loop = 0; loop < RCTLS.length; loop++) {
	    // if they are equal then this is a valid name
	    if (name.equals(RCTLS[loop][0])) {
		return;
	    }
	}
	
	// search for .
	for (int loop = 0; loop < NAME_DELIM.length(); loop++) {
	    
	    // for every character in name_delim find the index in name
	    int firstIndex = name.indexOf(NAME_DELIM.charAt(loop));
	    
	    // A name not in RCTLS is still accepted when '.' or ',' appears after the first character
	    // and before the last one.
	    // So "foo.bar" passes, but ".bar" throws.
	    if (firstIndex > 0 && name.length() > firstIndex + 1) {
		return;
	    }
	}
	
	throw new Exception("EXM_RCTL_BAD_CTLNAME");
    }
    
    /**
     * Convert ResourceControl to its string representation for
     * displaying in the lists.
     */
    public String toString() {
	StringBuffer sb = new StringBuffer(rctlName);
	sb.append(ASSIGN_DELIM);
	// The format is name=v1,v2,... With no values the result ends in "=", as in "task.max-lwps=".
	if (getNumValues() > 0) {
	    sb.append(rctlValues.get(0).toString());
	}
	for (int i=1; i<getNumValues(); i++) {
	    sb.append(VALUE_DELIM);
	    sb.append(rctlValues.get(i).toString());
	}
	return sb.toString();
    }
    
}
