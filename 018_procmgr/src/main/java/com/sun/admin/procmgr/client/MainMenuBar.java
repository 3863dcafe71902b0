/*
 * Builds the console menu bar for the process manager and keeps its process actions enabled to
 * match the current selection. The constructor puts the Actions and Help menus on the bar. It also
 * builds a separate popup menu, reached through getPopupMenu. Every item goes to one shared
 * actions listener, which tells them apart by action command. A navigation listener moves a single
 * content listener onto the selected node's content. Each node change or content press then runs
 * notifySelectionChange, which enables items and writes console properties according to selection
 * count, process state and ownership.
 */
package com.sun.admin.procmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.JMenuPlus;
import com.sun.admin.procmgr.common.ProcessData;
import com.sun.management.viper.console.VConsoleProperties;
import com.sun.management.viper.console.VScopeNode;

import java.util.ResourceBundle;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class MainMenuBar extends JMenuBar {

    // Declare all your menus here
    private JMenuPlus actionsMenu;
    private JMenuPlus viewMenu;
    /**
     * Popup copy of the actions; it is not added to the bar and is reached only through
     * getPopupMenu.
     */
    private JMenuPlus popupMenu;
    private JMenuPlus helpMenu;

    // Declare popupmenu items
    private JMenuItem miNew;
    private JMenuItem miRestart;
    private JMenuItem miPopupDelete;
    private JMenuItem miResume;
    private JMenuItem miPopupResume;
    private JMenuItem miPopupProperties;
    private JMenuItem miSuspend;
    private JMenuItem miPopupSuspend;
    private JMenuItem miAbout;
    private JMenuItem miShowByProcs;
    private JMenuItem miShowByOwners;

    /**
     * Content of the currently selected navigation node; null until the first node is selected.
     */
    private Content content = null;
    /**
     * Kept as a field so the same instance can be removed from the old content when the node
     * changes.
     */
    private ContentListener contentListener;
    private VProcMgr theApp = null;

    public MainMenuBar(VProcMgr theApp) {

        super();

        this.theApp = theApp;

        ResourceBundle bundle = theApp.getResourceBundle();

        // Generic listener object, shared by all menuitems, handles all
        // actions
        ProcessActionsListener actionsListener = new ProcessActionsListener(
                theApp);

        // ACTIONS menu
        ActionString as = new ActionString(bundle, "ActionsMenu");
        actionsMenu = new JMenuPlus(as.getString());
        actionsMenu.setMnemonic(as.getMnemonic());
        actionsMenu.setActionCommand("VMenuID.ACTION");

        // Menu items
        as = new ActionString(bundle, "ActionsNew");
        miNew = new JMenuItem(as.getString());
        miNew.setMnemonic(as.getMnemonic());
        // Items are told apart only by their command strings, so "Suspend" and "Resume" here and
        // in the popup trigger the same actions.
        miNew.setActionCommand("New");
        miNew.addActionListener(actionsListener);
        actionsMenu.add(miNew);

        as = new ActionString(bundle, "ActionsRestart");
        miRestart = new JMenuItem(as.getString());
        miRestart.setMnemonic(as.getMnemonic());
        miRestart.setActionCommand("Restart");
        miRestart.addActionListener(actionsListener);
        actionsMenu.add(miRestart);

        actionsMenu.addSeparator();
        
        as = new ActionString(bundle, "ActionsSuspend");
        miSuspend = new JMenuItem(as.getString());
        miSuspend.setMnemonic(as.getMnemonic());
        miSuspend.setActionCommand("Suspend");
        miSuspend.addActionListener(actionsListener);
        actionsMenu.add(miSuspend);

        as = new ActionString(bundle, "ActionsResume");
        miResume = new JMenuItem(as.getString());
        miResume.setMnemonic(as.getMnemonic());
        miResume.setActionCommand("Resume");
        miResume.addActionListener(actionsListener);
        actionsMenu.add(miResume);
        
        this.add(actionsMenu);

        // VIEW menu
        as = new ActionString(bundle, "ViewMenu");
        viewMenu = new JMenuPlus(as.getString());
        viewMenu.setMnemonic(as.getMnemonic());
        viewMenu.setActionCommand("VMenuID.VIEW");

        // No menu items

        // HELP menu
        as = new ActionString(bundle, "HelpMenu");
        helpMenu = new JMenuPlus(as.getString());
        helpMenu.setMnemonic(as.getMnemonic());
        helpMenu.setActionCommand("VMenuID.HELP");

        as = new ActionString(bundle, "HelpAbout");
        miAbout = new JMenuItem(as.getString());
        miAbout.setMnemonic(as.getMnemonic());
        miAbout.setActionCommand("About");
        miAbout.addActionListener(actionsListener);
        helpMenu.add(miAbout);

        this.add(helpMenu);

        // POPUP menu
        as = new ActionString(bundle, "ActionsMenu");
        popupMenu = new JMenuPlus(as.getString());
        popupMenu.setMnemonic(as.getMnemonic());

        // Menu items
        as = new ActionString(bundle, "ActionsDelete");
        miPopupDelete = new JMenuItem(as.getString());
        miPopupDelete.setMnemonic(as.getMnemonic());
        miPopupDelete.setActionCommand("Delete");
        miPopupDelete.addActionListener(actionsListener);
        popupMenu.add(miPopupDelete);
        
        popupMenu.addSeparator();

        as = new ActionString(bundle, "ActionsSuspend");
        miPopupSuspend = new JMenuItem(as.getString());
        miPopupSuspend.setMnemonic(as.getMnemonic());
        miPopupSuspend.setActionCommand("Suspend");
        miPopupSuspend.addActionListener(actionsListener);
        popupMenu.add(miPopupSuspend);

        as = new ActionString(bundle, "ActionsResume");
        miPopupResume = new JMenuItem(as.getString());
        miPopupResume.setMnemonic(as.getMnemonic());
        miPopupResume.setActionCommand("Resume");
        miPopupResume.addActionListener(actionsListener);
        popupMenu.add(miPopupResume);

        popupMenu.addSeparator();

        as = new ActionString(bundle,
                "ActionsProperties");
        miPopupProperties = new JMenuItem(as.getString());
        miPopupProperties.setMnemonic(as.getMnemonic());
        miPopupProperties.setActionCommand("ViewProps");
        miPopupProperties.addActionListener(actionsListener);
        popupMenu.add(miPopupProperties);

        // The minimum size is taken from the preferred size after the menus are added.
        this.setMinimumSize(this.getPreferredSize());

        // The content listener
        contentListener = new ContentListener() {
	    public void itemPressed(ContentEvent ce) {
		Content c = ce.getSource();
		// Recomputes menu state from the new selection count on each press in the content.
		notifySelectionChange(c.getNumSelections());
	    }
	};

	// The navigation selection listener
	theApp.addNavigationSelectionListener(
	    new NavigationSelectionListener() {
		public void valueChanged(VScopeNode node) {
		    // Detaches from the previous content first, so it no longer drives this menu.
		    if (content != null)
		        content.removeContentListener(contentListener);
		    // The node payload is cast to TreeNodeData to reach its content.
		    TreeNodeData data =
			(TreeNodeData)node.getPayload();
                    content = data.getContent();
		    content.addContentListener(contentListener);
		    configureForContent();
		    // Menu state is recomputed at once, so it reflects the selection the new content
		    // already has.
		    notifySelectionChange(
			content.getNumSelections());
		}

		public void toolStopped() {}

		public void toolDestroyed() {}
	    });
    }


    // Queries the console properties and application context; the ui is
    // currently left unchanged
    private void configureForContent() {

        theApp.getProperties();
        theApp.getApplicationContext();

    }

    // Returns the popup menu of the process actions
    public JPopupMenu getPopupMenu() {
        // Returns the Swing popup that holds the popup menu's items, so callers can show it even
        // though the menu is not on the bar.
        return ((JMenu)popupMenu).getPopupMenu();
    }

    private void notifySelectionChange(int nSel) {

        // Delete and Restart start enabled and are turned off only when nothing is selected.
        boolean deleteEnabled = true;

        VConsoleProperties properties = theApp.getProperties();

	if (nSel == 1) { // Edit permitted on single selection only

            // Enable properties menu items
            miPopupProperties.setEnabled(true);
            // The console property follows the popup item, so the console's own properties control
            // obeys the same single-selection rule.
            properties.setProperty("vconsole.propertiesenabled", "true");

            // Get selected
            VScopeNode sel = (VScopeNode) (content.getSelected().elementAt(0));
	    // With exactly one selection, the first selected node's payload is the ProcessData whose
	    // state decides Suspend and Resume.
	    ProcessData p = (ProcessData)sel.getPayload();
            // State S or O allows Suspend only and T allows Resume only; any other state disables
            // both. Each choice is applied to the bar and popup items alike.
            if (p.getPSTATE().equals("S")) {
                // sleeping, enable suspend, disable resume
                miSuspend.setEnabled(true);
                miPopupSuspend.setEnabled(true);
                miResume.setEnabled(false);
                miPopupResume.setEnabled(false);
            } else if (p.getPSTATE().equals("O")) { 
                // on cpu, enable suspend, disable resume
                miSuspend.setEnabled(true);
                miPopupSuspend.setEnabled(true);
                miResume.setEnabled(false);
                miPopupResume.setEnabled(false);
            } else if (p.getPSTATE().equals("T")) { 
                // stopped, disable suspend, enable resume
                miSuspend.setEnabled(false);
                miPopupSuspend.setEnabled(false);
                miResume.setEnabled(true);
                miPopupResume.setEnabled(true);
            } else {
                miSuspend.setEnabled(false);
                miPopupSuspend.setEnabled(false);
                miResume.setEnabled(false);
                miPopupResume.setEnabled(false);
            }

            // If the user has not been authorized and this is not his
            // process then disable suspend and resume
            if (!theApp.getProcMgr().hasAdminAuthorization()) {
                // Without admin authorization, the process's user is compared with the console
                // identity's name. Any mismatch overrides the state-based choice above and
                // disables both actions.
                String sUserName = theApp.getInfrastructure().getIdentity().
                    getName();
                if (p.getPUSER().compareTo(sUserName) != 0) {
                    // Disable suspend and resume 
                    miSuspend.setEnabled(false);
                    miPopupSuspend.setEnabled(false);
                    miResume.setEnabled(false);
                    miPopupResume.setEnabled(false);
                }
            }

        } else {
            // Disable properties menu items
            miPopupProperties.setEnabled(false);
            // Zero or several selections: no properties and no suspend or resume.
            properties.setProperty("vconsole.propertiesenabled", "false");

            // Disable suspend and resume 
            miSuspend.setEnabled(false);
            miPopupSuspend.setEnabled(false);
            miResume.setEnabled(false);
            miPopupResume.setEnabled(false);
        }

        // Delete and restart are enabled when at least one item is selected
        if (nSel == 0) {
            deleteEnabled = false;
        }
        // e.g. two selected rows keep Delete and Restart enabled while Suspend, Resume and
        // Properties are off.
        properties.setProperty("vconsole.deleteenabled",
                deleteEnabled ? "true" : "false");
        miPopupDelete.setEnabled(deleteEnabled);
        miRestart.setEnabled(deleteEnabled);
    }
}
