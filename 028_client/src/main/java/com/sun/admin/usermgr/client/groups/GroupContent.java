/*
 * Shows the groups container's list and carries out its add, view, change and delete actions on
 * groups. refresh empties the list and runs a background fetch, whose batches go through
 * appendToResultsPane; each group becomes a child node of rootNode carrying the group object as
 * its payload, and is also added to vDataCache. updateGroup and deleteSelected find nodes by that
 * payload and change the tree and vDataCache together, so the status bar count, read from the
 * cache, stays equal to the number of rows. Every change ends with a "vconsole.updatescope" event
 * so the console redraws the list.
 */
package com.sun.admin.usermgr.client.groups;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ListFetchAdapter;
import com.sun.admin.cis.common.ListFetchEvent;
import com.sun.admin.cis.common.ListFetchListener;
import com.sun.admin.cis.common.ListProperties;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.cis.common.WarningDialog;
import com.sun.admin.usermgr.client.Content;
import com.sun.admin.usermgr.client.UMgrMenuBar;
import com.sun.admin.usermgr.client.UMgrTBar;
import com.sun.admin.usermgr.client.VUserMgr;
import com.sun.admin.usermgr.common.GroupObj;
import com.sun.management.viper.console.VConsoleEvent;
import com.sun.management.viper.console.VScopeNode;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The content object for the groups container: the groups with their ID
 * and members.
 */
public class GroupContent extends Content {
    private ResourceBundle bundle;
    private ImageIcon smallGroupIcon;
    private ImageIcon largeGroupIcon;
    private UMgrMenuBar groupMenuBar;
    private UMgrTBar groupToolBar;
    /**
     * Built on the first getColumnHeaders call and kept after that, so each new root node gets the
     * same headers.
     */
    private String[][] columnHeaders = null;

    public GroupContent(VUserMgr theApp) {
	super(theApp);
	bundle = theApp.getResourceBundle();
	// For example, this gives "com.sun.admin.usermgr.client.groups.GroupContent.sortPreferences"
	// for this class.
	sortPreferencesKey = getClass().getName() + ".sortPreferences";

	groupMenuBar = new UMgrMenuBar(theApp, this, "menu_addgroup");
	groupToolBar = new UMgrTBar(theApp, this, "tbar_addgroup",
	    "addgroup_24.gif");
	// The root node must be made after the menu bar and tool bar, because newRootNode installs
	// both of them on it.
	rootNode = newRootNode();

	smallGroupIcon = theApp.loadImageIcon("group_16.gif", "");
	largeGroupIcon = theApp.loadImageIcon("group_32.gif", "");
    }

    /**
     * A bare root with the headers, menu bar and tool bar; the constructor and clear both use it,
     * so a cleared list keeps its menus.
     */
    private VScopeNode newRootNode() {
	VScopeNode n = new VScopeNode();
	n.setColumnHeaders(getColumnHeaders());
	n.setMenuBar(groupMenuBar);
	n.setToolBar(groupToolBar);
	return n;
    }

    /**
     * Adds a vector of groups to the list.
     */
    public void appendToResultsPane(Vector dataChunk) {
	for (int i = 0; i < dataChunk.size(); i++) {
	    GroupObj group = (GroupObj) dataChunk.elementAt(i);
	    // The group object is the node's payload, which updateGroup and deleteSelected later use
	    // to find the node again.
	    VScopeNode n = new VScopeNode(null, null, null, null, null,
		groupMenuBar.getPopupMenu(), smallGroupIcon, largeGroupIcon,
		group.getGroupName(), null, null, -1, group);
	    n.setColumnValues(columnValues(group));
	    ((DefaultMutableTreeNode) rootNode).add(n);
	    vDataCache.addElement(group);
	}
	// One scope event is sent for the whole chunk, not one per group.
	theApp.fireConsoleAction(new VConsoleEvent(theApp,
	    "vconsole.updatescope", getTreeNode()));
    }

    /**
     * Gives the ID, then the non-empty member names joined with ", ". For example, users {"alice",
     * "", null, "bob"} give "alice, bob", and a null array gives "".
     */
    private Vector columnValues(GroupObj group) {
	Vector values = new Vector();
	values.addElement(group.getGroupID());
	String members = "";
	String[] users = group.getGroupUsers();
	for (int j = 0; users != null && j < users.length; j++) {
	    if (users[j] != null && users[j].length() > 0) {
		members += (members.length() > 0 ? ", " : "") + users[j];
	    }
	}
	values.addElement(members);
	return values;
    }

    /**
     * Shows the group as changed in its properties.
     */
    public void updateGroup(GroupObj oldGroup, GroupObj newGroup) {
	for (int i = 0; i < rootNode.getChildCount(); i++) {
	    VScopeNode n = (VScopeNode) rootNode.getChildAt(i);
	    // The match is by reference, so oldGroup must be the exact object held by the node;
	    // GroupPropsDlg passes the one it was opened with.
	    if (n.getPayload() == oldGroup) {
		n.setPayload(newGroup);
		n.setText(newGroup.getGroupName());
		n.setColumnValues(columnValues(newGroup));
		// The new group replaces the old one at the same index, so the cache keeps its order.
		vDataCache.setElementAt(newGroup, vDataCache.indexOf(oldGroup));
		break;
	    }
	}
	theApp.fireConsoleAction(new VConsoleEvent(theApp,
	    "vconsole.updatescope", treeNode));
    }

