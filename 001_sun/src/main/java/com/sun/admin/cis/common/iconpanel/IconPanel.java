package com.sun.admin.cis.common.iconpanel;

import com.sun.admin.cis.common.CorkBoard;
import com.sun.admin.cis.common.QuickVector;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;

import javax.swing.JPanel;
import javax.swing.JScrollBar;

/**
 * A control containing elements that are represented by an icon and a name.
 */

public class IconPanel extends JPanel implements AdjustmentListener {

	//icon spacing constants
    //need to have white space on the edges for focus
    protected static final int X_SPACING = 10;
    protected static final int Y_SPACING = 10;

    //default element size
    protected static final int DEFAULT_ELEMENT_WIDTH = 90;
    protected static final int DEFAULT_ELEMENT_HEIGHT = 90;
    
    protected static final Color DEFAULT_UNSELECTED_COLOR = Color.white;
    protected static final Color DEFAULT_SELECTED_COLOR = Color.blue;


    //local variables
    QuickVector elements;
    Dimension elementSize = new Dimension(0, 0);
    Dimension jpSize = new Dimension(0, 0);

    Dimension panelSize = new Dimension(0, 0);
    Dimension vsbPreferredSize = new Dimension(0, 0);
    
    Color unselectedColor;
    Color selectedColor;

    int iconColumns;
    int iconRows;
    int firstRowInView;

    boolean vsbNeeded = false;

    QuickVector mouseListeners = new QuickVector(1);
    QuickVector keyListeners = new QuickVector(1);

    JScrollBar vsb;
    JPanel jp;

    IconPanelButton buttons[];


    /**
     * Constructs an IconPanel.
     * @param elements The elements to display.  If null, it constructs
     *	an empty IconPanel.
     * @param elementSize The size at which each element should be drawn.
     * @param unselectedColor The color to use for unselected buttons.
     * @param selectedColor The color to use for selected buttons.
     */
    public IconPanel (QuickVector elements, Dimension elementSize,
		      Color unselectedColor, Color selectedColor) {
	// A null list becomes an empty one, so later size() calls never see null.
	if (elements == null)
	    this.elements = new QuickVector(1);
	else
	    this.elements = elements;

	this.elementSize = elementSize;
	this.unselectedColor = unselectedColor;
	this.selectedColor = selectedColor;

	//setup new variables
	vsb = new JScrollBar(JScrollBar.VERTICAL);
	jp = new JPanel();
	jp.setBackground(this.unselectedColor);
	jp.setLayout(new CorkBoard());

	setBackground(this.unselectedColor);
	// No layout manager. jp and vsb are placed by explicit bounds in setSize and setBounds.
	setLayout(null);
	add(jp);
	
	//save the preferred size of the scrollbar component
	//some LnF's force the use of wider scroll bars than others
	vsbPreferredSize = vsb.getPreferredSize();
    }


    /**
     * Constructs an IconPanel.
     * @param elements The elements to display.  If null, it constructs
     *	an empty IconPanel.
     * @param elementSize The size at which each element should be drawn.
     */
    public IconPanel (QuickVector elements, Dimension elementSize) {
	this(elements, elementSize, DEFAULT_UNSELECTED_COLOR,
	     DEFAULT_SELECTED_COLOR);
    }


    /**
     * Constructs an IconPanel at the default size, DEFAULT_ELEMENT_WIDTH,
     * DEFAULT_ELEMENT_HEIGHT
     * @param elements The elements to display.  If null, it constructs
     *	an empty IconPanel.
     */
    public IconPanel (QuickVector elements) {
	this(elements, new Dimension(DEFAULT_ELEMENT_WIDTH, 
				     DEFAULT_ELEMENT_HEIGHT));
    }


    /**
     * Constructs an empty IconPanel.
     */
    public IconPanel () {
	this(null);
    }


    /**
     * Sets the elements to display and recreates them.
     * @param elements The elements to display.  If null, it displays
     *	nothing.
     */
    public void setElements (QuickVector elements) {
	if (elements == null)
	    this.elements = new QuickVector(1);
	else
	    this.elements = elements;

	// Re-evaluates the scrollbar for the new element count. createIcons there runs only on a grid
	// change, so updateIcons below covers the rest.
	setSize(panelSize);	//redo the boxes

	updateIcons();
    }


