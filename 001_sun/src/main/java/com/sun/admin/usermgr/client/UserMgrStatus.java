/*
 * Shows a user-manager status-bar message whenever the current view changes. The constructor
 * registers the object with the observable component held by AdminViews. update then acts only on
 * a String code equal to "changeView", ignoring case, sent by an IViews source. It matches the
 * current view name against localized resource strings to pick a message.
 */
package com.sun.admin.usermgr.client;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.IObserver;
import com.sun.admin.usermgr.common.UMgrResourceStrings;

public class UserMgrStatus implements IObserver {

	public UserMgrStatus() {
		AdminViews.instance().myObservableComp.addIObserver(this);
	}

	public void update(Object observable, Object arg) {
		AdminCommonTools.CMN_HandleOutput("!!!!!! In UserMgrStatus");
		AdminCommonTools.CMN_HandleOutput("update method called by observerable");
		// check for changecode
		if (arg instanceof String) {
			String changeCode = (String) arg;
			AdminCommonTools.CMN_HandleOutput("Change code = "+changeCode);
			if (changeCode.equalsIgnoreCase("changeView")) {
				if(observable instanceof IViews) {
					IViews iv = (IViews)observable;					
					String viewName = iv.getCurrentViewName();

					// At the root view the message joins the three category names, each of the
					// first two followed by the separator string and a space.
					if(viewName.equals(UMgrResourceStrings.getString("rootname"))) {						
						AdminMainPanel.sharedInstance().clientComm.addToStatusPanel(
							UMgrResourceStrings.getString("users") + UMgrResourceStrings.getString("st_sep") + " "
							+ UMgrResourceStrings.getString("groups") + UMgrResourceStrings.getString("st_sep") + " "
							+ UMgrResourceStrings.getString("email"), 0);
					}
					if(viewName.equals(UMgrResourceStrings.getString("users"))) {
						// The count is the size of what AdminViews returns for this category, so 3
						// user entries yield "3 " plus the localized users name.
						int userNum = AdminViews.instance().getUserViews().size();
						AdminMainPanel.sharedInstance().clientComm.addToStatusPanel(
							userNum + " " +
							UMgrResourceStrings.getString("users"), 0);
					}
					if(viewName.equals(UMgrResourceStrings.getString("groups"))) {
						int groupNum = AdminViews.instance().getGroupViews().size();
						AdminMainPanel.sharedInstance().clientComm.addToStatusPanel(
							groupNum + " " +
							UMgrResourceStrings.getString("groups"), 0);
					}
					if(viewName.equals(UMgrResourceStrings.getString("email"))) {
						int emailNum = AdminViews.instance().getEmailViews().size();
						AdminMainPanel.sharedInstance().clientComm.addToStatusPanel(
							emailNum + " " + UMgrResourceStrings.getString("email"), 0);
					}
				}
			}
		}
	}
}
