package com.sun.admin.serialmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.AdminDialog;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ProgressPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.serialmgr.common.SerialPortData;
import com.sun.admin.serialmgr.common.SerialPortException;
import com.sun.management.viper.console.VConsoleEvent;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Dialog box to modify the specified serial port config
 * Contains 2 tabs; General and Advanced
 */
public class SerialPropsDialog extends AdminDialog {
    /**
     * The five device type keys select the title comment, the command log message, the help topic
     * and the "-x device=" value. Any other non-empty value gets the "CfgPort" title and loses the
     * Advanced tab, but keeps the modify log key.
     */
    public static final String TERMINAL = "Terminal";
    public static final String MODEM_DIALIN = "ModemDialIn";
    public static final String MODEM_DIALOUT = "ModemDialOut";
    public static final String MODEM_DIALINOUT = "ModemDialInOut";
    public static final String INITIALIZE_ONLY = "InitializeOnly";

    private SerialPortData originalPortObj;	//point to the original object
    //so that we can tell if any changes were made by the user before updating the console.
    private ResourceBundle bundle; //resource bundle used for all labels in this props dialogbox
    private JTabbedPane tabPane; //tab pane
    private Vector tabPanels; //list of panels with each tab
    private Vector tabFocusListeners; //list of actions which define the tab's context help
    private VSerialMgr theApp;
    //name of CLI key to load from msgs properties file
    private String CLILogMsgKey = "CLIModifyPort";
    private String deviceType;

    //Boolean flag used to track if "apply" OK has been invoked
    private Boolean applyInProgress = new Boolean(false);
    /**
     * Constructor - initialize the dialog components
     *@param theApp instance of the application
     *@param f reference to the parent frame
     *@param portObj serial port data object
     */
    public SerialPropsDialog(VSerialMgr theApp, JFrame f, SerialPortData portObj) {
        // An empty device type means a plain modify: the "ModPort" title, both tabs, and the full
        // set of -x options in the command log.
        this(theApp, f, portObj, "");
    }

