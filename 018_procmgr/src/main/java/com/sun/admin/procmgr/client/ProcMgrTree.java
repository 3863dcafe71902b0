package com.sun.admin.procmgr.client;

import com.sun.admin.cis.common.ResourceStrings;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.util.ResourceManager;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * The Process Manager navigation tree. Builds the root scope node
 * of the tool and handles node selection.
 */
public class ProcMgrTree {

    private VProcMgr theApp;
    private VScopeNode currentNode=null;
    private ImageIcon smallProgramIcon;
    private ImageIcon largeProgramIcon;
    protected VScopeNode appNode=null;

    /**
     * Builds the single root node, whose payload is a TreeNodeData. getCurrentContent casts the
     * payload of the current node to TreeNodeData, so every node that can be selected must carry
     * one.
     */
    public ProcMgrTree(VProcMgr topLevelAdminTool) {

        ResourceBundle tmp = null;
        theApp = topLevelAdminTool;

        tmp = theApp.getResourceBundle();

        // load icons used for our nodes
        smallProgramIcon =
                theApp.loadImageIcon("smallProgram.gif");

        largeProgramIcon =
                theApp.loadImageIcon("largeProgram.gif");

        // set content to display in info panel
        Content c = new ProcessContent(theApp);

        // Load our root node
        String name = ResourceStrings.getString(tmp, "BEANNAME");
        TreeNodeData d;
        d = new TreeNodeData(name, c, null, smallProgramIcon, largeProgramIcon, "main");

        String description = ResourceStrings.getString(tmp, "DESCRIPTION");

        // The node carries the tool's menu bar and toolbar, and d supplies both its name and its
        // payload.
        appNode =
                new VScopeNode(null,
                        null,
                        null,
                        theApp.getMenuBar(),
                        theApp.getToolBar(),
                        null,
                        smallProgramIcon,
                        largeProgramIcon,
                        d.getName(),
                        description,
                        null,
                        -1,
                        d);

        appNode.setToolTipText(description);
        // set html doc used when help button selected
        String txt = ResourceManager.getLocalizedTextFile
                ("html/pm_ctx_" + d.getHelpName() + ".html",
                        theApp.getClass());
        // The help text uses the same pm_ctx_ page naming as the context help listeners, keyed
        // here by the help name "main".
        appNode.setHTMLText(txt);
        appNode.setTool(theApp);
        c.setTreeNode(appNode);

        // attach the content's internal root to the node
        appNode.setInternalRoot(c.getInternalRoot());
        // The root counts as the current node until a selection arrives, so getCurrentContent
        // works right after construction.
        currentNode = appNode;

        theApp.addNavigationSelectionListener(
                new NavigationSelectionListener(){
                    public void valueChanged(VScopeNode node){

                        // Each selection is handled on its own thread so the listener returns at
                        // once. Several quick selections each start a thread, and whichever
                        // finishes last sets the current node.
                        NodeSelectionThread nsToolThread =
                                new NodeSelectionThread(node, ProcMgrTree.this);
                        nsToolThread.start();
                    }

                    public void toolStopped(){}

                    public void toolDestroyed(){}
                });
    }

    public Content getCurrentContent() {
        return ((TreeNodeData)(getCurrentNode().getPayload())).getContent();
    }

    public VScopeNode getCurrentNode() {
        return currentNode;
    }

    public VScopeNode getRootNode() {
        return appNode;
    }

    /**
     * Takes care of necessary actions once a node is selected.
     */
    final void onNodeSelected(VScopeNode node) {
        // save 'current' node
        currentNode = node;

        // Columns, info bar and sort preferences are brought up to date before any data load or
        // selection update.
        Content c = ((TreeNodeData)node.getPayload()).getContent();
        c.updateDefaultColumns();

        // ensure info bar is up-to-date
        c.updateInfoBar();

        // check sort prefs
        c.updateSortPreferences();

        // The first visit to content that has not been refreshed triggers a refresh as a non-user
        // action, so it runs even while the tool is busy. Later visits only pass on the current
        // selection.
        if (!c.isRefreshed()) {
            // perform the REFRESH method by triggering ProcessActionsListener with Refresh action
            ActionEvent ev =
                    new ActionEvent(appNode, ActionEvent.ACTION_PERFORMED, ProcessActionsListener.REFRESH);
            new ProcessActionsListener(theApp, false).actionPerformed(ev);
        } else {
            // update the current selections
            c.onSelection(theApp.getDisplayModel().getSelectedNodes());
        }
    }
}
