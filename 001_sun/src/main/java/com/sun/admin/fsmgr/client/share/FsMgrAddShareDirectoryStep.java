package com.sun.admin.fsmgr.client.share;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.cis.common.LimitInputDocument;
import com.sun.admin.cis.common.WarningDialog;
import com.sun.admin.fsmgr.client.BrowseDialog;
import com.sun.admin.fsmgr.client.FsMgrBooleanOption;
import com.sun.admin.fsmgr.client.FsMgrResourceStrings;
import com.sun.admin.fsmgr.client.VFsMgr;
import com.sun.admin.fsmgr.common.FsMgrRemoteFile;
import com.sun.admin.fsmgr.common.FsMgrShareDataException;
import com.sun.management.viper.console.gui.wizard.VWizardCard;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * First card of the share wizard: the directory, its description and whether subdirectories are
 * shared too.
 */
public class FsMgrAddShareDirectoryStep extends VWizardCard {

    class DirectoryFieldListener implements DocumentListener {

        /**
         * Forward is allowed only while the directory field is non-empty; all three document
         * events share this check.
         */
        public void insertUpdate(DocumentEvent de) {
            boolean forwardEnabled =
                (de.getDocument().getLength() == 0) ? false : true;
            setProperty("vwp.canmoveforward",
                forwardEnabled ? "vwp.true" : "vwp.false");
        }

        public void changedUpdate(DocumentEvent de) {
            insertUpdate(de);
        }

        public void removeUpdate(DocumentEvent de) {
            insertUpdate(de);
        }
    }

    class BrowseBtnListener implements ActionListener {

        public void actionPerformed(ActionEvent event) {
            BrowseDialog browseDialog = new BrowseDialog(theApp,
                FsMgrResourceStrings.getString("browse_title"),
                directoryField);
            Dimension screenSize =
                Toolkit.getDefaultToolkit().getScreenSize();
            // Centres the dialog on screen; a 1280x1024 screen and a 400x300 dialog give a
            // location of (440, 362).
            browseDialog.setLocation(screenSize.width/2 -
                browseDialog.getSize().width/2,
                screenSize.height/2 -
                browseDialog.getSize().height/2);
            browseDialog.setVisible(true);
        }
    }

    class WarningListener implements ActionListener {

	/**
	 * Runs when the user accepts the missing-directory warning and creates the typed path through
	 * the tool's service. A failure only shows an error dialog.
	 */
	public void actionPerformed(ActionEvent ae) {
	    try {
		theApp.getFsMgr().makeDirectory(directoryField.getText());
	    } catch (AdminException e) {
		errorDlg = new ErrorDialog(theApp.getFrame(),
		    e.getLocalizedMessage());
	    }
	}
    }

    private String directory = "";
    private String description = "";
    VFsMgr theApp;
    FsMgrAddShareWizard wizard;
    FsMgrShareData shareData;
    JTextField directoryField;
    JTextField descriptionField;
    JCheckBox subdirsChk;
    JPanel stepPanel;
    ErrorDialog errorDlg;
    WarningDialog warningDlg;
    WarningListener warningListener = new WarningListener();

    public FsMgrAddShareDirectoryStep(VFsMgr theApp, FsMgrAddShareWizard wizard) {
        this.theApp = theApp;
        this.wizard = wizard;
        stepPanel = new JPanel();
        GridBagLayout g = new GridBagLayout();
        stepPanel.setLayout(g);

        FlowArea explainArea = new FlowArea(
            FsMgrResourceStrings.getString("share_wiz_dir_explain"));
        Constraints.constrain(stepPanel, explainArea, 0, 0, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
            1, 0, 5, 5, 5, 5);

	JPanel areaPanel = new JPanel();
	areaPanel.setLayout(g);
        Constraints.constrain(stepPanel, areaPanel, 0, 1, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
            1, 0, 0, 0, 0, 0);

	// build a panel with the directory label, which has the
	// browse button, its current value and the subdirs check box.
	JLabel directoryLabel = new JLabel(
	    FsMgrResourceStrings.getString("share_wiz_dir"));
        Constraints.constrain(areaPanel, directoryLabel, 0, 0, 2, 1,
            GridBagConstraints.NONE, GridBagConstraints.WEST,
            0, 0, 10, 10, 0, 10);

        directoryField = new JTextField("", 20);
        Constraints.constrain(areaPanel, directoryField, 0, 1, 1, 1,
            GridBagConstraints.NONE, GridBagConstraints.WEST,
            0, 0, 0, 10, 10, 0);
        DirectoryFieldListener directoryFieldListener =
            new DirectoryFieldListener();
        directoryField.getDocument().addDocumentListener(
            directoryFieldListener);

        JButton browseBtn = new JButton(
            FsMgrResourceStrings.getString("browse_button"));
        Constraints.constrain(areaPanel, browseBtn, 1, 1, 1, 1,
            GridBagConstraints.NONE, GridBagConstraints.WEST,
            1, 0, 0, 5, 10, 5);
        browseBtn.setEnabled(true);
        BrowseBtnListener btnListener = new BrowseBtnListener();
        browseBtn.addActionListener(btnListener);

	// build a panel with the description label and its value
	JLabel descriptionLabel = new JLabel(
	    FsMgrResourceStrings.getString("share_wiz_desc"));
        Constraints.constrain(areaPanel, descriptionLabel, 0, 2, 2, 1,
            GridBagConstraints.NONE, GridBagConstraints.WEST,
            0, 0, 0, 10, 0, 10);
	// 255 is passed as the input limit for the description field.
	LimitInputDocument description = new LimitInputDocument(255);
        descriptionField = new JTextField(description, "", 20);
        Constraints.constrain(areaPanel, descriptionField, 0, 3, 1, 1,
            GridBagConstraints.NONE, GridBagConstraints.WEST,
            0, 0, 0, 10, 10, 0);

	subdirsChk = new JCheckBox(
	    FsMgrResourceStrings.getString("share_wiz_subdirs"), true);
        Constraints.constrain(areaPanel, subdirsChk, 0, 4, 2, 1,
            GridBagConstraints.NONE, GridBagConstraints.WEST,
            0, 0, 0, 10, 0, 0);

	JPanel invisiblePanel = new JPanel();
        Constraints.constrain(stepPanel, invisiblePanel, 0, 2, 1, 1,
            GridBagConstraints.BOTH, GridBagConstraints.WEST,
            1, 1, 0, 0, 0, 0);
    }

