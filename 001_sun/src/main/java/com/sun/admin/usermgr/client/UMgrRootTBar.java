/*
 * Shows a two-button toolbar that switches the main panel between the icon view and the detail
 * view. The shared button listener picks the action by the description string of the clicked
 * button's icon. changeViewState gives the button of the active view a lowered bevel border and
 * gives the other button its default border.
 */
package com.sun.admin.usermgr.client;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.usermgr.common.UMgrResourceStrings;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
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

public class UMgrRootTBar extends JPanel implements IEnableState, IChangeView
{
    /**
     * There is no border check here, so a click on the active view's button calls the switch
     * method again.
     */
    class TBarBtnListener implements ActionListener {
        public void actionPerformed(ActionEvent evnt) {
            try {
                JButton btn = (JButton)evnt.getSource();
                // The description is the second argument given to createImageIcon in the
                // constructor: "IconViewOpen" or "DetailOpen".
                String iconTxt = ((ImageIcon)btn.getIcon()).getDescription();
                AdminCommonTools.
                    CMN_HandleOutput("AdminToolBar:TbarBtnListnener, iconTxt= " + iconTxt);

                if (iconTxt.equals("DetailOpen")) {
                    AdminMainPanel.sharedInstance().switchToDetailPanel();

                } else if (iconTxt.equals("IconViewOpen")) {

                    AdminMainPanel.sharedInstance().switchToIconPanel();

                } else {
                    AdminCommonTools.
                        CMN_HandleOutput("Button not handled");
                }
            } catch (Exception e) {
                AdminCommonTools.CMN_TraceStack(1,e);
            }
        }
    }



    /**
     * Shows a button's border only while the pointer is over it and the button is enabled; on exit
     * it always hides the border.
     */
    static class BtnMouseListener extends MouseAdapter {

        private UMgrRootTBar owner = null;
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

        BtnMouseListener(UMgrRootTBar owner) {
            super();

            this.owner = owner;
        }
    }


    public void setEnableState() {
         if (AdminViews.instance().getSelectedNodeNames().size() == 0) {

         }
         else {

         }
    }

    /**
    * Implementation of IChangeView Interface.
    */
    public void changeViewState() {
        // The two checks are independent; a component of neither type leaves both borders
        // unchanged. invalidate, validate and repaint apply the border change to the layout and
        // the screen.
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
     * Zero margins keep each button tight around its icon; each button gets its own
     * TBarBtnListener.
     */
    private void setUpButton(JButton btn, String tip) {
        btn.setToolTipText(tip);
        btn.setFocusPainted(false);
        btn.setMargin( new Insets(0,0,0,0) );
        btn.addActionListener(new TBarBtnListener());
    }

    private JButton refreshBtn;
    private JButton iconViewBtn;
    private JButton detailViewBtn;
    private ImageIcon detailOpen;
    private ImageIcon detailClose;
    private ImageIcon iconViewOpen;
    private ImageIcon iconViewClose;
    /**
     * One shared lowered-bevel instance, given to whichever view button is active.
     */
    private Border bevelBorder = BorderFactory.createBevelBorder(BevelBorder.LOWERED);
    private Border defaultBorder;


    /**
     * Both buttons sit in row 0, in columns 0 and 1. Neither gets the bevel here, so both keep
     * their default border until changeViewState runs.
     */
    public UMgrRootTBar() {

        setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        // IconView button
        iconViewOpen = AdminMainPanel.sharedInstance().
                                 createImageIcon("toolbar_large_icons_enabled.gif",
                                                 "IconViewOpen");
        iconViewBtn = new JButton(iconViewOpen);
        setUpButton(iconViewBtn, UMgrResourceStrings.getString("tbar_largeicons"));
        // Captured while the icon button still has its normal border; changeViewState uses it to
        // give the inactive button its plain look.
        defaultBorder = iconViewBtn.getBorder();
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridx = 0; gbc.gridy = 0;
        gbc.insets = new Insets(2,11,3,0);
        gbc.weightx = 1.0; gbc.weighty = 1.0;
        add(iconViewBtn, gbc);

        // DetailView button
        detailOpen = AdminMainPanel.sharedInstance().
                             createImageIcon("toolbar_details_enabled.gif",
                                             "DetailOpen");
        detailViewBtn = new JButton(detailOpen);
        setUpButton(detailViewBtn,UMgrResourceStrings.getString("tbar_details"));
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridx = 1;
        gbc.insets = new Insets(2,2,3,0);
        add(detailViewBtn, gbc);
     }

 }
