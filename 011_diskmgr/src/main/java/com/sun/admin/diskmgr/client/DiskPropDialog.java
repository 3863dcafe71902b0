package com.sun.admin.diskmgr.client;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.diskmgr.common.DiskData;
import com.sun.admin.diskmgr.common.DiskMgrException;
import com.sun.management.viper.console.gui.propsheet.VPropertySheetEditor;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * DiskPropDialog
 *
 * Property sheet showing the properties of a disk.
 */
public class DiskPropDialog extends VPropertySheetEditor {
    // Initial capacity of the context help cache.
    public static final int HELP_CACHE_SIZE = 2;
    GenInfoPanel infoPanel;
    Vector helpCache;
    DiskData diskData;
    ResourceBundle bundle;
    VDiskMgr theApp;
    DiskGenPropPanel genPanel;
    DiskFdiskPropPanel fdiskPanel;
    // OK button
    private JButton okBtn;

    // Cancel button
    private  JButton cancelBtn;

    GridBagConstraints gbc;

    /**
     * DiskPropDialog
     *
     * Class Constructor
     */
    public DiskPropDialog(VDiskMgr theApp, DiskData diskData) {

        this.theApp = theApp;
        this.diskData = diskData;
        this.bundle = theApp.getResourceBundle();
        // Set up title
        String title = ResourceStrings.getString(bundle, "DiskPropTitle");
        // The disk name fills placeholder {0} of the localized title pattern.
        Object [] msgArgs = { new String(diskData.getDiskName()) };
        this.setTitle(MessageFormat.format(title, msgArgs));

        // Set up genericinfo panel
        infoPanel = new GenInfoPanel(this);
        // Both tabs' help listeners share this cache. The size is only an initial capacity, so the
        // Vector grows if more entries are added.
        helpCache = new Vector(HELP_CACHE_SIZE);
        // Generate the form panel
        String formTitle = ResourceStrings.getString(bundle, "DiskGenPropTab");
        String genLibDirectory = "diskprop";

        DiskMgrContextHelpListener helpListener =
            new DiskMgrContextHelpListener(theApp, helpCache,
                infoPanel, genLibDirectory);
        // A failed help load is ignored. getHtml then returns whatever the listener holds, and the
        // panel is still built.
        try {
        helpListener.loadHelp(helpListener);
        } catch (AdminException e) {
        }
        String helpFile = helpListener.getHtml();
        genPanel =
            new DiskGenPropPanel(theApp, diskData, this, formTitle, helpFile);
        this.addCard("General Properties",
            genPanel);
        // The fdisk tab exists only for x86 disks, so fdiskPanel stays null for all others.
        if (this.diskData.isX86()) {
            formTitle = ResourceStrings.getString(bundle, "DiskFdiskPropTab");
            genLibDirectory = "diskprop_fdisk_tab";
            helpListener = new DiskMgrContextHelpListener(theApp,
                helpCache, infoPanel, genLibDirectory);
            try {
            helpListener.loadHelp(helpListener);
            } catch (AdminException e) {
            }
            helpFile = helpListener.getHtml();
            fdiskPanel =
                new DiskFdiskPropPanel(theApp, diskData, this,
                    formTitle, helpFile);
            this.addCard("Fdisk Properties",
                fdiskPanel);
        }
        // Add ok/cancel buttons
        JPanel btnPanel = buildBtnPanel();
        // The sheet's own buttons are discarded and replaced by the OK/Cancel panel built below.
        JComponent buttonPane = this.getButtonPane();
        buttonPane.removeAll();
        buttonPane.setLayout(new GridBagLayout());
        Constraints.constrain(buttonPane, btnPanel,
            0, 0, 1, 1, GridBagConstraints.BOTH,
            GridBagConstraints.WEST, 1.0, 1.0, 0, 0, 0, 0);
    } // Constructor

