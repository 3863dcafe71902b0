package com.sun.admin.cis.common;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Two trees of DblTreeNodes, a source and a destination, between which
 * nodes are moved. A node keeps its place in the hierarchy: moving it
 * creates in the other tree the parents it needs (new nodes holding the
 * same user objects) and removes from its old tree the parents it leaves
 * empty. Siblings are kept in the order of their names. Every change goes
 * through the trees' models, so their listeners hear of each node removed
 * or inserted. Disabled nodes are never moved by a branch move.
 */
public class DoubleTrees extends JPanel {

    public JTree srcTree;
    public JTree dstTree;

    // the node the last search selected
    private Object lastFound;

    public DoubleTrees() {
	srcTree = new JTree(new DefaultTreeModel(new DblTreeNode("")));
	dstTree = new JTree(new DefaultTreeModel(new DblTreeNode("")));
	srcTree.setShowsRootHandles(true);
	dstTree.setShowsRootHandles(true);
    }

    /**
     * Selects the first row of each tree, or nothing in an empty tree.
     */
    public void setInitSelection() {
	initSelection(srcTree);
	initSelection(dstTree);
    }

    private void initSelection(JTree tree) {
	tree.clearSelection();
	if (tree.getRowCount() > 0 &&
	    ((DefaultMutableTreeNode) tree.getModel().getRoot())
		.getChildCount() > 0)
	    tree.setSelectionRow(0);
    }

    /**
     * Tells both trees that every node may show another text now.
     */
    public void refreshTrees() {
	refreshTree(srcTree);
	refreshTree(dstTree);
    }

    private void refreshTree(JTree tree) {
	DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
	Enumeration e = ((DefaultMutableTreeNode) model.getRoot())
	    .preorderEnumeration();
	while (e.hasMoreElements())
	    model.nodeChanged((DefaultMutableTreeNode) e.nextElement());
    }

    /**
     * Selects and shows the next node, after the one selected, whose name
     * contains the text: first in the source tree, then in the
     * destination tree, starting over at the top.
     *
     * @return false if no node contains the text
     */
    public boolean findNode(String text) {
	if (text == null || text.length() == 0)
	    return false;
	Vector nodes = new Vector();
	addNodes(srcTree, nodes);
	addNodes(dstTree, nodes);

	// start after the selected node
	int start = 0;
	for (int i = 0; i < nodes.size(); i++) {
	    Object[] pair = (Object[]) nodes.elementAt(i);
	    JTree tree = (JTree) pair[0];
	    if (tree.getLastSelectedPathComponent() == pair[1]) {
		if (start == 0 || pair[1] == lastFound)
		    start = i + 1;
		if (pair[1] == lastFound)
		    break;
	    }
	}
	for (int n = 0; n < nodes.size(); n++) {
	    Object[] pair = (Object[]) nodes.elementAt((start + n) % nodes.size());
	    DefaultMutableTreeNode node = (DefaultMutableTreeNode) pair[1];
	    if (node.toString().indexOf(text) >= 0) {
		JTree tree = (JTree) pair[0];
		TreePath path = new TreePath(node.getPath());
		tree.setSelectionPath(path);
		tree.scrollPathToVisible(path);
		lastFound = node;
		return true;
	    }
	}
	return false;
    }

    private void addNodes(JTree tree, Vector nodes) {
	DefaultMutableTreeNode root =
	    (DefaultMutableTreeNode) tree.getModel().getRoot();
	Enumeration e = root.preorderEnumeration();
	while (e.hasMoreElements()) {
	    Object node = e.nextElement();
	    if (node != root || tree.isRootVisible())
		nodes.addElement(new Object[] {tree, node});
	}
    }

    /**
     * Moves one node of the from tree, with what is below it, to the to
     * tree, whether enabled or not, and shows it there. Used to set up
     * the trees from stored data.
     */
    public void initLeaf(JTree from, JTree to, DblTreeNode leaf) {
	DefaultMutableTreeNode moved = moveNode(from, to, leaf);
	to.expandPath(new TreePath(
	    ((DefaultMutableTreeNode) moved.getParent()).getPath()));
    }

    /**
     * Moves a node and what is below it from one tree to the other. If
     * disabled nodes are below it, only its enabled leaves move.
     *
     * @param expand show the moved nodes in the to tree
     * @param select select the moved node in the to tree
     */
    public void moveBranch(JTree from, JTree to, DblTreeNode node,
			   boolean expand, boolean select) {
	Vector leaves = new Vector();
	if (hasDisabled(node, leaves)) {
	    for (int i = 0; i < leaves.size(); i++)
		showMoved(to, moveNode(from, to,
		    (DblTreeNode) leaves.elementAt(i)), expand, false);
	} else {
	    showMoved(to, moveNode(from, to, node), expand, select);
	}
    }

