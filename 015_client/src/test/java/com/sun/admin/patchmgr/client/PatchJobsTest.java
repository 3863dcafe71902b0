/*
 * Runs each patch job end to end against a PatchSession that setUp builds on a fresh temporary
 * folder, so patches installed by one test never reach the next. A test drives a job either
 * through the tool's service wrapper (patchM) or by filling a wizard's fields and calling
 * doFinish. Results may land after the call returns, so checks poll with PatchSession.waitFor.
 * Dialogs the jobs open are read and answered through PatchSession.answer and collect. The
 * command-log lines the session captured are searched to check which commands ran and in what
 * order.
 */
package com.sun.admin.patchmgr.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.admin.patchmgr.common.AssessedPatchData;
import com.sun.admin.patchmgr.common.PatchException;
import com.sun.admin.patchmgr.common.PatchInstallOrder;
import com.sun.admin.patchmgr.common.PatchMgrObj;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.console.gui.VDialog;

import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The patch tool's jobs, each through its service wrapper or the finish path of its wizard, run
 * as the console runs the tool, against the patch provider on a temporary standin.root; with
 * the lines each writes to the command log.
 */
public class PatchJobsTest {

    /**
     * JUnit creates a new folder before each test and deletes it afterwards; it becomes the
     * session's root, so every path the tool resolves lands inside it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private PatchSession session;
    private VPatchMgr tool;
    private ServiceWrapper patchM;

    @Before
    public void setUp() throws Exception {
	session = new PatchSession(tmp.getRoot());
	tool = session.tool;
	// Used both to start jobs directly and to read back what is installed or spooled after a
	// wizard ran.
	patchM = tool.getpatchM();
    }

    /**
     * An empty string gives an empty Vector on purpose: "".split(" ") returns one empty element,
     * so v("") would otherwise be [""] and never equal an empty install list.
     */
    private static Vector v(String s) {
	return (s.length() == 0) ? new Vector() : new Vector(Arrays.asList(s.split(" ")));
    }

    /**
     * Keeps the order getAllInstalledPatches returns, so installed() compares lists
     * order-sensitively.
     */
    private Vector installedIds() throws Exception {
	Vector ids = new Vector();
	Vector patches = patchM.getAllInstalledPatches();
	for (int i = 0; i < patches.size(); i++)
	    ids.addElement(((PatchMgrObj)patches.elementAt(i)).getPatchName());
	return ids;
    }

    /**
     * Polls until the installed ids equal the given list exactly. It returns false on timeout
     * rather than throwing, so the caller's assertTrue reports the failure.
     */
    private boolean installed(final String ids) throws Exception {
	return PatchSession.waitFor(new PatchSession.Condition() {
	    public boolean holds() throws Exception {
		return installedIds().equals(v(ids));
	    }
	});
    }

    /**
     * Only the name is set before addPatchData. A PatchException from the wrapper propagates
     * unchanged, which is what aPatchThatRequiresAMissingOneIsRefused catches.
     */
    private void add(String id) throws Exception {
	PatchMgrObj p = new PatchMgrObj();
	p.setPatchName(id);
	patchM.addPatchData(p);
    }

    @Test
    public void listsInstalledPatchesWithTheirProperties() throws Exception {
	add("111111-01");
	add("111112-01");
	// Clears the status left by the session's start, so waitForList waits for the "done" status of
	// this refresh and not the earlier one.
	session.status = "";
	tool.getTree().getCurrentContent().refresh();
	session.waitForList();
	VScopeNode list = tool.getScopeNode().getInternalRoot();
	assertEquals(2, list.getChildCount());
	// Child 1 is taken to be 111112-01, whose patchinfo in /patch_spool gives its synopsis and a
	// requires line naming 111111-01, and no obsoletes line.
	PatchMgrObj driver = (PatchMgrObj)((VScopeNode)list.getChildAt(1)).getPayload();
	assertEquals("Driver fix", driver.getDescription());
	assertEquals(v("111111-01"), driver.getRequires());
	assertNull(driver.getObsoletes());
	assertTrue(session.log(), session.log().indexOf("showrev -p") > 0);
    }

    @Test
    public void addsPatchesToThisSystemInOrderWithTheirBackout() throws Exception {
	PatchAddWizard wiz = new PatchAddWizard(tool, "add");
	wiz.setWPatchDir("/patch_spool");
	// The ids are given with the dependent first. PatchInstallOrder moves 111111-01 ahead because
	// 111112-01 requires it, and the log check below expects that order.
	wiz.setWPatchList(new PatchInstallOrder(v("111112-01 111111-01"),
	    patchM.getSpooledPatchHashTable("/patch_spool")).getInstallOrder());
	wiz.setWBackoutDir("/var/tmp/backout");
	wiz.doFinish();
	assertTrue(installed("111111-01 111112-01"));
	// The backout path is resolved under the temporary root, so the backout copy of 111112-01 is
	// looked for there.
	assertTrue(new File(tmp.getRoot(), "var/tmp/backout/111112-01/patchinfo").isFile());
	String log = session.log();
	assertTrue(log, log.indexOf("-d /patch_spool") > 0
	    && log.indexOf("-i 111111-01") < log.indexOf("-i 111112-01"));
    }

