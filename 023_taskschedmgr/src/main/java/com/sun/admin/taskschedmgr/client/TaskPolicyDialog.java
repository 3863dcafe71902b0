/*
 * A dialog for editing the task scheduler's cron policies: whether logging is on, the command
 * search path for root, and the search path for other users. The constructor builds the buttons
 * and the form, then fills the fields from the given data object through setCronPolicies, falling
 * back to a fresh default object when none is given. OK runs onApply, which writes the field
 * values back into that same data object and sends it to the scheduler, then closes. Close
 * disposes the dialog without saving. Each editable field has a context help listener that updates
 * the help pane when the field gains focus.
 */
package com.sun.admin.taskschedmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.taskschedmgr.common.TaskException;
import com.sun.admin.taskschedmgr.common.TaskSchedulerCronData;
import com.sun.management.viper.console.gui.VFrame;
import com.sun.management.viper.console.gui.VOptionPane;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class TaskPolicyDialog extends VOptionPane {

  VTaskSchedMgr theApp;
  /**
   * The object the dialog loads from and later saves into; onApply mutates it in place rather than
   * building a copy.
   */
  TaskSchedulerCronData origTscData;
  ResourceBundle bundle;
  /**
   * Holds this instance so the help listeners built in the constructor can name the dialog as
   * their owner.
   */
  TaskPolicyDialog taskPolicyDialog;
  GenInfoPanel infoPanel;
  JComponent rightPane;
  ActionString actionString;
  /**
   * ButtonListener tells these two buttons apart by comparing the event source against them.
   */
  JButton okBtn, closeBtn;
  JTextField searchField;
  JTextField searchPathField;
  JCheckBox enableLogBox =  new JCheckBox();
  GridBagConstraints gbc = new GridBagConstraints();
  JLabel search_path_lbl = new JLabel();
  JLabel search_lbl = new JLabel();
  
  public TaskPolicyDialog(VTaskSchedMgr parent, TaskSchedulerCronData tscd) {   
    
    super();
    // Must be set before the help listeners are created below, since they receive this reference.
    taskPolicyDialog=this;
    theApp = parent;
    bundle = theApp.getResourceBundle();   
    super.setTitle(ResourceStrings.getString(bundle,"task_policies_title"));
        
    JPanel btnPanel =  buildBtnPanel();
    Container bp = getButtonPane();
    bp.setLayout(new GridBagLayout());
    // The button panel fills the whole button pane, so its filler column can push OK and Close to
    // one side.
    Constraints.constrain(bp,btnPanel,0,0,1,1,GridBagConstraints.BOTH,GridBagConstraints.WEST,1.0,1.0,0,0,0,0);    
    
    // Build the panel holding logging and search path settings
    JPanel scanPanel = new JPanel();
    scanPanel.setLayout(new GridBagLayout());  
    
    JLabel logging = new JLabel(ResourceStrings.getString(bundle,"task_logging")); 
    // The checkbox gets its text and keyboard mnemonic from the bundle key through ActionString.
    initButton(enableLogBox, "enable_logging");
    JLabel enable_log_lbl = new JLabel(ResourceStrings.getString(bundle,"enable_logging_lbl")); 
            
    Constraints.constrain(scanPanel,logging,0,0,1,1,GridBagConstraints.BOTH,GridBagConstraints.WEST,1.0,1.0,0,0,0,0); 
    Constraints.constrain(scanPanel,enableLogBox,0,1,1,1,GridBagConstraints.BOTH,GridBagConstraints.WEST,1.0,1.0,0,10,0,0);     
    // Focusing the checkbox shows the help topic for the logging policy.
    TaskContextHelpListener enableLogBoxHelpListener = new TaskContextHelpListener(theApp,taskPolicyDialog,"sch_task_pol_log");
    enableLogBox.addFocusListener(enableLogBoxHelpListener);  
    
    Constraints.constrain(scanPanel,enable_log_lbl,0,2,1,1,GridBagConstraints.BOTH,GridBagConstraints.WEST,1.0,1.0,0,25,0,0); 
     
    
    JLabel search_path = new JLabel(ResourceStrings.getString(bundle,"search_paths")); 
    JLabel for_root_user = new JLabel(ResourceStrings.getString(bundle,"for_root_user")); 
    JPanel for_root = new JPanel();
    for_root.setLayout(new GridBagLayout());
    initLabel(search_path_lbl,"search_path");
    searchPathField = new JTextField(23);
    // GridBagLayout falls back to minimum sizes when space is tight, and a text field's default
    // minimum is very narrow; pinning it to the preferred 23-column width keeps the field
    // readable.
    searchPathField.setMinimumSize(searchPathField.getPreferredSize());  
     
        
    Constraints.constrain(scanPanel,search_path,0,3,1,1,GridBagConstraints.BOTH,GridBagConstraints.WEST,1.0,1.0,10,0,0,0); 
    Constraints.constrain(for_root,for_root_user,0,0,1,1,GridBagConstraints.BOTH,GridBagConstraints.WEST,1.0,1.0,0,10,0,0); 
    Constraints.constrain(for_root,search_path_lbl,0,1,1,1,GridBagConstraints.BOTH,GridBagConstraints.WEST,1.0,1.0,0,20,0,0);
    Constraints.constrain(for_root,searchPathField,1,1,1,1,GridBagConstraints.BOTH,GridBagConstraints.WEST,1.0,1.0,0,1,0,0);
    TaskContextHelpListener searchPathFieldHelpListener = new TaskContextHelpListener(theApp,taskPolicyDialog,"sch_task_pol_root");
    searchPathField.addFocusListener(searchPathFieldHelpListener);
    // Together with the displayed mnemonic set in initLabel, this lets the label's mnemonic move
    // focus into the root path field.
    search_path_lbl.setLabelFor(searchPathField);
    Constraints.constrain(scanPanel,for_root,0,4,1,1,GridBagConstraints.BOTH,GridBagConstraints.WEST,1.0,1.0,20,1,0,0); 
    
    // Build a temp panel to hold User Paths
    JPanel for_user = new JPanel();
    for_user.setLayout(new GridBagLayout());  
    JLabel for_non_root = new JLabel(ResourceStrings.getString(bundle,"for_nonroot_lbl")); 
    initLabel(search_lbl,"search_path1");
    searchField = new JTextField(23);
    searchField.setMinimumSize(searchField.getPreferredSize());  
    
    Constraints.constrain(for_user,for_non_root,0,0,1,1,GridBagConstraints.BOTH,GridBagConstraints.WEST,1.0,1.0,0,0,0,0);
    Constraints.constrain(for_user,search_lbl,0,1,1,1,GridBagConstraints.BOTH,GridBagConstraints.WEST,1.0,1.0,0,10,0,0);
    Constraints.constrain(for_user,searchField,1,1,1,1,GridBagConstraints.BOTH,GridBagConstraints.WEST,1.0,1.0,0,1,0,0);
    TaskContextHelpListener userPathFieldHelpListener = new TaskContextHelpListener(theApp,taskPolicyDialog,"sch_task_pol_user");         
    searchField.addFocusListener(userPathFieldHelpListener);
    
    // Links the user path label's mnemonic to its text field, as is done for the root path field.
    search_lbl.setLabelFor(searchField);
    
    Constraints.constrain(scanPanel,for_user,0,5,1,1,GridBagConstraints.BOTH,GridBagConstraints.WEST,1.0,1.0,30,1,0,0);
    
    
    rightPane = getContentPane();
    rightPane.repaint();
    rightPane.setLayout(new GridBagLayout());
    int gridy=0;
    // The whole form sits in a single cell of the content pane, with room for further rows below.
    Constraints.constrain(rightPane,scanPanel,0,gridy,1,1,GridBagConstraints.BOTH,GridBagConstraints.WEST,1.0,1.0,0,0,10,0);
    
    // Fields are loaded only after all of them exist, because setCronPolicies writes into the
    // checkbox and both text fields.
    // When the policies could not be read the dialog starts from the defaults.
    this.origTscData = (tscd != null) ? tscd : new TaskSchedulerCronData();
    setCronPolicies(origTscData);
    
  }
  
  protected JPanel buildBtnPanel() {
    JPanel buttonsPanel = new JPanel();
    buttonsPanel.setLayout(new GridBagLayout());
    JPanel filler = new JPanel();
    filler.setLayout(new GridBagLayout());
    // The filler takes the spare horizontal weight, so the OK and Close buttons keep their natural
    // size.
    Constraints.constrain(buttonsPanel,filler,0,0,1,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.WEST,1.0,1.0,0,0,0,0);
    
    ButtonListener btnListener = new ButtonListener();
    String okBtnString = new String(ResourceStrings.getString(bundle,"okBtn"));
    okBtn = new JButton(okBtnString);
    okBtn.addActionListener(btnListener);
    Constraints.constrain(buttonsPanel, okBtn, 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 6, 6, 6, 6);

    String closeStr = new String(ResourceStrings.getString(bundle,"closeBtn"));
    closeBtn = new JButton(closeStr); 
    closeBtn.addActionListener(btnListener);
    Constraints.constrain(buttonsPanel, closeBtn, 2, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 6, 0, 6, 6);    
    
    return(buttonsPanel);
  }
  
  // ButtonListener handles events from the button panel
  class ButtonListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      // If onApply throws a TaskException, doClose is skipped and the dialog stays open with the
      // user's edits. Any other save error is reported inside onApply and swallowed, so onApply
      // returns normally and the dialog closes.
      if (e.getSource() == okBtn) {
       try{
        onApply();	
	doClose();   
       } catch (TaskException tex){
       } 
      } else if (e.getSource() == closeBtn) {
        doClose();   
      }     
    }     
  } 
  
  /**
   * Requires that the dialog is hosted in a VFrame; the cast fails for any other container.
   */
  public void doClose() {   
    ((VFrame)getContainer()).dispose();   
  }       
 
  /**
   * Same pattern as initButton in the frequency card: text and mnemonic come from one bundle key,
   * overwriting the shared actionString field.
   */
  private void initButton(JCheckBox b, String aKey) {
    actionString = new ActionString(bundle,aKey);
    b.setText(actionString.getString());
    b.setMnemonic(actionString.getMnemonic());    
  }
  
  /**
   * Uses the displayed mnemonic because a JLabel cannot take focus; the mnemonic moves focus to
   * the component given through setLabelFor.
   */
  private void initLabel(JLabel b, String aKey) {
    actionString =  new ActionString(bundle, aKey);
    b.setText(actionString.getString());
    b.setDisplayedMnemonic(actionString.getMnemonic());    
  }
    
  public void onApply() throws TaskException {  
    
    // This is an alias, not a copy, so origTscData holds the new values even when the save below
    // fails.
    TaskSchedulerCronData tscData = origTscData;
    tscData.setLoggingOn(enableLogBox.isSelected());
    tscData.setUserPath(searchField.getText());
    
    try{
      // If setting the root path fails, the error is reported and the save below still runs with
      // whatever value the data object then holds.
      tscData.setRootPath(searchPathField.getText());
    } catch (Exception ex) {
      theApp.reportErrorException(ex);
    }
    
    try {
       // Sends the whole updated policy object to the scheduler in one call.
       theApp.gettaskSched().setTaskSchedulerCronData(tscData);
    } catch ( Exception ex) {
      theApp.reportErrorException(ex);
      // Only a TaskException reaches the caller, which keeps the dialog open; other exception
      // types stop here once they have been reported.
      if (ex instanceof TaskException) {
        throw (TaskException) ex;
      }
    } 
    
  }
  
   /**
    * The argument must be non-null, since the logging flag is read from it before anything else.
    * The constructor only calls this once all three fields exist.
    */
   public void setCronPolicies(TaskSchedulerCronData a) {
    String rootPath = "";
    String userPath = "";

    // load info to the enable logging checkbox and the search path fields.
    enableLogBox.setSelected(a.getLoggingOn()); 

    try {
       rootPath = a.getRootPath();
    } catch (Exception ex) {
      theApp.reportErrorException(ex);
    }
    // If reading the root path failed, the field is cleared to an empty string rather than left
    // with its old text.
    searchPathField.setText(rootPath);

    userPath = a.getUserPath();
    searchField.setText(userPath); 
  }
   /**
    * Attaches the listener to the info pane; when haveFocus is true, focus is requested at once so
    * the listener is notified immediately instead of waiting for the user.
    */
   public void setDefaultFocusListener(FocusListener listener, boolean haveFocus){
    getInfoPane().addFocusListener(listener);
  
    if (haveFocus) {
      // request focus so the listener gets notified right away
      getInfoPane().requestFocus();	    
    }
  }

}
