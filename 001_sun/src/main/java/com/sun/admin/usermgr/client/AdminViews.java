/*
 * Keeps the client-side cache of user, group and email alias lists behind one shared AdminViews
 * instance, together with the current view name, the selected node names, filter settings and
 * cached authorization data. Each list is fetched lazily through UserMgrClient. When filtering for
 * that kind is active, the fetch uses its ListProperties. The list is kept until a refresh method
 * sets it back to null. Add, delete and modify calls go to the server first and then patch the
 * cached Vector. Changing the view loads the list that view needs and notifies observers with
 * "changeView", while selection changes send "changeSelection".
 */
package com.sun.admin.usermgr.client;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.ListProperties;
import com.sun.admin.cis.common.ObservableComp;
import com.sun.admin.cis.common.ProgressPanel;
import com.sun.admin.cis.service.authorization.AuthAttrObj;
import com.sun.admin.cis.service.authorization.UserAttrObj;
import com.sun.admin.usermgr.common.EmailAliasObj;
import com.sun.admin.usermgr.common.GroupObj;
import com.sun.admin.usermgr.common.PartialSuccessObject;
import com.sun.admin.usermgr.common.SolServerPartialSuccessException;
import com.sun.admin.usermgr.common.UMgrResourceStrings;
import com.sun.admin.usermgr.common.UserObj;

import java.awt.datatransfer.Clipboard;
import java.util.Vector;

/**
 * Does retrieving and updating of views, selection and current view objects
 */
public class AdminViews implements IViews, ISelection, IUMgrFilter {  

    // Three View Vector objects
    Vector vUserViews;  
    Vector vEmailViews;
    Vector vGroupViews;

    // for selection
    private Vector vSelectedNodeNames;

    // unfiltered group views
    private Vector vUnFilteredGroupViews;

    /**
     * Set from outside through setAuthAttrObjList; each refresh method sets it back to null, so
     * readers get null until it is stored again.
     */
    private AuthAttrObj[] aryAuthList;  // Cached
    private UserAttrObj adminUserAttr;

    // the current view, one of EMAIL, GROUPS, USERS or ROOT
    String currentView;	

    // The current ancestor view of the view
    private String ancestorView;
    
    // ListProperties objects for managing search paramters
    private ListProperties emailListProperties;
    private ListProperties groupListProperties;
    private ListProperties userListProperties;


    /**
     * When true, the matching list is fetched with its ListProperties instead of the unfiltered
     * call.
     */
    boolean emailActiveValue = false;
    boolean groupActiveValue = false;
    boolean userActiveValue = false;

    /**
     * Start true and are only stored and returned by the show and enable dialog methods.
     */
    private boolean emailDialogValue = true;
    private boolean groupDialogValue = true;
    private boolean userDialogValue = true;

    // initial values
    boolean showNoEmailData = true;
    /**
     * Start true, so the first entry into a view with no cached list uses an empty Vector instead
     * of asking the server.
     */
    boolean showNoGroupData = true;
    boolean showNoUserData = true;

    // AdminViews - singleton instance of view objects
    private static AdminViews adminViews;

    // UserMgrClient
    UserMgrClient userMgrClient;

    /**
     * A private named clipboard local to this object, separate from the system clipboard.
     */
    public Clipboard umClipBoard = new Clipboard("umgr");

    // myObservableComp - the master ObservableComp for using IObservers and IObservables methods
    public ObservableComp myObservableComp = new ObservableComp();



    /**
     * Lazily creates the one shared instance on the first call and returns the same object
     * afterwards, until initAdminViews clears the static reference.
     */
    public static AdminViews instance() {
        if (adminViews == null) {
            adminViews = new AdminViews();
        }
        return (adminViews);
    } 

    // resets the singleton instance
    public void initAdminViews() {
        // Only the static reference is cleared; the next instance() call builds a fresh object
        // with empty caches and selection, while holders of the old reference keep its state.
        adminViews = null;
    } 


    public AuthAttrObj[] getAuthAttrObjList() {
        return this.aryAuthList;
    }


