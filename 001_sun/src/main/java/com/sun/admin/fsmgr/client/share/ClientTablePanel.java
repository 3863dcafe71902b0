package com.sun.admin.fsmgr.client.share;

import com.sun.admin.cis.common.Constraints;
import com.sun.admin.fsmgr.client.FsMgrResourceStrings;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Polygon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This panel holds the client access table together with the buttons
 * used to reorder, add, modify and remove its entries.
 */
public class ClientTablePanel extends JPanel {

    private static final String COLON = ":";

    SecModePanel modePanel;
    ClientViewPanel table;
    JLabel tableLbl;
    ClientTablePanel tablePanel;
    UpDownBtnPanel udPanel;
    AddModRemBtnPanel amrPanel;
    String defaultStr = FsMgrResourceStrings.getString("sec_mode_default_lbl");
    String customStr = FsMgrResourceStrings.getString("sec_mode_custom_lbl");

    public static boolean defaultList;

    public ClientTablePanel(SecModePanel sec_mode_panel) {
        // Save for later use
        this.modePanel = sec_mode_panel;
        // tablePanel is this same panel. The inner button panels reach the table and label through
        // it.
        tablePanel = this;

        GridBagLayout grid_bag_lay = new GridBagLayout();
        tablePanel.setLayout(grid_bag_lay);

	// time to place some components!

	// set up a label for the client access list
	tableLbl = new JLabel(defaultStr);
	// Grid layout: the label spans both columns of row 0. Row 1 holds the table in column 0 and
	// the up/down buttons in column 1. The add/modify/remove buttons span both columns of row 2.
	Constraints.constrain(tablePanel, tableLbl,
			      0, 0, 2, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.SOUTHWEST, 0.0, 0.0,
			      0, 5, 0, 0);

	// set up a table for the client access list data.
	table = new ClientViewPanel(modePanel.theApp);
        // Without this listener, selecting rows would never enable the up/down, modify and remove
        // buttons.
        table.addListViewListener(new ClientTableListener());
        Constraints.constrain(tablePanel, table,
                              0, 1, 1, 1,
                              GridBagConstraints.NONE,
                              GridBagConstraints.WEST, 0.0, 0.0,
                              2, 5, 5, 5);

        // set up the buttons for moving the table items up and down
        udPanel = new UpDownBtnPanel(this);
        Constraints.constrain(tablePanel, udPanel,
                              1, 1, 1, 1,
                              GridBagConstraints.NONE,
                              GridBagConstraints.WEST, 0.0, 0.0,
                              5, 0, 5, 0);

        // set up the add, modify, and remove buttons.
        amrPanel = new AddModRemBtnPanel(this);
        Constraints.constrain(tablePanel, amrPanel,
                              0, 2, 2, 1,
                              GridBagConstraints.NONE,
                              GridBagConstraints.WEST, 0.0, 0.0,
                              0, 5, 5, 5);

    }


    /**
     * Inner class for tracking the events emitted by the
     * client table view.
     */
    private class ClientTableListener implements ClientListViewListener  {
	
        /**
         * This method is invoked whenever the user has selected
         * an item in the list.
         * @param event the event to be processed
         */
        public void itemPressed (ClientListViewEvent event) {
	  // The selection count comes from the view that fired the event. When the current view has no
	  // rows, the button states are left unchanged.
	  ClientListView list = event.getSource();
	  Vector row_data = table.getCurrentView().getRowData();    
	  if (row_data.size() > 0) {
	    notifySelectionChange (list.getNumSelections());
	  }
	}

        public void viewChanged (ClientListViewEvent event) 
	{
        }

        public void sortChanged (ClientListViewEvent event) 
	{
        }

        public void sortOrderChanged (ClientListViewEvent event) 
	{
        }

    }

    static class UpDownBtnPanel extends JPanel {
        private ClientTablePanel parent;
        JButton upBtn;
        JButton downBtn;

