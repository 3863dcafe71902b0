/*
 * Drives the scheduled jobs command line through ToolSession against a temporary root, and checks
 * each run's exit code, what it printed into s.out and the crontab files it leaves under
 * var/spool/cron/crontabs. Every test gets a fresh root and session in setUp, so jobs from one
 * test never reach another. The first test takes jobs through add, list, modify and delete. The
 * others check that refused requests return -1 and leave the crontab as it was.
 */
package com.sun.admin.taskschedmgr.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The scheduled jobs command line: each task with its exit code (0 done,
 * -1 refused) against the cron provider on a temporary standin.root.
 */
public class TaskSchedMgrCliTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ToolSession s;
    private File root;

    @Before
    public void setUp() throws Exception {
	// The TemporaryFolder rule creates this folder before each test and removes it afterwards.
	root = tmp.getRoot();
	s = new ToolSession(root);
    }

    private int run(String[] args) throws Exception {
	return s.run(new TaskSchedMgrCli(), args);
    }

    /**
     * Returns "" both when the owner has no crontab file and when the file is empty, so a deleted
     * job and one never written compare alike.
     */
    private String crontab(String owner) throws Exception {
	File f = new File(root, "var/spool/cron/crontabs/" + owner);
	return f.exists() ? new String(Files.readAllBytes(f.toPath()), "UTF-8") : "";
    }

    @Test
    public void jobsAreAddedListedModifiedAndDeleted() throws Exception {
	// There is no -o here, so the job goes to the session's user, alice, as the crontab("alice")
	// check below shows.
	assertEquals(0, run(new String[] {"-K", "A", "-n", "backup", "-c",
	    "/usr/bin/backup -q", "-t", "2:30"}));
	assertEquals(0, run(new String[] {"-K", "A", "-n", "report", "-c", "report",
	    "-t", "8:00,17:15", "-w", "1-5", "-o", "root"}));
	assertEquals("#job: backup\n30 2 * * * /usr/bin/backup -q\n", crontab("alice"));
	// "-t 8:00,17:15" is split into minutes 0,15 and hours 8,17, which also gives runs at 8:15 and
	// 17:00. The range "-w 1-5" is written out as the list 1,2,3,4,5.
	assertEquals("#job: report\n0,15 8,17 * * 1,2,3,4,5 report\n", crontab("root"));

	assertEquals(0, run(new String[] {"-K", "V"}));
	// A list line reads name::owner::schedule text. The time after "at" is formatted for the
	// locale, so only the prefix is checked.
	assertTrue(s.out, s.out.contains("backup::alice::Daily at "));
	assertTrue(s.out, s.out.contains("report::root::Advanced::report"));
	// With -f n and -o root, the raw crontab line is printed for root's jobs only, so alice's
	// backup must not appear.
	assertEquals(0, run(new String[] {"-K", "V", "-f", "n", "-o", "root"}));
	assertTrue(s.out, s.out.contains("0,15 8,17 * * 1,2,3,4,5 report"));
	assertFalse(s.out, s.out.contains("backup"));

	// A single modify renames the job (-N) and moves it to root (-O). The values -t 3:05 and -w 0
	// become "5 3 * * 0", while the command is carried over unchanged.
	assertEquals(0, run(new String[] {"-K", "M", "-n", "backup", "-N", "weekly",
	    "-O", "root", "-t", "3:05", "-w", "0"}));
	// Moving the job to another owner empties alice's crontab.
	assertEquals("", crontab("alice"));
	// The test uses endsWith because root's crontab still holds report ahead of the moved job.
	assertTrue(crontab("root"), crontab("root").endsWith("#job: weekly\n5 3 * * 0 /usr/bin/backup -q\n"));
	assertEquals(0, run(new String[] {"-K", "V", "-f", "v"}));
	assertTrue(s.out, s.out.contains("weekly::root::Weekly on Sundays at "));

	// -n takes a comma list, so one run deletes both of root's jobs.
	assertEquals(0, run(new String[] {"-K", "X", "-n", "weekly,report", "-o", "root"}));
	assertEquals("", crontab("root"));
    }

    @Test
    public void badRequestsAreRefusedAndChangeNothing() throws Exception {
	assertEquals(0, run(new String[] {"-K", "A", "-n", "backup", "-c", "x", "-t", "2:30"}));
	// This snapshot is compared after all the refused runs, to prove that none of them wrote
	// anything.
	String before = crontab("alice");

	// the same name twice
	assertEquals(-1, run(new String[] {"-K", "A", "-n", "backup", "-c", "y", "-t", "4:00"}));
	assertTrue(s.out, s.out.contains("CIM_ERR_ALREADY_EXISTS"));
	// an owner who is no user
	assertEquals(-1, run(new String[] {"-K", "A", "-n", "b", "-c", "y", "-t", "4:00",
	    "-o", "nosuch"}));
	assertTrue(s.out, s.out.contains("not a user"));
	// a time out of range, and no time at all
	assertEquals(-1, run(new String[] {"-K", "A", "-n", "b", "-c", "y", "-t", "25:00"}));
	// An empty -t is refused just as an out-of-range hour is.
	assertEquals(-1, run(new String[] {"-K", "A", "-n", "b", "-c", "y", "-t", ""}));
	// a job that is not there
	assertEquals(-1, run(new String[] {"-K", "X", "-n", "nosuch"}));
	assertTrue(s.out, s.out.contains("no such scheduled job"));
	// no task, an unknown task
	assertEquals(-1, run(new String[] {"-n", "backup"}));
	assertEquals(-1, run(new String[] {"-K", "Q", "-n", "backup"}));
	assertEquals(before, crontab("alice"));

	// -h prints the usage text and exits 0, even when a task is given.
	assertEquals(0, run(new String[] {"-K", "X", "-h"}));
	assertTrue(s.out, s.out.contains("-n <name>"));
    }

    @Test
    public void aModifyWithNoTimeIsRefused() throws Exception {
	assertEquals(0, run(new String[] {"-K", "A", "-n", "backup", "-c", "x", "-t", "2:30"}));
	// "," holds no time at all, so the modify is refused and the old schedule stays.
	assertEquals(-1, run(new String[] {"-K", "M", "-n", "backup", "-t", ","}));
	assertEquals("#job: backup\n30 2 * * * x\n", crontab("alice"));
    }

    @Test
    public void aRefusedNewOwnerKeepsTheJob() throws Exception {
	assertEquals(0, run(new String[] {"-K", "A", "-n", "backup", "-c", "x", "-t", "2:30"}));
	// An owner who is not a user refuses the whole modify, and the job stays in alice's crontab
	// unchanged.
	assertEquals(-1, run(new String[] {"-K", "M", "-n", "backup", "-O", "nosuch"}));
	assertEquals("#job: backup\n30 2 * * * x\n", crontab("alice"));
    }
}
