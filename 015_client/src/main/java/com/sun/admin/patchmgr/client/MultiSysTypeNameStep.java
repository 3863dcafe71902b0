package com.sun.admin.patchmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.JListEditor;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.management.viper.AdminMgmtScope;
import com.sun.management.viper.ToolContext;
import com.sun.management.viper.ToolInfrastructure;
import com.sun.management.viper.VException;
import com.sun.management.viper.console.gui.deck.VDeckManager;
import com.sun.management.viper.console.gui.wizard.VWizardCard;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;

/**
 * This step is where users type system names on the spot. A JListEditor lets
 * users add / delete a system name.
 *
 * This is step 2 in the MultiSysPatchAddWiz.
 *
 */

public class MultiSysTypeNameStep extends VWizardCard {

    VPatchMgr theApp;
    ResourceBundle bundle;
    private MultiSysPatchAddWiz wiz;

    private FlowArea topFA;
    private JListEditor sysNameListEditor;

    private ActionString actionString;

    private boolean enterKey = false;

    private GenInfoPanel infoPanel;
    private PatchContextHelpListener overviewHelpListener;

    private SystemComparator sc = null;

    public static final int HELP_CACHE_SIZE = 3;


    /**
     * Constructs a new MultiSysTypeNameStep.
     * @param theApp the parent VPatchMgr
     * @param wiz the parent MultiSysPatchAddWiz
     */

    public MultiSysTypeNameStep(VPatchMgr theApp, MultiSysPatchAddWiz wiz) {
        this.theApp = theApp;
        this.bundle = theApp.getResourceBundle();
        this.wiz = wiz;
        super.setTitle(ResourceStrings.getString(bundle,
            "mm_wiz_typenames_step"));
        constructStep();
    }

    /** constructs the step. */
    public void constructStep() {
	setLayout(new GridBagLayout());
	topFA = new FlowArea(
	    ResourceStrings.getString(bundle, "mm_wiz_type_name_explain"));

	Constraints.constrain(this, topFA, 0, 0, 2, 1,
	    GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
            0.0, 0.0, 24, 12, 0, 0);

	JLabel jlab = new JLabel();
	setLabelMnemonic(jlab, "mm_wiz_systemname");

	Constraints.constrain(this, jlab, 0, 1, 1, 1, 
            GridBagConstraints.NONE, GridBagConstraints.WEST,
            0.0, 0.0, 5, 12, 0, 0);

	// The editor starts with an empty list.
	sysNameListEditor = new JListEditor(new Vector(0), false);

	sysNameListEditor.setVerifyListener(new AddKeyListener());
	sysNameListEditor.setColumns(20);
	sysNameListEditor.setVisibleRows(5);
	sysNameListEditor.setUpAddShortcut();
	sysNameListEditor.setLabel(jlab);

	Constraints.constrain(this, sysNameListEditor, 0, 2, 1, 1,
            GridBagConstraints.NONE, GridBagConstraints.NORTHWEST,
            1.0, 1.0, 5, 24, 0, 0);
    }

    /**
     * Initializes the focus listeners.
     */
    public void loadHelp() {
        // The size 3 matches the three listeners created below.
        Vector helpCache = new Vector(HELP_CACHE_SIZE);
	infoPanel = wiz.getInfoPanel();

	overviewHelpListener = new PatchContextHelpListener(theApp,
	    helpCache, infoPanel, "add_multi_wiz_s2_overview");

	PatchContextHelpListener jtfFL = new PatchContextHelpListener(theApp,
	    helpCache, infoPanel, "add_multi_wiz_s2_sys_name");

	PatchContextHelpListener listEditorFL =
	    new PatchContextHelpListener(theApp, helpCache, infoPanel,
	    "add_multi_wiz_s2_sys_list");

	sysNameListEditor.setFocusListeners(jtfFL, listEditorFL, null,
	    null, null, null);

	ContextHelpListener.loadHelp(helpCache);
    }

    /**
     * Puts the focus on the JListEditor, updates its GUI and initializes
     * the "previous step" of this panel.
     */
    public void start() {
	// When enterKey is set, the flag is cleared and the rest of start() is skipped for this call
	// only.
	if (enterKey) {
	    enterKey = false; // reset the flag first. don't process again
	    return;
	}
	super.start();
	sysNameListEditor.requestFocus();
	updateStatus();
	setProperty("vwp.canmovebackward", "vwp.true");
        setProperty("vwp.finishstate", "vwp.false");

	VDeckManager manager = getManager();
	String currentID = getManager().getCurrent();
	String prevStepID = "selectMethodCard";
	// This step's previous card is always the selection method step, whichever way it was reached.
	manager.setPrevious(currentID, prevStepID);

	infoPanel.setFocusListener(overviewHelpListener, true);
    }

    /**
     * Saves the system names as vector.
     * @return A boolean indicating if moving to the previous or next step
     *         can proceed.
     */

    public boolean stop(boolean forward) {
	if (forward == false)
	    return true;

	Vector sysNames = sysNameListEditor.getOutItems();
	// An empty list blocks the move forward and also disables Next.
	if (sysNames.size() <= 0) {
	    // no names entered yet
	    setProperty("vwp.canmoveforward", "vwp.false");
	    return false;
	}

	// While enterKey is set, leaving the step is refused, even when the list holds names.
	if (enterKey)
	    return false;

	// The list is handed to the wizard only after the checks above pass.
	wiz.setMMWMachineList(sysNames);

	VDeckManager manager = getManager();
	String currentID = getManager().getCurrent();
	String nextStepID = "patchLocCard";
	manager.setNext(currentID, nextStepID);

	return true;
    }

