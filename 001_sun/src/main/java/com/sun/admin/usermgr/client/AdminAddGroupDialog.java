/*
 * A non-modal dialog for adding a group: the constructor builds a form with a name field, a group
 * ID spin box and a members text area, and wires OK and Cancel to one listener. On OK,
 * isGroupSyntaxOK checks the name and ID, then isCreateGroupOK parses the members list through
 * isPopulateMembersOK and stores a new GroupObj. The listener then hands that object to AdminViews
 * and closes the dialog, or keeps it open after showing an error. The members and newGroupObj
 * fields carry results from validation to the listener, so validation must run before getGroupObj
 * is read.
 */
package com.sun.admin.usermgr.client;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.AdminDialog;
import com.sun.admin.cis.common.CheckSyntax;
import com.sun.admin.cis.common.CommaParse;
import com.sun.admin.cis.common.Constants;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.LimitInputDocument;
import com.sun.admin.usermgr.common.GroupObj;
import com.sun.admin.usermgr.common.SGConstants;
import com.sun.admin.usermgr.common.UMgrResourceStrings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import jclass.bwt.JCSpinBox;
import jclass.bwt.JCSpinBoxEvent;
import jclass.bwt.JCSpinBoxListener;

public class AdminAddGroupDialog extends AdminDialog {

    AdminDialog adminAddGroupDialog;

    JPanel groupPanel;
    JButton okButton;
    JButton cancelButton;
    JTextField groupTextField;
    JCSpinBox groupIDSpinBox;
    JTextArea groupMemTextArea;

    /**
     * Starts as a single empty string, the same shape isPopulateMembersOK stores when the text
     * area is empty, so getMembers never returns null before validation runs.
     */
    String[] members = {""};
    GenInfoPanel infoPanel;
    JPanel blankPanel;
    URL url;
    /**
     * Written by isCreateGroupOK only after every check passes; the OK listener reads it through
     * getGroupObj right afterwards.
     */
    GroupObj newGroupObj;

    AdminMainPanel adminMainPanel;
    UserMgrClient userMgrClient;

    public AdminAddGroupDialog(JFrame frame) {
	// The false argument makes the dialog non-modal; the real title is set just below from the
	// resource strings.
	super(frame, " ", false);

	adminAddGroupDialog = this;
	adminAddGroupDialog.setTitle(UMgrResourceStrings.getString("new_group_title"));

	userMgrClient = UserMgrClient.instance();
	adminMainPanel = AdminMainPanel.sharedInstance();

	infoPanel = getInfoPanel();
        blankPanel = getRightPanel();
        blankPanel.setLayout( new BorderLayout() );
	blankPanel.add( "Center", createGroupPanel() );

	okButton = getOKBtn();
	okButton.addActionListener( new OKCancelButtonListener() );

        cancelButton = getCancelBtn();
        cancelButton.addActionListener(new OKCancelButtonListener());

	// The size is recorded after pack so the layout from createGroupPanel decides it, and the
	// centring below uses this packed size.
	pack();
	setMySize(getSize());

	//Set the focus traversable contexts
	setDefaultFocusListener(new UMgrContextHelpListener(infoPanel, "groups_add_group"), true);

	groupTextField.addFocusListener(new UMgrContextHelpListener(infoPanel, "groups_add_group_name"));
	groupIDSpinBox.addFocusListener(new UMgrContextHelpListener(infoPanel, "groups_add_group_ID"));
	groupMemTextArea.addFocusListener(new UMgrContextHelpListener(infoPanel, "groups_add_group_members"));

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation((screenSize.width/2) - (getSize().width/2), (screenSize.height/2) - (getSize().height/2));


        // Closing the window disposes of the dialog without validating or adding anything, the
        // same as Cancel.
        adminAddGroupDialog.addWindowListener(new WindowAdapter() {
	public void windowClosing(WindowEvent e) {
                adminAddGroupDialog.dispose();
		}
	    });

    }

