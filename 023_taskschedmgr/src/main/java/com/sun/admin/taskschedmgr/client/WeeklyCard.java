/*
 * Builds a wizard step where the user picks a start time and one weekday for a weekly task, then
 * copies those choices into the TaskAddWizard when the user moves forward. init lays out a
 * TimePanel and seven radio buttons in one ButtonGroup, Monday first, and must run before start or
 * stop, since both use components it creates. start focuses the chosen day and lets the wizard
 * move back; stop turns the chosen button's position into a cron day number, with Sunday as 0, and
 * hands hour, minute and day to the wizard.
 */
package com.sun.admin.taskschedmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.management.viper.console.gui.wizard.VWizardCard;
import com.sun.management.viper.util.ResourceManager;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

//
// Wizard card for choosing the time and the day of the week of a weekly task
//

public class WeeklyCard extends VWizardCard {

	VTaskSchedMgr theApp;
	private ResourceBundle bundle;
	/**
	 * Scratch holder reused by initButton and initLabel; each call overwrites it, so it only holds
	 * the last key read.
	 */
	ActionString actionString;
	TaskAddWizard wiz;
	JLabel timeLabel = new JLabel();
	TimePanel timeP;
	/**
	 * Holds only the seven day buttons, Monday to Sunday in that order; stop relies on this order
	 * and on every child being a JRadioButton.
	 */
	protected JPanel panel1;
	protected JRadioButton monBtn = new JRadioButton();
	protected JRadioButton tuesBtn = new JRadioButton();
	protected JRadioButton wedBtn = new JRadioButton();
	protected JRadioButton thursBtn = new JRadioButton();
	protected JRadioButton friBtn = new JRadioButton();
	protected JRadioButton satBtn = new JRadioButton();
	protected JRadioButton sunBtn = new JRadioButton();

	/**
	 * Only stores references and the bundle; no components are built until init is called.
	 */
	public WeeklyCard(VTaskSchedMgr theApp, TaskAddWizard wiz) {
		this.theApp = theApp;
		this.wiz = wiz;
		bundle = theApp.getResourceBundle();
	}

	public void init() {
		super.setTitle(ResourceStrings.getString(bundle,
			"task_add_step4a_title"));
		EnableNextListener fl = new EnableNextListener();
		GridBagLayout gridbag = new GridBagLayout();
		this.setLayout(gridbag);
		Constraints.constrain(this, new JLabel(ResourceStrings.getString(bundle,
				"task_start_lbl")), 0, 0, 1, 1, 0, GridBagConstraints.WEST,
				0.0, 0.0, 0, 0, 0, 0);
		JPanel timePanel = new JPanel();
		timePanel.setLayout(gridbag);
		initLabel(timeLabel, "task_time_lbl");
		timeP = new TimePanel();
		timeLabel.setLabelFor(timeP);
		Constraints.constrain(timePanel, timeLabel, 0, 0, 1, 1, 0, GridBagConstraints.WEST,
				0.0, 0.0, 0, 0, 0, 0);
		Constraints.constrain(timePanel, timeP, 1, 0, 1, 1, 0, GridBagConstraints.WEST,
				0.0, 0.0, 0, 0, 0, 0);
		JLabel dayOfWeekLbl = new JLabel(ResourceStrings.getString(bundle,
			"task_run_week_lbl"));
		panel1 = new JPanel();
		panel1.setLayout(gridbag);

		//buttons for all the days of the week
		initButton(monBtn, "monday");
		// Starts with Monday selected so exactly one day is always chosen, which start and stop
		// both assume.
		monBtn.setSelected(true);
		
		initButton(tuesBtn, "tuesday");
		initButton(wedBtn, "wednesday");
		initButton(thursBtn, "thursday");
		initButton(friBtn, "friday");
		initButton(satBtn, "saturday");
		initButton(sunBtn, "sunday");
		Constraints.constrain(panel1, monBtn, 0, 0, 1, 1, 0, GridBagConstraints.WEST,
			0.0, 0.0, 0, 0, 0, 0);
		Constraints.constrain(panel1, tuesBtn, 0, 1, 1, 1, 0, GridBagConstraints.WEST,
			0.0, 0.0, 0, 0, 0, 0);
		Constraints.constrain(panel1, wedBtn, 0, 2, 1, 1, 0, GridBagConstraints.WEST,
			0.0, 0.0, 0, 0, 0, 0);
		Constraints.constrain(panel1, thursBtn, 0, 3, 1, 1, 0, GridBagConstraints.WEST,
			0.0, 0.0, 0, 0, 0, 0);
		Constraints.constrain(panel1, friBtn, 0, 4, 1, 1, 0, GridBagConstraints.WEST,
			0.0, 0.0, 0, 0, 0, 0);
		Constraints.constrain(panel1, satBtn, 0, 5, 1, 1, 0, GridBagConstraints.WEST,
			0.0, 0.0, 0, 0, 0, 0);
		Constraints.constrain(panel1, sunBtn, 0, 6, 1, 1, 0, GridBagConstraints.WEST,
			0.0, 0.0, 0, 0, 0, 0);
		RadioBListener rd = new RadioBListener();
		monBtn.addActionListener(rd);
		tuesBtn.addActionListener(rd);
		wedBtn.addActionListener(rd);
		thursBtn.addActionListener(rd);
		friBtn.addActionListener(rd);
		satBtn.addActionListener(rd);
		sunBtn.addActionListener(rd);
		// Grouping makes the buttons mutually exclusive, so stop finds at most one selected child.
		ButtonGroup bg = new ButtonGroup();
		bg.add(monBtn);
		bg.add(tuesBtn);
		bg.add(wedBtn);
		bg.add(thursBtn);
		bg.add(friBtn);
		bg.add(satBtn);
		bg.add(sunBtn);
		Constraints.constrain(this, dayOfWeekLbl, 0, 1, 1, 1, 0, GridBagConstraints.WEST,
			0.0, 0.0, 0, 0, 0, 0);
		Constraints.constrain(this, timePanel, 0, 2, 1, 1, 0, GridBagConstraints.WEST,
			0.0, 0.0, 0, 0, 0, 0);

		//put the day buttons at the bottom of the card
		Constraints.constrain(this, panel1, 0, 3, 1, 1, 0, GridBagConstraints.WEST,
			0.0, 0.0, 0, 0, 0, 0);
		// The listener only calls updateStatus, keeping the forward move enabled whenever the card
		// gains or loses focus.
		this.addFocusListener(fl);
		super.setHelpHTML(ResourceManager.getLocalizedTextFile(
			TaskContextHelpListener.PATH +
				"add_sch_task_s4_weekly_day.html",
			theApp.getClass()));
	}