    /**
     * Sets the size of all elements and recreates them.
     * @param d The new Dimension that elements should be sized to.
     */
    public void setElementSize (Dimension d) {
	//same size, do nothing
	if (elementSize.width == d.width && elementSize.height == d.height)
	    return;

	elementSize.width = d.width;
	elementSize.height = d.height;

	// setSize rebuilds icons only when the grid changes, so the new size is applied by an
	// unconditional createIcons.
	setSize(panelSize);	//redo the scrollbar visibility
	createIcons();
    }


    /**
     * Adds a MouseListener to all elements in this IconPanel.
     * @param ml The MouseListener to add to every element.
     */
    public void addIconMouseListener (MouseListener ml) {
	// Buttons already displayed get the listener now. Buttons built by a later createIcons get it
	// there.
	mouseListeners.addElement(ml);
	if (buttons != null)
	    for (int ii = 0; ii < buttons.length; ii++)
		buttons[ii].addMouseListener(ml);
    }


    /**
     * Adds a KeyListener to all elements in this IconPanel.
     * @param kl The KeyListener to add to every element.
     */
    public void addIconKeyListener (KeyListener kl) {
	keyListeners.addElement(kl);
	if (buttons != null)
	    for (int ii = 0; ii < buttons.length; ii++)
		buttons[ii].addKeyListener(kl);
    }


    /**
     * Removes all the MouseListeners registered to all elements currently
     * in this IconPanel.
     */
    public void removeAllIconMouseListeners () {
	if (buttons != null)
	    for (int ii = 0; ii < buttons.length; ii++)
		for (int jj = 0; jj < mouseListeners.size(); jj++)
		    buttons[ii].removeMouseListener((MouseListener)mouseListeners.
			elementAt(jj));
	mouseListeners.removeAllElements();
    }


    /**
     * Removes all the KeyListeners registered to all elements currently
     * in this IconPanel.
     */
    public void removeAllIconKeyListeners () {
	if (buttons != null)
	    for (int ii = 0; ii < buttons.length; ii++)
		for (int jj = 0; jj < keyListeners.size(); jj++)
		    buttons[ii].removeKeyListener((KeyListener)keyListeners.
			elementAt(jj));
	keyListeners.removeAllElements();
    }


    /**
     * Marks an element as selected or unselected.
     * @param index The index of the element in the elements list.
     * @param selected If true, mark the element as selected.  
     *	If false, mark the element as unselected.
     */
    public void setElementSelected (int index, boolean selected) {
	//mark selected
	((IconPanelElement)elements.quickElementAt(index)).
	    setSelected(selected);

	//update in the buttons
	updateIcons();
    }


    /**
     * Marks all elements as selected or unselected.
     * @param selected If true, mark all elements as selected.
     *	If false, mark all elements as unselected.
     */
    public void setAllElementsSelected (boolean selected) {
	for (int ii = 0; ii < elements.size(); ii++)
	    ((IconPanelElement)elements.quickElementAt(ii)).
		setSelected(selected);

	//update in the buttons
	updateIcons();
    }


    /**
     * Gets the color used to display selected buttons.
     * @return The color used for selected buttons.
     */
    public Color getSelectedColor() {
	return selectedColor;
    }


    /**
     * Gets the color used to display unselected buttons.
     * @return The color used for unselected buttons.
     */
    public Color getUnselectedColor() {
	return unselectedColor;
    }


    /**
     * Gets the preferred size of the IconPanel: room for a single element,
     * its spacing and the scrollbar.
     * @return The preferred size of the IconPanel.
     */
    public Dimension getPreferredSize() {

	// Note, the Y_SPACING is w/o any scheme coming into play for determining
	// what size the icon panel will be.

	return new Dimension(elementSize.width + X_SPACING + X_SPACING +
	    vsbPreferredSize.width, elementSize.height + Y_SPACING + Y_SPACING);
    }


