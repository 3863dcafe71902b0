/*
 * Builds a Swing menu bar with an Action menu and a View menu (holding a nested Sort By submenu)
 * whose items each carry an action-command string, and routes every item's selection through an
 * inner listener that dispatches on that string and forwards the request to the log panel reached
 * through LogVMainPanel's singleton. Filter, log-entry and settings dialogs are created on first
 * use, kept in fields of this bar, handed to the log panel and centred on the screen before being
 * shown. A log-view listener registered during construction carries the panel's sort changes back,
 * so the Sort By radio items mirror the current order and attribute and enable only the attributes
 * the panel reports. The constructor needs LogVMainPanel.instance(), its log panel and its client
 * to exist already.
 */
package com.sun.admin.logviewer.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.JMenuPlus;
import com.sun.admin.cis.common.WarningDialog;
import com.sun.admin.logviewer.common.LogVResourceStrings;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * The menu bar class which will present a menu bar to
 * the end user. It will contain action menu and view 
 * menu with list of menu items in it. Actions associated 
 * with the menu items is taken care of by the Menu_btnListener
 * and all actions are delegated to the log panel of the
 * LogVMainPanel instance.  
 */
public class LogVMenuBar extends JMenuBar
{

   /**
    * Class that contains the listener events associated with menu items.
    */
   class Menu_btnListener implements ActionListener
   {
      /**
       * Dispatches on the item's action command through one if/else-if chain, so exactly one
       * branch runs per event and an unrecognised command does nothing; the dialog fields it reads
       * and sets belong to the enclosing bar, so the many listener instances share them.
       */
      public void actionPerformed (ActionEvent event)
      {
	 try
	 {
            // The cast assumes only menu items are registered with this listener; any other source
            // throws ClassCastException, which the catch at the end of the method prints.
            AbstractButton source = (JMenuItem)event.getSource();
	    
	    // System Exit
            if (source.getActionCommand().equals("close"))
            {
               // Ends the whole JVM with status 0 at once, without returning to the caller.
               System.exit(0);
            }

            // Open Filter
            else if (source.getActionCommand().equals("OpenFilter"))
            {
               // The filter dialog is built only on its first request and then reused, so its
               // state survives between openings; storing it on the log panel as well lets the
               // panel reach the same instance.
               if (logVFilter == null)
               {
                  logVFilter =
                     new LogVFilter(LogVMainPanel.getFrame(),
                                    LogVMainPanel.instance().getLogPanel());
                  LogVMainPanel.instance().getLogPanel().logVFilter = logVFilter;
               }

	       // Centres the dialog using integer halves of the screen and dialog sizes, e.g. a
	       // 1280x1024 screen and a 400x300 dialog give x = 640 - 200 = 440 and y = 512 - 150 =
	       // 362.
	       logVFilter.setLocation(LogVMenuBar.screenSize.width/2 -
				      logVFilter.getSize().width/2,
				      LogVMenuBar.screenSize.height/2 -
				      logVFilter.getSize().height/2);

               // Positioning happens on every opening, so the dialog returns to the centre even if
               // the user moved it last time.
               logVFilter.setVisible(true);
            }                     

            // Show all logs
            else if (source.getActionCommand().equals("ALL-LOGS"))
            {
               LogVMainPanel.instance().getLogPanel().showAllLogs(); 
            }

	    // Open Properties
            else if (source.getActionCommand().equals("OpenProps"))
            {
	       // Invoke the selected log's properties
	       LogVMainPanel.instance().getLogPanel().displayDetails();
            }                     

            // Show log entries
            else if (source.getActionCommand().equals("ShowLogEntries"))
            {
               // Same lazy pattern as the filter: one LogEntries instance per menu bar, shared
               // with the log panel through its logEntries field.
               if (logEntries == null)
               {
                  logEntries =
                     new LogEntries(LogVMainPanel.getFrame(),
                                    LogVMainPanel.instance().getLogPanel());
                  LogVMainPanel.instance().getLogPanel().logEntries = logEntries;
               }

	       logEntries.setLocation(LogVMenuBar.screenSize.width/2 -
				      logEntries.getSize().width/2,
				      LogVMenuBar.screenSize.height/2 -
				      logEntries.getSize().height/2);

               logEntries.setVisible(true);
            }                     

            // Open Logviewer settings
            else if (source.getActionCommand().equals("SET"))
            {
               // The settings dialog is created once; displaySettings runs only on that first
               // creation, so later openings show whatever state the dialog kept rather than being
               // reloaded from the panel.
               if (logSettings == null)
               {
                  logSettings =
                     new LogSettings(LogVMainPanel.getFrame(),
                                     LogVMainPanel.instance().getLogPanel());

                  //take a reference to LogSettings in the log panel
                  LogVMainPanel.instance().getLogPanel().logsettings = logSettings;
                  // Called after the panel's logsettings field is assigned, so the panel already
                  // holds the reference while it fills the dialog.
                  LogVMainPanel.instance().getLogPanel().displaySettings(logSettings);
               }

	       logSettings.setLocation(LogVMenuBar.screenSize.width/2 -
				      logSettings.getSize().width/2,
				      LogVMenuBar.screenSize.height/2 -
				      logSettings.getSize().height/2);

               logSettings.setVisible(true);
            }
            
            //Backup logs functionality
            else if (source.getActionCommand().equals("BACKUP"))
            {
               //get the title to be displayed in the warning dialog
               String backupTitle = new String(com.sun.admin.logviewer.common.LogVResourceStrings.getString("backup_title"));
	       
               //call the panel where the user chooses the backup file
               BackUpPanel backupPanel = new BackUpPanel();
	       
               //call the warning dialog box
               new WarningDialog(LogVMainPanel.getFrame(), backupTitle, backupPanel, new BackUpActionListener(), com.sun.admin.logviewer.common.LogVResourceStrings.getString("backup_lbl"));
            }

            //Delete logs functionality
            else if (source.getActionCommand().equals("DELETE"))
            {
               //get the title to be displayed in the warning dialog
               String deleteTitle = new String(com.sun.admin.logviewer.common.LogVResourceStrings.getString("delete_title"));
	       
               //call the panel for deleting logs
               DeletePanel deletePanel = new DeletePanel();
	       
               //call the warning dialog box
               new WarningDialog(LogVMainPanel.getFrame(), deleteTitle, deletePanel, new DeleteActionListener(), com.sun.admin.logviewer.common.LogVResourceStrings.getString("delete_lbl"));
            }
            
            // Refresh the contents
            else if (source.getActionCommand().equals("REFRESH"))
            {
               // Refresh, sort-order and sort-attribute commands carry no state of their own here;
               // each branch makes one call on the log panel and relies on the panel to redraw.
               LogVMainPanel.instance().getLogPanel().refresh();
            }

            // show Ascending sort order
            else if (source.getActionCommand().equals("ASCEND"))
            {
               LogVMainPanel.instance().getLogPanel().sortAscending();
            }

            // show Descending sort order
            else if (source.getActionCommand().equals("DESCEND"))
            {
               LogVMainPanel.instance().getLogPanel().sortDescending();
            }

            // sort by date attribute
            else if (source.getActionCommand().equals("DATE"))
            {
               // Each attribute branch passes a fixed literal name to sortByAttribute; these
               // literals are separate from the LogPanel constants that showSortAttribute compares
               // against.
               LogVMainPanel.instance().getLogPanel().sortByAttribute("Date");
            }

            // sort by summary attribute
            else if (source.getActionCommand().equals("SUMMARY"))
            {
               LogVMainPanel.instance().getLogPanel().sortByAttribute("Summary");
            }

            // sort by severity attribute
            else if (source.getActionCommand().equals("TYPE"))
            {
               LogVMainPanel.instance().getLogPanel().sortByAttribute("Severity");
            }

            // sort by source attribute
            else if (source.getActionCommand().equals("SRC"))
            {
               LogVMainPanel.instance().getLogPanel().sortByAttribute("Source");
            }

            // sort by category attribute
            else if (source.getActionCommand().equals("CAT"))
            {
               LogVMainPanel.instance().getLogPanel().sortByAttribute("Category");
            }

            // sort by user attribute
            else if (source.getActionCommand().equals("USER"))
            {
               LogVMainPanel.instance().getLogPanel().sortByAttribute("User");
            }

            // sort by computer attribute
            else if (source.getActionCommand().equals("COMPUTER"))
            {
               LogVMainPanel.instance().getLogPanel().sortByAttribute("Computer");
            }

            // sort by event attribute
            else if (source.getActionCommand().equals("EVENT"))
            {
               LogVMainPanel.instance().getLogPanel().sortByAttribute("Event");
            }

            // Open Log File
            else if (source.getActionCommand().equals("OPENLOGFILE"))
            {
               // create a new log file open
               openLogFile = new LogFileOpen(LogVMainPanel.getFrame(),
                                             LogVMainPanel.instance().getLogPanel());

               // take reference to LogFileOpen in the log panel
               LogVMainPanel.instance().getLogPanel().openlogfile = openLogFile;
               // Unlike the other dialogs, a fresh LogFileOpen is built on every selection above,
               // replacing the previous reference both in this bar and in the log panel; it is
               // then centred the same way.
               openLogFile.setLocation(LogVMenuBar.screenSize.width/2 -
                                       openLogFile.getSize().width/2,
                                       LogVMenuBar.screenSize.height/2 -
                                       openLogFile.getSize().height/2);


               openLogFile.setVisible(true);
            }
         }
         catch (Exception exc) {
            // Any exception raised in a branch is only printed, so the menu stays usable and no
            // error reaches the user.
            exc.printStackTrace();
         }
      }
   }
    