        UpDownBtnPanel (ClientTablePanel tablePanel) {
            this.parent = tablePanel;
            parent = tablePanel;
            setLayout(new GridBagLayout());

	    // set up a panel for the buttons.
            JPanel btn_panel = new JPanel();
            btn_panel.setLayout(new GridBagLayout());
            Constraints.constrain(this, btn_panel,
                                  0, 0, 1, 1,
                                  GridBagConstraints.NONE,
                                  GridBagConstraints.WEST, 0.0, 0.0,
                                  0, 0, 0, 0);

	    // create the button for moving entries up.
            upBtn = new JButton();
            upBtn.setMargin(new Insets(0,0,0,0));
            Constraints.constrain(btn_panel, upBtn,
                                  0, 0, 1, 1,
                                  GridBagConstraints.NONE,
                                  GridBagConstraints.CENTER, 0.0, 0.0,
                                  5, 0, 5, 0);
            upBtn.addActionListener(new UpBtnListener());

	    // create the button for moving entries down.
            downBtn = new JButton();
            downBtn.setMargin(new Insets(0,0,0,0));
            Constraints.constrain(btn_panel, downBtn,
                                  0, 1, 1, 1,
                                  GridBagConstraints.NONE,
                                  GridBagConstraints.CENTER, 0.0, 0.0,
                                  5, 0, 5, 0);
            downBtn.addActionListener(new DownBtnListener());
            // Both arrows start disabled and are enabled only by a selection.
            enableButtons(false);  // Default state is UNAVAILABLE

	    // add the panel to the table panel.
	    JPanel panel3 = new JPanel();
            // This empty filler takes weightx 1.0 and soaks up extra width, which keeps the arrow
            // buttons at the left.
            Constraints.constrain(this, panel3,
                                  1, 0, 1, 1,
                                  GridBagConstraints.HORIZONTAL,
                                  GridBagConstraints.WEST, 1.0, 0.0,
                                  0,0,0,0);
        }

        /**
         * The arrow icons are drawn here rather than in the constructor because createImage
         * returns null until the component is displayable. The image is as tall as the button font
         * size (8 if there is no font) and twice as wide. For example, a 12-point font gives a
         * 24x12 image. The up triangle has its apex at (12,1) and its base from (1,10) to (22,10).
         * The image is filled with the button's background first so only the triangle shows.
         */
        public void addNotify() {
            super.addNotify();
            Font font = upBtn.getFont();
            int h;
            if (font != null)
                h = font.getSize();
            else
                h = 8;
            int w = h * 2;

            int midX = w/2;
            Image img = createImage(w,h);
            Graphics g = img.getGraphics();
            g.setColor(upBtn.getBackground());
            g.fillRect(0, 0, w, h);
            g.setColor(Color.black);
            Polygon p = new Polygon();
            p.addPoint(midX, 1);
            p.addPoint(1, h-2);
            p.addPoint(w-2, h-2);
            g.fillPolygon(p);
            ImageIcon iicon = new ImageIcon(img);
            upBtn.setIcon(iicon);

            img = createImage(w, h);
            g = img.getGraphics();
            g.setColor(downBtn.getBackground());
            g.fillRect(0, 0, w, h);
            g.setColor(Color.black);
            p = new Polygon();
            p.addPoint(1, 1);
            p.addPoint(w - 2, 1);
            p.addPoint(midX, h - 2);
            g.fillPolygon(p);
            iicon = new ImageIcon(img);
            downBtn.setIcon(iicon);
        }

        /**
         * Both arrows change together here. notifySelectionChange sets them one at a time.
         */
        protected void enableButtons(boolean enabled) {
            upBtn.setEnabled(enabled);
            downBtn.setEnabled(enabled);
        }


        class UpBtnListener implements ActionListener {

            /**
             * Only the up button is updated after the move. It turns off once the selection
             * reaches the first row.
             */
            public void actionPerformed(ActionEvent e) {
                parent.table.getCurrentView().moveUp();
                if (parent.table.getCurrentView().isFirstRow()) {
                     upBtn.setEnabled(false);
                }
            }
        }


        class DownBtnListener implements ActionListener {

            /**
             * Only the down button is updated after the move. It turns off once the selection
             * reaches the last row.
             */
            public void actionPerformed(ActionEvent e) {
                parent.table.getCurrentView().moveDown();
                if (parent.table.getCurrentView().isLastRow()) {
                     downBtn.setEnabled(false);
                }
            }
        }
    }

    
    /**
     * This is the panel that contains the buttons to add, modify, and
     * remove the entries from the table.
     */
    static class AddModRemBtnPanel extends JPanel {

        private ClientTablePanel parent;
        JButton addBtn;
        JButton modifyBtn;
        JButton removeBtn;

