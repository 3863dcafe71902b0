/*
 * Builds the Days page of an advanced scheduling dialog: a pair of radio buttons choosing every
 * day or specific days, a seven-column grid of 31 day-of-month check boxes and a Monday-first grid
 * of seven weekday check boxes. The constructor lays these out, wires help listeners that write to
 * the dialog's info panel, then calls setAdvDaysTaskData to reflect the task's cron day lists
 * before loading help on a background thread. getSelDaysOfMth and getSelDaysOfWk turn box
 * positions back into UnsignedInt16 day values, and setAdvDaysTaskData applies the inverse
 * mapping, so all three depend on the order in which boxes are added to their panels.
 */
package com.sun.admin.taskschedmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.taskschedmgr.common.ScheduledTaskCronData;
import com.sun.admin.taskschedmgr.common.TaskException;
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


public class AdvDaysPanel extends AbstractPropsPanel {

	/**
	 * Reassigned three times in the constructor; only the first instance goes on the radio buttons
	 * as a focus listener, and the field ends up holding the weekday help listener.
	 */
	private JobSchedHelpListener l;
	private VTaskSchedMgr theApp;
	private ResourceBundle bundle;
	private ActionString actionString;
	private AdvSchedDialog advSchedDialog;
	private GenInfoPanel infoPanel;
	private JPanel radioPanel;
	private JPanel daysOfWkPanel;
	private JRadioButton everyDayBtn = new JRadioButton();
	private JRadioButton specificDaysBtn = new JRadioButton();
	protected JCheckBox mon = new JCheckBox();
	protected JCheckBox tue = new JCheckBox();
	protected JCheckBox wed = new JCheckBox();
	protected JCheckBox thu = new JCheckBox();
	protected JCheckBox fri = new JCheckBox();
	protected JCheckBox sat = new JCheckBox();
	protected JCheckBox sun = new JCheckBox();
	/**
	 * Scratch reference shared by the listener and the lookup methods; each loop overwrites it, so
	 * it carries no meaning between calls.
	 */
	private JCheckBox chbox = null;
	private JPanel checkBPanel;
	private JCheckBox[] dayOfMonthChkBox;
	/**
	 * Resource keys for the day-of-month labels in day order; entry i labels day i + 1, so the
	 * array must keep 31 entries.
	 */
	private String[] dayOfMonthString =
		{
			"one",
			"two",
			"three",
			"four",
			"five",
			"six",
			"seven",
			"eight",
			"nine",
			"ten",
			"eleven",
			"twelve",
			"thirteen",
			"fourteen",
			"fifteen",
			"sixteen",
			"seventeen",
			"eighteen",
			"nineteen",
			"twenty",
			"twentyone",
			"twentytwo",
			"twentythree",
			"twentyfour",
			"twentyfive",
			"twentysix",
			"twentyseven",
			"twentyeight",
			"twentynine",
			"thirty",
			"thirtyone" };

	GridBagConstraints gbc = new GridBagConstraints();

