package com.sun.admin.fsmgr.client.share;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ProgressPanel;
import com.sun.admin.fsmgr.client.FsMgrResourceStrings;
import com.sun.admin.fsmgr.client.VFsMgr;
import com.sun.admin.fsmgr.common.FsMgrShare;
import com.sun.management.viper.console.gui.wizard.VWizard;

import java.text.MessageFormat;
import java.util.Vector;

/**
 * Wizard that shares a directory. Its cards ask for the directory, when to
 * share it and its security modes, then show one access card per selected
 * mode and a review; the access cards are named by their modes.
 */
public class FsMgrAddShareWizard extends VWizard {

    public static final String DIRECTORY_CARD = "directory";
    public static final String WHEN_CARD = "when";
    public static final String ADVANCED_CARD = "advanced";
    public static final String REVIEW_CARD = "review";

    /**
     * The modes an access card can be made for.
     */
    private static final String[] MODES =
	{"sys", "dh", "none", "krb5", "krb5i", "krb5p"};

    /**
     * This constructs the wizard
     */
    public FsMgrAddShareWizard(VFsMgr theApp) {

        super(FsMgrResourceStrings.getString("share_wiz_title"));

        this.theApp = theApp;
        infoPanel = new GenInfoPanel(this);

        addCard(DIRECTORY_CARD, new FsMgrAddShareDirectoryStep(theApp, this));
        addCard(WHEN_CARD, new FsMgrAddShareWhenStep(this));
        addCard(ADVANCED_CARD, new FsMgrAddShareAdvStep(theApp, this));

        // One access card per supported mode; the advanced card moves on
        // to the card of the first selected mode.
        Vector secModes = getSupportedSecurityModes();
        for (int i = 0; i < MODES.length; i++) {
            if (secModes.contains(MODES[i])) {
                addCard(MODES[i], new FsMgrAddShareAuthStep(theApp, this, MODES[i]));
            }
        }

        addCard(REVIEW_CARD, new FsMgrAddShareReviewStep(this));

        setFirst(DIRECTORY_CARD);
        setShowsSteps(false);
        getManager().setNext(DIRECTORY_CARD, WHEN_CARD);
        getManager().setNext(WHEN_CARD, ADVANCED_CARD);
        // An empty next card makes the review card the last one.
        getManager().setNext(REVIEW_CARD, "");
    }

    /** doFinish()
     *
     * This action is invoked when the "Finish" button is pressed.  It
     * gets the user input from the cards and creates the share.
     * There is a progress indicator until the share creation is complete.
     *
     */
    public void doFinish() {

        (new Thread() {
                // This body runs on its own thread, so the Finish handler returns at once while
                // the progress panel is shown and the share is added.
                public void run() {

                    theApp.waitOn();
                    String title = FsMgrResourceStrings.getString("AddShareTitle");
                    String message = FsMgrResourceStrings.getString("AddShareMessage");
                    Object [] arg = new Object[1];
                    arg[0] = shareData.getPathname();
                    message = MessageFormat.format(message, arg);

                    ProgressPanel pp = new ProgressPanel(theApp.getFrame(),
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

                        // The service shares the directory now; the at-boot choice decides
                        // whether it also gets a dfstab entry.
                        fshare = new FsMgrShare(fshare.getPathname(), fshare.getResource(),
                                                fshare.getFsType(), fshare.getOptions(),
                                                fshare.getDescription(), atBoot);
                        theApp.getFsMgr().addShare(fshare);

                        // The view is refreshed so the added share appears.
                        theApp.getTree().getCurrentContent().refresh();

                        // keep the progress panel up briefly
                        try {Thread.sleep(1500);} catch (Exception e) { }
                        pp.setVisible(false);
                        pp.dispose();

                        cancelWizard();

                    } catch (AdminException e) {
                        pp.setVisible(false);
                        pp.dispose();

                        new ErrorDialog(theApp.getFrame(), e.getLocalizedMessage());
                    }

                    theApp.waitOff();
                }
            }).start();
    }

    public GenInfoPanel getInfoPanel() {
        return infoPanel;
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

    /**
     * The modes the server offers, default first.
     */
    public Vector getSupportedSecurityModes() {
        return FsMgrShareData.getSupportedSecurityMode();
    }

    public Vector getSelectedSecModes() {
        return selectedSecModes;
    }

    public void setSelectedSecModes(Vector modes) {
        selectedSecModes = modes;
    }

    // --------------------------------------------------
    // instance variables
    // --------------------------------------------------


    protected FsMgrShareData                 shareData;
    /**
     * The access is always given per security mode here.
     */
    protected boolean                        basicAccess  = false;
    /**
     * With both defaults true, a finish that never changes them shares now and at boot.
     */
    protected boolean                        now          = true;  // true -> share now (sharetab)
    protected boolean                        atBoot       = true;  // true -> share at boot (dfstab)

    // --------------------------------------------------
    // private data
    // --------------------------------------------------

    VFsMgr theApp;
    private GenInfoPanel infoPanel;
    private Vector selectedSecModes = new Vector();
}
