/*
 * Tests the file system tool end to end. newTool builds a VFsMgr with a FILE scope on localhost,
 * an infrastructure for the user running the JVM, and the display model property. setUp points
 * standin.root at a temporary folder, so etc/vfstab, etc/dfs/dfstab and exports files live under
 * it. Tests call the service wrapper directly for mounts, shares, directories and usage. They then
 * check the files under the root and, through refresh, the rows the tool's tree shows. refresh
 * relies on the status vector, which the console listener fills with each status message and
 * signals on.
 */
package com.sun.admin.fsmgr.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.fsmgr.client.share.FsMgrSecurityOption;
import com.sun.admin.fsmgr.client.share.FsMgrShareData;
import com.sun.admin.fsmgr.common.FsMgrMount;
import com.sun.admin.fsmgr.common.FsMgrRemoteFile;
import com.sun.admin.fsmgr.common.FsMgrShare;
import com.sun.admin.fsmgr.common.FsMgrUsage;
import com.sun.management.viper.AdminMgmtScope;
import com.sun.management.viper.console.VConsoleActionListener;
import com.sun.management.viper.console.VConsoleEvent;
import com.sun.management.viper.console.VConsoleProperties;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.console.gui.VDisplayModel;
import com.sun.management.viperimpl.ToolContextImpl;
import com.sun.management.viperimpl.ToolInfrastructureImpl;
import com.sun.management.viperimpl.UserInfo;
import com.sun.management.viperimpl.client.ViperClient;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Constructor;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The file system tool's jobs through its service wrapper and content
 * classes, against the WBEM providers with a temporary standin.root:
 * mounts, shares and the file system usage; nothing is mounted or shared
 * for real.
 */
