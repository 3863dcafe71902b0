/*
 * Builds the menu bar for the user accounts view, with an Action menu and a View menu, and carries
 * out each selected item. Most items share Menu_btnListener, which finds the chosen action by
 * comparing the item's current text with localized strings from the resource bundle. That action
 * then works through the AdminViews, AdminMainPanel and UserMgrClient singletons to open wizards
 * and dialogs, connect or disconnect SunLink, filter, sort or refresh. setEnableState enables or
 * disables items from the user's write right and the current selection. changeViewState syncs the
 * view check items to the active component and adds or removes a Sort By submenu. Because actions
 * are matched by their displayed text, the SunLink item's on/off label is that item's state.
 */
package com.sun.admin.usermgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.FindDialog;
import com.sun.admin.cis.common.JMenuPlus;
import com.sun.admin.cis.common.WarningDialog;
import com.sun.admin.usermgr.common.SGConstants;
import com.sun.admin.usermgr.common.UMgrResourceStrings;
import com.sun.admin.usermgr.common.UserObj;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/*    UserMenuBar ******************************************************

    DESCRIPTION
        Menu bar of the user accounts view.  It holds the Action
	    menu (add, copy, delete, find, SunLink, properties) and
	    the View menu (icons/details, filtering, sorting, refresh).
//*******************************************************************************/