	/**
	 * Reads the label text and mnemonic for the given bundle key through ActionString.
	 */
	private void initButton(JRadioButton btn, String name) {
		actionString = new ActionString(bundle, name);
		btn.setText(actionString.getString());
		btn.setMnemonic(actionString.getMnemonic());
	}

	private void initLabel(JLabel label, String name) {
		actionString = new ActionString(bundle, name);
		label.setText(actionString.getString());
		label.setDisplayedMnemonic(actionString.getMnemonic());
	}

	public boolean isSubStep() {
		return false;
	}

	public void reset() {
	}

	/**
	 * Puts keyboard focus on whichever day is selected; with the ButtonGroup and the Monday
	 * default one branch always matches.
	 */
	public void start() {
		super.start();
		updateStatus();
		if (monBtn.isSelected()) {
			monBtn.requestFocus();
		} else if (tuesBtn.isSelected()) {
			tuesBtn.requestFocus();
		} else if (wedBtn.isSelected()) {
			wedBtn.requestFocus();
		} else if (thursBtn.isSelected()) {
			thursBtn.requestFocus();
		} else if (friBtn.isSelected()) {
			friBtn.requestFocus();
		} else if (satBtn.isSelected()) {
			satBtn.requestFocus();
		} else if (sunBtn.isSelected()) {
			sunBtn.requestFocus();
		}
		// A finished task cannot be saved from this card; the user must still move on to later
		// steps.
		this.setProperty("vwp.canmovebackward", "vwp.true");
		this.setProperty("vwp.finishstate", "vwp.false");
	}

	/**
	 * Always returns true, so leaving the card is never blocked; values are saved only when moving
	 * forward.
	 */
	public boolean stop(boolean forward) {
		// Going back keeps the user's choices on screen but writes nothing to the wizard.
		if (!forward) {
			return true;
		}
		getManager().setPrevious("reviewcard", "weeklycard");
		//getting information about the date and time
		int hour = timeP.getHour();
		int min = timeP.getMinute();
		wiz.setHour(hour);
		wiz.setMinute(min);
		// Buttons are visited by position: index 0 (Monday) through 5 (Saturday) map to cron days
		// 1 to 6, e.g. Friday at index 4 becomes 5.
		int noOfBtns = panel1.getComponentCount(); // total no of components added
		for (int i = 0; i < noOfBtns; i++) {
			// Sunday sits last at index 6 but is day 0 in cron, so it needs its own branch.
			if (i != 6) {
				if (((JRadioButton) panel1.getComponent(i)).isSelected()) {
					wiz.setDayOfTheWk((i + 1));
				}
			} else {
				// checking for sunday
				if (((JRadioButton) panel1.getComponent(i)).isSelected()) {
					wiz.setDayOfTheWk(0);
				}
			}
		}
		// Called after hour, minute and day are set, so the wizard marks the task weekly only once
		// those values are in place.
		wiz.setWeeklyType();
		return true;
	}

	/**
	 * No field on this card can be invalid, so moving forward is always enabled.
	 */
	protected void updateStatus() {
		this.setProperty("vwp.canmoveforward", "vwp.true");
	}

	class EnableNextListener implements FocusListener {
		public void focusGained(FocusEvent fe) {
			updateStatus();
		}

		public void focusLost(FocusEvent fe) {
			updateStatus();
		}
	}

	class RadioBListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			if (
				(e.getSource() == monBtn) || (e.getSource() == tuesBtn) ||
				(e.getSource() == wedBtn) || (e.getSource() == thursBtn) ||
				(e.getSource() == friBtn) || (e.getSource() == satBtn) ||
				(e.getSource() == sunBtn)) {
			}
		}
	}
}
