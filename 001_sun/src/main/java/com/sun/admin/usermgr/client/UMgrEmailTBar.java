/*
 * Builds a row of icon buttons in a GridBagLayout and routes their clicks to dialogs and to the
 * shared AdminMainPanel and AdminViews singletons, choosing the action by each icon's description
 * string. The constructor passes every button through setUpButton, which attaches a
 * TBarBtnListener; the paste button also gets a PasteListener that appends semicolon-separated
 * clipboard text to the selected alias's expansion and sends the change to UserMgrClient.
 * setEnableState turns buttons on or off from the user's rights and the current selection.
 * changeViewState gives the icon or detail button a lowered bevel border to match the active pane,
 * using borders that the constructor must first create.
 */
package com.sun.admin.usermgr.client;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.FindDialog;
import com.sun.admin.cis.common.WarningDialog;
import com.sun.admin.usermgr.common.EmailAliasObj;
import com.sun.admin.usermgr.common.UMgrResourceStrings;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/**
 * Toolbar panel for the email alias view
 */

public class UMgrEmailTBar extends JPanel
    implements IEnableState, IChangeView
{
    /**
     * deleteBtn and pasteBtn are switched together in setEnableState, on only when the user has
     * the write right and at least one node is selected.
     */
    private JButton deleteBtn;
    private JButton refreshBtn;
    private JButton findBtn;
    private JButton filterBtn;

    private JButton addEmailBtn;       
    private JButton iconViewBtn;
    private JButton detailViewBtn;
    private JButton pasteBtn;

    /**
     * The descriptions given to these icons, "iconView" and "detailView", are the strings
     * TBarBtnListener compares against.
     */
    private ImageIcon detailView;
    private ImageIcon iconView;

    /**
     * bevelBorder marks the button of the active view; defaultBorder is the plain border captured
     * from addEmailBtn and used to unmark the other view button.
     */
    private Border bevelBorder;
    private Border defaultBorder;

    /**
     * Replaced by a new dialog on each "Add Email" click.
     */
    AdminEmailDialog adminAddEmailDialog;

    /**
     * Dispatches on the description of the clicked button's ImageIcon, the second argument to
     * createImageIcon in the constructor, so the strings here and there must match. Any exception,
     * including a ClassCastException from a source or icon of another type, is caught and traced
     * rather than passed to Swing.
     */
    class TBarBtnListener implements ActionListener {
                
        public void actionPerformed (ActionEvent event) {
            
            try {
                JButton jb =  (JButton) event.getSource();
                ImageIcon ii = (ImageIcon) jb.getIcon();
                // An unmatched description, such as "Paste", falls through to the last branch and
                // is only logged.
                String desc = ii.getDescription();
                
                if (desc.compareTo("Add Email") == 0) {
		    JFrame parent = AdminMainPanel.sharedInstance().jFrame;
		    adminAddEmailDialog = new AdminEmailDialog(parent);
		    adminAddEmailDialog.setVisible(true);
		} else if (desc.compareTo("Find") == 0) {
                    FindObj fobj = FindObj.instance();
                    JFrame parent = AdminMainPanel.sharedInstance()
                        .jFrame;
                    FindDialog fd = new FindDialog(parent,
                                                   fobj.getSearchString());
                    fd.addFindNextListener(new FindNextActionListener());
                    fd.setVisible(true);
                } else if (desc.equals("Filter")) {
                    // The new FilterObj is not stored here.
                    new FilterObj(UMgrResourceStrings.
                        getString("email"), false);
                    
                } else if (desc.compareTo("Delete") == 0) {
           
                    // These defaults are replaced by the email confirmation panel and warning text
                    // when the email view is current.
                    JPanel conf = new JPanel();
                    String warning_str = new String(UMgrResourceStrings.
                        getString("warning"));

                    // A delete confirmation panel is built only in the email view. Otherwise an
                    // error is shown and no confirmation follows.
                    if (AdminViews.instance().getCurrentViewName().
                        equals(UMgrResourceStrings.getString("email"))){
                        conf = new ConfDelEmailPanel();
                        warning_str = UMgrResourceStrings.getString(
                            "warning_email");
                    }

                    else {
		         
                        new ErrorDialog(AdminMainPanel.sharedInstance().
                            jFrame, "Not in supported view");
                        return;
                    }
                    // The dialog gets the confirmation panel and a ConfActionListener to handle
                    // the user's answer.
                    new WarningDialog(AdminMainPanel.
                        sharedInstance().jFrame,
                        warning_str, conf, new ConfActionListener(),
                        UMgrResourceStrings.getString("warning_delete"));  
                           
                    
                } else if (desc.compareTo("detailView") == 0) {
                     // The same border instance is shared, so this reference test works: clicking
                     // the button that already shows the bevel does nothing, and a switch happens
                     // only from the other view.
                     if (jb.getBorder() != bevelBorder) {             
                         AdminMainPanel.sharedInstance().switchToDetailPanel();
                     }
                } else if (desc.compareTo("iconView") == 0) {
                    if (jb.getBorder() != bevelBorder) {
                        AdminMainPanel.sharedInstance().switchToIconPanel();
                    }
                } else if (desc.compareTo("Refresh") == 0) {
                   
                    AdminViews.instance().refreshAllViews();

	        } else {
                    AdminCommonTools.CMN_HandleOutput("Button not handled");
                }

            } catch (Exception e) {
                AdminCommonTools.CMN_TraceStack(1, e);
            }
        }
    }

    /**
     * Appends clipboard addresses to the expansion of the last selected alias. Example: expansion
     * "a@x" and clipboard "b@y;c@z" give "a@x,b@y,c@z"; with an empty expansion the first address
     * is added with no leading comma.
     */
    class PasteListener implements ActionListener  {
        	
        public void actionPerformed (ActionEvent event)  {

            // When several nodes are selected, only the last name is used.
            String aliasName = (String)(AdminViews.instance().getSelectedNodeNames().
                                lastElement());

            if (aliasName.equals(null)) {
                /* nothing there */
                return;
            }
            
            
	    /* get selected alias to modify  */
            String eString = null;
	    EmailAliasObj oldalias = null;
	    EmailAliasObj alias = null;
	    
	    oldalias = AdminViews.instance().
	        getEmailAliasObjFromName(aliasName);
	    
	    if (oldalias == null) {
		AdminCommonTools.CMN_HandleOutput("&&&&&&& "+
		    "getEmailAliasObjFromName = null");
		/* nothing there */
		return;
	    }	      
	    
	    // The clone receives the new expansion while oldalias stays unchanged, so both the client
	    // and the views receive the previous entry and its replacement.
	    alias = (EmailAliasObj)oldalias.clone();
	    eString = oldalias.getAliasExpansion();
	    
	    // Only contents offered as a string flavor are used; anything else ends the paste with the
	    // alias unchanged.
	    Clipboard c = AdminViews.instance().getClipBoard();
	    Transferable t = c.getContents(this);
	    String data = null;

	    try {
		if ((t != null) && 
		    (t.isDataFlavorSupported(DataFlavor.stringFlavor))) {
		    data = (String) t.getTransferData(DataFlavor.stringFlavor);
		} else {
		    /* no strings to process */
		    return;
		}

	    } catch (Exception e) {
		AdminCommonTools.CMN_TraceStack(1, e);
		new ErrorDialog(AdminMainPanel.sharedInstance().jFrame, e.getMessage());
		return;
	    }
	    
	    String email1 = null;
	    StringTokenizer strtok =
		new StringTokenizer(data, ";");


	    // The count is taken before the loop, so hasMoreTokens holds on each pass; StringTokenizer
	    // skips adjacent semicolons, so ";;" yields no empty tokens.
	    int numtokens = strtok.countTokens();

	    for (int index = 0; index < numtokens; index++) {
		if (strtok.hasMoreTokens()) {
		    email1 = strtok.nextToken();
			if (email1 != "") {
			
			    /** Separate entries with a comma if the list is not empty **/
			    if (eString.length() > 0) {
				/** Append a comma **/
				eString =
				    eString.concat
				    (new StringBuffer(",").append(email1).toString());
			    } else {
				eString = eString.concat(email1);
			    }  
		    }
		}
	    }


	    alias.setAliasExpansion(eString);

	    try {

		// The client change is made first; the views are updated only if modifyEmailAlias returns
		// normally, otherwise an error dialog appears and the views keep the old alias.
		UserMgrClient.instance().modifyEmailAlias(alias, oldalias);

		// update alias view with new data
		AdminViews.instance().modifyAliasObjInViews(oldalias,
							    alias);

		AdminCommonTools.CMN_HandleOutput("Email string = "+eString);

	    } catch (Exception e) {
	   
		new ErrorDialog(AdminMainPanel.sharedInstance().
		    jFrame, e.getLocalizedMessage());

	    }
	}
    }

    /**
     * With the write right, delete and paste follow whether the selection is empty; without it,
     * add is disabled as well. A failure, for example in reading rights, is shown in an error
     * dialog.
     */
    public void setEnableState() {
        try {
            if (UserMgrClient.instance().getUserRights().contains
                ("solaris.admin.usermgr.write")) {

                if (AdminViews.instance().getSelectedNodeNames().
                    size() == 0) {
                    deleteBtn.setEnabled(false);
                    pasteBtn.setEnabled(false);

                } else {
                    deleteBtn.setEnabled(true);
                    pasteBtn.setEnabled(true); 
                }
            } else {
                deleteBtn.setEnabled(false);
                pasteBtn.setEnabled(false);
                addEmailBtn.setEnabled(false);
            }
        } catch (Exception e) {
            new ErrorDialog(AdminMainPanel.sharedInstance().
                jFrame, e.getLocalizedMessage());

        }
    }

    /**
     * Rollover effect: the border is painted while the pointer is over an enabled button and
     * hidden when it leaves. jb holds the last button the pointer entered or left.
     */
    static class BtnMouseListener extends MouseAdapter  {
        
        JButton jb;
        private UMgrEmailTBar owner = null;
        
        public void mouseEntered(MouseEvent e) {
                
            jb = (JButton) e.getComponent();

            if (jb.isEnabled()) {
                jb.setBorderPainted(true);
            }
        }

        public void mouseExited(MouseEvent e) {
            jb = (JButton) e.getComponent();
            jb.setBorderPainted(false);
        }
        
        /**
         ** Constructor.
         **/
        BtnMouseListener(UMgrEmailTBar parent_node)
        {
            super();
            this.owner = parent_node;
            owner = parent_node;
        }
    }

    /**
     * Marks the view button that matches the active component's type; if it is neither an icon
     * pane nor a table, both borders stay as they were.
     */
    public void changeViewState () {
       
	if (AdminMainPanel.sharedInstance().getActiveComponent() instanceof
	    AdminUserIconPane) {
                  
            iconViewBtn.setBorder(bevelBorder);
            detailViewBtn.setBorder(defaultBorder);

	    // The border change alters the button's look, so the panel is laid out again and redrawn.
	    this.invalidate();
	    this.validate();
	    this.repaint();
	} 

	if (AdminMainPanel.sharedInstance().getActiveComponent() instanceof
	    AdminUserTable) {
	    iconViewBtn.setBorder(defaultBorder);
            detailViewBtn.setBorder(bevelBorder);

	    this.invalidate();
	    this.validate();
	    this.repaint();
        } 
    }

    /**
     * set up a button's tooltip text, focus painting, margin
     * and action listener
     */
    private void setUpButton(JButton b, String toolTip) {

        // Every toolbar button passes through here, so each one gets a TBarBtnListener.
        b.setToolTipText(toolTip);
	b.setFocusPainted(false);
	b.setMargin(new Insets(0, 0, 0, 0));
	b.addActionListener(new TBarBtnListener());

    }
    
    
    /**
     * All buttons share one row at gridx 0 to 7 and reuse one constraints object, so weightx,
     * weighty, gridy and anchor carry over until reset. A left inset of 11 starts a group and 2
     * continues it, giving add | find, filter | paste, delete | icon, detail | refresh.
     */
    public UMgrEmailTBar() {
        
        this.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        
        // Created before iconViewBtn, which is given this border below.
        bevelBorder = BorderFactory.createBevelBorder(BevelBorder.LOWERED);

        addEmailBtn = new JButton(AdminMainPanel.sharedInstance().
              createImageIcon("add_email_alias_temp.gif", "Add Email"));

        setUpButton(addEmailBtn, UMgrResourceStrings.getString("tbar_addalias"));
        // Read right after creation, before any border is changed, so it holds the button's
        // default.
        defaultBorder = addEmailBtn.getBorder();

        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridx = 0; 
        gbc.gridy = 0;
        gbc.insets = new Insets(2, 11, 3, 0); 
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        this.add(addEmailBtn, gbc);

        findBtn = new JButton(AdminMainPanel.sharedInstance().
              createImageIcon("toolbar_find.gif", "Find"));
        setUpButton(findBtn, UMgrResourceStrings.getString("tbar_find"));

        gbc.anchor = GridBagConstraints.CENTER;
        gbc.gridx = 1;
        gbc.insets = new Insets(2, 11, 3, 0);
        this.add(findBtn, gbc);

        filterBtn = new JButton(AdminMainPanel.sharedInstance().
            createImageIcon("toolbar_filter.gif", "Filter"));
        setUpButton(filterBtn, UMgrResourceStrings.getString("tbar_filter"));

        gbc.anchor = GridBagConstraints.CENTER;
        gbc.gridx = 2;
        gbc.insets = new Insets(2, 2, 3, 0);
        this.add(filterBtn, gbc);

        pasteBtn = new JButton(AdminMainPanel.sharedInstance().
	    createImageIcon("paste_temp.gif", "Paste"));

        setUpButton(pasteBtn, UMgrResourceStrings.getString("tbar_emailpaste"));

        gbc.anchor = GridBagConstraints.CENTER;
        gbc.gridx = 3;
        gbc.insets = new Insets(2, 11, 3, 0);
        this.add(pasteBtn, gbc);
	// pasteBtn now has two listeners: the TBarBtnListener from setUpButton only logs, and this one
	// performs the paste.
	pasteBtn.addActionListener(new PasteListener());
        
        deleteBtn = new JButton(AdminMainPanel.sharedInstance().
            createImageIcon("toolbar_delete.gif", "Delete"));

        setUpButton(deleteBtn,
            UMgrResourceStrings.getString("warning_delete"));
        // The anchor stays CENTER, carried over from the paste button.
        gbc.gridx = 4;
        gbc.insets = new Insets(2, 2, 3, 0);
        this.add(deleteBtn, gbc);
       
        iconView = AdminMainPanel.sharedInstance().
            createImageIcon("toolbar_large_icons_enabled.gif", "iconView");
        iconViewBtn = new JButton(iconView);
        setUpButton(iconViewBtn, UMgrResourceStrings.getString("tbar_largeicons"));
        // The icon view starts marked as active.
        iconViewBtn.setBorder(bevelBorder);

        gbc.anchor = GridBagConstraints.EAST;
        gbc.gridx = 5;
        gbc.insets = new Insets(2, 11, 3, 0);
        this.add(iconViewBtn, gbc);

        detailView = AdminMainPanel.sharedInstance().createImageIcon("toolbar_details_enabled.gif", "detailView");
        detailViewBtn = new JButton(detailView);
        setUpButton(detailViewBtn, UMgrResourceStrings.getString("tbar_details"));
	
        
        // detailViewBtn keeps its default border until changeViewState marks it.
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridx = 6;
        gbc.insets = new Insets(2, 2, 3, 0);
        this.add(detailViewBtn, gbc);

        refreshBtn = new JButton(AdminMainPanel.sharedInstance().
                                 createImageIcon("toolbar_refresh_enabled.gif",
                                                 "Refresh"));
        setUpButton(refreshBtn, UMgrResourceStrings.getString("tbar_refresh"));

        // EAST anchor with the leading inset of 11 sets refresh apart as the last group.
        gbc.anchor = GridBagConstraints.EAST;
        gbc.gridx = 7;
        gbc.insets = new Insets(2, 11, 3, 0);
        this.add(refreshBtn, gbc);

    }
}
