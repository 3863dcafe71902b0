/*
 * Runs the three WBEM client mains as separate Java processes through Dialogue. Each gets the
 * temporary root as standin.root and localhost, the current user and an empty password as
 * arguments. Tests answer the one-character menu prompt by prompt, waiting for each printed marker
 * such as "Add Share End" before going on. They then quit and check the exit code, the files under
 * the root, and that no "Exception" text was printed. The processes share state only through files
 * under the root, so one main can share a directory that a later main mounts.
 */
package com.sun.admin.fsmgr.client.WBEMClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The three test mains of the WBEM proxies, each run as its own program
 * on this host with a temporary standin.root and driven through its
 * one-character menu on standard input.
 */
public class TestMainsTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private File root;

    /**
     * Ends with a dot so a simple class name can be appended.
     */
    private static final String PKG = "com.sun.admin.fsmgr.client.WBEMClient.";

    @Before
    public void setUp() throws Exception {
	root = temp.newFolder("root");
    }

    private Dialogue main(String name) throws Exception {
	// The arguments are host, user name and an empty password, the three that the usage message
	// asks for.
	return new Dialogue(root, PKG + name, "localhost", System.getProperty("user.name"), "");
    }

    private String read(String name) throws Exception {
	// A missing file reads as "", so an absent sharetab counts as empty.
	File f = new File(root, name);
	if (!f.exists())
	    return "";
	StringBuffer text = new StringBuffer();
	BufferedReader in = new BufferedReader(new FileReader(f));
	String line;
	while ((line = in.readLine()) != null)
	    text.append(line).append('\n');
	in.close();
	return text.toString();
    }

    private String dir(String name) {
	File d = new File(root, name);
	// The result of mkdirs is ignored, so asking twice for the same directory is allowed here.
	d.mkdirs();
	return d.getPath();
    }

    @Test
    public void theShareClientSharesListsAndUnshares() throws Exception {
	String home = dir("export/home");
	// a share is listed with the type of the file system its directory is on
	Dialogue d = main("FsMgrShareClient");
	// Option 6 prints the default NFS security mode and option 7 the list of modes; each expect
	// only waits for text after the previous match.
	d.answer("Enter option: ", "6").expect("Default NFS Security Mode").expect("sys");
	d.answer("Enter option: ", "7").expect("NFS Security List").expect("dh");
	// Option 3 adds a share; the answers must follow the prompt order, because the main reads one
	// line per prompt.
	d.answer("Enter option: ", "3")
	    .answer("Pathname: ", home)
	    .answer("Resource: ", "")
	    .answer("FsType: ", "nfs")
	    .answer("Options: ", "sec=sys,rw")
	    .answer("Description: ", "home dirs")
	    .answer("Share at boot (yes or no): ", "yes")
	    .expect("Add Share End");
	d.answer("Enter option: ", "1")
	    .expect(home + "\t-\tufs\tsec=sys,rw\thome dirs\tboot")
	    .expect("List Shares End");
	assertTrue(read("etc/dfs/dfstab").indexOf(home) >= 0);
	d.answer("Enter option: ", "4").answer("Pathname: ", home).expect("Remove Share End");
	// Only the list's start and end markers are waited for; emptiness is confirmed by the sharetab
	// check after exit.
	d.answer("Enter option: ", "1").expect("List Shares Begin");
	d.expect("List Shares End");
	// The share client quits with 9, while the mount client quits with e.
	d.answer("Enter option: ", "9");
	assertEquals(0, d.exit());
	assertEquals("", read("etc/dfs/sharetab"));
	String out = d.output();
	assertTrue(out, out.indexOf("Exception") < 0);
    }

    @Test
    public void theMountClientMountsFromTheExportsOfThisHost() throws Exception {
	String home = dir("export/home");
	String mnt = dir("mnt/home");
	// share it first through the share client
	Dialogue share = main("FsMgrShareClient");
	share.answer("Enter option: ", "3")
	    .answer("Pathname: ", home)
	    .answer("Resource: ", "")
	    .answer("FsType: ", "nfs")
	    .answer("Options: ", "rw")
	    .answer("Description: ", "")
	    .answer("Share at boot (yes or no): ", "no")
	    .expect("Add Share End");
	share.answer("Enter option: ", "9");
	// The share process must have ended before the mount client starts, so it reads a finished
	// share from the files under the root.
	assertEquals(0, share.exit());

	Dialogue d = main("FsMgrMountClient");
	// Option 6 asks for a host and prints its exports between the header and the ShowExports End
	// marker.
	d.answer("Enter option: ", "6").answer("Host: ", "localhost")
	    .expect("export list for localhost:").expect(home + " (everyone)")
	    .expect("ShowExports End");
	d.answer("Enter option: ", "3")
	    .answer("Resource: ", "localhost:" + home)
	    .answer("Mount Point: ", mnt)
	    .answer("File System Type: ", "nfs")
	    .answer("BootMount (yes or no): ", "yes")
	    .answer("Options: ", "ro")
	    .expect("Add Mount End");
	d.answer("Enter option: ", "1")
	    .expect("localhost:" + home + "\t-\t" + mnt + "\tnfs\t-\tyes\tro")
	    .expect("List Mounts End");
	d.answer("Enter option: ", "7").expect("tcp").expect("Get Netconfig List End");
	// Option a makes a directory and reports its parent, the new name and true.
	d.answer("Enter option: ", "a").answer("Directory Path: ", new File(root, "made").getPath())
	    .expect("-> " + root.getPath() + " made true");
	// Option c lists a directory; the new directory must appear in the listing.
	d.answer("Enter option: ", "c").answer("Directory Path: ", root.getPath())
	    .expect("made");
	// Option 4 removes a mount by resource, mount point and type; afterwards etc/mnttab must no
	// longer hold the mount point.
	d.answer("Enter option: ", "4")
	    .answer("Resource: ", "localhost:" + home)
	    .answer("Mount Point: ", mnt)
	    .answer("File System Type: ", "nfs")
	    .expect("Remove Mount End");
	d.answer("Enter option: ", "e");
	assertEquals(0, d.exit());
	assertTrue(read("etc/mnttab").indexOf(mnt) < 0);
	String out = d.output();
	assertTrue(out, out.indexOf("Exception") < 0);
    }

    @Test
    public void theMountClientReportsAnUnknownHost() throws Exception {
	Dialogue d = main("FsMgrMountClient");
	// The exception is printed together with the host name, and the main keeps prompting, so it
	// still quits normally with exit code 0.
	d.answer("Enter option: ", "6").answer("Host: ", "nosuchhost")
	    .expect("Exception").expect("nosuchhost");
	d.answer("Enter option: ", "e");
	assertEquals(0, d.exit());
    }

    @Test
    public void theUsageClientListsTheFileSystems() throws Exception {
	Dialogue d = main("FsMgrUsageClient");
	d.answer("Enter option: ", "1").expect("List Usage End");
	d.answer("Enter option: ", "9");
	assertEquals(0, d.exit());
	String out = d.output();
	assertTrue(out, out.indexOf("Exception") < 0);
    }

    @Test
    public void theMainsEndAtTheEndOfTheirInput() throws Exception {
	String[] mains = {"FsMgrMountClient", "FsMgrShareClient", "FsMgrUsageClient"};
	for (int i = 0; i < mains.length; i++) {
	    Dialogue d = main(mains[i]);
	    // Standard input is closed after the first prompt, and each main must then end on its own
	    // with exit code 0.
	    d.expect("Enter option: ").close();
	    assertEquals(mains[i], 0, d.exit());
	}
    }

    @Test
    public void theMainsWantHostUserAndPassword() throws Exception {
	// Without arguments, the main prints its usage and exits with 1.
	Dialogue d = new Dialogue(root, PKG + "FsMgrMountClient");
	d.expect("Usage: FsMgrMountClient host username password");
	assertEquals(1, d.exit());
    }
}
