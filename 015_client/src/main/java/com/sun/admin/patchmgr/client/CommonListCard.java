package com.sun.admin.patchmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.patchmgr.common.PatchMgrObj;
import com.sun.admin.patchmgr.common.VerifyPatch;
import com.sun.management.viper.console.gui.wizard.VWizard;
import com.sun.management.viper.console.gui.wizard.VWizardCard;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The wizard step where the patches to add are picked from the available ones. A patch is
 * checked against the system (its installed patches and packages) as it is picked; View shows
 * the properties of the patch selected. The subclass loads the system's data in start and says
 * in updateStatus whether the wizard may go on.
 */
public abstract class CommonListCard extends VWizardCard {

    private static final int VISIBLE_ROWS = 10;

    protected VPatchMgr theApp;
    protected ResourceBundle bundle;
    protected JButton viewBtn;
    protected PatchSelector patchSelect;

    // the ids the patches are picked from
    protected Vector availPatches = null;
    // true until the system's data has been loaded
    protected boolean firstLoad = true;
    // the data of the system: installed patches (PatchMgrObj), spooled patches and packages
    protected Vector patchMgrObjVec = null;
    protected Hashtable spooledPatchHashT = null;
    protected Hashtable pkgHashT = null;
    protected String systArch = null;
    protected String systOS = null;

    public CommonListCard(VPatchMgr theApp, VWizard wiz) {
	this.theApp = theApp;
	bundle = theApp.getResourceBundle();

	setLayout(new GridBagLayout());
	patchSelect = new PatchSelector();
	Constraints.constrain(this, patchSelect, 0, 0, 1, 1, GridBagConstraints.BOTH,
	    GridBagConstraints.NORTHWEST, 1.0, 1.0, 24, 12, 0, 12);

	viewBtn = new JButton();
	ActionString as = new ActionString(bundle, "list_view_btn");
	viewBtn.setText(as.getString());
	viewBtn.setMnemonic(as.getMnemonic());
	Constraints.constrain(this, viewBtn, 0, 1, 1, 1, GridBagConstraints.NONE,
	    GridBagConstraints.NORTHWEST, 0.0, 0.0, 12, 12, 12, 0);
    }

    /**
     * Sets whether the wizard may go on from the step.
     */
    protected abstract void updateStatus();

    /**
     * Shows the properties of the patch selected (in either list), as the patch directory it
     * was made for holds it.
     */
    class ViewBtnListener implements ActionListener {

	private String path;

	public ViewBtnListener(String path) {
	    this.path = path;
	}

	public void actionPerformed(ActionEvent e) {
	    Object id = patchSelect.getInList().getSelectedValue();
	    if (id == null)
		id = patchSelect.getOutList().getSelectedValue();
	    if (id == null)
		return;
	    try {
		PatchMgrObj patch = (PatchMgrObj)theApp.getpatchM()
		    .getSpooledPatchHashTable(path).get(id);
		if (patch != null)
		    new PatchDetails(theApp, theApp.getFrame(), patch).show();
	    } catch (AdminException ex) {
		theApp.reportErrorException(ex);
	    }
	}
    }

    /**
     * Two lists, the available patches and the patches to add, with buttons to move the
     * selected ones between them.
     */
    class PatchSelector extends JPanel {

	private DefaultListModel inModel = new DefaultListModel();
	private DefaultListModel outModel = new DefaultListModel();
	private JList inList = new JList(inModel);
	private JList outList = new JList(outModel);
	private boolean outSet = false;

	PatchSelector() {
	    setLayout(new GridBagLayout());
	    addList(inList, "list_avail_lbl", 0);
	    addList(outList, "list_toadd_lbl", 2);

	    JPanel buttons = new JPanel(new GridBagLayout());
	    JButton addBtn = newButton("list_add_btn");
	    JButton removeBtn = newButton("list_remove_btn");
	    Constraints.constrain(buttons, addBtn, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
		GridBagConstraints.CENTER, 0.0, 0.0, 0, 0, 6, 0);
	    Constraints.constrain(buttons, removeBtn, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL,
		GridBagConstraints.CENTER, 0.0, 0.0, 0, 0, 0, 0);
	    Constraints.constrain(this, buttons, 1, 1, 1, 1, GridBagConstraints.NONE,
		GridBagConstraints.CENTER, 0.0, 0.0, 0, 12, 0, 12);

	    addBtn.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    addSelected();
		}
	    });
	    removeBtn.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    Object[] ids = outList.getSelectedValues();
		    for (int i = 0; i < ids.length; i++) {
			outModel.removeElement(ids[i]);
			inModel.addElement(ids[i]);
		    }
		    updateStatus();
		}
	    });
	}

	private void addList(JList list, String key, int x) {
	    ActionString as = new ActionString(bundle, key);
	    JLabel label = new JLabel(as.getString());
	    label.setDisplayedMnemonic(as.getMnemonic());
	    label.setLabelFor(list);
	    list.setVisibleRowCount(VISIBLE_ROWS);
	    list.setPrototypeCellValue("AAAAAAAAAAAA");
	    Constraints.constrain(this, label, x, 0, 1, 1, GridBagConstraints.NONE,
		GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 3, 0);
	    Constraints.constrain(this, new JScrollPane(list), x, 1, 1, 1,
		GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0, 0, 0, 0, 0);
	}

	private JButton newButton(String key) {
	    ActionString as = new ActionString(bundle, key);
	    JButton b = new JButton(as.getString());
	    b.setMnemonic(as.getMnemonic());
	    return b;
	}

	/**
	 * Moves the selected patches to the patches to add, each once it passed the checks; the
	 * first that fails is shown and stays.
	 */
	private void addSelected() {
	    Object[] ids = inList.getSelectedValues();
	    for (int i = 0; i < ids.length; i++) {
		String error = VerifyPatch.verifyPatchToAdd((String)ids[i], spooledPatchHashT,
		    patchMgrObjVec, pkgHashT, bundle);
		if (error != null) {
		    new ErrorDialog(theApp.getFrame(), error);
		    break;
		}
		inModel.removeElement(ids[i]);
		outModel.addElement(ids[i]);
	    }
	    updateStatus();
	}

	public JList getInList() {
	    return inList;
	}

	public JList getOutList() {
	    return outList;
	}

	/**
	 * Shows the ids that are not among the patches to add.
	 */
	public void setInItems(Vector ids) {
	    inModel.removeAllElements();
	    for (int i = 0; i < ids.size(); i++)
		if (!outModel.contains(ids.elementAt(i)))
		    inModel.addElement(ids.elementAt(i));
	}

	/**
	 * The patches to add, or null until they are set.
	 */
	public Vector getOutItems() {
	    if (!outSet)
		return null;
	    Vector v = new Vector();
	    for (int i = 0; i < outModel.size(); i++)
		v.addElement(outModel.elementAt(i));
	    return v;
	}

	public void setOutItems(Vector ids) {
	    outSet = true;
	    outModel.removeAllElements();
	    for (int i = 0; i < ids.size(); i++) {
		outModel.addElement(ids.elementAt(i));
		inModel.removeElement(ids.elementAt(i));
	    }
	}
    }
}