    @Test
    public void removingEveryPickedPatchStopsTheAddWizardGoingOn() throws Exception {
	PatchAddWizard wiz = new PatchAddWizard(tool, "add");
	// init builds the wizard's cards without showing a dialog, so the patch list card can be
	// driven directly.
	wiz.init();
	PatchListCard card = wiz.patchListCard;
	// With one picked item selected, pressing Remove empties the list. The card then reports
	// through its property that it cannot move forward.
	card.patchSelect.setOutItems(v("111111-01"));
	card.patchSelect.getOutList().setSelectedIndex(0);
	AbstractButton[] remove = new AbstractButton[1];
	// collect matches the button by its exact text "< Remove". If none matched, remove[0] would
	// stay null and the click would throw.
	PatchSession.collect(card, new StringBuffer(), "< Remove", remove);
	remove[0].doClick(0);
	assertEquals("vwp.false", card.getProperty("vwp.canmoveforward"));
    }

    @Test
    public void stoppingTheToolTurnsTheConsolesIconViewsBackOn() throws Exception {
	tool.stop();
	assertEquals("true", tool.getProperties().getProperty("vconsole.iconviewsenabled"));
    }

    @Test
    public void cancellingAddPatchTurnsTheOtherWizardsBackOn() throws Exception {
	JMenu actions = tool.getMenuBar().getMenu(0);
	// Item 0 of the first menu opens the Add Patch wizard in a VDialog. Only showing dialogs are
	// searched for its Cancel button.
	actions.getItem(0).doClick(0);
	AbstractButton[] cancel = new AbstractButton[1];
	Window[] windows = Window.getWindows();
	for (int i = 0; i < windows.length; i++)
	    if (windows[i] instanceof VDialog && windows[i].isShowing())
		PatchSession.collect(windows[i], new StringBuffer(), "Cancel", cancel);
	cancel[0].doClick(0);
	// Add Patch to Multiple Systems, Analyze and Download
	for (int i = 1; i <= 3; i++)
	    assertTrue(actions.getItem(i).getText(), actions.getItem(i).isEnabled());
    }

    @Test
    public void aPatchThatRequiresAMissingOneIsRefused() throws Exception {
	try {
	    // 111113-01's patchinfo requires 999999-01, which none of the session's directories holds,
	    // so the add must throw.
	    add("111113-01");
	    fail("added without 999999-01");
	} catch (PatchException e) {
	    assertEquals("EXM_PM_SVR_REMOTE", e.getKey());
	    assertTrue(e.getLocalizedMessage(), e.getLocalizedMessage().indexOf("999999-01") > 0);
	}
	// The refused add leaves nothing installed.
	assertEquals(new Vector(), installedIds());
    }

    @Test
    public void addsPatchesToSeveralSystemsFromAMountedServerDirectory() throws Exception {
	MultiSysPatchAddWiz wiz = new MultiSysPatchAddWiz(tool, "multi");
	wiz.setMMWMachineList(v("localhost"));
	// The server name and shared directory combine into the "-d localhost:/export/patches" source
	// that the log check expects.
	wiz.setMMWNetserverName("localhost");
	wiz.setMMWSharedDir("/export/patches");
	wiz.setMMWPatchList(v("131111-01 131112-01"));
	wiz.doFinish();
	assertTrue(installed("131111-01 131112-01"));
	// the server directory was mounted for the adds only
	assertTrue(PatchSession.waitFor(new PatchSession.Condition() {
	    public boolean holds() {
		// The mount directory lives under the temporary root; it is gone again once the adds are
		// over.
		return !new File(tmp.getRoot(), "patch/mounts").exists();
	    }
	}));
	assertTrue(session.log(), session.log().indexOf("-d localhost:/export/patches") > 0);
    }

    @Test
    public void downloadsPatchesAndReportsThoseNotFound() throws Exception {
	DownloadPatchWizard wiz = new DownloadPatchWizard(tool, "download");
	// 121112-01 exists under patch/source and 999999-01 does not. The download report must name
	// the missing one.
	wiz.setPatchIDList(v("121112-01 999999-01"));
	wiz.setDownloadDir("/var/tmp/dl");
	wiz.doFinish();
	// answer(null) reads the report dialog's text and closes it without pressing a button.
	String report = PatchSession.answer(null);
	assertTrue(report, report.indexOf("999999-01") >= 0);
	// the later revision the shell fix requires came with it
	assertEquals(v("121111-02 121112-01"), new Vector(new TreeSet(
	    patchM.getSpooledPatchHashTable("/var/tmp/dl").keySet())));
	assertTrue(session.log(), session.log().indexOf("smpatch download") > 0);
    }

