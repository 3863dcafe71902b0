/*
 * Non-modal dialog that adds clients to, or modifies one in, a share's client table. A null row
 * puts it in add mode; otherwise it is in modify mode and its fields are prefilled from that row.
 * The Add or Modify button is enabled only while the name field holds text. Pressing it builds a
 * ClientTableRow that is appended to, or replaces the selected row in, the current view of the
 * panel taken from modePanel. The mode panel also decides the intro text and whether the root
 * choice may be changed.
 */
package com.sun.admin.fsmgr.client.share;

import com.sun.admin.cis.common.AdminDialog;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.fsmgr.client.FsMgrHelpListener;
import com.sun.admin.fsmgr.client.FsMgrResourceStrings;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

public class FsMgrAddShareAuthDlg extends AdminDialog {

    class NameFieldListener implements DocumentListener {

        /**
         * All three document events rerun this length check, so an empty field always disables the
         * button.
         */
        public void insertUpdate(DocumentEvent e) {
            Document doc = e.getDocument();
            addBtn.setEnabled(doc.getLength() != 0 ? true : false);
        }

        public void changedUpdate(DocumentEvent e) {
            insertUpdate(e);
        }

        public void removeUpdate(DocumentEvent e) {
            insertUpdate(e);
        }
    }

    class AddBtnListener implements ActionListener {

        String clientName;
        String access;
        boolean rootAccess;

        public void actionPerformed(ActionEvent event) {
            clientName = nameField.getText();
            access = (String) accessCombo.getSelectedItem();
            // Root access is granted only when the mode panel is not in auth-none mode and the
            // root combo is at rootIndex. In auth-none mode the combo is ignored.
            if (modePanel.isAuthNone() || rootCombo.getSelectedIndex() != rootIndex) {
                rootAccess = false;
            } else {
                rootAccess = true;
            }
            ClientTableRow clientTableRow =
                    new ClientTableRow(clientName, access, rootAccess);
            // Add mode appends the row and keeps the dialog open for more entries. Modify mode
            // replaces the selected row and closes the dialog.
            if (row == null) {
                table.getCurrentView().append(clientTableRow);
            } else if (row != clientTableRow) {
                table.getCurrentView().update(clientTableRow);
                authDlg.dispose();
            }

            // clear the name field.
            nameField.setText("");
            // Clearing the field disables the button again through NameFieldListener.
            nameField.requestFocus();
        }
    }

