/*
 * Shows a read-only, styled text value that can still take focus, switching to a lowered etched
 * border while focused and back to its starting border when focus leaves; both constructors run
 * init, which records that border and registers the inner focus listener.
 */
package com.sun.admin.cis.common;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

/**
 *	Subclass of JTextField which may be selected in a property page.
 */
public class SelectableLabel extends JTextField {
	public static final EtchedBorder SELECTED_BORDER=
			new EtchedBorder(EtchedBorder.LOWERED);
	public Border unselectedBorder;

	protected class MyFocusListener implements FocusListener{
		public void focusGained(FocusEvent fe){
			SelectableLabel.this.setBorder(SELECTED_BORDER);
		}

		public void focusLost(FocusEvent fe){
			SelectableLabel.this.setBorder(unselectedBorder);
		}
	}
	private MyFocusListener borderListener = new MyFocusListener();

	public SelectableLabel(String label){
		super(label);
		init();
	}

	public SelectableLabel(String label, int alignment){
		super(label, alignment);
		init();
	}

	private void init(){
		// Captured before the listener is added, so focusLost restores the field's original
		// border.
		unselectedBorder = getBorder();
		addFocusListener(borderListener);
		setForeground(Constants.PROPS_RO_VALUE_COLOR);
		setFont(Constants.PROPS_RO_VALUE_FONT);
		setEditable(false);
		setMinimumSize(getPreferredSize());
		setCaretPosition(0);
	}

	/**
	 * Only unregisters the listener; if called while focused, the etched border stays.
	 */
	public void removeFocusBorder(){
		removeFocusListener(borderListener);
	}
}