    /**
     * Replaces the root with a new empty one instead of removing its children, and sets bRefresh.
     */
    public void clear(boolean scopeAffect) {
	clearSelection();
	getDataCache().removeAllElements();
	rootNode = newRootNode();
	getTreeNode().setInternalRoot(rootNode);
	if (scopeAffect) {
	    theApp.fireConsoleAction(new VConsoleEvent(theApp,
		"vconsole.updatescope", treeNode));
	}
	bRefresh = true;
    }

    /**
     * Opens the properties of a new group.
     */
    public void createProperties() {
	// The dialog is built on its own thread between waitOn and waitOff, so the busy state shows
	// while it is built; a null group opens it for adding.
	Thread t = new Thread() {
	    public void run() {
		theApp.waitOn();
		Dialog d = new GroupPropsDlg(theApp, theApp.getFrame(), null,
		    GroupContent.this);
		theApp.waitOff();
		d.setVisible(true);
	    }
	};
	t.start();
    }

    /**
     * Deletes the selected groups after asking.
     */
    public void deleteSelected() {
	// The selection is taken now; the delete listener uses it later, once the warning is answered.
	final Vector vSelected = getSelected();
	if (vSelected.isEmpty()) {
	    return;
	}
	ActionListener okAction = new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		for (int i = 0; i < vSelected.size(); i++) {
		    VScopeNode n = (VScopeNode) vSelected.elementAt(i);
		    try {
			// Each group is deleted on its own: on failure the error is reported, that node stays
			// in the list, and the loop goes on to the next one.
			theApp.getUserMgr().deleteGroup(
			    (GroupObj) n.getPayload());
			theApp.setAllGroupsCache(null);
			((DefaultMutableTreeNode) rootNode).remove(n);
			vDataCache.removeElement(n.getPayload());
		    } catch (AdminException ex) {
			theApp.reportErrorException(ex);
		    }
		}
		clearSelection();
		updateStatusBar();
		theApp.fireConsoleAction(new VConsoleEvent(theApp,
		    "vconsole.updatescope", treeNode));
	    }
	};
	// The deletions are in okAction, which is given to the warning dialog together with the delete
	// text.
	new WarningDialog(theApp.getFrame(),
	    ResourceStrings.getString(bundle, "warning_group"),
	    ResourceStrings.getString(bundle, "sure_delete_group"), okAction,
	    ResourceStrings.getString(bundle, "warning_delete"));
    }

    public String[][] getColumnHeaders() {
	if (columnHeaders == null) {
	    // There are two columns, the ID with width 8 and the members with width 32.
	    columnHeaders = constructColumnHeaders(new Object[][] {
		{ResourceStrings.getString(bundle, "table_group_id"),
		    new Integer(8)},
		{ResourceStrings.getString(bundle, "table_group_members"),
		    new Integer(32)}
	    });
	}
	return columnHeaders;
    }

    /**
     * Told the member filter a group's properties last used; nothing in
     * the tool reads it back.
     */
    public void setGroupPropsListProperties(ListProperties lp) {
    }

    /**
     * Reads the groups again.
     */
    public void refresh() {
	theApp.setAllGroupsCache(null);
	// false here sends no scope event for the empty list, because the fetched batches send their
	// own.
	clear(false);
	theApp.setStatusBar("");
	ListFetchAdapter lf = new ListFetchAdapter(0, 0) {
	    public Vector listAll() throws Exception {
		Vector v = null;
		try {
		    v = theApp.getUserMgr().getAllGroups();
		    theApp.setAllGroupsCache(v);
		} catch (Exception e) {
		    theApp.reportErrorException(e);
		}
		// Fetch errors are reported here, and an empty Vector is returned in place of null.
		return v == null ? new Vector() : v;
	    }
	};
	lf.addListFetchListener(new ListFetchListener() {
	    public synchronized void batchReady(ListFetchEvent e) {
		Vector batch = e.getBatch();
		// A null batch ends the fetch; this waitOff balances the waitOn before lf.start.
		if (batch == null) {
		    theApp.waitOff();
		    return;
		}
		appendToResultsPane(batch);
		updateStatusBar();
	    }
	    public synchronized void errorException(Exception e) {
		theApp.reportErrorException(e);
	    }
	});
	theApp.waitOn();
	lf.start();
    }

    public void updateStatusBar() {
	// The pattern's first argument is the cache size; for example, 12 groups give it 12.
	String format = ResourceStrings.getString(bundle, "GroupListContents");
	theApp.setStatusBar(MessageFormat.format(format,
	    new Object[] {new Integer(getDataCache().size())}));
    }

    /**
     * Shows the properties of the first selected group.
     */
    public void viewProperties() {
	// Only the first selected group is shown.
	if (getSelected().isEmpty()) {
	    return;
	}
	final GroupObj group = (GroupObj)
	    ((VScopeNode) getSelected().elementAt(0)).getPayload();
	Thread t = new Thread() {
	    public void run() {
		theApp.waitOn();
		Dialog d = new GroupPropsDlg(theApp, theApp.getFrame(), group,
		    GroupContent.this);
		theApp.waitOff();
		d.setVisible(true);
	    }
	};
	t.start();
    }

    public String whatAmI() {
	return ResourceStrings.getString(bundle, "groups");
    }
}
