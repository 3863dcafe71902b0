/*
 * Builds the single top-level navigation node for the project tool and tracks which node is
 * currently selected. The constructor creates a ProjectContent and stores it in a TreeNodeData
 * payload on a new VScopeNode. It then links node and content both ways: the content is given the
 * node, and the node takes the content's internal root. A navigation listener debounces
 * selections: each event records pendingNode, waits 100 ms on a new thread, then runs
 * onNodeSelected on the AWT thread only if no newer selection arrived. getCurrentContent reads the
 * Content back from the current node's payload.
 */
package com.sun.admin.projmgr.client;

import com.sun.admin.cis.common.ResourceStrings;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.util.ResourceManager;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

public class ProjMgrTree {

    /**
     * Supplies resources, menu and tool bars, the display model and the project service to this
     * tree.
     */
    private VProjMgr theApp = null;
    /**
     * Starts as appNode and is replaced only by onNodeSelected, which runs on the AWT thread.
     */
    private VScopeNode currentNode = null;
    // the most recently requested node selection
    private volatile VScopeNode pendingNode = null;

    private ImageIcon smallProgramIcon = null;
    private ImageIcon largeProgramIcon = null;

    /**
     * Root navigation node for the tool; it also serves as the source of the refresh events built
     * in onNodeSelected.
     */
    protected VScopeNode appNode = null;

    public ProjMgrTree(VProjMgr theApp) {

        this.theApp = theApp;

        ResourceBundle bundle = theApp.getResourceBundle();

        smallProgramIcon = theApp.loadImageIcon("finalprojects_16b.gif");
        largeProgramIcon = theApp.loadImageIcon("finalprojects_32c.gif");

        // The content keeps the project nodes; storing it in the payload lets onNodeSelected and
        // getCurrentContent find it again by casting the payload to TreeNodeData.
        Content content = new ProjectContent (theApp);

        String name = ResourceStrings.getString (bundle, "BEANNAME");
        TreeNodeData userData = new TreeNodeData (name, content, null);

        appNode = new VScopeNode (
            null,                                   // parent
            null,                          // children
            null,                                   // leaf
            theApp.getMenuBar(),           // vmenubar
            theApp.getToolBar(),           // vtoolbar
            null,                                   // popupmenu
            smallProgramIcon,                   // smallBufferIcon,
            largeProgramIcon,                   // largeBufferIcon,
            userData.getName(),                 // displayname
            ResourceStrings.getString(bundle, "DESCRIPTION"), // toolTipText
            null,                                   // htmltext
            -1,                                     // explorerNode
            userData);                              // payload
        appNode.setToolTipText (ResourceStrings.getString(bundle, "DESCRIPTION"));
        // The help page path is resolved as a localized file relative to the application's class.
        String filename = ResourceManager.getLocalizedTextFile(
            "html/proj.html", theApp.getClass());
        appNode.setHTMLText(filename);
        appNode.setTool(theApp);

        // The content must receive its tree node before its internal root is attached, because
        // ProjectContent reads treeNode when it refreshes or clears.
        content.setTreeNode (appNode);
        appNode.setInternalRoot (content.getInternalRoot());

        // Gives getCurrentContent a valid node before any navigation event has arrived.
        currentNode = appNode;

        theApp.addNavigationSelectionListener(new NavigationSelectionListener() {
            public void valueChanged(final VScopeNode node) {
                // Handle the selection on a separate thread after a short delay,
                // only if no later selection was made meanwhile
                pendingNode = node;
                // Example: if node A and then node B are selected within 100 ms, pendingNode ends
                // as B, so A's thread finds node != pendingNode and does nothing, and only B is
                // handled.
                new Thread() {
                    public void run() {
                        try {
                            Thread.sleep(100);
                        } catch (Exception ignore) {
                        }
                        try {
                            // invokeAndWait blocks this helper thread until onNodeSelected
                            // returns; any exception is only printed.
                            SwingUtilities.invokeAndWait(
                                new Runnable() {
                                    public void run() {
                                        // Reference comparison against the newest request, read
                                        // from the volatile field.
                                        if (node == pendingNode) {
                                            onNodeSelected(node);
                                        }
                                    }
                                }
                            ) ;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }

            // Stop and destroy notifications need no handling here.
            public void toolStopped () {}

            public void toolDestroyed () {}

        });  // end addNavigationSelectionListener
    } // constructor


    // Called on the AWT thread when a navigation node is selected
    final void onNodeSelected(VScopeNode node) {

        // Stored first so that getCurrentContent, used by the listener below, resolves to this
        // node.
        currentNode = node;
        Content content = ((TreeNodeData)node.getPayload()).getContent();

        content.updateDefaultColumns();
        content.updateInfoBar();
        content.updateSortPreferences();

        // Content not yet refreshed is loaded through a listener built with isUserAction false, so
        // the refresh runs even while the wait state is on; otherwise the display model's current
        // selection is passed on.
        if (!content.isRefreshed()) {
            ActionEvent ae = new ActionEvent(
                appNode,
                ActionEvent.ACTION_PERFORMED,
                ProjectActionsListener.REFRESH);
            ProjectActionsListener listener = new ProjectActionsListener(theApp,false);
            listener.actionPerformed(ae);
        } else {
            content.onSelection(theApp.getDisplayModel().getSelectedNodes());
        }

    }

    /**
     * Relies on every selectable node carrying a TreeNodeData payload, as appNode does.
     */
    public Content getCurrentContent() {
        return ((TreeNodeData)getCurrentNode().getPayload()).getContent();
    }

    public VScopeNode getCurrentNode () {
        return currentNode;
    }

    public VScopeNode getRootNode () {
        return appNode;
    }

}
