/*
 * A JTree with one root node whose TreeNodeData carries a SerialContentPanel holding a table view.
 * A selection change runs onTreeSelection on a new thread after a 100 ms pause. That method makes
 * the selected node's panel current, notifies registered SerialMgrTreeListeners, updates the
 * application's panel and help, and triggers a "Refresh" action the first time a panel is shown.
 * Rendering delegates to the JTree's default renderer and then applies the node's icon, name and a
 * cached size.
 */
package com.sun.admin.serialmgr.client;

import com.sun.admin.cis.common.ResourceStrings;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 *
 * This class represents the tree viewer for the Serial Manager.
 *
 */


public class SerialMgrTree extends JTree {


    /**
     * Assumes every node holds a TreeNodeData and that the default renderer returns a JLabel. The
     * size is computed once per node as the label's minimum size plus 4 pixels of height, for
     * example 16 becomes 20, and then reused.
     */
    class SerialMgrTreeCellRenderer implements TreeCellRenderer {
	public Component getTreeCellRendererComponent(
				 javax.swing.JTree tree,
                                 Object value,
                                 boolean selected,
                                 boolean expanded,
                                 boolean leaf,
                                 int row,
                                 boolean hasFocus) {
	    Component renderedComponent = oldRenderer.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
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
	    label.setMaximumSize(nodeData.getPreferredSize());
    
	    return renderedComponent;    

	}

    }

    
    static class SerialMgrTreeModel extends DefaultTreeModel {
	
	private SerialMgrTree tree;
	public SerialMgrTreeModel(SerialMgrTree tree, TreeNode root){
	    super(root);
	    this.tree = tree;
	}



	/**
	 * A node holding TreeNodeData keeps that object, so the edited value is dropped. Only a node
	 * without one gets the new value stored as a String. nodeChanged then repaints the node.
	 */
	public void valueForPathChanged(TreePath path, Object newValue) {
            DefaultMutableTreeNode node =
                (DefaultMutableTreeNode)path.getLastPathComponent();
            TreeNodeData data = (TreeNodeData) node.getUserObject();
            if (data != null) {
                node.setUserObject(data);
            } else {
                node.setUserObject((String)newValue);
	    }
            nodeChanged(node);
        }

	
    }
    

    private DefaultTreeModel treeModel;
    private ContentPanel currentContentPanel;
    /**
     * Field initialisers run after the JTree constructor has installed its default renderer, so
     * this captures that renderer before the constructor body replaces it.
     */
    private final TreeCellRenderer oldRenderer = getCellRenderer();
    private Vector listeners = new Vector();
    private ImageIcon programIcon;


    public SerialMgrTree() {
        //Set tree attributes
        //Create icon for root
        ResourceBundle bundle = Main.getApp().getResourceBundle();
	programIcon = Main.getApp().loadImageIcon(ResourceStrings.getString(bundle, "SmallProgramGif"), "");
	ContentPanel contentPanel = new SerialContentPanel();
	SerialTableView tableView = new SerialTableView();
	contentPanel.addView(tableView);

        //Create tree node
	String toolName = ResourceStrings.getString(bundle, "toolname");
	TreeNodeData nodeData = new TreeNodeData(toolName, contentPanel, null, programIcon, "overview");
	DefaultMutableTreeNode node = new DefaultMutableTreeNode(nodeData);
        contentPanel.setTreeNode(node);
	currentContentPanel = contentPanel;
	setModel(new SerialMgrTreeModel(this, node));
	setCellRenderer(new SerialMgrTreeCellRenderer());
	(getSelectionModel()).setSelectionMode(DefaultTreeSelectionModel.SINGLE_TREE_SELECTION);
	putClientProperty("JTree.lineStyle", "Angled");
	// Collapses the root row so the tree starts with the root's children hidden.
	collapseRow(0);

	addTreeSelectionListener(
	    new TreeSelectionListener() {
		public void valueChanged(final TreeSelectionEvent event) {
		    // The handler runs on a new thread after sleeping 100 ms, and any interruption of the
		    // sleep is ignored.
		    new Thread() {

		          public void run() {
			      try {
			          Thread.sleep(100);
			      } catch (Exception e) {}

		              onTreeSelection(event);
		          }

		    }.start();

		}
	    }
	);    
	// Sends a "Delete" action to a new SerialActionsListener when the Delete key is released while
	// focus is in the tree or one of its descendants.
	registerKeyboardAction(new SerialActionsListener(), "Delete", 
	    KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0, true), WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }



    final void onTreeSelection(TreeSelectionEvent event) {

	// An empty selection, such as a cleared one, leaves the current panel unchanged.
	if (isSelectionEmpty()) {
	    return;			     // get outta' here
	}

	Main.getApp().getClientComm().waitOn();
	Main.getApp().getClientComm().setAppFocus(Main.getApp());

	TreePath path = event.getPath();
	DefaultMutableTreeNode node = 
	    (DefaultMutableTreeNode) path.getLastPathComponent();
	TreeNodeData nodeData = (TreeNodeData) node.getUserObject();
	currentContentPanel = nodeData.getContentPanel();
	fireContentPanelChanged();
	currentContentPanel.repaintView();
	Main.getApp().setContentPanel(currentContentPanel);
	Main.getApp().setHelp(nodeData.getHelpName());
	// The wait state is turned off before the first refresh, which is sent only while the new
	// panel reports it has not been refreshed.
	Main.getApp().getClientComm().waitOff();
        // Load the data the first time the panel is shown
	if(currentContentPanel.isRefreshed() == false)
	{
	    ActionEvent p_evt =
	    new ActionEvent(this,
        	    ActionEvent.ACTION_PERFORMED,
            	    "Refresh");
    	    SerialActionsListener al = new SerialActionsListener();
    	    al.actionPerformed(p_evt);
	}
    }



    public ContentPanel getCurrentContentPanel() {
	return currentContentPanel;
    }


    /**
     * Each listener, in registration order, gets an event carrying the panel that was just made
     * current.
     */
    private void fireContentPanelChanged() {
	SerialMgrTreeEvent evt = new SerialMgrTreeEvent(currentContentPanel);
	int i;

	for (i = 0; i < listeners.size(); i ++) {
	    ((SerialMgrTreeListener) listeners.elementAt(i)).contentPanelChanged(evt);
	}

	return;
    }


    public synchronized void addSerialMgrTreeListener(SerialMgrTreeListener l) {
	listeners.addElement(l);
    }


    public synchronized void removeSerialMgrTreeListener(SerialMgrTreeListener l) {
	listeners.removeElement(l);
    }

}