	/**
	 * obj and its two day vectors must be non-null, since setAdvDaysTaskData reads their sizes
	 * before the panel is assembled.
	 */
	public AdvDaysPanel(
			VTaskSchedMgr theApp,
			ScheduledTaskCronData obj,
			AdvSchedDialog advSchedDialog) {
		this.theApp = theApp;
		this.advSchedDialog = advSchedDialog;
		bundle = theApp.getResourceBundle();
		setLayout(new GridBagLayout());
		radioPanel = new JPanel();
		radioPanel.setLayout(new GridBagLayout());

		JLabel dateLabel = new JLabel();
		dateLabel.setText(ResourceStrings.getString(bundle, "run_task_days_lbl"));
		Constraints.constrain(
				radioPanel,
				dateLabel,
				0,
				0,
				1,
				1,
				GridBagConstraints.NONE,
				GridBagConstraints.WEST,
				0.0D,
				0.0D,
				5,
				0,
				0,
				0);

		initButton(everyDayBtn, "every_day");
		initButton(specificDaysBtn, "specific_days");

		// Default state only; setAdvDaysTaskData overrides it later, and the check boxes stay
		// enabled until then.
		everyDayBtn.setSelected(true);
		specificDaysBtn.setSelected(false);
		RadioBtnListener radiolistener = new RadioBtnListener();
		everyDayBtn.addActionListener(radiolistener);
		specificDaysBtn.addActionListener(radiolistener);

		infoPanel = advSchedDialog.getInfoPanel();

		// helpCache is already set here although it is declared at the end of the class, because
		// field initializers run before the constructor body.
		l = new JobSchedHelpListener(
				theApp,
				helpCache,
				infoPanel,
				"chg_adv_sch_days_specific");
		everyDayBtn.addFocusListener(l);
		specificDaysBtn.addFocusListener(l);

		// Grouping makes the two buttons mutually exclusive, so only one of them is ever selected
		// when RadioBtnListener runs.
		ButtonGroup b1 = new ButtonGroup();
		b1.add(everyDayBtn);
		b1.add(specificDaysBtn);
		Constraints.constrain(
				radioPanel,
				everyDayBtn,
				0,
				1,
				1,
				1,
				GridBagConstraints.NONE,
				GridBagConstraints.WEST,
				0.0D,
				0.0D,
				0,
				10,
				0,
				0);
		Constraints.constrain(
				radioPanel,
				specificDaysBtn,
				0,
				2,
				1,
				1,
				GridBagConstraints.NONE,
				GridBagConstraints.WEST,
				0.0D,
				0.0D,
				0,
				10,
				0,
				0);

		// The labels go on this panel rather than inside checkBPanel or daysOfWkPanel, which keeps
		// those two panels holding only check boxes as the casts elsewhere require.
		JLabel dayOfMonth =
			new JLabel(ResourceStrings.getString(bundle, "day_of_month"));

		checkBPanel = new JPanel();
		checkBPanel.setLayout(new GridBagLayout());
		dayOfMonthChkBox = new JCheckBox[31];

		// Lay the 31 day check boxes out in rows of seven
		for (int i = 0, index = 0; i < 5 && index < 31; i++) {
			// Day 1 sits at column 0 row 0, day 8 at column 0 row 1, and day 31 (index 30) at
			// column 2 row 4; the index bound stops the last row after three boxes. Boxes are
			// added in index order, so component i of checkBPanel is day i + 1.
			for (int j = 0; j < 7 && index < 31; j++, index++) {
				dayOfMonthChkBox[index] =
					new JCheckBox(
							ResourceStrings.getString(
									bundle,
									dayOfMonthString[index]));
				Constraints.constrain(
						checkBPanel,
						dayOfMonthChkBox[index],
						j,
						i,
						1,
						1,
						GridBagConstraints.NONE,
						GridBagConstraints.WEST,
						0.0D,
						0.0D,
						0,
						0,
						0,
						0);
			}
		}
		l = new JobSchedHelpListener(
				theApp,
				helpCache,
				infoPanel,
				"chg_adv_sch_days_specific");
		theApp.addHelpListener(checkBPanel, l);
		daysOfWkPanel = new JPanel();
		daysOfWkPanel.setLayout(new GridBagLayout());
		JLabel dayOfWk = new JLabel(ResourceStrings.getString(bundle, "day_of_week"));
		initCheckBox(sun, "sunday");
		initCheckBox(mon, "monday");
		initCheckBox(tue, "tuesday");
		initCheckBox(wed, "wednesday");
		initCheckBox(thu, "thursday");
		initCheckBox(fri, "friday");
		initCheckBox(sat, "saturday");

		l = new JobSchedHelpListener(
				theApp,
				helpCache,
				infoPanel,
				"chg_adv_sch_days_week");
		theApp.addHelpListener(daysOfWkPanel, l);

		// Boxes are added Monday through Sunday in a three-column grid, so component 0 is Monday
		// and component 6 is Sunday, while the cron values number Sunday as 0.
		Constraints.constrain(
				daysOfWkPanel,
				mon,
				0,
				0,
				1,
				1,
				GridBagConstraints.NONE,
				GridBagConstraints.WEST,
				0.0D,
				0.0D,
				0,
				0,
				0,
				0);
		Constraints.constrain(
				daysOfWkPanel,
				tue,
				1,
				0,
				1,
				1,
				GridBagConstraints.NONE,
				GridBagConstraints.WEST,
				0.0D,
				0.0D,
				0,
				0,
				0,
				0);
		Constraints.constrain(
				daysOfWkPanel,
				wed,
				2,
				0,
				1,
				1,
				GridBagConstraints.NONE,
				GridBagConstraints.WEST,
				0.0D,
				0.0D,
				0,
				0,
				0,
				0);
		Constraints.constrain(
				daysOfWkPanel,
				thu,
				0,
				1,
				1,
				1,
				GridBagConstraints.NONE,
				GridBagConstraints.WEST,
				0.0D,
				0.0D,
				0,
				0,
				0,
				0);
		Constraints.constrain(
				daysOfWkPanel,
				fri,
				1,
				1,
				1,
				1,
				GridBagConstraints.NONE,
				GridBagConstraints.WEST,
				0.0D,
				0.0D,
				0,
				0,
				0,
				0);
		Constraints.constrain(
				daysOfWkPanel,
				sat,
				2,
				1,
				1,
				1,
				GridBagConstraints.NONE,
				GridBagConstraints.WEST,
				0.0D,
				0.0D,
				0,
				0,
				0,
				0);
		Constraints.constrain(
				daysOfWkPanel,
				sun,
				0,
				2,
				1,
				1,
				GridBagConstraints.NONE,
				GridBagConstraints.WEST,
				0.0D,
				0.0D,
				0,
				0,
				0,
				0);

		// Runs before radioPanel and the check box panels are added to this panel, so its
		// requestFocus calls happen before the buttons are shown.
		setAdvDaysTaskData(obj);

		Constraints.constrain(
				this,
				radioPanel,
				0,
				0,
				1,
				1,
				GridBagConstraints.NONE,
				GridBagConstraints.WEST,
				0.0D,
				0.0D,
				5,
				0,
				0,
				0);
		Constraints.constrain(
				this,
				dayOfMonth,
				0,
				1,
				1,
				1,
				GridBagConstraints.NONE,
				GridBagConstraints.WEST,
				0.0D,
				0.0D,
				0,
				10,
				0,
				0);

		Constraints.constrain(
				this,
				checkBPanel,
				0,
				3,
				1,
				1,
				GridBagConstraints.NONE,
				GridBagConstraints.WEST,
				0.0D,
				0.0D,
				0,
				20,
				0,
				0);
		Constraints.constrain(
				this,
				dayOfWk,
				0,
				4,
				1,
				1,
				GridBagConstraints.NONE,
				GridBagConstraints.WEST,
				0.0D,
				0.0D,
				0,
				10,
				0,
				0);

		Constraints.constrain(
				this,
				daysOfWkPanel,
				0,
				5,
				1,
				1,
				GridBagConstraints.NONE,
				GridBagConstraints.WEST,
				0.0D,
				0.0D,
				0,
				20,
				0,
				0);

		// Assigned before getFocusListener is read below; the cast there relies on that value
		// being this JobSchedHelpListener.
		this.focusListener =
			new JobSchedHelpListener(
					theApp,
					helpCache,
					infoPanel,
					"chg_adv_sch_days_gen");

		// Load the help in the background.
		final JobSchedHelpListener focusListener1 =
			(JobSchedHelpListener) getFocusListener();
		// Help loads off the calling thread so construction does not wait for it; any exception is
		// discarded.
		new Thread() {
			public void run() {
				try {
					ContextHelpListener.loadHelp(focusListener1);
				} catch (Exception e) {
				}
			}
		}
		.start();
	}

