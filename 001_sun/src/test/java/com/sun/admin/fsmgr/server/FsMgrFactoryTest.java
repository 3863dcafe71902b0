/*
 * Drives the file system factory over RMI against tables under a temporary root: shares in
 * sharetab and dfstab, mounts in mounttab and vfstab, NFS security modes and transports, df-based
 * usage, and browsing of remote directories. setUp must finish before any test runs: it writes the
 * tables, sets standin.root, starts the server, logs admin on and initializes logging, and every
 * factory call passes that session's token. All tests share one root and one factory, so a test
 * that adds a share or a mount removes it again, keeping the path and mount-point lookups of the
 * other tests unambiguous.
 */
package com.sun.admin.fsmgr.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.admin.cis.client.AdminSession;
import com.sun.admin.cis.server.TestServer;
import com.sun.admin.cis.service.security.SecurityToken;
import com.sun.admin.fsmgr.client.FsMgrClient;
import com.sun.admin.fsmgr.common.FsMgrException;
import com.sun.admin.fsmgr.common.FsMgrMount;
import com.sun.admin.fsmgr.common.FsMgrRemoteFile;
import com.sun.admin.fsmgr.common.FsMgrShare;
import com.sun.admin.fsmgr.common.FsMgrUsage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Arrays;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The file system tool's RMI factory, registered with a management server
 * started on a free port of this host, called over RMI by a logged-on
 * client. Its File tables (vfstab, dfstab, sharetab, nfssec.conf,
 * netconfig) are those of a test root, which is also the stand-ins'
 * standin.root: the NFS commands the factory runs are the stand-ins of
 * nfs.Commands, and df runs for real.
 */
public class FsMgrFactoryTest {

    /**
     * The same class name registers the factory as the server's admin.app.1 and is the key
     * getAppFactory looks it up by.
     */
    private static final String FACTORY = "com.sun.admin.fsmgr.server.FsMgrFactoryImpl";
    private static final String LOG_SERVICE =
	"com.sun.admin.cis.service.logging.LogServiceFactoryImpl";
    /**
     * addShare and addMount accept a single table name or one of these arrays; an array records
     * the entry both now (sharetab, mounttab) and at boot (dfstab, vfstab).
     */
    private static final String[] BOTH_SHARE = {"sharetab", "dfstab"};
    private static final String[] BOTH_MOUNT = {"mounttab", "vfstab"};

    /**
     * As a class rule the folder is created before setUp and deleted after tearDown, so every test
     * works in the same root.
     */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    private static File root;
    private static AdminSession session;
    private static FsMgrFactory factory;
    private static SecurityToken token;

    @BeforeClass
    public static void setUp() throws Exception {
	// The temporary folder holds the server's own setup files, while root, a subdirectory of it,
	// is where the factory finds its etc tables.
	File dir = tmp.getRoot();
	root = new File(dir, "root");
	// admin is the only account, and the last string registers the logging service and the factory
	// with the server.
	TestServer.setUp(dir, "weak", "admin:x:1000:1000::/home/admin:/bin/sh\n", "",
	    "admin.service.1=" + LOG_SERVICE + "\n" +
	    "admin.app.1=" + FACTORY + "\n");
	// vfstab holds only its two header comment lines, so boot-time mount lists start empty.
	TestServer.write(new File(root, "etc/vfstab"),
	    "#device\tdevice\tmount\tFS\tfsck\tmount\tmount\n" +
	    "#to mount\tto fsck\tpoint\ttype\tpass\tat boot\toptions\n");
	TestServer.write(new File(root, "etc/dfs/dfstab"), "# share commands run at boot\n");
	TestServer.write(new File(root, "etc/dfs/sharetab"), "");
	TestServer.write(new File(root, "etc/nfssec.conf"),
	    "none\t\t0\t\t-\t\t-\t\t-\t# AUTH_NONE\n" +
	    "sys\t\t1\t\t-\t\t-\t\t-\t# AUTH_SYS\n" +
	    "dh\t\t3\t\t-\t\t-\t\t-\t# AUTH_DH\n" +
	    "default\t\t1\t\t-\t\t-\t\t-\t# default is AUTH_SYS\n");
	TestServer.write(new File(root, "etc/netconfig"),
	    "udp        tpi_clts      v     inet     udp     /dev/udp        -\n" +
	    "tcp        tpi_cots_ord  v     inet     tcp     /dev/tcp        -\n");
	// The property is set before the server starts and cleared in tearDown, so it does not leak
	// into other test classes run in the same JVM.
	System.setProperty("standin.root", root.getPath());
	TestServer.start();

	// getAppFactory returns the remote factory interface, and the session's token is the one every
	// later call passes.
	session = TestServer.session(dir, "admin", TestServer.PASSWORD);
	factory = (FsMgrFactory)session.getAppFactory(FACTORY);
	token = session.getSecurityToken();
	// Logging is initialized once here, before any test calls the factory.
	factory.initializeLogging(token);
    }

