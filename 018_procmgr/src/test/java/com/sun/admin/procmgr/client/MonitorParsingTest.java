/*
 * Feeds fixed report lines to the credentials and memory map monitors through CannedServiceWrapper
 * and checks the table cells they produce. All tests share one tool. The service type property is
 * set before that tool is built and cleared after the last test.
 */
package com.sun.admin.procmgr.client;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The monitors' reading of the report lines.
 */
public class MonitorParsingTest {

    private static VProcMgr tool;

    @BeforeClass
    public static void setUp() throws Exception {
	System.setProperty("procmgr.serviceType", "Canned");
	tool = ProcessJobsTest.newTool();
    }

    @AfterClass
    public static void tearDown() {
	System.clearProperty("procmgr.serviceType");
    }

    /**
     * Replaces the canned lines before init and update, then takes the JTable out of the monitor's
     * scroll pane. The pid 42 matches the prefix of each report's first line.
     */
    private static JTable show(IResourceMonitor monitor, String[] lines) throws Exception {
	CannedServiceWrapper.lines = new Vector(java.util.Arrays.asList(lines));
	monitor.init(tool, "42", "monitor");
	monitor.update();
	return (JTable)((JScrollPane)monitor.getDataComponent()).getViewport().getView();
    }

    @Test
    public void credentialsWithDifferingIds() throws Exception {
	JTable t = show(new CredentialsMonitor(), new String[] {
	    "42:\teuid=0 ruid=1000 suid=0  e/r/sgid=100",
	    "\tgroups: 100 27"});
	assertEquals("0", t.getValueAt(0, 1));
	assertEquals("1000", t.getValueAt(1, 1));
	assertEquals("0", t.getValueAt(2, 1));
	// The combined e/r/sgid value 100 appears at rows 3 and 5, and the second group, 27, lands at
	// row 8.
	assertEquals("100", t.getValueAt(3, 1));
	assertEquals("100", t.getValueAt(5, 1));
	assertEquals("27", t.getValueAt(8, 1));
    }

    @Test
    public void memoryMapKeepsBlanksInNames() throws Exception {
	JTable t = show(new MemoryMapMonitor(), new String[] {
	    "42:\t/bin/sleep 300",
	    "0000555885c0e000     188K r----   /usr/bin/sleep",
	    "00007ffd5a2c1000     132K rw---     [ stack ]",
	    " total               320K"});
	// The header line and the total line give no rows, so four lines yield two. The name column
	// keeps the inner blanks of [ stack ], and 132K is shown as 132 KB.
	assertEquals(2, t.getRowCount());
	assertEquals("/usr/bin/sleep", t.getValueAt(0, 3));
	assertEquals("[ stack ]", t.getValueAt(1, 3));
	assertEquals("132 KB", t.getValueAt(1, 1));
    }
}
