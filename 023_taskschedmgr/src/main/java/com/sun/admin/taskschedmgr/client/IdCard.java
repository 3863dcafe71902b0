/*
 * First wizard card for adding a scheduled task: it collects a task name, held in a
 * LimitInputDocument of 32, and an owner. Key releases, focus changes on the card and start
 * re-check that both fields hold text before enabling the forward button. start and a forward stop
 * push name and owner into the TaskAddWizard. A forward stop rejects names starting with job_ by
 * showing an error, clearing the name and keeping the wizard on this card. Without scheduled-jobs
 * authorization bit 8, the owner field holds the authenticated user and cannot be edited.
 */
package com.sun.admin.taskschedmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.LimitInputDocument;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.management.viper.console.gui.wizard.VWizardCard;
import com.sun.management.viper.util.ResourceManager;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.Document;

public class IdCard extends VWizardCard {
    private String taskName = "";
    private String owner = "";

    VTaskSchedMgr theApp;
    private ResourceBundle bundle;
    ActionString actionString;
    JLabel nameLabel = new JLabel();
    JTextField taskNameField;
    JLabel ownerLabel = new JLabel();
    JTextField ownerField;
    TaskAddWizard wiz;

    public IdCard(VTaskSchedMgr vtsm, TaskAddWizard w) {
	theApp = vtsm;
	wiz = w;
	bundle = theApp.getResourceBundle();
    }

    public void init() { 
	super.setTitle(ResourceStrings.getString(this.bundle,
						 "task_add_step1_title"));

	EnableNextListener fl = new EnableNextListener();
	
	GridBagLayout lm = new GridBagLayout();
	this.setLayout(lm);
	Constraints.constrain(this, new JLabel(
	    ResourceStrings.getString(bundle, "task_add_step_lbl")),
			      0, 0, 1, 1, GridBagConstraints.NONE,
			      GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 10, 0);

	// The name and owner rows each nest their label and field in a panel of their own, so each
	// pair stays on one line beneath its heading.
	Container secondCont = new JPanel();
	secondCont.setLayout(lm);

	initLabel(nameLabel, "task_add_name_lbl");

	Constraints.constrain(secondCont, nameLabel, 
			      0, 0, 1, 1, GridBagConstraints.NONE,
			      GridBagConstraints.WEST, 0.0, 0.0, 0, 10, 0, 0);

	Document d = new LimitInputDocument(32);
	taskNameField = new JTextField(d, "", 25);
	// Pinning the minimum size to the preferred size keeps GridBagLayout from shrinking the field
	// when space is short.
	taskNameField.setMinimumSize(taskNameField.getPreferredSize());

	taskNameField.addFocusListener(new TaskContextHelpListener(
					theApp,
				        this.getWizard(),
				        "add_sch_task_s1_name"));
	taskNameField.requestFocus();

	nameLabel.setLabelFor(taskNameField);
	taskNameField.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent evt) {
			    updateStatus();
			}
	    });

	Constraints.constrain(secondCont, taskNameField, 
			      1, 0, 1, 1, GridBagConstraints.NONE,
			      GridBagConstraints.WEST, 0.0, 0.0, 0, 10, 0, 0);

	Constraints.constrain(this, new JLabel(
	    ResourceStrings.getString(bundle, "task_add_owner_id_lbl")),
			      0, 2, 1, 1, GridBagConstraints.NONE,
			      GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 20, 0);

	Container thirdCont = new JPanel();
	thirdCont.setLayout(lm);

	initLabel(ownerLabel, "task_add_owner_lbl");
	Constraints.constrain(thirdCont, ownerLabel, 
			      0, 0, 1, 1, GridBagConstraints.NONE,
			      GridBagConstraints.WEST, 0.0, 0.0, 0, 10, 0, 0);
			      
	// Unlike the name field, the owner field is built on a default document with no input cap.
	ownerField = new JTextField("", 25);
	ownerField.setMinimumSize(ownerField.getPreferredSize());
	ownerField.addFocusListener(new TaskContextHelpListener(
					theApp,
				        this.getWizard(),
				        "add_sch_task_s1_owner"));
	ownerLabel.setLabelFor(ownerField);
	Constraints.constrain(thirdCont, ownerField, 
			      1, 0, 1, 1, GridBagConstraints.NONE,
			      GridBagConstraints.WEST, 0.0, 0.0, 0, 10, 0, 0);

	// Only applied when the owner is locked; otherwise the field starts empty and forward stays
	// disabled until the user types an owner.
	String curUser = theApp.getAuthenticatedUser();

        int jobAuth = theApp.gettaskSched().getScheduledJobsAuthorization();

        // without authorization bit 8 the owner is fixed to the current user
        if ((jobAuth & 8) == 0) {

            ownerField.setEditable(false);
	    ownerField.setText(curUser);

        }

	ownerField.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent evt) {
			    updateStatus();
			}
	    });
	Constraints.constrain(
	    this, secondCont, 0, 1, 1, 1,
	    GridBagConstraints.NONE, GridBagConstraints.WEST,
	    0.0, 0.0, 11, 24, 20, 0);

	Constraints.constrain(
	    this, thirdCont, 0, 3, 1, 1,
	    GridBagConstraints.NONE, GridBagConstraints.WEST,
	    0.0, 0.0, 11, 21, 20, 0);

	this.addFocusListener(fl);

	super.setHelpHTML(ResourceManager.getLocalizedTextFile(
		     TaskContextHelpListener.PATH + "add_sch_task_overview.html", 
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
     * Backward movement is off on this card. Name and owner are pushed to the wizard on each
     * start, so the wizard already holds a locked owner before the first forward stop.
     */
    public void start() {
	super.start();
	updateStatus();

	setProperty("vwp.canmovebackward", "vwp.false");
	setProperty("vwp.finishstate", "vwp.false");

	wiz.setName(taskNameField.getText());
	wiz.setOwner(ownerField.getText());
    }

    public boolean stop(boolean forward) {

        if (!forward) {
            return true;
        }

	// The link from cmdcard back to idcard is set before the name is validated, so a rejected name
	// still leaves it in place.
	this.getManager().setPrevious("cmdcard", "idcard");

	String s = taskNameField.getText();
	// The prefix test is case-sensitive and anchored at the start: job_backup is rejected, while
	// Job_backup and myjob_ pass. The message is formatted with job_ as its only argument.
	if (s != null && s.startsWith("job_")) {
	    String errString = ResourceStrings.getString(bundle,
							 "er_bad_job_name");
	    new ErrorDialog(null, MessageFormat.format(
		errString, new Object[] {
		    "job_" }));
	    taskNameField.setText("");

	    // Returning false keeps the wizard on this card; the emptied name makes updateStatus
	    // disable forward the next time it runs.
	    return false;
	}

	wiz.setName(taskNameField.getText());
	wiz.setOwner(ownerField.getText());

	return true;
    }

    /**
     * Both fields must be non-empty, and nothing is trimmed, so a single space in either field
     * counts as text.
     */
    protected void updateStatus() {
	if (taskNameField.getText() != null && 
	    taskNameField.getText().length() > 0 &&
            ownerField.getText() != null &&
            ownerField.getText().length() > 0) {
	    setProperty("vwp.canmoveforward", "vwp.true");
	} else {
	    setProperty("vwp.canmoveforward", "vwp.false");
	}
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
