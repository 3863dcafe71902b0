package com.sun.admin.hostmgr.client;

import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.hostmgr.common.NetworkData;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * The tree of the Host Manager. The root stands for the management scope
 * and lists its networks; its first child holds all computers of the
 * scope, the others are the networks. A network's first child holds the
 * computers on the network, the others are its subnetworks. Each node's
 * TreeNodeData carries the content panel shown when it is selected; the
 * network panels put their networks in the tree (setNetworkNodes).
 */
public class HostMgrTree extends JTree {

    class HostMgrTreeCellRenderer implements TreeCellRenderer {
	public Component getTreeCellRendererComponent(JTree tree, Object value,
	    boolean selected, boolean expanded, boolean leaf, int row,
	    boolean hasFocus) {
	    Component renderedComponent = oldRenderer.getTreeCellRendererComponent(
		tree, value, selected, expanded, leaf, row, hasFocus);
	    DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
	    TreeNodeData nodeData = (TreeNodeData) node.getUserObject();
	    JLabel label = (JLabel) renderedComponent;
	    label.setIcon(nodeData.getImageIcon());
	    label.setText(nodeData.getName());
	    if (nodeData.getPreferredSize() == null) {
		Dimension size = label.getMinimumSize();
		size.height = size.height + 4;
		nodeData.setPreferredSize(size);
	    }
	    label.setPreferredSize(nodeData.getPreferredSize());
	    return renderedComponent;
	}
    }

    private DefaultTreeModel treeModel;
    private DefaultMutableTreeNode rootNode;
    private ContentPanel currentContentPanel;
    // JTree's own renderer, captured before setCellRenderer replaces it
    private final TreeCellRenderer oldRenderer = getCellRenderer();
    private Vector listeners = new Vector();
    private ResourceBundle bundle;

    public HostMgrTree() {
	bundle = Main.getApp().getResourceBundle();

	// the scope: its networks, and all its computers as the first child
	NetworkContentPanel scopePanel = new NetworkContentPanel(null);
	rootNode = createNode(Main.getApp().getClientComm().getScopeName(),
	    scopePanel, null, "SmallScopeGif", "main_overview");
	HostContentPanel hostPanel = new HostContentPanel(null);
	rootNode.add(createNode(ResourceStrings.getString(bundle, "AllComputers"),
	    hostPanel, new NetworkData(), "SmallAllHostsGif", "main_hostlist"));
	currentContentPanel = scopePanel;

	treeModel = new DefaultTreeModel(rootNode);
	setModel(treeModel);
	setCellRenderer(new HostMgrTreeCellRenderer());
	getSelectionModel().setSelectionMode(
	    DefaultTreeSelectionModel.SINGLE_TREE_SELECTION);
	putClientProperty("JTree.lineStyle", "Angled");

	addTreeSelectionListener(new TreeSelectionListener() {
	    public void valueChanged(final TreeSelectionEvent event) {
		onTreeSelection(event);
	    }
	});
    }

    // A node with its content panel
    private DefaultMutableTreeNode createNode(String name, ContentPanel panel,
	NetworkData networkData, String iconKey, String helpName) {
	ImageIcon icon = Main.getApp().loadImageIcon(
	    ResourceStrings.getString(bundle, iconKey), "");
	DefaultMutableTreeNode node = new DefaultMutableTreeNode(
	    new TreeNodeData(name, panel, networkData, icon, helpName));
	panel.setTreeNode(node);
	return node;
    }

