/*
 * Writes log records through a service wrapper and reads them back four ways: through the wrapper,
 * through the tool's content tree and filter panel, through a console window that updates every
 * second, and through the command line. setUp builds the infrastructure, the context and the
 * wrapper before each test, and the helpers write and run share them. run keeps what the command
 * line printed in out, and the assertions that follow a run search that text.
 */
package com.sun.admin.logviewer.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.admin.logviewer.cli.LogViewerCli;
import com.sun.admin.logviewer.common.LogFilter;
import com.sun.admin.logviewer.common.LogRecord;
import com.sun.admin.logviewer.common.LogViewerException;
import com.sun.management.viper.AdminMgmtScope;
import com.sun.management.viper.console.VConsoleProperties;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viperimpl.ToolContextImpl;
import com.sun.management.viperimpl.ToolInfrastructureImpl;
import com.sun.management.viperimpl.UserInfo;
import com.sun.management.viperimpl.client.ViperClient;

import console.ConsoleWindow;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The log viewer's jobs through its service wrapper, its content and filter panel and its
 * command line, against the log service providers on a temporary standin.root and syslog folder.
 */
public class LogViewerJobsTest {

    /**
     * Each test gets a fresh folder that holds root and syslog, so no test sees logs written by
     * another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File root;
    private File syslog;
    private ToolInfrastructureImpl infra;
    private ToolContextImpl context;
    private ServiceWrapper wrapper;
    /**
     * Output of the latest run, stderr included; it is set in run's finally block, so it holds the
     * output even when runCommandLine throws.
     */
    private String out;

    @Before
    public void setUp() throws Exception {
	root = tmp.newFolder("root");
	syslog = tmp.newFolder("syslog");
	// These properties are global to the JVM, so every setUp sets them again before building
	// anything that reads them.
	System.setProperty("standin.root", root.getPath());
	System.setProperty("cimom.syslogdir", syslog.getPath());
	System.clearProperty("console.rights");
	infra = new ToolInfrastructureImpl(new ViperClient(
	    new UserInfo("localhost", null, null, null, "localhost")));
	context = new ToolContextImpl(new AdminMgmtScope(AdminMgmtScope.FILE, null,
	    "localhost", "localhost"));
	// Every write, read, clear and setting in these tests goes through this one wrapper.
	wrapper = new ApplicationContext(new LogViewerCli(), context).getServiceWrapper(infra);
    }

    /**
     * The helper takes severity before category but passes them to writeRecord in the other order;
     * for example write("alice", 2, 1, "second") gives a record whose severity reads "Error" and
     * whose category reads "Security". The details and data are built from the summary so that
     * tests can check them.
     */
    private void write(String user, int severity, int category, String summary)
	throws Exception {
	wrapper.writeRecord("Serial Ports", user, summary, "details of " + summary + "\nline 2",
	    "localhost", category, severity, false, "data of " + summary);
    }

    /**
     * A fresh tool for each run, given its context and then init, before runCommandLine; the
     * arguments are split on runs of spaces.
     */
    private int run(String args) throws Exception {
	LogViewerCli cli = new LogViewerCli();
	cli.setToolContext(context);
	cli.init(infra);
	PrintStream old = System.out;
	PrintStream oldErr = System.err;
	ByteArrayOutputStream o = new ByteArrayOutputStream();
	System.setOut(new PrintStream(o, true));
	// Error messages go to the same buffer, so the error tests can find them in out.
	System.setErr(System.out);
	try {
	    return cli.runCommandLine(args.split(" +"), System.in, System.out, System.err);
	} finally {
	    System.setOut(old);
	    System.setErr(oldErr);
	    out = o.toString();
	}
    }

    /**
     * A log file in the default log folder under root.
     */
    private File log(String name) {
	return new File(root, "var/sadm/wbem/log/" + name);
    }

    @Test
    public void writtenRecordsAreViewedNewestFirst() throws Exception {
	write("root", 0, 2, "first");
	write("alice", 2, 1, "second");

	assertEquals("Log", wrapper.getCurrentLogFileName());
	assertEquals(2, wrapper.getNumRecords("Log"));
	// The default filter's direction is REVERSE, so element 0 is the newest record.
	Vector v = wrapper.getList(2, new LogFilter(), 0, "Log");
	assertEquals(2, v.size());
	LogRecord r = (LogRecord)v.elementAt(0);
	assertEquals("second", r.getSummaryMesg(true));
	assertEquals("alice", r.getUserName());
	assertEquals("Error", r.getSeverityString());
	assertEquals("Security", r.getCategoryString());
	assertEquals("details of second\nline 2", r.getDetailedMesg(true));
	assertEquals("data of second", r.getData());
	// Here the first element of the list is the first record written.
	assertEquals("first", ((LogRecord)wrapper.getList(0, null, 0, "Log").elementAt(0))
	    .getSummaryMesg(true));
    }

