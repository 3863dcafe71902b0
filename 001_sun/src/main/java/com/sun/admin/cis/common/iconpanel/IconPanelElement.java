package com.sun.admin.cis.common.iconpanel;

import javax.swing.ImageIcon;

/**
 * A data structure representing an element displayed in an IconPanel.
 */

public class IconPanelElement {

    private Object dObject;
    private String name;
    private ImageIcon icon;
    private boolean selected = false;


    /**
     * Constructs an IconPanelElement using a name, ImageIcon, and an
     * application specific data object.
     * @param name The name of this element.
     * @param icon The ImageIcon of this element.  This may be null.
     * @param dObject An object containing extra data to be associated with the
     * element.  For use by a IconPanel user, normally the actual data
     * being represented by the element.  This may be null.
     */
    public IconPanelElement (String name, ImageIcon icon, Object dObject) {
	// All three values are stored as given and returned by the getters without change.
	this.name = name;
	this.icon = icon;
	this.dObject = dObject;
    }


    /**
     * Constructs an IconPanelElement using a name and an ImageIcon.
     * @param name The name of this element.
     * @param icon The ImageIcon of this element.  This may be null.
     */
    public IconPanelElement (String name, ImageIcon icon) {
	this(name, icon, null);
    }


    /**
     * Constructs an IconPanelElement using a name.
     * @param name The name of this element.
     */
    public IconPanelElement (String name) {
	this(name, null, null);
    }


    /**
     * Construct an empty IconPanelElement.
     */
    public IconPanelElement () {
	// Everything is null, including the name that scrollToElement(String) calls equals on.
	this(null, null, null);
    }


    /**
     * Retrieves the name associated with this element.
     * @return The name of this element.
     */
    public String getName() {
	return name;
    }


    /**
     * Gets the data object associated with this IconPanelElement.
     * @return The data object associated with this IconPanelElement.
     */
    public Object getDataObject() {
	return dObject;
    }


    /**
     * Gets the ImageIcon associated with this IconPanelElement.
     * @return The ImageIcon associated with this IconPanelElement.
     */
    public ImageIcon getIcon() {
	return icon;
    }


    /**
     * Tests to see if this IconPanelElement is selected or not.
     * @return true the IconPanelElement is selected, false if not.
     */
    public boolean getSelected() {
	return selected;
    }


    /**
     * Set the name of this element.
     * @param name The name of this element.
     */
    public void setName (String name) {
	this.name = name;
    }


    /**
     * Set the ImageIcon associated with this element.
     * @param icon The ImageIcon of this element.  This may be null.
     */
    public void setIcon (ImageIcon icon) {
	this.icon = icon;
    }


    /**
     * Set the data object associated with this element.
     * @param dObject The data object associated with this IconPanelElement.
     */
    public void setDataObject (Object dObject) {
	this.dObject = dObject;
    }


    /**
     * Set the selected state of this IconPanelElement.
     * @param selected true to mark as selected, false to mark as
     * unselected.
     */
    public void setSelected(boolean selected) {
	// Changing this alone does not repaint. IconPanel.setElementSelected copies it into the
	// buttons through updateIcons.
	this.selected = selected;
    }
}
