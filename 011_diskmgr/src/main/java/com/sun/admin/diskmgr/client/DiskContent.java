/*
 * Shows one disk's slices in the console's result pane and launches the slice, fdisk, file-system
 * and property dialogs for that disk. refresh fetches the disk's data again through the
 * application's disk manager and stores it back into the current tree node's payload. If the disk
 * has Solaris partitions, refresh then asks the tree to append the slice nodes; clear first resets
 * the cache, the tree's slices and the root scope node. Each dialog launcher checks for a current
 * or selected node, then opens its dialog on a new thread between theApp.waitOn() and waitOff().
 */
package com.sun.admin.diskmgr.client;

import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.cis.common.WarningDialog;
import com.sun.admin.diskmgr.common.DiskData;
import com.sun.admin.diskmgr.common.DiskMgrException;
import com.sun.admin.diskmgr.common.SliceData;
import com.sun.management.viper.console.VConsoleEvent;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.console.gui.VBusyPanel;
import com.sun.management.viper.console.gui.VFrame;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.SwingUtilities;

public class DiskContent extends Content {

    public static final String SLICE_COLUMN = "sliceListSlice";
    public static final String USAGE_COLUMN = "sliceListUsage";
    public static final String SIZE_COLUMN = "sliceListSize";
    public static final String CYLRANGE_COLUMN = "sliceListCylRange";
    public static final String FS_COLUMN = "sliceListFS";
    private ResourceBundle bundle;

    /**
     * Four rows, each a column key and an Integer, are handed to constructColumnHeaders on first
     * use. getColumnValues reads the resulting table at indexes 0 to 3 and fills those keys with
     * usage, size, cylinder range and file-system values, in that order.
     */
    private final Object columnHeaderConfig[][] = {
        {USAGE_COLUMN, new Integer(16)},
        {SIZE_COLUMN, new Integer(20016)},
        {CYLRANGE_COLUMN, new Integer(10016)},
        {FS_COLUMN, new Integer(16)}
    };

    /**
     * Static, so the first getColumnHeaders call builds it and every DiskContent shares it. The
     * static getColumnValues reads it directly, so it needs that call to have happened first,
     * which the constructor does.
     */
    private static String columnHeaders[][] = null;

    public DiskContent(VDiskMgr diskMgr) {

        super(diskMgr);

        // Derived from the runtime class name, so a subclass gets a distinct key.
        sortPreferenceKey = getClass().getName() + ".sortPreference";
        bundle = diskMgr.getResourceBundle();
    
        // The root scope node carries the column headers plus the slice menu bar and toolbar;
        // clear rebuilds it the same way.
        rootNode = new VScopeNode();
        (rootNode).setColumnHeaders(getColumnHeaders());
        // set menubar and toolbar for slice
        rootNode.setMenuBar(diskMgr.getSliceMenuBar());
        rootNode.setToolBar(diskMgr.getSliceToolBar());
    }

    public String getSortAttribute() {
        return null;
    }

    /**
     * Uses the localized Slice column title as the default column header, a key that is not among
     * columnHeaderConfig.
     */
    public void setDefaultColumnHeader() {
        properties.setProperty("vconsole.defaultcolumnheader",
        ResourceStrings.getString(theApp.getResourceBundle(), SLICE_COLUMN));
    }

    public String[][] getColumnHeaders() {
        if (columnHeaders == null) {
            columnHeaders = constructColumnHeaders(columnHeaderConfig);
        }

        return columnHeaders;
    }



