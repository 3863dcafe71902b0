/*
 * Builds a non-modal dialog for adding a right or editing an existing one, hosting a RightTabs
 * pane and centring itself on screen. For an edit it rereads the right from the server by name
 * before building the tabs. OK hands validation and saving to RightTabs.isUpdatePropsOK on a
 * background thread and closes the dialog only when that returns true. The applyInProgress flag is
 * shared by OK and Cancel so neither acts while a save is running.
 */
package com.sun.admin.usermgr.client.rbac;

import com.sun.admin.cis.common.AdminDialog;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.usermgr.client.ServiceWrapper;
import com.sun.admin.usermgr.client.UMgrContextHelpListener;
import com.sun.admin.usermgr.client.VUserMgr;
import com.sun.admin.usermgr.common.RightObj;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

public class RightPropsDlg extends AdminDialog {

    AdminDialog rightPropsDlg;
    RightTabs rightTabs;
    RightObj rightObj = null;
    GenInfoPanel infoPanel;
  
    JScrollPane helpScrollPane;
    JPanel blankPanel;
    JButton propOKBtn;
    JButton propCancelBtn;

    VUserMgr theApp;
    private ResourceBundle bundle;

    RightContent rightContent;

    boolean isNew;

    Boolean applyInProgress = new Boolean(false);
    ServiceWrapper userMgr;

    public RightPropsDlg(VUserMgr app, Frame parent, RightObj obj, boolean isNew) {
        super(parent, " ", false);

        rightPropsDlg = this;

	// Get the application object
	theApp = app;
	bundle = theApp.getResourceBundle();
   
        this.isNew = isNew;

        rightObj = obj;

        // A null object means a new, blank right; otherwise the passed object only supplies the
        // name to look up.
        if (obj == null) {
	    rightObj = new RightObj();
        } else { 
// If readRight throws, the error is reported and the object passed in is kept as rightObj.
try {
	    // Obtain RightObj using the name (get it from Server)
String rn = rightObj.getRightName();
rightObj = theApp.getUserMgr().readRight(rn);
} catch (Exception e) {
theApp.reportErrorException(e);
}
        }

	setRightObj(rightObj);
	    
        if (isNew)
            setTitle(ResourceStrings.getString(bundle, "right_add_title"));
        else
            setTitle(ResourceStrings.getString(bundle, "right_props_title") + " " + 
			rightObj.getRightName());

	// GenInfoPanel
	infoPanel = getInfoPanel();

	// The help pane sits in a viewport inside a scroll pane, so two getParent calls reach the
	// scroll pane.
	helpScrollPane = (JScrollPane)  
				((JViewport) infoPanel.getVOptionPane().getHelpPane().getParent()).getParent();

    	propOKBtn = getOKBtn();

	propOKBtn.addActionListener(new OKCancelButtonListener());
	// OK starts disabled. For an add it is enabled only later through enablePropOKBtn. For an edit
	// it is enabled here only if the user holds profile-manager write authorization.
	propOKBtn.setEnabled(false);

	// For edit need to have the prof mgr write authorization
	if(!(isNew) && (theApp.getUserMgr().hasProfMgrWriteAuth() == true))
	    propOKBtn.setEnabled(true);
	propCancelBtn = getCancelBtn();

	propCancelBtn.addActionListener(new OKCancelButtonListener());

	// Right property tabs
	rightTabs = new RightTabs(theApp, rightObj, infoPanel, this, isNew);

	blankPanel = getRightPanel();
	blankPanel.add(rightTabs);
	// Packing must come before the centring below so that getSize reflects the tabs' preferred
	// size.
	pack();
                         
        // The help listener receives an empty id vector with an initial capacity of 40.
        Vector ids = new Vector(40);

        if (isNew)
        setDefaultFocusListener(new UMgrContextHelpListener(theApp,  ids, infoPanel, "rtadd"), true);
        else 
	setDefaultFocusListener(new UMgrContextHelpListener(theApp,  ids, infoPanel, "rtprop"), true);
  
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();

	// Centres the dialog; e.g. a 1280x1024 screen and a 600x400 dialog give location (340, 312).
	setLocation(d.width / 2 - getSize().width / 2,
		d.height / 2 - getSize().height / 2);
    }

    /**
     * Called through RightTabs.enableOKBtn. Nothing here disables the button again.
     */
    public void enablePropOKBtn() { 
	propOKBtn.setEnabled(true);
    }

    public RightObj getRightObject() {
        return rightObj;
    }

    public void setRightObj(RightObj obj) {
        rightObj = obj;
    }

    class OKCancelButtonListener implements ActionListener {
    
        public void actionPerformed(ActionEvent e) {
        
        if (e.getSource() == propOKBtn) {
        // The check and set happen under one lock, so a second OK press during a save returns
        // without starting another thread.
        synchronized(applyInProgress) {
        if(applyInProgress.booleanValue()) return;
        applyInProgress = Boolean.TRUE;
        }
        
        // The save runs off the event thread, bracketed by waitOn and waitOff.
        Thread th = new Thread() { 
         public void run() {
                        theApp.waitOn();
                        rightObj = getRightObject();

           // Update first
                        if  (rightTabs.isUpdatePropsOK(rightObj)) {
                        // On false the dialog stays open for correction; the flag is still cleared
                        // below, so OK can be pressed again.
                        rightPropsDlg.dispose();
                        }
                        synchronized(applyInProgress) {
                        applyInProgress = Boolean.FALSE;
                        }
                        theApp.waitOff();
                        }
                };
            th.start();

        }
        else {
        // Cancel is ignored while a save is in progress.
        synchronized(applyInProgress) {
        if(applyInProgress.booleanValue()) return;
        }
        rightPropsDlg.dispose();
        }
        }
    }
}
