package com.sun.admin.patchmgr.client;

import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.management.viper.console.VConsoleProperties;
import com.sun.management.viper.console.VScopeNode;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * The app's main tool bar contains Buttons for commonly-used tasks.
 * The tool bar adapts to changes in the console's button display
 * setting by displaying text, icons, or both on its ToolBarButtons.
 * <P>
 * The Buttons always have tooltip text whether they are enabled or disabled.
 */
public class MainToolBar extends JToolBar {
    // fields
    private ContentListener contentListener;
    /**
     * This is the content whose selections the toolbar currently follows. It is replaced each time
     * the navigation selection changes.
     */
    private Content content;
    private VPatchMgr theApp;
    private ResourceBundle bundle;
    private ToolBarButton addPatchBtn, addMultiMPatchBtn;
    
    // This is set if the delete property has been disabled due to the selected
    // nodes not being in a certain state.
    private boolean delete_allowed = true;
    
    // Listeners
    PatchActionsListener buttonClickListener;

    GridBagConstraints gbc = new GridBagConstraints();

    
    // Methods
    public MainToolBar(VPatchMgr patch) {
        super();

        theApp = patch;
  
        // Create the button listener
        buttonClickListener = new PatchActionsListener(patch);

        setLayout(new GridBagLayout());
        
        // Add buttons to tool bar, from front to back
        addPatchBtn = new ToolBarButton(
            "tbar_addpatch", "add_patch", "AddPatch");
        // This button has weightx 0 and the second has 1.0. The second takes all the extra width,
        // which keeps both buttons packed on the left.
        Constraints.constrain(this, addPatchBtn, 0, 0, 1, 1, GridBagConstraints.NONE,
                GridBagConstraints.WEST, 0, 1.0, 0, 0, 0, 0);

        addMultiMPatchBtn = new ToolBarButton(
            "tbar_addmmpatch", "add_multi_machine", 
            "MultiMachineAdd");
        Constraints.constrain(this, addMultiMPatchBtn, 1, 0, 1, 1, GridBagConstraints.NONE,
                GridBagConstraints.WEST, 1.0, 1.0, 0, 2, 0, 0);

        // Listener to get notifications of changes in the selection
        contentListener = new ContentListener() {
            // The selection count is re-evaluated on every item press in the content being
            // followed.
            public void itemPressed(ContentEvent e) {
                Content source = e.getSource();
                notifySelectionChange(source.getNumSelections());
            }
        };

        // Add a listener for selections...
        patch.addNavigationSelectionListener(new NavigationSelectionListener() {
            // Called when the selection in the navigation tree changes; moves the
            // selection listener to the newly selected node's content.
            public void valueChanged(VScopeNode scopeNode) {                
                // Detaching from the previous content first means its selection events no longer
                // drive the toolbar.
                if (content != null) {
                    content.removeContentListener(contentListener);
                }
                
                // Get the tree node data
                TreeNodeData data = (TreeNodeData)scopeNode.getPayload();

                // Get the Content object
                content = data.getContent();

                // Listen to any changes in the selection
                content.addContentListener(contentListener);
                
                // Notify the toolbar of the number selected
                notifySelectionChange(content.getNumSelections());
            }
        });
    }

    /**
     * Configure the ToolBarButtons appropriately for the current selection.
     *
     * @param count The count of selections made.
     */
    private void notifySelectionChange(int count) {
        // Get the viper console properties object
        VConsoleProperties props = theApp.getProperties();
        // enable or disable Appropriate Buttons to reflect how many items are selected
        if (count == 1) {
            // The properties action is enabled only when exactly one item is selected.
            props.setProperty("vconsole.propertiesenabled", "true");
        } else {
            props.setProperty("vconsole.propertiesenabled", "false");
        }

        // Delete needs at least one selection and must not have been blocked by disableDelete().
        boolean deleteEnabled = (count != 0) && (delete_allowed);

        /*
         * patch write authorization is required for these buttons to be enabled
         */

        if(theApp.getpatchM().hasPatchWriteAuthorization()) {
             // Without patch write authorization, delete is forced off whatever the selection
             // count, and both add buttons are disabled.
             props.setProperty(
            "vconsole.deleteenabled", 
            deleteEnabled ? "true" : "false"
            );
        }
       else {
            props.setProperty(
            "vconsole.deleteenabled",
                                "false"
                             );

            addPatchBtn.setEnabled(false);
            addMultiMPatchBtn.setEnabled(false);
       }
    }


