/*
 * Builds the advanced tab of the mount properties dialog for hsfs filesystems: four checkboxes in
 * one titled panel, each tied to a help key shown in the dialog's info panel. The constructor
 * takes the mount data from the owning dialog and calls setOptions, which ticks a box when its
 * option is absent or false. updateMountData reads the boxes back with the opposite sense: an
 * unticked box sets its option to true, and a ticked box removes the option. The updated data is
 * then handed back to the dialog. Each checkbox therefore shows the inverse of the option it
 * controls.
 */
package com.sun.admin.fsmgr.client.mount;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.fsmgr.client.FsMgrBooleanOption;
import com.sun.admin.fsmgr.client.FsMgrHelpListener;
import com.sun.admin.fsmgr.client.FsMgrPropsPanel;
import com.sun.admin.fsmgr.client.FsMgrResourceStrings;
import com.sun.admin.fsmgr.client.VFsMgr;
import com.sun.admin.fsmgr.common.FsMgrException;
import com.sun.admin.fsmgr.common.FsMgrMountDataException;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * HSFS Properties - Advanced tab
 *
 */
public class FsMgrMountPropHsfsTab extends FsMgrPropsPanel 
    implements FsMgrMountPropTab {
    /**
     * Owning dialog; supplies the mount data and the info panel for help text, and receives the
     * updated data in updateMountData.
     */
    FsMgrMountPropDlg mountDlg;
    VFsMgr theApp;

    /**
     * Help keys passed with the dialog's info panel to FsMgrHelpListener, one for each checkbox.
     */
    private static final String DOTNAME_HELP = 
	new String( "fs_ctx_dlg_mountprop_hsfs_tab_advanced_dotname" );
    private static final String MAPNAMES_HELP = 
	new String( "fs_ctx_dlg_mountprop_hsfs_tab_advanced_mapnames" );
    private static final String ROCKRIDGE_HELP = 
	new String( "fs_ctx_dlg_mountprop_hsfs_tab_advanced_rockridge" );
    private static final String SETUID_HELP = 
        new String( "fs_ctx_dlg_mountprop_hsfs_tab_advanced_setuid" );

    /** The mount data for this filesystem */
    FsMgrMountData mountData;

    /** Checkbox for rock ridge protocol support */
    JCheckBox nrrChk;

    /** Checkbox for non-minimal recognition of trailing dot */
    JCheckBox notraildotChk;

    /** Checkbox for non-mapping of uppercase to lowercase letters */
    JCheckBox nomaplcaseChk;

    /** Checkbox for SUID options in the file system are ignored. */
    JCheckBox nosuidChk;

    /** Constrain panel for resource */
    JPanel resourceGB;

    /**
     * Constructs the HSFS advanced tab.
     * @param   mountDlg    The mount properties containing this tab.
     */
    public FsMgrMountPropHsfsTab(VFsMgr theApp, FsMgrMountPropDlg mountDlg) {
	this.theApp = theApp;

        // The same layout object arranges both this tab and resourceGB.
        GridBagLayout gridbag = new GridBagLayout();
        this.mountDlg = mountDlg;
        setLayout( gridbag );
        
        // Must be read before setOptions runs at the end of the constructor, because setOptions
        // reads options from this field.
        mountData = mountDlg.getMountData();

	// Resource
        TitledBorder border =
            BorderFactory.createTitledBorder(
              FsMgrResourceStrings.getString("mount_prop_ufs_resource"));
        resourceGB = new JPanel();
        resourceGB.setLayout( gridbag );
        resourceGB.setBorder( border );
        // resourceGB sits in row 0 and fills horizontally; the empty panel added later in row 1
        // takes the spare height.
        Constraints.constrain( this, resourceGB, 0, 0, 1, 1,
                               GridBagConstraints.HORIZONTAL,
                               GridBagConstraints.WEST, 1.0, 0.0, 10, 10, 
                               0, 10 );

        // Rock Ridge Protocol Support
        nrrChk = new JCheckBox( 
                    FsMgrResourceStrings.getString(
			"mount_prop_hsfs_nrr" ), true);
        // Each checkbox starts ticked, but setOptions overwrites that state from the mount data
        // before the tab is shown.
        theApp.addHelpListener(nrrChk,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), ROCKRIDGE_HELP));
        // The checkboxes fill rows 0 to 3 of resourceGB; only the last one, at row 3, gets a
        // bottom inset of 10.
        Constraints.constrain( resourceGB, nrrChk, 0, 0, 1, 1,
                               GridBagConstraints.NONE,
                               GridBagConstraints.WEST, 1.0, 0.0, 5, 
                               10, 0, 0 );

        // Non-minimal recognition of trailing dot
        notraildotChk = new JCheckBox( 
                    FsMgrResourceStrings.getString(
			"mount_prop_hsfs_notraildot" ), true);
        theApp.addHelpListener(notraildotChk,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), DOTNAME_HELP));
        Constraints.constrain( resourceGB, notraildotChk, 0, 1, 1, 1,
                               GridBagConstraints.NONE,
                               GridBagConstraints.WEST, 1.0, 0.0, 5, 
                               10, 0, 0 );


        // Non-mapping of uppercase to lowercase letters
        nomaplcaseChk = new JCheckBox( 
                    FsMgrResourceStrings.getString(
			"mount_prop_hsfs_nomaplcase" ), true);
        theApp.addHelpListener(nomaplcaseChk,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), MAPNAMES_HELP));
        Constraints.constrain( resourceGB, nomaplcaseChk, 0, 2, 1, 1,
                               GridBagConstraints.NONE, 
                               GridBagConstraints.WEST, 1.0, 0.0, 5,
                               10, 0, 0 );

        // SUID options in the file system are ignored. 
        nosuidChk = new JCheckBox( 
                    FsMgrResourceStrings.getString(
			"mount_prop_hsfs_nosuid" ), true);
        theApp.addHelpListener(nosuidChk,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), SETUID_HELP));
        Constraints.constrain( resourceGB, nosuidChk, 0, 3, 1, 1,
                               GridBagConstraints.NONE,
                               GridBagConstraints.WEST, 1.0, 0.0, 5,
                               10, 10, 0 );

        // Constrain an invisible panel so everything bunches together
        Constraints.constrain( this, new JPanel(), 0, 1, 1, 1,
                               GridBagConstraints.BOTH,
                               GridBagConstraints.WEST, 1.0, 1.0, 10, 10, 
                               0, 10 );

        // Must come after all four checkboxes are created, since setOptions calls setSelected on
        // each of them.
        setOptions();
        // Assigns the panel-level help listener with the tab's general help key, separate from the
        // per-checkbox keys above.
        focusListener = 
            new FsMgrHelpListener(
                mountDlg.getInfoPanel(), 
                "fs_ctx_dlg_mountprop_hsfs_tab_advanced");
    }
    
    /**
     * Updates the checkboxes with the values in the mount data.
     */
    public void setOptions() {

        // Reused for each of the four lookups; the casts assume each option is stored as an
        // FsMgrBooleanOption.
        FsMgrBooleanOption tempBool;

	tempBool = (FsMgrBooleanOption)mountData.getOption(
			FsMgrMountData.NRR);
        // The condition reduces to "missing or false". For example, NRR stored as true clears the
        // box, while a missing or false NRR ticks it.
        if ( (tempBool == null) || ( (tempBool != null) && 
		( !tempBool.getValue() )) ) {	
	    nrrChk.setSelected(true);
  	} 
	else {
	    nrrChk.setSelected(false);

	}
        // Same rule for NOTRAILDOT: the box is ticked unless the option is present and true.
        tempBool = (FsMgrBooleanOption)mountData.getOption(
			FsMgrMountData.NOTRAILDOT);
        if ( (tempBool == null) || ( (tempBool != null) && 
		( !tempBool.getValue() )) ) {
	    notraildotChk.setSelected(true);
  	} 	 
	else {
	    notraildotChk.setSelected(false);
	}

        // Same rule for NOMAPLCASE.
        tempBool = (FsMgrBooleanOption)mountData.getOption(
			FsMgrMountData.NOMAPLCASE);
        if ( (tempBool == null) || ( (tempBool != null) && 
		( !tempBool.getValue() )) ) {
	    nomaplcaseChk.setSelected(true);
  	} 	 
	else {
	    nomaplcaseChk.setSelected(false);
	}


        // Same rule for NOSUID.
        tempBool = (FsMgrBooleanOption)mountData.getOption(
			FsMgrMountData.NOSUID);
        if ( (tempBool == null) || ( (tempBool != null) && 
		( !tempBool.getValue() )) ) {
	    nosuidChk.setSelected(true);
  	} 	 
	else {
	    nosuidChk.setSelected(false);
	}
     }

   /**
    ** Updates the mount data for the file system. 
    **/
    public void updateMountData( ) throws FsMgrException {
        // Re-reads the mount data from the dialog rather than relying on the copy taken in the
        // constructor.
        mountData = mountDlg.getMountData();
        // An unticked box sets the option to true; a ticked box removes the option rather than
        // setting it false. Either way, setOptions reads the result back to the same box state.
        if (!nrrChk.isSelected()) {
	    try {
		mountData.setOption(
			FsMgrMountData.NRR, true);
	    } catch ( FsMgrMountDataException e ) {
		// A failed setOption is only logged. The method carries on with the remaining options and
		// does not throw for it.
		AdminCommonTools.CMN_HandleOutput( "FsMgrMountDataException: "+
                                                "setOption(NRR, true)" );
	    }
        }
	else {
	    mountData.removeOption(FsMgrMountData.NRR);
	}

        if (!notraildotChk.isSelected()) {
	    try {
	       mountData.setOption(
			FsMgrMountData.NOTRAILDOT, true);
  	    } catch ( FsMgrMountDataException e ) {
		AdminCommonTools.CMN_HandleOutput( "FsMgrMountDataException: "+
                                                "setOption(NOTRAILDOT, true)" );
            }
	}
	else {
	    // Ticked means the option is dropped entirely, which setOptions treats the same as false.
	    mountData.removeOption(FsMgrMountData.NOTRAILDOT);
	}


        if (!nomaplcaseChk.isSelected()) {
	    try {
		mountData.setOption(
			FsMgrMountData.NOMAPLCASE, true);
	    } catch ( FsMgrMountDataException e ) {
		AdminCommonTools.CMN_HandleOutput( "FsMgrMountDataException: "+
                                                "setOption(NOMAPLCASE, true)" );
	    }
        }
	else {
	    mountData.removeOption(FsMgrMountData.NOMAPLCASE);
	}

        if (!nosuidChk.isSelected()) {
	    try {
		mountData.setOption(
			FsMgrMountData.NOSUID, true);
	    } catch ( FsMgrMountDataException e ) {
		AdminCommonTools.CMN_HandleOutput( "FsMgrMountDataException: "+
                                                "setOption(NOSUID, true)" );
            }
	}
	else {
	    mountData.removeOption(FsMgrMountData.NOSUID);
	}

        // Returns the modified data to the dialog after all four options have been applied.
        mountDlg.setMountData(mountData);
    }
}
