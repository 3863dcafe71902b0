/*
 * Lets the user build, edit or just view the ordered list of values of one resource control, where
 * each value is a threshold with optional units, a privilege, a signal and an action. Add mode
 * starts from an empty control and a name combo. Edit and view modes start from the clone of the
 * given control. The form fields are turned into a ResourceControlValue that the Add and Update
 * buttons write into newRctl. ResourceTable reads that same list through its model and, when a row
 * is selected, copies the row back into the form. The OK handler checks the table, any unsaved
 * form input and an empty value list before disposing. Callers read isOkClicked and
 * getResourceControl once the modal dialog returns. Localized labels stand for the keywords
 * "basic", "priv", "none" and "deny" and are mapped back with equals in both directions.
 */
package com.sun.admin.projmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.AdminDialog;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.cis.common.WarningDialog;
import com.sun.admin.projmgr.common.ResourceControl;
import com.sun.admin.projmgr.common.ResourceControlValue;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigInteger;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Class: ResourceControlPropsDlg
 *
 * This class is the dialog for editing a resource control's properties.
 */

/* package */
class ResourceControlPropsDlg extends AdminDialog
      implements ListSelectionListener {

   // VProjMgr instance
   private VProjMgr theApp;
   /**
    * Source of every localized string; assigned in initialize before any GUI is built.
    */
   private ResourceBundle bundle;
   /**
    * Read once when the dialog is created. When false, OK stays disabled, setButtonsEnabled
    * returns early so the row buttons stay off, and a triple click does not trigger Update.
    */
   private boolean hasWriteAuth;
   private GenInfoPanel infoPanel;

   // The resource control being edited
   private ResourceControl newRctl = null;
   /**
    * Scratch value used to fetch the unit and signal lists and to run validateValue in
    * isFormDataOK. MoveListener replaces it with the value being moved, so later calls run on that
    * value.
    */
   private ResourceControlValue tmpRctlValue = new ResourceControlValue();
   /**
    * Only set in add mode; its entries fill the name combo, and the first one becomes the initial
    * name.
    */
   private String[] rctlNames = null;
   /**
    * True for the add constructor. It chooses the title, the name combo instead of a label, the
    * generic signal list, and which empty-list warning OK shows.
    */
   private boolean isNew;

   // Variables used to construct the GUI
   ResourceControlPropsDlg rctlDlg;
   /**
    * Overwritten by setUpLabel and setUpButton, so after construction it holds the last label or
    * button text built.
    */
   private ActionString actionString;
   /**
    * One layout instance is handed to every panel here and to the panels built for warning
    * dialogs.
    */
   private GridBagLayout gbl;
   private GridBagConstraints gbc;

   /**
    * Content area of the dialog, from getRightPanel; rows are name, table and form, with the move
    * buttons beside the table.
    */
   private JPanel mainPanel;
   private JPanel rctlPanel;
   private JPanel tablePanel;
   private JPanel formPanel;
   private JPanel inputPanel;
   private JPanel leftPanel;
   private JPanel rightPanel;
   private JPanel buttonPanel;
   private JPanel movePanel;

   private JLabel rctlLbl;
   /**
    * Only created in add mode; stays null in edit and view mode, where the name is shown as a
    * plain label.
    */
   private JComboBox rctlCBox;
   private JScrollPane scrollPane;
   /**
    * Displays newRctl's values and refills the form when a row is selected.
    */
   private ResourceTable resourceTable;
   private JTextField threshField;
   /**
    * Holds the size units, the time units, or nothing (disabled), depending on the control type;
    * isSizeType and isTimeType record which.
    */
   private JComboBox unitsCBox;
   /**
    * Items are privBasic then privPrivileged, so index 1 is the privileged entry.
    */
   private JComboBox privCBox;
   /**
    * Index 0 is always sigNoSignal, inserted in front of the signal names.
    */
   private JComboBox signalCBox;
   /**
    * Two items: actNoAction at index 0 and actDeny at index 1.
    */
   private JComboBox actionCBox;

   /**
    * Update and Delete act on the single selected table row and are enabled only while a row is
    * selected.
    */
   private JButton updateBtn;
   private JButton deleteBtn;
   private JButton addBtn;
   private JButton clearBtn;

   /**
    * Move buttons swap the selected value with its neighbour; setButtonsEnabled disables them at
    * the ends of the list.
    */
   private JButton moveUpBtn;
   private JButton moveDownBtn;

   private JButton okBtn;
   private JButton cancelBtn;

   /**
    * Set to true only on the OK path when doOk stays true. Cancel, window closing and the
    * add-with-no-values error leave or set it false.
    */
   private boolean isOkClicked = false;
   /**
    * Latest error dialog shown; ResourceTable.isSyntaxOK also assigns it through the dialog
    * reference.
    */
   private ErrorDialog errorDlg;

   // Strings used several times in this class
   private String privBasic;
   /**
    * Privilege, signal and action labels are used as combo items and as table cell text. They are
    * compared with equals to map a choice back to "basic"/"priv", an empty signal, or
    * "none"/"deny".
    */
   private String privPrivileged;
   private String sigNoSignal;
   private String actNoAction;
   private String actDeny;

   // Need these in case the controlType changes or isNew
   private boolean isSizeType = false;
   /**
    * With isSizeType, records which list unitsCBox holds. clearForm uses these flags to pick the
    * default index, getRctlValueFromInput to decide whether to pass units, and RctlNameListener to
    * avoid rebuilding a list already in place.
    */
   private boolean isTimeType = false;
   // Save it because we need this a lot in the inner classes
   private String[] sizeUnits;
   /**
    * Cached so RctlNameListener can refill unitsCBox when the chosen name changes the control
    * type.
    */
   private String[] timeUnits;

   // Default settings
   private static final int SIZE_DEFAULT_INDEX = 0;
   /**
    * Time units default to the second entry, size units to the first; privilege defaults to index
    * 1, the privileged label.
    */
   private static final int TIME_DEFAULT_INDEX = 1;
   private static final int PRIV_DEFAULT_INDEX = 1;

   /**
    * Initial capacity of the Vector shared by every context help listener of this dialog.
    */
   private static final int HELP_CACHE_SIZE = 13;
   /**
    * Number of table rows the scroll pane is sized to show without scrolling.
    */
   private static final int VISIBLE_ROWS = 3;

   /**
    * Constructor for the "Add" situation.
    */
   public ResourceControlPropsDlg(VProjMgr theApp, JDialog parent,
         String[] rctlNames) {
      // Empty title for now; constructGui sets the real one from the mode and write authorization.
      super(parent, "");
      // Must run before constructGui, which reads bundle, hasWriteAuth, isNew and rctlDlg.
      initialize(theApp, true);

      // Assigned before constructGui because the name combo is built from this array.
      this.rctlNames = rctlNames;
      // Blank name until constructGui adopts the first entry of rctlNames, if there is one.
      newRctl = new ResourceControl("");
      constructGui();

   }

   /**
    * Constructor for the "Edit" or "View" situation.
    *
    * The dialog works on a copy of the given resource control.
    */
   public ResourceControlPropsDlg(VProjMgr theApp, JDialog parent,
         ResourceControl rctl) {

      super(parent, "");
      // isNew false selects the edit title or, without write authorization, the view title.
      initialize(theApp, false);

      // The dialog edits the object returned by clone(), and getResourceControl returns that
      // object.
      newRctl = (ResourceControl)rctl.clone();
      constructGui();

   }

   /**
    * Helper method for the constructors.
    */
   private void initialize(VProjMgr theApp, boolean isNew) {

      // we make no calls to setVisible(true) for this dlg,
      // because it's always gonna be modal
      setModal(true);

      this.theApp = theApp;
      // Checked only here; a change in authorization while the dialog is open is not picked up.
      hasWriteAuth = theApp.getProjMgr().hasWriteAuthorization();
      bundle = theApp.getResourceBundle();

      this.isNew = isNew;
      // Reference to this dialog, used by the inner listeners to dispose it or read its title.
      rctlDlg = this;
   }

   /**
    * Constructs the dialog.
    *
    */
   private void constructGui() {

      // The dialog's title
      if (isNew)
         setTitle(ResourceStrings.getString(bundle, "proj_rctl_dlg_add"));
      else
         if (hasWriteAuth)
            setTitle(ResourceStrings.getString(bundle, "proj_rctl_dlg_edit"));
         else
            setTitle(ResourceStrings.getString(bundle, "proj_rctl_dlg_view"));

      gbc = new GridBagConstraints();

      // Read from the bundle just these few
      privBasic = ResourceStrings.getString(bundle, "proj_basic");
      // These labels are read once and reused everywhere a display string must be matched back to
      // a keyword.
      privPrivileged = ResourceStrings.getString(bundle, "proj_priv");
      sigNoSignal = ResourceStrings.getString(bundle, "proj_nosignal");
      actNoAction = ResourceStrings.getString(bundle, "proj_noaction");
      actDeny = ResourceStrings.getString(bundle, "proj_deny");

      //  Top level panels
      mainPanel = getRightPanel();
      // The layout is installed on mainPanel, and every sub-panel gets the same instance.
      gbl = new GridBagLayout();
      mainPanel.setLayout(gbl);

      rctlPanel = new JPanel(gbl);
      tablePanel = new JPanel(gbl);
      formPanel = new JPanel(gbl);
      inputPanel = new JPanel(gbl);
      leftPanel = new JPanel(gbl);
      rightPanel = new JPanel(gbl);
      buttonPanel = new JPanel(gbl);
      movePanel = new JPanel(gbl);

      //  The label for the resource control name field
      if (!hasWriteAuth)
         actionString = new ActionString(ResourceStrings.getString(bundle,
               "proj_rctl_view_lbl"));
      else
         if (isNew)
            actionString = new ActionString(ResourceStrings.getString(bundle,
                  "proj_rctl_add_lbl"));
         else
            actionString = new ActionString(ResourceStrings.getString(bundle,
                  "proj_rctl_edit_lbl"));

      // The name label's text and mnemonic depend on write authorization first and on add or edit
      // second.
      rctlLbl = new JLabel(actionString.getString());
      rctlLbl.setDisplayedMnemonic(actionString.getMnemonic());

      //  the rctlCBox (combo) or the name label
      JComponent rctlCBox;
      // The local rctlCBox shadows the field so that either the combo or a name label can be
      // placed in the same grid cell later.
      if (isNew) {
         this.rctlCBox = new JComboBox(rctlNames);
         // Events fired while the GUI is still being built are ignored by RctlNameListener,
         // because unitsCBox and signalCBox are still null then.
         this.rctlCBox.addActionListener(new RctlNameListener());
         rctlLbl.setLabelFor(this.rctlCBox);
         rctlCBox = this.rctlCBox;

         // If the state of the rctlCBox changes, the units and signal
         // menus are updated.
         // If there are no rctl names, don't change the name of the newRctl
         if (rctlNames != null && rctlNames.length > 0)
            newRctl.setName(rctlNames[0]);
      }
      else
         rctlCBox = new JLabel(newRctl.getName());

      // The label for the table
      JLabel label = setUpLabel("proj_rctl_values_lbl");

      // The resource table
      resourceTable = new ResourceTable(this);
      // The dialog is registered so that each selection change re-runs setButtonsEnabled.
      resourceTable.addSelectionListener(this);
      resourceTable.setBackground(mainPanel.getBackground());
      // The table's preferred size is also its minimum size, so the layout never shrinks it below
      // that.
      resourceTable.setMinimumSize(resourceTable.getPreferredSize());
      label.setLabelFor(resourceTable);

      // To view the resource table
      scrollPane = new JScrollPane(resourceTable,
            ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
            ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      // Matches the empty area of the viewport to the table background, which was set to the panel
      // colour.
      scrollPane.getViewport().setBackground(resourceTable.getBackground());

      // Height covers VISIBLE_ROWS rows plus the header plus the scroll pane's own overhead, found
      // as its preferred height minus the viewport's. Example: row height 16, header 20, overhead
      // 4 gives 3*16+20+4 = 72.
      double d = VISIBLE_ROWS * resourceTable.getRowHeight()
               + resourceTable.getTableHeader().getPreferredSize().getHeight()
               + (scrollPane.getPreferredSize().getHeight() -
               scrollPane.getViewport().getPreferredSize().getHeight());
      double w = scrollPane.getPreferredSize().getWidth();
      // Only the height is changed; the width stays at the scroll pane's own preferred width.
      scrollPane.setPreferredSize(new Dimension((int)w, (int)d));
      scrollPane.setMinimumSize(scrollPane.getPreferredSize());

      // The input fields
      TitledBorder border = BorderFactory.createTitledBorder("");
      // The border has an empty title and serves only as a frame around the input form and its
      // buttons.
      formPanel.setBorder(border);

      // The left side
      //
      //  threshold field and units menu
      JLabel label1 = setUpLabel("proj_rctl_thresh_lbl");
      // Empty text field, 10 columns wide; isFormDataOK trims whatever is typed here.
      threshField = new JTextField("", 10);
      label1.setLabelFor(threshField);

      sizeUnits = tmpRctlValue.getAllSizeUnits();
      timeUnits = tmpRctlValue.getAllTimeUnits();

      // Set the units based upon controlType
      String controlType = newRctl.getControlType();
      // The control type picks the units list. Size types get sizeUnits at index 0, time types get
      // timeUnits at index 1, and any other type gets an empty, disabled combo with both flags
      // false. In add mode this runs after the name was set to the first entry.
      if (controlType == "size_control"
            || controlType == "file_size_control") {
         unitsCBox = new JComboBox(sizeUnits);
         unitsCBox.setSelectedIndex(SIZE_DEFAULT_INDEX);
         isSizeType = true;
      }
      else
         if (controlType == "time_control"
               || controlType == "cpu_time_control") {
            unitsCBox = new JComboBox(timeUnits);
            unitsCBox.setSelectedIndex(TIME_DEFAULT_INDEX);

            isTimeType = true;
         }
         else {
            // With no units, getRctlValueFromInput calls setThreshold without a unit argument.
            unitsCBox = new JComboBox();
            unitsCBox.setEnabled(false);
         }

      // Privelege menu
      JLabel label2 = setUpLabel("proj_rctl_priv_lbl");
      String[] privItems = { privBasic, privPrivileged };
      privCBox = new JComboBox(privItems);
      // The form starts on the privileged entry, the same index that clearForm restores.
      privCBox.setSelectedIndex(PRIV_DEFAULT_INDEX);
      label2.setLabelFor(privCBox);

      // The right side
      //
      // Signal menu
      JLabel label3 = setUpLabel("proj_rctl_signal_lbl");

      // The signal menu depends upon the controlType of the newRctl object...
      if (isNew)
         signalCBox = new JComboBox(tmpRctlValue.getAllSignals("generic_control"));
      else
         signalCBox = new JComboBox(tmpRctlValue.getAllSignals(newRctl.getControlType()));

      // Putting the no-signal label first lets index 0 mean "no signal" for clearForm and for
      // getRctlValueFromInput, which maps it to an empty string.
      signalCBox.insertItemAt(sigNoSignal, 0);
      signalCBox.setSelectedIndex(0);
      label3.setLabelFor(signalCBox);

      // Action menu
      JLabel label4 = setUpLabel("proj_rctl_action_lbl");

      // Order matters: clearForm resets to index 0, the no-action label.
      actionCBox = new JComboBox();
      actionCBox.addItem(actNoAction);
      actionCBox.addItem(actDeny);
      label4.setLabelFor(actionCBox);

      // The buttons underneath the input fields;
      // delete and update start out disabled
      addBtn = setUpButton("proj_rctl_add_btn", new AddBtnListener(), true);

      // Delete and Update start disabled because no row is selected yet.
      deleteBtn = setUpButton("proj_rctl_delete_btn", new DeleteBtnListener(),
            false);

      updateBtn = setUpButton("proj_rctl_update_btn", new UpdateBtnListener(),
            false);

      // The "clear" button is always enabled
      clearBtn = setUpButton("proj_rctl_clear_btn", new ClearBtnListener(),
            true);

      // Move buttons also start disabled; setButtonsEnabled turns them on according to the
      // selected row.
      moveUpBtn = setUpButton("proj_rctl_move_up", new MoveListener(), false);
      moveUpBtn.setIcon(theApp.loadImageIcon("move_up.gif"));
      moveUpBtn.setHorizontalTextPosition(JButton.LEFT);

      moveDownBtn = setUpButton("proj_rctl_move_down", new MoveListener(),
            false);
      moveDownBtn.setIcon(theApp.loadImageIcon("move_dn.gif"));
      moveDownBtn.setHorizontalTextPosition(JButton.LEFT);

      // OK/Cancel buttons
      okBtn = getOKBtn();
      okBtn.setText(ResourceStrings.getString(bundle, "proj_rctl_ok_btn"));
      okBtn.addActionListener(new OKCancelBtnListener());
      // Without write authorization OK cannot be pressed, so only Cancel or the window close
      // button end the dialog.
      okBtn.setEnabled(hasWriteAuth);

      cancelBtn = getCancelBtn();
      cancelBtn.setText(ResourceStrings.getString(bundle, "proj_rctl_cancel_btn"));
      // The same listener class serves Cancel; it tells the two buttons apart by the event source.
      cancelBtn.addActionListener(new OKCancelBtnListener());

      // Only OK and Cancel remain in AdminDialog's button bar.
      getbuttonPanel().remove(getApplyBtn());

      // Now add the components to the appropriate panels
      Constraints.constrain(mainPanel,
            rctlPanel,
            0, 0,
            1, 1,
            GridBagConstraints.NONE,
            GridBagConstraints.WEST,
            1.0, 0.0,
            12, 12, 0, 0);

      // The name, table and form panels stack in rows 0 to 2 of column 0, each with a 12-pixel top
      // and left inset.
      Constraints.constrain(mainPanel,
            tablePanel,
            0, 1,
            1, 1,
            GridBagConstraints.HORIZONTAL,
            GridBagConstraints.WEST,
            1.0, 0.0,
            12, 12, 0, 0);

      Constraints.constrain(mainPanel,
            formPanel,
            0, 2,
            1, 1,
            GridBagConstraints.HORIZONTAL,
            GridBagConstraints.WEST,
            1.0, 0.0,
            12, 12, 0, 0);

      Constraints.constrain(formPanel,
            inputPanel,
            0, 0,
            1, 1,
            GridBagConstraints.HORIZONTAL,
            GridBagConstraints.WEST,
            1.0, 0.0,
            6, 6, 0, 6);

      Constraints.constrain(inputPanel,
            leftPanel,
            0, 0,
            1, 1,
            GridBagConstraints.HORIZONTAL,
            GridBagConstraints.WEST,
            1.0, 0.0,
            0, 0, 0, 0);

      Constraints.constrain(inputPanel,
            rightPanel,
            2, 0,
            1, 1,
            GridBagConstraints.HORIZONTAL,
            GridBagConstraints.WEST,
            1.0, 0.0,
            0, 12, 0, 0);

      Constraints.constrain(formPanel,
            buttonPanel,
            0, 1,
            1, 1,
            GridBagConstraints.NONE,
            GridBagConstraints.EAST,
            1.0, 0.0,
            12, 6, 6, 6);

      // The move buttons sit in column 1, on the same row as the table.
      Constraints.constrain(mainPanel,
            movePanel,
            1, 1,
            1, 1,
            GridBagConstraints.HORIZONTAL,
            GridBagConstraints.WEST,
            1.0, 0.0,
            12, 12, 0, 12);

      // This filler spans both columns and takes all vertical weight, so extra height goes below
      // the panels instead of spreading them apart.
      Constraints.constrain(mainPanel,
            new Box.Filler(new Dimension(10, 10), new Dimension(10, 10),
                  new Dimension(10, 10)),
            0, 4,
            2, GridBagConstraints.REMAINDER,
            GridBagConstraints.VERTICAL,
            GridBagConstraints.WEST,
            0.0, 1.0,
            0, 0, 0, 0);

      //
      // Move panel
      //
      int numareas = label.getFont().getSize()+3;

      // The top inset is the table label's font size plus 3 pixels, so the Move Up button lines up
      // below that label next to the table. Example: a 12-point font gives a 15-pixel inset.
      Constraints.constrain(movePanel,
                            moveUpBtn,
                            0, 0,
                            1, 1,
                            GridBagConstraints.HORIZONTAL,
                            GridBagConstraints.WEST,
                            1.0, 0.0,
                            numareas, 0, 0, 0);

      Constraints.constrain(movePanel,
                            moveDownBtn,
                            0, 1,
                            1, 1,
                            GridBagConstraints.HORIZONTAL,
                            GridBagConstraints.WEST,
                            1.0, 0.0,
                            6, 0, 0, 0);

      //
      // Component panel
      //
      Constraints.constrain(rctlPanel,
            rctlLbl,
            0, 0,
            1, 1,
            GridBagConstraints.NONE,
            GridBagConstraints.WEST,
            1.0, 0.0,
            0, 0, 0, 0);

      // Either the name combo in add mode or the name label in edit and view mode.
      Constraints.constrain(rctlPanel,
            rctlCBox,
            1, 0,
            1, 1,
            GridBagConstraints.NONE,
            GridBagConstraints.WEST,
            1.0, 0.0,
            0, 12, 0, 0);

      Constraints.constrain(tablePanel,
            label,
            0, 0,
            1, 1,
            GridBagConstraints.NONE,
            GridBagConstraints.WEST,
            1.0, 0.0,
            0, 0, 0, 0);

      Constraints.constrain(tablePanel,
            scrollPane,
            0, 1,
            1, 1,
            GridBagConstraints.HORIZONTAL,
            GridBagConstraints.WEST,
            1.0, 0.0,
            3, 0, 0, 0);

      Constraints.constrain(leftPanel,
            label1,
            0, 0,
            1, 1,
            GridBagConstraints.NONE,
            GridBagConstraints.WEST,
            1.0, 0.0,
            0, 0, 0, 0);

      // Only the threshold field fills its cell in both directions, so it takes spare width in the
      // left column.
      Constraints.constrain(leftPanel,
            threshField,
            1, 0,
            1, 1,
            GridBagConstraints.BOTH,
            GridBagConstraints.WEST,
            1.0, 1.0,
            0, 3, 0, 0);

      Constraints.constrain(leftPanel,
            unitsCBox,
            2, 0,
            1, 1,
            GridBagConstraints.NONE,
            GridBagConstraints.WEST,
            1.0, 0.0,
            0, 3, 0, 0);

      Constraints.constrain(leftPanel,
            label2,
            0, 1,
            1, 1,
            GridBagConstraints.NONE,
            GridBagConstraints.WEST,
            1.0, 0.0,
            6, 0, 0, 0);

      Constraints.constrain(leftPanel,
            privCBox,
            1, 1,
            1, 1,
            GridBagConstraints.HORIZONTAL,
            GridBagConstraints.WEST,
            1.0, 0.0,
            6, 3, 0, 0);

      Constraints.constrain(rightPanel,
            label3,
            0, 0,
            1, 1,
            GridBagConstraints.NONE,
            GridBagConstraints.WEST,
            1.0, 0.0,
            0, 0, 0, 0);

      Constraints.constrain(rightPanel,
            signalCBox,
            1, 0,
            1, 1,
            GridBagConstraints.HORIZONTAL,
            GridBagConstraints.WEST,
            1.0, 0.0,
            0, 3, 0, 0);

      Constraints.constrain(rightPanel,
            label4,
            0, 1,
            1, 1,
            GridBagConstraints.NONE,
            GridBagConstraints.WEST,
            1.0, 0.0,
            6, 0, 0, 0);

      Constraints.constrain(rightPanel,
            actionCBox,
            1, 1,
            1, 1,
            GridBagConstraints.HORIZONTAL,
            GridBagConstraints.WEST,
            1.0, 0.0,
            6, 3, 0, 0);

      // Left to right: Add, Delete, Update, Clear, each separated by 3 pixels.
      Constraints.constrain(buttonPanel,
            addBtn,
            0, 0,
            1, 1,
            GridBagConstraints.NONE,
            GridBagConstraints.EAST,
            1.0, 0.0,
            0, 0, 0, 0);

      Constraints.constrain(buttonPanel,
            deleteBtn,
            1, 0,
            1, 1,
            GridBagConstraints.NONE,
            GridBagConstraints.EAST,
            1.0, 0.0,
            0, 3, 0, 0);

      Constraints.constrain(buttonPanel,
            updateBtn,
            2, 0,
            1, 1,
            GridBagConstraints.NONE,
            GridBagConstraints.EAST,
            1.0, 0.0,
            0, 3, 0, 0);

      Constraints.constrain(buttonPanel,
            clearBtn,
            3, 0,
            1, 1,
            GridBagConstraints.NONE,
            GridBagConstraints.EAST,
            1.0, 0.0,
            0, 3, 0, 0);

      // Lay out the dialog
      pack();

      // One Vector is shared by all the help listeners built below.
      Vector helpItemsCache = new Vector(HELP_CACHE_SIZE);
      // The info panel comes from the dialog itself and is passed to each help listener.
      GenInfoPanel infoPanel = rctlDlg.getInfoPanel();

      // Default help key for components that have no listener of their own.
      setDefaultFocusListener(new ProjMgrContextHelpListener(theApp,
            helpItemsCache, infoPanel,
            "new_res_rctl_props_dlg"), true);

      // Only the add-mode combo takes focus; the edit-mode name is a label, so it gets no help
      // listener.
      if (isNew)
         rctlCBox.addFocusListener(new ProjMgrContextHelpListener(theApp,
               helpItemsCache, infoPanel,
               "new_res_rctl_props_dlg_names"));

      resourceTable.addFocusListener(new ProjMgrContextHelpListener(theApp,
            helpItemsCache, infoPanel,
            "new_res_rctl_props_dlg_values"));

      threshField.addFocusListener(new ProjMgrContextHelpListener(theApp,
            helpItemsCache, infoPanel,
            "new_res_rctl_props_dlg_thresh"));

      unitsCBox.addFocusListener(new ProjMgrContextHelpListener(theApp,
            helpItemsCache, infoPanel,
            "new_res_rctl_props_dlg_units"));

      privCBox.addFocusListener(new ProjMgrContextHelpListener(theApp,
            helpItemsCache, infoPanel,
            "new_res_rctl_props_dlg_priv"));

      signalCBox.addFocusListener(new ProjMgrContextHelpListener(theApp,
            helpItemsCache, infoPanel,
            "new_res_rctl_props_dlg_signal"));

      actionCBox.addFocusListener(new ProjMgrContextHelpListener(theApp,
            helpItemsCache, infoPanel,
            "new_res_rctl_props_dlg_action"));

      // Help for the editing buttons is attached only when they can be used.
      if (hasWriteAuth) {

          updateBtn.addFocusListener(new ProjMgrContextHelpListener(theApp,
                 helpItemsCache, infoPanel,
                 "new_res_rctl_props_dlg_update"));

          deleteBtn.addFocusListener(new ProjMgrContextHelpListener(theApp,
                 helpItemsCache, infoPanel,
                 "new_res_rctl_props_dlg_delete"));

          addBtn.addFocusListener(new ProjMgrContextHelpListener(theApp,
                helpItemsCache, infoPanel,
                "new_res_rctl_props_dlg_add"));

          clearBtn.addFocusListener(new ProjMgrContextHelpListener(theApp,
                helpItemsCache, infoPanel,
                "new_res_rctl_props_dlg_clear"));

          // One listener instance serves both move buttons, since they share one help key.
          ProjMgrContextHelpListener cacheInputListener = new ProjMgrContextHelpListener(theApp, helpItemsCache, infoPanel, "new_res_rctl_props_dlg_move");

          moveUpBtn.addFocusListener(cacheInputListener);
          moveDownBtn.addFocusListener(cacheInputListener);
      }

      // Closing the window ends the dialog without touching isOkClicked, so the caller sees it as
      // cancelled.
      addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent we) {
            theApp.closeHelp();
            rctlDlg.dispose();
         }
      });
   }

   // Convenience method for the constructer
   private JLabel setUpLabel(String key) {
      // Reads the localized text for key; ActionString supplies the display text and the mnemonic.
      actionString = new ActionString(ResourceStrings.getString(bundle, key));
      JLabel label = new JLabel(actionString.getString());
      label.setDisplayedMnemonic(actionString.getMnemonic());

      return label;
   }

   // Convenience method for constructer
   private JButton setUpButton(String key, ActionListener listener,
         boolean enabled) {
      // Button text and mnemonic come from the bundle entry.
      actionString = new ActionString(ResourceStrings.getString(bundle, key));
      JButton button = new JButton(actionString.getString());
      button.setMnemonic(actionString.getMnemonic());
      // The listener is attached before the button is shown, so clicks are handled even while the
      // button's state changes.
      button.addActionListener(listener);
      // The minimum size is fixed to the preferred size so the layout cannot truncate the label.
      button.setMinimumSize(button.getPreferredSize());
      button.setEnabled(enabled);

      return button;
   }

   /**
    * These are the listeners for the resource table object
    */
   public void valueChanged(ListSelectionEvent e) {
      // Fires on every selection change forwarded by ResourceTable.
      setButtonsEnabled();
   }

   /**
    * Recomputes row-dependent buttons from the selected row and the row count. Example with 3
    * rows: row 0 enables Update, Delete and Down but not Up; row 2 enables Up but not Down; no
    * selection (-1) disables all four.
    */
   final void setButtonsEnabled() {

       // important: if you can't modify this rctls, then
       // keep the buttons disabled!
       if (!hasWriteAuth)
           return;

       // getSelectedRow returns -1 when nothing is selected, which every test below treats as "no
       // row".
       int row = resourceTable.getSelectedRow();
       updateBtn.setEnabled(row >= 0);
       deleteBtn.setEnabled(row >= 0);
       moveUpBtn.setEnabled(row > 0);
       moveDownBtn.setEnabled(row >= 0 &&
           row < resourceTable.getRowCount() - 1);
   }

   //
   // Public methods
   //
   /**
    * Returns the resource control object created by this dialog.
    */
   public ResourceControl getResourceControl() {
      // Returns newRctl whether or not OK was pressed, so callers check isOkClicked first.
      return newRctl;
   }

   /**
    * Returns whether the dialog was closed with the OK button.
    */
   public boolean isOkClicked() {
      // Only meaningful after the modal dialog has returned.
      return isOkClicked;
   }

   //
   // Helper methods
   //
   // Checks if tmpRctlValue is already one of the rctl values.
   // If it is return it's index in the list, if not return -1.
   private int indexOf(ResourceControlValue tmpRctlValue) {

      // Linear scan of newRctl's live list using ResourceControlValue.equals; the first match
      // wins.
      ArrayList resourceValues = newRctl.getValues();

      for (int i = 0; i < resourceValues.size(); i++)
         if (tmpRctlValue.equals((ResourceControlValue)resourceValues.get(i)))
            return i;

      return -1;
   }

   // Clears the fields of the form
   private void clearForm() {

      // Resets the form without touching the table or the selection.
      threshField.setText("");

      // Units are reset only when the combo holds a list; for a generic control it stays empty.
      if (isSizeType)
         unitsCBox.setSelectedIndex(SIZE_DEFAULT_INDEX);
      else
         if (isTimeType)
            unitsCBox.setSelectedIndex(TIME_DEFAULT_INDEX);

      // The privilege goes back to privileged, and signal and action go back to their "no" entries
      // at index 0.
      privCBox.setSelectedIndex(PRIV_DEFAULT_INDEX);
      signalCBox.setSelectedIndex(0);
      actionCBox.setSelectedIndex(0);
   }

   // Checks whether the syntax of the input fields is ok.
   // Usually only the threshold field could cause a problem.
   private boolean isFormDataOK() {

      // Whitespace around the threshold is ignored; empty text fails straight away.
      String thresholdStr = threshField.getText().trim();

      if (thresholdStr.equals(""))
         return false;

      try {
         // BigInteger accepts only an optional sign and decimal digits, so text such as "1.5" or
         // "10k" throws. Any exception from parsing or validateValue makes the check return false.
         BigInteger tmpBigInt = new BigInteger(thresholdStr);
         tmpRctlValue.validateValue(tmpBigInt);
         return true;
      } catch ( Exception e ) {
         return false;
      }
   }

   // Retrieves the input from the form and creates a ResourceControlValue
   // object. Assumes that isFormDataOK() is true.
   // Returns null if there is a problem creating the rctl value object.
   private ResourceControlValue getRctlValueFromInput() {

      // Built fresh on each call; the caller owns the returned value.
      ResourceControlValue rctlValue = new ResourceControlValue();

      // try to set the threshold and threshold units properly
      try {

         // Generic controls store the bare number. Size and time controls also pass the selected
         // unit string.
         if (!isSizeType && !isTimeType)
            rctlValue.setThreshold(new BigInteger(threshField.getText().trim()));
         else
            rctlValue.setThreshold(new BigInteger(threshField.getText().trim()),
                  (String)unitsCBox.getSelectedItem());

      } catch (NumberFormatException nfe) {
         // The error dialog is shown here, so callers just stop when they get null.
         errorDlg = new ErrorDialog(null,
               ResourceStrings.getString(bundle, "er_rctl_values"));
         return null;
      }

      // Any label other than privBasic maps to "priv".
      rctlValue.setPrivilege((((String)privCBox.getSelectedItem()).equals(
            privBasic)) ? "basic" : "priv");

      String signal = (String)signalCBox.getSelectedItem();
      // The no-signal label becomes an empty signal string, which the table's model maps back to
      // the same label.
      rctlValue.setSignal(signal.equals(sigNoSignal) ? "" : signal);

      // Only two outcomes: the no-action label gives "none", anything else gives "deny".
      rctlValue.setAction(((String)actionCBox.getSelectedItem()).equals(
            actNoAction) ? "none" : "deny");

      // The value carries the control type of the control it will be added to.
      rctlValue.setControlType(newRctl.getControlType());

      return rctlValue;
   }

   // Determines whether there changes in the input fields which have not
   // yet been saved as properties of the current Resource Control Object
   private boolean isInputUnsaved() {

      // Input counts as unsaved only when the threshold field has text that differs from every
      // stored value; an empty field never blocks OK.
      if (threshField.getText().trim().length() > 0) {

         ResourceControlValue tmprctlvalue = getRctlValueFromInput();

         ArrayList resourceValues = newRctl.getValues();

         for (int i = 0; i < resourceValues.size(); i++) {
            ResourceControlValue tmp = (ResourceControlValue)resourceValues.get(i);
            // This assigns the form value's control type to each stored value before comparing, so
            // the stored values are changed in place.
            tmp.setControlType(tmprctlvalue.getControlType());

            if (tmprctlvalue.equals(tmp))
               return false;
         }

         // No stored value matched the form, so the typed value has not been added or updated.
         return true;
      }

      return false;

   }

   // The Ok/Cancel button actionListener and WarningDialogs
   //
   class OKCancelBtnListener implements ActionListener {

      /**
       * Reset to true on each OK press; the delete-warning Cancel and the add-with-no-values error
       * set it to false so the dialog is not closed as OK.
       */
      private boolean doOk = true;
      /**
       * Set by the unsaved-input warning buttons and read as soon as the WarningDialog constructor
       * returns.
       */
      private boolean ignoreUnsaved = true;

      public void actionPerformed(ActionEvent e) {

         try {
            // The same listener class handles Cancel, told apart from OK by the event source.
            if (e.getSource() == okBtn) {

               doOk = true;

               // isSyntaxOK has already shown its own error, so the dialog stays open.
               if (!resourceTable.isSyntaxOK()) {
                  // errorDlg is already set
                  return;
               }

               // In add mode the name is taken from the combo at the moment OK is pressed.
               if (isNew)
                  newRctl.setName((String)rctlCBox.getSelectedItem());

               // if there are unsaved input changes....
               if (isInputUnsaved()) {

                  // The warning's OK proceeds and discards the typed input; its Cancel leaves the
                  // dialog open so the value can still be added.
                  ActionListener okAction = new ActionListener() {
                        public void actionPerformed(ActionEvent ee) {
                           ignoreUnsaved = true;
                        }
                     };

                  ActionListener cancelAction = new ActionListener() {
                        public void actionPerformed(ActionEvent ee) {
                           ignoreUnsaved = false;
                        }
                     };

                  JPanel panel = new JPanel(gbl);
                  int maxCols = 30;
                  // The dialog title is inserted into the message through MessageFormat.
                  Object[] tmpArgs = { rctlDlg.getTitle() };
                  String tmpStr = MessageFormat.format(ResourceStrings.getString(
                        bundle, "warn_unsaved_value"), tmpArgs);

                  FlowArea area = new FlowArea(tmpStr, maxCols);

                  area.setMinimumSize(area.getPreferredSize());

                  Constraints.constrain(panel,
                        area,
                        0, 0,
                        1, 1,
                        GridBagConstraints.NONE,
                        GridBagConstraints.WEST,
                        0.0, 0.0,
                        0, 10, 0, 5);

                  new WarningDialog(null,
                        ResourceStrings.getString(bundle, "warning"),
                        panel, okAction, cancelAction,
                        ResourceStrings.getString(bundle, "warning_OK"));
                  // Returning here keeps the dialog open with the form as it was.
                  if (!ignoreUnsaved)
                     return;
               }

               /*
                * If this is an edit, and the new Resource Control object
                * has a null value table, then warn the user.
                */
               if (!isNew && newRctl.getNumValues() == 0) {

                  // Confirming disposes the dialog and leaves doOk true, so the block below also
                  // sets isOkClicked and the caller receives a control with no values. Cancelling
                  // sets doOk false and the dialog stays open.
                  ActionListener okAction = new ActionListener() {
                        public void actionPerformed(ActionEvent ee) {
                           doOk = true;
                           rctlDlg.dispose();
                        }
                     };

                  ActionListener cancelAction = new ActionListener() {
                        public void actionPerformed(ActionEvent ee) {
                           doOk = false;
                        }
                     };

                  // The three messages are stacked in rows 0 to 2 of one panel inside the warning.
                  JPanel panel = new JPanel(gbl);
                  int maxCols = 30;
                  FlowArea area;

                  area = new FlowArea(ResourceStrings.getString(bundle,
                        "sure_delete_rctl"), maxCols);

                  area.setMinimumSize(area.getPreferredSize());

                  Constraints.constrain(panel,
                        area,
                        0, 0,
                        1, 1,
                        GridBagConstraints.NONE,
                        GridBagConstraints.WEST,
                        0.0, 0.0,
                        0, 10, 0, 5);

                  area = new FlowArea(ResourceStrings.getString(bundle,
                        "deleting_rctl"), maxCols);

                  area.setMinimumSize(area.getPreferredSize());

                  Constraints.constrain(panel,
                        area,
                        0, 1,
                        1, 1,
                        GridBagConstraints.NONE,
                        GridBagConstraints.WEST,
                        0.0, 0.0,
                        0, 10, 0, 5);

                  area = new FlowArea(ResourceStrings.getString(bundle,
                        "removes_entry_rctl"), maxCols);

                  area.setMinimumSize(area.getPreferredSize());

                  Constraints.constrain(panel,
                        area,
                        0, 2,
                        1, 1,
                        GridBagConstraints.NONE,
                        GridBagConstraints.NORTHWEST,
                        0.0, 0.0,
                        0, 10, 0, 5);

                  // Shown with separate title and OK texts for deleting a resource control.
                  new WarningDialog(null,
                        ResourceStrings.getString(bundle, "warning_rctl"),
                        panel, okAction, cancelAction,
                        ResourceStrings.getString(bundle, "warning_delete"));

               }

               /*
                * If this is an add, and the new Resource Control object
                * has a null value table, then error the user.
                */
               else
                  if (isNew && newRctl.getNumValues() == 0) {

                     // An added control needs at least one value. The only button closes the whole
                     // dialog as not OK.
                     ActionListener okAction = new ActionListener() {
                           public void actionPerformed(ActionEvent ee) {
                              isOkClicked = false;
                              rctlDlg.dispose();
                           }
                        };

                     JPanel panel = new JPanel(gbl);
                     int maxCols = 30;
                     FlowArea area;
                     String tmpStr = ResourceStrings.getString(bundle,
                           "warn_no_value");
                     area = new FlowArea(tmpStr, maxCols);
                     area.setMinimumSize(area.getPreferredSize());

                     Constraints.constrain(panel,
                           area,
                           0, 0,
                           1, 1,
                           GridBagConstraints.NONE,
                           GridBagConstraints.WEST,
                           0.0, 0.0,
                           0, 10, 0, 5);

                     new WarningDialog(null,
                           ResourceStrings.getString(bundle, "warning"),
                           panel, okAction,
                           ResourceStrings.getString(bundle, "warning_OK"));
                     // Forced false so the block below does not mark the dialog as OK.
                     doOk = false;
                  }
               // Reached without a return when there were no blocking problems, or after the
               // edit-delete warning was confirmed.
               if (doOk) {
                  isOkClicked = true;
                  rctlDlg.dispose();
               }

            }
            else {
               // Cancel closes the dialog without keeping isOkClicked true.
               isOkClicked = false;
               rctlDlg.dispose();
            }
         }
         catch (Exception ex) {
            // Any exception during OK handling is reported with its localized message, and the
            // dialog stays open.
            errorDlg = new ErrorDialog(null, ex.getLocalizedMessage());
         }
      }
   }

   /**
    * The ResourceTable for this class.
    */
   static class ResourceTable extends JTable {

      /**
       * Self-reference set in the constructor. valueChanged and updateFields test it for null to
       * skip calls made before the constructor body has run.
       */
      private ResourceTable table;
      private ResourceDataTableModel model;
      /**
       * Scratch slot written by the model's getValueAt, setValueAt and printTable; it holds
       * whichever row was last read.
       */
      private ResourceControlValue rctlValue;

      /**
       * Listeners that receive selection events after the table has refilled the form;
       * valueChanged also tests it for null for the same reason as table.
       */
      private ArrayList valueChangeListeners;

      /**
       * Back-reference used to reach newRctl, the form fields, the localized labels and the
       * bundle.
       */
      final ResourceControlPropsDlg dlg;

      public ResourceTable(ResourceControlPropsDlg dlg) {

         this.dlg = dlg;

         valueChangeListeners = new ArrayList();

         table = this;
         table.setLayout(new GridBagLayout());

         // The model reads newRctl's list straight away, so this needs dlg assigned first.
         model = new ResourceDataTableModel(this);

         // Columns are built by hand below with titles and renderers from ColumnData, so automatic
         // creation is off.
         table.setAutoCreateColumnsFromModel(false);
         table.setModel(model);
         table.setShowGrid(true);
         table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

         table.getTableHeader().setReorderingAllowed(false);
         // Single selection means getSelectedRow identifies the one row the dialog's buttons act
         // on.
         table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

         TableColumn column;

         // Just to be clear...
         column = new TableColumn(ResourceDataTableModel.THRESHOLD_COL);
         // setUpColumn adds the header, renderer and editor; it leaves the column bare if the
         // model has no list, since getColumnCount is then 0.
         column = model.setUpColumn(column,
               ResourceDataTableModel.THRESHOLD_COL);
         table.addColumn(column);

         column = new TableColumn(ResourceDataTableModel.PRIV_COL);
         column = model.setUpColumn(column, ResourceDataTableModel.PRIV_COL);
         table.addColumn(column);

         column = new TableColumn(ResourceDataTableModel.SIGNAL_COL);
         column = model.setUpColumn(column, ResourceDataTableModel.SIGNAL_COL);
         table.addColumn(column);

         column = new TableColumn(ResourceDataTableModel.ACTION_COL);
         column = model.setUpColumn(column, ResourceDataTableModel.ACTION_COL);
         table.addColumn(column);

         // Pressing the mouse while a row is selected refills the form. A triple click, with write
         // authorization, clicks Update, which writes the form back into the selected row.
         table.addMouseListener(new MouseAdapter() {
               public void mousePressed(MouseEvent e) {
                  if (table.getSelectedRow() >= 0)
                     updateFields();
               }

               public void mouseClicked(MouseEvent e) {

                  if (e.getClickCount() >= 3)
                     if (dlg.hasWriteAuth)
                        dlg.updateBtn.doClick();
               }
            });

         // Notifies listeners once so the table shows the values already in the control.
         model.fireTableDataChanged();
      }

      /**
       * Returns the JTable reference for this object.
       */
      public JTable getResourceTable() {
         return table;
      }

      /**
       * Called by the ResourceControlPropsDlg when it needs to update
       * this Table's data model.
       */
      public void updateTable() {
         // Called after each change to newRctl's list. It re-fetches the list and repaints, which
         // also clears the selection.
         this.model.updateModel();
      }

      /**
       * Checks if the syntax of the threshold column is ok.
       * Checks other columns for good measure.
       */
      public boolean isSyntaxOK() {

         // Re-parses every row from the strings the table displays, using the control's type.
         // Privilege labels are mapped back to keywords first, and action and signal are validated
         // only when they are not one of the "no"/"deny" labels. Any exception shows the table
         // error and returns false; an empty table passes.
         String type = dlg.newRctl.getControlType();
         ArrayList rctlValues = new ArrayList(getRowCount());

         try {
            for (int i=0;i<getRowCount();i++) {

               // The threshold column
               String threshold = (String)getValueAt(i,
                     ResourceDataTableModel.THRESHOLD_COL);

               ResourceControlValue tmpValue = new ResourceControlValue();
               // The threshold is parsed from its displayed form, the model's getThresholdStr,
               // together with the control type.
               tmpValue.setThreshold(threshold, type);

               // The priv column
               String priv = (String)getValueAt(i,
                     ResourceDataTableModel.PRIV_COL);

               // A privilege string matching neither label is passed on unchanged and left to
               // validatePrivilege.
               if (priv.equals(dlg.privBasic))
                  priv = "basic";
               else
                  if (priv.equals(dlg.privPrivileged))
                     priv = "priv";

               tmpValue.validatePrivilege(priv);
               tmpValue.setPrivilege(priv);

               // The action column
               String action = (String)getValueAt(i,
                     ResourceDataTableModel.ACTION_COL);

               // Both built-in labels are accepted without validation; only other text reaches
               // validateAction.
               if (!action.equals(dlg.actNoAction) &&
                     !action.equals(dlg.actDeny))
                  tmpValue.validateAction(action);

               // The signal column
               String signal = (String)getValueAt(i,
                     ResourceDataTableModel.SIGNAL_COL);

               // The no-signal label stands for an empty signal and is not validated.
               if (!signal.equals(dlg.sigNoSignal))
                  tmpValue.validateSignal(signal, type);

               // Set controlType and add
               tmpValue.setControlType(type);
               rctlValues.add(tmpValue);
            }

         } catch (Exception ex) {
            // error the user
            dlg.errorDlg = new ErrorDialog(null,
                  ResourceStrings.getString(dlg.bundle, "er_rctl_table"));
            // The error dialog is stored on the dialog's errorDlg field.
            return false;

         }

         return true;
      }

      /**
       * JTable's own handling runs first. Then the form is refilled from the new selection, and
       * the event is passed on to the registered listeners, which include the dialog's
       * setButtonsEnabled.
       */
      public void valueChanged(ListSelectionEvent e) {
         super.valueChanged(e);

         if (table == null)
            return;

         updateFields();

         if (valueChangeListeners == null)
            return;

         for (int i = 0; i < valueChangeListeners.size(); i++) {
            ((ListSelectionListener)valueChangeListeners.get(i)).valueChanged(e);
         }
      }

      /**
       * Listeners are called in the order they were added.
       */
      public synchronized void addSelectionListener(ListSelectionListener lsl) {
         valueChangeListeners.add(lsl);
      }

      public synchronized void removeSelectionListener(ListSelectionListener lsl) {
         valueChangeListeners.remove(lsl);
      }

      /**
       * Called by the ResourceControlPropsDlg when it need this
       * ResourceTable to update the property fields.
       */
      final void updateFields() {

         if (table == null)
            return;

         // -1 when nothing is selected, in which case the form is left as it is.
         int row = table.getSelectedRow();

         if (row >= 0) {
            // Reads from newRctl by row index, which relies on the table rows following newRctl's
            // list order; the model reads that same list.
            ResourceControlValue rctlValue = dlg.newRctl.getValueAt(row);

            if (rctlValue == null)
               return;

            // The bare number goes into the text field and the unit goes into unitsCBox
            // separately.
            dlg.threshField.setText(rctlValue.getThreshold().toString());
            dlg.unitsCBox.setSelectedItem(rctlValue.getThresholdUnits());
            // Privilege, signal and action are set from the table's display strings, which are the
            // same localized labels used as combo items.
            dlg.privCBox.setSelectedItem(getValueAt(row,
                  ResourceDataTableModel.PRIV_COL));
            dlg.signalCBox.setSelectedItem(getValueAt(row,
                  ResourceDataTableModel.SIGNAL_COL));
            dlg.actionCBox.setSelectedItem(getValueAt(row,
                  ResourceDataTableModel.ACTION_COL));
         }
      }

      //
      // Embedded instances of classes
      //
      static class ResourceDataTableModel extends AbstractTableModel {

         /**
          * Threshold, privilege, signal and action, in that column order.
          */
         public static final int NUM_COLS = 4;

         // Static values for index column
         public static final int THRESHOLD_COL = 0;
         public static final int PRIV_COL = 1;
         public static final int SIGNAL_COL = 2;
         public static final int ACTION_COL = 3;

         /**
          * The list object returned by newRctl.getValues(), read in place; updateModel fetches it
          * again after changes.
          */
         private ArrayList resourceValues;
         // This stores the formatting information for each column
         private ColumnData[] columnData;
         /**
          * Owning table, used to reach the dialog and the shared rctlValue slot.
          */
         private final ResourceTable resourceTable;

         /**
          * Shows the list of ResourceControlValues held by the
          * dialog's resource control.
          */
         public ResourceDataTableModel(ResourceTable resourceTable) {

            this.resourceTable = resourceTable;

            // Add local copy of columnData[]
            columnData = new ColumnData[NUM_COLS];

            // ColumnData is an inner class of ResourceTable, so each instance is created through
            // the table. The threshold is right-aligned and the text columns left-aligned.
            columnData[THRESHOLD_COL] = resourceTable.new ColumnData(
                  ResourceStrings.getString(resourceTable.dlg.bundle,
                        "proj_rctl_thresh_col"), 0, SwingConstants.RIGHT, false);

            columnData[PRIV_COL] = resourceTable.new ColumnData(
                  ResourceStrings.getString(resourceTable.dlg.bundle,
                        "proj_rctl_priv_col"), 0, SwingConstants.LEFT, true);

            columnData[SIGNAL_COL] = resourceTable.new ColumnData(
                  ResourceStrings.getString(resourceTable.dlg.bundle,
                        "proj_rctl_signal_col"), 0, SwingConstants.LEFT, true);

            columnData[ACTION_COL] = resourceTable.new ColumnData(
                  ResourceStrings.getString(resourceTable.dlg.bundle,
                        "proj_rctl_action_col"), 0, SwingConstants.LEFT, true);

            // With no control the list stays null, so the model reports zero rows and zero
            // columns.
            if (resourceTable.dlg.newRctl == null) {
               return;
            }

            // Every later read goes through this list until updateModel replaces it.
            this.resourceValues = resourceTable.dlg.newRctl.getValues();
         }

         public void updateModel() {
            if (resourceTable.dlg.newRctl == null) {
               return;
            }

            this.resourceValues = resourceTable.dlg.newRctl.getValues();
            // A full data change makes JTable drop its selection; UpdateBtnListener and
            // MoveListener therefore select the row again afterwards.
            fireTableDataChanged();
         }

         public int getColumnCount() {
            // Zero columns until a list exists.
            return resourceValues == null ? 0 : NUM_COLS;
         }

         public int getRowCount() {
            return resourceValues == null ? 0 : resourceValues.size();
         }

         /**
          * Returns the column unchanged for an out-of-range index, or when the model has no list.
          */
         public TableColumn setUpColumn(TableColumn column, int col) {

            if (col < 0 || col >= getColumnCount()) {
               return column;
            }

            column.setHeaderValue(columnData[col].getTitle());
            column.setCellRenderer(columnData[col].getRenderer());
            column.setCellEditor(columnData[col].getEditor());
            // The minimum width is set to the current preferred width so columns do not shrink
            // below it.
            column.setMinWidth(column.getPreferredWidth());

            return column;
         }

         public ColumnData getColumnData(int col) {
            if (col < 0 || col >= getColumnCount()) {
               return null;
            }

            return columnData[col];
         }

         // We'll disable editing at the cell level. Editing must
         // be done via the top two panels in the dialog.
         public boolean isCellEditable(int row, int col) {
            // Every cell is read-only; values change only through the form buttons.
            return false;
         }

         /**
          * Returns display text. The threshold uses getThresholdStr. Any privilege other than
          * "basic" shows as privileged. An empty signal shows the no-signal label. An action of ""
          * or "none" shows no action, and any other action shows deny. Rows out of range give "".
          */
         public Object getValueAt(int row, int col) {

            if (resourceValues == null ||
                  resourceValues.size() == 0 ||
                  row < 0 || row >= getRowCount()) {
               return "";
            }

            // Also stores the row in the table's shared rctlValue slot.
            resourceTable.rctlValue = (ResourceControlValue)resourceValues.get(row);

            if (resourceTable.rctlValue == null) {
               return "";
            }

            switch (col) {
               case THRESHOLD_COL:
                  return resourceTable.rctlValue.getThresholdStr();

               case PRIV_COL:

                  return ("basic".equals(
                        resourceTable.rctlValue.getPrivilege()) ?
                              resourceTable.dlg.privBasic :
                              resourceTable.dlg.privPrivileged);

               case SIGNAL_COL:

                  if (resourceTable.rctlValue.getSignal().equals(""))
                     return resourceTable.dlg.sigNoSignal;
                  else
                     return resourceTable.rctlValue.getSignalStr();

               case ACTION_COL:

                  String action = resourceTable.rctlValue.getAction();

                  if (action.equals("") ||
                        action.equals("none"))
                     return resourceTable.dlg.actNoAction;
                  else
                     return resourceTable.dlg.actDeny;
            }

            return "";
         }

         /**
          * JTable never calls this for editing because isCellEditable is always false. It writes
          * raw strings into the row's value.
          */
         public void setValueAt(Object value, int row, int col) {

            if (row < 0 || row >= getRowCount()) {
               return;
            }

            resourceTable.rctlValue = (ResourceControlValue)resourceValues.get(row);

            switch (col) {
               case THRESHOLD_COL:
                  try {
                     // this can throw the NumberFormatException
                     resourceTable.rctlValue.setThreshold((String)value,
                           resourceTable.dlg.newRctl.getControlType());
                  } catch ( Exception e ) {
                     // A threshold that cannot be parsed is replaced with
                     // ResourceControlValue.MIN_VALUE.
                     resourceTable.rctlValue.setThreshold(
                           ResourceControlValue.MIN_VALUE);
                  }
                  break;

               case PRIV_COL:
                  resourceTable.rctlValue.setPrivilege((String)value);
                  break;

               case SIGNAL_COL:
                  resourceTable.rctlValue.setSignal((String)value);
                  break;

               case ACTION_COL:
                  resourceTable.rctlValue.setAction((String)value);
                  break;
            }

         }

         // Print out the contents of the list rctlValues
         public void printTable() {
            // Prints each row's toString to standard output.
            System.out.println("\nResource Data Table:\n");

            if (resourceValues == null)
               return;

            for (int i = 0; i < resourceValues.size(); i++) {
               resourceTable.rctlValue = (ResourceControlValue)resourceValues.get(i);
               System.out.print("\tRow " + i + ": ");
               System.out.println(resourceTable.rctlValue.toString());
            }

            System.out.println();

            return;
         }
      }

      /**
       * This class is just for formatting each colum's rendering.
       */
      class ColumnData {

         /**
          * Per-column settings; the model uses the title, the renderer and the editor.
          */
         private String title;
         private int width;
         private int align;
         private boolean editable;
         private DefaultTableCellRenderer renderer;
         private DefaultCellEditor editor;

         public ColumnData(String title, int width, int align,
               boolean editable) {

            this.title = title;
            this.width = width;
            this.align = align;
            this.editable = editable;
            // Each column gets its own renderer with the chosen alignment and 3 pixels of padding
            // on the left and right.
            renderer = new DefaultTableCellRenderer();
            renderer.setHorizontalAlignment(align);
            renderer.setBorder(new EmptyBorder(0, 3, 0, 3));
            // A text-field editor is attached, though isCellEditable blocks editing.
            editor = new DefaultCellEditor(new JTextField(""));
         }

         public String getTitle() {
            return title;
         }

         public int getWidth() {
            return width;
         }

         public int getAlignment() {
            return align;
         }

         public boolean isEditable() {
            return editable;
         }

         public DefaultTableCellRenderer getRenderer() {
            return renderer;
         }

         public DefaultCellEditor getEditor() {
            return editor;
         }
      }
   }

   /**
    * Helper class for the forms
    */
   class AddBtnListener implements ActionListener {

      /**
       * Validates the text, builds the value, rejects it if an equal value exists, inserts it at
       * the top, refreshes, and clears the form. Example: values [A, B] plus a new value C give
       * [C, A, B].
       */
      public void actionPerformed(ActionEvent e) {

         if (!isFormDataOK()) {
            errorDlg = new ErrorDialog(null,
                  ResourceStrings.getString(bundle, "er_rctl_values"));
            // The form keeps its text so the user can correct it.
            return;
         }

         ResourceControlValue rctlValue = getRctlValueFromInput();

         // a null value means we couldn't create the resource control
         // value object for some reason...
         if (rctlValue == null) {
            // getRctlValueFromInput has already shown the error.
            return;
         }

         int index = indexOf(rctlValue);

         // An equal value already in the list is reported, and nothing is added.
         if (index >= 0) {
            errorDlg = new ErrorDialog(null,
                  ResourceStrings.getString(bundle,
                        "er_rctl_equal_thresholds"));
            return;
         }

         // Add it to the list we extract rctlValues from and
         // update the table in resourceTable...
         newRctl.addValue(0, rctlValue);
         // The refresh clears the selection, so setButtonsEnabled afterwards turns the row buttons
         // off.
         resourceTable.updateTable();
         clearForm();
         setButtonsEnabled();
      }
   }

   class DeleteBtnListener implements ActionListener {

      public void actionPerformed(ActionEvent e) {

         // Removes the selected row; the button is enabled only while a row is selected, so the
         // index is not -1.
         newRctl.removeValue(resourceTable.getSelectedRow());
         resourceTable.updateTable();
         clearForm();
         setButtonsEnabled();
      }
   }

   class UpdateBtnListener implements ActionListener {

      public void actionPerformed(ActionEvent e) {

         // Same checks as Add, except that the value may equal the row being replaced.
         if (!isFormDataOK()) {
            errorDlg = new ErrorDialog(null,
                  ResourceStrings.getString(bundle, "er_rctl_values"));
            return;
         }

         ResourceControlValue rctlValue = getRctlValueFromInput();

         if (rctlValue == null) {
            return;
         }

         int selectedRow = resourceTable.getSelectedRow();
         // Example: with row 1 selected, a form equal to row 1 gives index 1 and is accepted; a
         // form equal to row 0 is rejected as a duplicate.
         int index = indexOf(rctlValue);

         if (index >= 0 && index != selectedRow) {
            errorDlg = new ErrorDialog(null,
                  ResourceStrings.getString(bundle,
                        "er_rctl_equal_thresholds"));
            return;
         }

         // Replaces the selected row in place, so the order is kept.
         newRctl.setValueAt(selectedRow, rctlValue);
         resourceTable.updateTable();

         // Selects the row again after the refresh cleared it. The selection event refills the
         // form, which clearForm then empties.
         resourceTable.setRowSelectionInterval(selectedRow, selectedRow);

         clearForm();
         setButtonsEnabled();
      }
   }

   class ClearBtnListener implements ActionListener {

      public void actionPerformed(ActionEvent e) {

         // Only the form is reset; the table and the selection are left as they are.
         clearForm();
         setButtonsEnabled();
      }
   }

   // The MoveListener moves the selected value one row up or down

   class MoveListener implements ActionListener {

      public void actionPerformed(ActionEvent e) {

         // -1 with no selection; the buttons are disabled then, but the check also covers direct
         // clicks.
         int selectedRow = resourceTable.getSelectedRow();

         if (selectedRow < 0)
            return;

         // The dialog-wide tmpRctlValue field now holds the moved value.
         tmpRctlValue = newRctl.getValueAt(selectedRow);

         if (e.getSource() == moveUpBtn) {

            if (selectedRow < 1)
               return;

            // Remove, then re-insert one index up. Example: [A, B, C] with row 2 selected becomes
            // [A, C, B] with row 1 selected.
            newRctl.removeValue(selectedRow);
            selectedRow--;
            newRctl.addValue(selectedRow, tmpRctlValue);
            resourceTable.updateTable();
            resourceTable.setRowSelectionInterval(selectedRow, selectedRow);
            moveUpBtn.setEnabled(selectedRow > 0);

         } else {

            // The last row cannot move down.
            if (selectedRow < 0 ||
                  selectedRow >= resourceTable.getRowCount() - 1)
               return;

            // Remove, then re-insert one index down. Example: [A, B, C] with row 0 selected
            // becomes [B, A, C] with row 1 selected.
            newRctl.removeValue(selectedRow);
            selectedRow++;
            newRctl.addValue(selectedRow, tmpRctlValue);
            resourceTable.updateTable();
            resourceTable.setRowSelectionInterval(selectedRow, selectedRow);
            moveDownBtn.setEnabled(selectedRow >= 0 &&
                  selectedRow < resourceTable.getRowCount() - 1);
         }

         // Recomputes all four row buttons for the new position, including the one set just above.
         setButtonsEnabled();

      }
   }

   // As long as this resource dialog is new, when the name of the
   // resource seems to be changed, then we need to update the units
   // and signal choices.
   //
   class RctlNameListener implements ActionListener {

      /**
       * Control type of the current name, read each time the name changes.
       */
      private String type;
      /**
       * With isCpuTimeType, records which signal list signalCBox holds; both false means the
       * generic list, which is what constructGui builds in add mode.
       */
      private boolean isFileSizeType = false;
      private boolean isCpuTimeType = false;
      private String[] genSignals;
      private String[] fileSizeSignals;
      private String[] cpuTimeSignals;
      /**
       * saveSet and discardSet are set by the discard warning's buttons and read once its
       * constructor returns.
       */
      private boolean saveSet;
      private boolean discardSet;

      /**
       * Builds the generic, cpu-time and file-size signal lists, each with sigNoSignal put in
       * front, as constructGui does. Example: 3 signals give an array of 4 with the no-signal
       * label at index 0.
       */
      public RctlNameListener() {

         // These names should be in order... they are in tmpRctlValue
         // Here we need to just setup a small, easy list for each type
         String[] signals = tmpRctlValue.getAllSignals(
               "generic_control");

         genSignals = new String[signals.length + 1];
         genSignals[0] = sigNoSignal;

         for (int i = 1; i < genSignals.length; i++)
            genSignals[i] = signals[i-1];

         signals = tmpRctlValue.getAllSignals("cpu_time_control");

         cpuTimeSignals = new String[signals.length + 1];
         cpuTimeSignals[0] = sigNoSignal;

         for (int i = 1; i < cpuTimeSignals.length; i++)
            cpuTimeSignals[i] = signals[i-1];

         signals = tmpRctlValue.getAllSignals("file_size_control");

         fileSizeSignals = new String[signals.length + 1];
         fileSizeSignals[0] = sigNoSignal;

         for (int i = 1; i < fileSizeSignals.length; i++)
            fileSizeSignals[i] = signals[i-1];

      }

      public void actionPerformed(ActionEvent e) {

         // Does nothing in edit mode, and during construction, when the combos are not built yet.
         if (!isNew || unitsCBox == null || signalCBox == null)
            return;

         // A Change to the name at this point will throw away
         // changes made in the combo boxes!
         String tmpName = (String)rctlCBox.getSelectedItem();

         // A warning appears only when values exist and the chosen name really differs; otherwise
         // the name is adopted directly.
         if (newRctl.getNumValues() > 0 &&
               !tmpName.equals(newRctl.getName())) {

            JPanel panel = new JPanel(gbl);
            Object[] tmpArgs = { newRctl.getName() };
            String tmpStr = MessageFormat.format(ResourceStrings.getString(
                  bundle, "warn_discard_value"), tmpArgs);

            FlowArea area = new FlowArea(tmpStr, 30);
            area.setMinimumSize(area.getPreferredSize());

            Constraints.constrain(panel,
                  area,
                  0, 0,
                  1, 1,
                  GridBagConstraints.NONE,
                  GridBagConstraints.WEST,
                  0.0, 0.0,
                  0, 10, 0, 5);

            saveSet = false;
            discardSet = false;

            new WarningDialog(null,
                  ResourceStrings.getString(bundle, "warn_discard"), panel,
                  new ActionListener() {
                     public void actionPerformed(ActionEvent loopE) {
                        saveSet = true;
                     }
                  },
                  new ActionListener() {
                     public void actionPerformed(ActionEvent loopE) {
                        discardSet = true;
                     }
                  },
                  ResourceStrings.getString(bundle, "warning_Save"),
                  ResourceStrings.getString(bundle, "warning_Discard"));

            // Save restores the old name in the combo. That fires this listener again, and with
            // matching names it simply keeps the old name and type.
            if (saveSet) {
               rctlCBox.setSelectedItem(newRctl.getName());
               return;
            } else
               if (discardSet) {
                  // Discard empties the value list, refreshes the table, then adopts the new name.
                  newRctl.removeValues();
                  resourceTable.updateTable();

                  newRctl.setName(tmpName);
               }

         } else
            newRctl.setName(tmpName);

         // If neither warning flag was set, newRctl keeps its old name, and the menus below are
         // refreshed for that name.
         type = newRctl.getControlType();

         // Basically two values can change, units and signals
         if (type.equals("size_control") ||
               type.equals("file_size_control")) {

            // The units list is rebuilt only when switching from a non-size type, so the current
            // unit choice survives a size-to-size change.
            if (!isSizeType) {
               unitsCBox.setEnabled(true);
               unitsCBox.removeAllItems();

               for (int i=0;i<sizeUnits.length;i++)
                  unitsCBox.addItem(sizeUnits[i]);

               unitsCBox.setSelectedIndex(SIZE_DEFAULT_INDEX);

               isSizeType = true;
               isTimeType = false;
            }

            // Only file_size_control switches to the file-size signals. For size_control the
            // signal combo keeps whatever list it holds.
            if (type.equals("file_size_control") &&
                  !isFileSizeType) {
               signalCBox.removeAllItems();

               // These names should be in order... they are
               // in tmpRctlValue
               for (int i=0;i<fileSizeSignals.length;i++)
                  signalCBox.addItem(fileSizeSignals[i]);

               signalCBox.setSelectedIndex(0);

               isFileSizeType = true;
               isCpuTimeType = false;
            }

            // Size types are handled in full, so the time and generic checks are skipped.
            return;
         }

         if (type.equals("time_control") ||
               type.equals("cpu_time_control")) {

            // The same approach as for sizes: rebuild the units only on a change of kind and
            // select the time default.
            if (!isTimeType) {
               unitsCBox.setEnabled(true);
               unitsCBox.removeAllItems();

               for (int i=0;i<timeUnits.length;i++)
                  unitsCBox.addItem(timeUnits[i]);

               unitsCBox.setSelectedIndex(TIME_DEFAULT_INDEX);

               isSizeType = false;
               isTimeType = true;
            }

            if (type == "cpu_time_control" &&
                  !isCpuTimeType) {
               signalCBox.removeAllItems();

               // These names should be in order... they are
               // in tmpRctlValue
               for (int i=0;i<cpuTimeSignals.length;i++)
                  signalCBox.addItem(cpuTimeSignals[i]);

               signalCBox.setSelectedIndex(0);

               isFileSizeType = false;
               isCpuTimeType = true;
            }

            return;
         }
         else {
            // else the controlType is generic
            if (isTimeType || isSizeType) {

               // A generic type has no units, so the combo is emptied and disabled, and clearForm
               // and getRctlValueFromInput skip units.
               unitsCBox.setEnabled(false);
               unitsCBox.removeAllItems();

               isSizeType = false;
               isTimeType = false;
            }

            // The generic signal list is restored only if a type-specific list was in place.
            if (isFileSizeType || isCpuTimeType) {
               signalCBox.removeAllItems();

               // These names should be in order... they are
               // in tmpRctlValue
               for (int i=0;i<genSignals.length;i++)
                  signalCBox.addItem(genSignals[i]);

               signalCBox.setSelectedIndex(0);

               isFileSizeType = false;
               isCpuTimeType = false;
            }

         }
      }
   }

}
