package com.sun.admin.usermgr.client;

import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.usermgr.client.groups.GroupContent;
import com.sun.admin.usermgr.client.rbac.RightContent;
import com.sun.admin.usermgr.client.users.UserContent;
import com.sun.management.viper.console.VScopeNode;

import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * Builds the tool's navigation tree: the root and, under it, the users,
 * rights and groups containers; and keeps track of the node selected.
 */
public class UserMgrTree {

    private VUserMgr theApp = null;
    private VScopeNode appNode = null;
    private VScopeNode currentNode = null;

    public UserMgrTree(VUserMgr theApp) {
	this.theApp = theApp;
	ResourceBundle bundle = theApp.getResourceBundle();

	String name = ResourceStrings.getString(bundle, "BEANNAME");
	appNode = new VScopeNode(
	    null,				// parent
	    null,				// children
	    null,				// leaf
	    null,				// vmenubar
	    null,				// vtoolbar
	    null,				// popupmenu
	    theApp.loadImageIcon("usermgr_16.gif", name),
	    theApp.loadImageIcon("usermgr_32.gif", name),
	    name,				// displayname
	    ResourceStrings.getString(bundle, "DESCRIPTION"), // toolTipText
	    null,				// htmltext
	    -1,					// explorerNode
	    new AppData(name, null));		// payload
	appNode.setTool(theApp);

	addContainer(new UserContent(theApp), "users_16.gif", "users_32.gif");
	addContainer(new RightContent(theApp), "rights_16.gif",
	    "rights_32.gif");
	addContainer(new GroupContent(theApp), "groups_16.gif",
	    "groups_32.gif");

	currentNode = appNode;
    }

    // a container node showing the list of content
    private void addContainer(Content content, String smallIcon,
	String largeIcon) {
	String name = content.whatAmI();
	VScopeNode root = content.getInternalRoot();
	VScopeNode node = new VScopeNode(
	    null, null, null,
	    root.getMenuBar(),
	    root.getToolBar(),
	    root.getPopupMenu(),
	    theApp.loadImageIcon(smallIcon, name),
	    theApp.loadImageIcon(largeIcon, name),
	    name,
	    name,
	    null,
	    -1,
	    new AppData(name, content));
	node.setTool(theApp);
	content.setTreeNode(node);
	node.setInternalRoot(root);
	appNode.add(node);
    }

    /**
     * The console selected the node: its container is read the first
     * time it is shown.
     */
    public void nodeSelected(VScopeNode node) {
	if (node == null || !(node.getPayload() instanceof AppData)) {
	    return;
	}
	currentNode = node;
	Content content = getCurrentContent();
	if (content == null) {
	    theApp.setStatusBar("");
	    return;
	}
	content.updateSortPreferences();
	if (!content.isRefreshed()) {
	    content.refresh();
	} else {
	    content.updateStatusBar();
	    content.onSelection(theApp.getDisplayModel().getSelectedNodes());
	}
    }

    /**
     * The container shown, or null at the root.
     */
    public Content getCurrentContent() {
	return ((AppData) currentNode.getPayload()).getContent();
    }

    public VScopeNode getRootNode() {
	return appNode;
    }
}
