/*
 * Builds the rights tab for one user from the authorization entries that an AuthAttrMgmt gives for
 * the user's name and attributes. Entry 0 is shown as a separate primary-administrator box;
 * entries 1 onward become check boxes or header labels in a scrolling list, with checkArr[i]
 * always matching authArr[i]. Select-all and clear-all set every box in the array.
 * updateRightsProps writes each box state back as grant or revoke, hands the entries to
 * AuthAttrMgmt and stores the resulting attributes on the user.
 */
package com.sun.admin.usermgr.client;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.Constants;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.service.authorization.UserAttrObj;
import com.sun.admin.usermgr.common.UMgrResourceStrings;
import com.sun.admin.usermgr.common.UserObj;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class RightsProps extends UMgrPropsPanel { 
    
    RightsProps rightsProps;
    JCheckBox primaryAdminCB;
    JPanel rightsPanel;
    JButton selectAll, deselectAll;
    JCheckBox[] checkArr;
    AuthAttrMgmt authAttrMgmt;
    AuthAttrModelEntry[] authArr;
    GenInfoPanel infoPanel;

    /**
      * Select every rights check box
      */
    class EnableListener implements ActionListener {
	/**
	 * Selects every element of checkArr, including index 0, which is never placed on screen;
	 * primaryAdminCB itself is not touched.
	 */
	public void actionPerformed(ActionEvent e) {
	    JCheckBox[] checkArr = getMyArr();
	    for (int i = 0; i < checkArr.length; i++) 
		checkArr[i].setSelected(true);
	}
    }

    /**
      * Clear every rights check box
      */

    class ClearListener implements ActionListener {
	/**
	 * Clears every element of checkArr the same way; primaryAdminCB keeps its state.
	 */
	public void actionPerformed(ActionEvent e) {
	    JCheckBox[] checkArr = getMyArr();
	    for (int i = 0; i < checkArr.length; i++) 
		checkArr[i].setSelected(false);
	}
    }

    public RightsProps(UserObj userObj, GenInfoPanel infoPanel) throws AdminException {
	this.infoPanel = infoPanel;
	rightsProps = this;
	createGui(userObj);
    }

    /**
     * Expects at least one entry: authArr[0] is read without a length check, so an empty array
     * throws ArrayIndexOutOfBoundsException.
     */
    private void createGui(UserObj userObj) throws AdminException {

	/* Get the rights from the Service Layer */
	String userName = userObj.getUserName(); 
	UserAttrObj suaObj = userObj.getSolAuthAttrs();
	authAttrMgmt = new AuthAttrMgmt(userName, suaObj);
	authArr = authAttrMgmt.getAuthEntries();
	setAuthArr(authArr);
	selectAll = new JButton(UMgrResourceStrings.getString("rights_props_sel_all"));
	deselectAll = new JButton(UMgrResourceStrings.getString("rights_props_clear_all"));
	// Must run after setAuthArr, because makeRightsPanel builds its boxes from getAuthArr().
	makeRightsPanel(getAuthArr());
	GridBagLayout gb1 = new GridBagLayout();
	GridBagConstraints gbc1 = new GridBagConstraints();
	setLayout(gb1);
	JScrollPane spane;
	
	/**  Create the "Admin Rights" panel with "Administrator" CB */
	JPanel adminRightsPanel;
	adminRightsPanel = new JPanel();
	adminRightsPanel.setBorder(BorderFactory.createTitledBorder(UMgrResourceStrings.getString("rights_props_admin_rights")));
	adminRightsPanel.setLayout(gb1);
	
	Constraints.constrain(rightsProps, adminRightsPanel, 0, 0, 1,1,
			      GridBagConstraints.BOTH,
			      GridBagConstraints.CENTER, 
			      1.0, 0.4, 20, 16, 0, 
			      16);
	
	/**  Create the "Account Rights" panel  */
	JPanel accountRightsPanel = new JPanel();
	accountRightsPanel.setBorder(BorderFactory.createTitledBorder(UMgrResourceStrings.getString("rights_props_acc_rights")));
	accountRightsPanel.setLayout(gb1);
	Constraints.constrain(rightsProps, accountRightsPanel,
			      0, 1, 1,1,
			      GridBagConstraints.BOTH,
			      GridBagConstraints.CENTER, 
			      1.0, 0.8, 12, 16, 12, 
			      16);
	

	/* Create Primary Administrator entry */
	
	primaryAdminCB = new JCheckBox(UMgrResourceStrings.
				       getString("rights_props_grant"), false);
	primaryAdminCB.setForeground(Constants.PROPS_LABEL_COLOR);
	primaryAdminCB.addFocusListener(new 
		  UMgrContextHelpListener(infoPanel, authArr[0].getHelp(), "auths"));
	// The primary box starts in entry 0's granted state.
	if (authArr[0].isGranted()) {
	    primaryAdminCB.setSelected(true);
	}

	// Whether entry 0 can be granted decides together whether the primary box and both bulk
	// buttons are usable, so a user who may not grant it cannot mass-change the list either.
	if (authArr[0].canBeGranted()) {
	    primaryAdminCB.setEnabled(true);
	    selectAll.setEnabled(true);
	    deselectAll.setEnabled(true);
	}
	else {
	    primaryAdminCB.setEnabled(false);
	    selectAll.setEnabled(false);
	    deselectAll.setEnabled(false);
	}
	Constraints.constrain(adminRightsPanel,primaryAdminCB, 
			      0, 0, 1,1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST, 
			      1.0,  0.0, 0, 24, 0, 
			      0);

	
	spane = new JScrollPane(getRightsPanel(), 
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
			     JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED); 
	spane.setBackground(Color.white);
	// Fixes the visible list area at 340 by 180 pixels; longer lists scroll.
	Dimension prefSize2 = new Dimension(340,180);
	spane.setPreferredSize(prefSize2);
	
	Constraints.constrain(accountRightsPanel, spane, 0, 0, 2, 1, 
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST, 
			      1.0, 0.0, 0, 24, 0, 
			      0);


	selectAll.addActionListener(new EnableListener());
	deselectAll.addActionListener(new ClearListener());
	Constraints.constrain(accountRightsPanel, selectAll, 0, 1, 
			      1, 1, GridBagConstraints.NONE,
                              GridBagConstraints.EAST,
                              1.0,  0.0, 0, 0, 0, 0);

	Constraints.constrain(accountRightsPanel, deselectAll, 1, 1, 
			      1, 1, GridBagConstraints.NONE,
                              GridBagConstraints.WEST,
                              1.0,  0.0, 0, 0, 0, 0);
	// Sets the inherited focusListener field to the general rights help key.
	focusListener = new
	    UMgrContextHelpListener(infoPanel, "uprop_rights");
    }

    /**
     * Box.Filler takes minimum, preferred and maximum sizes, so each filler here is rigid: 10x5
     * puts a 5-pixel gap before each header label and 10x1 a 1-pixel gap before each check box.
     */
    private void makeRightsPanel(AuthAttrModelEntry[] authArr)
    {

	rightsPanel = new JPanel();
	rightsPanel.setLayout(new BoxLayout(rightsPanel, BoxLayout.Y_AXIS));
	JCheckBox[] checkArr = null;

	Dimension minSize1 = new Dimension(10, 5);
	Dimension minSize = new Dimension(10, 5);  
	Dimension prefSize = new Dimension(10, 5); 
	Dimension maxSize1 = new Dimension(10, 1);
	Dimension maxSize = new Dimension(10, 1);
	Dimension prefSize1 = new Dimension(10, 1);

	checkArr = new JCheckBox[authArr.length];
		
	// Index 0 gets a box only to keep the array aligned with authArr; it is never added to the
	// panel.
	checkArr[0] = new JCheckBox(authArr[0].getDesc(), authArr[0].isGranted());
	for (int i = 1; i < checkArr.length; i++) { 
	    String value = authArr[i].getDesc(); 
	    boolean value_is_code = authArr[i].isHeader();
	    boolean value_can_be_granted = authArr[i].canBeGranted();
	    if (authArr[i].isGranted()) {
		checkArr[i] = new JCheckBox(value, true);
		checkArr[i].setBackground(Color.white);
	    } else {
		checkArr[i] = new JCheckBox(value, false);
		checkArr[i].setBackground(Color.white);
	    }
	    // Entries that cannot be granted are shown disabled, so their state can be changed only by
	    // the bulk buttons.
	    if (value_can_be_granted == false) { 
		checkArr[i].setEnabled(false); 
	    }
	    // A header entry is shown as a plain label, while its check box stays in the array unseen
	    // so indexes still line up.
	    if (value_is_code == true ) { 
		JLabel timeLabel = new JLabel(value);
		timeLabel.setForeground(Constants.PROPS_LABEL_COLOR);    
		rightsPanel.add(new Box.Filler(minSize1, 
					       minSize, 
					       prefSize));
		rightsPanel.add(timeLabel);
	    } else {
		checkArr[i].setForeground(Constants.PROPS_LABEL_COLOR);    
		checkArr[i].setFont(Constants.PROPS_LABEL_FONT);    
		checkArr[i].addFocusListener(
			     new UMgrContextHelpListener(infoPanel, 
					     authArr[i].getHelp(),
					     "auths"));
		rightsPanel.add(new Box.Filler(maxSize1, 
					       maxSize, 
					       prefSize1));
		rightsPanel.add(checkArr[i]);
	    }
	}

	setMyArr(checkArr);
	rightsPanel.setBackground(java.awt.Color.white);
	setRightsPanel(rightsPanel);
    }


    public void setRightsPanel(JPanel rP) {
	rightsPanel = rP;
    }

    public JPanel getRightsPanel() {
	return rightsPanel;
    }

    public void setMyArr(JCheckBox[] myArr) {	
	checkArr = myArr;
    }
    
    public JCheckBox[] getMyArr() {
	return checkArr;
    }
    
    public void setAuthArr(AuthAttrModelEntry[] aArr) {
	authArr = aArr;
    }
    
    
    public AuthAttrModelEntry[] getAuthArr() {
	return authArr;
    }
    
    /**
     * Changes the entries in place: index 0 follows primaryAdminCB and each later index follows
     * its box, for example a selected checkArr[3] calls authEntries[3].grant() and a cleared one
     * calls revoke().
     */
    public void getChecks(JPanel panel) {
	AdminCommonTools.CMN_HandleOutput("IN GET CHECKS");
	AuthAttrModelEntry[] authEntries = getAuthArr(); 	
	JCheckBox[] checkArr = getMyArr();
	
	if (primaryAdminCB.isSelected()) {
	    authEntries[0].grant(); 
	} else {
	    authEntries[0].revoke();
	}
	for (int i = 1; i < checkArr.length; i++) { 
	    if (checkArr[i].isSelected()) {
		authEntries[i].grant();
		AdminCommonTools.
		    CMN_HandleOutput(new StringBuffer(String.valueOf((checkArr[i].getText()))).append(" is Selected? ").append(checkArr[i].isSelected()).toString());
	    } else {
		authEntries[i].revoke();
	    }
	}
	/* Update the selected rights */
	setAuthArr(authEntries);
    }

    /**
     * On AdminException the error is shown and the user object comes back with its old
     * authorization attributes, though the entries have already been changed by getChecks.
     */
    public UserObj updateRightsProps(UserObj userObj) {
	getChecks(getRightsPanel()); 
	try {
	    userObj.setSolAuthAttrs((UserAttrObj) authAttrMgmt.setAuthEntries(getAuthArr()));
	} catch (AdminException ee) {
	    new ErrorDialog(AdminMainPanel.sharedInstance().jFrame, 
			    ee.getLocalizedMessage());
	}
	return userObj;
    }
}