    @AfterClass
    public static void tearDown() throws Exception {
	// The session is null when setUp failed before logon; the guard keeps a NullPointerException
	// from hiding that first failure.
	if (session != null)
	    session.close();
	System.clearProperty("standin.root");
    }

    /**
     * Returns a file under root with every line ending in a single newline, whatever line endings
     * the file had, so that tests can search the text with indexOf.
     */
    private static String read(String name) throws Exception {
	StringBuffer text = new StringBuffer();
	BufferedReader in = new BufferedReader(new FileReader(new File(root, name)));
	String line;
	while ((line = in.readLine()) != null)
	    text.append(line).append('\n');
	in.close();
	return text.toString();
    }

    /**
     * Creates the directory under root along with its parents; the mkdirs result is ignored, so a
     * directory that already exists is fine.
     */
    private static File dir(String name) {
	File d = new File(root, name);
	d.mkdirs();
	return d;
    }

    /**
     * Searches the given table's list linearly by pathname and returns the first match, or null
     * when the path is not there, which is how tests confirm a removal.
     */
    private FsMgrShare share(String table, String path) throws Exception {
	Vector shares = factory.getShareList(token, table);
	for (int i = 0; i < shares.size(); i++) {
	    FsMgrShare s = (FsMgrShare)shares.elementAt(i);
	    if (s.getPathname().equals(path))
		return s;
	}
	return null;
    }

    /**
     * Matches on mount point only, so the first entry in the table on that mount point is
     * returned; null when there is none.
     */
    private FsMgrMount mount(String table, String mountPoint) throws Exception {
	Vector mounts = factory.getMountList(token, table);
	for (int i = 0; i < mounts.size(); i++) {
	    FsMgrMount m = (FsMgrMount)mounts.elementAt(i);
	    if (m.getMountPoint().equals(mountPoint))
		return m;
	}
	return null;
    }

    @Test
    public void isRegisteredWithTheServer() throws Exception {
	assertEquals("File System Manager", factory.getAppName());
    }

    @Test
    public void readsTheSecurityModesAndTransports() throws Exception {
	// The default row of nfssec.conf carries number 1, as sys does, and the mode reported is sys;
	// the list is expected to hold sys first, then none and dh, with no default entry.
	assertEquals("sys", factory.getDefaultNfsSecMode(token));
	assertEquals(Arrays.asList(new String[] {"sys", "none", "dh"}),
	    factory.getNfsSecList(token));
	Vector transports = factory.getNetCfgList(token);
	assertTrue(transports.toString(), transports.contains("tcp"));
	assertTrue(transports.toString(), transports.contains("udp"));
    }

