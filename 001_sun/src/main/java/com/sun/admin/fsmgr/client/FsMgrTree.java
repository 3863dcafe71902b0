package com.sun.admin.fsmgr.client;

import com.sun.admin.fsmgr.client.apps.AppData;
import com.sun.admin.fsmgr.client.apps.AppsCache;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Navigation tree. The root node holds the cache's root AppData, each child holds one cached
 * AppData, and selecting a node switches the main panel.
 */
public class FsMgrTree extends JTree {

    /**
     * These resource keys are also what AppData and AppsCache build app names from, so node labels
     * equal the display strings below.
     */
    public static String FSMGR_RSRC = new String("FileSystemManager");
    public static String MOUNT_RSRC = new String("MountAdministration");
    public static String SHARE_RSRC = new String("ShareAdministration");
    public static String USAGE_RSRC = new String("FileSystemUsage");

//
// Display strings for panels
//
    public static String FSMGR =
        FsMgrResourceStrings.getString(FSMGR_RSRC);
    public static String MOUNT =
        FsMgrResourceStrings.getString(MOUNT_RSRC);
    public static String SHARE =
        FsMgrResourceStrings.getString(SHARE_RSRC);
    public static String USAGE =
        FsMgrResourceStrings.getString(USAGE_RSRC);

    /**
     * Captured during field initialization, before the constructor installs FsMgrTreeCellRenderer.
     * It therefore holds the renderer already in place, which the custom one delegates to.
     */
    final TreeCellRenderer oldRenderer = getCellRenderer();

    private AppsCache appsCache;

    class FsMgrTreeCellRenderer
    implements TreeCellRenderer {
        public Component getTreeCellRendererComponent(JTree tree,
            Object obj, boolean isSelected, boolean isExpanded,
            boolean isLeaf, int row, boolean hasFocus) {
            // Let the earlier renderer build the label, then adjust only the icon and the size.
            Component comp = oldRenderer.getTreeCellRendererComponent(
                tree, obj, isSelected, isExpanded, isLeaf, row, hasFocus);
            if (comp instanceof JLabel) {
                JLabel label = (JLabel)comp;
                DefaultMutableTreeNode node = (DefaultMutableTreeNode)obj;
                obj = node.getUserObject();
                if (obj instanceof AppData) {
                    AppData appData = (AppData)obj;
                    // this is the first time we've seen this item, so
                    // set the preferred size (for every AppData item)
                    if (appData.getPreferredSize() == null) {
                        // The size is computed once per AppData from the first label drawn and
                        // then reused, so every row keeps the same height. For example, a minimum
                        // height of 16 becomes 20.
                        Dimension prefSize = label.getMinimumSize();
                        prefSize.height += 4;
                        appData.setPreferredSize(prefSize);
                    }
                    label.setIcon(appData.getAppIconSmall());
                    label.setPreferredSize(appData.getPreferredSize());
                    label.setMaximumSize(appData.getPreferredSize());
                }
            }
            return comp;
        }
    }

    static class FsMgrTreeModel
        extends DefaultTreeModel {

        private FsMgrTree tree;

        public FsMgrTreeModel(FsMgrTree tree, TreeNode node) {
            super(node);
            this.tree = tree;
        }

        /**
         * Edits arrive as plain strings. A name matching a known app restores its AppData, so the
         * icon and size rendering keep working; otherwise the node keeps the raw string.
         */
        public void valueForPathChanged(TreePath path, Object newValue) {
            DefaultMutableTreeNode node =
                (DefaultMutableTreeNode) path.getLastPathComponent();
            String appName = (String)newValue;
            AppData appData = tree.appsCache.getAppByName(appName);
            if (appData != null) {
                node.setUserObject(appData);
            } else {
                node.setUserObject(appName);
            }
            nodeChanged(node);
        }
    }

    protected class FsMgrTreeSelectionHandler
    implements TreeSelectionListener {
        public void valueChanged(TreeSelectionEvent e) {
            FsMgrTree tree = (FsMgrTree)e.getSource();
            DefaultMutableTreeNode node =
                (DefaultMutableTreeNode) e.getPath().getLastPathComponent();
            String selectedNode = node.toString();
            
            // Only additions to the selection switch panels; deselection events are ignored.
            if (e.isAddedPath()) {
                if (node != null)
                    FsMgr.getFsMgr().getClientComm().setAppFocus(
                        FsMgr.getFsMgr());
                tree.setPanel(selectedNode);
            }
        }
    }

    public FsMgrTree(AppsCache appsCache) {
        // The model stays null until the root is built, and setModel below installs it.
        super((TreeModel)null);
        this.appsCache = appsCache;
	DefaultMutableTreeNode root =
	    new DefaultMutableTreeNode(appsCache.getAppsRoot());

	for (int i=0; i<appsCache.size(); i++)
	    root.add( new DefaultMutableTreeNode(
                (AppData) appsCache.elementAt(i)));

	setModel(new FsMgrTreeModel(this, root));
        setCellRenderer(new FsMgrTreeCellRenderer());

        DefaultTreeSelectionModel sm = new DefaultTreeSelectionModel();
        // Single selection, since only one panel can be current at a time.
        sm.setSelectionMode(sm.SINGLE_TREE_SELECTION);
        setSelectionModel(sm);
        addTreeSelectionListener(new FsMgrTreeSelectionHandler());

        putClientProperty("JTree.lineStyle", "Angled");
        // Starts with the root collapsed; setSelectedNode expands it when searching.
        collapseRow(0);
    }

    /**
     * Select the specified tree node.
     */
    public void setSelectedNode(String item) {

	// first, see if this is already selected
	TreePath path = getSelectionPath();
	// An item that is already selected returns early, so no selection event fires. With no
	// selection, the root is selected first.
	if (path != null) {
	    if (item.equals(path.getLastPathComponent().toString()))
		return;
	} else
	    setSelectionRow(0);

	// now, look for matching item in tree list and select
	expandRow(0);

	// Only visible rows are searched, hence the expandRow(0) above. A name with no matching row
	// leaves the current selection as it is.
	for (int x = 0; x < getRowCount(); x++) {
            path = getPathForRow(x);
            if (item.equals(path.getLastPathComponent().toString())) {
		setSelectionPath(path);
		return;
	    }
	}
    }

    /**
     * This will be called for a change in the tree selection.
     */
    public void setPanel(String panel) {
	FsMgr fsm = FsMgr.getFsMgr();
	
	// Any other name, including the root's display name, falls back to the main panel and its
	// help.
	if (panel.equals(MOUNT)) {
	    fsm.setCurrentPanel(MOUNT);
	    fsm.addToHelpPanel("fs_ctx_main_mount");
	} else if (panel.equals(SHARE)) {
	    fsm.setCurrentPanel(SHARE);
	    fsm.addToHelpPanel("fs_ctx_main_share");
	} else if (panel.equals(USAGE)) {
	    fsm.setCurrentPanel(USAGE);
	    fsm.addToHelpPanel("fs_ctx_main_usage");
	} else {
	    fsm.setCurrentPanel(FSMGR);
	    fsm.addToHelpPanel("fs_ctx_main");
        }
    }

}
