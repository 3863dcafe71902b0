/*
 * Backs the patch manager's root scope node. It builds the node's column headers, menus and icons,
 * and fills it with one child node per installed patch, fetched in batches through a ListFetch
 * subclass during refresh. It opens the add, multi-system add, download and analyze wizards in
 * reusable non-modal dialogs. It deletes selected patches on background threads in three stages:
 * verify, confirm in a warning dialog, then remove in dependency order while a progress panel and
 * the command log are updated. The child nodes under rootNode and the inherited vDataCache are
 * kept in step by the append, remove and clear methods, and the cache size drives the info bar.
 */
package com.sun.admin.patchmgr.client;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.cis.common.ListFetch;
import com.sun.admin.cis.common.ListFetchAdapter;
import com.sun.admin.cis.common.ListFetchEvent;
import com.sun.admin.cis.common.ListFetchListener;
import com.sun.admin.cis.common.ProgressPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.cis.common.WarningDialog;
import com.sun.admin.patchmgr.common.PatchMgrObj;
import com.sun.admin.patchmgr.common.PatchRemoveOrder;
import com.sun.admin.patchmgr.common.VerifyPatch;
import com.sun.management.viper.console.VConsoleEvent;
import com.sun.management.viper.console.VConsoleProperties;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.console.gui.VBusyPanel;
import com.sun.management.viper.console.gui.VDialog;
import com.sun.management.viper.console.gui.VFrame;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

//
// application content area
//

