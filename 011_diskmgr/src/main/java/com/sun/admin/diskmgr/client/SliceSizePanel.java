/*
 * Builds two whole-number fields for a slice's start and end cylinder, limited to 0 through the
 * disk's last Solaris cylinder, and a label with the size they cover. Every edit of either field
 * runs changed, which refreshes the label and, unless initFields is loading the slice's values,
 * tells SlicePropDialog so it can enable its preview. isSizeValid checks the range and tests for
 * overlap on a cloned disk, and the getters give the edited cylinders to the dialog.
 */
package com.sun.admin.diskmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.cis.common.WholeNumField;
import com.sun.admin.diskmgr.common.DiskData;
import com.sun.admin.diskmgr.common.SliceData;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The start and end cylinder of a slice in the slice properties, with
 * the size they make. Every change is told to the dialog, which offers a
 * preview of it.
 */
public class SliceSizePanel extends JPanel {

    public static final int HELP_CACHE_SIZE = 2;

    private VDiskMgr theApp;
    private SlicePropDialog dialog;
    private SliceData sliceData;
    private ResourceBundle bundle;
    GenInfoPanel infoPanel;
    Vector helpCache;
    private WholeNumField startField;
    private WholeNumField endField;
    private JLabel sizeLabel = new JLabel();
    /**
     * True only while initFields writes the slice's own values, so those writes are not reported
     * as edits.
     */
    private boolean bInit = false;

    public SliceSizePanel(VDiskMgr theApp, SlicePropDialog dialog,
	SliceData sliceData) {
	this.theApp = theApp;
	this.dialog = dialog;
	this.sliceData = sliceData;
	bundle = theApp.getResourceBundle();
	infoPanel = new GenInfoPanel(dialog);
	helpCache = new Vector(HELP_CACHE_SIZE);

	setLayout(new GridBagLayout());
	// With 1000 Solaris cylinders both fields accept 0 through 999.
	int last = sliceData.getDiskData().getSolarisCylinders() - 1;
	startField = new WholeNumField(0, 8, last);
	endField = new WholeNumField(0, 8, last);
	addField(0, "SliceStartCyl", startField, "diskpart_start");
	addField(1, "SliceEndCyl", endField, "diskpart_end");
	Constraints.constrain(this,
	    new JLabel(ResourceStrings.getString(bundle, "SliceSize")),
	    0, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST,
	    0.0, 0.0, 6, 12, 6, 6);
	Constraints.constrain(this, sizeLabel, 1, 2, 1, 1,
	    GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 0.0,
	    6, 0, 6, 12);

	DocumentListener l = new DocumentListener() {
	    public void changedUpdate(DocumentEvent e) {
		changed();
	    }
	    public void insertUpdate(DocumentEvent e) {
		changed();
	    }
	    public void removeUpdate(DocumentEvent e) {
		changed();
	    }
	};
	startField.getDocument().addDocumentListener(l);
	endField.getDocument().addDocumentListener(l);
	// Called after the listeners are attached so the size label is filled from the start.
	initFields();
    }

    private void addField(int row, String key, WholeNumField field,
	String help) {
	ActionString as = new ActionString(bundle, key);
	JLabel label = new JLabel(as.getString());
	label.setDisplayedMnemonic(as.getMnemonic());
	label.setLabelFor(field);
	theApp.addHelpListener(new DiskMgrContextHelpListener(theApp,
	    helpCache, infoPanel, help), field);
	Constraints.constrain(this, label, 0, row, 1, 1,
	    GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
	    6, 12, 0, 6);
	Constraints.constrain(this, field, 1, row, 1, 1,
	    GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 0.0,
	    6, 0, 0, 12);
    }

    private void changed() {
	DiskData disk = sliceData.getDiskData();
	int start = getStartCyl();
	int end = getEndCyl();
	String size = "";
	// The size counts both ends: start 0 and end 99 make 100 cylinders, turned into megabytes by
	// the disk; a reversed or negative range leaves the label empty.
	if (start >= 0 && end >= start)
	    size = Content.formatSuffix(
		Float.toString(disk.cylinderToMB(end - start + 1)),
		ResourceStrings.getString(bundle, "Megabytes"));
	sizeLabel.setText(size);
	if (!bInit)
	    dialog.sizeChanged();
    }

    /**
     * Show the slice's own cylinders again.
     */
    public void initFields() {
	bInit = true;
	startField.setValue(sliceData.getStartCylinder());
	endField.setValue(sliceData.getEndCylinder());
	bInit = false;
	// This explicit call, made after bInit is cleared, reports the loaded values to the dialog
	// once.
	changed();
    }

    /**
     * Give the fields for the slice's size; a backup slice always covers
     * the whole disk.
     */
    public void setFieldsEnabled(boolean enabled) {
	startField.setEnabled(enabled);
	endField.setEnabled(enabled);
    }

    public int getStartCyl() {
	return startField.getValue();
    }

    public int getEndCyl() {
	return endField.getValue();
    }

    /**
     * True when the cylinders lie on the disk, in order, and the slice
     * would not overlap another one.
     */
    public boolean isSizeValid() {
	DiskData disk = sliceData.getDiskData();
	int start = getStartCyl();
	int end = getEndCyl();
	// For example, on a disk with 1000 Solaris cylinders, start 10 and end 1000 fail here because
	// 1000 is past the last cylinder, 999.
	if (start < 0 || end < start || end > disk.getSolarisCylinders() - 1)
	    return false;
	// The overlap test runs on a clone with this slice's cylinders replaced, so the real disk
	// stays unchanged until the dialog writes it.
	DiskData copy = (DiskData)disk.clone();
	for (Enumeration e = copy.getVSlices().elements();
	    e.hasMoreElements();) {
	    SliceData s = (SliceData)e.nextElement();
	    if (s.getPartition() == sliceData.getPartition()) {
		s.setStartCylinder(start);
		s.setEndCylinder(end);
	    }
	}
	return !copy.hasSliceOverlap();
    }
}
