/*
 * Builds the advanced options tab of the share properties dialog, where a share's anonymous user
 * id, setuid rule, WebNFS public flag and index file, and ACL access choice are edited. The
 * constructor reads the current options from the dialog's share data, lays out controls holding
 * defaults, then lets setOptions replace those defaults with the stored values. updateShareData
 * later re-reads the share data, compares each control with its stored option, writes only the
 * options that need it, and hands the share data back to the dialog. A failed setOption builds an
 * error dialog and the remaining options are still processed.
 */
package com.sun.admin.fsmgr.client.share;

import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.WholeNumField;
import com.sun.admin.fsmgr.client.FsMgrBooleanOption;
import com.sun.admin.fsmgr.client.FsMgrHelpListener;
import com.sun.admin.fsmgr.client.FsMgrIntegerOption;
import com.sun.admin.fsmgr.client.FsMgrPropsPanel;
import com.sun.admin.fsmgr.client.FsMgrResourceStrings;
import com.sun.admin.fsmgr.client.VFsMgr;
import com.sun.admin.fsmgr.client.FsMgrStringOption;
import com.sun.admin.fsmgr.common.FsMgrException;
import com.sun.admin.fsmgr.common.FsMgrShareDataException;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Each control mirrors one share option; the option fields below hold what the share data had when
 * last read, and the controls hold the user's edits.
 */
public class FsMgrSharePropAdvancedTab extends FsMgrPropsPanel {

    // Help keys
    private static final String NFSV2_HELP =
                            new String("fs_ctx_dlg_shareprop_tab_advopts_nfsv2");
    private static final String SETUID_HELP =
                            new String("fs_ctx_dlg_shareprop_tab_advopts_setuid");
    private static final String USERID_HELP =
                            new String("fs_ctx_dlg_shareprop_tab_advopts_userid");
    private static final String WEBNFS_HELP =
                            new String("fs_ctx_dlg_shareprop_tab_advopts_webnfs");
    private static final String WEBNFSINDEX_HELP =
                            new String("fs_ctx_dlg_shareprop_tab_advopts_webnfsindex");

    FsMgrSharePropDlg   shareDlg;
    VFsMgr   theApp;
    /**
     * Fetched again at the start of updateShareData, so edits are applied to the dialog's current
     * copy rather than the one seen at construction.
     */
    FsMgrShareData	shareData;

    /**
     * Any of these may be null when the share data has no such option; every use below tests for
     * null first.
     */
    FsMgrBooleanOption	nosuid;
    FsMgrBooleanOption	webnfs;
    FsMgrBooleanOption	aclok;
    FsMgrIntegerOption	anon;
    FsMgrStringOption	index;

    WholeNumField       anonField;
    JCheckBox           suidChk;
    JCheckBox           webnfsChk;
    JTextField          indexField;
    JRadioButton        leastAccessRBtn;
    JRadioButton        mostAccessRBtn;

    JPanel		unknownGB;
    JPanel		suidGB;
    JPanel		webnfsGB;
    JPanel		aclokGB;

    /**
     * Only the most recent error dialog is kept; each failed option replaces it.
     */
    ErrorDialog errorDlg;

