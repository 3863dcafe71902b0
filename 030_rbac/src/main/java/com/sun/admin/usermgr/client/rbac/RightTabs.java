/*
 * Tabbed pane for one right with General, optional Commands, Authorizations and Supplementary
 * tabs, which also commits the user's edits. A change listener records each tab the user opens and
 * routes context help to it. isUpdatePropsOK later reads values only from visited tabs into a
 * clone of the right, then calls addRight for a new right. For an edit it calls modifyRight and
 * modifyRightEntries instead. The Commands tab exists only when the user has exec-attribute write
 * authorization.
 */
package com.sun.admin.usermgr.client.rbac;

import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.usermgr.client.Content;
import com.sun.admin.usermgr.client.ServiceWrapper;
import com.sun.admin.usermgr.client.UMgrPropsPanel;
import com.sun.admin.usermgr.client.VUserMgr;
import com.sun.admin.usermgr.common.RightObj;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class RightTabs extends JTabbedPane {

    private RightObj rightObj = null;
    private RightPropsDlg parent;
    private GenInfoPanel infoPanel;
    private RightTabs rightTabs;
    private RightGenProps rightGenProps;
    private RightCmdProps rightCmdProps;
    private RightAuthProps rightAuthProps;
    private RightSubProps rightSubProps;

    /**
     * Visited flags decide which tabs are read on save. General starts true as the first tab
     * shown, and no flag is ever reset.
     */
    private boolean isGenVisited;
    private boolean isCmdVisited;
    private boolean isAuthVisited;
    private boolean isSubVisited;

    private VUserMgr theApp;

    private boolean isNew;

    private ResourceBundle bundle;

    public RightTabs(VUserMgr theApp, RightObj rightObj, GenInfoPanel infoPanel, RightPropsDlg parent, boolean isNew) {

	this.theApp = theApp;
	this.rightObj = rightObj;
	this.parent = parent;
	this.infoPanel = infoPanel;
	bundle = theApp.getResourceBundle();

	// Sets the initial panel to be visited
	isGenVisited = true;
	isCmdVisited = false;
	isAuthVisited = false;
	isSubVisited = false;

	this.isNew = isNew;

	RightTabsInit();        
    }

    private void RightTabsInit() {

	rightTabs = this;
	RightTabsListener rightTabsListener = new RightTabsListener();
	addChangeListener(rightTabsListener);

	addFocusListener(new TabPaneFocusListener(rightTabsListener));
	setupRightTabs(rightObj);
    }

    /**
     * Lets the tabs enable the dialog's OK button. Among the tabs, only the General panel is given
     * a reference to this pane.
     */
    public void enableOKBtn() {
	parent.enablePropOKBtn();
    }

    public boolean isUpdatePropsOK(RightObj rightObj) {
	ServiceWrapper userMgr = theApp.getUserMgr();

	// Tab values are gathered into a clone rather than into the object passed in.
	RightObj copyRightObj = (RightObj) rightObj.clone();

	// For modify
	boolean doUpdate = false;
	boolean doUpdateRightCmd = false;

	// Add path: General must pass name, description and help-name checks. Each visited tab then
	// copies its fields before addRight is called.
	if (isNew) {
	    if (isGenVisited) {
		// Check for valid text
		if (!(rightGenProps.isRightNameSyntaxOK() && rightGenProps.isRightDescSyntaxOK()
			&& rightGenProps.isHelpNameSyntaxOK())) {

		    return false;
		}

		// Read from Gen props 
		copyRightObj = rightGenProps.updateRightGenProps(copyRightObj);
	    }

	    if (isCmdVisited)
		copyRightObj = rightCmdProps.updateRightCmdProps(copyRightObj);

	    if (isAuthVisited)
		copyRightObj = rightAuthProps.updateRightAuthProps(copyRightObj);

	    if (isSubVisited)
		copyRightObj = rightSubProps.updateRightSubProps(copyRightObj);

	    try {
		// Add the right
		userMgr.addRight(copyRightObj);

		// Update the results pane
		// Get the current content
		Content content = theApp.getTree().getCurrentContent();
		// If it is the Right container just add the right to the list.
		if (content instanceof RightContent) {
		    Vector usernames = new Vector();

		    usernames.addElement(copyRightObj);
		    ((RightContent) content).appendToResultsPane(usernames);
		}
		return true;
	    } catch (Exception e) {
		// Returning false keeps the dialog open after the error is shown.
		new ErrorDialog(theApp.getFrame(), e.getLocalizedMessage());
		return false;
	    }
	}
	else { // Modify
	    // Because isGenVisited is true from construction, an edit always validates General and
	    // always calls modifyRight.
	    if (isGenVisited) {
		// Check only desc and help name - right name and policy cannot be modified
		if (!(rightGenProps.isRightDescSyntaxOK() && rightGenProps.isHelpNameSyntaxOK())) {
		    return false;
		}
		doUpdate = true;
		// Read from Gen props 
		copyRightObj = rightGenProps.updateRightGenProps(copyRightObj);
	    }

	    if (isAuthVisited) {
		doUpdate = true;
		copyRightObj = rightAuthProps.updateRightAuthProps(copyRightObj);
	    }

	    if (isSubVisited) {
		doUpdate = true;
		copyRightObj = rightSubProps.updateRightSubProps(copyRightObj);
	    }

	    // Command entries are saved through a separate call, modifyRightEntries, and only when the
	    // Commands tab was opened.
	    if (isCmdVisited) {
		doUpdateRightCmd = true;
		copyRightObj = rightCmdProps.updateRightCmdProps(copyRightObj);
	    }


	    // modifyRight runs first; if it fails, modifyRightEntries is not attempted. For example,
	    // editing with General and Commands visited makes both calls, in that order.
	    if (doUpdate) {
		// Finally call the modify right
		try {
		    userMgr.modifyRight(copyRightObj);
		} catch (Exception e) {
		    new ErrorDialog(theApp.getFrame(), e.getLocalizedMessage());
		    return false;
		}
	    }

	    if (doUpdateRightCmd) {
		// do the modification of terms in RBAC independently
		try {
		    userMgr.modifyRightEntries(copyRightObj);
		} catch (Exception e) {
		    new ErrorDialog(theApp.getFrame(), e.getLocalizedMessage());
		    return false;
		}
	    }
	}

	return true;

    }

    class RightTabsListener implements ChangeListener {

	/**
	 * Gives focus to the selected tab and marks it visited. It then sends that panel's own focus
	 * listener a synthetic FOCUS_GAINED event so the help pane shows that tab's help.
	 */
	public void stateChanged(ChangeEvent e) {

	    try {
		if (rightTabs.getSelectedComponent() == rightGenProps) {
		    rightGenProps.requestFocus();
		    isGenVisited = true;
		} else if (rightTabs.getSelectedComponent() == rightCmdProps) {
		    rightCmdProps.requestFocus();
		    isCmdVisited = true;
		} else if (rightTabs.getSelectedComponent() == rightAuthProps) {
		    rightAuthProps.requestFocus();
		    isAuthVisited = true;
		} else if (rightTabs.getSelectedComponent() == rightSubProps) {
		    rightSubProps.requestFocus();
		    isSubVisited = true;
		}
	    } catch (Exception exc) {
		theApp.reportErrorException(exc);
	    }

	    JTabbedPane jp = (JTabbedPane) e.getSource();

	    UMgrPropsPanel currentPanel = (UMgrPropsPanel) jp.getSelectedComponent();

	    if (currentPanel != null) {
		FocusListener currentListener = currentPanel.getFocusListener();
		if (currentListener != null) {
		    FocusEvent fe = new FocusEvent(jp, FocusEvent.FOCUS_GAINED);
		    currentListener.focusGained(fe);
		}
	    }

	    return;
	}
    }

    /**
     * Reruns the change handling when the tab strip gains focus, so help and visited state follow
     * the selected tab.
     */
    class TabPaneFocusListener implements FocusListener {

	public TabPaneFocusListener(RightTabsListener cl) {
	    this.cl = cl;
	}

	public void focusGained(FocusEvent e) {
	    cl.stateChanged(new ChangeEvent(e.getComponent()));
	}

	public void focusLost(FocusEvent e) {
	}
	RightTabsListener cl;
    }

    /**
     * Tabs are added in a fixed order; when authorization is lacking, Commands is absent and
     * rightCmdProps stays null.
     */
    private void setupRightTabs(RightObj rightObj) {

	rightGenProps = new RightGenProps(theApp, rightObj, infoPanel,
		isNew, rightTabs);

	rightTabs.addTab(ResourceStrings.getString(bundle, "right_tabs_general"),
		null,
		rightGenProps);

	// Commands tab only shown if the user has
	// exec attr write authorization
	if (theApp.getUserMgr().hasProfMgrExecAttrWriteAuth()) {

	    rightCmdProps = new RightCmdProps(theApp, rightObj, infoPanel,
		    isNew);

	    rightTabs.addTab(ResourceStrings.getString(bundle, "right_tabs_commands"),
		    null,
		    rightCmdProps);
	}

	rightAuthProps = new RightAuthProps(theApp, rightObj, infoPanel,
		isNew);

	rightTabs.addTab(ResourceStrings.getString(bundle, "right_tabs_authorizations"),
		null,
		rightAuthProps);

	rightSubProps = new RightSubProps(theApp, rightObj, infoPanel,
		isNew);

	rightTabs.addTab(ResourceStrings.getString(bundle, "right_tabs_supplementary"),
		null,
		rightSubProps);
    }

}
