/*
 * Hosts the menu bar and toolbar for the current view in one GridBagLayout row, followed by a
 * status label or a filler panel. The panel observes the AdminViews observable. A changeView
 * notification builds the root, users, groups or email menu bar and toolbar on first use, keeps
 * them for reuse, and places them through loadMTB. A changeSelection notification only re-applies
 * the enable state. loadMTB records the pair as activeMenu and activeTBar, which setEnableState
 * reads, so a view must be loaded before setEnableState runs.
 */
package com.sun.admin.usermgr.client;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.IObserver;
import com.sun.admin.usermgr.common.SGConstants;
import com.sun.admin.usermgr.common.UMgrResourceStrings;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;

public class UserMgrMTB extends JPanel implements IObserver, IEnableState {
    /**
     * Each view's menu bar and toolbar are created on first use and then kept, so switching back
     * to a view reuses the same instances and their state.
     */
    public UMgrRootTBar rootTBar;
    public UMgrUserTBar userTBar;
    public UMgrGroupTBar groupTBar;
    public UMgrEmailTBar emailTBar;
    public UMgrRootMenuBar rootMenuBar;
    public UMgrUserMenuBar userMenuBar;
    public UMgrGroupMenuBar groupMenuBar;
    public UMgrEmailMenuBar emailMenuBar;
    /**
     * loadMTB sets this pair. Both are cast to IEnableState and IChangeView, so every menu bar and
     * toolbar loaded here must implement both interfaces.
     */
    JMenuBar activeMenu;
    JPanel activeTBar;
    JPanel invisiblePanel;
    /**
     * These labels are created once in the constructor and reused across views. loadMTB picks one
     * of them, through dummyLabel, for the right-hand cell.
     */
    private JLabel filterLabel;
    private JLabel noDataLabel;
    private JLabel dummyLabel;

    /**
     * Only logs clicks on the panel.
     */
    static class PanelMouseListener extends MouseAdapter {
        private UserMgrMTB mtb;
        public void mouseClicked(MouseEvent _e) {
            AdminCommonTools.CMN_HandleOutput("In UserMgrMTB mouse clicked");
        }

        PanelMouseListener(UserMgrMTB myMtb) {
            mtb = myMtb;
            mtb = myMtb;
        }
    }


    public void update(
            Object whichComponent,
            Object changeCode) {
            AdminCommonTools.CMN_HandleOutput("In UserMgrMTB");
            AdminCommonTools.CMN_HandleOutput("update method called by observerable");
            // Change codes that are not Strings are ignored. Codes are compared without regard to
            // letter case.
            if (changeCode instanceof String) {
                String newStr = (String)changeCode;
                AdminCommonTools.CMN_HandleOutput("Change code = " + newStr);
                if (newStr.equalsIgnoreCase("changeView")) {
                    if (whichComponent instanceof IViews) {
                        String node = ((IViews)whichComponent).getCurrentViewName();
                        // A view name that matches none of the four branches leaves the current
                        // menu bar and toolbar in place.
                        if (node.equals(UMgrResourceStrings.getString("rootname"))) {
                                 if (rootTBar == null) {
                                        rootTBar = new UMgrRootTBar();
                                 }
                                 if (rootMenuBar == null) {
                                        rootMenuBar = new UMgrRootMenuBar();
                                }
                                loadMTB(
                                     rootMenuBar,
                                      rootTBar);
                                // setEnableState runs after loadMTB because it reads the active
                                // pair that loadMTB has just set.
                                setEnableState();
                                return;
                         } else if(node.equals(UMgrResourceStrings.getString("users"))) {
                                 if (userTBar == null) {
                                        userTBar = new UMgrUserTBar();
                                 }
                                 if (userMenuBar == null) {
                                         userMenuBar = new UMgrUserMenuBar();
                                 }

                                loadMTB(
                                      userMenuBar,
                                       userTBar);
                                setEnableState();
                                return;

                         } else if (node.equals(UMgrResourceStrings.getString("groups"))) {
                                 if (groupTBar == null) {
                                     groupTBar = new UMgrGroupTBar();
                                 }

                                 if (groupMenuBar == null) {
                                        groupMenuBar = new UMgrGroupMenuBar();
                                 }
                                loadMTB(
                                       groupMenuBar,
                                        groupTBar);
                                setEnableState();
                               return;
                         } else if (node.equals(UMgrResourceStrings.getString("email"))) {
                                 if (emailTBar == null) {
                                         emailTBar = new UMgrEmailTBar();
                                 }
                            if (emailMenuBar == null) {
                                    emailMenuBar = new UMgrEmailMenuBar();
                            }
                            loadMTB(
                                    emailMenuBar,
                                    emailTBar);
                            setEnableState();
                             return;
                       }
                   }
             }else if (newStr.equalsIgnoreCase("changeSelection")) {
                    AdminCommonTools.CMN_HandleOutput("In Change Selection");
                    // A selection change rebuilds nothing. It only lets the active menu bar and
                    // toolbar re-enable their items.
                    if (whichComponent instanceof IViews) {
                        setEnableState();
                    }
             }
            }
    }

