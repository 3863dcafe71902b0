package com.sun.admin.cis.common;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The two filter conditions of a filter dialog, each an attribute, an operator and a value,
 * joined by AND or OR. The second condition counts only when the first has a value. Each change
 * of a value is reported to the change listener by an event whose ID is the number of characters
 * typed in both values.
 */
public class FilterPanel extends JPanel {

    private String[] attribs;
    private ResourceBundle bundle;
    private ActionListener changeListener;

    private JComboBox cb1, cb2, cb3, cb4;
    private JTextField tf1, tf2;
    private JRadioButton andRadioBtn, orRadioBtn;

    // Operators in the order of the operator combos
    private static final int[] operators = {
	FilterItem.ATTR_CONTAINS, FilterItem.ATTR_DOES_NOT_CONTAIN,
	FilterItem.ATTR_EQUALS, FilterItem.ATTR_STARTS_WITH,
	FilterItem.ATTR_ENDS_WITH, FilterItem.ATTR_GREATER_THAN,
	FilterItem.ATTR_LESS_THAN};
    private static final String[] operatorKeys = {
	"contains", "excludes", "is", "starts", "ends", "greater", "less"};

    /**
     * @param attribs the keys of the attributes, named through the bundle
     * @param helpCache,infoPanel the help of the dialog the panel is in; the dialog shows it
     * @param changeListener told of every change of a value
     */
    public FilterPanel(String[] attribs, String bundleName, Vector helpCache,
		       GenInfoPanel infoPanel, ActionListener changeListener) {
	this.attribs = attribs;
	this.changeListener = changeListener;
	try {
	    bundle = ResourceBundle.getBundle(bundleName, Locale.getDefault());
	} catch (Exception e) {
	    bundle = null;
	}

	String[] labels = new String[attribs.length];
	for (int i = 0; i < attribs.length; i++)
	    labels[i] = ResourceStrings.getString(bundle, attribs[i]);
	String[] opLabels = new String[operatorKeys.length];
	for (int i = 0; i < operatorKeys.length; i++)
	    opLabels[i] = ResourceStrings.getString(operatorKeys[i]);

	setLayout(new GridBagLayout());
	DocumentListener docListener = new DocumentListener() {
	    public void insertUpdate(DocumentEvent e) { fireChange(); }
	    public void removeUpdate(DocumentEvent e) { fireChange(); }
	    public void changedUpdate(DocumentEvent e) { fireChange(); }
	};

	cb1 = new JComboBox(labels);
	cb2 = new JComboBox(opLabels);
	tf1 = new JTextField(15);
	tf1.getDocument().addDocumentListener(docListener);
	int y = addCondition(cb1, cb2, tf1, 0);

	andRadioBtn = new JRadioButton(ResourceStrings.getString("and"), true);
	orRadioBtn = new JRadioButton(ResourceStrings.getString("or"), false);
	ButtonGroup bg = new ButtonGroup();
	bg.add(andRadioBtn);
	bg.add(orRadioBtn);
	Constraints.constrain(this, andRadioBtn, 0, y++, 2, 1,
	    GridBagConstraints.NONE, GridBagConstraints.WEST,
	    0.0, 0.0, 0, 32, 0, 0);
	Constraints.constrain(this, orRadioBtn, 0, y++, 2, 1,
	    GridBagConstraints.NONE, GridBagConstraints.WEST,
	    0.0, 0.0, 0, 32, 5, 0);

	cb3 = new JComboBox(labels);
	cb4 = new JComboBox(opLabels);
	tf2 = new JTextField(15);
	tf2.getDocument().addDocumentListener(docListener);
	addCondition(cb3, cb4, tf2, y);
    }

    private int addCondition(JComboBox attr, JComboBox op, JTextField value, int y) {
	attr.setForeground(Constants.PROPS_LABEL_COLOR);
	attr.setFont(Constants.PROPS_LABEL_FONT);
	op.setForeground(Constants.PROPS_LABEL_COLOR);
	op.setFont(Constants.PROPS_LABEL_FONT);
	Constraints.constrain(this, attr, 0, y, 1, 1,
	    GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
	    0.0, 0.0, 0, 32, 5, 0);
	Constraints.constrain(this, op, 1, y, 1, 1,
	    GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
	    0.0, 0.0, 0, 10, 5, 5);
	Constraints.constrain(this, value, 0, y + 1, 2, 1,
	    GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
	    1.0, 0.0, 0, 32, 5, 5);
	return y + 2;
    }

    private void fireChange() {
	if (changeListener != null)
	    changeListener.actionPerformed(new ActionEvent(this,
		tf1.getText().length() + tf2.getText().length(), "filter"));
    }

    /**
     * Empties both values and selects the first attribute, the first
     * operator and AND.
     */
    public void setDefaultState() {
	cb1.setSelectedIndex(0);
	cb2.setSelectedIndex(0);
	tf1.setText("");
	andRadioBtn.setSelected(true);
	cb3.setSelectedIndex(0);
	cb4.setSelectedIndex(0);
	tf2.setText("");
    }

    public void setEnabled(boolean enabled) {
	super.setEnabled(enabled);
	cb1.setEnabled(enabled);
	cb2.setEnabled(enabled);
	tf1.setEnabled(enabled);
	andRadioBtn.setEnabled(enabled);
	orRadioBtn.setEnabled(enabled);
	cb3.setEnabled(enabled);
	cb4.setEnabled(enabled);
	tf2.setEnabled(enabled);
    }

    /**
     * Shows the first two items of the vector; null or empty leaves the
     * panel as it is.
     */
    public void setFilterItems(Vector items) {
	if (items == null || items.size() == 0)
	    return;
	FilterItem item = (FilterItem) items.elementAt(0);
	showItem(item, cb1, cb2, tf1);
	if (items.size() > 1) {
	    item = (FilterItem) items.elementAt(1);
	    showItem(item, cb3, cb4, tf2);
	    if (item.getBooleanOperator() == FilterItem.BOOLEAN_OR)
		orRadioBtn.setSelected(true);
	    else
		andRadioBtn.setSelected(true);
	}
    }

    private void showItem(FilterItem item, JComboBox attr, JComboBox op,
			  JTextField value) {
	for (int i = 0; i < attribs.length; i++)
	    if (attribs[i].equals(item.getAttribute()))
		attr.setSelectedIndex(i);
	for (int i = 0; i < operators.length; i++)
	    if (operators[i] == item.getOperator())
		op.setSelectedIndex(i);
	value.setText(item.getValue());
    }

    /**
     * The conditions with a value: none, the first, or both; the first
     * joins nothing, the second carries AND or OR.
     */
    public Vector getFilterItems() {
	Vector v = new Vector();
	try {
	    if (tf1.getText().length() > 0) {
		v.addElement(new FilterItem(attribs[cb1.getSelectedIndex()],
		    operators[cb2.getSelectedIndex()], tf1.getText(),
		    FilterItem.BOOLEAN_NULL));
		if (tf2.getText().length() > 0)
		    v.addElement(new FilterItem(attribs[cb3.getSelectedIndex()],
			operators[cb4.getSelectedIndex()], tf2.getText(),
			andRadioBtn.isSelected() ? FilterItem.BOOLEAN_AND :
			FilterItem.BOOLEAN_OR));
	    }
	} catch (AdminException e) {
	    // FilterItem refuses only values these combos cannot give
	}
	return v;
    }
}
