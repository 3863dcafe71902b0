/*
 * Stand-in for the console host: what the console shows and what is
 * selected in it.
 */
package com.sun.management.viper.console.gui;

import com.sun.management.viper.console.VConsoleModel;
import com.sun.management.viper.console.VScopeNode;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Vector;

import javax.swing.ListSelectionModel;

/**
 * The navigation node is the node selected in the tree; the view nodes
 * are the rows of the result pane in the order shown; the selected
 * nodes are the rows selected.  A Tool that sets the selection makes
 * the console show it (property "selectednodes").
 */
public class VDisplayModel {

    private VConsoleModel consoleModel = new VConsoleModel();
    private VScopeNode navigationNode = null;
    private Vector viewNodes = new Vector();
    private Vector selectedNodes = new Vector();
    private int selectionMode =
	ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;
    private PropertyChangeSupport support = new PropertyChangeSupport(this);

    public VConsoleModel getConsoleModel() {
	return consoleModel;
    }

    public synchronized VScopeNode getSelectedNavigationNode() {
	return navigationNode;
    }

    /**
     * Set by the console when the tree selection changes.
     */
    public void setSelectedNavigationNode(VScopeNode node) {
	synchronized (this) {
	    navigationNode = node;
	}
    }

    /**
     * @return the selected rows (a copy)
     */
    public synchronized Vector getSelectedNodes() {
	return (Vector) selectedNodes.clone();
    }

    /**
     * Select rows of the result pane.
     */
    public void setSelectedNodes(Vector nodes) {
	synchronized (this) {
	    selectedNodes = (nodes == null) ? new Vector() :
		(Vector) nodes.clone();
	}
	support.firePropertyChange("selectednodes", null, nodes);
    }

    public void clearSelection() {
	setSelectedNodes(new Vector());
    }

    /**
     * @return the indexes of the selected rows among the children of
     *         their parent
     */
    public synchronized int[] getSelectedIndexes() {
	int[] idx = new int[selectedNodes.size()];
	for (int i = 0; i < idx.length; i++) {
	    VScopeNode n = (VScopeNode) selectedNodes.elementAt(i);
	    idx[i] = (n.getParent() == null) ? -1 :
		n.getParent().getIndex(n);
	}
	return idx;
    }

    /**
     * @return the position of a row in the result pane, -1 if not shown
     */
    public synchronized int getIndexForViewNode(VScopeNode node) {
	return viewNodes.indexOf(node);
    }

    /**
     * @return the number of rows shown
     */
    public synchronized int getNodeCount() {
	return viewNodes.size();
    }

    public synchronized VScopeNode getPreviousViewNode(VScopeNode node) {
	int i = viewNodes.indexOf(node);
	return (i > 0) ? (VScopeNode) viewNodes.elementAt(i - 1) : null;
    }

    public synchronized VScopeNode getNextViewNode(VScopeNode node) {
	int i = viewNodes.indexOf(node);
	return (i >= 0 && i + 1 < viewNodes.size()) ?
	    (VScopeNode) viewNodes.elementAt(i + 1) : null;
    }

    /**
     * @param mode a ListSelectionModel mode (0 for single selection)
     */
    public void setSelectionMode(int mode) {
	int old = selectionMode;
	selectionMode = mode;
	support.firePropertyChange("selectionmode", old, mode);
    }

    public int getSelectionMode() {
	return selectionMode;
    }

    /**
     * Set by the console: the rows shown, in order.
     */
    public synchronized void setViewNodes(Vector nodes) {
	viewNodes = (Vector) nodes.clone();
    }

    /**
     * Set by the console when the user changes the selection.
     */
    public synchronized void viewSelectionChanged(Vector nodes) {
	selectedNodes = (Vector) nodes.clone();
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
	support.addPropertyChangeListener(l);
    }
}
