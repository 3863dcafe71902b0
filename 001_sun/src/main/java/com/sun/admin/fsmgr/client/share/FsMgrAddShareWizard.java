package com.sun.admin.fsmgr.client.share;

import com.sun.admin.cis.client.AdminFrame;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.ProgressPanel;
import com.sun.admin.cis.common.Wizard;
import com.sun.admin.fsmgr.client.FsMgr;
import com.sun.admin.fsmgr.client.FsMgrClient;
import com.sun.admin.fsmgr.client.FsMgrResourceStrings;
import com.sun.admin.fsmgr.common.FsMgrException;
import com.sun.admin.fsmgr.common.FsMgrShare;

import java.text.MessageFormat;
import java.util.Vector;

public class FsMgrAddShareWizard extends Wizard {

    /**
     * This creates the wizard on first use and then returns the same one until a finish or cancel
     * clears it.
     */
    public static FsMgrAddShareWizard instance() {
        if (wizard == null)
            wizard = new FsMgrAddShareWizard();

        return wizard;
    }

    /**
     * This constructs the wizard
     */
    public FsMgrAddShareWizard() {

        // Constructing directly also registers this object as the one instance() returns, so both
        // ways of creating the wizard yield the same singleton.
        super(AdminFrame.instance(), FsMgrResourceStrings.getString("share_wiz_title"),
              FsMgr.getFsMgr().getClientComm().getImagePath());

        wizard = this;

        fsMgrClient = FsMgrClient.instance();
        share = Share.getInstance();

        // Add in the main steps
        addStep(new FsMgrAddShareDirectoryStep());
        addStep(new FsMgrAddShareWhenStep());

        // Add the granularity sub-steps
        addBranchingStep(new FsMgrAddShareGranularityStep(),2);

        addSubStep(new FsMgrAddShareBasicStep(),1);

        // Create security auth types substeps
        String label;
        Vector secModes = FsMgrShareData.getSupportedSecurityMode();
        String defotpt = FsMgrShareData.getDefaultSecurityMode();
        String opt;

        // Only the four recognised modes get an auth sub-step, and any other supported mode is
        // skipped. Each step is told whether its mode is the default. getDefaultSecurityMode must
        // not return null, because equals is called on it.
        for (int i = 0; i < secModes.size(); i++) {
            opt = (String)secModes.elementAt(i);

            if (opt.equals(FsMgrShareData.SYS)) {
                label = FsMgrResourceStrings.getString("share_wiz_auth_authsys");
                addSubStep(new FsMgrAddShareAuthStep(label, defotpt.equals(FsMgrShareData.SYS)), 2);
            } else if (opt.equals(FsMgrShareData.DH)) {
                label = FsMgrResourceStrings.getString("share_wiz_auth_authdes");
                addSubStep(new FsMgrAddShareAuthStep(label, defotpt.equals(FsMgrShareData.DH)), 2);
            } else if (opt.equals(FsMgrShareData.KRB4)) {
                label = FsMgrResourceStrings.getString("share_wiz_auth_authkrb4");
                addSubStep(new FsMgrAddShareAuthStep(label, defotpt.equals(FsMgrShareData.KRB4)), 2);
            } else if (opt.equals(FsMgrShareData.NONE)) {
                label = FsMgrResourceStrings.getString("share_wiz_auth_authnone");
                addSubStep(new FsMgrAddShareAuthStep(label, defotpt.equals(FsMgrShareData.NONE)), 2);
            }
        }

        addStep(new FsMgrAddShareReviewStep());
        showFirstStep();
    }

