package com.sun.admin.hostmgr.client;

import com.sun.admin.cis.common.ActionString;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

/**
 * Builds the File and Options menus, and keeps the Options menu's info-box item in step with the
 * help panel's splitter position.
 */
public class MainFrameMenuBar extends JMenuBar {

    private JMenuItem miHideInfobox;
    /**
     * Only one of these two items is in optionMenu at any time; the "show" item starts outside the
     * menu.
     */
    private JMenuItem miShowInfobox;

    private JMenu fileMenu, optionMenu;

    public MainFrameMenuBar() {
        // The frame and its resource bundle must already exist when this menu bar is constructed.
        MainFrame theFrame = MainFrame.getTheFrame();
        ResourceBundle resources = theFrame.getResourceBundle();
        MainFrameActionsListener actionsL = new MainFrameActionsListener();

        //-------------------------------------------------
        // 1. The File menu:
        //-------------------------------------------------
        ActionString fileStr = new ActionString(resources, "FileMenu");
        JMenu jmFile = new JMenu(fileStr.getString());
        jmFile.setMnemonic(fileStr.getMnemonic());

        // 1.1 File folder
        ActionString fileFolderStr = new ActionString(resources, "FileMgtCtx");
	JMenuItem miFileFolder;
	AbstractButton fileFolderB;

        miFileFolder = new JMenuItem(fileFolderStr.getString());
        jmFile.add(miFileFolder);

	fileFolderB = (AbstractButton)miFileFolder;
        fileFolderB.setMnemonic(fileFolderStr.getMnemonic());
        fileFolderB.setActionCommand("FileMgtCtx");
        fileFolderB.addActionListener(actionsL);

        // 1.2. File|Preferences
        ActionString preferencesStr = new ActionString(resources, "FilePreferences");
	JMenuItem miPreferences;
	AbstractButton preferencesB;

        miPreferences = new JMenuItem(preferencesStr.getString());
        jmFile.add(miPreferences);

	preferencesB = (AbstractButton)miPreferences;
        preferencesB.setMnemonic(preferencesStr.getMnemonic());
        preferencesB.setActionCommand("FilePreferences");
        preferencesB.addActionListener(actionsL);

        // 1.3. separator
        jmFile.add(new JSeparator());

        // 1.4. File|Exit
        ActionString exitStr = new ActionString(resources, "FileExit");
	JMenuItem miExit;
	AbstractButton exitB;

        miExit = new JMenuItem(exitStr.getString());
        jmFile.add(miExit);

	exitB = (AbstractButton)miExit;
        exitB.setMnemonic(exitStr.getMnemonic());
        exitB.setActionCommand(MainFrameActionsListener.EXIT);
        exitB.addActionListener(actionsL);


        // Append the file menu to the main menu bar
        this.add(jmFile);


        //-------------------------------------------------
        // 2. The Options menu:
        //-------------------------------------------------
        // 2.1. Menu string
        ActionString optionStr = new ActionString(resources, "OptionMenu");
        optionMenu = new JMenu(optionStr.getString());
        optionMenu.setMnemonic(optionStr.getMnemonic());

        // 2.2. menu item, "Hide Info Box"
        ActionString infoBoxStr = new ActionString(resources, "OptionHideInfoBox");
        optionMenu.add(miHideInfobox = new JMenuItem(infoBoxStr.getString()));
        miHideInfobox.setMnemonic(infoBoxStr.getMnemonic());
        // Both items send the same toggle command, so either item simply flips the help panel.
        miHideInfobox.setActionCommand(MainFrameActionsListener.INFO_TOGGLE);
        miHideInfobox.addActionListener(actionsL);

        // 2.3. menu item, "Show Info Box"
        ActionString startInfoBoxStr = new ActionString(resources, "OptionShowInfoBox");
        miShowInfobox = new JMenuItem(startInfoBoxStr.getString());
        miShowInfobox.setMnemonic(startInfoBoxStr.getMnemonic());
        miShowInfobox.setActionCommand(MainFrameActionsListener.INFO_TOGGLE);
        miShowInfobox.addActionListener(actionsL);

        // 2.4. Append the options menu to the main menu bar
        this.add(optionMenu);

        // ... initial setup for MainFrameMenuBar
        theFrame.getContentPanel().addComponentListener(new ComponentAdapter(){
            // Resizes of the content panel are used to track the splitter. Only a splitter at the
            // extreme bottom counts as closed; the top and middle positions both count as open.
            public void componentResized(ComponentEvent e) {
                MainFrame theFrame = MainFrame.getTheFrame();
                if (theFrame.getVerticalSplitPane().isSplitterAtExtremeBottom()) {
                    // The help panel is closed, the info box is hidden.
                    helpPanelClosed();
                } else if (theFrame.getVerticalSplitPane().isSplitterAtExtremeTop()) {
                    // The help panel is opened and the info box is shown.
                    helpPanelOpened();
                } else {
                    // The Content area is being resized.
                    // The info box is shown.
                    helpPanelOpened();
                }
            }
        });
    }


    /**
     * Called when the help panel is opened. The menu item
     * is changed to "Hide Info Box".
     */
    final void helpPanelOpened() {
        // Swaps the item in place at the same index so menu order is kept. If the "hide" item is
        // already present, nothing matches and the call does nothing, so repeated calls are
        // harmless.
        for (int i=0; i<optionMenu.getItemCount(); i++) {
            if (optionMenu.getItem(i) == miShowInfobox) {
                optionMenu.remove(miShowInfobox);
                optionMenu.insert(miHideInfobox, i);
                break;
            }
        }
    }

    /**
     * Called when the help panel is completely closed. The menu item
     * is changed to "Show Info Box".
     */
    final void helpPanelClosed() {
        // Same in-place swap in the opposite direction; it also does nothing when the "show" item
        // is already present.
        for (int i=0; i<optionMenu.getItemCount(); i++) {
            if (optionMenu.getItem(i) == miHideInfobox) {
                optionMenu.remove(miHideInfobox);
                optionMenu.insert(miShowInfobox, i);
                break;
            }
        }
    }

} // end, MainFrameMenuBar.java
