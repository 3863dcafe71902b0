/*
 * Drives the serial port tool through its service wrapper and through its command line. Each test
 * gets fresh temporary folders: a standin root and a tty directory of fake ports. setUp makes
 * three port folders, each with a device subfolder and an optional type file, plus a console
 * folder with no device. The tests expect only S0 and USB0 to be listed. Command-line runs capture
 * the combined output and check exit codes: 0 on success and on -h, 1 on errors.
 */
package com.sun.admin.serialmgr.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.serialmgr.cli.SerialMgrCli;
import com.sun.admin.serialmgr.common.SerialPortData;
import com.sun.management.viper.AdminMgmtScope;
import com.sun.management.viperimpl.ToolContextImpl;
import com.sun.management.viperimpl.ToolInfrastructureImpl;
import com.sun.management.viperimpl.UserInfo;
import com.sun.management.viperimpl.client.ViperClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.util.Vector;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The serial port tool's jobs through its service wrapper and its command line, against the
 * serial port providers on a temporary standin.root and a temporary /sys/class/tty.
 */
public class SerialPortJobsTest {

    /**
     * The folders are new for each test, so a port deleted or changed in one test is back to its
     * start state in the next.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File tty;
    private ToolInfrastructureImpl infra;
    private ToolContextImpl context;
    private ServiceWrapper wrapper;
    private String out;

    @Before
    public void setUp() throws Exception {
	// These system properties are shared by the whole JVM, so setUp sets them again before each
	// test; this also undoes the empty tty folder set by noPortsListNothing.
	System.setProperty("standin.root", tmp.newFolder("root").getPath());
	tty = tmp.newFolder("tty");
	System.setProperty("cimom.ttydir", tty.getPath());
	// Cleared so a value set earlier in the same JVM does not carry into this test.
	System.clearProperty("console.rights");
	// Type 4 makes S0 a listed port, type 0 leaves S1 out and is refused by getPortInfo, and USB0
	// is listed even without a type file.
	port("ttyS0", "4");
	port("ttyS1", "0");		// no UART behind it
	port("ttyUSB0", null);
	new File(tty, "tty1").mkdir();	// a console, no device
	infra = new ToolInfrastructureImpl(new ViperClient(
	    new UserInfo("localhost", null, null, null, "localhost")));
	context = new ToolContextImpl(new AdminMgmtScope(AdminMgmtScope.FILE, null,
	    "localhost", "localhost"));
	wrapper = new ApplicationContext(new SerialMgrCli(), context).getServiceWrapper(infra);
    }

    /**
     * Makes <tty>/<name>/device and, if type is non-null, a type file holding the type and a
     * newline; with a null type there is no type file.
     */
    private void port(String name, String type) throws Exception {
	File dir = new File(tty, name);
	new File(dir, "device").mkdirs();
	if (type != null) {
	    FileWriter w = new FileWriter(new File(dir, "type"));
	    w.write(type + "\n");
	    w.close();
	}
    }

    /**
     * A fresh SerialMgrCli is given the shared context and infrastructure for each call. The
     * arguments are split on runs of spaces, so "-K  L" gives two tokens.
     */
    private int run(String args) throws Exception {
	SerialMgrCli cli = new SerialMgrCli();
	cli.setToolContext(context);
	cli.init(infra);
	PrintStream old = System.out;
	PrintStream oldErr = System.err;
	ByteArrayOutputStream o = new ByteArrayOutputStream();
	System.setOut(new PrintStream(o, true));
	// This runs after setOut, so System.out is already the buffer stream; errors and normal output
	// land in the same text.
	System.setErr(System.out);
	try {
	    return cli.runCommandLine(args.split(" +"), System.in, System.out, System.err);
	} finally {
	    // The streams are restored in finally, so a throwing command does not leave the JVM
	    // writing into the buffer.
	    System.setOut(old);
	    System.setErr(oldErr);
	    out = o.toString();
	}
    }

