/*
 * Builds the file list for the open dialog from the application's file names, sorted, and keeps it
 * in step with the toolbar's log combo box. The list opens on the combo's selected index. OK is
 * enabled only while the list selection differs from that index. updateSettings pushes the chosen
 * name and index back to the application and refreshes the current view. A double-click goes
 * through the dialog's OK button, and Escape closes the dialog.
 */
package com.sun.admin.logviewer.client;

import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.sort.Sort;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class LogFileOpenPanel extends JPanel { 
     public static final int HELP_CACHE_SIZE = 2;
     
     VLogViewer              theApp; 
     ResourceBundle          bundle;

     GenInfoPanel            infoPanel;
     Vector                  helpCache;
     LogContextHelpListener  helpListener;

     String[] fileNameArr; 
     JList fileNameList; 
     LogFileOpen logFileOpen;

     public LogFileOpenPanel(VLogViewer theApp, LogFileOpen logFileOpen ) { 
            
          this.theApp     = theApp; 
          this.logFileOpen      = logFileOpen;
          this.bundle     = theApp.getResourceBundle(); 
          GridBagConstraints gbc = new GridBagConstraints(); 

                // Set the Layout.
          JPanel pnlLabels = new JPanel();
          pnlLabels.setLayout(new GridBagLayout());
           
          this.fileNameArr = theApp.getListOfAllFiles();
          // The array is sorted in place before the list is built from it, so list indexes refer
          // to positions in sorted order.
          Sort.sort(fileNameArr, 1);                 
          
          fileNameList = new JList (fileNameArr); 
          fileNameList.addListSelectionListener(new ListListener());         
          fileNameList.addMouseListener(new DoubleClickListener());
          fileNameList.setVisibleRowCount(14); 
          fileNameList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

          infoPanel = logFileOpen.getInfoPanel();
          helpCache = new Vector(HELP_CACHE_SIZE);
          helpListener = new LogContextHelpListener(theApp,
    						    helpCache,
					                  infoPanel, 
    					                 "lm_ctx_dlg_open");
    	 // Assign help.
          theApp.addHelpListener(helpListener, fileNameList);
          int logIndex = theApp.getToolBar().getLogCombo().getSelectedIndex();
          // The selection listener is already attached, so when this call changes the selection it
          // runs that listener, which disables OK because the two indexes are then equal.
          fileNameList.setSelectedIndex(logIndex); 
          JScrollPane fileNameListSP = new JScrollPane(fileNameList);
          Dimension dim = fileNameListSP.getPreferredSize(); 
          // Widens the scroll pane's preferred width by half, so a preferred width of 200 becomes
          // 300; the height is unchanged.
          dim.width = (int) (dim.width * 1.5); 
          fileNameListSP.setPreferredSize(dim); 
          fileNameListSP.setMinimumSize(this.getPreferredSize());
          Constraints.constrain(pnlLabels, fileNameListSP,
                                0, 0, 1, 1, 
                                GridBagConstraints.BOTH,
                                GridBagConstraints.WEST, 
                                1.0, 1.0, 
                                6, 6, 6, 6); 

          setLayout(new GridBagLayout());

          Constraints.constrain(this, pnlLabels, 0, 0, 1, 1,
                        GridBagConstraints.BOTH, 
                        GridBagConstraints.WEST, 
                        1.0, 1.0, 
                        0, 0, 0, 0);

          this.registerKeyboardAction(new ActionListener() { 
                          public void actionPerformed(ActionEvent ae) { 
                            logFileOpen.doCancel();}}, 
                       KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 
                                             0, 
                                              true), 
                         JComponent.WHEN_IN_FOCUSED_WINDOW); 
     } // end constructor 

    public String getSelectedFileName() { 
         return ((String) fileNameList.getSelectedValue());
    } // end getSelectedFileName 


    /**
     * Passes the selected name to the application and moves the toolbar combo to the same index so
     * the two stay aligned. It then refreshes the current content so the view shows the newly
     * chosen file.
     */
    public void updateSettings() {
          String fileName = getSelectedFileName(); 
          theApp.setFileName(fileName); 
          theApp.getToolBar().getLogCombo().setSelectedIndex(fileNameList.getSelectedIndex());
          theApp.getTree().getCurrentContent().refresh();
    } // end updateSettings    
     
    /**
     * Runs again on every selection change, including the one the constructor makes.
     */
    class ListListener implements ListSelectionListener {
         public void valueChanged(ListSelectionEvent e) {
            // Determine if we should enable/disable the OK button
            boolean enable = false;
            if (fileNameList.getSelectedIndex() != theApp.getToolBar().getLogCombo().getSelectedIndex()) {
               // log file has changed. Enable the OK button of the dialog box. 
               enable = true;
            }
            logFileOpen.getOKBtn().setEnabled(enable);
        }
    }

     private class DoubleClickListener extends MouseAdapter {
         public void mouseClicked(MouseEvent me) {
            // Clicking the OK button programmatically goes through the dialog's own listener, and
            // a disabled button fires no action, so double-clicking the file already shown does
            // nothing.
            if (me.getClickCount() == 2) {
               JButton okBtn = logFileOpen.getOKBtn();
               okBtn.doClick();
            }
         }
    }

} // end LogFileOpenPanel