   /*********************************************************************
    * Private contents
    ********************************************************************/
   private JMenuBar menuBar;
   /**
    * Scratch reference reused for each plain item while the constructor builds the menus; after
    * construction it points at the Refresh item.
    */
   private JMenuItem menuItem;
   private JMenuItem menuItem1;
   /**
    * The three menus built by the constructor; sortMenu sits inside viewMenu rather than on the
    * bar itself.
    */
   private JMenuPlus viewMenu;
   private JMenuPlus actionMenu;
   private JMenuPlus sortMenu;
   
   // Look and feel menu items
   JCheckBoxMenuItem motifLookAndFeelMenuItem;
   JCheckBoxMenuItem windowsLookAndFeelMenuItem;
   JCheckBoxMenuItem javaLookAndFeelMenuItem;

   // Sort menu items
   private JRadioButtonMenuItem miAscendSort;
   /**
    * Radio items are kept as fields so the log-view listener can change their selection and
    * enabled state after construction.
    */
   private JRadioButtonMenuItem miDescendSort;
   private JRadioButtonMenuItem miDateSort;
   private JRadioButtonMenuItem miSummarySort;
   private JRadioButtonMenuItem miTypeSort;
   private JRadioButtonMenuItem miSourceSort;
   private JRadioButtonMenuItem miCategorySort;
   private JRadioButtonMenuItem miUserSort;
   private JRadioButtonMenuItem miComputerSort;
   private JRadioButtonMenuItem miEventSort;

