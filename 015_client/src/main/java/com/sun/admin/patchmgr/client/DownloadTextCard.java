package com.sun.admin.patchmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.patchmgr.common.PatchException;
import com.sun.management.viper.console.gui.deck.VDeckManager;
import com.sun.management.viper.console.gui.wizard.VWizardCard;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.FocusListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * This card lets a user select a file from which to get Patch IDs
 * for the download wizard.
 */
public class DownloadTextCard extends VWizardCard {
    VPatchMgr theApp;
    ResourceBundle bundle;

    /** The Wizard containing this Card */
    private DownloadPatchWizard wiz;

    /** The field into which a user types the name of a file */
    private JTextField fileNameField;

    /** Strings and keyboard mnemonics used for the File Name field */
    private ActionString actionString;

    /** The reusable Information panel on the left side of the Wizard */
    private GenInfoPanel infoPanel;

    /** The help listener for the entire page */
    private PatchContextHelpListener overviewHelpListener;

    /** Number of Topics in the help cache */
    public static final int HELP_CACHE_SIZE = 2;

    /** The help topics for this page */
    private static final String
        DOWNLOAD_STEP2b_OVERVIEW   = "download_wiz_s2_file",
        DOWNLOAD_STEP2b_TEXT       = "download_wiz_s2b_text";

    /**
     * Create a Card in the Download Wizard containing all the GUI elements
     * needed for the step that reads patch IDs from a file
     */
    public DownloadTextCard (VPatchMgr app, DownloadPatchWizard w) {
        // The bundle is assigned first because both setTitle and constructStep read their strings
        // from it.
        theApp = app;
        bundle = app.getResourceBundle();
        wiz = w;
        super.setTitle(ResourceStrings.getString(bundle, "download_filename_step"));
        constructStep();
    }

    /**
     * Show the contents of this step of the Wizard.
     */
    private void constructStep() {
        setLayout(new GridBagLayout());

        FlowArea explain = new FlowArea(
            ResourceStrings.getString(bundle, "dl_wiz_ascii_file_explain"));
        Constraints.constrain(this, explain, 0, 0, 2, 1, GridBagConstraints.HORIZONTAL,
            GridBagConstraints.WEST, 0.0, 0.0, 24, 12, 0, 0);

        actionString = new ActionString(bundle, "dl_wiz_filename");
        JLabel fileNameLabel = new JLabel(actionString.getString());
        fileNameLabel.setDisplayedMnemonic(actionString.getMnemonic());
        Constraints.constrain(this, fileNameLabel, 0, 1, 1, 1, GridBagConstraints.NONE,
            GridBagConstraints.NORTHWEST, 0.0, 0.0, 5, 12, 0, 0);

        // Setting the minimum size to the preferred size (20 columns) stops GridBagLayout from
        // shrinking the field to almost nothing when the card is narrow.
        fileNameField = new JTextField("", 20);
        fileNameField.setMinimumSize(fileNameField.getPreferredSize());
        fileNameLabel.setLabelFor(fileNameField);
        Constraints.constrain(this, fileNameField, 1, 1, 1, 1, GridBagConstraints.NONE,
            GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 12, 0, 0);

        // Whenever the text changes, the listener enables or disables Next, so Next can only be
        // used while the field is non-empty.
        fileNameField.getDocument().addDocumentListener(new FileNameFieldListener());
    }

    /**
     * Implements the method defined in our super class. This is where we load
     * the Context help listeners.
     */
    public void loadHelp() {
        // Both listeners are given the same cache, which is sized for HELP_CACHE_SIZE (2) topics.
        // ContextHelpListener.loadHelp runs only after both have been created with it.
        Vector cache = new Vector(HELP_CACHE_SIZE);
        // start() uses infoPanel, so loadHelp must run before start().
        infoPanel = wiz.getInfoPanel();
        overviewHelpListener = new PatchContextHelpListener(theApp, cache, infoPanel,
            DOWNLOAD_STEP2b_OVERVIEW);

        FocusListener fl = new PatchContextHelpListener(theApp, cache, infoPanel,
            DOWNLOAD_STEP2b_TEXT);

        fileNameField.addFocusListener(fl);

        ContextHelpListener.loadHelp(cache);
    }

    /**
     * Implements the method defined in our super class. This is called before
     * this card is made visible.
     */
    public void start() {
        super.start();
        // request focus to one single item in the page in order to work around
        // some weird if not incorrect AWT behaviors.
        fileNameField.requestFocus();

        // restore settings saved previously by this card
        String filename = wiz.getTextFilename();

        // If no file name was saved, Next stays disabled until the user types something.
        if ((filename == null) || (filename.length() == 0)) {
            this.setProperty("vwp.canmoveforward", "vwp.false");
        } else {
            // A name saved by an earlier forward move is restored into the field, so returning to
            // this card keeps the previous choice.
            fileNameField.setText(filename);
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
     * Implements the method defined in our super class. This method is called
     * when the Wizard is "leaving" this card, before finalizing leaving.
     */
    public boolean stop(boolean isFwdDirection) {
        // Moving backward is never blocked. The field is cleared, but the wizard keeps the last
        // accepted name, and start() puts it back.
        if (!isFwdDirection) {
            fileNameField.setText("");
            return true;
        } else {
            // we are moving to next screen

            String filename = fileNameField.getText();
            Vector vPatchIDs;
            // check this file to make sure it's valid
            if (filename == null || filename.length() == 0) {
                // Returning false keeps the wizard on this card.
                ErrorDialog ed = new ErrorDialog(null,
                                                 ResourceStrings.getString(bundle,
                                                 "dl_wiz_bad_filename"));
                return false;
            } else {
                // try to parse the file
                FileParser parser = new FileParser();
                try {
                    vPatchIDs = parser.parsePatchFile(theApp, filename);
                } catch (PatchException e) {
                    // The parser's own localized message is shown as it is, and the card stays
                    // put.
                    ErrorDialog ed = new ErrorDialog(null,
                                                e.getLocalizedMessage());

                    return false;
                }
                // A file that parses but yields no patch IDs is rejected in the same way as an
                // unreadable one.
                if (vPatchIDs == null || vPatchIDs.size() == 0) {
                    ErrorDialog ed = new ErrorDialog(null,
                                                ResourceStrings.getString(bundle,
                                                "dl_wiz_bad_file"));
                    return false;
                }
            }

            // The wizard state is updated only after every check has passed, so a rejected file
            // never replaces a list that was already accepted.
            wiz.setTextFilename(filename);
            wiz.setPatchIDList(vPatchIDs);
            VDeckManager manager = this.getManager();
            // From this card, the next card is always "downloaddircard".
            manager.setNext(getManager().getCurrent(), "downloaddircard");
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

    /**
     * There is no per-card state to clear.
     */
    public void reset() {
    }

    /* Keeps track of entries in the File Name field and enables or disables
     * the Next button
     */
    class FileNameFieldListener implements DocumentListener {
        /**
         * All three document events end up here, so any edit re-checks whether the field is empty.
         */
        public void insertUpdate(DocumentEvent e) {
            String filename = fileNameField.getText();
            if (filename == null || filename.length() <= 0) {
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
