/*
 * Builds the general mount tab of the mount properties dialog: the resource and the mount status
 * appear as fixed labels, the mount point as an editable field with a Browse button, and an access
 * group below. For filesystem types other than hsfs, the access group is a read-write/read-only
 * radio pair that setOptions seeds from the RO option. For hsfs it is a single read-only label,
 * and the radio buttons are never created. updateMountData checks the typed mount point through
 * the remote filesystem manager and throws FsMgrException if no file comes back. It then copies a
 * changed mount point and, for non-hsfs types, the RO choice into the mount data and returns it to
 * the dialog.
 */
package com.sun.admin.fsmgr.client.mount;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.fsmgr.client.BrowseDialog;
import com.sun.admin.fsmgr.client.FsMgrBooleanOption;
import com.sun.admin.fsmgr.client.FsMgrHelpListener;
import com.sun.admin.fsmgr.client.FsMgrPropsPanel;
import com.sun.admin.fsmgr.client.FsMgrResourceStrings;
import com.sun.admin.fsmgr.client.VFsMgr;
import com.sun.admin.fsmgr.common.FsMgrException;
import com.sun.admin.fsmgr.common.FsMgrMountDataException;
import com.sun.admin.fsmgr.common.FsMgrRemoteFile;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Mount Properties - mount tab
 *
 */
