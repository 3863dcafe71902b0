/*
 * Builds and runs the non-modal dialog that edits the log settings. The constructor calls
 * theApp.waitOn(), attaches context help to the dialog's info panel, routes both buttons through
 * one BtnListener, and puts a LogSettingsPanel in the right-hand area. doOK checks the panel's
 * fields, asks the panel to push the settings, and closes only if that succeeds; on a failed check
 * or an AdminException it reports the error and leaves the dialog open. Both doOK and doCancel end
 * with theApp.waitOff().
 */
package com.sun.admin.logviewer.client;

import com.sun.admin.cis.common.AdminDialog;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.logviewer.common.LogViewerException;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;

public class LogSettings extends AdminDialog {
    public static final int HELP_CACHE_SIZE = 2;

    // infoPanel is for the context help
    GenInfoPanel infoPanel;

    Vector helpCache;

    LogContextHelpListener helpListener;

    VLogViewer theApp;

    ResourceBundle bundle;

    LogSettingsPanel logPanel;

    JButton okBtn;

    JButton cancelBtn;

    GridBagConstraints gbc = new GridBagConstraints();

    public LogSettings(VLogViewer parent) {
	// The title is a single space here and is replaced just below, once the resource bundle has
	// been fetched from the parent.
	super(parent.getFrame(), " ", false);
	theApp = parent;
	bundle = theApp.getResourceBundle();
	setTitle(ResourceStrings.getString(bundle, "main_title"));
	theApp.waitOn();
	//
	// Add the Info Panel stuff.
	//
	infoPanel = getInfoPanel();
	helpCache = new Vector(HELP_CACHE_SIZE);
	helpListener = new LogContextHelpListener(theApp,
						  helpCache, infoPanel,
						  "lm_ctx_dlg_settings_overview");
	// The info panel shows the overview help topic when it gains focus.
	infoPanel.setFocusListener(helpListener, true);

	//
	// Add the Buttons.
	//
	okBtn = getOKBtn();
	okBtn.addActionListener(new BtnListener());

	cancelBtn = getCancelBtn();
	cancelBtn.addActionListener(new BtnListener());

	//
	// Add the data panel.
	// 
	logPanel = new LogSettingsPanel(theApp, this);
	getRightPanel().add("Center", logPanel);

	//
	// Pack and center the window.
	//
	pack();
	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	// Centers the dialog on the screen after pack() fixes its size, e.g. 400x300 on 1280x1024
	// gives the location (440, 362).
	setLocation(screenSize.width / 2 - getSize().width / 2,
		    screenSize.height / 2 - getSize().height / 2);
    }

    public void doOK() {
	//
	// Validate the Panel before updating the data on the server...
	//
	if (!logPanel.areFieldsOK()) {
	    LogViewerException ex = new LogViewerException("EXM_LV_GUI_BAD_SETTINGS");
	    theApp.reportErrorException(ex);
	} else {
	    try {
		// Update the server.
		logPanel.updateSettings();
		// Closes the dialog only after updateSettings returns without throwing.
		doCancel();
	    } catch (AdminException ex) {
		theApp.reportErrorException(ex);
	    }
	}
	theApp.waitOff();
    }

    public void doCancel() {
	dispose();
	theApp.waitOff();
    }

    public LogSettingsPanel getPanel() {
	return logPanel;
    }

    class BtnListener implements ActionListener {
	public void actionPerformed(ActionEvent event) {
	    // One listener class serves both buttons, so it checks the event source.
	    if (event.getSource() == okBtn) {
		doOK();
	    } else if (event.getSource() == cancelBtn) {
		doCancel();
	    }
	}
    }
}
