package com.sun.admin.logviewer.client;

import com.sun.admin.cis.common.ResourceStrings;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.util.ResourceManager;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

public class LogViewerTree {
    private VLogViewer theApp;
    private VScopeNode currentNode = null;
    private volatile VScopeNode pendingNode = null;
    private ImageIcon smallProgramIcon;
    private ImageIcon largeProgramIcon;

    /**
     * The root node of the tree.
     */
    protected VScopeNode appNode = null;
    private Vector listeners = new Vector();

    public LogViewerTree(VLogViewer app) {
	theApp = app;

	ResourceBundle bundle = theApp.getResourceBundle();
	smallProgramIcon = theApp.loadImageIcon(ResourceStrings.getString(bundle, "LogViewer16Gif"));
	largeProgramIcon = theApp.loadImageIcon(ResourceStrings.getString(bundle, "LogViewer32Gif"));

	Content content = new AppContent(theApp);
	String beanName = ResourceStrings.getString(bundle, "BEANNAME");
	TreeNodeData nodeData = new TreeNodeData(beanName,
						 content,
						 null,
						 smallProgramIcon,
						 largeProgramIcon,
						 "lm_ctx_overview");

	appNode = new VScopeNode(null,
				 null, //parent
				 null, //helpBroker
				 theApp.getMenuBar(),
				 theApp.getToolBar(),
				 theApp.getMenuBar().getPopupMenu(),
				 smallProgramIcon,
				 largeProgramIcon,
				 nodeData.getName(),//beanName
				 ResourceStrings.getString(bundle, "DESCRIPTION"),
				 null, //topicID
				 -1,//scrollPos
				 nodeData);

 	// Tool Tips
 	appNode.setToolTipText(ResourceStrings.getString(bundle,
	                                    "DESCRIPTION"));
	// html text
	String text = ResourceManager.getLocalizedTextFile("html/lm_ctx_main.html", theApp.getClass());
	appNode.setHTMLText(text);

	appNode.setTool(theApp);
	content.setTreeNode(appNode);
	currentNode = appNode;

	// Each selection starts its own thread. The thread waits 100 ms and then runs onNodeSelected
	// on the event thread, unless a later selection has been made meanwhile. invokeAndWait blocks
	// only that worker thread. An interrupted sleep is ignored; a failed invoke is printed.
	theApp.addNavigationSelectionListener(new NavigationSelectionListener() {
		public void valueChanged(final VScopeNode selectedNode) {
		    pendingNode = selectedNode;
		    // handle the selection on the event thread after a short delay
		    Thread t = new Thread() {
			    public void run() {
				try {
				    sleep(100);
				} catch (Exception e) {
				}
				try {
				    SwingUtilities.invokeAndWait(new Runnable() {
					    public void run() {
						if (selectedNode == pendingNode)
						    onNodeSelected(selectedNode);
					    }
					});
				} catch (Exception e) {
				    e.printStackTrace();
				}
			    }
			};
		    t.start();
		}

		public void toolStopped() {
		}

		public void toolDestroyed() {
		}
	    });
    }

    private void onNodeSelected(final VScopeNode selectedNode) {
	theApp.waitOn();
	currentNode = selectedNode;
	TreeNodeData nodeData = (TreeNodeData) selectedNode.getPayload();
	Content c = nodeData.getContent();

	c.setDefaultColumnHeader();

	c.updateInfoBar();
	c.updateSortPreferences();
	c.showFilteredStatus();

	// Content not yet loaded is loaded now. Above 500 rows it goes through preFilter instead of a
	// full refresh. getCurrentContent() is c here, because currentNode was just set.
	if (c.isRefreshed() == false) {
	    if (theApp.getRowCount() > 500) {
		getCurrentContent().preFilter();
	    } else {
		// A synthetic "Refresh" action, sourced from the root node, reuses the normal refresh
		// handling.
		ActionEvent event = new ActionEvent(appNode, ActionEvent.ACTION_PERFORMED, "Refresh");
		new LogActionsListener(theApp, false).actionPerformed(event);
	    }
	} else {
	    theApp.getProperties();
	    c.onSelection(theApp.getDisplayModel().getSelectedNodes());
	}
	theApp.waitOff();
    }

    /**
     * Get the content of the current tree node.
     */
    public Content getCurrentContent() {
	return ((TreeNodeData) getCurrentNode().getPayload()).getContent();
    }

    /**
     * Get the current tree node.
     */
    public VScopeNode getCurrentNode() {
	return currentNode;
    }

    /**
     * Get the root of the tree.
     */
    public VScopeNode getRootNode() {
	return appNode;
    }


    public void removeAllChildren(VScopeNode parent) {
	// Children are copied first, because removing while indexing the live list would skip nodes.
	// For example, with three children, removing index 0 shifts the rest down.
	Vector vector = new Vector();
	for(int l=0; l<parent.getChildCount(); l++)
	    vector.addElement((VScopeNode)parent.getChildAt(l));

	for(int i=0; i<vector.size(); i++) {
	    VScopeNode child = (VScopeNode)vector.elementAt(i);
	    TreeNodeData nodeData = (TreeNodeData) child.getPayload();
	    Content content = nodeData.getContent();
	    // Each child's content is shut down and detached before the node is removed from the tree.
	    content.die();
	    nodeData.setContent(null);
	    parent.remove(child);
	}
    }

}
