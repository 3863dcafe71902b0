/*
 * A non-modal dialog that shows and edits the mount properties of one mounted entry, with a set of
 * tabs chosen by the file system type. The constructor clones the entry's mount data into
 * newMountData as a working copy, builds the tabs and gives each one the dialog, whose
 * getMountData and setMountData expose that copy. OK starts a background thread that has each tab
 * in vTabs write its fields, then applies the change through UpdateAction with the old and new
 * data, and closes the dialog on success. A flag guarded by applyLock blocks a second OK, and any
 * Cancel, while an apply is running.
 */
package com.sun.admin.fsmgr.client.mount;

import com.sun.admin.cis.common.AdminDialog;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.fsmgr.client.FsMgrHelpListener;
import com.sun.admin.fsmgr.client.FsMgrResourceStrings;
import com.sun.admin.fsmgr.client.FsMgrTabPaneChangeListener;
import com.sun.admin.fsmgr.client.FsMgrTabPaneFocusListener;
import com.sun.admin.fsmgr.client.VFsMgr;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;

public class FsMgrMountPropDlg extends AdminDialog {

    VFsMgr theApp = null;
    private ResourceBundle bundle;
    /**
     * Holds this dialog so the inner listener classes and the anonymous window listener can reach
     * it, since inside them "this" is the listener.
     */
    FsMgrMountPropDlg mountPropDlg;

    /**
     * Reassigned between Boolean.TRUE and Boolean.FALSE, so the code locks on the final applyLock
     * object rather than on this field; it is read and written only inside that lock.
     */
    Boolean applyInProgress = new Boolean(false);
    private final Object applyLock = new Object();

    private static final String DIALOG_TITLE =
	FsMgrResourceStrings.getString("mount_prop_title");
    private static final String NFS_OVERVIEW_HELP =
	"fs_ctx_dlg_mountprop_nfs_overview";
    private static final String UFS_OVERVIEW_HELP =
	"fs_ctx_dlg_mountprop_ufs_overview";
    private static final String HSFS_OVERVIEW_HELP =
	"fs_ctx_dlg_mountprop_hsfs_overview";
    private static final String UNSUPPORTED_OVERVIEW_HELP =
	"fs_ctx_dlg_mountprop_undefined_overview";

    private MountCacheEntry cacheEntry = null;
    /**
     * The entry's unedited data, handed to UpdateAction together with the edited copy.
     */
    FsMgrMountData	    oldMountData = null;
    FsMgrMountData	    newMountData = null;
    /**
     * Filled by buildGUI in tab order, and OK walks it in that order; the OK loop casts every
     * element to FsMgrMountPropTab.
     */
    protected Vector  vTabs;


