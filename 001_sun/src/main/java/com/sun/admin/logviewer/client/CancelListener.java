package com.sun.admin.logviewer.client;

import com.sun.admin.logviewer.common.LogVResourceStrings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An action listener for a cancel button; returns to the log viewer panel
 * and prepares the log data again.
 * 
 * @see LogPanel
 */
public class CancelListener implements ActionListener {
    
    /**
     * Read from resources once, when the class loads, and passed as the panel name to
     * setCurrentPanel.
     */
    public static String LOGVIEWER = LogVResourceStrings.getString("toolname");
    
    public void actionPerformed(ActionEvent e) {
	// Switch back to the log view first, then reload its data.
	LogVMainPanel.instance().setCurrentPanel(LOGVIEWER);
	LogVMainPanel.instance().getLogPanel().prepareData();
    }
}
