/*
 * Stand-in for the console host: a dialog of a Tool.
 */
package com.sun.management.viper.console.gui;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.JDialog;

public class VDialog extends JDialog {

    public VDialog(Frame owner, boolean modal) {
	super(owner, modal);
	setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    /**
     * Show the dialog centred over a component (the screen for null);
     * a modal dialog returns when it is closed.
     */
    public void showCenter(Component c) {
	if (getWidth() == 0 || getHeight() == 0)
	    pack();
	setLocationRelativeTo(c);
	setVisible(true);
    }
}
