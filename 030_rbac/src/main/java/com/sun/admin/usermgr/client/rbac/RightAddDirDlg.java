/*
 * Collects a folder path of the managed system and, once addDirectory accepts it, passes it to the
 * RightCmdProps given at construction through addPathToSrcTree. OK, Cancel and the text field all
 * share one listener. Only the OK button runs the check, and the dialog closes unless that check
 * fails, so a rejected path leaves the dialog open to be corrected.
 */
package com.sun.admin.usermgr.client.rbac;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.AdminDialog;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.usermgr.client.UMgrContextHelpListener;
import com.sun.admin.usermgr.client.VUserMgr;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Asks for a folder of the managed system whose executables the
 * commands tab then lists among the denied commands.
 */
public class RightAddDirDlg extends AdminDialog {

    private VUserMgr theApp;
    private ResourceBundle bundle;
    private RightCmdProps rightCmdProps;
    private JTextField dirField;

    public RightAddDirDlg(VUserMgr theApp, Frame parent,
	RightCmdProps rightCmdProps) {
	// The blank title is replaced a few lines below, once the bundle has been taken from theApp.
	super(parent, " ", false);
	this.theApp = theApp;
	this.rightCmdProps = rightCmdProps;
	bundle = theApp.getResourceBundle();
	setTitle(ResourceStrings.getString(bundle, "right_add_dir_title"));

	GenInfoPanel infoPanel = getInfoPanel();
	JPanel panel = getRightPanel();
	panel.setLayout(new GridBagLayout());

	JLabel dirLabel = new JLabel();
	ActionString as = new ActionString(bundle, "right_add_dir_path");
	dirLabel.setText(as.getString());
	dirLabel.setDisplayedMnemonic(as.getMnemonic());
	dirField = new JTextField(30);
	// Pinning the minimum size to the preferred size keeps the 30-column field from collapsing
	// when the grid bag has less room than it wants.
	dirField.setMinimumSize(dirField.getPreferredSize());
	dirLabel.setLabelFor(dirField);
	Constraints.constrain(panel, dirLabel, 0, 0, 1, 1,
	    GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
	    12, 12, 0, 0);
	Constraints.constrain(panel, dirField, 1, 0, 1, 1,
	    GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0,
	    12, 12, 0, 12);

	Vector helpVec = new Vector(4);
	dirField.addFocusListener(new UMgrContextHelpListener(theApp, helpVec,
	    infoPanel, "rtprop_cmds_adddir_path"));
	setDefaultFocusListener(new UMgrContextHelpListener(theApp, helpVec,
	    infoPanel, "rtprop_cmds_adddir"), true);

	// Returning before dispose keeps the dialog open after addDirectory has shown its error
	// dialog.
	ActionListener okCancel = new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		if (e.getSource() == getOKBtn() && !addDirectory()) {
		    return;
		}
		dispose();
	    }
	};
	getOKBtn().addActionListener(okCancel);
	dirField.addActionListener(okCancel);
	getCancelBtn().addActionListener(okCancel);
	pack();
	setLocationRelativeTo(parent);
    }

    // hands an absolute folder to the commands tab
    private boolean addDirectory() {
	// Trailing slashes are stripped, but a lone "/" is kept: "/usr/bin//" becomes "/usr/bin", and
	// "///" becomes "/".
	String dir = dirField.getText().trim();
	while (dir.length() > 1 && dir.endsWith("/")) {
	    dir = dir.substring(0, dir.length() - 1);
	}
	// Relative and empty input are refused here. For example, "bin" or "" shows er_right_dir_path
	// and returns false, so nothing reaches the commands tab.
	if (!dir.startsWith("/")) {
	    new ErrorDialog(theApp.getFrame(),
		ResourceStrings.getString(bundle, "er_right_dir_path"));
	    return false;
	}
	rightCmdProps.addPathToSrcTree(dir);
	return true;
    }
}
