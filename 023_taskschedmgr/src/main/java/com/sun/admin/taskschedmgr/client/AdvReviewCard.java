/*
 * Final review step of the add-task wizard. It shows the task's name, owner and command in
 * read-only fields, and its months, days of month, days of week and times in a two-column table.
 * init builds the layout once and creates the table model. start copies the wizard's current
 * values into the fields and model, then enables forward, backward and finish. stop calls the
 * wizard's finish action when moving forward and clears the finish state when moving back.
 */
package com.sun.admin.taskschedmgr.client;

import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.taskschedmgr.common.TaskSchedulerUtility;
import com.sun.management.viper.console.gui.wizard.VWizardCard;
import com.sun.management.viper.util.ResourceManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

public class AdvReviewCard extends VWizardCard  {

    VTaskSchedMgr theApp;
    private ResourceBundle bundle;

    TaskAddWizard wiz;
    /**
     * Shared empty vector that fills every schedule cell of the table model until start replaces
     * it. Because it sits in row 0, it also makes the schedule column report Vector as its class.
     */
    Vector nullVec;
    public static Frame tmpFrame;

    JTextField nameField ;
    JTextField ownerField ;
    JTextField commandField ;
    CardDataModel cardDataModel ;
    JTable  cardtable;


    /**
     * The bundle and nullVec must be set here, before init runs, because the CardDataModel
     * constructor reads both through this card.
     */
    public AdvReviewCard(VTaskSchedMgr theApp, TaskAddWizard wiz) {
        this.theApp = theApp;
        this.wiz    = wiz;
        bundle      = theApp.getResourceBundle();
        nullVec     = new Vector();
    }

