/*
 * Builds the hour, minute and preview lists used to edit an existing task's advanced times, with
 * hours and minutes side by side and the preview below. The constructor builds every widget and
 * then calls setAdvTimesData with the given cron data. That call preselects the stored hours and
 * minutes by treating each value as a row index, and fills the preview from getAllTimes.
 * getTimeHrs and getTimeMins read the current selections back as UnsignedInt16 vectors. The
 * selection listeners do nothing, so the preview only changes through setAdvTimesData or the
 * preview button, which recomputes from the live selections.
 */
package com.sun.admin.taskschedmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.taskschedmgr.common.ScheduledTaskCronData;
import com.sun.admin.taskschedmgr.common.TaskSchedulerUtility;
import com.sun.wbem.cim.UnsignedInt16;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

public class AdvTimesPanel extends JPanel {

    VTaskSchedMgr                  theApp;
    ResourceBundle	           bundle;
    ActionString                   actionString;
    AdvSchedDialog                 advSchedDialog;
    protected JButton              previewBtn = new JButton();

    JList                          hrList;
    JList                          minList;
    JList                          previewList;

    /**
     * Set only by setAdvTimesData to the cron data's vectors; previewlistData is also replaced by
     * the preview button.
     */
    Vector                         hrlistData;
    Vector                         minlistData;
    Vector                         previewlistData;

    String[]                       hours = new String[24];
    String[]                       minutes = new String[60];

    JLabel                         hrLabel = new JLabel();
    JLabel                         minLabel = new JLabel();

    JPanel                         topPanel;
    JPanel                         bottomPanel;
    GridBagConstraints             gbc = new GridBagConstraints();

	/**
	 * ctd must be non-null, and its hour and minute vectors must hold UnsignedInt16 elements,
	 * because setAdvTimesData casts each one.
	 */
	public AdvTimesPanel (VTaskSchedMgr app,	ScheduledTaskCronData ctd, AdvSchedDialog sd) {

	    super();
	    theApp = app;
	    advSchedDialog = sd;
	    bundle = theApp.getResourceBundle();
	    GridBagLayout gridbag = new GridBagLayout();
	    setLayout(gridbag);

	    JPanel topPadPanel = new JPanel();
	    topPadPanel.setLayout(gridbag);

	    //Hours
	    initLabel(hrLabel, "hr_lbl");

	    JPanel hrPanel = new JPanel();
	    hrPanel.setLayout(gridbag);

	    initButton(previewBtn, "rm_btn_lbl");
            previewBtn.addActionListener(new BtnListener());

            for (int i = 0; i < 24; i++){
		// Zero-pads values below 10, so 9 gives "09". Row i therefore shows value i, which the
		// index-based getters and setAdvTimesData rely on.
		hours[i] = new StringBuffer(i < 10 ? "0" : "").append(i).toString();
            }

            hrList = new JList();
	    hrList.setVisibleRowCount(5);
            hrList.setFixedCellWidth(65);
            hrList.setListData(hours);
	    hrLabel.setLabelFor(hrList);

	    hrList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	    JScrollPane hr_scrollPane = new JScrollPane(hrList);
	    hr_scrollPane.getViewport().add(hrList, null, -1);
	    // The listener does nothing, so selecting rows never updates the preview by itself.
	    hrList.addListSelectionListener(new ListListener());

	    Constraints.constrain(hrPanel, hrLabel,
				  0, 0, 1, 1, GridBagConstraints.NONE,
				  GridBagConstraints.WEST, 0.0, 0.0,
				  5, 0, 0, 0);

	    Constraints.constrain(hrPanel, hr_scrollPane,
				  0, 1, 1, 1, GridBagConstraints.NONE,
				  GridBagConstraints.WEST, 0.0, 0.0,
				  0, 0, 0, 0);

	    JPanel hrPadPanel = new JPanel();
	    hrPadPanel.setLayout(gridbag);

            //Minutes

	    JPanel minPadPanel = new JPanel();
	    minPadPanel.setLayout(gridbag);

	    initLabel(minLabel, 	      "min_lbl");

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
	    JScrollPane min_scrollPane = new JScrollPane(minList);
	    min_scrollPane.getViewport().add(minList, null, -1);
	    minList.addListSelectionListener(new ListListener());

	    Constraints.constrain(minPanel, minLabel,
				  0, 0, 1, 1, GridBagConstraints.NONE,
				  GridBagConstraints.WEST, 0., 0.,
				  5, 0, 0, 0);

	    Constraints.constrain(minPanel, min_scrollPane,
				  0, 1, 1, 1, GridBagConstraints.NONE,
				  GridBagConstraints.WEST, 0.0, 0.0,
				  0, 0, 0, 0);

	    JPanel minPadPanel2 = new JPanel();
	    minPadPanel2.setLayout(gridbag);

            //Preview Panel
	    JPanel previewPanel = new JPanel();
	    previewPanel.setLayout(gridbag);

	    JLabel preview_label = new JLabel(ResourceStrings.getString(bundle,"preview_lbl"));
	    previewList = new JList();
	    previewList.setVisibleRowCount(4);
            previewList.setFixedCellWidth(150);
            previewList.setBackground(Color.lightGray);
	    JScrollPane preview_scrollPane = new JScrollPane(previewList);
	    preview_scrollPane.getViewport().add(previewList, null, -1);
            previewList.addListSelectionListener(new ListListener());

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

            // Must run only after all three lists exist, because it selects rows in the hour and
            // minute lists and fills previewList; moving it earlier would hit null lists.
            setAdvTimesData(ctd);

            //Adv times panel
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
				  5, 0, 5, 0);


