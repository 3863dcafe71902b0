/*
 * Builds the general properties sheet of a disk: five read-only rows for name, type, capacity,
 * used and free space, with an editable label field below them. The constructor lays out the rows
 * with addField, which advances a shared row counter. It then fills every field from the DiskData
 * through dialogDataInitialize. reset fills them again from the same DiskData, and
 * dialogDataExchange writes only the trimmed label back.
 */
package com.sun.admin.diskmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.cis.common.SelectableLabel;
import com.sun.admin.diskmgr.common.DiskData;
import com.sun.admin.diskmgr.common.DiskMgrException;
import com.sun.management.viper.console.gui.VOptionPane;
import com.sun.management.viper.console.gui.propsheet.VPropertySheet;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The general sheet of the disk properties: the disk's name, type and
 * space (read only) and its volume label, the one value that can be
 * changed.
 */
public class DiskGenPropPanel
 extends VPropertySheet implements AbstractPropsPanel {

    /**
     * Initial capacity of helpCache, which the help listener of the label field uses.
     */
    public static final int HELP_CACHE_SIZE = 2;

    GenInfoPanel infoPanel;
    Vector helpCache;
    public ResourceBundle bundle;
    /**
     * Kept so that reset can reload the values shown when the sheet was built.
     */
    private DiskData diskData;
    private JPanel fields;
    /**
     * Next free grid row. addField uses it and then advances it, so the label row, placed after
     * the five addField calls, lands under the last field.
     */
    private int row = 0;
    private SelectableLabel nameField;
    private SelectableLabel typeField;
    private SelectableLabel capacityField;
    private SelectableLabel usedField;
    private SelectableLabel freeField;
    private JTextField labelField;

    public DiskGenPropPanel(VDiskMgr theApp, DiskData diskData,
	VOptionPane optionPane, String name, String description) {

	super(name, description);

	this.diskData = diskData;
	bundle = theApp.getResourceBundle();
	infoPanel = new GenInfoPanel(optionPane);
	helpCache = new Vector(HELP_CACHE_SIZE);

	fields = new JPanel();
	fields.setLayout(new GridBagLayout());
	nameField = addField("DiskGenName");
	typeField = addField("DiskGenType");
	capacityField = addField("DiskGenCapacity");
	usedField = addField("DiskGenUsed");
	freeField = addField("DiskGenFree");

	ActionString as = new ActionString(bundle, "DiskGenLabel");
	JLabel label = new JLabel(as.getString());
	label.setDisplayedMnemonic(as.getMnemonic());
	labelField = new JTextField(12);
	// The label can be typed in only with write authorization; otherwise it is shown read only.
	labelField.setEditable(theApp.getDiskMgr().hasWriteAuthorization());
	label.setLabelFor(labelField);
	theApp.addHelpListener(new DiskMgrContextHelpListener(theApp,
	    helpCache, infoPanel, "diskprop_label"), labelField);
	Constraints.constrain(fields, label, 0, row, 1, 1,
	    GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
	    12, 12, 6, 6);
	Constraints.constrain(fields, labelField, 1, row, 1, 1,
	    GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 0.0,
	    12, 0, 6, 12);

	setLayout(new GridBagLayout());
	Constraints.constrain(this, fields, 0, 0, 1, 1,
	    GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
	    1.0, 0.0, 0, 0, 0, 0);
	// An empty panel with full weight takes the spare height, so the fields stay at the top.
	Constraints.constrain(this, new JPanel(), 0, 1, 1, 1,
	    GridBagConstraints.BOTH, GridBagConstraints.WEST, 1.0, 1.0,
	    0, 0, 0, 0);

	dialogDataInitialize(diskData);
    }

    /**
     * Places the caption from the bundle in column 0 and an empty SelectableLabel in column 1 of
     * the current row, then moves to the next row. The first row gets a top inset of 12, later
     * rows get 6.
     */
    private SelectableLabel addField(String key) {
	Constraints.constrain(fields,
	    new JLabel(ResourceStrings.getString(bundle, key)), 0, row, 1, 1,
	    GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
	    row == 0 ? 12 : 6, 12, 0, 6);
	SelectableLabel field = new SelectableLabel("");
	Constraints.constrain(fields, field, 1, row, 1, 1,
	    GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0,
	    row == 0 ? 12 : 6, 0, 0, 12);
	row++;
	return field;
    }

    public void dialogDataInitialize(Object obj) {
	DiskData data = (DiskData)obj;
	String mb = ResourceStrings.getString(bundle, "Megabytes");
	nameField.setText(data.getDiskName());
	typeField.setText(data.getDiskType());
	capacityField.setText(Content.formatSuffix(data.getDiskCapacity(), mb));
	usedField.setText(Content.formatSuffix(data.getDiskUsed(), mb));
	// The free space is followed by its percentage in parentheses, and each value gets its own
	// suffix string from the bundle.
	freeField.setText(Content.formatSuffix(data.getDiskFree(), mb) + " (" +
	    Content.formatSuffix(data.getDiskPercentFree(),
		ResourceStrings.getString(bundle, "Percentage")) + ")");
	labelField.setText(data.getDiskLabel());
    }

    /**
     * The label typed goes to the disk data; the server judges it.
     */
    public void dialogDataExchange(Object obj) throws DiskMgrException {
	((DiskData)obj).setDiskLabel(labelField.getText().trim());
    }

    /**
     * Nothing needs preparing when the sheet is shown, because the fields are filled in the
     * constructor.
     */
    public void start() {}

    public void reset() {
	// Drops anything typed in the label field and shows again the values of the DiskData given to
	// the constructor.
	dialogDataInitialize(diskData);
    }
}
