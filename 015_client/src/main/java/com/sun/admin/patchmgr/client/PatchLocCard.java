/*
 * The first step of the single-system add wizard. Two radio buttons choose between a spool
 * directory of the managed system and a patch server's shared directory; updateFields enables only
 * the fields of the chosen source. Moving forward checks the spool directory through getDirInfo,
 * or mounts the server's directory and records it with setWMountedResource. It then gives the
 * wizard the patch directory and the ids of the patches it holds. Both unmount and reset use that
 * record to undo the mount, and reset keeps it when the wizard is finishing. loadHelp must run
 * before start.
 */
package com.sun.admin.patchmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.management.viper.console.gui.wizard.VWizardCard;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * First step of the add wizard: where the patches are, a spool directory of the system or the
 * directory a patch server shares, which is mounted on the system's spool directory. Moving on
 * gives the wizard the patches of that directory.
 */
public class PatchLocCard extends VWizardCard {

    /**
     * Initial capacity of the help cache: the overview, radio and server topics.
     */
    public static final int HELP_CACHE_SIZE = 3;

    private VPatchMgr theApp;
    private ResourceBundle bundle;
    private PatchAddWizard wiz;
    private GenInfoPanel infoPanel;
    private PatchContextHelpListener overviewHelpListener;

    private JRadioButton spoolRBtn = new JRadioButton();
    private JRadioButton serverRBtn = new JRadioButton();
    private JTextField spoolField = new JTextField("/patch_spool", 20);
    private JTextField serverField = new JTextField("", 20);
    private JTextField sharedDirField = new JTextField("", 20);

