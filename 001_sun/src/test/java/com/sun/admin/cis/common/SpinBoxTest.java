/*
 * Tests numeric entry widgets. A whole number field filters typed text against digits and a
 * maximum. A spin box's arrows stay between its floor and ceiling. A time control reads its blank
 * fields as -1 until a value is set.
 */
package com.sun.admin.cis.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.junit.Test;

public class SpinBoxTest {

    /**
     * Inserts at the end of the document as typing would, so the field's document filters each
     * insertion.
     */
    private void type(javax.swing.JTextField field, String text)
	throws BadLocationException {
	Document doc = field.getDocument();
	doc.insertString(doc.getLength(), text, null);
    }

    @Test
    public void wholeNumFieldTakesOnlyNumbersUpToItsMaximum()
	throws BadLocationException {
	// Starts at -1, which shows as empty text; 31 is the largest value typing may reach.
	WholeNumField field = new WholeNumField(-1, 2, 31);
	assertEquals(-1, field.getValue());
	type(field, "3");
	// A letter is refused, so the text stays "3".
	type(field, "x");
	assertEquals(3, field.getValue());
	type(field, "2");		// 32 passes the maximum
	assertEquals(3, field.getValue());
	type(field, "1");
	// "31" equals the maximum and is accepted.
	assertEquals(31, field.getValue());
	field.setValue(-1);
	assertEquals("", field.getText());

	// a field for ids takes a minus sign
	WholeNumField id = new WholeNumField(60001, 8, Integer.MAX_VALUE, true);
	id.setText("");
	type(id, "-1");
	assertEquals("-1", id.getText());
    }

    @Test
    public void intSpinBoxArrowsStopAtTheBounds() throws BadLocationException {
	// Starts at the floor 1, and 3 is the ceiling where the up arrow stops.
	JIntSpinBox box = new JIntSpinBox(4, 1, 3);
	assertEquals(1, box.getIntValue());
	box.getDownButton().doClick(0);
	assertEquals(1, box.getIntValue());
	for (int i = 0; i < 5; i++)
	    box.getUpButton().doClick(0);
	assertEquals(3, box.getIntValue());

	// typing is held to the ceiling, the program's value is not
	box.getTextField().setText("");
	type(box.getTextField(), "4");
	// "4" passes the ceiling 3, so the typing is refused and the text stays empty.
	assertEquals("", box.getStringValue());
	box.setIntValue(0);
	// setIntValue stores 0 below the floor unchecked, and one up step then gives 1.
	assertEquals(0, box.getIntValue());
	box.getUpButton().doClick(0);
	assertEquals(1, box.getIntValue());

	box.setCeiling(10);
	box.getTextField().setText("");
	type(box.getTextField(), "10");
	// With the ceiling raised to 10, typed "10" is taken and a down step gives 9.
	assertEquals(10, box.getIntValue());
	box.getDownButton().doClick(0);
	assertEquals(9, box.getIntValue());

	// a box that is not editable takes no typing, its arrows still step it
	box.setEditable(false);
	box.getUpButton().doClick(0);
	// Up from 9 reaches the ceiling 10.
	assertEquals(10, box.getIntValue());
    }

    @Test
    public void timeControlReadsBlankFieldsAsUnset() {
	TimeControlWidget time = new TimeControlWidget();
	assertFalse(time.isTimeSet());
	assertEquals(-1, time.get(Calendar.HOUR_OF_DAY));
	time.getMinuteField().setIntValue(0);
	assertTrue(time.isTimeSet());
	assertEquals(0, time.get(Calendar.MINUTE));
	// Setting the minute alone marks the time as set, while hour and second still read -1.
	assertEquals(-1, time.get(Calendar.SECOND));
	time.reset();
	assertFalse(time.isTimeSet());
    }
}
