/*
 * Keeps the help panel in step with the selected view. The constructor registers this object with
 * the AdminViews observable, and update turns each view change into a help page URL. The current
 * view name from the IViews source is matched against four resource strings. Each one maps to one
 * HTML page under the user manager help location, and the resulting URL is passed to the client's
 * help panel.
 */
package com.sun.admin.usermgr.client;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.IObserver;
import com.sun.admin.usermgr.common.SGConstants;
import com.sun.admin.usermgr.common.UMgrResourceStrings;

import java.net.MalformedURLException;
import java.net.URL;

public class UserMgrHelp  implements IObserver{

    // Shows the help page matching the newly selected view
    public void update(
            Object whichComponent,
            Object changeCode) {

            AdminCommonTools.CMN_HandleOutput("In UserMgrHelp");
            AdminCommonTools.CMN_HandleOutput("update method called by observerable");
            // The notification is ignored when its change code is not a String, or is a String
            // other than changeView in any letter case.
            if (changeCode instanceof String) {
                String newStr = (String)changeCode;
            
                AdminCommonTools.CMN_HandleOutput("Change code = " + newStr);
                if (newStr.equalsIgnoreCase("changeView")) {
                    // The view name is read from the notifying source, so the source must be an
                    // IViews.
                    if (whichComponent instanceof IViews) {
                            String node = ((IViews)whichComponent).getCurrentViewName();
                            AdminMainPanel myInstance = AdminMainPanel.sharedInstance();
                            URL url = null;
                            // Each check builds its URL from getHelpUrlString with the same help
                            // location and its own page name. A view name that matches none of the
                            // four leaves url null.
                            if (node.equals(UMgrResourceStrings.getString("rootname"))) {
                                try {
                                    String helpUrlString = myInstance.getHelpUrlString(SGConstants.getUMgrHelpLocation(), "uman.html");
                                    url = new URL(helpUrlString);
                                    AdminCommonTools.CMN_HandleOutput("UserMgr Help Url =" + url);
                                } catch (MalformedURLException ex) {
                                    AdminCommonTools.CMN_HandleOutput("Malformed URL: " + ex);
                                }
                            } 

                            if (node.equals(UMgrResourceStrings.getString("users"))) {
                                try {
                                    String helpUrlString = myInstance.getHelpUrlString(SGConstants.getUMgrHelpLocation(), "users.html");
                                    url = new URL(helpUrlString);
                                    AdminCommonTools.CMN_HandleOutput("UserMgr Help Url =" + url);
                                } catch (MalformedURLException ex) {
                                    AdminCommonTools.CMN_HandleOutput("Malformed URL: " + ex);
                                }
                            } 
                            if (node.equals(UMgrResourceStrings.getString("groups"))) {
                                  try {
                                      String helpUrlString = myInstance.getHelpUrlString(SGConstants.getUMgrHelpLocation(), "groups.html");
                                      url = new URL(helpUrlString);
                                      AdminCommonTools.CMN_HandleOutput("UserMgr Help Url =" + url);
                                  } catch (MalformedURLException ex) {
                                      AdminCommonTools.CMN_HandleOutput("Malformed URL: " + ex);
                                  }
                            } 
                            if (node.equals(UMgrResourceStrings.getString("email"))) {
                                 try {
                                    String helpUrlString = myInstance.getHelpUrlString(SGConstants.getUMgrHelpLocation(), "email_aliases.html");
                                    url = new URL(helpUrlString);
                                    AdminCommonTools.CMN_HandleOutput("UserMgr Help Url =" + url);
                                 } catch (MalformedURLException ex) {
                                    AdminCommonTools.CMN_HandleOutput("Malformed URL: " + ex);
                                 }
                            }
                            // addToHelpPanel is called only when one of the checks produced a URL.
                            if (url != null) {
                                    AdminMainPanel.sharedInstance().clientComm.addToHelpPanel(url);
                             }

                       }

                 }
            }
    }

    /**
     * Registration happens in the constructor, so notifications arrive from construction onward.
     * AdminViews.instance() must be usable by then.
     */
    public UserMgrHelp() {
    AdminViews.instance().myObservableComp.addIObserver(this);
    }
}