    public SerialPropsDialog(VSerialMgr theApp, JFrame f, SerialPortData portObj, String deviceType) {
        super(f, "", true);
        Dimension screenSize;
        this.theApp = theApp;
        this.deviceType = deviceType;

        //retrieve the resource bundle used for labels
        bundle = theApp.getResourceBundle();

        String titleFormat;
        Object[] args = new Object[2];
        args[0] = portObj.getPortName();
        if (deviceType.length() > 0)
            titleFormat = ResourceStrings.getString(bundle, "CfgPort");
        else
            titleFormat = ResourceStrings.getString(bundle, "ModPort");
        // For an empty or unrecognised device type, args[1] stays null and CLILogMsgKey keeps
        // "CLIModifyPort".
        if (deviceType.compareTo(TERMINAL) == 0) {
            args[1] = ResourceStrings.getString(bundle, "CommentTerminal");
            CLILogMsgKey = "CLIConfigTerminal";
        } else if (deviceType.compareTo(MODEM_DIALIN) == 0) {
            args[1] = ResourceStrings.getString(bundle, "CommentModemDialIn");
            CLILogMsgKey = "CLIConfigModemDialIn";
        } else if (deviceType.compareTo(MODEM_DIALOUT) == 0) {
            args[1] = ResourceStrings.getString(bundle, "CommentModemDialOut");
            CLILogMsgKey = "CLIConfigModemDialOut";
        } else if (deviceType.compareTo(MODEM_DIALINOUT) == 0) {
            args[1] = ResourceStrings.getString(bundle, "CommentModemDialInOut");
            CLILogMsgKey = "CLIConfigModemDialInOut";
        } else if (deviceType.compareTo(INITIALIZE_ONLY) == 0) {
            args[1] = ResourceStrings.getString(bundle, "CommentInitializeOnly");
            CLILogMsgKey = "CLIConfigInitializeOnly";
        }

        String title = MessageFormat.format(titleFormat, args);
        this.setTitle(title);

        //get reference to the info panel defined at the bottom of the dialog
        GenInfoPanel infoPnl = getInfoPanel();

        //dependency propertiy panel vector
        Vector dependencies = new Vector(19);

        //initialize the Vector used to save a list of all the tab specific info panels
        tabPanels = new Vector();

        //display tabbed pane
        tabPane = new JTabbedPane();

        //add "General" tab
        ActionString genTabName = new ActionString(bundle, "GenPropsTabName");
        // Both panels share the dependencies vector and the info panel, so help and dependency
        // updates from either tab go to the same place.
        AbstractPropsPanel pnlGen = new SerialGenPropsPanel(theApp, dependencies, infoPnl, portObj, deviceType);
        tabPane.addTab(genTabName.getString(), null, pnlGen);
        tabPanels.addElement(pnlGen);

        //add "Advanced" tab
        ActionString advTabName = new ActionString(bundle, "AdvPropsTabName");
        AbstractPropsPanel pnlAdv = new SerialAdvPropsPanel(theApp, dependencies, infoPnl, portObj, deviceType);
        tabPane.addTab(advTabName.getString(), null, pnlAdv);
        tabPanels.addElement(pnlAdv);

        // add the tabbed pane to the top portion (JPanel)
        // managed by the admin dialog
        if (deviceType.length() != 0 ) tabPane.remove(pnlAdv);
        // For any non-empty device type only the General tab is shown. pnlAdv stays in tabPanels,
        // so onApply still exchanges its data.
        getRightPanel().add("Center", tabPane);

        // add action listener for the OK button
        JButton okBtn = getOKBtn();
        // The OK action runs onApply off the event thread. The dialog closes only if onApply
        // returns normally.
        okBtn.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    //ensure that only one "ok" action can be running at once
                    //block the action from being performed more than once
                    synchronized (applyInProgress) {
                        if (applyInProgress) {
                            return;
                        } else {
                            applyInProgress = Boolean.TRUE;
                        }
                    }
                    // apply the changes on a separate thread
                    new Thread() {
                        public void run() {
                            try {
                                onApply();

                                //close the dialog
                                dispose();
                            }
                            catch (SerialPortException ex) {
                            }
                            synchronized (applyInProgress) {
                                applyInProgress = Boolean.FALSE;
                            }
                        }
                    }.start();
                }
            });
        //if authorization DENIED to modify, disable the ok button
        if (theApp.getSerialMgr().hasModifyAuthorization() == false)
            okBtn.setEnabled(false);
        //remove the "apply" button
        getbuttonPanel().remove(getApplyBtn());

        //add action listener for the cancel button
        getCancelBtn().addActionListener(
            new ActionListener() {
                // Cancel is refused while an apply is running, so the dialog cannot be disposed
                // under a running onApply.
                public void actionPerformed(ActionEvent e) {
                    //ignore cancel while an "ok" action is running
                    synchronized (applyInProgress) {
                        if (applyInProgress) {
                            return;
                        }
                    }
                    dispose();
                }
        });

        //size the dialog to its components
        this.pack();

        //using the context helps map file, define the context help for the dialog.
        //set the HelpKey (on-focus listener) associated with the entire container and all its components.
        if (deviceType.compareTo(TERMINAL) == 0)
            this.setDefaultFocusListener(new SerialMgrContextHelpListener(theApp, dependencies, infoPnl, "terminal_overview"), true);
        else if (deviceType.compareTo(MODEM_DIALIN) == 0)
            this.setDefaultFocusListener(new SerialMgrContextHelpListener(theApp, dependencies, infoPnl, "modem_in_overview"), true);
        else if (deviceType.compareTo(MODEM_DIALOUT) == 0)
            this.setDefaultFocusListener(new SerialMgrContextHelpListener(theApp, dependencies, infoPnl, "modem_out_overview"), true);
        else if (deviceType.compareTo(MODEM_DIALINOUT) == 0)
            this.setDefaultFocusListener(new SerialMgrContextHelpListener(theApp, dependencies, infoPnl, "modem_inout_overview"), true);
        else if (deviceType.compareTo(INITIALIZE_ONLY) == 0)
            this.setDefaultFocusListener(new SerialMgrContextHelpListener(theApp, dependencies, infoPnl, "initialize_only_overview"), true);
        else
            this.setDefaultFocusListener(new SerialMgrContextHelpListener(theApp, dependencies, infoPnl, "props_overview"), true);

        //define a set of FocusListeners, 1 for each tab
        tabFocusListeners = new Vector();
        // One listener per visible tab, so indexes here match tabPane indexes, not tabPanels. With
        // the Advanced tab removed there is only one.
        for (int i = 0; i < tabPane.getTabCount(); i++)	{
            AbstractPropsPanel panel = (AbstractPropsPanel)tabPane.getComponentAt(i);
            SerialMgrContextHelpListener focusLstner = new SerialMgrContextHelpListener(theApp, dependencies, infoPnl, panel.getHelpName());
            tabFocusListeners.addElement(focusLstner);
        }

        TabPaneFocusListener tabFocusListener = new TabPaneFocusListener();
        //add the focus listener to the tab pane itself, so that we can map the
        //"tab with focus" to the correct help context
        tabPane.addFocusListener(tabFocusListener);

        //add a change listener to the tab pane to insure that the right help
        //context is set regardless of tab changing
        tabPane.addChangeListener(new TabPaneChangeListener(tabFocusListener));

        //to center the dialog, recompute the height and width
        screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // This runs after pack(), because the dialog size is only known then. Example: on a
        // 1280x1024 screen a 400x300 dialog goes to (440, 362).
        this.setLocation(screenSize.width/2 - this.getSize().width / 2,
                             screenSize.height / 2 - this.getSize().height / 2);

        // save a copy of the original object
        originalPortObj = portObj;
    }

    /**
     * Focus on the tab pane itself is forwarded to the help listener of the selected tab, so the
     * info panel shows that tab's help.
     */
    class TabPaneFocusListener implements FocusListener {
        public void focusGained(final FocusEvent e) {
              //this focus occurs when we changed tabs, set the tabpane as the focused component
              tabPane.requestFocus();
            //get the  the currently selected tab and get it's corresponding action
                int idx = tabPane.getSelectedIndex();
            // Indexes into tabFocusListeners by selected tab. This relies on both lists being
            // built in the same tab order.
            FocusListener focusListener =
                      (FocusListener)tabFocusListeners.elementAt(idx);
                //now perform the focusGained action
                //of the focusListener associated with the current tab selection
                focusListener.focusGained(new FocusEvent(tabPane, FocusEvent.FOCUS_GAINED, false));
        }
        public void focusLost(final FocusEvent e) {
        }
    }


    /**
     * A tab change triggers the same help switch as focus, even when the pane does not receive
     * focus. It also pulls focus to the tab pane.
     */
    class TabPaneChangeListener implements ChangeListener {
        private FocusListener focusListener;

        public TabPaneChangeListener(FocusListener fl) {
            this.focusListener = fl;
        }

        public void stateChanged(ChangeEvent ce) {
            //call focusGained
            focusListener.focusGained(new FocusEvent(tabPane, FocusEvent.FOCUS_GAINED, false));

        }
    }

    /**
     * Set specified data fields, copy the changes to the console,
     * take only advantages of the common Content methods
     */
    public void onApply() throws SerialPortException  {

        // Edits go into a clone. The original stays untouched for the change check in setPortInfo
        // and as the old value in broadcastUpdate.
        SerialPortData portObjCopy = (SerialPortData)originalPortObj.clone();
        theApp.getTree().getCurrentContent().getDataCache();
        Content currentContent = theApp.getTree().getCurrentContent();

        // to save which dialog panel to display for error msg handling
        AbstractPropsPanel dialogPanel = null;

        //Open the progress panel so user can see the app is working
        ProgressPanel prgDialog =
            new ProgressPanel(theApp.getFrame(), 2, 30, false);

        //retreive each Panel and commit the changes
        try {
            // Each panel writes its fields into the copy in tab order. If one throws, dialogPanel
            // names it so the catch can select that tab.
            for (int i = 0; i < tabPanels.size(); i++) {
                dialogPanel = (AbstractPropsPanel)tabPanels.elementAt(i);
                dialogPanel.dialogDataExchange(portObjCopy);
            }

            boolean fits = false;
            // offerNew reports whether the edited port still belongs in the current view. If not,
            // the user confirms before the change is committed.
            if (currentContent.offerNew(portObjCopy, true)) fits = true;
            else {
                String msg = new StringBuffer("\n").append(ResourceStrings.getString(bundle, "OptionModPortFitMessage")).toString();
                // display confirm message that the object no longer fits in the current view
                int dlgChoice = JOptionPane.showConfirmDialog(null, msg + "\n\n",
                    ResourceStrings.getString(bundle, "OptionFitMessageTitle"),
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE);
                // Answering No throws with an empty message. The catch skips the error report for
                // it, and the dialog stays open.
                if (dlgChoice == JOptionPane.NO_OPTION)
                    throw new SerialPortException("");
            }

            //start message for progress dialog
            prgDialog.setTitle(ResourceStrings.getString(bundle, "ModifyPortTitle"));
            // The progress panel is shown only once the fit question is settled, so the confirm
            // dialog never appears behind it.
            prgDialog.setVisible(true);

            String message = MessageFormat.format(ResourceStrings.getString(bundle, "ModifyingPort"), new Object[] {portObjCopy.getPortName()});
            prgDialog.setText(message);

            // commit the data to the data cache
            theApp.getSerialMgr().setPortInfo(portObjCopy.getPortName(), portObjCopy,
                (!portObjCopy.isEqualTo(originalPortObj)));

            // Logged only after setPortInfo returns without throwing. The third setPortInfo
            // argument is true only when the copy differs from the original.
            WriteCommandLog(portObjCopy);

            // get the port object back from the cache so that
            // we have a live reference
            SerialPortData liveObj = theApp.getSerialMgr().getPortInfo(portObjCopy.getPortName());

            // Views are told to replace the original object with the live one read back from the
            // cache, not with the local copy.
            currentContent.broadcastUpdate(currentContent.getInstances(), originalPortObj,liveObj,false);

            currentContent.updateSortPreferences();

            // update message for the progress dialog
            message = ResourceStrings.getString(bundle, "RepaintingCurrentView");
            prgDialog.appendText(message);

            // repaint the moving contents
            currentContent.clearSelection();
            currentContent.updateInfoBar();

            // The object is only searched for and selected when it still fits the view.
            if (fits == true) currentContent.find(liveObj);

            //okay for user to see what we are doing now
            prgDialog.setVisible(false);
            // The selected tab is reset to the first one only on success. On failure the tab of
            // the failing panel stays selected.
            prgDialog.dispose();
        }
        catch(Exception e) {
            //okay for user to see what we are doing now
            prgDialog.setVisible(false);
            prgDialog.dispose();

            //check if we actually threw an error message, if not no need to report error
            if (e.getLocalizedMessage() == null || e.getLocalizedMessage().length() > 0) {
                theApp.reportErrorException(e);
            }
            //reset the tabpane to hold the error property page, if it is shown
            if (tabPane.indexOfComponent(dialogPanel) >= 0)
                tabPane.setSelectedComponent(dialogPanel);

            // Rethrown so the caller's thread skips dispose(). The empty message from a No answer
            // is passed through unchanged.
            throw new SerialPortException(e.getMessage());
        }
        //on exiting method, reset tab pane to first tab
        tabPane.setSelectedIndex(0);
    }

    /**
     * Write the equivalent command line to the console's command log
     * after the changes have been committed.
     */
    private void WriteCommandLog(SerialPortData portObj) {
        // The host in the logged command is the management server from the application context.
        String IP = theApp.getApplicationContext().getMgmtServer();
        String _CONFIG_CMD = "/usr/sadm/bin/smserialport";
        String CONFIG_CMD;
        // Device type setup logs "configure". A plain property change logs "modify".
        if (deviceType.length() > 0)
            CONFIG_CMD = _CONFIG_CMD + " configure";
        else
            CONFIG_CMD = _CONFIG_CMD + " modify";
        String hostPart = " -H " + IP;
        // Each option starts a continued line: a backslash, a newline and four spaces. Example:
        // "/usr/sadm/bin/smserialport modify -H host -- \" followed by "    -n a" on the next
        // line.
        String delimit = " \\\n    ";
        StringBuffer commandLine = new StringBuffer("");

        //add the portname
        commandLine.append(delimit);
        commandLine.append("-n " + portObj.getPortName());

        //add label
        if (portObj.getTTYLabel().length() > 0) {
            commandLine.append(delimit);
            commandLine.append("-b " + portObj.getTTYLabel());
        }
        //add comment
        if (portObj.getComment().length() > 0) {
            commandLine.append(delimit);
            // The comment and the prompt are wrapped in double quotes. The label, terminal type,
            // service program and timeout are appended unquoted.
            commandLine.append("-c \"" + portObj.getComment() + "\"");
        }

        //add prompt
        if (portObj.getPrompt().length() > 0) {
            commandLine.append(delimit);
            commandLine.append("-l \"" + portObj.getPrompt() + "\"");
        }
        //add terminal type
        if (deviceType.length() == 0 ||
                    deviceType.compareTo(TERMINAL) == 0)
        if (portObj.getTerminalType().length() > 0) {
            // The terminal type is logged only for a plain modify or the Terminal device type.
            commandLine.append(delimit);
            commandLine.append("-t " + portObj.getTerminalType());
        }
        //add service
        commandLine.append(delimit);
        commandLine.append("-x service=");
        if (portObj.isEnableSet())
           commandLine.append("y");
        else
           commandLine.append("n");


    // Device types log only "device=" with the lowercased key, e.g. "ModemDialIn" gives "-x
    // device=modemdialin". A plain modify logs each flag.
    if (deviceType.length() > 0) {
            commandLine.append(delimit);
            commandLine.append("-x device=" + deviceType.toLowerCase());
    } else {
        //add bidirectional
        commandLine.append(delimit);
        commandLine.append("-x bidirectional=");
        if (portObj.isBidirectionalSet())
           commandLine.append("y");
        else
           commandLine.append("n");

        //add ConnectOnCarrier
        commandLine.append(delimit);
        commandLine.append("-x connect_on_carrier=");
        if (portObj.isConnectOnCarrierSet())
           commandLine.append("y");
        else
           commandLine.append("n");

        //add initialize only
        commandLine.append(delimit);
        commandLine.append("-x initializeonly=");
        if (portObj.isInitializeSet())
           commandLine.append("y");
        else
           commandLine.append("n");

        //add service command line, if specified
        if (portObj.getServiceCmdLine().length() > 0) {
            commandLine.append(delimit);
            commandLine.append("-x service_program=" + portObj.getServiceCmdLine());
        }

        //add software carrier
        commandLine.append(delimit);
        commandLine.append("-x software_carrier=");
        if (portObj.isSoftwareCarrier())
           commandLine.append("y");
        else
           commandLine.append("n");
        //add timeout
        if (portObj.getTimeoutVal().length() > 0) {
            commandLine.append(delimit);
            commandLine.append("-x timeout=" + portObj.getTimeoutVal());
        }
    }
        // The message arguments are {0} the port name, {1} the server, and {2} the full command
        // line.
        Object[] msgArgs = {
             portObj.getPortName(), IP,
             CONFIG_CMD + hostPart + " --" + commandLine.toString()
        };

      //display the command used to perform this action onto the vconsole
      VConsoleEvent event =
         new VConsoleEvent(
                    theApp,
                    "vconsole.appendcommandlog",
                    MessageFormat.format(ResourceStrings.getString(bundle, CLILogMsgKey), msgArgs)
        );
      // The command is shown in the console's command log. It is not executed here.
      theApp.fireConsoleAction(event);
    }
}
