package com.sun.admin.volmgr.client.wizards.cards;

import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.client.wizards.command.ReplicaCommandFactory;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

/**
 * First card of the volume wizard: volumes need state database replicas
 * in the local set. While there are none, the user must choose slices for
 * them, and they are made on leaving the card; once there are some, more
 * may be chosen.
 */
public class CreateVolumeReplicaUseCard extends ReplicaSliceChooser {

    private ReplicaCommandFactory factory;
    private FlowArea countArea;

    public CreateVolumeReplicaUseCard() {
        this(new ReplicaCommandFactory());
    }

    private CreateVolumeReplicaUseCard(ReplicaCommandFactory factory) {
        super(factory);
        this.factory = factory;
    }

    protected Component getMainPanel() {
        countArea = new FlowArea("", 40);

        JPanel panel = new JPanel(new BorderLayout(15, 15));
        panel.add(countArea, BorderLayout.NORTH);
        panel.add(super.getMainPanel(), BorderLayout.CENTER);
        return panel;
    }

    public void refresh() {
        int count = Util.getLocalReplicaCount();

        countArea.setText(Util.getResourceString(
            (count == 0) ? "replica_use_none" : "replica_use_count",
            new Integer(count)));
        setMinimumSelection((count == 0) ? 1 : 0);
        super.refresh();
    }

    /**
     * Makes the replicas on the slices chosen.
     */
    public boolean stop(boolean ok) {
        if (!super.stop(ok))
            return false;
        if (!ok || factory.getComponents() == null ||
            factory.getComponents().length == 0)
            return true;

        boolean done = Util.executeCommands(
            factory.getCreateReplicaCommands(),
            Util.getResourceString("replica_create_cmd"));
        factory.setComponents(null);
        return done;
    }
}