public class AppContent
         extends Content {
    /**
     * Both column names are resource keys, not display text; getColumnValues and
     * setDefaultColumnHeader resolve them through the bundle, so the table keys match the
     * localized header strings.
     */
    public static final String ID_COLUMN = "PatchIDColHeader";
    public static final String DESCR_COLUMN = "SynopsisColHeader";
    /**
     * Each row pairs a column resource key with an Integer, and the rows are handed to
     * constructColumnHeaders; only the description column is listed here.
     */
    private final Object columnHeaderConfig[][] = {
	{ DESCR_COLUMN, new Integer(48) }
    };
    private ResourceBundle bundle;
    
    // the root node
    private VScopeNode rootNode = null;
    /**
     * Static, so the header array is built once by getColumnHeaders and then shared by every
     * instance.
     */
    private static String[][] columnHeaders = null;
    
    private ImageIcon smallPatchIcon;
    private ImageIcon largePatchIcon;
    /**
     * There is one non-modal dialog per wizard (add, multi-system add, download, analyze); each is
     * created on first use and then reused for the life of this object.
     */
    private VDialog dlg = null;
    private VDialog mdlg = null;
    private VDialog ddlg = null;
    private VDialog udlg = null;
    private PatchAddWizard addPatchW = null;
    private MultiSysPatchAddWiz multiSysPatchW = null;
    private DownloadPatchWizard downloadWiz = null;
    private AnalyzeAddPatchWizard analyzeWiz = null;
    /**
     * Guards refresh against re-entry; it is set when a refresh starts and cleared only when the
     * listener receives the final null batch.
     */
    private boolean bRefreshInProgress = false;
    private String sortPreferencesKey;
    /**
     * These flags record whether the matching dialog has been created yet; each turns false after
     * its wizard is first shown.
     */
    boolean firstTime = true;
    boolean firstTimemulti = true;
    boolean firstUpgrade = true;
    boolean firstDownload = true;
    private static final String CONFIRM_REMOVE_PATCH_TITLE = 
                                "ConfirmRemovePatchTitle";
    private static final String DELETE_BUTTON_LABEL = "Delete";
    private static final String GENERIC_INFO_TITLE = "generic_info_title";

    //
    // constructor
    //
    public AppContent(VPatchMgr m) {
        super(m);
        rootNode = new VScopeNode();
	// The headers must be on the root node before any child rows are added, because each child
	// supplies values keyed by these header names.
	rootNode.setColumnHeaders(getColumnHeaders());
	rootNode.setMenuBar(m.getMenuBar());
	rootNode.setToolBar(m.getToolBar());
	bundle = m.getResourceBundle();
	// key under which the sort column is stored in preferences
        sortPreferencesKey = getClass().getName() + ".sortPreferences";

        smallPatchIcon = m.loadImageIcon("patch_mgr_16.gif");
        largePatchIcon = m.loadImageIcon("patch_mgr_32.gif");
    }

    /**
     ** method: viewDetails
     **/
    /*************************************************
     * method called when menubar View>Details selected
     * or patch item double clicked
     *************************************************/
    public void viewDetails() {
        // When nothing is selected the method returns without showing a busy cursor; otherwise
        // only the first selected node's patch is shown.
        Vector selected = getSelected();
        if (selected.isEmpty()) {
            return;
        }
        // The busy cursor covers only the construction of the details window and is turned off
        // before show, which may block.
        theApp.waitOn();
        PatchMgrObj pkg = (PatchMgrObj)
                    ((VScopeNode)selected.elementAt(0)).getPayload();
        new VFrame();
        PatchDetails details =
                    new PatchDetails(theApp, theApp.getFrame(), pkg);
        theApp.waitOff();
        details.show();
    }

    /**
     ** method: installPatch
     **/
    /*************************************************
     * method called when menubar Add Patch selected
     *************************************************/
    public void installPatch() {
        // The dialog is created only on the first call and then reused; later calls either rebuild
        // the wizard or raise the existing dialog.
        if (firstTime) {
            dlg = new VDialog(theApp.getFrame(), false);
        }

        // A hidden dialog gets a fresh wizard, so each reopening starts at the first step; a
        // visible one is just brought to the front and keeps its state.
        if (!dlg.isVisible()) {
            if (addPatchW != null) {
                // The old wizard is removed first so that the reused dialog never holds two
                // wizards at once.
                dlg.remove(addPatchW);
            }
            addPatchW = new PatchAddWizard(theApp, ResourceStrings.getString(bundle,
                                   "patch_add_wiz_title"));
            addPatchW.setContainer(dlg);
            addPatchW.init();
            addPatchW.start();
            dlg.pack();
            // The dialog is centred over the console frame, which is read from the console
            // properties.
            dlg.showCenter((Component) theApp.getProperties().getPropertyObject("vconsole.frame"));
            firstTime = false;
        } else {
            dlg.setVisible(true);
            dlg.requestFocusInWindow();
        }
    }

    /**
     ** method: installMMPatch
     **/
    /*************************************************
     * method called when menubar Add MultiSystem Patch selected
     *************************************************/
    public void installMMPatch() {
        // Same create-once, rebuild-when-hidden pattern as installPatch, using its own dialog and
        // flag.
        if (firstTimemulti) {
            mdlg = new VDialog(theApp.getFrame(), false);
        }

        if (!mdlg.isVisible()) {
            if (multiSysPatchW != null) {
                mdlg.remove(multiSysPatchW);
            }

            multiSysPatchW = new MultiSysPatchAddWiz(theApp,  ResourceStrings.getString(bundle,
                                   "mm_wiz_title"));
            multiSysPatchW.setContainer(mdlg);
            multiSysPatchW.init();
            multiSysPatchW.start();
            mdlg.pack();
            mdlg.showCenter((Component) theApp.getProperties().getPropertyObject("vconsole.frame"));
            firstTimemulti = false;
        } else {
            mdlg.setVisible(true);
            mdlg.requestFocusInWindow();
        }
    }

    /**
     ** method: downloadPatch
     **/
    /*************************************************
     * method called when menubar Download Add Patch selected
     *************************************************/
    public void downloadPatch() {
        // Same create-once, rebuild-when-hidden pattern as installPatch, for the download wizard.
        if (firstDownload) {
            ddlg = new VDialog(theApp.getFrame(), false);
        }
        if (!ddlg.isVisible()) {
            if (downloadWiz != null) {
                ddlg.remove(downloadWiz);
            }            
            downloadWiz = new DownloadPatchWizard(theApp,  ResourceStrings.getString(bundle,
                                   "patch_download_wiz_title"));
            downloadWiz.setContainer(ddlg);
            downloadWiz.init();
            downloadWiz.start();
            ddlg.pack();
            ddlg.showCenter((Component) theApp.getProperties().getPropertyObject("vconsole.frame"));
            firstDownload = false;
        } else {
            ddlg.setVisible(true);
            ddlg.requestFocusInWindow();
        }
    }


    /**
     ** method: analyzePatch
     **/
    /*************************************************
     * method called when menubar Upgrade By Analyzing Patch selected
     *************************************************/
    public void analyzePatch() {
        // Same create-once, rebuild-when-hidden pattern as installPatch, for the analyze wizard.
        if (firstUpgrade) {
            udlg = new VDialog(theApp.getFrame(), false);
        }
        if (!udlg.isVisible()) {
            if (analyzeWiz != null) {
                udlg.remove(analyzeWiz);
            }            
            analyzeWiz = new AnalyzeAddPatchWizard(theApp,  ResourceStrings.getString(bundle,
                                   "patch_analyze_wiz_title"));
            analyzeWiz.setContainer(udlg);
            analyzeWiz.init();
            analyzeWiz.start();
            udlg.pack();
            udlg.showCenter((Component) theApp.getProperties().getPropertyObject("vconsole.frame"));
            firstUpgrade = false;
        } else {
            udlg.setVisible(true);
            udlg.requestFocusInWindow();
        }
    }


    /**
     ** method: deleteSelected
     **/
     /*************************************************
     * method called to delete patches in background 
     * 
     *************************************************/
    public void deleteSelected() {
        // All of the work runs on a new thread, so the caller returns at once; without write
        // authorization or a selection the thread ends with no dialog shown.
        new Thread () {
            public void run() {
                // check authorization to delete
	          if (!theApp.getpatchM().hasPatchWriteAuthorization()) {
                    return;
                 }
                Vector vSelected = getSelected();

                if (vSelected.isEmpty()) {
                    return;
                }
                ResourceBundle bundle = theApp.getResourceBundle();
                
                JPanel panel = new JPanel();
                panel.setLayout(new GridBagLayout());
                int numColumns;
                
               // The wrap width comes from the bundle; if the resource text is not an integer it
               // falls back to 30 columns.
               try {
                     numColumns = 
                           (Integer.parseInt(ResourceStrings.getString(
                               bundle, "ConfirmDeleteNumColumns")));
               } catch (NumberFormatException e) {
                                 numColumns = 30;
               }

                FlowArea textArea = new FlowArea(
                   ResourceStrings.getString(bundle, 
                                               "ConfirmRemovePatch"),
                                               numColumns);
                textArea.setSize(textArea.getPreferredSize());

                // Panel layout: row 0 holds the removal question, row 1 the "will" text, and row 2
                // a warning bullet icon beside bullet text that is five columns narrower (25 with
                // the default 30).
                Constraints.constrain(panel, textArea, 0, 0,
                                      2, 1, 20, 5, 0, 5);
                textArea = new FlowArea(ResourceStrings.getString(
                                          bundle, "ConfirmRemovePatchWill"),
                                          numColumns);
                textArea.setSize(textArea.getPreferredSize());
                Constraints.constrain(panel, textArea, 0, 1,
                                      2, 1, 20, 5, 10, 5);
                ImageIcon bullet = theApp.loadImageIcon("warning_bullet_icon.gif");
                JButton bulletButton = new JButton(bullet);
                bulletButton.setMargin(new Insets(0, 0, 0, 0));
                bulletButton.setBorderPainted(false);
                Constraints.constrain(panel, bulletButton, 0, 2, 1, 1,
                                      0, 18, 0.0, 0.0,
                                      0, 10, 10, 5);
                textArea = new FlowArea(ResourceStrings.getString(bundle, 
                                        "ConfirmRemovePatchBullet1"),
                                        numColumns - 5);
                textArea.setSize(textArea.getPreferredSize());
                Constraints.constrain(panel, textArea, 1, 2, 1, 1, 0, 5, 10, 5);
               
                String sTitle = ResourceStrings.getString(bundle, "RemovePatchTitle");
                // The step count is at least 10; a 7-character title gives 10 steps, while a
                // 14-character one gives 14.
                int steps = Math.max(sTitle.length(), 10);
                final ProgressPanel progressPanel = new ProgressPanel(theApp.getFrame(), 1, steps, true);
                progressPanel.setTitle(sTitle);
        	//create actionListener class to define the action perfomed on delete
                 ActionListener listen = new ActionListener (){
                    public void actionPerformed(ActionEvent ae) {    
                        // reset menu to disable add 
                        theApp.getMenuBar().disableAdd();
                        theApp.getMenuBar().disableMultiSysAdd();
                        theApp.getMenuBar().disableAnalyzeAdd();
                        theApp.getMenuBar().disableDownload();                         
                                    
                       new Thread() {
                          public void run() {
                            int index = 0;
                             // A single patch shows an indeterminate bar. For n patches the range
                             // is 0 to n+1, so the final bump after the loop fills it; with 3
                             // patches the values go 1, 2, 3 and then 4.
                             if (vSelected.size() == 1) {
                                  progressPanel.setIndeterminate(true);
                             } else {
                                  progressPanel.setRange(0, vSelected.size()+1);
                                  progressPanel.setValue(0);
                             }
                             progressPanel.setVisible(true);
                             progressPanel.toFront();
                             Vector vPatchNames = new Vector();
                             // PatchRemoveOrder works with names only, so this table maps each
                             // name back to its PatchMgrObj for deletion.
                             Hashtable allPatchHashTable = new Hashtable();
                             //get the Vector contain all the patches from the
                             //list and add them to vPatchNames
                             for (int x = 0; x < vSelected.size(); x++) {
                                 PatchMgrObj delPatch = (PatchMgrObj)((VScopeNode)vSelected.elementAt(x)).getPayload();
                                 vPatchNames.add(delPatch.getPatchName());
                                 allPatchHashTable.put(delPatch.getPatchName(),delPatch);
                             }
                            
                            // The installed list is cloned so that ordering works on a copy of the
                            // application's vector.
                            Vector vInstalledPatches = (Vector) theApp.getInstalledPatches().clone();
                           
                            PatchRemoveOrder order = new PatchRemoveOrder(vPatchNames, vInstalledPatches);
                            Vector removeOrderVec = new Vector();
                            // If ordering throws, the error is reported and removeOrderVec stays
                            // the empty vector created above, so no patch is removed but the panel
                            // still closes and the menus are restored.
                            try {
                               // get the order in which the patches are removed
                               removeOrderVec = order.getRemoveOrder();
                            } catch (AdminException ae) {
                               theApp.reportErrorException(ae);
                            }
                            
                            Object args[] = new Object[4];
                            if (removeOrderVec != null) {
                                for (index = 0; index < removeOrderVec.size(); 
                                 index++ ) {
                                  try {
                                    // Each patch is handled on its own: a failure is reported and
                                    // the loop goes on, and the progress value advances whether or
                                    // not the delete succeeded.
                                    PatchMgrObj pkg = (PatchMgrObj)allPatchHashTable.get(removeOrderVec.elementAt(index));
                                    String sMsg = ResourceStrings.getString(bundle, "RemovingPatches");
                                    Object[] msgArgs = new Object[] {pkg.getPatchName()};
                                    // args[0] holds the patch name for the "-i" part of the logged
                                    // command built below.
                                    args[0] = msgArgs[0];
                                    progressPanel.setText(MessageFormat.format(sMsg,msgArgs));
                                    theApp.getpatchM().deletePatchData(pkg);
                                    removeFromResultsPane(pkg);
                                  } catch (Exception e) {
                                     theApp.reportErrorException(e);
                                  }
                                  progressPanel.setValue(index+1);
                                  progressPanel.toFront();
                                  // A command-log entry is fired for every patch in the removal
                                  // order, after its delete attempt.
                                  String aName = theApp.getServerName();
                                  String action = "/usr/sadm/bin/smpatch remove";

                                  action += " -H " + aName;
                                  action += " --";
                                  args[1] = aName;
                                  // The logged command is split over two lines: args[2] ends with
                                  // a shell continuation backslash and args[3] supplies the patch
                                  // option.
                                  args[2] =  new String(action + " \\");
                                  args[3] = " -i " + args[0];
                                  
                                  VConsoleEvent ev = new VConsoleEvent(theApp,
                                     "vconsole.appendcommandlog",
                                       MessageFormat.format(ResourceStrings.getString(bundle, "CLIDeletePatch"), args));
                                  theApp.fireConsoleAction(ev);
                                }

                            }

                            // After the loop the selection is cleared and the bar is moved to its
                            // last step. A 500 ms pause then runs before the panel is disposed and
                            // the add and download menus are re-enabled.
                            clearSelection();  
                            progressPanel.setValue(progressPanel.getValue()+1);
                            try { 
                               Thread.sleep(500); 
                            } catch (Exception e) {}
                            progressPanel.setVisible(false);
                            progressPanel.dispose();
                            // reset menu to enable add
                            theApp.getMenuBar().enableAdd();
                            theApp.getMenuBar().enableMultiSysAdd();
                            theApp.getMenuBar().enableAnalyzeAdd();
                            theApp.getMenuBar().enableDownload();
                          } 
                       }.start();
                   }
          	}; 

               // Verification runs on the outer thread before any confirmation is shown, with a
               // busy cursor and its own progress panel.
               theApp.waitOn();
               final ProgressPanel verifyProgressPanel = new ProgressPanel(theApp.getFrame(), 2, 30, false);
               verifyProgressPanel.setTitle(ResourceStrings.getString(bundle, "VerifyTitle"));
               verifyProgressPanel.setText(ResourceStrings.getString(bundle, "VerifyingPatches"));
               verifyProgressPanel.setVisible(true);
               Vector vPatchNames = new Vector();
               // If a node's payload cannot be read, the error is reported and the verify panel is
               // closed, but the loop carries on with the remaining nodes.
               for (int i = 0; i < vSelected.size(); i++) {
                  try {
                	final VScopeNode node = (VScopeNode)vSelected.elementAt(i);
                  	String patchNameString = ((PatchMgrObj) node.getPayload()).getPatchName();
                  	vPatchNames.add(patchNameString);       
                  } catch (Exception e) {
                     theApp.reportErrorException(e);
                     verifyProgressPanel.setVisible(false);
                     verifyProgressPanel.dispose();
                  }
               }
               Vector vInstalledPatches = (Vector) theApp.getInstalledPatches().clone();
               Vector vListVerifyErrors = null;
               Vector vListVerifyWarnings = new Vector();
               // The call returns an error string, or null, and adds warnings to the vector. An
               // error shows an ErrorDialog and stops there; otherwise any coalesced warnings are
               // shown first, then the confirmation whose OK button triggers the listener above.
               String error = VerifyPatch.verifyPatchesToRemove(vPatchNames, vInstalledPatches, vListVerifyWarnings, bundle);
               theApp.waitOff();
               verifyProgressPanel.setVisible(false);
               verifyProgressPanel.dispose();
               if (error != null) {
                  new ErrorDialog(theApp.getFrame(), error);
               } else {
                  String warnings = VerifyPatch.coaleseMessages(vListVerifyWarnings);
                  if (warnings != null) {
                     displayInfoDialog(GENERIC_INFO_TITLE, warnings);
                  }
                  displayWarnDialog(CONFIRM_REMOVE_PATCH_TITLE, DELETE_BUTTON_LABEL, listen, panel);
               }
            }
        }.start();
    }

     /**
     ** method: displayInfoDialog
     **/
     /*************************************************
     * This method displays Information dialogs,
     * always titled with the generic info title
     *
     * @param errString 
     * @param warnings
     *************************************************/
    public void displayInfoDialog(String errString, String warnings) {
        	String title = ResourceStrings.getString(bundle,GENERIC_INFO_TITLE);
        	new ErrorDialog(theApp.getFrame(), title, warnings,true);
     }     
     
    /**
     ** method: displayWarnDialog
     **/
     /*************************************************
     * This method displays warning dialogs
     *
     * @param errString 
     * @param okString
     * @param listen
     *************************************************/
    public void displayWarnDialog(String errString, String okString, ActionListener listen, JPanel panel) {
        // Both arguments are resource keys resolved through the bundle; the listener and panel go
        // to the WarningDialog unchanged.
        String title = ResourceStrings.getString(bundle,errString);
        String okText = ResourceStrings.getString(bundle, okString);
        new WarningDialog(theApp.getFrame(), title, panel, listen, okText);
    }     

    
    /**
     ** method: find
     **/
    //
    // find this object in the current tree
    //
    public void find(Object ob) {
        // do nothing
    }

    // 
    // identifier method 
    //
    public String whatAmI() { 
        // Fixed label for this node type; no instance state is used.
        return("Patch Manager root node"); 
    }

    
    //
    // method: getSortAttribute
    //
    // return this nodes default sort attribute
    //
    public String getSortAttribute() {
	// Returns the resource key of the ID column, not its localized text.
	return(ID_COLUMN);
    }

     /**
     ** method: getColumnHeaders
     **/
    //
    // method: getColumnHeaders
    //
    // return the column headers descriptor array
    //
    public String[][] getColumnHeaders() {
        // Built lazily on first call from columnHeaderConfig and cached in the static field.
        if (columnHeaders == null) {
            columnHeaders = constructColumnHeaders(columnHeaderConfig);
        }
        return(columnHeaders);
    }

    /**
     ** method: setDefaultColumnHeader
     **/
    //
    // method: setDefaultColumnHeader
    //
    // set default column header
    //
    public void setDefaultColumnHeader() {
        ResourceBundle bundle = theApp.getResourceBundle();
        // Stores the localized ID header text as the console's default column header.
        theApp.getProperties().setPropertyObject("vconsole.defaultcolumnheader", ResourceStrings.getString(bundle,
                                                    ID_COLUMN));
    }

    /**
     ** method: getColumnValues
     **/
    //
    // method: getColumnValues
    //
    // create hashtable of values for package columns in this container
    //
    public Hashtable getColumnValues (ResourceBundle bundle, PatchMgrObj pkg) {
        
        // Builds one row of table values: the patch name under the localized ID header and the
        // description under the localized synopsis header.
        Hashtable values = new Hashtable();
        String packageValue = pkg.getPatchName();
        values.put(ResourceStrings.getString(bundle, ID_COLUMN), packageValue);
        packageValue = pkg.getDescription();
        values.put(ResourceStrings.getString(bundle, DESCR_COLUMN), packageValue);
        return(values);
    }

    /**
     * Each patch becomes a child of rootNode with the popup menu, both icons and its name as
     * label, and the patch object as payload. All children copy the tree node's HTML text.
     */
    private void appendToResultsPane(Vector packages) {
        String html = treeNode.getHTMLText();

        for (int i=0; i < packages.size(); i++) {
            PatchMgrObj pkg = (PatchMgrObj)packages.elementAt(i);
            VScopeNode vsn = new VScopeNode(
		null, null, null, null, null,
                theApp.getMenuBar().getPopupMenu(),
		smallPatchIcon, largePatchIcon,
                pkg.getPatchName(), null, null,
                -1, pkg);
	    vsn.setHTMLText(html);
		
	    // Every patch is also added to vDataCache, which keeps the cache count, shown by
	    // updateInfoBar, equal to the number of child nodes.
	    vsn.setDescription(pkg.getDescription());
	    vsn.setColumnValues(getColumnValues(bundle, pkg));
	    // add vsn to scopenode
	    rootNode.add(vsn);

            // add the package to the cache.
            vDataCache.addElement(pkg); 
        }   
        // One scope update is fired per batch, not per node.
        VConsoleEvent vce = new VConsoleEvent(theApp, 
                        "vconsole.updatescope", getTreeNode());
        theApp.fireConsoleAction(vce);
    }

    /**
     * Matches by object identity, so only the exact payload instance is found; the first match is
     * removed and a scope update is fired only then. The cache removal runs whether or not a node
     * matched.
     */
    public void removeFromResultsPane(PatchMgrObj pkg) {
        for (int i = 0; i < rootNode.getChildCount(); i++) {
            VScopeNode cur = (VScopeNode) rootNode.getChildAt(i);
            
            if (((PatchMgrObj) cur.getPayload()) == pkg) {
                rootNode.remove(cur);
                VConsoleEvent vce = new VConsoleEvent(theApp, "vconsole.updatescope", getTreeNode());
                theApp.fireConsoleAction(vce);
                break;
            }
        }   
        vDataCache.removeElement((Object) pkg);
    }


    /**
     ** method: refresh
     **/
    //
    // refresh package list using listFetch
    //
    public void refresh() {
        // A refresh already running makes this call a no-op; the flag is set before the cache and
        // tree are cleared.
        if (isRefreshInProgress()) {
            return;
        }
        setRefreshInProgress(true);
        vDataCache.removeAllElements();
        System.gc();
        clear();
	theApp.setInfoBar("");

        // create & configure listfetch instance
        ListFetch listFetch = new MyListFetch(getServerChunkSize(),
                                                getDisplayChunkSize());
        
        // set busy cursor, start listFetch & leave
        String msg = ResourceStrings.getString(bundle, "FetchPatches");
        String done = ResourceStrings.getString(bundle, "FetchPatchesDone");
        // The busy panel is installed only if one is not already showing, so a repeated call does
        // not stack panels.
        if (!(treeNode.getResultPane() instanceof VBusyPanel)) {
                    treeNode.setResultPane(new VBusyPanel(msg));
        VConsoleEvent vce = new VConsoleEvent(theApp, "vconsole.updatescope", theApp.getScopeNode());
        //  fire event
            theApp.fireConsoleAction(vce);
        } 

        theApp.setStatusBar(msg);

        // Pauses the calling thread for one second before the fetch is started.
        try { 
           Thread.sleep(1000); 
        } catch (Exception e) {}
        
         // add listener to listFetch
        listFetch.addListFetchListener(new ListFetchListener() {
                // Batches are appended as they arrive. A null batch ends the fetch: it removes the
                // busy pane, refreshes the scope and info bar, drops the busy cursor and clears
                // the refresh flag.
                public synchronized void batchReady(ListFetchEvent ev) {
                    Vector batch = ev.getBatch();
                    // a null batch marks the end of the fetch
                    if (batch == null) {
		            theApp.setStatusBar(done);
			   treeNode.setResultPane(null);
                       VConsoleEvent vce = new VConsoleEvent(theApp, "vconsole.updatescope", treeNode);
                       //  fire event
                       theApp.fireConsoleAction(vce);
		       updateInfoBar();
                       theApp.waitOff();
                       setRefreshInProgress(false);
                       return;
                    }
                    // append to the current list
                    appendToResultsPane(batch);

                }
                // Errors are only reported here.
                public synchronized void errorException(Exception e) {
                    theApp.reportErrorException(e);
                }
            });
            // fire off fetch
            theApp.waitOn();
  
         // The fetch runs after the listener is attached, so no batch can arrive unheard.
         listFetch.start();
         bRefresh = true;
	 // The flag is cleared when the last (null) batch arrives, which also follows an error.

         String aName = theApp.getServerName(); 
         String action = "/usr/bin/showrev -p"; 
         // The command-log pattern receives the server name twice, followed by the listing
         // command.
         Object[] args = new Object[] { aName, aName, action };
         
         VConsoleEvent vce = new VConsoleEvent(theApp, 
                "vconsole.appendcommandlog", 
               MessageFormat.format(ResourceStrings.getString(bundle, "CLIListPatches"), args));
         theApp.fireConsoleAction(vce);
    }

    //
    // get server fetch chunk size
    //
    private int getServerChunkSize() {
        // Both chunk sizes are 0, and the values are passed unchanged to ListFetchAdapter.
        return(0);
    }
    
    // 
    // get display fetch chunk size
    //
    private int getDisplayChunkSize() {
        return(0);
    }
    
    // 
    // class: MyListFetch
    //
    // my concrete subclass of listfetch
    // 
    class MyListFetch 
            extends ListFetchAdapter {
       
        //
        // constructor
        // 
        public MyListFetch(int serverChunkSize, int displayChunkSize) {
            super(serverChunkSize, displayChunkSize);
        }
        
        // 
        // method: listAll
        //
        // Query the server for the entire list of nodes.
        //
        public Vector listAll() 
                throws AdminException {
            
            // Returns the application's installed-patch vector itself; a null or empty result
            // becomes a new empty vector so the fetch never gets null.
            Vector packageList = theApp.getInstalledPatches();
            
            if (packageList == null || packageList.size() == 0) {	
                packageList = new Vector(0);
            }
            return(packageList);
        }         
    }
    
    
    /**
     ** method: clear
     **/
    //
    // method: clear
    //
    // clear out tree from scope pane
    //
    public void clear() {
        // Empties the selection, the cache and the child nodes. On the first call it attaches
        // rootNode as the tree's internal root, then fires a scope update so the console shows the
        // empty tree.
        clearSelection();
        getDataCache().removeAllElements();
        rootNode.removeAllChildren();
        System.gc();
        if (treeNode.getInternalRoot() == null) {
            treeNode.setInternalRoot(rootNode);
        }    
        VConsoleEvent vce = new VConsoleEvent(theApp,
                "vconsole.updatescope", treeNode);
        theApp.fireConsoleAction(vce);
        bRefresh = true;
    }
    
    
    public synchronized boolean isRefreshInProgress() {
        return(bRefreshInProgress);
    }
    
    private void setRefreshInProgress(boolean status) {
        bRefreshInProgress = status;
    }

    public void updateInfoBar() {
        // The count comes from the data cache; with 42 cached patches, args[0] is 42 and is
        // formatted into the patchContents template.
        String infoTemplate = ResourceStrings.getString(bundle,
                                                    "patchContents");
        Object[] args = new Object[1];
        args[0] = new Integer(getDataCache().size());
        String info = MessageFormat.format(infoTemplate, args);
        theApp.setInfoBar(info);
    }


    // Reset sort to preferences saved in preferences file
    
    /**
     * Sort the list of packages using the sort order from the preferences file sort property.
     * Expected format is "[+|-]n" where n is the column and +/- indicates sort ascent/descending
     */
    public void updateSortPreferences() {
        VConsoleProperties props = theApp.getProperties();
        String sortPrefs = props.getProperty(sortPreferencesKey);
        // A missing preference, or the literal text "null", means there is nothing to restore.
        if (sortPrefs == null || sortPrefs.equals("null")) {
            return;
        }

        String event = "vconsole.sortup";
        // A '-' anywhere in the value selects descending order; anything else sorts ascending.
        if (sortPrefs.indexOf('-') >= 0) {
            event = "vconsole.sortdown";
        }

        Integer[] column = new Integer[1];
        try {
            // The first character is dropped as the sign, so "-2" gives column 2 and "+3" gives
            // column 3. An unsigned "2" leaves an empty string, which fails to parse and falls
            // back to column 0.
            int iCol = Integer.parseInt(sortPrefs.substring(1));
            column[0] = new Integer(iCol);
        } catch (Exception e) {
            // try sorting by first column
            column[0] = new Integer(0);
        }

        // Now update the sort
        VConsoleEvent ev = new VConsoleEvent(theApp, event, column );
        theApp.fireConsoleAction(ev);
        // The restored value is also written back as the current sorted column, so a later save
        // writes the same value again.
        props.setProperty("vconsole.sortedcolumn", sortPrefs);
    }

    /**
     * Copies the console's current sorted column into this class's preference key, which is where
     * updateSortPreferences reads it.
     */
    public void saveSortPreferences() {
        VConsoleProperties props = theApp.getProperties();
        String sortCol = props.getProperty("vconsole.sortedcolumn");
        props.setProperty(sortPreferencesKey, sortCol);
    }    
}
