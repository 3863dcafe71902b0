/*
 * Builds the host manager's single-row toolbar and keeps its buttons' enabled state in step with
 * whichever content panel the tree is showing. The constructor lays the buttons out with
 * GridBagLayout and attaches a list-view listener to the current content panel. Selection events
 * then enable Properties and Delete, and view-change events show the icon or table view button as
 * pressed. When the tree reports a new content panel, the listener moves to it and
 * configureForContent resets the buttons for that panel and swaps the first slot between the
 * new-host and new-network buttons. Every button sends its clicks, tagged with an action command,
 * to one shared HostActionsListener.
 */
package com.sun.admin.hostmgr.client;

import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ResourceStrings;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class MainToolBar extends JPanel {

    private ToolBarButton tbNewHost;
    private ToolBarButton tbNewNetwork;
    private ToolBarButton tbProperties;
    private ToolBarButton tbDelete;
    private ToolBarButton tbFind;
    private ToolBarButton tbFilter;
    private ToolBarButton tbIconView;
    private ToolBarButton tbTableView;
    private ListViewListener listViewListener;
    private ContentPanel contentPanel;
    /**
     * Index in this panel's child list of the slot holding whichever new-item button is current;
     * configureForContent removes the child at this index and inserts a replacement there.
     */
    private int newButtonPosition;

    /**
     * Button that labels itself from the resource bundle, using its name as a key prefix: name
     * plus "EnabledGif" for the image, the bare name for fallback text, and name plus "Tooltip"
     * for the tooltip. The two-argument constructor gives the action command "undefined".
     */
    static class ToolBarButton extends JButton {

        private MainToolBar owner;
        private ImageIcon enabledIcon;
	private Border defaultBorder;

        public ToolBarButton(MainToolBar owner, String name) {
            this(owner, name, "undefined");
        }

        public ToolBarButton(MainToolBar owner, String name, String command) {
            this.owner = owner;
            this.owner = owner;
            Main app = Main.getApp();
            ResourceBundle resource = app.getResourceBundle();
            enabledIcon = app.loadImageIcon(ResourceStrings.getString(resource, name + "EnabledGif"), name);
            // ImageIcon reports a height of -1 when it holds no usable image, and the button then
            // shows the text stored under the bare name key instead.
            if (enabledIcon.getIconHeight() != -1) {
                setIcon(enabledIcon);
            } else {
                setText(ResourceStrings.getString(resource, name));
            }
            setBorderPainted(true);
            // Captured after setup so that showAsEnabled can put it back after showAsDepressed has
            // replaced it with a lowered bevel.
            defaultBorder = this.getBorder();
            setFocusPainted(false);
            setActionCommand(command);
            setToolTipText(ResourceStrings.getString(resource, name + "Tooltip"));
            setMargin(new Insets(0, 0, 0, 0));
            // The outer buttonClickListener is already set here, because instance field
            // initializers run before the MainToolBar constructor body that creates these buttons.
            addActionListener(owner.buttonClickListener);
            
        }

        public void showAsDepressed() {
            setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        }

        /**
         * Undoes the pressed look and also enables the button, so a caller must check isEnabled
         * first when a disabled button has to stay disabled.
         */
        public void showAsEnabled() {
            setBorder(defaultBorder);
            setEnabled(true);
        }
    }
    /**
     * Width in pixels of the filler between button groups; the other fillers use the same 9
     * written as a literal.
     */
    private final int groupGap = 9;

    HostActionsListener buttonClickListener = new HostActionsListener();

    public MainToolBar() {

        setLayout(new GridBagLayout());

        // The new-host button is added first, so it sits at child index 0, the slot that
        // configureForContent later replaces.
        Constraints.constrain(this,
                (tbNewHost = new ToolBarButton(this, "TBNewHost", "New")),
                GridBagConstraints.RELATIVE, 0, 1, 1,
                2, 5, 3, 0);
        newButtonPosition = 0;
        // Created here but not added; configureForContent swaps it into slot 0 for a
        // NetworkContentPanel. It shares the "New" command with the new-host button.
        tbNewNetwork = new ToolBarButton(this, "TBNewNetwork", "New");


        Constraints.constrain(this,
                (tbProperties = new ToolBarButton(this, "TBProperties", "ViewProps")),
                GridBagConstraints.RELATIVE, 0, 1, 1,
                2, 2, 3, 0);

        // Box.Filler is given identical minimum, preferred and maximum sizes, so it acts as a
        // fixed 9-pixel gap between button groups.
        Component separator = new Box.Filler(new Dimension(9, 1), new Dimension(9, 1), new Dimension(9, 1));
        Constraints.constrain(this,
                separator,
                GridBagConstraints.RELATIVE, 0, 1, 1);

        Constraints.constrain(this,
                (tbFind = new ToolBarButton(this, "TBFind", "Find")),
                GridBagConstraints.RELATIVE, 0, 1, 1,
                2, 2, 3, 0);

        Constraints.constrain(this,
                (tbFilter = new ToolBarButton(this, "TBFilter", "Filter")),
                GridBagConstraints.RELATIVE, 0, 1, 1,
                2, 2, 3, 0);

        separator = new Box.Filler(new Dimension(groupGap, 1), new Dimension(groupGap, 1), new Dimension(groupGap, 1));
        Constraints.constrain(this,
                separator,
                GridBagConstraints.RELATIVE, 0, 1, 1);

        Constraints.constrain(this,
                (tbDelete = new ToolBarButton(this, "TBDelete", "Delete")),
                GridBagConstraints.RELATIVE, 0, 1, 1,
                2, 2, 3, 0);

        separator = new Box.Filler(new Dimension(9, 1), new Dimension(9, 1), new Dimension(9, 1));
        Constraints.constrain(this,
                separator,
                GridBagConstraints.RELATIVE, 0, 1, 1);

        Constraints.constrain(this,
                (tbIconView = new ToolBarButton(this, "TBIconView", "ViewIcons")),
                GridBagConstraints.RELATIVE, 0, 1, 1,
                2, 2, 3, 0);

        Constraints.constrain(this,
                (tbTableView = new ToolBarButton(this, "TBTableView", "ViewDetails")),
                GridBagConstraints.RELATIVE, 0, 1, 1,
                2, 2, 3, 5);

        separator = new Box.Filler(new Dimension(9, 1), new Dimension(9, 1), new Dimension(9, 1));
        Constraints.constrain(this,
                separator,
                GridBagConstraints.RELATIVE, 0, 1, 1);

        // Not stored in a field, so the code below never enables or disables the Refresh button.
        Constraints.constrain(this,
                new ToolBarButton(this, "TBRefresh", "Refresh"),
                GridBagConstraints.RELATIVE, 0, 1, 1,
                2, 2, 3, 0);

        // This 1-pixel filler takes the rest of the row with horizontal fill and weight 1.0, so it
        // absorbs spare width and keeps the buttons packed to the left.
        separator = new Box.Filler(new Dimension(1, 1), new Dimension(1, 1), new Dimension(1, 1));
        Constraints.constrain(this,
                separator,
                GridBagConstraints.RELATIVE, 0, GridBagConstraints.REMAINDER, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 2, 0, 3, 0);

       
        listViewListener = 
                new ListViewListener() {

                    // Each press re-reads the selection count from the list, so Properties and
                    // Delete follow the current selection.
                    public void itemPressed(ListViewEvent e) {
                        ListView list = e.getSource();
                        notifySelectionChange(list.getNumSelections());
                    }

                    public void viewChanged(ListViewEvent e) {
                        // ICON_VIEW maps to icon view, TABLE_VIEW to table view. Any other type
                        // leaves both buttons unchanged.
                        if (e.getViewType() == ListView.ICON_VIEW) {
                            showIconView();
                        }
                        if (e.getViewType() == ListView.TABLE_VIEW) {
                            showTableView();
                        }
                    }

                    // Popup and sort events do not change the toolbar.
                    public void popupTriggered(ListViewEvent e) {
                    }

                    public void sortChanged(ListViewEvent e) {
                    }
                };

        // The tree must already have a current content panel at this point. The listener is
        // attached before configureForContent so that later events from the panel reach the
        // toolbar.
        contentPanel = Main.getApp().getTree().getCurrentContentPanel();
        contentPanel.addListViewListener(listViewListener);
        configureForContent();

        Main.getApp().getTree().addHostMgrTreeListener(
                new HostMgrTreeListener() {

                    public void contentPanelChanged(HostMgrTreeEvent e) {
                        // Detaching from the old panel first stops its events from changing the
                        // toolbar once it is no longer shown.
                        contentPanel.removeListViewListener(listViewListener);
                        contentPanel = e.getContentPanel();
                        contentPanel.addListViewListener(listViewListener);
                        configureForContent();
                    }
                });
    }

    /**
     * Resets the toolbar for the current contentPanel. Each view button is enabled only if the
     * panel has that view, Filter follows isFilteringSupported, and selection buttons start as if
     * nothing is selected. Without the solaris.admin.hostmgr.write right, both new buttons and
     * Delete end up disabled.
     */
    private void configureForContent() {
        if (contentPanel.hasViewType(ListView.ICON_VIEW)) {
            tbIconView.setEnabled(true);
        } else {
            tbIconView.setEnabled(false);
        }

        if (contentPanel.hasViewType(ListView.TABLE_VIEW)) {
            tbTableView.setEnabled(true);
        } else {
            tbTableView.setEnabled(false);
        }

        tbFilter.setEnabled(contentPanel.isFilteringSupported());

        // Showing a panel clears its selection (ContentPanel.setView), so start with nothing
        // selected.
        notifySelectionChange(0);

        // Removing index 0 shifts the next child into that index. That child's cursor is reset,
        // and its GridBag constraints are copied for the button inserted back at index 0. Because
        // each call removes one button and inserts one, the slot holds exactly one new-item button
        // after every call.
        remove(newButtonPosition);
        Component comp = this.getComponent(newButtonPosition);
        comp.setCursor(Cursor.getDefaultCursor());
        GridBagConstraints gbc = ((GridBagLayout) getLayout()).getConstraints(comp);
        // A NetworkContentPanel gets the new-network button; any other panel gets the new-host
        // button.
        if (contentPanel instanceof NetworkContentPanel) {
            add(tbNewNetwork, gbc, newButtonPosition);
        } else {
            add(tbNewHost, gbc, newButtonPosition);
        }

    //
    // check user rights
    //
    if (!((Main.getApp().getHostMgr().getUserRights()).contains("solaris.admin.hostmgr.write"))) {
      tbNewHost.setEnabled(false);
      tbNewNetwork.setEnabled(false);
      tbDelete.setEnabled(false);
    }
    }

    /**
     * Shows the icon view button as pressed and restores the table button's normal border. The
     * isEnabled guard stops showAsEnabled from re-enabling a table button that configureForContent
     * turned off.
     */
    private void showIconView() {
        MainToolBar.this.tbIconView.showAsDepressed();
        if (MainToolBar.this.tbTableView.isEnabled()) {
            MainToolBar.this.tbTableView.showAsEnabled();
        }
    }

    /**
     * Mirror of showIconView, with the same guard on the icon button.
     */
    private void showTableView() {
        MainToolBar.this.tbTableView.showAsDepressed();
        if (MainToolBar.this.tbIconView.isEnabled()) {
            MainToolBar.this.tbIconView.showAsEnabled();
        }
    }

    /**
     * Properties needs exactly one selection and Delete needs at least one. For example, 0
     * selected disables both, 1 enables both, and 3 enables only Delete. The rights check
     * afterwards overrides this, keeping Delete and both new buttons disabled without the
     * solaris.admin.hostmgr.write right.
     */
    private void notifySelectionChange(int numSelected) {
        if (numSelected != 1) {
            tbProperties.setEnabled(false);
        } else {
            tbProperties.setEnabled(true);
        }

        boolean deleteButtonEnabled = true;
        if (numSelected == 0) {
            deleteButtonEnabled = false;
        }
        tbDelete.setEnabled(deleteButtonEnabled);

    //
    // check user rights
    //
    if (!((Main.getApp().getHostMgr().getUserRights()).contains("solaris.admin.hostmgr.write"))) {
      tbNewHost.setEnabled(false);
      tbNewNetwork.setEnabled(false);
      tbDelete.setEnabled(false);
    }
    }
}
