/*
 * Calls the service wrapper directly on a session with a 1 GB disk that has a Solaris partition
 * (c0t0d0) and a 4 GB disk without one (c0t1d0). Refusals are caught as DiskMgrException carrying
 * the server's text. A fresh read through the session then shows the stored disk unchanged. The
 * last test makes a commit fail by removing a device file and checks the dialog's disk object.
 */
package com.sun.admin.diskmgr.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.admin.diskmgr.common.DiskData;
import com.sun.admin.diskmgr.common.DiskMgrException;
import com.sun.admin.diskmgr.common.FdiskData;
import com.sun.admin.diskmgr.common.SliceData;
import com.sun.management.viper.console.gui.VFrame;

import java.io.File;
import java.util.Vector;

import javax.swing.JDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * What the disk jobs rest on: the disks found on the machine and their
 * tables, the server's refusals (a label, too few slices, a slice past the
 * disk's end, a file system on an empty slice, a bad fdisk table) reaching
 * the tool with their own message and leaving the disk as it was, and what
 * a new fdisk table does to the slices.
 */
public class DiskRulesTest {

    /**
     * Gives each test a new root, so the devices and state of one test never reach the next.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private DiskSession s;
    private ServiceWrapper w;

    @Before
    public void setUp() throws Exception {
	s = new DiskSession(tmp.getRoot());
	s.disk("sda", DiskSession.GB, true);
	s.disk("sdb", 4 * DiskSession.GB, false);
	w = s.start().getDiskMgr();
    }

    @After
    public void tearDown() {
	DiskSession.closeWindows();
    }

    /** c0t0d0 with slice 0 over cylinders 0 - 39 and the backup slice. */
    private DiskData layout() throws Exception {
	// Unlike DiskJobsTest.layout, this version leaves slice 0's tag and file system flag
	// untouched.
	DiskData d = s.getDisk("c0t0d0");
	DiskJobsTest.slice(d, 2).setTag(SliceData.BACKUP);
	DiskJobsTest.slice(d, 0).setEndCylinder(39);
	w.formatDisk(d);
	return s.getDisk("c0t0d0");
    }

    @Test
    public void disksAreTheRealDevicesWithTheirBootRecordOrLinuxPartitions()
	throws Exception {
	// loop0 gets only a size, sr0 a device directory marked removable, and sdb a partition sdb1
	// described in /sys only.
	File sys = new File(tmp.getRoot(), "sys");
	DiskSession.write(new File(sys, "loop0/size"), "2048\n".getBytes());
	new File(sys, "sr0/device").mkdirs();
	DiskSession.write(new File(sys, "sr0/size"), "2048\n".getBytes());
	DiskSession.write(new File(sys, "sr0/removable"), "1\n".getBytes());
	DiskSession.write(new File(sys, "sdb/sdb1/partition"), "1\n".getBytes());
	DiskSession.write(new File(sys, "sdb/sdb1/start"), "2048\n".getBytes());
	DiskSession.write(new File(sys, "sdb/sdb1/size"), "1048576\n".getBytes());

	Vector disks = w.listDisks();
	// Still two disks, so neither loop0 nor sr0 is listed.
	assertEquals(2, disks.size());
	FdiskData solaris = (FdiskData)s.getDisk("c0t0d0").getVPartitions().elementAt(0);
	assertEquals(FdiskData.SOLARISSTR, solaris.getUsedForString());
	assertTrue(solaris.getActive());
	// Start cylinder 1 comes from the boot record's start of 16065 sectors, one whole cylinder.
	assertEquals(1, solaris.getStartCylinder());
	// sdb has no boot record, so this Linux-type partition can only come from the sdb1 entries.
	FdiskData linux = (FdiskData)s.getDisk("c0t1d0").getVPartitions().elementAt(0);
	assertEquals(0x83, linux.getUsedFor());
	assertEquals(64, linux.getEndCylinder());
    }

    @Test
    public void aLabelOfMoreThanEightCharactersIsRefused() throws Exception {
	DiskData d = s.getDisk("c0t0d0");
	// "ninechars" has nine characters, one over the limit the message names. The stored label
	// stays empty.
	d.setDiskLabel("ninechars");
	try {
	    w.labelDisk(d);
	    fail("not refused");
	} catch (DiskMgrException e) {
	    assertEquals("The volume label of disk c0t0d0 was refused: it may have at most 8 characters.",
		e.getMessage());
	}
	assertEquals("", s.getDisk("c0t0d0").getDiskLabel());
    }

    @Test
    public void aLayoutOfTooFewSlicesIsRefused() throws Exception {
	DiskData d = layout();
	// Keeps only the first two slices and widens slice 0. After the refusal, the read-back still
	// shows 0 - 39.
	Vector two = new Vector(d.getVSlices().subList(0, 2));
	d.setVSlices(two);
	DiskJobsTest.slice(d, 0).setEndCylinder(99);
	try {
	    w.formatDisk(d);
	    fail("not refused");
	} catch (DiskMgrException e) {
	}
	assertEquals("0 - 39", DiskJobsTest.slice(s.getDisk("c0t0d0"), 0).getCylRange());
    }