    @Test
    public void theViewShowsTheRowsTheFilterPanelKeeps() throws Exception {
	write("root", 0, 0, "info of root");
	write("alice", 1, 0, "warning of alice");
	write("alice", 2, 2, "error of alice");

	VLogViewer app = new VLogViewer();
	app.setToolContext(context);
	app.init(infra);
	app.setProperties(new VConsoleProperties());
	// The content builds one node per row header; the newest record comes first.
	Vector rows = app.getTree().getCurrentContent().createNodes(app.getRowHeaders());
	assertEquals(3, rows.size());
	VScopeNode node = (VScopeNode)rows.elementAt(0);
	assertEquals("error of alice", ((LogRecord)node.getPayload()).getSummaryMesg(true));

	LogVFilterPanel panel = app.getFilterPanel();
	// Unchecking warnings drops alice's severity 1 record, and the user field drops root's, which
	// leaves only "error of alice".
	panel.warnChk.setSelected(false);
	panel.userField.setText("alice");
	panel.updateSettings();
	rows = app.getRowHeaders();
	assertEquals(1, rows.size());
	assertEquals("error of alice", ((LogRecord)rows.elementAt(0)).getSummaryMesg(true));

	// Resetting the defaults and then applying them brings back all three rows.
	panel.resetDefaults();
	panel.updateSettings();
	assertEquals(3, app.getRowHeaders().size());
    }

    @Test
    public void anUpdateLeavesTheOpenDetailsWorking() throws Exception {
	write("root", 0, 0, "first");
	write("root", 0, 0, "second");
	// the tool in a console window, updating every second
	VLogViewer app = new VLogViewer();
	app.setToolContext(context);
	ConsoleWindow window = new ConsoleWindow(app);
	// The update rate has to be in the window's properties before setProperties and init, which
	// read it.
	window.getProperties().setProperty(MainToolBar.class.getName() + ".updateRate", "1");
	app.setProperties(window.getProperties());
	app.addConsoleActionListener(window);
	app.init(infra);
	window.open(app.getScopeNode());
	window.startTool();
	final Content content = app.getTree().getCurrentContent();
	// Waits up to 10 seconds for both records to be displayed.
	for (int i = 0; i < 100 && app.getDisplayModel().getNodeCount() < 2; i++)
	    Thread.sleep(100);
	Vector row = new Vector();
	// The first child is the newest record, "second".
	row.addElement(content.getInternalRoot().getFirstChild());
	content.setSelected(row);
	// The double click runs on the event thread, where it opens the details window that the loop
	// below waits for.
	SwingUtilities.invokeLater(new Runnable() {
	    public void run() {
		content.onDoubleClick();
	    }
	});
	LogDetails details = null;
	for (int i = 0; i < 100 && details == null; i++) {
	    Thread.sleep(100);
	    Window[] w = Window.getWindows();
	    for (int j = 0; j < w.length; j++)
		if (w[j] instanceof LogDetails && w[j].isShowing())
		    details = (LogDetails)w[j];
	}
	// Lets at least one update run while the details window is open.
	Thread.sleep(3000);	// an update is due every second
	// Next moves the selection to the older record; the loop waits until the selected node
	// changes.
	details.nextBtn.doClick();
	for (int i = 0; i < 50 && content.getSelectedNode() == row.firstElement(); i++)
	    Thread.sleep(100);
	assertEquals("first",
	    ((LogRecord)content.getSelectedNode().getPayload()).getSummaryMesg(true));
	details.cancelBtn.doClick();
	for (int i = 0; i < 50 && details.isShowing(); i++)
	    Thread.sleep(100);
	assertFalse(details.isShowing());
	// Stops the tool and closes its window so neither outlives the test.
	app.stop();
	window.dispose();
    }

    @Test
    public void syslogFilesAreViewedAsLines() throws Exception {
	File messages = new File(syslog, "messages");
	FileOutputStream o = new FileOutputStream(messages);
	o.write("Dec 17 kernel: up\nDec 17 sshd: login\n".getBytes("UTF-8"));
	o.close();
	o = new FileOutputStream(new File(syslog, "wtmp"));
	// A binary file, which listSysLogFiles leaves out, so only messages is listed.
	o.write(new byte[] {1, 0, 2});
	o.close();

	String[] files = wrapper.listSysLogFiles();
	assertEquals(1, files.length);
	assertEquals(messages.getAbsolutePath(), files[0]);
	// Element 1 is the second line of the file.
	assertEquals("Dec 17 sshd: login", wrapper.getList(0, null, 0, files[0]).elementAt(1));

	assertEquals(0, run("-K V -n " + files[0]));
	assertTrue(out, out.contains("Dec 17 kernel: up\nDec 17 sshd: login\n"));
    }

