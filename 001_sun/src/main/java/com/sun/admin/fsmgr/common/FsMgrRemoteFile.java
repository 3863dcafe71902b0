package com.sun.admin.fsmgr.common;

import com.sun.admin.cis.common.AdminCommonTools;

import java.io.Serializable;

/**
 * This class is used provide file info about a remote file.
 */

public class FsMgrRemoteFile implements Serializable
{
    private String name;
    private String parent;
    private boolean isDirectory;

    /**
     * Constructs remote file data such that it is independent of
     * the os-specific file representation.
     */
    public FsMgrRemoteFile(String parent, String name, boolean isDirectory) {
        this.name = name;
        this.parent = parent;
        this.isDirectory = isDirectory;
    }
    public String getName() {
        return name;
    }
    public String getParent() {
        return parent;
    }
    public boolean isDirectory() {
        return isDirectory;
    }
    /**
     * Writes one line per field between separator lines. A null field prints as "null".
     */
    public void print() {
        AdminCommonTools.CMN_HandleOutput("*************************************");
        AdminCommonTools.CMN_HandleOutput(new StringBuffer().append("name: ").append(name).toString());
        AdminCommonTools.CMN_HandleOutput(new StringBuffer().append("parent: ").append(parent).toString());
        AdminCommonTools.CMN_HandleOutput(new StringBuffer().append("isDirectory: ").append(isDirectory).toString());
        AdminCommonTools.CMN_HandleOutput("*************************************");
    }
}
