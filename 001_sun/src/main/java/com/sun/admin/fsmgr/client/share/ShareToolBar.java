package com.sun.admin.fsmgr.client.share;

import com.sun.admin.cis.common.Constraints;
import com.sun.admin.fsmgr.client.FsMgr;
import com.sun.admin.fsmgr.client.FsMgrClient;
import com.sun.admin.fsmgr.client.FsMgrResourceStrings;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * ToolBar for the Share Manager.
 *
 */
public class ShareToolBar extends JPanel {

    private ToolBarButton tbNewShare;
    private ToolBarButton tbShareNow;
    private ToolBarButton tbShareBoot;
    private ToolBarButton tbUnShareNow;
    private ToolBarButton tbUnShareBoot;
    private ToolBarButton tbProperties;

    /* Toolbar button showing an icon, or text if no icon is available. */
    static class ToolBarButton extends JButton {
        /**
         * Toolbar buttons. Each is arranged under its resource key prefix, for example
         * "TBShareNow", which looks up "TBShareNowEnabledGif" and "TBShareNowTooltip".
         */
        private ShareToolBar toolBar;
        private ImageIcon enabledIcon;
        private Border defaultBorder;

        public ToolBarButton(ShareToolBar toolBar, String resource) {
            // With no action given, the command is "undefined".
            this(toolBar, resource, "undefined");
        }

        public ToolBarButton(ShareToolBar toolBar, String resource, String action) {
            this.toolBar = toolBar;

            this.toolBar = toolBar;

            /* store off icons */
            enabledIcon = FsMgr.getFsMgr().loadImageIcon(
                FsMgrResourceStrings.getString(resource + "EnabledGif"),
                resource);

            /* set up the button attributes */
            if ((enabledIcon.getIconHeight()) == -1) {
                // ImageIcon reports a height of -1 when its image could not be loaded. In that
                // case the button shows the text from the resource key instead of an icon.
                setText(FsMgrResourceStrings.getString(resource));
            } else
                setIcon(enabledIcon);

            setBorderPainted(true);
            defaultBorder = getBorder();

            setFocusPainted(false);
            // This command string is what the shared ShareActionsListener receives, for example
            // "ShareNow" or "UnshareBoot".
            setActionCommand(action);

            setToolTipText(FsMgrResourceStrings.getString(
                resource + "Tooltip"));
            setMargin(new Insets(0, 0, 0, 0));
            addActionListener( new ShareActionsListener());
        }

    } /* end ToolBarButton */

    /**
     * Construct the tool bar.
     */
    public ShareToolBar() {
        // The buttons go left to right in row 0 (gridx RELATIVE): New and Properties, then Share
        // Now and Share Boot, then Unshare Now and Unshare Boot, then Refresh. A fixed 9-pixel
        // filler separates each group.
        int vertSpacing = 2;
        int horizSpacing = 9;
        setLayout(new GridBagLayout());

        Constraints.constrain(this, tbNewShare = new ToolBarButton(this,
                                                                   "TBNewShare",
                                                                   "NewShare"),
                         GridBagConstraints.RELATIVE, 0, 1, 1,
                         vertSpacing, 5, 3, 0);

        Constraints.constrain(this, tbProperties = new ToolBarButton(this,
                                                                   "TBProperties",
                                                                   "ViewShare"),
                         GridBagConstraints.RELATIVE, 0, 1, 1,
                         vertSpacing, 2, 3, 0);


        Constraints.constrain(this, new Box.Filler(new Dimension(horizSpacing, 1),
                                                   new Dimension(horizSpacing, 1),
                                                   new Dimension(horizSpacing, 1)),
                          GridBagConstraints.RELATIVE, 0, 1, 1);

        Constraints.constrain(this, tbShareNow = new ToolBarButton(this,
                                                                   "TBShareNow",
                                                                   "ShareNow"),
                         GridBagConstraints.RELATIVE, 0, 1, 1,
                         vertSpacing, 2, 3, 0);

        Constraints.constrain(this, tbShareBoot = new ToolBarButton(this,
                                                                   "TBShareBoot",
                                                                   "ShareBoot"),
                         GridBagConstraints.RELATIVE, 0, 1, 1,
                         vertSpacing, 2, 3, 0);
                         
         Constraints.constrain(this, new Box.Filler(new Dimension(horizSpacing, 1),
                                                   new Dimension(horizSpacing, 1),
                                                   new Dimension(horizSpacing, 1)),
                          GridBagConstraints.RELATIVE, 0, 1, 1); 

        Constraints.constrain(this, tbUnShareNow = new ToolBarButton(this,
                                                                   "TBUnShareNow",
                                                                   "UnshareNow"),
                         GridBagConstraints.RELATIVE, 0, 1, 1,
                         vertSpacing, 2, 3, 0);

        Constraints.constrain(this, tbUnShareBoot = new ToolBarButton(this,
                                                                   "TBUnShareBoot",
                                                                   "UnshareBoot"),
                         GridBagConstraints.RELATIVE, 0, 1, 1,
                         vertSpacing, 2, 3, 0);


        Constraints.constrain(this, new Box.Filler(new Dimension(horizSpacing, 1),
                                                   new Dimension(horizSpacing, 1),
                                                   new Dimension(horizSpacing, 1)),
                          GridBagConstraints.RELATIVE, 0, 1, 1);



        Constraints.constrain(this, new ToolBarButton(this,
                                                      "TBRefresh",
                                                      "Refresh"),
                         GridBagConstraints.RELATIVE, 0, 1, 1,
                         vertSpacing, 5, 3, 0);
                             

        // add a filler to take up any remaining space
        Constraints.constrain(this, new Box.Filler(new Dimension(1, 1),
                                                   new Dimension(1, 1),
                                                   new Dimension(1, 1)),
                          GridBagConstraints.RELATIVE, 0, 0, 1,
                          GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0,
                          0.0, vertSpacing, 0, 3, 0);


        /* Register to listener for selection changes in the list */
        /* view of shares.                                        */

        Share.getInstance().getContentPanel().addListViewListener(
            new ShareListViewListener() {
                // Button states change only through this callback. Until the first item press,
                // every button keeps JButton's default enabled state.
                public void itemPressed(ShareListViewEvent e) {
                    ShareListView listView = e.getSource();
                    notifySelectionChange(listView.getNumSelections());
                }

                public void sortChanged(ShareListViewEvent e) {}

                public void viewChanged(ShareListViewEvent e) {
                    if (e.getViewType() == 1) {
                        showTableView();
                    }
                }
            });
    }
    