    public UserAttrObj getAdminUserAttr() {
        return this.adminUserAttr;
    }


    public void setAdminUserAttr(UserAttrObj inAdminUserAttr) {
        this.adminUserAttr = inAdminUserAttr;
    }


    public void setAuthAttrObjList(AuthAttrObj[] inAuthAttr) {
        this.aryAuthList = inAuthAttr;
    }

    
    public Clipboard getClipBoard() {
	return umClipBoard;
    }


    /**
     * Returns null until setEmailListProperties is called; it is passed to the filtered fetch
     * whenever email filtering is active.
     */
    public ListProperties getEmailListProperties() {
	return emailListProperties;
    }


    public ListProperties getGroupListProperties() {
	return groupListProperties;
    }


    public ListProperties getUserListProperties() {
	return userListProperties;
    }


    /**
     * Reports the flag set by activateEmailFiltering, which chooses between the filtered and the
     * unfiltered alias fetch.
     */
    public boolean isEmailFilterEnabled() {
	if (emailActiveValue) return true;
	else return false;
    }


    /**
     * Reports the flag set by activateGroupFiltering, used by getGroupViews, getGroupViewsNow and
     * the view loaders.
     */
    public boolean isGroupFilterEnabled() {
	if (groupActiveValue) return true;
	else return false;
    }


    public boolean isUserFilterEnabled() {
	if (userActiveValue) return true;
	else return false;
    }

    /**
     * When true, the next time the email view is entered with no cached list, an empty Vector is
     * used instead of a server fetch.
     */
    public void enableNoEmailData(boolean inValue) {
	this.showNoEmailData = inValue;
    }


    public void enableNoGroupData(boolean inValue) {
	this.showNoGroupData = inValue;
    }


    public void enableNoUserData(boolean inValue) {
	this.showNoUserData = inValue;
    }


    public boolean isShowNoEmailDataEnabled() {
	if (showNoEmailData) return true;
	else return false;
    }
    

    public boolean isShowNoGroupDataEnabled() {
	if (showNoGroupData) return true;
	else return false;
    }    


    public boolean isShowNoUserDataEnabled() {
	if (showNoUserData) return true;
	else return false;
    }


    public void setEmailListProperties(ListProperties listProps) {
	emailListProperties = listProps;
    }
    

    public void setGroupListProperties(ListProperties listProps) {
	groupListProperties = listProps;
    }
    

    public void setUserListProperties(ListProperties listProps) {
	userListProperties = listProps;
    }


    public void activateEmailFiltering(boolean inValue) {
	emailActiveValue = inValue;
    }


    public void activateGroupFiltering(boolean inValue) {
	groupActiveValue = inValue;
    }


    public void activateUserFiltering(boolean inValue) {
	userActiveValue = inValue;
    }


    public void enableEmailFilterDialog(boolean inValue) {
	emailDialogValue = inValue;
    }


    public void enableGroupFilterDialog(boolean inValue) {
	groupDialogValue = inValue;
    }


    public void enableUserFilterDialog(boolean inValue) {
	userDialogValue = inValue;
    }


    public boolean showEmailFilterDialog() {
	return emailDialogValue;
    }
    

    public boolean showGroupFilterDialog() {
	return groupDialogValue;
    }
    

    public boolean showUserFilterDialog() {
	return userDialogValue;
    }
    

    /**
     * Needs vGroupViews to be loaded. If no name matches, null is returned.
     */
    public GroupObj getGroupObjFromName(String groupName) {
	GroupObj groupObj = null;
	
	for (int i=0; i < vGroupViews.size(); i++) {	    
	    groupObj = (GroupObj)vGroupViews.elementAt(i);
	    
	    // The first group whose name equals groupName is returned; the loop keeps going past
	    // non-matching entries and ends with null.
	    if (groupObj.getGroupName().equals(groupName)) {
		return groupObj;
	    }	    
	}
	return null;
    }


