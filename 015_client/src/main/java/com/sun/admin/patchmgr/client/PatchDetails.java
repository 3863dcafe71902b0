/*
 * A dialog showing an installed patch in two tabs, whose title is built from the patch's name.
 * Each tab is paired, by position, with a help listener in tabListeners. Changing tabs looks up
 * the listener at the selected index. One help cache serves both tabs and the panel of the patches
 * tab, and it is loaded once after all of them exist. Cancel is removed, and OK disposes of the
 * dialog.
 */
package com.sun.admin.patchmgr.client;

import com.sun.admin.cis.common.AdminDialog;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.patchmgr.common.PatchMgrObj;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The properties of an installed patch: a General tab (id, synopsis, packages) and a tab of the
 * patches it requires, is incompatible with and makes obsolete. OK closes it.
 */
public class PatchDetails extends AdminDialog {

    /**
     * Initial capacity of the help cache shared by the tabs and the listeners of the patches
     * panel.
     */
    public static final int HELP_CACHE_SIZE = 5;

    private VPatchMgr theApp;
    private ResourceBundle bundle;
    private JTabbedPane tabPane = new JTabbedPane();
    /**
     * Parallel to the tabs of tabPane: element i is the help listener of tab i.
     */
    private Vector tabListeners = new Vector();

    public PatchDetails(VPatchMgr theApp, JFrame frame, PatchMgrObj patch) {
	// The prop_title pattern receives the patch name as argument {0}.
	super(frame, MessageFormat.format(ResourceStrings.getString(
	    theApp.getResourceBundle(), "prop_title"), new Object[] {patch.getPatchName()}),
	    false);
	this.theApp = theApp;
	bundle = theApp.getResourceBundle();

	Vector helpCache = new Vector(HELP_CACHE_SIZE);
	// addTab appends to tabPane and tabListeners together, so the two stay aligned by index. The
	// General tab is index 0.
	addTab("prop_general_tab", new GeneralPanel(patch), helpCache);
	addTab("prop_patches_tab", new PatchTabPanel(theApp, patch, getInfoPanel(), helpCache),
	    helpCache);
	// Loaded after both panels are built, so the listeners PatchTabPanel adds to the cache are
	// included.
	ContextHelpListener.loadHelp(helpCache);

	// a tab shows its help when it is chosen
	tabPane.addChangeListener(new ChangeListener() {
	    public void stateChanged(ChangeEvent e) {
		// Works only because tabListeners and the tabs share the same order.
		setDefaultFocusListener((ContextHelpListener)
		    tabListeners.elementAt(tabPane.getSelectedIndex()), true);
	    }
	});
	// The first tab's help shows when the dialog opens.
	setDefaultFocusListener((ContextHelpListener)tabListeners.elementAt(0), true);

	getRightPanel().setLayout(new BorderLayout());
	getRightPanel().add(tabPane, BorderLayout.CENTER);
	// Only OK remains in the button panel.
	getbuttonPanel().remove(getCancelBtn());
	getOKBtn().addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		dispose();
	    }
	});
	pack();
	setLocationRelativeTo(frame);
    }

    private void addTab(String key, AbstractPropsPanel panel, Vector helpCache) {
	tabPane.addTab(ResourceStrings.getString(bundle, key), panel);
	tabListeners.addElement(new PatchContextHelpListener(theApp, helpCache,
	    getInfoPanel(), panel.getHelpName()));
    }

    /**
     * The General tab
     */
    class GeneralPanel extends AbstractPropsPanel {

	GeneralPanel(PatchMgrObj patch) {
	    setLayout(new GridBagLayout());
	    Vector packages = patch.getPackages();
	    StringBuffer pkgs = new StringBuffer();
	    // Package names are joined with single spaces, so ["a", "b"] gives "a b". A null vector
	    // counts as empty.
	    for (int i = 0; packages != null && i < packages.size(); i++)
		pkgs.append(i > 0 ? " " : "").append(packages.elementAt(i));
	    // No packages shows the prop_none text instead of an empty value.
	    if (pkgs.length() == 0)
		pkgs.append(ResourceStrings.getString(bundle, "prop_none"));
	    addRow(0, "prop_id_lbl", patch.getPatchName());
	    addRow(1, "prop_synopsis_lbl", patch.getDescription());
	    addRow(2, "prop_packages_lbl", pkgs.toString());
	    // The empty label in row 3 takes the leftover space and keeps the rows at the top.
	    Constraints.constrain(this, new JLabel(), 0, 3, 2, 1, GridBagConstraints.BOTH,
		GridBagConstraints.NORTHWEST, 1.0, 1.0, 0, 0, 0, 0);
	}

	/**
	 * The label in column 0 does not stretch. The value in column 1 fills the row horizontally.
	 */
	private void addRow(int row, String key, String value) {
	    Constraints.constrain(this, new JLabel(ResourceStrings.getString(bundle, key)),
		0, row, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST,
		0.0, 0.0, 12, 12, 0, 0);
	    Constraints.constrain(this, new JLabel(value), 1, row, 1, 1,
		GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
		1.0, 0.0, 12, 12, 0, 12);
	}

	/**
	 * The topic name that PatchContextHelpListener turns into html/prop_general_tab_overview.html.
	 */
	public String getHelpName() {
	    return "prop_general_tab_overview";
	}
    }
}
