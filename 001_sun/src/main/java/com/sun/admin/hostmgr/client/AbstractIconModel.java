package com.sun.admin.hostmgr.client;

import javax.swing.ImageIcon;

/**
 * Defines abstract methods that allow ListPanel to manage drawing of objects
 * as icons.
 */
public abstract class AbstractIconModel {
    /**
	Get label for this object.
	@param object the object to get the label for
	@return object's label
     */
    public abstract String getIconLabel(Object object);

    /**
	Get icon for the object.
	@param object the object to get icon for
	@return ImageIcon of the object
     */
    public abstract ImageIcon getIcon(Object object);

    /**
	Get help ID for the object.
	@param object object to get help id for
	@return object's help id
     */
    public abstract String getHelpName(Object object);

    /**
	Figure out width to use for each icon.
	@return width to use for each icon
     */
    public abstract int getButtonWidth();

    /**
	Compare two objects.
	@param elm1 first object
	@param elm2 second object
	@return result of comparing the two objects
     */
    public abstract int compare(Object elm1, Object elm2);
}
