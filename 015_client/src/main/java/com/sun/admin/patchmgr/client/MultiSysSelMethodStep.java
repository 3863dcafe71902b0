/*
 * A first wizard step that offers two radio buttons: type system names directly, or load them from
 * a file. The choice is written back to the parent wizard when moving forward. stop() sets the
 * wizard's two method flags and picks the next card, "typeNamesCard" or "textFileCard". It also
 * clears the shared machine list whenever the method differs from the one last recorded.
 * loadHelp() must run before start(), because start() uses the info panel and overview listener
 * that loadHelp() sets up.
 */
package com.sun.admin.patchmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.management.viper.console.gui.wizard.VWizardCard;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

/**
 * Lists the selection methods for adding patches to multiple systems.
 * This is step 1 of the MultiSysPatchAddWiz.
 */

public class MultiSysSelMethodStep extends VWizardCard {

    VPatchMgr theApp;
    ResourceBundle bundle;
    /**
     * Parent wizard; it holds the method flags, the machine list and the mounted server directory
     * that this step reads and writes.
     */
    private MultiSysPatchAddWiz wiz;

    private JRadioButton fileRBtn = new JRadioButton();
    private JRadioButton typeRBtn = new JRadioButton();

    /**
     * Scratch holder that initRadioButton overwrites on each call, so it only keeps the last key's
     * text and mnemonic.
     */
    private ActionString actionString;

    private GenInfoPanel infoPanel;
    private PatchContextHelpListener overviewHelpListener;

    /**
     * These action commands are set on the buttons, but stop() decides by isSelected() rather than
     * by these strings.
     */
    private static final String FILE_CMD = "select_file";
    private static final String TYPE_CMD = "type_names";

    /**
     * Initial capacity of the help cache Vector; loadHelp registers exactly two listeners into it.
     */
    public static final int HELP_CACHE_SIZE = 2;

    /**
     * Constructs a new MultiSysSelMethodStep.
     * @param theApp  the parent VPatchMgr
     * @param wiz the parent MultiSysPatchAddWiz
     */

    public MultiSysSelMethodStep(VPatchMgr theApp, MultiSysPatchAddWiz wiz) {
	this.theApp = theApp;
        this.bundle = theApp.getResourceBundle();
        this.wiz = wiz;
        super.setTitle(ResourceStrings.getString(bundle,
	    "mm_wiz_select_method_step"));
	constructStep();
    }

    /*
     * The initial step. Display two radio buttons: typing system names directly
     * or load a machine list file.
     */
    public void constructStep() {
        setLayout(new GridBagLayout());

	int xpos = 0;
	int ypos = 0;

	FlowArea topFA = new FlowArea(
	    ResourceStrings.getString(bundle, "mm_wiz_select_method"));

	Constraints.constrain(this, topFA, xpos, ypos, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
            0.0, 0.0, 24, 12, 0, 0);
        ypos++;

	// typing system names
	initRadioButton(typeRBtn, "mm_wiz_type");
	typeRBtn.setActionCommand(TYPE_CMD);
	// The typing option starts selected, so a fresh step always has one button chosen.
	typeRBtn.setSelected(true);

	Constraints.constrain(this, typeRBtn, xpos, ypos, 1, 1,
            GridBagConstraints.NONE, GridBagConstraints.WEST,
            0.0, 0.0, 5, 12, 0, 0);
        ypos++;


	// Load ASCII file containing system names
	initRadioButton(fileRBtn, "mm_wiz_ascii_file");
	fileRBtn.setActionCommand(FILE_CMD);

	// The last row takes all extra weight, which pushes the whole column to the top-left of the
	// card.
	Constraints.constrain(this, fileRBtn, xpos, ypos, 1, 1,
            GridBagConstraints.NONE, GridBagConstraints.NORTHWEST,
            1.0, 1.0, 5, 12, 0, 0);

	// button group
        ButtonGroup selmethodGroup = new ButtonGroup();
	selmethodGroup.add(typeRBtn);
	selmethodGroup.add(fileRBtn);

	// Pinning the minimum size to the preferred size stops GridBagLayout from squeezing the
	// explanatory text when the card is smaller than preferred.
	Dimension pSize = topFA.getPreferredSize();
	topFA.setMinimumSize(pSize);
    }