    @Test
    public void aFullyAllocatedDiskHasNoFreeRange() throws Exception {
	DiskData d = layout();
	// 129 − 1 = 128, so slice 0 covers the whole partition. This is checked on the object only,
	// with nothing written.
	DiskJobsTest.slice(d, 0).setEndCylinder(d.getSolarisCylinders() - 1);
	assertEquals(0, d.getFreeCylRanges().size());
    }

    @Test
    public void aSlicePastTheDiskEndIsRefusedWithTheServersMessage() throws Exception {
	DiskData d = layout();
	SliceData s3 = DiskJobsTest.slice(d, 3);
	// Cylinder 140 lies past the last one, 128. Both formatDisk and formatSlice refuse with the
	// same server text, and slice 3 stays at 0 sectors.
	s3.setStartCylinder(100);
	s3.setEndCylinder(140);
	String message = "Slice 3 runs past the end of c0t0d0 (129 cylinders)";
	try {
	    w.formatDisk(d);
	    fail("not refused");
	} catch (DiskMgrException e) {
	    assertEquals(message, e.getMessage());
	}
	try {
	    w.formatSlice(s3);
	    fail("not refused");
	} catch (DiskMgrException e) {
	    assertEquals(message, e.getMessage());
	}
	assertEquals(0, DiskJobsTest.slice(s.getDisk("c0t0d0"), 3).getNumSectors());
    }

    @Test
    public void aSliceOfOneCylinderKeepsItsCylinder() throws Exception {
	DiskData d = layout();
	SliceData s3 = DiskJobsTest.slice(d, 3);
	// A range of 50 - 50 is one cylinder, 16065 sectors, not zero.
	s3.setStartCylinder(50);
	s3.setEndCylinder(50);
	w.formatDisk(d);
	s3 = DiskJobsTest.slice(s.getDisk("c0t0d0"), 3);
	assertEquals("50 - 50", s3.getCylRange());
	assertEquals(DiskSession.SPC, s3.getNumSectors());
    }

    @Test
    public void noFileSystemOnAnEmptySlice() throws Exception {
	// layout() gives slice 4 no size.
	SliceData s4 = DiskJobsTest.slice(layout(), 4);
	try {
	    w.createFS(s4);
	    fail("not refused");
	} catch (DiskMgrException e) {
	    assertEquals("No file system could be created on slice c0t0d0s4: it has no space.",
		e.getMessage());
	}
    }

    @Test
    public void fdiskTablesMustFitAndOnlyAMovedSolarisPartitionLosesItsSlices()
	throws Exception {
	layout();
	DiskData d = s.getDisk("c0t0d0");
	// The label "keep" shows below which fdisk writes keep the label and which clear it.
	d.setDiskLabel("keep");
	w.labelDisk(d);

	// a second partition over the first, or two active ones, are refused
	Vector parts = d.getVPartitions();
	// Partition 1 starts at cylinder 100, inside partition 0's cylinders 1 - 129.
	parts.addElement(new FdiskData(d, (short)1, (short)6, 100, 20 * DiskSession.SPC, false));
	try {
	    w.fdiskDisk(d);
	    fail("not refused");
	} catch (DiskMgrException e) {
	    assertEquals("Fdisk partitions 0 and 1 of c0t0d0 overlap", e.getMessage());
	}
	// Removing it again makes the next writes valid.
	parts.removeElementAt(1);

	// the active flag alone keeps the label and slices
	((FdiskData)parts.elementAt(0)).setActive(false);
	w.fdiskDisk(d);
	d = s.getDisk("c0t0d0");
	assertEquals("keep", d.getDiskLabel());
	assertEquals("0 - 39", DiskJobsTest.slice(d, 0).getCylRange());

	// a Solaris partition that moves has no label and no slices
	((FdiskData)d.getVPartitions().elementAt(0)).setStartCylinder(2);
	w.fdiskDisk(d);
	d = s.getDisk("c0t0d0");
	assertEquals("", d.getDiskLabel());
	assertEquals(0, DiskJobsTest.slice(d, 0).getNumSectors());
	assertEquals(0, DiskJobsTest.slice(d, 2).getTag());
    }

    @Test
    public void aRefusedChangeOfTheActivePartitionLeavesTheDiskAsShown()
	throws Exception {
	DiskData d = s.getDisk("c0t1d0");
	Vector parts = new Vector();
	parts.addElement(new FdiskData(d, (short)0, (short)0x82, 1, 300 * DiskSession.SPC, true));
	parts.addElement(new FdiskData(d, (short)1, (short)0x06, 301, 200 * DiskSession.SPC, false));
	d.setVPartitions(parts);
	w.fdiskDisk(d);
	d = s.getDisk("c0t1d0");

	// the disk is gone when the change is committed
	ChangeFdiskDialog cd = new ChangeFdiskDialog(s.tool, d);
	cd.setContainer(new VFrame());
	cd.table.setRowSelectionInterval(0, 0);
	// Removing sdb's size file makes the disk vanish, so the commit fails. doOK is called on the
	// test thread, the error dialog is closed, and d still shows partition 0 as active.
	new File(tmp.getRoot(), "sys/sdb/size").delete();
	cd.doOK();
	DiskSession.shown(JDialog.class).dispose();
	assertTrue(((FdiskData)d.getVPartitions().elementAt(0)).getActive());
	assertFalse(((FdiskData)d.getVPartitions().elementAt(1)).getActive());
    }
}