        /**
         * Initial states: Add is enabled, while Modify and Remove stay disabled until a row is
         * selected.
         */
        AddModRemBtnPanel (ClientTablePanel tablePanel) {

            // Save for later use
            this.parent = tablePanel;
            parent = tablePanel;

            // Use java gridbag layout manager.
            setLayout(new GridBagLayout());
            
            // Add the Add button
            addBtn = new JButton (
                    FsMgrResourceStrings.getString("add_dlg_button"));

            Constraints.constrain(this, addBtn,
                                  0, 0, 1, 1,
                                  GridBagConstraints.NONE,
                                  GridBagConstraints.CENTER, 0.0, 0.0,
                                  0, 5, 5, 5);
            addBtn.addActionListener(new AddBtnListener());
            addBtn.setEnabled(true);

            // Add the Modify button
            modifyBtn = new JButton (
                    FsMgrResourceStrings.getString("modify_dlg_button"));

            Constraints.constrain(this, modifyBtn,
                                  1, 0, 1, 1,
                                  GridBagConstraints.NONE,
                                  GridBagConstraints.CENTER, 0.0, 0.0,
                                  0, 5, 5, 5);
            modifyBtn.addActionListener(new ModifyBtnListener());
            modifyBtn.setEnabled(false);

            // Add the Remove button
            removeBtn = new JButton (
                    FsMgrResourceStrings.getString("remove_button"));

            Constraints.constrain(this, removeBtn,
                                  2, 0, 1, 1,
                                  GridBagConstraints.NONE,
                                  GridBagConstraints.CENTER, 0.0, 0.0,
                                  0, 5, 5, 5);
            removeBtn.addActionListener(new RemoveBtnListener());
            removeBtn.setEnabled(false);

        }

        
        /**
         * Passing true turns on only Add. Modify and Remove come back only through
         * notifySelectionChange. Passing false turns off all three.
         */
        protected void enableButtons(boolean enabled) {
            this.addBtn.setEnabled(enabled);
            if (!enabled) {
                this.modifyBtn.setEnabled(enabled);
                this.removeBtn.setEnabled(enabled);
            }
        }


        class AddBtnListener implements ActionListener {

            public void actionPerformed (ActionEvent e) {

                // set hourglass
                parent.modePanel.theApp.waitOn();

                String tempStr;
                // The dialog title depends on whether the label currently shows the default
                // string, as set by setDefaultLabel or setCustomLabel.
                if (parent.tableLbl.getText().equals(parent.defaultStr)) {
                    tempStr = FsMgrResourceStrings.getString(
                            "share_wiz_auth_dlg_add_title1");
                }
                else {
                    tempStr = FsMgrResourceStrings.getString(
                            "share_wiz_auth_dlg_add_title2");
                }

		// No row is passed here, unlike the Modify dialog, which receives the selected row. The
		// wait cursor is turned off only after setVisible returns.
		FsMgrAddShareAuthDlg dlg = new FsMgrAddShareAuthDlg(
		    parent.modePanel.theApp.getFrame(), tempStr,
		    parent.modePanel, parent.modePanel.isDefaultAccess(), null);
		dlg.setVisible(true);

                // set arrow
                parent.modePanel.theApp.waitOff();
            }
        }       

        class ModifyBtnListener implements ActionListener {

            public void actionPerformed (ActionEvent e) {

                // set hourglass
                parent.modePanel.theApp.waitOn();

                String tempStr;
                if (parent.tableLbl.getText().equals(parent.defaultStr)) {
                    tempStr = FsMgrResourceStrings.getString(
                            "share_wiz_auth_dlg_mod_title1");
                }
                else {
                    tempStr = FsMgrResourceStrings.getString(
                            "share_wiz_auth_dlg_mod_title2");
                }
		// The selected row is passed in. Modify is enabled only while at least one row is
		// selected.
		FsMgrAddShareAuthDlg dlg = new FsMgrAddShareAuthDlg(
		    parent.modePanel.theApp.getFrame(), tempStr,
		    parent.modePanel,
                    parent.modePanel.defaultAccess,
		    parent.modePanel.tablePanel.table.getCurrentView().getSelectedItem());
		dlg.setVisible(true);

                // set arrow
                parent.modePanel.theApp.waitOff();
            }
        }  

        class RemoveBtnListener implements ActionListener {

            public void actionPerformed (ActionEvent e) {
                // After removal nothing is selected, so Modify and Remove are turned off. The
                // arrow buttons are not touched here.
                parent.table.getCurrentView().remove();
                parent.table.getCurrentView().clearSelection();
                removeBtn.setEnabled(false);
                modifyBtn.setEnabled(false);
            }
        }  
       
    }


    /**
     * Enables/disables the panel.
     * @param newValue the value to use to enable the panel
     */
    public void enablePanel(boolean newValue) {

        // The up/down buttons are not affected by enabling or disabling the panel.
        tableLbl.setEnabled(newValue);
        table.setEnabled(newValue);
        amrPanel.enableButtons(newValue);
     
    }

    /**
     * Sets the label to the "default" string.
     */
    public void setDefaultLabel() {

        tableLbl.setText(defaultStr);
    }