    public PatchLocCard(VPatchMgr theApp, PatchAddWizard wiz) {
	this.theApp = theApp;
	this.wiz = wiz;
	bundle = theApp.getResourceBundle();
	setTitle(ResourceStrings.getString(bundle, "patch_add_step1_title"));

	setLayout(new GridBagLayout());
	initRadioButton(spoolRBtn, "loc_spool_rb");
	initRadioButton(serverRBtn, "loc_server_rb");
	ButtonGroup group = new ButtonGroup();
	group.add(spoolRBtn);
	group.add(serverRBtn);
	// The spool source starts selected, and the updateFields call at the end of the constructor
	// enables its field to match.
	spoolRBtn.setSelected(true);
	// One listener serves both buttons, since any change of choice only re-enables fields.
	ActionListener choice = new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		updateFields();
	    }
	};
	spoolRBtn.addActionListener(choice);
	serverRBtn.addActionListener(choice);

	Constraints.constrain(this, spoolRBtn, 0, 0, 2, 1, GridBagConstraints.NONE,
	    GridBagConstraints.WEST, 0.0, 0.0, 24, 12, 0, 0);
	addField(spoolField, "loc_spool_dir_lbl", 1);
	Constraints.constrain(this, serverRBtn, 0, 2, 2, 1, GridBagConstraints.NONE,
	    GridBagConstraints.WEST, 0.0, 0.0, 12, 12, 0, 0);
	addField(serverField, "loc_server_lbl", 3);
	addField(sharedDirField, "loc_shared_dir_lbl", 4);
	Constraints.constrain(this, new JLabel(), 0, 5, 2, 1, GridBagConstraints.BOTH,
	    GridBagConstraints.WEST, 1.0, 1.0, 0, 0, 0, 0);
	updateFields();
    }

    private void initRadioButton(JRadioButton button, String key) {
	ActionString as = new ActionString(bundle, key);
	button.setText(as.getString());
	button.setMnemonic(as.getMnemonic());
    }

    private void addField(JTextField field, String key, int row) {
	ActionString as = new ActionString(bundle, key);
	JLabel label = new JLabel(as.getString());
	label.setDisplayedMnemonic(as.getMnemonic());
	label.setLabelFor(field);
	field.setMinimumSize(field.getPreferredSize());
	Constraints.constrain(this, label, 0, row, 1, 1, GridBagConstraints.NONE,
	    GridBagConstraints.WEST, 0.0, 0.0, 5, 36, 0, 0);
	Constraints.constrain(this, field, 1, row, 1, 1, GridBagConstraints.NONE,
	    GridBagConstraints.WEST, 1.0, 0.0, 5, 6, 0, 0);
    }

    /**
     * Each field is enabled only while its radio button is selected. The ButtonGroup keeps exactly
     * one selected, so only one source is editable at a time.
     */
    private void updateFields() {
	spoolField.setEnabled(spoolRBtn.isSelected());
	serverField.setEnabled(serverRBtn.isSelected());
	sharedDirField.setEnabled(serverRBtn.isSelected());
    }

    /**
     * The two radio buttons share one help topic, and the server and directory fields share
     * another.
     */
    public void loadHelp() {
	Vector helpCache = new Vector(HELP_CACHE_SIZE);
	infoPanel = wiz.getInfoPanel();
	overviewHelpListener = new PatchContextHelpListener(theApp, helpCache, infoPanel,
	    "add_wiz_s1_overview");
	PatchContextHelpListener radioListener = new PatchContextHelpListener(theApp,
	    helpCache, infoPanel, "add_wiz_s1_radio");
	spoolRBtn.addFocusListener(radioListener);
	serverRBtn.addFocusListener(radioListener);
	PatchContextHelpListener serverListener = new PatchContextHelpListener(theApp,
	    helpCache, infoPanel, "add_wiz_s1_server");
	serverField.addFocusListener(serverListener);
	sharedDirField.addFocusListener(serverListener);
	ContextHelpListener.loadHelp(helpCache);
    }

    public void start() {
	super.start();
	setProperty("vwp.canmoveforward", "vwp.true");
	// Back is disabled because this is the first step.
	setProperty("vwp.canmovebackward", "vwp.false");
	setProperty("vwp.finishstate", "vwp.false");
	infoPanel.setFocusListener(overviewHelpListener, true);
    }

    /**
     * Moving on checks the directory (or mounts the server's), then gives the wizard the
     * directory and its patches.
     */
    public boolean stop(boolean forward) {
	if (!forward)
	    return true;
	ServiceWrapper patchM = theApp.getpatchM();
	try {
	    // Any mount from an earlier pass is removed first, even when the spool source is now
	    // chosen. Without this, repeated passes would leave extra mounts behind.
	    unmount();
	    String dir;
	    if (spoolRBtn.isSelected()) {
		dir = spoolField.getText().trim();
		// getDirInfo is called only for a non-empty name. An empty name, or a path that is not a
		// directory on the managed system, shows an error naming the path and keeps the user here.
		if (dir.length() == 0 || !patchM.getDirInfo(dir).isDirectory()) {
		    new ErrorDialog(theApp.getFrame(), MessageFormat.format(
			ResourceStrings.getString(bundle, "er_aa_bad_dir_name"),
			new Object[] {dir}));
		    return false;
		}
	    } else {
		String server = serverField.getText().trim();
		String shared = sharedDirField.getText().trim();
		if (server.length() == 0 || shared.length() == 0) {
		    new ErrorDialog(theApp.getFrame(),
			ResourceStrings.getString(bundle, "loc_no_server"));
		    return false;
		}
		// For example, "ps1" and "/export/patches" give "ps1:/export/patches".
		String spec = server + ":" + shared;
		patchM.mountPatchServer(spec);
		// Recorded right after the mount, so unmount and reset can undo it even if a later step of
		// this method fails.
		wiz.setWMountedResource(spec);
		wiz.setWNetserverName(server);
		wiz.setWSharedDir(shared);
		// the server's directory is mounted on the spool directory
		dir = "";
	    }
	    wiz.setWPatchDir(dir);
	    // The table's keys are the patch ids, and they become the wizard's available patches.
	    Hashtable spooled = patchM.getSpooledPatchHashTable(dir);
	    wiz.setAvailablePatches(new Vector(spooled.keySet()));
	} catch (AdminException e) {
	    // A failure keeps the user on this step. A mount already recorded is undone by the next
	    // pass or by reset.
	    theApp.reportErrorException(e);
	    return false;
	}
	// The next card is set explicitly to the patch list card.
	getManager().setNext(getManager().getCurrent(), PatchAddWizard.PATCH_LIST_CARD);
	return true;
    }

    /**
     * Unmounts the server directory mounted, unless the wizard is finishing with it.
     */
    public void reset() {
	// When the wizard is finishing, the mount stays in place so the patches can still be added
	// from it.
	if (!wiz.getFinishState()) {
	    try {
		unmount();
	    } catch (AdminException e) {
		theApp.reportErrorException(e);
	    }
	}
    }

    private void unmount() throws AdminException {
	// The record is cleared before unmounting, so an unmount that throws is not attempted again.
	String mounted = wiz.getWMountedResource();
	if (mounted != null) {
	    wiz.setWMountedResource(null);
	    theApp.getpatchM().unmountPatchServer(mounted);
	}
    }

    public boolean isSubStep() {
	return false;
    }
}