            // Minimum sizes are pinned to preferred sizes, and then the whole panel's once every
            // child is added. This keeps GridBagLayout from collapsing the lists in a small
            // dialog.
            hrPanel.setMinimumSize(hrPanel.getPreferredSize());
            minPanel.setMinimumSize(minPanel.getPreferredSize());
            previewPanel.setMinimumSize(previewPanel.getPreferredSize());

	    this.setMinimumSize(this.getPreferredSize());
	}

	/**
	 * Returns the selected hour rows as UnsignedInt16 values equal to their indices, in ascending
	 * order. Selecting "00" and "12" gives [0, 12], and nothing selected gives an empty Vector.
	 */
	public Vector getTimeHrs(){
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
	 * Minute counterpart of getTimeHrs; row i is minute i, so rows "15" and "45" give [15, 45].
	 */
	public Vector getTimeMins(){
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

	/**
	 * Works in reverse of the getters: each stored value becomes a row index, so hours [6, 18]
	 * select rows "06" and "18". Values must be valid row positions for this to match. The preview
	 * is computed from the stored vectors, not from whatever the lists end up selecting.
	 */
	public void setAdvTimesData(ScheduledTaskCronData ctd){
            hrlistData = ctd.getHours();
            int[] selindxs = new int[hrlistData.size()];
            for(int i=0; i <  hrlistData.size(); i++){
                 selindxs[i] = ((UnsignedInt16)hrlistData.elementAt(i)).intValue();
            }
            hrList.clearSelection();
            hrList.setSelectedIndices(selindxs);

            minlistData = ctd.getMinutes();
            int[] selindxs1 = new int[minlistData.size()];
            for(int i=0; i <  minlistData.size(); i++){
                 selindxs1[i] = ((UnsignedInt16)minlistData.elementAt(i)).intValue();
            }
            minList.clearSelection();
            minList.setSelectedIndices(selindxs1);

            previewlistData = TaskSchedulerUtility.getAllTimes(hrlistData, minlistData);
            previewList.setListData(previewlistData);
	}

        /**
         * Builds fresh vectors from the current selections, the same way getTimeHrs and
         * getTimeMins do, and replaces the preview contents. The local vectors shadow the fields
         * of the same name, so the hrlistData and minlistData fields keep the values last loaded
         * by setAdvTimesData.
         */
        class BtnListener implements ActionListener{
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

        class ListListener implements ListSelectionListener{
            public void valueChanged(ListSelectionEvent e) {
           }
        }
}
