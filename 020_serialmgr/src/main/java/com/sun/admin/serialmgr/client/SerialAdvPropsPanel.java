/*
 * Builds the advanced settings tab of a serial port's property dialog and copies its settings back
 * into a port data object. The constructor reads a SerialPortData object and a mode string, lays
 * out the controls in a GridBagLayout, and picks each control's starting state. For some modes the
 * mode overrides the stored value. Every input control gets a SerialMgrContextHelpListener that
 * shares the caller's help cache and info panel, so focusing a control shows help for its topic.
 * dialogDataExchange writes each control's state into a SerialPortData object. It then validates
 * the timeout, port monitor tag and service command line in that order, stopping at the first
 * error. The timeoutKeys vector stays parallel to the timeout combo box, so a selected index maps
 * back to the value to store.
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

    public static final int HELP_CACHE_SIZE = 10;

    /**
     * Keeps the data object the constructor took its starting values from; it is assigned as the
     * constructor's last step.
     */
    private SerialPortData originalPortObj;

    /*
     * Panel fields.
     */

    
    /* software carrier detect */
    private JLabel carrierDetectLabel;
    /**
     * The two carrier radio buttons share a ButtonGroup, so selecting one clears the other; only
     * the software button is read back, and the hardware state is its complement.
     */
    private JRadioButton swCarrierDetect;
    private JRadioButton hwCarrierDetect;
    private JCheckBox carrierConnect;

    /* bi-directional */
    private JCheckBox biDirectional;

    /* initialize only */
    private JCheckBox initializeOnly;


    /* timeout */
    private JLabel timeoutLabel;
    /**
     * Item i of this combo box always corresponds to element i of timeoutKeys, including any extra
     * value appended in the constructor.
     */
    private JComboBox timeout;


    /* port monitor */
    private JLabel portMonitorLabel;
    private JTextField portMonitor;

    /* service program */
    private JLabel serviceProgramLabel;
    private JTextField serviceProgram;
    
    /*streams module list */
    private JLabel streamsModulesLabel;
    private JTextField streamsModules;
    
    /*
     * Timeout keys and values
     */

    private Vector timeoutKeys = new Vector();

    /**
     * Stripping this prefix from a timeout key gives the stored value, for example "Timeout30"
     * becomes "30" and "TimeoutNone" becomes "None".
     */
    private final String keyPrefix = "Timeout";

    /* context help cache */
    private Vector helpCache;

    private VSerialMgr theApp;
    /**
     * Constructor.
     * 
     */
    public SerialAdvPropsPanel(VSerialMgr theApp, Vector helpCache, GenInfoPanel infoPanel, SerialPortData theObj, String mode) {

	this.theApp = theApp;
	ResourceBundle bundle = theApp.getResourceBundle();
	this.helpCache = helpCache;

	setLayout(new GridBagLayout());

	new ActionString(bundle, "AdvPropsTabName");

	/*
	 * Create the subpanel fields for carrier detect.
	 */

	ActionString actionStr = new ActionString(bundle, "AdvPropsCarrierDetect");
	carrierDetectLabel = new JLabel(actionStr.getString());
	Constraints.constrain(this, carrierDetectLabel, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST,
		  0.0, 0.0, 20, 5, 0, 5);
	carrierDetectLabel.setForeground(Constants.PROPS_LABEL_COLOR);
        carrierDetectLabel.setFont(Constants.PROPS_LABEL_FONT);
	
	actionStr = new ActionString(bundle, "AdvPropsSWCarrier");
	SerialMgrContextHelpListener helpListener;
	swCarrierDetect = new JRadioButton(actionStr.getString());
	
	swCarrierDetect.setMnemonic(actionStr.getMnemonic());

	// Both carrier radio buttons use the same "carrier" help topic, each through its own listener
	// instance.
	helpListener = new SerialMgrContextHelpListener(theApp, helpCache, infoPanel, "carrier");
	swCarrierDetect.addFocusListener(helpListener);

	actionStr = new ActionString(bundle, "AdvPropsHWCarrier");
	hwCarrierDetect = new JRadioButton(actionStr.getString());
	hwCarrierDetect.setMnemonic(actionStr.getMnemonic());
	helpListener = new SerialMgrContextHelpListener(theApp, helpCache, infoPanel, "carrier");
	hwCarrierDetect.addFocusListener(helpListener);

	// Make sure only one of these is selected.
	ButtonGroup buttonGroup = new ButtonGroup();
	buttonGroup.add(swCarrierDetect);
	buttonGroup.add(hwCarrierDetect);

	JPanel toAdd = new JPanel();
	toAdd.setLayout(new GridBagLayout());
	Constraints.constrain(toAdd, swCarrierDetect, 0, 0, 1, 1);
	Constraints.constrain(toAdd, hwCarrierDetect, 0, 1, 1, 1);

	// "Terminal" mode forces software carrier detect whatever the port data says; every other mode
	// shows the stored carrier setting.
	if (mode.compareTo("Terminal") == 0) {
	    swCarrierDetect.setSelected(true);
	    hwCarrierDetect.setSelected(false);
	} else {
	    swCarrierDetect.setSelected(theObj.isSoftwareCarrier());
	    hwCarrierDetect.setSelected(!theObj.isSoftwareCarrier());
	}

	int maxJustify;
	// Width of "AAAA" in the panel's font, passed to the layout call below as an offset for the
	// radio button subpanel so it sits indented under its label.
	maxJustify = Toolkit.getDefaultToolkit().getFontMetrics(this.getFont()).stringWidth("AAAA");

	Constraints.constrain(this, toAdd, 0, GridBagConstraints.RELATIVE, 2, 1, GridBagConstraints.NONE,
		  GridBagConstraints.WEST, 0.0, 0.0, 0, maxJustify, 10, 0);

        /* Carrier Connect checkbox */
        
	actionStr = new ActionString(bundle, "AdvPropsCarrierConnect");
	carrierConnect = new JCheckBox(actionStr.getString(), theObj.isConnectOnCarrierSet());
	Constraints.constrain(this, carrierConnect, 0, GridBagConstraints.RELATIVE, 1, 1, GridBagConstraints.NONE,
		  GridBagConstraints.WEST, 0.0, 0.0, 0, 5, 10, 5);
        // Blank label placed in column 1 so this checkbox row has an entry in both grid columns.
        JLabel l0 = new JLabel(" ");
        Constraints.constrain(this, l0, 1, GridBagConstraints.RELATIVE, 1, 1);
	carrierConnect.setMnemonic(actionStr.getMnemonic());

	helpListener = new SerialMgrContextHelpListener(theApp, helpCache, infoPanel, "connect");
	carrierConnect.addFocusListener(helpListener);

        /* Bidirectional checkbox */
	
	actionStr = new ActionString(bundle, "AdvPropsBidirectional");
	biDirectional = new JCheckBox(actionStr.getString(), theObj.isBidirectionalSet());
	Constraints.constrain(this, biDirectional, 0, GridBagConstraints.RELATIVE, 1, 1, GridBagConstraints.NONE,
		  GridBagConstraints.WEST, 0.0, 0.0, 0, 5, 10, 5);
        JLabel l1 = new JLabel(" ");
        Constraints.constrain(this, l1, 1, GridBagConstraints.RELATIVE, 1, 1);
	biDirectional.setMnemonic(actionStr.getMnemonic());

	helpListener = new SerialMgrContextHelpListener(theApp, helpCache, infoPanel, "bi_direct");
	biDirectional.addFocusListener(helpListener);

	// "ModemDialInOut" mode forces bidirectional on; any other mode keeps the value the checkbox
	// was created with.
	if (mode.compareTo("ModemDialInOut") == 0) {
	    biDirectional.setSelected(true);
	} else {
	    biDirectional.setSelected(theObj.isBidirectionalSet());
	}

        /*  Initialize Only Checkbox */
	
	actionStr = new ActionString(bundle, "AdvPropsInitializeOnly");
	initializeOnly = new JCheckBox(actionStr.getString(), theObj.isInitializeSet());
	Constraints.constrain(this, initializeOnly, 0, GridBagConstraints.RELATIVE, 1, 1, GridBagConstraints.NONE,
		  GridBagConstraints.WEST, 0.0, 0.0, 0, 5, 10, 5);
       JLabel l2 = new JLabel(" ");
       Constraints.constrain(this, l2, 1, GridBagConstraints.RELATIVE, 1, 1);

	initializeOnly.setMnemonic(actionStr.getMnemonic());

	helpListener = new SerialMgrContextHelpListener(theApp, helpCache, infoPanel, "init");
	initializeOnly.addFocusListener(helpListener);

	// An empty mode keeps the stored value, "ModemDialOut" and "InitializeOnly" force the box on,
	// and any other mode such as "Terminal" or "ModemDialInOut" forces it off.
	if (mode.length() == 0) {
	    initializeOnly.setSelected(theObj.isInitializeSet());
	} else if (mode.compareTo("ModemDialOut") == 0) {
	    initializeOnly.setSelected(true);
	} else if (mode.compareTo("InitializeOnly") == 0) {
	    initializeOnly.setSelected(true);
	} else {
	    initializeOnly.setSelected(false);
	}

	actionStr = new ActionString(bundle, "AdvPropsTimeout");
	timeoutLabel = new JLabel(actionStr.getString());
	Constraints.constrain(this, timeoutLabel, 0, GridBagConstraints.RELATIVE, 1, 1, GridBagConstraints.NONE,
		  GridBagConstraints.WEST, 0.0, 0.0, 0, 5, 10, 5);
	timeoutLabel.setForeground(Constants.PROPS_LABEL_COLOR);
        timeoutLabel.setFont(Constants.PROPS_LABEL_FONT);
	timeoutLabel.setDisplayedMnemonic(actionStr.getMnemonic());

	// Predefined choices; the text after the "Timeout" prefix is what gets stored, so "None" has
	// no numeric meaning and is saved as an empty value.
	timeoutKeys.addElement(new String("TimeoutNone"));
	timeoutKeys.addElement(new String("Timeout30"));
	timeoutKeys.addElement(new String("Timeout60"));
	timeoutKeys.addElement(new String("Timeout90"));

	// Stays -1 when the stored timeout matches none of the predefined key suffixes.
	int oldValueIndex = -1;

	timeout = new JComboBox();

	// The combo box shows the localized text for each key, while the match test compares the key's
	// suffix with the stored value; a stored "60" matches "Timeout60" and gives index 2.
	for (int i = 0; i < timeoutKeys.size(); i++) {
	    String key = (String) timeoutKeys.elementAt(i);
	    timeout.addItem(ResourceStrings.getString(bundle, key));
	    String value = key.substring(keyPrefix.length());
	    if (value.compareTo(theObj.getTimeoutVal()) == 0)
		oldValueIndex = i;
	}

	timeout.setEditable(false);

	helpListener = new SerialMgrContextHelpListener(theApp, helpCache, infoPanel, "timeout");
	// The help listener is also added to the combo box's child components, so focus landing on an
	// inner part still shows the timeout help.
	for (int i = 0; i < timeout.getComponentCount(); i++) {
	    timeout.getComponent(i).addFocusListener(helpListener);
	}
	timeout.addFocusListener(helpListener);

	// A numeric stored value that matches no preset, such as "45", is appended both as a raw key
	// and as a combo box item and becomes index 4. A non-numeric value, such as "None" or empty,
	// falls back to index 0, the no-timeout entry.
	try {
	    //used to validate integer format
	    Integer.parseInt(theObj.getTimeoutVal());	
	    if (oldValueIndex < 0) {
		timeoutKeys.addElement(new String(theObj.getTimeoutVal()));
		timeout.addItem(theObj.getTimeoutVal());
		oldValueIndex = timeoutKeys.size() - 1;
	    }
	} catch (NumberFormatException num) {
	    oldValueIndex = 0;
	}

	timeout.setSelectedIndex(oldValueIndex);
	Constraints.constrain(this, timeout, 1, GridBagConstraints.RELATIVE, 1, 1, GridBagConstraints.NONE,
		  GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 10, 5);
	timeout.setFont(Constants.PROPS_RW_VALUE_FONT);
	timeoutLabel.setLabelFor(timeout);

	/* dialogue for Port Monitor tag */

	actionStr = new ActionString(bundle, "AdvPropsPortMonitor");
	portMonitorLabel = new JLabel(actionStr.getString());
	Constraints.constrain(this, portMonitorLabel, 0, GridBagConstraints.RELATIVE, 1, 1,
		  GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 5, 10, 5);
	portMonitorLabel.setForeground(Constants.PROPS_LABEL_COLOR);
        portMonitorLabel.setFont(Constants.PROPS_LABEL_FONT);
	portMonitorLabel.setDisplayedMnemonic(actionStr.getMnemonic());

	// Starts with the stored tag at a width of 16 columns; setting the minimum size to the
	// preferred size stops GridBagLayout from shrinking the field to nothing when space is short.
	portMonitor = new JTextField(theObj.getPortMonTag(), 16);
	Constraints.constrain(this, portMonitor, 1, GridBagConstraints.RELATIVE, 1, 1,
		  GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 10, 5);
	portMonitor.setMinimumSize(portMonitor.getPreferredSize());
	portMonitor.setFont(Constants.PROPS_RW_VALUE_FONT);
	helpListener = new SerialMgrContextHelpListener(theApp, helpCache, infoPanel, "port");
	portMonitor.addFocusListener(helpListener);
	portMonitorLabel.setLabelFor(portMonitor);

	/* dialogue for Service Program */

	actionStr = new ActionString(bundle, "AdvPropsServiceProgram");
	serviceProgramLabel = new JLabel(actionStr.getString());
	Constraints.constrain(this, serviceProgramLabel, 0, GridBagConstraints.RELATIVE, 1, 1,
		  GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 5, 10, 5);
	serviceProgramLabel.setForeground(Constants.PROPS_LABEL_COLOR);
        serviceProgramLabel.setFont(Constants.PROPS_LABEL_FONT);
	serviceProgramLabel.setDisplayedMnemonic(actionStr.getMnemonic());

	// Starts with the stored service command line; sized and laid out the same way as the port
	// monitor field.
	serviceProgram = new JTextField(theObj.getServiceCmdLine(), 16);
	Constraints.constrain(this, serviceProgram, 1, GridBagConstraints.RELATIVE, 1, 1,
		  GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 10, 5);
	serviceProgram.setMinimumSize(serviceProgram.getPreferredSize());
	serviceProgram.setFont(Constants.PROPS_RW_VALUE_FONT);
	helpListener = new SerialMgrContextHelpListener(theApp, helpCache, infoPanel, "service");
	serviceProgram.addFocusListener(helpListener);
	serviceProgramLabel.setLabelFor(serviceProgram);

	/* final glue */
	Constraints.constrain(this, new Box.Filler(new Dimension(10, 10), new Dimension(10, 10), new Dimension(10, 10))
		  , 0, GridBagConstraints.RELATIVE, 1, 0, 3, GridBagConstraints.NORTHWEST, 0.0, 1.0, 0, 0, 0, 0);

	// Assigned only after all controls are built from theObj.
	originalPortObj = theObj;
    }

    /**
     * Exchange and validate the data in the dialog with the corresponding
     * data object.
     * 
     *@param object Data object to bind to the dialog.
     */
    public void dialogDataExchange(Object object) throws SerialPortException {

	// The argument must be a SerialPortData; any other type fails at this cast before any field is
	// written.
	SerialPortData theObj = (SerialPortData) object;

	/*
	 * The carrier detect state are exclusively set by the radio buttons.
	 */
	theObj.setSoftwareCarrier(swCarrierDetect.isSelected());

	/*
	 * Carrier Connect, Bi-directional and Initialize Only.
	 */
	theObj.setConnectOnCarrier(carrierConnect.isSelected());
	// Checkbox states are copied as they stand, with no mode-based overrides; those applied only
	// to the starting state.
	theObj.setBidirectional(biDirectional.isSelected());
	theObj.setInitialize(initializeOnly.isSelected());

	/*
	 * Timeout
	 */
	int value = timeout.getSelectedIndex();
	// The selected index maps back through the parallel timeoutKeys vector, so index 2 yields
	// "Timeout60".
	String compValue = (String) timeoutKeys.elementAt(value);
	// A prefixed key stores its suffix if that is numeric ("60"), or an empty string otherwise
	// ("None"). A raw value appended by the constructor, such as "45", is stored unchanged.
	if (compValue.indexOf(keyPrefix) >= 0) {
	    String newTimeout = compValue.substring(keyPrefix.length());
	    try {   
		Integer.parseInt(newTimeout);//check if numeric
		theObj.setTimeoutVal(newTimeout);
	    } catch (NumberFormatException num) {
		theObj.setTimeoutVal("");
	    }
	}
	else {
	    theObj.setTimeoutVal(compValue);
	}

	// Validation runs timeout first, then port monitor, then service program. On the first
	// failure, focus moves to the offending control and the exception is rethrown. Setters already
	// called stay applied, and later fields are not copied.
	try {
            theObj.validateTimeout();
	} catch (SerialPortException e) {
	    timeout.requestFocus();
	    throw e;
	}

	/*
	 * Port Monitor
	 */
	theObj.setPortMonTag(portMonitor.getText());
	// Checks the tag just copied from the text field; on failure the cursor returns to the port
	// monitor field.
	try {
            theObj.validatePortMonitorTag();
	} catch (SerialPortException e) {
	    portMonitor.requestFocus();
	    throw e;
	}

	/*
	 * Service Program
	 */
	theObj.setServiceCmdLine(serviceProgram.getText());
	// Checks the command line just copied from the text field; on failure the cursor returns to
	// the service program field.
	try {
	    theObj.validateServiceCmdLine();
	} catch (SerialPortException e) {
	    serviceProgram.requestFocus();
	    throw e;
	}
    }

    /**
     * Not used by this panel; the fields are initialized in the constructor.
     * 
     *@param object Data object to display in the dialog.
     */
    public void dialogDataInitialize(Object object) {
    }

    /**
     * Return the context sensitive help subject name for this panel.
     */
    public String getHelpName() {
	// Help subject returned for this tab as a whole, separate from the per-control topics used by
	// the focus listeners.
	return "advancedtab";
    }

}
