/*
 * Builds the tool's menu bar with an Action menu (Open, Settings, Details, Backup, Delete) and a
 * Help menu (About). It also builds a separate pop-up copy of the Action items, which uses the
 * same action commands and the same LogActionsListener. On each navigation selection, the
 * ContentListener moves onto the newly selected node's Content. Settings then follows the log
 * viewer's write authorization, Backup and Delete follow its purge authorization, and Details
 * follows the current selection count. Later selection changes in that Content re-evaluate
 * Details, and the public setters let other code toggle the bar and pop-up copies of an item
 * together.
 */
package com.sun.admin.logviewer.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.JMenuPlus;
import com.sun.management.viper.console.VScopeNode;

import java.util.ResourceBundle;

import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 *  This class provides the Action menu as the bar menu and pop-up menu, and the
 *  Help menu as the bar menu.
 */
public class MainMenuBar extends JMenuBar
{

    /**
     * Supplies every label and mnemonic through ActionString keys; it is taken from the
     * application before any menu is built.
     */
    ResourceBundle bundle;

  /* Menu Items */
    private JMenuPlus		actionMenu;

    /**
     * Every method below that enables or disables an item sets the bar item and its miPopup twin
     * together, so both menus show the same state; Open and About are never disabled here.
     */
    private JMenuItem		miOpen;
    private JMenuItem		miPopupOpen;
    private JMenuItem		miPopupProperties;

    private JMenuItem		miAbout;

    private JMenuItem		miSettings;
    private JMenuItem		miPopupSettings;

    private JMenuItem		miDetails;
    private JMenuItem		miPopupDetails;

    private JMenuItem		miBackup;
    private JMenuItem		miPopupBackup;

    private JMenuItem		miDelete;
    private JMenuItem		miPopupDelete;

    /**
     * Holds the pop-up copies of the Action items; it is never added to the bar, and only its
     * JPopupMenu is handed out by getPopupMenu.
     */
    private JMenuPlus		popupMenu;
    private JMenuPlus		helpMenu;
// Listeners
    private ContentListener	contentListener;
// Models
    private Content	content;

  // Content Per Application
  private AppContent appContent;

    /** The main window for this tool. */
    private VLogViewer theApp;


    public MainMenuBar(VLogViewer theApp)
    {
        // Stays null until the first navigation selection, which is why valueChanged checks it
        // before removing the listener.
        content = null;
        appContent = null;
        this.theApp = theApp;
        bundle = theApp.getResourceBundle();

        ActionString	ampData = null;
        // One listener instance serves every item, so a bar item and its pop-up twin deliver the
        // same action command to the same object.
        LogActionsListener actionListener = new LogActionsListener(theApp);


    /* Action Menu */
        ampData = new ActionString(bundle, "ActionMenu");
        actionMenu = new JMenuPlus(ampData.getString());
        actionMenu.setMnemonic(ampData.getMnemonic());
        actionMenu.setActionCommand("VMenuID.ACTION");

        ampData = new ActionString(bundle, "ActionOpen");
        actionMenu.add(miOpen = new JMenuItem(ampData.getString()));
        miOpen.setMnemonic(ampData.getMnemonic());
        miOpen.setActionCommand("OpenFile");
        miOpen.addActionListener(actionListener);


        ampData = new ActionString(bundle, "ActionSettings");
        actionMenu.add(miSettings = new JMenuItem(ampData.getString()));
        miSettings.setMnemonic(ampData.getMnemonic());
        miSettings.setActionCommand("Settings");
        miSettings.addActionListener(actionListener);

        ampData = new ActionString(bundle, "ActionDetails");
        actionMenu.add(miDetails = new JMenuItem(ampData.getString()));
        miDetails.setMnemonic(ampData.getMnemonic());
        miDetails.setActionCommand("Details");
        miDetails.addActionListener(actionListener);


        ampData = new ActionString(bundle, "ActionBackup");
        actionMenu.add(miBackup = new JMenuItem(ampData.getString()));
        miBackup.setMnemonic(ampData.getMnemonic());
        miBackup.setActionCommand("Backup");
        miBackup.addActionListener(actionListener);

        ampData = new ActionString(bundle, "ActionDelete");
	  actionMenu.add(miDelete = new JMenuItem(ampData.getString()));
        miDelete.setMnemonic(ampData.getMnemonic());
        miDelete.setActionCommand("Delete");
        miDelete.addActionListener(actionListener);


        add(actionMenu);

    /* Help Menu */
        ampData = new ActionString(bundle, "HelpMenu");
        helpMenu = new JMenuPlus(ampData.getString());
        helpMenu.setMnemonic(ampData.getMnemonic());
        helpMenu.setActionCommand("VMenuID.HELP");

        ampData = new ActionString(bundle, "HelpAbout");
        helpMenu.add(miAbout = new JMenuItem(ampData.getString()));
        miAbout.setMnemonic(ampData.getMnemonic());
        miAbout.setActionCommand("About");
        miAbout.addActionListener(actionListener);

        add(helpMenu);


    // Create Pop-up Menu assuming same actions as the Action Menu
        ampData = new ActionString(bundle, "ActionMenu");
        // A Swing component can have only one parent, so the pop-up needs its own JMenuItem
        // objects rather than reusing the Action menu's items.
        popupMenu = new JMenuPlus(ampData.getString());
        popupMenu.setMnemonic(ampData.getMnemonic());

        ampData = new ActionString(bundle, "ActionOpen");
        popupMenu.add(miPopupOpen = new JMenuItem(ampData.getString()));
        miPopupOpen.setMnemonic(ampData.getMnemonic());
        miPopupOpen.setActionCommand("OpenFile");
        miPopupOpen.addActionListener(actionListener);

        ampData = new ActionString(bundle, "ActionSettings");
        popupMenu.add(miPopupSettings = new JMenuItem(ampData.getString()));
        miPopupSettings.setMnemonic(ampData.getMnemonic());
        miPopupSettings.setActionCommand("Settings");
        miPopupSettings.addActionListener(actionListener);

        ampData = new ActionString(bundle, "ActionDetails");
        popupMenu.add(miPopupDetails = new JMenuItem(ampData.getString()));
        miPopupDetails.setMnemonic(ampData.getMnemonic());
        miPopupDetails.setActionCommand("Details");
        miPopupDetails.addActionListener(actionListener);


        ampData = new ActionString(bundle, "ActionBackup");
        popupMenu.add(miPopupBackup = new JMenuItem(ampData.getString()));
        miPopupBackup.setMnemonic(ampData.getMnemonic());
        miPopupBackup.setActionCommand("Backup");
        miPopupBackup.addActionListener(actionListener);  

        ampData = new ActionString(bundle, "ActionDelete");
        popupMenu.add(miPopupDelete = new JMenuItem(ampData.getString()));
        miPopupDelete.setMnemonic(ampData.getMnemonic());
        miPopupDelete.setActionCommand("Delete");
        miPopupDelete.addActionListener(actionListener);
          
 
    // Keep the menu bar at least at its preferred size
        setMinimumSize(getPreferredSize());




    // ==== Listen for tree content selected and configure the menu accordingly.
        contentListener = new ContentListener()
        {
            // Runs when the watched Content reports an item press; the sender's current selection
            // count decides whether Details is usable.
            public void itemPressed(ContentEvent e)
            {
                Content sender = e.getSource();
                notifySelectionChange(sender.getNumSelections());
            }
        };
        theApp.addNavigationSelectionListener(new NavigationSelectionListener()
        {
        // ======== valueChanged ==============================================
            public void valueChanged(final VScopeNode node)
            {

        // Remove old Content Listener
                if (content != null)
                {
                    // Without this, the previously shown Content would keep calling itemPressed
                    // and could re-enable Details from a selection that is no longer displayed.
                    content.removeContentListener(contentListener);
                }

        // Set references to the current models.
                TreeNodeData data = (TreeNodeData)node.getPayload();
                // The payload is cast to TreeNodeData, and its Content becomes the one watched for
                // selection changes until the next navigation.
                content = data.getContent();
                content.addContentListener(contentListener);

        // Configure menus.
                configureForContent();

        // Update state in case there is already a selection
                notifySelectionChange(content.getNumSelections());
            }

        // If Content is destroyed, there is nothing to do.
            public void toolStopped()
            {}

            public void toolDestroyed()
            {}
        });
    }