    public Vector getGroupViews() {
	
	// Fetches only when the cache is null; an empty Vector placed by the show-no-data path counts
	// as loaded and is returned as is until a refresh clears it.
	if (vGroupViews == null) {
	    if (groupActiveValue) {
		vGroupViews = userMgrClient.getAllGroups(getGroupListProperties());
	    } else {
		vGroupViews = userMgrClient.getAllGroups();
	    }
	}
	return vGroupViews;
    }


    /**
     * Always fetches again and replaces the cached group list, using the filter when group
     * filtering is active.
     */
    public Vector getGroupViewsNow() {
	
	    if (groupActiveValue) {
		vGroupViews = userMgrClient.getAllGroups(getGroupListProperties());
	    } else {
		vGroupViews = userMgrClient.getAllGroups();
	    }
	return vGroupViews;
    }

    
    public Vector getUnFilteredGroupViews() {

	// Ignores the group filter, so this list can hold groups that getGroupViews hides; group add,
	// modify and delete null it so it is rebuilt on the next call.
	if (vUnFilteredGroupViews == null) {	    
	    vUnFilteredGroupViews = userMgrClient.getAllGroups();
	}
	return vUnFilteredGroupViews;
    }



//////////////////////////////////////////////////////////////////

    public EmailAliasObj getEmailAliasObjFromName(String aliasName) {
	EmailAliasObj emailObj = null;
	
	// Same first-match scan as the group lookup; it needs vEmailViews to be loaded.
	for (int i=0; i < vEmailViews.size(); i++) {	    
	    emailObj = (EmailAliasObj)vEmailViews.elementAt(i);
	    
	    if (emailObj.getAliasName().equals(aliasName)) {
		return emailObj;
	    }	    
	}
	return null;
    }
    

    // Vector for EmailAliasObj objects
    public Vector getEmailViews() {
	// Any fetch failure shows an ErrorDialog; the cache then stays null and null is returned.
	try {
	    
	    if (vEmailViews == null) {
		if (emailActiveValue) {
		    vEmailViews = userMgrClient.getAllEmailAliases(getEmailListProperties());
		} else {
		    vEmailViews = userMgrClient.getAllEmailAliases();
		}
	    }
	} catch (Exception e) {
	    new ErrorDialog(AdminMainPanel.sharedInstance().jFrame,e.getMessage());
	} 
	return vEmailViews;
    }

    

/////////////////////////////////////////////////////////////////////

    // return reference to UserObj
    public UserObj getUserObjFromName(String userName) {
	UserObj userObj = null;
	
	for (int i=0; i < vUserViews.size(); i++) {	    
	    userObj = (UserObj)vUserViews.elementAt(i);
	    
	    if (userObj.getUserName().equals(userName)) {
		return userObj;
	    }	    
	}
	return null;
    }


    // Vector for UserObj objects
    public Vector getUserViews() {

	// Same lazy rule as getGroupViews: null triggers a fetch, anything else, even an empty
	// placeholder, is reused.
	if (vUserViews == null) {
	    if (userActiveValue) {
		vUserViews = userMgrClient.getAllUsers(getUserListProperties());
	    } else {
		vUserViews = userMgrClient.getAllUsers();
	    }
	}
	return vUserViews;
    }

    /////////////////////////////////////////////////////////////////////


    // Required for objects using IViews - methods CurrentView and AncestorView
    public String getCurrentViewName() {
	return currentView;
    }


    public String getAncestorViewName() {
	return ancestorView;
    }
    

