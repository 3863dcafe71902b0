/*
 * A Swing panel shows a task's cron schedule (months, days of the month, days of the week and
 * times) as a read-only two-column table and offers a Change button that opens an AdvSchedDialog
 * to edit it. The constructor loads the vectors from the ScheduledTaskCronData into fields, merges
 * hours and minutes into one times list, and only then builds the table model, which reads those
 * fields. The getAdv methods pull edited values from the dialog into the fields, but the table
 * only changes when setTableData pushes new vectors into its rows.
 */
package com.sun.admin.taskschedmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.taskschedmgr.common.ScheduledTaskCronData;
import com.sun.admin.taskschedmgr.common.TaskSchedulerUtility;
import com.sun.management.viper.console.gui.VFrame;
import com.sun.management.viper.console.gui.VOptionPane;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class AdvancedPanel extends JPanel {


	VTaskSchedMgr theApp;
   	ResourceBundle bundle;
   	ActionString actionString;
	TaskDetails taskDetails;
	AdvSchedDialog advSchedDialog;
	/**
	 * The inner listener uses this reference to hand the panel to the dialog, since "this" inside
	 * the listener means the listener itself.
	 */
	AdvancedPanel advancedPanel;
	JButton changeBtn = new JButton();
	ScheduledTaskCronData stcdata;
	SchedDataModel schedDataModel;

	Vector daysWVec;
	Vector hrsVec;
	Vector timesVec;
	Vector daysMVec; // days of the month
	Vector minsVec;
	Vector monthsVec;


   	public AdvancedPanel(VTaskSchedMgr theApp, ScheduledTaskCronData stcdata, TaskDetails taskDetails) {
		this.theApp		= theApp;
		this.taskDetails	= taskDetails;
		this.stcdata		= stcdata;
		advancedPanel	= this;
		bundle		= theApp.getResourceBundle();

		monthsVec = new Vector();
		// The field then holds the vector that stcdata returns, not the empty one made on the line
		// before.
		monthsVec = stcdata.getMonths();

		daysWVec = new Vector();
		daysWVec = stcdata.getDaysOfTheWeek();

		daysMVec = new Vector();
		daysMVec = stcdata.getDaysOfTheMonth();

		hrsVec = new Vector();
		hrsVec = stcdata.getHours();

		minsVec = new Vector();
		minsVec = stcdata.getMinutes();

		// The table shows this merged times list, while hrsVec and minsVec stay separate so
		// getAdvHrs and getAdvMins can return them.
		timesVec = TaskSchedulerUtility.getAllTimes(hrsVec, minsVec);


      		GridBagConstraints gbc = new GridBagConstraints();
      		this.setLayout(new GridBagLayout());

		JPanel advPanel = new JPanel();
		advPanel.setLayout(new GridBagLayout());

      		JLabel schedLblLabel = new JLabel();
      		schedLblLabel.setText(ResourceStrings.getString(bundle, "schedule_lbl"));
      		Constraints.constrain(advPanel, schedLblLabel, 0, 0, 1, 1,
            		GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 6, 6, 6, 6);

		// The model must be built after the vector fields are set, because its constructor copies
		// their current references into its data array.
		schedDataModel = new SchedDataModel(this);
		JTable table = new JTable(schedDataModel);
		table.setPreferredScrollableViewportSize(new Dimension(300, 85));
		table.setRowSelectionAllowed(false);
		table.setBackground(Color.lightGray);

		JComponent scrollTableComp = new JScrollPane(table);
		// Pinning the minimum to the preferred size keeps GridBagLayout from shrinking the scroll
		// pane to nothing when the window is too small for the preferred size.
		scrollTableComp.setMinimumSize(scrollTableComp.getPreferredSize());
      		Constraints.constrain(advPanel, scrollTableComp, 0, 1, 1, 1,
            		GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 6, 6, 6, 6);

		initButton(changeBtn, "change_lbl");
      		Constraints.constrain(advPanel, changeBtn, 0, 2, 1, 1,
            		GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 6, 6, 6, 6);
      		changeBtn.addActionListener(new ChangeBtnListener());

      		Constraints.constrain(this, advPanel, 0, 0, 1, 1,
            		GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 6, 6, 6, 6);

      		advPanel.setMinimumSize(advPanel.getPreferredSize());
      		setMinimumSize(getPreferredSize());
	}


/************************************************************************
 *			Public Methods
 ***********************************************************************/

	public Vector getAdvDaysOfMonth(AdvSchedDialog advSchedDialog ) {

		  // With a null dialog this returns the stored vector. Otherwise it reads the dialog's
		  // value and stores it, so a later null call returns the edited value. The table is not
		  // touched here. The four getters that follow work the same way.
		  if (advSchedDialog == null)
			return daysMVec;
		  else
		  	daysMVec = advSchedDialog.getDaysOfM();
		  	return daysMVec;
	}


	public Vector getAdvDaysOfWeek(AdvSchedDialog advSchedDialog) {

		  if (advSchedDialog == null)
			return daysWVec;
		  else
		  	daysWVec = advSchedDialog.getDaysOfW();
		  	return daysWVec;
	}


	public Vector getAdvHrs(AdvSchedDialog advSchedDialog) {

		  if (advSchedDialog == null)
			return hrsVec;
		  else
		  	hrsVec = advSchedDialog.getHrs();
		  	return hrsVec;
	}


	public Vector getAdvMins(AdvSchedDialog advSchedDialog) {

		  if (advSchedDialog == null)
			return minsVec;
		  else
		  	minsVec = advSchedDialog.getMins();
		  	return minsVec;
	}


	public Vector getAdvMonths(AdvSchedDialog advSchedDialog) {

		  if (advSchedDialog == null)
			return monthsVec;
		  else
		  	monthsVec = advSchedDialog.getmonths();
		  	return monthsVec;
	}


	/**
	 * Stays null until the Change button is first clicked.
	 */
	public AdvSchedDialog getAdvSchedDlg() {
		return advSchedDialog;
	}


	private void initButton(JButton button, String inputString) {
      		// The bundle key supplies both the button text and its mnemonic; the actionString
      		// field is overwritten on each call.
      		actionString = new ActionString(bundle, inputString);
      		button.setText(actionString.getString());
      		button.setMnemonic(actionString.getMnemonic());
	}


	/**
	 * Each call replaces all four schedule cells, one row at a time. The times argument must
	 * already be merged hours and minutes, as in the constructor.
	 */
	public void setTableData(Vector months, Vector daysM, Vector daysW, Vector times) {
		schedDataModel.setMonthsVec(months);
		schedDataModel.setDaysMVec(daysM);
		schedDataModel.setDaysWVec(daysW);
		schedDataModel.setTimesVec(times);
	}


/************************************************************************
 *			schedule table data
 ***********************************************************************/

   	static class SchedDataModel extends AbstractTableModel {

		String monthStr;
		String daysMStr;
		String daysWStr;
		String timesStr;

		String titleStr;
		String schedStr;
		private final AdvancedPanel outer;

   		/**
   		 * Rows are fixed as 0 months, 1 days of month, 2 days of week, 3 times; column 1 holds the
   		 * vector and the setters below write by these indexes.
   		 */
   		final Object[][] data;

   		final String[] columnNames;

   		SchedDataModel(AdvancedPanel advancedPanel) {

			outer = advancedPanel;

			monthStr = ResourceStrings.getString(
				outer.bundle, "months");
			daysMStr = ResourceStrings.getString(
				outer.bundle, "daysOfMth");
			daysWStr = ResourceStrings.getString(
				outer.bundle, "daysOfWk");
			timesStr = ResourceStrings.getString(
				outer.bundle, "adv_times_lbl");

			titleStr = ResourceStrings.getString(
				outer.bundle, "table_title");
			schedStr = ResourceStrings.getString(
				outer.bundle, "table_sched");

   			columnNames = new String[] { titleStr, schedStr };

   			data = new Object[][] {

      				{ monthStr,   outer.monthsVec },
      				{ daysMStr,   outer.daysMVec },
				{ daysWStr,   outer.daysWVec },
				{ timesStr,   outer.timesVec}
			};
   		}

   		/**
   		 * The class comes from row 0, so column 0 reports String and column 1 reports the runtime
   		 * class of the months vector.
   		 */
   		public Class getColumnClass(int c) {
      			return getValueAt(0, c).getClass();
   		}


   		public int getColumnCount() {
      			return columnNames.length;
   		}


   		public String getColumnName(int i) {
      			return columnNames[i];
   		}


   		public int getRowCount() {
      			return data.length;
   		}


      		/**
      		 * AbstractTableModel's default isCellEditable returns false, so these cells change
      		 * only through the setters.
      		 */
      		public Object getValueAt(int row, int column) {
			return data[row][column];
      		}

		public void setDaysMVec(Vector daysM) {
			data[1][1] = daysM;
			fireTableCellUpdated(1,1);	// tells JTable to update it
		}

		public void setDaysWVec(Vector daysW) {
			data[2][1] = daysW;
			fireTableCellUpdated(2,1);	// tells JTable to update it
		}


		public void setMonthsVec(Vector months) {
			data[0][1] = months;
			fireTableCellUpdated(0,1);	// tells JTable to update it
		}


		public void setTimesVec(Vector timesVec) {
			data[3][1] = timesVec;
			fireTableCellUpdated(3,1);	// tells JTable to update it
		}
   	}


/************************************************************************
 *			ActionListener Class
 ***********************************************************************/

   	class ChangeBtnListener implements ActionListener {

	 	public void actionPerformed(ActionEvent event) {

			// Only the Change button is handled; events from any other source are ignored.
			if (event.getSource() == changeBtn) {

				// A fresh frame is made on each click to host the dialog and is centered over the
				// console frame taken from the application properties.
				VFrame dummyFrame = new VFrame();

				// The dialog is created once and reused, so edits made in it persist between
				// clicks.
				if (advSchedDialog == null )
	  				advSchedDialog = new AdvSchedDialog(theApp, advancedPanel, stcdata);

	  			advSchedDialog.setContainer(dummyFrame);
	  			dummyFrame.showCenter((Component)theApp.getProperties().getPropertyObject("vconsole.frame"));

      				// Attaches a focus listener carrying the help key for this dialog's context
      				// help.
      				advSchedDialog.setDefaultFocusListener(
      					new TaskContextHelpListener(theApp, advSchedDialog, "chg_adv_sch_gen"),true);

	  			// The dialog is moved to a fixed screen position after its container has been
	  			// centered.
	  			advSchedDialog.setLocation(570, 264);
	  			advSchedDialog.setVisible(true);
			}
		}
	}

} // END of public class AdvancedPanel extends JPanel