    // implementation of callback methods from VBaseCard
    public void init() {
        super.setTitle(ResourceStrings.getString(bundle,
            "task_add_step5_title"));

        // Listen to events on this card
        FocusListener fl = new EnableNextListener();

        // The card and the inner panel share this one layout object. GridBagLayout keeps
        // constraints per component, so the two containers do not mix up their children.
        GridBagLayout gbl = new GridBagLayout();
        this.setLayout(gbl);

        JPanel pnlSch = new JPanel();
        pnlSch.setLayout(gbl);


        //********    Name ************************
        JLabel lblName = new JLabel(ResourceStrings.getString(bundle,
            "task_review_add_name_lbl"));
        // The minimum size is pinned to the preferred size. GridBagLayout falls back to minimum
        // sizes when space is short, so this stops the 25-column field from collapsing.
        nameField = new JTextField(25);
        nameField.setMinimumSize(nameField.getPreferredSize());
        nameField.setEditable(false);

        //********   owner    *******************
        JLabel lblOwner = new JLabel(ResourceStrings.getString(bundle,
            "task_review_add_owner_lbl"));
        ownerField = new JTextField(25);
        ownerField.setMinimumSize(ownerField.getPreferredSize());
        ownerField.setEditable(false);

        //**************  command    ************
        JLabel lblCmd    = new JLabel(ResourceStrings.getString(bundle,
            "task_add_adv_review_cmd_lbl"));
        commandField     = new JTextField(25);
        // The minimum size is taken from ownerField. Both fields are 25 columns wide, so the
        // values match.
        commandField.setMinimumSize(ownerField.getPreferredSize());
        commandField.setEditable(false);


        // add Name
        Constraints.constrain(pnlSch, lblName, 0,0, 1, 1,
            GridBagConstraints.NONE, GridBagConstraints.WEST,
            0.0D, 0.0D, 0, 24, 0, 0);

        // add owner
        Constraints.constrain(pnlSch, lblOwner, 0,1, 1, 1,
            GridBagConstraints.NONE, GridBagConstraints.WEST,
            0.0D, 0.0D, 0, 24, 0, 0);

        //add command
        Constraints.constrain(pnlSch, lblCmd, 0,2, 1, 1,
            GridBagConstraints.NONE, GridBagConstraints.WEST,
            0.0D, 0.0D, 0, 24, 0, 0);


        // add Name field
        Constraints.constrain(pnlSch,nameField, 1, 0, 1, 1,
            GridBagConstraints.NONE, GridBagConstraints.WEST,
            0.0D, 0.0D, 5, 24, 0, 0);

        // add owner field
        Constraints.constrain(pnlSch, ownerField, 1,1, 1, 1,
            GridBagConstraints.NONE, GridBagConstraints.WEST,
            0.0D, 0.0D, 5, 24, 0, 0);

        // add command field
        Constraints.constrain(pnlSch, commandField, 1,2, 1, 1,
            GridBagConstraints.NONE, GridBagConstraints.WEST,
            0.0D, 0.0D, 5, 24, 0, 0);

        //********   Sch time table    *******************
        JLabel lblSchedule = new JLabel(ResourceStrings.getString(bundle,
            "task_add_schedule_lbl"));

         // Built after the constructor has set bundle and nullVec, which the model reads.
         cardDataModel = new CardDataModel(this);

        cardtable = new JTable(cardDataModel);
        // A 300 by 70 pixel viewport is enough for the four fixed rows of the schedule table.
        cardtable.setPreferredScrollableViewportSize(new Dimension(300, 70));
	// The table only displays data, so row selection is turned off.
	cardtable.setRowSelectionAllowed(false);

        JScrollPane scrollPane = new JScrollPane(cardtable);

        cardtable.setBackground(Color.lightGray);

        // Table label
        Constraints.constrain(pnlSch, lblSchedule, 0,3, 1, 1,
            GridBagConstraints.NONE, GridBagConstraints.WEST,
            0.0D, 0.0D, 20,
            24, 0, 0);

        //Table
        Constraints.constrain(pnlSch, scrollPane, 1, 3, 1, 1,
            GridBagConstraints.NONE, GridBagConstraints.WEST,
            0.0D, 0.0D, 20,
            24, 0, 0);

        // add panel to this card
        Constraints.constrain(this, pnlSch, 0,0, 1, 1,
            GridBagConstraints.NONE, GridBagConstraints.WEST,
            0.0D, 0.0D, 0, 0, 40, 0);

        // The listener re-asserts that forward movement is enabled each time this card gains or
        // loses focus.
        this.addFocusListener(fl);

        // The help page is loaded as a localized text file relative to the application's class.
        super.setHelpHTML(ResourceManager.getLocalizedTextFile(
        TaskContextHelpListener.PATH + "add_sch_task_s5.html",  theApp.getClass()));

        this.validate();
        this.repaint();
    }

    /**
     * Table model with four fixed rows in a fixed order: 0 months, 1 days of month, 2 days of
     * week, 3 times. Column 0 holds the localized label and column 1 the vector of values. Each
     * setter overwrites one column-1 cell and fires a single-cell update so the table redraws only
     * that cell.
     */
    static class CardDataModel extends AbstractTableModel implements TableModelListener {
    	final String[] columnNames;
    	final Object[][] data;

        AdvReviewCard reviewCard;

        String monthStr;
        String daysMStr;
        String daysWStr;
        String timesStr;
        String titleStr;
        String schedStr;

        /**
         * All row labels and column titles come from the card's bundle, so the card's constructor
         * must have run first.
         */
        CardDataModel(AdvReviewCard card){
            reviewCard = card;
               monthStr = ResourceStrings.getString(reviewCard.bundle,
                    "months");
                daysMStr = ResourceStrings.getString(reviewCard.bundle,
                    "daysOfMth");
                daysWStr = ResourceStrings.getString(reviewCard.bundle,
                    "daysOfWk");
                timesStr = ResourceStrings.getString(reviewCard.bundle,
                    "adv_times_lbl");
                titleStr  =  ResourceStrings.getString(reviewCard.bundle,
                    "table_title");
                schedStr  =  ResourceStrings.getString(reviewCard.bundle,
                    "table_sched");



    	   columnNames = new String[] {
                titleStr, schedStr
            };
            // Every schedule cell starts as the same shared empty vector.
            data = new Object[][] {
                { monthStr, reviewCard.nullVec},
                { daysMStr, reviewCard.nullVec },
                { daysWStr, reviewCard.nullVec },
                {timesStr, reviewCard.nullVec}
            };
    	}

