/*
 * Builds the basic-properties tab for one serial port and writes its edits back into a
 * SerialPortData. The constructor lays out label and value rows in a GridBagLayout, fills each
 * widget from the port object passed in, and replaces the comment with a localized default for
 * known device types. Baud-rate choices are tracked in the baudRateKeys vector, whose indexes
 * match the combo box items, so that dialogDataExchange can map a selection back to a raw speed
 * label. dialogDataExchange sets each field on the given port object and validates it in turn,
 * stopping at the first failure with focus on that field.
 */
package com.sun.admin.serialmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.Constants;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ISOLatinField;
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

public class SerialGenPropsPanel extends AbstractPropsPanel {

    public static final int HELP_CACHE_SIZE = 6;

    /**
     * Set at the end of the constructor to the port object the panel was built from.
     */
    private SerialPortData originalPortObj;

    private JLabel portNameLabel;
    private JLabel portName;

    private JLabel baudRateLabel;
    private JComboBox baudRate;

    private JLabel terminalTypeLabel;
    private JTextField terminalType;

    private JLabel descriptionLabel;
    private ISOLatinField description;

    private JLabel serviceStatusLabel;
    private JRadioButton enabledServiceStatus;
    private JRadioButton disabledServiceStatus;

    private JLabel loginPromptLabel;
    private JTextField loginPrompt;

    /**
     * Device type given to the constructor. An empty string or "Terminal" makes the terminal-type
     * row appear and be written back, and "Terminal" also makes that field required.
     */
    private String deviceType;

