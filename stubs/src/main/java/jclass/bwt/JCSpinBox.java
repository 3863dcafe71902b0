/*
 * Stand-in for the spin box of the jclass.bwt widget library: a text
 * field holding a whole number, with up and down arrows that step it
 * between a minimum and a maximum.
 */
package jclass.bwt;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class JCSpinBox extends JPanel {

    private JTextField field;
    private BasicArrowButton up;
    private BasicArrowButton down;
    private int minimum = 0;
    private int maximum = Integer.MAX_VALUE;
    private int maximumLength = -1;
    private Vector listeners = new Vector();

    /**
     * @param columns the width of the text field in columns
     */
    public JCSpinBox(int columns) {
	setLayout(new BorderLayout());
	// a new spin box holds 0
	field = new JTextField(new LengthDocument(), "0", columns);
	up = new BasicArrowButton(SwingConstants.NORTH);
	down = new BasicArrowButton(SwingConstants.SOUTH);
	JPanel arrows = new JPanel(new GridLayout(2, 1));
	arrows.add(up);
	arrows.add(down);
	add(field, BorderLayout.CENTER);
	add(arrows, BorderLayout.EAST);
	up.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		spin(1);
	    }
	});
	down.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		spin(-1);
	    }
	});
    }

    // one step of an arrow, kept within minimum and maximum
    private void spin(int step) {
	JCSpinBoxEvent ev = new JCSpinBoxEvent(this);
	for (int i = 0; i < listeners.size(); i++)
	    ((JCSpinBoxListener) listeners.elementAt(i)).spinBoxChangeBegin(ev);
	long v;
	try {
	    v = Long.parseLong(field.getText().trim()) + step;
	} catch (NumberFormatException e) {
	    v = minimum;
	}
	v = Math.max(minimum, Math.min(maximum, v));
	field.setText(String.valueOf(v));
	for (int i = 0; i < listeners.size(); i++)
	    ((JCSpinBoxListener) listeners.elementAt(i)).spinBoxChangeEnd(ev);
    }

    public void setMinimum(int min) {
	minimum = min;
    }

    public void setMaximum(int max) {
	maximum = max;
    }

    /**
     * The most characters the field takes; -1 for no limit.
     */
    public void setMaximumLength(int len) {
	maximumLength = len;
    }

    public void setIntValue(int value) {
	field.setText(String.valueOf(value));
    }

    /**
     * The text of the field.
     */
    public String getValue() {
	return field.getText();
    }

    public String getText() {
	return field.getText();
    }

    /**
     * 0 left, 1 center, 2 right (the java.awt.Label values).
     */
    public void setAlignment(int alignment) {
	if (alignment == 1)
	    field.setHorizontalAlignment(JTextField.CENTER);
	else if (alignment == 2)
	    field.setHorizontalAlignment(JTextField.RIGHT);
	else
	    field.setHorizontalAlignment(JTextField.LEFT);
    }

    public void setBackground(Color c) {
	super.setBackground(c);
	if (field != null)
	    field.setBackground(c);
    }

    /**
     * Focus is taken by the field and the arrows, so they get the listener.
     */
    public void addFocusListener(FocusListener l) {
	super.addFocusListener(l);
	if (field != null) {
	    field.addFocusListener(l);
	    up.addFocusListener(l);
	    down.addFocusListener(l);
	}
    }

    public void addSpinBoxListener(JCSpinBoxListener l) {
	listeners.addElement(l);
    }

    // refuses text past the maximum length
    class LengthDocument extends PlainDocument {
	public void insertString(int offs, String str, AttributeSet a)
	    throws BadLocationException {
	    if (str == null)
		return;
	    if (maximumLength >= 0 && getLength() + str.length() > maximumLength)
		return;
	    super.insertString(offs, str, a);
	}
    }
}
