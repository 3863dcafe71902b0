/*
 * Builds the General tab of the share properties dialog and writes its edits back to the share.
 * The constructor reads the dialog's FsMgrShareData once. It shows the pathname, an editable
 * description, a subdirectories check box, and a status label chosen from the dialog's shared-now
 * and shared-at-boot flags. isDescriptionOK() tests the description text on its own.
 * updateShareData() copies the field and check box into that same FsMgrShareData object and passes
 * it back to the dialog with setShareData(). Each control gets a help listener that feeds the
 * dialog's info panel.
 */
package com.sun.admin.fsmgr.client.share;

import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.LimitInputDocument;
import com.sun.admin.fsmgr.client.FsMgrBooleanOption;
import com.sun.admin.fsmgr.client.FsMgrHelpListener;
import com.sun.admin.fsmgr.client.FsMgrPropsPanel;
import com.sun.admin.fsmgr.client.FsMgrResourceStrings;
import com.sun.admin.fsmgr.client.VFsMgr;
import com.sun.admin.fsmgr.common.FsMgrShareDataException;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class FsMgrSharePropGenTab extends FsMgrPropsPanel {

    private static final String DESCRIPTION_HELP =
	    new String("fs_ctx_dlg_shareprop_tab_general_description");
    private static final String SHARESUB_HELP =
	    new String("fs_ctx_dlg_shareprop_tab_general_sharesub");
    private static final String SHARESTATUS_HELP =
	    new String("fs_ctx_dlg_shareprop_tab_general_sharestatus");
    private static final String DIRECTORY_HELP =
	    new String("fs_ctx_dlg_shareprop_tab_general_directory");

    /**
     * The owning dialog, which supplies the share data, the shared state and the info panel used
     * by every help listener.
     */
    FsMgrSharePropDlg shareDlg;

    VFsMgr theApp;
    FsMgrShareData shareData;
    /**
     * The NOSUB option object fetched at construction, or null when the share has none;
     * updateShareData() compares the check box against it.
     */
    FsMgrBooleanOption nosub;

    JLabel directoryLbl;
    JTextField descriptionField;
    JCheckBox subdirsChk;
    JPanel dirGB;
    JPanel statusGB;
    JPanel statusPanel;

    ErrorDialog errorDlg;

    public FsMgrSharePropGenTab(VFsMgr theApp, FsMgrSharePropDlg shareDlg) {
	this.theApp = theApp;

	this.shareDlg = shareDlg;

	// This one GridBagLayout object also serves as the layout of dirGB, statusPanel and statusGB
	// below.
	GridBagLayout gb = new GridBagLayout();
	setLayout(gb);

	shareData = this.shareDlg.getShareData();

	TitledBorder b = BorderFactory.createTitledBorder(
		FsMgrResourceStrings.getString("share_prop_gen_share"));

	dirGB = new JPanel();
	dirGB.setLayout(gb);
	dirGB.setBorder(b);

	Constraints.constrain(this, dirGB, 0, 0, 1, 1,
				GridBagConstraints.HORIZONTAL,
				GridBagConstraints.WEST,
				1.0, 0, 10, 10, 10, 10);

	// This local label, with the same name as the field, holds only the caption; the field itself
	// is set to the pathname label below.
	JLabel directoryLbl = new JLabel(
		FsMgrResourceStrings.getString("share_prop_gen_dir"));
	Constraints.constrain(dirGB, directoryLbl, 0, 0, 1, 1,
				GridBagConstraints.NONE,
				GridBagConstraints.WEST,
				0, 0, 10,
				10, 10, 10);

	this.directoryLbl = new JLabel(shareData.getPathname());
	// Caps the pathname label at half the screen width while keeping its preferred height, e.g.
	// 640 pixels on a screen 1280 pixels wide.
	this.directoryLbl.setMaximumSize(new Dimension(
		Toolkit.getDefaultToolkit().getScreenSize().width / 2,
		this.directoryLbl.getPreferredSize().height));
	theApp.addHelpListener(this.directoryLbl,
	    new FsMgrHelpListener(shareDlg.getInfoPanel(), DIRECTORY_HELP));
	Constraints.constrain(dirGB, this.directoryLbl, 1, 0, 1, 1,
				GridBagConstraints.NONE,
				GridBagConstraints.WEST,
				1.0, 0, 10, 0,
				10, 10);

	JLabel descriptionLbl = new JLabel(
		FsMgrResourceStrings.getString("share_prop_gen_desc"));
	Constraints.constrain(dirGB, descriptionLbl, 0, 1, 1, 1,
				GridBagConstraints.NONE,
				GridBagConstraints.WEST,
				0, 0, 0,
				10, 10, 10);
	LimitInputDocument doc = new LimitInputDocument(255);
	descriptionField = new JTextField(doc,
				shareData.getDescription(), 15);
	// Pinning the minimum to the preferred 15-column size stops GridBagLayout from collapsing the
	// field when the dialog is too narrow for preferred sizes.
	descriptionField.setMinimumSize(descriptionField.getPreferredSize());
	theApp.addHelpListener(descriptionField,
	    new FsMgrHelpListener(shareDlg.getInfoPanel(), DESCRIPTION_HELP));
	Constraints.constrain(dirGB, descriptionField, 1, 1, 1, 1,
				GridBagConstraints.NONE,
				GridBagConstraints.WEST,
				1.0, 0, 0,
				0, 10, 0);

	// The check box shows the inverse of NOSUB: with no option it starts checked, NOSUB true
	// starts it cleared and NOSUB false starts it checked.
	nosub = (FsMgrBooleanOption)shareData.getOption(FsMgrShareData.NOSUB);
	subdirsChk = new JCheckBox(
			FsMgrResourceStrings.getString("share_prop_gen_sub"),
			(nosub == null)?true:!nosub.getValue());
	theApp.addHelpListener(subdirsChk,
	    new FsMgrHelpListener(shareDlg.getInfoPanel(), SHARESUB_HELP));
	Constraints.constrain(dirGB, subdirsChk, 1, 2, 1, 1,
				GridBagConstraints.NONE,
				GridBagConstraints.WEST,
				1.0, 0, 0,
				0, 0, 0);

	statusPanel = new JPanel();
	statusPanel.setLayout(gb);
	Constraints.constrain(this, statusPanel, 0, 1, 1, 1,
				GridBagConstraints.BOTH,
				GridBagConstraints.NORTH,
				1.0, 1.0, 0,
				10, 10, 10);

	b = BorderFactory.createTitledBorder(
	    FsMgrResourceStrings.getString("share_prop_gen_status"));

	statusGB = new JPanel();
	statusGB.setLayout(gb);
	statusGB.setBorder(b);
	Constraints.constrain(statusPanel, statusGB, 0, 0, 1, 1,
				GridBagConstraints.HORIZONTAL,
				GridBagConstraints.NORTH,
				1.0, 1.0, 0,
				0, 0, 0);

	JLabel statusLbl;
	// Both flags give the "both" text and shared-only gives the "now" text; every other case,
	// including neither flag set, gets the at-boot text.
	if (this.shareDlg.isShared() && this.shareDlg.isSharedAtBoot()) {
	    statusLbl = new JLabel(
		FsMgrResourceStrings.getString("share_prop_gen_both"));
	} else if (this.shareDlg.isShared()) {
	    statusLbl = new JLabel(
		FsMgrResourceStrings.getString("share_prop_gen_now"));
	} else {
	    statusLbl = new JLabel(
		FsMgrResourceStrings.getString("share_prop_gen_atboot"));
	}

	theApp.addHelpListener(statusLbl,
	    new FsMgrHelpListener(shareDlg.getInfoPanel(), SHARESTATUS_HELP));
	Constraints.constrain(statusGB, statusLbl, 0, 0, 1, 1,
				GridBagConstraints.NONE,
				GridBagConstraints.WEST,
				1.0, 0, 10,
				10, 10, 10);

	// Help listener for the tab as a whole
	focusListener = new FsMgrHelpListener(shareDlg.getInfoPanel(),
		"fs_ctx_dlg_shareprop_tab_general");
    }

    /**
     * The description is written into the dfstab entry between double quotes, so it may not
     * contain one itself.
     */
    public boolean isDescriptionOK() {
	// False as soon as one double quote appears anywhere in the text; an empty description passes.
	return (descriptionField.getText().indexOf('"') == -1);
    }

    public void updateShareData() {

	if (descriptionField.getText() != shareData.getDescription()) {
	    shareData.setDescription(descriptionField.getText());
	}
	// NOSUB is written only when the box disagrees with what was loaded. With no option, only a
	// cleared box sets NOSUB true; with an option, a change shows as isSelected() equal to the
	// stored value. Example: NOSUB false loads the box checked; unchecking gives false == false,
	// so setOption(NOSUB, true) is called.
	if (((nosub == null) && !subdirsChk.isSelected()) ||
	    ((nosub != null) && (!(subdirsChk.isSelected() == !nosub.getValue())))) {
	    try {
		shareData.setOption(FsMgrShareData.NOSUB,
				    !subdirsChk.isSelected());
	    } catch (FsMgrShareDataException ex) {
			// A rejected option leaves shareData's NOSUB as it was; only the error dialog results,
			// and shareData is still handed back to the dialog afterwards.
			errorDlg = new ErrorDialog(
			    theApp.getFrame(),
			    ex.getLocalizedMessage());
	    }
	}

	// Need to update contents of shareDlg with latest data
	shareDlg.setShareData(shareData);
    }
}
