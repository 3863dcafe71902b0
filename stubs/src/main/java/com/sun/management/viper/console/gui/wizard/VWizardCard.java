/*
 * Stand-in for the console host: a step of a wizard.
 */
package com.sun.management.viper.console.gui.wizard;

import com.sun.management.viper.console.gui.deck.VBaseCard;

/**
 * The properties "vwp.canmoveforward", "vwp.canmovebackward" and
 * "vwp.finishstate" ("vwp.true" or "vwp.false") enable the wizard's
 * Next, Back and Finish buttons while the card is shown.  Its help text
 * is shown in the wizard's help pane.
 */
public class VWizardCard extends VBaseCard {

    public static final String CAN_MOVE_FORWARD = "vwp.canmoveforward";
    public static final String CAN_MOVE_BACKWARD = "vwp.canmovebackward";
    public static final String FINISH_STATE = "vwp.finishstate";
    public static final String TRUE = "vwp.true";
    public static final String FALSE = "vwp.false";

    private String help = null;
    private VWizard wizard = null;

    public VWizardCard() {
	super();
    }

    public void setHelpHTML(String html) {
	String old = help;
	help = html;
	firePropertyChange("helpHTML", old, html);
    }

    /**
     * @return the wizard the card was added to, or null
     */
    public VWizard getWizard() {
	return wizard;
    }

    void setWizard(VWizard wizard) {
	this.wizard = wizard;
    }

    /**
     * @return the help (HTML), or null
     */
    public String getHelp() {
	return help;
    }
}
