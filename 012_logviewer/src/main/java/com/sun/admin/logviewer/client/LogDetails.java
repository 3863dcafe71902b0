/*
 * Shows one log record in a modal dialog and lets the user step to the previous or next record of
 * the console's current view, using the dialog's OK and Apply buttons as up and down arrows. The
 * embedded LogDetailsPanel renders the record. Each step changes the display model's selection,
 * then reads the selected node back through the tree to recompute both arrow states and hand that
 * node's LogRecord payload to the panel. The constructor turns the application's wait state on and
 * doCancel turns it off again. Button actions are serialized through a shared flag and run later
 * on the event dispatch thread.
 */
package com.sun.admin.logviewer.client;

import com.sun.admin.cis.common.AdminDialog;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.logviewer.common.LogRecord;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.console.gui.VDisplayModel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

public class LogDetails extends AdminDialog {

     public static final int HELP_CACHE_SIZE = 2;
    
    GenInfoPanel infoPanel; 
    Vector helpCache;
    LogContextHelpListener helpListener;
    
    VLogViewer          theApp; 
    ResourceBundle        bundle;
    LogDetails              logDetails; 
    LogDetailsPanel         logDetailsPanel; 
    VDisplayModel           displayModel; 
    JButton nextBtn;
    JButton prevBtn;
    JButton cancelBtn;
    ImageIcon nextIcon;
    ImageIcon prevIcon;
    GridBagConstraints gbc = new GridBagConstraints(); 

    /**
     * Shared by all three button listeners, so at most one button action is pending or running at
     * a time across the whole dialog.
     */
    private Boolean applyInProgress = new Boolean(false);

     /** Creates new LogDetails */
     public LogDetails(VLogViewer theApp, LogRecord logRecord) {
          // Created modal with a blank title, which the localized title set just below replaces.
          super(theApp.getFrame(), " ", true);  // modal = true 
          this.theApp = theApp; 
          this.displayModel = theApp.getDisplayModel(); 
          this.bundle = theApp.getResourceBundle(); 
          
                // set the title 
          setTitle(ResourceStrings.getString(bundle, "log_details_title")); 
          
          // Balanced by the waitOff call in doCancel.
          theApp.waitOn(); 
            
          // Assign help.
          infoPanel = getInfoPanel();
          // The help listener keeps its cache in this vector, sized by HELP_CACHE_SIZE; its
          // context key names the overview topic shown when the info panel takes focus.
          helpCache = new Vector(HELP_CACHE_SIZE);
          helpListener = new LogContextHelpListener(theApp, helpCache, infoPanel,  "lm_ctx_dlg_prop_overview");
          infoPanel.setFocusListener(helpListener, true);

          
          // Built only after the info panel is set up, because the panel's constructor fetches
          // that info panel from this dialog to attach help to its own fields.
          this.logDetailsPanel = new LogDetailsPanel(theApp, logRecord, this);

                // The OK and Apply buttons serve as previous and next buttons.
          prevBtn = getOKBtn();
          // Initial arrow states come from the node selected when the dialog opens; with 5 nodes
          // and the first one selected, previous starts disabled and next starts enabled.
          prevBtn.setEnabled(isPrevEnabled());
          prevBtn.addActionListener(new BtnListener());
          prevBtn.setText("");
          prevIcon = theApp.loadImageIcon(ResourceStrings.getString(bundle, "ArrowUpGif"));
          prevBtn.setIcon(prevIcon);

          nextBtn = getApplyBtn();
          nextBtn.setEnabled(isNextEnabled());
          nextBtn.addActionListener(new BtnListener());
          nextBtn.setText("");
          nextIcon = theApp.loadImageIcon(ResourceStrings.getString(bundle, "ArrowDownGif"));
          nextBtn.setIcon(nextIcon);

          cancelBtn = getCancelBtn();
          cancelBtn.addActionListener(new BtnListener());

            // Put the panel to the dialog box.
          getRightPanel().add("Center", logDetailsPanel);
          pack();
          
          // Center the dialog
          Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
          // Centers the packed dialog; on a 1280x1024 screen a 400x300 dialog is placed at
          // (640-200, 512-150) = (440, 362).
          setLocation(screenSize.width/2 - getSize().width/2,
                      screenSize.height/2 - getSize().height/2);
    }
    
