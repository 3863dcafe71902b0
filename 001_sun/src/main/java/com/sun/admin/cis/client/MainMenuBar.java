/*
 * Builds the frame's Window, Options and Help menus from resource-bundle keys and handles all
 * their commands in one listener class. Each item gets its own Menu_btnListener, which picks the
 * action by comparing the clicked item's displayed text with the localized text of each key, so
 * the labels must stay distinct. The navigation and help items are toggles: their text flips
 * between the Hide and Show keys on each click, and that text is the only record of their state.
 * The toolbar drives these toggles through openNav, closeNav, openHelp and closeHelp, which click
 * the item, and the listener in turn updates the toolbar button.
 */
package com.sun.admin.cis.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.ResourceStrings;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

/**
 * The main menu bar for this application's frame.
 */
public class MainMenuBar extends JMenuBar {
    /**
     * Set to this in the constructor; the menus are added through it.
     */
    private JMenuBar    menuBar;                // Instance of the menuBar.
    /**
     * Scratch holder for each non-toggle item while the constructor wires it up; each new item
     * replaces the last.
     */
    private JMenuItem   mi;                     // Instance of menuItem.
    /**
     * Kept so openNav and closeNav can click it; its text is UM_HideNav while the tree is open and
     * UM_ShowNav while it is closed.
     */
    private JMenuItem   navToggle;              // Toggle for the nav panel.
    /**
     * Works like navToggle for the help panel, switching between UM_HideHelp and UM_ShowHelp.
     */
    private JMenuItem   helpToggle;             // Toggle for help panel.
    private JMenu   windowMenu;                 // The window menu.
    private JMenu   optionsMenu;                // The options menu.
    private JMenu   helpMenu;                   // The help menu.
    /**
     * Reused scratch value: the constructor and the toggle branches overwrite it each time they
     * look up a key.
     */
    private ActionString actionString;

    AdminFrame adminFrame;


