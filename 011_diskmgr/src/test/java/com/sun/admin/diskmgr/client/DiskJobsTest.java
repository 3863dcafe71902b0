/*
 * Runs the disk tool's jobs end to end on a DiskSession of three made-up disks. Each test starts a
 * new tool and then either calls the service wrapper directly or drives a dialog or wizard the way
 * the console would. It then reads the disk back through the session to see what was stored. Jobs
 * that run in the background are waited for with runAndWait. Tests that need the console tree
 * first select its root and wait for the "Disks read." status.
 */
package com.sun.admin.diskmgr.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sun.admin.cis.common.WholeNumField;
import com.sun.admin.diskmgr.common.DiskData;
import com.sun.admin.diskmgr.common.FdiskData;
import com.sun.admin.diskmgr.common.SliceData;
import com.sun.management.viper.console.VConsoleEvent;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.console.gui.VDialog;
import com.sun.management.viper.console.gui.VFrame;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The jobs of the disks tool, each from where the tool starts it (its
 * service wrapper, contents, dialogs and wizards' finish paths), on made-up
 * disks: c0t0d0 and c0t1d0 of 1 GB (130 cylinders) with a Solaris fdisk
 * partition of 129 cylinders, c0t2d0 of 4 GB (522 cylinders) without one.
 */
public class DiskJobsTest {

    /**
     * Gives each test a new root, so the made-up /sys, /dev and standin directories of one test
     * never reach the next.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private DiskSession s;
    private VDiskMgr tool;
    private ServiceWrapper w;

    @Before
    public void setUp() throws Exception {
	s = new DiskSession(tmp.getRoot());
	// 2097152 sectors ÷ 16065 per cylinder gives 130 whole cylinders, and the boot record's
	// partition of (130 − 1) × 16065 sectors from cylinder 1 gives the 129.
	s.disk("sda", DiskSession.GB, true);
	s.disk("sdb", DiskSession.GB, true);
	s.disk("sdc", 4 * DiskSession.GB, false);
	tool = s.start();
	// The wrapper the tool itself uses, so direct calls here and the jobs the dialogs start go
	// through the same service.
	w = tool.getDiskMgr();
    }

    @After
    public void tearDown() {
	// Disposes every window, including dialogs a failed test left showing, so that shown() in a
	// later test cannot pick up a stale one.
	DiskSession.closeWindows();
    }

    /**
     * Scans the slice vector for the partition number and returns null if no slice has it. Callers
     * dereference the result at once, so a missing slice fails with a NullPointerException. It is
     * static so DiskRulesTest can use it too.
     */
    static SliceData slice(DiskData d, int n) {
	for (Enumeration e = d.getVSlices().elements(); e.hasMoreElements();) {
	    SliceData s = (SliceData)e.nextElement();
	    if (s.getPartition() == n)
		return s;
	}
	return null;
    }

    /** c0t0d0 with slice 0 over cylinders 0 - 39 (root, a file system), slice 2 the backup. */
    private DiskData layout() throws Exception {
	// Edits a fresh read, writes it with formatDisk, then reads again, so callers get what the
	// service stored and not the edited object.
	DiskData d = s.getDisk("c0t0d0");
	slice(d, 2).setTag(SliceData.BACKUP);
	SliceData s0 = slice(d, 0);
	s0.setTag((short)2);
	s0.setEndCylinder(39);
	s0.setFS(true);
	w.formatDisk(d);
	return s.getDisk("c0t0d0");
    }

    private void runAndWait(Runnable r) throws Exception {
	// The latch is taken before r runs, so a job that quickly sets vconsole.working back to false
	// still counts it down.
	CountDownLatch done = s.idle();
	r.run();
	DiskSession.await(done);
    }

    /** The console starts the tool on its root node, which lists the disks. */
    private void startOnRoot() throws Exception {
	// Selecting the root before start() makes the tool open on the disk list, and the status wait
	// holds the test until that list is read.
	s.model.setSelectedNavigationNode(tool.getScopeNode());
	tool.start();
	s.waitStatus("Disks read.");
    }

    private VScopeNode diskNode(String name) {
	// Matches a disk node by its display name and returns null when none matches.
	Enumeration e = tool.getScopeNode().children();
	while (e.hasMoreElements()) {
	    VScopeNode n = (VScopeNode)e.nextElement();
	    if (n.toString().equals(name))
		return n;
	}
	return null;
    }

    /**
     * 1019.75 MB counts all 130 cylinders: 130 × 16065 sectors × 512 bytes ÷ 1048576. The type
     * string of c0t0d0 names its partition's 129 cylinders, and that of c0t2d0 names all 522. Free
     * equals capacity because no slice is used yet.
     */
    @Test
    public void diskListShowsTypeCapacityUsedAndFree() throws Exception {
	Vector disks = w.listDisks();
	assertEquals(3, disks.size());
	DiskData a = (DiskData)disks.elementAt(0);
	assertEquals("c0t0d0", a.getDiskName());
	assertEquals("DEFAULT cyl 129 hd 255 sec 63", a.getDiskType());
	assertEquals("DEFAULT cyl 522 hd 255 sec 63",
	    ((DiskData)disks.elementAt(2)).getDiskType());

	Hashtable row = AppContent.getColumnValues(tool.getResourceBundle(), a);
	assertEquals("1019.75 MB", row.get("Capacity"));
	assertEquals("0.0 MB", row.get("Used"));
	assertEquals("1019.75 MB", row.get("Free"));
	assertEquals("100.0 %", row.get("% Free"));
    }

    @Test
    public void aDiskWithoutSolarisPartitionGetsTheDefaultOneAndItsSlices() throws Exception {
	DiskData d = s.getDisk("c0t2d0");
	assertFalse(d.hasSolarisPartitions());

	w.createDefaultFdiskPartition(d);
	// Read again after the write. The backup slice spans 0 - 520, which is 521 cylinders, one
	// fewer than the disk's 522.
	d = s.getDisk("c0t2d0");
	assertTrue(d.hasSolarisPartitions());
	assertEquals(10, d.getVSlices().size());
	new DiskContent(tool);
	Hashtable row = DiskContent.getColumnValues(tool.getResourceBundle(), slice(d, 2));
	assertEquals("backup", row.get("Usage"));
	assertEquals("0 - 520", row.get("Cylinders"));
	assertEquals("No", row.get("File System"));
	assertEquals("boot", slice(d, 8).getTagAsString());
    }

    @Test
    public void propertiesChangeTheVolumeLabel() throws Exception {
	final DiskPropDialog dd = new DiskPropDialog(tool, s.getDisk("c0t0d0"));
	VFrame frame = new VFrame();
	dd.setContainer(frame);
	frame.pack();
	((JTextField)DiskSession.find(dd.genPanel, JTextField.class).firstElement())
	    .setText("data1");
	// doOK saves in the background, so the read-back waits for the busy time to end. The dialog's
	// frame is disposed afterwards, as isDisplayable shows.
	runAndWait(new Runnable() {
	    public void run() {
		dd.doOK();
	    }
	});
	assertEquals("data1", s.getDisk("c0t0d0").getDiskLabel());
	assertFalse(frame.isDisplayable());

	// OK on an unchanged label closes the dialog too
	final DiskPropDialog again = new DiskPropDialog(tool, s.getDisk("c0t0d0"));
	// An unchanged label must still start and end a busy time on OK, or runAndWait would fail
	// after 30 seconds.
	VFrame second = new VFrame();
	again.setContainer(second);
	second.pack();
	runAndWait(new Runnable() {
	    public void run() {
		again.doOK();
	    }
	});
	assertFalse(second.isDisplayable());
    }

    @Test
    public void sliceWizardWritesTheCustomSlicesAndTheirFileSystems() throws Exception {
	// The wizard works on a clone and is stepped on the test thread without being shown.
	final SliceWizard wiz = new SliceWizard(tool, (DiskData)s.getDisk("c0t0d0").clone());
	wiz.setContainer(new VFrame());
	wiz.start();
	((SliceGenStep)wiz.getCard("SliceGenStep")).customButton.setSelected(true);
	wiz.moveForward();
	((SliceNumCustomStep)wiz.getCard(SliceNumCustomStep.NAME)).numSpin.setIntValue(2);
	wiz.moveForward();
	SliceCustomStep first = (SliceCustomStep)wiz.getCard("SliceCustomStep0");
	first.sizeSpin.setIntValue(50);
	first.useCombo.setSelectedItem("root");
	wiz.moveForward();
	((SliceCustomStep)wiz.getCard("SliceCustomStep1")).sizeSpin.setIntValue(25);
	wiz.moveForward();
	assertSame(wiz.getCard(SliceFsStep.NAME), wiz.getManager().getCurrentCard());
	// The file system step is passed unchanged, which is why both new slices get a file system
	// below.
	wiz.moveForward();
	assertSame(wiz.getCard(SliceReviewStep.NAME), wiz.getManager().getCurrentCard());
	runAndWait(new Runnable() {
	    public void run() {
		wiz.doFinish();
	    }
	});

	DiskData d = s.getDisk("c0t0d0");
	assertEquals("root", slice(d, 0).getTagAsString());
	// The ranges match the sizes as shares of 129 cylinders rounded up: 50 gives 64.5 → 65
	// cylinders (0 - 64), and 25 gives 32.25 → 33 (65 - 97).
	assertEquals("0 - 64", slice(d, 0).getCylRange());
	assertEquals("65 - 97", slice(d, 1).getCylRange());
	assertEquals("0 - 128", slice(d, 2).getCylRange());
	assertTrue(slice(d, 0).getFS());
	assertTrue(slice(d, 1).getFS());
	assertFalse(slice(d, 2).getFS());
    }

    @Test
    public void sliceWizardOfADiskCancelledLeavesItsSlices() throws Exception {
	startOnRoot();
	VScopeNode disk = diskNode("c0t0d0");
	s.model.setSelectedNavigationNode(disk);
	// With the disk node selected, stopping and starting the tool moves it into that disk, which
	// then lists its slices.
	tool.stop();
	tool.start();
	s.waitStatus("Slices read.");
	runAndWait(new Runnable() {
	    public void run() {
		// formatSelected opens the slice wizard. Once the busy time around it ends, the wizard is
		// looked up among the showing windows.
		tool.getTree().getCurrentContent().formatSelected();
	    }
	});
	final SliceWizard wiz = (SliceWizard)DiskSession.find(
	    DiskSession.shown(SliceWizard.class), SliceWizard.class).firstElement();
	// the wizard shows: step it on the event thread
	SwingUtilities.invokeAndWait(new Runnable() {
	    public void run() {
		((SliceGenStep)wiz.getCard("SliceGenStep")).customButton.setSelected(true);
		wiz.moveForward();
		((SliceNumCustomStep)wiz.getCard(SliceNumCustomStep.NAME)).numSpin.setIntValue(2);
		wiz.moveForward();
		((SliceCustomStep)wiz.getCard("SliceCustomStep0")).sizeSpin.setIntValue(50);
		wiz.moveForward();
		wiz.cancelWizard();
	    }
	});

	// The disk node's payload is the tool's cached disk. Comparing it with a fresh read shows that
	// after the cancel the two still agree on slice 0.
	DiskData cached = ((TreeNodeData)disk.getPayload()).getDiskData();
	assertEquals(slice(s.getDisk("c0t0d0"), 0).getCylRange(), slice(cached, 0).getCylRange());
    }

    @Test
    public void fdiskWizardWritesThePartitionTable() throws Exception {
	final FdiskWizard wiz = new FdiskWizard(tool, (DiskData)s.getDisk("c0t2d0").clone());
	wiz.setContainer(new VFrame());
	wiz.start();
	FdiskGenStep gen = (FdiskGenStep)wiz.getCard("FdiskGenStep");
	// 60 and 40 are shares of 520 cylinders: the Solaris partition gets 312 (1 - 312) and the DOS
	// one 208, ending at 520. Activating partition 1 clears the flag on the Solaris one.
	gen.sizeSpins[0].setIntValue(60);
	gen.useCombos[1].setSelectedItem(FdiskData.DOSHUGESTR);
	gen.sizeSpins[1].setIntValue(40);
	gen.activeButtons[1].setSelected(true);
	wiz.moveForward();
	runAndWait(new Runnable() {
	    public void run() {
		wiz.doFinish();
	    }
	});

	Vector parts = s.getDisk("c0t2d0").getVPartitions();
	assertEquals(2, parts.size());
	FdiskData solaris = (FdiskData)parts.elementAt(0);
	FdiskData dos = (FdiskData)parts.elementAt(1);
	assertEquals(FdiskData.SOLARISSTR, solaris.getUsedForString());
	assertEquals(1, solaris.getStartCylinder());
	assertEquals(312, solaris.getEndCylinder());
	assertFalse(solaris.getActive());
	assertEquals(FdiskData.DOSHUGESTR, dos.getUsedForString());
	assertEquals(520, dos.getEndCylinder());
	assertTrue(dos.getActive());
    }

    @Test
    public void changeActiveFdiskPartitionCommitsTheOneSelected() throws Exception {
	DiskData d = s.getDisk("c0t2d0");
	Vector parts = new Vector();
	// Written first: partitions at cylinders 1 and 301, with sizes of 300 and 200 cylinders given
	// in sectors, and the first one active.
	parts.addElement(new FdiskData(d, (short)0, (short)0x82, 1, 300 * DiskSession.SPC, true));
	parts.addElement(new FdiskData(d, (short)1, (short)0x06, 301, 200 * DiskSession.SPC, false));
	d.setVPartitions(parts);
	w.fdiskDisk(d);

	final ChangeFdiskDialog cd = new ChangeFdiskDialog(tool, s.getDisk("c0t2d0"));
	cd.setContainer(new VFrame());
	// Selecting row 0 and confirming ends with partition 1 active and partition 0 not, as asserted
	// below.
	cd.table.setRowSelectionInterval(0, 0);
	runAndWait(new Runnable() {
	    public void run() {
		cd.doOK();
	    }
	});
	parts = s.getDisk("c0t2d0").getVPartitions();
	assertFalse(((FdiskData)parts.elementAt(0)).getActive());
	assertTrue(((FdiskData)parts.elementAt(1)).getActive());
    }

    @Test
    public void slicePropertiesPreviewAndResizeTheSlice() throws Exception {
	// layout() leaves slice 0 over 0 - 39, tagged root. Setting the size panel's second
	// whole-number field to 59 stores 0 - 59 with the tag kept. Preview enables Reset before
	// anything is written.
	final SlicePropDialog sp = new SlicePropDialog(tool, slice(layout(), 0));
	sp.setContainer(new VFrame());
	((WholeNumField)DiskSession.find(sp.getSliceSizePanel(), WholeNumField.class)
	    .elementAt(1)).setValue(59);
	sp.btnPanel.previewButton.doClick();
	assertTrue(sp.btnPanel.resetButton.isEnabled());
	runAndWait(new Runnable() {
	    public void run() {
		sp.doOK();
	    }
	});
	SliceData s0 = slice(s.getDisk("c0t0d0"), 0);
	assertEquals("0 - 59", s0.getCylRange());
	assertEquals("root", s0.getTagAsString());
    }

    @Test
    public void createFileSystemOnASlice() throws Exception {
	DiskData d = layout();
	SliceData s1 = slice(d, 1);
	s1.setStartCylinder(40);
	s1.setEndCylinder(79);
	// formatSlice writes the range without a file system, so the dialog's doOK is what makes one.
	w.formatSlice(s1);
	assertFalse(slice(s.getDisk("c0t0d0"), 1).getFS());

	final CreateFSDialog cf = new CreateFSDialog(tool, slice(s.getDisk("c0t0d0"), 1));
	cf.setContainer(new VFrame());
	runAndWait(new Runnable() {
	    public void run() {
		cf.doOK();
	    }
	});
	assertTrue(slice(s.getDisk("c0t0d0"), 1).getFS());
    }

    @Test
    public void copyLayoutGivesACompatibleDiskTheSlicesAndFileSystems() throws Exception {
	layout();
	Vector disks = w.listDisks();
	final CopyLayoutDialog cl = new CopyLayoutDialog(tool, (DiskData)disks.elementAt(0));
	cl.setContainer(new VFrame());
	// Only one disk is offered as a target, and copying to it changes c0t1d0.
	assertEquals(1, cl.targetList.getModel().getSize());
	cl.targetList.setSelectedIndex(0);
	runAndWait(new Runnable() {
	    public void run() {
		cl.doOK();
	    }
	});
	SliceData copied = slice(s.getDisk("c0t1d0"), 0);
	assertEquals("0 - 39", copied.getCylRange());
	assertEquals("root", copied.getTagAsString());
	assertTrue(copied.getFS());
    }

    @Test
    public void aboutBoxShowsTheTool() throws Exception {
	startOnRoot();
	// aboutBox runs on its own thread so the test thread stays free to poll for the dialog with
	// shown.
	new Thread() {
	    public void run() {
		tool.getTree().getCurrentContent().aboutBox();
	    }
	}.start();
	VDialog about = (VDialog)DiskSession.shown(VDialog.class);
	assertEquals("About Disks", about.getTitle());
    }

    @Test
    public void consoleRefreshReadsTheDisksAgainAndSortIsKept() throws Exception {
	startOnRoot();
	DiskData d = s.getDisk("c0t0d0");
	d.setDiskLabel("fresh");
	// The label is changed through the wrapper behind the tool's back, and the disk node shows it
	// only after the console refresh.
	w.labelDisk(d);
	tool.consoleAction(new VConsoleEvent(this, "vconsole.refresh", null));
	s.waitStatus("Disks read.");
	TreeNodeData data = (TreeNodeData)diskNode("c0t0d0").getPayload();
	assertEquals("fresh", data.getDiskData().getDiskLabel());

	s.props.setProperty("vconsole.sortedcolumn", "-2");
	tool.consoleAction(new VConsoleEvent(this, "vconsole.sortdown", null));
	// The property is cleared before updateSortPreference, so the 2 it sends comes from what the
	// tool kept after the sortdown on column "-2".
	s.props.setProperty("vconsole.sortedcolumn", null);
	s.events.removeAllElements();
	tool.getTree().getCurrentContent().updateSortPreference();
	VConsoleEvent sort = (VConsoleEvent)s.events.lastElement();
	assertEquals("vconsole.sortdown", sort.getID());
	assertEquals(2, ((Integer[])sort.getPayload())[0].intValue());
    }

    @Test
    public void consolePropertiesOfADiskAndOpenOfASliceShowTheirDialogs() throws Exception {
	startOnRoot();
	Vector selected = new Vector();
	selected.addElement(diskNode("c0t0d0"));
	s.model.setSelectedNodes(selected);
	// Properties on a selected disk node open the disk's dialog, which is closed again before the
	// test moves into the disk.
	tool.consoleAction(new VConsoleEvent(this, "vconsole.displayproperties", selected));
	DiskSession.shown(DiskPropDialog.class).dispose();

	// into the disk: its slices are listed
	VScopeNode disk = diskNode("c0t0d0");
	s.model.setSelectedNavigationNode(disk);
	tool.stop();
	tool.start();
	s.waitStatus("Slices read.");
	// Child 2 of the disk's internal root is one of its slice nodes.
	VScopeNode slice = (VScopeNode)disk.getInternalRoot().getChildAt(2);
	selected = new Vector();
	selected.addElement(slice);
	s.model.setSelectedNodes(selected);

	// A scope selection on a slice opens its properties dialog, and the current node stays the
	// disk.
	tool.fireNavigationSelection(new VConsoleEvent(this, "vconsole.scopeselected", slice));
	DiskSession.shown(SlicePropDialog.class);
	assertSame(disk, tool.getCurrentNode());
    }
}
