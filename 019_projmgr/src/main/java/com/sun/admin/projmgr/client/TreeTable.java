package com.sun.admin.projmgr.client;

import com.sun.admin.projmgr.common.ResourceControl;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeSelectionModel;

//
//   Tree Table is a combination of a JTree and a JTable
//   so that you can have your tree object with the value object
//   show in a column next to the tree object.
//
public class TreeTable extends JTable {
    /**
     * tree draws column 0 and refreshData replaces it; the editor reads treeTable.tree at edit
     * time, so it always returns the current one.
     */
    protected TreeTableCellRenderer tree;
    protected TreeTableCellEditor editor;

    // A collection of listeners
    private ArrayList valueChangeListeners = new ArrayList();

    /**
     * Cached Class for TreeTableModel, loaded on first use; columns of this class get the tree
     * renderer and editor.
     */
    static Class treeTableModelClass;

    public TreeTable(TreeTableModel treeTableModel) {
        super();
        this.tree = new TreeTableCellRenderer(this, treeTableModel);

        // The adapter is built after the tree because it takes the tree along with the model.
        super.setModel(new TreeTableModelAdapter(treeTableModel, tree));

        // Share the tree's list selection model with the table
        TreeSelectionModel selectionModel = new DefaultTreeSelectionModel() {
            {setSelectionModel(listSelectionModel);}
        };
        // The tree's selection model wraps the table's listSelectionModel, so a row selected in
        // either stays in step.
        tree.setSelectionModel(selectionModel); //For the tree

        // Tree rows must be as tall as table rows, or the row offset used in the renderer's paint
        // would misalign.
        tree.setRowHeight(getRowHeight());
        setShowGrid(false);
        setIntercellSpacing(new Dimension(0, 0));
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        //Show the tree icon
        setDefaultRenderer(treeTableModelClass == null ?
                        (treeTableModelClass = loadClassForName("com.sun.admin.projmgr.client.TreeTableModel")) :
                        treeTableModelClass, tree);
        editor = new TreeTableCellEditor(this);
        setDefaultEditor(treeTableModelClass == null ?
                        (treeTableModelClass = loadClassForName("com.sun.admin.projmgr.client.TreeTableModel")) :
                        treeTableModelClass, editor);
    }

    /**
     * Assumes the model is a ResourceControlTreeTableModel; the cast throws otherwise. A new tree
     * is built on the refreshed data, and the existing editor is reused.
     */
    public void refreshData(ResourceControl[] resCntls) {

        ResourceControlTreeTableModel treeTableModel =
                        (ResourceControlTreeTableModel) getTreeTableModel();

        treeTableModel.refreshData(resCntls);

        this.tree = new TreeTableCellRenderer(this, treeTableModel);

        TreeSelectionModel selectionModel = new DefaultTreeSelectionModel() {
            {setSelectionModel(listSelectionModel);}
        };
        tree.setSelectionModel(selectionModel); //For the tree

        tree.setRowHeight(getRowHeight());
        setDefaultRenderer(treeTableModelClass == null ?
                        (treeTableModelClass = loadClassForName("com.sun.admin.projmgr.client.TreeTableModel")) :
                        treeTableModelClass, tree);
        setDefaultEditor(treeTableModelClass == null ?
                        (treeTableModelClass = loadClassForName("com.sun.admin.projmgr.client.TreeTableModel")) :
                        treeTableModelClass, editor);

        TreeTableModelAdapter ttmAdapterModel = (TreeTableModelAdapter) getModel();

        ttmAdapterModel.setModel(treeTableModel, tree);
        // Tells the table its whole model changed, so rows and columns are rebuilt from the new
        // tree.
        tableChanged(new TableModelEvent(ttmAdapterModel));
    }

    // Fire value change listeners
    //    at the end of the default behavior
    //
    public void valueChanged(ListSelectionEvent event) {
        super.valueChanged(event);
        // Need to have the null test for the part of the
        //      program where the JTree causes this before his collection is set up
        //
        if (valueChangeListeners == null) return;

        // Listeners get a plain EventObject whose source is this table, not the original
        // ListSelectionEvent.
        EventObject newEvent = new EventObject(this);
        for (int idx = 0; idx < valueChangeListeners.size(); idx++) {
            TreeTableSelectionListener cl =
                (TreeTableSelectionListener) valueChangeListeners.get(idx);
            cl.valueChanged(newEvent);
        }
    }

    //  Adds the listener and puts it in the collection
    public synchronized void addSelectionListener(TreeTableSelectionListener l) {
        valueChangeListeners.add(l);
    }

    //  Removes the listener and takes it out of the collection
    public synchronized void removeSelectionListener(TreeTableSelectionListener l) {
        valueChangeListeners.remove(l);
    }

