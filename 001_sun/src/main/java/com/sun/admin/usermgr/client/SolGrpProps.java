/*
 * Shows and edits a Solaris user's group membership: a combo for the primary group and a member
 * selector for secondary groups. CreateGui fills both from the unfiltered group list of AdminViews
 * and the user's SolGroupAttr, and the constructor attaches help listeners only after it.
 * checkNumberSecondaryGroups compares the chosen secondary groups with SolGroupAttr's maximum and
 * reports a violation in an error dialog. updateGrpProps writes the primary group and the chosen
 * secondary groups back into a UserObj without checking that limit itself.
 */
package com.sun.admin.usermgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.Constants;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.MemberSelectorPanel;
import com.sun.admin.cis.common.sort.Sort;
import com.sun.admin.usermgr.common.GroupObj;
import com.sun.admin.usermgr.common.SolGroupAttr;
import com.sun.admin.usermgr.common.UMgrResourceStrings;
import com.sun.admin.usermgr.common.UserObj;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class
SolGrpProps extends UMgrPropsPanel {

    public
	SolGrpProps(UserObj userObj, GenInfoPanel infoPanel) {

	// save info panel
	this.infoPanel = infoPanel;


        // CreateGui creates primarycombo and memberPanel, which the listener calls below need.
        CreateGui(userObj);

	/* adding help listener  */
        AdminMainPanel.sharedInstance().addHelpListener(this.infoPanel,
                       primarycombo, "uprop_groups_primary");


	UMgrContextHelpListener listener =
		    new UMgrContextHelpListener(this.infoPanel,
						"uprop_groups_groups");

	// One listener fills the four non-null slots, so they all show the same help key.
	memberPanel.setFocusListeners(listener,
		                      listener,
			              listener,
			              listener,
				      null,
				      null);

	// general listener
	focusListener =
            new UMgrContextHelpListener(this.infoPanel,
					    "uprop_groups");

    }

    SolGrpProps solGrpProps = this;

    JComboBox primarycombo;
    MemberSelectorPanel memberPanel;

    /**
     * Primary group shown at load time: the user's own, or staff when none is stored.
     */
    String currentPriGr;

    GenInfoPanel infoPanel;

    public void
	CreateGui(UserObj userObj) {


        ResourceBundle resources = 
	    UMgrResourceStrings.getBundle();
	
	SolGroupAttr solGroupAttr =
	    userObj.getSolGroupAttr();

       // default layout of panel
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        setLayout(gb);
        
        setLayout(gb);
	// the panel for the primary group
        JPanel grpPanel = new JPanel();
        grpPanel.setLayout(gb);

        grpPanel.setBorder(BorderFactory.
			   createTitledBorder(
			       UMgrResourceStrings.getString(
				   "sol_grp_props_grpTitle")));

    	JComponent priGrLabel = 
	    new JLabel(
		UMgrResourceStrings.getString(
		    "au_wiz_user_group")); 


        priGrLabel.setForeground(Constants.PROPS_LABEL_COLOR);
        priGrLabel.setFont(Constants.PROPS_LABEL_FONT);

        /*
         * get the groupnames with no filter applied
         */
	Vector v = AdminViews.instance().getUnFilteredGroupViews();


        //get the list of group names
    	
        String[] listNames = new String[v.size()];
        String tmp;
        
        // Copies each group's name into the array; every element of the view vector is cast to
        // GroupObj.
        for(int i = 0; i < listNames.length; i++) {
            GroupObj gr = (GroupObj)v.elementAt(i);
            tmp = new String(gr.getGroupName());

            listNames[i] = tmp;
        }

	// Sorting before both the combo and addVec are built keeps the primary list and the available
	// list alphabetical.
	Sort.sort(listNames);

	primarycombo = new JComboBox(listNames);
	/*
	 * default primary group unless the user has one
	 */ 

	currentPriGr =  "staff";

	// A stored primary group replaces the staff default. setSelectedItem on this non-editable
	// combo keeps the first sorted entry selected when the name is not in the list, for example
	// when no group named staff exists.
	if ((solGroupAttr != null)
	    &&
	    (solGroupAttr.getPrimaryGroup() != null)) {

	    currentPriGr = solGroupAttr.getPrimaryGroup();
	} 

	//for preselection of primary groups
	primarycombo.setSelectedItem(currentPriGr);

        Constraints.constrain(grpPanel,
			      priGrLabel,
			      0,0,1,1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST,
			      0.0,0.0,
			      0,24,0,0);

        Constraints.constrain(grpPanel,
			      primarycombo,
			      1,0,1,1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST,
			      1.0,1.0,
			      0,16,0,0);

      //GroupPanel
        JPanel GroupPanel = new JPanel();
        GroupPanel.setLayout(gb);
        GroupPanel.setBorder(BorderFactory
                                  .createTitledBorder(
				      UMgrResourceStrings.getString(
					  "sol_grp_props_addTitle")));

	Vector addVec = AdminCommonTools.CMN_ArrayToVector(listNames);
	// The loop below reads num entries from secGroups, so num comes from the attribute's stored
	// count; with no attribute the else branch sets it to 0 and the loop is skipped.
	int num = 1;

	if (solGroupAttr != null) {
	    num = solGroupAttr.getNumberSecondaryGroups();
	}

	AdminCommonTools.CMN_Trace3("NUMBER OF SECONDARY GROUPS" +
				    num);
	
	Vector remVec = new Vector(num);
	String[] secGroups = new String[num];

	if (solGroupAttr != null) {
	    if(solGroupAttr.getSecondaryGroups() != null) {
		secGroups = solGroupAttr.getSecondaryGroups();
	    }
	}
        else {
            secGroups[0] = "";
            num = 0;
        }
	
	// move the user's secondary groups from the available list to the member list
	for (int i = 0; i < num; i++) {

	    // Each of the user's groups goes to the member list in stored order and is removed from
	    // the available list. For example, with groups adm, staff, sys and secondary groups sys,
	    // extra, the member list holds sys and extra and the available list holds adm and staff.
	    remVec.insertElementAt(secGroups[i], i);

	    if (addVec.contains(secGroups[i])) {

		addVec.removeElement(secGroups[i]);

	    }

	}
	 
        ActionString actionStr = new ActionString(resources,"sol_grp_props_availGr");
        ActionString actionStr2 = new ActionString(resources,"sol_grp_props_memberOf");
        ActionString actionAdd = new ActionString(resources,"mu_wiz_usernames_btn2");
        ActionString actionRem = new ActionString(resources,"sol_grp_props_remove");

	memberPanel = new MemberSelectorPanel(addVec, remVec, false);
        memberPanel.setLabels (actionStr, actionStr2, actionAdd, actionRem );

        Constraints.constrain(GroupPanel,                                
			      memberPanel,
                              0,0,1,1,
                              GridBagConstraints.NONE,
                              GridBagConstraints.NORTHWEST,
                              0.0,1.0,
                              10,0,0,0);


        Constraints.constrain(this,
			      grpPanel,
                              0,0,2,1,
                              GridBagConstraints.BOTH,
                              GridBagConstraints.CENTER,
                              0.0,0.0,
                              20,16,0,16);
        Constraints.constrain(this,
			      GroupPanel,
                              0,1,2,1,
                              GridBagConstraints.BOTH,
                              GridBagConstraints.CENTER,
                              1.0,1.0,
                              0,16,12,16);
    }

	
    public boolean
	checkNumberSecondaryGroups() {

	// The chosen groups are memberPanel's out items; only a count above the maximum fails, so a
	// count equal to it passes.
	int maxNumber = SolGroupAttr.getMaximumGroupNumber();
	Vector outItems = memberPanel.getOutItems();

	if (outItems.size() > maxNumber) {

	    String warningMsg = 
		UMgrResourceStrings.getString("sol_grp_props_er_too_many_secondary_groups");

	    new ErrorDialog(
		AdminMainPanel.sharedInstance().jFrame,
		warningMsg);

	    return false;
	}


	return true;


    }

    public UserObj
        updateGrpProps(UserObj u) {

	AdminCommonTools.CMN_Trace3("I AM IN SOLGRPPROPS:");
	
	String primaryName = "";

	String secondaryName = "";

	// The combo holds the sorted name strings, so its selection is cast to String.
	primaryName = (String)primarycombo.getSelectedItem();

	SolGroupAttr solGroupAttr = 
	    u.getSolGroupAttr();

	if (solGroupAttr == null) {
	    solGroupAttr = new SolGroupAttr();
	    u.setSolGroupAttr(solGroupAttr);
	} 
	solGroupAttr.setPrimaryGroup(primaryName);

        AdminCommonTools.CMN_Trace3("PRIMARY selection is now:" + primaryName);
        
	// The out items become the secondary groups in panel order, and the stored count is set from
	// the same array, so count and array length agree.
	Vector outItems = memberPanel.getOutItems();

	int tmp = outItems.size();

	AdminCommonTools.CMN_Trace3("SIZE OF THE OUT items IS:" + tmp);

	String[] secGroups = new String[tmp];

	outItems.copyInto(secGroups);

        for (int i=0; i < tmp; i++) {
            AdminCommonTools.CMN_Trace3("Secondary Group is:" + secGroups[i]);
        }


	solGroupAttr.setSecondaryGroups(secGroups);

	
	solGroupAttr.setNumberSecondaryGroups(secGroups.length);

	u.setSolGroupAttr(solGroupAttr);

        return u;
    }
}
