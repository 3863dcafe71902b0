/*
 * Forms the general tab of the task property dialog: the name, owner and command text fields in a
 * three-row grid, filled from the given task data. dialogDataExchange copies the three fields back
 * into a ScheduledTaskCronData. Focus listeners on the fields load field-specific help into the
 * owning TaskDetails dialog. The owner field can be edited only when the service's authorization
 * mask has bit value 8 set.
 */
package com.sun.admin.taskschedmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.taskschedmgr.common.ScheduledTaskCronData;
import com.sun.admin.taskschedmgr.common.TaskException;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class TaskDetailsPanel extends AbstractPropsPanel {

    VTaskSchedMgr theApp;
    ResourceBundle bundle;
    ActionString actionString;
    
    JLabel nameLabel = new JLabel();
    JLabel ownerLabel = new JLabel();
    JLabel cmdLabel = new JLabel();
    
    JTextField nameField;
    JTextField ownerField;
    JTextField cmdField;
    
    TaskDetails taskDetails;
    
    JButton closeButton;
    
    public TaskDetailsPanel(VTaskSchedMgr theApp, ScheduledTaskCronData stcData, TaskDetails taskDetails) {    
        this.theApp = theApp;
        this.taskDetails = taskDetails;
        bundle = theApp.getResourceBundle();
        GridBagConstraints gbc = new GridBagConstraints();
        JPanel rightPane = new JPanel();
        rightPane.setLayout(new GridBagLayout());
      
        // name:
        initLabel(nameLabel, "prop_name_lbl");
        Constraints.constrain(rightPane,nameLabel,0,0,1,1,
            GridBagConstraints.NONE,GridBagConstraints.WEST,
            0.0, 0.0,6,6,6,6);
        nameField = new JTextField(20);
        Constraints.constrain(rightPane,nameField,1,0,1,1,
            GridBagConstraints.NONE,GridBagConstraints.WEST,
            0.0,0.0,6,0,6,6); 
        // The same listener is also added to the owner and command fields, each of which also gets
        // its own help listener.
        TaskContextHelpListener nameHelpListener =
            new TaskContextHelpListener(theApp, taskDetails, 
                                            "task_prop_gen_name");
        nameField.addFocusListener(nameHelpListener);
        nameLabel.setLabelFor(nameField);
        
        // owner:
        initLabel(ownerLabel, "prop_owner_lbl");
        Constraints.constrain(rightPane,ownerLabel,0,1,1,1,
            GridBagConstraints.NONE,GridBagConstraints.WEST,
            0.0,0.0,6,6,6,6);
        ownerField = new JTextField(20);
        ownerField.addFocusListener(nameHelpListener);
        Constraints.constrain(rightPane,ownerField,1,1,1,1,
            GridBagConstraints.NONE,GridBagConstraints.WEST,
            1.0,0.0,6,0,6,6);
        int mask = theApp.gettaskSched().getScheduledJobsAuthorization();     
        // Only bit value 8 is tested: a mask of 12 leaves the owner field editable, while a mask
        // of 4 makes it read-only.
        if ((mask & 8) == 0) {
            ownerField.setEditable(false);
        }
        TaskContextHelpListener contextHelpListener =
            new TaskContextHelpListener(theApp, taskDetails, 
                                            "task_prop_gen_owner");
        ownerField.addFocusListener(contextHelpListener);
        ownerLabel.setLabelFor(ownerField);

        // command:
        initLabel(cmdLabel, "prop_cmd_lbl");
        Constraints.constrain(rightPane,cmdLabel,0,2,1,1,
            GridBagConstraints.NONE,GridBagConstraints.WEST,
            0.0,0.0,6,6,6,6);
        cmdField = new JTextField(20);
        cmdField.addFocusListener(nameHelpListener);
        Constraints.constrain(rightPane,cmdField,1,2,1,1,
            GridBagConstraints.NONE,GridBagConstraints.WEST,
            0.0,0.0,6,0,6,6);     
        contextHelpListener =
            new TaskContextHelpListener(theApp, taskDetails, 
                                            "task_prop_gen_command");
        cmdField.addFocusListener(contextHelpListener);
        cmdLabel.setLabelFor(cmdField);
        
        setTaskData(stcData);        
        add(rightPane);
    }
    
    /**
     * The argument must be a ScheduledTaskCronData, or the cast throws ClassCastException. The
     * text is copied as typed, without trimming or checks, so an empty field becomes an empty
     * string.
     */
    public void dialogDataExchange(Object obj) throws TaskException {
       
        ScheduledTaskCronData s = (ScheduledTaskCronData) obj;
        s.setName(nameField.getText());
        s.setOwner(ownerField.getText());
        s.setCommand(cmdField.getText());        
    }
    
    public void dialogDataInitialize(Object obj) {
    }
    
    public String getHelpName() {
        return " ";
    }
    
    /**
     * Reuses the actionString field, taking both the label text and the mnemonic from the same
     * bundle key.
     */
    private void initLabel(JLabel label, String bundleLabel) {
	actionString = new ActionString(bundle, bundleLabel);
	label.setText(actionString.getString());
        label.setDisplayedMnemonic(actionString.getMnemonic());
    }
    
    /**
     * This overrides Component.setName, so it changes the name field's text and moves focus there
     * instead of setting the component's name. A null value is ignored, and TaskDetails passes ""
     * to clear a rejected name.
     */
    public void setName(String name) {
        if (name == null) {
            return;
        }
        nameField.setText(name);
        nameField.requestFocus();
    }

    /**
     * The task data must not be null; its name, owner and command are copied into the three
     * fields.
     */
    public void setTaskData(ScheduledTaskCronData stcData) {
        nameField.setText(stcData.getName());
        ownerField.setText(stcData.getOwner());
        cmdField.setText(stcData.getCommand());
        repaint();
    }
}
