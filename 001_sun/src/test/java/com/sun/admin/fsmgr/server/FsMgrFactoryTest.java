package com.sun.admin.fsmgr.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.admin.cis.client.AdminClientInfo;
import com.sun.admin.cis.client.AdminSession;
import com.sun.admin.cis.common.AdminMgmtScope;
import com.sun.admin.cis.common.AdminUserContext;
import com.sun.admin.cis.server.AdminServerImpl;
import com.sun.admin.cis.service.authorization.AuthSetup;
import com.sun.admin.cis.service.security.AdminSecurityUtil;
import com.sun.admin.cis.service.security.SecurityToken;
import com.sun.admin.fsmgr.common.FsMgrException;
import com.sun.admin.fsmgr.common.FsMgrMount;
import com.sun.admin.fsmgr.common.FsMgrRemoteFile;
import com.sun.admin.fsmgr.common.FsMgrShare;
import com.sun.admin.fsmgr.common.FsMgrUsage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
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

    private static final String FACTORY = "com.sun.admin.fsmgr.server.FsMgrFactoryImpl";
    private static final String LOG_SERVICE =
	"com.sun.admin.cis.service.logging.LogServiceFactoryImpl";
    private static final String[] BOTH_SHARE = {"sharetab", "dfstab"};
    private static final String[] BOTH_MOUNT = {"mounttab", "vfstab"};

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    private static File dir;
    private static File root;
    private static AdminSession session;
    private static FsMgrFactory factory;
    private static SecurityToken token;

    @BeforeClass
    public static void setUp() throws Exception {
	dir = tmp.getRoot();
	String host = InetAddress.getLocalHost().getHostName();
	root = new File(dir, "root");
	write(new File(root, "etc/passwd"), "admin:x:1000:1000::/home/admin:/bin/sh\n");
	write(new File(root, "etc/shadow"),
	    "admin:" + AdminSecurityUtil.createUnixPassword("secret") + ":19000::::::\n");
	write(new File(root, "etc/vfstab"),
	    "#device\tdevice\tmount\tFS\tfsck\tmount\tmount\n" +
	    "#to mount\tto fsck\tpoint\ttype\tpass\tat boot\toptions\n");
	write(new File(root, "etc/dfs/dfstab"), "# share commands run at boot\n");
	write(new File(root, "etc/dfs/sharetab"), "");
	write(new File(root, "etc/nfssec.conf"),
	    "none\t\t0\t\t-\t\t-\t\t-\t# AUTH_NONE\n" +
	    "sys\t\t1\t\t-\t\t-\t\t-\t# AUTH_SYS\n" +
	    "dh\t\t3\t\t-\t\t-\t\t-\t# AUTH_DH\n" +
	    "default\t\t1\t\t-\t\t-\t\t-\t# default is AUTH_SYS\n");
	write(new File(root, "etc/netconfig"),
	    "udp        tpi_clts      v     inet     udp     /dev/udp        -\n" +
	    "tcp        tpi_cots_ord  v     inet     tcp     /dev/tcp        -\n");

	write(new File(dir, "AdminServer.properties"),
	    "admin.directorytable.file.root=" + root.getPath() + "\n");
	System.setProperty("admin.server.properties", dir.getPath());
	System.setProperty("standin.root", root.getPath());

	write(new File(dir, "AuthAttr.properties"),
	    "solaris.*=All:AllSolAuthsHeader\n" +
	    "solaris.grant=Grant:PriAdmin\n");
	AuthSetup setup = new AuthSetup(new AdminMgmtScope("scope0", "file:/" + host + "/" + host));
	setup.setupData(new File(dir, "AuthAttr.properties").getPath());
	setup.setupAdmin("admin");
	write(new File(dir, "AdminScopes.properties"),
	    "server=file:/" + host + "/" + host + "\n");

	ServerSocket s = new ServerSocket(0);
	int port = s.getLocalPort();
	s.close();
	String common =
	    "admin.server.name=AdminServer\n" +
	    "admin.server.port=" + port + "\n" +
	    "admin.security.auth.flavor=weak\n" +
	    "admin.security.provider=SUN\n";
	write(new File(dir, "server.properties"), common +
	    "admin.base.dir=" + dir.getPath() + "\n" +
	    "admin.service.1=" + LOG_SERVICE + "\n" +
	    "admin.app.1=" + FACTORY + "\n" +
	    "admin.logging.file.dir=" + new File(dir, "log").getPath() + "\n" +
	    "admin.logging.syslog=off\n");
	write(new File(dir, "client.properties"), common +
	    "admin.server.default=localhost\n" +
	    "admin.client.workdir=" + dir.getPath() + "\n");
	AdminServerImpl.main(new String[] {new File(dir, "server.properties").getPath()});

	AdminClientInfo aci = new AdminClientInfo(new File(dir, "client.properties").getPath());
	AdminMgmtScope scope = (AdminMgmtScope)aci.getMgmtScopeList().elementAt(0);
	session = new AdminSession(aci, new AdminUserContext(0, "admin", "secret"), scope);
	session.connect();
	factory = (FsMgrFactory)session.getAppFactory(FACTORY);
	token = session.getSecurityToken();
	factory.initializeLogging(token);
    }

    @AfterClass
    public static void tearDown() throws Exception {
	if (session != null)
	    session.close();
	System.clearProperty("standin.root");
    }

    private static void write(File f, String text) throws Exception {
	f.getParentFile().mkdirs();
	FileWriter w = new FileWriter(f);
	w.write(text);
	w.close();
    }

    private static String read(String name) throws Exception {
	StringBuffer text = new StringBuffer();
	BufferedReader in = new BufferedReader(new FileReader(new File(root, name)));
	String line;
	while ((line = in.readLine()) != null)
	    text.append(line).append('\n');
	in.close();
	return text.toString();
    }

    private static File dir(String name) {
	File d = new File(root, name);
	d.mkdirs();
	return d;
    }

    private FsMgrShare share(String table, String path) throws Exception {
	Vector shares = factory.getShareList(token, table);
	for (int i = 0; i < shares.size(); i++) {
	    FsMgrShare s = (FsMgrShare)shares.elementAt(i);
	    if (s.getPathname().equals(path))
		return s;
	}
	return null;
    }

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
	assertEquals("sys", factory.getDefaultNfsSecMode(token));
	assertEquals(Arrays.asList(new String[] {"sys", "none", "dh"}),
	    factory.getNfsSecList(token));
	Vector transports = factory.getNetCfgList(token);
	assertTrue(transports.toString(), transports.contains("tcp"));
	assertTrue(transports.toString(), transports.contains("udp"));
    }

    @Test
    public void sharesNowAndAtBootModifiesAndUnshares() throws Exception {
	File home = dir("export/home");
	factory.addShare(token, new FsMgrShare(home.getPath(), "", "nfs", "rw", "home dirs"),
	    BOTH_SHARE);
	// the daemons were started for the first share
	assertTrue(new File(root, "nfs/nfsd.pid").exists());
	assertTrue(new File(root, "nfs/mountd.pid").exists());

	FsMgrShare now = share("sharetab", home.getPath());
	assertNotNull(now);
	assertEquals("rw", now.getOptions());
	assertEquals("home dirs", now.getDescription());
	FsMgrShare boot = share("dfstab", home.getPath());
	assertNotNull(boot);
	assertEquals("rw", boot.getOptions());
	assertNotNull(factory.getShareEntry(token, "dfstab", home.getPath()));

	FsMgrShare changed = new FsMgrShare(home.getPath(), "", "nfs", "ro", "read only");
	factory.modifyShare(token, boot, changed, "dfstab");
	assertEquals("ro", share("dfstab", home.getPath()).getOptions());
	assertTrue(read("etc/dfs/dfstab").indexOf("read only") >= 0);

	factory.removeShare(token, share("sharetab", home.getPath()), "sharetab");
	factory.removeShare(token, share("dfstab", home.getPath()), "dfstab");
	assertNull(share("sharetab", home.getPath()));
	assertNull(share("dfstab", home.getPath()));
    }

    @Test
    public void refusesToShareAMissingDirectory() throws Exception {
	String missing = new File(root, "export/missing").getPath();
	try {
	    factory.addShare(token, new FsMgrShare(missing, "", "nfs", "rw", ""), "sharetab");
	    fail("shared a missing directory");
	} catch (FsMgrException e) {
	    assertEquals("EXM_FSS_SHARE_ERROR", e.getKey());
	}
	assertNull(share("sharetab", missing));
    }

    @Test
    public void mountsFromTheExportsOfAHostAndUnmounts() throws Exception {
	File exported = dir("export/tools");
	factory.addShare(token, new FsMgrShare(exported.getPath(), "", "nfs", "ro", ""),
	    "sharetab");
	String[] exports = factory.showMounts(token, "localhost");
	assertEquals("export list for localhost:", exports[0].trim());
	boolean listed = false;
	for (int i = 1; i < exports.length; i++)
	    listed |= exports[i].trim().equals(exported.getPath() + " (everyone)");
	assertTrue(Arrays.asList(exports).toString(), listed);
	// an unknown host has no exports to show
	String[] none = factory.showMounts(token, "nosuchhost");
	assertTrue(none == null || none.length == 0);

	File mountPoint = dir("mnt/tools");
	String resource = "localhost:" + exported.getPath();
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

	factory.modifyMount(token, boot, new FsMgrMount(resource, "-", mountPoint.getPath(), "nfs",
	    "-", "yes", "ro,hard"), "vfstab");
	assertEquals("ro,hard", mount("vfstab", mountPoint.getPath()).getOptions());

	factory.removeMount(token, now, "mounttab");
	factory.removeMount(token, mount("vfstab", mountPoint.getPath()), "vfstab");
	assertNull(mount("mounttab", mountPoint.getPath()));
	assertNull(mount("vfstab", mountPoint.getPath()));
	factory.removeShare(token, share("sharetab", exported.getPath()), "sharetab");
    }

    @Test
    public void refusesAMissingMountPoint() throws Exception {
	File exported = dir("export/data");
	factory.addShare(token, new FsMgrShare(exported.getPath(), "", "nfs", "rw", ""),
	    "sharetab");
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
    public void browsesAndMakesDirectories() throws Exception {
	File data = dir("browse");
	dir("browse/a");
	assertEquals(1, factory.getList(token, data.getPath()).size());
	FsMgrRemoteFile f = factory.getFile(token, new File(data, "a").getPath());
	assertEquals("a", f.getName());
	assertTrue(f.isDirectory());
	assertNull(factory.getFile(token, new File(data, "none").getPath()));
	FsMgrRemoteFile made = factory.makeDirectory(token, new File(data, "b/c").getPath());
	assertEquals("c", made.getName());
	assertTrue(new File(data, "b/c").isDirectory());
	assertFalse(factory.getList(token, data.getPath()).isEmpty());
    }
}
