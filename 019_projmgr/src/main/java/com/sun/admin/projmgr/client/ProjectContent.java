/*
 * Keeps the list of projects shown in the result pane under the project tool's node and opens the
 * dialogs that create, clone, view and delete them. refresh clears caches and nodes, then starts a
 * ListFetch whose batches arrive through batchReady. appendToResultsPane turns each batch into
 * child VScopeNodes of rootNode and keeps each project in vDataCache. Dialog actions run on new
 * threads bracketed by waitOn and waitOff, and populateMembers splits a project's member names
 * into users and roles before a dialog opens. Changes to the pane are announced with
 * "vconsole.updatescope" events fired on the AWT thread.
 */
package com.sun.admin.projmgr.client;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.cis.common.ListFetch;
import com.sun.admin.cis.common.ListFetchAdapter;
import com.sun.admin.cis.common.ListFetchEvent;
import com.sun.admin.cis.common.ListFetchListener;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.cis.common.WarningDialog;
import com.sun.admin.projmgr.common.ProjectObj;
import com.sun.management.viper.console.VConsoleEvent;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.console.gui.VBusyPanel;

import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Array;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class ProjectContent extends Content {

    private ResourceBundle bundle = null;

    private ImageIcon smallProjIcon = null;
    private ImageIcon largeProjIcon = null;

    /**
     * Lets the anonymous Thread subclasses pass this content to PropsDlg, since inside them "this"
     * is the thread.
     */
    ProjectContent projectContent = this;

    public ProjectContent (VProjMgr app) {
        super (app);

        // Parent of every project node; its column headers come from getColumnHeaders, which also
        // fills the static table that getColumnValues reads.
        rootNode = new VScopeNode();
        rootNode.setColumnHeaders(getColumnHeaders());
        rootNode.setMenuBar(app.getMenuBar());
        rootNode.setToolBar(app.getToolBar());
        bundle = app.getResourceBundle();

        // Example: for this class the key is
        // "com.sun.admin.projmgr.client.ProjectContent.sortPreferences".
        sortPreferencesKey = this.getClass().getName() + ".sortPreferences";

        smallProjIcon = app.loadImageIcon("finalprojects_16b.gif");
        largeProjIcon = app.loadImageIcon("finalprojects_32c.gif");

    } //  ProjectContent


    /**
     * Runs off the calling thread; waitOn before and waitOff after show returns make
     * ProjectActionsListener ignore user commands meanwhile. PropsDlg receives mode 1 here, 2 from
     * cloneProperties and 0 from viewProperties.
     */
    public	void createProperties() {
        Thread thread = new Thread() {
            public void run() {
                theApp.waitOn();
                PropsDlg propsDlg = new PropsDlg(theApp, null, projectContent, 1);
                propsDlg.show();
                theApp.waitOff();
            }
        };
        thread.start();
    }

    public	void cloneProperties() {
        // The selection is captured before the thread starts, and only its first element is used;
        // an empty selection opens nothing.
        final Vector selected = getSelected();
        if (selected.isEmpty())
	    {
            return;
	    }

        Thread thread = new Thread() {
            public void run() {
                theApp.waitOn();
                ProjectObj nodeObj = (ProjectObj)(((VScopeNode)selected.elementAt(0)).getPayload());
                ProjectObj obj;
                // Replaces the stored member list with separate user and role arrays before the
                // dialog shows them.
                obj = populateMembers(nodeObj);

                // Check for unrecognized rctl attributes
                //
                ArrayList al = obj.getUnrecognizedAttributes();
                // The warning is shown before the properties dialog opens.
                if (al != null && al.size() > 0) {
                    showUnrecognizedAttrDlg(obj.getProjectName(), al);
                }

                PropsDlg propsDlg = new PropsDlg(theApp, obj, projectContent, 2);
                propsDlg.show();
                theApp.waitOff();
            }
        };
        thread.start();
    } // cloneProperties

    public	void viewProperties() {

        final Vector selected = getSelected();
        if (selected.isEmpty())
	    {
            return;
	    }

        Thread thread = new Thread() {
            public void run() {
                theApp.waitOn();
                ProjectObj nodeObj = (ProjectObj)(((VScopeNode)selected.elementAt(0)).getPayload());
                ProjectObj obj;
                obj = populateMembers(nodeObj);

                // Check for unrecognized rctl attributes
                //
                ArrayList al = obj.getUnrecognizedAttributes();
                if (al != null && al.size() > 0) {
                    showUnrecognizedAttrDlg(obj.getProjectName(), al);
                }

                PropsDlg propsDlg = new PropsDlg(theApp, obj, projectContent, 0);
                propsDlg.show();
                theApp.waitOff();
            }
        };
        thread.start();
    }

    /**
     * Fetches the project's full member list, then moves every name that matches a known role into
     * the roles array and leaves the rest as users. Example: members {u1, r1, u2} with role names
     * {r1} become users {u1, u2} and roles {r1}.
     */
    final ProjectObj populateMembers (ProjectObj obj) {

        try {
            obj = theApp.getProjMgr().getAllMembers(obj);
            String[] users = obj.getProjectUsers();
            int len = Array.getLength(users);
            // With no members, both arrays are set empty and the role lookup is skipped.
            if (len == 0) {
                // No users
                obj.setProjectUsers(new String[0]);
                obj.setProjectRoles(new String[0]);
                return obj;
            }

            // Get the names of all roles
            //
            UserMgrUtility util = new UserMgrUtility(theApp);
            Vector v = util.getRoleNames(null);
            int size = v.size();
            // With no roles defined, the users stay as fetched and the roles are set empty.
            if (size == 0)
            {
                obj.setProjectRoles(new String[0]);
                return obj;
            } 
            // Copied into an ArrayList so each member can be checked with contains, one linear
            // search per name.
            ArrayList al = new ArrayList(size);
            Enumeration e = v.elements();
            while (e.hasMoreElements()) {
                al.add((String)e.nextElement());
            }

            // Loop through users, checking for roles
            //
            ArrayList roleList = new ArrayList();
            ArrayList userList = new ArrayList();
            String name;
            for (int ii = 0; ii < len; ii++) {
                name = users[ii];
                if (al.contains(name)) {
                    roleList.add(name);
                } else {
                    userList.add(name);
                }
            }

            len = roleList.size();
            String[] roles = new String[len];
            for (int ii = 0; ii < len; ii++) {
                roles[ii] = (String)roleList.get(ii);
            }

            len = userList.size();
            users = new String[len];
            for (int ii = 0; ii < len; ii++) {
                users[ii] = (String)userList.get(ii);
            }

            // Set new users and roles
            //
            obj.setProjectUsers(users);
            obj.setProjectRoles(roles);

            return obj;

        } catch (AdminException e) {
            // On failure the error is reported and whichever object obj refers to at that moment
            // is returned, so callers always receive a non-null object when the argument was
            // non-null.
            theApp.reportErrorException(e);
        }
        return obj;
    }

    /**
     * Shows a warning naming the project; its Details button opens a dialog listing each
     * unrecognized attribute on its own line.
     */
    final void showUnrecognizedAttrDlg (String projectName, ArrayList attrList) {

        final String name = projectName;

        ActionListener actionListener = new ActionListener() {
            public void actionPerformed (ActionEvent ae) {
                // User clicked on Details... button
                // Build display text from attrList
                StringBuffer tmp = new StringBuffer();
                int len = attrList.size();
                for (int ii = 0; ii < len; ii++) {
                    tmp.append((String)attrList.get(ii)).append("\n");
                }
                // The project name and the newline-separated list are the first and second
                // arguments of the "warn_rctl_list" format.
                Object[] param_objects= { name, tmp.toString() };
                String details = MessageFormat.format(
                    ResourceStrings.getString(bundle, "warn_rctl_list"), param_objects);
                ErrorDialog errorDlg = new ErrorDialog(
                    null,
                    ResourceStrings.getString(bundle, "details_title"),
                    details,
                    true);
            }
        };

        JPanel messagePanel = new JPanel(new GridBagLayout() );

        Object[] param_objects = { projectName };
        String msg = MessageFormat.format(
            ResourceStrings.getString(bundle, "warn_rctl"), param_objects);
        FlowArea textArea = new FlowArea(msg, 30);
        textArea.setSize( textArea.getPreferredSize());
        Constraints.constrain(messagePanel, textArea, 0, 0, 1, 1,
			GridBagConstraints.NONE, GridBagConstraints.WEST, 0, 0,
			0, 10, 0, 5);

        new WarningDialog(
            null,
            ResourceStrings.getString(bundle, "warning"),
            messagePanel,
            actionListener,
            ResourceStrings.getString(bundle, "warning_details"));

    }

    public	void deleteSelected() {

        // Delete requires write authorization
        //
        if (!theApp.getProjMgr().hasWriteAuthorization()) {
            return;

        }

        final Vector selected = getSelected();
        if (selected.isEmpty())
	    {
            return;
	    }

        ResourceBundle bundle = theApp.getResourceBundle();

        // Three text rows are stacked at grid rows 0, 1 and 2, each wrapped by FlowArea at
        // maxLength.
        JPanel messagePanel = new JPanel();
        messagePanel.setLayout( new GridBagLayout() );
        GridBagConstraints gbc = new GridBagConstraints();

        int maxLength = 30;
        FlowArea textArea = new FlowArea(
            ResourceStrings.getString(bundle, "sure_delete_project"),
            maxLength);
        textArea.setSize( textArea.getPreferredSize());
        Constraints.constrain(messagePanel, textArea, 0, 0, 1, 1,
			GridBagConstraints.NONE, GridBagConstraints.WEST, 0, 0,
			0, 10, 0, 5);

        textArea = new FlowArea(
            ResourceStrings.getString(bundle, "deleting_project"),
            maxLength);
        textArea.setSize( textArea.getPreferredSize());
        Constraints.constrain(messagePanel, textArea, 0, 1, 1, 1,
			GridBagConstraints.NONE, GridBagConstraints.WEST, 0, 0,
			0, 10, 0, 5);

        textArea = new FlowArea(
            ResourceStrings.getString(bundle, "removes_entry_project"),
            maxLength);
        textArea.setSize( textArea.getPreferredSize());
        Constraints.constrain(messagePanel, textArea, 0, 2, 1, 1,
			GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0, 0,
			0, 10, 0, 5);


        // Deletion runs only when the warning dialog's action fires, and on a new thread under the
        // wait state.
        ActionListener actionListener = new ActionListener() {
            public void actionPerformed (ActionEvent ae) {
                Thread thread = new Thread() {
                    public void run() {
                        theApp.waitOn();
                        // Each project is deleted separately; a failure is reported and the loop
                        // moves on, and a node is removed from the pane only after its delete
                        // succeeded.
                        for (int i = 0; i < selected.size(); i++) {
                            try {
                                ProjectObj p = (ProjectObj)(((VScopeNode)selected.elementAt(i)).getPayload());
                                theApp.getProjMgr().deleteProject(p);
                                removeFromResultsPane(p);
                            } catch (Exception e) {
                                theApp.reportErrorException(e);
                            }
                        }

                        // Finished.. clear selected list
                        //
                        setSelected(new Vector());
                        theApp.waitOff();
                    }
                };
                thread.start();
            }
        };

        new WarningDialog( theApp.getFrame(),
            ResourceStrings.getString(bundle, "warning_project"),
            messagePanel,
            actionListener,
            ResourceStrings.getString(bundle, "warning_delete"));
    }

    public String whatAmI () {
        return ("projectMgr");
    }

    /**
     * Static, so it is built once on the first getColumnHeaders call and then shared by every
     * instance; getColumnValues depends on that call having happened, as the constructor ensures.
     */
    private static String[][] columnHeaders = null;

    public String[][] getColumnHeaders () {
        // Override
        ResourceBundle bundle = theApp.getResourceBundle();
        // Each row pairs a localized column name with an Integer; both are passed to
        // constructColumnHeaders.
        Object[][] userColumns = {
            { ResourceStrings.getString(bundle, "table_proj_id"),
                new Integer( 20016 ) },
            { ResourceStrings.getString(bundle, "table_proj_desc"),
                new Integer( 64 ) }
        };

        if (columnHeaders == null) {
            columnHeaders = constructColumnHeaders (userColumns);
        }
        return (columnHeaders);
    }

    /**
     * Keys the values by the header names, in the same order as userColumns: the project ID first,
     * the description second.
     */
    public static Hashtable getColumnValues (ProjectObj p) {
        Hashtable ht = new Hashtable();
        int i = 0;
        String col_name;

        col_name = columnHeaders[i++][0];
        if (col_name != null) {
            try {
                ht.put(col_name, new Integer(p.getProjectID()));
            } catch (Exception e) {
                // Fall back to the raw project ID
                ht.put(col_name, p.getProjectID());
            }
        }
        col_name = columnHeaders[i++][0];
        if (col_name != null)
            ht.put(col_name, p.getProjectDescription());

        return (ht);
    }

    /**
     * Drops the cached users, groups and roles and all project data, then reloads the list
     * asynchronously. The wait state set here stays on until the fetch delivers its final null
     * batch.
     */
    public void refresh() {

        // Update the User, Group, Role cache.
        //
        theApp.setAllUsersCache(null);
        theApp.setAllGroupsCache(null);
        theApp.setAllRolesCache(null);

        vDataCache.removeAllElements();

        // Force garbage collection
        //
        System.gc();

        final ResourceBundle bundle = theApp.getResourceBundle();
        // Passing false skips the update event; the pane is updated when batches arrive.
        clear(false);

        // clear this now since we no longer will be displaying old one
        // in a message.
        //
        theApp.setInfoBar("");

        final int chunkSize = getDisplayChunkSize();
        // Both chunk sizes are 0 here, as returned by getServerChunkSize and getDisplayChunkSize.
        ListFetch fetch = new MyListFetch (this, getServerChunkSize(), chunkSize);

        String message = ResourceStrings.getString (bundle, "getting_projects");
        // A busy panel is installed only when no result pane exists; the first batch replaces it.
        if (treeNode.getResultPane() == null) {
            treeNode.setResultPane (new VBusyPanel (message));
            theApp.fireConsoleAction(new VConsoleEvent (theApp, "vconsole.updatescope", treeNode));
        }

        theApp.setStatusBar (message);
        theApp.fireConsoleAction (new VConsoleEvent (theApp, "vconsole.updateprogress", null));

        // Short pause before the fetch listener is registered
        try {
            Thread.sleep (1000);
        } catch (Exception ignore) { }

        // Registered before fetch.start, so no batch can be delivered before a listener exists.
        fetch.addListFetchListener (new ListFetchListener() {
            public synchronized void batchReady (final ListFetchEvent e) {
                Vector v = e.getBatch ();
                // Every batch clears the result pane, so the busy panel is gone after the first
                // one.
                treeNode.setResultPane (null);
                theApp.fireConsoleAction(new VConsoleEvent (theApp, "vconsole.updatescope", treeNode));
                // A null batch marks the end of the fetch: status and info bar are updated and the
                // wait state ends.
                if (v == null) {
                    theApp.setStatusBar (ResourceStrings.getString (bundle, "getting_projects_done"));
                    updateInfoBar ();
                    theApp.fireConsoleAction (new VConsoleEvent (theApp, "vconsole.updateprogress", null));
                    theApp.waitOff();
                    return;
                }

                appendToResultsPane (v);
            }

            public synchronized void errorException (final Exception ex) {
                theApp.reportErrorException (ex);
            }
        });

        theApp.waitOn ();
        fetch.start ();
        // Marks the content as refreshed.
        bRefresh = true;
    }

    /**
     * Each project becomes one node sharing the menu bar's popup, the project icons and the tool
     * node's HTML text, with column values from getColumnValues.
     */
    public void appendToResultsPane (Vector v) {

        // Reuse the tree node's HTMLText for every new node
        //
        String htmlText = treeNode.getHTMLText ();

        for (int i = 0; i < v.size(); i++) {
            ProjectObj p = (ProjectObj)(v.elementAt(i));

            VScopeNode node = new VScopeNode (
                null,                            // parent
                null,                            // children
                null,                            // leaf
                null,                            // vmenubar
                null,                            // vtoolbar
                theApp.getMenuBar().getPopupMenu(),
                smallProjIcon,
                largeProjIcon,
                p.getProjectName(),              // displayname
                null,                            // description
                null,                            // HTMLText
                -1,                              // explorerNode
                p);                              // payload

            node.setHTMLText (htmlText);
            node.setColumnValues (getColumnValues (p));

            // Add node to result pane
            rootNode.add (node);
            // Kept in step with rootNode's children, so removeFromResultsPane takes a project out
            // of both.
            vDataCache.addElement (p);
        }

        // One update event per batch, not one per node.
        fireConsoleActionFromAWTThread (new VConsoleEvent (theApp, "vconsole.updatescope", treeNode));
    }

    /**
     * Matches by identity (==), so only the same ProjectObj instance that the node carries is
     * removed, and only the first such node.
     */
    final void removeFromResultsPane (ProjectObj proj) {
        // Find the node to remove by walking the rootNode's children
        VScopeNode node;
        for (int ii = 0; ii < rootNode.getChildCount(); ii++) {
            node = (VScopeNode) rootNode.getChildAt(ii);
            ProjectObj p = (ProjectObj) node.getPayload();
            if (p == proj) {
                rootNode.remove(node);
                vDataCache.removeElement(proj);
                fireConsoleActionFromAWTThread(new VConsoleEvent (theApp, "vconsole.updatescope", treeNode));
                break;
            }
        }
    }

    public void clear(boolean notify) {

        // Empties the selection, the data cache and the project nodes.
        clearSelection();
        getDataCache().removeAllElements();
        rootNode.removeAllChildren();

        // Force garbage collection
        //
        System.gc();

        // The internal root is attached only once, when the tree node has none yet.
        if (treeNode.getInternalRoot() == null) {
            treeNode.setInternalRoot(rootNode);
        }

        if (notify == true) {
            // update VDisplay
            //
            fireConsoleActionFromAWTThread(
                new VConsoleEvent(theApp, "vconsole.updatescope", treeNode));
        }
        // Need to be able to refresh!
        //
        bRefresh = true;
    }

    public void updateInfoBar () {
        ResourceBundle bundle = theApp.getResourceBundle ();
        // The info bar shows the data cache's size, formatted into the "projectContents" string.
        String message = MessageFormat.format(
			ResourceStrings.getString(bundle, "projectContents"),
                new Object [] { new Integer(getDataCache().size()) });
        theApp.setInfoBar(message);
    }

    public void updateDefaultColumns () {

    }

    private int getServerChunkSize () {
        // Passed to the ListFetchAdapter constructor as its chunk size.
        return 0;
    }

    private int getDisplayChunkSize () {
        // Passed to the ListFetchAdapter constructor as its display size.
        return 0;
    }

    // Fires the event directly when on the AWT thread, otherwise fires it
    // on the AWT thread and waits for it to complete.

    private void fireConsoleActionFromAWTThread (VConsoleEvent e) {
        final VConsoleEvent event = e;

        if (EventQueue.isDispatchThread ()) {
            theApp.fireConsoleAction (event);
        } else {
            // invokeAndWait blocks the caller until the event has been fired; exceptions from it,
            // including interruption, are dropped.
            try {
                SwingUtilities.invokeAndWait(
                    new Runnable() {
                        public void run() {;
                            theApp.fireConsoleAction(event);
                        }
                    });
            } catch (Exception ignore) {  }
        }
    }

    /**
     * Supplies the fetch with its data source: listAll returns every project from the project
     * service in one call, and tracing goes through the application.
     */
    static class MyListFetch extends ListFetchAdapter {

        ProjectContent owner;

        ServiceWrapper projMgr;
        ProjectObj projObj = null;

        public MyListFetch (ProjectContent o,
                int chunkSize, int displaySize) {
            super (chunkSize, displaySize);
            owner = o;
            projMgr = owner.theApp.getProjMgr();
            // Read from the tool node's TreeNodeData payload at construction; listAll does not use
            // it.
            projObj = ((TreeNodeData)owner.treeNode.getPayload()).getProjectObj();
        }

        public Vector listAll () throws AdminException {
            return (projMgr.getAllProjects());
        }

        public void listTrace(String message) {
            owner.theApp.Trace(message);
        }

        public String getTracePrefix() {
            // Trace lines are prefixed with the localized "BEANNAME" string.
            return (ResourceStrings.getString(
                owner.theApp.getResourceBundle(), "BEANNAME"));
        }

    } // MyListFetch
}
