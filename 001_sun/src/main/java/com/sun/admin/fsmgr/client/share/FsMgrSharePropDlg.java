package com.sun.admin.fsmgr.client.share;

import com.sun.admin.cis.common.AdminDialog;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.fsmgr.client.FsMgrHelpListener;
import com.sun.admin.fsmgr.client.FsMgrResourceStrings;
import com.sun.admin.fsmgr.client.FsMgrTabPaneChangeListener;
import com.sun.admin.fsmgr.client.FsMgrTabPaneFocusListener;
import com.sun.admin.fsmgr.client.VFsMgr;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This class describes what comes up in the share properties dialog
 * box that comes up when an already shared entry is selected and
 * properties is hit.
 */
public class FsMgrSharePropDlg extends AdminDialog {

    // App ref
    VFsMgr theApp;
    /**
     * Holds this dialog so the inner listeners and the tabs constructed below can refer to it; it
     * must be set before the tabs are created.
     */
    FsMgrSharePropDlg sharePropDlg;
    // Resource bundle reference.
    ResourceBundle bundle;

    /**
     * Set to TRUE by the OK listener and back to FALSE by its worker thread; a second OK or a
     * Cancel is ignored while it is TRUE.
     */
    Boolean applyInProgress = new Boolean(false);
    private final Object applyLock = new Object();

    // Dialog title
    private static final String DIALOG_TITLE =
	FsMgrResourceStrings.getString("share_prop_title");

    // context help on overview
    private static final String OVERVIEW_HELP =
	new String("fs_ctx_dlg_shareprop_overview");

    /**
     * The cache entry this dialog edits; its status decides the initial at-boot check box.
     */
    private ShareCacheEntry cacheEntry;

    /**
     * Copy of the share data that the tabs edit through getShareData(); oldShareData stays as
     * loaded, and both are passed to UpdateAction on OK.
     */
    FsMgrShareData newShareData;
    FsMgrShareData oldShareData;
    
    private boolean clone;

    // The different tabbed panes
    protected FsMgrSharePropGenTab genTab;
    protected FsMgrSharePropAccessTab accessTab;
    protected FsMgrSharePropAdvAccessTab advAccessTab;
    protected FsMgrSharePropAdvancedTab advancedTab;