    public SerialGenPropsPanel(VSerialMgr app,
                   Vector   helpList,
                   GenInfoPanel  helpPanel,
                   SerialPortData     portObj,
                   String   devType) {
        ResourceBundle resBundle = app.getResourceBundle();
        deviceType = devType;
        int spacing = 0;

        setLayout(new GridBagLayout());

        // First section.  Port name
        ActionString portNameStr = new ActionString(resBundle, "GenPropsPortName");
        portNameLabel = new JLabel(portNameStr.getString());
        Constraints.constrain(this, portNameLabel,
                  0, GridBagConstraints.RELATIVE, 1, 1,
                  0, GridBagConstraints.WEST, 0.0, 0.0,
                  20, 5, 10, 5);
        portNameLabel.setForeground(Constants.PROPS_LABEL_COLOR);
        portNameLabel.setFont(Constants.PROPS_LABEL_FONT);

        // The port name cannot be edited, so it is shown as a plain label rather than a field.
        portName = new JLabel(portObj.getPortName());
        Constraints.constrain(this, portName,
         1, GridBagConstraints.RELATIVE, 1, 1,
         0, GridBagConstraints.WEST, 1.0, 0.0,
         20, 0, 10, 5);
        portName.setForeground(Constants.PROPS_RO_VALUE_COLOR);
        portName.setFont(Constants.PROPS_RO_VALUE_FONT);

        /*
         * Description
         */

        ActionString commentStr = new ActionString(resBundle, "GenPropsComment");
        descriptionLabel = new JLabel(commentStr.getString());
        Constraints.constrain(this, descriptionLabel,
                  0, GridBagConstraints.RELATIVE, 1, 1,
                  0, GridBagConstraints.WEST, 0.0, 0.0,
                  0, 5, 10, 5);
        descriptionLabel.setForeground(Constants.PROPS_LABEL_COLOR);
        descriptionLabel.setFont(Constants.PROPS_LABEL_FONT);
        descriptionLabel.setDisplayedMnemonic(commentStr.getMnemonic());

        description = new ISOLatinField(portObj.getComment());
        description.setColumns(16);
        Constraints.constrain(this, description,
                   1, GridBagConstraints.RELATIVE, 1, 1,
                   GridBagConstraints.HORIZONTAL,
                   GridBagConstraints.WEST, 1.0, 0.0,
                   0, 0, 10, 5);
        // Fixes the minimum size at the preferred 16-column width, so GridBagLayout cannot shrink
        // the field below that when space is short.
        description.setMinimumSize(description.getPreferredSize());
        description.setFont(Constants.PROPS_RW_VALUE_FONT);
        // Focusing the field shows the "serial_describe.html" help page in helpPanel; the other
        // editable widgets register the same way with their own page names.
        description.addFocusListener(new SerialMgrContextHelpListener(app, helpList, helpPanel, "describe"));
        // Ties the label's mnemonic to the field, so pressing it moves focus to the description.
        descriptionLabel.setLabelFor(description);


    // devType must be non-null because compareTo is called on it. Each matching type overwrites
    // the comment loaded from portObj with a localized default. Any other value, including an
    // empty one, keeps the port's own comment.
    if (devType.compareTo("Terminal") == 0)
    {
        description.setText(ResourceStrings.getString(
            resBundle,"CommentTerminal"));
    }

    if (devType.compareTo("ModemDialIn") == 0)
    {
        description.setText(ResourceStrings.getString(
            resBundle,"CommentModemDialIn"));
    }

    if (devType.compareTo("ModemDialOut") == 0)
    {
        description.setText(ResourceStrings.getString(
            resBundle,"CommentModemDialOut"));
    }

    if (devType.compareTo("ModemDialInOut") == 0)
    {
        description.setText(ResourceStrings.getString(
            resBundle,"CommentModemDialInOut"));
    }
    if (devType.compareTo("InitializeOnly") == 0)
    {
        description.setText(ResourceStrings.getString(
            resBundle,"CommentInitializeOnly"));
    }

    ActionString serviceStatusStr =
        new ActionString(resBundle, "GenPropsServiceStatus");
        serviceStatusLabel = new JLabel(serviceStatusStr.getString());
    Constraints.constrain(this, serviceStatusLabel,
                  0, GridBagConstraints.RELATIVE, 1, 1,
                  0, GridBagConstraints.WEST, 0.0, 0.0,
                  0, 5, 0, 5);
        serviceStatusLabel.setForeground(Constants.PROPS_LABEL_COLOR);
        serviceStatusLabel.setFont(Constants.PROPS_LABEL_FONT);

    ActionString enabledServiceStr =
        new ActionString(resBundle, "GenPropsServiceEnabled");
        enabledServiceStatus = new JRadioButton(enabledServiceStr.getString());
        enabledServiceStatus.setMnemonic(enabledServiceStr.getMnemonic());
    enabledServiceStatus.addFocusListener(
    new SerialMgrContextHelpListener(app, helpList, helpPanel, "serv_status"));

    ActionString disabledServiceStr =
        new ActionString(resBundle, "GenPropsServiceDisabled");
    disabledServiceStatus = new JRadioButton(disabledServiceStr.getString());
    disabledServiceStatus.setMnemonic(disabledServiceStr.getMnemonic());
    disabledServiceStatus.addFocusListener(
    new SerialMgrContextHelpListener(app, helpList, helpPanel, "serv_status"));

    // The button group makes the two radio buttons mutually exclusive.
    ButtonGroup bg = new ButtonGroup();
    bg.add(enabledServiceStatus);
    bg.add(disabledServiceStatus);

    JPanel statusPanel = new JPanel();
    statusPanel.setLayout( new GridBagLayout() );
    Constraints.constrain(statusPanel, enabledServiceStatus, 0, 0, 1, 1);
    Constraints.constrain(statusPanel, disabledServiceStatus, 0, 1, 1, 1);

    // set initial state
    enabledServiceStatus.setSelected(portObj.isEnableSet());
    // Both buttons are set from the same isEnableSet value, so exactly one starts selected.
    disabledServiceStatus.setSelected(!portObj.isEnableSet());

    // The width of "AAAA" in the panel's font is passed to the layout, so that offset grows with
    // the font instead of being a fixed pixel count.
    Constraints.constrain(this, statusPanel,
                  0, GridBagConstraints.RELATIVE, 2, 1,
                  0, GridBagConstraints.WEST, 0.0, 0.0,
                  0, Toolkit.getDefaultToolkit().getFontMetrics(
                            getFont()).stringWidth("AAAA"),
                  10, spacing );

    /*
     * Baud Rate (Speed)
     */

    ActionString baudRateStr = new ActionString(resBundle, "GenPropsBaudRate");
        baudRateLabel = new JLabel(baudRateStr.getString());
    Constraints.constrain(this, baudRateLabel,
                  0, GridBagConstraints.RELATIVE, 1, 1,
                  0, GridBagConstraints.WEST, 0.0, 0.0,
                  0, 5, 10, 5);
        baudRateLabel.setForeground(Constants.PROPS_LABEL_COLOR);
        baudRateLabel.setFont(Constants.PROPS_LABEL_FONT);
        baudRateLabel.setDisplayedMnemonic(baudRateStr.getMnemonic());

        // Keys are resource names. Stripping the "BaudRate" prefix gives the speed label stored in
        // SerialPortData, so "BaudRate9600" gives "9600" and "BaudRateauto" gives "auto". Keys and
        // combo items are added in the same order, because an index into one is used as an index
        // into the other.
        baudRateKeys.addElement(new String("BaudRate38400"));
        baudRateKeys.addElement(new String("BaudRate19200"));
        baudRateKeys.addElement(new String("BaudRate9600"));
        baudRateKeys.addElement(new String("BaudRate4800"));
        baudRateKeys.addElement(new String("BaudRate2400"));
        baudRateKeys.addElement(new String("BaudRate1200"));
        baudRateKeys.addElement(new String("BaudRate300"));
        baudRateKeys.addElement(new String("BaudRateauto"));
    // Stays -1 when the port's current label matches none of the keys.
    int currentBaudIndex = -1;

        baudRate = new JComboBox();
    String someVal;
    for (int i=0; i<baudRateKeys.size(); i++) {
        someVal = (String) baudRateKeys.elementAt(i);
        baudRate.addItem(ResourceStrings.getString(resBundle,
                               someVal));
        // Compares the key without its prefix to the port's label. For example, a label of "2400"
        // matches "BaudRate2400" and sets the index to 4.
        if (someVal.substring("BaudRate".length()).
        compareTo(portObj.getTTYLabel())
        == 0)
        currentBaudIndex = i;
    }
    // Editable so the user can type a speed that is not listed. The selected index is then -1, and
    // dialogDataExchange reads the editor text instead.
    baudRate.setEditable(true);

    // if we're NOT part of the list, add the current value

    if ( currentBaudIndex < 0 ) {

        // An unlisted label such as "57600" is appended to both lists at index 8, keeping them
        // aligned. It is stored without the prefix, which is how dialogDataExchange tells it apart
        // from a listed key.
        baudRateKeys.addElement
        (new String(portObj.getTTYLabel())); // stored without prefix
        baudRate.addItem(portObj.getTTYLabel());
        currentBaudIndex = baudRateKeys.size()-1;
    }

        baudRate.setSelectedIndex(currentBaudIndex);

        Constraints.constrain(this, baudRate,
                  1, GridBagConstraints.RELATIVE, 1, 1,
                  0, GridBagConstraints.WEST, 0.0, 0.0,
                  0, 0, 10, 5);
        baudRate.setFont(Constants.PROPS_RW_VALUE_FONT);
    // The listener goes on the editor component because an editable combo box takes focus in its
    // editor.
    baudRate.getEditor().getEditorComponent().
       addFocusListener(new SerialMgrContextHelpListener(app, helpList,
                                                 helpPanel,
                                                 "baud"));

    baudRateLabel.setLabelFor(baudRate);


    // TerminalType
    terminalType = new JTextField(portObj.getTerminalType(), 16);
    // terminalType is created for every device type but is laid out and labeled only for an empty
    // or "Terminal" type. Otherwise terminalTypeLabel stays null, and dialogDataExchange uses both
    // only under this same condition.
    if (devType.length() == 0 || devType.compareTo("Terminal") == 0 )
    {
        ActionString terminalTypeStr = new ActionString(resBundle, "GenPropsTerminalType");
            terminalTypeLabel = new JLabel(terminalTypeStr.getString());
        Constraints.constrain(this, terminalTypeLabel,
                  0, GridBagConstraints.RELATIVE, 1, 1,
                  0, GridBagConstraints.WEST, 0.0, 0.0,
                  0, 5, 10, 5);
            terminalTypeLabel.setForeground(Constants.PROPS_LABEL_COLOR);
            terminalTypeLabel.setFont(Constants.PROPS_LABEL_FONT);
            terminalTypeLabel.setDisplayedMnemonic(terminalTypeStr.getMnemonic());

        Constraints.constrain(this, terminalType,
                  1, GridBagConstraints.RELATIVE, 1, 1,
                  GridBagConstraints.HORIZONTAL,
                  GridBagConstraints.WEST, 1.0, 0.0,
                  0, 0, 10, 5);
        terminalType.setMinimumSize(terminalType.getPreferredSize());
        terminalType.setFont(Constants.PROPS_RW_VALUE_FONT);
        terminalType.addFocusListener(new SerialMgrContextHelpListener(app, helpList, helpPanel, "terminal"));
        terminalTypeLabel.setLabelFor(terminalType);
    }

    // for login prompt
    ActionString loginPromptStr = new ActionString(resBundle, "GenPropsLoginPrompt");
        loginPromptLabel = new JLabel(loginPromptStr.getString());
    Constraints.constrain(this, loginPromptLabel,
                  0, GridBagConstraints.RELATIVE, 1, 1,
                  0, GridBagConstraints.WEST, 0.0, 0.0,
                  0, 5, 10, 5);
        loginPromptLabel.setForeground(Constants.PROPS_LABEL_COLOR);
        loginPromptLabel.setFont(Constants.PROPS_LABEL_FONT);
        loginPromptLabel.setDisplayedMnemonic(loginPromptStr.getMnemonic());


    // The login prompt row is shown for every device type.
    loginPrompt = new JTextField(portObj.getPrompt(), 16);
    Constraints.constrain(this, loginPrompt,
    1, GridBagConstraints.RELATIVE, 1, 1,
    GridBagConstraints.HORIZONTAL,
    GridBagConstraints.WEST, 1.0, 0.0,
    0, 0, 10, 5);
    loginPrompt.setMinimumSize(loginPrompt.getPreferredSize());
    loginPrompt.setFont(Constants.PROPS_RW_VALUE_FONT);
    loginPrompt.addFocusListener(
    new SerialMgrContextHelpListener(app, helpList, helpPanel, "login"));
        loginPromptLabel.setLabelFor(loginPrompt);

    // create a vertical filler
    Constraints.constrain(this,
        new Box.Filler(new Dimension(10, 10),
                   new Dimension(10, 10),
                   new Dimension(10, 10)),
        0, GridBagConstraints.RELATIVE, 1, 0,
        GridBagConstraints.VERTICAL,
        GridBagConstraints.NORTHWEST, 0.0, 1.0,
        0, 0, 0, 0);

    originalPortObj = portObj;
    }