    /**
     * Moves every enabled node of the from tree to the to tree.
     */
    public void moveAll(JTree from, JTree to) {
	DefaultMutableTreeNode root =
	    (DefaultMutableTreeNode) from.getModel().getRoot();
	DblTreeNode[] children = new DblTreeNode[root.getChildCount()];
	for (int i = 0; i < children.length; i++)
	    children[i] = (DblTreeNode) root.getChildAt(i);
	for (int i = 0; i < children.length; i++)
	    moveBranch(from, to, children[i], true, false);
    }

    private void showMoved(JTree to, DefaultMutableTreeNode moved,
			   boolean expand, boolean select) {
	TreePath path = new TreePath(moved.getPath());
	if (expand) {
	    Enumeration e = moved.breadthFirstEnumeration();
	    while (e.hasMoreElements()) {
		DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
		if (!n.isLeaf())
		    to.expandPath(new TreePath(n.getPath()));
	    }
	    to.expandPath(path.getParentPath());
	}
	if (select) {
	    to.setSelectionPath(path);
	    to.scrollPathToVisible(path);
	}
    }

    /**
     * True if the node or one below it is disabled; the enabled leaves
     * are collected on the way.
     */
    private boolean hasDisabled(DblTreeNode node, Vector leaves) {
	boolean disabled = false;
	Enumeration e = node.depthFirstEnumeration();
	while (e.hasMoreElements()) {
	    DblTreeNode n = (DblTreeNode) e.nextElement();
	    if (!n.isEnabled())
		disabled = true;
	    else if (n.isLeaf())
		leaves.addElement(n);
	}
	return disabled;
    }

    /**
     * Does the move; returns the node that now stands for it in the to
     * tree (the node itself, or the node it was merged into).
     */
    private DefaultMutableTreeNode moveNode(JTree from, JTree to,
					    DblTreeNode node) {
	DefaultTreeModel fromModel = (DefaultTreeModel) from.getModel();
	DefaultTreeModel toModel = (DefaultTreeModel) to.getModel();

	// the parents the node needs in the to tree
	SelPTreeNode place = new SelPTreeNode();
	place.newparent = (DblTreeNode) toModel.getRoot();
	Object[] path = node.getPath();
	for (int i = 1; i < path.length - 1; i++) {
	    DblTreeNode parent = (DblTreeNode) path[i];
	    DblTreeNode twin = findChild(place.newparent, parent.getUserObject());
	    if (twin == null) {
		twin = new DblTreeNode(parent.getUserObject());
		twin.setEnabled(parent.isEnabled());
		insertSorted(toModel, place, twin);
	    }
	    place.newparent = twin;
	}

	DefaultMutableTreeNode oldParent =
	    (DefaultMutableTreeNode) node.getParent();
	fromModel.removeNodeFromParent(node);
	DefaultMutableTreeNode moved = mergeInto(toModel, place, node);

	// drop the parents the move left empty
	while (oldParent != fromModel.getRoot() &&
	       oldParent.getChildCount() == 0) {
	    DefaultMutableTreeNode next =
		(DefaultMutableTreeNode) oldParent.getParent();
	    fromModel.removeNodeFromParent(oldParent);
	    oldParent = next;
	}
	return moved;
    }

    /**
     * Puts a detached node under place.newparent, or, if a node with the
     * same user object is there already, its children under that one.
     */
    private DefaultMutableTreeNode mergeInto(DefaultTreeModel model,
					     SelPTreeNode place,
					     DblTreeNode node) {
	DblTreeNode twin = findChild(place.newparent, node.getUserObject());
	if (twin == null) {
	    insertSorted(model, place, node);
	    return node;
	}
	while (node.getChildCount() > 0) {
	    DblTreeNode child = (DblTreeNode) node.getChildAt(0);
	    node.remove(0);
	    SelPTreeNode below = new SelPTreeNode();
	    below.newparent = twin;
	    mergeInto(model, below, child);
	}
	return twin;
    }

    private DblTreeNode findChild(DefaultMutableTreeNode parent,
				  Object userObject) {
	for (int i = 0; i < parent.getChildCount(); i++) {
	    DblTreeNode child = (DblTreeNode) parent.getChildAt(i);
	    if (child.getUserObject() == userObject)
		return child;
	}
	return null;
    }

    /**
     * Inserts the node under place.newparent before the first sibling
     * whose name sorts after it; place.index is set to where it went.
     */
    private void insertSorted(DefaultTreeModel model, SelPTreeNode place,
			      DblTreeNode node) {
	String name = node.toString();
	place.index = 0;
	while (place.index < place.newparent.getChildCount() &&
	       place.newparent.getChildAt(place.index).toString()
		   .compareTo(name) <= 0)
	    place.index++;
	model.insertNodeInto(node, place.newparent, place.index);
    }
}
