package com.sun.admin.logviewer.client;

import com.sun.admin.logviewer.common.LogVResourceStrings;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An action listener that pops up the filter panel when the filter button is clicked
 * 
 * @see LogPanel
 */
public class FilterListener implements ActionListener {
    
    /**
     * Created on the first click and reused for every later click.
     */
    LogVFilter logVFilter;
    public static String LOGVIEWER = LogVResourceStrings.getString("toolname");
    /**
     * Captured once at class load; a later change in screen resolution is not picked up.
     */
    public static final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    
    public void actionPerformed(ActionEvent e) {
	
	if (logVFilter == null) {
	    logVFilter = new LogVFilter(LogVMainPanel.instance().getFrame(),
		    LogVMainPanel.instance().getLogPanel());
	    /* Share this filterPanel object with the logPanel object, so that
	     * you dont create a new filterPanel object on every 
	     * refresh or population.
	     */
	    LogVMainPanel.instance().getLogPanel().logVFilter = logVFilter;
	}
	// Centers the dialog: on a 1280-wide screen with a 400-wide dialog, x = 640 - 200 = 440.
	logVFilter.setLocation(screenSize.width / 2 - logVFilter.getSize().width / 2,
		screenSize.height / 2 - logVFilter.getSize().height / 2);
	logVFilter.setVisible(true);
	
	LogVMainPanel.instance().setCurrentPanel(LOGVIEWER);
    }
   }
