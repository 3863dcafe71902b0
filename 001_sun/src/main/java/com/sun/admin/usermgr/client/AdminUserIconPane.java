/*
 * Shows the user manager's items as a grid of icons: the three root folders (users, groups,
 * email), or the sorted names of the users, groups or email aliases in the current view. update()
 * is driven by the AdminViews and FindObj observables. On "changeView" it rebuilds the icons from
 * vData through vSortedNames and iconPanelElements and puts the new listeners in place. On
 * "findIcon" it moves the selection to the next matching name. The nested listeners turn clicks,
 * the Delete key and popup triggers into selections, edit dialogs, a folder drill-down, delete
 * confirmations and action menus. Selection is kept twice, as marked elements in
 * vSelectedIconPanelElements and as names in AdminViews, so code that changes one side must keep
 * the other side in step.
 */
package com.sun.admin.usermgr.client;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.IObserver;
import com.sun.admin.cis.common.JMenuPlus;
import com.sun.admin.cis.common.QuickVector;
import com.sun.admin.cis.common.WarningDialog;
import com.sun.admin.cis.common.iconpanel.IconPanel;
import com.sun.admin.cis.common.iconpanel.IconPanelButton;
import com.sun.admin.cis.common.iconpanel.IconPanelElement;
import com.sun.admin.cis.common.sort.Sort;
import com.sun.admin.usermgr.common.EmailAliasObj;
import com.sun.admin.usermgr.common.GroupObj;
import com.sun.admin.usermgr.common.SGConstants;
import com.sun.admin.usermgr.common.UMgrResourceStrings;
import com.sun.admin.usermgr.common.UserObj;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

