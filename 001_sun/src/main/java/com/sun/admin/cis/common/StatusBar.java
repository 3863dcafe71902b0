/*
 * A panel showing one text label, anchored left in a GridBagLayout; setText replaces the text of
 * the label that the constructor built.
 */
package com.sun.admin.cis.common;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class StatusBar extends JPanel 
{
	private JLabel statusLabel;	
	
	public void setText(String text) 
	{
		statusLabel.setText(text);
	}

	public StatusBar() 
	{
		super();
		
		setLayout (new GridBagLayout());
		statusLabel = new JLabel();
		// A horizontal weight of 1.0 gives the cell the spare width while the label stays at the
		// west edge.
		Constraints.constrain(this, statusLabel, 	
			0, 0, 1, 1, 
			GridBagConstraints.NONE,
			GridBagConstraints.WEST,
			1.0, 0.0,
			0, 0, 0, 0);
	}
}
