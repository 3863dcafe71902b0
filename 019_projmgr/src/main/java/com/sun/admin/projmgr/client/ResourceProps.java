package com.sun.admin.projmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.cis.common.WarningDialog;
import com.sun.admin.projmgr.common.ProjMgrException;
import com.sun.admin.projmgr.common.ProjectObj;
import com.sun.admin.projmgr.common.ResourceControl;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

/**
 * This class implements the project management resource properties panel.
 * It is created on every instantiation of new project, project properties
 * and modify project.
 *
 */
public class ResourceProps extends ProjMgrPropsPanel
    implements TreeTableSelectionListener {

    private VProjMgr theApp;            // Handle to the application

    private ResourceBundle bundle;      // Resource bundle of the properties

    private boolean hasWriteAuth;       // Read/write authorization flag

    private GenInfoPanel infoPanel;

    private JDialog propsDlg;

    private ResourceProps resourceProps;

    private boolean isNew;

    private GridBagConstraints gbc;    // Handy reference to the constraint

    // This is for opening a resource control props dialog.
    // It helps in applying the values to the project object, because
    // modifying or adding to the original object is not triggered
    // until the OK button is pressed & props are checked for syntax.

    // For a new object, it is initially empty.
    // For a project or a modify-project, it is initialized with a clone
    // of the original.

    ProjectObj newProjObj;

    private JScrollPane scrollPane;

    TreeTable treeTable;

    private JButton editRctlBtn;
    private JButton addRctlBtn;
    private JButton delRctlBtn;
    private JButton viewRctlBtn;

    private ResourceControlPropsDlg rctlDlg;

    /**
     * True while a resource control dialog opened from this panel is showing.
     */
    private Boolean rctlDlgInProgress = new Boolean(false);

    private ActionString actionString;

    private Vector helpCache;

    /** The help listener */
    private ProjMgrContextHelpListener helpListener;

    private ToolTipManager toolTipMgr;
    private int initialDelay;
    private int dismissDelay;

    /**
     * Row selected when the table last lost focus, -1 if none.
     */
    int lastSelection = -1;

    // Help cache size
    private static final int HELP_CACHE_SIZE = 5;

    /** Number of rows displayed in the table */
    private static final int VISIBLE_ROWS = 13;
    /**
     * Read once when the class loads; dialogs are centered using this size.
     */
    private static final Dimension screenSize =
        Toolkit.getDefaultToolkit().getScreenSize();

    /**
     *  Creates properties GUI panel.
     */
    public ResourceProps(
        VProjMgr theApp, JDialog propsDlg, ProjectObj obj,
        GenInfoPanel infoPanel, boolean isNew) {

        super();

        this.theApp = theApp;
        bundle = theApp.getResourceBundle();
        hasWriteAuth = theApp.getProjMgr().hasWriteAuthorization();
        resourceProps = this;

        this.infoPanel = infoPanel;

        this.isNew = isNew;

        this.propsDlg = propsDlg;

        // Make a clone of the original project object, so it can be
        // altered if any values are changed, then applied to the
        // original if the closing button is OK.
        newProjObj = (isNew ? new ProjectObj() : (ProjectObj) obj.clone());

        // The buttons are created inside createGui, so it must run before focus listeners are
        // attached to them below.
        createGui(obj);

        toolTipMgr = ToolTipManager.sharedInstance();
        // Saved so the table's mouse listener can put the shared tooltip delays back when the
        // pointer leaves.
        initialDelay = toolTipMgr.getInitialDelay();
        dismissDelay = toolTipMgr.getDismissDelay();

        // One 5-entry cache shared by all context help listeners of this panel.
        helpCache = new Vector(HELP_CACHE_SIZE);

        // Add context help focus listeners to the table and buttons
        treeTable.addFocusListener(new ProjMgrContextHelpListener(
            theApp, helpCache, infoPanel, "new_res_treetable"));
        // Only the buttons for the current authorization exist: edit, add and delete with write
        // authorization, otherwise only view. The others stay null, so every use of a button must
        // follow the same branch.
        if (hasWriteAuth) {
            editRctlBtn.addFocusListener(new ProjMgrContextHelpListener(
                theApp, helpCache, infoPanel, "new_res_edit_btn"));
            addRctlBtn.addFocusListener(new ProjMgrContextHelpListener(
                theApp, helpCache, infoPanel, "new_res_add_btn"));
            delRctlBtn.addFocusListener(new ProjMgrContextHelpListener(
                theApp, helpCache, infoPanel, "new_res_del_btn"));
        } else {
            viewRctlBtn.addFocusListener(new ProjMgrContextHelpListener(
                theApp, helpCache, infoPanel, "new_res_view_btn"));
        }

        (new Thread() {
            public void run() {
                try {
                    // Help is loaded on a separate thread so constructing the panel does not wait
                    // for it; any exception is dropped.
                    ContextHelpListener.loadHelp(
                        (ProjMgrContextHelpListener) getFocusListener());
                } catch (Exception ex) {
                }  // Help loading failures are ignored
            }
        }).start();
    }

    /**
     * Creates the Gui for this panel
     */
    private void createGui(ProjectObj obj) {

        GridBagLayout gbl = new GridBagLayout();
        gbc = new GridBagConstraints();

        setLayout(gbl);

        // Setup the table
        ResourceControl projAttrs[];
        if (isNew) {    // if new
            // A new project starts with no resource controls and obj is not read, so obj may be
            // null when isNew is true; the constructor likewise clones obj only when isNew is
            // false.
            projAttrs = new ResourceControl[0];
        } else {
            projAttrs = obj.getProjectAttributeObjs();
        }

        treeTable = new TreeTable(
            new ResourceControlTreeTableModel(bundle, projAttrs));

        // Add a value listener
        treeTable.addSelectionListener(this);

        // Add a focus listener
        treeTable.addFocusListener(new FocusListener() {

            public void focusGained(FocusEvent ev) {
                // Gaining focus restores the row saved on the last focus loss; losing focus saves
                // it.
                setTableFocus(true);
            }
            public void focusLost(FocusEvent ev) {
                setTableFocus(false);
            }
        });

        // Add a mouse listener for tooltips
        treeTable.addMouseListener(new MouseListener() {

            public void mouseEntered(MouseEvent ev) {
                // Set the tooltip delays long enough
                toolTipMgr.setInitialDelay(250);
                toolTipMgr.setDismissDelay(15000);
            }
            public void mouseExited(MouseEvent ev) {
                toolTipMgr.setInitialDelay(initialDelay);
                toolTipMgr.setDismissDelay(dismissDelay);
            }
            public void mousePressed(MouseEvent ev) {
            }
            public void mouseReleased(MouseEvent ev) {
            }
            public void mouseClicked(MouseEvent ev) {
                // doClick routes a double click through the same listener, with its selection and
                // in-progress checks.
                if (ev.getClickCount() == 2) {  // Double click
                    if (hasWriteAuth) {
                        editRctlBtn.doClick();
                    } else {
                        viewRctlBtn.doClick();
                    }
                }
            }
        });

        // Set up a scrollpane for the table & add the table to it.
        scrollPane = new JScrollPane(
            treeTable,
            JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
            JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.getViewport().setBackground(
        treeTable.getBackground());        // Match the background color

        // The table spans the width (weight x 1.0) but takes no extra height; the filler in row 2
        // absorbs vertical space.
        Constraints.constrain(
            this,                       // container
            scrollPane,                 // component
            0,                          // grid x
            0,                          // grid y
            1,                          // grid width
            1,                          // grid height
            GridBagConstraints.HORIZONTAL, // fill
            GridBagConstraints.WEST,    // anchor
            1.0,                        // wtx
            0.0,                        // wty
            24,                         // top
            12,                         // left
            0,                          // bottom
            12);                        // right

        // Set the preferred size to fit the number of visible rows
        double prefHeight = ( (VISIBLE_ROWS * treeTable.getRowHeight()) +
            treeTable.getTableHeader().getPreferredSize().getHeight() +
            (scrollPane.getPreferredSize().getHeight() -
            scrollPane.getViewport().getPreferredSize().getHeight()));

        double prefWidth =
            scrollPane.getPreferredSize().getWidth();

        // Height is 13 rows plus the header plus the scroll pane's own border, taken as pane
        // height minus viewport height. For example, 13 × 16 px rows + 20 px header + 4 px border
        // gives 232 px. Width stays at the pane's preferred width.
        scrollPane.setPreferredSize(
            new Dimension((int) prefWidth, (int) prefHeight));

        // GridBagLayout falls back to minimum sizes when space is short; making the minimum equal
        // the preferred size keeps the 13-row height.
        scrollPane.setMinimumSize(scrollPane.getPreferredSize());

        // Create a panel for the buttons
        JPanel btnPanel = new JPanel();
        btnPanel.setLayout(new GridBagLayout());

        Constraints.constrain(
            this,                        // container
            btnPanel,                    // component
            0,                           // grid x
            1,                           // grid y
            1,                           // grid width
            1,                           // grid height
            GridBagConstraints.NONE,     // fill
            GridBagConstraints.EAST,     // anchor
            1.0,                         // wt x
            0.0,                         // wt y
            6,                           // top
            0,                           // left
            6,                           // bottom
            0);                          // right

        // Add the buttons
        if (hasWriteAuth) {
            // Edit and Delete start disabled and are enabled by setButtonsEnabled once a
            // non-category row is selected. Add starts enabled only while fewer attributes exist
            // than RCTLS entries.
            editRctlBtn =
                setUpButton("proj_edit_rctl_btn",
                new EditRctlBtnListener(), false);

            Constraints.constrain(
                btnPanel,                   // container
                editRctlBtn,                // component
                0,                          // grid x
                0,                          // grid y
                1,                          // grid width
                1,                          // grid height
                GridBagConstraints.NONE,    // fill
                GridBagConstraints.EAST,    // anchor
                1.0,                        // wtx
                0.0,                        // wty
                0,                          // top
                0,                          // left
                0,                          // bottom
                0);                         // right

            // If we are at the max, disable the Add button
            addRctlBtn = setUpButton("proj_add_rctl_btn",
                new AddRctlBtnListener(),
                (projAttrs.length < ResourceControl.RCTLS.length));

            Constraints.constrain(
                btnPanel,                   // container
                addRctlBtn,                 // component
                1,                          // grid x
                0,                          // grid y
                1,                          // grid width
                1,                          // grid height
                GridBagConstraints.NONE,    // fill
                GridBagConstraints.EAST,    // anchor
                1.0,                        // wtx
                0.0,                        // wty
                0,                          // top
                6,                          // left
                0,                          // bottom
                0);                         // right

            delRctlBtn =
                setUpButton("proj_del_rctl_btn",
                new DelRctlBtnListener(), false);

            Constraints.constrain(
                btnPanel,                   // container
                delRctlBtn,                 // component
                2,                          // grid x
                0,                          // grid y
                1,                          // grid width
                1,                          // grid height
                GridBagConstraints.NONE,    // fill
                GridBagConstraints.EAST,    // anchor
                1.0,                        // wtx
                0.0,                        // wty
                0,                          // top
                6,                          // left
                0,                          // bottom
                12);                        // right

        } else {
            // The view button likewise starts disabled until a row is selected.
            viewRctlBtn =
                setUpButton("proj_view_rctl_btn",
                new ViewRctlBtnListener(), false);

            Constraints.constrain(
                btnPanel,                   // container
                viewRctlBtn,                // component
                0,                          // grid x
                0,                          // grid y
                1,                          // grid width
                1,                          // grid height
                GridBagConstraints.NONE,    // fill
                GridBagConstraints.EAST,    // anchor
                1.0,                        // wtx
                0.0,                        // wty
                0,                          // top
                6,                          // left
                0,                          // bottom
                12);                        // right
        }

        // Add a "stretch to fill" object at the bottom
        Constraints.constrain(
            this,                             // container
            new Box.Filler(new Dimension(10, 10),
            new Dimension(10,10), new Dimension(10, 10)),   // component
            0,                                // grid x
            2,                                // grid y
            1,                                // grid width
            0,                                // grid height
            GridBagConstraints.VERTICAL,      // fill
            GridBagConstraints.WEST,          // anchor
            0.0,                              // wtx
            1.0,                              // wty
            0,                                // top
            0,                                // left
            0,                                // bottom
            0);                               // right
    }

    /**
     * Method to facilitate setting up a button
     */
    private JButton setUpButton(String btnName, ActionListener btnListener,
        boolean enabled) {

        JButton tmpButton;  // Button to set up

        // actionString is overwritten on each call; the button text and mnemonic come from the
        // same resource string.
        actionString = new ActionString(ResourceStrings.getString(
            bundle, btnName));

        // Create a button
        tmpButton = new JButton(actionString.getString());

        // Set the mnemonic
        tmpButton.setMnemonic(actionString.getMnemonic());

        // Add the button's listener
        tmpButton.addActionListener(btnListener);

        // Set the minimum size
        tmpButton.setMinimumSize(tmpButton.getPreferredSize());

        // Set to enabled as indicated
        tmpButton.setEnabled(enabled);

        return tmpButton;
    }

    /**
     * Method to set the current table selection when focus is gained/lost.
     */
    private void setTableFocus(boolean isFocused) {

        if (isFocused) {
            // With an empty table no focus request or selection is made.
            if (treeTable.getRowCount() > 0) {    // If there is data
                treeTable.requestFocus();    // Set focus

                // Select the saved row, if it is still valid
                if (lastSelection >= 0 &&
                    lastSelection < treeTable.getRowCount()) {

                    // The saved row is checked against the current row count because rows may have
                    // been deleted meanwhile; -1 means nothing to restore.
                    treeTable.setRowSelectionInterval(
                        lastSelection, lastSelection);
                }
            }
        } else {
            // getSelectedRow gives -1 when nothing is selected, which makes the next restore a
            // no-op.
            lastSelection = treeTable.getSelectedRow();
        }
    }

    /**
     * Implementation of TreeTableSelectionListener interface
     */
    public void valueChanged(EventObject ev) {

        // Enable/disable buttons for the new selection
        setButtonsEnabled();
    }

    /**
     * This method enables/disables the buttons according to whether or not
     * a row's selected. Method is made package-private so local listeners
     * can also use it.
     */
    final void setButtonsEnabled() {

        // Should be enabled if there are any rows to select and if
        // the selection is of an attribute (not a category)

        boolean enable =
            treeTable.getSelectedRowCount() > 0 &&
            (! ((ResourceControlTreeTableModel)
                 treeTable.getTreeTableModel()).
                    isCategory(
                        treeTable.nodeForRow(treeTable.getSelectedRow())));

        // If we don't have write authorization
        if (!hasWriteAuth) {
            // Without write authorization only the view button exists, so return before touching
            // the edit, add and delete buttons.
            viewRctlBtn.setEnabled(enable);
            return;
        }

        // Else we have write authorization
        editRctlBtn.setEnabled(enable);
        delRctlBtn.setEnabled(enable);

        // If there are unclaimed resource controls, enable Add button
        int numSupported = ResourceControl.RCTLS.length;
        // The Add button depends only on how many resource controls newProjObj holds, not on the
        // selection. With 8 supported names and 8 claimed, Add is disabled; after one is deleted,
        // 7 < 8 enables it again.
        int numClaimed = newProjObj.getProjectAttributeObjs().length;

        boolean enableAddButton = (numClaimed < numSupported) ? true : false;

        addRctlBtn.setEnabled(enableAddButton);
    }

    /**
     * Tests if the properties are legal format
     * @return true, since there is nothing to check
     */
    public boolean isSyntaxOK() {
        // Nothing to check here; added or edited resource controls are stored in newProjObj only
        // after their dialog's OK.
        return true;
    }

    /**
     * This method updates the ProjectObj with the settings
     * of the properties panel
     * @param obj ProjectObj to update
     * @return obj with updated settings
     */
    public ProjectObj updateProps(ProjectObj obj) {

        try {
            // Edits made through the dialogs reach obj here, as one copy of the working
            // attributes. A ProjMgrException is swallowed and obj is returned either way.
            obj.setProjectAttributes(newProjObj.getProjectAttributes());
        } catch (ProjMgrException ignored) {}
        return obj;
    }

    /**
     * Help method
     */
    public String getHelpName() {
        return "new_res";
    }

    /**
     * Action listeners for all buttons
     */
    private class EditRctlBtnListener implements ActionListener {

        public void actionPerformed(ActionEvent ev) {

            // If we don't have write authorization
            if (!hasWriteAuth) {
                return;
            }

            // If no selected row, return
            if (treeTable.getSelectedRow() < 0) {
                // getSelectedRow is -1 when no row is selected.
                return;
            }

            // Protect against repeated instantiation of dialogs
            synchronized (rctlDlgInProgress) {
                // Only one resource control dialog may be open from this panel at a time; a second
                // Edit, Add or View while the flag is true returns at once. Every return above
                // this point happens before the flag is set, and the flag is cleared again after
                // setUpDialog returns.
                if (rctlDlgInProgress.booleanValue()) {
                    return;
                }
                rctlDlgInProgress = Boolean.TRUE;
            }

            // Get the name of the currently selected row
            int selectedRow = treeTable.getSelectedRow();
            String selectedName = (String)
                treeTable.getValueAt(selectedRow, 0);

            // Check project attributes for matching names
            ResourceControl[] projAttrs =
                newProjObj.getProjectAttributeObjs();
            ResourceControl selectedRctl = null;
            // The lookup uses the name from column 0 and keeps the last match. If no attribute
            // matches, selectedRctl stays null and null is passed to the dialog.
            for (int i=0; i < projAttrs.length; i++) {
                if (selectedName.equals(projAttrs[i].getName())) {
                    selectedRctl = projAttrs[i];
                }
            }

            // Pass in currently selected resource control
            rctlDlg = new ResourceControlPropsDlg(
                theApp, propsDlg, selectedRctl);
            // The result is read from rctlDlg as soon as setUpDialog returns, so this flow expects
            // setVisible to return only after the dialog is closed.
            setUpDialog(rctlDlg);

            // If the OK button was clicked
            if (rctlDlg.isOkClicked()) {

                // Get the resourceControl value of the dialog,
                // then set the value of this object with the name as key.
                ResourceControl newRctl =  rctlDlg.getResourceControl();
                try {
                    newProjObj.setProjectAttribute(
                        newRctl.getName(), newRctl);
                } catch (ProjMgrException ex) {
                    // The table is still refreshed after an error, so it shows whatever newProjObj
                    // holds.
                    new ErrorDialog(theApp.getFrame(),
                    ResourceStrings.getString(bundle, "er_rctl_data"));
                }

                // Refresh the table
                treeTable.refreshData(newProjObj.getProjectAttributeObjs());
            }

            // Allow the dialog to be instantiated
            synchronized (rctlDlgInProgress) {
                // Clearing the flag lets the next Edit, Add or View open a dialog.
                rctlDlgInProgress = Boolean.FALSE;
            }
        }
    }

    class AddRctlBtnListener implements ActionListener {

        public void actionPerformed(ActionEvent ev) {

            // If we don't have write authorization
            if (!hasWriteAuth) {
                return;
            }

            // Protect against repeated instantiation of dialogs
            synchronized (rctlDlgInProgress) {
                if (rctlDlgInProgress.booleanValue()) {
                    return;
                }
                rctlDlgInProgress = Boolean.TRUE;
            }

            // Get the names that have been used
            ResourceControl[] projAttrs =
                newProjObj.getProjectAttributeObjs();

            ArrayList claimedNames =
                new ArrayList(projAttrs.length);

            for (int i=0; i < projAttrs.length; i++) {
                claimedNames.add(projAttrs[i].getName());
            }

            // Get the complete list of possible names
            ArrayList rctlNames =
                new ArrayList(ResourceControl.RCTLS.length);
            for (int i=0; i < ResourceControl.RCTLS.length; i++) {
                // The first element of each RCTLS entry is the name that claimed names are matched
                // against.
                rctlNames.add(ResourceControl.RCTLS[i][0]);
            }

            // Subtract the used names from the possible names
            ArrayList availableNames =
                new ArrayList(rctlNames.size());

            for (int i=0; i < rctlNames.size(); i++) {
                // Supported names minus claimed ones, kept in RCTLS order. For example, with
                // supported names a, b, c and b already claimed, the dialog is offered a and c.
                if (!claimedNames.contains(rctlNames.get(i))) {
                    availableNames.add(rctlNames.get(i));
                }
            }

            String[] availablesArr = new String[availableNames.size()];
            for (int  i=0; i < availableNames.size(); i++) {
                availablesArr[i] = (String) availableNames.get(i);
            }

            // Instantiate a dialog with available names
            rctlDlg = new ResourceControlPropsDlg(
                theApp, propsDlg, availablesArr);
            setUpDialog(rctlDlg);

            // If the OK button was clicked
            if (rctlDlg.isOkClicked()) {

                // Get the resourceControl value of the dialog,
                // then set the value of this object with the name as key
                ResourceControl newRctl =  rctlDlg.getResourceControl();
                try {
                    newProjObj.setProjectAttribute(
                        newRctl.getName(), newRctl);
                } catch (ProjMgrException ex) {
                    new ErrorDialog(theApp.getFrame(),
                            ResourceStrings.getString(bundle, "er_rctl_data"));
                }

                // Refresh the table
                treeTable.refreshData(newProjObj.getProjectAttributeObjs());

                // If this one was maxed out, disable the 'Add' button
                valueChanged(null);
            }

            // Allow the dialog to be instantiated
            synchronized (rctlDlgInProgress) {
                rctlDlgInProgress = Boolean.FALSE;
            }
        }
    }

    class DelRctlBtnListener implements ActionListener {

        private WarningDialog warningDlg = null;
        private JPanel warnPanel = null;


        public void actionPerformed(ActionEvent ev) {

            // If we don't have write authorization
            if (!hasWriteAuth) {
                return;
            }

            // If no selected row, return
            if (treeTable.getSelectedRow() < 0) {
                return;
            }

            // Instantiate the warning dialog
            if (warnPanel == null) {
                warnPanel = new JPanel(new GridBagLayout());
                GridBagConstraints gbc = new GridBagConstraints();

                int lineWidth = 30;
                FlowArea textArea = new FlowArea(
                    ResourceStrings.getString(bundle, "sure_delete_rctl"),
                        lineWidth);
                textArea.setSize(textArea.getPreferredSize());
                Constraints.constrain(
                    warnPanel,                 // container
                    textArea,                  // component
                    0,                         // grid x
                    0,                         // grid y
                    1,                         // grid width
                    1,                         // grid height
                    GridBagConstraints.NONE,   // fill
                    GridBagConstraints.WEST,   // anchor
                    0.0,                       // wtx
                    0.0,                       // wty
                    0,                         // top
                    10,                        // left
                    0,                         // bottom
                    5);                        // right

                textArea = new FlowArea(
                    ResourceStrings.getString(bundle, "deleting_rctl"),
                        lineWidth);
                textArea.setSize(textArea.getPreferredSize());
                Constraints.constrain(
                    warnPanel,                 // container
                    textArea,                  // component
                    0,                         // grid x
                    1,                         // grid y
                    1,                         // grid width
                    1,                         // grid height
                    GridBagConstraints.NONE,   // fill
                    GridBagConstraints.WEST,   // anchor
                    0.0,                       // wtx
                    0.0,                       // wty
                    0,                         // top
                    10,                        // left
                    0,                         // bottom
                    5);                        // right

                textArea = new FlowArea(
                    ResourceStrings.getString(bundle, "removes_entry_rctl"),
                        lineWidth);
                textArea.setSize(textArea.getPreferredSize());
                Constraints.constrain(
                    warnPanel,                 // container
                    textArea,                  // component
                    0,                         // grid x
                    2,                         // grid y
                    1,                         // grid width
                    1,                         // grid height
                    GridBagConstraints.NONE,   // fill
                    GridBagConstraints.NORTHWEST, // anchor
                    0.0,                       // wtx
                    0.0,                       // wty
                    0,                         // top
                    10,                        // left
                    0,                         // bottom
                    5);                        // right
            }

            // Add the listener
            ActionListener warningListener =
                new ActionListener() {
                public void actionPerformed(ActionEvent ev) {
                    // The selected row is read when warningListener runs, not when Delete was
                    // pressed.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {

                            // Get the name of the currently selected row
                            int selectedRow = treeTable.getSelectedRow();
                            String selectedName = (String)
                                treeTable.getValueAt(selectedRow, 0);

                            // Remove this project attribute from the local
                            // store
                            try {
                                // A null value removes the named attribute from newProjObj only;
                                // obj is untouched until updateProps.
                                newProjObj.setProjectAttribute(
                                    selectedName, null);
                            } catch (ProjMgrException ignored) {}

                            // Refresh the table
                            treeTable.refreshData(
                                newProjObj.getProjectAttributeObjs());

                            // Change the selection info
                            lastSelection = -1;
                            // lastSelection is reset because the saved row may no longer exist.
                            // The recount here can re-enable Add now that a name is free.
                            setButtonsEnabled();
                        }
                    });
                }
            };

            // Instantiate the Warning Dialog
            warningDlg = new WarningDialog(
                theApp.getFrame(),
                ResourceStrings.getString(bundle, "warning_rctl"),
                warnPanel, warningListener,
                (ResourceStrings.getString(bundle, "warning_delete")));
        }
    }

    private class ViewRctlBtnListener implements ActionListener {

        /**
         * There is no authorization check and the dialog result is never read, so viewing never
         * changes newProjObj.
         */
        public void actionPerformed(ActionEvent ev) {

            // If no selected row, return
            if (treeTable.getSelectedRow() < 0) {
                return;
            }

            // Protect against repeated instantiation of dialogs
            synchronized (rctlDlgInProgress) {
                if (rctlDlgInProgress.booleanValue()) {
                    return;
                }
                rctlDlgInProgress = Boolean.TRUE;
            }

            // Get the name of the currently selected row
            int selectedRow = treeTable.getSelectedRow();
            String selectedName = (String)
                treeTable.getValueAt(selectedRow, 0);

            // Check project attributes for matching names
            ResourceControl[] projAttrs =
                newProjObj.getProjectAttributeObjs();
            ResourceControl selectedRctl = null;
            for (int i=0; i < projAttrs.length; i++) {
                if (selectedName.equals(projAttrs[i].getName())) {
                    selectedRctl = projAttrs[i];
                }
            }

            // Pass in currently selected resource control
            rctlDlg = new ResourceControlPropsDlg(
                theApp, propsDlg, selectedRctl);
            setUpDialog(rctlDlg);

            // Allow the dialog to be instantiated
            synchronized (rctlDlgInProgress) {
                rctlDlgInProgress = Boolean.FALSE;
            }
        }
    }

    // Sizes the dialog, centers it on the screen and shows it
    private void setUpDialog(ResourceControlPropsDlg dlg) {

        // pack lays out the dialog before it is sized to its preferred size and centered on the
        // screen. For example, a 400 × 300 dialog on a 1280 × 1024 screen is placed at (440, 362).
        dlg.pack();
        dlg.setSize(dlg.getPreferredSize());

        // Position the rctl dlg centered over the screen
        dlg.setLocation(
            (screenSize.width/2 - dlg.getSize().width/2),
            (screenSize.height/2 - dlg.getSize().height/2));

        // Show the dialog
        dlg.setVisible(true);
    }
}
