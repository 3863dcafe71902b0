package com.sun.admin.cis.common;

import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A text field that holds a whole number (0 or more) or nothing. Typing
 * anything but digits, or a number above the maximum, is refused with a
 * beep. An empty field has the value -1.
 */
public class WholeNumField extends JTextField {

    private int max;
    private boolean negative;

    /**
     * @param value   the initial value; -1 leaves the field empty
     * @param columns the width of the field in characters
     */
    public WholeNumField(int value, int columns) {
	this(value, columns, Integer.MAX_VALUE);
    }

    /**
     * @param max the largest value the field takes
     */
    public WholeNumField(int value, int columns, int max) {
	this(value, columns, max, false);
    }

    /**
     * @param negative true lets the number take a leading minus sign,
     *                 for ids where -1 has a meaning; read such a field
     *                 with getText
     */
    public WholeNumField(int value, int columns, int max, boolean negative) {
	super(columns);
	this.max = max;
	this.negative = negative;
	setDocument(new WholeNumDocument());
	if (negative)
	    setText(Integer.toString(value));
	else
	    setValue(value);
    }

    /**
     * Returns the number in the field, or -1 when it is empty.
     */
    public int getValue() {
	String text = getText();
	if (text.length() == 0)
	    return -1;
	return Integer.parseInt(text);
    }

    /**
     * Shows the value; a negative value empties the field. A value above
     * the maximum is refused and leaves the field empty.
     */
    public void setValue(int value) {
	setText(value < 0 ? "" : Integer.toString(value));
    }

    public void setValue(Integer value) {
	setValue(value == null ? -1 : value.intValue());
    }

    /**
     * Changes the largest value; the text shown stays as it is.
     */
    void setMax(int max) {
	this.max = max;
    }

    /**
     * Accepts an insertion only if the whole text stays digits and its
     * value does not pass the maximum.
     */
    private class WholeNumDocument extends PlainDocument {

	public void insertString(int offs, String str, AttributeSet a)
	    throws BadLocationException {

	    if (str == null || str.length() == 0)
		return;
	    String current = getText(0, getLength());
	    String result = current.substring(0, offs) + str +
		current.substring(offs);
	    String digits = result;
	    if (negative && result.startsWith("-"))
		digits = result.substring(1);
	    for (int i = 0; i < digits.length(); i++) {
		if (!Character.isDigit(digits.charAt(i))) {
		    Toolkit.getDefaultToolkit().beep();
		    return;
		}
	    }
	    // Ten digits already pass any int; longer text cannot be parsed.
	    if (digits.length() > 10 ||
		(digits.length() > 0 && Long.parseLong(digits) > max)) {
		Toolkit.getDefaultToolkit().beep();
		return;
	    }
	    super.insertString(offs, str, a);
	}
    }
}