    /** doFinish()
     *
     * This action is invoked when the "Finish" button is pressed.  It
     * gets the user input from the steps and creates the share.
     * There is a progress indicator until the share creation is complete.
     *
     */
    public void doFinish() {

        (new Thread() {
                // This body runs on its own thread, so the Finish handler returns at once while
                // the progress panel is shown and the share is added.
                public void run() {

                    FsMgr.getFsMgr().getClientComm().waitOn();
                    String title = FsMgrResourceStrings.getString("AddShareTitle");
                    String message = FsMgrResourceStrings.getString("AddShareMessage");
                    Object [] arg = new Object[1];
                    arg[0] = shareData.getPathname();
                    message = MessageFormat.format(message, arg);

                    ProgressPanel pp = new ProgressPanel(FsMgr.getFsMgr().getFrame(),
                                                         1, 30, false, false);
                    pp.setTitle(title);
                    pp.setText(message);
                    pp.setVisible(true);
                    pp.show();

                    try {
                        // Access settings are converted before toFsMgrShare, so the share that is
                        // sent is built from the converted values.
                        shareData.convertAccess();

                        FsMgrShare fshare = shareData.toFsMgrShare();

                        // Both flags set uses SHAREBOTH_ARRAY, only now uses SHARETAB_ARRAY, and
                        // every other case uses DFSTAB_ARRAY, including when neither flag is set.
                        if (now && atBoot)
                            fsMgrClient.addShare(fshare, FsMgrShareData.SHAREBOTH_ARRAY);
                        else if (now)
                            fsMgrClient.addShare(fshare, FsMgrShareData.SHARETAB_ARRAY);
                        else
                            fsMgrClient.addShare(fshare, FsMgrShareData.DFSTAB_ARRAY);

                        // The view is refreshed with the new pathname so the added share appears.
                        share.refresh(fshare.getPathname());

                        // keep the progress panel up briefly
                        try {Thread.sleep(1500);} catch (Exception e) { }
                        pp.setVisible(false);
                        pp.dispose();

                        // Clearing the singleton makes the next instance() call build a new wizard
                        // instead of reopening this finished one.
                        wizard = null;
                        dispose();

                    } catch (FsMgrException e) {
                        pp.setVisible(false);
                        pp.dispose();

                        new ErrorDialog(FsMgr.getFsMgr().getFrame(), e.getLocalizedMessage());
                    }

                    FsMgr.getFsMgr().getClientComm().waitOff();
                }
            }).start();
    }


    /** doCancel()
     *
     * This action is invoked when the "Cancel" button is pressed.
     *
     */
    public void doCancel() {
        // As with a successful finish, the singleton is dropped before disposing so the wizard
        // restarts empty.
        wizard = null;
        fireActionPerformed("cancelled");
        dispose();
    }

    public FsMgrShareData getShareData() {
        return shareData;
    }

    public void setShareData(FsMgrShareData sd) {
        shareData = sd;
    }

    public boolean getShareNow() {
        return now;
    }

    public void setShareNow(boolean shareNow) {
        now = shareNow;
    }

    public boolean getShareAtBoot() {
        return atBoot;
    }

    public void setShareAtBoot(boolean shareAtBoot) {
        atBoot = shareAtBoot;
    }

    public boolean getBasic() {
        return basicAccess;
    }

    public void setBasic(boolean basicAcc) {
        basicAccess = basicAcc;
    }

    public FsMgrAddShareAuthStep getAuthStep() {
        return authStep;
    }

    public void setAuthStep(FsMgrAddShareAuthStep auth) {
        authStep = auth;
    }

    // --------------------------------------------------
    // instance variables
    // --------------------------------------------------


    protected FsMgrAddShareAuthStep          authStep;
    protected FsMgrShareData                 shareData;
    protected boolean                        basicAccess  = true;
    /**
     * With both defaults true, a finish that never changes them shares now and at boot.
     */
    protected boolean                        now          = true;  // true -> share now (sharetab)
    protected boolean                        atBoot       = true;  // true -> share at boot (dfstab)

    // --------------------------------------------------
    // private data
    // --------------------------------------------------

    FsMgrClient fsMgrClient;
    Share share;

    static FsMgrAddShareWizard wizard;        // Singleton object
    private static final AdminFrame adminFrame = AdminFrame.instance();
}
