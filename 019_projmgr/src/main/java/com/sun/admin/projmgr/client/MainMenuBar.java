/*
 * Builds the Action and Help menus and a popup menu whose items all send their action commands to
 * one ProjectActionsListener. It then keeps those items and two console properties in step with
 * what the user can do. When a navigation node is clicked, the menu bar moves its content listener
 * from the previous content to the node's content. It then calls configureForContent for write
 * authorization and notifySelectionChange for the current selection count. Later item presses on
 * that content call notifySelectionChange again.
 */
package com.sun.admin.projmgr.client;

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
* Main Menu Bar for the application.
* Has the Action and Help menus,
* and also a popup menu.
*/
public class MainMenuBar extends JMenuBar {

	// Menu item field declarations
	private JMenuItem miAddProject;
	private JMenuItem miCloneProject;
	private JMenuItem miPopupAddProject;
	private JMenuItem miPopupCloneProject;
	private JMenuItem miPopupProperties;
	private JMenuItem miPopupDelete;
	private JMenuItem miAbout;
	private JMenuPlus actionsMenu;
	private JMenuPlus helpMenu;
	private JMenuPlus popupMenu;
	private ContentListener contentListener;
	/**
	 * The content the listener is currently attached to, kept so the listener can be detached on
	 * the next navigation click; null until the first click.
	 */
	private Content content = null;
	private VProjMgr theApp;

	/**
	* Set up the menu bar and the popup menu
	*/
	public MainMenuBar(VProjMgr app) {
		theApp = app;
		ProjectActionsListener ml;
		String miStr;
		ActionString miStrAcc;

		ResourceBundle bundle = theApp.getResourceBundle();
		// Set up the menu item listener
		ml = new ProjectActionsListener(theApp);

		// Action
		ActionString menuLabel = new ActionString(bundle, "menu_action");
		actionsMenu = new JMenuPlus(menuLabel.getString());
		actionsMenu.setMnemonic(menuLabel.getMnemonic());
		actionsMenu.setActionCommand("VMenuID.ACTION");

			// Add Project
			miStrAcc = new ActionString(bundle, "menu_addproj");
			miStr = miStrAcc.getString();
			miAddProject = new JMenuItem(miStr);
			miAddProject.setMnemonic(miStrAcc.getMnemonic());
			// The popup's Add item uses the same "NewProject" command, so both items trigger the
			// same action in the shared listener.
			miAddProject.setActionCommand("NewProject");
			miAddProject.addActionListener(ml);
			actionsMenu.add(miAddProject);

			// Clone Project
			miStrAcc = new ActionString(bundle, "menu_cloneproj");
			miStr = miStrAcc.getString();
			miCloneProject = new JMenuItem(miStr);
			miCloneProject.setMnemonic(miStrAcc.getMnemonic());
			miCloneProject.setActionCommand("CloneProject");
			miCloneProject.addActionListener(ml);
		// Clone starts disabled because it needs exactly one selected project;
		// notifySelectionChange enables it once the selection count is 1.
		miCloneProject.setEnabled(false);
			actionsMenu.add(miCloneProject);

		add(actionsMenu);


		// Help
		menuLabel =
			new ActionString(bundle, "HelpMenu");
		helpMenu =
			new JMenuPlus(menuLabel.getString());

		helpMenu.setMnemonic(menuLabel.getMnemonic());
		helpMenu.setActionCommand("VMenuID.HELP");

			// About
			miStrAcc = new ActionString(bundle, "HelpAbout");
			miStr = miStrAcc.getString();
			miAbout = new JMenuItem(miStr);
			miAbout.setMnemonic(miStrAcc.getMnemonic());
			miAbout.setActionCommand("About");
			miAbout.addActionListener(ml);
			helpMenu.add(miAbout);

		add(helpMenu);


		// Popup menu
		menuLabel = new ActionString(bundle, "menu_action");
		// The popup's items live in a JMenuPlus; getPopupMenu hands out its underlying JPopupMenu.
		popupMenu = new JMenuPlus(menuLabel.getString());
		popupMenu.setMnemonic(menuLabel.getMnemonic());

			// Add Project
			miStrAcc = new ActionString(bundle, "menu_addproj");
			miStr = miStrAcc.getString();
			miPopupAddProject = new JMenuItem(miStr);
			miPopupAddProject.setMnemonic(miStrAcc.getMnemonic());
			miPopupAddProject.setActionCommand("NewProject");
			miPopupAddProject.addActionListener(ml);
			popupMenu.add(miPopupAddProject);

			// Clone Project
			miStrAcc = new ActionString(bundle, "menu_cloneproj");
			miStr = miStrAcc.getString();
			miPopupCloneProject = new JMenuItem(miStr);
			miPopupCloneProject.setMnemonic(miStrAcc.getMnemonic());
			miPopupCloneProject.setActionCommand("CloneProject");
			miPopupCloneProject.addActionListener(ml);
		miPopupCloneProject.setEnabled(false);
			popupMenu.add(miPopupCloneProject);

		// Separator
		popupMenu.add(new JSeparator());

			// Delete
			miStrAcc = new ActionString(bundle, "menu_delete");
			miStr = miStrAcc.getString();
			miPopupDelete = new JMenuItem(miStr);
			miPopupDelete.setMnemonic(miStrAcc.getMnemonic());
			miPopupDelete.setActionCommand("Delete");
			miPopupDelete.addActionListener(ml);
			popupMenu.add(miPopupDelete);

		// Separator
		popupMenu.add(new JSeparator());

			// Properties
			miStrAcc = new ActionString(bundle, "menu_properties");
			miStr = miStrAcc.getString();
			miPopupProperties = new JMenuItem(miStr);
			miPopupProperties.setMnemonic(miStrAcc.getMnemonic());
			miPopupProperties.setActionCommand("ViewProps");
			miPopupProperties.addActionListener(ml);
			popupMenu.add(miPopupProperties);

		// Initialize the size
		setMinimumSize(getPreferredSize());

		// Create the content listener used to update the menu items
		contentListener = new ContentListener() {
			public void itemPressed(ContentEvent ev) {
				Content content = ev.getSource();
				int selectionCount = content.getNumSelections();
				notifySelectionChange(selectionCount);
			}
		};

		// When a navigation object has been clicked, make sure
		// that we've unbound any listeners.
		theApp.addNavigationSelectionListener(new NavigationSelectionListener() {
			public void valueChanged(VScopeNode nodeClicked) {
				// Detaching from the previous content stops its item presses from changing these
				// menus after the user has moved to another node.
				if (content != null) {
					content.removeContentListener(contentListener);
				}
				// The cast assumes every clicked node carries a TreeNodeData payload.
				TreeNodeData data = (TreeNodeData)nodeClicked.getPayload();
				content = data.getContent();
				content.addContentListener(contentListener);
				// configureForContent runs first to set items from write authorization, then
				// notifySelectionChange narrows them by selection. For example, with write access
				// and two projects selected, Clone ends disabled and Delete enabled.
				configureForContent();
				int selectionCount = content.getNumSelections();
				notifySelectionChange(selectionCount);
			}

			public void toolStopped() {
			}

			public void toolDestroyed() {
			}
		});
	}