    /**
     * Reports -1 while the tree column is being edited, otherwise the real editing row.
     */
    public int getEditingRow() {
        return (getColumnClass(editingColumn) == (treeTableModelClass == null ?
                (treeTableModelClass = loadClassForName("com.sun.admin.projmgr.client.TreeTableModel")):
                treeTableModelClass)) ? -1 : editingRow;
    }

    /**
     * row must be a visible tree row; getPathForRow gives null otherwise and this call then throws
     * NullPointerException.
     */
    public Object nodeForRow(int row) {
        return tree.getPathForRow(row).getLastPathComponent();
    }

    public TreeModel getTreeTableModel() {
        return tree.getModel();
    }

    // Return the text for the tip window at that location
    public String getToolTipText(MouseEvent e) {
        // Get mouse coordinates
        int row = rowAtPoint(e.getPoint());
        // Column 0 never gets a tip, and neither do null or empty values. Only column 1 asks the
        // model for a tip string, and higher columns get none.
        int col = columnAtPoint(e.getPoint());

        // Only interested in events on column 1 (the value column)
        if (col == 0) {
            return null;
        }

	Object objAtPoint = getValueAt(row,col);
        if (objAtPoint == null) {
	    return null;
	}
	String strAtPoint = objAtPoint.toString();
        if (strAtPoint.equals("")) {
	    return null;
	}
	if (col == 1) {
             // Get the parameter at the row clicked on...
             Object namecell = nodeForRow(row);
     
             // and the string describing this parameter
             return ((ResourceControlTreeTableModel) getTreeTableModel()).getToolTipStr(namecell);
	}
	return null;
    }

    // Return the location of the specified mouse event.
    // Used to determine which cell (if any) that the mouse is over.
    public Point getToolTipLocation(MouseEvent e) {
        // Determine the location of the cell specified by the mouse event.
        int row = rowAtPoint(e.getPoint());
        int col = columnAtPoint(e.getPoint());

	Object objAtPoint = getValueAt(row,col);
        if (objAtPoint == null) {
	    return null;
	}
	String strAtPoint = objAtPoint.toString();
        if (strAtPoint.equals("")) {
	    return null;
	}
        // Shift the cell location slightly up and left for the help bubble.
        Point location = getCellRect(row,col,true).getLocation();
        location.translate(-1, -2);
        return location;
    }

    /**
     * One JTree renders every row of column 0. It is laid out as tall as the table and shifted so
     * that only the row being drawn shows in the cell.
     */
    public static class TreeTableCellRenderer extends JTree implements TableCellRenderer {

        protected int visibleRow;

        public TreeTableCellRenderer(TreeTable treeTable, TreeModel model) {
            super(model);
	    this.treeTable = treeTable;
            setRootVisible(false); 
            setShowsRootHandles(true);
            DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
            renderer.setLeafIcon(null);
            setCellRenderer(renderer);
            // Expand the top level rows of the tree
            //
            for (int idx = model.getChildCount(model.getRoot())-1; idx >= 0; idx--) {
                 this.expandRow(idx);
            }
        }

        // Keep the tree at the top and as tall as the table
        public void setBounds(int x, int y, int w, int h) {
            // y is forced to 0 and the height to the table's height, so the whole tree is laid out
            // and paint can pick a row by offset.
            super.setBounds(x, 0, w, treeTable.getHeight());
        }

        public void paint(Graphics graphics) {
            // With a row height of 16 and visibleRow 3, drawing shifts up 48 pixels, putting tree
            // row 3 inside the cell.
            graphics.translate(0, -visibleRow * getRowHeight());
            super.paint(graphics);
        }

        public Component getTableCellRendererComponent(
                            JTable table, Object value,
                            boolean isSelected, boolean hasFocus, int row, int column) {
	if (isSelected) {
		setBackground(table.getSelectionBackground());
	} else {
		setBackground(table.getBackground());
	}
            // Records the row for the paint that follows; the same JTree instance is returned for
            // every row.
            visibleRow = row;
            return this;
        }

	private final TreeTable treeTable;
    }

    // TreeTableCellEditor
    //
    public static class TreeTableCellEditor extends AbstractCellEditor implements TableCellEditor {

        public TreeTableCellEditor(TreeTable ttTable) {
	    this.treeTable = ttTable;
        }

        public Component getTableCellEditorComponent(JTable table, Object value,
                                        boolean isSelected, int r, int c) {
            // Returns the live tree so clicks in the tree column reach the JTree; no value is
            // edited, which is why getCellEditorValue returns null.
            return treeTable.tree;
        }

        public Object getCellEditorValue() {
            return null;
        }
	private final TreeTable treeTable;
    }

//
// Loads a class by name, turning a missing class into a NoClassDefFoundError.
    static Class loadClassForName(String name) {
        try {
            return Class.forName(name);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
