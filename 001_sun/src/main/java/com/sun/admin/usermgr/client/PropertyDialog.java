/*
 * Shows a non-modal property dialog for one user, built around an AdminUserTabs panel. It swaps
 * the given user for the client's full-attribute copy and enables OK only when the client's rights
 * include the user-manager write right; the password right is passed to the tabs as a flag. OK
 * asks the tabs to apply the changes and closes only when they report success; Cancel closes at
 * once.
 */
package com.sun.admin.usermgr.client;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.AdminDialog;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.usermgr.common.UMgrResourceStrings;
import com.sun.admin.usermgr.common.UserObj;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

public class PropertyDialog extends AdminDialog {

	/* Constructor for PropertyDialog */
	
    public PropertyDialog(Frame parentFrame, UserObj userObj) {
	super(parentFrame, "User Properties", false);
	AdminCommonTools.CMN_HandleOutput("this is a large dialog");
	userMgrClient = UserMgrClient.instance();
		
	// The caller's object is replaced by the full-attribute copy, and that copy is what the tabs
	// display and OK submits.
	userObj = userMgrClient.getFullAttributes(userObj);
	setUserObj(userObj);
	
	propertyDialog.setTitle(new StringBuffer(String.valueOf(UMgrResourceStrings.getString("user_props"))).append(" ").append(userObj.getUserName()).toString());
		
	infoPanel = getInfoPanel();

	/* Set up OK Btn */
	propOKBtn = getOKBtn(); 
	propOKBtn.addActionListener(new OKCancelButtonListener());
	// OK starts disabled; if getUserRights throws, the error is shown and the dialog still opens
	// read-only, with password setting off.
	propOKBtn.setEnabled(false);
	boolean can_set_password = false;
	
	try {
	  Vector rights = userMgrClient.getUserRights();
	  if(rights.contains("solaris.admin.usermgr.write"))
	    propOKBtn.setEnabled(true);
	  if(rights.contains("solaris.admin.usermgr.pswd"))
	    can_set_password = true;
	} catch (AdminException e) {
	  new ErrorDialog(AdminMainPanel.sharedInstance().jFrame, 
			  e.getLocalizedMessage());
	}
	
	/* Set up Cancel Btn */
	propCancelBtn = getCancelBtn(); 
	propCancelBtn.addActionListener(new OKCancelButtonListener());
	
	adminUserTabs = new AdminUserTabs(userObj, infoPanel, this,
                                      can_set_password); 
	blankPanel = getRightPanel();
	blankPanel.add(adminUserTabs);

	pack();
	setMySize(getSize());

	/* Set up focus listener to update the F1 field */
	setDefaultFocusListener(new UMgrContextHelpListener(infoPanel, 
							"uprop"), true);
    }
    
    class OKCancelButtonListener implements ActionListener {
	public void actionPerformed(ActionEvent event) {
	    if (event.getSource() == propOKBtn) {
		userObj = getUserObject();
		// When the tabs reject the update the dialog stays open so the values can be corrected.
		if (adminUserTabs.isUpdatePropsOK(userObj))
		    propertyDialog.dispose();
	    }
		
	    else 
		propertyDialog.dispose();
	}
    }

    /**
     * Alias for this dialog, used by the inner listener to dispose it.
     */
    AdminDialog propertyDialog = this; 
    AdminUserTabs adminUserTabs;
    String userType; 

    UserObj userObj; 
    UserObj oldUserObj; 
    GenInfoPanel infoPanel;
    JPanel blankPanel; 
    JButton propOKBtn, propCancelBtn;
    UserMgrClient userMgrClient; 

    public void setUserObj(UserObj uo) {
	userObj = uo; 
    }
    
    public UserObj getUserObject() {
	return userObj; 
    }

}
