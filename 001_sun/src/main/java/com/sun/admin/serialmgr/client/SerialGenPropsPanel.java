/*
 * Builds a property form from a SerialPortData and copies the edited values back into a port
 * object in dialogDataExchange. The constructor lays out the rows in order and fills them, and
 * dialogDataInitialize does nothing. On exchange, each field is written to the target, validated,
 * and on failure given focus before the SerialPortException is rethrown. Fields already written
 * stay set on the target. The baud rate combo box and baudRateKeys are filled in step, so a combo
 * index is also an index into the vector. deviceType, fixed at construction, picks the default
 * comment and decides whether the terminal type row is shown and checked.
 */
package com.sun.admin.serialmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.Constants;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.serialmgr.common.SerialPortData;
import com.sun.admin.serialmgr.common.SerialPortException;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 *
 * This class displays the General Properties panel in the Add and Modify port dialog. 
 * It contains fields shared among all supported devices.
 *
 */



public
class SerialGenPropsPanel extends AbstractPropsPanel {
    private SerialPortData originalPortObj;
    private JLabel portNameLabel;
    private JLabel portName;
    private JLabel baudRateLabel;
    private JComboBox baudRate;
    private JLabel terminalTypeLabel;
    private JTextField terminalType;
    private JLabel descriptionLabel;
    private JTextField description;
    private JLabel serviceStatusLabel;
    private JRadioButton enabledServiceStatus;
    private JRadioButton disabledServiceStatus;
    private JLabel loginPromptLabel;
    private JTextField loginPrompt;

    /**
     * Read again in dialogDataExchange with the same test as the constructor, so the terminal type
     * field is read and checked only when its row was laid out.
     */
    private String deviceType;
    
    // This vector stores the baud rate keys, not the UI strings 
    // from the resource bundle; a custom label is stored as is.
    private Vector baudRateKeys = new Vector();
    /**
     * Stripping this prefix's length from a key gives the stored TTY label, for example
     * "BaudRate9600" becomes "9600" and "BaudRateauto" becomes "auto".
     */
    private final String keyPrefix = "BaudRate";


