/*
 * Builds a password panel with two radio options: one clears the password, the other takes a
 * password and its confirmation. If the user already has a password, both fields are prefilled
 * with a fixed placeholder string, so that on save an untouched entry can be told apart from a new
 * one. PasswdActionListener enables or disables the fields as the option changes.
 * updateSolPassProps applies the choice to the user object through UserMgrClient and records
 * whether the entry passed its checks with setPasswordGood.
 */
package com.sun.admin.usermgr.client;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.CheckSyntax;
import com.sun.admin.cis.common.Constants;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.usermgr.common.SolPasswordAttr;
import com.sun.admin.usermgr.common.UMgrResourceStrings;
import com.sun.admin.usermgr.common.UserObj;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

public class SolPassProps extends UMgrPropsPanel {
JPasswordField passwordField;
JPasswordField confirmField;
JRadioButton setPwdRadioBtn;
JRadioButton usePwdRadioBtn;

/**
 * Reference to this panel, set in the constructor before createGui, which uses it as the container
 * for the titled box.
 */
SolPassProps solPassProps;

//  Context Help information:
URL CurrentUrl;
GenInfoPanel infoPanel;
/**
 * Titled box holding the radio buttons and the password fields; the action listener repaints it
 * after changing field states.
 */
JPanel passwordBox;
JLabel passwordLabel;
JLabel confirmLabel;
/**
 * Each radio button gets its own instance. Choosing the clear option empties and disables both
 * fields and their labels. Choosing the entry option only re-enables them, so the text, including
 * any placeholder, stays cleared once the clear option has been chosen.
 */
class PasswdActionListener implements ActionListener {
 	public void actionPerformed(ActionEvent evt) {
		if (evt.getSource() == setPwdRadioBtn) {
			passwordField.setText("");
			passwordField.setEnabled(false);
			passwordLabel.setEnabled(false);
			confirmField.setText("");
			confirmField.setEnabled(false);
			confirmLabel.setEnabled(false);
		} else if (evt.getSource() == usePwdRadioBtn) {
			passwordField.setEnabled(true);
			passwordLabel.setEnabled(true);
			confirmField.setEnabled(true);
			confirmLabel.setEnabled(true);
		}
		// update the password box
	passwordBox.repaint();

	}
}
	public SolPassProps(UserObj theUserObj, GenInfoPanel infoPanel) {
 		solPassProps = this;  //  store a reference to this panel
		this.infoPanel = infoPanel;
		createGui(theUserObj);   // Must be done before listeners are created!

		//  Add the Context Help Listeners:
        setPwdRadioBtn.addFocusListener(new UMgrContextHelpListener(this.infoPanel, "uprop_passwd_first"));
        // Both radio buttons share one help page; the constructor gives the panel as a whole a
        // separate page.
        usePwdRadioBtn.addFocusListener(new UMgrContextHelpListener(this.infoPanel, "uprop_passwd_first"));
        passwordField.addFocusListener(new UMgrContextHelpListener(this.infoPanel, "uprop_passwd_password"));
        confirmField.addFocusListener(new UMgrContextHelpListener(this.infoPanel, "uprop_passwd_confirm"));
        focusListener = new UMgrContextHelpListener(this.infoPanel, "uprop_passwd");
	}
private void createGui(UserObj theUserObj) {
		SolPasswordAttr solPassAttr = theUserObj.getSolPasswordAttr();
		AdminCommonTools.CMN_HandleOutput("SolPass "+solPassAttr);

		String dummyPwd = "";
		GridBagLayout theGridBag = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();

		this.setLayout(theGridBag);

		//Password area [in main box]:

		passwordBox = new JPanel();
		TitledBorder CPTitledBorder = BorderFactory.createTitledBorder(UMgrResourceStrings.getString("sol_pass_props_userPass"));
		passwordBox.setBorder(CPTitledBorder);
		passwordBox.setLayout(theGridBag);

		Constraints.constrain(solPassProps, passwordBox, 0, 0,
			      1, 1,
			      GridBagConstraints.BOTH, GridBagConstraints.CENTER,
			      1.0, 1.0, 20, 16, 12, 16);

		// hasSetPassword is true only when the attribute exists and reports a password. In that
		// case both fields are prefilled with "FakePassword", which updateSolPassProps compares
		// against to detect that the password was left unchanged.
		boolean hasSetPassword = false;
		if (solPassAttr != null && solPassAttr.isThereAPassword()) {
			hasSetPassword = true;
			dummyPwd = "FakePassword";
		} 

				// dummy password starts as key for later follow-up processing
		setPwdRadioBtn = new JRadioButton(UMgrResourceStrings.getString("au_wiz_password_set"), ! hasSetPassword);
		setPwdRadioBtn.addActionListener(new PasswdActionListener());

		JLabel pwdMustChangeLabel = new JLabel(UMgrResourceStrings.getString("sol_pass_next_logon1"));
		pwdMustChangeLabel.setForeground(Constants.PROPS_LABEL_COLOR);

		usePwdRadioBtn = new JRadioButton(UMgrResourceStrings.getString("au_wiz_password_use"),hasSetPassword);
		usePwdRadioBtn.addActionListener(new PasswdActionListener());

		JLabel pwdManualLabel = new JLabel(UMgrResourceStrings.getString("sol_pass_set_pass1"));
		pwdManualLabel.setForeground(Constants.PROPS_LABEL_COLOR);

		ButtonGroup pwdOptionGroup = new ButtonGroup();
		pwdOptionGroup.add(setPwdRadioBtn);
		pwdOptionGroup.add(usePwdRadioBtn);

		Constraints.constrain(passwordBox, setPwdRadioBtn, 0, 0,
			      1, 1,
			      GridBagConstraints.NONE, GridBagConstraints.WEST,
			      0.0, 0.0, 20, 24, 0, 0);

		Constraints.constrain(passwordBox, pwdMustChangeLabel, 0, 1,
			      1, 1,
			      GridBagConstraints.NONE, GridBagConstraints.WEST,
			      0.0, 0.0, 0, 40, 0, 0);

		Constraints.constrain(passwordBox, usePwdRadioBtn, 0, 2,
			      1, 1,
			      GridBagConstraints.NONE, GridBagConstraints.WEST,
			      0.0, 0.0, 20, 24, 0, 0);

		Constraints.constrain(passwordBox, pwdManualLabel, 0, 3,
			      1, 1,
			      GridBagConstraints.NONE, GridBagConstraints.WEST,
			      0.0, 0.0, 0, 40, 0, 0);

		//Password fields 
		passwordLabel = new JLabel(UMgrResourceStrings.getString("au_wiz_user_pw1"));
		passwordLabel.setForeground(Constants.PROPS_LABEL_COLOR);
        passwordLabel.setFont(Constants.PROPS_LABEL_FONT);
		Constraints.constrain(passwordBox, passwordLabel, 0, 4,
			      1, 1,
			      GridBagConstraints.NONE, GridBagConstraints.WEST,
			      0.0, 0.0, 10, 40, 0, 0);
		// The labels and fields start enabled only when a password exists, so they match the radio
		// button that starts selected.
		passwordLabel.setEnabled(hasSetPassword);

		passwordField = new JPasswordField(dummyPwd, 15);
		passwordField.setFont(Constants.PASSWORD_VALUE_FONT);
		Constraints.constrain(passwordBox, passwordField, 0, 5,
			      1, 1,
			      GridBagConstraints.NONE, GridBagConstraints.WEST,
			      1.0, 0.0, 5, 40, 0, 0);
		passwordField.setEnabled(hasSetPassword);
		
		confirmLabel = new JLabel(UMgrResourceStrings.getString("au_wiz_user_pw2"));
		confirmLabel.setForeground(Constants.PROPS_LABEL_COLOR);
        confirmLabel.setFont(Constants.PROPS_LABEL_FONT);
		Constraints.constrain(passwordBox, confirmLabel, 0, 6,
			      1, 1,
			      GridBagConstraints.NONE, GridBagConstraints.WEST,
			      0.0, 0.0, 15, 40, 0, 0);
		confirmLabel.setEnabled(hasSetPassword);

		confirmField = new JPasswordField(dummyPwd, 15);
		confirmField.setFont(Constants.PASSWORD_VALUE_FONT);
		Constraints.constrain(passwordBox, confirmField, 0, 7,
			      1, 1,
			      GridBagConstraints.NONE, GridBagConstraints.NORTHWEST,
			      1.0, 1.0, 5, 40, 0, 0);
		confirmField.setEnabled(hasSetPassword);
		
	}

/**
 * Sets this tab's URL for context help.
 */
public void  setThisUrl (URL ThisUrl) {
	CurrentUrl = ThisUrl;
}
/**
 * Returns this tab's URL for context help.
 */
public URL getThisUrl () {
	return CurrentUrl;
}
public void updateInfoPanel(){
               	infoPanel.setUrl(getThisUrl());
}
/**
 * Always returns true; the password checks are done in updateSolPassProps instead.
 */
public boolean isPasswdSyntaxOK() {
	return true;
}
public void setPasswordGood(boolean PwdGood) {
	isPasswordGood = PwdGood;
}
/**
 * Starts true; updateSolPassProps sets it for every path except the unchanged-placeholder case,
 * which keeps the earlier value.
 */
boolean isPasswordGood = true;
public boolean getPasswordGood() {
	return isPasswordGood;
}

/**
 * Creates a SolPasswordAttr if the user has none, applies the selected radio option, then stores
 * the attribute back on the user object and returns it.
 */
public UserObj updateSolPassProps(UserObj theUserObj) {

		UserMgrClient umc = UserMgrClient.instance();
		SolPasswordAttr solPassAttr = theUserObj.getSolPasswordAttr();

		if (solPassAttr == null) solPassAttr = new SolPasswordAttr();

		// Clear option: the encrypted password and the PDC password are both set to empty, the
		// entry counts as good, and the change-password flag is set.
		if (setPwdRadioBtn.isSelected()) {
			solPassAttr.setUnixEPasswd("");
			theUserObj = umc.setUpPDCPassword("",theUserObj);
			setPasswordGood(true);
			solPassAttr.setChangePassword(true);
		} else if (usePwdRadioBtn.isSelected()) {
			char [] pwd = passwordField.getPassword();
			String firstPwd = new String(pwd);
			char [] cnfm = confirmField.getPassword();
			String newConfirm = new String(cnfm);

			// The placeholder was left as it was, so the existing password is kept and the
			// change-password flag is cleared.
			if (firstPwd.equals("FakePassword")) {
				solPassAttr.setChangePassword(false);
			} else {
				// An empty entry and a failed confirmation each show a dialog and mark the entry
				// not good. The password is still applied through setUpPassword and then
				// setUpPDCPassword after the checks in every case, and only the isPasswordGood
				// flag records the result.
				if (firstPwd.equals("")) {
					new ErrorDialog(AdminMainPanel.sharedInstance().jFrame,
								ResourceStrings.getString("cs_passwd_len"));
					setPasswordGood(false);
				} else if (!CheckSyntax.isPasswordConf(firstPwd,
		                      newConfirm)) {
						new ErrorDialog(AdminMainPanel.sharedInstance().jFrame,
								CheckSyntax.getErrorString());
						setPasswordGood(false);
				} else
					setPasswordGood(true);
				theUserObj = umc.setUpPDCPassword(firstPwd, umc.setUpPassword(firstPwd,theUserObj));
				solPassAttr.setChangePassword(true);
			}
		}
		// Stores the attribute back, which matters when a new one was created above.
		theUserObj.setSolPasswordAttr(solPassAttr);
		return theUserObj;
}
}