	/**
	 * Label text and mnemonic both come from the same resource key through ActionString, and the
	 * last one built stays in the actionString field.
	 */
	private void initButton(JRadioButton button, String name) {
		actionString = new ActionString(bundle, name);
		button.setText(actionString.getString());
		button.setMnemonic(actionString.getMnemonic());
	}
	private void initCheckBox(JCheckBox cbox, String name) {
		actionString = new ActionString(bundle, name);
		cbox.setText(actionString.getString());
		cbox.setMnemonic(actionString.getMnemonic());
	}

	/**
	 * Enables or disables every box in both grids to match the chosen button; selections are left
	 * untouched, so boxes checked before choosing every day keep their state when specific days is
	 * chosen again.
	 */
	class RadioBtnListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			if(e.getSource() == everyDayBtn) {
				int count = checkBPanel.getComponentCount();
				for(int i = 0; i < count; i++) {
					chbox = (JCheckBox) checkBPanel.getComponent(i);
					chbox.setEnabled(false);
				}
				count = daysOfWkPanel.getComponentCount();
				for(int i = 0; i < count; i++) {
					chbox = (JCheckBox) daysOfWkPanel.getComponent(i);
					chbox.setEnabled(false);
				}
			}else if(e.getSource() == specificDaysBtn) {
				int count = checkBPanel.getComponentCount();
				for(int i = 0; i < count; i++) {
					chbox = (JCheckBox) checkBPanel.getComponent(i);
					chbox.setEnabled(true);
				}
				count = daysOfWkPanel.getComponentCount();
				for(int i = 0; i < count; i++) {
					chbox = (JCheckBox) daysOfWkPanel.getComponent(i);
					chbox.setEnabled(true);
				}
			}
		}
	}

	/**
	 * Empty; the chosen days are read through getSelDaysOfMth and getSelDaysOfWk.
	 */
	public void dialogDataExchange(Object data) throws TaskException {
	}
	public void dialogDataInitialize(Object data) {
	}
	/**
	 * Returns a single space rather than a help key.
	 */
	public String getHelpName() {
		return " ";
	}
	/**
	 * Exactly 31 month days together with 7 week days counts as every day; any other combination,
	 * including empty lists, selects specific days. In the every-day branch boxes are disabled but
	 * not checked, and in the other branch boxes are only checked, never cleared. Month values
	 * must lie in 1 to 31, since value v checks component v - 1.
	 */
	public void setAdvDaysTaskData(ScheduledTaskCronData data) {

		Vector mthVect = data.getDaysOfTheMonth();
		int mthSize = mthVect.size();
		Vector wkVect = data.getDaysOfTheWeek();
		int wkSize = wkVect.size();
		if(mthSize == 31 && wkSize == 7) {
			everyDayBtn.setSelected(true);
			everyDayBtn.requestFocus();
			specificDaysBtn.setSelected(false);
			int count = checkBPanel.getComponentCount();
			for(int i = 0; i < count; i++) {
				chbox = (JCheckBox) checkBPanel.getComponent(i);
				chbox.setEnabled(false);
			}
			count = daysOfWkPanel.getComponentCount();
			for(int i = 0; i < count; i++) {
				chbox = (JCheckBox) daysOfWkPanel.getComponent(i);
				chbox.setEnabled(false);
			}

		}else {
			everyDayBtn.setSelected(false);
			specificDaysBtn.setSelected(true);
			specificDaysBtn.requestFocus();

			for(int i = 0; i < mthSize; i++) {
				chbox =
					(JCheckBox) checkBPanel.getComponent(
						((UnsignedInt16) mthVect
								.elementAt(i))
							.intValue()
							- 1);
				chbox.setSelected(true);
			}

			// Week days are laid out Monday first; Sunday (0) is the last box
			for(int i = 0; i < wkSize; i++) {
				// Monday (1) maps to (1 + 6) % 7 = 0, the first box, and Sunday (0) maps to 6 % 7
				// = 6, the last; values must lie in 0 to 6.
				chbox =
					(JCheckBox) daysOfWkPanel.getComponent(
						(((UnsignedInt16) wkVect
								.elementAt(i))
							.intValue()
							+ 6)
							% 7);
				chbox.setSelected(true);
			}
		}
	}

	/**
	 * Component i yields day i + 1, so results come in ascending order and are empty when nothing
	 * is checked; enabled state is ignored, so checked boxes count even while every day is chosen.
	 */
	public Vector getSelDaysOfMth() {

		Vector tempVect = new Vector(31);
		int count = checkBPanel.getComponentCount();
		for(int i = 0; i < count; i++) {
			chbox = (JCheckBox) checkBPanel.getComponent(i);
			if(chbox.isSelected()) {
				UnsignedInt16 num = new UnsignedInt16(i + 1);
				tempVect.addElement(num);
			}
		}
		return tempVect;
	}

	/**
	 * Component 0 (Monday) gives (0 + 1) % 7 = 1 and component 6 (Sunday) gives 7 % 7 = 0, so
	 * results run Monday to Sunday rather than in numeric order.
	 */
	public Vector getSelDaysOfWk() {

		Vector tempVect = new Vector(7);
		int count = daysOfWkPanel.getComponentCount();
		for(int i = 0; i < count; i++) {
			chbox = (JCheckBox) daysOfWkPanel.getComponent(i);
			if(chbox.isSelected()) {
				UnsignedInt16 num = new UnsignedInt16((i + 1) % 7);
				tempVect.addElement(num);
			}
		}
		return tempVect;
	}
	/**
	 * Initial capacity for helpCache, which every help listener built in this panel shares.
	 */
	public static final int HELP_CACHE_SIZE = 3;
	private Vector helpCache = new Vector(HELP_CACHE_SIZE);
}
