package com.sun.admin.fsmgr.client.mount;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.ProgressPanel;
import com.sun.admin.cis.common.Wizard;
import com.sun.admin.cis.common.sort.Sort;
import com.sun.admin.fsmgr.client.FsMgrResourceStrings;
import com.sun.admin.fsmgr.client.VFsMgr;
import com.sun.admin.fsmgr.common.FsMgrMount;

import java.text.MessageFormat;
import java.util.Vector;

/**
 * Main application for the Add Mount Wizard.
 * Creates the steps and manages the shared data.
 */
public class FsMgrAddMountWizard extends Wizard {

    /**
     * The shared instance returned by instance(). It is cleared on cancel and on a successful
     * finish; the next wizard is built by the tool's New Mount action.
     */
    static FsMgrAddMountWizard wizard = null;

    /**
     * The tool; its service adds the mount and its frame parents the dialogs.
     */
    VFsMgr theApp;

    /**
     * The mount data being created.
     */
    protected FsMgrMountData mountData;

    /**
     * Is an invalid host name selected in the host step?
     */
    protected boolean invalidHost = false;

    /**
     * the value of the "now" checkbox
     */
    protected boolean now = true;

    /**
     * the vlaue of the "at boot" checkbox
     */
    protected boolean atBoot = true;

    /**
     * the value of the remote host name
     */
    protected String host = "";

    /**
     * Vector to store the dir data.
     */
    protected Vector vDirData = new Vector();

    /**
     *  Returns the FsMgrAddMountWizard object
     *
     *  @return A reference to the FsMgrAddMountWizard object.
     */
    public static FsMgrAddMountWizard instance() {
        return wizard;
    }

    /**
     * Construct a new FsMgrAddMountWizard.
     */
    public FsMgrAddMountWizard(VFsMgr theApp) {

        super(theApp.getFrame(),
                FsMgrResourceStrings.getString("mount_wiz_title"));

        // The field is assigned before the steps are built and the first one is shown. Steps call
        // instance() when activated, which returns this wizard.
        wizard = this;
        this.theApp = theApp;

        // Create the steps in the wizard
        addStep(new FsMgrAddMountHostStep());
        addStep(new FsMgrAddMountDirStep());
        addStep(new FsMgrAddMountMntPntStep());
        addStep(new FsMgrAddMountWhenStep());
        addStep(new FsMgrAddMountAccessStep());
        addStep(new FsMgrAddMountReviewStep());

        showFirstStep();

    } //  End FsMgrAddMountWizard

    /**
     * Displays a progress dialog, adds the mount and refreshes the
     * mount table.
     */
    @Override
    public void doFinish() {
        // The add runs on its own thread, so doFinish returns at once while the progress panel is
        // shown.
        Thread t = new Thread() {

            @Override
            public void run() {
                FsMgrMount mount;
                String title;
                String message;
                String format;
                int maxValue = 30;
                ProgressPanel progress = null;

                // The type is always nfs; the boot flag follows the at-boot choice. The service
                // mounts the resource now and records the at-boot entry when the flag is "yes".
                mountData.setFsType("nfs");
                mountData.setBootMount(atBoot ? FsMgrMountData.YES : FsMgrMountData.NO);
                mount = mountData.toFsMgrMount();

                // Paired with waitOff at the end of run(). Both the success path and the
                // AdminException path reach it.
                theApp.waitOn();
                title = FsMgrResourceStrings.getString("AddMountTitle");
                format = FsMgrResourceStrings.getString("AddMountMessage");
                Object args[] = new Object[1];
                args[0] = mount.getResource();
                message = MessageFormat.format(format, args);
                progress = new ProgressPanel(theApp.getFrame(),
                        1, maxValue, false, false);
                progress.setTitle(title);
                progress.setText(message);
                progress.setVisible(true);
                progress.show();

                try {
                    theApp.getFsMgr().addMount(mount);

                    // refresh the manage mounts table
                    theApp.getTree().getCurrentContent().refresh();

                    try {
                        // Keeps the progress panel visible for 1.5 s after success. An
                        // interruption only shortens the pause.
                        Thread.sleep(1500);
                    } catch (Exception e2) {
                    }
                    progress.setVisible(false);
                    progress.dispose();
                    // The shared instance is cleared before disposal, so the next instance() call
                    // creates a new wizard.
                    FsMgrAddMountWizard.wizard = null;
                    dispose();

                } catch (AdminException e) {
                    // On failure the wizard and the shared instance are kept, so the user can
                    // change the input and try again.
                    progress.setVisible(false);
                    progress.dispose();
                    new ErrorDialog(theApp.getFrame(),
                                e.getLocalizedMessage());
                }
                theApp.waitOff();
            }
        };
        t.start();
    }

    /**
     * Dispose the Wizard and fire a "canceled" event
     */
    @Override
    public void doCancel() {
        // So that another instance will create
        wizard = null;
        fireActionPerformed("cancelled");
        dispose();
    }

    public FsMgrMountData getMountData() {
        return mountData;
    }

    public void setMountData(FsMgrMountData data) {
        mountData = data;
    }

    public String getHost() {
        return host;
    }

    /**
     * The host is stored even when it turns out invalid. If showExports throws, the error is shown
     * and the host is treated as having no directories.
     */
    public void setHost(String hostName) {
        int numShares;
        String exports[] = null;

        host = hostName;
        try {
            exports = theApp.getFsMgr().showExports(host);
        } catch (AdminException e) {
            new ErrorDialog(theApp.getFrame(), e.getLocalizedMessage());
        }

        if (exports == null) {
            numShares = 0;
        } else {
            numShares = exports.length;
        }
        // A reply of one line or none lists no directories. vDirData keeps its previous contents
        // in that case.
        if (numShares <= 1) {
            // no directories on remote host
            invalidHost = true;
            return;
        }
        String dirs[] = new String[numShares - 1];
        Vector vdirs = null;
        // The first line of the reply is skipped. Each remaining line is cut at its first space.
        // For example, 3 lines yield 2 directories. A line without a space makes substring throw.
        for (int i = 0; i < numShares - 1; i++) {
            dirs[i] = exports[i + 1].substring(0, exports[i + 1].indexOf(" "));
        }
        // The directories are sorted before being handed to the directory step.
        Sort.sort(dirs);
        vdirs = AdminCommonTools.CMN_ArrayToVector(dirs);
        vDirData = vdirs;
        invalidHost = false;
    }

    public boolean getInvalidHost() {
        return invalidHost;
    }

    public Vector getDirData() {
        return vDirData;
    }

    public boolean getMountNow() {
        return now;
    }

    public void setMountNow(boolean mountNow) {
        now = mountNow;
    }

    public boolean getMountAtBoot() {
        return atBoot;
    }

    public void setMountAtBoot(boolean mountAtBoot) {
        atBoot = mountAtBoot;
    }
} //  End FsMgrAddMountWizard
