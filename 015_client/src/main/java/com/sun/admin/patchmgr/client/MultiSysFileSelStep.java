package com.sun.admin.patchmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ProgressPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.management.viper.AdminMgmtScope;
import com.sun.management.viper.ToolContext;
import com.sun.management.viper.ToolInfrastructure;
import com.sun.management.viper.VException;
import com.sun.management.viper.console.gui.deck.VDeckManager;
import com.sun.management.viper.console.gui.wizard.VWizardCard;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * This card lets a user name a file listing the hosts to be patched,
 * and verifies those hosts.
 * 
 */
public class MultiSysFileSelStep extends VWizardCard {

    VPatchMgr theApp;
    ResourceBundle bundle;

    /** 
     * The Wizard containing this Card 
     */
    private MultiSysPatchAddWiz wiz;

    /** 
     * The field into which a user types the name of the file
     */
    private JTextField fileNameField;

    /** 
     * Strings and keyboard mnemonics used for the File Name field 
     */
    private ActionString actionString;

    /** 
     * The reusable Information panel on the left side of the Wizard 
     */
    private GenInfoPanel infoPanel;

    /** 
     * The help listener for the entire page 
     */
    private PatchContextHelpListener overviewHelpListener;
    
    /**
     * The vector to place the potential host names
     */
    private Vector vHostNames = null;

    /**
     * The name of the host name file
     */
    private String hostfileName = "";

    /**
     * A progress panel
     */
    private ProgressPanel progPanel;

    /** 
     * The error message which may cause this card to go into an error state
     */
    private String fullErrorMessage = null;
    
    /** 
     * Number of Topics in the help cache 
     */
    public static final int HELP_CACHE_SIZE = 2;

    /**
     * Create a Card in the Main Wizard containing all of the GUI elements
     * needed for the step that reads the host file.
     */
    public MultiSysFileSelStep (VPatchMgr app, MultiSysPatchAddWiz w) {
        // The bundle is assigned first because setTitle and constructStep both read strings from
        // it.
        theApp = app;
        bundle = app.getResourceBundle();
        wiz = w;
        super.setTitle(ResourceStrings.getString(bundle, "mm_wiz_filename_step"));
        constructStep();
    }

    /**
     * Show the contents of this step of the Wizard.
     */
    public void constructStep() {
        setLayout(new GridBagLayout());

        // The explanation spans both columns of row 0. The label and field share row 1.
        int row = 0;
        FlowArea explain = new FlowArea(
            ResourceStrings.getString(bundle, "mm_wiz_ascii_file_explain"));
        Constraints.constrain(this, explain, 0, row, 2, 1, GridBagConstraints.HORIZONTAL,
            GridBagConstraints.WEST, 0.0, 0.0, 24, 12, 0, 0);
        row++;

        actionString = new ActionString(bundle, "mm_wiz_filename");
        JLabel fileNameLabel = new JLabel(actionString.getString());
        fileNameLabel.setDisplayedMnemonic(actionString.getMnemonic());
        Constraints.constrain(this, fileNameLabel, 0, row, 1, 1, GridBagConstraints.NONE,
            GridBagConstraints.NORTHWEST, 0.0, 0.0, 5, 12, 0, 0);

        fileNameField = new JTextField("", 20);
        // Pinning the minimum size to the preferred size keeps GridBagLayout from collapsing the
        // field.
        fileNameField.setMinimumSize(fileNameField.getPreferredSize());
        fileNameLabel.setLabelFor(fileNameField);
        Constraints.constrain(this, fileNameField, 1, row, 1, 1, GridBagConstraints.NONE,
            GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 12, 0, 0);

        fileNameField.getDocument().addDocumentListener(new FileNameFieldListener());
    }

    /**
     * Implements the method defined in our super class. This is where we load
     * the Context help listeners.
     */
    public void loadHelp() {
        // Both help listeners share one cache of HELP_CACHE_SIZE (2) topics, which is loaded after
        // both exist.
        Vector cache = new Vector(HELP_CACHE_SIZE);
        // start() dereferences infoPanel, so loadHelp must run before start().
        infoPanel = wiz.getInfoPanel();
        overviewHelpListener = new PatchContextHelpListener(
            theApp, cache, infoPanel, "add_multi_wiz_s2b_overview");

        // This listener is attached to the file name field and is not stored.
        fileNameField.addFocusListener(new PatchContextHelpListener(
            theApp, cache, infoPanel, "add_multi_wiz_s2b_file_name"));

        ContextHelpListener.loadHelp(cache);
    }