    /**
     * Initializes the help listeners.
     */
    public void loadHelp() {
        // Both listeners add their help entries to this one cache, which is then loaded in a
        // single call at the end.
        Vector helpCache = new Vector(HELP_CACHE_SIZE);

	infoPanel = wiz.getInfoPanel();
        PatchContextHelpListener radioFL = new PatchContextHelpListener(theApp,
	    helpCache, infoPanel, "add_multi_wiz_s1_radio");
	fileRBtn.addFocusListener(radioFL);
	typeRBtn.addFocusListener(radioFL);

	overviewHelpListener = new PatchContextHelpListener(theApp,
	    helpCache, infoPanel, "add_multi_wiz_s1_overview");

	// Runs after both listeners exist, so both help keys are in the cache.
	ContextHelpListener.loadHelp(helpCache);
    }

    /*
     * Initializes a radio button
     */
    private void initRadioButton(JRadioButton rbtn, String key) {
        actionString = new ActionString(bundle, key);
        rbtn.setText(actionString.getString());
        rbtn.setMnemonic(actionString.getMnemonic());
    }

    public void start() {
	super.start();
	// Focus, not selection, follows the previously recorded method: if the wizard's user-specific
	// flag is true, the type button gets focus; otherwise the file button does.
	if (wiz.getMMWUserSpecificFlag())
	    typeRBtn.requestFocus();
	else
	    fileRBtn.requestFocus();
	// As the first step, it allows only forward movement and never finishing.
	setProperty("vwp.canmoveforward", "vwp.true");
	setProperty("vwp.canmovebackward", "vwp.false");
	setProperty("vwp.finishstate", "vwp.false");
	// Throws if loadHelp() has not been called yet, since infoPanel is only assigned there.
	infoPanel.setFocusListener(overviewHelpListener, true);
    }

    public boolean stop(boolean forward) {
	// Going back changes no wizard state and is never blocked.
	if (forward == false) // no moving backward from this step
            return true;

	String nextStepID = null;

	if (fileRBtn.isSelected()) { // file containing system names
	    // The list is discarded only when the method changes; returning to the same method keeps
	    // names gathered earlier.
	    if (!wiz.getMMWFileSpecificFlag()) {
		wiz.setMMWMachineList(new Vector());
	    }
	    wiz.setMMWFileSpecificFlag(true);
	    wiz.setMMWUserSpecificFlag(false);
	    nextStepID = "textFileCard";
	} else if (typeRBtn.isSelected()) { // type system names
	    if (!wiz.getMMWUserSpecificFlag()) {
		wiz.setMMWMachineList(new Vector());
	    }
	    nextStepID = "typeNamesCard";
	    wiz.setMMWFileSpecificFlag(false);
	    wiz.setMMWUserSpecificFlag(true);
	} else {
	    // With neither button selected, the step refuses to advance and no next card is set.
	    return false;
	}

	// The successor of the current card is chosen here on every forward move, so toggling the
	// method reroutes the wizard.
	getManager().setNext(getManager().getCurrent(), nextStepID);

	return true;
    }

    public boolean isSubStep() {
        return false;
    }

    /** Resets its GUI to the default state. */
    public void reset() {
	// Re-enables menu and toolbar actions for the main window when the wizard is reset.
	theApp.getToolBar().enableDelete();
	theApp.getMenuBar().enableDelete();
	theApp.getMenuBar().enableAdd();
	theApp.getMenuBar().enableAnalyzeAdd();
	theApp.getMenuBar().enableDownload();
	// Unmounting happens only when the wizard did not finish; if unmounting throws, the error is
	// ignored and the server directory stays recorded.
	if (!wiz.getFinishState()) {
	    String mountedResource = wiz.getServerDirToMount();
	    if (mountedResource != null) { // unmount if cancelled or in error
		try {
		    theApp.getpatchM().unmountPatchServer(mountedResource);
		    wiz.setServerDirToMount(null);
		} catch (Exception e) {
		}
	    }
	}
    }
}
