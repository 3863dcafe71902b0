package com.sun.admin.logviewer.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
* action Listener class for the backup button in main panel;
* backs up the current log file and refreshes the log panel.
*/

public class BackUpActionListener implements ActionListener{
    public void actionPerformed(java.awt.event.ActionEvent e)
    {      
            // Backs up whichever file the client currently names, then refreshes the log panel so
            // the result shows.
            String fileName = LogVMainPanel.instance().getLogVClient().getFileName();
            LogVMainPanel.instance().getLogVClient().backUp(fileName);
            LogVMainPanel.instance().getLogPanel().refresh();
    }
}