    /**
     * buildBtnPanel
     *
     * This method builds the section of the form dedicated
     * to holding the "Approve" and "Cancel" buttons. The
     * panel returned by this method is then placed in the
     * same location in each of the cards.
     */
    protected JPanel buildBtnPanel() {

        // INITIALIZATION BLOCK
        // --------------------
        // Create a sub-panel for housing the buttons...
        JPanel btnPanel = new JPanel();
        btnPanel.setLayout(new GridBagLayout());

        // Create an empty panel and constrain this one
        // as the container in each case for the structure
        // ensuring that the buttons attach to the right
        // hand side of the panel...

        JPanel ep = new JPanel();
        // The empty panel sits in column 0 with weightx 1.0 and absorbs the spare width, which
        // keeps the buttons in columns 1 and 2 on the right.
        Constraints.constrain(btnPanel, ep, 0, 0, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
            1.0, 0.0, 0, 0, 0, 0);

        // Set up button listeners
        BtnListener btnListener  = new BtnListener();

        // Set up OK button
        String btnName  = new String(ResourceStrings.getString(bundle, "okBtn"));
        okBtn  = new JButton(btnName);
        okBtn.addActionListener(btnListener);
        // OK is enabled only with write authorization and only when the disk has no overlapping
        // slices.
        okBtn.setEnabled(theApp.getDiskMgr().hasWriteAuthorization() &&
                         !diskData.hasSliceOverlap());
        Constraints.constrain(btnPanel, okBtn, 1, 0, 1, 1,
            GridBagConstraints.NONE, GridBagConstraints.WEST,
            0.0, 0.0, 6, 6, 6, 6);
        //
        // And finally, add the cancel button.
        //
        btnName  = new String(ResourceStrings.getString(bundle, "cancelBtn"));
        cancelBtn  = new JButton(btnName);
        cancelBtn.addActionListener(btnListener);
        Constraints.constrain(btnPanel, cancelBtn, 2, 0, 1, 1,
            GridBagConstraints.NONE, GridBagConstraints.WEST,
            0.0, 0.0, 6, 6, 6, 6);

        return btnPanel;
    } // buildBtnPanel

    /**
     * doOK
     *
     * The method is called in response to the OK button
     */
    public void doOK() {
        final JFrame parent = getParentFrame();
        // Labeling runs on a separate thread, while the frame is hidden and the wait glasspane is
        // shown.
        Thread t = new Thread() {
            public void run() {
                theApp.waitOn();
                parent.setVisible(false);
                // Clone diskdata for save operation
                DiskData cloneData = (DiskData)diskData.clone();
                try {
                    // Call form panel to transfer data
                    genPanel.dialogDataExchange(cloneData);
                }
                catch (DiskMgrException e) {
                    // After this error the disk is not labeled and the dialog stays open.
                    parent.setVisible(true);
                    theApp.reportErrorException(e, parent);
                    theApp.waitOff();
                    return;
                }
                // Only label disk if label has changed
                if (!cloneData.getDiskLabel().equals(diskData.getDiskLabel())) {
                    try {
                        theApp.getDiskMgr().labelDisk(cloneData);
                        theApp.getTree().getCurrentContent().refresh();
                        // The frame is disposed only after both the label write and the content
                        // refresh succeed.
                        doCancel();
                     }
                    catch (DiskMgrException de) {
                        parent.setVisible(true);
                        theApp.reportErrorException(de, parent);
                    }
                } else {
                    doCancel();
                }
            // waitOff runs on every path through run, including both error paths.
            theApp.waitOff();
            }
        };
        t.start();
    } // doOK

    /**
     * doCancel
     *
     * The method is called in response to the Cancel button
     */
    public void doCancel() {
            getParentFrame().dispose();
    } // doCancel


    /**
     * getParentFrame
     *
     * This utility method is used to retrieve a reference to
     * this frame from the container.
     */
    final JFrame getParentFrame() {
            // The container must be a JFrame, or this cast fails.
            return (JFrame)getContainer();
    }// getParentFrame

    /**
     * BtnListener
     *
     * The simply defines a single action event
     * listener to apply to all the controls in the
     * page.
     */
    class BtnListener implements ActionListener {
        public void actionPerformed(ActionEvent ae) {
                // Any source other than the OK button, not just Cancel, is treated as a cancel.
                if (ae.getSource() == okBtn) {
                doOK();
        }
        else
         doCancel();
        }
    } // BtnListener
} // DiskPropDialog