    /**
     * Gets the maximum size of the IconPanel.  The maximum is sized as a
     * 20x20 grid of elements.
     * @return The maximum size of the IconPanel.
     */
    public Dimension getMaximumSize() {

	// Note, the Y_SPACING is w/o any scheme coming into play for determining
	// what size the icon panel will be.

	return new Dimension((elementSize.width + X_SPACING) * 20 + X_SPACING +
	    vsbPreferredSize.width,
	    (elementSize.height + Y_SPACING) * 20 + Y_SPACING);
    }


    /**
     * Gets the minimum size of the IconPanel: room for a single element,
     * its spacing and the scrollbar.
     * @return The minimum size of the IconPanel.
     */
    public Dimension getMinimumSize() {

	// Note, the Y_SPACING is w/o any scheme coming into play for determining
	// what size the icon panel will be.

	return new Dimension(elementSize.width + X_SPACING + X_SPACING +
	    vsbPreferredSize.width,
	    elementSize.height + Y_SPACING + Y_SPACING);
    }


    /**
     * Sets the dimensions of the IconPanel.
     * @param d The new dimensions of the IconPanel.
     */
    public void setSize (Dimension d) {
        super.setSize(d);

	// Old counts are kept so that createIcons only runs when the grid shape actually changes.
	int oldIconColumns = iconColumns;
	int oldIconRows = iconRows;
        
	panelSize = d;

	//all elements fit without a scrollbar
	if ((panelSize.width - X_SPACING) / (elementSize.width + X_SPACING) *
	    ((panelSize.height - Y_SPACING) / (elementSize.height + Y_SPACING))
	    >= elements.size()) {

	    //set the size of the JPanel (full width, no scrollbar needed)
	    jp.setBounds(0, 0, panelSize.width, panelSize.height);

	    //scrollbar is currently on
	    if (vsbNeeded) {
		// Stop listening before removing the scrollbar. Every element is visible now, so the view
		// restarts at row 0.
		vsb.removeAdjustmentListener(this);
		remove(vsb);
		vsbNeeded = false;
		firstRowInView = 0;
	    }
	}
	else {
	    //need to turn the scrollbar on
	    if (!vsbNeeded) {
		// The listener is added only when the scrollbar first appears, so it is never registered
		// twice.
		vsb.addAdjustmentListener(this);
		add(vsb);
		vsbNeeded = true;
	    }

	    //set the size of the scrollbar
	    vsb.setBounds(panelSize.width - vsbPreferredSize.width, 0,
		vsbPreferredSize.width, panelSize.height);

	    //set the size of the JPanel (less width)
	    jp.setBounds(0, 0, panelSize.width - vsbPreferredSize.width,
		panelSize.height);
	}

	//get the size of the JPanel
	jpSize = jp.getSize();

	//get the number of rows and columns in this panel
	iconColumns = (jpSize.width - X_SPACING) /
	    (elementSize.width + X_SPACING);
	    
	iconRows = (jpSize.height - Y_SPACING) /
	    (elementSize.height + Y_SPACING);
	    
	//either one is 0, there is no vacant area in this panel
	if (iconColumns == 0 || iconRows == 0) {
	    // With no room for a single icon, the scrollbar range is left alone and the existing
	    // buttons are not rebuilt.
	    return;
	}

	//scrollbar needed
	if (vsbNeeded) {
	    vsb.setMinimum(0);
	    // The maximum is the row count, rounded up: 6 elements in 3 columns give 2 rows, 7 give 3.
	    if ((elements.size() / iconColumns * iconColumns) == elements.size())
		vsb.setMaximum(elements.size() / iconColumns);
	    else
		vsb.setMaximum(elements.size() / iconColumns + 1);
	    vsb.setVisibleAmount(iconRows);
	    
	    //keep the row we're viewing to be in the same position, at the top
	    firstRowInView = firstRowInView * oldIconColumns / iconColumns;
	    // firstRowInView is set before setValue, so the event this fires matches firstRowInView
	    // and adjustmentValueChanged ignores it.
	    vsb.setValue(firstRowInView);
	}
	else
	    //no scrollbar, always start at 0
	    firstRowInView = 0;
        
        //regenerate the icons if rows or columns changed
        if (iconColumns != oldIconColumns || iconRows != oldIconRows)
	    createIcons();
    }


