package com.sun.admin.usermgr.client.rbac;

import com.sun.admin.usermgr.client.UMgrMenuBar;
import com.sun.admin.usermgr.client.VUserMgr;

/**
 * The Action menu and popup menu of the rights container.
 */
public class UMgrRightMenuBar extends UMgrMenuBar {

    public UMgrRightMenuBar(VUserMgr theApp, RightContent content) {
	super(theApp, content, "menu_addright");
    }
}