    public void init() {
        setTitle(FsMgrResourceStrings.getString("share_wiz_dir_step"));
        setLayout(new BorderLayout());
        add(stepPanel, BorderLayout.CENTER);
    }

    public boolean isSubStep() {
        return false;
    }

    public void reset() {
    }

    // called by the wizard when this card becomes active.
    public void start() {
        super.start();
        setProperty("vwp.canmovebackward", "vwp.false");
        setProperty("vwp.finishstate", "vwp.false");
        shareData = wizard.getShareData();
	// With no share data yet, the fields reset to defaults. Otherwise they are filled from the
	// stored data, and an absent NOSUB counts as subdirectories allowed.
	if (shareData == null) {
	    subdirsChk.setSelected(true);
	    directoryField.setText("");
	    descriptionField.setText("");
	} else {
	    directoryField.setText(shareData.getPathname());
	    descriptionField.setText(shareData.getDescription());
	    FsMgrBooleanOption nosubObject = (FsMgrBooleanOption)
		shareData.getOption(FsMgrShareData.NOSUB);
	    if (nosubObject == null || !(nosubObject.getValue())) {
		subdirsChk.setSelected(true);
	    } else {
		subdirsChk.setSelected(false);
	    }
	}
	setProperty("vwp.canmoveforward",
	    (directoryField.getText().length() == 0) ? "vwp.false" : "vwp.true");
    }

    // returns true if the directory exists and is not yet shared
    // false is returned if an error occurred
    public boolean stop(boolean forward) {

        FsMgrRemoteFile shareFile = null;
	String path = null;

	path = directoryField.getText();
	// Only absolute paths are accepted; an empty field also fails here.
	if (!path.startsWith("/")) {
	    errorDlg = new ErrorDialog(theApp.getFrame(),
		FsMgrResourceStrings.getString("share_wiz_dir_err1"));
	    return false;
	}

	// Retrieve info about the directory being manipulated
	try {
	    // A null result means the path does not exist.
	    shareFile = theApp.getFsMgr().getFile(path);
	} catch (AdminException e) {
	    errorDlg = new ErrorDialog(theApp.getFrame(),
		e.getLocalizedMessage());
	    return false;
	}

	// If the directory does not exist, issue a warning whose
	// listener creates it.
	if (shareFile == null) {
	    warningDlg = new WarningDialog(theApp.getFrame(),
		    FsMgrResourceStrings.getString("warning_dlg_title"),
		    FsMgrResourceStrings.getString("MntPntDirDoesntExist"),
		    warningListener,
		    FsMgrResourceStrings.getString("ok_button"));
	    // check again whether the directory exists now
	    try {
		// The re-check finds the directory only if the warning's listener has already created it.
		// A lookup error leaves shareFile null, so the step stays put.
		shareFile = theApp.getFsMgr().getFile(path);
	    } catch (AdminException e) {
		errorDlg = new ErrorDialog(theApp.getFrame(),
		    e.getLocalizedMessage());
		}

	    // if the directory still does not exist, stay in this step
	    if (shareFile == null) {
		return false;
	    }
	}

	// Check if the path is already shared -- return error if it is
	try {
	    // A path that is shared now or at boot is refused. A failed lookup, which is how the
	    // service reports a path that is not shared, lets the path through.
	    if (theApp.getFsMgr().getShareEntry(path) != null) {
		errorDlg = new ErrorDialog(theApp.getFrame(),
		    FsMgrResourceStrings.getString("share_wiz_dir_err2"));
		return false;
	    }
	} catch (AdminException e) {
	    // lookup errors are ignored in this step
	}

	if (shareData == null) {
	    try {
		// The first pass creates the share data from the path. Later passes update the existing
		// object, so options set on other steps survive.
		shareData = new FsMgrShareData(directoryField.getText());
	    } catch (FsMgrShareDataException e) {
		errorDlg = new ErrorDialog(theApp.getFrame(), e.getLocalizedMessage());
		return false;
	    }
	} else {
	    shareData.setPathname(directoryField.getText());
	}
	shareData.setDescription(descriptionField.getText());
	try {
	    if (!subdirsChk.isSelected()) {
		// NOSUB is the inverse of the subdirectories box and is always written, either true or
		// false.
		shareData.setOption(FsMgrShareData.NOSUB, true);
	    } else {
		shareData.setOption(FsMgrShareData.NOSUB, false);
	    }
	} catch (FsMgrShareDataException e) {
	    errorDlg = new ErrorDialog(theApp.getFrame(),
		e.getLocalizedMessage());
	    return false;
	}
        wizard.setShareData(shareData);
        return true;
    }
}
