/*
 * Stand-in for the console host: a node of a Tool's scope tree.
 */
package com.sun.management.viper.console;

import com.sun.management.viper.Tool;
import com.sun.management.viper.console.gui.VFilter;

import java.awt.Component;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The console shows a Tool's scope nodes as its navigation tree.  When
 * a node is selected, the result pane shows the node's own result pane
 * if it has one; otherwise a table of the children of its internal
 * root (or of its own children when it has no internal root): one row
 * per child, the first column its name, the others its column values
 * under the column headers of that parent.  The menu bar and tool bar
 * of the selected node are shown, its popup menu on a right click.
 */
public class VScopeNode extends DefaultMutableTreeNode {

    private JMenuBar menuBar;
    private JComponent toolBar;
    private JPopupMenu popupMenu;
    private ImageIcon smallIcon;
    private ImageIcon largeIcon;
    private String description;
    private Object payload;

    private Component resultPane;
    private VScopeNode internalRoot;
    private String[][] columnHeaders;
    private Hashtable columnValues;
    private Vector columnVector;
    private String htmlText;
    private Tool tool;
    private VFilter filterControl;
    private int firstColumnWidth = -1;
    private String toolTipText;

    public VScopeNode() {
	super();
    }

    /**
     * @param parent the parent node, or null
     * @param scope not used, may be null
     * @param jobManager not used, may be null
     * @param menuBar the menu bar shown while the node is selected
     * @param toolBar the tool bar shown while the node is selected
     * @param popupMenu the menu of a right click on the node
     * @param smallIcon the icon of the tree and the details view
     * @param largeIcon the icon of the icon view
     * @param name the name shown
     * @param description the description (the tool tip by default)
     * @param namespaces not used, may be null
     * @param mnemonic not used
     * @param payload the Tool's own data for the node
     */
    public VScopeNode(VScopeNode parent, Object scope, Object jobManager,
	JMenuBar menuBar, JComponent toolBar, JPopupMenu popupMenu,
	ImageIcon smallIcon, ImageIcon largeIcon, String name,
	String description, Object namespaces, int mnemonic, Object payload) {
	super(name);
	this.menuBar = menuBar;
	this.toolBar = toolBar;
	this.popupMenu = popupMenu;
	this.smallIcon = smallIcon;
	this.largeIcon = largeIcon;
	this.description = description;
	this.payload = payload;
	if (parent != null)
	    parent.add(this);
    }

    public String getText() {
	Object o = getUserObject();
	return (o == null) ? "" : o.toString();
    }

    public void setText(String text) {
	setUserObject(text);
    }

    public Object getPayload() {
	return payload;
    }

    public void setPayload(Object payload) {
	this.payload = payload;
    }

    public JMenuBar getMenuBar() {
	return menuBar;
    }

    public void setMenuBar(JMenuBar menuBar) {
	this.menuBar = menuBar;
    }

    public JComponent getToolBar() {
	return toolBar;
    }

    public void setToolBar(JComponent toolBar) {
	this.toolBar = toolBar;
    }

    public JPopupMenu getPopupMenu() {
	return popupMenu;
    }

    public ImageIcon getSmallIcon() {
	return smallIcon;
    }

    public void setSmallIcon(ImageIcon icon) {
	smallIcon = icon;
    }

    public ImageIcon getLargeIcon() {
	return largeIcon;
    }

    public void setLargeIcon(ImageIcon icon) {
	largeIcon = icon;
    }

    public void setDescription(String description) {
	this.description = description;
    }

    public String getDescription() {
	return description;
    }

    public String getToolTipText() {
	return (toolTipText != null) ? toolTipText : description;
    }

    public void setToolTipText(String text) {
	toolTipText = text;
    }

    /**
     * @return the component shown instead of the table, or null
     */
    public Component getResultPane() {
	return resultPane;
    }

    public void setResultPane(Component pane) {
	resultPane = pane;
    }

    /**
     * @return the node whose children make the rows of this node's
     *         result table, or null when they are this node's children
     */
    public VScopeNode getInternalRoot() {
	return internalRoot;
    }

    public void setInternalRoot(VScopeNode root) {
	internalRoot = root;
    }

    /**
     * @return the columns after the name: [i][0] the header, [i][1] the
     *         width in pixels
     */
    public String[][] getColumnHeaders() {
	return columnHeaders;
    }

    public void setColumnHeaders(String[][] headers) {
	columnHeaders = headers;
    }

    /**
     * @return this node's values, keyed by column header
     */
    public Hashtable getColumnValues() {
	if (columnVector == null)
	    return columnValues;
	Hashtable h = new Hashtable();
	VScopeNode p = (VScopeNode) getParent();
	String[][] headers = (p == null) ? null : p.getColumnHeaders();
	for (int i = 0; headers != null && i < columnVector.size() &&
	    i < headers.length; i++) {
	    if (columnVector.elementAt(i) != null)
		h.put(headers[i][0], columnVector.elementAt(i));
	}
	return h;
    }

    public void setColumnValues(Hashtable values) {
	columnValues = values;
	columnVector = null;
    }

    /**
     * Set the values in the order of the parent's column headers.
     */
    public void setColumnValues(Vector values) {
	columnVector = values;
	columnValues = null;
    }

    public String getHTMLText() {
	return htmlText;
    }

    public void setHTMLText(String html) {
	htmlText = html;
    }

    public Tool getTool() {
	if (tool == null && getParent() instanceof VScopeNode)
	    return ((VScopeNode) getParent()).getTool();
	return tool;
    }

    public void setTool(Tool tool) {
	this.tool = tool;
    }

    public VFilter getFilterControl() {
	return filterControl;
    }

    public void setFilterControl(VFilter filter) {
	filterControl = filter;
    }

    /**
     * @return the width of the name column, -1 for the default
     */
    public int getFirstColumnWidth() {
	return firstColumnWidth;
    }

    public void setFirstColumnWidth(int width) {
	firstColumnWidth = width;
    }

    public String toString() {
	return getText();
    }
}
