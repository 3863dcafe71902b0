/*
 * Wizard card that collects the command a new scheduled task runs. init builds a label and a text
 * field on a LimitInputDocument of 1024, and updateStatus enables the forward button only while
 * that field holds text. Key releases in the field, focus changes on the card and start all re-run
 * that check, and stop copies the field's text into the TaskAddWizard through setCommand. init
 * must run before start or stop, since both read cmdField, which only init creates.
 */
package com.sun.admin.taskschedmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.LimitInputDocument;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.management.viper.console.gui.wizard.VWizardCard;
import com.sun.management.viper.util.ResourceManager;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.text.Document;

public class CmdCard extends VWizardCard {

    VTaskSchedMgr theApp;
    private ResourceBundle bundle;
    ActionString actionString;
    TaskAddWizard wiz;
    JTextField cmdField;
    JLabel cmdLabel = new JLabel();

    public CmdCard(VTaskSchedMgr vtsm, TaskAddWizard w) {
        theApp = vtsm;
	wiz = w;
        bundle = theApp.getResourceBundle();
    }

    public void init() {
	super.setTitle(ResourceStrings.getString(this.bundle,
                                                 "task_add_step2_title"));

	EnableNextListener fl = new EnableNextListener();
	
	this.setLayout(new GridBagLayout());
    
	initLabel(cmdLabel, "task_cmd_lbl");
	Constraints.constrain(this, cmdLabel, 
			      0, 0, 1, 1, GridBagConstraints.NONE,
			      GridBagConstraints.WEST, 0.0, 0.0,
			      0, 10, 5, 0);

	// The field is built on this document, so every edit, typed or pasted, passes through the 1024
	// limit.
	Document d = new LimitInputDocument(1024);
        cmdField = new JTextField(d, "", 25);
	// Pinning the minimum size to the preferred size of 25 columns keeps GridBagLayout from
	// shrinking the field when the card is narrow.
	cmdField.setMinimumSize(cmdField.getPreferredSize());	
	cmdField.addFocusListener(new TaskContextHelpListener(
		    theApp,
		    this.getWizard(),
		    "add_sch_task_s2"));
        // keyReleased runs after the typed character reaches the document, so this check sees the
        // text as it stands after the key; focus changes re-check through the card's focus
        // listener.
        cmdField.addKeyListener(new KeyAdapter() {
		public void keyReleased(KeyEvent evt) {
		    updateStatus();
		}
	    });
	// Links the label's mnemonic to the field, so pressing it moves focus into the command text.
	cmdLabel.setLabelFor(cmdField);

	Constraints.constrain(this, cmdField, 
			      0, 1, 1, 1, GridBagConstraints.NONE,
			      GridBagConstraints.WEST, 0.0, 0.0, 0, 10, 120, 0);

	this.addFocusListener(fl);

	super.setHelpHTML(ResourceManager.getLocalizedTextFile(
		     TaskContextHelpListener.PATH + "add_sch_task_s2.html", 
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
     * The forward check runs first, so a card re-entered with text already typed has Next enabled
     * at once; backward is allowed and finish stays off.
     */
    public void start() {
	super.start();
	updateStatus();

	setProperty("vwp.canmovebackward", "vwp.true");
	setProperty("vwp.finishstate", "vwp.false");
    }

    /**
     * Stores the text whatever the value of forward, and never keeps the wizard on this card.
     */
    public boolean stop(boolean forward) {
	wiz.setCommand(cmdField.getText());
	
	return true;
    }

    /**
     * Nothing is trimmed, so a single space counts as text: "" sets vwp.false, while " ls" sets
     * vwp.true.
     */
    protected void updateStatus() {
	if (cmdField.getText() != null && cmdField.getText().length() > 0) {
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
