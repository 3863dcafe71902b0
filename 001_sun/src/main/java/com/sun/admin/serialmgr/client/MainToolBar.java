package com.sun.admin.serialmgr.client;

import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ResourceStrings;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/**
 * The toolbar which appears immediately below the MainMenuBar in the
 * main window.  Contains buttons for the most often used functions.
 * 
 * NOTE:
 * MainToolbar makes various adjustments (such as element visibility and state)
 * based on assumptions about what actions any object may provide.  These 
 * adjustments are controlled by the method configureForContent().  In order 
 * for this toolbar to display properly, configureForContent() must be updated
 * to reflect the capabilities of each tree object corresponding to its content 
 * panel.
 *
 * @see  MainMenuBar
 * @see SerialActionsListener
 */
public class MainToolBar extends JPanel {

    /* Indicates whether to support find 
     */ 
    private final boolean     supportFind = false;

    /* Indicates whether to support icon & table views
     */
    private final boolean     supportMultiViews = false;

    /*-----------------------------
     *    Current content panel
     *-----------------------------*/
    private ContentPanel contentPanel;

    /*---------------------------
     *      Toolbar buttons
     *---------------------------*/
    private ToolBarButton tbProperties;
    private ToolBarButton tbDelete;
    /**
     * Find is created with its command but never added to the toolbar.
     */
    private ToolBarButton tbFind;
    private ToolBarButton tbIconView;
    private ToolBarButton tbTableView;

    /*---------------------------
     *      Listeners
     *---------------------------*/
     SerialActionsListener buttonClickListener =
	new SerialActionsListener();
    private ListViewListener listViewListener;
    
    /*---------------------------
     * Inner class to simplify
     * creation of toolbar buttons
     *---------------------------*/
    static class ToolBarButton extends JButton {

	private MainToolBar    toolBar;
	private ImageIcon enabledIcon;
  	private Border			defaultBorder;

	public ToolBarButton(MainToolBar toolBar, String buttonKey) {
	    // Without an explicit command the button reports "undefined".
	    this(toolBar, buttonKey, "undefined");
	}

	/**
	 * Creates toolbar item according to key.
	 */
	public ToolBarButton(MainToolBar toolBar, String buttonKey,
			     String command) {
	    this.toolBar = toolBar;	    

	    /*--------------------------------
	     * Get additional resources
	     *-------------------------------*/
	    this.toolBar = toolBar;
	    Main app = Main.getApp();
	    ResourceBundle rb = app.getResourceBundle();

	    /*------------------------------------
	     * Create and set the enabled icon
	     *-----------------------------------*/
	    String gifName =
		ResourceStrings.getString(rb, buttonKey + "EnabledGif");
	    enabledIcon = app.loadImageIcon(gifName, buttonKey);
	    // A height of -1 means the image did not load. The button then shows the resource text
	    // instead of an icon.
	    if (enabledIcon.getIconHeight() != -1)
		setIcon(enabledIcon);
	    else
		// Use text if no icon
		setText(ResourceStrings.getString(rb, buttonKey));
	    setBorderPainted(true);
	    // Saved after the border is set up, so showAsEnabled can restore it after showAsDepressed
	    // has replaced it.
	    defaultBorder = getBorder();

	    /*----------------------------
	     * Set attributes
	     *----------------------------*/
	    setFocusPainted(false);
	    setActionCommand(command);
	    setToolTipText(ResourceStrings.getString(rb, buttonKey + "Tooltip"));
	    setMargin(new Insets(0,0,0,0));

	    // buttonClickListener is initialised by its field initializer, which runs before the
	    // toolbar's constructor body. It is therefore set when the toolbar builds its buttons.
	    addActionListener(toolBar.buttonClickListener);
	}

	/**
	 * Shows a button as selected made by using a lowered bevel border.
	 * The enabled state remains unchanged.
	 */
	public void showAsDepressed() {
    		// Only the border changes; a disabled button stays disabled.
    		setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
	}

	/**
	 * Shows a button in a normal enabled state.
	 * The enabled state is also set.
	 */
	public void showAsEnabled() {
    		setBorder(defaultBorder);
	// Unlike showAsDepressed, this also enables the button. Callers must check isEnabled first if
	// the button may be disabled.
	setEnabled(true);
	}

	}

    /*-----------------------------------------------------
     *  Indicates how many pixels each toolbar button group
     *  should be separated from each other.
     *----------------------------------------------------*/
    final private int groupGap = 9;