    @Test
    public void sharesNowAndAtBootModifiesAndUnshares() throws Exception {
	// This is the first share in the class's run order only if JUnit runs this test before the
	// others that share.
	File home = dir("export/home");
	factory.addShare(token, new FsMgrShare(home.getPath(), "", "nfs", "rw", "home dirs"),
	    BOTH_SHARE);
	// the daemons were started for the first share
	assertTrue(new File(root, "nfs/nfsd.pid").exists());
	assertTrue(new File(root, "nfs/mountd.pid").exists());

	// sharetab reflects what is shared now and dfstab what is shared at boot; each carries its own
	// copy of the options.
	FsMgrShare now = share("sharetab", home.getPath());
	assertNotNull(now);
	assertEquals("rw", now.getOptions());
	assertEquals("home dirs", now.getDescription());
	FsMgrShare boot = share("dfstab", home.getPath());
	assertNotNull(boot);
	assertEquals("rw", boot.getOptions());
	assertNotNull(factory.getShareEntry(token, "dfstab", home.getPath()));

	// modifyShare takes the old entry as read back from the table plus its replacement, and the
	// new description ends up in dfstab's text.
	FsMgrShare changed = new FsMgrShare(home.getPath(), "", "nfs", "ro", "read only");
	factory.modifyShare(token, boot, changed, "dfstab");
	assertEquals("ro", share("dfstab", home.getPath()).getOptions());
	assertTrue(read("etc/dfs/dfstab").indexOf("read only") >= 0);

	// Each table is cleaned separately, each with the entry read from that same table.
	factory.removeShare(token, share("sharetab", home.getPath()), "sharetab");
	factory.removeShare(token, share("dfstab", home.getPath()), "dfstab");
	assertNull(share("sharetab", home.getPath()));
	assertNull(share("dfstab", home.getPath()));
    }

    @Test
    public void refusesToShareAMissingDirectory() throws Exception {
	// This path under root is never created, so sharing it must fail.
	String missing = new File(root, "export/missing").getPath();
	try {
	    factory.addShare(token, new FsMgrShare(missing, "", "nfs", "rw", ""), "sharetab");
	    fail("shared a missing directory");
	} catch (FsMgrException e) {
	    assertEquals("EXM_FSS_SHARE_ERROR", e.getKey());
	}
	// A failed share leaves no row behind in sharetab.
	assertNull(share("sharetab", missing));
    }

    @Test
    public void mountsFromTheExportsOfAHostAndUnmounts() throws Exception {
	// The directory is shared first so that showMounts has an export to list.
	File exported = dir("export/tools");
	factory.addShare(token, new FsMgrShare(exported.getPath(), "", "nfs", "ro", ""),
	    "sharetab");
	// showMounts returns its header line first and then one line per export; a share with no
	// access list shows as (everyone).
	String[] exports = factory.showMounts(token, "localhost");
	assertEquals("export list for localhost:", exports[0].trim());
	boolean listed = false;
	for (int i = 1; i < exports.length; i++)
	    listed |= exports[i].trim().equals(exported.getPath() + " (everyone)");
	assertTrue(Arrays.asList(exports).toString(), listed);
	// an unknown host has no exports to show
	String[] none = factory.showMounts(token, "nosuchhost");
	// Either null or an empty array counts as no exports.
	assertTrue(none == null || none.length == 0);

	File mountPoint = dir("mnt/tools");
	String resource = "localhost:" + exported.getPath();
	// With BOTH_MOUNT the file system is mounted now and also gets a vfstab row whose
	// mount-at-boot field is yes.
	factory.addMount(token, new FsMgrMount(resource, "-", mountPoint.getPath(), "nfs", "-",
	    "yes", "ro"), BOTH_MOUNT);
	FsMgrMount now = mount("mounttab", mountPoint.getPath());
	assertNotNull(now);
	assertEquals(resource, now.getResource());
	assertEquals("ro", now.getOptions());
	FsMgrMount boot = mount("vfstab", mountPoint.getPath());
	assertNotNull(boot);
	assertEquals("yes", boot.getBootMount());
	assertNotNull(factory.getMountEntry(token, "vfstab", resource, mountPoint.getPath()));

	// The change is applied to vfstab only; mounttab keeps the ro options it was mounted with.
	factory.modifyMount(token, boot, new FsMgrMount(resource, "-", mountPoint.getPath(), "nfs",
	    "-", "yes", "ro,hard"), "vfstab");
	assertEquals("ro,hard", mount("vfstab", mountPoint.getPath()).getOptions());

	// The mounttab entry read before the modify still matches, because the modify left mounttab
	// alone.
	factory.removeMount(token, now, "mounttab");
	factory.removeMount(token, mount("vfstab", mountPoint.getPath()), "vfstab");
	assertNull(mount("mounttab", mountPoint.getPath()));
	assertNull(mount("vfstab", mountPoint.getPath()));
	// The share is removed last, after the mount that used it is gone.
	factory.removeShare(token, share("sharetab", exported.getPath()), "sharetab");
    }

