/*
 * Builds a project properties panel where users move between an available list and a selected
 * list. The available list holds every user name from UserMgrUtility, sorted, and the selected
 * list starts from the project's users unless the project is new. The constructor hooks context
 * help to the selector and the filter, then loads the help text on a background thread.
 * updateProps later writes the selection back into the ProjectObj.
 */
package com.sun.admin.projmgr.client;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.cis.common.sort.Sort;
import com.sun.admin.projmgr.common.ProjectObj;

import java.lang.reflect.Array;
import java.util.ResourceBundle;
import java.util.Vector;

//
//   Panel for selecting the users of a project
//
public class UserProps extends ProjMgrPropsPanel {

    private MemSelFilterPanel usersPanel;
    private GenInfoPanel infoPanel;
    private VProjMgr theApp;
    private ResourceBundle bundle;
    private boolean isNew;

    public UserProps(VProjMgr theApp, ProjectObj projObj, 
			GenInfoPanel infoPanel, boolean isNew) {

	// These fields must be set before createGui, because it reads the bundle, the app and isNew.
	this.theApp = theApp;
	bundle = theApp.getResourceBundle();
	this.infoPanel = infoPanel;
	this.isNew = isNew;
	createGui(projObj);
	Vector fctVec = new Vector(6);
        ProjMgrContextHelpListener cListener =
                                                new ProjMgrContextHelpListener(theApp, fctVec, 
							this.infoPanel, "new_users_umemlist");
        // The selector's first four focus slots get the member list help listener, and the last
        // two get none.
        usersPanel.getMemSelct().setFocusListeners(cListener, cListener, cListener, cListener, null, null);
         
        ProjMgrContextHelpListener fcListener = new ProjMgrContextHelpListener(theApp, fctVec, 
							this.infoPanel, "new_users_filter");
        usersPanel.setUpFilterHelp(fcListener);

        // Start a separate thread
        Thread thread = new Thread() {
          public void run() {
              try {
		  // getFocusListener resolves to this panel's method, not the thread's. Any failure while
		  // loading help is ignored, so the panel still works without help text.
		  ProjMgrContextHelpListener cl = 
					(ProjMgrContextHelpListener)getFocusListener();
                  ContextHelpListener.loadHelp(cl);
              } catch (Exception e) {
              }
          }
        };
        // Load the help in the background
        thread.start();
    }
     
    private void createGui(ProjectObj projObj) {
	String labelStr = ResourceStrings.getString(bundle, "proj_users");
	String filterStr = "filter_user_name";
	Vector memAvail = new Vector();
	UserMgrUtility utility = new UserMgrUtility(theApp);
	try {
	    // If this throws AdminException, the error is reported and memAvail stays empty, so no
	    // users are offered.
	    memAvail = utility.getUserNames(null);
	    Sort.sort(memAvail);
	} catch (AdminException ae) {
	    theApp.reportErrorException(ae);
	}
	Vector memSel = new Vector();
	// Only an existing project preloads its users, in their stored order. A null user array leaves
	// the selection empty.
	if (isNew != true) {
	    String[] users = projObj.getProjectUsers();
	    if (users != null) {
		int len = (Array.getLength(users));
		for (int n = 0; n < len; n++) {
		    memSel.insertElementAt(users[n], n);
		}
	    }
	}
	usersPanel = new MemSelFilterPanel(theApp, memAvail,
					   memSel, labelStr, filterStr);
	add(usersPanel);
    }

    //
    //  since this panel does not have fields that need to be checked
    //
    public boolean isSyntaxOK() {
	return true;
    }

    //
    //   Update the project object with the user list
    //
    public ProjectObj updateProps(ProjectObj projObj) {
       	Vector users = usersPanel.getMemSelct().getOutItems();
	// The project's user list is replaced by the current selection. An empty selection stores a
	// zero-length array.
	String[] usersString = new String[users.size()];
       	for (int i = 0; i < users.size(); i++) 
	    usersString[i] = (String)users.elementAt(i);
	projObj.setProjectUsers(usersString);
       	return projObj;
    }

    public String getHelpName() { return "new_users"; }

}