    /**
     * Creates new toolbar and adds toolbar buttons.
     */
    public MainToolBar() {

	/*------------------------------------------
	 *  Create the toolbar
	 *-----------------------------------------*/
	setLayout(new GridBagLayout());

	/*---------------------------------------
	 *  Toolbar group 1: Properties
	 *--------------------------------------*/
	tbProperties= new ToolBarButton(this, "TBProperties", "ViewProps");
	// RELATIVE in row 0 places each component after the previous one in a single row.
	Constraints.constrain(this, tbProperties,
			      GridBagConstraints.RELATIVE, 0,
			      1, 1, 2, 5, 3, 0);

	/*---------------------------------------
	 *  Toolbar groups 2: Find & Delete 
	 *--------------------------------------*/

	// Separate the previous group
	Constraints.constrain(this,
			      new Box.Filler(new Dimension(groupGap, 1),
					     new Dimension(groupGap, 1),
					     new Dimension(groupGap, 1)),
			      GridBagConstraints.RELATIVE, 0,
			      1, 1);
 
	// The find button is created but not added to the toolbar
	tbFind = new ToolBarButton(this, "TBFind", "Find");

	tbDelete = new ToolBarButton(this, "TBDelete", "Delete");
	Constraints.constrain(this, tbDelete, 
			      GridBagConstraints.RELATIVE, 0,
			      1, 1, 2, 2, 3, 0);

	/*---------------------------------------
	 *  Toolbar groups 3: Iconic/Text
	 *  & Refresh  
	 *--------------------------------------*/

	// Separate this group from the previous
	Constraints.constrain(this,
			      new Box.Filler(new Dimension(groupGap, 1),
					     new Dimension(groupGap, 1),
					     new Dimension(groupGap, 1)),
			      GridBagConstraints.RELATIVE, 0,
			      1, 1);
 
	// The view buttons are created but not added to the toolbar
	tbIconView= new ToolBarButton(this, "TBIconView", "ViewIcons");

	// Neither view button is added to the toolbar, but configureForContent and the view listeners
	// still update their state.
	tbTableView = new ToolBarButton(this, "TBTableView", "ViewDetails");

	// Add the Refresh Button
	ToolBarButton tbRefresh =
		new ToolBarButton(this, "TBRefresh", "Refresh");
	Constraints.constrain(this, tbRefresh,
			      GridBagConstraints.RELATIVE, 0,
			      1, 1, 2, 2, 3, 0);

	/*----------------------------------
	 * Filler to take up the remaining width
	 *---------------------------------*/
     	Component filler = new Box.Filler(new Dimension(1, 1),
					  new Dimension(1, 1),
					  new Dimension(1, 1));	
       	// Horizontal fill with weight 1.0 lets this filler take all extra width, keeping the
       	// buttons packed at the west edge.
       	Constraints.constrain(this, filler,
			      GridBagConstraints.RELATIVE,
			      0,
			      GridBagConstraints.REMAINDER, 1,
			      GridBagConstraints.HORIZONTAL,
			      GridBagConstraints.WEST,
			      1.0, 0.0,
			      2, 0, 3, 0);

	/*--------------------------------
	 * List view listener
	 *-------------------------------*/
	listViewListener = new ListViewListener() {
		// Show how many items are selected
		public void itemPressed(ListViewEvent lve) {
		    // Assumes every ListViewEvent comes from a ListView; any other source fails the cast.
		    ListView source =
			(ListView)lve.getSource();
		    notifySelectionChange(source.getNumSelections());
		}

		// View type 1 is the icon view, 2 the table view
		public void viewChanged(ListViewEvent lve) {
		    // A view type other than 1 or 2 leaves the buttons unchanged.
		    if (lve.getViewType() == 1)
			showIconView();

		    if (lve.getViewType() == 2)
			showTableView();
		}
	    
		// NOT USED
		public void sortChanged(ListViewEvent lve) {
		}

		// NOT USED
		public void popupTriggered(ListViewEvent lve) {
		}
	    };

	/*--------------------------------
	 * Add the toolbar as a listener of 
	 * the active ContentPanel 
	 *-------------------------------*/
	contentPanel = Main.getApp().getTree().getCurrentContentPanel();
	// Requires a current content panel at construction; a null panel throws here.
	contentPanel.addListViewListener(listViewListener);
        configureForContent();

	Main. getApp(). getTree(). addSerialMgrTreeListener(new SerialMgrTreeListener() {
		// Add this listener to the new ContentPanel displayed
		public void contentPanelChanged(SerialMgrTreeEvent se) {
		    // Detach before replacing the reference, or the old panel keeps updating the toolbar.
		    contentPanel.removeListViewListener(listViewListener);
		    contentPanel = se.getContentPanel();
		    contentPanel.addListViewListener(listViewListener);

		    configureForContent();
		}
	    });	
    }

    private void configureForContent() {

	// The view buttons follow the panel's capabilities both ways. The rights check only disables
	// Delete.
	if (contentPanel.hasViewType(1)) {
	    tbIconView.setEnabled(true);
	} else {
	    tbIconView.setEnabled(false);
	}
	if (contentPanel.hasViewType(2)) {
	    tbTableView.setEnabled(true);
	} else {
	    tbTableView.setEnabled(false);
	}

	// Handle user rights

	if (!Main.getApp().getSerialMgr().getUserRights().contains("solaris.admin.serialmgr.delete")) {
		// Disable the Delete Action
		tbDelete.setEnabled(false);

	}
    }

    /**
     * Performs button states to show "Icon View" is enabled.
     *
     */
    private void showIconView() {

	tbIconView.showAsDepressed();
	// Guarded because showAsEnabled would also enable a button that configureForContent disabled.
	if (tbTableView.isEnabled())
	    tbTableView.showAsEnabled();
    }

    /**
     * Performs button states to show "Table View" is enabled.
     *
     */
    private void showTableView() {
	
	tbTableView.showAsDepressed();
	// Same guard as in showIconView, for the icon button.
	if (tbIconView.isEnabled())
	    tbIconView.showAsEnabled();}

    /**
     * Performs button state changes to reflect the number of objects
     * selected.  This method is based on the current 
     * ContentPanel selected.
     *
     */
    private void notifySelectionChange(int numSelected) {

	// Properties are only available for a single selection
	if (numSelected == 1) {
	    // Properties needs exactly one selected port.
	    tbProperties.setEnabled(true);
	} else {
	    tbProperties.setEnabled(false);
	}

	boolean enabled = true;
	if (numSelected == 0)
	    enabled = false;
	// Enabled for any non-empty selection before the rights check below.
	tbDelete.setEnabled(enabled);

	// Handle user rights

	if (!Main.getApp().getSerialMgr().getUserRights().contains("solaris.admin.serialmgr.delete")) {
		// Must follow the selection-based update, or a user without the delete right would get
		// Delete back on the next selection.
		tbDelete.setEnabled(false);
	}
    }
}
