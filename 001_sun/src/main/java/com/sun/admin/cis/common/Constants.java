package com.sun.admin.cis.common;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Colours, fonts and dialog sizes shared by the property sheets and
 * dialogs of every application, so that they all look alike.
 */
public class Constants {

    // Labels of property fields
    public static final Color PROPS_LABEL_COLOR = Color.black;
    public static final Font PROPS_LABEL_FONT =
	new Font("Dialog", Font.PLAIN, 12);

    // Values the user can only read
    public static final Color PROPS_RO_VALUE_COLOR = Color.black;
    public static final Font PROPS_RO_VALUE_FONT =
	new Font("Dialog", Font.BOLD, 12);

    // Values the user can edit
    public static final Font PROPS_RW_VALUE_FONT =
	new Font("Dialog", Font.PLAIN, 12);

    // Password fields
    public static final Font PASSWORD_VALUE_FONT =
	new Font("Monospaced", Font.PLAIN, 12);

    // Messages of the error, warning and information dialogs
    public static final Font ERROR_DIALOG_FONT =
	new Font("Dialog", Font.PLAIN, 12);
    public static final Color ERROR_DIALOG_TEXT_COLOR = Color.black;

    // Names of management scopes
    public static final Font DOMAIN_NAME_FONT =
	new Font("Dialog", Font.PLAIN, 12);

    // Background of icon buttons
    public static final Color ICONCOLOR = Color.white;

    public static final Color SUN_PURPLE = new Color(89, 79, 191);
    public static final Color PURPLE = new Color(102, 102, 153);

    // Size of a dialog with the help pane
    public static final Dimension SMALL_HELP_DLG = new Dimension(560, 340);

    /**
     * Loads an image of the images folder beside this class. A missing
     * image gives an empty icon rather than null.
     */
    public static ImageIcon loadImageIcon(String name) {
	URL url = Constants.class.getResource("images/" + name);
	if (url == null)
	    return new ImageIcon();
	return new ImageIcon(url);
    }

    /**
     * The name of the desktop program, shown in window titles.
     */
    public static String getAppName() {
	return ResourceStrings.getString("app_name");
    }
}
