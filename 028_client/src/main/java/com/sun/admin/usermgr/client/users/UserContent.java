/*
 * Shows the users container's list and carries out its add, view and delete actions on users.
 * refresh empties the list and runs a background fetch, whose batches go through
 * appendToResultsPane; each user becomes a child node of rootNode carrying the user object as its
 * payload, and is also added to vDataCache. deleteSelected removes nodes and cache entries
 * together, so the status bar count, read from the cache, stays equal to the number of rows.
 * Adding goes through AdminUserWizard, which calls appendToResultsPane and updateStatusBar itself
 * once the user exists.
 */
package com.sun.admin.usermgr.client.users;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ListFetchAdapter;
import com.sun.admin.cis.common.ListFetchEvent;
import com.sun.admin.cis.common.ListFetchListener;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.cis.common.WarningDialog;
import com.sun.admin.usermgr.client.Content;
import com.sun.admin.usermgr.client.UMgrMenuBar;
import com.sun.admin.usermgr.client.UMgrTBar;
import com.sun.admin.usermgr.client.VUserMgr;
import com.sun.admin.usermgr.common.UserObj;
import com.sun.management.viper.console.VConsoleEvent;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.console.gui.VDialog;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The content object for the users container: the user accounts with
 * their ID and description.
 */
public class UserContent extends Content {
    private ResourceBundle bundle;
    private ImageIcon smallUserIcon;
    private ImageIcon largeUserIcon;
    private UMgrMenuBar userMenuBar;
    private UMgrTBar userToolBar;
    /**
     * Built on the first getColumnHeaders call and kept after that.
     */
    private String[][] columnHeaders = null;

    public UserContent(VUserMgr theApp) {
	super(theApp);
	bundle = theApp.getResourceBundle();
	sortPreferencesKey = getClass().getName() + ".sortPreferences";

	userMenuBar = new UMgrMenuBar(theApp, this, "menu_adduser");
	userToolBar = new UMgrTBar(theApp, this, "tbar_adduser",
	    "adduser_24.gif");
	// The root node must be made after the bars, because newRootNode installs them on it.
	rootNode = newRootNode();

	smallUserIcon = theApp.loadImageIcon("user_16.gif", "");
	largeUserIcon = theApp.loadImageIcon("user_32.gif", "");
    }

    /**
     * A bare root with the headers, menu bar and tool bar; used both by the constructor and by
     * clear.
     */
    private VScopeNode newRootNode() {
	VScopeNode n = new VScopeNode();
	n.setColumnHeaders(getColumnHeaders());
	n.setMenuBar(userMenuBar);
	n.setToolBar(userToolBar);
	return n;
    }

    /**
     * Adds a vector of users to the list.
     */
    public void appendToResultsPane(Vector dataChunk) {
	for (int i = 0; i < dataChunk.size(); i++) {
	    UserObj user = (UserObj) dataChunk.elementAt(i);
	    // The user object is the node's payload, which deleteSelected and viewProperties read
	    // back.
	    VScopeNode n = new VScopeNode(null, null, null, null, null,
		userMenuBar.getPopupMenu(), smallUserIcon, largeUserIcon,
		user.getUserName(), null, null, -1, user);
	    Vector values = new Vector();
	    // The column values follow the header order: the ID, then the description; the description
	    // is also set as the node's description.
	    values.addElement(user.getUserID());
	    values.addElement(user.getUserDescription());
	    n.setColumnValues(values);
	    n.setDescription(user.getUserDescription());
	    ((DefaultMutableTreeNode) rootNode).add(n);
	    // The cache is kept in step with the tree so the status bar count stays right.
	    vDataCache.addElement(user);
	}
	theApp.fireConsoleAction(new VConsoleEvent(theApp,
	    "vconsole.updatescope", getTreeNode()));
    }

    public void clear(boolean scopeAffect) {
	clearSelection();
	getDataCache().removeAllElements();
	// Puts in a new empty root instead of removing the children, and sets bRefresh.
	rootNode = newRootNode();
	getTreeNode().setInternalRoot(rootNode);
	if (scopeAffect) {
	    theApp.fireConsoleAction(new VConsoleEvent(theApp,
		"vconsole.updatescope", treeNode));
	}
	bRefresh = true;
    }

    /**
     * Opens the wizard adding a user.
     */
    public void createProperties() {
	// Runs on the calling thread: the wizard is put in a non-modal dialog, then init and start run
	// before pack and the dialog is shown.
	AdminUserWizard wizard = new AdminUserWizard(theApp, this);
	VDialog dialog = new VDialog(theApp.getFrame(), false);
	wizard.setContainer(dialog);
	wizard.init();
	wizard.start();
	dialog.pack();
	dialog.showCenter(theApp.getFrame());
    }

    /**
     * Deletes the selected users after asking.
     */
    public void deleteSelected() {
	// The selection is taken now; the listener uses it after the warning is answered.
	final Vector vSelected = getSelected();
	if (vSelected.isEmpty()) {
	    return;
	}
	ActionListener okAction = new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		for (int i = 0; i < vSelected.size(); i++) {
		    VScopeNode n = (VScopeNode) vSelected.elementAt(i);
		    try {
			// A failed delete is reported and that user's node stays in the list; the loop goes on
			// to the other users.
			theApp.getUserMgr().deleteUser((UserObj) n.getPayload());
			// Clears the all-users cache so the next reader fetches it again.
			theApp.setAllUsersCache(null);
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
	new WarningDialog(theApp.getFrame(),
	    ResourceStrings.getString(bundle, "warning_user"),
	    ResourceStrings.getString(bundle, "sure_delete_user"), okAction,
	    ResourceStrings.getString(bundle, "warning_delete"));
    }

    public String[][] getColumnHeaders() {
	if (columnHeaders == null) {
	    columnHeaders = constructColumnHeaders(new Object[][] {
		{ResourceStrings.getString(bundle, "table_user_id"),
		    new Integer(8)},
		{ResourceStrings.getString(bundle, "table_user_desc"),
		    new Integer(32)}
	    });
	}
	return columnHeaders;
    }

    /**
     * Reads the users again.
     */
    public void refresh() {
	theApp.setAllUsersCache(null);
	// false sends no scope event now, because each fetched batch sends one.
	clear(false);
	theApp.setStatusBar("");
	ListFetchAdapter lf = new ListFetchAdapter(0, 0) {
	    public Vector listAll() throws Exception {
		Vector v = null;
		try {
		    v = theApp.getUserMgr().getAllUsers();
		    theApp.setAllUsersCache(v);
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
		// A null batch ends the fetch; this waitOff balances the waitOn made just before lf.start.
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
	String format = ResourceStrings.getString(bundle, "UserListContents");
	// The pattern's first argument is the number of users in the cache.
	theApp.setStatusBar(MessageFormat.format(format,
	    new Object[] {new Integer(getDataCache().size())}));
    }

    /**
     * Shows the groups and projects of the first selected user.
     */
    public void viewProperties() {
	// Only the first selected user is opened; building UserPropsDlg reads the account from the
	// server, so it runs on its own thread inside waitOn and waitOff.
	if (getSelected().isEmpty()) {
	    return;
	}
	final UserObj user = (UserObj)
	    ((VScopeNode) getSelected().elementAt(0)).getPayload();
	Thread t = new Thread() {
	    public void run() {
		theApp.waitOn();
		Dialog d = new UserPropsDlg(theApp, theApp.getFrame(), user);
		theApp.waitOff();
		d.setVisible(true);
	    }
	};
	t.start();
    }

    public String whatAmI() {
	return ResourceStrings.getString(bundle, "users");
    }
}