public 
class AdminUserIconPane
	extends JPanel
	implements IObserver
{
	/**
	 * Click handler for item icons. A single click selects the icon, and holding Ctrl adds it to
	 * the existing selection. A double click opens the edit dialog for the item whose name matches
	 * the button text, based on the current view name.
	 */
	static class ImageBtnListener extends MouseAdapter
	{			
	    public void mouseClicked(MouseEvent event) {

		AdminViews viewsInstance = AdminViews.instance();

		try {

			// Ctrl state is stored in owner.multiSelect on every single click, so without Ctrl the
			// old selection is cleared before the clicked icon is marked.
			if (event.getClickCount() == 1) {

				if (event.isControlDown())
					owner.multiSelect = true;
				else 
					owner.multiSelect = false;

			    	if (owner.multiSelect == false)
		    	    		owner.removeAllSelections();

		    	    	// The button's element index points back into owner.iconPanelElements, so
		    	    	// that vector must stay in the same order as the one handed to
		    	    	// iconPanel.setElements.
		    	    	IconPanelButton o = (IconPanelButton) event.getComponent();
				o.setSelected(true);
				o.setFocusPainted(false);
		
				// set the selection in icon panel element
				IconPanelElement ipe =
					(IconPanelElement) owner.iconPanelElements.
					quickElementAt(o.getElementIndex());	

				ipe.setSelected(true);
				
				owner.vSelectedIconPanelElements.addElement(
					owner.iconPanelElements.quickElementAt(o.
					getElementIndex()));

				// AdminViews keeps the selection by name; setSelections and findNext read these
				// names back.
				AdminViews.instance().setSelectedNodeName(o.getText());

				return;
			}

			// Only exactly two clicks open a dialog; higher click counts fall through both
			// branches and do nothing.
			if (event.getClickCount() == 2) {

				IconPanelButton o = (IconPanelButton) event.getSource();
				String cView = viewsInstance.getCurrentViewName();

				if (cView.equals(UMgrResourceStrings.getString("users"))) {

					Object userObj = null;

					// Users are looked up by name through AdminViews rather than by scanning
					// vData; a null result opens nothing.
					UserObj user = viewsInstance.getUserObjFromName(
					    o.getText());

					if (user != null) {
						JFrame f = AdminMainPanel.sharedInstance().jFrame;

						// A user with a null or empty ID gets an error dialog, and no property
						// dialog is built.
						if (user.getUserID() == null ||
						    user.getUserID().equals("")) {
							new ErrorDialog(f,
							    UMgrResourceStrings.getString(
							       "er_user_noUID"));
							return;
						}

						owner.adminUserDialog = new PropertyDialog(f, user);
						// The dialog is centred on screen, so x is half the screen width minus
						// half the dialog width; for example, a 1280 wide screen and a 400 wide
						// dialog give x = 640 - 200 = 440.
						Dimension dim = 
						    owner.adminUserDialog.getPreferredSize();
						Dimension screenSize = Toolkit.getDefaultToolkit().
						    getScreenSize();
						owner.adminUserDialog.setLocation(
						    screenSize.width / 2- dim.width/2,
						    screenSize.height/2-dim.height/2);
						owner.adminUserDialog.setVisible(true);
					}
		    		}

				if (cView.equals(UMgrResourceStrings.getString("groups"))) {

					GroupObj group = null;
					JFrame f = AdminMainPanel.sharedInstance().jFrame;

					// Linear scan of vData that breaks on the first group whose name equals the
					// button text, leaving group on that element.
					for (int i = 0; i < owner.vData.size(); i++) {
						group = (GroupObj) owner.vData.elementAt(i);
						if (group.getGroupName().equals(o.getText())) {
							break;
						}
					}

					// As with users, a group without a GID is reported and no dialog is opened.
					if (group.getGroupID() == null ||
					    group.getGroupID().equals("")) {
						new ErrorDialog(f,
						    UMgrResourceStrings.getString(
						       "er_group_noGID"));
						return;
					}

					owner.adminGroupDialog = new
					    AdminGroupDialog(f, group);
					Dimension dim = 
					    owner.adminGroupDialog.getPreferredSize();
					Dimension screenSize = Toolkit.getDefaultToolkit().
					    getScreenSize();
					owner.adminGroupDialog.setLocation(
					    screenSize.width / 2- dim.width/2,
					    screenSize.height/2-dim.height/2);
					owner.adminGroupDialog.setVisible(true);
				}

				if (cView.equals(UMgrResourceStrings.getString("email"))) {

					EmailAliasObj email = null;

					// Same name scan for email aliases; there is no ID check before opening the
					// alias dialog.
					for (int i = 0; i < owner.vData.size(); i++) {
						email = (EmailAliasObj)
						    owner.vData.elementAt(i);
						if (email.getAliasName().
						    equals(o.getText())) {
							break;
						}
					}

					AdminEmailDialog dialog = new AdminEmailDialog(
					    AdminMainPanel.sharedInstance().jFrame,
					    email);
					Dimension dim =
						dialog.getPreferredSize();
					Dimension screenSize = Toolkit.getDefaultToolkit().
					    getScreenSize();
					dialog.setLocation(
						screenSize.width / 2 - dim.width/2,
						screenSize.height/2 - dim.height/2);
					dialog.setVisible(true);
			    	}
			}
		} catch (Exception e) {
			// Any exception while handling the click is caught and handed to CMN_TraceStack, so it
			// does not propagate into the Swing event dispatch.
			AdminCommonTools.CMN_TraceStack(1, e);

		}
	    	return;
	    }

	    ImageBtnListener(AdminUserIconPane comp)
	    {
		owner = comp;
	    }

	    /**
	     * Back reference to the pane whose selection fields and icon panel this listener changes.
	     */
	    private AdminUserIconPane owner;
	}

	/**
	 * Click handler for the three root folder icons. A single click always replaces the selection
	 * with the clicked folder, and a double click opens that folder's view.
	 */
	static class FolderMouseListener
		extends MouseAdapter
	{   
		public void mouseClicked(MouseEvent event) {

		try {

			AdminViews viewsInstance = AdminViews.instance();

			if (event.getClickCount() == 1) {

	    		    	owner.removeAllSelections();

		    	    	IconPanelButton o = (IconPanelButton) event.getComponent();
				o.setSelected(true);
				o.setFocusPainted(false);
		
				// set the selection in icon panel element
				IconPanelElement ipe =
					(IconPanelElement) owner.iconPanelElements.
					quickElementAt(o.getElementIndex());	

				ipe.setSelected(true);
				
				owner.vSelectedIconPanelElements.addElement(
					owner.iconPanelElements.quickElementAt(o.
					getElementIndex()));

				AdminViews.instance().setSelectedNodeName(o.getText());

				return;
			}

			// Any click count other than one or two is ignored.
			if (event.getClickCount() != 2)
				return;

			String selectedNode;

			// clears all the previous selected nodes
			viewsInstance.removeAllSelectedNodes();
	
			IconPanelButton o = (IconPanelButton) event.getComponent();
		
			selectedNode = o.getText();

			// selectedNode holds user,group or email
			// depending on the icon selected
			// check view for name 
			if (selectedNode.equals(UMgrResourceStrings.getString(
			    "users"))) {
				// When AdminViews reports that the users filter dialog is to be shown, that dialog
				// is disabled and a FilterObj is built for the users view.
				if (viewsInstance.showUserFilterDialog()) {
					// set the enable state of the 
					// dialog to false
					viewsInstance.enableUserFilterDialog(false);
					FilterObj filterObj = new FilterObj(
						UMgrResourceStrings.getString("users"),
							true);
				}
	
			} else if (selectedNode.equals(UMgrResourceStrings.getString(
			    "groups"))) {
				if (viewsInstance.showGroupFilterDialog()) {
					// set the enable state of the
					// dialog to false
					viewsInstance.enableGroupFilterDialog(false);

					FilterObj filterObj = new FilterObj(
						UMgrResourceStrings.getString("groups"),
							true);
				}
			} else if (selectedNode.equals(UMgrResourceStrings.getString(
			    "email"))) {

				if (viewsInstance.showEmailFilterDialog()) {
					// set the enable state of the
					// dialog to false
					viewsInstance.enableEmailFilterDialog(false);

					FilterObj filterObj = new FilterObj(
						UMgrResourceStrings.
						getString("email"),
						true);
				}
			}
 
			// switch from the root view to the ancestor view
			// with the clicked child node as the current view
			viewsInstance.setCurrentView(viewsInstance.getAncestorViewName(),
				selectedNode);
		} catch (Exception e) {
			AdminCommonTools.CMN_TraceStack(1, e);
		}
	    }   
	    
	    FolderMouseListener(AdminUserIconPane comp)
	    {
		owner = comp;       
	    }

	    private AdminUserIconPane owner;
	} 

	/**
	 * Delete-key handler for item icons. It needs the usermgr write right and a non-empty
	 * selection, picks a confirmation panel and message that match the current view, and leaves
	 * the deletion to the ConfActionListener passed to WarningDialog.
	 */
	static class IconKeyListener extends KeyAdapter
	{
	    public void keyPressed(KeyEvent event) {
		if (event.getKeyCode() != KeyEvent.VK_DELETE)
			return;

		AdminCommonTools.CMN_HandleOutput("Attempting delete");

		try {
			UserMgrClient myUserMgrClient = UserMgrClient.instance();

			Vector userRights = myUserMgrClient.getUserRights();
	
			// Without the write right in the user's rights vector, Delete is ignored without any
			// message.
			if (! userRights.contains(
			    "solaris.admin.usermgr.write"))
				return;

			Vector vList = AdminViews.instance().getSelectedNodeNames();
			if (vList.isEmpty()) {
				return;
			}

			// These generic defaults are replaced in each of the three known views; any other view
			// gets an error dialog and returns before the warning is built.
			JPanel confirmPanel = new JPanel();
			String delStr = new String(
			    UMgrResourceStrings.getString("warning"));

			if (AdminViews.instance().getCurrentViewName().equals(
			    UMgrResourceStrings.getString("users")) ) {

			    	confirmPanel = new ConfDelUserPanel();
				delStr = UMgrResourceStrings.getString(
				    "warning_user");
			}
			else if (AdminViews.instance().getCurrentViewName().
			    equals(UMgrResourceStrings.getString("groups"))) {

			    	confirmPanel = new ConfDelGroupPanel();
				delStr = UMgrResourceStrings.getString(
				    "warning_group");
			}
			else if (AdminViews.instance().getCurrentViewName().
			    equals(UMgrResourceStrings.getString("email"))) {

			    	confirmPanel = new ConfDelEmailPanel();
				delStr = UMgrResourceStrings.getString(
				    "warning_email");
			}
			else {
			    	new ErrorDialog(
					AdminMainPanel.sharedInstance().jFrame,
					UMgrResourceStrings.getString(
					"menu_error_NotInView"));
				return;
			}

			new WarningDialog(
				AdminMainPanel.sharedInstance().jFrame,
				delStr,
				confirmPanel,
				new ConfActionListener(),
				UMgrResourceStrings.getString("warning_delete"));

		} catch (Exception e) {
			// Unlike the mouse listeners, failures here are shown to the user in an error dialog
			// with the exception message.
			new ErrorDialog(AdminMainPanel.sharedInstance().jFrame,
					    e.getMessage());
		}
	    }

	    IconKeyListener(AdminUserIconPane comp)
	    {
		owner = comp;
	    }

	    private AdminUserIconPane owner;
	}

	/**
	 * Mouse handler for the icon panel background. Both press and release are handled because
	 * Swing platforms differ on which of the two reports isPopupTrigger.
	 */
	static class PanelMouseListener
		extends MouseAdapter
	{ 
		public void mousePressed(MouseEvent me) {

			// remove all selections if multi-select is not 
			// pressed
			if (!me.isControlDown() && 
			    AdminViews.instance().getSelectedNodeNames().
			    size() > 0) {

	    			owner.removeAllSelections();
				// notify the selection observers that the selection
				// has changed -- nothing is selected
				AdminViews.instance().notifySelectionObservers();

				// make sure that the icon panel updates
				owner.iconPanel.updateIcons();				
			}

			AdminCommonTools.CMN_HandleOutput(" In Mouse Pressed");

			if (me.isPopupTrigger()) {
			    owner.doPopupMenu(me.getPoint());
			} 
		}

		public void mouseReleased(MouseEvent me) {

			AdminCommonTools.CMN_HandleOutput(" In Mouse Released");

			// remove all selections if multi-select is not 
			// pressed
			if (!me.isControlDown() && 
			    AdminViews.instance().getSelectedNodeNames().
			    size() > 0) {

	    			owner.removeAllSelections();
				// notify the selection observers that selection 
				// has changed
				AdminViews.instance().notifySelectionObservers();
				// make sure that the icon panel updates
				owner.iconPanel.updateIcons();				
			}

			if (me.isPopupTrigger()) {
		    		owner.doPopupMenu(me.getPoint());
			} 		
		}

		PanelMouseListener(AdminUserIconPane comp)
	    	{
		    owner = comp;
	    	}

		private AdminUserIconPane owner; 
	}

	/**
	 * Popup handler installed on the item buttons. The event arrives in button coordinates and is
	 * converted to iconPanel coordinates so the menu opens where the user clicked.
	 */
	static class PopupMouseListener
		extends MouseAdapter
	{
		public void mousePressed(MouseEvent me) {

			Point point = me.getPoint();

			// convert me to panel point
			IconPanelButton button = (IconPanelButton) me.getSource();

			if (me.isPopupTrigger()) {

				// For example, a click at (10,20) inside a button placed at (180,90) in the panel
				// becomes (190,110).
				MouseEvent evt = SwingUtilities.convertMouseEvent(
					button,
					me,
					owner.iconPanel);

				owner.doPopupMenu(evt.getPoint());
		    		return;
			} 
		}

		public void mouseReleased(MouseEvent me) {
			if (me.isPopupTrigger()) {
				MouseEvent evt = SwingUtilities.convertMouseEvent(
					(IconPanelButton) me.getSource(),
					me,
					owner.iconPanel);
		    		owner.doPopupMenu(evt.getPoint());
			}
		}

		PopupMouseListener(AdminUserIconPane comp) 
	    	{
		    owner = comp;
	    	}

		private AdminUserIconPane owner; 
	}


	/**
	 * Item icons use a 90 by 90 cell; the root view uses wider 205 by 90 cells for the three
	 * folders.
	 */
	private static int BUTTON_WIDTH = 90;
	private static int BUTTON_HEIGHT = 90;
	private static int ROOT_BUTTON_WIDTH = 205;
	private static int ROOT_BUTTON_HEIGHT = 90;

	private QuickVector vButtons = new QuickVector();

	public ImageIcon userIcon;
	public ImageIcon groupIcon;
	public ImageIcon emailIcon;
	public ImageIcon folderIcon;

	/**
	 * Set on each double click to the last dialog opened for a user or group.
	 */
	PropertyDialog		adminUserDialog;
	AdminGroupDialog	adminGroupDialog;

	/**
	 * Data list for the current view, holding UserObj, GroupObj or EmailAliasObj depending on the
	 * view; the double-click handler casts its entries to match the view name.
	 */
	Vector vData;
	/**
	 * Names shown as items, sorted, so index i here is the name of iconPanelElements at index i;
	 * findNext depends on this.
	 */
	QuickVector vSortedNames = new QuickVector();

	public AdminUserIconPane		adminUserIconPane;
	JViewport				jViewport;
	/**
	 * Only the elements currently marked selected, so removeAllSelections can unmark them without
	 * scanning every element.
	 */
	QuickVector  				vSelectedIconPanelElements = 
						    new QuickVector();
	public boolean multiSelect;

	ImageBtnListener myImageListener;
	IconKeyListener   myIconKeyListener;
	PopupMouseListener myPopupListener;

	IconPanel iconPanel;
	/**
	 * Elements given to iconPanel; the buttons' element indices refer to positions in this vector.
	 */
	QuickVector iconPanelElements = new QuickVector();

	/**
	 * Observer callback. It acts only while this pane is AdminMainPanel's active component and
	 * only for String messages: "changeView" reloads the icons for the new view, and "findIcon"
	 * runs findNext with the FindObj passed as the observable.
	 */
	public void update(Object iv, Object arg) {

		if (AdminMainPanel.sharedInstance().getActiveComponent() != this)
			return;

		if (!(arg instanceof String))
			return;

		String msg = (String) arg;

		if (msg.equalsIgnoreCase("changeView")) {

			// The observable is checked against IViews but then used as AdminViews.
			if (!(iv instanceof IViews))
				return;

			AdminViews viewsInstance = (AdminViews) iv;
			String currentView = viewsInstance.getCurrentViewName();

			// The root view needs no data; the other three views fetch their list and rebuild the
			// icons only when it holds at least one entry.
			if (currentView.equals(
			    UMgrResourceStrings.getString("rootname"))) {

		    		loadRootNodes();
			}

			if (currentView.equals(
			    UMgrResourceStrings.getString("users"))) {

				vData = viewsInstance.getUserViews();

				if (vData != null && 
				    vData.isEmpty() == false)
					loadUserNodes();

			}

			if (currentView.equals(
			    UMgrResourceStrings.getString("groups"))) {

				vData = viewsInstance.getGroupViews();
				if (vData != null && 
				    vData.isEmpty() == false)
					loadGroupNodes();

			}

			if (currentView.equals(
			    UMgrResourceStrings.getString("email"))) {

				vData = viewsInstance.getEmailViews();

				if (vData != null &&
				    vData.isEmpty() == false) {
					loadEmailNodes();
				}
	    		}
				
			// The root view, or a view with data, keeps its new icons. Stale selected elements are
			// dropped and the names AdminViews still holds are marked again, so the selection
			// carries over a reload. An empty view instead clears the panel with null elements and
			// lays it out again.
			if (currentView.equals(
			    UMgrResourceStrings.getString("rootname")) || 
				(vData != null && 
				 vData.isEmpty() == false)) {

				// clear the previous selected icon panel elements
				// from view
				if (vSelectedIconPanelElements != null) {
					// clear the selected IPE's
					vSelectedIconPanelElements.
					    removeAllElements();
				}

				iconPanel.updateIcons();

				// set above icon panel elements
				// in current view
				setSelections(viewsInstance.getSelectedNodeNames());
   			} else {
				if (iconPanel != null) {
					iconPanel.setElements(null);
					iconPanel.invalidate();
					iconPanel.validate();
					iconPanel.repaint();
				}
			}
		} else 
		if (msg.equalsIgnoreCase("findIcon")) {
			if (iv instanceof FindObj) {
				findNext((FindObj) iv);
			}
		}
		return;
	}

	public 
	AdminUserIconPane()
	{
		// The icon panel starts with no elements and the normal item size, and is filled later by
		// update().
		iconPanel = new IconPanel(null,
			new Dimension(BUTTON_WIDTH,BUTTON_HEIGHT),
			SGConstants.getBackGroundColor(),
			SGConstants.getIconSelectColor());

		userIcon = AdminMainPanel.sharedInstance().createImageIcon(
			"usericon.gif", "User");
		groupIcon = AdminMainPanel.sharedInstance().createImageIcon(
			"group.gif", "Group");
		emailIcon = AdminMainPanel.sharedInstance().createImageIcon(
			"email.gif", "Email");
		folderIcon = AdminMainPanel.sharedInstance().createImageIcon(
			"folderclosed.gif", "Folder");

		setUpObservers();

		// Clicks on empty panel space go to PanelMouseListener; clicks on icons go to the icon
		// listeners set in loadRootNodes or createIconPanelElements.
		iconPanel.addMouseListener(new PanelMouseListener(this));

		//
		// do the layout
		//

		setLayout(new GridBagLayout());

        	// With both weights set to 1 and fill BOTH, the icon panel takes all space in the
        	// pane.
        	GridBagConstraints constraints = new GridBagConstraints();
	        constraints.fill    = GridBagConstraints.BOTH;
                constraints.gridx   = 0;
                constraints.gridy   = 0;
                constraints.weighty = 1.0;
                constraints.weightx = 1.0;

                add(iconPanel, constraints,-1);
	}

	/**
	 * scroll the icon panel
	 *
	 * @param name of the IPE to scroll to
	 */
	public void scrollToButton(String name)	
	{

		iconPanel.scrollToElement(name);
	}

	/**
	 * Shows the action menu of the current view's menu bar at the given point on this pane; in the
	 * root view or any other view amtmb stays null and no menu appears.
	 */
	public void doPopupMenu(Point point) {
	    

	    	AdminMainPanel myAdminMainPanel = 
			AdminMainPanel.sharedInstance();

		JMenuPlus amtmb = null;

		if (AdminViews.instance().getCurrentViewName().equals(
		    UMgrResourceStrings.getString("users")))
			amtmb = 
		    		myAdminMainPanel.userMgrMTB.userMenuBar.
			    getActionMenu();

		if (AdminViews.instance().getCurrentViewName().equals(
		    UMgrResourceStrings.getString("groups")))
			amtmb = 
		    		myAdminMainPanel.userMgrMTB.groupMenuBar.
		    	getActionMenu();

		if (AdminViews.instance().getCurrentViewName().equals(
		    UMgrResourceStrings.getString("email")))
			amtmb = 
		    		myAdminMainPanel.userMgrMTB.emailMenuBar.
			    getActionMenu();

		if (amtmb != null)
			amtmb.showPopupAt(this, point.x, point.y);
	}

	/**
	 * Builds the three folder icons for the root view. The icon listeners are replaced by one
	 * FolderMouseListener and no key listener is added, so Delete has no effect here.
	 */
	private void loadRootNodes() {

		iconPanelElements.removeAllElements();
		iconPanel.removeAllIconMouseListeners();
		iconPanel.removeAllIconKeyListeners();
		iconPanel.addIconMouseListener(new FolderMouseListener(this));

		IconPanelElement userBtn = new IconPanelElement(
			UMgrResourceStrings.getString("users"),
			userIcon);

		iconPanelElements.addElement(userBtn);

		IconPanelElement groupBtn = new IconPanelElement(
			UMgrResourceStrings.getString("groups"),
			groupIcon);

		iconPanelElements.addElement(groupBtn);

		IconPanelElement emailBtn = new IconPanelElement(
			UMgrResourceStrings.getString("email"),
			emailIcon);

		iconPanelElements.addElement(emailBtn);

		// update the icon panel element size
		iconPanel.setElementSize(
			new Dimension(ROOT_BUTTON_WIDTH, ROOT_BUTTON_HEIGHT));

		iconPanel.setElements(iconPanelElements);
	}   

	// create IconPanelElements (buttons) for IconPanel
	private void loadUserNodes() {

		String uName;

		// vSortedNames is resized to vData's length and filled in vData order; sorting is left to
		// createIconPanelElements.
		vSortedNames.setSize(vData.size());

		for (int i = 0; i < vData.size(); i++) {
			UserObj user = (UserObj)vData.elementAt(i);
			uName = user.getUserName();
			vSortedNames.quickSetElementAt(uName, i);
		}  

		// Create buttons and add them to the IconPanel for display
		createIconPanelElements(userIcon);

		return;	
	}

	// create IconPanelElements (buttons) for IconPanel
	private void loadGroupNodes() {

		vSortedNames.setSize(vData.size());

		for (int i = 0; i < vData.size(); i++) {
			GroupObj group = (GroupObj) vData.elementAt(i);
			vSortedNames.quickSetElementAt(group.getGroupName(), i);
		}   

		// Create buttons and add them to the IconPanel for display
		createIconPanelElements(groupIcon);

		return;
	}

	// create IconPanelElements (buttons) for IconPanel
	private void loadEmailNodes() {

		vSortedNames.setSize(vData.size());

		for (int i = 0; i < vData.size(); i++) {
			EmailAliasObj emailAlias = (EmailAliasObj)vData.elementAt(i);
			vSortedNames.quickSetElementAt(emailAlias.getAliasName(), i);
		}

		// Create buttons and add them to the IconPanel for display
		createIconPanelElements(emailIcon);

		return;
	}

	/**
	 * Common final step of the three load methods. It installs fresh listeners, sorts the names
	 * and builds one element per sorted name.
	 */
	private void createIconPanelElements(ImageIcon icon) {

		myImageListener = null;
		myIconKeyListener = null;

		myImageListener = new ImageBtnListener(this);
		myIconKeyListener = new IconKeyListener(this);
		myPopupListener = new PopupMouseListener(this);

		// sort the names
		Sort.sort(vSortedNames);

		// The old icon listeners are removed first so handlers from earlier loads do not pile up
		// on the panel.
		iconPanel.removeAllIconMouseListeners();
		iconPanel.removeAllIconKeyListeners();
		iconPanel.addIconMouseListener(myImageListener);
		iconPanel.addIconKeyListener(myIconKeyListener);
		iconPanel.addIconMouseListener(myPopupListener);

		// iconPanelElements is resized to match and filled in sorted order, keeping element i
		// paired with name i.
		iconPanelElements.setSize(vSortedNames.size());

		IconPanelElement ipe = null;

		for (int i = 0; i < vSortedNames.size(); i++) {

			ipe = new IconPanelElement((String)vSortedNames.elementAt(i),
						     icon);
			iconPanelElements.setElementAt(ipe, i);
		}

		iconPanel.setElementSize(new Dimension(
			BUTTON_WIDTH,BUTTON_HEIGHT));

		iconPanel.setElements(iconPanelElements);

		return;
	}

	private void setUpObservers() {
	    // Both observables call update(): AdminViews for view changes and FindObj for find
	    // requests.
	    AdminViews.instance().myObservableComp.addIObserver(this);
	    FindObj.instance().findObservableComp.addIObserver(this);
	}

	/**
	 * Searches for the next name, after the selection, that contains the search string, ignoring
	 * case, and selects it, wrapping to the start of the list. It shows an error dialog when
	 * nothing matches.
	 */
	private void findNext(FindObj obj) {
		
		Vector vSelected = AdminViews.instance().getSelectedNodeNames();

		// find the largest selected element
		int largest = -1;
		int element = -1;

		// The start point is the highest index among the selected names; names not in vSortedNames
		// give indexOf -1 and do not count.
		for (int i = 0; i < vSelected.size(); i++) {
			String selName = (String) vSelected.elementAt(i);
			element = vSortedNames.indexOf(selName);
			if (element > largest)
				largest = element;
		}
		int size = vSortedNames.size();

		// The search begins one past that index, wrapping at the end. For example, with 5 names
		// and index 4 selected it starts at 0, and with nothing selected largest is -1 and it also
		// starts at 0.
		if (largest == size - 1)
			largest = 0;
		else 
			largest++;

		String sName = null;
		boolean	notFound = true;
		String matchStr = new String(obj.getSearchString()).toLowerCase();

		// Tries each name at most once, wrapping. For example, with names alice, bob, carol, bob
		// selected and search "A", it starts at carol, which contains "a", so carol is selected.
		// With no names the loop does not run and the error dialog is shown.
		for (int i = 0; i < size; i++) {
			sName = (String) vSortedNames.elementAt(largest);
			String matchame = new String(sName).toLowerCase();
			if (matchame.indexOf(matchStr) > -1) {
				notFound = false;
				break;
			} else {
				if (largest+1 == size)
					largest = 0;
				else
					largest++;
			}
		}

		if (!notFound) {
			// clear all previous selections
			AdminViews.instance().removeAllSelectedNodes();
			setSelections(AdminViews.instance().getSelectedNodeNames());
			AdminViews.instance().setSelectedNodeName(sName);
		    	setSelections(AdminViews.instance().getSelectedNodeNames());
		} else {
			new ErrorDialog(AdminMainPanel.sharedInstance().jFrame,
					UMgrResourceStrings.getString("er_find"));
		}
	}

	/**
	 * Marks and scrolls to the elements named in selNodeNames; a null or empty list clears all
	 * selections instead. Marks are added to the existing ones, so callers clear old selections
	 * before calling.
	 */
	private void setSelections(Vector selNodeNames) {

		if (selNodeNames == null || 
		    selNodeNames.size() <= 0) {

			removeAllSelections();
			return;
		}

		String nodeName;
		// display the user selections first
		for (int i = 0; i < selNodeNames.size(); i++) {
			nodeName = (String) selNodeNames.elementAt(i);
			IconPanelElement el = null;
			// set the selected map also
			for (int j = 0; j < iconPanelElements.size(); j++) {
				IconPanelElement ipe =
					(IconPanelElement) iconPanelElements.
					quickElementAt(j);

				if (ipe.getName().equals(nodeName)) {
					el = ipe;				
					ipe.setSelected(true);
					vSelectedIconPanelElements.addElement(ipe);
				}
			}
			if (el != null)
				scrollToButton(el.getName());
		}
		iconPanel.updateIcons();
	}

	/**
	 * Unmarks the tracked elements and repaints before emptying the list, so the cleared highlight
	 * is drawn. It then clears AdminViews' selected names so both records of the selection agree.
	 */
	private void removeAllSelections()
	{
		for (int i = 0; i < vSelectedIconPanelElements.size(); i++) {
			((IconPanelElement) vSelectedIconPanelElements.
				quickElementAt(i)).setSelected(false);
		}

		iconPanel.updateIcons();
		vSelectedIconPanelElements.removeAllElements();
		AdminViews.instance().removeAllSelectedNodes();
	}
}
