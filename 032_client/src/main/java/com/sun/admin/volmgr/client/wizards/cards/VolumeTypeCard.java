/*
 * Shows one radio button per volume type in a single button group, with the first one (Concat)
 * preselected, and on stop stores the selected type string in the factory. TYPES, KEYS and buttons
 * share one index, so getType maps the selected button back to the type string. The review card
 * compares against those same strings.
 */
package com.sun.admin.volmgr.client.wizards.cards;

import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.client.wizards.command.VolumeCommandFactory;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * This card lets the user choose the type of the new volume.
 */
public class VolumeTypeCard extends SimpleVWizardCard {

    private static final String TITLE = "VolumeTypeCard_title";
    private static final String HELPFILE = "VolumeTypeCard.html";
    private static final String HEADER = "VolumeTypeCard_header";

    // the types, and the resource keys of their buttons
    private static final String[] TYPES = {
        "Concat", "Stripe", "Mirror", "Raid", "Trans", "SoftPartition"
    };
    /**
     * Must match TYPES in length and order. A shorter array would throw in the loop that builds
     * the buttons.
     */
    private static final String[] KEYS = {
        "VolumeTypeCard_concat", "VolumeTypeCard_stripe",
        "VolumeTypeCard_mirror", "VolumeTypeCard_raid",
        "VolumeTypeCard_trans", "VolumeTypeCard_softpartition"
    };

    private VolumeCommandFactory factory;
    /**
     * Its elements are created in getMainPanel. Until then they are null, and getType would throw.
     */
    private JRadioButton[] buttons = new JRadioButton[TYPES.length];

    public VolumeTypeCard(VolumeCommandFactory factory) {
        super(TITLE, HELPFILE, HEADER);
        this.factory = factory;
        initGUI();
    }

    protected Component getMainPanel() {
        ButtonGroup group = new ButtonGroup();
        // One row for each type.
        JPanel list = new JPanel(new GridLayout(TYPES.length, 1));

        for (int i = 0; i < TYPES.length; i++) {
            buttons[i] = new JRadioButton();
            Util.initButton(buttons[i], KEYS[i]);
            group.add(buttons[i]);
            list.add(buttons[i]);
        }
        // Preselecting a button means getType finds a selection from the start.
        buttons[0].setSelected(true);

        JPanel panel = new JPanel(new BorderLayout(15, 15));
        panel.add(super.getMainPanel(), BorderLayout.NORTH);
        // In the NORTH of a BorderLayout the list keeps its preferred height instead of
        // stretching, and WEST keeps it at the left edge.
        JPanel top = new JPanel(new BorderLayout());
        top.add(list, BorderLayout.NORTH);
        panel.add(top, BorderLayout.WEST);
        return panel;
    }

    /**
     * The type chosen: "Concat", "Stripe", "Mirror", "Raid", "Trans" or
     * "SoftPartition".
     */
    public String getType() {
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i].isSelected())
                return TYPES[i];
        }
        // Concat is the fallback if no button is selected.
        return TYPES[0];
    }

    public boolean stop(boolean ok) {
        // The factory is updated only on OK, and the card never refuses to close.
        if (ok)
            factory.setVolumeType(getType());
        return true;
    }
}
