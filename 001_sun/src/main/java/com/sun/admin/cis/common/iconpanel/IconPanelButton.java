package com.sun.admin.cis.common.iconpanel;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

/**
 * A button containing an icon and text, used by IconPanel.
 */

public class IconPanelButton extends JButton {

    //local variables
    private Object dObject;
    /**
     * -1 until an element index is assigned by a constructor, setElementIndex or
     * copyFromIconPanelElement.
     */
    private int elementIndex = -1;
    private boolean selected = false;
    private String name;
    private ImageIcon icon;
    /**
     * Defaults until the colors are taken from an IconPanel.
     */
    private Color selectedColor = IconPanel.DEFAULT_SELECTED_COLOR;
    private Color unselectedColor = IconPanel.DEFAULT_UNSELECTED_COLOR;


    /**
     * Constructs an IconPanelButton from an IconPanelElement.
     * @param ipe A reference to the associated IconPanelElement.
     * @param index The index of the element in the elements vector.
     * @param ip The parent IconPanel of this button.
     */
    public IconPanelButton (IconPanelElement ipe, int index, IconPanel ip) {
	super(ipe.getName(), ipe.getIcon());

	//local variables
	name = ipe.getName();
	icon = ipe.getIcon();
	dObject = ipe.getDataObject();

	elementIndex = index;

	selectedColor = ip.getSelectedColor();
	unselectedColor = ip.getUnselectedColor();

	// setAppearance paints the unselected color, so the selected color has to be applied after it.
	setAppearance();

	//after setAppearance, which resets the background
	if (ipe.getSelected()) {
	    // Assigned directly because setSelected returns early when the state is unchanged.
	    selected = true;
	    setBackground(selectedColor);
	}
    }


    /**
     * Constructs an IconPanelButton using a name, ImageIcon, an
     * application specific data object and an element index.
     * @param name This button's name.
     * @param icon This button's ImageIcon.
     * @param dObject An object containing extra data to be associated with the
     * button.  For use by a IconPanelButton user, normally the actual data
     * being represented by the button.
     * @param elementIndex The index of the element in the elements vector.
     */
    public IconPanelButton (String name, ImageIcon icon, Object dObject, int elementIndex) {
	super(name, icon);

	//local variables
	this.name = name;
	this.icon = icon;
	this.dObject = dObject;
	this.elementIndex = elementIndex;

	setAppearance();
    }


    /**
     * Constructs an IconPanelButton using a name, ImageIcon, and an
     * application specific data object.
     * @param name This button's name.
     * @param icon This button's ImageIcon.
     * @param dObject An object containing extra data to be associated with the
     * button.  For use by a IconPanelButton user, normally the actual data
     * being represented by the button.
     */
    public IconPanelButton (String name, ImageIcon icon, Object dObject) {
	super(name, icon);

	//local variables
	this.name = name;
	this.icon = icon;
	this.dObject = dObject;

	setAppearance();
    }


    /**
     * Constructs an IconPanelButton using a name and an ImageIcon.
     * @param name This button's name.
     * @param icon This button's ImageIcon.
     */
    public IconPanelButton (String name, ImageIcon icon) {
	super(name, icon);

	//local variables
	this.name = name;
	this.icon = icon;

	setAppearance();
    }


    /**
     * Constructs an IconPanelButton containing a name.
     * @param name This button's name.
     */
    public IconPanelButton (String name) {
	super(name);

	//local variables
	this.name = name;

	setAppearance();
    }


    /**
     * Constructs an IconPanelButton containing an ImageIcon.
     * @param icon This button's ImageIcon.
     */
    public IconPanelButton (ImageIcon icon) {
	super(icon);

	//local variables
	this.icon = icon;

	setAppearance();
    }


    /**
     * Constructs a new IconPanelButton.
     */
    public IconPanelButton () {
	super();
	
	setAppearance();
    }


    /**
     * Get the data object associated with this IconPanelButton.
     * @return The data object associated with this IconPanelButton.
     */
    public Object getDataObject() {
	return dObject;
    }


    /**
     * Set the data object to be associated with this IconPanelButton.
     * @param dObject The data object to be associated with this 
     * IconPanelButton.
     */
    public void setDataObject (Object dObject) {
	this.dObject = dObject;
    }


    /**
     * Get the element index associated with this IconPanelButton.
     * @return The element index of this IconPanelButton.
     */
    public int getElementIndex() {
	return elementIndex;
    }


    /**
     * Set the element index of this IconPanelButton.
     * @param elementIndex The element index of this IconPanelButton.
     */
    public void setElementIndex (int elementIndex) {
	this.elementIndex = elementIndex;
    }


    /**
     * Test to see if this IconPanelButton is selected or not.
     * @return true the IconPanelButton is selected, false if not.
     */
    public boolean getSelected() {
	return selected;
    }


    /**
     * Set the selected state of this IconPanelButton.
     * @param selected The selected state of this IconPanelButton.
     */
    public void setSelected(boolean selected) { 
	// The background changes only when the state actually changes. A call with the current state
	// leaves the colors as they are.
	if (this.selected == selected)
	    return;

	this.selected = selected;
	if (this.selected)
	    setBackground(selectedColor);
	else
	    setBackground(unselectedColor);
    }


    /**
     * Copies the name, icon, colors, selected state and data object of an
     * IconPanelElement into this IconPanelButton.
     * @param ipe A reference to the associated IconPanelElement.
     * @param index The index of the element in the elements vector.
     * @param ip The parent IconPanel of this button.
     */
    public void copyFromIconPanelElement (IconPanelElement ipe, 
			      int index, IconPanel ip) {
	//update the name if necessary
	if (ipe.getName() != name) {
	    name = ipe.getName();
	    this.setText(name);
	}

	//update the icon if necessary
	if (ipe.getIcon() != icon) {
	    icon = ipe.getIcon();
	    this.setIcon(icon);
	}

	// Colors are reread from the panel before setSelected so that the background uses the panel's
	// current colors.
	selectedColor = ip.getSelectedColor();
	unselectedColor = ip.getUnselectedColor();
	setSelected(ipe.getSelected());
	setBackground(selected ? selectedColor : unselectedColor);
	dObject = ipe.getDataObject();
	//set the element index
	elementIndex = index;
    }


    /**
     * Set the appearance for this IconPanelButton.
     */
    private void setAppearance() {
	// No margin, border or focus painting; the text is centered below the icon on the unselected
	// background.
	setMargin(new Insets(0, 0, 0, 0));
	setBorderPainted(false);
	setFocusPainted(false);
	setHorizontalTextPosition(SwingConstants.CENTER);
	setVerticalTextPosition(SwingConstants.BOTTOM);
	setHorizontalAlignment(SwingConstants.CENTER);
	setVerticalAlignment(SwingConstants.CENTER);
	setBackground(unselectedColor);
    }
}
