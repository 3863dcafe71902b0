/*
 * Wizard card that collects a monthly schedule: a start time from a TimePanel and a day of the
 * month from a 1 to 31 combo box. init builds the controls and has to run before stop, because
 * stop reads timeP and daysOfMonthBox. When the user moves forward, stop copies hour, minute and
 * day into the TaskAddWizard, marks the task as monthly and makes the review card step back to
 * this card. Moving backward leaves the wizard untouched.
 */
package com.sun.admin.taskschedmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.management.viper.console.gui.wizard.VWizardCard;
import com.sun.management.viper.util.ResourceManager;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class MonthlyCard extends VWizardCard {
    VTaskSchedMgr theApp;
    private ResourceBundle bundle;
    ActionString actionString;
    TaskAddWizard wiz;
    JLabel timeLabel = new JLabel();
    JLabel dayOfMLabel = new JLabel();
    TimePanel timeP;

    protected JComboBox daysOfMonthBox = null;


    /**
     * Only stores references; the controls are built later in init.
     */
    public MonthlyCard(VTaskSchedMgr theApp, TaskAddWizard wiz) {
	this.theApp = theApp;
	bundle = theApp.getResourceBundle();
	this.wiz = wiz;
    }

    public void init() {
	super.setTitle(ResourceStrings.getString(bundle, "task_add_step4b_title"));
	EnableNextListener enableNextListener = new EnableNextListener();

	GridBagLayout grid = new GridBagLayout();
	this.setLayout(grid);

	Constraints.constrain(this,
	    new JLabel(ResourceStrings.getString(bundle, "task_start_lbl")),
	    0, 0, 1, 1,
	    GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
	    24, 24, 0, 0);

	JPanel panel = new JPanel();
        panel.setLayout(grid);
	// add time controls to panel
        initLabel(timeLabel, "task_time_lbl");
        timeP = new TimePanel();
	timeLabel.setLabelFor(timeP);

        Constraints.constrain(panel,
            timeLabel,
            0, 0, 1, 1,
            GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
            10, 10, 0, 0);

        Constraints.constrain(panel,
            timeP,
            1, 0, 1, 1,
            GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
            10, 10, 0, 0);
 
	JPanel panel2 = new JPanel();
        panel2.setLayout(grid);
 	// add  monthly controls to panel
        initLabel(dayOfMLabel, "task_add_day_of_month_lbl");
	// Items are boxed Integers 1 to 31, so the combo's index is one less than the day it shows:
	// index 0 is day 1 and index 30 is day 31.
	Integer i[] = new Integer[31];
	for (int j = 0; j < 31; j++) {
		i[j] = new Integer(j+1);
	}
	daysOfMonthBox = new JComboBox(i);
	// Index 1 preselects day 2, not day 1.
	daysOfMonthBox.setSelectedIndex(1);
        dayOfMLabel.setLabelFor(daysOfMonthBox);
        Constraints.constrain(panel2,
            dayOfMLabel,
            0, 0, 1, 1,
            GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
            10, 10, 0, 0);

        Constraints.constrain(panel2,
            daysOfMonthBox,
            1, 0, 1, 1,
            GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
            10, 10, 0, 0);
	

	// add panel to toplevel
        Constraints.constrain( this, panel,
	    0, 1, 1, 1,
	    GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
	    10, 10, 0, 0);
	// add panel to toplevel
        Constraints.constrain( this, panel2,
	    0, 2, 1, 1,
	    GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
	    10, 10, 0, 0);
	 
	// The listener only calls updateStatus, which sets forward movement to true, so gaining or
	// losing focus never disables Next.
	this.addFocusListener(enableNextListener);
	super.setHelpHTML(
	    ResourceManager.getLocalizedTextFile(
		TaskContextHelpListener.PATH + 
		"add_sch_task_s4_month_time.html",
		theApp.getClass()));

	
    }
    private void initLabel( JLabel label, String field) {
	actionString = new ActionString(bundle, field);
	label.setText(actionString.getString());
	label.setDisplayedMnemonic( actionString.getMnemonic());
    }

    public boolean isSubStep() {
        return false;
    }

    public void reset() {
    }

    /**
     * Finish is held false here, so from this card the wizard can only go back or move on to the
     * next card.
     */
    public void start() {
        super.start();
	this.updateStatus();
	setProperty("vwp.canmovebackward", "vwp.true");
	setProperty("vwp.finishstate", "vwp.false");
    }

    public boolean stop(boolean forward) {
	// do nothing if called for previous card
	if (forward == false) {
		return true;
	}
	// Registers this card as the one the review card returns to, so Back from review lands on the
	// monthly card.
	getManager().setPrevious( "reviewcard", "monthlycard");
	wiz.setHour(timeP.getHour()); // set hour
	wiz.setMinute(timeP.getMinute());
	// The selected item is the day itself (1 to 31), not an index, so it is passed to the wizard
	// without adjustment.
	Integer i = (Integer) daysOfMonthBox.getSelectedItem();
	wiz.setDayOfTheMth(i);
	wiz.setMonthlyType();
	return true;
    }

    /**
     * No field is checked, since every time and day pairing is accepted, so forward movement is
     * always allowed.
     */
    protected void updateStatus() {
	setProperty("vwp.canmoveforward", "vwp.true");
    }

    /*
     * Refreshes the 'next' button state whenever the card
     * gains or loses focus.
     */
    class EnableNextListener implements FocusListener {
	public void focusGained(FocusEvent event) {
	    updateStatus();
	}

	public void focusLost(FocusEvent event) {
	    updateStatus();
	}
    }
}