    /**
     * A label that equals none of the keys below falls through to the final "menu not handled"
     * branch.
     */
    class Menu_btnListener implements ActionListener {
            public void actionPerformed(ActionEvent ae) {
                JMenuItem mi = null;

                try {
                    // The cast holds because the constructor adds these listeners only to
                    // JMenuItem instances.
                    mi = (JMenuItem) ae.getSource();

                    String componentName = mi.getText();

                    // Each comparison builds a fresh ActionString, so the match follows the
                    // bundle's current text for the key.
                    if (componentName.equals(new ActionString(bundle, "UM_Exit").getString())) {
                        // Ends the whole JVM at once, with no close-down of client components or
                        // the session.
                        System.exit(0);


                    } else if (componentName.equals(new ActionString(bundle, "UM_Security").getString())) {
                        SecPolDialog spd = new SecPolDialog(AdminFrame.instance());
                        spd.setVisible(true);

                    } else if (componentName.equals(new ActionString(bundle, "UM_NewWindow").getString())) {
			// The script name comes from the admin.client.script system property and is turned
			// into a path by getBinPath.
			String script = System.getProperty("admin.client.script");
			final String scriptPath = AdminFrame.instance().getBinPath(script);
                        AdminCommonTools.CMN_HandleOutput("Path to scriptPath = " + scriptPath);

                        // Runs CMN_exec on a new thread, so the click handler returns without
                        // waiting for it.
                        new Thread() {
                            public void run() {
                                AdminCommonTools.CMN_exec(scriptPath);
                            }
                        }.start();

                    } else if (componentName.equals(new ActionString(bundle, "UM_Security").getString())) {
                        SecPolDialog spd = new SecPolDialog(AdminFrame.instance());
                        spd.setVisible(true);


                    } else if (componentName.equals(new ActionString(bundle,
                        "UM_ChangeScope").getString())) {
                        // save the current session so we can tell
                        // whether it changed after the dialog closes
                        AdminSession as = AdminContext.instance().getAdminSession();
                        LogOnDialog cid = new LogOnDialog(AdminFrame.instance(), false,
                                    ResourceStrings.getString("change_scope"));
                        cid.setVisible(true);

                        // Identity test: only a different session object counts as a change, so
                        // keeping the same session leaves everything as it is.
                        if (as == AdminContext.instance().getAdminSession()) {
                            // the same session
                        } else {
                            // The old components are closed down before their session is closed;
                            // then the split pane and client apps are rebuilt and the title
                            // refreshed, all between waitOn and waitOff.
                            AdminFrame.instance().waitOn();
                            // shut down the client apps of the old session
                            Vector acc = AdminContext.instance().getAdminClientComponents();
                            for (int cCount = 0; cCount < acc.size(); cCount++) {
                                ((AdminClientComponent)acc.elementAt(cCount)).appCloseDown();
                            }
                            // as is the session saved before the dialog opened, so this closes the
                            // old session, not the new one.
                            as.close();
                            AppSplitPane.instance().doInitComponents();
                            AdminFrame.instance().loadClientApps();
                            AdminFrame.instance().updateTitle();
                            AdminFrame.instance().waitOff();
                        }

                    } else if (componentName.equals(new ActionString(bundle,
                        "UM_AddScope").getString())) {
                        AddScopeDialog asd = new AddScopeDialog(AdminFrame.instance());
                        Dimension hisSize = asd.getPreferredSize();
                        Dimension ourSize = Toolkit.getDefaultToolkit().getScreenSize();

                        // Centers the dialog using integer division: for a 1280x1024 screen and a
                        // 400x300 dialog, x = 640 - 200 = 440 and y = 512 - 150 = 362; a dialog
                        // larger than the screen gets negative coordinates.
                        asd.setLocation((ourSize.width/2 - hisSize.width/2),
                            (ourSize.height/2 - hisSize.height/2));
                        asd.setVisible(true);

                    } else if (componentName.equals(new ActionString(bundle,
                        "UM_About").getString())) {
                        UMAboutDialog aboutDialog =
                            new UMAboutDialog(AdminFrame.instance());
                        aboutDialog.setVisible(true);

                    } else if (componentName.equals(new ActionString(bundle,
                        "UM_HelpTopics").getString())) {
                        // The wait state covers both building and showing the help dialog.
                        AdminFrame.instance().waitOn();
                        UMHelpDialog helpDialog =
                            new UMHelpDialog(AdminFrame.instance());
                        helpDialog.setVisible(true);
                        AdminFrame.instance().waitOff();

                    } else 
                    if (componentName.equals(new ActionString(bundle,
                        "UM_ShowHelp").getString())) {
                        // the user wants to see the help panel
                        actionString = new ActionString(bundle, "UM_HideHelp");
                        // After this text change, the next click on this item takes the
                        // UM_HideHelp branch.
                        mi.setText(actionString.getString());
                        mi.setMnemonic(actionString.getMnemonic());
                        AdminFrame.instance().showHelpPanel();
                        // Gives the toolbar's help button its pressed look, so the two controls
                        // agree.
                        AdminFrame.instance().mainToolBar.openHelp();

                    } else if (componentName.equals(new ActionString(bundle,
                        "UM_HideHelp").getString())) {
                        // the user wants to close the help panel
                        actionString = new ActionString(bundle, "UM_ShowHelp");
                        mi.setText(actionString.getString());
                        mi.setMnemonic(actionString.getMnemonic());
                        AdminFrame.instance().closeHelpPanel();
                        AdminFrame.instance().mainToolBar.closeHelp();

                    } else if (componentName.equals(new ActionString(bundle,
                        "UM_HideNav").getString())) {
                        // the user wants to close the navigation tree
                        actionString = new ActionString(bundle, "UM_ShowNav");
                        // The item now reads UM_ShowNav, so its next click reopens the tree.
                        mi.setText(actionString.getString());
                        mi.setMnemonic(actionString.getMnemonic());
                        AdminCommonTools.CMN_HandleOutput("~~~~~~In menu listener");

                        // closeTree is called on the split pane, then the toolbar's closeNav shows
                        // its tree button as not pressed.
                        AppSplitPane.instance().closeTree();
                        AdminFrame.instance().mainToolBar.closeNav();

                    } else if (componentName.equals(new ActionString(bundle,
                        "UM_ShowNav").getString())) {
                        // the user wants to open the navigation tree
                        actionString = new ActionString(bundle, "UM_HideNav");
                        mi.setText(actionString.getString());
                        mi.setMnemonic(actionString.getMnemonic());
                        AppSplitPane.instance().openTree();
                        AdminFrame.instance().mainToolBar.openNav();
                    } else {
                        AdminCommonTools.CMN_HandleOutput("menu not handled");
                    }
                } catch(Exception e) {
                    // Any exception is printed and swallowed, so a failing command does not stop
                    // later menu events.
                    e.printStackTrace();
                }
            }
    }

    /**
     * Instance field initializers run before the constructor body, so bundle is already set when
     * the constructor reads keys from it, even though it is declared below the listener.
     */
    ResourceBundle bundle = ResourceStrings.getBundle();