    /**
     * Each Constraints.constrain call with GridBagConstraints.RELATIVE adds a row below the
     * previous one, so the call order sets the row order: port name, comment, service status, baud
     * rate, terminal type when shown, login prompt, then a filler. dType must not be null, because
     * it is checked with compareTo and length.
     */
    public
    SerialGenPropsPanel(GenInfoPanel genPanel, SerialPortData originalObj, String dType) {
	ResourceBundle bundle = Main.getApp().getResourceBundle();
    
	deviceType = dType;    // empty, Terminal, ModemDialIn, ModemDialOut 
			       // or ModemDialInOut, used to set default 
			       // comment as input port or output port or 
			       // input & output port.
	setLayout(new GridBagLayout());
	ActionString asPortName = new ActionString(bundle, "GenPropsPortName");
	portNameLabel = new JLabel(asPortName.getString());
        Constraints.constrain(this, portNameLabel, 0, GridBagConstraints.RELATIVE, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 20, 5, 10, 5);
	portNameLabel.setForeground(Constants.PROPS_LABEL_COLOR);
        portNameLabel.setFont(Constants.PROPS_LABEL_FONT);
	// The port name is shown as a read-only JLabel, and dialogDataExchange never writes it back.
	portName = new JLabel(originalObj.getPortName());
        Constraints.constrain(this, portName, 1, GridBagConstraints.RELATIVE, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 0.0, 20, 0, 10, 5);
	
	portName.setForeground(Constants.PROPS_RO_VALUE_COLOR);
        portName.setFont(Constants.PROPS_RO_VALUE_FONT);
	ActionString asComment  = new ActionString(bundle, "GenPropsComment");
	descriptionLabel = new JLabel(asComment.getString());
        Constraints.constrain(this, descriptionLabel, 0, GridBagConstraints.RELATIVE, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, GridBagConstraints.NONE, 0, 10, 5);
        descriptionLabel.setForeground(Constants.PROPS_LABEL_COLOR);
        descriptionLabel.setFont(Constants.PROPS_LABEL_FONT);
        descriptionLabel.setDisplayedMnemonic(asComment.getMnemonic());	
	// Starts with the port's stored comment, which the checks below replace with a default text
	// from the bundle for the four named device types. An empty or other type keeps the stored
	// text.
	description = new JTextField(originalObj.getComment(), 16);
        Constraints.constrain(this, description, 1, GridBagConstraints.RELATIVE, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, GridBagConstraints.NONE, 0, 10, 5);
	description.setMinimumSize(description.getPreferredSize());
        description.setFont(Constants.PROPS_RW_VALUE_FONT);
	description.addFocusListener(new SerialMgrContextHelpListener(genPanel, "describe"));
        descriptionLabel.setLabelFor(description);
        if (dType.compareTo("Terminal") == 0)
		description.setText(ResourceStrings.getString(bundle, "CommentTerminal"));
        if (dType.compareTo("ModemDialIn") == 0)
		description.setText(ResourceStrings.getString(bundle, "CommentModemDialIn"));
        if (dType.compareTo("ModemDialOut") == 0)
		description.setText(ResourceStrings.getString(bundle, "CommentModemDialOut"));
        if (dType.compareTo("ModemDialInOut") == 0)
		description.setText(ResourceStrings.getString(bundle, "CommentModemDialInOut"));
	ActionString asServiceStatus = new ActionString(bundle, "GenPropsServiceStatus");
	serviceStatusLabel = new JLabel(asServiceStatus.getString());
        Constraints.constrain(this, serviceStatusLabel, 0, GridBagConstraints.RELATIVE, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, GridBagConstraints.NONE, 5, 0, 5);
	serviceStatusLabel.setForeground(Constants.PROPS_LABEL_COLOR);
        serviceStatusLabel.setFont(Constants.PROPS_LABEL_FONT);

	ActionString asEnabled = new ActionString(bundle, "GenPropsServiceEnabled");
	enabledServiceStatus = new JRadioButton(asEnabled.getString());
	enabledServiceStatus.setMnemonic(asEnabled.getMnemonic());
	enabledServiceStatus.addFocusListener(new SerialMgrContextHelpListener(genPanel, "serv_status"));

	ActionString asDisabled = new ActionString(bundle, "GenPropsServiceDisabled");
	disabledServiceStatus = new JRadioButton(asDisabled.getString());
	disabledServiceStatus.setMnemonic(asDisabled.getMnemonic());
	disabledServiceStatus.addFocusListener(new SerialMgrContextHelpListener(genPanel, "serv_status"));

	// The ButtonGroup makes the two radio buttons exclusive, and the two setSelected calls below
	// select exactly one of them from isEnableSet.
	ButtonGroup serviceStatusGroup = new ButtonGroup();
	serviceStatusGroup.add(enabledServiceStatus);
	serviceStatusGroup.add(disabledServiceStatus);

	JPanel radioButtonPanel = new JPanel();
	radioButtonPanel.setLayout(new GridBagLayout());
	Constraints.constrain(radioButtonPanel, enabledServiceStatus, 0, 0, 1, 1);
	Constraints.constrain(radioButtonPanel, disabledServiceStatus, 0, 1, 1, 1);
	enabledServiceStatus.setSelected(originalObj.isEnableSet());
	disabledServiceStatus.setSelected(!originalObj.isEnableSet());
	// The left inset is the width of four "A" characters in the panel font, so the radio panel,
	// which spans both grid columns, sits indented under the status label.
	int indent = Toolkit.getDefaultToolkit().getFontMetrics(getFont()).stringWidth("AAAA");
	Constraints.constrain(this, radioButtonPanel, 0, GridBagConstraints.RELATIVE, 2, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, GridBagConstraints.NONE, indent, 10, 0);


	ActionString asBaudRate  = new ActionString(bundle, "GenPropsBaudRate");
	baudRateLabel = new JLabel(asBaudRate.getString());
        Constraints.constrain(this, baudRateLabel, 0, GridBagConstraints.RELATIVE, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, GridBagConstraints.NONE, 5, 10, 5);
	baudRateLabel.setForeground(Constants.PROPS_LABEL_COLOR);
        baudRateLabel.setFont(Constants.PROPS_LABEL_FONT);
        baudRateLabel.setDisplayedMnemonic(asBaudRate.getMnemonic());
	// Populate the baud rate keys in display order
	baudRateKeys.addElement(new String("BaudRate38400"));
	baudRateKeys.addElement(new String("BaudRate19200"));
	baudRateKeys.addElement(new String("BaudRate9600"));
	baudRateKeys.addElement(new String("BaudRate4800"));
	baudRateKeys.addElement(new String("BaudRate2400"));
	baudRateKeys.addElement(new String("BaudRate1200"));
        baudRateKeys.addElement(new String("BaudRate300"));
	baudRateKeys.addElement(new String("BaudRateauto"));

	int initIndex = -1;
	baudRate = new JComboBox();

	// Initialize the combo box with ui strings from rsb
	for (int i=0; i<baudRateKeys.size(); i++) {
		String key = (String)baudRateKeys.elementAt(i);	
		baudRate.addItem(ResourceStrings.getString(bundle, key));
		// Compares the key without its prefix to the port's TTY label. For a label of "9600",
		// index 2 matches, and for "auto", index 7 matches. With no match, initIndex stays -1.
		if (key.substring(keyPrefix.length()).compareTo(originalObj.getTTYLabel()) == 0)
		    initIndex = i;
	}

	// User can cut and paste customized value in the combo box
	baudRate.setEditable(true);
	// Add this label if doesn't have one of the baud rate
	if (initIndex < 0)  {
		// An unlisted label is appended unchanged to both the vector and the combo so their
		// indices stay aligned. For example, "57600" becomes index 8, and dialogDataExchange later
		// stores it without stripping anything.
		baudRateKeys.addElement(new String(originalObj.getTTYLabel()));
		baudRate.addItem(originalObj.getTTYLabel());
		initIndex = baudRateKeys.size()-1;
	}
	baudRate.setSelectedIndex(initIndex);
        Constraints.constrain(this, baudRate, 1, GridBagConstraints.RELATIVE, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, GridBagConstraints.NONE, 0, 10, 5);
	baudRate.setFont(Constants.PROPS_RW_VALUE_FONT);
	// Because the combo is editable, keyboard focus lands on its editor component, so the help
	// listener is attached there and not to the combo itself.
	baudRate.getEditor().getEditorComponent().addFocusListener(new SerialMgrContextHelpListener(genPanel, "baud"));
        baudRateLabel.setLabelFor(baudRate);

	// Created for every device type so the field is never null, but laid out only inside the
	// branch below. terminalTypeLabel exists only in that branch, which is also the only case in
	// which dialogDataExchange reads it.
	terminalType = new JTextField(originalObj.getTerminalType(), 16);
	// Terminal type is shown only for the default and Terminal device types.
	if (dType.length() == 0 || dType.compareTo("Terminal") == 0) {
	    ActionString asTermType  = new ActionString(bundle, "GenPropsTerminalType");
	    terminalTypeLabel = new JLabel(asTermType.getString());
            Constraints.constrain(this, terminalTypeLabel, 0, GridBagConstraints.RELATIVE, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, GridBagConstraints.NONE, 5, 10, 5);
	    terminalTypeLabel.setForeground(Constants.PROPS_LABEL_COLOR);
            terminalTypeLabel.setFont(Constants.PROPS_LABEL_FONT);
    	    terminalTypeLabel.setDisplayedMnemonic(asTermType.getMnemonic());
            Constraints.constrain(this, terminalType, 1, GridBagConstraints.RELATIVE, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, GridBagConstraints.NONE, 0, 10, 5);
	    terminalType.setMinimumSize(terminalType.getPreferredSize());
            terminalType.setFont(Constants.PROPS_RW_VALUE_FONT);
	    terminalType.addFocusListener(new SerialMgrContextHelpListener(genPanel, "terminal"));
            terminalTypeLabel.setLabelFor(terminalType);
        }
	
	ActionString asLoginPrompt  = new ActionString(bundle, "GenPropsLoginPrompt");
	loginPromptLabel = new JLabel(asLoginPrompt.getString());
        Constraints.constrain(this, loginPromptLabel, 0, GridBagConstraints.RELATIVE, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, GridBagConstraints.NONE, 5, 10, 5);
	loginPromptLabel.setForeground(Constants.PROPS_LABEL_COLOR);
        loginPromptLabel.setFont(Constants.PROPS_LABEL_FONT);
        loginPromptLabel.setDisplayedMnemonic(asLoginPrompt.getMnemonic());	
	loginPrompt = new JTextField(originalObj.getPrompt(), 16);
        Constraints.constrain(this, loginPrompt, 1, GridBagConstraints.RELATIVE, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, GridBagConstraints.NONE, 0, 10, 5);
	loginPrompt.setMinimumSize(loginPrompt.getPreferredSize());
        loginPrompt.setFont(Constants.PROPS_RW_VALUE_FONT);
	loginPrompt.addFocusListener(new SerialMgrContextHelpListener(genPanel, "login"));
        loginPromptLabel.setLabelFor(loginPrompt);
	
	Box.Filler aglue = new Box.Filler(new Dimension(10, 10), new Dimension(10, 10), 
	  new Dimension(10, 10) );
        // The filler has weighty 1.0 and a NORTHWEST anchor, so it absorbs spare vertical space
        // and keeps the rows packed at the top.
        Constraints.constrain(this, aglue, 0, GridBagConstraints.RELATIVE, 1, 0, GridBagConstraints.VERTICAL, GridBagConstraints.NORTHWEST,  0.0, 1.0, 0, 0, 0, 0);
	originalPortObj = originalObj;

    }


