/*
 * A step of the multi-system add wizard that asks for a patch server and the directory it shares.
 * Moving forward mounts "server:dir" through the service wrapper and lists the patches found
 * there. It then stores those patch ids, the server and the directory in the wizard. The wizard
 * keeps the spec it mounted, so coming back to this step remounts only when the spec has changed.
 * loadHelp must run before start, because start uses the info panel and the overview listener that
 * loadHelp sets.
 */
package com.sun.admin.patchmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.management.viper.console.gui.wizard.VWizardCard;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Step of the multi-system wizard: the patch server directory every system adds the patches
 * from. Moving on mounts it on this system's spool directory, to list its patches.
 */
public class MultiPatchLocStep extends VWizardCard {

    /**
     * Initial capacity of the help cache, which holds the overview topic and the server topic.
     */
    public static final int HELP_CACHE_SIZE = 2;

    private VPatchMgr theApp;
    private ResourceBundle bundle;
    private MultiSysPatchAddWiz wiz;
    private GenInfoPanel infoPanel;
    private PatchContextHelpListener overviewHelpListener;

    private JTextField serverField = new JTextField("", 20);
    private JTextField sharedDirField = new JTextField("", 20);

    public MultiPatchLocStep(VPatchMgr theApp, MultiSysPatchAddWiz wiz) {
	this.theApp = theApp;
	this.wiz = wiz;
	bundle = theApp.getResourceBundle();
	setTitle(ResourceStrings.getString(bundle, "mm_wiz_patch_loc_step"));

	setLayout(new GridBagLayout());
	Constraints.constrain(this, new FlowArea(ResourceStrings.getString(bundle,
	    "mm_wiz_loc_explain"), 40), 0, 0, 2, 1, GridBagConstraints.HORIZONTAL,
	    GridBagConstraints.WEST, 1.0, 0.0, 24, 12, 0, 12);
	// The explanation takes row 0 and the two fields take rows 1 and 2. The empty label in row 3
	// has weight 1.0 and takes the space left over, which keeps the fields at the top.
	addField(serverField, "loc_server_lbl", 1);
	addField(sharedDirField, "loc_shared_dir_lbl", 2);
	Constraints.constrain(this, new JLabel(), 0, 3, 2, 1, GridBagConstraints.BOTH,
	    GridBagConstraints.WEST, 1.0, 1.0, 0, 0, 0, 0);
    }

    /**
     * Puts the label in column 0 and the field in column 1 of the given row. setLabelFor lets the
     * label's mnemonic move focus to the field. The minimum size is set to the preferred size so
     * GridBagLayout does not shrink the field when space is short.
     */
    private void addField(JTextField field, String key, int row) {
	ActionString as = new ActionString(bundle, key);
	JLabel label = new JLabel(as.getString());
	label.setDisplayedMnemonic(as.getMnemonic());
	label.setLabelFor(field);
	field.setMinimumSize(field.getPreferredSize());
	Constraints.constrain(this, label, 0, row, 1, 1, GridBagConstraints.NONE,
	    GridBagConstraints.WEST, 0.0, 0.0, 12, 12, 0, 0);
	Constraints.constrain(this, field, 1, row, 1, 1, GridBagConstraints.NONE,
	    GridBagConstraints.WEST, 1.0, 0.0, 12, 6, 0, 0);
    }

    /**
     * Both text fields share the server topic. The overview listener is not attached to any field;
     * start hands it to the info panel. The cache goes to ContextHelpListener.loadHelp only after
     * every listener has been created with it.
     */
    public void loadHelp() {
	Vector helpCache = new Vector(HELP_CACHE_SIZE);
	infoPanel = wiz.getInfoPanel();
	overviewHelpListener = new PatchContextHelpListener(theApp, helpCache, infoPanel,
	    "add_multi_wiz_s3_overview");
	PatchContextHelpListener serverListener = new PatchContextHelpListener(theApp,
	    helpCache, infoPanel, "add_multi_wiz_s3_server");
	serverField.addFocusListener(serverListener);
	sharedDirField.addFocusListener(serverListener);
	ContextHelpListener.loadHelp(helpCache);
    }

    public void start() {
	super.start();
	// Forward and back are both allowed here, and Finish stays off until the review step.
	setProperty("vwp.canmoveforward", "vwp.true");
	setProperty("vwp.canmovebackward", "vwp.true");
	setProperty("vwp.finishstate", "vwp.false");
	infoPanel.setFocusListener(overviewHelpListener, true);
    }

    public boolean stop(boolean forward) {
	if (!forward)
	    return true;
	String server = serverField.getText().trim();
	String shared = sharedDirField.getText().trim();
	// Either field empty, for example server "ps1" with no directory, shows an error and keeps the
	// user on this step.
	if (server.length() == 0 || shared.length() == 0) {
	    new ErrorDialog(theApp.getFrame(), ResourceStrings.getString(bundle, "loc_no_server"));
	    return false;
	}
	// For example, "ps1" and "/export/patches" give "ps1:/export/patches".
	String spec = server + ":" + shared;
	ServiceWrapper patchM = theApp.getpatchM();
	try {
	    String mounted = wiz.getServerDirToMount();
	    // A different spec was mounted on an earlier pass. The wizard's record is cleared before
	    // unmounting, so if the unmount throws, the wizard no longer claims that mount.
	    if (mounted != null && !mounted.equals(spec)) {
		wiz.setServerDirToMount(null);
		patchM.unmountPatchServer(mounted);
	    }
	    // Mounts only when nothing is mounted or the spec changed. Going back and forward with the
	    // same spec reuses the existing mount.
	    if (mounted == null || !mounted.equals(spec)) {
		patchM.mountPatchServer(spec);
		wiz.setServerDirToMount(spec);
	    }
	    // Null names the spool directory, which is where the server's directory is mounted. The
	    // table's keys are the patch ids.
	    wiz.setAvailablePatches(new Vector(patchM.getSpooledPatchHashTable(null).keySet()));
	} catch (AdminException e) {
	    // Any service failure is shown, and returning false keeps the wizard on this step.
	    theApp.reportErrorException(e);
	    return false;
	}
	// The names are stored only after the mount and the listing have succeeded.
	wiz.setMMWNetserverName(server);
	wiz.setMMWSharedDir(shared);
	// The next card is set explicitly to the patch selection card.
	getManager().setNext(getManager().getCurrent(), MultiSysPatchAddWiz.PATCH_SELECT_CARD);
	return true;
    }

    public boolean isSubStep() {
	return false;
    }
}
