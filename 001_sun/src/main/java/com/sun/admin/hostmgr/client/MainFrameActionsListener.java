/*
 * Handles action commands for the main frame: exit closes the program or the frame, the info
 * toggle shows or hides the help panel, and any other command is printed as unimplemented.
 */
package com.sun.admin.hostmgr.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class MainFrameActionsListener implements ActionListener  {
    // public constants:
    public static final String EXIT = "Exit";
    public static final String INFO_TOGGLE = "InfoToggle";

    public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();
        // Commands are compared by reference, so a branch is taken only when the source set this
        // class's constant as its action command.
        if (command == EXIT)
            exit();
        else if (command == INFO_TOGGLE)
            MainFrame.getTheFrame().toggleHelpPanel();
        else
            System.out.println("Unimplemented feature:" + command);
    }

    private void exit() {
        // A standalone run stops the whole JVM, but when running as an applet only the frame is
        // disposed.
        if (!MainFrame.getTheFrame().isApplet())
            System.exit(0);
        else
            MainFrame.getTheFrame().dispose();
    }
} // end, MainFrameActionsListener.java
