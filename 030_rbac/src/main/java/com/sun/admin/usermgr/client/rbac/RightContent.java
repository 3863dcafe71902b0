/*
 * Shows the rights as child nodes of one console scope node, each labelled with the right's name
 * and carrying its RightObj as payload. refresh empties the application's rights-related caches
 * and the tree, then starts a MyListFetch whose listAll pulls right profiles from the user
 * manager. Each batch is passed to appendToResultsPane, which adds nodes, mirrors them in
 * vDataCache and tells the console to redraw. The status bar reports the size of that cache.
 * Deletion goes to the server first, then drops the matching node; the property dialogs open on
 * their own threads between waitOn and waitOff.
 */
package com.sun.admin.usermgr.client.rbac;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ListFetchAdapter;
import com.sun.admin.cis.common.ListFetchEvent;
import com.sun.admin.cis.common.ListFetchListener;
import com.sun.admin.cis.common.ListProperties;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.cis.common.WarningDialog;
import com.sun.admin.usermgr.client.AppData;
import com.sun.admin.usermgr.client.Content;
import com.sun.admin.usermgr.client.ServiceWrapper;
import com.sun.admin.usermgr.client.VUserMgr;
import com.sun.admin.usermgr.common.RightObj;
import com.sun.management.viper.console.VConsoleEvent;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.util.ResourceManager;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The content object for the rights container.
 */

public class RightContent extends Content {
    /*
     * Hints to getColumnHeaders() for autosizing columns.
     */
    private String columnHeaders[][] = null;
    private ResourceBundle bundle;
    private ImageIcon smallRightIcon;
    private ImageIcon largeRightIcon;
    private UMgrRightMenuBar rightMenuBar;
    private UMgrRightTBar rightToolBar;
    private RightContent rightContent;
    VUserMgr theApp;

    public RightContent(VUserMgr theApp) {
	super(theApp);
	this.theApp = theApp;
	rightContent = this;
	bundle = theApp.getResourceBundle();
	sortPreferencesKey = getClass().getName() + ".sortPreferences";

	rightMenuBar = new UMgrRightMenuBar(theApp, this);
	rightToolBar = new UMgrRightTBar(theApp, this);

	// The same root setup is repeated in clear, so a change to the menu, toolbar or headers must
	// be made in both places.
	rootNode = new VScopeNode();
	rootNode.setColumnHeaders(getColumnHeaders());
	rootNode.setMenuBar(rightMenuBar);
	rootNode.setToolBar(rightToolBar);

	smallRightIcon = theApp.loadImageIcon("rights_16.gif", "");
	largeRightIcon = theApp.loadImageIcon("rights_32.gif", "");
    }

	/**
	 * Add a vector of right elements to the scope pane.
	 */
    public void appendToResultsPane(Vector dataChunk) {
	// getColumnHeaders returns the array built on its first call, so this reuses the same headers.
	rootNode.setColumnHeaders(getColumnHeaders());

	// Cache description tab html so don't
	// have to read it off the disk for each node
	String html = ResourceManager.getLocalizedTextFile(
	    "html/rights.html", theApp.getClass());

	for (int i = 0; i < dataChunk.size(); i++) {
	    RightObj right = (RightObj)dataChunk.elementAt(i);
	    // The RightObj given as the last argument becomes the node payload, which
	    // removeFromResultsPane, deleteSelected and viewProperties read back.
	    VScopeNode n = new VScopeNode(
		null,
		null,
		null,
		null,
		null,
		rightMenuBar.getPopupMenu(),
		smallRightIcon,
		largeRightIcon,
		right.getRightName(),
		null,
		null,
		-1,
		right
	    );
	    // Every node shares the single html string read above the loop.
	    n.setHTMLText(html); // the description info tab
	    n.setDescription(right.getRightDescription());
	    ((DefaultMutableTreeNode)rootNode).add(n);
	    // vDataCache holds one entry per child node, and updateStatusBar counts it.
	    vDataCache.addElement(right);
	}
	// One scope update is fired per chunk, not per node.
	VConsoleEvent vce = new VConsoleEvent(
	    theApp, "vconsole.updatescope", getTreeNode());
	theApp.fireConsoleAction(vce);
    }

