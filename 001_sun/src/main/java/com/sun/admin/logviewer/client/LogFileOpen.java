/*
 * A dialog that lists the log files reported by the log panel, sorted, in a scrollable list, and
 * on OK passes the chosen name back to that panel. OK and Cancel both dispose the dialog. Only OK
 * stores the selection, hands it to the panel, has the panel prepare its data and refresh, and
 * then revalidates and repaints it. The chosen name stays available afterwards through
 * getSelection.
 */
package com.sun.admin.logviewer.client;

import com.sun.admin.cis.common.AdminDialog;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.sort.Sort;
import com.sun.admin.logviewer.common.LogVResourceStrings;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class LogFileOpen extends AdminDialog
{
    public LogFileOpen(Frame parent, LogPanel logPanel) {
        super(parent,LogVResourceStrings.getString("open_log_file"), false);
        this.logPanel = logPanel;
        this.logFileNames = logPanel.getLogFiles();
        // The names are sorted before the JList is built from the same array, so the rows appear
        // in sorted order.
        Sort.sort(logFileNames);
        this.infoPanel = getInfoPanel();
            
        OKBtn = getOKBtn();
        OKBtn.addActionListener(new OKCancelButtonListener());
        CancelBtn = getCancelBtn();
        CancelBtn.addActionListener(new OKCancelButtonListener());	
            
        JPanel rightPanel = getRightPanel();
        rightPanel.setBorder(emptyBorder10);
        rightPanel.setLayout(new BorderLayout());
	
        listOfFileNames = new JList(logFileNames);
        // The list asks for ten visible rows, but the scroll pane's fixed preferred and minimum
        // size of 250 by 80 sets the space actually shown.
        listOfFileNames.setVisibleRowCount(10);
        listOfFileNames.addListSelectionListener(
                                                 new ListSelectionListener() {
                                                         public void valueChanged(ListSelectionEvent lsevent) {
                                                                 listOfFileNames.getSelectedIndices();
                                                         }
                                                     }
                                                 );        
        JScrollPane scrollPane = new JScrollPane(listOfFileNames);
        scrollPane.setPreferredSize(new Dimension(250, 80));
        scrollPane.setMinimumSize(new Dimension(250, 80));
        rightPanel.add(scrollPane);
        
        this.pack();
        this.setMySize(this.getSize());
        // add focus listeners now ...
        setDefaultFocusListener(new LogVContextHelpListener(infoPanel, "lm_ctx_dlg_open"), true);
    }
    
    /**
     * Returns the name chosen on the last OK. It is null before OK is pressed, or when OK was
     * pressed with no row selected.
     */
    public String getSelection() {
        return selected_file;
    }
    
    class OKCancelButtonListener implements ActionListener  {
	public void actionPerformed( ActionEvent ev )  {
            dispose();
            if (ev.getSource() == CancelBtn) {
                return;
            }
            listOfFileNames.getSelectedIndex();
            
            // JList returns null from getSelectedValue when no row is selected, and that value is
            // stored and passed to the panel unchanged.
            selected_file = (String)listOfFileNames.getSelectedValue();      
            // The new name is set before prepareData and refresh run, so both calls come after the
            // panel has the new choice.
            logPanel.setSelectedFile(selected_file);
            logPanel.prepareData();            
            logPanel.refresh();
            logPanel.invalidate();
            logPanel.validate();
            logPanel.repaint();
        }
    }
    public LogPanel logPanel;
    JButton OKBtn, CancelBtn;
    String[] logFileNames;
    JList listOfFileNames;
    String selected_file;
    public static final Border emptyBorder10 = new EmptyBorder(10, 10, 10, 10);
    GenInfoPanel infoPanel;
}
