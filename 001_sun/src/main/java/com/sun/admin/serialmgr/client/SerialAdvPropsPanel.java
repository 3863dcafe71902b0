/*
 * Builds the advanced properties tab for one serial port and copies its settings back when the
 * dialog applies them. The constructor lays out a GridBagLayout form with carrier detect radio
 * buttons, three checkboxes, a timeout combo box, and port monitor and service program text
 * fields. Initial values come from the SerialPortData passed in, but a nonempty desired port type
 * overrides some of them. dialogDataExchange later writes the widgets into a SerialPortData and
 * validates them. The timeout combo and the timeoutKeys vector share one index, and both methods
 * depend on that.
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
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class SerialAdvPropsPanel extends AbstractPropsPanel {

    /**
     * aDesiredType is either empty, meaning the instance's own values are kept, or a port type
     * such as "Terminal", "ModemDialInOut" or "ModemDialOut" that forces certain checkboxes on or
     * off. Every widget gets a focus listener that updates context help in generalPanel.
     */
    public SerialAdvPropsPanel(GenInfoPanel generalPanel, SerialPortData aInstance,
	String aDesiredType) {

	ResourceBundle bundle = Main.getApp().getResourceBundle();

	//
	// Layout on the panel
	// 

	// Our panel will have a gridbag layout
	setLayout(new GridBagLayout());

	// Create tab label
	new ActionString(bundle, "AdvPropsTabName");

	// Carrier Detect label and group
	ActionString acs = 
	    new ActionString(bundle, "AdvPropsCarrierDetect");
	carrierDetectLabel = new JLabel(acs.getString());
	Constraints.constrain(this, carrierDetectLabel, 
	    0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 
	    0.0, 0.0, 
	    20, 5, 0, 5);
	carrierDetectLabel.setForeground(Constants.PROPS_LABEL_COLOR);
	carrierDetectLabel.setFont(Constants.PROPS_LABEL_FONT);
        acs = new ActionString(bundle, "AdvPropsSWCarrier");
	swCarrierDetect = new JRadioButton(acs.getString());
	swCarrierDetect.setMnemonic(acs.getMnemonic());
	swCarrierDetect.addFocusListener(
	    new SerialMgrContextHelpListener(generalPanel, "carrier")); 
	acs = new ActionString(bundle, "AdvPropsHWCarrier");
	hwCarrierDetect = new JRadioButton(acs.getString());
	hwCarrierDetect.setMnemonic(acs.getMnemonic());
	hwCarrierDetect.addFocusListener(
	    new SerialMgrContextHelpListener(generalPanel, "carrier")); 
	ButtonGroup carrierTypeGroup = new ButtonGroup();
	carrierTypeGroup.add(swCarrierDetect);
	carrierTypeGroup.add(hwCarrierDetect);

	JPanel cdPanel = new JPanel();
	cdPanel.setLayout(new GridBagLayout());
	// The two radio buttons are stacked in their own subpanel, and the whole subpanel is indented
	// under the label below.
	Constraints.constrain(cdPanel, swCarrierDetect, 0, 0, 1, 1);
	Constraints.constrain(cdPanel, hwCarrierDetect, 0, 1, 1, 1);

	// "Terminal" forces software carrier. Otherwise hardware is set to the inverse of the
	// instance's flag, so exactly one button of the group starts selected.
	if (aDesiredType.compareTo("Terminal") == 0) {
	    swCarrierDetect.setSelected(true);
	    hwCarrierDetect.setSelected(false);
	} else {
	    swCarrierDetect.setSelected(aInstance.isSoftwareCarrier());
	    hwCarrierDetect.setSelected(!aInstance.isSoftwareCarrier());
	}

	//
	// Indent the carrier buttons by the width of a few characters
	//
	Constraints.constrain(this, cdPanel, 
	  0, GridBagConstraints.RELATIVE, 2, 1,
	  GridBagConstraints.NONE, GridBagConstraints.WEST, 
	  0.0, 0.0, 
	  0,
	  Toolkit.getDefaultToolkit().getFontMetrics(getFont()).stringWidth("AAAA"),
	  10, 0);

	// Connect on Carrier
	acs = new ActionString(bundle, "AdvPropsCarrierConnect");
	carrierConnect = new JCheckBox(acs.getString(), aInstance.isConnectOnCarrierSet());
	Constraints.constrain(this, carrierConnect,
	     0, GridBagConstraints.RELATIVE, 1, 1, 
	     GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
	     0, 5, 10, 5);
	Constraints.constrain(this, new JLabel(" "), 
	     1, GridBagConstraints.RELATIVE, 1, 1);
	carrierConnect.setMnemonic(acs.getMnemonic());
	carrierConnect.addFocusListener(
	    new SerialMgrContextHelpListener(generalPanel, "connect")); 

	// Bidirectional
	acs = new ActionString(bundle, "AdvPropsBidirectional");
	biDirectional = new JCheckBox(acs.getString(), aInstance.isBidirectionalSet());
	Constraints.constrain(this, biDirectional,
	     0, GridBagConstraints.RELATIVE, 1, 1, 
	     GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
	     0, 5, 10, 5);
	Constraints.constrain(this, new JLabel(" "), 
	     1, GridBagConstraints.RELATIVE, 1, 1);
	biDirectional.setMnemonic(acs.getMnemonic());
	biDirectional.addFocusListener(
	    new SerialMgrContextHelpListener(generalPanel, "bi_direct")); 
	// The checkbox was created with the instance's value, and "ModemDialInOut" overrides it to on.
	if (aDesiredType.compareTo("ModemDialInOut") == 0) {
	    biDirectional.setSelected(true);
	} else {
	    biDirectional.setSelected(aInstance.isBidirectionalSet());
	}

	// Initialize Only
	acs = new ActionString(bundle, "AdvPropsInitializeOnly");
	initializeOnly = new JCheckBox(acs.getString(), aInstance.isInitializeSet());
	Constraints.constrain(this, initializeOnly,
	     0, GridBagConstraints.RELATIVE, 1, 1, 
	     GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
	     0, 5, 10, 5);
	Constraints.constrain(this, new JLabel(" "), 
	     1, GridBagConstraints.RELATIVE, 1, 1);
	initializeOnly.setMnemonic(acs.getMnemonic());
	initializeOnly.addFocusListener(
	    new SerialMgrContextHelpListener(generalPanel, "init")); 
	// An empty type keeps the instance's value, "ModemDialOut" forces it on, and any other
	// nonempty type clears it.
	if (aDesiredType.length() == 0) {
	    initializeOnly.setSelected(aInstance.isInitializeSet());
	} else if (aDesiredType.compareTo(
	    "ModemDialOut") == 0) {
	    initializeOnly.setSelected(true);
	} else {
	    initializeOnly.setSelected(false);
	}

	// Timeout
	// set up the keys
	acs = new ActionString(bundle, "AdvPropsTimeout");
	timeoutLabel = new JLabel(acs.getString());
	Constraints.constrain(this, timeoutLabel,
	     0, GridBagConstraints.RELATIVE, 1, 1, 
	     GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
	     0, 5, 10, 5);
	timeoutLabel.setForeground(Constants.PROPS_LABEL_COLOR);
	timeoutLabel.setFont(Constants.PROPS_LABEL_FONT);
	timeoutLabel.setDisplayedMnemonic(acs.getMnemonic());
	// Order matters: each key's position here equals its item index in the combo, which shows the
	// translated text from the bundle.
	timeoutKeys.addElement(new String("TimeoutNone"));
	timeoutKeys.addElement(new String("Timeout30"));
	timeoutKeys.addElement(new String("Timeout60"));
	timeoutKeys.addElement(new String("Timeout90"));

	// Add the items to the combo box (and make sure they are translated)
	int index;
	int selectedIndex = -1;
	String timeoutKey;
	timeout = new JComboBox();
	for (index = 0; index < timeoutKeys.size(); index++) {
	    timeoutKey = (String)timeoutKeys.elementAt(index);
	    timeout.addItem(ResourceStrings.getString(bundle, timeoutKey));
	    String shortKey = 
		timeoutKey.substring(keyPrefix.length());
	    if (shortKey.compareTo(aInstance.getTimeoutVal()) == 0) {
		selectedIndex = index;
	    }
	}
	// Don't let the user modify the content of the timeout, use the
	// keys instead
	timeout.setEditable(false);
	SerialMgrContextHelpListener ttListener = 
	    new SerialMgrContextHelpListener(generalPanel, "timeout");
	// Help is attached both to the combo and to each child component it has at this moment, so it
	// updates wherever focus lands inside the combo.
	for (index = 0; index < timeout.getComponentCount(); index++) {
	    timeout.getComponent(index).addFocusListener(ttListener);
	}
	timeout.addFocusListener(ttListener);

	// Now set the selected item if we found one
	// If not then add it and set it as selected, if it is NOT a
	// number then set the "none" timeout key.
	try {
	    // Worked cases with four keys: "30" matches index 1 and stays selected. "45" matches
	    // nothing, so it is appended unprefixed to both the keys and the combo and selected at
	    // index 4. A non-numeric value such as "" falls to index 0, the None entry. The
	    // constructor therefore always leaves a valid selection.
	    Integer.parseInt(aInstance.getTimeoutVal());
	    if (selectedIndex < 0) {
		timeoutKeys.addElement(new String(
		    aInstance.getTimeoutVal()));
		timeout.addItem(aInstance.getTimeoutVal());
		selectedIndex = timeoutKeys.size() - 1;
	    }
	} catch (NumberFormatException nfe) {
	    // Just set it to the non-selected item
	    selectedIndex = 0;
	}

	// Select the item
	timeout.setSelectedIndex(selectedIndex);

	Constraints.constrain(this, timeout,
	    1, GridBagConstraints.RELATIVE, 1, 1, 
	    GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
	    0, 0, 10, 5);
	timeout.setFont(Constants.PROPS_RW_VALUE_FONT);
	timeoutLabel.setLabelFor(timeout);

	// Port Monitor
	acs = new ActionString(bundle, "AdvPropsPortMonitor");
	// Set it to the default for this type of port (port only)
	if (aDesiredType.length() > 0) {
	    // For a newly chosen type, a port marked deleted with no tag gets "zsmon" written into
	    // aInstance itself. This must run before the text field below reads the tag.
	    if (aInstance.isDeleted() && 
		(aInstance.getPortMonTag().length() == 0)) {
		aInstance.setPortMonTag("zsmon");
	    }
	}
	portMonitorLabel = new JLabel(acs.getString());
	Constraints.constrain(this, portMonitorLabel,
	     0, GridBagConstraints.RELATIVE, 1, 1, 
	     GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
	     0, 5, 10, 5);
	portMonitorLabel.setForeground(Constants.PROPS_LABEL_COLOR);
	portMonitorLabel.setFont(Constants.PROPS_LABEL_FONT);
	portMonitorLabel.setDisplayedMnemonic(acs.getMnemonic());
	portMonitor = new JTextField(aInstance.getPortMonTag(), 16);
	Constraints.constrain(this, portMonitor,
	     1, GridBagConstraints.RELATIVE, 1, 1, 
	     GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 
	     1.0, 0.0,
	     0, 0, 10, 5);
	// Pinning the minimum to the preferred 16-column size keeps GridBagLayout from shrinking the
	// field to nothing when space is short.
	portMonitor.setMinimumSize(portMonitor.getPreferredSize());
	portMonitor.setFont(Constants.PROPS_RW_VALUE_FONT);
	portMonitor.addFocusListener(
	    new SerialMgrContextHelpListener(generalPanel, "port")); 
	portMonitorLabel.setLabelFor(portMonitor);

	// Service Cmd Line
	acs = new ActionString(bundle, "AdvPropsServiceProgram");
	// Set it to the default for this type of port (port only)
	if (aDesiredType.length() > 0) {
	    // Same rule as the port monitor: a deleted port with an empty command line, under a chosen
	    // type, is given "/usr/bin/login" before the field is built.
	    if (aInstance.isDeleted() && 
		(aInstance.getServiceCmdLine().length() == 0)) {
		aInstance.setServiceCmdLine(
		    "/usr/bin/login");
	    }
	}
	serviceProgramLabel = new JLabel(acs.getString());
	Constraints.constrain(this, serviceProgramLabel,
	     0, GridBagConstraints.RELATIVE, 1, 1, 
	     GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
	     0, 5, 10, 5);
	serviceProgramLabel.setForeground(Constants.PROPS_LABEL_COLOR);
	serviceProgramLabel.setFont(Constants.PROPS_LABEL_FONT);
	serviceProgramLabel.setDisplayedMnemonic(acs.getMnemonic());
	serviceProgram = new JTextField(aInstance.getServiceCmdLine(), 16);
	Constraints.constrain(this, serviceProgram,
	     1, GridBagConstraints.RELATIVE, 1, 1, 
	     GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
	     1.0, 0.0,
	     0, 0, 10, 5);
	serviceProgram.setMinimumSize(serviceProgram.getPreferredSize());
	serviceProgram.setFont(Constants.PROPS_RW_VALUE_FONT);
	serviceProgram.addFocusListener(
	    new SerialMgrContextHelpListener(generalPanel, "service")); 
	serviceProgramLabel.setLabelFor(serviceProgram);

	// Add filler so that all the above components use the space added to the
	// panel
	Constraints.constrain(this, new Box.Filler( new Dimension(10,
					10),
				    new Dimension(10, 
					10),
				    new Dimension(10, 
					10)), 
	  0, GridBagConstraints.RELATIVE, 1, 0,
	  GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 0.0, 1.0, 0, 0, 0, 0);

	// Remember the instance passed in
	originalPortObj = aInstance;
    }

    /**
     * Copies the widgets into aInstance, which must be a SerialPortData, in a fixed order.
     * Timeout, port monitor tag and service command line are each validated right after being set.
     * The first failure moves focus to that field and rethrows, so values set before it remain on
     * the object and later fields are not copied.
     */
    public void dialogDataExchange(Object aInstance) 
	throws SerialPortException {

	// Only the software carrier button is read, because the button group keeps the hardware button
	// as its inverse.
	SerialPortData spi = (SerialPortData)aInstance;

	// Carrier buttons
	spi.setSoftwareCarrier(swCarrierDetect.isSelected());
	spi.setConnectOnCarrier(carrierConnect.isSelected());

	// Bidirectional
	spi.setBidirectional(biDirectional.isSelected());

	// Initialize only
	spi.setInitialize(initializeOnly.isSelected());

	// If not a "key", set the value anyway
	int newIndex = timeout.getSelectedIndex();
	// The combo index selects the parallel key. "Timeout60" yields "60", and "TimeoutNone" yields
	// "None", which fails parseInt and becomes an empty timeout.
	String key = (String)timeoutKeys.elementAt(newIndex);
	// Appended raw values such as "45" have no prefix and take the else branch unchanged.
	if (key.indexOf(keyPrefix) >= 0) {
	    key = key.substring(keyPrefix.length());
	    try {
		Integer.parseInt(key);
		spi.setTimeoutVal(key);
	    } catch (NumberFormatException nfe) {
		// If we get an error, just use an empty timeout
		spi.setTimeoutVal("");
	    }
	} else {
	    // Not in the list, so set it anyway
	    spi.setTimeoutVal(key);
	}
	// Validation runs on the value already stored in spi.
	try {
	    spi.validateTimeout();
	} catch (SerialPortException se) {
	    timeout.requestFocus();
	    throw se;
	}

	// Port Monitor
	spi.setPortMonTag(portMonitor.getText());
	try {
	    spi.validatePortMonitorTag();
	} catch (SerialPortException se) {
	    portMonitor.requestFocus();
	    throw se;
	}
	
	// Service program
	spi.setServiceCmdLine(serviceProgram.getText());
	try {
	    spi.validateServiceCmdLine();
	} catch (SerialPortException se) {
	    serviceProgram.requestFocus();
	    throw se;
	}
    }

    /**
     * Nothing to load here, because the constructor already filled every widget from the instance.
     */
    public void dialogDataInitialize(Object aInstance) {
	// Nothing done here
    }

   public String getHelpName() {
	return "advancedtab";
    }

    //
    // Class variables
    //
    private SerialPortData originalPortObj;
    private JLabel timeoutLabel;
    /**
     * Items are in the same order as timeoutKeys, including any appended raw timeout value.
     */
    private JComboBox timeout;
    private JLabel portMonitorLabel;
    private JTextField portMonitor;
    private JLabel serviceProgramLabel;
    private JTextField serviceProgram;
    private JLabel streamsModulesLabel;
    private JTextField streamsModules;
    private JLabel carrierDetectLabel;
    private JRadioButton swCarrierDetect;
    private JRadioButton hwCarrierDetect;
    private JCheckBox carrierConnect;
    private JCheckBox biDirectional;
    private JCheckBox initializeOnly;
    // need to keep track of keys for comboboxes so that we can
    // translate in non en
    private Vector timeoutKeys = new Vector();
    // this is the prefix for all timeout keys
    private final String keyPrefix = "Timeout";
}