public class UMgrUserMenuBar extends javax.swing.JMenuBar
    implements IEnableState, IChangeView
{
    //attributes
    ResourceBundle bundle;
    /**
     * Alias of this, assigned at the start of the constructor, so every top-level menu is added to
     * this bar.
     */
    private javax.swing.JMenuBar menuBar;

    /**
     * Scratch reference for items that need no later access; after the constructor or a sort-menu
     * build it holds the last item created.
     */
    private javax.swing.JMenuItem mi;

    /**
     * Kept as fields so that setEnableState can later enable or disable these items.
     */
    private javax.swing.JMenuItem miAddUser;
    private javax.swing.JMenuItem miAddMulti;
    private javax.swing.JMenuItem miCopy;
    private javax.swing.JMenuItem miDelete;
    private javax.swing.JMenuItem miProperties;

    private JMenuPlus actionMenu;
    private JMenuPlus viewMenu;
    /**
     * Null while the icon view is active. changeViewState creates it for the detail view and
     * removes it again for the icon view, so the null test doubles as the "sort menu present"
     * flag.
     */
    private JMenuPlus sortMenu;

    /**
     * Both go into one ButtonGroup, so selecting one deselects the other.
     */
    private javax.swing.JCheckBoxMenuItem iconsCB;
    private javax.swing.JCheckBoxMenuItem detailsCB;

    /**
     * Reassigned for every item built; it only ever holds the most recently read label and
     * mnemonic pair.
     */
    ActionString actionString;

    /* **********************************************************
     * MO: Class Constructor
     * **********************************************************/
    public UMgrUserMenuBar()
    {
        super();

	menuBar = this;

	bundle = UMgrResourceStrings.getBundle();
	actionString = new ActionString(bundle, "menu_action");
	// The cast holds because JMenuBar.add returns the menu that was passed in.
	actionMenu = (JMenuPlus)menuBar.add(new JMenuPlus(
		actionString.getString()));

	actionMenu.setMnemonic(actionString.getMnemonic());

	// Resets the popup's invoker each time the Action menu opens; see UserPopupListener.
	actionMenu.addMenuListener(new UserPopupListener());

	actionString = new ActionString(bundle, "menu_adduser");
	miAddUser = actionMenu.add(new JMenuItem(actionString.getString()));
	miAddUser.setMnemonic(actionString.getMnemonic());
	miAddUser.addActionListener(new Menu_btnListener());
	
	actionString = new ActionString(bundle, "menu_addmultiple");
	miAddMulti = actionMenu.add(new JMenuItem(actionString.getString()));
	miAddMulti.setMnemonic(actionString.getMnemonic());
	miAddMulti.addActionListener(new Menu_btnListener());

	actionMenu.add(new javax.swing.JSeparator());

	actionString = new ActionString(bundle, "menu_copy");
	miCopy = actionMenu.add(new JMenuItem(actionString.getString()));
	miCopy.setMnemonic(actionString.getMnemonic());
	// Only the Copy item has a help hover listener, which swaps the help panel page while the
	// pointer is over it.
	miCopy.addMouseListener(new HelpMouseListener(this));
	// Copy uses its own listener rather than Menu_btnListener, because it only writes the
	// selection to the clipboard.
	miCopy.addActionListener(new CopyListener());

	actionString = new ActionString(bundle, "menu_delete");
	miDelete = actionMenu.add(new JMenuItem(actionString.getString()));
	miDelete.setMnemonic(actionString.getMnemonic());
	miDelete.addActionListener(new Menu_btnListener());
	
	actionMenu.add(new javax.swing.JSeparator());

	actionString = new ActionString(bundle, "menu_find");
	mi = actionMenu.add(new JMenuItem(actionString.getString()));
	mi.setMnemonic(actionString.getMnemonic());
	mi.addActionListener(new Menu_btnListener());
	
	actionMenu.add(new javax.swing.JSeparator());

    actionString = new ActionString(bundle, "menu_sunLinkOn");
    // Starts with the "on" label; Menu_btnListener switches the text to the "off" label after a
    // successful connect and back after a disconnect, which also chooses which branch the next
    // click runs.
    mi = actionMenu.add(new JMenuItem(actionString.getString()));
    mi.setMnemonic(actionString.getMnemonic());
    mi.addActionListener(new Menu_btnListener());
	
	actionMenu.add(new javax.swing.JSeparator());

	actionString = new ActionString(bundle, "menu_properties");
	miProperties = actionMenu.add(new JMenuItem(actionString.getString()));
	miProperties.setMnemonic(actionString.getMnemonic());
	miProperties.addActionListener(new Menu_btnListener());
	
	//View menu
	actionString = new ActionString(bundle, "menu_view");
	viewMenu = (JMenuPlus)menuBar.add(new JMenuPlus(
				actionString.getString()));
	viewMenu.setMnemonic(actionString.getMnemonic());
	
	ButtonGroup bgroup = new ButtonGroup();
	ToggleUIListener toggleListener = new ToggleUIListener();
	actionString = new ActionString(bundle, "menu_largeicons");
	iconsCB = (JCheckBoxMenuItem)viewMenu.add(new JCheckBoxMenuItem(
				actionString.getString()));
	iconsCB.setMnemonic(actionString.getMnemonic());
	// Set before the listener is attached, so this initial selection does not switch panels.
	iconsCB.setSelected(true);
	iconsCB.addItemListener(toggleListener);
	bgroup.add(iconsCB);

	actionString = new ActionString(bundle, "menu_details");
	detailsCB = (JCheckBoxMenuItem)viewMenu.add(new JCheckBoxMenuItem(
				actionString.getString()));
	detailsCB.setMnemonic(actionString.getMnemonic());
	// Adding this selected item to a group that already has iconsCB selected makes ButtonGroup
	// deselect it, so icons stays the active choice. The item listener then sees only a deselect
	// event, which it ignores.
	detailsCB.setSelected(true);
	detailsCB.addItemListener(toggleListener);
	bgroup.add(detailsCB);

	
	viewMenu.add(new javax.swing.JSeparator());

	//View Filter Off
	actionString = new ActionString(bundle, "menu_filteroff");
	mi = viewMenu.add(new JMenuItem(actionString.getString()));
	mi.setMnemonic(actionString.getMnemonic());
	mi.addActionListener(new Menu_btnListener());

	//View Filter Settings
	actionString = new ActionString(bundle, "menu_filtersettings");
	mi = viewMenu.add(new JMenuItem(actionString.getString()));
	mi.setMnemonic(actionString.getMnemonic());
	mi.addActionListener(new Menu_btnListener());

	viewMenu.add(new javax.swing.JSeparator());

	//Refresh
	actionString = new ActionString(bundle, "menu_refresh");
	mi = viewMenu.add(new JMenuItem(actionString.getString()));
	mi.setMnemonic(actionString.getMnemonic());
	mi.addActionListener(new Menu_btnListener());

	viewMenu.add(new javax.swing.JSeparator());
    }

    /**
     * Stateless handler; a new instance is attached to each item. The item text is compared with
     * each localized label in turn, the first match runs and returns, and any exception is caught
     * and traced rather than passed to Swing. If two keys resolve to the same text, the earlier
     * branch wins.
     */
    class Menu_btnListener implements ActionListener 
    {
	public void actionPerformed(ActionEvent evt)
	{
	    try
	    {
		// Assumes the event source is a menu item; any other source causes a ClassCastException,
		// which the catch below absorbs.
		JMenuItem menuItem = (JMenuItem)evt.getSource();
		String menuItemName = menuItem.getText();

		// Add User Menu action
		if (menuItemName.equals(new ActionString(bundle, 
			       "menu_adduser").getString()))
		{
		    // The third constructor argument is false when no PDC factory handle is set and true
		    // otherwise, so PDC autodetection is attempted only while a SunLink session is active.
		    AdminUserWizard nuwizard=null;
		    //autodetect only when a PDC factory handle is set
		    if (UserMgrClient.instance().getPDCFactoryHandle()==null)
		    {
			//if not on pdc, dont autodetect
			nuwizard = new AdminUserWizard(
			    UMgrResourceStrings.getString("au_wiz_dialog_name"),
						true, false);
		    }
		    else
		    {
			//we are in the PDC, assume Yes.
			nuwizard = new AdminUserWizard(
			    UMgrResourceStrings.getString("au_wiz_dialog_name"),
						true, true);
		    }

		    // The location centers the preferred size on the screen, for example a 1280x1024
		    // screen and a 600x400 wizard give (340, 312). It is computed from the preferred size
		    // before pack.
		    Dimension decfpref = nuwizard.getPreferredSize();
		    Dimension decfscreen =
			Toolkit.getDefaultToolkit().getScreenSize();
		    nuwizard.setLocation((decfscreen.width / 2) -
					 (decfpref.width / 2), 
					 (decfscreen.height / 2) -
					 (decfpref.height / 2));

		    nuwizard.pack();
		    nuwizard.setVisible(true);
		    return;
		}

		// Delete Menu action
		else if (menuItemName.equals(new ActionString(bundle,
			  "menu_delete").getString()))
		{
		    JPanel panel = new JPanel();
		    String warning = new String(
				UMgrResourceStrings.getString("warning"));

		    // Only logs each selected name; the actual deletion happens after confirmation in the
		    // WarningDialog.
		    for (int i = 0; i < 
			AdminViews.instance().getSelectedNodeNames().size(); i++)
		    {
			AdminCommonTools.CMN_HandleOutput("Will delete the following users: " +
				(String)AdminViews.instance().getSelectedNodeNames().elementAt(i));
		    }
		    // Deletion is offered only when the current view's name equals the localized "users"
		    // string; in any other view an error is shown and nothing is deleted.
		    if (AdminViews.instance().getCurrentViewName().equals(
		    		UMgrResourceStrings.getString("users")))
		    {
			panel = new ConfDelUserPanel();
			warning = UMgrResourceStrings.getString("warning_user");
		    }
		    else
		    {
			new ErrorDialog(
			    AdminMainPanel.sharedInstance().jFrame,
			    UMgrResourceStrings.getString("menu_error_NotInView"));
			return;
		    }

		    // The confirmation panel and warning text were chosen above; the confirm action is
		    // handled by ConfActionListener.
		    new WarningDialog(
			AdminMainPanel.sharedInstance().jFrame, warning, panel, 
			new ConfActionListener(), 
			UMgrResourceStrings.getString("warning_delete"));
		    return;
		}
		
		//Add Multiple menu action
		else if (menuItemName.equals(new ActionString(bundle, 
				"menu_addmultiple").getString()))
		{
		   AdminMultiUserWiz muwiz=null;

		   //check to ensure we are in the PDC
		   if (UserMgrClient.instance().getPDCFactoryHandle()==null)
		    {
			//if not on pdc, dont autodetect
			muwiz = new AdminMultiUserWiz(
			    UMgrResourceStrings.getString("mu_wiz_dialog_name"),
						true, false);
		    }
		    else
		    {
			//we are in the PDC, assume Yes.
			muwiz = new AdminMultiUserWiz(
			    UMgrResourceStrings.getString("mu_wiz_dialog_name"),
						true, true);
		    }

		    Dimension decfpref = muwiz.getPreferredSize();
		    Dimension decfscreen =
			Toolkit.getDefaultToolkit().getScreenSize();
		    muwiz.setLocation((decfscreen.width / 2) -
		    (decfpref.width / 2), (decfscreen.height / 2) -
		     (decfpref.height / 2));

		    muwiz.pack();
		    muwiz.setVisible(true);
		    return;
		}

                // Properties Menu action
		else if (menuItemName.equals(new ActionString(bundle, 
			"menu_properties").getString()))
		{

		    AdminViews adminViews = AdminViews.instance(); 
		    JFrame parent = AdminMainPanel.sharedInstance().jFrame;
		    // Uses the last selected name when several are selected. With no selection,
		    // lastElement throws NoSuchElementException, which the outer catch traces;
		    // setEnableState disables this item in that case.
		    String  selNodeStr =
			(String)adminViews.getSelectedNodeNames().lastElement();
		    UserObj user = (UserObj)null;
		    user = adminViews.getUserObjFromName(selNodeStr);
		    if (user != null) {
		    	// A user with a null or empty user ID gets an error and no dialog. A name that
		    	// resolves to no user simply returns.
		    	if (user.getUserID() == null || user.getUserID().equals("")) {
                            new ErrorDialog(parent, UMgrResourceStrings.getString("er_user_noUID"));
			    return;
			}
		        PropertyDialog pdialog = new PropertyDialog(
						parent, user);
		        Dimension decfpref = pdialog.getPreferredSize();
		        Dimension decfscreen = 
			    Toolkit.getDefaultToolkit().getScreenSize();
		        pdialog.setLocation((decfscreen.width / 2) -
		    	    (decfpref.width / 2), 
		    	    (decfscreen.height / 2) - (decfpref.height / 2));
		        pdialog.setVisible(true);
		    }
		    return;
		}
	      
                // Find Menu action
		else if (menuItemName.equals(new ActionString(bundle, 
				"menu_find").getString()))
		{
		    FindDialog find;
		    // The Find dialog is seeded with the last search string held by the FindObj singleton.
		    FindObj fObj = FindObj.instance();
		    find = new FindDialog(
			    AdminMainPanel.sharedInstance().jFrame,
			    fObj.getSearchString());
		    find.addFindNextListener(new FindNextActionListener());

		    find.setVisible(true);
		    return;
		}

	    //Sun Link ON menu action
	    else if (menuItemName.equals(
		       new ActionString(bundle, "menu_sunLinkOn").getString()))
		{
		    NTContextDialog dlg = new NTContextDialog(
						(AdminMainPanel.sharedInstance()).jFrame);
		    dlg.setVisible(true);
		    // The label switches to "off" only if a PDC session exists once the context dialog
		    // call has returned; otherwise it stays "on".
		    if ( UserMgrClient.instance().pdcSession != null ) {
                        menuItem.setText(
				(new ActionString(bundle, "menu_sunLinkOff")).getString());
		    }
		    return;
	    	}
	    //Sun Link OFF menu action
	    else if (menuItemName.equals(
		       new ActionString(bundle, "menu_sunLinkOff").getString()))
		{
		    // Closes the session and clears both the session and the factory handle, so later
		    // add-user wizards stop autodetecting. The label is reset to "on" even if no session
		    // existed.
		    if ( UserMgrClient.instance().pdcSession != null )
		    {
		        UserMgrClient.instance().pdcSession.close();
		        UserMgrClient.instance().pdcSession = null;
		        UserMgrClient.instance().setPDCFactoryHandle(null);

		        // Views are refreshed first and the current view is then set again, so the
		        // refreshed data is read back now that the session is gone.
		        AdminViews.instance().refreshUserViews();
		        // reset the current view, so the refreshed user views are read again
			AdminViews.instance().setCurrentView(
					AdminViews.instance().getAncestorViewName(),
					AdminViews.instance().getCurrentViewName());
                // reset console message on statuspanel
                (AdminMainPanel.sharedInstance()).clientComm.
                             addToStatusPanel(UMgrResourceStrings.getString
			    ("sunlink_disconnect"), 0);
		    }
		    menuItem.setText(new ActionString(bundle,
					"menu_sunLinkOn").getString());
		    return;
		}

	    //Filter Settings menu action
	    else if (menuItemName.equals(new ActionString(bundle, 
				"menu_filtersettings").getString()))
		{
		    // Constructing the FilterObj is the whole action; the reference is never used
		    // afterwards.
		    FilterObj f = new FilterObj(
		            UMgrResourceStrings.getString("users"),false);
		    return;
		}

	    // Filter OFF Menu action
	    else if (menuItemName.equals(new ActionString(bundle, 
				"menu_filteroff").getString()))
		{
		    // Turns off the no-data mode and user filtering before refreshing, so the refresh and
		    // the following view reset load the unfiltered user list.
		    AdminViews.instance().enableNoUserData(false);
		    AdminViews.instance().activateUserFiltering(false);
		    AdminViews.instance().refreshUserViews();
		    // reset the current view
		    AdminViews.instance().setCurrentView(
				AdminViews.instance().getAncestorViewName(),
				AdminViews.instance().getCurrentViewName());
		    return;
		}

	    else if (menuItemName.equals(new ActionString(bundle, 
				"menu_sort_byName").getString()))
		{
		    // Sorting applies only when the active component is an AdminUserTable with a sorter,
		    // and each sort branch passes a fixed column index: name 0, type 1, description 2, UID
		    // 3. In any other case nothing happens.
		    if ( (AdminMainPanel.sharedInstance()).
				getActiveComponent() instanceof AdminUserTable) 
		    {
			AdminUserTable iconPane = (AdminUserTable)
			    (AdminMainPanel.sharedInstance()).
					getActiveComponent();
			AdminCommonTools.CMN_HandleOutput("Calling Table sorter");
			if (iconPane.tableSorter != null)
			    iconPane.tableSorter.sortByColumn(0);
		    }
		    return;
		}
	    else if (menuItemName.equals(new ActionString(bundle, 
				"menu_sort_byType").getString()))
		{
		    if ( (AdminMainPanel.sharedInstance()).
				getActiveComponent() instanceof AdminUserTable) 
		    {
			AdminUserTable iconPane = (AdminUserTable)
			    (AdminMainPanel.sharedInstance()).
					getActiveComponent();
			AdminCommonTools.CMN_HandleOutput("Calling Table sorter");
			if (iconPane.tableSorter != null)
			    iconPane.tableSorter.sortByColumn(1);
		    }
		    return;
		}

	    else if (menuItemName.equals(new ActionString(bundle, 
				"menu_sort_byDescr").getString()))
		{
		    if ( (AdminMainPanel.sharedInstance()).
				getActiveComponent() instanceof AdminUserTable) 
		    {
			AdminUserTable iconPane = (AdminUserTable)
			    (AdminMainPanel.sharedInstance()).
					getActiveComponent();
			if (iconPane.tableSorter != null)
			    iconPane.tableSorter.sortByColumn(2);
		    }
		    return;
		}

	    else if (menuItemName.equals(new ActionString(bundle, 
				"menu_sort_byUID").getString()))
		{
		    if ( (AdminMainPanel.sharedInstance()).
				getActiveComponent() instanceof AdminUserTable) 
		    {
			AdminUserTable iconPane = (AdminUserTable)
			    (AdminMainPanel.sharedInstance()).
					getActiveComponent();
			if (iconPane.tableSorter != null)
			    iconPane.tableSorter.sortByColumn(3);
		    }
		    return;
		}

	    // Refresh Menu action
	    else if (menuItemName.equals(new ActionString(bundle, 
					    "menu_refresh").getString()))
		{
		    // Refreshes every view, unlike the filter and SunLink branches, which refresh only the
		    // user views.
		    AdminViews.instance().refreshAllViews();
		    return;
		}

	    }
	    catch(Exception e) {
		AdminCommonTools.CMN_TraceStack(1, e);
	    }
	}
    }

    /* **********************************************************
     * MO: Class CopyListener
     * Copies the selected names, separated by ';', to the clipboard
     * **********************************************************/
    class CopyListener implements ActionListener {
	public void actionPerformed(ActionEvent evt) {

	    // Each name gets a trailing ';', so selecting "alice" and "bob" copies "alice;bob;", and
	    // an empty selection copies an empty string.
	    String list = new String();
	    for (int x = 0; x < AdminViews.instance().getSelectedNodeNames().size(); x++) {
		String item = (String)AdminViews.instance().getSelectedNodeNames().elementAt(x);
		list = list.concat(item + ";");
	    }
	    StringSelection ss = new StringSelection(list);
	    // The selection object is passed as both contents and clipboard owner.
	    AdminViews.instance().getClipBoard().setContents(ss,ss);
	}
    }
    
    /* **********************************************************
     * MO: Class ToggleUIListener
     * Switches between the icon and the detail view
     * ***********************************************************/
    class ToggleUIListener implements ItemListener
    {

	/**
	 * Switching the radio group fires a deselect on the old item and a select on the new one; only
	 * the select event goes on, so each switch triggers one panel change.
	 */
	public void itemStateChanged(ItemEvent evt)
	{
	    try
	    {
		JCheckBoxMenuItem toggleItem =
			(JCheckBoxMenuItem)evt.getSource();
		if (!toggleItem.isSelected())
		    return;

		String uiItemName = toggleItem.getText();

		if (uiItemName.equals(new ActionString(bundle, 
				"menu_largeicons").getString()))
		{
		    AdminMainPanel.sharedInstance().switchToIconPanel();
		    return;
		}
		else if (uiItemName.equals(new ActionString(bundle, 
				"menu_details").getString()))
		{
		    AdminMainPanel.sharedInstance().switchToDetailPanel();
		    return;
		}
		else
		{
		    AdminCommonTools.CMN_HandleOutput("Unknown Menu selection");
		}
	    }
	    catch(Exception e)
	    {
		AdminCommonTools.CMN_TraceStack(1, e);
	    }
	}
    }

    /* **********************************************************
     * MO: Class HelpMouseListener
     * works with a MouseListener to lookup and update the
     * help page associated with an item on the menu bar.
     * ***********************************************************/
    static class HelpMouseListener extends MouseAdapter
    {
	private UMgrUserMenuBar userMenuBar;

	HelpMouseListener(UMgrUserMenuBar umb)
	{
	    super();
	    userMenuBar = umb;
	}

	/**
	 * Acts only when the entered item is miCopy, showing the Copy help page.
	 */
	public void mouseEntered(MouseEvent evt)
	{
	    JMenuItem mi = (JMenuItem)evt.getComponent();
	    try
	    {
		if (mi == userMenuBar.miCopy)
		{
		    String hs = (AdminMainPanel.sharedInstance()).
		    getHelpUrlString(SGConstants.getUMgrHelpLocation(), "useraccnt_act_copy.html");
		    URL hu = new URL(hs);
		    (AdminMainPanel.sharedInstance()).clientComm.addToHelpPanel(hu);
		}
	    }
	    catch (MalformedURLException me1)
	    {
		AdminCommonTools.CMN_HandleOutput("Malformed URL: " + me1);
		}
	}

        /**
         * Restores the general users help page whenever the pointer leaves any item this listener
         * is attached to.
         */
        public void mouseExited(MouseEvent evt)
        {
            try
            {
                    String hs = (AdminMainPanel.sharedInstance()).
                        getHelpUrlString(SGConstants.getUMgrHelpLocation(), "users.html");
                    URL hu = new URL(hs);
                    (AdminMainPanel.sharedInstance()).clientComm.addToHelpPanel(hu);
            }
            catch (MalformedURLException me1)
            {
                    AdminCommonTools.CMN_HandleOutput("Malformed URL: " + me1);
            }
        }


	
    }
    /**
     * Initialized when the menu bar is constructed, before the constructor body runs, and then
     * reused by setEnableState.
     */
    AdminViews adminViews = AdminViews.instance();
	/**
	 * Without the write right, the add, delete and copy items are disabled. With it, only delete
	 * and copy follow the selection, and the add items keep whatever state they already had.
	 * Properties follows the selection alone and is updated even if the rights check throws,
	 * because that update runs after the catch.
	 */
	public void setEnableState()
	{
	    try { 
		if (UserMgrClient.instance().getUserRights().contains("solaris.admin.usermgr.write")) {
	    	if (adminViews.getSelectedNodeNames().size() == 0) {
	    	    miDelete.setEnabled(false);
	    	    miCopy.setEnabled(false);
	    	}
	    	else {
		    miCopy.setEnabled(true);
	    	    miDelete.setEnabled(true);
		}
		} else {
		    miAddUser.setEnabled(false);
		    miAddMulti.setEnabled(false);
    	    	    miDelete.setEnabled(false);
	    	    miCopy.setEnabled(false);
		}
            } catch (Exception e) {
                new ErrorDialog(AdminMainPanel.sharedInstance().jFrame, e.getMessage());
            }

	    if (adminViews.getSelectedNodeNames().size() == 0) {
	    	miProperties.setEnabled(false);
	    }
	    else {
		miProperties.setEnabled(true);
	    }
	}

    /**
     * Keeps the check items in line with the panel actually shown, for example after a popup
     * changes the view.
     */
    public void changeViewState() {
        if ( (AdminMainPanel.sharedInstance()).
			    getActiveComponent() instanceof AdminUserIconPane)
      	{
        	// toggle for popup's
        	iconsCB.setState(true);
		// The Sort By submenu exists only in the detail view, so it is removed and the field
		// cleared when the icon view is active.
		if (sortMenu != null) {
		    viewMenu.remove(sortMenu);
		    sortMenu = null;
		}
      	} else {
	    detailsCB.setState(true);
	    // Built once per switch into the detail view. Its items are added in the order name,
	    // description, UID, type, and each one is routed through Menu_btnListener by its text.
	    if (sortMenu == null) {
		actionString =
			    new ActionString(bundle, "menu_sort_by");
		sortMenu =
			    (JMenuPlus)viewMenu.add(new JMenuPlus(
			    actionString.getString()));

		sortMenu.setMnemonic(actionString.getMnemonic());

		actionString =
			    new ActionString(bundle, "menu_sort_byName");
		mi = sortMenu.add(new JMenuItem(actionString.getString()));
		mi.setMnemonic(actionString.getMnemonic());
		mi.addActionListener(new Menu_btnListener());
		actionString =
			    new ActionString(bundle, "menu_sort_byDescr");
		mi = sortMenu.add(new JMenuItem(actionString.getString()));
		mi.setMnemonic(actionString.getMnemonic());
		mi.addActionListener(new Menu_btnListener());
		actionString =
			    new ActionString(bundle, "menu_sort_byUID");
		mi = sortMenu.add(new JMenuItem(actionString.getString()));
		mi.setMnemonic(actionString.getMnemonic());
		mi.addActionListener(new Menu_btnListener());
		actionString =
			    new ActionString(bundle, "menu_sort_byType");
		mi = sortMenu.add(new JMenuItem(actionString.getString()));
		mi.setMnemonic(actionString.getMnemonic());
		mi.addActionListener(new Menu_btnListener());

	    }
      	}
    }
    /**
     * Exposes the Action menu.
     */
    public JMenuPlus getActionMenu() {
	return actionMenu;
    }

    private class UserPopupListener implements MenuListener {
	public void menuSelected(MenuEvent evt) {
		JMenu mnu = (JMenu)evt.getSource();
		// Makes the menu itself the popup's invoker whenever it is opened.
		mnu.getPopupMenu().setInvoker(mnu);
	}
	public void menuDeselected(MenuEvent evt) {}
	public void menuCanceled(MenuEvent evt) {}
    }
}