    /**
     * Constructor
     * @param app the app we are part of
     */
    public FsMgrSharePropDlg(VFsMgr app, ShareCacheEntry sce, boolean clone) {

        // Non-modal, with an empty title that is replaced once the pathname is known.
        super(app.getFrame(), "", false);

        theApp = app;
        bundle = app.getResourceBundle();
        cacheEntry = sce;
        this.clone = clone;
	oldShareData = sce.getShareData();
        
        setTitle(DIALOG_TITLE + " " + sce.getPathname());
        // Must come before the tabs are constructed, because they receive sharePropDlg and the
        // general tab calls getShareData() in its constructor, so newShareData must already be
        // cloned by then.
        sharePropDlg = this;

	// clone the share data
	newShareData = (FsMgrShareData)sce.getShareData().clone();

        // Set up the ok button.
        AbstractButton btn = getOKBtn();
        btn.setText(FsMgrResourceStrings.getString("ok_button"));
        // Without write authorization OK stays disabled; Cancel is still wired so the dialog can
        // be viewed and closed.
        if (app.getFsMgr().hasWriteAuthorization()) {
            btn.setEnabled(true);
        } else {
            btn.setEnabled(false);
        }
        btn.addActionListener(new OKBtnListener());

        // Set up the cancel button.
        btn = getCancelBtn();
        btn.setText(FsMgrResourceStrings.getString("cancel_button"));
        btn.addActionListener(new CancelBtnListener());

        // set up tabbed pane
        JTabbedPane tp = new JTabbedPane();
        // The same change listener is handed to the focus listener so both act on one tab state.
        FsMgrTabPaneChangeListener c = new FsMgrTabPaneChangeListener();
        tp.addChangeListener(c);
        tp.addFocusListener(new FsMgrTabPaneFocusListener(c));

        // General tab
        genTab = new FsMgrSharePropGenTab(app, sharePropDlg);
        tp.addTab(FsMgrResourceStrings.getString("share_prop_gen"),
                  genTab);

	// Access tab
        accessTab = new FsMgrSharePropAccessTab(app, sharePropDlg);
	tp.addTab(FsMgrResourceStrings.getString("share_prop_access"),
		  accessTab);

        // Advanced Access tab
        advAccessTab = new FsMgrSharePropAdvAccessTab(app, sharePropDlg);
	tp.addTab(FsMgrResourceStrings.getString("share_prop_adv_access"),
		  advAccessTab);

        // Advanced tab
        advancedTab = new FsMgrSharePropAdvancedTab(app, sharePropDlg);
        tp.addTab(FsMgrResourceStrings.getString("share_prop_adv"),
                  advancedTab);

	// initialize the access tab
	accessTab.init();

        // mark the user's default security mode as active
        advAccessTab.setSecModeActive(FsMgrShareData.getDefaultSecurityMode());

        // Closing from the window frame disposes directly, without consulting applyInProgress as
        // Cancel does.
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent we) {
                sharePropDlg.dispose();
            }
        });

        // add the Tabbed pane
        getRightPanel().add(tp);

        // Pack before centering so getSize() returns the laid-out size.
        pack();

        // center this class on the screen
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // For a 1280x1024 screen and a 600x400 dialog this gives the location (340, 312).
        setLocation(screenSize.width / 2 - getSize().width / 2,
                    screenSize.height / 2 - getSize().height / 2);

        // Add listeners to get the context help going
        Vector helpCache = new Vector(10);
        setDefaultFocusListener(new FsMgrHelpListener(app, helpCache,
                                    this.getInfoPanel(),
                                    OVERVIEW_HELP),
                                true);
    }

    /** return boolean values if cloning from right click popup menu
     *
     */
    public boolean cloning() {
        return clone;
    }
    
    /**
     * Returns the security modes set in the edited share data.
     * It returns them in a vector.
     */
    public Vector getSelectedSecModes() {
        // The vector always lists modes in the order sys, dh, none, krb5, krb5i, krb5p, and is
        // empty when none is set; any non-null option counts as selected.
        Vector modes = new Vector();

	if ((FsMgrSecurityOption)newShareData.getOption(FsMgrShareData.SYS) != null)
	    modes.addElement("sys");

	if ((FsMgrSecurityOption)newShareData.getOption(FsMgrShareData.DH) != null)
	    modes.addElement("dh");

	if ((FsMgrSecurityOption)newShareData.getOption(FsMgrShareData.NONE) != null)
	    modes.addElement("none");

	if ((FsMgrSecurityOption)newShareData.getOption("krb5") != null)
	    modes.addElement("krb5");

	if ((FsMgrSecurityOption)newShareData.getOption("krb5i") != null)
	    modes.addElement("krb5i");

	if ((FsMgrSecurityOption)newShareData.getOption("krb5p") != null)
	    modes.addElement("krb5p");

        return(modes);    
    }

    /** Get the share data.
     */
    public FsMgrShareData getShareData() {
	// Returns the edited copy, not the data the cache entry was loaded with.
	return newShareData;
    }

    /** Is this filesystem to be shared at boot?
     */
    public boolean isSharedAtBoot() {
	// Only BOTH counts; a share that is shared now but not at boot gives false.
	return (cacheEntry.getStatus() == ShareCacheEntry.BOTH);
    }

    /** Is this filesystem shared now?
     */
    public boolean isShared() {
	return (cacheEntry.getNowData() != null);
    }

    /**
     * Sets the specified security mode as checked or unchecked
     * in the advanced access tab.
     * @param mode the security mode
     * @param checked to check or uncheck the mode
     */
    public void setSelectedSecMode(String mode, boolean checked) {
        advAccessTab.setSelectedSecMode(mode, checked);
    }
    
    public void setShareData(FsMgrShareData newShareData)	{
	// The OK worker builds UpdateAction from newShareData after the tabs' updates, so a
	// replacement set here is what gets applied.
	this.newShareData = newShareData;	    
    }
    
    /**
     * Listener for the OK button.
     */
    class OKBtnListener implements ActionListener {
        public void actionPerformed(final ActionEvent e) {
            // test and set
            synchronized(applyLock) {
                // Test and set under the lock so only one apply thread runs at a time.
                if (applyInProgress.booleanValue()) {
                    return;
                } else {
                    applyInProgress = Boolean.TRUE;
                }
            }
            // The update runs off the event thread so the dialog stays responsive while waitOn
            // shows the busy state.
            Thread applier = new Thread() {
                public void run() {
		     // An invalid description shows an error and leaves the dialog open without updating
		     // anything.
		     if (!genTab.isDescriptionOK()) {
			new ErrorDialog(null, 
				       ResourceStrings.getString(bundle, 
				       "share_wiz_descr_err"));
		    }
		    else {

		    try {
			// The tabs write into the share data in this order; the access tab is not asked to
			// update here.
			genTab.updateShareData();
			advAccessTab.updateShareData();
                        advancedTab.updateShareData();

			// Update the share and refresh the table
			UpdateAction a = new UpdateAction(theApp, oldShareData, newShareData);
			theApp.waitOn();
			a.update();
			theApp.waitOff();
				
			// Dispose only on success; after an AdminException the dialog stays open so the user
			// can correct the values.
			sharePropDlg.dispose();
		    } catch (AdminException fsme) {
			// Clear the busy state on failure too, or the application would stay marked as
			// waiting.
			theApp.waitOff();
			theApp.reportErrorException(fsme);
		    }
		    }
                        // Reached after both the error-dialog path and the update path, so OK can
                        // be pressed again.
                        synchronized(applyLock) {
                            applyInProgress = Boolean.FALSE;
                        }
                }
            };
            applier.start();
        }
    }

    /**
     * Listener for the cancel button.
     */
    class CancelBtnListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            synchronized(applyLock) {
                // Cancel is ignored while an apply is running so the dialog is not disposed under
                // the worker thread.
                if (applyInProgress.booleanValue()) {
                    return;
                }
            }
            sharePropDlg.dispose();
        }
    }

    /**
     * This changelistener listens to a tabbed pane
     * and makes sure the component gets focus so it's
     * context sensitive help will be loaded up when
     * the user switches tabs.
     */
    class SharePropDlgChangeListener implements ChangeListener {
	/**
	 * What to do when the state of the tabbed pane changes
	 * (when a user clicks on a different tab).
	 */
	public void stateChanged(ChangeEvent e) {
		JTabbedPane tabbedPane = (JTabbedPane) e.getSource();
		Component c = tabbedPane.getSelectedComponent();
		if (c != null) {
			// Giving the selected tab focus triggers its focus help listener, so the help shown
			// follows the tab; no tab selected means nothing to focus.
			c.requestFocus();
		}
	}
    }
}
