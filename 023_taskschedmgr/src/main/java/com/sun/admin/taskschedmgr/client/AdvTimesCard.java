/*
 * Builds the advanced-times step of the task-add wizard. It shows an hour list of 24 two-digit
 * rows, a minute list of 60 rows, and a preview list that the preview button fills with every
 * combination TaskSchedulerUtility.getAllTimes returns. Rows are in numeric order, so a selected
 * row index is the hour or minute value itself, and getHours and getMinutes turn the selected
 * indices into UnsignedInt16 vectors. init builds the widgets and must run before start, stop or
 * either getter, because the lists are created there. updateStatus sets the wizard's forward
 * property from both selections and the last preview, and moving forward copies both selections
 * into the wizard.
 */
package com.sun.admin.taskschedmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.taskschedmgr.common.TaskSchedulerUtility;
import com.sun.management.viper.console.gui.wizard.VWizardCard;
import com.sun.management.viper.util.ResourceManager;
import com.sun.wbem.cim.UnsignedInt16;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class AdvTimesCard extends VWizardCard {

    VTaskSchedMgr                 theApp;
    TaskAddWizard                 wiz;

    private ResourceBundle	   bundle;
    ActionString                   actionString;

    protected JButton              previewBtn = new JButton();

    JList                          hrList;
    JLabel                         hrLabel = new JLabel();

    JList                          minList;
    JLabel                         minLabel = new JLabel();

    JList                          previewList;

    /**
     * Holds the last preview result. It starts empty, only the preview button replaces it, and
     * updateStatus reads its size.
     */
    Vector                         previewlistData = new Vector();

    /**
     * Row labels for the two lists, filled in init; position i holds the text for value i.
     */
    String[]                       hours = new String[24];
    String[]                       minutes = new String[60];

    JScrollPane                    hr_scrollPane;
    JScrollPane                    min_scrollPane;

	/**
	 * Only stores references and the resource bundle; every component is built later in init.
	 */
	public AdvTimesCard (VTaskSchedMgr app, TaskAddWizard wiz) {
            super();
            theApp = app;
            this.wiz = wiz;
            bundle = theApp.getResourceBundle();
	}

	/**
	 * Maps the selected hour rows to UnsignedInt16 values equal to their indices, in the ascending
	 * order JList reports them. For example, selecting rows "02" and "14" gives [2, 14], and no
	 * selection gives an empty Vector. Throws NullPointerException if called before init has
	 * created hrList.
	 */
	public Vector getHours(){
	    Vector temp = new Vector();
	    int[] selindxs = hrList.getSelectedIndices();
	    UnsignedInt16[] hrlistData = new UnsignedInt16[selindxs.length];
            for (int i = 0; i < selindxs.length; i++)
                hrlistData[i] = new UnsignedInt16(selindxs[i]);
            temp.setSize(hrlistData.length);
            for (int i = 0; i < hrlistData.length; i++)
                temp.setElementAt(hrlistData[i],i);

                return temp;
	}

	/**
	 * Same conversion as getHours, applied to the minute list: row i is minute i, so selecting
	 * "05" and "30" yields [5, 30].
	 */
	public Vector getMinutes(){
	    Vector temp = new Vector();
	    int[] selindxs = minList.getSelectedIndices();
	    UnsignedInt16[] minlistData = new UnsignedInt16[selindxs.length];
            for (int i = 0; i < selindxs.length; i++)
                minlistData[i] = new UnsignedInt16(selindxs[i]);
            temp.setSize(minlistData.length);
            for (int i = 0; i < minlistData.length; i++)
                temp.setElementAt(minlistData[i],i);
	    return temp;
	}

	/**
	 * Lays the card out as a grid: hours at column 0 and minutes at column 1 on the top row, with
	 * the preview button, label and list below. EnableNext is a single shared listener, so focus
	 * moving to or from any list or the card itself reruns updateStatus.
	 */
	public void init() {
            super.setTitle(ResourceStrings.getString(bundle, "task_add_step4e_title"));

            EnableNextListener	 EnableNext = new EnableNextListener();
            GridBagLayout gridbag = new GridBagLayout();
	    this.setLayout(gridbag);

            //Hours
	    initLabel(hrLabel, "hr_lbl");

	    JPanel hrPanel = new JPanel();
	    hrPanel.setLayout(gridbag);

	    initButton(previewBtn, "rm_btn_lbl");
            previewBtn.addActionListener(new CardBtnListener());

            for (int i = 0; i < 24; i++){
		// Zero-pads values below 10, so 7 becomes "07" while 13 stays "13".
		hours[i] = new StringBuffer(i < 10 ? "0" : "").append(i).toString();
            }

            hrList = new JList();
	    hrList.setVisibleRowCount(5);
            hrList.setFixedCellWidth(75);
            hrList.setListData(hours);
	    hrLabel.setLabelFor(hrList);

	    hrList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	    hr_scrollPane = new JScrollPane(hrList);
	    hr_scrollPane.getViewport().add(hrList, null, -1);
	    // Selection events reach an empty listener. Forward enablement is refreshed only through
	    // the focus listener, so it changes when focus moves rather than on each click.
	    hrList.addListSelectionListener(new CardListListener());
            hrList.addFocusListener(EnableNext);
            

	    Constraints.constrain(hrPanel, hrLabel,
				  0, 0, 1, 1, GridBagConstraints.NONE,
				  GridBagConstraints.WEST, 0.0, 0.0,
				  0, 0, 0, 0);

	    Constraints.constrain(hrPanel, hr_scrollPane,
				  0, 1, 1, 1, GridBagConstraints.NONE,
				  GridBagConstraints.WEST, 0.0, 0.0,
				  0, 0, 0, 0);

	    //Minutes
	    initLabel(minLabel, "min_lbl");

	    JPanel minPanel = new JPanel();
	    minPanel.setLayout(gridbag);

            for (int i = 0; i < 60; i++){
		minutes[i] = new StringBuffer(i < 10 ? "0" : "").append(i).toString();
            }

            minList = new JList();
	    minList.setVisibleRowCount(5);
            minList.setFixedCellWidth(65);
            minList.setListData(minutes);
	    minLabel.setLabelFor(minList);

	    minList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	    min_scrollPane = new JScrollPane(minList);
	    min_scrollPane.getViewport().add(minList, null, -1);
	    minList.addListSelectionListener(new CardListListener());
            minList.addFocusListener(EnableNext);

	    Constraints.constrain(minPanel, minLabel,
				  0, 0, 1, 1, GridBagConstraints.NONE,
				  GridBagConstraints.WEST, 0., 0.,
				  0, 0, 0, 0);

	    Constraints.constrain(minPanel, min_scrollPane,
				  0, 1, 1, 1, GridBagConstraints.NONE,
				  GridBagConstraints.WEST, 0.0, 0.0,
				  0, 0, 0, 0);

            //Preview
	    JPanel previewPanel = new JPanel();
	    previewPanel.setLayout(gridbag);

	    JLabel preview_label = new JLabel(ResourceStrings.getString(bundle,"preview_lbl"));

	    previewList = new JList();
	    previewList.setVisibleRowCount(5);
            previewList.setFixedCellWidth(150);
            // The gray background marks the preview as output; its selection listener likewise
            // does nothing.
            previewList.setBackground(Color.lightGray);
	    JScrollPane preview_scrollPane = new JScrollPane(previewList);
	    preview_scrollPane.getViewport().add(previewList, null, -1);
            previewList.addListSelectionListener(new CardListListener());
            previewList.addFocusListener(EnableNext);

	    Constraints.constrain(previewPanel, previewBtn,
				  0, 0, 1, 1, GridBagConstraints.NONE,
				  GridBagConstraints.WEST, 0.0, 0.0,
				  5, 0, 5, 0);

             Constraints.constrain(previewPanel, preview_label,
				  0, 1, 1, 1, GridBagConstraints.NONE,
				  GridBagConstraints.WEST, 0.0, 0.0,
				  0, 0, 0, 0);

             Constraints.constrain(previewPanel, preview_scrollPane,
				  0, 2, 1, 1, GridBagConstraints.NONE,
				  GridBagConstraints.WEST, 0.0, 0.0,
				  0, 0, 0, 0);


            Constraints.constrain(this, hrPanel,
				  0, 0, 1, 1, GridBagConstraints.NONE,
				  GridBagConstraints.WEST, 0., 0.,
				  0, 0, 5, 0);

            Constraints.constrain(this, minPanel,
				  1, 0, 1, 1, GridBagConstraints.NONE,
				  GridBagConstraints.WEST, 0., 0.,
				  0, 0, 5, 0);

            Constraints.constrain(this, previewPanel,
				  0, 1, 1, 1, GridBagConstraints.NONE,
				  GridBagConstraints.WEST, 0.0, 0.0,
				  10, 0, 0, 0);


            // Pinning minimum sizes to preferred sizes keeps GridBagLayout from shrinking these
            // panels when the card has less room than it prefers.
            hrPanel.setMinimumSize(hrPanel.getPreferredSize());
            minPanel.setMinimumSize(minPanel.getPreferredSize());
            previewPanel.setMinimumSize(previewPanel.getPreferredSize());

            this.addFocusListener(EnableNext);

	    // The help text is a localized HTML file found under TaskContextHelpListener.PATH,
	    // resolved relative to the application class.
	    super.setHelpHTML(ResourceManager.getLocalizedTextFile(
				 TaskContextHelpListener.PATH +
				  "add_sch_task_s4_adv_time_add.html",theApp.getClass()));
	}

	/**
	 * Both helpers overwrite the shared actionString field, so it ends up holding the string built
	 * by the last call.
	 */
	private void initButton(JButton button, String docstr) {
	    actionString = new ActionString(bundle, docstr);
	    button.setText(actionString.getString());
	    button.setMnemonic(actionString.getMnemonic());
	}

	private void initLabel(JLabel label, String docstr) {
	    actionString = new ActionString(bundle, docstr);
	    label.setText(actionString.getString());
	    label.setDisplayedMnemonic(actionString.getMnemonic());
	}

        public boolean isSubStep(){
            return false;
        }

        public void reset(){
        }

	/**
	 * Recomputes forward enablement on entry, so a revisited card reflects the selections it kept.
	 * Back stays allowed and Finish stays disabled on this step.
	 */
	public void start() {
            super.start();
            updateStatus();

            // The scroll panes' minimum sizes are pinned here, after init has built them, to
            // prevent the same shrinking.
            hr_scrollPane.setMinimumSize(hr_scrollPane.getPreferredSize());
            min_scrollPane.setMinimumSize(min_scrollPane.getPreferredSize());

            setProperty("vwp.canmovebackward", "vwp.true");
            setProperty("vwp.finishstate", "vwp.false");
	}

        /**
         * Always returns true, so this card never blocks leaving it. Only the forward == true
         * branch routes Back from "advreviewcard" to this card and copies the selections and the
         * advanced type into the wizard. The other branch stores nothing.
         */
        public boolean stop(boolean forward){

           if(forward == false)
              return true;
           else{
              getManager().setPrevious("advreviewcard", "advtimescard");
              wiz.setHours(getHours());
              wiz.setMinutes(getMinutes());
              wiz.setAdvancedType();
              return true;
           }
        }

	/**
	 * Forward is disabled only when no hour is selected, no minute is selected and the preview is
	 * empty; a single selected minute is enough to enable it. A preview built earlier keeps
	 * forward enabled even after both selections are cleared, because only the preview button
	 * replaces previewlistData.
	 */
	protected void updateStatus() {

            if(hrList.getSelectedIndex() == -1 &&
               minList.getSelectedIndex() == -1 &&
               previewlistData.size() == 0)
               setProperty("vwp.canmoveforward", "vwp.false");
            else
               setProperty("vwp.canmoveforward", "vwp.true");

	}

        class EnableNextListener implements FocusListener{
            public void focusGained(FocusEvent e){
                updateStatus();
            }
            public void focusLost(FocusEvent e){
                updateStatus();
            }
        }

        /**
         * Rebuilds the hour and minute vectors the same way getHours and getMinutes do, then shows
         * every combination from getAllTimes. It stores the result in previewlistData, so
         * updateStatus counts it.
         */
        class CardBtnListener implements ActionListener{
            public void actionPerformed(ActionEvent evt){
                if(evt.getSource() == previewBtn){

		    Vector hrlistData = new Vector();
		    int[] selindxs = hrList.getSelectedIndices();
		    UnsignedInt16[] hrs = new UnsignedInt16[selindxs.length];
		    for (int i = 0; i < selindxs.length; i++)
			hrs[i] = new UnsignedInt16(selindxs[i]);
		    hrlistData.setSize(hrs.length);
		    for (int i = 0; i < hrs.length; i++)
			hrlistData.setElementAt(hrs[i],i);

		    Vector minlistData = new Vector();
		    selindxs = minList.getSelectedIndices();
		    UnsignedInt16[] mins = new UnsignedInt16[selindxs.length];
		    for (int i = 0; i < selindxs.length; i++)
			mins[i] = new UnsignedInt16(selindxs[i]);
		    minlistData.setSize(mins.length);
		    for (int i = 0; i < mins.length; i++)
			minlistData.setElementAt(mins[i],i);

		    previewlistData = TaskSchedulerUtility.getAllTimes(hrlistData, minlistData);
		    previewList.setListData(previewlistData);

		    previewList.repaint();
                }
            }
        }

        class CardListListener implements ListSelectionListener{
            public void valueChanged(ListSelectionEvent e) {
           }
        }
}
