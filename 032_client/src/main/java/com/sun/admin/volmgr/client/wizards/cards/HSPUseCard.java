/*
 * Asks whether the new volume should use no hot spare pool, an existing one, or a new one, through
 * three grouped radio buttons. Each button's item listener writes its constant into the decision
 * field, which getDecision returns to whoever reads this card. start turns forward and backward
 * movement on and finish off. stop clears the factory's hot spare pool name when the final choice
 * is NONE, so a name set earlier does not stay in the factory.
 */
package com.sun.admin.volmgr.client.wizards.cards;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.volmgr.client.util.HelpCache;
import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.client.wizards.command.VolumeCommandFactory;
import com.sun.management.viper.console.gui.wizard.VWizardCard;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class HSPUseCard extends VWizardCard {

    /**
     * Reports this card as a full wizard step, not a sub-step.
     */
    public boolean isSubStep() {
        return false;
    }

    /*
     * Nothing to do
     */
    public void reset() {}

    /*
     * Make this true just in case its false somewhere.
     */
    public void start() {
        setProperty("vwp.canmoveforward",
            "vwp.true");
        setProperty("vwp.canmovebackward",
            "vwp.true");
        // Finish is turned off, so the wizard cannot be finished from this card.
        setProperty("vwp.finishstate",
            "vwp.false");
    }

    /**
     * The save flag is not checked, so this runs the same way for save and discard, and it returns
     * true every time.
     */
    public boolean stop(boolean save) {
        // Only a NONE choice resets the pool name to null; EXISTING and CREATE leave the factory's
        // name unchanged.
        if (getDecision() == HSPUseCard.NONE) {
            factory.setHSPName(null);
        }
        return true;
    }



    /*******************************************************
     * CTOR & helpers.
     *******************************************************/
    private VolumeCommandFactory factory;
    private ButtonGroup bg;
    /**
     * noneButton is created selected, which matches the initial NONE value of decision, so the
     * screen and getDecision agree before the user clicks anything.
     */
    public HSPUseCard(VolumeCommandFactory factory) {
        this.factory = factory;

        // Set the title
        setTitle(Util.getResourceString("add_wiz_hsp_use_title"));

        // Set it's help resource.
        setHelpHTML(HelpCache.getHelpText("HSPUseCard.html"));

        // set the layout manager to use.
        setLayout(new GridBagLayout());

        // initialize components.
        Constraints.constrain(this,
            new FlowArea(Util.getResourceString(
                "add_wiz_hsp_use_header")),
            0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
            GridBagConstraints.WEST, 1.0, 0.0, 5, 5, 5, 5);

        /*
         * Initialize the radio buttons.
         */
        noneButton = new JRadioButton("none", true);

        ActionString as = Util.getActionString("add_wiz_hsp_use_none");
        noneButton.setText(as.getString());
        noneButton.setMnemonic(as.getMnemonic());
        // The listener does not check whether the event is a selection or a deselection. Switching
        // buttons still leaves the right value, because a Swing ButtonGroup deselects the old
        // button before it fires the new button's selection, so the last call wins.
        noneButton.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent ie) {
                setDecision(HSPUseCard.NONE);
            }
        });

        existingButton = new JRadioButton("existing", false);
        as = Util.getActionString("add_wiz_hsp_use_existing");
        existingButton.setText(as.getString());
        existingButton.setMnemonic(as.getMnemonic());
        existingButton.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent ie) {
                setDecision(HSPUseCard.EXISTING);
            }
        });

        createButton = new JRadioButton("create", false);
        as = Util.getActionString("add_wiz_hsp_use_create");
        createButton.setText(as.getString());
        createButton.setMnemonic(as.getMnemonic());
        createButton.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent ie) {
                setDecision(HSPUseCard.CREATE);
            }
        });

        // Grouping makes the three buttons mutually exclusive, which the listeners above depend on
        // to leave a single decision.
        ButtonGroup bg = new ButtonGroup();
        bg.add(noneButton);
        bg.add(existingButton);
        bg.add(createButton);

        // place the radio buttons
        JPanel t = new JPanel();
        t.setLayout(new GridBagLayout());
        Constraints.constrain(this, t, 0, 1, 1, 1,
            GridBagConstraints.NONE, GridBagConstraints.WEST,
            0.0, 0.0, 0, 0, 0, 0);

        /*
         * Now, add the buttons to the working area panel.
         */
        JPanel wa = new JPanel();
        // One column of three rows stacks the buttons in the order none, existing, create.
        wa.setLayout(new GridLayout(3, 1));
        wa.add(noneButton);
        wa.add(existingButton);
        wa.add(createButton);
        Constraints.constrain(t, wa, 0, 0, 1, 1,
            GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
            10, 10, 0, 10);
    }

    private JRadioButton noneButton;
    private JRadioButton existingButton;
    private JRadioButton createButton;

    /**
     * Starts at NONE to match noneButton being selected at construction.
     */
    private int  decision = HSPUseCard.NONE;
    public void setDecision(int val) { decision = val; }
    public int  getDecision() { return decision; }

    /**
     * Values of decision; callers compare getDecision against these constants.
     */
    public static final int NONE = 0;
    public static final int EXISTING = 1;
    public static final int CREATE = 2;
}