    /**
     * Implements the method defined in our super class. 
     * This is called before this card is made visible.
     */
    public void start() {
        super.start();
        // request focus to one single item in the page in order to work around
        // some weird if not incorrect AWT behaviors.
        fileNameField.requestFocus();

        // allow moving forward only if a file name has already been entered
        String filename = fileNameField.getText();

        // Nothing is restored from the wizard. The field keeps whatever text it held when the card
        // was left.
        if ((filename == null) || (filename.length() <= 0)) {
            this.setProperty("vwp.canmoveforward", "vwp.false");
        } else {
            // move forward step shall not be disabled on "start," 
            // in case the card is re-started not because of moving forward.
            this.setProperty("vwp.canmoveforward", "vwp.true");
        }
        this.setProperty("vwp.canmovebackward", "vwp.true");
        this.setProperty("vwp.finishstate", "vwp.false");

        // Register this card's help as active
        infoPanel.setFocusListener(overviewHelpListener, true);
    }

    /**
     * Implements the method defined in our super class. 
     * This method is called when the Wizard is "leaving" this card, 
     * before finalizing leaving.
     */
    public boolean stop(boolean isFwdDirection) {
        // Moving backward is always allowed and leaves the field as it is.
        if (isFwdDirection) {
            hostfileName = fileNameField.getText();
            // check this file to make sure it's valid
            if (hostfileName == null || hostfileName.length() == 0) {
                // An empty name keeps the wizard on this card.
                ErrorDialog ed = new ErrorDialog(null,
                                                 ResourceStrings.getString(
                                                 bundle,
                                                 "dl_wiz_bad_file"));
                return false;
            } 
            //create thread to do the compare
            Thread otherThread = new Thread() {
                // Parsing the file and contacting each host run on a separate thread. Every
                // failure path hides the progress panel and sends the wizard back.
                public void run() {
                    FileParser parser = new FileParser();
                    try {
                        vHostNames = parser.parse(theApp, hostfileName);
                    } catch (final Exception ex) {
                        //ensure you pop up the error from the event thread..
                        try {
                            // Exceptions thrown by invokeAndWait itself are ignored. The return
                            // ends the thread without checking any hosts.
                            SwingUtilities.invokeAndWait(new Runnable() {
                                public void run() {
                                    wiz.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                                    progPanel.setVisible(false);
                                    progPanel.dispose();
                                    wiz.moveBackward();
                                    theApp.reportErrorException(ex);
                                }
                            });
                        } catch (Exception e) {}
                        return;
                    }
                    wiz.setMMWMachineList(vHostNames);
                    // An empty or missing host list is handled as an error, and the wizard moves
                    // back.
                    if(vHostNames == null || vHostNames.size() == 0)
                    {
                        try{
                            SwingUtilities.invokeAndWait(new Runnable() {
                                public void run() {
                                    wiz.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                                    progPanel.setVisible(false);
                                    progPanel.dispose();
                                    wiz.moveBackward();
                                    ErrorDialog ed = new ErrorDialog(null,
                                                 ResourceStrings.getString(
                                                 bundle,
                                                 "mm_wiz_empty_file"));
                                }
                            });
                        } catch (Exception ex) {}
                        return;
                    } 
                    //compare every host against the first one that can be used as template
                    SystemComparator syscomp = null;
                    syscomp = new SystemComparator(theApp, bundle);  
                    fullErrorMessage = null;

                    ToolInfrastructure infra = theApp.getToolInfrastructure();
                    //tool context is used when creating scope nodes
                    ToolContext ctx = 
                        theApp.getApplicationContext().getToolContext();

                    // This flag stays 1 until one host connects and passes setTemplate. That host
                    // becomes the template, and later hosts are compared against it. For example,
                    // if h1 fails to connect and h2 succeeds, h3 is compared to h2.
                    int firstTime = 1;
                    for(int i = 0; 
                        i < vHostNames.size(); 
                        i++) 
                    {
                        //check this host
                        String hostname = 
                            (String) vHostNames.elementAt(i);
                        String errorMessage = null;
                        ServiceWrapper sw = null; //null is ok
                        
                        //create scope node here...
                        AdminMgmtScope scope = null;
                        try {
                            // Each host gets a scope named "mgmtScope" plus the host name, for
                            // example "mgmtScopeh1".
                            scope = new AdminMgmtScope(
                            "file", 
                            "mgmtScope" + hostname, 
                            hostname, 
                            hostname);
                            if (scope != null) {
                                ApplicationContext appctx = new ApplicationContext(
                                    theApp, ctx, scope);
                                try {
                                    // A connection failure is recorded as a per-host message. A
                                    // host with a message skips the template step.
                                    sw = appctx.getServiceWrapper(infra);
                                } catch (AdminException ex) {
                                    Object[] args = {
                                        hostname
                                    };
                                    errorMessage = MessageFormat.format(
                                    ResourceStrings.getString(bundle, "er_host_not_connect"), 
                                    args);
                                }
                            }
                        } catch (VException v) {
                            // A host whose scope cannot be created is recorded and skipped. It
                            // never becomes the template.
                            errorMessage = v.getLocalizedMessage();
                            if (fullErrorMessage == null) {
                                fullErrorMessage = errorMessage;
                            } else {
                                // Messages are joined with newlines, giving one line for each
                                // failing host.
                                fullErrorMessage += "\n" + errorMessage;
                            }
                            continue;
                        }
                        if(errorMessage == null) {
                            if(firstTime == 1) {
                                errorMessage = syscomp.setTemplate(
                                    hostname, 
                                    sw);
                            } else {
                                errorMessage = syscomp.compareToTemplate(
                                    hostname, 
                                    sw);
                            }
                        }
                        if(errorMessage != null) {
                            if(fullErrorMessage == null ) {
                                fullErrorMessage = errorMessage;
                            } else {
                                fullErrorMessage += "\n" + errorMessage;
                            }
                        } else {
                            firstTime = 0;
                        }    
                    } //end for loop to go through each host...
                    // If any host failed, the wizard moves back and all the messages are shown
                    // together in one dialog.
                    if(fullErrorMessage != null) {
                        try {
                            SwingUtilities.invokeAndWait(new Runnable() {
                                public void run() {
                                    wiz.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                                    progPanel.setVisible(false);
                                    progPanel.dispose();
                                    wiz.moveBackward();
                                    ErrorDialog ed = new ErrorDialog(null, fullErrorMessage);
                                }
                            });
                        } catch (Exception ex) {}
                    } else {
                    //turn off the progress panel as done with everything
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                    wiz.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    // This runs on the event thread when every host passed the checks.
                    progPanel.setVisible(false);
                    progPanel.dispose();
                        }
                    });
                    }
                }
            }; //end of new Thread object
            
            // The progress panel must exist before the thread starts, because the thread's failure
            // paths hide and dispose it.
            wiz.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            progPanel = new ProgressPanel(theApp.getFrame(), 2, 30, false);
            progPanel.setTitle(ResourceStrings.getString(bundle, "VerifyTitle"));
            progPanel.setText(ResourceStrings.getString(bundle, "VerifyingHosts"));
            progPanel.setVisible(true);                    
            // stop() does not wait for the thread. The wizard moves forward at once, and a failure
            // found later calls moveBackward.
            otherThread.start();        
            //set the info on the wizard for next cards
            wiz.setMMWMachineList(vHostNames);
            wiz.setMMWTextFilename(hostfileName);
            VDeckManager manager = this.getManager();
            // From this card, the next card is always "patchLocCard".
            manager.setNext(getManager().getCurrent(), "patchLocCard");
            return true;
        } else {
            // we are moving backwards
            return true;
        }
    }

    /**
     * Implements the method defined in our super class. This is called to
     * identify whether this is a substep. By default a card returns false.
     */
    public boolean isSubStep() {
        return false;
    }
    
    public void reset() {
    }

    /**
     * Keeps track of entries in the File Name field and enables or disables
     * the Move Forward button
     */
    class FileNameFieldListener implements DocumentListener {

        /**
         * All three document events end up here, so Next follows whether the field is empty.
         */
        public void insertUpdate(DocumentEvent e) {
            String filename = fileNameField.getText();
            if(filename == null || filename.length() <= 0) {
                setProperty("vwp.canmoveforward", "vwp.false");
            } else {
                setProperty("vwp.canmoveforward", "vwp.true");
            }
        }

        public void changedUpdate(DocumentEvent e) {
            insertUpdate(e);
        }

        public void removeUpdate(DocumentEvent e) {
            insertUpdate(e);
        }
    }
}