    /**
     * A JButton class with a special behavior for our V Bar.
     * It listens for Property Change Events to switch between:
     * <UL>
     * <LI> text-only
     * <LI> icon-with-text
     * <LI> icon-only
     * </UL>
     * Such events occur when the user specifies a new look in the options.
     *
     */
    class ToolBarButton extends JButton
        implements PropertyChangeListener {

        /** The Button's icon. It's null if the Icon could not be loaded. */
        private ImageIcon enabledIcon;
        /** The text to display when text is shown. */
        private String text;

        /**
         * Constructs a ToolBarButton which displays at first
         * the Button's Icon if one exists, or else its text.
         *
         * @param stepname The name of the RS text for this ToolBarButton. This
         * is also used to name the tool tip text.
         *
         * @param iconprefix The prefix of the ICON to load; ".gif" is appended.
         *
         * @param command Use to notify the ActionListener.
         */
        public ToolBarButton(String stepname, String iconprefix, String command) {
            // This inner class reads theApp and buttonClickListener from the toolbar, so the
            // constructor assigns both before it builds any button.
            super();
            // set the button text and icon
            bundle = theApp.getResourceBundle();

            // Try to load the ICON
            enabledIcon = theApp.loadImageIcon(iconprefix + ".gif");

            // Get the text name
            text = ResourceStrings.getString(bundle, stepname);

            // Use the icon if it exists
            if ((enabledIcon != null) && ((enabledIcon.getIconHeight() != -1))) {
                // An ImageIcon whose image failed to load reports a height of -1. In that case the
                // button falls back to its text.
                setIcon(enabledIcon);
            }
            // Display text only
            else {
                setText(text);
            }

            setBorderPainted(true);
            setFocusPainted(false);
            setActionCommand(command);
            // The tooltip key is the text key with "Tooltip" appended, for example
            // "tbar_addpatchTooltip".
            setToolTipText(ResourceStrings.getString(bundle, stepname + "Tooltip"));
            setMargin(new Insets(0, 0, 0, 0));

            // register to receive button clicks
            addActionListener(buttonClickListener);

            // register to receive property notifications
            theApp.addPropertyChangeListener(this);
        }

        /**
         * Notification that a Property has changed. The name of the property is checked
         * and if it is one we care about, the property value is retrieved and the
         * Button is updated.
         */
        public void propertyChange(PropertyChangeEvent e) {

            String name = e.getPropertyName();

            if (name.equals("vconsole.buttondisplay")) {
                // Get the new value
                String propval = theApp.getProperties().getProperty("vconsole.buttondisplay");

                // Any other value of the display setting leaves the button unchanged.
                if (propval.equals("vconsole.textonly")) {
                    setIcon(null);
                    setText(text);
                    setMargin(new Insets(0, 0, 0, 0));
                } else if (propval.equals("vconsole.icononly")) {
                    setIcon(enabledIcon);
                    setText("");
                    // A null margin lets the look and feel choose the margin in icon-only mode.
                    setMargin(null);
                } else if (propval.equals("vconsole.textandicon")) {
                    setIcon(enabledIcon);
                    setText(text);
                    setMargin(new Insets(0, 0, 0, 0));
                }
            }
        }

    }

    /* methods used by other parts of this package to forbid or allow deleting
       the current selection */
    void disableDelete() {
        // The flag persists, so later selection changes keep delete off until enableDelete() is
        // called.
        delete_allowed = false;        
        theApp.getProperties().setProperty("vconsole.deleteenabled", 
                                           "false");
    }

    void enableDelete() {
        delete_allowed = true;
        // This sets the property immediately without checking the selection count or
        // authorization. The next selection change recomputes it.
        theApp.getProperties().setProperty("vconsole.deleteenabled",
                                           "true");
    }
}
