/*
 * Runs the patch analysis for the wizard's host on a background thread while the card shows an
 * indeterminate progress bar and a status line. start() disables navigation, logs the equivalent
 * command line to the console and calls assessNeededPatches. If the result is null, empty or
 * throws, a dialog is shown and the wizard is cancelled on the event thread. Otherwise the list is
 * stored on the wizard and moving forward is enabled. loadHelp must run before start, because
 * start uses the info panel and help listener that loadHelp sets up.
 */
package com.sun.admin.patchmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.management.viper.console.VConsoleEvent;
import com.sun.management.viper.console.gui.wizard.VWizardCard;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class AnalyzeHostCard extends VWizardCard {

    private VPatchMgr theApp;
    private ResourceBundle bundle;
    private final JProgressBar progressBar = new JProgressBar();
    private FlowArea statusLabel;
    /**
     * Set by reset() so that the next start() returns at once without rerunning the analysis;
     * start() clears it either way.
     */
    private boolean resetCalled = false;
    /**
     * Replaced by a new worker on every start() that gets past the resetCalled check.
     */
    private Thread startThread = null;
    private AnalyzeAddPatchWizard wiz;
    private ActionString actionString;
    private GenInfoPanel infoPanel;
    private PatchContextHelpListener overviewHelpListener;
    private FlowArea instructionFlow;
    public static final int HELP_CACHE_SIZE = 1;
    private static final String ANALYZE_WIZ_S1_OVERVIEW = "analyze_wiz_s1_overview";

    public AnalyzeHostCard(VPatchMgr theApp, AnalyzeAddPatchWizard wiz) {
        this.theApp = theApp;
        this.bundle = theApp.getResourceBundle();
        this.wiz = wiz;
        setTitle(ResourceStrings.getString(bundle, "analyze_step1_title"));
        constructStep();
    }
    
    /**
     * Builds the progress bar, the status text and the (initially hidden)
     * instructions shown once the analysis is done.
     */
    private void constructStep() {

        setLayout(new GridBagLayout());

        progressBar.setBorderPainted(true);
        progressBar.setIndeterminate(false);
        // The progress bar sits in row 0 and starts determinate; it becomes indeterminate only
        // once the worker starts.
        Constraints.constrain(this, progressBar, 0, 0, 1, 1, 0,
                GridBagConstraints.WEST, 0.0, 0.0, 24, 12, 0,
                0);
        String statusText = ResourceStrings.getString(bundle, "AnalyzingHost");
        // The status pattern gets the wizard's hostname as argument {0}; start() sets this same
        // text again before each run.
        statusLabel = new FlowArea(MessageFormat.format(statusText, new Object[] {wiz.getHostname()}));

        Constraints.constrain(this, statusLabel, 0, 1, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 0.0, 0.0, 5, 12, 0, 0);

        instructionFlow = new FlowArea(ResourceStrings.getString(bundle, "aa_wiz_host_instruct"), 35);
        Constraints.constrain(this, instructionFlow, 0, 2, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 12, 0, 0);
        // Hidden until the analysis succeeds; then it is shown on the event thread.
        instructionFlow.setVisible(false);
        // The empty panel in row 3 takes the leftover space, so the rows above keep their natural
        // height.
        Constraints.constrain(this, new JPanel(), 0, 3, 1, 1,
                GridBagConstraints.BOTH, GridBagConstraints.WEST, 1.0, 1.0, 0, 0, 0, 0);
    }

    public void loadHelp() {
        Vector helpTopics = new Vector(HELP_CACHE_SIZE);
        infoPanel = wiz.getInfoPanel();
        overviewHelpListener = new PatchContextHelpListener(theApp, helpTopics, infoPanel, ANALYZE_WIZ_S1_OVERVIEW);

        ContextHelpListener.loadHelp(helpTopics);
    }

    public void start() {
        // A start() that follows reset() only clears the flag, leaving the card and its navigation
        // state as they were.
        if (resetCalled) {
            resetCalled = false;
            return;
        }
        super.start();
        // Back, forward and finish stay disabled until the worker succeeds and enables forward on
        // the event thread.
        setProperty("vwp.canmoveforward", "vwp.false");
        setProperty("vwp.canmovebackward", "vwp.false");
        setProperty("vwp.finishstate", "vwp.false");

        // Depends on loadHelp() having run; otherwise infoPanel and overviewHelpListener are still
        // null here.
        infoPanel.setFocusListener(overviewHelpListener, true);

        // log the equivalent CLI command and analyze the host in the background
        startThread = new Thread() {
            public void run() {
                VConsoleEvent ev;
                // Swing components are changed only through invokeLater, because this code runs on
                // the worker thread.
                SwingUtilities.invokeLater(new Runnable() { public void run() {
                progressBar.setIndeterminate(true);
                String statusText = ResourceStrings.getString(bundle, "AnalyzingHost");
                statusLabel.setText(MessageFormat.format(statusText, new Object[] {wiz.getHostname()}));
                validate();
                repaint();
                } });

                // The logged command uses the application's server name, not wiz.getHostname(),
                // which is the name shown in the status text.
                String hostname = theApp.getServerName();
                String cmd = "/usr/sadm/bin/smpatch update";
                String options = " -H " + hostname;
                // For server "hostA", the arguments passed to the CLIAnalyzePatch pattern are
                // "hostA" and "/usr/sadm/bin/smpatch update -H hostA --".
                ev = new VConsoleEvent(theApp, "vconsole.appendcommandlog", MessageFormat.format(ResourceStrings.getString(bundle, "CLIAnalyzePatch"), new Object[] {hostname, cmd + options + " --"}));
                theApp.fireConsoleAction(ev);
                try {
                    // Blocks the worker thread, not the UI, until the assessment returns or
                    // throws.
                    Vector vPatches = theApp.getpatchM().assessNeededPatches();
                    // A null list and an empty list are treated the same way: an information
                    // dialog, then the wizard is cancelled.
                    if (vPatches == null || vPatches.size() == 0) {
                        SwingUtilities.invokeLater(new Runnable() { public void run() {
                        progressBar.setIndeterminate(false);
                        new ErrorDialog(theApp.getFrame(), ResourceStrings.getString(bundle, "generic_info_title"), ResourceStrings.getString(bundle, "wrn_no_patches_msg"), true);
                        // preventCancel is cleared before cancelWizard(), and skipResetMethods is
                        // set at the same point.
                        wiz.setSkipResetMethods(true);
                        wiz.setPreventCancel(false);
                        wiz.cancelWizard();
                        } });
                        return;
                    } else {
                        // Only a non-empty list reaches the wizard; the next card reads it from
                        // there.
                        wiz.setPatchList(vPatches);
                    }                    
                } catch (final Exception e) {
                    SwingUtilities.invokeLater(new Runnable() { public void run() {
                    progressBar.setIndeterminate(false);
                    // A maximum of 1 and a value of 1 leave the bar drawn full instead of
                    // animating.
                    progressBar.setMaximum(1);
                    progressBar.setValue(1);
                    new ErrorDialog(theApp.getFrame(), ResourceStrings.getString(bundle, "generic_info_title"), e.getLocalizedMessage(), true);
                    wiz.setSkipResetMethods(true);
                    wiz.setPreventCancel(false);
                    wiz.cancelWizard();
                    } });
                    return;
                }

                SwingUtilities.invokeLater(new Runnable() { public void run() {
                String successText = ResourceStrings.getString(bundle, "AnalysisDone");
                statusLabel.setText(successText);
                progressBar.setIndeterminate(false);
                progressBar.setMaximum(1);
                progressBar.setValue(1);
                instructionFlow.setVisible(true);
                validate();
                repaint();

                setProperty("vwp.canmoveforward", "vwp.true");
                // This runs on the event thread after a successful analysis and enables only
                // forward movement.
                resetCalled = false;
                } });
            }
        };
        startThread.start();
    }

    /**
     * Moving forward always leads to the "recommendedpatches" card; moving backward is allowed
     * without any change.
     */
    public boolean stop(boolean forward) {
        if (forward) {
            getManager().setNext(getManager().getCurrent(), "recommendedpatches");
        }
        return true;
    }

    public boolean isSubStep() {
        return false;
    }

    /**
     * Clears preventCancel and makes the next start() a no-op.
     */
    public void reset() {
        wiz.setPreventCancel(false);
        resetCalled = true;
    }

}
