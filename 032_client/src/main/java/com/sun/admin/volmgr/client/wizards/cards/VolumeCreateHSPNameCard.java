package com.sun.admin.volmgr.client.wizards.cards;

import com.sun.admin.volmgr.client.wizards.command.HSPCommandFactory;
import com.sun.admin.volmgr.client.wizards.command.VolumeCommandFactory;

/**
 * Names the hot spare pool the volume wizard makes for the new volume,
 * in the volume's disk set.
 */
public class VolumeCreateHSPNameCard extends CreateHSPNameCard {

    private VolumeCommandFactory factory;

    public VolumeCreateHSPNameCard(VolumeCommandFactory factory,
                                   HSPCommandFactory hspFactory) {
        super(hspFactory);
        this.factory = factory;
    }

    public void refresh() {
        hspFactory.setDiskSetName(factory.getDiskSetName());
        super.refresh();
    }

    public boolean stop(boolean ok) {
        if (!super.stop(ok))
            return false;
        if (ok)
            factory.setHSPName(hspFactory.getDeviceName());
        return true;
    }
}
