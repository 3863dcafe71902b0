package com.sun.admin.perfmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.management.viper.console.VConsoleProperties;
import com.sun.management.viper.console.VScopeNode;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/**
 * The application's toolbar is an instance of this class which is used to display the
 * application's controls.
 */
public class MainToolBar extends JToolBar {

    private VPerfMgr theApp;

    private ResourceBundle bundle;

    private ActionString actionString;

    /**
     * Assigned nowhere in this class.
     */
    private int newButtonPosition;

    private UpdatePanel updatePanel;

    private final int groupGap = 9;

    private PerfMgrActionsListener pmActionsListener;

    private ContentListener contentListener;

    private Content content; // Current content

    private VConsoleProperties properties;

    private Insets textMargin = new Insets(0, 2, 0, 2);

    // ToolBarButton
    //
    // Button class for the toolbar
    protected class ToolBarButton extends JButton implements PropertyChangeListener {

        private ImageIcon enabledIcon;

        private Border defaultBorder;

        private String text;

        /**
         * "undefined" matches none of the PerfMgrActions commands, so a click on this button is
         * only traced by the listener.
         */
        public ToolBarButton(String name) {
            this(name, "???", "undefined");
        }

        public ToolBarButton(String name, String icon, String command) {
            // Reads the outer theApp and pmActionsListener fields, so buttons must be built after
            // the MainToolBar constructor has set both.
            ResourceBundle bundle = theApp.getResourceBundle();

            // Load the button icon
            enabledIcon = theApp.loadImageIcon(icon + ".gif");
            text = ResourceStrings.getString(bundle, name);

            // Show the icon, or the text if no image could be loaded
            if (enabledIcon == null || enabledIcon.getIconHeight() == -1) {
                setText(text);
            } else {
                setIcon(enabledIcon);
            }

            setBorderPainted(true);
            // Captured before any showAsDepressed call, so showAsEnabled can put the original
            // border back.
            defaultBorder = getBorder();
            setFocusPainted(false);
            setActionCommand(command);
            setToolTipText(ResourceStrings.getString(bundle, name + "Tooltip"));
            setMargin(null); // Use the default margin
            addActionListener(pmActionsListener);
            // The app keeps each button as a property listener, and nothing here unregisters it.
            theApp.addPropertyChangeListener(this);
        }

        public void propertyChange(PropertyChangeEvent event) {
            String name = event.getPropertyName();
            if (name.equals("vconsole.buttondisplay")) {
                // Any value other than the three below leaves the icon and text as they are.
                String buttonDisplay = theApp.getProperties().getProperty("vconsole.buttondisplay");
                if (buttonDisplay.equals("vconsole.textonly")) {
                    setIcon(null);
                    setText(text);
                } else if (buttonDisplay.equals("vconsole.icononly")) {
                    setIcon(enabledIcon);
                    setText("");
                } else if (buttonDisplay.equals("vconsole.textandicon")) {
                    setIcon(enabledIcon);
                    setText(text);
                }

                setMargin(null); // Use the default margin
            }
        }

        /**
         * Changes only the border; the enabled state is untouched until showAsEnabled.
         */
        public void showAsDepressed() {
            setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        }

        public void showAsEnabled() {
            setBorder(defaultBorder);
            setEnabled(true);
        }
    }

    /**
     * Configure the toolbar to reflect the current content's state
     */
    protected void configureForContent() {
        theApp.getProperties();
        theApp.getApplicationContext();
    }

    /**
     * Notify the toolbar that the current selection has changed.
     * 
     * @param numSelections
     *            The new number of selected objects.
     */
    protected void notifySelectionChange(int numSelections) {
        theApp.getPerfMgr().hasWriteAuthorization();
    }

    public MainToolBar(VPerfMgr theApp) {
        this.theApp = theApp;
        this.bundle = theApp.getResourceBundle();
        pmActionsListener = new PerfMgrActionsListener(theApp);
        setLayout(new GridBagLayout());

        updatePanel = new UpdatePanel(theApp);
        // The update panel keeps its own width; the filler after it fills horizontally with weight
        // 1.0, taking the spare width so the panel stays at the west end.
        Constraints.constrain(this, updatePanel, GridBagConstraints.RELATIVE,
                0, 1, 1, GridBagConstraints.NONE,
                GridBagConstraints.WEST, 0.0, 0.0, 0, 5, 0, 0);
        Constraints.constrain(this, new Box.Filler(new Dimension(1, 1),
                new Dimension(1, 1), new Dimension(1, 1)), GridBagConstraints.RELATIVE,
                0, 0, 1, GridBagConstraints.HORIZONTAL,
                GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 0, 0);

        // Create a listener for content selection changes that we can use to figure out
        // what our selection count is.
        contentListener = new ContentListener() {

            public void itemPressed(ContentEvent event) {
                // The count is read from the content that fired the event, not from the cached
                // current content.
                Content source = event.getSource();
                MainToolBar.this.notifySelectionChange(source.getNumSelections());
            }
        };

        // Register as a listener for NavigationSelection events so that we can update
        // the toolbar as needed
        theApp.addNavigationSelectionListener(new NavigationSelectionListener() {

            public void valueChanged(VScopeNode node) {
                // Every selectable scope node must carry a TreeNodeData payload, or the cast
                // fails.
                TreeNodeData nodeData = (TreeNodeData) node.getPayload();
                // The listener is detached from the previously selected content and attached to
                // the new one, so only the current content reports its selections.
                if (MainToolBar.this.content != null) {
                    MainToolBar.this.content.removeContentListener(contentListener);
                }
                MainToolBar.this.content = nodeData.getContent();
                MainToolBar.this.content.addContentListener(contentListener);
                // Content must be assigned first, since both calls below work from the newly
                // selected content.
                MainToolBar.this.configureForContent();
                MainToolBar.this.notifySelectionChange(MainToolBar.this.content
                        .getNumSelections());
            }

            // Stop and destroy notifications need no toolbar change.
            public void toolStopped() {
            }

            public void toolDestroyed() {
            }
        });
    }

    public int getUpdateRate() {
        return updatePanel.getUpdateRate();
    }

    public void setUpdateRate(int updateRate) {
        updatePanel.setUpdateRate(updateRate);
    }

}
