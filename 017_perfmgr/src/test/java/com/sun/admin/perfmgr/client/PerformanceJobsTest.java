/*
 * Runs the performance tool in a ConsoleWindow on a temporary root holding a project file, and
 * checks what the tool's service wrapper (getPerfMgr) samples. Those samples are the system
 * summary and per-project and per-user figures, where a second sample holds changes since the
 * first. Other tests push preferences through the dialog and change the update rate, including
 * from the event thread. The rest select the demo service by a system property and feed the
 * application context an infrastructure whose connections fail. setUp starts a fresh tool and
 * window before each test, and tearDown disposes the window.
 */
package com.sun.admin.perfmgr.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.perfmgr.client.system.UserContent;
import com.sun.admin.perfmgr.common.SystemObjectData;
import com.sun.admin.perfmgr.common.SystemSummaryData;
import com.sun.management.viper.AdminMgmtScope;
import com.sun.management.viper.ToolInfrastructure;
import com.sun.management.viper.VIdentity;
import com.sun.management.viperimpl.ToolContextImpl;
import com.sun.management.viperimpl.ToolInfrastructureImpl;
import com.sun.management.viperimpl.UserInfo;
import com.sun.management.viperimpl.client.ViperClient;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import console.ConsoleWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The performance tool's jobs on this machine, through the tool's service
 * wrapper and contents and the performance providers.
 */
