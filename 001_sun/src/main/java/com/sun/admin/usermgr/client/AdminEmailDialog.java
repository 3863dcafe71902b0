package com.sun.admin.usermgr.client;

import com.sun.admin.cis.common.AdminDialog;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.Constants;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.usermgr.common.EmailAliasObj;
import com.sun.admin.usermgr.common.UMgrResourceStrings;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Non-modal dialog adding a mail alias, or showing and changing one: its
 * name and its expansion (the addresses it stands for, separated by
 * commas). The alias is written through UserMgrClient and the email view
 * follows.
 */
public class AdminEmailDialog extends AdminDialog {

    AdminDialog adminEmailDialog;
    UserMgrClient userMgrClient;

    // the alias shown, null when adding one
    EmailAliasObj origAliasObj;

    JTextField aliasTextField;
    JTextArea expansionTextArea;
    JButton okButton;
    JButton cancelButton;
    GenInfoPanel infoPanel;

    /**
     * Adds a new alias.
     */
    public AdminEmailDialog(JFrame frame) {
	this(frame, null);
    }

    /**
     * Shows and changes the alias.
     */
    public AdminEmailDialog(JFrame frame, EmailAliasObj aliasObj) {
	super(frame, " ", false);
	adminEmailDialog = this;
	userMgrClient = UserMgrClient.instance();

	if (aliasObj != null) {
	    // The dialog works on the attributes read for the alias; if the read
	    // fails, on the object passed.
	    try {
		origAliasObj = userMgrClient.getEmailAliasAttributes(aliasObj);
	    } catch (Exception e) {
		new ErrorDialog(frame, e.getLocalizedMessage());
	    }
	    if (origAliasObj == null)
		origAliasObj = aliasObj;
	    setTitle(UMgrResourceStrings.getString("email_props_title"));
	} else {
	    setTitle(UMgrResourceStrings.getString("email_add_title"));
	}

	infoPanel = getInfoPanel();
	JPanel blankPanel = getRightPanel();
	blankPanel.setLayout(new BorderLayout());
	blankPanel.add("Center", createEmailPanel());

	okButton = getOKBtn();
	okButton.addActionListener(new OKCancelButtonListener());
	// Writing aliases needs the user manager's write authorization.
	okButton.setEnabled(false);
	try {
	    if (userMgrClient.getUserRights().contains(
		"solaris.admin.usermgr.write"))
		okButton.setEnabled(true);
	} catch (AdminException ae) {
	    new ErrorDialog(frame, ae.getLocalizedMessage());
	}

	cancelButton = getCancelBtn();
	cancelButton.addActionListener(new OKCancelButtonListener());

	pack();
	setMySize(getSize());

	setDefaultFocusListener(new UMgrContextHelpListener(infoPanel,
	    "email_aliases"), true);
	aliasTextField.addFocusListener(new UMgrContextHelpListener(infoPanel,
	    "email_alias_name"));
	expansionTextArea.addFocusListener(new UMgrContextHelpListener(
	    infoPanel, "email_alias_expansion"));

	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	setLocation((screenSize.width/2) - (getSize().width/2),
	    (screenSize.height/2) - (getSize().height/2));

	addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent e) {
		adminEmailDialog.dispose();
	    }
	});
    }

    private JPanel createEmailPanel() {
	JPanel emailPanel = new JPanel();
	emailPanel.setLayout(new GridBagLayout());

	JPanel namePanel = new JPanel();
	namePanel.setBorder(BorderFactory.createTitledBorder(
	    UMgrResourceStrings.getString("email_alias")));
	namePanel.setLayout(new GridBagLayout());
	Constraints.constrain(emailPanel, namePanel, 0, 0, 1, 1,
	    GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 0.3,
	    20, 16, 0, 16);

	JPanel expPanel = new JPanel();
	expPanel.setBorder(BorderFactory.createTitledBorder(
	    UMgrResourceStrings.getString("email_expansion")));
	expPanel.setLayout(new GridBagLayout());
	Constraints.constrain(emailPanel, expPanel, 0, 1, 1, 1,
	    GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 0.7,
	    12, 16, 5, 16);

	JLabel nameLabel = new JLabel(
	    UMgrResourceStrings.getString("table_alias_name"));
	nameLabel.setForeground(Constants.PROPS_LABEL_COLOR);
	nameLabel.setFont(Constants.PROPS_LABEL_FONT);
	Constraints.constrain(namePanel, nameLabel, 0, 0, 1, 1,
	    GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
	    0, 24, 4, 0);

	aliasTextField = new JTextField(20);
	aliasTextField.setMinimumSize(aliasTextField.getPreferredSize());
	nameLabel.setLabelFor(aliasTextField);
	Constraints.constrain(namePanel, aliasTextField, 1, 0, 1, 1,
	    GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 0.0,
	    0, 16, 4, 0);

	expansionTextArea = new JTextArea(9, 33);
	expansionTextArea.setLineWrap(true);
	expansionTextArea.setWrapStyleWord(true);
	Constraints.constrain(expPanel, new JScrollPane(expansionTextArea),
	    0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.WEST,
	    1.0, 0.9, 10, 10, 10, 10);

	if (origAliasObj != null) {
	    aliasTextField.setText(origAliasObj.getAliasName());
	    expansionTextArea.setText(origAliasObj.getAliasExpansion());
	}
	return emailPanel;
    }

    /**
     * The alias the fields give, or null (with an error shown) if they are
     * not good: a name without blanks or ':', and at least one address.
     */
    private EmailAliasObj getAliasFromFields() {
	JFrame jFrame = AdminMainPanel.sharedInstance().jFrame;
	String name = aliasTextField.getText().trim();
	if (name.equals("") || name.indexOf(':') > -1
	    || name.indexOf(' ') > -1 || name.indexOf('\t') > -1) {
	    new ErrorDialog(jFrame,
		UMgrResourceStrings.getString("er_email_alias_name"));
	    return null;
	}
	// one address a line or separated by commas
	String text = expansionTextArea.getText().replace('\n', ',');
	EmailAliasObj aliasObj = new EmailAliasObj(name);
	aliasObj.setAliasExpansion(text);
	String[] members = aliasObj.getAliasExpansionArray();
	int n = 0;
	for (int i = 0; i < members.length; i++)
	    if (!members[i].equals(""))
		n++;
	if (n == 0) {
	    new ErrorDialog(jFrame,
		UMgrResourceStrings.getString("er_email_alias_expansion"));
	    return null;
	}
	String[] addresses = new String[n];
	n = 0;
	for (int i = 0; i < members.length; i++)
	    if (!members[i].equals(""))
		addresses[n++] = members[i];
	aliasObj.setAliasMembers(addresses);
	if (origAliasObj != null)
	    aliasObj.setAliasComment(origAliasObj.getAliasComment());
	return aliasObj;
    }

    /**
     * OK closes the dialog once the alias is written; a failed write keeps
     * it open.
     */
    class OKCancelButtonListener implements ActionListener {
	public void actionPerformed(ActionEvent e) {
	    if (e.getSource() != okButton) {
		adminEmailDialog.dispose();
		return;
	    }
	    EmailAliasObj aliasObj = getAliasFromFields();
	    if (aliasObj == null)
		return;
	    AdminViews views = AdminViews.instance();
	    if (origAliasObj == null) {
		// the views show the error of a failed add
		if (views.addEmailAliasToEmailViews(aliasObj))
		    adminEmailDialog.dispose();
		return;
	    }
	    try {
		// the changed alias first, as the menu and tool bar pass it
		EmailAliasObj newObj =
		    userMgrClient.modifyEmailAlias(aliasObj, origAliasObj);
		views.modifyAliasObjInViews(origAliasObj, newObj);
		views.refreshEmailViews();
		views.setCurrentViewWithoutProgress(views.getAncestorViewName(),
		    views.getCurrentViewName());
		adminEmailDialog.dispose();
	    } catch (Exception ex) {
		new ErrorDialog(AdminMainPanel.sharedInstance().jFrame,
		    ex.getLocalizedMessage());
	    }
	}
    }
}
