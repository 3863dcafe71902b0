package com.sun.admin.projmgr.client;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.TreePath;

/**
 * Shows a TreeTableModel as a table: each row is a row the tree shows
 * at present, so the rows change as nodes are opened and closed.
 */
public class TreeTableModelAdapter extends AbstractTableModel {

    private JTree tree;
    private TreeTableModel treeTableModel;

    /**
     * Tells the table that its rows changed when a node opens or closes
     */
    private TreeExpansionListener expansionListener =
        new TreeExpansionListener() {
            public void treeExpanded(TreeExpansionEvent event) {
                rowsChanged();
            }
            public void treeCollapsed(TreeExpansionEvent event) {
                rowsChanged();
            }
        };

    public TreeTableModelAdapter(TreeTableModel treeTableModel, JTree tree) {
        setModel(treeTableModel, tree);
    }

    /**
     * Show another model through another tree (the tree table builds a
     * new tree when its data is refreshed).
     */
    public void setModel(TreeTableModel treeTableModel, JTree tree) {
        if (this.tree != null) {
            this.tree.removeTreeExpansionListener(expansionListener);
        }
        this.treeTableModel = treeTableModel;
        this.tree = tree;
        tree.addTreeExpansionListener(expansionListener);
    }

    private void rowsChanged() {
        // The tree changes its rows while it handles the event; the
        // table reads them afterwards.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                fireTableDataChanged();
            }
        });
    }

    public int getColumnCount() {
        return treeTableModel.getColumnCount();
    }

    public String getColumnName(int column) {
        return treeTableModel.getColumnName(column);
    }

    public Class getColumnClass(int column) {
        return treeTableModel.getColumnClass(column);
    }

    public int getRowCount() {
        return tree.getRowCount();
    }

    protected Object nodeForRow(int row) {
        TreePath treePath = tree.getPathForRow(row);
        return treePath == null ? null : treePath.getLastPathComponent();
    }

    public Object getValueAt(int row, int column) {
        Object node = nodeForRow(row);
        return node == null ? null : treeTableModel.getValueAt(node, column);
    }

    public boolean isCellEditable(int row, int column) {
        Object node = nodeForRow(row);
        return node != null && treeTableModel.isCellEditable(node, column);
    }

    public void setValueAt(Object value, int row, int column) {
        Object node = nodeForRow(row);
        if (node != null) {
            treeTableModel.setValueAt(value, node, column);
        }
    }
}