    /**
     * refresh passes false so the console hears nothing until the first batch arrives.
     */
    public void clear(boolean scopeAffect) {
	clearSelection();
	getDataCache().removeAllElements();
	System.gc();

	rootNode = new VScopeNode();
	rootNode.setColumnHeaders(getColumnHeaders());
	rootNode.setMenuBar(rightMenuBar);
	rootNode.setToolBar(rightToolBar);
	// Swapping in a fresh root drops every old child node at once.
	getTreeNode().setInternalRoot(rootNode);
	if (scopeAffect) {
	    VConsoleEvent vce = new VConsoleEvent(theApp,
		"vconsole.updatescope",
		treeNode);
	    theApp.fireConsoleAction(vce);
	}
	bRefresh = true;
    }

    /**
     * A null RightObj with true asks RightPropsDlg for a new right; the work runs off the calling
     * thread.
     */
    public void createProperties() {
	Thread t = new Thread() {
	    public void run() {
		theApp.waitOn();
		Dialog d = new RightPropsDlg(theApp,
		    theApp.getFrame(), null, true);
		// The right list cache is emptied before the dialog is shown, so later readers fetch the
		// list again.
		theApp.setRightListCache(null); // force refresh
		d.show();
		theApp.waitOff();
	    }
	};
	t.start();
    }

