/*
 * Builds the NFS tab of a mount properties dialog. It lays out three titled groups (read/write
 * sizes, timeout, error handling) and a filler panel in a grid bag layout. It loads their state
 * from the dialog's mount data in setOptions and writes the choices back in updateMountData. One
 * EnableListener is shared by the four size and timeout radio buttons: it enables or disables the
 * number fields and keeps the last positive value in rsizeVal, wsizeVal and timeoVal so it can be
 * restored. The constructor must build every widget before it calls setOptions, because setOptions
 * clicks the buttons and so fires the listener.
 */
package com.sun.admin.fsmgr.client.mount;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.WholeNumField;
import com.sun.admin.fsmgr.client.FsMgrBooleanOption;
import com.sun.admin.fsmgr.client.FsMgrHelpListener;
import com.sun.admin.fsmgr.client.FsMgrIntegerOption;
import com.sun.admin.fsmgr.client.FsMgrPropsPanel;
import com.sun.admin.fsmgr.client.FsMgrResourceStrings;
import com.sun.admin.fsmgr.client.VFsMgr;
import com.sun.admin.fsmgr.common.FsMgrException;
import com.sun.admin.fsmgr.common.FsMgrMountDataException;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

public class FsMgrMountPropNfsTab
        extends FsMgrPropsPanel
        implements FsMgrMountPropTab {

    /**
     * Owning dialog; it supplies the info panel for help text and holds the mount data this tab
     * reads and writes back.
     */
    FsMgrMountPropDlg mountDlg;

    VFsMgr theApp;
    /**
     * Working copy of the dialog's mount data; updateMountData fetches it again from the dialog
     * before changing it.
     */
    FsMgrMountData mountData;

    WholeNumField rsizeField;

    WholeNumField wsizeField;

    WholeNumField timeoField;

    JRadioButton autoSizeRBtn;
    JRadioButton specSizeRBtn;
    JRadioButton autoTimeoRBtn;
    JRadioButton specTimeoRBtn;
    JRadioButton softRBtn;
    JRadioButton hardRBtn;
    JCheckBox nointrChk;
    JPanel sizeGB;
    JPanel timeoGB;
    JPanel errorGB;
    JPanel invisiblePanel;

    /**
     * Last positive value each field held before its automatic button was chosen; zero until then,
     * so nothing is restored on the first switch to a specified value.
     */
    int rsizeVal;
    int wsizeVal;
    int timeoVal;

    /**
     * Enables or disables the size and timeout fields according to the action command of the radio
     * button that fired, caching and restoring their values along the way.
     */
    public class EnableListener implements ActionListener {

        public void actionPerformed(ActionEvent ev) {
            // For a specified size, both fields become editable and get back their cached values.
            // Example: wsize 8192 cached on an earlier switch to automatic comes back as 8192; a
            // cached 0 or -1 leaves the field as it is.
            if (ev.getActionCommand().equals("specSize")) {
                wsizeField.setEditable(true);
                wsizeField.setEnabled(true);
                if (wsizeVal > 0)
                    wsizeField.setValue(wsizeVal);

                rsizeField.setEditable(true);
                rsizeField.setEnabled(true);
                if (rsizeVal > 0)
                    rsizeField.setValue(rsizeVal);

            } else if (ev.getActionCommand().equals("autoSize")) {
                // Cache the typed value before blanking the field, so a later switch back to
                // specified size can restore it.
                wsizeVal = wsizeField.getValue();
                // Only a positive value is replaced with -1; -1 is this class's marker for no
                // value, and updateMountData ignores any value that is not above zero.
                if (wsizeVal > 0)
                    wsizeField.setValue(-1);
                wsizeField.setEditable(false);
                wsizeField.setEnabled(false);

                rsizeVal = rsizeField.getValue();
                if (rsizeVal > 0)
                    rsizeField.setValue(-1);
                rsizeField.setEditable(false);
                rsizeField.setEnabled(false);

            } else if (ev.getActionCommand().equals("specTimeo")) {
                // Same restore logic as for the sizes, applied to the single timeout field.
                timeoField.setEditable(true);
                timeoField.setEnabled(true);
                if (timeoVal > 0)
                    timeoField.setValue(timeoVal);
            } else {
                // The only other command registered with this listener is autoTimeo, so this
                // branch disables the timeout field after caching its value.
                timeoVal = timeoField.getValue();
                if (timeoVal > 0)
                    timeoField.setValue(-1);
                timeoField.setEditable(false);
                timeoField.setEnabled(false);
            }
        }
    }

    private static final String SIZES_DEFAULT_HELP = new String(
            "fs_ctx_dlg_mountprop_nfs_tab_nfs_sizes_default");
    private static final String SIZES_READ_HELP = new String(
            "fs_ctx_dlg_mountprop_nfs_tab_nfs_sizes_read");
    private static final String SIZES_WRITE_HELP = new String(
            "fs_ctx_dlg_mountprop_nfs_tab_nfs_sizes_write");
    private static final String TIMEOUT_DEFAULT_HELP = new String(
            "fs_ctx_dlg_mountprop_nfs_tab_nfs_timeout_default");
    private static final String TIMEOUT_HELP = new String(
            "fs_ctx_dlg_mountprop_nfs_tab_nfs_timeout_seconds");
    private static final String ERROR_DISPLAY_HELP = new String(
            "fs_ctx_dlg_mountprop_nfs_tab_nfs_errors_display");
    private static final String ERROR_RETRY_HELP = new String(
            "fs_ctx_dlg_mountprop_nfs_tab_nfs_errors_retry");
    private static final String ERROR_WAIT_HELP = new String(
            "fs_ctx_dlg_mountprop_nfs_tab_nfs_errors_wait");

    // -----------------------------------------------------------------------
    // Construction
    // -----------------------------------------------------------------------

    public FsMgrMountPropNfsTab(VFsMgr theApp, FsMgrMountPropDlg dlg) {
        // Run the panel setup from FsMgrPropsPanel before any widgets are added.
        super();
        this.theApp = theApp;
        mountDlg = dlg;

        GridBagLayout gbag = new GridBagLayout();

        setLayout(gbag);

        // Must be read before setOptions runs at the end of the constructor, which pulls every
        // option from it.
        mountData = mountDlg.getMountData();

        // ----------------- NFS SIZES -----------------//

        // set up options
        TitledBorder tb = BorderFactory.createTitledBorder(
                FsMgrResourceStrings.getString("mount_prop_nfs_size"));
        sizeGB = new JPanel();
        sizeGB.setLayout(gbag);
        sizeGB.setBorder(tb);
        // Sizes group goes in the top row and fills horizontally; the timeout, error and filler
        // panels take the rows below it.
        Constraints.constrain(this, sizeGB,
                        0, 0,
                        1,
                        1,
                        GridBagConstraints.HORIZONTAL,
                        GridBagConstraints.WEST,
                        1.0, 0.0,
                        10, 10, 10, 10);

        // Each pair of radio buttons gets its own group, so choosing one deselects only its
        // partner; btnGrp is replaced before the timeout and error pairs.
        ButtonGroup btnGrp = new ButtonGroup();
        // A single listener instance serves all four size and timeout buttons; it tells them apart
        // by action command.
        EnableListener enVal = new EnableListener();

        autoSizeRBtn = new JRadioButton(FsMgrResourceStrings.getString(
                "mount_prop_nfs_auto"));
        // Both size buttons share the same help key, so focusing either shows the same text in the
        // dialog's info panel.
        theApp.addHelpListener(autoSizeRBtn,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), SIZES_DEFAULT_HELP));
        Constraints.constrain(sizeGB, autoSizeRBtn,
                0, 0,
                1, 1,
                GridBagConstraints.NONE,
                GridBagConstraints.WEST,
                1.0, 0.0,
                10, 10, 0, 0);
        // This command string must match the one EnableListener tests for, or the click falls into
        // its timeout branch.
        autoSizeRBtn.setActionCommand("autoSize");
        autoSizeRBtn.addActionListener(enVal);
        btnGrp.add(autoSizeRBtn);

        specSizeRBtn = new JRadioButton(FsMgrResourceStrings.getString(
                "mount_prop_nfs_spec"));
        theApp.addHelpListener(specSizeRBtn,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), SIZES_DEFAULT_HELP));
        Constraints.constrain(sizeGB, specSizeRBtn,
                0, 1,
                1, 1,
                GridBagConstraints.NONE,
                GridBagConstraints.WEST,
                0.0, 0.0,
                0, 10, 10, 5);
        specSizeRBtn.setActionCommand("specSize");
        specSizeRBtn.addActionListener(enVal);
        btnGrp.add(specSizeRBtn);

        JLabel rsizeLabel = new JLabel(FsMgrResourceStrings.getString(
                "mount_prop_nfs_rsize"));
        Constraints.constrain(sizeGB, rsizeLabel,
                1, 1,
                1, 1,
                GridBagConstraints.NONE,
                GridBagConstraints.WEST,
                0.0, 0.0,
                0, 5, 10, 5);

        rsizeField = new WholeNumField(-1, 5);
        // Pinning the minimum to the preferred size stops GridBagLayout from collapsing the field
        // when the dialog is narrow.
        rsizeField.setMinimumSize(rsizeField.getPreferredSize());
        theApp.addHelpListener(rsizeField,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), SIZES_READ_HELP));
        Constraints.constrain(sizeGB, rsizeField,
                2, 1,
                1, 1,
                GridBagConstraints.NONE,
                GridBagConstraints.WEST,
                0.0, 0.0,
                0, 5, 10, 5);

        JLabel rsizeBytesLabel = new JLabel(FsMgrResourceStrings.getString(
                "mount_prop_nfs_bytes"));
        // Column weight on the unit label takes the spare width, keeping the label and field
        // packed to the left.
        Constraints.constrain(sizeGB, rsizeBytesLabel,
                3, 1,
                1, 1,
                GridBagConstraints.NONE,
                GridBagConstraints.WEST,
                1.0, 0.0,
                0, 5, 10, 5);

        JLabel wsizeLabel = new JLabel(FsMgrResourceStrings.getString(
                "mount_prop_nfs_wsize"));
        Constraints.constrain(sizeGB, wsizeLabel,
                1, 2,
                1, 1,
                GridBagConstraints.NONE,
                GridBagConstraints.WEST,
                0.0, 0.0,
                0, 5, 10, 5);

        wsizeField = new WholeNumField(-1, 5);
        wsizeField.setMinimumSize(wsizeField.getPreferredSize());
        theApp.addHelpListener(wsizeField,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), SIZES_WRITE_HELP));
        Constraints.constrain(sizeGB, wsizeField,
                2, 2,
                1, 1,
                GridBagConstraints.NONE,
                GridBagConstraints.WEST,
                0.0, 0.0,
                0, 5, 10, 5);

        JLabel wsizeBytesLabel = new JLabel(FsMgrResourceStrings.getString(
                "mount_prop_nfs_bytes"));
        Constraints.constrain(sizeGB, wsizeBytesLabel,
                3, 2,
                1, 1,
                GridBagConstraints.NONE,
                GridBagConstraints.WEST,
                1.0, 0.0,
                0, 5, 10, 5);

        // ----------------- NFS TIMEOUT -----------------//

        // timeout stuff
        tb = BorderFactory.createTitledBorder(FsMgrResourceStrings.getString(
                "mount_prop_nfs_timeout"));
        timeoGB = new JPanel();
        timeoGB.setLayout(gbag);
        timeoGB.setBorder(tb);
        Constraints.constrain(this, timeoGB,
                        0, 1,
                        1,
                        1,
                        GridBagConstraints.HORIZONTAL,
                        GridBagConstraints.WEST,
                        1.0, 0.0,
                        0, 10, 10, 10);

        // New group for the timeout pair, separate from the size pair.
        btnGrp = new ButtonGroup();

        autoTimeoRBtn = new JRadioButton(FsMgrResourceStrings.getString(
                "mount_prop_nfs_auto"));
        theApp.addHelpListener(autoTimeoRBtn,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), TIMEOUT_DEFAULT_HELP));
        Constraints.constrain(timeoGB, autoTimeoRBtn,
                0, 0,
                1, 1,
                GridBagConstraints.NONE,
                GridBagConstraints.WEST,
                0.0, 0.0,
                10, 10, 0, 0);
        // Command strings here drive EnableListener: specTimeo matches its own branch, and
        // autoTimeo reaches the final else.
        autoTimeoRBtn.setActionCommand("autoTimeo");
        autoTimeoRBtn.addActionListener(enVal);
        btnGrp.add(autoTimeoRBtn);

        specTimeoRBtn = new JRadioButton(FsMgrResourceStrings.getString(
                "mount_prop_nfs_spec"));
        theApp.addHelpListener(specTimeoRBtn,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), TIMEOUT_DEFAULT_HELP));
        Constraints.constrain(timeoGB, specTimeoRBtn,
                0, 1,
                1, 1,
                GridBagConstraints.NONE,
                GridBagConstraints.WEST,
                0.0, 0.0,
                0, 10, 10, 5);
        specTimeoRBtn.setActionCommand("specTimeo");
        specTimeoRBtn.addActionListener(enVal);
        btnGrp.add(specTimeoRBtn);

        JLabel timeoLabel = new JLabel(FsMgrResourceStrings.getString(
                "mount_prop_nfs_timeo"));

        Constraints.constrain(timeoGB, timeoLabel,
                1, 1,
                1, 1,
                GridBagConstraints.NONE,
                GridBagConstraints.WEST,
                0.0, 0.0,
                0, 10, 10, 5);

        timeoField = new WholeNumField(-1, 5);
        timeoField.setMinimumSize(timeoField.getPreferredSize());
        theApp.addHelpListener(timeoField,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), TIMEOUT_HELP));
        Constraints.constrain(timeoGB, timeoField,
                2, 1,
                1, 1,
                GridBagConstraints.NONE,
                GridBagConstraints.WEST,
                0.0, 0.0,
                0, 5, 10, 5);

        JLabel timeoSecondsLabel = new JLabel(FsMgrResourceStrings.getString(
                "mount_prop_nfs_seconds"));
        Constraints.constrain(timeoGB, timeoSecondsLabel,
                3, 1,
                1, 1,
                GridBagConstraints.NONE,
                GridBagConstraints.WEST,
                1.0, 0.0,
                0, 5, 10, 5);

        // ----------------- NFS ERROR -----------------//

        // If error panel
        tb = BorderFactory.createTitledBorder(FsMgrResourceStrings.getString(
                "mount_prop_nfs_errors"));
        errorGB = new JPanel();
        errorGB.setLayout(gbag);
        errorGB.setBorder(tb);
        Constraints.constrain(this, errorGB,
                        0, 2,
                        1,
                        1,
                        GridBagConstraints.HORIZONTAL,
                        GridBagConstraints.WEST,
                        1.0, 0.0,
                        0, 10, 10, 10);

        JLabel iferrorLabel = new JLabel(FsMgrResourceStrings.getString(
                "mount_prop_nfs_iferror"));
        Constraints.constrain(errorGB, iferrorLabel,
                        0, 0,
                        1, 1,
                        GridBagConstraints.NONE,
                        GridBagConstraints.WEST,
                        1.0, 0.0, 10, 10, 10, 0);

        // New group for the error-handling pair; these buttons have no action listener and only
        // change selection.
        btnGrp = new ButtonGroup();

        hardRBtn = new JRadioButton(FsMgrResourceStrings.getString(
                "mount_prop_nfs_hard"));
        theApp.addHelpListener(hardRBtn,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), ERROR_RETRY_HELP));
        Constraints.constrain(errorGB, hardRBtn,
                0, 1,
                1, 1,
                GridBagConstraints.NONE,
                GridBagConstraints.WEST,
                1.0, 0.0,
                0, 20, 0, 0);
        // Hard and soft are mutually exclusive; updateMountData stores SOFT only for the soft
        // button and removes it otherwise.
        btnGrp.add(hardRBtn);

        softRBtn = new JRadioButton(FsMgrResourceStrings.getString(
                "mount_prop_nfs_soft"));
        theApp.addHelpListener(softRBtn,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), ERROR_DISPLAY_HELP));
        Constraints.constrain(errorGB, softRBtn,
                0, 2,
                1, 1,
                GridBagConstraints.NONE,
                GridBagConstraints.WEST,
                1.0, 0.0,
                0, 20, 10, 0);
        btnGrp.add(softRBtn);

        nointrChk = new JCheckBox(FsMgrResourceStrings.getString(
                "mount_prop_nfs_nointr"));
        theApp.addHelpListener(nointrChk,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), ERROR_WAIT_HELP));
        Constraints.constrain(errorGB, nointrChk,
                0, 3,
                1, 1,
                GridBagConstraints.NONE,
                GridBagConstraints.WEST,
                1.0, 0.0,
                0, 20, 10, 0);

        // Add an invisible panel so the others go up against the
        // top and it takes up the bottom
        invisiblePanel = new JPanel();
        // The filler panel is the only component with vertical weight, so it takes all spare
        // height and the groups above stay at the top.
        Constraints.constrain(this, invisiblePanel,
                        0, 3,
                        1, 1,
                        GridBagConstraints.BOTH,
                        GridBagConstraints.WEST,
                        1.0, 1.0, 0, 10, 10, 10);

        // get data for this item
        setOptions();

        // Assigns the inherited focusListener with the help key for the tab as a whole.
        focusListener = new FsMgrHelpListener(mountDlg.getInfoPanel(),
                "fs_ctx_dlg_mountprop_nfs_tab_nfs");
    }

    /**
     * Sets the widgets from mountData. doClick both selects a button and fires its action
     * listener, so the size and timeout fields are enabled or disabled as a side effect.
     */
    public void setOptions() {
        FsMgrIntegerOption rsize = (FsMgrIntegerOption) mountData.getOption(
                FsMgrMountData.RSIZE);
        FsMgrIntegerOption wsize = (FsMgrIntegerOption) mountData.getOption(
                FsMgrMountData.WSIZE);

        // if neither is set, use defaults
        if ((rsize == null) && (wsize == null)) {
            // With no RSIZE and no WSIZE option, automatic mode is chosen; the listener caches any
            // positive field contents and blanks both fields.
            autoSizeRBtn.doClick();
        } else {
            // The click comes first so the fields are enabled and any cached value is restored,
            // then the stored option values overwrite it. If only one option exists, the other
            // field keeps whatever it already held.
            specSizeRBtn.doClick();
            if (rsize != null)
                rsizeField.setValue(rsize.getValue());
            if (wsize != null)
                wsizeField.setValue(wsize.getValue());
        }

        FsMgrIntegerOption timeo = (FsMgrIntegerOption) mountData.getOption(
                FsMgrMountData.TIMEO);
        // A stored TIMEO selects the specified mode and loads its value; without one, the
        // automatic mode disables the field.
        if (timeo != null) {
            specTimeoRBtn.doClick();
            timeoField.setValue(timeo.getValue());
        } else {
            autoTimeoRBtn.doClick();
        }

        // If error
        FsMgrBooleanOption soft = (FsMgrBooleanOption) mountData.getOption(
                FsMgrMountData.SOFT);
        // Hard is the default: it is clicked when SOFT is missing or false.
        if ((soft != null) && soft.getValue()) {
            softRBtn.doClick();
        } else {
            hardRBtn.doClick();
        }

        FsMgrBooleanOption nointr = (FsMgrBooleanOption) mountData.getOption(
                FsMgrMountData.NOINTR);
        // The check box state is the inverse of the NOINTR option: it is cleared when NOINTR is
        // true and checked when NOINTR is missing or false. updateMountData applies the same
        // inversion.
        if ((nointr != null) && nointr.getValue()) {
            nointrChk.setSelected(false);
        } else {
            nointrChk.setSelected(true);
        }
    }

    /**
     * Copies the widget state into the dialog's mount data. The data is fetched again and handed
     * back through setMountData at the end, so it is replaced as a whole.
     */
    public void updateMountData() throws FsMgrException {

        mountData = mountDlg.getMountData();
        // if using auto mode, make sure reset options correctly
        if (specSizeRBtn.isSelected()) {
            // Set the options in mountData
            // Don't update stuff if value is invalid
            if (rsizeField.getValue() > 0) {
                // In specified mode only a positive value is stored. A zero or -1 field leaves any
                // existing RSIZE option unchanged rather than removing it.
                try {
                    mountData.setOption(FsMgrMountData.RSIZE,
                            rsizeField.getValue());
                } catch (FsMgrMountDataException mde) {
                    // A rejected value is passed to CMN_HandleOutput with a text naming the call,
                    // and processing continues with the remaining options.
                    AdminCommonTools.CMN_HandleOutput(
                            "mountData.setOption(RSIZE, int)");
                }
            }
            if (wsizeField.getValue() > 0) {
                try {
                    mountData.setOption(FsMgrMountData.WSIZE,
                            wsizeField.getValue());
                } catch (FsMgrMountDataException mde) {
                    AdminCommonTools.CMN_HandleOutput(
                            "mountData.setOption(WSIZE, int)");
                }
            }
        } else {
            // Automatic mode is represented by the absence of both size options.
            mountData.removeOption(FsMgrMountData.RSIZE);
            mountData.removeOption(FsMgrMountData.WSIZE);
        }

        if (specTimeoRBtn.isSelected()) {
            // As with sizes, a non-positive timeout in specified mode leaves the stored TIMEO
            // option untouched.
            if (timeoField.getValue() > 0) {
                try {
                    mountData.setOption(FsMgrMountData.TIMEO, timeoField.getValue());
                } catch (FsMgrMountDataException mde) {
                    AdminCommonTools.CMN_HandleOutput(
                            "mountData.setOption(TIMEO, int)");
                }
            }
        } else {
            // Automatic timeout means no TIMEO option at all.
            mountData.removeOption(FsMgrMountData.TIMEO);
        }

        if (softRBtn.isSelected()) {
            try {
                mountData.setOption(FsMgrMountData.SOFT, true);
            } catch (FsMgrMountDataException mde) {
                AdminCommonTools.CMN_HandleOutput(
                        "mountData.setOption(SOFT, true)");
            }
        } else {
            // Hard mode is stored as the absence of SOFT, not as SOFT set to false.
            mountData.removeOption(FsMgrMountData.SOFT);
        }

        // An unchecked box sets NOINTR to true and a checked box removes it, mirroring the
        // inversion in setOptions.
        if (!nointrChk.isSelected()) {
            try {
                mountData.setOption(FsMgrMountData.NOINTR, true);
            } catch (FsMgrMountDataException mde) {
                AdminCommonTools.CMN_HandleOutput(
                        "mountData.setOption(NOINTR, true)");
            }
        } else {
            mountData.removeOption(FsMgrMountData.NOINTR);
        }

        // Hands the updated data back so the dialog holds these changes.
        mountDlg.setMountData(mountData);
    }
}