    /**
     * Sets the dimensions of the IconPanel.
     * @param x The new x-coordinate of the IconPanel's upper left corner.
     * @param y The new y-coordinate of the IconPanel's upper left corner.
     * @param width The new width of the IconPanel.
     * @param height The new height of the IconPanel.
     */
    public void setBounds (int x, int y, int width, int height) {
        // Same layout steps as setSize(Dimension), for callers that resize through setBounds.
        super.setBounds(x, y, width, height);

	int oldIconColumns = iconColumns;
	int oldIconRows = iconRows;
        
	panelSize = new Dimension(width, height);

	//all elements fit without a scrollbar
	if ((panelSize.width - X_SPACING) / (elementSize.width + X_SPACING) *
	    ((panelSize.height - Y_SPACING) / (elementSize.height + Y_SPACING))
	    >= elements.size()) {

	    //set the size of the JPanel (full width, no scrollbar needed)
	    jp.setBounds(0, 0, panelSize.width, panelSize.height);

	    //scrollbar is currently on
	    if (vsbNeeded) {
		vsb.removeAdjustmentListener(this);
		remove(vsb);
		vsbNeeded = false;
		firstRowInView = 0;
	    }
	}
	else {
	    //need to turn the scrollbar on
	    if (!vsbNeeded) {
		vsb.addAdjustmentListener(this);
		add(vsb);
		vsbNeeded = true;
	    }

	    //set the size of the scrollbar
	    vsb.setBounds(panelSize.width - vsbPreferredSize.width, 0,
		vsbPreferredSize.width, panelSize.height);

	    //set the size of the JPanel (less width)
	    jp.setBounds(0, 0, panelSize.width - vsbPreferredSize.width,
		panelSize.height);
	}

	//get the size of the JPanel
	jpSize = jp.getSize();

	//get the number of rows and columns in this panel
	iconColumns = (jpSize.width - X_SPACING) /
	    (elementSize.width + X_SPACING);
	    
	iconRows = (jpSize.height - Y_SPACING) /
	    (elementSize.height + Y_SPACING);
	    
	//either one is 0, there is no vacant area in this panel
	if (iconColumns == 0 || iconRows == 0) {
	    return;
	}

	//scrollbar needed
	if (vsbNeeded) {
	    vsb.setMinimum(0);
	    if ((elements.size() / iconColumns * iconColumns) == elements.size())
		vsb.setMaximum(elements.size() / iconColumns);
	    else
		vsb.setMaximum(elements.size() / iconColumns + 1);
	    vsb.setVisibleAmount(iconRows);
	    // One row less than a page, so a block scroll keeps the last visible row on screen.
	    vsb.setBlockIncrement(Math.max(1, iconRows - 1));
	    
	    //keep the row we're viewing to be in the same position, at the top
	    firstRowInView = firstRowInView * oldIconColumns / iconColumns;
	    vsb.setValue(firstRowInView);
	}
	else
	    //no scrollbar, always start at 0
	    firstRowInView = 0;
        
        //regenerate the icons if rows or columns changed
        if (iconColumns != oldIconColumns || iconRows != oldIconRows)
	    createIcons();
    }


