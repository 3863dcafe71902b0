/*
 * Shows a dialog for one slice with its number, a use combo, a cylinder editor, a disk picture and
 * preview buttons. Choosing the backup use disables the cylinder fields, and the size panel calls
 * sizeChanged to enable the preview. OK checks the cylinders, builds the edited slice on a cloned
 * disk with getEditedSlice, and writes it with formatSlice on a worker thread, then refreshes the
 * shown content and closes the frame; Cancel just disposes the frame.
 */
package com.sun.admin.diskmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.cis.common.SelectableLabel;
import com.sun.admin.diskmgr.common.DiskData;
import com.sun.admin.diskmgr.common.DiskMgrException;
import com.sun.admin.diskmgr.common.SliceData;
import com.sun.management.viper.console.gui.VOptionPane;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The properties of a slice: its use and its cylinders, with a picture of
 * the disk that previews a new size before it is written.
 */
public class SlicePropDialog extends VOptionPane {

    public static final int HELP_CACHE_SIZE = 2;

    VDiskMgr theApp;
    SliceData sliceData;
    ResourceBundle bundle;
    GenInfoPanel infoPanel;
    Vector helpCache;
    JComboBox useCombo;
    SliceSizePanel sizePanel;
    DiskGraphic diskGraphic;
    DiskGraphicBtnPanel btnPanel;
    JButton okButton;
    JButton cancelButton;

    public SlicePropDialog(VDiskMgr theApp, SliceData sliceData) {
	this.theApp = theApp;
	this.sliceData = sliceData;
	bundle = theApp.getResourceBundle();

	Object[] args = { sliceData.getSliceName() };
	setTitle(MessageFormat.format(
	    ResourceStrings.getString(bundle, "SlicePropTitle"), args));

	infoPanel = new GenInfoPanel(this);
	helpCache = new Vector(HELP_CACHE_SIZE);
	infoPanel.setFocusListener(new DiskMgrContextHelpListener(theApp,
	    helpCache, infoPanel, "diskpart_props"), true);

	JComponent c = getContentPane();
	c.setLayout(new GridBagLayout());

	JPanel top = new JPanel();
	top.setLayout(new GridBagLayout());
	Constraints.constrain(top,
	    new JLabel(ResourceStrings.getString(bundle, "SliceNumber")),
	    0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST,
	    0.0, 0.0, 12, 12, 0, 6);
	Constraints.constrain(top,
	    new SelectableLabel(sliceData.getSliceName()), 1, 0, 1, 1,
	    GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 0.0,
	    12, 0, 0, 12);
	ActionString as = new ActionString(bundle, "SliceUse");
	JLabel useLabel = new JLabel(as.getString());
	useLabel.setDisplayedMnemonic(as.getMnemonic());
	// The item order is the order of the tags
	String[] uses = { SliceData.UNASSIGNEDSTR, SliceData.BOOTSTR,
	    SliceData.ROOTSTR, SliceData.SWAPSTR, SliceData.USRSTR,
	    SliceData.BACKUPSTR, SliceData.STANDSTR, SliceData.VARSTR,
	    SliceData.HOMESTR, SliceData.ALTSCTRSTR, SliceData.CACHESTR };
	useCombo = new JComboBox(uses);
	// With no tag string the combo keeps its first item instead of selecting by tag.
	if (sliceData.getTagAsString() != null)
	    useCombo.setSelectedIndex(sliceData.getTag());
	useLabel.setLabelFor(useCombo);
	theApp.addHelpListener(new DiskMgrContextHelpListener(theApp,
	    helpCache, infoPanel, "diskpart_use"), useCombo);
	Constraints.constrain(top, useLabel, 0, 1, 1, 1,
	    GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
	    6, 12, 0, 6);
	Constraints.constrain(top, useCombo, 1, 1, 1, 1,
	    GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 0.0,
	    6, 0, 0, 12);
	Constraints.constrain(c, top, 0, 0, 1, 1,
	    GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0,
	    0, 0, 0, 0);

	sizePanel = new SliceSizePanel(theApp, this, sliceData);
	Constraints.constrain(c, sizePanel, 0, 1, 1, 1,
	    GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0,
	    0, 0, 0, 0);

	diskGraphic = new DiskGraphic(theApp, sliceData.getDiskData(),
	    sliceData, true);
	Constraints.constrain(c, diskGraphic, 0, 2, 1, 1,
	    GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0,
	    12, 12, 0, 12);
	btnPanel = new DiskGraphicBtnPanel(theApp, this);
	Constraints.constrain(c, btnPanel, 0, 3, 1, 1,
	    GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0,
	    0, 6, 0, 6);
	Constraints.constrain(c, new JPanel(), 0, 4, 1, 1,
	    GridBagConstraints.BOTH, GridBagConstraints.WEST, 1.0, 1.0,
	    0, 0, 0, 0);

	// Each change of use re-evaluates whether the cylinder fields may be edited; a backup slice
	// keeps its cylinders.
	useCombo.addItemListener(new ItemListener() {
	    public void itemStateChanged(ItemEvent e) {
		sizePanel.setFieldsEnabled(!isBackup());
	    }
	});
	// Sets the fields for the slice's starting use, since the listener fires only on later
	// changes.
	sizePanel.setFieldsEnabled(!isBackup());

	JComponent f = getButtonPane();
	f.setLayout(new GridBagLayout());
	JPanel p = new JPanel();
	p.setLayout(new GridBagLayout());
	// This empty panel in column 0 takes all the spare width, pushing OK and Cancel to the right.
	Constraints.constrain(p, new JPanel(), 0, 0, 1, 1,
	    GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0,
	    0, 0, 0, 0);
	ButtonListener listener = new ButtonListener();
	okButton = new JButton(ResourceStrings.getString(bundle, "OK"));
	okButton.addActionListener(listener);
	// Without write authorization OK stays disabled, so the dialog can only show the slice.
	okButton.setEnabled(theApp.getDiskMgr().hasWriteAuthorization());
	Constraints.constrain(p, okButton, 1, 0, 1, 1,
	    GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
	    6, 6, 6, 6);
	cancelButton = new JButton(ResourceStrings.getString(bundle, "Cancel"));
	cancelButton.addActionListener(listener);
	Constraints.constrain(p, cancelButton, 2, 0, 1, 1,
	    GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
	    6, 6, 6, 6);
	Constraints.constrain(f, p, 0, 0, 1, 1,
	    GridBagConstraints.BOTH, GridBagConstraints.WEST, 1.0, 1.0,
	    0, 0, 0, 0);
    }

