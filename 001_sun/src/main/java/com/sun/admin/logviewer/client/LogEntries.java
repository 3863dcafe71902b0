/*
 * A dialog that lets the user choose which log entries to show, either only the current domain or
 * all logs, through two grouped radio buttons, and then reloads the log panel. OK and Cancel both
 * dispose the dialog first. On OK the panel's cache is cleared and repopulated on the event
 * thread. A background thread then marks the client busy, shows a progress panel, sets the panel's
 * current domain, repopulates and repaints it, and clears the busy mark. Callers read the chosen
 * scope through getScope.
 */
package com.sun.admin.logviewer.client;

import com.sun.admin.cis.common.AdminDialog;
import com.sun.admin.cis.common.ColumnLayout;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.LAYOUT_ALIGNMENT;
import com.sun.admin.cis.common.ProgressPanel;
import com.sun.admin.logviewer.common.LogVResourceStrings;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class LogEntries extends AdminDialog  {
    
    
    public LogEntries(Frame parent, LogPanel logPanel)
    {
        super(parent,LogVResourceStrings.getString("log_entries_title"), false);
        
        this.logPanel = logPanel;

        infoPanel = getInfoPanel();
	    
	OKBtn = getOKBtn();
	OKBtn.addActionListener(new OKCancelButtonListener());
	CancelBtn = getCancelBtn();
	CancelBtn.addActionListener(new OKCancelButtonListener());	
        
	JPanel main_content = getRightPanel();
	main_content.setBorder(emptyBorder30);
	main_content.setLayout( new BorderLayout());

        JPanel info_content = new JPanel();
        info_content.setBorder(emptyBorder10);
        info_content.setLayout(new ColumnLayout(LAYOUT_ALIGNMENT.EXPAND, 10, 10));
        
	JLabel Lbl = new JLabel(LogVResourceStrings.getString("show_lbl"));

	currentDomainBtn = new JRadioButton(LogVResourceStrings.getString("curr_domain_lbl"));
	// The starting selections come from the current and all fields. Their initializers run before
	// this constructor body, so the current-domain button always starts selected.
	currentDomainBtn.setSelected(current);
	currentDomainBtn.setActionCommand("CurrentDomain");

	allLogBtn = new JRadioButton(LogVResourceStrings.getString("all_logs_lbl"));
	allLogBtn.setSelected(all);
	allLogBtn.setActionCommand("AllLogs");

	// Grouping makes the two buttons mutually exclusive, so selecting one deselects the other.
	ButtonGroup group = new ButtonGroup();
	group.add(currentDomainBtn);
	group.add(allLogBtn);
        
	info_content.add(Lbl);
	info_content.add(currentDomainBtn);
	info_content.add(allLogBtn);
	
	RadioListener rbListener = new RadioListener();
	currentDomainBtn.addActionListener(rbListener);
	allLogBtn.addActionListener(rbListener);
        
	main_content.add("Center", info_content);
	
	this.pack();
        
	this.setMySize(this.getSize());
        
	// add focus listeners  now
	setDefaultFocusListener(new LogVContextHelpListener(infoPanel,"lm_ctx_dlg_showentries_overview"), true);
	currentDomainBtn.addFocusListener(new LogVContextHelpListener(infoPanel,"lm_ctx_dlg_showentries_only"));
	allLogBtn.addFocusListener(new LogVContextHelpListener(infoPanel,"lm_ctx_dlg_showentries_all"));
        
    }
    
    /**
     * Returns 0 when the current-domain button is selected and 1 otherwise, so a selected all-logs
     * button gives 1.
     */
    public int getScope()
    {
	if (currentDomainBtn.isSelected())
	    return 0;
	
	return 1;
    }
    
    class RadioListener implements ActionListener
    {
	public void actionPerformed(ActionEvent ev ) {
	    String cmd = ev.getActionCommand();
	    
	    // Each flag is set to true when its button fires its action command; neither flag is
	    // cleared here.
	    if (cmd == "CurrentDomain") {
		current = true;
	    } else if (cmd == "AllLogs"){
		all = true;
	    }
	}
	
    }
    
    class OKCancelButtonListener implements ActionListener  {
	public void actionPerformed(ActionEvent ev )  {
	    // The dialog is disposed before the source is checked, so both buttons close it; only OK
	    // goes on to reload the panel.
	    dispose();
	    if (ev.getSource() == CancelBtn) {
		return;
	    }
	    
	    // Reloads the log panel in the background behind a progress panel.
	    Thread thr = new Thread() {
		    public void run() {
			
			LogVMainPanel.instance().clientComm.waitOn();
			
			String title = LogVResourceStrings.getString("LogViewerProgressPanelTitle");
			String message = LogVResourceStrings.getString("LogViewerProgressPanelText");
			ProgressPanel progmon = 
			    new ProgressPanel(LogVMainPanel.instance().getFrame(), 
					      1, 
					      30, 
					      false, 
					      false);
			progmon.setTitle(title);
			progmon.setText(message);
			progmon.setVisible(true);
			progmon.show();
			
			logPanel.setCurrentDomain();
			logPanel.populate();
			
			logPanel.invalidate();
			logPanel.validate();
			logPanel.repaint();
			
			// keep the progress panel up briefly
			try {
			    // The one-second pause keeps the progress panel on screen even when populating
			    // finishes quickly; an interruption just ends the pause early.
			    Thread.sleep(1000);
			} catch (Exception e) {} 
			
			progmon.setVisible(false);
			progmon.dispose();
			
			LogVMainPanel.instance().clientComm.waitOff();
		    }
		};
	    
            // The cache is cleared and the panel refilled on the calling thread before the
            // background reload starts, so the panel is emptied and redrawn at once.
            logPanel.cache.removeAllElements();
	    logPanel.populate();
	    
	    logPanel.invalidate();
	    logPanel.validate();
	    logPanel.repaint();
		
	    thr.start();
	    
	}
    }
    
    /**
     * Initial selection states for the two radio buttons; the radio listener only ever sets them
     * to true.
     */
    boolean current = true;
    boolean all = false;
    
    LogPanel logPanel;
    
    private JRadioButton currentDomainBtn;
    private JRadioButton allLogBtn;
	
    private JButton OKBtn, CancelBtn;
    
    private GenInfoPanel infoPanel;
	
    public static final Border emptyBorder30 = new EmptyBorder(30, 30, 30, 30);
	
    public static final Border emptyBorder10 = new EmptyBorder(10, 10, 10, 10);

}
