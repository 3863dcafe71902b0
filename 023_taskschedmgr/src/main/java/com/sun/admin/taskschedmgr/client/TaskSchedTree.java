package com.sun.admin.taskschedmgr.client;

import com.sun.admin.cis.common.ResourceStrings;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.console.gui.VDisplayModel;
import com.sun.management.viper.util.ResourceManager;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Builds the root scope node for the tool and tracks which node is currently selected.
 */
public class TaskSchedTree {

  //
  // Private instance variables
  //
  private VTaskSchedMgr theApp;
  private VScopeNode currentNode = null;
  private ImageIcon smallProgramIcon;
  private ImageIcon largeProgramIcon;
  protected VScopeNode appNode = null; 
  private Vector listeners = new Vector();  

  /**
   * This is the TaskSchedTree constructor.  Create a scope node for this application
   * and make an AppContent for it.
   * Add a NavigationSelectionListener to the application so we're notified of 
   * tree selections.
   */
  public TaskSchedTree(VTaskSchedMgr parent) {
   
    // Save pointer to appTool.
    theApp = parent;
    ResourceBundle bundle = theApp.getResourceBundle();
       
    // Get the icons.
    smallProgramIcon =  theApp.loadImageIcon("sched_task_16.gif"); 
    largeProgramIcon = theApp.loadImageIcon("sched_task_32.gif");

    AppContent rootContent = new AppContent(theApp);
    String BEANNAME  = ResourceStrings.getString(bundle,"BEANNAME");
    // The null argument is ignored by TreeNodeData. "main" becomes the root node's help name.
    TreeNodeData rootData = new TreeNodeData(BEANNAME,rootContent,null,"main");
     
    // Create root node for the scope pane.
    appNode =
	  new VScopeNode(null,
		    null,
		    null,
		    theApp.getMenuBar(),
		    theApp.getToolBar(),
		    null,
		    smallProgramIcon,
	            largeProgramIcon,
		    rootData.getName(),
		    ResourceStrings.getString(bundle,"DESCRIPTION"),
		    null,
		    -1,
		    rootData);

    appNode.setToolTipText(ResourceStrings.getString(bundle,"DESCRIPTION"));	  
    String msg = ResourceManager.getLocalizedTextFile(TaskContextHelpListener.PATH + "console_sch_tasks.html",theApp.getClass());       
    appNode.setHTMLText(msg);

    appNode.setTool(parent);
    rootContent.setTreeNode(appNode);
    // Current starts at the root, so getCurrentContent works before any selection is made.
    currentNode = appNode;
              
     //
     // Add a selection listener to the tree.  This listener
     // is called by the navigation pane when the user changes
     // selections in the navigation pane tree.
     //
     NavigationSelectionListener l =  new NavigationSelectionListener() {

       @Override
	public void valueChanged(VScopeNode node) {
	
	  // A final copy is needed for the anonymous Thread below to reach the node.
	  final VScopeNode _node = node;
	  Thread createServices;
	    
	  // Handle the selection on a new thread after a short delay
	  createServices = new Thread() {
	  
	    public void run() {
	      try {
	        Thread.sleep(100);
	      }
	      catch (Exception x) {}
	       TaskSchedTree.this.onNodeSelected(_node);
	    }
	  };
	  createServices.start();   	 
	} // end valueChanged method..
     }; // end NavigationSelectionListener..
      
    theApp.addNavigationSelectionListener(l);	

  } // End TaskSchedTree constructor

  // Returns Content object of currently selected node.
  public Content getCurrentContent() {
    // Every node's payload must be a TreeNodeData, or this cast throws.
    TreeNodeData data =  (TreeNodeData) getCurrentNode().getPayload();
    return data.getContent();
  }

  // Returns currently selected node
  public VScopeNode getCurrentNode() {
    return currentNode;
  }
 
  // Returns root node of app's scope tree.
  public VScopeNode getRootNode() {
    return appNode;
  }

  // Invoked from listener when user selects a node in the tree
  // Take appropriate actions depending on whether node already has
  // data or not.
  final void onNodeSelected(VScopeNode node) {
    currentNode = node;
    TreeNodeData data =  (TreeNodeData) node.getPayload();
    Content content = data.getContent();
    content.updateStatusBar();
    // Get the current sort settings from the menu
    // and sort the  table.
    content.updateSortPreferences();

    // if table is already refreshed, we only need to
    // update it after selection. If not refreshed
    // (or the app reset the refresh flag), then do a
    // refresh to get data...and after selection..
    if( ! content.isRefreshed() ) {
      // 1001 is ActionEvent.ACTION_PERFORMED. The "refresh" command loads data for a content that
      // has not been refreshed.
      java.awt.event.ActionEvent _e =  new java.awt.event.ActionEvent (appNode, 1001, "refresh");
      new TaskActionsListener(theApp,false).actionPerformed(_e);
    } else {
      VDisplayModel model = (VDisplayModel)theApp.getProperties().getPropertyObject("vconsole.displaymodel");
      Vector selectedNodes = model.getSelectedNodes();
      content.onSelection(selectedNodes);
    }
  }

  //
  // Remove all children of the node, doing some cleanup as well.
  //
  public void removeAllChildren(VScopeNode node) {
    // Set a vector to all of the children
    Vector vChildren = new Vector();
    // Children are copied first, because removing while indexing by position would shift later
    // children down and skip some.
    for(int k=0;k<node.getChildCount();k++){
      vChildren.addElement((VScopeNode)node.getChildAt(k));
    }
    
    // Remove each child from vector
    for (int i = 0; i < vChildren.size(); i++) {
      VScopeNode child = (VScopeNode)vChildren.elementAt(i);
      TreeNodeData data =  (TreeNodeData) child.getPayload();
      Content content = data.getContent();
      content.die();   //kill content window below, if any.
      // Content is released and detached so the removed node's payload no longer holds it.
      data.setContent(null);
      // Remove from tree here. 
      node.remove(child);
    }
  } // removeAllChildren
} // end TaskSchedTree class
