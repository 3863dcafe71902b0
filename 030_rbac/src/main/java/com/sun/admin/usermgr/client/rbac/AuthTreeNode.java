package com.sun.admin.usermgr.client.rbac;

import com.sun.admin.usermgr.client.AuthAttrModelEntry;
import com.sun.admin.usermgr.client.UMgrContextHelpListener;

/**
 * An authorization of the authorizations tab's trees: its entry, its
 * index among the entries, and the help listener of its description.
 */
public class AuthTreeNode {

    private AuthAttrModelEntry authModel;
    private int subscript;
    private UMgrContextHelpListener contextHelp = null;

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

    public UMgrContextHelpListener getContextHelp() {
	return contextHelp;
    }

    public void setContextHelp(UMgrContextHelpListener contextHelp) {
	this.contextHelp = contextHelp;
    }

    /**
     * The authorization's name; header names are compared as prefixes
     * when the trees are built.
     */
    public String toString() {
	return authModel.getName();
    }
}
