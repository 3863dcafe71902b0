package com.sun.admin.procmgr.client;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.Constants;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.cis.common.ListFetchAdapter;
import com.sun.admin.cis.common.ListFetchEvent;
import com.sun.admin.cis.common.ListFetchListener;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.cis.common.WarningDialog;
import com.sun.admin.procmgr.common.ProcessData;
import com.sun.admin.procmgr.common.ProcessException;
import com.sun.management.viper.console.VConsoleEvent;
import com.sun.management.viper.console.VConsoleProperties;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.console.gui.VBusyPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * This class represents a process <code>VScopeNode</code>'s content.
 * Child classes should define actions that can be performed on this
 * content's children (for example move, copy, delete, properties etc.).
 * Most of these actions should appear as pop up menu items and toolbar
 * buttons.
 *
 * A content should also define refresh behavior (what to do when the refresh
 * button is pressed for that particular content's view).
 *
 * It should also fetch from name services (pull) instances of its type and
 * store them in the nodes that should appear in the result pane.
 *
 * It should take measures that will be able to recognise local objects that
 * were offered to it (push).
 */
public class ProcessContent extends Content {
    //
    // Keys of the process list columns.
    //
    public static final String PROC_COLUMN_PNAME   = "procListPNAME";
    public static final String PROC_COLUMN_PUSER   = "procListPUSER";
    public static final String PROC_COLUMN_PID     = "procListPID";
    public static final String PROC_COLUMN_PPID    = "procListPPID";
    public static final String PROC_COLUMN_PGID    = "procListPGID";
    public static final String PROC_COLUMN_PADDR   = "procListPADDR";
    public static final String PROC_COLUMN_PPRI    = "procListPPRI";
    public static final String PROC_COLUMN_PCPU    = "procListPCPU";
    public static final String PROC_COLUMN_PMEM    = "procListPMEM";
    public static final String PROC_COLUMN_PVSZ    = "procListPVSZ";
    public static final String PROC_COLUMN_PRSS    = "procListPRSS";
    public static final String PROC_COLUMN_PTTY    = "procListPTTY";
    public static final String PROC_COLUMN_PNICE   = "procListPNICE";
    public static final String PROC_COLUMN_PCLASS  = "procListPCLASS";
    public static final String PROC_COLUMN_PSTIME  = "procListPSTIME";
    public static final String PROC_COLUMN_PTIME   = "procListPTIME";
    public static final String PROC_COLUMN_PSTATE  = "procListPSTATE";
    public static final String PROC_COLUMN_PPSR    = "procListPPSR";
    public static final String PROC_COLUMN_PWCHAN  = "procListPWCHAN";
    public static final String PROC_COLUMN_PCMD    = "procListPCMD";

    private String sortPreferencesKey;

    private ImageIcon smallProcessIcon;
    private ImageIcon smallNewProcessIcon;
    private ImageIcon smallSuspendedProcessIcon;
    private ImageIcon largeProcessIcon;


    /**
     * Configuration information for the column headers.
     * Each entry is a 2 item array.
     * item 0 is the string used to lookup the actualy string.
     * item 1 is the default size of the column.
     */
    private final Object columnHeaderConfig[][]= {
        {PROC_COLUMN_PID,      new Integer(3)},
        {PROC_COLUMN_PUSER,    new Integer(8)},
        {PROC_COLUMN_PPID,     new Integer(3)},
        {PROC_COLUMN_PCPU,     new Integer(5)},
        {PROC_COLUMN_PVSZ,     new Integer(4)},
        {PROC_COLUMN_PSTATE,   new Integer(12)},
        {PROC_COLUMN_PCMD,     new Integer(32)}
    };

    /**
     * This is the actual array of column headers that we will
     * pass up to our data model.  We don't create this until it
     * is requested.
     */
    private static String columnHeaders[][] = null;

    /**
     * It's sometimes useful for us to be able to associate a property
     * string with a value to be inserted into same.  We put our localized
     * string labels in this var after we have constructed the above array.
     */
    private static Hashtable localizedColumnText = null;

    /**
     * Creates and initializes a new <code>ProcessContent</code> instance.
     * @param theApp the main application
     */
    public ProcessContent(VProcMgr theApp) {

        super(theApp);

        //
        // Create my VScopeNode.
        //
        rootNode = new VScopeNode();
        // This must run before any node is built, because it fills localizedColumnText.
        // getColumnValues reads that table and would throw a NullPointerException if the table
        // were still null.
        rootNode.setColumnHeaders(getColumnHeaders());
        rootNode.setMenuBar(theApp.getMenuBar()); // set pop-up menu
        rootNode.setToolBar(theApp.getToolBar()); // set toolbar
        theApp.getResourceBundle();
        // The key is per content class, for example
        // "com.sun.admin.procmgr.client.ProcessContent.sortPreferences".
        sortPreferencesKey = this.getClass().getName() + ".sortPreferences";

        //
        // Load up the icons for our tree nodes.
        //
        smallProcessIcon = theApp.loadImageIcon("smallProcess.gif");
        smallNewProcessIcon = theApp.loadImageIcon("smallNewProcess.gif");
        smallSuspendedProcessIcon =
                theApp.loadImageIcon("smallSuspendedProcess.gif");
        largeProcessIcon = theApp.loadImageIcon("largeProcess.gif");
    }


    //
    // Append the list of processes to my result pane. Also update vDataCache
    //
    final void appendToResultsPane(Vector processList) {
        // Get HTML text for this content's node
        String html = treeNode.getHTMLText();

        for (int i = 0; i < processList.size(); i++) {
            ProcessData pdata = (ProcessData)processList.elementAt(i);

            //
            // Create a new VScopeNode instance using the process data.
            // Add this new node to my result pane and vDataCache.
            //

            ImageIcon myIcon = smallProcessIcon;

            // An empty PID marks a process that has not been started. This is the same test the
            // actions below use to refuse it.
            if (pdata.getPID().compareTo("") == 0) {
                myIcon = smallNewProcessIcon;
            } else if (pdata.getPSTATE().compareTo("T") == 0) {
                myIcon = smallSuspendedProcessIcon;
            }

            // The process name becomes the node text. PNAME is not one of the configured columns,
            // so this is where it appears.
            VScopeNode newChild = new VScopeNode(null, // actions
                                               null, // locked actions
                                               null, // missing actions
                                               null, // tool bar
                                               null, // menu bar
                                               theApp.getMenuBar().getPopupMenu(),
                                               myIcon,
                                               largeProcessIcon,
                                               pdata.getPNAME(), // text
                                               null, // tool tip
                                               null, // action command
                                               -1, // mnemonic
                                               pdata); // payload

            // Set node HTML text, add nodes to my results pane
            newChild.setHTMLText(html);
            newChild.setColumnValues(getColumnValues(pdata));
            ((DefaultMutableTreeNode)rootNode).add(newChild);
            // Also add to my content's Vector
            vDataCache.addElement(pdata);
        }

        VConsoleEvent vce =
            new VConsoleEvent(theApp, "vconsole.updatescope", treeNode);
        // A single scope update is fired after the whole batch, not one per node.
        theApp.fireConsoleAction(vce);
    }

    /**
     * <code>VConsoleEvent</code> to clear this content's internal
     * root node, its data cache and the result pane
     * @param updateGUI true to force a repaint immediately
     */
    public void clear(boolean updateGUI)  {

        // Release all locks on content's objects
        clearSelection();

        // Clear any data cached
        getDataCache().removeAllElements();
        ((DefaultMutableTreeNode)rootNode).removeAllChildren(); //result pane

        // Signal a garbage collect
        System.gc();

        // Reset the result pane to the default node.
        if (treeNode.getInternalRoot() == null)
            treeNode.setInternalRoot(rootNode);

        if (updateGUI) {
            VConsoleEvent vce =
                new VConsoleEvent(theApp, "vconsole.updatescope", treeNode);
            theApp.fireConsoleAction(vce);
        }

        // Now make sure next repaint (refresh) cycle is not bypassed
        bRefresh = true;
    }

    /**
     * Creates the properties for the selected objects in this view. This
     * <code>ProcessContent</code> will launch the <code>StartProcessDialog</code>
     * application.
     */
    public void createProperties() {

        //
        // Build and show the start process dialog
        //
        ProcessData pdata = new ProcessData();
        StartProcessDialog dlg = new StartProcessDialog(theApp, theApp.getFrame(), pdata);
        dlg.setVisible(true);
    }

    /**
     * <code>VConsoleEvent</code> to delete the selected object(s) from this
     * view.  A dialog is shown asking the administrator to confirm this action.
     * This <code>ProcessContent</code> will get its list of currently selected
     * objects (from its <code>VView</code> class). If this list is empty
     * nothing will happen.
     */
    public void deleteSelected() {
        // Each action holds the content lock for its whole run. Here it is released by Cancel or
        // at the end of the worker thread.
        if (isLocked())
            return;

        final Vector selected = getSelected();

        if (selected.isEmpty())
            return;

        setLock(true);

        ResourceBundle bundle = theApp.getResourceBundle();

        //
        // Panel we will put on the confirmation dialog
        //
        JPanel description = new JPanel();
        description.setLayout(new GridBagLayout());
        // A non-numeric resource value falls back to 30 characters per line.
        int chars = 30;
        try {
            String str = ResourceStrings.getString(bundle, "ConfirmDeleteNumColumns");
            chars = Integer.parseInt(str);
        } catch (NumberFormatException nfe) {
                chars = 30;
        }
        FlowArea area = new FlowArea(ResourceStrings.getString(bundle, "ConfirmDeleteProcess"), chars);
        area.setFont(Constants.ERROR_DIALOG_FONT);
        area.setForeground(Constants.ERROR_DIALOG_TEXT_COLOR);
        area.setSize(area.getPreferredSize());

        Constraints.constrain(description, area, 0, 0, 2, 1, 20, 5, 0, 5);
        FlowArea area2 = new FlowArea(ResourceStrings.getString(bundle, "ConfirmDeleteProcessWill"), chars);
        area2.setFont(Constants.ERROR_DIALOG_FONT);
        area2.setForeground(Constants.ERROR_DIALOG_TEXT_COLOR);
        area2.setSize(area2.getPreferredSize());

        Constraints.constrain(description, area2, 0, 1, 2, 1, 20, 5, 10, 5);

        ImageIcon bullet = theApp.loadImageIcon("warning_bullet_icon.gif");
        JButton jb1 = new JButton(bullet);
        jb1.setMargin(new Insets(0, 0, 0, 0));
        jb1.setBorderPainted(false);
        Constraints.constrain(description, jb1, 0, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 10, 10, 5);

        // The bullet text is 5 characters narrower because the bullet icon takes column 0. With
        // the default of 30 this gives 25.
        FlowArea area3 = new FlowArea(ResourceStrings.getString(bundle, "ConfirmDeleteProcessBullet1"), chars - 5);
        area3.setFont(Constants.ERROR_DIALOG_FONT);
        area3.setForeground(Constants.ERROR_DIALOG_TEXT_COLOR);
        area3.setSize(area3.getPreferredSize());

        Constraints.constrain(description, area3, 1, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 5, 10, 5);

        Constraints.constrain(description, new Box.Filler(new Dimension(10, 10), new Dimension(10, 10), new Dimension(10, 10)), 0, GridBagConstraints.RELATIVE, 1, GridBagConstraints.REMAINDER, GridBagConstraints.VERTICAL, GridBagConstraints.NORTHWEST, 0.0, 1.0, 0, 0, 0, 0);

        final String title = ResourceStrings.getString(bundle, "DeleteProcessTitle");
        final String percentFmt = ResourceStrings.getString(bundle, "PercentComplete");

        // The maximum is the selection count. The text shows value*100/max with integer division,
        // so 2 of 3 shows 66.
        final JProgressBar bar = new JProgressBar(0, selected.size());
        bar.setValue(bar.getMinimum());
        bar.setStringPainted(true);
        Object args[] = { new Integer(bar.getValue()) };
        bar.setString(MessageFormat.format(percentFmt, args));
        // Users without admin authorization may act only on processes whose owner equals this
        // identity name. Every other process is collected as unlicensed.
        final String rootName = theApp.getInfrastructure().getIdentity().getName();

        //
        // Action to perform after the administrator confirms the deletion
        //
        ActionListener act = new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                // The kills run on their own thread, so the confirming listener returns at once.
                new Thread() {
                    public void run() {

                        theApp.waitOn();
                        theApp.setStatusBar(title);
                        VConsoleEvent vce =
                            new VConsoleEvent(theApp, "vconsole.updateprogress",
                                              bar);
                        theApp.fireConsoleAction(vce);

                        // Unlicensed entries build up as "name<TAB>pid" lines and are reported
                        // once after the loop, not once per process.
                        String unlicensed = new String();
                        boolean missingPid = false;

                        // For each selected process, kill it
                        for (int i = 0; i < selected.size(); i++) {
                            // Each process has its own try, so one failure is reported and the
                            // loop and the bar still advance.
                            try {
                                VScopeNode node = (VScopeNode)selected.elementAt(i);
                                ProcessData pdata = (ProcessData)node.getPayload();

                                // Ensure user LICENSE to kill this process or super-kill
                                if (!theApp.getProcMgr().hasAdminAuthorization() && pdata.getPUSER().compareTo(rootName) != 0) {
                                    unlicensed +=
                                        (pdata.getPNAME() + "\t" +
                                         pdata.getPID() + "\n");
                                }

                                // Ensure that we have a valid pid before killing
                                else if (pdata.getPID().compareTo("") == 0) {
                                    missingPid = true;
                                }

                                else {
                                    // Physically kill this process
                                    theApp.getProcMgr().killProcess(pdata);
                                    // Only processes that were actually killed are broadcast;
                                    // skipped ones stay listed.
                                    broadcastUpdate(getInstances(), pdata, null,
                                                    true);
                                }
                            } catch (Exception exc) {
                                theApp.reportErrorException(exc);
                            }

                            bar.setValue(i+1);
                            Object args[] = { new Integer(bar.getValue()*100/bar.getMaximum()) };
                            bar.setString(MessageFormat.format(percentFmt, args));
                        }
                        // Clear up selected lists
                        setSelected(new Vector());

                        theApp.setStatusBar(ResourceStrings.getString(bundle, "DeleteProcessDone"));
                        try {
                            // This short pause lets the final percentage show before the progress
                            // bar is removed.
                            Thread.sleep(500);
                        }
                        // Ignore this exception
                        catch (Exception ee) {}
                        vce = new VConsoleEvent(theApp, "vconsole.updateprogress",
                                              null);
                        theApp.fireConsoleAction(vce);
                        theApp.waitOff();
                        // The lock is released before errors are reported. Both reports can appear
                        // in the same run.
                        setLock(false);

                        if (unlicensed.length() > 0) {
                            ProcessException  pe =
                                new ProcessException("EXM_PM_GUI_UNLICENSED2KILL",
                                                     unlicensed);

                            theApp.reportErrorException(pe);
                        }

                        if (missingPid) {
                            ProcessException  pe =
                                new ProcessException("EXM_PM_GUI_CANT_PERFORM_NO_PID");

                            theApp.reportErrorException(pe);
                        }
                    }
                }.start();
            }
        };

        //
        // Cancel pressed
        //
        ActionListener cnl = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Cancel must release the lock taken above, or every later action on this content
                // would return at once.
                setLock(false);
            }
        };

        //
        // Build and show the dialog
        //
        new WarningDialog(theApp.getFrame(),
                          ResourceStrings.getString(bundle, "ConfirmDeleteProcessTitle"),
                          description,
                          act, cnl, ResourceStrings.getString(bundle, "Delete"));
    }

    /**
     * Selects the result pane node whose payload is the given process
     * data object.
     * @param toFind process data object to find
     */
    public void find(Object toFind) {

        //
        // If no children, return. If found, clearSelection and setSelected
        //
        if (((DefaultMutableTreeNode)rootNode).getChildCount() == 0) {
            return;
        }

        for (int i = 0; i < ((DefaultMutableTreeNode)rootNode).getChildCount(); i++) {
            VScopeNode tn = (VScopeNode)((DefaultMutableTreeNode)rootNode).getChildAt(i);
            // Matching is by identity, so an equal but separate ProcessData is not found. Only the
            // first match is selected, and the previous selection is replaced.
            if ((ProcessData)tn.getPayload() == (ProcessData)toFind) {
                clearSelection();
                Vector v = new Vector();
                v.addElement(tn);
                setSelected(v);
                break;
            }
        }
    }

    /**
     * This method should return an array of array of strings.
     * Each first item in each of the secondary arrays should contain
     * the string that should appear in the column header.  The string should
     * be localized before being given out by this function.
     * <P>
     *  In addition to the header, there is other information that may be
     * carried in each row of the two dimensional array.  The second item in
     * the first array is special.
     * <P>
     * The behavior of the second item depends on whether it
     * is to describe whether it is involved in sorting or if it is
     * to give information about the column's width.
     * <OL>
     *  <IL>
     * <li>
     *  If the second item begins with the character '~',
     * then that item/column may be
     * used for sorting.  All other instances of "~" must be removed from
     * the actual string.
     * </li>
     * <li>
     * If the first item may not be used for sorting,
     * then the second item can
     * be used to indicate the default width of the column
     * or the minimum width
     * of the column is one wants to be more specific.  if the second item
     * is greater than zero, then that item is accepted as the column
     * width/minimum column width.  Otherwise the width is assumed to be
     * the length of the header string.
     * </li>
     *  </IL>
     * </OL>
     */
    public String[][] getColumnHeaders() {
        /**
         * Before we go any further...
         * Have we constructed it yet???
         */
        if (columnHeaders == null) {
            // The headers and the localized text table are static. They are built once from the
            // first instance's resource bundle and shared by every ProcessContent.
            columnHeaders = constructColumnHeaders(columnHeaderConfig);
            localizedColumnText = new Hashtable();

            // load the hashtable
            for (int i=0; i < columnHeaderConfig.length; i++) {
                String theKey = (String) columnHeaderConfig[i][0];
                // This relies on row i of the constructed headers belonging to row i of
                // columnHeaderConfig. Reordering one without the other would attach labels to the
                // wrong keys.
                String theValue = columnHeaders[i][0];
                localizedColumnText.put(theKey, theValue);
            }

            //
            // Label entries for the running vs. sleeping process indication
            //
            String theKey = "RunningState";
            String theValue = ResourceStrings.getString(theApp.getResourceBundle(), theKey);
            localizedColumnText.put(theKey, theValue);
            theKey  = "SleepingState";
            theValue = ResourceStrings.getString(theApp.getResourceBundle(), theKey);
            localizedColumnText.put(theKey, theValue);
            theKey  = "RunnableState";
            theValue = ResourceStrings.getString(theApp.getResourceBundle(), theKey);
            localizedColumnText.put(theKey, theValue);
            theKey  = "ZombieState";
            theValue = ResourceStrings.getString(theApp.getResourceBundle(), theKey);
            localizedColumnText.put(theKey, theValue);
            theKey  = "SuspendedState";
            theValue = ResourceStrings.getString(theApp.getResourceBundle(), theKey);
            localizedColumnText.put(theKey, theValue);
        }
        return(columnHeaders);
    }

    /**
     * For a given process item, return a hash table that pairs
     * each item in the <code>ProcessData</code> record with the corresponding
     * column header they are to appear under.
     */
    public static Hashtable getColumnValues(ProcessData pdata) {

        //
        // Fill an hash table with the process data and send it back to caller
        //
        Hashtable result = new Hashtable();
        String key;
        String key1;

        key1 = PROC_COLUMN_PNAME;
        // Only keys listed in columnHeaderConfig have a localized label. Every other field is
        // therefore skipped, so only the PID, user, PPID, CPU, VSZ, state and command columns get
        // values.
        key = (String)localizedColumnText.get(key1);
        if (key != null)
            result.put(key, pdata.getPNAME());

        key1 = PROC_COLUMN_PUSER;
        key = (String)localizedColumnText.get(key1);
        if (key != null) {
            result.put(key, pdata.getPUSER());
        }

        key1 = PROC_COLUMN_PID;
        key = (String)localizedColumnText.get(key1);
        if (key != null) {
            try {
                // The value is stored as an Integer so the column sorts numerically. An unparsable
                // value, such as the empty PID of a new process, falls back to the raw string, so
                // one column can hold both types.
                result.put(key, new Integer(Integer.parseInt(pdata.getPID())));
            }
            catch (Exception e) {
                result.put(key, pdata.getPID());
            }
        }

        key1 = PROC_COLUMN_PPID;
        key = (String)localizedColumnText.get(key1);
        if (key != null) {
            try {
                result.put(key, new Integer(Integer.parseInt(pdata.getPPID())));
            }
            catch (Exception e) {
                result.put(key, pdata.getPPID());
            }
        }

        key1 = PROC_COLUMN_PGID;
        key = (String)localizedColumnText.get(key1);
        if (key != null) {
            try {
                result.put(key, new Integer(Integer.parseInt(pdata.getPGID())));
            }
            catch (Exception e) {
                result.put(key, pdata.getPGID());
            }
        }

        key1 = PROC_COLUMN_PADDR;
        key = (String)localizedColumnText.get(key1);
        if (key != null) {
            result.put(key, pdata.getPADDR());
        }

        key1 = PROC_COLUMN_PPRI;
        key = (String)localizedColumnText.get(key1);
        if (key != null) {
            try {
                result.put(key, new Integer(Integer.parseInt(pdata.getPPRI())));
            }
            catch (Exception e) {
                result.put(key, pdata.getPPRI());
            }
        }

        key1 = PROC_COLUMN_PCPU;
        key = (String)localizedColumnText.get(key1);
        if (key != null) {
            try {
                // CPU is parsed as a decimal, for example "12.5" becomes 12.5. An unparsable value
                // is kept as text.
                result.put(key, new Double(Double.parseDouble(pdata.getPCPU())));
            }
            catch (Exception e) {
                result.put(key, pdata.getPCPU());
            }
        }

        key1 = PROC_COLUMN_PMEM;
        key = (String)localizedColumnText.get(key1);
        if (key != null) {
            result.put(key, pdata.getPMEM());
        }

        key1 = PROC_COLUMN_PVSZ;
        key = (String)localizedColumnText.get(key1);
        if (key != null) {
            try {
                result.put(key, new Integer(Integer.parseInt(pdata.getPVSZ())));
            }
            catch (Exception e) {
                result.put(key, pdata.getPVSZ());
            }
        }

        key1 = PROC_COLUMN_PRSS;
        key = (String)localizedColumnText.get(key1);
        if (key != null) {
            try {
                result.put(key, new Integer(Integer.parseInt(pdata.getPRSS())));
            }
            catch (Exception e) {
                result.put(key, pdata.getPRSS());
            }
        }

        key1 = PROC_COLUMN_PTTY;
        key = (String)localizedColumnText.get(key1);
        if (key != null) {
            result.put(key, pdata.getPTTY());
        }

        key1 = PROC_COLUMN_PNICE;
        key = (String)localizedColumnText.get(key1);
        if (key != null) {
            try {
                result.put(key, new Integer(Integer.parseInt(pdata.getPNICE())));
            }
            catch (Exception e) {
                result.put(key, pdata.getPNICE());
            }
        }

        key1 = PROC_COLUMN_PCLASS;
        key = (String)localizedColumnText.get(key1);
        if (key != null) {
            result.put(key, pdata.getPCLASS());
        }

        key1 = PROC_COLUMN_PSTIME;
        key = (String)localizedColumnText.get(key1);
        if (key != null) {
            result.put(key, pdata.getPSTIME());
        }

        key1 = PROC_COLUMN_PTIME;
        key = (String)localizedColumnText.get(key1);
        if (key != null) {
            result.put(key, pdata.getPTIME());
        }

        key1 = PROC_COLUMN_PSTATE;
        key = (String)localizedColumnText.get(key1);
        if (key != null) {

            // State codes O, S, R, Z and T map to the localized running, sleeping, runnable,
            // zombie and suspended labels. Any other code is shown as it is.
            if (pdata.getPSTATE().equals("O")) {
                result.put(key, (String)localizedColumnText.get("RunningState"));
            }

            else if (pdata.getPSTATE().equals("S")) {
                result.put(key, (String)localizedColumnText.get("SleepingState"));
            }

            else if (pdata.getPSTATE().equals("R")) {
                result.put(key, (String)localizedColumnText.get("RunnableState"));
            }

            else if (pdata.getPSTATE().equals("Z")) {
                result.put(key, (String)localizedColumnText.get("ZombieState"));
            }

            else if (pdata.getPSTATE().equals("T")) {
                result.put(key, (String)localizedColumnText.get("SuspendedState"));
            }

            else {
                result.put(key, pdata.getPSTATE());
            }
        }

        key1 = PROC_COLUMN_PPSR;
        key = (String)localizedColumnText.get(key1);
        if (key != null) {
            result.put(key, pdata.getPPSR());
        }

        key1 = PROC_COLUMN_PWCHAN;
        key = (String)localizedColumnText.get(key1);
        if (key != null) {
            try {
                result.put(key, new Integer(Integer.parseInt(pdata.getPWCHAN())));
            }
            catch (Exception e) {
                result.put(key, pdata.getPWCHAN());
            }
        }

        key1 = PROC_COLUMN_PCMD;
        key = (String)localizedColumnText.get(key1);
        if (key != null) {
            result.put(key, pdata.getPCMD());
        }

        return (result);
    }

    //
    // Get remote server display chunk size
    //
    private int getDisplayChunkSize() {
        return 0;
    }

    //
    // Get remote server request chunk size
    //
    private int getServerChunkSize() {
        return 0;
    }

    /**
     * Gives a local object, a <code>ProcessContent</code> might delete.
     * @param obj an administration object
     * @param checkOnly true to only check whether the object can be deleted
     * @return true if successful, false otherwise
     */
    public boolean offerDelete(Object obj, boolean checkOnly) {
        ProcessData pdata;

        // Check object type
        if (obj != null && !(obj instanceof ProcessData))
            return (false);

        // Null passes the type check above; only a non-null object of another type is refused.
        // With checkOnly true nothing is changed.
        pdata = (ProcessData)obj;

        // Only check if able to delete
        if (checkOnly)
            return (true);

        //
        // If this content is not the current one,
        // delete the object from its data cache
        //
        if (theApp.getTree().getCurrentContent() != this) {
            Vector dc = getDataCache();

            for (int i = 0; i < dc.size(); i++) {
                ProcessData cached = (ProcessData)dc.elementAt(i);

                // The cache is matched with equals, but removeFromResultsPane matches by identity.
                // The node is removed only if its payload is this same instance.
                if (cached.equals(pdata)) {
                    dc.removeElement(cached);
                    break;
                }
            }
        } else {
            // Remove from my data cache
            getDataCache().removeElement(pdata);
        }

        // Remove this object from result pane
        removeFromResultsPane(pdata);

        return (true);
    }

    /**
     * Gives a local object, a <code>ProcessContent</code> might add to its
     * view's data cache.
     * @param obj an administration object
     * @param checkOnly true to only check whether the object can be added
     * @return true if successful, false otherwise
     */
    public boolean offerNew(Object obj, boolean checkOnly) {

        // Check object type
        if (obj == null || !(obj instanceof ProcessData))
            return (false);

        // Nothing checks for duplicates, so offering the same object twice adds two nodes and two
        // cache entries.
        ProcessData pdata = (ProcessData)obj;

        // Only check if able to add
        if (checkOnly)
            return (true);

        //
        // Might need to append this specific ProcessData object
        // to this content Vector and tree result pane
        //
        Vector offer = new Vector();
        offer.addElement(pdata);

        appendToResultsPane(offer);

        return (true);
    }

    /**
     * Refresh this <code>ProcessContent</code> by fetching a fresh process
     * list in a background thread.
     * @param silent true to refresh silently, without the busy panel and
     * the progress display
     */
    public void refresh(boolean silent) {

        if (isLocked())
            return;
        setLock(true);
        // The in-progress flag is set together with the lock so a waiting restart sees the refresh
        // as running from the start.
        bRefreshInProgress = true;

        ResourceBundle bundle = theApp.getResourceBundle();
        //
        // Remove all current objects and ask the data model for a fresh
        // copy of the list now
        //
        vDataCache.removeAllElements();
        System.gc(); // sort of force the previous vector to be invalidated

        //
        // Remove all nodes from result pane
        //
        clear(silent);
        theApp.setInfoBar("");

        // getDisplayChunkSize always returns 0, so dchunksize is 0 either way. The bar then stays
        // hidden and no bar is passed to the progress event.
        int dchunksize = !silent ? getDisplayChunkSize() : 0;

        //
        // Create a new thread to fetch data and handle it as callbacks
        // are received
        //
        final MyListFetch li =
            new MyListFetch(this, getServerChunkSize(), dchunksize);

        final String title = ResourceStrings.getString(bundle, "FetchProcessesTitle");
        final String percentFmt = ResourceStrings.getString(bundle, "PercentComplete");
        final JProgressBar bar = new JProgressBar(0, 100);

        bar.setValue(0);
        bar.setStringPainted(true);
        Object args[] = { new Integer(0) };
        bar.setString(MessageFormat.format(percentFmt, args));
        bar.setVisible(dchunksize > 0);

        if (!silent) {
            // If no result panel, create busy panel
            if (treeNode.getResultPane() == null) {
                // Association between VScopeNode and VCOnsoleScope
                treeNode.setResultPane(new VBusyPanel(title));

                VConsoleEvent vce =
                    new VConsoleEvent(theApp, "vconsole.updatescope", treeNode);
                theApp.fireConsoleAction(vce);
            }
            theApp.setStatusBar(title);
            VConsoleEvent vce =
                new VConsoleEvent(theApp, "vconsole.updateprogress",
                                  (dchunksize > 0 ? bar : null));
            theApp.fireConsoleAction(vce);

            // Catch repainting it quickly
            try {
                // This sleep gives the busy panel and status text time to repaint before fetching
                // starts.
                Thread.sleep(1000);
            }
            // Ignore this exception
            catch (Exception e) {}
        }

        li.addListFetchListener(new ListFetchListener() {

            // Batch callbacks are synchronized on the listener, so batches are appended one at a
            // time.
            public synchronized void batchReady(ListFetchEvent evt) {

                //
                // Get data and display as batches are received. If this
                // is the end of an async transaction, the batch is null.
                //
                Vector processList = evt.getBatch();
                if (processList == null) {
                    if (!silent) {
                        theApp.setStatusBar(ResourceStrings.getString(bundle, "FetchProcessesDone"));
                        // Give the progress bar time to show
                        if (bar.isVisible()) {
                            try {
                                Thread.sleep(1000);
                            }
                            // Ignore this exception
                            catch (Exception e) {}
                        }
                    }

                    // A bar still at 0 means no sized batch replaced the busy panel, so it is
                    // removed here. Otherwise it was already dropped when the first batch arrived.
                    if (!silent && bar.getValue() == 0) {
                        treeNode.setResultPane(null);
                        VConsoleEvent vce =
                            new VConsoleEvent(theApp, "vconsole.updatescope",
                                              treeNode);
                        theApp.fireConsoleAction(vce);
                    }

                    updateInfoBar();
                    VConsoleEvent vce =
                        new VConsoleEvent(theApp, "vconsole.updateprogress",
                                          null);
                    theApp.fireConsoleAction(vce);
                    theApp.waitOff();
                    // This flag is cleared only on the end-of-list batch. restartSelected waits on
                    // it.
                    bRefreshInProgress = false;
                    setLock(false);
                    return;
                }

                // Possible first time VBusyPanel replacement
                if (!silent && bar.getValue() == 0) {
                    // The pane is cleared without its own scope event. appendToResultsPane fires
                    // that event once the batch has been added.
                    treeNode.setResultPane(null);
                }
                // Size 0 is skipped to avoid dividing by zero. The value is clamped to 100 once
                // everything is received; otherwise 250 of 1000 received gives 25.
                if (evt.getSize() > 0) {
                    if (evt.getNumReceived() >= evt.getSize()) {
                        bar.setValue(100);
                    }
                    else {
                        bar.setValue(evt.getNumReceived()*100/evt.getSize());
                    }
                    Object args[] = { new Integer(bar.getValue()) };
                    bar.setString(MessageFormat.format(percentFmt, args));
                }

                // Append list to tree results
                appendToResultsPane(processList);
            }

            public synchronized void errorException(Exception e) {
                theApp.reportErrorException(e);
            }
        });

        // The wait state begins before the fetch thread starts and ends only in the end-of-list
        // branch.
        theApp.waitOn();
        // Start the thread now
        li.start();

        // Now make sure next repaint (refresh) cycle is not bypassed
        bRefresh = true;
    }

    /**
     * Removes the node of one process from the result pane.
     * @param object existing process data object
     */
    private void removeFromResultsPane(ProcessData object) {

        for (int i = 0; i < ((DefaultMutableTreeNode)rootNode).getChildCount(); i++) {
            VScopeNode child = (VScopeNode)((DefaultMutableTreeNode)rootNode).getChildAt(i);
            // Only the first node holding this exact instance is removed. The scope event fires
            // only when a node was removed.
            if ((ProcessData)child.getPayload() == object) {
                ((DefaultMutableTreeNode)rootNode).remove(child);
                VConsoleEvent vce =
                    new VConsoleEvent(theApp, "vconsole.updatescope", treeNode);
                theApp.fireConsoleAction(vce);
                break;
            }
        }
    }

    /**
     * <code>VConsoleEvent</code> to restart the selected objects from this
     * view.  This <code>ProcessContent</code> will get its list of currently
     * selected objects (from its <code>VView</code> class). If this list is
     * empty nothing will happen.
     */
    public void restartSelected() {

        if (isLocked())
            return;

        final Vector selected = getSelected();

        if (selected.isEmpty())
            return;

        setLock(true);

        ResourceBundle bundle = theApp.getResourceBundle();

        final String title = ResourceStrings.getString(bundle, "RestartProcessTitle");
        final String percentFmt = ResourceStrings.getString(bundle, "PercentComplete");

        // There is one extra step beyond the selection count, for the refresh at the end. For
        // example, with 3 selected the maximum is 4: the loop ends at 3*100/4 = 75 percent, and
        // the bar reaches 100 only after the refresh.
        final JProgressBar bar = new JProgressBar(0, selected.size()+1);
        bar.setValue(bar.getMinimum());
        bar.setStringPainted(true);
        Object args[] = { new Integer(bar.getValue()) };
        bar.setString(MessageFormat.format(percentFmt, args));
        bar.setVisible(selected.size() > 1);
        final String rootName = theApp.getInfrastructure().getIdentity().getName();

        //
        // Action that performs the request in a background thread
        //
        ActionListener act = new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                new Thread() {
                    public void run() {

                        // The content is captured when the thread starts. The refresh below
                        // applies to whatever content is current then, which need not be this one.
                        final Content content = theApp.getTree().getCurrentContent();

                        theApp.waitOn();
                        theApp.setStatusBar(title);
                        VConsoleEvent vce =
                            new VConsoleEvent(theApp, "vconsole.updateprogress",
                                              (selected.size() > 1 ? bar : null));
                        theApp.fireConsoleAction(vce);

                        String unlicensed = new String();
                        boolean missingPid = false;

                        for (int i = 0; i < selected.size(); i++) {
                            try {
                                VScopeNode node =
                                    (VScopeNode)selected.elementAt(i);
                                ProcessData pdata =
                                    (ProcessData)node.getPayload();

                                // Ensure user LICENSE to kill this process or super-kill
                                if (!theApp.getProcMgr().hasAdminAuthorization() && pdata.getPUSER().compareTo(rootName) != 0) {
                                    unlicensed +=
                                        (pdata.getPNAME() + "\t" +
                                         pdata.getPID() + "\n");
                                }

                                // Ensure that we have a valid pid before killing
                                else if (pdata.getPID().compareTo("") == 0) {
                                    missingPid = true;
                                }

                                else {
                                    // Keep the environment, kill and start again
                                    try {
                                        // The environment is read while the process still has its
                                        // PID, because it cannot be read once the process is
                                        // killed. If the read fails, the exception aborts this
                                        // item before the kill, so that process is left running.
                                        pdata.setEnvironment(theApp.getProcMgr().getEnvironment(pdata.getPID()));
                                    }
                                    catch (Exception e) {
                                        throw new ProcessException("EXM_PM_GUI_CANT_RESTART_NO_ENV",
                                                                   pdata.getPNAME(), pdata.getPID(),
                                                                   e);
                                    }
                                    try {
                                        // A failed kill aborts this item, so no second copy is
                                        // started and the error is reported.
                                        theApp.getProcMgr().killProcess(pdata);
                                    }
                                    catch (Exception e) { throw e; }

                                    // These fields are cleared so the object describes a process
                                    // to be started. Name, user, command and environment are kept.
                                    // With an empty PID the object counts as a new process
                                    // (new-process icon, and the other actions refuse it) until a
                                    // refresh replaces it.
                                    pdata.setPADDR("");
                                    pdata.setPID("");
                                    pdata.setPPID("");
                                    pdata.setPGID("");
                                    pdata.setPCPU("");
                                    pdata.setPMEM("");
                                    pdata.setPVSZ("");
                                    pdata.setPRSS("");
                                    pdata.setPTTY("");
                                    pdata.setPNICE("");
                                    pdata.setPCLASS("");
                                    pdata.setPSTIME("");
                                    pdata.setPTIME("");
                                    pdata.setPSTATE("");
                                    pdata.setPPSR("");
                                    pdata.setPWCHAN("");

                                    theApp.getProcMgr().startProcess(pdata);
                                }
                            } catch (Exception exc) {
                                theApp.reportErrorException(exc);
                            }
                            bar.setValue(i+1);
                            Object args[] = { new Integer(bar.getValue()*100/bar.getMaximum()) };
                            bar.setString(MessageFormat.format(percentFmt, args));
                        }

                        theApp.setStatusBar(ResourceStrings.getString(bundle, "RepaintingCurrentView"));
                        // Release lock and refresh the view
                        setLock(false);
                        content.refresh(true);

                        // Wait until refresh is done !
                        while (content.isRefreshInProgress()) {
                            try {
                                Thread.sleep(100);
                            }
                            catch (Exception e) {}
                        }

                        // Clear up selected lists
                        setLock(true);
                        content.clearSelection();
                        content.updateInfoBar();
                        bar.setValue(bar.getMaximum());
                        args[0] = new Integer(bar.getValue()*100/bar.getMaximum());
                        bar.setString(MessageFormat.format(percentFmt, args));

                        try {
                            Thread.sleep(500);
                        }
                        // Ignore this exception
                        catch (Exception ee) {}

                        vce = new VConsoleEvent(theApp, "vconsole.updateprogress",
                                              null);
                        theApp.fireConsoleAction(vce);
                        theApp.waitOff();
                        setLock(false);

                        if (unlicensed.length() > 0) {
                            ProcessException  pe =
                                new ProcessException("EXM_PM_GUI_UNLICENSED2RESTART",
                                                     unlicensed);

                            theApp.reportErrorException(pe);
                        }

                        if (missingPid) {
                            ProcessException  pe =
                                new ProcessException("EXM_PM_GUI_CANT_PERFORM_NO_PID");

                            theApp.reportErrorException(pe);
                        }
                    }
                }.start();
            }
        };

        // There is no confirmation dialog here, so the action runs at once. The work still happens
        // on its own thread.
        act.actionPerformed(null);
    }

    /**
     * <code>VConsoleEvent</code> to resume the selected objects from this
     * view.  This <code>ProcessContent</code> will get its list of currently
     * selected objects (from its <code>VView</code> class). If this list is
     * empty nothing will happen.
     */
    public void resumeSelected() {

        if (isLocked())
            return;

        final Vector selected = getSelected();

        if (selected.isEmpty())
            return;

        setLock(true);

        ResourceBundle bundle = theApp.getResourceBundle();

        final String title = ResourceStrings.getString(bundle, "ResumeProcessTitle");
        final String percentFmt = ResourceStrings.getString(bundle, "PercentComplete");

        final JProgressBar bar = new JProgressBar(0, selected.size());
        bar.setValue(bar.getMinimum());
        bar.setStringPainted(true);
        Object args[] = { new Integer(bar.getValue()) };
        bar.setString(MessageFormat.format(percentFmt, args));
        // The bar is shown only when more than one process is selected. For a single process, null
        // is passed to the progress event.
        bar.setVisible(selected.size() > 1);
        final String rootName = theApp.getInfrastructure().getIdentity().getName();

        //
        // Action that performs the request in a background thread
        //
        ActionListener act = new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                new Thread() {
                    public void run() {

                        theApp.waitOn();
                        theApp.setStatusBar(title);
                        VConsoleEvent vce =
                            new VConsoleEvent(theApp, "vconsole.updateprogress",
                                              (selected.size() > 1 ? bar : null));
                        theApp.fireConsoleAction(vce);

                        String unlicensed = new String();
                        boolean missingPid = false;

                        for (int i = 0; i < selected.size(); i++) {
                            try {
                                VScopeNode node =
                                    (VScopeNode)selected.elementAt(i);
                                ProcessData pdata =
                                    (ProcessData)node.getPayload();

                                // Ensure the user may resume this process
                                if (!theApp.getProcMgr().hasAdminAuthorization() && pdata.getPUSER().compareTo(rootName) != 0) {
                                    unlicensed +=
                                        (pdata.getPNAME() + "\t" +
                                         pdata.getPID() + "\n");
                                }

                                // Ensure that we have a valid pid before resuming
                                else if (pdata.getPID().compareTo("") == 0) {
                                    missingPid = true;
                                }

                                else {
                                    // Resume this process
                                    theApp.getProcMgr().resumeProcess(pdata);
                                    // The state is set locally to sleeping rather than read back
                                    // from the process.
                                    pdata.setPSTATE("S");
                                    broadcastUpdate(getInstances(),
                                                    pdata, pdata, false);
                                }
                            } catch (Exception exc) {
                                theApp.reportErrorException(exc);
                            }
                            bar.setValue(i+1);
                            Object args[] = { new Integer(bar.getValue()*100/bar.getMaximum()) };
                            bar.setString(MessageFormat.format(percentFmt, args));
                        }

                        // Clear up selected lists
                        setSelected(new Vector());

                        theApp.setStatusBar(ResourceStrings.getString(bundle, "ResumeProcessDone"));
                        try {
                            Thread.sleep(500);
                        }
                        // Ignore this exception
                        catch (Exception ee) {}

                        vce = new VConsoleEvent(theApp, "vconsole.updateprogress",
                                              null);
                        theApp.fireConsoleAction(vce);
                        theApp.waitOff();
                        setLock(false);

                        if (unlicensed.length() > 0) {
                            ProcessException  pe =
                                new ProcessException("EXM_PM_GUI_UNLICENSED2RESUME",
                                                     unlicensed);

                            theApp.reportErrorException(pe);
                        }

                        if (missingPid) {
                            ProcessException  pe =
                                new ProcessException("EXM_PM_GUI_CANT_PERFORM_NO_PID");

                            theApp.reportErrorException(pe);
                        }
                    }
                }.start();
            }
        };

        act.actionPerformed(null);
    }

    /**
     * Save process sort preferences
     */
    public void saveSortPreferences() {
        VConsoleProperties properties = theApp.getProperties();
        // This copies the console's current sort column into this content's own key, so it can be
        // restored when the content is shown again.
        properties.setProperty(sortPreferencesKey, properties.getProperty("vconsole.sortedcolumn"));
    }

    /**
     * <code>VConsoleEvent</code> to suspend the selected objects from this
     * view.  This <code>ProcessContent</code> will get its list of currently
     * selected objects (from its <code>VView</code> class). If this list is
     * empty nothing will happen.
     */
    public void suspendSelected() {

        if (isLocked())
            return;

        final Vector selected = getSelected();

        if (selected.isEmpty())
            return;

        setLock(true);

        ResourceBundle bundle = theApp.getResourceBundle();

        final String title = ResourceStrings.getString(bundle, "SuspendProcessTitle");
        final String percentFmt = ResourceStrings.getString(bundle, "PercentComplete");

        final JProgressBar bar = new JProgressBar(0, selected.size());
        bar.setValue(bar.getMinimum());
        bar.setStringPainted(true);
        Object args[] = { new Integer(bar.getValue()) };
        bar.setString(MessageFormat.format(percentFmt, args));
        bar.setVisible(selected.size() > 1);
        final String rootName = theApp.getInfrastructure().getIdentity().getName();

        //
        // Action that performs the request in a background thread
        //
        ActionListener act = new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                new Thread() {
                    public void run() {

                        theApp.waitOn();
                        theApp.setStatusBar(title);
                        VConsoleEvent vce =
                            new VConsoleEvent(theApp, "vconsole.updateprogress",
                                              (selected.size() > 1 ? bar : null));
                        theApp.fireConsoleAction(vce);

                        String unlicensed = new String();
                        boolean missingPid = false;

                        for (int i = 0; i < selected.size(); i++) {
                            try {
                                VScopeNode node =
                                    (VScopeNode)selected.elementAt(i);
                                ProcessData pdata =
                                    (ProcessData)node.getPayload();

                                // Ensure the user may suspend this process
                                if (!theApp.getProcMgr().hasAdminAuthorization() && pdata.getPUSER().compareTo(rootName) != 0) {
                                    unlicensed +=
                                        (pdata.getPNAME() + "\t" +
                                         pdata.getPID() + "\n");
                                }

                                // Ensure that we have a valid pid before suspending
                                else if (pdata.getPID().compareTo("") == 0) {
                                    missingPid = true;
                                }

                                else {
                                    // Suspend this process
                                    theApp.getProcMgr().suspendProcess(pdata);
                                    // Writing "T" here makes a re-appended node show the suspended
                                    // icon.
                                    pdata.setPSTATE("T");
                                    broadcastUpdate(getInstances(),
                                                    pdata, pdata, false);
                                }
                            } catch (Exception exc) {
                                theApp.reportErrorException(exc);
                            }
                            bar.setValue(i+1);
                            Object args[] = { new Integer(bar.getValue()*100/bar.getMaximum()) };
                            bar.setString(MessageFormat.format(percentFmt, args));
                        }

                        // Clear up selected lists
                        setSelected(new Vector());

                        theApp.setStatusBar(ResourceStrings.getString(bundle, "SuspendProcessDone"));
                        try {
                            Thread.sleep(500);
                        }
                        // Ignore this exception
                        catch (Exception ee) {}

                        vce = new VConsoleEvent(theApp, "vconsole.updateprogress",
                                              null);
                        theApp.fireConsoleAction(vce);
                        theApp.waitOff();
                        setLock(false);

                        if (unlicensed.length() > 0) {
                            ProcessException  pe =
                                new ProcessException("EXM_PM_GUI_UNLICENSED2SUSPEND",
                                                     unlicensed);

                            theApp.reportErrorException(pe);
                        }

                        if (missingPid) {
                            ProcessException  pe =
                                new ProcessException("EXM_PM_GUI_CANT_PERFORM_NO_PID");

                            theApp.reportErrorException(pe);
                        }
                    }
                }.start();
            }
        };

        act.actionPerformed(null);
    }

    /**
     * Update pop-up menu and menubar with this content's default column
     */
    public void updateDefaultColumns() {

        ResourceBundle bundle = theApp.getResourceBundle();
        theApp.getProperties().setPropertyObject("vconsole.defaultcolumnheader",
                                                 ResourceStrings.getString(bundle, "procListPNAME"));
    }

    /**
     * During a clear/refresh, update an informational line to be placed
     * right above the result pane
     */
    public void updateInfoBar() {

        ResourceBundle bundle = theApp.getResourceBundle();
        String format = ResourceStrings.getString(bundle, "ProcessListContents");
        // The count comes from the data cache, not the result pane.
        Object args[] = { new Integer(getDataCache().size()) };
        String text = MessageFormat.format(format, args);
        theApp.setInfoBar(text);
    }

    /**
     * Update process sort preferences
     */
    public void updateSortPreferences() {
        VConsoleProperties properties = theApp.getProperties();
        String column = properties.getProperty(sortPreferencesKey);
        // A missing value and the literal text "null" both mean there is no saved sort.
        if (column == null || column.equals("null"))
                return;
        String event = "vconsole.sortup";
        // A '-' anywhere in the value selects a descending sort.
        if (column.indexOf('-') >= 0) {
             event = "vconsole.sortdown";
        }
        Integer args[] = new Integer[1];
        try {
            // The first character is dropped and the rest is the column, so "-3" sorts column 3
            // descending. An unparsable value falls back to column 0.
            int colint = Integer.parseInt(column.substring(1));
            args[0] = new Integer(colint);
        }
        catch (Exception e) {
            args[0] = new Integer(0);
        }
        VConsoleEvent sortEvent =
            new VConsoleEvent(theApp, event, args);

        // Fire the event
        theApp.fireConsoleAction(sortEvent);
        // The restored column is written back as the console's current sort column.
        properties.setProperty("vconsole.sortedcolumn", column);
    }

    /**
     * Starts showing the properties of the currently selected object(s)
     * in this view.  This <code>ProcessContent</code> will get its list of
     * currently selected objects (from its <code>VView</code> class).
     */
    public void viewProperties() {

        Vector selected = getSelected();

        if (selected.isEmpty()) {
            return;
        }

        // Only the first selected process is shown.
        ProcessData pdata = (ProcessData)((VScopeNode)selected.elementAt(0)).getPayload();

        // Ensure that we have a valid pid
        if (pdata.getPID().compareTo("") == 0) {
            ProcessException  pe =
                new ProcessException("EXM_PM_GUI_CANT_PERFORM_NO_PID");

            theApp.reportErrorException(pe);
            return;
        }

        //
        // Build and show the monitoring dialog
        //
        ProcessMonitor dlg = new ProcessMonitor(theApp, theApp.getFrame(), pdata);
        dlg.show();
    }

    /**
     * Returns this content's type.
     * @return this content's type
     */
    public String whatAmI() {
        return ("process");
    }

    //
    // Our own class to integrate module ListFetch
    //
    static class MyListFetch extends ListFetchAdapter {

        private final ProcessContent content;
        ServiceWrapper processMgr;
        ProcessData processData;

        public MyListFetch(ProcessContent theContent, int serverChunkSize, int displayChunkSize) {

            // Both chunk sizes come from methods that return 0 here.
            super(serverChunkSize, displayChunkSize);
            this.content = theContent;

            processData = null;
            processMgr = theContent.theApp.getProcMgr();

            // The tree node's payload must be a TreeNodeData, otherwise this cast throws.
            TreeNodeData tnd = (TreeNodeData)theContent.treeNode.getPayload();
            processData = tnd.getProcessData();
        }

        public String getTracePrefix() {
            ResourceBundle bundle = content.theApp.getResourceBundle();
            return (ResourceStrings.getString(bundle, "BEANNAME"));
        }

        // Get all objects from the name service at once
        public Vector listAll() throws AdminException {
            // The whole process list is fetched in one call.
            return (processMgr.getAllProcessesCooked());
        }

        // Immediate List trace
        public void listTrace(String trace) {

            content.theApp.Trace(trace);
        }
    }
}
