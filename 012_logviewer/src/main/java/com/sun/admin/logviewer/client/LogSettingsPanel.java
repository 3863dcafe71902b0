/*
 * Lays out the settings form: a log directory field, a maximum file size, a count of backup files
 * to keep, and a syslog check box. Each of the four inputs gets its own LogContextHelpListener;
 * all four share one help cache and the owning dialog's info panel. Edits to the three text fields
 * call setOKEnabled, which turns the dialog's OK button on or off. initFields loads the current
 * values from theApp at the end of construction. LogSettings.doOK calls areFieldsOK and then
 * updateSettings, which hands the owning dialog to theApp.setProps.
 */
package com.sun.admin.logviewer.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.AdminDialog;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.cis.common.WholeNumField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class LogSettingsPanel extends JPanel implements DocumentListener {
    /**
     * Initial capacity of helpCache, which is shared by the four help listeners created in the
     * constructor.
     */
    public static final int HELP_CACHE_SIZE = 4;

    VLogViewer theApp;

    ResourceBundle bundle;

    // infoPanel is for the context help
    GenInfoPanel infoPanel;

    Vector helpCache;

    LogContextHelpListener helpListener;

    private ActionString actionString;

    // UI components.
    private JTextField fileField;

    private JCheckBox sysLogChk;

    private WholeNumField fileSizeField;

    private WholeNumField numFilesField;

    // for the escKey
    LogSettings logSettings;

    public LogSettingsPanel(VLogViewer main,
			    LogSettings logSettings) {
	theApp = main;
	this.logSettings = logSettings;
	// LogSettings extends AdminDialog, so the cast always succeeds; it is needed to reach
	// getInfoPanel.
	AdminDialog dialog = (AdminDialog) logSettings;
	bundle = theApp.getResourceBundle();

	GridBagConstraints gbc = new GridBagConstraints();
	JPanel mainPanel = new JPanel();
	mainPanel.setLayout(new GridBagLayout());

	JPanel topPanel = new JPanel();
	topPanel.setLayout(new GridBagLayout());
	topPanel.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getString(bundle, "top_log_lbl")));

	JPanel specifyPanel = new JPanel();
	specifyPanel.setLayout(new GridBagLayout());
	String specifyText = ResourceStrings.getString(bundle, "specify_lbl");

	Constraints.constrain(specifyPanel, new FlowArea(specifyText),
			      0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
			      GridBagConstraints.WEST, 1.0, 0.0,
			      6, 6, 6, 6);

	Constraints.constrain(topPanel, specifyPanel, 0, 0, 1, 1,
			      GridBagConstraints.HORIZONTAL,
			      GridBagConstraints.WEST,
			      1.0, 0.0,
			      0, 0, 0, 0);

	JPanel dirPanel = new JPanel();
	dirPanel.setLayout(new GridBagLayout());

	// add the label...
	Constraints.constrain(dirPanel,
			      new JLabel(ResourceStrings.getString(bundle, "dir_name_lbl")),
			      0, 0, 1, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST,
			      0.0, 0.0,
			      0, 6, 6, 6);

	// add the text field
	fileField = new JTextField("/var/sadm/wbem/log/", 20);
	// Without this, GridBagLayout may shrink the field to nearly nothing when the dialog is short
	// of room, because it falls back to minimum sizes.
	fileField.setMinimumSize(fileField.getPreferredSize());
	fileField.getDocument().addDocumentListener(this);
	// add context sensitive help to the file name field
	infoPanel = dialog.getInfoPanel();
	helpCache = new Vector(HELP_CACHE_SIZE);
	// helpListener is reassigned for each input, so the field keeps only the last one; the earlier
	// ones stay registered through addHelpListener.
	helpListener = new LogContextHelpListener(theApp,
						  helpCache, infoPanel,
						  "lm_ctx_dlg_settings_directory");
	theApp.addHelpListener(helpListener, fileField);

	Constraints.constrain(dirPanel, fileField, 1, 0, 1, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST,
			      1.0, 0.0,
			      0, 0, 6, 6);


	Constraints.constrain(topPanel, dirPanel, 0, 1, 1, 1,
			      GridBagConstraints.HORIZONTAL,
			      GridBagConstraints.WEST,
			      1.0, 0.0,
			      0, 0, 0, 0);

	// add to topPanel
	JPanel sizePanel = new JPanel();
	sizePanel.setLayout(new GridBagLayout());
	// add the label...
	Constraints.constrain(sizePanel,
			      new JLabel(ResourceStrings.getString(bundle, "max_file_size")),
			      0, 0, 1, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST,
			      0.0, 0.0,
			      0, 6, 6, 6);

	// add the text field
	fileSizeField = new WholeNumField(-1, 2, 2);
	// Every size or count edit re-runs setOKEnabled, so the OK state follows what is typed.
	fileSizeField.getDocument().addDocumentListener(this);
	helpListener = new LogContextHelpListener(theApp,
						  helpCache, infoPanel,
						  "lm_ctx_dlg_settings_maxsize");
	theApp.addHelpListener(helpListener, fileSizeField);
	fileSizeField.setHorizontalAlignment(SwingConstants.RIGHT);
	Constraints.constrain(sizePanel,  fileSizeField, 1, 0, 1, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST,
			      0.0, 0.0,
			      0, 0, 6, 6);


	// add the label...
	Constraints.constrain(sizePanel,
			      new JLabel(ResourceStrings.getString(bundle, "megabytes")),
			      2, 0, 1, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST,
			      1.0, 0.0,
			      0, 0, 6, 6);
	Constraints.constrain(topPanel, sizePanel, 0, 2, 1, 1,
			      GridBagConstraints.HORIZONTAL,
			      GridBagConstraints.WEST,
			      1.0, 0.0,
			      0, 0, 0, 0);
	Constraints.constrain(mainPanel, topPanel, 0, 0, 1, 1,
			      GridBagConstraints.HORIZONTAL,
			      GridBagConstraints.WEST,
			      1.0, 0.0,
			      0, 0, 0, 0);

	// the bottom...
	JPanel bottomPanel = new JPanel();
	bottomPanel.setLayout(new GridBagLayout());
	bottomPanel.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getString(bundle, "bot_log_lbl")));

	JPanel backUpPanel = new JPanel();
	backUpPanel.setLayout(new GridBagLayout());
	String backUpText = ResourceStrings.getString(bundle, "back_up_lbl");

	Constraints.constrain(backUpPanel, new FlowArea(backUpText),
			      0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
			      GridBagConstraints.WEST, 1.0, 0.0,
			      6, 6, 6, 6);

	Constraints.constrain(bottomPanel, backUpPanel, 0, 0, 1, 1,
			      GridBagConstraints.HORIZONTAL,
			      GridBagConstraints.WEST,
			      1.0, 0.0,
			      0, 0, 0, 0);

	JPanel keepPanel = new JPanel();
	keepPanel.setLayout(new GridBagLayout());
	// add the label...
	Constraints.constrain(keepPanel,
			      new JLabel(ResourceStrings.getString(bundle, "keep_lbl")),
			      0, 0, 1, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST,
			      0.0, 0.0,
			      0, 6, 6, 6);

	// add the text field
	numFilesField = new WholeNumField(-1, 2, 10);
	numFilesField.getDocument().addDocumentListener(this);
	helpListener = new LogContextHelpListener(theApp,
						  helpCache, infoPanel,
						  "lm_ctx_dlg_settings_backup");
	theApp.addHelpListener(helpListener, numFilesField);
	numFilesField.setHorizontalAlignment(SwingConstants.RIGHT);

	Constraints.constrain(keepPanel, numFilesField, 1, 0, 1, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST,
			      0.0, 0.0,
			      0, 0, 6, 6);


	// add the label...
	Constraints.constrain(keepPanel,
			      new JLabel(ResourceStrings.getString(bundle, "back_log_file_lbl")),
			      2, 0, 1, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST,
			      1.0, 0.0,
			      0, 0, 6, 6);

	Constraints.constrain(bottomPanel, keepPanel, 0, 1, 1, 1,
			      GridBagConstraints.HORIZONTAL,
			      GridBagConstraints.WEST,
			      1.0, 0.0,
			      0, 0, 0, 0);

	Constraints.constrain(mainPanel, bottomPanel, 0, 1, 1, 1,
			      GridBagConstraints.HORIZONTAL,
			      GridBagConstraints.WEST,
			      1.0, 0.0,
			      0, 0, 0, 0);

	JPanel sysLogPanel = new JPanel();
	sysLogPanel.setLayout(new GridBagLayout());
	sysLogChk = new JCheckBox(ResourceStrings.getString(bundle, "sys_log_lbl"));
	helpListener = new LogContextHelpListener(theApp,
						  helpCache, infoPanel,
						  "lm_ctx_dlg_settings_enable");
	theApp.addHelpListener(helpListener, sysLogChk);

	Constraints.constrain(sysLogPanel, sysLogChk, 0, 0, 1, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST,
			      1.0, 0.0,
			      12,12,12,6);


	// Only this row has vertical weight and BOTH fill, so it takes any extra height and the titled
	// groups above stay packed at the top.
	Constraints.constrain(mainPanel, sysLogPanel, 0, 2, 1, 1,
			      GridBagConstraints.BOTH,
			      GridBagConstraints.WEST,
			      1.0, 1.0,
			      0, 0, 0, 0);

	// Now add the main panel....
	setLayout(new GridBagLayout());
	Constraints.constrain(this, mainPanel, 0, 0, 1, 1,
			      GridBagConstraints.BOTH,
			      GridBagConstraints.WEST,
			      1.0, 1.0,
			      0, 0, 0, 0);

	// Fires doCancel when Escape is released (the true argument) anywhere in the focused window,
	// not just in this panel.
	registerKeyboardAction(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    logSettings.doCancel();
		}
	    },
	    KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true),
	    JComponent.WHEN_IN_FOCUSED_WINDOW);

	// Initialize the settings...
	initFields();
    }

    public void updateSettings()
	throws AdminException {
	try {
	    // The whole dialog is passed, not this panel; theApp reaches the values through the
	    // dialog.
	    theApp.setProps(logSettings);
	} catch (AdminException ex) {
	    // The exception is rethrown unchanged so doOK can report it and keep the dialog open.
	    throw ex;
	}
    }

    public boolean areFieldsOK() {
	boolean ok = true;
	// This only rejects zero. Negative values are caught earlier by setOKEnabled, which keeps OK
	// disabled. For example, a file size of 0 returns false here, and doOK then reports
	// EXM_LV_GUI_BAD_SETTINGS.
	if ((numFilesField.getValue() == 0) ||
	    (fileSizeField.getValue() == 0)) {
	    ok = false;
	}
	return ok;
    }

    public void initFields() {
	fileField.setText(theApp.getPathLogFile());
	fileSizeField.setValue(theApp.getLogFileSize());
	numFilesField.setValue(theApp.getNumLogFiles());
	// The box starts checked and is cleared only when getSwitch returns exactly "off"; "on", "OFF"
	// or any other string leaves it checked.
	sysLogChk.setSelected(true);
	if (theApp.getSwitch().equals("off")) {
	    sysLogChk.setSelected(false);
	}
    }

    protected String getFileName() {
	String value = null;
	// Trimming makes a path of only blanks count as empty in setOKEnabled.
	value = fileField.getText().trim();
	return value;
    }

    protected int getFileSize() {
	int value = 0;
	value = fileSizeField.getValue();
	return value;
    }

    protected int getNumFiles() {
	int value = 1;
	value = numFilesField.getValue();
	return value;
    }

    /**
     * These are the same two words that initFields compares against getSwitch, so a saved value
     * reads back as the same check box state.
     */
    protected String getSysLogValue() {
	String on = new String("on");
	String off = new String("off");
	if (sysLogChk.isSelected()) {
	    return on;
	} else {
	    return off;
	}
    }

    /**
     * Called when a change has occured in the document.
     */
    public void changedUpdate(DocumentEvent e) {
	// All three document events go to the same check, so any insert, removal or attribute change
	// in a watched field re-evaluates OK.
	setOKEnabled();
    }

    /**
     * Called when a change has occured in the document.
     */
    public void insertUpdate(DocumentEvent e) {
	setOKEnabled();
    }

    /**
     * Called when a change has occured in the document.
     */
    public void removeUpdate(DocumentEvent e) {
	setOKEnabled();
    }

    /**
     * OK is enabled only when the path is non-empty, both numbers are zero or more, and the viewer
     * has write authorization. For example, the path "/var/log/" with size 5 and files -1 disables
     * OK. A value of 0 passes here but is refused by areFieldsOK on click.
     */
    protected void setOKEnabled() {
	boolean enabled = true;
	if ( (getFileName().length() == 0) ||
	     (getFileSize() < 0) || (getNumFiles() < 0) ) {
	    enabled = false;
	}
	// The authorization check runs even when the fields are valid, so a user without write rights
	// can never enable OK.
	if (!theApp.getLogViewer().hasWriteAuthorization()) {
	    enabled = false;
	}
	logSettings.getOKBtn().setEnabled(enabled);
    }
}
