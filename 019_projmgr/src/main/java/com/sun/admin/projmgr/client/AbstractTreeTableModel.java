package com.sun.admin.projmgr.client;

import java.util.Vector;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/**
 * Base of the tree table models: keeps the root node and the tree model
 * listeners.  Subclasses supply the children and the column values.
 * The column drawn by the tree (the one of class TreeTableModel) is
 * editable, so that clicks in it reach the tree and open or close nodes.
 */
public abstract class AbstractTreeTableModel implements TreeTableModel {

    /**
     * The root node of the tree
     */
    private Object root;

    /**
     * The registered tree model listeners
     */
    private Vector listeners = new Vector();

    public Object getRoot() {
        return root;
    }

    public void setRoot(Object root) {
        this.root = root;
    }

    public void valueForPathChanged(TreePath path, Object newValue) {
    }

    public int getIndexOfChild(Object parent, Object child) {
        for (int i = 0; i < getChildCount(parent); i++) {
            if (getChild(parent, i) == child) {
                return i;
            }
        }
        return -1;
    }

    public void addTreeModelListener(TreeModelListener l) {
        listeners.addElement(l);
    }

    public void removeTreeModelListener(TreeModelListener l) {
        listeners.removeElement(l);
    }

    public boolean isCellEditable(Object node, int column) {
        return getColumnClass(column) == TreeTableModel.class;
    }
}