	/**
	* Called when a new content is switched to.
	*/
	private void configureForContent()
	{
		VConsoleProperties props = theApp.getProperties();

		// Check for write authorization.
		if (theApp.getProjMgr().hasWriteAuthorization()==false) {

			// Add and Clone in both menus, popup Delete and the console delete property all follow
			// write authorization here; Properties is left to notifySelectionChange.
			props.setProperty("vconsole.deleteenabled", "false");
			miAddProject.setEnabled(false);
			miCloneProject.setEnabled(false);
			miPopupDelete.setEnabled(false);
			miPopupAddProject.setEnabled(false);
			miPopupCloneProject.setEnabled(false);
		} else {
			props.setProperty("vconsole.deleteenabled", "true");
			miAddProject.setEnabled(true);
			miCloneProject.setEnabled(true);
			miPopupDelete.setEnabled(true);
			miPopupAddProject.setEnabled(true);
			miPopupCloneProject.setEnabled(true);
		}
	}

	/**
	* Called when the number of selected items changes
	*/
	private void notifySelectionChange(int selectionCount)
	{
		VConsoleProperties props = theApp.getProperties();

		// Clone and Properties need exactly one selection: a count of 0 or of 2 or more disables
		// them.
		if (selectionCount == 1) {
			props.setProperty("vconsole.propertiesenabled", "true");
			miCloneProject.setEnabled(true);
			miPopupCloneProject.setEnabled(true);
			miPopupProperties.setEnabled(true);
		} else {
			props.setProperty("vconsole.propertiesenabled", "false");
			miCloneProject.setEnabled(false);
			miPopupCloneProject.setEnabled(false);
			miPopupProperties.setEnabled(false);
		}

		// Both branches overwrite this value, so Delete is enabled for any nonzero selection
		// count.
		String str = "false";
		if (selectionCount == 0) {
			str = "false";
		} else {
			str = "true";
		}
		props.setProperty("vconsole.deleteenabled", str);
		miPopupDelete.setEnabled(str.equals("true"));

		// Check for write authorization.
		if (theApp.getProjMgr().hasWriteAuthorization()==false) {

			// This check comes last so it overrides the selection rules. With one project selected
			// and no write access, Properties stays enabled while Add, Clone and Delete are
			// disabled.
			miPopupDelete.setEnabled(false);
			miPopupAddProject.setEnabled(false);
			miPopupCloneProject.setEnabled(false);
			miAddProject.setEnabled(false);
			miCloneProject.setEnabled(false);
			props.setProperty("vconsole.deleteenabled", "false");
		}
	}

	/**
	* Get the popup menu
	*/
	public JPopupMenu getPopupMenu() {
		return popupMenu.getPopupMenu();
	}
}
