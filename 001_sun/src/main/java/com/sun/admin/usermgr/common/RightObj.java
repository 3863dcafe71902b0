package com.sun.admin.usermgr.common;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Define a Rights Object. This is a combination of the ProfAttrObj and
 * ExecAttrObj entries.  Refer to prof_attr(4) and exec_attr(4) for more on
 * these entries.
 */
public class RightObj implements  Serializable, Cloneable {

    /**
     * Name and description start empty, not null. setProfAttr can overwrite them with the
     * profile's values.
     */
    private String strName = "";
    private String strDescription = "";
    private ProfAttrObj profAttr = null;
    private ArrayList execAttrs = null;

    /**
     * Create a new RightObj.
     */
    public RightObj() {
        profAttr = null;
        execAttrs = null;    
    }

    /**
     * Create a new RightObj and assigned the RightName.
     * @param name Right Name.
     */
    public RightObj(String name) {
        strName = name;
        profAttr = null;
        execAttrs = null;
    }

    /**
     * @return A cloned RightObj object not linked to the original object.
     */
    public Object clone() {
        try {
            // super.clone copies every field by reference. The lines below give the clone its own
            // profAttr clone and a new list, but the list holds the same elements as the original.
            RightObj cloneRightObj = (RightObj) super.clone();
            cloneRightObj.setRightName(strName);
            cloneRightObj.setRightDescription(strDescription);
	    if (profAttr != null) {
	      cloneRightObj.profAttr = (ProfAttrObj) profAttr.clone();
	    }
	    if (execAttrs != null) {
	      cloneRightObj.execAttrs = (ArrayList) execAttrs.clone();
	    }
            return cloneRightObj;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Return the exec attributes.
     */
    public ArrayList getExecAttrs() {
        // Returns the internal list; changes to it change this right.
        return execAttrs;
    }

    /**
     * Return the ProfAttrObj object, if one exists.
     */
    public ProfAttrObj getProfAttr() {
        return profAttr;
    }

    /**
     * Return the description of this Right.
     * @return The rights description.
     */
    public String getRightDescription() {
        return strDescription;
    }

    /**
     * Return the name of this Right.
     * @return The rights name.
     */
    public String getRightName() {
        return strName;
    }

    /**
     * Set the exec attributes.
     */
    public void setExecAttrs(ArrayList e) {
        execAttrs = e;
    }

    /**
     * Set the Right's ProfAttrObj.
     * @param profAttrObj ProAttrObj for this Right.
     */
    public void setProfAttr(ProfAttrObj profAttrObj) {
        profAttr = profAttrObj;
        // A null profile leaves name and description as they were. Otherwise both are taken from
        // the profile, and the description becomes null if the profile has none.
        if (profAttr != null) {
            strName = profAttr.getProfName();
            strDescription = profAttr.getLongDesc();
        }
    }

    /**
     * Set the right's description.
     * @param description The description for this Right.
     */
    public void setRightDescription(String description) {
        strDescription = description;
    }

    /**
     * Set the right's name.
     * @param name The name for this right.
     */
    public void setRightName(String name) {
        strName = name;
    }
}