    /**
     * The intro text height is added to the layout's height, e.g. 200 + 40 gives a preferred
     * height of 240. The width is unchanged.
     */
    public Dimension getPreferredSize() {
	Dimension dim = super.getPreferredSize();
	int w = (int) dim.getWidth();
	int h = (int) dim.getHeight();
	Dimension topDim = topFA.getPreferredSize();
	h += (int) topDim.getHeight();
	dim.setSize(new Dimension(w, h));
	return dim;
    }

    public boolean isSubStep() {
	return false;
    }

    public void reset() {}

    /*
     * When users press Enter key in the text field, this listener:
     * 1. rejects empty or duplicate names
     * 2. connects to the named system and checks it against the others
     * 3. adds the name to the JListEditor and updates its GUI.
     */

    class AddKeyListener implements ActionListener {
	public void actionPerformed(ActionEvent e) {
	    String newName = e.getActionCommand().trim();

	    if (newName == null || newName.length() == 0) {
		// do nothing.
		sysNameListEditor.acceptInput(false);
		updateStatus();
		return;
	    }

	    Vector nameList = sysNameListEditor.getOutItems();
	    // An empty list drops the comparator, so the next name accepted becomes the new template.
	    if (nameList.size() == 0)
		sc = null;

	    // check if duplicates first
	    String toFind = newName.toLowerCase();
	    Vector nameListLC = new Vector(nameList.size());
	    for (int i=0; i<nameList.size(); i++)
		nameListLC.addElement(
		    ((String) nameList.elementAt(i)).toLowerCase());

	    if (nameListLC.contains(toFind)) {
		String dupName =
		    ResourceStrings.getString(bundle, "er_duplicate_machine_name");
		Object[] args = {newName};
		new ErrorDialog(null, MessageFormat.format(dupName, args));
		sysNameListEditor.acceptInput(false);
		updateStatus();
		return;
	    }

	    // OK, a new machine name added.
	    wiz.typeNamesCard.setCursor(Cursor.getPredefinedCursor(
		Cursor.WAIT_CURSOR));

	    String errMsg = null;

	    // =============================================
	    // create a MgmtHandle of "file" type
	    // =============================================

            ToolInfrastructure toolInfrastructure = theApp.getToolInfrastructure();

	    ToolContext toolContext = theApp.getApplicationContext().getToolContext();

            AdminMgmtScope currentScope = null;

            try {
                // The scope id joins a fixed prefix with the name, e.g. "hostA" gives
                // "mgmtScopehostA".
                currentScope =
                    new AdminMgmtScope ("file",
                        "mgmtScope" + newName, newName, newName);
            } catch (VException exc) {
                // Every failure path after the wait cursor is set must restore the default cursor
                // before showing its dialog.
                wiz.typeNamesCard.setCursor(Cursor.getPredefinedCursor(
                    Cursor.DEFAULT_CURSOR));
                new ErrorDialog(null, exc.getLocalizedMessage());
                updateStatus();
                return;
            }

	    ApplicationContext appContext =
		new ApplicationContext(theApp, toolContext, currentScope);

            ServiceWrapper connectedHost = null;
	    try {
		 connectedHost = appContext.getServiceWrapper(toolInfrastructure);
	    } catch (AdminException exc) {
		// unable to connect to newName, show a dialog
		errMsg = ResourceStrings.getString(bundle, "er_host_not_connect");
		Object[] args = {newName};
		wiz.typeNamesCard.setCursor(Cursor.getPredefinedCursor(
                                    Cursor.DEFAULT_CURSOR));
		new ErrorDialog(null, MessageFormat.format(errMsg, args));
		updateStatus();
		return;
	    }


	    // connected successfully,
	    if (sc == null) {
		sc = new SystemComparator(theApp, bundle);
		errMsg = sc.setTemplate(newName, connectedHost);
		if (errMsg == null) { // yes, it's good!
		    sysNameListEditor.acceptInput(true);
		} else {
		    wiz.typeNamesCard.setCursor(Cursor.getPredefinedCursor(
                                    Cursor.DEFAULT_CURSOR));
		    new ErrorDialog(null, errMsg);
		    sc = null; // discard what's there
		}
	    } else {
		errMsg = sc.compareToTemplate(newName, connectedHost);
		if (errMsg == null) {
		    sysNameListEditor.acceptInput(true);
		} else {
		    wiz.typeNamesCard.setCursor(Cursor.getPredefinedCursor(
                                    Cursor.DEFAULT_CURSOR));
		    new ErrorDialog(null, errMsg);
		}
	    }

	    updateStatus();
	    wiz.typeNamesCard.setCursor(Cursor.getPredefinedCursor(
                                    Cursor.DEFAULT_CURSOR));
	}
    }

    /*
     * Enables or disables the "Next" button depending on whether or not
     * the list is empty.
     */
    protected void updateStatus() {

	// Next is enabled exactly when the list holds at least one name.
	if (sysNameListEditor.getOutItems().size() > 0){
	    setProperty("vwp.canmoveforward", "vwp.true");
        }else {
            setProperty("vwp.canmoveforward", "vwp.false");
        }
    }

    private void setLabelMnemonic(JLabel lab, String key) {
	actionString = new ActionString(bundle, key);

	lab.setText(actionString.getString());
	lab.setDisplayedMnemonic(actionString.getMnemonic());
    }
}