    public FsMgrSharePropAdvancedTab(VFsMgr theApp, FsMgrSharePropDlg shareDlg) {
        super();

        this.theApp = theApp;
        this.shareDlg = shareDlg;
	// This one layout object is set on the tab and on each inner panel below.
	GridBagLayout 		gridBag = new GridBagLayout();
	setLayout(gridBag);

        shareData = this.shareDlg.getShareData();

	// Must run before setOptions at the end of the constructor, which reads these option fields.
	getShareOptions();

	// Unknown users group box.
        TitledBorder unknownTitledBorder;
        unknownTitledBorder = BorderFactory.createTitledBorder(FsMgrResourceStrings.getString("share_prop_adv_unknown_title"));

	unknownGB = new JPanel();
	unknownGB.setLayout(gridBag);
	unknownGB.setBorder(unknownTitledBorder);

	Constraints.constrain(this, unknownGB, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
		GridBagConstraints.CENTER, 1.0, 0.0, 5, 10, 5, 10);

	// Unknown users label
	JLabel anonLabel = new JLabel(FsMgrResourceStrings.getString("share_prop_adv_unknown_label"));
	Constraints.constrain(unknownGB, anonLabel, 0, 0, 1, 1, GridBagConstraints.NONE,
                              GridBagConstraints.WEST, 0.0, 0.0, 5, 5, 5, 5);

	// Userid number field:
	anonField = new WholeNumField(60001, 8, Integer.MAX_VALUE, true);
	// Pinning the minimum to the preferred size keeps GridBagLayout from shrinking the field to
	// nothing when the dialog is narrow.
	anonField.setMinimumSize(anonField.getPreferredSize());

	// Help topic for the anon field
        theApp.addHelpListener(anonField,
	    new FsMgrHelpListener(shareDlg.getInfoPanel(), USERID_HELP));

	Constraints.constrain(unknownGB, anonField, 1, 0, 1, 1, GridBagConstraints.NONE,
		GridBagConstraints.WEST, 0.0, 0.0, 5, 5, 5, 5);
	JLabel anonSuffix = new JLabel(FsMgrResourceStrings.getString("share_prop_adv_unknown_suffix"));
	// The suffix label's weightx of 1.0 takes all spare width, so the label and field stay packed
	// at the left.
	Constraints.constrain(unknownGB, anonSuffix, 2, 0, 1, 1, GridBagConstraints.NONE,
                              GridBagConstraints.WEST, 1.0, 0.0, 5, 5, 5, 5);

	// Setuid group box.
        TitledBorder suidTitledBorder;
        suidTitledBorder = BorderFactory.createTitledBorder(FsMgrResourceStrings.getString("share_prop_adv_suid_title"));

	suidGB = new JPanel();
	suidGB.setLayout(gridBag);
	suidGB.setBorder(suidTitledBorder);

	Constraints.constrain(this, suidGB, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL,
		GridBagConstraints.CENTER, 1.0, 0.0, 5, 10, 5, 10);

	// Setuid checkbox
	suidChk = new JCheckBox(FsMgrResourceStrings.getString("share_prop_adv_suid_label"));
	
	// Help topic for the setuid checkbox
	theApp.addHelpListener(suidChk,
	    new FsMgrHelpListener(shareDlg.getInfoPanel(), SETUID_HELP));
	
	Constraints.constrain(suidGB, suidChk, 0, 0, 1, 1, GridBagConstraints.NONE,
                              GridBagConstraints.WEST, 1.0, 0.0, 5, 5, 5, 5);
	// Checked means setuid is allowed; setOptions clears it when the share has nosuid set.
	suidChk.setSelected(true);

	// WebNFS group box.
        TitledBorder webnfsTitledBorder;
        webnfsTitledBorder = BorderFactory.createTitledBorder(FsMgrResourceStrings.getString("share_prop_adv_webnfs_title"));

	webnfsGB = new JPanel();
	webnfsGB.setLayout(gridBag);
	webnfsGB.setBorder(webnfsTitledBorder);

	Constraints.constrain(this, webnfsGB, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL,
		GridBagConstraints.CENTER, 1.0, 0.0, 5, 10, 5, 10);

	// WebNFS checkbox
	Container webnfsPanel = new JPanel();
	webnfsPanel.setLayout(gridBag);

	Constraints.constrain(webnfsGB, webnfsPanel, 0, 0, 1, 1, GridBagConstraints.NONE,
                              GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 0, 0);
        webnfsChk = new JCheckBox(FsMgrResourceStrings.getString("share_prop_adv_webnfs_label"));
	// Help topic for the WebNFS checkbox
	theApp.addHelpListener(webnfsChk,
	    new FsMgrHelpListener(shareDlg.getInfoPanel(), WEBNFS_HELP));
	Constraints.constrain(webnfsPanel, webnfsChk, 0, 0, 1, 1, GridBagConstraints.NONE,
                              GridBagConstraints.WEST, 1.0, 0.0, 5, 5, 5, 5);
	webnfsChk.setSelected(false);

	Container indexPanel = new JPanel();
	indexPanel.setLayout(gridBag);

	Constraints.constrain(webnfsGB, indexPanel, 0, 1, 1, 1, GridBagConstraints.NONE,
                              GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 0, 0);

	// Index label
	Constraints.constrain(indexPanel, new JLabel(FsMgrResourceStrings.getString("share_prop_adv_webnfs_prefix")), 0, 0, 1, 1,
		GridBagConstraints.NONE, GridBagConstraints.WEST,
        	0.0, 0.0, 5, 5, 5, 5);

	// Index field:
	indexField = new JTextField("", 15);
	// Same pinning as the anon field, for the same reason.
	indexField.setMinimumSize(indexField.getPreferredSize());

	// Help topic for the index field
        theApp.addHelpListener(indexField,
	    new FsMgrHelpListener(shareDlg.getInfoPanel(), WEBNFSINDEX_HELP));

	Constraints.constrain(indexPanel, indexField, 1, 0, 1, 1, GridBagConstraints.NONE,
		GridBagConstraints.WEST, 1.0, 0.0, 5, 5, 5, 5);

	// Access control protocol group box.
        TitledBorder aclokTitledBorder;
        aclokTitledBorder = BorderFactory.createTitledBorder(
		FsMgrResourceStrings.getString("share_prop_adv_aclok_title"));

	aclokGB = new JPanel();
	aclokGB.setLayout(gridBag);
	aclokGB.setBorder(aclokTitledBorder);

	Constraints.constrain(this, aclokGB, 0, 3, 1, 1, GridBagConstraints.HORIZONTAL,
		GridBagConstraints.CENTER, 1.0, 0.0, 5, 10, 5, 10);

        // The group keeps the two radio buttons exclusive; least access is the default until
        // setOptions finds aclok set.
        ButtonGroup aclokBtnGrp = new ButtonGroup();

	// Least access radio button
        leastAccessRBtn = new JRadioButton(FsMgrResourceStrings.getString("share_prop_adv_aclok_least"));

	// Help topic for the NFSv2 radio button
	theApp.addHelpListener(leastAccessRBtn,
	    new FsMgrHelpListener(shareDlg.getInfoPanel(), NFSV2_HELP));
        Constraints.constrain(aclokGB, leastAccessRBtn, 0, 0, 1, 1, GridBagConstraints.NONE,
		GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 5, 0, 5);
        aclokBtnGrp.add(leastAccessRBtn);
	leastAccessRBtn.setSelected(true);

	// Most access radio button
        mostAccessRBtn = new JRadioButton(FsMgrResourceStrings.getString("share_prop_adv_aclok_most"));

	// Help topic for the NFSv2 radio button
	theApp.addHelpListener(mostAccessRBtn,
	    new FsMgrHelpListener(shareDlg.getInfoPanel(), NFSV2_HELP));
        Constraints.constrain(aclokGB, mostAccessRBtn, 0, 1, 1, 1, GridBagConstraints.NONE,
		GridBagConstraints.NORTHWEST, 1.0, 1.0, 0, 5, 0, 5);
        aclokBtnGrp.add(mostAccessRBtn);

	JPanel vspace = new JPanel();
	// The empty row's weights of 1.0 soak up spare height, keeping the group boxes at the top.
	Constraints.constrain(this, vspace, 0, 4, 1, 1, GridBagConstraints.BOTH,
		GridBagConstraints.CENTER, 1.0, 1.0, 0, 0, 0, 0);

	// Runs after every control exists, since it writes into them.
	setOptions();

	focusListener = new FsMgrHelpListener(shareDlg.getInfoPanel(), "fs_ctx_dlg_shareprop_tab_advopts");

    }

