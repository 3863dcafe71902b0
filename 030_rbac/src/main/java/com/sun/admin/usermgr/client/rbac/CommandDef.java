package com.sun.admin.usermgr.client.rbac;

import com.sun.admin.usermgr.common.ExecAttrObj;

/**
 * A command of the commands tab's trees: its name, the folder it is in,
 * a description, and the execution attribute it gets once permitted.
 */
public class CommandDef {

    public String path;
    public String description;
    private String name;
    private ExecAttrObj execAttr = null;

    public CommandDef(String name) {
	this.name = name;
    }

    public ExecAttrObj getExecAttr() {
	return execAttr;
    }

    public void setExecAttr(ExecAttrObj execAttr) {
	this.execAttr = execAttr;
    }

    /**
     * The tree shows the command's name.
     */
    public String toString() {
	return name;
    }
}