    /**
     * Called when the table view is shown; nothing needs to be done.
     */

    private void showTableView() {
    }

    /**
     * Notifies the share bar that the current selection has changed.
     */
    private void notifySelectionChange(int numSelections) {
        // With nothing selected, only New Share can be enabled, and only for a user with update
        // rights.
        if (numSelections == 0) {
            if (FsMgrClient.instance().hasUpdateRights())
                tbNewShare.setEnabled(true);
            else
                tbNewShare.setEnabled(false);

            tbShareNow.setEnabled(false);
            tbShareBoot.setEnabled(false);
            tbUnShareNow.setEnabled(false);
            tbUnShareBoot.setEnabled(false);
            tbProperties.setEnabled(false);

        } else {
            // The selection count can be non-zero while the selected item is null. That case is
            // handled like an empty selection.
            ShareCacheEntry entry = ((ShareCacheEntry)
                                        Share.getInstance().getContentPanel().
                                        getCurrentView().getSelectedItem());
            if ( entry == null ) {
                if (FsMgrClient.instance().hasUpdateRights())
                    tbNewShare.setEnabled(true);
                else
                    tbNewShare.setEnabled(false);
                    
                tbShareNow.setEnabled(false);
                tbShareBoot.setEnabled(false);
                tbUnShareNow.setEnabled(false);
                tbUnShareBoot.setEnabled(false);
                tbProperties.setEnabled(false);
                return;
            }
            
            // A user without update rights may still view properties, but may not create, share or
            // unshare.
            if (FsMgrClient.instance().hasUpdateRights() == false) {
                /*disable all the update buttons*/
                tbShareNow.setEnabled(false);
                tbShareBoot.setEnabled(false);
                tbUnShareNow.setEnabled(false);
                tbUnShareBoot.setEnabled(false);
                tbNewShare.setEnabled(false);
                tbProperties.setEnabled(true);
                return;
            }
            
            tbNewShare.setEnabled(true);
            tbProperties.setEnabled(true);

            // The flags are true when the entry already has boot or now data. Each Share button is
            // enabled only when that state is absent, and each Unshare button only when it is
            // present. Example: now data present, boot data null → Unshare Now and Share Boot
            // enabled, Share Now and Unshare Boot disabled.
            boolean shareBootEnabled = true;
            if (entry.getBootData() == null)
                shareBootEnabled = false;

            boolean shareNowEnabled = true;
            if (entry.getNowData() == null)
                shareNowEnabled = false;

            tbShareNow.setEnabled(!shareNowEnabled);
            tbShareBoot.setEnabled(!shareBootEnabled);
            tbUnShareNow.setEnabled(shareNowEnabled);
            tbUnShareBoot.setEnabled(shareBootEnabled);
        }
    }
} /* end ShareToolBar */
