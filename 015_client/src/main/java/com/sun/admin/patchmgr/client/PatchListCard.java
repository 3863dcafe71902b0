/*
 * Runs the wizard step where the user picks the patches to add from the ones the wizard found.
 * Each time the card starts, it reloads the available list, sorted, into the left list and keeps
 * any earlier selection in the right list. On the first start only, a background thread looks up
 * installed patches, the spooled-patch table, the package table and the system's architecture and
 * OS release, with the wait cursor showing. Leaving forward is refused while that thread runs;
 * otherwise the selection is put into install order and handed to the wizard, and the backout card
 * is named as the next step. loadHelp must run before start, because start uses the info panel and
 * overview listener that loadHelp sets.
 */
package com.sun.admin.patchmgr.client;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.cis.common.sort.Sort;
import com.sun.admin.patchmgr.common.PatchInstallOrder;
import com.sun.management.viper.console.gui.deck.VDeckManager;

import java.awt.Cursor;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Wizard card for selecting the patches to add
 */
public class PatchListCard extends CommonListCard {

    private PatchAddWizard wiz;

    private GenInfoPanel infoPanel;
    private PatchContextHelpListener overviewHelpListener;

    /**
     * The listener now attached to viewBtn; start keeps it here so it can detach it before adding
     * a new one.
     */
    private ViewBtnListener vbl = null;

    /**
     * Set by start when the first-load lookup thread begins; stop reads it to hold the user on
     * this card until the lookups finish.
     */
    private Thread lookupThread = null;

    /**
     * No of objects in help cache
     */
    public static final int HELP_CACHE_SIZE = 3;

   /**
    * PatchListCard constructor.
    * @param theApp the base class for the app
    * @param wiz the wizard
    */
    public  PatchListCard(VPatchMgr theApp, PatchAddWizard wiz) {
        // The wizard's patch directory is read here at construction, but it can change on an
        // earlier card, so start replaces this view-button listener with one built from the
        // current directory.
        super(theApp, wiz);
        this.theApp = theApp;
        this.wiz = wiz;
        bundle = theApp.getResourceBundle();

        super.setTitle(ResourceStrings.getString(bundle, "patch_add_step2_title"));

        // set the patch directory used by the view button
        String path = this.wiz.getWPatchDir();

        vbl = new ViewBtnListener(path);
        viewBtn.addActionListener(vbl);
    }


  /**
   * update method - allow moving forward to the backout card.
   */
    protected void updateStatus() {
        // Enables the forward move only when patches are selected, and routes the next step to the
        // backout card.
        if (patchSelect.getOutList().getModel().getSize() > 0) {
            // Forward is enabled only when the right-hand list has at least one patch; for
            // example, removing the last selected patch drops the size to 0 and disables it again.
            setProperty("vwp.canmoveforward", "vwp.true");
        } else {
            setProperty("vwp.canmoveforward", "vwp.false");
        }
        VDeckManager manager = getManager();
        manager.setNext(getManager().getCurrent(), "patchBackoutCard");
    }

    public void loadHelp() {

        // put help listeners in a vector for easier help loading
        Vector helpListeners = new Vector(HELP_CACHE_SIZE);

        infoPanel = wiz.getInfoPanel();
        // Kept in a field rather than a local, because start shows this overview help each time
        // the card is entered.
        overviewHelpListener = new PatchContextHelpListener(theApp, helpListeners,
                infoPanel, "add_wiz_s2_overview");
        //set focus listener on in list to change help to "available patches content"
        //context
        PatchContextHelpListener availListener = new PatchContextHelpListener(theApp,
                helpListeners, infoPanel, "add_wiz_s2_patch_avail");
        // Focus on the available list switches the info panel to that list's help; the selected
        // list below does the same with its own help key.
        patchSelect.getInList().addFocusListener(availListener);

        //set focus listener on out list to change help to "selected patches content"
        //context
        PatchContextHelpListener addListener = new PatchContextHelpListener(theApp,
                helpListeners, infoPanel, "add_wiz_s2_patch_to_add");
        patchSelect.getOutList().addFocusListener(addListener);

        // load the help now
        ContextHelpListener.loadHelp(helpListeners);
    }

