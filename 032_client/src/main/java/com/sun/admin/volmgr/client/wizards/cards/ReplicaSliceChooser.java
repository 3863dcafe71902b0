package com.sun.admin.volmgr.client.wizards.cards;

import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.client.wizards.command.ReplicaCommandFactory;
import com.sun.admin.volmgr.common.Device;

/**
 * Chooses slices to hold replicas (Metadb) for the factory's disk set.
 */
public class ReplicaSliceChooser extends NoOverlapSliceChooserCard {

    private static String TITLERESOURCE = "replica_add_wiz_comp_title";
    private static final String HELPFILE = "ReplicaSliceChooser.html";
    private static String HEADER   = "replica_add_wiz_comp_header";
    private static String ERROR = "no_replica_components_selected";

    // The command factory for this card
    private ReplicaCommandFactory factory;

    /**
     * Constructor.
     *
     * @param factory Factory which contains data for this card
     * 
     */
    public ReplicaSliceChooser(ReplicaCommandFactory factory) {
	
        super(TITLERESOURCE,
		HELPFILE, HEADER);
        this.factory = factory;

        // Runs after the factory is assigned, since getDevices reads the disk set from it.
        initGUI();
    }
    

    /**
     * Grabs the devices which are available for use to
     * be replicas.
     */
    protected Device[] getDevices() {

        String diskSet = factory.getDiskSetName();
        
        if (diskSet == null || diskSet.equals("")) {
            diskSet = "";
        }

        return Util.getApp().getServiceWrapper().getDevicesAvailableForUseAs(
            "Metadb", diskSet);
    }
    



    /**
     * Store the chosen slices and whether any replicas exist yet.
     */
    protected boolean setDevices(Device[] comps) {
        
        // Components are stored before the replica count is checked.
        factory.setComponents(comps);
        String diskSetName = factory.getDiskSetName();
        // Only null is mapped here; an empty name is passed on unchanged, which gives the same
        // value.
        if (diskSetName == null) {
            diskSetName = "";
        }
        
        // The count is taken for the chosen disk set when the selection is stored; zero sets the
        // no-replicas flag.
        factory.setNoReplicasExist(Util.getReplicaCount(diskSetName) == 0);
	
	return true;
    }
}
