/*
 * Runs the process tool's jobs against a real sleep process that each test starts. The tests list
 * it, suspend and resume it, kill it, start and restart processes with their environment, open
 * every monitor, and check error keys and admin rights. Process states are read back from
 * /proc/<pid>/status, so the tests need a /proc file system. Each test builds its own tool after
 * pointing standin.root at a fresh temporary folder.
 */
package com.sun.admin.procmgr.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.admin.procmgr.common.ProcessData;
import com.sun.admin.procmgr.common.ProcessException;
import com.sun.management.viper.AdminMgmtScope;
import com.sun.management.viperimpl.ToolContextImpl;
import com.sun.management.viperimpl.ToolInfrastructureImpl;
import com.sun.management.viperimpl.UserInfo;
import com.sun.management.viperimpl.client.ViperClient;

import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The process tool's jobs on a process the test starts, through the tool's
 * service wrapper and monitors and the process provider.
 */
public class ProcessJobsTest {

    /**
     * A fresh folder for each test. It serves as standin.root and holds the rights file.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private Process sleeper;
    private String pid;
    private VProcMgr tool;

    /**
     * Builds a tool with a FILE scope on localhost for the current user. MonitorParsingTest uses
     * it as well.
     */
    static VProcMgr newTool() throws Exception {
	VProcMgr tool = new VProcMgr();
	tool.setToolContext(new ToolContextImpl(new AdminMgmtScope(
	    AdminMgmtScope.FILE, null, "localhost", "localhost")));
	tool.init(new ToolInfrastructureImpl(new ViperClient(new UserInfo(
	    "localhost", System.getProperty("user.name"), null, null, "localhost"))));
	return tool;
    }

    @Before
    public void setUp() throws Exception {
	// Set before newTool so that the tool built below sees this test's folder.
	System.setProperty("standin.root", temp.getRoot().getPath());
	// The shell prints its own pid and then execs sleep in its place, so the printed pid is the
	// sleep's pid and its command line is /bin/sleep 300.
	ProcessBuilder pb = new ProcessBuilder(new String[] {"/bin/sh", "-c",
	    "echo $$; exec /bin/sleep 300"});
	pb.environment().put("PROCTEST", "yes");
	sleeper = pb.start();
	pid = pidOf(sleeper);
	tool = newTool();
    }

    @After
    public void tearDown() {
	sleeper.destroy();
    }

    /** The pid of a child started as "echo $$; exec command" */
    private static String pidOf(Process p) throws Exception {
	// Blocks until the child has written its first line, then trims the line ending.
	return new java.io.BufferedReader(new java.io.InputStreamReader(
	    p.getInputStream())).readLine().trim();
    }

    /**
     * Scans the tool's cooked process list and returns null when no entry has this pid.
     */
    private ProcessData find(String pid) throws Exception {
	Vector v = tool.getProcMgr().getAllProcessesCooked();
	for (int i = 0; i < v.size(); i++) {
	    ProcessData p = (ProcessData)v.elementAt(i);
	    if (p.getPID().equals(pid))
		return p;
	}
	return null;
    }

    /** The process whose command line ends in cmd */
    private ProcessData running(String cmd) throws Exception {
	Vector v = tool.getProcMgr().getAllProcessesCooked();
	for (int i = 0; i < v.size(); i++) {
	    ProcessData p = (ProcessData)v.elementAt(i);
	    // The first match in list order wins, which is why each test that starts a process uses
	    // its own sleep argument.
	    if (p.getPCMD().endsWith(cmd))
		return p;
	}
	return null;
    }

    /** The state letter of a process once it is the one wanted (signals act a moment later) */
    private static String state(String pid, String wanted) throws Exception {
	// Polls up to 100 times, 50 ms apart, sleeping only after the first read. It returns the last
	// letter read even when it is not the wanted one, so the assertion shows it. For example,
	// State: T (stopped) yields T.
	String state = null;
	for (int tries = 0; tries < 100 && !wanted.equals(state); tries++) {
	    if (state != null)
		Thread.sleep(50);
	    String status = new String(Files.readAllBytes(Paths.get("/proc", pid, "status")));
	    state = status.substring(status.indexOf("State:") + 6).trim().substring(0, 1);
	}
	return state;
    }

    @Test
    public void listsTheProcess() throws Exception {
	ProcessData p = find(pid);
	assertNotNull(p);
	assertEquals("sleep", p.getPNAME());
	assertEquals("/bin/sleep 300", p.getPCMD());
	assertEquals(System.getProperty("user.name"), p.getPUSER());
	assertTrue(tool.getProcMgr().isProcessAlive(pid));
    }

    @Test
    public void suspendsAndResumes() throws Exception {
	ProcessData p = find(pid);
	tool.getProcMgr().suspendProcess(p);
	// Waits for the stop to take effect before checking that the tool's own list also reports T.
	// After the resume the process goes back to S.
	assertEquals("T", state(pid, "T"));
	assertEquals("T", find(pid).getPSTATE());
	tool.getProcMgr().resumeProcess(p);
	assertEquals("S", state(pid, "S"));
    }

    @Test
    public void kills() throws Exception {
	tool.getProcMgr().killProcess(find(pid));
	// Waiting reaps the child, so the pid is gone before isProcessAlive is asked.
	sleeper.waitFor();
	assertFalse(tool.getProcMgr().isProcessAlive(pid));
    }

