/*
 * Wizard card on which the user moves patches from an available list into a list of patches to
 * add. The first time it is shown, a background thread fetches the installed patches, the spooled
 * patch table, the package table, the architecture and the OS release, showing a wait cursor until
 * it ends. Moving forward is refused while that fetch is still running; once it has finished, the
 * selection is put into dependency order with the spooled patch table and stored in the wizard
 * together with a default patch name. Moving backward is always allowed.
 */
package com.sun.admin.patchmgr.client;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.cis.common.sort.Sort;
import com.sun.admin.patchmgr.common.PatchInstallOrder;

import java.awt.Cursor;
import java.util.Vector;

import javax.swing.SwingUtilities;

public class MultiSysPatchListStep extends CommonListCard
    {

        private MultiSysPatchAddWiz wiz;

        //need a new content area for the bottom
        private GenInfoPanel infoPanel;

        // background thread that fetches the tables used when moving forward
        private Thread fetchThread;

        /**
         *  help buttons and listeners
         */
        private PatchContextHelpListener overviewHelpListener;

        /**
         * Initial capacity of the vector that collects this card's context help listeners.
         */
        public static final int HELP_CACHE_SIZE = 3;

        public MultiSysPatchListStep(VPatchMgr app, MultiSysPatchAddWiz w)
        {
            super(app,w);

            theApp = app;
            wiz = w;

            bundle = theApp.getResourceBundle();

            super.setTitle(ResourceStrings.getString(bundle,"mm_wiz_patch_list_step"));

            String pDir = wiz.getMMWPatchDir();
            // The listener receives the patch directory as it stands when the card is built; a
            // later change to the wizard's patch directory does not reach it.
            viewBtn.addActionListener(new ViewBtnListener(pDir));
        }

        /**
         * Allows forward movement, as start() does, only when at least one patch is selected.
         */
        protected void updateStatus()
        {
            //set component enabled here.

            if (patchSelect.getOutList().getModel().getSize() > 0) {
                setProperty("vwp.canmoveforward", "vwp.true");
            } else {
                setProperty("vwp.canmoveforward", "vwp.false");
            }
        }

        public void loadHelp() {
            // The same vector is handed to all three help listeners and then to
            // ContextHelpListener.loadHelp; this method runs on the wizard's background help
            // thread.
            Vector h = new Vector(HELP_CACHE_SIZE);



            // Relies on the wizard having created its info panel before the cards, so every card
            // shares one panel.
            infoPanel = wiz.getInfoPanel();
            overviewHelpListener = new PatchContextHelpListener(theApp, h, infoPanel, "add_multi_wiz_s4_overview");


            // install focus listeners for the lists
            PatchContextHelpListener patchAvailContextHelp = new PatchContextHelpListener(theApp, h, infoPanel, "add_multi_wiz_s4_patch_avail");
            patchSelect.getInList().addFocusListener(patchAvailContextHelp);

            PatchContextHelpListener patchToAddContextHelp = new PatchContextHelpListener(theApp, h, infoPanel, "add_multi_wiz_s4_patch_to_add");
            patchSelect.getOutList().addFocusListener(patchToAddContextHelp);

            ContextHelpListener.loadHelp(h);
        }


        public void start()
        {
            //super implementation enables buttons
            super.start();

            setProperty("vwp.canmovebackward", "vwp.true");
            setProperty("vwp.finishstate", "vwp.false");

            availPatches = wiz.getAvailablePatches();
            // Available patches come from the wizard's cache and are sorted every time the card is
            // shown; an existing selection is kept, so coming back to this card preserves it.
            if (availPatches != null) {
                // already done get available patches
                Sort.sort(availPatches);
                patchSelect.setInItems(availPatches);
                if (patchSelect.getOutItems() == null) {
                    patchSelect.setOutItems(new Vector());
                }
            } else {
                patchSelect.setInItems(new Vector());
                patchSelect.setOutItems(new Vector());
            }

            if (patchSelect.getOutList().getModel().getSize() > 0) {
                setProperty("vwp.canmoveforward", "vwp.true");
            } else {
                setProperty("vwp.canmoveforward", "vwp.false");
            }
            // firstLoad is cleared only when stop succeeds moving forward, so going back before
            // that and returning starts the fetch again.
            if ( firstLoad )
            {

                Thread worker1thread = new Thread()
                    {
                        public void run()
                        {
                            patchMgrObjVec = new Vector();
                            patchMgrObjVec =  theApp.getInstalledPatches();
                            try
                            {
                                // Each of the four fetches has its own try block, so one failure
                                // is reported and the rest are still attempted.
                                spooledPatchHashT = theApp.getpatchM().getSpooledPatchHashTable(null);
                            }
                            catch (final Exception e)
                            {
                                try {
                                    // The error is shown on the event thread, and this worker
                                    // waits until that is done before it goes on; any failure of
                                    // the hand-off itself is ignored.
                                    SwingUtilities.invokeAndWait(new Runnable() {
                                        public void run() {
                                            wiz.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                                            theApp.reportErrorException( e );
                                        }
                                    });
                                } catch (Exception ex) {
                                    //do nothing.
                                }
                            }

                            try
                            {
                                pkgHashT = theApp.getpatchM().getPkgHashTable();
                            }
                            catch (final Exception e)
                            {
                                try {
                                    SwingUtilities.invokeAndWait(new Runnable() {
                                        public void run() {
                                            wiz.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                                            theApp.reportErrorException( e );
                                        }
                                    });
                                } catch (Exception ex) {
                                    //do nothing.
                                }
                            }

                            try
                            {
                                systArch = theApp.getpatchM().getArch();
                            }
                            catch (final Exception e)
                            {
                                try {
                                    SwingUtilities.invokeAndWait(new Runnable() {
                                        public void run() {
                                            wiz.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                                            theApp.reportErrorException( e );
                                        }
                                    });
                                } catch (Exception ex) {
                                    //do nothing.
                                }
                            }

                            try
                            {
                                systOS = theApp.getpatchM().getOS().getSunOSRelease();
                            }
                            catch (final Exception e)
                            {
                                try {
                                    SwingUtilities.invokeAndWait(new Runnable() {
                                        public void run() {
                                            wiz.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                                            theApp.reportErrorException( e );
                                        }
                                    });
                                } catch (Exception ex) {
                                    //do nothing.
                                }
                            }

                            wiz.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                        }
                    };

                // The wait cursor is set before the thread starts and is restored by the thread
                // when all fetches end, whether they worked or failed.
                wiz.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                worker1thread.start();
                // Kept so stop can check whether the fetch is still running.
                fetchThread = worker1thread;
            }

            // show the overview help
            infoPanel.setFocusListener(overviewHelpListener, true);

        }

        public boolean stop(boolean navigatingForward)
        {
            if (!navigatingForward)
                return true;

            // the tables are still being fetched; stay on this card until they are ready
            if (fetchThread != null && fetchThread.isAlive())
                return false;


            firstLoad = false;

            // The selected patches are ordered by their dependencies using the spooled patch
            // table; if ordering fails, the error is reported and an empty list is stored in the
            // wizard.
            Vector selectedPatches = patchSelect.getOutItems();
            //Sort selectedPatches based on patch dependencies
            PatchInstallOrder order =
                new PatchInstallOrder(selectedPatches, spooledPatchHashT);
            Vector patchList = new Vector();
            try {
                patchList = order.getInstallOrder();
            } catch ( AdminException e ) {
                theApp.reportErrorException( e );
            }


            //set list of patches for installation.
            wiz.setMMWPatchList(patchList);

            int size =  selectedPatches.size();
            // The default patch name is the first selected patch in the list's own order, not the
            // dependency order, or an empty string when nothing is selected.
            String patchName = "";
            if(size > 0)
                patchName = (String)selectedPatches.firstElement();

            //set a default patch name.
            wiz.setMMWPatchName(patchName);

            return true;
        }

        public void reset()
        {
            //implementation required, but nothing to do.
        }

        public boolean isSubStep()
        {
            return false;
        }
    }
