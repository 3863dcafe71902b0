/*
 * Builds a tool bar with one new-project button and keeps the console's delete, properties and
 * add-button state in step with the navigation tree. When a tree node is selected, the
 * constructor's listener moves the shared content listener from the old node's Content to the new
 * one. It then applies write authorization and the selection count, and later presses inside that
 * content recompute the count the same way. setProperties subscribes the bar to console property
 * changes, so the button's text and icon follow the "vconsole.buttondisplay" setting.
 */
package com.sun.admin.projmgr.client;

import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.management.viper.console.VConsoleProperties;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.util.ResourceManager;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class MainToolBar extends JToolBar
                         implements PropertyChangeListener {
    /**
     * A single listener instance, so the same object can be removed from the previously selected
     * Content before it is added to the next one.
     */
    private ContentListener contentListener;
    /**
     * Content of the currently selected tree node; null until the first navigation selection
     * arrives.
     */
    private Content content;
    private VProjMgr theApp;
    private ResourceBundle bundle;
    private ToolBarButton tbNew;
    private final int groupGap = 9;
    /**
     * Package-visible so ToolBarButton's constructor can attach it, which means it must be created
     * before any button is built.
     */
    ProjectActionsListener buttonClickListener;
    private ImageIcon newProjectIcon;
    /**
     * Static, so each new MainToolBar overwrites it with the string from its own bundle.
     */
    private static String NEW_PROJ_TEXT;
    private Insets textMargin = new Insets( 0, 2, 0, 2 );

    public MainToolBar(VProjMgr theApp) 
    {
        this.theApp = theApp;
        bundle = theApp.getResourceBundle();
        buttonClickListener = new ProjectActionsListener(theApp);
        // Read once here; setButtonDisplay reuses it each time text display is switched on.
        NEW_PROJ_TEXT = ResourceStrings.getString(bundle, 
            "tbar_addProj"); 
        setLayout(new GridBagLayout());
        // add the add button
        tbNew = new ToolBarButton(this, "tbar_addProj", 
                    "finalprojects_toolbar", "NewProject");
        Constraints.constrain(this, tbNew,
                0, 0,
                1, 1,
                GridBagConstraints.NONE, 
                GridBagConstraints.WEST, 
                1.0, 1.0, 0, 5, 0, 0);        
        // Fires on each press inside the current content and recomputes enablement from that
        // content's selection count.
        contentListener = new ContentListener() {
                            public void itemPressed(ContentEvent e) {
                                Content content = e.getSource();
                                notifySelectionChange(content.getNumSelections());
                            }
        };     
        // Detaching from the old Content first stops a node that is no longer selected from
        // driving the console properties.
        theApp.addNavigationSelectionListener(new NavigationSelectionListener() {
            public void valueChanged(VScopeNode node) {
                if (content != null) {
                    content.removeContentListener(contentListener);
                }
                // The cast means every scope node handed to this listener must carry a
                // TreeNodeData payload.
                TreeNodeData data = (TreeNodeData)node.getPayload();
                content = data.getContent();
                content.addContentListener(contentListener);
                configureForContent();
                notifySelectionChange(content.getNumSelections());
            }
                    
            public void toolStopped() {}
            public void toolDestroyed() {}
        });
        // Same image file the button loaded in its constructor, kept so setButtonDisplay can put
        // the icon back after a text-only setting removed it.
        newProjectIcon = theApp.loadImageIcon("finalprojects_toolbar.gif");      
    }
    
    /**
     * Shows its icon when the GIF loads and falls back to localized text otherwise; the tooltip is
     * the localized description in both cases.
     */
    static class ToolBarButton extends JButton {
        private ImageIcon enabledIcon;
        private Border defaultBorder;
        private final MainToolBar toolBar;
        public ToolBarButton(MainToolBar toolBar, String descr) 
        {
            this(toolBar, descr, "???", "undefined");
        }
        public ToolBarButton(MainToolBar toolBar, String descr,
                String iconPrefix, String action) 
        {
            this.toolBar = toolBar;
            ResourceBundle bundle = toolBar.theApp.getResourceBundle();
            enabledIcon = toolBar.theApp.loadImageIcon(iconPrefix + ".gif");
            // ImageIcon reports a height of -1 when the image did not load, so both a null icon
            // and an unloaded one fall back to text.
            if (enabledIcon != null && enabledIcon.getIconHeight() != -1) {
                setIcon(enabledIcon);
            } else {
                setText(ResourceStrings.getString(bundle, descr));
            }
            setBorderPainted(true);
            // Captured after border painting is turned on, so showAsEnabled can restore it after
            // showAsDepressed has swapped in a lowered bevel.
            defaultBorder = getBorder();
            setFocusPainted(false);
            // The shared ProjectActionsListener receives this command, for example "NewProject"
            // for the add button.
            setActionCommand(action);
            setToolTipText(ResourceStrings.getString(bundle, descr));
            setMargin(null);
            addActionListener(toolBar.buttonClickListener);  
        }
        
        public void showAsDepressed() {
            setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        }
 
        public void showAsEnabled() {
            setBorder(defaultBorder);
            setEnabled(true);
        }
        
    }// end of inner class 
    
    private void configureForContent() {		
	VConsoleProperties properties = theApp.getProperties();
	// This only ever forces delete off and never sets it to true; the navigation listener calls
	// notifySelectionChange right after, which sets the real value.
	if (!theApp.getProjMgr().hasWriteAuthorization()) {
    	    properties.setProperty("vconsole.deleteenabled", 
			"false");
	}
	
	// enable the add button property.   
	tbNew.setEnabled(theApp.getProjMgr().hasWriteAuthorization());    
    }
    
    /**
     * Properties is enabled only for exactly one selection, so 1 gives true and 0 or 3 give false.
     * Delete is enabled for any nonzero count.
     */
    private void notifySelectionChange(int numSelections) {
       VConsoleProperties properties = theApp.getProperties();
        if (numSelections == 1)
	    properties.setProperty("vconsole.propertiesenabled", "true");
	else
	    properties.setProperty("vconsole.propertiesenabled", "false");
	int deleteableCount = 1;
	// All nodes are treated as deleteable by default.
	if (numSelections == 0) deleteableCount = 0;
	properties.setProperty("vconsole.deleteenabled", 
	    		(deleteableCount == 1)? "true" : "false");
	    		
	// Runs last, so without write authorization it overrides the delete value set just above and
	// also disables the add button.
	if (!theApp.getProjMgr().hasWriteAuthorization()) {
    	    properties.setProperty("vconsole.deleteenabled", 
			"false");
	    tbNew.setEnabled (false);    
	}	    			
    }
    
    /**
     * A null argument is ignored; otherwise the current display mode is applied once and later
     * changes arrive through propertyChange.
     */
    public void setProperties(VConsoleProperties props) {
	if (props != null) {	   
	    setButtonDisplay(props.getProperty("vconsole.buttondisplay"));
            props.addPropertyChangeListener(this); 
	}
    }

    /**
     * A value that matches none of the three modes leaves the button unchanged.
     */
    public void setButtonDisplay(String buttonDisplay) {
	if (buttonDisplay.equals("vconsole.textonly")) {
	    installString(tbNew, NEW_PROJ_TEXT);
	    installIcon(tbNew, null);
	} else if (buttonDisplay.equals("vconsole.icononly")) {
	    installString(tbNew, null);
	    installIcon(tbNew, newProjectIcon);
	} else if (buttonDisplay.equals("vconsole.textandicon")) {
	    installString(tbNew, NEW_PROJ_TEXT);
	    installIcon(tbNew, newProjectIcon);
	}
    }

    private void installString(AbstractButton b, String str) {
	if (b != null) {// set String
	    b.setFont(ResourceManager.bodyFont); // force font
	    b.setText(str);     
	 setMargin(null);
	}
    }

    private void installIcon(AbstractButton b, ImageIcon icon) {
	if (b != null)
	    b.setIcon(icon);
    }

    /**
     * Reads the value back from the application's properties instead of from the event.
     */
    public void propertyChange(PropertyChangeEvent evt) {
	if (evt.getPropertyName().equals("vconsole.buttondisplay")) {
	    setButtonDisplay(theApp.getProperties().getProperty(
	    			"vconsole.buttondisplay"));
	}    
    }
}