    /** 
     * Re-fetches the disk data of the current tree node and
     * rebuilds the slice list from it.
     */
    public void refresh() {

        // Empties the cache and requests garbage collection before clear repeats both steps,
        // removes the slice nodes and installs a fresh root.
        vDataCache.removeAllElements();
        System.gc();

        clear();
     
        String s = ResourceStrings.getString(bundle, "FetchSlicesTitle");
        // A busy panel with the fetching message replaces the result pane, and an updatescope
        // event is fired for treeNode; the final block later removes that panel.
        treeNode.setResultPane(new VBusyPanel(s));

        theApp.fireConsoleAction(
            new VConsoleEvent(theApp, "vconsole.updatescope", treeNode ));
        theApp.setStatusBar(s);

        try {
            // The current tree node's payload must be a TreeNodeData. Its stored DiskData goes to
            // getDisk, and the returned data replaces it in the node.
            TreeNodeData nodeData = 
            (TreeNodeData)theApp.getTree().getCurrentNode().getPayload();
            DiskData data = nodeData.getDiskData();

            // Final so the Runnables below can read it.
            final DiskData newDiskData = 
            theApp.getDiskMgr().getDisk(null, data);
            nodeData.setDiskData(newDiskData);

            // if disk has Solaris partitions
            if (newDiskData.hasSolarisPartitions()) {
                try {
                    // invokeAndWait blocks this thread until the tree update has run on the Swing
                    // event thread, so the done status below comes after it. Any exception it
                    // throws is discarded and the method carries on.
                    SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {
    
                        	// add a slice node
                            theApp.getTree().appendToResultsPane(); 
                        }
                    });
                } catch (Exception e) {
                }
            } else  {
                try {
                    // A disk without Solaris partitions gets no slice nodes; instead it gets a
                    // warning dialog built around a NoSolarisPanel, its listener and a continue
                    // button.
                    SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {

                            NoSolarisPanel panel = new NoSolarisPanel(
                            theApp, newDiskData);
                            ActionListener aListener = panel.getListener();
                            VFrame theFrame = new VFrame();
                            new WarningDialog(theFrame, 
                            ResourceStrings.getString(bundle, "no_solaris_title"), 
                            panel, aListener, 
                            ResourceStrings.getString(bundle,"continueBtn"));

                            // don't want disk content refresh() to be called 
                            // when this formatted warning dialog returns Hence, 
                            // want to tell refresh to do nothing, so turn
                            // on 'lock' by setting bRefresh to false. We
                            // will unlock later!
                            bRefresh = false;
                        }
                    });
                } catch (Exception e) {
                }
            }
        } catch (DiskMgrException dme) {
            // Copied to a final local so the Runnable can pass it to reportErrorException. After
            // the error dialog the method still runs the final block.
            final DiskMgrException e = dme;
            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        // show Error Dialog
                        theApp.reportErrorException(e);
                    }
                });
            } catch (Exception ex) {
            }
        }

        try {
            // Runs on every path, including the error path: it clears the busy pane, fires
            // updatescope again, shows the done message and sets bRefresh back to true.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {

                    String s = ResourceStrings.getString(bundle, "FetchSlicesDone");
                    treeNode.setResultPane(null);
                    theApp.fireConsoleAction( 
                    new VConsoleEvent(theApp, "vconsole.updatescope", treeNode ));
                    theApp.setStatusBar(s);

                    // unlock so we can call refresh again
                    bRefresh = true;
                }
            });
        } catch (Exception e ) {
        }
    }


    /**
     * Returns at once when nothing is selected. Otherwise the thread reads the selected node's
     * payload, which must be a SliceData, and hands the frame found under vconsole.frame to
     * showCenter before showing the slice property dialog.
     */
    public void viewProperties() {
        if (getSelectedNode() == null) {
            return;
        }

        new Thread() {
            public void run() {
                theApp.waitOn();
                SliceData sliceData = (SliceData) getSelectedNode().getPayload();
                VFrame frame = new VFrame();
                SlicePropDialog spDlg = new SlicePropDialog(theApp, sliceData);
                spDlg.setContainer(frame);
                // Show Dialog
                frame.showCenter((Component) theApp.getProperties().getPropertyObject("vconsole.frame"));
                spDlg.setVisible(true);
                theApp.waitOff();
            }
        }.start();
    }


    /**
     * Only the first selected node is opened, by firing scopeselected for it; an empty selection
     * does nothing.
     */
    public void openSelected() {
        Vector v = getSelected();
        if (v.isEmpty()) {
            return;
        }

        VScopeNode node = (VScopeNode) v.elementAt(0);
	    VConsoleEvent event = new VConsoleEvent(theApp, "vconsole.scopeselected", node);
	    theApp.fireConsoleAction(event);
    }


    /**
     * Needs a current tree node. The wizard gets the object that diskData.clone() returns rather
     * than the node's own DiskData, then start() runs it.
     */
    public void formatSelected() {
        if (theApp.getTree().getCurrentNode() == null) {
            return;
        }

        new Thread() {
            public void run() {
                theApp.waitOn();
                DiskData diskData = 
                ((TreeNodeData)theApp.getTree().getCurrentNode().
                getPayload()).getDiskData();
                VFrame frame = new VFrame();
                SliceWizard sliceWiz = new SliceWizard(theApp, (DiskData)diskData.clone());
                sliceWiz.setContainer(frame);
                // Show Dialog
                frame.showCenter((Component) theApp.getProperties().getPropertyObject("vconsole.frame"));
                sliceWiz.start();
                theApp.waitOff();
            }
        }.start();
    }


    /**
     * Follows the formatSelected pattern with the fdisk wizard, which is also given the result of
     * clone().
     */
    public void fdiskSelected() {
        
        if (theApp.getTree().getCurrentNode() == null) {
            return;
        }

        new Thread() {
            public void run() {
                theApp.waitOn();
                DiskData diskData = 
                ((TreeNodeData)theApp.getTree().getCurrentNode().
                getPayload()).getDiskData();
                VFrame frame = new VFrame();
                FdiskWizard fdiskWiz = 
                new FdiskWizard(theApp, (DiskData)diskData.clone());
                fdiskWiz.setContainer(frame);
                // Show Dialog
                frame.showCenter((Component) theApp.getProperties().getPropertyObject("vconsole.frame"));
                fdiskWiz.start();
                theApp.waitOff();
            }
        }.start();
    }

    /**
     * Unlike the wizards, the change-active dialog receives the node's DiskData object itself, not
     * a clone.
     */
    public void changeActiveFdisk() {
        
        if (theApp.getTree().getCurrentNode() == null) {
            return;
        }

        new Thread() {
            public void run() {
                theApp.waitOn();
                DiskData diskData = 
                ((TreeNodeData)theApp.getTree().getCurrentNode().
                getPayload()).getDiskData();
                VFrame frame = new VFrame();
                ChangeFdiskDialog changeFdiskDlg =
                new ChangeFdiskDialog(theApp, diskData);
                changeFdiskDlg.setContainer(frame);
                // Show Dialog
                frame.showCenter((Component) theApp.getProperties().getPropertyObject("vconsole.frame"));
                changeFdiskDlg.setVisible(true);
                theApp.waitOff();
            }
        }.start();
    }

    /**
     * Requires a selected node, whose SliceData payload goes to CreateFSDialog.
     */
    public void createFS() {

        if (getSelectedNode() == null) {
            return;
        }

        new Thread() {
            public void run() {
                theApp.waitOn();
                SliceData sliceData = (SliceData) getSelectedNode().getPayload();
                VFrame frame = new VFrame();
    
                CreateFSDialog createFSDialog = 
                new CreateFSDialog(theApp, sliceData);
                createFSDialog.setContainer(frame);
                // Show Dialog
                frame.showCenter((Component) theApp.getProperties().getPropertyObject("vconsole.frame"));
                createFSDialog.setVisible(true);
                theApp.waitOff();
            }
        }.start();
    }

    public String whatAmI() {
        return "slices";
    }

    /**
     * Builds one table row for a slice, keyed by the first element of each columnHeaders row.
     */
    public static Hashtable getColumnValues(ResourceBundle b, SliceData data) {

        Hashtable h = new Hashtable();
        String name;
        
        name = columnHeaders[0][0];
        String tagString = data.getTagAsString();
        // A null tag shows the localized unknown string.
        if (tagString == null) {
            tagString = ResourceStrings.getString(b, "unknown");
        }
        h.put(name, tagString);
    
        name = columnHeaders[1][0];

        // The size is formatted by formatSuffix with the localized megabytes unit.
        String units = ResourceStrings.getString(b, "Megabytes"); 
        h.put(name, formatSuffix(data.getSize(), units));

        name = columnHeaders[2][0];
        h.put(name, data.getCylRange());

        name = columnHeaders[3][0];
        // getFS true shows the localized Yes; false shows No.
        if (data.getFS()) {
            h.put(name, ResourceStrings.getString(b, "Yes"));
        } else {
            h.put(name, ResourceStrings.getString(b, "No")); 
        }

        return h;
    }


    /**
     * Empties the info bar, the selection and the data cache, removes the slice nodes from the
     * tree, then installs a new root node, with headers and slice menus, as treeNode's internal
     * root.
     */
    public void clear() {
    
        theApp.setInfoBar("");
        clearSelection();
        getDataCache().removeAllElements();
        System.gc();

        theApp.getTree().removeAllSlices();

        rootNode = new VScopeNode();
        rootNode.setColumnHeaders(getColumnHeaders());
    
        // set menubar and toolbar for slice
        rootNode.setMenuBar(theApp.getSliceMenuBar());
        rootNode.setToolBar(theApp.getSliceToolBar());
    
        treeNode.setInternalRoot(rootNode);  
        // Sets bRefresh back to true, so a false left by an earlier no-Solaris refresh ends here.
        bRefresh = true;
    }

    /**
     * Reads the resource bundle again and passes the data cache size as argument 0 of the
     * SliceListContents pattern; with 5 cached rows, the pattern's {0} becomes 5.
     */
    public void updateInfoBar() {

        bundle = theApp.getResourceBundle();

        String sliceListFormat = 
        ResourceStrings.getString(bundle, "SliceListContents");
        Object[] args = { new Integer(getDataCache().size()) };
        String info = MessageFormat.format(sliceListFormat, args);

        theApp.setInfoBar(info);
    }
}