public class PerformanceJobsTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * The tests look for this user's process figures, and for the project named user.<name> that
     * setUp writes.
     */
    private static final String USER = System.getProperty("user.name");

    private VPerfMgr tool;
    private ConsoleWindow window;

    /**
     * A file scope on localhost; a new context is built for each caller.
     */
    private static ToolContextImpl context() throws Exception {
	return new ToolContextImpl(new AdminMgmtScope(AdminMgmtScope.FILE, null,
	    "localhost", "localhost"));
    }

    private static ToolInfrastructureImpl infrastructure() throws Exception {
	return new ToolInfrastructureImpl(new ViperClient(new UserInfo(
	    "localhost", USER, null, null, "localhost")));
    }

    /** The tool in a console window, started as the console starts it */
    private static VPerfMgr start(ConsoleWindow[] window) throws Exception {
	VPerfMgr tool = new VPerfMgr();
	tool.setToolContext(context());
	// The window is made first, because the tool takes its console properties from it and sends
	// its console events to it. init comes before open and startTool.
	window[0] = new ConsoleWindow(tool);
	tool.setProperties(window[0].getProperties());
	tool.addConsoleActionListener(window[0]);
	tool.init(infrastructure());
	window[0].open(tool.getScopeNode());
	window[0].startTool();
	return tool;
    }

    @Before
    public void setUp() throws Exception {
	// Set before the tool starts so the providers read the project file from the temporary root.
	System.setProperty("standin.root", temp.getRoot().getPath());
	FileWriter w = new FileWriter(new File(temp.getRoot(), "project"));
	// Three colon-separated project lines of name and id followed by empty fields: system 0,
	// user.<name> 200 and default 3.
	w.write("system:0::::\nuser." + USER + ":200::::\ndefault:3::::\n");
	w.close();
	ConsoleWindow[] windows = new ConsoleWindow[1];
	tool = start(windows);
	window = windows[0];
    }

    @After
    public void tearDown() {
	window.dispose();
    }

    /**
     * Linear search by name; the first match is returned, or null when none has the name.
     */
    private static SystemObjectData named(Vector v, String name) {
	for (int i = 0; i < v.size(); i++) {
	    SystemObjectData d = (SystemObjectData)v.elementAt(i);
	    if (d.getName().equals(name))
		return d;
	}
	return null;
    }

    @Test
    public void summaryHasFiguresAndRates() throws Exception {
	SystemSummaryData first = (SystemSummaryData)tool.getPerfMgr().getSystemSummaryData()
	    .elementAt(0);
	// Even the first sample, with nothing earlier to compare, must give a page rate that is a
	// number.
	assertFalse(Double.isNaN(first.getPageRate()));
	// A 200 ms pause gives the next sample a nonzero interval, so its rates are finite.
	Thread.sleep(200);
	SystemSummaryData s = (SystemSummaryData)tool.getPerfMgr().getSystemSummaryData()
	    .elementAt(0);
	assertTrue(s.getNProcs() > 0);
	assertTrue(s.getPhysicalMemoryUsed() > 0);
	assertTrue(s.getLoadOneMinute() >= 0);
	assertTrue(s.getSyscallRate() >= 0 && !Double.isInfinite(s.getSyscallRate()));
	assertTrue(s.getPacketRate() >= 0 && !Double.isNaN(s.getPacketRate()));
	assertTrue(s.getVirtualMemoryUsed() > 0);
    }

    @Test
    public void projectsAndUsersHaveTheirProcesses() throws Exception {
	SystemObjectData p = named(tool.getPerfMgr().getSystemProjectData(), "user." + USER);
	assertNotNull(p);
	assertTrue(Long.parseLong(p.getNumProcs()) >= 1);
	assertTrue(Long.parseLong(p.getNumThreads()) >= Long.parseLong(p.getNumProcs()));
	SystemObjectData u = named(tool.getPerfMgr().getSystemUserData(), USER);
	assertNotNull(u);
	assertTrue(Long.parseLong(u.getNumProcs()) >= 1);
	// The first user sample has no earlier one to subtract, so its minor page faults read 0.
	assertEquals(0, Long.parseLong(u.getMinorPageFaults()));
	// the second sample holds the change since the first
	Thread.sleep(100);
	u = named(tool.getPerfMgr().getSystemUserData(), USER);
	assertTrue(u.getInterval() > 0);
	assertTrue(Long.parseLong(u.getMinorPageFaults()) >= 0);
    }

    @Test
    public void usersKeepTheirSampleAcrossAProjectSample() throws Exception {
	tool.getPerfMgr().getSystemUserData();
	Thread.sleep(100);
	// A project sample is taken between two user samples. The user sample keeps its own previous
	// sample, so its interval stays above zero.
	tool.getPerfMgr().getSystemProjectData();
	SystemObjectData u = named(tool.getPerfMgr().getSystemUserData(), USER);
	assertTrue(u.getInterval() > 0);
    }

    @Test
    public void ratesArePerSecond() throws Exception {
	// An anonymous subclass with an instance initializer reaches computeRate from inside the
	// class; its assertions run during construction.
	UserContent users = new UserContent(tool) {
	    {
		// 10 in half a second, and 250 in 5 seconds
		assertEquals("20", computeRate(500, "10"));
		assertEquals("50", computeRate(5000, "250"));
	    }
	};
    }

    @Test
    public void preferencesReachTheViews() throws Exception {
	PerfMgrPreferencesDlg dlg = new PerfMgrPreferencesDlg(tool, null);
	// Tab 0 of the right panel is the general panel, which takes the update rate, and tab 1 the
	// attributes panel, which takes the unit styles.
	JTabbedPane tabs = (JTabbedPane)dlg.getRightPanel().getComponent(0);
	AbstractPropsPanel general = (AbstractPropsPanel)tabs.getComponentAt(0);
	AbstractPropsPanel attributes = (AbstractPropsPanel)tabs.getComponentAt(1);
	general.dialogDataInitialize(new Integer(45));
	ArrayList attr = new ArrayList();
	attr.add(PerfMgrProperties.SHORTCOLUMNHEADERS);
	attr.add(PerfMgrProperties.MILLISECONDS);
	attr.add(PerfMgrProperties.MEGABYTE);
	attr.add(PerfMgrProperties.MEGABITSPERSECOND);
	attr.add(PerfMgrProperties.PERMINUTE);
	attributes.dialogDataInitialize(attr);
	// onApply carries the panels' values into the tool's properties and its toolbar.
	dlg.onApply();
	dlg.dispose();
	PerfMgrProperties p = tool.getPerfProperties();
	assertEquals(PerfMgrProperties.SHORTCOLUMNHEADERS, p.getProperty(PerfMgrProperties.COLUMNHEADERSTYLE));
	assertEquals(PerfMgrProperties.MILLISECONDS, p.getProperty(PerfMgrProperties.TIMEUNITSTYLE));
	assertEquals(PerfMgrProperties.MEGABYTE, p.getProperty(PerfMgrProperties.MEMORYUNITSTYLE));
	assertEquals(PerfMgrProperties.PERMINUTE, p.getProperty(PerfMgrProperties.RATEUNITSTYLE));
	// the bandwidth is left as it was
	assertEquals(PerfMgrProperties.MEGABITSPERSECOND,
	    p.getProperty(PerfMgrProperties.BANDWIDTHUNITSTYLE));
	assertEquals(45, tool.getToolBar().getUpdateRate());
    }

    @Test
    public void updateRateIsSavedInTheConsoleProperties() throws Exception {
	// destroy writes the toolbar's rate into the console window's properties under the key checked
	// below.
	tool.getToolBar().setUpdateRate(45);
	tool.destroy();
	assertEquals("45", window.getProperties().getProperty(
	    "com.sun.admin.perfmgr.client.UpdatePanel.updateRate"));
    }

    @Test
    public void aNewRateStopsTheClockWaitingForItsRefresh() throws Exception {
	// An array lets the runnable on the event thread hand its timing back to the test thread.
	final long[] took = new long[1];
	SwingUtilities.invokeAndWait(new Runnable() {
	    public void run() {
		// A 1-second rate makes the clock refresh due while the event thread sleeps 2 seconds.
		// Changing the rate afterwards must return within 10 seconds rather than wait on that
		// refresh.
		tool.getToolBar().setUpdateRate(1);
		try {
		    // the clock's refresh waits for this thread meanwhile
		    Thread.sleep(2000);
		} catch (InterruptedException e) {
		}
		long start = System.currentTimeMillis();
		tool.getToolBar().setUpdateRate(30);
		took[0] = System.currentTimeMillis() - start;
	    }
	});
	assertTrue(took[0] < 10000);
    }

    @Test
    public void demoServiceGivesItsFigures() throws Exception {
	// The property selects DemoServiceWrapper. It is cleared in finally so later tests get the
	// real service.
	System.setProperty("perfmgr.serviceType", "Demo");
	try {
	    // This tool is only initialized, never put in a window or started, which is enough to read
	    // the demo figures.
	    VPerfMgr demo = new VPerfMgr();
	    demo.setToolContext(context());
	    demo.init(infrastructure());
	    assertTrue(demo.getPerfMgr() instanceof DemoServiceWrapper);
	    assertEquals(3, demo.getPerfMgr().getSystemProjectData().size());
	    assertNotNull(named(demo.getPerfMgr().getSystemUserData(), "Athos"));
	} finally {
	    System.clearProperty("perfmgr.serviceType");
	}
    }

    /**
     * An infrastructure whose WBEM connection fails with the given message, counting the tries.
     */
    static class FailingInfrastructure implements ToolInfrastructure {
	/**
	 * Identity and service lookups go to a real infrastructure; only the external client call
	 * fails.
	 */
	ToolInfrastructure real;
	String message;
	int tries = 0;

	FailingInfrastructure(String message) throws Exception {
	    this.real = infrastructure();
	    this.message = message;
	}
	public VIdentity getIdentity() {
	    return real.getIdentity();
	}
	public Object getServiceByName(String name) throws com.sun.management.viper.VException {
	    return real.getServiceByName(name);
	}
	public Object getExternalClient(String type, Object[] args) {
	    // Counted before throwing, so tries records every attempt, including ones whose exception
	    // is caught.
	    tries++;
	    throw new RuntimeException(message);
	}
	public void releaseExternalClient(String type, Object[] args) {
	}
    }

    @Test
    public void failedConnectionsAreReported() throws Exception {
	ApplicationContext context = new ApplicationContext(tool, context());
	FailingInfrastructure timedOut = new FailingInfrastructure("TIMED_OUT");
	try {
	    context.getServiceWrapper(timedOut);
	    fail("a wrapper without a connection");
	} catch (AdminException e) {
	    assertEquals("EXM_PERF_GUI_CANT_CONNECT_TO_SERVER", e.getKey());
	}
	// Two tries for the TIMED_OUT message: getServiceWrapper asked a second time before giving up.
	assertEquals(2, timedOut.tries);
	try {
	    // A null message still ends in the same cannot-connect key.
	    context.getServiceWrapper(new FailingInfrastructure(null));
	    fail("a wrapper without a connection");
	} catch (AdminException e) {
	    assertEquals("EXM_PERF_GUI_CANT_CONNECT_TO_SERVER", e.getKey());
	}
    }
}