    /**
     * Each cast assumes the option stored under that key has that class.
     */
    private void getShareOptions() {
	// Get the current options
	anon = (FsMgrIntegerOption) shareData.getOption(FsMgrShareData.ANON);
	nosuid = (FsMgrBooleanOption) shareData.getOption(FsMgrShareData.NOSUID);
	webnfs = (FsMgrBooleanOption) shareData.getOption(FsMgrShareData.PUBLIC);
	index = (FsMgrStringOption) shareData.getOption(FsMgrShareData.INDEX);
	aclok = (FsMgrBooleanOption) shareData.getOption(FsMgrShareData.ACLOK);
    }

    /**
     * Set the options based on share data.
     */
    private void setOptions() {
	// Only an anon value other than 60001 is written into the field; 60001 leaves the field as it
	// was built.
	if (anon != null && anon.getValue() != 60001)
	    anonField.setText(Integer.toString(anon.getValue()));
	// nosuid true means setuid is refused, so the allow box is cleared.
	if (nosuid != null && nosuid.getValue())
	    suidChk.setSelected(false);
	if (webnfs != null && webnfs.getValue())
	    webnfsChk.setSelected(true);
	if (index != null && index.getValue().length() > 0)
	    indexField.setText(index.getValue());
	// Selecting most access also deselects least access through their button group.
	if (aclok != null && aclok.getValue())
	    mostAccessRBtn.setSelected(true);
    }

