package com.sun.admin.cis.common;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * A text field with an up and a down arrow button beside it. Subclasses
 * decide what a press of either arrow does to the text (spinUp and
 * spinDown); while the box is not editable the text takes no typing, and
 * the arrows still step it.
 */
public class JSpinBox extends JPanel {

    protected JTextField textField;
    protected JButton upButton;
    protected JButton downButton;

    public JSpinBox(JTextField textField) {
	this.textField = textField;
	upButton = new BasicArrowButton(SwingConstants.NORTH);
	downButton = new BasicArrowButton(SwingConstants.SOUTH);

	// the arrows are stacked, together as high as the text field
	Dimension d = textField.getPreferredSize();
	Dimension arrow = new Dimension(d.height, d.height / 2);
	upButton.setPreferredSize(arrow);
	downButton.setPreferredSize(arrow);

	setLayout(new GridBagLayout());
	Constraints.constrain(this, textField, 0, 0, 1, 2,
			      GridBagConstraints.BOTH,
			      GridBagConstraints.WEST, 1.0, 0.0);
	Constraints.constrain(this, upButton, 1, 0, 1, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.SOUTHWEST, 0.0, 0.0);
	Constraints.constrain(this, downButton, 1, 1, 1, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.NORTHWEST, 0.0, 0.0);

	upButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		spinUp();
	    }
	});
	downButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		spinDown();
	    }
	});
    }

    public JTextField getTextField() {
	return textField;
    }

    public JButton getUpButton() {
	return upButton;
    }

    public JButton getDownButton() {
	return downButton;
    }

    public String getStringValue() {
	return textField.getText();
    }

    /**
     * A box that is not editable takes no typing; its arrows still
     * change the text.
     */
    public void setEditable(boolean editable) {
	textField.setEditable(editable);
    }

    public void setEnabled(boolean enabled) {
	super.setEnabled(enabled);
	textField.setEnabled(enabled);
	upButton.setEnabled(enabled);
	downButton.setEnabled(enabled);
    }

    /**
     * Called when the up arrow is pressed.
     */
    protected void spinUp() {
    }

    /**
     * Called when the down arrow is pressed.
     */
    protected void spinDown() {
    }
}