    private boolean isBackup() {
	// The combo index equals the tag, so this compares against the backup tag directly.
	return useCombo.getSelectedIndex() == SliceData.BACKUP;
    }

    public SliceSizePanel getSliceSizePanel() {
	return sizePanel;
    }

    public DiskGraphic getDiskGraphic() {
	return diskGraphic;
    }

    /**
     * The cylinders were edited: a preview of them can be shown.
     */
    void sizeChanged() {
	// The size panel reports a change while this dialog is still being built, before btnPanel is
	// assigned, so the null check skips that call.
	if (btnPanel != null)
	    btnPanel.setPreviewEnabled(true);
    }

    /**
     * The slice as edited, on a copy of its disk.
     */
    SliceData getEditedSlice() {
	// Working on a clone leaves the shown disk untouched until formatSlice succeeds, so a failed
	// write loses nothing.
	DiskData copy = (DiskData)sliceData.getDiskData().clone();
	SliceData edited = null;
	for (Enumeration e = copy.getVSlices().elements();
	    e.hasMoreElements();) {
	    SliceData s = (SliceData)e.nextElement();
	    // The slice is matched by partition number because the clone holds its own SliceData
	    // objects.
	    if (s.getPartition() == sliceData.getPartition())
		edited = s;
	}
	// A backup slice keeps the cylinders it already has in the clone; only its tag is taken from
	// the combo.
	if (!isBackup()) {
	    edited.setStartCylinder(sizePanel.getStartCyl());
	    edited.setEndCylinder(sizePanel.getEndCyl());
	}
	edited.setTag((short)useCombo.getSelectedIndex());
	return edited;
    }

    public void doOK() {
	final JFrame parent = getParentFrame();
	// A backup slice skips the check because its cylinders are not edited.
	if (!isBackup() && !sizePanel.isSizeValid()) {
	    theApp.reportErrorException(
		new DiskMgrException("EXM_DM_GUI_PREVIEW"), parent);
	    return;
	}
	final SliceData edited = getEditedSlice();
	// The write runs off the event thread; waitOn and waitOff bracket it, and the frame is hidden
	// meanwhile.
	new Thread() {
	    public void run() {
		theApp.waitOn();
		parent.setVisible(false);
		try {
		    theApp.getDiskMgr().formatSlice(edited);
		    theApp.getTree().getCurrentContent().refresh();
		    doCancel();
		} catch (DiskMgrException e) {
		    // On failure the frame is shown again with the user's edits still in it, and the error
		    // is reported over it.
		    parent.setVisible(true);
		    theApp.reportErrorException(e, parent);
		}
		theApp.waitOff();
	    }
	}.start();
    }

    public void doCancel() {
	getParentFrame().dispose();
    }

    final JFrame getParentFrame() {
	// The dialog's container is cast to JFrame, which doOK hides and doCancel disposes.
	return (JFrame)getContainer();
    }

    class ButtonListener implements ActionListener {
	public void actionPerformed(ActionEvent e) {
	    // Any source other than OK, which here is only Cancel, closes the dialog.
	    if (e.getSource() == okButton)
		doOK();
	    else
		doCancel();
	}
    }
}
