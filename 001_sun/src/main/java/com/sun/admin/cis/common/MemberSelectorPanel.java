/*
 * Builds a two-list chooser: entries sit in the left (in) list or the right (out) list, arrow
 * buttons move the selected ones across, and up and down buttons reorder a single entry in the out
 * list. Each list shows text looked up from a resource bundle, while the lookup key for each entry
 * is kept in a parallel vector at the same index. Every move, swap or refill changes the model and
 * its key vector together, so getInItems and getOutItems return keys in display order. Selection
 * listeners enable and disable the buttons, and the button handlers reset them after a move. The
 * constructor lays out the widgets, fills both lists, gives them a common width through a
 * prototype cell and sets the labels; the arrow icons are painted later, in addNotify.
 */
package com.sun.admin.cis.common;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Polygon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class MemberSelectorPanel extends JPanel {

    // Instance fields
    private JList  	 inList;
    private JList  	 outList;
    private JLabel 	 inListLabel;
    private JLabel 	 outListLabel;
    private final DefaultListModel inModel = new javax.swing.DefaultListModel();
    private final DefaultListModel outModel = new javax.swing.DefaultListModel();
    /**
     * Keys behind the in list; element i is the key of inModel element i, and every method that
     * changes one changes the other at the same index.
     */
    private Vector 	 vInKeys;
    /**
     * Keys behind the out list, paired by index with outModel just as vInKeys is with inModel.
     */
    private Vector 	 vOutKeys;
    private JButton 	 moveLeftButton;
    private JButton 	 moveRightButton;
    private JButton 	 moveUpButton;
    private JButton 	 moveDownButton;

    /**
     * Bundle that turns item keys into display text; left null when it cannot be loaded, and that
     * null is still passed on to ResourceStrings.
     */
    private ResourceBundle bundle;
    /**
     * Bundle for the fixed label and button texts, always the cis bundle whatever bundleName the
     * caller gave.
     */
    private ResourceBundle cisBundle;

    // Constructors
    public MemberSelectorPanel(Vector inItems, Vector outItems) {
	// Uses the cis bundle for item texts and shows the up and down buttons.
	this(inItems, outItems, "com.sun.admin.cis.resources.ResourceBundle", true);
    }
    public MemberSelectorPanel(Vector inItems, Vector outItems, boolean showUpAndDownButtons) {
	this(inItems, outItems, "com.sun.admin.cis.resources.ResourceBundle", showUpAndDownButtons);
    }
    public MemberSelectorPanel(Vector inItems, Vector outItems, String bundleName) {
	this(inItems, outItems, bundleName, true);
    }
    /**
     * Every other constructor delegates here; bundleName is used only for item texts and
     * showUpAndDownButtons only decides whether the reorder buttons are laid out.
     */
    public MemberSelectorPanel(Vector inItems, Vector outItems, String bundleName, boolean showUpAndDownButtons) {
	// Setup the layout
	this.setLayout(new GridBagLayout());

        // A failed lookup is swallowed so the panel is still built, just with a null bundle.
        try {
            bundle = ResourceBundle.getBundle(bundleName,
				Locale.getDefault());
        } catch (Exception e) {
            bundle = null;
        }

        //set string labels
        try {
            cisBundle =
                   ResourceBundle.getBundle("com.sun.admin.cis.resources.ResourceBundle",
                  Locale.getDefault());
        } catch (Exception e) {
            cisBundle = null;
        }
       
	// Get number of rows
	int rows = Math.min(Math.max((inItems.size() + outItems.size()), 3), 10);

	//////////////// inList //////////////////////////
	JPanel inPanel = new JPanel();
	inPanel.setLayout(new GridBagLayout());
	// inListLabel
	inListLabel = new JLabel();
	Constraints.constrain(inPanel, inListLabel,
			      0, 0, 1, 1,		// Row 1, Column 1
                              GridBagConstraints.NONE,
			      GridBagConstraints.WEST,
			      0.0, 0.0,		
                              0, 0, 10, 0);	        // Bottom
	
	// The list views the final inModel field, so later setInItems calls show up here without
	// rebuilding the list.
	inList = new JList(inModel);
        inList.setVisibleRowCount(rows);
	
	// Scroller
	JScrollPane inScroller = new JScrollPane();
	inScroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
	inScroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
	inScroller.getViewport().setView(inList);
	// Put inList on inPanel, inListLabel as its label
	inListLabel.setLabelFor(inList);	

	Constraints.constrain(inPanel, inScroller,
			      0, GridBagConstraints.RELATIVE, 1, 1,	// Next Row
                              GridBagConstraints.NONE,
			      GridBagConstraints.WEST,
			      0.0, 0.0,
                              0, 0, 10, 0);

	// Add inPanel to this
	Constraints.constrain(this, inPanel,
			      GridBagConstraints.RELATIVE, 0, 1, 1,	// Next column
                              GridBagConstraints.NONE,
			      GridBagConstraints.NORTHWEST,
			      0.0, 0.0,
                              0, 5, 0, 5);               //5 on sides

	//////////////// arrow buttons //////////////////////////
	JPanel arrowPanel = new JPanel();
	arrowPanel.setLayout(new GridBagLayout()); 
	moveRightButton = new JButton();
	Constraints.constrain(arrowPanel, moveRightButton,
			      0, 0, 1, 1,		// Row 1, Column 1
                              GridBagConstraints.HORIZONTAL,
			      GridBagConstraints.CENTER,
			      1.0, 0.0,
                              0, 0, 10, 0);     // Bottom
	// Stays off until the out list has a selection; the out list selection listener turns it on.
	moveRightButton.setEnabled(false);

	moveLeftButton = new JButton();
	Constraints.constrain(arrowPanel, moveLeftButton,
			      0, 1, 1, 1,		// Row 2, Column 1
                              GridBagConstraints.HORIZONTAL,
			      GridBagConstraints.CENTER,
			      1.0, 0.0,
                              0, 0, 10, 0);     // Bottom
	moveLeftButton.setEnabled(false);



	
	// Add arrowPanel to this
	Constraints.constrain(this, arrowPanel,
			      GridBagConstraints.RELATIVE, 0, 1, 1,	// Next column
                              GridBagConstraints.NONE,
		              GridBagConstraints.CENTER,
			      0.0, 0.0,
                              0, 0, 0, 5); // Right

	//////////////// outList //////////////////////////
	JPanel outPanel = new JPanel();
	outPanel.setLayout(new GridBagLayout());
	// outListLabel
	outListLabel = new JLabel();
	Constraints.constrain(outPanel, outListLabel,
			      0, 0, 1, 1,		// Row 1, Column 1
                              GridBagConstraints.NONE,
			      GridBagConstraints.WEST,
			      0.0, 0.0,	
                              0, 0, 10, 0);	        // Bottom
	
	// outList
	outList = new JList(outModel);
        outList.setVisibleRowCount(rows);
	
	// Scroller
	JScrollPane outScroller = new JScrollPane();
	outScroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
	outScroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
	outScroller.getViewport().setView(outList);
	// Put outList on outPanel, outListLabel as its label
	outListLabel.setLabelFor(outList);	

	Constraints.constrain(outPanel, outScroller,
			      0, GridBagConstraints.RELATIVE, 2, 1,	// Next Row
                              GridBagConstraints.NONE,
			      GridBagConstraints.WEST,
			      0.0, 0.0,
                              0, 0, 10, 0); // Bottom

        // Add the up and down arrows on a panel
        JPanel butPan = new JPanel();
        butPan.setLayout(new GridBagLayout());
        // Both reorder buttons are created even when they are not shown, so the listeners and
        // addNotify can use them without null checks.
        moveUpButton = new JButton();
        Constraints.constrain(butPan, moveUpButton, 0, 0, 1, 1,
                              GridBagConstraints.NONE, GridBagConstraints.WEST,
                              0.0, 0.0, 0, 0, 10, 5);
        // Zero margins keep the button no larger than its small painted triangle icon.
        moveUpButton.setMargin(new Insets(0,0,0,0));
        moveUpButton.setEnabled(false);
        moveDownButton = new JButton();
        Constraints.constrain(butPan, moveDownButton, 1, 0, 1, 1, 
                              GridBagConstraints.NONE, GridBagConstraints.WEST,
                              0.0, 0.0, 0, 0, 10, 0);
        moveDownButton.setMargin(new Insets(0,0,0,0));
        moveDownButton.setEnabled(false);

        // When false the buttons are never added, so they cannot be clicked, though their enabled
        // state is still updated.
        if (showUpAndDownButtons) {
            Constraints.constrain(outPanel, butPan, 
                              0, 2, 1, 1, // Next row
                              GridBagConstraints.NONE,
                              GridBagConstraints.WEST,
                              0.0, 0.0,
                              0, 0, 10, 0);
        }

	// Add outPanel to this
	Constraints.constrain(this, outPanel,
			      GridBagConstraints.RELATIVE, 0, 1, 1,	// Next column
                              GridBagConstraints.NONE,
			      GridBagConstraints.NORTHEAST,
			      0.0, 0.0,
			      0, 0, 0, 5); // Right

	// Filler below takes up the extra vertical space
	Box.Filler filler = new Box.Filler(new Dimension(10, 10), new Dimension(10, 10),
					     new Dimension(10, 10));
	// Only this filler has a vertical weight, so it takes all extra height and the list panels
	// stay at the top.
	Constraints.constrain(this, filler,
			      0, GridBagConstraints.RELATIVE, 1, GridBagConstraints.REMAINDER,		// next row
                              GridBagConstraints.VERTICAL,
			      GridBagConstraints.NORTHWEST,
			      0.0, 1.0,
			      0, 0, 0, 0);

	/////////////////////////////////////////////////////////////
	
	// Make all list widgets the same width and set the list items
	//(assuming all widgets have the same font)
	int maxItemWidth = Math.max(setInItems(inItems), setOutItems(outItems));
	// A string of 'A's as long as the longest item text becomes both lists' prototype cell, giving
	// them one fixed cell width; a longest text of 7 characters gives "AAAAAAA".
	String title= "";
	for (int i=0; i<maxItemWidth; i++)
		title += 'A';
	inList.setPrototypeCellValue(title);
	outList.setPrototypeCellValue(title);

	// set the minimum width of the scroll panels
	inScroller.setMinimumSize(inScroller.getPreferredSize());
	// Taken after the prototype is set, so GridBagLayout cannot shrink either scroller below the
	// width that fits the widest item.
	outScroller.setMinimumSize(outScroller.getPreferredSize());

        // set the labels 
        setLabels(new ActionString(cisBundle, "MS_InListLabel"), 
		new ActionString(cisBundle, "MS_OutListLabel"), 
		new ActionString(cisBundle, "MS_MoveRightButton"), 
		new ActionString(cisBundle, "MS_MoveLeftButton")); 
	// button action listener
	moveLeftButton.addActionListener(new ActionListener() {
	    // The moved entries leave the out list, so nothing there is selected any more and the
	    // left, up and down buttons are all switched off.
	    public void actionPerformed(ActionEvent event) {
		moveOutToIn();
		moveLeftButton.setEnabled(false);
		moveUpButton.setEnabled(false);
		moveDownButton.setEnabled(false);
		}
	});	
	moveRightButton.addActionListener(new ActionListener() {
	    // Moved entries are appended to the end of the out list, so a single out selection that
	    // used to be last may no longer be last and the down button is checked again.
	    public void actionPerformed(ActionEvent event) {
		moveInToOut();
		moveRightButton.setEnabled(false);
		int[] outSel = outList.getSelectedIndices();
		moveDownButton.setEnabled(outSel.length == 1 && outSel[0] != outModel.getSize() - 1);
		}
	});
	moveUpButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent event) {
		moveUp();
                }
	});
	moveDownButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent event) {
                    moveDown();
                }
	});

	// list action listener
	inList.addListSelectionListener(new ListSelectionListener() {
                // The right arrow is usable only while at least one in entry is selected.
                public void valueChanged(ListSelectionEvent event) {
                    int selIndices[] = inList.getSelectedIndices();
                    if (selIndices.length > 0)
                         moveRightButton.setEnabled(true);                      
                    else
                     moveRightButton.setEnabled(false);
		}
	} );
	outList.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent event) {
                    int selIndices[] = outList.getSelectedIndices();
                    if (selIndices.length > 0)
                        moveLeftButton.setEnabled(true);
                    else
                        moveLeftButton.setEnabled(false);
                    
                    // Reordering needs exactly one selected entry: up is off at index 0 and down
                    // is off at the last index, so with 3 entries and index 2 selected only up is
                    // on.
                    if (selIndices.length == 1) {
                        if (selIndices[0] != 0)
                            moveUpButton.setEnabled(true);
                        else
                            moveUpButton.setEnabled(false);
                        if (selIndices[0] != outModel.getSize() - 1)
                            moveDownButton.setEnabled(true);
                        else {
                            moveDownButton.setEnabled(false);
                        }
                    }
                    else {
                        moveUpButton.setEnabled(false);
                        moveDownButton.setEnabled(false);
                    }
		}
	} );
	
    }

    /**
     * Icons are drawn here, after super.addNotify, because Component.createImage returns null
     * until the panel is displayable.
     */
    public void addNotify() {
        super.addNotify();
        Font f = moveUpButton.getFont();
        int fontSize;
        if (f != null)
            fontSize = f.getSize(); 
        else
            fontSize = 8;
        // Up and down icons are twice as wide as the font size and as tall as it; size 12 gives a
        // 24 by 12 image with halfWidth 12, and a missing font falls back to size 8.
        int myImageWidth = fontSize * 2;
        int myImageHeight = fontSize;
        int halfWidth = myImageWidth / 2;
        
        //set icons for up and down buttons
        Image image = createImage(myImageWidth, myImageHeight);
        Graphics graphics = image.getGraphics();
                
        // The image is first filled with the button's background so only the triangle stands out
        // on the button.
        graphics.setColor(moveUpButton.getBackground());
        graphics.fillRect(0, 0, myImageWidth, myImageHeight);

        graphics.setColor(Color.black);
        Polygon p = new Polygon();
        // Up triangle: apex at the top middle, base one pixel in from the bottom; for 24 by 12 the
        // points are (12,1), (1,10) and (22,10).
        p.addPoint(halfWidth, 1);
        p.addPoint(1, myImageHeight - 2);
        p.addPoint(myImageWidth - 2, myImageHeight - 2);
        graphics.fillPolygon(p);
        graphics.dispose();
        ImageIcon myImageIcon = new ImageIcon(image);
        moveUpButton.setIcon(myImageIcon);

        Image image2 = createImage(myImageWidth, myImageHeight);
        Graphics graphics2 = image2.getGraphics();
                
        graphics2.setColor(moveDownButton.getBackground());
        graphics2.fillRect(0, 0, myImageWidth, myImageHeight);

        graphics2.setColor(Color.black);
        Polygon p2 = new Polygon();
        // Down triangle: base along the top, apex at the bottom middle; for 24 by 12 the points
        // are (1,1), (22,1) and (12,10).
        p2.addPoint(1, 1);
        p2.addPoint(myImageWidth - 2, 1);
        p2.addPoint(halfWidth, myImageHeight - 2);
        graphics2.fillPolygon(p2);
        graphics2.dispose();
        ImageIcon myImageIcon2 = new ImageIcon(image2);
        moveDownButton.setIcon(myImageIcon2);


        Font f2 = moveLeftButton.getFont();
        int fontSize2;
        if (f2 != null)
            fontSize2 = f2.getSize(); 
        else
            fontSize2 = 8;
        // Left and right icons are square, one font size on each side, with halfWidth3 marking the
        // vertical middle.
        int myImageWidth3 = fontSize2;
        int myImageHeight3 = fontSize2;
        int halfWidth3 = fontSize2 / 2;
        
        //set icons for left and right buttons
        Image image3 = createImage(myImageWidth3, myImageHeight3);
        Graphics graphics3 = image3.getGraphics();
        graphics3.setColor(moveRightButton.getBackground());
        graphics3.fillRect(0, 0, myImageWidth3, myImageHeight3);

        graphics3.setColor(Color.black);
        Polygon p3 = new Polygon();
        // Right-pointing triangle: tip at the right middle, flat side on the left; size 12 gives
        // (10,6), (1,1) and (1,10).
        p3.addPoint(myImageWidth3 - 2, halfWidth3);
        p3.addPoint(1, 1);
        p3.addPoint(1, myImageWidth3 - 2);
        graphics3.fillPolygon(p3);
        graphics3.dispose();
        ImageIcon myImageIcon3 = new ImageIcon(image3);
        moveRightButton.setIcon(myImageIcon3);
        // Text sits to the left of the icon so the arrow points away from the text, toward the out
        // list.
        moveRightButton.setHorizontalTextPosition(SwingConstants.LEFT);


        Image image4 = createImage(myImageWidth3, myImageHeight3);
        Graphics graphics4 = image4.getGraphics();
        graphics4.setColor(moveLeftButton.getBackground());
        graphics4.fillRect(0, 0, myImageWidth3, myImageHeight3);

        graphics4.setColor(Color.black);
        Polygon p4 = new Polygon();
        // Left-pointing triangle, the mirror image of the right one: tip at the left middle, flat
        // side on the right.
        p4.addPoint(1, halfWidth3);
        p4.addPoint(myImageWidth3 - 2, myImageWidth3 - 2);
        p4.addPoint(myImageWidth3 - 2, 1);
        graphics4.fillPolygon(p4);
        graphics4.dispose();
        ImageIcon myImageIcon4 = new ImageIcon(image4);
        moveLeftButton.setIcon(myImageIcon4);
        // Text sits to the right of this icon so the arrow points back toward the in list.
        moveLeftButton.setHorizontalTextPosition(SwingConstants.RIGHT);
    }


    // Instance methods


    private void moveInToOut() {
	// Selected indices come in ascending order and each removal shifts later entries down by one,
	// so removed is subtracted; with [a,b,c,d] and [1,3] selected, b moves first, then index 3-1=2
	// picks d. Each entry is read and appended to the out side before it is removed from the in
	// side.
	int[] indices = inList.getSelectedIndices();
	int removed = 0;
	for (int i=0; i<indices.length; i++) {
	    int index = indices[i];
	    vOutKeys.addElement(vInKeys.elementAt(index-removed));
	    outModel.addElement(inModel.getElementAt(index-removed));
	    inModel.removeElementAt(index-removed);
	    vInKeys.removeElementAt(index-removed);
	    removed++;
	}
    }
    /**
     * Mirror of moveInToOut: selected out entries are appended to the end of the in list in their
     * original order, with their keys kept in step.
     */
    private void moveOutToIn() {
	int[] indices = outList.getSelectedIndices();
	int   removed = 0;
	for (int i=0; i<indices.length; i++) {
	    int index = indices[i];
	    vInKeys.addElement(vOutKeys.elementAt(index-removed));
	    inModel.addElement(outModel.getElementAt(index-removed));
	    outModel.removeElementAt(index-removed);
	    vOutKeys.removeElementAt(index-removed);
	    removed++;
	}
    }
    private void moveUp() {
        // Index -1 (no selection) and 0 (already first) both leave the lists unchanged.
        int index = outList.getSelectedIndex();
        if (index <= 0)
            return;
        Object o = outModel.getElementAt(index);
        Object old = outModel.getElementAt(index - 1);
        outModel.setElementAt(old, index);
        outModel.setElementAt(o, index - 1);
        // Selection follows the moved entry so repeated clicks keep moving it, and the selection
        // change fires the listener that updates the up and down buttons.
        outList.setSelectedIndex(index - 1);

        // keep the key vector in the same order
        Object o1 = vOutKeys.elementAt(index);
        Object old1 = vOutKeys.elementAt(index - 1);
        vOutKeys.setElementAt(old1, index);
        vOutKeys.setElementAt(o1, index - 1);
    }
    private void moveDown() {
        int index = outList.getSelectedIndex();
        // Returns when the selected entry is already last.
        if (index >= (outModel.getSize() - 1))
            return;
        Object o = outModel.getElementAt(index);
        Object old = outModel.getElementAt(index + 1);
        outModel.setElementAt(old, index);
        outModel.setElementAt(o, index + 1);
        outList.setSelectedIndex(index + 1);

        // keep the key vector in the same order
        Object o1 = vOutKeys.elementAt(index);
        Object old1 = vOutKeys.elementAt(index + 1);
        vOutKeys.setElementAt(old1, index);
        vOutKeys.setElementAt(o1, index + 1);
    }
    /**
     * Each key must be a String; its text from the bundle goes into the model, and the key goes
     * into vInKeys at the same index. Returns the longest text length in characters, or 0 for no
     * items. Both the keys and the model are replaced, so callers may refill the list.
     */
    public int setInItems(Vector items) {
	vInKeys = new Vector();
	inModel.removeAllElements();
	int maxWidth = 0;
	for (int i=0; i<items.size(); i++) {
	    String memberKey = (String)items.elementAt(i);
	    String member = ResourceStrings.getString(bundle, memberKey);
	    vInKeys.addElement(memberKey);
	    inModel.addElement(member);
	    maxWidth = Math.max(maxWidth, member.length());
	}
	return maxWidth;
    }
    /**
     * Only the constructor calls this, while outModel is still empty, so appending fills the out
     * list from scratch; the key vector is replaced, and the longest text length is returned as in
     * setInItems.
     */
    private int setOutItems(Vector items) {
	vOutKeys = new Vector();
	int maxWidth = 0;
	for (int i=0; i<items.size(); i++) {
	    String memberKey = (String)items.elementAt(i);
	    String member = ResourceStrings.getString(bundle, memberKey);
	    vOutKeys.addElement(memberKey);
	    outModel.addElement(member);
	    maxWidth = Math.max(maxWidth, member.length());
	}
	return maxWidth;
    }

    /**
     * Sets texts and mnemonics, then widens the shared prototype cell if a list label is longer
     * than it, so each label fits over its list.
     */
    public void setLabels(ActionString inListLabelString, ActionString outListLabelString, ActionString moveRightButtonString,
			ActionString moveLeftButtonString) {
	inListLabel.setText(inListLabelString.getString());
	inListLabel.setDisplayedMnemonic(inListLabelString.getMnemonic());
	outListLabel.setText(outListLabelString.getString());
	outListLabel.setDisplayedMnemonic(outListLabelString.getMnemonic());
	moveRightButton.setText(moveRightButtonString.getString());
	moveLeftButton.setText(moveLeftButtonString.getString());

	// Needs the prototype cell to already be a String; the constructor sets it before calling
	// this, and an unset prototype is null in JList.
	String origit = (String) inList.getPrototypeCellValue();
	int origLen = origit.length();
        // The new width is the longest of the current prototype and the two list label texts; a
        // prototype of 5 and labels of 8 and 6 characters give 8 'A's for both lists.
        int maxLabelLength = Math.max(Math.max(origLen, 
		inListLabel.getText().length()), outListLabel.getText().length());
	if (maxLabelLength < origLen)
            return;
	String title= "";
	for (int i=0; i<maxLabelLength; i++)
                title += 'A';
        inList.setPrototypeCellValue(title);
        outList.setPrototypeCellValue(title);
    }

    /**
     * Null arguments are skipped, so a caller can attach listeners to only some of the six
     * widgets.
     */
    public void setFocusListeners(FocusListener inListFocusListener, FocusListener outListFocusListener, 
			FocusListener moveRightButtonFocusListener, FocusListener moveLeftButtonFocusListener,
			FocusListener moveUpButtonFocusListener, FocusListener moveDownButtonFocusListener) {
	if (inListFocusListener != null)
		inList.addFocusListener(inListFocusListener);
	if (outListFocusListener != null)
		outList.addFocusListener(outListFocusListener);
	if (moveRightButtonFocusListener != null)
		moveRightButton.addFocusListener(moveRightButtonFocusListener);
	if (moveLeftButtonFocusListener != null)
		moveLeftButton.addFocusListener(moveLeftButtonFocusListener);
	if (moveUpButtonFocusListener != null) 
		moveUpButton.addFocusListener(moveUpButtonFocusListener);
	if (moveDownButtonFocusListener != null)
		moveDownButton.addFocusListener(moveDownButtonFocusListener);
    }
	
    /**
     * Returns the live key vector itself, in display order; a later move or setInItems call
     * changes or replaces what the caller holds.
     */
    public Vector getInItems() {
        return vInKeys;
    }
    public Vector getOutItems() {
        return vOutKeys;
    }
}
