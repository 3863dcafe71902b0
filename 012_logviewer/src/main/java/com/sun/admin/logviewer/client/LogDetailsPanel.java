/*
 * Lays out the read-only view of one log record. A grid of labelled selectable fields shows date,
 * user, time, computer, source, severity and category, and word-wrapped text areas below it show
 * the description and the system data. Every field gets its own context help listener; all of them
 * share one help cache and the info panel fetched from the owning LogDetails dialog, so that
 * dialog must already have its info panel when this panel is built. The constructor ends with
 * setLogRecord, which LogDetails also calls to show another record, and Escape closes the dialog
 * through doCancel.
 */
package com.sun.admin.logviewer.client;

import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.cis.common.SelectableLabel;
import com.sun.admin.logviewer.common.LogRecord;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

public class LogDetailsPanel extends JPanel { 
     
     /**
      * Capacity of the help cache that all seven field help listeners share.
      */
     public static final int HELP_CACHE_SIZE = 10;

     VLogViewer              theApp; 
     ResourceBundle          bundle;

     GenInfoPanel            infoPanel;
     Vector                  helpCache;
     /**
      * Reassigned for each field, so after construction it refers only to the last listener
      * created, the one for the category field.
      */
     LogContextHelpListener  helpListener;

     /**
      * Seven single-line fields, created with empty text and filled by setLogRecord.
      */
     SelectableLabel         dateField; 
     SelectableLabel         timeField; 
     SelectableLabel         sourceField; 
     SelectableLabel         categoryField; 
     SelectableLabel         userField; 
     SelectableLabel         computerField; 
     SelectableLabel         severityField; 

     /**
      * Read-only, word-wrapped areas for the record's detailed message and its data.
      */
     JTextArea descTA; 
     JTextArea dataTA; 
     
     /**
      * Owning dialog; it supplies the info panel for help and receives doCancel when Escape is
      * pressed.
      */
     LogDetails         logDetails; 

     JButton prevBtn;
     JButton nextBtn;
     JButton closeBtn;