    /**
     * for mainToolBar to call
     */
     public void openNav() {
        AdminCommonTools.CMN_HandleOutput("~~~~~~In Open nav panel");
        // doClick fires Menu_btnListener just as a real click would, so the item flips according
        // to its current text; openNav and closeNav do the same thing and depend on the caller
        // knowing the current state.
        navToggle.doClick();

     }

    /**
     * for mainToolBar to call
     */
     public void closeNav() {
        AdminCommonTools.CMN_HandleOutput("~~~~~~In close nav panel");

        // Identical in effect to openNav: the item's text, not this method, decides the direction.
        navToggle.doClick();
     }
    /**
     * for mainToolBar to call
     */
     public void openHelp() {
        // Like openNav, this flips the help toggle according to its current text.
        helpToggle.doClick();
     }
    /**
     * for mainToolBar to call
     */
     public void closeHelp() {
        helpToggle.doClick();
     }


    /**
     * Both toggles start on their Hide text, matching the toolbar, whose tree and help buttons
     * start pressed.
     */
    public MainMenuBar()  {
        menuBar = this;

        actionString = new ActionString(bundle, "UM_Window");
        // JMenuBar.add and JMenu.add return their argument, so each field holds the same object
        // that was added.
        windowMenu = menuBar.add(new JMenu(actionString.getString()));
        windowMenu.setMnemonic(actionString.getMnemonic());

        actionString = new ActionString(bundle, "UM_NewWindow");
        mi = windowMenu.add(new JMenuItem(actionString.getString()));
        mi.setMnemonic(actionString.getMnemonic());
        mi.addActionListener(new Menu_btnListener()) ;
        windowMenu.add(new JSeparator());

        actionString = new ActionString(bundle, "UM_HideNav");
        // Only this item and helpToggle are kept in fields; the other items are reached only
        // through their listeners.
        navToggle = windowMenu.add(new JMenuItem(actionString.getString()));
        navToggle.setMnemonic(actionString.getMnemonic());
        navToggle.addActionListener(new Menu_btnListener()) ;
        windowMenu.add(new JSeparator());

        actionString = new ActionString(bundle, "UM_Exit");
        mi = windowMenu.add(new JMenuItem(actionString.getString()));
        mi.setMnemonic(actionString.getMnemonic());
        mi.addActionListener(new Menu_btnListener()) ;

        actionString = new ActionString(bundle, "UM_Options");
        optionsMenu = menuBar.add(new JMenu(actionString.getString()));
        optionsMenu.setMnemonic(actionString.getMnemonic());

        actionString = new ActionString(bundle, "UM_ChangeScope");
        mi = optionsMenu.add(new JMenuItem(actionString.getString()));
        mi.setMnemonic(actionString.getMnemonic());
        mi.addActionListener(new Menu_btnListener());

        actionString = new ActionString(bundle, "UM_AddScope");
        mi = optionsMenu.add(new JMenuItem(actionString.getString()));
        mi.setMnemonic(actionString.getMnemonic());
        mi.addActionListener(new Menu_btnListener());

        optionsMenu.add(new JSeparator());

        actionString = new ActionString(bundle, "UM_Security");
        mi = optionsMenu.add(new JMenuItem(actionString.getString()));
        mi.setMnemonic(actionString.getMnemonic());
        mi.addActionListener(new Menu_btnListener());

        actionString = new ActionString(bundle, "UM_Help");
        helpMenu = menuBar.add(new JMenu(actionString.getString()));
        helpMenu.setMnemonic(actionString.getMnemonic());

        actionString = new ActionString(bundle, "UM_HelpTopics");
        mi = helpMenu.add(new JMenuItem(actionString.getString()));
        mi.setMnemonic(actionString.getMnemonic());
        mi.addActionListener(new Menu_btnListener());

        actionString = new ActionString(bundle, "UM_HideHelp");
        helpToggle = helpMenu.add(new JMenuItem(actionString.getString()));
        helpToggle.setMnemonic(actionString.getMnemonic());
        helpToggle.addActionListener(new Menu_btnListener());
        helpMenu.add(new JSeparator());

        actionString = new ActionString(bundle, "UM_About");
        mi = helpMenu.add(new JMenuItem(actionString.getString()));
        mi.setMnemonic(actionString.getMnemonic());
        mi.addActionListener(new Menu_btnListener());
	// Taken after all three menus are added, so the minimum size covers the full set of menu
	// titles.
	setMinimumSize(getPreferredSize());

    }
}
