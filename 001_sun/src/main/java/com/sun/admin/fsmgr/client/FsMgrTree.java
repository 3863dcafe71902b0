package com.sun.admin.fsmgr.client;

import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.fsmgr.client.mount.MountContent;
import com.sun.admin.fsmgr.client.share.ShareContent;
import com.sun.admin.fsmgr.client.usage.UsageContent;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.util.ResourceManager;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * Scope tree of the console tool. The root node holds an AppContent and has
 * one child each for mounts, shares and usage; selecting a node refreshes its
 * content the first time and re-reports the selection afterwards.
 */
public class FsMgrTree {

    /**
     * Resource keys of the node names.
     */
    public static String FSMGR_RSRC = new String("FileSystemManager");
    public static String MOUNT_RSRC = new String("MountAdministration");
    public static String SHARE_RSRC = new String("ShareAdministration");
    public static String USAGE_RSRC = new String("FileSystemUsage");

    private VFsMgr theApp;

    private VScopeNode currentNode = null;

    /**
     * The root node of the tree.
     */
    protected VScopeNode appNode = null;

    public FsMgrTree(VFsMgr tool) {
	theApp = tool;

	ResourceBundle bundle = tool.getResourceBundle();
	ImageIcon smallIcon = tool.loadImageIcon("fsmgr_16.gif");
	ImageIcon largeIcon = tool.loadImageIcon("fsmgr_32.gif");

	// Create the root node
	Content content = new AppContent(tool);
	TreeNodeData tnd = new TreeNodeData(
	    ResourceStrings.getString(bundle, "BEANNAME"), content,
	    smallIcon, largeIcon, "fs_ctx_main");

	appNode = new VScopeNode(null,		// parent
				 null,		// properties panel
				 null,		// menu
				 null,		// menu bar
				 null,		// tool bar
				 null,		// popup menu
				 smallIcon,
				 largeIcon,
				 tnd.getName(),
				 ResourceStrings.getString(bundle, "DESCRIPTION"),
				 null,		// properties title
				 -1,		// number of contained objects
				 tnd);
	appNode.setToolTipText(ResourceStrings.getString(bundle, "DESCRIPTION"));
	appNode.setHTMLText(ResourceManager.getLocalizedTextFile(
	    "html/" + tnd.getHelpName() + ".html", tool.getClass()));
	appNode.setTool(tool);
	content.setTreeNode(appNode);
	currentNode = appNode;

	// Mounts at index 0 and shares at index 1; VFsMgr.setProperties
	// reads their tool bars by these positions.
	addNode(new MountContent(tool), MOUNT_RSRC, "mount_admin_16.gif",
	    "mount_admin_32.gif", "fs_ctx_main_mount");
	addNode(new ShareContent(tool), SHARE_RSRC, "share_admin_16.gif",
	    "share_admin_32.gif", "fs_ctx_main_share");
	addNode(new UsageContent(tool), USAGE_RSRC, "usage_admin_16.gif",
	    "usage_admin_32.gif", "fs_ctx_main_usage");

	tool.addNavigationSelectionListener(new NavigationSelectionListener() {
	    public void valueChanged(VScopeNode node) {
		new FsMgrTreeSelectionThread(node, FsMgrTree.this).start();
	    }

	    public void toolStopped() {
	    }

	    public void toolDestroyed() {
	    }
	});
    }

    /**
     * Adds a child of the root for one content; the content's own root
     * node becomes the child's internal root, which the result pane shows,
     * and lends the child its menu bar and tool bar.
     */
    private void addNode(Content content, String nameKey, String smallGif,
			 String largeGif, String helpName) {

	ResourceBundle bundle = theApp.getResourceBundle();
	ImageIcon smallIcon = theApp.loadImageIcon(smallGif);
	ImageIcon largeIcon = theApp.loadImageIcon(largeGif);
	TreeNodeData tnd = new TreeNodeData(
	    ResourceStrings.getString(bundle, nameKey), content,
	    smallIcon, largeIcon, helpName);

	VScopeNode internalRoot = content.getInternalRoot();
	VScopeNode node = new VScopeNode(null,
					 null,
					 null,
					 internalRoot.getMenuBar(),
					 internalRoot.getToolBar(),
					 null,
					 smallIcon,
					 largeIcon,
					 tnd.getName(),
					 null,
					 null,
					 -1,
					 tnd);
	node.setHTMLText(ResourceManager.getLocalizedTextFile(
	    "html/" + helpName + ".html", theApp.getClass()));
	node.setTool(theApp);
	content.setTreeNode(node);
	node.setInternalRoot(internalRoot);
	appNode.add(node);
    }

    /**
     * Runs on the FsMgrTreeSelectionThread started for each selection; one
     * at a time, and only for the node the console still shows, since a
     * later selection's thread may overtake an earlier one.
     */
    synchronized void onNodeSelected(VScopeNode node) {

	if (node != theApp.getDisplayModel().getSelectedNavigationNode()) {
	    return;
	}
	currentNode = node;
	TreeNodeData tnd = (TreeNodeData)node.getPayload();
	Content content = tnd.getContent();
	content.updateInfoBar();
	content.updateSortPreferences();

	// The first visit fetches the content; later visits only pass on
	// the current selection.
	if (!content.isRefreshed()) {
	    ActionEvent refreshEvent = new ActionEvent(node,
		ActionEvent.ACTION_PERFORMED, FsMgrActionsListener.REFRESH);
	    new FsMgrActionsListener(theApp, false).actionPerformed(refreshEvent);
	} else {
	    content.onSelection(theApp.getDisplayModel().getSelectedNodes());
	}
    }

    public Content getCurrentContent() {
	return ((TreeNodeData)getCurrentNode().getPayload()).getContent();
    }

    public VScopeNode getCurrentNode() {
	return currentNode;
    }

    public VScopeNode getRootNode() {
	return appNode;
    }
}
