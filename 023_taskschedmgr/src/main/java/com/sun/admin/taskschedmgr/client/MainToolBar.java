package com.sun.admin.taskschedmgr.client;

import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.management.viper.console.VConsoleProperties;
import com.sun.management.viper.console.VScopeNode;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;
import javax.swing.border.Border;

/**
 * Implementation of the Toolbar displayed by Scheduled Jobs Tool.
 *
 */
public class MainToolBar extends JToolBar {
    /**
     * Inner class which provides additional functionality to simple buttons.
     */
    static class ToolBarButton extends JButton {
        private final MainToolBar toolBar;

	private ImageIcon enabledIcon;
	private Border defaultBorder;

        public ToolBarButton(MainToolBar toolBar, String label) {
            // Label-only form: the icon name becomes "???" and the action command "undefined".
            this(toolBar, label, "???", "undefined");
        }

        /**
         * Reads theApp and buttonClickListener from toolBar, so toolBar's constructor must have
         * set both first. Also overwrites toolBar.bundle with the app's bundle.
         */
        public ToolBarButton(MainToolBar toolBar, String label,
                             String iconName, String action) {
            this.toolBar = toolBar;

	    toolBar.bundle = toolBar.theApp.getResourceBundle();
	    enabledIcon = toolBar.theApp.loadImageIcon(iconName + ".gif");

	    // ImageIcon reports height -1 when the image did not load; the localized label is then
	    // shown as text instead.
	    if ((enabledIcon != null) &&
		(enabledIcon.getIconHeight() != -1)) {
                setIcon(enabledIcon);
            } else {
		setText(ResourceStrings.getString(toolBar.bundle, label));
	    }

	    setBorderPainted(true);
	    // Saved after setBorderPainted so showAsEnabled can restore this exact border after
	    // showAsDepressed.
	    defaultBorder = getBorder();
	    setFocusPainted(false);
	    setActionCommand(action);
	    setToolTipText(ResourceStrings.getString(toolBar.bundle,
						     label + "Tooltip"));
	    setMargin(new Insets(0,0,0,0));
	    addActionListener(toolBar.buttonClickListener);
        }

        /**
         * Update the button to show it has the focus.
         */
        public void showAsDepressed() {
	    // 1 is BevelBorder.LOWERED.
	    Border focusBorder = BorderFactory.createBevelBorder(1);
	    setBorder(focusBorder);
        }

        /**
         * Update the button to show it is now enabled.
         */
        public void showAsEnabled() {
            setBorder(defaultBorder);
            setEnabled(true);
        }
    }

    private ToolBarButton tbProperties;

    private ContentListener contentListener;
    private Content content;

    private VTaskSchedMgr  theApp;
    private ResourceBundle bundle;

    private JButton addJobBtn;

    TaskActionsListener buttonClickListener;

    GridBagConstraints gbc = new GridBagConstraints();
    private final int groupGap = 9;
    /**
     * Builds a bar holding one Add Job button, a fixed gap and a stretching filler, then tracks
     * the selected node's content the way MainMenuBar does.
     */
    public MainToolBar(final VTaskSchedMgr theApp) {
        this.theApp = theApp;

	// Must be set before any button is wired, since setUpButton and ToolBarButton both read it.
	buttonClickListener = new TaskActionsListener(theApp);
	bundle = theApp.getResourceBundle();

pse:{
	    setLayout(new GridBagLayout());
	    GridBagConstraints gbc = new GridBagConstraints();
	//Add Job button
	addJobBtn = new JButton( theApp.loadImageIcon("add_task.gif"));
	// The button shows only its icon; the localized string becomes the tooltip.
	setUpButton(addJobBtn,  ResourceStrings.getString(bundle,  "tbar_addjob"),
		"AddTask");
	Constraints.constrain(this, addJobBtn, 0, 0, 1, 1, 
		GridBagConstraints.NONE, GridBagConstraints.WEST, 0,1, 
		 0, 11, 0,0);
	// Fixed gap of groupGap (9 px) in the next column after the button.
	Constraints.constrain(this, new Box.Filler(new Dimension(groupGap, 1),
		new Dimension(groupGap, 1), new Dimension(groupGap, 1)), 
		GridBagConstraints.RELATIVE, 0, 1, 1); 

	 Dimension btnsize = new Dimension(1, 1);
	 Box.Filler btnFiller = new Box.Filler(btnsize, btnsize, btnsize);
	 // Last cell of row 0, stretched horizontally, which holds the button at the west end.
	 Constraints.constrain(this, btnFiller, GridBagConstraints.RELATIVE,
		0, 0 , 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
		1, 0, 0, 0, 0,0);
	}	
        // Listener for content. 
        contentListener = new ContentListener() {
            public void itemPressed(ContentEvent e) {
                Content content = e.getSource();
                notifySelectionChange(content.getNumSelections());
            }
        };

        // Listener for navigation tree, send change in selections.
        theApp.addNavigationSelectionListener(new NavigationSelectionListener() {
                public void toolDestroyed() { }
                public void toolStopped() { }
                public void valueChanged(VScopeNode node) {
                    
                    // Unlisten to current content
                    if (content != null) {
                        // Dropping the old content stops its selection events from reaching this
                        // bar.
                        content.removeContentListener(contentListener); 
                    }
                    
                    // Establish reference to new content
                    TreeNodeData details = (TreeNodeData)node.getPayload();
                    // The payload must be a TreeNodeData with non-null content.
                    content = details.getContent();
                    content.addContentListener(contentListener);

                    // Re-configure ourselves for this content
                    configureForContent();
                    
                    // Update ourself
                    notifySelectionChange(content.getNumSelections());
                }
            }
            );		
    }

    /**
     * Reconfigure our self for the current content.
     */
    private void configureForContent() {
        VConsoleProperties props = theApp.getProperties();
	int level = theApp.gettaskSched().getScheduledJobsAuthorization();
	// Same 0x4/0x8 test as MainMenuBar. The button is never re-enabled here. notifySelectionChange
	// runs right after and rewrites vconsole.deleteenabled from the selection count and this test.
	if ((level & 0xc) == 0) {
	    // no write access to scheduled jobs
	    props.setProperty("vconsole.deleteenabled", "false");

	    addJobBtn.setEnabled(false);
	}	 
    }

    /**
     * Set our state depending on the number of items selected in the 
     * content.
     */
    private void notifySelectionChange(int selections) {
        VConsoleProperties props = theApp.getProperties();

        // Exactly one selection enables properties.
        if (selections == 1) {
            props.setProperty("vconsole.propertiesenabled", "true");
        } else {
            props.setProperty("vconsole.propertiesenabled", "false");
        }

	boolean delenabled = true;
	if (selections == 0
	    || (theApp.gettaskSched().getScheduledJobsAuthorization() & 0xc) == 0) {
	    // no selections or no write access mean we disable deletion.
	    delenabled = false;
	}    

	// Write authorization is consulted above with the same test as configureForContent.
	props.setProperty("vconsole.deleteenabled", (delenabled == true) ? "true" : "false");
      
    }


    /**
     * No text is set; the tooltip carries the label, and clicks reach buttonClickListener with
     * actionString as the command.
     */
    private void setUpButton(JButton button, String textStr, String actionString) {
	button.setToolTipText(textStr);
	button.setFocusPainted(false);
	button.setMargin( new Insets(0, 0, 0, 0 ));
	button.setActionCommand(actionString);
	button.addActionListener(buttonClickListener);
    }

}