    @Test
    public void analyzesAndInstallsTheNeededPatchesByPolicy() throws Exception {
	// The assessment lists 121111-02, 121112-01 and 121113-01 for this root. They are downloaded
	// as jars into /var/tmp/dl before the wizard runs.
	Vector needed = patchM.assessNeededPatches();
	Vector ids = new Vector();
	for (int i = 0; i < needed.size(); i++)
	    ids.addElement(((AssessedPatchData)needed.elementAt(i)).getPatchId());
	assertEquals(v("121111-02 121112-01 121113-01"), ids);
	patchM.downloadPatchesInJarFormat(ids, "/var/tmp/dl");

	AnalyzeAddPatchWizard wiz = new AnalyzeAddPatchWizard(tool, "analyze");
	wiz.setPatchList(needed);
	wiz.setDownloadDir("/var/tmp/dl");
	// An empty backout directory is passed as is.
	wiz.setBackoutDir("");
	wiz.doFinish();
	String report = PatchSession.answer(null);
	// 121113-01's patchinfo marks it interactive. The wizard installs the other two and leaves its
	// jar in patchproSequester, which the report names; one needed patch then remains.
	assertTrue(report, report.indexOf("/var/tmp/dl/patchproSequester") >= 0);
	assertTrue(installed("121111-02 121112-01"));
	assertTrue(new File(tmp.getRoot(), "var/tmp/dl/patchproSequester/121113-01.jar").isFile());
	assertEquals(1, patchM.assessNeededPatches().size());
    }

    @Test
    public void theHostAnalysisEnablesNextOnTheEventThread() throws Exception {
	final AnalyzeAddPatchWizard wiz = new AnalyzeAddPatchWizard(tool, "analyze");
	// A Vector is synchronized, so elements added by the listener on the event thread are visible
	// to the test thread that polls its size.
	final Vector onEventThread = new Vector();
	((AnalyzeHostCard)wiz.getCard(AnalyzeAddPatchWizard.ANALYZE_HOST)).addPropertyChangeListener(
	    new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent e) {
		    if ("vwp.true".equals(e.getNewValue()))
			onEventThread.addElement(
			    Boolean.valueOf(SwingUtilities.isEventDispatchThread()));
		}
	    });
	// start runs on the event thread as the console would run it. The analysis then fires vwp.true
	// later, and the listener records on which thread that happened.
	SwingUtilities.invokeAndWait(new Runnable() {
	    public void run() {
		wiz.start();
	    }
	});
	assertTrue(PatchSession.waitFor(new PatchSession.Condition() {
	    public boolean holds() {
		return onEventThread.size() > 0;
	    }
	}));
	assertEquals(Boolean.TRUE, onEventThread.elementAt(0));
    }

    @Test
    public void removesPatchesAfterTheChecksAndTheConfirmation() throws Exception {
	add("111111-01");
	add("111112-01");
	session.status = "";
	tool.getTree().getCurrentContent().refresh();
	// The refresh must finish first, because the deletions below pick nodes out of the list it
	// fills.
	session.waitForList();
	VScopeNode list = tool.getScopeNode().getInternalRoot();

	// the kernel fix alone is refused: the driver fix requires it
	Vector kernel = new Vector();
	// Child 0 is 111111-01. Selecting it alone must be refused, since the installed 111112-01
	// requires it.
	kernel.addElement(list.getChildAt(0));
	tool.getDisplayModel().setSelectedNodes(kernel);
	tool.getTree().getCurrentContent().deleteSelected();
	// The refusal is a plain message dialog; it is closed without a button.
	String refusal = PatchSession.answer(null);
	assertTrue(refusal, refusal.indexOf("111112-01 requires it") >= 0);

	Vector both = new Vector();
	both.addElement(list.getChildAt(0));
	both.addElement(list.getChildAt(1));
	tool.getDisplayModel().setSelectedNodes(both);
	tool.getTree().getCurrentContent().deleteSelected();
	// Selecting both patches passes the checks, and the confirmation is answered by pressing its
	// "Remove" button.
	PatchSession.answer("Remove");
	assertTrue(installed(""));
	// the command log line of a removal follows the removal
	PatchSession.waitFor(new PatchSession.Condition() {
	    public boolean holds() {
		return session.log().indexOf("-i 111111-01") >= 0;
	    }
	});
	String log = session.log();
	// Dependents are removed first, so the line for 111112-01 comes before the one for 111111-01.
	assertTrue(log, log.indexOf("-i 111112-01") < log.indexOf("-i 111111-01"));
    }

    @Test
    public void readsFilesOfSystemNamesAndPatchIds() throws Exception {
	File hosts = tmp.newFile("hosts");
	FileWriter w = new FileWriter(hosts);
	// Lines hold comments after '#', names separated by commas or white space, and a repeated
	// name. The parse keeps each name once, in first-seen order.
	w.write("# systems\nlocalhost, other\n\tthird # last\nother\n");
	w.close();
	assertEquals(v("localhost other third"), new FileParser().parse(tool, hosts.getPath()));

	File ids = tmp.newFile("ids");
	w = new FileWriter(ids);
	// The parse throws because of the token "not-an-id".
	w.write("121111-01 R121112-01\nnot-an-id\n");
	w.close();
	try {
	    new FileParser().parsePatchFile(tool, ids.getPath());
	    fail("took not-an-id");
	} catch (PatchException e) {
	    assertEquals("EXM_PM_BAD_PATCHID_IN_FILE", e.getKey());
	}
    }
}
