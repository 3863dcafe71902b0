/*
 * Builds the users view toolbar as one row of icon buttons, with every click sent through one
 * shared listener that tells the buttons apart by their icon description. changeViewState puts a
 * lowered bevel on the icon view or detail view button, whichever matches the main panel's active
 * component. TBarBtnListener uses that bevel to ignore clicks on the view that is already shown.
 * setEnableState enables or disables delete, copy and the add buttons from the client's rights and
 * the current AdminViews selection.
 */
package com.sun.admin.usermgr.client;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.FindDialog;
import com.sun.admin.cis.common.WarningDialog;
import com.sun.admin.usermgr.common.UMgrResourceStrings;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class UMgrUserTBar extends JPanel
    implements IEnableState, IChangeView {
    private JButton deleteBtn;
    private JButton refreshBtn;
    private JButton findBtn;
    private JButton filterBtn;
    private JButton addUserBtn;
    private JButton addMultiUsersBtn;
    private JButton iconViewBtn;
    private JButton detailViewBtn;
    private JButton copyBtn;

    //icons for the view toolbar buttons
    private ImageIcon detailOpen;
    private ImageIcon detailClose;
    private ImageIcon iconViewOpen;
    private ImageIcon iconViewClose;
    private Border defaultBorder;

    /**
     * setUpButton adds a new instance of this listener to every button. Any exception raised while
     * handling a click, including a failed cast of the source or its icon, is caught and traced
     * instead of being passed on to Swing.
     */
    class TBarBtnListener implements ActionListener {
        public void actionPerformed(ActionEvent ev) {
            Dimension    dialogSize;
            Dimension    frameSize;
            String       actionCommand;

            try {
                JButton bt =(JButton)ev.getSource();

                // buttons are identified by their icon description
                actionCommand =((ImageIcon)bt.getIcon()).getDescription();

                if (actionCommand.equals("Add Multple Users")) {
                    AdminMultiUserWiz  dialog =null;

                    // The client's PDC factory handle sets the third constructor argument: false
                    // when the handle is null, true otherwise. The first two arguments are the
                    // same in both branches.
                    if (UserMgrClient.instance().getPDCFactoryHandle()
                        ==null) { 
                        dialog = new AdminMultiUserWiz(UMgrResourceStrings.getString("mu_wiz_dialog_name"), true, false);
                    }
                    else {
                        dialog = new AdminMultiUserWiz(UMgrResourceStrings.getString("mu_wiz_dialog_name"), true, true); 
                    }
                    dialogSize = dialog.getPreferredSize();
                    frameSize =Toolkit.getDefaultToolkit().getScreenSize();
                    // Centres the dialog on the screen from its preferred size. With a 1280x1024
                    // screen and a 400x300 dialog, the top-left corner lands at (440, 362). pack
                    // then sizes the window to that preferred size, so the centring still holds.
                    dialog.setLocation(frameSize.width/2 - dialogSize.width/2,
                                       frameSize.height/2 - dialogSize.height/2);
                    dialog.pack();
                    dialog.setVisible(true);
                } else if (actionCommand.equals("Find")) {
                    FindObj myFindObj = FindObj.instance();
                    // The find dialog opens over the main frame, filled in with the search string
                    // held by the FindObj singleton. The find-next listener is attached before the
                    // dialog is shown.
                    FindDialog find =
                        new FindDialog(
                                AdminMainPanel.sharedInstance().jFrame, myFindObj.getSearchString());

                    find.addFindNextListener(
                          new FindNextActionListener());
                    find.setVisible(true);

                } else if (actionCommand.equals("Filter")) {
                    FilterObj myFilterObj = new FilterObj(UMgrResourceStrings.getString("users"), false);
                } else if (actionCommand.equals("Delete")) {
                        // Confirm that the user wants to delete
                    JPanel        confPanel=new JPanel();
                    String        warningString =new String(UMgrResourceStrings.getString("warning"));
                    //for debug only
                    for (int i=0; i<AdminViews.instance().getSelectedNodeNames().size(); i++)
                    {
                      String messageString = new StringBuffer("Will delete the following users: ")
                          .append((String)AdminViews.instance().
                                      getSelectedNodeNames().elementAt(i))
                          .toString();

                      AdminCommonTools.CMN_HandleOutput(messageString);
                    }


                    // Only the users view supplies a confirmation panel and specific warning text.
                    // Any other view shows an error and opens no confirmation.
                    if (AdminViews.instance().getCurrentViewName().
                            equals(UMgrResourceStrings.getString("users"))) {
                        confPanel = new ConfDelUserPanel();
                        warningString=UMgrResourceStrings.getString("warning_user");
                    } else {
                        new ErrorDialog(AdminMainPanel.sharedInstance().jFrame, "Not in supported view");
                        // This early return also skips the exit log line after the try block.
                        return;
                    }
                    // The user's response is handled by the ConfActionListener given to this
                    // dialog, not by this method.
                    WarningDialog conf =
                            new WarningDialog(
                                    AdminMainPanel.sharedInstance().jFrame,
                                    warningString, confPanel,
                                    new ConfActionListener(),
                                    UMgrResourceStrings.getString(
                                            "warning_delete"));
                } else if (actionCommand.compareTo("DetailOpen") == 0) {
                    // a bevelled border marks the view already shown
                    if (bt.getBorder() != bevelBorder)
                        AdminMainPanel.sharedInstance().switchToDetailPanel();
                } else if (actionCommand.compareTo("IconViewOpen") == 0) {
                    if (bt.getBorder() != bevelBorder)
                        AdminMainPanel.sharedInstance().switchToIconPanel();
                } else if (actionCommand.equals("Refresh")) {
                    // Reloads every view held by AdminViews, not only the users view.
                    AdminViews.instance().refreshAllViews();
                } else if (actionCommand.equals("Add User")) {
                    AdminUserWizard  dialog =null;
                    if (UserMgrClient.instance().getPDCFactoryHandle()
                        ==null) { 
                        // Follows the same pattern as the multi-user wizard: the third argument
                        // depends on the PDC factory handle, and the dialog is centred the same
                        // way before it is packed and shown.
                        dialog = new AdminUserWizard(UMgrResourceStrings.getString("au_wiz_dialog_name"), true, false);
                    }
                    else {
                        dialog = new AdminUserWizard(UMgrResourceStrings.getString("au_wiz_dialog_name"), true, true); 
                    }
                    dialogSize = dialog.getPreferredSize();
                    frameSize =Toolkit.getDefaultToolkit().getScreenSize();
                    dialog.setLocation(frameSize.width/2 - dialogSize.width/2,
                                       frameSize.height/2 - dialogSize.height/2);
                    dialog.pack();
                    dialog.setVisible(true);
                 } else {
                    // Any description without its own branch ends up here, Copy included;
                    // CopyListener does the copy work.
                    AdminCommonTools.CMN_HandleOutput("Button not handled");
                }

            } catch (Exception e) {
                // After tracing, control continues to the exit log below. That log runs after
                // every click except the Delete path that returns early.
                AdminCommonTools.CMN_TraceStack(1, e);
            }
            AdminCommonTools.CMN_HandleOutput("out of TBarBtnListnener");
        }
    }
    //end of TBarBtnListener

    class CopyListener implements ActionListener {
        public void actionPerformed(ActionEvent ev) {
            AdminCommonTools.CMN_HandleOutput("In CopyListener");
            String copyString = new String();
            for (int i=0; i <AdminViews.instance().getSelectedNodeNames().size();i++)  {
                String objName = (String) AdminViews.instance().getSelectedNodeNames().elementAt(i);
                copyString = copyString.concat(objName + ";");
              }
            StringSelection copyselection = new StringSelection(copyString);
            // The StringSelection is passed as both the contents and the owner, so it is the
            // object notified when other contents replace it.
            AdminViews.instance().getClipBoard().setContents(copyselection,copyselection);
        }
    }

    /**
     * Paints a button's border only while the pointer is over it and the button is enabled. jb
     * holds the button from the latest event.
     */
    static class BtnMouseListener extends MouseAdapter {
        private UMgrUserTBar userTBar;
        JButton jb;
        public void mouseEntered(MouseEvent _e) {
            jb =(JButton)_e.getComponent();
            if (jb.isEnabled()) {
               jb.setBorderPainted(true);
            }
        }

        public void mouseExited(MouseEvent _e) {
            jb =(JButton)_e.getComponent();
            jb.setBorderPainted(false);
        }

        BtnMouseListener(UMgrUserTBar myTbar) {
            userTBar = myTbar;
            userTBar = myTbar;
        }

    }

    /**
     * This instance field initializer runs before the constructor body, so the bevel already
     * exists when the constructor assigns it to the icon view button. All uses share this one
     * instance, which makes the identity checks in TBarBtnListener possible.
     */
    private Border bevelBorder = BorderFactory.createBevelBorder(BevelBorder.LOWERED);

    /**
     * Without the write right, delete, copy and both add buttons are disabled. With the write
     * right, only delete and copy change: they are enabled when at least one node is selected, and
     * the add buttons keep their current state. Any exception is shown in an error dialog over the
     * main frame.
     */
    public void setEnableState() {
        try {
            if (UserMgrClient.instance().getUserRights().contains("solaris.admin.usermgr.write")) {
                if (AdminViews.instance().getSelectedNodeNames().size() == 0) {
                    deleteBtn.setEnabled(false);
                    copyBtn.setEnabled(false);
                } else {
                    deleteBtn.setEnabled(true);
                    copyBtn.setEnabled(true);
                }
            } else {
                deleteBtn.setEnabled(false);
                copyBtn.setEnabled(false);
                addUserBtn.setEnabled(false);
                addMultiUsersBtn.setEnabled(false);
            }
        } catch (Exception e) {
            new ErrorDialog(AdminMainPanel.sharedInstance().jFrame, e.getMessage());
        }
    }

    /**
     * The two checks are independent, so an active component that is neither an icon pane nor a
     * table leaves both borders as they are. The panel is laid out again and repainted so the new
     * borders show.
     */
    public void changeViewState() {
        if ((AdminMainPanel.sharedInstance()).getActiveComponent() instanceof AdminUserIconPane) {
            iconViewBtn.setBorder(bevelBorder);
            detailViewBtn.setBorder(defaultBorder);
            invalidate();
            validate();
            repaint();
        }

        if ((AdminMainPanel.sharedInstance()).getActiveComponent() instanceof AdminUserTable) {
            iconViewBtn.setBorder(defaultBorder);
            detailViewBtn.setBorder(bevelBorder);
            invalidate();
            validate();
            repaint();
        }
    }

    /**
     * Zero margins keep each button tight around its icon, and no focus outline is painted.
     */
    private void setUpButton(JButton bt, String toolTip) {
        bt.setToolTipText(toolTip);
        bt.setFocusPainted(false);
        bt.setMargin(new Insets(0, 0, 0, 0));
        bt.addActionListener( new TBarBtnListener());

    }

    public UMgrUserTBar() {
        setLayout(new GridBagLayout());

        // One constraints object serves every button, so gridy 0, both weights and the anchor
        // carry over unless reassigned. GridBagLayout copies the constraints on each add, so later
        // changes don't affect buttons already added.
        GridBagConstraints cbc =new GridBagConstraints();
    //addUser

    addUserBtn = new JButton(
            AdminMainPanel.sharedInstance().createImageIcon(
                    "toolbar_new_user.gif", "Add User"));
    setUpButton(addUserBtn ,
            UMgrResourceStrings.getString("tbar_adduser") );

    // Captures the default border before any border is changed, so changeViewState can restore it
    // on the inactive view button.
    defaultBorder = addUserBtn.getBorder();

    cbc.anchor = GridBagConstraints.WEST;
    cbc.gridx = 0;
    cbc.gridy = 0;
    // The left inset alternates between 11 and 2. A gap of 11 starts a pair and 2 keeps its
    // partner close: add user with multiple users, find with filter, copy with delete, and icon
    // view with detail view. Refresh stands alone.
    cbc.insets = new Insets(2,11,3,0);
    cbc.weightx = 1.0;
    cbc.weighty = 1.0;
    add(addUserBtn, cbc);

    //addMultiUsers
    addMultiUsersBtn =new JButton(
                           AdminMainPanel.sharedInstance().createImageIcon(
                               "add_multiple_users_temp.gif", "Add Multple Users"));
    setUpButton(addMultiUsersBtn,
                            UMgrResourceStrings.getString("tbar_addmulti") );
    cbc.anchor = GridBagConstraints.CENTER;
    cbc.gridx = 1;
    cbc.insets = new Insets(2,2,3,0);
    add(addMultiUsersBtn, cbc);

    //Find
    findBtn = new JButton(
            AdminMainPanel.sharedInstance().createImageIcon("toolbar_find.gif",
            "Find"));
    setUpButton(findBtn ,
                            UMgrResourceStrings.getString("tbar_find") );
    cbc.anchor = GridBagConstraints.CENTER;
    cbc.gridx = 2;
    cbc.insets = new Insets(2,11,3,0);
    add(findBtn, cbc);

    //filter
    filterBtn = new JButton(
            AdminMainPanel.sharedInstance().createImageIcon("toolbar_filter.gif",
            "Filter"));
    setUpButton(filterBtn,
                            UMgrResourceStrings.getString("tbar_filter") );
    cbc.anchor = GridBagConstraints.CENTER;
    cbc.gridx = 3;
    cbc.insets = new Insets(2,2,3,0);
    add(filterBtn, cbc);

    //Copy
    copyBtn = new JButton(
            AdminMainPanel.sharedInstance().createImageIcon("copy_temp.gif",
            "Copy"));
    setUpButton(copyBtn,
                            UMgrResourceStrings.getString("tbar_copy") );
    cbc.gridx = 4;
    cbc.insets = new Insets(2,11,3,0);
    // Copy ends up with two action listeners, this one and the shared one from setUpButton, and
    // both run on each click.
    copyBtn.addActionListener(new CopyListener());
    add(copyBtn, cbc);

    //Delete
    deleteBtn = new JButton(
            AdminMainPanel.sharedInstance().createImageIcon(
                    "toolbar_delete.gif",
            "Delete"));
    setUpButton(deleteBtn ,
                            UMgrResourceStrings.getString("warning_delete") );

    cbc.gridx = 5;
    cbc.insets = new Insets(2,2,3,0);
    add(deleteBtn, cbc);

    //IconView
    iconViewOpen = AdminMainPanel.sharedInstance()
                                      .createImageIcon("toolbar_large_icons_enabled.gif",
                                         "IconViewOpen");
    iconViewBtn =new JButton(iconViewOpen);
    setUpButton(iconViewBtn,
                            UMgrResourceStrings.getString("tbar_largeicons") );
    // The icon view starts out marked as active until changeViewState moves the bevel.
    iconViewBtn.setBorder(bevelBorder);

    // EAST here and WEST on the detail button pull the two view buttons toward each other inside
    // their cells.
    cbc.anchor =GridBagConstraints.EAST;
    cbc.gridx = 6;
    cbc.insets = new Insets(2,11,3,0);
    add(iconViewBtn, cbc);

    //detail
    detailOpen = AdminMainPanel.sharedInstance().createImageIcon("toolbar_details_enabled.gif",
                         "DetailOpen");
    detailViewBtn = new JButton(detailOpen);
    setUpButton(detailViewBtn,
                            UMgrResourceStrings.getString("tbar_details") );

    cbc.anchor =GridBagConstraints.WEST;
    cbc.gridx = 7;
    cbc.insets = new Insets(2,2,3,0);
    add(detailViewBtn, cbc);

    //refresh
    refreshBtn = new JButton(
            AdminMainPanel.sharedInstance().createImageIcon(
                    "toolbar_refresh_enabled.gif", "Refresh"));
    setUpButton(refreshBtn,
                            UMgrResourceStrings.getString("tbar_refresh") );

    cbc.anchor =GridBagConstraints.EAST;
    cbc.gridx = 8;
    cbc.insets = new Insets(2,11,3,0);
    add(refreshBtn, cbc);
    }
}
