package com.sun.admin.fsmgr.client.mount;

import com.sun.admin.cis.client.AdminFrame;
import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.ProgressPanel;
import com.sun.admin.cis.common.Wizard;
import com.sun.admin.cis.common.sort.Sort;
import com.sun.admin.fsmgr.client.FsMgr;
import com.sun.admin.fsmgr.client.FsMgrClient;
import com.sun.admin.fsmgr.client.FsMgrResourceStrings;
import com.sun.admin.fsmgr.common.FsMgrException;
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
     * finish, so the next instance() call builds a new wizard with new steps and data.
     */
    static FsMgrAddMountWizard wizard = null;
    static private final AdminFrame adminFrame = AdminFrame.instance();
    FsMgrClient fsMgrClient;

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
        // Creation is lazy. Every later call returns the same wizard until the field is reset to
        // null.
        if (wizard == null) {
            wizard = new FsMgrAddMountWizard();
        }
        return wizard;
    }

    /**
     * Construct a new FsMgrAddMountWizard.
     */
    public FsMgrAddMountWizard() {

        super(AdminFrame.instance(),
                FsMgrResourceStrings.getString("mount_wiz_title"),
                FsMgr.getFsMgr().getClientComm().getImagePath());

        // The field is assigned before the steps are built and the first one is shown. Steps call
        // instance() when activated, so this returns this wizard instead of constructing a second
        // one.
        wizard = this;

        fsMgrClient = FsMgrClient.instance();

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
                String str1;
                int maxValue = 30;
                ProgressPanel progress = null;

                // The type is always nfs and the boot flag is always "yes". What gets written
                // follows the now and atBoot choices through the array passed to addMount below.
                mountData.setFsType("nfs");
                mountData.setBootMount("yes");
                mount = mountData.toFsMgrMount();

                // Paired with waitOff at the end of run(). Both the success path and the
                // FsMgrException path reach it.
                FsMgr.getFsMgr().getClientComm().waitOn();
                title = FsMgrResourceStrings.getString("AddMountTitle");
                str1 = FsMgrResourceStrings.getString("AddMountMessage");
                Object args[] = new Object[1];
                args[0] = mount.getResource();
                message = MessageFormat.format(str1, args);
                progress = new ProgressPanel(FsMgr.getFsMgr().getFrame(),
                        1, maxValue, false, false);
                progress.setTitle(title);
                progress.setText(message);
                progress.setVisible(true);
                progress.show();

                try {
                    // if want to mount now and boot
                    if (now && atBoot) {
                        fsMgrClient.addMount(mount,
                                FsMgrMountData.MOUNTBOTH_ARRAY);
                    // mount now
                    } else if (now) {
                        fsMgrClient.addMount(mount,
                                FsMgrMountData.MOUNTTAB_ARRAY);
                    // mount at boot
                    } else {
                        fsMgrClient.addMount(mount,
                                FsMgrMountData.VFSTAB_ARRAY);
                    }

                    // refresh the manage mounts table
                    Mount.getInstance().refresh(mount.getResource(), mount.getMountPoint());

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

                } catch (FsMgrException e) {
                    // On failure the wizard and the shared instance are kept, so the user can
                    // change the input and try again.
                    progress.setVisible(false);
                    progress.dispose();
                    new ErrorDialog(FsMgr.getFsMgr().getFrame(),
                                e.getLocalizedMessage());
                }
                FsMgr.getFsMgr().getClientComm().waitOff();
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
     * The host is stored even when it turns out invalid. If showMounts throws, the error is shown
     * and the host is treated as having no directories.
     */
    public void setHost(String s) {
        int numShares;
        String cmd[] = null;

        host = s;
        try {
            cmd = fsMgrClient.showMounts(host);
        } catch (FsMgrException e) {
            new ErrorDialog(FsMgr.getFsMgr().getFrame(), e.getLocalizedMessage());
        }

        if (cmd == null) {
            numShares = 0;
        } else {
            numShares = cmd.length;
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
            dirs[i] = cmd[i + 1].substring(0, cmd[i + 1].indexOf(" "));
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

    public void setMountNow(boolean n) {
        now = n;
    }

    public boolean getMountAtBoot() {
        return atBoot;
    }

    public void setMountAtBoot(boolean b) {
        atBoot = b;
    }
} //  End FsMgrAddMountWizard
