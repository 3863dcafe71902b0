package com.sun.admin.usermgr.client.rbac;

import com.sun.admin.usermgr.client.UMgrTBar;
import com.sun.admin.usermgr.client.VUserMgr;

/**
 * The tool bar of the rights container.
 */
public class UMgrRightTBar extends UMgrTBar {

    public UMgrRightTBar(VUserMgr theApp, RightContent content) {
	super(theApp, content, "tbar_addright", "addright_24.gif");
    }
}