    /**
     * activeMenu and activeTBar are null until the first loadMTB.
     */
    public void setEnableState() {
        ((IEnableState)activeMenu).setEnableState();
        ((IEnableState)activeTBar).setEnableState();
    }


    /**
     * Synchronized so that two loads can't interleave their removal and re-adding of this panel's
     * children.
     */
    private synchronized void loadMTB(JMenuBar menuBar, JPanel thisTBar) {
        // After an earlier load, this clears the previous menu bar, toolbar and right-hand
        // component before the new ones are placed.
        if (getComponentCount() > 1) {
            removeAll();
        }
        dummyLabel = null;
        String node = AdminViews.instance().getCurrentViewName();

        ((IChangeView)menuBar).changeViewState();
        ((IChangeView)thisTBar).changeViewState();

        // In each of these views the no-data check runs after the filter check, so the no-data
        // label wins when both are enabled. The root view never gets a label.
        if (node.equals(UMgrResourceStrings.getString("users"))) {
            if (AdminViews.instance().isUserFilterEnabled()) {
                dummyLabel = filterLabel;
            }

            if (AdminViews.instance().isShowNoUserDataEnabled()) {
                dummyLabel = noDataLabel;
            }
        }

        if (node.equals(UMgrResourceStrings.getString("groups"))) {
            if (AdminViews.instance().isGroupFilterEnabled()) {
                dummyLabel = filterLabel;
            }

            if (AdminViews.instance().isShowNoGroupDataEnabled()) {
                dummyLabel = noDataLabel;
            }
        }

        if (node.equals(UMgrResourceStrings.getString("email"))) {
            if (AdminViews.instance().isEmailFilterEnabled()) {
                dummyLabel = filterLabel;
            }

            if (AdminViews.instance().isShowNoEmailDataEnabled()) {
                dummyLabel = noDataLabel;
            }
        }

        activeMenu = menuBar;
        activeTBar = thisTBar;
        activeMenu.setBorderPainted(false);
        // Pinning the minimum size to the preferred size keeps GridBagLayout from shrinking the
        // component when the frame is narrow.
        activeMenu.setMinimumSize(activeMenu.getPreferredSize());
        // The menu bar, toolbar and right-hand component go to positions 0, 1 and 2 of one row.
        // The menu bar has zero horizontal weight, so extra width is shared between the toolbar
        // and the right-hand cell.
        Constraints.constrain(this, activeMenu, 0, 0, 1, 1,
                              GridBagConstraints.HORIZONTAL,
                              GridBagConstraints.WEST,
                              0.0, 0.0,
                              0, 10, 0, 0);
        activeTBar.setMinimumSize(activeTBar.getPreferredSize());
        Constraints.constrain(this, activeTBar, 1, 0, 1, 1,
                              GridBagConstraints.NONE,
                              GridBagConstraints.WEST,
                              1.0, 0.0,
                              0, 0, 0, 0);

    // status label on the right, or an empty filler panel
    if (dummyLabel != null) {
            Constraints.constrain(this, dummyLabel, 2, 0, 1, 1,
                                  GridBagConstraints.NONE,
                                  GridBagConstraints.EAST,
                                  1.0, 0.0,
                                  0, 0, 0, 10);
        } else {
            // A new empty panel fills the right-hand cell on every load where no label applies.
            invisiblePanel = new JPanel();
            Constraints.constrain(this, invisiblePanel, 2, 0, 1, 1,
                                  GridBagConstraints.HORIZONTAL,
                                  GridBagConstraints.WEST,
                                  1.0, 0.0,
                                  0, 0, 0, 0);
        }

        // The whole frame is laid out again and repainted because the swapped components can
        // change the space this panel needs.
        AdminMainPanel.sharedInstance()
                      .clientComm
                      .getFrame()
                      .invalidate();
        AdminMainPanel.sharedInstance()
                      .clientComm
                      .getFrame()
                      .validate();
        AdminMainPanel.sharedInstance()
                      .clientComm
                      .getFrame()
                      .repaint();
    }

    public UserMgrMTB() {
        setLayout(new GridBagLayout());
        addMouseListener(new PanelMouseListener(this));
        // Registers for view and selection notifications before the labels are created.
        AdminViews.instance().myObservableComp.addIObserver(this);

        filterLabel = new JLabel(UMgrResourceStrings.getString("filterString"));
        filterLabel.setForeground(SGConstants.getFilterColor());
        noDataLabel = new JLabel(UMgrResourceStrings.getString("noDataString"));
        noDataLabel.setForeground(SGConstants.getFilterColor());
    }
}
