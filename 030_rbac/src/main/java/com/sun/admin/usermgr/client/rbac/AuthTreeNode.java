package com.sun.admin.usermgr.client.rbac;

import com.sun.admin.usermgr.client.AuthAttrModelEntry;
import com.sun.admin.usermgr.client.UMgrContextHelpListener;

/**
 * An authorization of the authorizations tab's trees: its entry and its
 * index among the entries (the help listener of its description it is
 * given is not kept: nothing reads it).
 */
public class AuthTreeNode {

    private AuthAttrModelEntry authModel;
    private int subscript;

    public AuthTreeNode(AuthAttrModelEntry authModel, int subscript) {
	this.authModel = authModel;
	this.subscript = subscript;
    }

    public AuthAttrModelEntry getAuthModel() {
	return authModel;
    }

    public int getSubscript() {
	return subscript;
    }

    public void setContextHelp(UMgrContextHelpListener contextHelp) {
    }

    /**
     * The authorization's name; header names are compared as prefixes
     * when the trees are built.
     */
    public String toString() {
	return authModel.getName();
    }
}