    public void setCurrentView(String ancestor, String aView) {
	AdminCommonTools.CMN_HandleOutput("In setCurrentView");
	// These log lines print the previous view and ancestor, since the fields are assigned only
	// afterwards.
	AdminCommonTools.CMN_HandleOutput("CurrentView = " + currentView);
	AdminCommonTools.CMN_HandleOutput("Ancestor View = " + ancestorView);
	this.currentView = aView;
	this.ancestorView = ancestor;

	
	// Loading runs on a new thread so the caller returns at once; observers hear "changeView" only
	// when the thread finishes, and the thread reads the currentView field at that time rather
	// than the argument.
	Thread getAllDataThread = new Thread() { 
		
		public void run() {

		    ProgressPanel ppanel = null;
		    
		    int totaltime = 30;
		    
		    // The waitOn here and the waitOff at the end of run bracket the whole load, including
		    // the pause before the panel closes.
		    AdminMainPanel.sharedInstance().clientComm.waitOn();
		    
		    
		    
		    if (currentView.equals(UMgrResourceStrings.getString("users"))) {
			if (vUserViews == null) {
			    
			    // With showNoUserData on, an empty Vector marks the user list as loaded without
			    // any server call; getUserViews then returns it until refreshUserViews clears it.
			    if (showNoUserData) {
				vUserViews = new Vector();
			    } else {
				String mesg = UMgrResourceStrings.getString("progress_user_title");
				String message = UMgrResourceStrings.getString("progress_user_msg");			
				// A panel is shown only for a real fetch; the placeholder path leaves ppanel null,
				// so nothing needs closing later.
				ppanel = new ProgressPanel(AdminMainPanel.sharedInstance().jFrame, 1,
							   totaltime, false, false);
				ppanel.setTitle(mesg);
				ppanel.setText(message);
				ppanel.setVisible(true);
				ppanel.show();
				
				if (userActiveValue) {
				    vUserViews = userMgrClient.getAllUsers(getUserListProperties());
				} else {
				    vUserViews = userMgrClient.getAllUsers();
				}
			    }
			}
		    }
		    
		    
		    if (currentView.equals(UMgrResourceStrings.getString("groups"))) {
			if (vGroupViews == null) {
			    
			    if (showNoGroupData) {
				vGroupViews = new Vector();
			    } else {
				String mesg = UMgrResourceStrings.getString("progress_groups_title");
				String message = UMgrResourceStrings.getString("progress_groups_msg");			
				ppanel = new ProgressPanel(AdminMainPanel.sharedInstance().jFrame, 1,
							   totaltime, false, false);
				ppanel.setTitle(mesg);
				ppanel.setText(message);
				ppanel.setVisible(true);
				ppanel.show();
				
				if (groupActiveValue) {
				    vGroupViews = userMgrClient.getAllGroups(getGroupListProperties());	    
				} else {
				    vGroupViews = userMgrClient.getAllGroups();
				}
			    }
			}
		    }
		    
		    
		    // Only the email fetch is wrapped; on failure an ErrorDialog is shown, vEmailViews
		    // stays null, and the thread still notifies observers, closes the panel and calls
		    // waitOff.
		    try {
			if (currentView.equals(UMgrResourceStrings.getString("email"))) {
			    if (vEmailViews == null) {
				if (showNoEmailData) {
				    vEmailViews = new Vector();
				} else {
				    String mesg = UMgrResourceStrings.getString("progress_email_title");
				    String message = UMgrResourceStrings.getString("progress_email_msg");			
				    ppanel = new ProgressPanel(AdminMainPanel.sharedInstance().jFrame, 1,totaltime, 
							       false, false);
				    ppanel.setTitle(mesg);
				    ppanel.setText(message);
				    ppanel.setVisible(true);
				    ppanel.show();
				    
				    if (emailActiveValue) {
					vEmailViews = userMgrClient.getAllEmailAliases(getEmailListProperties());
				    } else {
					vEmailViews = userMgrClient.getAllEmailAliases();
				    }
				}
			    }
			} 
		    } catch (Exception emailE) {
			new ErrorDialog(AdminMainPanel.sharedInstance().jFrame,emailE.getMessage());
		    }
		    
		    // Notify all listeners of the change to views, group, user and email
		    myObservableComp.notifyIObservers(instance(), "changeView");
		    
		    // Stop the ProgressPanel
		    if (ppanel != null) {
			// The one second sleep keeps a shown panel on screen that long after the data arrives
			// and observers are notified; an interrupt just ends the wait early.
			try {
			    Thread.sleep(1000);			    
			} catch (Exception e) {
			    // do nothing here
			}
			
			ppanel.setVisible(false);
			ppanel.dispose();
		    }
		    
		    AdminMainPanel.sharedInstance().clientComm.waitOff();
		}
	    };
	getAllDataThread.start();
    }


