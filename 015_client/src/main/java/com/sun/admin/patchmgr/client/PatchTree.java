package com.sun.admin.patchmgr.client;

import com.sun.admin.cis.common.ResourceStrings;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.util.ResourceManager;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * Navigation tree of the patch manager.
 */
public class PatchTree {
    /**
     * the top level app
     */
    private VPatchMgr theApp;
    /**
     * Written by the selection worker thread in onNodeSelected.
     */
    private volatile VScopeNode currentNode = null;
    private volatile VScopeNode pendingNode = null;
    private final Object selectionLock = new Object();
    private ImageIcon smallProgramIcon;
    private ImageIcon largeProgramIcon;
    protected VScopeNode appNode = null;

    private Vector listeners = new Vector();

   /**
    * constructor
    *
    * @param theApp the VPatchmgr application
    */
    public PatchTree(VPatchMgr theApp) {
        this.theApp = theApp;

        // get the resources bundle of the app
        ResourceBundle bundle = theApp.getResourceBundle();

        // load the images
        smallProgramIcon = theApp.loadImageIcon("patch_mgr_16.gif");
        largeProgramIcon = theApp.loadImageIcon("patch_mgr_32.gif");

        // now create the top level tree node for the patch manager.
        Content content = new AppContent(theApp);
        String beanName = ResourceStrings.getString(bundle, "BEANNAME");
        // The payload's help name picks the page. For example, a help name "x" loads
        // "html/patch_x.html".
        TreeNodeData payload = new TreeNodeData(beanName, content, null, "main");

        // create the root node for tree structure
        appNode = new VScopeNode(
                    /* parent scope node, root has no parent */    null,
                    /* scope */                                    null,
                    /* job mgr */                                  null,
                    /* menu items */                               theApp.getMenuBar(),
                    /* toolbar items */                            theApp.getToolBar(),
                    /* popup menu items */                         null,
                    /* small icon */                               smallProgramIcon,
                    /* large icon */                               largeProgramIcon,
                    /* label */                                    payload.getName(),
                    /* description */                              ResourceStrings.getString(bundle, "DESCRIPTION"),
                    /* namespace list */                           null,
                    /* reserved */                                 -1,
                    /* payload */                                  payload);

        // set the root node tool tip
        appNode.setToolTipText(ResourceStrings.getString(bundle, "DESCRIPTION"));

        // get the html page associated with this tree node
        String helpContent =
            ResourceManager.getLocalizedTextFile("html/patch_" + payload.getHelpName() + ".html", theApp.getClass());

        // set the HTML text associated with this tree node
        appNode.setHTMLText(helpContent);

        // set the tool of this node
        appNode.setTool(theApp);
        // finally set the tree node of the content
        content.setTreeNode(appNode);

        //  start currentNode
        currentNode = appNode;

        // now create a selection listener for the navigation bar
        NavigationSelectionListener navigationSelectionListener =
                new NavigationSelectionListener() {
                /**
                 * when a tree node is selected, handle the selection on a
                 * separate thread after a short delay
                 * @param selectedNode the current selected node
                 */
                    public void valueChanged(final VScopeNode selectedNode) {
                        // Each selection starts its own thread, which waits 100 ms before handling
                        // the node. An interrupted sleep is ignored. Quick repeated selections
                        // each get a thread; only the latest selection is handled.
                        pendingNode = selectedNode;
                        new Thread () {
                            public void run() {
                                try {
                                    sleep(100);
                                } catch (Exception ex) {
                                }
                                synchronized (selectionLock) {
                                    if (pendingNode == selectedNode) {
                                        onNodeSelected (selectedNode);
                                    }
                                }
                            }
                        }.start();
                    }
                };

        // add the navigation selection listener of the navigation bar
        theApp.addNavigationSelectionListener(navigationSelectionListener);
    }

    /**
     * @param node The current selected node
     */
    private void onNodeSelected (VScopeNode node) {

        // Runs on the worker thread started by the selection listener, not on the event thread.
        currentNode = node;
        // get content from node payload
        TreeNodeData payload = (TreeNodeData)node.getPayload();
        Content content = payload.getContent();

        // tell the content that it was selected.
        //    Update the display message
        content.updateInfoBar();
        // Update sort settings

        content.updateSortPreferences();

        // refresh the content if it has not been refreshed yet
        if (! content.isRefreshed())  {
            ActionEvent refresh = new ActionEvent(appNode, ActionEvent.ACTION_PERFORMED, "refresh");
            PatchActionsListener pl= new PatchActionsListener(theApp, false);
            pl.actionPerformed(refresh);
        } else {
            content.onSelection(theApp.getDisplayModel().getSelectedNodes());
        }
    }

    /**
     * @return the content
     */
    public Content getCurrentContent() {
        // Reads whatever node was last recorded by onNodeSelected, the root until the first
        // selection.
        TreeNodeData payload = (TreeNodeData)getCurrentNode().getPayload();
        return payload.getContent();
    }

    /**
     * @return the currently selected node
     */
    public VScopeNode getCurrentNode() {
        return currentNode;
    }

    /**
    * @return the root node for the PatchManager container
    */
    public VScopeNode getRootNode() {
        return appNode;
    }
}