    /**
     * Removes the selected nodes in the scope pane.
     */
    public void deleteSelected() {
	ConfDelRightPanel cdp = new ConfDelRightPanel(theApp);
	String title = new String(ResourceStrings.getString(
	    bundle, "warning_right"));
	// Final so the OK listener works on the selection captured here, not on the selection at the
	// time OK is pressed.
	final Vector vSelected = getSelected();
	if (vSelected.isEmpty()) {
	    return;
	}
	ActionListener okAction = new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		// Each right is deleted on its own, so a failure is reported and the loop goes on with the
		// rest.
		for (int i = 0; i < vSelected.size(); i++) {
		    try {
			RightObj nextRight =
			    (RightObj)((VScopeNode)vSelected.elementAt(i)).
				getPayload();
			theApp.getUserMgr().deleteRight(nextRight);
			theApp.setRightListCache(null);
			// The node is removed only after deleteRight returned without an exception.
			removeFromResultsPane(nextRight);
		    } catch (AdminException ex) {
			theApp.reportErrorException(ex);
		    }
		}
	    }
	};
	// The delete loop lives in okAction, which is handed to the dialog along with the confirmation
	// panel.
	WarningDialog dialog = new WarningDialog(theApp.getFrame(),
	    title, cdp, okAction, ResourceStrings.getString(
		bundle, "warning_delete"));
    }

    public String[][] getColumnHeaders() {
	// One column, the description, with a width hint of 32.
	Object[][] v = new Object[][] {
	   { ResourceStrings.getString(bundle, "table_templ_desc"),
		new Integer(32) }
	};

	// The headers are built once per instance, from its bundle.
	if (columnHeaders == null) {
	    columnHeaders = constructColumnHeaders(v);
	}
	return (columnHeaders);
    }

    private int getDisplayChunkSize() {
	return (0);
    }

    protected ListProperties getListProperties() {
	return(null);
    }

    public UMgrRightMenuBar getMenuBar() {
	return(rightMenuBar);
    }

    private int getServerChunkSize() {
	return (0);
    }

    public UMgrRightTBar getToolBar() {
	return(rightToolBar);
    }

    public boolean isFilteringSupported() {
	return (false); // Rights do not currently support filters.
    }

    /**
     * Five application caches are emptied so other views and dialogs reread the authorizations,
     * profiles and rights.
     */
    public void refresh() {
	theApp.setAuthListCache(null);
	theApp.setProfListCache(null);
	theApp.setAdminAuthCache(null);
	theApp.setAdminProfCache(null);
	theApp.setRightListCache(null);
	vDataCache.removeAllElements();
	System.gc();

	// vDataCache was already emptied above; clear also resets the selection and the root node.
	clear(false);
	theApp.setStatusBar("");
	final MyListFetch lf = new MyListFetch(this,
	    getServerChunkSize(), getDisplayChunkSize());
	lf.addListFetchListener(new ListFetchListener() {
	    public synchronized void batchReady(ListFetchEvent e) {
		Vector batch = e.getBatch();
		// A null batch marks the end of the fetch and pairs with the waitOn below.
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
	// waitOn comes before start so it is already in effect when the first batch or the final null
	// arrives.
	theApp.waitOn();
	lf.start();
	bRefresh = true;
    }

    /**
     * Removes node that has right (rightObj) as payload object.
     */
    private void removeFromResultsPane(RightObj rightObj) {
	// Payloads are compared with ==, so only the very RightObj stored in a node matches; the loop
	// stops at the first match.
	for (int i = 0;
	    i < ((DefaultMutableTreeNode)rootNode).getChildCount(); i++) {
	    VScopeNode n = (VScopeNode)((DefaultMutableTreeNode)rootNode).
		getChildAt(i);
	    RightObj r = (RightObj)n.getPayload();
	    if (r == rightObj) {
		((DefaultMutableTreeNode)rootNode).remove(n);
		vDataCache.removeElement(rightObj);
		VConsoleEvent vce = new VConsoleEvent(
		    theApp, "vconsole.updatescope", treeNode);
		theApp.fireConsoleAction(vce);
		break;
	    }
	}
    }

    public void renameSelected() {
    }

    protected void setListProperties(ListProperties lp) {
    }

    /**
     * With 12 entries in the cache, the RightListContents pattern is formatted with 12 as its {0}
     * argument.
     */
    public void updateStatusBar() {
	String format = ResourceStrings.getString(
	    theApp.getResourceBundle(), "RightListContents");
	Object[] args = new Object[1];
	args[0] = new Integer(getDataCache().size());
	String statusStr = MessageFormat.format(format, args);

	theApp.setStatusBar(statusStr);
    }

    public void viewProperties() {
	// Only the first selected node is shown, and nothing happens when the selection is empty.
	if (getSelected().isEmpty()) {
	    return;
	}
	Thread t = new Thread() {
	    public void run() {
		theApp.waitOn();
		// The selection is read again when the thread runs.
		RightObj rightObj = (RightObj)((VScopeNode)getSelected().
		    elementAt(0)).getPayload();
		Dialog d = new RightPropsDlg(theApp,
		    theApp.getFrame(), rightObj, false);
		d.setVisible(true);
		theApp.waitOff();
	    }
	};
	t.start();
    }

    public String whatAmI() {
	return ResourceStrings.getString(bundle, "rights");
    }

    private static class MyListFetch extends ListFetchAdapter {
	ServiceWrapper userMgr;
	RightContent content;
	AppData appData;

	public MyListFetch(
	    RightContent content, int serverChunkSize, int displayChunkSize) {
	    super(serverChunkSize, displayChunkSize);
	    this.content = content;
	    appData = null;
	}

	public String getTracePrefix() {
	    return (ResourceStrings.getString(content.bundle, "rights"));
	}

	public Vector listAll()
	    throws AdminException {
	    Vector vResult = null;
	    try {
		// The fetched list is also stored as the application's right list cache.
		vResult = content.theApp.getUserMgr().getRightProfs();
		content.theApp.setRightListCache(vResult);
	    } catch (Exception e) {
		content.theApp.reportErrorException(e);
	    }
	    if (vResult == null) {
		return (new Vector());
	    } else {
		return (vResult);
	    }
	}
    }
}
