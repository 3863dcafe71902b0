package com.sun.admin.perfmgr.client.system;

import com.sun.admin.perfmgr.client.Content;
import com.sun.admin.perfmgr.client.MainMenuBar;
import com.sun.admin.perfmgr.client.VPerfMgr;

import javax.swing.JMenu;

/**
 * Menu bar for the system child nodes. It holds the action and help menus inherited from
 * MainMenuBar.
 */
public class SystemMenuBar extends MainMenuBar {

	private Content content;
	
	/** Event listener for menu and popup actions */
	private SystemActionsListener sysActionsListener;

	/**
     * Create a new menu bar.
     */
    public SystemMenuBar(VPerfMgr theApp, Content content) {
		super(theApp);
		this.content = content;
		
		// Create action listener for menu and popup menu items
		sysActionsListener = new SystemActionsListener(theApp);

		// Add the menus
		add( (JMenu)actionMenu );
		// The minimum size is taken after both menus are added, so it covers both of them.
		add((JMenu)helpMenu);
		
		// Now that the menu's items have been created, calculate min size.
		setMinimumSize( getPreferredSize() );
		
		// Listen for selection changes
		content.addContentListener(contentListener);
    }
    
    /**
     * Changes in selection do not enable or disable any item in this bar.
     */
    protected void notifySelectionChange(int numSelected) {} 
}
