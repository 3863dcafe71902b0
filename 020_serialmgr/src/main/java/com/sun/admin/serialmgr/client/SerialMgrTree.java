/*
 * Builds the single root scope node for the serial port tool and tracks which node is current. The
 * constructor wraps a SerialContent in a TreeNodeData payload, creates the root VScopeNode with
 * the tool's menu bar and tool bar, links the content and the node, and registers a navigation
 * listener. onNodeSelected handles each selection on the Swing event thread after a 100 ms delay:
 * it updates the node's content and then either refreshes it or passes it the current selection.
 * getCurrentContent reads the content from the current node's payload.
 */
package com.sun.admin.serialmgr.client;

import com.sun.admin.cis.common.ResourceStrings;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.util.ResourceManager;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

public class SerialMgrTree {

    private VSerialMgr   theApp;

    /**
     * The constructor sets this to the root, and afterwards only onNodeSelected changes it, on the
     * event thread.
     */
    private VScopeNode currentNode     = null;
    // the most recently requested node selection
    private volatile VScopeNode pendingNode = null;
    private ImageIcon       smallProgramIcon;
    private ImageIcon       largeProgramIcon;

    /**
     * Root of the tool's tree. It is also used as the source of the synthetic refresh event in
     * onNodeSelected.
     */
    protected VScopeNode appNode = null;

    public SerialMgrTree (VSerialMgr tool) {
        theApp = tool;

        ResourceBundle resBundle = tool.getResourceBundle();

        smallProgramIcon = tool.loadImageIcon("smallProgram.gif");
        largeProgramIcon = tool.loadImageIcon("largeProgram.gif");

        /*
        *  Create the root node
        */
        Content content = new SerialContent(tool);
        String beanName = ResourceStrings.getString(resBundle,"BEANNAME");
        TreeNodeData tnd =
                new TreeNodeData(beanName, content, null,
                                 smallProgramIcon,
                                 largeProgramIcon,
                                 "overview");

        appNode =
           new VScopeNode(null, // parent
                                  null, // properties panel
                                  null, // menu
                                  theApp.getMenuBar(), // menu bar
                                  theApp.getToolBar(), // tool bar
            null,          // container
                                  smallProgramIcon,   // small icon
                                  largeProgramIcon,   // large icon
                                  tnd.getName(),      // node name
                                  ResourceStrings.getString(resBundle,"DESCRIPTION"),
                      // node description
                                  null,   // properties title
                                  -1,     // number of contained objects
                                  tnd);   // user object

        appNode.setToolTipText(ResourceStrings.
                       getString(resBundle, "DESCRIPTION"));

        // With the help name "overview" the path is "html/serial_overview.html". ResourceManager
        // resolves it to a localized file relative to the tool's class.
        String htmlPath = "html/serial_" + tnd.getHelpName() + ".html";
        String locHtmlPath = ResourceManager.getLocalizedTextFile(htmlPath, theApp.getClass());
        appNode.setHTMLText(locHtmlPath);

        appNode.setTool(tool);
                content.setTreeNode(appNode);
                appNode.setInternalRoot(content.getInternalRoot());
        // Until the first selection arrives, the root is current, so getCurrentContent returns the
        // root's SerialContent.
        currentNode = appNode;
        tool.addNavigationSelectionListener(new NavigationSelectionListener() {

            public void valueChanged(VScopeNode node) {
                final VScopeNode theNode = node;
                // If node A and then node B are selected within 100 ms, both threads run. A's
                // check finds pendingNode set to B and does nothing, so only B is handled.
                pendingNode = node;
                // Each selection gets its own thread. The thread waits 100 ms and then runs
                // onNodeSelected on the event thread through invokeAndWait. An exception from the
                // sleep is swallowed; one from the handler is printed.
                // Only the most recent selection is handled.
                Thread runner = new Thread() {
                    public void run() {
                        // wait briefly, then handle the selection on the event thread
                        try {
                            sleep(100);
                        } catch (Exception sleex) { }
                        try {
                            // invokeAndWait runs the handler on the event thread, where Swing
                            // components must be used. Waiting for it to finish keeps each runner
                            // thread alive until its handler has run.
                            SwingUtilities.
                                invokeAndWait(
                                   new Runnable() {
                                      public void run() {
                                         if (theNode == pendingNode) {
                                            onNodeSelected(theNode);
                                         }
                                      }
                                   }
                                );
                        } catch (Exception intex) {
                            intex.printStackTrace();
                        }
                    }
                };
                runner.start();
            }


            public void toolDestroyed () {
            }

            public void toolStopped() {
            }
        });
        // end NavigationListener
    }

    /**
     * Makes newNode current and prepares its content; newNode's payload must be a TreeNodeData.
     * Content that has not been refreshed yet is loaded by sending a "Refresh" action, with the
     * root node as source, to a new SerialActionsListener. Otherwise the content receives the
     * display model's selected nodes.
     */
    private void onNodeSelected(VScopeNode newNode) {

        currentNode = newNode;
        TreeNodeData tnd = (TreeNodeData)newNode.getPayload();
        Content content = tnd.getContent();
        content.updateDefaultColumns();
        content.updateInfoBar();
        content.updateSortPreferences();

        if (!content.isRefreshed()){
            ActionEvent refreshEvent = new ActionEvent(appNode,
                        ActionEvent.ACTION_PERFORMED, "Refresh");
            new SerialActionsListener(theApp, false).
                actionPerformed(refreshEvent);
        } else
            content.onSelection(theApp.getDisplayModel().getSelectedNodes());

    }

    /**
     * Casts the current node's payload to TreeNodeData, so a node with any other payload would
     * throw ClassCastException.
     */
    public Content getCurrentContent() {
        VScopeNode contentNode = getCurrentNode();
        return((TreeNodeData)contentNode.getPayload()).getContent();
    }


    public VScopeNode getCurrentNode() {
        return currentNode;
    }

    public VScopeNode getRootNode() {
        return appNode;
    }

}