     /**
      * True only when the view has at least two nodes and the selected node's index in the display
      * model is above 0.
      */
     public boolean isPrevEnabled() { 
          boolean enabled = false; 
          int nodeIndex = 0;                
          VScopeNode currentNode = getCurrentNode(); 
          nodeIndex = displayModel.getIndexForViewNode(currentNode); 
          int totalNodes = displayModel.getNodeCount(); 
          if ( (totalNodes > 1) && (nodeIndex > 0) ) { 
               enabled = true; 
          } // end if 
          return enabled; 
     } // end isPrevEnabled

     /**
      * True only when at least two nodes exist and the selected node is not the last; with 5
      * nodes, index 4 gives false and indices 0 to 3 give true.
      */
     public boolean isNextEnabled() { 
          boolean enabled = false; 
          int nodeIndex = 0;                
          VScopeNode currentNode = getCurrentNode(); 
          nodeIndex = displayModel.getIndexForViewNode(currentNode); 
          int totalNodes = displayModel.getNodeCount(); 
          if ( (totalNodes > 1) && (nodeIndex < (totalNodes - 1) ) ) { 
               enabled = true; 
          } // end if 
          return enabled; 
     } // end isNextEnabled 

     /**
      * Makes the previous view node the only selected node, then recomputes both arrow states,
      * because both of them read the selection through getCurrentNode. The panel is then given
      * that node's payload, cast to LogRecord.
      */
     private synchronized void doPrevious() { 
          VScopeNode currentNode = getCurrentNode(); 
          VScopeNode nextNode = displayModel.getPreviousViewNode(currentNode); 
          Vector newSelection = new Vector(1); 
          newSelection.addElement(nextNode); 
          displayModel.setSelectedNodes(newSelection); 
	  	  prevBtn.setEnabled(isPrevEnabled()); 
	  	  nextBtn.setEnabled(isNextEnabled()); 
          logDetailsPanel.setLogRecord( (LogRecord) nextNode.getPayload()); 
     } // doPrevious end 

     /**
      * Same as doPrevious, but steps forward with getNextViewNode.
      */
     private synchronized void doNext() { 
          VScopeNode currentNode = getCurrentNode(); 
          VScopeNode nextNode = displayModel.getNextViewNode(currentNode); 
          Vector newSelection = new Vector(1); 
          newSelection.addElement(nextNode); 
          displayModel.setSelectedNodes(newSelection); 
	  	  nextBtn.setEnabled(isNextEnabled()); 	
	  	  prevBtn.setEnabled(isPrevEnabled()); 
          logDetailsPanel.setLogRecord ( (LogRecord) nextNode.getPayload() ); 
     } // doNext end 

     /**
      * Read fresh from the tree's current content on every call and never cached in this dialog.
      */
     private VScopeNode getCurrentNode() {
          return theApp.getTree().getCurrentContent().getSelectedNode();
     } // End getCurrentNode

     /**
      * Disposes the dialog, calls setDetailsEnabled(true) on the application and ends the wait
      * state started in the constructor.
      */
     public void doCancel(){
          dispose();
          theApp.setDetailsEnabled(true);                   
          theApp.waitOff();          
     }
     
     public LogDetailsPanel getPanel() { 
        return (logDetailsPanel);
     } // end getPanel
     
     /**
      * One instance is attached to each button; the action to run is chosen by comparing the event
      * source with the three button fields.
      */
     class BtnListener implements ActionListener {

          public void actionPerformed(final ActionEvent ae) {
          	   // A click is ignored while an earlier button action is still waiting or running. The
          	   // flag is set here and cleared only after that action returns.
          	   synchronized (applyInProgress) {
          	   	if (applyInProgress.booleanValue()) {
          	   		// currently in progress. Ignore this request.
          	   		return;
          	   	}
          	   	applyInProgress = Boolean.TRUE;
          	   }
	       		// The chosen action runs on the event dispatch thread, after the event that
	       		// delivered the click.
	       		SwingUtilities.invokeLater(new Runnable() {
	       			
	       			public void run() {
	                	// Sources are compared by identity, so each button field must already be
	                	// assigned when its listener fires; any other source runs no action but
	                	// still clears the flag.
	                	if (ae.getSource() == cancelBtn) {
	                		doCancel();
	                	} else if (ae.getSource() == prevBtn) {
	                    	doPrevious();
	                	} else if (ae.getSource() == nextBtn) {
	                    	doNext();
	                	}	

	       			synchronized(applyInProgress) {
	       				applyInProgress = Boolean.FALSE;	
	       			}
	           		}
		       	});
              }
     }
}