    @Test
    public void portsAreListedAndADeletedPortStays() throws Exception {
	Vector ports = wrapper.getSerialPorts();
	assertEquals(2, ports.size());
	// Port names drop the tty prefix: ttyS0 becomes S0, and its prompt is built from the full
	// device name.
	SerialPortData s0 = (SerialPortData)ports.elementAt(0);
	assertEquals("S0", s0.getPortName());
	assertEquals("USB0", ((SerialPortData)ports.elementAt(1)).getPortName());
	assertEquals("ttyS0 login:", s0.getPrompt());
	assertTrue(s0.isUTMPSet());
	assertFalse(s0.isDeleted());

	// A deleted port stays in the list, flagged as deleted and no longer enabled.
	wrapper.deletePort("S0");
	s0 = (SerialPortData)wrapper.getSerialPorts().elementAt(0);
	assertEquals("S0", s0.getPortName());
	assertTrue(s0.isDeleted());
	assertFalse(s0.isEnableSet());
	try {
	    wrapper.getPortInfo("S1");
	    fail("a port without a UART was found");
	} catch (AdminException e) {
	}
    }

    @Test
    public void aModifiedPortKeepsItsSettings() throws Exception {
	SerialPortData p = wrapper.getPortInfo("S0");
	p.setEnable(true);
	p.setTTYLabel("38400");
	p.setTerminalType("vt100");
	p.setConnectOnCarrier(true);
	// Clearing the port flags is read back below as isUTMPSet false.
	p.setPortFlags(false);
	p.setTimeoutVal("60");
	p.setComment("console");
	wrapper.setPortInfo("S0", p, true);

	SerialPortData q = wrapper.getPortInfo("S0");
	assertTrue(q.isEnableSet());
	assertEquals("38400", q.getTTYLabel());
	assertEquals("vt100", q.getTerminalType());
	assertTrue(q.isConnectOnCarrierSet());
	assertFalse(q.isUTMPSet());
	assertEquals("60", q.getTimeoutVal());
	assertEquals("console", q.getComment());
	// Changing S0 leaves the prompt of USB0 as it was.
	assertEquals("ttyUSB0 login:", wrapper.getPortInfo("USB0").getPrompt());
    }

    @Test
    public void commandLineTasks() throws Exception {
	assertEquals(0, run("-K L"));
	assertTrue(out, out.contains("S0"));
	assertTrue(out, out.contains("USB0"));

	assertEquals(0, run("-K C -n S0 -c desk"));
	SerialPortData p = wrapper.getPortInfo("S0");
	assertTrue(p.isEnableSet());
	assertTrue(p.isSoftwareCarrier());
	assertEquals("desk", p.getComment());

	// A device preset fills in the comment and the bidirectional flag and leaves initialize unset.
	assertEquals(0, run("-K C -n USB0 -x device=modemdialinout"));
	p = wrapper.getPortInfo("USB0");
	assertEquals("Modem - Dial In and Out", p.getComment());
	assertTrue(p.isBidirectionalSet());
	assertFalse(p.isInitializeSet());

	// service=n disables the port; -b sets the TTY label to the speed.
	assertEquals(0, run("-K M -n S0 -x timeout=90 -x service=n -b 19200"));
	p = wrapper.getPortInfo("S0");
	assertEquals("90", p.getTimeoutVal());
	assertFalse(p.isEnableSet());
	assertEquals("19200", p.getTTYLabel());

	assertEquals(0, run("-K L -v"));
	assertTrue(out, out.contains("timeout=90"));
	assertEquals(0, run("-K X -n S0"));
	assertTrue(wrapper.getPortInfo("S0").isDeleted());

	// The help runs exit with 0 even with other options present.
	assertEquals(0, run("-h"));
	assertEquals(0, run("-K C -h -c x"));
	assertEquals(0, run("-K M -h"));
    }

    @Test
    public void commandLineErrors() throws Exception {
	// An unknown port fails with exit code 1, and its name appears in the output.
	assertEquals(1, run("-K C -n S9"));
	assertTrue(out, out.contains("S9"));
	assertEquals(1, run("-K M -n S0 -x timeout=5"));
	assertEquals(1, run("-K C -n S0 -x device=printer"));
	assertEquals(1, run("-K M -n S0 -x speed=fast"));
	// None of the failed commands above changed S0, whose comment is still empty.
	assertEquals("", wrapper.getPortInfo("S0").getComment());
	// Without -K the command fails, and the message names the missing option.
	assertEquals(1, run("-n S0"));
	assertTrue(out, out.contains("-K"));
    }

    @Test
    public void noPortsListNothing() throws Exception {
	// Only run builds a new CLI, so pointing the tty directory at an empty folder affects the
	// command line and not the wrapper made in setUp.
	System.setProperty("cimom.ttydir", tmp.newFolder("empty").getPath());
	assertEquals(0, run("-K L"));
	assertFalse(out, out.contains("login:"));
    }
}
