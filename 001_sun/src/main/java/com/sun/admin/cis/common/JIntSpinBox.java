package com.sun.admin.cis.common;

/**
 * A spin box of whole numbers between a floor and a ceiling. The arrows
 * step the value by one and stop at the bounds; typing is limited to
 * digits and to numbers up to the ceiling. A value set by the program is
 * shown as given, even outside the bounds, so that existing data is never
 * changed by showing it.
 */
public class JIntSpinBox extends JSpinBox {

    private int floor;
    private int ceiling;

    /**
     * @param columns the width of the text field in characters
     * @param floor   the smallest value the arrows reach
     * @param ceiling the largest value the arrows reach or typing gives
     */
    public JIntSpinBox(int columns, int floor, int ceiling) {
	super(new WholeNumField(-1, columns, ceiling));
	this.floor = floor;
	this.ceiling = ceiling;
	setIntValue(floor);
    }

    /**
     * Returns the value shown, 0 when the field is empty.
     */
    public int getIntValue() {
	int value = ((WholeNumField) textField).getValue();
	return value < 0 ? 0 : value;
    }

    public void setIntValue(int value) {
	// the ceiling limits typing only
	WholeNumField field = (WholeNumField) textField;
	field.setMax(Integer.MAX_VALUE);
	field.setValue(value);
	field.setMax(ceiling);
    }

    public void setFloor(int floor) {
	this.floor = floor;
    }

    public void setCeiling(int ceiling) {
	this.ceiling = ceiling;
	((WholeNumField) textField).setMax(ceiling);
    }

    protected void spinUp() {
	if (getStringValue().length() == 0 || getIntValue() < floor)
	    setIntValue(floor);
	else if (getIntValue() < ceiling)
	    setIntValue(getIntValue() + 1);
    }

    protected void spinDown() {
	if (getStringValue().length() == 0 || getIntValue() <= floor)
	    setIntValue(floor);
	else if (getIntValue() > ceiling)
	    setIntValue(ceiling);
	else
	    setIntValue(getIntValue() - 1);
    }
}
