/*
 * Builds the home directory properties panel for one user and copies its edits back into that
 * user's home directory attribute. The constructor runs createGui, which reads the user's
 * SolHomedirAttr to fill two titled panels. The first holds path, server and automount. The second
 * holds group and all-users sharing, each as a check box with a read-only/full-access radio pair.
 * isServerTF is set while building and decides whether the server is an editable field or a fixed
 * label; it later steers the focus help, the syntax check and the update. isHdirSyntaxOK validates
 * the fields, and updateSolHdirProps maps the widgets back to a path, server, automount flag and
 * permission codes.
 */
package com.sun.admin.usermgr.client;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.CheckSyntax;
import com.sun.admin.cis.common.Constants;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.usermgr.common.Permissions;
import com.sun.admin.usermgr.common.SolHomedirAttr;
import com.sun.admin.usermgr.common.UMgrResourceStrings;
import com.sun.admin.usermgr.common.UserObj;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

//
// This class creates the home directory properties panel. It contains the
// home directory name and server, an automount check box, and check boxes
// with radio button groups for group and world sharing.
//
public class SolHdirProps extends UMgrPropsPanel {

    /**
     * Edited pathname; createGui makes it 14 columns wide and prefills it only when the attribute
     * has a pathname.
     */
    JTextField homeDirTextField;
    /**
     * Read-only server display, created only when isServerTF is false; otherwise it stays null.
     */
    JLabel homeDirServer;
    /**
     * Editable server field, created only when isServerTF is true and otherwise null, so each use
     * of it in this class is guarded by isServerTF.
     */
    JTextField homeDirServerTextField;
    JCheckBox mountCheckBox;
    JCheckBox groupCheckBox;
    JRadioButton readOnlyRadioBtn;
    JRadioButton fullAccessRadioBtn;
    JCheckBox allUsersCheckBox;
    JRadioButton readOnly2RadioBtn;
    JRadioButton fullAccess2RadioBtn;
    /**
     * Refers to this panel; createGui passes it to Constraints.constrain as the outer container,
     * so the constructor must set it before calling createGui.
     */
    SolHdirProps solHdirProps;