    /**
     * Re-run on every navigation selection: Settings follows write authorization, and Backup and
     * Delete follow purge authorization. For example, a user with write but no purge right gets
     * Settings enabled and Backup and Delete disabled in both menus.
     */
    public void configureForContent()
    {

	  miSettings.setEnabled(theApp.getLogViewer().hasWriteAuthorization());
	  miPopupSettings.setEnabled(theApp.getLogViewer().hasWriteAuthorization());
	  miBackup.setEnabled(theApp.getLogViewer().hasPurgeAuthorization());
	  miPopupBackup.setEnabled(theApp.getLogViewer().hasPurgeAuthorization());
        miDelete.setEnabled(theApp.getLogViewer().hasPurgeAuthorization());
        miPopupDelete.setEnabled(theApp.getLogViewer().hasPurgeAuthorization());
    }



    /**
     * Details is enabled only when number, the count of selected nodes of the content that sent
     * it, is above 0 and the application allows details.
     */
    private void notifySelectionChange(int number)
    {
        // For example, 3 selected rows enable Details only if getDetailsEnabled() is also true; 0
        // rows disable it regardless.
        boolean enable_it = (number > 0 &&
                             theApp.getDetailsEnabled());
        miDetails.setEnabled(enable_it);
        miPopupDetails.setEnabled(enable_it);
    }



    /**
     *  Returns a pop-up menu for this tool.
     */
    public JPopupMenu getPopupMenu()
    {
        return popupMenu.getPopupMenu();
    }

    /**
     * Overrides the selection-based state only until the next itemPressed or navigation selection,
     * which recomputes it through notifySelectionChange.
     */
    public void setDetailsEnabled(boolean enable_it)
    {
        miDetails.setEnabled(enable_it);
        miPopupDetails.setEnabled(enable_it);
    }


    /**
     * Sets both the bar and the pop-up Settings items.
     */
    public void setSettingsEnabled(boolean enable_it)
    {
        miSettings.setEnabled(enable_it);
        miPopupSettings.setEnabled(enable_it);
    }

    public void setDeleteEnabled(boolean enable_it)
    {
    // Without purge authorization nothing changes, so Delete and Backup stay as
    // configureForContent left them. With it, the two are exclusive: true enables Delete and
    // disables Backup, and false does the reverse.
    if ( (theApp.getLogViewer()).hasPurgeAuthorization()) {

    miDelete.setEnabled(enable_it);
    miPopupDelete.setEnabled(enable_it);
    miBackup.setEnabled(!enable_it);
    miPopupBackup.setEnabled(!enable_it);
    }
    }


    
    /**
     * Unlike setDeleteEnabled, Delete and Backup move together here: true disables both and false
     * enables both, again only for users with purge authorization.
     */
    public void setDeleteDisabled(boolean disable_it)
    {
    if ( (theApp.getLogViewer()).hasPurgeAuthorization()) {

    miDelete.setEnabled(!disable_it);
    miPopupDelete.setEnabled(!disable_it);
    miBackup.setEnabled(!disable_it);
    miPopupBackup.setEnabled(!disable_it);
    }
    }

}
