/*
 * An icon button with a pressed flag that is shown by painting a lowered bevel border only while
 * the button is pressed.
 */
package com.sun.admin.cis.common;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;

public class TwoStateButton extends JButton {
	public static String sccs_id = "@(#)TwoStateButton.java 1.3 98/10/02 XYZ";
	
	private boolean pressed = false;
	private Color bg;
	
	public TwoStateButton(Icon icon) {
		super(icon);
		setBorder(BorderFactory.createLoweredBevelBorder());
		setBorderPainted(pressed);
	}
	
	public void setState(boolean p) {
		// The state flips only when the requested value differs, so repeating the same value
		// changes nothing.
		if(p != pressed) {
			changeState();
		}
	}
	
	public void changeState() {
		pressed = !pressed;
		if(pressed) {
			setBorderPainted(true);
		} else {
			setBorderPainted(false);
		} 
	}
	
	public boolean getState() {
		return(pressed);
	}
}
