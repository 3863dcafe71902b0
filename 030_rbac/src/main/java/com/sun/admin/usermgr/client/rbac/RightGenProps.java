package com.sun.admin.usermgr.client.rbac;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.usermgr.client.UMgrContextHelpListener;
import com.sun.admin.usermgr.client.UMgrPropsPanel;
import com.sun.admin.usermgr.client.VUserMgr;
import com.sun.admin.usermgr.common.ProfAttrObj;
import com.sun.admin.usermgr.common.RightObj;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class RightGenProps extends UMgrPropsPanel {
    private RightGenProps rightGenProps;
    private GenInfoPanel infoPanel;
    private VUserMgr theApp;
    private ResourceBundle bundle;

    private String  rightName;
    private String  rightDesc;
    private String  newRightName;	// non-null if new right name typed in
    private String  rightHelpFile;

    private JTextField	nameField;
    private JTextField  helpFileField;
    private JTextArea 	descArea;

    private boolean isNew;

    RightTabs rightTabs;
    private ActionString actionString;

    /**
     * Constructs a RightGenProps object.
     */
    public RightGenProps(VUserMgr theApp, RightObj rightObj,
                         GenInfoPanel infoPanel, boolean isNew,
			 RightTabs rightTabs) {
	this.infoPanel = infoPanel;
	this.theApp = theApp;
	bundle = theApp.getResourceBundle();
	rightGenProps = this;
	this.isNew = isNew;
	this.rightTabs = rightTabs;

	// For a new right the name, description and help file stay null, and rightObj is not read.
	if (!this.isNew) {
	    rightName = rightObj.getRightName();
	    rightDesc = rightObj.getRightDescription();
	    if (rightObj.getProfAttr() != null)
		rightHelpFile = rightObj.getProfAttr().getHelpFileName();
	}

	createGui(rightObj);

	// All focus listeners share this one help vector.
	Vector helpVec = new Vector(40);
	/*
	 * Attach a FocusListener to each componenet. We use these for
	 * context sensitive help. Description attached to HELP button
	 * context is set to the header of whatever has focus.
	 */
	nameField.addFocusListener (new UMgrContextHelpListener(
	    theApp, helpVec, this.infoPanel, "rtprop_gen_name"));

	descArea.addFocusListener (new UMgrContextHelpListener(
	    theApp, helpVec, this.infoPanel, "rtprop_gen_desc"));

	helpFileField.addFocusListener (new UMgrContextHelpListener(
	    theApp, helpVec, this.infoPanel, "rtadd_helpname"));

	focusListener = new UMgrContextHelpListener(
	    theApp, helpVec, this.infoPanel, "rtprop_gen");

	// Help text loads in the background so construction does not wait for it. Any exception is
	// dropped, and the panel is still built.
	Thread t = new Thread() {
	    public void run() {
		try {
		    ContextHelpListener.loadHelp(
			(UMgrContextHelpListener)getFocusListener());
		} catch (Exception ex) {
		}
	    }
	};
	t.start();
    }


    private void createGui(RightObj rightObj) {
	GridBagLayout bag = new GridBagLayout();
	GridBagConstraints constraints = new GridBagConstraints();

	setLayout(bag);

	Container namePanel = new JPanel();
	namePanel.setLayout(bag);

	JLabel nameTag = new JLabel();
	setUpLabel(nameTag, "right_name");
	nameField = new JTextField(20);
	// Pinning the minimum size to the preferred size keeps GridBagLayout from shrinking the field
	// to nothing when space is short.
	nameField.setMinimumSize(nameField.getPreferredSize());
	if (!isNew) {
	    nameField.setText(rightName);
	    // The name of an existing right cannot be edited.
	    nameField.setEnabled(false);
	} else {
	    nameField.setEnabled(true);
	    nameTag.setLabelFor(nameField);
	    // Any key, including a deletion, enables OK. Both pressed and typed events are handled.
	    nameField.addKeyListener(new KeyAdapter() {
		public void keyPressed(KeyEvent e) {
		    rightTabs.enableOKBtn();
		}
		public void keyTyped(KeyEvent e) {
		    rightTabs.enableOKBtn();
		}
	    });
	}
	// Here fill 2 is HORIZONTAL, anchor 13 is EAST and anchor 17 is WEST. The label sits right
	// against the field, and the field takes all extra width (weightx 1.0).
	Constraints.constrain(namePanel, nameTag, 0,0,1,1, 0,13, 0.0,0.0, 12,12,0,0);
	Constraints.constrain(namePanel, nameField, 1,0,1,1, 2,17, 1.0,0.0, 12,0,0,0);

	/*
	 * constrain(jp, comp, gridx, gridy, gridwidth, gridheight,
	 * fill, anchor, weightx, weighty, top, left, bottom, right)
	 *
	 * gridx, gridy - integers begin upper left (0, 0);
	 * 	GridBagConstraints.RELATIVE) to specify next to previous.
	 * gridwidth, gridheight - number of columns relative to component
	 * fill - how to fill space, BOTH, VERTICAL, HORIZONTAL
	 * anchor - one of GridBagConstraints.CENTER, NORTH, EAST, etc.
		the position of the widget in the cell
	 * weightx, weighty - how to distribute extra space, grow
	 * top, left, bottom, right - the amount of padding around the cell.
	 */
	Container descPanel = new JPanel();
	descPanel.setLayout(bag);

	JLabel descTag = new JLabel();
	setUpLabel(descTag, "right_desc");
	descArea = new JTextArea("", 3, 30);
	descArea.setLineWrap(true);
	descArea.setWrapStyleWord(true);
	JScrollPane descSp = new JScrollPane() {
	    public float getAlignmentX() { return 0.0f; }
	    public Dimension getPreferredSize() {
		return new Dimension(3, super.getPreferredSize().height);
	    }
	};
	descSp.getViewport().add(descArea);
	descArea.setFont(new Font("Dialog", Font.PLAIN, 12));
	if (!isNew) {
	    descArea.setText(rightDesc);
	}
	descArea.setEnabled(true);
	descTag.setLabelFor(descArea);
	Constraints.constrain(descPanel, descTag, 0,0,1,1, 0,13, 0.0,0.0, 12,12,0,0);
	Constraints.constrain(descPanel, descSp, 1,0,1,1, 2,17, 1.0,0.0, 12,0,0,0);

	Container helpPanel = new JPanel();
	helpPanel.setLayout(bag);

	JLabel helpTag = new JLabel();
	setUpLabel(helpTag, "right_helpfile");
	helpFileField = new JTextField(20);
	helpFileField.setMinimumSize(helpFileField.getPreferredSize());
	if (!isNew && rightHelpFile != null) {
	    helpFileField.setText(rightHelpFile);
	}
	helpFileField.setEnabled(true);
	helpTag.setLabelFor(helpFileField);
	Constraints.constrain(helpPanel, helpTag, 0,0,1,1, 0,13, 0.0,0.0, 12,12,0,0);
	Constraints.constrain(helpPanel, helpFileField, 1,0,1,1, 2,17, 1.0,0.0, 12,0,0,0);

	/*
	 * the parameters of constrain() are (container, widget, x, y,
	 * w, h) where x,y are the column,row position and w,h are
	 * the number of colums,rows the widget occupies.
	 */
	Constraints.constrain(this, namePanel, 0,0,1,1, 2,11, 1.0,0.0, 10,10,0,0);
	// The three panels stack in rows 0 to 2, anchored NORTH (11) and filled horizontally.
	Constraints.constrain(this, descPanel, 0,1,1,1, 2,11, 1.0,0.0, 10,10,0,0);
	Constraints.constrain(this, helpPanel, 0,2,1,1, 2,11, 1.0,0.0, 10,10,0,0);
    }

    /**
     * Returns true if help name specified is OK.
     */
    public boolean isHelpNameSyntaxOK () {
	String helpFile = helpFileField.getText();
	String testingStr = null;
	String message;
	// The checks run in order: empty, suffix, then blanks. Each failure shows the same message,
	// moves focus to the field and returns at once.
	if (helpFile.equals("")) {
	    message = ResourceStrings.getString(bundle,
		"er_help_name_required");
	    new ErrorDialog(theApp.getFrame(), message);
	    helpFileField.requestFocus();
	    return(false);
	}

	testingStr = ResourceStrings.getString(bundle, "right_help_name_suffix");
	// endsWith is case-sensitive, so the suffix from the bundle must match exactly.
	if (!helpFile.endsWith(testingStr)) {
	    message = ResourceStrings.getString(bundle,
		"er_help_name_required");
	    new ErrorDialog(theApp.getFrame(), message);
	    helpFileField.requestFocus();
	    return(false);
	}

	// Only the space character is rejected. Tabs and other whitespace pass.
	if (helpFile.indexOf(" ") > -1) { // blanks not allowed
	    message = ResourceStrings.getString(bundle,
		"er_help_name_required");
	    new ErrorDialog(theApp.getFrame(), message);
	    helpFileField.requestFocus();
	    return false;
	}

	return true;
    }

    /**
     * Returns true if description is OK.
     */
    public boolean isRightDescSyntaxOK() {
	String desc = descArea.getText();
	String message;

	if (desc.equals("")) {
	    message = ResourceStrings.getString(
		bundle, "er_right_desc_required");
	    new ErrorDialog(theApp.getFrame(), message);
	    descArea.requestFocus();
	    return false;
	}

	// Only "\n" is checked, and a description of blanks alone passes.
	if (desc.indexOf("\n") > -1) { // hard return not allowed
	    message = ResourceStrings.getString(
		bundle, "er_right_desc_required");
	    new ErrorDialog(theApp.getFrame(), message);
	    descArea.requestFocus();
	    return false;
	}

	if (desc.indexOf(":") > -1) { // ':' not allowed
	    message = ResourceStrings.getString(
		bundle, "er_right_desc_required");
	    new ErrorDialog(theApp.getFrame(), message);
	    descArea.requestFocus();
	    return false;
	}
	return true;
    }

    /**
     * Returns true if right name specified is OK.
     */
    public boolean isRightNameSyntaxOK() {
	String message;
	// This local hides the field of the same name. An empty name and a name containing ':'
	// are rejected.
	String rightName = nameField.getText();
	// empty name and ':' not allowed
	if (rightName.equals("") || rightName.indexOf(":") > -1) {
	    message = ResourceStrings.getString(
		bundle, "er_right_name_required");
	    new ErrorDialog(theApp.getFrame(), message);
	    nameField.requestFocus();
	    return(false);
	}
	return(true);
    }

    private void setUpLabel (JLabel label, String key) {
	// Each call overwrites the field, so only the last label's ActionString is kept.
	actionString = new ActionString (bundle, key);
	label.setText (actionString.getString ());
	label.setDisplayedMnemonic (actionString.getMnemonic());
    }

    /**
     * Updates RightObj
     */
    public RightObj updateRightGenProps (RightObj rightObj) {
	ProfAttrObj profAttr;
	String  rightDesc;
	String  rightHelpFile;
	// A new right gets a fresh ProfAttrObj named from the typed text. An existing right has its
	// own ProfAttrObj changed in place, or a fresh one if it has none.
	if (isNew) {
	    newRightName = nameField.getText();
	    profAttr = new ProfAttrObj(newRightName);
	    rightObj.setRightName(newRightName);
	} else {
	    profAttr = rightObj.getProfAttr();
	    if (profAttr == null)
		profAttr = new ProfAttrObj(rightObj.getRightName());
	}
	rightDesc = descArea.getText();
	rightHelpFile = helpFileField.getText();

	// The description goes into both the profile attributes and the RightObj so the two stay
	// equal. An empty help field is stored as an empty string, not null.
	profAttr.setLongDesc(rightDesc);
	profAttr.setHelpFileName(rightHelpFile);

	rightObj.setRightDescription(rightDesc);
	rightObj.setProfAttr(profAttr);

	return rightObj;
    }
}
