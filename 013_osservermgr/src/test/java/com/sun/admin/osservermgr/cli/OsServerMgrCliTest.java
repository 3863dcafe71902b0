/*
 * Runs the OS server tasks in the order they depend on each other: an OS service is added before a
 * diskless client names it, a client is added before patches are synced to it, and the client is
 * removed before the service. After each task the test checks the exit code and what was printed,
 * and it reads back the files written under the osserver folder of the temporary root.
 */
package com.sun.admin.osservermgr.cli;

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
 * The OS server manager command line: each task with its exit code (0 done,
 * 1 bad arguments, 2 failed) against the diskless client and OS service
 * providers on a temporary standin.root. Clients are on 127.0.0.0/8, the
 * subnet of this machine's loopback interface.
 */
public class OsServerMgrCliTest {

    /**
     * Used both as the OS service's platform and as each client's os.
     */
    private static final String OS = "sparc.sun4u.Solaris_9";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ToolSession s;
    private File srv;

    @Before
    public void setUp() throws Exception {
	// A new session points standin.root at this test's own folder.
	s = new ToolSession(tmp.getRoot());
	srv = new File(tmp.getRoot(), "osserver");
    }

    private int run(String args) throws Exception {
	return s.run(new OsServerMgrCli(), args.split(" +"));
    }

    private String read(String path) throws Exception {
	File f = new File(srv, path);
	// A file that is missing reads as empty, so a removed entry and an absent file look the same.
	return f.exists() ? new String(Files.readAllBytes(f.toPath()), "UTF-8") : "";
    }

    @Test
    public void osServicesAndDisklessClients() throws Exception {
	File media = tmp.newFolder("media");
	assertEquals(0, run("-K OA -x mediapath=" + media + " -x platform=" + OS));
	assertEquals(0, run("-K OV"));
	assertTrue(s.out, s.out.contains(OS));

	assertEquals(0, run("-K DA -n c1 -i 127.0.0.5 -e 8:0:20:1:2:3 -x os=" + OS
	    + " -x tz=US/Pacific"));
	assertTrue(read("etc/bootparams"), read("etc/bootparams").startsWith("c1 root="));
	assertEquals("127.0.0.5\tc1\n", read("etc/hosts"));
	assertTrue(new File(srv, "export/root/c1/.client").exists());
	assertTrue(new File(srv, "export/swap/c1").isDirectory());
	// Adding the same client again fails with exit 2.
	assertEquals(2, run("-K DA -n c1 -i 127.0.0.5 -e 8:0:20:1:2:3 -x os=" + OS));
	assertTrue(s.out, s.out.contains("exists already"));

	assertEquals(0, run("-K DV -v"));
	assertTrue(s.out, s.out.contains("client=c1\n"));
	assertTrue(s.out, s.out.contains(":/export/dump/c1\n"));

	assertEquals(0, run("-K DM -n c1 -e 8:0:20:1:2:4 -x tz=Europe/Berlin"));
	assertEquals("8:0:20:1:2:4\tc1\n", read("etc/ethers"));
	assertEquals("Europe/Berlin\tc1\n", read("etc/timezone"));
	// modify sends the time zone and the ethernet address only
	assertEquals(1, run("-K DM -n c1 -x terminal=vt100"));

	// Removing an unknown client exits 0 but reports it; removing c1 a second time exits 2.
	assertEquals(0, run("-K DX -n c9"));
	assertTrue(s.out, s.out.contains("does not exist"));
	assertEquals(0, run("-K DX -n c1"));
	assertEquals("", read("etc/bootparams"));
	assertFalse(new File(srv, "export/root/c1").exists());
	assertEquals(2, run("-K DX -n c1"));

	assertEquals(0, run("-K OX -x rmplatform=" + OS));
	assertFalse(new File(srv, "export/exec/" + OS).exists());
    }

    @Test
    public void patchSpool() throws Exception {
	File media = tmp.newFolder("media");
	File patch = tmp.newFolder("patches", "112233-01");
	ToolSession.write(new File(patch, "README.112233-01"), "Kernel fix\n");
	assertEquals(0, run("-K OA -x mediapath=" + media + " -x platform=" + OS));
	assertEquals(0, run("-K DA -n c1 -i 127.0.0.5 -e 8:0:20:1:2:3 -x os=" + OS));

	assertEquals(0, run("-K P -a " + patch));
	// The list shows the spooled patch and marks the OS as waiting for an update until -U runs.
	assertEquals(0, run("-K P -P"));
	assertTrue(s.out, s.out.contains("112233  01      "));
	assertTrue(s.out, s.out.contains("Kernel fix"));
	assertTrue(s.out, s.out.contains(OS + " (update pending)"));

	assertEquals(0, run("-K P -m"));
	assertEquals(0, run("-K P -U"));
	assertEquals("112233-01\n", read("export/root/c1/.patches"));
	assertEquals(0, run("-K P -P"));
	assertFalse(s.out, s.out.contains("pending"));

	assertEquals(0, run("-K P -r 112233-01"));
	// A second removal fails because the patch is no longer in the spool.
	assertEquals(2, run("-K P -r 112233-01"));
	assertTrue(s.out, s.out.contains("not in the spool"));
    }

    @Test
    public void aClientWhoseSysidcfgFileIsMissingIsRefused() throws Exception {
	// An unreadable sysidcfg file counts as a bad argument and exits 1.
	assertEquals(1, run("-K DA -n c1 -i 127.0.0.5 -e 8:0:20:1:2:3 -x os=" + OS
	    + " -x sysidcfg=" + new File(tmp.getRoot(), "none")));
	assertTrue(s.out, s.out.contains("The sysidcfg file cannot be read."));
    }

    @Test
    public void missingOrUnknownTaskEndsTheRun() throws Exception {
	assertEquals(1, run("-n c1"));
	assertEquals(1, run("-K ZZ"));
	assertTrue(s.out, s.out.contains("No task"));
	// Help exits 0 without running the task, so no etc folder is created.
	assertEquals(0, run("-K DA -h"));
	assertFalse(new File(srv, "etc").exists());
    }
}
