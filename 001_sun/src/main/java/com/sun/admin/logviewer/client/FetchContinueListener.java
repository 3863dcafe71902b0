/*
 * Returns to the log viewer panel, then reloads the log table on a separate thread so that
 * actionPerformed returns at once. The thread wraps its work in clientComm.waitOn and waitOff and
 * shows a progress dialog. It rebuilds the table through prepareData and populate, revalidates and
 * repaints it, then keeps the dialog up one more second before disposing of it.
 */
package com.sun.admin.logviewer.client;

import com.sun.admin.cis.common.ProgressPanel;
import com.sun.admin.logviewer.common.LogVResourceStrings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class FetchContinueListener implements ActionListener {
    
    public static String LOGVIEWER = LogVResourceStrings.getString("toolname");
    
    public void actionPerformed(ActionEvent e) {
	LogVMainPanel.instance().setCurrentPanel(LOGVIEWER);
	
	Thread delayTaskThread = new Thread() {// to do on another thread
	    
	    public void run() {
		LogVMainPanel.instance().clientComm.waitOn();
		
		String title = LogVResourceStrings.getString("LogViewerProgressPanelTitle");
		String text = LogVResourceStrings.getString("LogViewerProgressPanelText");
		// show a progress panel while the log data is reloaded
		ProgressPanel progressBar = new ProgressPanel(LogVMainPanel.instance().getFrame(), 
		    1, 30, false, false);
		progressBar.setTitle(title);
		progressBar.setText(text);
		progressBar.setVisible(true);
		progressBar.show();
		
		LogVMainPanel.instance().getLogPanel().prepareData();
		LogVMainPanel.instance().getLogPanel().populate();
		LogVMainPanel.instance().getLogPanel().invalidate();
		LogVMainPanel.instance().getLogPanel().validate();
		LogVMainPanel.instance().getLogPanel().repaint(); 
		
		try {
		    // An interrupt is ignored, so the dialog is still closed and waitOff still runs.
		    Thread.sleep(1000);
		} catch (Exception e) {
		}
		
		progressBar.setVisible(false);
		progressBar.dispose();
		LogVMainPanel.instance().clientComm.waitOff();
	    }
	};
	delayTaskThread.start();  // this is what starts this task
	
    }
}
