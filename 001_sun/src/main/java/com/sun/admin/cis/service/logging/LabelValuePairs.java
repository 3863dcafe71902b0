/*
 * Keeps labels and values in two parallel vectors matched by position, and is serializable for
 * transfer. The single-item adders replace null with a single space, while the vector adders skip
 * a null vector and copy its elements unchanged.
 */
package com.sun.admin.cis.service.logging;

import java.io.Serializable;
import java.util.Vector;

class LabelValuePairs implements Serializable {

    private Vector labels;
    private Vector values;

    public LabelValuePairs() {
        labels = new Vector();
        values = new Vector();
    }

    public LabelValuePairs(String label, String value) {
        labels = new Vector();
        values = new Vector();
        labels.addElement(label);
        values.addElement(value);
    }

    /**
     * Stores the given vectors themselves, not copies, so later changes by the caller show
     * through.
     */
    public LabelValuePairs(Vector lab, Vector val) {
        labels = lab;
        values = val;
    }

    public void addLabel(String label) {
        if (label == null) {
            label = " ";
        }
        labels.addElement(label);
    }

    public void addValue(String value) {
        if (value == null) {
            value = " ";
        }
        values.addElement(value);
    }

	public void addLabel(Vector labelVector) {
		if (labelVector == null)
			return;
		int size = labelVector.size();
		for (int i = 0; i< size ; i++)
        	labels.addElement(labelVector.elementAt(i));

	}

	public void addValue(Vector valVector) {
		if (valVector == null)
			return;
		int size = valVector.size();
		for (int i = 0; i< size; i++)
        	values.addElement(valVector.elementAt(i));
	}

    public Vector getLabels() {
        return labels;
    }

    public Vector getValues() {
        return values;
    }

    /**
     * Counts labels only; the values vector may differ in length.
     */
    public int getSize() {
        return (labels.size());
    }

    public void clearData() {
        labels.removeAllElements();
        values.removeAllElements();
    }
    public void clearValues() {
        values.removeAllElements();
    }
    /**
     * Replaces an existing value; Vector.setElementAt throws if index is outside the current
     * values.
     */
    public void setValueAt(String value, int index) {
        values.setElementAt(value, index);
    }
}