    @Test
    public void settingsAreSavedAndRead() throws Exception {
	// The arguments are the maximum size, the number of files, the syslog switch and the folder,
	// as the getters show.
	wrapper.setProperties(2, 3, "on", "/logs/");
	assertEquals("/logs/", wrapper.getLogFileDir());
	assertEquals(3, wrapper.getNumLogFiles());
	assertEquals("on", wrapper.getSyslogSwitch());
	assertEquals(2, wrapper.getMaxLogFileSize(null));
	write("root", 0, 0, "moved");
	// The folder "/logs/" is resolved under root.
	assertTrue(new File(root, "logs/Log").isFile());
    }

    @Test
    public void backUpsKeepTheNumberOfFilesAndOlderLogsAreDeleted() throws Exception {
	// Two backups at most: after each clear Log.1 moves to Log.2 and Log becomes Log.1, so after
	// three rounds Log.1 holds "in log 3", Log.2 holds "in log 2", and "in log 1" is gone.
	wrapper.setProperties(1, 2, "off", "/var/sadm/wbem/log/");
	for (int i = 1; i <= 3; i++) {
	    write("root", 0, 0, "in log " + i);
	    wrapper.clearLog("Log");
	}
	assertEquals("[Log, Log.1, Log.2]", Arrays.asList(wrapper.listLogFiles()).toString());
	assertEquals(0, wrapper.getNumRecords("Log"));
	assertEquals("in log 3", ((LogRecord)wrapper.getList(0, null, 0, "Log.1").elementAt(0))
	    .getSummaryMesg(true));
	assertEquals("in log 2", ((LogRecord)wrapper.getList(0, null, 0, "Log.2").elementAt(0))
	    .getSummaryMesg(true));

	// Clearing a backup deletes its file.
	wrapper.clearLog("Log.2");
	assertFalse(log("Log.2").exists());
	try {
	    wrapper.clearLog("nosuch");
	    fail("an unknown log was cleared");
	} catch (LogViewerException e) {
	}
    }

    @Test
    public void commandLineTasks() throws Exception {
	write("root", 0, 0, "a message");
	assertEquals(0, run("-K L"));
	assertTrue(out, out.contains("Log"));
	assertEquals(0, run("-K V -n Log"));
	assertTrue(out, out.contains("a message"));
	assertEquals(0, run("-K V -n Log -v"));
	assertTrue(out, out.contains("Message=a message"));
	assertTrue(out, out.contains("Details=details of a message"));

	// A backs up the current log to Log.1, and X then deletes that backup.
	assertEquals(0, run("-K A"));
	assertTrue(log("Log.1").isFile());
	assertEquals(0, run("-K X -n Log.1"));
	assertFalse(log("Log.1").exists());

	assertEquals(0, run("-K V -h"));
	assertEquals(0, run("-K X -h"));
	assertEquals(0, run("-h"));
    }

    @Test
    public void commandLineErrors() throws Exception {
	write("root", 0, 0, "kept");
	// The current log cannot be deleted: exit 2, and its record stays.
	assertEquals(2, run("-K X -n Log"));	// the current log is refused
	assertTrue(out, out.contains("cannot be deleted"));
	assertEquals(1, wrapper.getNumRecords("Log"));
	assertEquals(2, run("-K V -n nosuch"));
	assertTrue(out, out.contains("nosuch"));
	// A missing or unknown task exits 1, with usage that names -K.
	assertEquals(1, run("-n Log"));
	assertEquals(1, run("-K Q"));
	assertTrue(out, out.contains("-K"));
    }

    @Test
    public void aConnectionThatCannotBeMadeIsReported() throws Exception {
	String[] messages = { "TIMED_OUT", null };
	// Both a failure with a message and one with a null message must come back as the same
	// LogViewerException key.
	for (int i = 0; i < messages.length; i++) {
	    final String message = messages[i];
	    ToolInfrastructureImpl failing = new ToolInfrastructureImpl(new ViperClient(
		new UserInfo("localhost", null, null, null, "localhost"))) {
		public Object getExternalClient(String type, Object[] args) {
		    throw new RuntimeException(message);
		}
	    };
	    try {
		new ApplicationContext(new LogViewerCli(), context).getServiceWrapper(failing);
		fail("a wrapper without a connection");
	    } catch (LogViewerException e) {
		assertEquals("EXM_LV_GUI_CANT_CONNECT_TO_SERVER", e.getKey());
	    }
	}
    }
}