   /**
    * Dialog references filled in by the menu listener; null until the matching item is first
    * chosen, except openLogFile, which is replaced on every selection.
    */
   LogVFilter logVFilter;
   LogSettings logSettings;
   LogFileOpen openLogFile;
   LogEntries logEntries;

	/** This class keeps the sort menu in step with the log view's sort state */
	private class LogMenuViewListener implements LogViewListener
		{
			/** Item pressed */
			public void itemPressed (LogViewEvent evt)
			{
				evt.getSource();
			}
			/**
			 * View changes need no menu update, so this callback is left empty.
			 */
			public void viewChanged (LogViewEvent evt) {}
			/**
			 * Called by the log panel when its sort changes; an order code other than the two
			 * shown leaves both order items as they were, while the attribute items are still
			 * synchronised.
			 */
			public void sortChanged (LogViewEvent evt)
			{
				// 10 is ascending, 11 is descending
				if ( evt.getSortOrder() == 10) 
					showAscendingSortOrder();
				if ( evt.getSortOrder() == 11) 
					showDescendingSortOrder();
				// Passes the current attribute and the panel's list of available attributes, so
				// the selected item and the enabled set are refreshed together.
				showSortAttribute( evt.getSortAttribute(),evt.getAvailableSortAttributes());
			}
		}

