package com.sun.admin.patchmgr.client;

import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.management.viper.console.gui.deck.VDeckManager;

import java.util.Vector;

/**
 * Wizard card for choosing where backout data goes. On a forward move it stores that choice in the
 * wizard and routes to the review card.
 */
public class PatchBackoutCard extends CommonBackoutCard {

    private PatchAddWizard wiz; // reference to the wizard

    private GenInfoPanel infoPanel; // reference to the wizard info panel
    private PatchContextHelpListener overviewHelpListener;

    /**
     * No of objects in help cache
     */
    public static final int HELP_CACHE_SIZE = 2;

    /**
     * PatchBackoutCard constructor.
     * @param theApp the base class for the app
     * @param wiz the wizard
     */
    public PatchBackoutCard(VPatchMgr theApp, PatchAddWizard wiz) {
        super(theApp);
        this.theApp = theApp;
        this.wiz = wiz;
        bundle = theApp.getResourceBundle();

        super.setTitle(ResourceStrings.getString(bundle, "patch_add_step4_title"));
    }

    public void loadHelp() {

        // put help listeners in a vector for easier help loading
        Vector helpListeners = new Vector(HELP_CACHE_SIZE);

        // loadHelp must run before start, because start uses the info panel and overview listener
        // that are set here.
        infoPanel = wiz.getInfoPanel();
        overviewHelpListener = new PatchContextHelpListener(theApp, helpListeners, infoPanel, "add_wiz_s3_overview");

        // set focus listeners on the backout panel components for help
        // context changes
        PatchContextHelpListener backoutListener = new PatchContextHelpListener(theApp, helpListeners, infoPanel, "add_wiz_s3_backout_radio");
        PatchContextHelpListener customListener = new PatchContextHelpListener(theApp, helpListeners, infoPanel, "add_wiz_s3_backout_custom");

        // Two arguments get the same listener, so those two components show the same help.
        bp.setFocusListeners(backoutListener, backoutListener, customListener);

        // load the help now
        ContextHelpListener.loadHelp(helpListeners);
    }

    public void start() {
        super.start();
        // load the overview help when the card starts
        infoPanel.setFocusListener(overviewHelpListener, true /* perform actions */);
    }

    /**
     * Moving back never checks the data. Moving forward is refused, and the card stays, while
     * isDataOK fails.
     */
    public boolean stop(boolean forward) {
        if (!forward) {
            return true;
        }
        if (!(isDataOK())) {
            return false;
        }
        if (bp.isDefaultSelected()) {
            // An empty directory records that the default was chosen rather than a path.
            wiz.setWBackoutDir("");
        } else {
            wiz.setWBackoutDir(bp.getBackoutDir());
        }
        VDeckManager manager = getManager();
        manager.setNext(getManager().getCurrent(), "patchReviewCard");
        return true;
    }

}