    @Test
    public void startsAProcessWithItsEnvironment() throws Exception {
	ProcessData p = new ProcessData();
	p.setPCMD("/bin/sleep 301");
	p.setPUSER(System.getProperty("user.name"));
	Vector env = new Vector();
	env.addElement("STARTED=by-test");
	p.setEnvironment(env);
	tool.getProcMgr().startProcess(p);
	// Argument 301 keeps the match away from the sleeper's /bin/sleep 300. The finally block kills
	// the started process even if the environment check fails.
	ProcessData started = running("/bin/sleep 301");
	assertNotNull(started);
	try {
	    assertTrue(tool.getProcMgr().getEnvironment(started.getPID()).contains("STARTED=by-test"));
	} finally {
	    tool.getProcMgr().killProcess(started);
	}
    }

    @Test
    public void restartsAProcessStartedFromAShell() throws Exception {
	// a shell lists the program by the name it was given, without a path
	Process shell = new ProcessBuilder(new String[] {"/bin/sh", "-c",
	    "echo $$; exec sleep 302"}).start();
	ProcessData p = find(pidOf(shell));
	assertEquals("sleep 302", p.getPCMD());
	// as the tool's Restart does it
	p.setEnvironment(tool.getProcMgr().getEnvironment(p.getPID()));
	tool.getProcMgr().killProcess(p);
	shell.waitFor();
	tool.getProcMgr().startProcess(p);
	// The suffix /sleep 302 cannot match the original sleep 302, so this finds only a restart
	// whose command line carries a path.
	ProcessData started = running("/sleep 302");
	assertNotNull(started);
	tool.getProcMgr().killProcess(started);
    }

    @Test
    public void everyMonitorShowsRows() throws Exception {
	IResourceMonitor[] monitors = {
	    new MemoryMapMonitor(), new SignalMonitor(), new EnvironmentMonitor(),
	    new ResourceLimitsMonitor(), new CredentialsMonitor(), new DLLMonitor(),
	    new AncestryTreeMonitor(), new StackTraceMonitor(), new FileDescriptorsMonitor()
	};
	for (int i = 0; i < monitors.length; i++) {
	    // All nine monitors are opened on the sleeper, and each must show at least one row.
	    monitors[i].init(tool, pid, "monitor");
	    monitors[i].update();
	    JTable table = (JTable)((JScrollPane)monitors[i].getDataComponent())
		.getViewport().getView();
	    assertTrue(monitors[i].getClass().getName(), table.getRowCount() > 0);
	}
    }

    @Test
    public void escapeStopsTheMonitorsClock() throws Exception {
	final ProcessData p = find(pid);
	// A one-element array lets the anonymous Runnable hand back the dialog it builds on the event
	// thread.
	final ProcessMonitor[] dlg = new ProcessMonitor[1];
	SwingUtilities.invokeAndWait(new Runnable() {
	    public void run() {
		dlg[0] = new ProcessMonitor(tool, new JFrame(), p);
	    }
	});
	// the monitor updates every 30 seconds once its first update is started
	Thread clock = null;
	// Waits up to about five seconds for a thread whose class name ends in ProcessMonitor$Clock.
	for (int tries = 0; tries < 100 && clock == null; tries++) {
	    Thread.sleep(50);
	    Iterator threads = Thread.getAllStackTraces().keySet().iterator();
	    while (threads.hasNext()) {
		Thread t = (Thread)threads.next();
		if (t.getClass().getName().endsWith("ProcessMonitor$Clock"))
		    clock = t;
	    }
	}
	assertNotNull(clock);
	final JComponent panel = (JComponent)dlg[0].getContentPane().getComponent(0);
	SwingUtilities.invokeAndWait(new Runnable() {
	    public void run() {
		// Invokes the panel's action for Escape on key release directly, with a null event.
		panel.getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true))
		    .actionPerformed(null);
	    }
	});
	// Gives the clock thread five seconds to end before asserting that it has stopped.
	clock.join(5000);
	assertFalse(clock.isAlive());
    }

    @Test
    public void refusesADeadProcess() throws Exception {
	ProcessData p = find(pid);
	// The sleeper is destroyed and waited for, so the process is gone before the tool acts on the
	// stale ProcessData.
	sleeper.destroy();
	sleeper.waitFor();
	try {
	    tool.getProcMgr().suspendProcess(p);
	    fail("suspended a dead process");
	} catch (ProcessException e) {
	    // The error carries its key, and its localized message names the pid.
	    assertEquals("EXM_PM_CANT_SUSPEND_DEAD_PROCESS", e.getKey());
	    assertTrue(e.getLocalizedMessage().indexOf(pid) >= 0);
	}
	try {
	    MemoryMapMonitor m = new MemoryMapMonitor();
	    m.init(tool, pid, "monitor");
	    m.update();
	    fail("mapped a dead process");
	} catch (ProcessException e) {
	}
    }

    @Test
    public void adminRightComesFromTheRights() throws Exception {
	// Each line of the rights file reads "*: authorization". A new tool is built after each
	// rewrite, and console.rights is cleared in finally.
	File rights = temp.newFile("rights");
	FileWriter w = new FileWriter(rights);
	w.write("*: solaris.admin.procmgr.admin\n");
	w.close();
	System.setProperty("console.rights", rights.getPath());
	try {
	    assertTrue(newTool().getProcMgr().hasAdminAuthorization());
	    w = new FileWriter(rights);
	    w.write("*: solaris.admin.procmgr.read\n");
	    w.close();
	    assertFalse(newTool().getProcMgr().hasAdminAuthorization());
	} finally {
	    System.clearProperty("console.rights");
	}
    }
}
