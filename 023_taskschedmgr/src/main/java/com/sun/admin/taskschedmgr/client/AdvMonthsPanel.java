/*
 * Panel version of the month choice for the advanced-schedule dialog: the same every-month and
 * specific-months radio pair over twelve month checkboxes, but built entirely in the constructor
 * and filled from a ScheduledTaskCronData. setAdvTaskData loads the task's months into the
 * controls, RadioBtnListener enables or disables the checkboxes when a radio button is clicked,
 * and getSelMonths reads them back. In both directions a month number is its checkbox's position
 * in checkBPanel plus one.
 */
package com.sun.admin.taskschedmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.taskschedmgr.common.ScheduledTaskCronData;
import com.sun.wbem.cim.UnsignedInt16;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class AdvMonthsPanel  extends JPanel {
    VTaskSchedMgr theApp = null;
    ResourceBundle bundle = null;
    /**
     * Scratch holder that each initButton and initCheckBox call overwrites.
     */
    ActionString actionString = null;
    AdvSchedDialog advSchedDialog = null;
    
    JPanel radioPanel = null;
    JPanel checkBPanel = null;
    JRadioButton everyMonthBtn = new JRadioButton();
    JRadioButton specificMonthsBtn = new JRadioButton();
    protected JCheckBox Jan = new JCheckBox();
    protected JCheckBox Feb = new JCheckBox();
    protected JCheckBox Mar = new JCheckBox();
    protected JCheckBox Apr = new JCheckBox();
    protected JCheckBox May = new JCheckBox();
    protected JCheckBox June = new JCheckBox();
    protected JCheckBox July = new JCheckBox();
    protected JCheckBox Aug = new JCheckBox();
    protected JCheckBox Sept = new JCheckBox();
    protected JCheckBox Oct = new JCheckBox();
    protected JCheckBox Nov = new JCheckBox();
    protected JCheckBox Dec = new JCheckBox();
    
    GridBagConstraints gbc = new GridBagConstraints();
    
    public AdvMonthsPanel(VTaskSchedMgr _theApp,
			  ScheduledTaskCronData taskData,
			  AdvSchedDialog _advSchedDialog) {
	theApp = _theApp;
	advSchedDialog = _advSchedDialog;
	bundle = theApp.getResourceBundle();
	

	/*
	 * Layout Panel
	 */
	setLayout(new GridBagLayout());
	
	radioPanel = new JPanel();
	radioPanel.setLayout(new GridBagLayout());
	
	JLabel lbl = new JLabel();
	lbl.setText(ResourceStrings.getString(bundle, "run_task_months_lbl"));
	Constraints.constrain(radioPanel, lbl,
			     0, 0, 1,1,
			     GridBagConstraints.NONE, GridBagConstraints.WEST,
			     0.0, 0.0,0,0,0,0);
	
	
	/*
	 * Create Buttons
	 */
	
	initButton(everyMonthBtn, "every_month");
	initButton(specificMonthsBtn, "specific_months");
	
	/*
	 * Add Listener
	 */
	RadioBtnListener rbListener = new RadioBtnListener();
	// Action events fire on user clicks, not on programmatic setSelected calls, so this listener
	// does not run during setAdvTaskData; that method sets the enabled state itself.
	everyMonthBtn.addActionListener(rbListener);
	specificMonthsBtn.addActionListener(rbListener);
	/*
	 * Add to Button Group
	 */
	ButtonGroup bg = new ButtonGroup();
	bg.add(everyMonthBtn);
	bg.add(specificMonthsBtn);
	
	/*
	 * Add to Panel
	 */
	Constraints.constrain(radioPanel, everyMonthBtn,
			     0,1, 1,1,
			     GridBagConstraints.NONE, GridBagConstraints.WEST,
			     0.0,0.0,6,20,0,6);
	Constraints.constrain(radioPanel, specificMonthsBtn,
			     0,2, 1,1,
			     GridBagConstraints.NONE, GridBagConstraints.WEST,
			     0.0,0.0,0,20,0,6);
	
	// setAdvTaskData and getSelMonths both treat positions 0 to 11 in this panel as months 1 to
	// 12, so the constrain calls below must keep adding Jan through Dec in order.
	checkBPanel = new JPanel();
	checkBPanel.setLayout(new GridBagLayout());
	
	/*
	 * Create Checkboxes
	 */

	initCheckBox(Jan, "Jan");
	initCheckBox(Feb, "Feb");
	initCheckBox(Mar, "Mar");
	initCheckBox(Apr, "Apr");
	initCheckBox(May, "May");
	initCheckBox(June, "June");
	initCheckBox(July, "July");
	initCheckBox(Aug, "Aug");
	initCheckBox(Sept, "Sept");
	initCheckBox(Oct, "Oct");
	initCheckBox(Nov, "Nov");
	initCheckBox(Dec, "Dec");
	
	/*
	 * Add to JCheckBoxPanel
	 */
	Constraints.constrain(checkBPanel,
			     Jan,
			     0,0, 1,1,
			     GridBagConstraints.NONE, GridBagConstraints.WEST,
			     0.0, 0.0,6,10,0,6);
	Constraints.constrain(checkBPanel,
			     Feb,
			     0,1, 1,1,
			     GridBagConstraints.NONE, GridBagConstraints.WEST,
			     0.0, 0.0,0,10,0,6);
	Constraints.constrain(checkBPanel,
			     Mar,
			     0,2, 1,1,
			     GridBagConstraints.NONE, GridBagConstraints.WEST,
			     0.0, 0.0,0,10,0,6);
	Constraints.constrain(checkBPanel,
			      Apr,
			      0,3, 1,1,
			      GridBagConstraints.NONE, GridBagConstraints.WEST,
			      0.0, 0.0,0,10,0,6);
	Constraints.constrain(checkBPanel,
			      May,
			      0,4, 1,1,
			      GridBagConstraints.NONE, GridBagConstraints.WEST,
			      0.0, 0.0,0,10,0,6);
	Constraints.constrain(checkBPanel,
			      June,
			      0,5, 1,1,
			      GridBagConstraints.NONE, GridBagConstraints.WEST,
			      0.0, 0.0,0,10,0,6);
	Constraints.constrain(checkBPanel,
			      July,
			      1,0, 1,1,
			      GridBagConstraints.NONE, GridBagConstraints.WEST,
			      0.0, 0.0,6,10,0,6);
	Constraints.constrain(checkBPanel,
			      Aug,
			      1,1, 1,1,
			      GridBagConstraints.NONE, GridBagConstraints.WEST,
			      0.0, 0.0,0,10,0,6);
	Constraints.constrain(checkBPanel,
			      Sept,
			      1,2, 1,1,
			      GridBagConstraints.NONE, GridBagConstraints.WEST,
			      0.0, 0.0,0,10,0,6);
	Constraints.constrain(checkBPanel,
			      Oct,
			      1,3, 1,1,
			      GridBagConstraints.NONE, GridBagConstraints.WEST,
			      0.0, 0.0,0,10,0,6);
	Constraints.constrain(checkBPanel,
			      Nov,
			      1,4, 1,1,
			      GridBagConstraints.NONE, GridBagConstraints.WEST,
			      0.0, 0.0,0,10,0,6);
	Constraints.constrain(checkBPanel,
			      Dec,
			      1,5, 1,1,
			      GridBagConstraints.NONE, GridBagConstraints.WEST,
			      0.0, 0.0,0,10,0,6);
	// Must run after all twelve checkboxes are in checkBPanel, because setAdvTaskData indexes into
	// its components.
	setAdvTaskData(taskData);
	
	/*
	 * Add to card
	 */
	Constraints.constrain(this,
			      radioPanel,
			      0,0, 1,1,
			      GridBagConstraints.NONE, GridBagConstraints.WEST,
			      0.0,0.0,6,0,6,6);
	Constraints.constrain(this,
			      checkBPanel,
			      0,1, 1,1,
			      GridBagConstraints.NONE, GridBagConstraints.WEST,
			      0.0,0.0,6,20,6,6);
    }


    /**
     * Only the source of the event matters: everyMonthBtn disables every checkbox and
     * specificMonthsBtn enables them. Checked state is left untouched, so earlier ticks come back
     * when specific months is chosen again.
     */
    class RadioBtnListener implements ActionListener {
	public void actionPerformed (ActionEvent e) {
	    if (e.getSource() == everyMonthBtn) {
		int numberComponents = checkBPanel.getComponentCount();
		for (int ii = 0; ii < numberComponents; ii++){
		    ((JCheckBox)checkBPanel.getComponent(ii)).setEnabled(false);
		}
	    }
	    else if (e.getSource() == specificMonthsBtn) {
		int numberComponents = checkBPanel.getComponentCount();
		for (int ii = 0; ii < numberComponents; ii++){
		    ((JCheckBox)checkBPanel.getComponent(ii)).setEnabled(true);
		}		
	    }
	}
    }
    
    /**
     * Index ii gives month ii+1, so with Jan and Dec checked the result is [1, 12]. The result
     * does not depend on the radio buttons: checked boxes are returned even while every month is
     * selected and the boxes are disabled.
     */
    public Vector getSelMonths() {
	Vector selectedMonths = new Vector();
	int numberComponents = checkBPanel.getComponentCount();
	for (int ii = 0; ii < numberComponents; ii++){
	    if (((JCheckBox)checkBPanel.getComponent(ii)).isSelected()){
		selectedMonths.addElement(new UnsignedInt16(ii+1));
	    }
	}
	return selectedMonths;
    }

    /*
     * Initialize JRadioButtons
     */
    private void initButton(JRadioButton btn, String cmd) {
	actionString = new ActionString(bundle, cmd);
	btn.setText(actionString.getString());
	btn.setMnemonic(actionString.getMnemonic());
    }

    /*
     * Initialize JCheckBoxes
     */
    private void initCheckBox(JCheckBox btn, String cmd) {
	actionString = new ActionString(bundle, cmd);
	btn.setText(actionString.getString());
	btn.setMnemonic(actionString.getMnemonic());
    }

    /*
     * takes the data from taskdata and
     * updates the GUI to show the correct
     * settings.
     */
    public void setAdvTaskData(ScheduledTaskCronData taskData){
	Vector months = new Vector();
	months = taskData.getMonths();
	int size = months.size();
	// A list of exactly 12 entries is taken as every month, whatever its values; any other count,
	// zero included, selects specific months.
	if (size == 12){
	    everyMonthBtn.setSelected(true);
	    everyMonthBtn.requestFocus();
	    specificMonthsBtn.setSelected(false);
	    int numberComponents = checkBPanel.getComponentCount();
	    for (int ii = 0; ii < numberComponents; ii++){
		((JCheckBox)checkBPanel.getComponent(ii)).setEnabled(false);
	    }
	} else {

	    everyMonthBtn.setSelected(false);
	    specificMonthsBtn.setSelected(true);
	    specificMonthsBtn.requestFocus();
	    // Each month value m ticks the checkbox at position m-1, so months [3, 7] tick Mar and
	    // July. Boxes are only ticked, never cleared, and they keep their default enabled state. A
	    // value outside 1 to 12 would index past the twelve components.
	    for (int ii = 0; ii < size; ii++){
		int ii_month = ((UnsignedInt16)months.elementAt(ii)).intValue();
		((JCheckBox)checkBPanel.getComponent(ii_month-1)).setSelected(true);
	    }

	}
    }
}