    /**
     * Does the same loading as setCurrentView but on the calling thread, with no progress panel
     * and no waitOn or waitOff, so the chosen list is ready when this returns.
     */
    public void setCurrentViewWithoutProgress(String ancestor, String aView) {
	AdminCommonTools.CMN_HandleOutput("In setCurrentViewWithoutProgress");
	AdminCommonTools.CMN_HandleOutput("CurrentView = " + currentView);
	AdminCommonTools.CMN_HandleOutput("Ancestor View = " + ancestorView);
	this.currentView = aView;
	this.ancestorView = ancestor;
	
	if (this.currentView.equals(UMgrResourceStrings.getString("users"))) {
	    if (vUserViews == null) {
		if (showNoUserData) {
		    vUserViews = new Vector();
		} else {
		    if (userActiveValue) {
			vUserViews = userMgrClient.getAllUsers(getUserListProperties());
		    } else {
			vUserViews = userMgrClient.getAllUsers();
		    }
		}
	    }
	}
	
	if (this.currentView.equals(UMgrResourceStrings.getString("groups"))) {
	    if (vGroupViews == null) {
		if (showNoGroupData) {
		    vGroupViews = new Vector();
		} else {
		    if (groupActiveValue) {
			vGroupViews = userMgrClient.getAllGroups(getGroupListProperties());
		    } else {
			vGroupViews = userMgrClient.getAllGroups();
		    }
		}
	    }
	}
	
	try {
	    if (this.currentView.equals(UMgrResourceStrings.getString("email"))) {
		if (vEmailViews == null) {
		    if (showNoEmailData) {
			vEmailViews = new Vector();
		    } else {
			if (emailActiveValue) {
			    vEmailViews = userMgrClient.getAllEmailAliases(getEmailListProperties());
			} else {
			    vEmailViews = userMgrClient.getAllEmailAliases();
			}
		    }
		}
	    } 
	} catch (Exception emailE) {
	    new ErrorDialog(AdminMainPanel.sharedInstance().jFrame,emailE.getMessage());
	}
	// Notify all listeners of the change to views, group, user and email
	myObservableComp.notifyIObservers(instance(), "changeView");
    }


    ///////////////////////////////////////////////////////////
    // Refresh of all views
    ///////////////////////////////////////////////////////////
    
    public void refreshAllViews() {
	// Every cache is cleared, but setCurrentView reloads only the list of the current view; the
	// others are fetched lazily by their getters when next asked for.
	adminUserAttr = null;
	aryAuthList = null;
	vEmailViews = null;
	vGroupViews = null;
	vUnFilteredGroupViews = null;
	vUserViews = null;
	setCurrentView(ancestorView, currentView);
    }

    
    /**
     * Only clears caches; nothing is reloaded until a getter or a view change asks, and the
     * authorization data and admin attributes are dropped as well.
     */
    public void refreshEmailViews() {
	vEmailViews = null;
	aryAuthList = null;
	adminUserAttr = null;
    }


    public void refreshGroupViews() {
	// The unfiltered group list is dropped too, since it comes from the same server data.
	vGroupViews = null;
	vUnFilteredGroupViews = null;
	aryAuthList = null;
	adminUserAttr = null;
    }


    public void refreshUserViews() {
	vUserViews = null;
	aryAuthList = null;
	adminUserAttr = null;
    }

    
    ///////////////////////////////////////////////////////////
    // adding objects to UserMgr App
    ///////////////////////////////////////////////////////////