    	/**
    	 * The class is read from row 0. Column 0 reports String; column 1 reports the class of
    	 * whatever setMonthsVec last stored there. A null stored in that cell would make getClass
    	 * throw a NullPointerException.
    	 */
    	public Class getColumnClass(int columnIndex) {
    		return getValueAt(0, columnIndex).getClass();
    	}

    	public int getColumnCount() {
    		return columnNames.length;
    	}

    	public String getColumnName(int columnIndex) {
    		return columnNames[columnIndex];
    	}

    	public int getRowCount() {
    		return data.length;
    	}

    	public Object getValueAt(int row, int column) {
    		return data[row][column];
    	}

        public void tableChanged(TableModelEvent e) {
        }

        /**
         * Writes row 1, the days-of-month row.
         */
        public void setDaysMVec(Vector vec){
            data[1][1] = vec;
            fireTableCellUpdated(1, 1);
        }

        public void setDaysWVec(Vector vec){
            data[2][1] = vec;
            fireTableCellUpdated(2, 1);
        }

        public void setMonthsVec(Vector vec){
            data[0][1] = vec;
            fireTableCellUpdated(0, 1);
        }

        public void setTimesVec(Vector vec){
            data[3][1] = vec;
            fireTableCellUpdated(3, 1);
        }

    } // CardDataModel


    public boolean isSubStep() {
        return false;
    }

    public void reset() {
    }

    /**
     * Called as the card is shown. It refills every field and table cell from the wizard, so
     * values edited on earlier steps appear here each time.
     */
    public void start() {
        super.start();
        updateStatus();
        nameField.setText(wiz.getName());
        ownerField.setText(wiz.getOwner());
        commandField.setText(wiz.getCommand());

        cardDataModel.setMonthsVec(wiz.getMonths());
        cardDataModel.setDaysMVec(wiz.getDaysOfTheMth());
        cardDataModel.setDaysWVec(wiz.getDaysOfTheWk());

        // The two new vectors are replaced by the wizard's hour and minute vectors. getAllTimes
        // merges those into the single vector shown in the times row.
        Vector hrsVec = new Vector();
        Vector minsVec = new Vector();
        hrsVec = wiz.getHours();
        minsVec = wiz.getMinutes();
        Vector finalVec = TaskSchedulerUtility.getAllTimes(hrsVec, minsVec);
        cardDataModel.setTimesVec(finalVec);

        // As the review step, this card allows moving in both directions and finishing.
        super.setProperty("vwp.canmoveforward", "vwp.true");
        super.setProperty("vwp.canmovebackward", "vwp.true");
        super.setProperty("vwp.finishstate", "vwp.true");

        cardtable.revalidate();
        cardtable.repaint();
    }

    /**
     * Going back turns the finish state off. Going forward runs the wizard's finish action. The
     * method always returns true, so the move is never blocked here.
     */
    public boolean stop(boolean forward) {
        if (!forward) {
            super.setProperty("vwp.finishstate", "vwp.false");
        } else {
            wiz.doFinish();
        }
        return true;
    }

    /**
     * Both focus events lead to the same updateStatus call.
     */
    class EnableNextListener implements FocusListener {
        public EnableNextListener() {
        }
        public void focusGained(FocusEvent fe) {
            updateStatus();
        }
        public void focusLost(FocusEvent fe) {
            updateStatus();
        }
    }

    /**
     * Only re-enables forward movement. No check is made, because every value on this card is
     * read-only.
     */
    protected void updateStatus() {
        super.setProperty("vwp.canmoveforward", "vwp.true");
    }
}