    @Test
    public void refusesAMissingMountPoint() throws Exception {
	File exported = dir("export/data");
	factory.addShare(token, new FsMgrShare(exported.getPath(), "", "nfs", "rw", ""),
	    "sharetab");
	// The exported directory exists but the mount point does not, so the failure can only come
	// from the mount point.
	String missing = new File(root, "mnt/missing").getPath();
	try {
	    factory.addMount(token, new FsMgrMount("localhost:" + exported.getPath(), "-", missing,
		"nfs", "-", "no", "rw"), "mounttab");
	    fail("mounted on a missing mount point");
	} catch (FsMgrException e) {
	    assertEquals("EXM_FSS_MOUNT_ERROR", e.getKey());
	}
	assertNull(mount("mounttab", missing));
	factory.removeShare(token, share("sharetab", exported.getPath()), "sharetab");
    }

    @Test
    public void showsTheUsageWithDf() throws Exception {
	// df runs once for each mounttab entry, so the two lists have the same size; capacity is a
	// percentage, or --- where df failed.
	Vector usage = factory.getUsageList(token);
	Vector mounts = factory.getMountList(token, "mounttab");
	assertEquals(mounts.size(), usage.size());
	for (int i = 0; i < usage.size(); i++) {
	    FsMgrUsage u = (FsMgrUsage)usage.elementAt(i);
	    assertTrue(u.getCapacity(), u.getCapacity().endsWith("%") ||
		u.getCapacity().equals("---"));
	}
    }

    @Test
    public void theClientLooksUpTheUsageOfAMountedFileSystem() throws Exception {
	// The host must have at least one mount for elementAt(0) to succeed.
	FsMgrUsage u = (FsMgrUsage)factory.getUsageList(token).elementAt(0);
	FsMgrClient client = FsMgrClient.instance();
	// FsMgrClient is obtained as a single instance, and setUpConnection gives it a fresh logon as
	// admin before it looks the entry up by file system and mount point.
	client.setUpConnection(TestServer.logOn("admin"));
	FsMgrUsage found = client.getUsageEntry(u.getFileSystem(), u.getMountPoint());
	assertNotNull(found);
	assertEquals(u.getFileSystem(), found.getFileSystem());
    }

    @Test
    public void browsesAndMakesDirectories() throws Exception {
	File data = dir("browse");
	dir("browse/a");
	// browse holds only the directory a at this point, so the list has one element.
	assertEquals(1, factory.getList(token, data.getPath()).size());
	FsMgrRemoteFile f = factory.getFile(token, new File(data, "a").getPath());
	assertEquals("a", f.getName());
	assertTrue(f.isDirectory());
	// A missing path gives null from getFile, not an exception.
	assertNull(factory.getFile(token, new File(data, "none").getPath()));
	// makeDirectory creates the missing parent b along with c and returns c.
	FsMgrRemoteFile made = factory.makeDirectory(token, new File(data, "b/c").getPath());
	assertEquals("c", made.getName());
	assertTrue(new File(data, "b/c").isDirectory());
	assertFalse(factory.getList(token, data.getPath()).isEmpty());
    }

    @Test
    public void madeDirectoriesAreNotWritableByOthers() throws Exception {
	File data = dir("private");
	// Both the new parent a and the leaf b are checked, since makeDirectory created both of them.
	factory.makeDirectory(token, new File(data, "a/b").getPath());
	String[] made = {"a", "a/b"};
	for (int i = 0; i < made.length; i++)
	    assertFalse(made[i], Files.getPosixFilePermissions(new File(data, made[i]).toPath())
		.contains(PosixFilePermission.OTHERS_WRITE));
    }
}
