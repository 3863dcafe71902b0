/*
 * Tests two trees where leaves move from the source to the destination and their parents are
 * rebuilt on the other side. A moved leaf gets a parent holding the same user object, and a source
 * parent left empty is removed. Disabled leaves stay put, and moving a branch back merges into the
 * parent still there. findNode selects in the source tree a node that the text "umo" matches.
 */
package com.sun.admin.cis.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.junit.Test;

public class DoubleTreesTest {

    /**
     * Renders a node's children as names, each followed by its own children in parentheses when it
     * has any, recursing, so one string compares a whole tree; bin with cat and ls gives
     * "/usr/bin(cat ls)".
     */
    private String show(DefaultMutableTreeNode node) {
	StringBuffer sb = new StringBuffer();
	for (int i = 0; i < node.getChildCount(); i++) {
	    DefaultMutableTreeNode child =
		(DefaultMutableTreeNode) node.getChildAt(i);
	    sb.append(child.toString());
	    if (child.getChildCount() > 0)
		sb.append('(').append(show(child)).append(')');
	    sb.append(' ');
	}
	return sb.toString().trim();
    }

    @Test
    public void movedNodesKeepTheirParentsInBothTrees() {
	DoubleTrees trees = new DoubleTrees();
	DefaultTreeModel srcModel = (DefaultTreeModel) trees.srcTree.getModel();
	DblTreeNode srcRoot = (DblTreeNode) srcModel.getRoot();
	DblTreeNode dstRoot = (DblTreeNode) trees.dstTree.getModel().getRoot();
	DblTreeNode bin = new DblTreeNode("/usr/bin");
	DblTreeNode ls = new DblTreeNode("ls");
	DblTreeNode cat = new DblTreeNode("cat");
	bin.add(cat);
	bin.add(ls);
	DblTreeNode sbin = new DblTreeNode("/usr/sbin");
	DblTreeNode mount = new DblTreeNode("mount");
	// The disabled mount leaf is what moveAll must leave behind in the source.
	mount.setEnabled(false);
	sbin.add(mount);
	sbin.add(new DblTreeNode("umount"));
	// Nodes go in through the model so its listeners see them; the listener below is added
	// afterwards, so it records only the removals made by the moves.
	srcModel.insertNodeInto(bin, srcRoot, 0);
	srcModel.insertNodeInto(sbin, srcRoot, 1);

	final Vector removed = new Vector();
	srcModel.addTreeModelListener(new TreeModelListener() {
	    public void treeNodesChanged(TreeModelEvent e) {}
	    public void treeNodesInserted(TreeModelEvent e) {}
	    public void treeStructureChanged(TreeModelEvent e) {}
	    public void treeNodesRemoved(TreeModelEvent e) {
		// Keeps the first removed child of each event, giving the order of removals.
		removed.addElement(e.getChildren()[0].toString());
	    }
	});

	trees.initLeaf(trees.srcTree, trees.dstTree, ls);
	assertEquals("/usr/bin(cat) /usr/sbin(mount umount)", show(srcRoot));
	assertEquals("/usr/bin(ls)", show(dstRoot));
	// the new parent holds the same user object
	assertSame(bin.getUserObject(),
		   ((DblTreeNode) dstRoot.getChildAt(0)).getUserObject());

	// the last child takes its emptied parent along
	trees.initLeaf(trees.srcTree, trees.dstTree, cat);
	assertEquals("/usr/sbin(mount umount)", show(srcRoot));
	// cat comes before ls, as the two stood in the source tree.
	assertEquals("/usr/bin(cat ls)", show(dstRoot));
	// ls was removed, then cat, then its emptied parent /usr/bin as its own removal.
	assertEquals("[ls, cat, /usr/bin]", removed.toString());

	// a branch with a disabled node moves its enabled leaves only
	trees.moveAll(trees.srcTree, trees.dstTree);
	assertEquals("/usr/sbin(mount)", show(srcRoot));
	// /usr/sbin stays in the source holding mount, while a new /usr/sbin in the destination takes
	// umount.
	assertEquals("/usr/bin(cat ls) /usr/sbin(umount)", show(dstRoot));

	// moving back merges into the parent still there
	trees.moveBranch(trees.dstTree, trees.srcTree,
	    (DblTreeNode) dstRoot.getChildAt(1), true, false);
	assertEquals("/usr/sbin(mount umount)", show(srcRoot));
	assertEquals("/usr/bin(cat ls)", show(dstRoot));

	assertTrue(trees.findNode("umo"));
	// findNode reports success and leaves the match selected in the source tree.
	assertEquals("umount",
		     trees.srcTree.getLastSelectedPathComponent().toString());
    }
}