public class FsMgrMountPropMntTab extends FsMgrPropsPanel 
    implements FsMgrMountPropTab {
    /**
     * Owning dialog; supplies the mount data, status text and info panel, and receives the updated
     * data.
     */
    FsMgrMountPropDlg mountDlg;
    VFsMgr theApp;

    /** The mount data for this filesystem */
    FsMgrMountData mountData;

    /** Mount option to permit Read Only */
    FsMgrBooleanOption roObject;

    /** Field for directory mount point */
    JTextField directoryField;

    /** Radio button to indicate Read-only */
    JRadioButton roRBtn;

    /** Radio button to indicate Read-Write */
    JRadioButton rwRBtn;

    /** Constrain panel for resource */
    JPanel resourceGB;

    /** Constrain panel for mount point */
    JPanel mntpntGB;

    /** Constrain panel for status */
    JPanel statusGB;

    /** Constrain panel for access */
    JPanel accessGB;

    /** Constrain panel filler */
    JPanel invisiblePanel;

    /**
     * The listener for the BrowseDialog
     */
    class BrowseBtnListener implements ActionListener {
        /**
         * Opens a BrowseDialog with the browse title, passing it the directory field, then centers
         * it on the screen and shows it.
         */
        public void actionPerformed(ActionEvent e) {
            Component dialog = 
		new BrowseDialog( theApp,
		  FsMgrResourceStrings.getString("browse_title"),
                  directoryField
                );
            // display dialog
            Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
            // Centers using the dialog's current size. For example, a 1280x1024 screen and a
            // 400x300 dialog give a location of (440, 362). If the dialog has no size yet, its
            // top-left corner lands at the screen center.
            dialog.setLocation( ((size.width/2) -
                                 (dialog.getSize().width/2)),
                                ((size.height/2) - 
                                 (dialog.getSize().height/2)) );
            dialog.setVisible(true);
        }
    }

    /**
     * These help keys carry the nfs prefix but are used on this tab for every filesystem type.
     */
    private static final String RESOURCE_HELP = 
	new String("fs_ctx_dlg_mountprop_nfs_tab_mount_resourcedir");
    private static final String MOUNTPOINT_HELP = 
	new String("fs_ctx_dlg_mountprop_nfs_tab_mount_mpointdir");
    private static final String MOUNTSTAT_HELP = 
	new String("fs_ctx_dlg_mountprop_nfs_tab_mount_mountstat");
    private static final String READWRITE_HELP = 
	new String("fs_ctx_dlg_mountprop_nfs_tab_mount_readwrite");

    /**
     * Constructs the mount tab.
     * @param   mountDlg    The mount properties containing this tab.
     */
    public FsMgrMountPropMntTab(VFsMgr theApp, FsMgrMountPropDlg mountDlg) {
	this.theApp = theApp;

        GridBagLayout gridbag = new GridBagLayout();
        this.mountDlg = mountDlg;
        setLayout( gridbag );
        
        // Read first, because the resource label, mount point field and access group below all
        // depend on it.
        mountData = mountDlg.getMountData();
        
        // Resource 
        TitledBorder border =
            BorderFactory.createTitledBorder(
              FsMgrResourceStrings.getString("mount_prop_mnt_resource"));
        resourceGB = new JPanel();
        resourceGB.setLayout( gridbag );
        resourceGB.setBorder( border );
        Constraints.constrain( this, resourceGB, 0, 0, 1, 1,
                               GridBagConstraints.HORIZONTAL,
                               GridBagConstraints.WEST, 1.0, 0.0, 10, 10, 
                               10, 10 );
        // The resource is shown as a fixed label, so this tab cannot change it.
        JLabel label = new JLabel( mountData.getResource() );
        theApp.addHelpListener(label,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), RESOURCE_HELP));
        Constraints.constrain( resourceGB, label, 0, 0, 1, 1,
                               GridBagConstraints.NONE,
                               GridBagConstraints.WEST, 1.0, 0.0, 10, 
                               10, 10, 0 );
                               

        // Mount Point
        border = 
           BorderFactory.createTitledBorder(
                FsMgrResourceStrings.getString("mount_prop_mnt_point") );
        mntpntGB = new JPanel();
        mntpntGB.setLayout( gridbag );
        mntpntGB.setBorder( border );
        // mntpntGB goes in row 1 with a top inset of 0, because the resource panel above already
        // leaves 10 below itself.
        Constraints.constrain( this, mntpntGB, 0, 1, 1, 1, 
                               GridBagConstraints.HORIZONTAL, 
                               GridBagConstraints.WEST, 1.0, 0.0, 0,
                               10, 10, 10 );
        JLabel dirLabel = 
            new JLabel( FsMgrResourceStrings.getString("share_wiz_dir") );
        Constraints.constrain( mntpntGB, dirLabel, 0, 0, 1, 1,
                               GridBagConstraints.NONE,
                               GridBagConstraints.WEST, 0.0, 0.0, 10, 10, 
                               10, 5 ); 
                             

        // Directory text field
        directoryField = new JTextField( mountData.getMountPoint(), 10 );
        // Pins the minimum size to the preferred width of 10 columns, so GridBagLayout does not
        // shrink the field to its minimum size when space is short.
        directoryField.setMinimumSize(directoryField.getPreferredSize());
        theApp.addHelpListener(directoryField,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), MOUNTPOINT_HELP));
        // Row layout is label in column 0, field in column 1 and button in column 2. Only the
        // button has weightx 1.0, so it absorbs the extra width and the row stays left-aligned.
        Constraints.constrain( mntpntGB, directoryField, 1, 0, 1, 1, 
                               GridBagConstraints.NONE,
                               GridBagConstraints.WEST, 0.0, 0.0, 10, 5, 
                               10, 5 );

        // Browse Button
        JButton browseButton =
           new JButton( FsMgrResourceStrings.getString("browse_button") );
        theApp.addHelpListener(browseButton,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), MOUNTPOINT_HELP));
        Constraints.constrain( mntpntGB, browseButton, 2, 0, 1, 1, 
                               GridBagConstraints.NONE,
                               GridBagConstraints.WEST, 1.0, 0.0, 10, 5, 
                               10, 0 );
        browseButton.setEnabled(true);
        // The browse listener is an inner class, so it reads theApp and directoryField from this
        // tab when clicked.
        browseButton.addActionListener(new BrowseBtnListener());

        // Status
        border =
           BorderFactory.createTitledBorder(
                FsMgrResourceStrings.getString("mount_prop_mnt_status") );
        statusGB = new JPanel();
        statusGB.setLayout( gridbag );
        statusGB.setBorder( border );
        Constraints.constrain( this, statusGB, 0, 2, 1, 1,
                               GridBagConstraints.HORIZONTAL,
                               GridBagConstraints.WEST, 1.0, 0.0, 0, 10,
                               10, 10 );
        // The status comes from the dialog, not the mount data, and is shown read-only.
        label = new JLabel( this.mountDlg.getStatus() );
	theApp.addHelpListener(label,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), MOUNTSTAT_HELP));
        Constraints.constrain( statusGB, label, 0, 0, 1, 1,
                               GridBagConstraints.NONE,
                               GridBagConstraints.WEST, 1.0, 0.0, 10, 
                               10, 10, 0 );

	// Access
        border =
           BorderFactory.createTitledBorder(
                FsMgrResourceStrings.getString("mount_prop_mnt_access") );
        accessGB = new JPanel();
        accessGB.setLayout( gridbag );
        accessGB.setBorder( border );
        Constraints.constrain( this, accessGB, 0, 3, 1, 1,
                               GridBagConstraints.HORIZONTAL,
                               GridBagConstraints.WEST, 1.0, 0.0, 0, 10,
                               10, 10 );

        // Read-write and Read-only radio buttons
        if ( !(mountData.getFsType().equals("hsfs")) ) {	
		//read-only or read-write
	    ButtonGroup rwrGroup = new ButtonGroup();
    	    // The ButtonGroup makes the two buttons mutually exclusive, so exactly one is selected
    	    // once setOptions has clicked one.
    	    rwRBtn = 
            new JRadioButton( FsMgrResourceStrings.getString("read_write") );
	    theApp.addHelpListener(rwRBtn,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), READWRITE_HELP));
            Constraints.constrain( accessGB, rwRBtn, 0, 0, 1, 1, 
                               GridBagConstraints.NONE,
                               GridBagConstraints.WEST, 1.0, 0.0, 5, 10, 
                               0, 0 );
            rwrGroup.add(rwRBtn);

            roRBtn = 
            new JRadioButton( FsMgrResourceStrings.getString("read_only") );
	    theApp.addHelpListener(roRBtn,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), READWRITE_HELP));
            Constraints.constrain( accessGB, roRBtn, 0, 1, 1, 1, 
                               GridBagConstraints.NONE,
                               GridBagConstraints.WEST, 1.0, 0.0, 0, 10, 
                               10, 0 );
	    rwrGroup.add(roRBtn);
	}
	else {	//readonly label
    	    // For hsfs only this label is shown, so rwRBtn and roRBtn stay null. setOptions and
    	    // updateMountData skip them for hsfs.
    	    JLabel roLabel = 
            new JLabel( FsMgrResourceStrings.getString("read_only") );
	    theApp.addHelpListener(roLabel,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), READWRITE_HELP));
            Constraints.constrain( accessGB, roLabel, 0, 0, 1, 1, 
                               GridBagConstraints.NONE,
                               GridBagConstraints.WEST, 1.0, 0.0, 10, 10, 
                               10, 0 );
        }


        // Constrain an invisible panel so everything bunches together
        invisiblePanel = new JPanel();
        // Row 4 filler with weighty 1.0 takes all spare height, keeping the titled panels packed
        // at the top.
        Constraints.constrain( this, invisiblePanel, 0, 4, 1, 1, 
                               GridBagConstraints.BOTH, 
                               GridBagConstraints.WEST, 1.0, 1.0, 0, 10, 
                               10, 10 );

        // Called after the radio buttons exist, since setOptions clicks one of them for non-hsfs
        // types.
        setOptions();
        // Picks the tab-level help key by filesystem type; for any type other than nfs, ufs or
        // hsfs, focusListener is not assigned here.
        if ((mountData.getFsType()).equals("nfs")) {
            focusListener = 
                new FsMgrHelpListener(
                    mountDlg.getInfoPanel(), 
                    "fs_ctx_dlg_mountprop_nfs_tab_mount");
        }
        else if ((mountData.getFsType()).equals("ufs")) {
            focusListener = 
                new FsMgrHelpListener(
                    mountDlg.getInfoPanel(), 
                    "fs_ctx_dlg_mountprop_ufs_tab_mount");
        }
        else if ((mountData.getFsType()).equals("hsfs")) {
            focusListener = 
                new FsMgrHelpListener(
                    mountDlg.getInfoPanel(), 
                    "fs_ctx_dlg_mountprop_hsfs_tab_mount");
        }
    }
    
    /**
     * Updates the access radio buttons with the values in the mount data.
     */
    public void setOptions() {

	// Only for NFS/UFS filesystems.
	if (!(mountData.getFsType()).equals("hsfs")) {
            // If the filesystem is not read-only then set
            // the read-write button.
            roObject = (FsMgrBooleanOption)mountData.getOption(
				FsMgrMountData.RO);
            // A missing or false RO option selects read-write; only RO present and true selects
            // read-only. doClick selects the button through the group and fires its action
            // listeners.
            if ( (roObject == null) || 
		( (roObject != null) && !roObject.getValue()) ) {
		 // Set to read-write
                rwRBtn.doClick();
            } 
	    else {
		roRBtn.doClick();
            }
	}

     }

   /**
    ** Updates the mount data for the file system. 
    **/
    public void updateMountData( ) throws FsMgrException {
	// Stays null if the lookup throws, so the null check below rejects the mount point in that
	// case too.
	FsMgrRemoteFile mountPointFile = null;

        mountData = mountDlg.getMountData();

        // Test the directory field to make sure it is valid
        try {
            // Looks up the typed path on the managed system. An AdminException shows an error
            // dialog and is not rethrown here.
            mountPointFile = theApp.getFsMgr().getFile(directoryField.getText() );
        } catch (AdminException e) {
            new ErrorDialog(theApp.getFrame(),
                            e.getLocalizedMessage());
        }
        // Reached both when the lookup returns null and after an AdminException. In the second
        // case the user sees the error dialog and the caller also gets this exception.
        if (mountPointFile == null) {
            // Reject an invalid mount point
            throw new FsMgrException(
                FsMgrResourceStrings.getString("share_wiz_dir_err1"));
        }
         
        // Set the mount point
        if (!directoryField.getText().equals(mountData.getMountPoint())) {
            // Written only when the text differs from the stored mount point, so an unchanged
            // field leaves the mount data untouched.
            mountData.setMountPoint(directoryField.getText());
        }

	// The radio buttons exist only for non-hsfs types, so the RO option is left alone for hsfs.
	if (!mountData.getFsType().equals(FsMgrMountData.HSFS)) {
	//NFS, UFS 
	   // Set read-only/ read-write button
	   if (roRBtn.isSelected()) {
		try {
	        	// Unlike the hsfs tab, which removes options it does not want, RO is always
	        	// written explicitly as true or false here.
	        	mountData.setOption(FsMgrMountData.RO, true);
		} catch ( FsMgrMountDataException e ) {
		    // Failures are only logged, and the method goes on to return the data to the dialog.
		    AdminCommonTools.CMN_HandleOutput( 
			"FsMgrMountDataException: "+
                        "mountData.setOption(RO, true)" );
	        }
	   } else {
		try {
	        	mountData.setOption(FsMgrMountData.RO, false);
		} catch ( FsMgrMountDataException e ) {
		    AdminCommonTools.CMN_HandleOutput( 
			"FsMgrMountDataException: "+
                        "mountData.setOption(RO, false)" );
	        }
	   }
	}

        // Reached only when the mount point lookup succeeded; the dialog receives the data with
        // the mount point and access changes applied.
        mountDlg.setMountData(mountData);
    }
}
