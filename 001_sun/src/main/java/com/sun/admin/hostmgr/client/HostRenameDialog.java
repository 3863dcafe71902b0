/*
 * Shows the computer's current name in a text field and hands back the edited name. The
 * constructor builds the label and field, and the Cancel button disposes the dialog. The caller
 * wires OK and calls getNewName, which returns null until the text passes HostData's host name
 * check.
 */
package com.sun.admin.hostmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.AdminDialog;
import com.sun.admin.cis.common.Constants;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.hostmgr.common.HostData;
import com.sun.admin.hostmgr.common.HostException;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Asks the new name of a computer. The caller acts on OK with the name
 * of getNewName.
 */
public class HostRenameDialog extends AdminDialog {

    private JTextField newName;

    public HostRenameDialog(HostData host) {
	super(Main.getApp().getFrame(), "", false);
	ResourceBundle bundle = Main.getApp().getResourceBundle();
	setTitle(MessageFormat.format(ResourceStrings.getString(bundle,
	    "RenameHostTitle"), new Object[] {host.getHostName()}));

	JPanel panel = new JPanel(new GridBagLayout());
	ActionString label = new ActionString(bundle, "RenameHostNewName");
	JLabel newNameLabel = new JLabel(label.getString());
	newNameLabel.setForeground(Constants.PROPS_LABEL_COLOR);
	newNameLabel.setFont(Constants.PROPS_LABEL_FONT);
	newNameLabel.setDisplayedMnemonic(label.getMnemonic());
	Constraints.constrain(panel, newNameLabel, 0, 0, 1, 1,
	    GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 10, 5, 10, 5);
	// The field starts with the current name and is 16 columns wide; the grid cell stretches it
	// horizontally.
	newName = new JTextField(host.getHostName(), 16);
	newName.setFont(Constants.PROPS_RW_VALUE_FONT);
	// Linking the label to the field lets the label's mnemonic move focus into the field.
	newNameLabel.setLabelFor(newName);
	Constraints.constrain(panel, newName, 1, 0, 1, 1,
	    GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 10, 0, 10, 5);
	newName.addFocusListener(new HostMgrContextHelpListener(getInfoPanel(),
	    "dlg_rename_name"));
	getRightPanel().add(panel);

	getCancelBtn().addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		dispose();
	    }
	});
	setDefaultFocusListener(new HostMgrContextHelpListener(getInfoPanel(),
	    "dlg_rename_overview"), true);
	pack();
	setLocationRelativeTo(Main.getApp().getFrame());
	// Selecting the whole name after pack means the first key typed replaces the old name instead
	// of adding to it.
	newName.selectAll();
    }

    /**
     * The name entered, or null when it is not a valid computer name (it
     * is reported).
     */
    public String getNewName() {
	try {
	    // A failed check returns focus to the field and reports the error, so the user can correct
	    // the name while the dialog stays open.
	    HostData.validateHostName(newName.getText());
	} catch (HostException e) {
	    newName.requestFocus();
	    Main.getApp().reportErrorException(e);
	    return null;
	}
	// The text is read again after the check; validation does not change it.
	return newName.getText();
    }
}