     /** Creates new LogDetailsPanel */
      public LogDetailsPanel(VLogViewer theApp, LogRecord logRecord, LogDetails dlg) {

           this.theApp     = theApp; 
           this.logDetails      = dlg; 
           this.bundle     = theApp.getResourceBundle(); 
          
           GridBagConstraints gbc = new GridBagConstraints(); 
                // Set the Layout.
           setLayout(new GridBagLayout());
                // Upper panel which contains the labels and fields.
           JPanel pnlLabels = new JPanel();
           pnlLabels.setLayout(new GridBagLayout());
           
             
           // The label grid has four columns, with labels in columns 0 and 2 and their fields in
           // columns 1 and 3, over rows 0 to 3; row 3 holds only the category pair.
           JLabel dateLabel = new JLabel(); 
           dateLabel.setText(ResourceStrings.getString(bundle, "date_lbl")); 
           Constraints.constrain(pnlLabels, dateLabel, 0, 0, 1, 1, 
                                 0,
                                 GridBagConstraints.WEST, 
                                 0.0, 0.0, 
                                 6, 6, 6, 6); 
           
           dateField = new com.sun.admin.cis.common.SelectableLabel("", 10); 

           // Assign help.
           this.infoPanel       = logDetails.getInfoPanel();
	     helpCache =new Vector(HELP_CACHE_SIZE);
	     helpListener =
	     new LogContextHelpListener(theApp, helpCache, infoPanel, 
	                              "lm_ctx_dlg_details_date");
           // Registered through the application to tie the date help topic to this field; each
           // later field repeats this with its own topic key.
           theApp.addHelpListener(helpListener, dateField);

           Constraints.constrain(pnlLabels, dateField, 1, 0, 1, 1, 
                                 0,
                                 GridBagConstraints.WEST, 
                                 0.0, 0.0, 
                                 6, 0, 6, 6); 

           JLabel userLabel = new JLabel(); 
           userLabel.setText(ResourceStrings.getString(bundle, "user_lbl")); 
           Constraints.constrain(pnlLabels, userLabel, 2, 0, 1, 1, 
                                 0,
                                 GridBagConstraints.WEST, 
                                 0.0, 0.0, 
                                 6, 0, 6, 6); 
           
           userField = new com.sun.admin.cis.common.SelectableLabel("", 10); 
		   helpListener =
                 new LogContextHelpListener(theApp, helpCache, infoPanel, 
                                 "lm_ctx_dlg_details_user");
               // Assign help.
			    theApp.addHelpListener(helpListener, userField);

           // Only the column 3 fields get a horizontal weight of 1.0, so extra width widens that
           // column and leaves the others at their preferred size.
           Constraints.constrain(pnlLabels, userField, 3, 0, 1, 1, 
                                 0,
                                 GridBagConstraints.WEST, 
                                 1.0, 0.0, 
                                 6, 0, 6, 6); 

           JLabel timeLabel = new JLabel(); 
           timeLabel.setText(ResourceStrings.getString(bundle, "time_lbl")); 
           Constraints.constrain(pnlLabels, timeLabel, 0, 1, 1, 1, 
                                 0,
                                 GridBagConstraints.WEST, 
                                 0.0, 0.0, 
                                 0, 6, 6, 6); 
           
           timeField = new com.sun.admin.cis.common.SelectableLabel("", 10); 

		   helpListener =
                 new LogContextHelpListener(theApp, helpCache, infoPanel, 
                                 "lm_ctx_dlg_details_time");
               // Assign help.
			    theApp.addHelpListener(helpListener, timeField);


           Constraints.constrain(pnlLabels, timeField, 1, 1, 1, 1, 
                                 0,
                                 GridBagConstraints.WEST, 
                                 0.0, 0.0, 
                                 0, 0, 6, 6); 

           JLabel computerLabel = new JLabel(); 
           computerLabel.setText(ResourceStrings.getString(bundle, "comp_lbl")); 
           Constraints.constrain(pnlLabels, computerLabel, 2, 1, 1, 1, 
                                 0,
                                 GridBagConstraints.WEST, 
                                 0.0, 0.0, 
                                 0, 0, 6, 6); 
           
           computerField = new com.sun.admin.cis.common.SelectableLabel("", 10); 

		   helpListener =
                 new LogContextHelpListener(theApp, helpCache, infoPanel, 
                                 "lm_ctx_dlg_details_computer");
               // Assign help.
			    theApp.addHelpListener(helpListener, computerField);

           Constraints.constrain(pnlLabels, computerField, 3, 1, 1, 1, 
                                 0,
                                 GridBagConstraints.WEST, 
                                 1.0, 0.0, 
                                 0, 0, 6, 6); 


           JLabel sourceLabel = new JLabel(); 
           sourceLabel.setText(ResourceStrings.getString(bundle, "src_lbl")); 
           Constraints.constrain(pnlLabels, sourceLabel, 0, 2, 1, 1, 
                                 0,
                                 GridBagConstraints.WEST, 
                                 0.0, 0.0,                                                           0, 6, 6, 6); 
           
           sourceField = new com.sun.admin.cis.common.SelectableLabel("", 10); 

		   helpListener =
                 new LogContextHelpListener(theApp, helpCache, infoPanel, 
                                 "lm_ctx_dlg_details_source");
               // Assign help.
			    theApp.addHelpListener(helpListener, sourceField);

           Constraints.constrain(pnlLabels, sourceField, 1, 2, 1, 1, 
                                 0,
                                 GridBagConstraints.WEST, 
                                 0.0, 0.0, 
                                 0, 0, 6, 6); 

           JLabel categoryLabel = new JLabel(); 
           categoryLabel.setText(ResourceStrings.getString(bundle, "type_lbl")); 
           // This label, stored as categoryLabel, takes its text from type_lbl and sits in column
           // 2 of row 2, beside the severity field.
           Constraints.constrain(pnlLabels, categoryLabel,
                                 2, 2, 1, 1, 
                                 0,
                                 GridBagConstraints.WEST, 
                                 0.0, 0.0, 
                                 0, 0, 6, 6); 
           
           severityField = new com.sun.admin.cis.common.SelectableLabel("", 10); 

		   helpListener =
                 new LogContextHelpListener(theApp, helpCache, infoPanel, 
                                 "lm_ctx_dlg_details_severity");
               // Assign help.
			    theApp.addHelpListener(helpListener, severityField);

           Constraints.constrain(pnlLabels, severityField, 3, 2, 1, 1, 
                                 0,
                                 GridBagConstraints.WEST, 
                                 1.0, 0.0, 
                                 0, 0, 6, 6); 

           JLabel checkTypeLabel = new JLabel(); 
           checkTypeLabel.setText(ResourceStrings.getString(bundle, "cat_lbl")); 
           // This label takes its text from cat_lbl and sits in row 3, beside the category field.
           Constraints.constrain(pnlLabels, checkTypeLabel, 0, 3, 1, 1, 
                                 0,
                                 GridBagConstraints.WEST, 
                                 0.0, 0.0, 
                                 0, 6, 6, 6); 
           
           categoryField = new com.sun.admin.cis.common.SelectableLabel("", 10); 

		   helpListener =
                 new LogContextHelpListener(theApp, helpCache, infoPanel, 
                                 "lm_ctx_dlg_details_category");
               // Assign help.
			    theApp.addHelpListener(helpListener, categoryField);

           Constraints.constrain(pnlLabels, categoryField, 1, 3, 1, 1, 
                                 0,
                                 GridBagConstraints.WEST, 
                                 0.0, 0.0, 
                                 0, 0, 6, 6); 


           // The label grid fills its row horizontally but has no vertical weight, so extra height
           // goes to the two text panels below, each weighted 1.0, and they share it evenly.
           Constraints.constrain(this, pnlLabels, 0, 0, 1, 1, 
                                 GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.WEST, 
                                 1.0, 0.0, 
                                 0, 0, 0, 0); 
                
           // Middle panel which contains the description.
           JPanel pnlDesc = new JPanel();
           pnlDesc.setLayout(new GridBagLayout());
           
           JLabel descLbl = new JLabel();
           descLbl.setText(ResourceStrings.getString(bundle, "descr_lbl"));  
           
           Constraints.constrain(pnlDesc, descLbl, 0, 0, 1, 1,
                                         0, GridBagConstraints.WEST,
                                         1.0, 0.0, 0, 6, 6, 6);           


           descTA = new JTextArea(); 
           descTA.setEditable(false); 
           descTA.setLineWrap(true); 
           descTA.setWrapStyleWord(true); 
           // Given this panel's background so the read-only text matches the surrounding dialog.
           descTA.setBackground(this.getBackground());

           javax.swing.JScrollPane descScrollPane = new JScrollPane(descTA);
           // The preferred size is fixed from this panel's minimum size at this point in
           // construction, so the scroll pane's preferred size does not grow with the text set
           // into the area later.
           descScrollPane.setPreferredSize(getMinimumSize());
           
           Constraints.constrain(pnlDesc, descScrollPane, 0, 1, 1, 1, 
                                   GridBagConstraints.BOTH, 
                                   GridBagConstraints.WEST, 1.0, 1.0, 
                                   0, 6, 6, 6); 

           Constraints.constrain(this, pnlDesc, 0, 1, 1, 1, 
                                   GridBagConstraints.BOTH, 
                                   GridBagConstraints.WEST, 1.0, 1.0, 
                                   0, 0, 0, 0); 


           JPanel pnlSysData = new JPanel();
           pnlSysData.setLayout(new GridBagLayout());
           
           JLabel dataLbl = new JLabel();
           dataLbl.setText(ResourceStrings.getString(bundle, "sys_data"));
           
           
           Constraints.constrain(pnlSysData, dataLbl, 0, 0, 1, 1,
                                         0, GridBagConstraints.WEST,
                                         1.0, 0.0, 0, 6, 6, 6);           

           dataTA = new JTextArea(); 
           dataTA.setEditable(false); 
           dataTA.setLineWrap(true); 
           dataTA.setWrapStyleWord(true); 
           dataTA.setBackground(this.getBackground());

           javax.swing.JScrollPane dataScrollPane = new JScrollPane(dataTA);
           // Sized the same way as the description pane.
           dataScrollPane.setPreferredSize(getMinimumSize());
           
           Constraints.constrain(pnlSysData, dataScrollPane, 0, 1, 1, 1, 
                                   GridBagConstraints.BOTH, 
                                   GridBagConstraints.WEST, 1.0, 1.0, 
                                   0, 6, 6, 6); 

           Constraints.constrain(this, pnlSysData, 0, 2, 1, 1, 
                                   GridBagConstraints.BOTH, 
                                   GridBagConstraints.WEST, 1.0, 1.0, 
                                   0, 0, 0, 0); 
           
           // Escape, acting on key release, closes the dialog whenever its window has focus; it
           // calls doCancel directly rather than going through the dialog's button listener.
           this.registerKeyboardAction(new ActionListener() { 
                          public void actionPerformed(ActionEvent ae) { 
                            logDetails.doCancel();}}, 
                       KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 
                                             0, 
                                              true), 
                         JComponent.WHEN_IN_FOCUSED_WINDOW); 
           // Called last, once every field and text area exists, because setLogRecord writes to
           // all of them.
           setLogRecord(logRecord); 
           
      } // end constructor
      
     /**
      * Overwrites all seven fields and both text areas from the given record, so nothing from the
      * record shown before remains; it runs once from the constructor and again for each step in
      * LogDetails.
      */
     public void setLogRecord ( LogRecord logRecord ) { 
          dateField.setText(logRecord.getDateString()); 
          userField.setText(logRecord.getUserName());
          timeField.setText(logRecord.getTimeString());
          computerField.setText(logRecord.getClientHostName());
          sourceField.setText(logRecord.getAppName()); 
          severityField.setText(logRecord.getSeverityString()); 
          categoryField.setText(logRecord.getCategoryString());
          String detailMesg = null; 
          detailMesg = logRecord.getDetailedMesg(false);
          descTA.setText(detailMesg); 

          String data = null; 
          data = logRecord.getData(); 
          dataTA.setText(data); 
          // Requests a repaint so the new values appear after a step.
          repaint(); 
     } // end setLogRecord


} //end LogDetailsPanel