    /**
     * Update the share data with the information from
     * this panel.
     */
    public void updateShareData() throws FsMgrException {
	// Refreshes both the share data and the option fields, so the comparisons below are against
	// current values.
	shareData = shareDlg.getShareData();
	getShareOptions();

	// Update anon if it differs from the current or default value
	String currentValueStr = anonField.getText();
	// An empty field stands for the default value.
	if (currentValueStr.length() == 0)
	    currentValueStr = new Integer(60001).toString();
	// An empty field counts as 60001. With no anon option, "60001" writes nothing and "100" writes
	// 100; with anon 100, "100" writes nothing and an empty field writes 60001.
	if ((anon==null && !currentValueStr.equals(new Integer(60001).toString())) 
			|| (anon != null &&
			!currentValueStr.equals(new Integer(anon.getValue()).toString()))) {
            try {
		shareData.setOption(FsMgrShareData.ANON, (new Integer(currentValueStr)).intValue());
	    } catch (FsMgrShareDataException e) {
		errorDlg = new ErrorDialog(theApp.getFrame(), e.getLocalizedMessage());
	    }
	}

	// Update nosuid if it changed
	if ((nosuid == null && !suidChk.isSelected()) || (nosuid != null && !suidChk.isSelected() != nosuid.getValue()))
            try {
		// The option stores the inverse of the box: checked (setuid allowed) becomes nosuid false.
		shareData.setOption(FsMgrShareData.NOSUID, !suidChk.isSelected());
	    } catch (FsMgrShareDataException e) {
		errorDlg = new ErrorDialog(theApp.getFrame(), e.getLocalizedMessage());
	    }

	// do it if it previously had a value or just got one for the first time
	if ((webnfs == null && webnfsChk.isSelected()) || (webnfs != null))
            try {
		// Written whenever the option already exists, even if unchanged; with no option, only a
		// checked box adds one, so an unchecked box adds nothing.
		shareData.setOption(FsMgrShareData.PUBLIC, webnfsChk.isSelected());
	    } catch (FsMgrShareDataException e) {
		errorDlg = new ErrorDialog(theApp.getFrame(), e.getLocalizedMessage());
	    }

	// index already had a value or just got one for the first time
	String indexFieldText = indexField.getText();
	// The index is written only when the field is non-empty and differs from the stored value;
	// clearing the field never removes or blanks an existing index.
	if ((index == null && indexFieldText.length() > 0) ||
	    (index != null && !indexFieldText.equals(index.getValue()) && indexFieldText.length() > 0))
            try {
		// Make sure there are no slashes in the index field.
		if (indexFieldText.indexOf("/") != -1) {
		    // A slash stops the index with EXM_INDEX before setOption is reached, so the stored
		    // index stays unchanged.
		    throw new FsMgrException("EXM_INDEX");
		}
		shareData.setOption(FsMgrShareData.INDEX, indexFieldText);
	    } catch (FsMgrShareDataException e) {
		errorDlg = new ErrorDialog(theApp.getFrame(), e.getLocalizedMessage());
	    }

	// Update aclok if it changed
	if ((aclok == null && mostAccessRBtn.isSelected()) ||
            (aclok != null && mostAccessRBtn.isSelected() != aclok.getValue()))
            try {
		// Written when the choice differs from the stored value, or when no option exists and most
		// access is chosen; least access with no option adds nothing.
		shareData.setOption(FsMgrShareData.ACLOK, mostAccessRBtn.isSelected());
	    } catch (FsMgrShareDataException e) {
		errorDlg = new ErrorDialog(theApp.getFrame(), e.getLocalizedMessage());
	    }
	// Returns the updated share data to the dialog, which owns it.
	shareDlg.setShareData(shareData);
    }
}