    /**
     * propObj must be a SerialPortData. Values are set and checked in this order: baud rate,
     * terminal type, comment, enable flag, prompt. A failed validation moves focus to its widget
     * and is rethrown, so the fields after it are not set on the object.
     */
    public void dialogDataExchange(Object propObj)
    throws SerialPortException {

        SerialPortData portObj =
        (SerialPortData) propObj;

        int index = baudRate.getSelectedIndex();

        // NOTE the index may be -1 if it was edited / i.e. not chosen
        if (index >= 0) {
            // A valid index works for baudRateKeys too, because the constructor filled both lists
            // in the same order.
            String curVal = (String) baudRateKeys.elementAt(index);

            // contains "BaudRate" i.e. not a new custom value
            if (curVal.indexOf("BaudRate") >= 0) {
                // A listed choice is stored without its prefix, so "BaudRate19200" becomes
                // "19200".
                portObj.setTTYLabel(
                    curVal.substring("BaudRate".length())
                    );
            } else {
                // A custom value appended by the constructor already lacks the prefix and is
                // stored as it is.
                portObj.setTTYLabel(curVal);
            }
        } else {
            // if it was edited .. i.e. index is -1
            portObj.setTTYLabel(baudRate.getEditor().getItem().toString());
        }

        // VALIDATE
        try {
            portObj.validateTTYLabel();
        } catch (SerialPortException ew) {
                baudRate.requestFocus();
            throw ew;
        }

        // Terminal type only applies to terminals or unspecified devices
        if (deviceType.length() == 0 || deviceType.compareTo("Terminal") == 0 ) {
        portObj.setTerminalType(
            terminalType.getText());

            // A "Terminal" device needs a non-empty terminal type. The exception argument is the
            // label text with its final character removed.
            if (deviceType.compareTo("Terminal") == 0 && portObj.getTerminalType().length() == 0 ){
            terminalType.requestFocus();
                throw new SerialPortException("EXM_SPRT_GUI_MISSING_PROPS_VALUE",
                                  terminalTypeLabel.getText().substring(0,
                                                        terminalTypeLabel.getText().length()-1));
            }

             // VALIDATE
            try {
            portObj.validateTerminalType();
        } catch (SerialPortException ew) {
                terminalType.requestFocus();
            throw ew;
        }
        }

        // An empty description is stored as a single space, not as an empty string.
        if (description.getText().length() != 0 )
        portObj.setComment(
                description.getText());
        else
        portObj.setComment(" ");

        // VALIDATE
        try {
            portObj.validateComment();
        } catch (SerialPortException ew) {
                description.requestFocus();
            throw ew;
        }

        // The enable flag is copied from the selected radio button and is not validated.
        if (enabledServiceStatus.isSelected())
        portObj.setEnable(true);
    else
        portObj.setEnable(false);

    // The prompt is stored exactly as typed, including an empty string, and then validated.
    portObj.setPrompt( loginPrompt.getText());

    // VALIDATE
    try {
            portObj.validatePrompt();
    } catch (SerialPortException ew) {
            loginPrompt.requestFocus();
        throw ew;
    }

    }

    public void dialogDataInitialize(Object propObj) {

    }

    /**
     * Gives the name of this tab's help page.
     */
    public String getHelpName() {
    return "basictab";
    }

    /**
     * This initializer runs before the constructor body even though it is written after it, as
     * every instance field initializer does. That is why the constructor can append keys here. The
     * vector holds one entry per combo item, at the same index.
     */
    private Vector baudRateKeys = new Vector();
    private final String keyPrefix = "BaudRate";

}
