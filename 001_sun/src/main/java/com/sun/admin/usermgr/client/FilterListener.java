package com.sun.admin.usermgr.client;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.FilterDlg;
import com.sun.admin.cis.common.ListProperties;
import com.sun.admin.usermgr.common.UMgrResourceStrings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * Applies the filter dialog's choices to the users, groups or email views when the dialog's filter
 * action fires.
 */
public class FilterListener implements ActionListener {
    
    /**
     * Starts non-null so the equals checks in actionPerformed cannot throw before setNodeName is
     * called.
     */
    String nodeName = "somethingOtherThanNull";
    private FilterDlg fd;
    
    // **
    // * Constructor
    // * @param FilterDlg fd - the FilterDlg object
    // **
    public FilterListener( FilterDlg fd) {
	this.fd = fd;
    }
    
    // **
    // * This method determines from the node name or the current view
    // * what view should be filtered.
    // **
    public void actionPerformed(ActionEvent ev) {

	// An AdminException skips dispose, so the dialog stays open, "BAD" is traced and the error shown.
	try{
	    
	    // Builds the items from the dialog's current fields before getFilterItems reads them.
	    fd.createFilterItemsVector();
	    Vector vFilterItems = fd.getFilterItems();
	    // A new ListProperties is built on every action, so the views receive a fresh object
	    // rather than the one FilterObj read.
	    ListProperties newListProperty = new ListProperties();
	    
	    newListProperty.setFilters(vFilterItems);
	    AdminViews av = AdminViews.instance();
	    
	    // A node name, set only for an initial dialog, takes precedence over the current view. It
	    // is cleared after one use, so later actions follow the current view.
	    if ( getNodeName().equals( UMgrResourceStrings.getString("users")) ) {
		setNodeName("");
		
		// set the user list properties in the AdminViews object
		av.setUserListProperties(newListProperty);
			
		// Show None only raises the no-data flag and leaves filter activation as it was. Filter
		// and Show All both clear the flag.
		if ( fd.getFilterRadioButton().isSelected() ) {
		    av.enableNoUserData( false);
		    av.activateUserFiltering( true);
		}
		else if ( fd.getShowNoneRadioButton().isSelected() ) {
		    av.enableNoUserData( true);
		}
		else if ( fd.getShowAllRadioButton().isSelected() ) {
		    av.enableNoUserData( false);
		    av.activateUserFiltering( false);
		}

		av.refreshUserViews();
	    }
	    else if ( getNodeName().equals( UMgrResourceStrings.getString("groups") )) {
		setNodeName("");
		
		// set the group list properties in the AdminViews object
		av.setGroupListProperties(newListProperty);
		
		if ( fd.getFilterRadioButton().isSelected() ) {
		    av.enableNoGroupData( false);
		    av.activateGroupFiltering( true);
		}
		else if ( fd.getShowNoneRadioButton().isSelected() ) {
		    av.enableNoGroupData( true);
		}
		else if ( fd.getShowAllRadioButton().isSelected() ) {
		    av.enableNoGroupData( false);
		    av.activateGroupFiltering( false);
		}

		av.refreshGroupViews();
	    }
	    else if ( getNodeName().equals( UMgrResourceStrings.getString("email") )) {
		setNodeName("");

		// set the email list properties in the AdminViews object
		av.setEmailListProperties(newListProperty);
		
		if ( fd.getFilterRadioButton().isSelected() ) {
		    av.enableNoEmailData( false);
		    av.activateEmailFiltering( true);
		}
		else if ( fd.getShowNoneRadioButton().isSelected() ) {
		    av.enableNoEmailData( true);
		}
		else if ( fd.getShowAllRadioButton().isSelected() ) {
		    av.enableNoEmailData( false);
		    av.activateEmailFiltering( false);
		}

		av.refreshEmailViews();
	    }
	    else if ( av.getCurrentViewName().equals(UMgrResourceStrings.getString("users")) ) {
		// If we have navigated to a user then we must
		// refresh with the user views so not to loose the
		// user views when we return to the user level.
		
		// set the user list properties in the AdminViews object
		av.setUserListProperties(newListProperty);

		if ( fd.getFilterRadioButton().isSelected() ) {
		    av.enableNoUserData( false);
		    av.activateUserFiltering( true);
		}
		else if ( fd.getShowNoneRadioButton().isSelected() ) {
		    av.enableNoUserData( true);
		}
		else if ( fd.getShowAllRadioButton().isSelected() ) {
		    av.enableNoUserData( false);
		    av.activateUserFiltering( false);
		}

		AdminCommonTools.CMN_HandleOutput("*****Calling refresh");
		
		av.refreshUserViews();
		
		// After refreshing below the user level, the view is re-set from its own ancestor and
		// current names so the navigation position is kept.
		AdminCommonTools.CMN_HandleOutput("****Calling setCurrretView");
		
		// make sure to reset the current view
		av.setCurrentViewWithoutProgress(av.getAncestorViewName(), av.getCurrentViewName());
	    }
	    else if ( av.getCurrentViewName().equals(UMgrResourceStrings.getString("groups")) ) {
		// If we have navigated to a group then we must
		// refresh with the group views so not to loose the
		// group views when we return to the group level.
		
		// set the group list properties in the AdminViews object
		av.setGroupListProperties(newListProperty);

		if ( fd.getFilterRadioButton().isSelected() ) {
		    av.enableNoGroupData( false);
		    av.activateGroupFiltering( true);
		}
		else if ( fd.getShowNoneRadioButton().isSelected() ) {
		    av.enableNoGroupData( true);
		}
		else if ( fd.getShowAllRadioButton().isSelected() ) {
		    av.enableNoGroupData( false);
		    av.activateGroupFiltering( false);
		}

		av.refreshGroupViews();
		// make sure to reset the current view
		av.setCurrentViewWithoutProgress(av.getAncestorViewName(), av.getCurrentViewName());
	    }
	    else if ( av.getCurrentViewName().equals(UMgrResourceStrings.getString("email")) ) {
		// If we have navigated to an email alias then we must
		// refresh with the email views so not to loose the
		// email views when we return to the email level.
		
		// set the email list properties in the AdminViews object
		av.setEmailListProperties(newListProperty);

		if ( fd.getFilterRadioButton().isSelected() ) {
		    av.enableNoEmailData( false);
		    av.activateEmailFiltering( true);
		}
		else if ( fd.getShowNoneRadioButton().isSelected() ) {
		    av.enableNoEmailData( true);
		}
		else if ( fd.getShowAllRadioButton().isSelected() ) {
		    av.enableNoEmailData( false);
		    av.activateEmailFiltering( false);
		}

		av.refreshEmailViews();

		// make sure to reset the current view
		av.setCurrentViewWithoutProgress(av.getAncestorViewName(), av.getCurrentViewName());
	    }

	    // Also reached when no branch matched, so the dialog closes with no view changed.
	    fd.dispose();
	
	}
	catch(AdminException ae){
	    AdminCommonTools.CMN_HandleOutput("BAD");
	    new ErrorDialog(AdminMainPanel.sharedInstance().jFrame, ae.getLocalizedMessage());
	}	
    }

    /**
     * FilterObj calls this only for an initial dialog, so the choice targets that view even if
     * another view is current.
     */
    public void setNodeName(String name) {
	this.nodeName = name;
    }
    
    public String getNodeName() {
	return nodeName;
    }
    
}