    /** 
     * Puts the icons onto the JPanel.
     */
    public void createIcons() {
	//make sure there are elements, the jp exists, 
	// and there is room to display icons
	if (elements == null || jpSize == null || 
	    iconColumns == 0 || iconRows == 0)
	    return;

	int xcount = 0;
	int ycount = 0;

	// Range of element indexes shown: top row 1, 3 columns, 2 rows and 7 elements give 3..8,
	// clamped to 3..6, so 4 buttons.
	int firstVal = firstRowInView * iconColumns;
	int lastVal = firstVal + (iconColumns * iconRows) - 1;
	if (lastVal > elements.size() - 1)
	    lastVal = elements.size() - 1;

	//remove all the objects from the JPanel
	jp.removeAll();

	//regenerate the buttons array
	buttons = new IconPanelButton[lastVal - firstVal + 1];

	for (int ii = 0; ii <= lastVal - firstVal; ii++) {
	    //create the element
	    buttons[ii] = new IconPanelButton();

	    //position the element
	    buttons[ii].setPreferredSize(elementSize);
	    // Half the spacing goes before each element, e.g. column 1 with width 90 sits at x = 100 +
	    // 5 = 105.
	    buttons[ii].setLocation(xcount * (elementSize.width + X_SPACING) 
		+ (X_SPACING >> 1),
		ycount * (elementSize.height + Y_SPACING) 
		+ (Y_SPACING >> 1));

	    //add the listeners
	    for (int jj = 0; jj < mouseListeners.size(); jj++) {
		buttons[ii].removeMouseListener((MouseListener)mouseListeners.
		    elementAt(jj));
		buttons[ii].addMouseListener((MouseListener)mouseListeners.
		    elementAt(jj));
	    }

	    for (int jj = 0; jj < keyListeners.size(); jj++) {
		buttons[ii].removeKeyListener((KeyListener)keyListeners.
		    elementAt(jj));
		buttons[ii].addKeyListener((KeyListener)keyListeners.
		    elementAt(jj));
	    }

	    jp.add(buttons[ii]);

	    // The button gets the absolute element index, not its slot in buttons.
	    buttons[ii].copyFromIconPanelElement(
		(IconPanelElement)elements.quickElementAt(ii + firstVal),
		ii + firstVal, this);

	    //increment the icon counters
	    xcount++;
	    if (xcount >= iconColumns) {
		xcount = 0;
		ycount++; }
	}

	// Children were removed and added, so the panel is laid out again and repainted.
	this.invalidate();
	this.validate();
	this.repaint();
    }


    /**
     * Updates the names and/or icons for each element in the IconPanel.
     */
    public void updateIcons() {
	//not being displayed yet
	//or if the list's size changed at all, redo the entire thing
	int firstVal = firstRowInView * iconColumns;
	int lastVal = firstVal + (iconColumns * iconRows) - 1;
	if (lastVal > elements.size() - 1)
	    lastVal = elements.size() - 1;
        
	// If the number of visible slots changed, the buttons are rebuilt. Otherwise the existing
	// buttons only get their contents refreshed.
	if (buttons == null || buttons.length != lastVal - firstVal + 1) {
	    createIcons();
	    return;
	}

	for (int ii = firstVal; ii <= lastVal; ii++) {
	    buttons[ii - firstVal].copyFromIconPanelElement(
		(IconPanelElement)elements.quickElementAt(ii), ii, this);
	}

	this.invalidate();
	this.validate();
	this.repaint();
    }


    /**
     * Causes the IconPanel to scroll until the row of the element named
     * <CODE>name</CODE> is the first row showing in the IconPanel.
     * @param name The name of the element to be brought into view.
     */
    public void scrollToElement(String name) {
	if (iconColumns == 0)
	    return;

	if (vsbNeeded) {
	    for (int ii = 0; ii < elements.size(); ii++)
		if (((IconPanelElement) elements.quickElementAt(ii)).
		    getName().equals(name)) {
		    // Brings the first element with a matching name to the top row. The row is not
		    // clamped, so a late element can leave empty space below it.
		    firstRowInView = ii / iconColumns;
		    vsb.setValue(firstRowInView);
		    updateIcons();
		    return;
		}
	}

	//element wasn't found or no scrolling is possible
	return;
    }


    /**
     * Causes the IconPanel to scroll until the row of the element at
     * <CODE>index</CODE> is the first row showing in the IconPanel.
     * @param index The index of the element to be brought into view.
     */
    public void scrollToElement(int index) {
	if (iconColumns == 0)
	    return;

	// Scrolls only while the scrollbar is shown; with everything visible there is nothing to
	// scroll.
	if (vsbNeeded && index < elements.size()) {
	    firstRowInView = index / iconColumns;
	    vsb.setValue(firstRowInView);
	    updateIcons();
	}

	//index out of range or no scrolling is possible
	return;
    }


    /**
     * Implementation of the AdjustmentListener.
     */
    public void adjustmentValueChanged(AdjustmentEvent e) {
	if (e.getID() != AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED)
	    return;

	//if the value hasn't actually changed
	if (e.getValue() == firstRowInView)
	    return;

	firstRowInView = e.getValue();

	//position too far down the list, reset to last possible
	if (firstRowInView * iconColumns > elements.size())
	    firstRowInView = elements.size() / iconColumns;

	updateIcons();
    }
}
