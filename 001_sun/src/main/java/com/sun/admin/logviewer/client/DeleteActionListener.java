package com.sun.admin.logviewer.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
* Action Listener class for the confirmation dialog for
* deleting a log file, upon user confirmation the
* log file is deleted
*/
public class DeleteActionListener implements ActionListener {
    
    public void actionPerformed(ActionEvent e) {
        // Uses the name the log panel saved, not the client's current file, so it must be saved
        // before this runs.
        String fileName = LogVMainPanel.instance().getLogPanel().getSavedFileName();
        LogVMainPanel.instance().getLogVClient().deleteFile(fileName);
        LogVMainPanel.instance().getLogPanel().refresh(fileName);
        // Re-lay out and repaint the panel after refresh changes its contents.
        LogVMainPanel.instance().getLogPanel().invalidate();
        LogVMainPanel.instance().getLogPanel().validate();
        LogVMainPanel.instance().getLogPanel().repaint();
    }
}
