/*
 * Stand-in for the console host: a window of a Tool.
 */
package com.sun.management.viper.console.gui;

import java.awt.Component;

import javax.swing.JFrame;

public class VFrame extends JFrame {

    public VFrame() {
	super();
	setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    /**
     * Show the window centred over a component (the screen for null).
     */
    public void showCenter(Component c) {
	if (getWidth() == 0 || getHeight() == 0)
	    pack();
	setLocationRelativeTo(c);
	setVisible(true);
    }

    /**
     * Close the window.
     */
    public void close() {
	setVisible(false);
	dispose();
    }
}