    public void addGroupToGroupViews(GroupObj groupObj) 
	throws Exception {
	try {
	    // The server add comes first; if it throws, the cached list, the selection and the view
	    // stay as they were and the exception reaches the caller unchanged.
	    userMgrClient.addGroup(groupObj);
	    vGroupViews.addElement(groupObj);
	    
	    // the unfiltered group views are rebuilt on next request
	    vUnFilteredGroupViews = null;
	    
	    // The new group becomes the only selected node before the view reload notifies observers.
	    removeAllSelectedNodes();
	    vSelectedNodeNames.addElement(groupObj.getGroupName());

	    setCurrentView(ancestorView, currentView);
	    
	} catch (Exception e) {
	    throw e;
	}
    }


    // Handle the server partial success exception
    public void addUserToUserViews(UserObj userObj) 
	throws Exception {
	
	try {
	    // A full success and a partial success both end with the user cached, made the only
	    // selection and the view reloaded; other failures skip all three.
	    userMgrClient.addUser(userObj);
	    vUserViews.addElement(userObj);
	    removeAllSelectedNodes();
	    vSelectedNodeNames.addElement(userObj.getUserName());
	    setCurrentView(ancestorView, currentView);
	} catch (SolServerPartialSuccessException solssex) {
	    
            PartialSuccessObject thePartialSuccessObject = solssex.getPartialSuccessObject();
	    
            if (thePartialSuccessObject != null) {

                // A home directory failure is checked first, so when both flags are set only its
                // message is shown; with neither set the exception's own message is shown if it is
                // not empty.
                if (thePartialSuccessObject.getHomedirFailed()) {
                    Throwable homedirFailedException =
                        thePartialSuccessObject.getHomedirException();

                    if (homedirFailedException != null) {
                        new ErrorDialog(AdminMainPanel.sharedInstance().jFrame,
                                        UMgrResourceStrings.getString("er_information"),
                                        homedirFailedException.getLocalizedMessage(), true);
                    }
		} else if (thePartialSuccessObject.getMailboxFailed()) {
                    Throwable mailboxFailedException =
                        thePartialSuccessObject.getMailboxException();

                    if (mailboxFailedException != null) {
                        new ErrorDialog(AdminMainPanel.sharedInstance().jFrame,
                                        UMgrResourceStrings.getString("er_information"),
                                        mailboxFailedException.getLocalizedMessage(), true);
                    }
                } else {

                    String errMessage = solssex.getLocalizedMessage();

                    if ((errMessage != null) && (!errMessage.equals(""))) {
                        new ErrorDialog(AdminMainPanel.sharedInstance().jFrame,
                                        UMgrResourceStrings.getString("er_information"),
                                        errMessage, true);
                    }
                }
	    }
	    
	    // The account exists on the server despite the partial failure, so it is still added
	    // locally.
	    vUserViews.addElement(userObj);
	    removeAllSelectedNodes();
	    vSelectedNodeNames.addElement(userObj.getUserName());
	    setCurrentView(ancestorView, currentView);
	} catch (Exception exc1) {
	    // A dialog appears only for a non-empty message, and the exception is rethrown either way
	    // so the caller also sees it; the cache and selection are left unchanged.
	    String debugS = exc1.getLocalizedMessage();
            if ((debugS != null) && (!(debugS.equals("")))) {
                new ErrorDialog(AdminMainPanel.sharedInstance().jFrame, debugS);
            }
	    throw (exc1);
	}
    }


    /**
     * Returns true only when every step in the try block finishes; any exception shows an
     * ErrorDialog with its message and returns false.
     */
    public boolean addEmailAliasToEmailViews(EmailAliasObj emailObj) {
	boolean success = true;

	try {
	    userMgrClient.addEmailAlias(emailObj);
	    vEmailViews.addElement(emailObj);
	    removeAllSelectedNodes();
	    vSelectedNodeNames.addElement(emailObj.getAliasName());
	    setCurrentView(ancestorView, currentView);
	    
	} catch (Exception emailE) {
	    success = false;
	    new ErrorDialog(AdminMainPanel.sharedInstance().jFrame,emailE.getMessage());
	}
	return success;
    }


    
    //////////////////////////////////////////////////////////////////////
    // modifing views
    //////////////////////////////////////////////////////////////////////

    
    public void modifyAliasObjInViews(EmailAliasObj originalAlias,
				      EmailAliasObj modifiedAlias) {
	// Entries match by the original alias name and the first match is replaced; with no match the
	// list is unchanged, and nothing is sent to the server or to observers.
	for (int i=0; i < vEmailViews.size(); i++) {
	    if (((EmailAliasObj)vEmailViews.elementAt(i)).getAliasName().equals(
										originalAlias.getAliasName())) {
		vEmailViews.setElementAt(modifiedAlias, i);
		return;
	    }	    
	}
    }


