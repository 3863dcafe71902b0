/*
 * Shows a non-modal dialog that lists the available log files so the user can pick one to view. OK
 * asks the embedded LogFileOpenPanel to apply the chosen file and then closes the dialog the same
 * way Cancel does. The constructor turns the application's wait state on, and doCancel turns it
 * off.
 */
package com.sun.admin.logviewer.client;

import com.sun.admin.cis.common.AdminDialog;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;

public class LogFileOpen extends AdminDialog {

     public static final int HELP_CACHE_SIZE = 2;
    GenInfoPanel infoPanel; 
    Vector helpCache;
    LogContextHelpListener helpListener;
    
    VLogViewer      theApp;
    LogFileOpen       logFileOpen; 
    ResourceBundle    bundle; 
    LogFileOpenPanel    fileOpenPanel; 
    JButton okBtn;
    JButton cancelBtn;
    GridBagConstraints gbc = new GridBagConstraints(); 

    public LogFileOpen (VLogViewer theApp) { 
         super(theApp.getFrame(), " ", false);  // modal = false.
         this.theApp = theApp; 
         this.bundle = theApp.getResourceBundle(); 

         setTitle(ResourceStrings.getString(bundle, "open_log_file")); 
         
         theApp.waitOn(); 
          
	     infoPanel = getInfoPanel();
          
	     helpCache = new Vector(HELP_CACHE_SIZE);
	     helpListener = new LogContextHelpListener(theApp,
          					   helpCache,
					           infoPanel, 
					           "lm_ctx_dlg_open");
          infoPanel.setFocusListener(helpListener, true);


          // The OK and Cancel buttons are fetched before the panel is built, because the panel's
          // list listener enables and disables the OK button while it sets its initial selection.
          okBtn = getOKBtn(); 
          okBtn.addActionListener(new BtnListener());
          
          // Cancel button
          cancelBtn = getCancelBtn(); 
          cancelBtn.addActionListener(new BtnListener());
          
          this.fileOpenPanel = new LogFileOpenPanel(theApp, this); 
          getRightPanel().add("Center", fileOpenPanel);


          pack();
          // Center the dialog
          Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
          setLocation(screenSize.width/2 - getSize().width/2,
                      screenSize.height/2 - getSize().height/2);
         
    } // end constructor 

    /**
     * Settings are applied before disposal, while the panel's list still holds the user's
     * selection.
     */
    public void doOK() {
            fileOpenPanel.updateSettings();     
            doCancel();
    }
  
   public void doCancel() {
            dispose();
            theApp.waitOff();
   }
  
    /**
     * Chooses the action by comparing the event source with the two button fields; any other
     * source is ignored.
     */
    class BtnListener implements ActionListener { 
            public void actionPerformed(ActionEvent ae) { 
                if (ae.getSource() == okBtn) { 
                    doOK();
                } else if (ae.getSource() == cancelBtn) { 
                   doCancel(); // dispose of the dialog .. 
                }
         }
    }

} // end class LogFileOpen
