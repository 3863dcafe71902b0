/*
 * Builds a tabbed editor for one user's properties and applies its edits. The constructor creates
 * the general, group, home-directory, optional password and password-option, mail and rights
 * panels, all sharing the same user object and info panel. A change listener records which panels
 * have been selected and forwards a synthetic focus-gained event to the chosen panel; a focus
 * listener on the pane replays that handling when the pane itself gains focus. isUpdatePropsOK
 * validates the visited panels, folds their edits into a clone of the original user, sends it
 * through UserMgrClient and updates the views.
 */
package com.sun.admin.usermgr.client;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.usermgr.common.PartialSuccessObject;
import com.sun.admin.usermgr.common.SolServerPartialSuccessException;
import com.sun.admin.usermgr.common.UMgrResourceStrings;
import com.sun.admin.usermgr.common.UserMgrNameAlreadyInUseException;
import com.sun.admin.usermgr.common.UserObj;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.net.URL;

import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class AdminUserTabs extends JTabbedPane {

    UserObj userObj;
    JDialog parent;
    GenInfoPanel infoPanel;

    /**
     * Set to this in AdminUserTabsInit before any listener or tab is added; the inner listener
     * reaches the pane through it.
     */
    AdminUserTabs adminUserTabs;

    private UserMgrClient userMgrClient;
    SolGenProps solGenProps;
    SolGrpProps solGrpProps;
    SolPassProps solPassProps;
    SolPassOpProps solPassOpProps;
    SolHdirProps solHdirProps;
    SolMailProps solMailProps;
    RightsProps rightsProps;

    /**
     * Read by isUpdatePropsOK to choose which panels to validate and apply; in the shown code they
     * are only ever set to true.
     */
    boolean    isGenVisited;
    boolean    isPassVisited;
    boolean    isPassOpVisited;
    boolean    isGrpVisited;
    boolean    isHdirVisited;
    boolean    isMailVisited;
    boolean    isRightsVisited;

    int SelectedPane;
    /**
     * When false, solPassProps and solPassOpProps are never created and remain null.
     */
    boolean showPasswdTab;

    URL    genUrl, passUrl, homeUrl, groupUrl;

/**
 * Reacts to tab switches by focusing the selected panel and marking it visited.
 */
class AdminUserTabsListener implements ChangeListener {

    private AdminMainPanel am = AdminMainPanel.sharedInstance();
    private String um = "usermgr";

        public void stateChanged(ChangeEvent e) {


	try {

            // Panels are matched by identity, so exactly the selected panel gets focus and its
            // flag set. An exception is shown in a dialog rather than thrown, so the focus
            // simulation below still runs.
            if (adminUserTabs.getSelectedComponent() ==
                solGenProps) {
                solGenProps.requestFocus();
                isGenVisited =true;
            } else if (
                adminUserTabs.getSelectedComponent() == solPassProps) {
                solPassProps.requestFocus();
                isPassVisited =true;
            } else if (
                adminUserTabs.getSelectedComponent() == solPassOpProps) {
                solPassOpProps.requestFocus();
                isPassOpVisited =true;
            } else if (
                adminUserTabs.getSelectedComponent() == solGrpProps) {
                solGrpProps.requestFocus();
                isGrpVisited =true;
            } else if (
                adminUserTabs.getSelectedComponent() == solHdirProps) {
                solHdirProps.requestFocus();
                isHdirVisited =true;
            } else if (
                adminUserTabs.getSelectedComponent() == solMailProps) {
                solMailProps.requestFocus();
                isMailVisited =true;
            } else if (
                adminUserTabs.getSelectedComponent() == rightsProps) {
                rightsProps.requestFocus();
                isRightsVisited =true;
            }

	} catch (Exception ex) {
            new ErrorDialog (
                AdminMainPanel.sharedInstance().jFrame,
                ex.getLocalizedMessage());
	}

        /* simulate a focus event */
        JTabbedPane p = (JTabbedPane)e.getSource();
        // The cast assumes every tab is a UMgrPropsPanel. Passing a FOCUS_GAINED event sourced
        // from the pane lets the panel's own focus handling run on each switch even though the
        // panel did not receive real focus.
        UMgrPropsPanel c = (UMgrPropsPanel)p.getSelectedComponent();
        // getSelectedComponent returns null when the pane has no selected tab.
        if (c != null) {
            FocusListener f = c.getFocusListener();
            if (f != null) {
                f.focusGained(new FocusEvent(p, FocusEvent.FOCUS_GAINED));
            }
        }
    }
}

/**
 * Attached to the pane itself, so focusing the pane marks the current tab visited and forwards
 * focus just as a tab switch would.
 */
class TabPaneFocusListener implements FocusListener {
        AdminUserTabsListener cl;

        public TabPaneFocusListener(AdminUserTabsListener cl) {
            this.cl = cl;
        }

        public void focusGained(FocusEvent e) {
            // The event's component is the pane this listener is registered on, which keeps the
            // JTabbedPane cast in stateChanged valid.
            cl.stateChanged(new ChangeEvent(e.getComponent()));
        }

        public void focusLost(FocusEvent e) {
        }
    }

    /**
     * Shared five-pixel padding on every side.
     */
    public static final Border emptyBorder5 = new EmptyBorder(5, 5, 5, 5);

    public AdminUserTabs(UserObj userObj,
                         GenInfoPanel infoPanel,
                         JDialog parent,
                         boolean showPasswdTab)
    {

        super();
        this.userObj = userObj;
        this.parent = parent;
        this.infoPanel = infoPanel;
        // The general tab is the first one added and is selected initially, so it counts as
        // visited without any change event.
        this.isGenVisited = true;
        this.isPassVisited = false;
        this.isPassOpVisited = false;
        this.isGrpVisited = false;
        this.isHdirVisited = false;
        this.isMailVisited = false;
        this.isRightsVisited = false;

        this.showPasswdTab = showPasswdTab;
        // Runs after the fields are set because the panels are built from userObj, infoPanel and
        // showPasswdTab.
        AdminUserTabsInit();
    }

    void AdminUserTabsInit() {

        adminUserTabs = this;

        final AdminUserTabsListener eit = new AdminUserTabsListener();
		addChangeListener(eit);
        // The same listener instance serves both the change and focus paths.
        addFocusListener(new TabPaneFocusListener(eit));

        setupSolTabs(userObj);

    }

    /**
     * Tab order is general, group, home directory, then password and password options when
     * enabled, then mail and rights; without the password pair, the later tabs sit two indices
     * earlier.
     */
    void setupSolTabs(UserObj userObj) {

        solGenProps = new SolGenProps(userObj, infoPanel, showPasswdTab);
        adminUserTabs.addTab(
            UMgrResourceStrings.getString("au_tabs_general"), null, solGenProps);



        solGrpProps = new SolGrpProps(userObj, infoPanel);
        adminUserTabs.addTab(
            UMgrResourceStrings.getString("au_tabs_grp"), null, solGrpProps);


        solHdirProps = new SolHdirProps(userObj, infoPanel);
        adminUserTabs.addTab(
            UMgrResourceStrings.getString("au_tabs_hdir"), null, solHdirProps);

	if (showPasswdTab == true) {
            solPassProps = new SolPassProps(userObj, infoPanel);
            adminUserTabs.addTab(
                UMgrResourceStrings.getString("au_tabs_passwd"), null, solPassProps);
	    solPassOpProps = new SolPassOpProps(userObj, infoPanel);
	    adminUserTabs.addTab(
                UMgrResourceStrings.getString("au_tabs_passwd_op"), null, solPassOpProps);
	}

	solMailProps = new SolMailProps(userObj, infoPanel);
        adminUserTabs.addTab(
                UMgrResourceStrings.getString("au_tabs_mail"), null, solMailProps);

        // If RightsProps throws AdminException, the error is shown, no rights tab is added and
        // rightsProps stays null.
        try {
        	rightsProps = new RightsProps(userObj, infoPanel);
        	adminUserTabs.addTab(
                UMgrResourceStrings.getString("au_tabs_rights"), null, rightsProps);
        } catch (AdminException e) {
            new ErrorDialog(AdminMainPanel.sharedInstance().jFrame, e.getLocalizedMessage() );
	} 

   }

    /*
    * Validates the visited tabs, applies their changes and sends the
    * modified user to the server if anything differs.
    */
    public boolean isUpdatePropsOK(
        UserObj originalObj) {
        userMgrClient = UserMgrClient.instance();
        // Edits go into a clone so originalObj stays the before-state passed to modifyUser and to
        // the view updates.
        UserObj modifiedObj = (UserObj)originalObj.clone();
        boolean isChanged = false;
        UserObj userObjResponse;

        // Each visited panel is validated before it is applied, and the first failure returns
        // false before any server call. Panels run in the fixed order general, group, password,
        // password options, home directory, mail, rights, each receiving the object returned by
        // the previous one.
        if (isGenVisited) {
            if (!solGenProps.isUserNameSyntaxOK() ||
                !solGenProps.isDescriptionSyntaxOK() ||
                !solGenProps.isExpireDateSyntaxOK())
                return false;
            // isChanged only means that some panel was visited; whether the data actually differs
            // is checked later.
            isChanged = true;
            modifiedObj = solGenProps.updateGenProps(modifiedObj);
        }

        if (isGrpVisited) {
            if (!solGrpProps.checkNumberSecondaryGroups())
                return false;
            isChanged = true;
            modifiedObj = solGrpProps.updateGrpProps(modifiedObj);
        }

        if (isPassVisited) {
            if (!solPassProps.isPasswdSyntaxOK())
                return false;
            isChanged = true;
            modifiedObj = solPassProps.updateSolPassProps(modifiedObj);
            // This check comes after the update, but returning false here discards modifiedObj, so
            // nothing is sent.
            if (!solPassProps.getPasswordGood() )  {
                return false;
            }
        }

        if (isPassOpVisited) {
            if (!solPassOpProps.isPasswdSyntaxOK())
                return false;
            isChanged = true;
            modifiedObj = solPassOpProps.updateSolPassOpProps(modifiedObj);
        }

        if (isHdirVisited) {
            if (!solHdirProps.isHdirSyntaxOK())
                return false;
            isChanged = true;
            modifiedObj = solHdirProps.updateSolHdirProps(modifiedObj);
        }

        if (isMailVisited) {
            if (!solMailProps.isMailSyntaxOK())
                return false;
            isChanged = true;
            modifiedObj = solMailProps.updateSolMailProps(modifiedObj);
        }

        // The rights panel has no validation step; its edits are applied directly.
        if (isRightsVisited) {
            isChanged = true;
            modifiedObj = rightsProps.updateRightsProps(modifiedObj);
        }

        modifiedObj.debugPrint();
        originalObj.debugPrint();

        if (isChanged) {

            try {
                // The server is called when the object demands it or differs from the original.
                // When it is unchanged, no call is made and the method still returns true.
                if (modifiedObj.requireModify() || !modifiedObj.equals(originalObj)) {
                    userObjResponse = userMgrClient.modifyUser(originalObj, modifiedObj);
            		AdminViews.instance().modifyUserObjInViews(originalObj, userObjResponse);
            		// A rename changes how the user is listed, so the user views are refreshed and
            		// the current view is reselected under its ancestor.
            		if (!originalObj.getUserName().equals(userObjResponse.getUserName())) {
            			AdminViews.instance().refreshUserViews();
            			AdminViews.instance().setCurrentViewWithoutProgress(AdminViews.instance().getAncestorViewName(), AdminViews.instance().getCurrentViewName());
            		}
                }
            } catch (com.sun.admin.usermgr.common.SolServerPartialSuccessException ps) {
                // At most one dialog appears, chosen by priority: home-directory failure, then
                // mailbox failure, then the exception's own message if it is non-empty.
                PartialSuccessObject pso = ps.getPartialSuccessObject();

                if (pso != null) {
                    if (pso.getHomedirFailed()) {
                        Throwable t = pso.getHomedirException();
                        if (t != null) {
                            String	resource = t.getLocalizedMessage();
                            new ErrorDialog(
                                AdminMainPanel.sharedInstance().jFrame,
                                UMgrResourceStrings.getString("er_information"),
                                resource, true);
                        }
                    } else if (pso.getMailboxFailed()) {
                        Throwable t = pso.getMailboxException();
                        if (t != null) {
                            String	resource = t.getLocalizedMessage();
                            new ErrorDialog(
                                AdminMainPanel.sharedInstance().jFrame,
                                UMgrResourceStrings.getString("er_information"),
                                resource, true);
                        }
                    } else {
                        String 	resource = ps.getLocalizedMessage();
                        if (resource != null && !resource.equals("")) {
                            new ErrorDialog(
                                AdminMainPanel.sharedInstance().jFrame,
                                UMgrResourceStrings.getString("er_information"),
                                resource, true);
                        }
                    }
                }

                // After a partial success, the views are updated from the local modifiedObj
                // because there is no server response, and the method goes on to return true.
                AdminViews.instance().modifyUserObjInViews(originalObj, modifiedObj);
        		if (!originalObj.getUserName().equals(modifiedObj.getUserName())) {
        			AdminViews.instance().refreshUserViews();
        			AdminViews.instance().setCurrentViewWithoutProgress(AdminViews.instance().getAncestorViewName(), AdminViews.instance().getCurrentViewName());
        		}

            } catch (UserMgrNameAlreadyInUseException a) {
                // A name clash returns false so the caller can treat the update as not done.
                new ErrorDialog ( AdminMainPanel.sharedInstance().jFrame, a.getLocalizedMessage() );
                return false;
            } catch (Exception e) {
                // Other failures show a dialog only when the message is non-null and non-empty,
                // but they always return false.
                String	resource = e.getLocalizedMessage();
                if (resource != null && !resource.equals("")) {
                    new ErrorDialog(
                        AdminMainPanel.sharedInstance().jFrame, resource);
                }
                return false;
            }
            // Reached after full success, after partial success and when nothing differed from the
            // original.
            return true;
        } else {
            // No panel was visited, so nothing was validated or sent.
            return false;
        }
    }

    public int ReturnIndex() {

        return SelectedPane;
    }

}