    public void modifyGroupObjInViews(GroupObj originalGroup,
				      GroupObj modifiedGroup) {
	// Uses break rather than return, so the unfiltered group cache below is cleared whether or not
	// a match was found.
	for (int i=0; i < vGroupViews.size(); i++) {
	    if (((GroupObj)vGroupViews.elementAt(i)).getGroupName().equals(
									   originalGroup.getGroupName())) {
		vGroupViews.setElementAt(modifiedGroup, i);
		break;
	    }	    
	}
	// existing group views was modified, the unfilterd group views will not match, 
	//so delete old version of unfiltered groups vector
	// So, it is forced to be recreated when the next call to getUnFilteredGroupViews() occurs
	
	vUnFilteredGroupViews = null;
    }


    public void modifyUserObjInViews(UserObj originalUser,
				      UserObj modifiedUser) {
	// Same first-match replacement by user name as the alias version; no match leaves the list
	// unchanged.
	for (int i=0; i < vUserViews.size(); i++) {
	    if (((UserObj)vUserViews.elementAt(i)).getUserName().equals(
									   originalUser.getUserName())) {
		vUserViews.setElementAt(modifiedUser, i);
		return;
	    }	    
	}
    }


    ///////////////////////////////////////////////////////
    // Methods which remove UserMgr objects from views and server
    ///////////////////////////////////////////////////////


    public void removeGroupByName(String groupName) {
	GroupObj deleteObj = null;

	// Only the first group with this name is handled; a failed server delete shows an ErrorDialog
	// and keeps the entry. Removing inside the loop is harmless because the method returns right
	// after.
	for (int i=0; i < vGroupViews.size(); i++) {
	    deleteObj = (GroupObj)vGroupViews.elementAt(i);
	    if (deleteObj.getGroupName().equals(groupName)) {
		try {
		    userMgrClient.deleteGroup(deleteObj);
		    vGroupViews.removeElementAt(i);

		    // the unfiltered group views are rebuilt on next request
		    vUnFilteredGroupViews = null;

		} catch (Exception e) {
		    new ErrorDialog(AdminMainPanel.sharedInstance().jFrame,e.getMessage());
		}
		return;
	    }	    
	}
    }
    

    public void removeUserByName(String userName) {
	UserObj deleteObj = null;

	// Same pattern as removeGroupByName: first match only, server delete before the local removal,
	// and an ErrorDialog instead of an exception on failure.
	for (int i=0; i < vUserViews.size(); i++) {
	    deleteObj = (UserObj)vUserViews.elementAt(i);
	    if (deleteObj.getUserName().equals(userName)) {
		try {
		    userMgrClient.deleteUser(deleteObj);
		    vUserViews.removeElementAt(i);
		} catch (Exception e) {
		    new ErrorDialog(AdminMainPanel.sharedInstance().jFrame,e.getMessage());		
		}
		return;
	    }	    
	}
    }


    public void removeAliasByName(String aliasName) {
	EmailAliasObj emailObj = null;

	// Same pattern for aliases; a name that matches nothing leaves everything unchanged without a
	// message.
	for (int i=0; i < vEmailViews.size(); i++) {
	    emailObj = (EmailAliasObj)vEmailViews.elementAt(i);
	    
	    if (emailObj.getAliasName().equals(aliasName)) {		    	
		try {
		    userMgrClient.deleteEmailAlias(emailObj);
		    vEmailViews.removeElementAt(i);
		} catch (Exception emailE) {
		    new ErrorDialog(AdminMainPanel.sharedInstance().jFrame,emailE.getMessage());
		} 
		return;
	    }	    
	}
    }