    /**
     * Checks run in a fixed order: baud rate, terminal type, comment, then prompt, with the
     * service status set between comment and prompt. The first failure stops the rest, leaving
     * later fields unchanged on portObj.
     */
    public void dialogDataExchange(Object obj)
    throws SerialPortException {
	SerialPortData portObj = (SerialPortData)obj;
	// JComboBox returns -1 when the editor holds typed text that matches no list item, which is
	// how a hand-entered rate reaches the else branch.
	int selectedBaudRate = baudRate.getSelectedIndex();

	// UI error checking 
	if (selectedBaudRate >= 0) {
	    // Keys containing the prefix lose it, so "BaudRate19200" is stored as "19200". A custom
	    // label appended by the constructor lacks the prefix and is stored as is.
	    String selectedUIKey = (String)baudRateKeys.elementAt(selectedBaudRate);	

	    // A custom label is stored without the key prefix.
	    if (selectedUIKey.indexOf(keyPrefix) >= 0)
		portObj.setTTYLabel(selectedUIKey.substring(keyPrefix.length()));
	    else
		portObj.setTTYLabel(selectedUIKey);

	} 
	// User has in editing the default values
	else  
	    portObj.setTTYLabel(baudRate.getEditor().getItem().toString());

	// Doing validation
	try {
	    // On an invalid label, focus goes back to the combo box before the exception propagates to
	    // the caller.
	    portObj.validateTTYLabel();
	} catch (SerialPortException e) {
	    baudRate.requestFocus();
	    throw e;
	}

	if (deviceType.length() == 0 || deviceType.compareTo("Terminal") == 0) {
	    portObj.setTerminalType(terminalType.getText());
	    // Information check
	    if (deviceType.compareTo("Terminal") == 0 && portObj.getTerminalType().length() == 0) {
		terminalType.requestFocus();
		throw new SerialPortException("EXM_SPRT_GUI_MISSING_PROPS_VALUE", terminalTypeLabel.getText().substring(0, terminalTypeLabel.getText().length() -1));
	    }
	    // Doing validation
	    try {
	        portObj.validateTerminalType();
	    } catch (SerialPortException e) {
		terminalType.requestFocus();
		throw e;
	    }
	}
	// The comment is always copied, including the default text the constructor may have put there.
	portObj.setComment(description.getText());
	// Doing validation
	try {
	    portObj.validateComment();
    	} catch (SerialPortException e) {
	    description.requestFocus();
	    throw e;
	}
	// Exactly one radio button is selected, so this maps the group directly to the enable flag.
	if (enabledServiceStatus.isSelected() == true) {
	    // Get from UI radio buttons
	    portObj.setEnable(true);
	}
	else
	    portObj.setEnable(false);
	// The prompt is written and validated last, so a bad prompt still leaves every earlier field
	// set on portObj.
	portObj.setPrompt(loginPrompt.getText());
	// Doing validation
	try {
	    portObj.validatePrompt();	
        } catch (SerialPortException e) {
	    loginPrompt.requestFocus();
	    throw e;
	}
    }


    /**
     * Nothing to do because the constructor already filled every field from the port data.
     */
    public void dialogDataInitialize(Object obj) {

	// All initialization is done in the constructor
    }


    /**
     * Determine and return the help name.
     *	@return java.lang.String
     */
    public String getHelpName(){
	// The constant help key for this tab.
	return "basictab";
    }
}
