/*
 * Shows a row of image buttons for group management, laid out left to right with a GridBagLayout.
 * One listener type, TBarBtnListener, handles most clicks; it picks an action by the description
 * string of the clicked button's icon and then opens the add-group, find or delete dialogs,
 * switches views or refreshes all views. The paste button also has PasteListener, which reads a
 * semicolon-separated list of user names from the clipboard and adds them to the selected group.
 * setEnableState ties the delete and paste buttons to the write right and the current selection,
 * and changeViewState gives the button of the active view a lowered bevel border. Both methods use
 * the button fields that the constructor fills, so the constructor must run first.
 */
package com.sun.admin.usermgr.client;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.FindDialog;
import com.sun.admin.cis.common.WarningDialog;
import com.sun.admin.usermgr.common.GroupObj;
import com.sun.admin.usermgr.common.UMgrResourceStrings;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class UMgrGroupTBar extends JPanel implements IEnableState, IChangeView {

    /**
     * The icon descriptions are set by the createImageIcon calls in the constructor, so a
     * description changed there must also change in the matching literal here, or the click falls
     * through to "Button not handled". Every exception, including a ClassCastException when the
     * source's icon is not an ImageIcon, is caught and traced at level 1.
     */
    class TBarBtnListener implements ActionListener {

        public void actionPerformed(ActionEvent evnt) {
            try {
                JButton btn = (JButton)evnt.getSource();
                String text = ((ImageIcon)btn.getIcon()).getDescription();

                if (text.compareTo("Add Group") == 0) {

                    JFrame myframe = AdminMainPanel.sharedInstance().jFrame;
                    // Each click builds a new add-group dialog and stores it in
                    // adminAddGroupDialog, replacing the previous reference.
                    adminAddGroupDialog = new AdminAddGroupDialog(myframe);
                    adminAddGroupDialog.setVisible(true);

                } else if ((text.compareTo("Find")) == 0) {

                      // The find dialog opens with the search string held by the FindObj
                      // singleton, so the last search carries over from one click to the next.
                      FindObj  findObj = FindObj.instance();
                      FindDialog findDialog = new
                          FindDialog(AdminMainPanel.sharedInstance().jFrame, findObj.getSearchString());

                      findDialog.addFindNextListener(new FindNextActionListener());
                      findDialog.setVisible(true);

                } else if (text.equals("Filter")) {

                    FilterObj filterObj = new FilterObj(
                        UMgrResourceStrings.getString("groups"), false );

                } else if (text.compareTo("Delete") == 0) {

                    // These values are only starting values: the groups branch replaces both, and
                    // every other view returns before either is read.
                    JPanel confirmation = new JPanel();
                    String title = new String(UMgrResourceStrings.getString("warning"));

                    // Only the groups view gets the group confirmation panel and title; any other
                    // view shows an error and opens no confirmation.
                    if ( AdminViews.instance().
                       getCurrentViewName().
                       equals( UMgrResourceStrings.getString("groups") ) ) {

                        confirmation = new ConfDelGroupPanel();
                        title = UMgrResourceStrings.getString("warning_group");

                    } else {
                        new ErrorDialog(AdminMainPanel.sharedInstance().jFrame,
                                        "Not in supported view");
                        return;
                    }

                    // ConfActionListener decides what happens when the user confirms; this call
                    // only shows the dialog with the group panel and the localized delete label.
                    new WarningDialog(AdminMainPanel.sharedInstance().jFrame,
                                      title, confirmation, new ConfActionListener(),
                                      UMgrResourceStrings.getString("warning_delete"));

                } else if (text.compareTo("DetailOpen") == 0) {
                    // A lowered bevel marks the view already showing (see changeViewState), so a
                    // click on the active view's button does nothing. The reference comparison
                    // works because every border set to bevelBorder is this same instance.
                    if (btn.getBorder() != bevelBorder)
                        AdminMainPanel.sharedInstance().switchToDetailPanel();
                } else if (text.compareTo("IconViewOpen") == 0) {
                    if (btn.getBorder() != bevelBorder)
                        AdminMainPanel.sharedInstance().switchToIconPanel();
                } else if (text.compareTo("Refresh") == 0) {
                    //Refresh all views
                    AdminViews.instance().refreshAllViews();
                } else {
                    // The Paste button also ends here, since its icon description "Paste" matches
                    // no branch; its real work happens in PasteListener.
                    AdminCommonTools.
                        CMN_HandleOutput("Button not handled");
                }
            } catch (Exception e) {
                AdminCommonTools.CMN_TraceStack(1, e);
            }
        }
    }



    /**
     * Adds users to the group selected last. It takes the last selected node name, looks up its
     * GroupObj, reads the clipboard as text, splits it on semicolons and passes the array to
     * UserMgrClient.addUsersToGroup. It returns without a message when no group matches the name,
     * and does nothing when the clipboard is empty or holds no string data.
     */
    class PasteListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
             // Paste button used for adding the users held in
             // the clipboard to the selected group

           String str = "";

           // lastElement throws NoSuchElementException when nothing is selected; setEnableState
           // disables this button in that case.
           str = (String)AdminViews.instance().
                            getSelectedNodeNames().lastElement();

           if (str.equals(null)) {
               //user hasn't highlighted a valid group
               return;
           }

           // First the GroupObj of the selected group is looked up
           GroupObj g = null;
           g = AdminViews.instance().getGroupObjFromName(str);

           if (g == null) {
               return;
           }

           // Next get the string of users that are held in
           // the clipboard and parse them out

           Transferable clipCon = null;
           clipCon = AdminViews.instance().getClipBoard().getContents(this);
           String clipboardString = null;

           // Both conditions are needed: a null Transferable skips the flavor check, and a
           // clipboard holding non-text content is ignored.
           if((clipCon != null) &&
              (clipCon.isDataFlavorSupported(DataFlavor.stringFlavor))) {

              try {
                   clipboardString = (String)clipCon.getTransferData(DataFlavor.stringFlavor);

              } catch(Exception ex) {
                  AdminCommonTools.CMN_TraceStack(1, ex);
                  // On a failed read, the trace is logged, the message is shown, and the method
                  // returns before any user is added.
                  new ErrorDialog(AdminMainPanel.sharedInstance().jFrame, ex.getMessage());
                  return;
              }

              // now for the parser
              StringTokenizer tokenizer = null;
              String token = null;
              // Only ';' is a delimiter, and StringTokenizer skips empty pieces. So "u1;u2;;u3"
              // gives n = 3 and the slots u1, u2, u3, and a name with spaces stays whole.
              tokenizer = new StringTokenizer(clipboardString, ";");

              int n = tokenizer.countTokens();
              String tokenValue[] = new String[n];
              int i;


              // n was counted before any token was taken, so hasMoreTokens holds on every pass and
              // pass i reads token i.
              for (i=0; i<n; i++) {
                   if (tokenizer.hasMoreTokens()) {
                        token = tokenizer.nextToken();
                       if( token != "" ) {
                          AdminCommonTools.CMN_HandleOutput("Token = " + token);
                          AdminCommonTools.CMN_HandleOutput("Token count = " + i);
                          tokenValue[i] = token;
                       }
                   }
              }

              // Once we have an array of strings which map to the user names
              // we want to paste into the group selected, we need to
              // add them to the group
              UserMgrClient.instance().addUsersToGroup(g, tokenValue);

              //code for debugging only
              for(int x=0; x<tokenValue.length; x++) {
                  // This loop only writes the final array to the output log.
                  AdminCommonTools.CMN_HandleOutput("Array value " + x + "=" + tokenValue[x]);
              }
          }
      }
    }


    /**
     * Shows a button's border while the pointer is over it, and only if the button is enabled. On
     * exit it always hides the border, whether the button is enabled or not.
     */
    static class BtnMouseListener extends MouseAdapter {

        private UMgrGroupTBar owner = null;
        JButton jb;

        public void mouseEntered(MouseEvent evnt) {
            jb = (JButton)evnt.getComponent();
            if ( jb.isEnabled() ) {
                jb.setBorderPainted(true);
            }
        }

        public void mouseExited(MouseEvent evnt) {
           jb = (JButton)evnt.getComponent();
           jb.setBorderPainted(false);
        }

        BtnMouseListener(UMgrGroupTBar owner) {
            super();

            this.owner = owner;
        }
    }


    /**
     * Only delete and paste follow the selection. While the user holds the write right, add-group
     * is left as it is; without the right, all three are disabled. Any exception, for example
     * while fetching the rights, is shown in an error dialog.
     */
    public void setEnableState() {
        try {

            // The right is matched as an exact string by contains on the collection that
            // getUserRights returns.
            if (UserMgrClient.instance().
                  getUserRights().
                     contains("solaris.admin.usermgr.write")) {

                if (AdminViews.instance().getSelectedNodeNames().size() == 0) {
                    deleteBtn.setEnabled(false);
                    pasteBtn.setEnabled(false);
                } else {
                    deleteBtn.setEnabled(true);
                    pasteBtn.setEnabled(true);
                }
            }
            else {
                deleteBtn.setEnabled(false);
                pasteBtn.setEnabled(false);
                addGroupBtn.setEnabled(false);

            }

        } catch (Exception e) {
            new ErrorDialog(AdminMainPanel.sharedInstance().jFrame, e.getMessage());
        }
    }

    /**
    * Implementation of IChangeView Interface.
    */
    public void changeViewState() {
        // The two checks are independent; if the active component is neither an icon pane nor a
        // table, both borders stay as they are. invalidate, validate and repaint make the border
        // change lay out and redraw at once.
        if (AdminMainPanel.sharedInstance().getActiveComponent() instanceof AdminUserIconPane) {
            iconViewBtn.setBorder(bevelBorder);
            detailViewBtn.setBorder(defaultBorder);
            invalidate();
            validate();
            repaint();
        }

        if (AdminMainPanel.sharedInstance().getActiveComponent() instanceof AdminUserTable) {
            iconViewBtn.setBorder(defaultBorder);
            detailViewBtn.setBorder(bevelBorder);
            invalidate();
            validate();
            repaint();
        }
    }

    /**
     * Zero margins keep each button tight around its icon. Every button set up here gets its own
     * TBarBtnListener.
     */
    private void setUpButton(JButton btn, String tip) {
        btn.setToolTipText(tip);
        btn.setFocusPainted(false);
        btn.setMargin( new Insets(0,0,0,0) );
        btn.addActionListener(new TBarBtnListener());
    }

    private JButton deleteBtn;
    private JButton refreshBtn;
    private JButton findBtn;
    private JButton filterBtn;
    private JButton addGroupBtn;
    private JButton iconViewBtn;
    private JButton detailViewBtn;
    private JButton pasteBtn;
    private ImageIcon detailOpen;
    private ImageIcon detailClose;
    private ImageIcon iconViewOpen;
    private ImageIcon iconViewClose;
    /**
     * One shared instance. actionPerformed compares borders against it by identity, so the view
     * buttons must be given exactly this object.
     */
    private Border bevelBorder = BorderFactory.createBevelBorder(BevelBorder.LOWERED);
    /**
     * Taken from the add-group button's normal border in the constructor; used to give the
     * inactive view button back its plain look.
     */
    private Border defaultBorder;
    /**
     * Holds the most recently opened add-group dialog; null until the first click.
     */
    AdminAddGroupDialog adminAddGroupDialog;

    /**
     * Places eight buttons in row 0, columns 0 to 7, reusing one GridBagConstraints. Any property
     * set for one button carries over to later buttons unless set again. The weights of 1.0 are
     * set once and so apply to every cell, which spreads spare space evenly.
     */
    public UMgrGroupTBar() {

        setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        // Add group
        addGroupBtn = new JButton(AdminMainPanel.sharedInstance().
                                  createImageIcon("add_group_icon_temp.gif", "Add Group"));
        setUpButton(addGroupBtn, UMgrResourceStrings.getString("tbar_addgroup") );
        // Must run before any button gets bevelBorder, so that it captures the ordinary button
        // border.
        defaultBorder = addGroupBtn.getBorder();
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridx = 0; gbc.gridy = 0;
        gbc.insets = new Insets(2,11,3,0);
        gbc.weightx = 1.0; gbc.weighty = 1.0;
        add(addGroupBtn, gbc);

        // Find
        findBtn = new JButton(AdminMainPanel.sharedInstance().
                              createImageIcon("toolbar_find.gif", "Find"));
        setUpButton(findBtn, UMgrResourceStrings.getString("tbar_find") );
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.gridx = 1;
        gbc.insets = new Insets(2, 11, 3, 0);
        add(findBtn, gbc);

        // Filter
        filterBtn = new JButton(AdminMainPanel.sharedInstance().
                                createImageIcon("toolbar_filter.gif", "Filter"));
        setUpButton(filterBtn, UMgrResourceStrings.getString("tbar_filter"));
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.gridx = 2;
        gbc.insets = new Insets(2, 2, 3, 0);
        add(filterBtn, gbc);

        // Paste button for  adding users to groups via clipboard...
        pasteBtn = new JButton(AdminMainPanel.sharedInstance().
                               createImageIcon("paste_temp.gif", "Paste"));
        setUpButton(pasteBtn, UMgrResourceStrings.getString("tbar_grouppaste"));
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.gridx = 3;
        // The paste button is added with the insets left from the filter button, (2,2,3,0). The
        // insets assigned on the next line are replaced before the delete button is added.
        add(pasteBtn, gbc);
        gbc.insets = new Insets(2, 11, 3, 0);
        // The paste button now has two listeners: the dispatcher from setUpButton, which only logs
        // for "Paste", and this one, which adds the users.
        pasteBtn.addActionListener(new PasteListener());

        // Delete
        deleteBtn = new JButton(AdminMainPanel.sharedInstance().
                                createImageIcon("toolbar_delete.gif", "Delete"));
        setUpButton(deleteBtn, UMgrResourceStrings.getString("warning_delete"));
        gbc.gridx = 4;
        gbc.insets = new Insets(2, 2, 3, 0);
        add(deleteBtn, gbc);

        // IconView button
        iconViewOpen = AdminMainPanel.sharedInstance().
                                 createImageIcon("toolbar_large_icons_enabled.gif",
                                                 "IconViewOpen");
        iconViewBtn = new JButton(iconViewOpen);
        setUpButton(iconViewBtn, UMgrResourceStrings.getString("tbar_largeicons"));
        // The icon view starts out marked as the active view.
        iconViewBtn.setBorder(bevelBorder);
        // The east anchor here and the west anchor in the next column pull the two view buttons
        // toward each other.
        gbc.anchor = GridBagConstraints.EAST;
        gbc.gridx = 5;
        gbc.insets = new Insets(2, 11, 3, 0);
        add(iconViewBtn, gbc);

        // DetailView button
        detailOpen = AdminMainPanel.sharedInstance().
                             createImageIcon("toolbar_details_enabled.gif",
                                             "DetailOpen");
        detailViewBtn = new JButton(detailOpen);
        setUpButton(detailViewBtn, UMgrResourceStrings.getString("tbar_details"));
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridx = 6;
        gbc.insets = new Insets(2, 2, 3, 0);
        add(detailViewBtn, gbc);

        // Refresh
        refreshBtn = new JButton(AdminMainPanel.sharedInstance().
                                 createImageIcon("toolbar_refresh_enabled.gif", "Refresh"));
        setUpButton(refreshBtn, UMgrResourceStrings.getString("tbar_refresh") );
        gbc.anchor = GridBagConstraints.EAST;
        gbc.gridx = 7;
        gbc.insets = new Insets(2, 11, 3, 0);
        add(refreshBtn, gbc);
    }
}