    /**
     * Sets the label to the "custom" string.
     */
    public void setCustomLabel() {

        tableLbl.setText(customStr);
    }

    public void setDefaultList (boolean defaultList) {
        // defaultList is static, so this value is shared by every ClientTablePanel instance.
        this.defaultList = defaultList;
    }

    /**
     * With a selection, up is enabled unless the selection is on the first row, and down unless it
     * is on the last. Modify and Remove are enabled. With no selection, all four are disabled. Add
     * is never changed here.
     */
    private void notifySelectionChange (int selected_size) {
        // If entries are selected then enable the various buttons
        if (selected_size > 0) {
            if (!table.getCurrentView().isFirstRow()) {
                 udPanel.upBtn.setEnabled(true);
            }
            else
                 udPanel.upBtn.setEnabled(false);

            if (!table.getCurrentView().isLastRow()) {
                 udPanel.downBtn.setEnabled(true);
            }
            else
                 udPanel.downBtn.setEnabled(false);

            amrPanel.modifyBtn.setEnabled(true);
            amrPanel.removeBtn.setEnabled(true);
        }
        // If no entries are selected then disable the various buttons
        else {
            udPanel.enableButtons(false);
            amrPanel.modifyBtn.setEnabled(false);
            amrPanel.removeBtn.setEnabled(false);
        }
    }

    /**
     * Returns the RO (read-only) list.
     * @return the read-only list
     */
    public String getRoList() {

        // Builds a colon-separated list of read-only client names in row order. For example, rows
        // a (read-only), b (read-write) and c (read-only) give "a:c". Returns null when there are
        // no rows or no matches, never an empty string.
        String ro_list = new String("");

        Vector row_data = table.getCurrentView().getRowData();    

        if (row_data.size() > 0) {

            // Get the read-only access mode string
            String readOnly =
                FsMgrResourceStrings.getString("read_only");

            // Loop through the vector of objects to find entries that are
            // marked for "read only".
            for (int i = 0; i < row_data.size(); i++) {
                ClientTableRow curRow = (ClientTableRow)row_data.elementAt(i);
                // The access string must exactly equal the localized "read_only" resource string.
                // Each match adds a trailing colon, and the last one is removed after the loop, so
                // "a:c:" becomes "a:c".
                if (curRow.getAccessStr().equals(readOnly))
                    ro_list += curRow.getClientName() + COLON;
            }

            // Now strip off the final COLON ':' char and return the list
            if (ro_list.length() > 0)
                return (ro_list.substring(0, ro_list.length()-1));   
            else
                return null;

        } else
            return null;

    }

    /**
     * Returns the RW (read-write) list.
     * @return the read-write list
     */
    public String getRwList() {

        // Same rules as getRoList, but for entries whose access string equals the localized
        // "read_write" string.
        String rw_list = new String("");

        Vector row_data = table.getCurrentView().getRowData();    

        if (row_data.size() > 0) {

            // Get the read-write access mode string
            String readWrite =
                FsMgrResourceStrings.getString("read_write");

            // Loop through the vector of objects to find entries that are
            // marked for "read-write".
            for (int i = 0; i < row_data.size(); i++) {
               ClientTableRow curRow = (ClientTableRow)row_data.elementAt(i);
                // Exact match against the localized string. The trailing colon is removed after
                // the loop.
                if (curRow.getAccessStr().equals(readWrite))
                     rw_list += curRow.getClientName() + COLON;           
            }

            // Now strip off the final COLON ':' char and return the list
            if (rw_list.length() > 0)
                return (rw_list.substring(0, rw_list.length()-1));   
            else
                return null;

        } else
            return null;
    }

    /**
     * Returns the Root-access list.
     * @return the Root-access list
     */
    public String getRootList() {

        // Selection uses only the root flag, not the access string, so a client can appear here
        // and also in the read-only or read-write list. Returns null when nothing matches.
        String root_list = new String("");

        Vector row_data = table.getCurrentView().getRowData();    

        if (row_data.size() > 0) {
            // Loop through the vector of objects to find entries that are
            // marked for "root-access".
            for (int i = 0; i < row_data.size(); i++) {
               ClientTableRow curRow = (ClientTableRow)row_data.elementAt(i);
                if (curRow.isRoot())
                     root_list += curRow.getClientName() + COLON;           
            }

            // Now strip off the final COLON ':' char and return the list
            if (root_list.length() > 0)
                return (root_list.substring(0, root_list.length()-1));   
            else 
                return null;

        } else
            return null;

    }
}
