/*
 * Wizard card for a daily schedule: a start-day heading above a labelled TimePanel for hour and
 * minute. The card has no required input, so updateStatus always enables forward, whether called
 * from start or from the card's focus listener. A forward stop makes this card the one the review
 * card steps back to, copies hour and minute into the TaskAddWizard and marks the task daily; a
 * backward stop returns true and leaves the wizard untouched. init must run first, because stop
 * reads timeP.
 */
package com.sun.admin.taskschedmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.management.viper.console.gui.wizard.VWizardCard;
import com.sun.management.viper.util.ResourceManager;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class DailyCard extends VWizardCard {

    VTaskSchedMgr theApp;
    private ResourceBundle bundle;
    ActionString actionString;
    TaskAddWizard wiz;
    JLabel timeLabel = new JLabel();
    TimePanel timeP;

    public DailyCard(VTaskSchedMgr vtsm, TaskAddWizard w) {
	theApp = vtsm;
	wiz = w;
	bundle = theApp.getResourceBundle();
    }

    public void init() {
	super.setTitle(ResourceStrings.getString(this.bundle,
						 "task_add_step4_title"));

	EnableNextListener fl = new EnableNextListener();
	
	GridBagLayout lm = new GridBagLayout();
	this.setLayout(lm);
    
	Constraints.constrain(this, new JLabel(
	    ResourceStrings.getString(bundle, "task_start_day_lbl")),
			      0, 0, 1, 1, GridBagConstraints.NONE,
			      GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 0);

	// The nested panel keeps the time label and picker side by side as one row beneath the
	// heading.
	Container secondCont = new JPanel();
	secondCont.setLayout(lm);

	initLabel(timeLabel, "task_time_lbl");
	timeP = new TimePanel();
	// The label's mnemonic moves focus to the time panel.
	timeLabel.setLabelFor(timeP);
	Constraints.constrain(secondCont, timeLabel, 
			      0, 0, 1, 1, GridBagConstraints.NONE,
			      GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 0);
	
	Constraints.constrain(secondCont, timeP,
			      1, 0, 1, 1, GridBagConstraints.NONE,
			      GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 0);
	
	Constraints.constrain(
	    this, secondCont, 0, 1, 1, 1,
	    GridBagConstraints.NONE, GridBagConstraints.WEST,
	    0.0, 0.0, 30, 0, 0, 0);

	this.addFocusListener(fl);
		       
	super.setHelpHTML(ResourceManager.getLocalizedTextFile(
		     TaskContextHelpListener.PATH + 
		     "add_sch_task_s4_daily.html", 
		     theApp.getClass()));
    }

    private void initLabel(JLabel lbl, String label) {
        actionString = new ActionString(bundle, label);
        lbl.setText(actionString.getString());
        lbl.setDisplayedMnemonic(actionString.getMnemonic());
    }

    public boolean isSubStep() {
        return false;
    }

    public void reset() {}

    /**
     * The forward state is set before the navigation properties; backward stays allowed and finish
     * stays off.
     */
    public void start() {
	super.start();
	updateStatus();

	setProperty("vwp.canmovebackward", "vwp.true");
	setProperty("vwp.finishstate", "vwp.false");
    }

    /**
     * Only a forward stop records the time; any other stop returns true without touching the
     * wizard.
     */
    public boolean stop(boolean forward) {

        if (!forward) {
            return true;
        }

	// Registers dailycard as the card before reviewcard, so stepping back out of the review lands
	// here.
	this.getManager().setPrevious("reviewcard", "dailycard");

	wiz.setHour(timeP.getHour());
	wiz.setMinute(timeP.getMinute());
	wiz.setDailyType();

	return true;
    }

    /**
     * Forward is enabled unconditionally because the card has no text input that could be empty.
     */
    protected void updateStatus() {
	setProperty("vwp.canmoveforward", "vwp.true");
    }
    

    class EnableNextListener implements FocusListener {

        public void focusGained(FocusEvent e) {
          updateStatus();
        }
        public void focusLost(FocusEvent e) {
          updateStatus();
        }
    }

}