public class FileSystemJobsTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Built anew in setUp for every test.
     */
    private VFsMgr tool;
    /**
     * The tool's service wrapper; one test asserts that it is a WbemServiceWrapper.
     */
    private ServiceWrapper fsMgr;
    private File root;

    /** The messages the tool shows in the console's status bar */
    private final Vector status = new Vector();

    /**
     * The context uses a FILE scope on localhost; the user name comes from the user.name system
     * property, and the other credentials are null.
     */
    static VFsMgr newTool() throws Exception {
	VFsMgr tool = new VFsMgr();
	tool.setToolContext(new ToolContextImpl(new AdminMgmtScope(
	    AdminMgmtScope.FILE, null, "localhost", "localhost")));
	tool.init(new ToolInfrastructureImpl(new ViperClient(new UserInfo(
	    "localhost", System.getProperty("user.name"), null, null, "localhost"))));
	// what the console hands its tools
	VConsoleProperties properties = new VConsoleProperties();
	// The tool is given a display model under the same property name the console uses.
	properties.setPropertyObject("vconsole.displaymodel", new VDisplayModel());
	tool.setProperties(properties);
	return tool;
    }

    @Before
    public void setUp() throws Exception {
	root = temp.newFolder("root");
	// Set before the tool is built, so everything the tool and its providers read later sees the
	// temporary root.
	System.setProperty("standin.root", root.getPath());
	tool = newTool();
	fsMgr = tool.getFsMgr();
	// Only vconsole.updatestatus events are recorded. Their payload is the message text that
	// refresh waits for.
	tool.addConsoleActionListener(new VConsoleActionListener() {
	    public void consoleAction(VConsoleEvent e) {
		if ("vconsole.updatestatus".equals(e.getID())) {
		    // The lock and notifyAll pair with the wait in refresh, which runs on the test thread
		    // while events may arrive on another.
		    synchronized (status) {
			status.addElement(e.getPayload());
			status.notifyAll();
		    }
		}
	    }
	});
    }

    private File dir(String name) throws Exception {
	File d = new File(root, name);
	// mkdirs must return true, so each call must name a directory that does not exist yet. Calling
	// dir twice with the same name fails the test.
	assertTrue(d.mkdirs());
	return d;
    }

    /**
     * The rows the content shows once a refresh has read them: the names
     * of its result pane's nodes.
     */
    private Vector refresh(int child, String done) throws Exception {
	// The child index selects the content: 0 is mounts, 1 shares and 2 usage, matching the status
	// texts the tests pass.
	VScopeNode node = (VScopeNode)tool.getTree().getRootNode().getChildAt(child);
	Content content = ((TreeNodeData)node.getPayload()).getContent();
	synchronized (status) {
	    // Old messages are cleared first, so an earlier "Mounts read." cannot end this wait.
	    status.removeAllElements();
	}
	content.refresh();
	// A 20 second deadline. The remaining time is recomputed on each pass because wait can return
	// before the message arrives.
	long end = System.currentTimeMillis() + 20000;
	synchronized (status) {
	    while (!status.contains(done)) {
		long left = end - System.currentTimeMillis();
		if (left <= 0)
		    fail("no '" + done + "' after a refresh; status: " + status);
		status.wait(left);
	    }
	}
	Vector rows = new Vector();
	// The result pane's rows are the children of the node's internal root, and each row is
	// identified by its text.
	VScopeNode results = node.getInternalRoot();
	for (int i = 0; i < results.getChildCount(); i++)
	    rows.addElement(((VScopeNode)results.getChildAt(i)).getText());
	return rows;
    }

    private FsMgrMount mount(String mountPoint) throws Exception {
	// A linear search by exact mount-point string; it returns null when no mount matches.
	Vector mounts = fsMgr.getMountList();
	for (int i = 0; i < mounts.size(); i++) {
	    FsMgrMount m = (FsMgrMount)mounts.elementAt(i);
	    if (m.getMountPoint().equals(mountPoint))
		return m;
	}
	return null;
    }

    private FsMgrShare share(String path) throws Exception {
	// Matches on the exact pathname; it returns null when no share matches.
	Vector shares = fsMgr.getShareList();
	for (int i = 0; i < shares.size(); i++) {
	    FsMgrShare s = (FsMgrShare)shares.elementAt(i);
	    if (s.getPathname().equals(path))
		return s;
	}
	return null;
    }

    private String read(String name) throws Exception {
	File f = new File(root, name);
	// A missing file reads as "", so checks that a path is absent still pass when the file was
	// never written.
	if (!f.exists())
	    return "";
	StringBuffer text = new StringBuffer();
	BufferedReader in = new BufferedReader(new FileReader(f));
	String line;
	// The text is rebuilt line by line with '\n', so the result always ends with a newline
	// whatever the file's last byte.
	while ((line = in.readLine()) != null)
	    text.append(line).append('\n');
	in.close();
	return text.toString();
    }

    /** A directory shared now and at boot, exported by this host */
    private File shared(String name) throws Exception {
	File d = dir(name);
	// The arguments are the path, an empty resource, nfs, the options, a description and
	// share-at-boot true; addsAShareNowAndAtBoot reads these back.
	fsMgr.addShare(new FsMgrShare(d.getPath(), "", "nfs", "sec=sys,rw", "home dirs", true));
	return d;
    }

    /** The first component of the class in the container, searched depth first */
    private static Component find(Container c, Class type) {
	// Depth first, and the first match wins; a child that is itself of the type is returned before
	// its own children are searched.
	for (int i = 0; i < c.getComponentCount(); i++) {
	    Component child = c.getComponent(i);
	    Component found = type.isInstance(child) ? child
		: child instanceof Container ? find((Container)child, type) : null;
	    if (found != null)
		return found;
	}
	return null;
    }

    @Test
    public void keepsTheDefaultAccessChosenWhenTheWarningClearsTheClients() throws Exception {
	FsMgrSecurityOption option = new FsMgrSecurityOption(FsMgrShareData.SYS);
	// The option holds a root-access client, which is the client list the warning offers to clear.
	option.setOption(FsMgrShareData.ROOT, "client1");
	// The panel's constructor is not accessible from here, hence getDeclaredConstructor and
	// setAccessible. It is called with the tool, no info panel, an empty vector, "sys" and the
	// option.
	Constructor c = Class.forName("com.sun.admin.fsmgr.client.share.SecModePanel")
	    .getDeclaredConstructor(VFsMgr.class, GenInfoPanel.class, Vector.class, String.class,
		FsMgrSecurityOption.class);
	c.setAccessible(true);
	final Container panel = (Container)c.newInstance(tool, null, new Vector(), "sys", option);
	// the user continues in the warning that the clients will be cleared
	final Timer answer = new Timer(100, null);
	answer.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		Window[] windows = Window.getWindows();
		for (int i = 0; i < windows.length; i++) {
		    if (windows[i] instanceof JDialog && windows[i].isShowing()) {
			// Stopped before clicking, so a later tick cannot click a second dialog; the first
			// button found depth first is pressed.
			answer.stop();
			((JButton)find((Container)windows[i], JButton.class)).doClick();
		    }
		}
	    }
	});
	// The panel is driven on the event thread and fully settled before the assertion below reads
	// it.
	SwingUtilities.invokeAndWait(new Runnable() {
	    public void run() {
		answer.start();
		((JComboBox)find(panel, JComboBox.class)).setSelectedIndex(1);  // read-only
		// Stopped here in case no warning appeared.
		answer.stop();
		// unchecking and checking the mode again shows the recorded default access
		JCheckBox enabled = (JCheckBox)find(panel, JCheckBox.class);
		enabled.doClick();
		enabled.doClick();
	    }
	});
	// Index 1 (read-only) must survive clearing the clients and toggling the mode.
	assertEquals(1, ((JComboBox)find(panel, JComboBox.class)).getSelectedIndex());
    }

    @Test
    public void theUserMayReadAndWrite() {
	assertTrue(fsMgr instanceof WbemServiceWrapper);
	assertTrue(fsMgr.hasReadAuthorization());
	assertTrue(fsMgr.hasWriteAuthorization());
    }

    @Test
    public void listsTheMountsOfThisMachine() throws Exception {
	// These are the machine's mounts, whatever they are. Each one must be nfs, ufs or hsfs and not
	// mounted at boot, and an empty list passes the loop.
	Vector mounts = fsMgr.getMountList();
	for (int i = 0; i < mounts.size(); i++) {
	    FsMgrMount m = (FsMgrMount)mounts.elementAt(i);
	    String type = m.getFsType();
	    assertTrue(type, type.equals("nfs") || type.equals("ufs") || type.equals("hsfs"));
	    assertEquals("no", m.getBootMount());
	}
	Vector rows = refresh(0, "Mounts read.");
	// The tree must show one row per mount the wrapper lists.
	assertEquals(mounts.size(), rows.size());
    }

    @Test
    public void addsAnNfsMountFromTheExportsOfAHost() throws Exception {
	File exported = shared("export/home");
	// Element 0 is the header line; each export follows as path plus "(everyone)", trimmed because
	// the line may be indented.
	String[] exports = fsMgr.showExports("localhost");
	assertEquals("export list for localhost:", exports[0]);
	assertEquals(exported.getPath() + " (everyone)", exports[1].trim());

	File mountPoint = dir("mnt/home");
	String resource = "localhost:" + exported.getPath();
	// The arguments are resource, "-", mount point, type, "-", boot flag and options, the same
	// order the mount client prints in its listing.
	fsMgr.addMount(new FsMgrMount(resource, "-", mountPoint.getPath(), "nfs", "-", "yes",
	    "ro,hard,proto=tcp"));

	FsMgrMount m = mount(mountPoint.getPath());
	assertNotNull(m);
	assertEquals(resource, m.getResource());
	assertEquals("nfs", m.getFsType());
	assertEquals("yes", m.getBootMount());
	assertEquals("ro,hard,proto=tcp", m.getOptions());
	// A boot mount must also be written to etc/vfstab.
	assertTrue(read("etc/vfstab").indexOf(mountPoint.getPath()) >= 0);
	assertTrue(refresh(0, "Mounts read.").contains(mountPoint.getPath()));

	// another server, known by its list of exports
	FileWriter w = new FileWriter(new File(dir("exports"), "fileserver"));
	w.write("/export/tools\n");
	w.close();
	exports = fsMgr.showExports("fileserver");
	assertEquals("/export/tools (everyone)", exports[1].trim());
	File tools = dir("mnt/tools");
	fsMgr.addMount(new FsMgrMount("fileserver:/export/tools", "-", tools.getPath(), "nfs", "-",
	    "no", ""));
	assertEquals("no", mount(tools.getPath()).getBootMount());
	// With boot "no", the mount is listed but nothing is added to vfstab.
	assertTrue(read("etc/vfstab").indexOf(tools.getPath()) < 0);
    }

    @Test
    public void unmountsAndDropsTheAtBootEntry() throws Exception {
	File exported = shared("export/home");
	File mountPoint = dir("mnt/home");
	fsMgr.addMount(new FsMgrMount("localhost:" + exported.getPath(), "-",
	    mountPoint.getPath(), "nfs", "-", "yes", "rw"));
	FsMgrMount m = mount(mountPoint.getPath());
	// The mount passed in is the object read back from the list, not the one that was added.
	fsMgr.removeMount(m);
	assertNull(mount(mountPoint.getPath()));
	assertTrue(read("etc/vfstab").indexOf(mountPoint.getPath()) < 0);
	assertFalse(refresh(0, "Mounts read.").contains(mountPoint.getPath()));
    }

    @Test
    public void modifiesAMountAndReadsTheProtocols() throws Exception {
	File exported = shared("export/home");
	File mountPoint = dir("mnt/home");
	String resource = "localhost:" + exported.getPath();
	fsMgr.addMount(new FsMgrMount(resource, "-", mountPoint.getPath(), "nfs", "-", "yes",
	    "rw"));
	FsMgrMount old = mount(mountPoint.getPath());
	// modifyMount replaces the old entry, so exactly one entry for the mount point is found
	// afterwards, holding the new options.
	fsMgr.modifyMount(old, new FsMgrMount(resource, "-", mountPoint.getPath(), "nfs", "-",
	    "yes", "ro,vers=3"));
	FsMgrMount m = mount(mountPoint.getPath());
	assertEquals("ro,vers=3", m.getOptions());
	assertEquals("yes", m.getBootMount());

	// the advanced NFS tab offers the transports of the network configuration
	Vector protocols = fsMgr.getNetCfgList();
	assertTrue(protocols.toString(), protocols.contains("tcp"));
	assertTrue(protocols.toString(), protocols.contains("udp"));
    }

    @Test
    public void browsesAndMakesDirectories() throws Exception {
	File d = dir("data");
	dir("data/a");
	new File(d, "file").createNewFile();
	// The directory holds one subdirectory and one file, so the list has exactly two entries.
	Vector list = fsMgr.getList(d.getPath());
	assertEquals(2, list.size());
	FsMgrRemoteFile f = fsMgr.getFile(new File(d, "a").getPath());
	assertEquals("a", f.getName());
	assertEquals(d.getPath(), f.getParent());
	assertTrue(f.isDirectory());
	// The parent b does not exist yet; the call must create both levels and return the last one.
	FsMgrRemoteFile made = fsMgr.makeDirectory(new File(d, "b/c").getPath());
	assertEquals("c", made.getName());
	assertTrue(new File(d, "b/c").isDirectory());
    }

    @Test
    public void listsSharesAndTheSecurityModes() throws Exception {
	assertEquals("sys", fsMgr.getDefaultNfsSecMode());
	Vector modes = fsMgr.getNfsSecList();
	assertTrue(modes.toString(), modes.contains("sys"));
	assertTrue(modes.toString(), modes.contains("dh"));
	assertTrue(modes.toString(), modes.contains("none"));
	// The root is fresh, so no shares exist, and the tree shows no share rows.
	assertEquals(0, fsMgr.getShareList().size());
	assertEquals(0, refresh(1, "Shares read.").size());
    }

    @Test
    public void addsAShareNowAndAtBoot() throws Exception {
	File d = shared("export/home");
	FsMgrShare s = share(d.getPath());
	assertNotNull(s);
	assertEquals("sec=sys,rw", s.getOptions());
	assertEquals("home dirs", s.getDescription());
	assertTrue(s.getShareAtBoot());
	// Share-at-boot true also writes the path to etc/dfs/dfstab.
	assertTrue(read("etc/dfs/dfstab").indexOf(d.getPath()) >= 0);
	Vector rows = refresh(1, "Shares read.");
	assertEquals(1, rows.size());
	assertEquals(d.getPath(), rows.elementAt(0));

	File now = dir("export/now");
	// Shared now only: the share is listed, but dfstab must not gain its path.
	fsMgr.addShare(new FsMgrShare(now.getPath(), "", "nfs", "sec=dh,ro", "", false));
	assertFalse(share(now.getPath()).getShareAtBoot());
	assertTrue(read("etc/dfs/dfstab").indexOf(now.getPath()) < 0);
    }

    @Test
    public void modifiesAndUnshares() throws Exception {
	File d = shared("export/home");
	FsMgrShare old = share(d.getPath());
	// Options holding two sec= groups must be stored and read back verbatim.
	fsMgr.modifyShare(old, new FsMgrShare(d.getPath(), "", "nfs",
	    "sec=sys,rw,ro=client1,sec=dh,rw", "changed", true));
	FsMgrShare s = share(d.getPath());
	assertEquals("sec=sys,rw,ro=client1,sec=dh,rw", s.getOptions());
	assertEquals("changed", s.getDescription());

	// Unsharing removes the share from the list and from dfstab, and the tree then shows no rows.
	fsMgr.removeShare(s);
	assertNull(share(d.getPath()));
	assertTrue(read("etc/dfs/dfstab").indexOf(d.getPath()) < 0);
	assertEquals(0, refresh(1, "Shares read.").size());
    }

    @Test
    public void showsTheUsageOfTheMountedFileSystems() throws Exception {
	// Every capacity must end in "%", and looking each entry up by mount point must give the same
	// file system and size.
	Vector usage = fsMgr.getUsageList();
	for (int i = 0; i < usage.size(); i++) {
	    FsMgrUsage u = (FsMgrUsage)usage.elementAt(i);
	    assertTrue(u.getCapacity(), u.getCapacity().endsWith("%"));
	    FsMgrUsage again = fsMgr.getUsageEntry(u.getMountPoint());
	    assertEquals(u.getFileSystem(), again.getFileSystem());
	    assertEquals(u.getTotalBytes(), again.getTotalBytes());
	}
	assertEquals(usage.size(), refresh(2, "File system usage read.").size());
    }

    @Test
    public void refusesAnUnknownHost() throws Exception {
	try {
	    // An unknown host must raise AdminException, with the host name in its message.
	    fsMgr.showExports("nosuchhost");
	    fail("listed the exports of an unknown host");
	} catch (AdminException e) {
	    assertTrue(e.getLocalizedMessage(),
		e.getLocalizedMessage().indexOf("nosuchhost") >= 0);
	}
    }

    @Test
    public void refusesAMissingMountPoint() throws Exception {
	File exported = shared("export/home");
	// The path is never created, so both adding a mount on it and looking it up must fail and name
	// the path.
	String missing = new File(root, "mnt/missing").getPath();
	try {
	    fsMgr.addMount(new FsMgrMount("localhost:" + exported.getPath(), "-", missing, "nfs",
		"-", "no", "rw"));
	    fail("mounted on a missing mount point");
	} catch (AdminException e) {
	    assertTrue(e.getLocalizedMessage(), e.getLocalizedMessage().indexOf(missing) >= 0);
	}
	// The failed add must leave no mount behind.
	assertNull(mount(missing));
	try {
	    fsMgr.getFile(missing);
	    fail("found a missing mount point");
	} catch (AdminException e) {
	    assertTrue(e.getLocalizedMessage(), e.getLocalizedMessage().indexOf(missing) >= 0);
	}
    }

    @Test
    public void refusesADuplicateShare() throws Exception {
	File d = shared("export/home");
	try {
	    // A second share of the same path must fail and leave the first share and its options
	    // unchanged.
	    fsMgr.addShare(new FsMgrShare(d.getPath(), "", "nfs", "sec=sys,ro", "", false));
	    fail("shared a directory twice");
	} catch (AdminException e) {
	    assertNotNull(e.getLocalizedMessage());
	}
	assertEquals(1, fsMgr.getShareList().size());
	assertEquals("sec=sys,rw", share(d.getPath()).getOptions());
    }
}
