package com.sun.admin.diskmgr.client;

import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.diskmgr.common.DiskData;
import com.sun.admin.diskmgr.common.SliceData;
import com.sun.management.viper.console.VConsoleEvent;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.console.gui.VDisplayModel;
import com.sun.management.viper.util.ResourceManager;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

/**
 * Describes the navigation tree for the disk manager tool.
 */
public class DiskMgrTree {

    private VDiskMgr                                theApp;

    // Keeps track of the currently selected node.
    private VScopeNode                              currentNode = null;
    // the most recently requested node selection
    private volatile VScopeNode                     pendingNode = null;

    private ImageIcon                               smallProgramIcon;
    private ImageIcon                               largeProgramIcon;
    private ImageIcon                               smallDiskIcon;
    private ImageIcon                               allocatedSliceIcon;
    private ImageIcon                               unallocatedSliceIcon;

    // This is the root node for the tool.
    protected VScopeNode                            appNode = null;

    // Stores a Vector of objects that are interested in changes in the
    // navigation pane selection.
    private Vector                                  listeners = new Vector();

    /**
     * DiskMgrTree
     *
     * Class Constructor
     */
    public DiskMgrTree(VDiskMgr theApp) {
        String name, description;
        String localizedTextFileName;

        this.theApp = theApp;

        // This is the resource bundle for this tool.
        ResourceBundle rb = theApp.getResourceBundle();

        // Load up icons common to the tree.
        smallProgramIcon     = theApp.loadImageIcon("smallProgram.gif");
        largeProgramIcon     = theApp.loadImageIcon("largeProgram.gif");
        smallDiskIcon        = theApp.loadImageIcon("smallDisk.gif");
        allocatedSliceIcon   = theApp.loadImageIcon("allocatedSlice.gif");
        unallocatedSliceIcon = theApp.loadImageIcon("unallocatedSlice.gif");

        // Set the value of the top-level container node in the TreeNavigator.
        Content appContent = new AppContent(theApp);
        name = ResourceStrings.getString(rb, "BEANNAME");
        TreeNodeData payload =
            new TreeNodeData(name, appContent, null,
                             smallProgramIcon, largeProgramIcon,
                             "lm_ctx_main");
        appNode =
            new VScopeNode(null, /* Ignored control component       */
                           null, /* Parent context                   */
                           null, /* Ignored substitues for parent    */
                           null, /* Ignored menubar                  */
                           null, /* Ignored toolbar                  */
                           null, /* Ignored popup                    */
                           smallProgramIcon, /* Small icon         */
                           largeProgramIcon, /* Large icon         */
                           payload.getName(), /* name              */
                           ResourceStrings.getString(rb,
                               "DESCRIPTION"), /* Description      */
                           null,         /* Dynamic help            */
                           -1,           /* Duration in milliseconds */
                           payload);     /* Payload                 */

        // Set the menu bar and tool bar of the root node.
        appNode.setMenuBar(theApp.getDiskMenuBar());
        appNode.setToolBar(theApp.getDiskToolBar());

        // Update misc attributes in the TreeNavigator model
        appNode.setToolTipText(ResourceStrings.getString(rb, "DESCRIPTION"));
        localizedTextFileName =
            ResourceManager.getLocalizedTextFile("html/diskmgr_overview.html",
                theApp.getClass());
        appNode.setHTMLText(localizedTextFileName);
        appNode.setTool(theApp);

        // Give application content a handle to the treenode.
        appContent.setTreeNode(appNode);

        // Set the default node.
        currentNode = appNode;

        // Listen for selection changes in the console scope.
        theApp.addNavigationSelectionListener(new
            NavigationSelectionListener() {
                public void valueChanged(final VScopeNode node) {

                    // The listener returns at once and the selection is handled later by a
                    // separate thread. invokeAndWait may not be called on the event dispatch
                    // thread itself, so the extra thread is what allows it. An exception from the
                    // sleep is dropped; one from invokeAndWait, including one thrown by
                    // onNodeSelected, is printed. Only the most recent selection is handled.
                    pendingNode = node;
                    final Thread selectionThread = new Thread() {
                        public void run() {
                            // Wait briefly, then handle the selection
                            // on the event dispatch thread.

                            try { Thread.sleep(100); } catch (Exception e) { }
                            try {
                                SwingUtilities.invokeAndWait( new Runnable() {
                                    public void run () {
                                        if (node == pendingNode) {
                                            onNodeSelected(node);
                                        }
                                    }
                                });
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    selectionThread.start();
                }
            }
        );
    } // DiskMgrTree

    /**
     * onNodeSelected
     *
     * Method invoked in response to a universal navigator selection change.
     */
    final void onNodeSelected(VScopeNode node) {
        // Put up wait glasspane
        theApp.waitOn();

        // A slice opened shows its properties; the disk stays the
        // current node.
        if (node.getPayload() instanceof SliceData) {
            getCurrentContent().viewProperties();
            theApp.waitOff();
            return;
        }

        // Save the current node.
        currentNode = node;

        // Get the content container in the selected node.
        TreeNodeData  payload = (TreeNodeData)node.getPayload();
        Content       appContent = payload.getContent();

        // Set default columns for the current content.
        appContent.setDefaultColumnHeader();
        // Column header, info bar and sort preference are reset on every selection, before any
        // refresh or reselection below.
        appContent.updateInfoBar();
        appContent.updateSortPreference();

        // If the content has not been refreshed yet, refresh it;
        // otherwise re-perform the selection.

        if (!appContent.isRefreshed()) {
            // A content that has never been refreshed is loaded by sending a synthetic "Refresh"
            // action, with the node as its source, straight to a new DiskActionsListener.
            ActionEvent ae = new ActionEvent(node,
                                             ActionEvent.ACTION_PERFORMED,
                                             "Refresh");
            DiskActionsListener ael = new DiskActionsListener(theApp, false);
            ael.actionPerformed(ae);
        }
        else {
            // Re-perform selection
            VDisplayModel model = (VDisplayModel)
                theApp.getProperties().getPropertyObject(
                    "vconsole.displaymodel");
            // An already refreshed content is handed the display model's current selection again,
            // so its selection state matches what the console shows.
            appContent.onSelection(model.getSelectedNodes());
        }
        // Remove glasspane
        theApp.waitOff();
    }

    /**
     * getCurrentContent
     *
     * This method returns the content pane of the current node.
     */
    public Content getCurrentContent() {
        // currentNode starts as appNode and is replaced only by onNodeSelected, so it is the root
        // until the first selection. Its payload must be a TreeNodeData.
        VScopeNode node = getCurrentNode();
        TreeNodeData payload = (TreeNodeData)node.getPayload();
        return payload.getContent();
    }

    /**
     * getCurrentNode
     *
     * This method returns the most recently selected node.
     */
    public VScopeNode getCurrentNode() {
        return currentNode;
    }

    /**
     * getRootNode
     *
     * This method returns the root node of the tree.
     */
    public VScopeNode getRootNode() {
        return appNode;
    }

    /**
     * appendToNode
     * This method is called to add a list of diskdata objects to the root node
     */
    public void appendToNode(Vector disks) {
        Content    rc;                // disk content container
        Hashtable  columnValues;
        VScopeNode disk_node = null;
        // The root takes its column headers from its own content before any disk rows are added.
        TreeNodeData payload = (TreeNodeData)appNode.getPayload();
        Content appContent = payload.getContent();
        appNode.setColumnHeaders(appContent.getColumnHeaders());
        // One help file name is looked up once and shared by every disk node created below.
        String localizedTextFileName =
            ResourceManager.getLocalizedTextFile("html/diskmgr_overview.html",
                theApp.getClass());

        // Enumerate each diskdata in the list.
        Enumeration e = disks.elements();
        // Nodes and cache entries are only appended here. A second call for the same disks adds a
        // second node and a second cache entry for each disk, and an empty vector adds nothing.
        while (e.hasMoreElements()) {
            DiskData diskData = (DiskData)e.nextElement();
            // Each disk gets its own DiskContent. That content is linked back to the node, and its
            // internal root becomes the node's internal root, which is where appendToResultsPane
            // later hangs the slice nodes.
            Content diskContent = new DiskContent(theApp);
            String name = treeNodeName(diskData);
            payload = new TreeNodeData(name,
                                                diskContent, diskData,
                                                smallDiskIcon, null,
                                                "diskmgr_overview");
            VScopeNode node =
            new VScopeNode(null,             // Ignored control component
                           null,             // Parent context
                           null,             // Ignored substitues for parent
                           theApp.getDiskMenuBar(),  // menubar
                           theApp.getDiskToolBar(),  // toolbar
                           theApp.getDiskMenuBar().getPopupMenu(), // popup
                           smallDiskIcon,   // small icon
                           null,            // large icon
                           name,            // name
                           null,            // Description
                           null,            // Dynamic help
                           -1,              // Duration in milliseconds
                           payload);        // Payload
            node.setHTMLText(localizedTextFileName);
            diskContent.setTreeNode(node);
            columnValues = AppContent.getColumnValues(theApp.getResourceBundle(), diskData);
            node.setColumnValues(columnValues);
            node.setInternalRoot(diskContent.getInternalRoot());
            node.setTool(theApp);
            appNode.add(node);
            // Add node data to the appcontent cache
            Vector nodeVec = appContent.getDataCache();
            nodeVec.addElement(node);
 
        }
        // A single updatescope event is fired after the whole loop, not one per disk. It is fired
        // even when the vector is empty.
        VConsoleEvent ce = new VConsoleEvent(theApp,
            "vconsole.updatescope", appNode);
        theApp.fireConsoleAction(ce);
    }

    /**
     * appendToResultsPane
     *
     * This method is called to add a list of slices to the current node.
     */
    public void appendToResultsPane() {
        String     sliceID;
        int        i;
        VScopeNode slice_node = null;
        Hashtable  columnValues;
        VScopeNode node = getCurrentNode();
        // Grab the content container in the selected node.
        TreeNodeData payload = (TreeNodeData)node.getPayload();
        Content nodeContent = payload.getContent();

        // The current node must be a disk node. The root's payload was built with a null DiskData,
        // so calling this while the root is selected leaves disk null here.
        DiskData disk = payload.getDiskData();
        // Get list of slices
        Vector slices = disk.getVSlices();
        // Enumerate each slicedata in the vector
        String localizedTextFileName =
            ResourceManager.getLocalizedTextFile("html/diskmgr_partitions.html",
            theApp.getClass());

        Enumeration e = slices.elements();
        sliceID = null;
        while (e.hasMoreElements()) {
            SliceData sliceData = (SliceData)e.nextElement();
            // The node name is the partition number as a decimal string, so partition 3 is named
            // "3".
            sliceID = new Short(sliceData.getPartition()).toString();
            // Mark as unallocated initially
            ImageIcon bigSliceIcon = unallocatedSliceIcon;
            // Give icon of allocated slice depending on size.
            if ((int)sliceData.computeSize() > 0) {
                bigSliceIcon = allocatedSliceIcon;
            }
            // Create contents of node.
            slice_node = new VScopeNode(null, // not used
                                        null, // Parent context
                                        null, // alternate parent contexts
                                        theApp.getSliceMenuBar(), // menubar
                                        theApp.getSliceToolBar(), // toolbar
                                        theApp.getSliceMenuBar().getPopupMenu(),
                                        bigSliceIcon, // small icon
                                        null,         // large icon
                                        sliceID,      // name
                                        null,         // Description
                                        null,         // Dynamic help
                                        -1,           // milliseconds
                                        sliceData);   // payload
            slice_node.setHTMLText(localizedTextFileName);
            columnValues = DiskContent.getColumnValues(theApp.getResourceBundle(), sliceData);
            slice_node.setColumnValues(columnValues);
            // Slices are attached under the disk node's internal root, not as its direct children.
            // Each one is also appended to the disk content's cache.
            node.getInternalRoot().add(slice_node);
            // Add node data to the appcontent cache
            Vector nodeVec = nodeContent.getDataCache();
            nodeVec.addElement(slice_node);
        }
        VConsoleEvent ce = new VConsoleEvent(theApp,
            "vconsole.updatescope", node);
        theApp.fireConsoleAction(ce);
    }

    /**
     * treeNodeName
     *
     * This is a utility method used to construct a string used
     * as the node name in the upper pane of the Navigator.
     */
    private String treeNodeName(DiskData diskData) {
        return diskData.getDiskName();
    }

    /**
     * removeAllDisks
     *
     * Removes all disks under the root node.
     */
    public void removeAllDisks() {

        // Enumerate through disk nodes.
        VScopeNode diskNode = null;
        // Children are copied out first. Removing them while indexing getChildAt(i) would shift
        // the later children down and skip every other one, so removal runs over the copy. The
        // root content's data cache is left untouched.
        Vector diskVec = new Vector();
        for (int i = 0; i < appNode.getChildCount(); i++) {
            diskNode = (VScopeNode)appNode.getChildAt(i);
            diskVec.addElement(diskNode);
        }

        for (int i = 0; i < diskVec.size(); i++) {
            diskNode = (VScopeNode)diskVec.elementAt(i);
            appNode.remove(diskNode);
        }
    }

    /**
     * removeAllSlices
     *
     * This method removes all slices in the current branch.
     */
    public void removeAllSlices() {
        Vector sliceVec = new Vector();
        VScopeNode diskNode = getCurrentNode();
        VScopeNode sliceNode;
        // Enumerate through the children.
        for (int i = 0; i < diskNode.getInternalRoot().getChildCount(); i++) {
            // Children are collected before any removal, for the same index-shifting reason as in
            // removeAllDisks.
            sliceNode = (VScopeNode)diskNode.getInternalRoot().getChildAt(i);
            sliceVec.addElement(sliceNode);
        }
        // Remove children.
        Enumeration e = sliceVec.elements();
        while (e.hasMoreElements()) {
            sliceNode = (VScopeNode)e.nextElement();
            diskNode.getInternalRoot().remove(sliceNode);
        }
    }

} // end DiskMgrTree