    /**
     * Serves both the group and all-users check boxes and enables or disables the matching radio
     * pair whenever a box changes state.
     */
    class CheckBoxListener implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            ItemSelectable btn = e.getItemSelectable();
            if ( btn == groupCheckBox ) {
                // Flips the pair's enabled state instead of reading the box's selection. createGui
                // disables the pair exactly when it creates the box unchecked, so each flip keeps
                // them in step: an unchecked box with disabled buttons becomes, after one click, a
                // checked box with both buttons enabled.
                if ( (readOnlyRadioBtn.isEnabled() == false) &&
		     (fullAccessRadioBtn.isEnabled() == false) ) {

                    readOnlyRadioBtn.setEnabled(true);
                    fullAccessRadioBtn.setEnabled(true);
                } else {
                    readOnlyRadioBtn.setEnabled(false);
                    fullAccessRadioBtn.setEnabled(false);
                }
            } else if ( btn == allUsersCheckBox ) {
                if ( (readOnly2RadioBtn.isEnabled() == false) &&
		     (fullAccess2RadioBtn.isEnabled() == false) ) {

                    readOnly2RadioBtn.setEnabled(true);
                    fullAccess2RadioBtn.setEnabled(true);
                } else {
                    readOnly2RadioBtn.setEnabled(false);
                    fullAccess2RadioBtn.setEnabled(false);
                }
            }
        }
    }

    /**
     * True when the server may be edited; createGui overwrites this default from the attribute
     * before the constructor reads it.
     */
    private boolean isServerTF = true;
    GenInfoPanel infoPanel;

    public final static Border emptyBorder5 = new EmptyBorder(5,5,5,5);

    public SolHdirProps(UserObj user, GenInfoPanel infoPanel) {
        solHdirProps = this;
        this.infoPanel = infoPanel;

        // Must run before the listener setup below, since it creates every field those calls use
        // and sets isServerTF.
        createGui(user);

        homeDirTextField.addFocusListener(
                new UMgrContextHelpListener(this.infoPanel,
                        "uprop_homedir_name"));

        // Without this guard the call would hit a null field, because the server is shown as a
        // label in that case.
        if (isServerTF) {
            homeDirServerTextField.addFocusListener(
                    new UMgrContextHelpListener(this.infoPanel,
                            "uprop_homedir_server"));
        }

        mountCheckBox.addFocusListener(
                new UMgrContextHelpListener(this.infoPanel,
                        "uprop_homedir_automount"));

        groupCheckBox.addFocusListener(
                new UMgrContextHelpListener(this.infoPanel,
                        "uprop_homedir_shared"));

        allUsersCheckBox.addFocusListener(
                new UMgrContextHelpListener(this.infoPanel,
                        "uprop_homedir_shared"));

        readOnlyRadioBtn.addFocusListener(
                new UMgrContextHelpListener(this.infoPanel,
                        "uprop_homedir_shared"));

        fullAccessRadioBtn.addFocusListener(
                new UMgrContextHelpListener(this.infoPanel,
                        "uprop_homedir_shared"));

        readOnly2RadioBtn.addFocusListener(
                new UMgrContextHelpListener(this.infoPanel,
                        "uprop_homedir_shared"));

        fullAccess2RadioBtn.addFocusListener(
                new UMgrContextHelpListener(this.infoPanel,
                        "uprop_homedir_shared"));

        // Help key for the panel as a whole, in addition to the per-field keys added above.
        focusListener =
                new UMgrContextHelpListener(this.infoPanel, "uprop_homedir");
    }

    private void createGui( UserObj user ) {

	SolHomedirAttr attr = user.getSolHomedirAttr();
        JPanel targetPanel;
        GridBagLayout layout1;
	GridBagConstraints gbc;
	
	// Row counter for the two bordered panels: the info panel takes row 0 and the sharing panel
	// row 1.
	int gridy = 0;

	layout1 = new GridBagLayout();
	gbc = new GridBagConstraints();
	setLayout(layout1);

	/*
	 * Makes the Home Dir information panel
	 */
        targetPanel = new JPanel();
        targetPanel.setBorder(BorderFactory.createTitledBorder(UMgrResourceStrings.getString("sol_hdir_props_hdirInfo")));
        targetPanel.setLayout(layout1);

	// weighty .4 here against .8 for the sharing panel, so extra vertical space is split between
	// them one to two.
	Constraints.constrain(solHdirProps, targetPanel, 0, gridy++, 1, 1,
			      GridBagConstraints.BOTH,
			      GridBagConstraints.CENTER, 1.0, .4,
			      20, 16, 0, 16);

	// Home Dir Name panel
	JComponent labelHomeDirName = 
            new JLabel(UMgrResourceStrings.getString("sol_hdir_props_hdirName"));
	labelHomeDirName.setForeground(Constants.PROPS_LABEL_COLOR);
	labelHomeDirName.setFont(Constants.PROPS_LABEL_FONT);

	Constraints.constrain(targetPanel, labelHomeDirName, 0, 0, 1, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST, 
			      1.0, 0.0,
			      0, 24, 0, 0);

	// A missing attribute and a missing pathname both give an empty field.
	if (attr == null) {
	    homeDirTextField = new JTextField(14);
	} else {
            if ( attr.getPathname() == null ) {
                homeDirTextField = new JTextField(14);
            } else {
                homeDirTextField = new JTextField(attr.getPathname(), 14);
            }
	}
	// Pins the minimum to the preferred size so that, with fill NONE, the field keeps its
	// 14-column width when the panel is short of room.
	homeDirTextField.setMinimumSize(homeDirTextField.getPreferredSize());

	Constraints.constrain(targetPanel, homeDirTextField, 1, 0, 1, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST, 
			      9.0, 0.0,
			      0, 16, 0, 0);

	/** Home Dir Server Panel **/

	JComponent labelHomeDirServer = 
            new JLabel(UMgrResourceStrings.getString("sol_hdir_props_hdirServer"));
	labelHomeDirServer.setForeground(Constants.PROPS_LABEL_COLOR);
	labelHomeDirServer.setFont(Constants.PROPS_LABEL_FONT);

	Constraints.constrain(targetPanel, labelHomeDirServer, 0, 1, 1, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST, 
			      1.0, 0.0,
			      10, 24, 0, 0);

	// Stays empty when there is no attribute or the attribute has no server.
	String homedirServerValue = "";

        if ( attr != null ) {
            if ( attr.getServer() != null ) {
                homedirServerValue = attr.getServer();
            }

            // The server is editable only when the attribute allows modification; with no
            // attribute at all it is editable.
            if ( attr.getModifyServer() == true) {
                isServerTF = true;
            } else {
                isServerTF = false;
            }
        } else {
            isServerTF = true;
        }


	if ( isServerTF ) {
	    homeDirServerTextField = new JTextField(homedirServerValue, 14);
	    homeDirServerTextField.setMinimumSize(
                    homeDirServerTextField.getPreferredSize());

	    Constraints.constrain(targetPanel, homeDirServerTextField, 1, 1, 1, 1,
				  GridBagConstraints.NONE,
				  GridBagConstraints.WEST, 
				  9.0, 0.0,
				  10, 16, 0, 0);
	} else {
	    homeDirServer = new JLabel(homedirServerValue);
	    homeDirServer.setForeground(Constants.PROPS_LABEL_COLOR);
	    homeDirServer.setFont(Constants.PROPS_RO_VALUE_FONT);

	    Constraints.constrain(targetPanel, homeDirServer, 1, 1, 1, 1,
				  GridBagConstraints.NONE,
				  GridBagConstraints.WEST, 
				  9.0, 0.0,
				  10, 16, 0, 0);
	}

	// Unchecked by default when there is no attribute.
	boolean automount_set = false;

	if (attr != null) {
	    automount_set = attr.getAutomount();
	}

	mountCheckBox = new JCheckBox( UMgrResourceStrings.getString("au_wiz_user_automount"), automount_set );
	mountCheckBox.setForeground(Constants.PROPS_LABEL_COLOR);
	mountCheckBox.setFont(Constants.PROPS_LABEL_FONT);

	Constraints.constrain(targetPanel, mountCheckBox, 0, 2, 2, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST, 
			      0.0, 0.0,
			      10, 24, 0, 0);


	// Second bordered panel, for sharing; it reuses layout1 and the targetPanel variable after the
	// first panel's children are already placed.
	targetPanel = new JPanel();
        targetPanel.setBorder(
                BorderFactory.createTitledBorder(UMgrResourceStrings.getString("sol_hdir_props_hdirShare")));
        targetPanel.setLayout(layout1);

	Constraints.constrain(solHdirProps, targetPanel, 0, gridy++, 1, 1,
			      GridBagConstraints.BOTH,
			      GridBagConstraints.CENTER, 1.0, .8,
			      12, 16, 12, 16);

	// Group Sharing panel

	JComponent labelHomeDirSharing = 
            new JLabel(UMgrResourceStrings.getString("sol_hdir_props_hdirSharing"));
	labelHomeDirSharing.setForeground(Constants.PROPS_LABEL_COLOR);
	labelHomeDirSharing.setFont(Constants.PROPS_LABEL_FONT);

	Constraints.constrain(targetPanel, labelHomeDirSharing, 0, 0, 1, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST, 
			      1.0, 0.0,
			      0, 24, 0, 0);

	// When there is no attribute or it has no permissions, a new Permissions object supplies the
	// group and world codes read below.
	Permissions perms = null;

	if ( attr == null ) {
	    perms = new Permissions();
	} else {
	    if ( attr.getPerms() == null ) {
		perms = new Permissions();
	    } else {
		perms = attr.getPerms();
	    }
	}

	// 0 = no access, 5 = read only, otherwise full access
	if ( perms.getGroup() == 0 ) {
	    // Code 0: the box starts unchecked and both buttons disabled, with read-only preselected
	    // so that checking the box later starts from read-only.
	    groupCheckBox = new JCheckBox(UMgrResourceStrings.getString("sol_hdir_props_prGrp"), false);

	    readOnlyRadioBtn = new JRadioButton(UMgrResourceStrings.getString("sol_hdir_props_ro"), true);
	    readOnlyRadioBtn.setEnabled(false);

	    fullAccessRadioBtn = new JRadioButton(UMgrResourceStrings.getString("sol_hdir_props_full"), false);
	    fullAccessRadioBtn.setEnabled(false);
	} else {
	    groupCheckBox = new JCheckBox(UMgrResourceStrings.getString("sol_hdir_props_prGrp"), true);

	    // Any nonzero code other than 5 shows full access; for example 6 loads as full access, and
	    // updateSolHdirProps then saves it as 7.
	    if ( perms.getGroup() == 5 ) {
		readOnlyRadioBtn = new JRadioButton(UMgrResourceStrings.getString("sol_hdir_props_ro"), true);
		fullAccessRadioBtn = new JRadioButton(UMgrResourceStrings.getString("sol_hdir_props_full"), false);
	    } else {
		readOnlyRadioBtn = new JRadioButton(UMgrResourceStrings.getString("sol_hdir_props_ro"), false);
		fullAccessRadioBtn = new JRadioButton(UMgrResourceStrings.getString("sol_hdir_props_full"), true);
	    }
	}

	// Added after the buttons are built with their initial states, so those initial settings
	// trigger no toggle.
	groupCheckBox.addItemListener(new CheckBoxListener());

	// Makes the two buttons mutually exclusive; without the group both could be selected at once.
	ButtonGroup targetButtonGroup = new ButtonGroup();
	targetButtonGroup.add(readOnlyRadioBtn);
	targetButtonGroup.add(fullAccessRadioBtn);

	groupCheckBox.setForeground(Constants.PROPS_LABEL_COLOR);
	groupCheckBox.setFont(Constants.PROPS_LABEL_FONT);
	Constraints.constrain(targetPanel, groupCheckBox, 0, 1, 1, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST, 
			      0.0, 0.0,
			      0, 54, 0, 0);

	readOnlyRadioBtn.setForeground(Constants.PROPS_LABEL_COLOR);
	readOnlyRadioBtn.setFont(Constants.PROPS_LABEL_FONT);

	Constraints.constrain(targetPanel, readOnlyRadioBtn, 0, 2, 1, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST, 
			      0.0, 0.0,
			      0, 94, 0, 0);

	fullAccessRadioBtn.setForeground(Constants.PROPS_LABEL_COLOR);
	fullAccessRadioBtn.setFont(Constants.PROPS_LABEL_FONT);

	// Row 3 is left empty, and GridBagLayout gives an empty row no height, so no gap appears.
	Constraints.constrain(targetPanel, fullAccessRadioBtn, 0, 4, 1, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST, 
			      0.0, 0.0,
			      0, 94, 0, 0);

	// Same mapping as for the group, applied to the all-users code: 0 unchecked and disabled, 5
	// read-only, anything else full access.
	if ( perms.getWorld() == 0 ) {
	    allUsersCheckBox = new JCheckBox(UMgrResourceStrings.getString("sol_hdir_props_all"), false);

	    readOnly2RadioBtn = new JRadioButton(UMgrResourceStrings.getString("sol_hdir_props_ro"), true);
	    readOnly2RadioBtn.setEnabled(false);

	    fullAccess2RadioBtn = new JRadioButton(UMgrResourceStrings.getString("sol_hdir_props_full"), false);
	    fullAccess2RadioBtn.setEnabled(false);
	} else {
	    allUsersCheckBox = new JCheckBox(UMgrResourceStrings.getString("sol_hdir_props_all"), true);

	    if ( perms.getWorld() == 5 ) {
		readOnly2RadioBtn = new JRadioButton(UMgrResourceStrings.getString("sol_hdir_props_ro"), true);
		fullAccess2RadioBtn = new JRadioButton(UMgrResourceStrings.getString("sol_hdir_props_full"), false);
	    } else {
		readOnly2RadioBtn = new JRadioButton(UMgrResourceStrings.getString("sol_hdir_props_ro"), false);
		fullAccess2RadioBtn = new JRadioButton(UMgrResourceStrings.getString("sol_hdir_props_full"), true);
	    }
	}

	// A separate instance of the listener; it keeps no state and picks the radio pair from the
	// event source.
	allUsersCheckBox.addItemListener(new CheckBoxListener());

	// A second group, so the all-users choice is independent of the group choice.
	ButtonGroup targetButtonGroup2 = new ButtonGroup();
	targetButtonGroup2.add(readOnly2RadioBtn);
	targetButtonGroup2.add(fullAccess2RadioBtn);

	allUsersCheckBox.setForeground(Constants.PROPS_LABEL_COLOR);
	allUsersCheckBox.setFont(Constants.PROPS_LABEL_FONT);

	Constraints.constrain(targetPanel, allUsersCheckBox, 0, 5, 1, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST, 
			      0.0, 0.0,
			      0, 54, 0, 0);

	readOnly2RadioBtn.setFont(new Font("Dialog", 0, 12));
	readOnly2RadioBtn.setForeground(Constants.PROPS_LABEL_COLOR);
	readOnly2RadioBtn.setFont(Constants.PROPS_LABEL_FONT);

	Constraints.constrain(targetPanel, readOnly2RadioBtn, 0, 6, 1, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST, 
			      0.0, 0.0,
			      0, 94, 0, 0);

	fullAccess2RadioBtn.setFont(new Font("Dialog", 0, 12));
	fullAccess2RadioBtn.setForeground(Constants.PROPS_LABEL_COLOR);
	fullAccess2RadioBtn.setFont(Constants.PROPS_LABEL_FONT);
	Constraints.constrain(targetPanel, fullAccess2RadioBtn, 0, 7, 1, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST, 
			      0.0, 0.0,
			      0, 94, 0, 0);


    } // createGui()
    
    /**
     * Checks the pathname, and the server too when it is editable. On failure it
     * shows CheckSyntax's error text in a dialog and returns false.
     */
    public boolean isHdirSyntaxOK() {

        if ( isServerTF ) {
            // The server is checked first, and && skips the pathname check when the server fails,
            // so the dialog then shows only the server error.
            if ( CheckSyntax.isHomeDirServerOK(homeDirServerTextField.getText()) &&
                 CheckSyntax.isHomeDirPathnameOK(homeDirTextField.getText())){
                return true;
            } else {
                new ErrorDialog(AdminMainPanel.sharedInstance().jFrame, CheckSyntax.getErrorString());
                return false;
            }

        } else {
            if ( CheckSyntax.isHomeDirPathnameOK(homeDirTextField.getText())){
                return true;
            } else {
                new ErrorDialog(AdminMainPanel.sharedInstance().jFrame, CheckSyntax.getErrorString());
                return false;
            }
        }
    }

    /**
     * Writes the widget values into the user's existing SolHomedirAttr, or into a new one if the
     * user has none, sets it on the user and returns the same UserObj.
     */
    public UserObj updateSolHdirProps(UserObj user) {
        // Starts from a new object, so only group and world are set from this panel; any other
        // permission field keeps that object's default instead of the loaded value.
        Permissions perms = new Permissions();
	SolHomedirAttr hdirAttr = user.getSolHomedirAttr();

	if ( hdirAttr == null ) {
	    hdirAttr = new SolHomedirAttr();
	}

        hdirAttr.setPathname(homeDirTextField.getText());
	AdminCommonTools.CMN_HandleOutput(new StringBuffer("New Path: ").
                                          append(homeDirTextField.getText()).
                                          toString());
	
	// A read-only server is not written, so the attribute keeps the server it already had, or none
	// for a newly created attribute.
	if ( isServerTF ) {
	    hdirAttr.setServer(homeDirServerTextField.getText());
	}

	if ( mountCheckBox.isSelected() ) {
	    hdirAttr.setAutomount(true);
	} else {
	    hdirAttr.setAutomount(false);
	}

	// 0 = no access, 5 = read only, 7 = full access
	if ( groupCheckBox.isSelected() ) {
	    // Example: a checked group box with read-only selected gives 5 and with full access gives
	    // 7; when the box is unchecked the radio choice is ignored and 0 is stored.
	    if ( readOnlyRadioBtn.isSelected() ) {
		perms.setGroup(5);
	    } else {
		perms.setGroup(7);
	    }
	} else {
	    perms.setGroup(0);
	}

	if ( allUsersCheckBox.isSelected() ) {
	    if ( readOnly2RadioBtn.isSelected() ) {
		perms.setWorld(5);
	    } else {
		perms.setWorld(7);
	    }
	} else {
	    perms.setWorld(0);
	}

	hdirAttr.setPerms(perms);
	// Logs the combined permission value through CMN_HandleOutput after group and world are set.
	AdminCommonTools.CMN_HandleOutput(new StringBuffer("permissions: ").
                                          append( perms.getPermissions() ).
                                          toString());
	user.setSolHomedirAttr(hdirAttr);

        return user;
    }

} // class SolHdirProps