    /**
     * Forward starts out disabled and is enabled again only if the right-hand list already holds
     * patches from an earlier visit.
     */
    public void start() {
        /* set can move backwards property to true */
        setProperty("vwp.canmovebackward", "vwp.true");
        /* set finish default button to false. */
        setProperty("vwp.finishstate", "vwp.false");

        /* set can move forward default to false. */
        setProperty("vwp.canmoveforward", "vwp.false");

        final String pathName = wiz.getWPatchDir();
        // Removing the old listener first keeps one listener on the button; otherwise each visit
        // would add another, and one click would run them all.
        viewBtn.removeActionListener(vbl);
        vbl = new CommonListCard.ViewBtnListener(pathName);
        viewBtn.addActionListener(vbl);

        // load up the data in the in list.
        availPatches = wiz.getAvailablePatches();

        if (availPatches != null) {
            // The wizard's vector is sorted before it is shown.
            Sort.sort(availPatches);
            patchSelect.setInItems(availPatches);
            // An existing selection is kept when the user comes back to this card; the right-hand
            // list is created only when it has none.
            if (patchSelect.getOutItems() == null) {
                patchSelect.setOutItems(new Vector());
            }
        } else {
            // With no available patches from the wizard, both lists are emptied, so any earlier
            // selection is cleared as well.
            patchSelect.setInItems(new Vector());
            patchSelect.setOutItems(new Vector());
        }

        // if there are items in the out list, allow moving forward
        if (patchSelect.getOutList().getModel().getSize() > 0) {
            setProperty("vwp.canmoveforward", "vwp.true");
        } else {
            setProperty("vwp.canmoveforward", "vwp.false");
        }

        // The lookups run only while firstLoad is set; stop clears it after a forward move, so
        // later visits reuse the values already fetched.
        if (firstLoad) {
            Thread taskThread = new Thread() {
                    public void run() {
                        patchMgrObjVec = new Vector();
                        patchMgrObjVec = theApp.getInstalledPatches();

                        // An empty patch directory falls back to the fixed spool path
                        // "/patch_spool" for the spooled-patch lookup.
                        if (pathName.length() > 0) {
                            try {
                                spooledPatchHashT = theApp.
                                        getpatchM().getSpooledPatchHashTable(pathName);
                            } catch (final Exception ex) {
                                // The error is shown on the event thread; invokeAndWait holds this
                                // thread until it has been reported, and a failure of that call is
                                // ignored, so the thread goes on to the next lookup.
                                try {
                                    SwingUtilities.invokeAndWait(new Runnable() {
                                            public void run() {
                                                wiz.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                                                theApp.reportErrorException(ex);
                                            }
                                        });
                                } catch (Exception ex2) {
                                }
                            }
                        } else {
                            try {
                                spooledPatchHashT = theApp.
                                        getpatchM().getSpooledPatchHashTable("/patch_spool");
                            } catch (final Exception ex) {
                                try {
                                    SwingUtilities.invokeAndWait(new Runnable() {
                                            public void run() {
                                                wiz.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                                                theApp.reportErrorException(ex);
                                            }
                                        });
                                } catch (Exception ex2) {
                                }
                            }
                        }

                        // Each lookup has its own try block, so one failure leaves that field
                        // unchanged while the later lookups still run.
                        try {
                            pkgHashT = theApp.getpatchM().getPkgHashTable();
                        } catch (final Exception ex) {
                            try {
                                SwingUtilities.invokeAndWait(new Runnable() {
                                        public void run() {
                                            wiz.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                                            theApp.reportErrorException(ex);
                                        }
                                    });
                            } catch (Exception ex2) {
                            }
                        }

                        // get arch and os of system
                        try {
                            systArch = theApp.getpatchM().getArch();
                        } catch (final Exception ex) {
                            try {
                                SwingUtilities.invokeAndWait(new Runnable() {
                                        public void run() {
                                            wiz.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                                            theApp.reportErrorException(ex);
                                        }
                                    });
                            } catch (Exception ex2) {
                            }
                        }

                        try {
                            systOS = theApp.getpatchM().getOS().getSunOSRelease();
                        } catch (final Exception ex) {
                            try {
                                SwingUtilities.invokeAndWait(new Runnable() {
                                        public void run() {
                                            wiz.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                                            theApp.reportErrorException(ex);
                                        }
                                    });
                            } catch (Exception ex2) {
                            }
                        }

                        // Reached whether or not any lookup failed, so the wait cursor set before
                        // the thread started is always cleared.
                        wiz.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    }
                };
            // The wait cursor is set before the thread starts, so the thread's own cursor reset
            // cannot happen before it.
            wiz.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            taskThread.start();
            lookupThread = taskThread;
        }
        // The overview help is shown at once each time the card is entered.
        infoPanel.setFocusListener(overviewHelpListener, true /* perform actions */);
    }

    public boolean stop(boolean forward) {
        if (!forward) {
            return true;
        }

        // the lookups are still running; stay on this card until they are done
        if (lookupThread != null && lookupThread.isAlive()) {
            // Returning false keeps the wizard on this card; the user must try forward again once
            // the lookups have finished.
            return false;
        }

        firstLoad = false;
        Vector patches = patchSelect.getOutItems();

        // The spooled-patch table from the first-load lookup is passed in along with the
        // selection, and getInstallOrder works out the order.
        PatchInstallOrder pio = new PatchInstallOrder(patches, spooledPatchHashT);
        Vector patchesList = new Vector();

        try {
            patchesList = pio.getInstallOrder();
        } catch (AdminException ae) {
            // If ordering fails the error is reported, and the empty vector made above is what the
            // wizard receives.
            theApp.reportErrorException(ae);
        }

        // This counts the user's selection, not the ordered list.
        int patchesListSize = patches.size();

        // set the patches in right order
        wiz.setWPatchList(patchesList);

        String patchName = "";
        if (patchesListSize > 0) {
            // The name is the first patch in the order the user selected, not the first in install
            // order; with nothing selected it stays "".
            patchName = (String)patches.firstElement();
        }
        wiz.setWPatchName(patchName);

        VDeckManager manager = getManager();
        manager.setNext(getManager().getCurrent(), "patchBackoutCard");
        return true;
    }

    /**
     * Resetting the wizard leaves both lists and the looked-up data as they are.
     */
    public void reset() {
        // do nothing.
    }

    public boolean isSubStep() {
        return false;
    }
}
