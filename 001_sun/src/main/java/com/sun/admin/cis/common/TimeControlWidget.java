package com.sun.admin.cis.common;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Calendar;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Three spin boxes for the hour (0-23), minute and second (0-59) of a
 * time of day. Each may be left blank; a blank field reads as -1, so the
 * caller can keep its own value for it.
 */
public class TimeControlWidget extends JPanel {

    private JIntSpinBox hourField;
    private JIntSpinBox minuteField;
    private JIntSpinBox secondField;

    public TimeControlWidget() {
	setLayout(new GridBagLayout());

	hourField = new JIntSpinBox(2, 0, 23);
	minuteField = new JIntSpinBox(2, 0, 59);
	secondField = new JIntSpinBox(2, 0, 59);

	Constraints.constrain(this, hourField, 0, 0, 1, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST, 0.0, 0.0);
	Constraints.constrain(this, new JLabel(":"), 1, 0, 1, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST, 0.0, 0.0, 0, 3, 0, 3);
	Constraints.constrain(this, minuteField, 2, 0, 1, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST, 0.0, 0.0);
	Constraints.constrain(this, new JLabel(":"), 3, 0, 1, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST, 0.0, 0.0, 0, 3, 0, 3);
	Constraints.constrain(this, secondField, 4, 0, 1, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST, 0.0, 0.0);
	reset();
    }

    public JIntSpinBox getHourField() {
	return hourField;
    }

    public JIntSpinBox getMinuteField() {
	return minuteField;
    }

    public JIntSpinBox getSecondField() {
	return secondField;
    }

    /**
     * Returns the value of Calendar.HOUR_OF_DAY, MINUTE or
     * SECOND, or -1 when that field is blank or is another field.
     */
    public int get(int field) {
	JIntSpinBox box;
	switch (field) {
	case Calendar.HOUR_OF_DAY:
	    box = hourField;
	    break;
	case Calendar.MINUTE:
	    box = minuteField;
	    break;
	case Calendar.SECOND:
	    box = secondField;
	    break;
	default:
	    return -1;
	}
	if (box.getStringValue().length() == 0)
	    return -1;
	return box.getIntValue();
    }

    /**
     * True when any of the three fields holds a value.
     */
    public boolean isTimeSet() {
	return get(Calendar.HOUR_OF_DAY) >= 0 ||
	    get(Calendar.MINUTE) >= 0 ||
	    get(Calendar.SECOND) >= 0;
    }

    /**
     * Blanks all three fields.
     */
    public void reset() {
	hourField.getTextField().setText("");
	minuteField.getTextField().setText("");
	secondField.getTextField().setText("");
    }
}