   /**
    *	Action menu listener
    */
	private class LogActionMenuListener implements MenuListener {
			/** Menu Selected */
			public void menuSelected(MenuEvent evt) {
				// The cast requires the source to be a JMenuPlus; the popup's invoker is reset to
				// this menu each time it opens, so the popup is placed relative to it.
				JMenu theMenu = (JMenuPlus)evt.getSource();
				theMenu.getPopupMenu().setInvoker(theMenu);
			}
			/** Menu Deselected */
			public void menuDeselected(MenuEvent evt) {}
			/** Menu Canceled */
			public void menuCanceled(MenuEvent evt) {}
	}

   /**
    *	View menu listener
    */
	private class LogViewMenuListener implements MenuListener {
			/** Menu Selected */
			public void menuSelected(MenuEvent evt) {
				// Same handling as the Action menu: each time the View menu opens, its popup's
				// invoker is set back to the menu itself.
				JMenu theMenu = (JMenuPlus)evt.getSource();
				theMenu.getPopupMenu().setInvoker(theMenu);
			}
			/** Menu Deselected */
			public void menuDeselected(MenuEvent evt) {}
			/** Menu Canceled */
			public void menuCanceled(MenuEvent evt) {}
	}


   /*********************************************************************
    * Constructor for the menu bar 
    ********************************************************************/
   public LogVMenuBar()
   {
      
      // get the resource bundle
      ResourceBundle menuBarStringTable = LogVResourceStrings.getBundle();
      // Alias for this bar, so every add below targets this instance; the constructor reaches
      // LogVMainPanel.instance() for update rights and the log panel, so that singleton must be
      // ready first.
      menuBar = this;
      ActionString as;
      
      //======================= "Action" item ========================
      as = new ActionString(menuBarStringTable, "action");
      // Each ActionString is read from the resource bundle by key and supplies both the label and
      // the mnemonic for one menu or item.
      actionMenu = new JMenuPlus (as.getString());
      actionMenu.setMnemonic(as.getMnemonic());
	  actionMenu.addMenuListener(new LogActionMenuListener() );
      this.menuBar.add(actionMenu);

      //=================== File Open action ==========================
      as = new ActionString(menuBarStringTable, "open");
      // JMenu.add returns the item it was given, so the cast yields the newly added item for
      // further setup.
      menuItem = (JMenuItem) actionMenu.add(new JMenuItem (as.getString()));
      menuItem.setMnemonic(as.getMnemonic());
      menuItem.setEnabled(true);
      menuItem.setActionCommand("OPENLOGFILE");
      // Every item gets its own listener instance; they behave the same because all shared state
      // lives in the enclosing bar.
      menuItem.addActionListener(new Menu_btnListener ());

      // Separators only group the items visually and carry no command.
      actionMenu.add(new JSeparator());

	  //================== Settings acton =============================
      as = new ActionString(menuBarStringTable, "settings");
      menuItem = (JMenuItem) actionMenu.add(new JMenuItem (as.getString()));
      menuItem.setMnemonic(as.getMnemonic());
      menuItem.setActionCommand("SET");
      menuItem.addActionListener(new Menu_btnListener ());

      actionMenu.add(new JSeparator());

      //======================= Backup Item ===========================
      as = new ActionString(menuBarStringTable, "backup");
      menuItem = (JMenuItem) actionMenu.add(new JMenuItem (as.getString()));
      menuItem.setMnemonic(as.getMnemonic());
      menuItem.setActionCommand("BACKUP");

      // Only if the user has update rights do we enable this
      if (LogVMainPanel.instance().getLogVClient().hasUpdateRights())
      {
         // Update rights are read once, at construction, so a change in rights later is not
         // reflected in the Backup item's enabled state.
         menuItem.setEnabled(true);
      }
      else
      {
         menuItem.setEnabled(false);
      }
      menuItem.addActionListener(new Menu_btnListener ());
    
      //======================= Delete Item ===========================
      as = new ActionString(menuBarStringTable, "delete");
      menuItem = (JMenuItem) actionMenu.add(new JMenuItem (as.getString()));
      menuItem.setMnemonic(as.getMnemonic());
      menuItem.setActionCommand("DELETE");
      menuItem.addActionListener(new Menu_btnListener ());
      // Delete is disabled after its listener is attached; nothing in this class enables it again.
      menuItem.setEnabled(false);

      //	MENU: View
      as = new ActionString(menuBarStringTable, "view");
      // add returns the JMenuPlus it was given, so viewMenu refers to the menu now on the bar.
      viewMenu = (JMenuPlus) this.menuBar.add (new JMenuPlus (as.getString()));
      viewMenu.setMnemonic(as.getMnemonic());
      // The View menu gets its own listener so its popup invoker is reset on opening, like the
      // Action menu.
      viewMenu.addMenuListener(new LogViewMenuListener() );
		
	  //=========================== View all logs =========================
      as = new ActionString(menuBarStringTable, "all_logs");
      menuItem = (JMenuItem) viewMenu.add(new JMenuItem (as.getString()));
      menuItem.setMnemonic(as.getMnemonic());
      menuItem.setEnabled(true);
      menuItem.setActionCommand("ALL-LOGS");
      menuItem.addActionListener(new Menu_btnListener ());

	  //============================= Filter ========================
      as = new ActionString(menuBarStringTable, "filter");
      menuItem = (JMenuItem) viewMenu.add(new JMenuItem (as.getString()));
      menuItem.setMnemonic(as.getMnemonic());
      menuItem.setActionCommand("OpenFilter");
      menuItem.addActionListener(new Menu_btnListener ());

      viewMenu.add(new JSeparator());

	  //============================= Log Properties ===================
      as = new ActionString(menuBarStringTable, "log_props");
      menuItem = (JMenuItem) viewMenu.add(new JMenuItem (as.getString()) );
      menuItem.setMnemonic(as.getMnemonic());
      menuItem.setActionCommand("OpenProps");
      // Log Properties starts disabled; this class never enables it, so enabling it is left to
      // other code.
      menuItem.setEnabled(false);
      menuItem.addActionListener(new Menu_btnListener ());

      viewMenu.add(new JSeparator());
      
	  //============================= Log Entries ========================
      as = new ActionString(menuBarStringTable, "log_entries");
      menuItem = (JMenuItem) viewMenu.add(new JMenuItem (as.getString()) );
      menuItem.setMnemonic(as.getMnemonic());
      menuItem.setActionCommand("ShowLogEntries");
      menuItem.setEnabled(true);
      menuItem.addActionListener(new Menu_btnListener ());

      viewMenu.add(new JSeparator());

	  //=============================== Sort By ==========================
      as = new ActionString(menuBarStringTable, "sort_by");
      sortMenu = new JMenuPlus (as.getString());
      sortMenu.setMnemonic(as.getMnemonic());
      // Adding a JMenu to another menu makes it a cascading submenu, so the sort items appear
      // under View rather than on the bar.
      viewMenu.add(sortMenu);

      // Grouping makes the attribute items mutually exclusive, so selecting one clears the
      // previous choice.
      ButtonGroup bgAttributes = new ButtonGroup();

      //sort by Date
      as = new ActionString(menuBarStringTable, "date");
      miDateSort = (JRadioButtonMenuItem)sortMenu.add(new JRadioButtonMenuItem(as.getString()));
      miDateSort.setMnemonic(as.getMnemonic());
      miDateSort.setActionCommand("DATE");
      miDateSort.addActionListener(new Menu_btnListener ());
      // Joining the group is what makes this item exclusive with the other attributes; an item
      // left out of the group could stay selected alongside them.
      bgAttributes.add(miDateSort);

      //sort by Summary
      as = new ActionString(menuBarStringTable, "summary_col");
      miSummarySort = (JRadioButtonMenuItem)sortMenu.add(new JRadioButtonMenuItem(as.getString()));
      miSummarySort.setMnemonic(as.getMnemonic());
      miSummarySort.setActionCommand ("SUMMARY");
      miSummarySort.addActionListener(new Menu_btnListener ());
      bgAttributes.add(miSummarySort);

      //sort by source
      as = new ActionString(menuBarStringTable, "src");
      miSourceSort = (JRadioButtonMenuItem)sortMenu.add(new JRadioButtonMenuItem(as.getString()));
      miSourceSort.setMnemonic(as.getMnemonic());
      miSourceSort.setActionCommand ("SRC");
      miSourceSort.addActionListener(new Menu_btnListener ());
      bgAttributes.add(miSourceSort);

      //sort by category
      as = new ActionString(menuBarStringTable, "category");
      miCategorySort = (JRadioButtonMenuItem)sortMenu.add(new JRadioButtonMenuItem(as.getString()));
      miCategorySort.setMnemonic(as.getMnemonic());
      miCategorySort.setActionCommand ("CAT");
      miCategorySort.addActionListener(new Menu_btnListener ());
      bgAttributes.add(miCategorySort);

      //sort by user
      as = new ActionString(menuBarStringTable, "user_menuitem");
      miUserSort = (JRadioButtonMenuItem)sortMenu.add(new JRadioButtonMenuItem(as.getString()));
      miUserSort.setMnemonic(as.getMnemonic());
      miUserSort.setActionCommand ("USER");
      miUserSort.addActionListener(new Menu_btnListener ());
      bgAttributes.add(miUserSort);

      //sort by computer
      as = new ActionString(menuBarStringTable, "computer_item");
      miComputerSort = (JRadioButtonMenuItem)sortMenu.add(new JRadioButtonMenuItem(as.getString()));
      miComputerSort.setMnemonic(as.getMnemonic());
      miComputerSort.setActionCommand ("COMPUTER");
      miComputerSort.addActionListener(new Menu_btnListener ());
      bgAttributes.add(miComputerSort);

      //sort by event
      as = new ActionString(menuBarStringTable, "event_col");
      miEventSort = (JRadioButtonMenuItem)sortMenu.add(new JRadioButtonMenuItem(as.getString()));
      miEventSort.setMnemonic(as.getMnemonic());
      miEventSort.setActionCommand ("EVENT");
      miEventSort.addActionListener(new Menu_btnListener ());
      bgAttributes.add(miEventSort);

      // The separator divides the attribute items from the order items, which use a second button
      // group.
      sortMenu.add(new JSeparator());
		
      //sort by acsending order
      ButtonGroup bgOrder = new ButtonGroup();
      as = new ActionString(menuBarStringTable, "ascend");
      // Ascending and descending live in their own group, so choosing an order never clears the
      // attribute choice and the reverse.
      miAscendSort = (JRadioButtonMenuItem)sortMenu.add(new JRadioButtonMenuItem(as.getString()));
      miAscendSort.setMnemonic(as.getMnemonic());
      miAscendSort.setActionCommand("ASCEND");
      miAscendSort.addActionListener(new Menu_btnListener ());
      bgOrder.add(miAscendSort);
 
      //sort by descending order
      as = new ActionString(menuBarStringTable, "descend");
      miDescendSort = (JRadioButtonMenuItem)sortMenu.add(new JRadioButtonMenuItem(as.getString()));
      miDescendSort.setMnemonic(as.getMnemonic());
      miDescendSort.setActionCommand ("DESCEND");
      miDescendSort.addActionListener(new Menu_btnListener ());
      // Neither order item is selected at construction; one becomes selected either when the user
      // picks it or when the panel reports its order.
      bgOrder.add(miDescendSort);

      // This separator goes into viewMenu, after the Sort By submenu, not into sortMenu.
      viewMenu.add(new JSeparator());

	  //=============================== Refresh ==========================
      as = new ActionString(menuBarStringTable, "refresh");
      menuItem = (JMenuItem) viewMenu.add(new JMenuItem( as.getString() ));
      menuItem.setMnemonic(as.getMnemonic());
      menuItem.setActionCommand("REFRESH");
      // Refresh is added last, so after construction the menuItem field refers to it.
      menuItem.addActionListener(new Menu_btnListener ());
	  
      // Add log view listener
      LogVMainPanel.instance().getLogPanel().addListViewListener(new LogMenuViewListener());
      // Set this menubar's minimum size to preferredSize
      setMinimumSize(this.getPreferredSize());
	
   }
   

