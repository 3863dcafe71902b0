package com.sun.admin.usermgr.common;

import java.io.Serializable;

/**
 * This class represents the project attributes of a user: the primary
 * (default) project and the projects the user is a member of.
 */

public class SolProjectAttr implements Serializable, Cloneable {

    private String primaryProject;
    private String[] secondaryProjects;

    /**
     * Copy this into a new object.
     */
    public Object clone() {
        SolProjectAttr clone = null;

        try {
            clone = (SolProjectAttr) super.clone();
            if (secondaryProjects != null) {
                clone.secondaryProjects = secondaryProjects.clone();
            }
        } catch (CloneNotSupportedException ex) {
        }
        return clone;
    }

    /**
     * Set the primary project name.
     *
     * @param pName name of the project
     */
    public void setPrimaryProject(String pName) {
        primaryProject = pName;
    }

    /**
     * Get the primary project name.
     *
     * @return the primary project's name, or null if none is set.
     */
    public String getPrimaryProject() {
        return primaryProject;
    }

    /**
     * Set the names of the projects the user is a member of.
     *
     * @param pNames table of project names.
     */
    public void setSecondaryProjects(String[] pNames) {
        secondaryProjects = pNames;
    }

    /**
     * Get the names of the projects the user is a member of.
     *
     * @return table of project names, or null if none is set.
     */
    public String[] getSecondaryProjects() {
        return secondaryProjects;
    }
}
