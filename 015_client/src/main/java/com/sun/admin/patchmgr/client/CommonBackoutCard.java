/*
 * Shows an explanation, two radio buttons and a directory field, and checks the choice made. The
 * default button starts selected and the field starts disabled; one listener on both buttons
 * enables the field only while the custom button is selected. start opens both directions and
 * keeps Finish off. isDataOK refuses a custom choice with a blank field and shows an error, and
 * the answer is read through bp's isDefaultSelected and getBackoutDir. setFocusListeners attaches
 * help to the three controls.
 */
package com.sun.admin.patchmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.management.viper.console.gui.wizard.VWizardCard;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * The wizard step that asks where the backout data of the patches goes: the default place, or a
 * directory of the system.
 */
public class CommonBackoutCard extends VWizardCard {

    protected VPatchMgr theApp;
    protected ResourceBundle bundle;
    /**
     * The one panel holding every control of the card; the checks and the help setup reach the
     * controls only through it.
     */
    protected BackoutPanel bp;

    public CommonBackoutCard(VPatchMgr theApp) {
	this.theApp = theApp;
	bundle = theApp.getResourceBundle();
	setLayout(new GridBagLayout());
	bp = new BackoutPanel();
	Constraints.constrain(this, bp, 0, 0, 1, 1, GridBagConstraints.BOTH,
	    GridBagConstraints.NORTHWEST, 1.0, 1.0, 24, 12, 0, 12);
    }

    public void start() {
	super.start();
	setProperty("vwp.canmoveforward", "vwp.true");
	setProperty("vwp.canmovebackward", "vwp.true");
	setProperty("vwp.finishstate", "vwp.false");
    }

    /**
     * A directory must be named when the default is not chosen.
     */
    protected boolean isDataOK() {
	// getBackoutDir trims, so a field of only blanks counts as empty. Text left in the field is
	// ignored when the default is selected.
	if (!bp.isDefaultSelected() && bp.getBackoutDir().length() == 0) {
	    new ErrorDialog(theApp.getFrame(),
		ResourceStrings.getString(bundle, "backout_no_dir"));
	    return false;
	}
	return true;
    }

    /**
     * The choice of the default or a directory.
     */
    class BackoutPanel extends JPanel {

	private JRadioButton defaultRBtn = new JRadioButton();
	private JRadioButton customRBtn = new JRadioButton();
	private JTextField dirField = new JTextField("", 20);

	BackoutPanel() {
	    setLayout(new GridBagLayout());
	    Constraints.constrain(this, new FlowArea(ResourceStrings.getString(bundle,
		"backout_explain"), 40), 0, 0, 2, 1, GridBagConstraints.HORIZONTAL,
		GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 0, 0);
	    initRadioButton(defaultRBtn, "backout_default_rb");
	    initRadioButton(customRBtn, "backout_custom_rb");
	    // The group keeps the two choices exclusive, so isDefaultSelected returning false means
	    // the custom choice is selected.
	    ButtonGroup group = new ButtonGroup();
	    group.add(defaultRBtn);
	    group.add(customRBtn);
	    defaultRBtn.setSelected(true);
	    // setSelected fires no action event, so the field is disabled by hand to match the default
	    // choice; after that, the listener below keeps it in step.
	    dirField.setEnabled(false);
	    // Keeps the 20-column field from collapsing when the layout has less room than the field
	    // prefers.
	    dirField.setMinimumSize(dirField.getPreferredSize());

	    ActionListener choice = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    dirField.setEnabled(customRBtn.isSelected());
		}
	    };
	    defaultRBtn.addActionListener(choice);
	    customRBtn.addActionListener(choice);

	    Constraints.constrain(this, defaultRBtn, 0, 1, 2, 1, GridBagConstraints.NONE,
		GridBagConstraints.WEST, 0.0, 0.0, 12, 0, 0, 0);
	    Constraints.constrain(this, customRBtn, 0, 2, 1, 1, GridBagConstraints.NONE,
		GridBagConstraints.WEST, 0.0, 0.0, 5, 0, 0, 0);
	    Constraints.constrain(this, dirField, 1, 2, 1, 1, GridBagConstraints.NONE,
		GridBagConstraints.WEST, 1.0, 0.0, 5, 6, 0, 0);
	    // An empty panel that takes all the extra space pushes the controls to the top left.
	    Constraints.constrain(this, new JPanel(), 0, 3, 2, 1, GridBagConstraints.BOTH,
		GridBagConstraints.WEST, 1.0, 1.0, 0, 0, 0, 0);
	}

	private void initRadioButton(JRadioButton button, String key) {
	    ActionString as = new ActionString(bundle, key);
	    button.setText(as.getString());
	    button.setMnemonic(as.getMnemonic());
	}

	/**
	 * The help of the two choices and of the directory field.
	 */
	public void setFocusListeners(FocusListener defaultListener,
				      FocusListener customListener, FocusListener dirListener) {
	    defaultRBtn.addFocusListener(defaultListener);
	    customRBtn.addFocusListener(customListener);
	    dirField.addFocusListener(dirListener);
	}

	public boolean isDefaultSelected() {
	    return defaultRBtn.isSelected();
	}

	public String getBackoutDir() {
	    return dirField.getText().trim();
	}
    }
}