    class CloseBtnListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            authDlg.dispose();
        }
    }
    /**
     * Help keys that are passed to FsMgrHelpListener together with this dialog's info panel.
     */
    private static final String OVERVIEW_HELP = new String("fs_ctx_dlg_client_add_overview");
    private static final String ACCESS_HELP = new String("fs_ctx_dlg_client_add_access");
    private static final String NAME_HELP = new String("fs_ctx_dlg_client_add_name");
    private static final String PRIVILEDGES_HELP = new String("fs_ctx_dlg_client_add_privileges");
    private static final Dimension screenSize =
	Toolkit.getDefaultToolkit().getScreenSize();
    /**
     * Positions in rootCombo. They must match the order in which the anonymous and root labels are
     * added.
     */
    public static final int anonIndex = 0;
    public static final int rootIndex = 1;

    public FsMgrAddShareAuthDlg(JFrame f, String title, SecModePanel modePanel,
	    boolean defaultVal, ClientTableRow row) {

	// Field initializers run after super() and before the rest of this body. That is why authDlg
	// and the default flowAreaStr are already set when they are used below.
	super(f, title, false);
	// Custom access uses a second intro text; otherwise the text from the field initializer stays.
	if (!modePanel.defaultRBtn.isSelected()) {
	    flowAreaStr = FsMgrResourceStrings.getString(
		"share_wiz_auth_custom_access2");
	}

	this.modePanel = modePanel;
	table = modePanel.tablePanel.table;
	// Stored in a static field, so all instances share this value and the dialog built most
	// recently sets it.
	FsMgrAddShareAuthDlg.defaultVal = defaultVal;
	this.row = row;

	// add add button
	addBtn = authDlg.getOKBtn();
	if (this.row == null) {
	    addBtn.setText(FsMgrResourceStrings.getString("add_button"));
	} else {
	    addBtn.setText(FsMgrResourceStrings.getString("modify_button"));
	}
	// Starts disabled. In modify mode, the setText further down fires NameFieldListener, which
	// enables the button.
	addBtn.setEnabled(false);
	addBtn.addActionListener(new AddBtnListener());

	// add close button
	closeBtn = authDlg.getCancelBtn();
	closeBtn.setText(FsMgrResourceStrings.getString("close_button"));
	closeBtn.addActionListener(new CloseBtnListener());

	// set up the dialog
	panel = authDlg.getRightPanel();
	GridBagLayout gridbag = new GridBagLayout();
	panel.setLayout(gridbag);

	// add a text area to provide info to user
	FlowArea text = new FlowArea(flowAreaStr);
	Constraints.constrain(panel, text, 0, 0, 1, 1,
		GridBagConstraints.HORIZONTAL,
		GridBagConstraints.WEST,
		1, 0,
		5, 5, 5, 5);

	// add user client name and access mode
	TitledBorder userCriteria = BorderFactory.createTitledBorder(
		FsMgrResourceStrings.getString("share_wiz_auth_client_info"));
	JPanel userPanel = new JPanel();
	userPanel.setLayout(gridbag);
	userPanel.setBorder(userCriteria);
	Constraints.constrain(panel, userPanel, 0, 1, 1, 1,
		GridBagConstraints.NONE,
		GridBagConstraints.WEST,
		0, 0,
		10, 5, 0, 5);

	// add name label
	JLabel nameLabel = new JLabel(FsMgrResourceStrings.getString("share_wiz_auth_name"));
	Constraints.constrain(userPanel, nameLabel, 0, 0, 1, 1,
		GridBagConstraints.NONE,
		GridBagConstraints.WEST,
		0, 0,
		10, 5, 5, 5);

	// add name text field
	nameField = new JTextField(15);
	nameField.setMinimumSize(nameField.getPreferredSize());
	modePanel.theApp.addHelpListener(nameField,
	    new FsMgrHelpListener(authDlg.getInfoPanel(), NAME_HELP));
	Constraints.constrain(userPanel, nameField, 1, 0, 1, 1,
		GridBagConstraints.NONE,
		GridBagConstraints.WEST,
		0, 0,
		10, 5, 5, 5);
	// The listener is attached before the name is prefilled, so the prefill updates the button
	// state.
	nameField.getDocument().addDocumentListener(new NameFieldListener());

	if (this.row != null) {
	    nameField.setText(this.row.getClientName());
	}
	// add access label
	JLabel accessLabel = new JLabel(FsMgrResourceStrings.getString("share_wiz_auth_access"));
	Constraints.constrain(userPanel, accessLabel, 0, 1, 1, 1,
		GridBagConstraints.NONE,
		GridBagConstraints.WEST,
		0, 0,
		5, 5, 5, 5);

	// add access combo box
	Vector itemStrs = new Vector(2);
	// With a default value present, the choices are the mode panel's non-default string and then
	// default access. Otherwise they are read-write and read-only.
	if (FsMgrAddShareAuthDlg.defaultVal) {
	    itemStrs.addElement(modePanel.getNonDefaultStr());
	    itemStrs.addElement(FsMgrResourceStrings.getString("default_access"));
	} else {
	    itemStrs.addElement(FsMgrResourceStrings.getString("read_write"));
	    itemStrs.addElement(FsMgrResourceStrings.getString("read_only"));
	}
	accessCombo = new JComboBox(itemStrs);
	modePanel.theApp.addHelpListener(accessCombo,
	    new FsMgrHelpListener(authDlg.getInfoPanel(), ACCESS_HELP));
	Constraints.constrain(userPanel, accessCombo, 1, 1, 1, 1,
		GridBagConstraints.NONE,
		GridBagConstraints.WEST,
		0, 0,
		5, 5, 5, 5);
	accessCombo.setEditable(false);
	// Selects the stored access string. For this non-editable combo, a string that is not in the
	// list leaves the current selection unchanged.
	if (this.row != null) {
	    accessCombo.setSelectedItem(this.row.getAccessStr());
	} else {
	    accessCombo.setSelectedIndex(0);
	}

	// add root label
	JLabel rootLabel = new JLabel(FsMgrResourceStrings.getString("share_wiz_auth_root"));
	Constraints.constrain(userPanel, rootLabel, 0, 2, 1, 1,
		GridBagConstraints.NONE,
		GridBagConstraints.WEST,
		0, 0,
		5, 5, 10, 5);


	// add root privilege
	Vector itemStrs2 = new Vector(2);
	itemStrs2.addElement(FsMgrResourceStrings.getString("share_wiz_auth_anon_user"));
	itemStrs2.addElement(FsMgrResourceStrings.getString("share_wiz_auth_root_user"));
	rootCombo = new JComboBox(itemStrs2);
	modePanel.theApp.addHelpListener(rootCombo,
	    new FsMgrHelpListener(authDlg.getInfoPanel(), PRIVILEDGES_HELP));
	Constraints.constrain(userPanel, rootCombo, 1, 2, 1, 1,
		GridBagConstraints.NONE,
		GridBagConstraints.WEST,
		0, 0,
		5, 5, 10, 5);
	rootCombo.setEditable(false);
	// In auth-none mode the combo is forced to anonymous and cannot be changed.
	if (modePanel.isAuthNone()) {
	    rootCombo.setSelectedIndex(anonIndex);
	    rootCombo.setEnabled(false);
	} else {
	    rootCombo.setEnabled(true);
	    if (this.row != null && this.row.isRoot()) {
		rootCombo.setSelectedIndex(rootIndex);
	    } else {
		rootCombo.setSelectedIndex(anonIndex);
	    }
	}

	// add an invisible component to provide stretching
	invisiblePanel = new JPanel();
	// Weights of 1,1 with BOTH fill let this empty panel take up the extra space, so the other
	// components stay at the top left.
	Constraints.constrain(panel, invisiblePanel, 0, 2, 1, 1,
		GridBagConstraints.BOTH,
		GridBagConstraints.WEST,
		1, 1,
		0, 0, 0, 0);

	authDlg.addWindowListener(new WindowAdapter() {

	    public void windowClosing(WindowEvent e) {
		authDlg.dispose();
	    }
	});

	// Packs the dialog, records its size, then centres it. For example, a 400x300 dialog on a
	// 1280x1024 screen is placed at 440, 362.
	authDlg.pack();
	Dimension dim = authDlg.getSize();
	authDlg.setMySize(dim);
	authDlg.setLocation((screenSize.width / 2 - authDlg.getSize().width / 2),
		(screenSize.height / 2 - authDlg.getSize().height / 2));

	authDlg.setDefaultFocusListener(new FsMgrHelpListener(authDlg.getInfoPanel(),
		OVERVIEW_HELP), true);

    } // end constructor

    // data members
    FsMgrAddShareAuthDlg authDlg = this;
    ClientViewPanel table;
    JTextField nameField;
    JComboBox accessCombo;
    JComboBox rootCombo;
    JPanel panel;
    JPanel invisiblePanel;
    JButton addBtn;
    JButton closeBtn;
    ClientTableRow row;
    SecModePanel modePanel;
    /**
     * Chooses the access combo choices; it is static, so all instances share it.
     */
    private static boolean defaultVal;
    String flowAreaStr = FsMgrResourceStrings.getString("share_wiz_auth_custom_access1");
}