    public void removeEmailAliasFromEmailViews(EmailAliasObj emailObj) {
	EmailAliasObj deleteEmailObj;

	// Matches on alias name, and the argument, not the cached entry, is what gets sent to the
	// server.
	for (int i=0; i < vEmailViews.size(); i++) {
	    deleteEmailObj = (EmailAliasObj)vEmailViews.elementAt(i);
	    
	    if (emailObj.getAliasName().equals(deleteEmailObj.getAliasName())) {
		try {
		    // The server delete comes first, so the local entry is removed only if it succeeds.
		    userMgrClient.deleteEmailAlias(emailObj);
		    vEmailViews.removeElementAt(i);
		} catch (Exception emailE) {
		    new ErrorDialog(AdminMainPanel.sharedInstance().jFrame,emailE.getMessage());
		} 
		break;
	    }	    
	}
	// The view is reloaded and observers notified whether or not a matching alias was found.
	setCurrentView(ancestorView, currentView);
    }


    /////////////////////////////////////////////////////////
    // Multiple Select methods
    /////////////////////////////////////////////////////////

    public Vector getSelectedNodeNames() {
	return vSelectedNodeNames;
    }

    
    public void notifySelectionObservers() {
	myObservableComp.notifyIObservers(this, "changeSelection");
    }
    

    public void setSelectedNodeName(String selectedNodeName) {

	AdminCommonTools.CMN_HandleOutput("adding selection =" + selectedNodeName);
	// Duplicates are not checked, so the same name can be added twice; each call notifies with
	// "changeSelection".
	vSelectedNodeNames.addElement(selectedNodeName);
	myObservableComp.notifyIObservers(this, "changeSelection");
    }


    public void removeSelectedNodeName(String selectedNodeName) {
	// Removes only the first equal entry, and notifies observers even when no entry matched.
	for (int i=0; i < vSelectedNodeNames.size(); i++) {
	    if (selectedNodeName.equals((String)vSelectedNodeNames.elementAt(i))) {
		vSelectedNodeNames.removeElementAt(i);
		break;
	    }
	}
	myObservableComp.notifyIObservers(this, "changeSelection");
    }


    public void removeAllSelectedNodes() {	
	// Clears without notifying; the add methods follow it with setCurrentView, whose "changeView"
	// notice is what observers receive.
	vSelectedNodeNames.removeAllElements();
    }


    
    public void deleteSelections() {
	
	// In the root view nothing is deleted and the selection is kept.
	if (currentView.equals(UMgrResourceStrings.getString("rootname")))
	    return;

	// The remove methods delete from the view lists, not from vSelectedNodeNames, so indexing this
	// Vector stays valid through the loop; names missing from the current list are skipped
	// silently.
	for (int i=0; i < vSelectedNodeNames.size(); i++) {
	    
	    if (currentView.equals(UMgrResourceStrings.getString("users"))) {
		 removeUserByName((String)vSelectedNodeNames.elementAt(i));

	    }
	    if (currentView.equals(UMgrResourceStrings.getString("groups"))) {
		removeGroupByName((String)vSelectedNodeNames.elementAt(i));
	    }

	    if (currentView.equals(UMgrResourceStrings.getString("email"))) {
		removeAliasByName((String)vSelectedNodeNames.elementAt(i));
	    }
	}
	// The selection is cleared even for names whose server delete failed, then the view is
	// reloaded on a background thread.
	removeAllSelectedNodes();	
	setCurrentView(ancestorView, currentView);
    }
    

    //////////////////////////////////////////////////////////////////

    // Contructor for AdminViews
    private AdminViews () {
	// The private constructor leaves instance() as the only way in; the selection starts empty and
	// every list cache starts null.
	userMgrClient = UserMgrClient.instance();
	vSelectedNodeNames = new Vector();
    }



    
}
