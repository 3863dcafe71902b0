package com.sun.admin.usermgr.client.groups;

import com.sun.admin.cis.common.AdminDialog;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.usermgr.client.UMgrContextHelpListener;
import com.sun.admin.usermgr.client.VUserMgr;
import com.sun.admin.usermgr.common.GroupObj;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * The properties of a group, or of a new one: its name, ID and members.
 * OK writes them, and is enabled only with the user manager's write
 * authorization.
 */
public class GroupPropsDlg extends AdminDialog {

    private VUserMgr theApp;
    private GroupContent groupContent;
    private GroupObj groupObj;
    private GenProps genProps;

    /**
     * @param group the group shown, null for a new one
     */
    public GroupPropsDlg(VUserMgr theApp, Frame parent, GroupObj group,
	GroupContent groupContent) {
	super(parent, " ", false);
	this.theApp = theApp;
	this.groupContent = groupContent;
	groupObj = group;
	ResourceBundle bundle = theApp.getResourceBundle();
	if (group == null) {
	    setTitle(ResourceStrings.getString(bundle, "group_add_title"));
	} else {
	    setTitle(ResourceStrings.getString(bundle, "group_props_title")
		+ " " + group.getGroupName());
	}

	genProps = new GenProps(theApp, group, getInfoPanel(), groupContent,
	    group == null);
	getRightPanel().setLayout(new BorderLayout());
	getRightPanel().add(genProps, BorderLayout.CENTER);

	getOKBtn().setEnabled(theApp.getUserMgr().hasUserMgrWriteAuth());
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
	setDefaultFocusListener(new UMgrContextHelpListener(theApp,
	    new Vector(1), getInfoPanel(), genProps.getHelpName()), true);
	setLocationRelativeTo(parent);
    }

    /**
     * Adds or changes the group; false (the error shown) if the fields are
     * not good or the write fails.
     */
    public boolean isUpdatePropsOK() {
	if (!genProps.isUpdateOK()) {
	    return false;
	}
	try {
	    if (groupObj == null) {
		GroupObj newGroup = genProps.updateGen(null);
		theApp.getUserMgr().addGroup(newGroup);
		Vector v = new Vector();
		v.addElement(newGroup);
		groupContent.appendToResultsPane(v);
		groupContent.updateStatusBar();
		groupObj = newGroup;
	    } else {
		GroupObj newGroup =
		    genProps.updateGen((GroupObj) groupObj.clone());
		theApp.getUserMgr().modifyGroup(groupObj, newGroup);
		groupContent.updateGroup(groupObj, newGroup);
		groupObj = newGroup;
	    }
	} catch (Exception e) {
	    theApp.reportErrorException(e);
	    return false;
	}
	theApp.setAllGroupsCache(null);
	return true;
    }
}
