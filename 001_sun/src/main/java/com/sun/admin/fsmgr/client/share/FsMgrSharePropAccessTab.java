package com.sun.admin.fsmgr.client.share;

import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.fsmgr.client.FsMgrHelpListener;
import com.sun.admin.fsmgr.client.FsMgrPropsPanel;
import com.sun.admin.fsmgr.client.FsMgrResourceStrings;
import com.sun.admin.fsmgr.client.VFsMgr;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Access tab of the share properties dialog: one check box per supported
 * security mode. Checking or unchecking a mode adds it to or drops it from
 * the advanced access tab, where its access lists are edited; at least one
 * mode stays checked.
 */
public class FsMgrSharePropAccessTab extends FsMgrPropsPanel {

    // Help keys
    private static final String MODE_HELP =
                        new String("fs_ctx_dlg_shareprop_tab_access_viewfor");

    /**
     * The modes the advanced access tab has a panel for, in its order, with
     * the resource keys of their names.
     */
    private static final String[] MODES =
	{"sys", "dh", "none", "krb5", "krb5i", "krb5p"};
    private static final String[] MODE_KEYS =
	{"authsys", "authdh", "authnone", "authkrb5", "authkrb5i", "authkrb5p"};

    VFsMgr             theApp;
    FsMgrSharePropDlg  shareDlg;

    /**
     * Parallel: index i of each refers to the same mode.
     */
    Vector vCheckBoxes = new Vector();
    Vector vModes = new Vector();

    ModeListener modeListener = new ModeListener();

    public FsMgrSharePropAccessTab(VFsMgr theApp, FsMgrSharePropDlg shareDlg) {
	super();
	this.theApp = theApp;
	this.shareDlg = shareDlg;

	GridBagLayout gridBag = new GridBagLayout();
	setLayout(gridBag);

	FlowArea explain = new FlowArea(
	    FsMgrResourceStrings.getString("share_prop_access_explain"));
	Constraints.constrain(this, explain, 0, 0, 1, 1,
			      GridBagConstraints.HORIZONTAL,
			      GridBagConstraints.WEST, 1.0, 0.0, 10, 5, 5, 5);

	JPanel modePanel = new JPanel();
	modePanel.setLayout(gridBag);
	Constraints.constrain(this, modePanel, 0, 1, 1, 1,
			      GridBagConstraints.HORIZONTAL,
			      GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 0, 0);

	// Only the supported modes get a check box.
	Vector vSupported = FsMgrShareData.getSupportedSecurityMode();
	for (int i = 0; i < MODES.length; i++) {
	    if (!vSupported.contains(MODES[i])) {
		continue;
	    }
	    JCheckBox chk = new JCheckBox(
		FsMgrResourceStrings.getString(MODE_KEYS[i]));
	    theApp.addHelpListener(chk,
		new FsMgrHelpListener(shareDlg.getInfoPanel(), MODE_HELP));
	    Constraints.constrain(modePanel, chk, 0, vCheckBoxes.size(), 1, 1,
				  GridBagConstraints.NONE,
				  GridBagConstraints.WEST, 1.0, 0.0, 5, 10, 0, 10);
	    vCheckBoxes.addElement(chk);
	    vModes.addElement(MODES[i]);
	}

	// Keeps the check boxes at the top
	Constraints.constrain(this, new JPanel(), 0, 2, 1, 1,
			      GridBagConstraints.BOTH,
			      GridBagConstraints.WEST, 1.0, 1.0, 0, 0, 0, 0);

	// Help text shown when this tab gains focus.
	focusListener = new FsMgrHelpListener(shareDlg.getInfoPanel(),
	    "fs_ctx_dlg_shareprop_tab_access");
    }

    /**
     * Checks the modes the share uses, or the default mode when it names
     * none, and hands them to the advanced access tab; the dialog calls this
     * once every tab exists.
     */
    public void init() {
	Vector vSelected = shareDlg.getSelectedSecModes();
	if (vSelected.isEmpty()) {
	    vSelected.addElement(FsMgrShareData.getDefaultSecurityMode());
	}
	for (int i = 0; i < vModes.size(); i++) {
	    if (vSelected.contains(vModes.elementAt(i))) {
		((JCheckBox)vCheckBoxes.elementAt(i)).setSelected(true);
		shareDlg.setSelectedSecMode((String)vModes.elementAt(i), true);
	    }
	}
	// A share using none of the listed modes starts with the first one.
	if (!anyChecked() && vCheckBoxes.size() > 0) {
	    ((JCheckBox)vCheckBoxes.elementAt(0)).setSelected(true);
	    shareDlg.setSelectedSecMode((String)vModes.elementAt(0), true);
	}
	for (int i = 0; i < vCheckBoxes.size(); i++) {
	    ((JCheckBox)vCheckBoxes.elementAt(i)).addActionListener(modeListener);
	}
    }

    private boolean anyChecked() {
	for (int i = 0; i < vCheckBoxes.size(); i++) {
	    if (((JCheckBox)vCheckBoxes.elementAt(i)).isSelected()) {
		return true;
	    }
	}
	return false;
    }

    /*
     * Listener for the mode check boxes.
     */
    class ModeListener implements ActionListener {
        /**
         * The event arrives after the box has toggled; unchecking the last
         * checked box checks it again, since a share needs one mode.
         */
        public void actionPerformed(ActionEvent e) {
	    JCheckBox chk = (JCheckBox)e.getSource();
	    if (!anyChecked()) {
		chk.setSelected(true);
		return;
	    }
	    int i = vCheckBoxes.indexOf(chk);
	    String mode = (String)vModes.elementAt(i);
	    shareDlg.setSelectedSecMode(mode, chk.isSelected());
	    // A mode checked here is one clients may use.
	    if (chk.isSelected()) {
		shareDlg.advAccessTab.enableSecMode(mode);
	    }
	}
    }
}
