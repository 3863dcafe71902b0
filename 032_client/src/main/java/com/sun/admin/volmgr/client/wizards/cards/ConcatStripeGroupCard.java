/*
 * Lets the user edit the slice order and stripe grouping of a new concatenation in a table
 * manager. Each time the card is shown, refresh loads the factory's current components into the
 * manager. When the user moves forward, stop writes the manager's devices back to the factory, so
 * later cards see the edited list.
 */
package com.sun.admin.volmgr.client.wizards.cards;

import com.sun.admin.volmgr.client.ConcatStripeTablePanelManager;
import com.sun.admin.volmgr.client.wizards.command.VolumeCommandFactory;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

/**
 * This card shows the slices of the new concatenation in their order and
 * lets the user group neighbouring ones into stripes.
 */
public class ConcatStripeGroupCard extends SimpleVWizardCard {

    private static final String TITLE = "ConcatStripeGroupCard_title";
    private static final String HELPFILE = "ConcatStripeGroupCard.html";
    private static final String HEADER = "ConcatStripeGroupCard_header";

    private VolumeCommandFactory factory;
    private ConcatStripeTablePanelManager manager;

    public ConcatStripeGroupCard(VolumeCommandFactory factory) {
        super(TITLE, HELPFILE, HEADER);
        this.factory = factory;
        initGUI();
    }

    protected Component getMainPanel() {
        // Created here because initGUI calls getMainPanel from the constructor. refresh and stop
        // both use manager, so initGUI must run before the card is shown.
        manager = new ConcatStripeTablePanelManager();

        JPanel panel = new JPanel(new BorderLayout(15, 15));
        panel.add(super.getMainPanel(), BorderLayout.NORTH);
        panel.add(manager.getPanel(), BorderLayout.CENTER);
        return panel;
    }

    public void refresh() {
        manager.setDevices(factory.getComponents());
    }

    public boolean stop(boolean ok) {
        if (ok)
            factory.setComponents(manager.getDevices());
        return true;
    }
}
