package com.sun.admin.perfmgr.client;

import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.perfmgr.client.system.SystemContent;
import com.sun.management.viper.console.VConsoleEvent;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.util.ResourceManager;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

/**
 * This class creates a hierarchical tree of the tool content
 */
public class PerfMgrTree {

    // reference to the tool instance
    private VPerfMgr theApp;
    private ResourceBundle bundle;

    // the currently selected node
    private VScopeNode currentNode = null;

    // the most recently requested node selection
    private volatile VScopeNode pendingNode = null;

    private ImageIcon smallProgramIcon;
    private ImageIcon largeProgramIcon;
    private ImageIcon smallSystemIcon;
    private ImageIcon largeSystemIcon;

    // the top level application node
    protected VScopeNode appNode = null;

    /**
     * Default constructor
     * Create the tool tree
     */
    public PerfMgrTree(VPerfMgr theApp) {

        this.theApp = theApp;
        bundle = theApp.getResourceBundle();

        // image data associated with tool host
        smallProgramIcon = theApp.loadImageIcon("perfmgr_app_16.gif");
        largeProgramIcon = theApp.loadImageIcon("perfmgr_app_32.gif");
        smallSystemIcon = theApp.loadImageIcon("system_admin_16.gif");
        largeSystemIcon = theApp.loadImageIcon("system_admin_32.gif");


        // create the top level application node, which combines the
        // content, menu bar, and icons
        Content appContent = (Content) new PerfMgrContent(theApp);
        String serviceName = 
            ResourceStrings.getString(bundle, "BEANNAME");
        TreeNodeData appNodeData = new TreeNodeData(serviceName, appContent, 
                                                smallProgramIcon, largeProgramIcon, 
                                                "ctx_main");

        // The root node has no service, popup or table model. Its payload is the TreeNodeData that
        // getCurrentContent and onNodeSelected cast back.
        appNode = new 
            VScopeNode(
                    // JTree Params
                    null,       // Service
                    null,       // ServiceDomain
                    null,       // ToolDomain
                    (PerfMgrMenuBar ) appContent.getMenuBar(),     // MenuBar
                    null,       // PopupMenu
                    null,       // VConsoleTableModel
                       smallProgramIcon,    // normal smallImge
                       largeProgramIcon,    // expanded smallImage
                    // JTable Params
                    appNodeData.getName(),      // The view label
                    ResourceStrings.getString(bundle, "DESCRIPTION"), // tip text
                    null,       // Property view tab label
                    -1,         // use the default height
                    appNodeData); // payload

        appNode.setToolTipText(ResourceStrings.getString(bundle, "DESCRIPTION"));

        // for general help
        String helpText = 
            ResourceManager.getLocalizedTextFile(
                          "html/perf_"+ appNodeData.getHelpName() + ".html",
                          this.theApp.getClass());
        // The help file path is built from the help name. For example, "ctx_main" gives
        // "html/perf_ctx_main.html".
        appNode.setHTMLText(helpText);

        // set the application tool value in this instance of this tool
        appNode.setTool(this.theApp);

        // The Current content must be set for multiplexing on table selection
        appContent.setTreeNode(appNode);

        // set the tree root node for this content 
        appNode.setInternalRoot(appContent.getInternalRoot());

        // create sub app nodes
        currentNode = appNode;
        // currentNode is the root until the first selection, so getCurrentContent returns the
        // application content until then.
        createSubAppNodes(currentNode);


        // add the navigation selection listener 
        theApp.addNavigationSelectionListener(
                new NavigationSelectionListener () {
                    // Each selection starts a new thread. It waits 100 ms, then runs
                    // onNodeSelected on the event thread through invokeAndWait, but only
                    // for the most recent selection. Interrupts are ignored; failures are printed.
                    public void valueChanged(final VScopeNode selectedNode) {

                        pendingNode = selectedNode;

                        // run the node selection logic on a separate thread after a short delay
                        (new Thread() {
                            public void run() {
                                try {
                                    sleep(100);
                                } catch (Exception e) {};

                                try {
                                    SwingUtilities.invokeAndWait(new Runnable() {
                                        public void run() {
                                            if (selectedNode == pendingNode) {
                                                onNodeSelected(selectedNode);
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();

                    }

                    // Stopping or destroying the tool needs no tree work.
                    public void toolStopped() {}
                    public void toolDestroyed() {}
                });

    }


    /**
     * Create sub application nodes
     */
    private void createSubAppNodes(VScopeNode node) 
     {

        
        // The system node is built like the root. Its own sub nodes are created before it is
        // attached to the parent.
        Content systemContent = (Content) new SystemContent(theApp);
        String serviceName = 
            ResourceStrings.getString(bundle, "SystemNode");
        TreeNodeData systemNodeData = new TreeNodeData(serviceName, systemContent, 
                                                smallSystemIcon, largeSystemIcon, 
                                                "ctx_main_system");

        VScopeNode systemNode = new 
            VScopeNode(
                    // JTree Params
                    null,       // Service
                    null,       // ServiceDomain
                    null,       // ToolDomain
                    (PerfMgrMenuBar ) systemContent.getMenuBar(),    // MenuBar
                    null,       // PopupMenu
                    null,       // VConsoleTableModel
                       smallSystemIcon,    // normal smallImge
                       largeSystemIcon,    // expanded smallImage
                    // JTable Params
                    systemNodeData.getName(),  // The view label
                    ResourceStrings.getString(bundle, "SystemDesc"), // tip text
                    null,       // Property view tab label
                    -1,         // use the default height
                    systemNodeData); // payload

        // set the help text for this node
        String helpText = 
            ResourceManager.getLocalizedTextFile(
                          "html/perf_"+ systemNodeData.getHelpName() + ".html",
                          this.theApp.getClass());
         systemNode.setHTMLText(helpText);


        // The Current content must be set for multiplexing on table selection
        systemContent.setTreeNode(systemNode);

        // set the root node for this content 
        systemNode.setInternalRoot(systemContent.getInternalRoot());

        // set the application tool value in this instance of this tool
        systemNode.setTool(this.theApp);

        ((SystemContent)systemContent).createSubAppNodes(systemNode);
        // add the system admin node to the applications node
        node.add(systemNode);


        // update the navigation content 
        VConsoleEvent theAction = new VConsoleEvent(theApp, "vconsole.updatescope", node);
	// Fired after the child is added, so the navigation view includes it.
	theApp.fireConsoleAction(theAction);
    }

    /**
     * @return the currently selected node
     */
    public VScopeNode getCurrentNode() {
        return currentNode;
    }

    /**
     * @return the content corresponding to the currently selected node
     */
    public Content getCurrentContent() {
        // Every node payload must be a TreeNodeData, or this cast throws.
        return ((TreeNodeData)getCurrentNode().getPayload()).getContent();
    }

    /**
     * call virtual methods onto corresponding content
     */
    private void onNodeSelected(VScopeNode currentNode) {

        // Set first, so any code calling getCurrentContent during the steps below sees the newly
        // selected node.
        this.currentNode = currentNode;

        // node associated with this event
        Content content = ((TreeNodeData)currentNode.getPayload()).getContent();

        // Enable/Disable the proper default action columns for this node
        content.updateDefaultColumns();

        // update the actual showProperties icon enable status
        content.updateInfoBar();


        // Enable/Disable Sorting for this node
        if (content.getSortEnabled()) {
            // Sort preferences are applied only after sorting is enabled on the console model.
            theApp.getDisplayModel().getConsoleModel().setSortEnabled(true);
            // honor the sort preferences once sorting is enabled
            content.updateSortPreferences();
        } else {
            theApp.getDisplayModel().getConsoleModel().setSortEnabled(false);
        }


        // call refresh if necessary
        if (!content.isRefreshed()) {
            // Dispatched synchronously with appNode as the source, whichever node was selected.
            ActionEvent event = new ActionEvent(appNode, ActionEvent.ACTION_PERFORMED, "perfmgr.refresh");
            new PerfMgrActionsListener(theApp, false).actionPerformed(event);
        }  

        // call updatePreferences if necessary
        if (content.doUpdatePreferences()) {
            // When preferences are updated, onSelection is skipped for this selection.
            ActionEvent event = new ActionEvent(appNode, ActionEvent.ACTION_PERFORMED, "perfmgr.updatepreferences");
            new PerfMgrActionsListener(theApp, false).actionPerformed(event);
        } 
        else {
            // call on selection with all selected rows to determine
            // enable/disable of menu items, buttons, et al
            content.onSelection(theApp.getDisplayModel().getSelectedNodes());
        }
 
    }

    public VScopeNode getRootNode()
    {
	return appNode;
    }

}