	/**
	 * Show AscendingOrder
	 */
	private void showAscendingSortOrder()
	{
		// setSelected changes the item's state without firing an action event, so mirroring the
		// panel here does not call sortAscending again and cannot start a loop.
		miAscendSort.setSelected( true );
		miDescendSort.setSelected( false );		
	}
	/**
	 * Show DescendingOrder
	 */
	private void showDescendingSortOrder()
	{
		// The mirror of showAscendingSortOrder: only the descending item ends up selected, again
		// without triggering a new sort.
		miAscendSort.setSelected( false );
		miDescendSort.setSelected( true);		
	}
   
	/**
	 * compareTo returning 0 means equal strings; the checks are independent ifs, so a current
	 * attribute matching no constant leaves the selection unchanged, and a null current attribute
	 * throws NullPointerException.
	 */
	private void showSortAttribute (String currentAttribute, Vector newAttributes)
	{
		if ( currentAttribute.compareTo( LogPanel.DATE_SORT) == 0 )
			miDateSort.setSelected( true) ;
		if ( currentAttribute.compareTo( LogPanel.SUMMARY_SORT ) == 0 )
			miSummarySort.setSelected( true) ;
		if ( currentAttribute.compareTo( LogPanel.CAT_SORT ) == 0 )
			miCategorySort.setSelected( true) ;
		if ( currentAttribute.compareTo( LogPanel.USER_SORT ) == 0 )
			miUserSort.setSelected( true) ;
		if ( currentAttribute.compareTo( LogPanel.COMP_SORT ) == 0 )
			miComputerSort.setSelected( true) ;
		if ( currentAttribute.compareTo( LogPanel.SOURCE_SORT ) == 0 )
			miSourceSort.setSelected( true) ;
		if ( currentAttribute.compareTo( LogPanel.EVENT_SORT ) == 0 )
			miEventSort.setSelected( true) ;

		// Five attribute items are disabled first and then re-enabled by the loop, so only
		// reported attributes stay usable; Summary and Event are not in this reset and keep
		// whatever enabled state they had (enabled at construction).
		miDateSort.setEnabled( false) ;
		miCategorySort.setEnabled( false) ;
		miUserSort.setEnabled( false) ;
		miComputerSort.setEnabled( false) ;
		miSourceSort.setEnabled( false) ;
		
		// Example: newAttributes holding DATE_SORT and USER_SORT enables Date and User and leaves
		// Category, Computer and Source disabled; an empty vector leaves all five disabled.
		for (int i=0; i < newAttributes.size();i++ )
		{
			// Each element is cast to String, so the vector must hold only strings or a
			// ClassCastException is thrown.
			String newAttribute = (String)newAttributes.elementAt(i);
					
			if ( newAttribute.compareTo( LogPanel.DATE_SORT) == 0 )
				miDateSort.setEnabled( true) ;
			if ( newAttribute.compareTo( LogPanel.SUMMARY_SORT ) == 0 )
				miSummarySort.setEnabled( true) ;
			if ( newAttribute.compareTo( LogPanel.CAT_SORT ) == 0 )
				miCategorySort.setEnabled( true) ;
			if ( newAttribute.compareTo( LogPanel.USER_SORT ) == 0 )
				miUserSort.setEnabled( true) ;
			if ( newAttribute.compareTo( LogPanel.COMP_SORT ) == 0 )
				miComputerSort.setEnabled( true) ;
			if ( newAttribute.compareTo( LogPanel.SOURCE_SORT ) == 0 )
				miSourceSort.setEnabled( true) ;    
			if ( newAttribute.compareTo( LogPanel.EVENT_SORT ) == 0 )
				miEventSort.setEnabled( true) ;    
		}
	}
   
   /**
    * Screen size, used to center the dialogs opened from this menu bar.
    */
   public static final Dimension screenSize = 
      Toolkit.getDefaultToolkit().getScreenSize();

} // end of class LogVMenuBar
