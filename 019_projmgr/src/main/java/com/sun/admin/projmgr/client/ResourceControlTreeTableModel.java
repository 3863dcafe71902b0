package com.sun.admin.projmgr.client;

import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.projmgr.common.ResourceControl;
import com.sun.admin.projmgr.common.ResourceControlValue;

import java.util.ResourceBundle;

/**
 * The resource control tree table's model
 */

public class ResourceControlTreeTableModel extends AbstractTreeTableModel
    implements TreeTableModel {

    /**
     * Types of the columns.
     */
    protected static final Class[]  COLUMN_TYPES = new Class[] {
	TreeTableModel.class, String.class};

    /**
     * The column names.
     */
    private String[] columnNames;

    /**
     * The index of the name column
     */
    public static final int NAME_COLUMN = 0;
    /**
     * The index of the value column
     */
    public static final int VALUE_COLUMN = 1;

    /**
     * Special flag string to denote categories on the Resource Control Tab
     */
    public static final String RCTL_CATEGORY_FLAG =
	"com.sun.admin.projmgr.client.category";

    /**
     * The data
     */
    private ResourceControl[] rctls = null;

    private ResourceControlDisplay rctlDisplay;
    private ResourceBundle bundle;

    /**
     * Construct the resource control tree table model
     */
    public ResourceControlTreeTableModel(ResourceBundle b) {

        // create the root node
	setRoot(new ResourceControlData("", true));

        bundle = b;
	rctlDisplay = new ResourceControlDisplay(bundle);

	// set column titles
	columnNames = new String[2];
	columnNames[0] = ResourceStrings.getString(b, "proj_rctl_col");
	columnNames[1] = ResourceStrings.getString(b, "proj_value_col");

    }

    /**
     * Construct the resource control tree table model and add with data
     */
    public ResourceControlTreeTableModel(ResourceBundle b, ResourceControl[] rctls) {

        this(b);

	this.rctls = rctls;

	// With null data the model keeps only the root: no category nodes
	// are added.
	if (rctls == null) {
	    return;
	}

	// add the categories to the root
	ResourceControlData root = (ResourceControlData)getRoot();
	// Category nodes are added in RCTL_CATEGORIES order. refreshData clears and refills these
	// nodes, adding them first if they are missing.
	for (int i=0;i<ResourceControl.RCTL_CATEGORIES.length;i++) {
	    root.addChild(new ResourceControlData(
		    ResourceControl.RCTL_CATEGORIES[i], true));
	}

	// create data
	refreshData(rctls);
    }

    /*
     * TreeNode interface... The methods below are used to implement a series
     * of TreeNode methods the model controls.
     */
    public Object getChild(Object node, int i) {
        return getChildren(node)[i];
    }

    protected Object[] getChildren(Object node) {
	ResourceControlData rctdata = (ResourceControlData)node;
        return rctdata.getChildren();
    }

    public int getChildCount(Object node) {
        Object[] children = getChildren(node);
        return children == null ? 0 : children.length;
    }

    public boolean isLeaf(Object node) {
	ResourceControlData rctdata = (ResourceControlData)node;
	// Category nodes are never leaves, even when no control falls under them.
	if (rctdata.isCategory())
	    return false;

        if (rctdata.getChildren() == null ||
	    rctdata.getChildren().length == 0) {
	    return true;
	} else {
	    return false;
	}
    }

    /*
     * TableModel interface...
     */
    public int getRowCount() {
	return rctls == null ? 0 : rctls.length;
    }

    public int getColumnCount() {
	return columnNames.length;
    }

    public String getColumnName(int column) {
	if (column >= 0 && column < columnNames.length)
	    return(columnNames[column]);
	return null;
    }

    public Class getColumnClass(int column) {
	if (column >= 0 && column < columnNames.length)
	    return(COLUMN_TYPES[column]);
	return null;
    }

    /**
     * Returns the value to be displayed for node <code>node</code>,
     * at column number <code>column</code>.
     */
    public Object getValueAt(Object node, int column) {
	switch (column) {
	case NAME_COLUMN:
	    return ((ResourceControlData)node).getName();
	case VALUE_COLUMN:
	    if (((ResourceControlData)node).isCategory()) {
		return "";
	    } else {
		return ((ResourceControlData)node).getValue();
	    }
	}
	return null;
    }

    /**
     * Sets the value for node <code>node</code>,
     * at column number <code>column</code>.
     */
    public void setValueAt(Object value, Object node, int column) {
	// A null edit is ignored. For VALUE_COLUMN the value must be a ResourceControlValue array, not
	// the displayed string.
	if  (value == null)
	    return;
	switch (column) {
	case NAME_COLUMN:
	    ((ResourceControlData)node).setName((String)value);
	    break;
	case VALUE_COLUMN:
	    ((ResourceControlData)node).setValue((ResourceControlValue[])value);
	    break;
	default:
	    break;
	}
    }


    /**
     * refresh the tree table model with updated resource control data
     */
    public void refreshData(ResourceControl[] rctls) {

	// clear the children data
	ResourceControlData root = (ResourceControlData)getRoot();
	// Only the controls under each category are dropped. The category nodes stay, so the tree
	// keeps its grouping across refreshes.
	ResourceControlData[] cats = root.getChildren();
	if (cats == null) {
	    for (int i=0;i<ResourceControl.RCTL_CATEGORIES.length;i++) {
		root.addChild(new ResourceControlData(
			ResourceControl.RCTL_CATEGORIES[i], true));
	    }
	    cats = root.getChildren();
	}
	for (int i=0; i<cats.length; i++)
	    cats[i].setChildren(null);

	this.rctls = rctls;
	// rctls must be non-null here; the array is kept as the table's row data.
	for (int i = 0; i < rctls.length; i++) {
	    ResourceControlData cat = (ResourceControlData)getCategoryNode(
		rctls[i].getCategory());
	    // A control whose category matches no category node is not placed in the tree.
	    if (cat != null) {
		cat.addChild(
		    new ResourceControlData(rctls[i])
		);
	    }
	}
    }

    /*
     * getToolTipStr: Given a node, return a tooltip string
     * @param node The node that the tooltip is being requested for
     * @return A String representing the tooltip to be used for the node
     */
    public String getToolTipStr(Object node) {
	// Only valid for control nodes; category nodes carry no resource control.
	ResourceControl rctl = ((ResourceControlData)node).getResourceControl();
	return rctlDisplay.getToolTipStr(rctl.getValues());
    }


    /**
     * Is node a category or group node?
     */
    public boolean isCategory(Object node) {
	return ((ResourceControlData)node).isCategory();
    }

    /**
     * Given the category name, return the corresponding category node
     * @param catName The category name
     * @return The category node with that name, or null
     * if none is found
     */
    private Object getCategoryNode(String catName) {
	ResourceControlData[] nodes = (ResourceControlData[])getChildren(
	    (ResourceControlData)(getRoot()));

	if (nodes != null) {
	    for (int i = 0; i < nodes.length; i++) {
		// Matching is by exact, case-sensitive name against the RCTL_CATEGORIES entries used as
		// category names.
		if (nodes[i].getName().equals(catName)) {
                   return nodes[i];
		}
	    }
	    return null;
	} else {
	    return null;
	}
    }

    /**
     * Print the tree contents to the command shell.
     */
    public void debugPrint() {
	ResourceControlData root = (ResourceControlData)getRoot();
	System.out.println("TreeTable root node is " + root.toString());
	for (int i=0; i<getChildCount(root); i++) {
	     ResourceControlData category =
		(ResourceControlData)getChild(root, i);
	     System.out.println("  " + category.toString());
	     for (int j=0; j<getChildCount(category); j++) {
		ResourceControlData rctl =
		    (ResourceControlData)getChild(category, j);
		System.out.println(
		    "    " + rctl.toString() + " = " + rctl.getValue());
	    }
	}
    }

    /***************************************************************************
     * Class: ResourceControlData
    ***************************************************************************/
    class ResourceControlData {
        private ResourceControl rctl;
	private String name;
	private ResourceControlData[] children = null;
	private boolean isCategory;

	public ResourceControlData(String name, boolean isCategory) {
	    this.name = name;
	    this.isCategory = isCategory;
	}

	public ResourceControlData(ResourceControl rctl) {
	    this.rctl = rctl;
	    name = rctl.getName();
	    isCategory = false;
	}

	public boolean isCategory() {
	    return isCategory;
	}

	public String getName() {
	    return name;
	}

	public void setName(String name) {
	    this.name = name;
            // Category nodes have no resource control, so their name is only kept locally.
            if (!isCategory)
                rctl.setName(name);
	}

	public String getValue() {
            if (isCategory) {
                return "";
            } else {
                // Uses the enclosing model's display helper, so each node needs its model
                // instance. The root is a category and never reaches this line.
                return rctlDisplay.getRctlValuesDisplayString(rctl.getValues());
            }
	}

	public void setValue(ResourceControlValue[] values) {
            if (isCategory)
                return;

            // remove all existing values
            int nValues = rctl.getNumValues();
            // The count is read once before the loop, so exactly that many values are removed,
            // each time taking the first one.
            for (int i=0;i<nValues; i++)
	        rctl.removeValue(0);

            // Values are added in array order; values must be non-null.
            for (int i=0; i<values.length; i++)
	        rctl.addValue(values[i]);
	}

	public ResourceControl getResourceControl() {
	    return rctl;
	}

	public void setResourceControl(ResourceControl rctl) {
	    this.rctl = rctl;
	}

	public void setChildren(ResourceControlData[] children) {
	    this.children = children;
	}

	public ResourceControlData[] getChildren() {
	    return children;
	}

	public void addChild(ResourceControlData child) {
	    // Each add copies into an array one longer. For example, with 3 children a 4-element array
	    // is built and the new child goes at index 3.
	    int nChildren = (children == null) ? 0 : children.length;
	    ResourceControlData newChildren[] =
                                new ResourceControlData[nChildren + 1];
	    for ( int i=0; i<nChildren; ++i ) {
		newChildren[i] = children[i];
	    }
	    newChildren[nChildren] = child;
	    children = new ResourceControlData[nChildren + 1];
	    for ( int i=0; i<nChildren + 1; ++i ) {
		children[i] = newChildren[i];
	    }
	}

	public String toString() {
	    // Control nodes print their control string, not the displayed name.
	    return isCategory? name: rctl.getControl();
	}

	public String debugPrint() {
	    return rctl.toString();
	}

    } // End of class ResourceControlData

}