    private JPanel createGroupPanel() {

	// Creating a new JPanel
	groupPanel = new JPanel();
	groupPanel.setLayout( new GridBagLayout() );

	// Creating the group panel for name/id
	JPanel entryPanel = new JPanel();
	entryPanel.setBorder(BorderFactory.createTitledBorder(UMgrResourceStrings.getString("group_id")));
	entryPanel.setLayout( new GridBagLayout() );
	Constraints.constrain( groupPanel, entryPanel, 0, 0, 1, 1, 1, 10, 1.0, 0.3, 20, 16, 0, 16 );

	// Creating the group panel for members
	JPanel genMemPanel = new JPanel();
	genMemPanel.setBorder(BorderFactory.createTitledBorder(UMgrResourceStrings.getString("group_mem")));
	genMemPanel.setLayout( new GridBagLayout() );
	Constraints.constrain( groupPanel, genMemPanel, 0, 1, 1, 1, 1, 10, 0.0, 0.7, 12, 16, 5, 16 );

	// Group Name in the Group ID Panel
	JLabel groupNameLabel = new JLabel(UMgrResourceStrings.getString("group_name"));
	groupNameLabel.setForeground(Constants.PROPS_LABEL_COLOR);
	groupNameLabel.setFont(Constants.PROPS_LABEL_FONT);
	Constraints.constrain(entryPanel, groupNameLabel, 0, 0, 1, 1, 0, 17, 0.0, 0.0, 0, 24, 4, 0);

	// Use the input document that limits characters
	LimitInputDocument groupDoc = new LimitInputDocument();
	groupTextField = new JTextField(groupDoc, "", 10);

	groupTextField.setMinimumSize(groupTextField.getPreferredSize());

	Constraints.constrain(entryPanel, groupTextField, 1, 0, 1, 1, 0, 17, 1.0, 0.0, 0, 16, 4, 0);

	// Group ID Number in the Group ID Panel
	JLabel groupIDLabel = new JLabel(UMgrResourceStrings.getString("group_id_num"));
	groupIDLabel.setForeground(Constants.PROPS_LABEL_COLOR);
	groupIDLabel.setFont(Constants.PROPS_LABEL_FONT);
	Constraints.constrain(entryPanel, groupIDLabel, 0, 1, 1, 1, 0, 17, 0.0, 0.0, 0, 24, 0, 0);

	// Valid IDs start at 16 and are capped at ten digits. The initial value comes from the
	// client's next free GID string, and Integer.parseInt throws NumberFormatException out of the
	// constructor if that string is not a decimal int.
	groupIDSpinBox = new JCSpinBox(6);
	// Shows the group ID help page when the user starts spinning, because spinning may not move
	// keyboard focus and trigger the focus help listener.
	groupIDSpinBox.addSpinBoxListener(new spinBoxHelpListener(infoPanel));
	groupIDSpinBox.setMinimum(16);
	groupIDSpinBox.setMaximum(Integer.MAX_VALUE);
	groupIDSpinBox.setMaximumLength(10);
	groupIDSpinBox.setIntValue(Integer.parseInt(userMgrClient.getNextAvailableGID()));
	groupIDSpinBox.setAlignment(2);
	groupIDSpinBox.setBackground(Color.white);


	Constraints.constrain(entryPanel, groupIDSpinBox, 1, 1, 1, 1, 0, 17, 1.0, 0.0, 0, 16, 0, 0);


	// Group Membership TextArea in Group Members Panel
	groupMemTextArea = new JTextArea(9, 33);
	groupMemTextArea.setLineWrap(true);
	groupMemTextArea.setWrapStyleWord(true);
	Constraints.constrain(genMemPanel, new JScrollPane(groupMemTextArea), 0, 0, 1, 1, 1, 17, 1.0, 0.9, 10, 10, 10, 10);

	return groupPanel;
    } // end private JPanel createGroupPanel();

    /**
     * Left empty, so this dialog does nothing of its own for the Enter key hook.
     */
    public void onEnterKey() {
    }
    class OKCancelButtonListener implements ActionListener {
	public OKCancelButtonListener() {

	}

	public void actionPerformed(ActionEvent e) {
	    Object source = null;
            try {
		source = e.getSource();
		// Any source other than OK is treated as Cancel and simply disposes of the dialog.
		if (source == okButton) {
		    // if the group info passes our tests, then create the group else stay
		    if (isGroupSyntaxOK() && isCreateGroupOK()) {
			AdminViews adminViews = AdminViews.instance();
			try {
			    adminViews.addGroupToGroupViews(getGroupObj());
			} catch (Exception ex) {
			    new ErrorDialog(AdminMainPanel.sharedInstance().jFrame, ex.getLocalizedMessage());
			    return;
			}

			// destroy this dialog
			adminAddGroupDialog.dispose();
		    }
		} else {
		    adminAddGroupDialog.dispose();
		}
	    } catch (Exception ex) {
		AdminCommonTools.CMN_TraceStack(1, ex);
		new ErrorDialog(AdminMainPanel.sharedInstance().jFrame, ex.getLocalizedMessage());
            }


	}
    } // class OKCancelButtonListener
    public boolean isGroupSyntaxOK() {
	if (!CheckSyntax.isNameOK(groupTextField.getText())) {
	    new ErrorDialog(AdminMainPanel.sharedInstance().jFrame, CheckSyntax.getErrorString());
	    return false;
	}

	// Rejects any ID below 16. Text that does not parse as an int throws instead of returning
	// false, and the listener's outer catch reports it.
	if (Integer.parseInt(groupIDSpinBox.getValue()) < 16 ||
	    Integer.parseInt(groupIDSpinBox.getValue()) > Integer.MAX_VALUE) {
	    new ErrorDialog(AdminMainPanel.sharedInstance().jFrame, UMgrResourceStrings.getString("er_group_add_gid"));
	    return false;
	}
	return true;
    }