    public FsMgrMountPropDlg(VFsMgr theApp, MountCacheEntry mountedEntry, 
			     boolean table) {

	super(theApp.getFrame(), "", false);

	this.theApp = theApp;
	bundle = theApp.getResourceBundle();
	cacheEntry = mountedEntry;
	oldMountData = mountedEntry.getMountData();

	// The title is set here rather than in super because the resource is only known once
	// cacheEntry is assigned.
	setTitle(DIALOG_TITLE + " " + cacheEntry.getResource());

	mountPropDlg = this;

	// Edits are made on a clone of the mount data
	newMountData = (FsMgrMountData)mountedEntry.getMountData().clone();


	// Create the Cancel, OK buttons, 
	AbstractButton dlgButton = getOKBtn();
	dlgButton.setText(ResourceStrings.getString(bundle, "ok_button"));
	// OK is enabled only when the current node's UNMOUNT menu item is enabled and the user has
	// write authorization; otherwise the dialog is view-only and Cancel still closes it.
	boolean enableButton = false;
	MountMenuBar menu = ((MountMenuBar)theApp.getCurrentNode().getMenuBar());
	if (menu.isMenuItemEnabled(MountMenuBar.UNMOUNT) 
	    && theApp.getFsMgr().hasWriteAuthorization()) {
	        enableButton = true;
	}
	dlgButton.setEnabled(enableButton);
	dlgButton.addActionListener(new OKBtnListener());

        dlgButton = getCancelBtn();
	dlgButton.setText(ResourceStrings.getString(bundle, "cancel_button"));
        dlgButton.addActionListener(new CancelBtnListener());

	JTabbedPane tp = new JTabbedPane();

	// Add a tab pane change listener to notify all involved tabs
	FsMgrTabPaneChangeListener tabListener = new FsMgrTabPaneChangeListener();
	tp.addChangeListener(tabListener);
	// Add a focus listener that triggers tab pane changes when tab
	// panes gain focus via keyboard
	tp.addFocusListener(new FsMgrTabPaneFocusListener(tabListener));

        // Must come after the clone, because buildGUI reads newMountData's type; it also creates
        // vTabs.
        buildGUI(tp);

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                mountPropDlg.dispose();
            }
        });

	getRightPanel().add(tp);

	// Packing first gives the real size used to centre the dialog, e.g. a 1280x1024 screen and a
	// 400x300 dialog give the location (440, 362).
	pack();

        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation(dim.width / 2 - this.getSize().width / 2,
                dim.height / 2 - this.getSize().height / 2);

	// initially setup focus listener based on the file system type
	Vector helpCache = new Vector(40);
	// getFsType must not return null here. An unknown type falls through to the undefined overview
	// help.
	if (newMountData.getFsType().equals("nfs")) {
            setDefaultFocusListener(
		new FsMgrHelpListener(theApp, helpCache, 
		getInfoPanel(), NFS_OVERVIEW_HELP), true);
	} else if (newMountData.getFsType().equals("ufs")) {
            setDefaultFocusListener(
		new FsMgrHelpListener(theApp, helpCache, 
		getInfoPanel(), UFS_OVERVIEW_HELP), true);
	} else if (newMountData.getFsType().equals("hsfs")) {
            setDefaultFocusListener(
		new FsMgrHelpListener(theApp, helpCache, 
		getInfoPanel(), HSFS_OVERVIEW_HELP), true);
	} else {
            setDefaultFocusListener(
		new FsMgrHelpListener(theApp, helpCache, 
		getInfoPanel(), UNSUPPORTED_OVERVIEW_HELP), true);
	}
    }

    /**
     * The mount tab is always first. nfs then adds four tabs, for five in all, while ufs and hsfs
     * each add one tab under the same "mount_prop_adv" label.
     */
    public void buildGUI(JTabbedPane tp) {

        FsMgrMountPropMntTab mountTab = new FsMgrMountPropMntTab(theApp,
							mountPropDlg);
        tp.addTab(ResourceStrings.getString(bundle, "mount_prop_mnt"),
		 mountTab);
        vTabs = new Vector();
        vTabs.addElement(mountTab);

	if (newMountData.getFsType().equals("nfs")) {

            FsMgrMountPropNfsTab nfsTab = new FsMgrMountPropNfsTab(theApp,
							    mountPropDlg);
	    tp.addTab(ResourceStrings.getString(bundle, "mount_prop_nfs"),
			 nfsTab);
            vTabs.addElement(nfsTab);

            FsMgrMountPropAdvNfsTab advNfsTab = new FsMgrMountPropAdvNfsTab(theApp,
							    mountPropDlg);
	    tp.addTab(ResourceStrings.getString(bundle, "mount_prop_advnfs"),
		      advNfsTab);
            vTabs.addElement(advNfsTab);

	    FsMgrMountPropNfsCacheTab nfsCacheTab = 
		 new FsMgrMountPropNfsCacheTab(theApp, mountPropDlg);
	    tp.addTab(ResourceStrings.getString(bundle, "mount_prop_nfscache"),
		      nfsCacheTab);
            vTabs.addElement(nfsCacheTab);

	    FsMgrMountPropAdvMntTab advMntTab = new FsMgrMountPropAdvMntTab(theApp,
							 mountPropDlg);
	    tp.addTab(ResourceStrings.getString(bundle, "mount_prop_advmnt"),
		      advMntTab);
	    vTabs.addElement(advMntTab);

        } else if (newMountData.getFsType().equals("ufs")) {

            FsMgrMountPropUfsTab ufsTab = new FsMgrMountPropUfsTab(theApp,
							    mountPropDlg);

            tp.addTab(ResourceStrings.getString(bundle, "mount_prop_adv"), ufsTab);
	    vTabs.addElement(ufsTab);

        } else if (newMountData.getFsType().equals("hsfs")) {

            FsMgrMountPropHsfsTab hsfsTab = new FsMgrMountPropHsfsTab(theApp,
							    mountPropDlg);

            tp.addTab(ResourceStrings.getString(bundle, "mount_prop_adv"), hsfsTab);
	    vTabs.addElement(hsfsTab);

        } else {
	    // For any other type only a trace is written, so the user sees the mount tab alone.
	    String message = 
		"File System Manager does not support viewing mount properties "+
		"of this filesystem type.";

	    theApp.Trace(message);
        }
    }

    public FsMgrMountData getMountData() {
	return newMountData;
    }
    
    public boolean isMountdAtBoot() {
	
	// True only for status BOTH; every other status gives false.
	return (cacheEntry.getStatus() == MountCacheEntry.BOTH);
    }

    /**
     * The status of the entry as shown in the mount list, such as "now, at-boot".
     */
    public String getStatus() {
	return cacheEntry.getStatusString();
    }

    /**
     * The OK thread reads this field after every tab has run updateMountData, so a copy set here
     * by a tab is the one applied.
     */
    public void setMountData(FsMgrMountData newMountData) {

	this.newMountData = newMountData;
    }

    class OKBtnListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {

	    // bail if we're already in progress
	    synchronized (applyLock) { 
		if (applyInProgress.booleanValue()) {
		    return;
		}
	        applyInProgress = Boolean.TRUE;
   	    }

	    // Apply runs on its own thread, so the button handler returns at once while the update
	    // proceeds.
	    Thread t = new Thread() {

	public void run() {
                try {
		    // If any tab throws, no update is made and the dialog stays open.
		    for(Enumeration en = vTabs.elements();
		    			en.hasMoreElements();) {
			((FsMgrMountPropTab)en.nextElement()).updateMountData();
		    }

	            UpdateAction action = new UpdateAction(theApp, oldMountData, 
							   newMountData);
		    // waitOn and waitOff bracket only the update, not the tab loop.
		    theApp.waitOn();	// group these two operations
		    action.update();	// apply changes made 
		    theApp.waitOff();

		    // close the dialog, we're done
		    mountPropDlg.dispose();

		} catch (AdminException e) {

	            // If this fails, the user needs to know
	    	    theApp.waitOff();
	            theApp.reportErrorException(e);
		}

	        // The flag is cleared after both success and AdminException, so OK works again.
	        synchronized (applyLock) { 
	            applyInProgress = Boolean.FALSE;
		 }

	        } };

	     t.start();
	}
    }

    class CancelBtnListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            synchronized (applyLock) { 
		// Cancel is ignored while an apply runs, so the dialog is not disposed in the middle of an
		// update.
		if (applyInProgress.booleanValue()) {
		    return;
		}
	    }
	    mountPropDlg.dispose();
        }
    }
}
