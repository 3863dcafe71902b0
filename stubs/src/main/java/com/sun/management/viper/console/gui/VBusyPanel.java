/*
 * Stand-in for the console host: a "please wait" result pane.
 */
package com.sun.management.viper.console.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class VBusyPanel extends JPanel {

    public VBusyPanel(String title) {
	super(new GridBagLayout());
	JLabel label = new JLabel(title);
	JProgressBar bar = new JProgressBar();
	bar.setIndeterminate(true);
	GridBagConstraints c = new GridBagConstraints();
	c.gridx = 0;
	c.insets = new Insets(6, 6, 6, 6);
	add(label, c);
	add(bar, c);
    }
}
