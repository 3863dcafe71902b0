package com.sun.admin.usermgr.client.users;

import com.sun.admin.cis.common.AdminDialog;
import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.usermgr.client.ServiceWrapper;
import com.sun.admin.usermgr.client.UMgrPropsPanel;
import com.sun.admin.usermgr.client.VUserMgr;
import com.sun.admin.usermgr.common.UserObj;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ResourceBundle;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The properties of a user: the groups tab and the projects tab. OK
 * writes both, and is enabled only with the user manager's write
 * authorization.
 */
public class UserPropsDlg extends AdminDialog {

    private VUserMgr theApp;
    private ResourceBundle bundle;
    private UserObj userObj;
    private SolGrpProps grpProps;
    private SolProjProps projProps;

    public UserPropsDlg(VUserMgr theApp, Frame parent, UserObj user) {
	super(parent, " ", false);
	this.theApp = theApp;
	bundle = theApp.getResourceBundle();
	ServiceWrapper userMgr = theApp.getUserMgr();

	// The dialog works on the account read again from the server; if
	// the read fails, on the one of the list.
	userObj = user;
	try {
	    userObj = userMgr.getFullAttributes(user);
	} catch (Exception e) {
	    theApp.reportErrorException(e);
	}
	setTitle(ResourceStrings.getString(bundle, "user_props_title") + " "
	    + userObj.getUserName());

	GenInfoPanel infoPanel = getInfoPanel();
	grpProps = new SolGrpProps(theApp, userObj, infoPanel);
	projProps = new SolProjProps(theApp, userObj, infoPanel);
	final JTabbedPane tabs = new JTabbedPane();
	tabs.addTab(ResourceStrings.getString(bundle, "user_tabs_groups"),
	    grpProps);
	tabs.addTab(ResourceStrings.getString(bundle, "user_tabs_projects"),
	    projProps);
	// the help of a tab follows its selection
	tabs.addChangeListener(new ChangeListener() {
	    public void stateChanged(ChangeEvent e) {
		FocusListener l = ((UMgrPropsPanel)
		    tabs.getSelectedComponent()).getFocusListener();
		if (l != null) {
		    l.focusGained(new FocusEvent(tabs, FocusEvent.FOCUS_GAINED));
		}
	    }
	});
	getRightPanel().setLayout(new BorderLayout());
	getRightPanel().add(tabs, BorderLayout.CENTER);

	getOKBtn().setEnabled(userMgr.hasUserMgrWriteAuth());
	ActionListener okCancel = new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		if (e.getSource() == getOKBtn() && !isUpdatePropsOK()) {
		    return;
		}
		dispose();
	    }
	};
	getOKBtn().addActionListener(okCancel);
	getCancelBtn().addActionListener(okCancel);

	pack();
	setDefaultFocusListener(
	    (ContextHelpListener) grpProps.getFocusListener(), true);
	setLocationRelativeTo(parent);
    }

    /**
     * Writes the groups and projects of the tabs; false (the error shown)
     * if they are not good or the write fails.
     */
    public boolean isUpdatePropsOK() {
	if (!grpProps.checkNumberSecondaryGroups()) {
	    return false;
	}
	UserObj newUser = (UserObj) userObj.clone();
	newUser = grpProps.updateGrpProps(newUser);
	newUser = projProps.updateProjProps(newUser);
	try {
	    theApp.getUserMgr().modifyUser(userObj, newUser);
	} catch (Exception e) {
	    theApp.reportErrorException(e);
	    return false;
	}
	userObj = newUser;
	return true;
    }
}
