package com.sun.admin.taskschedmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.JMenuPlus;
import com.sun.management.viper.console.VConsoleProperties;
import com.sun.management.viper.console.VScopeNode;

import java.util.ResourceBundle;

import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

/**
 * Creates and configures the menu bar and the context menu displayed by
 * the Scheduled Jobs tool.
 *
 */
public class MainMenuBar extends JMenuBar {

    ResourceBundle bundle;

    private JMenuPlus actionsMenu;
    private JMenuPlus myHelpMenu;
    private JMenuItem miAboutJobSched;

    private JMenuItem miAdd;
    private JMenuItem miProperties;
    private JMenuItem miPolicies;
    private JMenuItem miDelete;

    private JMenuItem  miPopupAddJob;
    private JMenuItem  miPopupProperties;
    private JMenuItem  miPopupDelete;
    private JMenuPlus popupMenu;

    private boolean hasScheduledJobWriteAuth = true;

    private ContentListener contentListener;
    private Content content = null;
    private VTaskSchedMgr theApp;

    /**
     * Builds the Actions and Help menus on the bar and a separate context menu, then follows
     * navigation so item states match the selected node's content. theApp must already supply its
     * resource bundle.
     */
    public MainMenuBar(VTaskSchedMgr theApp) {
        this.theApp = theApp;

	// Resource bundle.
	bundle = theApp.getResourceBundle();
	// Get task action listener
	TaskActionsListener listener = new TaskActionsListener(theApp);

	// Actions menu
	ActionString actionsMenuString = new ActionString(bundle, "ActionsMenu");
        actionsMenu = new JMenuPlus(actionsMenuString.getString());
	actionsMenu.setMnemonic(actionsMenuString.getMnemonic());
	actionsMenu.setActionCommand("VMenuID.ACTION");

	// Action Add Task...
	ActionString addString = new ActionString(bundle, "ActionAdd");
	miAdd = new JMenuItem(addString.getString());
	miAdd.setMnemonic(addString.getMnemonic());
	miAdd.setActionCommand("AddTask");
	miAdd.addActionListener(listener);
	actionsMenu.add(miAdd);

	// separator
	actionsMenu.add(new JSeparator());

	// Policies ...
	ActionString policiesString = new ActionString(bundle, "ActionPolicies");
	miPolicies = new JMenuItem(policiesString.getString());
	miPolicies.setMnemonic(policiesString.getMnemonic());
	miPolicies.setActionCommand("Policies");
	miPolicies.addActionListener(listener);
	actionsMenu.add(miPolicies);

	// add to menu bar
	add(actionsMenu);

	// Help menu
	ActionString helpMenuString = new ActionString(bundle, "MyHelpMenu");
        myHelpMenu = new JMenuPlus(helpMenuString.getString());
	myHelpMenu.setMnemonic(helpMenuString.getMnemonic());
	myHelpMenu.setActionCommand("VMenuID.HELP");

        // About box
        ActionString aboutString = new ActionString(bundle, "about_box_menu_item");
        miAboutJobSched = new JMenuItem(aboutString.getString());
        miAboutJobSched.setMnemonic(aboutString.getMnemonic());
	miAboutJobSched.setActionCommand("aboutBox");
	miAboutJobSched.addActionListener(listener);
        myHelpMenu.add(miAboutJobSched);
        add(myHelpMenu);

	// Popup menu (context menu)
	ActionString popupMenuString = new ActionString(bundle, "ActionsMenu");
        // This menu is never added to the bar. Only its popup is handed out, through getPopupMenu.
        popupMenu = new JMenuPlus(popupMenuString.getString());
	popupMenu.setMnemonic(popupMenuString.getMnemonic());

	// Action Add Task ... (same action as main menu, but defined separately)
	ActionString popupAddString = new ActionString(bundle, "ActionAdd");
	// A Swing item can have only one parent, so the popup needs its own item. It uses the same
	// "AddTask" command as miAdd, so the listener treats both alike.
	miPopupAddJob = new JMenuItem(popupAddString.getString());
	miPopupAddJob.setMnemonic(popupAddString.getMnemonic());
	miPopupAddJob.setActionCommand("AddTask");
	miPopupAddJob.addActionListener(listener);
	popupMenu.add(miPopupAddJob);


	// separator
	popupMenu.add(new JSeparator());

	ActionString deleteString = new ActionString(bundle, "EditDelete");
	miPopupDelete = new JMenuItem(deleteString.getString());
	miPopupDelete.setMnemonic(deleteString.getMnemonic());
	miPopupDelete.setActionCommand("Delete");
	miPopupDelete.addActionListener(listener);
	popupMenu.add(miPopupDelete);

	// separator
	popupMenu.add(new JSeparator()); 

	ActionString propertiesString = new ActionString(bundle, "ActionProperties");
	miPopupProperties = new JMenuItem(propertiesString.getString());
	miPopupProperties.setMnemonic(propertiesString.getMnemonic());
	// The Properties command is "viewDetails", not the label key.
	miPopupProperties.setActionCommand("viewDetails");
	miPopupProperties.addActionListener(listener);
	popupMenu.add(miPopupProperties);

	// Fixed here, after Actions and Help are added. The context menu does not count toward this
	// size.
	setMinimumSize(getPreferredSize());

        // Listener for content. Set after all menu items initialized.
        contentListener = new ContentListener() {

            public void itemPressed(ContentEvent e) {
                Content content = e.getSource();
                // The event source is the content, so the count is read fresh on every press.
                notifySelectionChange(content.getNumSelections());
            }
        };

        // Listener for navigation tree, used to get reference to content
        // for the node selected.
        theApp.addNavigationSelectionListener(new NavigationSelectionListener() {
                public void valueChanged(VScopeNode node) {
                    
                    // Unlisten to current content
                    if (content != null) {
                        // Without this the previous content would keep driving these items after
                        // another node is chosen.
                        content.removeContentListener(contentListener); 
                    }
                    
                    // Establish reference to new content
                    TreeNodeData details = (TreeNodeData)node.getPayload();
                    content = details.getContent();
                    // configureForContent runs before the selection update, so
                    // hasScheduledJobWriteAuth is current when delete is decided.
                    content.addContentListener(contentListener);

                    // Re-configure ourselves for this content
                    configureForContent();
                    
                    // Update ourselves for the current selections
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

	// check auth levels for scheduled jobs (add)
	// if less than write, disable delete and add and set the corresponding
	// properties for vconsole from here.
	int level = theApp.gettaskSched().getScheduledJobsAuthorization();
	// Only bits 0x4 and 0x8 count: level 3 takes this branch, while 4, 8 or 12 do not. Nothing in
	// this method re-enables miAdd or the popup items once they are disabled.
	if ((level & 0xc) == 0) {
	    // no write access to scheduled jobs

	    hasScheduledJobWriteAuth = false;
	    props.setProperty("vconsole.deleteenabled", "false");
	    miAdd.setEnabled(false);

	    // context menu
	    miPopupDelete.setEnabled(false);
	    miPopupAddJob.setEnabled(false);
	} else {
	    // has write access -- don't disable anything
	    // (some other condition might not have ruled on the state yet)
	    hasScheduledJobWriteAuth = true;
	}

	// check auth levels for properties (policies)
	int proplevel = theApp.gettaskSched().getJobSchedulerPropertiesAuthorization();
	    // Either of the two low bits enables Policies, e.g. 1, 2 or 3; 4 alone disables it. Unlike
	    // the jobs check, this sets the state both ways.
	    if ((proplevel & 3) != 0) {
		// user has access to the properties -- enable policy dialog
		miPolicies.setEnabled(true);
	    } else {
		miPolicies.setEnabled(false);
	    }
    }

    /**
     * Returns the context menu's popup, whose items are separate from the bar's.
     */
    public JPopupMenu getPopupMenu() {
	return(popupMenu.getPopupMenu());
    }

    /**
     * Set our state depending on the number of items selected in the 
     * content.
     */
    private void notifySelectionChange(int selections) {
        VConsoleProperties props = theApp.getProperties();

        // Properties needs exactly one job; 0, or 2 and more, disables it.
        if (selections == 1) {
            props.setProperty("vconsole.propertiesenabled", "true");
            miPopupProperties.setEnabled(true);
        } else {
            props.setProperty("vconsole.propertiesenabled", "false");
            miPopupProperties.setEnabled(false);
        }

	boolean delenabled = true;
	// Any count of 1 or more allows delete.
	if (selections == 0) {
	    // no selections mean we disable deletion.
	    delenabled = false;
	}    

	// Check authorization level on jobs.  If the authorization level
	// has already been checked and we do have write access
	// then we depend on the path above to decide whether to disable this or not.
	// If we don't have write access, the delete is always disabled for the selection
	// list, as it is disabled in configureForContent()
	if (hasScheduledJobWriteAuth == true) {
	    // Skipped without write access, so the "false" set in configureForContent stays.
	    props.setProperty("vconsole.deleteenabled", (delenabled == true) ? "true" : "false");
	    miPopupDelete.setEnabled(delenabled);
	} 
    }
}
