package com.sun.admin.logviewer.client;

import com.sun.admin.logviewer.common.LogVResourceStrings;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;

/**
 * log viewer main tree
 */
public class LogVTree extends JTree {
    // ----  Variables Declarations --------- ---------------------------//
    // instance variables
    DefaultTreeModel treeModel;
    DefaultTreeSelectionModel treeSelectionModel;
    // end of variables declaration

    // ----  Methods --------- ---------------------------//
    /**
     * Constructs a LogVTree
     */
    public LogVTree() {
	// Built with no model so the root node can be created first; the real model is installed just
	// below.
	super((TreeModel)null); 
	LogVTreeNode rootNode = new LogVTreeNode(this, LOGVIEWER, true);
	treeModel = new DefaultTreeModel(rootNode); 
	setModel(treeModel); 
	setCellRenderer(new LogVTreeCellRenderer());
	// make sure only single selection enabled.
	treeSelectionModel = new DefaultTreeSelectionModel();
	// Only one node can be selected, so the last path component in the handler is the whole
	// selection.
	treeSelectionModel.setSelectionMode(
	    DefaultTreeSelectionModel.SINGLE_TREE_SELECTION);
	setSelectionModel(treeSelectionModel); 
	addTreeSelectionListener(new LogVTreeSelectionHandler());
    }

    public void setPanel(String name) {
        LogVMainPanel.instance();
	name.equals(LOGVIEWER);
    }

    /*-------------  inner class  LogVTreeSelectionHandler  ------------------*/
    protected class LogVTreeSelectionHandler
                        implements TreeSelectionListener {
        public void valueChanged(TreeSelectionEvent e) {
            LogVTree tree = (LogVTree) e.getSource();
            // The cast assumes every node in the model is a LogVTreeNode.
            LogVTreeNode currentNode = (LogVTreeNode) e.getPath().
						      getLastPathComponent();
	    String name = currentNode.getName();
	    // set the panel corresponding to the tree node selected
            if (e.isAddedPath()) {
		// give the application the focus.
                LogVMainPanel.instance().clientComm.setAppFocus(LogVMainPanel.instance());

	        tree.setPanel(name);
		// update the status panel of the log panel
		if (LogVMainPanel.instance().getLogPanel() != null)
		    LogVMainPanel.instance().getLogPanel().setStatusPanel();
	    }
	}
    }
    // end of LogVTreeSelectionHandler inner class

    /*-------------  inner class  LogVTreeNode  ------------------------*/
    protected static class LogVTreeNode extends DefaultMutableTreeNode {
        // --- Constructors ---
	/**
	 * Constructor which initialises a Tree node
	 */
	public LogVTreeNode(
	    LogVTree tree, String name, boolean isLeaf) {
	    this.tree = tree;
	    this.name = name;
	    this.isLeaf = isLeaf;
	}

	// --- Accessors ---
	/** get name of the Tree node
	 */
	public String getName() {
	    return name;
	}

	/** check if the tree node is leaf
	 */
	public boolean isLeaf() {
	    return isLeaf;
	}

	/** check if the tree node allow children
	 */
	public boolean getAllowsChildren() {
	    // A node allows children exactly when it is not a leaf.
	    if (isLeaf)
		return false;
	    else
		return true;
	}

	/** return string
	 */
	public String toString() {
	    return name;
	}
	
        String name;
        boolean isLeaf;
	private LogVTree tree;
    }
    // end of LogVTreeNode inner class

    /*-------------  inner class  LogVTreeCellRenderer  ------------------*/
    private class LogVTreeCellRenderer implements TreeCellRenderer {
	/**
	 * Loaded when the renderer is created; a height of -1 means loading failed, and the
	 * constructor then sets the icon to null so rows show no icon.
	 */
	private ImageIcon appIcon =
	    LogVMainPanel.instance().loadImageIcon("log_viewer.gif", "Application Icon");
	private Dimension dim;

	public LogVTreeCellRenderer() {
	    if (appIcon.getIconHeight() == -1) {
		appIcon = null;
	    }
	}

        public Component getTreeCellRendererComponent(JTree tree,
						      Object value,
						      boolean isSelected,
						      boolean expanded, 
						      boolean leaf, int row,
						      boolean hasFocus) {
	    
	    Component comp = oldRenderer.getTreeCellRendererComponent(tree, value, isSelected, expanded, leaf, row, hasFocus);
	    
	    if(comp instanceof JLabel) {
		JLabel componentJLabel = (JLabel)comp;
		((DefaultMutableTreeNode)value).getUserObject();
		// Measured once from the first label rendered and reused for every row, e.g. a minimum
		// height of 16 gives 20. The same Dimension object serves as both the preferred and the
		// maximum size.
		if(dim == null){
		    // calculate the preferred size of the renderer
		    dim = componentJLabel.getMinimumSize();
		    dim.height += 4; // add some vertical padding
		}
		componentJLabel.setIcon(appIcon);
		componentJLabel.setPreferredSize(dim);
		componentJLabel.setMaximumSize(dim);
	    }
	    return comp;
	}
    }
    // end of Renderer inner class

   public static String LOGVIEWER = LogVResourceStrings.getString("toolname");
   /**
    * Field initializers run after JTree's constructor and before this constructor's body, so this
    * captures the renderer JTree installed before setCellRenderer replaces it. The custom renderer
    * delegates to it.
    */
   final TreeCellRenderer oldRenderer = getCellRenderer();
    // end of variables declaration
}
// end of LogVTree class