    /**
     * Shows the content panel of the selected node, and fills it the first
     * time it is shown.
     */
    final void onTreeSelection(TreeSelectionEvent event) {
	if (isSelectionEmpty())
	    return;

	Main.getApp().getClientComm().waitOn();
	Main.getApp().getClientComm().setAppFocus(Main.getApp());
	DefaultMutableTreeNode node =
	    (DefaultMutableTreeNode) event.getPath().getLastPathComponent();
	TreeNodeData nodeData = (TreeNodeData) node.getUserObject();
	currentContentPanel = nodeData.getContentPanel();
	fireContentPanelChanged();
	currentContentPanel.repaintView();
	Main.getApp().setContentPanel(currentContentPanel);
	Main.getApp().setHelp(nodeData.getHelpName());
	Main.getApp().getClientComm().waitOff();

	if (!currentContentPanel.isRefreshed()) {
	    // off the event thread, which the refresh would hold up
	    new Thread() {
		public void run() {
		    (new HostActionsListener(false)).actionPerformed(new ActionEvent(
			HostMgrTree.this, ActionEvent.ACTION_PERFORMED,
			HostActionsListener.REFRESH));
		}
	    }.start();
	}
    }

    public ContentPanel getCurrentContentPanel() {
	return currentContentPanel;
    }

    /**
     * Makes the networks the children of the node after its first child
     * (the computers of the node): for the scope, each network with its
     * own networks panel; for a network, each subnetwork with the panel of
     * its computers.
     */
    public void setNetworkNodes(DefaultMutableTreeNode parent, Vector networks) {
	while (parent.getChildCount() > 1) {
	    DefaultMutableTreeNode child =
		(DefaultMutableTreeNode) parent.getChildAt(1);
	    dropPanels(child);
	    parent.remove(1);
	}
	for (int i = 0; i < networks.size(); i++) {
	    NetworkData network = (NetworkData) networks.elementAt(i);
	    if (network.getNetworkAddress().length() == 0)
		continue;
	    String name = network.getNetworkAddress();
	    if (parent == rootNode) {
		DefaultMutableTreeNode node = createNode(name,
		    new NetworkContentPanel(network), network,
		    network.isStaticNetwork() ? "SmallStaticNetworkGif"
					      : "SmallDynamicNetworkGif",
		    "main_netlist");
		node.add(createNode(ResourceStrings.getString(bundle,
					"ComputersOnNetworkNode"),
		    new HostContentPanel(network), new NetworkData(),
		    "SmallAllHostsGif", "main_hostlist"));
		parent.add(node);
	    } else {
		parent.add(createNode(name, new HostContentPanel(network), network,
		    network.isStaticNetwork() ? "SmallStaticSubnetworkGif"
					      : "SmallDynamicSubnetworkGif",
		    "main_hostlist"));
	    }
	}
	treeModel.nodeStructureChanged(parent);
    }

    // The panels of a node leaving the tree stop taking updates
    private void dropPanels(DefaultMutableTreeNode node) {
	((TreeNodeData) node.getUserObject()).getContentPanel().die();
	for (int i = 0; i < node.getChildCount(); i++)
	    dropPanels((DefaultMutableTreeNode) node.getChildAt(i));
    }

    /**
     * Selects the child of the node that stands for the network: the
     * first child for one without an address (the computers of the node).
     */
    public void selectNetworkNode(DefaultMutableTreeNode parent, NetworkData network) {
	for (int i = 0; i < parent.getChildCount(); i++) {
	    DefaultMutableTreeNode child = (DefaultMutableTreeNode) parent.getChildAt(i);
	    NetworkData data = ((TreeNodeData) child.getUserObject()).getNetworkData();
	    if (data != null && data.getNetworkAddress().equals(network.getNetworkAddress())) {
		TreePath path = new TreePath(child.getPath());
		expandPath(path.getParentPath());
		setSelectionPath(path);
		scrollPathToVisible(path);
		return;
	    }
	}
    }

    private void fireContentPanelChanged() {
	HostMgrTreeEvent evt = new HostMgrTreeEvent(currentContentPanel);
	for (int i = 0; i < listeners.size(); i++)
	    ((HostMgrTreeListener) listeners.elementAt(i)).contentPanelChanged(evt);
    }

    public synchronized void addHostMgrTreeListener(HostMgrTreeListener l) {
	listeners.addElement(l);
    }
}
