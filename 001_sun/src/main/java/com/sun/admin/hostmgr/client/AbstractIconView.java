/*
 * Shows a Vector of objects as a wrapping grid of labeled icons in a JList, with the icon, label,
 * cell width and ordering all taken from the subclass's AbstractIconModel. setDataCache stores the
 * vector. populate sorts it by the model's compare and hands it to the list, and append and clear
 * change the vector and then repopulate. Selection passes between list indices and cache
 * positions, so the list and the cache must hold the same order. resort reads the selection as
 * objects before reordering and restores it afterwards.
 */
package com.sun.admin.hostmgr.client;

import com.sun.admin.cis.common.sort.Compare;
import com.sun.admin.cis.common.sort.Sort;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A ListView that shows the objects of the data cache as icons with a
 * label under them, in rows as wide as the view, ordered by the icon
 * model's compare. The subclass gives the icon model and what a double
 * click does.
 */
public abstract class AbstractIconView extends ListView {

    protected abstract AbstractIconModel getIconModel();

    protected abstract void onDoubleClick();

    private Vector dataCache = new Vector();
    private JList list;
    private int sortOrder = ASCEND_SORT;

    /**
     * Draws an object as the icon model's icon and label.
     */
    class IconRenderer extends DefaultListCellRenderer {
	/**
	 * The superclass call supplies the selection and focus colors; only the icon, text and text
	 * placement are replaced.
	 */
	public Component getListCellRendererComponent(JList list,
	    Object value, int index, boolean isSelected, boolean hasFocus) {
	    JLabel label = (JLabel) super.getListCellRendererComponent(list,
		value, index, isSelected, hasFocus);
	    label.setIcon(getIconModel().getIcon(value));
	    label.setText(getIconModel().getIconLabel(value));
	    label.setHorizontalAlignment(SwingConstants.CENTER);
	    label.setHorizontalTextPosition(SwingConstants.CENTER);
	    label.setVerticalTextPosition(SwingConstants.BOTTOM);
	    return label;
	}
    }

    public AbstractIconView() {
	list = new JList();
	list.setLayoutOrientation(JList.HORIZONTAL_WRAP);
	// as many rows as the objects need at the width of the view
	list.setVisibleRowCount(-1);
	list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	list.setCellRenderer(new IconRenderer());
	list.addListSelectionListener(new ListSelectionListener() {
	    public void valueChanged(ListSelectionEvent e) {
		// Listeners hear only settled selections, not each step of a drag.
		if (!e.getValueIsAdjusting())
		    fireItemPressed(1);
	    }
	});
	list.addMouseListener(new MouseAdapter() {
	    public void mouseClicked(MouseEvent e) {
		if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e))
		    onDoubleClick();
	    }
	    public void mousePressed(MouseEvent e) {
		popup(e);
	    }
	    public void mouseReleased(MouseEvent e) {
		popup(e);
	    }
	});
	setViewportView(list);
    }

    // A popup over an icon acts on that icon
    private void popup(MouseEvent e) {
	if (!e.isPopupTrigger())
	    return;
	int index = list.locationToIndex(e.getPoint());
	// locationToIndex returns the nearest cell even for a click on empty space, so the bounds
	// check stops that click from selecting an icon. A popup over an icon that is already selected
	// keeps the whole multiple selection.
	if (index >= 0 && list.getCellBounds(index, index).contains(e.getPoint())
	    && !list.isSelectedIndex(index))
	    list.setSelectedIndex(index);
	firePopupTriggered(SwingUtilities.convertMouseEvent(list, e, this));
    }

    protected int getViewType() {
	return ICON_VIEW;
    }

    protected int getSortOrder() {
	return sortOrder;
    }

    /**
     * The vector is stored as given and not shown until populate runs; append and clear later
     * change this same vector.
     */
    protected void setDataCache(Vector objects) {
	dataCache = objects;
    }

    /**
     * Shows the data cache in the sort order.
     */
    protected void populate() {
	final AbstractIconModel model = getIconModel();
	// Any sort order other than DESCEND_SORT counts as ascending.
	final boolean ascending = (sortOrder != DESCEND_SORT);
	Sort.sort(dataCache, new Compare() {
	    public int doCompare(Object first, Object second) {
		int result = model.compare(first, second);
		// Descending negates the model's result: if compare(a, b) gives -1, this gives 1, so b
		// sorts before a.
		return ascending ? result : -result;
	    }
	});
	int width = model.getButtonWidth();
	list.setFixedCellWidth(width);
	list.setListData(dataCache);
    }

    protected void append(Vector objects) {
	for (int i = 0; i < objects.size(); i++)
	    dataCache.addElement(objects.elementAt(i));
	populate();
    }

    protected void clear() {
	dataCache.removeAllElements();
	populate();
    }

    protected void selectAll() {
	if (dataCache.size() > 0)
	    list.setSelectionInterval(0, dataCache.size() - 1);
    }

    protected void sortAscending() {
	sortOrder = ASCEND_SORT;
	resort();
    }

    protected void sortDescending() {
	sortOrder = DESCEND_SORT;
	resort();
    }

    /**
     * Icons are ordered by the one attribute the subclass offers.
     */
    protected void sortByAttribute(String attribute) {
	// The attribute is ignored; only the current ascending or descending order is reapplied.
	resort();
    }

    private void resort() {
	// Selection is kept as objects, because reordering changes every index.
	Vector selected = getSelected();
	populate();
	setSelected(selected);
	fireSortChanged();
    }

    /**
     * Selects the next object after the selection whose label holds the
     * text, ignoring case.
     */
    protected void find(String toFind) {
	String text = toFind.toLowerCase();
	// With no selection, getMaxSelectionIndex gives -1, so the search starts at 0. With 5 objects
	// and index 3 selected, the search checks 4, 0, 1, 2, 3 and wraps past the end. An empty cache
	// skips the loop, so the modulo never divides by zero.
	int start = list.getMaxSelectionIndex() + 1;
	for (int i = 0; i < dataCache.size(); i++) {
	    int index = (start + i) % dataCache.size();
	    String label = getIconModel().getIconLabel(dataCache.elementAt(index));
	    if (label != null && label.toLowerCase().indexOf(text) >= 0) {
		list.setSelectedIndex(index);
		list.ensureIndexIsVisible(index);
		return;
	    }
	}
    }

    protected void find(Object toFind) {
	int index = dataCache.indexOf(toFind);
	if (index >= 0) {
	    list.setSelectedIndex(index);
	    list.ensureIndexIsVisible(index);
	}
    }

    protected void clearSelection() {
	list.clearSelection();
    }

    protected Vector getSelected() {
	Vector selected = new Vector();
	int[] indices = list.getSelectedIndices();
	for (int i = 0; i < indices.length; i++) {
	    // Indices at or past the end of the cache are skipped rather than read.
	    if (indices[i] < dataCache.size())
		selected.addElement(dataCache.elementAt(indices[i]));
	}
	return selected;
    }

    protected void setSelected(Vector selectedObjects) {
	list.clearSelection();
	for (int i = 0; selectedObjects != null && i < selectedObjects.size(); i++) {
	    // indexOf matches by equals and finds only the first equal object, so of two equal objects
	    // only the first is reselected.
	    int index = dataCache.indexOf(selectedObjects.elementAt(i));
	    if (index >= 0)
		list.addSelectionInterval(index, index);
	}
    }

    protected int getNumSelections() {
	return list.getSelectedIndices().length;
    }
}
