package com.sun.admin.diskmgr.client;

import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.management.viper.console.VConsoleProperties;
import com.sun.management.viper.console.VScopeNode;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/**
 * Class DiskToolBar
 *
 * This class supplies a Tool Bar object to the disk manager tool,
 * laid out with a GridBagLayout manager.
 */

public class DiskToolBar extends JToolBar {

    private ContentListener             contentListener;
    private Content                     content;
    private int                         newButtonPosition;
    private VDiskMgr                   theApp;
    // Everybody in this class uses same listener
    DiskActionsListener buttonClickListener;

    /**
     * DiskToolBar
     *
     * Class Constructor
     */
    public DiskToolBar(VDiskMgr theApp) {
        GridBagConstraints gbc = new GridBagConstraints();
        this.theApp = theApp;

        // Define a common action listener object used for all buttons.
        buttonClickListener = new DiskActionsListener(theApp);

        // Configure the tool bar to be a single row.
        setLayout(new GridBagLayout());

        // Add a box filler to align remaining buttons to the right.
        Dimension mm = new Dimension(1, 1);
        // A value of -1 is GridBagConstraints.RELATIVE and a width of 0 is REMAINDER. With weightx
        // 1.0, the filler takes up the spare horizontal space.
        Constraints.constrain(this, new Box.Filler(mm, mm, mm), -1, 0, 0, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0,
            0, 0, 0, 0);

        // Listen for changes in the content selection to configure
        // the toolbar appropriately.
        contentListener = new ContentListener() {
            // The event source must be a Content. Its selection count decides whether properties
            // are enabled.
            public void itemPressed(ContentEvent event) {
                Content content = event.getSource();
                notifySelectionChange(content.getNumSelections());
            }
        };

        // If node selection changes, also changes in menu items occur.
        theApp.addNavigationSelectionListener(
            new NavigationSelectionListener() {
                public void valueChanged(VScopeNode node) {
                    // A slice opened keeps the disk's content.
                    if (!(node.getPayload() instanceof TreeNodeData))
                        return;
                    // Remove content listener from the last selected
                    // content.
                    if (content != null) {
                        content.removeContentListener(contentListener);
                    }
                    TreeNodeData payload = (TreeNodeData)node.getPayload();
                    content = payload.getContent();
                    content.addContentListener(contentListener);
                    // Order matters here. configureForContent sets propertiesenabled to "true",
                    // and the call below then overwrites it from the current selection count.
                    configureForContent();

                    // Invoke listener explicitly in case content pane
                    // does not support the selection of nodes.
                    notifySelectionChange(content.getNumSelections());
                }
            }
        );
    } // DiskToolBar

    /**
     * Class ToolBarButton
     *
     * This class is used for all buttons
     */
    static class ToolBarButton extends JButton {
        private ImageIcon enabledIcon;
        private Border defaultBorder; // Border when mouse outside
        private final DiskToolBar toolBar;

        /**
         * ToolBarButton
         *
         * Creates a button for the given tool bar. The item name is the
         * resource key of the button text and tooltip; the label text
         * names the image icon file and the action command is attached
         * to the button.
         */
        public ToolBarButton(DiskToolBar toolBar,
                             String inmenuItemName) {
            // With these defaults the icon file looked up is "???.gif" and the action command is
            // "undefined".
            this(toolBar, inmenuItemName, "???", "undefined");
        }

        public ToolBarButton(   DiskToolBar toolBar,
                                String inmenuItemName,
                                String labelText,
                                String actionCommand) {
            // Save reference to toolbar
            this.toolBar = toolBar;

            // Get a reference to the resource bundle.
            ResourceBundle rb = toolBar.theApp.getResourceBundle();

            // Load the image file.

            enabledIcon = toolBar.theApp.loadImageIcon(labelText + ".gif");
            // The button falls back to localized text when the icon is missing or reports a height
            // of -1, which ImageIcon does when the image failed to load.
            if ((enabledIcon == null) ||
                    (enabledIcon.getIconHeight() == -1))
                    setText(ResourceStrings.getString(rb, inmenuItemName));
            else
                setIcon(enabledIcon);
            setBorderPainted(true);
            // The border is captured after setBorderPainted, so showAsEnabled can restore it after
            // showAsDepressed replaces it.
            defaultBorder = getBorder();
            setFocusPainted(false);
            setActionCommand(actionCommand);
            setToolTipText(ResourceStrings.getString(rb, inmenuItemName +
                "Tooltip"));
            // A null margin makes the button use the margin supplied by the look and feel.
            setMargin(null);

            // Add button click listener.
            addActionListener(toolBar.buttonClickListener);
        }

        public void showAsDepressed() {
            setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        }

        public void showAsEnabled() {
            setBorder(defaultBorder);
            setEnabled(true);
        }
    } // ToolBarButton

    /**
     * configureForContent
     *
     * Called when selected node is changed.
     */
    private void configureForContent() {
        VConsoleProperties props = theApp.getProperties();

        // This tool does not permit the delete action via menu or tool bar.
        props.setProperty("vconsole.deleteenabled", "false");

        // This tool does not have a find capability.
        props.setProperty("vconsole.findenabled", "false");

        // This tool does not have a special filter capability.
        props.setProperty("vconsole.filterenabled", "false");

        // The object properties menu is always enabled.
        props.setProperty("vconsole.propertiesenabled", "true");
    } // configureForContent

    /**
     * notifySelectionChange
     *
     * This routine handles situations where the selection in the table
     * changes. The tool bar is shown configured based on whether one row
     * of the table is selected or not.
     */
    private void notifySelectionChange(int selections) {
        VConsoleProperties props = theApp.getProperties();
        String propEnabled = "false";
        // Exactly one selected row enables properties. Zero rows or several rows disable it.
        if (selections == 1)
            propEnabled = "true";
        props.setProperty("vconsole.propertiesenabled",
                              propEnabled);
    } // notifySelectionChange
} // class DiskToolBar
