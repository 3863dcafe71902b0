/*
 * Builds and shows the filter dialog for the user, group or email list. The view name chooses the
 * attribute keys, the stored list properties and the context help. The dialog is seeded with the
 * filters already held in AdminViews. A FilterListener bound to the dialog applies the user's
 * choice back to AdminViews. All of the work happens in the constructor.
 */
package com.sun.admin.usermgr.client;

import com.sun.admin.cis.client.IClientComm;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.FilterDlg;
import com.sun.admin.cis.common.ListProperties;
import com.sun.admin.usermgr.common.UMgrResourceStrings;

import java.util.Vector;

import javax.swing.JFrame;

public class FilterObj {
    
    /**
     * Resource keys of the attributes the dialog offers for filtering: three for users, two for
     * groups and one for email. Any other view name gets a single empty key.
     */
    String attrs[];

    String users = UMgrResourceStrings.getString("users");
    String groups = UMgrResourceStrings.getString("groups");
    String email = UMgrResourceStrings.getString("email");

    JFrame parent = AdminMainPanel.sharedInstance().jFrame;

    AdminViews av = AdminViews.instance();
    ListProperties lp;
    
    Vector vFilterItems;
   
    IClientComm clientComm = AdminMainPanel.sharedInstance().clientComm;

    /**
     * Localized filter title for the chosen view. It stays empty for an unrecognized view name.
     */
    String type = "";
    boolean isInitDlg;
    
    /* **
     * Constructor. Decides what list properties to get based on the viewName
     * and displays the filter dialog.
     * @param String viewName - the name of the view
     **/
    public FilterObj( String viewName, boolean isInitDlg) {
      this.isInitDlg = isInitDlg;
	// View names are compared against localized strings, so viewName must come from the same
	// resource lookup. A null viewName throws here.
	if ( viewName.equals(users)) {	
	    attrs = new String[3];
	    attrs[0] = "filter_user_name";
	    attrs[1] = "filter_user_desc";
	    attrs[2] = "filter_user_id";

	    this.lp = av.getUserListProperties();
	    type = UMgrResourceStrings.getString("filter_users");
	}
	else if ( viewName.equals(groups) ) {
	    attrs = new String[2];
	    attrs[0] = "filter_group_name"; 
	    attrs[1] = "filter_group_id";

	    // get the group list properties from the AdminViews object
	    this.lp = av.getGroupListProperties();
	    
	    type = UMgrResourceStrings.getString("filter_groups");
	}
	else if ( viewName.equals(email ) ) {
	    attrs = new String[1];
	    attrs[0] = "filter_email_name";

	    // get the email list properties from the AdminViews object
	    this.lp = av.getEmailListProperties();
	    
	    type = UMgrResourceStrings.getString("filter_email");
	}
	else {
	    attrs = new String[1];
	    attrs[0] = "";
	}

	// For an unrecognized view, lp stays null, so vFilterItems is still null when it is passed to
	// the dialog.
	if (lp != null) {
	    vFilterItems = new Vector( 1);
	    vFilterItems = lp.getFilters();
	}

	try {
	    // create FilterDlg
	    FilterDlg fd = new FilterDlg(this.parent, this.attrs, 
					 "com.sun.admin.usermgr.resources.ResourceBundle",
					 viewName, isInitDlg, vFilterItems);
	
	    // set it's listener and listen on it
	    FilterListener fList = new FilterListener(fd);
	    // The listener acts only when the dialog fires its action. Without this registration, the
	    // chosen filters never reach AdminViews.
	    fd.addFilterListener(fList);
	    
	    // set focus listeners ;
	    if ( viewName.equals( users ) ) {
		fd.setDefaultFocusListener(new UMgrContextHelpListener(fd.getInfoPanel(), "filter_users"),true);
		// For an initial dialog, the listener's node name is set to the view name, so it takes its
		// node-name branch and clears the name after one use. Otherwise it keeps its default name,
		// which matches no view, and falls back to the current view name.
		if (isInitDlg){fList.setNodeName(users);}
		fd.getFilterRadioButton().addFocusListener(new UMgrContextHelpListener(fd.getInfoPanel(), "filter_users_show"));
		fd.getShowAllRadioButton().addFocusListener(new UMgrContextHelpListener(fd.getInfoPanel(), "filter_users_show"));
		fd.getShowNoneRadioButton().addFocusListener(new UMgrContextHelpListener(fd.getInfoPanel(), "filter_users_show"));
	    }
	    else if ( viewName.equals( groups ) ) {
		if (isInitDlg){fList.setNodeName(groups);}
		fd.setDefaultFocusListener(new UMgrContextHelpListener(fd.getInfoPanel(), "filter_groups"),true);
		fd.getFilterRadioButton().addFocusListener(new UMgrContextHelpListener(fd.getInfoPanel(), "filter_groups_show"));
		fd.getShowAllRadioButton().addFocusListener(new UMgrContextHelpListener(fd.getInfoPanel(), "filter_groups_show"));
		fd.getShowNoneRadioButton().addFocusListener(new UMgrContextHelpListener(fd.getInfoPanel(), "filter_groups_show"));
	    }
	    else if ( viewName.equals( email ) ) {
		if (isInitDlg){fList.setNodeName(email);}
		fd.setDefaultFocusListener(new UMgrContextHelpListener(fd.getInfoPanel(), "filter_email_aliases"),true);
		fd.getFilterRadioButton().addFocusListener(new UMgrContextHelpListener(fd.getInfoPanel(), "filter_email_aliases_show"));
		fd.getShowAllRadioButton().addFocusListener(new UMgrContextHelpListener(fd.getInfoPanel(), "filter_email_aliases_show"));
		fd.getShowNoneRadioButton().addFocusListener(new UMgrContextHelpListener(fd.getInfoPanel(), "filter_email_aliases_show"));
	    }
	    
	    // display FilterDlg
	    fd.setVisible(true);
	} 
	catch(AdminException ae){
	    // If building or wiring the dialog throws AdminException, the constructor returns quietly
	    // and no dialog is shown.
	    return;
	}
    }
}