    public boolean isCreateGroupOK() {

	// Runs first because it stores the parsed member array that getMembers supplies to the new
	// group below.
	if (!isPopulateMembersOK(groupMemTextArea.getText())) {
	    return false;
	}


	GroupObj newGroup = new GroupObj(groupTextField.getText());
	// The ID is passed as the spin box's text, not as an int, and the password is set to an empty
	// string.
	newGroup.setGroupID(groupIDSpinBox.getValue());
	newGroup.setGroupPassword("");
	newGroup.setGroupUsers(getMembers());
	setGroupObj(newGroup);
	AdminCommonTools.CMN_HandleOutput("Finished creating Group");

	return true;
    }

    public String[] getMembers() {
	return members;
    }

    public void setMembers(String[] mem) {
	members = mem;
    }

    public GroupObj getGroupObj() {
	return newGroupObj;
    }

    public void setGroupObj(GroupObj g) {
	newGroupObj = g;
    }

     // Check if Member String is empty or doesn't contain any valid characters

    public boolean isPopulateMembersOK(String members) {
	boolean err = false;
	String errMsg;
	String[] temp;
	String sep[] = {"0", ",", " ", "\t", "\n"};
	JFrame jFrame = AdminMainPanel.sharedInstance().jFrame;

	// The separator list is passed to CheckSyntax.isStringOK as given. On failure, err is set and
	// setMembers is skipped, so members keeps its previous value.
	if (!CheckSyntax.isStringOK(members, sep)) {
	    errMsg = UMgrResourceStrings.getString("er_group_members_syntax");
	    new ErrorDialog(jFrame, errMsg);
	    err = true;
	} else {
	    // An empty text area is accepted and becomes a one-element array holding an empty string,
	    // matching the field's initial value.
	    if(!members.equals("")) {
		// split the comma separated member list
		temp = CommaParse.parseStringToStrArray(members);

		// strip off spaces at beginning and end of string
		int length = temp.length;
		// Each entry has spaces, tabs and newlines stripped from both ends. For example, " bob\t"
		// becomes "bob". An entry that is left empty, such as one between two adjacent commas, is
		// rejected.
		for (int i = 0; i < length; i++) {
		    String stripString = temp[i];
		    while (stripString.startsWith(" ") ||
			   stripString.startsWith("\t") ||
			   stripString.startsWith("\n")) {

			stripString = stripString.substring(1);
			temp[i] = stripString;
		    }
		    while (stripString.endsWith(" ") ||
			   stripString.endsWith("\t") ||
			   stripString.endsWith("\n")) {

			stripString = stripString.substring(0, stripString.length() - 1);
			temp[i] = stripString;
		    }

		    if (temp[i].equals("")) {
			errMsg = UMgrResourceStrings.getString("er_group_members_emp");
			new ErrorDialog(jFrame, errMsg);
			return false;

		    }

		    if (!CheckSyntax.isNameOK(temp[i])) {
			errMsg = UMgrResourceStrings.getString("er_group_members_name");
			new ErrorDialog(jFrame, errMsg);
			return false;
		    }
                 }
		// check for duplicates
                for (int i = 0, k = 1; k < length; k++) {
                     for (int j = i + 1; j < length; j++) {
			 if (temp[i].equals(temp[j])) {
			    errMsg = UMgrResourceStrings.getString("er_group_members_dup");
			    new ErrorDialog(jFrame, errMsg);
			    return false;
			}
                    }
                    i++;
                }

		// everything is OK
		AdminCommonTools.CMN_HandleOutput("SUCCESS");
	    } else {
		AdminCommonTools.CMN_HandleOutput("TEXTAREA EMPTY");
		temp = new String[1];
		temp[0] = "";
	    } // end if text to see if is empty
	    // Reached only when every entry passed, because each per-entry failure returns before
	    // storing, leaving the previous members in place.
	    setMembers(temp);
	}
	if (err)
	    return false;
	return true;
    }


    class spinBoxHelpListener implements JCSpinBoxListener {
	private GenInfoPanel infoPanel = null;

        public spinBoxHelpListener(GenInfoPanel panel) {
            infoPanel = panel;
        }

        /**
         * Any exception other than a malformed URL, such as one from looking up the help location,
         * is swallowed so spinning never raises an error.
         */
        public void spinBoxChangeBegin(JCSpinBoxEvent e) {
            try {
                if (e.getSource() == groupIDSpinBox) {
                    try {
                        String s = AdminMainPanel.sharedInstance().clientComm.getHelpUrl(SGConstants.getUMgrHelpLocation(), "/groups_add_group_ID.html");
                        infoPanel.setUrl(new URL(s));
                    } catch (MalformedURLException ex) {
                        AdminCommonTools.CMN_HandleOutput("Malformed URL: " + ex);
                    }
                }
            } catch (Exception ex) {

            }
        }

        /**
         * Nothing happens when spinning ends; the help page set at the start stays shown.
         */
        public void spinBoxChangeEnd(JCSpinBoxEvent e) {

        }
    }




} // class AdminAddGroupDialog
