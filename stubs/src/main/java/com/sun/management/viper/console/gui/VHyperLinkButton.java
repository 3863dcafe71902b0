/*
 * Stand-in for the console host: a button that looks like a link.
 */
package com.sun.management.viper.console.gui;

import java.awt.Color;
import java.awt.Cursor;

import javax.swing.JButton;

public class VHyperLinkButton extends JButton {

    private String linkText;

    public VHyperLinkButton(String text) {
	super();
	setBorderPainted(false);
	setContentAreaFilled(false);
	setFocusPainted(true);
	setMargin(new java.awt.Insets(0, 0, 0, 0));
	setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	setLinkText(text);
    }

    public void setLinkText(String text) {
	linkText = text;
	setText("<html><u>" + text + "</u></html>");
	setForeground(Color.blue);
    }

    public void setEnabled(boolean enabled) {
	super.setEnabled(enabled);
	if (linkText != null)
	    setText(enabled ? "<html><u>" + linkText + "</u></html>" : linkText);
    }
}
