package com.sun.admin.usermgr.client.rbac;

import com.sun.admin.usermgr.common.ExecAttrObj;

/**
 * A folder of the commands tab's trees, holding its commands, and the
 * execution attribute it gets when it is permitted as a whole.
 */
public class Pathname {

    public String description;
    private String path;
    private ExecAttrObj execAttr = null;

    public Pathname(String path) {
	this.path = path;
    }

    public ExecAttrObj getExecAttr() {
	return execAttr;
    }

    public void setExecAttr(ExecAttrObj execAttr) {
	this.execAttr = execAttr;
    }

    /**
     * The tree shows the folder's path.
     */
    public String toString() {
	return path;
    }
}
